/*
 * Stand-in for the application server's JMS message extension (its library is not served by a
 * registry): a JMS message of the server's own JMS, with its redelivery limit.
 */
package weblogic.jms.extensions;

import javax.jms.JMSException;
import javax.jms.Message;

public interface WLMessage extends Message
{
  /** The number of times the server tries to deliver the message again, -1 where unset. */
  int getJMSRedeliveryLimit() throws JMSException;
}
