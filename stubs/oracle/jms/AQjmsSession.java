/*
 * Stand-in for the database's AQ JMS provider (the maker's, not served by a registry): the session
 * of an AQ connection, which addresses queues and topics by owner schema and name. No connection of
 * the stand-in AQjmsFactory opens, so no session is ever made.
 */
package oracle.jms;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueSession;
import javax.jms.Topic;
import javax.jms.TopicSession;

public abstract class AQjmsSession implements QueueSession, TopicSession
{
  public abstract Queue getQueue(String owner, String name) throws JMSException;

  public abstract Topic getTopic(String owner, String name) throws JMSException;

  public abstract QueueBrowser createBrowser(Queue queue, String selector) throws JMSException;

  public abstract TopicBrowser createBrowser(Topic topic, String selector) throws JMSException;
}
