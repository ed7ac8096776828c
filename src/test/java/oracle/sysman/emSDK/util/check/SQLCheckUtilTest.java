/*
 * Checks that SQLCheckUtil quotes literals and names written into generated SQL and refuses names
 * that could leave their quotes. CheckUtil.isValidPath rejects a path that climbs with ".." and an
 * empty path.
 */
package oracle.sysman.emSDK.util.check;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

/** Names and literals written into generated SQL can't change the statement. */
public class SQLCheckUtilTest
{
  @Test
  public void literalsAndNamesAreQuoted()
  {
    // A single quote inside a literal is doubled.
    assertEquals(SQLCheckUtil.enquoteLiteral("it's"), "'it''s'");
    assertEquals(SQLCheckUtil.enquoteName("ecm_id", false), "\"ecm_id\"");
    // With true, an unquoted name is upper-cased inside the quotes.
    assertEquals(SQLCheckUtil.enquoteName("ecm_id", true), "\"ECM_ID\"");
    // A name that is already in double quotes is kept as given, with its case unchanged.
    assertEquals(SQLCheckUtil.enquoteName("\"Mixed\"", true), "\"Mixed\"");
    // Letters, digits, underscore and dollar sign pass unchanged.
    assertEquals(SQLCheckUtil.SimpleSQLName("COL_1$"), "COL_1$");
  }

  @Test
  public void namesThatCouldBreakOutAreRefused()
  {
    // A name with an embedded double quote and an empty name must each throw
    // IllegalArgumentException. Returning normally reaches the AssertionError.
    for (String name : new String[] { "a\" OR 1=1 --", "" })
      try
      {
        SQLCheckUtil.enquoteName(name, false);
        throw new AssertionError("accepted " + name);
      }
      catch (IllegalArgumentException expected)
      {
      }
    try
    {
      // A space and a semicolon are outside the characters that a simple name allows.
      SQLCheckUtil.SimpleSQLName("x; drop table t");
      throw new AssertionError("accepted");
    }
    catch (IllegalArgumentException expected)
    {
    }
  }

  @Test
  public void pathsThatClimbOutAreInvalid()
  {
    assertTrue(CheckUtil.isValidPath("/tmp/ccs/metadata.xml"));
    assertFalse(CheckUtil.isValidPath("/tmp/../etc/passwd"));
    assertFalse(CheckUtil.isValidPath(""));
  }
}
