/*
 * Stand-in for the application server's JNDI client, weblogic.jndi.WLInitialContextFactory: the
 * initial context of a WebLogic Server's naming service at the provider URL (t3://HOST:PORT). The
 * application server can't be had here, so no naming service answers: the context can't be made,
 * and the caller gets the naming exception that an unreachable server gives.
 */
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.ServiceUnavailableException;
import javax.naming.spi.InitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory
{
  public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException
  {
    Object url = environment == null ? null : environment.get(Context.PROVIDER_URL);
    throw new ServiceUnavailableException("No WebLogic Server naming service at " + url);
  }
}
