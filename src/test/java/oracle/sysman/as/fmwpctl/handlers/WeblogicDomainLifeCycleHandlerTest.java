/*
 * Checks that WeblogicDomainLifeCycleHandler.getServersList gives each managed server exactly one
 * operation, even when the domain lists it both directly and under a cluster. TargetManager
 * answers member lookups by target type. TargetUtil answers null for every target property, so the
 * handler works only from the member lists.
 */
package oracle.sysman.as.fmwpctl.handlers;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.as.fmwpctl.ProcessControlStatus;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

import org.testng.annotations.Test;

public class WeblogicDomainLifeCycleHandlerTest
{
  /**
   * A domain lists its clustered servers both as its own members and under their cluster; each
   * server still gets one operation, so it is started or stopped once. The targets' members are
   * recorded here in place of the repository.
   */
  @Test
  public void serverListedDirectlyAndUnderClusterGetsOneOperation()
  {
    // For any target type other than weblogic_cluster, the domain's members are returned: ms1, ms2
    // and cluster1. So ms1 is reached twice, once directly and once through cluster1.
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
        if ("weblogic_cluster".equals(targetType))
          return Arrays.asList(new TargetInstance("weblogic_j2eeserver", "/domain1/ms1"));
        return Arrays.asList(new TargetInstance("weblogic_j2eeserver", "/domain1/ms1"),
                             new TargetInstance("weblogic_j2eeserver", "/domain1/ms2"),
                             new TargetInstance("weblogic_cluster", "/domain1/cluster1"));
      }
    };
    // Every property lookup returns null, so no server is chosen or left out because of a stored
    // property.
    new MockUp<TargetUtil>()
    {
      @Mock
      String getTargetProperty(String propertyName, String targetName, String targetType)
      {
        return null;
      }
    };
    WeblogicDomainLifeCycleHandler handler = new WeblogicDomainLifeCycleHandler();
    handler.targetName = "/domain1";
    handler.targetType = "weblogic_domain";
    handler.pctlStatus = new ProcessControlStatus();

    // getServersList is expected to leave out the cluster target itself and keep ms1 only once,
    // giving two operations in the order ms1 then ms2.
    List<WebLogicServerGroupHandler.WlsServerOperation> ops = handler.getServersList(new HashMap<String, Object>());

    assertEquals(ops.size(), 2);
    assertEquals(ops.get(0).getTargetName(), "/domain1/ms1");
    assertEquals(ops.get(1).getTargetName(), "/domain1/ms2");
  }
}
