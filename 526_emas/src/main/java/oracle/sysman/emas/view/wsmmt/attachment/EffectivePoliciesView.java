/*
 * Backs the effective-policies page for one policy subject as a view-scoped JSF bean. It reads the
 * subject node and its SubjectPolicySetHelper through a model bean, turns that data into lists and
 * Trinidad tree models for the page, and handles the page's events. The model and page-model beans
 * are looked up by EL name on every call. Lists, tree models, the helper and the disclosed-row
 * sets are cached in fields until a listener nulls them or reset() clears them all. The current
 * selection lives in the page model as either a Policy or the string "NONE". Listeners that change
 * data write through the helper, drop the affected tree models and add partial targets, so the
 * page re-reads the getters in the same response; the client ids depend on the model's getIsSOA,
 * getIsESS and getIsOSB flags.
 */
package oracle.sysman.emas.view.wsmmt.attachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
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
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.help.EMHelpUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.policymgr.PolicyMgrUtil;
import oracle.sysman.emas.model.wsm.EffectivePolicySetInfo;
import oracle.sysman.emas.model.wsm.GpaUtil;
import oracle.sysman.emas.model.wsm.SubjectPolicySetHelper;
import oracle.sysman.emas.model.wsmmt.IContainer;
import oracle.sysman.emas.model.wsmmt.WSMMTNode;
import oracle.sysman.emas.model.wsmmt.config.OverridePropertyInfo;
import oracle.sysman.emas.model.wsmmt.model.attachment.EffectivePoliciesModel;
import oracle.sysman.emas.model.wsmmt.node.Policy;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectInfo;
import oracle.sysman.emas.model.wsmmt.node.PolicySubjectNode;
import oracle.sysman.emas.model.wsmmt.util.Util;
import oracle.sysman.emas.pagemodel.wsmmt.attachment.EffectivePoliciesPageModel;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.sysman.emas.view.wsm.PageUtil;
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
 * Policy Attachment View
 */
public class EffectivePoliciesView implements RefreshListener{
	
	/**
	 * Page-flow-scope keys for a pending message and its FacesMessage severity. The set*Message
	 * methods write both keys, and getCheckErrorMessage and postMessage read them back on a later
	 * render.
	 */
	private static final String PAGE_PROP_ERROR_MSG = "PAGE_PROP_ERROR_MSG";
	private static final String PAGE_PROP_MSG_TYPE = "PAGE_PROP_MSG_TYPE";

	/**
	 * EL name under which this bean lives in view scope, so its fields last only as long as the
	 * current view.
	 */
	public final static String BEAN_NAME = "viewScope.emas_view_wsmmt_attachment_eff_policies";
	//Policy Attach Dialog window size
	private static final Integer POLICY_ATTACH_WINDOW_WIDTH = new Integer(800);
	private static final Integer POLICY_ATTACH_WINDOW_HEIGHT = new Integer(580);
	
	/**
	 * Local subset of the subject's policies, filled once by getPolicyList; null means it has not
	 * been built yet or was cleared by reset().
	 */
	List<Policy> m_policyList = null;
	/**
	 * Maps a policy category key to its label in the client locale, built on first use by
	 * getPolicyCategoryLabelMap.
	 */
	Map<String, String> m_policyCategoryLabelMap = null;
	/**
	 * Non-local policies taken from the node's GPA list, filled once by getGpaPolicyList.
	 */
	List<Policy> m_gpaPolicyList = null;
	
	/**
	 * Cached tree models for the page's tree tables. Listeners that change policy data set the LPA
	 * and GPA models to null, so the next getter call rebuilds them from the currently selected
	 * constraint policy set.
	 */
	TreeModel m_policyRefTreeModel = null;
	TreeModel m_lpaPolTreeModel = null;
	TreeModel m_gpaPolTreeModel = null;

	/**
	 * Component bindings set by the page through the setters; clearPolicyTableSelections
	 * overwrites m_lpaTreeTable with the component it finds in the view.
	 */
	@SuppressWarnings("deprecation")
  RichTable m_policyTable = null;
	RichTreeTable m_lpaTreeTable = null;
	RichTreeTable m_gpaTreeTable = null;
	/**
	 * Helper taken from the subject node on the first call of getPolicySetHelper and kept until
	 * reset().
	 */
	SubjectPolicySetHelper m_policySetHelper = null;
	/**
	 * Keys of the helper's effective policy set info map, cached by getConstraintExpressionList.
	 */
	List<String> m_constraintExpressionList = null;
	
	
	/**
	 * "true" or "false" string of a policy reference state, written on selection and by
	 * enableDisablePolicyRef.
	 */
	String m_selectedPolicyRefStatus = null;
	/**
	 * Disclosed (expanded) row key sets for the two trees. The getters build them fully expanded
	 * on first read; nulling a tree model does not rebuild them.
	 */
	RowKeySet m_lpaDisclosedRowKeys = null;
	RowKeySet m_gpaDisclosedRowKeys = null;

	
	/**
	 * Runs once per new instance, so the help topic is set each time a new view scope creates the
	 * bean.
	 */
	public EffectivePoliciesView() {
		EMHelpUtil.setHelpTopic("emas_as_wsmmt_attachment_policies");
	}

	/**
	 * Get Model Bean Name
	 * @return model bean name
	 */
	public String getModelBeanName() {
		// Resolved by getEffectivePoliciesModel on every call, so no model reference is kept in a
		// field.
		return "viewScope.emas_model_wsmmt_attachment_eff_policies";
	}
	
	/**
	 * Get Page Model Bean Name
	 * @return page model bean name
	 */
	public String getPageModelBeanName() {
		return "viewScope.emas_pagemodel_wsmmt_attachment_eff_policies";
	}
	
	/**
	 * go back to attachment page view
	 * @return 
	 */
	public String getBackToWSMMT() {
		// The returned node is discarded; the call only goes through getEffectivePoliciesModel
		// before the navigation outcome is returned.
		getPolicySubjectNode();
		return "goto_as/wsmmt/attachment/policies";
	}
	
	
	/**
	 * Initialize Model
	 * @return 
	 */
	public String getInitializeModel()
	{
		// Used as a page getter: the returned single space is a placeholder and the real work is
		// the initializeData side effect. Any exception is logged and swallowed, so the page still
		// renders.
		String l_returnStr = " ";
		try {
		        getEffectivePoliciesModel().initializeData();
		} catch(Exception e) {
			Util.getLogger().severe("Not able to find Model", e);  
		}
                return l_returnStr;
	}
	
	/**
	 * Enable/Disable policy
	 * @param policyId 
	 */
	public void setTogglePolicyRef(String policyId) {
		
		// A null lookup result is ignored, leaving nothing changed.
		Policy policy = getPolicySubjectNode().getPolicy(policyId);

		if (policy != null) {
			// Flips the state on the in-memory Policy only; nothing is written through the helper
			// here.
			policy.setRefEnabled(!policy.getRefEnabled());
		}
	}
	
	/**
	 * get Enable/Disable Policy Ref message
	 * @return 
	 */
	public String getConfirmPolRefMsg() {
		// Returns null when nothing is selected or the selection is the "NONE" marker.
		if (!(getSelectedItem() instanceof Policy))
			return null;
		Policy p = (Policy)getSelectedItem();
		String msg = null;
		String [] param = new String [1];
		param[0] = p.getName();
		boolean enabled = p.getRefEnabled();
		// The prompt offers the opposite of the current state: for an enabled policy named p1 it
		// formats DISABLE_POLICY_REF with the single parameter p1.
		if (enabled) {
			msg = Util.getMsg("DISABLE_POLICY_REF");
		} else { // disabled
			msg = Util.getMsg("ENABLE_POLICY_REF");
		} 
		return Util.getFormattedMsg(msg, param);
	}


	/**
	 * Handles the enable/disable confirmation dialog. On a "yes" outcome it writes the flipped
	 * state through the helper, re-initializes the helper and flips the in-memory Policy. On any
	 * outcome it drops both tree models and refreshes the status and config sections.
	 */
	public void confirmPolRefDialogListener(DialogEvent event) {
		if (event == null)
			return;
		if (!(getSelectedItem() instanceof Policy))
			return;
		
		EffectivePoliciesModel model = getEffectivePoliciesModel();
		// Name of the DialogEvent outcome enum constant, compared with "yes" below.
		String name = event.getOutcome().name();	
		Policy p = (Policy)getSelectedItem();
		String policyName = p.getName();
		// Target state as a string: an enabled policy yields "false" and a disabled one yields
		// "true".
		String policyRefStatus = (p.getRefEnabled()? false: true) + "";
		
		if (name.equals("yes")) {
			Policy policy = (Policy)getSelectedItem();
			 
			try {
				SubjectPolicySetHelper helper = getPolicySetHelper();
				if (helper != null && helper.getIsPolicySupportReady()){
					helper.updatePolicyRefStatus(policyName, policy.getCategory(), policyRefStatus);
					// Re-reads the helper so its cached policy sets match what was just written.
					helper.initialize();
					
					// When the model's MBean object name contains the config domain string tested
					// here, an informational RESTART_APP_MSG dialog is also shown.
					if ((model.getMbeanObjectName().indexOf("oracle.j2ee.config")) > -1) {
						String msg = Util.getMsg("RESTART_APP_MSG");
					    displayInlineMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, msg, true);
 
					}
				}
				// Reached whenever the helper calls do not throw, including when the helper is
				// null or not ready, so the in-memory flag follows the requested state in those
				// cases too.
				boolean isEnabled = policyRefStatus.equalsIgnoreCase("true") || policyRefStatus.equalsIgnoreCase("enabled");
				policy.setRefEnabled(isEnabled); 
			} catch (Exception exp) {
				Util.getLogger().severe("Failed to update policy status", exp);
				String[] params = { exp.getMessage() };
				String msg = Util.getFormattedMsg(Util.getMsg("FAIL_TO_UPDATE_POLICY_SET"), params);
				displayInlineMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
			}
			// Clears only on the "yes" path; other outcomes keep the table selection.
			clearPolicyTableSelections();

		}
		// refresh the Local and Global policy tree table
		m_lpaPolTreeModel = null;
		m_gpaPolTreeModel = null;
		refreshPolicySetStatus();
		refreshPolicyConfigMasterSection();
	}
	
	/**
	 * get effective local policy list
	 * @return list of effective local policy
	 */
	@SuppressWarnings("rawtypes")
  public List<Policy> getPolicyList() {

		// Built once per bean; later changes on the node show up only after reset(). With no node,
		// an empty list is cached and returned until reset().
		if (m_policyList == null) {
			m_policyList = new ArrayList<Policy>();
			PolicySubjectNode node = getPolicySubjectNode();
			if (node == null)
				return m_policyList;
			List<Policy> allPortPolicies = new ArrayList<Policy>();
			allPortPolicies = node.getPolicyList();
			Iterator itr = allPortPolicies.iterator();
			while (itr.hasNext()) {
				Policy pol = (Policy)itr.next();
				// Keeps only local policies and sets each one's category label on the node's own
				// Policy object. A category outside the five mapped keys gets a null label.
				if (pol.getIsLocal()) {
					pol.setCategoryLabel(getPolicyCategoryLabelMap().get(pol.getCategory()));
					m_policyList.add(pol);
				}
			}
		}
		return m_policyList;
	}
	
	/**
	 * get effective global policy list
	 * @return list of effective global policy
	 */
	@SuppressWarnings("rawtypes")
  public List<Policy> getGpaPolicyList() {

		// Same build as getPolicyList, but keeps the non-local entries of the node's GPA list.
		if (m_gpaPolicyList == null) {
			m_gpaPolicyList = new ArrayList<Policy>();
			PolicySubjectNode node = getPolicySubjectNode();
			if (node == null)
				return m_gpaPolicyList;
			List<Policy> allPortPolicies = new ArrayList<Policy>();
			allPortPolicies = node.getGpaPolicyList();
			Iterator itr = allPortPolicies.iterator();
			while (itr.hasNext()) {
				Policy pol = (Policy)itr.next();
				if (!pol.getIsLocal()) {
					pol.setCategoryLabel(getPolicyCategoryLabelMap().get(pol.getCategory()));
					m_gpaPolicyList.add(pol);
				}
			}
		}
		return m_gpaPolicyList;
	}
	
	/**
	 * get Policy Ref Tree Model
	 * @return TreeModel
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
  public TreeModel getPolicyRefTreeModel() {
		List policyList = null;
		// Wraps the node's full policy list, local and non-local, with no filtering; child rows
		// come from each row's "children" property.
		if (m_policyRefTreeModel == null) {
			policyList = getPolicySubjectNode().getPolicyList();
			m_policyRefTreeModel  = new ChildPropertyTreeModel(policyList, "children") {
			    // The container test is delegated to the row object, which must implement
			    // IContainer or the cast fails.
			    public boolean isContainer() {
			    	return ((IContainer)getRowData()).isContainer();
			    }
			};			
		}
		return m_policyRefTreeModel;

	}
	
	/**
	 * get categpory label map
	 * @return policy category label map
	 */
	public Map<String, String> getPolicyCategoryLabelMap() {
		// Built in the client locale of the first call, covering five fixed category keys. Later
		// locale changes are not picked up until reset().
		if (m_policyCategoryLabelMap == null) {
			ResourceBundle wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
			m_policyCategoryLabelMap = new HashMap<String, String>();
			m_policyCategoryLabelMap.put("security", wsmBundle.getString("POL_CATEGORY_SECURITY"));
			m_policyCategoryLabelMap.put("management", wsmBundle.getString("POL_CATEGORY_MANAGEMENT"));
			m_policyCategoryLabelMap.put("mtom", wsmBundle.getString("POL_CATEGORY_MTOM"));
			m_policyCategoryLabelMap.put("wsrm", wsmBundle.getString("POL_CATEGORY_WSRM"));
			m_policyCategoryLabelMap.put("addressing", wsmBundle.getString("POL_CATEGORY_ADDRESSING"));

		}
			
		return m_policyCategoryLabelMap;
	}

	/**
	 * Policy reference change listener
	 * @param valueChangeEvent
	 */
	public void policyRefChange(ValueChangeEvent valueChangeEvent) {
		// The new value has the form status:policyName. For example, "enabled:p1" gives status
		// "enabled" and name "p1". The split is at the first colon, so a name may itself contain
		// colons, and the value must contain at least one.
		String value = (String)valueChangeEvent.getNewValue();

		int sepPosition = value.indexOf(":");
		
		String status = value.substring(0, sepPosition);
		String policyName = value.substring(sepPosition+1, value.length());

		PolicySubjectNode node = getPolicySubjectNode();

		Policy policy = node.getPolicy(policyName);
		
		// Any status other than exactly "enabled" disables the reference.
		if (status.equals("enabled")) {
			policy.setRefEnabled(true);
		} else
			policy.setRefEnabled(false);
		
	}

	/**
	 * Get Port Name
	 * @return port name
	 */
	private String getPortName() {
		// Port name is the subject info name from the model.
		return getEffectivePoliciesModel().getSubjectInfo().getName();
	}
	/**
	 * Get Web Service Name
	 * @return web service name
	 */
	private String getWebServiceName() {
		return getEffectivePoliciesModel().getWebServiceName();
	}
	
	/**
	 * Get Policy Subject Node
	 * @return policy subject node
	 */
	protected PolicySubjectNode getPolicySubjectNode()
	{
		// Each call goes back to the model bean, so the node is never cached in this view.
		return getEffectivePoliciesModel().getPolicySubjectNode();
	}
	
	/**
	 * Get Effective Policies ModeL
	 * @return effective policy model
	 */
	protected EffectivePoliciesModel getEffectivePoliciesModel()
	{
		// Looked up by EL name on every call, so it always returns the current view-scope
		// instance.
		return (EffectivePoliciesModel)EMObjectUtil.getEMObject(getModelBeanName());
	}
	
	/**
	 * Get Effective Policies PageModel
	 */
	protected EffectivePoliciesPageModel getPageModel()
	{
	    return (EffectivePoliciesPageModel)EMObjectUtil.getEMObject(getPageModelBeanName());
	}

    /**
     * Open MBean types describing a String-to-String map as a table of key/value rows indexed by
     * the key column.
     */
    private static final String[] MAP_ITEM_NAMES = { "key", "value" };
    private static CompositeType STRING_MAP_ENTRY_TYPE = null;
    private static TabularType STRING_MAP_TYPE = null;
    // CompositeData simple data type

    static {
		    // Built once per class load; on OpenDataException both types stay null.
		    try {
			          //Composite type to represent an entry in a Map<String, String>
			          STRING_MAP_ENTRY_TYPE =
			              new CompositeType("StringMapEntry", "Map entry with String type value",
			                            MAP_ITEM_NAMES, MAP_ITEM_NAMES,
			                            new OpenType[] { SimpleType.STRING, SimpleType.STRING });
			          //Tabular type with composite type as elements and indexed by key
			          STRING_MAP_TYPE =
			              new TabularType("Map", "Map of string keys to string values", STRING_MAP_ENTRY_TYPE,
			                            new String[] { MAP_ITEM_NAMES[0] });  //key is field 0
			      }
			catch(OpenDataException e) {
			      // types are left null
			      }
    }


	/**
	 *  Apply policy configuration changes
	 * 
	 */
	public void applyConfigChange() { 
		// Copies the edited override values from the node into the selected policy's reference,
		// then writes the set once. For each edited property, a reference entry with the same name
		// gets the new value and is removed if that value is blank. An unmatched property is added
		// only when its value is non-blank. Example: existing {a=1} with edits {a="", b=2} ends as
		// {b=2}.
		EffectivePoliciesModel model = getEffectivePoliciesModel();
		if (model != null) {
			PolicySubjectNode node = getPolicySubjectNode();

			Policy policy = null;
			if (getSelectedItem() instanceof Policy){
				policy =(Policy) getSelectedItem();
				String policyName = policy.getName();
				// Helper comes straight from the node here, not from the cached m_policySetHelper
				// field.
				SubjectPolicySetHelper helper = node.getPolicySetHelper();
				if (helper != null && helper.getIsPolicySupportReady()) {
					PolicyReference ref = helper.getPolicyRef(policyName);
					for (OverridePropertyInfo opi :node.getOverrideProperties()){
						boolean found = false;
						// Names are compared case-sensitively, and only the first entry with a
						// matching name is updated.
						List<OverridePropertyType> currOverriddenProps = ref.getOverrideProperty();
						OverridePropertyType opt = null;
						for (OverridePropertyType p : currOverriddenProps){
							if (p.getName().equals(opi.getName())){
								found = true;
								p.setValue(opi.getValue());
								opt = p;
								break;
							}
						}
						// opt is non-null whenever found is true. A matched property whose new
						// value is null is treated as blank and removed.
						if (found && (opt.getValue() == null || opt.getValue().trim().length() == 0)){
							ref.getOverrideProperty().remove(opt);
						}
						if (!found && opi.getValue() != null && opi.getValue().trim().length() > 0){
							OverridePropertyType np = new OverridePropertyType();
							np.setName(opi.getName());
							np.setValue(opi.getValue());
							ref.getOverrideProperty().add(np);
						}
					}
							
					try {
						// A failed write is shown as an error dialog; the reference object still
						// holds the edits made above.
						helper.writeOutPolicyRefSetChange();
						
					}catch (Exception ex){
						Util.getLogger().severe(ex.getMessage(), ex);
						String[] params = { ex.getMessage()} ;
						String msg = Util.getFormattedMsg(Util.getMsg("FAIL_TO_UPDATE_POLICY_SET"), params);
						displayInlineMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg, true);
					}
				}
			}
			// The popup is hidden even when no policy is selected, the helper is not ready, or the
			// write failed.
			hideConfigOverridePopup();
		}
		clearPolicyTableSelections();
		refreshPolicyConfigMasterSection();

	}
	
	/**
	 * Revert policy configuration changes
	 */
	public void revertConfigChange() {
		// Discards the pending override edits of the selected policy through the helper and resets
		// the selection to "NONE". Errors are stored for getCheckErrorMessage instead of being
		// shown at once.
		PolicySubjectNode node = getPolicySubjectNode();

		try {
			if (getSelectedItem() instanceof Policy){
				Policy policy =(Policy) getSelectedItem();
				String policyName = policy.getName();
				SubjectPolicySetHelper helper = node.getPolicySetHelper();
				if (helper != null && helper.getIsPolicySupportReady()) {
					helper.revertOverridePropertiesForSelectedPolicyRef(policyName);
				}
				// "NONE" is not a Policy, so getIsPolicySelected and the other instanceof checks
				// treat it as no selection.
				setSelectedItem("NONE");

			}
		} catch (Exception ex){
			Util.getLogger().severe(ex.getMessage(), ex);
			setErrorMessage(Util.getMsg("NOT_ABLE_TO_GET_APP_DATA"));

		}
		clearPolicyTableSelections();
		
		EffectivePoliciesModel model = getEffectivePoliciesModel();
		// Client ids take one of three prefixes: serHomeWSPolInclude for SOA or ESS,
		// resourcePoliciesView for OSB, or none. The same choice recurs in several methods below,
		// so a new page layout needs all of them updated together.
		if (model.getIsSOA() || model.getIsESS()) {
			GpaUtil.hidePopup("emT:serHomeWSPolInclude:pc_010:pol-conf-override-sv:policy_config_override_popup"); 
			AdfUtil.addPartialTarget("emT:serHomeWSPolInclude:policyConfig_master");
		} else if (model.getIsOSB()) {
			GpaUtil.hidePopup("emT:resourcePoliciesView:pc_010:pol-conf-override-sv:policy_config_override_popup"); 
			AdfUtil.addPartialTarget("emT:resourcePoliciesView:policyConfig_master");
		} else {
			GpaUtil.hidePopup("emT:pc_010:pol-conf-override-sv:policy_config_override_popup");
			AdfUtil.addPartialTarget("emT:policyConfig_master");
		}

	}

	/**
	 * policy selection listener
	 * @param selectionEvent
	 */
	public void policySelectionListener(SelectionEvent selectionEvent) {
		// Only the first selected row is used.
		List nodeList =TableUtilBean.getSelectedRowData(selectionEvent);
		// Starts empty, so an empty or non-policy selection leaves the node with no override
		// properties.
		List<OverridePropertyInfo> opiList = new ArrayList<OverridePropertyInfo>();
		EffectivePoliciesModel model = getEffectivePoliciesModel();
		PolicySubjectNode psNode = model.getPolicySubjectNode();
		
		if (nodeList != null && !nodeList.isEmpty()) {
			WSMMTNode node = (WSMMTNode)nodeList.get(0);
			// A non-policy row, such as a category node in the tree, sets the selection to "NONE".
			if ((Object)node instanceof Policy) {
				Policy policy = (Policy)(Object)node;
				setSelectedItem(policy);
				setSelectedPolicyRefStatus(policy.getRefEnabled()+"");
				
				// The instanceof check above already makes policy non-null here.
				if (policy != null) {
					opiList = getPolicySetHelper().getOpiListForPolicy(policy);
				}
			} else {
				setSelectedItem("NONE");
			}
		}
		// Always replaces the node's override list, which is what the config override section
		// displays.
		psNode.setOverrideProperties(opiList);
		
		// Invoke this call at the end
		refreshPolicyConfigMasterSection();
	}

	
	/**
	 * go to policy attachment page
	 * 
	 * @param event
	 */
	public void goToPolicyAttachment(ActionEvent event) {
	    // Opens the simple attachment view in a dialog sized 800 by 580. Target and subject data
	    // travel through InterPageMessageBean; the dialog params map stays empty.
	    FacesContext context = FacesContext.getCurrentInstance();
	    Map<String, Object> params = new HashMap<String, Object>();
	    ViewHandler viewHandler = context.getApplication().getViewHandler();
	    
	    String viewID = ControllerContext.getInstance().getViewActivityViewID("as/policyAttachment/simple");
	    UIViewRoot dialog = viewHandler.createView(context, viewID);
	    Map<String, Object> properties = new HashMap<String, Object>();
	    properties.put("width", POLICY_ATTACH_WINDOW_WIDTH);
	    properties.put("height", POLICY_ATTACH_WINDOW_HEIGHT);

	    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
	    Map ipmParams = ipmBean.getParams();
	    EffectivePoliciesModel model = getEffectivePoliciesModel();
	    PolicySubjectNode node = getPolicySubjectNode();
	    ipmParams.put("target", model.getTargetName());
	    ipmParams.put("type", model.getTargetType());
	    String constraintExpression = node.getConstraintExpression();
	    ipmParams.put("constraintExpression", constraintExpression);
	    String resourcePattern = node.getResourcePattern();
	    ipmParams.put("resourcePattern", resourcePattern);
	    String mbeanObjName = node.getMbeanObjectName();
	    ipmParams.put("mbeanObjectName", mbeanObjName);
	    ipmParams.put("backToCaller", "NONE");
	    
	    ipmBean.setParams(ipmParams);

	    RequestContext afContext = RequestContext.getCurrentInstance();
	    // The true argument asks Trinidad to open the dialog in its own window, using the width
	    // and height properties.
	    afContext.launchDialog(dialog, params, event.getComponent(), true,
	                           properties);

	}

	/**
	 * Same as goToPolicyAttachment, but launches the simpleForOsb view.
	 */
	public void goToPolicyAttachmentForOsb(ActionEvent event) {
	    FacesContext context = FacesContext.getCurrentInstance();
	    Map<String, Object> params = new HashMap<String, Object>();
	    ViewHandler viewHandler = context.getApplication().getViewHandler();
	    String viewID = ControllerContext.getInstance().getViewActivityViewID("as/policyAttachment/simpleForOsb");
	    UIViewRoot dialog = viewHandler.createView(context, viewID);
	    Map<String, Object> properties = new HashMap<String, Object>();
	    properties.put("width", POLICY_ATTACH_WINDOW_WIDTH);
	    properties.put("height", POLICY_ATTACH_WINDOW_HEIGHT);

	    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
	    Map ipmParams = ipmBean.getParams();
	    EffectivePoliciesModel model = getEffectivePoliciesModel();
	    PolicySubjectNode node = getPolicySubjectNode();
	    ipmParams.put("target", model.getTargetName());
	    ipmParams.put("type", model.getTargetType());
	    String constraintExpression = node.getConstraintExpression();
	    ipmParams.put("constraintExpression", constraintExpression);
	    String resourcePattern = node.getResourcePattern();
	    ipmParams.put("resourcePattern", resourcePattern);
	    String mbeanObjName = node.getMbeanObjectName();
	    ipmParams.put("mbeanObjectName", mbeanObjName);
	    ipmParams.put("backToCaller", "NONE");
	    
	    ipmBean.setParams(ipmParams);
	    RequestContext afContext = RequestContext.getCurrentInstance();
	    afContext.launchDialog(dialog, params, event.getComponent(), true,
	                           properties);
	}
	
	/**
	 * Get selected Object
	 * @return selected object
	 */
	Object getSelectedItem(){
		// Selection is held by the page model; without one the result is null, which reads as no
		// selection.
		EffectivePoliciesPageModel pmodel = getPageModel();
		if (pmodel != null)
				return pmodel.getSelectedItem();
		return null;			
	}
	
	/**
	 * Set selected object
	 * @param anItem
	 */
	void setSelectedItem(Object anItem){
		// A missing page model makes this a no-op.
		EffectivePoliciesPageModel pmodel = getPageModel();
		if (pmodel != null)
			getPageModel().setSelectedItem(anItem);
	}

	/**
	 * Get selected policy reference status
	 * @return
	 */
	String  getSelectedPolicyRefStatus(){

		return m_selectedPolicyRefStatus;
	}
	/**
	 * Set selected policy reference status
	 * @param strValue
	 */
	void setSelectedPolicyRefStatus(String strValue){
		m_selectedPolicyRefStatus = strValue;
	}

	/**
	 * Return if policy is selected or not
	 * @return policy is selected or not
	 */
	public boolean getIsPolicySelected() {

		// instanceof already returns false for null, so the second check alone decides.
		return (getSelectedItem()!= null && getSelectedItem()  instanceof Policy);
	}
	
	/**
	 *  Enable or disable selected policy reference
	 * @param event
	 */
	public void enableDisablePolicyRef(ActionEvent event) {

		// Records the target state and shows the confirmation popup in the browser through
		// injected JavaScript; the change itself happens in confirmPolRefDialogListener. It does
		// nothing when no policy is selected.
		String clientId = null;
		if (getSelectedItem() instanceof Policy) {
			Policy policy = (Policy)getSelectedItem();
			// An enabled policy stores "false", the state it would move to.
			setSelectedPolicyRefStatus(!policy.getRefEnabled() + "");
			
			EffectivePoliciesModel model = getEffectivePoliciesModel();
			if (model.getIsSOA() || model.getIsESS())
				clientId = "emT:serHomeWSPolInclude:confirmPolRefDialog";
			else if (model.getIsOSB())
				clientId = "emT:resourcePoliciesView:confirmPolRefDialog";
			else
				clientId = "emT:confirmPolRefDialog";

			FacesContext context = FacesContext.getCurrentInstance();


			StringBuilder script = new StringBuilder();
			// The script looks up the popup by client id and shows it only if found, so a wrong id
			// does nothing in the browser.
			script.append("var popup = AdfPage.PAGE.findComponent('")
			      .append(clientId).append("');").append("var hints = {};").append("if (popup) {popup.show(hints); }");
			ExtendedRenderKitService erks = (ExtendedRenderKitService)Service.getService(context.getRenderKit(), ExtendedRenderKitService.class);
			erks.addScript(context, script.toString()); 

		}
	}
	
	/**
	 *  Return whether selected policy's status is enabled or not
	 * @return
	 */
	public boolean getIsSelectedPolicyEnabled() {
		// The first check already implies the instanceof test, so this reduces to whether a Policy
		// is selected.
		if (getIsPolicySelected() && (getSelectedItem()) instanceof Policy){
			Policy policy = (Policy)getSelectedItem();
			return policy.getRefEnabled();
		}
		return false;
	}

	/**
	 * return from policy attachment page
	 * @param event
	 */
	public void returnFromAttach(ReturnEvent event) {
		// Re-renders the policyConfig01 region for the current layout and clears the selection.
		// Unlike returnFromPolicyAttachmentTaskflowDialog, it does not re-initialize the helper or
		// drop the tree models.
		EffectivePoliciesModel model = getEffectivePoliciesModel();
		String mbeanName = null;
		
		if (model.getIsSOA() || model.getIsESS())
			AdfUtil.addPartialTarget("emT:serHomeWSPolInclude:policyConfig01");
		else if (model.getIsOSB())
			AdfUtil.addPartialTarget("emT:resourcePoliciesView:policyConfig01");
		else
			AdfUtil.addPartialTarget("emT:policyConfig01");
		
		clearPolicyTableSelections();        
}

	/**
	 * Clear policy selection
	 */
  protected void clearPolicySelections() {
		// Clears the set in place, then passes it back through setSelectedRowKeys so the component
		// stores it.
		if (m_lpaTreeTable != null) {
			RowKeySet selectedRowKeys = m_lpaTreeTable.getSelectedRowKeys();
      if (selectedRowKeys != null) {
        selectedRowKeys.clear();
      }
      m_lpaTreeTable.setSelectedRowKeys(selectedRowKeys);
		}
		
	}
	
	/**
	 * Clear LPA tree table selection
	 */
	private void clearPolicyTableSelections() {
		// Looks the table up in the current view each time and replaces the m_lpaTreeTable binding
		// with it; if it is not found, the selection is left alone.
		RichTreeTable policyTable = findLPATreeTableComponent();  
		if (policyTable != null) {
			setLpaTreeTable(policyTable); 
		    clearPolicySelections();
		}
	
	}
	
	/**
	 *  Find LPA tree table component
	 * @return
	 */
	private RichTreeTable findLPATreeTableComponent() {
		// Returns null outside a faces request or when no component matches the layout's id.
		RichTreeTable policyTable = null;
		FacesContext facesContext = FacesContext.getCurrentInstance();

		if (facesContext != null) {
			UIViewRoot uiViewRoot = facesContext.getViewRoot();

			if (uiViewRoot != null) {
				EffectivePoliciesModel model = getEffectivePoliciesModel();
				  if (model.getIsSOA() || model.getIsESS())
					policyTable = (RichTreeTable)uiViewRoot.findComponent("emT:serHomeWSPolInclude:pc_010:pol_tt");
				  else if (model.getIsOSB())
					policyTable = (RichTreeTable)uiViewRoot.findComponent("emT:resourcePoliciesView:pc_010:pol_tt");
				  else
					policyTable = (RichTreeTable)uiViewRoot.findComponent("emT:pc_010:pol_tt");                                
			}
		}
		return policyTable;
	}
	
	/**
	 * store policy table in variable 
	 * @param table
	 */
	@SuppressWarnings("deprecation")
  public void setPolicyTable(RichTable table) {
		m_policyTable = table;
	}
	
	/**
	 * get policy table
	 * @return
	 */
	@SuppressWarnings("deprecation")
  public RichTable getPolicyTable() {
		return m_policyTable;
	}

	
	/**
	 * Attach or Detach policy action listener 
	 * @param event
	 */
	public void attachDetachActionListener(ActionEvent event) {
		clearPolicyTableSelections();
	}

	/**
	 * Defaults to "all" when no helper exists; getLpaTreeModel compares against "all" to decide
	 * whether to request effective nodes only.
	 */
	public String getLocalPolicyDisplayOption() {
		SubjectPolicySetHelper helper  = getPolicySetHelper();
		if (helper != null)
			return helper.getLocalPolicyDisplayOption();
		else
			return "all";
	}
	public void setLocalPolicyDisplayOption(String strValue) {
		SubjectPolicySetHelper helper  = getPolicySetHelper();
		if (helper != null)
			helper.setLocalPolicyDisplayOption(strValue);
	}
	
	/**
	 * Stores the option on the helper and drops only the LPA tree model; the GPA tree does not
	 * depend on this option.
	 */
	public void toggleLocalPolicyDisplayOption(ValueChangeEvent event) {
		String newValue = (String)event.getNewValue();
		// Set with toggle value
		setLocalPolicyDisplayOption(newValue);
		m_lpaPolTreeModel = null;
		refreshPolicyConfigMasterSection();
	}

	public boolean getIsPolicySupportReady() {
		return getPolicySetHelper() != null && getPolicySetHelper().getIsPolicySupportReady();
	}


	/**
	 * Cached after the first non-null result; while the node is null, each call tries again.
	 */
	SubjectPolicySetHelper getPolicySetHelper() {
		if (m_policySetHelper == null) {
			
			PolicySubjectNode node = getPolicySubjectNode();
			if (node != null)
				m_policySetHelper = node.getPolicySetHelper();
		}
		return m_policySetHelper;
	}

	
	/**
	 * listener for contraint expression changes
	 * @param event
	 */
	public void constraintExpressionChanged(ValueChangeEvent event) {
		// The new value is both stored on the node and used as a key into the helper's effective
		// policy set map. A key missing from the map selects null, which makes both trees empty
		// and isInvalidConstraintPolicySet return true. A null value is ignored.
		String newKey = (String)event.getNewValue();
		if (newKey != null) {
			PolicySubjectNode node = getPolicySubjectNode();
			node.setConstraintExpression(newKey);
			SubjectPolicySetHelper helper = getPolicySetHelper();
			if (helper != null && helper.getIsPolicySupportReady()) {
				EffectivePolicySetInfo psi = (EffectivePolicySetInfo)helper.getEffectivePolicySetInfoMap().get(newKey);
				helper.setSelectedConstraintPolicySetInfo(psi);
			}
			m_gpaPolTreeModel = null;
			m_lpaPolTreeModel = null;
			refreshPolicySetStatus();
			refreshPolicyConfigMasterSection();
		}
	}
	
	/**
	 * store LPA table tree 
	 * @param table
	 */
	public void setLpaTreeTable(RichTreeTable table) {
		m_lpaTreeTable = table;
	}
	
	/**
	 * get LPA table tree from variable
	 * @return
	 */
	public RichTreeTable getLpaTreeTable() {
		return m_lpaTreeTable;
	}
	
	/**
	 * store GPA table tree
	 * @param table
	 */
	public void setGpaTreeTable(RichTreeTable table) {
		m_gpaTreeTable = table;
	}

	/**
	 * get GPA table tree from variable
	 * @return
	 */
	public RichTreeTable getGpaTreeTable() {
		return m_gpaTreeTable;
	}

	/**
	 * get GPA tree model
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
  public TreeModel getGpaTreeModel() {
		// Built from the GPA nodes of the selected constraint policy set, or from an empty list
		// when none is selected.
		if (m_gpaPolTreeModel == null) {
			EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
			@SuppressWarnings("rawtypes")
      ArrayList list =null;
			if (epsInfo != null)
				list =  epsInfo.getGpaTreeNodes();
			else
				list = new ArrayList();

				m_gpaPolTreeModel = new ChildPropertyTreeModel(list, "children") {
				    public boolean isContainer() {
				    	WSMMTNode node = null;
				    	// getRowData can fail when no current row is set; that case is treated as
				    	// a leaf.
				    	try {
				    		node = (WSMMTNode)getRowData();
				    	} catch (Throwable t) {
				    		return false;
				    	}
				    	// Only rows of type web_service_policy_category can be expanded; all other
				    	// rows are leaves.
				    	return node.getType().equals("web_service_policy_category");
				    }
				};
		}
		return m_gpaPolTreeModel;
	}

	/**
	 * get LPA tree model
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
  public TreeModel getLpaTreeModel() {
		if (m_lpaPolTreeModel == null) {
			EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
			@SuppressWarnings("rawtypes")
      ArrayList list =null;
			if (epsInfo != null) {
				// Any display option other than "all" requests only the effective LPA nodes.
				boolean effOnly = !(getLocalPolicyDisplayOption().equals("all"));
				list = epsInfo.getLpaTreeNodes(effOnly);
			} else {
				list = new ArrayList();
			}
			m_lpaPolTreeModel = new ChildPropertyTreeModel(list, "children") {
			    public boolean isContainer() {
			    	WSMMTNode node = null;
			    	try {
			    		node = (WSMMTNode)getRowData();
			    	} catch (Throwable t) {
			    		return false;
			    	}
			    	return node.getType().equals("web_service_policy_category");
			    }
			};
		}
		return m_lpaPolTreeModel;
	}
	
	/**
	 * get contraint expression list 
	 * @return
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
  public List<String> getConstraintExpressionList() {
		// Filled once in the map's key iteration order and not rebuilt on later selection changes,
		// only after reset(). When the helper is not ready, an empty list is cached.
		if (m_constraintExpressionList== null) {
			m_constraintExpressionList = new ArrayList();
			SubjectPolicySetHelper helper = getPolicySetHelper();
			if (helper != null && helper.getIsPolicySupportReady()) {
				Iterator itr = helper.getEffectivePolicySetInfoMap().keySet().iterator();
				while(itr.hasNext()) {
					String exp = (String)itr.next();
					m_constraintExpressionList.add(exp);
				}
			}
		}
		return m_constraintExpressionList;
	}
	/**
	 * Check contraint expression list whether have one or not
	 * @return
	 */
	public boolean isHavingSingleConstraintPolicySet() {
		@SuppressWarnings("rawtypes")
    List list = getConstraintExpressionList();
		// True only for exactly one expression; an empty list gives false.
		return list.size() == 1;
	}

	/**
	 * get selected contraint expression list
	 * @return
	 */
	public EffectivePolicySetInfo getSelectedConstraintPolicySet() {
		SubjectPolicySetHelper helper = getPolicySetHelper();
		// Null when the helper is missing or not ready; the tree, status and validation getters
		// treat that as no policy set.
		if (helper != null && helper.getIsPolicySupportReady()) {
			return helper.getSelectedConstraintPolicySetInfo();
		}
		return null;
	}
	/**
	 * set selected contraint expression list
	 * @param psi
	 */
	public void setSelectedConstraintPolicySet(EffectivePolicySetInfo psi) {
		SubjectPolicySetHelper helper = getPolicySetHelper();
		if (helper != null && helper.getIsPolicySupportReady()) {
			 helper.setSelectedConstraintPolicySetInfo(psi);
		}
	}

	/**
	 *  determin whether constraint policy set is invalid or not
	 * @return
	 */
	public boolean isInvalidConstraintPolicySet() {
		EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
		if (epsInfo != null) {
			// With no selected set, the method falls through and reports the set as invalid.
			return epsInfo.getPolicySetStatus() == EffectivePolicySetInfo.Status.INVALID;
		}
		return true;
	}
	
	/**
	 * Get constraint policy set information validation error list
	 * @return
	 */
	@SuppressWarnings("rawtypes")
  public List<ValidationError> getValidationErrors() {
		EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
		if (epsInfo != null) {
			// Falls back to a new empty list when no set is selected, so the page always gets a
			// list.
			return epsInfo.getValidationErrors();
		}
		return new ArrayList();
	}

	/**
	 * get selected constraint expression 
	 * @return
	 */
	public String getSelectedConstraintExpression() {
		// The getter also writes to the model: a null expression is replaced by "None" and stored,
		// and that value is what later reads return.
		EffectivePoliciesModel model = getEffectivePoliciesModel();
		model.getConstraintExpression();
		if (model.getConstraintExpression() == null)
			model.setConstraintExpression("None");
		

		return model.getConstraintExpression();
	}
	
	/**
	 * set selected constraint expression 
	 * @return
	 */
	public void setSelectedConstraintExpression(String strValue) {
		EffectivePoliciesModel model = getEffectivePoliciesModel();
		model.setConstraintExpression(strValue);
	}

	/**
	 * get policy set status 
	 * @return
	 */
	public String getPolicySetStatus() {
		EffectivePolicySetInfo epsInfo = getSelectedConstraintPolicySet();
		EffectivePolicySetInfo.Status status = null;
		if (epsInfo != null) {
			status = epsInfo.getPolicySetStatus();
		}
		ResourceBundle rsc = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());

		if (status != null) {
			// SECURE and UNSECURE map to their own labels; INVALID, any other status, and no
			// selected set all map to the invalid label.
			switch (status) {
				case SECURE:
					return rsc.getString("EFFECTIVE_POLICYSET_STATUS_SECURE");
				case UNSECURE:
					return rsc.getString("EFFECTIVE_POLICYSET_STATUS_UNSECURE");
	
				default:
					return rsc.getString("EFFECTIVE_POLICYSET_STATUS_INVALID" );
			}
		} else {
			return rsc.getString("EFFECTIVE_POLICYSET_STATUS_INVALID");
		}
	}

	
	/**
	 * Return from policy attachment- task flow dialog
	 * @param returnEvent
	 */
	public void returnFromPolicyAttachmentTaskflowDialog(ReturnEvent returnEvent) {
		// The dialog's return value is only printed. The helper is re-initialized regardless, so
		// the trees show attachments made in the dialog, and a failure there is logged while the
		// refresh still runs.
		String popupReturnValue = (String)returnEvent.getReturnValue();
		if (popupReturnValue != null)
			System.out.println(popupReturnValue);
		SubjectPolicySetHelper helper = getPolicySetHelper();
		if (helper != null) {
			try {
				helper.initialize();
				
			} catch (Exception ex){ 
				Util.getLogger().severe(ex.getMessage(), ex);  
			}
		}
		// Refresh Models
		m_lpaPolTreeModel = null;
		m_gpaPolTreeModel = null;
		refreshPolicySetStatus();
		refreshPolicyConfigMasterSection();
	}
	
	/**
	 *  Return attach policy page
	 * @return
	 */
	public String attachPolicyForOsb() {
			// Hands the target, the constraint expression, the MBean name and the connection to
			// the dialog task flow through pageFlowScope. The outcome picks one of two task flows
			// depending on EMServletUtil.isEMRepositoryless.
			EffectivePoliciesModel model = getEffectivePoliciesModel();
			PolicySubjectNode node = getPolicySubjectNode();
		    AdfUtil.pageFlowScope().put("targetName", model.getTargetName());
		    AdfUtil.pageFlowScope().put("targetType", model.getTargetType());
		    // Goes through getSelectedConstraintExpression, so a null expression is sent as "None"
		    // and also saved on the model.
		    AdfUtil.pageFlowScope().put("constraintExpression", getSelectedConstraintExpression());
		    AdfUtil.pageFlowScope().put("mbeanObjectName", node.getMbeanObjectName());
		    AdfUtil.pageFlowScope().put("mbconnFromCaller", model.getMasConn());

		    AdfUtil.pageFlowScope().put("backToCaller",  "return_from_policy_attachment");
		    AdfUtil.pageFlowScope().put("resourcePattern", model.getResourcePattern());
		    return (EMServletUtil.isEMRepositoryless()?"dialog:goto_emas-wsmmt-policy-attachment-task-flow":"dialog:goto_emas-wsmmt-policy-attachment-gc-task-flow");

	}
	/**
	 * Unlike the OSB variant, it uses the node's resource pattern and falls back to the helper's
	 * absolute portable expression when the node has none. It always returns the non-gc task flow.
	 */
	public String attachPolicyForSoa() {
		EffectivePoliciesModel model = getEffectivePoliciesModel();
		PolicySubjectNode node = getPolicySubjectNode();
		String resourcePattern = node.getResourcePattern();
		if (resourcePattern == null) {
			resourcePattern = node.getPolicySetHelper().getSubjectResourcePattern().getAbsolutePortableExpression();
		}
	    AdfUtil.pageFlowScope().put("targetName", model.getTargetName());
	    AdfUtil.pageFlowScope().put("targetType", model.getTargetType());
	    AdfUtil.pageFlowScope().put("constraintExpression", getSelectedConstraintExpression());
	    AdfUtil.pageFlowScope().put("mbeanObjectName", node.getMbeanObjectName());
	    AdfUtil.pageFlowScope().put("mbconnFromCaller", model.getMasConn());
	    AdfUtil.pageFlowScope().put("backToCaller",  "return_from_policy_attachment");
	    AdfUtil.pageFlowScope().put("resourcePattern", resourcePattern);
	    return "dialog:goto_emas-wsmmt-policy-attachment-task-flow";

}

	
	/**
	 * Adds the status component as a partial target so getPolicySetStatus is re-read in this
	 * response.
	 */
	void refreshPolicySetStatus() {
		EffectivePoliciesModel model = getEffectivePoliciesModel();
		 if (model.getIsSOA() || model.getIsESS())
			AdfUtil.addPartialTarget("emT:serHomeWSPolInclude:pol_set_status");
		 else if (model.getIsOSB())
			AdfUtil.addPartialTarget("emT:resourcePoliciesView:pol_set_status");
		 else
			AdfUtil.addPartialTarget("emT:pol_set_status");
		 
	}
	/**
	 * Re-renders the master config section, which reads the selection and override data set by the
	 * listeners above.
	 */
	void refreshPolicyConfigMasterSection() {
		EffectivePoliciesModel model = getEffectivePoliciesModel();
		if (model.getIsSOA() || model.getIsESS())
			AdfUtil.addPartialTarget("emT:serHomeWSPolInclude:policyConfig_master");
		else if (model.getIsOSB())
			AdfUtil.addPartialTarget("emT:resourcePoliciesView:policyConfig_master");
		else
			AdfUtil.addPartialTarget("emT:policyConfig_master");
	
	}

	/**
	 * Shared by applyConfigChange; revertConfigChange repeats the same three ids inline.
	 */
	void hideConfigOverridePopup() {
		EffectivePoliciesModel model = getEffectivePoliciesModel();
		if (model.getIsSOA() || model.getIsESS())
			GpaUtil.hidePopup("emT:serHomeWSPolInclude:pc_010:pol-conf-override-sv:policy_config_override_popup"); 
		else if (model.getIsOSB())
			GpaUtil.hidePopup("emT:resourcePoliciesView:pc_010:pol-conf-override-sv:policy_config_override_popup"); 
		else
			GpaUtil.hidePopup("emT:pc_010:pol-conf-override-sv:policy_config_override_popup");
	}

	/**
	 * Get Server Platfrom
	 * @return serverPlatform
	 */
	@SuppressWarnings("deprecation")
  public String getServerPlatform() {
		// Stays an empty string when the lookup fails, with the exception logged.
		String platform = "";

		try {
			EffectivePoliciesModel model = getEffectivePoliciesModel();
			platform = (String)(WsmUtil.getMbeanServerType(model.getMasConn()).toString());
		} catch(Exception e) {
			Util.getLogger().severe("Not able to find Model", e);  
		}
			
		return platform;
	}
	
	/**
	 * Get value whether target is down or not
	 * @return target is down or not
	 */
	public boolean getIsTargetDown() {
		return TargetUtil.currentTargetIsDown();
	}

	/**
	 * Get value whether repository mode or not
	 * @return repository mode or not
	 */
	public boolean getIsRepositoryMode() {
		return WsmUtil.isRepositoryMode();
	}
	
	/**
	 *  Display inline message
	 * @param type
	 * @param summaryMsg
	 * @param detailMsg
	 * @param requestInlineMsg
	 */
	public void displayInlineMessage(AdfUtil.MESSAGE_TYPE type, String summaryMsg, String detailMsg, boolean requestInlineMsg) {
		// The boolean is passed unchanged to AdfUtil.showMessageDialog.
		AdfUtil.showMessageDialog(type, summaryMsg, detailMsg, requestInlineMsg);
	 }
	
	/**
	 * get message if error occur
	 * @return
	 */
	public String getCheckErrorMessage()
	{
		// Posts a stored message once and then blanks the key, so the next render does not show it
		// again. Only messages longer than one character are posted.
		String msg=(String)PageUtil.getPageFlowScopeParam(PAGE_PROP_ERROR_MSG); 
		if(msg.length() > 1){
			PageUtil.setPageFlowScopeParam(PAGE_PROP_ERROR_MSG,"");
			postMessage(msg,msg);  
  		}
		// Returns a single-space placeholder, like getInitializeModel; the posting is the side
		// effect that matters.
		return  " ";
	}

	/**
	 * set error message
	 * @param error
	 */
	public void setErrorMessage(String error)
	{        
		// Only stores the message; it appears when the page next evaluates getCheckErrorMessage.
		PageUtil.setPageFlowScopeParam(PAGE_PROP_ERROR_MSG,error);
		PageUtil.setPageFlowScopeParam(PAGE_PROP_MSG_TYPE, FacesMessage.SEVERITY_ERROR);   
	}

	/**
	 * set warning message
	 * @param error
	 */
	public void setWarnMessage(String error)
	{        
		PageUtil.setPageFlowScopeParam(PAGE_PROP_ERROR_MSG,error);
		PageUtil.setPageFlowScopeParam(PAGE_PROP_MSG_TYPE, FacesMessage.SEVERITY_WARN);   
	}
	
	/**
	 * set info message
	 * @param error
	 */
	public void setInfoMessage(String error)
	{        
		PageUtil.setPageFlowScopeParam(PAGE_PROP_ERROR_MSG,error);
		PageUtil.setPageFlowScopeParam(PAGE_PROP_MSG_TYPE, FacesMessage.SEVERITY_INFO);   
	}

	/**
	 * post message
	 * @param summary
	 * @param detail
	 */
	public void postMessage(String summary,String detail){
		  
		FacesMessage fm = new FacesMessage();
		// Severity comes from the last set*Message call that stored the text.
		fm.setSeverity((FacesMessage.Severity)PageUtil.getPageFlowScopeParam(PAGE_PROP_MSG_TYPE)); 
		fm.setSummary(summary);
		fm.setDetail(detail); 
		// A null client id makes this a global message rather than one tied to a component.
		FacesContext.getCurrentInstance().addMessage(null, fm);
		 
	}
	/**
	 * set LPA disclosed row keys
	 * @param lpaDisclosedRowKeys
	 */
	public void setLpaDisclosedRowKeys(RowKeySet lpaDisclosedRowKeys) {
		m_lpaDisclosedRowKeys = lpaDisclosedRowKeys;
	}
	/**
	 * First read builds a set with every node of the LPA tree disclosed, so the tree opens fully
	 * expanded. The model's row index is saved before setRowKey(null) and addAll, then restored,
	 * leaving the model positioned where it was.
	 */
	public RowKeySet getLpaDisclosedRowKeys() {
		if (m_lpaDisclosedRowKeys == null) {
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

	public void setGpaDisclosedRowKeys(RowKeySet gpaDisclosedRowKeys) {
		m_gpaDisclosedRowKeys = gpaDisclosedRowKeys;
	}
	/**
	 * Same full-expansion build as getLpaDisclosedRowKeys, applied to the GPA tree model.
	 */
	public RowKeySet getGpaDisclosedRowKeys() {
		if (m_gpaDisclosedRowKeys == null) {
			RowKeySet treeState = new RowKeySetTreeImpl();
			TreeModel model = getGpaTreeModel();
			treeState.setCollectionModel(model);
			int oldIndex = model.getRowIndex();
			model.setRowKey(null);
			treeState.addAll();
			model.setRowIndex(oldIndex);
			m_gpaDisclosedRowKeys = treeState;
		}
		return m_gpaDisclosedRowKeys;
	}
	
	/**
	 * Get subject type display name
	 * @return subject type display name
	 */
	public String getSubjectTypeDisplayName(){
		// The subject type name from the model is turned into a label in the client locale.
		EffectivePoliciesModel model = getEffectivePoliciesModel(); 
		PolicySubjectInfo subjectInfo = model.getSubjectInfo();
		String typeName = subjectInfo.getTypeName();
		return PolicyMgrUtil.getOWSMSubjectTypeLabel(typeName, AdfUtil.getClientLocale());
	}
	
	   /**
     * Clears all cached state and the current
     * selection of the LPA tree table.
     */
	@SuppressWarnings("deprecation")
	@Override
	public void reset() { 
		 // Every cache goes back to null, so each getter rebuilds from the model on its next read.
		 m_policyList = null;
		 m_policyCategoryLabelMap = null;
		 m_gpaPolicyList = null;
		 
		 m_policyRefTreeModel = null;
		 m_lpaPolTreeModel = null;
		 m_gpaPolTreeModel = null;
	
		 m_policyTable = null;
		 m_lpaTreeTable = null;
		 m_gpaTreeTable = null;
		 m_policySetHelper = null;
		 m_constraintExpressionList = null;
		 
		 
		 m_selectedPolicyRefStatus = null;
		 m_lpaDisclosedRowKeys = null;
		 m_gpaDisclosedRowKeys = null;
		
		 // If the LPA table is in the view and has selected rows, the selection is cleared on the
		 // component, recorded with the change manager, and the page-model selection is reset to
		 // "NONE".
		 RichTreeTable policyTable = findLPATreeTableComponent();
		 if (null != policyTable) {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			List<Policy> selectedPolicies = TableUtilBean.getSelectedRowData((RichTreeTable)policyTable);
			 
			if(null != selectedPolicies && !selectedPolicies.isEmpty()){
				
				RowKeySet selectedRowKeys = policyTable.getSelectedRowKeys();
				if(null != selectedRowKeys)
					selectedRowKeys.clear();
				policyTable.setSelectedRowKeys(selectedRowKeys);

				// Record the cleared selection with the change manager
				RowKeySetAttributeChange rks =
          new RowKeySetAttributeChange(policyTable.getClientId(FacesContext.getCurrentInstance()), "selectedRowKeys", new RowKeySetImpl());
         // Registers an empty RowKeySetImpl for selectedRowKeys with the change manager, so a
         // restored component state also has no selection.
         RequestContext.getCurrentInstance().getChangeManager().addComponentChange(FacesContext.getCurrentInstance(),
                                                                                    policyTable, rks);

				setSelectedItem("NONE");

			}

		}
		return;
	}
	
}
