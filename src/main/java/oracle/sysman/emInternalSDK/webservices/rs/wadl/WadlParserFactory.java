/*
 * Creates WADL parsers for a document URI, either without credentials or with a username and
 * password for basic authentication; each call returns a new WadlParserImpl and passes on the URI
 * and URL errors its constructor throws.
 */
package oracle.sysman.emInternalSDK.webservices.rs.wadl;

import java.net.MalformedURLException;
import java.net.URISyntaxException;

import oracle.sysman.emInternalSDK.webservices.rs.api.wadl.WadlParser;

public class WadlParserFactory
{

  public static WadlParser newInstance(String wadlURI) throws URISyntaxException, MalformedURLException
  {
    return new WadlParserImpl(wadlURI);
  }

  public static WadlParser newInstance(String wadlURI, String username, String password) throws URISyntaxException, MalformedURLException
  {
    return new WadlParserImpl(wadlURI, username, password);
  }

}
