/*
 * Backs a page that shows and edits one web service port's settings and the policies attached to
 * it. Most handlers look up the same view-scoped PortInfoModel, whose root PortInfo holds the
 * port's properties. The plain getters and setters pass straight through to that root, and when
 * the model is missing they fall back to an error message and an UNAVAILABLE text. Policy work
 * goes through a cached SubjectPolicySetHelper. A table selection stores the chosen Policy under
 * the SELECTED_POLICY parameter, and later handlers read it back to edit override properties or to
 * flip a reference's status after a confirmation dialog. Component and region ids are chosen from
 * three page layouts by the model's SOA, ESS and OSB flags.
 */
package oracle.sysman.emas.view.wsmmt.fmw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.ViewHandler;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularType;

import oracle.adf.controller.ControllerContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.wsm.EffectivePolicySetInfo;
import oracle.sysman.emas.model.wsm.GpaUtil;
import oracle.sysman.emas.model.wsm.PolicyStatsRecord;
import oracle.sysman.emas.model.wsm.SubjectPolicySetHelper;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.model.AbstractModel;
import oracle.sysman.emas.model.wsmmt.model.fmw.PortInfoModel;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.model.wsmmt.node.PortInfo;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.model.wsmmt.util.WsmmtException;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.view.wsmmt.ViewBase;
import oracle.wsm.policy.schema.orawsp.OverridePropertyType;
import oracle.wsm.policy.schema.orawsp.ValidationError;
import oracle.wsm.policy.schema.wsp15.PolicyReference;

import org.apache.myfaces.trinidad.change.RowKeySetAttributeChange;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Page-level parameters are kept through the inherited getParam and setParam, so the values stored
 * under the keys below outlive a single handler call and are shared between the selection, dialog
 * and save handlers.
 */
public class PortInfoView extends ViewBase
{
	public static final String BEAN_NAME = "emas_view_wsmmt_portinfo_view";
	/**
	 * Parameter key for the name of the policy whose reference status is about to change.
	 * policyRefUpdate and enableDisablePolicyRef set it, and getConfirmPolRefMsg and
	 * confirmPolRefDialogListener read it.
	 */
	private static final String PORT_INFO_PAGE_PROP_POLICY_NAME 	= "PORT_INFO_PAGE_PROP_POLICY_NAME";
    /**
     * Parameter key for the requested status string. enableDisablePolicyRef stores "true" or
     * "false" here, while policyRefUpdate stores whatever text comes before the first colon of the
     * dropdown value.
     */
    private static final String PORT_INFO_PAGE_PROP_POLREF_STATUS 	= "PORT_INFO_PAGE_PROP_POLREF_STATUS";
	/**
	 * Parameter key for the selected row. It holds a Policy, or the string "NONE" when the row is
	 * not a policy or after a revert. Every reader therefore checks instanceof Policy before
	 * casting.
	 */
	private static final String SELECTED_POLICY            		    = "SELECTED_POLICY";
	/**
	 * Width and height, passed as the dialog window properties when goToPolicyAttachment launches
	 * the attachment view.
	 */
	private static final Integer POLICY_ATTACH_WINDOW_WIDTH   		= new Integer( 800 );
	private static final Integer POLICY_ATTACH_WINDOW_HEIGHT  		= new Integer( 580 );
	/**
	 * Keys for string flags that the page sets through the setHas... and setIs...Required setters.
	 * The matching getters turn each stored string back into a boolean.
	 */
	private static String HAS_CSFKEY                                = "_hasCSFKey";
	private static String HAS_ISSUER_SAML_TOKEN                     = "_hasIssuerSAMLToken";
	private static String HAS_SERVICE_PRINCIPAL_NAME                = "_hasServicePrincipalName";
	private static String HAS_KEYSTORE_RECIPIENT_ALIAS              = "_hasKeystoreRecipientAlias";
	/**
	 * The "required" flags are kept under separate keys from the "has" flags, so a field can be
	 * marked required independently of whether it is present.
	 */
	private static String IS_CSFKEY_REQUIRED                        = "_isCSFKeyRequired";
	private static String IS_ISSUER_SAML_TOKEN_REQUIRED             = "_isIssuerSAMLTokenRequired";
	private static String IS_SERVICE_PRINCIPAL_NAME_REQUIRED        = "_isServicePrincipalNameRequired";
	private static String IS_KEYSTORE_RECIPIENT_ALIAS_REQUIRED      = "_isKeystoreRecipientAliasRequired";
 	private static String SECURITY = "security";
	
	private static String SELECTED_ROWKEYSET = "_selectedRowKeySet";
	/**
	 * Only this exact string makes a flag getter return true. Null, "n", "Y" or anything else
	 * reads as false.
	 */
	private static String TRUE  = "y";
	private static String FALSE = "n";
	
	/**
	 * Table component bound through setPolicyTable and getPolicyTable. The policy logic below
	 * works on the tree tables instead.
	 */
	private RichTable         m_policyTable              = null;
	/**
	 * Stays null until getPolicySetHelper finds a model with a non-null root. From then on it is
	 * reused for the life of this bean.
	 */
	private SubjectPolicySetHelper  m_policySetHelper    = null;
	
	List<Policy> m_policyList = null;
	List<Policy> m_gpaPolicyList = null;
	TreeModel m_policyRefTreeModel = null;
	/**
	 * The local and global tree models are built lazily by getLpaTreeModel and getGpaTreeModel.
	 * Handlers set both to null so the next read rebuilds them from the helper's currently
	 * selected policy set.
	 */
	TreeModel m_lpaPolTreeModel = null;
	TreeModel m_gpaPolTreeModel = null;
	/**
	 * Bound local-policy tree table. clearPolicySelections does nothing until this is set, either
	 * by the page binding or by clearPolicyTableSelections.
	 */
	RichTreeTable             m_lpaTreeTable  =  null;
	RichTreeTable             m_gpaTreeTable  =  null;
	EffectivePolicySetInfo    m_selectedConstraintPolicySet = null;
	/**
	 * Filled once by getConstraintExpressionList and then reused. Nothing in this class sets it
	 * back to null.
	 */
	List<String>              m_constraintExpressionList = null;
	String                    m_selectedConstraintExpression  = "None";
	/**
	 * Disclosure state of each tree, built on first read with every node expanded, or supplied by
	 * the page through the setters.
	 */
	private RowKeySet         m_lpaDisclosedRowKeys;
	private RowKeySet         m_gpaDisclosedRowKeys;

	// Method to save underlying Model
	public void applyConfiguration()
	{
		// Looks the bean up directly rather than through getAbstractModel. A missing model or root
		// is therefore skipped quietly: no exception, no error message and no confirmation.
		PortInfoModel model = (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
		if ( model != null )
        {
			PortInfo port = (PortInfo) model.getRoot();
			if (port != null )
			{
				port.save();
				// The same saved-changes text is used as both summary and detail of the
				// confirmation.
				displayInlineMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, Util.getMsg("CHANGES_SAVED"), Util.getMsg("CHANGES_SAVED"), true);
			}
		}
	}

	// Method to revert Model
	public void revertConfiguration()
	{
		PortInfoModel model = (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
		if ( model != null )
        {
			PortInfo port = (PortInfo) model.getRoot();
			if (port != null )
			{
	            // reload discards edits held in the root since the last save. No message is shown
	            // for it.
	            port.reload();
			}
		}
	}
  
  private static final String[] MAP_ITEM_NAMES =
    new String[] {"key", "value"};
  
  private static CompositeType STRING_MAP_ENTRY_TYPE = null;
  private static TabularType STRING_MAP_TYPE  = null;
  static
  {
    try 
    {
      STRING_MAP_ENTRY_TYPE =
        new CompositeType("StringMapEntry", "Map entry with String type value", 
                          MAP_ITEM_NAMES, MAP_ITEM_NAMES,
                          new OpenType[] {SimpleType.STRING, SimpleType.STRING});

      STRING_MAP_TYPE =
          new TabularType("Map", "Map of string keys to string values", 
                          STRING_MAP_ENTRY_TYPE, new String[] {MAP_ITEM_NAMES[0]});       
    } 
    catch (OpenDataException iex) 
    {

    }
  }
	
	/*
	 * Saves the override properties edited for the selected policy
	 */
	public void applyConfigChange() 
	{
		PortInfoModel model = 
        (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
		if ( model != null )
        {
			PortInfo port = (PortInfo) model.getRoot();
			Policy policy = null;
		    // The parameter may hold the string "NONE" instead of a Policy. In that case nothing
		    // is written, but the popup state, selections and parameters are still cleared at the
		    // end.
		    Object gotit = super.getParam(SELECTED_POLICY);
			if (gotit instanceof Policy)
			        policy = (Policy)super.getParam(SELECTED_POLICY);
			else
				policy = null;
				
			if (policy != null)
			{
			     String policyName = policy.getName();
			     SubjectPolicySetHelper helper = port.getPolicySetHelper();
			     // There are two ways to save. When the helper is ready, the edits go into the
			     // policy reference held by the helper and are written out as a policy set change.
			     // Otherwise each edited property is written into the port's stub properties and
			     // the port itself is saved.
			     if (helper != null && helper.getIsPolicySupportReady())
			     {
				     // The reference is looked up by the policy's name. The loop below
				     // dereferences it for every edited property.
				     PolicyReference ref = helper.getPolicyRef(policyName); 
				  
			         //add/edit new property
				     for (OverridePropertyInfo opi: port.getOverrideProperties())
				     {
				    	 boolean found = false;
                         List<OverridePropertyType> currOverriddenProps = ref.getOverrideProperty();
                         OverridePropertyType opt = null; 
                         // Names are compared exactly, case included, and the loop stops at the
                         // first match, so only one override per name is updated.
                         for (OverridePropertyType p: currOverriddenProps)
                         {
					    	 if (p.getName().equals(opi.getName()))
					    	 {
					    		 found = true;
					    		 p.setValue(opi.getValue());
					    		 opt = p;
					    		 break;
					    	 }
				         }
					     // A null or blank value on a matched property removes that property
					     // from the reference.
					     if (found && (opt.getValue() == null || opt.getValue().trim().length()== 0))
					     {
					    	 ref.getOverrideProperty().remove(opt);
					     }
				        // A new override is created only when no same-named one exists and the
				        // value has non-whitespace text, so blank edits never add entries.
				        if ( !found && opi.getValue() != null && opi.getValue().trim().length() > 0)
				        {
						    OverridePropertyType np = new OverridePropertyType();
						    np.setName(opi.getName());
						    np.setValue(opi.getValue());
						    ref.getOverrideProperty().add(np);
					    }   
				      }
				     try{
				    	 // Every change made to the reference above is written out in one call. On
				    	 // failure the error is logged and shown inline with the exception's
				    	 // message, and the popup is still hidden and the state cleared
				    	 // afterwards.
				    	 helper.writeOutPolicyRefSetChange();
				     }
				     catch (Exception ex){
				    	 Util.getLogger().severe(ex.getMessage(), ex);
					     String params[] =   {ex.getMessage()};
					     String msg = Util.getFormattedMsg(Util.getMsg("FAIL_TO_UPDATE_POLICY_SET"), params);
					     super.displayInlineMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
				     }
			    }
			    else
			    {
			    	port = (PortInfo) model.getRoot();
			    	//add/edit new property
				     for (OverridePropertyInfo opi: port.getOverrideProperties())
				     {
				    	 String propName = opi.getName();
				    	 String overrideValue = opi.getValue();
				    	 // A null or whitespace-only value removes the stub property. Any other
				    	 // value replaces it, untrimmed.
				    	 if (overrideValue == null  || overrideValue.trim().length() == 0 )
				    	 {
				    		 port.removePropertyInStub(propName);
				    	 }
				    	 else
				    		 port.updateStubProperty(propName, overrideValue);
					 }
				     // The port is saved once, after all properties have been applied.
				     port.save();
			    }
		    }
			// Runs for every non-null model, whether or not a policy was selected, so the override
			// popup closes even when nothing was saved.
			hideConfigOverridePopup();
				 
		  }
		// After either save path, the tree selection is cleared first. clearParams then clears it
		// again and resets the model, and the master region is marked for repaint.
		clearPolicyTableSelections();
		clearParams();
		refreshPolicyConfigMasterSection();
	}
	
	/*
	 * Reverts the override properties edited for the selected policy
	 */
	public void revertConfigChange() 
	{
		PortInfoModel model = 
        (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
		if ( model != null )
        {
			PortInfo port = (PortInfo) model.getRoot();
			try{
			     // Only a real Policy in the parameter triggers a revert. The "NONE" marker or an
			     // empty parameter skips straight to the cleanup below.
			     Object policy = super.getParam(SELECTED_POLICY);
			     if (policy instanceof Policy)
			     { 
			         String policyName = ((Policy)super.getParam(SELECTED_POLICY)).getName();
				     SubjectPolicySetHelper helper = port.getPolicySetHelper();
				     // When the helper is ready, it restores the reference's own override
				     // properties. Otherwise the port is reloaded and each edited property takes
				     // its value back from the stub property map; a name absent from the map gets
				     // null.
				     if (helper != null && helper.getIsPolicySupportReady())
				     {
				    	 helper.revertOverridePropertiesForSelectedPolicyRef(policyName);
				     }
				     else
				     {
				    	 port.reload();
				    	//add/edit new property
					     for (OverridePropertyInfo opi: port.getOverrideProperties())
					     {
					    	 String propName = opi.getName();
					    	 String valueFromPolicyRef = (String) port.getStubPropertyMap().get(propName);
					    	 opi.setValue(valueFromPolicyRef);
					     }
				     }
				     // Setting the marker instead of clearing the parameter makes
				     // getIsPolicySelected return false afterwards.
				     super.setParam(SELECTED_POLICY, "NONE");
			    }
			}
			catch (Exception ex){
	    	    // Any failure is only logged. No message reaches the page, and the popup is still
	    	    // hidden below.
	    	    Util.getLogger().severe(ex.getMessage(), ex);
		    }
		}
		clearPolicyTableSelections();
		// Popup and region ids follow the page layout: SOA or ESS uses the refHomeWSPolInclude
		// prefix, OSB uses resourcePoliciesView, and everything else uses plain emT. Unlike
		// applyConfigChange, this path does not call clearParams, so the model is not reset here.
		String winId = null;
		if (!model.getIsSOA() && !model.getIsESS())
		{
			if (model.getIsOSB())
			{
				winId = "emT:resourcePoliciesView:pc_010:pol-conf-override-sv:policy_config_override_popup";
				GpaUtil.hidePopup(winId);
			    AdfUtil.addPartialTarget("emT:resourcePoliciesView:policyConfig_master");
			}
			else
			{
				winId = "emT:pc_010:pol-conf-override-sv:policy_config_override_popup";
				GpaUtil.hidePopup(winId);
			    AdfUtil.addPartialTarget("emT:policyConfig_master");
			}
		}
		else
		{
			winId = "emT:refHomeWSPolInclude:pc_010:pol-conf-override-sv:policy_config_override_popup";
			GpaUtil.hidePopup(winId);
		    AdfUtil.addPartialTarget("emT:refHomeWSPolInclude:policyConfig_master");
		}
		
	}
	
	/**
	 * Finds the live tree table by id and binds it before clearing, so the clear works even if the
	 * page has not set the binding yet. If the component cannot be found, nothing is cleared.
	 */
	private void clearPolicyTableSelections() {
    RichTreeTable policyTable = getLPATableComponent();

    if (policyTable != null) {
      setLpaTreeTable(policyTable);
      clearPolicySelections();
    }
  }

  /**
   * Resolves the local-policy tree table by absolute client id from the view root, using the same
   * three-layout choice as the other handlers. It returns null without a FacesContext or view
   * root, or when no component has that id.
   */
  private RichTreeTable getLPATableComponent() {
    RichTreeTable policyTable = null;
    FacesContext facesContext = FacesContext.getCurrentInstance();
    if (facesContext != null) {
      UIViewRoot uiViewRoot = facesContext.getViewRoot();
      if (uiViewRoot != null) {
		PortInfoModel model = (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
		if (!model.getIsSOA() && !model.getIsESS())
		{
			if (model.getIsOSB())
               policyTable =
				     (RichTreeTable)uiViewRoot.findComponent("emT:resourcePoliciesView:pc_010:policy_table");
			else
		       policyTable =
				     (RichTreeTable)uiViewRoot.findComponent("emT:pc_010:policy_table");
		}
		else
		{
              policyTable =
				     (RichTreeTable)uiViewRoot.findComponent("emT:refHomeWSPolInclude:pc_010:policy_table");

		}
 	   
      }
    }
    return policyTable;
  }
	
	/**
	 * Only the first selected row counts. A Policy row is stored and its override list is loaded
	 * from the helper. A non-policy row, such as a category node, stores "NONE" and leaves the
	 * list empty.
	 */
	public void policySelectionListener(SelectionEvent selectionEvent)
	{
		
		List<Policy> selectedPolicies = TableUtilBean.getSelectedRowData(selectionEvent);
		List<OverridePropertyInfo> opiList = new ArrayList<OverridePropertyInfo>();
		
		PortInfoModel model = (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
        PortInfo port = (PortInfo) model.getRoot();
		// An empty selection leaves SELECTED_POLICY unchanged but still replaces the port's
		// override list with an empty one below.
		if (selectedPolicies != null && !selectedPolicies.isEmpty()) 
		{
		
		  WSMMTNode node = (WSMMTNode) selectedPolicies.get(0);
			if (node instanceof Policy)
			{
				Policy policy = (Policy)node;
				super.setParam(SELECTED_POLICY, policy);
				opiList = getPolicySetHelper().getOpiListForPolicy(policy);
			}
			else
			{
				super.setParam(SELECTED_POLICY,"NONE");
			}
		}
		// The port's override properties always end up matching the current row, so the override
		// popup edits exactly the selected policy's values.
		port.setOverrideProperties(opiList);
        
	    refreshPolicyConfigMasterSection();
	}

	
	/**
	 * Builds the confirmation text from the stored name and status. Boolean.parseBoolean is true
	 * only for "true" in any case: "true" picks the enable message, while "false", null or other
	 * text picks the disable message.
	 */
	public String getConfirmPolRefMsg() 
	{
		String msg = null;
		String[] param ={(String)super.getParam(PORT_INFO_PAGE_PROP_POLICY_NAME)};
		boolean enabled = Boolean.parseBoolean((String)super.getParam(PORT_INFO_PAGE_PROP_POLREF_STATUS));
		if (enabled)
		  msg = Util.getMsg("ENABLE_POLICY_REF");
		else
			 msg = Util.getMsg("DISABLE_POLICY_REF");
		
		// The policy name fills the first placeholder of whichever message was chosen.
		String outMsg = Util.getFormattedMsg(msg, param);
		return outMsg;
	}
	
	/**
	 * Shows the confirmation dialog when the policy reference status
	 * is changed in the dropdown list
	 * @param event value of the form "status:policyName"
	 */
	public void policyRefUpdate(ValueChangeEvent event)  
	{
		String newValue = (String)event.getNewValue();
		// Splits at the first colon. "true:my_policy" gives status "true" and name "my_policy",
		// and later colons stay in the name. A value without a colon makes indexOf return -1, and
		// substring(0, -1) throws StringIndexOutOfBoundsException.
		String enabled = newValue.substring(0,newValue.indexOf(":"));
		String policyName = newValue.substring(newValue.indexOf(":")+1, newValue.length());
		super.setParam(PORT_INFO_PAGE_PROP_POLICY_NAME, policyName);
		super.setParam(PORT_INFO_PAGE_PROP_POLREF_STATUS, enabled);

	    String clientId = null;
        PortInfoModel model = (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
		// Only the dialog id changes between layouts. The dialog itself applies the change through
		// confirmPolRefDialogListener, so nothing is saved here.
		if (!model.getIsSOA() && !model.getIsESS())
		{
			if (model.getIsOSB())
			    clientId = "emT:resourcePoliciesView:confirmPolRefDialog";
			else
                clientId = "emT:confirmPolRefDialog";
		}
		else
		{
			clientId = "emT:refHomeWSPolInclude:confirmPolRefDialog";
		}
    	FacesContext context = FacesContext.getCurrentInstance();
		// Builds client script that finds the popup by client id and shows it only if found.
		// ExtendedRenderKitService adds the script to the response, so it runs after this request
		// renders.
		StringBuilder script = new StringBuilder();
		script.append(
				"var popup = AdfPage.PAGE.findComponent('")
				.append(clientId)
				.append("');").append("var hints = {};")
				.append("if (popup) {popup.show(hints); }" );

		ExtendedRenderKitService erks = Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
		erks.addScript(context, script.toString() );

	}
	
		/**
	 * Confirmation dialog listener for Policy Reference Editor
	 */
	public void confirmPolRefDialogListener(DialogEvent event) 
	{
		if (event == null)
			return;
		
	    // The outcome's enum name is compared with "yes". Any other outcome skips the update, but
	    // the cached trees are still dropped and the regions refreshed.
	    String name = event.getOutcome().name();
	    String policyName = (String) super.getParam(PORT_INFO_PAGE_PROP_POLICY_NAME);
	    String policyRefStatus = (String)super.getParam(PORT_INFO_PAGE_PROP_POLREF_STATUS);
        PortInfoModel model = (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
	    if (name.equals("yes"))
	    {
	    	//update the value
	    	Policy policy = (super.getParam(SELECTED_POLICY) instanceof Policy) ? (Policy)super.getParam(SELECTED_POLICY) : null;
	    	try {
			  SubjectPolicySetHelper helper = getPolicySetHelper();
			  if (helper != null && helper.getIsPolicySupportReady())
			  {
				  // The helper first writes the new status, then initialize rebuilds its state, so
				  // the trees rebuilt later read the updated reference.
				  helper.updatePolicyRefStatus(policyName, policy.getCategory(), policyRefStatus);
				  helper.initialize();		
				  //for an oracle.j2ee.config MBean an application restart message is shown
				  if (model.getMbeanObjectName().indexOf("oracle.j2ee.config") > -1)
				  {
				      String msg = Util.getMsg("RESTART_APP_MSG");
				      super.displayInlineMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
				  }
			  }
			  // The reference counts as enabled for "true" or "enabled" in any case. Any other
			  // string, including "false" from enableDisablePolicyRef, disables it. A null status
			  // would throw here, and the catch below logs it and shows it inline.
			  boolean isEnabled = (policyRefStatus.equalsIgnoreCase("true")|| policyRefStatus.equalsIgnoreCase("enabled")); 
			  // Also updates the in-memory Policy, so getIsSelectedPolicyEnabled shows the new
			  // state even on the path where the helper was not ready.
			  policy.setRefEnabled(isEnabled);
			}
		    catch(Exception exp)
			{
					Util.getLogger().severe("Failed to update policy status", exp);			
					String params[] = {exp.getMessage()};
					String msg = Util.getFormattedMsg(Util.getMsg("FAIL_TO_UPDATE_POLICY_SET"), params);
					super.displayInlineMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
			}
			// Selection and parameters are reset only after a "yes".
			clearPolicyTableSelections();
			clearParams();
	    }
    	// Dropping both cached tree models makes the next read rebuild them. The disclosed-row key
    	// sets are kept as they are.
    	m_lpaPolTreeModel = null;
    	m_gpaPolTreeModel = null;
    	//force the tree models to be rebuilt and refresh the page
    	refreshPolicySetStatus();
	    	
	    refreshPolicyConfigMasterSection();
	   
	}
	
	/**
	 * Get Underlying Model Bean Name
	 */
	@Override
	public String getModelBeanName()
	{
		// Resolved by getAbstractModel. Many handlers use the same literal directly with
		// EMObjectUtil instead.
		return "viewScope.emas_model_wsmmt_portinfo_model";
}
	/**
	 * Get Name of the port
	 * @return name of the port.
	 */
	public String getName()
	{
		// Getter pattern shared by the property accessors below. The root's value is returned when
		// the root exists. A null root or a missing model (which also sets a page error message)
		// both yield the localized UNAVAILABLE text.
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if (model.getRoot() != null)
			{
				return ((PortInfo)model.getRoot()).getName();
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE");
	}

	public String getMbeanObjectName()
	{
		// Unlike the other getters, there is no root check: the model's own value is returned even
		// when the root is null.
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			return  model.getMbeanObjectName();
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE");
	}

	/**
	 * Keeps only local policies from the root's list and fills each one's category label from the
	 * category label map. The label is set on the shared Policy objects, and a category missing
	 * from the map gives a null label.
	 */
	public List<Policy> getPolicyList()
	{
		List<Policy> policyList = new ArrayList<Policy>();
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				List<Policy> list = ((PortInfo) model.getRoot()).getPolicyList();
				if (list != null && list.size() > 0)
				{
					for (Policy pol : list)
					{
						if (pol.getIsLocal())
						{
							pol.setCategoryLabel((String)getPolicyCategoryLabelMap().get(pol.getCategory()));
							policyList.add((Policy)pol);
						}
					}
				}
				// Returns the filtered list, possibly empty, whenever a root exists. A null root
				// or a missing model falls through to a fresh empty list.
				return policyList;
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return new ArrayList<Policy>();
	}
	
	/**
	 * Mirror of getPolicyList over the root's global list, keeping only policies not marked local.
	 */
	public List<Policy> getGpaPolicyList()
	{
		List<Policy> gpaPolicyList = new ArrayList<Policy>();
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				List<Policy> list = ((PortInfo) model.getRoot()).getGpaPolicyList();
				if (list != null && list.size() > 0)
				{
					for (Policy pol : list)
					{
						if (!pol.getIsLocal())
						{
							pol.setCategoryLabel((String)getPolicyCategoryLabelMap().get(pol.getCategory()));
							gpaPolicyList.add((Policy)pol);
						}
					}
				}
				return gpaPolicyList;
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return new ArrayList<Policy>();
	}
	
	public String getEndpointAddress()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				return ((PortInfo) model.getRoot()).getEndpointAddress();
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	/**
	 * Setter pattern shared by the accessors below. The value is written only when a root exists.
	 * A null root is ignored, and a missing model sets the page error message.
	 */
	public void setEndpointAddress(String value)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo) model.getRoot()).setEndpointAddress(value);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}

	public String getUddiServiceKey()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				return ((PortInfo) model.getRoot()).getUddiServiceKey();
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}

	public void setUddiServiceKey(String value)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo) model.getRoot()).setUddiServiceKey(value);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	public String getMaintainSession()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				return ((PortInfo) model.getRoot()).getMaintainSession();
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	public void setMaintainSession(String value)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo) model.getRoot()).setMaintainSession(value);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	/**
	 * Unlike most getters, a null root gives null here rather than the UNAVAILABLE text. Only a
	 * missing model returns that text. The same holds for the SAML token, service principal and
	 * recipient alias getters.
	 */
	public String getCSFKey()
	{
		String l_CSFKey = null;
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
				l_CSFKey = ((PortInfo)model.getRoot()).getCSFKey();			
			return l_CSFKey;
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
			return Util.getMsg("UNAVAILABLE");
		}
	}   
	public void setCSFKey(String value)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo)model.getRoot()).setCSFKey(value);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	/**
	 * True only when the page stored exactly "y" under this key. The other has/required getters
	 * below work the same way on their own keys.
	 */
	public boolean getHasCSFKey(){
		return TRUE.equals(super.getParam(HAS_CSFKEY)); 
	}
	
	public void setHasCSFKey(String p_hasCSFKey) {
		super.setParam(HAS_CSFKEY, p_hasCSFKey);
	}  

	public boolean getIsCSFKeyRequired(){
		return TRUE.equals(super.getParam(IS_CSFKEY_REQUIRED)); 
	}
	
	public void setIsCSFKeyRequired(String p_isCSFKeyRequired) {
		super.setParam(IS_CSFKEY_REQUIRED, p_isCSFKeyRequired);
	}

	public String getIssuerSAMLToken()
	{
		String l_IssuerSAMLToken = null;
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
				l_IssuerSAMLToken = ((PortInfo)model.getRoot()).getIssuerSAMLToken();			
			return l_IssuerSAMLToken;
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
			return Util.getMsg("UNAVAILABLE");
		}
	}
	
	public void setIssuerSAMLToken(String value)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo)model.getRoot()).setIssuerSAMLToken(value);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	public boolean getHasIssuerSAMLToken(){
		return TRUE.equals(super.getParam(HAS_ISSUER_SAML_TOKEN)); 
	}
	
	public void setHasIssuerSAMLToken(String p_hasIssuerSAMLToken) {
		super.setParam(HAS_ISSUER_SAML_TOKEN, p_hasIssuerSAMLToken);
	}  

	public boolean getIsIssuerSAMLTokenRequired(){
		return TRUE.equals(super.getParam(IS_ISSUER_SAML_TOKEN_REQUIRED)); 
	}
	
	public void setIsIssuerSAMLTokenRequired(String p_isIssuerSAMLTokenRequired) {
		super.setParam(IS_ISSUER_SAML_TOKEN_REQUIRED, p_isIssuerSAMLTokenRequired);
	}
	
	public String getServicePrincipalName()
	{
		String l_ServicePrincipalName = null;
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
				l_ServicePrincipalName = ((PortInfo)model.getRoot()).getServicePrincipalName();			
			return l_ServicePrincipalName;
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
			return Util.getMsg("UNAVAILABLE");
		}
	}
	
	public void setServicePrincipalName(String value)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo)model.getRoot()).setServicePrincipalName(value);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	public boolean getHasServicePrincipalName(){
		return TRUE.equals(super.getParam(HAS_SERVICE_PRINCIPAL_NAME)); 
	}
	
	public void setHasServicePrincipalName(String p_hasServicePrincipalName) {
		super.setParam(HAS_SERVICE_PRINCIPAL_NAME, p_hasServicePrincipalName);
	}  

	public boolean getIsServicePrincipalNameRequired(){
		return TRUE.equals(super.getParam(IS_SERVICE_PRINCIPAL_NAME_REQUIRED)); 
	}
	
	public void setIsServicePrincipalNameRequired(String p_isServicePrincipalNameRequired) {
		super.setParam(IS_SERVICE_PRINCIPAL_NAME_REQUIRED, p_isServicePrincipalNameRequired);
	}
	
	public String getKeystoreRecipientAlias()
	{
		String l_KeystoreRecipientAlias = null;
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
				l_KeystoreRecipientAlias = ((PortInfo)model.getRoot()).getKeystoreRecipientAlias();			
			return l_KeystoreRecipientAlias;
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
			return Util.getMsg("UNAVAILABLE");
		}
	}
	
	public void setKeystoreRecipientAlias(String s)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo)model.getRoot()).setKeystoreRecipientAlias(s);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	public boolean getHasKeystoreRecipientAlias(){
		return TRUE.equals(super.getParam(HAS_KEYSTORE_RECIPIENT_ALIAS)); 
	}
	
	public void setHasKeystoreRecipientAlias(String p_hasKeystoreRecipientAlias) {
		super.setParam(HAS_KEYSTORE_RECIPIENT_ALIAS, p_hasKeystoreRecipientAlias);
	}  

	public boolean getIsKeystoreRecipientAliasRequired(){
		return TRUE.equals(super.getParam(IS_KEYSTORE_RECIPIENT_ALIAS_REQUIRED)); 
	}
	
	public void setIsKeystoreRecipientAliasRequired(String p_isKeystoreRecipientAliasRequired) {
		super.setParam(IS_KEYSTORE_RECIPIENT_ALIAS_REQUIRED, p_isKeystoreRecipientAliasRequired);
	}
	
	/**
	 * REST bindings keep chunking in a separate set of properties. Getter and setter use the same
	 * isRestBinding test, so a pair always reads and writes the same property. The size and
	 * timeout accessors below follow this split.
	 */
	public String getHTTPChunking()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
			  if (model.isRestBinding())
				return ((PortInfo) model.getRoot()).getRestHTTPChunking();
			  else
				return ((PortInfo) model.getRoot()).getHTTPChunking();
				  
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	public void setHTTPChunking(String value)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				if (model.isRestBinding())
                  ((PortInfo) model.getRoot()).setRestHTTPChunking(value);
				else
	              ((PortInfo) model.getRoot()).setHTTPChunking(value);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	public String getHTTPChunkingSize()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
			  if (model.isRestBinding())
				return ((PortInfo) model.getRoot()).getRestHTTPChunkingSize();
			  else
				return ((PortInfo) model.getRoot()).getHTTPChunkingSize();			
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	public void setHTTPChunkingSize(String value)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				if (model.isRestBinding())
                  ((PortInfo) model.getRoot()).setRestHTTPChunkingSize(value);
				else
	              ((PortInfo) model.getRoot()).setHTTPChunkingSize(value);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	public String getHTTPReadTimeout()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
			if (model.isRestBinding())
				return ((PortInfo) model.getRoot()).getRestHTTPReadTimeout();
			else
				return ((PortInfo) model.getRoot()).getHTTPReadTimeout();			
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	public void setHTTPReadTimeout(String value)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				if (model.isRestBinding())
                  ((PortInfo) model.getRoot()).setRestHTTPReadTimeout(value);
				else
	                ((PortInfo) model.getRoot()).setHTTPReadTimeout(value);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	
	/**
	 * Same REST split as the chunking accessors. The root's REST or plain connection timeout is
	 * returned as stored.
	 */
	public String getHTTPConnectionTimeout()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				if (model.isRestBinding())
				     return ((PortInfo) model.getRoot()).getRestHTTPConnectionTimeout();
				else
	                return ((PortInfo) model.getRoot()).getHTTPConnectionTimeout();
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	
	/**
	 * Follows the setter pattern: written only when a root exists.
	 */
	public void setWsAddressReplyTo( String value ) 
	{
	    try
	    {
	      PortInfoModel model = (PortInfoModel)super.getAbstractModel();
	      if(model.getRoot() != null)
	        ((PortInfo) model.getRoot()).setWsAddressReplyTo( value );
	    }
	    catch (WsmmtException e)
	    {
	      super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
	    }
	  }
	  
	  public String getWsAddressReplyTo() 
	  {
	    try
	    {
	      PortInfoModel model = (PortInfoModel)super.getAbstractModel();
	      if(model.getRoot() != null)
	      {
	        return ((PortInfo) model.getRoot()).getWsAddressReplyTo();
	      }
	    }
	    catch (WsmmtException e)
	    {
	      super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
	    }
	    return Util.getMsg("UNAVAILABLE"); 
	  }
	
	/**
	 * Writes through the same REST split as getHTTPConnectionTimeout.
	 */
	public void setHTTPConnectionTimeout(String value)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null && model.getRoot() != null)
			{
				if (model.isRestBinding())
					((PortInfo) model.getRoot()).setRestHTTPConnectionTimeout(value);
				else
			       ((PortInfo) model.getRoot()).setHTTPConnectionTimeout(value);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	public String getHttpUserName()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				return ((PortInfo) model.getRoot()).getHttpUserName();
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	public void setHttpUserName(String value)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo) model.getRoot()).setHttpUserName(value);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	/**
	 * Returns the root's stored value as is, or the UNAVAILABLE text when the root or model is
	 * missing.
	 */
	public String getHttpUserPwd()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				return ((PortInfo) model.getRoot()).getHttpUserPwd();
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	
	public void setHttpUserPwd(String value)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo) model.getRoot()).setHttpUserPwd(value);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	public String getHttpPreemptive()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				return ((PortInfo) model.getRoot()).getHttpPreemptive();
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	
	public void setHttpPreemptive(String s)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo) model.getRoot()).setHttpPreemptive(s);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	public String getProxyHost()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				return ((PortInfo) model.getRoot()).getProxyHost();
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	
	public void setProxyHost(String s)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo) model.getRoot()).setProxyHost(s);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	public String getProxyPort()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				return ((PortInfo) model.getRoot()).getProxyPort();
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	
	public void setProxyPort(String s)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo) model.getRoot()).setProxyPort(s);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	public String getProxyUseName()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				return ((PortInfo) model.getRoot()).getProxyUseName();
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	
	public void setProxyUseName(String s)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo) model.getRoot()).setProxyUseName(s);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	public String getProxyUserPwd()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				return ((PortInfo) model.getRoot()).getProxyUserPwd();
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	
	public void setProxyUserPwd(String s)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo) model.getRoot()).setProxyUserPwd(s);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	public String getProxyRealm()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				return ((PortInfo) model.getRoot()).getProxyRealm();
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	
	public void setProxyRealm(String s)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo) model.getRoot()).setProxyRealm(s);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	public String getAuthenticationType()
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				return ((PortInfo) model.getRoot()).getAuthenticationType();
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE"); 
	}
	
	
	public void setAuthenticationType(String s)
	{
		try
		{
			PortInfoModel model = (PortInfoModel)super.getAbstractModel();
			if(model.getRoot() != null)
			{
				((PortInfo) model.getRoot()).setAuthenticationType(s);
			}
		}
		catch (WsmmtException e)
		{
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	/**
	 * User-defined method to initialize Model
	 */
	@Override
	public String getInitializeModel()
	{
		// Clears selections and resets the model before the model's own initialization runs, so no
		// earlier selection survives a re-initialization. If the model is missing, the error is
		// logged and a single space is returned instead of the model's result.
		String l_returnStr = " ";
		try
		{
			clearParams();
			l_returnStr = this.getAbstractModel().getInitializeModel();
		}
		catch (WsmmtException e)
		{
			Util.getLogger().severe("Not able to find Model", e);
		}	
		
		 PortInfoModel model = 
	        (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
			// Marks the policy list and security configuration regions of the current layout for
			// partial refresh.
			if (!model.getIsSOA() && !model.getIsESS())
			{
				if (model.getIsOSB())
				{
				     AdfUtil.addPartialTarget("emT:resourcePoliciesView:policy_list");
				     AdfUtil.addPartialTarget("emT:resourcePoliciesView:sec-cfg");
				}
				else
				{
				     AdfUtil.addPartialTarget("emT:policy_list");
				     AdfUtil.addPartialTarget("emT:sec-cfg");
				}
			}
			else
			{
				  AdfUtil.addPartialTarget("emT:refHomeWSPolInclude:policy_list");
				  AdfUtil.addPartialTarget("emT:refHomeWSPolInclude:sec-cfg");

			}	
		return l_returnStr;
	}
	
	/**
	 * User-defined method to get Abstract Model
	 */
	@Override
	public AbstractModel getAbstractModel() throws WsmmtException
	{
		//Getting modelBean from EMObject
		AbstractModel abModel = (AbstractModel) EMObjectUtil.getEMObject(this.getModelBeanName());

		//Throw an error as model object not found
		if(abModel == null)
		{
			Object[] params = {this.getModelBeanName()};
			throw WsmmtException.getInstance("NOT_ABLE_TO_FIND_MODEL", params);
		}
		return abModel;
	}
	
	/**
	 * Clears the bound tree selection first, then resets the model. A missing model only sets the
	 * page error message.
	 */
	private void clearParams(){
	     try
		 {
		        PortInfoModel model  = (PortInfoModel)super.getAbstractModel();
		        clearPolicySelections();
				model.reset();
		 }
	   	 catch (WsmmtException e)
		 {
		     super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		 }
	}
	
	private void clearPolicySelections(){
		if (m_lpaTreeTable != null){
		    // The selected key set is emptied in place and then set back on the component, so the
		    // component records the change. There is nothing to clear until a table is bound.
		    RowKeySet selectedKeys = m_lpaTreeTable.getSelectedRowKeys();
		    if (selectedKeys != null)
		       selectedKeys.clear();
		    m_lpaTreeTable.setSelectedRowKeys(selectedKeys);
		}
	}
	
	
	/* Clears the policy selections before attaching policies
	 * @param event Action event.
	 */
	public void launchAttachment(ActionEvent event)
	{
		// Clearing first means the attachment flow starts with no policy row selected.
		clearPolicySelections();
	}
	
	
	/* Action listener for attach/detach, delegates to launchAttachment
	 * @param event Action event.
	 */
	public void attachDetachActionListener(ActionEvent event)
	{
	    launchAttachment(event);
	}
	
	/**
	 * Opens the policy attachment view as a dialog in its own window, sized by the fixed width and
	 * height. Target name, type and MBean name reach the dialog through InterPageMessageBean
	 * parameters; the params map given to launchDialog stays empty.
	 */
	public void goToPolicyAttachment(ActionEvent event)
	{
		
		// Launch the policy attachment dialog
	    FacesContext context = FacesContext.getCurrentInstance();
	    Map<String, Object> params = new HashMap<String, Object>();
	    ViewHandler viewHandler = context.getApplication().getViewHandler();
	    String viewID = ControllerContext.getInstance().getViewActivityViewID("as/policyAttachment/simple");
	    UIViewRoot dialog = viewHandler.createView(context, viewID);
	    Map<String, Object> properties = new HashMap<String, Object>();
	    properties.put("width", POLICY_ATTACH_WINDOW_WIDTH);
	    properties.put("height", POLICY_ATTACH_WINDOW_HEIGHT);

	    //Logic to pass the parameter to the popup dialog
	    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
	    Map ipmParams = ipmBean.getParams();
	    String targetName = null;
	    String targetType = null;

	    PortInfoModel model = null;
				
		model = (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
		targetName = model.getTargetName();
		targetType = model.getTargetType();
		ipmParams.put("target", targetName);
		ipmParams.put("type", targetType);
	    ipmParams.put("mbeanObjectName", model.getMbeanObjectName());
		// "NONE" is passed as the caller to return to.
		ipmParams.put("backToCaller", "NONE");
		ipmBean.setParams( ipmParams );

	    RequestContext afContext = RequestContext.getCurrentInstance();
	    afContext.launchDialog(dialog, params, event.getComponent(), true, properties);
		
	}
	
	/**
	 * Refreshes the client policy section when returning from the attachment dialog
	 */
	public void returnFromAttach(ReturnEvent event)
	{
        // Only the client policy region of the current layout is repainted. The model and helper
        // are not reloaded here.
        String mbeanName = null;
        PortInfoModel model = 
        (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
		if (!model.getIsSOA() && !model.getIsESS())
		{
			if (model.getIsOSB())
                AdfUtil.addPartialTarget("emT:resourcePoliciesView:clientpolicy4");
			else
				AdfUtil.addPartialTarget("emT:clientpolicy4");
		}
		else
		{
			  AdfUtil.addPartialTarget("emT:refHomeWSPolInclude:clientpolicy4");
		}	     
	}
	
	/**
	 * Func Name:returnFromPolicyAttachmentTaskflowDialog
	 * Approach:This method is called when the user returns from the policy attachment taskflow, it will refresh the page
	 */
	public void returnFromPolicyAttachmentTaskflowDialog(ReturnEvent returnEvent) {
		// Return value may be null
		String popupReturnValue = (String) returnEvent.getReturnValue();

		// The return value is only printed. The refresh below runs whether or not it is present.
		if (popupReturnValue != null) {
			System.out.println(popupReturnValue);
		}
		SubjectPolicySetHelper helper = getPolicySetHelper();
		if (helper != null)
		{
			try {
				// Re-initializing the helper picks up attachments made in the task flow before the
				// trees are rebuilt. A failure is logged and the refresh still happens.
				helper.initialize();
				
			}
			catch (Exception ex)
            {
		        Util.getLogger().severe(ex.getMessage(), ex);
            }
		}
		m_lpaPolTreeModel = null;
    	m_gpaPolTreeModel = null;
    	//force the tree models to be rebuilt and refresh the page
    	refreshPolicySetStatus();
   	    refreshPolicyConfigMasterSection();
	}
	
	/**
	 * The SOA, OSB and ESS entry points all return the same task flow outcome.
	 */
	public String attachPolicyForSoa() {

		return attachPolicyUsingTaskflow();

	}

	public String attachPolicyForOsb() {

		return attachPolicyUsingTaskflow();

	}

	
	public String attachPolicyForEss() {

		return attachPolicyUsingTaskflow();

	}

	/**
	 * Method to attach a policy using policyAttachment taskflow
	 */
	public String attachPolicyUsingTaskflow() {

		// Uses the model's resource pattern. When that is null and a root exists, the pattern
		// comes from the helper's subject resource pattern; otherwise null is passed on.
		try {
			PortInfoModel model = (PortInfoModel) super.getAbstractModel();
			String resourcePattern = model.getResourcePattern();
			if (resourcePattern == null)
			{
    			PortInfo portInfo = (PortInfo) model.getRoot();
    			if (portInfo != null)
    			{
    				resourcePattern = portInfo.getPolicySetHelper().getSubjectResourcePattern().getAbsolutePortableExpression();
    			}
			}
			// The task flow receives its inputs through pageFlowScope rather than through
			// InterPageMessageBean.
			AdfUtil.pageFlowScope().put("targetName", model.getTargetName());
			AdfUtil.pageFlowScope().put("targetType", model.getTargetType());
			// Passes the selected policy set's constraint, or "None" when no set is selected or
			// the helper is not ready.
			AdfUtil.pageFlowScope().put("constraintExpression", this.getSelectedConstraintExpression());
			AdfUtil.pageFlowScope().put("mbeanObjectName",
					model.getMbeanObjectName());
			AdfUtil.pageFlowScope().put("mbconnFromCaller", model.getMasConn());
			AdfUtil.pageFlowScope().put("backToCaller",
					"return_from_policy_attachment");
			AdfUtil.pageFlowScope().put("resourcePattern", resourcePattern);
			// The dialog: prefix makes ADF open the task flow as a dialog. A missing model instead
			// returns an empty outcome, so no navigation happens.
			return "dialog:goto_emas-wsmmt-policy-attachment-task-flow";

		} catch (WsmmtException e) {
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
			return "";
	}
	
	/**
	 * False when no Policy is stored. Otherwise it returns the stored policy's reference flag,
	 * which confirmPolRefDialogListener updates.
	 */
	public boolean getIsSelectedPolicyEnabled(){
		if (getIsPolicySelected() && (super.getParam(SELECTED_POLICY) instanceof Policy)){
			Policy policy = (Policy) super.getParam(SELECTED_POLICY);
			return policy.getRefEnabled();
		};
		return false;
	}
	
	/**
	 * Stores the selected policy's name and the opposite of its current status, then opens the
	 * same confirmation dialog as policyRefUpdate. Example: a reference that is enabled now stores
	 * "false". With no Policy selected, nothing happens.
	 */
	public void enableDisablePolicyRef(ActionEvent event)
	{
		String clientId = null;
		if (super.getParam(SELECTED_POLICY) instanceof Policy)
		{
		    Policy policy = (Policy)super.getParam(SELECTED_POLICY);
		    super.setParam(PORT_INFO_PAGE_PROP_POLICY_NAME, policy.getName());
		    super.setParam(PORT_INFO_PAGE_PROP_POLREF_STATUS, (!policy.getRefEnabled())+"");

		    PortInfoModel model = (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
			if (!model.getIsSOA() && !model.getIsESS())
			{
				if (model.getIsOSB())
					clientId = "emT:resourcePoliciesView:confirmPolRefDialog";
				else
                   clientId = "emT:confirmPolRefDialog";
			}
			else
			{
				 clientId = "emT:refHomeWSPolInclude:confirmPolRefDialog";
			}	
	    	FacesContext context = FacesContext.getCurrentInstance();
			StringBuilder script = new StringBuilder();
			script.append("var popup = AdfPage.PAGE.findComponent('")
					.append(clientId)
					.append("');").append("var hints = {};")
					.append("if (popup) {popup.show(hints); }" );

			ExtendedRenderKitService erks = Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
			erks.addScript(context, script.toString() );
		}
	}
	
	/**
	 * Func Name: getIsPolicySelected
	 * @return true if a policy is selected
	 */
	public boolean getIsPolicySelected(){
		// This is the check that SELECTED_POLICY holds a Policy rather than the "NONE" marker.
		return ((super.getParam(SELECTED_POLICY) != null) && (super.getParam(SELECTED_POLICY) instanceof Policy));
	}

	/**
	 * Sets function policy instance
	 * @param table policytable instance
	 */
	public void setPolicyTable(RichTable table)
	{
		m_policyTable = table;
    }
	
	/**
	 * Returns function RichTable policy instance
	 * @return policytable instance
	 */
	public RichTable getPolicyTable()
	{
		return m_policyTable;
	}
	
		
	/**
	 * Method to validate the Endpoint Address/UDDI Service Key
	 */
	private boolean isUDDIServiceKeyValid(PortInfo port)
	{
		if(port.getEndpointAddress() != null && port.getUddiServiceKey() != null)
		{
			if(port.getEndpointAddress().length() == 0 || port.getUddiServiceKey().length() == 0)
			{
				return true; // Set it to true as one of the length is 0. 
			}
			// Verify if any one of length is greater than 0
			if(port.getEndpointAddress().length() > 0 || port.getUddiServiceKey().length() > 0)
				return false;
		}
		return true;
	}

	/**
	 * get the wsATVersion
	 */
	public String getWsATVersion() {
		// The WS-AT accessors follow the shared getter and setter patterns. isShowWSATVersion
		// reads the flow option.
		try {
			PortInfoModel model = (PortInfoModel) super.getAbstractModel();
			if (model.getRoot() != null)
				return ((PortInfo) model.getRoot()).getWsATVersion();
		} catch (WsmmtException e) {
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE");
	}

	public void setWsATVersion(String version) {
		try {
			PortInfoModel model = (PortInfoModel) super.getAbstractModel();
			if (model.getRoot() != null)

				((PortInfo) model.getRoot()).setWsATVersion(version);
		} catch (WsmmtException e) {
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}

	public String getWsATFlowOption() {
		try {
			PortInfoModel model = (PortInfoModel) super.getAbstractModel();
			if (model.getRoot() != null)
				return ((PortInfo) model.getRoot()).getWsATFlowOption();
		} catch (WsmmtException e) {
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
		return Util.getMsg("UNAVAILABLE");
	}
	
	public void setWsATFlowOption(String operation) {
		try {
			PortInfoModel model = (PortInfoModel) super.getAbstractModel();
			if (model.getRoot() != null)
		       ((PortInfo)model.getRoot()).setWsATFlowOption(operation);
		} catch (WsmmtException e) {
			super.setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));
		}
	}
	
	/**
	 * get local policy display option
	 * @return
	 */
	public String getLocalPolicyDisplayOption()
	{
		// Falls back to "all" when there is no helper. getLpaTreeModel treats any value other than
		// "all" as a request for effective policies only.
		SubjectPolicySetHelper helper = getPolicySetHelper();
		if (helper != null)
			return helper.getLocalPolicyDisplayOption();
		else
			return "all";
	}


	/**
	 * set local policy display option
	 * @param strValue
	 */
	public void setLocalPolicyDisplayOption(String strValue)
	{
		SubjectPolicySetHelper helper = getPolicySetHelper();
		if (helper != null)
			helper.setLocalPolicyDisplayOption(strValue);
	}

	/**
	 * Value change listener to upate the policy display option of the model
	 * @param event
	 */
	public void toggleLocalPolicyDisplayOption(ValueChangeEvent event)
	{
		// Stores the new option through the helper and repaints the master region.
		String newValue = (String) event.getNewValue();
		setLocalPolicyDisplayOption(newValue);
		refreshPolicyConfigMasterSection();
	}
	
	public boolean getIsPolicySupportReady(){
		// True only when a helper exists and reports that policy support is ready. Most policy-set
		// reads below fall back to defaults otherwise.
		return (getPolicySetHelper() != null && getPolicySetHelper().getIsPolicySupportReady());
	}
	
	public SubjectPolicySetHelper getPolicySetHelper(){
		// Lazy lookup: the helper is taken from the model root on first use. It stays null, and is
		// looked up again on the next call, while the root is null.
		if (m_policySetHelper == null)
		{
			PortInfoModel model = (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
	        PortInfo portInfo = (PortInfo) model.getRoot();
            if (portInfo != null)
              m_policySetHelper = portInfo.getPolicySetHelper();
		}
		return m_policySetHelper;
	}
	
	public void constraintExpressionChanged(ValueChangeEvent event)
	{
		// A null new value is ignored. Otherwise the key is stored on the model and, when the
		// helper is ready, the matching set becomes the selected one. A key missing from the map
		// selects null.
		String newKey = (String) event.getNewValue();
		if (newKey != null){
			PortInfoModel model = (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
			model.setConstraintExpression(newKey);
			SubjectPolicySetHelper helper = getPolicySetHelper();
			if (helper != null && helper.getIsPolicySupportReady())
			{
		        EffectivePolicySetInfo psi = (EffectivePolicySetInfo)helper.getEffectivePolicySetInfoMap().get(newKey);
		        helper.setSelectedConstraintPolicySetInfo(psi);
		     }
			 // The trees are dropped so they are rebuilt from the newly selected policy set on the
			 // next read.
			 m_lpaPolTreeModel = null;
		     m_gpaPolTreeModel = null;
		     refreshPolicySetStatus();
		     refreshPolicyConfigMasterSection();
	    }
	}
	
	/**
	 * Method to set m_lpaTreeTable
	 * @param table
	 */
	public void setLpaTreeTable(RichTreeTable table)
	{
		// Binding setter for the local-policy tree table. It also clears a stale selection when
		// the live table still has selected rows but no Policy is stored in the parameters.
		m_lpaTreeTable = table;
		if (m_lpaTreeTable != null){
			RichTreeTable policyTable = getLPATableComponent();
		    List<Policy> selectedPolicies = TableUtilBean.getSelectedRowData(policyTable);
		    if (selectedPolicies != null && !selectedPolicies.isEmpty() && !getIsPolicySelected())
		    {
		    	RowKeySet _selectedRowKeys = m_lpaTreeTable.getSelectedRowKeys();
			        if (_selectedRowKeys != null){
			           _selectedRowKeys.clear();
			        }
			        m_lpaTreeTable.setSelectedRowKeys(_selectedRowKeys);
			    // Records an empty selectedRowKeys value through the change manager, so a
			    // persisted selection is reset as well as the live one.
			    RowKeySetAttributeChange rks = new RowKeySetAttributeChange(policyTable.getClientId(), "selectedRowKeys",new RowKeySetImpl());
			    RequestContext.getCurrentInstance().getChangeManager().addComponentChange(FacesContext.getCurrentInstance(), table, rks);

		    }
		}
	}
	
	/**
	 * get  m_lpaTreeTable
	 * @return
	 */
	public RichTreeTable getLpaTreeTable()
	{
		return m_lpaTreeTable;
	}
	
	/**
	 * Method to set m_gpaTreeTable
	 * @param table
	 */
	public void setGpaTreeTable(RichTreeTable table)
	{
		m_gpaTreeTable = table;	
	}
	
	/**
	 * get  m_gpaTreeTable
	 * @return
	 */
	public RichTreeTable getGpaTreeTable()
	{
		return m_gpaTreeTable;
	}
	
	public TreeModel getGpaTreeModel()
    {
		// Built once from the selected set's global tree nodes, or from an empty list when no set
		// is selected. Children are read through each node's "children" property.
		if (m_gpaPolTreeModel == null)
		{
		    EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
		    ArrayList<WSMMTNode> list = null;
		    if (epsInfo != null)
			    list = epsInfo.getGpaTreeNodes();
		    else
		    	list = new ArrayList<WSMMTNode> ();
		    m_gpaPolTreeModel = new ChildPropertyTreeModel(list, "children"){
              // Only category nodes are treated as containers. If reading the current row throws,
              // for example when no row is current, the node counts as a leaf.
              public boolean isContainer()
	          {       
	              WSMMTNode node = null;
			      try
			      {
			          node = (WSMMTNode)getRowData();
		          }catch(Throwable t)
		          {
		    	      return false;
		          }
			      return node.getType().equals("web_service_policy_category");
	          }  
	        };
		}
	    return m_gpaPolTreeModel;
    }
	
	public TreeModel getLpaTreeModel()
    {
		if (m_lpaPolTreeModel == null)
		{
		    EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
		    ArrayList<WSMMTNode> list = null;
		    if (epsInfo != null)
		    {
		    	// Any option other than exactly "all" asks the selected set for effective local
		    	// policies only.
		    	boolean effOnly = !(getLocalPolicyDisplayOption().equals("all"));
			    list = epsInfo.getLpaTreeNodes(effOnly);
		    }
		    else 
			    list = new ArrayList<WSMMTNode> ();
	        // Same container rule as the global tree: only category nodes expand.
	        m_lpaPolTreeModel = new ChildPropertyTreeModel(list, "children"){
		
              public boolean isContainer()
	          {       
	              WSMMTNode node = null;
			      try
			      {
			          node = (WSMMTNode)getRowData();
		          }catch(Throwable t)
		          {
		    	      return false;
		          }
			      return node.getType().equals("web_service_policy_category");
	          }  
	        };
		}
	    return m_lpaPolTreeModel;
    }
	
	public List<String> getConstraintExpressionList()
	{
		// Built on the first call from the helper's map keys, in the map's iteration order. When
		// the helper is not ready, the list is just ["None"]. Once built it is returned as is on
		// later calls.
		if (m_constraintExpressionList== null)
		{ 
		  m_constraintExpressionList = new ArrayList<String>();
		  SubjectPolicySetHelper helper = getPolicySetHelper();
		  if (helper != null && helper.getIsPolicySupportReady())
		  {
		    Iterator itr = helper.getEffectivePolicySetInfoMap().keySet().iterator();
            while (itr.hasNext())
            {
            	String exp =(String) itr.next();
            	m_constraintExpressionList.add(exp);
            }
		  }
		  else
            m_constraintExpressionList.add("None");
		}

		  return m_constraintExpressionList;
	}
	
	public boolean isHavingSingleConstraintPolicySet()
	{
	    List list = getConstraintExpressionList();
	    // True for exactly one entry, which includes the "None" fallback list.
	    return  (list.size() == 1);
	}
	
	public EffectivePolicySetInfo getSelectedConstraintPolicySet()
	{
		SubjectPolicySetHelper helper = getPolicySetHelper();
		// Returns null when there is no helper, when it is not ready, or when it has no selected
		// set. Callers treat null as "no policy set".
		if (helper != null && helper.getIsPolicySupportReady())
			return helper.getSelectedConstraintPolicySetInfo();
		return null;
	}
	
	public void setSelectedConstraintPolicySet(EffectivePolicySetInfo psi)
	{
		SubjectPolicySetHelper helper = getPolicySetHelper();
		if (helper != null && helper.getIsPolicySupportReady())
		{
		    helper.setSelectedConstraintPolicySetInfo(psi);
		}
	}
	
	/**
	 * With no selected set the result is true, so a missing helper counts as invalid.
	 */
	public boolean isInvalidConstraintPolicySet(){
		
		EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
		if (epsInfo != null)
		{
			return (epsInfo.getPolicySetStatus() == EffectivePolicySetInfo.Status.INVALID);
		}
		return true;
	}
	/*
	 * get the constraint expression of the selected  policy set
	 * @return
	 */
	public String getSelectedConstraintExpression(){
		SubjectPolicySetHelper helper = getPolicySetHelper();
		// Falls back to "None" when no set is selected. attachPolicyUsingTaskflow passes this
		// value on as the constraint expression.
		if (helper != null && helper.getIsPolicySupportReady() && helper.getSelectedConstraintPolicySetInfo() != null)
			return helper.getSelectedConstraintPolicySetInfo().getConstraint();
		return "None";
	}
    
	public List<ValidationError> getValidationErrors()
	{
		// Returns an empty list, never null, when no set is selected.
		EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
		if (epsInfo != null)
		{
	      return epsInfo.getValidationErrors();
	    }
		return new ArrayList<ValidationError>();
	}

	public void setSelectedConstraintExpression(String strValue)
	{
	  PortInfoModel	model = 
	        (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
	  // Null is stored as "None", so the lookup below always has a key.
	  if (strValue == null)
	    model.setConstraintExpression("None");
	  else
	    model.setConstraintExpression(strValue);
	  PortInfo portInfo = (PortInfo) model.getRoot();
	  SubjectPolicySetHelper helper = portInfo.getPolicySetHelper();
	  if (helper != null && helper.getIsPolicySupportReady())
	  {
	     EffectivePolicySetInfo psi = (EffectivePolicySetInfo)helper.getEffectivePolicySetInfoMap().get(model.getConstraintExpression());
	     // If the stored key is not found and equals "none" in any case, the "NONE" key is tried
	     // instead. Example: "None" with no such key falls back to the set stored under "NONE".
	     // The result, possibly null, becomes the selected set.
	     if (psi == null && model.getConstraintExpression().equalsIgnoreCase("none"))
	    	psi = (EffectivePolicySetInfo)helper.getEffectivePolicySetInfoMap().get("NONE");
	     setSelectedConstraintPolicySet(psi);
	  }
	}
	
	public String getPolicySetStatus()
	{   
		EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
			EffectivePolicySetInfo.Status status = null;
	    if (epsInfo != null)
            status = epsInfo.getPolicySetStatus();
	    // Messages come from the WsmMsg bundle in the client's locale.
	    ResourceBundle rsc = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
        if (status != null)
        {
    	    // SECURE and UNSECURE have their own texts. Any other status, or no selected set at
    	    // all, shows the invalid text.
    	    switch (status){
            case SECURE:
                return rsc.getString("EFFECTIVE_POLICYSET_STATUS_SECURE");
            case UNSECURE:
                return rsc.getString("EFFECTIVE_POLICYSET_STATUS_UNSECURE");
            default:
                return rsc.getString("EFFECTIVE_POLICYSET_STATUS_INVALID");	
    	    }
        }
        else
            return rsc.getString("EFFECTIVE_POLICYSET_STATUS_INVALID");	     	

	}
	
	/**
	 * Marks only the policy set status region of the current layout for partial refresh.
	 */
	void refreshPolicySetStatus(){
		PortInfoModel model = 
			        (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
		if (!model.getIsSOA() && !model.getIsESS())
		{
			if (model.getIsOSB())
			    AdfUtil.addPartialTarget("emT:resourcePoliciesView:pol_set_status");
			else
		        AdfUtil.addPartialTarget("emT:pol_set_status");
		}
		else
		{
			AdfUtil.addPartialTarget("emT:refHomeWSPolInclude:pol_set_status");
		}	
	}
	
	
	/**
	 * Marks the policy configuration master region of the current layout. Most policy handlers end
	 * here.
	 */
	void refreshPolicyConfigMasterSection(){
		PortInfoModel model = 
			        (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
		if (!model.getIsSOA() && !model.getIsESS())
		{
			if (model.getIsOSB())
			    AdfUtil.addPartialTarget("emT:resourcePoliciesView:policyConfig_master");
			else
		        AdfUtil.addPartialTarget("emT:policyConfig_master");
		}
		else
		{
			AdfUtil.addPartialTarget("emT:refHomeWSPolInclude:policyConfig_master");
		}	
	}
	
	void hideConfigOverridePopup()
	{

		String winId = null;
		PortInfoModel model = 
			        (PortInfoModel) EMObjectUtil.getEMObject("viewScope.emas_model_wsmmt_portinfo_model");
		// Picks the override popup id for the current layout and hides it.
		if (!model.getIsSOA() && !model.getIsESS())
		{
			if (model.getIsOSB())
			{
				  winId = "emT:resourcePoliciesView:pc_010:pol-conf-override-sv:policy_config_override_popup";
				  GpaUtil.hidePopup(winId);
			}
			else
			{
			     winId = "emT:pc_010:pol-conf-override-sv:policy_config_override_popup";
			     GpaUtil.hidePopup(winId);
			}
		}
		else
		{
			winId = "emT:refHomeWSPolInclude:pc_010:pol-conf-override-sv:policy_config_override_popup";
			GpaUtil.hidePopup(winId);
		}	
	}
	
    public boolean isShowWSATVersion()
    { 	
	   // Hides the version only for the exact options NEVER, WSDLDRIVEN and WSDLDriven. Null, the
	   // UNAVAILABLE text, or another spelling such as "wsdldriven" shows it.
	   String flowOption = getWsATFlowOption();
     if (flowOption != null && 
		(flowOption.equals("NEVER") || flowOption.equals("WSDLDRIVEN") 
	    || flowOption.equals("WSDLDriven")))
       return false;
     else
       return true;
    }

    public void setGpaDisclosedRowKeys(RowKeySet m_gpaDisclosedRowKeys)
	{
		this.m_gpaDisclosedRowKeys = m_gpaDisclosedRowKeys;
	}

	/**
	 * Built once with every node disclosed. The model is moved to its root with setRowKey(null) so
	 * addAll covers the whole tree from the top, then the old row index is restored so the model's
	 * current row stays where it was.
	 */
	public RowKeySet getGpaDisclosedRowKeys()
	{
		if (m_gpaDisclosedRowKeys == null)
		{
			RowKeySet treeState = new RowKeySetTreeImpl();
			TreeModel model = getGpaTreeModel();
			treeState.setCollectionModel(model);
			int oldIndex = model.getRowIndex();
			model.setRowKey(null);
			treeState.addAll();
			model.setRowIndex(oldIndex);
			// The set stays tied to the model it was built with until the page replaces it through
			// setGpaDisclosedRowKeys.
			m_gpaDisclosedRowKeys = treeState;
		}
		return m_gpaDisclosedRowKeys;
	}
	
	/*
	 * @param lpaDisclosedRowKeys the lpaDisclosedRowKeys to set
	 */
	public void setLpaDisclosedRowKeys(RowKeySet lpaDisclosedRowKeys)
	{
		this.m_lpaDisclosedRowKeys = lpaDisclosedRowKeys;
	}

	/**
	 * @return the lpaDisclosedRowKeys
	 */
	public RowKeySet getLpaDisclosedRowKeys()
	{
		// Same disclosure setup as getGpaDisclosedRowKeys, over the local tree model. It reads
		// getLpaTreeModel, which may build that model on the way.
		if (m_lpaDisclosedRowKeys == null)
		{
			RowKeySet treeState = new RowKeySetTreeImpl();
			TreeModel model = getLpaTreeModel();
			treeState.setCollectionModel(model);
			int oldIndex = model.getRowIndex();
			model.setRowKey(null);
			treeState.addAll();
			model.setRowIndex(oldIndex);
			m_lpaDisclosedRowKeys = treeState;
		}
		return m_lpaDisclosedRowKeys;
	}
	
	public ArrayList<PolicyStatsRecord> getPolicyViolations()
	{
		ArrayList<PolicyStatsRecord> result = new ArrayList<PolicyStatsRecord> ();
		return result;
	}

}
