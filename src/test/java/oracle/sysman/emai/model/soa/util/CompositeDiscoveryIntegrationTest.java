package oracle.sysman.emai.model.soa.util;

import static org.testng.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.DiscoveryInputOMSBeanBase;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.discovery.plugin.FMWDiscTargetsModifier;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

import org.testng.annotations.Test;

public class CompositeDiscoveryIntegrationTest
{
  private static void composite(List<TargetInstance> targets, String name, String isDefault)
  {
    TargetInstance t = new TargetInstance("oracle_soa_composite", name);
    if (isDefault != null)
      t.addProperty(new TargetProperty("isDefault", isDefault));
    targets.add(t);
  }

  /**
   * Without all versions asked for, only the default revision of a composite is discovered, under
   * its name without the revision; a composite named without a revision is kept as it is.
   */
  @Test
  public void onlyDefaultRevisionsAreDiscoveredAndANameWithoutRevisionIsKept() throws Exception
  {
    List<TargetInstance> targets = new ArrayList<TargetInstance>();
    composite(targets, "OrderFlow [1.0]", "false");
    composite(targets, "OrderFlow [2.0]", "true");
    composite(targets, "Billing", null);
    DiscoveryInputOMSBeanBase input = new DiscoveryInputOMSBeanBase();
    input.setDiscoverAppVersions(false);

    new CompositeDiscoveryIntegration().updateTargets(new FMWDiscTargetsModifier(targets, input), null);

    assertEquals(targets.size(), 2);
    assertEquals(targets.get(0).getName(), "OrderFlow");
    assertEquals(targets.get(1).getName(), "Billing");
  }
}
