/*
 * Checks that saving the cluster overload page with the server failure trigger turned off removes
 * the cluster's trigger. Three standard MBeans stand in for the cluster, its overload protection
 * and the trigger. The object names their getters return link them together, and all three are
 * registered on the JVM's platform MBean server. The model finds the cluster through an overridden
 * target handle, loads its data, has the flag cleared and is saved with update. The test then
 * checks that the overload MBean's trigger reference is null, which only its destroy operation
 * makes it.
 */
package oracle.sysman.as.wlsc.model.env.cluster.config;

import static org.testng.Assert.assertNull;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;

import org.testng.annotations.Test;

public class ClusterConfigOverloadModelBeanTest
{
  public interface ClusterRefMBean
  {
    ObjectName getOverloadProtection();
  }

  public static class ClusterRef implements ClusterRefMBean
  {
    public ObjectName getOverloadProtection()
    {
      try
      {
        // Points at the overload protection MBean the test registers, so the model can walk from
        // the cluster to it.
        return new ObjectName("com.bea:Name=ol-c1,Type=OverloadProtection");
      }
      catch (Exception e)
      {
        // ObjectName's constructor throws a checked exception, which a getter exposed as an
        // attribute cannot declare, so it is wrapped here.
        throw new IllegalStateException(e);
      }
    }
  }

  public interface OverloadRefMBean
  {
    ObjectName getServerFailureTrigger();

    void destroyServerFailureTrigger();
  }

  public static class OverloadRef implements OverloadRefMBean
  {
    /**
     * Set by the test to the trigger's name; null afterwards means the trigger was destroyed.
     */
    ObjectName trigger;

    public ObjectName getServerFailureTrigger()
    {
      return trigger;
    }

    public void destroyServerFailureTrigger()
    {
      trigger = null;
    }
  }

  public interface TriggerRefMBean
  {
    int getMaxStuckThreadTime();

    void setMaxStuckThreadTime(int time);

    int getStuckThreadCount();

    void setStuckThreadCount(int count);
  }

  public static class TriggerRef implements TriggerRefMBean
  {
    /**
     * Starting values the model reads as the trigger's current settings: 600 and 2.
     */
    int time = 600, count = 2;

    public int getMaxStuckThreadTime() { return time; }

    public void setMaxStuckThreadTime(int time) { this.time = time; }

    public int getStuckThreadCount() { return count; }

    public void setStuckThreadCount(int count) { this.count = count; }
  }

  /** The user turns the cluster's server failure trigger off and saves: the trigger is removed. */
  @Test
  public void disablingTheTriggerRemovesIt() throws Exception
  {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    final ObjectName clusterName = new ObjectName("com.bea:Name=ol-c1,Type=Cluster");
    ObjectName overloadName = new ObjectName("com.bea:Name=ol-c1,Type=OverloadProtection");
    ObjectName triggerName = new ObjectName("com.bea:Name=ol-c1,Type=ServerFailureTrigger");
    OverloadRef overload = new OverloadRef();
    overload.trigger = triggerName;
    server.registerMBean(new ClusterRef(), clusterName);
    server.registerMBean(overload, overloadName);
    server.registerMBean(new TriggerRef(), triggerName);
    try
    {
      // Overriding getJMXHandleFromTarget hands the model the cluster's handle without a page
      // target; clusterName is final so the anonymous class can use it.
      ClusterConfigOverloadModelBean model = new ClusterConfigOverloadModelBean()
      {
        @Override
        public Handle getJMXHandleFromTarget()
        {
          return new JMXHandle(clusterName);
        }
      };
      model.setEditMBeanConnection(server);
      model.setMasConn(server);
      model.initializeData();
      model.getClusterConfigOverloadBean().setServerFailureTriggerEnabled(false);

      model.update(null);

      assertNull(overload.trigger);
    }
    finally
    {
      // Unregisters even on failure, because registerMBean throws for a name already taken on the
      // shared platform server; isRegistered skips names whose registration never happened, which
      // unregisterMBean would reject.
      for (ObjectName name : new ObjectName[] { clusterName, overloadName, triggerName })
        if (server.isRegistered(name))
          server.unregisterMBean(name);
    }
  }
}
