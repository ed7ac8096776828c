/*
 * Stand-in for the application server's JMS message extension (its library is not served by a
 * registry): makes messages of the server's JMS without a session, to be handed to its destination
 * MBeans.
 */
package weblogic.jms.extensions;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;

public interface WLMessageFactory
{
  Message createMessage() throws JMSException;

  TextMessage createTextMessage(String text) throws JMSException;

  MapMessage createMapMessage() throws JMSException;

  StreamMessage createStreamMessage() throws JMSException;

  BytesMessage createBytesMessage() throws JMSException;

  ObjectMessage createObjectMessage() throws JMSException;

  XMLMessage createXMLMessage() throws JMSException;
}
