/*
 * Runs the JMS test client's send and browse paths against a fake queue runtime MBean, served by
 * LocalJmxServer and reached through a real JMX connector. Sending imports the message into the
 * MBean, which keeps it in a list. Browsing goes through the cursor operations, and every one of
 * them is answered from that same list. The test checks that the single message comes back with
 * its type, its delivery mode and its text.
 */
package oracle.sysman.emas.model.testClients.jms;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.jms.TextMessage;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import oracle.sysman.emas.model.testClients.jms.data.JMSDestinationInfo;
import oracle.sysman.emas.model.testClients.jms.data.JMSMessage;
import oracle.sysman.emas.model.testClients.jms.utils.JMSJMXMBeanUtil;
import oracle.sysman.emas.rsc.testClients.TestClientsMsg;
import oracle.sysman.emas.sdk.LocalJmxServer;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The JMS test client's job on a server's own (native) queue: a message is sent through the
 * queue's runtime MBean, and browsing the queue through the same MBean shows it with its headers.
 */
public class JMSMsgManagementModelTest
{
  /** The operations of a queue's runtime MBean that the test client calls. */
  public interface QueueRuntimeMBean
  {
    /**
     * replaceOnly is ignored, and every imported message is appended.
     */
    void importMessages(CompositeData[] messages, Boolean replaceOnly);

    String getMessages(String selector, Integer timeout, Integer state);

    Long getCursorStartPosition(String cursor);

    Long getCursorSize(String cursor);

    CompositeData[] getItems(String cursor, Long start, Integer count);
  }

  /** A queue that holds what is imported and hands it all back through one cursor. */
  public static class QueueRuntime implements QueueRuntimeMBean
  {
    /**
     * This list is the only state shared between a send and a later browse.
     */
    final List<CompositeData> messages = new ArrayList<CompositeData>();

    public void importMessages(CompositeData[] imported, Boolean replaceOnly)
    {
      for (CompositeData message : imported)
        messages.add(message);
    }

    /**
     * The selector, timeout and state are ignored, and every call gets the same cursor name.
     */
    public String getMessages(String selector, Integer timeout, Integer state)
    {
      return "cursor";
    }

    public Long getCursorStartPosition(String cursor)
    {
      return 0L;
    }

    /**
     * The size equals the number of messages imported, so a browse after one send sees exactly one
     * item.
     */
    public Long getCursorSize(String cursor)
    {
      return (long) messages.size();
    }

    public CompositeData[] getItems(String cursor, Long start, Integer count)
    {
      // Returns the items from start to start plus count. A count that runs past the list throws
      // IndexOutOfBoundsException; for example, start 0 with count 2 fails when only one message
      // is held.
      return messages.subList(start.intValue(), start.intValue() + count).toArray(new CompositeData[count]);
    }
  }

  @Test
  public void sentTextMessageIsBrowsedBackWithItsHeaders() throws Exception
  {
    // Try-with-resources closes the connector before the server.
    try (LocalJmxServer server = new LocalJmxServer())
    {
      String name = "com.bea:Name=JMSServer1!q1,Type=JMSDestinationRuntime";
      server.register(name, new QueueRuntime(), QueueRuntimeMBean.class);
      try (JMXConnector connector = JMXConnectorFactory.connect(new JMXServiceURL(server.serviceUrl())))
      {
        JMSDestinationInfo queue = new JMSDestinationInfo();
        queue.setDestType("QUEUE");
        queue.setDestSubType("NATIVE");
        queue.setDestName("q1");
        // The destination info carries this same ObjectName, so the model's calls reach the
        // QueueRuntime registered above.
        queue.setDestRunTimeMBean(new ObjectName(name));

        JMSMessageBean request = new JMSMessageBean();
        request.setRequestType("Text");
        request.setDeliveryMode("Persistent");
        request.setReqMessage("hello");
        new JMSMsgManagementModel().sendMessagesToQueue(connector.getMBeanServerConnection(), queue, request,
                                                        ResourceBundle.getBundle(TestClientsMsg.class.getName()));

        // A null selector asks for every message on the queue.
        List<JMSMessage> browsed = JMSJMXMBeanUtil.fetchMessages(queue, connector.getMBeanServerConnection(), null);
        Assert.assertEquals(browsed.size(), 1);
        JMSMessage message = browsed.get(0);
        Assert.assertEquals(message.getJmsType(), "Text");
        Assert.assertEquals(message.getJmsDeliveryMode(), "Persistent");
        Assert.assertEquals(((TextMessage) message.getMsg()).getText(), "hello");
      }
    }
  }
}
