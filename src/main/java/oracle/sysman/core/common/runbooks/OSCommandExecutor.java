/*
 * Runs an OS command on a target's host through the agent client, under a named host credential,
 * and returns the result as a map. execute stores its inputs in fields, looks up the credential,
 * and starts a CmdExecThread. That thread reads those fields, performs the operation and writes
 * the exit code, error, output lines or the exception back into fields that execute reads after
 * the join. A missing credential is reported under the key "credentialMissing" and a run longer
 * than the time limit under "maxTimeExceeded"; an agent failure is rethrown. One set of fields
 * holds one call's state, so an instance serves one execute at a time.
 */
package oracle.sysman.core.common.runbooks;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.client.TMTaskHandle;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class OSCommandExecutor {

    private static final Logger log = Logger.getLogger(OSCommandExecutor.class);

    //inputs
    private String targetName;
    private String targetType;
    private String credentialName;

    private String cmd;
    /**
     * Handed unchanged to TMUserDefinedOperation as the command's arguments.
     */
    private List<String> arguments = null;
    private String input;

    private String credentialOwner;
    private String credentialType;
    /**
     * Used as the Thread.join timeout, so 0 waits with no limit and a negative value makes join
     * throw IllegalArgumentException.
     */
    private long maxTimeAllowedMillis;
    /**
     * Limit set on the streaming output that carries the command's standard output.
     */
    private int maxOutputSize;

    //outputs
    private Map<String, Object> resultsMap;
    /**
     * Filled line by line by the worker thread and returned under the "output" key.
     */
    private List<String> output;
    private String error;
    private int exitCode;

    /**
     * Set by the worker thread when performing the operation or reading its output throws; execute
     * rethrows it after the join.
     */
    private Exception agentException;

    public Map<String, Object> execute(String targetName, String targetType, String cmd,
                                       List<String> arguments,
                                       String input,
                                       String credentialName,
                                       String credentialOwner,
                                       String credentialType,
                                       long maxTimeAllowedMillis,
                                       int maxOutputSize) throws Exception {

        this.targetName = targetName;
        this.targetType = targetType;
        this.cmd = cmd;
        this.arguments = arguments;
        this.input = input;

        this.credentialName = credentialName;
        this.credentialOwner = credentialOwner;
        this.credentialType = credentialType;
        this.maxTimeAllowedMillis = maxTimeAllowedMillis;
        this.maxOutputSize = maxOutputSize;

        // The outputs are reset on each call so that an earlier call's results cannot appear in
        // this call's map.
        this.agentException = null;
        this.resultsMap = new HashMap<String, Object>();
        this.output = new ArrayList<String>();
        this.exitCode = 0;
        this.error = null;

        if (log.isFineEnabled()) {
            log.fine("Looking up credentials");
        }
        // A null reference means no named credential with this name has an owner equal to
        // credentialOwner. The map then holds only credentialMissing=true, with no output,
        // exitCode or error keys.
        EMCredentialReference credRef = getCredentialReference(targetName, targetType, credentialName, credentialOwner);
        if (credRef == null) {
            resultsMap.put("credentialMissing", true);
            return resultsMap;
        }

        TargetID targetId = TargetID.generateID(targetType, targetName);
        TMClient tmClient = TMClientFactory.getTMClient(targetId);
        TMAuthScheme tmAuthScheme = credRef.getTMAuthScheme(targetName, targetType);
        if (log.isFineEnabled()) {
            log.fine("Start execution thread");
        }
        Thread t = new CmdExecThread(tmClient, tmAuthScheme);
        t.start();
        // Waits at most maxTimeAllowedMillis; with 30000, execute goes on after 30 seconds even if
        // the thread is still running.
        t.join(maxTimeAllowedMillis);
        if (t.isAlive()) {
            log.warning("oscmd execution thread is hung, aborting it", new Object[0]);
            try {
                // Aborts whatever task the client has in progress. A failure to abort is only
                // logged, and the map still reports maxTimeExceeded.
                TMTaskHandle currTask = tmClient.getCurrentRequestTask();
                if (currTask != null) {
                    tmClient.abortOperation(currTask);
                }
            }
            catch (Exception e) {
                log.severe("Failed to abort currTask, errMsg=" + e.getMessage(), e);
            }
            resultsMap.put("maxTimeExceeded", true);
            // No output keys are added here, and the worker thread may still write the fields
            // after this return.
            return resultsMap; //NOTE: a long running osCmd's thread may exit later
        } else {
            if (log.isFineEnabled()) {
                log.fine("execution thread exited with hanging");
            }
        }
        // The credential name is masked in this log line; the worker's exception is rethrown as it
        // was caught.
        if (agentException != null) {
            log.severe("Failed to execute os command step: targetName=" + targetName + " targetType=" + targetType + " credentialName=****** credentialOwner=" + credentialOwner + " errMsg=" + agentException.getMessage(), agentException);
            throw agentException;
        }

        // exitCode stays 0 and error may be null when the agent reports none.
        resultsMap.put("output", output);
        resultsMap.put("exitCode", exitCode);
        resultsMap.put("error", error);

        return resultsMap;
    }

    /**
     * A non-static inner class, so it reads cmd, arguments, input and maxOutputSize from the
     * enclosing instance and writes its results back into it.
     */
    class CmdExecThread extends Thread {
        private TMClient tmClient;
        private TMAuthScheme tmAuthScheme;

        public CmdExecThread(TMClient tmClient, TMAuthScheme tmAuthScheme) {
            this.tmClient = tmClient;
            this.tmAuthScheme = tmAuthScheme;
        }

        public void run() {
            long startTime = System.currentTimeMillis();
            log.info("trigger oscmd step: cmd="+cmd+" args="+arguments+" input="+input, new Object[0]);
            // The output is streamed and synchronous, and its stream is read only after the
            // operation reports done.
            TMOperationOutput tmOutput = new TMStreamingOutput();
            tmOutput.setStreamed(true);
            tmOutput.setSynchronous(true);
            ((TMStreamingOutput) tmOutput).setLimit(maxOutputSize);

            try {
                // The command is trimmed of surrounding blanks; a null cmd throws
                // NullPointerException here, which is stored as agentException.
                TMUserDefinedOperation tmOperation = new TMUserDefinedOperation(cmd.trim(), arguments);
                tmOperation.setInput(input);
                TMOperationInput tmInput = tmOperation.input();
                TMOperationStatus tmOprStatus = tmClient.performOperation(tmOperation, tmAuthScheme, tmInput, tmOutput);
                // Polls every 100 ms until the operation is done; an interrupted sleep is ignored
                // and polling continues.
                while(!tmOprStatus.isDone()) {
                    try {
                        Thread.sleep(100);
                    }
                    catch (Exception e) {}
                }
                // The exit code and error text are taken before the output stream is read.
                exitCode = tmOutput.getExitCode();
                error = tmOutput.getError();
                InputStream inputStream = tmOutput.getStream();
                // Bytes are decoded with the platform default charset; readLine drops the line
                // terminators.
                BufferedReader bfr = new BufferedReader(new InputStreamReader(inputStream, Charset.defaultCharset()));
                try {
                    String line = bfr.readLine();
                    while (line != null) {
                        output.add(line);
                        line = bfr.readLine();
                    }
                } finally {
                    // Closing in finally releases the stream even when a read fails part way.
                    bfr.close();
                }
                if (log.isFineEnabled()) {
                    log.fine("os command execution completed");
                }
            }
            catch (Exception e) {
                agentException = e;
                if (log.isFineEnabled()) {
                    log.fine("os command execution failed, errMsg=" + e.getMessage());
                }
            }
            finally {
                if (log.isFineEnabled()) {
                    long elapsedTimeMillis = System.currentTimeMillis() - startTime;
                    log.fine("time taken to execute os command step at agent: " + elapsedTimeMillis + " millis");
                }
            }

        }
    }

    /**
     * Only named credentials of these two host credential types are searched.
     */
    private static final List<String> hostCredTypeList = Arrays.asList("HostCreds", "HostSSHCreds");

    /**
     * Searches the TARGETS stripe for named credentials with this name for the target,
     * authenticated against a host, and takes the first whose owner equals credentialOwner. It
     * resolves that credential's GUID to a reference. It returns null when nothing matches, and
     * logs and rethrows any lookup failure.
     */
    private EMCredentialReference getCredentialReference(String targetName, String targetType, String credentialName, String credentialOwner) throws Exception {
        long startTime = System.currentTimeMillis();
        try {
            String stripeName = "TARGETS";
            String authenticatingTargetType = "host";

            EMCredentialService cs = EMSecurityContext.getCredentialService();
            List<EMCredentialInfo> credList = cs.searchNamedCredentials(stripeName, targetName, targetType, authenticatingTargetType, hostCredTypeList, credentialName);
            if (credList != null && !credList.isEmpty()) {
                EMCredentialInfo matchingCred = null;
                for (EMCredentialInfo credInfo : credList) {
                    // The owner comparison is exact and case-sensitive; a null credentialOwner
                    // matches nothing, so the method returns null.
                    if (credInfo.getCredOwner().equals(credentialOwner)) {
                        matchingCred = credInfo;
                        break;
                    }
                }
                if (matchingCred != null) {
                    String credGuid = matchingCred.getCredentialGuid();
                    EMCredentialReference credRef = cs.getCredentialReference(credGuid);
                    return credRef;
                }
            }
        }
        catch (Exception e) {
            log.severe("Failed to fetch named cred: targetName=" + targetName + " targetType=" + targetType + " credentialName=" + credentialName + " credentialOwner=" + credentialOwner, new Object[0]);
            throw e;
        }
        finally {
            // The lookup time is logged on success, on a miss and on failure alike.
            long elapsedTimeMillis = System.currentTimeMillis() - startTime;
            if (log.isFineEnabled()) {
                log.fine("time taken to fetch named credentials in os command step: " + elapsedTimeMillis + " millis");
            }
        }

        if (log.isFineEnabled()) {
            log.fine("Named cred is not accessible: targetName=" + targetName + " targetType=" + targetType + " credentialName=" + credentialName + " credentialOwner=" + credentialOwner);
        }
        return null;
    }

    /**
     * Resolves the credential set of targetType to the named credential associated with targetName
     * and returns its name, or null when none is associated.
     */
    private String getPreferredCredential(String targetName, String targetType, String credSet) throws Exception {
        EMCredentialReferenceForCredSet credRef = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSet, null, EMCredentialObjectFactory.createDefaultActivity());
        EMCredentialReferenceForCredName cred = credRef.getAssociatedNamedCredentialReference(targetName);
        if (cred != null) {
            return cred.getCredName();
        }
        else {
            return null;
        }
    }
}
