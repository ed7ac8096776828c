/*
 * Stand-in for the application server's SAAJ message factory (weblogic.xml.saaj.MessageFactoryImpl):
 * hands on to the SAAJ implementation on the class path (saaj-impl).
 */
package weblogic.xml.saaj;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

public class MessageFactoryImpl extends MessageFactory
{
  private final MessageFactory m_impl;

  public MessageFactoryImpl()
  {
    try
    {
      m_impl = MessageFactory.newInstance();
    }
    catch (SOAPException e)
    {
      throw new IllegalStateException(e);
    }
  }

  public SOAPMessage createMessage() throws SOAPException
  {
    return m_impl.createMessage();
  }

  public SOAPMessage createMessage(MimeHeaders headers, InputStream in)
    throws IOException, SOAPException
  {
    return m_impl.createMessage(headers, in);
  }
}
