/*
 * Exercises the two-way map between targets and locations with two blades and two slots. After
 * each reassignment it checks that the old pairing is gone from both directions and that the size
 * stays at one.
 */
package oracle.sysman.emInternalSDK.core.assetspos.model.pojo.location;

import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Placing a target where another one stands, or moving a placed target, keeps the map one-to-one.
 */
public class LocationOfTargetsTest
{
  @Test
  public void reassignmentLeavesNoStalePair()
  {
    TargetNameTypeIdentifier blade1 = new TargetNameTypeIdentifier("blade1", "oracle_si_server");
    TargetNameTypeIdentifier blade2 = new TargetNameTypeIdentifier("blade2", "oracle_si_server");
    LocationDescriptor slot1 = new LocationDescriptor("blade_slot", 1, "");
    LocationDescriptor slot2 = new LocationDescriptor("blade_slot", 2, "");

    LocationOfTargets locations = new LocationOfTargets();
    locations.setLocationForTarget(blade1, slot1);
    // slot1 already holds blade1, so placing blade2 there evicts blade1 instead of adding a second
    // pair.
    locations.setLocationForTarget(blade2, slot1);
    Assert.assertEquals(locations.size(), 1);
    Assert.assertNull(locations.getLocationForTarget(blade1));
    Assert.assertEquals(locations.getTargetForLocation(slot1), blade2);

    // Setting by location moves blade2 from slot1 to slot2, which frees slot1.
    locations.setTargetForLocation(slot2, blade2);
    Assert.assertEquals(locations.size(), 1);
    Assert.assertNull(locations.getTargetForLocation(slot1));
    Assert.assertEquals(locations.getLocationForTarget(blade2), slot2);
  }
}
