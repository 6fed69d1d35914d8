package app.ui.handlers;

import android.app.job.JobInfo;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.LocaleList;

/**
 * Thin wrappers around JobInfo and locale APIs, so callers can reach them through plain static
 * calls.
 */
public abstract class JobTriggerUtils {
    public static boolean localeListEquals(Object obj, LocaleList localeList) {
        return localeList.equals(obj);
    }

    public static void setContentMaxDelay(JobInfo.Builder builder, long j) {
        builder.setTriggerContentMaxDelay(j);
    }

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int i) {
        return new JobInfo.TriggerContentUri(uri, i);
    }

    public static TimeZone utcTimeZone() {
        // The time zone is named by ID, so the result does not depend on the device zone.
        return TimeZone.getTimeZone("UTC");
    }

    /**
     * Does nothing; callers can rely on it having no effect.
     */
    public static void noOp() {
    }

    public static void setContentUpdateDelay(JobInfo.Builder builder, long j) {
        builder.setTriggerContentUpdateDelay(j);
    }

    public static void addContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri triggerContentUri) {
        builder.addTriggerContentUri(triggerContentUri);
    }
}
