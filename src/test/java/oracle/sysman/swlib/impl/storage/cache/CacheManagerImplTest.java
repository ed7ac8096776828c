/*
 * Checks that createNewCacheNode refuses an empty location and a zero quota. It also checks the
 * localized text of two cache error keys, so that a failed file write and a path that is not a
 * directory read as different errors.
 */
package oracle.sysman.swlib.impl.storage.cache;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The cache node checks of the software library's cache manager, and the messages they give.
 */
public class CacheManagerImplTest
{
  @Test
  public void aNodeNeedsALocationAndAQuota()
  {
    CacheManagerImpl manager = new CacheManagerImpl();
    try
    {
      // The location, the sixth argument, is empty, while the quota of 1024 is valid, so only the
      // path check can fail.
      manager.createNewCacheNode("cn1", "", "host1", "guid", 1024L, "", "SYSMAN", "grp");
      Assert.fail("an empty location was taken");
    }
    catch (CacheException e)
    {
      Assert.assertEquals(e.getMessage(), "Specified path is invalid");
    }
    try
    {
      // The location is now set, so only the quota of 0 is out of range.
      manager.createNewCacheNode("cn1", "", "host1", "guid", 0L, "C:\\cache", "SYSMAN", "grp");
      Assert.fail("a quota of 0 was taken");
    }
    catch (CacheException e)
    {
      Assert.assertEquals(e.getMessage(), "Quota must be greater than 0");
    }
  }

  @Test
  public void aFailedWriteIsNotReportedAsAPathThatIsNoDirectory()
  {
    String notDir = CacheMsgID.ERR_CACHE_PATH_NOT_DIR.localize(new Object[] { "h:/c", "cn1" });
    // Five arguments fill the write-error message, but only the path at its start is checked.
    String create = CacheMsgID.ERR_REMOTE_FILE_CREATE.localize(new Object[] { "/c", "cn1", "cred", "oracle", "denied" });
    Assert.assertTrue(notDir.contains("is not a valid directory"), notDir);
    Assert.assertTrue(create.startsWith("There was an error writing a file to '/c'"), create);
  }
}
