package oracle.sysman.core.sec.authz;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;

import org.testng.annotations.Test;

/**
 * The privileges a URL requires, read from the access rules registered for its path.
 */
public class AccessControlManagerTest
{
  /**
   * A rule registered below a path part given as a pattern applies to a URL whose part matches
   * the pattern, together with the rule of the pattern itself.
   */
  @Test
  public void ruleBelowPatternIsRequired()
  {
    AccessControlManager acm = AccessControlManager.getInstance();
    acm.registerURLAccessControl("em/faces/report*", null, "VIEW_REPORT", null, null);
    acm.registerURLAccessControl("em/faces/report*/edit", null, "EDIT_REPORT", null, null);

    HashMap<String, HashMap> privMap = acm.getRequiredPrivilegesForURL("em/faces/reportSales/edit", null);

    assertEquals(new TreeSet<Object>(privMap.get("required_priv").keySet()),
                 new TreeSet<Object>(Arrays.asList("EDIT_REPORT", "VIEW_REPORT")));
  }
}
