/*
 * View bean whose action listener turns on the page model's last-known-state display; the model
 * must be injected first, and returning null keeps the current page.
 */
package oracle.sysman.core.infiniband.ui;

import javax.faces.event.ActionEvent;

public class IBSwitchHomeView
{
  private IBSwitchHomePageModel pageModel;

  public String dispLastKnownStateListener(ActionEvent evt)
  {
    pageModel.setDisplayLastKnownState(true);
    return null;
  }

  public void setPageModel(IBSwitchHomePageModel pageModel)
  {
    this.pageModel = pageModel;
  }

  public IBSwitchHomePageModel getPageModel()
  {
    return this.pageModel;
  }
}
