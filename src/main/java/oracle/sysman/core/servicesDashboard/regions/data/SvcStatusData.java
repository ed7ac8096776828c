/*
 * Loads and holds the general status of one service target for display: a status code, formatted
 * time stamps, the availability basis and minutes spent in each availability state. initializeData
 * is the entry point and needs targetName and targetType set first. It reads the status list
 * through ServiceStatusModel and looks up a severity GUID when the status is 0. It then fetches
 * the availability history map and turns day values into minutes. The display methods work from
 * whatever initializeData or the setters last stored.
 */
package oracle.sysman.core.servicesDashboard.regions.data;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.servicesDashboard.regions.model.ServiceStatusModel;
import oracle.sysman.core.servicesDashboard.regions.util.ServiceDashboardUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;
import oracle.sysman.sdkImpl.core.aslm.util.AslmImplUtil;

/**
 * <p>Service status and availability master data data model
 */
public class SvcStatusData
{
   /**
    * Name and type are the only keys used by the status, history and severity lookups, so both
    * must be set before initializeData.
    */
   private String targetName  = null;
    private String targetType  = null;
    /**
     * Status 0 triggers the severity lookup and the RCA link, and matches current_status=0 in the
     * severity query.
     */
    private int curStatus      = 0;
    /**
     * Formatted text, not a date: initializeData formats the raw time stamp in the target's time
     * zone and the context locale.
     */
    private String since       = null;
    private double avail_pct   = 0.0;
    /**
     * Holds a basis code such as system_based_availability; getAvailabilityDisplay and
     * isRcaLinkShown compare it with these literal codes.
     */
    private String availability = null;

    private double downTime     = 0.0;
    private double upTime         = 0.0;
    private double blackoutTime   = 0.0;
    private double agentdownTime  = 0.0;
    private double errorTime      = 0.0;
    private double unknownTime    = 0.0;
    private double brownoutTime   = 0.0;

    private static Logger       m_log = Logger.getLogger(SvcStatusData.class);
	
    private String severityGuid = null;
    /**
     * Minutes per day, 24 × 60; a history value of 0.25 days becomes 0.25 × 1440 = 360 minutes.
     */
    private long dayToMin = 1440;
    private String displayTimeZone = null;
    private String createdDate = null;
    private String markerDate = null;
    private String availStatus;

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetName()
    {
       return targetName;
    }

    public void setTargetType(String targetType)
    {
       this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setCurStatus(int curStatus)
    {
       this.curStatus = curStatus;
    }

    public int getCurStatus()
    {
       return curStatus;
    }

    public void setSince(String since)
    {
       this.since = since;
    }

    public String getSince()
    {
        return since;
    }

    public void setAvail_pct(double avail_pct)
    {
       this.avail_pct = avail_pct;
    }

    public double getAvail_pct()
    {
       return avail_pct;
    }

    public void setAvailability(String availability)
    {
       this.availability = availability;
    }

    public String getAvailability()
    {
        return availability;
    }

    //returns localizable text for availability field
    public String getAvailabilityDisplay()
    {
        // Stays null when availability is null or isn't one of the three known codes, so callers
        // must handle a null label.
        String availabilityDisplay = null;
        ResourceBundle bundle = ServiceDashboardUtil.getGenSvcResourceBundle();

	    // Calling equals on the literal keeps a null availability from throwing.
	    if ("service_test_based_availability".equals(getAvailability()))
        {
            availabilityDisplay = bundle.getString("BASED_ON_SERVICE_TEST");
        }
        else
        if ("system_based_availability".equals(getAvailability()))
        {
            availabilityDisplay = bundle.getString("BASED_ON_SYSTEM");
        }
        else
        if ("subsvc_based_availability".equals(getAvailability()))
        {
            availabilityDisplay = bundle.getString("BASED_ON_SUBSVC");
        }
  
        return availabilityDisplay;
    }

    public void setDownTime(double downTime)
    {
       this.downTime = downTime;
    }

    public double getDownTime()
    {
      return downTime;
    }

   public void setUpTime(double upTime)
    {
        this.upTime = upTime;
    }

    public double getUpTime()
    {
        return upTime;
    }

    public void setBlackoutTime(double blackoutTime)
    {
        this.blackoutTime = blackoutTime;
    }

    public double getBlackoutTime()
    {
        return blackoutTime;
    }

   public void setAgentdownTime(double agentdownTime)
    {
        this.agentdownTime = agentdownTime;
    }

    public double getAgentdownTime()
    {
       return agentdownTime;
    }

    public void setErrorTime(double errorTime)
    {
        this.errorTime = errorTime;
    }

    public double getErrorTime()
    {
        return errorTime;
    }
	
    /**
     * Builds one table column as a raw list of Object[] triples {column label, row label, Double
     * value}; with upTime 360, the first element is {history label, uptime label, 360.0}.
     */
    public List getAvailabilityHistoryTabularData()
    {
    	// With no recorded time at all, null is returned instead of a table of zeros.
    	if (upTime   ==  0.0 &&
          downTime  ==  0.0 &&
          blackoutTime ==  0.0 &&
          brownoutTime ==  0.0 &&
          agentdownTime  ==  0.0 &&
          errorTime  ==  0.0 &&
          unknownTime ==  0.0)
		{
    		return null;
		}
    	
    	// The bundle lookups run only after the zero check, so an empty history needs no resource
    	// access.
    	ResourceBundle bundle = ServiceDashboardUtil.getGenSvcResourceBundle();
        String avail_history = bundle.getString("SVCD_AVAILABILITY_HISTORY");
        String up_time = bundle.getString("SVCD_UPTIME");
        String down_time = bundle.getString("SVCD_DOWNTIME");
        String blackout_time = bundle.getString("SVCD_BLACKOUTTIME");
        String brownout_time = bundle.getString("SVCD_BROWNOUTTIME");
        String agentdown_time = bundle.getString("SVCD_AGENTDOWNTIME");
        String error_time = bundle.getString("SVCD_ERRORTIME");
        // This label is paired with unknownTime in the data table below.
        String status_pending_time = bundle.getString("SVCD_STATUSPENDINGTIME");

        ArrayList l = new ArrayList();
        String[] columnKeys = { avail_history };
        // Row order must match the rows of data, as both are read with the same index r.
        String[] rowKeys = { up_time,
                             down_time,
                             blackout_time,
                             brownout_time,
                             agentdown_time,
                             error_time,
                             status_pending_time};

        double data[][] = {
                           { upTime },
                           { downTime },
                           { blackoutTime },
                           { brownoutTime },
                           { agentdownTime },
                           { errorTime },
                           { unknownTime }
                           };

        // Columns are the outer loop and rows the inner one, so with one column the list is the
        // seven rows in the order above.
        for (int c=0; c < columnKeys.length; c++)
        {
            for (int r=0; r < rowKeys.length; r++)
            {
                l.add(new Object[] { columnKeys[c], rowKeys[r], new Double(data[r][c]) });
            }
        }
        return l;
    }
  	

    /**
     * To initialize the static data like service name, type, status, time in current status,...etc
     * <p>This method retrieves the service/system test data based on the parameters provided
     * <p>corresponding methods in the DAO class  and sets the data returned by the method
     *
     * @throws AslmException if the data could not be retrieved
     */
    public void initializeData() throws  AslmException
    {
        // Starts as null so that the finally block can still close it when an earlier step fails.
        Connection conn = null;
        try
        {
	    ResourceBundle.getBundle(GensvcResourceBundle.class.getName(),
	            EMExecutionContext.getExecutionContext().getLocale());
            List statusData = new ArrayList();
            // The list is read by position: 0 status Integer, 1 since Date, 2 time zone ID, 3
            // created Date, 4 marker Date, 5 availability status String, 6 availability basis.
            statusData = ServiceStatusModel.currentStatusAndTimeStamp(targetName, targetType);
            // Unboxing throws NullPointerException if element 0 is null.
            curStatus = (Integer)statusData.get(0);
	    
	    String timeZone = statusData.get(2).toString();
	    // All three dates use the time zone from element 2; only the created date passes true as
	    // the last argument.
	    since = NLSUtil.getFormattedDateWithTZ((EMExecutionContext.getExecutionContext().getLocale()),
	                                             (Date) statusData.get(1), 
	                                             timeZone, 
	                                             false);
	                                            
            availability = statusData.get(6).toString();
	    if (curStatus == 0) 
	    {
            	// Runs before this method takes its own connection; populateSeverityGuid gets and
            	// closes a connection of its own.
            	severityGuid = populateSeverityGuid(); 
	    }
	    
	    createdDate = NLSUtil.getFormattedDateWithTZ((EMExecutionContext.getExecutionContext().getLocale()),
	                                                  (Date) statusData.get(3), 
	                                                  timeZone, 
	                                                  true);
	    
	    markerDate = NLSUtil.getFormattedDateWithTZ((EMExecutionContext.getExecutionContext().getLocale()),
	                                                   (Date) statusData.get(4), 
	                                                   timeZone, 
	                                                   false);
	    availStatus = (String) statusData.get(5);
	    // TimeZone.getTimeZone falls back to GMT for an unknown ID, so a bad zone string gives a
	    // GMT label, not an error.
	    displayTimeZone = TimeZone.getTimeZone(timeZone).getDisplayName(EMExecutionContext.getExecutionContext().getLocale());
	    conn = EMExecutionContext.getExecutionContext().getConnection();

	    //Create a map from availability history data for both service and system test
	    Map<String, Double> availHistMap = new HashMap<String, Double>(ServiceDashboardUtil.getAvailHistory(targetName,
             	          targetType,
             	          Integer.valueOf(1), conn));
             	          
             	          
            // A missing entry, as when the history has no rows, counts as zero.
            upTime  = ServiceDashboardUtil.checkNullReturnZero(availHistMap.get("uptime")) * dayToMin;
            downTime  = ServiceDashboardUtil.checkNullReturnZero(availHistMap.get("downtime")) * dayToMin;
            blackoutTime  = ServiceDashboardUtil.checkNullReturnZero(availHistMap.get("blackouttime")) * dayToMin;
            agentdownTime= ServiceDashboardUtil.checkNullReturnZero(availHistMap.get("agentdowntime")) * dayToMin;
            // Unreachable time is added to the agent-down bucket: 0.1 days agent down plus 0.05
            // days unreachable gives 144 + 72 = 216 minutes.
            agentdownTime = agentdownTime + ServiceDashboardUtil.checkNullReturnZero(availHistMap.get("unreachabletime")) * dayToMin;
            errorTime = ServiceDashboardUtil.checkNullReturnZero(availHistMap.get("errortime")) * dayToMin;
            // This bucket is what the table shows as status pending time.
            unknownTime = ServiceDashboardUtil.checkNullReturnZero(availHistMap.get("unknowntime")) * dayToMin;
            brownoutTime = ServiceDashboardUtil.checkNullReturnZero(availHistMap.get("brownouttime")) * dayToMin;
            // The percentage comes from the map of day values, not from the minute fields set
            // above.
            avail_pct        =  ServiceDashboardUtil.getAvailPct(availHistMap);
       }
       catch (SQLException ex)
       {
           // Only SQLException is caught and wrapped; an AslmException from populateSeverityGuid
           // passes through as it is, and runtime errors aren't caught.
           AslmImplUtil.logSevereException(m_log, "Error occurred while initializing data in the service general region",ex);
           throw new AslmException("Error occurred while initializing data in the service general region",ex);
       }
       finally
       {
           // The casts on the two nulls select the close overload; only the connection is opened
           // in this method.
           JDBCUtil.close(conn, (OracleCallableStatement) null, (ResultSet) null);
       }
    }

    /**
     * To populate the severity GUID for RCA of the target, if its current status is down
     * <p>
     * @return the severity guid, or null if none was found
     *
     * @throws AslmException
     */
    public String populateSeverityGuid() throws  AslmException
    {

      // Bind variables carry name and type; the join keeps only rows whose current status is 0.
      String query = "SELECT ca.severity_guid FROM em_targets t, em_current_availability ca WHERE t.target_name=? AND t.target_type=? AND ca.target_guid=t.target_guid AND ca.current_status=0";

      OracleCallableStatement stmt = null;
      OracleConnection conn = null;
      ResultSet result = null;
      String guid = null;
      try{

           conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();
           // A plain SELECT runs through prepareCall, so its rows are read with getResultSet after
           // execute.
           stmt =  (OracleCallableStatement) conn.prepareCall(query);
           stmt.setString(1,targetName);
           stmt.setString(2,targetType);
           stmt.execute();
           result = stmt.getResultSet();
           // Only the first row is read; with no matching row, guid stays null.
           if (result.next())
           {
             guid = result.getString(1);
           }

      }
      catch(SQLException ex)
      {
           AslmImplUtil.logSevereException(m_log, "SQL exception occurred while retrieving the root cause analysis severity guid",ex);
           throw new AslmException("SQL exception occurred while retrieving the root cause analysis severity guid",ex);
      }
      finally
      {
           // Closes connection, statement and result set together, also after a failure, when any
           // of them may still be null.
           JDBCUtil.close(conn,stmt, result);
      }
      return guid;

    }


    public void setUnknownTime(double unknownTime)
    {
       this.unknownTime = unknownTime;
    }

    public double getUnknownTime()
    {
       return this.unknownTime;
    }

    public void setSeverityGuid(String severityGuid)
    {
      this.severityGuid = severityGuid;
    }

    public String getSeverityGuid()
    {
      return this.severityGuid;
    }

    /**
      * Returns whether the RCA analyze link needs to be rendered.
      * Currently, the link is rendered only if: the status is down and the availability is based on system.
      * @return boolean True / False
      */
    public boolean isRcaLinkShown()
    {
      // The status is down and the availability is based on system
      if ("system_based_availability".equals(getAvailability()) &&
          getCurStatus() == 0)
      {
        // Both checks must hold: a down service whose availability rests on a service test gets no
        // link.
        return true;
      }
      else
      {
        return false;
      }

    }

    public void setDisplayTimeZone(String displayTimeZone)
    {
      this.displayTimeZone = displayTimeZone;
    }

    public String getDisplayTimeZone()
    {
      return this.displayTimeZone;
    }

    public void setCreatedDate(String createdDate)
    {
      this.createdDate = createdDate;
    }

    public String getCreatedDate()
    {
      return this.createdDate;
    }

    public void setBrownoutTime(double brownoutTime)
    {
      this.brownoutTime = brownoutTime;
    }

    public double getBrownoutTime()
    {
      return this.brownoutTime;
    }

    public void setMarkerDate(String markerDate)
    {
      this.markerDate = markerDate;
    }

    public String getMarkerDate()
    {
      return this.markerDate;
    }

	public void setAvailStatus(String availStatus) {
		this.availStatus = availStatus;
	}

	public String getAvailStatus() {
		return availStatus;
	}
    
}
