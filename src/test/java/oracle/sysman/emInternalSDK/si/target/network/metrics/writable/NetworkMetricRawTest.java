/*
 * Checks equality of raw network metric rows: a copy equals its source and has the same hash code,
 * and a different snapshot or address makes rows unequal. Role membership keys compare by their
 * three values.
 */
package oracle.sysman.emInternalSDK.si.target.network.metrics.writable;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotEquals;

import org.testng.annotations.Test;

public class NetworkMetricRawTest
{
  @Test
  public void rowsOfOneSnapshotAreKeyedByTheirKeyColumns()
  {
    UsedIPAddressAllocationRaw used = new UsedIPAddressAllocationRaw("snap1", "net1", "10.0.0.5");
    // The copy is a distinct object, so equality has to come from the key values rather than from
    // identity.
    UsedIPAddressAllocationRaw copy = new UsedIPAddressAllocationRaw(used);
    assertEquals(copy, used);
    assertEquals(copy.hashCode(), used.hashCode());
    assertNotEquals(new UsedIPAddressAllocationRaw("snap2", "net1", "10.0.0.5"), used);
    assertNotEquals(new UsedIPAddressAllocationRaw("snap1", "net1", "10.0.0.6"), used);

    // Separate key objects with the same snapshot, network and role are equal, and a different
    // role makes them unequal.
    assertEquals(new NetworkRolesMembershipRaw.Keys("snap1", "net1", "admin"),
                 new NetworkRolesMembershipRaw.Keys("snap1", "net1", "admin"));
    assertNotEquals(new NetworkRolesMembershipRaw.Keys("snap1", "net1", "admin"),
                    new NetworkRolesMembershipRaw.Keys("snap1", "net1", "storage"));
  }
}
