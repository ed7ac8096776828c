package oracle.sysman.util.jdk;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

/**
 * A full cache evicts only to make room for a new key.
 */
public class LRUCacheTest
{
  @Test
  public void puttingAKeyAlreadyHeldEvictsNothing()
  {
    LRUCache<String, String> cache = new LRUCache<String, String>(1);
    cache.put("a", "first a");
    cache.put("b", "b");

    cache.put("a", "second a");

    assertEquals(cache.get("a"), "first a");
    assertEquals(cache.get("b"), "b");
  }
}
