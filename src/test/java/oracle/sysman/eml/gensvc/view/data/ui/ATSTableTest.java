/*
 * Builds an ATSTable from a stub request and a data bank text, then sorts its TableUtils on the
 * first column both ways. It checks each row's cells, including a download link in the fourth
 * cell. The request is a dynamic proxy whose context and servlet paths and target parameter are
 * the only request data the table can draw on.
 */
package oracle.sysman.eml.gensvc.view.data.ui;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;

import org.testng.annotations.Test;

/**
 * The data bank table of a test: its rows from the property's text, sorted as its page asks.
 */
public class ATSTableTest
{
  /**
   * Every call on the returned proxy goes to handler.
   */
  private static Object proxy(Class type, java.lang.reflect.InvocationHandler handler)
  {
    return Proxy.newProxyInstance(ATSTableTest.class.getClassLoader(), new Class[] {type}, handler);
  }

  /**
   * Methods not listed return null; the session hands back the context stub from
   * getServletContext.
   */
  private static HttpServletRequest request()
  {
    final ServletContext context = (ServletContext)proxy(ServletContext.class, (p, m, a) -> null);
    final HttpSession session = (HttpSession)proxy(HttpSession.class, (p, m, a) ->
      m.getName().equals("getServletContext") ? context : null);
    return (HttpServletRequest)proxy(HttpServletRequest.class, (p, m, a) -> {
      switch (m.getName())
      {
        case "getSession": return session;
        case "getContextPath": return "/em";
        case "getServletPath": return "/console";
        case "getLocale": return Locale.US;
        case "getLocales": return Collections.enumeration(Collections.singletonList(Locale.US));
        case "getHeaders": return Collections.emptyEnumeration();
        // Only the target parameter has a value; every other parameter is null.
        case "getParameter": return "target".equals(a[0]) ? "site1" : null;
        default: return null;
      }
    });
  }

  @Test
  public void rowsComeFromTheDataBankTextAndSortOnTheAskedColumn()
  {
    // The semicolon separates the two rows and the commas separate each row's three fields, so the
    // table gets rows (b1, second.csv, 7) and (a1, first.csv, 10).
    ATSTable table = new ATSTable(request(), "b1,second.csv,7;a1,first.csv,10", true);
    TableUtils util = table.getTable();

    // The sort direction is set before sort is called, and sort(0) orders on the first column, so
    // ascending puts a1 ahead of b1.
    util.setCurrentSortStateAscending(true);
    util.sort(0);
    Object[][] rows = util.getRows();
    assertEquals(rows[0][0], "a1");
    assertEquals(rows[0][1], "first.csv");
    // The third field stays the text "10", not a number.
    assertEquals(rows[0][2], "10");
    // The fourth cell is built for each row: DATA holds the row's file name, and DEST is a link
    // with the download event and the file as its key.
    DictionaryData download = (DictionaryData)rows[0][3];
    assertEquals(download.selectValue(null, "DATA"), "first.csv");
    String dest = (String)download.selectValue(null, "DEST");
    assertTrue(dest.contains("event=download") && dest.contains("fileKey=first.csv"), dest);

    util.setCurrentSortStateAscending(false);
    util.sort(0);
    // Descending on the same column puts b1 first, and the current sort index stays 0.
    assertEquals(util.getRows()[0][0], "b1");
    assertEquals(util.getCurrentSortIdx(), 0);
    assertTrue(table.getTableBean() != null);
  }
}
