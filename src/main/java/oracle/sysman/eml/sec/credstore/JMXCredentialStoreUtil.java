package oracle.sysman.eml.sec.credstore;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.Properties;

import javax.management.MBeanServerConnection;

import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;

/**
 * Reads the server's credential store from outside the server, through a connection to its
 * MBean server, as the command-line tools do.
 */
public final class JMXCredentialStoreUtil
{
  private JMXCredentialStoreUtil()
  {
  }

  /**
   * @return the repository's user, password and database in the settings of the server at the
   *         other end of the connection; null when no repository user is set there
   */
  public static RepositoryCredInfo getRepositoryCredInfo(MBeanServerConnection mbsConn)
    throws IOException
  {
    RuntimeMXBean runtime = ManagementFactory.newPlatformMXBeanProxy(
        mbsConn, ManagementFactory.RUNTIME_MXBEAN_NAME, RuntimeMXBean.class);
    Properties settings = new Properties();
    settings.putAll(runtime.getSystemProperties());
    return EMCredentialStore.getRepositoryCredInfo(settings);
  }
}
