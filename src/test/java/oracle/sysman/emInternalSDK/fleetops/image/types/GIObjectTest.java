/*
 * Builds images that differ only in version, sorts them with Collections.sort and expects them in
 * numeric release order.
 */
package oracle.sysman.emInternalSDK.fleetops.image.types;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.testng.annotations.Test;

/**
 * Orders gold images by release, as the image graph sorts them.
 */
public class GIObjectTest
{
  /**
   * Sets only the version, a name built from it and the type oracle_database, with the version
   * passed in two places.
   */
  private static GIObject image(String version)
  {
    return new GIObject(version, "db " + version, null, null, "oracle_database", version, null, null, null,
                        null, null, null, null, null, null, null, null, null);
  }

  @Test
  public void imagesSortByReleaseNumbersAndNotByTheirText()
  {
    List<GIObject> images = new ArrayList<GIObject>(
        Arrays.asList(image("19.10.0.0.0"), image("9.2.0.8.0"), image("19.9.0.0.0"), image("12.2.0.1.0")));
    Collections.sort(images);

    List<String> versions = new ArrayList<String>();
    for (GIObject image : images)
      versions.add(image.getmVersion());
    // As text, 19.10 would sort before 19.9 and 12 before 9. By number the order is 9, 12, 19.9,
    // 19.10.
    assertEquals(versions, Arrays.asList("9.2.0.8.0", "12.2.0.1.0", "19.9.0.0.0", "19.10.0.0.0"));
  }
}
