package oracle.sysman.eml.admin.rep.emdConfig;

import java.util.HashMap;

/**
 * The texts of the agents' control operations (start, stop, restart, secure, unsecure, resecure),
 * by operation: the keys of their labels in EmdConfigMsg, and the names and descriptions of the
 * jobs that run an operation on several agents.
 */
public class AgentControlOpConstants
{
  private static final String[] OPERATIONS = { "start", "stop", "restart", "secure", "unsecure", "resecure" };

  /** The title of the credential dialog. */
  public static final HashMap<String, String> credDialogTitleMap =
    map("START_UP_AGENT", "SHUT_DOWN_AGENT", "RESTART_AGENT", "SECURE_AGENT", "UNSECURE_AGENT", "RESECURE_AGENT");

  /** The label of the operation's button. */
  public static final HashMap<String, String> actionButtonTxtMap =
    map("START_UP", "SHUT_DOWN", "RESTART", "SECURE", "UNSECURE", "RESECURE");

  /** The message that the operation is running for an agent ({0}). */
  public static final HashMap<String, String> processingTxtMap =
    map("START_PROCESSING_TXT", "STOP_PROCESSING_TXT", "RESTART_PROCESSING_TXT", "SECURE_PROCESSING_TXT",
        "UNSECURE_PROCESSING_TXT", "RESECURE_PROCESSING_TXT");

  /** The message that the operation succeeded for an agent ({0}). */
  public static final HashMap<String, String> confirmationTxtMap =
    map("AGENT_START_SUCCESS", "AGENT_STOP_SUCCESS", "AGENT_RESTART_SUCCESS", "AGENT_SECURE_SUCCESS",
        "AGENT_UNSECURE_SUCCESS", "AGENT_SECURE_SUCCESS");

  /** The message that the operation failed. */
  public static final HashMap<String, String> errorTxtMap =
    map("AGENT_START_FAILED", "AGENT_STOP_FAILED", "AGENT_RESTART_FAILED", "AGENT_SECURE_FAILED",
        "AGENT_UNSECURE_FAILED", "AGENT_RESECURE_FAILED");

  /** The name of the job that runs the operation on the selected agents. */
  public static final HashMap<String, String> controlOpJobNameTxtMap =
    map("Agents_Start", "Agents_Stop", "Agents_Restart", "Agents_Secure", "Agents_Unsecure", "Agents_Resecure");

  /** The description of the job that runs the operation on the selected agents. */
  public static final HashMap<String, String> controlOpJobDescTxtMap =
    map("This job starts up the agents", "This job shuts down the agents", "This job restarts the agents",
        "This job secures the agents", "This job unsecures the agents", "This job resecures the agents");

  private static HashMap<String, String> map(String... texts)
  {
    HashMap<String, String> m = new HashMap<String, String>();
    for (int i = 0; i < OPERATIONS.length; i++)
      m.put(OPERATIONS[i], texts[i]);
    return m;
  }
}
