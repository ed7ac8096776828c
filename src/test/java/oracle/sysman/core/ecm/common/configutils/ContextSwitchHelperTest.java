/*
 * Checks the static context cache. A JSON object stored under an id reads back as the same object,
 * and after the whole cache is cleared a lookup for that id returns null, because the loader then
 * builds a fresh empty map.
 */
package oracle.sysman.core.ecm.common.configutils;

import org.codehaus.jettison.json.JSONObject;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ContextSwitchHelperTest
{
  
  @BeforeClass
  public void setUp() throws Exception
  {
  }
  
  @AfterClass
  public void tearDown() throws Exception
  {
  }

  @Test
  public void testGetContextCache() throws Exception {
    String id = "config";
    JSONObject object1 = new JSONObject();
    object1.put("key1", "value1");
      
    ContextSwitchHelper.putContext(id, object1);
    JSONObject object2 = ContextSwitchHelper.getContextCache(id);
      Assert.assertEquals(object2, object1);
  }
  
  @Test
  public void testclearCache() throws Exception {
    String id = "config";
    ContextSwitchHelper.clearCache();
    JSONObject object = ContextSwitchHelper.getContextCache(id);
      Assert.assertNull(object);
  }

}
