package app.money.dao;

import com.kb404.money.data.MoneyDatabase;

import app.AppContext;
import coroutines.CoroutineLauncher;
import sql.SqlStatement;
import support.Clock;
import work.RetentionPeriod;
import checks.Intrinsics;

/**
 * The kind is fixed by which constructor ran: 1 for the Clock constructor, 0 for the AppContext
 * constructor. The owner field holds whichever argument was given.
 */
public final class WorkspecPruner {
    public final int kind;
    public final Object owner;

    public WorkspecPruner(Clock clock) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(clock, "clock");
        this.owner = clock;
    }

    // Kind 0 launches a background job once the database exists; otherwise finished
    // work specs older than the retention period are deleted.
    public final void prune(SqlStatement sqlStatement) {
        switch (this.kind) {
            case 0:
                // Does nothing when there is no database instance yet or no context, so the job is
                // launched only once both exist.
                if (MoneyDatabase.instance != null) {
                    AppContext appContext = (AppContext) this.owner;
                    if (appContext != null) {
                        CoroutineLauncher.launch(appContext, null, null, new ContinuationRunner(2, null), 3);
                        return;
                    }
                    return;
                }
                return;
            default:
                sqlStatement.beginTransaction();
                try {
                    ((Clock) this.owner).getClass();
                    // The cutoff is now minus RetentionPeriod.duration. For example, 100,000,000 −
                    // 86,400,000 gives 13,600,000. A spec is removed only if no spec outside the
                    // listed states still depends on it.
                    sqlStatement.execute("DELETE FROM workspec WHERE state IN (2, 3, 5) AND (last_enqueue_time + minimum_retention_duration) < " + (System.currentTimeMillis() - RetentionPeriod.duration) + " AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))");
                    // The delete is applied only if it completes without throwing. Otherwise
                    // endTransaction rolls it back.
                    sqlStatement.setTransactionSuccessful();
                    return;
                } finally {
                    sqlStatement.endTransaction();
                }
        }
    }

    public WorkspecPruner(AppContext appContext) {
        this.kind = 0;
        this.owner = appContext;
    }
}
