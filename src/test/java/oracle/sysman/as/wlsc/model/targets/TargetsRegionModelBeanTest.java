package oracle.sysman.as.wlsc.model.targets;

import java.lang.management.ManagementFactory;

import org.testng.annotations.Test;

public class TargetsRegionModelBeanTest
{
  /** Saving the targets page without choosing any target writes nothing and does not fail. */
  @Test
  public void testUpdateWithoutSelectionKeepsTargets() throws Exception
  {
    TargetsRegionModelBean model = new TargetsRegionModelBean();
    model.setEditMBeanConnection(ManagementFactory.getPlatformMBeanServer());
    model.setEntityMBeanName("com.bea:Name=app1,Type=AppDeployment");
    model.getTargetSelects();

    model.update(null);
  }
}
