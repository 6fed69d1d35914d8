package app.errors;

/** A user-facing error of an input or import step; the message is shown as is. */
public class ImportException extends Exception {
    /**
     * The text should read well to a user, since it is shown unchanged.
     */
    public ImportException(String message) {
        super(message);
    }
}
