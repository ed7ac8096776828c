/*
 * Registers DynamicMBeans answering fixed values on a private MBean server and runs
 * CoherenceTargetDiscovery.discover against them. It checks the cluster, node and cache targets
 * that come back and their properties. Object names use the Coherence domain with type, nodeId,
 * service, name and tier keys. One test also captures what print writes to System.out. Another
 * checks that a cache with front and back tiers on one node is marked as near and lists that node
 * once, and a third checks that a server without the Cluster MBean yields no targets.
 */
package oracle.sysman.emas.coherence.discovery;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.testng.annotations.Test;

public class CoherenceTargetDiscoveryTest
{
  /** An MBean answering fixed attribute values, as a Coherence cluster member shows them. */
  private static class Bean implements DynamicMBean
  {
    /**
     * Attribute values by name, filled once in the constructor. Writes are ignored, so the map
     * never changes after construction.
     */
    private final Map<String, Object> m_attrs = new HashMap<String, Object>();

    /**
     * The arguments alternate name and value, so an odd count fails on pairs[i + 1]. With no
     * arguments the bean has no attributes, as with the cache beans.
     */
    Bean(Object... pairs)
    {
      for (int i = 0; i < pairs.length; i += 2)
        m_attrs.put((String)pairs[i], pairs[i + 1]);
    }

    public Object getAttribute(String name)
    {
      // A missing attribute reads as null rather than raising AttributeNotFoundException.
      return m_attrs.get(name);
    }

    public AttributeList getAttributes(String[] names)
    {
      AttributeList list = new AttributeList();
      // Names without a value are left out, so a caller can get fewer entries than it asked for.
      for (String name : names)
        if (m_attrs.containsKey(name))
          list.add(new Attribute(name, m_attrs.get(name)));
      return list;
    }

    public void setAttribute(Attribute attr)
    {
    }

    public AttributeList setAttributes(AttributeList attrs)
    {
      return attrs;
    }

    public Object invoke(String op, Object[] params, String[] sig)
    {
      return null;
    }

    public MBeanInfo getMBeanInfo()
    {
      return new MBeanInfo(Bean.class.getName(), "", null, null, null, null);
    }
  }

  /**
   * Keeps one target per type, the last one in list order. Each test expects at most one target of
   * each type it reads.
   */
  private static Map<String, TargetInstance> byType(List<TargetInstance> targets)
  {
    Map<String, TargetInstance> map = new HashMap<String, TargetInstance>();
    for (TargetInstance t : targets)
      map.put(t.getType(), t);
    return map;
  }

  @Test
  public void discoversClusterNodeAndCacheOfAStandaloneCluster() throws Exception
  {
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    // LocalMemberId "1" matches the nodeId key of the Node bean below, and the Members array is
    // empty.
    server.registerMBean(new Bean("ClusterName", "c1", "Version", "14.1 build 7",
                                  "LocalMemberId", "1", "Members", new String[0]),
                         new ObjectName("Coherence:type=Cluster"));
    server.registerMBean(new Bean("MemberName", "m1", "MachineName", "hostA",
                                  "Timestamp", "Mon Dec 14 13:00:00 UTC 2026",
                                  "ProcessName", "4242"),
                         new ObjectName("Coherence:type=Node,nodeId=1"));
    // The service on node 1 is storage enabled, which is expected to show up as the node's
    // isStorageEnabled property.
    server.registerMBean(new Bean("Type", "DistributedCache", "StorageEnabled", "true"),
                         new ObjectName("Coherence:type=Service,name=Dist,nodeId=1"));
    // Runtime bean of node 1, giving the JVM input arguments and class path.
    server.registerMBean(new Bean("InputArguments", new String[] { "-Xmx1g" },
                                  "ClassPath", "/opt/coherence/lib/coherence.jar"),
                         new ObjectName("Coherence:type=Platform,Domain=java.lang,subType=Runtime,nodeId=1"));
    // An empty bean is enough here, because the cache's service and name come from the object
    // name's keys.
    server.registerMBean(new Bean(),
                         new ObjectName("Coherence:type=Cache,service=Dist,name=orders,nodeId=1,tier=back"));

    // The cluster name c1 passed here matches the Cluster bean's ClusterName, and the target list
    // starts empty.
    CoherenceTargetDiscovery disco =
      new CoherenceTargetDiscovery(server, "c1", null, "StandaloneCoherence", "repo",
                                   new ArrayList<TargetInstance>(),
                                   new HashMap<String, String>(), false);
    List<TargetInstance> targets = disco.discover();
    Map<String, TargetInstance> byType = byType(targets);

    TargetInstance cluster = byType.get("oracle_coherence");
    assertNotNull(cluster, "targets: " + targets.size());
    assertEquals(cluster.getName(), "c1");
    // The version read as "14.1 build 7" is expected in five-part form.
    assertEquals(cluster.getProperty("version"), "14.1.0.0.0");
    TargetInstance node = byType.get("oracle_coherence_node");
    // Node names join cluster, member and machine with slashes, and cache names join cluster,
    // service and cache name.
    assertEquals(node.getName(), "c1/m1/hostA");
    assertEquals(node.getProperty("isStorageEnabled"), "true");
    assertEquals(byType.get("oracle_coherence_cache").getName(), "c1/Dist/orders");

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream old = System.out;
    // System.out is swapped to capture print's output and restored in finally, so a failing print
    // does not leave later code writing into the buffer.
    System.setOut(new PrintStream(out, true, "UTF-8"));
    try
    {
      disco.print(targets);
    }
    finally
    {
      System.setOut(old);
    }
    // Each printed target carries quoted TYPE and NAME attributes.
    assertTrue(out.toString("UTF-8").contains("TYPE=\"oracle_coherence_node\" NAME=\"c1/m1/hostA\""));
  }

  @Test
  public void nearCacheOnOneNodeListsTheNodeOnce() throws Exception
  {
    MBeanServer server = MBeanServerFactory.newMBeanServer();
    server.registerMBean(new Bean("ClusterName", "c1", "Version", "14.1 build 7",
                                  "LocalMemberId", "1", "Members", new String[0]),
                         new ObjectName("Coherence:type=Cluster"));
    server.registerMBean(new Bean("MemberName", "m1", "MachineName", "hostA"),
                         new ObjectName("Coherence:type=Node,nodeId=1"));
    server.registerMBean(new Bean("Type", "DistributedCache", "StorageEnabled", "true"),
                         new ObjectName("Coherence:type=Service,name=Dist,nodeId=1"));
    // Front and back tiers of the same cache on node 1 should give one near-cache target whose
    // node list holds 1 only once.
    server.registerMBean(new Bean(),
                         new ObjectName("Coherence:type=Cache,service=Dist,name=orders,nodeId=1,tier=front"));
    server.registerMBean(new Bean(),
                         new ObjectName("Coherence:type=Cache,service=Dist,name=orders,nodeId=1,tier=back"));

    List<TargetInstance> targets =
      new CoherenceTargetDiscovery(server, "c1", null, "StandaloneCoherence", "repo",
                                   new ArrayList<TargetInstance>(),
                                   new HashMap<String, String>(), false).discover();
    TargetInstance cache = byType(targets).get("oracle_coherence_cache");
    assertEquals(cache.getProperty("isNearCache"), "true");
    assertEquals(cache.getProperty("cacheNodeIds"), "1");
  }

  @Test
  public void noClusterMBeanGivesNoTargets() throws Exception
  {
    CoherenceTargetDiscovery disco =
      new CoherenceTargetDiscovery(MBeanServerFactory.newMBeanServer(), "c1", null,
                                   "StandaloneCoherence", "repo", new ArrayList<TargetInstance>(),
                                   new HashMap<String, String>(), false);
    // Without a Coherence:type=Cluster bean, discovery returns an empty list rather than failing.
    assertTrue(disco.discover().isEmpty());
  }
}
