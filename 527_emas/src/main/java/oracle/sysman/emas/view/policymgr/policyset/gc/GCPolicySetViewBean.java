/*
 * Backs a page listing the policies of a policy set and lets the user edit their override
 * properties or enable and disable their references. Selecting a table row makes the view-scoped
 * page model hold that policy. It then builds a list of override properties from the policy's
 * declarative configs, merged with the overrides already stored on the matching policy reference.
 * `enableDisablePolicyRef` flips the policy's status and opens a confirmation popup.
 * `confirmPolRefDialogListener` then relies on that flipped value to write the reference status
 * and save it or roll it back. Apply and revert either persist the edited overrides or restore the
 * values saved at selection time. Most actions end by clearing the table selection and repainting
 * the master region.
 */
package oracle.sysman.emas.view.policymgr.policyset.gc;

import java.util.ArrayList;
import java.util.Iterator;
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
import oracle.sysman.emas.model.policymgr.policyset.gc.GCPolicySetInfo;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCPolicySetManagerModelBean;
import oracle.sysman.emas.model.wsm.GCGpaUtil;
import oracle.sysman.emas.model.wsm.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.pagemodel.policymgr.policyset.gc.GCPolicySetPageModel;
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

public class GCPolicySetViewBean extends AbstractWsmView
{
	public static final String BEAN_NAME = "viewScope.emas_view_policymgr_policyset_gc_GCPolicySetViewBean";

	static final Logger s_log  = Logger.getLogger(GCPolicySetViewBean.class);
	static Map<Locale, List<Item>> _LOCAL_OPTIMIZATION_MAP;
	static String PME_BUNDLE = "oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg";
	private List<WSPolicy> m_attachedPolicy = null;
	GCPolicySetManagerModelBean m_policySetManager = null;

	@Override
	public String getModelBeanName() {
		return null;
	}

	public void assertionSelectionListener(ActionEvent actionEvent) {
	}

	public void setAttachedPolicy(List<WSPolicy> m_attachedPolicy) {
		this.m_attachedPolicy = m_attachedPolicy;
	}

	public boolean getAttachedPolicyViewable() {
		return true;
	}

	public void showVersionHistory() {
	}

	/**
	 * Looks up "policySetManager" in the page flow scope only while the field is null, then keeps
	 * the result. A later change to that scope entry is not seen. A missing entry returns null and
	 * is looked up again on the next call.
	 */
	public GCPolicySetManagerModelBean getPolicySetManagerModel() {
		  
		if (this.m_policySetManager == null)
		{
	    	RequestContext requestContext = RequestContext.getCurrentInstance();					
			m_policySetManager = (GCPolicySetManagerModelBean) requestContext.getPageFlowScope().get("policySetManager");
		}
		
		return m_policySetManager;
	}

	@Override
	protected Logger getLogger() {
		  return s_log;
	}

	public void policySelectionListener(SelectionEvent selectionEvent) {

		// Only the first selected row is used, even when the table allows several selections.
		List selectedPolicies = TableUtilBean.getSelectedRowData(selectionEvent);
		List<OverridePropertyInfo> opiList = new ArrayList<OverridePropertyInfo>();
		GCPolicySetPageModel pagemodel = this.getPolicySetPageModel();
		
		GCPolicySetInfo policySetInfo = pagemodel.getPolicySetInfo();
  
		PolicyReference polref = null;
		if(selectedPolicies != null && !selectedPolicies.isEmpty())
		{
			WSPolicy policy = (WSPolicy) selectedPolicies.get(0);		
			if(policy != null)
			{
				// Clears the page model's earlier selection before storing the new policy, so
				// state from the previous row does not carry over.
				pagemodel.clearPolicySelection();
				pagemodel.setWSPolicy(policy);
				
				IPolicy iPolicy = policy.getIPolicy();
				if (iPolicy != null) {
    					// The policy set's reference is matched by the policy's name. Its stored
    					// overrides are what the loop below merges against.
    					polref = GCGpaUtil.getPolicyReferenceFromName(policy.getName(), policySetInfo.getPolicyRefList());  				
					try {
						List<ISimpleAssertion> isaList = PolicyUtil.getAllSimpleAndScenarioAssertions(iPolicy);
						for (ISimpleAssertion isa : isaList) {					
							IAssertionBindings bindings = isa.getBindings();
							if (bindings != null) {  							
								List<IConfig> confList = bindings.getConfigs();
								for (IConfig conf : confList) {						
									// Only configs whose type name is "declarative" add
									// properties; other config types are skipped.
									if (conf.getConfigType().name().equals("declarative")) {
										List<IProperty> propList = conf.getProperties();											
										if (propList != null && propList.size() > 0) {														
											for(IProperty prop : propList) 	{												
												// Only properties whose content type is not constant
												// can be overridden, so constant ones never reach
												// the list.
												if(!prop.getContentType().name().equals(IProperty.CONTENT_TYPE_ENUM.constant.name())) {; 
                                                                                    		// An override already stored on the reference keeps
                                                                                    		// its override value and also records the policy's
                                                                                    		// current value. A property with no stored override
                                                                                    		// starts as a new entry holding the policy's name
                                                                                    		// and value.
                                                                                    		OverridePropertyInfo opi = GCGpaUtil.getOverridePropertyInfoFromName(prop.getName(), polref.getOverrideProperty());
                                                                                    		if (opi == null) {
                                                                                    		    opi = new OverridePropertyInfo(prop.getName(), prop.getValue());
                                                                                    		}  else {
                                                                                    		    if (prop.getValue() != null)
                                                                                    			opi.setValueFromPolicy(prop.getValue());
                                                                                    		}
                                                                                    		// The same property name can come from several
                                                                                    		// assertions; the list keeps one entry per name. For
                                                                                    		// example, if "a" appears in two assertions, the
                                                                                    		// list keeps the first entry but its value is
                                                                                    		// replaced by the second one's.
                                                                                    		boolean hasDup = false;
                                                                                    		for(OverridePropertyInfo o : opiList) {
                                                                                    			if (o.getName().equals(opi.getName())) {
                                                                                    				hasDup = true;
                                                                                    				o.setValue(opi.getValue());
                                                                                    				break;
                                                                                    			}
                                                                                    		}
                                                                                    		if (!hasDup) {
                                                                                    			opiList.add(opi);
                                                                                    		}                                                    													
												}
											}
										}
									}
								}
							}
						}
                                            } catch(PolicyModelException e) {
					// Clearing the reference makes the block at the end skip writing a partial
					// override list after a policy model error.
					polref = null;
					FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), null));
				    }
			    	}
			}
    
			else {
				// A null row clears the selected policy. Because the reference stays null, no
				// overrides are written.
				pagemodel.setWSPolicy(null);
			}
                }
		// Writes the merged list back onto the reference and stores it on the page model. It then
		// saves a snapshot of the originals, which `revertConfigChange` restores later.
		if (polref != null) { 
			GCGpaUtil.setOverridePolicyReference(polref,opiList);
			pagemodel.setOverrideProperties(opiList);
			pagemodel.SaveOrigOverrideProps();
		}
                       
		AdfUtil.addPartialTarget("emT:policyConfig_master");
	}

		/**
		 * A missing page model counts as selected here; otherwise the answer is whether the model
		 * holds a policy.
		 */
		public boolean isPolicySelected() {    
		
			boolean ret = true;
		
			GCPolicySetPageModel pagemodel = this.getPolicySetPageModel();
			if (pagemodel != null) {
				return (pagemodel.getWSPolicy() != null);
			}
		
			return ret;
		}

		public void enableDisablePolicyRef(ActionEvent actionEvent) {
						
		String clientId = "emT:confirmPolRefDialog";	
		
		GCPolicySetPageModel psPageModel = this.getPolicySetPageModel();
		if (psPageModel != null) {
			// Flips the status in memory before the user confirms. `getConfirmPolRefMsg` and
			// `confirmPolRefDialogListener` both read this already-flipped value, so this call
			// must run first. It assumes a policy is selected.
			WSPolicy policy = this.getPolicySetPageModel().getWSPolicy();
			boolean status = policy.getRefStatus();
			policy.setRefStatus(!status);
		}		
		
		FacesContext context = FacesContext.getCurrentInstance();
	
		// Bring up the popup
		StringBuilder script = 
		 new StringBuilder();
		 
		// Builds client-side script that finds the confirmation popup by its client id and shows
		// it if found. The render kit service sends the script with the response.
		script.append("var popup = AdfPage.PAGE.findComponent('")
		.append(clientId).append("');")
		.append("var hints = {};")
		.append("if (popup) {popup.show(hints); }");
		
		ExtendedRenderKitService erks =
							  Service.getService(context.getRenderKit(),
												 ExtendedRenderKitService.class);
		erks.addScript(context, script.toString());		
	}
	
	/**
	 * Works through `getOverrideProperties`, which gives an empty list when there is no page
	 * model, so the result is then false.
	 */
	public boolean getHasOverrideProperties() {
		
		return (this.getOverrideProperties().size() > 0);
	}
	
	public List<OverridePropertyInfo> getOverrideProperties() {

		List<OverridePropertyInfo> ret = new ArrayList<OverridePropertyInfo>();

		GCPolicySetPageModel psPageModel = this.getPolicySetPageModel();
		if (psPageModel != null) {
			return psPageModel.getOverrideProperties();
		}

		return ret;
	}
	
	public boolean isSelectedPolicyEnabled() {
	
		if (isPolicySelected()) {
		   WSPolicy policy = this.getPolicySetPageModel().getWSPolicy();
		   return policy.getRefStatus();	
		}
		
		return false;
	}
	
	public void applyConfigChange() {
	
		GCPolicySetPageModel psPageModel = this.getPolicySetPageModel();
		if (psPageModel != null) {
			WSPolicy selectedPolicy = psPageModel.getWSPolicy();
			GCPolicySetInfo policySetInfo = psPageModel.getPolicySetInfo();

			// The edited override values are written into the matching policy reference and then
			// persisted. A failure while persisting is reported and leaves the popup open.
			PolicyReference polref = GCGpaUtil.getPolicyReferenceFromName(selectedPolicy.getName(), policySetInfo.getPolicyRefList());  		
			List<OverridePropertyInfo> opiList = psPageModel.getOverrideProperties();
			// Copies the edited values onto the reference before saving, so the saved policy set
			// carries the edits.
			GCGpaUtil.overridePolicyReference(polref, opiList);
			try	{
				GCGpaUtil.updatePolicySetInfo(psPageModel.getMasConn(), policySetInfo);
			} catch (Exception e) {
				FacesContext.getCurrentInstance().addMessage(null,
					new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), null));
				// Returning early skips the reset and `hidePopup`, so the popup stays open with
				// the user's edits and the error message.
				return;
			}
		}
		
		resetPageStatus();		
		GCGpaUtil.hidePopup("emT:pol-conf-override-sv:policy_config_override_popup");		
	}
	
	public void revertConfigChange() {

		GCPolicySetPageModel psPageModel = this.getPolicySetPageModel();
		if (psPageModel != null) {			
			// Restores the values snapshotted by `SaveOrigOverrideProps` when the policy was
			// selected.
			psPageModel.resetOverridePropsToOrigValues();
		}
		
		resetPageStatus();
		GCGpaUtil.hidePopup("emT:pol-conf-override-sv:policy_config_override_popup");		
	}

	protected GCPolicySetPageModel getPolicySetPageModel() {
		// Fetched from the view scope on every call rather than cached, so each action sees the
		// current page model.
		return (GCPolicySetPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_policymgr_policyset_gc_GCPolicySetPageModel");
	}
		
	public void confirmPolRefDialogListener(DialogEvent dialogEvent)
	{
		if (dialogEvent == null)
			return;
			
		GCPolicySetPageModel psPageModel = this.getPolicySetPageModel();
		GCPolicySetInfo policySetInfo = null;
		String policyName = null;
		boolean policyRefStatus = false;
		GCPolicySetInfo psi = null;
		PolicyReference changedRef = null;
		
		DialogEvent.Outcome outcome = dialogEvent.getOutcome();
		// Only the outcome name "yes" counts as confirmation; every other outcome is treated as a
		// cancel.
		String name = outcome.name();
		
		if (psPageModel != null)
		{
			// The reference whose URI matches the policy name takes the already-toggled status on
			// "yes" and the original status for any other answer. The first match wins.
			policySetInfo = psPageModel.getPolicySetInfo();	
			policyName = psPageModel.getWSPolicy().getName();
			// This is the status after the toggle. For example, disabling an enabled policy gives
			// false here. On "yes" the reference becomes disabled; on any other answer it is set
			// back to enabled.
			policyRefStatus = psPageModel.getWSPolicy().getRefStatus();
					
			List<PolicyReference> polRefList = policySetInfo.getPolicyRefList();
			Iterator iterator = polRefList.iterator();
	
				while (iterator.hasNext()) {
	
					PolicyReference polRef = (PolicyReference) iterator.next();
	
					if (polRef.getURI().equals(policyName)) {
						// Set the status of the PolicyReferences
						polRef.setStatus(GCGpaUtil.convertIsEnabledToStatus(
							name.equals("yes") ? policyRefStatus : !policyRefStatus));
						changedRef = polRef;
						break;
					} // == if
				} // == while

		}
		       
		// Only a "yes" outcome persists the policy set. Any other outcome, or a failed save,
		// restores the in-memory status.
		if (name.equals("yes"))
		{
            if (psPageModel != null) {
				try
				{
					psi = GCGpaUtil.updatePolicySetInfo(psPageModel.getMasConn(), policySetInfo);
				} catch (Exception e)
				{
					// A failed save undoes the toggle on both the policy and the reference, so the
					// page matches the stored state.
					psPageModel.getWSPolicy().setRefStatus(!policyRefStatus);
					if (changedRef != null) {
						changedRef.setStatus(GCGpaUtil.convertIsEnabledToStatus(!policyRefStatus));
					}
					FacesContext.getCurrentInstance().addMessage(null,
						new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), null));
				}
			}
		} 
		else
		{
            if (psPageModel != null) {				
				// A cancel restores the policy's original status. The reference was already set
				// back to that status in the loop above.
				psPageModel.getWSPolicy().setRefStatus(!policyRefStatus);
			}
		}
		
		
		resetPageStatus();	
	}

	/**
	 * Picks the prompt from the toggled status: a now-enabled policy gets the enable text and a
	 * now-disabled one gets the disable text. The policy name is the single format argument. With
	 * no page model the name is null and the disable text is used.
	 */
	public String getConfirmPolRefMsg()
	{

		String msg = null;
		String policyName = null;
		boolean enabled = false;

		GCPolicySetPageModel psPageModel = this.getPolicySetPageModel();
        if(psPageModel != null){
        	policyName = psPageModel.getWSPolicy().getName();
        	enabled = psPageModel.getWSPolicy().getRefStatus();
        }

        String [] param = new String[] {policyName};
        if (enabled)
        {
			msg = Util.getMsg("ENABLE_POLICY_REF");
		} 
		else
		{
        	msg = Util.getMsg("DISABLE_POLICY_REF");
		}
		
        return GCGpaUtil.getFormattedMsg(msg,param);
    }
	
	public void returnActionListener(javax.faces.event.ActionEvent ae)
	{
		resetPageStatus();
	}

	/**
	 * Clears the selected rows of the policy table and repaints the master region. The page
	 * model's selected policy is not cleared here.
	 */
	private void resetPageStatus()
	{
		FacesContext facesContext = FacesContext.getCurrentInstance();
		UIViewRoot uiViewRoot = facesContext.getViewRoot();
		
		RichTable poicyTable = (RichTable) uiViewRoot.findComponent("emT:attpolt");
		if (poicyTable != null)
		{
			RowKeySet s = poicyTable.getSelectedRowKeys();
			if (s != null)
			{
				s.clear();
			}
		}

		AdfUtil.addPartialTarget("emT:policyConfig_master");
	}
}
