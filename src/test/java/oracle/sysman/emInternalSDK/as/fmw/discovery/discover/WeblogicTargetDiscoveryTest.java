/*
 * Starts an in-process JMX server holding fixed-attribute MBeans shaped like a WebLogic domain.
 * The discovery obtained from DiscoveryUtil is pointed at its service URL, and the returned target
 * list is inspected. Each target is looked up by type and full name, and membership is checked by
 * matching name and type among a target's members. One server, started before the class and closed
 * after it, serves the first two tests. The multi-version test starts its own copy, so its extra
 * MBeans never reach them.
 */
package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.ObjectName;

import oracle.sysman.emSDK.emd.dtd.Member;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emas.sdk.LocalJmxServer;
import oracle.sysman.emas.sdk.discovery.common.discover.TargetDiscovery;
import oracle.sysman.emas.sdk.discovery.common.util.DiscoveryUtil;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The discovery of an application-server domain, made as DiscoveryUtil makes it, against an MBean
 * server on this machine that holds the few MBeans of a domain that the discovery reads: the
 * domain "mydomain" (12.1.3), its admin server, server "ms1" in cluster "cluster1", and the
 * application "benefits" deployed to the cluster.
 */
public class WeblogicTargetDiscoveryTest
{
  /**
   * Shared domain server for the first two tests; created in start and closed in stop.
   */
  private LocalJmxServer m_server;

  /** An MBean of fixed attributes; its operations answer nothing. */
  public static class AttributesMBean implements DynamicMBean
  {
    private final Map<String, Object> m_attrs = new HashMap<String, Object>();

    /**
     * Arguments alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException at
     * the last name; with no arguments the MBean has no attributes, as for the cluster.
     */
    public AttributesMBean(Object... pNamesAndValues)
    {
      for (int i = 0; i < pNamesAndValues.length; i += 2)
        m_attrs.put((String)pNamesAndValues[i], pNamesAndValues[i + 1]);
    }

    public Object getAttribute(String pName) throws AttributeNotFoundException
    {
      // A missing name throws the standard JMX exception instead of returning null.
      if (!m_attrs.containsKey(pName))
        throw new AttributeNotFoundException(pName);
      return m_attrs.get(pName);
    }

    public AttributeList getAttributes(String[] pNames)
    {
      AttributeList retu = new AttributeList();
      // Unknown names are left out silently, so the list may be shorter than the request.
      for (String lName : pNames)
        if (m_attrs.containsKey(lName))
          retu.add(new Attribute(lName, m_attrs.get(lName)));
      return retu;
    }

    /**
     * setAttributes changes nothing and returns its argument; invoke always answers null.
     */
    public void setAttribute(Attribute pAttr) { m_attrs.put(pAttr.getName(), pAttr.getValue()); }
    public AttributeList setAttributes(AttributeList pAttrs) { return pAttrs; }
    public Object invoke(String pOp, Object[] pParams, String[] pSignature) { return null; }
    public MBeanInfo getMBeanInfo()
    {
      // The info lists no attributes, operations or notifications; only the class name is given.
      return new MBeanInfo(getClass().getName(), null, null, null, null, null);
    }
  }

  /**
   * Starts the MBean server of the domain.
   */
  public static LocalJmxServer startDomain() throws Exception
  {
    // There are two Domain MBeans, one at domain level and one with Location=AdminServer, and both
    // carry the same version and root directory.
    LocalJmxServer lServer = new LocalJmxServer();
    register(lServer, "com.bea:Name=mydomain,Type=Domain",
             "ConfigurationVersion", "12.1.3.0.0", "RootDirectory", "/u01/domains/mydomain");
    register(lServer, "com.bea:Name=mydomain,Location=AdminServer,Type=Domain",
             "ConfigurationVersion", "12.1.3.0.0", "RootDirectory", "/u01/domains/mydomain");
    // ListenAddress has host/IP form; the repoless test expects a host target named by the part
    // before the slash, localhost.
    register(lServer, "com.bea:Name=AdminServer,Type=ServerRuntime",
             "AdminServer", Boolean.TRUE, "ListenAddress", "localhost/127.0.0.1", "ListenPort", 7001,
             "AdministrationURL", "t3://127.0.0.1:7001", "SSLListenPortEnabled", Boolean.FALSE,
             "OracleHome", "/u01/mw");
    register(lServer, "com.bea:Name=ms1,Type=ServerRuntime",
             "AdminServer", Boolean.FALSE, "ListenAddress", "localhost/127.0.0.1", "ListenPort", 7003,
             "AdministrationURL", "t3://127.0.0.1:7003", "OracleHome", "/u01/mw");
    register(lServer, "com.bea:Name=AdminServer,Type=Server", "ListenPort", 7001);
    // The Cluster reference is what ties ms1 to cluster1; the cluster's own MBean has no
    // attributes.
    register(lServer, "com.bea:Name=ms1,Type=Server", "ListenPort", 7003,
             "Cluster", new ObjectName("com.bea:Name=cluster1,Type=Cluster"));
    register(lServer, "com.bea:Name=cluster1,Type=Cluster");
    // The domain-level deployment targets the cluster, while the Location=ms1 copy has no Targets
    // attribute.
    register(lServer, "com.bea:Name=benefits,Location=mydomain,Type=AppDeployment",
             "ApplicationName", "benefits", "ModuleType", "war", "MultiVersionApp", Boolean.FALSE,
             "Targets", new ObjectName[] { new ObjectName("com.bea:Name=cluster1,Type=Cluster") });
    register(lServer, "com.bea:Name=benefits,Location=ms1,Type=AppDeployment",
             "ApplicationName", "benefits", "ModuleType", "war", "MultiVersionApp", Boolean.FALSE);
    register(lServer, "com.bea:Name=AppRuntimeStateRuntime,Type=AppRuntimeStateRuntime");
    return lServer;
  }

  private static void register(LocalJmxServer pServer, String pName, Object... pAttrs) throws Exception
  {
    // pServer.mbeans is the server's MBeanServer; registering an already used name fails, so a
    // test that needs extra MBeans starts a fresh domain.
    pServer.mbeans.registerMBean(new AttributesMBean(pAttrs), new ObjectName(pName));
  }

  @BeforeClass
  public void start() throws Exception
  {
    m_server = startDomain();
  }

  @AfterClass(alwaysRun = true)
  public void stop() throws Exception
  {
    m_server.close();
  }

  /**
   * Returns the first target with the given type and full name, or null, so tests can also assert
   * absence.
   */
  private static TargetInstance find(List<TargetInstance> pList, String pType, String pName)
  {
    for (TargetInstance lInst : pList)
      if (lInst.getType().equals(pType) && lInst.getName().equals(pName))
        return lInst;
    return null;
  }

  private static boolean hasMember(TargetInstance pInst, TargetInstance pMember)
  {
    // Members carry only a name and a type, so a match is decided by those two strings.
    for (Member lMem : pInst.getMembers())
      if (lMem.getName().equals(pMember.getName()) && lMem.getType().equals(pMember.getType()))
        return true;
    return false;
  }

  @Test
  public void discoversTheDomainsServersClusterAndApplications() throws Exception
  {
    // Each test passes a different port; the domain's serviceURL is expected to equal the local
    // server URL given last.
    TargetDiscovery lDisc = DiscoveryUtil.getWeblogicTargetDiscoveryInstance(
      "127.0.0.1", "17991", "weblogic", "welcome1", "t3", m_server.serviceUrl());
    assertTrue(!lDisc.isEmptyConnecton());
    List<TargetInstance> lTargets = lDisc.discover();

    String lRoot = "/Domain_mydomain/mydomain";
    TargetInstance lDomain = find(lTargets, "weblogic_domain", lRoot);
    assertNotNull(lDomain);
    assertEquals(lDomain.getProperty("DOMAIN_HOME"), "/u01/domains/mydomain");
    assertEquals(lDomain.getProperty("serviceURL"), m_server.serviceUrl());
    // a domain without JRF has no farm in repository mode
    assertNull(find(lTargets, "oracle_ias_farm", "Domain_mydomain"));

    TargetInstance lAdmin = find(lTargets, "weblogic_j2eeserver", lRoot + "/AdminServer");
    TargetInstance lMs1 = find(lTargets, "weblogic_j2eeserver", lRoot + "/ms1");
    TargetInstance lCluster = find(lTargets, "weblogic_cluster", lRoot + "/cluster1");
    assertEquals(lAdmin.getProperty("isAdminServer"), "YES");
    assertEquals(lMs1.getProperty("serviceURL"),
                 "service:jmx:t3://127.0.0.1:7003/jndi/weblogic.management.mbeanservers.runtime");
    // ServerNames lists the cluster's servers; only ms1 refers to cluster1.
    assertEquals(lCluster.getProperty("ServerNames"), "ms1");
    assertTrue(hasMember(lCluster, lMs1));
    assertTrue(hasMember(lDomain, lAdmin));

    // the application of the cluster: one target on ms1, not repeated for the domain's copy
    TargetInstance lApp = find(lTargets, "j2ee_application", lRoot + "/ms1/benefits");
    TargetInstance lDomainApp = find(lTargets, "j2ee_application_domain", lRoot + "/benefits");
    TargetInstance lClusterApp = find(lTargets, "j2ee_application_cluster", lRoot + "/cluster1/benefits");
    assertEquals(lApp.getProperty("AppType"), "war");
    assertTrue(hasMember(lMs1, lApp));
    assertTrue(hasMember(lDomainApp, lApp));
    assertTrue(hasMember(lClusterApp, lApp));
    // The count shows that the domain-level deployment MBean adds no second j2ee_application for
    // benefits.
    int lApps = 0;
    for (TargetInstance lInst : lTargets)
      if ("j2ee_application".equals(lInst.getType()))
        lApps++;
    assertEquals(lApps, 1);
  }

  @Test
  public void outsideRepositoryModeGivesTheFarmTheCredentialsAndTheHosts() throws Exception
  {
    WeblogicTargetDiscovery lDisc = (WeblogicTargetDiscovery)DiscoveryUtil.getWeblogicTargetDiscoveryInstance(
      "127.0.0.1", "17993", "weblogic", "welcome1", "t3", m_server.serviceUrl());
    // With repository mode off, the discovery is expected to add the farm, credentials on the
    // domain, and host targets.
    lDisc.setMonitoringMode("repoless");
    List<TargetInstance> lTargets = lDisc.discover();

    TargetInstance lFarm = find(lTargets, "oracle_ias_farm", "Domain_mydomain");
    TargetInstance lDomain = find(lTargets, "weblogic_domain", "/Domain_mydomain/mydomain");
    assertTrue(hasMember(lFarm, lDomain));
    assertEquals(lDomain.getProperty("password"), "welcome1");
    assertNotNull(find(lTargets, "host", "localhost"));
  }

  @Test
  public void skipsTheServerCopiesOfAMultiVersionAppWithoutItsIdentifier() throws Exception
  {
    // A private domain copy, closed by try-with-resources, so the added orders MBeans stay off the
    // shared server.
    try (LocalJmxServer lServer = startDomain())
    {
      // Both orders copies are named orders#v2 with version v2; the domain copy targets ms1
      // directly, not through the cluster.
      register(lServer, "com.bea:Name=orders#v2,Location=ms1,Type=AppDeployment",
               "ApplicationName", "orders", "VersionIdentifier", "v2", "MultiVersionApp", Boolean.TRUE);
      register(lServer, "com.bea:Name=orders#v2,Location=mydomain,Type=AppDeployment",
               "ApplicationName", "orders", "VersionIdentifier", "v2", "MultiVersionApp", Boolean.TRUE,
               "Targets", new ObjectName[] { new ObjectName("com.bea:Name=ms1,Type=Server") });
      List<TargetInstance> lTargets = DiscoveryUtil.getWeblogicTargetDiscoveryInstance(
        "127.0.0.1", "17994", "weblogic", "welcome1", "t3", lServer.serviceUrl()).discover();

      assertNotNull(find(lTargets, "j2ee_application_domain", "/Domain_mydomain/mydomain/orders#v2"));
      // No per-server target is expected for orders#v2, while benefits on ms1 is still found.
      assertNull(find(lTargets, "j2ee_application", "/Domain_mydomain/mydomain/ms1/orders#v2"));
      assertNotNull(find(lTargets, "j2ee_application", "/Domain_mydomain/mydomain/ms1/benefits"));
    }
  }
}
