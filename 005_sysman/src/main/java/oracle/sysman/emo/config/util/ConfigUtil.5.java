package oracle.sysman.emo.config.util;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisionContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.util.validation.RemotePathValidator;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.Message;
import oracle.sysman.emo.config.validation.RemotePathValidationException;
import oracle.sysman.emo.config.validation.ValidationContext;
import oracle.sysman.emo.config.validation.ValidationException;
import oracle.sysman.emo.config.validation.ValidationGroupResult;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.config.validation.ValidationResultSet;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.sysman.emo.util.rec.RecUtils;

public class ConfigUtil
{

    private static final Log4jLogger s_log = Log4jLogger.getInstance(ConfigUtil.class);

    /**
     * Validates the remote path
     * @param target
     * @param type
     * @param credRef
     * @param targetPath
     * @param isFile
     * @param checkRead
     * @param checkWrite
     * @param checkExecute
     * @throws RemotePathValidationException 
     * @throws ValidationException 
     */
    public static void validateRemotePath(String target, String type, EMCredentialReference credRef, String targetPath, boolean isFile, boolean checkRead, boolean checkWrite, boolean checkExecute) throws RemotePathValidationException, ValidationException
    {
        ValidationContext vctx = new ValidationContext();
        vctx.setTargetName(target);
        vctx.setTargetType(type);
        vctx.setEMCredentialReference(credRef);
        vctx.put("TARGET_PATH", targetPath);
        vctx.put("CHECK_TARGET_AS_FILE", isFile);
        vctx.put("PERMISSION_CHECK_READ", checkRead);
        vctx.put("PERMISSION_CHECK_WRITE", checkWrite);
        vctx.put("PERMISSION_CHECK_EXECUTE", checkExecute);
        RemotePathValidator remotePathValidator = new RemotePathValidator(NLSUtil.getClientLocale());
        remotePathValidator.validate(vctx);
    }

    /**
     * Check if swlib is setup or not
     * @return
     */
    public static boolean isSwlibSetup()
    {
        boolean retVal = false;
        try {
            EMConnection conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            ProvisionContext context = new SwlibProvisionContext(conn);
            // The context is set before the factory is used, so the storage manager works with
            // this connection. Every failure is logged and reported as false, so false can mean
            // either that no writeable storage exists or that the check itself failed.
            ProvisioningRequest.setContext(context);
            StorageManagerFactory smf = StorageManagerFactory.getInstance();
            StorageManager sm = smf.getStorageManager();
            if (sm != null && sm.isWriteableStorageConfigured()) {
                retVal = true;
            }
        } catch (SQLException sqle) {
            s_log.error("SQL Error:" + sqle.getMessage(), sqle);
        } catch (StorageException se) {
            s_log.error("Storage Error:" + se.getMessage(), se);
        } catch (Exception e) {
            s_log.error("Error:" + e.getMessage(), e);
        }
        return retVal;
    }


    /**
     * Validates the Windows service user credentials on the given host.
     * Throws an exception with the validation messages if the check fails.
     * @param host
     * @param oracleHome
     * @param hostCredRef
     * @param winSvcCredRef
     * @param dbVersion
     * @param omsPerlPath
     * @throws Exception
     */
    public static void validateWindowsSvcUser(String host, String oracleHome, EMCredentialReference hostCredRef, EMCredentialReference winSvcCredRef, String dbVersion, String omsPerlPath) throws Exception
    {
        try {
            ValidationRequest request = new ValidationRequest();
            ValidationStep step = new ValidationStep("ValidationRequest");
            step.setValidationName("WindowsServiceUserCheck");
            step.setFixup(false);
            DatabaseInfo sourceDbInfo = new DatabaseInfo(oracleHome);        
            step.setSourceDbInfo(sourceDbInfo);
            HashMap params = new HashMap();
            // The Windows service credentials are passed as plain parameters of the validation
            // step, while hostCredRef is used only to run the validation on the host.
            params.put("userName", getHostUsername(winSvcCredRef));
            params.put("password", getHostPassword(winSvcCredRef));
            step.setParameters(params);        
            ArrayList validationIds = new ArrayList();
            validationIds.add("oracle.sysman.assistants.common.validation.WindowsSecurityUserCheck");        
            step.setValidationTaskIds(validationIds);
            ArrayList steps = new ArrayList();
            steps.add(step);        
            request.setValidationSteps(steps);             
            ValidationResponse response = performValidation(host, "host", hostCredRef, oracleHome, request, "CONFIG_TYPE_DBCREATE", dbVersion, omsPerlPath);
            // Parse the Validation Response XML
            response.parseXML();
            // Get the Validation Group Result       
            if (!response.isAllSuccess()) {
                ArrayList<ValidationStep> validationSteps = response.getValidationSteps();
                ValidationGroupResult group = (ValidationGroupResult) validationSteps.get(0).getGroupResult(); 
                // Only a non-empty group status without "success" in it, compared
                // case-insensitively, is treated as a failure. Only the first validation step's
                // group is examined, because the request built above has exactly one step.
                if (group.getStatus() != null && group.getStatus().length() > 0 && group.getStatus().toLowerCase().indexOf("success") == -1 ) {       
                    // Get the Task Results                                
                    ArrayList results = group.getValidationTaskResults();       
                    for (int ri = 0; ri < results.size(); ri++) {
                        ValidationResultSet result = (ValidationResultSet) results.get(ri);
                        // Task results whose status contains "success" are skipped. The first
                        // non-success task throws, with its messages joined by newlines, so any
                        // later failing tasks are not reported.
                        if (result.getStatus() != null && result.getStatus().length() != 0 && result.getStatus().toLowerCase().indexOf("success") != -1 ) {
                            continue;
                        }          
                        // Get the validation messages          
                        ArrayList msgs = result.getValidationMsgs();  
                        StringBuffer errorMsg = new StringBuffer();
                        for (int i = 0; i < msgs.size(); i++) {
                            Message msg = (Message)msgs.get(i);
                            errorMsg.append(msg.getMessage());
                            errorMsg.append("\n");
                        }
                        throw new Exception(errorMsg.toString());
                    }
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
      * Sets the target name for the cred ref of type cred set which 
      * is used to resolve the name credential mapped to cred set
      * for this target.
      * 
      * @param ref
      * @param tname
      * @param ttype
      */
    public static void populatePrefCredRef(EMCredentialReference ref, String tname, String ttype)
    {
        if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
        {
            EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) ref;
    
            // An existing target name is never overwritten; the name is filled in only when it is
            // null or empty. A failure to set it is logged at debug level only, and the reference
            // is left unchanged.
            if (credSet.getTargetName() == null || credSet.getTargetName().isEmpty())
            {
                try
                {
                    credSet.setTargetName(tname, ttype);
                }
                catch (EMCredentialException ece)
                {
                    s_log.debug("Exception while setting target name for"
                           + "credential reference of target \""
                           + tname + "\": ", ece);
                }
            }
        }
    }
    
    /**
      * Returns name credential name for given credential reference.
      * 
      * @param ref the EMCredentialReference 
      * @return credential name
      */
    public static String getCredName(EMCredentialReference ref)
    {
        String name = null;
        // Null is returned for a null reference, for failed lookups, and for reference types other
        // than set, name or new-credential.
        if(ref == null)
            return name;
        if (ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
        {
            try
            {
                EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) ref;
                String targetName = credSet.getTargetName();
                EMCredentialReferenceForCredName credNameRef = 
                    credSet.getAssociatedNamedCredentialReference(targetName);
                
                name = credNameRef.getCredName();
            }
            catch(EMCredentialException emce)
            {
                s_log.severe("Error while getting cred name..", emce);
            }
        }
        else if(ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME)
        {
            EMCredentialReferenceForCredName credName = (EMCredentialReferenceForCredName)ref;
            name = credName.getCredName();
        }
        else if(ref.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED)
        {
            EMCredentialReferenceForNewCred newCred = (EMCredentialReferenceForNewCred)ref;
            
            try
            {
                name = newCred.getCredentialInfo().getCredName();
            }
            catch(EMCredentialException emce)
            {
                s_log.error("Error while retieving name for new cred", emce);
            }
        }
        
        return name;
    }

    /**
     * Get the owner of credential. Defaults to the logged in user if no
     * matching named credential is found.
     * @param credName
     * @param targetName
     * @param targetType
     * @param authTargetType
     * @return
     */
    public static String getCredOwner(String credName, String targetName, 
            String targetType, String authTargetType) {
        EMCredentialService ecs = EMSecurityContext.getCredentialService();
        List<String> credTypeList = null;
        List<EMCredentialInfo> credList = null;
        String credOwner = EMExecutionContext.getExecutionContext().getEMUser();

        try {
            // A null or empty targetType skips the search entirely, so the current user is
            // returned.
            if (targetType != null && !targetType.equals("")) {
                if ("host".equals(targetType)) {
                    // For hosts, the search uses the os.hostname property instead of the target
                    // name.
                    String hostName = TargetUtil.getTargetProperty(targetName, targetType, "os.hostname");
                    targetName = hostName;
                }

                credList = ecs.searchNamedCredentials("TARGETS", targetName, 
                        targetType, authTargetType, credTypeList, credName);
            }
        } catch (Exception e) {
            s_log.severe("Error occurred while fetching the named credentials. ",e);
        }
        if (credList != null && credList.size() > 0) {
            for (EMCredentialInfo emci : credList) {
                String emciCredName = emci.getCredName();
                // When several credentials match, the owner of the last match wins. With no match,
                // or when the search fails, the current EM user is returned.
                if (emciCredName.equals(credName)) {
                    credOwner = emci.getCredOwner();
                }
            }
        }
        return credOwner;
    }


    /**
     * Write string into remote file
     * @param targetName
     * @param targetType
     * @param credRef
     * @param inputString
     * @param fileName
     * @return
     */
    public static RemoteOperationResult writeStringIntoRemoteFile(String targetName, String targetType, EMCredentialReference credRef, String inputString, String fileName)
    {
        StringBuffer stdin = new StringBuffer();
        // The file is opened with '>', so an existing file is truncated and overwritten rather
        // than appended to.
        stdin.append("open(FILE, '>" + RecUtils.getEscapedOutputForPerl(fileName) + "');\n");
        // Each line is printed without a trailing newline, so the remote file receives the lines
        // joined with nothing between them. A trailing newline in inputString yields no extra
        // print, because split drops trailing empty tokens.
        String[] tokens = inputString.split("\n");
        for (int i = 0; i < tokens.length; i++) {
            stdin.append("print FILE " + toPerlSingleQuoted(tokens[i]) + ";\n");
        }
        stdin.append("close(FILE);");
        try {
            // Any failure is logged and swallowed, and the method then returns null, so callers
            // must treat null as failure.
            return executePerlScript(targetName, targetType, credRef, stdin.toString(), null);
        } catch (Exception ex) {
            s_log.error("Error while writing string to remote file " + fileName + "on the host for " + targetName);
        }
        return null;
    }


    /**
     * Returns the given text as a single-quoted Perl string literal.
     * @param value text to quote
     * @return Perl string literal
     */
    private static String toPerlSingleQuoted(String value)
    {
        // Backslashes are doubled before quotes are escaped; reversing the order would double the
        // backslash added in front of each quote and end the literal early. Example: it's becomes
        // 'it\'s', and a\b becomes 'a\\b'.
        return "'" + value.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }


    /**
     * Get the user id and group id
     * @param targetName
     * @param targetType
     * @param credRef
     * @return
     */
    public static String[] getUserAndGroupIds(String targetName, String targetType, EMCredentialReference credRef)
    {
        StringBuffer stdin = new StringBuffer();
        // Perl's $> is the effective user id, and $) is the effective group id followed by a
        // space-separated list of supplementary groups. Splitting on spaces therefore gives the
        // uid first and one or more group ids after it.
        stdin.append("print \"$> $)\"");
        try {
            RemoteOperationResult result = executePerlScript(targetName, targetType, credRef, stdin.toString(), null);
            // A null result or any exception gives null, so callers must handle null rather than
            // an empty array.
            if (result == null)
                return null;
            String output = result.getOutput();
            return output.split(" ");
        } catch (Exception ex) {
            s_log.error("Error while getting user id and group ids on host " + targetName);
            return null;
        }
    }


    /**
     * Reads the content of a remote file on the given host.
     * @param conn repository connection
     * @param host host name
     * @param remotePath remote path
     * @param credRef EMCredentialReference
     * @return content of remote file
     * @throws Exception if error occurs while getting remote file
     */
    public static final String getRemoteFile(Connection conn, String host, String remotePath, EMCredentialReference credRef) throws Exception
    {
        RemoteOperationInputStream ris = null;
        try {
            RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(conn, host, "host");
            ris = ctrl.remoteGet(credRef, remotePath, false);
            // The \A delimiter matches only at the start of input, so a single next() returns the
            // whole stream. An empty file gives "" because hasNext is false.
            java.util.Scanner s = new java.util.Scanner(ris).useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        } catch (EMCredentialException emce) {
            throw new Exception("Error while getting remote file content:" + emce.getLocalizedMessage(), emce);
        } catch (CommException ce) {
            throw new Exception("Error while getting remote file content:" + ce.getLocalizedMessage(), ce);
        } catch (SQLException sqle) {
            throw new Exception("Error while getting remote file content:" + sqle.getLocalizedMessage(), sqle);
        } catch (IOException ioe) {
            throw new Exception("Error while getting remote file content:" + ioe.getLocalizedMessage(), ioe);
        } catch (RemoteOperationException roe) {
            throw new Exception("Error while getting remote file content:" + roe.getLocalizedMessage(), roe);
        } finally {
            // The stream is closed on every path, including after a failure. A failure while
            // closing is only logged, so it never hides the result or the original exception.
            if (ris != null) {
                try {
                    ris.close();
                } catch (IOException ioe) {
                    s_log.warn("Error while closing remote stream:" + ioe.getLocalizedMessage(), ioe);
                }
            }
        }
    }


    /**
     * Get Grid Infrastructure Oracle home and ASM SID
     * @param repConn database connection
     * @param hostName host name
     * @param credsRef EMCredentialReference
     * @param omsPerlPath OMS perl library path
     * @param oracleHome source oracle home
     * @return Grid Infrastructure Oracle home and ASM SID
     * @throws Exception if error occurs while running the remote operation
     */
    public static String[] getGridInrastructureHomeAndAsmSid(EMConnection repConn, String hostName, EMCredentialReference credsRef, String omsPerlPath, String oracleHome) throws Exception
    {
        String giHome = null;
        String asmSid = null;
        // Grab the config_common source 
        StringBuffer stdin = new StringBuffer(DBVerifyRemoteOp.getFileContent(getOmsPerlConfigCommonPath(omsPerlPath)));
        // Grab the asmconfig source 
        stdin.append(DBVerifyRemoteOp.getFileContent(getOmsPerlAsmConfigPath(omsPerlPath)));
        stdin.append("my $oracleHome = $ARGV[0];\n");
        stdin.append("my $hostName = $ARGV[1];\n");
        stdin.append("my $giHome = getGridInfrastructureHome($oracleHome);\n");
        stdin.append("my $asmSid = getAsmSid($oracleHome, $hostName);\n");
        // An empty value is padded to a single space so that the output always has text on both
        // sides of the ### separator, keeping two tokens in the split below. The trim calls after
        // the split turn the space back into an empty string.
        stdin.append("if($giHome eq \"\"){\n");
        stdin.append("  $giHome .= \" \";\n");
        stdin.append("}\n");
        stdin.append("if($asmSid eq \"\"){\n");
        stdin.append("  $asmSid .= \" \";\n");
        stdin.append("}\n");
        stdin.append("print \"$giHome###$asmSid\";\n");
        stdin.append("exit 0;\n");

        // The "-" first argument has perl read the script from stdin, so $ARGV[0] and $ARGV[1] in
        // the script are oracleHome and hostName.
        String[] args = new String[] { "-", oracleHome, hostName };
        RemoteOperationResult result = executePerlScript(repConn, hostName, credsRef, args, stdin.toString());
        // On a non-zero exit both values stay null, and the method still returns a two-element
        // array instead of throwing.
        if (result.getExitVal() == 0) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("getGridInrastructureHomeAndAsmSid, remote operation output: " + result.getOutput());
            }
            // This expects at least two tokens; output without a ### separator would make get(1)
            // fail.
            ArrayList retVals = DBVerifyRemoteOp.getTokens(result.getOutput(), "###");
            giHome = (String) retVals.get(0);
            asmSid = (String) retVals.get(1);
            if (giHome != null) giHome = giHome.trim();
            if (asmSid != null) asmSid = asmSid.trim();
        } else {
            s_log.error("Failed to get Grid Infrastructure home and Asm sid: " + result.getOutput());
        }
        if (s_log.isDebugEnabled()) {
            s_log.debug("Grid Infrastructure home for Oracle home [" + oracleHome + "] on host [" + hostName + "]: " + giHome);
            s_log.debug("ASM Sid for Oracle home [" + oracleHome + "] on host [" + hostName + "]: " + asmSid);
        }
        return new String[] { giHome, asmSid };
    }


    /**
     * Returns the primary group associated with the Oracle home.
     * @param conn  SYSMAN connection
     * @param hostName host name
     * @param oracleHomeLoc Oracle Home Location
     * @return primary group
     * @throws SQLException
     */
    public static String getPrimaryGroupForOraHome(Connection conn, String hostName, String oracleHomeLoc) throws SQLException 
    {
        final String GET_PRIMARY_GROUP = "{ ? = call dbprov_upgrade.getPrimaryGroup(?, ?)}";
        String primaryGroup = null;
        CallableStatement cs = null;
        ResultSet rs = null;
        try {
            cs = conn.prepareCall(GET_PRIMARY_GROUP);
            cs.registerOutParameter(1, Types.VARCHAR);
            cs.setString(2, hostName);
            cs.setString(3, oracleHomeLoc);
            cs.execute();
            // This check is always true after prepareCall succeeded; the result is the function's
            // return value from out parameter 1.
            if (cs != null) {
                primaryGroup = cs.getString(1);
            }
        } finally {
            JDBCUtil.close(cs, rs);
        }
        return primaryGroup;
    }

    /**
     * Return the default temp directory for the host's OS
     * @param conn
     * @param hostName
     * @return
     */
    public static String getDefaultTempPath(Connection conn, String hostName)
    {
        String path = "/tmp";
        try {
            // The path falls back to /tmp when the OS lookup fails, so a Windows host whose type
            // cannot be determined still gets a Unix path.
            boolean isUnix = ConfigUtil.isTargetOSUnix(conn, hostName, "host");
            if (!isUnix) {
                path = "C:\\Temp";
            }
        } catch (SQLException sqle) {
            s_log.warn("Error while determining OS type for host:" + hostName, sqle);
        }
        return path;
    }

    /**
     * Get the staging directory for the given remote host
     * @param conn
     * @param targetHostName
     * @return stage directory
     */
    public static String getStageDirectory(Connection conn, String targetHostName) {
        String tempStagingLoc = null;
        try {
            String emdURL = TargetManager.getInstance().getAgentEmdUrl(
                    targetHostName,
                    "host",
                    EMSecurityContext.getConnection());
            TMClient tmClient = TMClientFactory.getTMClient(emdURL);
            TMEnvironment env = tmClient.getPluginEnvironment(null);
            if (env != null) {
                tempStagingLoc = env.get("emStageDir");
            }
        } catch (TargetException e) {
            s_log.severe("Unable to fetch target instance: " + e.getMessage(),e);
        } catch (Exception e) {
            s_log.severe("Unable to fetch TM client agent properties: " + e.getMessage(),e);
        }
        // Use default location if unable to get it from agent
        if (isNullOrEmpty(tempStagingLoc)) {
            tempStagingLoc = getDefaultTempPath(conn, targetHostName);
        }
        return tempStagingLoc;
    }


    /**
     * Check if port is free or not
     * @param repConn
     * @param hostName
     * @param hostCredsRef
     * @param omsPerlPath
     * @param port
     * @return
     * @throws Exception
     */
    public static boolean isPortFree(Connection repConn, String hostName, EMCredentialReference hostCredsRef, String omsPerlPath, String port) throws Exception {
        boolean isPortFree = false;
        // Get the Perl code for remote operation
        String clone_util = getOmsPerlCloneUtilPath(omsPerlPath);
        String clone_util_pl = DBVerify.getFileContent(clone_util);
        // Check whether the given port is free
        StringBuffer script = new StringBuffer(clone_util_pl +
                "my $port = $ARGV[0];\n" + "my $retVal = isPortFree($port);\n");
        // Print out the result.
        script = script.append("print \"$retVal\";\nexit 0;\n");
        String[] args = new String[] { "-", port };
        // Execute the remote operation
        RemoteOperationResult opResult = executePerlScript(repConn,
                hostName,
                hostCredsRef,
                args,
                script.toString());
        int exitVal = opResult.getExitVal();
        // A non-zero exit throws with the script output as the message. Otherwise only output that
        // trims to exactly "true" counts as free, so any other output means not free.
        if (exitVal != 0) {
            String errMsg = opResult.getOutput();
            s_log.error("ConfigUtil:isPortFree Exception: " + errMsg);
            throw new Exception(errMsg);
        }
        String res = opResult.getOutput();
        // Check if port is free
        if (res != null && "true".equals(res.trim())) {
            isPortFree = true;
        }
        return isPortFree;
    }


    /**
     * Issues an asynchronous RConfig perl operation with the given request xml
     * as a remote command on the target.
     * @param commandManager The CommandManager of the target
     * @param target The target
     * @param credref The target's host credentials
     * @param oracleHome The Oracle Home of the target
     * @param requestXML RConfig request xml
     * @param configType The configuration type
     * @param version The version
     * @param omsPerlPath The Perl path with OMS ORACLE_HOME
     * @param baseWorkDirectory base working directory
     * @param correlationKey correlation key
     * @param envVars Environment variables 
     * @throws Exception if error occurs while building or requesting the remote command
     */
    public static void performAsyncRConfigOperationWithIncident(CommandManager commandManager, Target target,
        EMCredentialReference credref, String oracleHome, String requestXML, String configType, String version,
        String omsPerlPath, String baseWorkDirectory, String correlationKey, Map<String, String> envVars)
            throws Exception
    {

        String command = "%perlbin%/perl";
        String inXML = requestXML;
        // The request is logged only after password masking, because requestXML may contain
        // credentials.
        RConfigLogger.debug("Start step.toXML " + maskRConfigRequestPassword(inXML));
        String script = getRConfigPerlCommand(oracleHome, configType, inXML, true, version, omsPerlPath,
                baseWorkDirectory, correlationKey, envVars);
        // The script is encoded as UTF-8 and fed as stdin to the %perlbin%/perl command, with no
        // command-line arguments.
        ByteArrayInputStream is = new ByteArrayInputStream(script.getBytes("UTF8"));
        commandManager.requestRemoteCommand(command, new String[0], is, target, credref, "command");
    }

}
