package oracle.sysman.core.mpcustom.ui;

import static org.testng.Assert.assertEquals;

import org.testng.annotations.Test;

public class MpCustomViewTest
{
  /** A target name with a space and an '&' reaches the loader URL encoded, as one query value. */
  @Test
  public void swfLoaderUrlEncodesTheTargetName()
  {
    MpCustomView view = new MpCustomView();
    view.setTargetType("oracle_demo");
    view.setTargetName("Sales & Billing");

    assertEquals(view.getSwf(), "/em/mpcuiswf/loader?type=oracle_demo&target=Sales+%26+Billing");
  }
}
