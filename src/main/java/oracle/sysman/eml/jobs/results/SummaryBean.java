package oracle.sysman.eml.jobs.results;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.IncludedPageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

/**
 * Prepares one job execution's summary, action availability and parameters for the job summary
 * JSP.
 */
public class SummaryBean extends IncludedPageHandler
{ 
    //==================== static variables
    private static final Logger m_log = Logger.getLogger(SummaryBean.class);
    public static final String BEAN_NAME   = "jobSummaryBean";
    public static final String TEXT_KEY    = "textKey";
    public static final String VALUE_KEY   = "valueKey";

    //===================== private/protected variables
    /* whether or not this job exists
     */
    private boolean m_doesJobExist = false;
    /* whether or not parameters should be shown under General or their own table
     */
    private boolean m_paramUnderGen = true;
    /* whether or not stepsets should be shown under General or their own table
     */
    private String m_stepsets = null;
    private boolean m_bShowStepsets = false;

    /* info needed for parameters
     */
    private Vector m_paramInfo = new Vector();
    
    /* information important for summary display
     */
    private String                  m_name = null;
    private String                  m_type = null;
    private String                  m_nlstype = null;
    private String                  m_desc = null;
    private String                  m_owner = null;
    private  int                    m_system_job_flag = 0;
    private  Object                 m_runNumber = null;
    private String                  m_schedTime = null;
    private String                  m_endTime = null;
    private int                     m_nFreq = 0;

    /* information important for job actions
     */
    private String                  m_jobId = null;
    private String                  m_execId = null;
    private String                  m_retryPrevExecId = null;
	// this holds the null string or the scheduled_time of the ghost job
    private String                  m_retryPrevSchedTime = null;	
    private String                  m_retryNextExecId = null;
	// this holds the null string or the scheduled_time of the ghost job
    private String                  m_retryNextSchedTime = null;
    private int                     m_statusDetail = 0;
    
    /* information to show status (time delay, current run, etc.)
     */
    private long                    m_startDelay = 0;
    private long                    m_runTime = 0;
    private int                     m_status = 0;
    private String                  m_targetStr = null;
    private String                  m_nlsStatus = null;
    /* arrays of booleans that represent availability (supported) and accessibility
     * (this user/role has access) of various actions
     */
    private boolean []              m_isSupported = new boolean [NUM_ACTIONS];
    private boolean                 m_hasFullJob = false;
    private boolean                 m_hasManageJob = false;
    private boolean                 m_isSuperUser = false;
    private boolean                 m_isCorrectiveAction = false;
  /**
   * -1 means the count was never read because the job is not a corrective action.
   */
  private int                     m_caReferenceCount = -1;
  private boolean				m_isAlreadyRetried = false; 
  
    /* localized resource bundle for internationalization
     */
    private ResourceBundle m_bundle = null;    
    private ResourceBundle m_jtbundle = null;    
    
    private static final int ENDED_FIELD = 1;
    private static final int STEPS_COMPL_FIELD = 2;
    /**
     * Base display length for parameter values, widened fourfold when parameters have their own
     * table.
     */
    private static final int MAX_PARAM_LENGTH = 32;    
    /* Actions that can be applied to a job, either from the top-level job page or
     * the execution page or step pages.
     */
    /** action to see if a job can be paused (suspended) */
    public static final int ACTION_SUSPENDABLE = 0;    
    /** action to see if it makes sense to retry a job (vs. run it again) */
    public static final int ACTION_RESTARTABLE = 1;    
    /** action to see if the job is configured to support creating a similar job */
    public static final int ACTION_CREATE_LIKE = 2;    
    /** action to see if job parameters can be editted */
    public static final int ACTION_PARAMS_EDITABLE = 3;    
    /** action to see if job steps/definition can be editted */
    public static final int ACTION_EDITABLE = 4;    
    /** action to see if job can be deleted */
    public static final int ACTION_DELETABLE = 5;    
    /** action to see if a job can be stopped */
    public static final int ACTION_STOPPABLE = 6;     

    /* total number of actions supported here
     */
    private static final int NUM_ACTIONS = 7;

    /**
     * preparing the data for this Bean (workflow-type) so it is
     * ready for display by the JSP.
     * @param pageInfo object to hold relevant information 
     */
     @Override
     public boolean prepareData(PageInfo pageInfo)
     { 
         HttpServletRequest request = pageInfo.getServletRequest();
         String execId = JobUtil.getProperty(pageInfo,"execId");
         String stepsets = request.getParameter("showStepsets");
         pageInfo.getPath();
         try {
             ServletContext context = pageInfo.getServletContext();
             if (stepsets != null) {
                 // The choice is kept in the session only when the request carries it, so an
                 // absent parameter does not clear an earlier one.
                 request.getSession().setAttribute("showStepsets", stepsets);
             } else {
                 stepsets = (String) request.getSession().getAttribute("showStepsets");
             }
             // Must run before init, because init decides from m_bShowStepsets whether to load
             // parameters.
             showStepsets(stepsets);
             init(request, context,execId);
             // The JSP finds this bean under BEAN_NAME only after init has succeeded.
             request.setAttribute(BEAN_NAME, this);
             return true;
         }
         catch (Exception e) {
             // Failures are not rethrown. The message is stored under "page attribute error" in
             // the request's "errors" table, and false is returned.
             if (m_log.isFinestEnabled()) {
                 m_log.finest("error in SummaryBean.prepareData", e);
             }   
             String errorMsg = JobUtil.getExceptionMessage(e);
             Hashtable current = JobUtil.getHashtable(request,"errors");
             current.put("page attribute error",errorMsg);
         }    
         return false;     
     }

    public void showParamsUnderGeneral(boolean showUnder)
    {
        m_paramUnderGen = showUnder;
    }
    
    public boolean areParamsUnderGeneral()
    {
       // Showing stepsets always moves parameters out of General, whatever showParamsUnderGeneral
       // set.
       return m_paramUnderGen && !m_bShowStepsets;
    }    
    
    public void showStepsets(String stepsets)
    {
        m_stepsets = stepsets;
        // Only a case-insensitive "true" turns stepsets on. null or any other text leaves them
        // off.
        m_bShowStepsets = new Boolean(m_stepsets).booleanValue(); 
    }    
    /* get the common status of many things
     */
    public boolean getCommonStatus(Connection connection, HttpServletRequest request, 
       ServletContext context, String execId) throws SQLException
    {
       OraclePreparedStatement stmt = null;
       OracleResultSet rs = null;

       try
       {
          //= Set localized resource bundle for the given request
          m_bundle = NLSUtil.getBundle(JobsResource.class.getName(),request);

          m_execId = execId;
          // The two computed columns turn Oracle date differences, which are in days, into seconds
          // by multiplying by 24*60*60. For example, half a day gives 0.5 * 86400 = 43200.
          // Scheduled time is converted to UTC using the execution's own timezone region before
          // start time is subtracted from it. Run time is measured up to the current UTC time
          // while end_time is still NULL.
          String sql = "SELECT Job.job_type" +
                      "  ,Job.job_name" +
                      "  ,Job.job_description" +
                      "  ,Job.job_owner" +
                      "  ,Job.system_job" +
                      "  ,JobSumm.scheduled_time" +
                      "  ,JobSumm.start_time" +
                      "  ,JobSumm.end_time" +
                      "  ,JobSumm.timezone_region" +
                      "  ,( (JobSumm.start_time - MGMT_GLOBAL.to_utc(" +
                      "                           JobSumm.scheduled_time,"+
                      "                            JobSumm.timezone_region)"+
                      "    )*24*60*60) delay_seconds" +
                      "  ,(( DECODE ( JobSumm.end_time, NULL, MGMT_GLOBAL.sysdate_utc," +
                      " JobSumm.end_time )" +
                      "         -JobSumm.start_time)*24*60*60) " +
                      "  run_time_seconds" + 
                      "  ,JobSumm.status" +
                      "  ,JobSumm.status_detail" +
                      "  ,Job.schedule_id" +
                      "  ,JobSch.frequency_code" +
                      "  ,JobType.suspendable" +
                      "  ,JobType.editable" +
                      "  ,JobType.restartable"+
                      "  ,decode(JobSumm.retried,1,'true', 'false') as retried" +
                      "  ,MGMT_JOB_UI.uses_default_create_ui(Job.job_type) as use_default_create_ui" +
                      "  ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER"+
                      "  ,'FULL_JOB' ,Job.job_id ) "+
                      "  as has_full_job" +
                      "  ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER"+
                      "  ,'MANAGE_JOB' ,Job.job_id ) "+
                      "  as has_manage_job" +
                      "  ,MGMT_USER.has_priv(MGMT_USER.GET_CURRENT_EM_USER"+
                      "  ,'SUPER_USER')" +
                      "  as is_super_user" +
                      "  ,JobSumm.job_id" +
                      "  ,JobSumm.source_execution_id" +
                    "  ,jobType.JOB_TYPE_CATEGORY" +
                    "  ,Job.is_corrective_action" +
         "  , CorrAction.ca_reference_count" +
                    "  FROM MGMT_JOB Job " + 
                    "   ,MGMT_JOB_EXEC_SUMMARY JobSumm " + 
                    "   ,MGMT_JOB_SCHEDULE     JobSch " + 
                      "   ,MGMT_JOB_TYPE_INFO    JobType " +
                      "   ,MGMT_JOB_TYPE_MAX_VERSIONS MaxVersions " +
           "   ,MGMT_CORRECTIVE_ACTION  CorrAction " +
                      "  WHERE  JobSumm.job_id=Job.job_id" +   
                      "  AND Job.job_type    = MaxVersions.job_type" +
                      "  AND Job.job_type_major_version    = MaxVersions.major_version"+
                      "  AND JobType.job_type_id    = MaxVersions.job_type_id" + 
                      "  AND jobType.job_type_id NOT IN ( select job_type_id from " + 
                      "EM_JOB_TYPE_PROPERTIES " + 
                      " where property_name = 'JOB_TYPE_DISABLED' )" +
                      "  AND Job.schedule_id = JobSch.schedule_id (+)" + 
           "  AND Job.job_id = CorrAction.job_id (+)" + 
                      "  AND JobSumm.execution_id=HEXTORAW( ? ) " +
                      "  AND JobSumm.status NOT IN (17,19) ";
          

          if (m_log.isFinestEnabled()) {
              m_log.finest("execId >>>> " + execId +"SQL    >>>> "+sql );
          }
          stmt = (OraclePreparedStatement)connection.prepareStatement(sql);
          stmt.setString(1,execId);
          rs = (oracle.jdbc.OracleResultSet )stmt.executeQuery();

          // No row means the execution is unknown, has status 17 or 19, or its job type is
          // disabled; every field then keeps its default and m_doesJobExist stays false.
          if (rs == null || !rs.next()) return false;
          m_doesJobExist = true;
          int nameIndex = rs.findColumn("job_name");
          int typeIndex = rs.findColumn("job_type");
          int descIndex = rs.findColumn("job_description");
          int ownerIndex = rs.findColumn("job_owner");
          int isSystemJobIndex = rs.findColumn("system_job");
          int statusDetailIndex = rs.findColumn("status_detail");
          int schedIndex = rs.findColumn("scheduled_time");
          rs.findColumn("start_time");
          rs.findColumn("end_time");
          int regionIndex = rs.findColumn("timezone_region");
          int delayIndex = rs.findColumn("delay_seconds");
          rs.findColumn("run_time_seconds");
          int statusIndex = rs.findColumn("status");
          rs.findColumn("schedule_id");
          int freqIndex = rs.findColumn("frequency_code");
          rs.findColumn("source_execution_id");
          int jidIndex = rs.findColumn("job_id");
          int suspendIndex = rs.findColumn("suspendable");
          int editIndex = rs.findColumn("editable");
          int defUIIndex = rs.findColumn("use_default_create_ui");
          int fullIndex = rs.findColumn("has_full_job");
          int manageIndex = rs.findColumn("has_manage_job");
          int superIndex = rs.findColumn("is_super_user");
          int restartIndex = rs.findColumn("restartable");
          int retriedIndex = rs.findColumn("retried");
		  // multitask ui specific
          int jobCategoryIndex = rs.findColumn("JOB_TYPE_CATEGORY");
          int caIndex = rs.findColumn("is_corrective_action"); 
		  int caRefCountIndex = rs.findColumn("ca_reference_count");

          Locale locale = NLSUtil.getClientLocale(request);
          
          // The reference count is read only for corrective actions. For other jobs it stays at
          // -1.
          m_isCorrectiveAction = rs.getInt(caIndex) == 1;
		  if(m_isCorrectiveAction) {
			m_caReferenceCount = rs.getInt(caRefCountIndex);
		  }

          if (m_log.isFinestEnabled()) {
              m_log.finest("*** is corrective action ?: " + m_isCorrectiveAction + 
              "*** reference count : " + m_caReferenceCount);
          }
          
          m_name = rs.getString(nameIndex);

          if (m_log.isFinestEnabled()) {
              m_log.finest("*** Job Name: " + m_name);
          }
          
          // set job type information, ui-related
          m_type = rs.getString(typeIndex);
          m_jtbundle = JobUtil.getJobTypeResourceBundle(request,context,m_type);
          m_nlstype = JobUIUtil.getLocalizedJobTypeLabel(request, m_type );
          m_desc = rs.getString(descIndex);
          // The description is never null after this, so the page can print it directly.
          if (m_desc == null) m_desc="";
          m_owner = rs.getString(ownerIndex);
          m_system_job_flag =  rs.getInt(isSystemJobIndex);
          m_nFreq = rs.getInt(freqIndex);
          // The raw scheduled timestamp serves as the run identifier. m_schedTime holds its
          // formatted, localized text.
          m_runNumber = rs.getTimestamp(schedIndex);
          if (m_log.isFinestEnabled()) {
              m_log.finest("*** Job Run: " + m_runNumber);
          }
	    	
          m_schedTime = JobUtil.getFormattedReposDate(rs, schedIndex, regionIndex, request, locale);

          m_startDelay = rs.getLong(delayIndex);
          m_status = rs.getInt(statusIndex);
          m_statusDetail = rs.getInt(statusDetailIndex);
          m_nlsStatus = SchedulableEntity.getNLSStatus(request,m_status,m_statusDetail);
          if (m_log.isFinestEnabled()) {
              m_log.finest("*** job status: " + m_nlsStatus  + " = " + m_status);
          }
	         		
          m_jobId = rs.getString(jidIndex);	
                 
          //set whether or not this job is viewable in new Result UI
          if (JobUtil.isNavigateToNewResultsUi(m_type, request, connection)) {
              // The new-UI link attributes are set only when navigation to the new results UI
              // applies. Otherwise only the false flag is set.
              request.setAttribute("canViewNewUi", new Boolean(true));
              String execDestination = JobUtil.getExecutionDetailsAdfUrl(m_execId,request,context, true);
              String runDestination = JobUtil.getJobRunAdfUrl(m_execId,Status.BUCKET_FILTER_ALL.getCode(),request,context);
              request.setAttribute("newUiRunDest", runDestination);
              request.setAttribute("newUiExecDest",  execDestination);
              String label = m_bundle.getString("SWITCH_TO_NEW_UI");
              request.setAttribute("newUiLinkLabel", label); 
          } else {
              request.setAttribute("canViewNewUi", new Boolean(false));
          }
          
// system job flag is now not only true or false
//            System Job Flag (SJF) codes                   
//                         0 : Not System job                     
//                         1 : Internal system job 
//                         2 : System job (can be edited)              
//                          
// getDependents and other calls ui/jsps depend on this info         
          if (m_isCorrectiveAction || m_system_job_flag ==1)
          {
            if (m_isCorrectiveAction) 
            {
                request.setAttribute("jobOrCA", "jobIsCA");
            }
            // user should not do anything to a system job
            // only see it in the job activity list
            m_isSupported[ACTION_SUSPENDABLE] = false;
            m_isSupported[ACTION_RESTARTABLE] = false;
            m_isSupported[ACTION_CREATE_LIKE] = false;
            m_isSupported[ACTION_PARAMS_EDITABLE] = false;
            m_isSupported[ACTION_EDITABLE] = false;
            m_isSupported[ACTION_DELETABLE] = false;
            m_isSupported[ACTION_STOPPABLE] = false;

            if (m_system_job_flag ==1)
            {
              // System jobs should not be seen on the job activity list
              request.setAttribute("canShowViewButton", new Boolean(false));
              request.setAttribute("canResumeJob", new Boolean(false));
              request.setAttribute("canStopJob", new Boolean(false));
              request.setAttribute("canSuspendJob", new Boolean(false));
            }
          }
// if edit of system job is supported only allow suspend and set up some buttons 
          else if (m_system_job_flag == 2)
          {
            // Editable system jobs (flag 2) may only be suspended, and their page is marked as
            // showing system jobs.
            m_isSupported[ACTION_SUSPENDABLE] = true;
            m_isSupported[ACTION_RESTARTABLE] = false;
            m_isSupported[ACTION_CREATE_LIKE] = false;
            m_isSupported[ACTION_PARAMS_EDITABLE] = false;
            m_isSupported[ACTION_EDITABLE] = false;
            m_isSupported[ACTION_DELETABLE] = false;
            m_isSupported[ACTION_STOPPABLE] = false;
            request.setAttribute("canShowViewButton", new Boolean(false));
            request.setAttribute("canResumeJob", new Boolean(false));
            request.setAttribute("canStopJob", new Boolean(false));
            request.setAttribute("showSystemJobs", new Boolean(true));

          }
          else
          {
            // Ordinary jobs take suspend, restart and parameter editing from the job type. Edit,
            // delete and stop are always supported.
            m_isSupported[ACTION_SUSPENDABLE] = rs.getBoolean(suspendIndex);
            m_isSupported[ACTION_RESTARTABLE] = rs.getBoolean(restartIndex);
            // if the retried value is "true", set the retried flag true
            m_isAlreadyRetried = "true".equalsIgnoreCase(rs.getString(retriedIndex));
            int multitaskJob = rs.getInt(jobCategoryIndex);
            boolean isCreateLikeSupported = false;
            if (multitaskJob == 3) {
              isCreateLikeSupported = true;
            }
            // Create-like is offered when the type uses the default create UI and is editable.
            // Category 3 types are offered it regardless of those two flags.
            m_isSupported[ACTION_CREATE_LIKE] = (
                       rs.getBoolean(defUIIndex) &&
                      (rs.getBoolean(editIndex)) 
                      ) || isCreateLikeSupported;
            m_isSupported[ACTION_PARAMS_EDITABLE] = rs.getBoolean(editIndex);
            m_isSupported[ACTION_EDITABLE] = true;
            m_isSupported[ACTION_DELETABLE] = true;
            m_isSupported[ACTION_STOPPABLE] = true;
          }
          // Privileges are read in every branch, whatever the job kind.
          m_hasFullJob = rs.getBoolean(fullIndex);
          m_hasManageJob = rs.getBoolean(manageIndex);
          m_isSuperUser = rs.getBoolean(superIndex);
       }
       finally
       {
          JDBCUtil.close(stmt,rs);
       }

       return true;
    }
    /* load the common job status and, when stepsets are not shown,
     * the job parameters
     */
    public void init(HttpServletRequest request, ServletContext context, String execId) throws SQLException, ParseException
    {
        // Cleared first so a bean that is initialized again does not keep the previous rows.
        m_paramInfo.clear();
        
        ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(context,
                                                           ConnectionService.class.getName());
        Connection connection = null;
        try
        {
          connection = connSrv.getConnection(request);
            getCommonStatus(connection, request, context, execId);

            // getJobParams relies on m_jobId and m_type, which getCommonStatus sets. If no row was
            // found they are still null.
            if(!m_bShowStepsets) {
                getJobParams(connection,m_jobId,execId,m_paramInfo,request);
            }
          
        }
        finally
        {
          JDBCUtil.close(connection);
        }
    }

    //====================  returning returning private/protected variables

    public boolean getDoesJobExist()
    { return m_doesJobExist; }
    
    public void setDoesJobExist(boolean doesJobExist) {
      m_doesJobExist = doesJobExist;
    }
    
    public String getJobName()
    { return m_name; }
    
    public String getJobType()
    { return m_type; }    
    
    public String getExecutionId()
    { return m_execId; }

    public String getJobId()
    { return m_jobId; }

    public int getStatusDetail()
    { return m_statusDetail; }
    
    public int getFrequency()
    { return m_nFreq; }
    
    public int getStatus()
    { return m_status; }
    
    public Object getRunNumber()
    { return m_runNumber; }
    
    public String getScheduledTime()
    { return m_schedTime; }
    
    /**
     * this does not indicate whether the user has the appropriate role to
     * view the execution, for example, just that if the job were viewed
     * by an appropriate role, the action would be supported. This includes whether
     * the job type supports such activity.
     */
    public boolean isActionSupported(int whichAction)
    {
        // whichAction must be one of the ACTION_ constants, which are 0 to NUM_ACTIONS - 1.
        return m_isSupported[whichAction];
    }
    public boolean isActionAccessible(int whichAction)
    {
        // Accessibility depends only on privileges, not on job state. Create-like needs no
        // privilege.
        switch (whichAction)
        {
          case ACTION_SUSPENDABLE:
            return m_hasManageJob;

          case ACTION_RESTARTABLE:
            return m_hasManageJob;

          case ACTION_CREATE_LIKE:
            return true;

          case ACTION_PARAMS_EDITABLE:
            return m_hasFullJob;

          case ACTION_EDITABLE:
            return m_hasManageJob;

          case ACTION_DELETABLE:
            return m_hasFullJob;

          case ACTION_STOPPABLE:
            return m_hasManageJob;
          default:
            // Any index outside 0..6 is rejected here. isActionSupported indexes the array
            // directly and so throws ArrayIndexOutOfBoundsException for the same input.
            throw new 
               IndexOutOfBoundsException("whichAction out of range "+whichAction);
        }
    }
    public boolean isActionAllowed(int whichAction)
    {
        return isActionSupported(whichAction) && isActionAccessible(whichAction);
    }
    
    public boolean isActionAllowed(int whichAction, boolean onExecPage)
    { 
      // On the execution page, an execution that has already been retried allows no action at all,
      // even one that is otherwise supported and accessible.
      return isActionAllowed(whichAction) 
      && (!onExecPage || !m_isAlreadyRetried);
    }

    /**
     * Frequency codes of 0 or 1 count as non-repeating. A missing schedule reads as 0 through the
     * outer join.
     */
    public boolean isRepeating()
    { return getFrequency() > 1; }
    
    public String getOwner()
    { return m_owner; }
    
    
    public boolean hasFullAccess()
    { return m_hasFullJob; }

    public boolean isSuperUser()
    { return m_isSuperUser; }
    
    //------ DB RETRIEVAL ---------------------------------------

    /**
     * Get the job Parameters information from the data model
     * @param conn DB connection
     * @param jobId job id
     * @param exedId execution id
     * @param params list of job summary parms (<label,value> pairs )
     * to fill out
     * @param request servlet request
     */
    private void getJobParams(Connection conn,String jobId,String exedId,Vector params ,HttpServletRequest request)
    throws SQLException
    { OracleCallableStatement stmt=null;
      String sql = null;
      ResultSet rs = null;
      int maxDisplayLen = MAX_PARAM_LENGTH;  
            
      //Calculate the maximum display length here for each parameter
      if (!areParamsUnderGeneral()) {
          // The limit is 32 when parameters are shown under General and 4 * 32 = 128 when they are
          // shown in their own table.
          maxDisplayLen *= 4;
      }
    
      try
      {
        sql = "BEGIN MGMT_JOB_UI.get_visible_params(HEXTORAW(?), HEXTORAW(?), ?); END; ";
        stmt = (OracleCallableStatement) conn.prepareCall(sql);
        stmt.setString(1, jobId);
        stmt.setString(2, exedId);
        stmt.registerOutParameter(3, OracleTypes.CURSOR);
        stmt.execute();
        
        rs = (ResultSet) stmt.getCursor(3);
        int nameIndex = -1;
        int encryptedIndex = -1;
        int paramTypeIndex = -1;
        int scalarValueIndex = -1;
        int vectorValueIndex = -1;
        int largeValueIndex = -1;
        String name = null;
        String dest = null;
        boolean isEncrypted = false;
        int paramType = -1;
        String scalarValue = null;
        String largeValueId = null;
        String displayName = null;
        String displayValue = null;

        //flag to check if we are working on OSCommand
        boolean checkOSCommand = false;
        //flag to see if user command is found, used only when checkOSCommand is true
        boolean isUserCommandFound = false;

        if (!m_bShowStepsets && m_type != null)
          checkOSCommand = m_type.startsWith("OSCommand");            
                
        while (rs.next())
        {
          // Column positions are looked up once, on the first row, and reused after that. An empty
          // cursor never resolves them and leaves params untouched.
          if (nameIndex == -1)
          {
            nameIndex = rs.findColumn("parameter_name");
            encryptedIndex = rs.findColumn("encrypted");
            paramTypeIndex = rs.findColumn("parameter_type");
            scalarValueIndex = rs.findColumn("scalar_value");
            vectorValueIndex = rs.findColumn("vector_value");
            largeValueIndex = rs.findColumn("large_value");
          }

          name = rs.getString(nameIndex);
          isEncrypted = rs.getBoolean(encryptedIndex);
          paramType = rs.getInt(paramTypeIndex);
          scalarValue = rs.getString(scalarValueIndex);
          largeValueId = rs.getString(largeValueIndex);
              
          //If checkOSCommand is true
          if (checkOSCommand)
          {
            //if user_command is found
            if ("user_command".equals(name))
            {
              isUserCommandFound = true;
            }
            else if (isUserCommandFound && //if user_command is found and the parameter is args or command, continue
                    ("args".equals(name) || "command".equals(name)))
            {              
              continue;
            }
          }
              
          displayName =  JobUtil.getJobTypeString(m_jtbundle, m_type, name);
          // Encrypted values are masked before the type is checked, so no encrypted scalar, large
          // or vector value is ever shown.
          if (isEncrypted)
            displayValue = "******";
          // scalar parameter
          else if (paramType == 1)
          {
            if(scalarValue == null)
              scalarValue = "";
            else if (scalarValue.length() > maxDisplayLen + 1)
                scalarValue =  scalarValue.substring(0, maxDisplayLen) + "...";
                	           	
            displayValue = scalarValue; 
          }
          // large parameter
          else if (paramType == 2)
          {
            // A large parameter never shows its value inline. It shows a localized link label, and
            // the link target is built below from the same id.
            if(largeValueId == null)
              displayValue= "";
            else
              displayValue = m_bundle.getString("SHOW_LINK");
          }
          // vector parameter
          else if (paramType == 0)
          {
            ARRAY vectorParamsArray=((OracleResultSet) rs).getARRAY(vectorValueIndex);
            Object[] vectorParamObjs = (Object[])vectorParamsArray.getArray();
            StringBuffer s = new StringBuffer("");
            // Brackets are left off only when the vector holds at most one element and the
            // parameter name ends with "sername". Every other vector is shown as "[a, b]".
            boolean	useBrackets = (vectorParamObjs.length > 1) || !name.endsWith("sername");
            if (useBrackets)
              s.append("[");
            for(int i=0; i <vectorParamObjs.length; i++)
            {
              if (i != 0 )
                s.append(", ");
              s.append((String)vectorParamObjs[i]);
              // Appending stops as soon as the text passes maxDisplayLen + 1 characters, so a long
              // vector is never fully built. The length is checked again after the loop to cut it
              // down.
              if (s.length() > maxDisplayLen +1)
                break;
            }
            if (s.length() > maxDisplayLen +1)
            {
              // Cutting to maxDisplayLen and then adding "..." keeps the value at maxDisplayLen +
              // 3 characters before any closing bracket. With a limit of 32 that is 35, or 36 with
              // the bracket.
              s.setLength(maxDisplayLen);
              s.append("...");
            }
            if (useBrackets)
              s.append("]");
            displayValue = s.toString();
          }
            
          dest = null;
          // Only large parameters with an id get a destination. getRowData then renders them as a
          // link instead of styled text.
          if (paramType == 2 && largeValueId != null)
          {
              String destPage = ServletUtil.getServletContextPath(request,"jobs/largeParam");
              HashMap pageParam  = new HashMap();
                    
              pageParam.put("id",largeValueId);
              pageParam.put("name",displayName);                    
              dest = URLUtil.getURL(destPage,pageParam,null);

          }    
                              
          params.add(getRowData(displayName,displayValue,dest)); 
        }
      }
      finally
      { JDBCUtil.close(conn,stmt,rs);
      }
    }

    /**
     * tells JSP whether there are any job summary parameters to render
     * @return whether there are
     */
    public boolean getRenderParams()
    { return !m_paramInfo.isEmpty(); }

    /**
     * get Job Summary Parameter data by returning vector to be interpreted
     * by the servlet
     * @return vector of DictionaryData consisting of label,text pairs
     */
    public Vector getParamInfo()
    { return m_paramInfo; }

    /**
     * utility function for filling out a rowdata entry (acts like dictionary)
     */
    private static DictionaryData getRowData(String label, String value, String dest)
    {
        // A row is a label/text dictionary. It carries "dest" when it should render as a link;
        // otherwise it carries the "OraDataText" style.
        DictionaryData rowData = new DictionaryData();
        rowData.put("label", label);
        rowData.put("text",value);
        if(dest != null)
          rowData.put("dest",dest);
        else
          rowData.put("style", "OraDataText");
        return rowData;
    }        
    
}
