/*
 * Runs a command on an agent through a privileged client built for a target id and returns the
 * command's output as an InputStream rather than a buffered string. A single attempt is made
 * inside AccessController.doPrivileged. Agent-not-ready and disconnect failures are logged and
 * cause a null return, while other failures surface as an IOException that names the agent URL.
 */
package oracle.sysman.core.common.extensibility.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;

import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.agent.client.TMInputString;
import oracle.sysman.emSDK.agent.client.TMOperation;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMPrivilegedClient;
import oracle.sysman.emSDK.agent.client.TMStreamingOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.comm.exception.AgentNotReadyException;
import oracle.sysman.emSDK.agent.comm.exception.DisconnectedException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Perform an agent side operation. This util helps in executing the command from the management server and getting the output back from the agent.
 * Uses the TMPrivilegedClient and TMStreamingOutput.getStream() to get the InputStream of operation output.
 */
public class StreamedOutputAgentSideOperationUtil 
{

    private static final Logger logger = Logger.getLogger(StreamedOutputAgentSideOperationUtil.class.getName());
    
    /**
     * Execute the command on this target and return the stream of command output
     * @param emdUrl
     * @param targetid
     * @param cmd
     * @param args 
     * @return InputStream of the command output
     * @throws IOException
     */
    static public InputStream performOperation(final String emdUrl, TargetID targetid, String cmd, String[] args)
                throws IOException
    {
        
        try { 
            // args must not be null, because Arrays.asList on a null array throws, and that would
            // surface as an IOException.
            final TMOperation operation = new TMUserDefinedOperation(cmd, Arrays.asList(args));
            
            final TMOperationOutput operationOutput = new TMStreamingOutput();
            // Requests synchronous, streamed output without conversion; the stream is read from
            // operationOutput after the call returns.
            operationOutput.setStreamed(true);
            operationOutput.setConverted(false);
            operationOutput.setSynchronous(true);
            
            final TMEnvironment environment = new TMEnvironment();
            
            // The command gets an empty input string.
            final TMOperationInput operationInput = new TMInputString("");
            
            // Creater TMPrivilegedClient to run this command on remote targets via the agent
            if(TMClientFactory.getDefaultTMClientFactory() == null)
                TMClientFactory.loadImplementation(TMClientFactory.Implementation.REMOTE_CLIENT);
        
            // The client is chosen by targetid; emdUrl is used only in log and error messages.
            final TMPrivilegedClient client = 
                    TMClientFactory.getDefaultTMClientFactory().createTMPrivilegedClient(targetid);
    
            TMOperationStatus status = AccessController.doPrivileged(
                    new PrivilegedExceptionAction<TMOperationStatus>()
                    {
                        @Override
                        public TMOperationStatus run() throws ClientException
                        {
                            // One attempt with no retry loop or pause; a caught agent failure
                            // leaves ret at FAILED.
                            TMOperationStatus ret = TMOperationStatus.FAILED;
                            try
                            {
                                ret = client.performOperationAsAgent(operation, environment, operationInput, operationOutput);
                            }
                            catch (AgentNotReadyException anr)
                            {
                                logger.warning("Agent not ready exception: " + anr.getMessage());
                                logger.fine("", anr);
                                logger.info("Got agent not ready exception. Sleeping for a min and try again");
                                String msg = "Agent " + emdUrl + " is not yet ready. Error message: " + anr.getMessage();
                                operationOutput.setOutput(msg);
                                // 43 and the 1337 below are written into the output, but the
                                // caller never sees them, because FAILED leads to a null return.
                                operationOutput.setExitCode(43);

                            }
                            catch(DisconnectedException e)
                            {
                                String msg = "Agent client(TMPrivilegedClient) got disconnected from the agent "
                                        + emdUrl + " while it was running the command";
                                operationOutput.setOutput(msg);
                                operationOutput.setExitCode(1337);
                                logger.warning(msg);
                                logger.warning("Disconnected exception: " + e.getMessage());
                                logger.fine("", e);
                                
                            }
                            return ret;
                        }
                    }
            );
            logger.info("Remote operation status: "+status);
            
            // Only FAILED gives null; ABORTED or any other status still returns the stream, so
            // callers must check for null.
            if(status == TMOperationStatus.FAILED)
            {
                return null;
            }
            
            return operationOutput.getStream();     
        }
        catch(Exception e)
        {
            // Every exception, including a PrivilegedActionException wrapping a ClientException
            // thrown from run, is rethrown as an IOException with the original as cause.
            throw new IOException("Error while performing remote operation using agent " 
            + emdUrl + " .Check if the agent is up and running and that it is ready to accept requests. (Err: " + e.getMessage() + ")", e);
        }
    }
}
