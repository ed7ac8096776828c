/*
 * Checks that Trigger.create asks the policy MBean to create a trigger only for a value above
 * zero. A Policy standard MBean records each createTrigger call as name=value. A trigger with
 * value 0 and one with value 90 are created through a WLSMBeanWrapper on it, and only the second
 * may be recorded.
 */
package oracle.sysman.as.wlsc.model.env.cm;

import static org.testng.Assert.assertEquals;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;

import org.testng.annotations.Test;

public class TriggerTest
{
  public interface PolicyMBean
  {
    /**
     * The parameter types are part of the operation's JMX signature, so a call made with other
     * types would not match this operation.
     */
    ObjectName createTrigger(String name, Long value, String action);
  }

  public static class Policy implements PolicyMBean
  {
    /**
     * Calls in order, e.g. shutdownTrigger=90; the expected list shows the name reaching the MBean
     * with Trigger appended.
     */
    final List<String> created = new ArrayList<String>();

    public ObjectName createTrigger(String name, Long value, String action)
    {
      created.add(name + "=" + value);
      return null;
    }
  }

  /** A new policy gets a trigger only for a value that a later edit keeps, that is above zero. */
  @Test
  public void createSkipsZeroValue() throws Exception
  {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    ObjectName name = new ObjectName("com.bea:Type=CpuUtilizationPolicy,Name=triggerTestPolicy");
    Policy policy = new Policy();
    server.registerMBean(policy, name);
    try
    {
      WLSMBeanWrapper policyMBean = new WLSMBeanWrapper(server, name);
      Trigger zero = new Trigger("slow");
      zero.setValue(0L);
      zero.create(policyMBean);
      Trigger shutdown = new Trigger("shutdown");
      shutdown.setValue(90L);
      shutdown.create(policyMBean);
      assertEquals(policy.created.toString(), "[shutdownTrigger=90]");
    }
    finally
    {
      server.unregisterMBean(name);
    }
  }
}
