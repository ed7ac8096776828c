/*
 * Backs a console page that reports page performance figures read from the management repository
 * through PL/SQL package calls that return cursors and name-value arrays. On construction it
 * refreshes the request context and resource bundles, reads common data (OMS names, repository
 * database instances, chart settings), then loads the data for the tab being shown: overview
 * figures for tab 1, per-page rows for tab 2. A tab is loaded only once per initialization, and
 * pageDataMap is the shared string-keyed map the page reads for flags, titles and chart
 * parameters. Per-page rows live in an unfiltered copy plus the list the table shows, and the
 * filter rebuilds the shown list from that copy. Row selection fills the selected-page fields that
 * the display-name dialog and the diagnostic report download then use.
 */
package oracle.sysman.core.selfmonitor.ui;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.annotation.PostConstruct;
import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.core.common.ngtrace.clients.ui.EMTraceUIReportUtil;
import oracle.sysman.core.common.trace.console.ConsolePerfTracer;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RegionUtil;
import oracle.sysman.eml.health.HealthUtil;

import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class ConsolePerformanceData extends EMObject {

	/**
	 * Per-page rows bound to the pages table; null until tab 2 is first loaded, then replaced by
	 * each page-wise load and refilled in place by the table filter.
	 */
	private List<ConsolePerformanceVO> collectPerfDataList;
	/**
	 * Holds at most one overall row, because populateFromRepos_OverviewData clears it and adds a
	 * row only when the repository returns a page_name.
	 */
	private List<ConsolePerformanceVO> collectOverallPerfDataList = new ArrayList<ConsolePerformanceVO>();
	/**
	 * One inner list per pie chart; each Object[] is {translated column label, OMS name, Double
	 * value} in that order.
	 */
	private List<List<Object[]>>  pieChartsData = new ArrayList();
	/**
	 * Distinct OMS names from the common data; more than one on a repository target turns the pie
	 * charts on.
	 */
	private List<String> omsList = new ArrayList<String>();
	/**
	 * Values the page reads by key: flags such as SHOW_PIE_CHARTS and reposDbFound
	 * ("true"/"false", "1"/"0"), chart parameter lists, titles and the current selection; cleared
	 * in initializeData.
	 */
	private HashMap<Object,Object> pageDataMap = new HashMap<Object,Object>();
	
	private String selectedPageName;
	private String selectedDisplayName;
	private String selectedPageFullName;
	
	/**
	 * Guards beforePhasePageListener so the default sort and first-row selection happen once per
	 * initialization; it is set only after a non-empty table was sorted.
	 */
	private boolean initialSortingDone = false;
	/**
	 * "Overall" for an oracle_emrep target, the target name for oracle_oms; other target types
	 * leave it unchanged. Copied into pageDataMap under ViewForOms.
	 */
	private String viewPageFor;
	/**
	 * Target chosen in the OMS list box: the repository target for "Overall", otherwise the chosen
	 * OMS name (see the type field below).
	 */
	private String actionTargetName;
	private String actionTargetType;
	
	/**
	 * OMS rows for the overview table, replaced as a whole on each overview load.
	 */
	private List<OMSList> omsValueList;
	private List<DBInstanceList> dbInstanceList = new ArrayList<DBInstanceList>();
	private ArrayList<String> dbList = new ArrayList<String>();
	
	private ServletContext context;
	private HttpServletRequest request;
	private FacesContext fContext;
	private Locale locale;
	private ResourceBundle emrepBundle;
	private ResourceBundle healthBundle;
	
	private String overall_stats_str;
	private String statistics_for_page_str;
	private String db_chart_panel_header1;
	private String db_chart_panel_header2;
	
	//Other private variables
	private String displayValue;
	
	/**
	 * Last descriptor received from a filter event; kept so its criteria can be cleared when the
	 * table data is reloaded.
	 */
	private FilterableQueryDescriptor _pagesTableQryDesc ;    
	/**
	 * Descriptor handed to the pages table; recreated each time tab 2 loads, so filter fields
	 * start empty.
	 */
	private CustomQueryDescriptor _pagesTableDescriptor = null;
    
    //query used to get page list from EM_TRACING_MASTER table. One day data will be returned now.
    private static String EM_TRACING_MASTER_QUERY = "select  page_identifier from (select CLIENT, ACTION, page_type, page_identifier,\n" +
    			"MAX(REQUEST_END_TIME_MS) as REQUEST_END_TIME, MIN(REQUEST_INIT_TIME_MS) as REQUEST_INIT_TIME ,\n" +
    			"        (MAX(REQUEST_END_TIME_MS) - MIN(REQUEST_INIT_TIME_MS)) as DURATION, CORRELATION_ID, OMSID, COUNT(CLIENT) as NO_REQ, USER_ID\n" +
    			"   from\n" +
    			"(select CLIENT, ACTION, ATTR3 page_type, ATTR1 page_identifier, CORRELATION_ID, OMSID, USER_ID, REQUEST_END_TIME_MS, REQUEST_INIT_TIME_MS\n" +
    			"   from EM_TRACING_MASTER\n" +
    			"  where CLIENT='UI'\n" +
    			"    and attr3 ='ADF'\n" +
    			"    and REQUEST_INIT_TIME_MS between ? and ? \n" +
    			"  UNION ALL\n" +
    			"select CLIENT, ACTION, ATTR3 page_type, ATTR2 page_identifier, CORRELATION_ID, OMSID, USER_ID, REQUEST_END_TIME_MS, REQUEST_INIT_TIME_MS\n" +
    			"   from EM_TRACING_MASTER\n" +
    			"  where CLIENT='UI'\n" +
    			"    and ATTR3 = 'UIX'\n" +
    			"    and REQUEST_INIT_TIME_MS between ? and ? \n" +
    			"  )\n"+
    			" group by CLIENT, ACTION, page_type, page_identifier, CORRELATION_ID,OMSID, USER_ID)";
    
    /**
     * Unfiltered copy of the per-page rows; every filter pass starts from it, so criteria never
     * narrow an already filtered list.
     */
    private List<ConsolePerformanceVO> _pagesTableDataSource = new ArrayList<ConsolePerformanceVO>();
    /**
     * Selector passed to getFilteredPagesTableData; only this field (the display name) can be
     * filtered.
     */
    private static final int 	PAGE_DISPLAY_NAME_FIELD = 1;
    
    /**
     * Page name to row; the page-data cursor returns several rows per page (one per metric column)
     * that merge into one object here.
     */
    private HashMap<String,ConsolePerformanceVO>  perPageDataMap = new HashMap<String,ConsolePerformanceVO>();
    private ArrayList<String> dbNameList = new ArrayList<String>();
    /**
     * Used as a set of traced page identifiers: keys matter, values are always null.
     */
    private Map<String, Object>     pagesInTracingMasterMap = new HashMap<String, Object>();
    
    private static final String DOWNLOAD_DIAGREPORT_ICON = "/images/save_ena.png";
    private static final String CLOSE_DIAGREPORT_ICON = "/images/close_ena.png";
    
    /**
     * Prepended to an ADF page name to form the matching UIX identifier, e.g. "/foo" becomes
     * "/em/console/foo".
     */
    private static final String UIX_PAGE_PREFIX = "/em/console";
    
	/**
	 * -1 means no tab chosen yet; 1 is overview, 2 is page-wise, 3 is only recorded.
	 */
	private int m_tabSelected = -1;
	/**
	 * pageFlowScope key that carries the current tab across the action queued by the OMS list box.
	 */
	private static final String KEY_FOR_SELECTED_TAB="PAGE_PERF_UI_SELECTED_TAB";
	/**
	 * Tab numbers already loaded since the last initializeData; a present key makes setTabSelected
	 * skip the repository read.
	 */
	private HashMap<Integer, Boolean> m_dataReadMap = new HashMap<Integer,Boolean>();
	
	private final static Logger mLog = Logger.getLogger(ConsolePerformanceData.class);
	/**
	 * Last report built by getDiagnosticReport; downloadReport writes this field after refreshing
	 * it.
	 */
	private String diagReport;

	/**
	 * Runs after construction and catches every Throwable so the page still renders, with the
	 * error as a faces message. The order matters: context and locale, then bundles, then common
	 * data (which puts the time zone into pageDataMap), then the tab load that reads it.
	 */
	@PostConstruct
	public void initializeData()
	{
		printMsg("initializeData:begin " + getTargetName() + " : " + getTargetType());
		
		try
		{
			// Sets locale, which the bundle lookups on the following lines need.
			setCurrentContext();

			// Clearing the loaded-tab record makes the setTabSelected call below read the
			// repository again even for a tab seen before.
			m_dataReadMap.clear();
			pageDataMap.clear();
			initialSortingDone = false;
			emrepBundle = ResourceBundle.getBundle("oracle.sysman.eml.rsc.gen.oracle_emrepMsg", locale);
			healthBundle = ResourceBundle.getBundle("oracle.sysman.resources.health.HealthMonitorMsg", locale);
			overall_stats_str = HealthUtil.getTextForNLS_Id("OVERALL_STATISTICS", healthBundle);
			statistics_for_page_str = HealthUtil.getTextForNLS_Id("STATISTICS_FOR_PAGE", healthBundle);
			db_chart_panel_header1 = HealthUtil.getTextForNLS_Id("AVERAGE_ACTIVE_SESSIONS", healthBundle);
			db_chart_panel_header2 = HealthUtil.getTextForNLS_Id("DATABASE_TIME", healthBundle);
			// String compare on the target type; a type other than these two leaves viewPageFor as
			// it was.
			if (getTargetType().equals("oracle_emrep")) 
			{
				viewPageFor = "Overall";
			}
			else if (getTargetType().equals("oracle_oms"))
			{ 
				viewPageFor = getTargetName();
			}
			
			populateFromRepos_CommonData();
			
			// first check if tab data is stored in pageflowscope. that will be there when user changes OMS value via list box
			Integer selectedTab = (Integer)AdfUtil.pageFlowScope().get(KEY_FOR_SELECTED_TAB);
			if (selectedTab != null)
			{
				// Removed so only the initialization that follows the list-box action uses the
				// stored tab.
				AdfUtil.pageFlowScope().remove(KEY_FOR_SELECTED_TAB);
				setTabSelected(selectedTab.intValue());
			}
			// if above call is not fine means this is very first time then set selected tab to 1.
			else if (m_tabSelected == -1)
			{
				setTabSelected(1);
			}
			else
			{
				// Same tab again; because m_dataReadMap was just cleared this still reloads its
				// data.
				setTabSelected(m_tabSelected);
			}
			
			// Default; switched to "true" below only for a repository target with more than one
			// OMS.
			pageDataMap.put("SHOW_PIE_CHARTS", "false");
	
			String dbNameForAnalysis = null;
			// Rebuilds the ';'-joined instance list, e.g. instances A and B give "A;B". When the
			// list is empty, the value written by the common-data load is left in place.
			if (dbInstanceList.size() > 0)
			{
				for (DBInstanceList dbInst : dbInstanceList)
				{
					if (dbNameForAnalysis == null)
						dbNameForAnalysis = dbInst.getDbName();
					else
						dbNameForAnalysis = dbNameForAnalysis + ";" + dbInst.getDbName();
				}
				pageDataMap.put("REPOS_DB_INSTANCE_NAME_LIST", dbNameForAnalysis);
			}
			if (omsList.size() > 1 && getTargetType().equals("oracle_emrep"))
			{
				pageDataMap.put("SHOW_PIE_CHARTS", "true");
			}	
			// Only warns; data loading has already finished and is not undone.
			if (!ConsolePerfTracer.canTrace())
			{
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "Info",
						HealthUtil.getTextForNLS_Id("PAGE_TRACING_PROP_NOT_SET_MSG", healthBundle), true, "emT:inlineMsgParentLayout" );
			}
			printMsg("pageDataMap --> "+ pageDataMap);
		}
		catch (Throwable e)
		{
			mLog.severe("Error in getting data for the page", e);
			addErrorMsgInFacesContext("Error in getting data for the page. Error: " + e.getMessage());
		}
		printMsg("initializeData:end");
	}

	public int getTabSelected() 
	{
		return m_tabSelected;
	}
	/**
	 * Records the tab and loads its data once per initialization. Example: first call with 2
	 * stores 2 in m_dataReadMap and reads page data; a second call with 2 finds the key and skips
	 * the read. Tab 1 loads overview data, tab 2 page-wise data plus a fresh filter descriptor;
	 * any other number is only stored.
	 */
	public void setTabSelected(int tabSelected) 
	{
		m_tabSelected = tabSelected;
		// Stays true only when this tab has no entry yet; the entry is written before loading, so
		// a failed load is not retried until initializeData clears the record.
		Boolean readDataFromRepos = true;
		Integer keyObj = new Integer (tabSelected);
		// if tab is already clicked once and visible then data will be there in map. So no need to read data else check data.
		if (m_dataReadMap.containsKey(keyObj))
		{
			readDataFromRepos = false;
		}
		else
		{
			m_dataReadMap.put(keyObj, readDataFromRepos);
		}
		
		printMsg("m_tabSelected=" + m_tabSelected + "; readDataFromRepos=" + readDataFromRepos + "; initialSortingDone=" + initialSortingDone);
		
		if (m_tabSelected == 1)
		{
			if (readDataFromRepos)
			{
				populateFromRepos_OverviewData();
			}
		}
		else if (m_tabSelected == 2)
		{
			if (readDataFromRepos == true)
			{
				populateFromRepos_PagewiseData();
				
				// New descriptor so the filter row shows no criteria for freshly loaded data.
				_pagesTableDescriptor = new CustomQueryDescriptor();
				// Must follow populateFromRepos_PagewiseData, since it copies collectPerfDataList
				// into the unfiltered source list.
				refreshPagesTableData();
			}
			
		}
		
	}
	
	// listener to event fired when any of the tab is clicked. will get component id of that tab.
	public void tabDisclosureListener(DisclosureEvent disclosureEvent) 
	{
	    // Only expansion events select a tab; the component id maps sdi02 to 1, sdi04 to 2 and
	    // sdi03 to 3, and any other id is ignored.
	    if (disclosureEvent != null)
	    {
	    	if (disclosureEvent.isExpanded())
	    	{	    		
	    		String tabId = disclosureEvent.getComponent().getId();
	    		if ("sdi02".equals(tabId))
	    		{
	    			setTabSelected(1);
	    		}
	    		else if ("sdi04".equals(tabId))
	    		{
	    			setTabSelected(2);
	    		}
	    		else if ("sdi03".equals(tabId))
	    		{
	    			setTabSelected(3); 
	    		}
	    	}
	    } 

	} 	

	
	/**
	 * Calls get_console_perf_common_data with the target type and name; out parameter 3 is a
	 * cursor of repository database instances and 4 a name-value array. Errors become faces
	 * messages and are not rethrown, so callers continue with whatever was filled.
	 */
	private void populateFromRepos_CommonData()
	{
		printMsg("populateFromRepos_CommonData::begin");
		
		//populate omslist, dblist from repos
		Connection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet resultDBListData = null;
		// Holds the name-value array as a map for classification below.
		HashMap<Object,Object> l_dataMapFromRepos = new HashMap<Object,Object>();

		// Clear data for new queries.
		omsList.clear();
		dbList.clear();
		dbInstanceList.clear();
		
		try
		{
			// Refreshes request and locale, which the availability labels below use.
			setCurrentContext();
			
			// Resetting viewpage for when clicking the tabs the oms name does not change.
			pageDataMap.put("ViewForOms", viewPageFor);
			
			// Connection comes from the inherited getConnection; the finally block closes only the
			// statement and cursor.
			conn = getConnection();
			String qry = "begin em_mtm_pkg.get_console_perf_common_data(?,?,?,?); end;";
			stmt = (OracleCallableStatement)conn.prepareCall(qry);
			stmt.clearParameters();
			stmt.setString(1, getTargetType());
			stmt.setString(2, getTargetName());
			stmt.registerOutParameter(3, OracleTypes.CURSOR);
			// The array type is converted to a Map by HealthUtil.getMapFromARRAY just after
			// execute.
			stmt.registerOutParameter(4, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
			stmt.execute();
		
			resultDBListData =  stmt.getCursor(3);
			ARRAY dataArray = stmt.getARRAY(4);
			l_dataMapFromRepos.putAll(HealthUtil.getMapFromARRAY(dataArray));
			
			// Keys are classified by name: OMS_NAME_ prefixes add to omsList and pageDataMap as
			// Targets_OmsName_<name>, REPOS_DB_NAME_ prefixes add to dbList, five named keys are
			// copied as-is, and all others are dropped. Duplicate values are skipped by the
			// contains checks.
			for (Object key : l_dataMapFromRepos.keySet())
			{
				String keyStr = (String) key;
				String l_valueFromMap = (String)l_dataMapFromRepos.get(key);
				if (keyStr.startsWith("OMS_NAME_"))
				{
					if (!omsList.contains(l_valueFromMap))
					{
						omsList.add(l_valueFromMap);
						pageDataMap.put("Targets_OmsName_" + l_valueFromMap, l_valueFromMap);
					}
				}
				else if (keyStr.startsWith("REPOS_DB_NAME_"))
				{
					if (!dbList.contains(l_valueFromMap))
					{
						dbList.add(l_valueFromMap);
					}
				}					
				// all these attributes should be in "pageDataMap" if found 
				else if ((keyStr.equals("TargetTimezoneRegion"))	||
						 (keyStr.equals("is_rac_repos"))		||
						 (keyStr.equals("repos_db_type")) 		||
						 (keyStr.equals("emrep_target_name")) 	||
						 (keyStr.equals("omsname_keyvalue"))
						)
				{
					pageDataMap.put(keyStr, l_valueFromMap);
				}
			}	
			// if no DBs found then set pageDataMap so that we can hide chart in UI.
			pageDataMap.put("reposDbFound", "0");
			if (dbList.size() > 0) 
			{
				pageDataMap.put("reposDbFound", "1");
			}
			
			// number of database instance rows read so far
			int counter = 0;
			String chartMetricName = null;
			String chartMetricColumnName = null;
			String dbNameForAnalysis= null;

			// Each cursor row becomes one DBInstanceList; the name also goes to dbNameList and the
			// ';'-joined analysis string.
			while (resultDBListData != null && resultDBListData.next())
			{
				counter++;
				
				DBInstanceList dbInstObj = new DBInstanceList();
				String dbTgtName = resultDBListData.getString(resultDBListData.findColumn("dbtarget"));
				dbNameList.add(dbTgtName);
				dbInstObj.setDbName(dbTgtName);
				if (dbNameForAnalysis == null)
					dbNameForAnalysis = dbTgtName;
				else
					dbNameForAnalysis = dbNameForAnalysis + ";" + dbTgtName;
					
				int status = resultDBListData.getInt(resultDBListData.findColumn("status"));
				dbInstObj.setDbStatus(status);
				// Icon and label both come from the numeric availability status read from the
				// status column.
				dbInstObj.setStatusIconUrl(MetricUtil.getAvailShortIconSource(status));
				dbInstObj.setStatusIconDesc(MetricUtil.getAvailabilityLabel(request, status));
				dbInstObj.setHostName(resultDBListData.getString(resultDBListData.findColumn("host")));
				dbInstObj.setInciFatalCount(resultDBListData.getInt(resultDBListData.findColumn("inci_fatal")));
				dbInstObj.setInciCriticalCount(resultDBListData.getInt(resultDBListData.findColumn("inci_critical")));
				dbInstObj.setInciWarnCount(resultDBListData.getInt(resultDBListData.findColumn("inci_warn")));
				dbInstObj.setInciEsclCount(resultDBListData.getInt(resultDBListData.findColumn("inci_escl")));
				dbInstanceList.add(dbInstObj);
				String dbVersion = resultDBListData.getString(resultDBListData.findColumn("db_version"));
				// The chart metric is fixed by the first row with a non-null db_version: a version
				// starting "10." charts dbtime_ps under the DATABASE_TIME header, any other charts
				// avg_active_sessions under AVERAGE_ACTIVE_SESSIONS. Later rows reuse that choice.
				if (chartMetricName == null)
				{
					if (dbVersion != null)
					{
						if (dbVersion.startsWith("10."))
						{
							chartMetricName = "instance_throughput";
							chartMetricColumnName = "dbtime_ps";
							
							pageDataMap.put("db_chart_panel_header", db_chart_panel_header2);
						}
						else
						{
							chartMetricName = "instance_throughput";
							chartMetricColumnName = "avg_active_sessions";
							
							pageDataMap.put("db_chart_panel_header", db_chart_panel_header1);
						}
					}
				}
				// The four chart keys are parallel comma lists, one entry per instance. Example:
				// instances A then B on an 11.x database give chartTgtName "A,B", chartTgtType
				// "oracle_database,oracle_database" and chartMetricColumnName
				// "avg_active_sessions,avg_active_sessions".
				if (counter == 1)
				{
					// For first DB
					pageDataMap.put("chartTgtName", dbTgtName);
					pageDataMap.put("chartTgtType", "oracle_database");
					pageDataMap.put("chartMetricName", chartMetricName);
					pageDataMap.put("chartMetricColumnName", chartMetricColumnName);
					
				}
				else
				{
					// from the second DB instance on, its entries are appended with ','
					pageDataMap.put("chartTgtName", pageDataMap.get("chartTgtName") + "," + dbTgtName);
					pageDataMap.put("chartTgtType", pageDataMap.get("chartTgtType") + ",oracle_database");
					pageDataMap.put("chartMetricName", pageDataMap.get("chartMetricName") + "," + chartMetricName);
					pageDataMap.put("chartMetricColumnName", pageDataMap.get("chartMetricColumnName") + "," + chartMetricColumnName);
					
				}
			}
			// Null when the cursor returned no rows.
			pageDataMap.put("REPOS_DB_INSTANCE_NAME_LIST", dbNameForAnalysis);

		}
		catch (SQLException sqle)
		{
			mLog.severe("Error in getting general data from repository", sqle);
			addErrorMsgInFacesContext("Error in getting general data from repository. Error: " + sqle.getMessage());
		}
		catch (Throwable e)
		{
			mLog.severe("Error in getting general data", e);
			addErrorMsgInFacesContext("Error in getting general data. Errorr " + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, resultDBListData);
		}
		printMsg("populateFromRepos_CommonData::end");
		return;
	}
	
	/**
	 * Calls get_console_perf_overview_data; out parameter 3 is the pie chart cursor, 4 the OMS
	 * list cursor and 5 a name-value array with overall figures and violation info. It fills
	 * pieChartsData, omsValueList and the single overall row, reporting errors as faces messages.
	 */
	private void populateFromRepos_OverviewData()
	{
		printMsg("populateFromRepos_OverviewData::begin");
		
		//populate omslist, dblist from repos
		Connection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet resultOMSListData = null;
		ResultSet resultPieChartData = null;
		HashMap<Object,Object> l_dataMapFromRepos = new HashMap<Object,Object>();
		
		List<OMSList> l_omsList = new ArrayList<OMSList>();
		// Cleared before the query, so a failure leaves empty charts and no overall row.
		pieChartsData.clear();
		collectOverallPerfDataList.clear();
		// Set by the common-data load; null when the repository did not return it.
		String tgtTimezoneRegion = (String)pageDataMap.get("TargetTimezoneRegion");
		try
		{
			// refresh faces context, servlet context, request and locale
			setCurrentContext();
			conn = getConnection();
			String qry = "begin em_mtm_pkg.get_console_perf_overview_data(?,?,?,?,?); end;";
			stmt = (OracleCallableStatement)conn.prepareCall(qry);
			stmt.clearParameters();
			stmt.setString(1, getTargetType());
			stmt.setString(2, getTargetName());
			stmt.registerOutParameter(3, OracleTypes.CURSOR);
			stmt.registerOutParameter(4, OracleTypes.CURSOR);
			stmt.registerOutParameter(5, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
			stmt.execute();
		
			resultPieChartData =  stmt.getCursor(3);
			resultOMSListData =  stmt.getCursor(4);
			ARRAY dataArray = stmt.getARRAY(5);
			l_dataMapFromRepos.putAll(HealthUtil.getMapFromARRAY(dataArray));
			
			// get violation info
			if (l_dataMapFromRepos.containsKey("overall_violation_level"))
			{
				String overallViolationLevelStr = (String)l_dataMapFromRepos.get("overall_violation_level");
				String overallViolationMsg = (String)l_dataMapFromRepos.get("overall_violation_msg");
				// Level "20" selects the warning icon and "25" the error icon; any other level
				// sets none of the alert keys, and keys from an earlier load are not removed here.
				String overallViolationIcon = ("20".equals(overallViolationLevelStr)) ? "/images/title_warning.png" : 
						(("25".equals(overallViolationLevelStr)) ?  "/images/title_error.png"  : null);
						
				if (overallViolationIcon != null) // for warning and critical
				{
					pageDataMap.put("ENABLE_DIAG",  "true");
					// set threshold msg and info for Overall
					pageDataMap.put("PAGE_PROC_ALERT_ICON", overallViolationIcon);
					pageDataMap.put("PAGE_PROC_MESSAGE", overallViolationMsg);
				}
			}
			
			String colName = null;
			String colNameLbl = null;
			String colNameLblNls = null;
			String omsName = null;

			String tmpColName  = null;
			String metricGrpName = null;
			double valueInDouble = 0.0;
			List<Object[]> onePieChartData = null;
			// Rows must arrive grouped by col_name: a new chart starts whenever the column differs
			// from the previous row. Example: rows colA, colA, colB give two charts with two and
			// one entries; a colA row after colB would start a third chart.
			while (resultPieChartData != null && resultPieChartData.next())
			{
				metricGrpName = resultPieChartData.getString(resultPieChartData.findColumn("met_name"));
				colName = resultPieChartData.getString(resultPieChartData.findColumn("col_name"));
				colNameLbl = resultPieChartData.getString(resultPieChartData.findColumn("col_lbl"));
				colNameLblNls = resultPieChartData.getString(resultPieChartData.findColumn("col_nls_id"));
				valueInDouble = resultPieChartData.getDouble(resultPieChartData.findColumn("col_value"));
				omsName = resultPieChartData.getString(resultPieChartData.findColumn("oms_name"));
				
				if ((tmpColName == null) || (!tmpColName.equals(colName)))
				{
					onePieChartData = new ArrayList();
					pieChartsData.add(onePieChartData);
				}
				tmpColName = colName;

				// The label is replaced by the translation of col_nls_id from the repository
				// bundle, so the col_lbl value read above is not shown.
				colNameLbl = HealthUtil.getTextForNLS_Id(colNameLblNls, emrepBundle);
				onePieChartData.add(new Object[] {colNameLbl, omsName, new Double(valueInDouble)});
			}
			
			// One OMSList per cursor row, with status icon and label derived from oms_status.
			while (resultOMSListData != null && resultOMSListData.next())
			{
				omsName = resultOMSListData.getString(resultOMSListData.findColumn("oms_name"));
				int omsStatus = resultOMSListData.getInt(resultOMSListData.findColumn("oms_status"));
				double avgTotalTime = resultOMSListData.getDouble(resultOMSListData.findColumn("avg_total_time"));
				double avgOmsTime = resultOMSListData.getDouble(resultOMSListData.findColumn("avg_oms_time"));
				double avgReposTime = resultOMSListData.getDouble(resultOMSListData.findColumn("avg_db_time"));
				double avgOtherTime = resultOMSListData.getDouble(resultOMSListData.findColumn("avg_other_time"));
				int pageAccessCount = resultOMSListData.getInt(resultOMSListData.findColumn("accesses_count_sum"));
				
				OMSList omsObject = new OMSList();
				omsObject.setOmsName(omsName);
				omsObject.setOmsStatus(omsStatus);
				omsObject.setStatusIconUrl(MetricUtil.getAvailShortIconSource(omsStatus));
				omsObject.setStatusIconDesc(MetricUtil.getAvailabilityLabel(request, omsStatus));
				omsObject.setAvgTotalTime(avgTotalTime);
				omsObject.setAvgOmsTime(avgOmsTime);
				omsObject.setAvgDbTime(avgReposTime);
				omsObject.setAvgOtherTime(avgOtherTime);
				omsObject.setPageAccessCount(pageAccessCount);
				
				l_omsList.add(omsObject);
				printMsg("omsName: OmsStatus: " + omsName + " : " + omsStatus);
			}
			setOmsValueList(l_omsList);

			ConsolePerformanceVO voObject = new ConsolePerformanceVO();

			// The overall row is built only when page_name is present. Missing numeric keys become
			// -1 through getIntVal and getDoubleVal, while SQL count and requests per page are
			// fixed at 0.
			String l_pg_name = (String)l_dataMapFromRepos.get("page_name");
			
			if (l_dataMapFromRepos != null && l_pg_name != null)
			{			
				voObject.setPageName(l_pg_name);
				voObject.setAvgSqlCount(0);
				voObject.setAccessCount(getIntVal((String)l_dataMapFromRepos.get("accesses_count_sum")));
				voObject.setReqPerPage(0);

				voObject.setAvgTotalTime(getDoubleVal((String)l_dataMapFromRepos.get("avg_total_time")));
				voObject.setMinTotalTime(getDoubleVal((String)l_dataMapFromRepos.get("overall_total_time_min_val")));
				voObject.setMaxTotalTime(getDoubleVal((String)l_dataMapFromRepos.get("overall_total_time_max_val")));
				voObject.setStdTotalTime(getDoubleVal((String)l_dataMapFromRepos.get("overall_total_time_std_dev")));

				voObject.setAvgOmsTime(getDoubleVal((String)l_dataMapFromRepos.get("avg_oms_time")));
				voObject.setMinOmsTime(getDoubleVal((String)l_dataMapFromRepos.get("overall_oms_time_min_val")));
				voObject.setMaxOmsTime(getDoubleVal((String)l_dataMapFromRepos.get("overall_oms_time_max_val")));
				voObject.setStdOmsTime(getDoubleVal((String)l_dataMapFromRepos.get("overall_oms_time_std_dev")));

				voObject.setAvgDbTime(getDoubleVal((String)l_dataMapFromRepos.get("avg_db_time")));
				voObject.setMinDbTime(getDoubleVal((String)l_dataMapFromRepos.get("overall_db_time_min_val")));
				voObject.setMaxDbTime(getDoubleVal((String)l_dataMapFromRepos.get("overall_db_time_max_val")));
				voObject.setStdDbTime(getDoubleVal((String)l_dataMapFromRepos.get("overall_db_time_std_dev")));
				
				voObject.setAvgOtherTime(getDoubleVal((String)l_dataMapFromRepos.get("avg_other_time")));
				voObject.setMinOtherTime(getDoubleVal((String)l_dataMapFromRepos.get("overall_other_time_min_val")));
				voObject.setMaxOtherTime(getDoubleVal((String)l_dataMapFromRepos.get("overall_other_time_max_val")));
				voObject.setStdOtherTime(getDoubleVal((String)l_dataMapFromRepos.get("overall_other_time_std_dev")));
				voObject.setWorstTimeValue(getDoubleVal((String)l_dataMapFromRepos.get("OverallPageWorstTime")));
				voObject.setWorstTimeDateStr((String)l_dataMapFromRepos.get("OverallPageWorstTimeDate"));
				voObject.setMaxPageAccessCount(getIntVal((String)l_dataMapFromRepos.get("OverallMaxPageAccess")));
				voObject.setMaxPageAccessTimeStr((String)l_dataMapFromRepos.get("OverallMaxPageAccessTimeDate"));
				
				// Dates are converted from the target's zone to the server default zone; a null
				// date string yields null.
				voObject.setWorstTimeDateFormattedStr(getFormattedDate(locale, voObject.getWorstTimeDateStr(), tgtTimezoneRegion, null));
				voObject.setMaxPageAccessTimeFormattedStr(getFormattedDate(locale, voObject.getMaxPageAccessTimeStr(), tgtTimezoneRegion, null));
				
				collectOverallPerfDataList.add(voObject);
				
			}
		}
		catch (SQLException sqle)
		{
			mLog.severe("Error in getting overview data from repository", sqle);
			addErrorMsgInFacesContext("Error in getting overview data from repository. Error: " + sqle.getMessage());
		}
		catch (Throwable e)
		{
			mLog.severe("Error in getting overview data", e);
			addErrorMsgInFacesContext("Error in getting overview data. Error: " + e.getMessage());
		}
		finally
		{
			// Closes both cursors and the statement, whether the call succeeded or not.
			JDBCUtil.close(stmt, resultPieChartData);
			JDBCUtil.close(resultOMSListData);
		}
		printMsg("populateFromRepos_OverviewData::end");
		return;
	}

	/**
	 * Parses a string from the name-value array; null yields -1.0, e.g. "12.5" gives 12.5. An
	 * unparseable value such as "abc" also yields -1.0 and posts an error message.
	 */
	private double getDoubleVal (String doubleStr)
	{
		double dblVal = -1.0;
		if (doubleStr != null)
		{
			try 
			{
				dblVal = Double.parseDouble(doubleStr);
			}
			catch (NumberFormatException nfe)
			{
				mLog.severe("Error paring value " + doubleStr + " to double", nfe);
				addErrorMsgInFacesContext("Error paring value " + doubleStr + " to double. Error: " + nfe.getMessage());
			}
		}
		return dblVal;
	}
	/**
	 * Same contract as getDoubleVal for integers: null or unparseable gives -1, and "1.5" is
	 * rejected by Integer.parseInt, so it also gives -1 with an error message.
	 */
	private int getIntVal (String intStr)
	{
		int intVal = -1;
		if (intStr != null)
		{
			try 
			{
				intVal = Integer.parseInt(intStr);
			}
			catch (NumberFormatException nfe)
			{
				mLog.severe("Error paring value " + intStr + " to int", nfe);
				addErrorMsgInFacesContext("Error paring value " + intStr + " to int. Error: " + nfe.getMessage());
			}
		}
		return intVal;
	}
	public String getViewPageFor()
	{
		return viewPageFor;
	}
	public void setViewPageFor(String viewPageFor)
	{
		this.viewPageFor = viewPageFor;
	}
	
	/**
	 * Builds the per-page rows in four steps: stats cursor 3 merged into one row per page,
	 * name-value keys for worst time and peak access, the tracing query that decides which pages
	 * get a report link, and alert cursor 4 that overrides severity. The resulting list is set
	 * even after an error, holding whatever rows were built.
	 */
	private void populateFromRepos_PagewiseData()
	{
		printMsg("populateFromRepos_PagewiseData::Begin");

		Connection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet result = null;
		ResultSet alertResult = null;
		
		PreparedStatement prepStmt = null;
		ResultSet tracingResult = null;

		long currentTimeMs = System.currentTimeMillis();
		// 60*60*24*1000 = 86,400,000 ms, so the tracing query covers the last 24 hours up to now.
		long currentTimeMsPast24Hrs = currentTimeMs - (60*60*24*1000);
		
		List<ConsolePerformanceVO> perfValueList = new ArrayList<ConsolePerformanceVO>();

		HashMap<Object,Object> l_pgDataMap = new HashMap<Object,Object>();
		// Cleared so rows from the previous load cannot receive this load's worst-time or alert
		// values.
		perPageDataMap.clear();
		
		String tgtTimezoneRegion = (String)pageDataMap.get("TargetTimezoneRegion");
		String noSeverityMsg = HealthUtil.getTextForNLS_Id("CURRENT_SEVERITY_CLEAR", healthBundle);
		String noSeverityIcon = "/images/checkmark.png";
		try
		{
			conn = getConnection();
			
			String qry = "begin em_mtm_pkg.get_console_perf_page_data(?,?,?,?,?); end;";

			stmt = (OracleCallableStatement)conn.prepareCall(qry);
			stmt.clearParameters();
			stmt.setString(1, getTargetType());
			stmt.setString(2, getTargetName());
			stmt.registerOutParameter(3, OracleTypes.CURSOR);
			stmt.registerOutParameter(4, OracleTypes.CURSOR);
			stmt.registerOutParameter(5, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");
			stmt.execute();
		
			result =  stmt.getCursor(3);
			alertResult =  stmt.getCursor(4);
			ARRAY dataArray = stmt.getARRAY(5);
			l_pgDataMap.putAll(HealthUtil.getMapFromARRAY(dataArray));
			
			while (result != null && result.next())
			{
				String pageName = result.getString(result.findColumn("page_name"));
				ConsolePerformanceVO voObject = null;
				// A page seen again updates the same row: the display name, counts and averages
				// are overwritten by each row, while min, max and std dev fill only the metric
				// named in that row. Example: rows (p, page_total_time) and (p, page_oms_time)
				// give one row with total and OMS figures.
				if (perPageDataMap.containsKey(pageName))
				{
					voObject = perPageDataMap.get(pageName);
				}
				else
				{
					voObject = new ConsolePerformanceVO();
					voObject.setPageName(pageName);
					perPageDataMap.put(pageName, voObject);
					perfValueList.add(voObject);
				}
				voObject.setDisplayName(result.getString(result.findColumn("page_display_name")));

				voObject.setAvgSqlCount(result.getInt(result.findColumn("avg_sqls_count")));
				voObject.setAccessCount(result.getInt(result.findColumn("accesses_count_sum")));
				voObject.setReqPerPage(result.getInt(result.findColumn("req_per_page")));
				voObject.setAvgTotalTime(result.getDouble(result.findColumn("avg_total_time")));
				voObject.setAvgOmsTime(result.getDouble(result.findColumn("avg_oms_time")));
				voObject.setAvgDbTime(result.getDouble(result.findColumn("avg_db_time")));
				voObject.setAvgOtherTime(result.getDouble(result.findColumn("avg_other_time")));
				// default noSeverity for now
				voObject.setViolationLevel(15);
				voObject.setAlertIconUrl(noSeverityIcon);
				voObject.setAlertMsg(noSeverityMsg);
				
				// min, max and std dev values for the metric column of this row
				String met_col_name = result.getString(result.findColumn("metric_column_name"));
				double minValue = result.getDouble(result.findColumn("min_val"));
				double maxValue = result.getDouble(result.findColumn("max_val"));
				double stdDevValue = result.getDouble(result.findColumn("std_dev"));
				// Metric column names other than these four are ignored.
				if ("page_total_time".equals(met_col_name))
				{
					voObject.setMinTotalTime(minValue);
					voObject.setMaxTotalTime(maxValue);
					voObject.setStdTotalTime(stdDevValue);
				}
				else if ("page_oms_time".equals(met_col_name))
				{
					voObject.setMinOmsTime(minValue);
					voObject.setMaxOmsTime(maxValue);
					voObject.setStdOmsTime(stdDevValue);
				}
				else if ("page_db_time".equals(met_col_name))
				{
					voObject.setMinDbTime(minValue);
					voObject.setMaxDbTime(maxValue);
					voObject.setStdDbTime(stdDevValue);
				}
				else if ("page_other_time".equals(met_col_name))
				{
					voObject.setMinOtherTime(minValue);
					voObject.setMaxOtherTime(maxValue);
					voObject.setStdOtherTime(stdDevValue);
				}
			}			
			// get worst time value/details and other dates too
			if (l_pgDataMap !=  null)
			{
				printMsg("l_pgDataMap..." + l_pgDataMap);
				// Keys have the form Prefix::pageName, e.g. "PageWorstTime::/foo" applies to page
				// "/foo"; keys for pages not in perPageDataMap are ignored. A non-numeric worst
				// time or access count throws and ends the load through the Throwable handler.
				for (Object key : l_pgDataMap.keySet())
				{
					String keyStr = (String) key;
					if (keyStr.startsWith("PageWorstTime::"))
					{
						String tmpPgName = keyStr.replace("PageWorstTime::", "");
						if (perPageDataMap.containsKey(tmpPgName))
						{
							perPageDataMap.get(tmpPgName).setWorstTimeValue(new Double ((String)l_pgDataMap.get(keyStr)));
						}
					}
					else if (keyStr.startsWith("PageWorstTimeDate::"))
					{
						String tmpPgName = keyStr.replace("PageWorstTimeDate::", "");
						if (perPageDataMap.containsKey(tmpPgName))
						{
							String dateStr = (String)l_pgDataMap.get(keyStr);
							perPageDataMap.get(tmpPgName).setWorstTimeDateStr(dateStr);
						}
					}
					else if (keyStr.startsWith("MaxPageAccess::"))
					{
						String tmpPgName = keyStr.replace("MaxPageAccess::", "");
						if (perPageDataMap.containsKey(tmpPgName))
						{
							perPageDataMap.get(tmpPgName).setMaxPageAccessCount(new Integer ((String)l_pgDataMap.get(keyStr)));
						}
					}
					else if (keyStr.startsWith("MaxPageAccessTimeDate::"))
					{
						String tmpPgName = keyStr.replace("MaxPageAccessTimeDate::", "");
						if (perPageDataMap.containsKey(tmpPgName))
						{
							String dateStr = (String)l_pgDataMap.get(keyStr);
							perPageDataMap.get(tmpPgName).setMaxPageAccessTimeStr(dateStr);
						}
					}
				}
				// convert date values into other desired formats.
				if ((perfValueList != null) && (tgtTimezoneRegion != null))
				{
					for (ConsolePerformanceVO obj : perfValueList)
					{
						obj.setWorstTimeDateFormattedStr(getFormattedDate(locale, obj.getWorstTimeDateStr(), tgtTimezoneRegion, null));
						obj.setMaxPageAccessTimeFormattedStr(getFormattedDate(locale, obj.getMaxPageAccessTimeStr(), tgtTimezoneRegion, null));
					}
				}
			}
			
			// The same 24-hour window is bound to both union branches.
			prepStmt = conn.prepareStatement(EM_TRACING_MASTER_QUERY);
			prepStmt.setLong(1, currentTimeMsPast24Hrs);
			prepStmt.setLong(2, currentTimeMs );
			prepStmt.setLong(3, currentTimeMsPast24Hrs);
			prepStmt.setLong(4, currentTimeMs);
			tracingResult = prepStmt.executeQuery();
			
			while(tracingResult.next())
			{
				String pageIdentifier = tracingResult.getString(1);
				// Only the key matters; the map acts as a set of traced identifiers.
				pagesInTracingMasterMap.put(pageIdentifier, null);
			}
			
			//iterate over the map and check if anything is available in this map.
			for(Map.Entry<String, ConsolePerformanceVO> entry : perPageDataMap.entrySet())
			{
				String page = entry.getKey();
				String pageFullName = page;
				ConsolePerformanceVO consolePerformanceVO = entry.getValue();
				// An exact identifier match marks the link and keeps the name; failing that, the
				// UIX form is tried, e.g. "/foo" as "/em/console/foo", and a match stores that
				// full name. Otherwise the link flag is 0 and the full name stays the page name.
				// Exact matches also set selectedPageFullName, so the last one visited in map
				// order wins.
				if(pagesInTracingMasterMap.containsKey(page))
				{
					consolePerformanceVO.setShowLink(1);
					setSelectedPageFullName(page);
					pageFullName = page;
				}
				else
				{
					//check for same page in UIX instead of ADF
					String uixPage = getUIXPage(page);
					if(pagesInTracingMasterMap.containsKey(uixPage))
					{
						consolePerformanceVO.setShowLink(1);
						pageFullName =  uixPage;
					}else{
						consolePerformanceVO.setShowLink(0);
					}
				}
				consolePerformanceVO.setPageFullName(pageFullName);
			}
			
			// get per-page alert data (warning and critical) info
			String warnIcon = "/images/title_warning.png";
			String critIcon = "/images/title_error.png";
			// Each threshold message is built once from the first matching row with a threshold
			// other than -1 and reused for every later page. Example: a first critical_th of 5000
			// puts "5000" into the critical message for all critical rows.
			int criticalThreshVal = -1;
			int warnThreshVal = -1;
			String criticalThreshMsg_Page = null;
			String warningThreshMsg_Page = null;

			while (alertResult != null && alertResult.next())
			{
				String page_name = alertResult.getString(alertResult.findColumn("page_name"));
				int violation_level = alertResult.getInt(alertResult.findColumn("violation_level"));
				alertResult.getString(alertResult.findColumn("msg"));
				criticalThreshVal = alertResult.getInt(alertResult.findColumn("critical_th"));
				warnThreshVal = alertResult.getInt(alertResult.findColumn("warning_th"));
			
				if (page_name != null && perPageDataMap.containsKey(page_name))
				{
					// Level 20 shows the warning icon and message; 25 the critical icon; any other
					// level gets no icon but the critical message.
					String iconDest = ((violation_level == 20) ? warnIcon : ((violation_level == 25) ? critIcon :  null));
					if (criticalThreshMsg_Page == null && criticalThreshVal != -1)
					{
				    	criticalThreshMsg_Page = HealthUtil.getTextFromResourceBundle("PAGE_ALERT_MSG", "oracle.sysman.resources.health.HealthMonitorMsg",
				    			new String [] {String.valueOf(criticalThreshVal)}, null, locale);
					}
					if (warningThreshMsg_Page == null && warnThreshVal != -1)
					{
				    	warningThreshMsg_Page = HealthUtil.getTextFromResourceBundle("PAGE_ALERT_MSG", "oracle.sysman.resources.health.HealthMonitorMsg",
				    			new String [] {String.valueOf(warnThreshVal)}, null, locale);
					}
					
					ConsolePerformanceVO rowObj = perPageDataMap.get(page_name);
					rowObj.setViolationLevel(violation_level);
					rowObj.setAlertIconUrl(iconDest);
					rowObj.setAlertMsg((violation_level == 20) ? warningThreshMsg_Page : criticalThreshMsg_Page);
				}
			}
		}
		catch (SQLException sqle)
		{
			mLog.severe("Error in getting page level data from repository", sqle);
			addErrorMsgInFacesContext("Error in getting page level data from repository. Error: " + sqle.getMessage());
		}
		catch (Throwable e)
		{
			mLog.severe("Error in getting page level data", e);
			addErrorMsgInFacesContext("Error in getting page level data. Error: " + e.getMessage());
		}
		finally
		{
			// All three statement and cursor pairs are closed here, including the tracing query's.
			JDBCUtil.close(stmt, result);
			JDBCUtil.close(alertResult);
			JDBCUtil.close(prepStmt, tracingResult);
		}

		// Runs after the finally block, so the table receives the rows built before any failure.
		setCollectPerfDataList(perfValueList);
		printMsg("populateFromRepos_PagewiseData::End");
	}
	
	/**
	 * Returns the UIX identifier for an ADF page name by prefixing UIX_PAGE_PREFIX.
	 */
	private String getUIXPage(String page)
	{
		StringBuilder sb = new StringBuilder(UIX_PAGE_PREFIX);
		sb.append(page);
		return sb.toString();
	}
	
	public List getPieChartsData() 
	{
		return pieChartsData;
	}

	public List getOmsList() 
	{
		return omsList;
	}

	public void setCollectOverallPerfDataList(List<ConsolePerformanceVO> collectOverallPerfDataList) 
	{
		this.collectOverallPerfDataList = collectOverallPerfDataList;
	}

	public List<ConsolePerformanceVO> getCollectOverallPerfDataList() 
	{
		return collectOverallPerfDataList;
	}

	public void setCollectPerfDataList(List<ConsolePerformanceVO> collectPerfDataList) 
	{
		this.collectPerfDataList = collectPerfDataList;
	}

	public List<ConsolePerformanceVO> getCollectPerfDataList() 
	{
		return collectPerfDataList;
	}
	
	/**
	 * Ignores its event argument and reads the selection from the table, which lets
	 * selectFirstRowInTable call it with null. The previous selection is cleared first, so an
	 * empty selection leaves all selected fields null and the chart title back at overall
	 * statistics.
	 */
	public void rowSelectionListener(SelectionEvent selectionEvent) 
	{
		printMsg("rowSelectionListener...start");
		//ref to table obj
	    RichTable pgsTable = getPagesAccessedTable();
	    if (pgsTable == null)
	    {
	    	printMsg("rowSelectionListener...table obj is null. so cannot select the row.");
	    }
	    else
	    {
		    String selectedPageName = null;
		    String selectedDisplayName = null;
		    String selectedPageFullName = null;

			// Get column values
			ConsolePerformanceVO rowObj = (ConsolePerformanceVO)pgsTable.getSelectedRowData();

			pageDataMap.remove("SELECTED_PAGE_IN_TABLE");
			pageDataMap.remove("SELECTED_DISPLAY_NAME_IN_TABLE");
			// The setters, not just the fields, are called because they also update pageDataMap
			// keys and the chart title.
			setSelectedPageName(null);
			setSelectedDisplayName(null);
			setSelectedPageFullName(null);

			if (rowObj != null)
			{
				selectedPageName = rowObj.getPageName();
				selectedDisplayName = rowObj.getDisplayName();
				selectedPageFullName = rowObj.getPageFullName();
				setSelectedPageName(selectedPageName);
				setSelectedDisplayName(selectedDisplayName);
				setSelectedPageFullName(selectedPageFullName);

				// Null when the chart header is not in the current view; then only the stored
				// values change.
				if (getChartHeader() != null)
				{
					printMsg("refreshing the chart");
					AdfUtil.addPartialTarget(getChartHeader());
				}

				pageDataMap.put("ViewForOms", viewPageFor);
				printMsg("rowSelectionListener...done");
			}
			printMsg("selectedPageName is ..." + selectedPageName);
			printMsg("selectedDisplayName is ..." + selectedDisplayName);
			printMsg("selectedPageFullName is ..." + selectedPageFullName);
	    }
	}		

	
	/**
	 * Clears the table's selected keys and repaints it; does nothing for a null table.
	 */
	private void resetTableRowSelection(RichTable tblObj)
	{
		if (tblObj != null)
		{
			tblObj.setSelectedRowKeys(null);
			AdfUtil.addPartialTarget(tblObj);
		}
	}
	
	/**
	 * Logs only when FINE is enabled, but callers still build the message string first.
	 */
	private static final void printMsg(String pMsg) 
	{
		if (mLog.isFineEnabled()) mLog.fine(pMsg);	 
	}

	/**
	 * Looks the table up by its client id; null when the component is not in the current view.
	 */
	public RichTable getPgsTable()
	{
		String pgsTblId = "emT:tblPC1:pgsTbl";
		RichTable pgsTable = (RichTable) AdfUtil.findComponent(pgsTblId); 
		return pgsTable;
	}

	public HashMap<Object,Object> getPageDataMap() 
	{
		return pageDataMap; 
	}
	
	/**
	 * A non-null name also stores a region key encoded from omsname_keyvalue and the page name,
	 * used as pageLevelPerf_PageProcessingTime_KeyCode. Null removes only SELECTED_PAGE_IN_TABLE
	 * and leaves the previous key code in the map.
	 */
	public void setSelectedPageName(String selectedPageName) 
	{
		this.selectedPageName = selectedPageName;
		String compositeKeyCode = null;

		if (selectedPageName == null)
			pageDataMap.remove("SELECTED_PAGE_IN_TABLE");
		else
		{	
			compositeKeyCode = RegionUtil.encodeKeyValues(new String []
				{
					(String)pageDataMap.get("omsname_keyvalue"),
					selectedPageName
				});
			pageDataMap.put("pageLevelPerf_PageProcessingTime_KeyCode", compositeKeyCode);

			pageDataMap.put("SELECTED_PAGE_IN_TABLE", selectedPageName);
		}
	}
	
	public String getSelectedPageName() 
	{
		return selectedPageName;
	}

	/**
	 * Sets the chart panel title: null gives the overall-statistics text, otherwise the display
	 * name fills argument 0 of the STATISTICS_FOR_PAGE pattern, formatted in the page locale.
	 */
	public void setSelectedDisplayName(String selectedDisplayName) 
	{
		this.selectedDisplayName = selectedDisplayName;
		if (selectedDisplayName == null)
		{
			pageDataMap.put("CHART_PANELBOX_TITLE", overall_stats_str);
			pageDataMap.remove("SELECTED_DISPLAY_NAME_IN_TABLE");
		}
		else
		{
			MessageFormat format = new MessageFormat(statistics_for_page_str, locale);
			String chartPanleBoxTitle = format.format(new Object[]{selectedDisplayName});
			pageDataMap.put("CHART_PANELBOX_TITLE", chartPanleBoxTitle);
			pageDataMap.put("SELECTED_DISPLAY_NAME_IN_TABLE", selectedDisplayName);
		}
		
	}
	
	public String getSelectedDisplayName() 
	{
		return selectedDisplayName;
	}
	
	
	
	/**
	 * Before each render response, tries the initial sort until it succeeds once; it succeeds only
	 * when the table exists and has rows.
	 */
	public void beforePhasePageListener(PhaseEvent event)
	{
		PhaseId phaseId = event.getPhaseId();

		if (phaseId != null && phaseId.compareTo(PhaseId.RENDER_RESPONSE) == 0 && initialSortingDone == false)
		{
			doInitialSortingForPgsTable();
		}
	}
	
	/**
	 * Selects row index 0, which after the descending sort is the page with the highest average
	 * total time, then runs the selection listener so stored values and the chart follow.
	 */
	private void selectFirstRowInTable()
	{
		printMsg("selectFirstRowInTable...start");
		RichTable pgsTable = getPagesAccessedTable();
		if (pgsTable != null)
		{
			printMsg("selecting the top first row...");
			List<ConsolePerformanceVO>  dataList = (List<ConsolePerformanceVO>) pgsTable.getValue();
			if ((dataList != null) && (dataList.size() > 0))
			{
				RowKeySet rks = new RowKeySetImpl();
				pgsTable.setRowIndex(0);
				Object o = pgsTable.getRowKey();
				rks.add(o);
				pgsTable.setSelectedRowKeys(rks);
				// call the selection listener to store the values and refresh the chart
				rowSelectionListener(null);

				printMsg("selectFirstRowInTable...end");
			}
		}
	}
	
	/**
	 * Sorts descending by avgTotalTime (false means not ascending), marks the sort as done and
	 * then selects the top row; an absent or empty table leaves initialSortingDone false for a
	 * later retry.
	 */
	private void doInitialSortingForPgsTable()
	{
		RichTable pgsTable = getPagesAccessedTable();
		printMsg("doInitialSortingForPgsTable...start");
		
		if (pgsTable == null)
		{
			printMsg("doInitialSortingForPgsTable...table obj is null.so cannot sort it");
		}
		else
		{
			List<ConsolePerformanceVO>  dataList = (List<ConsolePerformanceVO>) pgsTable.getValue();
			if ((dataList != null) && (dataList.size() > 0))
			{
				printMsg("doInitialSortingForPgsTable...sorting the table now");
				// set initial sort
				List sortList = new ArrayList();
				sortList.add(new SortCriterion( "avgTotalTime", false ));
				pgsTable.setSortCriteria(sortList);

				initialSortingDone = true;

				printMsg("doInitialSortingForPgsTable...table sorting done.");
				
				selectFirstRowInTable();
				printMsg("doInitialSortingForPgsTable...table is sorted");
			}
		}

		printMsg("doInitialSortingForPgsTable...end");
	}

   /**
    * Both new and old values must be non-null, since toString is called on each. "Overall" targets
    * the repository, any other value is treated as an OMS name. The current tab is stored in
    * pageFlowScope before an action event is queued on the hidden button, and initializeData reads
    * that tab back.
    */
   public void listboxValueChangeListener(ValueChangeEvent valueChangeEvent) 
   { 
   	String listValue=(valueChangeEvent.getNewValue()).toString(); 
		String listValueOld=(valueChangeEvent.getOldValue()).toString();
		
		printMsg("selected value..." + listValue);
		// just return if there is no change
		if (listValue.equals(listValueOld))
		{
			return;
		}
		if (listValue.equals("Overall")) 
		{
			setActionTargetName((String)pageDataMap.get("emrep_target_name"));
			setActionTargetType("oracle_emrep");
		} 
		else
		{ 
			setActionTargetName(listValue);
			setActionTargetType("oracle_oms");
		}
		if (AdfUtil.findComponent("emT:hidnBut") != null)
		{
			AdfUtil.pageFlowScope().put(KEY_FOR_SELECTED_TAB, new Integer(m_tabSelected));
			ActionEvent actionEvent = new ActionEvent(AdfUtil.findComponent("emT:hidnBut"));
			actionEvent.queue();
		}
   }
    
	public void setActionTargetName(String actionTargetName) 
	{
		this.actionTargetName = actionTargetName;
	}
	public String getActionTargetName() 
	{
		return actionTargetName;
	}

	public void setActionTargetType(String actionTargetType) 
	{
		this.actionTargetType = actionTargetType;
	}
	public String getActionTargetType() 
	{
		return actionTargetType;
	}
	
	/**
	 * Parses a repository date string in fromTZ and formats it for toTZ, which defaults to the
	 * server's default zone. The pattern uses the 24-hour "HH" field. Returns
	 * null when the string cannot be parsed.
	 */
	public static String getFormattedDate(Locale locale, String dateStrFromDB, String fromTZ, String toTZ) 
	{
		String formattedDate=null;

		if (toTZ == null)
		{
			toTZ=TimeZone.getDefault().getID();
		}
		try 
		{
			// A new formatter per call means this static method shares no SimpleDateFormat
			// instance between callers.
			SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
			// The source zone string is normalized by NLSUtil.formatTZ before lookup; the parse
			// itself only happens for a non-null date.
			dtFormat.setTimeZone(TimeZone.getTimeZone(NLSUtil.formatTZ(fromTZ)));
			if (dateStrFromDB != null)
			{
				formattedDate = NLSUtil.getFormattedDateWithTZ(locale,dtFormat.parse(dateStrFromDB), toTZ, true );
			}
		} 
		catch (ParseException pe) 
		{
			mLog.severe("Error in formatting date " + dateStrFromDB, pe);
			addErrorMsgInFacesContext("Error in formatting date " + dateStrFromDB + ". Error: " + pe.getMessage());
		}
		return formattedDate;
	}
	
	public void setOmsValueList(List<OMSList> omsValueList)
	{
		this.omsValueList = omsValueList;
	}

	/**
	 * @return Returns the OMS value list.
	 */
	public List<OMSList> getOmsValueList() 
	{
		return omsValueList;
	}

	public void setDbList(ArrayList<String> dbList)
	{
		this.dbList = dbList;
	}

	/**
	 * @return Returns the repository DB name list.
	 */
	public ArrayList<String> getDbList() 
	{
		return dbList;
	}

	public void setDbInstanceList(List<DBInstanceList> dbInstanceList)
	{
		this.dbInstanceList = dbInstanceList;
	}

	/**
	 * @return Returns the DB instance list.
	 */
	public List<DBInstanceList> getDbInstanceList() 
	{
		return dbInstanceList;
	}

	/**
	 * Looks the display-name popup up by client id; null when it is not in the view.
	 */
	public RichPopup getDisplayNamePopup()
	{
		String displayNamePopupId = "emT:p1";
		RichPopup displayNamePopup = (RichPopup)AdfUtil.findComponent(displayNamePopupId); 
		return displayNamePopup;
	}
	
	public void setDisplayValue(String displayValue)
	{
		this.displayValue = displayValue;
	}
	public String getDisplayValue()
	{
		return displayValue;
	}
	
    
    private RichTable getPagesAccessedTable()
    {
    	return getPgsTable();
    }
    
    /*
     * Handling of "display name" for the page in Pages Accessed table
     * 
     */
    
 

	public void displayNameDialogListener(DialogEvent dialogEvent)
	{
		boolean noErrorFlag = true;
		String displayVal = getDisplayValue();
		RichTable pgsTable = getPagesAccessedTable();

		if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok) ) 
		{
			if (pgsTable != null)
			{
				try 
				{
					// setPageDisplayName reports its own SQL errors as faces messages and then
					// throws, so the confirmation below is not shown after a failed save.
					setPageDisplayName(displayVal);
					
					ConsolePerformanceVO rowObj = (ConsolePerformanceVO)pgsTable.getSelectedRowData();
					// Throws when no row is selected; the catch below then reports the error and
					// keeps the popup open.
					rowObj.setDisplayName(displayVal);
				} 
				catch (Throwable e) 
				{
					mLog.severe("Error in updating the page name", e);
					addErrorMsgInFacesContext("Error in updating the page name. Error: " +  e.getMessage());
					noErrorFlag = false;
				}
				
				if (noErrorFlag)
				{
					AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "Info",
							HealthUtil.getTextForNLS_Id("PAGE_DISPLAY_NAME_UPDATED_MSG", healthBundle), true, "emT:inlineMsgParentLayout" );
				}
			}
		}
		
		if (getDisplayNamePopup() != null && noErrorFlag)
		{
			if (pgsTable != null)
			{
				// Updates the chart title and SELECTED_DISPLAY_NAME_IN_TABLE to the new name
				// before the popup closes.
				setSelectedDisplayName(displayVal);

				getDisplayNamePopup().hide();
				// Emptied so the next opening of the popup starts blank.
				setDisplayValue("");
				
				AdfUtil.addPartialTarget(getPagesAccessedTable());
				AdfUtil.addPartialTarget(getChartHeader());
				
			}
				
		}
	}	
	
	 /**
	  * Calls SET_PAGE_DISPLAY_NAME with the new name and the selectedPageName field, so a row must
	  * be selected first. SQLExceptions are logged, posted and rethrown as RuntimeException; any
	  * other error is posted and swallowed.
	  */
	 public void setPageDisplayName(String displayVal)
	 {	    
	    OracleCallableStatement stmt = null;
	    ResultSet result = null;
	    Connection conn = null;
	    
	    try
	    {		
	    	conn = getConnection();
	    	String qry = "begin em_mtm_pkg.SET_PAGE_DISPLAY_NAME(?,?); end;";
	
	    	stmt = (OracleCallableStatement)conn.prepareCall(qry);
	    	stmt.setString(1, displayVal);
	    	stmt.setString(2, selectedPageName);
			stmt.execute();
		}
	    catch (SQLException sqle)
		{
			mLog.severe("Error in storing page name in repository", sqle);
			addErrorMsgInFacesContext("Error in storing page name in repository. Error: " + sqle.getMessage());
			throw new RuntimeException(sqle);
		}
		catch (Throwable e)
		{
			mLog.severe("Error in saving page name", e);
			addErrorMsgInFacesContext("Error in saving page name. Error: " + e.getMessage());
			return;
		}
	    finally 
	    {
	        JDBCUtil.close(stmt, result);
	    }
	}

	/**
	 * Looks the chart header up by client id; null when it is not in the view.
	 */
	public RichPanelHeader getChartHeader()
	{
		String chartHeaderId = "emT:ph03";
		RichPanelHeader chartHeader = (RichPanelHeader)AdfUtil.findComponent(chartHeaderId); 
		return chartHeader;
	}

	/**
	 * This function will get current logged in user name
	 * 
	 * @return
	 */
	private String getCurrentUser()
	{
		String user = EMSecurityContext.getSecurityContext().getEMUser();
		return user;
	}
    
	/**
	 * Builds the report for selectedPageFullName with a null user name on a fresh connection,
	 * which the finally block closes. The result is also stored in diagReport; a failure returns
	 * null after posting a message.
	 */
	public String getDiagnosticReport()
	{
		String diagnosticReport = null;
    	Connection conn = getConnection();
		String userName = null;
		
		try
		{
			EMTraceUIReportUtil reportUtil = new EMTraceUIReportUtil();
			diagnosticReport = reportUtil.generateUITraceReportForPage(getSelectedPageFullName(), userName, conn);
		}
		catch(Exception e)
		{
			mLog.severe("Error in getting diagnostic report", e);
			addErrorMsgInFacesContext("Error in getting diagnostic report. Error: " + e.getMessage());
		}
		finally 
		{
			JDBCUtil.close(conn);
		}
		diagReport = diagnosticReport;
		return diagnosticReport;
	}
	
	/**
	 * This function will provide option to download the diagnostic report
	 * @param context
	 * @param out
	 * @throws IOException
	 */
	public void downloadReport(FacesContext context,
			OutputStream out) throws IOException 
	{
		// Called for its side effect of refreshing diagReport.
		getDiagnosticReport();
		// Null or blank reports are replaced by a small HTML page, so the download never writes an
		// empty file.
		if(diagReport == null || diagReport.trim().isEmpty() )
		{
			diagReport = "<html><body><h2>Report data not found</h2></body></html>";
		}
		// Flushed but not closed, leaving the output stream to the caller.
		OutputStreamWriter w = new OutputStreamWriter(out, "UTF-8");
		w.write(diagReport);
		w.flush();
	}

	public void setPagesInTracingMasterMap(Map<String, Object> pagesInTracingMasterMap) 
	{
		this.pagesInTracingMasterMap = pagesInTracingMasterMap;
	}

	public Map<String, Object> getPagesInTracingMasterMap()
	{
		return pagesInTracingMasterMap;
	}
	
	/**
	 * Requires a non-empty selectedPageName; substring(1) drops its first character, e.g. "/home"
	 * at time 12345 gives "diagReport-home-12345.html".
	 */
	public String getDownloadReportFileName(){
		StringBuilder sb = new StringBuilder();
		sb.append("diagReport");
		sb.append("-");
		sb.append(getSelectedPageName().substring(1));
		sb.append("-");
		sb.append(System.currentTimeMillis());
		sb.append(".html");
		return sb.toString();
	}
	
	public String getDownloadDiagReportIcon(){
		return DOWNLOAD_DIAGREPORT_ICON;
	}
	
	public String getCloseDiagReportIcon(){
		return CLOSE_DIAGREPORT_ICON;
	}
	
	/**
	 * @param selectedPageFullName
	 */
	public void setSelectedPageFullName(String selectedPageFullName)
	{
		this.selectedPageFullName = selectedPageFullName;
	}
	
	/**
	 * @return Returns page name having full path.
	 */
	public String getSelectedPageFullName()
	{
		return selectedPageFullName;
	}
	
	/**
	 * Row of the overview OMS table, filled from the OMS list cursor with status icon and label
	 * derived from the status.
	 */
	public static class OMSList	
	{
		private String omsName;
		private int omsStatus;
		private String statusIconUrl;
		private String statusIconDesc;
		private double avgTotalTime;
		private double avgOmsTime;
		private double avgDbTime;
		private double avgOtherTime;
		private int pageAccessCount;
		
		public void setOmsName(String omsName)
		{
			this.omsName = omsName;
		}

		public String getOmsName()
		{
			return omsName;
		}

		public void setOmsStatus(int omsStatus)
		{
			this.omsStatus = omsStatus;
		}

		public void setStatusIconUrl(String statusIconUrl)
		{
			this.statusIconUrl = statusIconUrl;
		}

		public String getStatusIconUrl()
		{
			return statusIconUrl;
		}

		public void setStatusIconDesc(String statusIconDesc)
		{
			this.statusIconDesc = statusIconDesc;
		}

		public String getStatusIconDesc()
		{
			return statusIconDesc;
		}

		public int getOmsStatus()
		{
			return omsStatus;
		}

		public void setAvgTotalTime(double avgTotalTime)
		{
			this.avgTotalTime = avgTotalTime;
		}

		public double getAvgTotalTime()
		{
			return avgTotalTime;
		}

		public void setAvgOmsTime(double avgOmsTime)
		{
			this.avgOmsTime = avgOmsTime;
		}

		public double getAvgOmsTime()
		{
			return avgOmsTime;
		}

		public void setAvgDbTime(double avgDbTime)
		{
			this.avgDbTime = avgDbTime;
		}

		public double getAvgDbTime()
		{
			return avgDbTime;
		}

		public void setAvgOtherTime(double avgOtherTime)
		{
			this.avgOtherTime = avgOtherTime;
		}

		public double getAvgOtherTime()
		{
			return avgOtherTime;
		}

		public void setPageAccessCount(int pageAccessCount)
		{
			this.pageAccessCount = pageAccessCount;
		}

		public int getPageAccessCount()
		{
			return pageAccessCount;
		}
	}

	/**
	 * Row of the repository database instance list, filled from the common-data cursor including
	 * incident counts by severity.
	 */
	public static class DBInstanceList
	{
		private String dbName;
		private int dbStatus;
		private String statusIconUrl;
		private String statusIconDesc;
		private String hostName;
		private int inciFatalCount;
		private int inciCriticalCount;
		private int inciWarnCount;
		private int inciEsclCount;

		public void setDbName(String dbName)
		{
			this.dbName = dbName;
		}

		public String getDbName()
		{
			return dbName;
		}

		public void setDbStatus(int dbStatus)
		{
			this.dbStatus = dbStatus;
		}

		public int getDbStatus()
		{
			return dbStatus;
		}

		public void setStatusIconUrl(String statusIconUrl)
		{
			this.statusIconUrl = statusIconUrl;
		}

		public String getStatusIconUrl()
		{
			return statusIconUrl;
		}

		public void setStatusIconDesc(String statusIconDesc)
		{
			this.statusIconDesc = statusIconDesc;
		}

		public String getStatusIconDesc()
		{
			return statusIconDesc;
		}

		public void setHostName(String hostName)
		{
			this.hostName = hostName;
		}

		public String getHostName()
		{
			return hostName;
		}

		public void setInciFatalCount(int inciFatalCount)
		{
			this.inciFatalCount = inciFatalCount;
		}

		public int getInciFatalCount()
		{
			return inciFatalCount;
		}

		public void setInciCriticalCount(int inciCriticalCount)
		{
			this.inciCriticalCount = inciCriticalCount;
		}

		public int getInciCriticalCount()
		{
			return inciCriticalCount;
		}

		public void setInciWarnCount(int inciWarnCount)
		{
			this.inciWarnCount = inciWarnCount;
		}

		public int getInciWarnCount()
		{
			return inciWarnCount;
		}

		public void setInciEsclCount(int inciEsclCount)
		{
			this.inciEsclCount = inciEsclCount;
		}

		public int getInciEsclCount()
		{
			return inciEsclCount;
		}
	}
	
	/*
     * Handling for Pages Accessed filter
     * 
     */
    
    public QueryDescriptor getPagesTableQueryDescriptor() 
    {
         // Null until tab 2 has been loaded once.
         return _pagesTableDescriptor;
    }
    
    /**
     * Rebuilds the shown rows from the unfiltered source on every filter event: each non-blank
     * criterion is applied in turn, only displayName is recognized, and blank criteria restore
     * every row. Example: "disk" keeps rows whose display name contains "disk", ignoring case. The
     * result is copied into collectPerfDataList in place, which must already be non-null.
     */
    @SuppressWarnings("unchecked")
	public void processPagesTableFilter(QueryEvent event) 
	{
        FilterableQueryDescriptor descriptor = (FilterableQueryDescriptor) event.getDescriptor();
        _pagesTableQryDesc = descriptor;
        
        if (descriptor != null) 
        {        	
	        Map<String, Object> qryMap = descriptor.getFilterCriteria();
            List<ConsolePerformanceVO> tmpDataList = new ArrayList<ConsolePerformanceVO>();
            // A copy, so filtering never removes rows from _pagesTableDataSource.
            tmpDataList.addAll(_pagesTableDataSource);

            if (qryMap != null)
            {
	            Iterator<String> keyIterator = qryMap.keySet().iterator();
	            String name;
	            String value;
	            
	            while (keyIterator.hasNext()) 
	            {
	                name = keyIterator.next(); 
	                value = (String)qryMap.get(name);
	                if (value != null && value.trim().length() > 0)
	                {
		                int fieldIndx = -1;
                        if ("displayName".equals(name))
                        {  
                        	fieldIndx = PAGE_DISPLAY_NAME_FIELD;
                        }
		               	if (fieldIndx != -1) 
		               	{	
		               		tmpDataList = getFilteredPagesTableData(tmpDataList, fieldIndx, value);
		               	}
	               	}  	
	            }           
            }
        	// Filled in place so the table binding, which holds this same list, sees the filtered
        	// rows.
        	collectPerfDataList.clear();
        	collectPerfDataList.addAll(tmpDataList);
        	
        	RichTable pgsTable = getPagesAccessedTable();
    		if (pgsTable != null)  
    			AdfUtil.addPartialTarget(pgsTable);        	
        }        
    }
    
    /**
     * Minimal descriptor that keeps only a filter criteria map; every other member is a no-op or
     * returns null.
     */
    public class CustomQueryDescriptor extends FilterableQueryDescriptor 
    {
        /**
         * Starts empty; the table writes the user's filter values into this map.
         */
        Map<String, Object> _filterCriteria = new HashMap<String, Object>();

       	@Override
       	public Map<String, Object> getFilterCriteria() 
       	{
        	return _filterCriteria;
       	}

       	@Override
       	public void setFilterCriteria(Map<String, Object> filterCriteria) 
       	{
       		_filterCriteria = filterCriteria;
       	}

       	@Override
       	public void setCurrentCriterion(AttributeCriterion attrCriterion) 
       	{
       	}

       	@Override
       	public AttributeCriterion getCurrentCriterion() 
       	{
       		return null;
       	}

       	@Override
       	public void removeCriterion(Criterion criterion) 
       	{
       	}

       	@Override
       	public Map<String, Object> getUIHints() 
       	{
       		return null;
       	}

       	@Override
       	public String getName() 
       	{
       		return null;
       	}

       	@Override
       	public ConjunctionCriterion getConjunctionCriterion() 
       	{
       		return null;
       	}

       	@Override
       	public void changeMode(QueryMode mode) 
       	{
       	}

       	@Override
       	public void addCriterion(String name) 
       	{
       	}
       	
    }
    
    /**
     * Case-insensitive substring match in the page locale; rows with a null display name never
     * match, and an unknown field index returns an empty list.
     */
    private List<ConsolePerformanceVO> getFilteredPagesTableData(List<ConsolePerformanceVO> inputData, int indexParam, String searchStr)
    {
    	ArrayList<ConsolePerformanceVO> tmpDataList=new ArrayList<ConsolePerformanceVO>();
    	searchStr = searchStr.toLowerCase(locale);
    	String fieldValue = null;
    	
    	for(ConsolePerformanceVO tmpData: inputData)
    	{
    		if (indexParam == PAGE_DISPLAY_NAME_FIELD) 
    		{
    			fieldValue = tmpData.getDisplayName();
    		
	    		if ((fieldValue != null) && ((fieldValue.toLowerCase(locale)).indexOf(searchStr) >= 0))
	    		{	
	    			tmpDataList.add(tmpData);	
	    		}
    		}
    	}
    	return tmpDataList;
    }
    
    /**
     * Copies the freshly loaded rows into the unfiltered source and clears the previous
     * descriptor's criteria, so no old filter text stays attached to new data.
     */
    private void refreshPagesTableData()
    {

    	_pagesTableDataSource.clear();
		List<ConsolePerformanceVO> tmpPageDataList = new ArrayList<ConsolePerformanceVO>();
		tmpPageDataList = getCollectPerfDataList();
        
    	if (tmpPageDataList != null)
    	{
    		_pagesTableDataSource.addAll(tmpPageDataList);
    		
 	  		if (_pagesTableQryDesc != null)
 	  		{
		        if (_pagesTableQryDesc.getFilterCriteria() != null) 
		        {	  
		        	_pagesTableQryDesc.getFilterCriteria().clear();
		        }
 	  		}
    	}  	
    }
  
    /**
     * Empties the criteria of the last received filter descriptor, if any.
     */
    private void clearFiltersonPagesTable() 
    {
		if (_pagesTableQryDesc != null) 
		{
		    if (_pagesTableQryDesc.getFilterCriteria() != null) 
		    {
			   	_pagesTableQryDesc.getFilterCriteria().clear();
		  	}
		}
	}
    
	public Locale getCurrentLocale() 
	{
		return locale;
	}     
	
	/**
	 * Must run inside a faces request, since it reads the current FacesContext; it also sets
	 * locale, which bundles, labels and date formatting use.
	 */
	private void setCurrentContext() 
	{
		fContext=FacesContext.getCurrentInstance();
		context=(ServletContext) fContext.getExternalContext().getContext();
		request=(HttpServletRequest) fContext.getExternalContext().getRequest();
		locale=getLocale();			
	}
	
	/**
	 * A null client id makes the message global, with an empty summary and the text as detail.
	 */
	private static final void addErrorMsgInFacesContext(String msg)
	{
		FacesMessage message = new FacesMessage(FacesMessage.SEVERITY_ERROR, "", msg); 
		FacesContext.getCurrentInstance().addMessage(null, message);
	}
		
}
