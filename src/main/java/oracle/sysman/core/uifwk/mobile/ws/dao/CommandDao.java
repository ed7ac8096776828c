/*
 * Runs a single shell command on a monitored host for a mobile web service, audits the run and
 * returns its output, exit code or a localized error. execute resolves the target, picks a shell
 * and a credential, sends the command through a remote operation client and reads the streamed
 * output. The client, the chosen shell and a possible credential are kept in the HTTP session
 * under keys of the form targetGuid + "_" + suffix. That shared state lets abort find a running
 * command from a separate request, and lets close clear all three entries for one target.
 */
package oracle.sysman.core.uifwk.mobile.ws.dao;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.sec.credstore.EMCredentialReferenceImpl;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.uifwk.mobile.ws.model.target.Target;
import oracle.sysman.core.uifwk.mobile.ws.model.target.command.ActionResponse;
import oracle.sysman.core.uifwk.mobile.ws.model.target.command.CommandResult;
import oracle.sysman.core.uifwk.mobile.ws.model.target.command.CommandShell;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.dao.BaseDao;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.validation.constraints.ConstraintViolationException;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.client.TMTaskHandle;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.host.admin.HostAdminUtils;
import oracle.sysman.eml.rsc.host.admin.HostAdminMsg;

public class CommandDao extends BaseDao {
    /**
     * Passed to the streaming output as its limit, so the remote side caps output at 5 * 1024 *
     * 1024 = 5242880 bytes before the 500-line truncation is applied.
     */
    public static final long    MAX_OUTPUT_BYTES    = 5 * 1024 * 1024;  // 5 MB
    /**
     * Used both to ask whether auditing is on for this operation and as the operation code of each
     * audit record.
     */
    public static final String  EXEC_HOST_CMD = "EXEC_HOST_CMD"; //audit operation type code
    public static final String  TARGET_NAME = "targetName";
    public static final String TARGET_TYPE = "targetType";
    public static final String SEARCH_TARGETS      = "TARGETS";
    /**
     * Session key suffixes; the full key is the target GUID, an underscore and this value, so each
     * target in one session gets its own client and shell entry.
     */
    public final static String SESSION_TMCLIENT      = "TMCLIENT";
    public final static String SESSION_COMMANDSHELL      = "COMMANDSHELL";
    
    private final Logger logger = Logger.getLogger(CommandDao.class);

    

    public CommandDao(ServletContext ctx, HttpServletRequest req) {
        super(ctx, req);
    }

    /**
     * Returns a result in every case. Errors are set on the result instead of thrown, except those
     * raised by the target lookup. A timeout of 0 falls back to 30. If no target is found for the
     * GUID, the result only carries the command, and no audit record is written.
     */
    public CommandResult execute(String targetGuid, String command, int timeout, String credentialId) throws EMException, ConstraintViolationException{
        CommandResult commandResult = new CommandResult(command);
        TargetsDao targetsDao = new TargetsDao(ctx,req,null);
        Target target = targetsDao.getTargetInfo(targetGuid);
        if (target != null){            
            HttpSession session = req.getSession();
            String targetName = target.getTargetName();
            String targetType = target.getTargetType();
            String userName = "";            
            String auditMsg = null;            
            // The page info carries the target name and type that the host shell lookup in
            // getCommandShell needs.
            PageInfo pageInfo = getPageInfo(targetName, targetType);            
            String cmdShell = getCommandShell(session,targetGuid,targetName,pageInfo);            
            // getCommandShell as shown falls back to "/bin/sh" rather than returning null, so this
            // branch only runs if that lookup yields null.
            if (cmdShell == null){ 
                commandResult.setError(getErrorMessage("OS_CHK_FAILED", new Object[] { targetName }) );
                return commandResult;                
            }           
            List<String> cmdArguments = getCommandArguments(cmdShell,command);            
            // Early returns before this point and here skip auditing, since no command was sent.
            EMCredentialReference credential = getCredential(session,credentialId,target);                    
            if (credential == null){
                commandResult.setError(getErrorMessage("PREF_CREDS_NOT_FOUND"));
                return commandResult;
            }
            try {                    
                userName = credential.getCredential().getTargetUsername();
                // The shell is the program to run and the arguments carry the switch and the whole
                // command string, so the command is run by the shell.
                TMUserDefinedOperation tmOperation    = new TMUserDefinedOperation(cmdShell,cmdArguments);
                TMAuthScheme tmAuthScheme    = credential.getTMAuthScheme(targetName, targetType);
                TMOperationInput tmInput = tmOperation.input();
                TMOperationOutput tmOutput     =  new TMStreamingOutput();
                // Synchronous streamed output lets the stream below be read only after the
                // operation reports done.
                tmOutput.setStreamed(true);
                tmOutput.setSynchronous(true);            
                ((TMStreamingOutput) tmOutput).setLimit(MAX_OUTPUT_BYTES);
                TargetID tId = TargetID.generateID(targetType, targetName);                
                TMClient tmClient = TMClientFactory.getTMClient(tId);                                
                if (timeout ==0){
                    timeout = 30; // default timeout
                }
                tmClient.setRequestTimeout(timeout);                
                // Registered before performOperation so that abort, called from another request in
                // the same session, can reach this client while the command is still running.
                session.setAttribute(targetGuid + "_" + SESSION_TMCLIENT, tmClient);
                TMOperationStatus tmOprStatus = tmClient.performOperation(tmOperation, tmAuthScheme, tmInput, tmOutput);
                while(!tmOprStatus.isDone());
                TMTaskHandle currTask= tmClient.getCurrentRequestTask();               
                InputStream inputStream    = tmOutput.getStream();                
                String line = null;
                StringBuffer outputBuffer = new StringBuffer();
                // Decodes with the server's default charset. Each line is rejoined with "\n\r", so
                // blank lines and line endings in the output are normalized.
                BufferedReader bfr = new BufferedReader(new InputStreamReader(inputStream,Charset.defaultCharset()));
                for(line = bfr.readLine();line != null; line = bfr.readLine()){                    
                    outputBuffer.append(line + "\n\r");
                }
                // Aborts the client's current task after the output has been fully read. A failure
                // here is only logged, so it never turns a finished command into an error.
                try{
                    if (currTask != null && tmClient != null){
                        tmClient.abortOperation(currTask);
                    }
                }catch(Exception ee){
                    logger.info(ee.getMessage());
                }
                // Removing the client means a later abort for this target reports that no
                // execution was found.
                session.removeAttribute(targetGuid + "_" + SESSION_TMCLIENT); // remove the per target client after the operation
                // Keeps at most 500 lines of the output. The exit code is then copied from the
                // operation output.
                commandResult.setStandardOutput(truncate(outputBuffer.toString()));
                commandResult.setExitCode(tmOutput.getExitCode());
                if (logger.isFinestEnabled()) {
                    logger.finest("result="+ commandResult.getStandardOutput() + "--" + targetName +"-"+ command+"-"+ command);
                }
            } catch (TMExchangeException tmexchangeEx) {
                logger.severe(tmexchangeEx.getMessage() + tmexchangeEx.getStackedMessage(true), tmexchangeEx);
                commandResult.setError(getErrorConnectionFailed(targetName, userName) + tmexchangeEx.getMessage());
                auditMsg = tmexchangeEx.getMessage();

            } catch (TMCommException tmcommEx) {
                logger.severe(tmcommEx.getMessage(), tmcommEx);
                commandResult.setError(getErrorConnectionFailed(targetName, userName) + getErrorMessage("EM_AGENT_DOWN"));
                auditMsg = tmcommEx.getMessage();
            }catch (Exception e) {
                logger.severe(e.getMessage(),e);
                commandResult.setError(e.getMessage());
                auditMsg = e.getMessage();
            }
            // Reached both after success and after any caught exception, so every command that got
            // a credential is audited. userName stays "" if reading the credential failed.
            auditOperation(auditMsg, commandResult, targetName, targetType, userName,credential);
        }
        return commandResult;
    }
    
    /**
     * Always answers with code "Success". Only the message tells whether a running task was found
     * and aborted. The client's abortOperation may still throw its declared exceptions to the
     * caller.
     */
    public ActionResponse abort(String targetGuid) throws TMExchangeException, TMCommException, IllegalAccessException {
        ActionResponse actionResponse = new ActionResponse();
        HttpSession session = req.getSession();
        TMClient tmClient = (TMClient)session.getAttribute(targetGuid + "_" + SESSION_TMCLIENT);
        actionResponse.setCode("Success");
        actionResponse.setMessage("Command execution not found");
        if (tmClient != null){
            TMTaskHandle currTask= tmClient.getCurrentRequestTask();
            if (currTask != null){
                tmClient.abortOperation(currTask);
                actionResponse.setMessage("Command execution aborted successfully");
            }
        }        
        return actionResponse;
    }
    
    /**
     * A null or empty auditMsg counts as success and is replaced by a generated message. Records
     * are written only when a security context exists and auditing is on for EXEC_HOST_CMD. cred
     * must be non-null because its reference type is read.
     */
    public void auditOperation(String auditMsg,CommandResult commandResult, String hostName, String targetType, String userName, EMCredentialReference cred) {
        String auditStatus = "FAILURE";
        if (auditMsg == null || "".equals(auditMsg)) {
            auditMsg = "Command execution by user " + userName + " finished successfully";
            auditStatus = "SUCCESS";
        }                        
        EMSecurityContext secCtxt = EMSecurityContext.getSecurityContext();
        if (secCtxt != null) {
            AuditService as = secCtxt.getAuditService();
            if (as != null && as.isAuditOn(EXEC_HOST_CMD)) {
                AuditRecord record = new AuditRecord(EXEC_HOST_CMD, auditStatus);
                record.setTargetName(hostName);
                record.setTargetType(targetType);
                record.setOperationMessage(auditMsg);
                // The first supplementary field says which kind of credential was used. For named
                // credentials it adds the credential name when the implementation class can supply
                // it, and falls back to the bare label on any error.
                if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME ==  cred.getCredReferenceType()){                    
                    try {
                        EMCredentialInfo credentialInfo = ((EMCredentialReferenceImpl)cred).getCredentialInfo();
                        record.setEvtSuppData1("Named Credential: " + credentialInfo.getCredName());
                    } catch (Exception ex){
                        record.setEvtSuppData1("Named Credential");
                    }
                }else if (EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET == cred.getCredReferenceType()){
                    record.setEvtSuppData1("Preferred Credential");
                } else{
                    record.setEvtSuppData1("User Entered Credential");
                }
                record.setEvtSuppData2(userName);
                record.setEvtSuppData3(commandResult.getCommand());
                // Stores the exit code as text, for example "0", next to the user name and the
                // command string.
                record.setEvtSuppData4(String.valueOf(commandResult.getExitCode()));
                try {
                    // An SQL failure while writing the record is logged at finest level only and
                    // does not affect the command result.
                    as.auditLog(record, 1);
                } catch (SQLException sqlEx) {
                    logger.finest("Auditing the operation failed", sqlEx);
                }
            }
        }
    }
    
    /**
     * Drops the per-target client, shell and credential entries, so the next execute looks up the
     * shell again. It always reports success, even if the entries were absent.
     */
    public ActionResponse close(String targetGuid){
        ActionResponse actionResponse = new ActionResponse();
        HttpSession session = req.getSession();
        session.removeAttribute(targetGuid + "_" + SESSION_TMCLIENT);
        session.removeAttribute(targetGuid + "_" + SESSION_COMMANDSHELL);
        // Built from a literal rather than a constant, and it must match the key read in
        // getCredential.
        session.removeAttribute(targetGuid + "_" + "SESSION_CREDENTIAL");
        actionResponse.setCode("Success");        
        actionResponse.setMessage("Command connection closed");         
        return actionResponse;
    }

    /**
     * Resolves a credential in three steps, each tried only if the previous one gave null. First
     * it looks up the id in the credential store through the current execution context's
     * connection, then the session entry for the target, and finally the preferred credential for
     * the target's type and name. Lookup errors in the first step are logged and fall through.
     */
    public EMCredentialReference getCredential(HttpSession session, String id, Target target) {
        EMCredentialReference credential = null;
        if (id != null) {
            try {
                    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
                    credential = EMCredentialUtil.getCredentialReference(conn, id);
            } catch (EMCredentialException ex) {
                logger.severe("failed to get target credentials", ex);
            } catch (SQLException ex) {
                logger.severe("failed to get target credentials", ex);
            }
        }
        if (credential == null) {
            String sessionKey = target.getTargetGuid() + "_"+ "SESSION_CREDENTIAL";
            credential = (EMCredentialReference)session.getAttribute(sessionKey);
        }
        if (credential == null) {            
            credential = HostAdminUtils.getPrefCredential(target.getTargetType(),target.getTargetName());
        }
        return credential;
    }

    /**
     * Reuses the shell stored in the session only when it was stored for the same host name.
     * Otherwise it looks up the host's shell and normalizes it to either "cmd" or "/bin/sh"; a
     * null or any other value, such as "/bin/bash", becomes "/bin/sh". The result is stored back
     * in the session.
     */
    public String getCommandShell(HttpSession session,String targetGuid, String hostName, PageInfo pageInfo) {
        String cmdShell = null;
        CommandShell sessionCmdShell = null;
        if (session != null && hostName != null) {
            sessionCmdShell = (CommandShell)session.getAttribute(targetGuid + "_" + SESSION_COMMANDSHELL);
            if (sessionCmdShell != null && sessionCmdShell.getTargetName()!= null && sessionCmdShell.getTargetName().equals(hostName)) {
                cmdShell = sessionCmdShell.getShell();
            }
        }
        if (cmdShell == null || "".equals(cmdShell)) {
            cmdShell = HostAdminUtils.getCommandShell(hostName, pageInfo);
            if (cmdShell == null) {
                cmdShell = "/bin/sh";
            } else if (!cmdShell.equals("cmd") && !cmdShell.equals("/bin/sh")) {
                cmdShell = "/bin/sh";
            }
            cmdShell.trim();                        
            sessionCmdShell = new CommandShell(hostName, cmdShell);
            session.setAttribute(targetGuid + "_" + SESSION_COMMANDSHELL, sessionCmdShell); // put the shell in session

        }
        return cmdShell;
    }

    
    /**
     * Windows' cmd gets "/c" and any other shell gets "-c". For example, ("cmd", "dir") gives
     * ["/c", "dir"], and ("/bin/sh", "ls -l") gives ["-c", "ls -l"].
     */
    public List<String> getCommandArguments(String cmdShell, String command){
        List<String> cmdArguments = new ArrayList<String>();
        if (cmdShell != null && "cmd".equals(cmdShell)){
            cmdArguments.add("/c");
        } else {
            cmdArguments.add("-c");
        }
        cmdArguments.add(command);
        return cmdArguments;
    }
    public String truncate(String str) {
        return truncate(str, 500);
    }

    /**
     * Keeps the first maxLines tokens when there are more than maxLines of them, otherwise returns
     * the string unchanged; null stays null. StringTokenizer skips empty tokens, so runs of
     * consecutive "\n" count as one break.
     */
    public String truncate(String str, int maxLines) {
        String val = str;
        int limitCharIndex = -1;        
        if( val!=null ) {
            StringTokenizer strTokens = new StringTokenizer(str, "\n");            
            String token = null;
            str.length();
             int counter = strTokens.countTokens();            
            if (counter > maxLines){
                limitCharIndex = 0;
                int kept = 0;
                while (strTokens.hasMoreTokens() && kept < maxLines){
                    token = strTokens.nextToken();
                    // Adds one for each "\n" separator. For "a\n\rb\n\rc\n\r" with maxLines 2, the
                    // tokens are "a", "\rb", "\rc", "\r", and the index becomes (1+1)+(2+1)=5, so
                    // the kept text is "a\n\rb\n".
                    limitCharIndex += token.length() + 1; // to account for the length of '\n'
                    kept++;
                }
            }
            if ( limitCharIndex != -1 ) {
                val = val.substring( 0, limitCharIndex );
            }
        }
        return val;
    }

    /**
     * The bundle message takes the host name and the user name as its two arguments.
     */
    public String getErrorConnectionFailed(String targetName, String userName) {
        return getErrorMessage("CONNECTION_TO_HOST_FAILED", new Object[] { targetName, userName });
    }

    public String getErrorMessage(String key) {
        return getErrorMessage(key, null);
    }

    /**
     * Loads the host administration message bundle for the current request's locale. With args the
     * text is filled in by MessageFormat, and without args it is returned raw. A missing key
     * raises the bundle's lookup exception.
     */
    public String getErrorMessage(String key, Object[] args) {
        ResourceBundle hostAdminUIBundle = NLSUtil.getBundle(HostAdminMsg.class.getName(), req);
        String msg = "";
        if (args != null) {
            msg = MessageFormat.format(hostAdminUIBundle.getString(key), args);
        } else {
            msg = hostAdminUIBundle.getString(key);
        }
        return msg;
    }

    /**
     * Builds a page context whose "target" and "type" properties identify the host for the shell
     * lookup.
     */
    protected PageInfo getPageInfo(String targetName, String targetType) {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("target", targetName);
        properties.put("type", targetType);
        PageInfo pageInfo = new PageInfo(null, properties, null, ctx, req,null);

        return pageInfo;
    }


    /**
     * Prefixes the key with the suffix and an underscore, for example ("TMCLIENT", "g1") gives
     * "g1_TMCLIENT". A null suffix returns the key unchanged.
     */
    public String getSessionKey(String key, String suffix) {
        String keyName = key;
        if (suffix != null) {
            keyName = suffix + "_" + key;
        }
        return keyName;
    }


}
