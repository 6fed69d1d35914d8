/*
 * A process-wide logger that forwards to android.util.Log and drops messages whose Android
 * priority is below its level. getInstance creates a DEBUG-level instance on first use, and each
 * method compares the level with its own priority.
 */
package work;

import android.util.Log;

public final class Logger {
    public static final Object lock = new Object();
    public static volatile Logger instance;
    public final int level;

    public Logger(int level) {
        this.level = level;
    }

    public static Logger getInstance() {
        Logger value;
        // The lock makes sure creation happens once, and because instance is volatile, readers see
        // it fully built.
        synchronized (lock) {
            if (instance == null) {
                instance = new Logger(Log.DEBUG);
            }
            value = instance;
        }
        return value;
    }

    /**
     * Prefixes the tag with WM- and keeps at most its first 20 characters, so the result is at
     * most 23 characters. For example, a 25-character tag becomes WM- plus its first 20
     * characters.
     */
    public static String tagFor(String tag) {
        String str = "WM-";
        int length = tag.length();
        StringBuilder tagSubstring = new StringBuilder(23);
        tagSubstring.append(str);
        if (length >= 20) {
            tagSubstring.append(tag.substring(0, 20));
        } else {
            tagSubstring.append(tag);
        }
        return tagSubstring.toString();
    }

    public void debug(String tag, String message) {
        int threshold = Log.DEBUG;
        // At the default DEBUG level, debug and higher messages pass. A level of WARN would
        // silence debug and info.
        if (this.level <= threshold) {
            Log.d(tag, message);
        }
    }

    public void error(String tag, String message) {
        int threshold = Log.ERROR;
        if (this.level <= threshold) {
            Log.e(tag, message);
        }
    }

    public void errorWithCause(String tag, String str, Throwable cause) {
        int threshold = Log.ERROR;
        if (this.level <= threshold) {
            Log.e(tag, str, cause);
        }
    }

    public void info(String tag, String message) {
        int threshold = Log.INFO;
        if (this.level <= threshold) {
            Log.i(tag, message);
        }
    }

    public void warn(String tag, String message) {
        int threshold = Log.WARN;
        if (this.level <= threshold) {
            Log.w(tag, message);
        }
    }
}
