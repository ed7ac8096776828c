/*
 * A '..' segment folds the folder before it, while the name '19..3' is kept; the time-out stops a
 * loop.
 */
package oracle.sysman.emInternalSDK.db.gis.util;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class PathResolverTest
{
  @Test(timeOut = 10000)
  public void aFolderNameWithTwoDotsIsKeptWhileAParentFolderIsFolded()
  {
    assertEquals(PathResolver.getCanonicalPath("/u01/app/oracle/product/19..3/../dbhome_1"),
                 "/u01/app/oracle/product/dbhome_1");
  }
}
