/*
 * Checks the address predicates of Util: isValidIP accepts a literal of either family and rejects
 * the rest, and isValidInet6Address accepts only IPv6 literals.
 */
package oracle.sysman.xa.provisioning;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

/** The address rules that the VM provisioning wizard checks each VM's networks and hosts by. */
public class UtilTest
{
  @Test
  public void addressLiteralsOfEitherFamilyAreValid()
  {
    assertTrue(Util.isValidIP("10.0.0.7"));
    assertTrue(Util.isValidIP("fd00::7"));
    // 256 is above the largest octet, 255, so the literal fails even though it has four parts.
    assertFalse(Util.isValidIP("256.0.0.7"));
    assertFalse(Util.isValidIP("10.0.0"));
    assertFalse(Util.isValidIP("db01.example.com"));
    assertFalse(Util.isValidIP(null));
  }

  @Test
  public void onlyIpv6LiteralsAreInet6()
  {
    assertTrue(Util.isValidInet6Address("fd00:0:0:0:0:0:0:7"));
    assertFalse(Util.isValidInet6Address("10.0.0.7"));
    assertFalse(Util.isValidInet6Address("fd00::7::1"));
  }
}
