// Stand-in for the web services stack's factory of factories (the maker's, not served): hands out
// the SOAP message factory and the web service client factory of javax.xml.soap and javax.xml.ws.
package oracle.webservices;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPException;

public class WsMetaFactory
{
  private WsMetaFactory()
  {
  }

  public static WsMetaFactory newInstance(ImplType type)
  {
    return new WsMetaFactory();
  }

  /**
   * The message factory of the SOAP version, "SOAP 1.1 Protocol" or "SOAP 1.2 Protocol".
   */
  public MessageFactory createMessageFactory(String protocol) throws SOAPException
  {
    return MessageFactory.newInstance(protocol);
  }

  /** The message factory of the default SOAP version, 1.1. */
  public MessageFactory createMessageFactory() throws SOAPException
  {
    return MessageFactory.newInstance();
  }

  public ClientFactory createClientFactory()
  {
    return new ClientFactory();
  }
}
