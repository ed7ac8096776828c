package oracle.sysman.as.wlsc.model.env.server.config;

import static org.testng.Assert.assertTrue;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.testng.annotations.Test;

public class ServerConfigHealthmonitoringModelBeanTest
{
  public interface ServerRefMBean
  {
    ObjectName getMachine();
  }

  public static class ServerRef implements ServerRefMBean
  {
    public ObjectName getMachine()
    {
      try
      {
        // Names the machine that the test registers only after the model has loaded.
        return new ObjectName("com.bea:Name=hm-m1,Type=Machine");
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    }
  }

  public interface MachineRefMBean
  {
    ObjectName getNodeManager();
  }

  public static class MachineRef implements MachineRefMBean
  {
    public ObjectName getNodeManager()
    {
      try
      {
        return new ObjectName("com.bea:Name=hm-m1,Type=NodeManager");
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
    }
  }

  public interface NodeManagerRefMBean
  {
    int getListenPort();
  }

  public static class NodeManagerRef implements NodeManagerRefMBean
  {
    public int getListenPort()
    {
      // Any fixed port; the test only checks that a node manager is found.
      return 5556;
    }
  }

  /** The server's machine cannot be read while the page opens; once it can, the page reads it again. */
  @Test
  public void failedFetchIsNotKeptAndIsRetried() throws Exception
  {
    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    ObjectName serverName = new ObjectName("com.bea:Name=hm-ms1,Type=Server");
    ObjectName machineName = new ObjectName("com.bea:Name=hm-m1,Type=Machine");
    ObjectName nodeManagerName = new ObjectName("com.bea:Name=hm-m1,Type=NodeManager");
    server.registerMBean(new ServerRef(), serverName);
    try
    {
      ServerConfigHealthmonitoringModelBean model = new ServerConfigHealthmonitoringModelBean();
      model.setEditMBeanConnection(server);
      model.setMasConn(server);
      // The model takes the server it loads from this handle string.
      model.setHandle(serverName.toString());
      model.initializeData();

      // Registered after initializeData so that the first lookup of the machine fails.
      server.registerMBean(new MachineRef(), machineName);
      server.registerMBean(new NodeManagerRef(), nodeManagerName);

      assertTrue(model.getServerConfigHealthmonitoringBean().isNodeManagerConfigured());
    }
    finally
    {
      // Unregisters only what is present, since the machine and node manager are missing if the
      // test failed before registering them.
      for (ObjectName name : new ObjectName[] { serverName, machineName, nodeManagerName })
        if (server.isRegistered(name))
          server.unregisterMBean(name);
    }
  }
}
