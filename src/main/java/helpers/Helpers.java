package helpers;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** The app's small shared helpers that the schema migrations and the CSV rows call. */
public final class Helpers {
    private Helpers() {
    }

    /** Runs each statement in turn on the database. */
    public static void execSql(SupportSQLiteDatabase database, String... statements) {
        // The statements run in argument order, with no transaction added here. A failing
        // statement throws, and the earlier ones stay applied unless the caller's transaction
        // rolls back.
        for (String statement : statements) {
            database.execSQL(statement);
        }
    }

    /** text followed by the number, e.g. ("Unknown version ", 3) gives "Unknown version 3". */
    public static String concat(String text, int number) {
        // Plain concatenation adds no space, so the text must supply its own.
        return text + number;
    }
}
