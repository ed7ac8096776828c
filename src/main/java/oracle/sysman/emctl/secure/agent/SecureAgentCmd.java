package oracle.sysman.emctl.secure.agent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The agent's secure-communication settings, as recorded in its instance home.
 */
public final class SecureAgentCmd
{
  private SecureAgentCmd()
  {
  }

  /**
   * True when the agent of the instance home was secured with a wallet of the user's own (the
   * customWallet property of its emd.properties), which securing again would replace.
   * @throws IOException when emd.properties cannot be read
   */
  public static boolean isCustomWallet(String agentInstHome) throws IOException
  {
    File emdProps = new File(agentInstHome, "sysman" + File.separator + "config" + File.separator + "emd.properties");
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(emdProps))
    {
      props.load(in);
    }
    return Boolean.parseBoolean(props.getProperty("customWallet", "false").trim());
  }
}
