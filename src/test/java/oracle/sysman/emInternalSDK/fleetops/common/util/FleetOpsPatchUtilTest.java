/*
 * Builds a Version with three patches, one of them without an ID, turns it into JSON with
 * buildVersionJSON and reads the result back with Jackson. The patchesApplied array must hold only
 * the two patches that have IDs. A description with double quotes must come back unchanged.
 */
package oracle.sysman.emInternalSDK.fleetops.common.util;

import static org.testng.Assert.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashSet;

import oracle.sysman.emInternalSDK.fleetops.image.types.Bug;
import oracle.sysman.emInternalSDK.fleetops.image.types.Patch;
import oracle.sysman.emInternalSDK.fleetops.image.types.Version;

import org.testng.annotations.Test;

public class FleetOpsPatchUtilTest
{
  /**
   * The UPI is the ID with a U in front, or null when there is no ID, and each patch starts with
   * an empty bug set.
   */
  private static Patch patch(String id, String description)
  {
    Patch patch = new Patch();
    patch.setPatchId(id);
    patch.setPatchUpi(id == null ? null : "U" + id);
    patch.setDescription(description);
    patch.setBugsFixed(new HashSet<Bug>());
    return patch;
  }

  /** A patch without an id is left out; quotes in a description stay part of its value. */
  @Test
  public void versionJsonListsEveryPatchWithAnId() throws Exception
  {
    HashSet<Patch> patches = new HashSet<Patch>();
    patches.add(patch("101", "Fix \"ORA-600\" in recovery"));
    patches.add(patch("102", "OJVM update"));
    patches.add(patch(null, "placeholder"));
    Version version = new Version();
    version.setVersionId("V1");
    version.setPatches(patches);

    // Jackson's readTree fails on quotes that were left unescaped in the description, so this
    // parse is itself part of the check.
    JsonNode json = new ObjectMapper().readTree(FleetOpsPatchUtil.buildVersionJSON(version));

    JsonNode applied = json.get("patchesApplied");
    assertEquals(applied.size(), 2);
    // A HashSet gives no fixed order, so patch 101 is found by its ID rather than by its position.
    for (JsonNode p : applied)
    {
      if (p.get("patchId").asText().equals("101"))
        assertEquals(p.get("patchDescription").asText(), "Fix \"ORA-600\" in recovery");
    }
  }
}
