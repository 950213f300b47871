/*
 * Suspend lambda that has the captured package sync manager sync owned packages and then
 * subscribed packages, passing three false flags each time, and then completes with Unit. create
 * binds a new copy to the same manager on each start, and invoke chains create with invokeSuspend
 * so the lambda can be called as a two-argument function.
 */
package app.upgrade;

import app.packages.PackageSyncManager;
import app.packagetypes.PackageType;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.quatenex.line.androia.upgrade.task.AppUpgradeTaskV11_21_0$onPostUpgradeApp$1", f = "AppUpgradeTaskV11_21_0.kt", l = { }, m = "invokeSuspend", v = 2)
public final class SyncOwnedPackageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PackageSyncManager announcement;

    public SyncOwnedPackageCoroutine(final PackageSyncManager announcement, final Continuation<? super SyncOwnedPackageCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.announcement = announcement;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        // The value argument is ignored; the copy takes only the manager and the new continuation.
        return (Continuation<Unit>) (Continuation) new SyncOwnedPackageCoroutine(this.announcement, (Continuation) continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((SyncOwnedPackageCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // A failed resumption is rethrown here, so neither sync runs.
        ResultKt.throwOnFailure(result);
        final PackageType ownedPackage = PackageType.OWNED_PACKAGE;
        // These are sequential plain calls: the subscribed-package sync begins only after the
        // owned-package sync returns.
        this.announcement.sync(ownedPackage, false, false, false);
        this.announcement.sync(PackageType.SUBSCRIBED_PACKAGE, false, false, false);
        return Unit.INSTANCE;
    }
}
