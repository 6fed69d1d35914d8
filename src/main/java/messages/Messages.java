package messages;

/**
 * The error messages of the CSV readers and writers ("Unknown ... version N", "... version N not
 * supported"), built from a prefix, the version number and an optional suffix.
 */
public final class Messages {
    private Messages() {
    }

    /** prefix followed by the version, e.g. "fromLine: Unknown Bank version 2". */
    public static String unknownVersionMessage(String prefix, int version) {
        // No separator is added, so the prefix must end with the space before the number.
        return prefix + version;
    }

    /** prefix, version and suffix, e.g. "fromLine: Bank version 2 not supported". */
    public static String unsupportedVersionMessage(String prefix, int version, String suffix) {
        // The suffix likewise carries its own leading space, as in " not supported".
        return prefix + version + suffix;
    }
}
