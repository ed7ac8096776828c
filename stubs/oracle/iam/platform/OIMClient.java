/*
 * Stand-in for the identity management server's client library (oracle.iam.platform.OIMClient).
 * That server, which provisions users on other systems, is not rebuilt: a login looks the server
 * up through the JNDI settings it is given and always fails, with the lookup's failure as its
 * cause, and no service is handed out without a session.
 */
package oracle.iam.platform;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.security.auth.login.LoginException;

public class OIMClient
{
  private final Hashtable<String, Object> m_env;

  public OIMClient(Hashtable<String, Object> env)
  {
    m_env = env;
  }

  public void login(String user, char[] password) throws LoginException
  {
    LoginException failure = new LoginException("Cannot log in as " + user + " at "
                                                + m_env.get("java.naming.provider.url"));
    try
    {
      new InitialContext(m_env).close();
      failure.initCause(new ServiceUnavailableException("the identity server's login is not served here"));
    }
    catch (NamingException e)
    {
      failure.initCause(e);
    }
    throw failure;
  }

  public <T> T getService(Class<T> serviceClass)
  {
    throw new IllegalStateException("No session with the identity server for " + serviceClass.getName());
  }
}
