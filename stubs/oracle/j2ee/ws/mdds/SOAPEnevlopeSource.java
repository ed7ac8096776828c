// Stand-in for the application server's envelope source (oracle.j2ee.ws.mdds.SOAPEnevlopeSource):
// the SOAP message that ADTEnvelopeDeserializer reads.
package oracle.j2ee.ws.mdds;

import javax.xml.soap.SOAPMessage;

public class SOAPEnevlopeSource
{
  private final SOAPMessage message;

  public SOAPEnevlopeSource(SOAPMessage message)
  {
    this.message = message;
  }

  public SOAPMessage getMessage()
  {
    return message;
  }
}
