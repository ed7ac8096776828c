package oracle.sysman.eml.sec.credstore;

import java.lang.management.ManagementFactory;
import java.util.Properties;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.util.passwd.PasswordException;
import oracle.sysman.eml.sec.credstore.data.EMKeyInfo;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;

/**
 * The server's own credential store: holds how the server reaches its repository, and its emkey.
 * The values come from the server's settings, under the names the server's configuration gives
 * them. The command-line tools store values in them through the store's MBean, registered in the
 * server's MBean server when the store is first used.
 */
public final class EMCredentialStore
{
  static final String PREFIX = "oracle.sysman.eml.mntr.";
  static final String EMKEY = "emKey";
  public static final String MBEAN_NAME = "oracle.sysman.eml.sec:type=EMCredentialStore";

  /** The store's MBean: sets one of the server's credential settings. */
  public interface SettingsMBean
  {
    void storeSetting(String name, String value);
  }

  public static class Settings implements SettingsMBean
  {
    public void storeSetting(String name, String value)
    {
      System.setProperty(PREFIX + name, value);
    }
  }

  static
  {
    try
    {
      MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
      ObjectName name = new ObjectName(MBEAN_NAME);
      if (!mbs.isRegistered(name))
        mbs.registerMBean(new Settings(), name);
    }
    catch (JMException e)
    {
      System.err.println("EMCredentialStore: could not register " + MBEAN_NAME + ": " + e.getMessage());
    }
  }

  private EMCredentialStore()
  {
  }

  /** A password of the server's settings, which the settings hold as they are. */
  private static Password password(String text)
  {
    try
    {
      return new Password(text.toCharArray());
    }
    catch (PasswordException e)
    {
      throw new IllegalStateException(e.getMessage(), e);
    }
  }

  /**
   * @return the emkey in the server's settings; null when none is set
   */
  public static EMKeyInfo getEMKeyInfo()
  {
    return getEMKeyInfo(System.getProperties());
  }

  static EMKeyInfo getEMKeyInfo(Properties settings)
  {
    String key = settings.getProperty(PREFIX + EMKEY);
    return key == null ? null : new EMKeyInfo(password(key));
  }

  /**
   * @return the repository's user, password and database; null when no repository user is set
   * @throws PasswordException when the repository's password is refused
   */
  public static RepositoryCredInfo getRepositoryCredInfo() throws PasswordException
  {
    try
    {
      return getRepositoryCredInfo(System.getProperties());
    }
    catch (IllegalStateException e)
    {
      if (e.getCause() instanceof PasswordException)
        throw (PasswordException) e.getCause();
      throw e;
    }
  }

  /**
   * @return the repository's user, password and database in the given server settings; null when
   *         no repository user is set
   */
  static RepositoryCredInfo getRepositoryCredInfo(Properties settings)
  {
    String user = settings.getProperty(PREFIX + "emdRepUser");
    if (user == null)
    {
      return null;
    }
    String password = settings.getProperty(PREFIX + "emdRepPwd", "");
    String port = settings.getProperty(PREFIX + "emdRepPort");
    return new RepositoryCredInfo(settings.getProperty(PREFIX + "emdRepServer"),
                                  port == null ? -1 : Integer.parseInt(port),
                                  settings.getProperty(PREFIX + "emdRepSID"),
                                  settings.getProperty(PREFIX + "emdRepConnectDescriptor"),
                                  user, password(password));
  }
}
