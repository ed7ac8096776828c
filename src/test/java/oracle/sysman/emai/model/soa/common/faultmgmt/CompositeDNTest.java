/*
 * Checks that CompositeDN parses the same composite from its three string formats, chosen by the
 * second constructor argument, and prints two of those formats back.
 */
package oracle.sysman.emai.model.soa.common.faultmgmt;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.Collections;
import java.util.HashSet;

import org.testng.annotations.Test;

public class CompositeDNTest
{
  @Test
  public void eachFormatParsesToTheSameDN()
  {
    // The parts are partition, name and revision. Format 1 uses a slash and "!", format 2 is a
    // path ending in the name with the revision in brackets, and format 3 is hyphen-separated.
    CompositeDN expected = new CompositeDN("default", "OrderBooking", "1.0");
    assertEquals(new CompositeDN("default/OrderBooking!1.0", 1), expected);
    assertEquals(new CompositeDN("/farm/domain/soa-infra/default/OrderBooking [1.0]", 2), expected);
    assertEquals(new CompositeDN("default-OrderBooking-1.0", 3), expected);
    assertEquals(expected.toString(), "default/OrderBooking!1.0");
    assertEquals(expected.toStringInHyphen(), "default-OrderBooking-1.0");
  }

  @Test
  public void anUnparsedDNComparesAndEqualDNsHashAlike()
  {
    CompositeDN dn = new CompositeDN("default", "OrderBooking", "1.0");
    // A format-1 string without partition or revision must not equal a fully specified DN.
    assertFalse(new CompositeDN("OrderBooking", 1).equals(dn));
    // For the set lookup to succeed, equal DNs built from parts and from a string must share a
    // hash code.
    assertTrue(new HashSet<CompositeDN>(Collections.singleton(dn))
                 .contains(new CompositeDN("default/OrderBooking!1.0", 1)));
  }
}
