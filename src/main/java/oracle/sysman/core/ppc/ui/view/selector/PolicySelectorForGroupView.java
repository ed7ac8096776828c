/*
 * Action handlers for the policy-group selector page. Both actions return the same navigation
 * outcome, "returnToCaller". They differ only in whether the selected ids are handed to the
 * caller's param or discarded.
 */
package oracle.sysman.core.ppc.ui.view.selector;

import oracle.sysman.emSDK.view.util.AdfUtil;

public class PolicySelectorForGroupView
{
  public PolicySelectorForGroupView()
  {
  }

  
  // *****************************************************************************************
  //  OUTCOMES
  // *****************************************************************************************

  private static final String OUTCOME = "returnToCaller";


  // *****************************************************************************************
  //  ACTIONS
  // *****************************************************************************************

  public String doAdd()
  {
    // Writes the selected ids into the param before navigating back, so the caller can read them.
    getModelBean().addSelectedPolicyIdsToParam();
    return OUTCOME;
  }
  

  public String doCancel()
  {
    // Empties the list in place rather than replacing it, so any holder of the same list object
    // also sees it empty.
    getModelBean().getSelectedPolicyIds().clear();
    return OUTCOME;
  }
  
  // *****************************************************************************************
  //  HELPERS
  // *****************************************************************************************
  private PolicySelectorForGroupModel getModelBean()
  {
    // Resolves the model from page flow scope under modelBean each time it is needed.
    return (PolicySelectorForGroupModel)AdfUtil.resolveVariable( "pageFlowScope.modelBean" );
  }

  
}
