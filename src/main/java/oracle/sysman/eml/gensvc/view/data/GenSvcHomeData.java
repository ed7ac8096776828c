/*
 * Loads the home-page data for one generic service target, whose name and type are fixed at
 * construction: a key-component summary, per-test summaries, and either alerts or incidents. Each
 * grab method calls a gensvc_view stored procedure, reads its OUT parameters and cursors, and
 * stores the parsed results in instance fields that the getters expose. grabHomeData is the entry
 * point. For incident categories it runs grabKeyCompSummary, grabTestSummary and
 * getIncidentsSummary in that order, because the incident lookup reads the system name that the
 * summary sets. Otherwise a single procedure call fills every field. A null connection raises
 * GenSvcException with code 9 before any work is done.
 */
package oracle.sysman.eml.gensvc.view.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentSummary;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.gensvc.GenSvcException;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

public class GenSvcHomeData
{

  private String targetName;

  private String targetType;

  /**
   * Placeholders 1-2 are IN target name and type, 3-4 are OUT system name and type, 5 is the state
   * cursor, and 6-8 are integers read back as warning, critical and fatal counts.
   */
  public static final String GET_KEY_COMP_SUMMARY_SQL = "begin gensvc_view.get_curr_key_comp_summary(?,?,?,?,?,?,?,?); end;";

  /**
   * Placeholders are target name, target type and the OUT test cursor.
   */
  public static final String GET_TEST_SUMMARY_SQL = "begin gensvc_view.get_curr_test_summary(?,?,?); end;";

  /**
   * Placeholders are target name, target type, alerts type (SQL NULL when all alerts are wanted)
   * and the OUT alerts cursor.
   */
  public static final String GET_ALERTS_SQL = "begin gensvc_view.get_gensvc_alerts(?,?,?,?); end;";

  /**
   * Sql statement used to retrieve the data for the homepage
   */
  public static final String GET_HOMEPAGE_SQL = "begin gensvc_view.get_service_home_data(?,?,?,?,?,?,?,?,?,?,?,?); end;";

  /**
   * Filled by grabKeyCompSummary or by grabHomeData. states maps an Integer state number to an
   * Integer target count, and a null or empty systemName means no system incidents are fetched.
   */
  public class KeyComponentSummary
  {
    public String     targetName;

    public String     targetType;

    public String     systemName;

    public String     systemType;

    public HashMap    states    ;

    public int        numWarning;

    public int        numCritical;

    public int        numFatal  ;
  }

  /**
   * One row of the test cursor; status comes from current_status and the alert counts from
   * warning_count and critical_count.
   */
  public class SingleTestSummary
  {
    public String testName;

    public String testType;

    public String testGuid;

    public int    status;

    public int    warningAlerts;

    public int    criticalAlerts;
  }

  /**
   * Built by processAlertsCursor; subjectGuid is set only for the test and system alert column
   * layouts, and triggered_date comes from triggered_date or collection_timestamp depending on the
   * layout.
   */
  public class Alert
  {
    public String subjectName;

    public String subjectType;

    public String subjectGuid;
    
    public String severity_guid;

    public int    severity_code;

    public Timestamp triggered_date;

    public String message;

    public String message_nls;

    public String message_params;
  }

  /**
   * Display-ready strings; both dates are formatted in the client locale and the target's time
   * zone.
   */
  public class Incident
  {
    public String subjectName;
    public String subjectType;
    public String createdDate;
    public String severityLabel;
    public String severityIconPath;
    public String summaryMsg;
    public String escLevel;
    public String lastUpdatedDate;
    public String url;
  }

  private static int period = 1;

  /**
   * Null until a grab method fills it; getIncidentsSummary reads its system name and type.
   */
  private KeyComponentSummary key_comp_summary;

  /**
   * Replaced by a new list on each processTestSummary call; null until then.
   */
  private ArrayList           test_summary;

  /**
   * Replaced by a new list on each processAlertsCursor call; null until then.
   */
  private ArrayList           alerts;
  /**
   * Replaced by a new list on each processIncidentsSummary call.
   */
  private ArrayList           incidents;

  /**
   * Reset to 0 by grabAlerts and set from the procedure only by grabHomeData's non-incident path.
   */
  private int                 numberOfMetricErrors = 0;
  /**
   * Set to true only by grabHomeData's incident path and never set back to false.
   */
  private boolean isIncidentsEvent = false;	

  public GenSvcHomeData(String targetName, String targetType)
  {
    this.targetName = targetName;
    this.targetType = targetType;
  }

  /**
   * @return Returns the test_summary.
   */
  public ArrayList getTestSummary()
  {
    return test_summary;
  }

  public KeyComponentSummary getKeyCompSummary()
  {
    return key_comp_summary;
  }

  /**
   * @return Returns the alerts.
   */
  public ArrayList getAlerts()
  {
    return alerts;
  }

  /**
   * @return returns true if incidents related details were fetched.
   */
  public boolean isIncidentsEvent()
  {
	return isIncidentsEvent;
  }

  /**
   * @return Returns the incidents.
   */
  public ArrayList getIncidents()
  {
    return incidents;
  }

  /**
   * @return Returns the numberOfMetricErrors.
   */
  public int getNumberOfMetricErrors()
  {
    return numberOfMetricErrors;
  }

  /**
   * Parses alerts from alerts resultset
   * 
   * @param alertsRS the alerts resultset
   * @param alertsType the alerts type; test and system alerts use a different column layout
   * @throws SQLException
   */
  private void processAlertsCursor(ResultSet alertsRS, String alertsType) throws SQLException
  {
	  // A fresh list discards earlier alerts, and a null cursor leaves it empty.
	  alerts = new ArrayList();
      // These three types read the name/type/guid/triggered_date columns; any other value,
      // including the null that "ALL" is turned into, reads
      // target_name/target_type/collection_timestamp and leaves subjectGuid null.
      if( "ALL_TEST_ALERTS".equals(alertsType) || "KEY_TEST_ALERTS".equals(alertsType) || "SYSTEM_ALERTS".equals(alertsType) ) 
      {
        while (alertsRS != null && alertsRS.next())
        {
    		  Alert singleAlert = new Alert();
    		  singleAlert.subjectName = alertsRS.getString(alertsRS.findColumn("name"));
    		  singleAlert.subjectType = alertsRS.getString(alertsRS.findColumn("type"));
    		  singleAlert.subjectGuid = alertsRS.getString(alertsRS.findColumn("guid"));
    		  singleAlert.message = alertsRS.getString(alertsRS.findColumn("message"));
    		  singleAlert.message_nls = alertsRS.getString(alertsRS.findColumn("message_nlsid"));
    		  singleAlert.message_params = alertsRS.getString(alertsRS.findColumn("message_params"));
    		  // getInt yields 0 when the column is SQL NULL.
    		  singleAlert.severity_code = alertsRS.getInt(alertsRS.findColumn("severity_code"));
    		  singleAlert.triggered_date = alertsRS.getTimestamp(alertsRS.findColumn("triggered_date"));
    		  singleAlert.severity_guid = alertsRS.getString(alertsRS.findColumn("severity_guid"));
    		  alerts.add(singleAlert);
        }
      } 
      else 
      {
        while (alertsRS != null && alertsRS.next())
        {
    		  Alert singleAlert = new Alert();
    		  singleAlert.subjectName = alertsRS.getString(alertsRS.findColumn("target_name"));
    		  singleAlert.subjectType = alertsRS.getString(alertsRS.findColumn("target_type"));
    		  singleAlert.message = alertsRS.getString(alertsRS.findColumn("message"));
    		  singleAlert.severity_code = alertsRS.getInt(alertsRS.findColumn("severity_code"));
    		  singleAlert.triggered_date = alertsRS.getTimestamp(alertsRS.findColumn("collection_timestamp"));
    		  singleAlert.message_nls = alertsRS.getString(alertsRS.findColumn("message_nlsid"));
    		  singleAlert.message_params = alertsRS.getString(alertsRS.findColumn("message_params"));
    		  singleAlert.severity_guid = alertsRS.getString(alertsRS.findColumn("severity_guid"));
    		  alerts.add(singleAlert);
        }          
      }
  }

  /**
  * Parses incidents from incidents summary list
  * 
  */
  private void processIncidentsSummary(ArrayList incidentsList, String incidentCategory, HttpServletRequest req, ServletContext context)
  {
	int i = 0;
	// The same locale drives category comparison, severity labels, messages and date formats.
	Locale locale = NLSUtil.getClientLocale(req);
	java.util.ResourceBundle gensvcRB = NLSUtil.getBundle(GensvcResourceBundle.class.getName(), req);
	incidents = new ArrayList();
	// Maps the request category to the localized category label so it can be compared with
	// IncidentSummary.getCategory(locale). "ALL_INCIDENTS" and "SYSTEM_INCIDENTS" become the literal
	// marker "All", which disables filtering; for "SYSTEM_INCIDENTS" the list holds only system
	// incidents. Any other value is kept as it stands and matches only if a category label equals it.
	if(incidentCategory.equals("PERF_INCIDENTS"))
	{
		incidentCategory = gensvcRB.getString("PERFORMANCE");
	}
	else if(incidentCategory.equals("USAGE_INCIDENTS"))
	{
		incidentCategory = gensvcRB.getString("LOAD");
	}
	else if(incidentCategory.equals("BUSINESS_INCIDENTS"))
	{
		incidentCategory = gensvcRB.getString("BUSINESS");
	}
	else if(incidentCategory.equals("ALL_INCIDENTS") || incidentCategory.equals("SYSTEM_INCIDENTS"))
	{
		incidentCategory = "All";
	}
	// Input order is kept. For example, with PERF_INCIDENTS and three incidents of which one has
	// the localized PERFORMANCE category, only that one is appended.
	while(i < incidentsList.size())
	{
		IncidentSummary incSumm = (IncidentSummary)incidentsList.get(i++);
		if(!incidentCategory.equals("All"))
		{
			if(incSumm.getCategory(locale).equals(incidentCategory))
			{
				setIncidents(incSumm, locale, req, context);
			}
		}
		else
		{
			setIncidents(incSumm, locale, req, context);
		}
	}
 }
 
  /**
  * Sets an incident based on IncidentSummary
  * 
  */
  private void setIncidents(IncidentSummary inSumm, Locale locale, HttpServletRequest req, ServletContext context)
  {
	// Appends to the incidents list, so processIncidentsSummary must have created it first.
	Incident incident = new Incident();
	incident.subjectName = inSumm.getTargetName();
	incident.subjectType = inSumm.getTargetType();
	incident.severityLabel = inSumm.getSeverityLabel(locale);
	incident.severityIconPath = inSumm.getSeverityIconPath();
	// The target time zone is taken from the request for both dates.
	incident.createdDate = NLSUtil.getFormattedDateWithTZ(locale, inSumm.getCreationDate(),
		GenSvcUtil.getTargetTZ(req));
	incident.summaryMsg = inSumm.getMessage(locale);
	incident.escLevel = inSumm.getEscalationLevel(locale);
	incident.lastUpdatedDate = NLSUtil.getFormattedDateWithTZ(locale, inSumm.getLastUpdatedDate(),
		GenSvcUtil.getTargetTZ(req));
	// The link is built by EventAccessManager from the summary, the servlet context and the
	// request.
	incident.url = EventAccessManager.getIncidentURL(inSumm, context, req);
	incidents.add(incident);
  }
  
  /**
   * Get incidents for an input target
   * 
   * @throws GenSvcException 
   */
  private ArrayList getIncidentsList(OracleConnection conn, Target tgt) throws GenSvcException
  {
	// The empty list is replaced by the lookup result; a SQLException is wrapped in
	// GenSvcException.
	ArrayList incidentList = new ArrayList();
	try
	{
		incidentList = EventAccessManager.getIncidents(tgt, conn);
	}
	catch (SQLException ex)
	{
		throw new GenSvcException(ex);
	}
	return incidentList;
  }
        
  /**
   * Get incidents from both the associated system and the input GenSvc target
   * 
   * @param alertsType the selected incident category
   * @throws GenSvcException
   */
  public void getIncidentsSummary(OracleConnection conn, String alertsType, HttpServletRequest req, ServletContext context)
	throws GenSvcException
  {
	// Code 9 is the same null-connection error every public grab method raises.
	if (conn == null)
	{
	    throw new GenSvcException (9);
	}
	ArrayList incidentsList = new ArrayList();
	ArrayList sysIncidentsList = new ArrayList();
	/* Get incidents for associated system target */
	if((alertsType.equals("SYSTEM_INCIDENTS") || alertsType.equals("ALL_INCIDENTS") || alertsType.equals("All")) 
		&& (key_comp_summary != null && key_comp_summary.systemName != null && !key_comp_summary.systemName.equals("")))
	{
		// System incidents are fetched only for SYSTEM_INCIDENTS, ALL_INCIDENTS or "All", and only
		// when key_comp_summary carries a non-empty system name, so grabKeyCompSummary must run
		// first or none appear.
		Target systgt = new Target();
		systgt.setName(key_comp_summary.systemName);
		systgt.setType(key_comp_summary.systemType);
		sysIncidentsList = getIncidentsList(conn,systgt);
	}
	/* Get incidents for GenSvc target */
	Target tgt = new Target();
	tgt.setName(targetName);
	tgt.setType(targetType);
	// The service target's own incidents are fetched for every category, even SYSTEM_INCIDENTS,
	// where they are then left out.
	ArrayList otherIncidentsList = getIncidentsList(conn,tgt);
	// System incidents come first in the combined list, followed by the service's own.
	if(sysIncidentsList!=null && sysIncidentsList.size()!= 0 && !sysIncidentsList.isEmpty())
	{
		incidentsList.addAll(sysIncidentsList);
	}
	if(!alertsType.equals("SYSTEM_INCIDENTS"))
	{
		incidentsList.addAll(otherIncidentsList);
	}
	// The unmapped alertsType is passed on; an "All" value falls through the mapping unchanged and
	// still equals the no-filter marker.
	processIncidentsSummary(incidentsList, alertsType, req, context);
  }
  

  /** 
   * @throws GenSvcException
   */
  public void grabAlerts(OracleConnection conn, String alertsType) throws GenSvcException
  {
    if (conn == null)
    {
      throw new GenSvcException(9);
    }
    OracleCallableStatement stmt = null;
    ResultSet alertsRS = null;
    ResultSet mntrRS = null;
    // Reset before the call so a failure leaves the count at 0.
    numberOfMetricErrors = 0;

    try
    {
      // grab the alerts
      stmt = (OracleCallableStatement) conn.prepareCall(GET_ALERTS_SQL);
      stmt.clearParameters();
      int idx = 1;
      stmt.setString(idx++, this.targetName);
      stmt.setString(idx++, this.targetType);
      // "ALL" is sent as SQL NULL, and that null is also what processAlertsCursor later receives.
      if ("ALL".equals(alertsType))
      {
        alertsType = null;
      }
      stmt.setString(idx++, alertsType);
      stmt.registerOutParameter(idx++, OracleTypes.CURSOR);

      stmt.execute();

      // After registration idx is 5, one past the last placeholder, so stepping back gives 4, the
      // cursor.
      idx = idx - 1;
      alertsRS = (ResultSet) stmt.getCursor(idx);
      processAlertsCursor(alertsRS, alertsType);

    }
    catch (SQLException e)
    {
      throw new GenSvcException(e);
    }
    finally
    {
      // Statement and cursors are closed whether the call succeeded or threw.
      JDBCUtil.close(stmt);
      JDBCUtil.close(alertsRS);
      JDBCUtil.close(mntrRS);
    }
  }

  private void processTestSummary(ResultSet tests) throws SQLException
  {
    test_summary = new ArrayList();
    while (tests != null && tests.next())
    {
      SingleTestSummary current = new SingleTestSummary();
      current.testName = tests.getString(tests.findColumn("test_name"));
      current.testType = tests.getString(tests.findColumn("test_type"));
      current.testGuid = tests.getString(tests.findColumn("test_guid"));
      current.warningAlerts = tests.getInt(tests.findColumn("warning_count"));
      current.criticalAlerts = tests.getInt(tests.findColumn("critical_count"));
      current.status = tests.getInt(tests.findColumn("current_status"));
      test_summary.add(current);
    }
  }

  /**
   * @throws GenSvcException
   */
  public void grabTestSummary(OracleConnection conn) throws GenSvcException
  {
    if (conn == null)
    {
      throw new GenSvcException(9);
    }
    OracleCallableStatement stmt = null;
    ResultSet tests = null;

    try
    {
      stmt = (OracleCallableStatement) conn.prepareCall(GET_TEST_SUMMARY_SQL);
      stmt.clearParameters();
      int idx = 1;
      stmt.setString(idx++, this.targetName);
      stmt.setString(idx++, this.targetType);
      stmt.registerOutParameter(idx++, OracleTypes.CURSOR);

      stmt.execute();

      // idx goes from 4 back to 3, the cursor placeholder.
      idx = idx - 1;
      tests = (ResultSet) stmt.getCursor(idx);
      processTestSummary(tests);

    }
    catch (SQLException e)
    {
      throw new GenSvcException(e);
    }
    finally
    {
      JDBCUtil.close(tests);
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Column 1 is the state number and column 2 the target count; a repeated state number overwrites
   * the earlier count, and a null or empty cursor gives an empty map.
   */
  public HashMap processStateMap(ResultSet rs) throws SQLException
  {
    HashMap states = new HashMap();

    while (rs != null && rs.next())
    {
      int stateNumber = rs.getInt(1);
      int numTargets = rs.getInt(2);
      states.put(new Integer(stateNumber), new Integer(numTargets));
    }

    return states;
  }

  /**
   * @throws GenSvcException
   */
  public void grabKeyCompSummary(OracleConnection conn) throws GenSvcException
  {
    if (conn == null)
    {
      throw new GenSvcException(9);
    }
    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // grab the key component summary data
      stmt = (OracleCallableStatement) conn.prepareCall(GET_KEY_COMP_SUMMARY_SQL);
      stmt.clearParameters();
      int idx = 1;
      stmt.setString(idx++, this.targetName);
      stmt.setString(idx++, this.targetType);
      stmt.registerOutParameter(idx++, Types.VARCHAR);
      stmt.registerOutParameter(idx++, Types.VARCHAR);
      stmt.registerOutParameter(idx++, OracleTypes.CURSOR);
      stmt.registerOutParameter(idx++, Types.INTEGER);
      stmt.registerOutParameter(idx++, Types.INTEGER);
      stmt.registerOutParameter(idx++, Types.INTEGER);

      stmt.execute();

      // Created only after execute succeeds, so a failed call leaves any earlier summary in place.
      key_comp_summary = new KeyComponentSummary();
      key_comp_summary.targetName = this.targetName;
      key_comp_summary.targetType = this.targetType;
      // idx is 9 after registration; walking back reads 8 fatal, 7 critical, 6 warning, 5 the
      // state cursor, 4 the system type and 3 the system name, matching the procedure's layout.
      idx = idx - 1;
      key_comp_summary.numFatal = stmt.getInt(idx);
      idx = idx - 1;
      key_comp_summary.numCritical = stmt.getInt(idx);
      idx = idx - 1;
      key_comp_summary.numWarning = stmt.getInt(idx);
      idx = idx - 1;
      rs = (ResultSet) stmt.getCursor(idx);
      key_comp_summary.states = processStateMap(rs);

      idx = idx - 1;
      key_comp_summary.systemType = stmt.getString(idx);
      idx = idx - 1;
      key_comp_summary.systemName = stmt.getString(idx);

    }
    catch (SQLException e)
    {
      throw new GenSvcException(e);
    }
    finally
    {
      // Closes both the statement and the state cursor in one call.
      JDBCUtil.close(stmt, rs);
    }
  }

 /**
  * @param selectedValue the selected table type
  * @return true if the selected value is an incidents category
  */
  private boolean isIncidentsTable(String selectedValue)
  {
    // Only these four exact values select the incidents path in grabHomeData; every other value,
    // including "ALL", goes to the stored-procedure path.
    return (selectedValue.equals("ALL_INCIDENTS") ||
    		selectedValue.equals("SYSTEM_INCIDENTS") ||
    		selectedValue.equals("PERF_INCIDENTS") ||
    		selectedValue.equals("USAGE_INCIDENTS")
          );
  }
  
/**
 * Gets either the incidents data or the alerts and home page data.
 * Calls stored procedure gensvc_view.get_service_home_data in a single call
 * @param conn
 * @param alertType
 * @param req
 * @param context
 * @throws GenSvcException
 */
  public void grabHomeData(OracleConnection conn, String alertType, HttpServletRequest req, ServletContext context)
      throws GenSvcException
  {
    if (conn == null)
    {
      throw new GenSvcException(9);
    }
    // On this path the alerts list is not refreshed; callers tell which list applies from
    // isIncidentsEvent.
    if(isIncidentsTable(alertType))
    {
    	isIncidentsEvent = true;
    	// The order matters because getIncidentsSummary needs the system name set by
    	// grabKeyCompSummary. Each call prepares and closes its own statement.
    	grabKeyCompSummary(conn);
    	grabTestSummary(conn);
    	getIncidentsSummary(conn, alertType, req, context);
    }
    else
    {
  //get all the overview page data using the stored procedure
      OracleCallableStatement stmt = null;
      ResultSet alertsCursor = null;
      ResultSet testCursor = null;
      ResultSet stateCursor = null;

      try
      {
        // grab the home page data

        stmt = (OracleCallableStatement) conn.prepareCall(GenSvcHomeData.GET_HOMEPAGE_SQL);
        stmt.clearParameters();

        int idx = 1;
        stmt.setString(idx++, this.targetName);
        stmt.setString(idx++, this.targetType);
        // As in grabAlerts, "ALL" becomes SQL NULL for the procedure and for the alert
        // column-layout choice.
        if ("ALL".equals(alertType))
        {
          alertType = null;
        }
        stmt.setString(idx++, alertType);
        stmt.registerOutParameter(idx++, OracleTypes.CURSOR); // alerts
        stmt.registerOutParameter(idx++, OracleTypes.CURSOR); // tests

        stmt.registerOutParameter(idx++, Types.VARCHAR); // system name
        stmt.registerOutParameter(idx++, Types.VARCHAR); // system type
        stmt.registerOutParameter(idx++, OracleTypes.CURSOR); // states
        stmt.registerOutParameter(idx++, Types.INTEGER);
        stmt.registerOutParameter(idx++, Types.INTEGER);
        stmt.registerOutParameter(idx++, Types.INTEGER);
        stmt.registerOutParameter(idx++, Types.INTEGER); // num metrics err

        stmt.execute();

        // idx is 13 after registration, so walking back reads 12 metric errors, 11 fatal, 10
        // critical, 9 warning, 8 the state cursor, 7 system type, 6 system name, 5 the tests
        // cursor and 4 the alerts cursor.
        idx = idx - 1;
        this.numberOfMetricErrors = stmt.getInt(idx);

        this.key_comp_summary = new KeyComponentSummary();
        this.key_comp_summary.targetName = this.targetName;
        this.key_comp_summary.targetType = this.targetType;

        idx = idx - 1;
        this.key_comp_summary.numFatal = stmt.getInt(idx);
        idx = idx - 1;
        this.key_comp_summary.numCritical = stmt.getInt(idx);
        idx = idx - 1;
        this.key_comp_summary.numWarning = stmt.getInt(idx);
        idx = idx - 1;
        stateCursor = (ResultSet) stmt.getCursor(idx);
        this.key_comp_summary.states = processStateMap(stateCursor);

        idx = idx - 1;
        key_comp_summary.systemType = stmt.getString(idx);
        idx = idx - 1;
        key_comp_summary.systemName = stmt.getString(idx);

        idx = idx - 1;
        testCursor = (ResultSet) stmt.getCursor(idx);
        processTestSummary(testCursor);

        idx = idx - 1;
        alertsCursor = (ResultSet) stmt.getCursor(idx);
        // alertType may now be null, which selects the target_name/collection_timestamp column
        // layout.
        processAlertsCursor(alertsCursor, alertType);

      }
      catch (SQLException e)
      {
        throw new GenSvcException(e);
      }
      finally
      {
        // All three cursors and the statement are closed even when parsing throws midway.
        JDBCUtil.close(testCursor);
        JDBCUtil.close(stateCursor);
        JDBCUtil.close(stmt, alertsCursor);
      }
    }
  }
}
