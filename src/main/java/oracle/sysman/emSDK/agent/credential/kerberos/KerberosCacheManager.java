package oracle.sysman.emSDK.agent.credential.kerberos;

import java.io.File;
import java.util.Properties;

/**
 * Keeps one Kerberos ticket cache file per monitored target, under the agent's state directory
 * (EMSTATE) or else the temporary directory, and points a connection at it.
 */
public class KerberosCacheManager
{
  private static final KerberosCacheManager s_instance = new KerberosCacheManager();

  public static KerberosCacheManager instance()
  {
    return s_instance;
  }

  /**
   * Sets the connection property naming the ticket cache of the target, for the principal of the
   * credentials.
   */
  public void setCredCacheProps(KerberosCreds creds, String targetType, String targetName, Properties connProps)
    throws KerberosCacheException
  {
    if (targetType == null || targetName == null)
      throw new KerberosCacheException("Kerberos ticket cache needs a target");
    String base = System.getenv("EMSTATE");
    File dir = new File(base != null ? base : System.getProperty("java.io.tmpdir"), "krb5cc");
    if (!dir.isDirectory() && !dir.mkdirs())
      throw new KerberosCacheException("Cannot create Kerberos cache directory " + dir);
    String file = (targetType + "_" + targetName + "_" + creds.getPrincipal()).replaceAll("[^A-Za-z0-9._-]", "_");
    connProps.setProperty("oracle.net.kerberos5_cc_name", new File(dir, file).getPath());
  }
}
