package oracle.sysman.eml.ecm.hostpatch;

import org.testng.annotations.Test;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

/** Which packages a Host Patching Group's lists name. */
public class PackageTest
{
  @Test
  public void listEntriesMatchNamesAsShellPatterns()
  {
    Package pkg = new Package("libstdc++", HostPatchConstants.X86_64_ARCH, null);
    assertTrue(pkg.needsReboot("kernel, libstdc++"));
    assertTrue(new Package("glibc", HostPatchConstants.I686_ARCH, null).isInList("glib?"));
    assertFalse(new Package("glib", HostPatchConstants.I686_ARCH, null).isInList("glib?"));
  }

}
