/*
 * Handles the policy usage page's controls, keeping their state in a PolicyUsagePageModel held in
 * page flow scope. The subject type and view option handlers update the model and repaint only the
 * regions that depend on it. The return button both supplies a navigation outcome and, when
 * returning to the policy manager, raises an ADF contextual event that carries the search task
 * flow id.
 */
package oracle.sysman.emas.view.policymgr;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.uicli.binding.JUEventBinding;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.AssertionInfo;
import oracle.sysman.emas.pagemodel.policymgr.PolicyUsagePageModel;

public class PolicyUsageViewBean extends PolicyMgrViewBeanBase
{
  static Logger s_log = Logger.getLogger(PolicyUsageViewBean.class);
  public static final String BEAN_NAME = "viewScope.emas_view_policymgr_PolicyUsageViewBean";
  private static final String BACK_TO_POLICYMGR = "back_to_policymgr";
  private static final String BACK_TO_POLICYMGR_CONTEXTUAL_EVENT = "PolicyManagerReturnEvent";
  private static final String _wsmcInitTFId = "/WEB-INF/oracle/wsm/console/flows/searchpolicies/SearchPoliciesTF.xml#SearchPoliciesTF";

  //raised by return button
  public String returnToCaller()
  {
    // The action name is read before reset, because reset may clear it.
    String actionName = getPageModel().getReturnActionName();
    getPageModel().reset();
    return actionName;
  }
  
  
  //raised by return button
  public void returnToCallerActionListener(ActionEvent event)
  {
    PolicyUsagePageModel model = getPageModel();
    String actionName = model.getReturnActionName();
    // Only the policy manager return raises the contextual event; other return actions rely on the
    // outcome from returnToCaller.
    if (actionName.equals(BACK_TO_POLICYMGR))
    {
      raiseContextualEvent(BACK_TO_POLICYMGR_CONTEXTUAL_EVENT, _wsmcInitTFId);
    }
  }

  //raised by the subject type poplist
  public void subjectTypeChanged(ValueChangeEvent event)
  {
    String type = (String) event.getNewValue();
    if (null != type)
    {
      PolicyUsagePageModel pagemodel = getPageModel();
      // The subject type table is repainted only when the type really changes.
      if (!pagemodel.getSelectedSubjectType().equals(type))
      {
        pagemodel.setSelectedSubjectType(type);
        addPartialTarget("emT:polreg1:backtracing-table");
      }
    }
  }
  
  //raised by the attach/registry/service-endpoint control
  public void viewOptionChanged(ValueChangeEvent event)
  {
    String option = (String) event.getNewValue();
    if (null != option)
    {
      PolicyUsagePageModel pagemodel = getPageModel();
      if (!pagemodel.getViewOption().equals(option))
      {
        // The view option affects the subject type list, the table and the attachment count, so
        // all three are repainted.
        pagemodel.setViewOption(option);
        addPartialTarget("emT:polreg1:soc-subjecttype");
        addPartialTarget("emT:polreg1:backtracing-table");
        addPartialTarget("emT:polreg1:ot-attachcnt");        
      }
    }
  }
  
  /**
   * Looks up the named event binding in the current binding container and queues the payload on
   * it.
   */
  public static void raiseContextualEvent(String eventBindingName, Object jsonPayLoad)
  {
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    JUEventBinding actionBnd = (JUEventBinding) bc.findCtrlBinding(eventBindingName);
    bc.getEventDispatcher().queueEvent(actionBnd, jsonPayLoad);
    // The queued event is dispatched right away instead of waiting for the normal lifecycle.
    bc.getEventDispatcher().processContextualEvents();
  }
  
  /**
   * Returns null if no page model is stored under this key in page flow scope.
   */
  public PolicyUsagePageModel getPageModel()
  {
    return (PolicyUsagePageModel) AdfUtil.pageFlowScope().get("emas_pagemodel_policymgr_PolicyUsagePageModel");
  }
  
  @Override
  protected AssertionInfo getCurrentAssertion()
  {

    return null;
  }

  @Override
  public Logger getLogger()
  {
    return s_log;
  }

}
