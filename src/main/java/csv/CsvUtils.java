package csv;

import java.io.BufferedReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * CSV reading as the export writes it: fields separated by ',', a field that holds a comma is
 * wrapped in double quotes (a quote inside it is doubled).
 */
public final class CsvUtils {
    private CsvUtils() {
    }

    /** Splits one line into its fields; the quotes around a quoted field are dropped. */
    public static List<String> parseCsvLine(String line) {
        // A null line gives an empty list, but an empty line gives one empty field.
        List<String> fields = new ArrayList<>();
        if (line == null) {
            return fields;
        }
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"' && !quoted && field.length() == 0) {
                // a field that starts with a quote runs to the quote before the next ','
                quoted = true;
            } else if (c == '"' && quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') {
                // a doubled quote inside a quoted field stands for one
                field.append(c);
                i++;
            } else if (c == '"' && quoted && (i + 1 == line.length() || line.charAt(i + 1) == ',')) {
                // A quote ends the field only before ',' or at the end of the line; any other
                // quote is kept. For example, "a"b",c gives a"b and c.
                quoted = false;
            } else if (c == ',' && !quoted) {
                fields.add(field.toString());
                field.setLength(0);
            } else if (c != '\r' && c != '\uFEFF') {
                // Carriage returns and byte-order marks are dropped everywhere, including inside
                // quotes.
                field.append(c);
            }
        }
        // The last field is always added, so "a," gives two fields and the second is empty.
        fields.add(field.toString());
        return fields;
    }

    /** Reads every line of the reader (the current ZIP entry) and adds it, parsed, to rows. */
    public static void readRows(List<List<String>> rows, BufferedReader reader) throws IOException {
        String line;
        // readLine splits at line breaks, so a quoted field cannot span lines.
        while ((line = reader.readLine()) != null) {
            // Blank lines are skipped, so row indexes need not match line numbers.
            if (!line.trim().isEmpty()) {
                rows.add(parseCsvLine(line));
            }
        }
    }

    /** An amount as written in a CSV file; spaces are dropped and a decimal comma is read as a point. */
    public static BigDecimal convertAmount(String text) {
        String value = text.trim().replace(" ", "").replace("\u00A0", "").replace("\"", "");
        // Without a point, a comma is the decimal mark: "1,5" gives 1.5, and "1,234" gives 1.234.
        // With a point, commas are dropped: "1,234.5" gives 1234.5.
        if (value.indexOf('.') < 0) {
            value = value.replace(',', '.');
        } else {
            value = value.replace(",", "");
        }
        // An empty or non-numeric rest throws NumberFormatException.
        return new BigDecimal(value);
    }
}
