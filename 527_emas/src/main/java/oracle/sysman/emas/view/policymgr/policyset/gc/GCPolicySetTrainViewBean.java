/*
 * Drives a five-step wizard that creates, edits or copies a global policy set. The steps are:
 * name, description, enabled flag and applies-to resource type; attach-to scope values; an
 * optional constraint; and the policies to attach. doNext checks the current step and folds its
 * inputs into the GCPolicySetInfo held in m_policySetInfo. processSubmit then creates or updates
 * that set over the caller's MBean server connection. The page mode ("CREATE", "EDIT" or "COPY")
 * decides which checks run and where the applies-to value is read from. Attached and available
 * policies are moved between three lists by policy name, and the model bean is fetched lazily from
 * page-flow scope and shared by most steps.
 */
package oracle.sysman.emas.view.policymgr.policyset.gc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.management.MBeanServerConnection;
import javax.xml.bind.JAXBException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.progress.ProgressCompleteListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;
import oracle.sysman.emas.model.policyAttachment.WSPolicy;
import oracle.sysman.emas.model.policymgr.Item;
import oracle.sysman.emas.model.policymgr.PolicyMgrException;
import oracle.sysman.emas.model.policymgr.policyset.ConstraintExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCAppliesToExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCAttachToExpressionElementInfo;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCPolicySetInfo;
import oracle.sysman.emas.model.policymgr.policyset.gc.GCPolicySetManagerModelBean;
import oracle.sysman.emas.model.policymgr.policyset.util.GCUtil;
import oracle.sysman.emas.model.wsm.GCGpaUtil;
import oracle.sysman.emas.model.wsm.LOVPolicyCategory;
import oracle.sysman.emas.rsc.policyAttachment.PolicyAttachmentMsg;
import oracle.sysman.emas.rsc.policymgr.PolicymgrErrorMsg;
import oracle.sysman.emas.rsc.policymgr.PolicymgrMsg;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;
import oracle.sysman.emas.view.oc4j.deploy.DeployWizardPageUtil;
import oracle.sysman.emas.view.wsm.TableQueryBean;
import oracle.wsm.policy.parser.IPolicyWriter;
import oracle.wsm.policy.schema.sca11.PolicySet;
import oracle.wsm.policy.schema.wsp15.PolicyReference;
import oracle.wsm.policy.util.PolicySerializerDeSerializerFactory;
import oracle.wsm.xml.XMLUtils;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Step handling comes from the train base class, which supplies getCurrentStep, setStopTrain and
 * the doNext/doPrev navigation this class overrides. As a ProgressCompleteListener it reports a
 * finished authoring run through progressComplete.
 */
public class GCPolicySetTrainViewBean extends AbstractTrainViewBean  
implements  ProgressCompleteListener {

	/**
	 * One logger is shared by every instance; getLogger returns it, so log calls made through
	 * either route go to the same place.
	 */
	static final Logger s_log = Logger.getLogger(GCPolicySetTrainViewBean.class);

	static String PME_BUNDLE = PolicymgrErrorMsg.class.getName();

    /**
     * Resolved once when the class loads, using the client locale current at that moment;
     * getWsmMsgBundle keeps a per-instance bundle that follows later locale changes instead.
     */
    static ResourceBundle wsmBundle  = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());    

	public static final String BEAN_NAME = "trainBean";
	protected static final String POLICYSET_MODEL = "POLICYSET_MODEL";
	
	/**
	 * The policy set being authored. In CREATE mode doNext builds it from the step-1 fields; in
	 * EDIT and COPY mode the caller supplies it through setPolicySetInfo. Every later step writes
	 * its data into it.
	 */
	private GCPolicySetInfo m_policySetInfo;
	/**
	 * Compared with equals against "CREATE", "EDIT" and "COPY". Any other value takes the else
	 * branches, so processSubmit would treat it as an update.
	 */
	private String m_pageMode = "CREATE";
	/**
	 * Supplied by the caller and used for the create, update and validate calls and for building
	 * the PolicySet document during validation.
	 */
	private MBeanServerConnection mbconnFromCaller;
	/**
	 * Stays null until processCancel stores a map whose "outcome" key is "cancel".
	 */
	private Object m_result;
	
	//Step1: select applyTo and required fields
	private String m_targetName;
	/**
	 * Target name and type come from the launching page and are written back as page parameters on
	 * cancel and submit.
	 */
	private String m_targetType;
	private String m_policySetName;
	private String m_policySetDescription;
	/**
	 * Copied into a new policy set by createNewPolicySetInfo. processSubmit runs document
	 * validation only when the saved set comes back disabled.
	 */
	private boolean m_isEnabled;  
	/**
	 * setAppliesTo keeps this string and m_appliesToExpElemInfo in step, so set it through the
	 * setter rather than directly where the element info matters.
	 */
	private String m_appliesTo;
	private GCAppliesToExpressionElementInfo m_appliesToExpElemInfo;
	
	//Step2: select attachTo
	private List<GCAttachToExpressionElementInfo> m_attachToList;
	/**
	 * Rebuilt from scratch on every call to getAttachToListWithVal, so it holds no state between
	 * requests.
	 */
	private List<GCAttachToExpressionElementInfo> m_attachToListWithVal;
	/**
	 * Last policy reference list computed from the attached policies; kept alongside the copy
	 * stored in m_policySetInfo.
	 */
	private List<PolicyReference> m_policyRefList;
	/**
	 * Cached copy of the model's applies-to choices; it is refilled only while null or empty.
	 */
	private List<Item> m_applyToItemList;
	/**
	 * Row last selected in the attach-to table; attachToElementValueChanged writes edits through
	 * it.
	 */
	private GCAttachToExpressionElementInfo m_selectedGCAttachToExpressionElementInfo;
	
	private RichTable m_availablePolicyTable = null;
	private RichTable m_attachedPolicyTable = null;	
	/**
	 * Every available policy for the applies-to type, minus those attached; table filtering always
	 * starts from this list.
	 */
	private List<WSPolicy> m_availablePolicies = new ArrayList<WSPolicy>();
	/**
	 * Rows shown in the available-policies table: a filtered subset of m_availablePolicies, or the
	 * same list object when getFilteredAvailablePolicies fills it lazily.
	 */
	private List<WSPolicy> m_filteredAvailablePolicies =null; 
	/**
	 * Policies attached to the set being authored; updatePolicyRefs turns them into policy
	 * references.
	 */
	private List<WSPolicy> m_attachedPolicy = new ArrayList<WSPolicy>();
	/**
	 * Raw list as last returned by the model, before attached policies are taken out of the two
	 * working lists.
	 */
	private List<WSPolicy> m_availablePolicy = new ArrayList<WSPolicy>();
	/**
	 * Attached policies that were not found among the available policies, keyed by name. Detaching
	 * one drops it rather than returning it to the available lists.
	 */
	private Hashtable<String, WSPolicy> m_danglingPolicyRefMap = new Hashtable<String, WSPolicy>(); 
	/**
	 * Cached model bean; getPolicySetManagerModel fills it on first use.
	 */
	private GCPolicySetManagerModelBean m_policySetManager = null;

	private String m_windowTitle = null;

	/**
	 * Last row selected in either the available or the attached table; both selection listeners
	 * write here.
	 */
	private WSPolicy m_selectedPolicy=null;
	/**
	 * Static, so one category list of values is shared by all instances of this bean.
	 */
	private static LOVPolicyCategory m_policyCategory = new LOVPolicyCategory();

	/**
	 * The window title is set here with the header text. getWwindowTitle only tests whether a
	 * title was stored; it does not return the stored text.
	 */
	public GCPolicySetTrainViewBean() {
		setEnablePlusOne(true);
		
		this.setWwindowTitle(getPolicymgrMsgBundle().getString("HEADER_POLICYSET_MANAGEMENT"));
	}
	
	/**
	 * Produces, for example, target "T1" and type "t" as "T1(t): ". Unset values print as "null"
	 * through string concatenation.
	 */
	public String getLaunchingPageName(){
		return getTarget() + "(" + getType() +"): ";
	}
	
	public String getTarget(){
		return m_targetName;
	}
	
	public void setTarget(String data){
		m_targetName = data;
	}
	
	public String getType(){
		return m_targetType;
	}
	
	public void setType(String data){
		m_targetType = data;
	}
	
	public Object getResult() {
		return m_result;
	}
	
	public WSPolicy getSelectedPolicy() {
		return m_selectedPolicy;
	}
	
	public void setSelectedPolicy(WSPolicy p) {
		m_selectedPolicy = p;
	}
		
	/**
	 * Starts with the generic authoring-process title and replaces it with the create, edit or
	 * copy title. An unknown page mode keeps the generic one.
	 */
	public String getProcessName() {
		String processName = "";
		ResourceBundle pmbundle = getPolicymgrMsgBundle();
		processName = pmbundle.getString("POLICYSET_AUTHORING_PROCESS");
		if(m_pageMode.equals("CREATE")) {
			processName = pmbundle.getString("PAGE_TITLE_CREATE_POLICYSET");
		} 
		else if(m_pageMode.equals("EDIT")) {
			processName = pmbundle.getString("PAGE_TITLE_EDIT_POLICYSET");			
		}
		else if(m_pageMode.equals("COPY")) {
			processName = pmbundle.getString("PAGE_TITLE_COPY_POLICYSET");			
		}
		return processName;
	}

	
	/**
	 * Pushes target and type back as page parameters so the launching page can restore its
	 * context. It then records a cancel outcome and drops the available lists so the next run
	 * fetches them again.
	 */
	public void processCancel(ActionEvent actionEvent){
		DeployWizardPageUtil.setIpmBeanParem("target",getTarget());    
		DeployWizardPageUtil.setIpmBeanParem("type",getType());    

		m_result = new HashMap();
		((Map) m_result).put("outcome","cancel");
		
		reset();
	}
	
	/**
	 * Saves the authored set: CREATE and COPY create a new set on the server, and any other mode
	 * updates the existing one. A PolicyMgrException shows an error dialog built from the
	 * exception's message keys, and a null result from the save shows no message at all.
	 */
	public void processSubmit(ActionEvent actionEvent) {
		DeployWizardPageUtil.setIpmBeanParem("target",getTarget());    
		DeployWizardPageUtil.setIpmBeanParem("type",getType());    

		GCPolicySetManagerModelBean model = getPolicySetManagerModel();		
		// getAttachToList may reload the rows and overlay saved values when the list is empty, so
		// the info always receives a populated list when one can be built.
		m_policySetInfo.setAttachToList(getAttachToList());
		
	     boolean isValid = true;
	     
	     GCPolicySetInfo psi = null;
	     try {
		     // COPY also creates, because setPolicySetInfo has already given the copy a new name
		     // with the copy suffix.
		     if (getPageMode().equals("CREATE") || getPageMode().equals("COPY")) {
					psi = GCGpaUtil.createNewPolicySetInfo(getMbconnFromCaller(), m_policySetInfo);					
					} else {
						psi = GCGpaUtil.updatePolicySetInfo(getMbconnFromCaller(), m_policySetInfo);
					}		
	     			     		     
			  String msg="";
			  // Only a set saved as disabled is run through document validation; an enabled one
			  // keeps isValid true and is reported as saved straight away.
			  if(psi != null){
				if(!psi.getIsEnabled()){
					isValid = validatePolicySetInfo(model);
				}    
				
			    //Policy set is saved into backend
			    if(isValid){
			      msg=MessageFormat.format(getPolicymgrMsgBundle().getString("POLICYSET_VALID_SAVED_ENABLED"), psi.getName()); 
			      AdfUtil.showMessageDialog(MESSAGE_TYPE.INFORMATION, msg, msg, true);
			    }else{
			      //Pop up a warning message to tell the user it is an invalid policy set.
			      AdfUtil.passMessage(MESSAGE_TYPE.WARNING, MessageFormat.format(getPolicymgrErrorMsgBundle().getString("PMR_SAVE_POLICYSET_VALIDATION_FAILED"), psi.getName()), null, true);
			    }
			  }
	    } catch (PolicyMgrException pme) {
	      getLogger().severe(pme.getLocalizedMessage());
	      // The summary and detail texts come from keys carried by the exception. The detail
	      // pattern receives the exception's own message and its parent's message as arguments 0
	      // and 1.
	      AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, getPolicymgrErrorMsgBundle().getString(pme.getMessageKey()), MessageFormat.format(getPolicymgrErrorMsgBundle().getString(pme.getDetailMessageKey()), pme.getLocalizedMessage(),
	                                                                                                                                                pme.getParent().getLocalizedMessage()), true);
	    }
	}
	
	/**
	 * Builds a fresh info object from the step-1 fields and replaces any earlier one. Attach-to
	 * rows and attached policies survive only because they are re-read from this bean's own
	 * fields. The constraint starts empty, so a constraint entered on an earlier pass is lost when
	 * CREATE mode goes through step 1 again.
	 */
	private void createNewPolicySetInfo() {
		m_policySetInfo = new GCPolicySetInfo();
		m_policySetInfo.setName(getPolicySetName());
		m_policySetInfo.setAppliesTo(getAppliesTo());

		m_policySetInfo.setIsEnabled(getIsEnabled());
		// A null, empty or whitespace-only description such as "  " gives trimmed length 0. It is
		// then replaced by the default text that names the applies-to display name, which needs
		// m_appliesToExpElemInfo set by setAppliesTo.
		if (getPolicySetDescription() == null || getPolicySetDescription().trim().length() == 0) {
			String resourceName = getAppliesToExpElemInfo().getDisplayName();
			String defaultMsg = MessageFormat.format(getPolicymgrMsgBundle().getString("DEFAULT_GLOBAL_POL_SET_DESCRIPTION"),resourceName);
			setPolicySetDescription(defaultMsg);
		}
		m_policySetInfo.setDescription(getPolicySetDescription());
		m_policySetInfo.setAttachToList(getAttachToList());
		m_policySetInfo.setConstraint(""); //initialize with empty string
		// Policy references are derived from the currently attached policies and stored both in
		// this bean and in the info.
		List<PolicyReference> polrefList = getPolicyReferenceListFromPolicies(getAttachedPolicy());
		setPolicyRefList(polrefList);
		m_policySetInfo.setPolicyRefList(polrefList);		
	}
	
	public String getSaveButtonLabel() {
		return getPolicymgrMsgBundle().getString("BUTTON_SAVE");
	}
	
	/**
	 * Backs an explicit validate action. The name and applies-to checks come first and each shows
	 * its own dialog. The current step's inputs are then synced into the info, and a success
	 * message is added only when every check passes. An exception while syncing is only logged, so
	 * the required-field checks below still run.
	 */
	public void validate() {
		if(!validatePolicySetName() || !validateAppliesToValue()) {
			return;
		}
		//case: populate user's selection from the embedded TrainViewBean in parent bean
		if (getPolicySetInfo() == null) {
			createNewPolicySetInfo();
		}		
		
		GCPolicySetManagerModelBean model = getPolicySetManagerModel();		
		
		try {
			// From step 2 on, the attach-to table has been shown, so its trimmed values are pushed
			// into the info.
			if (getCurrentStep() >= 2) {				
				updateGCAttachToExpressionElementInfo();
			} 

			// From step 4 on, the attached policies exist, so the info's references are refreshed
			// from them.
			if (getCurrentStep() >= 4) {	
				updatePolicyRefs();				
			}
		} catch (Exception e) {
			//trigger mandatory attribute validation only
			getLogger().warning(e.getLocalizedMessage());			
		}
		
		// On the constraint step, each element name must be non-blank while constraints are
		// enabled. A blank one adds a warning and stops before any server validation.
		if(getCurrentStep() == 3){
			if(m_policySetInfo.isConstraintEnabled()) {
				List<ConstraintExpressionElementInfo> ceeiList = m_policySetInfo.getConstraintElemInfoList();				
				ConstraintExpressionElementInfo selCeei = m_policySetInfo.getSelectedConstraintExpressionElementInfo();
				if(!isConstraintExpressionElementInfoValid(selCeei) || !isConstraintExpressionElementInfoValid(ceeiList)){
					String summaryMsg = getPolicymgrErrorMsgBundle().getString("POLICYSET_VALIDATION_MSG");
					String detailMsg = getPolicymgrErrorMsgBundle().getString("REQUIRED_FIELD_EXCEPTION_DETAIL");
					FacesMessage message = new FacesMessage();
	                message.setSummary(summaryMsg);
	                message.setDetail(detailMsg);
	                message.setSeverity(FacesMessage.SEVERITY_WARN);
	                FacesContext.getCurrentInstance().addMessage(null, message); 		
	                return;
				}					
			}
		}
		
		// Short-circuit: at step 1 the success message is shown without calling document
		// validation, because only the step-1 fields exist then.
		if (getCurrentStep() == 1  || validatePolicySetInfo(model)) {
			//pop up alert/message for successful validation
			String summaryMsg = "";
			String detailMsg = "";
			
			summaryMsg = getPolicymgrErrorMsgBundle().getString("POLICYSET_VALIDATION_MSG");
			detailMsg = getPolicymgrErrorMsgBundle().getString("MSG_VALIDATION_SUCCESSFUL");	
			FacesMessage message = new FacesMessage();
            message.setSummary(summaryMsg);
            message.setDetail(detailMsg);
            message.setSeverity(FacesMessage.SEVERITY_INFO);
            FacesContext.getCurrentInstance().addMessage(null, message);
		}
	}
	
	/**
	 * Wraps the document validation. Every returned message is appended after "\n\r" into one
	 * warning detail; for example, messages "a" and "b" give "\n\ra\n\rb". The method returns
	 * false when any message came back or the validation threw, and true otherwise.
	 */
	private boolean validatePolicySetInfo(GCPolicySetManagerModelBean model){
		    boolean ret = true;
			String exceptionMsg = "";
			String summaryMsg = "";
			try{
			 boolean hasError = false;
	         List<String> policySetValidationMsgList = validatePolicySetInfo(getPolicySetInfo());
				if(policySetValidationMsgList != null && policySetValidationMsgList.size() > 0) {					
					hasError = true;
					ret = false;	
					for(String validationMsg : policySetValidationMsgList){	
						exceptionMsg += "\n\r"+validationMsg;
					}
				}
				
				if(hasError) {
					summaryMsg = getPolicymgrErrorMsgBundle().getString("POLICYSET_VALIDATION_MSG");
					FacesMessage message = new FacesMessage();
	                message.setSummary(summaryMsg);
	                message.setDetail(exceptionMsg);
	                message.setSeverity(FacesMessage.SEVERITY_WARN);
	                FacesContext.getCurrentInstance().addMessage(null, message); 	              
				}				
			} catch(PolicyMgrException pme){
				ret=false;
			    getLogger().severe(pme.getLocalizedMessage());
				AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, getPolicymgrErrorMsgBundle().getString("PMR_VALIDATION_POLICYSET_ERROR"), 
                        MessageFormat.format(getPolicymgrErrorMsgBundle().getString("PMR_VALIDATION_POLICYSET_ERROR_DETAILS"), pme.getLocalizedMessage()), true);        
			}
			
			return ret;
	}
	
	/**
	 * Turns the info into a PolicySet using the caller's connection, serializes it with the writer
	 * the factory returns for argument 2, and sends the text to GCGpaUtil.validateDocument. A null
	 * info returns an empty list, which callers count as valid. A JAXBException is logged and
	 * rethrown as a PolicyMgrException with a "JAXBException: " prefix.
	 */
	private List<String> validatePolicySetInfo(GCPolicySetInfo psi) throws PolicyMgrException {
		List<String> validationResultFromOWSMAlgorithmProcessor = new ArrayList<String>();

		String psStr = "";
		if(psi != null){
			PolicySet ps = psi.createPolicySet(psi, getMbconnFromCaller());				
			IPolicyWriter writer = PolicySerializerDeSerializerFactory.getPolicyWriter(2);
			try {
				psStr = writer.write(ps);
			} catch (JAXBException jaxbe) {				
				String errMsg = "JAXBException: " + jaxbe.getLocalizedMessage();
				getLogger().severe(errMsg );
				throw new PolicyMgrException(errMsg);
			}			
			validationResultFromOWSMAlgorithmProcessor = GCGpaUtil.validateDocument(getMbconnFromCaller(), psStr);
		}

		return validationResultFromOWSMAlgorithmProcessor;
	}
	
	/**
	 * Builds one reference for each entry of getAttachedPolicy(): the URI is the policy name, the
	 * category comes from its IPolicy when that is present, and the status is converted from the
	 * policy's reference status. The model call fills the cached model field as a side effect.
	 */
	private List<PolicyReference> getPolicyReferenceListFromPolicies(List<WSPolicy> polList) {
		List<PolicyReference> ret = new ArrayList<PolicyReference>();

		getPolicySetManagerModel();
		
		PolicyReference polref;
		for (WSPolicy pol : getAttachedPolicy()) {
			polref = GCGpaUtil.createEmptyPolicyReference();
			polref.setURI(pol.getName());
			if (pol.getIPolicy() != null) {
				polref.setCategory(pol.getIPolicy().getCategory());
			}
			polref.setStatus(GCUtil.convertIsEnabledToStatus(pol.getRefStatus()));
			ret.add(polref);
		}

		return ret;
	}
	
	/**
	 * Called when a progress run finishes; it shows a confirmation dialog with the
	 * authoring-result title and success text.
	 */
	public void progressComplete() {
		AdfUtil.showMessageDialog(MESSAGE_TYPE.CONFIRMATION, getPolicymgrMsgBundle().getString("POLICYSET_AUTHORING_RESULT"), getPolicymgrMsgBundle().getString("POLICYSET_AUTHORING_SUCCESSFUL"), false);		
	}
	
	  /**
	   * The bundle is looked up on every call, so texts always follow the current client locale.
	   */
	  private ResourceBundle getPolicymgrMsgBundle() {
	    return ResourceBundle.getBundle(PolicymgrMsg.class.getName(), AdfUtil.getClientLocale());
	  }

	  private ResourceBundle getPolicymgrErrorMsgBundle() {
	    return ResourceBundle.getBundle(PolicymgrErrorMsg.class.getName(), AdfUtil.getClientLocale());
	  }

	/**
	 * The constant names serve as map keys in getStepDisplayName.
	 */
	private enum Step {
		STEP1, STEP2, STEP3, STEP4, STEP5;
	}	
	/**
	 * Maps the keys "STEP1" through "STEP5" to their localized labels so the train can show a
	 * caption for each stop.
	 */
	public Map<String, String> getStepDisplayName() {
		ResourceBundle  msgBundle = getPolicymgrMsgBundle();
		Map<String, String> result = new HashMap<String, String>();
	    result.put(Step.STEP1.toString(), msgBundle.getString("STEP1"));
		result.put(Step.STEP2.toString(), msgBundle.getString("STEP2"));
		result.put(Step.STEP3.toString(), msgBundle.getString("STEP3"));
		result.put(Step.STEP4.toString(), msgBundle.getString("STEP4"));
		result.put(Step.STEP5.toString(), msgBundle.getString("STEP5"));
		return result;
	}	

	/**
	 * Returns null when no title was stored. Otherwise it always returns the header text in the
	 * current locale, whatever text was stored.
	 */
	public String getWwindowTitle() {
		return (m_windowTitle == null || m_windowTitle.isEmpty()) ? null : getPolicymgrMsgBundle().getString("HEADER_POLICYSET_MANAGEMENT");
	}

	public void setWwindowTitle(String windowTitle) {
		m_windowTitle=windowTitle;
	}

	public GCPolicySetInfo getPolicySetInfo() {
		return m_policySetInfo;
	}
	
	/**
	 * Also registers the info as the model's selected policy set, which needs the model bean in
	 * page-flow scope. In COPY mode the copy suffix is appended to the name in both this bean and
	 * the info, so the page mode must be set before this call for the rename to happen.
	 */
	public void setPolicySetInfo(GCPolicySetInfo policySetInfo) {
		m_policySetInfo = policySetInfo;
		GCPolicySetManagerModelBean model = getPolicySetManagerModel();
		model.setSelectedPolicySet(policySetInfo);
		if ( m_policySetInfo != null && m_pageMode.equals("COPY")) {
			// update the name of the policy set, the policy set details dialog will show the new name
			m_policySetName = m_policySetInfo.getName() + getPolicymgrMsgBundle().getString("MSG_COPY_SUFFIX");
			m_policySetInfo.setName(m_policySetName);
		}
	}
	
	public String getPageMode() {
		return m_pageMode;
	}
	
	public void setPageMode(String pageMode) {
		m_pageMode = pageMode;
	}
	
	public void setMbconnFromCaller(MBeanServerConnection mbconn) {
		mbconnFromCaller = mbconn;
	}
	
	public MBeanServerConnection getMbconnFromCaller() {
		return mbconnFromCaller;
	}
	/****** data exchange from other pages ************/

	public void setPolicySetName(String strValue) {
		this.m_policySetName = strValue;
	}

	public String getPolicySetName() {
		return this.m_policySetName;
	}

	public void setPolicySetDescription(String strValue) {
		this.m_policySetDescription = strValue;
	}

	public String getPolicySetDescription() {
		return this.m_policySetDescription;
	}

	public void setIsEnabled(boolean bValue) {
		this.m_isEnabled = bValue;
	}

	public boolean getIsEnabled() {
		return this.m_isEnabled;
	}
	
	/**
	 * Resolving the expression element info here keeps it matched to the string; an unknown string
	 * gives whatever the util's map returns for it.
	 */
	public void setAppliesTo(String strValue) {
		this.m_appliesTo = strValue;
		m_appliesToExpElemInfo = GCGpaUtil.getApplyToExpFromMap(m_appliesTo);
	}

	public String getAppliesTo() {
		return this.m_appliesTo;
	}
	
	public GCAppliesToExpressionElementInfo getAppliesToExpElemInfo() {
		return m_appliesToExpElemInfo;
	}
	
	public List<PolicyReference> getPolicyRefList() {
		return m_policyRefList;
	}

	public void setPolicyRefList(List<PolicyReference> policyRefList) {
		m_policyRefList = policyRefList;
	}

	public void setAttachToList(List<GCAttachToExpressionElementInfo> strValueList) {
		this.m_attachToList = strValueList;
	}

	/**
	 * Loads the rows lazily when the list is null or empty, then overlays the values saved in the
	 * info. It can still return null when no applies-to value is known.
	 */
	public List<GCAttachToExpressionElementInfo> getAttachToList() {
		if (m_attachToList == null || m_attachToList.size() < 1) {
			loadAttachToList();
			fillattachToListFromGCPolicySetInfo(getPolicySetInfo());
		}
		return this.m_attachToList;
	}	
	
	/**
	 * In EDIT or COPY mode with no applies-to chosen in this bean, the value is taken from the
	 * info. Each load replaces the list with freshly initialized rows for the subject type, which
	 * discards typed values, so callers follow it with fillattachToListFromGCPolicySetInfo. With
	 * no applies-to value at all, the list is left as it was.
	 */
	public void loadAttachToList() {		
		if ((m_appliesTo == null || m_appliesTo.isEmpty()) && 
				 m_policySetInfo != null && !getPageMode().equals("CREATE")) {
			m_appliesTo = m_policySetInfo.getAppliesTo();
		}

		if (m_appliesTo != null && !m_appliesTo.isEmpty()) {
			GCPolicySetManagerModelBean model = getPolicySetManagerModel();

			GCAppliesToExpressionElementInfo aeli = model.getAppliesToExpressionElementInfo(m_appliesTo);				
			m_attachToList = GCPolicySetManagerModelBean.getAttachToListInitialized(aeli.getSubjectType());
		}
	}
	
	/**
	 * Returns only the rows whose value is non-empty. In CREATE mode an empty or missing list
	 * gives an empty result. In other modes the rows are copied only when an info is present, so a
	 * null info also gives an empty result.
	 */
	public List<GCAttachToExpressionElementInfo> getAttachToListWithVal() {
		m_attachToListWithVal = new ArrayList<GCAttachToExpressionElementInfo>();
		List<GCAttachToExpressionElementInfo> tmp = new ArrayList<GCAttachToExpressionElementInfo>();
		if (getPageMode().equals("CREATE")) {
			if (m_attachToList == null || m_attachToList.size() < 1) {
				return m_attachToListWithVal;
			}
			tmp.addAll(m_attachToList);			
		} else {
			if(m_policySetInfo != null) {
				tmp.addAll(m_attachToList);			
			}
		}
		
		for (GCAttachToExpressionElementInfo aeli : tmp) {
			if (aeli.getValue() != null && !aeli.getValue().isEmpty()) {
				m_attachToListWithVal.add(aeli);	
			}
		}

		return m_attachToListWithVal;
	}
	
	/**
	 * The list is a copy of the model's items, refilled only while the cached one is null or
	 * empty.
	 */
	public List<Item> getApplyToItemList() {
		if (m_applyToItemList == null || m_applyToItemList.size() < 1) {
			m_applyToItemList = new ArrayList<Item>();

			GCPolicySetManagerModelBean model = getPolicySetManagerModel();
			m_applyToItemList.addAll(model.getApplyToItemList());
		}

		return this.m_applyToItemList;
	}

	public void setApplyToItemList(List<Item> list) {
		this.m_applyToItemList = list;
	}

	//Step 4
	public void setAttachedPolicy(List<WSPolicy> list) {
		this.m_attachedPolicy = list;
	}

	/**
	 * A null field yields a new empty list that is not stored, so anything added to that returned
	 * list is not kept.
	 */
	public List<WSPolicy> getAttachedPolicy() {
		if(m_attachedPolicy==null)
			 return new ArrayList<WSPolicy>();
		else
			 return this.m_attachedPolicy;
	}

	public void setAvailablePolicy(List<WSPolicy> list) {
		this.m_availablePolicy = list;
	}

	/**
	 * On first use the filtered list is the same object as m_availablePolicies, so removals from
	 * either show in both. initialAvailablePolicy later gives each one its own list.
	 */
	public List<WSPolicy> getFilteredAvailablePolicies() {
		if(m_filteredAvailablePolicies==null)
			setFilteredAvailablePolicies(m_availablePolicies);
		return this.m_filteredAvailablePolicies;
	}
	private void setFilteredAvailablePolicies(List<WSPolicy> wsPolicy){
		m_filteredAvailablePolicies = wsPolicy;
	}
	/****************************************/
	public void attachToElementSelectionListener(SelectionEvent selectionEvent) {
		List selectedGCAttachToExpressionElementInfos = TableUtilBean.getSelectedRowData(selectionEvent);

		if (selectedGCAttachToExpressionElementInfos != null && !selectedGCAttachToExpressionElementInfos.isEmpty()) {
			m_selectedGCAttachToExpressionElementInfo = (GCAttachToExpressionElementInfo)selectedGCAttachToExpressionElementInfos.get(0);				
		}
	}

	/**
	 * Shares m_selectedPolicy with the attached-table listener; a null row leaves the previous
	 * choice in place.
	 */
	public void availablePolicySelectionListener(SelectionEvent selectionEvent) {
		List selectedPolicies = TableUtilBean.getSelectedRowData(selectionEvent);

		if (selectedPolicies != null && !selectedPolicies.isEmpty()) {
			WSPolicy policy = (WSPolicy)selectedPolicies.get(0);				
			if (policy != null) {
				m_selectedPolicy = policy;			
			}
		}
	}

	/**
	 * Uses the same single field as the available-table listener, so the latest selection in
	 * either table wins.
	 */
	public void attachedPolicySelectionListener(SelectionEvent selectionEvent) {
		List selectedPolicies = TableUtilBean.getSelectedRowData(selectionEvent);

		if (selectedPolicies != null && !selectedPolicies.isEmpty()) {
			WSPolicy policy = (WSPolicy)selectedPolicies.get(0);				
			if (policy != null) {
				m_selectedPolicy = policy;
			}
		}
	}

	/**
	 * Writes the new value to the selected row and to every row in the list with the same key. It
	 * does nothing when no row is selected or the list is empty, and it expects the new value to
	 * be a String.
	 */
	public void attachToElementValueChanged(ValueChangeEvent event) {
		if (m_attachToList == null || m_attachToList.size() < 1 || m_selectedGCAttachToExpressionElementInfo == null) {
			return;
		}

		String newGCAttachToExpressionElementInfoValue = (String)event.getNewValue();
		for (GCAttachToExpressionElementInfo aei : m_attachToList) {
			if (aei.getKey().equals(m_selectedGCAttachToExpressionElementInfo.getKey())) {
				m_selectedGCAttachToExpressionElementInfo.setValue(newGCAttachToExpressionElementInfoValue);
				aei.setValue(newGCAttachToExpressionElementInfoValue);
			}
		}
	}

	/**
	 * Copies saved values onto the rows by key. Saved keys that have no row are ignored, and rows
	 * with no saved key keep their current value.
	 */
	public void fillattachToListFromGCPolicySetInfo(GCPolicySetInfo psi) {
		if (psi == null)
			return;

		List<GCAttachToExpressionElementInfo> aeList = psi.getAttachToList();

		// In CREATE mode with no rows loaded there is nothing to overlay.
		if (getPageMode().equals("CREATE") && m_attachToList == null)
			return;
		
		if (m_attachToList == null || m_attachToList.size() < 1 || aeList == null || aeList.size() < 1)
			return;

		for (GCAttachToExpressionElementInfo aei : m_attachToList) {
			for (GCAttachToExpressionElementInfo aeiPsi : aeList) {
				if (aei.getKey().equals(aeiPsi.getKey())) {
					aei.setValue(aeiPsi.getValue());
				}
			}
		}
	}
	
	/**
	 * At least one row needs a value that is not blank after trimming; for example, a single row
	 * holding "  " fails and shows the "ENTER_ATTACHTO_VALUE" dialog.
	 */
	private boolean validateAttachToList() {
		boolean ret = false;
		if (m_attachToList == null || m_attachToList.size() < 1)
			return false;

		for (GCAttachToExpressionElementInfo aei : m_attachToList) {
			if (aei.getValue() != null && !aei.getValue().trim().isEmpty()) {
				ret = true;
				break;
			}
		}
		
		if(!ret){
			AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, PolicymgrMsg.class.getName(), "ENTER_ATTACHTO_VALUE", null);
		}

		return ret;
	
	}

	/**
	 * Only CREATE mode requires a name that is non-blank and a valid XML NCName; for example, "my
	 * set" fails because of the space and "1ps" fails because it starts with a digit. Uniqueness
	 * is checked only at step 1 in CREATE mode, by asking the model for an existing set of that
	 * name. If that lookup throws, the error dialog is shown and the result stays true.
	 */
	private boolean validatePolicySetName() {
		boolean ret = true; 
		String pageMode = getPageMode();
		if((pageMode.equals("CREATE")) && (m_policySetName == null || m_policySetName.trim().isEmpty() || !XMLUtils.isValidNCName(m_policySetName))){
			ret = false;
		}
		if(!ret){
			AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, PolicymgrMsg.class.getName(), "ENTER_POLICYSET_NAME", null);
		}else if (this.getCurrentStep() == 1 && pageMode.equals("CREATE")) //Verify whether policy set name has been used or not
		  {
			try {
				GCPolicySetManagerModelBean model = getPolicySetManagerModel();
				GCPolicySetInfo psi = model.getPolicySetInfoFromName(m_policySetName);
	            if(psi != null){ //Name of policy set has been used.
	                   ret = false;
	                   String summaryMsg = MessageFormat.format(getPolicymgrErrorMsgBundle().getString("PMR_POLICYSET_NAME_HAS_ALREADY_BEEN_USED"), m_policySetName);
	                   AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR,summaryMsg, null);
					}
			} catch (PolicyMgrException pme) {
				getLogger().severe(pme.getLocalizedMessage());			
				AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, getPolicymgrErrorMsgBundle().getString(pme.getMessageKey()), MessageFormat.format(getPolicymgrErrorMsgBundle().getString(pme.getDetailMessageKey()),
                        pme.getLocalizedMessage(), pme.getParent().getLocalizedMessage()), true);
			}
		}
		return ret;
	}

	/**
	 * Only CREATE mode requires an applies-to value; edit and copy take it from the existing set.
	 */
	private boolean validateAppliesToValue() {
		boolean ret = true; 
		if((getPageMode().equals("CREATE")) && (m_appliesTo == null || m_appliesTo.trim().isEmpty())){
			ret = false;
		}
		if(!ret){
			AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, PolicymgrMsg.class.getName(), "ENTER_APPLIESTO_VALUE", null);				
		}
		
		return ret;
	}

	/**
	 * Stores the resolved expression element info in the policy set only when the string resolves
	 * and an info exists; otherwise the info is left unchanged.
	 */
	private void updateGCAppliesToExpressionElementInfo(String applyToStr) {
		GCAppliesToExpressionElementInfo aeli = null;

		if (applyToStr != null && !applyToStr.isEmpty()) {
			aeli = GCGpaUtil.getApplyToExpFromMap(applyToStr);
		}

		if (aeli != null && m_policySetInfo != null) 
			m_policySetInfo.setAppliesToExpressionElementInfo(aeli);				
	}
	
	/**
	 * Trims each row value in place, so a whitespace-only value becomes empty before the list is
	 * handed to the policy set.
	 */
	private void updateGCAttachToExpressionElementInfo() {		
		if (m_attachToList == null || m_attachToList.size() < 1) {
			return;
		}
		
		for(GCAttachToExpressionElementInfo info: m_attachToList){
			if(info.getValue() != null){
				info.setValue(info.getValue().trim()); //trim whitespace to avoid exception due to empty value				
			}
		}
		
		if (!m_attachToList.isEmpty())
			m_policySetInfo.setAttachToList(m_attachToList);
	}

	/**
	 * Runs the same step-1 and step-2 checks as doNext when the train is moved through its stops,
	 * and stops the train on failure before delegating to the base class.
	 */
	@Override
	public void processTrainListener(boolean componentValidationInvoked) {
	     if(componentValidationInvoked){
	    	//inputs of step 1 and step 2 are validated before the train moves on
	    	 if(getCurrentStep() == 1) {
	    		// && binds tighter than ||. In EDIT mode both terms are false, so the train is not
	    		// stopped. When the name check fails, the applies-to check is skipped, so at most
	    		// one error dialog appears.
	    		if(!getPageMode().equals("EDIT") && !validatePolicySetName() || getPageMode().equals("CREATE") && !validateAppliesToValue()) {
	    			setStopTrain(true);
	    		} else {
	    			setStopTrain(false);
	    		}
	    	} 
	    	 
	    	if(getCurrentStep() == 2) {
	    		if(!validateAttachToList()) {
	    			setStopTrain(true);
	    		} else {
	    			setStopTrain(false);
	    		}
	    	}
	     }
	     super.processTrainListener(componentValidationInvoked);
	}
	
	/**
	 * Checks and folds in the current step's data before moving on; returning null keeps the
	 * wizard on the current step. The current step does not change until super.doNext at the end,
	 * so only one of the step blocks does its work per call.
	 */
	@Override
	public String doNext() {
	     if(getCurrentStep() == 1) {
	    	 if(!getPageMode().equals("EDIT") && !validatePolicySetName() || getPageMode().equals("CREATE") && !validateAppliesToValue()) {
	    		 return null;
	    	 }
	    	 
	    	 // In CREATE mode each pass through step 1 rebuilds the info from the step-1 fields.
	    	 if(getPageMode().equals("CREATE")){
	    		 createNewPolicySetInfo();
	    	 }
	    	 
				if (m_policySetInfo.getSelectedConstraintExpressionElementInfo() == null) {
					// A blank element gives the step-3 input fields a non-null object to bind to.
					ConstraintExpressionElementInfo l_selectedConstraintExpressionElementInfo = new ConstraintExpressionElementInfo(null, "", "");
					m_policySetInfo.setSelectedConstraintExpressionElementInfo(l_selectedConstraintExpressionElementInfo);
				}

				 // Reload the attach-to rows for the current subject type, then restore any values
				 // already saved in the info.
				 loadAttachToList();
				 fillattachToListFromGCPolicySetInfo(getPolicySetInfo());	    	 				
				 String applyTo;
				 // In CREATE mode the applies-to value comes from this bean's field; in other
				 // modes it comes from the stored policy set.
				 if(getPageMode().equals("CREATE")) {
					 applyTo = getAppliesTo();
					 m_appliesToExpElemInfo = GCGpaUtil.getApplyToExpFromMap(applyTo);
				 } else {
					 applyTo = getPolicySetInfo().getAppliesTo();
				 }
				 updateGCAppliesToExpressionElementInfo(applyTo);
				 
				 // Asks for a partial refresh of the attach-to table; ids not present in the view
				 // are ignored by addPartialTarget.
				 addPartialTarget("emT:tabatt");
	     }

	     if(getCurrentStep() == 2) {
	    	 if(!validateAttachToList()) {
	    		 return null;
	    	 }
	    	 
	    	 //Select the first element of the existing constraint for the constraint page
	    	if(m_policySetInfo != null){ 
	    		String constraint = this.m_policySetInfo.getConstraint();
	    		// The stored constraint string is parsed back into elements so the constraint page
	    		// can show one.
	    		if(constraint != null && !constraint.isEmpty()){ //Prefill the existing constraint
	    		        List<ConstraintExpressionElementInfo> ceeiList = GCGpaUtil.getConstraintElemInfoList(constraint);
	    		        // The first element of the existing constraint is preselected only if
	    		        // nothing or only a blank element is selected yet, so a choice made on an
	    		        // earlier visit is kept.
	    		        ConstraintExpressionElementInfo l_selCeei = m_policySetInfo.getSelectedConstraintExpressionElementInfo();
	    		        // The first parsed element is preselected only when nothing is selected or
	    		        // the selected element has a blank name, so a choice made on an earlier
	    		        // visit is kept.
	    		        if(ceeiList != null && !ceeiList.isEmpty() && (l_selCeei == null || l_selCeei.getName() == null || l_selCeei.getName().trim().isEmpty())){
	    		        	this.m_policySetInfo.setSelectedConstraintExpressionElementInfo(ceeiList.get(0));
	    		        }    		        
	    		}
	    	   }
	    	
	     }

	     // A failed constraint check returns null and stays on step 3; a passing one rebuilds the
	     // constraint string before the policy lists are loaded.
	     if(getCurrentStep() == 3) {
				try {
				    if(!validateConstraint())
				    {
					return null;
				    }
				    else
				    {
					updateConstraintExpression();
				    }
				} catch (Exception e) {
					return super.doNext();
				}
				
				// Policy lists are fetched again each time step 3 is left, so they match the
				// applies-to value chosen in step 1.
				initAttachedAndAvailableList();
									
				addPartialTarget("emT:attpolt");
				addPartialTarget("emT:polcoll");

				addPartialTarget("emT:const_expr");

	     }
		
	     if(getCurrentStep() == 4){
				try {
					updatePolicyRefs();
				} catch (Exception e) {
					// If updating the policy refs fails, the error is shown and the step does not
					// advance.
					getLogger().severe(e.getLocalizedMessage());
					AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, getPolicymgrErrorMsgBundle().getString("POLICYSET_VALIDATION_MSG"), e.getLocalizedMessage());
					return null;
				}
		}
	     
	     // Step 5 is the last stop, so Next stays on it.
	     if(getCurrentStep() == 5){
	    	return null;
	     }

	     
	     return super.doNext();
	}

	@Override
	public String doPrev() {		
		return super.doPrev();
	}
	
	  public boolean isCancelImmediate() {
	    return false;
	  }
	

	/*******************************/
	public boolean getAttachedPolicyViewable() {
		return true;
	}

	public boolean getAvailablePolicyViewable() {				
		return true;
	}
	
	public void setAvailablePolicyTable(RichTable table) {
		this.m_availablePolicyTable = table;
	}

	public RichTable getAvailablePolicyTable() {
		return m_availablePolicyTable;
	}
	
	public void setAttachedPolicyTable(RichTable table) {
		this.m_attachedPolicyTable = table;
	}

	public RichTable getAttachedPolicyTable() {
		return m_attachedPolicyTable;
	}
	
	/**
	 * Every selected available row moves by name from the filtered list to the attached list and
	 * is also removed from the full available list, so it leaves both. Selecting nothing shows the
	 * "SELECT_AVL_POLICY" dialog. The selection is cleared afterwards so stale row keys don't stay
	 * selected.
	 */
	public void attachAction(ActionEvent event) {
		if (!getIsAttachmentAvailable())
			return;

		List<WSPolicy> info = TableUtilBean.getSelectedRowData(m_availablePolicyTable);
		if (info == null || info.size() == 0) {
			  AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, PolicyAttachmentMsg.class.getName(), "SELECT_AVL_POLICY", null);
			return;
		}

		for (WSPolicy wsp : info) {
			movePolicy(m_filteredAvailablePolicies, m_attachedPolicy, wsp.getName());		    removePolicy(m_availablePolicies, wsp.getName());
        }
		// Clear selection
		RowKeySet var = m_availablePolicyTable.getSelectedRowKeys();
		var.clear();
		m_availablePolicyTable.setSelectedRowKeys(var);

		this.addPartialTarget("emT:polcoll");
		this.addPartialTarget("emT:attpolt");
	}
	
	/**
	 * Each selected attached row is returned to the available lists through detachPolicy.
	 * Selecting nothing shows the "SELECT_ATT_POLICY" dialog, and the selection is cleared
	 * afterwards.
	 */
	public void detachAction(ActionEvent event) {
		if (!getIsAttachmentAvailable())
			return;
		
		List<WSPolicy> info = TableUtilBean.getSelectedRowData(m_attachedPolicyTable);
		if (info == null || info.size() == 0) {
			AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, PolicyAttachmentMsg.class.getName(), "SELECT_ATT_POLICY", null);				
			return;
		}

		for (WSPolicy wsp : info) {
			detachPolicy(wsp.getName());			
		}
		// Clear selection
		RowKeySet var = m_attachedPolicyTable.getSelectedRowKeys();
		var.clear();
		m_attachedPolicyTable.setSelectedRowKeys(var);

		this.addPartialTarget("emT:polcoll");
		this.addPartialTarget("emT:attpolt");
	}
	
	/**
	 * A dangling policy is only dropped from the attached list, because it has no place in the
	 * available lists. For any other policy, addPolicy first finds it in the attached list and
	 * appends it to the full available list; only then does movePolicy take it out of the attached
	 * list into the filtered list. Reversing these two calls would leave nothing for addPolicy to
	 * find.
	 */
	private void detachPolicy(String policyName){
		WSPolicy policy=null;
		
		if( m_danglingPolicyRefMap.get(policyName) != null){
			for(int i=0; i<m_attachedPolicy.size(); i++){
				policy=m_attachedPolicy.get(i);
				if(policy.getName().compareTo(policyName)==0){
				    m_attachedPolicy.remove(i);
					return;
				}
			}
		}else{
		    addPolicy(m_availablePolicies, m_attachedPolicy, policyName);		
			movePolicy(m_attachedPolicy, m_filteredAvailablePolicies, policyName);
		}
	}
		
	/**
	 * Nulling both lists makes initialAvailablePolicy create new ones, and until then
	 * getShowingRowsString reports 0 of 0.
	 */
	public void reset() {
		m_availablePolicies = null;
		m_filteredAvailablePolicies = null;
    }
	
	public boolean getIsAttachmentAvailable()
	{	    
	    return true;
	}  
	
	/**
	 * Turning constraints on or off clears any constraint entered so far, then refreshes every
	 * constraint field.
	 */
	public void constraintEnabledValueChanged(ValueChangeEvent event) {
		if (m_policySetInfo == null)
			return;
		
		m_policySetInfo.resetConstraint();		
		addPartialTarget("emT:constraint_notop");
		addPartialTarget("emT:constraint_name");
		addPartialTarget("emT:constraint_param_1");
		addPartialTarget("emT:constraint_param_2");
		addPartialTarget("emT:const_expr");
	}
	
	public void constraintExpressionElementValueChanged(ValueChangeEvent event) {
		GCPolicySetInfo l_policySetInfo = getPolicySetInfo(); 
		if (l_policySetInfo == null) return; 	
		
		return;
	}
	
	/**
	 * Rebuilds the constraint string from the current entries and refreshes its display.
	 */
	public void constraintExpressionActionListener(ActionEvent event) {
		updateConstraintExpression();
		addPartialTarget("emT:const_expr");
	}
	
	/**
	 * Merges the selected element into the element list. An empty list just receives it; otherwise
	 * its name and value are trimmed and either update every element with the same name or are
	 * appended. For example, [{a,1}] with selected {" a ","2 "} becomes [{a,2}], and [{a,1}] with
	 * {b,3} becomes [{a,1},{b,3}]. When the info returns a null list, the new list is local, so
	 * only the resulting string is kept.
	 */
	public void updateConstraintExpression(){
		if (m_policySetInfo == null)
			return;
        
		String constraint = "";
		List<ConstraintExpressionElementInfo> l_ceeiList = m_policySetInfo.getConstraintElemInfoList();
		if (l_ceeiList == null)
			l_ceeiList = new ArrayList<ConstraintExpressionElementInfo>();
		
		ConstraintExpressionElementInfo l_ceei = m_policySetInfo.getSelectedConstraintExpressionElementInfo();
		if (l_ceei != null) {
			// The first element is added without trimming; trimming applies only when merging into
			// a non-empty list.
			if (l_ceeiList.isEmpty()) {
				l_ceeiList.add(l_ceei);
			} else {
				l_ceei.setName(l_ceei.getName().trim());
				l_ceei.setValue(l_ceei.getValue().trim());
				boolean sameNameElemExists = false;;						
				for (ConstraintExpressionElementInfo ceei : l_ceeiList) {
					String oldName = ceei.getName();
					String newName = l_ceei.getName();
					if (oldName != null && !oldName.isEmpty() && 
							newName != null && !newName.isEmpty() &&  oldName.equals(newName)) {
						ceei.setValue(l_ceei.getValue());
						sameNameElemExists = true;
					}
				}

				if (!sameNameElemExists) {
					l_ceeiList.add(l_ceei);								
				}
			}	
		}
		
		// Blank-named entries are removed only when there is more than one entry, so a lone blank
		// element stays and validateConstraint rejects it while constraints are enabled.
		if (l_ceeiList.size() > 1) {
			List<ConstraintExpressionElementInfo> l_ceeiListRemove = new ArrayList<ConstraintExpressionElementInfo>();
			for (ConstraintExpressionElementInfo ceei : l_ceeiList) {
				String name = ceei.getName();
				if (name == null || name.isEmpty()) {
					l_ceeiListRemove.add(ceei);
				}
			}

			if (!l_ceeiListRemove.isEmpty()) {
				l_ceeiList.removeAll(l_ceeiListRemove); //remove empty constraint expression element info object
			}
		}
		
		// The string is built only when constraints are enabled and every element has a name;
		// otherwise "" is stored. The check may also show an error dialog.
		if (m_policySetInfo.isConstraintEnabled() && validateConstraint()) {
			constraint = GCGpaUtil.getConstraintFromConstraintElemInfoList(l_ceeiList);
		} 
				
		m_policySetInfo.setConstraint(constraint);		
	}
	
	/**
	 * A blank name is invalid only while constraints are enabled; with them disabled, every
	 * element passes.
	 */
	private boolean isConstraintExpressionElementInfoValid(ConstraintExpressionElementInfo ceei) {
		if (m_policySetInfo.isConstraintEnabled() && (ceei.getName() == null || ceei.getName().trim().isEmpty())) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * A null or empty list counts as valid; otherwise every element must pass the single-element
	 * check.
	 */
	private boolean isConstraintExpressionElementInfoValid(List<ConstraintExpressionElementInfo> ceeiList) {
		if (ceeiList == null || ceeiList.isEmpty()) {
			return true;
		}
		
		for(ConstraintExpressionElementInfo ceei : ceeiList) {
			if (!isConstraintExpressionElementInfoValid(ceei))
				return false;
		}
		return true;
	}
	
	/**
	 * 
	 * 
	 * @return constraint validation result; true if constraint is disabled
	 */
	private boolean validateConstraint() {
		// Shows the "ENTER_CONSTRAINT_EXPR_ELEM_INFO_NAME" dialog when the selected element or any
		// listed element has a blank name.
		boolean ret = true;
		
		if (m_policySetInfo.isConstraintEnabled()) {
			List<ConstraintExpressionElementInfo> ceeiList = m_policySetInfo.getConstraintElemInfoList();				
			ConstraintExpressionElementInfo selCeei = m_policySetInfo.getSelectedConstraintExpressionElementInfo();
			if(!isConstraintExpressionElementInfoValid(selCeei) || !isConstraintExpressionElementInfoValid(ceeiList)) {
				ret = false;				
			}
			
			if(!ret){
				AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, PolicymgrMsg.class.getName(), "ENTER_CONSTRAINT_EXPR_ELEM_INFO_NAME", null);			
			}
		}
		return ret;
	}
	
	/**
	 * Looked up under the page-flow key "trainModelBean" and cached for the life of this bean. A
	 * null lookup is not cached, so it is retried on the next call.
	 */
	public GCPolicySetManagerModelBean getPolicySetManagerModel() {
		
		if(m_policySetManager == null) {
			m_policySetManager = 
				(GCPolicySetManagerModelBean) AdfUtil.pageFlowScope().get("trainModelBean");
		}
		
		return m_policySetManager;
	}

	/**
	 * The available lists are loaded first because initialAttachedPolicy moves entries out of
	 * them. In CREATE mode the policies attached in this session are kept and taken out of both
	 * available lists. The method always returns true.
	 */
	public boolean initAttachedAndAvailableList(){		
		initialAvailablePolicy();
		if(!getPageMode().equals("CREATE")){
			initialAttachedPolicy();
		} else {
			// policies already attached in this session stay out of the available lists
			for (WSPolicy pol : getAttachedPolicy()) {
				removePolicy(m_availablePolicies, pol.getName());
				removePolicy(m_filteredAvailablePolicies, pol.getName());
			}
		}
		
		return true;
	}
	
	/**
	 * Rebuilds the attached list from the policy set's references. Each policy the model returns
	 * is removed from the full available list, and its model object replaces the matching filtered
	 * entry in the attached list. A policy with no filtered match is recorded as dangling and
	 * attached anyway. A PolicyMgrException adds a warning message and leaves the attached list as
	 * built so far.
	 */
	private void initialAttachedPolicy() {
	    m_attachedPolicy = new ArrayList<WSPolicy>();
	    WSPolicy thisPolicy = null;
	    try {
	      GCPolicySetManagerModelBean model = getPolicySetManagerModel();

	      // retrieve policy object based on policy refs
	      List<PolicyReference> lpolrefs = getPolicySetInfo().getPolicyRefList();
	      // A set with no references leaves the attached list empty.
	      if (lpolrefs == null || lpolrefs.size() < 1)
	        return;
	      for (Iterator<WSPolicy> it = model.getAttachedPolicies(lpolrefs).iterator(); it.hasNext();) {
	        thisPolicy = it.next();

	        //check if the policy exists in available policies
	        //remove it from availables if exists
	        this.removePolicy(m_availablePolicies, thisPolicy.getName());

	        // check if the policy exists in the currently available policies. If so, then add it to attachedpolicy list
	        if (!this.movePolicy(m_filteredAvailablePolicies, m_attachedPolicy, thisPolicy.getName(), thisPolicy)) {
	          //policy is dangling: it is not among the available policies
	          m_danglingPolicyRefMap.put(thisPolicy.getName(), thisPolicy);
				  m_attachedPolicy.add(thisPolicy);
	          }
	        }
	      } catch (PolicyMgrException pme) {
	    	  String exceptionMsg = pme.getLocalizedMessage();
	          getLogger().severe(exceptionMsg);

	        String summaryMsg = getPolicymgrErrorMsgBundle().getString("PMR_POLICYSET_FETCH_ATTACHED_POLICIES_ERROR");
			FacesMessage message = new FacesMessage();
	        message.setSummary(summaryMsg);
	        message.setDetail(exceptionMsg);
	        message.setSeverity(FacesMessage.SEVERITY_WARN);
            FacesContext.getCurrentInstance().addMessage(null, message);  
	      }
	    }
	    /**
	     * Passes a non-empty applies-to value to the model before asking for available policies,
	     * so the model's result matches the chosen type. The result fills both working lists,
	     * reusing existing list objects by clearing and refilling them, so the two lists hold the
	     * same policy objects in separate lists. On a PolicyMgrException an error dialog is shown
	     * and the lists are left unchanged.
	     */
	    private void initialAvailablePolicy() {
	    	  try {
	    	        //get available policies
	    	        GCPolicySetManagerModelBean model = getPolicySetManagerModel();
	    	        String appliesTo = getAppliesTo(); //applyToExpString
	    	        if (appliesTo != null && !appliesTo.isEmpty()) {
	    	          model.setApplyToExpString(getAppliesTo());
	    	        } 
	    	        m_availablePolicy = model.getAvailablePolicies();
	    	        if (m_availablePolicies == null) {
	    	        	m_availablePolicies = new ArrayList<WSPolicy>();
	    	        } else {
	    	        	m_availablePolicies.clear();
	    	        }

	    	        m_availablePolicies.addAll(m_availablePolicy);

	    	        if (m_filteredAvailablePolicies == null) {
	    	        	m_filteredAvailablePolicies = new ArrayList<WSPolicy>();
	    	        } else {
	    	        	m_filteredAvailablePolicies.clear();
	    	        }
	    	        m_filteredAvailablePolicies.addAll(m_availablePolicy); 
	    	      } catch (PolicyMgrException pme) {
	    	        getLogger().severe(pme.getLocalizedMessage());
	    	        AdfUtil.showMessageDialog(MESSAGE_TYPE.ERROR, getPolicymgrErrorMsgBundle().getString("PMR_POLICYSET_FETCH_AVAILABLE_POLICIES_ERROR"),
	    	                                MessageFormat.format(getPolicymgrErrorMsgBundle().getString("PMR_POLICYSET_FETCH_AVAILABLE_POLICIES_ERROR_DETAILS"), pme.getLocalizedMessage()), true);
	    	      }
	    	    }

	  /**
	   * Move policy from the source list to the destination list
	   * 
	   * @param sourceList
	   *          : source list
	   * @param destList
	   *          destination list
	   * @param policyRef
	   *          policy reference against which the search is performed.
	   * @return true if policy is found.
	   */
	  
	  public boolean movePolicy(List<WSPolicy> sourceList, List<WSPolicy> destList, String policyRef) {

	          // Matches names exactly with compareTo; only the first match moves, and the method
	          // returns false when either list is null or no name matches. For example, moving
	          // "p2" from [p1,p2,p2] leaves [p1,p2] and appends one p2 to the destination.
	          if(sourceList == null || destList == null)
	                  return false;
	          WSPolicy policy = null;
	          for (int i = 0; i < sourceList.size(); i++) {
	                  policy = sourceList.get(i);                           
	                  if (policy.getName().compareTo(policyRef) == 0) {                             
	                          destList.add(policy);
	                          sourceList.remove(i);
	                          return true;
	                  }                       
	          }
	          return false;
	  }

	  //remove the matching policy from the source list and add the given policy to the destination list
	  public boolean movePolicy(List<WSPolicy> sourceList, List<WSPolicy> destList, String policyRef, WSPolicy pol){

	          if(sourceList == null || destList == null) return false;
	  
	          WSPolicy policy = null;
	          for(int i =0; i <sourceList.size(); i++){
	              policy = sourceList.get(i);  
	                      if (policy.getName().compareTo(policyRef) ==0){
	                          destList.add(pol);
	                          sourceList.remove(i);
	                          return true;
	                      }
	              }
	          return false;
	  }

	  /**
	   * Searches destList, not sourceList, and appends the first same-named policy to sourceList;
	   * destList is left unchanged. It returns false when either list is null or no name matches.
	   */
	  public boolean addPolicy(List<WSPolicy> sourceList, List<WSPolicy> destList, String policyRef) {

	          if (sourceList == null || destList == null)
	                  return false;
	          WSPolicy policy = null;
	          for (int i = 0; i < destList.size(); i++) {
	                  policy = destList.get(i);
	                  if (policy.getName().compareTo(policyRef) == 0) {
	                          sourceList.add(policy);
	                          return true;
	                  }
	          }
	          return false;
	  }
	  
	  /**
	   * Removes only the first policy with exactly that name; it returns false for a null list or
	   * when nothing matches.
	   */
	  public boolean removePolicy(List<WSPolicy> sourceList, String policyRef) {

          if (sourceList == null)
                  return false;
          WSPolicy policy = null;
          for (int i = 0; i < sourceList.size(); i++) {
                  policy = sourceList.get(i);
                  if (policy.getName().compareTo(policyRef) == 0) {
                          sourceList.remove(i);
                          return true;
                  }
          }
          return false;
      }

	  /**
	   * A different applies-to value means different attach-to keys and different usable policies,
	   * so the rows and the attached policies are reset and the rows reloaded. The same value
	   * leaves everything as it is.
	   */
	  public void appliesToChange(ValueChangeEvent valueChangeEvent) 
	  {
		    if(!valueChangeEvent.getNewValue().equals(m_appliesTo))
		    {
		        //required to force init the attach to list
		        m_attachToList=null;
		        m_attachedPolicy=new ArrayList<WSPolicy>();		        
		        loadAttachToList();
		    }
	  }
	  
	  /*
	   * Update PolicyRefList based on the policy references of the attached policies. 
	   */
	  private void updatePolicyRefs() throws Exception{
		// Rebuilds the info's references in the order of the attached policies. An existing
		// reference with the same URI is kept as is, so fields such as its status survive.
		// Policies without one get the new reference, and references for policies no longer
		// attached are dropped. For example, old [A(disabled)] with attached [A,B] gives [old A,
		// new B].
		List<PolicyReference> polrefList = getPolicyReferenceListFromPolicies(getAttachedPolicy());
		if (polrefList != null) {
			List<PolicyReference> polrefListOld = getPolicySetInfo().getPolicyRefList();
			if (polrefListOld == null) {
				polrefListOld = new ArrayList<PolicyReference>();
			}
			List<PolicyReference> polrefListNew = new ArrayList<PolicyReference>();

			boolean oldPolrefExists = false;
			for (PolicyReference polrefNew : polrefList) {
				// A policy set without a reference list yet has no old references to keep.
				for (PolicyReference polrefOld : polrefListOld) {
					if (polrefNew.getURI().equals(polrefOld.getURI())) {
						polrefListNew.add(polrefOld);
						oldPolrefExists = true;
						break; //Don't continue more search
					}
				}

				//add the new reference from polrefList
				if (!oldPolrefExists) {
					polrefListNew.add(polrefNew);
				}

				// Reset for the next attached policy; without it, one match would stop every later
				// policy from being added.
				oldPolrefExists = false;
			}
			setPolicyRefList(polrefListNew);
			getPolicySetInfo().setPolicyRefList(polrefListNew);
		}
	}
  
		/**
		 * Static shortcuts to the current JSF context and its view root, used to look up
		 * components by id.
		 */
		public static final FacesContext facesContext() {
			return FacesContext.getCurrentInstance();
		}

		public static final UIViewRoot viewRoot() {
			return facesContext().getViewRoot();
		}

		public static final UIComponent findComponent(String componentID) {
			// The id is resolved from the view root with JSF's findComponent search rules, which
			// lets ids such as "emT:polcoll" reach into naming containers.
			return viewRoot().findComponent(componentID);
		}

		/**
		 * Ids that don't resolve in the current view are ignored, so calling this for a component
		 * missing from the page is harmless.
		 */
		public void addPartialTarget(String compName) {
			UIComponent comp = findComponent(compName);
			if(comp != null)
			    RequestContext.getCurrentInstance().addPartialTarget(comp);
		}
		
		public Logger getLogger() {
			return s_log;
		}
		
	public void setAvailablePolicies(List<WSPolicy> list) {
		this.m_availablePolicies = list;
	}
	/************************************/
	private ResourceBundle m_wsmBundle = null;

	/**
	 * The cached bundle is reloaded only when the client locale no longer counts as equivalent to
	 * the bundle's own locale, according to WsmUtil.
	 */
	protected ResourceBundle getWsmMsgBundle()
	{
	    if(m_wsmBundle == null || !WsmUtil.areEquivalentLocales(m_wsmBundle.getLocale(), AdfUtil.getClientLocale()) )
	    {
	        m_wsmBundle = ResourceBundle.getBundle(WsmMsg.class.getName(), AdfUtil.getClientLocale());
	    }
	    return m_wsmBundle;
	}

	private ResourceBundle m_paBundle = null;

	/**
	 * Caches the policy-attachment bundle the same way, reloading it only when the client locale
	 * changes.
	 */
	protected ResourceBundle getPolicyAttachmentMsgBundle()
	{
	    if(m_paBundle == null || !WsmUtil.areEquivalentLocales(m_paBundle.getLocale(), AdfUtil.getClientLocale()) )
	    {
	        m_paBundle = ResourceBundle.getBundle(PolicyAttachmentMsg.class.getName(), AdfUtil.getClientLocale());
	    }
	    return m_paBundle;
	}

	/**
	 * Returns the static category list shared by all instances.
	 */
	public LOVPolicyCategory getPolicyCategory()
	{
	    return m_policyCategory;
	}
	
	
	/**
	 * Row filter for the available-policies table. Null, empty or "all" criteria match every row.
	 * Otherwise the named property is read with BeanUtils and converted to a string, and a null
	 * value never matches. Exact search compares with equals and non-exact with contains; a
	 * leading "!" negates either. Any exception and any non-WSPolicy row count as a match. For
	 * example, criteria "!hTTp" without case sensitivity or exact search becomes "!http" and hides
	 * the cell "wss_http_token".
	 */
	private class WSPolicyTableQueryBean extends TableQueryBean {	    
		   public boolean showRow(Object rowObj, String property, String criteria, boolean isCaseSensitive, boolean isExactSearch) 
		   {
			  if (rowObj instanceof WSPolicy) {

		         try {
		                   Object propertyValue = null;
		                   String cellValue = null;
		                    if (criteria == null || criteria.length() == 0 || criteria.equalsIgnoreCase("all")) { // check for null or empty search or "all"
		                	   return true;
		                   } else {// check for non empty criteria
		                      propertyValue = PropertyUtils.getProperty((WSPolicy)rowObj, property);
		                      cellValue = ConvertUtils.convert(propertyValue);
		                      if (cellValue == null) { //if information is not available then it can't exactly match with the criteria.
		                             return false;
		                      }
		                      if (!isCaseSensitive) {
		                             // The "!" prefix is lowercased along with the rest, so the
		                             // negation check below still sees it.
		                             criteria = criteria.toLowerCase();
		                             cellValue = cellValue.toLowerCase();
		                      }
		                      if (isExactSearch) {
		                             if (criteria.startsWith("!")) { // in case of exact search for not .. use not equal
		                                    return !cellValue.equals(criteria.substring(1));
		                             } else { // Use equal for exact search.
		                                    if (cellValue.equals(criteria)) {
		                                           return true;
		                                    }
		                                    return false;
		                             }
		                      } else { // Use contains for non exact search.
		                             if (criteria.startsWith("!")) { // in case of non exact and not match.. use not contains 
		                                    return !cellValue.contains(criteria.substring(1));
		                             } else {
		                                    if (cellValue.contains(criteria)) {
		                                           return true;
		                                    }
		                                    return false;
		                             }
		                      }
		                   }

		             } catch (Exception e) {
		            	 return true;
		             }
		      } 

	         return true;
		   }
	}

	private WSPolicyTableQueryBean _queryBean = null;

	/**
	 * One query bean is created lazily and reused, so its query descriptor keeps its state across
	 * requests.
	 */
	protected WSPolicyTableQueryBean getTableQueryBean() {
		  if(_queryBean == null)
		  {
		    _queryBean = new WSPolicyTableQueryBean();
		  }
		  return _queryBean;
	}
	
	public QueryDescriptor getQueryDescriptor() {
	    return getTableQueryBean().getQueryDescriptor();
	}

	 /**
	  * Filters the full available list, not the current filtered one, so each query starts again
	  * from every available policy. An empty set of exact-search columns is passed. On any
	  * exception the filtered list keeps its previous rows, and the table is refreshed in either
	  * case.
	  */
	 public void processTableFilter (QueryEvent event){		
	        try{
	          final List collModel = m_availablePolicies;
	          final Set<String> exactSearchColumns = getExactSearchColumns();
	          
	       List<WSPolicy> newList = getTableQueryBean().processTableFilter(event, collModel, exactSearchColumns);
	       this.setFilteredAvailablePolicies(newList);
	        }catch (Exception e) {
	            s_log.warning(e.getMessage(),e);
	         }
	        this.addPartialTarget("emT:polcoll");
	     }
	   
	   private Set<String> getExactSearchColumns()
	   {
	     return Collections.emptySet();
	   }
	   
	   /**
	    * Passes the filtered row count and the full available count as arguments 0 and 1 of the
	    * "SHOW_TABLE_ROWCOUNT_STATUS" pattern; for example, 3 filtered rows out of 10 give the
	    * arguments 3 and 10. A missing list counts as 0, and MessageFormat formats the numbers for
	    * the default locale.
	    */
	   public String getShowingRowsString()
	   {
	       int count = 0;
	       int totalCount = 0;

	       try {
	           if (this.getFilteredAvailablePolicies() != null)
	               count = m_filteredAvailablePolicies.size();
	           if (m_availablePolicies != null)
	               totalCount = m_availablePolicies.size();
	       } catch (Exception e) {
	           s_log.severe(e.getMessage(), e);
	       }

	       // The bundle follows the current client's locale.
	       String msg = getWsmMsgBundle().getString("SHOW_TABLE_ROWCOUNT_STATUS");
	       String formattedMsg = java.text.MessageFormat.format(msg, new Integer[]{count, totalCount});
	       return formattedMsg;
	   }
}
