package oracle.sysman.core.mpcustom.ui;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class MpCustomDiscoveryViewTest
{
  /** A module name with a space reaches the loader URL encoded, as one query value. */
  @Test
  public void swfLoaderUrlEncodesTheModuleName()
  {
    MpCustomDiscoveryView view = new MpCustomDiscoveryView();
    view.setPluginId("oracle.sysman.demo");
    view.setModuleName("Demo Module");

    assertEquals(view.getSwf(),
                 "/em/mpcuiswf/loader?pluginId=oracle.sysman.demo&moduleName=Demo+Module");
  }
}
