/*
 * Runs the agent's emctl "secure add_trust_cert_to_jks" command on the agent at agentURL so that
 * its keystore trusts the certificate. The command path is the agent state directory plus
 * /bin/emctl. The command runs as the agent through a privileged client inside doPrivileged, and
 * the result is true only when it succeeds with exit code 0.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.util.Arrays;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMOutputContent;
import oracle.sysman.emSDK.agent.client.TMPrivilegedClient;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class performs specific operations for the discovery
 * 
 */
public class EMASSecurityUtil
{
  private static final Logger s_log =
    Logger.getLogger(EMASSecurityUtil.class.getName(),
      PicSDKMsg.class.getName());
    
    /**
     * The method pushes SSL certificate to the agent.
     */
    public static boolean pushDemoSSLCertificateToAgent(String agentURL, Connection pCon) throws Exception {

        // Prefix for the log lines written at the end.
        final String lMthd = "FMWDiscoveryBaseUtil:pushDemoSSLCertificateToAgent";
        // perform function on agent
        boolean retFlag = false;
        final TMPrivilegedClient privedClient = TMClientFactory.getDefaultTMClientFactory().createTMPrivilegedClient(agentURL);
        privedClient.setTargetContext(TMClientFactory.getAgentTargetID(agentURL));
        final TMOutputContent output = new TMOutputContent();
        TMOperationStatus status = null;
        // Only the exact string "Windows" selects the .bat script.
        String agentOSName = TMClientManager.getInstance().getAgentMetadata().getAgentOSName( agentURL );
        String emctlPath = "/bin/emctl";
        if ("Windows".equals(agentOSName)){
            emctlPath = emctlPath + ".bat";
        }
        // For example, a state directory "/opt/agent" gives "/opt/agent/bin/emctl".
        final String command = TMClientManager.getInstance().getAgentMetadata().getAgentState( agentURL ) + emctlPath;
        try {
            // A checked exception from run reaches the catch wrapped in a
            // PrivilegedActionException.
            status = AccessController.doPrivileged( new PrivilegedExceptionAction <TMOperationStatus>() {
                public TMOperationStatus run() throws ClientException {
                    TMUserDefinedOperation op = new TMUserDefinedOperation(command, Arrays.asList(new String[] {"secure", "add_trust_cert_to_jks", "-password welcome"}));

                    TMOperationInput in = op.input();
                    TMEnvironment env = op.environment();

                    return privedClient.performOperationAsAgent(op, env, in, output);
                }
            });
            // Both checks are needed: the operation can complete with SUCCEEDED while emctl itself
            // exits non-zero.
            retFlag = status == TMOperationStatus.SUCCEEDED && output.getExitCode() == 0;
        } catch (Exception e) {
            retFlag = false;
            throw e;
        }
        Object[] result = { status, output };

        // The log lines run only when no exception was thrown, since the catch rethrows.
        s_log.fine(lMthd + " " + "exitCode: " + output.getExitCode());
        s_log.fine(lMthd + " " + "result: " + output.getOutput());
        s_log.fine(lMthd + " " + "status name:status" + status.name() + ":" + status.isDone());
        s_log.fine(lMthd + " " + (retFlag ? "SSL Demo Certificate pushed successfully" : "SSL Demo Certificate push failed"));
        return retFlag;
    }
}
