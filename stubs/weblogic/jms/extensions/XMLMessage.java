/*
 * Stand-in for the application server's JMS message extension (its library is not served by a
 * registry): a text message whose text is an XML document.
 */
package weblogic.jms.extensions;

import javax.jms.JMSException;
import javax.jms.TextMessage;

import org.w3c.dom.Document;

public interface XMLMessage extends WLMessage, TextMessage
{
  /** The message's text parsed as an XML document, null for no text. */
  Document getDocument() throws JMSException;
}
