/*
 * Stand-in for the application-development framework's
 * oracle.adf.model.adapter.dataformat.csv.CSVParser, a reader of comma-separated values line by
 * line. Not served by any registry: only the members that this project's code calls, written from
 * the callers; the parsing is handed on to Apache Commons CSV (quoted values, escaped quotes and
 * line breaks inside quotes as RFC 4180 has them).
 */
package oracle.adf.model.adapter.dataformat.csv;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

public class CSVParser {
  private final Iterator<CSVRecord> _records;
  private String[] _lineValues;

  /** A parser of the stream's text (UTF-8). */
  public CSVParser(InputStream in) throws IOException {
    _records = CSVFormat.RFC4180.parse(new InputStreamReader(in, StandardCharsets.UTF_8)).iterator();
  }

  /** Moves to the next line; false when there is none. */
  public boolean nextLine() {
    if (!_records.hasNext()) {
      _lineValues = null;
      return false;
    }
    CSVRecord record = _records.next();
    _lineValues = new String[record.size()];
    for (int i = 0; i < record.size(); i++)
      _lineValues[i] = record.get(i);
    return true;
  }

  /** The values of the current line, in their order; null before the first line and after the last. */
  public String[] getLineValues() {
    return _lineValues;
  }
}
