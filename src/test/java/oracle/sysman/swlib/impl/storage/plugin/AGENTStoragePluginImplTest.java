/*
 * Tests the agent plugin's checkDuplicateLocPath against one stored location on host1. A path that
 * is only a string prefix of the stored one passes, and the same path under another name throws
 * LocationAccessException.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.swlib.storage.LocationAccessException;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The duplicate location check of the agent storage plugin.
 */
public class AGENTStoragePluginImplTest
{
  /**
   * Every location built here has HOST_NAME host1, so the cases differ only in name and path.
   */
  private static AGENTStorageLocationImpl location(String name, String path) throws Exception
  {
    Map<String, String> attrs = new HashMap<String, String>();
    attrs.put("HOST_NAME", "host1");
    return new AGENTStorageLocationImpl(name, new URI(path), attrs, null, 0, "tenant1");
  }

  @Test
  public void onlyTheSamePathOnTheSameHostIsADuplicate() throws Exception
  {
    AGENTStoragePluginImpl plugin = new AGENTStoragePluginImpl();
    List<AGENTStorageLocationImpl> stored = Collections.singletonList(location("lib", "/u01/lib"));
    // /u01/li is a string prefix of /u01/lib but names another directory, and it must return
    // without throwing.
    plugin.checkDuplicateLocPath(location("li", "/u01/li"), stored);
    try
    {
      plugin.checkDuplicateLocPath(location("lib2", "/u01/lib"), stored);
      Assert.fail("the stored path was taken again");
    }
    catch (LocationAccessException e)
    {
      // expected
    }
  }
}
