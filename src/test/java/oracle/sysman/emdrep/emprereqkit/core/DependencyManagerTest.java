/*
 * Checks that getOrderedComponents returns the components with each one after those named in its
 * comma-separated dependsOn. It refuses an empty list and any cycle, and the tests recognise each
 * refusal by its EMPKException id.
 */
package oracle.sysman.emdrep.emprereqkit.core;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.emdrep.emprereqkit.EMPKException;
import oracle.sysman.emSDK.emdrep.emprereqkit.EMPrereqKitLogger;
import oracle.sysman.emdrep.emprereqkit.xsd.ComponentType;

import org.testng.annotations.Test;

/**
 * The order in which the prerequisite kit runs its components: each after those it depends on.
 */
public class DependencyManagerTest
{
  private static final EMPrereqKitLogger LOGGER = new EMPrereqKitLogger().getEMPrereqKitLogger("test.dependencies");

  private static ComponentType comp(String id, String dependsOn)
  {
    ComponentType c = new ComponentType();
    c.setId(id);
    c.setDependsOn(dependsOn);
    return c;
  }

  private static List<String> ids(List comps)
  {
    List<String> ids = new ArrayList<String>();
    for (Object c : comps)
      ids.add(((ComponentType)c).getId());
    return ids;
  }

  /**
   * Returns the refusal id; if ordering succeeds, fail throws, so the return null is never
   * reached.
   */
  private static String failureId(List comps)
  {
    try
    {
      DependencyManager.getOrderedComponents(comps, LOGGER);
    }
    catch (EMPKException e)
    {
      return e.getId();
    }
    fail("no failure");
    return null;
  }

  @Test
  public void ordersEachComponentAfterItsDependencies() throws Exception
  {
    // mds also depends on "unknown", which names no listed component, yet ordering still succeeds
    // with all four components.
    List comps = Arrays.asList(comp("upgrade", "repository,mds"), comp("repository", "database"),
                               comp("mds", "database,unknown"), comp("database", ""));
    List<String> order = ids(DependencyManager.getOrderedComponents(comps, LOGGER));
    // Only the first and last places are fixed; repository and mds may come in either order
    // between them.
    assertEquals(order.size(), 4);
    assertEquals(order.get(0), "database");
    assertEquals(order.get(3), "upgrade");
  }

  @Test
  public void refusesNoComponentsAndCycles()
  {
    assertEquals(failureId(new ArrayList()), "LIST_COMPS_NULL");
    assertEquals(failureId(Arrays.asList(comp("a", "b"), comp("b", "c"), comp("c", "a"))), "COMPS_DEPENDENCY_CYCLIC");
    // A component that depends on itself counts as a cycle, just as a three-component loop does.
    assertEquals(failureId(Arrays.asList(comp("a", "a"))), "COMPS_DEPENDENCY_CYCLIC");
  }
}
