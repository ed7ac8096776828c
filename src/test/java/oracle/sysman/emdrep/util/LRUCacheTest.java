package oracle.sysman.emdrep.util;

import java.util.ArrayList;
import java.util.List;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

public class LRUCacheTest
{
  /**
   * A full cache evicts its least recently used entry, a read counting as a use, and tells the
   * listener of every entry that leaves it.
   */
  @Test
  public void evictsLeastRecentlyUsedAndReportsEveryRemoval()
  {
    final List<Object> removed = new ArrayList<Object>();
    LRUCache cache = new LRUCache(2);
    cache.setEventListener((key, value) -> removed.add(key + "=" + value));

    cache.put("a", 1);
    cache.put("b", 2);
    cache.get("a");
    cache.put("c", 3);

    assertNull(cache.get("b"));
    assertEquals(cache.get("a"), 1);
    assertEquals(cache.getCount(), 2);
    assertEquals(removed, List.of("b=2"));

    cache.put("a", 10);
    assertEquals(removed, List.of("b=2"));

    cache.remove("c");
    cache.clear();
    assertEquals(removed, List.of("b=2", "c=3", "a=10"));
    assertEquals(cache.getCount(), 0);
  }
}
