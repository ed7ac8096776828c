package oracle.sysman.core.common.omsmonitor.rt;

/**
 * The state this server publishes for monitoring: "1" when up, else the failure reason code.
 */
public class ServerState
{
  private static volatile String s_state = null;

  public static void setServerState(String state)
  {
    s_state = state;
  }

  public static String getServerState()
  {
    return s_state;
  }
}
