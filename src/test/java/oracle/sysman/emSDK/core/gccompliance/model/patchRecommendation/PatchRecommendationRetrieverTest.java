/*
 * Converts two patch recommendations of one product and release to JSON and checks that they sit
 * under a single Product node with one Recommended Patches list, with their fields printed.
 */
package oracle.sysman.emSDK.core.gccompliance.model.patchRecommendation;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;

import oracle.sql.RAW;
import oracle.sysman.emSDK.core.gccompliance.model.json.PrinterSettings;

import org.testng.annotations.Test;

public class PatchRecommendationRetrieverTest
{
  private static PatchRecommendation patch(long id, int uid)
  {
    PatchRecommendation p = new PatchRecommendation();
    p.setTargetType("oracle_database");
    p.setPlatformName("Linux x86-64");
    p.setProductName("Database");
    p.setReleaseName("19.0.0.0.0");
    p.setVersion("19.0.0.0.0");
    p.setPatchId(id);
    // A one-byte RAW, so the patch uid prints as two hex digits.
    p.setPatchUid(new RAW(new byte[] { (byte) uid }));
    p.setRecomUid(new RAW(new byte[] { 1 }));
    p.setPatchAbstract("patch " + id);
    p.setFixesBugs(new BigDecimal[] { BigDecimal.valueOf(id * 10) });
    return p;
  }

  @Test
  public void patchesOfOneProductShareItsNode()
  {
    String json = PatchRecommendationRetriever
        .getJSONFromPatches(Arrays.asList(patch(101, 0x0A), patch(102, 0x0B)))
        .convertToString(new PrinterSettings(), 0);

    // Splitting with limit -1 counts the occurrences of a key, here one, so the second patch
    // reuses the first patch's product node.
    assertEquals(json.split("\"Product\"", -1).length - 1, 1);
    assertEquals(json.split("\"Recommended Patches\"", -1).length - 1, 1);
    assertTrue(json.contains("\"patch_id\": 101"), json);
    assertTrue(json.contains("\"patch_id\": 102"), json);
    // The RAW of 0x0B is printed as the hex string 0B.
    assertTrue(json.contains("\"patch_uid\": \"0B\""), json);
    // Language is never set, so it is printed as JSON null.
    assertTrue(json.contains("\"language\": null"), json);
    // Patch 102 fixes bug 102 * 10 = 1020.
    assertTrue(json.contains("1020"), json);
  }
}
