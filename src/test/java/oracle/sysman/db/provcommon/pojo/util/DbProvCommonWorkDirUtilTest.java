/*
 * Calls getWorkingDirectoryPath twice with the same arguments and getDirectoryPath once, and
 * checks both the layout of the path and that the ids differ between calls.
 */
package oracle.sysman.db.provcommon.pojo.util;

import static org.testng.Assert.assertNotEquals;
import static org.testng.Assert.assertTrue;

import org.testng.annotations.Test;

public class DbProvCommonWorkDirUtilTest
{
  /** BASE/TYPE_PREFIX_ID, dest when no type is given; each call has its own id. */
  @Test
  public void workingDirectoryHasTypePrefixAndUniqueId()
  {
    String first = DbProvCommonWorkDirUtil.getWorkingDirectoryPath("/u01/stage", "clone", null);
    String second = DbProvCommonWorkDirUtil.getWorkingDirectoryPath("/u01/stage", "clone", null);
    // With no type given, dest leads the name, followed by the prefix clone and an id of 32
    // uppercase hex digits.
    assertTrue(first.matches("/u01/stage/dest_clone_[0-9A-F]{32}"), first);
    assertNotEquals(first, second);
    // With DIR_TYPE.src the name starts with src_workdir_; only that prefix is checked.
    assertTrue(DbProvCommonWorkDirUtil.getDirectoryPath("/tmp", DbProvCommonWorkDirUtil.DIR_TYPE.src)
                 .startsWith("/tmp/src_workdir_"));
  }
}
