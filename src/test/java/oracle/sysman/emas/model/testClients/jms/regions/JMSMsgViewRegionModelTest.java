/*
 * Builds a WebLogic map message with one null entry and one set entry, and uses JMockit so the
 * view model needs no server: the MBean connection is null, and the util's getWLMessage returns
 * that message. initializeData then fills the view, which must report a Map request with both
 * entries, the null one shown as "null".
 */
package oracle.sysman.emas.model.testClients.jms.regions;

import javax.jms.MapMessage;
import javax.management.MBeanServerConnection;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emas.model.testClients.jms.JMSMapMessage;
import oracle.sysman.emas.model.testClients.jms.data.JMSDestinationInfo;
import oracle.sysman.emas.model.testClients.jms.data.JMSMessage;
import oracle.sysman.emas.model.testClients.jms.utils.JMSJMXMBeanUtil;

import org.testng.Assert;
import org.testng.annotations.Test;

import weblogic.jms.extensions.JMSMessageFactoryImpl;
import weblogic.jms.extensions.WLMessage;

/**
 * The JMS test client's message view shows the body of a message browsed on a server's queue.
 */
public class JMSMsgViewRegionModelTest
{
  @Test
  public void showsMapMessageWithANullEntry() throws Exception
  {
    // The message factory creates the message on its own, without a JMS connection.
    final MapMessage message = new JMSMessageFactoryImpl().createMapMessage();
    message.setString("note", null);
    message.setString("order", "42");
    new MockUp<EMASObject>()
    {
      @Mock
      MBeanServerConnection getMasConn()
      {
        return null;
      }
    };
    // The mocked lookup ignores the destination, the selector and the connection, and returns the
    // message built above.
    new MockUp<JMSJMXMBeanUtil>()
    {
      @Mock
      WLMessage getWLMessage(JMSDestinationInfo destInfo, String selector, MBeanServerConnection conn)
      {
        return (WLMessage) message;
      }
    };
    JMSDestinationInfo queue = new JMSDestinationInfo();
    queue.setDestSubType("NATIVE");
    JMSMessage browsed = new JMSMessage();
    browsed.setMsg(message);
    JMSMsgViewRegionModel view = new JMSMsgViewRegionModel();
    view.setSelDestInfo(queue);
    view.setSelJMSMsg(browsed);
    view.initializeData();

    Assert.assertEquals(view.getRequestType(), "Map");
    Assert.assertEquals(view.getSelJmsMapMessage().size(), 2);
    // The test expects the entries in the order they were set, so "note" comes first.
    JMSMapMessage note = view.getSelJmsMapMessage().get(0);
    Assert.assertEquals(note.getJmsPropKey() + "=" + note.getJmsPropVal(), "note=null");
  }
}
