/*
 * Builds ADRResult from literal viewer output and reads it through its cursor methods. Each line
 * is a row of comma-separated values. next moves to the next row, and the getters take zero-based
 * column indexes. Output that begins with an ERROR line makes next throw an exception instead of
 * returning a row.
 */
package oracle.sysman.emSDK.swb.drivers.core;

import oracle.sysman.emSDK.swb.AdrException;
import oracle.sysman.emSDK.swb.AdrViewerException;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.expectThrows;

/** The ADR viewer's output as the support workbench's drivers read it: rows of values, or an error. */
public class ADRResultTest
{
  @Test
  public void rowsAreReadAsCommaSeparatedValues() throws Exception
  {
    // The second field is quoted, so its comma stays inside it and each doubled quote becomes one:
    // 12 | disk full, "/u01" | 1.
    ADRResult result = new ADRResult("12,\"disk full, \"\"/u01\"\"\",1\n7,ORA-600,0\n");

    assertEquals(result.getLength(), 2);
    assertTrue(result.next());
    assertEquals(result.getInt(0), 12);
    assertEquals(result.getString(1), "disk full, \"/u01\"");
    // A column value of "1" reads as true here, and "0" reads as false in the second row.
    assertTrue(result.getBoolean(2));
    assertTrue(result.next());
    assertEquals(result.getLong(0), 7L);
    assertFalse(result.getBoolean(2));
    assertFalse(result.next());
  }

  @Test
  public void anAdrErrorCarriesItsFacilityCodeAndStack()
  {
    // "DIA-48001:" gives facility DIA and code 48001; the quoted ERROR line and the TRACE line
    // that follow are expected in the internal stack.
    ADRResult result = new ADRResult(
      "ERROR,\"DIA-48001: internal error code\"\n\"ERROR,adrmvt.c:100:ERR-48001\"\nTRACE,\"0:00:00.002\",\"adrmvt\"\n");

    AdrException e = expectThrows(AdrException.class, result::next);
    assertEquals(e.getInternalFacility(), "DIA");
    assertEquals(e.getInternalCode(), 48001);
    assertTrue(e.getMessage().contains("internal error code"), e.getMessage());
    assertTrue(e.getInternalStack().contains("adrmvt.c:100:ERR-48001"), e.getInternalStack());
  }

  @Test
  public void anErrorWithoutAnAdrFacilityIsTheViewersOwn()
  {
    // Error text without a facility prefix gives AdrViewerException with a null facility.
    ADRResult result = new ADRResult("ERROR,\"cannot open the home\"\n");

    AdrViewerException e = expectThrows(AdrViewerException.class, result::next);
    assertTrue(e.getMessage().contains("cannot open the home"), e.getMessage());
    assertNull(e.getInternalFacility());
  }
}
