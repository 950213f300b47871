/*
 * Suspend lambda that has the captured package sync manager sync owned packages and then
 * subscribed packages, with the same three false flags each time, and then completes with Unit.
 * create makes a new copy bound to the same manager for each start, and invoke chains create with
 * invokeSuspend so the lambda can be called as a two-argument function.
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

@DebugMetadata(c = "jp.quatenex.line.androia.upgrade.task.AppUpgradeTaskV14_6_0$onUpgradeApp$1", f = "AppUpgradeTaskV14_6_0.kt", l = {}, m = "invokeSuspend", v = 2)
public final class PackageStateResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PackageSyncManager announcement;

    public PackageStateResetCoroutine(final PackageSyncManager announcement, final Continuation<? super PackageStateResetCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.announcement = announcement;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        // The value argument is ignored; only the manager and the new continuation go into the
        // copy.
        return (Continuation<Unit>) (Continuation) new PackageStateResetCoroutine(this.announcement, (Continuation) continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((PackageStateResetCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // A failed resumption is rethrown here, so neither sync starts.
        ResultKt.throwOnFailure(result);
        final PackageType ownedPackage = PackageType.OWNED_PACKAGE;
        // These are plain calls, so the subscribed-package sync starts only after the
        // owned-package sync has returned.
        this.announcement.sync(ownedPackage, false, false, false);
        this.announcement.sync(PackageType.SUBSCRIBED_PACKAGE, false, false, false);
        return Unit.INSTANCE;
    }
}
