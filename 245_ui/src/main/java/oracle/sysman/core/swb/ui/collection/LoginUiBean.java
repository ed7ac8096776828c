/*
 * Backs the login popup that step validation opens when host credentials are missing. A successful
 * doLogin hides the popup and repeats the train's doNext, which validates the step again. A failed
 * login returns null and keeps the popup open, and cancel closes the popup on the current step.
 */
package oracle.sysman.core.swb.ui.collection;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class LoginUiBean
{
  private RichPopup loginPopup;
  
  public String loginAction()
  {
    CollectionDataBean collectionDataBean = (CollectionDataBean) AdfUtil.resolveVariable("pageFlowScope.gcDataBean");
    CollectionTrainBean collectionTrainBean = (CollectionTrainBean) AdfUtil.resolveVariable("pageFlowScope.trainBean");
    if (collectionDataBean.doLogin())
    {
      loginPopup.hide();
      return collectionTrainBean.doNext();
    }
    return null;
  }

  public String cancelAction()
  {
    loginPopup.cancel();
    return null;
  }

  public void setLoginPopup(RichPopup loginPopup)
  {
    this.loginPopup = loginPopup;
  }

  public RichPopup getLoginPopup()
  {
    return loginPopup;
  }
}
