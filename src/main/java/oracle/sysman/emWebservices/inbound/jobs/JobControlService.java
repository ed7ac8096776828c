package oracle.sysman.emWebservices.inbound.jobs;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.HandlerChain;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.soap.SOAPBinding;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.xml.ws.BindingType;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

import oracle.j2ee.ws.server.jaxws.WebServiceContextImpl;
import oracle.sql.CLOB;
import oracle.sysman.common.StringUtils;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.core.job.validation.Describe;
import oracle.sysman.emSDK.core.job.validation.JobTypeValidator;
import oracle.sysman.emSDK.core.job.validation.JobValidationException;
import oracle.sysman.emSDK.core.job.validation.JobValidationProvider;
import oracle.sysman.emSDK.core.job.validation.JobValidator;
import oracle.sysman.emSDK.core.job.validation.ValidationContext;
import oracle.sysman.emSDK.core.job.validation.ValidationException;
import oracle.sysman.emSDK.core.job.validation.Validator;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.ComponentSubtype;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.ComponentType;
import oracle.sysman.emSDK.swlib.component.ComponentTypeMetadata;
import oracle.sysman.emSDK.swlib.component.Reference;
import oracle.sysman.emSDK.swlib.component.ReferenceState;
import oracle.sysman.emSDK.swlib.component.StateType;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchManager;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.WriteableFileSet;
import oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager;
import oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emWebservices.inbound.jobs.resources.JobServiceMsg;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.JobIdList;
import oracle.sysman.emdrep.jobs.defn.JobTypeSignatureImpl;
import oracle.sysman.emdrep.jobs.multitask.UserJobType;
import oracle.sysman.emdrep.jobs.procedure.util.SWLibContext;
import oracle.sysman.emdrep.jobs.validation.ChefRecipeValidator;
import oracle.sysman.resources.emdrep.jobs.convertor.JobOMSSideMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.webservices.annotations.PortableWebService;
import oracle.webservices.annotations.SecurityPolicy;

/**
 * JobControlService is a web service that allows Enterprise Manager jobs to be submitted to
 * Enterprise Manager for scheduled execution, customized and scheduled versions of library jobs
 * to be submitted, and the status of job executions to be monitored.
 * 
 */
@PortableWebService(portName = "JobControlServicePort", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs", serviceName = "JobControlService")
@HandlerChain(file = "../SOAPMsgHandlers/em-ws-handlers.xml")
@SecurityPolicy(value = "oracle/em/wss_username_or_x509_or_flex_token_service_policy")
@BindingType(value = "http://schemas.xmlsoap.org/wsdl/soap/http")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.WRAPPED)

public class JobControlService
{
  /**
   * Per-service state: the repository connection, the name of the calling module, and the locale
   * with its message bundle. The module decides whether initialize() replaces the connection on
   * every call, and which signature interface job types must support. setLocale keeps the bundle
   * in step with the locale.
   */
  public static class JobControlServiceContext
  {
    /**
     * Connection used by every repository call. It is null until set, and closeConnection sets it
     * back to null once the connection is closed.
     */
    private Connection  m_conn;
    /**
     * Compared with WS_MODULE_NAME by initialize() and by getSignatureInterface().
     */
    private String      m_module;
    private Locale      m_locale;
    /**
     * Bundle for JobServiceMsg in m_locale, rebuilt on every setLocale call.
     */
    private ResourceBundle m_resource;
    
    /**
     * Goes through setLocale, so a null locale falls back to English and the bundle is already
     * loaded when construction ends.
     */
    public JobControlServiceContext( Connection conn, String module, Locale locale )
    {
      m_conn = conn;
      m_module = module;
      setLocale(locale);
    }
    
    /**
     * Meant for logging. The user name comes from the connection metadata, so this may issue a
     * repository call. It prints "<UNKNOWN>" rather than failing when no usable connection exists.
     */
    public String toString( )
    {
      return "Job Control Web Service Context is set by " + getModule()
      + " for user " + getReposUserName()
      + " with locale " + getLocale().toString();
    }

    /**
     * Returns "<UNKNOWN>" when the connection is null or closed, and also when reading the
     * metadata throws, because the SQLException is swallowed below.
     */
    private String getReposUserName( ) {
      String userName = "<UNKNOWN>";
      try {
        if ((m_conn != null) && (!m_conn.isClosed())) {
          DatabaseMetaData metadata = m_conn.getMetaData();
          userName = metadata.getUserName(); 
        }
      }
      catch (SQLException e) {
        //ignore
      }
      return userName;
    }
    
    public String getModule( )
    {
      return m_module;
    }

    public Locale getLocale( )
    {
      return m_locale;
    }
    
    public ResourceBundle getResource( ) 
    {
      return m_resource;
    }

    public Connection getConnection( )
    {
      return m_conn;
    }

    public void setConnection( Connection conn ) 
    {
      m_conn = conn;
    }

    /**
     * Null selects Locale.ENGLISH. The bundle lookup runs after m_locale is set because it reads
     * getLocale(). Calling this again with the same locale still reloads the bundle.
     */
    public void setLocale( Locale locale )
    {
      if( null == locale ) 
      {
        m_locale = Locale.ENGLISH;
      }
      else 
      {
        m_locale = locale;
      }
      
      m_resource = ResourceBundle.getBundle(JobServiceMsg.class.getName(), getLocale());
    }

    /**
     * Ends the open transaction explicitly before closing: commit when doCommit is true, rollback
     * otherwise. A null or already closed connection is skipped without commit or rollback.
     * Nulling the field makes a second call a no-op.
     */
    public void closeConnection( boolean doCommit )
      throws SQLException
    {
      if ((m_conn != null) && (!m_conn.isClosed())) {
        if( doCommit ) {
          m_conn.commit();
        }
        else {
          m_conn.rollback();
        }
        
        m_conn.close();
        m_conn = null;
      }
    }

    /**
     * Chooses the interface used to filter job types. A module equal to WS_MODULE_NAME, ignoring
     * case, yields WS; any other module, including null, yields EMCLI. Example: a context built
     * with module "jcs_soap" maps to WS.
     */
    public JobTypeSignature.SupportedInterface getSignatureInterface( )
    {
      if( WS_MODULE_NAME.equalsIgnoreCase(m_module) )
      {
        return JobTypeSignature.SupportedInterface.WS;
      }
      
      return JobTypeSignature.SupportedInterface.EMCLI;
    }
  }
  
  /**
   * Name of the module 
   *
   */
  public static final String WS_MODULE_NAME = "JCS_SOAP";

  /**
   * Prefix of Oracle error.
   */
  public static final String ORA_20401_ERROR_PREFIX = "ORA-20401";

  /**
   * Logging utility.
   */
  private static Logger m_log                = Logger.getLogger(JobControlService.class);

  /**
   * Default context for the SOAP service: module WS_MODULE_NAME, no connection yet, and a null
   * locale that becomes English. initialize() fills in the connection on each call, and other
   * callers replace the whole context with setContext.
   */
  private JobControlServiceContext m_ctx = new JobControlServiceContext(null, WS_MODULE_NAME, null);
  /**
   * Maps a corrective action name to the job id of the action created or found through this
   * service object. A name already present skips creating, saving and publishing again; only the
   * reference and the metric association are made for the new template and target type.
   */
  private Map<String, String> m_createdLibCAs = new HashMap<String, String>();

  /**
   * Replaces the map itself, so a caller can seed it with actions created elsewhere or reuse one
   * map across service objects.
   */
  public void setCreatedLibCAs(Map<String, String> m_createdLibCAs) {
    this.m_createdLibCAs = m_createdLibCAs;
  }

  public Map<String, String> getCreatedLibCAs() {
    return m_createdLibCAs;
  }

  /**
   * Legacy entry point. The shared helper is called with libraryJob false, so the job is submitted
   * for execution, and a missing schedule becomes an immediate run.
   */
  @Deprecated
  @WebMethod(operationName = "submitJob", exclude=false)
  @DeprecatedSince("12.1.0.2.0")
  public void submitJob( 
    @WebParam(name = "name", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String name,
    @WebParam(name = "type", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String type,
    @WebParam(name = "description", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String description,
    @WebParam(name = "targets", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") List<Target> targets,
    @WebParam(name = "variables", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") List<Variable> variables,
    @WebParam(name = "schedule", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") Schedule schedule
  ) throws JobServiceFault
  {
    m_log.entering("JobControlService", "submitJob");
    // Validation of input parameters, mapping to IM classes, call IM methods and return values handled
    // by helper method that handles both library and non-library jobs
    submitOrCreateLibraryJob(name,type,description,targets,variables,schedule,false);
  }
  
  /**
   * Fixed locale for describeTemplateCorrectiveAction, whose result does not follow the context
   * locale.
   */
  public static final Locale s_FILE_XFR_LOCALE = Locale.US;

  /**
   * Builds, logs and returns the fault for an unexpected exception, but does not throw it, so
   * callers write throw getUnexpectedFault(e). A NullPointerException usually has no message, so
   * its top stack frame is reported instead: an NPE whose top frame is Foo.bar yields
   * UNEXPECTED_ERROR followed by "NPE at " and that frame's text. The warning log keeps the full
   * stack.
   */
  private JobServiceFault getUnexpectedFault(Throwable e) 
  {
    String err = e.getMessage();
    if (e instanceof NullPointerException) {
      err = "NPE";
      StackTraceElement[] stack = e.getStackTrace();
      if(!LangUtil.isEmpty(stack)) {
        err = "NPE at " + stack[0];
      }
    }
          
    String msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + err;
    m_log.warning(msg, e);
    return new JobServiceFault(msg);
  }

  /**
   * New Corrective Action support methods
   */
  @WebMethod(exclude = true)
  public Job describeTemplateCorrectiveAction(String jobId, String templateGuid, String targetType)
    throws JobServiceFault {
    // Describes a corrective action by job id. templateGuid and targetType are only checked for
    // presence; the lookup itself uses jobId alone, passing true as the third argument of
    // getJobDetails, as the export code does for corrective actions. The result is mapped in
    // s_FILE_XFR_LOCALE with secrets masked by Variable.DEFAULT_MASK, and its owner is cleared.
    String msg;
    m_log.entering("JobControlService", "describeTemplateCorrectiveAction");
    try {
      initialize();

      if (LangUtil.isEmpty(jobId)) {
        msg = m_ctx.getResource().getString("JOB_ID_NOT_NULL");
        throw new JobServiceFault(msg);
      }
      if (LangUtil.isEmpty(templateGuid)) {
        msg = m_ctx.getResource().getString("TEMPLATE_GUID_NOT_NULL");
        throw new JobServiceFault(msg);
      }
      if (LangUtil.isEmpty(targetType)) {
         msg = m_ctx.getResource().getString("TARGET_TYPE_NOT_NULL");
        throw new JobServiceFault(msg);
      }
      JobEngine engine = JobEngine.instance();
      Connection conn = m_ctx.getConnection();
      oracle.sysman.emSDK.job.model.Job intJob = engine.getJobDetails(conn, jobId, true);
      Job job = getExternalDescribeJob(intJob, s_FILE_XFR_LOCALE, Variable.DEFAULT_MASK);
      job.setOwner(null);
      
      return job;
    } catch (JobServiceFault jse) {
      // A fault thrown inside the try is re-created with its message localized to the context
      // locale, and every other exception becomes UNEXPECTED_ERROR through getUnexpectedFault. The
      // same pattern recurs in most operations below, with finalStuff committing and closing in
      // the finally block.
      throw new JobServiceFault(jse.getLocalizedMessage(m_ctx.getLocale()));
    } catch (Exception e) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("describeTemplateCorrectiveAction");
    }
  }

  @WebMethod(exclude = true)
  public String createTemplateCorrectiveAction(Job job, String templateGuid, String targetType)
    throws SQLException, JobServiceFault {
    // Returns a warning text, which is empty unless the corrective action already existed in the
    // repository. Multi-task jobs go to _createMTaskJob, which runs its own initialize() and
    // finalStuff(). That inner finalStuff closes and clears the context connection, so the outer
    // one finds nothing to close.
    String jobId = null;
    JobEngine engine = JobEngine.instance();
    String key = null;
    String warn = "";

    try {
      initialize();
      if (job instanceof MultiTaskJob) {
        _createMTaskJob( (MultiTaskJob)job, templateGuid, targetType);
        return warn;
      }
      JobManager mgr = JobManager.instance();
      Connection conn = m_ctx.getConnection();
      // isCA true marks the validation context as a corrective action. Validation also strips
      // LARGE variable values from intJob, which is why they are written separately once a job id
      // exists.
      oracle.sysman.emSDK.job.model.Job intJob = createJobDescriptor(job, true, conn);
      JobTypeSignature signature = getJobTypeSignature(intJob.getJobType());
      // The corrective action takes the job's name, description, type, owner and stripped
      // variables. Credentials, target type, template scope, version and the metric_alert event
      // class are added below.
      CAData caData = new CAData(
        intJob.getName(),
        intJob.getDescription(),
        intJob.getJobType(),
        false, // use SYSMAN owner to create CA objects
        intJob.getOwner(),
        intJob.getVariablesList());
      caData.addJobCredentials(intJob.getJobCredentials());
      caData.setCATargetType(targetType);
      caData.setIsLibrary(true);
      caData.setScopeEntityID(templateGuid);
      caData.setVersion(job.getVersion());
      caData.setEventClasses(new String[]{"metric_alert"});
      // The name built by CAData is the key both for m_createdLibCAs and for the repository lookup
      // by name and version.
      key = caData.getCAName();
      if(!m_createdLibCAs.containsKey(key)) {
        // Looks for an existing corrective action with this name and version. If none is found, it
        // is created, its large values are saved and it is published. If one is found, its id is
        // reused, only its large values are refreshed, and the MT_CA_EXISTS_FMT warning is
        // returned, formatted with the name.
        String caId = engine.getCAJobId(conn, key, caData.getVersion());
        if(StringUtils.isEmpty(caId)) {
          mgr.createCA(conn, caData);
          jobId = caData.getJobId();
          saveLargeVariableValues(conn, signature, job, jobId);
          engine.publishUserCAbyId(conn, jobId);
        }
        else {
          warn = m_ctx.getResource().getString("MT_CA_EXISTS_FMT");
          warn = MessageFormat.format(warn, key);
          jobId = caId;
          caData.setJobId(jobId);
          saveLargeVariableValues(conn, signature, job, jobId);
        }

        // Recorded in both branches, so later calls with the same name skip the repository lookup.
        m_createdLibCAs.put(key, jobId);
      }
      // Runs even when the name was already recorded, so every call links the action to its own
      // templateGuid and targetType, whether or not the action itself was created by this call.
      createCARefAndAssocWithMetric(conn, job, templateGuid, targetType, caData.getJobCredentials());
      
      return warn;

    } catch (JobServiceFault jse) {
      throw new JobServiceFault(jse.getLocalizedMessage(m_ctx.getLocale()));
    } catch (Exception e) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("createTemplateCorrectiveAction"); 
    }
  }

  /**
   * Creates a job from its full description. The job's library flag decides whether it is stored
   * in the library or scheduled, and multi-task jobs go through the same helper.
   */
  @WebMethod(operationName = "createJob", exclude=false)
  public void createJob( 
    @WebParam(name = "job", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") 
    Job job
  )
    throws JobServiceFault
  {
    _createJob(job);
  }
 
  /**
   * Forces the library flag, so the same creation path stores the job in the library instead of
   * scheduling it.
   */
  @WebMethod(operationName = "createAsLibraryJob", exclude=false)
  public void createAsLibraryJob( 
    @WebParam(name = "job", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") 
    Job job
  ) throws JobServiceFault
  {
    job.setLibraryJob(true); // no effect if already set
    _createJob(job);
  }
  
  /**
   * initialize() runs before the try, so a failure to obtain a connection skips finalStuff.
   * Otherwise the work is committed and the connection closed whether creation succeeded or threw.
   * Faults from the helper arrive already localized.
   */
  private void _createJob(Job job) throws JobServiceFault {
    initialize();

    try {
      _createJobKeepConnection(job);
    } finally {
      finalStuff("_createJob");
    }
  }

  /**
   * Same shape as _createJob, for multi-task jobs. It forwards the template and target type that
   * make the job a corrective action when both are given.
   */
  private void _createMTaskJob( MultiTaskJob mtJob, String template, String targetType )
    throws JobServiceFault {
    initialize();

    try {
      _createMTaskJobKeepConnection(mtJob, template, targetType);
    } finally {
      finalStuff("_createMTaskJob");
    }
  }
      
  /**
   * Dry run: the job is really created on the context connection and read back as the repository
   * describes it, then finalStuff with doCommit false rolls the creation back. For a single-task
   * job the read-back uses the name createJobDescriptor has upper-cased, so a job named "nightly"
   * is read back as "NIGHTLY".
   */
  public Job previewCreateJob(Job job) throws JobServiceFault {
    m_log.entering("JobControlService", "previewCreateJob");
    
    initialize();
    try {
      _createJobKeepConnection(job);
      return getJobFromRepos(job.getName(),
          job.getOwner(),
          job.isLibraryJob(),
          Variable.DEFAULT_MASK);
    } catch (JobServiceFault jse) {
      throw new JobServiceFault(jse.getLocalizedMessage(m_ctx.getLocale()));
    } catch (Exception e) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("previewCreateJob", false);
    }
  }

  /**
   * Preview of createJobFromLibrary. The library job is merged with the caller's changes, created,
   * described and rolled back in the same way as previewCreateJob, with secret values masked by
   * Variable.DEFAULT_MASK.
   */
  public Job previewCreateJobFromLibrary(
    Job job,
    String libraryJobName,
    String libraryJobOwner,
    boolean appendTargets
    ) throws JobServiceFault {
    m_log.entering("JobControlService", "previewCreateJob");
    
    initialize();
    try {
      Job libjob =_getCreateFromLibJob(job, libraryJobName, libraryJobOwner,
              appendTargets, Variable.DEFAULT_MASK);
      _createJobKeepConnection(libjob);
      return getJobFromRepos(libjob.getName(),
          libjob.getOwner(),
          libjob.isLibraryJob(),
          Variable.DEFAULT_MASK);
    } catch (JobServiceFault jse) {
      throw new JobServiceFault(jse.getLocalizedMessage(m_ctx.getLocale()));
    } catch (Exception e) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("previewCreateJob", false);
    }
  }


  /**
   * Creates the job on the current connection without committing or closing, which lets previews
   * roll back and imports delete or carry on. The order matters. The descriptor is validated
   * first, which strips LARGE values. Then the job is created or submitted, so it has an id. Only
   * then are the LARGE values written from the external job into their CLOBs.
   */
  private void _createJobKeepConnection(Job job)
  throws JobServiceFault {
    // Multi-task jobs take their own path with no template or target type, so they are never
    // corrective actions here.
    if( job instanceof MultiTaskJob ) {
      _createMTaskJobKeepConnection( (MultiTaskJob)job, null, null );
      return;
    }
    
    try {
      
      JobManager mgr = JobManager.instance();
      Connection conn = m_ctx.getConnection();
        
      oracle.sysman.emSDK.job.model.Job intJob = createJobDescriptor(job, false,
            								       conn);
      JobTypeSignature signature = getJobTypeSignature(intJob.getJobType());

      if( job.isLibraryJob() ) {
        mgr.createLibraryJob(conn, intJob);
      } else {
        mgr.submitJob(conn, intJob);
      }
       
      saveLargeVariableValues(conn, signature, job, intJob.getJobId());
    } catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( SQLException se ) {
      String mesg = se.getMessage();
      // A SQL error whose message starts with ORA_20401_ERROR_PREFIX is reported as
      // JOB_ALREADY_EXISTS_ERROR_FMT with the job name and owner. The import code matches this
      // message id to tell users the name is taken. Other SQL errors become UNEXPECTED_ERROR.
      if ( mesg.startsWith( ORA_20401_ERROR_PREFIX ) ) {
        throw new JobServiceFault( "JOB_ALREADY_EXISTS_ERROR_FMT",
                                   JobServiceMsg.class.getName(),
                                   job.getName(),
                                   job.getOwner()
                                 );
      }
      throw getUnexpectedFault(se);
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    }
  }

  /**
   * Map of all target types supported by all tasks in a compound job.
   * Each task is looked up in repository to get job type signature.
   * Task target types are added to the map if they are already there, or are the first ones collected,
   * otherwise they are removed.
   * 
   * @param ujt  job type descriptor
   * @param allowedTTypes [in/out] O - initially empty result
   * @param checkSTSE is it a case of SHOW_SEED (False) or PTCH_VALIDATE (True) which have different semantics around targetType
   * @return an example of most preferred target type, or null of no task has targetType or "" if none is supported by all of them
   * @throws JobServiceFault in case of serious conditions
   */
  private String guessTargetType(UserJobType ujt, List<String>allowedTTypes, boolean checkSTSE)
    throws JobServiceFault
  {
    // A sorted set, so when several default target types survive, first() picks the alphabetically
    // smallest.
    TreeSet<String> defaultTTypes = new TreeSet<String>();

    // Keyed by job type, so several tasks of one type count once. HashMap iteration order decides
    // which task fills the list first, and therefore the list order used when no default survives.
    Map<String, JobTypeSignature> taskSigs = getJobTypeSignatures(ujt.getTaskJobTypes());
    boolean allTasksAreTargetless = true;
    for (JobTypeSignature sig : taskSigs.values()) {
      if(!LangUtil.isEmpty(sig.getSupportedTargetTypes())) {
        // We are only interested in sigs with target types
        boolean firstWithTTypes = allTasksAreTargetless;
        allTasksAreTargetless = false;
        String defTT = sig.getDefaultTargetType();
        if(!LangUtil.isEmpty(defTT)) defaultTTypes.add(defTT);
        // The list is filled from the first task with target types; every later task narrows it
        // by retainAll, so an emptied list stays empty.
        if(firstWithTTypes) {
          allowedTTypes.addAll(sig.getSupportedTargetTypes());
        }
        else {
          allowedTTypes.retainAll(sig.getSupportedTargetTypes());
        }
      }
    }
    // null tells validateTargetType that no task constrains the target type.
    if (allTasksAreTargetless) {
      // No target types
      return null;
    }
    if (allowedTTypes.isEmpty()) {
      // Tasks with Target types but there is no common target type
      if(checkSTSE) {
        // there are tasks that are SingleTarget but the flag is not set - reset it
        ujt.setIsSingleTarget(false);
        return "";
      }
      else {
        throw new JobServiceFault("MT_TASK_NO_T_TYPES", JobServiceMsg.class.getName());
      }
    }
    if(1 == allowedTTypes.size()) {
      // only one common target type
      return allowedTTypes.get(0);
    }

    // many common target types: which to choose?
    defaultTTypes.retainAll(allowedTTypes);
    // Worked example: task A supports [host, db] with default host, and task B supports [db, host,
    // cluster] with default db. If A is seen first, the list is [host, db]. Both defaults {db,
    // host} survive, first() gives "db", and a warning naming db and [host, db] is logged. If
    // neither default were allowed, the first list entry would be taken.
    String ttype = defaultTTypes.isEmpty()
      ? allowedTTypes.get(0)
      : defaultTTypes.first();
    
    String msg = m_ctx.getResource().getString("MT_TASK_MANY_T_TYPES_FMT");
    msg = MessageFormat.format(msg, ttype, allowedTTypes.toString());
    m_log.warning( msg );

    return ttype;
  }

  /**
   * For SingleTarget jobs initializes targetType. Validates it in case targetType was user entered and check for consistency
   * 
   * @param ujt - userJobType
   * @param checkSTSE - is it a check for singleTarget (i.e. is it a case of SHOW_SEED (False) or PTCH_VALIDATE (True) which have different semantics around targetType)
   * @param isCA  - original targetType was supplied
   * @param targetType user-entered targetType
   * @throws JobServiceFault
   */
  private void validateTargetType( UserJobType ujt, boolean checkSTSE, boolean isCA, String targetType )
    throws JobServiceFault
  {
    // A corrective action must arrive with checkSTSE false and the single-target flag already set.
    // Either violation raises IllegalArgumentException, not JobServiceFault, so callers report it
    // as an unexpected error.
    if (isCA) {
      String err = "";
      if (checkSTSE) 
        err += "\n checkSTSE must be false for CA";
      if (!ujt.isSingleTarget()) 
        err += "\n ujt.isSingleTarget() must be true for CA";
      if (!LangUtil.isEmpty(err))
        throw new IllegalArgumentException("Corrective Actions MUST be single target"+err);

    }
    if(!ujt.isSingleTarget()) {
      return; // nothing to on this head
      // we're done
    }
    String utjTType = ujt.getTargetType();// could be null ...
    List<String> allowedTTypes = new ArrayList<String>();
    // guessTargetType fills allowedTTypes with the target types every task supports. When
    // checkSTSE is set and no type is common, it may also clear the single-target flag.
    String guessedTType = guessTargetType(ujt, allowedTTypes, checkSTSE);

    // An empty guess means either null (no task has target types) or "" (no common type under
    // checkSTSE, after the flag was cleared). Either way the job's target type is left as it is.
    if(LangUtil.isEmpty(guessedTType)) {
      // no tasks with target types, or no target type supported by all of them
      return;
    }

    // A user-supplied target type is kept and only checked. All tasks must support it, and for a
    // corrective action it must equal the CA target type. Under checkSTSE its presence re-asserts
    // the single-target flag.
    if(!LangUtil.isEmpty(utjTType)) {
      // There is targetType (user entered) - just validate it
      if (!allowedTTypes.contains(utjTType)) {
        throw new JobServiceFault("MT_TASKS_NOT_SUPPORT_T_TYPE_FMT",
                                  JobServiceMsg.class.getName(),
                                  utjTType, allowedTTypes.toString() );
      }
      if (isCA && !(utjTType.equals(targetType))) {
        throw new JobServiceFault("MT_CA_T_TYPE_MISMATCH_FMT",
                                  JobServiceMsg.class.getName(),
                                  targetType, utjTType );
      }
      if(checkSTSE) {
        ujt.setIsSingleTarget(true);
      }
    } else {
      // No targetType set by user: initialization is needed
      if (!isCA) {
        // usual case - always initialize from the tasks
        ujt.setTargetType(guessedTType);
      } else {
        // Example: tasks sharing [host, db] with CA target type "db" set the job's target type to
        // db, while a CA target type of "cluster" fails with MT_TASK_CA_T_TYPE_MISMATCH_FMT.
        if (!allowedTTypes.contains(targetType)) {
          // CA target must be supported by all tasks
          throw new JobServiceFault("MT_TASK_CA_T_TYPE_MISMATCH_FMT",
                                    JobServiceMsg.class.getName(),
                                    targetType, allowedTTypes.toString() );
        }
        // CA target type supplied
        ujt.setTargetType(targetType);
      }
    }
  }

  private void _createMTaskJobKeepConnection( MultiTaskJob mtJob, String template, String targetType )
    throws JobServiceFault {

    // The job is a corrective action only when both template and targetType are non-empty, as when
    // called from createTemplateCorrectiveAction; _createJobKeepConnection passes nulls. The steps
    // are: map to the internal model, mark corrective actions single-target, validate the job and
    // then each task, settle the target type, then create a library job, a corrective action or a
    // scheduled job.
    boolean isCA = !LangUtil.isEmpty(template) && !LangUtil.isEmpty(targetType);

    JobEngine engine = JobEngine.instance();
    Connection conn = m_ctx.getConnection();

    try {

      String msg;

      if( null == mtJob ) {
        msg = m_ctx.getResource().getString("JOB_DEFINITION_MISSING");
        throw new JobServiceFault(msg);
      }

      oracle.sysman.emSDK.job.MultiTaskJob mtIntJob = mtJob.mapToInternal(conn);
      if (isCA) {
        mtIntJob.getUserJobType().setIsSingleTarget(true);
        mtIntJob.setIsCorrectiveAction(true);
        mtJob.setSingleTarget( true );
      }
      // 1. validate Job
      validateJob(mtIntJob, isCA, false, mtIntJob.isLibrary()); // singleTarget is not set for mtask jobs
      // 2. validate Tasks
      validateTasks(mtIntJob, isCA);

      // checkSTSE is true when the caller gave no single-target value at all, which lets
      // validateTargetType set or clear the flag from the tasks.
      validateTargetType(mtIntJob.getUserJobType(),
                         // null == singleTarget means there is no user supplied value, so we are in show seed/validate patch context
                         null == mtJob.isKnownSingleTarget(),
                         isCA, targetType);

      JobManager mgr = JobManager.instance();
      String jobId = null;

      // The library flag takes precedence over the corrective action branch.
      if (mtIntJob.isLibrary()) {
        // 3. create Library Job
        jobId = mgr.createLibraryJob(conn, mtIntJob);
      } else {
        if (isCA) {
          String key = mtJob.getName();
          // Creates, saves and publishes the multi-task corrective action only once per job name
          // for this service object. It then always adds the reference and metric association and
          // returns early; the large values were saved inside the creation branch, so the common
          // save below is skipped.
          if (!m_createdLibCAs.containsKey(key)) {
            jobId = mgr.createMultitaskUserCA(conn, null, targetType, mtIntJob);
            saveLargeVariableValues(conn, mtJob, jobId);
            engine.publishUserCAbyId(conn, jobId);
            m_createdLibCAs.put(key, jobId);
          }
          // Create corrective action reference and associate it with the metric
          jobId = createCARefAndAssocWithMetric(conn, mtJob, template, targetType,
                                                mtIntJob.getJobCredentials());
          return;
        } else {
          // 4. create user Job
          String[] id = null;
          // scheduleJob returns an array of ids, and the first one is used as the job id when
          // saving large values.
          id = mgr.scheduleJob(conn, mtIntJob);
          jobId = id[0];
        }
      }

      // 5. save large variable values of the tasks
      saveLargeVariableValues(conn, mtJob, jobId);
    }catch( JobServiceFault jse )
    {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    }
    catch(Exception e)
    {
      // Unlike getUnexpectedFault, this path logs only the message, without the stack or the NPE
      // frame detail.
      String msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + e.getMessage();
      m_log.warning( msg );
      throw new JobServiceFault( msg );
    }
  }

  private String createCARefAndAssocWithMetric( Connection conn,
                                                Job job, 
                                                String templateGuid, String targetType,
                                                CredentialData credData ) throws SQLException {
    
    // Creates the library reference to the named corrective action at the job's version, for the
    // template and target type. It then binds the returned id to the template metric given by the
    // job's metric, collection name, key value, key operator and severity code, and returns that
    // id. The finest-level logs only record the arguments.
    String jobId = null;
    
    String name = job.getName()
          ,owner = job.getOwner();
    
    JobEngine engine = JobEngine.instance();

    if(m_log.isFinestEnabled()) {
      m_log.finest(" Create Library Corrective Action reference for : " +
        "name   " + job.getName() +
        " version " + job.getVersion() +
        " template    " + templateGuid + 
        " target type " + targetType );
    }
    
    jobId = engine.createLibraryCAReference( conn, name, job.getVersion(), owner, null, null,
      templateGuid, targetType, credData );

    if(m_log.isFinestEnabled()) {
      m_log.finest(" Associate reference CA with : " +
        "metric        " + job.getMetric() +
        " coll name     " + job.getCollName() +
        " key value     " + job.getKeyValue() +
        " key op        " + job.getKeyOperator() +
        " severity code " + job.getSeverityCode() +
       " job id :" + jobId);
    }

    engine.setTemplateMetricAssocCA( conn, templateGuid,
      job.getMetric(),
      job.getCollName(),
      job.getKeyValue(),
      job.getKeyOperator(),
      job.getSeverityCode(),
      jobId );

    if(m_log.isFinestEnabled()) {
      m_log.finest(" Corrective Action " + job.getName() + " job id :" + jobId + " associated");
    }
    return jobId;
  }

  @WebMethod(operationName = "createJobFromLibrary", exclude=false)
  public void createJobFromLibrary(
    @WebParam(name = "job", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") Job job,
    @WebParam(name = "libraryJobName", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String libraryJobName,
    @WebParam(name = "libraryJobOwner", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String libraryJobOwner
  ) throws JobServiceFault {
    // SOAP form; it always calls the general form with appendTargets false.
    createJobFromLibrary(job, libraryJobName, libraryJobOwner, false);
  }

  @WebMethod(exclude=true)
  public void createJobFromLibrary(
    Job job,
    String libraryJobName,
    String libraryJobOwner,
    boolean appendTargets
  ) throws JobServiceFault {
    // Builds the job from the library entry with secret values unmasked (Variable.NO_MASK), unlike
    // the preview and describe paths. _createJob runs its own initialize() and finalStuff(). For
    // the SOAP module that commits and replaces the connection opened here, and in every case the
    // outer finalStuff then finds the connection already closed.
    m_log.entering("JobControlService", "createJobFromLibrary");
    try
    {
      initialize();
      Job libJob = _getCreateFromLibJob(job, libraryJobName, libraryJobOwner,
         appendTargets, Variable.NO_MASK);
      m_log.finer("About to schedule a job " + job.getName() + " based on library job " + libraryJobOwner + "." + libraryJobName);
      // delegates to _createJob that handles multitask jobs
      _createJob( libJob );
    }catch(JobServiceFault jse)
    {
      throw new JobServiceFault(jse.getLocalizedMessage(m_ctx.getLocale()));
    }catch(Exception e)
    {
      throw getUnexpectedFault(e);
    }finally
    {
      finalStuff("createJobFromLibrary");
    }
  }
  
  @WebMethod(exclude=true)
  public Job getCreateFromLibJob(
    Job job,
    String libraryJobName,
    String libraryJobOwner,
    boolean appendTargets
    ) throws JobServiceFault, Exception {
    
    // Public helper that does not call initialize(), so a context connection must already be in
    // place. Secrets are masked with Variable.DEFAULT_MASK.
    return _getCreateFromLibJob(job, libraryJobName, libraryJobOwner,
        appendTargets, Variable.DEFAULT_MASK);
  }

  private Job _getCreateFromLibJob(
    Job job,
    String libraryJobName,
    String libraryJobOwner,
    boolean appendTargets,
    Variable.SecretValueMask maskSecretValues
    ) throws JobServiceFault, Exception {
    // Only single-task changes can be merged. A multi-task job given as input is refused with
    // CHANGE_TASKS_NYI before the library is read.
    if( job instanceof MultiTaskJob ) {
      // changing the tasks of a multi-task library job is not supported
      throw new JobServiceFault( "CHANGE_TASKS_NYI", JobOMSSideMsg.class.getName() );
    }

    Job libJob = getJobFromRepos(
              libraryJobName,
              libraryJobOwner,
              true,
              maskSecretValues );

    // updateFrom merges the caller's job into the library copy. A false result is reported as the
    // job type mismatch, naming the library job and both type names.
    if ( !libJob.updateFrom( job, appendTargets ) ) {
      throw new JobServiceFault( "JOB_TYPE_DIFF_FROM_LIB_JOB_ERROR",
                                 JobOMSSideMsg.class.getName(),
                                  libraryJobName,
                                  libJob.getJobTypeName(),
                                  job.getJobTypeName() );
    }
    // Cleared so that creation schedules the merged job instead of storing another library job.
    libJob.setLibraryJob(false);
    return libJob;
  }
  
  
  
  /**
   * Legacy library creation. The helper is called with no schedule and libraryJob true, so targets
   * and variables are optional and no schedule is set.
   */
  @Deprecated
  @WebMethod(operationName = "createLibraryJob", exclude=false)
   @DeprecatedSince("12.1.0.2.0")
  public void createLibraryJob( 
    @WebParam(name = "name", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String name,
    @WebParam(name = "type", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String type,
    @WebParam(name = "description", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String description,
    @WebParam(name = "targets", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") List<Target> targets,
    @WebParam(name = "variables", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") List<Variable> variables,
    @WebParam(name = "schedule", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") Schedule schedule
  ) throws JobServiceFault {
    // Validation of input parameters, mapping to IM classes, call IM methods and return values handled
    // by helper method that handles both library and non-library jobs
    m_log.entering("JobControlService", "createLibraryJob");
    submitOrCreateLibraryJob(name,type,description,targets,variables,null,true);
  }

  @Deprecated
  @WebMethod(operationName = "submitLibraryJob", exclude=false)
  @DeprecatedSince("12.1.0.2.0")
  public void submitLibraryJob(
    @WebParam(name = "name", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String name,
    @WebParam(name = "libraryJob", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String libraryJob,
    @WebParam(name = "owner", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String owner,
    @WebParam(name = "description", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String description,
    @WebParam(name = "targets", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") List<Target> targets,
    @WebParam(name = "variables", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") List<Variable> variables,
    @WebParam(name = "schedule", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") Schedule schedule
  ) throws JobServiceFault {
    // Schedules a new job of the library job's type. Only the type is taken from the library
    // entry; targets, variables and schedule come from this request. A missing schedule leaves
    // none set, unlike submitJob, which defaults to an immediate run.
    m_log.entering("JobControlService", "submitLibraryJob");
    String type = null;

    try
    {
      initialize();

      String msg;
      
      if( LangUtil.isEmpty(name) ) {
        msg = m_ctx.getResource().getString("JOB_NAME_NOT_NULL");
        throw new JobServiceFault(msg);
      }
      
      if( LangUtil.isEmpty(libraryJob) ) {
        msg = m_ctx.getResource().getString("LIBRARY_NAME_IS_NULL");
        throw new JobServiceFault(msg);
      }

      if( LangUtil.isEmpty(owner) ) {
        msg = m_ctx.getResource().getString("OWNER_IS_NULL");
        throw new JobServiceFault(msg);
      }
      
      // The true flag looks up a library job. A missing one is reported with owner and name, in
      // that order.
      String jobId = JobManager.getUserJobId(m_ctx.getConnection(), libraryJob, owner, true);
      if (null == jobId) {
        msg  = MessageFormat.format(m_ctx.getResource().getString("LIBRARY_JOB_NOT_FOUND"), owner, libraryJob);
        throw new JobServiceFault(msg);
      }
      
      /* discover the job type of the existing job */
      type = JobManager.getJobType(m_ctx.getConnection(), jobId);

      oracle.sysman.emSDK.job.model.Job myJob = oracle.sysman.emSDK.job.model.Job.createForNew(
        name,
        type,
        description,
        false);
      
      if( targets != null && targets.size() != 0 ) {
        // Validates whether all attributes have been set correctly
        Target.validateAll(targets);
        List<oracle.sysman.emSDK.job.model.Target> intTargets = 
          Target.mapToInternalJobTargets(targets);
        myJob.addTargets(intTargets);
        
        // Pairs the i-th request target with the i-th mapped target, so the mapping must keep
        // order and size. Each credential reference is mapped using its own target's type.
        for (int i = 0; i < targets.size(); i++) {
          if(targets.get(i).getCredentialReferences() != null) {
            for (CredentialReference r : targets.get(i).getCredentialReferences()) {
              myJob.addJobCredential(intTargets.get(i), r.getUsage(), r.mapToInternalCredentials(targets.get(i).getType()));
            }
          }
        }
         
      }
      
      if( variables != null && variables.size() != 0 ) {
        Variable.validateAll(variables);
        
        List<oracle.sysman.emSDK.job.model.Variable> intVars = 
          Variable.mapToInternalJobVariables(variables);
        myJob.addVariables(intVars);
      }
              
      if( schedule != null ) {
        schedule.validate();
        myJob.setSchedule(schedule.mapToInternal());
      }
      
      // This method cannot support the multi-task UI widgets as the signature constrains its jobtype, targets,
      // and variables to old style widgets.  Use the job editor's method signature instead.
      validateJobOldStyle( myJob, false );
       
      m_log.finer("About to submit library job: [" + name + "]");
      JobManager.instance().submitJob(m_ctx.getConnection(), myJob);
      m_log.finer("Completed submitting job[" + name + "]");      
      m_log.finer("job ID =  " + myJob.getJobId());
    }catch(JobServiceFault jse)
    {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    }catch(Exception e)
    {
      throw getUnexpectedFault(e);
    }finally
    {
      finalStuff("createLibraryJob");
    }
  }

  @Deprecated
  @WebMethod(operationName = "getJobStatus", exclude = false)
  @DeprecatedSince("12.1.0.2.0")
  public List<JobStatus> getJobStatus(
    @WebParam(name = "nameFilter", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String nameFilter,
    @WebParam(name = "typeFilter", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String typeFilter,
    @WebParam(name = "statusFilter", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") JobStatusType statusFilter,
    @WebParam(name = "ownerFilter", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String ownerFilter
    ) throws JobServiceFault
  {
    m_log.entering("JobControlService", "getJobStatus");
    
    try
    {
      initialize();

      int sdkStatusCode;
      
      // -1 is passed when no status filter is given; the name, type and owner filters go through
      // as received.
      if(statusFilter != null )
      {
        sdkStatusCode = statusFilter.mapToInternal();
      }
      else
      {
        sdkStatusCode = -1;
      }

      m_log.finer("About to get the status for the requested jobs.");
      JobManager myJobMgr = JobManager.instance();

      List<oracle.sysman.emSDK.job.model.JobStatus> intJobStatusList =
        myJobMgr.getJobStatus(
          m_ctx.getConnection(),
          nameFilter,
          typeFilter,
          sdkStatusCode,
          ownerFilter);

      m_log.finer(".... Completed obtaining the status");  
      return JobStatus.mapToExternal(intJobStatusList);
    }catch(JobServiceFault jse)
    {
      throw new JobServiceFault(jse.getLocalizedMessage(m_ctx.getLocale()));
    }catch(Exception e)
    {
      throw getUnexpectedFault(e);
    }finally
    {
      finalStuff("getJobStatus");
    }  
  }
  
  /**
   * Legacy status of one run. A null id is refused before any lookup.
   */
  @Deprecated
  @WebMethod(operationName = "getExecutionStatus", exclude = false)
  @DeprecatedSince("12.1.0.2.0")
  public ExecutionStatus getExecutionStatus(
    @WebParam(name = "executionId", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String executionId
  ) throws JobServiceFault {
    m_log.entering("JobControlService", "getExecutionStatus");
    
    try
    {
      initialize();

      String msg;
      
      if( null == executionId )
      {
        msg = m_ctx.getResource().getString("EXECUTION_ID_NOT_NULL");
        throw new JobServiceFault(msg); 
      }
      
      m_log.finer("About to get the execution status....");
      JobManager myJobMgr = JobManager.instance();

      oracle.sysman.emSDK.job.model.ExecutionStatus intExecutionStatus = 
      myJobMgr.getJobExecutionStatus( m_ctx.getConnection(), executionId );

      m_log.finer(".... Completed obtaining the execution status");  
      
      // A lookup that returns null is reported as EXECUTION_NOT_FOUND rather than as an empty
      // result.
      if( intExecutionStatus == null )
      {
        msg = m_ctx.getResource().getString("EXECUTION_NOT_FOUND");
        throw new JobServiceFault(msg); 
      }

      return ExecutionStatus.mapToExternal( intExecutionStatus );
    }catch(JobServiceFault jse)
    {
      throw new JobServiceFault(jse.getLocalizedMessage(m_ctx.getLocale()));
    }catch(Exception e)
    {
      throw getUnexpectedFault(e);
    }finally
    {
      finalStuff("getExecutionStatus");
    }  
  }
  
  @WebMethod(operationName = "getStepStatus", exclude = false)
  public List<StepStatus> getStepStatus(
    @WebParam(name = "executionId", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String executionId
  ) throws JobServiceFault {
    // Returns step statuses mapped in the context locale, and a null list becomes NO_STEPS_FOUND.
    // Only SQLException and IOException are converted here, so any other unchecked exception
    // leaves unconverted after finalStuff has run.
    m_log.entering("JobControlService", "getStepStatus");
    
    try
    {
      initialize();

      String msg;
      
      if( null == executionId )
      {
        msg = m_ctx.getResource().getString("EXECUTION_ID_NOT_NULL");
        throw new JobServiceFault(msg); 
      }
      
      m_log.finer("About to get the step status....");
      JobManager myJobMgr = JobManager.instance();

      List<oracle.sysman.emSDK.job.model.StepStatus> intStepStatus = 
        myJobMgr.getStepStatus( m_ctx.getConnection(), executionId );

      m_log.finer(".... Completed obtaining the step status");  
      
      if( intStepStatus == null )
      {
        msg = m_ctx.getResource().getString("NO_STEPS_FOUND");
        throw new JobServiceFault(msg); 
      }

      return StepStatus.mapToExternal(intStepStatus, m_ctx.getLocale());
    }
    catch(JobServiceFault jse)
    {
      throw new JobServiceFault(jse.getLocalizedMessage(m_ctx.getLocale()));
    }
    catch(SQLException se) 
    {
      String msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + se.getMessage();
      m_log.warning( msg );
      throw new JobServiceFault( msg );
    }
    catch(IOException e)
    {
      String msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + e.getMessage();
      m_log.warning( msg );
      throw new JobServiceFault( msg );
    }  
    finally
    {
      finalStuff("getStepStatus");
    }  
  }

  @WebMethod(operationName = "getJobTypes", exclude = false)
  public List<String> getJobTypes( 
    @WebParam(name = "jobTypeFilter", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String jobTypeFilter 
    ) throws JobServiceFault
  {
    // SOAP form, without a target type filter.
    return getFilteredJobTypes( jobTypeFilter, null );
  }

  @WebMethod(exclude = true)
  public List<String> getFilteredJobTypes(
    String jobTypeFilter,
    String targetTypeFilter 
    ) throws JobServiceFault
  {
    // Lists the job type names that match the filters and support the context module's interface
    // (WS or EMCLI). A null result becomes an empty list.
    m_log.entering("JobControlService", "getJobTypes");
    
    List<String> jobTypes = null;
    
    try {
      initialize();

      m_log.finer("About to get the list of job types....");

      jobTypes = JobEngine.instance().getJobTypes(
        m_ctx.getConnection(),
        jobTypeFilter,
        targetTypeFilter,
        m_ctx.getSignatureInterface() );

      m_log.finer(".... Completed obtaining a job type list");

      if( null == jobTypes ) {
        jobTypes = new ArrayList<String>();
      }
      
      return jobTypes;
    } catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("getJobTypes");
    }
  }

  @WebMethod(exclude = true)
  public List<String> enableJobTypes(boolean enable,
                                      String jobTypeFilter,
                                      boolean purgeJobs,
                                      boolean preview,
                                      List<String> jobCount
                                      ) throws JobServiceFault
  {
    // Turns the matching job types on or off. The engine fills jobTypes, which is returned, and
    // jobCount is handed over for the engine to fill. The preview and purgeJobs flags are passed
    // through unchanged.
    m_log.entering("JobControlService", "enableJobTypes", new Object[] {enable, jobTypeFilter} );
    List<String> jobTypes = new ArrayList<String>();
    try {
      initialize();

      m_log.finer("About to disable/enable the list of job types....");

      JobEngine.instance().enableJobTypes(
        m_ctx.getConnection(),
        enable,
        jobTypeFilter,
        purgeJobs,
        preview,
        jobTypes,
        jobCount );

      m_log.finer(".... Completed disabling/enabling job type");

      return jobTypes;
    } catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    }
  }

  @WebMethod(operationName = "describeJobType", exclude = false)
  public JobType describeJobType( 
    @WebParam(name = "type", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String type 
    ) throws JobServiceFault
  {
    m_log.entering("JobControlService", "describeJobType");
    
    try {
      initialize();

      String msg;
      // An empty type is refused before any lookup. The signature comes from the per-object cache
      // and must support the context module's interface.
      if( LangUtil.isEmpty(type) ) {
        msg = m_ctx.getResource().getString("TYPE_IS_NULL");
        throw new JobServiceFault(msg);
      }
      
      m_log.finer("About to get the internal job type signature...");
      JobTypeSignature signature = getJobTypeSignature( type );
      
      m_log.finer("    Done getting the internal job type signature...");
      
      JobType extJobType = JobType.mapToExternal(signature, m_ctx.getLocale());

      return extJobType;
    }  catch(JobServiceFault jse) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch(Exception e) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("describeJobType");
    }  
  }

  @WebMethod(operationName = "suspendJob", exclude = false)
  public void suspendJob(
    @WebParam(name = "name", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String name,
    @WebParam(name = "owner", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String owner
  ) throws JobServiceFault
  { 
    m_log.entering("JobControlService", "suspendJob");
    
    try {
      initialize();

      String msg;
      
      // Name and owner are only checked against null, so an empty string is passed on to the job
      // manager; the resume, retry, stop and delete operations check them the same way.
      if( null == name ) {
        msg = m_ctx.getResource().getString("JOB_NAME_NOT_NULL");
        throw new JobServiceFault(msg); 
      }

      if( null == owner ) {
        msg = m_ctx.getResource().getString("OWNER_IS_NULL");
        throw new JobServiceFault(msg); 
      }

      m_log.finer("About to suspend a job....");
      JobManager myJobMgr = JobManager.instance();
      
      myJobMgr.suspendJob(m_ctx.getConnection(), name, owner);
      
      m_log.finer(".... Completed suspending a job");            
    }catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("suspendJob"); 
    }  
  }

  /**
   * Acts on one run by its execution id; only a null id is refused here, as in the other execution
   * operations.
   */
  @WebMethod(operationName = "suspendExecution", exclude = false)
  public void suspendExecution(
    @WebParam(name = "executionId", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String executionId
    ) throws JobServiceFault
  { 
  m_log.entering("JobControlService", "suspendExecution");
  
  try {
    initialize();
  
    String msg;
    
    if( null == executionId ) {
      msg = m_ctx.getResource().getString("EXECUTION_ID_NOT_NULL");
      throw new JobServiceFault(msg); 
    }
  
    m_log.finer("About to suspend a job execution....");
    JobManager myJobMgr = JobManager.instance();
    
    myJobMgr.suspendJobExecution(m_ctx.getConnection(), executionId);
    
    m_log.finer(".... Completed suspending a job execution");            
  }catch( JobServiceFault jse ) {
    throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
  } catch( Exception e ) {
    throw getUnexpectedFault(e);
  } finally {
    finalStuff("suspendExecution"); 
  }  
  }

  @WebMethod(operationName = "resumeJob", exclude = false)
  public void resumeJob(
    @WebParam(name = "name", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String name,
    @WebParam(name = "owner", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String owner
  ) throws JobServiceFault
  { 
    m_log.entering("JobControlService", "resumeJob");
    
    try {
      initialize();
      
      String msg; 

      if( null == name ) {
        msg = m_ctx.getResource().getString("JOB_NAME_NOT_NULL");
        throw new JobServiceFault(msg); 
      }

      if( null == owner ) {
        msg = m_ctx.getResource().getString("OWNER_IS_NULL");
        throw new JobServiceFault(msg); 
      }

 
      m_log.finer("About to resume a job....");
      JobManager myJobMgr = JobManager.instance();
      myJobMgr.resumeJob(m_ctx.getConnection(), name, owner);
      m_log.finer(".... Completed resuming a job");        
    }catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("resumeJob"); 
    }  
  }

  @WebMethod(operationName = "resumeExecution", exclude = false)
  public void resumeExecution(
    @WebParam(name = "executionId", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String executionId
  ) throws JobServiceFault
  { 
    m_log.entering("JobControlService", "resumeExecution");
      
    try {
      initialize();
        
      String msg;
      
      if( null == executionId ) {
        msg = m_ctx.getResource().getString("EXECUTION_ID_NOT_NULL");
        throw new JobServiceFault(msg); 
      }
  
   
      m_log.finer("About to resume a job execution....");
      JobManager myJobMgr = JobManager.instance();
      myJobMgr.resumeJobExecution(m_ctx.getConnection(), executionId);
      m_log.finer(".... Completed resuming a job execution");        
    }catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("resumeExecution"); 
    }  
  }

  @WebMethod(exclude = true)
  public JobIdList suspendOrResumeJob(
    Job job,
    boolean preview,
    String action
  ) throws JobServiceFault
  { 
    m_log.entering("JobControlService", "suspendOrResume" );
      
    try {
      initialize();

      JobEngine engine = JobEngine.instance();
       
      Connection conn = m_ctx.getConnection();
      // Maps the filter job to the internal model, and the engine resolves the ids that match it
      // for the given action. The internal name is copied back into the caller's job. With preview
      // true, the list is returned without acting on it.
      oracle.sysman.emSDK.job.model.Job intJob = job.copyToInternal(false, conn);
       
      JobIdList jobList = engine.getJobList(
        conn,
        intJob,
        action );

      job.setName( intJob.getName() );
       
      if( !preview && null != jobList ) {
        engine.suspendOrResumeJobs(conn, action, jobList);
      }
       
      return jobList;
    } catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("suspendOrResume");
    }  
  }

  @WebMethod(exclude = true)
  public JobIdList stopOrDelete(
    Job job,
    String[] jobIds,
    boolean preview,
    String action
  ) throws JobServiceFault
  { 
    m_log.entering("JobControlService", "stopOrDelete" );
    
    try {
      initialize();

      JobEngine engine = JobEngine.instance();
       
      Connection conn = m_ctx.getConnection();
      
      JobIdList jobList = null;
      
      // Explicit ids take precedence. Only when none are given is the job used as a filter, and
      // its internal name is then copied back to the caller's job.
      if( !LangUtil.isEmpty(jobIds) ) {
        jobList = new JobIdList(null, jobIds, null);
      }
      else {
        oracle.sysman.emSDK.job.model.Job intJob = job.copyToInternal(false, conn);
        
        jobList = engine.getJobList(
          conn,
          intJob,
          action );
        
        job.setName( intJob.getName() );
      }
      
       
      if( !preview && null != jobList ) {
        engine.stopOrDeleteJobs(conn, action, jobList);
      }
       
      return jobList;
    } catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("stopOrDelete");
    }  
  }

  @WebMethod(operationName = "retryJob", exclude = false)
  public void retryJob(
    @WebParam(name = "name", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String name,
    @WebParam(name = "owner", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String owner
  ) throws JobServiceFault
  { 
    m_log.entering("JobControlService", "retryJob");
    
    try {
      initialize();
      
      String msg;
      if( null == name ) {
        msg = m_ctx.getResource().getString("JOB_NAME_NOT_NULL");
        throw new JobServiceFault(msg); 
      }

      if( null == owner ) {
        msg = m_ctx.getResource().getString("OWNER_IS_NULL");
        throw new JobServiceFault(msg); 
      }

   
      m_log.finer("About to retry a job....");
      JobManager myJobMgr = JobManager.instance();
      
      // The false flag looks up a non-library job, and the retry restarts that job by id. A
      // missing job is reported with owner and name.
      String jobId = JobManager.getUserJobId(m_ctx.getConnection(), name, owner, false);
      if (null == jobId) {
        msg  = MessageFormat.format(m_ctx.getResource().getString("JOB_NOT_FOUND"), owner, name);
        throw new JobServiceFault(msg);
      }
      myJobMgr.restartJob(m_ctx.getConnection(), jobId);
      
      m_log.finer(".... Completed retrying a job ");
    }catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("retryJob"); 
    }  
  }

  @WebMethod(operationName = "retryExecution", exclude = false)
  public void retryExecution(
    @WebParam(name = "executionId", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String executionId
  ) throws JobServiceFault
  { 
    m_log.entering("JobControlService", "retryExecution");
      
    try {
      initialize();
      
      String msg;
      
      if( null == executionId )
      {
        msg = m_ctx.getResource().getString("EXECUTION_ID_NOT_NULL");
        throw new JobServiceFault(msg); 
      }
  
   
      m_log.finer("About to retry a job execution....");
      JobManager myJobMgr = JobManager.instance();
    
      myJobMgr.restartJobExecution(m_ctx.getConnection(), executionId);
      m_log.finer(".... Completed retrying a job execution");
    }catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("retryExecution"); 
    }  
  }

  @WebMethod(operationName = "stopJob", exclude = false)
  public void stopJob(
    @WebParam(name = "name", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String name,
    @WebParam(name = "owner", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String owner
  ) throws JobServiceFault
  { 
    m_log.entering("JobControlService", "stopJob");
      
    try {
      initialize();
        
      String msg;
      
      if( null == name ) {
        msg = m_ctx.getResource().getString("JOB_NAME_NOT_NULL");
        throw new JobServiceFault(msg); 
      }

      if( null == owner ) {
        msg = m_ctx.getResource().getString("OWNER_IS_NULL");
        throw new JobServiceFault(msg); 
      }

 
      m_log.finer("About to stop a job...");
      JobManager myJobMgr = JobManager.instance();
      
      myJobMgr.stopJob(m_ctx.getConnection(), name, owner);  
 
      m_log.finer(".... Completed stopping a job");
    }catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("stopJob"); 
    }  
  }

  @WebMethod(operationName = "stopExecution", exclude = false)
  public void stopExecution(
    @WebParam(name = "executionId", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String executionId
  ) throws JobServiceFault
  { 
    m_log.entering("JobControlService", "stopExecution");
      
    try {
      initialize();

      String msg;
      
      if( null == executionId ) {
        msg = m_ctx.getResource().getString("EXECUTION_ID_NOT_NULL");
        throw new JobServiceFault(msg); 
      }
 
      m_log.finer("About to stop a job execution....");
      JobManager myJobMgr = JobManager.instance();
      
      myJobMgr.stopJobExecution(m_ctx.getConnection(), executionId);  
 
      m_log.finer(".... Completed stopping a job execution");
    }catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("stopExecution"); 
    }  
  }

  @WebMethod(operationName = "deleteJob", exclude = false)
  public void deleteJob(
    @WebParam(name = "name", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String name,
    @WebParam(name = "owner", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String owner
    ) throws JobServiceFault
  {
    m_log.entering("JobControlService", "deleteJob");
    // Same private deleteJob with libraryJob false; deleteLibraryJob passes true.
    deleteJob(name, owner, false);
  }

  @WebMethod(operationName = "deleteLibraryJob", exclude = false)
  public void deleteLibraryJob(
    @WebParam(name = "name", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String name,
    @WebParam(name = "owner", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String owner
    ) throws JobServiceFault
  {
    m_log.entering("JobControlService", "deleteLibraryJob");
    deleteJob(name, owner, true);
  }

  @WebMethod(operationName = "deleteExecution", exclude = false)
  public void deleteExecution(
    @WebParam(name = "executionId", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String executionId
  ) throws JobServiceFault
  { 
    m_log.entering("JobControlService", "deleteExecution");
              
    try {
      initialize();
      
      String msg;
      if( null == executionId )
      {
        msg = m_ctx.getResource().getString("EXECUTION_ID_NOT_NULL");
        throw new JobServiceFault(msg); 
      }
  
 
      m_log.finer("About to delete a job execution....");
      JobManager myJobMgr = JobManager.instance();
      
      myJobMgr.deleteJobExecution(m_ctx.getConnection(), executionId);  
      
      m_log.finer(".... Completed deleting a job execution");
    } catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("deleteExecution"); 
    }  
  }

  @WebMethod(operationName = "describeJob", exclude = false)
  public Job describeJob(
    @WebParam(name = "name", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String name,
    @WebParam(name = "owner", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String owner 
  ) throws JobServiceFault
  {
    return _describeJob(name, owner, false);
  }

  public void createChefCookbookinSWLib( ChefSWLibEntitiesArgs chefArgs ) throws JobServiceFault
  { 
   // Does not call initialize(); the software library context is built from whatever connection
   // the context already holds.
   _createChefCookbookinSWLib(chefArgs);
  }

  /**
   * Delegates without initialize(), so the context connection must already be set.
   */
  public void deleteChefCookbookinSWLib( String componentName, String folderName, String emUser ) throws JobServiceFault
  { 
   _deleteChefCookbookinSWLib(componentName, folderName, emUser);
  }

  public JobsData exportJobs( JobFilter jobFilter ) throws JobServiceFault
  {
    // initialize() runs outside the try, so a connection failure skips finalStuff. Export failures
    // of single jobs are recorded in the JobsData, while a failure of the export as a whole
    // becomes a fault.
    initialize();
    String userName = jobFilter.getEMUser();
    JobsData jd = null;
    try {
      jd = new JobsData(userName);
      _exportJobs(jobFilter, jd);
    } catch (Exception e) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("exportJobs");
    }
    return jd;
  }

  /**
   * Runs without initialize(), on the connection the context already holds. Each entry is marked
   * FOUND or NOT_FOUND by name and owner.
   */
  public void getConflictJobsList( List<JobActionStatus> jobsList ) throws JobServiceFault
  {
    _getConflictJobsList(jobsList);
  }

  public void importJobs( JobsData jd, boolean force, boolean rollbackOnError, String jobOwner ) throws JobServiceFault
  {
    try {
      initialize();
      // rollbackOnError is passed on as stopOnError. Per-job failures are recorded in the JobsData
      // rather than thrown, except a failed rollback deletion. The finalStuff commit then keeps
      // whatever the import left in place, including rollback deletions.
      _createLibraryJobFromJobDefinitions(jd, force, rollbackOnError, jobOwner);
    } catch (SQLException e) {
      String msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + e.getMessage();
      m_log.fine( msg );
      throw new JobServiceFault( msg );
    } finally {
      finalStuff("createLibraryJobFromJobDefinitions");
    }
  }

  @WebMethod(operationName = "describeLibraryJob", exclude = false)
  public Job describeLibraryJob(
    @WebParam(name = "name", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String name,
    @WebParam(name = "owner", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") String owner 
  ) throws JobServiceFault
  {
    return _describeJob(name, owner, true);
  }

  @WebMethod(operationName = "getJobRuns", exclude = false)
  public List<JobRun> getJobRuns(
    @WebParam(name = "searchFilter", targetNamespace = "oracle.sysman.emWebservices.inbound.jobs.JobControlService") SearchFilter searchFilter )
    throws JobServiceFault
  {
    m_log.entering("JobControlService", "getJobRuns");
    try {
      initialize();

      String msg;
      
      // A missing filter is refused, and the filter is mapped to the internal search before the
      // query.
      if( null == searchFilter ) {
        msg = m_ctx.getResource().getString("MISSING_SEARCH_FILTER");
        throw new JobServiceFault(msg);
      }

      m_log.finer("About to get the job runs....");
      JobManager myJobMgr = JobManager.instance();
      
      List<oracle.sysman.emSDK.job.model.JobRun> intJobRuns = 
        myJobMgr.getUserJobRuns(
          m_ctx.getConnection(),
          searchFilter.mapToInternal());
      m_log.finer(".... Completed obtaining the job runs");
      return JobRun.mapToExternal(intJobRuns);
    } catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("getJobRuns"); 
    }  
    
  }
  
  /**
   * Describes a job found by id; export uses this for multi-task jobs. getJobDetails is called
   * with false, and a missing job is reported with its name only. The result uses the context
   * locale and Variable.DEFAULT_MASK.
   */
  private final Job getJobFromReposById(String jobId, String name) throws JobServiceFault, SQLException, CredentialException {
    String msg;
    
    if( LangUtil.isEmpty(jobId) ) {
      msg = m_ctx.getResource().getString("JOB_ID_NOT_NULL");
      throw new JobServiceFault(msg);
    }
    
    oracle.sysman.emSDK.job.model.Job internalJob = JobEngine.instance().getJobDetails( m_ctx.getConnection(), jobId, false);
    
    if( null == internalJob ) {
      msg = MessageFormat.format( 
          m_ctx.getResource().getString("JOB_NOT_FOUND"), 
          name, "");
      throw new JobServiceFault(msg);
    }
    
    return getExternalDescribeJob(
            internalJob,
            m_ctx.getLocale(),
            Variable.DEFAULT_MASK);
  }
  
  private void initialize() throws JobServiceFault {
    m_log.entering("JobControlService", "initialize");
    String msg;
    
    if (null == m_ctx) {
      msg  = m_ctx.getResource().getString("MISSING_JCS_CONTEXT");
      throw new JobServiceFault(msg);
    }
    
    // Only the SOAP module gets a fresh connection on each call. For other modules the connection
    // set through setContext is used as it is and only checked for null below.
    if(m_ctx.getModule() == WS_MODULE_NAME) {
      // initialize own connection for SOAP otherwise it will use the one set by the caller
      try {
        // close any pre-existing connection as there is no guarantee that this
        // method will be invoked on the same thread all the time
        // Commit since this connection was/will be initialized internally
        boolean doCommit = true;
        m_ctx.closeConnection(doCommit);
        
        m_ctx.setConnection(getConnectionFromWsCtx());
      }
      catch (SQLException se) {
        msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + se.getMessage();
        m_log.warning( msg );
        throw new JobServiceFault( msg );
      }
      // Resets the locale, and with it the bundle, so SOAP messages come out in US English.
      m_ctx.setLocale(Locale.US);
    }
    
    // Reached for every module. It covers both a missing security context in the SOAP path and a
    // caller that never set a connection.
    if( null == m_ctx.getConnection() ) {
      msg = m_ctx.getResource().getString("CANNOT_CONNECT_TO_REPOS");
      throw new JobServiceFault(msg);
    }
  }

  /**
   * Looks for the EM security context in the web service context. 
   * @return Connection object
   * @throws JobServiceFault If an error occurs locating the connection.
   */
  private Connection getConnectionFromWsCtx()
    throws JobServiceFault {
    m_log.entering("JobControlService", "getConnectionFromWsCtx");

    Connection conn = null;

    try {
      // Reads the HTTP request from the JAX-WS message context, then its session and the security
      // context stored there. A connection is requested only when a security context is present;
      // otherwise null is returned and initialize() reports CANNOT_CONNECT_TO_REPOS.
      WebServiceContext webSrvcContext = new WebServiceContextImpl();
      MessageContext msgContext        = webSrvcContext.getMessageContext();
      HttpServletRequest servletRequest= (HttpServletRequest) msgContext
                                           .get(MessageContext.SERVLET_REQUEST);
      HttpSession             httpSession = servletRequest.getSession();
      EMSecurityContext       emSecurityCtx = EMServletUtil.getSecurityContext(httpSession);
      if (emSecurityCtx != null) {
        try {
          conn = EMSecurityContext.getConnection(true);
        }
        catch (SQLException se) {
          String msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + se.getMessage();
          m_log.warning( msg );
          throw new JobServiceFault( msg );
        }
      }
  
      return conn;
    }
    catch(Exception e) {
      throw getUnexpectedFault(e);
    }
  }
  
  /**
   * Commits by default; only the preview methods ask for a rollback.
   */
  private void finalStuff( String methodName ) throws JobServiceFault {
    finalStuff(methodName, true);
  }

  /**
   * Called from finally blocks, so a failure to commit, roll back or close raises
   * CANNOT_CLOSE_REPOS_CONNECT and replaces whatever the operation returned or threw.
   */
  private void finalStuff( String methodName, boolean doCommit ) throws JobServiceFault {
    m_log.exiting(getClass().getName(), methodName);
    
    try {

      /*
       * Outstanding DB transactions are committed or rolled back as requested before closing
       */
      m_ctx.closeConnection(doCommit);

    } catch (SQLException se) {
      String msg = MessageFormat.format(m_ctx.getResource().getString("CANNOT_CLOSE_REPOS_CONNECT"), se.getMessage());
      throw new JobServiceFault(msg);
    }
  }
  
  @Deprecated
  @DeprecatedSince("12.1.0.2.0")
  private void submitOrCreateLibraryJob(
    String name,
    String type,
    String description,
    List<Target> targets,
    List<Variable> variables,
    Schedule schedule,
    boolean libraryJob
  ) throws JobServiceFault{

    // Shared by the legacy submit and library operations. A scheduled job always validates and
    // maps targets and variables, even when none were given, while a library job does so only when
    // some were given. A scheduled job without a schedule gets an immediate one, and a library job
    // never gets a schedule. The old-style validator runs before submitting or creating.
    m_log.entering("JobControlService", "submitOrCreateLibraryJob");
    try {
      String msg;

      initialize();
      
      if( LangUtil.isEmpty(name) ) {
        msg = m_ctx.getResource().getString("JOB_NAME_NOT_NULL");
        throw new JobServiceFault(msg);
      }
      
      if( LangUtil.isEmpty(type) ) {
        msg = m_ctx.getResource().getString("TYPE_IS_NULL");
        throw new JobServiceFault(msg);
      }
      
      oracle.sysman.emSDK.job.model.Job myJob = oracle.sysman.emSDK.job.model.Job.createForNew(
        name,
        type,
        description,
        libraryJob);
      
      if( ( targets != null && targets.size() > 0 ) || !libraryJob ) {
        Target.validateAll(targets);
        List<oracle.sysman.emSDK.job.model.Target> intTargets = 
          Target.mapToInternalJobTargets(targets);
        myJob.addTargets(intTargets);
        for (int i = 0; i < targets.size(); i++) {
          if(targets.get(i).getCredentialReferences() != null) {
            for (CredentialReference r : targets.get(i).getCredentialReferences()) { 
              myJob.addJobCredential(intTargets.get(i), r.getUsage(), 
                  r.mapToInternalCredentials(targets.get(i).getType()));
            }
          }         
        }
      }
      
      if( ( variables != null && variables.size() > 0 ) || !libraryJob  ) {
        Variable.validateAll(variables);
        
        List<oracle.sysman.emSDK.job.model.Variable> intVars = 
          Variable.mapToInternalJobVariables(variables);
        myJob.addVariables(intVars);
      }
      
      if( !libraryJob ) {
        if( schedule != null ) {
          schedule.validate();
        }
        else {
          schedule = new Schedule();
          schedule.setFrequency(Frequency.IMMEDIATE);
        }
        
        myJob.setSchedule(schedule.mapToInternal());
      }
      
      // This method cannot support the multi-task UI widgets as the signature constrains its jobtype, targets,
      // and variables to old style widgets.  Use the job editor's method signature instead.
      validateJobOldStyle( myJob, false );

      if( !libraryJob ) {
        m_log.finer("About to submit job: [" + name + "]");
        JobManager.instance().submitJob(m_ctx.getConnection(), myJob);
        m_log.finer("Completed submitting job[" + name + "]");
        m_log.finer("job ID =  " + myJob.getJobId());
      } else {
        m_log.finer("About to create a library job: [" + name + "]");
        JobManager.instance().createLibraryJob(m_ctx.getConnection(), myJob);
        m_log.finer("Completed creating a library job[" + name + "]");
        m_log.finer("job ID =  " + myJob.getJobId());
      }
    }  
    catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    }
    catch( Exception e ) {
      throw getUnexpectedFault(e);
    }
    finally {
      finalStuff("submitOrCreateLibraryJob"); 
    }

  }
  
  /**
   * Shared by deleteJob and deleteLibraryJob, which differ only in libraryJob; name and owner are
   * checked against null only.
   */
  private void deleteJob( String name, String owner, boolean libraryJob ) throws JobServiceFault {
    
    m_log.entering("JobControlService", "deleteJob");
    
    try {
      initialize();
      
      String msg;
      if( null == name ) {
        msg = m_ctx.getResource().getString("JOB_NAME_NOT_NULL");
        throw new JobServiceFault(msg); 
      }

      if( null == owner ) {
        msg = m_ctx.getResource().getString("OWNER_IS_NULL");
        throw new JobServiceFault(msg); 
      }

      m_log.finer("About to delete a library job....");
      JobManager myJobMgr = JobManager.instance();

      myJobMgr.deleteJob(m_ctx.getConnection(), name, owner, true, libraryJob);
      m_log.finer(".... Completed deleting a library job");
    }catch( JobServiceFault jse ) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    } catch( Exception e ) {
      throw getUnexpectedFault(e);
    } finally {
      finalStuff("deleteJob"); 
    }  
 
  }
  
  /**
   * Returns signatures for a set of job types. Each is fetched through the cache, so each is a
   * fresh copy. An unknown or unsupported type aborts the whole call with its fault.
   */
  private Map<String, JobTypeSignature> getJobTypeSignatures( Set<String> jobTypes )
    throws JobServiceFault {
    Map<String, JobTypeSignature> map = new HashMap<String, JobTypeSignature>();
    
    for(String type : jobTypes) {
      map.put( type, getJobTypeSignature( type ) );
    }
    return map;
  }

  /**
   * Kept per service object, filled on the first lookup of each job type and never emptied. It
   * holds the looked-up signature itself, while callers only ever receive copies.
   */
  private Map<String, JobTypeSignature> m_jtSignatureCache = new ConcurrentHashMap<String, JobTypeSignature>();

  /**
   * Gets the job type signature for 'jobType'
   * <p>
   * Uses an internal cache to avoid repeated database calls.
   * 
   * @param jobType the non null job type
   * @return the non null signature
   * @throws JobServiceFault if an error occurs
   */
  private JobTypeSignature getJobTypeSignature( String jobType ) throws JobServiceFault {

    // Double-checked lookup. A lock-free read serves hits; a miss locks the map and reads again,
    // so two threads missing the same type query the repository only once. One lock covers all
    // types, so misses for different types are serialized. A failed lookup caches nothing and is
    // retried on the next call.
    m_log.entering("JobControlService", "getJobTypeSignature", new Object[]{jobType});

    JobTypeSignature signature;
    
    // Return prior cached signature without needing locking
    signature  = m_jtSignatureCache.get(jobType);
    if (null != signature) {

      if (m_log.isLoggable(Level.INFO))
        m_log.info("Use cached signature for jobType " + jobType);

    }
    else {
      
      synchronized (m_jtSignatureCache) {

        // Recheck cache for prior cached signature
        JobTypeSignature sig = m_jtSignatureCache.get(jobType);
        if (null != sig) {

          if (m_log.isLoggable(Level.INFO))
            m_log.info("Use cached signature for jobType " + jobType);

          signature = sig;

        }
        else {

          if (m_log.isLoggable(Level.INFO))
            m_log.info("Repository lookup of signature for jobType " + jobType);

          signature = lookupJobTypeSignature(jobType);
          m_jtSignatureCache.put(jobType, signature);
        }
      }
    }

    // Always create a new copy to avoid sharing of mutable Signature in a multi-threaded context
    return new JobTypeSignatureImpl(signature);
  }
  
  /**
   * Looks up the database to create the job type signature for 'jobType'
   * 
   * @param jobType the non null job type
   * @return the non null job sig
   * @throws JobServiceFault if an error occurs
   */
  private JobTypeSignature lookupJobTypeSignature(String jobType) throws JobServiceFault 
  {

    m_log.entering("JobControlService", "lookupJobTypeSignature", new Object[]{jobType});
    
    JobTypeSignature signature = null;
    String msg;

    try {

      JobManager myJobMgr = JobManager.instance();
      signature = myJobMgr.getJobTypeSignature(m_ctx.getConnection(), jobType);

      // A missing signature and an unsupported interface are separate faults: JOB_TYPE_NOT_EXIST
      // with the type, or JOB_TYPE_NOT_SUPPORTED with the type and module name. Only signatures
      // that pass both checks are returned and so cached.
      if (null == signature) {
        msg = MessageFormat.format( m_ctx.getResource().getString("JOB_TYPE_NOT_EXIST"), jobType);
        throw new JobServiceFault(msg);
      }

      if (!signature.getSupportedInterfaces().contains(m_ctx.getSignatureInterface())) {
        msg = MessageFormat.format( m_ctx.getResource().getString("JOB_TYPE_NOT_SUPPORTED"),
            jobType, m_ctx.getModule());
        throw new JobServiceFault(msg);
      }

      return signature;
    } catch (SQLException se) {
      
      // getJobTypeSignature may raise an SQLException which we also catch.
      msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + se.getMessage();
      m_log.warning(msg);
      throw new JobServiceFault(msg);
    }
  }

  /*
   * For "describe*" no singleTarget check needed - it is done in the forked describe validator.
   * Also "show seed" with non-existent target and "validated" jobs with no target will not work
   * as they would trigger the singleTarget check.
   */
  private void validateDescribeTasks( oracle.sysman.emSDK.job.MultiTaskJob mtIntJob )
    throws JobServiceFault
  {
    for( oracle.sysman.emdrep.jobs.multitask.Task intTask : mtIntJob.getUserJobType().getDescendantTasks() )
    {
      // Each descendant task gets its own signature and describe hook, without the single-target
      // validation that creation applies.
      JobTypeSignature sig = getJobTypeSignature( intTask.getJobType() );
      doDescribeValidation( intTask, sig );
    }
  }
  
  private void validateTasks(
    oracle.sysman.emSDK.job.MultiTaskJob mtIntJob,
    boolean isCA
  ) throws JobServiceFault
  {
    // Every task is validated with its own job type's validator, using the job's single-target and
    // library flags and the corrective action flag.
    boolean isSingleTargetJob = mtIntJob.isSingleTarget();
    boolean isLibraryJob = mtIntJob.isLibrary();
    for( oracle.sysman.emdrep.jobs.multitask.Task intTask : mtIntJob.getUserJobType().getDescendantTasks() )
    {
      validateJob( intTask
                 , isCA
                 // isSingleTarget for Tasks defined in MultiTaskJob
                 , isSingleTargetJob
                 , isLibraryJob );
    }
  }

  /**
   * Validates a job with the validator of its job type signature.
   * @param intJob The job to validate.
   * @throws JobServiceFault On error.
   */
  private void validateJob(
    oracle.sysman.emSDK.job.model.Job intJob
    , boolean isCA
    , boolean isSingleTargetTask
    , boolean isLibraryJob
    ) throws JobServiceFault
  {
    // The signature is fetched first, so unknown or unsupported types fail before validation.
    JobTypeSignature signature = getJobTypeSignature( intJob.getJobType() );
    JobValidator validator = signature.getJobValidator();
    
    try {
      // LARGE values are replaced by bare names in the job itself. The validator never sees them,
      // and the internal job keeps only the names; saveLargeVariableValues writes the values later
      // from the external job.
      List<oracle.sysman.emSDK.job.model.Variable> vars = intJob.getVariablesList();
      stripLargeVariableValues(signature, vars);
      intJob.setVariablesList(vars);
      // Sets a thread instance of the validation context
      Validator.setContext( new ValidationContext( isCA
                                                 , isSingleTargetTask
                                                 , isLibraryJob ) );
      validator.validateJob( m_ctx.getConnection(), signature, intJob );
    }
    catch (JobValidationException e) {
      // Only JobValidationException is converted, to INVALID_JOB_DESCRIPTOR wrapping its trimmed
      // localized text. Other exceptions reach the caller's handler.
      String msg = e.getMessage(m_ctx.getLocale()).trim();
      String err = m_ctx.getResource().getString("INVALID_JOB_DESCRIPTOR");
      msg  = MessageFormat.format(err, msg);
      throw new JobServiceFault(msg);
    }
  }

  /**
   * Old style method to validate a Job.
   * The validator class registered for the job type is instantiated as a JobTypeValidator.
   * If it is a JobValidator instead, validateJob is used.
   * @param intJob The job to validate.
   * @throws JobServiceFault On error.
   */
  @Deprecated
  @DeprecatedSince("12.1.0.2.0")
  private void validateJobOldStyle(
    oracle.sysman.emSDK.job.model.Job intJob
    , boolean isCA
    ) throws JobServiceFault
  {
    // The class name comes from the repository and is loaded by reflection, so the class needs a
    // public no-argument constructor. A class that is a JobValidator but not a JobTypeValidator
    // fails the cast, and the ClassCastException handler below routes it to validateJob.
    Class validatorClass = null;
    
    try {
      // locate the jobtype validator for the specified job type.
      String className = JobManager.instance()
                              .getJobTypeValidator( m_ctx.getConnection(), intJob.getJobType() );
      // No registered validator means the type is not supported for this module.
      if ( null == className ) {
        String msg = MessageFormat.format(
                          m_ctx.getResource().getString("JOB_TYPE_NOT_SUPPORTED"),
                          intJob.getJobType(),
                          m_ctx.getModule());
        throw new JobServiceFault(msg);
      }
      // table contains fully qualified classname of JobTypeValidator to instantiate. Try that.
      validatorClass = Class.forName(className);
      JobTypeValidator jobTypeValidator = (JobTypeValidator)validatorClass.newInstance();
      if (null == jobTypeValidator) {
        // handle case where the JobTypeValidator is not known
        String msg = MessageFormat.format(
                          m_ctx.getResource().getString("JOB_TYPE_NOT_SUPPORTED"),
                          intJob.getJobType(),
                          m_ctx.getModule());
        throw new JobServiceFault(msg);
      }
      jobTypeValidator.validate(intJob);
    }
    catch (ValidationException ve) {
      // Old-style validation errors surface as UNEXPECTED_ERROR with the validator's localized
      // message.
      String msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + ve.getLocalizedMessage();
      m_log.warning( msg );
      throw new JobServiceFault( msg );
    }
    catch (ClassCastException cce) {
      // table contained new style JobProvider value.
      if (validatorClass != null &&
          validatorClass
            .getInterfaces()[0]
            .getName()
            .equals("oracle.sysman.emSDK.core.job.validation.JobValidator")) {
        // Only the first interface the class declares is compared, so the class must list
        // JobValidator first to take this route. The new-style check then runs with single target
        // false.
        validateJob(intJob, isCA, false, intJob.isLibrary()); // singleTarget check is not valid for mtask jobs
        return;
      }
      // some other reason
      String msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + cce.getMessage();
      m_log.warning( msg );
      throw new JobServiceFault( msg );
    }
    catch (Exception e) {
      throw getUnexpectedFault(e);
    }
  }
  
  private oracle.sysman.emSDK.job.model.Job createJobDescriptor( Job job, boolean isCA, Connection conn )
  throws JobServiceFault
  {
    m_log.entering( "JobControlService", "createJobDescriptor" );
    try
    {
      String msg;
      
      // A null job is refused as JOB_DEFINITION_MISSING.
      if( null == job ) {
        msg = m_ctx.getResource().getString("JOB_DEFINITION_MISSING");
        throw new JobServiceFault(msg);
      }
      
      oracle.sysman.emSDK.job.model.Job intJob = job.mapToInternal(conn); 
      // Upper-cases only the external job's name, after the internal job was mapped. Later code
      // that reads job.getName(), such as the already-exists fault and previewCreateJob's
      // read-back, sees the upper-case form.
      job.setName(job.getName().toUpperCase());
      validateJob(intJob, isCA, false, intJob.isLibrary()); // singleTarget check is not valid for mtask jobs

      return intJob;
    }
    catch( JobServiceFault jse )
    {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    }
    catch( Exception e )
    {
      throw getUnexpectedFault(e);
    }
  }
  
  /**
   * Package-level access to the current context, hidden from the service description.
   */
  @WebMethod(exclude = true)
  JobControlServiceContext getContext() {
    return m_ctx;
  }
  
  /**
   * Replaces the whole context; non-SOAP callers supply their connection, module and locale this
   * way. The previous context's connection is not closed here.
   */
  @WebMethod(exclude = true)
  public void setContext( JobControlServiceContext ctx ) {
    if(m_log.isFinestEnabled()) {
      m_log.entering("JobControlService", "setContext", new Object[]{ctx});
    }
    
    m_ctx = ctx;
    
    if(m_log.isFinestEnabled()) {
      m_log.exiting("JobControlService", "setContext", ctx );
    }
  }
  
  /**
   * Replaces, in place, each variable whose name matches a LARGE definition with a variable
   * carrying only the name, so the list must be mutable. Example: with definitions SCRIPT (LARGE)
   * and OPTS, the variables [SCRIPT=long text, OPTS=x] become [SCRIPT, OPTS=x]. Returns early on a
   * null signature, or when there are no definitions or no variables.
   */
  private static void stripLargeVariableValues( JobTypeSignature signature,
                                                List<oracle.sysman.emSDK.job.model.Variable> vars) {
    if( null == signature ) return;
    
    List<VariableDef> varDefs = signature.getVariableDefs();
    if (LangUtil.isEmpty(varDefs)) return;
    
    if (LangUtil.isEmpty(vars)) return;
    
    for (int i=0; i < vars.size(); i++) {
      oracle.sysman.emSDK.job.model.Variable var = vars.get(i);
      for(VariableDef def : varDefs) {
        // actual variable in variable def list AND type is LARGE
        if( var.getName().equals(def.getName()) && VariableDef.Type.LARGE == def.getType() ) {
          vars.set(i, new JobVariable(var.getName())); // only var.name will be left
          break;
        }
      }
    }
  }

  /**
   * Multi-task form. Each visible task is written with its own job type signature and with its
   * display name as the task name, which makes updateLargeValue use the per-task parameter.
   */
  private void saveLargeVariableValues( Connection conn,
                                        MultiTaskJob mtJob,
                                        String jobId ) throws JobServiceFault, SQLException {
    for(Task task : mtJob.getVisibleTasks()) {
      _saveLargeVariableValues(conn, getJobTypeSignature(task.getType()),
              task, jobId, task.getDisplayName());
    }
  }

  /**
   * Single-task form. A null task name makes updateLargeValue use the job-level parameter.
   */
  private void saveLargeVariableValues( Connection conn,
                                        JobTypeSignature signature,
                                        Job job,
                                        String jobId ) throws SQLException {
    _saveLargeVariableValues(conn, signature, job, jobId, null);
  }

  private static void _saveLargeVariableValues( Connection conn,
                                               JobTypeSignature signature,
                                               Job job,
                                               String jobId,
                                               String taskName ) throws SQLException {
    // Returns silently when any input is missing, so nothing is written for a job without an id or
    // a signature.
    if( null == conn || null == signature || null == job || null == jobId ) return;

    List<VariableDef> defs = signature.getVariableDefs();
    if( LangUtil.isEmpty(defs) ) return;

    List<Variable> vars = job.getVariables();
    if( LangUtil.isEmpty(vars) ) return;

    // Only LARGE definitions matter. For each one, the first SCALAR variable with that name is
    // written; a variable of another type with that name is skipped.
    for( VariableDef def : defs ) {
      
      if( VariableDef.Type.LARGE != def.getType() ) continue;
      
      for( Variable var : vars ) {
        if( def.getName().equals(var.getName()) &&
          VariableType.SCALAR == var.getType() ) {
          updateLargeValue( conn, jobId, taskName, var );
          break;
        }
      }
    }
  }

  private static void updateLargeValue( Connection conn,
                                        String jobId,
                                        String taskName,
                                        Variable var ) throws SQLException {
    // An empty name or value writes nothing, so the value stored by an earlier save stays
    // unchanged.
    if( null == conn || null == var || LangUtil.isEmpty(jobId) ) return;

    String name = var.getName(), value = var.getValue();
    if( LangUtil.isEmpty(name) || LangUtil.isEmpty(value) ) return;
    
    CLOB clob = null;
    // No task name selects the job-level parameter. A task name selects that task's parameter in a
    // multi-task job, passing true where the read path in getLargeParameter passes false.
    if( LangUtil.isEmpty(taskName) ) {
      // jobId is V$OMS_JOBS.JOB_ID
      clob = JobManager.instance().
        getLargeParameterForUpdate( conn, jobId, null, var.getName() );
    } else {
      // jobId is V$OMS_JOBS.JOB_ID
      clob = JobEngine.instance().
        getMultiTaskLargeParameter( conn, jobId, taskName, var.getName(), true );
    }
      
    // write the value and cut off any remainder of the previous one
    clob.putString(1L,(null==value?"":value));
    // Worked example: a stored value "abcdefghij" overwritten with "xyz" from position 1 reads
    // "xyzdefghij" until the truncation to length 3 leaves "xyz".
    clob.truncate(null==value?1L:value.length());
  }

  /**
   * Runs the job type's describe hook on the internal job. If the validator implements Describe,
   * its own describe runs; otherwise a freshly initialized JobValidationProvider does the
   * describe. A missing job or signature skips the hook.
   */
  private final void doDescribeValidation( oracle.sysman.emSDK.job.model.Job internalJob,
                                           JobTypeSignature sign )
  {
    if( null == internalJob || null == sign ) return;

    JobValidator validator = sign.getJobValidator();
    
    if( validator instanceof Describe ) {
      ((Describe)validator).describe( m_ctx.getConnection(), sign, internalJob );
    }
    else {
      JobValidationProvider jvp = new JobValidationProvider();
      jvp.initialize( new Validator() );
      jvp.describe( m_ctx.getConnection(), sign, internalJob );
    }
  }
  
  private final Job getExternalDescribeJob( oracle.sysman.emSDK.job.model.Job internalJob,
                                            Locale locale,
                                            Variable.SecretValueMask maskSecretValues )
  throws JobServiceFault, SQLException
  {
    // The order is signature, describe hook, then mapping, so the mapping sees the job as the hook
    // left it.
    JobTypeSignature intJobTypeSignature = getJobTypeSignature( internalJob.getJobType() );
    
    // run the describe hook of the job type validator
    doDescribeValidation( internalJob, intJobTypeSignature );
    
    Job job = Job.mapToExternal(internalJob, intJobTypeSignature, locale, maskSecretValues);
    
    // Multi-task jobs are reloaded as multi-task objects, and their target type is settled with
    // checkSTSE and isCA both false. A single-target job without a stored target type gets the
    // guessed one, while a stored type not supported by all tasks fails the describe. The tasks
    // are then described and mapped, and LARGE task values are read from their CLOBs.
    if( JobType.isMultiTask(intJobTypeSignature) ) {
      oracle.sysman.emSDK.job.MultiTaskJob mtIntJob = JobManager.instance().
        getMultiTaskJob( m_ctx.getConnection(), internalJob.getJobId() );

      boolean checkSTSE = false;
      validateTargetType( mtIntJob.getUserJobType(), checkSTSE, false, null );

      // multi-task job - validate all tasks
      validateDescribeTasks(mtIntJob); // validate individual tasks and invoke describe hooks.

      MultiTaskJob mtJob = MultiTaskJob.mapToExternal( job, mtIntJob,
                 getJobTypeSignatures( mtIntJob.getUserJobType().getTaskJobTypes() ),
                 locale, maskSecretValues );
      // Only need to postprocess LARGE variables
      setLargeParams(mtJob, internalJob.getJobId(), mtIntJob);
      
      return mtJob;
    } else { // single-task job
      return job;
    }
  }

  private void setLargeParams( MultiTaskJob mtJob,
                               String jobId,
                               oracle.sysman.emSDK.job.MultiTaskJob mtIntJob )
  throws JobServiceFault, SQLException {
    // must correlate tasks for mtIntJob and mtJob.
    for( Task extTask : mtJob.getVisibleTasks() ) {
      // External and internal tasks are matched by display name. For each LARGE variable of the
      // internal task, the CLOB text replaces the external value; an external task without that
      // variable is left alone.
      oracle.sysman.emdrep.jobs.multitask.Task intTask =
        mtIntJob.getUserJobType().findTask( extTask.getDisplayName() );
      for( oracle.sysman.emSDK.job.model.Variable intVar : intTask.getVariablesList() ) {
        if( intVar.getType().equals(JobEngineConstants.ValueType.LARGE) ) {
          String value = getLargeParameter( jobId, mtJob.getName(),
                                            intTask.getName(), intVar.getName() );
          // Update null values with actual clob values
          Variable extVar = extTask.getVariable( intVar.getName() );
          if( extVar != null ) {
            extVar.setValue(value);
          } // otherwise hidden task or variable (large image file)
        }
      }
    }
  }

  private String getLargeParameter( String jobId,
                                    String jobName,
                                    String taskName,
                                    String varName )
  throws JobServiceFault, SQLException
  {
    // Reads the task parameter line by line and appends a line feed after each line. Non-empty
    // text therefore always ends with one, and CRLF endings become LF: stored "a\r\nb" returns
    // "a\nb\n". A null CLOB gives an empty string. Read errors become
    // GET_TASK_LARGE_PARAM_ERROR_FMT, naming the variable, task and job.
    CLOB clob = JobEngine.instance().getMultiTaskLargeParameter( m_ctx.getConnection(),
                                                     jobId, taskName, varName, false );
    StringBuffer finalStr = new StringBuffer();

    if( clob != null ) {
      Reader reader = clob.getCharacterStream();
      String s = null;
      try (BufferedReader br = new BufferedReader(reader)) {
        while(null != (s = br.readLine())) {
          finalStr.append(s).append("\n");
        }
      } catch (IOException e ) {
        throw new JobServiceFault( "GET_TASK_LARGE_PARAM_ERROR_FMT",
                                   JobServiceMsg.class.getName(),
                                   varName,
                                   taskName,
                                   jobName, 
                                   e.getMessage() );
      }
    }
    return finalStr.toString();
  }

  private final Job _describeJob(String name, String owner, boolean isLibrary) throws JobServiceFault
  {
    // Unlike _createJob, initialize() is inside the try here, so finalStuff runs even when no
    // connection could be obtained.
    if ( m_log.isFinestEnabled() ) {
      m_log.entering(JobControlService.class.getName(), "_describeJob", new Object[]{name,owner,isLibrary});
    }
    
    try {
      initialize();
      return getJobFromRepos(name, owner, isLibrary, Variable.DEFAULT_MASK);
    }  
    catch (JobServiceFault jse) {
      throw new JobServiceFault( jse.getLocalizedMessage(m_ctx.getLocale()) );
    }
    catch (Exception e) {
      throw getUnexpectedFault(e);
    }
    finally {
      finalStuff("_describeJob");
    }
  }

  private final Job getJobFromRepos(String name, String owner, boolean isLibrary,
    Variable.SecretValueMask maskSecretValues)
      throws JobServiceFault, SQLException, CredentialException
  {
    // The name is required, and the owner is passed as given. The library flag picks both the
    // lookup and the message ids; the not-found message is formatted with owner, then name.
    if( LangUtil.isEmpty(name) ) {
      String id = isLibrary ? "LIBRARY_NAME_IS_NULL" : "JOB_NAME_NOT_NULL";
      String msg = m_ctx.getResource().getString(id);
      throw new JobServiceFault(msg);
    }
        
    oracle.sysman.emSDK.job.model.Job internalJob =
      JobManager.instance().getUserJob(m_ctx.getConnection(), name, owner, isLibrary);
    
    if( null == internalJob ) {
      String id = isLibrary ? "LIBRARY_JOB_NOT_FOUND" : "JOB_NOT_FOUND";
      String msg = MessageFormat.format( 
          m_ctx.getResource().getString(id), 
          owner, name);
      throw new JobServiceFault(msg);
    }
    
    return getExternalDescribeJob(
            internalJob,
            m_ctx.getLocale(),
            maskSecretValues);
  }

  private final void _exportJobs(JobFilter filterObject, JobsData jd) throws JobServiceFault
  {
    // Exports in three passes over the same filter: plain jobs, multi-task jobs, then corrective
    // actions, with the engine's Boolean argument selecting corrective actions. Each found job
    // becomes a JobActionStatus with SUCCESS or ERROR. A failed entry carries a stub job named by
    // the map key and a user message, and raises the error count. The list is stored in the
    // JobsData only after all passes finish; a failure outside a single entry discards it and
    // becomes a fault.
    String msg;
    JobActionStatus jobWithStatus = null;
    Job externalJob = null;
    try {
      //if jobType is empty then get all jobTypes
      if (LangUtil.isEmpty(filterObject.getTypes()))
      { 
        List<String> jobTypes = JobEngine.instance().getJobTypes(m_ctx.getConnection(), null, null, m_ctx.getSignatureInterface());
        // An empty type filter is replaced by all types for the module's interface, joined with
        // ";". For example, the list [A, B, C] prints as "[A, B, C]" and becomes "A;B;C".
        filterObject.setTypes(jobTypes.toString().replace("[","").replace("]","").replace(", ", ";"));
      }
      
      //   get List of external job objects for the filter
      Map<String, String> jobNameIdMap = JobEngine.instance()
                    .getJobNameIdsMap(m_ctx.getConnection(), filterObject.getNames(), filterObject.getOwners(),
                    filterObject.getTypes(), filterObject.getTargetNames(), filterObject.getTargetTypes(), Boolean.FALSE,
                    filterObject.isLibraryJobsOnly());

      List<JobActionStatus> jobList = new ArrayList<JobActionStatus>();
      
      // Keys are job names and values are job ids.
      for (Map.Entry<String, String> entry:jobNameIdMap.entrySet()) {
        oracle.sysman.emSDK.job.model.Job internalJob = null;
        try {
          internalJob = JobEngine.instance().getJobDetails(
            m_ctx.getConnection(),
            entry.getValue(),
            Boolean.FALSE);
          externalJob = Job.mapToExternal(
              internalJob, JobManager.instance().getJobTypeSignature(m_ctx.getConnection(), internalJob.getJobType()),
              m_ctx.getLocale(),
              Variable.DEFAULT_MASK);
          //Initialize the JobActionStatus object with the external job object
          jobWithStatus = new JobActionStatus(externalJob, JobsData.JobActions.EXPORT_JOBS, JobsData.ActionStatus.SUCCESS, null);
        }
        catch (Exception e)
        {
          msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + e.getMessage();
          m_log.fine(msg);
          // The stub keeps the entry visible in the export even when the job could not be read.
          if (externalJob == null) {
            externalJob = new Job();
            externalJob.setName(entry.getKey());
          }
          jobWithStatus = new JobActionStatus(externalJob, JobsData.JobActions.EXPORT_JOBS, JobsData.ActionStatus.ERROR, msg);
          // A CredentialException is told apart, so the user message says the job's credentials
          // are not visible.
          if (e instanceof CredentialException) {
            jobWithStatus.setUserMessage("JOB_CRED_NOT_VISIBLE");
          }
          else {
            jobWithStatus.setUserMessage("EXPORT_JOB_FAILED");
          }
          jd.setErrorCount(jd.getErrorCount() + 1);
        }
        finally
        {
          jobList.add(jobWithStatus);
          // Reset so that a job read for one entry is never reused as the stub of the next.
          externalJob = null;
        }
      }
      // Get multi-task jobs
      
      Map<String, String> mtJobMap = JobEngine.instance().getMultiTaskJobIdsMap(filterObject, m_ctx.getConnection());
      
      for(Map.Entry<String, String> entry :mtJobMap.entrySet()) {
        oracle.sysman.emSDK.job.model.Job internalJob = null;
        try {
          externalJob = getJobFromReposById(entry.getValue(), entry.getKey());
          // Multi-task jobs are labelled with the type "multitask" in the export.
          externalJob.setType("multitask");
          jobWithStatus = new JobActionStatus(externalJob, JobsData.JobActions.EXPORT_JOBS, JobsData.ActionStatus.SUCCESS, null);
        } catch (Exception e) {
          msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + e.getMessage();
          m_log.fine(msg);
          if (externalJob == null) {
            externalJob = new Job();
            externalJob.setName(entry.getKey());
          }
          jobWithStatus = new JobActionStatus(externalJob, JobsData.JobActions.EXPORT_JOBS, JobsData.ActionStatus.ERROR, msg);
          if (e instanceof CredentialException) {
            jobWithStatus.setUserMessage("JOB_CRED_NOT_VISIBLE");
          } else {
            jobWithStatus.setUserMessage("EXPORT_JOB_FAILED");
          }
          jd.setErrorCount(jd.getErrorCount() + 1);
        } finally {
          jobList.add(jobWithStatus);
          externalJob = null;
        }
      }
      
      //   Get Corrective Actions (single-tasks and multi-tasks together)
      
      Map<String, String> caNameIdMap = JobEngine.instance()
          .getJobNameIdsMap(m_ctx.getConnection(), filterObject.getNames(), filterObject.getOwners(),
          filterObject.getTypes(), filterObject.getTargetNames(), filterObject.getTargetTypes(), Boolean.TRUE,
          filterObject.isLibraryJobsOnly());
      
      for (Map.Entry<String, String> entry:caNameIdMap.entrySet()) {
        oracle.sysman.emSDK.job.model.Job internalJob = null;
        try {
          internalJob = JobEngine.instance().getJobDetails(
            m_ctx.getConnection(),
            entry.getValue(),
            Boolean.TRUE);
          externalJob = Job.mapToExternal(
            internalJob, JobManager.instance().getJobTypeSignature(m_ctx.getConnection(), internalJob.getJobType()),
            m_ctx.getLocale(),
            Variable.DEFAULT_MASK);
          // Marks the exported job as a corrective action.
          externalJob.setIsCorrectiveAction(true);
          jobWithStatus = new JobActionStatus(externalJob, JobsData.JobActions.EXPORT_JOBS, JobsData.ActionStatus.SUCCESS, null);
        } catch (Exception e) {
          msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + e.getMessage();
          m_log.fine(msg);
          if (externalJob == null) {
            externalJob = new Job();
            externalJob.setName(entry.getKey());
          }
          jobWithStatus = new JobActionStatus(externalJob, JobsData.JobActions.EXPORT_JOBS, JobsData.ActionStatus.ERROR, msg);
          if (e instanceof CredentialException) {
            jobWithStatus.setUserMessage(m_ctx.getResource().getString("JOB_CRED_NOT_VISIBLE"));
          } else {
            jobWithStatus.setUserMessage("EXPORT_JOB_FAILED");
          }
          jd.setErrorCount(jd.getErrorCount() + 1);
        } finally {
          jobList.add(jobWithStatus);
          externalJob = null;
        }
      }
      jd.setJobList(jobList);
    } catch (Exception e) {
      msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + e.getMessage();
      m_log.fine(msg);
      throw new JobServiceFault(msg);
    }
     
  }

  private void _getConflictJobsList(List<JobActionStatus> jobList)
  {
    Job job;
    for (JobActionStatus jobStatus : jobList) {
      try {   
        job = jobStatus.getJob();
        // Existence is checked by name and owner only. A lookup failure marks just that entry
        // ERROR with the message, and the loop goes on.
        if(JobEngine.instance().jobExists(m_ctx.getConnection(), job.getName(), job.getOwner())) {
          jobStatus.setStatus(JobsData.ActionStatus.FOUND);
          jobStatus.setAction(JobsData.JobActions.IMPORT_FETCH);
        } else {
          jobStatus.setStatus(JobsData.ActionStatus.NOT_FOUND);
          jobStatus.setAction(JobsData.JobActions.IMPORT_FETCH);
        }
      }
      catch (Exception e)
      {
        String msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + e.getMessage();
        m_log.fine(msg);
        jobStatus.setAction(JobsData.JobActions.IMPORT_FETCH);
        jobStatus.setStatus(JobsData.ActionStatus.ERROR);
        jobStatus.setErrorMessage( msg );
      }
    }
  }

  private void _createLibraryJobFromJobDefinitions(
    JobsData jd,
    boolean force,
    boolean stopOnError,
    String jobOwner
    ) throws JobServiceFault, SQLException
  {
    // Imports each entry as a library job owned by jobOwner, first dropping the schedule, targets
    // and credential usages from the export. Without force, an existing name fails the entry. With
    // force, an existing job is edited in place and remembered in editedJobs, and a missing one is
    // created. Each entry ends SUCCESS or ERROR, with a user message chosen from the fault id or
    // the message text.
    List<JobActionStatus> jobsStatusList = jd.getJobList();
    // Edited jobs are kept out of the stopOnError rollback, since they existed before the import
    // and deleting them would remove them.
    List<Job> editedJobs = new ArrayList<Job>();
    JobActionStatus jobStatus;
    Job job;
    for (Iterator<JobActionStatus> iter = jobsStatusList.iterator(); iter.hasNext();) {
      jobStatus = iter.next();
      job = jobStatus.getJob();
      try {
          // READY FOR [re]IMPORT
          job.setOwner(jobOwner);
          job.setLibraryJob(true);
          // Clear out exported values of schedule, credentials, and targets
          job.setTargets((Target[])null);
          job.setCredentialUsages(null);
          job.setSchedule(null);
          
          // Now, remove all parts of export, which are not allowed by creating aJob
          if( job instanceof MultiTaskJob ) {
            // Multi-task exports are rewired first so the task tree can be created again. Then the
            // abort task credentials and the implicit credentials under the hidden top task are
            // cleared.
            processJobDetailsForImport( (MultiTaskJob)job );
            // Remove abort task credentials and all implicit credentials of hidden top task
            MultiTaskJob mtj = (MultiTaskJob) job;
            Task abort = mtj.getAbortTask();
            Task top = mtj.getHiddenTopTask();
            if (null != abort) abort.setCredentialUsages(null);
            if (null != top) top.clearChildCredentialUsages();
          }
          
          if(!force) {
              // Create job
              _createJobKeepConnection(job);
          } else {
              // Force rewrite
              Connection conn = m_ctx.getConnection();
              
              if(JobEngine.instance().jobExists(conn, job.getName(), job.getOwner())) {
                // Editing existing job
                oracle.sysman.emSDK.job.model.Job internalJob = job.copyToInternal(false, conn);
                // Drops a command variable holding the default-shell marker before the internal
                // job is passed to editJob.
                removeCommandVariable(internalJob);
                JobEngine.instance().editJob(conn, internalJob);
                editedJobs.add(job);
              } else {
                // Create new job
                _createJobKeepConnection(job);
              }
          }   
          jobStatus.setAction(JobsData.JobActions.IMPORT_JOBS);
          jobStatus.setStatus(JobsData.ActionStatus.SUCCESS);
      }
      catch (Exception e) {
        jobStatus.setAction(JobsData.JobActions.IMPORT_JOBS);
        jobStatus.setStatus(JobsData.ActionStatus.ERROR);
        jobStatus.setErrorMessage(e.getLocalizedMessage());
        jd.setErrorCount(jd.getErrorCount() + 1);
        // derive the user message from the error
        if (((Object)e) instanceof JobServiceFault) {
          // A fault with message id JOB_ALREADY_EXISTS_ERROR_FMT, as _createJobKeepConnection
          // raises for a duplicate name, gives the user message JOB_NAME_EXIST. Other exceptions
          // are matched by their localized message text.
          JobServiceFault jsf = (JobServiceFault)((Object)e);
          String msgid = jsf.getMessageId();
          if (!LangUtil.isEmpty(msgid) && msgid.equals("JOB_ALREADY_EXISTS_ERROR_FMT")) {
            jobStatus.setUserMessage("JOB_NAME_EXIST");
          }
        } else if (e.getLocalizedMessage().contains(getLocalizedString(JobsResource.class.getName(), m_ctx.getLocale(), "ORA-20401"))) {
          jobStatus.setUserMessage("JOB_NAME_EXIST");
        } else if (e.getLocalizedMessage().contains(getLocalizedString(JobServiceMsg.class.getName(), m_ctx.getLocale(), "INVALID_CRED_REF_TYPE"))) {
          jobStatus.setUserMessage("CREDENTIAL_DOES_NOT_EXIST");
        } else if (e.getLocalizedMessage().contains(getLocalizedString(JobServiceMsg.class.getName(), m_ctx.getLocale(), "INVALID_CRED_REF_TYPE"))) {
          jobStatus.setUserMessage("CREDENTIAL_DOES_NOT_EXIST");
        } else {
          jobStatus.setUserMessage("IMPORT_JOB_FAILED"); 
        }        

        // With stopOnError, jobs created by this call are deleted, jobs it edited are kept, and
        // the remaining entries are not processed.
        if (stopOnError) {
          // Delete jobs that have been successfully imported
          for (Iterator<JobActionStatus> status_iter = jobsStatusList.iterator(); status_iter.hasNext();){
            // Worked example: entry A was created, B edited, C failed, and D not yet reached. A is
            // deleted and marked ROLLBACK, B keeps SUCCESS, C stays ERROR, and D becomes
            // IMPORT_NOT_ATTEMPTED. A failed deletion marks ROLLBACK_ERROR and ends the import
            // with a fault.
            jobStatus = status_iter.next();
            job = jobStatus.getJob();
            if (jobStatus.getStatus() == JobsData.ActionStatus.SUCCESS
                && JobsData.JobActions.IMPORT_JOBS.equals(jobStatus.getAction())) {
              if (editedJobs.contains(job)) continue;
              try {
                JobEngine.instance().deleteJob(m_ctx.getConnection(), job.getName(), job.getOwner(), true, true);
                jobStatus.setStatus(JobsData.ActionStatus.ROLLBACK);
              } catch (Exception ex) {
                String msg = m_ctx.getResource().getString("UNEXPECTED_ERROR") + ex.getMessage();
                m_log.fine( msg );
                jobStatus.setStatus(JobsData.ActionStatus.ROLLBACK_ERROR);
                throw new JobServiceFault(msg);
              }
            } else if (jobStatus.getStatus() != JobsData.ActionStatus.ERROR) {
              jobStatus.setAction(JobsData.JobActions.IMPORT_JOBS);
              jobStatus.setStatus(JobsData.ActionStatus.IMPORT_NOT_ATTEMPTED);       
            }
          }
          return;
        }
      }
    }
  }

  /*
   * Remove the command variable if it has the well-known value
   * used for jobs that use the default job shell.
   */

  private void removeCommandVariable(oracle.sysman.emSDK.job.model.Job internalJob)
  {
    oracle.sysman.emSDK.job.model.Variable cmdVar = internalJob.getVariable("command");
    if (cmdVar!= null && cmdVar.getValue().equals("%job_default_shell%")) {
      internalJob.removeVariable(cmdVar);
    }
    
  }

  private String getLocalizedString( String serviceClassName, Locale locale, String faultId ) {
    // Loads the bundle anew on each call; a missing key ends in MissingResourceException from
    // ResourceBundle.
    ResourceBundle m_resources = ResourceBundle.getBundle(serviceClassName, locale);
    return m_resources.getString(faultId);
  }

  /*
   * This function prepares a multi-task job for import:
   *
   * Set the task ids of the tasks to their task names.
   * Replace the hidden top task of the MultiTaskJob by the task with an empty name.
   * Set job status to null
   * Set task status to null for all tasks
   */
  private void processJobDetailsForImport(MultiTaskJob mtj) throws JobServiceFault
  {    
    // A visible task named "" must be present, and if several are, the last one becomes the top
    // task. The other tasks are re-parented under the current hidden top task before it is
    // replaced. The new top task then takes all visible tasks as its children.
    Task hiddenTask = mtj.getHiddenTopTask();
    Task topTask = null;

    mtj.setStatus(null);
    for (Task task : mtj.getVisibleTasks()) {
      // Replace tid to task name
      task.setTaskId(task.getTaskName());
      // Any task whose name equals "" is treated as the top task.
      if (!"".equals(task.getName())) {
        task.setParent(hiddenTask, null);
      } else {
        topTask = task;
        task.setParent(null, null);
      }
      task.setJob(mtj);
      task.setStatus(null);
    }
    mtj.setHiddenTopTask(topTask);
    topTask.setChildren(mtj.getVisibleTasks());
  }
  
  /***************** SOFTWARE LIBRARY Methods follow *********************/
  
  private boolean isSoftwareLibraryEntityExist(String componentName, String folderName, ComponentType componentType, ComponentManager cmgr)  throws JobServiceFault{
    boolean found = false;
    
    // True only when the search returns exactly one summary; none, or more than one, counts as
    // absent.
    ComponentSummary[] comparray = _fetchChefEntityFromSWLib(componentName, folderName,  componentType,  cmgr);
      if (comparray.length == 1) {
        found = true;
      }      
   return found;
  }
  
  private ComponentSummary[]  _fetchChefEntityFromSWLib(String componentName,
                                                        String folderName, 
                                                        ComponentType componentType, 
                                                        ComponentManager cmgr) throws JobServiceFault{
   // Searches the folder for the latest revisions of items with this exact name and type whose
   // status is ACTIVE or READY. For COMPONENT the search is also limited to the cookbook subtype.
   // An unknown folder raises SWLIBRARY_FOLDER_NOT_FOUND_ERROR, which passes through unchanged;
   // any other failure is reported as LIBRARY_NOT_CONFIGURED.
   ComponentSummary[] comparray = null;
    try {
    SearchManager sm = ComponentManagerFactory.getInstance().getSearchManager();
    ANDFilter andFilter = sm.createANDFilter();
    URN dirURN = cmgr.getURNForInternalPath(folderName);
    if (dirURN == null) {
      String msg = "SWLIBRARY_FOLDER_NOT_FOUND_ERROR";
      m_log.warning(msg,new Object[0]);
      throw new JobServiceFault(msg,JobOMSSideMsg.class.getName(),folderName);
    }
    String dirGUID = dirURN.getGuid();
    Filter dirFilter = sm.createInDirectoryFilter(dirGUID, true);
    SearchProperty sp = sm.createSearchProperty(BasicPropertiesEnum.NAME);
    Filter nameFilter = sm.createEqualsFilter(sp, componentName);

    List<ComponentType> types = new ArrayList<ComponentType>();
    types.add(componentType);
    Filter typeFilter = sm.createTypeFilter(types);

    // for chef cookbook
    if (componentType == ComponentType.COMPONENT) {
      // restrict the search to the chef cookbook subtype
      List<ComponentSubtype> subtypesList = new ArrayList<ComponentSubtype>();
      String internalNameOfSubtype = "SUB_ChefCookbook";
      subtypesList.add(ComponentType.COMPONENT.getSubtypeFromKey(internalNameOfSubtype));
      Filter subtypeFilter = sm.createSubTypeFilter(subtypesList);
      andFilter.addFilter(subtypeFilter);
    }  
    List<StateType> states = new ArrayList<StateType>();
    states.add(StateType.ACTIVE);
    states.add(StateType.READY);
    Filter stateFilter = sm.createStatusFilter(states);
    // All criteria go into one AND filter, so an item must match every one of them.
    andFilter.addFilter(dirFilter);
    andFilter.addFilter(nameFilter);
    andFilter.addFilter(typeFilter);
    andFilter.addFilter(stateFilter);
    
    boolean getLatestRevision = true;
    List<Filter> filters = new ArrayList<Filter>();
    ComponentSummary[] summ = sm.search(andFilter, getLatestRevision);
    
    comparray = summ;
    } catch (JobServiceFault jsf) {
      throw jsf;
    } catch(Exception ex) {
      String msg = "LIBRARY_NOT_CONFIGURED";
      m_log.warning(msg, ex);
      throw new JobServiceFault(msg,JobOMSSideMsg.class.getName());
    }
    
    return comparray;    
    
  }

  private void _deleteChefCookbookinSWLib(String componentName, String folderName, String emUser) throws JobServiceFault{

    try {
      // The request context gives the library operations the connection and the user. It is
      // cleared in the finally block on every path.
      ProvisioningRequest.setContext( new SWLibContext(m_ctx.getConnection(), emUser) );
      ComponentManager cmgr = ComponentManagerFactory.getInstance()
          .getComponentManager();

      URN parentUrn = cmgr.getURNForInternalPath(folderName);
      if (parentUrn == null) {
        String msg = "SWLIBRARY_FOLDER_NOT_FOUND_ERROR";
        m_log.warning(msg, new Object[0]);
        throw new JobServiceFault(msg, JobOMSSideMsg.class.getName(), folderName);
      }
      // check if component exists
      ComponentSummary[] summ = _fetchChefEntityFromSWLib(componentName, folderName, ComponentType.COMPONENT, cmgr);
      if (summ.length < 1) {
        String msg = "CHEF_COMPONENT_NOT_FOUND_ERROR";
        m_log.warning(msg, new Object[0]);
        throw new JobServiceFault(msg, JobOMSSideMsg.class.getName(), componentName,
            folderName);
      }
      // References are read before the component is deleted; then the component and each
      // referenced directive are deleted in turn. A failing directive deletion stops with
      // DELETE_CHEF_COMP_FAILURE, leaving the component and the earlier directives deleted.
      for (ComponentSummary cs : summ) {
        Component component = cmgr.getComponent(cs.getUrn());
        Reference[] directives = component.getReferences();
        // delete top level component
        cmgr.deleteComponent(cs.getUrn());
        for (Reference ref : directives) {
          // delete all directives(referenced components)
          try {
            cmgr.deleteComponent(ref.getReferencedItemUrn());
          } catch (ComponentException ce) {
            String msg = "DELETE_CHEF_COMP_FAILURE";
            m_log.warning(msg, ce);
            throw new JobServiceFault(msg, JobOMSSideMsg.class.getName());
          }
        }
      }
    }catch(JobServiceFault jsf) {
      throw jsf;
    } catch(Exception ex) {
      String msg = "LIBRARY_NOT_CONFIGURED";
      m_log.warning(msg, ex);
      throw new JobServiceFault(msg,JobOMSSideMsg.class.getName());
    } finally {
      ProvisioningRequest.clearContext();
    }
  }
  
  private void _createChefCookbookinSWLib(ChefSWLibEntitiesArgs chefArgs) throws JobServiceFault {
    
    ComponentManager cmgr = null;
    StorageManager smgr = null;
    StoragePlugin<? extends FileSet> plugin = null;
    List<Component> createdList = null;
    String storageLoc = null;
    // Checks run in this order: the name is not already used, writable storage exists, both
    // configured paths are set, the target folder exists, the local cookbook file exists, the name
    // is checked again, and each recipe name is not already a directive. One directive is then
    // created per recipe, and the component last so it can reference them. createdList collects
    // every item created, so a failure while creating a directive or the component deletes them
    // all.
    createdList = new ArrayList<Component>();

    try {
      ProvisioningRequest.setContext( new SWLibContext(m_ctx.getConnection(), chefArgs.getEmUser()) );

      cmgr = ComponentManagerFactory.getInstance().getComponentManager();
      
      if(isSoftwareLibraryEntityExist(chefArgs.getEntityName(),
                                      chefArgs.getSwlibFolderName(), ComponentType.COMPONENT,
                                      cmgr)) {
        String msg = "SWLIBRARY_COMPONENT_EXISTS";
        m_log.warning(msg, new Object[0]);
        throw new JobServiceFault(msg, JobOMSSideMsg.class.getName(), chefArgs.getEntityName(),
            chefArgs.getSwlibFolderName());
      }

      smgr = StorageManagerFactory.getInstance().getStorageManager();
     
      if(!smgr.isWriteableStorageConfigured()) {
        String msg = "LIBRARY_NOT_CONFIGURED";
        m_log.warning(msg, new Object[0]);
        throw new JobServiceFault(msg,JobOMSSideMsg.class.getName());      
      }
            
      List<String> recipeList = chefArgs.getRecipeList();
      List<Component> directivesList = new ArrayList<Component>();
      
      // check to ensure that CHEF Solo PATH is set
      String chefPath = ChefRecipeValidator.getConfigProperty("oracle.sysman.core.jobs.chef.defaultExecutablePath");
      String configPath = ChefRecipeValidator.getConfigProperty("oracle.sysman.core.jobs.chef.defaultConfigFilePath");
      // Both configuration properties are required because each directive's script uses them as
      // fallbacks.
      if (LangUtil.isEmpty(chefPath) || LangUtil.isEmpty(configPath)) {
        String msg = "CHEF_PATH_ERROR";
        m_log.warning(msg, new Object[0]);
        // Stop Import Process
        throw new JobServiceFault(msg,JobOMSSideMsg.class.getName());
      }

      // get the URN of the target software library folder
      URN parentUrn = cmgr.getURNForInternalPath(chefArgs.getSwlibFolderName());
      if(parentUrn == null) {
        String msg = "SWLIBRARY_FOLDER_NOT_FOUND_ERROR";
        m_log.warning(msg,new Object[0]);
        throw new JobServiceFault(msg,JobOMSSideMsg.class.getName(),chefArgs.getSwlibFolderName());
      }      

      if (!(new File (chefArgs.getCookbookFile()).exists())) {
        String msg = "COOKBOOK_NOT_FOUND_ERROR";
        m_log.warning(msg, new Object[0]);
        // Stop Import Process
        throw new JobServiceFault(msg,JobOMSSideMsg.class.getName(), chefArgs.getCookbookFile());
      }     
      
      // check if component exists
      if(isSoftwareLibraryEntityExist(chefArgs.getEntityName(), chefArgs.getSwlibFolderName(), ComponentType.COMPONENT, cmgr))
      {
        String msg = "SWLIBRARY_COMPONENT_EXISTS";
        m_log.info(msg, new Object[0]);
        throw new JobServiceFault(msg, JobOMSSideMsg.class.getName(), chefArgs.getEntityName(),
            chefArgs.getSwlibFolderName());
      }       
      
      //create directive entity one by one for each recipe specified.                
      for(String recipeName: recipeList) {

        // Each recipe name is checked under the DIRECTIVES type.
        if(isSoftwareLibraryEntityExist(recipeName, chefArgs.getSwlibFolderName(),ComponentType.DIRECTIVES,  cmgr)) {
          String msg = "SWLIBRARY_COMPONENT_EXISTS";
          m_log.warning(msg, new Object[0]);
          
          throw new JobServiceFault(msg,JobOMSSideMsg.class.getName(),recipeName, chefArgs.getSwlibFolderName());
        }
        
        _createChefDirectives(recipeName,chefArgs,  cmgr, directivesList,smgr,
               createdList,
               chefPath, configPath);  

      }
                         
      // CREATE COMPONENT ENTITY
      
      _createChefComponent( chefArgs, cmgr, smgr, directivesList,createdList );
                 
    } catch(ComponentException ce) {
      // Only component and storage errors are converted here; faults from the steps pass through
      // unchanged.
      String msg = "SWLIBRARY_ACCESS_ERROR";
      m_log.warning(msg, ce);
      throw new JobServiceFault(msg,JobOMSSideMsg.class.getName());
    } catch(StorageException ex) {
      String msg = "SWLIBRARY_ACCESS_ERROR";
      m_log.warning(msg, ex);
      throw new JobServiceFault(msg, JobOMSSideMsg.class.getName());      
    } finally {
      ProvisioningRequest.clearContext();
    }
  
    return;
  }

 private void _createChefDirectives(String recipeName, ChefSWLibEntitiesArgs chefArgs,
                                    ComponentManager cmgr, List<Component> directivesList,
                                    StorageManager smgr,
                                    List<Component> createdList,
                                    String chefPath,String configPath) throws JobServiceFault {
   
    // _saveDirectives fills perlScriptPath with the temp script path. The finally block deletes
    // that file on every path, after the upload or after a failure.
    StringBuilder perlScriptPath = new StringBuilder();
    
    //create directive entity
    try {
      //save the Perl executor script of the recipe as a directive in the library
      Component comp = _saveDirectives(recipeName, chefArgs, cmgr, 
                        smgr, perlScriptPath, chefPath, configPath );
      // Registers the directive for referencing and for rollback, then uploads the script contents
      // to it under the script's file name.
      if (comp != null &&  perlScriptPath != null && !LangUtil.isEmpty(perlScriptPath.toString())) {
        //add component to list
        directivesList.add(comp);
        createdList.add(comp);
        URN entityURN = comp.getUrn();
        FileTransferManager ftmgr = FileTransferManagerFactory.getInstance()
                                        .getFileTransferManager();
        // upload payload perl script file for executor
        Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();
        InputStream is = new FileInputStream(perlScriptPath.toString());
        String perlScriptFileName = getFileNameFromPath(perlScriptPath.toString());
        FileEntryStreamUploadInfo isInfo = ftmgr.createFileEntryStreamUploadInfo(
                                              perlScriptFileName,is,
                                              new File(perlScriptPath.toString()).length(), null,
                                              "plain/text");
        streamMap.put(perlScriptFileName, isInfo);

        FileSetStreamUploadInfo fsUploadInfo = ftmgr
                                               .createFileSetStreamUploadInfo(entityURN, streamMap);
        comp = cmgr.uploadFiles(fsUploadInfo);
     
      }
    } catch (Exception ex) {
      // Delete all Entities created so far
      rollbackComponents(createdList, cmgr);
      // Any failure here deletes every item created so far, including earlier directives, before
      // the fault names the recipe.
      String msg = "DIRECTIVE_SAVE_ERROR";
      m_log.warning(msg, ex);
      // Stop Import Process
      throw new JobServiceFault(msg,JobOMSSideMsg.class.getName(), recipeName);
    } finally {
      // Now lets delete the local temporary script file
      if (perlScriptPath != null && !LangUtil.isEmpty(perlScriptPath.toString())) {
        try {
          new File(perlScriptPath.toString()).delete();
        } catch (Exception ex) {
          m_log.warning(ex.getMessage(), ex);
        }        
      }
    }

    return; 

  }

  private Component _saveDirectives(String recipeName, ChefSWLibEntitiesArgs chefArgs, ComponentManager cmgr, StorageManager smgr,
      StringBuilder perlScriptPath, String chefPath,String configPath) throws Exception {
    
    // Builds a READY directive in the target folder whose executor is set to the Perl subtype and
    // whose file set holds one script.
    Component comp = null;
    URN parentUrn = cmgr.getURNForInternalPath(chefArgs.getSwlibFolderName());
    
    ComponentType type = ComponentType.DIRECTIVES;
    ComponentState cs = new ComponentState(type);
    cs.setDisplayName(recipeName);
    
    String desc = "Software Library Directive for chef recipe :"+recipeName;
    cs.setDescription(desc);

    // set directory info of this recipe in the CS
    cs.setParentUrn(parentUrn);
    cs.setStatus(StateType.READY);
    
    //Update properties for the component state
       PropertySetter ps = cs.getConfigurationProperties();
    ps.set("NAME_Executor", "SUB_Perl");
    cs.setConfigurationProperties(ps);

    WriteableFileSet wfs = smgr.newDefaultWriteableFileSet();
    
    //create temp file for perl script here
    createPerlScript(perlScriptPath, chefPath, configPath,  
        chefArgs.getCookbookFile(), recipeName);
    // createPerlScript must already have run, because the entry's file name is taken from the path
    // it writes into perlScriptPath.
    wfs.addFileEntry(getFileNameFromPath(perlScriptPath.toString()), true);
    cs.setFileSet(wfs);
    comp = cmgr.newComponent(cs);
    
    return comp;
  }
  
  private void _createChefComponent(ChefSWLibEntitiesArgs chefArgs,
                                    ComponentManager cmgr, StorageManager smgr, 
                                    List<Component> directivesList, 
                                    List<Component> createdList) throws JobServiceFault{
 
    try {
      // Only the cookbook's file name is stored in the component; the full local path is used to
      // read the upload.
      String cookbookFile = getFileNameFromPath(chefArgs.getCookbookFile());

      //save new chef Component that aggregates all the directives
      Component comp = _saveChefComponent(chefArgs.getEntityName(), 
          chefArgs.getSwlibFolderName(), cookbookFile, 
          cmgr, smgr, directivesList,chefArgs.getRecipeNames());
      
      // A null component means no component was created; then nothing is uploaded here.
      if (comp != null) {
        // Recorded before the upload, so an upload failure also deletes the new component along
        // with its directives.
        createdList.add(comp);
        URN entityURN = comp.getUrn();
        FileTransferManager ftmgr = FileTransferManagerFactory.getInstance()
            .getFileTransferManager();
        // upload payload cook book file for executor
        Map<String, FileEntryStreamUploadInfo> streamMap = new HashMap<String, FileEntryStreamUploadInfo>();
        String payloadFile = chefArgs.getCookbookFile();
        InputStream is = new FileInputStream(payloadFile);
        FileEntryStreamUploadInfo isInfo = ftmgr.createFileEntryStreamUploadInfo(
            cookbookFile, is, new File(payloadFile).length(), null,
            "plain/text");
        streamMap.put(cookbookFile, isInfo);

        FileSetStreamUploadInfo fsUploadInfo = ftmgr
            .createFileSetStreamUploadInfo(entityURN, streamMap);
        comp = cmgr.uploadFiles(fsUploadInfo);
      }
    }
    catch(Exception ex ) {
      // Delete all Entities created so far
      rollbackComponents(createdList,cmgr);
      String msg = "COMPONENT_SAVE_ERROR";
      m_log.warning(msg,ex);
      throw new JobServiceFault(msg,JobOMSSideMsg.class.getName(),chefArgs.getEntityName());
    }
         
    return;
  }
    
  private Component _saveChefComponent(String entityName, 
      String folderName, String cookbookFile,
      ComponentManager cmgr, StorageManager smgr, 
      List<Component> directivesList,String recipeNames)throws Exception{
    
    // Builds a READY cookbook component in the folder. It has a string entity property
    // recipe_names holding recipeNames, the cookbook file as its file entry, and references to the
    // directives.
    Component comp = null;
    
    try {
      //create a new component referencing the directives created
      URN parentUrn = cmgr.getURNForInternalPath(folderName);
      ComponentType type = ComponentType.COMPONENT;
      ComponentState cs = new ComponentState(type);
      
      // chef cookbook subtype
      ComponentSubtype subtype = type.getSubtypeFromKey("SUB_ChefCookbook");
      cs.setSubtype(subtype); 
      
      cs.setDisplayName(entityName);

      String desc = "Software Library Custom Component for chef cookbook :"+cookbookFile;
      // set directory info of this recipe in the CS
      cs.setParentUrn(parentUrn);
      cs.setStatus(StateType.READY);
      
      // store the recipe names in the entity property dictionary, not in the configuration properties
      ComponentTypeMetadata ctm = subtype.getMetadata();
      EntityPropertyDictionary tsmEpd = ctm.getEntityPropertyDictionary();
      EntityPropertyDictionary newEpd = tsmEpd.newDictionary();
      EntityPropertyType propType = newEpd.getStringPropertyType();
      propType = newEpd.setInitialValue(propType, recipeNames); 

      newEpd.putType("recipe_names", propType);
      cs.setEntityPropertyDictionary(newEpd);
      
      WriteableFileSet wfs = smgr.newDefaultWriteableFileSet();
      wfs.addFileEntry(cookbookFile, false);
      cs.setFileSet(wfs);
      
      // reference each directive by its internal name DIRECTIVE1, DIRECTIVE2, ...
      for(int temp = 1; temp  < directivesList.size()+1; temp++) {
        // Directive slots are addressed by internal names starting at DIRECTIVE1. With three
        // directives, DIRECTIVE1, DIRECTIVE2 and DIRECTIVE3 point to the first, second and third
        // URN in list order.
        String directiveName = "DIRECTIVE"+temp;
        ReferenceState rState = cs.getReferenceByInternalName(directiveName);
        rState.setReferencedItemUrn(directivesList.get(temp-1).getUrn());
      }
      
      // Any Throwable from the steps above is passed to the caller as an exception.
      comp = cmgr.newComponent(cs);
    }catch(Throwable e)
    {
      throw new Exception(e);
    }
    return comp;
  }
  
  /**
   * Deletes each created item. A failed deletion is logged and the rest are still attempted; the
   * list itself is left unchanged.
   */
  private void rollbackComponents(List<Component> compList, ComponentManager cmgr) {
    for (Component comp : compList) {
      try {
        cmgr.deleteComponent(comp.getUrn());
      } catch(Exception ex) {
        m_log.warning(ex.getLocalizedMessage(), ex);
      }
    }  
    
  }
  
  private static String getFileNameFromPath(String path)
  {
    // Returns the text after the last platform separator, or the whole path when there is none:
    // "/tmp/chef_1.pl" gives "chef_1.pl" on a system using "/".
    int index = path.lastIndexOf(File.separator);
    return path.substring(index + 1);
  }
  
  private static String getCookbookName(String cookbookPath)
  {
    // Returns the file name up to its first dot, so "/x/site.tar.gz" gives "site"; the file name
    // must contain a dot.
    String cookBookFileNoPath = getFileNameFromPath(cookbookPath);
    return cookBookFileNoPath.substring(0, cookBookFileNoPath.indexOf("."));
  }
  
  private static void createPerlScript(StringBuilder perlScriptPath, String chefPath,
                                       String configPath,
                                       String cookbookFile,
                                       String recipeName) throws Exception {
    // Writes the directive script to a new temp file named chef_ plus a generated part plus .pl,
    // in the platform default encoding. The finally block closes the writer and appends the file's
    // path to perlScriptPath even when writing failed, so the caller can still delete the file. If
    // the file could not be created, the path stays empty.
    Writer writer = null;
    String cookbookName = getCookbookName(cookbookFile);
    String newline = System.getProperty("line.separator");
    File file = null;
    try {
      file = File.createTempFile("chef_", ".pl");
      writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
      String chefFileNameOnly = getFileNameFromPath(cookbookFile);
      writer.write(createDirectiveCommand(chefPath, configPath, 
          chefFileNameOnly, cookbookName,
                                    recipeName));
      writer.write(newline);
    }
    finally {
      try {
        writer.close();
      }
      catch (Exception ex) {
        m_log.warning(ex.getLocalizedMessage(), ex);
      }
      if (file != null) {
        perlScriptPath.append(file.getAbsolutePath());
      }
      
    }
  }
  
  private static String createDirectiveCommand(String chefPath, String configPath, 
      String cookbookFile, String cookbookName,
                                               String recipeName)
  {
    // Generates a script that reads the executable and configuration paths from the environment
    // variables named %ChefSoloPath% and %ChefConfigPath%, and falls back to the configured paths
    // when those are empty. It then uses exec to replace itself with the executable, run against
    // the configuration with the cookbook file and the recipe. The cookbook file and the recipe
    // are embedded as single-quoted literals passed through quotemeta, so any character other than
    // a letter, digit or underscore reaches the command escaped.
    String nl = System.getProperty("line.separator");
    StringBuilder sb = new StringBuilder("#!/usr/bin/perl");
    sb.append(nl);
    sb.append("$chefsolopath =  $ENV{'%ChefSoloPath%'};");
    sb.append(nl);
    sb.append("$chefconfigpath =  $ENV{'%ChefConfigPath%'};");
    sb.append(nl);
    sb.append("if($chefsolopath eq \"\") {");
    sb.append(nl);
    sb.append("$chefsolopath = \"");
    sb.append(chefPath + "\" ;");
    sb.append(nl);
    sb.append("}");
    sb.append(nl);
    sb.append("if($chefconfigpath eq \"\") {");
    sb.append(nl);
    sb.append("$chefconfigpath = \"");
    sb.append(configPath + "\" ;");
    sb.append(nl);
    sb.append("}");
    sb.append(nl);
    sb.append("exec \"");
    sb.append("$chefsolopath");
    sb.append(" -c ");
    sb.append(" $chefconfigpath ");
    // Example: cookbook "cb.tar.gz" and recipe "web" produce --recipe-url " .
    // quotemeta('cb.tar.gz') . " -o " . quotemeta('web'), which runs with cb\.tar\.gz and web.
    sb.append(" --recipe-url \" . quotemeta(");
    sb.append(toPerlLiteral(cookbookFile));
    sb.append(") . \" -o \" . quotemeta(");
    sb.append(toPerlLiteral(recipeName));
    sb.append(");");
    return sb.toString();
  }

  private static String toPerlLiteral(String value)
  {
    // Wraps a value in single quotes for Perl. Backslashes are doubled before quotes are escaped,
    // so the backslash added for a quote is not doubled again: it's becomes 'it\'s' and a\b
    // becomes 'a\\b'. Null becomes ''.
    String v = (value == null) ? "" : value;
    return "'" + v.replace("\\", "\\\\").replace("'", "\\'") + "'";
  }
}
