/*
 * Checks how ContextUtil reads context entries from a property map and from a Link. It also checks
 * how ContextUtil writes them back into a map, and how it counts numbered context targets.
 */
package oracle.sysman.emSDK.nav;

import static org.testng.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.testng.annotations.Test;

public class ContextUtilTest
{
  @Test
  public void contextIsTheCtxEntriesCountedWithoutAGap()
  {
    Map<String, String> props = new HashMap<String, String>();
    props.put("target", "db1");
    props.put("ctxName1", "host1");
    props.put("ctxType1", "host");
    // Entry 3 is present but entry 2 is not, so counting stops after 1.
    props.put("ctxName3", "cluster1");
    props.put("ctxType3", "cluster");

    Map context = ContextUtil.getContext(props);
    // Four of the five entries put in are expected in the context.
    assertEquals(context.size(), 4);
    assertEquals(ContextUtil.getNumCtxTarget(props), 1);

    Link link = new Link();
    link.setProperty("ctxName1", "host1");
    link.setProperty("ctxType1", "host");
    Map<String, String> next = new HashMap<String, String>();
    // The context taken from the link is written into an empty map, which must then count one
    // target.
    ContextUtil.setContext(next, ContextUtil.getContext(link));
    assertEquals(ContextUtil.getNumCtxTarget(next), 1);
  }
}
