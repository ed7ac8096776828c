package oracle.sysman.emInternalSDK.ip.render.elem;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.chart.ChartDataSource;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.ip.IPUtils;
import oracle.sysman.eml.ip.render.elem.ElemUtil;
import oracle.sysman.resources.eml.ip.IPMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * ChartRenderBean Renders an IP Chart element to the client
 */
public class ChartRenderBean extends RenderBean 
{

  /**
   * A list to hold data for chart CSV
   */
  private ArrayList<ArrayList> charts = new ArrayList<ArrayList>();
  
  /** Hides the Save CSV button of the chart in print mode */
  private boolean m_printMode = false;
  
  public void setPrintMode(boolean printMode)
  {
      m_printMode = printMode;
  }
  
  public boolean isPrintMode()
  {
      return m_printMode;
  }
  
  public boolean isShowCSV()
  {
      return !m_printMode;
  }
  
  /**
   * This method returns script for Action SaveCSV.
   */
  public String getSaveCSV()
  {
      return "submitForm('previewForm',1,{'event':'"+getAdditionalKey()+"_"+"saveCSV"+"'});return false";
  }
  

  /**
   * This method is used to get tab separated String having content of CSV file.
   */
  protected void writeCSVFile(PrintWriter output)
  {

      if(output == null)
      {
          return;
      }
      
      // Both the label loop and the data loop below read m_columnDisplayData and charts, which are
      // filled only by getColumnData() and getChartDataSource(), so those must run before the CSV
      // export.
      if(charts == null && charts.size()<1)
      {
          return;
      }

      // Pie, bar and line charts are written row by row, in the same order and shape as the query
      // result. Time series charts are pivoted in the branch further down.
      if ("lineChart".equals(m_chartType) || "barChart".equals(m_chartType)
              || "pieChart".equals(m_chartType))
      {

          for (int i = 0; i < charts.size(); i++)
          {

              // for each chart get list
              ArrayList chart = charts.get(i);
              if (chart != null)
              {

                  // for each list get Object[] with chartData
                  double[] percentages = null;

                  // Index for subchart data in charts.
                  int pieDataIndex = 1;

                  for (int j = 0; j < chart.size(); j++)
                  {
                      Object[] row = (Object[]) chart.get(j);

                      if (row != null)
                      {

                          // The header line is written only once per chart, just before the first
                          // non-null row. Pie charts get no header because their display labels
                          // are empty.
                          if (j == 0)
                          {

                              // Write labels in CSV file for first row only
                              if (!("pieChart".equals(m_chartType)))
                              {
                                  for (int ind = 0; ind < m_columnDisplayData.size(); ind++)
                                  {
                                      HashMap col = (HashMap) m_columnDisplayData
                                              .get(ind);
                                      String entry = col
                                              .get(DISPLAY_LABEL_KEY).toString();

                                      // Since certain fields may contain commas, we will
                                      // wrap the "entry" in quotes
                                      entry = entry.replace("\"", "\"\"");
                                      output.print("\"" + entry + "\"");

                                      // \t is treated as delimiter, so we will have to
                                      // retain
                                      // it in order to separate fields easily
                                      output.print("\t");
                                  }

                                  // Go to next row for subsequent data
                                  output.println();
                              }
                              // for pie the data has to be modified
                              else
                              {

                                  // When the legend shows percentages, every slice value is
                                  // converted up front. For example, values 30 and 10 give a total
                                  // of 40, so the shares are 75.0 and 25.0.
                                  if ("percent".equals(m_pieValuesInLegend))
                                  {

                                      percentages = new double[chart.size()];
                                      double total = 0.0;

                                      // This loop covers every row of the chart, not only the
                                      // current one, because each share needs the grand total.
                                      for (int ind = 0; ind < chart.size(); ind++)
                                      {
                                          try
                                          {
                                              percentages[ind] = (new Double(String.valueOf(
                                                      ((Object[]) chart.get(ind))[pieDataIndex])))
                                                      .doubleValue();
                                          }
                                          catch (NumberFormatException e)
                                          {
                                              s_log
                                                      .debug(
                                                              "ChartRenderBean.writeCSVFile: unable to convert String to Double: "
                                                                      + e.toString(),
                                                              e);
                                              // we want to ignore
                                              // the the pie value
                                              // to be safe we
                                              // will exclude this
                                              // value by setting
                                              // its value to zero
                                              // instead.
                                              percentages[ind] = 0.0;

                                          }

                                          total += percentages[ind];
                                      }

                                      // If every value is zero or unparsable, the total is 0 and
                                      // every share comes out as NaN.
                                      for (int ind = 0; ind < percentages.length; ind++)
                                      {
                                          percentages[ind] = percentages[ind]
                                                  / total * 100;
                                      }
                                  }

                              }

                          }

                          // Write data in CSV file
                          // Traverse through the row and add each cell data in CSV
                          // file by
                          // separating each cell data by tab

                          for (int k = 0; k < row.length; k++)
                          {
                              if (row[k] != null)
                              {

                                  String entry;
                                  // if this is a pie chart and we need to display the
                                  // percentages only then replace
                                  // the label by the percentages :
                                  if ("percent".equals(m_pieValuesInLegend)
                                          && k == pieDataIndex)
                                  {
                                      // percentages is indexed by row position j, which matches
                                      // the order in which the shares were computed above.
                                      entry = Double.toString(percentages[j]);
                                  }
                                  else
                                  {
                                      entry = row[k].toString();
                                  }

                                  // Since certain fields may contain
                                  // commas,
                                  // we will wrap the "entry" in quotes

                                  entry = entry.replace("\"", "\"\"");

                                  // If any cell data is null we will ignore
                                  // and
                                  // the output will contain nothing in
                                  // between
                                  if ((k + 1) == row.length) // if its last
                                  // column
                                  {
                                      output.println("\"" + entry + "\"");
                                  }
                                  else
                                  {
                                      // \t is treated as delimiter, so we
                                      // will
                                      // have to retain it in order to
                                      // separate
                                      // fields easily
                                      output.print("\"" + entry + "\"" + "\t");
                                  }

                              }
                              else if ((k + 1) == row.length)
                              {
                                  // If we didn't print anything for the last column,
                                  // we need to do a println explicitly, to get the line
                                  // numbers of the actual table to match the CSV file.
                                  output.println();
                              }
                          }

                      }

                  }
              }

          }

      }
      else if ("timeSeriesChart".equals(m_chartType)
              || "timeSeriesBarChart".equals(m_chartType))
      {

          // Each time series chart is pivoted into a grid, with one line per distinct timestamp
          // and one column per distinct key. For example, rows (A,t1,5) and (B,t1,7) become the
          // header TIMESTAMP, A, B and the line t1, 5, 7.
          for (int i = 0; i < charts.size(); i++)
          {

              // for each chart get list
              ArrayList chart = charts.get(i);
              if (chart != null)
              {

                  // for each list get Object[] with chartData
                  // Lists to hold different values present in the column which are
                  // stored in metaData.
                  ArrayList keys = new ArrayList();
                  ArrayList dates = new ArrayList();

                  // map to store data column wise i.e. according to keys and dates
                  HashMap dataMap = new HashMap();

                  // These positions match the column order that processColumnData assumes for time
                  // series: key first, then time, then value.
                  int keyIndex = 0;
                  int dateIndex = 1;
                  int dataIndex = 2;
                  for (int j = 0; j < chart.size(); j++)
                  {

                      Object[] row = (Object[]) chart.get(j);
                      if (row != null)
                      {
                          String key = row[keyIndex].toString();
                          String date = "";
                          String data = row[dataIndex].toString();

                          // If the cast or the formatting fails, the date stays "" and the row is
                          // grouped under an empty timestamp.
                          try
                          {
                              Date tempDate = (Date) row[dateIndex];
                              // Convert Date into User's locale
                              SimpleDateFormat tempDtFmt = new SimpleDateFormat(
                                      m_defLocaleDateFmt, m_locale);
                              date = tempDtFmt.format(tempDate);
                          }
                          catch (Exception exception)
                          {
                              s_log.error(exception);
                          }
                      
                          // The keys and dates lists keep the order of first appearance, which
                          // fixes the column and line order in the output. Checking with contains
                          // makes each insert linear in the list size.
                          if (!keys.contains(key))
                          {
                              keys.add(key);
                          }

                          if (!dates.contains(date))
                          {
                              dates.add(date);
                          }

                          // Map will contain data, Key and Date values
                          dataMap.put(key + "," + date, data);
                      }

                  }

                  for (int j = 0; j < dates.size(); j++)
                  {

                      // The TIMESTAMP label and the key names are printed while the first date is
                      // processed, so the header is complete before the first data line.
                      if (j == 0)
                      {
                          output.print("\"" + m_rb.getString("TIMESTAMP") + "\""
                                  + "\t");
                      }

                      String sRow = "";
                      sRow = "\"" + dates.get(j) + "\"" + "\t";

                      for (int k = 0; k < keys.size(); k++)
                      {

                          // If this is first row, print first Key value
                          if (j == 0)
                          {
                              String entry = keys.get(k).toString();
                              entry = entry.replace("\"", "\"\"");
                              output.print("\"" + entry + "\"" + "\t");
                          }

                          if (dataMap.get(keys.get(k) + "," + dates.get(j)) != null)
                          {
                              String entry = dataMap.get(keys.get(k) + "," + dates.get(j)).toString();
                              entry = entry.replace("\"", "\"\"");
                              sRow = sRow + "\"" + entry + "\"" + "\t";
                          }
                          else
                          {
                              // A missing key and date combination is written as an empty quoted
                              // cell, so the columns stay aligned.
                              sRow = sRow + "\"\"\t";
                          }

                      }

                      // The newline is printed before each data line, not after it. This ends the
                      // header line, and it leaves the last data line without a trailing newline.
                      output.println();
                      output.print(sRow);
                  }

              }

          }

      }
  
}
  

  /**
   * Constructor
   */
  public ChartRenderBean(HttpServletRequest request)
  {
    // The message bundle is resolved once from the constructing request's locale and is used later
    // for labels and error texts.
    m_rb = NLSUtil.getBundle (IPMsg.class.getName(), request);
  }

  /**
   * Called by an IPRenderer (IP Manager) to store element data for future rendering
   * of printer friendly or formatted pages after the refresh page times out
   */
  public Serializable getDataToStore()
  {
    return m_elemData;
  }
  
  /**
   * Called by an IPRenderer (IP Manager) to load element data for rendering
   * of printer friendly or formatted pages after the refresh page times out
   */  
  public void setDataFromStore(Object obj, String savingOMSTimezone)
  {
    // Anything that is not a HashMap is ignored, and the previous data is kept.
    if (obj instanceof HashMap)
    {
      m_elemData = (HashMap)obj;
      ArrayList chartData = (ArrayList) m_elemData.get(CHART_DATA);
      // Dates are normalized in place against the timezone of the server that saved them. This
      // changes the stored rows themselves.
      for(int row = 0 ; row < chartData.size() ; row++)
      {
        Object objects[] = (Object[]) chartData.get(row);
        for(int col = 0; col < objects.length ; col++)
        {
          if (objects[col] instanceof Date)
          {
            objects[col] = IPUtils.normalizeDate((Date)objects[col],savingOMSTimezone);
          }            
        }
      }
    }
  }

  /**
   * setParameters
   * Takes a hashMap and using known keys, sets appropriate member variables
   *   @param servletContext
   *   @param request
   *   @param parameters
   */
  public void setParameters(ServletContext servletContext,
                            HttpServletRequest request,
                            HashMap parameters)
  {
    String s = null;
    s = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.chartType");
    if (s != null)
    {
      setChartType(s);
    }

    s = (String) parameters.get("oracle.sysman.eml.ip.render.elem.sqlStatement");
    if (s != null)
    {
      setSqlStatement(s);
    }
    
    s = (String) parameters.get("oracle.sysman.eml.ip.render.elem.NamedSqlStatement");
    if (s != null)
    {
      setSqlNamedStatementName(s);
    }

    // Any value other than "true" (case-insensitive), including no value at all, selects plain
    // SQL.
    if (parameters.get("oracle.sysman.eml.ip.render.elem.sqlStatementIsPlSql") != null
        && "true".equalsIgnoreCase((String) parameters.get("oracle.sysman.eml.ip.render.elem.sqlStatementIsPlSql")))
    {
      setSqlStatementType("sqlStatementTypePLSQL");
    }
    else
    {
      setSqlStatementType("sqlStatementTypeSQL");
    }

    s = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.height");
    if (s != null)
    {
      setHeight(s);
    }

    s = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.legendPosition");
    if (s != null)
    {
      setLegendPosition(s);
    }

    s = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.width");
    if (s != null)
    {
      setWidth(s);
    }

    s = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.fill");
    if (s != null)
    {
      setFill(s);
    }
    
    s = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.stacked");
    if (s != null)
    {
      setStacked(s);
    }
    
    s = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.pieValuesInLegend");
    if (s != null)
    {
      setPieValuesInLegend(s);
    }    

    // The named statement is resolved only when both the context and the request are present. The
    // deprecated overload therefore never sets it.
    if (servletContext != null && request != null)
    {
      // Retrieve the named SQL statement
      m_sqlNamedStatementValue = ElemUtil.getNamedSqlStatementValue(
          servletContext,
          request,
          m_sqlNamedStatementName);
    }
    
  }
  
  /**
   * @deprecated
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public void setParameters(HashMap parameters)
  {
    setParameters(null, null, parameters);
  }

  /**
   * Returns the query to run for this chart.
   *
   * @return the SQL statement, or the named SQL statement if none is set
   */
  protected String getQueryString(ServletContext servletContext,
                                  HttpServletRequest request,
                                  HashMap parameters,
                                  IPTarget[] targets)
  {
    // An explicit SQL statement takes precedence over the named statement value. The return is
    // null when neither is set.
    return getSqlStatement();
  }
  
  /**
   * Sets an error string and returns false if any of the required parameters were not passed in
   *   @return true if parameters are valid, false if not
   */
  protected boolean validateParameters(ServletContext servletContext,
                                       HttpServletRequest request,
                                       HashMap parameters,
                                       IPTarget[] targets)
  {
    String query = getQueryString(servletContext, request, parameters, targets);
    if ( query == null)
    {
      setErrorWithString(request, m_rb.getString("CHART_MISSING_SQL"), "info");
      return false;
    }

    return true;
  }

  /**
   * getConnection - return a JDBC connection
   */
  protected Connection getConnection(ServletContext servletContext,
                                     HttpServletRequest request) throws SQLException
  {
    Connection conn = null;
    ConnectionService connSrv = null;
    connSrv = (ConnectionService)
                 ServiceUtil.getService(servletContext, ConnectionService.class.getName());
    // The connection is taken from the ConnectionService registered on the servlet context.
    conn = connSrv.getConnection(request);

    conn = ElemUtil.setE2EMetricsForReport(servletContext, request, conn);

    return conn;
  }

  /**
   * getStatement - return a JDBC prepared statement
   */
  protected PreparedStatement getStatement(Connection conn,
                                           HashMap parameters,
                                           IPTarget[] targets,
                                           String query) throws SQLException
  {
    PreparedStatement stmt =
      ElemUtil.getStatementWithTargetBinding(m_locale, m_dlfLocale,
                                             conn,
                                             parameters, 
                                             targets,  query);

    return stmt;
  }

  /**
   * getResultSet() - returns the result set the base element will use to display
   */
  protected ResultSet getResultSet(Connection conn, PreparedStatement stmt) throws SQLException
  {
    ResultSet rs = null;
    // A PL/SQL call must return its rows as a ref cursor in OUT parameter 1. A plain query is
    // executed directly.
    if (stmt instanceof OracleCallableStatement)
    {
      stmt.execute();
      rs = ((OracleCallableStatement) stmt).getCursor(1);
    }
    else
    {
      rs = stmt.executeQuery();
    }
    return rs;
  }

  /**
   * Returns array of targets
   */
  protected IPTarget[] getTargets()
  {
    return m_targets;
  }
 
  /**
   * Formats the result set for display
   */
  protected ArrayList processResultSet(HttpServletRequest request,
                                      ResultSet result,
                                      ArrayList columnData,
                                      HashMap parameters) throws SQLException
  {
    ArrayList chartData = new ArrayList();
    long numRows =0;
    // Because result.next() is evaluated before the row limit, the cursor is advanced once more
    // after the limit has been reached.
    while( result.next()
          && numRows < getMaxNumberOfRowsAllowed() )
    {
      numRows = numRows + 1;
      Object objects[] = new Object[columnData.size()];
      chartData.add(objects);
      for(int col = 0; col < columnData.size(); col++)
      {
        Object obj = null;

        HashMap colMap = (HashMap) columnData.get(col);
        String type = (String) colMap.get("type");
        // Date and timestamp columns are kept as Date objects
        
        if (type.equals("DATE") || type.startsWith("TIMESTAMP"))
        {
          // DATE and TIMESTAMP* columns are kept as Date so that the chart can scale time. All
          // other columns are read as strings.
          Timestamp ts = result.getTimestamp(col + 1);
          Date dt = (ts == null) ? null : new Date(ts.getTime());
          obj = dt;
          // Timezone adjustment is applied only when there is exactly one target and adjustTimes
          // was requested, because a single target timezone is needed.
          if ( (obj != null) && (m_targets != null) && (m_targets.length == 1) && isAdjustTZ() ) 
          {
            String targetTZ = m_targets[0].getTZ();
            String elementTZ = ElemUtil.getElementTimeZone(parameters);
            obj = IPUtils.adjustDateToTimezone((Date) obj, targetTZ, elementTZ);
          }
        }
        else 
        {
          obj = result.getString(col + 1);
        }
        objects[col] = obj;
      }//end-for
    }//end-while
    // The flag is also set when the result holds exactly the maximum number of rows, because the
    // row count alone cannot tell that apart from truncation.
    if(numRows >= getMaxNumberOfRowsAllowed())
    {
       m_maxRowsMessageRendered = true;
    }     
    else 
       m_maxRowsMessageRendered = false;
    return chartData;
  }
  
  public boolean getMaxRowsMessageRendered()
  {
    return m_maxRowsMessageRendered;
  }
 
  public void setMaxRowsMessageRendered(boolean maxRowsMessageRendered)
  {
    m_maxRowsMessageRendered = maxRowsMessageRendered;
  }
  
  /** Creates a HashMap of column metadata.  Used by the JSP to eval in Jstl tags in rendering the data. */
  protected ArrayList processColumnData(ResultSetMetaData rsmd) throws SQLException
  {
    return processColumnData(null, rsmd);
  }
  
  /** Creates a HashMap of column metadata.  Used by the JSP to eval in Jstl tags in rendering the data. */
  protected ArrayList processColumnData(Connection conn, ResultSetMetaData rsmd) throws SQLException
  {
    ArrayList columnData = new ArrayList();

    for(int i = 0; i < rsmd.getColumnCount(); i++)
    {
      HashMap col = new HashMap();

      String colType = rsmd.getColumnTypeName(i + 1);
      String colLabel = rsmd.getColumnLabel(i + 1);

      col.put("type", colType);
      col.put(COLUMN_LABEL_KEY, colLabel);

      // Column 0 is always marked as the key column.
      if(i == 0)
      {
        col.put(IS_KEY_KEY, "true");
      }
      else
      {
        col.put(IS_KEY_KEY, "false");
      }

      // For time series charts, column 1 is marked as the time axis.
      if((i == 1) && (getChartType().equals("timeSeriesChart") || 
                      getChartType().equals("timeSeriesBarChart")))
      {
        col.put(IS_TIME_COLUMN_KEY, "true");
      }
      else
      {
        col.put(IS_TIME_COLUMN_KEY, "false");
      }
      
      col.put(SOURCE_INDEX_KEY, "" + i);

      col.put(IS_SUBCHART_KEY, "false");
      
      // The subchart index is parsed from a string. An unparsable or out-of-range value leaves
      // every column unmarked.
      if(getSubchartColumnIndex() != null)
      {
        try
        {
          int colIndex = Integer.parseInt(this.getSubchartColumnIndex());
          if(colIndex == i)
          {
            col.put(IS_SUBCHART_KEY, "true");
          }
        }
        catch(Exception e)
        {
          // an unparsable index marks no column as subchart
        }
      }
        
      // display label is kept separate from the column label
      if(getChartType().equals("barChart") || getChartType().equals("lineChart"))
      {
        String colName = rsmd.getColumnName(i + 1);
        col.put(DISPLAY_LABEL_KEY, colName);
      }
      else
      {
        // other chart types have no display label
        col.put(DISPLAY_LABEL_KEY, "");
      }

      columnData.add(col);
    }
    return columnData;
  }

  /**
   * Runs the chart query, or uses the cached data, and initializes the fields used for rendering.
   */
  public void prepareData(ServletContext servletContext, 
                          HttpServletRequest request,
                          IPTarget[] targets,
                          HashMap parameters)
  {
    m_locale = NLSUtil.getClientLocale(request);
    m_dlfLocale = NLSUtil.getClientLocale(request, 1);

    // Check whether the request is to regenerate the data so that the cached data might not be used.
    // If "ip_nocache" is passed, regenerate the data
    boolean generate = false;
    // Passing ip_nocache forces the query to rerun even when cached data exists.
    if (request.getParameter("ip_nocache") != null)
    {
      generate = true;
    }
    // Clear the previous "m_initted" initialization if it's gona be generated last, otherwise
    // the newly generated data can not be viewed.
    if (generate)
    {
      m_initted = false;
    }
    
    //don't run the query if we came from cache
    if (m_elemData!=null && !generate) 
    {
      initFields(servletContext, request, parameters, m_elemData);
      return;
    }
    
    m_targets = targets;

    // Validate paramaters
    if (!validateParameters(servletContext, request, parameters, targets))
    {
      return;
    }

    // Get query
    String query = getQueryString(servletContext, request, parameters, targets);
    // validateParameters already rejects a null query, so this branch is reached only if
    // getQueryString returns different results on the two calls.
    if ( query == null)
    {
      ResourceBundle rb = NLSUtil.getBundle (IPMsg.class.getName(), request);
      setErrorWithString(request,
              rb.getString("CHART_MISSING_SQL"), "info");
      return;
    }
    
    // Only the presence of the adjustTimes key matters here; its value is never read. Once set,
    // the flag stays on for this bean.
    if (parameters.get("oracle.sysman.eml.ip.render.elem.adjustTimes") != null)
    {
        setIsAdjustTZ();
    }
    
    ConnectionService connSrv = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    ArrayList chartData = null;
    ArrayList columnData = null;
    
        
    try 
    {
      conn = getConnection(servletContext, request);

      stmt = getStatement(conn, parameters, targets, query);

      result = getResultSet(conn, stmt);
      ResultSetMetaData rsmd = result.getMetaData();

      columnData = processColumnData(conn, rsmd);
      chartData = processResultSet(request, result, columnData, parameters);

      // Rows and column metadata are stored together so that getDataToStore can hand them back as
      // one Serializable map.
      m_elemData = new HashMap(2);
      m_elemData.put(CHART_DATA, chartData);
      m_elemData.put(COLUMNS, columnData);
    } 
    catch(SQLException e)
    {
      setErrorWithException(request, e, "error");
      logPrepareDataQueryException(query, e);
    }
    catch (Exception e)
    {
      setErrorWithException(request, e, "error");
    }
    finally
    {
      // The connection, statement and result set are released on every path, including failures.
      closeConnection(conn, stmt, result);
    }
   
    if (m_elemData != null)
    {
      initFields(servletContext, request, parameters, m_elemData);    
    }
  }

  /**
   * Sets the error message on this control, logging the exception with a proper log message.
   * @param request the request being executed (needed for NLS lookup)
   * @param e the exception
   * @param messageType the message type
   */
  @Override
  public void setErrorWithException(HttpServletRequest request, Exception e, String messageType)
  {
    // Users see only a generic message. The exception text goes to the log.
    ResourceBundle rb = NLSUtil.getBundle (IPMsg.class.getName(), request);
    String errMsgForLog = MessageFormat.format(rb.getString("ERR_RENDERING_ELEMENT_EXCEPTION"), e.getMessage());
    s_log.error(errMsgForLog);
    setShowError(true);
    String errMsg = rb.getString("ERR_DETAIL_LOGGED");
    setErrorMessage(errMsg);
    setErrorMessageTitle(rb.getString("ERR_OCCUR"));
    setMessageType(messageType);
  }

  /**
   * Logs the exception thrown when running the query for prepareData().
   */
  public void logPrepareDataQueryException(String query, Exception e)
  {
     String errMsg = "SQL Error Executing Query - " + query
            + " - Exception message: " + e.getMessage();
    s_log.error(errMsg);
  }

  /**
   * Clean up code for prepareData
   */
  protected void closeConnection(Connection conn,
                              PreparedStatement stmt,
                              ResultSet result)
  {
    JDBCUtil.close(conn, stmt, result);
  }

  protected String getAnnotationMessage(HttpServletRequest request, HashMap parameters)
  {
    String msgid = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.annotationMessageMsgid");

    return ElemUtil.getStringFromBundle(m_paramResourceBundle, msgid, null);
  }

  /**
  *  Initializes non serializable member fields
  *   @param servletContext
   *  @param data HashMap data from cache of query results
  **/
  private void initFields(ServletContext servletContext, 
                          HttpServletRequest request,
                          HashMap parameters,                          
                          Object data)
  {
    HashMap elemData = (HashMap) data;
    if (data != null)
    {
      m_chartData = (ArrayList) elemData.get(CHART_DATA);
      m_columnData = (ArrayList) elemData.get(COLUMNS);
    }

    // Everything below runs once per bean until m_initted is cleared by an ip_nocache request.
    if (m_initted == false)
    {
      m_initted = true;
      m_chartDisplayData = null;

      // Axis bounds are pinned only for time series bar charts with 1 to
      // ALIGN_WHOLE_AXIS_MIN_POINTS rows. The rows are assumed to be in time order, because the
      // first and last rows give the range.
      if ("timeSeriesBarChart".equals(m_chartType)
          && m_chartData != null 
          && m_chartData.size() > 0 
          && m_chartData.size() <= ALIGN_WHOLE_AXIS_MIN_POINTS)
      {
        Object[] firstRow = (Object[]) m_chartData.get(0);
        Object[] lastRow = (Object[]) m_chartData.get(m_chartData.size() - 1);

        int dateColumn = 1;

        if (firstRow[dateColumn] instanceof Date)
        {
          m_xAxisMin = (Date) firstRow[dateColumn];
        }

        if (lastRow[dateColumn] instanceof Date)
        {
          m_xAxisMax = (Date) lastRow[dateColumn];
        }

        if (m_xAxisMin != null && m_xAxisMax != null)
        {
          m_timeLabelAlignment = "wholeXAxis";
        
          int numKeys = 1;
          HashSet hashSet = new HashSet();
          for (int i = 0; i < m_chartData.size(); i++)
          {
            Object[] curRow = (Object[]) m_chartData.get(i);
            hashSet.add(curRow[0]);
          }
          numKeys = hashSet.size();

          // The end of the axis is widened by one minute per distinct key so that grouped bars
          // fit. For example, 3 keys add 180000 ms.
          if (numKeys > 1)
          {
            m_xAxisMax = new Date(m_xAxisMax.getTime() + 60000 * numKeys);
          }
          else if (m_xAxisMin.getTime() == m_xAxisMax.getTime())
          {
            m_xAxisMin = new Date(m_xAxisMin.getTime() - 60000);
          }
        }
      }

      String rbName = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.resourceBundle");

      try
      {
        // Explicit xAxisMinDate and xAxisMaxDate parameters override the bounds computed above.
        // They are accepted as a Date or as epoch milliseconds in a string.
        Object obj = parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.xAxisMinDate");
        if (obj != null)
        {
          if (obj instanceof Date)
          {
            m_xAxisMin = (Date) obj;
          }
          else
          {
            if (obj instanceof String)
            {
              long l = Long.parseLong((String) obj);
              m_xAxisMin = new Date(l);
            }
          }
        }

        obj = parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.xAxisMaxDate");
        if (obj != null)
        {
          if (obj instanceof Date)
          {
            m_xAxisMax = (Date) obj;
          }
          else
          {
            if (obj instanceof String)
            {
              long l = Long.parseLong((String) obj);
              m_xAxisMax = new Date(l);
            }
          }
        }

      }
      catch (Exception e)
      {
        s_log.error(e);
      }

      m_subchartColumnIndex = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.subchartColumnIndex");

      if (parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.pieShowSlicePercentLabels") != null)
      {
        m_showSlicePercentLabels = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.pieShowSlicePercentLabels");
      }

      if (parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.pieValuesInLegend") != null)
      {
        m_pieValuesInLegend = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.pieValuesInLegend");
      }

      // Key translation is enabled only by the exact string "true". It is never switched back off
      // within the same bean.
      if (parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.translateKeyValues") != null
          && parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.translateKeyValues").equals("true"))
      {
        m_translateKeyValues = true;
      }
      
      // If none provided, it will default to m_defLocaleDateFmt 
      if (parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.barChartConvertDateStringLocale") != null)
      {
          m_barChartConvertDateStringLocale =
             (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.barChartConvertDateStringLocale");
      }
      else
      {
          m_barChartConvertDateStringLocale = null; 
      }  

      m_yAxisLabel = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.yAxisLabel");

      if (rbName != null)
      {
        try
        {
          m_paramResourceBundle = NLSUtil.getBundle(rbName, request);

          // The y-axis label parameter is treated as a bundle key. If the lookup fails, the raw
          // key is shown.
          if (m_yAxisLabel != null && m_paramResourceBundle != null)
          {
            String s = m_paramResourceBundle.getString(m_yAxisLabel);
            if (s != null)
            {
              m_yAxisLabel = s;
            }
          }
        }
        catch (Exception e)
        {
          // if we cant find the string, just use the key, dont make the user see an error
        }
      }

      m_annotationMessage = getAnnotationMessage(request, parameters);
      m_annotationStyle = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.annotationMessageStyle");
      m_visualOrientation = (String) parameters.get("oracle.sysman.eml.ip.render.elem.ChartParamController.visualOrientation");

    }
  }

  /**
   * Chart SQL Options
   */

  public String getSqlStatement()
  {
    if (m_sqlStatement != null)
    {
      return m_sqlStatement;
    }
    else
    {
      return getSqlNamedStatementValue();
    }

  }

  public void setSqlStatement(String sqlStatement)
  {
    m_sqlStatement = sqlStatement;
  }

  public String getSqlStatementType()
  {
    return m_sqlStatementType;
  }

  public void setSqlStatementType(String sqlStatementType)
  {
    m_sqlStatementType = sqlStatementType;
  }

  public void setSqlNamedStatementName(String value)
  {
    m_sqlNamedStatementName = value;
  }

  public String getSqlNamedStatementValue()
  {
    return m_sqlNamedStatementValue;
  }
  /**
   * Chart Options
   * @return String
   */
  public String getAdditionalKey()
  {
    return m_additionalKey;
  }

  public void setAdditionalKey(String additionalKey)
  {
    this.m_additionalKey = additionalKey;
  }

  public String getTitle()
  {
    return m_title;
  }

  public void setTitle(String title)
  {
    m_title = title;
  }

  public String getChartType()
  {
    return m_chartType;
  }

  public void setChartType(String chartType)
  {
    m_chartType = chartType;
  }

  /**
   * Size Options
   */

  public void setHeight(String height)
  {
    m_height = height;
  }

  public String getHeight()
  {
    return m_height;
  }

  public void setWidth(String width)
  {
    m_width = width;
  }

  public String getWidth()
  {
    return m_width;
  }

  /**
   * Legend Options
   */

  public void setLegendPosition(String legendPosition)
  {
    m_legendPosition = legendPosition;
  }

  public String getLegendPosition()
  {
    return m_legendPosition;
  }

  /**
   * Style Options
   */

  public void setFill(String fill)
  {
    m_fill = fill;
  }

  public String getFill()
  {
    return m_fill;
  }
  
  public void setStacked(String stacked)
  {
    m_stacked = stacked;
  }
  
  public String getStacked()
  {
    return m_stacked;
  }


  /**
   * Returns the ChartDataSource for displaying the chart
   * @return a ChartDataSource or null
   */
  public ChartDataSource getChartDataSource()
  {
    // The data source is built once and then cached. Later calls return the same object.
    if (m_chartDisplayData == null)
    {
      ArrayList rows = null;
      
      // Translate the key values when a resource bundle is given and translation is requested
      if (m_paramResourceBundle != null && m_translateKeyValues && m_chartData != null)
      {
        rows = new ArrayList();
        for (int i = 0; i < m_chartData.size(); i++)
        {
          Object origRow[] = (Object[]) m_chartData.get(i);
          String val = null;
          Date valDate = null;
          // Only the key in column 0 is translated, or formatted if it is a Date. The other
          // columns are copied unchanged.
          Object origObj = origRow[0];
          try
          {
            if (origObj instanceof String)
            {
              val = (String) origObj;
              val = m_paramResourceBundle.getString(val);
            }
            else if (origObj instanceof Date)
            {
              valDate = (Date) origObj;

              // bar charts use the barChartConvertDateStringLocale pattern when it is set
              String dateFmtPattern = m_defLocaleDateFmt;
              // The barChartConvertDateStringLocale pattern applies only to bar charts and only
              // when it is non-blank. Otherwise the default format is used.
              if (null != m_barChartConvertDateStringLocale
                  && m_barChartConvertDateStringLocale.trim().length() > 0
                  && "barChart".equals(m_chartType))
              {
                dateFmtPattern = m_barChartConvertDateStringLocale;
              }

              try
              {
                // Convert Date into User's locale
                SimpleDateFormat tempDtFmt = new SimpleDateFormat(dateFmtPattern,
                                                                  m_locale);
                val = tempDtFmt.format(valDate);
              }
              catch (Exception exception)
              {
                s_log.error(exception);
                throw exception;
              }
            }

            Object[] newRow = new Object[origRow.length];
            for (int icol = 0; icol < origRow.length; icol++)
            {
              newRow[icol] = origRow[icol];
            }
            newRow[0] = val;
            rows.add(newRow);
          }
          catch (Exception e)
          {
            // If translating or formatting a key fails, the original row is kept, so no row is
            // ever dropped.
            rows.add(m_chartData.get(i));
          }
        }
      }
      else
      {
        rows = m_chartData;
      }

      try
      {
        // Keep the rows for the CSV export
        charts.clear();
        charts.add(0, rows);
        m_chartDisplayData = new SimpleChartDataSource(rows);
      }
      catch (Exception e)
      {
        s_log.error(e);
      }
    }
    return m_chartDisplayData;
  }

  /**
   * Returns metadata about the columns returned from the query, one HashMap
   * per column, with display labels translated when a resource bundle is set.
   */
  public ArrayList getColumnData()
  {
    // Built once. Translated labels go into a copied map, so m_columnData keeps the untranslated
    // labels.
    if (m_columnDisplayData == null)
    {
      m_columnDisplayData = new ArrayList();
      if (m_paramResourceBundle != null)
      {
        for (int i = 0; i < m_columnData.size(); i++)
        {
          HashMap col = (HashMap) m_columnData.get(i);
          String s = (String) col.get(DISPLAY_LABEL_KEY);
          if (s != null)
          {
            try
            {
              String sTrans = m_paramResourceBundle.getString(s);
              if (sTrans != null)
              {
                col = new HashMap(col);
                col.put(DISPLAY_LABEL_KEY, sTrans);
              }
            }
            catch (Exception e)
            {
            }
          }
          m_columnDisplayData.add(col);
        }
      }
      else
      {
        m_columnDisplayData = m_columnData;
      }
    }
    return m_columnDisplayData;
  }

  public ArrayList getChartTypeChoiceList()
  {
    ArrayList list = new ArrayList();

    // The labels and m_chartTypeValues must stay in the same order and have the same length,
    // because they are paired by index.
    String al[] = getChartTypeStrings();
    String alv[] = m_chartTypeValues;

    for (int i = 0; i < al.length; i++)
    {
      String str = al[i];
      String val = alv[i];

      HashMap row = new HashMap();
      row.put(TEXT_KEY, str);
      row.put(VAL_KEY, val);

      list.add(row);
    }
    return list;
  }

  private String[] getChartTypeStrings()
  {
    String[] strings = new String[5];
    int i = 0;

    strings[i] = m_rb.getString("PIE_CHART");
    i++;

    strings[i] = m_rb.getString("BAR_CHART");
    i++;

    strings[i] = m_rb.getString("LINE_CHART");
    i++;

    strings[i] = m_rb.getString("TIMESERIES_CHART");
    i++;

    strings[i] = m_rb.getString("TIMESERIESBAR_CHART");
    i++;

    return strings;
  }

  /**
   * Sets the max number of rows that the element can display.
   * @param l the maximum number of rows to display
   */
  public void setMaxNumberOfRowsAllowed(long l)
  {
    m_maxRowsAllowed = l;
  }

  /**
   * Returns the total number of rows allowed by this element
   *
   * @return the total number of rows allowable
   */
  public long getMaxNumberOfRowsAllowed()
  {
    return m_maxRowsAllowed;
  }

  public String getYAxisLabel()
  {
    return getyAxisLabel();
  }

  public String getyAxisLabel()
  {
    return m_yAxisLabel;
  }

  public Date getXaxisMin()
  {
    return m_xAxisMin;
  }

  public Date getXaxisMax()
  {
    return m_xAxisMax;
  }

  public String getShowSlicePercentLabels()
  {
    return m_showSlicePercentLabels;
  }

  public String getPieValuesInLegend()
  {
    return m_pieValuesInLegend;
  }

  public void setPieValuesInLegend(String s)
  {
    m_pieValuesInLegend = s;
  }

  public String getShadowEffect()
  {
    if ("pieChart".equals(m_chartType))
      return "3d";

    return "none";
  }

  public String getAnnotationMessage()
  {
    return m_annotationMessage;
  }

  public String getAnnotationStyle()
  {
    if (m_annotationStyle == null)
    {
      return "OraTipText";
    }
    return m_annotationStyle;
  }

  public Boolean getRenderAnnotation()
  {
    if (m_annotationMessage != null)
    {
      return Boolean.TRUE;
    }
    return Boolean.FALSE;
  }

  public String getVisualOrientation()
  {
    // defaults to vertical,unless m_visualOrientation is explicitly set to horizontal
    if (!"horizontal".equals(m_visualOrientation))
      return "vertical";

    return "horizontal";
  }
  
   public String getTimeLabelAlignment() { return m_timeLabelAlignment; }
  
  private boolean isAdjustTZ()
  {
      return m_isAdjustTZ;
  }
  
  private void setIsAdjustTZ()
  {
      m_isAdjustTZ = true;
  }

  public String getSubchartColumnIndex()
  {
    return m_subchartColumnIndex;
  }
  
  public String getNumEditRows()
  {
    // The edit box height is the number of lines in the SQL statement, clamped to 8..30. For
    // example, a 40-line statement gives 30, and no statement gives 8.
    int numRows = 8;
    String s = getSqlStatement();
    if (s != null)
    {
      String sarray[] = s.split("\n");
      if (sarray != null)
      {
        numRows = sarray.length;
      }
      if (numRows < 8)
        numRows = 8;
      else if (numRows > 30)
      {
        numRows = 30;
      }
    }
    
    return "" + numRows;
  }
  
  private static Category s_log = Category.getInstance(ChartRenderBean.class);

  private HashMap m_elemData = null;
  
  private IPTarget [] m_targets = null;

  private String m_chartType = "pieChart";

  private String m_title = null;

  private String m_additionalKey = null;

  private String m_width = "400";

  private String m_height = "200";

  private String m_legendPosition = "east";

  private String m_sqlStatement = null;

  private String m_sqlStatementType = "sqlStatementTypeSQL";

  private String m_sqlNamedStatementName = null;

  private String m_sqlNamedStatementValue = null;

  private String m_fill = "none";

  private String m_stacked = "false";
  
  private ArrayList m_columnData = new ArrayList();

  // m_columnDisplayData used for rendering JSP page
  private ArrayList m_columnDisplayData = null;
  
  private ArrayList m_chartData = null;

  private boolean m_initted = false;

  /**
   * This is the default row limit for processResultSet when setMaxNumberOfRowsAllowed is not
   * called.
   */
  private long m_maxRowsAllowed = 10000;

  private String m_yAxisLabel = null;

  private ResourceBundle m_paramResourceBundle = null;
  
  private Locale m_locale = null;
  private Locale m_dlfLocale = null;

  private Date m_xAxisMin = null;

  private Date m_xAxisMax = null;

  private String m_subchartColumnIndex = null;

  private String m_showSlicePercentLabels = "false";

  private String m_pieValuesInLegend = "value";
  
  //translateKeyValues
  private boolean m_translateKeyValues = false;
  
  private ChartDataSource m_chartDisplayData = null;
  
  private boolean m_isAdjustTZ = false;

  private String m_annotationMessage = null;
  private String m_annotationStyle = null;
  private String m_visualOrientation = null;
  private String m_timeLabelAlignment = null;

  private static final String TEXT_KEY = "text";

  private static final String VAL_KEY = "val";
  
  private static final String TYPE_KEY = "type";
  
  public static final String COLUMN_LABEL_KEY = "columnLabel";

  public static final String IS_KEY_KEY = "isKey";

  public static final String IS_TIME_COLUMN_KEY = "isTimeColumn";

  public static final String SOURCE_INDEX_KEY = "sourceIndex";

  public static final String DISPLAY_LABEL_KEY = "displayLabel";

  private static final String IS_SUBCHART_KEY = "isSubchart";
  
  private static final String[] m_chartTypeValues = new String[] {
    "pieChart",
    "barChart",
    "lineChart",
    "timeSeriesChart",
    "timeSeriesBarChart"};

  private ResourceBundle m_rb = null;
  
  private static final String CHART_DATA = "DATA";
  
  private static final String COLUMNS = "COLUMNS";
  
  /**
   * Whole-axis alignment applies only to time series bar charts with at most this many rows.
   */
  private static final int ALIGN_WHOLE_AXIS_MIN_POINTS = 5;
    
  private String m_barChartConvertDateStringLocale = null;
  // date format used when converting dates to strings
  private String m_defLocaleDateFmt = "yyyy-MMM-dd HH:mm:ss z";
  
  // This variable should be set to true only if the maximum row condition
  // is met.
  private boolean m_maxRowsMessageRendered = false;
  
}
