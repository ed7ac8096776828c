/*
 * Builds a spreadsheet workbook in the ss XML namespace from JDBC result sets or string lists, by
 * filling fixed markup fragments with MessageFormat and encoding them as UTF-8. There are two
 * modes that share the same fragments. In buffered mode, pages from the one-argument createPage
 * collect their rows in memory, and getContents joins the workbook header, the shared style block,
 * every page and the workbook footer. In streaming mode, rows go straight to a caller's stream,
 * which must be driven in this order: addHeaderTemplate, createPage with a width, the page's row
 * methods, the page's addFooterTemplate, then the report's addFooterTemplate. Buffered methods log
 * and swallow I/O and SQL errors, while stream methods throw IOException.
 */
package oracle.sysman.core.ecm.uimodel.util.report;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class ExcelReport extends Report
{
  private static Logger logger = Logger.getLogger(ExcelReport.class.getName());

  /**
   * Markup fragments whose {0}, {1} and {2} slots are filled by MessageFormat. Several methods
   * repeat these strings as literals instead of reading the fields, so changing a fragment means
   * changing both places.
   */
  private final String bookHeaderTemplate = "<?xml version=\"1.0\"?><ss:Workbook xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">";
  private final String bookFooterTemplate = "</ss:Workbook>";
  private final String sheetHeaderTemplate = "<ss:Worksheet ss:Name=\"{0}\"><ss:Table>";
  private final String sheetHeaderWithWidthTemplate = "<ss:Worksheet ss:Name=\"{0}\"><ss:Table ss:DefaultColumnWidth=\"{1}\">";
  private final String sheetFooterTemplate = "</ss:Table></ss:Worksheet>";
  private final String rowHeaderTemplate = "<ss:Row>";
  private final String rowFooterTemplate = "</ss:Row>";
  /**
   * Same markup as the table title row; the two differ only in the style ID passed in. MergeAcross
   * 5 joins the cell with the five cells to its right.
   */
  private final String subTitleTemplate = "<ss:Row><ss:Cell ss:MergeAcross=\"5\" ss:StyleID=\"{0}\"><ss:Data ss:Type=\"String\">{1}</ss:Data></ss:Cell></ss:Row>";
  /**
   * Error rows merge across 25 extra cells, so a long message stays on one visible line over a
   * wide table.
   */
  private final String errorTemplate = "<ss:Row><ss:Cell ss:MergeAcross=\"25\" ss:StyleID=\"{0}\"><ss:Data ss:Type=\"String\">{1}</ss:Data></ss:Cell></ss:Row>";
  private final String tableTitleTemplate = "<ss:Row><ss:Cell ss:MergeAcross=\"5\" ss:StyleID=\"{0}\"><ss:Data ss:Type=\"String\">{1}</ss:Data></ss:Cell></ss:Row>";
  private final String emptyLineTemplate = "<ss:Row><ss:Cell><ss:Data ss:Type=\"String\"></ss:Data></ss:Cell></ss:Row>";
  private final String tableColumnHeaderTemplate = "<ss:Cell ss:StyleID=\"{0}\"><ss:Data ss:Type=\"String\">{1}</ss:Data></ss:Cell>";
  private final String tableEndEmptyCellTemplate = "<ss:Cell ss:StyleID=\"{0}\"><ss:Data ss:Type=\"String\"></ss:Data></ss:Cell>";
  /**
   * {0} is either empty or a complete ss:StyleID attribute, {1} is an ss:Type value, and {2} is
   * the cell text, which callers escape before passing it in.
   */
  private final String tableDataCellTemplate = "<ss:Cell {0} ><ss:Data  ss:Type=\"{1}\">{2}</ss:Data></ss:Cell>";
  private static final String UTF_8 = "UTF-8";

  /**
   * Equals 32767, the per-cell character limit. The splitting code uses the literal 32767 rather
   * than this field.
   */
  private final int EXCEL_CELL_LIMIT = 0x7fff;

  /**
   * Maps JDBC column types to the ss:Type attribute written on each data cell.
   */
  private enum ExcelDataType {
    STRING("String"),
    NUMBER("Number"),
    DATETIME("DateTime");

    private final String type;

    private ExcelDataType(String type)
    {
      this.type = type;
    }

    public String getType()
    {
      return this.type;
    }

    /**
     * Takes a java.sql.Types code. TINYINT, BIGINT, NUMERIC, DECIMAL, INTEGER, SMALLINT, FLOAT and
     * DOUBLE give NUMBER. DATE, TIME, TIMESTAMP and every other code give STRING, so DATETIME is
     * never returned from here.
     */
    public static ExcelDataType getExcelDataType(int type)
    {
      ExcelDataType excelDataType;

      switch (type) {
      case -6:
      case -5:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 8:
        excelDataType = NUMBER;
        break;
      case 91:
      case 92:
      case 93:
        excelDataType = STRING;
        break;
      default:
        excelDataType = STRING;
      }
      return excelDataType;
    }
  }

  /**
   * Each constant pairs the ID that cells reference with its style definition. Constants whose
   * definition is empty add no markup to the style block.
   */
  private enum Style
  {
    PAGE_TITLE_STYLE("PAGE_TITLE_STYLE", "<ss:Style ss:ID=\"PAGE_TITLE_STYLE\"><ss:Font ss:Bold=\"1\" ss:Size=\"22\"  /></ss:Style>"), PAGE_ERROR_STYLE("PAGE_ERROR_STYLE", "<ss:Style ss:ID=\"PAGE_ERROR_STYLE\"><ss:Font ss:Bold=\"1\" ss:Size=\"11\" ss:Color=\"#FF0000\" /> </ss:Style>"),

    PAGE_TABLE_TITLE_STYLE("PAGE_TABLE_TITLE_STYLE", "<ss:Style ss:ID=\"PAGE_TABLE_TITLE_STYLE\"><ss:Font ss:Bold=\"1\" ss:Size=\"18\"  /></ss:Style>"), PAGE_TABLE_HEADER_STYLE("PAGE_TABLE_HEADER_STYLE", "<ss:Style ss:ID=\"PAGE_TABLE_HEADER_STYLE\">\n  <ss:Interior ss:Color=\"#CCFFFF\" ss:Pattern=\"Solid\"/>\n <ss:Font ss:Bold=\"1\" ss:Size=\"14\" />\n <ss:Borders> <ss:Border ss:Position=\"Top\" ss:LineStyle=\"Continuous\" ss:Weight=\"1\"/><ss:Border ss:Position=\"Right\" ss:LineStyle=\"Continuous\" ss:Weight=\"1\"/> <ss:Border ss:Position=\"Left\" ss:LineStyle=\"Continuous\" ss:Weight=\"1\"/> <ss:Border ss:Position=\"Bottom\" ss:LineStyle=\"Continuous\" ss:Weight=\"1\"/></ss:Borders> </ss:Style>"), PAGE_TABLE_RIGHT_BORDER_CELL_STYLE("PAGE_TABLE_RIGHT_BORDER_CELL_STYLE", "<ss:Style ss:ID=\"PAGE_TABLE_RIGHT_BORDER_CELL_STYLE\"> <ss:Borders> <ss:Border ss:Position=\"Right\" ss:LineStyle=\"Continuous\" ss:Weight=\"1\"/> </ss:Borders> </ss:Style>"), PAGE_TABLE_LEFT_BORDER_CELL_STYLE("PAGE_TABLE_LEFT_BORDER_CELL_STYLE", "<ss:Style ss:ID=\"PAGE_TABLE_LEFT_BORDER_CELL_STYLE\"> <ss:Borders> <ss:Border ss:Position=\"Left\" ss:LineStyle=\"Continuous\" ss:Weight=\"1\"/> </ss:Borders> </ss:Style>"), PAGE_TABLE_NORMAL_CELL_STYLE("PAGE_TABLE_NORMAL_CELL_STYLE", ""), PAGE_TABLE_BOTTOM_LEFT_CELL_STYLE("PAGE_TABLE_BOTTOM_LEFT_CELL_STYLE", ""), PAGE_TABLE_BOTTOM_CELL_STYLE("PAGE_TABLE_BOTTOM_CELL_STYLE", ""), PAGE_TABLE_BOTTOM_RIGHT_CELL_STYLE("PAGE_TABLE_BOTTOM_RIGHT_CELL_STYLE", ""), PAGE_TABLE_EMPTY_TOP_CELL_STYLE("PAGE_TABLE_EMPTY_TOP_CELL_STYLE", "<ss:Style ss:ID=\"PAGE_TABLE_EMPTY_TOP_CELL_STYLE\"> <ss:Borders> <ss:Border ss:Position=\"Top\" ss:LineStyle=\"Continuous\" ss:Weight=\"1\"/></ss:Borders> </ss:Style>");

    private String id;
    private String def;

    private Style(String id, String def) {
      this.id = id;
      this.def = def;
    }

    public String getId() {
      return this.id;
    }
    public String getDef() {
      return this.def;
    }
    /**
     * Enum constants are single shared instances, so a new ID is seen by every report built
     * afterwards in the same class loader, while getDef still carries the old ss:ID.
     */
    public void setId(String newid) {
      this.id = newid;
    }
    /**
     * Rebuilt on each call by concatenating every constant's definition in declaration order. Both
     * writers place the result right after the workbook opening tag and before any worksheet.
     */
    public static String getStyleHeader() {
      String header = "";

      header = header + "<ss:Styles>";
      for (Style s : values()) {
        header = header + s.getDef();
      }
      header = header + "</ss:Styles>";

      return header;
    }

  }

  public ExcelReport()
  {
    this.pages = new ArrayList();
  }

  public ExcelReport(String title) {
    this.title = title;
    this.pages = new ArrayList();
  }

  /**
   * Starts streaming mode with the same prefix getContents produces (workbook opening tag plus
   * style block), then flushes the stream.
   */
  public void addHeaderTemplate(OutputStream out)
    throws IOException
  {
    out.write("<?xml version=\"1.0\"?><ss:Workbook xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">".getBytes(StandardCharsets.UTF_8));
    out.write(Style.getStyleHeader().getBytes(StandardCharsets.UTF_8));
    out.flush();
  }

  /**
   * Page names are unique. A repeated name returns the existing page, with any rows it has already
   * buffered, instead of adding a second worksheet with the same name.
   */
  public ReportPage createPage(String pageName)
  {
    for (ReportPage page : this.pages) {
      if (page.getName().equals(pageName)) {
        return page;
      }
    }

    ReportPage page = new ExcelReportPage(pageName);
    this.pages.add(page);

    return page;
  }

  /**
   * Uses the same name rule as above. On a repeated name nothing is written to the stream, so the
   * worksheet opening tag is emitted only the first time that name is used.
   */
  public ReportPage createPage(String pageName, int defaultColumnWidth, OutputStream stream) throws IOException
  {
    for (ReportPage page : this.pages) {
      if (page.getName().equals(pageName)) {
        return page;
      }
    }

    ReportPage page = new ExcelReportPage(pageName, defaultColumnWidth, stream);

    this.pages.add(page);

    return page;
  }

  /**
   * Every JVM must support UTF-8, so the catch branch is not expected to run; if it did, it would
   * log and return null.
   */
  private byte[] stringToByteValue(String raw)
  {
    try
    {
      return raw.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      logger.severe(MessageFormat.format("{0} : {1}", new Object[] { "UnsupportedEncodingException occured while convert string to ByteValues", raw }), e);

      return null;
    }
  }

  /**
   * Closes the workbook that addHeaderTemplate opened; call it after the last page's own
   * addFooterTemplate.
   */
  public void addFooterTemplate(OutputStream out) throws IOException
  {
    out.write(this.bookFooterTemplate.getBytes("UTF-8"));
  }

  /**
   * Assembles header, styles, each page in creation order, and the footer. A page whose contents
   * cannot be read is logged and left out, but the rest of the workbook is still written.
   */
  public OutputStream getContents()
  {
    ByteArrayOutputStream contents = new ByteArrayOutputStream();
    try {
      contents.write(stringToByteValue("<?xml version=\"1.0\"?><ss:Workbook xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">"));

      contents.write(stringToByteValue(Style.getStyleHeader()));

      for (ReportPage page : this.pages)
        try {
          // Relies on the page holding a ByteArrayOutputStream, as the one-argument page
          // constructor creates. Each page's getContents appends the sheet closing tags, so
          // calling this method twice repeats those tags on every page.
          contents.write(((ByteArrayOutputStream)page.getContents()).toByteArray());
        } catch (IOException e) {
          logger.severe(MessageFormat.format("{0} : {1}", new Object[] { "IOException occured while fetching contents of report page", page.getName() }), e);
        }
      contents.write(stringToByteValue("</ss:Workbook>"));
    } catch (IOException e) {
      logger.severe(MessageFormat.format("{0} : {1}", new Object[] { "IOException occured while adding excel headers for export report", getTitle() }), e);
    }

    return contents;
  }

  public String getTitle()
  {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * An inner class that reads the enclosing report's templates and uses its stringToByteValue for
   * every write.
   */
  private class ExcelReportPage extends ReportPage
  {
    /**
     * The buffer starts with the worksheet and table opening tags. The matching closing tags are
     * added only when getContents is called.
     */
    public ExcelReportPage(String pageName)
    {
      this.name = pageName;
      this.contents = new ByteArrayOutputStream();
      try {
        this.contents.write(ExcelReport.this.stringToByteValue(MessageFormat.format("<ss:Worksheet ss:Name=\"{0}\"><ss:Table>", new Object[] { this.name })));
      }
      catch (IOException e)
      {
        ExcelReport.logger.severe(MessageFormat.format("{0} : {1}", new Object[] { "IOException occured while creating excel export page", pageName }), e);
      }
    }

    /**
     * Writes the worksheet opening tag, with the default column width, to the given stream rather
     * than to the page buffer.
     */
    private ExcelReportPage(String pageName, int defaultColumnWidth, OutputStream stream) throws IOException {
      this.name = pageName;

      stream.write(ExcelReport.this.stringToByteValue(MessageFormat.format("<ss:Worksheet ss:Name=\"{0}\"><ss:Table ss:DefaultColumnWidth=\"{1}\">", new Object[] { this.name, Integer.valueOf(defaultColumnWidth) })));
    }

    /**
     * Writes a title row spanning six cells, followed by one blank row as a spacer.
     */
    public void addSubTitle(String subTitle)
    {
      try {
        this.contents.write(ExcelReport.this.stringToByteValue(MessageFormat.format("<ss:Row><ss:Cell ss:MergeAcross=\"5\" ss:StyleID=\"{0}\"><ss:Data ss:Type=\"String\">{1}</ss:Data></ss:Cell></ss:Row>", new Object[] { Style.PAGE_TITLE_STYLE
          .getId(), subTitle })));
        addEmptyLine();
      } catch (IOException e) {
        ExcelReport.logger.severe(MessageFormat.format("{0} : {1}", new Object[] { "IOException occured while creating excel subtitle in export stream", subTitle }), e);
      }
    }

    public void addTable(String tableHeader, ResultSet rs)
    {
      // Passing null metadata means headers come from the driver's column names and no
      // property-name translation takes place.
      addTable(tableHeader, rs, null);
    }

    /**
     * Turns null into an empty string and then XML-escapes the text, so lengths measured
     * afterwards count the entities: "a&b" becomes the 7-character "a&amp;b".
     */
    private String getExcelData(Object raw)
    {
      String data = "";
      if (raw != null) {
        data = String.valueOf(raw);
      }
      return StringEscapeUtils.escapeXml(data);
    }

    /**
     * Fills the buffer as far as the reader allows; returns -1 only when nothing is left.
     */
    private int readChunk(Reader reader, char[] buf) throws IOException
    {
      int filled = 0;
      int count;
      // Reader.read may return fewer characters than asked for, so the loop keeps reading until
      // the buffer is full or the stream ends. For a 40000-character CLOB, this gives a
      // 32767-character piece, then a 7233-character piece, then -1.
      while ((filled < buf.length) && ((count = reader.read(buf, filled, buf.length - filled)) != -1)) {
        filled += count;
      }
      return (filled == 0) ? -1 : filled;
    }

    private String getColumnHeader(ReportTableMetadata tableMetadata, ResultSetMetaData rsmd, int colIndex) {
      String columnHeader = ""; try
      {
        // Custom headers are used only when their count matches the column count exactly. With 2
        // headers for 3 columns, every column falls back to the driver's column name.
        if ((tableMetadata == null) || (tableMetadata.getColumnHeaders() == null) || (tableMetadata.columnHeaders.size() != rsmd.getColumnCount()))
        {
          columnHeader = rsmd.getColumnName(colIndex);
        } else {
          columnHeader = tableMetadata.columnHeaders.get(colIndex - 1);
        }
      }
      catch (SQLException se)
      {
        // If the driver fails, the custom header at this position is used when one exists;
        // otherwise the header stays empty.
        if ((tableMetadata != null) && (tableMetadata.getColumnHeaders() != null) && (tableMetadata.columnHeaders.size() >= colIndex))
        {
          columnHeader = tableMetadata.columnHeaders.get(colIndex - 1);
        }

      }

      return columnHeader;
    }

    // Number of extra rows needed so that no cell exceeds the Excel cell size limit
    private int getSubRows(ResultSet rs) {
      long subRows = 0L;
      try {
        ResultSetMetaData rsmd = rs.getMetaData();
        int noOfColumns = rsmd.getColumnCount();
        for (int colIndex = 1; colIndex <= noOfColumns; colIndex++) {
          Object raw = rs.getObject(colIndex);
          if (raw != null)
          {
            // Type 2005 is java.sql.Types.CLOB, which is measured with Clob.length() before
            // escaping. Other values are measured after escaping, which matches how addTable
            // splits them. A 70000-character value gives 70000/32767 = 2 extra rows, so 3 rows in
            // total.
            if (rsmd.getColumnType(colIndex) == 2005) {
              long clobsize = ((Clob)raw).length();
              if (subRows < clobsize / 32767L) {
                subRows = clobsize / 32767L;
              }
            }
            else {
              int size = getExcelData(raw).length();
              if (subRows < size / 32767) {
                subRows = size / 32767;
              }
            }
          }
        }
      } catch (SQLException e) {
        ExcelReport.logger.severe(MessageFormat.format("{0}", new Object[] { "SQLException occured while finding subRow requirement" }), e);
      }

      // The result is the maximum over all columns, so the tallest value sets the row count for
      // the whole record. If an SQLException occurs, the maximum found so far is returned.
      return (int)subRows;
    }

    /**
     * Writes a title row, a header row, one or more rows per record, and a closing row. The result
     * set must be positioned before its first row; it is read to the end here but not closed.
     */
    public void addTable(String tableTitle, ResultSet rs, ReportTableMetadata tableMetadata)
    {
      try {
        String excelColumnData = "";
        String excelColumnType = "";
        int subRows = 0;

        String[][] rowData = (String[][])null;

        ResultSetMetaData rsmd = rs.getMetaData();
        int noOfColumns = rsmd.getColumnCount();

        this.contents.write(ExcelReport.this.stringToByteValue(MessageFormat.format("<ss:Row><ss:Cell ss:MergeAcross=\"5\" ss:StyleID=\"{0}\"><ss:Data ss:Type=\"String\">{1}</ss:Data></ss:Cell></ss:Row>", new Object[] { Style.PAGE_TABLE_TITLE_STYLE
          .getId(), tableTitle })));
        this.contents.write(ExcelReport.this.stringToByteValue(ExcelReport.this.rowHeaderTemplate));

        for (int colIndex = 1; colIndex <= noOfColumns; colIndex++)
        {
          this.contents.write(ExcelReport.this.stringToByteValue(MessageFormat.format("<ss:Cell ss:StyleID=\"{0}\"><ss:Data ss:Type=\"String\">{1}</ss:Data></ss:Cell>", new Object[] { Style.PAGE_TABLE_HEADER_STYLE
            .getId(), getColumnHeader(tableMetadata, rsmd, colIndex) })));
        }

        this.contents.write(ExcelReport.this.stringToByteValue(ExcelReport.this.rowFooterTemplate));

        while (rs.next()) {
          subRows = getSubRows(rs);

          // The grid is indexed by column, then piece. Slots that are never filled stay null and
          // are printed as empty cells. For example, if one column needs 3 pieces and another fits
          // in one, the second column shows its value in the first row and blanks in the next two.
          rowData = new String[noOfColumns][subRows + 1];

          for (int colIndex = 1; colIndex <= noOfColumns; colIndex++) {
            // Reads a CLOB in chunks of 32767 characters and escapes each chunk on its own. The
            // reader is closed in the finally block. If an IOException occurs mid-read, it is
            // logged and the pieces already stored are kept.
            if ((rsmd.getColumnType(colIndex) == 2005) && (rs.getObject(colIndex) != null)) {
              Reader reader = ((Clob)rs.getObject(colIndex)).getCharacterStream();
              char[] buf = new char[32767];
              int bufSize = 0;
              int rowNum = 0;
              try
              {
                while ((bufSize = readChunk(reader, buf)) != -1) {
                  String s = new String(buf, 0, bufSize);
                  rowData[(colIndex - 1)][(rowNum++)] = StringEscapeUtils.escapeXml(s);
                }
              } catch (IOException e) {
                ExcelReport.logger.severe("IOException happened while reading clob", e);
              }
              finally
              {
                reader.close();
                buf = null;
              }

            }
            else
            {
              excelColumnData = getExcelData(rs.getObject(colIndex));

              // Values longer than one Excel cell are split over several sub-rows
              int noOfSubRows = excelColumnData.length() / 32767;
              // Only values that fit in one cell are translated. Target-type columns are
              // translated always, and property names only for the EM_TPROPS_ECM_VIEW table, using
              // the connection and target type from the metadata.
              if (noOfSubRows == 0) {
                if ((rsmd.getColumnName(colIndex).equals("TARGET_TYPE"))
                  || (rsmd.getColumnName(colIndex).equals("MEMBER_TARGET_TYPE")))
                  excelColumnData = EcmModelNLSUtil.getTranslatedTargetType(excelColumnData);
                else if ((rsmd.getColumnName(colIndex).equals("PROPERTY_NAME"))
                  && (tableMetadata != null) && 
                  (tableMetadata.getTableName() != null) && 
                  (tableMetadata.getTableName().equals("EM_TPROPS_ECM_VIEW")))
                {
                  excelColumnData = EcmModelNLSUtil.getTranslatedTargetPropertyName(tableMetadata.getConnection(), tableMetadata.getTargetType(), excelColumnData);
                }

                rowData[(colIndex - 1)][0] = excelColumnData;
              }
              else {
                int start = 0;
                for (int rowNum = 0; rowNum <= noOfSubRows; rowNum++) {
                  // Worked example: a 70000-character value gives noOfSubRows 2 and pieces
                  // 0-32767, 32767-65534 and 65534-70000; Math.min keeps the last end within the
                  // string. An end that falls inside an escaped entity moves to just after it.
                  int end = Math.min(start + 32767, excelColumnData.length());
                  // The check amp >= start keeps the search inside the current piece. For example,
                  // with '&' at 32764 and ';' at 32768, end becomes 32769.
                  int amp = excelColumnData.lastIndexOf('&', end - 1);
                  if (amp >= start) {
                    int semi = excelColumnData.indexOf(';', amp);
                    if (semi >= end) {
                      end = semi + 1;
                    }
                  }
                  rowData[(colIndex - 1)][rowNum] = excelColumnData.substring(start, end);
                  start = end;
                }

              }

            }

          }

          String excelCellStyle = null;
          String excelCellStyleString = null;
          // Emits subRows + 1 spreadsheet rows for this record, and each row carries every column.
          for (int subRow = 0; subRow <= subRows; subRow++)
          {
            this.contents.write(ExcelReport.this.stringToByteValue(ExcelReport.this.rowHeaderTemplate));
            for (int colIndex = 1; colIndex <= noOfColumns; colIndex++)
            {
              excelColumnType = ExcelReport.ExcelDataType.getExcelDataType(rsmd.getColumnType(colIndex)).getType();

              // An empty or null value in a numeric column is written with the String type, so it
              // is not written as a Number.
              if ((ExcelReport.ExcelDataType.getExcelDataType(rsmd.getColumnType(colIndex)) == ExcelReport.ExcelDataType.NUMBER) && 
                (StringUtils.defaultString(rowData[(colIndex - 1)][subRow]).equals("")))
              {
                excelColumnType = ExcelReport.ExcelDataType.STRING.getType();
              }

              // The first column gets a left border and the last column a right border. With a
              // single column, only the left border is applied, because the first check wins.
              excelCellStyle = colIndex == 1 ? Style.PAGE_TABLE_LEFT_BORDER_CELL_STYLE.getId() : colIndex == noOfColumns ? Style.PAGE_TABLE_RIGHT_BORDER_CELL_STYLE
                .getId() : "";

              // When the style ID is empty, no attribute is written at all, which avoids producing
              // ss:StyleID="".
              excelCellStyleString = StringUtils.isEmpty(excelCellStyle) ? "" : "ss:StyleID=\"" + excelCellStyle + "\"";

              this.contents.write(ExcelReport.this.stringToByteValue(MessageFormat.format(ExcelReport.this.tableDataCellTemplate, new Object[] { excelCellStyleString, excelColumnType, StringUtils.defaultString(
                rowData[(colIndex - 1)][subRow]) })));
            }

            this.contents.write(ExcelReport.this.stringToByteValue(ExcelReport.this.rowFooterTemplate));
          }
        }

        this.contents.write(ExcelReport.this.stringToByteValue(ExcelReport.this.rowHeaderTemplate));

        // Adds one empty top-bordered cell per column, which draws the bottom edge of the table.
        this.contents.write(ExcelReport.this.stringToByteValue(StringUtils.repeat(MessageFormat.format(ExcelReport.this.tableColumnHeaderTemplate, new Object[] { Style.PAGE_TABLE_EMPTY_TOP_CELL_STYLE
          .getId(), "" }), noOfColumns)));

        this.contents.write(ExcelReport.this.stringToByteValue(ExcelReport.this.rowFooterTemplate));
      }
      catch (SQLException se)
      {
        // Any rows written before the failure stay in the buffer, so the page can contain a
        // partial table.
        ExcelReport.logger.severe(MessageFormat.format("{0} {1}", new Object[] { "SQLException occured while writing config table into export stream", tableTitle }), se);
      }
      catch (IOException ioe) {
        ExcelReport.logger.severe(MessageFormat.format("{0} {1}", new Object[] { "IOException occured while writing config table into export stream", tableTitle }), ioe);
      }
    }

    public void addTable(String tableHeader, Object Data)
    {
    }

    public void addEmptyLines(int noOfEmptyLines)
    {
      try {
        // StringUtils.repeat returns an empty string when the count is zero or negative, so those
        // values write nothing.
        this.contents.write(ExcelReport.this.stringToByteValue(StringUtils.repeat(ExcelReport.this.emptyLineTemplate, noOfEmptyLines)));
      }
      catch (IOException e) {
        ExcelReport.logger.severe(MessageFormat.format("{0}", new Object[] { "IOException occured while creating excel empty line(s) in export stream" }), e);
      }
    }

    public void addEmptyLine()
    {
      addEmptyLines(1);
    }

    public OutputStream getContents()
    {
      try {
        // Each call appends the closing tags again, and any rows added after this call end up
        // outside the worksheet element.
        this.contents.write(ExcelReport.this.stringToByteValue(ExcelReport.this.sheetFooterTemplate));
      } catch (IOException e) {
        ExcelReport.logger.severe(MessageFormat.format("{0}", new Object[] { "IOException occured while wrapping up the contents of report page" }), e);
      }

      return this.contents;
    }

    public String getName()
    {
      return this.name;
    }
    public void setName(String pageName) {
      this.name = pageName;
    }

    public void addError(String error)
    {
      try {
        // Writes a red bold row merged across 26 cells, followed by a blank spacer row.
        this.contents.write(ExcelReport.this.stringToByteValue(MessageFormat.format("<ss:Row><ss:Cell ss:MergeAcross=\"25\" ss:StyleID=\"{0}\"><ss:Data ss:Type=\"String\">{1}</ss:Data></ss:Cell></ss:Row>", new Object[] { Style.PAGE_ERROR_STYLE
          .getId(), error })));
        addEmptyLine();
      } catch (IOException e) {
        ExcelReport.logger.severe(MessageFormat.format("{0} : {1}", new Object[] { "IOException occured while adding errors to the export stream", error }), e);
      }
    }

    public void addTableTitle(String tableTitle, OutputStream os) throws IOException
    {
      os.write(ExcelReport.this.stringToByteValue(MessageFormat.format("<ss:Row><ss:Cell ss:MergeAcross=\"5\" ss:StyleID=\"{0}\"><ss:Data ss:Type=\"String\">{1}</ss:Data></ss:Cell></ss:Row>", new Object[] { Style.PAGE_TABLE_TITLE_STYLE
        .getId(), tableTitle })));
    }

    /**
     * Headers come only from the metadata's list, never from a result set. The enhanced for loop
     * requires reportTableMetadata and its header list to be non-null.
     */
    public void addTableHeader(String tableHeader, ReportTableMetadata reportTableMetadata, OutputStream os)
      throws IOException
    {
      addTableTitle(tableHeader, os);

      os.write(ExcelReport.this.stringToByteValue(ExcelReport.this.rowHeaderTemplate));

      for (String columnHeader : reportTableMetadata.getColumnHeaders())
      {
        os.write(ExcelReport.this.stringToByteValue(MessageFormat.format("<ss:Cell ss:StyleID=\"{0}\"><ss:Data ss:Type=\"String\">{1}</ss:Data></ss:Cell>", new Object[] { Style.PAGE_TABLE_HEADER_STYLE
          .getId(), columnHeader })));
      }

      os.write(ExcelReport.this.stringToByteValue(ExcelReport.this.rowFooterTemplate));
    }

    /**
     * Every cell is typed as String and every value is escaped. The borders follow each row's own
     * size, but the closing row uses numColumns, so numColumns should match the header count. If
     * tableData is null, only the closing row is written.
     */
    public void addTableData(List<List<String>> tableData, OutputStream out, int numColumns)
      throws IOException
    {
      String excelColumnType = ExcelReport.ExcelDataType.STRING.getType();
      String excelCellStyle = null;
      String excelCellStyleString = null;
      if (tableData != null) {
        for (List<String> row : tableData) {
          out.write(ExcelReport.this.stringToByteValue(ExcelReport.this.rowHeaderTemplate));

          for (int i = 0; i < row.size(); i++) {
            excelCellStyle = i == 0 ? Style.PAGE_TABLE_LEFT_BORDER_CELL_STYLE.getId() : i == row.size() - 1 ? Style.PAGE_TABLE_RIGHT_BORDER_CELL_STYLE
              .getId() : "";

            excelCellStyleString = StringUtils.isEmpty(excelCellStyle) ? "" : "ss:StyleID=\"" + excelCellStyle + "\"";

            out.write(ExcelReport.this.stringToByteValue(MessageFormat.format(ExcelReport.this.tableDataCellTemplate, new Object[] { excelCellStyleString, excelColumnType, StringEscapeUtils.escapeXml(row.get(i)) })));
          }

          out.write(ExcelReport.this.stringToByteValue(ExcelReport.this.rowFooterTemplate));
        }
      }

      out.write(ExcelReport.this.stringToByteValue(ExcelReport.this.rowHeaderTemplate));

      out.write(ExcelReport.this.stringToByteValue(StringUtils.repeat(MessageFormat.format(ExcelReport.this.tableColumnHeaderTemplate, new Object[] { Style.PAGE_TABLE_EMPTY_TOP_CELL_STYLE
        .getId(), "" }), numColumns)));

      out.write(ExcelReport.this.stringToByteValue(ExcelReport.this.rowFooterTemplate));

      out.flush();
    }

    public void addFooterTemplate(OutputStream os)
      throws IOException
    {
      // Closes this page's worksheet in streaming mode; the report's addFooterTemplate must still
      // follow after the last page.
      os.write(ExcelReport.this.sheetFooterTemplate.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes a single-cell row with no border style, typed as String.
     */
    public void addMessage(OutputStream os, String msg)
      throws IOException
    {
      os.write(ExcelReport.this.stringToByteValue(ExcelReport.this.rowHeaderTemplate));
      os.write(ExcelReport.this.stringToByteValue(MessageFormat.format(ExcelReport.this.tableDataCellTemplate, new Object[] { "", ExcelReport.ExcelDataType.STRING
        .getType(), msg })));
      os.write(ExcelReport.this.stringToByteValue(ExcelReport.this.rowFooterTemplate));
    }

    /**
     * Streaming counterpart of the buffered addSubTitle, producing the same title row and one
     * blank row.
     */
    public void addSubTitle(String subTitle, OutputStream os) throws IOException
    {
      os.write(ExcelReport.this.stringToByteValue(MessageFormat.format("<ss:Row><ss:Cell ss:MergeAcross=\"5\" ss:StyleID=\"{0}\"><ss:Data ss:Type=\"String\">{1}</ss:Data></ss:Cell></ss:Row>", new Object[] { Style.PAGE_TITLE_STYLE
        .getId(), subTitle })));
      os.write(ExcelReport.this.stringToByteValue(StringUtils.repeat("<ss:Row><ss:Cell><ss:Data ss:Type=\"String\"></ss:Data></ss:Cell></ss:Row>", 1)));
    }

    /**
     * Streaming counterpart of the buffered addError, producing the same merged red row followed
     * by one blank row.
     */
    public void addError(OutputStream os, String error)
      throws IOException
    {
      os.write(ExcelReport.this.stringToByteValue(MessageFormat.format("<ss:Row><ss:Cell ss:MergeAcross=\"25\" ss:StyleID=\"{0}\"><ss:Data ss:Type=\"String\">{1}</ss:Data></ss:Cell></ss:Row>", new Object[] { Style.PAGE_ERROR_STYLE
        .getId(), error })));
      os.write(ExcelReport.this.stringToByteValue(StringUtils.repeat("<ss:Row><ss:Cell><ss:Data ss:Type=\"String\"></ss:Data></ss:Cell></ss:Row>", 1)));
    }
  }
}
