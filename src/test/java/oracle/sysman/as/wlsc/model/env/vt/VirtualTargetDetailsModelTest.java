package oracle.sysman.as.wlsc.model.env.vt;

import org.testng.annotations.Test;

public class VirtualTargetDetailsModelTest
{
  /** The page could not load its virtual target (no handle): saving the general tab reports an error. */
  @Test(expectedExceptions = IllegalStateException.class)
  public void savingAnUnloadedVirtualTargetFails() throws Exception
  {
    VirtualTargetDetailsModel model = new VirtualTargetDetailsModel();
    model.initializeData();
    model.setSelectedTab(VirtualTargetDetailsModel.GEN_TAB);

    model.update(null);
  }
}
