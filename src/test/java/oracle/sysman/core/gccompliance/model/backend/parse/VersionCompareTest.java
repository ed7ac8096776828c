/*
 * VersionCompare.compare is positive when its second argument is newer, even when the newer
 * version has fewer parts.
 */
package oracle.sysman.core.gccompliance.model.backend.parse;

import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class VersionCompareTest
{
  @Test
  public void testShorterNewerChangeListIsNewer()
  {
    assertTrue(VersionCompare.compare("1.1.5", "1.2") > 0);
    assertTrue(VersionCompare.compare("1.2", "1.1.5") < 0);
  }
}
