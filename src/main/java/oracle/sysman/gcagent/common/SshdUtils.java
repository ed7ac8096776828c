package oracle.sysman.gcagent.common;

import org.apache.sshd.client.SshClient;
import org.apache.sshd.client.keyverifier.AcceptAllServerKeyVerifier;
import org.apache.sshd.client.session.ClientSession;

/**
 * SSH client helpers shared by the agent's classes.
 */
public final class SshdUtils
{
  private SshdUtils()
  {
  }

  /**
   * A new SSH client with the default settings; the caller starts and stops it.
   */
  public static SshClient getDefaultClient()
  {
    return SshClient.setUpDefaultClient();
  }

  /**
   * Accepts any host key on the session, as for hosts whose keys are not recorded.
   */
  public static void testTurnOffHostKeyChecking(ClientSession session)
  {
    session.setServerKeyVerifier(AcceptAllServerKeyVerifier.INSTANCE);
  }
}
