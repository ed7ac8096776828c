package oracle.sysman.db.cloudhomepage.ui.sqlmonitor;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.uri.UriComponent;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.db.cloudhomepage.ui.rest.DbRestAPI;
import oracle.sysman.db.cloudhomepage.ui.rest.RestMethod;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

import org.apache.myfaces.trinidad.event.PollEvent;

/**
 * DbHomePageSQLMonitorBean represents a taskflow in DB Homepage.
 *
 * Description Represents the taskflow bean that handles initInstance model
 */

public class DbcsHomePageSQLMonitorBean
{

  // Instance variables
  // =========================
  private String target;
  private String type;
  private String m_isCDB;
  private String m_readOnlyMode;
  /**
   * Caps the number of empty-result polls before polling stops.
   */
  private static final int MAX_REFRESH_COUNT = 10;
  /**
   * Poll interval in milliseconds as a string; "-1" switches polling off.
   */
  private static final String INTERVAL_3S = "3000";
  private static final String INTERVAL_NONE = "-1";
  private String pollInterval = INTERVAL_NONE;
  private int refreshCount = 0;
  private String m_noDataMsg = "";

  private List tableList = null;

  private static final double MICROSEC  = 1000000;
  private static final double MILLISEC  = 1000;
  public static final String CPU_WIDTH_PX  = "cpuWidthPX";
  public static final String USER_IO_WIDTH_PX = "userIOWidthPX";
  public static final String OTHER_WIDTH_PX = "otherWidthPX";
  public static final String CPU_DESC = "cpuDesc";
  public static final String USER_DESC = "userDesc";
  public static final String OTHER_DESC = "otherDesc";
  public static final String TOTAL_DESC = "totalDesc";
  public static final String DURATION_DESC = "durationDesc";
  public static final String DURATION_TEXT = "durationText";
  public static final String DURATION_WIDTH_PX = "durationPX";
  public static final String SESSION_ID_INTEGER = "sessionIdInt";
  public static final String SQL_ID_URL = "sqlIDURL";
  public static final String STATUS_QUEUED = "QUEUED";
  public static final String STATUS_EXEC = "EXEC";
  public static final String STATUS_DONE = "DONE";
  public static final String STATUS_DONE_ERROR = "DONE (ERROR)";
  public static final String STATUS_EXECUTING = "EXECUTING";
  private static final Logger m_log = Logger.getLogger(DbcsHomePageSQLMonitorBean.class);
  private static final String CPU_RGB  = "background-color:#00CC00;";
  private static final String IO_RGB  = "background-color:#004AE7;";
  private static final String WAIT_RGB  = "background-color:#E46800;";

  /*
   * regionPreTask sets the region title from the resource bundle.
   *
   * @param taskflowId has task flow id of each task flow configured in the pageflow
   *
   * @param nextTaskOutcome nextTaskOutcome can be init_model by default else it can any one of it's init outcome
   *        specified from other task flows.
   *
   * @return always "init_model"
   */
  public String regionPreTask(Object taskflowId, Object nextTaskOutcome)
  {
    ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.cloudhomepage.ui.DbCloudhomepageUiMsg", EMExecutionContext.getExecutionContext().getLocale());
    String title = rb.getString("SQL_MONITOR");
    RegionUtil.setRegionTitle(title);

    return "init_model";
  }

  /**
   * Initialize the bean instance
   */
  @PostConstruct
  private void initialize()
  {
      // Runs on construction and again from refreshData; without both target and type no data is
      // loaded and polling stays off.
      if (ClusterUtil.isValidStringValue(target) && ClusterUtil.isValidStringValue(type))
      {
          initializeData();
      }
      else
      {
          m_log.severe(String.format("DbHomePageSQLMonitorBean.initialize(): Error : Target Name or Target Type is NULL"), new Object[0]);
      }
  }


  /**
   * Initialize the Data in the Bean
   */
  private void initializeData()
  {
      ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", EMExecutionContext.getExecutionContext().getLocale());

      m_noDataMsg =  rb.getString("NO_DATA");

      // The target name is encoded as a single URL path segment.
      String url = DbcsHomePageUtil.getHostUrlWithProtocol() + "/em/websvcs/restful/db/load/" + UriComponent.encode(target, UriComponent.Type.PATH_SEGMENT) + "/sqlmonitor";

      DbRestAPI restApi = new DbRestAPI(RestMethod.GET, url);
      ClientResponse response = restApi.submit();

      String jsonInString = response.getEntity(String.class);
      ObjectMapper mapper = new ObjectMapper();

      try
      {
          // On a parse failure tableList keeps its previous value, which is null on the first
          // load.
          tableList = (List) mapper.readValue(jsonInString, List.class);
      }
      catch (JsonMappingException e)
      {
          m_log.severe("Error while trying to initialize monitor..", e);
      }
      catch (JsonParseException e)
      {
          m_log.severe("Error while trying to initialize monitor..", e);
      }
      catch (IOException e)
      {
          m_log.severe("Error while trying to initialize monitor..", e);
      }

      // Show loading if there is no data
      if (tableList == null || tableList.isEmpty())
      {
          // Only poll if refreshCount < maxRefreshCount
          if (refreshCount < MAX_REFRESH_COUNT)
          {
              // Poll at intervals of 3 seconds
              pollInterval = INTERVAL_3S;
              m_noDataMsg =  rb.getString("LOADING");
          }
      }
  }

  /**
   * Refresh the bean data after pollInterval
   * Stop refreshing of no data is found within max refresh count periods
   * @param event Poll Event
   */
  public void refreshData(PollEvent event)
  {
      // Polling is turned off first; initialize turns it back on only if the list is still empty
      // and the cap is not reached.
      pollInterval = INTERVAL_NONE;
      initialize();
      // Counted after the reload, so the check inside it sees the count before this poll, allowing
      // at most 10 polls.
      refreshCount ++;

  }

  /**
   * Calculate activity time normalized to total time
   * @param activityTime   Cpu/Wait time, finished parallel queries
   * @param totalTime     Total wait/load/cumulative time
   * @return   Ratio (activityTime/totalTime)
   */
  private double getFraction(double activityTime, double totalTime)
  {
      // With a zero total, the raw activity time is returned instead of dividing by zero.
      if (totalTime == 0)
          return activityTime;
      return activityTime / totalTime;
  }

  /**
   * Format time in micro seconds to appropriate string
   * @param d              Time in microseconds
   * @return   Formatted time string
   */
  private String formatMicroToString(double d, String str)
  {
      ResourceBundle rb = DbcsHomePageUtil.getResourceBundle();
      Locale locale = NLSUtil.getClientLocale();
      NumberFormat nf = NumberFormat.getNumberInstance(locale);
      ((DecimalFormat) nf).applyPattern("#0.00");

      String pattern = rb.getString("TABLE_TOOLTIP");
      Object[] args = new Object[3];
      args[0] = str;

      // Below 1000 us the value stays in microseconds; below 1,000,000 it is shown in
      // milliseconds, e.g. 2500 gives "2.50" milliseconds; otherwise seconds.
      if (d < (MICROSEC/1000))
      {
          args[1] = nf.format(d);
          args[2] = rb.getString("MICROSECONDS");
      }
      else if (d/MICROSEC < 1)
      {
          args[1] = nf.format(d/(MICROSEC/1000));
          args[2] = rb.getString("MILLISECONDS");
      }
      else
      {
          args[1] = nf.format(d/MICROSEC);
          args[2] = rb.getString("SECONDS");
      }

      return MessageFormat.format(pattern, args);
  }

    private Integer getSessionIdInteger(String sessionId)
    {
        Integer sessionIdInt;
        try
        {
            sessionIdInt = Integer.parseInt(sessionId);
        }
        catch (Exception e)
        {
            m_log.info("DbHomePageSQLMonitorBean:getSessionIdInteger:Can't convert sessionId into integer, it might not be able to sort the session Id's", new Object[0]);
            // Non-numeric ids sort as 0 instead of failing.
            sessionIdInt = 0;
        }
        return sessionIdInt;
    }

  /**
   * Format time in seconds to appropriate string
   * @param d             Time in seconds
   * @return  Formatted time string
   */
  private String formatToString(double d, String str)
  {
      ResourceBundle rb = DbcsHomePageUtil.getResourceBundle();
      Locale locale = NLSUtil.getClientLocale();
      NumberFormat nf = NumberFormat.getNumberInstance(locale);
      ((DecimalFormat) nf).applyPattern("#0.00");

      String pattern = rb.getString("TABLE_TOOLTIP");
      Object[] args = new Object[3];
      args[0] = str;

      // Seconds are scaled down to a readable unit, e.g. 0.0004 s gives "400.00" microseconds and
      // 0.25 s gives "250.00" milliseconds.
      if (d < 0.001)
      {
          args[1] = nf.format(d*MICROSEC);
          args[2] = rb.getString("MICROSECONDS");
      }
      else if (d < 1)
      {
          args[1] = nf.format(d*MILLISEC);
          args[2] = rb.getString("MILLISECONDS");
      }
      else
      {
          args[1] = nf.format(d);
          args[2] = rb.getString("SECONDS");
      }

      return MessageFormat.format(pattern, args);
  }

  /** Get the poll interval
   */
  public String getInterval()
  {
    return pollInterval;
  }

  /**
   * Returns the width of duration column
   * @return
   */
  public String getDurationWidth()
  {
      String width = "180";

      // Boolean.valueOf treats null or anything other than "true" (any case) as false, giving the
      // wider column.
      if (Boolean.valueOf(m_isCDB))
      {
          width = "120";
      }

      return width;

  }

  /**
   * Returns the width of database time column
   * @return
   */
  public String getDatabaseTime()
  {
      String width = "190";

      if (Boolean.valueOf(m_isCDB))
      {
          width = "150";
      }

      return width;
  }

  /**
   * Get CPU color
   * @return
   */
  public String getCpuColor()
  {
      return CPU_RGB;
  }

  /**
   * Get IO color
   * @return
   */
  public String getIoColor()
  {
      return IO_RGB;
  }

  /**
   * Get Wait color
   * @return
   */
  public String getWaitColor()
  {
      return WAIT_RGB;
  }

  /**
   * Get SQL ID column Header
   * @return
   */
  public String getSqlIDHeader()
  {
      String label = DbcsHomePageUtil.getResourceBundle().getString("SQL_ID");

      return label;
  }


    /**
     * Get Session Id column Header
     * @return
     */
    public String getSessionHeader()
    {
        String label = DbcsHomePageUtil.getResourceBundle().getString("SESSION_ID");

        return label;
    }

  /**
   * Get Instances column
   * @return
   */
  public String getInstCountHeader()
  {
      String label = DbcsHomePageUtil.getResourceBundle().getString("NUM_INSTANCE");

      return label;

  }

  /**
   * Get Degree of Parallelism column Header
   * @return
   */
  public String getDopHeader()
  {
      String label = DbcsHomePageUtil.getResourceBundle().getString("DEGREEPARA");

      return label;
  }

  /**
   * Get Parallellism column Header, Serial or Parallel
   * @return
   */
  public String getParallelHeader()
  {
      String label = DbcsHomePageUtil.getResourceBundle().getString("PARALLEL");

      return label;
  }

  /**
   * Get Status column Header
   * @return
   */
  public String getStatusHeader()
  {
      String label = DbcsHomePageUtil.getResourceBundle().getString("STATUS");

      return label;
  }

  /**
   * Get Database Time column header
   * @return
   */
  public String getdbTimeHeader()
  {
      String label = DbcsHomePageUtil.getResourceBundle().getString("DATABASE_TIME");

      return label;
  }

    /**
     * Get Instance column header
     * @return
     */
   public String getInstId()
   {
       String label = DbcsHomePageUtil.getResourceBundle().getString("INST_NAME");

       return label;
   }

    /**
     * Get Duration column header
     * @return
     */
   public String getDurationHeader()
   {
       String label = DbcsHomePageUtil.getResourceBundle().getString("DURATION");

       return label;
   }


    /** Set the target */
    public void setTarget(String m_target)
    {
        this.target = m_target;
    }


    /** Get the target */
    public String getTarget()
    {
        return target;
    }


    /** Set the type */
    public void setType(String m_type)
    {
        this.type = m_type;
    }


    /** Get the type */
    public String getType()
    {
        return type;
    }

    /** Set isCDB property */
    public void setIsCDB(String m_isCDB)
    {
        this.m_isCDB = m_isCDB;
    }


    /** Get isCDB property */
    public String getIsCDB()
    {
        return m_isCDB;
    }

    /** Set readOnlyMode property */
    public void setReadOnlyMode(String m_readOnlyMode)
    {
        this.m_readOnlyMode = m_readOnlyMode;
    }


    /** Get readOnlyMode property */
    public String getReadOnlyMode()
    {
        return m_readOnlyMode;
    }

  /** Get the whether it is a rac database */
  public Boolean getIsRacDatabase()
  {
    // Throws NullPointerException if type was never set.
    return getType().equals("rac_database");
  }

  /**
   * @param tableList List
   */
  public void setTableList(List tableList)
  {
      this.tableList = tableList;
  }

  /**
   * @return List
   */
  public List getTableList()
  {
      return tableList;
  }

  /**
   * @return String
   */
  public String getNoDataMsg()
  {
      return m_noDataMsg;
  }


}
