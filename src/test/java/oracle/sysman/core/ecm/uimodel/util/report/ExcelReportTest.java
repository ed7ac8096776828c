/*
 * Writes spreadsheet XML through the Excel report and reads back the text of every ss:Data
 * element. One test passes text with markup characters to addTableData. The other feeds addTable a
 * JDBC result set built from reflection proxies, whose single CLOB cell is longer than one
 * spreadsheet cell may hold.
 */
package oracle.sysman.core.ecm.uimodel.util.report;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang.StringUtils;
import org.testng.annotations.Test;
import org.w3c.dom.NodeList;

public class ExcelReportTest
{
  /** The text of every cell of the spreadsheet XML, in order; the XML must be well formed. */
  private static String cellText(String xml) throws Exception
  {
    // Wrapping in a root element lets a fragment with several top-level elements parse; markup the
    // writer left unescaped would make the parse throw.
    NodeList cells = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new ByteArrayInputStream(("<r>" + xml + "</r>").getBytes("UTF-8"))).getElementsByTagName("ss:Data");
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < cells.getLength(); i++)
      text.append(cells.item(i).getTextContent()).append('|');
    return text.toString();
  }

  /** Comparison values as the export hands them on: plain text, with markup characters. */
  @Test
  public void tableDataCellsHoldTheirTextAsIs() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    List<List<String>> rows = Collections.singletonList(Arrays.asList("R&D <lab>", "a\"b"));
    ReportFactory.createReport(ReportType.EXCEL).createPage("p").addTableData(rows, out, 2);
    // The parser turns escaped characters back into &, < and the quote, so matching text shows
    // they were escaped on output.
    assertEquals(cellText(out.toString("UTF-8")), "R&D <lab>|a\"b|||");
  }

  /** A CLOB longer than one cell whose reader hands out less than a cell's worth per read. */
  @Test
  public void clobReadInShortPiecesIsExportedWhole() throws Exception
  {
    // 40000 characters, more than the 32767 that one cell may hold.
    final String value = StringUtils.repeat("0123456789", 4000);
    // length reports the full size; every other call returns a fresh reader that hands out at most
    // 1000 characters per read, so the whole value only comes out if the export keeps reading to
    // the end.
    final Object clob = Proxy.newProxyInstance(Clob.class.getClassLoader(), new Class[] { Clob.class }, new InvocationHandler()
    {
      public Object invoke(Object proxy, Method m, Object[] args)
      {
        if (m.getName().equals("length"))
          return (long) value.length();
        return new StringReader(value)
        {
          public int read(char[] buf, int off, int len) throws java.io.IOException
          {
            return super.read(buf, off, Math.min(len, 1000));
          }
        };
      }
    });
    final Object meta = Proxy.newProxyInstance(ResultSetMetaData.class.getClassLoader(), new Class[] { ResultSetMetaData.class }, new InvocationHandler()
    {
      public Object invoke(Object proxy, Method m, Object[] args)
      {
        // One column named OUTPUT of type CLOB; every other metadata call, such as the column
        // count, answers 1.
        return m.getName().equals("getColumnName") ? (Object) "OUTPUT" : (Object) (m.getName().equals("getColumnType") ? Types.CLOB : 1);
      }
    });
    final boolean[] fetched = { false };
    ResultSet rs = (ResultSet) Proxy.newProxyInstance(ResultSet.class.getClassLoader(), new Class[] { ResultSet.class }, new InvocationHandler()
    {
      public Object invoke(Object proxy, Method m, Object[] args)
      {
        // True on the first call only, which also sets the flag, so the result set has exactly one
        // row.
        if (m.getName().equals("next"))
          return !fetched[0] && (fetched[0] = true);
        // Any other call, such as fetching the cell, answers the CLOB proxy.
        return m.getName().equals("getMetaData") ? meta : clob;
      }
    });
    Report report = ReportFactory.createReport(ReportType.EXCEL);
    report.createPage("p").addTable("t", rs, null);
    String xml = ((ByteArrayOutputStream) report.getContents()).toString("UTF-8");
    // From the worksheet on, the cells are the table title, the header, then the value split into
    // its first 32767 characters and the remaining 7233.
    assertEquals(cellText(xml.substring(xml.indexOf("<ss:Worksheet"), xml.lastIndexOf("</ss:Workbook>"))), "t|OUTPUT|" + value.substring(0, 32767) + "|" + value.substring(32767) + "||");
  }
}
