package oracle.sysman.emInternalSDK.ip.render.elem;

import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.page.seg.PageSegmentContext;

/**
 * This interface specifies all of the constants and methods necessary for saving a browser page, filled with data, on the client's machine.
 */
public interface ClientFileSaver
{
  /* The string used in the "value" attribute of HTML buttons that execute the "Save Data to File" command. */
  public static final String SAVE_CSV = "saveCSV";

  /* A string that describes the MIME type of response content, in this case CSV (comma separated value) format. */
  public static final String CSV_CONTENT_TYPE = "text/csv";

  /* A string that describes the text encoding for response content. */
  public static final String CSV_CHAR_SET = "x-UTF-16LE-BOM";

  /* A string that describes the format of the header of the response. */
  public static final String CONTENT_DISPOSITION = "Content-Disposition";

  /* The filename of the CSV file and the means by which to prompt a user to save a response. */
  public static final String CSV_FILENAME = "attachment; filename=\"ExecutionResults.csv\"";

  /**
   * Separator characters that implementations can use when building CSV content.
   */
  public static final String UNDERSCORE = "_";

  public static final String DOUBLE_QUOTES = "\"";

  public static final String TAB = "\t";

  /**
   * Implementations receive the response before anything is written, so they can set the headers
   * defined above.
   */
  void saveCSVFile(HttpServletResponse response, PageSegmentContext context);
}
