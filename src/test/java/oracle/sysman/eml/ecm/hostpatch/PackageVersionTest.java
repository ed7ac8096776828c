/*
 * Checks how PackageVersion orders package versions by epoch, version and release, and how
 * OiiiVersion compares installer versions over all parts or over the parts both versions have.
 */
package oracle.sysman.eml.ecm.hostpatch;

import oracle.sysman.oii.oiii.OiiiVersion;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

/** The ordering of package and installer versions that patching and cloning choose by. */
public class PackageVersionTest
{
  @Test
  public void packageVersionsOrderByEpochThenVersionThenReleaseNumerically()
  {
    // Parts compare as numbers, so 10 beats 9 where a text comparison would not.
    assertTrue(new PackageVersion("1.10").compareTo(new PackageVersion("1.9")) > 0);
    assertTrue(new PackageVersion("2.4-10.el7").compareTo(new PackageVersion("2.4-9.el7")) > 0);
    // Epoch 1 outweighs any version with no epoch, even 9.9-9.
    assertTrue(new PackageVersion("1:1.0-1").compareTo(new PackageVersion("9.9-9")) > 0);
    assertTrue(new PackageVersion("1.0a").compareTo(new PackageVersion("1.0.1")) < 0);
    // Version 3.2, release 1 and a null epoch equal 0:3.02-1, so a leading zero in a part and a
    // missing epoch are read as the same values.
    assertEquals(new PackageVersion("3.2", "1", null).compareTo(new PackageVersion("0:3.02-1")), 0);
  }

  @Test
  public void installerVersionsCompareOverAllOrOverTheCommonParts()
  {
    OiiiVersion prod = new OiiiVersion("10.2.0.3", true);
    OiiiVersion max = new OiiiVersion("10.2", true);
    // With false only the common parts 10.2 are compared, so the versions are equal; with true the
    // extra 0.3 makes prod later.
    assertTrue(prod.equals(max, false));
    assertTrue(prod.laterThan(max, true));
    assertFalse(max.laterThan(prod, false));
    try
    {
      // A non-numeric part such as x is rejected with IllegalArgumentException.
      new OiiiVersion("10.x", true);
      throw new AssertionError("a version with a non-numeric part was accepted");
    }
    catch (IllegalArgumentException expected)
    {
    }
  }
}
