package oracle.sysman.emSDK.job.ui;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.jobs.JobConstants;

/**
 * This bean provides the means for storing/retrieving search selections from a JobActivity
 * Search Box.
 *
 */
public class JobSearchFields
{
  // Logging for the class
  private static final Logger m_log = Logger.getLogger(JobSearchFields.class);

  //
  // Member variables
  //

  private String      m_statusCode;
  private String      m_targetName;
  private String      m_targetType;
  /**
   * Owner starts as the all-owners value, so an unset bean searches across every owner.
   */
  private String      m_owner       = JOB_ALL_OWNERS;
  private String      m_jobType;
  private String      m_jobName;
  /**
   * Null means no timeframe filter; the timeframe parameter is then left out of the map.
   */
  private Integer     m_timeFrame   = null;
  /**
   * Null means unset; getVisibility reports it as 0, and the map leaves it out.
   */
  private Integer     m_visibility  = null;
  private String      m_showOnlyDirectSubmitted; // if show only direct submitted jobs
  private String      m_showSystemJobs = null; // showSystemJobs
  private String      m_showAdvSearch = null; // to expand adv search or not
  // run or exec check box on the UI
  private String      m_viewType;

  //
  // Constants
  //

   // Timeframe constants
   public static final Integer JOB_TIMEFRAME_ALL   = JobConstants.JOB_TIMEFRAME_ALL;
   /**
    * These mirror the JobConstants values, so the UI and the job layer share the same codes.
    */
   public static final Integer JOB_TIMEFRAME_DAY   = JobConstants.JOB_TIMEFRAME_DAY;
   public static final Integer JOB_TIMEFRAME_WEEK  = JobConstants.JOB_TIMEFRAME_WEEK;
   public static final Integer JOB_TIMEFRAME_MONTH = JobConstants.JOB_TIMEFRAME_MONTH;

   //targetless target type category value
   public static final Integer TARGETLESS_CATEGORY = 0;
   //target type category value for all groups
   public static final Integer ALL_GROUP_CATEGORY  = 2;
   //target type category value for all targets in group
   public static final Integer ALL_TARGETS_IN_GROUP_CATEGORY = 1;
   //target type category value for all targets without groups
   public static final Integer ALL_TARGET_CATEGORY = 3;

   // Owner constants
   public static final String JOB_ALL_OWNERS = "All Owners";

   // viewType constants
   public static final String VIEW_TYPE_RUN_PROPERTY  = "run";
   /**
    * These are the choice values written as runsOrExecutionsChoice in the search map.
    */
   public static final String VIEW_TYPE_EXEC_PROPERTY = "exec";

  /**
   * Private, so the system-jobs flag is only set by getSystemJobActivityPageURL.
   */
  private void setShowSystemJobs(String showSystemJobs)
  {
     this.m_showSystemJobs = showSystemJobs;
  }

  //
  // Getter/Setter block
  //

  /**
   * setStatusCode  - sets the m_statusCode  member variable
   * @param statusCode the status Code
   */
  public void setStatusCode(String statusCode)
  {
    this.m_statusCode = statusCode;
  }

  /**
   * getStatusCode  - returns the m_statusCode  member variable
   * @return m_statusCode the status code as a string
   */
  public String getStatusCode()
  {
    return m_statusCode;
  }

  /**
   * setTargetName  - sets the m_targetName  member variable
   * @param targetName
   */
  public void setTargetName(String targetName)
  {
    this.m_targetName = targetName;
  }

  /**
   * getTargetName  - returns the m_targetName  member variable
   * @return m_targetName  the taget name
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * setTargetType  - sets the m_targetType  member variable
   * @param targetType
   */
  public void setTargetType(String targetType)
  {
    this.m_targetType = targetType;
  }

  /**
   * getTargetType  - returns the m_targetType  member variable
   * @return m_targetType  the target type
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * setOwner  - sets the m_owner  member variable
   * @param owner
   */
  public void setOwner(String owner)
  {
    this.m_owner = owner;
  }

  /**
   * getOwner - returns the m_owner  member variable
   * @return m_owner  the job owner;
   */
  public String getOwner()
  {
    return m_owner;
  }

  /**
   * setJobType - sets the m_jobType  member variable
   * @param jobType
   */
  public void setJobType(String jobType)
  {
    this.m_jobType = jobType;
  }

  /**
   * getJobType - returns the m_jobType  member variable
   * @return m_jobType  the job type as a String
   */
  public String getJobType()
  {
    return m_jobType;
  }

  /**
   * setJobName  - sets the m_jobName  member variable
   * @param jobName  the job name
   */
  public void setJobName(String jobName)
  {
    this.m_jobName = jobName;
  }

  /**
   * getJobName  - returns the m_jobName  member variable
   * @return m_jobName  the job name
   */
  public String getJobName()
  {
    return m_jobName;
  }

  /**
   * setTimeFrame  - sets the m_timeFrame  member variable
   * @param timeFrame the timeframe
   */
  public void setTimeFrame(Integer timeFrame)
  {
    this.m_timeFrame = timeFrame;
  }

  /**
   * getTimeFrame  - returns the m_timeFrame  member variable
   * m_timeFrame  the time frame
   */
  public Integer getTimeFrame()
  {
    return m_timeFrame;
  }

  /**
   * @return the m_timeFrame member variable as a
   *  String
   */
  public String getTimeFrameStr()
  {
    // Builds the timeframe string from m_timeFrame; null when no timeframe is set.
    return m_timeFrame == null ? null : m_timeFrame.toString();
  }

  /**
   * setVisibility -  sets the m_visibility  member variable
   * @param visibility  the visibility of the job
   */
  public void setVisibility(Integer visibility)
  {
    this.m_visibility = visibility;
  }

  /**
   * @return  returns the m_visibility  member variable
   */
  public Integer getVisibility()
  {
    // Null is reported as 0, but the parameter map still sends no visibility while the field is
    // null.
    return m_visibility == null ? 0 : m_visibility;
  }

  /**
   * set the m_showOnlyDirectSubmitted  member variable
   * @param showOnlyDirectSubmitted  java.lang.String
   */
  public void setShowOnlyDirectSubmitted(String showOnlyDirectSubmitted)
  {
    this.m_showOnlyDirectSubmitted = showOnlyDirectSubmitted;
  }

  /**
   * return the m_showOnlyDirectSubmitted  member variable
   * @return m_showOnlyDirectSubmitted
   *  java.lang.String
   */
  public String isShowOnlyDirectSubmitted()
  {
    // Holds the raw string; only the exact value "false" changes the parameter map.
    return m_showOnlyDirectSubmitted;
  }

  /**
   *   Utility method: returns a Map containing search fields.
   *   @return java.util.Map
   */
  public Map getJobSearchParamMap()
  {
    if (m_log.isFinestEnabled())
    {
      m_log.finest("getJobSearchParamMap::  m_statusCode =>$"+m_statusCode+
                    "$ m_targetName =>$"+m_targetName +
                    "$ m_targetType =>$"+m_targetType +
                    "$ m_owner =>$"+m_owner+
                    "$ m_jobType =>$"+m_jobType +
                    "$ m_jobName =>$"+m_jobName+
                    "$ m_timeFrame =>$"+m_timeFrame+
                    "$ m_visibility =>$"+m_visibility);
    }

    // These defaults are written back into the fields, so the getters return them after this call.
    if (m_statusCode == null)        m_statusCode = "";
    if (m_targetName == null)        m_targetName = "";
    if (m_targetType == null)        m_targetType = "";
    // A null owner is reset to the all-owners value, not to an empty string.
    if (m_owner == null)             m_owner = JOB_ALL_OWNERS;
    if (m_jobType == null)           m_jobType = "";
    if (m_jobName == null)           m_jobName = "";

    //surround a target name with quotes(""), so it can be considered as a phrase
    String targetName = m_targetName;
    if (m_targetName.length() > 0)
    {
      // Quotes wrap only the value sent in the map; the stored field keeps the plain name.
      // For example, db1 is sent as "db1".
      targetName = "\"" + m_targetName + "\"";
    }

    Map params = new HashMap();

    String showAdvSearch = "false";
    // The fields were defaulted above, so m_owner is never null here and showAdvSearch always
    // becomes "true".
    if (m_targetName != null   ||
        m_targetType != null   ||
        m_owner      != null   ||
        m_jobType    != null   ||
        m_timeFrame  != null   ||
        (m_showAdvSearch != null&& m_showAdvSearch.equals("true")))
    {
        showAdvSearch = "true";
    }

    // The computed flag is stored, so getShowAdvSearch reflects it after this call.
    m_showAdvSearch = showAdvSearch;
    params.put("showAdvSearch", m_showAdvSearch);
    params.put("event",getEvent());
    params.put("filterStatus",m_statusCode);
    params.put("filterTgtName",targetName);
    params.put("filterTgtType",m_targetType);
    params.put("filterOwner",m_owner);
    params.put("filterType",m_jobType);
    params.put("filterName",m_jobName);
    // Visibility is sent only when it was set explicitly; the getter's 0 default is not used here.
    if (m_visibility != null) params.put("filterVisibility",m_visibility);
    if (m_showSystemJobs != null)
    {
        params.put("showSystemJobs", m_showSystemJobs);
        // A system-jobs search always asks for the executions view; other searches ask for runs.
        params.put("runsOrExecutionsChoice","exec");
    }
    else
    {
        params.put("runsOrExecutionsChoice","run");
    }

    // The timeframe is sent as its string form, for example a value of 7 becomes "7".
    if (m_timeFrame != null) params.put("filterTimeframe",m_timeFrame.toString());

    //Display the target source.
    if(m_showOnlyDirectSubmitted!=null && "false".equals(m_showOnlyDirectSubmitted))
    {
       // Only an explicit "false" adds the target-in-group category (1); null or any other value
       // adds nothing.
       params.put("filterTgtTypeCategory",String.valueOf(ALL_TARGETS_IN_GROUP_CATEGORY));
    }

    if (m_log.isFinestEnabled())
    {
      m_log.finest("JobSearch Parameter Map :"+params);
    }

    return params;
  }

  /**
   *   Utility method: returns a URL for the job activity page
   *   appropriate for the search parameters passed in
   *   @return java.lang.String
   */
  public String getJobActivityPageURL(ServletContext context)
  {
    //get the top level forward
    String dest = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context) + '/' + "jobs/jobsTable", getJobSearchParamMap());

    if (m_log.isFinestEnabled())
    {
      m_log.finest("getJobActivityPageURL $"+dest+"$");
    }

    return dest;
  }

  public static String getSystemJobActivityPageURL(ServletContext context)
  {
      // A fresh bean starts with all owners and no visibility or name filters.
      JobSearchFields jsf = new JobSearchFields();
      jsf.setTargetType("3");
      jsf.setStatusCode("-6");
      jsf.setShowSystemJobs("true");
      // This gives a one-week search for the fixed type and status codes set above, with system
      // jobs shown.
      jsf.setTimeFrame(JOB_TIMEFRAME_WEEK);
      String dest = jsf.getJobActivityPageURL(context);

      if (m_log.isFinestEnabled())
      {
        m_log.finest("getiSystemJobActivityPageURL $"+dest+"$");
      }
      return dest;
  }

  public String getShowSystemJobs()
  {
      return this.m_showSystemJobs;
  }

  public void setViewType(String viewType)
  {
      this.m_viewType = viewType;
  }

  public String getViewType()
  {
      return this.m_viewType;
  }

  public String getEvent()
  {
      // Always the same filter event, sent as the "event" parameter of every search map.
      return "doJobFilter";
  }

  public void setShowAdvSearch(String showAdvSearch)
  {
      this.m_showAdvSearch = showAdvSearch;
  }

  public String getShowAdvSearch()
  {
      return this.m_showAdvSearch;
  }

}
