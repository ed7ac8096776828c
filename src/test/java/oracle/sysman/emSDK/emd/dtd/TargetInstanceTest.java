/*
 * Clones a target that has one property and one membership. It then changes the clone's property
 * value and adds to its memberships and associations. The original keeps its value and list sizes,
 * which shows that clone copies the property objects and both lists instead of sharing them.
 */
package oracle.sysman.emSDK.emd.dtd;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** The target manager hands out clones of its stored targets: changing one leaves the stored one. */
public class TargetInstanceTest
{
  @Test
  public void aCloneChangesWithoutChangingItsTarget() throws Exception
  {
    TargetInstance target = new TargetInstance("oracle_emd", "agent1");
    target.addProperty(new TargetProperty("Version", "13.5", "INSTANCE"));
    target.addMembership(new CompositeTarget("oracle_farm", "farm1", null));

    // clone returns Object, hence the cast.
    TargetInstance copy = (TargetInstance) target.clone();
    copy.getProperties().findProperty("Version").setValue("14.1");
    copy.addMembership(new CompositeTarget("oracle_farm", "farm2", null));
    copy.addAssocTargetInstance(new AssocTargetInstance("hosted_by", "host1", "host"));

    assertEquals(target.getProperty("Version"), "13.5");
    // Changing the value leaves the property's type as it was copied.
    assertEquals(copy.getProperties().findProperty("Version").getType(), "INSTANCE");
    assertEquals(target.getMemberships().size(), 1);
    assertEquals(copy.getMemberships().size(), 2);
    assertEquals(target.getAssocTargetInstances().size(), 0);
  }
}
