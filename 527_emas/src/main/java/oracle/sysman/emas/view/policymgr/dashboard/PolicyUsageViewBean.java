package oracle.sysman.emas.view.policymgr.dashboard;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.pagemodel.policymgr.dashboard.PolicyUsagePageModel;

/**
 * ViewBean for the policy usage page.
 */
public class PolicyUsageViewBean
{
  static Logger m_log = Logger.getLogger(PolicyUsageViewBean.class);


  public static final String BEAN_NAME =
    "viewScope.emas_view_policymgr_dashboard_PolicyUsageViewBean"; //$NON-NLS-1$

  /**
   * Return the logger.
   */
  public Logger getLogger()
  {
    return m_log;
  }


  /**
   * Returns to caller.
   * 
   * @return action name
   */
  public String returnToCaller()
  {
    // The action name is read before reset, since reset may clear it.
    String actionName = getPageModel().getReturnActionName();
    getPageModel().reset();

    return actionName;
  }

  
  
  /**
   * Return the ui model for the page.
   * 
   * @return page model
   */
  public PolicyUsagePageModel getPageModel()
  {
    return (PolicyUsagePageModel) EMObjectUtil.getEMObject(
      "viewScope.emas_pagemodel_policymgr_dashboard_PolicyUsagePageModel"); //$NON-NLS-1$
  }
  
  /**
   * Return the currently selected assertion.
   * 
   * @return assertion
   */
  protected AssertionInfo getCurrentAssertion()
  {
    // Always null; this page has no current assertion.
    return (null);
  }
}
