/*
 * Checks that a JMS bridge destination offered by getExistingDestinations can be found again by
 * its option value through getDestinationBeanByName. A Domain standard MBean lists one JMS bridge
 * destination, d1, and no other bridge destinations. JMXMBeanUtils.getDomainMBean is mocked to
 * wrap it, so the model reads no real domain. The single option must be labelled d1, and its value
 * must lead back to d1's object name.
 */
package oracle.sysman.as.wlsc.model.jms.bridge;

import static org.testng.Assert.assertEquals;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;

import org.testng.annotations.Test;

public class MessagingBridgeGeneralRegionModelBeanTest
{
  public interface DomainMBean
  {
    ObjectName[] getJMSBridgeDestinations();

    ObjectName[] getBridgeDestinations();
  }

  public static class Domain implements DomainMBean
  {
    private final ObjectName[] jmsBridgeDestinations;

    /**
     * Varargs, so a test can pass any number of destination names; the array is returned as given.
     */
    public Domain(ObjectName... jmsBridgeDestinations)
    {
      this.jmsBridgeDestinations = jmsBridgeDestinations;
    }

    public ObjectName[] getJMSBridgeDestinations()
    {
      return jmsBridgeDestinations;
    }

    public ObjectName[] getBridgeDestinations()
    {
      // Empty, so the only option has to come from the JMS list.
      return new ObjectName[0];
    }
  }

  /** A destination chosen from the list is found again by its value when the bridge is saved. */
  @Test
  public void testChosenDestinationIsFoundOnSave() throws Exception
  {
    final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    final ObjectName domain = new ObjectName("com.bea:Name=bridgeDomain,Type=Domain");
    ObjectName d1 = new ObjectName("com.bea:Type=JMSBridgeDestination,Name=d1");
    server.registerMBean(new Domain(d1), domain);
    try
    {
      new MockUp<JMXMBeanUtils>()
      {
        @Mock
        WLSMBeanWrapper getDomainMBean(WLSModelContext modelContext)
        {
          return new WLSMBeanWrapper(server, domain);
        }
      };
      MessagingBridgeGeneralRegionModelBean model = new MessagingBridgeGeneralRegionModelBean();
      WLSModelContext context = new WLSModelContext(model);

      // Copied into an ArrayList so the options can be read by index whatever collection type the
      // model returns.
      List<?> options = new ArrayList<Object>(model.getExistingDestinations(context, true));
      LabelValueBean choice = (LabelValueBean) options.get(0);

      assertEquals(options.size(), 1);
      assertEquals(choice.getLabel(), "d1");
      // Only the destination's object name is compared; the test registers no MBean under d1.
      assertEquals(model.getDestinationBeanByName(context, choice.getValue()).getObjectName(), d1);
    }
    finally
    {
      server.unregisterMBean(domain);
    }
  }
}
