/*
 * Checks that saving a server's overload page with the server failure trigger turned off removes
 * that server's trigger. Standard MBeans for the server, its overload protection and the trigger
 * are registered on the platform MBean server. The object names their getters return link them
 * together. The model finds the server from the handle string given to setHandle, loads, has the
 * flag cleared and saves. Afterwards the overload MBean's trigger reference must be null, which
 * only its destroy operation makes it.
 */
package oracle.sysman.as.wlsc.model.env.server.config;

import static org.testng.Assert.assertNull;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.testng.annotations.Test;

public class ServerConfigOverloadModelBeanTest
{
  public interface ServerRefMBean
  {
    ObjectName getOverloadProtection();
  }

  public static class ServerRef implements ServerRefMBean
  {
    public ObjectName getOverloadProtection()
    {
      try
      {
        // Must equal the overloadName the test registers, or the model cannot reach the overload
        // protection.
        return new ObjectName("com.bea:Name=ol-ms1,Type=OverloadProtection");
      }
      catch (Exception e)
      {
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
     * Holds the trigger's name until destroyServerFailureTrigger clears it.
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

  /**
   * The getter and setter pairs make the trigger's settings read-write attributes, so the model
   * can both load and write them.
   */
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
     * Values the model loads as the trigger's settings: 600 and 2.
     */
    int time = 600, count = 2;

    public int getMaxStuckThreadTime() { return time; }

    public void setMaxStuckThreadTime(int time) { this.time = time; }

    public int getStuckThreadCount() { return count; }

    public void setStuckThreadCount(int count) { this.count = count; }
  }

  /** The user turns the server failure trigger off and saves: the server's trigger is removed. */
  @Test
  public void disablingTheTriggerRemovesIt() throws Exception
  {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    ObjectName serverName = new ObjectName("com.bea:Name=ol-ms1,Type=Server");
    ObjectName overloadName = new ObjectName("com.bea:Name=ol-ms1,Type=OverloadProtection");
    ObjectName triggerName = new ObjectName("com.bea:Name=ol-ms1,Type=ServerFailureTrigger");
    OverloadRef overload = new OverloadRef();
    overload.trigger = triggerName;
    // registerMBean throws if a name is already taken on the shared platform server, so the
    // finally block below must remove all three.
    server.registerMBean(new ServerRef(), serverName);
    server.registerMBean(overload, overloadName);
    server.registerMBean(new TriggerRef(), triggerName);
    try
    {
      ServerConfigOverloadModelBean model = new ServerConfigOverloadModelBean();
      model.setEditMBeanConnection(server);
      model.setMasConn(server);
      model.setHandle(serverName.toString());
      model.initializeData();
      model.getServerConfigOverloadBean().setServerFailureTriggerEnabled(false);

      model.update(null);

      assertNull(overload.trigger);
    }
    finally
    {
      // isRegistered guards names whose registration failed, which unregisterMBean would reject.
      for (ObjectName name : new ObjectName[] { serverName, overloadName, triggerName })
        if (server.isRegistered(name))
          server.unregisterMBean(name);
    }
  }
}
