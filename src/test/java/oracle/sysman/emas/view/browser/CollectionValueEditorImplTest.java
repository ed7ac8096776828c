package oracle.sysman.emas.view.browser;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.util.Arrays;
import java.util.SortedSet;
import java.util.TreeSet;

import org.testng.annotations.Test;

public class CollectionValueEditorImplTest
{
  /**
   * A value of a sorted set type comes back from the MBean value editor as a sorted set, so it
   * can be passed on as that type.
   */
  @Test
  public void sortedSetValueComesBackAsSortedSet()
  {
    CollectionValueEditorImpl editor = new CollectionValueEditorImpl(SortedSet.class, false, null);
    editor.setObject(new TreeSet<String>(Arrays.asList("b", "a")));

    Object value = editor.getObject();

    assertTrue(value instanceof SortedSet, value.getClass().getName());
    assertEquals(value, new TreeSet<String>(Arrays.asList("a", "b")));
  }
}
