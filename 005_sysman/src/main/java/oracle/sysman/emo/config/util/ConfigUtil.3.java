package oracle.sysman.emo.config.util;
import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.StringTokenizer;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.config.info.InformationRequest;
import oracle.sysman.emo.config.info.InformationResponse;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.sysman.emo.util.rec.RecUtils;

public class ConfigUtil
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance(ConfigUtil.class);

  public static RemoteOperationResult executeRConfigCommand(String targetName, String targetType,
      EMCredentialReference ec, String oracleHome, String rconfigXML, 
      String configType, String version, 
      String internalOmsPerlPath) throws Exception
  {
    String script = getRConfigPerlCommand(oracleHome, configType, rconfigXML, false, version, internalOmsPerlPath);
    
    RemoteOperationResult result = executePerlScript(targetName, targetType, ec, script, new String[]{});
    
    return result;
    
  }

  /**
   * Performs a database home validation.
   */
  public static ValidationResponse performValidation(String targetName, String targetType,
      EMCredentialReference ec, String oracleHome, ValidationRequest request, 
      String configType, String version, 
      String internalOmsPerlPath) throws Exception
  {
    String inXML = request.toXML();
    
    // The request XML can carry passwords, so it is masked before it is logged.
    RConfigLogger.debug("Start step.toXML "+maskRConfigRequestPassword(inXML));
    
    String script = getRConfigPerlCommand(oracleHome, configType, inXML, false, version, internalOmsPerlPath);
    
    RemoteOperationResult result = executePerlScript(targetName, targetType, ec, script, new String[]{});
    
    ValidationResponse response = new ValidationResponse(request.getValidationSteps(), result.getOutput());
    
    return response;
  }

  /**
   * Performs a database home validation.
   */
  public static ValidationResponse performValidation(String targetName, String targetType,
      EMCredentialReference ec, String oracleHome, ValidationRequest request, 
      String configType, String version, 
      String internalOmsPerlPath, Locale locale) throws ValidationException
  {
    try
    {
      String inXML = request.toXML();
      
      RConfigLogger.debug("Start step.toXML "+maskRConfigRequestPassword(inXML));
      
      String script = getRConfigPerlCommand(oracleHome, configType, inXML, false, version, internalOmsPerlPath);
      
      RemoteOperationResult result = executePerlScript(targetName, targetType, ec, script, new String[]{});
      
      ValidationResponse response = new ValidationResponse(request.getValidationSteps(), result.getOutput());
      
      return response;
    }
    catch (EMCredentialException e)
    {
      throw new ValidationException(e.getMessage(locale), locale);
    }
    catch (RemoteOperationException e)
    {
      String errorMessage = e.getTranslatedMessage(locale);
      if (errorMessage == null)
      {
        errorMessage = e.getMessage();
      }
      
      throw new ValidationException(errorMessage, locale);
    }
    catch (Exception e)
    {
      throw new ValidationException(e.getLocalizedMessage(), locale);
    }
  }

  /**
   * Provides information on a particular oracle home.
   */
  public static InformationResponse requestInformation(String hostName,
      EMCredentialReference ec, String oracleHome, InformationRequest request,
      String configType, String version,
      String internalOmsPerlPath)
      throws Exception
  {
    // The single-host overload uses "host" as the target type.
    return requestInformation(hostName, "host", ec, oracleHome, 
            request, configType, version, internalOmsPerlPath);
  }

  /**
   * Provides information on a particular oracle home.
   */
  public static InformationResponse requestInformation(String targetName, String targetType,
      EMCredentialReference ec, String oracleHome, InformationRequest request, 
      String configType, String version, String internalOmsPerlPath)
      throws Exception
  {
    String inXML = request.toXML();
    RConfigLogger.debug("Start step.toXML " + maskRConfigRequestPassword(inXML));

    String script = getRConfigPerlCommand(oracleHome, configType, inXML, false, version, internalOmsPerlPath);
    RemoteOperationResult result = executePerlScript(targetName, targetType, ec, script, new String[]{});

    InformationResponse response = new InformationResponse(request.getInformationSteps(), result.getOutput());

    return response;
  }

  public static void performAsyncRConfigOperation(CommandManager commandManager, String targetName, String targetType,
      EMCredentialReference credref, String oracleHome,
      String securityXML, String configType, 
      String version, String internalOmsPerlPath)
      throws Exception {
    String targetName2 = targetName;
    String targetType2 = targetType;
    Target target = new JobTarget(targetName2, targetType2);
    performAsyncRConfigOperation(commandManager, target, credref, oracleHome, securityXML, configType, version, internalOmsPerlPath);
  }
  
  public static void performAsyncRConfigOperation(CommandManager commandManager, String targetName, String targetType,
      EMCredentialReference credref, String oracleHome,
      String securityXML, String configType, 
      String version, String internalOmsPerlPath, String baseWorkDirectory)
      throws Exception {
    
    Target target = new JobTarget(targetName, targetType);
    performAsyncRConfigOperationWithIncident(
            commandManager, target, credref, oracleHome, securityXML, configType, version, internalOmsPerlPath, baseWorkDirectory, null);
  }
  

  public static void performAsyncRConfigOperation(CommandManager commandManager, Target target,
      EMCredentialReference credref, String oracleHome,
      String securityXML, String configType, 
      String version, String internalOmsPerlPath)
      throws Exception {

    String command = "%perlbin%/perl";
    
    String inXML = securityXML;
    

    RConfigLogger.debug("Start step.toXML "+maskRConfigRequestPassword(inXML));
    
    String script = getRConfigPerlCommand(oracleHome, configType, inXML, true, version, internalOmsPerlPath);

    // The script is sent to the remote perl process on standard input, encoded as UTF-8.
    ByteArrayInputStream is = new ByteArrayInputStream(script.getBytes("UTF8"));

    commandManager.requestRemoteCommand(command, new String[]{}, is, target, credref, "command");
  }
  

  public static void performAsyncRConfigOperation(CommandManager commandManager, Target target, Target dbTarget,
      EMCredentialReference credref, String oracleHome,
      String securityXML, String configType, 
      String version, String internalOmsPerlPath)
      throws Exception {

    String command = "%perlbin%/perl";
    
    
    String inXML = securityXML;
    

    RConfigLogger.debug("Start step.toXML "+maskRConfigRequestPassword(inXML));
    
    String script = getRConfigPerlCommand(oracleHome, configType, inXML, true, version, internalOmsPerlPath);

    // The command runs against dbTarget, while the script is prepared for the monitored target's
    // name and type.
    ByteArrayInputStream is = new ByteArrayInputStream(
        pushDbScriptLocForRemoteMonTarget(target.getName(), target.getType(), script).getBytes("UTF8"));

    commandManager.requestRemoteCommand(command, new String[]{}, is, dbTarget, credref, "command");
  }
  

  public static void performAsyncRConfigOperationWithIncident(CommandManager commandManager, Target target,
      EMCredentialReference credref, String oracleHome,
      String securityXML, String configType, 
      String version, String internalOmsPerlPath, String baseWorkDirectory, String correlationKey)
      throws Exception {

    String command = "%perlbin%/perl";
    
    String inXML = securityXML;
    

    RConfigLogger.debug("Start step.toXML "+maskRConfigRequestPassword(inXML));
    
    String script = getRConfigPerlCommand(oracleHome, configType, inXML, true, version, internalOmsPerlPath, baseWorkDirectory, correlationKey);

    ByteArrayInputStream is = new ByteArrayInputStream(script.getBytes("UTF8"));

    commandManager.requestRemoteCommand(command, new String[]{}, is, target, credref, "command");
  }
  

  public static void performAsyncRConfigOperationWithIncident(CommandManager commandManager, Target target, Target dbTarget,
      EMCredentialReference credref, String oracleHome,
      String securityXML, String configType, 
      String version, String internalOmsPerlPath, String baseWorkDirectory, String correlationKey)
      throws Exception {

    String command = "%perlbin%/perl";
    
    
    String inXML = securityXML;
    

    RConfigLogger.debug("Start step.toXML "+maskRConfigRequestPassword(inXML));
    
    String script = getRConfigPerlCommand(oracleHome, configType, inXML, true, version, internalOmsPerlPath, baseWorkDirectory, correlationKey);

    ByteArrayInputStream is = new ByteArrayInputStream(
        pushDbScriptLocForRemoteMonTarget(target.getName(), target.getType(), script).getBytes("UTF8"));

    commandManager.requestRemoteCommand(command, new String[]{}, is, dbTarget, credref, "command");
  }
  
  /**
   * Builds the Perl script that runs an RConfig request on the remote host.
   * Only the major and minor parts of the version are passed on.
   */
  private static String getRConfigPerlCommand(String oracleHome, String configType,
      String configXML, boolean async, String version, String internalOmsPerlPath,
      String baseWorkDirectory, String correlationKey) throws Exception
  {
    String config_common = getOmsPerlConfigCommonPath(internalOmsPerlPath);
    String config_common_pl = DBVerify.getFileContent(config_common);

    StringTokenizer tokenizer = new StringTokenizer(version, ".");
    String majorVersion = null;
    if (tokenizer.hasMoreTokens())
    {
      majorVersion = tokenizer.nextToken();
    }
    if (tokenizer.hasMoreTokens())
    {
      majorVersion = majorVersion + "." + tokenizer.nextToken();
    }

    // The script starts with the full text of the common Perl library and then appends
    // assignments, so the executeRConfigCommand call at the end runs after every variable it reads
    // has been set.
    StringBuffer script = new StringBuffer(config_common_pl)
        .append("$ENV{ORACLE_HOME} = \"").append(RecUtils.getEscapedOutputForPerl(oracleHome)).append("\" ; \n")
        .append("$ENV{CV_HOME} = \"").append(RecUtils.getEscapedOutputForPerl(oracleHome)).append("\" ; \n")
        .append("$ENV{EMSTATE} = \"\" ; \n")
        .append("$ENV{EMDROOT} = \"\" ; \n")
        .append("$ENV{EMHOME} = \"\" ; \n")
        .append("$ENV{REMOTE_EMDROOT} = \"\" ; \n")
        .append("$ENV{CONSOLE_CFG} = \"\" ; \n");

    // DBCONFIG_WORK_DIRECTORY and CORRELATION_KEY are set only when the caller supplies them. The
    // six-argument overload passes null for both, so neither line is written.
    if (baseWorkDirectory != null)
    {
      script.append("$ENV{DBCONFIG_WORK_DIRECTORY} = \"")
          .append(RecUtils.getEscapedOutputForPerl(baseWorkDirectory)).append("\" ; \n");
    }
    if (correlationKey != null)
    {
      script.append("$ENV{CORRELATION_KEY} = \"")
          .append(RecUtils.getEscapedOutputForPerl(correlationKey)).append("\" ; \n");
    }

    // Every value built into the Perl source goes through the Perl escaper first, because the XML,
    // paths and keys end up inside double-quoted Perl string literals.
    script.append("my $oh = \"").append(RecUtils.getEscapedOutputForPerl(oracleHome)).append("\"; \n")
        .append("my $version = \"").append(RecUtils.getEscapedOutputForPerl(majorVersion)).append("\"; \n")
        .append("my $cfgType = \"").append(RecUtils.getEscapedOutputForPerl(configType)).append("\"; \n")
        .append("my $xml_string = \"").append(RecUtils.getEscapedOutputForPerl(configXML)).append("\"; \n");

    // The job type tells the Perl side whether the call returns its output straight away (SYNCJOB)
    // or is submitted through the command manager (ASYNCJOB).
    if (async)
    {
      script.append("my $jobType = \"ASYNCJOB\"; \n");
    }
    else
    {
      script.append("my $jobType = \"SYNCJOB\"; \n");
    }

    script.append("executeRConfigCommand($oh,$version,$jobType,$cfgType,$xml_string); \n");

    return script.toString();
  }

  private static String getRConfigPerlCommand(String oracleHome, String configType,
      String configXML, boolean async, String version, String internalOmsPerlPath) throws Exception
  {
    return getRConfigPerlCommand(oracleHome, configType, configXML, async, version, internalOmsPerlPath, null, null);
  }
  
  /**
   * Start a blackout for given target
   * 
   * @param targetConn
   *          connection to db
   * @param blackoutName
   *          name of blackout
   * @param blackoutDesc
   *          brief description
   * @param blackoutReason
   *          reason for the blackout
   * @param targetName
   *          name of target for which blackout is to be raised
   * @param targetType
   *          type for the target
   * @param jobId
   * @param jobExecId
   * @throws SQLException
   */
  public static void startBlackout(final Connection targetConn,
      final String blackoutName, final String blackoutDesc,
      final String blackoutReason, final String targetName,
      final String targetType, final String jobId, final String jobExecId)
      throws SQLException
  {
    RConfigLogger.debug("startBlackout: start >>");
    
    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    
    try
    {
      StringBuffer input = new StringBuffer();
      input.append("declare \n");
      input.append("l_schedule MGMT_BLACKOUT_SCHEDULE_RECORD;");
      input.append("l_targets MGMT_BLACKOUT_TARGET_LIST := MGMT_BLACKOUT_TARGET_LIST();");
      input.append("l_guid RAW(16);");
      // The parameter-list variable and the job id and execution id binds are declared only when
      // both ids are present. The same condition at 372, 388 and 420 keeps the placeholder count,
      // which is 5 or 7, in step with the setString calls.
      if (jobId != null && jobExecId != null)
      {
          input.append("l_param_list MGMT_JOB_PARAM_LIST := MGMT_JOB_PARAM_LIST();");
      }
      input.append("l_blackout_status NUMBER(2);");
      input.append("l_blackout_name VARCHAR(256) := ?;");
      input.append("l_blackout_desc VARCHAR(256) := ?;");
      input.append("l_blackout_reason VARCHAR(256) := ?;");
      input.append("l_targetName VARCHAR(256) := ?;");
      input.append("l_targetType VARCHAR(256) := ?;");
      if (jobId != null && jobExecId != null)
      {
          input.append("l_jobId VARCHAR(256) := ?;");
          input.append("l_execId VARCHAR(256) := ?;");
      }
      input.append("BEGIN \n");
      input.append("dbms_output.enable(null);\n");
      
      // Setup the Target List
      input.append("l_targets.extend(1);\n");
      // The blackout covers a single target, in slot 1 of the target list.
      input.append("l_targets(1) := MGMT_BLACKOUT_TARGET_RECORD(l_targetName,l_targetType,1);\n");
      input.append("l_schedule := MGMT_BLACKOUT_SCHEDULE_RECORD(1, null, null, 0, 0, -1, null, null, -1, 4, 0, 'UTC');\n");
      input.append("l_guid := MGMT_BLACKOUT.create_blackout(l_blackout_name,l_blackout_desc, l_schedule,l_blackout_reason, 1, l_targets);\n");

      // if it is a job call then store guid in job parameter
      if (jobId != null && jobExecId != null)
      {
          input.append("l_param_list.extend(1); \n");
          // The new blackout GUID is stored as the job parameter 'blackout_guid', so a later step
          // can find it and pass it to stopBlackout.
          input.append("l_param_list(1) := MGMT_JOB_PARAM_RECORD('blackout_guid', 1, l_guid, null); \n");
          input.append("MGMT_JOBS.add_job_parameters(l_jobId, l_execId, l_param_list); \n");
      }
      input.append("DBMS_OUTPUT.put_line('Created blackout ' || l_guid);\n");

      // The commit comes before the polling loop, so the blackout and any job parameter are
      // already saved even if the loop later times out.
      input.append("COMMIT;\n");

      // try 5 minutes loop.
      input.append("FOR i IN 1..5 LOOP\n");
      input.append("DBMS_OUTPUT.put_line('Loop ' || i);\n");
      input.append("SELECT blackout_status INTO l_blackout_status FROM mgmt_blackouts where blackout_guid =l_guid;\n");
      input.append("IF l_blackout_status = MGMT_BLACKOUT.BLK_STATE_STARTED THEN RETURN;\n");
      input.append("ELSE\n");
      input.append("DBMS_OUTPUT.put_line('Start sleep ' || i);\n");
      input.append("DBMS_LOCK.sleep(60);\n");
      input.append("DBMS_OUTPUT.put_line('Finish sleep ' || i);\n");
      input.append("END IF;\n");
      input.append("END LOOP;\n");

      input.append("END;\n");

      cstmt = (OracleCallableStatement) targetConn.prepareCall(
          input.toString());

      // These bind positions must follow the order of the '?' placeholders in the declare section:
      // name, description, reason, target name, target type, then job id and execution id.
      cstmt.setString(1, blackoutName);
      cstmt.setString(2, blackoutDesc);
      cstmt.setString(3, blackoutReason);
      cstmt.setString(4, targetName);
      cstmt.setString(5, targetType);
      
      if (jobId != null && jobExecId != null)
      {
          cstmt.setString(6, jobId);
          cstmt.setString(7, jobExecId);
      }
      cstmt.execute();
    }
    catch (SQLException e)
    {
      RConfigLogger.debug("startBlackout: Failed :ERROR", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt, rs);
    }
    
    RConfigLogger.debug("startBlackout: << End ");

  }
  
  /**
   * Stop the blackout created for the target involved.
   * 
   * @param targetConn
   *          connection to db
   * @param blackoutGuid
   *          GUID of the blackout
   * @throws SQLException
   */
  public static void stopBlackout(Connection targetConn, String blackoutGuid)
      throws SQLException
  {
    RConfigLogger.debug("stopBlackout: start >>");
    
    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    
    try
    {
      StringBuffer input = new StringBuffer();

      input.append("BEGIN \n");
      // The blackout is stopped and committed in one anonymous block, and it is found by the GUID
      // that startBlackout produced.
      input.append("MGMT_BLACKOUT.stop_blackout(?,null);\n");

      input.append("COMMIT;\n");
      input.append("END;\n");

      cstmt = (OracleCallableStatement) targetConn.prepareCall(input.toString());

      cstmt.setString(1, blackoutGuid);
      cstmt.execute();
    }
    catch (SQLException e)
    {
      RConfigLogger.debug("stopBlackout: Failed :ERROR", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(cstmt, rs);
    }

    RConfigLogger.debug("stopBlackout: << End ");
   }

  /**
   * Retrieves an EM credential for running a remote job in 
   *  <bold>current</bold> execution context.
   * 
   * @param credguid an EM credential reference ID
   * @return EM credential object
   * @throws EMCredentialException 
   */
  public static EMCredentialReference getCredentialReference(String credguid) throws EMCredentialException
  {
    
    EMSecurityContext.getSecurityContext();
    
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    
    EMCredentialReference ecr =  cs.getCredentialReference(credguid);
    
    return ecr;
  }
  
  public static boolean isNullOrEmpty(String value) {

    // Strings that are only whitespace count as empty.
    if (value != null && !value.trim().equals("")) {
      return false;
    } else {
      return true;
    }
  }

  public static EMCredentialReference getHostCredentialReference(
      String targetName, String credName) throws EMCredentialException,
      SQLException {

    String targetType = "host";
    String credSetName = "HostCredsNormal";
    
    EMCredentialReference emCredRef = null;

    String prefCredSetName = null;

    // A default host credential set is used only when no named credential is given. So the first
    // branch runs for a null or blank credName, and the named-credential branch runs otherwise.
    if (ConfigUtil.isNullOrEmpty(credName)) {
      prefCredSetName = credSetName;
    }

    if (!ConfigUtil.isNullOrEmpty(prefCredSetName)) {
      // targetType is the constant "host", so this early return never happens here.
      if (ConfigUtil.isNullOrEmpty(targetType)) {
        return emCredRef;
      }

      EMCredentialReferenceForCredSet credRefForCredSet =
        EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
            targetType, prefCredSetName, null,
            EMCredentialObjectFactory.createDefaultActivity());
      if (!ConfigUtil.isNullOrEmpty(targetName)) {
        credRefForCredSet.setTargetName(targetName);
      }

      emCredRef = credRefForCredSet;
    } else if (!ConfigUtil.isNullOrEmpty(credName)) {
      String sCredName = null;
      String sCredOwner = null;
      // A credential name of the form "name:owner" sets both parts explicitly. Without a colon,
      // the current EM user is the owner. Any text after a second colon is ignored.
      if (credName.indexOf(":") != -1) {
        String credStringArray[] = credName.split(":");
        sCredName = credStringArray[0];
        sCredOwner = credStringArray[1];
      } else {
        sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
        sCredName = credName;
      }
      emCredRef =
        EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
            sCredOwner, sCredName, null,
            EMCredentialObjectFactory.createDefaultActivity());
    }

    // The reference is saved only when one was built, so a null result is returned without
    // touching the credential store.
    if(null != emCredRef)
    {
      EMSecurityContext.getCredentialService().saveCredentialReference(
        EMSecurityContext.getConnection(), emCredRef);
    }
    return emCredRef;

  }

  public static String getDBUsername(EMCredentialReference dbCredRef)
      throws EMCredentialException
  {
    String dbUserName = null;
    if (dbCredRef != null)
    {
      EMCredential emc = dbCredRef.getCredential();
      if (emc != null)
        dbUserName = emc.getTargetUsername();
    }
    return dbUserName;
  }

  public static String getDBPassword(EMCredentialReference dbCredRef)
      throws EMCredentialException
  {
    return getAttributeValue(dbCredRef, "DBPassword");
  }

  public static String getDBRole(EMCredentialReference dbCredRef)
      throws EMCredentialException
  {
    return getAttributeValue(dbCredRef, "DBRole");
  }

  public static String getAttributeValue(EMCredentialReference credRef,
      String attr) throws EMCredentialException
  {

    // This has no null check: a null reference, a null credential or a missing attribute fails
    // here, unlike getDBUsername and getHostUsername, which return null.
    return new String(credRef.getCredential().getAttributeValue(attr));
  }

  public static String getDbHostTarget(Connection reposConn,
      String dbTargetName, String dbTargetType) throws Exception
  {
    String hostTargetName = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    try
    {
      pstmt = reposConn.prepareStatement(
              "select target_name from mgmt_targets where target_guid = (select DEST_ME_GUID from GC_ASSOC_INSTANCES"
                          + " where SOURCE_ME_GUID = (select target_guid from mgmt_targets where target_name = ? and target_type=?)"
                          + " and ASSOC_TYPE = 'hosted_by')");
      pstmt.setString(1, dbTargetName);
      pstmt.setString(2, dbTargetType);

      rset = pstmt.executeQuery();
      // If the association query returns several rows, the last one read wins. If it returns none,
      // the result is null.
      while (rset.next())
      {
        hostTargetName = rset.getString(1);
      }
    }
    catch (SQLException es)
    {
      // SQL errors are wrapped in a plain Exception, keeping the localized message and the
      // original cause.
      throw new Exception(es.getLocalizedMessage(), es);
    } 
    finally
    {
      JDBCUtil.close(pstmt, rset);

    }

    return hostTargetName;
  }

  public static String getHostUsername(EMCredentialReference hostCredsRef) throws EMCredentialException
  {
    String hostUserName = null;
    if (hostCredsRef != null)
    {
      EMCredential emc = hostCredsRef.getCredential();
      if(emc != null)
        hostUserName = emc.getTargetUsername();
      
    }
    return hostUserName;
  }

  public static String getHostPassword(EMCredentialReference hostCredsRef)
  throws EMCredentialException {

    return getAttributeValue(hostCredsRef,"HostPassword");
  }

  
  public static boolean isDBCredentialTypeSupported(EMCredentialReference dbCredRef)
  {
    boolean retVal = false;

    try
    {
      // Any failure while reading the credential type is logged at debug level and reported as
      // unsupported (false) instead of being thrown.
      retVal = dbCredRef.getCredential().getCredTypeName().equalsIgnoreCase("DBCreds") ? true : false;
    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Failed to get credentials from EM credentials reference.", e);
    }

     return retVal; 
  }
  
  public static String getOracleHomeVersion(String hostName, EMCredentialReference credRef, String oracleHome, String internalOmsPerlPath) throws Exception
  {
    return getOracleHomeVersion(hostName, "host", credRef, oracleHome, internalOmsPerlPath);
  }

  public static String getOracleHomeVersion(String targetName, String targetType,
      EMCredentialReference credRef, String oracleHome, String internalOmsPerlPath) throws Exception
  {
    String config_common = getOmsPerlConfigCommonPath(internalOmsPerlPath);
    String config_common_pl = DBVerify.getFileContent(config_common);

    // The Perl script reads the Oracle home from $ARGV[0]. The "-" argument at 688 makes perl read
    // the script from standard input, and the home follows it as the first script argument.
    StringBuffer script = new StringBuffer(config_common_pl+"my $oracleHome = $ARGV[0];\nmy $retVal = getSQLPLUSVersion($oracleHome);\n");
    script = script.append("print \"$retVal\";\nexit 0;\n");

    String arguments[] = new String[]{"-", oracleHome}; 

    // The script is wrapped so that a remotely monitored database target can find the database
    // scripts before it runs.
    RemoteOperationResult opResult = executePerlScript(targetName, targetType, credRef, pushDbScriptLocForRemoteMonTarget(targetName, targetType, script.toString()), arguments);

    int exitVal = opResult.getExitVal();

    // A non-zero exit is treated as failure, and the script output becomes the exception message.
    // On success, the whole output is returned as the version, with no trimming.
    if (exitVal != 0)
    {
      String errMsg = opResult.getOutput();
      s_log.error("Error while computing database home version using remote op: " + errMsg);
      throw new Exception(errMsg);
    }

    String sqlPlusVersion = opResult.getOutput();
    
    s_log.debug("Version from SQLPLUS: " + sqlPlusVersion);

    return sqlPlusVersion;
  }

  
}
