// Stand-in for the application server's WADL support factory
// (oracle.webservices.mdds.jaxrs.jersey.MddsJerseyFactory).
package oracle.webservices.mdds.jaxrs.jersey;

import oracle.webservices.ConnectionConfig;
import oracle.webservices.mdds.MddsException;

public class MddsJerseyFactory
{
  public static MddsJerseyFactory newInstance()
  {
    return new MddsJerseyFactory();
  }

  public MddsWadlParser newWadlParser(String wadlUri) throws MddsException
  {
    return new MddsWadlParser(wadlUri, null);
  }

  public MddsWadlParser newWadlParser(String wadlUri, ConnectionConfig config) throws MddsException
  {
    return new MddsWadlParser(wadlUri, config);
  }
}
