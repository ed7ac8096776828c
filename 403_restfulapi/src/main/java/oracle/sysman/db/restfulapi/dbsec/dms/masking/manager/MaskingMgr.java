/*
 * Drives data masking tasks for a masking definition. Each instance reads definition data through
 * the repository connection it holds, and opens short-lived target database connections from
 * supplied credentials. Job submission builds a MaskingBean from the request and checks target
 * privileges, the seed, capture and tablespace choices and the host credentials. It then wraps the
 * bean in a MaskingJobObject and submits an in-database job, or an in-export job after filling an
 * ExportDumpBean. Storage estimates combine mapping-table and masked-table sizes that PL/SQL
 * blocks compute on the target, and further queries return the impact report and the still-active
 * executions.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.manager;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.dbsec.dms.adm.associated.bean.AssociatedDatabase;
import oracle.sysman.db.restfulapi.dbsec.dms.bean.MaskingScriptGenerator;
import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.auth.Credential;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.JobSummary;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.IncorrectStateException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InternalServerException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthenticatedException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.CustomTablespaceOptions;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.GenerateScriptInputs;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.ImpactReport;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskInDatabaseDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskInExportDetails;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingDfnOverview;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.MaskingJobInputs;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.SpaOptions;
import oracle.sysman.db.restfulapi.dbsec.dms.masking.beans.StorageRequirementReport;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.db.rsc.reorg.TRBMsg;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.ExportDumpBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingBean;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingJobObject;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.ExecutionStatus;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * A class that performs operations on the data masking object.
 *
 *
 */
public class MaskingMgr
{
  /**
   * Values written into the masking bean's tablespace and object-move settings; submitMaskingJob
   * uses the object-move values, choosing OBJECTS_TO_MOVE_NEW only when a custom tablespace copies
   * the original tables.
   */
  public static final String TABLESPACE_OPT_NEW           = "1"; // move both indexes and objects to a new tablespace
  public static final String OBJECTS_TO_MOVE_DEFAULT      = "2"; // only move changes objects
  public static final String OBJECTS_TO_MOVE_NEW          = "3"; // move sequences, views, constraints and synonyms also
  public static final String CREATE_NEW_TABLESPACE        = "create_new_tablespace";

  /**
   * Receives debug and error entries for failures that are turned into API exceptions or ignored.
   */
  private static final LoggerWrapper logger = LoggerWrapper.getInstance(MaskingMgr.class);

  /**
   * Repository connection used for every repository query and passed to helper beans; no method in
   * this class closes it, so the caller owns its lifetime.
   */
  private final Connection reposConn;
  /**
   * Bytes in one MiB (1024 * 1024); the storage estimates divide byte counts by it so the report
   * is in MiB.
   */
  private static final int  ONE_MIB = 1048576;

  /**
   * Constructor
   * @param reposConn a valid repository connection
   */
  public MaskingMgr(Connection reposConn)
  {
    this.reposConn = reposConn;
  }

  /**
   * Submits a masking job.
   * @param maskingDefinition the masking definition
   * @param associatedDatabase the associated databasee target
   * @param databaseCredential the database credential
   * @param hostCredential the host credential
   * @param maskingJobInputs the user inputs for the masking job
   * @param servletRequest the servlet request
   *
   * @return the job execution ID and job instance ID in a JobSummary object
   * @throws Exception if some resource or service throws an exception
   */
  public JobSummary submitMaskingJob(MaskingDfnOverview maskingDefinition, AssociatedDatabase associatedDatabase, Credential databaseCredential, Credential hostCredential, MaskingJobInputs maskingJobInputs, HttpServletRequest servletRequest) throws Exception
  {
    // Both credential references are handed on to the job object later, and the database one is
    // read again for the SYS check on capture and tuning-set masking.
    EMCredentialReference databaseCredentialReference = databaseCredential.getCredentialReference();
    EMCredentialReference hostCredentialReference = hostCredential.getCredentialReference();
    String[] execIds = null;
    ServletContext context = servletRequest.getServletContext();

    EMConnection targetConnection = null;
    try {
      // The target connection opened below is closed in the finally block whatever the outcome, so
      // the bean and job must finish all target work before this method returns.
      MaskingBean             bean                    = new MaskingBean(servletRequest, context, 3);
      bean.setJobName(maskingJobInputs.getJobDetails().getName());
      bean.setJobDescription(maskingJobInputs.getJobDetails().getDescription());
      targetConnection        = DMSUtils.getConnectionFromCredential(databaseCredential, associatedDatabase.getTargetTypeName(), associatedDatabase.getTargetName());
      // Get ScheduleBean
      ScheduleBean scheduleBean   = DMSUtils.getScheduleBean(maskingJobInputs.getJobDetails());
      // The schedule type is "i" for immediate execution and "l" otherwise; the timing itself
      // comes from the ScheduleBean built above.
      if (maskingJobInputs.getJobDetails().shouldExecuteImmediately())
        bean.setScheduleType("i");
      else
        bean.setScheduleType("l");

      // Target name, type and connection are set both before and after the definition is copied
      // into the bean, so after this block the bean holds the associated database's values
      // whatever the copy step assigned.
      bean.setTargetName(associatedDatabase.getTargetName());
      bean.setTargetType(associatedDatabase.getTargetTypeName());
      bean.setTargetConnection(targetConnection);
      MaskingScriptGenerator.copyDefinitionByGuid(bean, maskingDefinition.getId());
      bean.setTargetName(associatedDatabase.getTargetName());
      bean.setTargetType(associatedDatabase.getTargetTypeName());
      bean.setTargetConnection(targetConnection);

      // Set host credentials
      EMCredential hostEmCredential = hostCredentialReference.getCredential();
      PDPRuntime pdpRuntime = null;
      // SSH credentials supply only a user name, plus privilege delegation when both PDPTYPE and
      // RUNAS are non-empty; other credential types supply a host user name and password instead.
      if (hostEmCredential instanceof HostSSHCreds)
      {
        bean.setHostUsername(new String(hostEmCredential.getAttributeValue("USERNAME")));

        String pdpType = new String(hostEmCredential.getAttributeValue("PDPTYPE"));
        String runAs = new String(hostEmCredential.getAttributeValue("RUNAS"));
        if (!pdpType.isEmpty() && !runAs.isEmpty())
        {
          pdpRuntime = new PDPRuntime();
          try
          {
            // The delegation runtime carries fixed plugin, functionality and job entries plus the
            // credential's type and run-as user; PROFILE is added only when the credential has a
            // non-blank one.
            pdpRuntime.addPDPProperty(new NVProperty("PLUGIN", "core"));
            pdpRuntime.addPDPProperty(new NVProperty("FUNCTIONALITY", "jobsystem"));
            pdpRuntime.addPDPProperty(new NVProperty("JOBTYPE", "jobtype"));
            pdpRuntime.addPDPProperty(new NVProperty("JOBNAME", "jobname"));
            pdpRuntime.addPDPProperty(new NVProperty("EMPDP", pdpType));
            pdpRuntime.addPDPProperty(new NVProperty("RUNAS", runAs));

            String profile = new String(hostEmCredential.getAttributeValue("PROFILE"));
            if (StringUtils.isNotBlank(profile))
              pdpRuntime.addPDPProperty(new NVProperty("PROFILE", profile));
            pdpRuntime.setTrusted(true);
            bean.setPDPRuntime(pdpRuntime);
            bean.setPDPType(pdpType);
          }
          catch(Exception exception)
          {
            // A failure here is logged at debug level and the job goes ahead without delegation;
            // because pdpRuntime becomes null, the pre- and post-script checks below no longer
            // apply.
            logger.debug("Exception occurred while trying to create PDPRuntime while trying to schedule masking job", exception);
            pdpRuntime=null;
          }
        }
      }
      else
      {
        bean.setHostUsername(new String(hostEmCredential.getAttributeValue("HostUserName")));
        bean.setHostPassword(new String(hostEmCredential.getAttributeValue("HostPassword")));
      }

      // Privileges are judged from the bean's mask flags, so this check must follow the definition
      // copy that fills them; a false result, including one caused by an exception, stops the
      // submission.
      if (!isDbUserMaskingPrivileged(targetConnection, associatedDatabase.getTargetTypeName(), bean.getMaskFlags(), servletRequest.getLocale()))
      {
        ResourceBundle rb = ResourceBundle.getBundle(TRBMsg.class.getName());
        throw new NotAuthorizedException(rb.getString("5024"));
      }

      // Index 0 holds the pre-masking script and index 1 the post-masking script; either one being
      // non-empty is rejected when delegated execution is in use.
      StringBuffer[] prePostMaskingScript = CommandQueryHandler.instance().readPrePostMaskingScript(reposConn, maskingDefinition.getId());
      if (pdpRuntime != null && prePostMaskingScript[0] != null && prePostMaskingScript[0].length() > 0)
        throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("ERR_PRE_MASK_SCRIPT_WITH_PDP"));
      if (pdpRuntime != null && prePostMaskingScript[1] != null && prePostMaskingScript[1].length() > 0)
        throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("ERR_POST_MASK_SCRIPT_WITH_PDP"));

      // validate seed
      // seed in betw emd restart boudary, with same seed in between we can have same masked values
      if(bean.isRenderSeedField()) {
        // user has input seed explicitly, so seed is made mandatory
        String seed = maskingJobInputs.getSeed();
        DMSUtils.validateParameters(new Parameter("seed", seed));
        String seedNumber = MaskingUtils.getSeedHashValue(maskingJobInputs.getSeed().trim(), Logger.getLogger(MaskingMgr.class));
        if (seedNumber.equals("-1"))
          throw new InvalidParameterException(DMSUtils.getStringFromMaskingResourceBundle("UNABLE_TO_USE_SEED"));
        bean.setSeedNumber(seedNumber);
      }

      // In-database details set the script location and name and the tuning-set flag; a capture
      // file directory turns on capture file masking.
      if (maskingJobInputs.getMaskInDatabaseDetails() != null) {
        MaskInDatabaseDetails maskInDatabaseDetails = maskingJobInputs.getMaskInDatabaseDetails();
        bean.setScriptDirectory(maskInDatabaseDetails.getScriptFileLocation());
        bean.setScriptNameOnly(maskInDatabaseDetails.getScriptFileName());
        bean.setSTSMask(maskInDatabaseDetails.isSqlTuningSetMaskingEnabled());

        if (maskInDatabaseDetails.getCaptureFileDatabaseDirectory() != null)
        {
          bean.setCaptureFiles(true);
          bean.setDirectoryObject(maskInDatabaseDetails.getCaptureFileDatabaseDirectory());
        }

        // Capture file or tuning-set masking is allowed only when the database credential's user
        // name is SYS, compared without regard to case; any other user gets
        // NotAuthorizedException.
        if (bean.getCaptureFiles() || bean.getSTSMask())
        {
          String username = new String(databaseCredentialReference.getCredential().getAttributeValue("DBUserName"));
          if (!"SYS".equalsIgnoreCase(username))
          {
            throw new NotAuthorizedException(DMSUtils.getStringFromMaskingResourceBundle("CANNOT_EXECUTE_SCRIPT", username) + " " + DMSUtils.getStringFromDmsResourceBundle("RAT_MASK_UNAUTHORIZED"));
          }
        }

        // SPA options are optional; when present they switch on the trial and name the task and
        // tuning set to use.
        SpaOptions spaOptions = maskInDatabaseDetails.getSpaOptions();
        if (spaOptions != null)
        {
          bean.setSPATrial(true);
          bean.setTaskName(spaOptions.getTaskName());
          bean.setStsName(spaOptions.getSqlTuningSetName());
        }
      }

      MaskingJobInputs.TablespaceOption tablespaceOption = maskingJobInputs.getTablespaceOption();
      bean.setIndexesTablespaceOption(tablespaceOption.getInternalValue());

      // The defaults are an empty tablespace name and moving only changed objects; they change
      // only for the CUSTOM option with custom options supplied, e.g. a copy of the original
      // tables selects OBJECTS_TO_MOVE_NEW.
      String tbspName = "";
      String objectsToMoveOption = OBJECTS_TO_MOVE_DEFAULT;
      if (tablespaceOption == MaskingJobInputs.TablespaceOption.CUSTOM)
      {
        CustomTablespaceOptions customTablespaceOptions = maskingJobInputs.getCustomTablespaceOptions();
        if (customTablespaceOptions != null)
        {
          if (customTablespaceOptions.getTablespaceName() != null)
            tbspName = customTablespaceOptions.getTablespaceName();

          if (customTablespaceOptions.areOriginalTablesCopied()) {
            objectsToMoveOption = OBJECTS_TO_MOVE_NEW;
          }
          else {
            objectsToMoveOption = OBJECTS_TO_MOVE_DEFAULT;
          }
        }
      }
      bean.setTbspName(tbspName);

      bean.setObjectsToMoveOption(objectsToMoveOption);

      MaskingJobObject job = new MaskingJobObject(bean);
      job.setHostCredsRef(hostCredentialReference);
      job.setDbCredsRef(databaseCredentialReference);

      // Set the schedule bean.
      job.setScheduleBean(scheduleBean);

      // verify host credentials
      Hashtable errors = new Hashtable();
      boolean invalidHostCred = false;
      boolean noDirOrFilePerm = false;
      PageInfo pageInfo = new PageInfo(null, null, null, context, servletRequest, null);
      String retErr = MaskingUtils.verifyHostCredentials(pageInfo, reposConn, job, hostCredentialReference, errors, true);
      if (!retErr.equals("AUTHENTICATED"))
      {
        String errMsg = (String) errors.get("VerifyError");
        // An invalid host credential becomes NotAuthenticatedException, a directory or file
        // permission problem becomes NotAuthorizedException, and any other code is logged and
        // reported as an internal error.
        invalidHostCred = retErr.equals("ERR_HOST_CREDS");
        noDirOrFilePerm = retErr.equals("ERRMSG_SCRIPT_INFO_VALIDATION_ERROR");
        if (!invalidHostCred && !noDirOrFilePerm && retErr == null)
        {
          logger.error("Error occurred while trying to verify specified host credentials while scheduling masking job: " + errMsg);
          throw new InternalServerException();
        }
        else if (invalidHostCred)
        {
          throw new NotAuthenticatedException(DMSUtils.getStringFromMaskingResourceBundle("ERR_HOST_CREDS") + errMsg);
        }
        else if (noDirOrFilePerm)
        {
          throw new NotAuthorizedException(DMSUtils.getStringFromMaskingResourceBundle("ERRMSG_SCRIPT_INFO_VALIDATION_ERROR", errMsg));
        }
        else
        {
          logger.error("Error occurred while trying to verify specified host credentials while scheduling masking job: " + errMsg);
          throw new InternalServerException();
        }
      }

      // submit job
      if (maskingJobInputs.getMaskInDatabaseDetails() != null)
      {
        // The in-database job needs the spool file name found in the generated repository script;
        // without it the job is not submitted.
        String spoolFileName = bean.getSpoolFileNameFromRepositoryScript();
        if (spoolFileName == null)
          throw new InternalServerException(DMSUtils.getStringFromMaskingResourceBundle("ERRMSG_UNABLE_TO_GET_SPOOL_FILE_NAME"));

        execIds = job.submitMaskingJob(pageInfo, spoolFileName);
      }
      else if (maskingJobInputs.getMaskInExportDetails() != null)
      {
        // The export bean supplies the bundle location and, when encryption is on, the dump
        // password to the job; a fresh errors table then collects submission problems, and a
        // non-blank DIR_CREATION_FAILED entry is treated as failure.
        ExportDumpBean exbean = createAndLoadExportDumpBean(servletRequest, targetConnection, maskingDefinition.getId(), maskingJobInputs.getMaskInExportDetails(), bean.getSpoolName());
        job.setBundleLocation(exbean.getBundleLocation());
        if (exbean.getEnableEncryption())
          job.setDumpEncPwd(exbean.getEncryptPassword());
        errors = new Hashtable();
        execIds   = job.submitDumpMaskingJob(pageInfo.getServletRequest(), pageInfo.getServletContext(), exbean, errors);

        // verify there are no errors
        String errMsg = (String)errors.get("DIR_CREATION_FAILED");
        if (errMsg != null && !errMsg.trim().isEmpty())
        {
          throw new InternalServerException(DMSUtils.getStringFromMaskingResourceBundle("ERRMSG_SUBMIT_JOB_EXCEPTION", errMsg));
        }
      }

      // A submission counts as successful only when at least two IDs come back and the second is
      // non-blank; entries 0 and 1 become the job and execution IDs of the summary.
      if (execIds == null || execIds.length < 2 || (StringUtils.isBlank(execIds[1])))
      {
        throw new InternalServerException(DMSUtils.getStringFromMaskingResourceBundle("ERRMSG_UNABLE_TO_SUBMIT_MASKING_JOB"));
      }
      return new JobSummary(execIds[0], execIds[1], DMSUtils.getUser(), bean.getJobName(), bean.getDescription());
    }
    finally {
      JDBCUtil.close(targetConnection);
    }
  }

  /**
   * Fills an ExportDumpBean for an in-export masking job and has it load its parameters into the
   * repository. The directory is chosen in order: a custom path, else a database directory object,
   * else an external directory. The file name gets ".dmp" appended when missing, e.g. "mask"
   * becomes "mask.dmp" while "MASK.DMP" stays as is, since the check ignores case.
   */
  public ExportDumpBean createAndLoadExportDumpBean(HttpServletRequest servletRequest, EMConnection targetConnection, String maskingDefinitionId, MaskInExportDetails details, String spoolName) throws SQLException
  {
    ExportDumpBean edb = new ExportDumpBean(servletRequest, servletRequest.getServletContext());
    edb.setTargetConnection(targetConnection);

    edb.setGuid(maskingDefinitionId);

    // The directory object list is loaded before any directory lookup below, since getDirPath
    // resolves names on this bean.
    edb.initDirObjList();

    if (StringUtils.isNotBlank(details.getExportDirectoryDetails().getCustomDirectoryPath()))
    {
      edb.setDirOption("CUST_DIR_OPTION");
      edb.setCustDir(details.getExportDirectoryDetails().getCustomDirectoryPath());
    }
    else
    {
      String directoryName = null;
      String directoryPath = null;
      if (StringUtils.isNotBlank(details.getExportDirectoryDetails().getDatabaseDirectoryName()))
      {
        directoryName = details.getExportDirectoryDetails().getDatabaseDirectoryName();
        edb.setDirOption("DB_DIR_OPTION");
        edb.setDbDirObject(directoryName);
        directoryPath = edb.getDirPath(edb.getDbDirObject(), "DB_DIR_OPTION");
        edb.setSubsetDirLocation(directoryPath);
      } else
      {
        directoryName = details.getExportDirectoryDetails().getExternalDirectoryName();
        edb.setDirOption("EXTERNAL_DIR_OPTION");
        edb.setExtDir(directoryName);
        directoryPath = edb.getDirPath(edb.getExtDir(), "EXTERNAL_DIR_OPTION");
        edb.setExternalDirLocation(directoryPath);
      }

      // A database or external directory name that resolves to no path is reported as not
      // authorized or not found, naming the directory; a custom path is not resolved here.
      if (StringUtils.isBlank(directoryPath))
      {
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle("INVALID_DIRECTORY", directoryName));
      }
    }

    edb.setExportFileName(details.getExportFileName() + (!details.getExportFileName().toLowerCase().endsWith(".dmp") ? ".dmp" : ""));
    edb.setMaxFileSize(details.getMaximumFileSizeInMiBs().toString());
    edb.setMaxThreads(details.getMaximumThreadCount().toString());

    // A blank log name turns logging off; otherwise ".log" is appended when missing, in the same
    // case-insensitive way as the dump file name.
    if (StringUtils.isBlank(details.getLogFileName()))
      edb.setGenerateLog(false);
    else
    {
      edb.setGenerateLog(true);
      edb.setLogFileName(details.getLogFileName() + (!details.getLogFileName().toLowerCase().endsWith(".log") ? ".log" : ""));
    }

    edb.setExportOption(details.isFullDatabaseExportEnabled() ? "FullDatabaseExport" : "onlyMaskExport");
    edb.setEnableCompression(details.isDumpFileCompressionEnabled());
    // A non-blank password turns on dump encryption and is stored as both the password and its
    // confirmation.
    if (StringUtils.isBlank(details.getDumpFileEncryptionPassword()))
      edb.setEnableEncryption(false);
    else
    {
      edb.setEnableEncryption(true);
      edb.setEncryptPassword(details.getDumpFileEncryptionPassword());
      edb.setEncryptConfirmPassword(details.getDumpFileEncryptionPassword());
    }
    edb.setSpoolName(spoolName);
    // Parameter loading reports "SUCCESS" on success; any other string is the failure reason,
    // which is logged before an internal error is raised.
    String s = edb.prepareAndLoadParamsSql(reposConn);

    if (!s.equals("SUCCESS"))
    {
      logger.error(
          "MaskingApi.exportInExportBundle: Problems in creating parameter file due to: " + s);
      throw new InternalServerException();
    }

    return edb;
  }

  /**
   * Submits a job for generating the script.
   * @param targetCredential the credential to be used to access the target database
   * @param maskingDefinitionId the ID of the masking definition
   * @param associatedDatabase the associated database target
   * @param generateScriptInputs the inputs needed for generating the script
   * @param request the servlet request for creating the job
   * @return the summary of the job that was created
   * @throws Exception
   */
  public JobSummary submitGenJob(Credential targetCredential, String maskingDefinitionId, AssociatedDatabase associatedDatabase, GenerateScriptInputs generateScriptInputs, HttpServletRequest request) throws Exception
  {
    EMCredentialReference targetCredentialReference = targetCredential.getCredentialReference();
    EMCredential emCredential = targetCredentialReference.getCredential();
    MaskingBean bean = new MaskingBean(request, request.getServletContext(), 3);

    bean.setJobName(generateScriptInputs.getJobDetails().getName());
    // The description is copied only when supplied, so a null description leaves the bean's own
    // value.
    if(generateScriptInputs.getJobDetails().getDescription() != null )
      bean.setJobDescription(generateScriptInputs.getJobDetails().getDescription());
    bean.setTargetName(associatedDatabase.getTargetName());
    bean.setTargetType(associatedDatabase.getTargetTypeName());
    bean.setDefGuid(maskingDefinitionId);
    bean.setOrigGuid(maskingDefinitionId);
    bean.setGenMask(generateScriptInputs.isInExportMaskGenerate());
    bean.setGenDumpMaskScript(generateScriptInputs.isInDatabaseMaskGenerate());
    MaskingJobObject job = new MaskingJobObject(bean);
    job.setDbCredsRef(targetCredentialReference);

    String userName = String.valueOf(emCredential.getAttributeValue("DBUserName"));
    String password = String.valueOf(emCredential.getAttributeValue("DBPassword"));
    String role = String.valueOf(emCredential.getAttributeValue("DBRole"));


    job.setDbUsername(userName);
    job.setDbPassword(password);
    job.setRole(role);

    // Set the schedule bean.
    job.setScheduleBean(DMSUtils.getScheduleBean(generateScriptInputs.getJobDetails()));


    String[] jobExecIds = null;
    PageInfo pageInfo = new PageInfo(null, null, null, request.getServletContext(), request, null);
    jobExecIds = job.submitDumpGenerateScriptJob(pageInfo, null);

    String execId = jobExecIds[1];
    if (execId == null || execId.trim().isEmpty())
      throw new InternalServerException();

    return new JobSummary(jobExecIds[0], execId, DMSUtils.getUser(), bean.getJobName(), bean.getJobDescription());
  }

  /**
   * Will check whether the database user has code level and column level masking privileges
   *
   * @param targetConn  An emSDK EMConnection
   * @param maskFlags   number flags that indicate what type of masking the user wants to perform.
   * @param locale      the user's locale (from request)
   * @return true if database user has the appropriate privileges; false otherwise
   */
  public boolean isDbUserMaskingPrivileged(EMConnection targetConn,String targetTypeName, long maskFlags, Locale locale)
  {
    boolean hasPrivs = false;
    try
    {
      boolean useRandom = false;
      boolean recompile = false;
      useRandom = ((maskFlags & 0x10L) == 0)? (true) : (false);
      recompile = (((maskFlags & 0x20L) != 0) || ((maskFlags & 0x40L) != 0))? (true) : (false);
      hasPrivs = TREngTurboReorg.checkMaskPermissions(targetConn, locale, useRandom, recompile,targetTypeName);
    }
    catch(Exception e)
    {
      //do nothing and return false
    }
    return hasPrivs;
  }

  /**
   * Returns a report about the storage requirements to run the masking job.
   * @param targetCredential the database credential
   * @param maskingDefinitionId the masking definition ID
   * @return the {@code StorageRequirementReport}
   * @throws SQLException if the database username/password is not valid
   * @throws IncorrectStateException if the script is not generated
   */
  public StorageRequirementReport getStorageRequirementReport(Credential targetCredential, String maskingDefinitionId) throws Exception
  {
    MaskingDfnOverview maskingDefinition = new MaskingDfnMgr(reposConn, null).getMaskingDefinitionOverview(maskingDefinitionId);

    if (maskingDefinition.getScriptStatus() != MaskingDfnOverview.ScriptStatus.IN_DB_GENERATED && maskingDefinition.getScriptStatus() != MaskingDfnOverview.ScriptStatus.IN_DB_AND_IN_EXPORT_GENERATED) {
      throw new IncorrectStateException(DMSUtils.getStringFromMaskingResourceBundle("ERRMSG_SCRIPT_NOT_GENERATED"));
    }

    EMCredentialReference credentialReference = targetCredential.getCredentialReference();
    EMCredential emCredential = credentialReference.getCredential();
    EMConnection targetConnection = DBSQLUtil.getTargetConnection(maskingDefinition.getSourceDatabaseTargetTypeName(),maskingDefinition.getSourceDatabaseTargetName(), emCredential);
    try {
      // Entry 0 of the result is the default tablespace and entry 1 the temporary tablespace of
      // the credential's user, looked up in upper case.
      String[] defaultTablespace = MaskingBean.getDefaultTbps(targetConnection, emCredential.getTargetUsername().toUpperCase());

      // get available and required storage for default tablespace
      double availableSpace = MaskingBean.getAvailableSpaceInTbps(targetConnection, defaultTablespace[0], false);
      // Required space is in MiB, e.g. 0.5 MiB of mapping tables plus 8 MiB of masked tables gives
      // 8.5 MiB for the default tablespace.
      double requiredSpace = getSpaceReqForMapTbl(targetConnection, maskingDefinitionId);
      double[] arr = getSpaceReqForDmaskTbl(targetConnection, maskingDefinitionId);
      requiredSpace += arr[0];
      List<StorageRequirementReport.Entry> entries = new ArrayList<>();
      entries.add(new StorageRequirementReport.Entry(defaultTablespace[0], requiredSpace, availableSpace));


      // get available and required storage for temp tablespace
      availableSpace = MaskingBean.getAvailableSpaceInTbps(targetConnection, defaultTablespace[1], true);
      entries.add(new StorageRequirementReport.Entry(defaultTablespace[1], arr[1], availableSpace));
      return new StorageRequirementReport(entries);
    }
    finally {
      JDBCUtil.close(targetConnection);
    }

  }


  /**
   * Estimates mapping-table space in MiB for the columns marked as needing a temporary table. Each
   * table is sized as if it had the largest data length and distinct count among those columns,
   * with two data columns and two number columns of up to 22 bytes per row. Example: 2 tables,
   * length 100 and 1000 distinct values give 2 * (200 + 44) * 1000 = 488000 bytes, about 0.47 MiB.
   */
  private double getSpaceReqForMapTbl(EMConnection targetConn, String maskGuid) throws SQLException
  {
    PreparedStatement stmt = null;
    PreparedStatement typeStmt = null;
    OracleCallableStatement callableStmt = null;
    ResultSet rs = null;
    Array ownersArr = null;
    Array tablesArr = null;
    Array colsArr = null;
    int numOfMapTbl = 0;
    double totalMapTblSize = 0;
    int maxSizeForNumCol = 22;
    try
    {
      stmt = reposConn.prepareStatement("select DISTINCT OBJECT_SCHEMA, OBJECT_NAME, COLUMN_NAME " +
          " from SYSMAN.MGMT_DM_SS_COLUMNS_E " +
          " where SS_GUID = hextoraw(?) and IS_TEMP_TABLE_REQ = 'Y'");
      stmt.setString(1, maskGuid);
      rs = stmt.executeQuery();

      // create arrays with owners, tables and columns
      List<String> owners = new ArrayList<String>();
      List<String> tables = new ArrayList<String>();
      List<String> cols = new ArrayList<String>();
      // The PL/SQL block loops over parallel owner, table and column arrays, keeping the running
      // maximum of DATA_LENGTH and NUM_DISTINCT, and returns them through parameters 4 and 5.
      callableStmt = (OracleCallableStatement)targetConn.prepareCall("declare " +
          "max_data_len integer := 0; " +
          "max_distinct_value integer := 0; " +
          "owners array_string; " +
          "objects array_string; " +
          "cols array_string; " +
          "begin " +
          "owners := ?; " +
          "objects := ?; " +
          "cols := ?; " +
          "for i IN owners.first .. owners.last loop " +
          "  select greatest(max_data_len, max(DATA_LENGTH)), greatest(max_distinct_value, max(NUM_DISTINCT))  " +
          "  into max_data_len, max_distinct_value" +
          " from dba_tab_cols where owner = owners(i) and table_name = objects(i) and column_name = cols(i); " +
          "end loop; " +
          "? := max_data_len; " +
          "? := max_distinct_value;" +
          "end;");

      // The three lists stay parallel, one entry per distinct column row, so index i of each names
      // the same column.
      while(rs != null && rs.next()) {
        numOfMapTbl++;
        owners.add(rs.getString(1));
        tables.add(rs.getString(2));
        cols.add(rs.getString(3));
      }

      //Get size using owners, tables and columns
      if (numOfMapTbl > 0)
      {
        // create type
        typeStmt = targetConn.prepareStatement("CREATE OR REPLACE TYPE ARRAY_STRING AS TABLE OF VARCHAR2 (100)");
        typeStmt.execute();

        // create arrays with owners, obj and add the arrays
        // pass array to callablestatement
        ownersArr = (Array)targetConn.createOracleArray("ARRAY_STRING", owners.toArray());
        tablesArr = (Array)targetConn.createOracleArray("ARRAY_STRING", tables.toArray());
        colsArr = (Array)targetConn.createOracleArray("ARRAY_STRING", cols.toArray());
        callableStmt.setArray(1, ownersArr);
        callableStmt.setArray(2, tablesArr);
        callableStmt.setArray(3, colsArr);
        callableStmt.registerOutParameter(4,Types.INTEGER);
        callableStmt.registerOutParameter(5,Types.INTEGER);
        callableStmt.execute();
        // read the max data_len and max_num_distinct_value out of that callable statement
        double maxColumnSize = callableStmt.getDouble(4);
        double maxNumRowInMapTbl = callableStmt.getDouble(5);
        // calculate total size for each mapping table
        totalMapTblSize = numOfMapTbl * (2 * maxColumnSize + 2 * (maxSizeForNumCol)) * maxNumRowInMapTbl;
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
      JDBCUtil.close(callableStmt);
      JDBCUtil.close(typeStmt);
      if (ownersArr != null)
        ownersArr.free();
      if (tablesArr != null)
        tablesArr.free();
      if (colsArr != null)
        colsArr.free();
    }
    return totalMapTblSize / ONE_MIB;
  }

  /**
   * Returns two MiB values for the tables in the masking definition: index 0 is the sum of their
   * table segment sizes, and index 1 is twice the largest single table. The caller adds index 0
   * to the default tablespace need and uses index 1 as the temporary tablespace need.
   */
  private double[] getSpaceReqForDmaskTbl(EMConnection targetConn, String maskGuid) throws SQLException
  {
    PreparedStatement ownersStmt = null;
    PreparedStatement typeStmt = null;
    OracleCallableStatement callableStmt = null;
    ResultSet rs = null;
    Array ownersArr = null;
    Array tablesArr = null;
    try
    {
      // Unlike the mapping-table query, every distinct table in the definition is read, not only
      // the columns marked for temporary tables.
      ownersStmt = reposConn.prepareStatement("select DISTINCT OBJECT_SCHEMA, OBJECT_NAME from " +
          " SYSMAN.MGMT_DM_SS_COLUMNS_E where SS_GUID = hextoraw(?)");
      ownersStmt.setString(1, maskGuid);
      rs = ownersStmt.executeQuery();
      // create plsql to get size from dba_segments. set all out parameters based on that
      callableStmt = (OracleCallableStatement)targetConn.prepareCall("declare " +
          "max_bytes integer := 0; " +
          "total_bytes integer := 0; " +
          "l_bytes integer := 0; " +
          "owners array_string; " +
          "objects array_string; " +
          "begin " +
          "owners := ?; " +
          "objects := ?; " +
          "for i IN owners.first .. owners.last loop " +
          "  select nvl(sum(BYTES), 0) into l_bytes from dba_segments where owner =owners(i) " +
          "and segment_name = objects(i) and segment_type in ('TABLE', 'TABLE PARTITION', 'TABLE SUBPARTITION'); " +
          "  total_bytes := total_bytes + l_bytes; " +
          "  max_bytes := greatest(max_bytes, l_bytes); end loop; ? := max_bytes; ? := total_bytes;" +
          " end;");
      List<String> owners = new ArrayList<String>();
      List<String> objects = new ArrayList<String>();
      while(rs != null && rs.next())
      {
        owners.add(rs.getString(1));
        objects.add(rs.getString(2));
      }
      // Unlike getSpaceReqForMapTbl, this block runs even when the definition lists no tables, and
      // it creates ARRAY_STRING on the target before use.
      typeStmt = targetConn.prepareStatement("CREATE OR REPLACE TYPE ARRAY_STRING AS TABLE OF VARCHAR2 (100)");
      typeStmt.execute();
      ownersArr = (Array)targetConn.createOracleArray("ARRAY_STRING", owners.toArray());
      tablesArr = (Array)targetConn.createOracleArray("ARRAY_STRING", objects.toArray());

      // pass owners, obj array to callablestatement and register max and total size OUT parameter
      callableStmt.setArray(1, ownersArr);
      callableStmt.setArray(2, tablesArr);
      callableStmt.registerOutParameter(3, Types.INTEGER);
      callableStmt.registerOutParameter(4, Types.INTEGER);
      callableStmt.execute();
      // read the max and total segment size out of that callable statement
      double maxDmaskSize = callableStmt.getLong(3);
      double totSizeDMASK = callableStmt.getLong(4);
      return new double[] { totSizeDMASK / ONE_MIB, 2 * maxDmaskSize / ONE_MIB };
    }
    finally
    {
      JDBCUtil.close(ownersStmt, rs);
      JDBCUtil.close(typeStmt);
      JDBCUtil.close(callableStmt);
      if (ownersArr != null)
        ownersArr.free();
      if (tablesArr != null)
        tablesArr.free();
    }
  }

  /**
   * Returns the impact report for the masking job
   * @param maskingDefinitionId the masking definition ID
   * @return the impact report
   * @throws SQLException if the database username/password is not valid
   */
  public ImpactReport getImpactReport(String maskingDefinitionId) throws SQLException
  {
    // The overview is loaded before the query and its return value is not used.
    new MaskingDfnMgr(reposConn, null).getMaskingDefinitionOverview(maskingDefinitionId);

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // Entries are ordered by severity and then object name, and ImpactReport builds the report
      // from the rows in that order.
      stmt = this.reposConn.prepareStatement("select obj_name, obj_type, severity, message_type, first_text, second_text from " +
              " mgmt_dm_impact_entries where ss_guid = hextoraw(?) order by severity , obj_name");

      stmt.setString(1, maskingDefinitionId);
      rs = stmt.executeQuery();
      return ImpactReport.fromResultSet(rs);
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Returns a list of executing jobs of a masking definition
   * @param maskGuid the GUID associated with masking definition
   * @return List of job IDs
   * @throws SQLException
   */
  public List<String> getPendingExecs(String maskGuid) throws SQLException
  {
    List<String> result = new ArrayList<String>();
    List<String> jobIds = new ArrayList<String>(); // will have job IDs from repository for at instance maskGuid

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      //Get all job IDs for a particular masking definition logical name by looking in the repository tables.
      stmt = reposConn.prepareStatement("select execution_id from mgmt_dm_job_executions where\n" +
          " ss_guid = ? ");
      stmt.setString(1, maskGuid);
      rs = stmt.executeQuery();

      while (rs.next())
        jobIds.add(rs.getString(1));

      // executions with one of these status codes are not reported
      List<Integer> retCodes =
          Arrays.asList(
              new Integer[] { 3, 4, 5, 8, 18 });

      for (String thisJobId : jobIds)
      {
        // Each execution's status is read from the job system one at a time through the repository
        // connection, so the cost grows with the number of recorded executions.
        ExecutionStatus jobStatus = JobManager.instance().getJobExecutionStatus(reposConn, thisJobId);
        if (jobStatus != null)
        {
          int status = jobStatus.getStatus().getCode();
          if (!retCodes.contains(status))
            result.add(thisJobId);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return result;
  }
}
