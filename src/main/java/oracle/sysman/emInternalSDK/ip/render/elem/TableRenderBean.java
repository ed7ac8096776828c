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
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.AttributeKey;
import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.BaseWebBean;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.TipBean;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.SubmitButtonBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.beans.include.IncludeBean;
import oracle.cabo.ui.beans.include.IncludeUINodeList;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.HeaderBean;
import oracle.cabo.ui.beans.layout.LabeledFieldLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.table.ColumnBean;
import oracle.cabo.ui.beans.table.ColumnGroupBean;
import oracle.cabo.ui.beans.table.SortableHeaderBean;
import oracle.cabo.ui.beans.table.TableBean;
import oracle.cabo.ui.beans.table.TableStyle;
import oracle.cabo.ui.collection.DataObjectListNodeList;
import oracle.cabo.ui.collection.UINodeList;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.eml.ip.IPUtils;
import oracle.sysman.eml.ip.render.elem.ElemUtil;
import oracle.sysman.eml.ip.render.util.DataObjectComparator;
import oracle.sysman.eml.ip.render.util.IPReportURL;
import oracle.sysman.resources.eml.ip.IPMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class TableRenderBean extends RenderBean
{

  // Print mode and CSV export support
  private boolean m_printMode = false;

  public void setPrintMode (boolean m_printMode) {
	  this.m_printMode = m_printMode;
  }

  public boolean isPrintMode() {
	  return this.m_printMode;
  }
  /**
   * The CSV link is offered only outside print mode.
   */
  public boolean isShowCSV()
  {
	  return !m_printMode;
  }

  public String getSaveCSV()
  {
	// Builds the client script for the CSV button. It posts the "previewForm" form with the event
	// name <bean name>_saveCSV and returns false so that the link is not followed.
	return "submitForm('previewForm',1,{'event':'"+getName()+"_"+ "saveCSV" +"'});return false";

  }

  private boolean m_isCSV = false;
  /**
   * Writes the header row and then the data rows. Every value is wrapped in double quotes and the
   * values are separated by tabs. m_isCSV is set for the whole export, so getTableData returns
   * every row.
   */
  protected void writeCSVFile(PrintWriter output)

  {
	  // check that output is valid

      if (output == null)
      {
		  return;
	  }
	  try
	  {

		  m_isCSV = true;

		  // get column header data and write it out

		  Object[] columnNames = getColumnHeaderData().toArray(new Object[0]);
		  if (columnNames != null)
		  {
			  // Headers without a "text" entry are skipped. If the last header has no text, the
			  // header line is never ended.
			  for (int i=0 ; i < columnNames.length;i++)
			  {
				  if (columnNames[i] != null)
				  {
					  if (columnNames[i] instanceof HashMap)
					  {
						  Object textValue = ((HashMap) columnNames[i]).get("text");

						  if (textValue != null)
						  {
							  String columnName = textValue .toString();

							  // handle double quotes in the data. CSV convention is to quote with double
							  // quotes. The value is therefore rendered with "" for each embedded "

							  columnName = columnName.replace("\"","\"\"");

							  // The last column ends the line, and every other column is followed
							  // by a tab.
							  if ((i + 1) >= columnNames.length)
								  output.println("\""+columnName+"\"");
							  else
								  output.print("\""+columnName+ "\"" +"\t");
						  }
					  }

				  }
			  }

			  // get the table data and write it out

			  DataObjectList tableData = getTableData();

			  if (tableData != null)
			  {
				  for (int i = 0 ; i < tableData.getLength(); i++)
				  {
					  // A row that holds split cells is written once for each sub-row. The count
					  // grows as list-valued cells are found. Example: a cell split into 3 values
					  // gives 3 output lines, and the other cells repeat their value on each line.
					  int separatedRowLength = 1;
					  DataObject rowData = tableData.getItem(i);
					  if (rowData != null)
					  {
						  for (int h = 0; h < separatedRowLength; h++)
						  {
							  for (int j=0 ; j < columnNames.length;j++)
							  {
								  if (rowData instanceof DictionaryData)
								  {
									  DictionaryData rowDataMap = (DictionaryData)rowData;

									  String keyRendered = "rendered" + j;
									  String keyCol = "col" + j;

									  // get column value

									  Object objectCol = rowDataMap.selectValue(null, keyCol);
									  String valueCol;

									  //If it is an array, then we suppose that a column must be split in several rows
									  if (objectCol instanceof ArrayList){
										  int rowIndex = h;
										  ArrayList rowColumns = (ArrayList)objectCol;
										  if (rowColumns.size() > separatedRowLength)
											  separatedRowLength = rowColumns.size();
										  // Shorter lists repeat their last value for the
										  // remaining sub-rows.
										  if (rowIndex >= rowColumns.size()){
											  rowIndex = rowColumns.size() -1 ;
										  }
										  valueCol = ((String)((HashMap)rowColumns.get(rowIndex)).get(keyCol));
									  }
									  else{
										  valueCol  = (String)objectCol;
									  }

									  // get rendered value

									  Boolean valueRendered = (Boolean)rowDataMap.selectValue(null, keyRendered);

									  // Cells that are null or not rendered write nothing, not
									  // even a tab. Such a row comes out with fewer fields.
									  if (valueRendered != null && valueCol!=null && valueRendered == true)
									  {
										  // get value to display

										  if (m_severityColumns.contains(""+j))
										  {
											  valueCol = MetricUtil.getSeverityLabel(m_locale,Integer.parseInt(valueCol));
										  }
										  else  if (m_availabilityStatusColumns.contains(""+j))
										  {
											  valueCol = MetricUtil.getAvailabilityLabel(m_locale,Integer.parseInt(valueCol));
										  }

										  valueCol = valueCol.replace("\"","\"\"");
										  if ((j + 1) == columnNames.length)
											  output.println("\""+valueCol+"\"");
										  else
											  output.print("\""+valueCol+ "\"" +  "\t");
									  }

								  }

							  }


						  }
					  }
				  }
			  }
		  }
	  }
	  finally
	  {
		  // Reset in finally so that normal rendering goes back to paging after a failed export.
		  m_isCSV = false;
	  }



  }

  public TableRenderBean(String name)
  {
    m_name = name;
  }

  /**
   * Returns the execution data as a serializable Object.  For TableRenderBean, this is the data structure
   * which holds the query result.
   *
   *
   * @return a serializable object representing the execution data
   */
  public Serializable getDataToStore()
  {
    return m_elemData;
  }

  /**
   * Sets the execution data for use in rendering.  If this data is available then prepareData is not run.
   *
   * @param obj The object representing the execution data. It is the same object previously returned by getDataToStore
   * @param savingOMSTimezone TimeZone in OMS at the time of saving the data
   */
  public void setDataFromStore(Object obj, String savingOMSTimezone)
  {
	// Only a HashMap restores anything. Any other object leaves m_elemData unchanged, so
	// prepareData runs the query.
	if (obj instanceof HashMap) {
      m_elemData = (HashMap)obj;
      // normalize the Date values to OMS timezone for DST changes
      ArrayList tableData = (ArrayList)m_elemData.get(TABLE_DATA);
      // Assumes the stored map holds TABLE_DATA. A map without it throws a NullPointerException.
      for (int irow = 0; irow < tableData.size(); irow++){
    	  HashMap map = (HashMap)tableData.get(irow);
    	  for (Iterator it = map.keySet().iterator(); it.hasNext(); ){
    		  Object key = it.next();
    		  Object colValue = map.get(key);
    		  if (colValue instanceof Date)
               {
            	   Date oldDate = (Date)colValue;
            	   Date newDate = IPUtils.normalizeDate(oldDate, savingOMSTimezone);
            	   // The stored Date objects are changed in place, so every holder of these Date
            	   // objects sees the normalized time.
            	   oldDate.setTime(newDate.getTime());
               }
    	  }
      }
	}
  }


  //
  // The following methods can be override by subclasses to affect how data
  // is generated.
  //


  private String getSqlStatement (ServletContext context, HttpServletRequest request, HashMap params)
  {
    // A literal SQL statement takes precedence over a named statement. A named statement needs
    // both context and request.
    if (params.get("oracle.sysman.eml.ip.render.elem.sqlStatement") != null)
    {
      return (String)params.get("oracle.sysman.eml.ip.render.elem.sqlStatement");
    }

    String sqlNamedStatementName = (String)params.get("oracle.sysman.eml.ip.render.elem.NamedSqlStatement");

    if (context != null && request != null && sqlNamedStatementName != null)
      return ElemUtil.getNamedSqlStatementValue(context, request, sqlNamedStatementName);

    return null;
  }

  /**
   * Returns a query statement used to generate the data to display in this bean. By default, the
   * query is taken literally from the custom data source descriptor parameter "sqlStatement". However,
   * this method is written so that subclasses can override it to add or modify the sql query based on
   * additional information from the parameter list or even alter the logic of how the query is
   * generated.
   *
   * @param context - ServletContext - the context of the servlet
   * @param request - HttpServletRequest - the original http request object
   * @param params - HashMap - the list of parameters passed in from the custom data source descriptor file
   *
   * @return the sql query to use in generating the data.
   *
   */

  protected String getQueryString(ServletContext context, HttpServletRequest request, HashMap params,
                                  IPTarget[] targets)
  {
    return getSqlStatement(context, request, params);
  }

  /**
   * Checks the parameters before the query is run. By default, it makes sure that a query
   * is available and sets an informational error if not. Subclasses can override it to
   * check their own parameters.
   *
   * @param context - ServletContext - the context of the servlet
   * @param request - HttpServletRequest - the original http request object
   * @param params - HashMap - the list of parameters passed in from the custom data source descriptor file
   *
   * @return true if the required parameters are present and contain valid values, false otherwise.
   */

  protected boolean validateParameters(ServletContext context, HttpServletRequest request, HashMap params,
                                       IPTarget[] targets)
  {
    // Make sure a query statement was defined.
    String query = getQueryString(context, request, params, targets);

    // A missing query sets an info message instead of an error and stops prepareData before it
    // connects.
    if ( query == null )
    {
      ResourceBundle rb = NLSUtil.getBundle(IPMsg.class.getName(), request);
      setErrorWithString(request, rb.getString("CHART_MISSING_SQL"), "info");
      return false;
    }

    return true;
  }


  protected Connection getConnection(ServletContext context, HttpServletRequest request)
    throws SQLException
  {
    Connection conn = null;
    ConnectionService connSrv = null;

    connSrv = (ConnectionService)ServiceUtil.getService(context, ConnectionService.class.getName());
    conn = connSrv.getConnection(request);

    // Set end-to-end metrics on the connection.
    conn = ElemUtil.setE2EMetricsForReport(context, request, conn);


    return conn;
  }

  /**
   * Close the given jdbc connection. This is ensured to run for database connections
   * even if the query failed at any point.
   *
   * By default, it closes everything with JDBCUtil.
   *
   * @param conn - Connection - the connection to close
   * @param stmt - PreparedStatement - the query statement if the connection had one
   * @param result - ResultSet - the query results if the connection had queried data
   */
  protected void closeConnection(Connection conn, PreparedStatement stmt, ResultSet result ) {
    JDBCUtil.close(conn, stmt, result);
  }

  protected PreparedStatement getStatement(Connection conn, HashMap params, IPTarget[] targets, String query)
    throws SQLException
  {
    PreparedStatement stmt =
      ElemUtil.getStatementWithTargetBinding(m_locale,m_dlfLocale,conn, params, targets, query);

    return stmt;
  }

  protected ResultSet getResultSet(Connection conn, PreparedStatement stmt)
    throws SQLException
  {
    ResultSet rs = null;

    // A callable statement must be executed and its cursor extracted,
    // instead of just executing a query.
    if(stmt instanceof OracleCallableStatement)
    {
      // A callable statement must return its cursor as OUT parameter 1.
      stmt.execute();
      rs = ((OracleCallableStatement)stmt).getCursor(1);
    }
    else
    {
      rs = stmt.executeQuery();
    }

    return rs;
  }

  /**
   * Returns a string array containing column names after the query statement has run. Only
   * used if getColumnNames does not apply. The return value defaults to null so
   * that getColumnNames is applied first.
   *
   * This should be overriden in subclasses to modify the names of specific columns in situations
   * where the names in the result set metadata are unsuitable.
   *
   * @param request - HttpServletRequest - the current http request
   * @param result - ResultSet  - result set from the query statement
   * @param params - HashMap - list of parameters passed to the bean from the custom data source
   * descriptor
   *
   * @return a string array containing column names, or null if getColumnNames should be used instead.
   */

  protected String [] getAdjustColumnNames(HttpServletRequest request, ResultSet result, HashMap params)
  {
    return null;
  }


  /**
   * Returns a string array containing column names in the result set. If entire array cannot
   * be used in display, can be overriden in subclasses. By default, it uses names from
   * the result set metadata as the names of a column.
   *
   * @param request - HttpServletRequest - the current http request
   * @param result - ResultSet  - result set from the query statement
   * @param params - HashMap - list of parameters passed to the bean from the custom data source
   * descriptor
   *
   * @return a string array containing column names already in English
   */

  protected String [] getColumnNames(HttpServletRequest request, ResultSet result, HashMap params)
    throws SQLException
  {
    int colNum;
    ResultSetMetaData md = result.getMetaData();

    colNum = md.getColumnCount();
    String[] colNames = new String[colNum];

    for ( int col = 0; col < colNum; ++col )
    {
      // JDBC columns are 1-based, while the array is 0-based.
      String colName = md.getColumnName( col+1 );
      // The column type name is looked up and not kept. getColumnTypeNames builds the types.
      md.getColumnTypeName( col+1 );
      colNames[col] = colName;
    }

    return colNames;
  }

  /**
   * Returns a string array containing column types after the query statement has run. Only
   * used if getColumnTypeNames does not apply. The return value defaults to null so
   * that getColumnTypeNames is applied first.
   *
   * This should be overriden in subclasses to modify the names of specific columns in situations
   * where the names in the result set metadata are unsuitable.
   *
   * @param request - HttpServletRequest - the current http request
   * @param result - ResultSet  - result set from the query statement
   * @param params - HashMap - list of parameters passed to the bean from the custom data source
   * descriptor
   *
   * @return a string array containing column types, or null if getColumnTypeNames should be used instead.
   */

  protected String [] getAdjustColumnTypeNames(HttpServletRequest request, ResultSet result, HashMap params)
  {
    return null;
  }


  /**
   * Returns a string array containing column types in the result set. If entire array cannot
   * be used in display, can be overriden in subclasses. By default, it uses names from
   * the result set metadata as the names of a column.
   *
   * @param request - HttpServletRequest - the current http request
   * @param result - ResultSet  - result set from the query statement
   * @param params - HashMap - list of parameters passed to the bean from the custom data source
   * descriptor
   *
   * @return a string array containing column types
   */

  protected String [] getColumnTypeNames(HttpServletRequest request, ResultSet result, HashMap params)
    throws SQLException
  {
    int colNum;
    ResultSetMetaData md = result.getMetaData();

    colNum = md.getColumnCount();
    String[] colTypes = new String[colNum];

    for ( int col = 0; col < colNum; ++col )
    {
      String colType = md.getColumnTypeName( col+1 );
      colTypes[col] = colType;
    }

    return colTypes;
  }


  /**
   * @deprecated Use {@link #getColumnHeaderNames(HttpServletRequest, ResourceBundle)} instead.
   * Returns a string array containing all the english column names in the result set, or names that
   * have been translated with the corresponding resource bundle.
   *
   * @param request - HttpServletRequest - the current http request
   * @param bundleName - String - name of the java.util.ResourceBundle for lookups (optional)
   *
   * @return a string array containing column names for headers
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  protected String [] getColumnHeaderNames(HttpServletRequest request, String bundleName)
  {
    // Initialize the resource bundle for the client locale

    ResourceBundle col_rb = null;

    if (bundleName != null)
    {
      col_rb = NLSUtil.getBundle(bundleName, request);
    }

    return getColumnHeaderNames(request, col_rb);
  }

  /**
   * Returns a string array containing all the english column names in the result set, or names that
   * have been translated with the corresponding resource bundle.
   *
   * @param request - HttpServletRequest - the current http request
   * @param col_rb - ResourceBundle ... The resource bundle
   *
   * @return a string array containing column names for headers
   */

  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  protected String [] getColumnHeaderNames(HttpServletRequest request, ResourceBundle col_rb)
  {

    // Without a resource bundle, go with the english columns already in m_col_names.

    if(col_rb == null)
    {
      // Without a bundle, the raw name array is returned and not a copy.
      return m_col_names;
    }
    // Else, try to translate to the client locale.

    String [] colNames = new String[m_col_names.length];

    for (int col = 0; col < m_col_names.length; col++)
    {
      String colName = null;

      try
      {
        // Missing keys fall back to the English column name.
        colName = col_rb.getString(m_col_names[col]);
      }
      catch(Exception e)
      {
        if(s_log.isDebugEnabled())
        {
          s_log.debug("Missing string from resource bundle " + m_col_names[col]);
        }
      }

      if(colName != null)
      {
        colNames[col] = colName;
      }
      else
      {
        colNames[col] = m_col_names[col];
      }


    }

    return colNames;
  }

  private static final String getString(ResourceBundle bundle, String key) {
	  // Missing keys and a missing bundle both return the key itself, so configured text shows as
	  // given when it is not localized.
	  String result = key;
	  if ((bundle != null) && (key != null)) {
          try
          {
            result = bundle.getString(key);
          }
          catch(Exception e)
          {
            if(s_log.isDebugEnabled())
            {
              s_log.debug("Missing string from resource bundle " + key);
            }
          }
	  }

	  return result;
  }

  /**
   * Sets up SQL filter info
   */
  protected void setupSqlFilters( ServletContext context, HttpServletRequest request, HashMap params, IPTarget[] targets) throws SQLException
  {
	// All filter state is reset on every call, so filters dropped from the parameters do not carry
	// over from an earlier run. m_sqlFilterValues is not reset and keeps earlier values.
	m_sqlFilterNames = new ArrayList();
	m_sqlFilterPrompts = new HashMap();
	m_sqlFilterSql = new HashMap();
	m_sqlFilterDefaults = new HashMap();
	m_sqlFilterDefaultsToNull = new HashMap();
	m_sqlFilterSelections = new HashMap();
	m_sqlFilterTips = new HashMap();
	m_sqlFilterTranslations = new HashMap();

	m_sqlFilterStartEmpty = false;
	m_sqlFilterHeaders = null;
	m_sqlFilterHeaderText = null;
	m_sqlFilterDescriptionText = null;
	m_sqlFilterTipText = null;
	m_sqlFilterButtonText = null;
	m_sqlFilterEmptyTableText = null;
	m_sqlFilterEmptyTable = false;

	// Get the list of names of the filters. If it returns null, do nothing.

	String filterNames = (String)params.get(FILTER_NAMES_PARAM);

	if (filterNames == null)
	{
		return;
	}

	String[] filters = filterNames.split(",");

	if (filters.length == 0)
	{
		return;
	}

	// handle resource bundle for localized methods

	String bundleName = (String)params.get(RESOURCE_BUNDLE_NAME_PARAM);

	ResourceBundle bundle = null;
	if (bundleName != null)
	{
		bundle = NLSUtil.getBundle(bundleName, request);
	}

	// Check to see if we should start with an empty table. If so, pick up the
	// headers and header types to use in place of the result set metadata.

	String startParam = (String)params.get(FILTER_START_PARAM);
	if (startParam != null)
	{
		startParam = startParam.trim();
		if (startParam.equalsIgnoreCase("yes"))
		{
			m_sqlFilterStartEmpty = true;

			String headersParam = (String)params.get(FILTER_HEADERS_PARAM);
			if (headersParam != null )
			{
				String headerTypesParam = (String)params.get(FILTER_HEADER_TYPES_PARAM);
				String[] headers = headersParam.split(",");
				String[] headerTypes = null;
				if (headerTypesParam != null)
				{
					headerTypes = headerTypesParam.split(",");
				}
				else
				{
					headerTypes = new String[0];
				}

				m_sqlFilterHeaders = new ArrayList();
				m_sqlFilterHeaderTypes = new ArrayList();
				for (int i=0;i<headers.length;i++)
				{
					m_sqlFilterHeaders.add(headers[i].trim());
					// Missing header types default to VARCHAR. Example: headers "A,B,C" with types
					// "NUMBER" give NUMBER, VARCHAR, VARCHAR.
					if (i >= headerTypes.length)
					{
						m_sqlFilterHeaderTypes.add("VARCHAR");
					}
					else
					{
						m_sqlFilterHeaderTypes.add(headerTypes[i].trim());
					}
				}
			}
		}
	}

	// get remaining strings and localize to bundle if exist

	m_sqlFilterHeaderText = getString(bundle, (String)params.get(FILTER_HEADER_PARAM));
	m_sqlFilterDescriptionText = getString(bundle, (String)params.get(FILTER_DESCRIPTION_PARAM));
	m_sqlFilterTipText = getString(bundle, (String)params.get(FILTER_TIP_PARAM));
	m_sqlFilterButtonText = getString(bundle, (String)params.get(FILTER_BUTTON_PARAM));
	m_sqlFilterEmptyTableText = getString(bundle, (String)params.get(FILTER_EMPTY_TABLE_PARAM));

	// For each filter, get the list of parameters, localize prompt if exists,
	// and get the values either explicitly or from sql and translate
	// if values exist. The first value is the default selection.

	String name;

	// Going to add values to params that will be used in query

	HashMap paramExt = new HashMap();

	for (int i=0;i<filters.length;i++)
	{
		name = filters[i].trim();
		// Empty names from input such as "a,,b" are skipped.
		if (name.length() == 0)
		{
			continue;
		}

		// see if we have a prompt. If not, skip the entry

		String prompt = (String)params.get(FILTER_PROMPT_PREFIX+name);
		// A filter without a prompt is skipped completely. It gets no choices, no value and no
		// bind, so a query that refers to its bindVar is left unbound here.
		if ((prompt == null) || (prompt.trim().length() == 0))
		{
			continue;
		}
		prompt = getString(bundle, prompt);

		m_sqlFilterNames.add(name);
		m_sqlFilterPrompts.put(name, prompt);

		// localize the tip if there is one

		String tip = (String)params.get(FILTER_TIP_PREFIX+name);
		if (tip != null)
		{
			tip = tip.trim();
			if (tip.length() > 0)
			{
				tip = getString(bundle, tip);
				m_sqlFilterTips.put(name, tip);
			}
		}

		// Now see if there is a sql script or listed values. If sql, translate after

		String sql = (String)params.get(FILTER_SQL_PREFIX+name);
		String listVal = (String)params.get(FILTER_LIST_PREFIX+name);

		String translateVal = (String)params.get(FILTER_TRANSLATE_VALUES+name);
		boolean translateIt = false;
		if (translateVal != null)
		{
			translateIt = translateVal.equalsIgnoreCase("yes");
		}

		// if we get both list and sql, use the list and ignore sql

		if ((sql != null) && (listVal != null))
		{
			sql = null;
		}

		if (sql != null)
		{
			sql = sql.trim();
			m_sqlFilterSql.put(name, sql);

			Connection conn = null;
			PreparedStatement stmt = null;
			ResultSet result = null;

			try
			{
				conn = getConnection(context, request);
				// Binding is tried first. A null statement means the filter SQL takes no binds, so
				// it is prepared as plain text.
				stmt = ElemUtil.getStatementWithBinding(m_locale, m_dlfLocale,conn, params, targets, sql);
				if(stmt == null)
				{
					// Each filter with SQL opens and closes its own connection. The finally block
					// closes it even when the query fails, and the SQLException goes up to
					// prepareData.
					stmt = conn.prepareStatement(sql);
				}

				result = getResultSet(conn, stmt);

				List selections = new ArrayList();
				Map translations = new HashMap();

				while(result.next())
				{
					// Only the first column of each row is used as a choice value.
					String val = result.getString(1);
					selections.add(val);
					if (translateIt)
					{
						translations.put(val,getString(bundle, val));
					}
				}
				m_sqlFilterSelections.put(name, selections);
				if (translateIt)
				{
					m_sqlFilterTranslations.put(name, translations);
				}
			}
			finally
			{
				JDBCUtil.close(conn, stmt, result);
			}
		}
		else if (listVal != null)
		{
			String[] vals = listVal.split(",");

			List selections = new ArrayList();
			Map translations = new HashMap();
			for (int j=0;j<vals.length;j++)
			{
				String val = vals[j].trim();
				selections.add(val);
				if (translateIt)
				{
					translations.put(val,getString(bundle, val));
				}
			}
			m_sqlFilterSelections.put(name, selections);
			if (translateIt)
			{
				m_sqlFilterTranslations.put(name, translations);
			}
		}

		// if we want default to  null, handle that

		String dtn = (String)params.get(FILTER_DEFAULTS_TO_NULL+name);
		if ((dtn != null) && dtn.equalsIgnoreCase("yes"))
		{
			m_sqlFilterDefaultsToNull.put(name, dtn);
		}

		// Now see if we have a non-null default that overrides
		String filterVal = null;
		String defaultVal = (String)params.get(FILTER_DEFAULT_PREFIX+name);
		if (defaultVal != null)
		{
			m_sqlFilterDefaults.put(name, defaultVal);
			filterVal = defaultVal;
		}


		// If this is public context, just accept a non-null default if it if exists else
		// wild card it. Otherwise, we are free to take it from the query bindVar or from
		// the params bindVar.

		if ( m_sqlFilterAllowPublic == false)
		{
			// Outside the public servlet this flag is always true. On the public servlet without
			// filterAllowPublic, request values are ignored. The value is then the configured
			// default, or "%" so that the filter matches everything.
			if (filterVal == null)
			{
				filterVal = "%";
			}
		}
		else
		{
			// get value for bindVar<name>
			String reqVal = request.getParameter("bindVar"+name);
			if (reqVal != null)
			{
				filterVal = reqVal;
			}
			else
			{
				String paramVal = (String)params.get("bindVar"+name);

				if (paramVal != null)
				{
					filterVal = paramVal;
				}
			}

			// if we are still null, grab it from selections if have it. otherwise, say blank
			if (filterVal == null)
			{
				List selections = (List)m_sqlFilterSelections.get(name);
				if ((selections != null) && (selections.size() > 0))
				{
					filterVal = (String)selections.get(0);
				}
				else
				{
					filterVal = new String("");
				}
			}
		}

		// By now we have set the _current value, which may differ from the default value
		m_sqlFilterValues.put(name, filterVal);

		// if we have a blank value, use % unless we want to default to null

		if (filterVal.length() == 0)
		{
			if (m_sqlFilterDefaultsToNull.get(name) != null)
			{
				filterVal = null;
			}
			else
			{
				filterVal = "%";
			}
		}

		// set the value to be used in the query

		paramExt.put("bindVar"+name, filterVal);
	}

	// Merge the values for query processing

	params.putAll(paramExt);
  }

  protected IPTarget[] getTargets()
  {
    return m_targets;
  }

  /**
   * Returns an array list holding the query results. Each query result is itself stored as
   * an array of java Objects, and represents the values of a column for a particular row.
   *
   * @param request - HttpServletRequest - the current http request
   * @param result - ResultSet  - result set from running the query
   * @param colNames - String[] - array of the column names in the result set
   * @param colTypeNames - String[] - array of the column types in the result set
   * @param params - HashMap of parameters in the
   *
   * @return a list of string arrays, each string array holding the results from a row of data
   */

  protected ArrayList processResultSet( HttpServletRequest request,
                                        ResultSet result,
                                        String [] colNames,
                                        String [] colTypeNames,
                                        HashMap params)
    throws SQLException
  {
    ArrayList col_rows = new ArrayList(10);
    int colNum = colNames.length;

    Object[] colValues = null;
    long numRows = 0;

    // Read rows until the result set ends or the row limit is reached
    while ( result.next() && numRows < getMaxNumberOfRowsAllowed() )
    {
      numRows++;

      colValues = new Object[colNum];
      for ( int col = 0; col < colNum; ++col )
      {
        // Date and number data types need special handling.
        // Everything can be handled as strings except those two.

        if(colTypeNames[col].equals("DATE") || colTypeNames[col].startsWith("TIMESTAMP"))
        {
          Object colValue = null;
          Timestamp ts = result.getTimestamp(col+1);

          if(ts != null)
            colValue = new java.util.Date(ts.getTime());
          else
            colValue = ts;

          // adjust time is needed
          if ( m_targets != null && m_targets.length == 1 && isAdjustTZ() )
          {
             // Get the time zone for the target
             String targetTZ = m_targets[0].getTZ();
             String elementTZ = ElemUtil.getElementTimeZone(params);
             colValue = IPUtils.adjustDateToTimezone((java.util.Date)colValue, targetTZ, elementTZ);
          }
          colValues[col] = colValue;
        }
        else if(colTypeNames[col].equals("NUMBER"))
        {
          Double colValue = null;
          String strVal = result.getString(col+1);

          // A null NUMBER is kept as null and not turned into 0.0. getDouble alone would return 0
          // for it.
          if( strVal != null)
            colValue = new Double(result.getDouble(col+1));

          colValues[col] = colValue;
        }
        else
        {
          String colValue = result.getString( col+1 );
          colValues[col] = colValue;
        }
      }

      // Add the array of column values for this row to the ArrayList
      col_rows.add(colValues);
    }

    // check the sort column if there aren't splits
    if ( m_hasOrderBy && (numRows>1) && (m_hasSplitCol==null))
      checkSortColumn(col_rows);

    return col_rows;
  }


  // UINode reference ID

  public String getRefID()
  {
    return m_name + "_TableRenderBean";
  }
  // Event name for SQL Filter

  public String getFilterEventName()
  {
	return TableRenderBean.getFilterEventName(m_name);
  }


  public static final String getFilterEventName(String instName)
  {
	return  instName + FILTER_EVENT_EXT;
  }

  private boolean checkBindVars(HttpServletRequest request)
  {
	// With no saved filter values, no request can force a new query.
	if ( m_sqlFilterValues.size() == 0)
	{
		return false;
	}
	Enumeration names = request.getParameterNames();
	while (names.hasMoreElements())
	{
		String name = (String)names.nextElement();
		if (name.startsWith("bindVar"))
		{
			// Names with the bindVar prefix are matched back to filters. Request parameters whose
			// name is not a known filter are ignored.
			String pname = name.substring("bindVar".length());
			String val = (String)m_sqlFilterValues.get(pname);
			if ( val != null)
			{
				if ( !val.equals(request.getParameter(name)) )
				{
					// we have found something not equal to an existing filter value
					return true;
				}
			}
		}
	}

	// if we get here, we didn't find any new non-filter bind variables
	return false;
  }

private void setupFromParameters(Map params)
{
	// We only setup the parameters that affect rendering today.

	String cols = (String)params.get(TableRenderBean.MAX_NUMBER_OF_COLUMNS_SHOWED);

	if (cols != null)
	{
		try
		{
			m_columnsShowed = Integer.parseInt(cols);
		}
		catch (NumberFormatException e)
		{
			// A value that is not numeric shows every column.
			m_columnsShowed = -1;
		}
	}
}

  /**
   * Runs the query for this table element and stores the result in m_elemData:
   *    an ArrayList of table data
   *    an integer indicating the number of rows in the table data
   *    an integer indicating the number of columns in the table data
   *    a string array of column names
   *    a string array of column type names
   *    the number of rows that will be shown per page
   *    the name -value display type, if the data has only one row
   *
   * @param context - ServletContext - the context of the servlet
   * @param request - HttpServletRequest - the original http request object
   * @param targets - IPTargets[] - the targets assigned to this report
   * @param params - HashMap - the list of parameters passed in from the custom data source descriptor file
   */

  public void prepareData(ServletContext context, HttpServletRequest request, IPTarget[] targets, HashMap params, boolean printablePage)
  {
	prepareData(context,request,targets,params,printablePage,false);
  }


  public void prepareData(ServletContext context, HttpServletRequest request, IPTarget[] targets, HashMap params,
		  			boolean printablePage, boolean generate)
  {
    m_printablePage = printablePage;
    m_isPublicServlet =  EMServletUtil.isPublicServlet( request );
	m_hasSplitCol = (String)params.get(TABLE_SPLIT_COLUMN);

	if (m_isPublicServlet)
	{
		String allowPublic = (String)params.get(FILTER_ALLOW_PUBLIC_PARAM);
		if ((allowPublic != null) && allowPublic.equalsIgnoreCase("yes"))
		{
			m_sqlFilterAllowPublic = true;
		}
		else
		{
			m_sqlFilterAllowPublic = false;
		}

	}
	else {
		m_sqlFilterAllowPublic = true;
	}

    ArrayList col_rows = null;

    String query = null;
    String[] colNames = null;
    String[] colTypeNames = null;
    int colNum = 0;
    int row = 0;

	// A SpacerBean is placed under the bean's reference ID first. The page then always finds a
	// node, even when validation or the query fails before initFields replaces it.
	request.setAttribute(getRefID(), new SpacerBean());

    // Determine the locale to use, initialize the resource bundle

    m_locale = NLSUtil.getClientLocale(request);
    m_dlfLocale = NLSUtil.getClientLocale(request, 1);

    // Default row limit from the search settings.

    setMaxNumberOfRowsAllowed(SearchUtil.getMaxNumRows(context));

	// setup parameters that may affect rendering

	setupFromParameters(params);

	// If URL parameter ip_nocache is present, then we want query to be refreshed

	String nocache = request.getParameter("ip_nocache");
	if (nocache != null)
	{
		generate = true;
	}

    // If the bind variables for filters in the request do not match the saved
	// values, then we want the query to be refreshed.

    if ( generate || checkBindVars(request) )
	{
		m_initted = false;
		// regenerate
	}
	else
	{
	    // Stored data from setDataFromStore, or from an earlier call, skips the query completely.
	    if ( m_elemData != null  && generate == false)
	    {
	      // Before returning, we still have to initialize the
	      // other fields required to render the table.

	      initFields(context, request, params, m_elemData);
	      return;
	    }
	}



    m_targets = targets;

    if( !validateParameters(context, request, params, targets) )
      return;

    request.getContextPath();

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;

    query = getQueryString(context, request, params, targets);

    // Time Zone and adjust times flag handling.
    if (params.get("oracle.sysman.eml.ip.render.elem.adjustTimes")!=null)
    {
       setIsAdjustTZ();
    }

    String dateRangeText = (String)params.get("oracle.sysman.eml.ip.render.elem.TimePeriodParam");
    String timeZone = (String)params.get("oracle.sysman.eml.ip.render.elem.TimezoneRegion");

    if (dateRangeText!=null)
    {
        m_dateRangeText = dateRangeText;
    }
    if ( timeZone!=null)
    {
        m_timeZone = timeZone;
    }

    // maxNumberOfRowsAllowed
    // We use the search utility to get the max row setting but allow
    // this to be overriden by the element parameters.

    if ( params.containsKey(MAX_NUMBER_OF_ROWS_ALLOWED) )
    {
      String maxRows = (String)params.get(MAX_NUMBER_OF_ROWS_ALLOWED);

      // A blank or non-numeric MAX_NUMBER_OF_ROWS_ALLOWED is ignored, and the default limit stays
      // in place.
      if ( maxRows != null && maxRows.trim().length() > 0)
      {
        try
        {
          long lMaxRows = Long.parseLong(maxRows);
          setMaxNumberOfRowsAllowed(lMaxRows);
        }
        catch(Exception e)
        {

        }
      }
    }


    boolean bErrorOccurred = false;
    try
    {
      // set up any filters
	  setupSqlFilters(context, request, params, targets);

      if ( query != null )
      {
        conn = getConnection(context, request);
        stmt = getStatement(conn, params, targets, query);

		// m_hasOrderBy has to be set before processResultSet runs, because processResultSet reads
		// it to decide whether to call checkSortColumn.
		m_hasOrderBy = hasOrderBy(query);
		// The descending check only matters for split tables. There it picks the direction used to
		// group the rows by the split column.
		if (m_hasOrderBy && (params.get(TABLE_SPLIT_COLUMN))!=null){
			m_hasOrderByDesc = hasOrderByDesc(query);
		}

		// With configured empty-table headers, the main query is not executed unless generate is
		// set or filters are not allowed here. result then stays null, and the headers come from
		// m_sqlFilterHeaders.
		if ( generate || (m_sqlFilterHeaders == null) || !m_sqlFilterAllowPublic )
		{
			result = getResultSet(conn, stmt);
		}
      }

	  // If we use resultsets, get column names that way. Otherwise use the
	  // configured filter headers.

 	  if ( generate || (m_sqlFilterHeaders == null) || !m_sqlFilterAllowPublic )
 	  {
 		// Get column names from result set metadata.

 		colNames = getColumnNames(request, result, params); //List of original column names
 		colTypeNames = getColumnTypeNames(request, result, params); //List of original column type names
 	  }
 	  else
 	  {
 		  colNames = new String[m_sqlFilterHeaders.size()];
 		  colTypeNames = new String[colNames.length];
 		  for (int i=0;i<colNames.length;i++)
 		  {
 			 colNames[i] = (String)m_sqlFilterHeaders.get(i);
 			 colTypeNames[i] = (String)m_sqlFilterHeaderTypes.get(i);
 		  }
 	  }


      // If filters may be used and the table should start empty, don't process
      // the result set here. Otherwise, process the result and save it.

	  if (( m_sqlFilterAllowPublic == true ) && ( generate == false ) && m_sqlFilterStartEmpty )
	  {
		  col_rows = new ArrayList();
		  m_sqlFilterEmptyTable = true;
	  }
	  else
	  {
		  // result is null here only when both the query is missing and headers are configured.
		  // validateParameters has already stopped a missing query earlier.
		  col_rows = processResultSet(request, result, colNames, colTypeNames, params);
		  m_sqlFilterEmptyTable = false;
	  }

      if(stmt != null)
        stmt.close();

    }
    catch(SQLException e)
    {
      // The finally clause closes the statement and connection. The error
      // message is shown to the user instead of the table data.

      setErrorWithException(request, e, "error");
      logPrepareDataQueryException(query, e);
      bErrorOccurred = true;
    }
    catch(Exception e)
    {
      // this is not expected.
      setErrorWithException(request, e, "error");
      String errMsg = "Caught exception in table element data generation: ";
      s_log.error(errMsg + e);
      s_log.error(errMsg + e, e);
      bErrorOccurred = true;
    }
    finally
    {
      closeConnection( conn, stmt, result);
    }
    // If an error has occurred there is no point continuing;
    // return from the method.
    if ( bErrorOccurred )
    {
      return;
    }

    try
    {
      // Let subclasses adjust the column names and types.

      String [] adjustColNames = getAdjustColumnNames(request, result, params);

      if(adjustColNames != null)
        colNames = adjustColNames;

      String [] adjustColTypeNames = getAdjustColumnTypeNames(request, result, params);

      if(adjustColTypeNames != null)
        colTypeNames = adjustColTypeNames;


      Integer numRows = new Integer( col_rows.size() );
      Integer numColumns = new Integer( colNames.length );

      ArrayList tableData = new ArrayList();

      for(int irow = 0; irow < numRows.intValue(); irow++)
      {
        Object[] colList = (Object[])col_rows.get(irow);
        HashMap dd = new HashMap();

        for(int i = 0; i < numColumns.intValue(); i++)
        {
          String embeddedURL = null;

          // A cell that is exactly one anchor tag is reduced to its text, and its href becomes the
          // fallback link for the cell.
          if(colList[i] instanceof String)
          {
            embeddedURL = verifyAndParseEntryForTextAndURL(colList, i);	//code to retrieve embedded HREF's in the element data; if HREF; split action to <text> and <URL> component
          }

          Object colValue = colList[i];
          dd.put(COL_KEY+i, colValue);
          // Every cell starts rendered. putIconError later sets this to false for severity or
          // status values that cannot be parsed.
          dd.put(this.RENDERED_KEY+i, new Boolean(true));
          String destURL = getDestinationURL(params, i, colList);
          // Links are chosen in this order: a destination report title builds a report URL, then
          // the explicit URL column, then an embedded anchor href.
          if ( destURL == null )
          	destURL = embeddedURL;		//If no explicit URL set then use embedded URL
          String destTitle = getDestinationTitle(params, irow, i);

          //if Destination Page is specified, use it over explicit URL or embedded URL
          if ( destTitle != null )
          {
        	  //Generate drilldown URL in IPReportURL if not being accessed through Public context
        	  if ( m_sqlFilterAllowPublic == true && !m_printablePage)
        	  {
				  boolean homepageUrl = isHomepageDestination(params, irow, i);
				  Map pageProps = getDestinationPageParams(params, irow, i, colList);
				  Map queryParams = getDestinationQueryParams(params, i, colList);
				  if (homepageUrl)
					destURL = IPReportURL.getURLForName(context,request,
						destTitle, null, pageProps, queryParams, false, false, true);
				  else if ( m_isPublicServlet)
					destURL = IPReportURL.getURLForName(context,request,
						destTitle, null, pageProps, queryParams, false);
				  else
					destURL = IPReportURL.getURLForName(context, request,
						destTitle, null, pageProps, queryParams);

        	  }
          }

          if(destURL != null)
          {
            String destUrlEncoded = ElemUtil.getEncodedDestination(destURL);
            if(destUrlEncoded != null)
            {
              dd.put(DEST_KEY + i, destUrlEncoded);
            }
          }
        }

        tableData.add(dd);
      }

      String numRowsToShow = "10";
      String cn = (String)params.get(NUM_ROWS_TO_SHOW);

      if(cn != null)
        numRowsToShow = cn;

      // m_elemData is replaced only after every row has been built, so a failure in the loop keeps
      // the previous data.
      m_elemData = new HashMap(10);
      m_elemData.put(TABLE_DATA, tableData);
      m_elemData.put(NUM_ROWS, numRows);
      m_elemData.put(NUM_COLUMNS, numColumns);
      m_elemData.put(COLUMN_NAMES, colNames);
      m_elemData.put(COLUMN_TYPE_NAMES, colTypeNames);
      m_elemData.put(NUM_ROWS_TO_SHOW, numRowsToShow);
      m_elemData.put( NAME_VALUE_DISPLAY,(String)params.get(NAME_VALUE_DISPLAY)  );
    }
    catch(Exception e)
    {
      setErrorWithException(request, e, "error");
      String errMsg = "Caught exception in table element data generation2: ";
      s_log.error(errMsg + e);
    }

    if(m_elemData != null)
    {
      initFields(context, request, params, m_elemData);
    }
  }

  /*method to verify whether an arguement specified as a string is an anchor tag.
    Basically this method expects the following format;
      <a href="URL">Text to be Underlined/hyperlink'd</a>
    with nothing but white space before or after. If it matches, return the href URL
    and replace the column value with the inner text only.*/
  private String verifyAndParseEntryForTextAndURL(Object [] colList, int colIdx)
  {
    //Construct the RegEx to match with.

    String returnedURL = null;
    String anchorTag = (String) colList[colIdx];
    String zeroOrMoreSpaces = "\\s*";
    String oneOrMoreSpaces = "\\s+";

    // Any character (0 or more, greedy) but no white space],
    // then any characters again until a white space (or the end of the string), and any number of trailing white space.
    // Delimited by a " or a '.
    String urlWithQuotes = zeroOrMoreSpaces + "(\".*[^\\s]+.*\"|'.*[^\\s]+.*')" + zeroOrMoreSpaces;

    // Any character (0 or more, greedy) but no white space],
    // then any characters again until a white space (or the end of the string), and any number of trailing white space
    // Delimited by < and </a>.
    String text = zeroOrMoreSpaces + "(.*[^\\s]+.*)" + zeroOrMoreSpaces;

    // Start of a line. Zero or more spaces. <a tag - case insensitive.
    // Zero or more spaces. href="url". Zero or more spaces. >
    // Zero or more spaces. Text. Zero or more spaces. </a. Zero or more spaces. > - case insensitive
    // Zero or more spaces. End of string
    String regex = 	"^" + zeroOrMoreSpaces + 				// start of the string - note that this forces it to be at the BEGINNING of the string.
                    "<" + zeroOrMoreSpaces + "a" +  		// Anchor tag
                    oneOrMoreSpaces + "href" + zeroOrMoreSpaces + "=" + // 'href='
                    urlWithQuotes + 						// Url, group 1
                    zeroOrMoreSpaces + ">" + 				// Closing tag
                    text + 									// Actual text to check, group 2
                    "<" + zeroOrMoreSpaces + "/" + zeroOrMoreSpaces + "a" + zeroOrMoreSpaces + ">" + // Closing anchor tag
                    zeroOrMoreSpaces + 						// Any spaces up to the end of the string
                    "$";									// End of string - forces the match to begin and end on the string.

    Pattern p = Pattern.compile(regex,  Pattern.CASE_INSENSITIVE);
    Matcher m = p.matcher(anchorTag);

    if (m.find()){
      returnedURL = m.group(1);
      // The outer quote characters are removed. The end index comes from the untrimmed group
      // length, and group 1 never has spaces around it, so both lengths match.
      returnedURL = returnedURL.trim().substring(1,returnedURL.length() -1); //strip quotes
      colList[colIdx] = m.group(2);
    }

    return returnedURL;
  }

  /**
   * Logs the exception and shows a generic error message for the element.
   */
  @Override
  public void setErrorWithException(HttpServletRequest request, Exception e,String messageType) {
	  ResourceBundle rb = NLSUtil.getBundle(IPMsg.class.getName(), request);
	  // The exception text goes only to the log. The user sees the generic "details logged"
	  // message.
	  String errMsgForLog = MessageFormat.format(rb.getString("ERR_RENDERING_ELEMENT_EXCEPTION"), e.getMessage());
	  s_log.error(errMsgForLog);
	  setShowError(true);
	  String errMsg = rb.getString("ERR_DETAIL_LOGGED");
	  setErrorMessage(errMsg);
	  setErrorMessageTitle(rb.getString("ERR_OCCUR"));
	  setMessageType(messageType);
  }
  public void logPrepareDataQueryException(String query, Exception e) {
	 // The full query text is logged along with the error.
	 String errMsg = "SQL Error Executing Query - " + query +" - Exception message: " + e.getMessage();
	 s_log.error(errMsg);
  }
  /**
   * Returns title of the destination report
   *
   * @param params List of parameters passed in from the eml file
   * @param row This value is ignored
   * @param col column index
   * @return destination report title for the column header
   */
  public String getDestinationTitle(HashMap params, int row, int col)
  {
	  return getDestinationTitle(params, row, col, -1);
  }

  public String getDestinationTitle(HashMap params, int row, int col, int subrow)
  {
	  // The destination parameters are keyed by 1-based column numbers, while col is 0-based.
	  // Example: column 0 reads columnDestReportTitle1.
	  String title = (String)params.get(COLUMN_DESTINATION_REPORT_TITLE+(col+1));
	  //If a homepage-enabled report should be generated, pass the title but as a different parameter
	  //This allows explicit destination URLs to be left to hard-coded values as before in the case
	  //of mixing like when the column values are pages instead of names
	  if ( title == null )
		  title = (String)params.get(COLUMN_DESTINATION_REPORT_HOMEPAGE_TITLE+(col+1));

	  //If multiple rows, get the title for the sub row
	  if (title != null && subrow >= 0)
	  {
	      // The title parameter can list one title per sub-row, separated by the same delimiter
	      // used to split the cell. A sub-row past the end falls back to the first title.
	      String[] destTitles = title.split(m_useSeparateRowsDelimiter);
	      if ( subrow < destTitles.length )
	    	  return destTitles[subrow].trim();
	      else	//If bad config, just use the first one
	    	  return destTitles[0];
	  }

	  return title;
  }


  public boolean isHomepageDestination(Map params, int row, int col)
  {
  	  return params.get(COLUMN_DESTINATION_REPORT_HOMEPAGE_TITLE+(col+1)) != null;
  }

  /**
   * Returns parameters of the destination report
   *
   * @param params parameters specified in eml file relating to destination report metadata, etc
   * @param row row being generated overall
   * @param col the column of the current cell being generated
   * @param colList List of all column values in the current row
   * @return Map of destination report parameters, where the key is bindVar<parameter number> (numbering starting at 1)
   */
  public Map getDestinationPageParams(HashMap params, int row, int col, Object[] colList)
  {
	  return getDestinationPageParams(params, row, col, -1, colList);
  }

  public Map getDestinationPageParams(HashMap params, int row, int col, int subrow, Object[] colList)
  {
	  // The indexes listed are 0-based positions in colList. A token that is not a number throws
	  // NumberFormatException to the caller.
	  String paramCol = (String)params.get(COLUMN_DESTINATION_PARAM_COLUMN_INDEXES+(col+1));
	  if ( paramCol != null )
	  {
		  Map pageProps = new HashMap();
		  java.util.StringTokenizer stok = new java.util.StringTokenizer( paramCol, "," );
		  // bindVar numbering counts only the values that are not null, so a null column value
		  // does not leave a gap. Example: indexes "2,5" with column 2 null give bindVar1 set from
		  // column 5.
		  int offset = 1;
		  while ( stok.hasMoreElements() )
		  {
			  int index = Integer.parseInt(stok.nextToken());
			  Object prop = colList[index];
			  // A list-valued column, split into separate rows, gives the value of the matching
			  // sub-row. When no sub-row is given, that column is dropped.
			  if (prop instanceof java.util.List)
			  {
				java.util.List listProp = (java.util.List)prop;
				if ((subrow >= 0) && (listProp.size() > subrow))
				{
				  Map p = (Map)listProp.get(subrow);
				  prop = (String)p.get( COL_KEY + index);
				}
				else
				{
					prop = null;
				}
			  }
			  if ( prop != null )
			  {
				pageProps.put("bindVar"+offset, prop);
				offset++;
			  }
		  }
		  return pageProps;
	  }
	  return null;
  }

  /**
   * Returns URL of an explicit destination URL as opposed to a report or page
   *
   * @param params parameters specified in eml file relating to destination report metadata, etc
   * @param col the column of the current cell being generated
   * @param colList List of all column values in the current row
   * @return the destination URL as a String
   */
  public String getDestinationURL(Map params, int col, Object[] colList)
  {
	return getDestinationURL(params, col, -1, colList);
  }

  public String getDestinationURL(Map params, int col, int subrow, Object[] colList)
  {
	String idx = (String)params.get(COLUMN_DESTINATION_URL_INDEX+(col+1));
	if ( idx != null )
	{
		int urlIdx = -1;
		try
		{
			urlIdx = Integer.parseInt(idx);
		}
		catch(NumberFormatException e)
	    {
		  urlIdx = -1;
	    }

		// An index that is missing, not a number, or out of range gives no explicit URL.
		if ((urlIdx >=0) && (urlIdx < colList.length))
		{
			if (colList[urlIdx] instanceof List)
			{
				List list = (List)colList[urlIdx];
				if ((subrow >= 0) && (subrow < list.size()))
				{
					Map map = (Map)list.get(subrow);
					return (String)map.get(COL_KEY + urlIdx);
				}
				return null;
			}
			return (String)colList[urlIdx];
		}
	}
	return null;
  }

  /**
   * Returns query parameters for destination report. If target and type columns are
   * configured, they are passed along with "action" = "generate". If only parameter
   * columns are configured, just set "ip_nocache" = "yes" to make sure the URL gets
   * dynamically generated.
   *
   * @param params parameters specified in eml file relating to destination report metadata, etc
   * @param col the column of the current cell being generated
   * @param colList List of all column values in the current row (potentially null)
   * @return Map of query parameters to be added to the URL, where the key is <attribute_name>
   */
  public Map getDestinationQueryParams(Map params, int col, Object[] colList)
  {
	return getDestinationQueryParams(params, col, -1, colList);
  }

  public Map getDestinationQueryParams(Map params, int col, int subrow,Object[] colList)
  {
	String target = (String)params.get(COLUMN_DESTINATION_TARGET_INDEX+(col+1));
	String type = (String)params.get(COLUMN_DESTINATION_TYPE_INDEX+(col+1));

	String columnParams = (String)params.get(COLUMN_DESTINATION_PARAM_COLUMN_INDEXES+(col+1));

	if ( target != null && type != null)
	{
	  int targetIdx, typeIdx;

	  try
	  {
		targetIdx = Integer.parseInt(target);
		typeIdx = Integer.parseInt(type);
	  }
	  catch(NumberFormatException e)
	  {
		  return null;
	  }

      Map queryParams = new HashMap();

      // The target and type indexes are not range-checked. An index past the row length throws
      // ArrayIndexOutOfBoundsException.
      if (colList[targetIdx] instanceof List)
      {
    	  List list = (List)colList[targetIdx];
    	  // A list-valued target or type cell without a valid sub-row drops the whole link,
    	  // because a partial target or type would build a wrong URL.
    	  if ((subrow < 0) || (list.size() <= subrow))
    	  {
    		  return null;
    	  }
    	  HashMap map = (HashMap)list.get(subrow);
    	  String p = (String)map.get(COL_KEY + targetIdx);
    	  if (p == null)
    	  	  return null;
    	  queryParams.put("target", p);
      }
      else
      {
    	  queryParams.put("target", colList[targetIdx]);
      }

      if (colList[typeIdx] instanceof List)
      {
	      List list = (List)colList[typeIdx];
	      if ((subrow < 0) || (list.size() <= subrow))
	      {
	  		  return null;
	  	  }
	      Map map = (Map)list.get(subrow);
    	  String p = (String)map.get(COL_KEY + typeIdx);
       	  if (p == null)
    	  	  return null;
	      queryParams.put("type", p);
      }
      else
      {
    	  queryParams.put("type", colList[typeIdx]);
      }
      queryParams.put("action", "generate");
      // ip_nocache forces the destination report to run its query again instead of reusing stored
      // data. prepareData checks this same request parameter.
      queryParams.put("ip_nocache", "yes");

      return queryParams;
	}
	else if ( columnParams != null )	//we still may not be able to determine target/type at the moment of building a <destination>
	{
	 	Map queryParams = new HashMap();
		queryParams.put("ip_nocache", "yes");
		return queryParams;
	}

	return null;
  }


  private int findNamedColumnIndex(String[] colNames, String colName)
  {
	if ( colName == null)
	{
		return -1;
	}
	if ( colNames == null)
	{
		return -1;
	}

	if ( colNames.length == 0)
	{
		return -1;
	}

	colName = colName.trim();
	for (int i=0;i<colNames.length;i++)
	{
		// Names must match exactly, including case, after trimming the requested name. A null
		// entry in colNames throws.
		if (colNames[i].equals(colName))
		{
			return i;
		}
	}

	return -1;
  }


  /**
   * Gets the values stored in the data HashMap and initializes the corresponding fields. The data
   * HashMap is the one built by prepareData.
   *
   * @param context - ServletContext - the context of the servlet
   * @param request - HttpServletRequest - the original http request object
   * @param params - HashMap - the list of parameters passed in from the custom data source descriptor file
   * @param data - Object - any data object, but assumed to be the HashMap built by prepareData
   */
  protected void initFields( ServletContext context, HttpServletRequest request, HashMap params, Object data )
  {
    ResourceBundle rb = NLSUtil.getBundle(IPMsg.class.getName(),
            request);

    HashMap elemData =  (HashMap)data;

    if ( data != null )
    {
      m_tableData = (ArrayList)elemData.get(TABLE_DATA);
      // Expects the map layout written by prepareData or restored by setDataFromStore. A missing
      // NUM_ROWS or NUM_COLUMNS entry throws a NullPointerException when it is unboxed.
      m_numrows = ((Integer)elemData.get(NUM_ROWS)).intValue();
      m_numcols = ((Integer)elemData.get(NUM_COLUMNS)).intValue();
      m_col_names = (String [])elemData.get( COLUMN_NAMES );
      m_col_type_names = (String [])elemData.get( COLUMN_TYPE_NAMES );
      // NUM_ROWS_TO_SHOW is stored as a String, "10" by default. A value that is not numeric
      // throws here, and no caller shown catches it.
      m_blockSize = Integer.parseInt( (String)elemData.get(NUM_ROWS_TO_SHOW) );
      m_displayMode = (String)elemData.get( NAME_VALUE_DISPLAY );
    }

    m_minValue = 1;
    // m_tableData must already be set here. When data is null on the first call, m_tableData is
    // still null and this line throws.
    m_maxValue = m_tableData.size();

    // A printable page shows every row from the first one, whatever page was selected before.
    if ( m_printablePage )
    {
      m_blockSize = 0;
      m_value = 1;
    }

	s_log.debug("m_initted:" + m_initted);

    // The column setup below runs once per bean. Later calls only refresh the paging values and
    // rebuild the UINode. prepareData clears m_initted whenever the query has to run again.
    if(!m_initted)
    {
      m_initted = true;

      m_contextPath = request.getContextPath();

      // Handle the Resource Bundle of the column names

      String rbName = (String)params.get(RESOURCE_BUNDLE_NAME_PARAM);
      if ( rbName != null)
      {
        m_col_rb = NLSUtil.getBundle(rbName, request);
      }

      // The display names are built once and never rebuilt, even when a later query returns
      // different columns.
      if ( m_col_display_names == null)
      {
        m_col_display_names = getColumnHeaderNames(request, m_col_rb);
      }

      m_nullDataStringSubstitute = getNullDataStringSubstitute(request, params);
      m_annotationMessage = getAnnotationMessage(request, params);
      m_annotationStyle = (String)params.get(ANNOTATION_MESSAGE_STYLE);

      // Set up the severity columns. Columns may be given by name or
      // by column number, starting at 0.

      m_severityColumns = getColumnIndexHashSet( (String)params.get(SEVERITY_COLUMN) );
      if ( m_severityColumns.size()>0 )
      {
        initSeverityLabels(request);
      }

      // Set up the availability status columns. Columns may be given by name or
      // by column number, starting at 0.

      m_availabilityStatusColumns = getColumnIndexHashSet((String)params.get(AVAILABILITY_STATUS_COLUMN) );
      if ( m_availabilityStatusColumns.size()>0 )
      {
        initAvailabilityStatusLabels(request);
      }

      // Message shown when the query returns no rows.

      m_alternateText = getAlternateText(request);

      // handle initial sort order

      String sortOrder = (String)params.get(INITIAL_SORT_ORDER);
      if (sortOrder != null)
      {
        if (sortOrder.equalsIgnoreCase("descending"))
        {
          m_sortOrder = false;
        }
        else
        {
          m_sortOrder = true;
        }
        m_sortedOrder = m_sortOrder;
      }

      // Separate rows processing needs to be done before any sorting is done.
      if (params.get("oracle.sysman.eml.ip.render.elem.TableRender.useSeparateRowsDelimiter") != null)
        m_useSeparateRowsDelimiter = (String) params.get("oracle.sysman.eml.ip.render.elem.TableRender.useSeparateRowsDelimiter");
      m_useSeparateRowsColumns = getColumnIndexHashSet((String) params.get("oracle.sysman.eml.ip.render.elem.TableRender.useSeparateRowsColumns"));
      // Only column 0 is checked. When it uses separate rows, the default key is marked as already
      // sorted, so getTableData does not try to sort on a list-valued column.
      if (isUseSeparateRows(0))
        m_sortedKey = m_sortKey;

      // handle initial sort column. If several are listed, only take the first one.

      HashSet sortColHash = getColumnIndexHashSet((String)params.get(INITIAL_SORT_COLUMN));
      // Only the first entry of the set is used. The set is a HashSet, so when several columns are
      // given, which one wins is not fixed by their order in the parameter.
      if (( sortColHash != null ) && ( sortColHash.size()>0 ))
      {
        String sortCol = null;
        Iterator iterator = sortColHash.iterator();
        if ( iterator.hasNext())
        {
          sortCol = (String)iterator.next();
        }
        m_sortKey = sortCol;
        m_sortedKey = sortCol;
      }

      // Handle columns groups, if any

      m_columnGroups=  getColumnGroups(request,params,m_col_rb);

      // Handle translation columns
      m_translateColumnValueColumns = getColumnIndexHashSet((String)params.get(TRANSLATE_COLUMN_VALUE_COLUMNS));

      // Handle image filename columns.
      m_imageFilenameColumns = getColumnIndexHashSet((String)params.get(IMAGE_FILENAME_COLUMNS));

      // Handle target type columns
      m_targetTypeColumns = getColumnIndexHashSet((String)params.get(TARGET_TYPE_COLUMNS));
      m_targetTypeColumnsIndex = getColumnIndexString( params, TARGET_TYPE_COLUMNS);

      m_metricNameColumns =  getColumnIndexHashSet((String)params.get(METRIC_NAME_COLUMNS));
      m_metricColumnColumns =  getColumnIndexHashSet((String)params.get(METRIC_COLUMN_COLUMNS));

      // Handle severity MessagesMsgColumns, m_severityMessagesNLSIDColumns,
      // m_severityMessagesRBColumns, m_severityMessagesParamsColumns fields
      // used in formatting message

      m_severityMessagesMsgColumns = getColumnIndexString( params, SEVERITY_MESSAGES_MSG_COLUMNS);
      m_severityMessagesNLSIDColumns = getColumnIndexString( params, SEVERITY_MESSAGES_NLSID_COLUMNS);
      m_severityMessagesRBColumns = getColumnIndexString( params, SEVERITY_MESSAGES_RB_COLUMNS);
      m_severityMessagesParamsColumns = getColumnIndexString( params, SEVERITY_MESSAGES_PARAMS_COLUMNS);

      // Handle summary string

      if (m_summaryString == null)
      {
          m_summaryString = rb.getString("TABLE_FROM_SQL_SUMMARY");
      }

      // Conversion has to run before the severity, translate and image sets are read for display.
      // It has to run after those sets are built here, because it reads them for every cell.
      m_tableDisplayData = convertTableData( request ,m_tableData );

      m_tableDisplayData = resolveHyperlinks(context, request, m_tableDisplayData, params, m_numcols);

      if ( m_tableDisplayData == null )
      {
          s_log.debug("TableRenderBean.initFields: m_tableDisplayData is NULL");
      }

      // If there is a split column, set up the split information

      String splitCol = (String)params.get(TABLE_SPLIT_COLUMN);
      if ( splitCol != null )
      {
        try
        {
          int idx = findNamedColumnIndex(m_col_names, splitCol);
          if (idx != -1)
          {
            m_tableSplitColumn = idx;
          }
          else
          {
            // A split column given by name is looked up first. Otherwise it is read as a 0-based
            // number, and any exception is logged and the table is left unsplit.
            m_tableSplitColumn = (Integer.parseInt(splitCol));
          }
          m_tableSplitMsgID = (String)params.get(TABLE_SPLIT_HEADER_MSGID);
          // Rows must be sorted on the split column before produceSplitTableData runs. That method
          // starts a new sub-table each time the value changes, so unsorted rows would give
          // repeated sub-tables for the same value.
          sortListDataObjectList(m_tableDisplayData, "sort" + m_tableSplitColumn,(!m_hasOrderByDesc));
          produceSplitTableData();
        }
        catch (Exception e)
        {
          s_log.error("Error processing split data", e);
        }
      }
      else
      {
        // Do sorting for non-split tables only if order by is not provided by the user.
        if (!m_hasOrderBy)
        {
          sortListDataObjectList(m_tableDisplayData, "sort" + m_sortKey, m_sortOrder);
        }

      }
    }

    // Build the UINode and make it available to the page.
    UINode uiNode = this.getUINode(request);
    if ( uiNode != null )
    {
      request.setAttribute(this.getRefID(), uiNode);
    }
  }

  private String getColumnIndexString (HashMap params, String colToken)
  {
	HashSet tempHashSet = null;
	String ret = null;
	tempHashSet = getColumnIndexHashSet((String)params.get(colToken));
	if (( tempHashSet != null ) && ( tempHashSet.size()>0 ))
	{
		// Takes one arbitrary index from the set. Only the first is meant when one column is
		// listed.
		ret = (String) tempHashSet.iterator().next();
	}
	return ret;
  }

  private HashSet getColumnIndexHashSet( String tokens)
  {
    HashSet colIndexes = new HashSet();
	int idx=-1;
    if (tokens!=null)
    {
       try
       {
          String s = tokens;
          StringTokenizer st = new StringTokenizer(s,",");
          while (st.hasMoreTokens())
    	  {
    		  String tok = st.nextToken();
    		  // Each token is matched as a column name first and then as a 0-based number. The set
    		  // holds indexes as Strings, such as "3", which is how contains(""+i) checks work.
    		  // Tokens that match neither are dropped.
    		  idx = findNamedColumnIndex(m_col_names, tok);
    		  if (idx != -1)
    		  {
    		  	colIndexes.add(""+idx);
    		  }
    		  else
    		  {
    		  	try
    		        {
    		  		idx = Integer.parseInt(tok.trim());
    		  		colIndexes.add(""+idx);
    		        }
    		        catch(Exception e)
    			{
    			 // ignore tokens that are neither column names nor indices
    			}
    		   }
    	   }
        }
        catch (Exception e)
        {
          // ignore
        }
    }
    return colIndexes;
  }

    private void markColumnGroups()
    {
	try
	{
		if (m_columnGroups!=null)
		{
			for (int i=0;i<m_columnGroups.size();i++)
			{
				HashMap map = (HashMap)m_columnGroups.get(i);
				Integer istart = (Integer)map.get(COLUMN_GROUP_START_COL);
				Integer iend = (Integer)map.get(COLUMN_GROUP_END_COL);
				String header = (String)map.get(COLUMN_GROUP_HEADER);
				// The start and end columns are inclusive and 0-based. A range past the header
				// list throws, the exception is only logged at debug level, and later groups are
				// not marked.
				for (int icol=istart.intValue(); icol<=iend.intValue();icol++)
				{
					HashMap column = (HashMap)m_columnHeaderData.get(icol);
					column.put(COLUMN_GROUP_KEY, header);
				}
			}
		}
	}
	catch (Exception e)
	{
	  if(s_log.isDebugEnabled())
	  	{
	  	   s_log.debug(e);
	  	}
	}

    }

    // Column group headers
    private ArrayList getColumnGroups(HttpServletRequest request, HashMap params, ResourceBundle col_rb)
    {

	// Groups are read from index 1 upward and stop at the first missing header, start or end.
	// Example: with groups 1, 2 and 4 set, only 1 and 2 are used.
	String columnGroupHeader = (String)params.get(COLUMN_GROUP_HEADER+"1");

	ArrayList list = null;
	if (columnGroupHeader == null)
	{
		return null;
	}

	list = new ArrayList();
	int i = 0;
	while (true)
	{
		i++;

		// see if have an indexed individual header
		columnGroupHeader = (String)params.get(COLUMN_GROUP_HEADER+i);

		if (columnGroupHeader == null)
		{
			break;
		}

		// localize if possible
		if (col_rb != null)
		{
			// When a bundle is present, the header must be a key in it. A missing key throws
			// MissingResourceException out of this method.
			columnGroupHeader = col_rb.getString(columnGroupHeader);
		}

		String startCol = (String)params.get(COLUMN_GROUP_START_COL+i);
		String endCol = (String)params.get(COLUMN_GROUP_END_COL+i);


		if (startCol == null || endCol == null)
		{
			break;
		}

		try
		{
			HashMap map = new HashMap();

			Integer IStart = null;
			Integer IEnd = null;

			// try getting the index from the column header array if is a column name. If not, try using the num.
			int istart = findNamedColumnIndex(m_col_names, startCol);
			int iend = findNamedColumnIndex(m_col_names, endCol);

			// Names are used only when both ends are column names. Otherwise both are read as
			// numbers, and a failure stops reading groups.
			if ((istart != -1) && (iend != -1))
			{
				map.put(COLUMN_GROUP_START_COL,new Integer(istart));
				map.put(COLUMN_GROUP_END_COL,new Integer(iend));
			}
			else
			{
				IStart = Integer.valueOf(startCol);
				IEnd = Integer.valueOf(endCol);
				map.put(COLUMN_GROUP_START_COL, IStart);
				map.put(COLUMN_GROUP_END_COL,IEnd);
			}
			map.put(COLUMN_GROUP_HEADER, columnGroupHeader);
			list.add(map);
		}
		catch (Exception e)
		{
			break;
		}
        }
	return list;
    }

  /**
   * Method deals with the fact that the table data can be displayed in several
   * ways; normal way, name/value pairs, no data was returned, or a name/value pair
   * for a single label/value. It determines from the current data set which of
   * those display methods to return.
   *
   * @param request - HttpServletRequest - the original http request object
   *
   * @return the UINode to be rendered.
   */

  private UINode getUINode(HttpServletRequest request)
  {
    UINode uinode=null;
    if ( TABLE_CASE.equals(getDisplayMode()) )
    {
      // An empty result always uses the single-table node, even when a split column is set, so the
      // no-rows text still appears.
      if (m_tableSplitColumn == -1 || getTableData().getLength() == 0)
      {
        uinode = getTableUINode(m_name, getTableData(),getStartValue(),getMaxValue(),getShowAll(),m_sortKey, (m_sortOrder?"ascending":"descending"),!m_printablePage,m_summaryString);
      }
      else
      {
        uinode = getSplitTableUINode();
      }

	if (m_sqlFilterNames.size() > 0)
	{
		ResourceBundle rb = NLSUtil.getBundle(IPMsg.class.getName(),  request);

		// place uinode node in StackLayout

		StackLayoutBean stackLayout = new StackLayoutBean();
		LabeledFieldLayoutBean labeledFieldLayout = new LabeledFieldLayoutBean();

		// zero widths keep the label and field columns compact

		labeledFieldLayout.setLabelWidth("0%");
		labeledFieldLayout.setFieldWidth("0%");

		Iterator iter = m_sqlFilterNames.iterator();
		while (iter.hasNext())
		{
			String filter = (String)iter.next();

			String label = (String)m_sqlFilterPrompts.get(filter);
			String fieldName = "bindVar"+filter;
			String fieldValue = (String)m_sqlFilterValues.get(filter);
			List selections = (List)m_sqlFilterSelections.get(filter);

			StyledTextBean bean = new StyledTextBean(label, "OraFieldText");

			UINode field;

			// Printable pages and public pages without filter access show the current value as
			// text and cannot be edited.
			if ( ( m_printablePage) || (m_sqlFilterAllowPublic == false )) {
				field = new StyledTextBean(fieldValue, "OraFieldText");
			}
			else if (selections == null)
			{
				field = new TextInputBean(fieldName, fieldValue);
			}
			else
			{
				Map translations = (Map)m_sqlFilterTranslations.get(filter);
				if (translations == null)
				{
					translations = new HashMap();
				}
				ChoiceBean choiceNode = new ChoiceBean(fieldName);
				Iterator selIter = selections.iterator();
				while (selIter.hasNext())
				{
					String val = (String)selIter.next();
					String translation = (String)translations.get(val);
					if (translation == null)
					{
						choiceNode.addOption(val);
					}
					else
					{
						choiceNode.addOption(translation, val);
					}
				}
				ChoiceBean.setSelectedValue(choiceNode, fieldValue);
				field = choiceNode;
			}

			String tip = (String)m_sqlFilterTips.get(filter);
			if (tip != null)
			{
				BaseWebBean.setShortDesc((MutableUINode)field, tip);
				BaseWebBean.setShortDesc((MutableUINode)bean, tip);
			}

			labeledFieldLayout.addIndexedChild(bean);
			labeledFieldLayout.addIndexedChild(field);
		}

		// add button

		if ((!m_printablePage) && (m_sqlFilterAllowPublic==true))
		{
			SubmitButtonBean submitButton;
			if (m_sqlFilterButtonText != null)
			{
				submitButton = new SubmitButtonBean(m_sqlFilterButtonText);
			}
			else
			{
				submitButton = new SubmitButtonBean(rb.getString("TABLE_FILTER_BUTTON"));
			}
			// The button is named "source" and carries the bean name. The filter event can then
			// tell which table sent it.
			submitButton.setName("source");
			submitButton.setEvent(this.getFilterEventName());
			submitButton.setAttributeValue(SQL_FILTER_SOURCE_ATTR, this.m_name);
			BaseWebBean.setShortDesc(submitButton, rb.getString("TABLE_FILTER_BUTTON_DESC"));
			labeledFieldLayout.addIndexedChild(new SpacerBean());
		    labeledFieldLayout.addIndexedChild(submitButton);
	    	}
	    	HeaderBean header;
	    	if (m_sqlFilterHeaderText != null)
	    	{
	    		header = new HeaderBean(m_sqlFilterHeaderText);
	    	}
	    	else
	    	{
	    		  header = new HeaderBean(rb.getString("TABLE_FILTER_HEADER"));
	    	}
	    	StyledTextBean desc;
	    	if (m_sqlFilterDescriptionText != null)
	    	{
	    		desc = new StyledTextBean(m_sqlFilterDescriptionText, "OraFieldText");
	    	}
	    	else
	    	{
	    		desc = new StyledTextBean(rb.getString("TABLE_FILTER_DESC"), "OraFieldText");
	    	}
	    	header.addIndexedChild(desc);


            TableLayoutBean tab = new TableLayoutBean();
            RowLayoutBean row = new RowLayoutBean();
            row.setHAlign("left");

            row.addIndexedChild(labeledFieldLayout);
            tab.addIndexedChild(row);
            header.addIndexedChild(tab);
	    	TipBean tip;
	    	if (m_sqlFilterTipText != null)
	    	{
	    		tip = new TipBean( m_sqlFilterTipText);
	    	}
	    	else
	    	{
	    		tip = new TipBean( rb.getString("TABLE_FILTER_TIP"));
	    	}

		header.addIndexedChild(tip);
		stackLayout.addIndexedChild(header);
		stackLayout.addIndexedChild(new SpacerBean(10,10));
		stackLayout.addIndexedChild(uinode);

		return stackLayout;
	}

	return uinode;
    }
    else if ( NAMEVALUE_CASE.equals(getDisplayMode()) )
    {
      uinode = this.getLabelValueUINode(m_name, getLabelValueDisplayData());
    }

    return uinode;
  }

  private void produceSplitTableData()
  {
	m_splitTableData = new ArrayList();

	ListDataObjectList singleTableData = null;
	String prevValue = null;

	ArrayList splitColumnValues = new ArrayList();

	for (int i=0;i<m_tableDisplayData.getLength();i++)
	{
	    DataObject row = m_tableDisplayData.getItem(i);
		// The cast assumes the split column holds Strings. A number or date in that column was
		// already turned into a formatted String by convertTableData.
		String rowSplitColumnValue = (String) row.selectValue(null, "col" + m_tableSplitColumn);

		// A new sub-table starts at the first row and at every change of the split value. Example:
		// the values A, A, B, A in that order give three tables, A, B, A. This is why the data is
		// sorted first.
		if ( i == 0 || !rowSplitColumnValue.equals(prevValue))
		{
		    splitColumnValues.add(rowSplitColumnValue);
            singleTableData = new ListDataObjectList();

            m_splitTableData.add(singleTableData);

            prevValue = rowSplitColumnValue;
		}

        singleTableData.addItem(row);
	}

    int splitTableCount = m_splitTableData.size();
    m_splitValues = new int[splitTableCount];
    m_splitMaxValues = new int[splitTableCount];
    m_splitHeaders = new String[splitTableCount];
    m_splitShowAlls = new boolean[splitTableCount];
    m_splitSortKeys = new String[splitTableCount];
    m_splitSortOrders = new boolean[splitTableCount];
    m_splitSortedKeys = new String[splitTableCount];
    m_splitSortedOrders = new boolean[splitTableCount];

    for (int i=0;i<splitTableCount;i++)
    {
        singleTableData = (ListDataObjectList)m_splitTableData.get(i);
        m_splitValues[i] = 1;
        m_splitMaxValues[i] = singleTableData.getLength();
        m_splitShowAlls[i] = false;
        m_splitSortOrders[i] = m_sortOrder;
        m_splitSortKeys[i] = m_sortKey;
        m_splitSortedKeys[i] = null;
        m_splitSortedOrders[i] = true;

        m_splitHeaders[i] = getSplitTableHeader((String)splitColumnValues.get(i));
    }
  }

  /**
   * With a message ID, the split value fills {0}. If the ID is missing, the split value is tried
   * as a key itself. Without an ID, the raw value is the header.
   */
  protected String getSplitTableHeader(String s)
  {
    String header = s;

    if ( m_tableSplitMsgID != null )
    {
      try
      {
        String msg = m_col_rb.getString(m_tableSplitMsgID);

        if (msg.indexOf("{0}") != -1)
        {
          header = MessageFormat.format(msg, s);
        }
        else
        {
          header = msg;
        }
      }
      catch(Exception e)
      {
        try
        {
          // try the value as a key in the resource bundle
          header = m_col_rb.getString(s);
        }
        catch(Exception e1)
        {
        }
      }
    }

    return header;

  }

  public void setSplitValue(int tableIndex, int rowStartValue)
  {
    // tableIndex must be within the sub-tables made by produceSplitTableData.
    m_splitValues[tableIndex] = rowStartValue;
  }

  public void setAllValues(int rowStartValue)
  {
    // With split tables, the page start is applied to every sub-table and not to the unsplit table
    // value.
    if ( m_splitValues != null)
    {
      for(int i = 0; i < m_splitValues.length; i++)
      {
        m_splitValues[i] = rowStartValue;
      }
    }
    else
    {
      m_value = rowStartValue;
    }
  }

  private UINode getSplitTableUINode()
  {
    StackLayoutBean stackLayout = new StackLayoutBean();

    for (int i=0;i<m_splitTableData.size(); i++)
    {
      HeaderBean header = new HeaderBean(m_splitHeaders[i]);
      stackLayout.addIndexedChild(header);

      Object o = (DataObjectList)m_splitTableData.get(i);

      // re-sort only when the sort key or order of this table changed
      if ( ( m_splitSortedKeys[i] == null ) ||
           ( !m_splitSortedKeys[i].equals(m_splitSortKeys[i]) ) ||
           ( m_splitSortedOrders[i] != m_splitSortOrders[i] ) )
      {
        sortListDataObjectList((ListDataObjectList)o,"sort"+m_splitSortKeys[i],m_splitSortOrders[i]);
        m_splitSortedKeys[i] = m_splitSortKeys[i];
        m_splitSortedOrders[i] = m_splitSortOrders[i];
      }

      if (!m_splitShowAlls[i])
      {
	  // The start value is 1-based, while PagedDataObjectList takes a 0-based offset. Example: a
	  // start value of 11 with a block size of 10 shows rows 11 to 20.
	  o = new PagedDataObjectList((ListDataObjectList)o, getBlockSize(), m_splitValues[i]-1);
      }

      UINode tableNode = getTableUINode(getRefID()+i, (DataObjectList) o,m_splitValues[i],m_splitMaxValues[i],m_splitShowAlls[i],m_splitSortKeys[i], (m_splitSortOrders[i]?"ascending":"descending"), !m_printablePage,m_splitHeaders[i]);
      header.addIndexedChild(tableNode);
    }

    return stackLayout;
  }

  private UINode getTableUINode(String tableName, DataObjectList tableData, int startValue, int maxValue, boolean showAll, String sortKey, String sortOrder, boolean bInteractive,String summaryString)
  {

    TableBean tableNode = new TableBean();

    tableNode.setAttributeValue(TableBean.NAME_ATTR, tableName);
    tableNode.setAttributeValue(TableBean.TABLE_DATA_ATTR, tableData);

    if ( getWidth() != null )
      tableNode.setAttributeValue(TableBean.WIDTH_ATTR, getWidth());

    tableNode.setAlternateText(getAlternateText());

    // Show-all is always offered. Whether rows are paged is decided by the data list passed in.
    tableNode.setShowAll("yes");

    // Hands the summary text to the table. Each split sub-table passes its header here instead.
    tableNode.setSummary(summaryString);

    TableStyle ts = new TableStyle(8);
    tableNode.setTableFormat(ts);

    // Paging controls and sortable headers appear only on interactive pages. Printable pages get
    // plain text headers.
    if (bInteractive)
    {
      tableNode.setBlockSize(getBlockSize());
      // When every row is shown, paging starts at the first row, whatever page was selected
      // before.
      tableNode.setValue(showAll?getMinValue():startValue);
      tableNode.setMinValue( getMinValue() );
      tableNode.setMaxValue( maxValue);
      tableNode.setFormSubmitted(true);
    }

    // Display all the columns headers
    ColumnGroupBean colGroupBean = null;
    String prevGroup = null;
    for ( int i=0; i < getNumColumns(); ++i )
    {

      ColumnBean colBean = new ColumnBean();

      if ( showTextValue(i) )
      {
         StyledTextBean st = new StyledTextBean();
         st.setAttributeValue(StyledTextBean.RENDERED_ATTR, new DataBoundValue(this.RENDERED_KEY+i));
         st.setAttributeValue(StyledTextBean.DESTINATION_ATTR, new DataBoundValue(this.DEST_KEY+i));
         st.setAttributeValue(StyledTextBean.TEXT_ATTR,  new DataBoundValue(COL_KEY+i));
         colBean.addIndexedChild(st);

         //If we are set to view this column with separate rows for each value, set it now
         if (isUseSeparateRows(i)){
         	colBean.setUseSeparateRows(true);
         	UINodeList colList = new DataObjectListNodeList(st, new DataBoundValue(COL_KEY+i));
         	colBean.setIndexedNodeList(colList);
         }
      }
      else if (showNode(i))
      {
         // Show the column value as a node instead of a text value
         IncludeBean includeNode = new IncludeBean();
         UINodeList colList = new IncludeUINodeList();
         colBean.setIndexedNodeList(colList);
         includeNode.setAttributeValue(IncludeBean.RENDERED_ATTR, new DataBoundValue(this.RENDERED_KEY+i));
         includeNode.setAttributeValue(IncludeBean.NODE_ATTR, new DataBoundValue(COL_KEY+i));
         colBean.addIndexedChild(includeNode);
      }
      else
      {
         ImageBean ib = new ImageBean();
         ib.setAttributeValue(ImageBean.SOURCE_ATTR, new DataBoundValue(IMAGE_KEY+i));
         ib.setAttributeValue(ImageBean.RENDERED_ATTR, new DataBoundValue(RENDERED_KEY+i));
         ib.setAttributeValue(ImageBean.SHORT_DESC_ATTR, new DataBoundValue(DESC_KEY+i));

         colBean.addIndexedChild(ib);
      }
      HashMap headerMap = (HashMap)getColumnHeaderData().get(i);
      if (bInteractive)
      {
        SortableHeaderBean shb = new SortableHeaderBean();
        shb.setAttributeValue(SortableHeaderBean.TEXT_ATTR, (String)headerMap.get(TEXT_KEY));
	// Use the sort key and order passed in by the caller rather than m_sortOrder.
	if (! isUseSeparateRows(i)  && isSortableColumn(i) )
	{
        	if ((""+i).equals(sortKey))
        	{
            	   shb.setAttributeValue(SortableHeaderBean.SORTABLE_ATTR,sortOrder);
        	}
        	else
        	{
           	   shb.setAttributeValue(SortableHeaderBean.SORTABLE_ATTR, "yes");
           	}
        }
		else
		{
			shb.setAttributeValue(SortableHeaderBean.SORTABLE_ATTR, "no");
		}
        colBean.setColumnHeader(shb);
      }
      else
      {
        StyledTextBean stb = new StyledTextBean();
        stb.setText((String)headerMap.get(TEXT_KEY));
        colBean.setColumnHeader(stb);
      }
      // getColumnHeaderFormats returns one more entry than there are columns, so indexing by i
      // always finds one.
      colBean.setAttributeValue(ColumnBean.COLUMN_HEADER_FORMAT_ATTR, getColumnHeaderFormats().get(i));
      colBean.setAttributeValue(ColumnBean.COLUMN_FORMAT_ATTR, getColumnFormats().get(i));
      // hide column if split
      if (m_tableSplitColumn == i)
      {
        colBean.setRendered(false);
      }
        String group = (String)headerMap.get(COLUMN_GROUP_KEY);
        if (group == null)
        	colGroupBean = null;
		else if (group != prevGroup)	//Beginning of a new column group
		{
			prevGroup = group;
			colGroupBean = new ColumnGroupBean();
			StyledTextBean stb = new StyledTextBean();
			stb.setText(group);
			colGroupBean.setColumnHeader(stb);
		    tableNode.addIndexedChild(colGroupBean);
		}

		// Columns inside a group go under the group bean, and the rest go straight into the table.
		if ( colGroupBean != null ) //If this column is part of the column group, add to column group rather than table
			colGroupBean.addIndexedChild(colBean);
		else
			tableNode.addIndexedChild(colBean);
    }

    return tableNode;
  }

  private UINode getLabelValueUINode(String tableName, ListDataObjectList tableData)
  {
    RowLayoutBean labelValueNode = new RowLayoutBean();
    labelValueNode.setAttributeValue( RowLayoutBean.V_ALIGN_ATTR, "top" );

    // Entries are spread across columns with the top column taking the most. Example: 7 entries
    // over 3 columns gives 3 per column, so the columns hold 3, 3 and 1.
    double dMaxRows = ((double)tableData.getLength())/getDisplayModeNumCols();
    dMaxRows = Math.ceil(dMaxRows);
    int maxEntriesPerRow = (int)dMaxRows;

    for ( int icol = 0; icol < getDisplayModeNumCols(); ++icol )
    {
      ListDataObjectList colData = new ListDataObjectList();

      // One column reuses the whole list without copying.
      if ( getDisplayModeNumCols() == 1)
      {
        colData = tableData;
      }
      else
      {
        for ( int entry = 0+(icol*maxEntriesPerRow);
             entry < (icol*maxEntriesPerRow)+maxEntriesPerRow;
             ++entry )
        {
          if ( entry < tableData.getLength() )
          {
            colData.addItem( tableData.getItem( entry ) );
          }
        }
      }

      // Table layout holding the label/value rows of this column; the row
      // is rendered once for each entry.

      CellFormatBean labelValueColumnCell = new CellFormatBean( "left", "top" );
      TableLayoutBean labelValueColumn = new TableLayoutBean();
      labelValueColumn.setAttributeValue( TableLayoutBean.V_ALIGN_ATTR, "top" );
      labelValueColumnCell.addIndexedChild(labelValueColumn);

      RowLayoutBean columnRow = new RowLayoutBean();
      CellFormatBean labelCell = new CellFormatBean( "right", "top" );
      StyledTextBean labelBean = new StyledTextBean();
      labelBean.setAttributeValue(StyledTextBean.TEXT_ATTR, new DataBoundValue(this.TEXT_KEY) );

      labelBean.setStyleClass("OraFieldText");
      labelCell.addIndexedChild(labelBean);
      columnRow.addIndexedChild(labelCell);
      columnRow.addIndexedChild(new SpacerBean(8,8));

      // optional icon

      ImageBean imageBean = new ImageBean();
      imageBean.setAttributeValue(ImageBean.SOURCE_ATTR, new DataBoundValue(this.IMAGE_KEY) );
      imageBean.setAttributeValue(ImageBean.SHORT_DESC_ATTR, new DataBoundValue(this.DESC_KEY) );
      imageBean.setAttributeValue(ImageBean.RENDERED_ATTR, new DataBoundValue(this.RENDER_IMAGE_KEY) );

      columnRow.addIndexedChild(imageBean);

      columnRow.addIndexedChild(new SpacerBean(8, 8));

      // the value alignment comes from the row data

      CellFormatBean valueCell = new CellFormatBean();
      valueCell.setAttributeValue(CellFormatBean.H_ALIGN_ATTR, new DataBoundValue(this.HALIGN_KEY));
      StyledTextBean valueBean = new StyledTextBean();	//Still want to be able to use HTML formatting
      valueBean.setAttributeValue(StyledTextBean.TEXT_ATTR, new DataBoundValue(this.VALUE_KEY) );
      valueBean.setStyleClass("OraDataText");
      valueCell.addIndexedChild(valueBean);
      columnRow.addIndexedChild(valueCell);

      UINodeList colList = new DataObjectListNodeList(columnRow, colData);

      labelValueColumn.setIndexedNodeList(colList);

      labelValueNode.addIndexedChild(labelValueColumnCell);
      labelValueNode.addIndexedChild(new SpacerBean(20, 20));
    }

    return labelValueNode;
  }

  // Subclasses can mark columns, such as image columns, as not sortable.

  public boolean isSortableColumn(int iCol)
    {
        return true;
    }

    // Subclasses can return true to render a column value as a UINode

    public boolean showNode(int iCol)
    {
        return false;
    }


  public String getWidth()
  {
    return m_width;
  }

  public String getName()
  {
    return m_name;
  }

  public String getAlternateText()
  {
    // Outside public filtering, the empty-table text for filters is never used.
    if (!m_sqlFilterAllowPublic)
      return m_alternateText;

    // The filter's empty-table text replaces the no-rows message only while the table starts
    // empty.
    if ((m_sqlFilterEmptyTable == true) && (m_sqlFilterEmptyTableText != null))
      return m_sqlFilterEmptyTableText;

    return m_alternateText;
  }

  //1-based
  public int getBlockSize()
  {
    // A block size of 0 means one page holding every row. initFields sets 0 for printable pages,
    // so print output is never paged.
    if ( m_blockSize == 0)
    {
      return getMaxValue();
    }

    return m_blockSize;
  }

  //1-based
  public int getStartValue()
  {
    return m_value;
  }

  public int getMinValue()
  {
    return m_minValue;
  }

  public int getMaxValue()
  {
    return m_maxValue;
  }

  public ListDataObjectList getLabelValueDisplayData()
  {

    if ( m_labelValueDisplayData == null )
    {
      m_labelValueDisplayData = new ListDataObjectList();

	  String strUnavailable = null;
      // Name-value display is only chosen for exactly one row, so it always reads row 0.
      HashMap map = ((HashMap)m_tableData.get(0));
      NumberFormat nfmt = NumberFormat.getInstance(m_locale);

      for (int i = 0; i < m_col_display_names.length; i++)
      {
        String text = m_col_display_names[i];
        String image = null;
        String desc = null;
        Object val = map.get(COL_KEY+i);
        String halign = "left";

        if (val == null)
        {
          val = m_nullDataStringSubstitute;
        }
        // An empty value, such as the default null substitute, is shown as the SDK "unavailable"
        // text.
        if ("".equals(val)) {
          try
          {
            if (strUnavailable == null)
            {
              ResourceBundle sdkrb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
              strUnavailable = sdkrb.getString("UNAVAILABLE");
            }
            val = strUnavailable;
          }
          catch (Exception e)
          {
            s_log.debug("Error getting SDKUIMsg string UNAVAILBLE");
          }
        }
        if (val != null && val instanceof java.util.Date)
        {
          val = NLSUtil.getFormattedDate(m_locale, (Date)val);

        }
        else if (val != null && val instanceof Number)
        {
          val = nfmt.format(val);
          halign = "right";
        }
        else
        {
        	 try
        	{
        		// Any configured translate column turns on translation for every value in this
        		// view. A value that is not a resource key is left as it is.
        		if (!m_translateColumnValueColumns.isEmpty() && (m_col_rb!=null))
        		{
        		    val = m_col_rb.getString((String)val);
        		}
        	}
        	catch (Exception e)
        	{
        		// ignore
        	}

        }

        DictionaryData row = new DictionaryData();

        row.put(TEXT_KEY, text);
        row.put(VALUE_KEY, val);
        row.put(HALIGN_KEY, halign);

        m_labelValueDisplayData.addItem(row);

        // Next column severity, if any

        try
        {
          // With severity columns configured, the next column is read as this row's severity code.
          // ++i then consumes it so it gets no label row of its own.
          if ( m_severityColumns.size()>0 )
          {
            ++i;
            Object sevval = map.get( COL_KEY+i );

            if ( sevval != null )
            {
              int isev = 0;
              if ( sevval instanceof String )
              {
                isev = Integer.parseInt( (String)sevval);
              }
              else if ( sevval instanceof Number )
              {
                Number num = (Number)sevval;
                isev = num.intValue();
              }
              else
              {
                // A value that is neither a String nor a Number ends the whole loop, and the
                // remaining columns get no rows.
                break;
              }

              String sevIcon = m_contextPath + MetricUtil.getSeverityIconSource(isev);
              row.put(IMAGE_KEY, sevIcon);

              String sevDesc = (String)m_severityLabels.get(""+isev);
              row.put(DESC_KEY, sevDesc);
              row.put(this.RENDER_IMAGE_KEY,new Boolean(true) );
              row.put( this.RENDER_SPACER_KEY, new Boolean(false) );
            }
            else
            {
              // If the value is null, then render a spacer so the
              // images in the rows stay aligned.
              row.put( this.RENDER_SPACER_KEY, new Boolean(true) );
            }
          }
        }
        catch (Exception e)
        {
          if(s_log.isDebugEnabled())
          {
             s_log.debug("Error processing severity icon");
          }
        }

        // Next column availability status, if any

        try
        {
          // Same pairing for availability, taking the column after the one just used. When both
          // are configured, one row uses two following columns.
          if ( m_availabilityStatusColumns.size()>0 )
          {
            ++i;
            Object sevval = map.get( COL_KEY+i );

            if ( sevval != null )
            {
              int isev = 0;
              if ( sevval instanceof String )
              {
                isev = Integer.parseInt( (String)sevval);
              }
              else if ( sevval instanceof Number )
              {
                Number num = (Number)sevval;
                isev = num.intValue();
              }
              else
              {
                break;
              }

              String sevIcon = m_contextPath + MetricUtil.getAvailShortIconSource(isev);
              row.put(IMAGE_KEY, sevIcon);

              String sevDesc = (String)m_availabilityStatusLabels.get(""+isev);
              row.put(DESC_KEY, sevDesc);

              row.put(this.RENDER_IMAGE_KEY,new Boolean(true) );
              row.put( this.RENDER_SPACER_KEY, new Boolean(false) );
            }
            else
            {
              // If the value is null, then render a spacer so the
              // images in the rows stay aligned.
              row.put( this.RENDER_SPACER_KEY, new Boolean(true) );
            }
          }
        }
        catch (Exception e)
        {
          if(s_log.isDebugEnabled())
          {
             s_log.debug("Error processing availabilty status icon");
          }
        }
      }
    }

    return m_labelValueDisplayData;
  }


  private DataObjectList getTableData()
  {

    // A re-sort happens only when the key or the order differs from the last one applied. This
    // keeps repeated calls on the same request from re-sorting the data.
    if ((m_sortedKey == null) ||
        (!m_sortedKey.equals(m_sortKey)) ||
        (m_sortedOrder != m_sortOrder) )
    {
      sortListDataObjectList(this.m_tableDisplayData, "sort"+this.m_sortKey,m_sortOrder);
      m_sortedKey = m_sortKey;
      m_sortedOrder = m_sortOrder;
    }

    DataObjectList list = this.m_tableDisplayData;

    // CSV export always uses the full, unpaged list
    if (!m_isCSV && !m_showAll && this.m_tableDisplayData.getLength() > 0)
    {
      // Same 1-based to 0-based conversion for the unsplit table. During a CSV export m_isCSV is
      // set, so every row is written regardless of paging.
      list = new PagedDataObjectList(this.m_tableDisplayData, getBlockSize(), getStartValue()-1);
    }

    return list;
  }

  protected ListDataObjectList convertTableData(HttpServletRequest request,  ArrayList tableData )
  {
    s_log.debug("TableRenderBean.convertTableData - IN");

    if ( tableData != null )
    {
        s_log.debug("TableRenderBean.convertTableData: tableData.size():" + tableData.size() + ":");
    }
    else
    {
        s_log.debug("TableRenderBean.convertTableData: tableData is NULL");
    }

    ListDataObjectList convertedTableData = new ListDataObjectList();

    // loop through the data rows, formatting dates and numbers for the
    // locale and applying the configured column conversions.

    for ( int i=0; i < tableData.size(); ++i )
    {
      HashMap map = (HashMap)tableData.get(i);

      DictionaryData dd = new DictionaryData();

      NumberFormat nfmt = NumberFormat.getInstance(m_locale);

      for (Iterator it = map.keySet().iterator(); it.hasNext(); )
      {
        Object key = it.next();

        String sKey = (String)key;
        Object val = map.get(key);

        // now check that the key matches a column and capture that value
        // and its column number.
        if (sKey.length() > 2  && sKey.regionMatches(false,0,COL_KEY,0,COL_KEY.length()) )
        {
          String colNum = sKey.substring(COL_KEY.length(), sKey.length());
          int icol = Integer.parseInt(colNum);

          // leave the formatting done for the display later,
          // need to work on the sorting.
          if ( val == null )
          {
            // A null value becomes the substitute string and gets no sort entry.
            // DataObjectComparator then sees no sort value for that cell.
            val = m_nullDataStringSubstitute;
          }
          else
          {
          	//dont add the column key value pair if it is of type severity or availability status icon
          	if ((!m_severityColumns.contains(colNum)) && (!this.m_availabilityStatusColumns.contains(colNum)))
          	{
        		dd.put(SORT_KEY+icol, val);
          	}

            if (val instanceof java.util.Date)
            {
              val = NLSUtil.getFormattedDate(m_locale, (Date)val);
            }
            else if (val instanceof Number)
            {
              val = nfmt.format(val);
            }
          }

          if( m_severityColumns.contains(colNum))
          {
             //capture the severity icon
             this.putSeverityIconAndLabel(dd,icol,val);
          }
          else if( this.m_availabilityStatusColumns.contains(colNum))
          {
             //capture the availability status icon
             this.putAvailabiliytStatusIconAndLabel(dd,icol,val);
          }

          //Create the new separate strings
          try
          {
              // Splitting happens after formatting, so number groupings that contain the delimiter
              // are split too. Example: with delimiter ",", the value 1,234 becomes the two rows 1
              // and 234.
              if (isUseSeparateRows(icol) && (val instanceof String)){
            	  ArrayList valList = new ArrayList();
            	  StringTokenizer st = new StringTokenizer((String)val,m_useSeparateRowsDelimiter);
            	  while (st.hasMoreTokens()){
            		  HashMap tmphm = new HashMap();
            		  String tok = st.nextToken().trim();
            		  if (m_translateColumnValueColumns.contains(colNum))
                      {
                        try
                        {
                        	tok = m_col_rb.getString(tok);
                        }
                        catch(Exception e)
                        {
                          // do nothing
                        }
                      }

            		  // Each sub-row map uses the same col<N> key as the cell. The separate-row
            		  // node list and getDestinationURL read values by that key.
            		  tmphm.put(key, tok);
            		  valList.add(tmphm);
            	  }
            	  val = valList;
              }

          }
          catch(Exception e)
          {
        	  s_log.error("Error processing use separate rows",e);
          }

          // Translation uses the cell value as a resource key. A missing key leaves the value as
          // it is. The sort key follows the translated text so that sorting matches what is shown.
          if (m_translateColumnValueColumns.contains(colNum) && (val instanceof String))
          {
            try
            {
              // Use the value to get the message key in RB and get the NLS message
              val = m_col_rb.getString((String)val);
              //change sort to be Localized message
              dd.put(SORT_KEY+icol, val);
            }
            catch(Exception e)
            {
              // do nothing
              s_log.debug("Error processing data:" + e);
            }
          }

          if (m_imageFilenameColumns.contains(colNum) && (val instanceof String))
          {
             //capture the image icon
             this.putIconAndLabel(dd,icol, (String)val,"",val);
          }

          if (m_targetTypeColumns.contains(colNum) && (val instanceof String))
          {
           try
            {
              // Use the value to get the localized display name of the target type
              val = TargetMetricUtil.getLocalizedTargetTypeLabel(request,(String)val);
              if (val == null)
              {
              	val = m_nullDataStringSubstitute;
              }
              //change sort to be Localized target type display name
              dd.put(SORT_KEY+icol, val);
            }
            catch(Exception e)
            {
              // do nothing
            }
          }

          // The derived-message column needs all four index parameters. The NLS ID, bundle and
          // parameters are read from the raw row map, so those columns are used without
          // formatting.
          if ( (colNum.equals(this.m_severityMessagesMsgColumns))
           &&  (this.m_severityMessagesMsgColumns != null)
           &&  (this.m_severityMessagesNLSIDColumns != null)
           &&  (this.m_severityMessagesRBColumns != null)
           &&  (this.m_severityMessagesParamsColumns != null) ) {
              String msg = (String) val;
              String nlsid = (String)map.get("col" + this.m_severityMessagesNLSIDColumns);
              String resourceBundle = (String)map.get("col" + this.m_severityMessagesRBColumns);
              String params = (String)map.get("col" + this.m_severityMessagesParamsColumns);
              val = getFormattedMessage(msg, nlsid, resourceBundle, params);

              //change sort to be Localized message
              dd.put(SORT_KEY + icol, val);
          }

          // Metric labels need the target type column. Without it, the value and the sort key stay
          // raw.
          if ( ((m_metricNameColumns.contains(colNum)) || (m_metricColumnColumns.contains(colNum)) )  && (val instanceof String))
          {
            // Use the value to get the localized label for metric name and column
            String targetType = (String)map.get("col" + this.m_targetTypeColumnsIndex);
            if (targetType != null)
            {
              String strVal = (String)val;
              try
              {
                val = TargetMetricUtil.getLocalizedLabel(request,targetType, strVal, strVal);
              }
              catch(Exception e)
              {
                // do nothing
              }
              //change sort to be Localized message
              dd.put(SORT_KEY+icol, val);
            }
          }
        }
        dd.put(key, val);
      }

      convertedTableData.addItem(dd);
    }

    s_log.debug("TableRenderBean.convertTableData - OUT");
    return convertedTableData;
  }

  /**
   * Resolve any Hyperlinks present in the table data
   */
  private ListDataObjectList resolveHyperlinks(ServletContext context, HttpServletRequest request,
		  ListDataObjectList tableData, HashMap params, int numCols)
  {
	  ListDataObjectList result = new ListDataObjectList();
	  int numRows = tableData.getLength();

	  for ( int irow = 0; irow < numRows; irow++ )
	  {
		  DictionaryData cols = (DictionaryData) tableData.getItem(irow);
		  // Collects every cell first, so that destination lookups can read any column of the row.
		  Object[] colList = new Object[numCols];	// column values of this row
		  for ( int icol = 0; icol < numCols; icol++ )
			  colList[icol] = cols.selectValue(null, COL_KEY + icol);

		  for ( int icol = 0; icol < numCols; icol++ )
		  {
			  Object colValue = colList[icol];
			  // Only list-valued cells, split into separate rows, get per-sub-row links here.
			  // Plain cells got their links in prepareData.
			  if ((colValue!=null) && (colValue instanceof java.util.List))
			  {
				  java.util.List colValueList = (java.util.List)colValue;
				  java.util.List hyperlinks = new ArrayList();
				  boolean homepageUrl = isHomepageDestination(params, irow, icol);
				  for (int subrow = 0; subrow < colValueList.size(); subrow++)
				  {
					  Map subColumn = (Map)colValueList.get(subrow);
					  String destTitle = getDestinationTitle(params, irow, icol, subrow);

		    		  String destURL = getDestinationURL(params,icol, subrow, colList);
		    		  //if Destination Page is specified, use it over explicit URL or embedded URL
		    		  if ( destTitle != null )
		    		  {
		    			  //Generate drilldown URL in IPReportURL if not being accessed through Public context
		    			  if ( m_sqlFilterAllowPublic == true && !m_printablePage)
		    			  {
							Map pageProps = getDestinationPageParams(params, irow, icol, subrow, colList);
							Map queryParams = getDestinationQueryParams(params, icol, subrow, colList);
							if (homepageUrl)
								destURL = IPReportURL.getURLForName(context,request,
									destTitle, null, pageProps, queryParams, false, false, true);
							else if ( m_isPublicServlet)
								destURL = IPReportURL.getURLForName(context,request,
									destTitle, null, pageProps, queryParams, false);
							else
								destURL = IPReportURL.getURLForName(context, request,
									destTitle, null, pageProps, queryParams);
		    			  }
		    		  }

		    		  if(destURL != null)
		    		  {
		    			  String destUrlEncoded = ElemUtil.getEncodedDestination(destURL);
		    			  if(destUrlEncoded != null)
		    			  {
		    				  // The link is stored inside the sub-row map under dest<N>, which the
		    				  // separate-row text node binds to.
		    				  subColumn.put(DEST_KEY + icol, destUrlEncoded);
		    			  }
		    		  }
				  }
			  }
		  }
		  result.addItem(cols);
	  }

	  return tableData;
  }

  /**
   * Returns the message localized from the nlsid and parameters in the given resource bundle,
   * or the original message if it cannot be localized.
   */
  private String getFormattedMessage(String message, String message_nlsid, String resourceBundle, String message_params)
  {
	  if ((message_nlsid != null) && (resourceBundle != null))
	  {
		  Locale locale = this.getLocale();

		  ResourceBundle bundle = null;
		  String msg = null;
		  boolean useExtBundle = false;

		  	try
			{
				bundle = ResourceBundle.getBundle(resourceBundle,locale);
			}
			catch(MissingResourceException e)
			{
			   if(s_log.isDebugEnabled()) {
				   s_log.debug("getFormattedMessage(): Missing ResourceBundle :" + resourceBundle);
			   }
			}
		if (bundle == null) {
			return message;
		}

		// Arguments are decoded before the message lookup, so a bundle whose message has no
		// placeholders still accepts the arguments and ignores them.
		String[] msgArgs = decodeParams(message_params, bundle);

		try
		{
			msg = bundle.getString(message_nlsid);
		}
		catch(Exception e)
		{
			msg = null;
		}
		if (msg != null)
		{
			if (msgArgs != null)
			{
				// Arguments are applied only when the message key exists. A missing key returns
				// the message text from the row.
				msg = MessageFormat.format(msg, (Object[])msgArgs);
			}
		}

		if(msg == null) {
			// Unable to find the nlsid in the resource bundle
			s_log.debug("getFormattedMessage: Unable to find localized message message_nlsid -> " + message_nlsid + " message_params->" + message_params );
			return message;
		}

	  	return msg;
	  }
	return message;
  }

  /**
   * Decodes parameter values from a '&'-delimited String. A ';' separates a value from
   * an optional resource key whose localized string replaces the value.
   */
  private String[] decodeParams( String message_params, ResourceBundle bundle )
  {
    if((bundle == null) || (message_params == null))
    {
      return null;
    }
    Locale locale = this.getLocale();


    // The delimiters are returned as tokens so that empty fields are kept. Example: "a&&b" yields
    // "a", "", "b". A leading or trailing "&" adds an empty first or last argument below.
    StringTokenizer tokenizer = new StringTokenizer(message_params,"&", true);
    boolean lastCharIsADelim = message_params.endsWith("&");
    boolean firstCharIsADelim = message_params.startsWith("&");
    String param = null;
    String name = null;
    String nlsName = null;
    ArrayList argList = new ArrayList();
    String previousToken = "";

    while( tokenizer.hasMoreTokens() )
    {
      // read in the name
      String id = null;

      param = tokenizer.nextToken();
      if("&".equals(previousToken) && "&".equals(param)) {
        param = "";
      } else {
        if("&".equals(param)) {
          previousToken = param;
          continue;
        }
      }
      previousToken = param;
      int separator = param.indexOf(';');
      // A ';' at position 0 is not a separator, so the whole field is taken as the value.
      if(separator > 0)
      {
          name = param.substring(0, separator);
          id = param.substring(separator + 1, param.length());
      }
      else
      {
          name = param;
      }

      name = decodeParameter(name);

      // The text after ';' is a resource key. When the key is found, its string replaces the
      // value. Otherwise the value stays.
      if (id != null)
      {
    	String paramName = null;

    	try
    	{
      		if (bundle != null)
          	{
          		paramName = bundle.getString(id);
          	}
          }
        catch(Exception e)
        {
        	// do nothing
        }
        name = ((paramName != null))?paramName:name;
      }

      if(name != null && name.trim().length() > 0) {
        // Numeric arguments are formatted for the locale with at most 3 decimal places. Example:
        // "1234.56789" becomes "1,234.568" in English. Text that is not a number passes through
        // unchanged.
        name = formatNumber(locale, name);
      }
      argList.add(name);
    }

    if(lastCharIsADelim) {
      argList.add("");
    }
    if(firstCharIsADelim) {
      argList.add(0,"");
    }

    if(argList != null) {
      String [] r = (String [])argList.toArray(new String[0]);
      return r;
    }
    return null;
  }

  /**
   * Parses an encoded parameter and returns its decoded version.
   *
   * @param param the encoded parameter.
   *
   * @return decoded parameter.
   */
  private static String decodeParameter( String param )
  {
	// Only %26, %3b and %25 are decoded, case-sensitive. Any other '%' is copied as it is. A '%'
	// in the last two characters is dropped, because the loop appends nothing for it.
	int firstPercent = param.indexOf('%');
    // If there is no percent encoding, return the parameter as-is.
    if( firstPercent < 0 )
    {
      return param;
    }

    int length = param.length();
    StringBuffer buffer = new StringBuffer( length );
    buffer.append( param );
    // The text before the first '%' is copied as it is. The scan starts at that '%'.
    buffer.setLength (firstPercent);

    for( int i = firstPercent; i < length; ++i )
    {
      char ch = param.charAt( i );
      if( ch != '%' )
    	  buffer.append(ch);
      else
    	  if( i + 2 < length )
    	  {
    		  // Decode the escape sequence.
    		  String encode = param.substring(i, i + 3);
    		  if(encode.equals("%26"))
    		  {
    			  	buffer.append('&');
                	// Skips the two hex digits just consumed.
                	i = i + 2;
    		  }
    		  else if(encode.equals("%3b"))
    		  {
    			  buffer.append(';');
    			  i = i + 2;
    		  }
    		  else if(encode.equals("%25"))
    		  {
    			  buffer.append('%');
    			  i = i + 2;
    		  }
    		  else
    		  {
    			  buffer.append(ch);
    		  }

    	  }
    }

    return new String(buffer);
  }

  /**
   * Formats a numeric string with the given maximum and minimum decimal precision.
   *
   * @param clientLocale Locale Obtained from httpServletRequest object
   * @param numberStr String That represents a numeric value to be formatted.
   * @param maxPrecision int The maximum number of digits allowed in the fractional part of a number.
   * @param minPrecision int The minimum number of digits allowed in the fractional part of a number.
   *
   *
   * @return String Value representing the formatted number, the same string if it is not
   * numeric, or null if parameters are null.
   */
  private static final String formatNumber( Locale clientLocale, String numberStr, int maxPrecision, int minPrecision )
  {
    if((clientLocale == null) || (numberStr == null))
    {
      return null;
    }

    try
    {
      // Text that cannot be parsed as a number comes back unchanged, not null.
      double number = Double.parseDouble(numberStr);
      return formatNumber(clientLocale, number, maxPrecision, minPrecision);
    }
    catch(NumberFormatException ex)
    {
        if(s_log.isDebugEnabled()) {
        	s_log.info("NLSUtil: Attempting to format non numeric string (" + numberStr + ")  Returning the same number String :<"+ numberStr + ">");
        }
      // Ignore the exception
    }

    return numberStr;
  }

  /**
   * This is the convenience method for formatting a number with the default precision
   *
   * @param clientLocale Locale Obtained from httpServletRequest object
   * @param numberStr String That represents a numeric value to be formatted.
   *
   *
   * @return String Value representing the formatted number or null
   * parameters are null.
   */

  public static final String formatNumber(Locale clientLocale, String numberStr)
  {
    return formatNumber( clientLocale, numberStr, NLS_DEFAULT_MAX_PRECISION, NLS_DEFAULT_MIN_PRECISION );
  }

  /**
   * This method is the actual method for formatting (i.e. returns the formatted number)
   * It is implemented/used to operate on double values instead of String values
   *
   * @param clientLocale Locale Obtained from httpServletRequest object
   * @param number double That represents a numeric value to be formatted.
   * @param maxPrecision int The maximum number of digits allowed in the fractional part of a number.
   * @param minPrecision int The minimum number of digits allowed in the fractional part of a number.
   *
   *
   * @return String Value representing the formatted number or null
   * if clientLocale is null.
   */

  public static final String formatNumber (Locale clientLocale, double number, int maxPrecision, int minPrecision)
  {
    if(clientLocale == null)
    {
      return null;
    }

    // Make a String out of the double in case formatting fails
    String defaultNumerStr = String.valueOf(number);

    // Format the number.
    try
    {
      NumberFormat formatter = NumberFormat.getNumberInstance(clientLocale);

      // Use the grouping separator (eg: , in English: 100,000; or . in French: 100.000)
      formatter.setGroupingUsed(true);

      //Set max and min precision for formatting
      formatter.setMaximumFractionDigits(maxPrecision);
      formatter.setMinimumFractionDigits(minPrecision);

      String formatNumberStr = formatter.format(number);
      return formatNumberStr;

    }
    catch(Exception e)
    {
        if(s_log.isDebugEnabled()) {
        	s_log.warn("NLSUtil: Error attempting to format (" + number + ") :  Returning the same number : " + defaultNumerStr,e);
        }
        return defaultNumerStr;
    }
  }

  private void putSeverityIconAndLabel(DictionaryData dd, int icol, Object val)
  {
    int isev = 0;
    try
    {
       // A value that is neither a String nor a Number leaves the code at 0. A String that is not
       // an integer is handled by putIconError.
       if (val instanceof String)
       {
         isev = Integer.parseInt((String)val);
       }
       else if (val instanceof Number)
       {
         Number num = (Number)val;
         isev = num.intValue();
       }

       String sevIcon = MetricUtil.getSeverityIconSource(isev);
       String sevDesc = (String)m_severityLabels.get(""+isev);

       this.putIconAndLabel(dd, icol, sevIcon, sevDesc, new Integer(isev) );
    }
    catch(Exception e)
    {
       if(s_log.isDebugEnabled())
       {
          s_log.debug("Invalid severity encountered: " + isev);
       }

       putIconError(dd, icol);
    }
  }

  private void putAvailabiliytStatusIconAndLabel(DictionaryData dd, int icol, Object val)
  {
    int isev = 0;
    try
    {
       if (val instanceof String)
       {
         isev = Integer.parseInt((String)val);
       }
       else if (val instanceof Number)
       {
         Number num = (Number)val;
         isev = num.intValue();
       }

       String sevIcon = MetricUtil.getAvailShortIconSource(isev);
       String sevDesc = (String)m_availabilityStatusLabels.get(""+isev);

       this.putIconAndLabel(dd, icol, sevIcon, sevDesc, new Integer(isev) );
    }
    catch(Exception e)
    {
       if(s_log.isDebugEnabled())
       {
          s_log.debug("Invalid availabilty status encountered: " + isev);
       }

       putIconError(dd, icol);
    }
  }

  private void putIconAndLabel(DictionaryData dd, int icol, String iconFilename, String label, Object sortKey)
  {
    // The icon path is made by adding the context path in front. m_contextPath must be set first,
    // and initFields sets it before convertTableData.
    String iconPath = m_contextPath + iconFilename;
    dd.put(IMAGE_KEY+icol, iconPath);
    dd.put(DESC_KEY+icol, label);
    dd.put( this.SORT_KEY+icol, sortKey);
  }

  /**
   * Hides the icon for a value that cannot be parsed and clears its description, so no icon and no
   * tooltip appear.
   */
  private void putIconError(DictionaryData dd, int icol)
  {
    dd.put(this.RENDERED_KEY+icol, new Boolean(false));
    dd.put(this.DESC_KEY+icol, "");
  }

  private void sortListDataObjectList( ListDataObjectList data, String sortKey, boolean sortOrder )
  {
    if ( data != null )
    {
      // The rows are copied out, sorted, and put back in the same list object. Paged views and
      // split tables that hold this list see the new order.
      DataObject [] objArray = new DataObject[data.getLength()];
      // convert to array
      for ( int i=0; i < data.getLength(); ++i)
        objArray[i] = data.getItem(i);

      // sort the array using the new comparator
      Comparator comp = new DataObjectComparator(sortKey, sortOrder);
      Arrays.sort(objArray, comp);

      // clear the list and add on the objects in the new sort order
      data.clear();
      for (int i=0; i < objArray.length; ++i )
        data.addItem(objArray[i]);
    }
  }

  public int getSplitColumnIndex()
  {
    return m_tableSplitColumn;
  }

  public int getNumColumns()
  {
    // Zero or a negative value shows every column. A larger value is capped at the real column
    // count. Example: 5 requested with 3 present shows 3.
    if (m_columnsShowed > 0) {
       	if (m_columnsShowed > m_numcols) {
		return m_numcols;
       	}
        return m_columnsShowed;
    }
    return m_numcols;
  }

  /**
   * Returns the annotation message that goes underneath the report, if any.
   * This is an optional display.
   *
   * @param request - HttpServletRequest - the current http request
   * @param params - HashMap - list of parameters passed to the bean from the custom data source
   * descriptor
   *
   * @return the annotation message for the table. Returns null if there
   * is no annotation required.
   */
  protected String getAnnotationMessage(HttpServletRequest request, HashMap params)
  {
    String msgid;

    msgid = (String)params.get(ANNOTATION_MESSAGE_MSGID);

    // Returns null when no message ID is configured, so no annotation is drawn.
    return ElemUtil.getStringFromBundle( m_col_rb, msgid, null );
  }

  /**
   * Returns the message that should be displayed
   * when a query has returned no rows.
   *
   * @param request - HttpServletRequest - current http request
   *
   * @return the alternate text to use when query returns no rows.
   */

  public String getAlternateText( HttpServletRequest request )
  {
    ResourceBundle rb = NLSUtil.getBundle(IPMsg.class.getName(),  request);
    return rb.getString( "WARN_NO_ROWS_RETURNED" );
  }


  /**
   * Returns the string that should be used whenever null data is encountered.
   * The default is an empty string. Other subclasses can override this to
   * return something else.
   *
   * @param request - HttpServletRequest - the current http request
   * @param params - list of parameters from the the custom data source descriptor
   *
   * @return the string to return for null data values
   */

  public String getNullDataStringSubstitute( HttpServletRequest request, HashMap params )
  {
    String nullDataStringSubstitute = null;

    try
    {
      // The parameter value is a resource key, thus use the resource bundle
      // to get the real value.

      nullDataStringSubstitute = (String)params.get(NULL_DATA_STRING_SUBSTITUTE);
      // The parameter is a resource key. A missing key or bundle leaves the text as given, and a
      // null parameter becomes the empty string.
      if ( m_col_rb != null && nullDataStringSubstitute != null)
      {
        String s = m_col_rb.getString(nullDataStringSubstitute);
        if (s != null)
        {
          nullDataStringSubstitute = s;
        }
      }
    }
    catch(Exception e)
    {
      // do nothing
    }

    if ( nullDataStringSubstitute == null)
    {
      nullDataStringSubstitute = "";
    }

    return nullDataStringSubstitute;
  }

  /**
   * Returns an ArrayList holding data objects that will be used to generate the
   * formats of each column in the table. Like getColumnHeaderFormats, the
   * returned data objects are HashMaps, only this time, they have different
   * keys for their keys/value pairs.
   *
   * @return an ArrayList of HashMaps, where each HashMap with its associated
   * key represents a column format for a single column of data. One key is the
   * data type, which lists whether it is a text or number, and thus how to format it.
   */

  public ArrayList getColumnFormats()
  {
    ArrayList columnHeaderFormats = getColumnHeaderFormats();

    // Integer division, so 100 / 3 gives 33. With no columns it divides by zero.
    int colpct = 100/getNumColumns();

    Integer percentPerColumn = new Integer(colpct);

    ArrayList list = new ArrayList();

    for ( int col = 0; col < getNumColumns(); ++col )
    {
      HashMap column = new HashMap();

      // Only NUMBER columns are formatted as numbers. Icon columns override this below whatever
      // their type.
      if ( m_col_type_names[col] != null && m_col_type_names[col].equals("NUMBER") )
      {
       	column.put("columnDataFormat", "numberFormat");
      }
      else
      {
       	column.put("columnDataFormat", "textFormat");
      }
      if ( (m_severityColumns.contains(""+col) || (m_availabilityStatusColumns.contains("" + col)) || (m_imageFilenameColumns.contains(""+col)) ) )
      {
        column.put("columnDataFormat", "iconButtonFormat");
      }
      list.add(column);
    }

    return list;
  }

  /**
   * Returns an ArrayList holding data objects that will be used to generate the
   * formats of each column header in the table. The returned data objects are
   * HashMaps, one HashMap for each column. Each HashMap has several key/value
   * pairs in it, the keys specifying a specific formatting characteristic of the
   * column header. The values give the details. Keys currently used are:
   *
   *    columnDataFormat: this gives the data type of this column, which is
   *    necessary in TableBean in order to style the column features properly.
   *
   * The returned ArrayList is used by getTableUINode, which is the
   * UINode which gets used to render the table this bean is generating.
   *
   * @return an ArrayList of HashMaps, where each HashMap with its associated
   * key represents a column format for a single column of data.
   */

  public ArrayList getColumnHeaderFormats()
  {
    int colpct = 98 / getNumColumns();

    Integer percentPerColumn = new Integer(colpct);

    ArrayList list = new ArrayList();

    // One entry beyond the column count, and every header uses the number format.
    for ( int col = 0; col < getNumColumns() + 1; ++col )
    {
      HashMap column = new HashMap();
      column.put("columnDataFormat", "numberFormat");
      list.add(column);
    }

    return list;
  }

  /**
   * Returns an ArrayList holding data objects that will be used to generate the
   * data headers in the table. The returned data objects are HashMaps, one HashMap
   * for each column. Each HashMap has several key/value pairs in it, the keys
   * specifying a specific format characteristic of the header. The values give
   * the details. Keys currently used are:
   *
   *    text: the string that appears at the top of the column as its header
   *    columnGroup: the header of the column group the column belongs to, if any
   *
   * The returned ArrayList is used by getTableUINode, which is the
   * UINode which gets used to render the table this bean is generating.
   *
   * @return an ArrayList of HashMaps, where each HashMap with its associated
   * key represents the header data format for a single column of data
   */

  public ArrayList getColumnHeaderData()
  {
    // Built once and cached, so getNumColumns and the display names must be final before the first
    // call. markColumnGroups then adds group headers to the same maps.
    if ( m_columnHeaderData == null )
    {
      m_columnHeaderData = new ArrayList();

      // Display all the columns headers
      for ( int i=0; i < getNumColumns(); ++i )
      {
        String colName = m_col_display_names[i];
        HashMap column = new HashMap();

        column.put(TEXT_KEY, colName);
        m_columnHeaderData.add(column);
      }
      markColumnGroups();
    }

    return m_columnHeaderData;
  }



  //**************
  //prepareData helper methods
  //**************

  public void setSortKey(String key, String state)
  {
    m_sortKey = key;
	// An empty state resets the order to ascending.
	if (( state == null ) || (state.trim().length() == 0))
	{
    	m_sortOrder = true;	//go back to default
    }
    else
    {
    	m_sortOrder=false;
    	if (state.equals("descending"))
    	{
    	    m_sortOrder=true;
    	}
    }
  }

  public void setValue(String value)
  {
    if(value == null)
    {
      return;
    }

    if(value.length() == 0)
    {
      return;
    }

    // The page start is 1-based. Text that is not numeric throws NumberFormatException to the
    // caller.
    m_value = Integer.parseInt( value );
  }

  public int getDisplayModeNumCols()
  {
    if ( m_displayMode == null)
    {
      return 1;
    }

    int cols = Integer.parseInt(m_displayMode);

    return cols;
  }

  public String getDisplayMode()
  {
    // Name-value mode needs a non-zero column count and exactly one row. With zero rows it gives
    // the no-data case, and otherwise the table case. A value that is not numeric throws
    // NumberFormatException.
    if ( m_displayMode == null || getDisplayModeNumCols() == 0 )
    {
      // If no name/value pair parameter was set then we have the
      // regular case (ie. display a table).
    }
    else if ( m_tableData != null && m_tableData.size() == 1 )
    {
      if ( m_displayMode != null )
      {
        return NAMEVALUE_CASE;
      }
    }
    else if ( m_tableData != null && m_tableData.size() == 0)
    {
      if ( m_displayMode != null )
      {
        return NAMEVALUE_NODATA_CASE;
      }
    }

    // default is tablecase
    return TABLE_CASE;
  }

  public void setMaxNumberOfRowsAllowed(long l)
  {
    m_maxRowsAllowed = l;
  }

  public long getMaxNumberOfRowsAllowed()
  {
    return m_maxRowsAllowed;
  }

  public boolean showTextValue(int iCol)
  {
    boolean bShow = (
    	(m_severityColumns.contains (""+ iCol )==false) &&
        (m_availabilityStatusColumns.contains (""+ iCol )==false) &&
        (m_imageFilenameColumns.contains (""+ iCol )==false) &&
        !showNode(iCol)
    );
    return bShow;
  }

  public void setShowAll(boolean val)
  {
    m_showAll = val;
  }

  public boolean getShowAll()
  {
    return m_showAll;
  }

  public void setSplitShowAll(int index, boolean val)
  {
    m_splitShowAlls[index] = val;
  }

  public void setSplitSortKey(int index, String sortKey)
  {
    m_splitSortKeys[index] = sortKey;
  }

  public String getSplitSortKey(int index)
  {
    return m_splitSortKeys[index];
  }

  public void setSplitSortOrder(int index, boolean sortOrder)
  {
    m_splitSortOrders[index] = sortOrder;
  }

  public boolean getSplitSortOrder(int index)
  {
    return m_splitSortOrders[index];
  }

  public String getAnnotationMessage()
  {
    return m_annotationMessage;
  }

  public String getAnnotationStyle()
  {
    //OraTipText

    if (m_annotationStyle == null)
    {
      return "OraTipText";
    }

    return m_annotationStyle;
  }
  public Boolean getRenderAnnotation()
  {
    if (m_annotationMessage != null)
      return Boolean.TRUE;
    else
      return Boolean.FALSE;
  }

  public void setSummaryString(String s)
  {
    m_summaryString = s;
  }

    /**
     * Get the time zone region passed in the element parameters.
     * @return tz time zone ID.
     */
    public String getTimeZone () {
        return m_timeZone;
    }

    /**
     * Get the time period label text passed in the element parameters.
     * @return label
     */
    public String getDateRangeText() {
        return m_dateRangeText;
    }

  //**************
  //Other tab customization hooks
  //**************
  protected boolean isPrintablePage()
  {
    return m_printablePage;
  }

  protected java.util.Locale getLocale()
  {
    return m_locale;
  }

  private void initSeverityLabels(HttpServletRequest request)
  {
    m_severityLabels.put("10",MetricUtil.getSeverityLabel(request, 10));
    m_severityLabels.put("15",MetricUtil.getSeverityLabel(request, 15));
    m_severityLabels.put("18",MetricUtil.getSeverityLabel(request, 18));
    m_severityLabels.put("20",MetricUtil.getSeverityLabel(request, 20));
    m_severityLabels.put("25",MetricUtil.getSeverityLabel(request, 25));
    m_severityLabels.put("115",MetricUtil.getSeverityLabel(request, 115));
    m_severityLabels.put("125",MetricUtil.getSeverityLabel(request, 125));
    m_severityLabels.put("215",MetricUtil.getSeverityLabel(request, 215));
    m_severityLabels.put("225",MetricUtil.getSeverityLabel(request, 225));
    m_severityLabels.put("315",MetricUtil.getSeverityLabel(request, 315));
    m_severityLabels.put("325",MetricUtil.getSeverityLabel(request, 325));
    m_severityLabels.put("415",MetricUtil.getSeverityLabel(request, 415));
    m_severityLabels.put("425",MetricUtil.getSeverityLabel(request, 425));
    m_severityLabels.put("515",MetricUtil.getSeverityLabel(request, 515));
  }

  private void initAvailabilityStatusLabels(HttpServletRequest request)
  {
    m_availabilityStatusLabels.put("0",MetricUtil.getAvailabilityLabel(request, 0));
    m_availabilityStatusLabels.put("1",MetricUtil.getAvailabilityLabel(request, 1));
    m_availabilityStatusLabels.put("2",MetricUtil.getAvailabilityLabel(request, 2));
    m_availabilityStatusLabels.put("3",MetricUtil.getAvailabilityLabel(request, 3));
    m_availabilityStatusLabels.put("4",MetricUtil.getAvailabilityLabel(request, 4));
    m_availabilityStatusLabels.put("5",MetricUtil.getAvailabilityLabel(request, 5));
    m_availabilityStatusLabels.put("6",MetricUtil.getAvailabilityLabel(request, 6));
  }

  /**
   * Check if the current column is set to use separate rows.
   *
   * @return true if current column is set to use separate rows.
   */
  private boolean isUseSeparateRows(int icol)
  {
	  return this.m_useSeparateRowsColumns.contains(""+icol);
  }

  private boolean isAdjustTZ()
  {
	  return m_isAdjustTZ;
  }

  private void setIsAdjustTZ()
  {
	  m_isAdjustTZ = true;
  }

  private boolean hasOrderBy(String sqlStatement)
  {
	  // Any "order by" anywhere in the text counts, including one inside a subquery or a string
	  // literal. When it is found, prepareData calls checkSortColumn on the rows and initFields
	  // leaves an unsplit table in query order.
	  Pattern p = Pattern.compile("order\\s+by", Pattern.CASE_INSENSITIVE);
	  Matcher m = p.matcher(sqlStatement);
	  return m.find();
  }

  // Checks whether the last word of the statement contains "desc"
  private boolean hasOrderByDesc(String sqlStatement)
  {
	  if (sqlStatement != null)
	  {
		  // Only the text after the last space is searched, so "... order by x desc" counts as
		  // descending. A trailing "desc" written with no space in front of it is not seen, and
		  // neither is a "desc" on an earlier sort column.
		  int isp = sqlStatement.lastIndexOf(" ");
		  if (isp >= 0)
		  {
			  String str = sqlStatement.substring(isp);
			  Pattern p = Pattern.compile("desc", Pattern.CASE_INSENSITIVE);
			  Matcher m = p.matcher(str);
			  return m.find();
		  }
	  }
	  return false;
  }

  /**
   * Finds the first column whose values are already ordered in the query results
   * and uses it as the current sort key and sort order.
   *
   * @param results list of Object arrays, one per row
   */
  public void checkSortColumn(ArrayList results)
  {
	  // Takes the first column whose values run in one direction over every row and makes it the
	  // current sort key, so the table shows the order the query already produced. The column
	  // count comes from the first row, and the caller only gets here when there are at least two
	  // rows. Example: column 0 holds 3, 1, 2, so it is out of order and skipped; column 1 holds
	  // "a", "b", "b", so the sort key becomes "1" and the order ascending.
	  int cols = ((Object[])results.get(0)).length;
	  int rowIndex = 0;
	  for (int col = 0; col < cols; col++)
	  {
		  Boolean ascending = null;
		  // Compares each row with the next one. The loop ends early on the first pair that breaks
		  // the direction, and that leaves rowIndex short of the last pair.
		  for (rowIndex = 0; rowIndex < results.size() - 1; rowIndex++)
		  {
			  Comparable current = (Comparable)((Object[])results.get(rowIndex))[col];
			  Comparable next = (Comparable)((Object[])results.get(rowIndex + 1))[col];
			  // Equal pairs and pairs where both values are null leave the direction unset. A
			  // column whose values are all equal still passes, and it keeps the current
			  // m_sortOrder.
			  if (ascending == null)
			  {
				  // the first pair of different values gives the direction
				  if (current == null && next != null)
				  {
					  ascending = Boolean.FALSE;
				  }
				  else if (next == null && current != null)
				  {
					  ascending = Boolean.TRUE;
				  }
				  else if (next != null || current != null)
				  {
					  if (current.compareTo(next) < 0)
					  {
						  ascending = Boolean.TRUE;
					  }
					  else if (current.compareTo(next) > 0)
					  {
						  ascending = Boolean.FALSE;
					  }
				  }
			  }
			  else if (current != null || next != null)
			  {
				  // Once the direction is known, the same null rule applies. A null before a value
				  // breaks an ascending run, and a value before a null breaks a descending run.
				  boolean outOfOrder;
				  if (current == null)
				  {
					  outOfOrder = ascending.booleanValue();
				  }
				  else if (next == null)
				  {
					  outOfOrder = !ascending.booleanValue();
				  }
				  else if (ascending.booleanValue())
				  {
					  outOfOrder = current.compareTo(next) > 0;
				  }
				  else
				  {
					  outOfOrder = current.compareTo(next) < 0;
				  }
				  if (outOfOrder)
				  {
					  break;
				  }
			  }
		  }
		  // rowIndex only reaches size-1 when no pair broke the run, so the first such column wins
		  // and the later columns are not checked.
		  if (rowIndex >= results.size() - 1)
		  {
			  if (ascending != null)
			  {
				  m_sortOrder = ascending.booleanValue();
			  }
			  m_sortKey = String.valueOf(col);
			  return;
		  }
	  }
  }

  private static Category s_log =
    Category.getInstance(TableRenderBean.class);

  protected static final String COLUMN_NAMES = "columnNames";
  private static final String COLUMN_TYPE_NAMES = "columnTypeNames";
  private static final String TABLE_DATA = "tableData";
  private static final String NUM_ROWS = "numRows";
  private static final String NUM_COLUMNS = "numColumns";

  // used to identify the key parts in the hashMap used to returned data
  public static final String COL_KEY = "col";
  public static final String RENDERED_KEY = "rendered";
  public static final String DEST_KEY = "dest";
  public static final String DESC_KEY = "desc";
  public static final String IMAGE_KEY = "image";
  public static final String RENDER_SPACER_KEY = "renderSpacer";
  public static final String RENDER_IMAGE_KEY = "renderImage";
  public static final String VALUE_KEY = "value";
  public static final String TEXT_KEY = "text";
  public static final String SORTABLE_KEY = "sortable";
  public static final String SORT_KEY = "sort";
  public static final String SORT_KEY_KEY = "sortKey";

  public static final String COLUMN_GROUP_KEY = "columnGroup";
  public static final String HALIGN_KEY = "halign";

  public static final String TABLE_CASE = "TABLE";
  public static final String NAMEVALUE_CASE = "NAMEVALUE";
  public static final String NAMEVALUE_NODATA_CASE = "NAMEVALUE_NODATA";
  public static final String UINODE_CASE = "UINODE_CASE";

  //SQL filter

  public static final String FILTER_EVENT_EXT = "_filter_event";

  //****
  // private member variables
  //****

  //m_elemdata contain only rendered data so we can store it, and is the result of prepareData().
  private HashMap m_elemData = null;
  private IPTarget[] m_targets = null;

  // m_col_display_names holds the column header names, translated with m_col_rb where possible.
  private ResourceBundle m_col_rb = null;
  private int m_numrows = 0;
  private int m_numcols = 0;
  private String [] m_col_type_names = null;
  private String [] m_col_names = null;
  private String [] m_col_display_names = null;
  private String m_nullDataStringSubstitute = null;
  private String m_width = null;
  private String m_name = null;
  private ListDataObjectList m_tableDisplayData  = null;
  private ArrayList m_tableData  = null;

  private ListDataObjectList m_labelValueDisplayData  = null;
  private ArrayList m_columnHeaderData = null;


  // paging
  private int m_blockSize; //1-based
  /**
   * The first shown row counts from 1. Paged lists take this value minus 1.
   */
  private int m_value = 1; //1-based --> start counter.
  private int m_minValue; //rendered value that the page array will start with to show data counts.
  private int m_maxValue; //total number of records for a rendered paging array.


  /**
   * Sort keys are column indexes kept as Strings, such as "0". The comparator reads the key "sort"
   * followed by that index.
   */
  private String m_sortKey = "0";	//defaults to the 1st column
  private String m_sortedKey = null;
  private boolean m_sortOrder = true;// ascending order = true
  private boolean m_sortedOrder = true;
  private boolean m_showAll = false;
  private boolean m_hasOrderBy = false;
  private boolean m_hasOrderByDesc = false;
  /**
   * Set from the split parameter for each run. When it is not null, processResultSet skips the
   * sort-column check.
   */
  private String m_hasSplitCol = null;	//not null is flag that this is a split column table.


  // Per-table state for split tables
  private ArrayList m_splitTableData = null;
  private int[] m_splitValues = null;
  private int[] m_splitMaxValues = null;
  private String[] m_splitHeaders = null;
  private boolean[] m_splitShowAlls = null;
  private String[] m_splitSortKeys = null;
  private boolean[] m_splitSortOrders = null;
  private String[] m_splitSortedKeys = null;
  private boolean[] m_splitSortedOrders = null;

  private String m_alternateText = null;  	//No data rows message...

  private boolean m_printablePage = false;
  private boolean m_isPublicServlet = false;

  private HashSet m_severityColumns = null;
  private HashSet m_availabilityStatusColumns = null;
  private HashSet m_translateColumnValueColumns = null;
  private HashSet m_imageFilenameColumns = null;
  private HashSet m_targetTypeColumns = null;
  private String m_targetTypeColumnsIndex = null;
  private HashSet m_metricNameColumns = null;
  private HashSet m_metricColumnColumns = null;
  /*
   * String storing information about DerivedMessage columns
   */
  private String m_severityMessageMsgColumns = null;
  private String m_severityMessagesMsgColumns = null;
  private String m_severityMessagesNLSIDColumns = null;
  private String m_severityMessagesRBColumns = null;
  private String m_severityMessagesParamsColumns = null;

  private static final int NLS_DEFAULT_MAX_PRECISION = 3;
  private static final int NLS_DEFAULT_MIN_PRECISION = 0;

  private int m_tableSplitColumn = -1;
  private String m_tableSplitMsgID = null;
  private String m_displayMode = null;
  private java.util.Locale m_locale = null;
  private java.util.Locale m_dlfLocale = null;

  private String m_contextPath = null;
  private HashMap m_severityLabels = new HashMap();
  private HashMap m_availabilityStatusLabels = new HashMap();
  private boolean m_initted = false;

  /**
   * The built-in limit is used only until prepareData loads the search setting.
   */
  private long m_maxRowsAllowed = 2000;

  private java.util.ArrayList m_columnGroups=null;

  /**
   * Also used to split destination titles, so titles and cell values share one delimiter.
   */
  private String m_useSeparateRowsDelimiter = ",";
  private java.util.HashSet m_useSeparateRowsColumns = null;

  private boolean m_isAdjustTZ = false;

  private String m_annotationMessage = null;
  private String m_annotationStyle = null;
  private String m_summaryString = null;

  // SQL filters

  private java.util.List m_sqlFilterNames = new java.util.ArrayList();
  private java.util.Map m_sqlFilterPrompts = new java.util.HashMap();
  private java.util.Map m_sqlFilterSql = new java.util.HashMap();
  private java.util.Map m_sqlFilterDefaults = new java.util.HashMap();
  private java.util.Map m_sqlFilterDefaultsToNull = new java.util.HashMap();
  private java.util.Map m_sqlFilterSelections = new java.util.HashMap();
  private java.util.Map m_sqlFilterValues = new java.util.HashMap();
  private java.util.Map m_sqlFilterTranslations = new java.util.HashMap();
  private java.util.Map m_sqlFilterTips = new java.util.HashMap();

  private boolean m_sqlFilterStartEmpty = false;
  /**
   * prepareData sets this to true outside the public servlet. On the public servlet it is true
   * only with filterAllowPublic.
   */
  private boolean m_sqlFilterAllowPublic = false;

  private java.util.ArrayList m_sqlFilterHeaders = null;
  private java.util.ArrayList m_sqlFilterHeaderTypes = null;
  private String m_sqlFilterHeaderText = null;
  private String m_sqlFilterButtonText = null;
  private String m_sqlFilterDescriptionText = null;
  private String m_sqlFilterTipText = null;
  private String m_sqlFilterEmptyTableText = null;
  private boolean m_sqlFilterEmptyTable = false;

  //Number of columns to display; -1 shows all.
  private int	m_columnsShowed = -1;

  private String m_timeZone = null;
  private String m_dateRangeText = null;

  private static final AttributeKey SQL_FILTER_SOURCE_ATTR =
    AttributeKey.getAttributeKey("source");

  // LABEL PARAMETERS

  public static final String RESOURCE_BUNDLE_NAME_PARAM =
    "oracle.sysman.eml.ip.render.elem.TableRender.resourceBundle";

  public static final String COLUMN_DESTINATION_REPORT_TITLE =
    "oracle.sysman.eml.ip.render.elem.TableRender.columnDestReportTitle";
  public static final String COLUMN_DESTINATION_PARAM_COLUMN_INDEXES =
	"oracle.sysman.eml.ip.render.elem.TableRender.columnDestParamColumnIndexes";
  public static final String COLUMN_DESTINATION_REPORT_HOMEPAGE_TITLE =
	"oracle.sysman.eml.ip.render.elem.TableRender.columnDestHomepageReportTitle";
  public static final String COLUMN_DESTINATION_URL_INDEX =
	"oracle.sysman.eml.ip.render.elem.TableRender.columnDestURLIndex";
  public static final String COLUMN_DESTINATION_TARGET_INDEX =
	"oracle.sysman.eml.ip.render.elem.TableRender.columnDestTargetIndex";
  public static final String COLUMN_DESTINATION_TYPE_INDEX =
	"oracle.sysman.eml.ip.render.elem.TableRender.columnDestTypeIndex";

  public static final String NUM_ROWS_TO_SHOW =
    "oracle.sysman.eml.ip.render.elem.TableRender.numRowsToShow";

  public static final String NAME_VALUE_DISPLAY =
    "oracle.sysman.eml.ip.render.elem.TableRender.nameValueDisplay";

  public static final String INITIAL_SORT_COLUMN =
    "oracle.sysman.eml.ip.render.elem.TableRender.initialSortColumn";

  public static final String INITIAL_SORT_ORDER =
    "oracle.sysman.eml.ip.render.elem.TableRender.initialSortOrder";

  /**
   * This is parameter to state number of columns showed
   * */
  public static final String MAX_NUMBER_OF_COLUMNS_SHOWED =
	"oracle.sysman.eml.ip.render.elem.TableRender.numberOfColumnsShowed";


  /**
    * Overrides the maximum number of rows read from the query result.
    */
  public static final String MAX_NUMBER_OF_ROWS_ALLOWED =
    "oracle.sysman.eml.ip.render.elem.TableRender.maxNumberOfRowsAllowed";

  public static final String NULL_DATA_STRING_SUBSTITUTE =
    "oracle.sysman.eml.ip.render.elem.TableRender.nullDataStringSubstitue";

  /**
   * Indicates the name of the severity column. Can also be number.
   * The number is taken as the column number, starting at 0.
   */
  public static final String SEVERITY_COLUMN =
    "oracle.sysman.eml.ip.render.elem.TableRender.severityColumn";

  /**
   * Indicates the name of the availability status column. Can also be number.
   * The number is taken as the column number, starting at 0.
   */
  public static final String AVAILABILITY_STATUS_COLUMN =
    "oracle.sysman.eml.ip.render.elem.TableRender.availabilityStatusColumn";

  /**
   * The indicates the column number, starting at 0, to split the table data
   * over. If set, a table is displayed per each distinct entry containing matching
   * column values.
   */
  public static final String TABLE_SPLIT_COLUMN =
    "oracle.sysman.eml.ip.render.elem.TableRender.tableSplitColumn";

  /**
    * This parameter can be used in conjunction with TABLE_SPLIT_COLUMN
    * to make a header message for each table. Either this property can be used to
    * give the base message for all headers, which will have the passed-in value sub-
    * stituted for {0}. Or, it can have other values in it which will be used as
    * resource keys to create custom header messages for each table.
    */

  public static final String TABLE_SPLIT_HEADER_MSGID =
      "oracle.sysman.eml.ip.render.elem.TableRender.tableHeaderMsgID";

  /** Column groups. Each parameter is suffixed with the 1-based group number. */

  public static final String COLUMN_GROUP_HEADER =
      "oracle.sysman.eml.ip.render.elem.TableRender.columnGroupHeader";
  public static final String COLUMN_GROUP_START_COL =
      "oracle.sysman.eml.ip.render.elem.TableRender.columnGroupStartCol";
  public static final String COLUMN_GROUP_END_COL =
      "oracle.sysman.eml.ip.render.elem.TableRender.columnGroupEndCol";
  public static final String USE_SEPARATE_ROWS_COLUMNS =
	  "oracle.sysman.eml.ip.render.elem.TableRender.useSeparateRowsColumns";
  public static final String USE_SEPARATE_ROWS_DELIMITER =
	  "oracle.sysman.eml.ip.render.elem.TableRender.useSeparateRowsDelimiter";
  public static final String TRANSLATE_COLUMN_VALUE_COLUMNS =
      "oracle.sysman.eml.ip.render.elem.TableRender.translateColumnValueColumns";

  public static final String IMAGE_FILENAME_COLUMNS =
      "oracle.sysman.eml.ip.render.elem.TableRender.imageFilenameColumns";

  public static final String TARGET_TYPE_COLUMNS =
      "oracle.sysman.eml.ip.render.elem.TableRender.targetTypeColumns";

  public static final String METRIC_NAME_COLUMNS =
      "oracle.sysman.eml.ip.render.elem.TableRender.metricNameColumns";

  public static final String METRIC_COLUMN_COLUMNS =
      "oracle.sysman.eml.ip.render.elem.TableRender.metricColumnColumns";

  /*
   * Message and params columns specific to DerivedMessageColumn
   */

  public static final String SEVERITY_MESSAGES_MSG_COLUMNS =
	      "oracle.sysman.eml.ip.render.elem.TableRender.severityMessagesMsgColumns";
  public static final String SEVERITY_MESSAGES_NLSID_COLUMNS =
	      "oracle.sysman.eml.ip.render.elem.TableRender.severityMessagesNLSIDColumns";
  public static final String SEVERITY_MESSAGES_RB_COLUMNS =
	      "oracle.sysman.eml.ip.render.elem.TableRender.severityMessagesRBColumns";
  public static final String SEVERITY_MESSAGES_PARAMS_COLUMNS =
	      "oracle.sysman.eml.ip.render.elem.TableRender.severityMessagesParamsColumns";

  /**
    * These parameters are used to define the annotation message under the
    * table. If this is provided, then it will be displayed. If not, then
    * no annotation message will be displayed.
    */

  public static final String ANNOTATION_MESSAGE_MSGID =
      "oracle.sysman.eml.ip.render.elem.TableRender.annotationMessageMsgid";
  public static final String ANNOTATION_MESSAGE_STYLE =
      "oracle.sysman.eml.ip.render.elem.TableRender.annotationMessageStyle";

  // name of sql filters

  public static final String FILTER_NAMES_PARAM =
      "oracle.sysman.eml.ip.render.elem.TableRender.filterNames";

  // prompt associated with a filter

  public static final String FILTER_PROMPT_PREFIX = 			// + filter name
      "oracle.sysman.eml.ip.render.elem.TableRender.filterPrompt";

  // non-null default value for a filter

  public static final String FILTER_DEFAULT_PREFIX =  			// + filter name
      "oracle.sysman.eml.ip.render.elem.TableRender.filterDefault";

  // If the field is blank, allow the filter to become null, otherwise
  // assume 'match all'.

  public static final String FILTER_DEFAULTS_TO_NULL =  			// + filter name
      "oracle.sysman.eml.ip.render.elem.TableRender.filterDefaultsToNull";

  // tip associated with a filter

  public static final String FILTER_TIP_PREFIX = 			// + filter name
      "oracle.sysman.eml.ip.render.elem.TableRender.filterTip";


  // sql to to use to generate filter values

  public static final String FILTER_SQL_PREFIX = 			// + filter name
      "oracle.sysman.eml.ip.render.elem.TableRender.filterSql";

  // list of values to use in lieu of sql

  public static final String FILTER_LIST_PREFIX = 			// + filter name
      "oracle.sysman.eml.ip.render.elem.TableRender.filterList";

  // should we translate the result values if there is a resource bundle

  public static final String FILTER_TRANSLATE_VALUES =  			// + filter name
      "oracle.sysman.eml.ip.render.elem.TableRender.filterTranslateValues";

  // determine if we start with empty table and no filtering

  public static final String FILTER_START_PARAM =
      "oracle.sysman.eml.ip.render.elem.TableRender.filterStartEmpty";


  // should the filter apply to public context

  public static final String FILTER_ALLOW_PUBLIC_PARAM =
      "oracle.sysman.eml.ip.render.elem.TableRender.filterAllowPublic";

  // headers to use in lieu of metadata in starting empty mode

  public static final String FILTER_HEADERS_PARAM =
      "oracle.sysman.eml.ip.render.elem.TableRender.filterEmptyTableHeaders";

  // header types to use in lieu of metadata in starting empty mode

  public static final String FILTER_HEADER_TYPES_PARAM =
      "oracle.sysman.eml.ip.render.elem.TableRender.filterEmptyTableHeaderTypes";

  // filter header text

  public static final String FILTER_HEADER_PARAM =
      "oracle.sysman.eml.ip.render.elem.TableRender.filterHeaderText";

  // filter description text

  public static final String FILTER_DESCRIPTION_PARAM =
      "oracle.sysman.eml.ip.render.elem.TableRender.filterDescriptionText";

  // filter tip

  public static final String FILTER_TIP_PARAM =
      "oracle.sysman.eml.ip.render.elem.TableRender.filterTipText";

  // filter button

  public static final String FILTER_BUTTON_PARAM =
      "oracle.sysman.eml.ip.render.elem.TableRender.filterButtonText";

  // filter empty table

  public static final String FILTER_EMPTY_TABLE_PARAM =
      "oracle.sysman.eml.ip.render.elem.TableRender.filterEmptyTableText";
}
