/*
 * Reads a configuration of PropertyMap entries with EmSwbUtils.getAdrbaseMap and checks which
 * version's properties it returns for a target type.
 */
package oracle.sysman.da.model;

import static org.testng.Assert.assertEquals;

import java.util.Map;

import org.testng.annotations.Test;

public class EmSwbUtilsTest
{
  /**
   * There are two oracle_database maps, 12.3.0.1.0 and 12.5.0.2.0, and one host map that a
   * database lookup must not pick.
   */
  private static final String ADRBASE_MAP =
      "<ConfigProperties>"
    + "<PropertyMap targetType=\"oracle_database\" version=\"12.3.0.1.0\">"
    + "<Property name=\"product_home\" value=\"oracle_home\"/><Property name=\"instance_id\" value=\"sid\"/></PropertyMap>"
    + "<PropertyMap targetType=\"oracle_database\" version=\"12.5.0.2.0\">"
    + "<Property name=\"product_home\" value=\"new_home\"/><Property name=\"instance_id\" value=\"sid2\"/></PropertyMap>"
    + "<PropertyMap targetType=\"host\" version=\"12.1.0.1.0\">"
    + "<Property name=\"product_home\" value=\"ENV:EMSTATE\"/></PropertyMap>"
    + "</ConfigProperties>";

  @Test
  public void adrbaseMapTakesTheHighestVersionNotAboveTheAskedOne()
  {
    // 12.4.0.0.0 lies between the two versions, and 12.5.0.2.0 is above it, so 12.3.0.1.0 is
    // chosen.
    Map map = EmSwbUtils.getAdrbaseMap(ADRBASE_MAP, "oracle_database", "12.4.0.0.0");
    assertEquals(map.get("version"), "12.3.0.1.0");
    assertEquals(map.get("product_home"), "oracle_home");
    assertEquals(map.get("instance_id"), "sid");

    // 13.1.0.0.0 is above both, so the higher, 12.5.0.2.0, is chosen. The map also carries the
    // chosen version under the key "version".
    map = EmSwbUtils.getAdrbaseMap(ADRBASE_MAP, "oracle_database", "13.1.0.0.0");
    assertEquals(map.get("version"), "12.5.0.2.0");
    assertEquals(map.get("product_home"), "new_home");
  }
}
