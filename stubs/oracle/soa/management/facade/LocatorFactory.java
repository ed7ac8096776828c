/*
 * Stand-in for the SOA server's management facade oracle.soa.management.facade.LocatorFactory: the factory of the locator of a SOA server that the JNDI properties name. The SOA server can't be had
 * here. Written from the callers.
 */
package oracle.soa.management.facade;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.ServiceUnavailableException;

public final class LocatorFactory
{
  private LocatorFactory()
  {
  }

  /** No SOA server answers here: the locator at the properties' provider URL can't be had. */
  public static Locator createLocator(Hashtable jndiProps) throws Exception
  {
    throw new ServiceUnavailableException("No SOA server answers at " +
                                          jndiProps.get(Context.PROVIDER_URL));
  }
}
