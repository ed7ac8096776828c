package oracle.sysman.eml.sec.credstore;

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
    String user = System.getProperty(PREFIX + "emdRepUser");
    if (user == null)
    {
      return null;
    }
    String password = System.getProperty(PREFIX + "emdRepPwd", "");
    String port = System.getProperty(PREFIX + "emdRepPort");
    return new RepositoryCredInfo(user, new Password(password.toCharArray()),
                                  System.getProperty(PREFIX + "emdRepConnectDescriptor"),
                                  System.getProperty(PREFIX + "emdRepServer"),
                                  port == null ? -1 : Integer.parseInt(port),
                                  System.getProperty(PREFIX + "emdRepSID"));
  }
}
