package oracle.sysman.eml.sec.credstore;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.Properties;

import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.eml.sec.credstore.data.EMKeyInfo;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;

/**
 * Reads and writes the server's credential store from outside the server, through a connection to
 * its MBean server, as the command-line tools do.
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
    return EMCredentialStore.getRepositoryCredInfo(getSettings(mbsConn));
  }

  /**
   * @return the emkey in the settings of the server at the other end of the connection; null when
   *         none is set there
   */
  public static EMKeyInfo getEMKeyInfo(MBeanServerConnection mbsConn)
    throws IOException
  {
    return EMCredentialStore.getEMKeyInfo(getSettings(mbsConn));
  }

  public static void storeEMKeyInfo(MBeanServerConnection mbsConn, EMKeyInfo eki)
    throws IOException, JMException
  {
    store(mbsConn, EMCredentialStore.EMKEY, new String(eki.getPassword().getPassword()));
  }

  /**
   * Stores the repository's user, password and database in the server's settings, under the names
   * that getRepositoryCredInfo reads; a value that is not set is left as it was.
   */
  public static void storeRepositoryCredInfo(MBeanServerConnection mbsConn, RepositoryCredInfo rci)
    throws IOException, JMException
  {
    store(mbsConn, "emdRepUser", rci.getReposUser());
    store(mbsConn, "emdRepPwd", rci.getReposPwd() == null ? null : new String(rci.getReposPwd().getPassword()));
    store(mbsConn, "emdRepConnectDescriptor", rci.getReposConnDesc());
    store(mbsConn, "emdRepServer", rci.getReposHost());
    store(mbsConn, "emdRepPort", rci.getReposPort() < 0 ? null : String.valueOf(rci.getReposPort()));
    store(mbsConn, "emdRepSID", rci.getReposSID());
  }

  private static void store(MBeanServerConnection mbsConn, String name, String value)
    throws IOException, JMException
  {
    if (value == null)
      return;
    mbsConn.invoke(new ObjectName(EMCredentialStore.MBEAN_NAME), "storeSetting",
                   new Object[] { name, value }, new String[] { String.class.getName(), String.class.getName() });
  }

  private static Properties getSettings(MBeanServerConnection mbsConn)
    throws IOException
  {
    RuntimeMXBean runtime = ManagementFactory.newPlatformMXBeanProxy(
        mbsConn, ManagementFactory.RUNTIME_MXBEAN_NAME, RuntimeMXBean.class);
    Properties settings = new Properties();
    settings.putAll(runtime.getSystemProperties());
    return settings;
  }
}
