/*
 * Stand-in for the application server's weblogic.jndi.Environment, a helper of the server. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written
 * from the callers.
 */
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class Environment
{
  private final Hashtable<String, Object> m_env = new Hashtable<String, Object>();

  /** A naming context of this JVM's JNDI provider, with the settings of this environment. */
  public Context getInitialContext() throws NamingException
  {
    return new InitialContext(m_env);
  }
}
