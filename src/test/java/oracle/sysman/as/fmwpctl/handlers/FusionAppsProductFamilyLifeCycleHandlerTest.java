/*
 * Checks that FusionAppsProductFamilyLifeCycleHandler fails a product family's start when one of
 * its cluster application members fails. TargetManager is redefined so that it is in repository
 * mode and reports a single member. The handler then runs from a plain parameter map.
 */
package oracle.sysman.as.fmwpctl.handlers;

import static org.testng.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

import org.testng.annotations.Test;

public class FusionAppsProductFamilyLifeCycleHandlerTest
{
  /**
   * A cluster application member whose start fails (here: no server connection) fails the
   * product family's operation.
   */
  @Test
  public void failedMemberFailsTheFamilyOperation()
  {
    // While this MockUp is active, every TargetManager in the JVM answers with these methods.
    new MockUp<TargetManager>()
    {
      @Mock
      boolean isRepositoryMode()
      {
        return true;
      }

      @Mock
      Collection<TargetInstance> getMembers(String targetName, String targetType)
      {
        // The one member /fa/app1 has no server connection available, so its start cannot succeed.
        return Arrays.asList(new TargetInstance("fusion_apps_cluster_app", "/fa/app1"));
      }
    };
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("target", "/fa/family");
    map.put("type", "fusion_apps_product_family");
    map.put("actionId", "start");
    FusionAppsProductFamilyLifeCycleHandler handler = new FusionAppsProductFamilyLifeCycleHandler();

    // handleProcessControl reads the target, type and actionId entries and runs the action over
    // the family's members.
    handler.handleProcessControl(map);

    assertTrue(handler.getProcessControlStatus().isFailed());
  }
}
