/*
 * Registers a Domain MBean in the domain runtime MBean server that LocalJmxServer holds, builds a
 * separate edit MBean server with two MBeans, and binds its connector under the edit JNDI name in
 * the RMI registry at the same port. The program then runs through ProgramRun with settings naming
 * that host, port and registry. Its output must show the runtime count before the edit count.
 */
package oracle.sysman.emas.model.postInstallConfig.core;

import static org.testng.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import oracle.sysman.emInternalSDK.as.fmw.discovery.discover.WeblogicTargetDiscoveryTest.AttributesMBean;
import oracle.sysman.emas.sdk.LocalJmxServer;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * The program as the README runs it, against the administration server's two MBean servers (domain
 * runtime and edit) served on this machine under their JNDI names in one naming service.
 */
public class ClusterAdvancedConfigModelTest
{
  @Test
  public void printsTheMBeanCountsOfTheDomainRuntimeAndEditServers() throws Exception
  {
    try (LocalJmxServer lServer = new LocalJmxServer("weblogic.management.mbeanservers.domainruntime"))
    {
      lServer.mbeans.registerMBean(new AttributesMBean("Name", "mydomain"), new ObjectName("com.bea:Name=mydomain,Type=Domain"));
      // A plain MBean server: the two MBeans below plus the MBeanServerDelegate it registers for
      // itself make the edit count of 3.
      MBeanServer lEdit = MBeanServerFactory.newMBeanServer();
      lEdit.registerMBean(new AttributesMBean(), new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean"));
      lEdit.registerMBean(new AttributesMBean(), new ObjectName("com.bea:Name=ConfigurationManager,Type=weblogic.management.mbeanservers.edit.ConfigurationManagerMBean"));
      JMXConnectorServer lEditConnector = JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL(
        "service:jmx:rmi:///jndi/rmi://localhost:" + lServer.port + "/weblogic.management.mbeanservers.edit"), null, lEdit);
      lEditConnector.start();
      try
      {
        Map<String, String> lSettings = new LinkedHashMap<String, String>();
        lSettings.put("masServerName", "localhost");
        lSettings.put("masPort", String.valueOf(lServer.port));
        lSettings.put("protocol", "rmi");
        lSettings.put("java.naming.factory.initial", "com.sun.jndi.rmi.registry.RegistryContextFactory");
        lSettings.put("java.naming.provider.url", "rmi://localhost:" + lServer.port);
        ProgramRun lRun = ProgramRun.run(ClusterAdvancedConfigModel.class, lSettings);
        int lRuntime = lRun.output.indexOf("MBeanCount is 2\n");
        // The newline keeps a count such as 20 from matching, and the indexOf comparison requires
        // the runtime line to come first.
        assertTrue(lRuntime >= 0 && lRun.output.indexOf("MBeanCount is 3\n") > lRuntime, lRun.output);
      }
      finally
      {
        // This finally runs before the try-with-resources closes lServer, so the edit connector
        // stops while its registry is still up.
        lEditConnector.stop();
      }
    }
  }
}
