/*
 * Drives the policy set page, which has a table of attached policies, a popup for editing a
 * policy's override properties and a dialog confirming whether a policy reference is enabled. Page
 * state lives in a view-scoped page model looked up by name, and the policy set manager is read
 * once from the page flow scope and then cached. Selecting a policy gathers the non-constant
 * declarative properties of its assertions, merges them with overrides already on the matching
 * policy reference and snapshots them for revert. Applying writes the overrides into the reference
 * and saves the policy set through the page model's connection. Toggling flips the reference
 * status first and shows the dialog, whose listener then saves or restores it.
 */
package oracle.sysman.emas.view.policymgr.policyset;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policyAttachment.WSPolicy;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.policyset.PolicySetInfo;
import oracle.sysman.emas.model.policymgr.policyset.PolicySetManagerModelBean;
import oracle.sysman.emas.model.wsm.GpaUtil;
import oracle.sysman.emas.model.wsm.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.pagemodel.policymgr.policyset.PolicySetPageModel;
import oracle.sysman.emas.view.wsm.AbstractWsmView;
import oracle.wsm.policy.model.IAssertionBindings;
import oracle.wsm.policy.model.IConfig;
import oracle.wsm.policy.model.IPolicy;
import oracle.wsm.policy.model.IProperty;
import oracle.wsm.policy.model.ISimpleAssertion;
import oracle.wsm.policy.model.PolicyModelException;
import oracle.wsm.policy.schema.wsp15.PolicyReference;
import oracle.wsm.policy.util.PolicyUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * ViewBean for the policy set page.
 */

public class PolicySetViewBean extends AbstractWsmView
{
  public static final String BEAN_NAME =
    "viewScope.emas_view_policymgr_policyset_PolicySetViewBean";

  static final Logger s_log = Logger.getLogger(PolicySetViewBean.class);

  static Map<Locale, List<Item>> _LOCAL_OPTIMIZATION_MAP;

  static String PME_BUNDLE =
    "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg";

  private List<WSPolicy> m_attachedPolicy = null;

  /**
   * Filled lazily by getPolicySetManagerModel from the page flow scope, then reused for the life
   * of this bean.
   */
  PolicySetManagerModelBean m_policySetManager = null;
 
  /**
   * Client id of the configuration master area, which is refreshed after each selection change and
   * each page reset.
   */
  private static final String POLICY_CONFIG_MASTER_COMPONENT_ID =
      "emT:policyConfig_master";


  public String getModelBeanName()
  {
    return null;
  }

  public void assertionSelectionListener(ActionEvent event)
  {

  }
  
  public void setAttachedPolicy(List<WSPolicy> list)
  {
    m_attachedPolicy = list;
  }

  /**
   * Always reports the attached policies as viewable.
   */
  public boolean getAttachedPolicyViewable()
  {
    return true;
  }
  
  public void showVersionHistory()
  {
    
  }
  
  public PolicySetManagerModelBean getPolicySetManagerModel()
  {
    // Looked up under the key "policySetManager"; if the scope has no entry, the field stays null
    // and the lookup repeats on the next call.
    if(m_policySetManager == null)
    {
        RequestContext requestContext =
            RequestContext.getCurrentInstance();
        m_policySetManager = (PolicySetManagerModelBean) requestContext.getPageFlowScope().get("policySetManager");

    }
    return m_policySetManager; 
  }
  
  protected Logger getLogger()
  {
    return s_log;
  }
  
  public void policySelectionListener(SelectionEvent selectionEvent)
  {
    // Only the first selected row is used. With no selection nothing in the page model changes,
    // polref stays null and only the master area is refreshed.
    List selectedPolicies = TableUtilBean.getSelectedRowData(selectionEvent);
    // Holds one entry per property name across all assertions of the policy, and becomes the
    // page's override list only when a matching policy reference is found.
    List<OverridePropertyInfo> opiList = new ArrayList<OverridePropertyInfo>();
    
    PolicySetPageModel pagemodel = getPolicySetPageModel();
    PolicySetInfo policySetInfo = pagemodel.getPolicySetInfo();
    PolicyReference polref = null;
    
    if ( (selectedPolicies == null) || 
         selectedPolicies.isEmpty()
        )
    {
    }
    else
    {
      WSPolicy policy = (WSPolicy) selectedPolicies.get(0);
      
      if (null != policy)
      {
        // Clears any earlier selection state in the page model before the new policy is recorded.
        pagemodel.clearPolicySelection();
        pagemodel.setWSPolicy(policy);
        IPolicy iPolicy = policy.getIPolicy();
        if (null != iPolicy)
        {
          // Finds this policy's reference in the policy set by name; its override properties carry
          // values already set for the policy.
          polref =
              GpaUtil.getPolicyReferenceFromName(policy.getName(), policySetInfo.getPolicyRefList());
          try
          {
            // Covers simple and scenario assertions alike, but below only configs whose type name
            // is "declarative" are read.
            List<ISimpleAssertion> isaList = PolicyUtil.getAllSimpleAndScenarioAssertions(iPolicy);
            for(ISimpleAssertion isa : isaList)
            {
              IAssertionBindings bindings = isa.getBindings();
              if(null != bindings)
              {
                List<IConfig> confList = bindings.getConfigs();
                for(IConfig conf : confList)
                {
                  if(conf.getConfigType().name().equals("declarative"))
                  {
                    List<IProperty> propList = conf.getProperties();
                    if(propList != null && propList.size() > 0)
                    {
                      for(IProperty prop : propList)
                      {
                        // Properties whose content type is constant are skipped, so only
                        // non-constant properties reach the override list.
                        if(!prop.getContentType().name().equals(IProperty.CONTENT_TYPE_ENUM.constant.name()))
                        {
                          // The override already stored on the reference for this property name,
                          // or null if there is none.
                          OverridePropertyInfo opi = GpaUtil.getOverridePropertyInfoFromName(prop.getName(), 
                                                                                             polref.getOverrideProperty());
                          String propValue = prop.getValue();
                          // Uses the policy's own value, falling back to its default when the
                          // value is null or empty; for example, an empty value with default "A"
                          // gives "A".
                          String originalValue = (null !=  propValue && 
                                                  !propValue.isEmpty()) ? 
                                                  propValue : 
                                                  prop.getDefaultValue();
                           if (opi == null)
                           {
                             /* If no already specified Override Property
                              * create a new OverrideProperty Info
                              */
                             opi = new OverridePropertyInfo(prop.getName(),
                                 originalValue);
                           }
                           else if (originalValue != null)
                           {
                             /* Override Property already specified:
                              * record the value taken from the policy
                              */
                             opi.setValueFromPolicy(originalValue);
                           }
                           /* get unique OPI's for the page */
                           boolean hasDup = false;
                           
                           // If an earlier assertion already added this name, the existing entry
                           // keeps its place but takes this entry's value, so the last assertion
                           // seen wins.
                           for(OverridePropertyInfo o : opiList)
                           {
                             if(o.getName().equals(opi.getName()))
                             {
                               hasDup = true;
                               o.setValue(opi.getValue());
                               break;
                             }
                           }
                           if (!hasDup)
                           {
                             opiList.add(opi);
                           }
                          }
                        }
                      }
                    }
                  }
                }
              }
          } catch (PolicyModelException e)
          {
            // On a model error the reference is dropped, so the partly built list is never
            // published and the error appears as a page-level message.
            polref = null;
            FacesContext.getCurrentInstance().addMessage(null,
              new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), null));
          }
        }
      }
      else
      {
        // A null row clears the selected policy, so isPolicySelected then reports false.
        pagemodel.setWSPolicy(null);
      }
    }
    // Overrides are published only when a reference was found and no model error occurred.
    if(polref != null)
    {
      // Writes the collected list onto the reference before it is shown, and the snapshot taken
      // after it lets revertConfigChange restore these values once the user has edited them.
      GpaUtil.setOverridePolicyReference(polref, opiList);
      pagemodel.setOverrideProperties(opiList);
      
      /* Save the original Override Properties information 
       * before the user edits them
       */
      pagemodel.SaveOrigOverrideProps();
    }
    
    // Refreshed on every path, including an empty selection.
    AdfUtil.addPartialTarget(POLICY_CONFIG_MASTER_COMPONENT_ID);
  }
 
  /**
   * Defaults to true when no page model is found; otherwise true only while a policy is recorded.
   */
  public boolean isPolicySelected()
  {
    boolean ret = true;
    PolicySetPageModel pagemodel = getPolicySetPageModel();
    
    if (null != pagemodel)
    {      
      ret = (null != pagemodel.getWSPolicy());
    }
    
     return ret;
  }
  
  /**
   * Flips the selected policy's status in memory before asking for confirmation;
   * confirmPolRefDialogListener later keeps or reverses that flip.
   */
  public void enableDisablePolicyRef(ActionEvent event)
  {
    String clientId = "emT:confirmPolRefDialog";
    
    PolicySetPageModel psPageModel = getPolicySetPageModel();
    if (psPageModel != null)
    {
      WSPolicy policy = getPolicySetPageModel().getWSPolicy();
      boolean status = policy.getRefStatus();
      policy.setRefStatus(!status);
    }
    
    FacesContext context = FacesContext.getCurrentInstance();

    // Builds client-side script that finds the confirmation popup by its client id and shows it if
    // present; the script is sent with the response and run in the browser.
    StringBuilder script = new StringBuilder();
    script.append("var popup = AdfPage.PAGE.findComponent('").append(clientId).append("');").
    append("var hints = {};").
    append("if (popup) {popup.show(hints); }");

    ExtendedRenderKitService erks =
    Service.getService(context.getRenderKit(),
                           ExtendedRenderKitService.class);
    erks.addScript(context, script.toString());
   
  }
  
  /**
   * True when the page model holds at least one override; with no page model the empty fallback
   * list gives false.
   */
  public boolean getHasOverrideProperties()
  {
    return getOverrideProperties().size() > 0;
  }
  
  public List<OverridePropertyInfo> getOverrideProperties()
  {
    List<OverridePropertyInfo> ret = new ArrayList<OverridePropertyInfo>();
    
    PolicySetPageModel psPageModel = getPolicySetPageModel();
    if (psPageModel != null)
    {
       return psPageModel.getOverrideProperties();
    }
    
    return ret;
  }
  
  /**
   * False unless a policy is selected and its reference status is true.
   */
  public boolean isSelectedPolicyEnabled()
  {
    boolean isSelectedPolicyEnabled = false; 
    if (isPolicySelected())
    {
      WSPolicy policy = getPolicySetPageModel().getWSPolicy();
      if (null != policy)
      {
        isSelectedPolicyEnabled = policy.getRefStatus();
      }
    }
    
    return isSelectedPolicyEnabled;
  }
  
  
  /**
   * Saves The Policy Reference changes
   */
  public void applyConfigChange()
  {
    // Expects a policy to be selected; its reference is then found by name in the policy set.
    PolicySetPageModel psPageModel = getPolicySetPageModel();
    if (psPageModel != null)
    {
      WSPolicy selectedPolicy = psPageModel.getWSPolicy();
      PolicySetInfo policySetInfo = psPageModel.getPolicySetInfo();
      
      PolicyReference polref =
                        GpaUtil.getPolicyReferenceFromName(selectedPolicy.getName(),
                                                         policySetInfo.getPolicyRefList());
      List<OverridePropertyInfo> opiList = psPageModel.getOverrideProperties();
      
      /* update the policyRef of selected PolicySet
       * with modified properties
       */
      GpaUtil.overridePolicyReference(polref,opiList);
      
      // Saves the whole policy set through the page model's connection. On failure the error is
      // shown and the method returns at once, so the popup stays open and the selection stays in
      // place.
      try
      {
        /* Update the policySetInformation */
       GpaUtil.updatePolicySetInfo(psPageModel.getMasConn(), policySetInfo);    
      }
      catch(Exception e)
      {
        FacesContext.getCurrentInstance().addMessage(null,
          new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), null));
        return;
      }
    }    
    // Only after a successful save are the selected policy and table selection cleared and the
    // override popup hidden.
    psPageModel.setWSPolicy(null);
    resetPageStatus();
    GpaUtil.hidePopup("emT:pol-conf-override-sv:" + "policy_config_override_popup");    
  } 
  
  
  /**
   * Reverts The Policy Reference changes
   */
  public void revertConfigChange()
  {    
    PolicySetPageModel psPageModel = getPolicySetPageModel();
    if (psPageModel != null)
    {
      // Restores override values from the snapshot taken when the policy was selected, then closes
      // the popup the same way apply does.
      psPageModel.resetOverridePropsToOrigValues();
    }    
    psPageModel.setWSPolicy(null);
    resetPageStatus();
    GpaUtil.hidePopup("emT:pol-conf-override-sv:" + "policy_config_override_popup");
  }
  
  
  /**
   * Looked up by name from the view scope on each call.
   */
  protected PolicySetPageModel getPolicySetPageModel()
  {
    return (PolicySetPageModel) EMObjectUtil.getEMObject(
      "viewScope.emas_pagemodel_policymgr_policyset_PolicySetPageModel"); //$NON-NLS-1$
  }
  
  public void confirmPolRefDialogListener(DialogEvent event)
  { 
    // A null event returns at once, leaving the flipped status as it is.
    if(event == null)
    {
      return;
    }
    
    PolicySetPageModel psPageModel = getPolicySetPageModel();
    PolicySetInfo policySetInfo = null;
    String policyName = null;
    boolean policyRefStatus = false;
    PolicySetInfo psi = null;
    PolicyReference changedRef = null;
    // The dialog outcome name: only "yes" saves, and any other answer reverts.
    String name = event.getOutcome().name();
    if (psPageModel != null)
    {
      policySetInfo = psPageModel.getPolicySetInfo();
      // This is the value already flipped by enableDisablePolicyRef, not the status stored before
      // the toggle.
      policyName = psPageModel.getWSPolicy().getName();
      policyRefStatus = psPageModel.getWSPolicy().getRefStatus();
      
      List<PolicyReference> polRefList = policySetInfo.getPolicyRefList();
      for(PolicyReference polRef: polRefList)
      {
        // References are matched by URI against the policy name, and only the first match is
        // changed.
        if(polRef.getURI().equals(policyName))
        {
          // The reference takes the already flipped status on "yes", and the original status
          // for any other answer.
          polRef.setStatus(GpaUtil.convertIsEnabledToStatus(
            name.equals("yes") ? policyRefStatus : !policyRefStatus));
          // Kept so the reference's status can be rolled back if the save fails.
          changedRef = polRef;
          break;
        }         
      }
    }
    if(name.equals("yes"))
    {
      /* User response to save after enable/disable a policy reference */
      if (psPageModel != null)
      {
       try
       {
          psi = GpaUtil.updatePolicySetInfo(psPageModel.getMasConn(), policySetInfo);
       }
       catch(Exception e)
       {
         // If the save fails, both the page's policy and the reference go back to their status
         // before the toggle; for example, enabling a disabled reference gives policyRefStatus
         // true, and the failure sets both back to disabled.
         psPageModel.getWSPolicy().setRefStatus(!policyRefStatus);
         if (changedRef != null)
         {
           changedRef.setStatus(GpaUtil.convertIsEnabledToStatus(!policyRefStatus));
         }
         FacesContext.getCurrentInstance().addMessage(null,
           new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), null));
       }
      }
    }
    else
    {
      if (psPageModel != null)
      {
        // For any answer other than "yes", the in-memory flip on the policy is undone; the
        // reference was already given the original status above.
        psPageModel.getWSPolicy().setRefStatus(!policyRefStatus);
      }
    }
     // Both the save and the revert path end here, clearing the selected policy and the table
     // selection.
     psPageModel.setWSPolicy(null);
     resetPageStatus();
  }
  
  /**
   * confirm message to show when enable or disable a policy reference
   * @return the formatted confirmation message
   */
  public String getConfirmPolRefMsg()
  {
    String msg = null;
    String policyName = null;
    boolean enabled = false;
    PolicySetPageModel psPageModel = getPolicySetPageModel();
    if(psPageModel != null)
    {
      policyName = psPageModel.getWSPolicy().getName();
      enabled = psPageModel.getWSPolicy().getRefStatus();
    }
    
    String param[] = {policyName};
    // Because the status is flipped before the dialog opens, enabled is the target state, so true
    // picks the enable message.
    if(enabled)
    {
      msg = Util.getMsg("ENABLE_POLICY_REF");
    }
    else
    {
      msg = Util.getMsg("DISABLE_POLICY_REF");
    }
    // Inserts the policy name as the only message parameter.
    return GpaUtil.getFormattedMsg(msg, param);
  }
  
  public void returnActionListener(ActionEvent event)
  {
    // Only clears the table selection and refreshes the master area; page model state is kept.
    resetPageStatus();    
  }
  
  /**
   * Clears the selected rows of the "emT:atdPol" table, if it is in the view, so no row stays
   * highlighted once the popup or dialog closes, then refreshes the master area.
   */
  private void resetPageStatus()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIViewRoot uiViewRoot = facesContext.getViewRoot();
    RichTable poicyTable = (RichTable)(RichTable)uiViewRoot.findComponent(
                                                 "emT:atdPol");
    if(poicyTable != null)
    {      
      RowKeySet s = poicyTable.getSelectedRowKeys();
      if(s != null)
      {
        s.clear();
      }   
    }
     
    AdfUtil.addPartialTarget(POLICY_CONFIG_MASTER_COMPONENT_ID);
  }
}
