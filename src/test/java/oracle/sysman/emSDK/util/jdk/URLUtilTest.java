/*
 * Checks that URLUtil leaves out parameters whose values it doesn't write, and appends to an
 * existing query.
 */
package oracle.sysman.emSDK.util.jdk;

import java.util.HashMap;
import java.util.Map;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;

/** The query strings that URLUtil builds for page links. */
public class URLUtilTest
{
  @Test
  public void unsupportedParameterValuesLeaveNoSeparator()
  {
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("count", Integer.valueOf(3));
    params.put("tabs", new String[0]);
    // The Integer and the empty array add nothing, and no "?" is left on the path.
    assertEquals(URLUtil.getURL("/em/console", null, params, false), "/em/console");

    params.put("target", "db1");
    // The existing query is extended with "&". Only target, a String, is added.
    assertEquals(URLUtil.appendQueryParams("/em/console?type=host", params, false),
        "/em/console?type=host&target=db1");
  }
}
