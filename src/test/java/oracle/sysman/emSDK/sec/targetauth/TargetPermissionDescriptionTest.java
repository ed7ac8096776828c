package oracle.sysman.emSDK.sec.targetauth;

import static org.testng.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.testng.annotations.Test;

public class TargetPermissionDescriptionTest
{
  /**
   * The same permission asked for two targets stays two keys of a result map, each with its own
   * answer, as the bulk target checks keep them.
   */
  @Test
  public void samePermissionOnTwoTargetsStaysApart()
  {
    Map<TargetPermissionDescription, Boolean> results = new HashMap<TargetPermissionDescription, Boolean>();
    results.put(new TargetPermissionDescription("TargetPermission", "VIEW", "db1", "oracle_database", null),
                Boolean.TRUE);
    results.put(new TargetPermissionDescription("TargetPermission", "VIEW", "db2", "oracle_database", null),
                Boolean.FALSE);

    assertEquals(results.size(), 2);
    assertEquals(results.get(new TargetPermissionDescription("TargetPermission", "VIEW", "db1",
                                                             "oracle_database", null)), Boolean.TRUE);
  }
}
