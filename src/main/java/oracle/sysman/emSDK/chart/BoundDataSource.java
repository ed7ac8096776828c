/*
 * Produces fixed sample rows for time-series and pie charts and exercises EmChartBean's
 * dynamic-update hooks. getChartData advances a shared counter through 1, 2, 3. On a dynamic
 * refresh (null RenderingContext) it reads request state from the chart; on first render it reads
 * it from the servlet request and also registers a JavaScript update method. It then builds
 * eighteen rows at three session-stored times and turns on the chart's update-method call only on
 * the third invocation. getPieChartData returns six fixed rows, which getChartDataSource wraps in
 * a SimpleChartDataSource with a key and four colored columns under the name pieChartDataSource.
 */
package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;

import org.apache.log4j.Category;

/**
 * Supplies fixed sample data for time series and pie charts, exercising the
 * dynamic update hooks of EmChartBean.
 */

public class BoundDataSource 
{
  private static final Category s_log = Category.getInstance(BoundDataSource.class);

  /**
   * Shared across all charts and requests, and only read and written inside the class lock in
   * getChartData.
   */
  static int icount = 0;

  public static Vector getChartData(RenderingContext context, EmChartBean chart)
  {
    int i;
    int count;
    synchronized (BoundDataSource.class)
    {
      // The counter increments and then wraps, so successive calls see count 1, 2, 3, 1, and so
      // on; the reset to 0 happens after 3 is captured, so count reaches 3 once per cycle.
      count = ++icount;
      if (icount >= 3)
        icount = 0;
    }

    if(s_log.isDebugEnabled())
      s_log.debug("**** in BoundDataSource.getChartData()");

    Vector data = new Vector();

    // get a handle to the session
    HttpSession session = null;
    
    /*********************************************
     * more testing hooks for DynamicCtxMethod
     ********************************************/

    String pathInfo;
    String queryString;
    HashMap properties;
    HashMap params;
    Object[] obj;
    String methodBody;

    if(s_log.isDebugEnabled())
      s_log.debug("**** renderingContext is " + context);

    // A null context marks a dynamic refresh, where request state comes from the chart bean; the
    // property and parameter maps are only dereferenced when debug logging is on.
    if(context == null)
    {
      //context has already been nulled out
      pathInfo = chart.getDynamicUpdateCtxPath();
      if(s_log.isDebugEnabled())
        s_log.debug("**** pathInfo is " + pathInfo);

      queryString = chart.getDynamicUpdateCtxQueryString();
      if(s_log.isDebugEnabled())
        s_log.debug("**** queryString is " + queryString);

      properties = chart.getDynamicUpdateCtxProperties();
      if(s_log.isDebugEnabled())
      {       
        obj = properties.values().toArray();
        for(i=0; i<obj.length; i++)
          s_log.debug("        property[" + i + "] = " + obj[i]);
        s_log.debug("**** pathInfo is " + pathInfo);
      }
      params = chart.getDynamicUpdateCtxQueryParams();
      if(s_log.isDebugEnabled())
      {
        obj = params.values().toArray();
        for(i=0; i<obj.length; i++)
        {
          s_log.debug("        property[" + i + "] = " + obj[i]);
        }
      }
      // The session comes from the chart on this path, and it must be non-null because
      // getAttribute is called on it below.
      session = chart.getDynamicUpdateSession();
    }
    else
    {
      // first time through
      session = EmChartUtils.getServletRequest(context).getSession();

      // test adding JS method handler
      methodBody = "function myUpdateMethodTest(param) { alert('in myUpdateMethodTest with param=' + param); };\n";
      // Registers a JavaScript function by its body and name, with a third argument of "5", on
      // first render only.
      chart.setDynamicUpdateMethod(methodBody, "myUpdateMethodTest", "5");  
    }

    Date d1 = (Date)session.getAttribute("timeSeries1XAxisMin");
    Date d2 = null;

    // d2 is five hours after the session's x-axis minimum, for example 10:00 gives 15:00; when no
    // minimum is stored, d1 and d2 both stay null.
    if(d1!=null)
      d2 = new Date(d1.getTime() + (5*60*60*1000)); //5 hours later

    Date d3 = (Date)session.getAttribute("timeSeries1XAxisMax");

    // Only the third call in each cycle asks the chart to invoke its update method; the other two
    // calls switch it off.
    if(count==3)
    {
      chart.setCallDynamicUpdateMethod(true);
    }
    else
      chart.setCallDynamicUpdateMethod(false);

    // Each row holds a category, a timestamp, then four numbers; the same six categories repeat at
    // d1, d2 and d3, and the values never change between calls.
    Object[] row = new Object[18];

      row[0] = new Object[] {"system", d1, new Double(123), new Double(456), new Double(79), new Double(122)};
      row[1] = new Object[] {"temp", d1, new Double(223), new Double(46), new Double(83), new Double(422)};
      row[2] = new Object[] {"oem", d1, new Double(313), new Double(56), new Double(129), new Double(122)};
      row[3] = new Object[] {"app1", d1, new Double(212), new Double(222), new Double(329), new Double(322)};
      row[4] = new Object[] {"app2", d1, new Double(124), new Double(123), new Double(29), new Double(222)};
      row[5] = new Object[] {"app3", d1, new Double(55), new Double(422), new Double(123), new Double(122)};
      row[6] = new Object[] {"system", d2, new Double(123), new Double(456), new Double(79), new Double(122)};
      row[7] = new Object[] {"temp", d2, new Double(223), new Double(46), new Double(83), new Double(422)};
      row[8] = new Object[] {"oem", d2, new Double(313), new Double(56), new Double(129), new Double(122)};
      row[9] = new Object[] {"app1", d2, new Double(212), new Double(222), new Double(329), new Double(322)};
      row[10] = new Object[] {"app2", d2, new Double(124), new Double(123), new Double(29), new Double(222)};
      row[11] = new Object[] {"app3", d2, new Double(55), new Double(422), new Double(123), new Double(122)};
      row[12] = new Object[] {"system", d3, new Double(123), new Double(456), new Double(79), new Double(122)};
      row[13] = new Object[] {"temp", d3, new Double(223), new Double(46), new Double(83), new Double(422)};
      row[14] = new Object[] {"oem", d3, new Double(313), new Double(56), new Double(129), new Double(122)};
      row[15] = new Object[] {"app1", d3, new Double(212), new Double(222), new Double(329), new Double(322)};
      row[16] = new Object[] {"app2", d3, new Double(124), new Double(123), new Double(29), new Double(222)};
      row[17] = new Object[] {"app3", d3, new Double(55), new Double(422), new Double(123), new Double(122)};

      for (i=0; i<row.length; i++)
      {
        // This tests the array itself rather than its elements, so every row is added.
        if (row!=null)
          data.addElement(row[i]);
      }

      return data;
  }

  public static Vector getPieChartData(RenderingContext context, EmChartBean chart)
  {
    Vector data = new Vector();
    Object[] row = new Object[6];
    // Uses the same six categories and numbers as the time-series rows, without the timestamp
    // column.
    row[0] = new Object[] {"system", new Double(123), new Double(456), new Double(79), new Double(122)};
    row[1] = new Object[] {"temp", new Double(223), new Double(46), new Double(83), new Double(422)};
    row[2] = new Object[] {"oem", new Double(313), new Double(56), new Double(129), new Double(122)};
    row[3] = new Object[] {"app1", new Double(212), new Double(222), new Double(329), new Double(322)};
    row[4] = new Object[] {"app2", new Double(124), new Double(123), new Double(29), new Double(222)};
    row[5] = new Object[] {"app3", new Double(55), new Double(422), new Double(123), new Double(122)};

    for (int i = 0; i < row.length; i++) {
        if (row != null) {
          data.addElement(row[i]);
    }
  }
  return data;
 }

   public static DataObject getChartDataSource(RenderingContext rc,
                                   String namespaceURI, String name )
  {
    DictionaryData data = new DictionaryData();
    try 
    {
      // Called with a null context and chart, which getPieChartData ignores; column 0 becomes the
      // key, and columns 1 to 4 become series with fixed colors.
      SimpleChartDataSource ds = new SimpleChartDataSource(BoundDataSource.getPieChartData(null, null));
   
      ds.setKey(0, "Tablespace", "String");
      ds.addColumn(1, "Reads", "Number", Color.blue);
      ds.addColumn(2, "Writes", "Number", Color.green);
      ds.addColumn(3, "Waits", "Number", Color.red);
      ds.addColumn(4, "DooDahs", "Number", Color.yellow);

      data.put("pieChartDataSource", ds);
    } 
    catch (Exception e) 
    {
    }
  // If construction threw, this returns the empty dictionary without a pieChartDataSource entry.
  return data;
  }


}
