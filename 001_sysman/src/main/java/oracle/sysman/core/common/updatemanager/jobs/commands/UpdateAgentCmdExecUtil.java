/*
 * Runs user-defined commands and file copies on a management agent through a privileged agent
 * client, with each agent call made inside AccessController.doPrivileged and retried up to
 * DEFAULT_RETRIES_CNT times. executeRemoteCommand waits for the command to finish and packs the
 * exit code left in the operation output into an UpdateRemoteOperation. performAsyncOperation
 * submits the command with the job step id as notification id and checks only the returned status.
 * putFileOnAgent copies a local file to an agent path and reports a TMOperationStatus instead of
 * throwing. On an agent-not-ready failure the loops pause for a minute before retrying, so one
 * call can block its caller for many minutes.
 */
package oracle.sysman.core.common.updatemanager.jobs.commands;

import java.io.ByteArrayInputStream;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.core.common.updatemanager.common.EMUpdateManagerUtil;
import oracle.sysman.core.common.updatemanager.common.UpdateManagerErrorCode;
import oracle.sysman.core.common.updatemanager.deployment.UpdateManagerException;
import oracle.sysman.core.common.updatemanager.resources.EMUpdateManagerMsg;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.agent.client.TMAsynchronousOutput;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.agent.client.TMFileInput;
import oracle.sysman.emSDK.agent.client.TMOperation;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMOutputContent;
import oracle.sysman.emSDK.agent.client.TMPrivilegedClient;
import oracle.sysman.emSDK.agent.client.TMStreamingInput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.agent.client.exception.PerformOperationException;
import oracle.sysman.emSDK.agent.comm.exception.AgentNotReadyException;
import oracle.sysman.emSDK.agent.comm.exception.DisconnectedException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Util class to run command in agent space
 *
 */

public class  UpdateAgentCmdExecUtil
{

  /** Logger for this class */
  protected static Logger s_log = Logger.getLogger(UpdateAgentCmdExecUtil.class);
  
  /**
   * Upper bound on attempts in each retry loop; with a 60-second pause after every agent-not-ready
   * failure, ten attempts let a call wait roughly ten minutes for the agent.
   */
  private static final int DEFAULT_RETRIES_CNT            = 10;

  /**
   * Execute the command at the agent level
   * @param command 
   * @param args 
   * @param emdUrl 
   * @param inp 
   * @return remote operation with exit code and input 
   * @throws UpdateManagerException
   */
  
  static public UpdateRemoteOperation executeRemoteCommand(String command, String[] args, String emdUrl,String inp)
    throws UpdateManagerException
  {
    s_log.info("[UpdateManager: UpdateAgentCmdExecUtil] Enteredddd UpdateAgentCmdExecUtil "+command + " " + Arrays.toString(args)+ " " + emdUrl, new Object[0]);
    UpdateRemoteOperation res = null;
    // Copied to a final local so the anonymous action below can put the agent URL into its
    // messages.
    final String m_emdUrl = emdUrl;
    try
    {
      // Client creation sits inside the try, so a failure here is reported as the same
      // INTERNAL_ERROR as a failed command.
      final TMPrivilegedClient m_client = TMClientFactory.getTMPrivilegedClient(emdUrl);
      s_log.info("[UpdateManager: UpdateAgentCmdExecUtil] After creating the privilegedclient ", new Object[0]);

      final TMOperation operation = new TMUserDefinedOperation(command, Arrays.asList(args));
      final TMOperationOutput operationOutput = new TMOutputContent();
      final TMEnvironment environment = new TMEnvironment();
      // A null input is sent as an empty UTF-8 stream, so the command gets an empty stream rather
      // than no input.
      final TMOperationInput operationInput = new TMStreamingInput(new ByteArrayInputStream((inp == null ? "" : inp).getBytes("UTF-8")));
      final TMPrivilegedClient client = m_client;
      s_log.info("[UpdateManager: UpdateAgentCmdExecUtil] before the do priviledged", new Object[0]);

      // The action runs the retry loop under this class's own permissions; the loop catches every
      // Exception itself, so its outcome reaches the code below through the returned status and
      // the exit code written into operationOutput.
      TMOperationStatus status = AccessController.doPrivileged(new PrivilegedExceptionAction<TMOperationStatus>()
{
        
        public TMOperationStatus run() throws ClientException,UpdateManagerException
        {
          s_log.info("[UpdateManager: UpdateAgentCmdExecUtil] Entered run in do priviledged ", new Object[0]);
          // Starts as FAILED, so running out of attempts or having a null client both leave FAILED
          // as the result.
          TMOperationStatus ret = TMOperationStatus.FAILED;
          int i = 0;
          for (i = 0; i < DEFAULT_RETRIES_CNT; i++)
          {
            try
            {
              if (client !=null){
               s_log.info("[UpdateManager: UpdateAgentCmdExecUtil] about to call perform operation as agent "+i , new Object[0]);
              // A successful call ends the loop at once; the exit code used for the result is read
              // later from operationOutput, not from this status.
              ret = client.performOperationAsAgent(operation, environment, operationInput, operationOutput);
              break;
              }
            }
            catch (AgentNotReadyException anr)
            {
                s_log.severe("[UpdateManager: UpdateAgentCmdExecUtil] Agent not ready exception: " + anr.getMessage(), new Object[0]);
                s_log.severe("[UpdateManager: UpdateAgentCmdExecUtil] ", anr);
                s_log.severe("[UpdateManager: UpdateAgentCmdExecUtil] Got agent not ready exception. Sleeping for a min and try again", new Object[0]);
                String msg = "Agent " + m_emdUrl + " is not yet ready. Error message: " + anr.getMessage();
                operationOutput.setOutput(msg);
                // 43 equals OPERATION_STATUS_CUSTOM_STATUS_FAILURE; after ten not-ready attempts
                // in a row, this is the exit code the caller receives.
                operationOutput.setExitCode(43);
                try
                {
                  // One-minute pause before the next attempt; an interrupt only cuts the pause
                  // short and the loop carries on.
                  Thread.sleep(60000);
                }
                catch(InterruptedException ie)
                {
                  s_log.severe("[UpdateManager: UpdateAgentCmdExecUtil]  failed while waiting",new Object[0]);
                }
                
              }
            catch(DisconnectedException e)
            {
              String msg = "Agent client(TMPrivilegedClient) got disconnected from the agent " + m_emdUrl + " " + "while it was running the command for plugin deployment/undeployment. \n " + "Make sure that OMS->agent communication is not going through a  proxy with an insufficient http-timeout(<20 mins)." + "\n" + "It is recommended that you turn off the proxy before re-attempting plugin deployment/undeployment." +
                           "Sleeping for 5 minutes before returning";
              operationOutput.setOutput(msg);
              // 1337 equals OPERATION_STATUS_DISCONNECTED_EXCEPTION, the code the caller sees
              // after a disconnect.
              operationOutput.setExitCode(1337);
              s_log.severe("[UpdateManager: UpdateAgentCmdExecUtil] " + msg, new Object[0]);
              s_log.severe("[UpdateManager: UpdateAgentCmdExecUtil] Disconnected exception: " + e.getMessage(), new Object[0]);
              s_log.severe("[UpdateManager: UpdateAgentCmdExecUtil] ", e);
              try
              {
                /* Waiting for next disconnect so that we don't repeat sending 
                 DM commands to this agent soon. 
                */
                Thread.sleep(300000);
              }
              catch(InterruptedException ie)
              {
                s_log.severe("[UpdateManager: UpdateAgentCmdExecUtil] exception while waiting",new Object[0]);
              }
              // A disconnect is not retried: after the five-minute wait the loop ends and ret is
              // still FAILED.
              break;
            }
            
            catch(Exception ex)
            {
              // Any other failure records exit code 1337 and falls through to the next attempt
              // with no pause, so up to ten quick attempts can follow.
              s_log.severe("[UpdateManager: UpdateAgentCmdExecUtil] caught some unknown exception in agent operation",ex);
              operationOutput.setOutput("Failed to run perform operation");
              operationOutput.setExitCode(1337);
            }
          }
          return ret;
        } });


      s_log.info("[UpdateManager: UpdateAgentCmdExecUtil] Remote operation status: " + status, new Object[0]);

      s_log.info("[UpdateManager: UpdateAgentCmdExecUtil] Remote operation output: " + operationOutput, new Object[0]);
      
      // The result takes its status from operationOutput's exit code whatever the returned status
      // was, along with the caller's input text and an empty output string; the status itself is
      // only logged.
      res = new UpdateRemoteOperation(operationOutput.getExitCode(), inp, "");
    }
    catch (Exception e)
    {
     // Any failure around the privileged call, such as client creation or UTF-8 encoding, becomes
     // an INTERNAL_ERROR whose probable cause joins the localized REMOTE_AGENT_OPS_ERR text, the
     // exception message and the agent URL.
     String cause  = EMUpdateManagerUtil.getResourceString("REMOTE_AGENT_OPS_ERR",Locale.getDefault());
     s_log.severe("[UpdateManager: UpdateAgentCmdExecUtil] Failed to to run the agent command ", e);
     throw (new UpdateManagerException.Builder
                  (UpdateManagerErrorCode.INTERNAL_ERROR, EMUpdateManagerMsg.class.getName())
              .setProbableCauseMsg(cause + e.getMessage() + "\n" + m_emdUrl).build());
    }
    return res;
  }
  
  /**
   * Returns once the agent has accepted or refused the command, without waiting for it to finish;
   * jobStepId is set as the notification id of the asynchronous output.
   */
  static public void performAsyncOperation(final String command, final String[] args, final long jobStepId,final String emdUrl,final String inp) throws UpdateManagerException
  {
    s_log.info("Entered performAsyncOperation " + command + " " + jobStepId, new Object[0]);
    try
    {
      final TMOperation operation = new TMUserDefinedOperation(command, Arrays.asList(args));
      final TMAsynchronousOutput operationOutput = new TMAsynchronousOutput();
      operationOutput.setNotificationID(jobStepId);
      operationOutput.setCommandChannel(false);
      operationOutput.setConverted(true);
      final TMEnvironment environment = new TMEnvironment();
      final TMOperationInput operationInput = new TMStreamingInput(new ByteArrayInputStream((inp==null?"":inp).getBytes("UTF-8")));

      final TMPrivilegedClient m_client = TMClientFactory.getTMPrivilegedClient(emdUrl);
      final TMPrivilegedClient client = m_client;
      final String m_emdUrl = emdUrl; 
      TMOperationStatus status = AccessController.doPrivileged(new PrivilegedExceptionAction<TMOperationStatus>()
      {
        public TMOperationStatus run() throws ClientException, PerformOperationException, UpdateManagerException
        {
          TMOperationStatus ret = TMOperationStatus.FAILED;

          // Only AgentNotReadyException is retried here; any other exception leaves run and
          // reaches the outer catch, wrapped in PrivilegedActionException if it is checked.
          for(int i=0; i < DEFAULT_RETRIES_CNT; i++)
          {
            try
            {
              s_log.fine("Before invoking async performOperation");
              // With a null client no call is made but the break still runs, so status stays
              // FAILED and the check below throws.
              if(client !=null){
                 ret = client.performOperationAsAgent(operation, environment, operationInput, operationOutput);
              }
              s_log.fine("After invoking async performOperation. Operation status: "+ret);
              break;
            }
            catch (AgentNotReadyException anr)
            {
              s_log.warning("Agent not ready exception: " + anr.getMessage());
              s_log.fine("", anr);
              s_log.info("Got agent not ready exception. Sleeping for a min and try again");
              String msg = "Agent " + m_emdUrl + " is not yet ready. Error message: " + anr.getMessage();
              operationOutput.setOutput(msg);
              operationOutput.setExitCode(43);
              try
              {
                Thread.sleep(60000);
              }
              catch(InterruptedException e) {}
            }
          } // Retry Loop
          return ret;
        }
      });
      // ABORTED is treated like FAILED; any other status counts as the command having been
      // accepted.
      if (status == TMOperationStatus.FAILED || status == TMOperationStatus.ABORTED)
       {
        // Thrown inside the try, so the catch below also receives it and rethrows it as
        // PRIVILEDGE_ERROR or INTERNAL_ERROR.
        throw (new UpdateManagerException.Builder(UpdateManagerErrorCode.GETSTATUS_NOTVALID,
                                                   EMUpdateManagerMsg.class.getName()).build());
       }
    }
    catch (Exception e)
    {
      if (e instanceof PrivilegedActionException)
      {
        s_log.severe("Priviledged exception has occured ",e);
      }

      Throwable cause = e;
      Throwable rootCause = cause;
      //Checking for permission denied
      Pattern p = Pattern.compile(".*java.io.IOException.*Permission denied.*");
      // Walks from the caught exception down its getCause chain, so a permission error nested
      // inside a PrivilegedActionException is still found; the first match ends the walk.
      while (cause != null)
      {
        rootCause = cause;
        s_log.info("Examining root cause " + rootCause +": " + rootCause.getMessage(), new Object[0]);
        if (rootCause.getMessage() != null)
        {
          Matcher m = p.matcher(rootCause.getMessage());
          if (m.find()) {
            // The probable cause is the top-level exception's message, not the message that
            // matched.
            throw (new UpdateManagerException.Builder(UpdateManagerErrorCode.PRIVILEDGE_ERROR,
                                                       EMUpdateManagerMsg.class.getName()).setProbableCauseMsg(e.getMessage()).build());
          }
        }
        cause = cause.getCause();
      }
      String probableCause = EMUpdateManagerUtil.getResourceString("REMOTE_AGENT_OPS_ERR",Locale.getDefault())+emdUrl;
      throw (new UpdateManagerException.Builder(UpdateManagerErrorCode.INTERNAL_ERROR,
                                                 EMUpdateManagerMsg.class.getName()).setProbableCauseMsg(probableCause + e.getMessage()).build());
   }
  }
  
  /**
   * Copies sourceLoc to destinationLoc on the agent; transfer failures, including a null client,
   * are logged and returned as FAILED instead of being thrown.
   */
  static public TMOperationStatus putFileOnAgent(final String sourceLoc,final String destinationLoc,
                                        final TMPrivilegedClient privedClient) throws Exception
  {
    s_log.info("Entered putFileOnAgent " + sourceLoc + " " + destinationLoc, new Object[0]);
    TMOperationStatus retStatus =null;
    final TMPrivilegedClient privdClient = privedClient;
    final String sourceLocation = sourceLoc;
    final String destLocation = destinationLoc;
    try
    {     
      retStatus = AccessController.doPrivileged(new PrivilegedExceptionAction<TMOperationStatus>()
      {        
         // Field of the action that starts at FAILED, so ten not-ready attempts in a row return
         // FAILED.
         TMOperationStatus operStatus = TMOperationStatus.FAILED;        
        public TMOperationStatus run() throws Exception
        { 
          int noOfTries = DEFAULT_RETRIES_CNT;
          boolean tryAgain = true;
          // tryAgain stops the loop after the first successful copy; noOfTries caps it at
          // DEFAULT_RETRIES_CNT attempts.
          while(noOfTries > 0 && tryAgain)
          {
            try
            {
              this.operStatus = privdClient.putFileAsAgent(new TMFileInput(sourceLocation), destLocation);
              tryAgain = false;
            }
            
            catch (AgentNotReadyException anre)
            {
              s_log.warning("[UpdateManager: UpdateAgentCmdExecUtil] Agent not ready exception occurred while putting file with reason:" + anre.getMessage(), new Object[0]);
              s_log.warning("", anre);
              s_log.warning("[UpdateManager: UpdateAgentCmdExecUtil] Encountered a AgentNotReadyException during putFile, so sleeping " + "  for 60 secs for time " + noOfTries, new Object[0]);
              // The pause also follows the last failed attempt, so ten not-ready failures take
              // about ten minutes before FAILED comes back.
              Thread.sleep(60000);
            }
            finally
            {
              // Counts every attempt, successful or not; a success leaves the loop through
              // tryAgain either way.
              noOfTries--;
            }
          }
          return this.operStatus;
        }
      });
      
    }
    catch (Exception e)
    {
      // Exceptions other than AgentNotReadyException escape run, reach this catch, and end as
      // FAILED without further retries.
      s_log.severe("[UpdateManager: UpdateAgentCmdExecUtil] Failed to transfer Update File ", e);
      retStatus = TMOperationStatus.FAILED;
    }
    
    return retStatus;
  }
  
  /**
   * The UpdateRemoteOperation class.
   * This class encapsulates the details of an operation performed on a remote host.
   */
  public static class UpdateRemoteOperation
  {
    /** Default no-op operation succeeded. */
    public static final int OPERATION_STATUS_SUCCEEDED = 0;
    
    /** TM framework failed to communicate with agent. */
    public static final int OPERATION_STATUS_ERROR_IN_COMMUNICATION = 42;
    
    /** User defined command failed to indicate failure in input stream. */
    public static final int OPERATION_STATUS_CUSTOM_STATUS_FAILURE = 43;
    /**
     * The exit code the retry loops in executeRemoteCommand write on a disconnect or an unexpected
     * error.
     */
    public static final int OPERATION_STATUS_DISCONNECTED_EXCEPTION = 1337;
    
    
    /** The status of the operation. */
    private int m_operationStatus;
    
    /** The input of the operation. */
    private String m_operationInput;
    
    /** Output from the remote operation. */
    private String m_operationOutput;
    
    /**
     * Constructor for a remote operation.
     *
     * @param status the status of the operation.
     * @param input the input for the operation.
     * @param output the output of the operation.
     */
    public UpdateRemoteOperation(int status, String input, String output)
    {
      // In executeRemoteCommand the status is the exit code from the operation output, the input
      // is the text sent to the command, and the output is an empty string.
      m_operationStatus = status;
      m_operationInput  = input;
      m_operationOutput = output;
    }
    
    /**
     * Retrieves the operation status
     *
     * @return a value containing the integer status of the operation
     */
    public int getOperationStatus()
    {
      return m_operationStatus;
    }
  
    
    /**
     * Retrieves the operation output.
     *
     * @return a string containing the output of the operation.
     */
    public String getOperationOutput()
    {
      // Results built by executeRemoteCommand return an empty string here, since it passes "" as
      // the output.
      return m_operationOutput;
    }

  } // end class  
}
