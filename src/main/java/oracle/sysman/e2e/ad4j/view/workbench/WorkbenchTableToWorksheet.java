/*
 * Writes table rows as UTF-8 CSV to a caller-supplied stream: one header line, then one line per
 * row. Each field is followed by a comma, including the last. Failures to open or write are logged
 * rather than thrown. The writer is closed afterwards, which also closes the given stream.
 */
package oracle.sysman.e2e.ad4j.view.workbench;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;

public class WorkbenchTableToWorksheet
{

    private static final String SEPARATOR = ",";

    private static final String EMPTY = "";

    private static final String LINE_OPERATION = "\n";

    private static Ad4jLogger s_log = Ad4jLogger.getInstance(WorkbenchTableToWorksheet.class);

    public void processExportToCsv(FacesContext context, OutputStream fileStream, List<String[]> lstRowWorksheet, String[] headerText)
    {
        OutputStreamWriter out = null;
        try
        {
            out = new OutputStreamWriter(fileStream, "UTF-8");
        } catch (IOException e)
        {
            s_log.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Failed to open the CSV file : " + fileStream);
        }
        if (out != null)
        {
            try
            {
                for (String header : headerText)
                {
                    // Header labels are written unquoted, so headers {"A","B"} give the first line
                    // A,B, with a trailing comma.
                    out.write(header);
                    out.write(SEPARATOR);
                }
                out.write(LINE_OPERATION);
                for (String[] strRowWorkSheet : lstRowWorksheet)
                {
                    for (String columnValue : strRowWorkSheet)
                    {
                        // Values containing a separator, quote or line break are quoted, with quotes
                        // doubled, unless the caller already wrapped them in quotes
                        // (wrappedStringValue); a null cell is written as an empty field.
                        out.write(columnValue != null ? quoteCsv(columnValue) : EMPTY);
                        out.write(SEPARATOR);
                    }
                    out.write(LINE_OPERATION);
                }
            } catch (Exception e)
            {
                s_log.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
            } finally
            {
                try
                {
                    // Closing the writer flushes its buffered text to the stream; without it the
                    // end of the output could be lost.
                    out.close();
                } catch (Exception e)
                {
                    s_log.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, e.getMessage());
                }
            }
        }
    }

    private static String quoteCsv(String value)
    {
        // A value of two or more characters already in quotes passes unchanged, as does one with
        // no comma, quote or line break. Otherwise quotes are doubled and the value wrapped, so
        // a,b becomes "a,b" and say "hi" becomes "say ""hi""". A lone quote character does not
        // count as wrapped.
        if ((value.length() > 1 && value.startsWith("\"") && value.endsWith("\""))
            || (value.indexOf(',') < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0 && value.indexOf('\r') < 0))
        {
            return value;
        }
        return "\"" + value.replace("\"", "\"\"") + "\"";
    }
}
