/*
 * Stand-in for the database's AQ JMS provider (the maker's, not served by a registry): the
 * connection factories of the AQ queues and topics of the database that a data source reaches.
 * AQ is the database's own messaging, which is not here: the factories are made, and opening a
 * connection through them fails with a JMSException, as an AQ connection to an unreachable
 * database does.
 */
package oracle.jms;

import java.lang.reflect.Proxy;

import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnectionFactory;
import javax.sql.DataSource;

public class AQjmsFactory
{
  private static <T> T unreachable(Class<T> type, final DataSource dataSource)
  {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class)
      {
        return method.getName().equals("equals") ? proxy == args[0]
          : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "AQ connection factory of " + dataSource;
      }
      throw new JMSException("No AQ JMS provider: the database's queues cannot be reached through " + dataSource);
    }));
  }

  public static QueueConnectionFactory getQueueConnectionFactory(DataSource dataSource)
  {
    return unreachable(QueueConnectionFactory.class, dataSource);
  }

  public static TopicConnectionFactory getTopicConnectionFactory(DataSource dataSource)
  {
    return unreachable(TopicConnectionFactory.class, dataSource);
  }
}
