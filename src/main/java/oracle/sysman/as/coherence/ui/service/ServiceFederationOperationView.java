/*
 * Backs a page where a user picks a federation operation and, for most operations, a federating
 * cluster, then supplies host credentials and has the model run the operation. The model is
 * resolved from page-flow scope and supplies the target, service, partition, cluster list and
 * agent host. The selection handlers keep the chosen operation id, the chosen cluster and a
 * localized confirmation text in step. dialogEventListener runs the operation and, on success,
 * leaves the result message in the HTTP session and refreshes the page. The next initializeData
 * reads that message once, then removes it.
 */
package oracle.sysman.as.coherence.ui.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.as.coherence.model.service.ServiceFederationOperationModel;
import oracle.sysman.as.coherence.model.utils.CoherenceUtil;
import oracle.sysman.as.coherence.ui.common.CoherenceTableViewBean;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class ServiceFederationOperationView extends CoherenceTableViewBean
{
    /**
     * View-scope expression name for this bean.
     */
    public static final String    BEAN_NAME                  = "viewScope.emas_coherence_serviceOperationView";
    private static final LoggerWrapper m_log                 = new LoggerWrapper(ServiceFederationOperationView.class);
    
    private String                targetName;
    private String                targetType;
    private String                serviceName;
    private String                domainPartition;
    private List<String>          fedClusterList;                                                           
    private List<SelectItem>      fedClsSelItems;                     
    /**
     * inputValue is the internal operation id sent to the model and used to build message keys.
     * displayValue is its localized label.
     */
    private String                inputValue;
    private String                displayValue;
    /**
     * Selected cluster. It is null while a retrieve-pending-messages operation is chosen, because
     * those operations take no cluster argument.
     */
    private String                displayCls;                                              
    private List<SelectItem>      fedOpsList;                     
    /**
     * Maps localized label to operation id. LinkedHashMap keeps insertion order, so the dropdown
     * lists operations in the order they are put in initializeData. Two equal labels would
     * collapse into one entry.
     */
    private Map<String, String>   fedOperationsMap           = new LinkedHashMap<String, String>();
    private EMCredsSegmentBean    hostCredsBean;
    private RichPopup             credPopup;
    private RichPopup             errPopup;
    
    private RichCommandToolbarButton goButton;
    
    /**
     * Set only when a session message arrives with both a text and a type.
     */
    private boolean m_renderFedOpsMsg = false;
    private String m_fedOpsMsg;
    private String m_fedOpsType;
    
    
    private String confirmMsg;
    private String hostCredMsg;
    private String errMsg;
    
    /**
     * Set true in the failure branch of dialogEventListener or through its setter.
     */
    private boolean isCredError = false;

	/**
	 * initialize service federation operations page
	 */
	@Override
	@PostConstruct
	public void initializeData()
	{
		m_log.debug("+++++++++++++++ Initialized ServiceFederationOperationView ++++++++++++++");
		// Runs the base bean setup before any field here is filled.
		super.initializeData();		
		
		targetName = getModel().getTargetName();
		targetType = getModel().getTargetType();
		serviceName = getModel().getServiceName();
		domainPartition = getModel().getDomainPartition();
		inputValue = "stop";    
		displayValue = CoherenceUtil.getResourceString("OP_STOP");

		// Must run before the confirmation text is built, since it sets displayCls to the first
		// cluster.
		getFederatingClusters();       		
		
		//Setting the default confirmMsg
		Object[] obj = {displayCls};
		// For example, key OP_stop_MSG formatted with the first cluster name. With no clusters,
		// displayCls may be null.
		confirmMsg = CoherenceUtil.getResourceString(getMsgKey(inputValue), obj);
		
		//Getting the operation names from the resource bundle
		fedOperationsMap.put(CoherenceUtil.getResourceString("OP_STOP"), "stop");
		fedOperationsMap.put(CoherenceUtil.getResourceString("OP_START"), "start");
		fedOperationsMap.put(CoherenceUtil.getResourceString("OP_PAUSE"), "pause");
		fedOperationsMap.put(CoherenceUtil.getResourceString("OP_REPLICATE_ALL"), "replicateAll");
		fedOperationsMap.put(CoherenceUtil.getResourceString("OP_REPORT_STATE"), "reportState");
		fedOperationsMap.put(CoherenceUtil.getResourceString("OP_RET_PEND_INC_MSGS"), "retrievePendingIncomingMessages");
		fedOperationsMap.put(CoherenceUtil.getResourceString("OP_RET_PEND_OUT_MSGS"), "retrievePendingOutgoingMessages");
		
		//getting the fedOpsMessage left in the session
		HttpServletRequest request = (HttpServletRequest)AdfUtil.servletRequest();	
		HttpSession session = request.getSession();
	    // Written by dialogEventListener before refreshPage. It is removed right after reading, so
	    // a result message is shown on only one load.
	    Map params = (HashMap) session.getAttribute("fed_operations");
	    checkFedOpsMessage(params);
	    session.removeAttribute("fed_operations");
	    initCredsBean();
	}

	/**
	 * A null or empty map leaves the message fields as they are. The message renders only when
	 * both text and type are present.
	 */
	private void checkFedOpsMessage(Map params){
		if( (params != null) && (params.size() > 0)){
			if(params.get("message") != null)
				m_fedOpsMsg = (String) params.get("message");
			if(params.get("msgType") != null)
				m_fedOpsType = (String) params.get("msgType");
			if( (m_fedOpsMsg != null) && (m_fedOpsType != null))
				m_renderFedOpsMsg = true;
		}
	}
	
	/**
	 * Initialize Credentials Bean
	 */

	public void initCredsBean() 
	{
		// Any exception is logged and swallowed. hostCredsBean may then stay null or partly
		// configured and hostCredMsg unset, yet dialogEventListener still passes the bean to the
		// model.
		try 
		{
			String agentHost = getModel().getAgentHost();
			// Credentials are scoped to the agent host as a host target and accept host or SSH
			// host credentials. The segment is in edit mode and allows new credentials, always
			// saved as preferred. applyInputSettings comes after every setter so the settings take
			// effect together.
			hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("instance1");
			hostCredsBean.setStripeName("TARGETS");
			hostCredsBean.setAuthenticatingTargetType("host");
			hostCredsBean.setTarget(agentHost, "host");
			hostCredsBean.setSupportedCredTypes(new String[] { "HostCreds", "HostSSHCreds" });
		 	hostCredsBean.setNewCredAllowed(true);
			hostCredsBean.setSearchByCredName(true);
			hostCredsBean.setSearchByCredSet(true);
			hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
			hostCredsBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
			hostCredsBean.setAlwaysSaveNewCred(true);
			hostCredsBean.setPasswordVerificationAllowed(true);
			hostCredsBean.setTitle("");
			hostCredsBean.setInstruction("");
			hostCredsBean.applyInputSettings();
			hostCredMsg = CoherenceUtil.getResourceString("SELECT_HOST_CREDS_MSG", new Object[] { agentHost });
		}
		catch(Exception e)
		{
			m_log.error("Exception occured while getting the credential object", e);
		}	

	}
	
	public void setHostCredsBean(EMCredsSegmentBean hostCredsBean) {
		this.hostCredsBean = hostCredsBean;
	}

	public EMCredsSegmentBean getHostCredsBean() {
		return hostCredsBean;
	}
		
	/**
	 * get message key
	 */	
	private String getMsgKey(String operation)
	{ 
		// The id keeps its case; "replicateAll" becomes "OP_replicateAll_MSG".
		String msgKey = "OP_" + operation + "_MSG";
		return msgKey;
	}
	
	/**
	 * get the federation service operation model
	 */
	
	public ServiceFederationOperationModel getModel()
	{
		// Resolved again on every call, not cached.
		ServiceFederationOperationModel model = (ServiceFederationOperationModel)AdfUtil.resolveVariable("pageFlowScope.emas_coherence_serviceOperationModel");
		return model;
	}

	/**
	 * get the federating clusters
	 */
	
	public void getFederatingClusters()
	{
		// Rebuilds the select items with label and value both set to the cluster name. If the list
		// is empty, displayCls keeps its previous value.
		fedClusterList = getModel().getFederatingClusters();		
		fedClsSelItems = new ArrayList<SelectItem>();
		boolean isFirst = true;
		for (String cls : fedClusterList)
		{
			SelectItem si = new SelectItem(cls);
			fedClsSelItems.add(si);

			// the first cluster is the default selection
			if(isFirst)
				displayCls = si.getValue().toString();
			isFirst = false;
		} 
	}
    
	/**
	 * get federating operations list 
	 */
	public List<SelectItem> getFederationOperationsList()
	{
		// Rebuilt on each call. Each item's value is the localized label, not the id, so
		// opValueChanged translates it back through fedOperationsMap.
		fedOpsList = new ArrayList<SelectItem>();
		for(String op : fedOperationsMap.keySet())
		{	
			fedOpsList.add(new SelectItem(op));
		}
		return fedOpsList;
	}
	
	/**
	 * opValueChanged - event for federation operation change
	 */
    public void opValueChanged(ValueChangeEvent event) 
    {
        // Switching from retrievePendingIncomingMessages to the pause label finds displayCls null.
        // The first cluster is restored, and confirmMsg becomes OP_pause_MSG formatted with that
        // cluster. Switching to a retrieve operation clears the cluster and uses a message without
        // arguments.
        Object newValue = event.getNewValue();
        displayValue = newValue.toString();
        inputValue = fedOperationsMap.get(displayValue);
        
        if(inputValue.equals("retrievePendingIncomingMessages") || inputValue.equals("retrievePendingOutgoingMessages"))
        {
        	displayCls = null;
        	confirmMsg = CoherenceUtil.getResourceString(getMsgKey(inputValue));        	
        }
        else
        {
        	if(displayCls == null && fedClusterList != null && !fedClusterList.isEmpty())
        		displayCls = fedClusterList.get(0);
        	Object[] obj = {displayCls};
        	confirmMsg = CoherenceUtil.getResourceString(getMsgKey(inputValue), obj);
        }
    }
    
    /**
	 * clsValueChanged - event for cluster change
	 */
    public void clsValueChanged(ValueChangeEvent event) 
    {
        Object newValue = event.getNewValue();
        displayCls = newValue.toString();
        // For retrieve operations, the confirmation text takes no cluster, so a cluster change
        // leaves it as is.
        if(!(inputValue.equals("retrievePendingIncomingMessages") || inputValue.equals("retrievePendingOutgoingMessages")))
        {
        	Object[] obj = {displayCls};
        	confirmMsg = CoherenceUtil.getResourceString(getMsgKey(inputValue), obj);
        }
    }
    
	/**
	 * set of target properties
	 */
    
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	@Override
	public String getTargetName() {
		return targetName;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	@Override
	public String getTargetType() {
		return targetType;
	}
	public void setFedClusterList(List<String> fedClusterList) {
		this.fedClusterList = fedClusterList;
	}

	public List<String> getFedClusterList() {
		return fedClusterList;
	}

	public void setFedClsSelItems(List<SelectItem> fedClsSelItems) {
		this.fedClsSelItems = fedClsSelItems;
	}

	public List<SelectItem> getFedClsSelItems() {
		return fedClsSelItems;
	}
	
	public void setInputValue(String inputValue) {
		this.inputValue = inputValue;
	}

	public String getInputValue() {
		return inputValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	public String getDisplayValue() {
		return displayValue;
	}
	
	public void setFedOpsList(List<SelectItem> fedOpsList) {
		this.fedOpsList = fedOpsList;
	}


	public void setFedOperationsMap(Map<String, String> fedOperationsMap) {
		this.fedOperationsMap = fedOperationsMap;
	}

	public Map<String, String> getFedOperationsMap() {
		return fedOperationsMap;
	}

	public void setDisplayCls(String displayCls) {
		this.displayCls = displayCls;
	}

	public String getDisplayCls() {
		return displayCls;
	}
	
	public void setGoButton(RichCommandToolbarButton goButton)
	{
		this.goButton = goButton;
	}

	public RichCommandToolbarButton getGoButton()
	{
		return goButton;
	}
	
	public void setCredPopup(RichPopup credPopup) {
		this.credPopup = credPopup;
	}

	public RichPopup getCredPopup() {
		return credPopup;
	}
	
	public void setErrPopup(RichPopup errPopup) {
		this.errPopup = errPopup;
	}

	public RichPopup getErrPopup() {
		return errPopup;
	}

	public void showPopup()
	{
		// Both popup helpers need the page to have bound the popup component first, or the getter
		// returns null.
		RichPopup.PopupHints ph = new RichPopup.PopupHints();
		getCredPopup().show(ph);
	}
	
	public void showErrPopup()
	{
		RichPopup.PopupHints ph = new RichPopup.PopupHints();
		getErrPopup().show(ph);
	}
	public void hostCredInitialize(PopupFetchEvent pfe) 
	{
		//Do Nothing
	}

	/**
	 * Dialog event listener that runs the selected federation operation
	 * @param e
	 */
	public void dialogEventListener(ActionEvent e) 
	{
		List<String> jobOutput = new ArrayList<String>();
		HttpServletRequest httpServletRequest = (HttpServletRequest)AdfUtil.servletRequest();
		HttpSession session = httpServletRequest.getSession();

		// Ensures the model receives no cluster for retrieve operations, whatever the dropdown
		// still holds.
		if (inputValue.equals("retrievePendingIncomingMessages")
				|| inputValue.equals("retrievePendingOutgoingMessages")) {
			displayCls = null;
		}

		try {
			try {
				// call to the model layer
				boolean result = getModel().executeFederationOperation(
						hostCredsBean, inputValue, displayCls, jobOutput);
				// The model fills jobOutput. Its boolean result picks the key suffix; for example,
				// a failed pause gives "Fed_pause_err".
				m_log.debug("result of job exec: " + result);

				String msgId = null;
				if (result) {
					msgId = "Fed_" + inputValue + "_suc";
				} else {
					msgId = "Fed_" + inputValue + "_err";
				}

				String message = null;
				// Message arguments depend on the operation. Retrieve operations get only the
				// first output line, or no argument if there is no output. reportState gets the
				// cluster plus the first output line, or the literal "ERROR" when output is empty.
				// All others get the cluster alone.
				if (inputValue.equals("retrievePendingIncomingMessages")
						|| inputValue
								.equals("retrievePendingOutgoingMessages")) {
					// jobOutput is not empty
					if (jobOutput.size() > 0) {
						message = CoherenceUtil.getResourceString(msgId,
								new Object[] { jobOutput.get(0) });
					} else
						message = CoherenceUtil.getResourceString(msgId);
				} else {
					if (inputValue.equals("reportState")) {
						if (jobOutput.size() > 0) {
							message = CoherenceUtil.getResourceString(
									msgId,
									new Object[] { displayCls,
											jobOutput.get(0) });
						} else
							message = CoherenceUtil.getResourceString(msgId,
									new Object[] { displayCls, "ERROR" });
					} else {
						message = CoherenceUtil.getResourceString(msgId,
								new Object[] { displayCls });
					}
				}

				// Picked up by the next initializeData through checkFedOpsMessage.
				Map params = new HashMap();
					params.put("msgType", "confirmation");
					params.put("message", message);
					session.setAttribute("fed_operations", params);
				
				// Carries target, type, service and partition to the refreshed page so it rebuilds
				// the same context.
				Map sesParams = InterPageMessageBean.getCurrentInstance().getParams();
				sesParams.put("target", targetName);
				sesParams.put("type", targetType);
				sesParams.put("service", serviceName);
				sesParams.put("domainPartition", domainPartition);
				
				// The page is refreshed before the credential popup is hidden.
				refreshPage();
				getCredPopup().hide();
			} catch (Exception ex) {
				// errMsg is the localized concise message of an EMApplicationException, or the
				// plain exception message otherwise. The error popup is shown while the credential
				// popup stays open, and no session message is stored.
				isCredError = true;
				errMsg = null;;
				if (ex instanceof EMApplicationException) 
				{
					EMApplicationException e1 = (EMApplicationException) ex;
					EMApplicationExceptionMessage exMsg = e1.getExceptionMessage();
					errMsg = exMsg.getConciseMessage().getLocalizedMessage();
				}
				else
					errMsg = ex.getMessage();
				
				String message = null;
				if (inputValue
						.equals("retrievePendingIncomingMessages")
						|| inputValue
								.equals("retrievePendingOutgoingMessages")) {
					message = CoherenceUtil.getResourceString("Fed_"
							+ inputValue + "_err");
				} else 
				{
					message = CoherenceUtil.getResourceString("Fed_"
							+ inputValue + "_err", new Object[] { displayCls });
				}
				Map params = new HashMap();
				params.put("msgType", "error");
				params.put("message", message + " [" + errMsg + "]");

				// continue the flow on exception
				showErrPopup();
				m_log
						.error(
								"Error while submitting job or job execution, please check the error : ",
								ex);
			}
		} catch (Exception ex2) {
			// Catches anything thrown while handling the first failure, such as an error popup
			// that is not bound.
			m_log.error("Error in the dialog event listener", ex2);
		}
	}
	
	public void setRenderFedOpsMsg(boolean m_renderFedOpsMsg) {
		this.m_renderFedOpsMsg = m_renderFedOpsMsg;
	}


	public boolean getRenderFedOpsMsg() {
		return m_renderFedOpsMsg;
	}
	
	public void setFedOpsMsg(String m_fedOpsMsg) {
		this.m_fedOpsMsg = m_fedOpsMsg;
	}


	public String getFedOpsMsg() {
		return m_fedOpsMsg;
	}
	
	public void setFedOpsType(String m_fedOpsType) {
		this.m_fedOpsType = m_fedOpsType;
	}


	public String getFedOpsType() {
		return m_fedOpsType;
	}
	
	/* Confirmation Message*/ 
	public void setConfirmMsg(String confirmMsg) {
		this.confirmMsg = confirmMsg;
	}

	public String getConfirmMsg() {
		return confirmMsg;
	}
	
	/* Host Credentials Message*/ 
	public void setHostCredMsg(String hostCredMsg) {
		this.hostCredMsg = hostCredMsg;
	}

	public String getHostCredMsg() {
		return hostCredMsg;
	}
	
	/* Error Message*/ 
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getErrMsg() {
		return errMsg;
	}
	
	public void setIsCredError(boolean isCredError) {
		this.isCredError = isCredError;
	}

	public boolean getIsCredError() {
		return isCredError;
	}
	
}
