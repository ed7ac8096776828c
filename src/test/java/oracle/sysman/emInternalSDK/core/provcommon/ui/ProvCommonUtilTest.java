/*
 * Tests ProvCommonUtil.getNativePath and compareVersion. It checks how paths are normalized for
 * Unix and Windows, and that a version equal to the minimum counts as meeting it.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import org.testng.annotations.Test;

/**
 * A path as the target's platform writes it: the installer's standard form, with '\' on Windows.
 */
public class ProvCommonUtilTest
{
  @Test
  public void writesAPathInTheNativeFormOfThePlatform() throws Exception
  {
    // Doubled separators collapse, a backslash becomes '/', and the trailing separator is dropped.
    assertEquals(ProvCommonUtil.getNativePath("/u01//app\\oracle/", false), "/u01/app/oracle");
    assertEquals(ProvCommonUtil.getNativePath("C:/app//oracle/", true), "C:\\app\\oracle");
    // A drive root and the Unix root keep their separator, since removing it would change the
    // path's meaning.
    assertEquals(ProvCommonUtil.getNativePath("C:\\", true), "C:\\");
    // The leading double backslash of a UNC path is kept while the trailing one is dropped.
    assertEquals(ProvCommonUtil.getNativePath("\\\\server\\share\\", true), "\\\\server\\share");
    assertEquals(ProvCommonUtil.getNativePath("/", false), "/");
    assertNull(ProvCommonUtil.getNativePath(null, false));
  }

  @Test
  public void aVersionEqualToTheMinimumCountsAsMeetingIt()
  {
    // Equal versions give 1, the same as a higher version, and a lower version gives -1.
    assertEquals(ProvCommonUtil.compareVersion("19.0.0.0.0", "19.0.0.0.0"), 1);
    assertEquals(ProvCommonUtil.compareVersion("13.5.1.0.0", "13.5.1.0.1"), -1);
  }
}
