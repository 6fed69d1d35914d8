/*
 * A Room database callback whose prune method acts by the kind its constructor sets. The
 * CoroutineScope constructor sets kind 0, which launches an empty ContinuationRunner in that scope
 * when MoneyDatabase.instance is set and the scope is not null. The Clock constructor sets kind 1,
 * which deletes old workspec rows inside one transaction.
 */
package app.money.dao;

import com.kb404.money.data.MoneyDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.work.Clock;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import java.util.concurrent.TimeUnit;

public final class WorkspecPruner extends RoomDatabase.Callback {
    public final int kind;
    /**
     * Holds the Clock for kind 1 or the scope for kind 0; prune casts it by kind.
     */
    public final Object owner;

    public WorkspecPruner(Clock clock) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(clock, "clock");
        this.owner = clock;
    }

    // Kind 0 launches a background job once the database exists; otherwise finished
    // work specs older than the retention period are deleted.
    public final void prune(SupportSQLiteDatabase sqlStatement) {
        switch (this.kind) {
            case 0:
                if (MoneyDatabase.instance != null) {
                    CoroutineScope appContext = (CoroutineScope) this.owner;
                    if (appContext != null) {
                        BuildersKt.launch(appContext, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContinuationRunner(2, null));
                        return;
                    }
                    return;
                }
                return;
            default:
                sqlStatement.beginTransaction();
                try {
                    ((Clock) this.owner).getClass();
                    // Deletes rows in states 2, 3 or 5 whose enqueue time plus retention is before
                    // one day ago, unless some dependency makes them a prerequisite of a row
                    // outside those states. Example: at 1,000,000,000 ms the cutoff is
                    // 913,600,000, so a row at 900,000,000 with a retention of 10,000,000 goes.
                    sqlStatement.execSQL("DELETE FROM workspec WHERE state IN (2, 3, 5) AND (last_enqueue_time + minimum_retention_duration) < " + (System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)) + " AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))");
                    sqlStatement.setTransactionSuccessful();
                    return;
                } finally {
                    // If execSQL throws, the success mark is skipped and the delete is rolled back
                    // here.
                    sqlStatement.endTransaction();
                }
        }
    }

    public WorkspecPruner(CoroutineScope appContext) {
        this.kind = 0;
        this.owner = appContext;
    }
}
