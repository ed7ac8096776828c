/*
 * Checks how package names are matched against a Host Patching Group's list entries, and which
 * package architectures HostPatchHost accepts for a host's architecture.
 */
package oracle.sysman.eml.ecm.hostpatch;

import org.testng.annotations.Test;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

/** Which packages a Host Patching Group's lists name, and which packages a host can take. */
public class PackageTest
{
  @Test
  public void listEntriesMatchNamesAsShellPatterns()
  {
    Package pkg = new Package("libstdc++", HostPatchConstants.X86_64_ARCH, null);
    // The list is comma separated, and the space after the comma still lets libstdc++ match.
    assertTrue(pkg.needsReboot("kernel, libstdc++"));
    // "?" matches exactly one character: glibc matches glib?, while glib, one character shorter,
    // does not.
    assertTrue(new Package("glibc", HostPatchConstants.I686_ARCH, null).isInList("glib?"));
    assertFalse(new Package("glib", HostPatchConstants.I686_ARCH, null).isInList("glib?"));
  }

  @Test
  public void anArchitectureOutsideTheRuleSetIsCompatibleWithNothing()
  {
    // An x86_64 host takes an i386 package, but ppc64, an unknown host architecture and a null
    // host all give false.
    assertTrue(HostPatchHost.isCompatiblePackage(HostPatchConstants.X86_64_ARCH, HostPatchConstants.I386_ARCH));
    assertFalse(HostPatchHost.isCompatiblePackage(HostPatchConstants.X86_64_ARCH, "ppc64"));
    assertFalse(HostPatchHost.isCompatiblePackage(HostPatchConstants.UNKNOWN_ARCH, HostPatchConstants.I386_ARCH));
    assertFalse(HostPatchHost.isCompatiblePackage(null, HostPatchConstants.NO_ARCH));
  }
}
