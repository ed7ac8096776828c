package oracle.sysman.xa.provisioning;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs a shell command on a target of the machine through the agent that monitors it, logged in
 * with the scheme given, and answers what the command wrote.
 */
public class SshCommand
{
  private static final Logger s_log = Logger.getLogger(SshCommand.class);

  /**
   * The command's output, or null when the agent reports that it did not succeed.
   *
   * @param input what the command reads on its standard input
   */
  public static String execSshCommand(String targetName, String targetType, TMAuthScheme authScheme,
                                      String command, String input) throws Exception
  {
    String emdUrl = TargetManager.getInstance().getAgentEmdUrl(targetName, targetType);
    TMClient tmClient = TMClientFactory.getTMClient(emdUrl);
    tmClient.setTargetContext(TargetID.generateID(targetType, targetName));

    TMUserDefinedOperation operation = new TMUserDefinedOperation(command);
    operation.setInput(input);
    TMOperationStatus status = tmClient.performOperation(operation, authScheme,
                                                         operation.input(), operation.output());
    String output = operation.output().getOutput();
    if (status != TMOperationStatus.SUCCEEDED)
    {
      s_log.severe("SshCommand: \"" + command + "\" failed on " + targetName + ": " + output);
      return null;
    }
    return output;
  }
}
