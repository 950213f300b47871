/*
 * Suspend lambda that drops four album tables from the album database and then completes with
 * Unit. Each DROP uses IF EXISTS, so running it again, or on a database that never had the tables,
 * changes nothing. An SQLException from opening the database or from any statement ends the work
 * quietly, and the tables after the failing statement are left in place.
 */
package app.upgrade;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseManager;
import app.database.DatabaseType;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.quatenex.line.androia.upgrade.task.AppUpgradeTaskV15_14_0$onUpgradeApp$1", f = "AppUpgradeTaskV15_14_0.kt", l = { }, m = "invokeSuspend", v = 2)
public final class DropAlbumTablesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Arity comes from the caller; create always passes 2, for the scope and continuation that
    // invoke receives.
    public DropAlbumTablesCoroutine(final int arity, final Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DropAlbumTablesCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        // Builds a new copy from the scope and continuation, then runs its body at once with Unit
        // as the resume value.
        return ((DropAlbumTablesCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // A failed resumption is rethrown here, before the database is opened.
        ResultKt.throwOnFailure(result);
        try {
            final SQLiteDatabase database = DatabaseManager.getDatabase(DatabaseType.ALBUM);
            database.execSQL("DROP TABLE IF EXISTS album_fetch_info_v5");
            database.execSQL("DROP TABLE IF EXISTS album_list_info_v5");
            database.execSQL("DROP TABLE IF EXISTS photo_v5");
            database.execSQL("DROP TABLE IF EXISTS album_v5");
        } catch (SQLException ex) {
        }
        return Unit.INSTANCE;
    }
}
