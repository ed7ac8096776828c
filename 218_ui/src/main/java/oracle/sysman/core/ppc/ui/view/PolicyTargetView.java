/*
 * Page bean for the policies-for-target page. It holds bindings to the associate and disassociate
 * buttons, the policies table, the associated choice and the policy action table, and reads
 * everything else from the view-scoped PolicyTargetModel. Confirmation dialogs call
 * onAddAssociation or onRemoveAssociation, which delegate to the model and, on success, re-render
 * the bound components so rows and button states are recomputed. The disabled rules for both
 * buttons read association type, policy status and IsOracle from the model's selected row.
 */
package oracle.sysman.core.ppc.ui.view;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.domain.Number;
import oracle.sysman.core.ppc.api.PolicyStatus;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class PolicyTargetView 
{
  private RichCommandToolbarButton m_oAssociateButton;
  private RichCommandToolbarButton m_oDisassociateButton;
  private RichTable m_oPoliciesTable;
  private RichSelectOneChoice m_oAssociatedChoice;
  private RichTable m_oPolicyActionTable;
  
  public PolicyTargetView()
  {
  }

  public void setAssociateButton(RichCommandToolbarButton button)
  {
    this.m_oAssociateButton = button;
  }

  public RichCommandToolbarButton getAssociateButton()
  {
    return m_oAssociateButton;
  }

  public void setDisassociateButton(RichCommandToolbarButton button)
  {
    this.m_oDisassociateButton = button;
  }

  public RichCommandToolbarButton getDisassociateButton()
  {
    return m_oDisassociateButton;
  }

  public void setPoliciesTable(RichTable table)
  {
    this.m_oPoliciesTable = table;
  }

  public RichTable getPoliciesTable()
  {
    return m_oPoliciesTable;
  }

  public void setAssociatedChoice(RichSelectOneChoice oneChoice)
  {
    this.m_oAssociatedChoice = oneChoice;
  }

  public RichSelectOneChoice getAssociatedChoice()
  {
    return m_oAssociatedChoice;
  }
  
  /**
   * Called by the Add Association dialog.
   * 
   * @param dialogEvent the dialog event
   */
  public void onAddAssociation(DialogEvent dialogEvent)
  {
    // Only a yes outcome acts. Any other outcome, or a failed add, changes no data and re-renders
    // nothing.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      if (this.getModelBean().addAssociation())
      {
        // All four components are refreshed because an association change alters the table rows
        // and the disabled state of both buttons.
        AdfUtil.addPartialTarget(m_oPoliciesTable);
        AdfUtil.addPartialTarget(m_oAssociateButton);
        AdfUtil.addPartialTarget(m_oDisassociateButton);
        AdfUtil.addPartialTarget(m_oPolicyActionTable);
      }
    }
  }

  /**
   * Called by the Remove Association dialog.
   * 
   * @param dialogEvent the dialog event
   */
  public void onRemoveAssociation(DialogEvent dialogEvent)
  {
    // Same flow as onAddAssociation, calling removeAssociation instead.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes))
    {
      if (this.getModelBean().removeAssociation())
      {
        AdfUtil.addPartialTarget(m_oPoliciesTable);
        AdfUtil.addPartialTarget(m_oAssociateButton);
        AdfUtil.addPartialTarget(m_oDisassociateButton);
        AdfUtil.addPartialTarget(m_oPolicyActionTable);
      }
    }
  }
  
  /**
   * This method and isPolicyTargetSelected both test only whether the model has a current
   * policy-target row.
   */
  public boolean isRenderDetailsHeader()
  {
    return (this.getModelBean().getCurrentSelectedPolicyTargetRow() != null);
  }

  public boolean isPolicyTargetSelected()
  {
    return (this.getModelBean().getCurrentSelectedPolicyTargetRow() != null);
  }

  // Disabled when nothing is selected, the association type is 2, the policy
  // is inactive or it is an Oracle policy.
  public boolean isAddAssociationButtonDisabled()
  {
    boolean isButtonDisabled = false;    
    Integer assocType = this.getModelBean().getCurrentSelectedPolicyTargetAssocType();
    Number policyStatus = this.getModelBean().getCurrentSelectedPolicyTargetStatus();
    Integer isOracle = this.getModelBean().getCurrentSelectedPolicyTargetAssocIsOracle();
    
    // && binds tighter than ||, so the last pair acts as one condition. For example, a selected
    // row with assocType 1, an active status and IsOracle 0 leaves the button enabled, while
    // assocType 2 disables it. A null assocType, status or IsOracle never disables it on its own.
    if (this.getModelBean().getCurrentSelectedPolicyTargetRow() == null ||
          ((assocType != null) && (assocType.intValue() == 2)) ||
          ((policyStatus != null) && (policyStatus.intValue() == PolicyStatus.INACTIVE.getCode())) ||
          (isOracle != null) && (isOracle.intValue() > 0))
    {
      isButtonDisabled = true;
    }
    return isButtonDisabled;
  }

  // Disabled when nothing is selected, the association type is not 2, the
  // policy is inactive or it is an Oracle policy.
  public boolean isRemoveAssociationButtonDisabled()
  {
    boolean isButtonDisabled = false;
    Integer assocType = this.getModelBean().getCurrentSelectedPolicyTargetAssocType();
    Number policyStatus = this.getModelBean().getCurrentSelectedPolicyTargetStatus();
    Integer isOracle = this.getModelBean().getCurrentSelectedPolicyTargetAssocIsOracle();
    
    // For example, assocType 2 with an active status and IsOracle null or 0 enables the button,
    // and assocType 1 disables it. A null assocType does not disable it, because its null check
    // makes that clause false. With a non-null assocType, at most one of the two buttons is
    // enabled.
    if (this.getModelBean().getCurrentSelectedPolicyTargetRow() == null ||
                ((assocType != null) && (assocType.intValue() != 2)) ||
                ((policyStatus != null) && (policyStatus.intValue() == PolicyStatus.INACTIVE.getCode())) ||
                (isOracle != null) && (isOracle.intValue() > 0))
    {
      isButtonDisabled = true;
    }
    return isButtonDisabled;
  }

  private String m_sActionType;

  public void setSelectedRowActionType(String actionType)
  {
    this.m_sActionType = actionType;
  }

  public String getSelectedRowActionType()
  {
    return this.m_sActionType;
  }

  private String m_sActionId;

  public void setSelectedRowActionId(String actionId)
  {
    this.m_sActionId = actionId;
  }

  public String getSelectedRowActionId()
  {
    return this.m_sActionId;
  }

  public String goToActionStatusPage()
  {
    return null;
  }

  public void handleActionStatusLinkListener(ActionEvent event)
  {
  }

  /**
   * Helper method to obtain the view bean 'PolicyTargetModel'.
   * 
   * @return the view bean.
   */
  private PolicyTargetModel getModelBean()
  {
    // Resolves the model from view scope on each call, so this bean always works on the
    // PolicyTargetModel instance of the current view.
    return (PolicyTargetModel) AdfUtil.resolveVariable("viewScope.PolicyTargetModel");
  }

  /**
   * @param policyActionTable the m_oPolicyActionTable to set
   */
  public void setPolicyActionTable(RichTable policyActionTable)
  {
    this.m_oPolicyActionTable = policyActionTable;
  }

  /**
   * @return the m_oPolicyActionTable
   */
  public RichTable getPolicyActionTable()
  {
    return this.m_oPolicyActionTable;
  }
}
