/*
 * Registers topology nodes in a local JMX server bound under a JNDI name, runs MasUtils as a
 * program against it, and reads the walk from the program's output. Every node is a TopologyNode
 * whose operations return fixed answers, so the walk sees only the tree that the test builds.
 */
package oracle.sysman.emas.sdk.model.mas;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.DynamicMBean;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.ObjectName;

import oracle.sysman.emas.sdk.LocalJmxServer;
import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

public class MasUtilsTest
{
  /** A node of the topology: each operation answers its fixed value. */
  public static class TopologyNode implements DynamicMBean
  {
    /**
     * Operation name to its fixed result; an operation never set answers null.
     */
    private final Map<String, Object> answers = new HashMap<String, Object>();

    TopologyNode answer(String operation, Object value)
    {
      answers.put(operation, value);
      return this;
    }

    public Object invoke(String actionName, Object[] params, String[] signature)
    {
      // Arguments and signature are ignored, so each call of a name gets the same answer.
      return answers.get(actionName);
    }

    public MBeanInfo getMBeanInfo()
    {
      // Lists no operations; a dynamic MBean's invoke is called by the server without a check
      // against this metadata.
      return new MBeanInfo(getClass().getName(), "topology node", null, null, new MBeanOperationInfo[0], null);
    }

    public Object getAttribute(String attribute)
    {
      // No attributes are used; reads give null and writes are dropped.
      return null;
    }

    public void setAttribute(Attribute attribute)
    {
    }

    public AttributeList getAttributes(String[] attributes)
    {
      return new AttributeList();
    }

    public AttributeList setAttributes(AttributeList attributes)
    {
      return new AttributeList();
    }
  }

  /**
   * The topology walk of the program: each install with the instances of its Oracle home (not
   * those of another home), then the farm's groups.
   */
  @Test
  public void listsTheTopologyOfTheFarm() throws Exception
  {
    try (LocalJmxServer server = new LocalJmxServer("casserver"))
    {
      // The farm answers groups with an empty array.
      server.mbeans.registerMBean(new TopologyNode().answer("groups", new ObjectName[0]),
                                  new ObjectName("OracleAS_Topology_Nodes:type=FarmRoot.Farm,name=farm"));
      // An install whose directory is /u01/oh, the home that the first instance also names.
      server.mbeans.registerMBean(new TopologyNode().answer("getUserVisibleName", "install1")
                                    .answer("getDirectory", "/u01/oh"),
                                  new ObjectName("OracleAS_Topology_Nodes:type=FarmRoot.Farm.ASInstall,name=i1"));
      // Same home as install1, no children.
      server.mbeans.registerMBean(new TopologyNode().answer("getUserVisibleName", "instance1")
                                    .answer("getOracleHome", "/u01/oh").answer("children", new ObjectName[0]),
                                  new ObjectName("OracleAS_Topology_Nodes:type=FarmRoot.Farm.ASInstance,name=a1"));
      // A different home, so it must not appear under install1 nor anywhere in the output.
      server.mbeans.registerMBean(new TopologyNode().answer("getUserVisibleName", "elsewhere")
                                    .answer("getOracleHome", "/u02/oh").answer("children", new ObjectName[0]),
                                  new ObjectName("OracleAS_Topology_Nodes:type=FarmRoot.Farm.ASInstance,name=a2"));
      ProgramRun run = ProgramRun.run(MasUtils.class, Collections.singletonMap(
        "MBSURL", "/jndi/rmi://localhost:" + server.port + "/casserver"));
      assertEquals(run.exitCode, 0, run.output);
      // The install on its own line, its instance right after with a two-dash prefix, then a line
      // len is 0.
      assertTrue(run.output.contains("\ninstall1\n--instance1\nlen is 0"), run.output);
      assertTrue(!run.output.contains("elsewhere"), run.output);
    }
  }
}
