/*
 * Builds a small discovered target list, runs FMWBIDiscoveryIntegration.updateTargets over it
 * through an FMWDiscTargetsModifier, and checks the memberships left on each target. The list
 * holds a farm, a BI instance, a BI domain, a BI server and a BI publisher. The target helper
 * appends each target to the shared list in creation order, so list indexes name the targets in
 * the assertions. The memberships helper turns a target's memberships into a string for
 * comparison. The same scenario runs twice, once with a pre-12 version and once with a 12 version
 * on the instance.
 */
package oracle.sysman.emai.model.bi;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscTargetsModifier;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class FMWBIDiscoveryIntegrationTest
{
  /**
   * Adds one membership in a composite of parentType named parent when parentType is not null, so
   * the farm, created with null, starts with no membership; the target is appended before it is
   * returned.
   */
  private static TargetInstance target(List<TargetInstance> targets, String type, String name, String parentType)
  {
    TargetInstance t = new TargetInstance(type, name);
    if (parentType != null)
      t.addMembership(new CompositeTarget(parentType, "parent", "memberOf"));
    targets.add(t);
    return t;
  }

  /**
   * Writes each membership as type/name followed by a space, in the order getMemberships gives;
   * trim drops the last space, and a target with no memberships gives an empty string.
   */
  private static String memberships(TargetInstance t)
  {
    StringBuilder sb = new StringBuilder();
    for (CompositeTarget c : t.getMemberships())
      sb.append(c.getType()).append('/').append(c.getName()).append(' ');
    return sb.toString().trim();
  }

  private static List<TargetInstance> discover(String version)
  {
    List<TargetInstance> targets = new ArrayList<TargetInstance>();
    target(targets, "oracle_ias_farm", "farm1", null);
    // Only the BI instance gets a version property; before any update the indexes are farm 0,
    // instance 1, domain 2, server 3 and publisher 4.
    TargetInstance instance = target(targets, "oracle_bi_instance", "bi1", "weblogic_domain");
    instance.addProperty(new TargetProperty("version", version));
    target(targets, "oracle_bi_domain", "bidomain", "oracle_ias_farm");
    target(targets, "oracle_bi_server", "server1", "oracle_bi_domain");
    target(targets, "oracle_bi_publisher", "publisher1", "weblogic_j2eeserver");
    return targets;
  }

  /**
   * Before release 12 the BI instance leaves its parent for the farm; in every release the BI
   * domain goes, and the components become members of the instance, the publisher keeping its
   * other parents.
   */
  @Test
  public void reparentsTheBIComponents() throws Exception
  {
    List<TargetInstance> targets = discover("11.1.1.9.0");
    new FMWBIDiscoveryIntegration().updateTargets(new FMWDiscTargetsModifier(targets), null);
    // Five targets go in and four remain, so after the BI domain at index 2 is removed the server
    // moves to index 2 and the publisher to index 3.
    assertEquals(targets.size(), 4);
    assertEquals(memberships(targets.get(1)), "oracle_ias_farm/farm1");
    assertEquals(memberships(targets.get(2)), "oracle_bi_instance/bi1");
    assertEquals(memberships(targets.get(3)), "weblogic_j2eeserver/parent oracle_bi_instance/bi1");

    targets = discover("12.2.1.0.0");
    new FMWBIDiscoveryIntegration().updateTargets(new FMWDiscTargetsModifier(targets), null);
    // With a 12 version the instance keeps the weblogic_domain membership it was created with; the
    // loop then checks that no oracle_bi_domain target is left.
    assertEquals(memberships(targets.get(1)), "weblogic_domain/parent");
    for (TargetInstance t : targets)
      assertTrue(!t.getType().equals("oracle_bi_domain"));
  }
}
