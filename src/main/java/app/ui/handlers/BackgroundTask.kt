/*
 * Runs one of three deferred actions, chosen by the integer kind, and casts the payload to the
 * type that kind expects. Kind 0 returns the notification service of a settings screen. Kind 1
 * rejects a work continuation that has cycles, stores it in one database transaction, and
 * schedules it only when storing reports that scheduling is needed. Any other kind cancels every
 * pending platform job, clears the stored schedule state and reschedules all work. The caller must
 * pair each kind with a matching payload, or the cast throws ClassCastException.
 */
package app.ui.handlers

import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.os.Build
import androidx.work.impl.utils.EnqueueRunnable
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl as WorkContinuation
import androidx.work.impl.WorkManagerImpl
import com.kb404.money.ui.SettingsActivity

class BackgroundTask(val kind: Int, val payload: Any?) : () -> Any? {

    /**
     * The result is the NotificationManager for kind 0 and Unit for the other kinds, so a caller
     * must know which kind it ran before using the value.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (payload as SettingsActivity).getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        1 -> {
            val continuation = payload as WorkContinuation
            val visited = HashSet<String>()
            visited.addAll(continuation.ids)
            val prerequisites = WorkContinuation.prerequisitesFor(continuation)
            // A continuation whose own ids show up among its prerequisites has a cycle
            var hasCycles = false
            for (id in visited) {
                if (prerequisites.contains(id)) {
                    hasCycles = true
                    break
                }
            }
            if (!hasCycles) {
                visited.removeAll(continuation.ids)
            }
            // Throwing here, before beginTransaction, leaves the database untouched when a cycle
            // is found.
            if (hasCycles) {
                throw IllegalStateException("WorkContinuation has cycles ($continuation)")
            }
            val manager = continuation.workManagerImpl
            val database = manager.workDatabase
            val configuration = manager.configuration
            database.beginTransaction()
            // Ending the transaction in finally rolls back the insert if addToDatabase throws,
            // because setTransactionSuccessful is then never reached.
            val needsScheduling = try {
                val result = EnqueueRunnable(continuation).addToDatabase()
                database.setTransactionSuccessful()
                result
            } finally {
                database.endTransaction()
            }
            // Scheduling runs only after the transaction has closed, so the schedulers read
            // committed rows.
            if (needsScheduling) {
                Schedulers.schedule(configuration, manager.workDatabase, manager.schedulers)
            }
            Unit
        }
        else -> {
            val manager = payload as WorkManagerImpl
            val context = manager.applicationContext
            // On API 34 and newer, all of the app's notifications are also cleared before the jobs
            // are cancelled.
            if (Build.VERSION.SDK_INT >= 34) {
                (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
            }
            // The scheduler lookup is treated as nullable, so the job list and each cancel call
            // are guarded with safe calls.
            val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
            val jobs = scheduler?.allPendingJobs
            if (jobs != null && !jobs.isEmpty()) {
                for (info: JobInfo in jobs) {
                    scheduler?.cancel(info.id)
                }
            }
            val database = manager.workDatabase
            val workSpecDao = database.workSpecDao()
            // Every unfinished work's schedule request is cleared, in WorkManager's own statement.
            workSpecDao.resetScheduledState()
            // Because the schedule state was just reset, this call issues fresh schedule requests
            // for the unfinished work.
            Schedulers.schedule(manager.configuration, database, manager.schedulers)
            Unit
        }
    }
}
