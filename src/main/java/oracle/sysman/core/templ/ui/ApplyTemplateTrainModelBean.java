/*
 * Drives a multi-step flow that applies one monitoring template to a set of selected targets and
 * collects the credentials needed for the template's corrective actions and user-defined metrics.
 * initializeData builds the shared ApplyTemplateSettings from the template name and target type,
 * and decides whether the corrective-action and UDM steps are skipped.
 * prepareFinalDestinationTargets turns the selected targets into the final target name list.
 * prepareUDMStep and prepareCAStep then create one credential holder map per target and UDM or
 * job, reachable both from a per-target display row and from a flat lookup map. The update methods
 * read those holders back into the settings, so the prepare methods must have run first for the
 * same final targets.
 */
package oracle.sysman.core.templ.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.binding.TaskFlowBindingAttributes;
import oracle.sysman.core.sec.credstore.ui.EMMonitoringCredsRegionBeanImpl;
import oracle.sysman.core.templ.uimodel.util.TemplUiModelUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.tgt.sel.SelectedTarget;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.target.Policy;
import oracle.sysman.eml.metrics.template.ApplyTemplateSettings;
import oracle.sysman.eml.metrics.template.CACredentialsViewBean;
import oracle.sysman.eml.metrics.template.JobCredUsageRecord;
import oracle.sysman.eml.metrics.template.Template;
import oracle.sysman.eml.metrics.template.TemplateCACredUsageRecord;
import oracle.sysman.eml.metrics.template.TemplateCredReferenceBean;
import oracle.sysman.eml.metrics.template.TemplateUtil;

public class ApplyTemplateTrainModelBean extends AbstractTrainViewBean
{
	/**
	 * Created by initializeData; every work method and getCACredsBean dereferences it, so
	 * initializeData must run first.
	 */
	private ApplyTemplateSettings 											m_applyTemplateSettings = null;
	
	private String															m_templateName = "";
	private String															m_targetType = "";
	private String															m_owner = ""; 
	
	private List<TargetSelectorTarget>										m_selectedTargets = new ArrayList<TargetSelectorTarget>();
	private Set<String>														m_seletedTargetsSet = new HashSet<String>();
	TargetSelectorUIBean													m_targetSelectorUIBean = null;

	/**
	 * Both skip flags start true and are only replaced by initializeData.
	 */
	private boolean															m_skipCAStep = true;
	private boolean															m_skipUDMStep = true;
	
	/**
	 * Values of the settings' final destination targets map, replaced wholesale by
	 * prepareFinalDestinationTargets; its entries prefix every key of the credential lookup maps.
	 */
	private List <String>													m_finalTargetNames = new ArrayList<String>();	
	private List <String>													m_filteredTargetNames = new ArrayList<String>();	

	private String[]														m_selectedTargetNames = {};	

	/**
	 * Filled once by prepareCAStep; while non-empty, prepareCAStep returns without rebuilding
	 * anything.
	 */
	private List <CAData> 													m_CANames = new ArrayList <CAData>();
	private String															m_selectedCAName = "";
	
	private TemplateCredReferenceBean										m_currentCredRefBean = null;
	
	private List <TaskFlowBindingAttributes>								m_TaskFlowBindingAttrs = new ArrayList <TaskFlowBindingAttributes>();
	private Map 															m_taskFlowInputParams = new HashMap();
	private int																m_regionIndex = 1;

	private List <String>													m_UDMNames = new ArrayList <String>();	 
	private String[]														m_selectedUDMNames = {};
	
	/**
	 * Created at construction through the factory and cast to the implementation type.
	 */
	private EMMonitoringCredsRegionBeanImpl 								m_monCredsBean = (EMMonitoringCredsRegionBeanImpl) EMCredentialObjectFactory.createMonitoringCredsRegionBean();
	private boolean															m_activateRegion = false;	

	/**
	 * Target name to its TargetCredsDetails row, shared by prepareUDMStep and prepareCAStep so
	 * each target gets only one row in the display list.
	 */
	private Map 															m_targetCredsMap = new HashMap();
	/**
	 * Rows in the order targets were first prepared; each row holds both the UDM and the CA
	 * holders for its target.
	 */
	private List <TargetCredsDetails>										m_targetUDMCredsDisplay = new ArrayList <TargetCredsDetails>();
	/**
	 * Key is target name plus UDM name, for example "host1"+"cpuCheck"; the values are the same
	 * map objects stored in the rows, so a change made through either view is seen by both.
	 */
	private Map 															m_targetUDMCreds = new HashMap();
	/**
	 * Key is target name plus corrective-action job id; values are holder maps with "caCred",
	 * "jobCredUsageRecords" and "isSet" entries, shared with the rows.
	 */
	private Map 															m_targetCACreds = new HashMap();

	Logger m_logger = Logger.getLogger(ApplyTemplateTrainModelBean.class);

	public ApplyTemplateTrainModelBean()
	{
		super();
	}
	
	@Override
	public String getProcessName() {
		// The template name is passed as the message argument, so it shows as empty until
		// setTemplateName has run.
		String ret = TemplUiModelUtil.resolveString (true, "APPLY_MONITORING_TEMPLATE",
				"oracle.sysman.core.templ.resource.MonitoringTemplateMsg", new String[] { m_templateName });
		return ret;
	}

	@Override
	public Object getResult()
	{
		return null;
	}

	@Override
	public void processCancel(ActionEvent p_actionEvent)
	{
		
	}

	@Override
	public void processSubmit(ActionEvent p_actionEvent)
	{
		
	}

	/**
	 * Relies on setTemplateName and setTargetType having run, since the settings are built from
	 * those fields, which default to empty strings.
	 */
	public void initializeData()
	{
		FacesContext facesContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
		ServletContext context = request.getSession().getServletContext();

		m_applyTemplateSettings = new ApplyTemplateSettings(context, m_templateName, m_targetType);
		Template template = m_applyTemplateSettings.getTemplate();
		template.init(context, request);

		m_applyTemplateSettings.generateUDMList();
		
		m_applyTemplateSettings.setRequest(request);
		// A step is skipped exactly when the template has nothing of that kind.
		m_skipCAStep = !m_applyTemplateSettings.getHasCA();
		m_skipUDMStep = !m_applyTemplateSettings.getHasUDM();
		// Any positive advanced setting type selects apply mode 1; zero or negative selects mode
		// 2, for example type 0 gives mode 2.
		if(template.getAdvSettingType() > 0)
		{
			m_applyTemplateSettings.setAdvSettingApplyMode(1);
		} else
		{
			m_applyTemplateSettings.setAdvSettingApplyMode(2);
		}
	}

	/**
	 * Merges the current selection into the settings' destination map, creating the map if it is
	 * null; key is name plus type, so "db1" of type "oracle_database" becomes
	 * "db1oracle_database".
	 */
	public void prepareFinalDestinationTargets()
	{
		HashMap destinationTargets = m_applyTemplateSettings.getDestinationTargetsMap();

		if(destinationTargets == null)
		{
			destinationTargets = new HashMap();
			m_applyTemplateSettings.setDestinationTargetsMap(destinationTargets);
		}
		
		for(TargetSelectorTarget tsTarget : getSelectedTargets())
		{
			String key = tsTarget.getTargetName() + tsTarget.getTargetType();
			// Existing entries are kept as they are, and nothing is removed here, so targets
			// deselected later stay in the map.
			if(!destinationTargets.containsKey(key))
			{
				SelectedTarget selectedTarget = new SelectedTarget();
				selectedTarget.setTargetGUID(tsTarget.getTargetGUID());
				selectedTarget.setTargetName(tsTarget.getTargetName());
				selectedTarget.setTargetType(tsTarget.getTargetType());
				destinationTargets.put(key, selectedTarget);
			}
		}
		FacesContext facesContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
		
		// The settings receive the current request before the final map is computed from it.
		m_applyTemplateSettings.setRequest(request);
		TemplateUtil.computeFinalTargetsMap(request, m_applyTemplateSettings);
		// A new list is assigned rather than clearing the old one, so lists returned earlier by
		// getFinalTargetNames keep their former contents.
		m_finalTargetNames = new ArrayList <String>();
		m_finalTargetNames.addAll(m_applyTemplateSettings.getFinalDestinationTargetsMap().values());
	}
	
	/**
	 * For every UDM policy and every final target, copies the user's chosen credential into the
	 * settings' flat UDM credentials map; the holder lookup result is dereferenced directly, so
	 * prepareUDMStep must have created a holder for each target and collection name pair.
	 */
	public void updateUDMDetailsInModel()
	{
		//copy the credentials set for each UDM on each target into the settings' UDM credentials map
		
		m_applyTemplateSettings.setSpecifyUDMCredentialsChoice("eachUDMEachTarget");

		Map <String, Object> UDMPolicyMap = m_applyTemplateSettings.getUDMPolicyMap();
		Map UDMCredentialsMap = m_applyTemplateSettings.getUDMCredentialsMap(); 

		EMCredential udmCred = null;

		String userName					= null;
		String password = null;
		String pdpType = null;
		String runAs = null;
		String profile = null; 
		
		String passwordAttrName = ""; 
		
		for(String udmKey : UDMPolicyMap.keySet()) {
			Policy policy = (Policy)UDMPolicyMap.get(udmKey);
			// Holders are looked up by the policy's collection name, while the keys written below
			// use the policy map key.
			String udmName = policy.getCollName();
			for(String targetName : m_finalTargetNames) {
				Map udmCredDetails  = (Map)m_targetUDMCreds.get(targetName + udmName);
				udmCred = (EMCredential)udmCredDetails.get("udmCred");  
				
				// Pairs whose credential was never chosen write nothing.
				if(udmCred != null) {

					// Reset for each pair so values read for a previous target or UDM never carry
					// over.
					userName					= null;
					password = null;
					pdpType = null;
					runAs = null;
					profile = null; 
					
					passwordAttrName = ""; 
					
					userName = udmCred.getTargetUsername(); 
					// The password attribute is the first attribute name containing "Password",
					// matched case-sensitively; if none matches, the lookup below is tried with
					// the empty name and a failure leaves password null.
					for(String attrName : udmCred.getAttributeNames()) {
						if(attrName.contains("Password")) {
							passwordAttrName = attrName;
							break;
						}					
					}
					
					try {
						password = String.valueOf(udmCred.getAttributeValue(passwordAttrName));
					} catch(Exception ex) {
						
						password = null;
					}//try catch
					
					// For host UDMs each of the three extra attributes is read in its own try, so
					// one missing attribute does not lose the others; other UDMs get PDP "NONE"
					// with RUNAS and PROFILE left null.
					if(m_applyTemplateSettings.getHasHostUDM()) {
						try {
							pdpType = String.valueOf(udmCred.getAttributeValue("PDPTYPE"));
						} catch(Exception ex) {
							pdpType = null;
						}//try catch
						
						try {
							runAs = String.valueOf(udmCred.getAttributeValue("RUNAS"));
						} catch(Exception ex) {
							runAs = null;
						}//try catch
						
						try {
							profile = String.valueOf(udmCred.getAttributeValue("PROFILE"));
						} catch(Exception ex) {
							profile = null;
						}//try catch
					} else {
						pdpType = "NONE";
					}//if else
								
					// Keys are target name, policy key and a suffix, for example
					// "host1"+"udm7"+"username".
					UDMCredentialsMap.put(targetName + udmKey + "username",  userName); 
					UDMCredentialsMap.put(targetName + udmKey + "password",  password); 
					UDMCredentialsMap.put(targetName + udmKey + "PDP",  pdpType); 
					UDMCredentialsMap.put(targetName + udmKey + "RUNAS", runAs);
					UDMCredentialsMap.put(targetName + udmKey + "PROFILE", profile);
				} //if udmCred != null
			} //for each targetName
		} //for all the UDM from the policies
	}
	
	/**
	 * For every corrective action and final target with job credential records, wraps those
	 * records in a usage record tagged with this bean's target type and stores it in the view
	 * bean's map under the key it builds; the holder map is dereferenced directly, so
	 * prepareCAStep must have run first.
	 */
	public void updateCADetailsInModel()
	{
		CACredentialsViewBean caCredsViewBean;

		caCredsViewBean = getCACredsBean();
		caCredsViewBean.setCredAssignOption("credsPerCaPerTgt");
		HashMap caTargetCredsMap = caCredsViewBean.getCaNgTargetCredsMap();
		
		JobCredUsageRecord[] jobCredUsageRecords = null;
		TemplateCACredUsageRecord tmpCACredRecord = null;
		
		for(CAData data : m_CANames) {
			for(String targetName : m_finalTargetNames) {
				Map caCredDetails = (Map)m_targetCACreds.get(targetName + data.getJobId());
				
				jobCredUsageRecords = (JobCredUsageRecord[])caCredDetails.get("jobCredUsageRecords"); 
				if(jobCredUsageRecords != null) {
					tmpCACredRecord = new TemplateCACredUsageRecord(data.getJobId());
					tmpCACredRecord.setJobCredUsageRecord(jobCredUsageRecords);
					tmpCACredRecord.setTargetName(targetName);
					tmpCACredRecord.setTargetType(m_targetType);
					caTargetCredsMap.put(caCredsViewBean.getTemplateCACredString(targetName, data.getJobId()), tmpCACredRecord);
				} //if	jobCredUsageRecords != null
			} //for all finalTargetNames 
		} //for all the CAs in CANames
	}
	
	/**
	 * Runs its body only once: when UDM names already exist it returns, so later changes to the
	 * final target list do not add holders for new targets.
	 */
	public void prepareUDMStep()
	{
		Map<String, String> UDMMap = m_applyTemplateSettings.getUDMMap(); 
		if(m_UDMNames != null && m_UDMNames.size() >0) {
			return;
		}
		
		// UDM names are taken from the values of the settings' UDM map.
		for(String UDMName : UDMMap.values()) {
			m_UDMNames.add(UDMName);
		} //add the udm names

		for(String targetName : m_finalTargetNames) {
			
			TargetCredsDetails targetCredsDetails = (TargetCredsDetails)m_targetCredsMap.get(targetName); 
			if(targetCredsDetails == null) {
				
				targetCredsDetails = new TargetCredsDetails(targetName);
				
				m_targetUDMCredsDisplay.add(targetCredsDetails);
				m_targetCredsMap.put(targetName, targetCredsDetails);
			}
				
			// Every holder starts with a null credential and isSet false, which
			// updateUDMDetailsInModel treats as nothing to copy.
			for(String udmName : m_UDMNames) {
				Map udmCredDetails  = new HashMap();
				udmCredDetails.put("udmCred", null);
				udmCredDetails.put("isSet", false);
				targetCredsDetails.getAllUDMCreds().put(udmName, udmCredDetails);
				m_targetUDMCreds.put(targetName + udmName, udmCredDetails);
			}  //for m_UDMNames	
		} //for extracted final Target list

		// Host UDMs additionally raise an information dialog on this first preparation.
		if(m_applyTemplateSettings.getHasHostUDM()) {			
			String errMsg = TemplUiModelUtil.resolveString (true, "APPLY_HOST_UDM_INFORMATION_MESSAGE",
					"oracle.sysman.eml.metrics.template.TemplateMsg", null);
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, errMsg, errMsg, true);  
		} 

	}
	
	/**
	 * Same once-only pattern as prepareUDMStep, keyed on the CA list; the view bean is fetched
	 * before that check.
	 */
	public void prepareCAStep()
	{
		CACredentialsViewBean caCredsViewBean = null;

		caCredsViewBean = getCACredsBean();		
		
		if(m_CANames != null && m_CANames.size()>0) {
			return;
		}
		for(Object CAName : caCredsViewBean.getCaListForTemplate()) {
			m_CANames.add((CAData)CAName);
		}
		FacesContext facesContext = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();

		for(String targetName : m_finalTargetNames) {
			TargetCredsDetails targetCredsDetails = (TargetCredsDetails)m_targetCredsMap.get(targetName); 
			if(targetCredsDetails == null) {
				
				targetCredsDetails = new TargetCredsDetails(targetName);
				
				m_targetUDMCredsDisplay.add(targetCredsDetails);
				m_targetCredsMap.put(targetName, targetCredsDetails);
			}
			for(CAData data : m_CANames) {
				String jobType = data.getJobType();
				Map caCredDetails  = new HashMap();
				// Each target and job gets its own new credential reference bean, built for the
				// job's type and this bean's target type.
				TemplateCredReferenceBean caCred = caCredsViewBean.getNewNgCredentialsBeanForCA(request, jobType, m_targetType);

				caCredDetails.put("caCred", caCred);
				caCredDetails.put("jobCredUsageRecords", null);
				caCredDetails.put("isSet", false);
				targetCredsDetails.getAllCACreds().put(data.getJobId(), caCredDetails);
				m_targetCACreds.put(targetName + data.getJobId(), caCredDetails);
			}			
		} //for all final target names
	}	
	
	/**
	 * Step labels are resolved from the template message bundle on each call.
	 */
	public String  getGeneralStepDisplayName() {
		return TemplUiModelUtil.resolveString (true, "APPLY_GENERAL_STEP_LABEL",
				"oracle.sysman.eml.metrics.template.TemplateMsg",null);
	}

	public String  getCAStepDisplayName() {
		return TemplUiModelUtil.resolveString (true, "TEMPLATE_CORRECTIVE_ACTIONS",
				"oracle.sysman.eml.metrics.template.TemplateMsg",null);
	}
	
	public String  getUDMStepDisplayName() {
		return TemplUiModelUtil.resolveString (true, "USER_DEFINED_METRICS",
				"oracle.sysman.eml.metrics.template.TemplateMsg",null);
	}
	public void setTemplateName(String m_templateName) {
		this.m_templateName = m_templateName;
	}

	public String getTemplateName() {
		return m_templateName;
	}

	public void setTargetType(String m_targetType) {
		this.m_targetType = m_targetType;
	}

	public String getTargetType() {
		return m_targetType;
	}

	public void setOwner(String m_owner) {
		this.m_owner = m_owner;
	}

	public String getOwner() {
		return m_owner;
	}

	public void setSelectedTargets(List<TargetSelectorTarget> m_selectedTargets) {
		this.m_selectedTargets = m_selectedTargets;
	}

	public List<TargetSelectorTarget> getSelectedTargets() {
		return m_selectedTargets;
	}

	public void setTargetSelectorUIBean(TargetSelectorUIBean m_targetSelectorUIBean) {
		this.m_targetSelectorUIBean = m_targetSelectorUIBean;
	}

	public TargetSelectorUIBean getTargetSelectorUIBean() {
		return m_targetSelectorUIBean;
	}

	public void setSeletedTargetsSet(Set<String> m_seletedTargetsSet) {
		this.m_seletedTargetsSet = m_seletedTargetsSet;
	}

	public Set<String> getSeletedTargetsSet() {
		return m_seletedTargetsSet;
	}

	public boolean isSkipCAStep() {
		return m_skipCAStep;
	}

	public boolean isSkipUDMStep() {
		return m_skipUDMStep;
	}

	public ApplyTemplateSettings getApplyTemplateSettings() {
		return m_applyTemplateSettings;
	}

	public List<String> getUDMNames() {
		return m_UDMNames;
	}

	public List<TargetCredsDetails> getTargetUDMCredsDisplay() {
		return m_targetUDMCredsDisplay;
	}

	public List<String> getFinalTargetNames() {
		return m_finalTargetNames;
	}

	public void setSelectedTargetNames(String[] m_selectedTargetNames) {
		this.m_selectedTargetNames = m_selectedTargetNames;
	}

	public String[] getSelectedTargetNames() {
		return m_selectedTargetNames;
	}

	public void setSelectedUDMNames(String[] m_selectedUDMNames) {
		this.m_selectedUDMNames = m_selectedUDMNames;
	}

	public String[] getSelectedUDMNames() {
		return m_selectedUDMNames;
	}

	public void setFilteredTargetNames(List<String> m_filteredTargetNames) {
		this.m_filteredTargetNames = m_filteredTargetNames;
	}

	public List<String> getFilteredTargetNames() {
		return m_filteredTargetNames;
	}

	public void setMonCredsBean(EMMonitoringCredsRegionBeanImpl m_monCredsBean) {
		this.m_monCredsBean = m_monCredsBean;
	}

	public EMMonitoringCredsRegionBeanImpl getMonCredsBean() {
		return m_monCredsBean;
	}

	public Map getTargetUDMCreds() {
		return m_targetUDMCreds;
	}

	public void setActivateRegion(boolean m_activateRegion) {
		this.m_activateRegion = m_activateRegion;
	}

	public boolean isActivateRegion() {
		return m_activateRegion;
	}

	public List<CAData> getCANames() {
		return m_CANames;
	}

	public void setSelectedCAName(String m_selectedCAName) {
		this.m_selectedCAName = m_selectedCAName;
	}

	public String getSelectedCAName() {
		return m_selectedCAName;
	}

	public Map getTargetCACreds() {
		return m_targetCACreds;
	}

	public List<TaskFlowBindingAttributes> getTaskFlowBindingAttrs() {
		return m_TaskFlowBindingAttrs;
	}

	public void setTaskFlowBindingAttrs(
			List<TaskFlowBindingAttributes> m_TaskFlowBindingAttrs) {
		this.m_TaskFlowBindingAttrs = m_TaskFlowBindingAttrs;
	}

	public Map getTaskFlowInputParams() {
		return m_taskFlowInputParams;
	}

	public void setCurrentCredRefBean(TemplateCredReferenceBean m_currentCredRefBean) {
		this.m_currentCredRefBean = m_currentCredRefBean;
	}

	public TemplateCredReferenceBean getCurrentCredRefBean() {
		return m_currentCredRefBean;
	}

	public void setRegionIndex(int m_regionIndex) {
		this.m_regionIndex = m_regionIndex;
	}

	public int getRegionIndex() {
		return m_regionIndex;
	}
	
	/**
	 * Inner, non-static row for one target: UDM name to holder map, and corrective-action job id
	 * to holder map.
	 */
	public class TargetCredsDetails {
		
		public TargetCredsDetails(String targetName) {
			m_targetName = targetName;
		}
		
		private String m_targetName = "";
		private Map m_allUDMCreds  = new HashMap();
		private Map m_allCACreds = new HashMap();
		
		public Map getAllUDMCreds() {
			return m_allUDMCreds;
		}

		public String getTargetName() {
			return m_targetName;
		}

		public Map getAllCACreds() {
			return m_allCACreds;
		}

	}

	/**
	 * Looks up the view data registered under the view bean's class name; depends on
	 * initializeData having created the settings.
	 */
	public CACredentialsViewBean getCACredsBean() {
		return ((CACredentialsViewBean)m_applyTemplateSettings.getViewData(CACredentialsViewBean.class.getName()));
	}
	
}//class ApplyTemplateTrainModelBean
