package oracle.sysman.emas.model.jdbc;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

import org.testng.annotations.Test;

/**
 * The targets that a data source may be deployed to, as the data source pages list them: the
 * domain's clusters, then the servers outside any cluster, read through the bulk operations MBean.
 */
public class TargetUtilsTest
{
  private final MBeanServer server = MBeanServerFactory.newMBeanServer();

  @Test
  public void listsTheServersOfADomainWithoutDynamicClusters() throws Exception
  {
    // The target type labels come from the repository, which runs elsewhere.
    new MockUp<TargetMetricUtil>()
    {
      @Mock
      public String getLocalizedTargetTypeLabel(String targetType)
      {
        return targetType;
      }
    };
    server.registerMBean(new BulkOperations(), new ObjectName("oracle.as.util:type=BulkOperations"));
    ObjectName managed = register("com.bea:Type=Server,Name=ms1");
    register("com.bea:Type=Server,Name=AdminServer");
    assertEquals(targets(), "[AdminServer, ms1]");

    register("com.bea:Type=Cluster,Name=c1", "Servers", new ObjectName[] { managed });
    assertEquals(targets(), "[AdminServer, c1]");
  }

  private String targets()
  {
    List<String> names = new ArrayList<String>();
    for (AbstractTreeNode node : TargetUtils.findDeploymentTarget(null, server, server))
      names.add(node.getText());
    return names.toString();
  }

  private ObjectName register(String name, Object... attributes) throws Exception
  {
    ObjectName oName = new ObjectName(name);
    server.registerMBean(new DSInfoTest.Attributes(attributes), oName);
    return oName;
  }

  /** The bulk operations MBean: the named attributes of each matching MBean, or null when none matches. */
  private class BulkOperations extends DSInfoTest.Attributes
  {
    public Object invoke(String action, Object[] params, String[] signature)
    {
      ObjectName[] patterns =
        params[0] instanceof ObjectName[] ? (ObjectName[]) params[0] : new ObjectName[] { (ObjectName) params[0] };
      List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
      try
      {
        for (ObjectName pattern : patterns)
          for (ObjectName name : server.queryNames(pattern, null))
          {
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("Result:ObjectName", name);
            result.put("Result:ReturnValue", server.getAttributes(name, (String[]) params[1]));
            results.add(result);
          }
      }
      catch (Exception e)
      {
        throw new IllegalStateException(e);
      }
      return results.isEmpty() ? null : results.toArray(new Map[0]);
    }
  }
}
