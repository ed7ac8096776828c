/*
 * Checks how LangUtil joins values, compares values that may be null, and makes tokens and unique
 * strings within a length limit.
 */
package oracle.sysman.emSDK.util.jdk;

import java.util.Arrays;
import java.util.HashSet;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

/** The joining, equality and token rules that the job property files and task ids rest on. */
public class LangUtilTest
{
  @Test
  public void concatJoinsWithCommasAndConcatDelimSkipsEmptyValues()
  {
    assertEquals(LangUtil.concat(Arrays.asList(1, 2, 12)), "1,2,12");
    // A null element is written as the text "null".
    assertEquals(LangUtil.concat(new Object[] { null }), "null");
    // With true, the empty and null values are skipped, so no doubled delimiter appears.
    assertEquals(LangUtil.concatDelim(".", true, "a", "", null, "b"), "a.b");
  }

  @Test
  public void nullsCountAsEqualOnlyWhereTheNameSaysSo()
  {
    assertTrue(LangUtil.nullOrEquals(null, null));
    // nonNullEquals is false when both values are null.
    assertFalse(LangUtil.nonNullEquals(null, null));
    // isIn matches a null value against a null element.
    assertTrue(LangUtil.isIn(null, new Object[] { "a", null }));
    assertFalse(LangUtil.isIn("c", new Object[] { "a", "b" }));
  }

  @Test
  public void taskIdsAreTokensMadeUniqueWithinTheirLength()
  {
    // The result is upper-cased, and each run of other characters becomes one "_": " (" gives one
    // underscore and ")" a trailing one.
    String token = LangUtil.getToken("Backup db-1 (nightly)", 64, "_", true);
    assertEquals(token, "BACKUP_DB_1_NIGHTLY_");
    HashSet<String> taken = new HashSet<String>(Arrays.asList("ABCD", "ABCD_1"));
    // ABCD and ABCD_1 are taken, so the next free suffix is _2.
    assertEquals(LangUtil.getUniqueString("ABCD", 64, taken), "ABCD_2");
    // At length 5, "ABCD_1" has 6 characters, so the base is cut to ABC. ABC_1 is not taken.
    assertEquals(LangUtil.getUniqueString("ABCD", 5, taken), "ABC_1");
  }
}
