package csv;

/** A row that the export writes as one CSV line in the given format version. */
public interface CsvRow {
    /**
     * The version picks the line's column layout; any exception passes to the caller.
     */
    String toCsvLine(int version) throws Exception;
}
