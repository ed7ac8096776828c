/*
 * Holds the settings of a wizard that copies data from a source database target to a destination
 * target and submits the copy as a job. initialize reads the source's CDB status, the directory
 * objects visible on the source connection, and a default schedule. Request handling then fills in
 * the destination target, the upload host, the object store URI and the credential segment beans
 * taken from the HTTP session. scheduleJob tests the chosen credentials, saves the new ones, binds
 * four credentials to job targets, adds variables built from connect descriptors and directory
 * paths, and submits the job in one repository transaction. Subclasses supply the export and
 * import method names and parameters and the header.
 */
package oracle.sysman.emo.perf.bean;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.schl.ScheduleSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

public abstract class BaseCopyBean extends DBJobObject
{
  /**
   * Marker text looked for inside the request's event parameter; when it is present and the
   * destination is ADB, setCredsSegment reloads the destination credential name list.
   */
  private static final String DEST_AUTONOMOUS_CRED_SELECTION_SWITCH = "CopyDestAutonomousCredscredSelectionTypeSwitch";







  /**
   * Directory object names read from all_directories, sorted by name; the first one becomes the
   * default selection in m_directoryObject.
   */
  protected String[] m_allDirectoryObjects = null;
  /**
   * Maps each directory object name to its path; getDirectoryName and getDirectoryPath look up the
   * selected object here.
   */
  protected HashMap   m_directoryMap = null;
  protected String   m_directoryObject = null;
  protected ScheduleBean m_schedule = null;
  protected String   m_destHostName = null;
  protected String   m_destHostTargetName = null;
  protected String   m_destTarget = null;
  /**
   * Credential names offered for the destination; after initCredNameInfo it holds at least the
   * single placeholder entry.
   */
  protected String[] m_allCredentialNameObjects = null;
  /**
   * Maps credential name to user name; in the placeholder state the placeholder maps to itself.
   */
  protected HashMap<String,String>  m_credentialNameMap = null;
  protected String   m_credentialName = null;
  /**
   * Localized label meaning no credential, set in the constructor and reused as the placeholder
   * credential name.
   */
  protected String   m_emptyCredentialName = null;
  /**
   * Destination target held before the latest setDestTarget call; setCredsSegment compares against
   * it to decide whether the credential beans must reapply their input settings.
   */
  protected String   m_priorDestTarget= null;
  protected String   m_destType = null;
  protected String   m_srcTargetCME = null;
  protected String   m_srcTargetCMEType = null;
  /**
   * dest_sid, dest_port and dest_protocol are filled from repository target properties by
   * setDestTNS and setDestTNSWithHost and keep their old values when a property is not found.
   */
  protected String   dest_sid = null;
  protected String   dest_port = null;
  protected String   dest_protocol = null;
  protected String   m_srcProtocol = null;
  /**
   * True when the source is a CDB; getEffectiveSrcName and getEffectiveSrcType then return
   * m_srcTargetCME and m_srcTargetCMEType instead of the bean's own target.
   */
  protected boolean  m_isSrcCME = false;
  protected boolean  m_isDestCME = false;
  protected boolean  m_useUploadHost = false;
  protected String   m_uploadHost = null;
  protected String   m_uploadHostType = "host";
  protected String   m_uploadPath = null;
  protected String   m_objectStoreURI = null;
  protected String   m_objectStoreTargetName = null;
  protected String   m_objectStoreTargetType = "oracle_cloud_atp";
  /**
   * These three flags change together in setADBValues: m_isDestADB and m_ADBSetup are true, and
   * m_nonADBSetup false, exactly when the destination type is one of the two ADB types.
   */
  protected boolean  m_isDestADB = false;
  protected boolean  m_nonADBSetup = true;
  protected boolean  m_ADBSetup = false;
  /**
   * Originating CME target and type, taken from query parameters by setOrigCMEValues and used by
   * isOrigTargetIsPDB.
   */
  protected String   origCMETargetName = null;
  protected String   origCMETargetType = null;

  /**
   * Loads the placeholder label from the SQLMsg bundle for the bean's locale, falling back to a
   * literal label when no bundle is returned.
   */
  public BaseCopyBean()
  {
    m_scheduleSegmentBean = new ScheduleSegmentBean();
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    if (rb == null) {
      m_emptyCredentialName = "- NONE -";
    } else {
      m_emptyCredentialName = rb.getString("SCS_CREDENTIAL_NONE");
    }
  }

  public String getDestType()
  {
    return( m_destType );
  }

  public String getUploadHost()
  {
    return(m_uploadHost);
  }

  /**
   * An empty or null host turns the upload host off and stores an empty name. Quotes are stripped
   * first, and a host equal to the source host target also turns it off, because the alternate
   * host must differ. Example: with source host target h1, the value "h1" in double quotes becomes
   * h1, matches, and leaves m_useUploadHost false and m_uploadHost empty.
   */
  public void setUploadHost(String host)
  {
    String hostName = null;
    Boolean useUpload = false;
    if (host == null || host.isEmpty()) {
      useUpload = false;
      hostName = "";
    } else {
      useUpload = true;
      if ( SearchKeyUtils.isDoubleQuoted( host ))
        hostName = SearchKeyUtils.stripDoubleQuotes( host );
      else
        hostName = host;
      // setting to source host. alternate must be different.
      if ( hostName.equals( m_hostTargetName ) ) {
        useUpload = false;
        hostName = "";
      }
    }
    setUseUploadHost( useUpload );
    m_uploadHost = hostName;
  }

  public String getUploadHostType()
  {
    return( m_uploadHostType );
  }

  public void setUseUploadHost(boolean yesNo)
  {
    m_useUploadHost = yesNo;
  }

  public boolean getUseUploadHost()
  {
    return( m_useUploadHost );
  }

  public String getCredentialName()
  {
    return(m_credentialName);
  }

  /**
   * A null name becomes the placeholder; every name is stored trimmed and upper-cased, so " mycred
   * " becomes "MYCRED", and getCredentialUsername looks it up in that form.
   */
  public void setCredentialName(String name)
  {
    if (name == null) {
      name = m_emptyCredentialName;
    }

    m_credentialName = name.trim().toUpperCase();
  }

  public String getEmptyCredentialName()
  {
    return(m_emptyCredentialName);
  }

  public String getObjectStoreURI()
  {
    return(m_objectStoreURI);
  }

  /**
   * Trims the URI and removes one trailing slash, so " bucket/dir/ " becomes "bucket/dir" and
   * "a//" becomes "a/"; null or empty input is stored as an empty string.
   */
  public void setObjectStoreURI(String uri)
  {
    if (uri == null || uri.length() == 0) {
      m_objectStoreURI = "";
    } else {
      String newUri = uri.trim();
      if (newUri.endsWith("/")) {
        newUri = newUri.substring(0, newUri.length()-1);
      }
      m_objectStoreURI = newUri;
    }
  }

  public String getObjectStoreTargetType()
  {
    return(m_objectStoreTargetType);
  }

  public void setObjectStoreTargetType(String type)
  {
    m_objectStoreTargetType = (type == null) ? "" : type.trim();
  }

  public String getObjectStoreTargetName()
  {
    return(m_objectStoreTargetName);
  }

  public void setObjectStoreTargetName(String name)
  {
    m_objectStoreTargetName = (name == null) ? "" : name.trim();
  }

  /**
   * Strips quotes, marks the destination as CME only for the PDB type, and sets the ADB flags for
   * the two cloud types. Through setADBValues it also regenerates the job name, so the prefix
   * follows the new type.
   */
  public void setDestType(String type)
  {
    if ( SearchKeyUtils.isDoubleQuoted( type ))
      type = SearchKeyUtils.stripDoubleQuotes( type );
      
    m_destType = type;
    if ("oracle_pdb".equals(m_destType))
    {
      m_isDestCME = true;
    }
    else
    {
      m_isDestCME = false;
    }
    // if it's an ADB
    if ("oracle_cloud_atp".equals(m_destType) ||
        "oracle_cloud_adw".equals(m_destType)) {
      setADBValues(true);
    } else {
      setADBValues(false);
    }
  }

  /**
   * Calls setScheduleJobName, which writes to m_schedule, so the schedule bean must already exist
   * (initialize or getScheduleBean) before a destination type is set.
   */
  private void setADBValues(boolean targetIsADB)
  {
    m_isDestADB = targetIsADB;
    m_ADBSetup = targetIsADB;
    m_nonADBSetup = !targetIsADB;
    setScheduleJobName();
  }

  public boolean destIsADB()
  {
    return( m_isDestADB );
  }

  public boolean isNonADBSetup()
  {
    return( m_nonADBSetup );
  }

  public boolean isADBSetup()
  {
    return( m_ADBSetup );
  }

  public boolean isDestCME()
  {
    return(m_isDestCME);
  }

  public boolean isSrcCME()
  {
    return(m_isSrcCME);
  }

  public void setSrcProtocol(String srcProtocol)
  {
    m_srcProtocol = srcProtocol;
  }

  public String getSrcProtocol()
  {
    return(m_srcProtocol);
  }

  public void setSrcCME(boolean cme)
  {
    m_isSrcCME = cme;
  }

  public String getSrcTargetCME()
  {
    return(m_srcTargetCME);
  }

  public void setSrcTargetCME(String cme)
  {
    m_srcTargetCME = cme;
  }

  public String getSrcTargetCMEType()
  {
    return(m_srcTargetCMEType);
  }

  public void setSrcTargetCMEType(String type)
  {
    m_srcTargetCMEType = type;
  }

  /**
   * Name used for the source job targets, the source credentials and the source connect
   * descriptor; it is the CME name recorded by initCDBValues when the source is a CDB.
   */
  public String getEffectiveSrcName()
  {
    if (m_isSrcCME)
    {
      return(m_srcTargetCME);
    }
    else
    {
      return(getSrcName());
    }
  }

  public String getEffectiveSrcType()
  {
    if (m_isSrcCME)
    {
      return(m_srcTargetCMEType);
    }
    else
    {
      return(getSrcType());
    }
  }

  /**
   * Converts the schedule segment bean into a job schedule through JobUIUtil, or returns null when
   * there is no segment bean.
   */
  public Schedule getSchedule() throws Exception
  {
    Schedule sch = null;
    if( getScheduleSegmentBean() != null) {
       sch = JobUIUtil.getSchedule(getScheduleSegmentBean());
    }

    return sch;
  }

  /**
   * initCDBValues reads the inherited target state through getSrcName and getTargetType, so the
   * superclass runs first. The schedule bean is built last, and its job name takes the prefix that
   * applies at that moment.
   */
  @Override
  public void initialize(EMConnection conn, EMConnection repConn, String targetName, String targetType)
  {
    super.initialize(conn, repConn, targetName, targetType);
    initCDBValues(targetName, targetType);
    initDirectoryObjects(conn);
    initCredNameInfo();
    initScheduleBean();
  }

  /**
   * Decides CDB status from the bean's own source name and target type, then records the passed
   * name and type as the CME source. On PDBException it only logs, so the CDB and CME flags keep
   * their earlier values (false on a fresh bean).
   */
  private void initCDBValues(String targetName, String targetType)
  {
    boolean isCDB = false;
    try {
      isCDB = TargetUtils.isConsolidatedDB(getSrcName(), getTargetType());
      setIsCDB(isCDB);
      setSrcCME(isCDB);
      if(isCDB)
      {
        setSrcTargetCME(targetName);
        setSrcTargetCMEType(targetType);
      }
    }
    catch ( PDBException pe ) {
      s_log.error("Error obtaining CDB Value: " + pe.getMessage() );
    }
  }

  /**
   * Creates the default schedule on first use when initialize has not already done so.
   */
  public ScheduleBean getScheduleBean()
  {
    if (m_schedule == null)
    {
      initScheduleBean();
    }

    return(m_schedule);
  }

  public String getDirectoryObject()
  {
    return(m_directoryObject);
  }

  public void setDirectoryObject(String directory)
  {
    m_directoryObject = directory;
  }

  public String getDirectoryName()
  {
    return((String) m_directoryMap.get(m_directoryObject));
  }

  /**
   * Appends a separator that matches the path's leading character, so "/u01/dump" becomes
   * "/u01/dump/" and a path starting with a backslash gets a trailing backslash. Paths starting
   * with anything else, such as a drive letter, are returned unchanged.
   */
  public String getDirectoryPath()
  {
    String dir = ((String) m_directoryMap.get(m_directoryObject));

    // Ensure a trailing path separator
    if (dir.startsWith("/") && !dir.endsWith("/"))
    {
      dir += "/";
    }
    if (dir.startsWith("\\") && !dir.endsWith("\\"))
    {
      dir += "\\";
    }

    return(dir);
  }

  /**
   * Looks up the user name for the selected name, which setCredentialName stores upper-cased.
   */
  public String getCredentialUsername()
  {
    return(m_credentialNameMap.get(m_credentialName));
  }

  public String[] getCredentialNameObjectList()
  {
    return(m_allCredentialNameObjects);
  }

  public String[] getDirectoryObjectList()
  {
    return(m_allDirectoryObjects);
  }

  public String getDestTarget()
  {
    return(m_destTarget);
  }

  /**
   * Saves the old value as the prior target before replacing it, so setCredsSegment can tell
   * whether the destination really changed.
   */
  public void setDestTarget(String target)
  {
    if ( SearchKeyUtils.isDoubleQuoted( target ))
      target = SearchKeyUtils.stripDoubleQuotes( target );
    m_priorDestTarget = m_destTarget;
    m_destTarget = target;
  }

  public String getDestHostName()
  {
    return(m_destHostName);
  }

  public String getDestHostTargetName()
  {
    return(m_destHostTargetName);
  }

  public String getSrcHostTargetName()
  {
    return(m_hostTargetName);
  }

  /**
   * Quotes are stripped here too, so host names read from repository properties in
   * setDestTNSWithHost are stored the same way as typed ones.
   */
  public void setDestHostName(String host)
  {
    if ( SearchKeyUtils.isDoubleQuoted( host ))
      host = SearchKeyUtils.stripDoubleQuotes( host );
    m_destHostName = host;
  }

  public String getSrcName()
  {
    return(m_targetName);
  }

  public String getSrcType()
  {
    return(m_targetType);
  }

  public String getSrcHostName()
  {
    return(m_host);
  }

  public void setOrigCMETargetName(String origCMETargetName) {
    this.origCMETargetName = origCMETargetName;
  }

  public String getOrigCMETargetName() {
    return origCMETargetName;
  }

  public void setOrigCMETargetType(String origCMETargetType) {
    this.origCMETargetType = origCMETargetType;
  }

  public String getOrigCMETargetType() {
    return origCMETargetType;
  }

  @Override
  public ScheduleSegmentBean getScheduleSegmentBean()
  {
    return( m_scheduleSegmentBean);
  }

  protected ScheduleSegmentBean m_scheduleSegmentBean = null;

  /**
   * Only non-empty cmeTarget and cmeType parameters overwrite the stored values; missing ones
   * leave earlier values in place.
   */
  public void setOrigCMEValues(Map<String, String> queryParams) {
    String value = queryParams.get("cmeTarget");
    if (value != null && !value.isEmpty())
      origCMETargetName = value;
    value = queryParams.get("cmeType");
    if (value != null && !value.isEmpty())
      origCMETargetType = value;
  }

  /**
   * Only references for a newly entered credential are written to the credential store; references
   * to credentials that already exist are left alone.
   */
  protected void saveCredRef( EMConnection repConn, EMCredentialReference ref, EMCredentialService svc ) throws EMCredentialException {
    if( ref.getCredReferenceType() ==
        EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
      svc.saveCredentialReference(repConn, ref);
    }
  }

  /**
   * Saving the source DB reference may hit CredNameExists because that reference can already be
   * stored; that code is logged and ignored, and any other error is logged and rethrown.
   */
  protected void saveCredRefSrcDB( EMConnection repConn, EMCredentialReference ref, EMCredentialService svc ) throws EMCredentialException {
    try {
      saveCredRef( repConn, ref, svc );
    }
    catch( EMCredentialException e )
    {
      if( e.getErrorCode() != EMCredentialException.ErrorCode.CredNameExists) {
        s_log.error( "Error saving credref.  RefID: " + ref.getReferenceGuid());
        throw e;
      }
      // CredNameExists is ok because the src credential reference may already exist
      s_log.info("Source DB Credentials already saved", e);
    }
  }

  /**
   * Entry point for submission; here it always takes the non-ADB path.
   */
  public String scheduleJob(EMConnection repConn) throws Exception
  {
    return( scheduleJobNonADB( repConn ));
  }

  /**
   * Turns off auto-commit, then tests the destination DB, destination host and source host
   * credentials. Any failed test throws TestCredentialFailed before anything is saved. It then
   * saves the credential references, builds the job targets and variables, submits, and commits.
   * On any exception it logs and rethrows, and the finally block rolls the transaction back.
   * Returns the execution id.
   */
  public String scheduleJobNonADB(EMConnection repConn) throws Exception
  {
    boolean isCommitted = false;
    String[] jobExecIds = new String[2];

    try
    {
      ScheduleBean scheduleBean = getScheduleBean();
      repConn.setAutoCommit(false);

      // Create and set up the copy job
      String jobDesc = scheduleBean.getJobDesc();
      if (jobDesc == null) {
        jobDesc = "Copy Job: ";
      }
      // The job type is the literal "Copy", and the description defaults to "Copy Job: " when the
      // schedule bean has none.
      Job job = Job.createForNew(getJobName(), "Copy", jobDesc);
      JobTarget target = null;
      EMCredentialReference  dbDestCredRef  = m_destDBCredsBean.getCredentialReference();
      EMCredentialReference  hostDestCredRef = m_destHostCredsBean.getCredentialReference();
      EMCredentialReference  hostSrcCredRef = m_srcHostCredsBean.getCredentialReference();
      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();

      TestDBCredentialHandler tstDBDestCred = new TestDBCredentialHandler();
      // The destination DB credential is checked with a real JDBC login against the destination
      // target.
      EMTestResult  tstDBDestResult = tstDBDestCred.validateUsingJDBC( m_destTarget, m_destType, dbDestCredRef.getCredential());
      if( tstDBDestResult.isTestFailed()) {
        throw new EMCredentialException( EMCredentialException.ErrorCode.TestCredentialFailed, tstDBDestResult.getError());
      }

      TestHostCredential tstHostDestCred = new TestHostCredential();
      EMTestResult tstHostDestResult = tstHostDestCred.testCredential( m_destTarget, m_destType, hostDestCredRef.getCredential());
      if( tstHostDestResult.isTestFailed()) {
        throw new EMCredentialException( EMCredentialException.ErrorCode.TestCredentialFailed, tstHostDestResult.getError());
      }

      TestHostCredential tstHostSrcCred = new TestHostCredential();
      EMTestResult tstHostSrcResult = tstHostSrcCred.testCredential( getEffectiveSrcName(), getEffectiveSrcType(), hostSrcCredRef.getCredential());
      if( tstHostSrcResult.isTestFailed()) {
        throw new EMCredentialException( EMCredentialException.ErrorCode.TestCredentialFailed, tstHostSrcResult.getError());
      }

      // A security context is needed to reach the source target connection; without one, a plain
      // Exception aborts and the finally block rolls back.
      if (secContext == null) {
        throw new Exception();
      }

      // The source DB credential is not chosen in the UI; it comes from the credential reference
      // of the current connection to the effective source target.
      DBMetaConnection targetConn = (DBMetaConnection) secContext.getTargetConnection(this.getEffectiveSrcName(), this.getEffectiveSrcType());
      
      EMCredentialReference dbSrcCredRef = targetConn.getCredentialReference();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      // All four references are saved inside the same uncommitted transaction as the job
      // submission, so a later failure rolls them back too.
      saveCredRef( repConn, dbDestCredRef, cs );
      saveCredRef( repConn, hostDestCredRef, cs );
      saveCredRef( repConn, hostSrcCredRef, cs );
      saveCredRefSrcDB( repConn, dbSrcCredRef, cs );

      List<Variable> variables = getVariables();

      // Each credential is attached to its own JobTarget: two for the effective source (DB and
      // host) and two for the destination (host and DB). The string names are the keys under which
      // the job receives each credential.
      target = new JobTarget(this.getEffectiveSrcName(), this.getEffectiveSrcType());
      job.addTarget(target);
      job.addJobCredential(target, "dbSrcCreds", dbSrcCredRef);

      target = new JobTarget(this.getEffectiveSrcName(), this.getEffectiveSrcType());
      job.addTarget(target);
      job.addJobCredential(target, "hostSrcCreds", hostSrcCredRef);

      target = new JobTarget(this.m_destTarget, this.m_destType);
      job.addTarget(target);
      job.addJobCredential(target, "hostDestCreds", hostDestCredRef);

      target = new JobTarget(this.m_destTarget, this.m_destType);
      job.addTarget(target);
      job.addJobCredential(target, "dbDestCreds", dbDestCredRef);

      job.addVariables(variables);
      job.setSchedule( getSchedule());

      JobManager.instance().submitJob(repConn, job);
      String jobId = job.getJobId();
      String execId = job.getExecutionId();

      // The commit happens only after submitJob returns, so the job and its saved credentials are
      // committed together.
      repConn.commit();
      jobExecIds[0] = jobId;
      jobExecIds[1] = execId;
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
      {
        s_log.error("scheduleJobNonADB(): ", e);
      }
      throw( e );
    }
    finally
    {
      if (!isCommitted)
      {
        JDBCUtil.forceTransactionRollback(repConn);
      }
    }

    // The job id is stored in jobExecIds[0] but only the execution id is returned.
    return( jobExecIds[1]);
  }

  /**
   * Builds nine job variables: the export and import method names and parameters from the
   * subclass, the source and destination connect descriptors, and three file paths. Example: with
   * directory path "/dp/" and job name COPY_123, file is "/dp/EXPDAT_COPY_123.DMP", log is
   * "/dp/EXPDAT_COPY_123.LOG" and destFile is "/dp/IMPDAT_COPY_123.DMP". All three use the same
   * selected directory path.
   */
  public List<Variable> getVariables() throws PDBException
  {
    List<Variable> variables = new ArrayList<Variable>();

    // add import and export methods
    variables.add(new JobVariable(EXPORT_METHOD, getExportMethodName()));
    variables.add(new JobVariable(EXPORT_PARAMS, getExportMethodParams()));
    variables.add(new JobVariable(IMPORT_METHOD, getImportMethodName()));
    variables.add(new JobVariable(IMPORT_PARAMS, getImportMethodParams()));

    // Build source TNS name
    String srcTNS = getSrcTNS();
    variables.add(new JobVariable("src_tns", srcTNS));

    // Build dest TNS name
    String destTNS = getDestTNS();
    variables.add(new JobVariable("dest_tns", destTNS));

    // Build file name for export
    String file = getDirectoryPath() + EXPORT_PREFIX + getFileName() + ".DMP";

    // Build log
    String log = getDirectoryPath() + EXPORT_PREFIX + getFileName() + ".LOG";

    // Destination file
    String destFile = getDirectoryPath() + IMPORT_PREFIX + getFileName() + ".DMP";

    variables.add(new JobVariable("file", file));
    variables.add(new JobVariable("log", log));
    variables.add(new JobVariable("destFile", destFile));

    if (s_log.isDebugEnabled())
    {
      s_log.debug("srcTNS: " + srcTNS + " destTNS: " + destTNS);
      s_log.debug("file: " + file + "log: " + log + " destFile: " + destFile);
    }

    return variables;
  }

  /*
   * Abstract methods
   */
  public abstract String getExportMethodParams();

  public abstract String getExportMethodName();

  public abstract String getImportMethodParams();

  public abstract String getImportMethodName();

  /**
   * Asks DBConnectionUtil for the effective source's connect descriptor over the security context
   * connection; a failure is logged and null is returned, which then becomes the src_tns variable.
   */
  protected String getSrcTNS() throws PDBException {
    String tnsConnect = null;
    try
    {
      tnsConnect = DBConnectionUtil.getConnectDescriptorOMS(this.getEffectiveSrcName(),
                                                            this.getEffectiveSrcType(),
                                                            EMSecurityContext.getConnection());
    }
    catch( Exception e ) {
      s_log.error("getSrcTNS:" + e);
    }
    return( tnsConnect );
  }

  /**
   * The query returns SID, Port and Protocol rows for any database or PDB target with this name,
   * but only the first Protocol value is kept and the loop stops there. If no such row exists, or
   * the query fails, m_srcProtocol keeps its old value and the error is only logged.
   */
  public void fetchSrcProtocol(EMConnection repConn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = repConn.prepareStatement(
                                      "select p.property_name, p.property_value, t.host_name from " +
                                      "mgmt_targets t, mgmt_target_properties p " +
                                      "where t.target_guid = p.target_guid " +
                                      "and t.target_name = ? " +
                                      "and t.target_type in ('oracle_database', 'oracle_pdb') " +
                                      "and p.property_name IN ('SID', 'Port', 'Protocol')");
      stmt.setString(1, this.getTargetName());
      rs = stmt.executeQuery();

      while (rs.next())
      {
        String propName = rs.getString(1);
        if( propName.equals("Protocol"))
        {
          m_srcProtocol = rs.getString(2);
          break;
        }
      }
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
      {
        s_log.error("fetchSrcProtocol(): ", e);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return;
  }

  /**
   * Every returned row updates m_destHostTargetName from the target's host column and copies SID,
   * Port or Protocol into the matching dest_ field. A target with no rows, or a failing query,
   * leaves all of them unchanged and reports nothing to the caller.
   */
  public void setDestTNS( EMConnection repConn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = repConn.prepareStatement(
        "select p.property_name, p.property_value, t.host_name from " +
        "mgmt_targets t, mgmt_target_properties p " +
        "where t.target_guid = p.target_guid " +
        "and t.target_name = ? " +
        "and t.target_type in ('oracle_database', 'oracle_pdb') " +
        "and p.property_name IN ('SID', 'Port', 'Protocol')");
      stmt.setString( 1, getDestTarget());
      rs = stmt.executeQuery();
      
      while (rs.next())
      {
        m_destHostTargetName = rs.getString(3);
        String propName = rs.getString(1);
        if( propName.equals("SID"))
          dest_sid = rs.getString(2);
        else if( propName.equals("Port"))
          dest_port = rs.getString(2);
        else if( propName.equals("Protocol"))
          dest_protocol = rs.getString(2);
        else
          continue;
      }
      stmt.close();
    }
    catch( Exception e ) {
      if( s_log.isEnabledFor(Log4jLevel.ERROR)) {
        s_log.error("setDestTNS(): ", e );
      }
    }
    finally {
      JDBCUtil.close( stmt, rs );
    }
    return;
  }
  /**
   * Like setDestTNS, but it also stores the MachineName property as the destination host name and
   * reports a target with no matching rows. Any row sets validTarget; otherwise the localized
   * INVALID_DEST_DB message is put into errors under the key "Error". A failing query that read no
   * rows reports the same error.
   */
  public void setDestTNSWithHost( Hashtable errors, EMConnection repConn)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    boolean validTarget = false;
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
    
    try
    {
      stmt = repConn.prepareStatement(
        "select p.property_name, p.property_value, t.host_name from " +
        "mgmt_targets t, mgmt_target_properties p " +
        "where t.target_guid = p.target_guid " +
        "and t.target_name = ? " +
        "and t.target_type in ('oracle_database', 'oracle_pdb') " +
        "and p.property_name IN ('MachineName', 'SID', 'Port', 'Protocol')");
      stmt.setString( 1, getDestTarget());
      rs = stmt.executeQuery();
      
      while (rs.next())
      {
        validTarget = true;
        m_destHostTargetName = rs.getString( 3 );
        String propName = rs.getString(1);
        if(propName.equals("MachineName"))
          setDestHostName( rs.getString(2) );
        else if( propName.equals("SID"))
          dest_sid = rs.getString(2);
        else if( propName.equals("Port"))
          dest_port = rs.getString( 2 );
        else if( propName.equals("Protocol"))
          dest_protocol = rs.getString( 2 );
        else
          continue;
      }
      stmt.close();
    }
    catch( Exception e ) {
      if( s_log.isEnabledFor(Log4jLevel.ERROR)) {
        s_log.error("setDestTNS(): ", e );
      }
    }
    finally {
      JDBCUtil.close( stmt, rs );
    }
    if( !validTarget ) {
      String errMsg = rb.getString("INVALID_DEST_DB");
      errors.put("Error", errMsg );
    }
    
    return;
  }

  /**
   * Same lookup as getSrcTNS but for the destination target and type; null when the lookup fails.
   */
  protected String getDestTNS() throws PDBException {
    String tnsConnect = null;
    try
    {
      tnsConnect = DBConnectionUtil.getConnectDescriptorOMS(m_destTarget,
                                                            m_destType,
                                                            EMSecurityContext.getConnection());
    }
    catch( Exception e ) {
      s_log.error("getDestTNS(): ", e);
    }
    return( tnsConnect );
  }

  /**
   * Export and import files are named after the job, which carries a time stamp, so separate runs
   * do not share file names.
   */
  public String getFileName()
  {
    return(getJobName());
  }

  public abstract String getHeader();

  /**
   * The prefix depends on m_isDestADB, so it is only correct after setDestType; setADBValues
   * regenerates the job name whenever the flag changes.
   */
  protected String getJobNamePrefix()
  {
    if( m_isDestADB ) {
      return(ONPREM_ADB_JOB_PREFIX);
    }
    return(JOB_NAME_PREFIX);
  }

  /**
   * Reads m_schedule directly, so initScheduleBean must have run first.
   */
  @Override
  public String getJobName()
  {
    return( (String) m_schedule.getJobName());
  }

  /**
   * Reads the directories visible to the given connection, which is the source connection when
   * called from initialize. The map is recreated before the query, so a failure leaves it empty.
   * m_allDirectoryObjects and m_directoryObject keep their earlier values, null on a fresh bean,
   * and the error is only logged.
   */
  public void initDirectoryObjects(EMConnection conn)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    ArrayList directoryList = new ArrayList();
    m_directoryMap = new HashMap();

    try
    {
      stmt = conn.prepareStatement("SELECT directory_name, directory_path from all_directories order by directory_name");
      result = stmt.executeQuery();

      while (result.next())
      {
        String dir = result.getString(1);
        String dirPath = result.getString(2);
        directoryList.add(dir);
        m_directoryMap.put(dir, dirPath);
      }
      m_allDirectoryObjects = (String[]) directoryList.toArray(new String[0]);

      if (m_allDirectoryObjects != null && m_allDirectoryObjects.length > 0)
      {
        m_directoryObject = m_allDirectoryObjects[0];
      }
    }
    catch (Exception e)
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
      {
        s_log.error("initDirectoryObject(): ", e);
      }
    }

    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return;
  }

  /**
   * True only when the source is a CDB and the originating CME type is the PDB type; an empty or
   * missing originating type gives false.
   */
  protected boolean isOrigTargetIsPDB() {
    String origType = getOrigCMETargetType();
    boolean retVal = false;
    if (origType != null && !origType.isEmpty())
      retVal = (getIsCDB() && (origType.equals("oracle_pdb")));
    return retVal;
  }

  /**
   * Starts with a fresh map in the placeholder state, so getCredentialUsername works before any
   * destination is chosen.
   */
  private void initCredNameInfo()
  {
    m_credentialNameMap = new HashMap<String,String>();
    clearCredNameFields();
  }

  /**
   * Does work only when the destination is ADB and the autonomous credentials bean is set. It
   * opens a connection to the destination with that credential, lists the enabled user credentials
   * sorted by name, and selects the first one. An empty list falls back to the placeholder state.
   */
  private void populateCredentialNameList()
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    EMConnection destConn = null;
    ArrayList<String> credList = new ArrayList<String>();
    EMCredentialReference  dbDestAutoCredRef = null;
    EMCredential dbDestAutoCred = null;
    if( m_isDestADB && m_destAutonomousCredsBean != null) {
      try {
        dbDestAutoCredRef  = m_destAutonomousCredsBean.getCredentialReference();
        dbDestAutoCred = dbDestAutoCredRef.getCredential();
      }
      catch( EMCredentialException credEx ) {
        // If the autonomous credential cannot be resolved, the list is reset to the placeholder
        // and no connection is opened.
        s_log.error("Exception while attempting to reference Autonomous Credential reference. Message: " + credEx.getMessage());
        this.clearCredNameFields();
        return;
      }
      try
      {
        destConn = DBSQLUtil.getTargetConnection(m_destType, m_destTarget, dbDestAutoCred);
        stmt = destConn.prepareStatement("SELECT credential_name, username from user_credentials where enabled='TRUE' order by credential_name");
        result = stmt.executeQuery();

        while (result.next())
        {
          String credName = result.getString(1);
          String credUsername = result.getString(2);
          credList.add(credName);
          m_credentialNameMap.put(credName, credUsername);
        }

        // The selection is set directly here, bypassing setCredentialName's trimming and
        // upper-casing.
        m_allCredentialNameObjects = (String[]) credList.toArray(new String[0]);
        if (m_allCredentialNameObjects != null && m_allCredentialNameObjects.length > 0)
        {
          m_credentialName = m_allCredentialNameObjects[0];
        }
        else
        {
          clearCredNameFields();
        }
      }
      catch (SQLException se)
      {
        s_log.error("populateCredentlaNameList(): ", se);
        this.clearCredNameFields();
      }
      catch (Exception e) {
        s_log.error("populateCredentialNameList(): " ,e);
      }
      finally {
        // The destination connection is opened for this lookup only and is closed in every path; a
        // failure while closing is logged, not thrown.
        JDBCUtil.close(stmt, result);
        try {
          if (destConn != null) {
            destConn.close();
          }
        } catch ( SQLException se ) {
          s_log.error( "populateCredentialNameList() - Error closing dest connection", se);
        }
      }
    }
    return;
  }

  /**
   * Sets up a one-time run that starts now and has no end, then derives the job name from the
   * current prefix and clock.
   */
  public void initScheduleBean()
  {
    m_schedule = new ScheduleBean();
    m_schedule.setLocale(getLocale());
    m_schedule.setUseLocaleDateFormat(true);
    m_schedule.init("now", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(), new GregorianCalendar(), 0, 0, true);
    setScheduleJobName();
 }

 /**
  * Job name is the prefix plus the current time in milliseconds, for example COPY_12345. It is
  * regenerated on every call, so setting the destination type changes the job name.
  */
 private void setScheduleJobName() {
   Date current = new Date();
   String jobPrefix = getJobNamePrefix();
   m_schedule.setJobNamePrefix(jobPrefix);

   String jobName = jobPrefix + current.getTime();
   m_schedule.setJobName(jobName);
 }

 /**
  * Credential segment beans are taken from the HTTP session by setCredsSegment the first time they
  * are null, and scheduleJobNonADB reads the destination and source ones.
  */
 protected EMCredsSegmentBean m_destHostCredsBean = null;
 protected EMCredsSegmentBean m_destDBCredsBean = null;
 protected EMCredsSegmentBean m_srcHostCredsBean = null;
 protected EMCredsSegmentBean m_uploadHostCredsBean = null;
 protected EMCredsSegmentBean m_objectStoreCredsBean = null;
 protected EMCredsSegmentBean m_destAutonomousCredsBean = null;

  /**
   * Reads the object store URI and credential name on every call, and fetches each session bean
   * only while its field is still null. It then reacts to the event parameter, which must be
   * present. matches with "changeDestTarget", which has no regex metacharacters, acts as an exact
   * comparison.
   */
  public void setCredsSegment( HttpServletRequest request ) throws Exception {
    String objectStoreURI = request.getParameter("objectStoreURI");
    setObjectStoreURI(objectStoreURI);

    String credentialName = request.getParameter("credentialName");
    setCredentialName(credentialName);

    HttpSession  session = request.getSession();
    if( m_srcHostCredsBean == null ) {
      m_srcHostCredsBean = (EMCredsSegmentBean) session.getAttribute(BaseCopyCredsBean.getKey(request, "BaseCopyCredHostSrcSegBean"));
    }

    if( m_destHostCredsBean == null ) {
      m_destHostCredsBean = (EMCredsSegmentBean) session.getAttribute(BaseCopyCredsBean.getKey(request, "BaseCopyCredHostDestSegBean"));
    }

    if( m_destDBCredsBean == null ) {
      m_destDBCredsBean = (EMCredsSegmentBean) session.getAttribute(BaseCopyCredsBean.getKey(request, "BaseCopyCredDbDestSegBean"));
    }
    if( m_uploadHostCredsBean == null ) {
      m_uploadHostCredsBean = (EMCredsSegmentBean) session.getAttribute(BaseCopyCredsBean.getKey(request, "BaseCopyCredUploadHostSegBean"));
    }
    if( m_objectStoreCredsBean == null ) {
      m_objectStoreCredsBean = (EMCredsSegmentBean) session.getAttribute(BaseCopyCredsBean.getKey(request, "BaseCopyCredObjectStoreSegBean"));
    }
    if( m_destAutonomousCredsBean == null ) {
      m_destAutonomousCredsBean = (EMCredsSegmentBean) session.getAttribute(BaseCopyCredsBean.getKey(request, "BaseCopyCredDestAutonomousSegBean"));
    }

    String event = request.getParameter("event");
    if( event.matches( "changeDestTarget")) {
      // For an ADB destination only the autonomous bean is retargeted; otherwise the host and DB
      // beans are. Input settings are reapplied, and the ADB credential list reloaded, only when
      // the target differs from m_priorDestTarget.
      if( (m_destTarget != null) && (m_destType != null) ) {
        if( m_isDestADB ) {
          m_destAutonomousCredsBean.setTarget( m_destTarget, m_destType );
          m_destAutonomousCredsBean.setAuthenticatingTargetType( m_destType );
          if( ! (Objects.equals( m_destTarget, m_priorDestTarget ))) {
            m_destAutonomousCredsBean.applyInputSettings();
            populateCredentialNameList();
          }
        } else {
          m_destHostCredsBean.setTarget( m_destTarget, m_destType );
          m_destDBCredsBean.setTarget( m_destTarget, m_destType );
          if( !( Objects.equals( m_destTarget, m_priorDestTarget ))) {
            m_destHostCredsBean.applyInputSettings();
            m_destDBCredsBean.applyInputSettings();
          }
        }
      }
    } else if( event.equals( "changeUploadHost")) {
      if( m_isDestADB ) {
        // The upload host bean is retargeted and refreshed only for ADB destinations.
        if( m_uploadHostType != null ) {
          m_uploadHostCredsBean.setTarget( m_uploadHost, m_uploadHostType );
        }
        m_uploadHostCredsBean.applyInputSettings();
      }
    } else if( m_isDestADB && event.contains( DEST_AUTONOMOUS_CRED_SELECTION_SWITCH )) {
      populateCredentialNameList();
    }

    // Whatever the event, the source host credentials bean follows the effective source once the
    // bean's target is known.
    if( (m_targetName != null) && (m_targetType != null)) {
      m_srcHostCredsBean.setTarget( getEffectiveSrcName(), getEffectiveSrcType());
    }
  }

  /**
   * Repository connection held for a caller; closePrivateRepConn closes it and clears the field,
   * but if closing throws, the exception is dropped and the field stays set.
   */
  private EMConnection m_privateRepConn = null;

  public EMConnection getPrivateRepConn() {
    return( m_privateRepConn );
  }

  public void setPrivateRepConn( EMConnection privConn ) {
    m_privateRepConn = privConn;
  }

  public void closePrivateRepConn() {
    if( m_privateRepConn != null ) {
      try {
        JDBCUtil.close(m_privateRepConn);
        m_privateRepConn = null;
      }
      catch ( Exception e ) {
      }
    }
  }
  /**
   * Puts the bean in the placeholder state: a one-entry name list and a map whose only key is the
   * placeholder. Because the key is read back through getCredentialName, it has the same
   * upper-cased form that setCredentialName produces, so getCredentialUsername returns the
   * placeholder.
   */
  private void clearCredNameFields() {
    String[] arrString = new String[1];
    Arrays.fill( arrString, m_emptyCredentialName);
    m_allCredentialNameObjects = arrString;
    setCredentialName(m_emptyCredentialName);
    m_credentialNameMap.clear();
    m_credentialNameMap.put( getCredentialName(), m_emptyCredentialName);
   }

  protected Log4jLogger s_log = Log4jLogger.getInstance(BaseCopyBean.class);

  /**
   * getJobNamePrefix chooses between these two prefixes depending on whether the destination is
   * ADB.
   */
  protected static final String JOB_NAME_PREFIX = "COPY_";
  protected static final String ONPREM_ADB_JOB_PREFIX = "ADB_COPY_";
  protected static final String JOB_TYPE = "Copy";
  protected static final String ONPREM_ADB_JOB_TYPE = "emdbOnPremToADBCopy";
  protected static final String EXPORT_SCRIPT = "export_script";
  protected static final String IMPORT_SCRIPT = "import_script";
  /**
   * getVariables adds these prefixes in front of the job-based file name for the export dump and
   * log and for the import dump.
   */
  protected static final String EXPORT_PREFIX = "EXPDAT_";
  protected static final String IMPORT_PREFIX = "IMPDAT_";
  /**
   * Variable names under which getVariables passes the subclass's export and import methods and
   * parameters to the job.
   */
  protected static final String EXPORT_METHOD = "export_method";
  protected static final String EXPORT_PARAMS = "export_params";
  protected static final String IMPORT_METHOD = "import_method";
  protected static final String IMPORT_PARAMS = "import_params";
}
