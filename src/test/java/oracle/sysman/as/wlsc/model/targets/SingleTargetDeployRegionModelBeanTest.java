package oracle.sysman.as.wlsc.model.targets;

import java.lang.management.ManagementFactory;

import org.testng.Assert;
import org.testng.annotations.Test;

public class SingleTargetDeployRegionModelBeanTest
{
  /** A failed first load leaves no half-built bean: the next read loads again and reports the failure. */
  @Test
  public void testFailedLoadIsRetried()
  {
    final SingleTargetDeployRegionModelBean model = new SingleTargetDeployRegionModelBean()
    {
      {
        getWLSModelContext().setDomainEditMBeanServerConnection(ManagementFactory.getPlatformMBeanServer());
        getWLSModelContext().setDomainRuntimeMBeanServerConnection(ManagementFactory.getPlatformMBeanServer());
      }
    };
    model.setHandle("com.bea:Name=SAFAgent-0,Type=SAFAgent");
    model.initializeData();

    Assert.expectThrows(Exception.class, model::getTargetDeployBean);
  }
}
