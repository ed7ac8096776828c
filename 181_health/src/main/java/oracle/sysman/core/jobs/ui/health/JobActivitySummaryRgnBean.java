/*
 * Backs a JSF region that summarises job system health. After construction, initializeData
 * captures the current faces, servlet and request objects, then runs two PL/SQL calls that each
 * return an array of name/value structs, which are turned into maps. The scheduled-executions map
 * feeds five ExecutionsTableRow windows from 30 to 1440 minutes, an overall window-0 row for the
 * delayed count, and the minimum latency. The dispatcher map sets the status image and message and
 * the broken system-job flags. Action handlers redirect to the job activity or health details
 * pages.
 */
package oracle.sysman.core.jobs.ui.health;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.core.jobs.ui.event.JobADFUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.ui.JobSearchFields;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

public class JobActivitySummaryRgnBean 
{      
  /**
   * This key and BROKEN_SYSTEM_JOBS are looked up in the dispatcher-status map, not the
   * scheduled-executions map.
   */
  private static final String JOB_SYSTEM_STATUS = "JOB_SYSTEM_STATUS";
  private static final int UP_STATUS = 1;
  private static final int DOWN_STATUS = 2;
  private static final int WARNING_STATUS = 3;
  private static final int UNKNOWN_STATUS = 4;
  private static final String BROKEN_SYSTEM_JOBS = "BROKEN_SYSTEM_JOBS";
  /**
   * Bind 1 is the function's return value, which the shared helper registers as an out array.
   */
  private static final String GET_SCHEDULED_EXECS =  "begin ? := EM_JOB_METRIC.get_scheduled_execs; end;";
  /**
   * Here bind 1 is the procedure's out argument, so the same helper, which always registers
   * position 1, serves both calls.
   */
  private static final String GET_DISPATCHER_STATUS = "begin EM_JOB_METRIC.get_step_dispatcher_status(?); end;";

  private FacesContext m_fContext;
  private ServletContext m_context;
  private HttpServletRequest m_request;
  
  private Logger mlog = Logger.getLogger(getClass().getPackage().toString());
 
  /**
   * Filled by constructTable in ascending window order, and replaced wholesale by setExecRows.
   */
  private List<ExecutionsTableRow> m_execRows = new ArrayList<ExecutionsTableRow>();;
  
  private int m_dispStatus;
  private String m_dispStatusImg;
  /**
   * Starts true and is cleared only when the status has no image path.
   */
  private Boolean m_isImgEnabled = true;
  private String m_dispStatusMsg;
  /**
   * Starts true and is cleared only when the status is up, so the message shows for warning, down
   * and unknown.
   */
  private Boolean m_isMsgEnabled = true;
  private int m_brkSysJob;
  /**
   * Becomes true only for a super admin with at least one broken system job.
   */
  private boolean m_isBrkJobLinkEnabled = false;
  private boolean m_isBrkJobTextEnabled = false;
  private String m_delayedExecs;
  private int m_minLatencyForDelay;
  private boolean m_isSuperAdmin;
  private String m_jobActURL;
  private String m_jobMoreDetailsURL;

  /**
   * Runs once after the bean is created. The context and request fields must be set before
   * populateDataFromRepository, because every ExecutionsTableRow reads the request locale.
   */
  @PostConstruct
   public void initializeData() 
   {
      m_fContext = FacesContext.getCurrentInstance();
      m_context = (ServletContext) m_fContext.getExternalContext().getContext();
      m_request = (HttpServletRequest) m_fContext.getExternalContext().getRequest();
      /*
       * Get repository data
       */
      populateDataFromRepository();        
   }
  
  private void populateDataFromRepository()
  {
    OracleCallableStatement stmt = null;
    OracleConnection dbConn = null;
    ResultSet result = null;      
    // Both queries run before any field is set. A failed query yields an empty map, so the rows
    // then show DATA_NOT_AVAILABLE, the latency is 0 and the status falls back to unknown.
    Map<String, String> infoMap = getScheduledExecsInformation();
    Map<String, String> infoMap2 = getDispatcherStatus();
    m_minLatencyForDelay = getMinLatencyForDelay(infoMap);
    constructTable(infoMap);
    setAllDelayedExecs(infoMap);
    setJobSystemStatus(infoMap2);
 }

  /**
   * Maps attribute 0 of each struct in the out array at pos to attribute 1. A later duplicate name
   * overwrites an earlier one, and a null statement or null array gives an empty map.
   */
  private Map<String, String> getNVList(OracleCallableStatement stmt, int pos) throws SQLException
  {
    Map<String, String> infoMap = new HashMap<String,String>();        
    if (stmt == null)
      return infoMap;
    
    ARRAY dataArray = stmt.getARRAY(pos);
    
    if (dataArray != null)
    {
      Object[] nvPairArray = (Object[]) dataArray.getArray();
      for (int index=0; index <nvPairArray.length; index++)
      {
        Object[] nvPair = ((STRUCT) nvPairArray[index]).getAttributes();
        infoMap.put((String)nvPair[0], (String)nvPair[1]);                
      }
    }    
    return infoMap;
  }

  private void setAllDelayedExecs(Map<String, String> infoMap)
  {
    // Window 0 reads keys ending in "_INTERVAL_IN_MIN_0", and only the delayed count from that row
    // is kept.
    ExecutionsTableRow overall = new ExecutionsTableRow(m_request, m_context, infoMap, 0);      
    m_delayedExecs = overall.getDelayed();
  }

  private void constructTable(Map<String, String> infoMap)
  {
   // Rows are added in display order: 30, 60, 120, 240 and 1440 minutes.
   m_execRows.add(new ExecutionsTableRow(m_request, m_context, infoMap,30));
   m_execRows.add(new ExecutionsTableRow(m_request, m_context, infoMap,60));
   m_execRows.add(new ExecutionsTableRow(m_request, m_context, infoMap, 120));
   m_execRows.add(new ExecutionsTableRow(m_request, m_context, infoMap,240));
   m_execRows.add(new ExecutionsTableRow(m_request, m_context, infoMap,1440));
  }
    
  private void setJobSystemStatus(Map<String, String> infoMap)
  {

    if (infoMap == null)
      return;
    
    // A missing or empty status value makes getAttribute return null, which is shown as unknown.
    String status = getAttribute(infoMap, JOB_SYSTEM_STATUS);
    // A present value must be a decimal integer, since Integer.parseInt throws
    // NumberFormatException otherwise.
    m_dispStatus = (status != null) ? Integer.parseInt(status) : UNKNOWN_STATUS;
    setStepDispStatusImg();
    ArrayMap jobSvcMap = new ArrayMap(2);
    jobSvcMap.put("type", "oracle_em_service");
    jobSvcMap.put("target", "EM Jobs Service");
       
    String brkSysJobs = getAttribute(infoMap, BROKEN_SYSTEM_JOBS);
    // A missing or empty count is treated as 0, which leaves the broken-jobs link disabled.
    m_brkSysJob = (brkSysJobs != null) ? Integer.parseInt(brkSysJobs) : 0;
    m_isSuperAdmin = EMSecurityContext.getSecurityContext().isSuperUser();
    // Both URLs are computed once here, so the action handlers only redirect.
    m_jobActURL = JobSearchFields.getSystemJobActivityPageURL(m_context);
    m_jobMoreDetailsURL = m_request.getContextPath() + "/faces/core-jobs-health-details";
    
    // A super admin sees the link when the count is above 0 (for example 3) and the text when it
    // is 0. Anyone else sees neither.
    if (m_isSuperAdmin)
    {
      if (m_brkSysJob > 0)
      {
        m_isBrkJobLinkEnabled = true;
        m_isBrkJobTextEnabled = false;
      }
      else
      {
        m_isBrkJobLinkEnabled = false;
        m_isBrkJobTextEnabled = true;
      }       
    }
    else 
    {
      m_isBrkJobLinkEnabled = false;
      m_isBrkJobTextEnabled = false;
    }
        
  }
  
  /**
   * Folds missing and empty values into null, so callers test a single case.
   */
  private String getAttribute(Map<String, String> infoMap, String key)
  {
    String attr = infoMap.get(key);
    if (!LangUtil.isEmpty(attr))
      return attr;
    
    return null;
  }

  /**
   * An unrecognised code resolves to HEALTH_UNKNOWN, whose empty image path disables the image.
   * For example, code 2 gives "/images/error.png" with the message shown.
   */
  private void setStepDispStatusImg()
  {
    StepSchedulerStatus s = StepSchedulerStatus.getStepSchedulerStatus(m_dispStatus);
    m_dispStatusImg = s.getImg();
    m_dispStatusMsg = s.getMsg();
    
    if (LangUtil.isEmpty(m_dispStatusImg))
      m_isImgEnabled = false;
    
    if (m_dispStatus == StepSchedulerStatus.HEALTH_UP.getStatus())
      m_isMsgEnabled = false;
 }

   /**
    * Always returns the fixed outcome "jobActSum".
    */
   public String regionPreTask()
   {    
     return "jobActSum";
   }

  public void setExecRows(List<ExecutionsTableRow> execRows)
  {
    m_execRows = execRows;
  }

  public List<ExecutionsTableRow> getExecRows()
  {
      return m_execRows;
  }
  
  public void setDispStatusImg(String dispStatusImg)
  {
    this.m_dispStatusImg = dispStatusImg;
  }

  public String getDispStatusImg()
  {
    return m_dispStatusImg;
  }

  public void setIsDispStatusImgEnabled(boolean isDispStatusImgEnabled)
  {
    this.m_isImgEnabled = isDispStatusImgEnabled;
  }

  public boolean isIsDispStatusImgEnabled()
  {
    return m_isImgEnabled;
  }

  public String getDispStatusMsg()
  {
    return m_dispStatusMsg;
  }

  public int getBrkSysJob()
  {
    return m_brkSysJob;
  }

  public void setIsBrkJobLinkEnabled(boolean isBrkJobLinkEnabled)
  {
    m_isBrkJobLinkEnabled = isBrkJobLinkEnabled;
  }

  public boolean isIsBrkJobLinkEnabled()
  {
    return m_isBrkJobLinkEnabled;
  }

  public void setIsBrkJobTextEnabled(boolean isBrkJobTextEnabled)
  {
    this.m_isBrkJobTextEnabled = isBrkJobTextEnabled;
  }

  public boolean isIsBrkJobTextEnabled()
  {
    return m_isBrkJobTextEnabled;
  }
  
  /**
   * An IOException from the redirect is logged at severe level with err and is not rethrown.
   */
  private void directTo(String URL, String err)
  {
    try
    {
      JobADFUtil.directTo(URL);
    } catch (IOException e)
    {
      mlog.severe(err, e);
    }     
  }
  
  public void gotoBrkSysJobs(ActionEvent actionEvent)
  {    
    directTo(m_jobActURL, "Cannot go to Job Activity Page to check broken system jobs.");   
  }
  
  public void gotoMoreDetailsPage(ActionEvent actionEvent)
  {    
    directTo(m_jobMoreDetailsURL, "Cannot go to Job Health Details page.");
  }

  /**
   * Goes to the same target and logs the same error text as gotoMoreDetailsPage.
   */
  public void gotoJobExecSummary(ActionEvent actionEvent) 
  {    
    directTo(m_jobMoreDetailsURL, "Cannot go to Job Health Details page.");    
  }

  public void setDelayedExecs(String delayedExecs)
  {
    this.m_delayedExecs = delayedExecs;
  }

  public String getDelayedExecs()
  {
    return m_delayedExecs;
  }


  public void setIsMsgEnabled(Boolean isMsgEnabled)
  {
    this.m_isMsgEnabled = isMsgEnabled;
  }

  public Boolean getIsMsgEnabled()
  {
    return m_isMsgEnabled;
  }

  public int getMinLatencyForDelay()
  {
    return m_minLatencyForDelay;
  }
  
  /**
   * Queries the security context on every call, while m_isSuperAdmin is captured only once at load
   * time.
   */
  public boolean isSuperUser()
  {    
    return EMSecurityContext.getSecurityContext().isSuperUser();   
  }
  
  
  private Map<String, String> getScheduledExecsInformation()
  {

    return getJobActivitySummaryRegionDataForSql(GET_SCHEDULED_EXECS);
  }
  
  /**
   * Takes a connection from the execution context, registers bind 1 as an SMP_EMD_NVPAIR_ARRAY out
   * parameter, executes and converts the result. A SQLException is logged and leaves the map
   * empty, and the finally block closes the connection and statement either way.
   */
  private Map<String, String> getJobActivitySummaryRegionDataForSql(String sql)
  {

    OracleCallableStatement stmt = null;
    OracleConnection dbConn = null;
    ResultSet result = null;      
    Map<String, String> infoMap = new HashMap<String,String>();      

    try
    {
      dbConn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement) dbConn.prepareCall(sql);

      stmt.clearParameters();
      
      int qryindex = 1;
      stmt.registerOutParameter(qryindex, Types.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

      stmt.execute();
      infoMap = getNVList(stmt, qryindex);
    }catch (SQLException e)
    {
      mlog.severe("Cannot populate data for job activity summary region.", e);
    }
    finally
    {
      JDBCUtil.close(dbConn, stmt, result);
    }
    
    return infoMap;
  }
  
  private Map<String, String> getDispatcherStatus()
  {

    return getJobActivitySummaryRegionDataForSql(GET_DISPATCHER_STATUS);
  }       
    
  /**
   * A missing key gives 0. An empty or non-numeric value still reaches parseInt and throws
   * NumberFormatException.
   */
  private int getMinLatencyForDelay(Map<String, String> infoMap)
  {
    return Integer.parseInt(Optional.ofNullable(infoMap.get("MIN_LATENCY_SECS"))
                                    .orElse("0"));
  }


   /**
    * Maps dispatcher status codes to message keys and image paths, resolving messages through the
    * jobs UI resource bundle for the NLSedString contract.
    */
   private enum StepSchedulerStatus implements NLSedString
   {
     HEALTH_UP(1, "JOB_HEATLH_STEP_SCHEDULER_UP", "/images/checkmark.png"),
     HEALTH_WARNING(3, "JOB_HEALTH_STEP_SCHEDULER_UP_WITH_WARNING", "/images/warning.png"),
     HEALTH_DOWN(2, "JOB_HEALTH_STEP_SCHEDULER_DOWN", "/images/error.png"),
     HEALTH_UNKNOWN(4, "JOB_HEALTH_STEP_SCHEDULER_ERROR", "");
  
     private int m_statusCode;
     private String m_msgId;
     private String m_imgSrc;
     private static final String RES_BUNDLE = "oracle.sysman.core.jobs.ui.CoreJobsUiMsg";
     /**
      * Enum constants are initialised before this static block runs, so the map holds all four
      * codes.
      */
     public static final Map<Integer, StepSchedulerStatus> s_Map;


     static 
     {
       s_Map = new HashMap<Integer, StepSchedulerStatus>();    
       for (StepSchedulerStatus s : EnumSet.allOf(StepSchedulerStatus.class)) 
       {
         s_Map.put(new Integer(s.getStatus()), s);
       }
     }
      
     StepSchedulerStatus (int code, String msgId, String imgSrc) 
     {
       m_statusCode = code;
       m_msgId = msgId;
       m_imgSrc = imgSrc;
     }
  
     public int getStatus() 
     {
       return m_statusCode;
     }
  
     public String getID() 
     {
       return m_msgId;
     }
   
     public String getDefaultString()
     {
       return m_msgId;
     }
   
     public String getString()
     {
       return getString(Locale.getDefault());          
     }
   
     @Override
     public String getString(Locale locale)
     {
       // With no bundle, the raw message id is returned. A bundle that lacks the key makes
       // ResourceBundle.getString throw MissingResourceException.
       ResourceBundle bundle = ProxyUtil.getBundle(RES_BUNDLE, locale);
       
       if(bundle != null)
         return bundle.getString(m_msgId);
       else
         return getDefaultString();
     }
  
     /**
      * Uses the locale from JobADFUtil rather than the JVM default used by getString().
      */
     public String getMsg()
     {    
       Locale locale = JobADFUtil.getLocale();
       return getString(locale);
     }
  
     public String getImg()
     {
       return m_imgSrc;
     }
  
     /**
      * Status codes not in s_Map, such as 0 or 5, fall back to HEALTH_UNKNOWN instead of null.
      */
     public static StepSchedulerStatus getStepSchedulerStatus(int statusCode)
     {
       StepSchedulerStatus s = s_Map.get(new Integer(statusCode));    
       if (s != null)
         return s;
       
       return HEALTH_UNKNOWN;
     }
   }
 
}
