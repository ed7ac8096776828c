/*
 * Carries, unchanged once built, the connection values that EMCredentialStore reads from the
 * server's settings and that JMXCredentialStoreUtil writes back. The reader builds one only when a
 * repository user is set, and the writer skips any field that is null.
 */
package oracle.sysman.eml.sec.credstore.data;

import oracle.sysman.emctl.util.passwd.Password;

/**
 * How the server reaches its repository: the user and password, and the database's connect
 * descriptor, host, port and SID.
 */
public class RepositoryCredInfo
{
  private final String m_reposUser;
  private final Password m_reposPwd;
  private final String m_reposConnDesc;
  private final String m_reposHost;
  /**
   * -1 when no port is set; a negative port is never written back.
   */
  private final int m_reposPort;
  private final String m_reposSID;

  public RepositoryCredInfo(String reposHost, int reposPort, String reposSID, String reposConnDesc,
                            String reposUser, Password reposPwd)
  {
    m_reposUser = reposUser;
    m_reposPwd = reposPwd;
    m_reposConnDesc = reposConnDesc;
    m_reposHost = reposHost;
    m_reposPort = reposPort;
    m_reposSID = reposSID;
  }

  public String getReposUser() { return m_reposUser; }

  public Password getReposPwd() { return m_reposPwd; }

  public String getReposConnDesc() { return m_reposConnDesc; }

  public String getReposHost() { return m_reposHost; }

  public int getReposPort() { return m_reposPort; }

  public String getReposSID() { return m_reposSID; }
}
