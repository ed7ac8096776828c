// Stand-in for the application server's SOAP message factory (oracle.j2ee.ws.saaj.soap.MessageFactoryImpl):
// makes SOAP 1.1 messages, or those of the version asked for ("soap1.2"), through the served
// SAAJ implementation.
package oracle.j2ee.ws.saaj.soap;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

public class MessageFactoryImpl extends MessageFactory
{
  public SOAPMessage createMessage() throws SOAPException
  {
    return MessageFactory.newInstance(SOAPConstants.SOAP_1_1_PROTOCOL).createMessage();
  }

  public SOAPMessage createMessage(MimeHeaders headers, InputStream in) throws IOException, SOAPException
  {
    return MessageFactory.newInstance(SOAPConstants.SOAP_1_1_PROTOCOL).createMessage(headers, in);
  }

  /** A message of the given version: "soap1.2" for SOAP 1.2, else SOAP 1.1. */
  public SOAPMessage createVersionedMessage(MimeHeaders headers, InputStream in, String version)
    throws IOException, SOAPException
  {
    String protocol = "soap1.2".equalsIgnoreCase(version) ? SOAPConstants.SOAP_1_2_PROTOCOL
                      : SOAPConstants.SOAP_1_1_PROTOCOL;
    return MessageFactory.newInstance(protocol).createMessage(headers, in);
  }
}
