/*
 * Job step that runs a command on a cluster host and records its progress in the job output.
 * executeCommand reads the command, its arguments, the agent host and URL, the plugin directory
 * and the target from the job parameters. It then fetches the host login from the target's named
 * credential and calls runCommandOnRemoteHost, which runs the command over SSH through the agent's
 * TM client and returns its text output. The job passes when that text does not contain ERROR.
 * Every message goes through writeOutput, which writes and commits each line on its own, using
 * localized text from the shared resource bundle.
 */
package oracle.sysman.bda.target.model.applicationModule.jobs;

import java.io.PrintWriter;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMSSHHostInfo;
import oracle.sysman.emSDK.agent.auth.TMSSHPasswordAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class BdaModifyClusterCommand implements CommandExecutor {
  private static Logger m_log = Logger.getLogger(BdaModifyClusterCommand.class);


   /* key used to retrieve source host credentials */
  public static final String SRC_HOST_CREDS_USAGE = "defaultHostCred";

  /* key used to retrieve command parameters */
  public static final String PARAM_REMOTE_COMMAND = "bdaCommand";

  /**
   * Keys of the job parameter map read by executeCommand. The masked arguments are used wherever
   * arguments are written to job output or logs, and the plain ones go only to the remote host.
   */
  public static final String PARAM_COMMAND_ARGS = "cmdArgs";
  public static final String PARAM_COMMAND_ARGS_MASKED = "cmdArgsMasked";
  public static final String PARAM_AGENT_HOST = "agentHost";
  public static final String PARAM_AGENT_URL = "agentUrl";
  public static final String PARAM_PLUGIN_BASE_DIR = "pluginBaseDir";
  public static final String PARAM_TARGET_NAME = "targetName";
  public static final String PARAM_TARGET_TYPE = "targetType";
  /**
   * Attribute names read from the host credential to build the SSH login.
   */
  public static final String CREDS_ATTR_USER_NAME = "HostUserName";
  public static final String CREDS_ATTR_PASSWORD = "HostPassword";


  public static final String RECONFIG_SUCCESS = "Successfully reconfigured service";
  /**
   * Marker searched for, case-sensitively, anywhere in the remote output. Text such as "NO ERRORS
   * FOUND" also counts as a failure.
   */
  public static final String ERROR = "ERROR";

  /**
   * Loaded once when the class initializes, using the locale of the execution context current at
   * that moment, and shared by every later job run.
   */
  private static ResourceBundle messageBundle =
      ResourceBundle.getBundle("oracle.sysman.bda.target.model.BdaTargetModelMsg",
                               EMExecutionContext.getExecutionContext().getLocale());

  /**
   * Returns {5, 0} when the output has no ERROR marker. Returns {4, 1} when it does, or when any
   * exception escapes, such as a missing credential, a missing bundle key or a failure in
   * runCommandOnRemoteHost. Exceptions are logged to the server log, not written to the job
   * output.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {

    try {
      writeOutput(getMsgFromBundle("START_MODIFY_CLUSTER_JOB", messageBundle), manager);

      String bdaCommand, commandArgs, commandArgsMasked;
      String targetName, targetType, agentHost, agentUrl, pluginBaseDir;
      String agentU, agentP;


      m_log.fine("\n Reading commandParameters...");

      // read input params
      writeOutput(getMsgFromBundle("READING_JOB_PARAMS", messageBundle), manager);
      bdaCommand = (String) commandParameters.get(PARAM_REMOTE_COMMAND);
      commandArgs = (String) commandParameters.get(PARAM_COMMAND_ARGS);
      commandArgsMasked = (String) commandParameters.get(PARAM_COMMAND_ARGS_MASKED);
      agentHost = (String) commandParameters.get(PARAM_AGENT_HOST);
      agentUrl = (String) commandParameters.get(PARAM_AGENT_URL);
      pluginBaseDir = (String) commandParameters.get(PARAM_PLUGIN_BASE_DIR);
      targetName = (String) commandParameters.get(PARAM_TARGET_NAME);
      targetType = (String) commandParameters.get(PARAM_TARGET_TYPE);
      writeOutput(getMsgFromBundle("JOB_COMMAND", new Object[] { bdaCommand }, messageBundle), manager);
      writeOutput(getMsgFromBundle("COMMAND_ARGS", new Object[] { commandArgsMasked }, messageBundle), manager);

      m_log.fine("\ntargetName:" + targetName);
      m_log.fine("\ntargetType:" + targetType);
      m_log.fine("\nbdaCommand:" + bdaCommand);
      m_log.fine("\ncmdArgs:" + commandArgsMasked);
      m_log.fine("\nagentHost:" + agentHost);
      m_log.fine("\nagentUrl:" + agentUrl);
      m_log.fine("\npluginBaseDir:" + pluginBaseDir);

      m_log.fine("\n Reading Host Credentials...");
      writeOutput(getMsgFromBundle("READING_HOST_CREDS", new Object[] { agentHost }, messageBundle), manager);
      // Require Source Host Credentials
      Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType);
      EMCredentialReference hostAgentCredRef = manager.getCredentialReference(SRC_HOST_CREDS_USAGE, target);
      EMCredential cred = hostAgentCredRef.getCredential();

      agentU = new String(cred.getAttributeValue(CREDS_ATTR_USER_NAME));
      agentP = new String((cred.getAttributeValue(CREDS_ATTR_PASSWORD)));
      // Only the user name is logged; the password and the unmasked arguments stay out of the log.
      m_log.fine("\n agentUsername:" + agentU);

      m_log.fine("\n Run Bdacli command on Remote Host using TM Client...");
      String processOutput =
        runCommandOnRemoteHost(agentHost, agentUrl, targetType, targetName, agentU, agentP, pluginBaseDir, bdaCommand,
                               commandArgs, commandArgsMasked, manager);
      writeOutput(processOutput, manager);
      // Success is judged from the text alone, not the remote exit code, so a command that prints
      // nothing is reported as successful.
      if (!processOutput.contains(ERROR)) {
        writeOutput(getMsgFromBundle("CMD_SUCCESS", messageBundle), manager);
        return new int[] { 5, 0 };
      }

      writeOutput(getMsgFromBundle("CMD_FAILED", messageBundle), manager);
      return new int[] { 4, 1 };
    } catch (Exception e) {
      m_log.log(Level.SEVERE, e.getMessage(), e);
      return new int[] { 4, 1 };
    }
  }


  /**
   * Builds an SSH password login for agentHost, binds the client to the target's context, and runs
   * the command with the whole commandArgs string added as one list element. Any failure is logged
   * and rethrown as EMApplicationException, which executeCommand turns into a failed status.
   */
  private static String runCommandOnRemoteHost(String agentHost, String agentUrl, String targetType, String targetName,
                                               String agentU, String agentP, String pluginBaseDir, String command,
                                               String commandArgs, String commandArgsMasked, CommandManager manager) {
    TMClient tmClient;
    String output = null;
    try {
      TMClientFactory.getDefaultTMClientFactory();
      tmClient = TMClientFactory.getTMClient(agentUrl);
      tmClient.setTargetContext(TargetID.generateID(targetType, targetName));
      TMSSHHostInfo hostInfo = new TMSSHHostInfo(agentHost);
      TMSSHPasswordAuthScheme authScheme = new TMSSHPasswordAuthScheme();

      authScheme.setUsername(agentU);
      authScheme.setPassword(agentP);
      authScheme.setSshHostInfo(hostInfo);

      List<String> argList = new ArrayList<String>();
      argList.add(commandArgs);
      TMUserDefinedOperation operation = new TMUserDefinedOperation(command, argList);

      TMOperationInput opInput = operation.input();
      TMOperationOutput opOutput = operation.output();

      writeOutput(getMsgFromBundle("RUNNING_CMD_ON_HOST", new Object[] { agentU }, messageBundle), manager);
      tmClient.performOperation(operation, authScheme, opInput, opOutput);
      output = opOutput.getOutput();
      opOutput.getExitCode();


    } catch (Exception e) {
      m_log.log(Level.SEVERE, e.getMessage(), e);
      throw new EMApplicationException (MessageType.ERROR, new LocalizedMessage (e.getMessage()),
                                        new LocalizedMessage (e.getMessage()), e);
    }
    return output;
  }

  public static void writeOutput(String text, CommandManager manager) {
    writeOutput(text, null, manager);
  }

  /**
   * Opens a new writer on the job output for each call, writes the line and any stack trace, then
   * flushes, closes and commits, so every message is committed as soon as it is written. Errors
   * while writing, closing or committing are logged and swallowed, so output problems do not
   * change the job's status.
   */
  private static void writeOutput(String text, Exception e, CommandManager manager) {
    if (manager == null) {
      System.err.println(text);
      // If an exception is included, print the stack trace
      if (e != null) {
        e.printStackTrace(System.err);
      }
    }
    Connection conn = null;
    PrintWriter writer = null;

    try {
      conn = manager.getConnection();
      writer = new PrintWriter(manager.getOutputWriter(conn));
      writer.write(text + "\n");
      // If an exception is included, print the stack trace
      if (e != null) {
        e.printStackTrace(writer);
      }
    } catch (Throwable t) {
      m_log.log(Level.SEVERE, t.getMessage(), t);
    } finally {
      try {
        if (writer != null) {
          writer.flush();
          writer.close();
        }
      } catch (Throwable t) {
        m_log.log(Level.SEVERE, t.getMessage(), t);
      }
      try {
        if (conn != null) {
          conn.commit();
        }
      } catch (Throwable t) {
        m_log.log(Level.SEVERE, t.getMessage(), t);
      }
    }
  }


  /**
   * Fills {0}-style placeholders in the bundle text: a pattern "Running as {0}" with { "x" } gives
   * "Running as x". A missing key throws MissingResourceException.
   */
  public static String getMsgFromBundle(String msgKey, Object[] msgParams, ResourceBundle bundle) {
    return MessageFormat.format(bundle.getString(msgKey), msgParams);
  }

  /**
   * Returns the raw pattern unformatted, so any placeholders or doubled quotes stay as written.
   */
  public static String getMsgFromBundle(String msgKey, ResourceBundle bundle) {
    return bundle.getString(msgKey);
  }

}
