package oracle.sysman.eml.metrics.template;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.jobs.create.CredentialsBean;
import oracle.sysman.eml.jobs.create.CredentialsSegmentBean;
import oracle.sysman.eml.jobs.create.FlagsBean;
import oracle.sysman.eml.metrics.target.CorrectiveAction;
import oracle.sysman.eml.metrics.target.MonitoringSettings;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.TableView;

import org.apache.log4j.Category;

/**
 * View bean for the corrective action credentials page of the apply template wizard.
 * <p>
 * 
 * This bean is used to store the mapping between CA id and associated credentials
 * data. The CA credentials are assigned either per CA for all targets or per CA per target.
 * <p>
 * CA Id is the key and TemplateCACredRecord object is the value in 
 * caCredsMap.
 * <p>
 * NG credential references are kept in separate maps.
 */
public class CACredentialsViewBean{
	
	private static final Category m_log = Category.getInstance(CACredentialsViewBean.class);
		
	//bean name as it appears in session
	public static final String VIEW_BEAN_NAME = "caCredentialsViewBean";
	
	/** Display whenever use the preferred credentials */
	public static final String PREF_CREDENTIALS = "prefCreds";
	/** Display whenever associate specific credentials to corrective action */	
	public static final String OVERRIDE_PREFERRED_CREDENTIALS = "overridePrefCreds";
	
	/** Display whenever assign the same set of credentials to each CA for all targets */
	public static final String CREDS_PER_CA_FOR_ALL_TARGETS = "credsPerCaAllTgt";
	/** Display whenever assign different credentials per CA for each target */
	public static final String CREDS_PER_CA_PER_TARGET = "credsPerCaPerTgt";
		
	/** Servlet context - used to obtain various services */
	private ServletContext m_context = null;
	/** Request information */
	private HttpServletRequest m_request = null;
	/** Model bean associated with current dialog */
	private ApplyTemplateSettings m_modelBean = null;
	/** credentials bean used to display OC&M credentials */
	private CredentialsBean m_credentialsBean = null;
	/** monitoring template */
	private Template m_template = null;
	/** for CA selection in master view, store CA list to choose from */
	private GenDataObjectList m_caList = null;
	/** store the corrective actions defined for the selected template */
	private ArrayList<CAData> caListForTemplate = new ArrayList<CAData>();
	/** keep track of the targets associated with the template */
	private ArrayList selectedTargets = new ArrayList();	
	/** store the CAs with CA job id as key and CA object as value */
	private HashMap<String, CAData> caTypeMap = new HashMap<String, CAData>(); 
	/** store the ca selected by the user with CA id as key and ca record as value */
	private HashMap caCredsMap = new HashMap();
	/** store the ca/target selected by the user with template||targetname||CA id as key and ca record as value */
	private HashMap caTargetCredsMap = new HashMap();
	/** store the credentialsBean object per job type and target type */
	private HashMap credentialsBeanMap = new HashMap();
	/** name of the form for apply template */
	private String m_formName = "applyTemplateCACredsForm";
	/** by default using preferred credentials */
	private String preferredFlag = PREF_CREDENTIALS;
	/** by default have same set of credentials per CA for all targets */
	private String credAssignOption = CREDS_PER_CA_FOR_ALL_TARGETS;
	/** keep track of the selected CA */
	private String selectedCAId = null;
	/** whether to reload the associated credential records */
	private boolean reloadData = true;
	
	/** NG credentials bean for the current CA */
	private TemplateCredReferenceBean m_ngCredentialsBean = null;
	/** store the CA id (selectedCAId) and NG credential reference records per CA */
	private HashMap caNgCredsMap = new HashMap();
	/** store the template||targetname||CA id key and NG credential reference records */
	private HashMap caNgTargetCredsMap = new HashMap();
    
	/** store the NG credentials bean per job type and target type */
	private HashMap ngCredentialsBeanMap = new HashMap();


	
	/**
	 * Construct a apply Template credentials page bean model for rendering
	 * @param pageInfo current page information
	 * @param modelBean the main model bean for the apply template wizard.
	 */
	public CACredentialsViewBean(PageInfo pageInfo, ApplyTemplateSettings modelBean){		
		this.m_request = pageInfo.getServletRequest();
		this.m_context = pageInfo.getServletContext();
		this.m_modelBean = modelBean;
		this.m_template = this.m_modelBean.getTemplate();
		prepareCAList();		
	}
	
	/**
	 * Construct a apply Template credentials page bean model for rendering
	 * @param request the HttpServletRequest object.
	 * @param modelBean the main model bean for the apply template wizard.
	 */
	public CACredentialsViewBean(HttpServletRequest request, ApplyTemplateSettings modelBean){
		this.m_request = request;
		this.m_context = request.getSession().getServletContext();
		this.m_modelBean = modelBean;
		this.m_template = m_modelBean.getTemplate();
		prepareCAList();
	}
	
	/**
	 * Prepare the CA list associated with the template
	 *
	 */
	private void prepareCAList(){
		MonitoringSettings mntrSettings = m_template.getMonitoringSettings();		
		Map mntrCAMap = mntrSettings.getCorrectiveActionMap();
		Iterator iterator = mntrCAMap.keySet().iterator();

		CorrectiveAction caObj = null;
		String tgtType = m_template.getTargetType();
		String jobid = null;
		String jobName = null;
		String jobType = null;
		List<Variable> variables = null;
		CAData data = null;
				
		while(iterator.hasNext()){
			jobid = (String)iterator.next();
			caObj = (CorrectiveAction)mntrCAMap.get(jobid);
			jobName = caObj.getName();
			jobType = caObj.getJobType();
			
			// CAData is built from name, job type and job id only. The contains() check depends on
			// CAData equality, so which fields count toward a duplicate depends on CAData, not on
			// this loop.
			data = new CAData(jobName, null, jobType, false, null, variables);
			data.setJobId(jobid);
			// canGatherCredsForCa runs while this constructor is still building the bean. It uses
			// m_request and fills credentialsBeanMap and ngCredentialsBeanMap, so those fields
			// must already be set.
			if(!caListForTemplate.contains(data) && canGatherCredsForCa(jobType, tgtType)){
				caListForTemplate.add(data);
				caTypeMap.put(jobid, data);
			}				
		}
		// The list is sorted by CAData's natural ordering. getSelectedCAFromRequest maps a posted
		// row index back into this sorted list, so the rows must be rendered in the same order.
		Collections.sort(caListForTemplate);
	}
	
	/**
	 * Responsible for determining if credentials can be configured or
	 * gathered for a corrective action or not
	 * @param jobType  the job type of the corrective action.
	 * @param tgtType The target type it belongs to.
	 */
	public boolean canGatherCredsForCa(String jobType, String tgtType){
		
		CredentialsBean credsBean = getCredentialsBeanForCA(m_request, jobType, tgtType);
		
		// NG credentials
		TemplateCredReferenceBean ngCredsBean = getNgCredentialsBeanForCA(m_request, jobType, tgtType);
		
		// A CA qualifies when it has at least one legacy credential source or a non-null NG bean.
		// getNgCredentialsBeanForCA returns non-null only when the usage count is above zero.
		if( (credsBean.getCredentialSourceList() != null && credsBean.getCredentialSourceList().length != 0) || (ngCredsBean != null)  ){
			return true;
		}
		return false;
	}

	/**
	 * Get the CA and job info mapping
	 * 
	 * @return Map of CA job id and CAData Object as key-value
	 */
	public Map<String, CAData> getCaTypeMap(){
		return caTypeMap;
	}
	
	/**
	 * Get the CA/Creds mapping as the credentials per CA is cached here
	 * @return Map of credentials per CA
	 */
	public HashMap getCACredsMap(){
		return caCredsMap;
	}
	
	/**
	 * Get the target/CA creds mapping as the credentials per CA per target is cached here
	 * @return Map of target/creds per CA
	 */
	public HashMap getCATargetCredsMap(){
		return caTargetCredsMap;
	}
	
	/**
	 * Set the selected corrective action as specified by the user
	 * @param selectedCA corrective action selected.
	 */
	public void setSelectedCA(String selectedCA){
		selectedCAId = selectedCA;
	}
	
	/**
	 * Get the selected corrective action as specified by the user
	 * @return selected corrective action.
	 */
	public String getSelectedCA(){
		return selectedCAId;
	}
	
	/**
	 * Set the variable that indicates whether to reload data into table
	 * @param reloadData true to reload
	 */
	public void setReloadData(boolean reloadData){
		this.reloadData = reloadData;
	}
	
	/**
	 *  Get the variable that indicates whether to reload data into table
	 *	@return reloading indicator
	 */
	public boolean getReloadData(){
		return reloadData;
	}
	
	/**
	 * Set the corrective actions defined for the template
	 * @param caListForTemplate the list of corrective actions.
	 */
	public void setCaListForTemplate(ArrayList caListForTemplate){
		this.caListForTemplate = caListForTemplate;
	}
	
	/**
	 * Gets the list of corrective actions defined for the template.
	 * @return list of corrective actions.
	 */
	public ArrayList<CAData> getCaListForTemplate(){
		return caListForTemplate;
	}
	
	/**
	 * getCAList
	 * 
	 * @return list of CAs defined in template
	 */
	public GenDataObjectList getCAList(){
		
		// The list is built once and cached. Changes to caListForTemplate after the first call are
		// not reflected.
		if ( m_caList != null ){
			return m_caList;
		}
		else{
			m_caList = new GenDataObjectList(false /* no initial option */);
		}
		
		DictionaryData oneRow = null;
		String caName = null;
		String jobId = null;
		CAData data = null;
		for(int i=0; i< caListForTemplate.size(); i++){
			oneRow = new DictionaryData();
			data = caListForTemplate.get(i);		
			// The display name is stored under "text" and the job id under "value".
			oneRow.put("text", data.getCAName());
			oneRow.put("value", data.getJobId());
			m_caList.addItem(oneRow);			
		}
				
		return m_caList;
	}

	/**
	 * This resets the object with the latest request
	 * @param request gives the current servlet request.
	 */
	public void setRequest(HttpServletRequest request){
		this.m_request = request;
	}
	
	/**
	 * Sets the preferred flag which displays the check "Preferred Credentials" or CA specific credentials.
	 * @param preferredFlag preferred flag.
	 */
	public void setPreferredFlag(String preferredFlag) {
		this.preferredFlag = preferredFlag;
	}

	/**
	 * Gets the preferred flag which displays the check "Preferred Credentials" or CA specific credentials.
	 * @return preferred flag.
	 */
	public String getPreferredFlag() {
		return preferredFlag;
	}
	
	/**
	 * Sets the credentials assignment option, either CREDS_PER_CA_FOR_ALL_TARGETS or CREDS_PER_CA_PER_TARGET.
	 * @param credAssignOption credentials assignment option.
	 */
	public void setCredAssignOption(String credAssignOption) {
		this.credAssignOption = credAssignOption;
	}

	/**
	 * Gets the credentials assignment option, either CREDS_PER_CA_FOR_ALL_TARGETS or CREDS_PER_CA_PER_TARGET.
	 * @return credentials assignment option.
	 */
	public String getCredAssignOption() {
		return credAssignOption;
	}

	/**
	 * Sets the CA and credentials mapping which displays the credentials per CA.
	 * @param caCredsMap the ca/creds map.
	 */
	public void setCaCredsMap(HashMap caCredsMap) {
		this.caCredsMap = caCredsMap;
	}
	
	/**
	 * Gets the CA and credentials mapping which displays the credentials per CA.
	 * @return caCredsMap the ca/creds map.
	 */
	public HashMap getCaCredsMap() {
		return caCredsMap;
	}
	
    /** 
	 * @return the m_ngCredentialsBean
	 */
	public TemplateCredReferenceBean getNgCredentialsBean() {
		return m_ngCredentialsBean;
	}


/**
     * @return the caNgCredsMap
     */
    public HashMap getCaNgCredsMap() {
        return caNgCredsMap;
    }


    /**
     * @return the caNgTargetCredsMap
     */
    public HashMap getCaNgTargetCredsMap() {
        return caNgTargetCredsMap;
    }
    

	
	/**
	 * Gets the choice options for displaying the preferred credentials or CA specific credentials.
	 * @return the preferredFlag options.
	 */
	public Vector getPreferredFlagOptions(){
		Vector prefFlagOpts = new Vector();
		ResourceBundle rb = NLSUtil.getBundle(TemplateMsg.class.getName(), 
				                              m_request);		
		Map perfOpt = new HashMap();
		perfOpt.put("text",  rb.getString("TEMPLATE_CA_USE_PREF_CREDS"));
		perfOpt.put("value",PREF_CREDENTIALS);
		if(PREF_CREDENTIALS.equals(preferredFlag)){
			perfOpt.put("selected",new Boolean(true));
			}
		prefFlagOpts.add(perfOpt);
		
		Map overridePerfOpt = new HashMap();
		overridePerfOpt.put("text", rb.getString("TEMPLATE_CA_OVERRIDE_PREF_CREDS"));
		overridePerfOpt.put("value", OVERRIDE_PREFERRED_CREDENTIALS);
		if(OVERRIDE_PREFERRED_CREDENTIALS.equals(preferredFlag)){
			overridePerfOpt.put("selected",new Boolean(true));
			}
		prefFlagOpts.add(overridePerfOpt);
				
		return prefFlagOpts;		
	}
	
	/**
 	 * Javascript that submits the form when the preferred flag is changed.
	 * @return javascript function
	 */
	public String getOnClickPreferredFlag(){
		return "submitForm('" +  m_formName + "', true, {'event':'preferredFlagChanged'})";
	}
	
	/**
	 * Javascript that submits the form when the credentials assignment option is changed.
	 * @return javascript function
	 */
	public String getOnChangeCredAssignFlag(){
		return "submitForm('" +  m_formName + "', true, {'event':'credAssignFlagChanged'})";
	}
	
	/**
	 * Gets the credentials options for displaying the credentials.
	 * @return the credentials assignment options.
	 */
	public GenDataObjectList getCredAssignOptions(){
		
		ResourceBundle rb = NLSUtil.getBundle(TemplateMsg.class.getName(), 
                                              m_request);
				
		GenDataObjectList list = new GenDataObjectList(true /* with initial blank value */);
  		
		DictionaryData perCAAllTgt = new DictionaryData();
		perCAAllTgt.put("text", rb.getString("TEMPLATE_CA_CREDS_PER_CA_ALL_TGTS"));
		perCAAllTgt.put("value", CREDS_PER_CA_FOR_ALL_TARGETS);
		
		DictionaryData perCAPerTgt = new DictionaryData();
		perCAPerTgt.put("text", rb.getString("TEMPLATE_CA_CREDS_PER_CA_PER_TGT"));
		perCAPerTgt.put("value", CREDS_PER_CA_PER_TARGET);

		list.addItem(perCAAllTgt);
		list.addItem(perCAPerTgt);
		return list;
	}
	
	/**
	 * Initializes the CA credentials table data for the current
	 * credentials assignment option
	 */
	public void initTableData(HttpServletRequest request){
		
		if(CREDS_PER_CA_FOR_ALL_TARGETS.equals(credAssignOption)){
		    // Table data is kept per mode in the model bean's view data, so switching modes and
		    // back reuses the earlier table state. The request is refreshed on every call.
		    TemplateCACredsAllTgtsTableData caTableData = (TemplateCACredsAllTgtsTableData)m_modelBean.getViewData(TemplateCACredsAllTgtsTableData.class.getName());
			if(caTableData == null){
				caTableData = new TemplateCACredsAllTgtsTableData(request, m_modelBean, this);
				m_modelBean.setViewData(TemplateCACredsAllTgtsTableData.class.getName(),caTableData);				
			}
			caTableData.setRequest(request);
			caTableData.initTableData();
		}
		else if(CREDS_PER_CA_PER_TARGET.equals(credAssignOption)){		    
			TemplateCACredsPerTgtTableData caTableData = (TemplateCACredsPerTgtTableData)m_modelBean.getViewData(TemplateCACredsPerTgtTableData.class.getName());
			if(caTableData == null){
				caTableData = new TemplateCACredsPerTgtTableData(request, m_modelBean, this);
				m_modelBean.setViewData(TemplateCACredsPerTgtTableData.class.getName(),caTableData);				
			}			
			caTableData.setRequest(request);		
			caTableData.initTableData();
		}		
	}
	
	/**
	 * protected method responsible for getting the table view component associated with either the CA assign credentials per CA for all
	 * targets or CA assign credentials per CA per target.
	 * @return tableView the table view.
	 */
	protected TableView getTableView(){
		
		TableView tableView = null;
		
		if(CREDS_PER_CA_FOR_ALL_TARGETS.equals(credAssignOption)){
			// This assumes initTableData has already stored the table for the current mode.
			// Otherwise caTableData is null and this throws a NullPointerException. The method
			// returns null when the mode matches neither option.
			TemplateCACredsAllTgtsTableData caTableData = (TemplateCACredsAllTgtsTableData)m_modelBean.getViewData(TemplateCACredsAllTgtsTableData.class.getName());
			tableView = caTableData.getCATableView();
		}
		else if(CREDS_PER_CA_PER_TARGET.equals(credAssignOption)){
			TemplateCACredsPerTgtTableData caTableData = (TemplateCACredsPerTgtTableData)m_modelBean.getViewData(TemplateCACredsPerTgtTableData.class.getName());
			tableView = caTableData.getCATableView();
		}
				
		return tableView;
	}
	
	/**
	 * Prepares the credentials bean based on the type of job and the target type. And also checking whether credentials should be
	 * obtained per CA for all targets or per CA per target.
	 * @param jobName the CA name.
	 * @param targetType the target type.
	 */
	protected void prepareCredentialsBean(String jobName, String targetType){
		// The parameter is looked up in caTypeMap, which is keyed by job id. An unknown key throws
		// a NullPointerException here.
		String jobType = caTypeMap.get(jobName).getJobType();
		m_credentialsBean = null;
		m_credentialsBean = getCredentialsBeanForCA(m_request, jobType, targetType);

		// NG credentials per ca
		m_ngCredentialsBean = getNgCredentialsBeanForCA(m_request, jobType, targetType);
		
		// The beans are prepared before previously entered values are pushed back into them, so
		// the carried-forward overrides are applied to these fresh instances.
		checkPreviousSetCredentials(jobName, m_credentialsBean, m_ngCredentialsBean);
	}
	
	/**
	 * Gets the credentials segment bean used to display credentials related info.
	 * @param jobName the CA name.
	 * @param targetType the target type.
	 */
	public CredentialsSegmentBean getCredentialsSegmentBeanForCA(String jobName, String targetType){
		
		String instrText = null;
		FlagsBean m_flagsBean = new FlagsBean();
		// update lang key with CA specific values
		m_flagsBean.setType("TypeCA");
		m_flagsBean.setCtxType("msTemplateCA");
		
		String jobType = caTypeMap.get(jobName).getJobType();
		// m_credentialsBean must already be set by prepareCredentialsBean, otherwise this throws a
		// NullPointerException.
		m_credentialsBean.setPreferredFlag(2);
		ResourceBundle tmplRb = NLSUtil.getBundle(TemplateMsg.class.getName(), 
                										   m_request);
		instrText = tmplRb.getString("TEMPLATE_CA_CREDS_ALL_TGTS_TABLE_INSTR");
		
		if(instrText != null){
			m_credentialsBean.setPageInstructionText(instrText);
		}
		
		CredentialsSegmentBean credentialsSegmentBean = new CredentialsSegmentBean(jobType, targetType, m_credentialsBean, m_flagsBean);
		return credentialsSegmentBean;
		
	}
		

	/**
    * Carries forward credentials already entered for the current set option per page.
    * @param jobName the CA name.
    * @param credsBean the credBean.
    * @param ngCredsBean the NG credentials bean.
    */
   public void checkPreviousSetCredentials(String jobName, CredentialsBean credsBean,
           TemplateCredReferenceBean ngCredsBean){

			
		String event = m_request.getParameter("event");
			
		if(CREDS_PER_CA_FOR_ALL_TARGETS.equals(credAssignOption) 
				                         && "assignCredsAllTgtsLnk".equals(event)){
			if(caCredsMap.containsKey(jobName)){
				TemplateCACredRecord caCredRecord = (TemplateCACredRecord)caCredsMap.get(jobName);
				JobCredRecord[] jobCredArr = caCredRecord.getJobCredRecord();
				
				for(int i=0; i<jobCredArr.length; i++){
					String credSetName = jobCredArr[i].getSetName();
					CredRowRecord[] rowArray = jobCredArr[i].getValues();
					
					CredRowRecord[] pdpValues = jobCredArr[i].getPdpValues();					
					
					// Every stored column value is pushed back into the bean as an override, and
					// the set's PDP values are passed along with each column.
					for(int j=0; j<rowArray.length; j++){
						String credSetCol = rowArray[j].getCredentialSetColumn();
						String credSetColValue = rowArray[j].getCredentialValue();					
						credsBean.setOverridenCredentials(credSetName,  credSetCol, credSetColValue, pdpValues, true);
						}
					}
				}			
			}
		else if(CREDS_PER_CA_PER_TARGET.equals(credAssignOption) && "assignCredsPerTgtLnk".equals(event) 
			        && (selectedTargets != null && selectedTargets.size()==1)){
			String tgtName = (String)selectedTargets.get(0);
			String tmplTgtCaStr = getTemplateCACredString(tgtName,jobName);
			if(caTargetCredsMap.containsKey(tmplTgtCaStr)){
				TemplateCACredRecord caCredRecord = (TemplateCACredRecord)caTargetCredsMap.get(tmplTgtCaStr);
				JobCredRecord[] jobCredArr = caCredRecord.getJobCredRecord();
				
				for(int i=0; i<jobCredArr.length; i++){
					String credSetName = jobCredArr[i].getSetName();
					CredRowRecord[] rowArray = jobCredArr[i].getValues();
					
					CredRowRecord[] pdpValues = jobCredArr[i].getPdpValues();					
					for(int j=0; j<rowArray.length; j++){
						String credSetCol = rowArray[j].getCredentialSetColumn();
						String credSetColValue = rowArray[j].getCredentialValue();					
						credsBean.setOverridenCredentials(credSetName,  credSetCol, credSetColValue, pdpValues, true);
						}
					}
				}			
			}		
	}
   
	
	/**
	* Responsible for getting the credentials bean for the CA based on the job type and the target type.
	* @param request  the HTTP servlet request
	* @param jobType  the job type.
	* @param targetType the target type.
	*/
		
	public CredentialsBean getCredentialsBeanForCA(HttpServletRequest request, String jobType, String targetType){
		String key = jobType + targetType; 
	
		CredentialsBean credsBean = new CredentialsBean();
		// A null or blank job type skips the cache and returns an empty CredentialsBean.
		// canGatherCredsForCa then sees no credential sources for it.
		if(jobType != null && !"".equals(jobType.trim())){
			if(credentialsBeanMap.containsKey(key)){
				    // Reinitializing credentialsBean from the cached credential sources
				CredentialsBean tmpBean = (CredentialsBean)credentialsBeanMap.get(key);
			        // A cache hit builds a fresh CredentialsBean from the cached bean's credential
			        // sources instead of handing out the cached bean, so per-page overrides set on
			        // the returned bean do not land on the cached instance.
			        credsBean = new CredentialsBean(tmpBean.getCredentialSourceList());
				
			        // The cached sources are cleaned up only after the new bean has been built
			        // from them, so anything a previous page wrote into them is reset before the
			        // next cache hit.
			        CredentialsBean.cleanupCredentialSource(tmpBean.getCredentialSourceList());
			        
			}			
			else{						
				credsBean = 
					TemplateCACredsUtil.getCredentialsBeanForCA(request,
                            jobType, targetType);
						
				credentialsBeanMap.put(key, credsBean);
			
			}
		}
		
		return credsBean;	
	}

	/**
	 * Responsible for getting the NG credentials bean for the CA based on the job type and the target type.
	 * The bean is cached per job type and target type.
	 * @param request  the HTTP servlet request
	 * @param jobType  the job type.
	 * @param targetType the target type.
	 */
	public TemplateCredReferenceBean getNgCredentialsBeanForCA(HttpServletRequest request, String jobType, String targetType){
	    
	    if (m_log.isDebugEnabled())
	        m_log.debug("IN getNgCredentialsBeanForCA." +
	                    "getNgCredentialsBeanForCA: jobType=" +
	                    jobType + ";targetType=" +
	                    targetType + ";");
	    
		String key = jobType + targetType; 
		TemplateCredReferenceBean ngCredsBean = null;
		List<CredentialUsageDef> credUsageDef = null;
		
		if(jobType != null && !"".equals(jobType.trim())){
		    
			// Only successful lookups are cached. An empty usage-definition list or an exception
			// leaves no entry, so the database is queried again on every call for that key.
			if( ! ngCredentialsBeanMap.containsKey(key) ){
			    try{
			        
			        // A connection is obtained here for each uncached lookup, and this method
			        // never closes it.
			        credUsageDef = JobManager.instance().getCredentialUsageDefs(getConnection(this.m_request), 
			                jobType);

			        // The return here skips the usage-count check and the exit debug line. The
			        // caller gets null, the same as for a bean with no usages.
			        if ( credUsageDef == null || credUsageDef.size() == 0) {
			            return ngCredsBean;
			        }
			        
			        ngCredsBean = new TemplateCredReferenceBean();
			        ngCredsBean.initialize(credUsageDef, 
			                targetType, 
			                TemplateCredReferenceBean.CredTypesShown.NAMED_NEW_CREDS_ONLY, NLSUtil.getClientLocale(request));
			        
			        ngCredentialsBeanMap.put(key, ngCredsBean);

			        if ( m_log.isDebugEnabled() ) {
			            m_log.debug("getNgCredentialsBeanForCA : " +
	                                 "ngCredsBean.getUsageCount()=" +
	                                 ngCredsBean.getUsageCount());
			        }
					    
					} catch (Exception ex) {
						m_log.error("Error Exception getNgCredentialsBeanForCA: " +
								    "Fetching CredentialUsageDef for JobType:" +
								    jobType + ";targetType=" +
								    targetType + ";" +
								    ex.getMessage(), ex);			
					}
				
			} else {
			    ngCredsBean = (TemplateCredReferenceBean)ngCredentialsBeanMap.get(key);
			}
			
			// A cached bean with zero usages is still returned as null, so callers can treat any
			// non-null NG bean as having at least one credential usage.
			if ( ngCredsBean != null && ngCredsBean.getUsageCount() > 0 ) {
			    return ngCredsBean;
			} else {
			    ngCredsBean = null; 
			}
	        
			if ( m_log.isDebugEnabled() ) 
				m_log.debug("Normal Exit getNgCredentialsBeanForCA" +
						                   " : ngCredsBean=" + ngCredsBean);
			
		}
		return ngCredsBean;	
	}

	/**
	 * Creates a new NG credentials bean from the credential usage definitions fetched from the DB,
	 * without using the cache.
	 * 
	 * @param request
	 *            the HTTP servlet request
	 * @param jobType
	 *            the job type.
	 * @param targetType
	 *            the target type.
	 */
	public TemplateCredReferenceBean getNewNgCredentialsBeanForCA(HttpServletRequest request, String jobType, String targetType) {

		if (m_log.isDebugEnabled())
			m_log.debug("IN getNewNgCredentialsBeanForCA." +
					                   "getNewNgCredentialsBeanForCA: jobType=" +
					jobType + ";targetType=" +
					targetType + ";");

		TemplateCredReferenceBean ngCredsBean = null;
		List<CredentialUsageDef> credUsageDef = null;

		if (jobType != null && !"".equals(jobType.trim())) {
			try {
				
				// This replaces the bean's stored request, so later calls through m_request use
				// this request.
				m_request = request;
				credUsageDef = JobManager.instance().getCredentialUsageDefs(getConnection(this.m_request), jobType);

				if (credUsageDef == null || credUsageDef.size() == 0) {
					return ngCredsBean;
				}

				ngCredsBean = new TemplateCredReferenceBean();
				ngCredsBean.initialize(credUsageDef, targetType, TemplateCredReferenceBean.CredTypesShown.NAMED_NEW_CREDS_ONLY, NLSUtil.getClientLocale(request));

				if (m_log.isDebugEnabled()) {
					m_log.debug("getNewNgCredentialsBeanForCA : " +
                                               "ngCredsBean.getUsageCount()=" +
                                               ngCredsBean.getUsageCount());
				}

			} catch (Exception ex) {
				m_log.error("Error Exception getNewNgCredentialsBeanForCA: " +
								                            "Fetching CredentialUsageDef for JobType:" +
								                            jobType + ";targetType=" +
								                            targetType + ";" +
								                            ex.getMessage(), ex);
			}

			if (ngCredsBean != null && ngCredsBean.getUsageCount() > 0) {
				return ngCredsBean;
			} else {
				ngCredsBean = null;
			}
		
			if (m_log.isDebugEnabled())
				m_log.debug("Normal Exit getNewNgCredentialsBeanForCA" +
			                " : ngCredsBean=" +
			                ngCredsBean);
		}
		return ngCredsBean;
	}
	
	
    /**
     * Gets a database connection for session user.
     * 
     * @param request
     *            the http servlet request.
     * @return connection the database connection
     */
    private Connection getConnection(HttpServletRequest request) throws SQLException {
        
        HttpSession session = request.getSession();
        ServletContext context = session.getServletContext();
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class
                .getName());
        Connection conn = connSrv.getConnection(request);
        return conn;
    }
		
	
	/**
	 * Get the selected CA from the request.
	 * @param request the current page request.
	 * @return the selected CA job id.
	 */
	protected String getSelectedCAFromRequest(HttpServletRequest request){
		
		String selected = null;
		
		// get the selected option and look up the CA job id
		String event = request.getParameter("event");
		// The index parameter name is the same in both branches. Outside the link event it indexes
		// into caListForTemplate and is checked against its bounds.
		String selectedIndex = request.getParameter("caCredentialsAllTgtsTable:selected");
		int index = -1;
		if("assignCredsAllTgtsLnk".equals(event)){
			try{
				// A null or non-numeric index throws NumberFormatException inside
				// Integer.parseInt, which this handler turns into a null result.
				index = Integer.parseInt(selectedIndex);
			}
			catch(NumberFormatException nfe){
				return selected;
			}
			// A parsed index is not range-checked here. An index with no matching row yields a
			// null job id.
			selected = request.getParameter("caCredentialsAllTgtsTable:jobid:"+index);
		}
		else{	
			if(selectedIndex != null){						
				try{
					index = Integer.parseInt(selectedIndex);
				}
				catch(NumberFormatException nfe){
					return selected;
				}
				if(index >= 0 && index < caListForTemplate.size()){
					selected = caListForTemplate.get(index).getJobId();
				}					
			}			
		}
		return selected;
		
	}
	
	/**
	 * Get the selected CA and its targets from the request.
	 * @param request the current page request.
	 * @param selectedTgts receives the selected target names.
	 * @return the selected CA.
	 */
	protected String getSelectedCATgtsFromRequest(HttpServletRequest request, ArrayList selectedTgts){
		
		String selected = null;
		
		// get the selected option and look up the CA name
		String event = request.getParameter("event");
		
		if("assignCredsPerTgtLnk".equals(event)){
			String source = request.getParameter("source");
			// This expects the "source" parameter in the form caId|targetName. If it is missing,
			// source.indexOf throws a NullPointerException. If it has no "|", indexOf returns -1
			// and substring throws.
			int index = source.indexOf("|");
			selected = source.substring(0, index);
			String tgtName = source.substring(index+1);
			selectedTgts.add(tgtName);
		}
		else if("batchAssignCredsForTgts".equals(event) || "clearCredsForTgts".equals(event)){
			selected = request.getParameter("caAssignType");
			TableView tView =  getTableView();
			   if(tView != null){
			       tView.handleSelection(request);
			       ArrayList tmpTgtsList = tView.getSelections("tgtname");
			       // An empty table selection leaves the caller's earlier target list as it is
			       // instead of clearing it.
			       if(tmpTgtsList.size() > 0){
				   selectedTgts.clear();
				   selectedTgts.addAll(tmpTgtsList);				   
			       }
			   }				
		}
		return selected;		
	}
			
	/**
	 * This is responsible for updating the credentials associated with each corrective action.
	 * @param jobCredRecord the job credentials array record.
	 */	
	protected void updateCACredentialsPageMap(JobCredRecord[] jobCredRecord){
	    
		if(jobCredRecord != null && this.m_modelBean != null){		    
		  
		    TemplateCACredRecord caRecord = null;		    
			if(CREDS_PER_CA_FOR_ALL_TARGETS.equals(credAssignOption)){
			    if(caCredsMap.containsKey(selectedCAId)){
			        caRecord = (TemplateCACredRecord)caCredsMap.get(selectedCAId);
			    }
			    else{			    
			        caRecord = new TemplateCACredRecord(selectedCAId);
			    }				
			    // In the all-targets mode the submitted array itself is stored, with no clone, and
			    // it replaces any earlier array for this CA.
			    caRecord.setJobCredRecord(jobCredRecord);
			    caCredsMap.put(selectedCAId, caRecord);
			}
			else if(CREDS_PER_CA_PER_TARGET.equals(credAssignOption)){
			    if(selectedTargets != null && selectedTargets.size() > 0){
			        String tmplCATgtString = null;
			        String tgtType = m_template.getTargetType();
			        String tgtName = null;
			        for(int i=0; i<selectedTargets.size(); i++){
			            tgtName = (String)selectedTargets.get(i);
			            // This is keyed by selectedCAId, the same value used by
			            // checkPreviousSetCredentials and clearCredsForCA, so every caller has to
			            // pass the same identifier form to find the entries again.
			            tmplCATgtString = getTemplateCACredString(tgtName,selectedCAId);
			            if(caTargetCredsMap.containsKey(tmplCATgtString)){
			                caRecord = (TemplateCACredRecord)caTargetCredsMap.get(tmplCATgtString);
			            }
			            else{			    
			                caRecord = new TemplateCACredRecord(selectedCAId);					
			                caRecord.setTargetName(tgtName);				
			                caRecord.setTargetType(tgtType);
			            }
			            // Each target gets its own clone of every record, so later per-target
			            // edits or the target info written by assignTargetInfoToCreds do not leak
			            // into other targets that shared the submitted array.
			            int credLen = jobCredRecord.length;
			            JobCredRecord[] clonedCredRd = new JobCredRecord[credLen];
			            for(int m=0; m<credLen; m++){
			                clonedCredRd[m] = (JobCredRecord)jobCredRecord[m].clone();
			            }			    
			            caRecord.setJobCredRecord(clonedCredRd);
			            caTargetCredsMap.put(tmplCATgtString, caRecord);
			        }					
			    }
			}
		        
		}
	}
	
	/**
	 * This is responsible for updating the NG credentials associated with each corrective action.
	 */ 
	protected void updateCANgCredentialsPageMap(JobCredUsageRecord[] jobCredUsageRecord){
	    
	    if(jobCredUsageRecord != null && this.m_modelBean != null){
	        
	        TemplateCACredUsageRecord caRecord = null;		    
	        if(CREDS_PER_CA_FOR_ALL_TARGETS.equals(credAssignOption)){
	            if(caNgCredsMap.containsKey(selectedCAId)){
	                caRecord = (TemplateCACredUsageRecord)caNgCredsMap.get(selectedCAId);
	            }
	            else{			    
	                caRecord = new TemplateCACredUsageRecord(selectedCAId);
	            }				
	            caRecord.setJobCredUsageRecord(jobCredUsageRecord);
	            caNgCredsMap.put(selectedCAId, caRecord);
	        }
	        else if(CREDS_PER_CA_PER_TARGET.equals(credAssignOption)){
	            if(selectedTargets != null && selectedTargets.size() > 0){
	                String tmplCATgtString = null;
	                String tgtType = m_template.getTargetType();
	                String tgtName = null;
	                for(int i=0; i<selectedTargets.size(); i++){
	                    tgtName = (String)selectedTargets.get(i);
	                    tmplCATgtString = getTemplateCACredString(tgtName,selectedCAId);
	                    if(caNgTargetCredsMap.containsKey(tmplCATgtString)){
	                        caRecord = (TemplateCACredUsageRecord)caNgTargetCredsMap.get(tmplCATgtString);
	                    }
	                    else{			    
	                        caRecord = new TemplateCACredUsageRecord(selectedCAId);					
	                        caRecord.setTargetName(tgtName);				
	                        caRecord.setTargetType(tgtType);
	                    }
	                    // The NG records are cloned per target for the same reason as the legacy
	                    // ones, so each target's record set can be changed on its own.
	                    int credLen = jobCredUsageRecord.length;
	                    JobCredUsageRecord[] clonedCredRd = new JobCredUsageRecord[credLen];
	                    for(int m=0; m<credLen; m++){
	                        clonedCredRd[m] = (JobCredUsageRecord)jobCredUsageRecord[m].clone();
	                    }			    
	                    caRecord.setJobCredUsageRecord(clonedCredRd);
	                    caNgTargetCredsMap.put(tmplCATgtString, caRecord);
	                }					
	            }
	        }
	        
	    }
	}
		
	/**
	 * Clears the credentials of the selected CA when credentials are assigned per CA for all targets.
	 * @param selectedCA the selected corrective action.
	 * @return true indicating removal of credentials
	 */
	protected boolean clearCredsForCA(String selectedCA){
	    
		boolean result = false;
		// Clearing is a no-op outside the all-targets mode. It returns true if either the legacy
		// map or the NG map held an entry.
		if(CREDS_PER_CA_FOR_ALL_TARGETS.equals(credAssignOption)){
		    if(caCredsMap.containsKey(selectedCA)){
		        caCredsMap.remove(selectedCA);
		        result = true;
		    }
		    if(caNgCredsMap.containsKey(selectedCA)){
			caNgCredsMap.remove(selectedCA);
			result = true;
		    }
		}		
		return result;		
	}

	/**
	 * Clears the credentials of the selected CA for the given targets when credentials are assigned per CA per target.
	 */
	protected void clearCredsForCA(String selectedCA, ArrayList tgtList){
	    
		// Only the per-target mode clears. Both the legacy and the NG maps are cleared for each
		// target key.
		if(CREDS_PER_CA_PER_TARGET.equals(credAssignOption)){
			String tmplTgtCAString = null;
			String tgtName = null;
			for(int i=0; i<tgtList.size(); i++){
				tgtName = (String)tgtList.get(i);
				tmplTgtCAString = getTemplateCACredString(tgtName,selectedCA);
				if(caTargetCredsMap.containsKey(tmplTgtCAString)){
					caTargetCredsMap.remove(tmplTgtCAString);
				}
				if(caNgTargetCredsMap.containsKey(tmplTgtCAString)){
					caNgTargetCredsMap.remove(tmplTgtCAString);
				}
			}			
		}		
	}

	/**
	 * Gets the selected targets for the CA credentials per target option.
	 * @return the selected targets.
	 */
	public ArrayList getSelectedTargets() {
		return selectedTargets;
	}

	/**
	 * Sets the selected targets for the CA credentials per target option.
	 * @param selectedTargets the selected targets.
	 */
	public void setSelectedTargets(ArrayList selectedTargets) {
		this.selectedTargets = selectedTargets;
	}
	
	/**
	 * Get the destination targets from the apply template wizard
	 * @return The list of destination targets for the selected template.
	 */
	protected ArrayList getDestinationTargetsList(){
		
		ArrayList targetList = new ArrayList();	
		Map finalDestinationTargetsMap = m_modelBean.getFinalDestinationTargetsMap();
		Iterator iterator = finalDestinationTargetsMap.keySet().iterator();
		String key = null;
		String targetName = null;
		
		while(iterator.hasNext()){
			key = (String)iterator.next();
			// The map values are collected as target names, in key-set iteration order.
			targetName = (String)finalDestinationTargetsMap.get(key);
			targetList.add(targetName);		
		}	
		return targetList;
	}
	
	/**
	 * Assign same set of credentials to each corrective action for all targets.
	 * @param caCreds the ca credentials.
	 * @param tgtList the target list.
	 * @return caCredList the ca creds list.
	 */
	protected TemplateCACredRecord assignCredsToAllTargets(TemplateCACredRecord caCreds, ArrayList tgtList){
		
		String caName = caCreds.getCAName();
		String jobId = caCreds.getJobId();
		JobCredRecord[] jobCreds = caCreds.getJobCredRecord();
		int tgtSize = tgtList.size();
		// The result has one record per (target, credential) pair, grouped by target. For example,
		// 3 targets and 2 credential sets give 6 records: target 1's two, then target 2's, then
		// target 3's.
		int totalSize = tgtSize * jobCreds.length;
		JobCredRecord[] allTgtCaCreds = new JobCredRecord[totalSize];
		
		String tgtName = null;
		String tgtType = m_template.getTargetType(); 
		JobCredRecord credRecord = null;
		int index = 0;
		for(int i=0; i<tgtSize; i++){
			tgtName = (String)tgtList.get(i);
			for(int j=0; j<jobCreds.length; j++){
				// Each copy is a clone, so setting the target name and type does not touch the
				// shared per-CA records.
				credRecord = (JobCredRecord)jobCreds[j].clone();
				credRecord.setTargetName(tgtName);
				credRecord.setTargetType(tgtType);
				allTgtCaCreds[index] = credRecord;
				index++;
			}
		}		
		TemplateCACredRecord caCredList = new TemplateCACredRecord(caName, 
				jobId, allTgtCaCreds);
		return caCredList;
	}
	
	
	/**
	 * Assign same set of NG credentials to each corrective action for all targets.
	 */
	protected TemplateCACredUsageRecord assignNgCredsToAllTargets(TemplateCACredUsageRecord caCreds, ArrayList tgtList){
	    
		String caName = caCreds.getCAName();
		String jobid = caCreds.getJobid();
		JobCredUsageRecord[] jobCreds = caCreds.getJobCredUsageRecord();
		int tgtSize = tgtList.size();
		int totalSize = tgtSize * jobCreds.length;
		JobCredUsageRecord[] allTgtCaCreds = new JobCredUsageRecord[totalSize];
		
		String tgtName = null;
		String tgtType = m_template.getTargetType(); 
		JobCredUsageRecord credRecord = null;
		int index = 0;
		for(int i=0; i<tgtSize; i++){
			tgtName = (String)tgtList.get(i);
			for(int j=0; j<jobCreds.length; j++){
				credRecord = (JobCredUsageRecord)jobCreds[j].clone();
				credRecord.setTargetName(tgtName);
				credRecord.setTargetType(tgtType);
				allTgtCaCreds[index] = credRecord;
				index++;
			}
		}		
		TemplateCACredUsageRecord caCredList = new TemplateCACredUsageRecord(caName, 
				                                               jobid, allTgtCaCreds);
		return caCredList;
        }
	
	/**
	 * Assign separate credentials to each corrective action for each target which is provided by the hashmap.
	 * @param caTargetCredsMap the ca target creds map.
	 * @return caCredRecord the ca record.
	 */
	protected TemplateCACredRecord[] assignTgtCredsToCA(HashMap caTargetCredsMap){		
		
		TemplateCACredRecord tmpCACredRecord = null;
		HashMap caCredsMap = new HashMap();
		
		Iterator caTgtKeys = caTargetCredsMap.keySet().iterator();
		String tmplTgtCAkey = null;
		String caName = null;
		String tgtName = null;		
		String tgtType = null;
		while(caTgtKeys.hasNext()){
			
			tmplTgtCAkey = (String)caTgtKeys.next();
			tmpCACredRecord = (TemplateCACredRecord)caTargetCredsMap.get(tmplTgtCAkey);
			caName = tmpCACredRecord.getCAName();
			tgtName = tmpCACredRecord.getTargetName();
			tgtType = tmpCACredRecord.getTargetType();			
			// assignTargetInfoToCreds runs on the record stored in the caller's map, so that map
			// is changed in place as a side effect.
			tmpCACredRecord.assignTargetInfoToCreds();
			JobCredRecord[] tgtCaCreds = tmpCACredRecord.getJobCredRecord();
			// Records are grouped by CA name. The first target's record object becomes the group
			// holder, and its array is replaced by the concatenation, so the caller's map entry
			// for that target ends up holding every target's credentials.
			if(caCredsMap.containsKey(caName)){
				TemplateCACredRecord caCreds = (TemplateCACredRecord)caCredsMap.get(caName);
				JobCredRecord[] caJobCreds = caCreds.getJobCredRecord();
				int caCredsLength = caJobCreds.length;
				int tgtCaCredsLength = tgtCaCreds.length;
				// Per-CA arrays grow by concatenation. For example, if a CA already holds 2
				// records and the next target brings 2, the merged array has 4. The order follows
				// HashMap iteration, so it is not stable.
				int totalLength = caCredsLength + tgtCaCredsLength;
				JobCredRecord jobCreds[] = new JobCredRecord[totalLength];
				int index=0;
				for(int j=0; j< caCredsLength; j++){
					jobCreds[index] = caJobCreds[j];
					index++;
				}
				for(int k=0; k< tgtCaCredsLength; k++){
					jobCreds[index] = tgtCaCreds[k];
					index++;
				}
				caCreds.setJobCredRecord(jobCreds);
				caCredsMap.put(caName, caCreds);
			}
			else{
				caCredsMap.put(caName, tmpCACredRecord);
			}
		}
		
		// The output array has one entry per distinct CA name, in HashMap iteration order.
		int casSize = caCredsMap.size();
		TemplateCACredRecord[] caCredRecord = new TemplateCACredRecord[casSize];
		
		Iterator caCredKeys = caCredsMap.keySet().iterator();
		String caNameStr = null;
		int index = 0;
		while(caCredKeys.hasNext()){
			caNameStr = (String)caCredKeys.next();
			tmpCACredRecord = (TemplateCACredRecord)caCredsMap.get(caNameStr);
			caCredRecord[index] = tmpCACredRecord;
			index++;
		}
		
		return caCredRecord;		
	}

	/**
	 * Assign separate NG credentials to each corrective action for each target which is provided by the hashmap.
	 * @param caTargetCredsMap the ca target creds map.
	 * @return caCredRecord the ca record.
	 */
	protected TemplateCACredUsageRecord[] assignNgTgtCredsToCA(HashMap caTargetCredsMap){		

		TemplateCACredUsageRecord tmpCACredRecord = null;
		HashMap caCredsMap = new HashMap();

		Iterator caTgtKeys = caTargetCredsMap.keySet().iterator();
		String tmplTgtCAkey = null;
		String caName = null;
		String tgtName = null;		
		String tgtType = null;
		while(caTgtKeys.hasNext()){

			tmplTgtCAkey = (String)caTgtKeys.next();
			tmpCACredRecord = (TemplateCACredUsageRecord)caTargetCredsMap.get(tmplTgtCAkey);
			caName = tmpCACredRecord.getCAName();
			tgtName = tmpCACredRecord.getTargetName();
			tgtType = tmpCACredRecord.getTargetType();			
			tmpCACredRecord.assignTargetInfoToCreds();
			JobCredUsageRecord[] tgtCaCreds = tmpCACredRecord.getJobCredUsageRecord();
			// This merges NG usage records by CA name the same way as the legacy version,
			// including reusing and changing the first target's record object in place.
			if(caCredsMap.containsKey(caName)){
				TemplateCACredUsageRecord caCreds = (TemplateCACredUsageRecord)caCredsMap.get(caName);
				JobCredUsageRecord[] caJobCreds = caCreds.getJobCredUsageRecord();
				int caCredsLength = caJobCreds.length;
				int tgtCaCredsLength = tgtCaCreds.length;
				int totalLength = caCredsLength + tgtCaCredsLength;
				JobCredUsageRecord jobCreds[] = new JobCredUsageRecord[totalLength];
				int index=0;
				for(int j=0; j< caCredsLength; j++){
					jobCreds[index] = caJobCreds[j];
					index++;
				}
				for(int k=0; k< tgtCaCredsLength; k++){
					jobCreds[index] = tgtCaCreds[k];
					index++;
				}
				caCreds.setJobCredUsageRecord(jobCreds);
				caCredsMap.put(caName, caCreds);
			}
			else{
				caCredsMap.put(caName, tmpCACredRecord);
			}
		}

		int casSize = caCredsMap.size();
		TemplateCACredUsageRecord[] caCredRecord = new TemplateCACredUsageRecord[casSize];

		Iterator caCredKeys = caCredsMap.keySet().iterator();
		String caNameStr = null;
		int index = 0;
		while(caCredKeys.hasNext()){
			caNameStr = (String)caCredKeys.next();
			tmpCACredRecord = (TemplateCACredUsageRecord)caCredsMap.get(caNameStr);
			caCredRecord[index] = tmpCACredRecord;
			index++;
		}

		return caCredRecord;		
	}
	
	
	
	/**
	 * Get the key string for template, target and CA
	 * @param targetName The name of the target.
	 * @param caName the name of the corrective action.
	 * @return template level unique key element specified by template name, target name and CA name.
	 */
	public String getTemplateCACredString(String targetName, String caName){
		
		// The key has the form template||target||CA||, with a trailing delimiter. For template
		// "T1", target "db1" and CA "42" it is "T1||db1||42||". Any name that contains "||" can
		// produce the same key as a different triple.
		String templateName = m_template.getName();
		String delimiter = "||";
		StringBuffer retString = new StringBuffer();
		retString.append(templateName);
		retString.append(delimiter);
		retString.append(targetName);
		retString.append(delimiter);
		retString.append(caName);
		retString.append(delimiter);
		return retString.toString();
	}

            	
}
