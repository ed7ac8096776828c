/*
 * Stand-in for the database's AQ JMS provider (the maker's, not served by a registry): a browser of
 * the messages of an AQ topic for one subscriber, without consuming them.
 */
package oracle.jms;

import java.util.Enumeration;

import javax.jms.JMSException;

public interface TopicBrowser
{
  Enumeration getEnumeration() throws JMSException;

  void close() throws JMSException;
}
