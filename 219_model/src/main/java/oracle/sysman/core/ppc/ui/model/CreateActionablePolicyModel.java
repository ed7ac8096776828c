/*
 * Holds the action part of a policy that is being created or edited, on top of the policy fields
 * from CreatePolicyModel: the action type id, the action name, the list of context target types
 * and the parameter list. setActionDetails fills these fields from a stored policy and its action
 * row. toModelPolicyAction turns them back into a new PolicyActionImpl.
 */
package oracle.sysman.core.ppc.ui.model;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.ppc.model.api.ActionablePolicy;
import oracle.sysman.core.ppc.model.api.Parameter;
import oracle.sysman.core.ppc.model.api.PolicyAction;
import oracle.sysman.core.ppc.model.impl.PolicyActionImpl;
import oracle.sysman.core.ppc.model.view.CorePpcPolicyActionsVORowImpl;

public class CreateActionablePolicyModel extends CreatePolicyModel
{
  private int             m_actionTypeId;
  /**
   * Starts as an empty list, so addContextTargetType works before any context is set;
   * setActionContext replaces this list with the one passed in.
   */
  private List<String>    m_actionContext    = new ArrayList<String>();
  private String          m_actionTypeText;
  /**
   * Stays null until setActionParameters or setActionDetails stores a list.
   */
  private List<Parameter> m_actionParameters = null;


  /**
   * Each argument is handled on its own: a null action row leaves the type id unchanged, and a
   * null policy or null action list leaves the name, context and parameters unchanged.
   */
  protected void setActionDetails (ActionablePolicy policy, CorePpcPolicyActionsVORowImpl actionRow)
  {
    if (actionRow != null)
    {
      setActionTypeId(actionRow.getActionId().intValue());
    }

    if (policy != null)
    {
      if (policy.getActions() != null)
      {
        // Get the first action
        PolicyAction action = (PolicyAction) policy.getActions().get(0);

        setActionTypeText(action.getName());
        setActionContext(action.getContext());
        setActionParameters(action.getParameters());
      }
    }
  }

  public void setActionParameters(List<Parameter> params)
  {
    m_actionParameters = params;
  }

  public List<Parameter> getActionParameters()
  {
    return m_actionParameters;
  }

  public void setActionContext (List<String> context)
  {
    m_actionContext = context;
  }

  public List<String> getActionContext()
  {
    return m_actionContext;
  }

  public void addContextTargetType (String targetType)
  {
    m_actionContext.add(targetType);
  }

  public void setActionTypeId(int actionTypeId)
  {
    m_actionTypeId = actionTypeId;
  }

  public int getActionTypeId()
  {
    return m_actionTypeId;
  }

  public void setActionTypeText(String actionTypeText)
  {
    m_actionTypeText = actionTypeText;
  }

  public String getActionTypeText()
  {
    return m_actionTypeText;
  }

  /**
   * The action type id is not put on the built action; only the name, context and parameters are.
   */
  protected PolicyAction toModelPolicyAction()
  {
    PolicyAction policyAction = new PolicyActionImpl();

    policyAction.setName(getActionTypeText());
    policyAction.setContext(getActionContext());
    policyAction.setParameters(getActionParameters());
    
    return policyAction;
  }

}
