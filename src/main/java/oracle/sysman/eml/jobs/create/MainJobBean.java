/*
 * Loads a job's editing state from the repository into a set of page beans and later turns that
 * state back into job submissions, edits, library jobs and corrective actions. The flags bean is
 * built first and shared by the general, parameters and access beans, and its action string
 * decides how initialize() drives the single get_job_info call and which of its results are read.
 * A caller sets source ids, initial target, locale and any model corrective action before
 * initialize(), may then call changeTargetType() to rebuild the parameter and credential beans,
 * and finally calls one of the submit, edit or save methods. The submit, edit and save methods
 * validate first and return a list of messages or null; all except saveToMonitoringSettings commit
 * on success and force a rollback otherwise, while that one only caches a model in a map. Whether
 * old credential sets or credential usages apply is decided in initialize() and read back
 * everywhere through hasCredUsages().
 */
package oracle.sysman.eml.jobs.create;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.CLOB;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.access.EMAccessPageException;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.creds.CredException;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.job.model.RuntimeProperties;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.ui.JobSubmitDetails;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.job.ui.ParametersMetadata;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.metrics.target.CALargeParamIntgBean;
import oracle.sysman.eml.metrics.target.CorrectiveAction;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.resources.eml.jobs.JobsResourceMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * <p>Represents all the data necessary to create/edit/view a job. The data is kept
 * in sub-beans (general, parameters, credentials, schedule, access, notification
 * and flags).</p>
 * 
 * <p>Initialize() is the core method that gets all the initial data. Other methods here
 * as necessary</p>
 * 
 **/
public class MainJobBean
{
  private static final Logger s_log = Logger.getLogger(MainJobBean.class);

  private String m_username;             // The current user
  /**
   * Job type; sent to get_job_info only when no source job is set, and always overwritten by the
   * type the procedure returns.
   */
  private String m_type;
  private String m_initialTargetType;    // Used when a new job is launched for a given target
  private String m_initialTarget;
  private String m_initialMbrTargetType;
  /**
   * Set to the source job id for editJob and viewJob, and to the new id after a committed submit;
   * the user-CA edit path and editTargetCA send it as the job id.
   */
  private String m_jobID;
  private String m_execID;
  /**
   * Id of the job being edited, viewed or copied; if still null when initialize() runs, it is
   * filled from the procedure's out value, and the library save methods replace it with the id
   * they create.
   */
  private String m_sourceJobID;
  private String m_sourceExecID;
  /**
   * initialize() falls back to the current user when the procedure returns no owner; a model
   * corrective action replaces it with the model's owner.
   */
  private String m_sourceJobOwner = null;
  private String m_sourceJobName = null;
  /**
   * When set and no source job id is present, initialize() takes name, description, parameters and
   * credentials from this corrective action instead of from job cursors.
   */
  private CorrectiveAction m_modelCA;
  /**
   * Compared with the literal string "true" to grant the full user type on a model corrective
   * action the current user does not own.
   */
  private String m_msPriv;
  /**
   * These key-column, policy-type and context-column settings are passed unchanged to
   * ParametersBean.setTargetProperties when target properties are built.
   */
  private int m_msNumKeyColumns = 0;
  private String[] m_msKeyColumns = null;
  private int m_msPolicyType = 1;
  private String[] m_msViolCtxtColumns;
  private Locale m_locale;
  private String m_createURI;
  private boolean m_isJsp;
  /**
   * Read from get_job_info; false together with a createNew action makes gotoCustomUI() true,
   * which ends initialize() early.
   */
  private boolean m_usesDefaultUI;

  // constitutent beans
  private CredentialReferenceBean m_credentialReferenceBean; //EM credentials
  private GeneralBean m_generalBean;
  private ParametersBean m_parametersBean;
  /**
   * Old-style credential sets, used only when the job type defines no credential usages;
   * initialize() and changeTargetType() may replace it with a bean built from credential metadata.
   */
  private CredentialsBean m_credentialsBean;
  /**
   * Replaced by a bean built from the stored schedule when setJobData receives a non-null
   * schedule.
   */
  private ScheduleSegmentBean m_scheduleSegmentBean;
  private AccessPageBean m_accessBean;
  private JobCreateNotifBean m_jobCreateNotifBean;
  private FlagsBean m_flagsBean;

  /**
   * Owner used for saves and validation: the source job's owner for edit and view, the current
   * user for new and create-like actions.
   */
  private String m_jobOwner;
  private String m_createTextNlsId;
  private String m_createTextDefault;
  
  /**
   * When its job carries targets, they are sent to get_job_info and read back in place of the
   * initial target.
   */
  private JobSubmitDetails m_jobSubmitDetails; // can be null
  /**
   * Set by handleCredErrors when stored credentials could not all be resolved; cleared at the
   * start of every initialize().
   */
  private boolean m_hasCredResolveErrors = false;
  /**
   * Refreshed in initialize() from the submit-job permission check; it gates the full and super
   * user types granted on a model corrective action.
   */
  private boolean m_hasCreateJobPrivilege = true;
  /**
   * Schedule timezone captured before initialize() may clear an invalid one from the schedule
   * bean, so it keeps the stored value even after clearing.
   */
  private TimeZoneInfo m_editOpTimezone;

  /**
   * Builds every sub-bean up front; the flags bean must exist first because the parameters,
   * general and access beans take it in their constructors.
   */
  public MainJobBean(String username)
  {
    m_username = username;

    m_flagsBean = new FlagsBean();
    m_parametersBean = new ParametersBean(m_flagsBean);
    m_generalBean = new GeneralBean(m_flagsBean);
    
    // The parameters context observes the general bean
    m_generalBean.addObserver(m_parametersBean.getParametersContext());

    m_credentialsBean = new CredentialsBean();
    m_credentialReferenceBean = new CredentialReferenceBean();
    m_scheduleSegmentBean = new ScheduleSegmentBean();

    m_accessBean = new AccessPageBean(m_flagsBean,m_username);

    m_jobCreateNotifBean = new JobCreateNotifBean();
  }

  /**
   * @param stmt
   * @param index
   * @return
   * @throws SQLException
   */
  private static oracle.sysman.emSDK.job.dtd.Parameter[] extractParams(OracleCallableStatement stmt, int index) throws SQLException
  {
    // Each array element is a STRUCT whose attributes are name, a numeric kind, a scalar value and
    // a nested string array, and the kind picks which value is read: kind 1 gives Parameter(name,
    // attr[2]), kind 0 copies attr[3] into a String[], kind 2 gives a parameter with no value. A
    // kind outside 0 to 2 leaves a null slot, which setJobData later skips.
    ARRAY array = (ARRAY) stmt.getARRAY(index);
    Object[] paramArray = (Object[]) array.getArray();

    oracle.sysman.emSDK.job.dtd.Parameter[] p;
    p = new oracle.sysman.emSDK.job.dtd.Parameter[paramArray.length];
    for (int i = 0; i < p.length; ++i)
    {
      STRUCT struct = (STRUCT) paramArray[i];
      Object[] fields = struct.getAttributes();
      String paramName = (String) (fields[0]);
      BigDecimal bd = (BigDecimal) fields[1];
      int paramType = bd.intValue();

      // If the scalar parameter.
      if (paramType == 1)
      {
        String scalarValue = (String) fields[2];
        p[i] = new oracle.sysman.emSDK.job.dtd.Parameter(paramName, scalarValue);
      }

      // If the vector parameter.
      else if (paramType == 0)
      {
        ARRAY vectorParamsArray = (ARRAY) fields[3];
        Object[] vectorParamObjs = (Object[]) vectorParamsArray.getArray();
        String[] vectorParams = new String[vectorParamObjs.length];
        for (int j = 0; j < vectorParamObjs.length; ++j)
        {
          vectorParams[j] = (String) vectorParamObjs[j];
        }
        p[i] = new oracle.sysman.emSDK.job.dtd.Parameter(paramName, vectorParams);
      }

      // If the empty parameter. 
      else if (paramType == 2)
      {
        p[i] = new oracle.sysman.emSDK.job.dtd.Parameter(paramName);
      }
    }
    return (p);
  } // End method extractParams

  /**
   * Contains the logic to initialize this bean by reading critical data (jobtype, default
   * targets (for new only), user type, job metadata (if viewpage)). After this call, there be 
   * enough data for this bean to determine on which page to land on.
   * 
   * @param conn, the connection
   */
  public List initialize(Connection conn)
  {
    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.initialize: enter");
    }

    // Stays null on success; otherwise holds messages. A null return also happens early when the
    // custom UI is to be used, so callers check gotoCustomUI() as well.
    List errors = null;
    // Reset so a repeated initialize() does not keep a resolve-error flag from an earlier load.
    m_hasCredResolveErrors = false;
    String action = m_flagsBean.getAction();

    OracleCallableStatement stmt = null;
    ResultSet initialTargetRs = null;
    ResultSet prepopulateTargetsRs = null;
    ResultSet targetsRs = null;
    ResultSet credsRs = null;
    OracleResultSet credsDataRs = null;
    ResultSet accessRs = null;

    // Targets carried by the submit details, when there are any, are sent to the procedure as
    // name/type pairs in parameter 39, and the cursor returned for them is read instead of the
    // initial-target cursor.
    boolean prepopulateTgtsFlag = false;
    List<Target> prepopulateTgts = null;
    if ((getJobSubmitDetails() != null) && (getJobSubmitDetails().getJob() != null)
        && (getJobSubmitDetails().getJob().getTargetsList().size() > 0))
    {
      prepopulateTgtsFlag = true;
      prepopulateTgts = getJobSubmitDetails().getJob().getTargetsList();
    }
    // Left null when there are no prepopulated targets; the array built from it is still bound to
    // parameter 39.
    Object [][] prepopulateTgtsArray = (Object [][]) null;
    if (prepopulateTgtsFlag)
    {
      // Each row holds {name, type}; two targets, for example, give a 2 by 2 array.
      prepopulateTgtsArray = new Object[prepopulateTgts.size()][2];
      for (int i = 0; i < prepopulateTgts.size(); i++)
      {
        prepopulateTgtsArray[i][0] = prepopulateTgts.get(i).getName();
        prepopulateTgtsArray[i][1] = prepopulateTgts.get(i).getType();
      }
    }

    try
    {
      // One procedure call returns all initial data through 48 positional parameters: 1 and 3 are
      // in/out, 2, 4 to 7 and 39 are inputs, and every other index is an output read by number
      // below, so the binding order here must match the procedure.
      stmt = (OracleCallableStatement) conn
          .prepareCall("BEGIN MGMT_JOB_UI.get_job_info(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;");

      stmt.registerOutParameter(1, Types.VARCHAR);

      // With a source job a blank is sent, and the job's real type is read back from parameter 1
      // after execution.
      if (m_sourceJobID == null)
      {
        stmt.setString(1, m_type);
      }
      else
      {
        stmt.setString(1, " "); // m_type is not needed when we have a m_sourceJobID
      }

      // The action becomes a code from 1 to 5 for parameter 2; an unknown action returns one error
      // message before the statement runs, and the finally block still closes the prepared
      // statement.
      if ("createNew".equals(action))
      {
        stmt.setInt(2, 1);
      }
      else if ("editJob".equals(action))
      {
        stmt.setInt(2, 2);
      }
      else if (JobUtil.isCreateLikeAction(action))
      {
        stmt.setInt(2, 3);
      }
      else if ("viewJob".equals(action))
      {
        stmt.setInt(2, 4);
      }
      else if ("createNextVersion".equals(action))
      {
        stmt.setInt(2, 5);
      }
      else
      {
        if (errors == null)
        {
          errors = new ArrayList();
        }
        errors.add(new String("Invalid action:" + action));
        return (errors);
      }

      stmt.registerOutParameter(3, Types.VARCHAR);
      // Parameter 3 is bound as input only when a source job exists; otherwise it is output only
      // and supplies the job id afterwards.
      if (m_sourceJobID != null)
      {
        stmt.setString(3, m_sourceJobID);
      }

      stmt.setString(4, m_sourceExecID);
      stmt.setString(5, m_initialTargetType);
      stmt.setString(6, m_initialTarget);
      stmt.setString(7, m_initialMbrTargetType);

      stmt.registerOutParameter(8, Types.VARCHAR);
      stmt.registerOutParameter(9, Types.VARCHAR);
      stmt.registerOutParameter(10, Types.VARCHAR);
      stmt.registerOutParameter(11, OracleTypes.CURSOR);
      stmt.registerOutParameter(12, OracleTypes.CURSOR);
      stmt.registerOutParameter(13, OracleTypes.ARRAY, "MGMT_JOB_PARAM_LIST");
      stmt.registerOutParameter(14, OracleTypes.CURSOR);
      stmt.registerOutParameter(15, OracleTypes.STRUCT, "MGMT_JOB_SCHEDULE_RECORD");
      stmt.registerOutParameter(16, OracleTypes.CURSOR);
      stmt.registerOutParameter(17, Types.NUMERIC);
      stmt.registerOutParameter(18, Types.NUMERIC);
      stmt.registerOutParameter(19, OracleTypes.STRUCT, "MGMT_JOB_PARAMETER_METADATA");
      stmt.registerOutParameter(20, OracleTypes.STRUCT, "MGMT_JOB_CREDENTIAL_RECORD");
      stmt.registerOutParameter(21, OracleTypes.ARRAY, "MGMT_TARGET_TYPE_PROP_ARRAY");
      stmt.registerOutParameter(22, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(23, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(24, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(25, Types.NUMERIC);
      stmt.registerOutParameter(26, Types.NUMERIC);
      stmt.registerOutParameter(27, Types.NUMERIC);
      stmt.registerOutParameter(28, Types.VARCHAR);
      stmt.registerOutParameter(29, Types.VARCHAR);
      stmt.registerOutParameter(30, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(31, Types.VARCHAR);
      stmt.registerOutParameter(32, Types.VARCHAR);
      stmt.registerOutParameter(33, Types.VARCHAR);
      stmt.registerOutParameter(34, Types.VARCHAR);
      stmt.registerOutParameter(35, OracleTypes.STRUCT, "MGMT_JOB_NOTIF_EMAIL_SCH_INFO");
      stmt.registerOutParameter(36, Types.NUMERIC);
      stmt.registerOutParameter(37, Types.NUMERIC);
      stmt.registerOutParameter(38, Types.NUMERIC);

      // Wraps the prepopulated target pairs in the MGMT_TARGET_ARRAY type looked up on this
      // connection; with no prepopulated targets the element array is null.
      ArrayDescriptor nvpairDesc = ArrayDescriptor.createDescriptor("MGMT_TARGET_ARRAY", conn);

      ARRAY prepopTgtsArray = new ARRAY(nvpairDesc, conn, prepopulateTgtsArray);
      stmt.setARRAY(39, prepopTgtsArray);

      stmt.registerOutParameter(40, OracleTypes.CURSOR);
      stmt.registerOutParameter(41, OracleTypes.CURSOR);
      stmt.registerOutParameter(42, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(43, Types.NUMERIC);
      stmt.registerOutParameter(44, Types.NUMERIC);
      stmt.registerOutParameter(45, Types.NUMERIC);
      stmt.registerOutParameter(46, Types.VARCHAR);
      stmt.registerOutParameter(47, Types.NUMERIC);
      stmt.registerOutParameter(48, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

      if (s_log.isFinestEnabled())
      {
        s_log.finest("Calling MGMT_JOB_UI.get_job_info");
        s_log.finest("Job Type: " + m_type);
        s_log.finest("Job id: " + m_sourceJobID);
        s_log.finest("Action: " + action);
      }

      stmt.execute();

      if (s_log.isFinestEnabled())
      {
        s_log.finest("MGMT_JOB_UI.get_job_info executed without exception");
      }

      /////////////////////////////
      // Read foundation data first
      /////////////////////////////

      m_type = stmt.getString(1);
      // The job id the procedure resolved is adopted only when the caller gave none, so an
      // explicit source id is kept.
      if (m_sourceJobID == null)
      {
        m_sourceJobID = stmt.getString(3);
      }
      // These values are read before the custom-UI check, so getCreateURI() and isJsp() hold valid
      // values even when initialize() returns early.
      m_usesDefaultUI = stmt.getBoolean(27);
      m_createURI = stmt.getString(28);
      m_isJsp = (stmt.getInt(29) == 1);

      // For a new job of a type with its own UI, stop here and return null; none of the sub-beans
      // are filled.
      if (gotoCustomUI())
      {
        return null;
      }

      if (!LangUtil.isEmpty(m_sourceJobID))
      {
        m_sourceJobName = stmt.getString(8);
      }
      ResourceBundle jobsRB = getDefaultRB();

      // A reference id marks a corrective action being edited as a reference CA
      String refId = stmt.getString(46);
      // Only an edit of a corrective action is marked as a reference CA; other actions ignore the
      // id.
      if (!LangUtil.isEmpty(refId))
      {
        if (m_flagsBean.isCorrectiveAction() && "editJob".equals(action))
        {
          m_flagsBean.setReferenceCA(true);
        }
      }
      
      String[] jobTargetTypes = JobUtil.extractStringArray(stmt, 30);
      String[] clusterTargetTypes = JobUtil.extractStringArray(stmt, 23);
      String[] groupTargetTypes = JobUtil.extractStringArray(stmt, 24);
      String defaultTargetType = stmt.getString(31);
      m_createTextNlsId = stmt.getString(32);
      m_createTextDefault = stmt.getString(33);
      boolean cansubmitToGroup = stmt.getBoolean(26);
      // No owner comes back for a new job, so the current user is used.
      m_sourceJobOwner = stmt.getString(9);
      if (m_sourceJobOwner == null)
      {
        m_sourceJobOwner = m_username;
      }

      // Edit and view keep the source owner; a createLike of another user's job, for example,
      // makes the current user the new job's owner.
      if ((m_sourceJobID != null) && (!JobUtil.isCreateLikeAction(action)))
      {
        m_jobOwner = m_sourceJobOwner;
      }
      else
      {
        m_jobOwner = m_username;
      }

      // Read the initial and the prepopulated targets
      initialTargetRs = stmt.getCursor(11);
      // Both target cursors are fetched here and closed in the finally block, but only one of them
      // is read into the general bean, chosen by prepopulateTgtsFlag.
      prepopulateTargetsRs = stmt.getCursor(40);

      String version = stmt.getString(43);
      m_generalBean.setVersion(version);

      int is_jt_restartable = stmt.getInt(47);
      // Only a value of exactly 1 marks the job type retryable; SQL NULL is read as 0 and clears
      // it.
      m_generalBean.setIsJobTypeRetryable((1 == is_jt_restartable) ? true : false);

      // Runtime properties are read into the general bean
      ARRAY array = (ARRAY) stmt.getARRAY(48);
      RuntimeProperties props = RepositorySerializer.extractRuntimeProps(array);
      m_generalBean.updateFromRuntimeProperties(props);
      
      // Init general bean with job type and target type data
      m_generalBean.setType(m_type);
      m_generalBean.setTargetTypes(jobTargetTypes);
      m_generalBean.setSelectedTargetType(defaultTargetType);
      m_generalBean.setClusterTargetTypes(clusterTargetTypes);
      m_generalBean.setGroupTargetTypes(groupTargetTypes);
      m_generalBean.setCanSubmitToGroup(cansubmitToGroup);

      // Prepopulated targets take precedence over the initial target; for an existing job,
      // setJobData later replaces them again with the job's own targets when that cursor has rows.
      if (prepopulateTgtsFlag)
      {
        initializeTargets(prepopulateTargetsRs);
      }
      else
      {
        initializeTargets(initialTargetRs);
      }

      // Library corrective actions also read their event classes and published flag; the full
      // event-class map first gains a none entry, then the general bean matches the stored classes
      // against it.
      if (getFlagsBean().isLibraryCA())
      {
        // Event classes of a library CA are kept on the general bean
        String[] eventClasses = JobUtil.extractStringArray(stmt, 42);
        Map<String, String> eventMap = JobUtil.getAllCAEventClasses(m_locale);
        JobUtil.appendNoneEventClass(eventMap, m_locale);
        m_generalBean.initializeEventClasses(eventClasses, eventMap);
        
        // Published is true only when parameter 44 is exactly 1.
        int published = stmt.getInt(44);
        m_flagsBean.setPublished((published == 1));
      }
      
      // Parameter metadata and target properties are built for the default target type, using the
      // event classes already selected on the general bean.
      STRUCT parameterStruct = stmt.getSTRUCT(19);
      ARRAY targetPropArray = stmt.getARRAY(21);
      initializeParametersBean(parameterStruct, targetPropArray, m_parametersBean, m_type,
          defaultTargetType, m_generalBean.getSelectedEventClasses());

      // Check if EM Credentials has to be used for this job.
      try
      {
        // Whether usage definitions exist for the job type decides, until the next initialize(),
        // whether old credential sets or credential usages are used; hasCredUsages() reads the
        // flag set in this block.
        JobManager jm = JobManager.instance();
        List<CredentialUsageDef> credList = jm.getCredentialUsageDefs(conn, m_type);
        // Use old credentials if usages are not defined
        if (credList.isEmpty())
        {
          m_flagsBean.setUsingCredUsages(false);

          // The credential metadata struct may be null; then the existing credentials bean is kept
          // and only its owner and target type are set.
          STRUCT credMetadataStruct = stmt.getSTRUCT(20);

          if (credMetadataStruct != null)
          {
            m_credentialsBean = CredentialsBean.extractRow(credMetadataStruct);
          }
          m_credentialsBean.setJobOwner(getJobOwner());
          m_credentialsBean.setTargetType(defaultTargetType);
        }
        // Use credential usages
        else
        {
          m_flagsBean.setUsingCredUsages(true);
          // A fresh reference bean discards any state from an earlier load; template and user
          // corrective actions are limited to preferred credentials.
          m_credentialReferenceBean = new CredentialReferenceBean();

          // Use only Preferred Credentials for template and user CAs
          if ("msTemplateCA".equals(m_flagsBean.getCtxType())
              || "userCA".equals(m_flagsBean.getCtxType()))
          {
             m_credentialReferenceBean.initialize(credList,
                 m_generalBean.getSelectedTargetType(),
                 CredentialReferenceBean.CredTypesShown.PREF_CREDS_ONLY, m_locale);
          }
          else
          {
              m_credentialReferenceBean.initialize(credList,
                 m_generalBean.getSelectedTargetType(),
                 CredentialReferenceBean.CredTypesShown.ALL_CREDS, m_locale);
          }
      }
      } catch (SQLException e) {
        // A failure while setting up credentials is recorded but does not stop initialization; the
        // remaining job data is still read.
        errors = logAndAddError(errors, e);
      } catch (CredentialException e) {
        errors = logAndAddError(errors, e);
      }

      // The current user counts as a super user only on an exact, case-sensitive match in the
      // returned list; a null list means no super users.
      String superUsers[] = JobUtil.extractStringArray(stmt, 22);
      boolean isSuperUser = false;
      if (superUsers != null)
      {
        for (int i = 0; i < superUsers.length; i++)
        {
          if (superUsers[i].equals(m_username))
          {
            isSuperUser = true;
            break;
          }
        }
      }

      JobUtil.extractStringArray(stmt, 23);
      JobUtil.extractStringArray(stmt, 24);

      // New jobs that are not library corrective actions start with an access list of the super
      // administrators; existing jobs get theirs from the access cursor in setJobData.
      if ((m_sourceJobID == null) && (!m_flagsBean.isLibraryCA()))
      {
        Map accessRows = m_accessBean.getSuperAdministrators(superUsers, m_username);
        m_accessBean.setAccessRows(accessRows);
      }

      // Every user starts as owner; for existing jobs and model corrective actions the user type
      // is recomputed below.
      boolean jobTypeEditable = stmt.getBoolean(25);
      m_flagsBean.setCanEdit(jobTypeEditable);
      m_flagsBean.setDefaultUI(m_usesDefaultUI);
      m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_OWNER);

      //////////////////////////////////////////////////////
      // Run validations to see if the job can even be shown
      //////////////////////////////////////////////////////

      if (JobUtil.isCreateLikeAction(action) && (!jobTypeEditable || !m_usesDefaultUI))
      {
        // Create-like actions on a job type that cannot be edited or has its own UI stop here with
        // a message, createLike getting a different one from the other create-like actions; both
        // return before the submit permission is checked.
        if (errors == null)
        {
          errors = new ArrayList();
        }
        if ("createLike".equals(action))
        {
          errors.add(jobsRB.getString("CREATE_LIKE_UNSUPPORTED_ERROR"));
          return errors;
        }
        else
        {
          errors.add(jobsRB.getString("CREATE_COPY_LIB_UNSUPPORTED_ERROR"));

          return errors;
        }
      }

      // Check if user has SUBMIT_JOB privilege
      m_hasCreateJobPrivilege = JobUtil.hasSubmitJobPermission();
      
      //////////////////////////////////////////////////
      // The job is to be shown, initialize basic beans
      //////////////////////////////////////////////////

      boolean editableByCurrentUser = stmt.getBoolean(17);

      // If the job is not a new job, then there is some readings to do
      if (m_sourceJobID != null)
      {
        // Stays null for template corrective actions, whose stored credentials are not read.
        CredentialData credData = null;
        m_sourceJobName = stmt.getString(8);
        // submitLibraryJob takes the name from parameter 34, copyToLibrary and createLike start
        // with an empty name for the user to fill, and every other action keeps the source job's
        // name.
        if ("submitLibraryJob".equals(action))
        {
          m_generalBean.setName(stmt.getString(34));
        }
        else if ("copyToLibrary".equals(action) || "createLike".equals(action))
        {
          // clear out the name, let it be set by the user
          m_generalBean.setName("");
        }
        else
        {
          m_generalBean.setName(m_sourceJobName);
        }

        m_generalBean.setDescription(stmt.getString(10));

        // These cursors stay open until the finally block; setJobData reads them before then.
        targetsRs = stmt.getCursor(12);

        Parameter[] params = extractParams(stmt, 13);

        // Read job credentials
        credsRs = stmt.getCursor(14);
        credsDataRs = (OracleResultSet) stmt.getCursor(41);
        // For template corrective actions both credential cursors are closed and set to null, so
        // setJobCredRecordData sees no stored rows and no credential data is extracted.
        if("msTemplateCA".equals(m_flagsBean.getCtxType()))
        {
        	// Dont read old job credentials for template CA
        	JDBCUtil.close(credsRs);
        	JDBCUtil.close(credsDataRs);
        	credsRs = null;
        	credsDataRs = null;
        }
        
        if (credsDataRs != null)
        {
          List<EMCredentialException> exceptions = new ArrayList<EMCredentialException>();
          // Resolution failures are collected rather than thrown; handleCredErrors only records
          // whether any occurred.
          credData = CredentialUtil.extractCredentialData(credsDataRs, exceptions);
          handleCredErrors(exceptions);
        }

        Schedule s = JobEngine.extractSchedule(stmt, 15);
        accessRs = stmt.getCursor(16);

        // Set the usertype
        m_flagsBean.setUserType(conn, m_sourceJobOwner, m_username, editableByCurrentUser,
            isSuperUser);

        // Job id is needed for all save methods
        if ("editJob".equals(action) || "viewJob".equals(action))
        {
          // Only edit and view keep the source id as the job id; copies and library submissions
          // receive a new id when saved.
          m_jobID = m_sourceJobID;
        }

        if (!JobUtil.isCreateLikeAction(action))
        {
          // Set the expired flag
          if ("TypeCA".equals(m_flagsBean.getType()))
          {
            // Jobs of type TypeCA are never treated as expired; other jobs take the flag from
            // parameter 18.
            m_flagsBean.setExpired(false);
          }
          else
          {
            m_flagsBean.setExpired(stmt.getBoolean(18));
          }

           // Reassigned: false for all states, except 'Reassigned'
           int jobStatus = stmt.getInt(36);
           m_flagsBean.setReassigned((3 == jobStatus) ? true : false);

           // A reassigned job in credentials page mode 2 is marked as changed
           if (m_flagsBean.isReassigned())
           {
             // Marking flag 16 changed makes doEdit() true and makes editNormalJob resend the
             // parameters and, for old-style credentials, the overridden credentials, even if the
             // user changes nothing else.
             if (2 == DisplayFlags.getDisplayFlags(m_flagsBean).getCredsPageMode())
             {
               m_flagsBean.change(16);
             }
           }
        }
        else
        {
          // Create-like copies start neither expired nor reassigned, whatever the source job's
          // state.
          m_flagsBean.setExpired(false);
          m_flagsBean.setReassigned(false);
        }

        // A value of 1 sets the library context and any other value the active context; new,
        // create-like and TypeCA jobs keep the context type they already have.
        int ctxType = stmt.getInt(37);

        if (
            !"createNew".equals(action) && 
            !JobUtil.isCreateLikeAction(action) && 
            !m_flagsBean.getType().equals("TypeCA"))
        {
          if (ctxType == 1)
          {
            m_flagsBean.setCtxType("ctxLibrary");
          }
          else
          {
            m_flagsBean.setCtxType("ctxActive");
          }
        }

        int viewOnTargets = stmt.getInt(38);
        m_flagsBean.setViewOnTargets((viewOnTargets == 1));

        // Old credential records come from the cursor for existing jobs, so no JobCredRecord array
        // is passed.
        setJobData(conn, targetsRs, credsRs, null, credData, accessRs, params, s, isSuperUser);

      } // End if (m_sourceJobID != null)
      else if (m_modelCA != null)
      {
        // A model corrective action without a source job supplies name, description, parameters
        // and credentials directly, with no job cursors involved.
        m_generalBean.setName(m_modelCA.getName());
        m_generalBean.setDescription(m_modelCA.getDescription());

        Parameter[] params = m_modelCA.getParameters();
        JobCredRecord[] credArray = m_modelCA.getOverriddenCreds();
        List<EMCredentialException> credExceptions = new ArrayList<EMCredentialException>();
        CredentialData credData = m_modelCA.getJobCredentials(
            EMSecurityContext.getSecurityContext(), credExceptions);
        handleCredErrors(credExceptions);

        // The model's owner becomes the source owner; the user type is then chosen as owner first,
        // then the privilege string, then super user, and non-owners given full or super rights
        // get no credentials copied from the model.
        m_sourceJobOwner = m_modelCA.getOwner();

        // Set the usertype
        if (m_modelCA.getOwner().equals(m_username)) {
          m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_OWNER);
        }
        else if ("true".equals(m_msPriv)  && m_hasCreateJobPrivilege)
        {
          m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_FULL);
          // Do not use the credentials of the model
          credArray = null;
          credData = null;
        }
        else if (isSuperUser && m_hasCreateJobPrivilege)
        {
          m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_SUPER);
          // Do not use the credentials of the model
          credArray = null;
          credData = null;
        }
        else {
          m_flagsBean.setUserType(FlagsBean.UserType.USER_TYPE_VIEW);
        }
        // A large-parameter integration bean on the model replaces the parameters bean filled
        // earlier in this call, including its metadata and target properties.
        if ((m_modelCA.getCALargeParamIntgBean() != null) &&
             (m_modelCA.getCALargeParamIntgBean().getParametersBean() != null)) {
           m_parametersBean = m_modelCA.getCALargeParamIntgBean().getParametersBean();
        }

        // The model's credential array is passed in place of a cursor; setJobCredRecordData reads
        // it only because the cursor argument is null.
        setJobData(conn, null, null, credArray, credData, null, params,
            null, isSuperUser);
      }

      // Notification settings are read on every path that reaches this point, including new jobs.
      m_jobCreateNotifBean = JobCreateNotifBean.fromStruct(stmt.getSTRUCT(35), getUsername(), getJobOwner());
      
      // Timezone choices offered on the schedule page: a fixed entry when targets are required,
      // plus the schedule's current timezone under the conditions below.
      List tzList = new ArrayList();
      if (m_generalBean.getTargetsAreRequired())
      {
        tzList.add(new TimeZoneInfo(2, 1));
      }

      // Keep the timezone of the schedule for editable operations
      TimeZoneInfo selectedTz = m_scheduleSegmentBean.getSelectedTimezone();
      m_editOpTimezone = selectedTz;
      
      // If timezone is invalid please set it upto 'None'
      if (JobUtil.isInvalidTimezone(m_scheduleSegmentBean, selectedTz, m_flagsBean) &&
          ((2 == DisplayFlags.getDisplayFlags(m_flagsBean).getSchedulePageMode())))
      {
        // An invalid timezone in a schedule that is not read-only (page mode 2) is cleared and
        // flag 32 marked changed, so editNormalJob resends the schedule; m_editOpTimezone still
        // holds the old value.
        m_flagsBean.change(32);
        m_scheduleSegmentBean.setSelectedTimezone(null);
      }
      else if ((selectedTz != null) && 
          ((selectedTz.getTimezoneType() != 1) || 
           (!m_flagsBean.isDefaultUI()) || 
            (1 == DisplayFlags.getDisplayFlags(m_flagsBean).getSchedulePageMode())))
      {
        // Otherwise the current timezone is offered when its type is not 1, when the job uses a
        // custom UI, or when the schedule is read-only (page mode 1).
        tzList.add(selectedTz);
      }
      
      if (tzList.size() > 0)
      {
        TimeZoneInfo[] tzInfo = new TimeZoneInfo[tzList.size()];
        tzInfo = (TimeZoneInfo[]) tzList.toArray(tzInfo);

        m_scheduleSegmentBean.setTimezoneList(tzInfo);
      }
    }

    catch (SQLException e)
    {
      // An SQL failure ends initialization with whatever beans were already filled; the caller
      // sees only the error list.
      errors = logAndAddError(errors, e);
    }
    catch (CredentialException e)
    {
      errors = logAndAddError(errors, e);
    }
    catch (EMCredentialException e)
    {
      errors = logAndAddError(errors, e);
    }
    finally
    {
      // Close all locally opened resources
      JDBCUtil.close(initialTargetRs);
      JDBCUtil.close(prepopulateTargetsRs);
      JDBCUtil.close(targetsRs);
      JDBCUtil.close(accessRs);
      JDBCUtil.close(credsRs);
      JDBCUtil.close(credsDataRs);
      JDBCUtil.close(stmt);
    }

    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.initialize: exit");
    }

    return (errors);
  } // End method initialize

  /**
   * Applies old-style credential data: resolves each credential source's set name from the
   * parameters, removes the parameters that only carry credential data from parametersList, and
   * records overridden credentials from the cursor or the JobCredRecord array. The params array is
   * only read; removals happen on parametersList, which setJobData later hands to the parameters
   * bean.
   */
  private void setJobCredRecordData(ResultSet credsRs, JobCredRecord[] credArray, 
      oracle.sysman.emSDK.job.dtd.Parameter[] params, List parametersList) throws SQLException
  {
    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.setJobCredRecordData: enter");
    }

    ///////////////////////////////////////////////////////////////
    // Now create the cred entries. If overridden credentials are
    // found, then set them. Otherwise treat it as a preferred
    // creds job.
    ///////////////////////////////////////////////////////////////

    m_credentialsBean.setPreferredFlag(1);
    
    // Old credential records are not used with credential usages
    if (hasCredUsages())
    {
      // With credential usages the method returns with the preferred flag at 1 and parametersList
      // unchanged, including any credential-set parameters.
      if (s_log.isLoggable(Level.INFO))
      {
        String errMsg = "MainJobBean :: setJobCredRecordData ::" +
           " [Job :" + m_sourceJobName + " ID : " + m_sourceJobID +
           "] Both credential usages and job cred records data detected." +
           " Not setting old credentials data. Bailing.";
        s_log.info(errMsg);
      }
      
      return;
    }

    CredentialSource[] credSrcArr = m_credentialsBean.getCredentialSourceList();
    if (credSrcArr != null)
    {
      for (int i = 0; i < credSrcArr.length; i++)
      {
        // A source whose set name comes from a parameter takes the preferred set name from that
        // parameter's scalar value; a variable X with a parameter X = "setA" gives "setA".
        // Otherwise the variable itself is the set name.
        if (credSrcArr[i].m_bNameVar)
        {
          // Only the first parameter with a matching name is used; null slots from extractParams
          // are skipped.
          for (int j = 0; j < params.length; j++)
          {
            if (params[j] != null)
            {
              if (params[j].getName().equals(credSrcArr[i].m_csNameVar))
              {
                credSrcArr[i].m_prefSetName = params[j].getScalarValue();
                break;
              }
            }
          }

          // Need to remove the Cred set Name parameter here
          String paramName = credSrcArr[i].m_csNameVar;
          // Each loop removes only the first entry with the given name, and the break keeps the
          // index-based loop from skipping the entry that shifts into the removed slot.
          for (int k = 0; k < parametersList.size(); k++)
          {
            if (paramName != null)
            {
              if (paramName.equals(((oracle.sysman.emSDK.job.dtd.Parameter) parametersList.get(k))
                  .getName()))
              {
                parametersList.remove(k);
                break;
              }
            }
          }

          // Also need to remove the CredSetColumn Parameter here
          String credColParam = credSrcArr[i].m_credColumnParam;
          for (int k = 0; k < parametersList.size(); k++) 
          {
            if (credColParam != null)
            {
              if (credColParam.equals(((oracle.sysman.emSDK.job.dtd.Parameter) parametersList.get(k))
                  .getName()))
              {
                parametersList.remove(k);
                break;
              }
            }
          }

          // The target-type parameter is removed only for sources flagged as having a target-type
          // variable.
          if(credSrcArr[i].m_bTargetTypeVar)
          {
            // Need to remove the target type parameter here
            String targetTypeVar = credSrcArr[i].m_csTargetTypeVar;
            for (int k = 0; k < parametersList.size(); k++)
            {
              if (targetTypeVar != null)
              {
                if (targetTypeVar.equals(((oracle.sysman.emSDK.job.dtd.Parameter) parametersList.get(k))
                    .getName()))
                {
                  parametersList.remove(k);
                  break;
                }
              }
            }
            
          }
        }
        else
        {
          credSrcArr[i].m_prefSetName = credSrcArr[i].m_csNameVar;
        }
      }
    }

    // If overridden credenatials exist, they are set
    if (m_flagsBean.isCredsCopied()
        && !m_flagsBean.dropCACredentials())
    {
      // isPreferred stays true unless at least one overridden row is found; an empty cursor, for
      // example, leaves the preferred flag at 1.
      boolean isPreferred = true;
      if (credsRs != null)
      {
        // Each cursor row is one credential set column value; its raw PDP string in column 7 is
        // converted by createFromRepValue, which rethrows a parsing failure as SQLException.
        while (credsRs.next())
        {
          isPreferred = false;

          // Columns 1, 2 and 4 are not used
          credsRs.getString(1);
          credsRs.getString(2);
          String credSetName = credsRs.getString(3);
          credsRs.getString(4);

          // Column 5 lists the credential set column
          String credSetCol = credsRs.getString(5);

          // Column 6 has the credential information
          String credSetColValue = credsRs.getString(6);

          // Column 7 is the pdp Info
          this.m_credentialsBean.setOverridenCredentials(credSetName, credSetCol, credSetColValue,
              createFromRepValue(credsRs.getString(7)), true);
        }
      }
      // the old JobRec style of properties
      else if (credArray != null && !m_flagsBean.dropCACredentials())
      {
        // Each set makes one setOverridenCredentials call per row, all sharing that set's PDP
        // values; a set with no rows leaves isPreferred unchanged.
        for (int i = 0; i < credArray.length; i++)
        {
          String credSetName = credArray[i].getSetName();
          CredRowRecord[] rowArray = credArray[i].getValues();
          CredRowRecord[] pdpArray = credArray[i].getPdpValues();

          for (int j = 0; j < rowArray.length; j++)
          {
            String credSetCol = rowArray[j].getCredentialSetColumn();
            String credSetColValue = rowArray[j].getCredentialValue();
            isPreferred = false;
            m_credentialsBean.setOverridenCredentials(credSetName, credSetCol, credSetColValue,
                pdpArray, true);
          }
        }
      }
      if (!isPreferred)
      {
        m_credentialsBean.setPreferredFlag(2);
      }
    }
    else
    {
      m_credentialsBean.setPreferredFlag(1);
    }

    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.setJobCredRecordData: exit");
    }

  } 

  /**
   * Fills the sub-beans for an existing job or a model: targets, the filtered parameter list,
   * credentials, access rows and schedule, with DisplayFlags deciding whether parameters and
   * schedule are editable. It must run after the flags bean has its action, user type and context
   * type set, because the credential, access and display decisions read them.
   */
  private void setJobData(Connection conn, ResultSet targetsRs, ResultSet credsRs, JobCredRecord[] credArray, 
      CredentialData credData,
      ResultSet accessRs, oracle.sysman.emSDK.job.dtd.Parameter[] params, Schedule schedule,
      boolean isSuperUser) throws SQLException, CredentialException
  {
    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.setJobData: enter");
    }

    // Replaces the targets only when the cursor has rows; the null cursor of the model path keeps
    // the earlier targets.
    initializeTargets(targetsRs);

    // Collect the non-null parameters
    List parametersList = new ArrayList();
    // params may hold null slots; only non-null entries are kept.
    for (int i = 0; i < params.length; ++i)
    {
      if (params[i] != null)
      {
        parametersList.add(params[i]);
      }
    }

    // Set job credential data based on whether EM Credentials is used or not
    setJobCredRecordData(credsRs, credArray, params, parametersList);
    
    String selectedTargetType = getGeneralBean().getSelectedTargetType();

    // Stored credential usages are loaded into segment beans for edit, view and submitLibraryJob,
    // and for createLike and copyToLibrary only when the current user owns the source, so copies
    // of another user's job start without them; a selected target type is also required.
    if (("editJob".equals(m_flagsBean.getAction()))
        || ("createLike".equals(m_flagsBean.getAction()) && (m_sourceJobOwner.equals(m_username)))
        || ("viewJob".equals(m_flagsBean.getAction()))
        || ("submitLibraryJob".equals(m_flagsBean.getAction()))
        || (("copyToLibrary".equals(m_flagsBean.getAction())) && (m_sourceJobOwner.equals(m_username))))
    {
      if (hasCredUsages())
      {
        if (selectedTargetType != null)
        {
          m_credentialReferenceBean.populateEMCredentialSegmentBeans(conn, credData, m_flagsBean, selectedTargetType);
        }
      }
    }

    Parameter[] paramsArr = new Parameter[parametersList.size()];
    paramsArr = (Parameter[]) parametersList.toArray(paramsArr);
    m_parametersBean.setParameters(paramsArr);
    // Parameter page mode 2 maps to display mode 2 and every other mode to 1.
    int paramDispMode = DisplayFlags.getDisplayFlags(m_flagsBean).getParamPageMode();
    if (paramDispMode == 2)
    {
       m_parametersBean.getParametersContext().setDisplayMode(2);
    }
    else
    {
       m_parametersBean.getParametersContext().setDisplayMode(1);
    }

    // Access lists are computed for ADMIN unless the user is a super user.
    String userType = "ADMIN";

    if (isSuperUser)
    {
      userType = "SUPER";
    }

    Set<String> userPrivileges = JobUtil.getUserPrivileges(conn);
    boolean isCreateLike = JobUtil.isCreateLikeAction(m_flagsBean.getAction());
    // User corrective actions build their access list from the job id rather than from the cursor;
    // initialize() sets m_jobID only for editJob and viewJob.
    if ("userCA".equals(m_flagsBean.getCtxType()))
    {
      Map accessList = AccessPageBean.getLibraryCAAccessList(m_jobID, m_sourceJobOwner,
          m_username, userType, isCreateLike, userPrivileges);
      m_accessBean.setAccessRows(accessList);
    } else 
    {
      Map accessList = AccessPageBean.getAccessList(accessRs, m_sourceJobOwner, m_username, userType,
        isCreateLike, userPrivileges);
      m_accessBean.setAccessRows(accessList);
    }

    if (schedule != null)
    {
      // The stored schedule replaces the bean created in the constructor; schedule page mode 1
      // makes it read-only and any other mode editable.
      m_scheduleSegmentBean = JobUIUtil.getScheduleSegmentBean(schedule);

      int schDispMode = DisplayFlags.getDisplayFlags(m_flagsBean).getSchedulePageMode();
      if (schDispMode == 1)
      {
        m_scheduleSegmentBean.setReadOnlyMode(true);
      }
      else
      {
        m_scheduleSegmentBean.setReadOnlyMode(false);
      }

    }

    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.setJobData: exit");
    }

  } // End method setJobData

  /**
   * Reloads parameter metadata, credential metadata and cluster and group target types for a new
   * target type through get_param_creds_info, then swaps in the new parameters bean and clears the
   * selected targets. Returns null on success, a list with one formatted message on SQL failure,
   * or the logged message when the credential reference bean rejects the change.
   */
  public List changeTargetType(Connection conn, String targetType)
  {
    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.changeTargetType: enter");
    }

    List errors = null;

    final String SQL = "BEGIN MGMT_JOB_UI.get_param_creds_info(?,?,?,?,?,?,?,?); END;";
    OracleCallableStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = (OracleCallableStatement)conn
          .prepareCall("BEGIN MGMT_JOB_UI.get_param_creds_info(?,?,?,?,?,?,?,?); END;");

      // Parameter 3 is always bound to 1 here; parameters 4 to 8 are outputs.
      stmt.setString(1, m_type);
      stmt.setString(2, targetType);
      stmt.setInt(3, 1);
      stmt.registerOutParameter(4, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(5, OracleTypes.ARRAY, "SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(6, OracleTypes.STRUCT, "MGMT_JOB_PARAMETER_METADATA");
      stmt.registerOutParameter(7, OracleTypes.STRUCT, "MGMT_JOB_CREDENTIAL_RECORD");
      stmt.registerOutParameter(8, OracleTypes.ARRAY, "MGMT_TARGET_TYPE_PROP_ARRAY");

      if (s_log.isFinestEnabled())
      {
        s_log.finest("Calling MGMT_JOB_UI.get_param_creds_info");
        s_log.finest("Target type: " + targetType);
      }
      
      stmt.execute();

      if (s_log.isFinestEnabled())
      {
        s_log.finest("Executed MGMT_JOB_UI.get_param_creds_info without exception");
      }
      
      // Extract job types and assign to a bean
      String[] clusterTypes = JobUtil.extractStringArray(stmt, 4);
      String[] groupTypes = JobUtil.extractStringArray(stmt, 5);

      STRUCT parameterStruct = stmt.getSTRUCT(6);

      ARRAY targetPropArray = stmt.getARRAY(8);

      // The new bean is filled completely before it replaces m_parametersBean, so a failure while
      // reading metadata leaves the old bean registered and in place.
      ParametersBean parametersBean = new ParametersBean(m_flagsBean);
      initializeParametersBean(parameterStruct, targetPropArray, parametersBean, m_type,
          targetType, m_generalBean.getSelectedEventClasses());

      STRUCT credMetadataStruct = stmt.getSTRUCT(7);
      CredentialsBean credentialsBean = new CredentialsBean();

      // Make the new parameters bean observe the general bean 
      m_generalBean.deleteObserver(m_parametersBean.getParametersContext());
      m_parametersBean = parametersBean;
      // The previously registered context is removed above, so the general bean holds only the
      // current one.
      m_generalBean.addObserver(parametersBean.getParametersContext());
      
      // Set new target type on general bean. This resets the target lists
      m_generalBean.setTargets(null);
      m_generalBean.setExistingTargetList(null);
      m_generalBean.setSelectedTargetType(targetType);

      // Old-style credentials are rebuilt from the returned metadata; with usages only the
      // reference bean is told the new type, and a failure there is reported while the rest of the
      // change still stands.
      if (!hasCredUsages())
      {
        if (credMetadataStruct != null)
        {
          credentialsBean = CredentialsBean.extractRow(credMetadataStruct);
        } 
        credentialsBean.setJobOwner(getJobOwner());
        credentialsBean.setTargetType(targetType);
        m_credentialsBean = credentialsBean;
      }
      else
      {
        try
        {
          m_credentialReferenceBean.changeTargetType(targetType);
        }
        catch (CredentialException e)
        {
          errors = logAndAddError(errors, e);
        }
      }
      
      m_generalBean.setClusterTargetTypes(clusterTypes);
      m_generalBean.setGroupTargetTypes(groupTypes);
    }
    catch (SQLException e)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest(e.getMessage(), e);
      }

      // The SQL message is inserted as argument {0} of the TARGET_TYPE_CHANGE_FAILED template.
      ResourceBundle jobsRB = getDefaultRB();
      String errorTemplate = jobsRB.getString("TARGET_TYPE_CHANGE_FAILED");
      String sqlError = JobUtil.getSQLExceptionMessage(e, m_locale);
      String error = MessageFormat.format(errorTemplate, new Object[] {sqlError});
      errors = new ArrayList();
      errors.add(error);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.changeTargetType: exit");
    }

    return errors;
  } // End method changeTargetType

  public String getUsername()
  {
    return m_username;
  }

  public String getType()
  {
    return m_type;
  }

  public void setType(String type)
  {
     m_type = type;
  }

  public String getCreateURI()
  {
    return m_createURI;
  }

  public boolean isJsp()
  {
    return m_isJsp;
  }

  /**
   * True only for a new job whose type does not use the default UI; for other actions initialize()
   * continues normally.
   */
  public boolean gotoCustomUI()
  {
    return (!m_usesDefaultUI) && ("createNew".equals(m_flagsBean.getAction()));
  }

  public FlagsBean getFlagsBean()
  {
    return m_flagsBean;
  }

  public GeneralBean getGeneralBean()
  {
    return m_generalBean;
  }

  public ParametersBean getParametersBean()
  {
    return m_parametersBean;
  }

  public ScheduleSegmentBean getScheduleSegmentBean()
  {
    return m_scheduleSegmentBean;
  }

  public CredentialsBean getCredentialsBean()
  {
    return m_credentialsBean;
  }

  public AccessPageBean getAccessBean()
  {
    return m_accessBean;
  }

  public JobCreateNotifBean getJobCreateNotifBean()
  {
    return m_jobCreateNotifBean;
  }

  public String getJobID()
  {
    return m_jobID;
  }

  public String getJobOwner()
  {
    return m_jobOwner;
  }

  public String getExecID()
  {
    return m_execID;
  }

  public void setInitialTargetType(String initialTargetType)
  {
    m_initialTargetType = initialTargetType;
  }

  public void setInitialTarget(String initialTarget)
  {
    m_initialTarget = initialTarget;
  }

  public void setInitialMbrTargetType(String initialMbrTargetType)
  {
    m_initialMbrTargetType = initialMbrTargetType;
  }

  public void setSourceJobID(String sourceJobID)
  {
    m_sourceJobID = sourceJobID;
  }

  public String getSourceJobID()
  {
    return m_sourceJobID;
  }

  public void setSourceExecID(String sourceExecID)
  {
    m_sourceExecID = sourceExecID;
  }

  public String getSourceExecID()
  {
    return m_sourceExecID;
  }

  public String getSourceJobName()
  {
    return (m_sourceJobName);
  }

  public void setModelCA(CorrectiveAction model)
  {
    m_modelCA = model;
  }

  public CorrectiveAction getModelCA()
  {
    return m_modelCA;
  }

  public void setMSPriv(String msPriv)
  {
    m_msPriv = msPriv;
  }

  public void setMSKeyColumns(int numKeyColumns, String[] keyColumns)
  {
    m_msNumKeyColumns = numKeyColumns;
    m_msKeyColumns = keyColumns;
  }

  public void setMSPolicyType(int msPolicyType)
  {
    m_msPolicyType = msPolicyType;
  }

  public void setMSViolCtxtColumns(String[] msViolCtxtColumns)
  {
    m_msViolCtxtColumns = msViolCtxtColumns;
  }

  public String getCreateTextNlsId()
  {
    return m_createTextNlsId;
  }

  public String getCreateTextDefault()
  {
    return m_createTextDefault;
  }

  public void setLocale(Locale locale)
  {
    m_locale = locale;
  }

  /**
   * Submits a caller-built Job: validates when asked, submits through scheduleJob(conn, job), runs
   * the parameters post-submit hook and saves access changes, then commits. Any caught failure
   * rolls the connection back, and the job and execution ids are stored only after the commit.
   */
  public List submitJob(Connection conn, ParametersIntgBean paramIntgBean, boolean validate, 
      Job job, oracle.sysman.emSDK.core.sec.access.AccessPageBean accessPageBean)
  {
    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.submitJob: enter");
    }

    // With validate false this is null and submission proceeds without checks.
    List errors =  checkActiveJobValidation(conn, validate, job);

    if (errors != null)
      return(errors);
    
    boolean isCommitted = false;

    try
    {
      // id[0] is the new job id and id[1] its execution id; post-submit and the access save use
      // the job id inside the same transaction.
      String id[] = scheduleJob(conn, job);
      // Run post submit processing
      if (paramIntgBean != null)
      {
        paramIntgBean.postSubmit(conn, m_parametersBean.getParametersContext(), id[0], m_parametersBean.getActualParams());
      }

      // Save access page
      if (accessPageBean != null)
      {
        accessPageBean.saveAllChanges(id[0], conn);
      }

      // The ids are kept only after the commit succeeds, so a failed submit leaves m_jobID and
      // m_execID as they were.
      conn.commit();
      isCommitted = true;
      m_jobID = id[0];
      m_execID = id[1];

      if (s_log.isFinestEnabled())
      {
        s_log.finest("Submit successful");
        s_log.finest("Job ID: " + m_jobID);
        s_log.finest("Execution ID: " + m_execID);
      }
    }
    catch (SQLException e)
    {
      errors = logAndAddError(errors, e);
    }
    catch (CredentialException e)
    {
      errors = logAndAddError(errors, e);
    }
    catch (EMAccessPageException e)
    {
      errors = logAndAddError(errors, e);
    }
    finally 
    {
      // Every caught failure leaves isCommitted false, so whatever this call wrote on the
      // connection without committing is rolled back.
      if (!isCommitted)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
    }

    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.submitJob: exit");
    }

    return (errors);
  } // End method submitJob

  /**
   * Runs active-job validation only when validate is set, checking the current user's credentials;
   * returns null when skipped or when nothing failed.
   */
  private List checkActiveJobValidation(Connection conn, boolean validate, Job job) {
    List errors = null;

    if (validate)
    {
      // The preferred creds validation is forced when the current override creds are not used
      boolean forceValidatePref = !m_flagsBean.useCurrentOverrideCreds();

      errors = doActiveJobValidation(conn, forceValidatePref, getUsername(), job);
    }
    
    return errors;
  }

  /**
   * Variant that builds the Job from the beans in scheduleJob(conn) and writes access through this
   * bean's own access bean; paramIntgBean must not be null here, since it is called without a
   * check.
   */
  public List submitJob(Connection conn, ParametersIntgBean paramIntgBean, boolean validate)
  {
    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.submitJob: enter");
    }

    List errors = checkActiveJobValidation(conn, validate, null);

    if (errors != null)
     return(errors);

    boolean isCommitted = false;

    try
    {
      String id[] = scheduleJob(conn);
      
      // Run post submit processing
      paramIntgBean.postSubmit(conn, m_parametersBean.getParametersContext(), id[0], m_parametersBean.getActualParams());

      // Access rows are written with false, as for newly created library jobs, while the edit
      // paths pass true.
      m_accessBean.updateAccess(conn, id[0], false);
      conn.commit();
      isCommitted = true;
      m_jobID = id[0];
      m_execID = id[1];

      if (s_log.isFinestEnabled())
      {
        s_log.finest("Submit successful");
        s_log.finest("Job ID: " + m_jobID);
        s_log.finest("Execution ID: " + m_execID);
      }
    }
    catch (SQLException e)
    {
      errors = logAndAddError(errors, e);
    }
    catch (CredentialException e)
    {
      errors = logAndAddError(errors, e);
    }
    catch (EMAccessPolicyException e) 
    {
      errors = logAndAddError(errors, e);
    }
    finally
    { 
      if (!isCommitted)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
    }

    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.submitJob: exit");
    }

    return (errors);
  } // End method submitJob

  /**
   * Stores a job in the library: an edit of a library job is changed in place when the user may
   * edit, with access saved when flag 64 is set; every other case creates a new library job. A
   * null job means the beans supply the data and the local access bean is used; a supplied job is
   * paired with the given access page bean.
   */
  public List saveToLibrary(Connection conn, ParametersIntgBean paramIntgBean, Job job, 
      oracle.sysman.emSDK.core.sec.access.AccessPageBean accessPageBean)

  {
    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.saveToLibrary: enter");
    }

    // Checks only name, overridden credentials and required parameters; a supplied job's variables
    // are first copied into the parameters bean, and that copy stays there.
    List errors = doLibraryJobValidation(job);

    if (errors != null)
    {
      return (errors);
    }

    // Roll back if the changes are not committed
    boolean isCommitted = false;

    try
    {
      String ctxType = m_flagsBean.getCtxType();
      String action = m_flagsBean.getAction();
      String libraryJobID = null;

      if ("ctxLibrary".equals(ctxType) 
          && "editJob".equals(action))
      {
        // Without edit rights only the access changes below are saved.
        if (m_flagsBean.getUserCanEdit())
        {
           if (job == null)
             editNormalJob(conn, true);
           else
              editNormalJob(conn, true, job);
          
          // Run post submit processing
          if (paramIntgBean != null)
          {
            paramIntgBean.postSubmit(conn, m_parametersBean.getParametersContext(), m_sourceJobID, m_parametersBean.getActualParams());
          }
        }
        
        if  (m_flagsBean.isChanged(64))
        {
          // With a supplied job, access is saved only when an access page bean was given.
          if (job == null)
            m_accessBean.updateAccess(conn, m_sourceJobID, true);
          else if (accessPageBean != null)
            accessPageBean.saveAllChanges(job.getJobId(), conn);
        }
      }
      else
      {
        if (job == null)
        {
          libraryJobID = createLibraryJob(conn);
          m_accessBean.updateAccess(conn, libraryJobID, false);
        }
        else
        {
          // With a supplied job the access page bean must not be null here, since it is called
          // without a check.
          libraryJobID = createLibraryJob(conn, job);
          accessPageBean.saveAllChanges(libraryJobID, conn);
        }
          // Run post submit processing
          if (paramIntgBean != null)
          {
            paramIntgBean.postSubmit(conn, m_parametersBean.getParametersContext(), libraryJobID, m_parametersBean.getActualParams());
          }
      }

      conn.commit();
       isCommitted = true;

      // libraryJobID stays null on the edit path, so the source id is replaced only when a library
      // job was created.
      if (libraryJobID != null)
      {
        m_sourceJobID = libraryJobID;
      }
      
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Save to library successful");
        s_log.finest("Job ID: " + m_sourceJobID);
      }
    }
    catch (SQLException e)
    {
      errors = logAndAddError(errors, e);
    }
    catch (CredentialException e)
    {
      errors = logAndAddError(errors, e);
    }
    catch (EMAccessPageException e)
    {
      errors = logAndAddError(errors, e);
    }
    catch (EMAccessPolicyException e)
    {
      errors = logAndAddError(errors, e);
    }
    finally 
    {
      if (!isCommitted)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
    }

    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.saveToLibrary: exit");
    }

    return (errors);
  } // End method saveToLibrary

  public List saveToLibrary(Connection conn, ParametersIntgBean paramIntgBean)
  {
    return saveToLibrary(conn, paramIntgBean, null, null);
  }


  /**
   * Edits an active job in one transaction: optional validation against the stored owner without
   * forced preferred-credential checks, then editNormalJob and post-submit when the user may edit,
   * then access updates when flag 64 is set.
   */
  public List editJob(Connection conn, ParametersIntgBean paramIntgBean, boolean validate)
  {
    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.editJob: enter");
    }

    List errors = null;

    if (validate)
    {
      errors = doActiveJobValidation(conn, false, getJobOwner(),null);

      if (errors != null)
      {
        return (errors);
      }
    }
    
    // Roll back if the changes are not committed
    boolean isCommitted = false;

    try
    {
      if (m_flagsBean.getUserCanEdit())
      {
        // editNormalJob returns without writing when no tracked change flag is set, and
        // post-submit still runs afterwards.
        editNormalJob(conn, false);

        // Run post submit processing
        paramIntgBean.postSubmit(conn, m_parametersBean.getParametersContext(), m_sourceJobID, m_parametersBean.getActualParams());
      }

      if  (m_flagsBean.isChanged(64))
      {
        m_accessBean.updateAccess(conn, m_sourceJobID, true);
      }
      conn.commit();

      isCommitted =  true;

      if (s_log.isFinestEnabled())
      {
        s_log.finest("Edit job successful");
        s_log.finest("Job ID: " + m_sourceJobID);
      }
    }
    catch (SQLException e)
    {
      errors = logAndAddError(errors, e);
    }
    catch (CredentialException e)
    {
      errors = logAndAddError(errors, e);
    }
    catch (EMAccessPolicyException e)
    {
      errors = logAndAddError(errors, e);
    }
    finally 
    {
      if (!isCommitted)
      {
        JDBCUtil.forceTransactionRollback(conn);
      }
    }

    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.editJob: exit");
    }

    return (errors);
  } // End method editJob

  /**
   * Merges data checks (name, targets, required parameters, overridden credentials) with
   * repository checks into one list, or null when both find nothing. Repository results may add
   * JobPrefCredSet or String[][] entries besides message strings, so callers must not assume every
   * entry is a String.
   */
  private List doActiveJobValidation(Connection conn, boolean forceValidatePref, String jobOwnerName, Job job)
  {
    List errors = new ArrayList();

    List dataErrors = doActiveJobDataValidation(job);

    if (dataErrors != null)
    {
      errors.addAll(dataErrors);
    }
    
    List err = doReposValidation(conn, forceValidatePref, jobOwnerName);

    if( (err != null) && (err.size() > 0) )
    {
      errors.addAll(err);
    }
    return (errors.size() == 0) ? null : errors;
  } // End method doActiveJobValidation

  /**
   * Calls DO_ACTIVE_JOB_VALIDATION with the credential sets to check and the job's target
   * properties, and reports invalid preferred credentials or the property results. Returns null
   * when the credentials page mode is 0 or the job is expired, and otherwise a list that may be
   * empty.
   */
  private List doReposValidation(Connection conn, boolean forceValidatePref, String jobOwnerName)
  {
    List errors = new ArrayList();
    
    int dispMode = DisplayFlags.getDisplayFlags(getFlagsBean()).getCredsPageMode();
    if (0 == dispMode ||
        getFlagsBean().getExpired())
    {
      return null;
    }
    
    OracleCallableStatement stmt = null;

    try
    {
      String sql = "BEGIN MGMT_JOB_UI.DO_ACTIVE_JOB_VALIDATION (?,?,?,?,?,?); END;";
      stmt = (OracleCallableStatement) conn.prepareCall(sql);

      // Check credentials
      JobPrefCredSet jobCredSet = getCredentialRecordsForValidation(forceValidatePref, jobOwnerName);
      // Parameter 1 is in/out: the credential sets to check go in and the checked sets come back;
      // a typed null is bound when there is nothing to check.
      if (jobCredSet != null)
      {
        jobCredSet.bindArray(conn, stmt, 1);
        stmt.registerOutParameter(1, OracleTypes.ARRAY, "MGMT_JOB_TASK_CRED_SET_ARRAY");
      }
      else
      {
        stmt.setNull(1, OracleTypes.ARRAY, "MGMT_JOB_TASK_CRED_SET_ARRAY");
        stmt.registerOutParameter(1, OracleTypes.ARRAY, "MGMT_JOB_TASK_CRED_SET_ARRAY");
      }

      // Bind the job owner and the target properties
      stmt.setString(2, jobOwnerName);

      // jobprops holds three entries by position: target info, per-target property info and the
      // target types; they are passed with indexes 3 to 5, and index 6 carries the results read
      // below.
      List jobprops = TargetPropsUtil.getNomalJobPropertiesInfo(this);
      List targetsInfo = jobprops==null?null:(List)jobprops.get(0);
      List targetspropsInfo = jobprops==null?null:(List)jobprops.get(1);
      String[] targetTypesInfo = jobprops==null?null:(String[])jobprops.get(2);
      
      TargetPropsUtil.validateORSetTargetPropsForAllTargets(conn, stmt,
                                                            targetsInfo, 3, 
                                                            targetspropsInfo,4, 
                                                            targetTypesInfo,5, 
                                                            6);
      stmt.execute();
      
      ARRAY credsArray = stmt.getARRAY(1);
      String[][] val = TargetPropsUtil.fromARRAY(stmt.getARRAY(6));

      boolean hasInvalidCreds = false;
      JobPrefCredSet invalidSets = null;
      // Results are checked only when credential usages are not used
      if (!hasCredUsages())
      {
        
        // Invalid credentials are reported alone, so a failed set hides any property results; with
        // credential usages neither is added and the list stays empty.
        if (credsArray != null)
        {
          invalidSets = JobPrefCredSet.fromARRAY(credsArray);

          if (invalidSets.hasInvalidTargets())
          {
            if (s_log.isFinestEnabled())
            {
              s_log.finest("Preferred credentials validation failed");
            }
            hasInvalidCreds = true;
            errors.add(invalidSets);
          }
        }
        
        if (val != null && !hasInvalidCreds)
        {
          errors.add(val);
        }
      }
    }
    catch (SQLException sqle)
    {
      
      // SQL failures become a localized message in the list rather than an exception.
      errors.add(JobUtil.getSQLExceptionMessage(sqle, m_locale));
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
    return errors;
  }
  
  private List doLibraryJobValidation(Job job)
  {
    return doLibraryJobDataValidation(job);
  } // End method doLibraryJobValidation

  /**
   * Collects messages for a bad name, missing targets when the job requires them, missing required
   * parameters and incomplete overridden credentials; every check runs so all problems are
   * reported together. A supplied job provides the targets, otherwise the general bean's targets
   * are used.
   */
  private List doActiveJobDataValidation(Job job)
  {
    List errors = new ArrayList();
    GeneralBean generalBean = getGeneralBean();
    generalBean.getName();
    ResourceBundle jobsRB = getDefaultRB();
    String nameError = generalBean.validateName(m_locale);

    if (nameError != null)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Name validation failed");
      }
      errors.add(nameError);
    }

    // Targets are validated only when the job requires targets

    Target[] targets = null;

    if (generalBean.getTargetsAreRequired())
    {
      if (job != null)
      {
        targets = job.getTargets();
      }
      else
      {
        targets = generalBean.getTargets();  
      }

      // Both null and an empty array count as no targets.
      if ((targets == null) || (targets.length == 0))
      {
        if (s_log.isFinestEnabled())
        {
          s_log.finest("Targets validation failed");
        }

        String targetsError = jobsRB.getString("CREATE_JOB_NO_TARGETS_SELECTED");
        errors.add(targetsError);
      }
    }

    // Parameters needs to be validated

    if (!getParametersBean().validateRequiredParameters())
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Required parameters validation failed");
      }

      String parametersError = jobsRB.getString("PARAMETERS_REQUIRED_ERROR");
      errors.add(parametersError);
    }

    // Now validate credentials

    if (!doOverrideCredsValidation()) 
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Override credentials validation failed");
      }

      String credsError = jobsRB.getString("CREDENTIALS_REQUIRED_ERROR");
      errors.add(credsError);
    }

    return (errors.size() == 0) ? null : errors;
  } // End method doActiveJobDataValidation

  private List doLibraryJobDataValidation()
  {
    return doLibraryJobDataValidation(null);
  }

  /**
   * Library validation skips targets and checks only name, overridden credentials and required
   * parameters. A supplied job first overwrites the parameters bean with its variables, and the
   * bean keeps them afterwards.
   */
  private List doLibraryJobDataValidation(Job job)
  {
    List errors = new ArrayList();
    
    String name = null;
    if (job != null)
	{
	name = job.getJobName();
	getParametersBean().setParameters(job.getVariables());
	}
    else
    name = m_generalBean.getName();

    ResourceBundle jobsRB = getDefaultRB();
    
    // The name is always validated from the general bean, even when a job is supplied.
    String nameError = m_generalBean.validateName(m_locale);

    if (nameError != null)
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Name validation failed");
      }
      errors.add(nameError);
    }

    // Now validate credentials

    if (!doOverrideCredsValidation()) 
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Override credentials validation failed");
      }

      String credsError = jobsRB.getString("CREDENTIALS_REQUIRED_ERROR");
      errors.add(credsError);
    }

    // Parameters needs to be validated
    if (!getParametersBean().validateRequiredParameters())
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Required parameters validation failed");
      }

      String parametersError = jobsRB.getString("PARAMETERS_REQUIRED_ERROR");
      errors.add(parametersError);
    }    

    return (errors.size() == 0) ? null : errors;
  } // End method doLibraryJobDataValidation  

  /**
   * Builds the preferred credential sets to validate for the selected targets, wrapped as one task
   * in a job set. Returns null with credential usages, credentials page mode 0 or an expired job,
   * and also when overridden credentials are in use (preferred flag 2) and preferred validation is
   * not forced.
   */
  private JobPrefCredSet getCredentialRecordsForValidation(boolean forceValidatePref, String ownerName)
  {
    if (hasCredUsages())
      return null;

    new ArrayList();
    CredentialsBean credsBean = getCredentialsBean();
    int dispMode = DisplayFlags.getDisplayFlags(getFlagsBean()).getCredsPageMode();
    if (0 == dispMode ||
        getFlagsBean().getExpired())
    {
      return null;
    }
    else if ((1 == credsBean.getPreferredFlag()) || forceValidatePref)
    {
      TaskPrefCredSet taskCredSet = credsBean.getPreferredCredentialsSets(
          getGeneralBean().getTargets());
      
      // A single-task array: all targets are validated under the one task's credential sets.
      TaskPrefCredSet taskPrefCredSets[] = new TaskPrefCredSet[1];
      taskPrefCredSets[0] = taskCredSet;

      JobPrefCredSet jobCredSet = new JobPrefCredSet(taskPrefCredSets);

      return jobCredSet;
    }

    return null;

  } // End method getCredentialRecordsForValidation

  /**
   * Passes automatically with credential usages, credentials page mode 0 or an expired job;
   * otherwise the credentials bean checks its own overridden entries.
   */
  private boolean doOverrideCredsValidation()
  { 
    if (hasCredUsages())
      return true;
    
    CredentialsBean credsBean = getCredentialsBean();

    int dispMode = DisplayFlags.getDisplayFlags(getFlagsBean()).getCredsPageMode();
    if (0 == dispMode || getFlagsBean().getExpired())
    {
      return true;
    }
    else
    {
      return credsBean.doOverrideCredsValidation();
    }
      
  }

  /**
   * Validation before submitting a library job, checking the current user's credentials; a job
   * with a custom UI is not checked and yields null.
   */
  public List doSubmitFromLibraryValidation(Connection conn)
  {
    if (!m_usesDefaultUI)
    {
      return null;
    }

    boolean forceValidatePref = !m_flagsBean.useCurrentOverrideCreds();

    List errors = doActiveJobValidation(conn, forceValidatePref, getUsername(), null);


    return errors;
  } // doSubmitFromLibraryValidation

  /**
   * Submits a caller-built Job after checking its targets against preferred credentials, and
   * returns {jobId, executionId}. A failure to populate credential data is only logged, and the
   * check then runs with null credential data.
   */
  public String[] scheduleJob(Connection conn, Job job) throws SQLException, CredentialException
  {
    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.scheduleJob: enter");
    }

    CredentialData credData = null;
    
    try
    {
      credData = m_credentialReferenceBean.populateCredentialData(conn, job.getJobTargetType());
    }
    catch (CredentialException e) 
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest(e.getMessage(), e);
      }
    }
    
    // A failed check throws CredentialException with the message from checkPreferredCreds and
    // stops the submit before JobManager is called.
    doCredUsageValidation(conn, credData, job.getTargets(), job.getJobType());

    if (s_log.isFinestEnabled())
    {
      s_log.finest("Calling JobManager.submitJob");
    }

    JobManager.instance().submitJob(conn, job);
    
    String id[] ={
      job.getJobId(), job.getExecutionId() 
    };

    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.scheduleJob: exit");
    }

    return id;
  }

  /**
   * Builds a new Job from the beans (general data, runtime properties, targets, combined
   * credential and ordinary parameters, schedule, credentials and notification options) and
   * submits it. Null targets or parameters become empty arrays, so the Job always receives both.
   */
  private String[] scheduleJob(Connection conn) throws SQLException, CredentialException
  {
    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.scheduleJob: enter");
    }

    GeneralBean generalBean = getGeneralBean();
    Job job = Job.createForNew(generalBean.getName(), generalBean.getType(),
        generalBean.getDescription());
    job.setJobTargetType(generalBean.getSelectedTargetType());

    // Set the runtime properties of the job
    generalBean.updateRuntimeProperties(job.getRuntimeProperties());

    Target[] targets = generalBean.getTargets();
    if (targets == null)
    {
      targets = new Target[0];
    }

    job.addTargets(targets);

    Parameter[] parameters = getJobParameters();
    if (parameters == null)
    {
      parameters = new Parameter[0];
    }
    job.addVariables(parameters);

    Schedule schedule = JobUIUtil.getSchedule(getScheduleSegmentBean());
    job.setSchedule(schedule);
    
    // Old-style overridden credentials are attached only when the flags say the current overrides
    // are used; otherwise none are attached.
    if (!hasCredUsages())
    {
      if (m_flagsBean.useCurrentOverrideCreds())
      {
        JobCredRecord[] overridenCreds = getCredentialsBean().getOverridenCredentials();
        job.addJobCreds(overridenCreds);
      }
    }
    else 
    {
      // Unlike the caller-built variant, a credential population failure here propagates and
      // aborts the submit.
      CredentialData credData = m_credentialReferenceBean.populateCredentialData(conn, generalBean.
          getSelectedTargetType());
      // Check if the credentials of job are valid
      doCredUsageValidation(conn, credData, targets, generalBean.getType());
      job.addJobCredentials(credData);
    }

    if (s_log.isFinestEnabled())
    {
      s_log.finest("Calling JobManager.submitJob");
    }

    job.setNotifyOptions(getJobCreateNotifBean().getNotifyOptions());
    JobManager.instance().submitJob(conn, job);
    
    String id[] ={
      job.getJobId(), job.getExecutionId() 
    };

    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.scheduleJob: exit");
    }

    return id;
  } // End method scheduleJob

  /**
   * Creates a library job. With a null job it builds one from the beans like scheduleJob(conn),
   * but runs no credential check and only logs failures while populating usage credentials; a
   * supplied job is used as is apart from its notification options.
   */
  private String createLibraryJob(Connection conn, Job job) throws SQLException, CredentialException
  {
    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.createLibraryJob: enter");
    }

    if (job == null)
    {
      GeneralBean generalBean = getGeneralBean();
      Target[] targets = generalBean.getTargets();

      job = Job.createForNew(generalBean.getName(), generalBean.getType(),
          generalBean.getDescription(), true);

      job.setJobTargetType(generalBean.getSelectedTargetType());

      // Set the runtime properties of the job
      generalBean.updateRuntimeProperties(job.getRuntimeProperties());

      if (targets == null)
        targets = new Target[0];

      job.addTargets(targets);

      Parameter[] parameters = getJobParameters();
      if (parameters == null)
        parameters = new Parameter[0];

      job.addVariables(parameters);

      Schedule schedule = JobUIUtil.getSchedule(getScheduleSegmentBean());
      job.setSchedule(schedule);

      if (!hasCredUsages())
      {
        JobCredRecord[] overridenCreds = null;

        if (m_flagsBean.useCurrentOverrideCreds())
        {
          overridenCreds = getCredentialsBean().getOverridenCredentials();
          job.addJobCreds(overridenCreds);
        }
      }
      else 
      {
        CredentialData credData = null;
        try
        {
          credData = m_credentialReferenceBean.populateCredentialData(conn, generalBean.
              getSelectedTargetType(), true);
        }
        catch (CredentialException e) 
        {
          if (s_log.isFinestEnabled())
          {
            s_log.finest(e.getMessage(), e);
          }
        }

        job.addJobCredentials(credData);
      }

      if (s_log.isFinestEnabled())
      {
        s_log.finest("Calling JobManager.createLibraryJob");
      }
      // Notify states are set only on jobs built here; both paths receive the notify options
      // below.
      job.setNotifyStates(getJobCreateNotifBean().getNotifyStates());

    }
    
    job.setNotifyOptions(getJobCreateNotifBean().getNotifyOptions());
    
    JobManager.instance().createLibraryJob(conn, job);

    return job.getJobId();
  } // End method createLibraryJob

  private String createLibraryJob(Connection conn) throws SQLException, CredentialException
  {
    return createLibraryJob(conn, null);
  }

  /**
   * Sends an edit for an existing job or library job. When built from the beans, only changed
   * parts are added: targets with flag 2, parameters with flag 8 or 16, schedule with 32,
   * old-style credentials with 16 and notification with 128, while usage credentials are always
   * added. doEdit() runs before the job argument is looked at, so a supplied job is skipped too
   * when none of those flags is set.
   */
  private void editNormalJob(Connection conn, boolean isLibrary, Job job) throws SQLException, 
    CredentialException
  {
    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.editJob: enter");
    }

    // nothing to edit
    if (!doEdit())
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Edit not required, so returning");
      }
      return;
    }

    if (job == null)
    {
      GeneralBean generalBean = getGeneralBean();

      // The existing job is addressed by name and owner, not by id.
      job = Job.createForExisting(generalBean.getName(), getJobOwner(), isLibrary);
      job.setDescription(generalBean.getDescription());

      // Set the runtime properties of the job
      generalBean.updateRuntimeProperties(job.getRuntimeProperties());

      Target[] targets = null;
      // Parts whose flag is unset stay absent from the Job; with only flag 32 set, for example,
      // just description, runtime properties and schedule are sent, plus usage credentials when
      // they apply.
      if (m_flagsBean.isChanged(2))
      {
        targets = generalBean.getTargets();
        if (targets == null)
        {
          targets = new Target[0];
        }
        job.addTargets(targets);
      }

      Parameter[] parameters = null;
      if ((m_flagsBean.isChanged(8)) || m_flagsBean.isChanged(16))
      {
        // All parameters are set, including the read-only ones
        parameters = getJobParameters();
        job.addVariables(parameters);

      }

      Schedule schedule = null;

      if (m_flagsBean.isChanged(32))
      {
        schedule = JobUIUtil.getSchedule(getScheduleSegmentBean());
        job.setSchedule(schedule);
      }

      JobCredRecord[] overridenCreds = null;
      // An empty array of overridden creds resets the job to preferred credentials
      if (!hasCredUsages())
      {
        if (m_flagsBean.isChanged(16))
        {
          overridenCreds = getCredentialsBean().getOverridenCredentials();
          if (overridenCreds == null)
          {
            overridenCreds = new JobCredRecord[0];
          }
          job.addJobCreds(overridenCreds);
        }
      }
      else
      {
        // Add EM Credentials for job
        CredentialData credData = m_credentialReferenceBean.populateCredentialData(conn, generalBean.
            getSelectedTargetType(), isLibrary);
        
        // Active jobs are checked against preferred credentials; library jobs are not.
        if (!isLibrary)
        {
          // Validate the new preferred credentials for job being edited.  
          doCredUsageValidation(conn, credData, getGeneralBean().getTargets(),getGeneralBean().getType());
        }
        job.addJobCredentials(credData);
      }

      NotifyOptions notifyOptions = null;
      if (m_flagsBean.isChanged(128))
      {
        notifyOptions = getJobCreateNotifBean().getNotifyOptions();
        job.setNotifyOptions(notifyOptions);
      }

    }

    if (s_log.isFinestEnabled())
    {
      s_log.finest("Calling JobManager.editJob");
    }
    JobManager jobManager = JobManager.instance(); 
    jobManager.editJob(conn, job);

    if (s_log.isFinestEnabled())
    {
      s_log.finest("MainJobBean.editJob: exit");
    }
  } // End method editNormalJob

  private void editNormalJob(Connection conn, boolean isLibrary) throws SQLException, 
  CredentialException
  {
    editNormalJob(conn, isLibrary, null);
  }
  
  /**
   * If there are errors then logAndAddError will add them to the List.
   * 
   * @param conn
   * @param intgBean
   * @param event
   * @return
   */
   public List saveToCALibrary(Connection conn, ParametersIntgBean intgBean, String event) throws CredentialException
   {
     // Saves a corrective action to the library: a user CA being edited is updated in place and
     // anything else creates a new CA, with access rows written only for user CAs. Validation
     // errors return before any write; a CredentialException from the writes is not caught here
     // and propagates after the finally block rolls back.
     List errors = null;

     String ctxType = m_flagsBean.getCtxType();
     String action = m_flagsBean.getAction();
     
     errors = doCAValidation(conn, getUsername(), event);
     
     if (errors != null)
     {
       return (errors);
     }

     // Roll back if the changes are not committed
     boolean isCommitted = false;

     try
     {
       if (s_log.isFinestEnabled())
       {
         s_log.finest("ctxType " + ctxType + ", action " + action);
       }

       String jobID = null;
     
       if ("editJob".equals(action) && ("userCA".equals(ctxType))
           )
       {
         if (m_flagsBean.getUserCanEdit())
         {
            editLibraryCA(conn); 
            
            // Run post submit processing
            intgBean.postSubmit(conn, m_parametersBean.getParametersContext(), m_sourceJobID, m_parametersBean.getActualParams());
         }
         
         if  (m_flagsBean.isChanged(64))
         {
           // Access is updated by m_jobID, which initialize() sets to the source id for editJob.
           m_accessBean.updateAccess(conn, m_jobID, true);
         }        
       }
       else
       {
         // The new CA's id becomes the source job id once the commit succeeds.
         jobID = createLibraryCA(conn);
         // Run post submit processing
         intgBean.postSubmit(conn, m_parametersBean.getParametersContext(), jobID, m_parametersBean.getActualParams());
                 
         if ("userCA".equals(ctxType))
         {
           m_accessBean.updateAccess(conn, jobID, false);
         }
       }

       conn.commit();
       isCommitted = true;
       if (jobID != null)
       {
         m_sourceJobID = jobID;
       }
     } 
     catch (SQLException e)
     {
       errors = logAndAddError(errors, e);
     }
     catch (EMAccessPolicyException e)
     {
       errors = logAndAddError(errors, e);
     }
     finally
     {
       if (!isCommitted)
       {
         JDBCUtil.forceTransactionRollback(conn);
       }
     }

     return (errors);
   } // End method saveToCALibrary

   /**
    * Performs necessary validation on CA objects
    * 
    * @param conn
    * @return
    */
   private List doCAValidation(Connection conn, String caOwnerName, String event)
   {
     // Library data checks are skipped for reference CAs. Preferred credentials are validated for
     // target CAs, and for msTargetCA unless the event is saveToCALibrary. Template CAs fail when
     // the preferred flag is 2, which setJobCredRecordData sets when overridden credentials were
     // found. The context type must be set, since equals is called on it directly.
     String ctxType = m_flagsBean.getCtxType();
     m_flagsBean.getAction();

     List errors = new ArrayList();

     List libErrors = null;
     if (!m_flagsBean.isReferenceCA())
     {
       libErrors = doLibraryJobDataValidation();
     }

     if (libErrors != null)
     {
       errors.addAll(libErrors);
     }

     if ((ctxType.equals("msTargetCA") && !"saveToCALibrary".equals(event))
         || (ctxType.equals("targetCA")))
     {
       List credentialErrors = doCACredentialValidation(conn, caOwnerName);
       if (credentialErrors != null)
       {
         errors.addAll(credentialErrors);
       }
     }

     // WE need to validate the credential entry for the templated CA
     // to make sure all credentials have been preferred.
     if (ctxType.equals("msTemplateCA"))
     {
       CredentialsBean credsBean = this.getCredentialsBean();
       if (credsBean.getPreferredFlag() == 2)
       {
        ResourceBundle jobsRB = getDefaultRB();
        String error = jobsRB.getString("TEMPLATE_CA_CREDENTIALS_ERROR");
        errors.add(error);
       }
     }

     return (errors.size() == 0 ? null : errors);
   } // End method doCAValidation

   /**
    * @param conn
    * @return
    * @throws SQLException
    */
   private String createLibraryCA(Connection conn) throws SQLException, CredentialException
   {
     // Get general mainBean
     GeneralBean generalBean = getGeneralBean();
     // Builds CAData from the general bean with event classes, target type and numeric version,
     // adds usage credentials or the current overrides, and returns the id createCA assigns; the
     // version string is converted with 0 as its default.
     String name = generalBean.getName();
     String type = generalBean.getType();
     String version = generalBean.getVersion();
     String description = generalBean.getDescription();
     String targetType = generalBean.getSelectedTargetType();
     String owner = getJobOwner();

     Parameter[] parameters = getJobParameters();

    // We need to send the target type to the JobEngine
     String[] eventClasses = generalBean.getSelectedEventClasses();
     // The fourth argument is true for library CAs here and false for the target CA edit further
     // down.
     CAData caData = new CAData(name, description, type, true, owner, parameters);

     caData.setEventClasses(eventClasses);
     caData.setCATargetType(targetType);

     int versionInt = JobUtil.getInt(version, 0);
     caData.setVersion(versionInt);
     
     if (hasCredUsages())
     {
       CredentialData credData = m_credentialReferenceBean.populateCredentialData(conn, generalBean.
           getSelectedTargetType(),true);

       caData.addJobCredentials(credData);
     } else
     {

       JobCredRecord[] overridenCreds = null;
       
       if (m_flagsBean.useCurrentOverrideCreds())
       {
         overridenCreds = getCredentialsBean().getOverridenCredentials();
         caData.addJobCreds(overridenCreds);
       }
     }

     JobManager.instance().createCA(conn, caData);

     String jobID = caData.getJobId();
     return jobID;
   } // End method createLibraryCA

   private void editLibraryCA(Connection conn) throws SQLException,
       CredentialException
   {
     // Get General Bean

     GeneralBean generalBean = getGeneralBean();
     // Unlike creation, an edit always sends overridden credentials, using an empty array when
     // there are none, and sets no CA target type.
     String name = generalBean.getName();
     String description = generalBean.getDescription();
     String type = generalBean.getType();
     String owner = getJobOwner();

     Parameter[] parameters = getJobParameters();

     String[] eventClasses = generalBean.getSelectedEventClasses();

     CAData caData = new CAData(name, description, type, true, owner, parameters);
     String version = generalBean.getVersion();
     int versionInt = JobUtil.getInt(version, 0);
     caData.setVersion(versionInt);

     caData.setEventClasses(eventClasses);

     if (hasCredUsages())
     {
       CredentialData credData = m_credentialReferenceBean.populateCredentialData(conn, generalBean.
           getSelectedTargetType(),true);
       caData.addJobCredentials(credData);
     } 
     else
     {
       JobCredRecord[] overridenCreds = getCredentialsBean().getOverridenCredentials();

       if (overridenCreds == null)
       {
         overridenCreds = new JobCredRecord[0];
       }
       caData.addJobCreds(overridenCreds);
     }

     JobManager.instance().editCA(conn, caData);
   } // End method editLibraryCA

   /**
    * @param conn
    * @param intgBean
    * @param targetName
    * @param targetType
    * @return
    */
   public List editFromFixCA(Connection conn, ParametersIntgBean intgBean, String targetName, String targetType)

   {
     // Edits a corrective action attached to a target; viewJob skips validation, and only editJob
     // with edit rights writes anything, though the commit runs in every case that gets past
     // validation.
     String ctxType = m_flagsBean.getCtxType();
     String action = m_flagsBean.getAction();
    
     List errors = null;
     if (!"viewJob".equals(action))
     {
       // The stored owner is validated here, whereas saveToCALibrary validates the current user.
       errors = doCAValidation(conn, getJobOwner(), null);
     }
     if (errors != null)
     {
       return errors;
     }

     // Roll back if the changes are not committed
     boolean isCommitted = false;
     try
     {
       if (s_log.isFinestEnabled())
       {
         s_log.finest("editFromFixCA(): ctxType " + ctxType + ", action " + action);
       }
       
       if ("editJob".equals(action))
       {
         if (m_flagsBean.getUserCanEdit())
         {
           editTargetCA(conn, targetName, targetType);
           
           // Run post submit processing
           intgBean.postSubmit(conn, m_parametersBean.getParametersContext(), m_sourceJobID, m_parametersBean.getActualParams());
         }
       }
       
       // No access updates for target CAs
       
       conn.commit();
       isCommitted = true;
     }
     catch (SQLException e)
     {
       errors = logAndAddError(errors, e);
     }
     catch (CredentialException e)
     {
       errors = logAndAddError(errors, e);
     }
     finally
     {
       if (!isCommitted)
       {
         JDBCUtil.forceTransactionRollback(conn);
       }
     }

     return (errors);
   } // End method editFromFixCA

   /**
    * @param conn
    * @throws SQLException
    * @throws CredentialException 
    */
   private void editTargetCA(Connection conn, String targetName, String targetType) throws SQLException, CredentialException
   {
     // Get General Bean
     GeneralBean generalBean = getGeneralBean();
     // Builds a non-library CAData scoped to the given target: usage credentials are checked
     // against that single target, the scope entity is the target's GUID, and m_jobID identifies
     // the CA being edited.
     String name = generalBean.getName();
     String description = generalBean.getDescription();
    
     String owner = getJobOwner();

     Parameter[] parameters = getJobParameters();

     String type = generalBean.getType();
     
     CAData caData = new CAData(name, description, type, false, owner,
         parameters);

     // Either add overridden credentials
     if (hasCredUsages())
     {
       CredentialData credData = m_credentialReferenceBean.populateCredentialData(conn, generalBean.
           getSelectedTargetType(),true);
       
       doCredUsageValidation(conn, credData, new Target[] {new JobTarget(targetName, targetType)},generalBean.getType());
       caData.addJobCredentials(credData);
     } 
     else
     { 
       JobCredRecord[] overridenCreds = getCredentialsBean().getOverridenCredentials();
       
       if (overridenCreds == null)
       {
         overridenCreds = new JobCredRecord[0];
       }
       caData.addJobCreds(overridenCreds);
       if (s_log.isFinestEnabled())
       {
         s_log.finest("editTargetCA(): overridden creds "
             + (overridenCreds == null ? "are null" : " of length " + overridenCreds.length));
       }
     }
     // Set the scope.
     String targetGuid = JobEngine.instance().getTargetGuid(conn, targetName, targetType);
     caData.setScopeType("TARGET");
     caData.setScopeEntityID(targetGuid);
     caData.setCATargetType(targetType);
     caData.setJobId(m_jobID);
     JobManager.instance().editCA(conn, caData);
   } // End method editTargetCA

   /**
    * Validates and then caches a CorrectiveAction built from the beans under the key
    * "correctiveAction" in cacheMap, with no repository write and no commit. The model keeps the
    * current model's job id and a new large-parameter bean over the current parameters; usage
    * credentials are added only after the preferred check passes, and null is returned on success.
    */
   public List saveToMonitoringSettings(HashMap cacheMap, Connection conn) throws CredentialException, SQLException
   {
     List errors =  doCAValidation(conn, getJobOwner(), null);
     
     if (errors != null)
       return (errors);
     
     GeneralBean generalBean = getGeneralBean();
     String name = generalBean.getName();
     String type = generalBean.getType();
     String description = generalBean.getDescription();
     Parameter[] parameters = getJobParameters();
     JobCredRecord[] overriddenCreds =  null;
     // Overridden credentials are taken regardless of the override flag checked on the other save
     // paths.
     overriddenCreds = getCredentialsBean().getOverridenCredentials();
     String owner = getJobOwner();

     String jobid = null;
     if ( m_modelCA != null)
         jobid= m_modelCA.getJobID();

     CALargeParamIntgBean cALargeParamIntgBean = getCALargeParamIntgBean();
     
     CorrectiveAction model =
       new CorrectiveAction(name, description, type,
            owner, parameters, overriddenCreds, jobid, cALargeParamIntgBean);

     if (hasCredUsages())
     {
       CredentialData credData = m_credentialReferenceBean.populateCredentialData(conn, generalBean.
           getSelectedTargetType(), true);
       
       doCredUsageValidation(conn, credData, getGeneralBean().getTargets(), getGeneralBean().getType());
       model.addCredentials(credData);
     }
     
     cacheMap.put("correctiveAction", model);
     return (errors);
   }
   
   /**
    * Returns the job parameters. This will combine the parametersBean and
    * credentialsBean parameters together in one array.
    * 
    * @return
    */
   private Parameter[] getJobParameters()
   {
     // Credential parameters come first, then ordinary ones: 2 credential and 3 ordinary
     // parameters give a 5-element array with the credential ones at indexes 0 and 1. Returns
     // null, not an empty array, when both sources are null or empty.
     Parameter[] parameters = getParametersBean().getParameters();
     Parameter[] credParameters = getCredentialsBean().getCredentialParameters();
     int arrLength = 0;

     if (parameters != null)
     {
       arrLength = arrLength + parameters.length;
     }

     if (credParameters != null)
     {
       arrLength = arrLength + credParameters.length;
     }

     if (arrLength == 0)
     {
       return null;
     }
     Parameter[] jobParams = new Parameter[arrLength];
     int index = 0;

     if (credParameters != null)
     {
       for (int i = 0; i < credParameters.length; i++)
       {
         jobParams[index] = credParameters[i];
         index++;
       }
     }

     if (parameters != null)
     {
       for (int i = 0; i < parameters.length; i++)
       {
         jobParams[index] = parameters[i];
         index++;
       }
     }
     return jobParams;
   } // End method getJobParameters

   /**
    * Reads all target data from the resultset. This initializes the general bean
    * 
    * @param targetsRs
    * @throws SQLException
    */
   private void initializeTargets(ResultSet targetsRs)
     throws SQLException
   {
     // A cursor with no rows leaves the general bean's targets untouched; only a non-empty cursor
     // replaces both target lists.
     if (targetsRs != null)
     {
       ArrayList targetList = null;
       List targets = null;

       while (targetsRs.next())
       {
         if (targetList == null)
         {
           targetList = new ArrayList();
         }
         
         if (targets == null)
         {
           targets = new ArrayList();
         }

         // Columns 1, 2 and 4 to 7 are read and column 3 is not; the target name also serves as
         // display name and the type as type display name.
         String tgtGUID = targetsRs.getString(1);
         String hostName = targetsRs.getString(2);
         String tgtName = targetsRs.getString(4);
         String tgtType = targetsRs.getString(5);
         String tgtTZRegion = targetsRs.getString(6);
         String tgtEmdUrl = targetsRs.getString(7);

         HashMap targetData = new HashMap();
         targetData.put("DISPLAY_NAME", tgtName);
         targetData.put("TARGET_NAME", tgtName);
         targetData.put("TARGET_TYPE", tgtType);
         targetData.put("TARGET_GUID", tgtGUID);
         targetData.put("HOST_NAME", hostName);
         targetData.put("TYPE_DISPLAY_NAME", tgtType);
         targetData.put("TIMEZONE_REGION", tgtTZRegion);
         targetData.put("EMD_URL", tgtEmdUrl);

         targetList.add(targetData);
         // Each row yields a display map for the page and a name/type JobTarget for submission,
         // kept in the same order; both lists are created on the first row, so they are null or
         // non-null together.
         targets.add(new JobTarget(tgtName, tgtType));
       }

       if ((targetList != null) && (targets != null))
       {
         m_generalBean.setExistingTargetList(targetList);

         Target[] tgtArray = new Target[targets.size()];
         tgtArray = (Target[]) targets.toArray(tgtArray);
         m_generalBean.setTargets(tgtArray);
       }
     }
   }// End method initializeTargets

   /**
    * Figures out if there are a set of actions that are needed to be performed
    * at all, if not, then their is no need to hit the backend to perform the
    * save or edit actions.
    * 
    * @return
    */
   private boolean doEdit()
   {
     // Flag 64 is not in this list: an access-only change does not trigger a job edit, and the
     // callers write access separately when that flag is set.
     if (m_flagsBean.isChanged(1)
         || m_flagsBean.isChanged(2)
         || m_flagsBean.isChanged(8)
         || m_flagsBean.isChanged(16)
         || m_flagsBean.isChanged(32)
         || m_flagsBean.isChanged(128))
     {
       return true;
     }

     return false;
   }// End method doEdit

  public TimeZoneInfo getEditOpTimezone()
  {
    return m_editOpTimezone;
  }


  /**
   * @param conn
   * @param ownerName
   * @return
   */
  private List doCACredentialValidation(Connection conn, String ownerName)
  {

    // Collects the errors found, such as invalid preferred credentials.
    List errors = new ArrayList();

    // Returns null with credential usages or when there are no credential sets to check; otherwise
    // checks preferred credentials for the owner and returns any SQL message and the invalid sets,
    // or null when neither occurred.
    if (hasCredUsages())
    {
      return null;
    }

    JobPrefCredSet jobCredSet = getCredentialRecordsForValidation(false, ownerName);
    if (jobCredSet == null)
    {
      return null;
    }

    JobPrefCredSet invalidSets = null;

    try
    {
      invalidSets = CredentialsBean.validatePreferredCredentials(conn,
          ownerName, jobCredSet);
    }
    catch (SQLException e)
    {
      errors.add(JobUtil.getSQLExceptionMessage(e, m_locale));
    }
    
    
    if ((invalidSets != null) && (invalidSets.hasInvalidTargets()))
    {
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Preferred credentials validation failed");
      }

      errors.add(invalidSets);
    }

    return (errors.size() == 0) ? null : errors;
  } // End method doCACredentialValidation

  /**
   * Reads a job's large parameter as a CLOB, using JobManager's for-update lookup when forUpdate
   * is set; the execution argument is always null.
   */
  public static CLOB getLargeParameter(Connection conn, String jobId, String parameterName, boolean forUpdate) 
  throws SQLException
  {
    if (forUpdate)
    {
      return JobManager.instance().getLargeParameterForUpdate(conn, jobId, null, parameterName);
    }

    return JobManager.instance().getLargeParameter(conn, jobId, null, parameterName);
  }

  /**
   * @param parameterStruct
   * @param targetPropArray
   * @param parametersBean
   * @param jobType
   * @param targetType
   * @throws SQLException
   */
  private void initializeParametersBean(STRUCT parameterStruct, ARRAY targetPropArray,
      ParametersBean parametersBean, String jobType, String targetType, String[] eventClasses)
      throws SQLException
  {
    // Fills a parameters bean from metadata for a job type and target type; then, when the
    // metadata has no URI source or that source asks for target properties, adds localized target
    // properties followed by event properties. A null metadata struct still calls populateData,
    // with null metadata, and adds no properties.
    ParametersMetadata parametersMetadata = null;

    // Make sure when the parameter beans are created, the sourceJobId is set properly.
    parametersBean.getParametersContext().setSourceJobId(m_sourceJobID);
    
    if (parameterStruct != null)
    {
      parametersMetadata = ParametersMetadata.getParametersMetadata(parameterStruct);
    }
    
    parametersBean.populateData(parametersMetadata, jobType, targetType);

    if ((parametersMetadata != null)
        && ((parametersMetadata.getParameterUriSource() == null)
        || (parametersMetadata.getParameterUriSource().getShowTargetProperties())))
    {
      // Labels are replaced in place with localized text for the given target type.
      TargetProperty[] targetProperty = TargetProperty.fromARRAY(targetPropArray);
      for (int i = 0; i < targetProperty.length; i++)
      {
        TargetProperty targetProp = targetProperty[i];
        String label = TargetMetricUtil.getLocalizedLabel(m_locale,
            targetType, targetProp.getPropertyDisplayName(),
            targetProp.getPropertyDisplayNlsID());

        targetProp.setPropertyDisplayName(label);
      }
      
      TargetProperty[] eventProperty = JobUtil.getEventProperties(eventClasses, m_locale);
      
      // Target properties come before event properties in the combined array.
      List<TargetProperty> tempList = new ArrayList<TargetProperty>();
      Collections.addAll(tempList, targetProperty);
      Collections.addAll(tempList, eventProperty);
      
      targetProperty = tempList.toArray(new TargetProperty[tempList.size()]);
      parametersBean.setTargetProperties(targetProperty, eventClasses, m_locale,
          m_msNumKeyColumns, m_msKeyColumns, m_msPolicyType, m_msViolCtxtColumns);
    }
  }

  private CALargeParamIntgBean getCALargeParamIntgBean()
  {
    // Each call makes a new wrapper over the current parameters bean and source job id.
    return new CALargeParamIntgBean(m_parametersBean, m_sourceJobID);
  }

  /**
   * @param parameterBean the parametersBean to set
   */
  public void setParameterBean(ParametersBean parameterBean)
  {
    m_parametersBean=parameterBean;
  }
  
  /*
   * Creates the PDP for processing.
   */
  public static  CredRowRecord[] createFromRepValue(String rawPdp)
      throws SQLException
  {
    
    // A null raw value gives null; a CredException while parsing is rethrown as SQLException with
    // the same message, so cursor-reading callers handle a single exception type.
    if (rawPdp == null)
    {
      return null;
    }
    
    CredentialManager crdm = CredentialManager.getInstance();
    
    try
    {
      return crdm.getPdpValues(rawPdp);
    }
    catch (CredException c)
    {
      throw new SQLException(c.getMessage());
    } 
  } // End method createFromRepValue

  public CredentialReferenceBean getCredentialReferenceBean()
  {
    return m_credentialReferenceBean;
  }

  private boolean hasCredUsages()
  {
    return m_flagsBean.isUsingCredUsages();
  }

  public void setJobSubmitDetails(JobSubmitDetails jobSubmitDetails)
  { 
     m_jobSubmitDetails = jobSubmitDetails;
  }

  public JobSubmitDetails getJobSubmitDetails()
  {
    return m_jobSubmitDetails;
  }

  private ResourceBundle getDefaultRB()
  {
    // Looked up on each call for the current locale, so setLocale must have been called; getBundle
    // throws on a null locale.
    return ResourceBundle.getBundle(JobsResource.class.getName(), m_locale);
  }

  private ResourceBundle getJobsResourceRB()
  {
    return ResourceBundle.getBundle(JobsResourceMsg.class.getName(), m_locale);
  }

  private void doCredUsageValidation(Connection conn, CredentialData creds, Target[] tgtArray, String jobType)
    throws CredentialException, SQLException
  {
    // Checked against the general bean's selected target type even when the caller passes a job
    // with its own; a non-null message becomes a CredentialException that aborts the caller's
    // submit or save.
    String error = CredentialReferenceBean.checkPreferredCreds(conn, creds, tgtArray, jobType,
        getGeneralBean().getSelectedTargetType(), m_locale);

    if (error != null)
    {
      throw new CredentialException(error);
    }
  } // End method doCredUsageValidation

  private void handleCredErrors(List<EMCredentialException> credExceptions)
  {
    // Only records whether any exception occurred; details go to the finest log, and nothing is
    // added to an error list.
    if (credExceptions.size() == 0)
    {
      m_hasCredResolveErrors = false;
    }
    else
    {
      m_hasCredResolveErrors = true;

      if (s_log.isFinestEnabled())
      {
        s_log.finest("Credentials cannot be fully resolved for job : "
            + m_sourceJobName + ":" + m_sourceJobOwner + " and current user " + m_username);
        
        for (EMCredentialException e : credExceptions)
        {
          s_log.finest(e.getMessage(), e);
        }
      }

    }
  }

  public boolean hasCredResolveErrors()
  {
    return m_hasCredResolveErrors;
  }

  public boolean hasCreateJobPrivilege()
  {
    return m_hasCreateJobPrivilege;
  }
  
  private List logAndAddError(List errors, Exception e)
  {
    // Delegates with this bean's locale; callers assign the result back because they often pass a
    // null list.
    return JobUtil.logAndAddError(errors, e, m_locale);
  }  
}
