/*
 * Stateless static delegates to platform APIs: content-trigger setup on JobInfo.Builder,
 * TriggerContentUri construction, LocaleList equality and the ICU UTC time zone. Each method makes
 * one call and adds no checks of its own.
 */
package app.ui.handlers;

import android.app.job.JobInfo;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.LocaleList;

public abstract class JobTriggerUtils {
    /**
     * The list is the second parameter and is the receiver of equals, so a null list throws while
     * a null other only yields false.
     */
    public static boolean localeListEquals(Object other, LocaleList localeList) {
        return localeList.equals(other);
    }

    public static void setContentMaxDelay(JobInfo.Builder builder, long durationMs) {
        builder.setTriggerContentMaxDelay(durationMs);
    }

    public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    /**
     * Returns android.icu TimeZone, not java.util.TimeZone.
     */
    public static TimeZone utcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    /**
     * Does nothing.
     */
    public static void noOp() {
    }

    public static void setContentUpdateDelay(JobInfo.Builder builder, long durationMs) {
        builder.setTriggerContentUpdateDelay(durationMs);
    }

    public static void addContentUri(JobInfo.Builder builder, JobInfo.TriggerContentUri triggerContentUri) {
        builder.addTriggerContentUri(triggerContentUri);
    }
}
