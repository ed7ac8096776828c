package oracle.sysman.db.asm.acfs.secencr.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Reaches the ACFS file system's target: its database connection (for the security and
 * encryption views) and its host, where acfsutil commands run through the host's management
 * agent as the host user.
 */
public class SecEncrService
{
  private static final Logger s_log = Logger.getLogger(SecEncrService.class);

  /**
   * The connection of the current user's session to the target; null, logged, when there is
   * none.
   */
  public static EMConnection getTargetConnection(String targetName, String targetType)
  {
    try
    {
      EMTargetConnection targetConn =
        EMSecurityContext.getSecurityContext().getTargetConnection(targetName, targetType);
      return (targetConn == null) ? null : (EMConnection) targetConn.getConnection();
    }
    catch (Exception e)
    {
      s_log.severe("No connection to " + targetName + " (" + targetType + ")", e);
      return null;
    }
  }

  /**
   * Runs acfsutil commands on the host, each fed the security administrator's password: one
   * command (cmdType CMD_1_PWD_1, cmd) or several (CMD_N_PWD_1, cmdList), stopping at the first
   * that fails. The result holds the commands' output, the exit code of the last one run, and
   * the exception that stopped them, if any.
   */
  public static RemoteCommandResult executeCommand(Map<String, Object> inputs)
  {
    List<String> commands = new ArrayList<String>();
    if ("CMD_N_PWD_1".equals(inputs.get("cmdType")))
      commands.addAll((List<String>) inputs.get("cmdList"));
    else
      commands.add((String) inputs.get("cmd"));
    String pwd = (String) inputs.get("pwd");
    boolean windows = ((String) inputs.getOrDefault("osType", "")).toLowerCase(Locale.US).startsWith("win");

    StringBuilder output = new StringBuilder();
    int exitCode = 0;
    try
    {
      EMDClient agent = EMDClient.createRemoteEMDClient((String) inputs.get("hostName"), "host");
      for (String command : commands)
      {
        RemoteOperationResult r =
          agent.remoteOperation((String) inputs.get("hostUsername"), (String) inputs.get("hostPassword"),
                                null, windows ? "cmd.exe" : "/bin/sh",
                                windows ? new String[] { "/c", command } : new String[] { "-c", command },
                                (pwd == null) ? null : pwd + "\n", null);
        if (r.getOutput() != null)
          output.append(r.getOutput());
        exitCode = r.getExitVal();
        if (exitCode != 0)
          break;
      }
      return new RemoteCommandResult(exitCode, output.toString(), null);
    }
    catch (Exception e)
    {
      s_log.severe("The command could not be run on " + inputs.get("hostName"), e);
      return new RemoteCommandResult(-1, output.toString(), e);
    }
  }
}
