/*
 * Drives a jamLRU of capacity 2 through puts and gets and checks which key is evicted. A get
 * refreshes an entry just as a put does.
 */
package oracle.sysman.e2e.model.ad4j.common;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

import org.testng.annotations.Test;

/**
 * The JVM diagnostics engine's cache: beyond its capacity it drops the entry least recently put
 * or read.
 */
public class jamLRUTest
{
  @Test
  public void aReadKeepsAnEntryAndTheOldestUnreadOneGoes()
  {
    jamLRU cache = new jamLRU(2);
    cache.put("a", "A");
    cache.put("b", "B");
    assertEquals(cache.get("a"), "A");
    // Reading 'a' left 'b' as the least recently used, so putting 'c' evicts 'b'.
    cache.put("c", "C");
    assertNull(cache.get("b"));
    assertEquals(cache.get("a"), "A");
    assertEquals(cache.get("c"), "C");
    // The reads above used 'a' before 'c', so 'a' is now the oldest and 'd' evicts it.
    cache.put("d", "D");
    assertNull(cache.get("a"));
    assertEquals(cache.size(), 2);
  }

  @Test
  public void aKeyPutAgainCountsAsNewestAndKeepsItsNewValue()
  {
    jamLRU cache = new jamLRU(2);
    cache.put("a", "A");
    cache.put("b", "B");
    cache.put("a", "A2");
    // Re-putting 'a' made 'b' the oldest, so 'c' evicts 'b' rather than 'a'.
    cache.put("c", "C");
    assertNull(cache.get("b"));
    assertEquals(cache.get("a"), "A2");
    assertEquals(cache.get("c"), "C");
  }
}
