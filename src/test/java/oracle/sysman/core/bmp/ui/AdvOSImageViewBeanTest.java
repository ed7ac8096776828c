package oracle.sysman.core.bmp.ui;

import static org.testng.Assert.assertEquals;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;

import org.testng.annotations.Test;

public class AdvOSImageViewBeanTest
{
  /**
   * Deleting the missing packages from the image's RPM list takes out exactly the listed entries,
   * one a line as the package check lists them, and keeps a package whose name is only part of a
   * missing one.
   */
  @Test
  public void deletesOnlyTheMissingPackages()
  {
    // the image bean's reference host credentials play no part here
    new MockUp<EMCredentialObjectFactory>()
    {
      @Mock
      EMCredsSegmentBean createCredsSegmentBean(String instanceName)
      {
        return null;
      }
    };
    final OSImageBean os = new OSImageBean();
    os.getOperatingSystemConfiguration().setRpmList("kernel\nkernel-devel\n@X Window System\nsysstat");
    os.setMissingPackageList("kernel-devel\n@X Window System\n");
    new MockUp<BMPUIUtil>()
    {
      @Mock
      Object getRegisteredObject(String name, boolean isPageScope)
      {
        return os;
      }
    };

    new AdvOSImageViewBean().deleteMissingPackages(null);

    assertEquals(os.getOperatingSystemConfiguration().getRpmList(), "kernel\nsysstat\n");
    assertEquals(os.getPkgListVerified(), "kernel\nsysstat\n");
  }
}
