package oracle.sysman.eml.sec.credstore;

import java.util.Properties;

import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.eml.sec.credstore.data.RepositoryCredInfo;

/**
 * The server's own credential store: holds how the server reaches its repository. The values come
 * from the server's settings, under the names the server's configuration gives them.
 */
public final class EMCredentialStore
{
  private static final String PREFIX = "oracle.sysman.eml.mntr.";

  private EMCredentialStore()
  {
  }

  /**
   * @return the repository's user, password and database; null when no repository user is set
   */
  public static RepositoryCredInfo getRepositoryCredInfo()
  {
    return getRepositoryCredInfo(System.getProperties());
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
    return new RepositoryCredInfo(user, new Password(password.toCharArray()),
                                  settings.getProperty(PREFIX + "emdRepConnectDescriptor"),
                                  settings.getProperty(PREFIX + "emdRepServer"),
                                  port == null ? -1 : Integer.parseInt(port),
                                  settings.getProperty(PREFIX + "emdRepSID"));
  }
}
