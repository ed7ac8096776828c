/*
 * Checks that DualKeyMap reads values by either key and drops a first key once its last value is
 * removed.
 */
package oracle.sysman.emSDK.util.jdk;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

/** Credentials by target and usage, read by either key, as the job credentials use them. */
public class DualKeyMapTest
{
  @Test
  public void valuesAreReadByEitherKeyAndRemovedWithTheirFirstKey()
  {
    DualKeyMap<String, String, String> map = new DualKeyMap<String, String, String>();
    map.put("host1", "HostCreds", "g1");
    map.put("host2", "HostCreds", "g2");
    map.put("host1", "DBCreds", "g3");
    // getByKey2 gives the first-key-to-value map for one second key.
    assertEquals(map.getByKey2("HostCreds").toString(), "{host1=g1, host2=g2}");
    assertNull(map.getByKey2("none"));
    assertEquals(map.getTuple("host1", "DBCreds").getValue(), "g3");
    // A pair that was never put gives null, even when both keys exist separately.
    assertNull(map.getTuple("host2", "DBCreds"));
    assertEquals(map.remove("host2", "HostCreds"), "g2");
    // host2 held only one value, so removing it leaves host1 alone.
    assertEquals(map.key1Size(), 1);
    // HostCreds stays because host1 still holds g1 under it.
    assertEquals(map.getKey2Keys().toString(), "[HostCreds, DBCreds]");
  }
}
