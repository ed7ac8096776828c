package oracle.sysman.emSDK.model.tgtsel.filter;

import static org.testng.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.testng.annotations.Test;

public class SQLFragmentTargetFilterTest
{
  /**
   * A column of a view whose name holds a dollar sign is put in literally, and a map without a
   * value for a placeholder the fragment does not use, as the resource provider passes, is enough.
   */
  @Test
  public void placeholdersTakeTheirColumnsLiterally()
  {
    Map<String, String> vars = new HashMap<String, String>();
    vars.put(SQLFragmentTargetFilter.TARGET_NAME_VAR, "mgmt$target.target_name");
    vars.put(SQLFragmentTargetFilter.TARGET_TYPE_VAR, "mgmt$target.target_type");
    vars.put(SQLFragmentTargetFilter.HOST_NAME_VAR, "mgmt$target.host_name");
    vars.put(SQLFragmentTargetFilter.TARGET_GUID_VAR, "mgmt$target.target_guid");

    SQLFragmentTargetFilter filter =
        new SQLFragmentTargetFilter("--TARGET_TYPE-- = 'host' AND --TARGET_NAME-- LIKE ?");
    assertEquals(filter.toProcessedFragment(vars),
                 "mgmt$target.target_type = 'host' AND mgmt$target.target_name LIKE ?");
  }
}
