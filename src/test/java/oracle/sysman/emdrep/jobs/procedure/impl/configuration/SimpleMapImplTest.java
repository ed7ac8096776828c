/*
 * Checks that a configuration map replaces an earlier value under the same key, even one of
 * another kind, and that putAll takes the entries of a plain map.
 */
package oracle.sysman.emdrep.jobs.procedure.impl.configuration;

import java.util.HashMap;
import java.util.Map;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

/** Values put into a configuration map, over an earlier value or from a plain map. */
public class SimpleMapImplTest
{
  @Test
  public void aListReplacesAScalarUnderTheSameKey()
  {
    SimpleMapImpl map = new SimpleMapImpl();
    map.put("hosts", new ScalarDataImpl("h1"));

    map.put("hosts", new ListDataImpl());

    // The scalar "h1" is replaced, so the key now holds the list.
    assertTrue(map.get("hosts", true) instanceof ListDataImpl);
  }

  @Test
  public void putAllTakesTheValuesOfAPlainMap()
  {
    Map<String, Object> values = new HashMap<String, Object>();
    values.put("port", new ScalarDataImpl("1521"));
    SimpleMapImpl map = new SimpleMapImpl();

    map.putAll(values);

    // get without a second argument gives the plain value "1521" rather than the ScalarDataImpl
    // wrapper.
    assertEquals(map.get("port"), "1521");
  }
}
