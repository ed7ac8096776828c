package oracle.sysman.e2e.ad4j.view;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.List;
import java.util.Map;

/**
 * Writes the JVM diagnostics reports as one HTML document: its head, headers that are link
 * targets, a list of links to them, and tables. A table row is an array of cells, each cell the
 * pair {HTML text, alignment ("left", "right")}.
 */
public class HtmlReportGenerator
{
  private PrintWriter m_out;

  /** Writes the report to out. */
  public void initWrite(Writer out)
  {
    m_out = (out instanceof PrintWriter) ? (PrintWriter) out : new PrintWriter(out);
  }

  public PrintWriter getWriter()
  {
    m_out.flush();
    return m_out;
  }

  public void addDoctypeTag()
  {
    m_out.println("<!DOCTYPE html>");
  }

  public void addStartHtml()
  {
    m_out.println("<html>");
  }

  public void addStartHead()
  {
    m_out.println("<head>");
  }

  public void addMetaTag()
  {
    m_out.println("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
  }

  public void addCSS()
  {
    m_out.println("<style type=\"text/css\">");
    m_out.println("body { font-family: Tahoma, Verdana, sans-serif; font-size: 10pt; }");
    m_out.println("table { border-collapse: collapse; }");
    m_out.println("th, td { border: 1px solid #c0c0c0; padding: 2px 6px; }");
    m_out.println("th { background-color: #e8e8e8; }");
    m_out.println("td.long { word-break: break-all; }");
    m_out.println("</style>");
  }

  public void endHead()
  {
    m_out.println("</head>");
  }

  /** Opens the body, with the anchor "top" that the links back to the top go to. */
  public void addStartBody()
  {
    m_out.println("<body>");
    m_out.println("<a name=\"top\"></a>");
  }

  public void addReportHeader(String header)
  {
    m_out.println("<h1>" + escape(header) + "</h1>");
  }

  public void endHTMLReport()
  {
    m_out.println("</body>");
    m_out.println("</html>");
  }

  public void addPara()
  {
    m_out.println("<p></p>");
  }

  public void addHR()
  {
    m_out.println("<hr/>");
  }

  public void addLinebreak()
  {
    m_out.println("<br/>");
  }

  public void addPlainText(String text)
  {
    m_out.println(escape(text));
  }

  /** A section header that is the link target anchor. */
  public void addLinkHeader(String text, String anchor)
  {
    m_out.println("<h2><a name=\"" + anchor + "\">" + escape(text) + "</a></h2>");
  }

  /** A subsection header that is the link target anchor. */
  public void addLinkSubHeader(String text, String anchor)
  {
    m_out.println("<h3><a name=\"" + anchor + "\">" + escape(text) + "</a></h3>");
  }

  /** A header of the third level that is no link target. */
  public void addHeader3(String text)
  {
    m_out.println("<h3>" + escape(text) + "</h3>");
  }

  /** A list of links to the headers, each given as {anchor, text}. */
  public void addListItems(String[][] headers)
  {
    m_out.println("<ul>");
    for (String[] header : headers)
      m_out.println("<li>" + getHyperlink(header[0], header[1]) + "</li>");
    m_out.println("</ul>");
  }

  /** A link to the anchor of this report, showing text. */
  public String getHyperlink(String anchor, String text)
  {
    return "<a href=\"#" + anchor + "\">" + text + "</a>";
  }

  public void addHyperlink(String anchor, String text)
  {
    m_out.println(getHyperlink(anchor, text));
  }

  /** The text as the anchor that links (getHyperlink) go to. */
  public String getLinkPlainText(String anchor, String text)
  {
    return "<a name=\"" + anchor + "\">" + text + "</a>";
  }

  public void addTable(String title, String[] header, List<String[][]> rows)
  {
    addTable(title, false, header, rows);
  }

  /** A table of the rows under the header; with longValues, long cell values are broken anywhere. */
  public void addTable(String title, boolean longValues, String[] header, List<String[][]> rows)
  {
    m_out.println("<table summary=\"" + escape(title) + "\">");
    headerRow(header, null);
    rows(rows, longValues, false);
    m_out.println("</table>");
  }

  /**
   * A table that compares current and baseline values: a header over the value columns (the
   * first column names the rows), then the columns' headers, then the rows.
   */
  public void addCmpModeTable(String title, String valuesHeader, String[] header, List<String[][]> rows)
  {
    m_out.println("<table summary=\"" + escape(title) + "\">");
    m_out.println("<tr><th></th><th colspan=\"" + (header.length - 1) + "\">" + escape(valuesHeader) + "</th></tr>");
    headerRow(header, null);
    rows(rows, false, false);
    m_out.println("</table>");
  }

  /**
   * A table with two header rows: the first (headers.get(0)) over groups of the columns of the
   * second (headers.get(1)), as the map gives the columns of each group. With escapeBrackets, the
   * angle brackets of cell values are shown as text.
   */
  public void addCmpModeTable(String title, boolean escapeBrackets, List<String[]> headers,
                              Map<Integer, Integer[]> groupColumns, List<String[][]> rows)
  {
    m_out.println("<table summary=\"" + escape(title) + "\">");
    headerRow(headers.get(0), groupColumns);
    headerRow(headers.get(1), null);
    rows(rows, false, escapeBrackets);
    m_out.println("</table>");
  }

  private void headerRow(String[] header, Map<Integer, Integer[]> spans)
  {
    StringBuilder row = new StringBuilder("<tr>");
    for (int i = 0; i < header.length; i++)
    {
      Integer[] span = (spans == null) ? null : spans.get(i);
      row.append((span == null || span.length <= 1) ? "<th>" : "<th colspan=\"" + span.length + "\">");
      row.append(escape(header[i])).append("</th>");
    }
    m_out.println(row.append("</tr>"));
  }

  private void rows(List<String[][]> rows, boolean longValues, boolean escapeBrackets)
  {
    for (String[][] cells : rows)
    {
      StringBuilder row = new StringBuilder("<tr>");
      for (String[] cell : cells)
      {
        String value = (cell[0] == null) ? "" : cell[0];
        if (escapeBrackets)
          value = value.replace("<", "&lt;").replace(">", "&gt;");
        row.append("<td");
        if (cell.length > 1 && cell[1] != null)
          row.append(" align=\"").append(cell[1]).append('"');
        if (longValues)
          row.append(" class=\"long\"");
        row.append('>').append(value).append("</td>");
      }
      m_out.println(row.append("</tr>"));
    }
  }

  private static String escape(String text)
  {
    if (text == null)
      return "";
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
  }
}
