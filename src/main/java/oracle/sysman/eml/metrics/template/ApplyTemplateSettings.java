package oracle.sysman.eml.metrics.template;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.emSDK.creds.CollectionCredRecord;
import oracle.sysman.emSDK.creds.CredException;
import oracle.sysman.emSDK.creds.CredRowRecord;
import oracle.sysman.emSDK.creds.CredentialManager;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.eml.metrics.target.Policy;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class ApplyTemplateSettings {

	private Template m_template = null;
	private ServletContext m_context = null;
	private HttpServletRequest m_request = null;
	/**
	 * The default apply option used for each target unless alerts are disabled.
	 */
	private int m_applyOption = 2; // do not modify
	private int m_disableAlerts = 0;
	private HashMap m_destinationTargets = new HashMap();
	private HashMap m_finalDestinationTargets = new HashMap();
	private HashMap m_UDMCredentialsMap = new HashMap();
	private String m_specifyUDMCredentialsChoice = "allUDMsAllTargets";
	private HashMap m_UDMMap = new HashMap();
	private HashMap m_UDMPolicyMap = new HashMap();
	private HashMap viewData = new HashMap();
	private boolean m_hasHostUDM = false;
	private boolean m_showApplyThresholdOption = false;
	private boolean m_showAdaptiveThresholdsTip = false;
	private boolean m_hasTwoColumnSqlUdm = false;
	private String m_emuser;

	/**
	 * Sentinel value sent in place of a username and password when both are empty; it is written
	 * into the credential rows for that collection instead of real values.
	 */
	public static final String REMOVE_CREDS_STRING = "<Remove ##*#@@##$@@$#***$$##@##@#@#@##$#$##****#@#@@#@#@#@@***** Creds>";

	// Flag for generating failure events
	private int m_genFailureEvents = 0;

	private int m_advSettingApplyMode = 1;

	public void setAdvSettingApplyMode(int mode) {
		m_advSettingApplyMode = mode;
	}

	public int getAdvSettingApplyMode() {
		return m_advSettingApplyMode;
	}

	private static final Category m_log = Category.getInstance(ApplyTemplateSettings.class);

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param templateName
	 * @param templateTargetType
	 */
	public ApplyTemplateSettings(ServletContext context, String templateName, String templateTargetType) {
		m_template = new Template(templateName, templateTargetType, "apply");
		m_context = context;
	}

	public void setRequest(HttpServletRequest request) {
		m_request = request;
	}

	/**
	 * Returns the template which is being used to apply to targets.
	 * 
	 * @return template
	 */
	public Template getTemplate() {
		return m_template;
	}

	/**
	 * Sets apply option
	 * 
	 * @param applyOption
	 */
	public void setApplyOption(int applyOption) {
		m_applyOption = applyOption;
	}

	/**
	 * Gets apply option
	 * 
	 * @return int
	 */
	public int getApplyOption() {
		return m_applyOption;
	}

	/**
	 * Sets disable alerts
	 * 
	 * @param disableAlerts
	 */
	public void setDisableAlerts(int disableAlerts) {
		m_disableAlerts = disableAlerts;
	}

	/**
	 * Gets disable alert
	 * 
	 * @return int
	 */
	public int getDisableAlerts() {
		return m_disableAlerts;
	}

	/**
	 * Sets the flag for generating failure events
	 * 
	 * @param genFailureEvent
	 */
	public void setGenFailureEvents(int genFailureEvent) {
		m_genFailureEvents = genFailureEvent;
	}

	/**
	 * Gets the flag for generating failure events
	 * 
	 * @return int
	 */
	public int getGenFailureEvents() {
		return m_genFailureEvents;
	}

	/**
	 * Checks if there are any destination targets.
	 * 
	 * @return boolean
	 */
	public boolean getHasTargets() {
		// Checks the destination targets map, not the final destination map that apply uses.
		return (((m_destinationTargets != null) && (m_destinationTargets.size() > 0)) ? true : false);
	}

	/**
	 * Sets the final destination target map
	 * 
	 * @param finalDestinationTargets
	 */
	public void setFinalDestinationTargetsMap(HashMap finalDestinationTargets) {
		m_finalDestinationTargets = finalDestinationTargets;
	}

	/**
	 * Gets the final destination targets map
	 * 
	 * @return HashMap
	 */
	public HashMap getFinalDestinationTargetsMap() {
		return m_finalDestinationTargets;
	}

	/**
	 * Sets the destination targets map
	 * 
	 * @param destinationTargets
	 */
	public void setDestinationTargetsMap(HashMap destinationTargets) {
		m_destinationTargets = destinationTargets;
	}

	/**
	 * Gets the destination targets map
	 * 
	 * @return HashMap
	 */
	public HashMap getDestinationTargetsMap() {
		return m_destinationTargets;
	}

	/**
	 * Gets the destination targets bean
	 * 
	 * @return destinationTargets
	 */
	public DestinationTargets getDestinationTargets() {
		DestinationTargets dt = new DestinationTargets(this);
		return dt;
	}

	/**
	 * Gets the UDM Credentials Choice
	 * 
	 * @return String
	 */
	public String getSpecifyUDMCredentialsChoice() {
		return m_specifyUDMCredentialsChoice;
	}

	/**
	 * Sets the UDM Credentials Choice
	 * 
	 * @param choice
	 */
	public void setSpecifyUDMCredentialsChoice(String choice) {
		m_specifyUDMCredentialsChoice = choice;
	}

	/**
	 * Gets the UDM Credential Map
	 * 
	 * @return Map
	 */
	public HashMap getUDMCredentialsMap() {
		return m_UDMCredentialsMap;
	}

	/**
	 * Sets the UDM Credentials Map
	 * 
	 * @param map
	 */
	public void setUDMCredentialsMap(HashMap map) {
		m_UDMCredentialsMap = map;
	}

	/**
	 * Gets the UDM Map
	 * 
	 * @return Map
	 */
	public HashMap getUDMMap() {
		return m_UDMMap;
	}

	/**
	 * Gets the UDM Policy Map
	 * 
	 * @return Map
	 */
	public HashMap getUDMPolicyMap() {
		return m_UDMPolicyMap;
	}

	/**
	 * Checks whether there are any UDMs (or SQLUDMs)
	 * 
	 * @return boolean
	 */
	public boolean getHasUDM() {
		return (((m_UDMMap != null) && (m_UDMMap.size() > 0)) ? true : false);
	}

	/**
	 * Checks whether there are any UDMs of target type "host"
	 * 
	 * @return boolean
	 */
	public boolean getHasHostUDM() {
		return m_hasHostUDM;
	}

	/**
	 * Checks whether there are 2 column key SQL UDMs
	 * 
	 * @return boolean
	 */
	public boolean getHasTwoColumnSqlUdm() {
		return m_hasTwoColumnSqlUdm;
	}

	/**
	 * Checks whether there are any CA collection
	 * 
	 * @return boolean
	 */
	public boolean getHasCA() {
		boolean hasCA = false;

		// The view bean is created once and cached under its class name, so later calls and the CA
		// preparation methods share the same instance.
		CACredentialsViewBean caCredsViewBean = (CACredentialsViewBean) getViewData(CACredentialsViewBean.class
				.getName());

		if (caCredsViewBean == null) {
			caCredsViewBean = new CACredentialsViewBean(m_request, this);
			setViewData(CACredentialsViewBean.class.getName(), caCredsViewBean);
		}

		ArrayList caListForTemplate = caCredsViewBean.getCaListForTemplate();
		if (caListForTemplate != null && caListForTemplate.size() > 0) {
			hasCA = true;
		}
		return hasCA;
	}

	/**
	 * Checks whether there are are UDMs and CAs
	 * 
	 * @return boolean
	 */
	public boolean getHasCAandUDM() {
		return (getHasUDM() && getHasCA());
	}

	/**
	 * Sets the data needed by view beans
	 */
	public void setViewData(String key, Object obj) {
		viewData.put(key, obj);
	}

	/**
	 * Removes the data needed by view beans
	 */
	public void removeViewData(String key) {
		viewData.remove(key);
	}

	/**
	 * Gets the data needed by view beans
	 */
	public Object getViewData(String key) {
		return viewData.get(key);
	}

	/**
	 * Sets a flag to indicate if the apply threshold option should be shown to the user
	 * 
	 * @param showApplyThresholdOption
	 */
	public void setShowApplyThresholdOption(boolean showApplyThresholdOption) {
		m_showApplyThresholdOption = showApplyThresholdOption;
	}

	/**
	 * @return m_showApplyThresholdOption
	 */
	public boolean getShowApplyThresholdOption() {
		return m_showApplyThresholdOption;
	}

	/**
	 * @return true if the template target type is a single instance or cluster database
	 */
	public boolean getShowAdaptiveThresholdsTip() {
		// Only the single-instance and cluster database target types return true; the stored tip
		// flag is not read.
		if (!"oracle_database".equals(m_template.getTargetType())
				&& !"rac_database".equals(m_template.getTargetType()))
			return false;
		else
			return true;
	}

	/**
	 * generate a list of UDMs contained in the template
	 */
	public void generateUDMList() {
		// add UDM and SQLUDM metrics to m_UDMMap
		m_log.debug("generate UDM list");
		Map policyMap = m_template.getMonitoringSettings().getPolicyMap();
		Iterator iterator = policyMap.keySet().iterator();
		while (iterator.hasNext()) {
			// Reset on every pass, so this is always 0 when tested below and the host UDM flag
			// depends only on metric name and target type.
			int counter = 0; // 0 indexed
			String key = (String) iterator.next();
			Policy policy = (Policy) policyMap.get(key);
			// Only key-value metrics (transposed flag 1) are examined; UDM and SQLUDM entries
			// marked for deletion are left out of both maps but can still set the host UDM flag.
			if (policy.getIsTransposed() == 1) { // analyze only key value metrics
				String metricName = policy.getMetricName();
				if ("UDM".equals(metricName) || metricName.startsWith("SQLUDM")) {
					if ("UDM".equals(metricName)
							&& "host".equals(m_template.getTargetType()) && counter == 0) {
						m_hasHostUDM = true;
					}
					if (policy.getIsTransposed() == 1 // key-value metric identifier
							&& policy.getNumKeyColumns() > 1 && policy.getToDelete() == 0) { // the number of key
						// columns
						m_hasTwoColumnSqlUdm = true;
					}
					String UDMName = policy.getCollName(); // used to set the UDMs
					// only UDMs not marked for deletion are listed
					if (policy.getToDelete() == 0) {
						m_UDMMap.put(key, UDMName);
						m_UDMPolicyMap.put(key, policy);
					}
				} // end if (UDM)
			} // end if (key-value metric)
			counter++;
		}
	}

	/**
	 * Prepares the UDM credentials array for Apply
	 * 
	 * @return CollectionCredRecord array
	 */
	private CollectionCredRecord[] prepareUDMCredentialsArray() throws CredException {
		CollectionCredRecord[] collectionCredRecords = null;
		ArrayList tempCollectionCredRecords = null;
		int index = 0;
		// Strings initialized from the template target type
		String credentialsType = null;
		String userNameString = null;
		String passwordString = "password";
		String templateTargetType = m_template.getTargetType();

		// Only host, single-instance and cluster database types get a credential type and username
		// field name; for any other type both stay null and are passed into each record as null.
		if ("host".equals(templateTargetType)) {
			credentialsType = "HostUDMCreds";
			userNameString = "username";
		} else if ("oracle_database".equals(templateTargetType)
				|| "rac_database".equals(templateTargetType)) {
			credentialsType = "DBCredsUDM";
			userNameString = "UserName";
		}

		if (m_specifyUDMCredentialsChoice.equals("allUDMsAllTargets")) {
			// In this mode one shared set of values, stored under fixed "SingleCred" keys, is used
			// for every UDM on every target.
			String userName = (String) m_UDMCredentialsMap.get("SingleCredusername");
			String password = (String) m_UDMCredentialsMap.get("SingleCredpassword");
			String pdpType = (String) m_UDMCredentialsMap.get("SingleCredPDP");
			String runAs = (String) m_UDMCredentialsMap.get("SingleCredRUNAS");
			String profile = (String) m_UDMCredentialsMap.get("SingleCredPROFILE");

			// for each target for which we apply we apply the same credentials to all UDMs
			CredRowRecord[] credRowRecords = new CredRowRecord[2];
			if (userName == null) {
				userName = "";
			} else {
				userName = userName.trim();
			}
			if (password == null) {
				password = "";
			} else {
				password = password.trim();
			}
			if (userName.equals("") && password.equals("")) {
				// When both username and password are empty after trimming, the marker string is
				// sent for both fields instead of empty values, so the collection credentials are
				// removed rather than set to blanks.
				credRowRecords[0] = new CredRowRecord(userNameString, REMOVE_CREDS_STRING);
				credRowRecords[1] = new CredRowRecord(passwordString, REMOVE_CREDS_STRING);
			} else {
				credRowRecords[0] = new CredRowRecord(userNameString, userName);
				credRowRecords[1] = new CredRowRecord(passwordString, password);
			}

			// Create pdpRowRecord
			CredRowRecord[] pdpValues = getPdpCredsRecord(pdpType, runAs, profile);

			// Sized as targets times UDMs; every slot is filled by the nested loops below, one
			// record per UDM and target pair, so an empty target map or UDM map yields a
			// zero-length array.
			collectionCredRecords = new CollectionCredRecord[getFinalDestinationTargetsMap().size()
					* m_UDMPolicyMap.size()];

			Iterator UDMIterator = m_UDMPolicyMap.values().iterator();
			while (UDMIterator.hasNext()) { // loop through all the UDMs - eliminates double-looping the Policy Map
				Policy UDMPolicy = (Policy) UDMIterator.next();
				Iterator targetIterator = getFinalDestinationTargetsMap().values().iterator();
				while (targetIterator.hasNext()) {
					String targetName = (String) targetIterator.next();
					// CollectionCredRecord
					CollectionCredRecord collectionCredRecord = new CollectionCredRecord(targetName,
							templateTargetType, UDMPolicy.getMetricName(), UDMPolicy.getPolicyName(), UDMPolicy
									.getCollName(), credentialsType, credRowRecords, pdpValues);
					collectionCredRecords[index] = collectionCredRecord;
					index++;
				} // end while (targetIterator.hasNext())
			} // end while (UDMIterator.hasNext())
		} // end if single credentials set

		else if (m_specifyUDMCredentialsChoice.equals("eachUDMAllTargets")) {
			// for each target for which we apply we apply a unique set of credentials to each UDM
			// Create a temporary array of credentials because the total number of UDMs may not
			// necessarily be the total number of CollectionCredRecords for this part of the method
			tempCollectionCredRecords = new ArrayList();
			Iterator udmIterator = m_UDMPolicyMap.keySet().iterator();
			String udmKey = null;
			Iterator credentialsIterator = m_UDMCredentialsMap.keySet().iterator();
			String userName = null;
			String password = null;
			String pdpType = null;
			String runAs = null;
			String profile = null;

			while (udmIterator.hasNext()) {
				udmKey = (String) udmIterator.next();
				Policy UDMPolicy = (Policy) m_UDMPolicyMap.get(udmKey);
				// Keys in this mode are the UDM key followed by the field name, e.g. UDM key "k"
				// gives "kusername" and "kpassword".
				userName = (String) m_UDMCredentialsMap.get(udmKey + "username");
				password = (String) m_UDMCredentialsMap.get(udmKey + "password");
				pdpType = (String) m_UDMCredentialsMap.get(udmKey + "PDP");
				runAs = (String) m_UDMCredentialsMap.get(udmKey + "RUNAS");
				profile = (String) m_UDMCredentialsMap.get(udmKey + "PROFILE");
				// this needs to be inside the loop because an empty username/password block for all targets
				// is overwritten
				CredRowRecord[] credRowRecords = new CredRowRecord[2];
				// Handle the pdp creds
				if (runAs == null || "".equals(runAs.trim())) {
					pdpType = null;
				}

				CredRowRecord[] pdpValues = getPdpCredsRecord(pdpType, runAs, profile);

				// Unlike the single-credential branch, these values are not trimmed; a UDM key with
				// no username or password entry in the map is treated as empty.
				if (userName == null) {
					userName = "";
				}
				if (password == null) {
					password = "";
				}
				if (userName.equals("") && password.equals("")) {
					credRowRecords[0] = new CredRowRecord(userNameString, REMOVE_CREDS_STRING);
					credRowRecords[1] = new CredRowRecord(passwordString, REMOVE_CREDS_STRING);
				} else {
					credRowRecords[0] = new CredRowRecord(userNameString, userName);
					credRowRecords[1] = new CredRowRecord(passwordString, password);
				}
				Iterator targetIterator = getFinalDestinationTargetsMap().values().iterator();
				while (targetIterator.hasNext()) {
					String targetName = (String) targetIterator.next();
					// CollectionCredRecord
					CollectionCredRecord collectionCredRecord = new CollectionCredRecord(targetName,
							templateTargetType, UDMPolicy.getMetricName(), UDMPolicy.getPolicyName(), UDMPolicy
									.getCollName(), credentialsType, credRowRecords, pdpValues);
					tempCollectionCredRecords.add(collectionCredRecord);
				} // end while (targetIterator.hasNext())
			} // end while (udmIterator.hasNext())
			// now, put all the credentials in the temporary array into the real array
			collectionCredRecords = new CollectionCredRecord[tempCollectionCredRecords.size()];
			tempCollectionCredRecords.toArray(collectionCredRecords);
		} // end if case each credential for each UDM for all targets chosen

		else if (m_specifyUDMCredentialsChoice.equals("eachUDMEachTarget")) {
			// for each target for which we apply we apply a unique set of credentials to each UDM
			// Create a temporary array of credentials because the total number of UDMs may not
			// necessarily be the total number of CollectionCredRecords
			tempCollectionCredRecords = new ArrayList();
			Iterator udmIterator = m_UDMPolicyMap.keySet().iterator();
			String udmKey = null;
			Iterator credentialsIterator = m_UDMCredentialsMap.keySet().iterator();
			String userName = null;
			String password = null;
			String pdpType = null;
			String runAs = null;
			String profile = null;
			while (udmIterator.hasNext()) {
				udmKey = (String) udmIterator.next();
				Policy UDMPolicy = (Policy) m_UDMPolicyMap.get(udmKey);

				Iterator targetIterator = getFinalDestinationTargetsMap().values().iterator();
				while (targetIterator.hasNext()) {
					String targetName = (String) targetIterator.next();
					// Keys in this mode are the target name, UDM key and field name concatenated
					// with no separator, e.g. target "db1", UDM key "k" gives "db1kusername".
					userName = (String) m_UDMCredentialsMap.get(targetName + udmKey + "username");
					password = (String) m_UDMCredentialsMap.get(targetName + udmKey + "password");
					if (userName == null) {
						userName = "";
					}
					if (password == null) {
						password = "";
					}

					CredRowRecord[] credRowRecords = new CredRowRecord[2];
					// Handle the pdp creds
					pdpType = (String) m_UDMCredentialsMap.get(targetName + udmKey + "PDP");
					runAs = (String) m_UDMCredentialsMap.get(targetName + udmKey + "RUNAS");
					profile = (String) m_UDMCredentialsMap.get(targetName + udmKey + "PROFILE");
					if (userName.equals("") && password.equals("")) {
						credRowRecords[0] = new CredRowRecord(userNameString, REMOVE_CREDS_STRING);
						credRowRecords[1] = new CredRowRecord(passwordString, REMOVE_CREDS_STRING);
					} else {
						credRowRecords[0] = new CredRowRecord(userNameString, userName);
						credRowRecords[1] = new CredRowRecord(passwordString, password);
					}

					CredRowRecord[] pdpValues = getPdpCredsRecord(pdpType, runAs, profile);

					// CollectionCredRecord
					CollectionCredRecord collectionCredRecord = new CollectionCredRecord(targetName,
							templateTargetType, UDMPolicy.getMetricName(), UDMPolicy.getPolicyName(), UDMPolicy
									.getCollName(), credentialsType, credRowRecords, pdpValues);
					tempCollectionCredRecords.add(collectionCredRecord);
				} // end while (targetIterator.hasNext())
			} // end while (udmIterator
			// now, put all the credentials in the temporary array into the real array
			collectionCredRecords = new CollectionCredRecord[tempCollectionCredRecords.size()];
			tempCollectionCredRecords.toArray(collectionCredRecords);
		} // end if statement for "make credentials different for all targets and UDMs"
		return collectionCredRecords;
	} // end method Prepare UDM Credentials array for Apply

	/**
	 * Prepares the CA credentials array for Apply
	 * 
	 * @return TemplateCACredRecord array
	 */
	public TemplateCACredRecord[] prepareCACredentailsArray() {
		TemplateCACredRecord[] caCredRecords = null;

		CACredentialsViewBean credentialsViewBean = (CACredentialsViewBean) getViewData(CACredentialsViewBean.class
				.getName());
		if (credentialsViewBean == null)
			return caCredRecords;

		String prefFlagOption = credentialsViewBean.getPreferredFlag();

		// if prefered credentials is to be used, return a null credentials array
		if ("prefCreds".equals(prefFlagOption))
			return caCredRecords;

		String credsOpt = credentialsViewBean.getCredAssignOption();
		// UI Credential option 1
		if ("credsPerCaAllTgt".equals(credsOpt)) {
			ArrayList tgtsList = credentialsViewBean.getDestinationTargetsList();
			ArrayList caList = credentialsViewBean.getCaListForTemplate();
			HashMap credsMap = credentialsViewBean.getCACredsMap();
			String caName = null;

			// Sized by the credentials map, but filled only for CAs in the template list whose
			// name is a key of that map; slots left over stay null.
			caCredRecords = new TemplateCACredRecord[credsMap.size()];
			int index = 0;
			for (int i = 0; i < caList.size(); i++) {
				caName = ((CAData) caList.get(i)).getCAName();
				if (caName != null && credsMap.containsKey(caName)) {
					// Pick CA Credentials which can be modified in the UI
					TemplateCACredRecord caCreds = (TemplateCACredRecord) credsMap.get(caName);
					caCredRecords[index++] = credentialsViewBean.assignCredsToAllTargets(caCreds, tgtsList);
				} // end if
			} // end for
		} // End UICredentialOption 1

		// UI Credential option 2
		else if ("credsPerCaPerTgt".equals(credsOpt)) {
			HashMap caTargetCredsMap = credentialsViewBean.getCATargetCredsMap();
			// assign CA credentials per target
			caCredRecords = credentialsViewBean.assignTgtCredsToCA(caTargetCredsMap);
		}

		return caCredRecords;
	}

	/**
	 * Prepares the CA NG credentials array for apply
	 * 
	 * @return TemplateCACredUsageRecord array
	 */
	public TemplateCACredUsageRecord[] prepareCANgCredentailsArray() {
		TemplateCACredUsageRecord[] caCredRecords = null;

		CACredentialsViewBean credentialsViewBean = (CACredentialsViewBean) getViewData(CACredentialsViewBean.class
				.getName());
		if (credentialsViewBean == null)
			return caCredRecords;

		String prefFlagOption = credentialsViewBean.getPreferredFlag();

		// if prefered credentials is to be used, return a null credentials array
		if ("prefCreds".equals(prefFlagOption))
			return caCredRecords;

		String credsOpt = credentialsViewBean.getCredAssignOption();
		// UI Credential option 1
		if ("credsPerCaAllTgt".equals(credsOpt)) {
			ArrayList tgtsList = credentialsViewBean.getDestinationTargetsList();
			ArrayList caList = credentialsViewBean.getCaListForTemplate();
			HashMap credsMap = credentialsViewBean.getCaNgCredsMap();
			String jobid = null;

			// Same sizing as the CA array, but the map is keyed by job id rather than CA name;
			// unmatched slots remain null.
			caCredRecords = new TemplateCACredUsageRecord[credsMap.size()];
			int index = 0;
			for (int i = 0; i < caList.size(); i++) {
				jobid = ((CAData) caList.get(i)).getJobId();

				if (jobid != null && credsMap.containsKey(jobid)) {
					// Pick CA Credentials which can be modified in the UI
					TemplateCACredUsageRecord caCreds = (TemplateCACredUsageRecord) credsMap.get(jobid);
					caCredRecords[index++] = credentialsViewBean.assignNgCredsToAllTargets(caCreds, tgtsList);
				} // end if
			} // end for
		} // End UICredentialOption 1

		// UI Credential option 2
		else if ("credsPerCaPerTgt".equals(credsOpt)) {
			HashMap caTargetCredsMap = credentialsViewBean.getCaNgTargetCredsMap();
			// assign CA credentials per target
			caCredRecords = credentialsViewBean.assignNgTgtCredsToCA(caTargetCredsMap);
		}

		return caCredRecords;
	}

	/**
	 * applies the template to targets
	 * 
	 * @return Exception if Apply fails, null otherwise
	 */
	public Exception apply() {
		// used for applying the template
		CollectionCredRecord[] collectionCredRecords = null;
		TemplateCACredRecord[] caCredRecords = null;
		TemplateCACredUsageRecord[] caNgCredRecords = null;

		// Variables used for the first parameter to the "apply" package
		String templateName = m_template.getName();
		String templateTargetType = m_template.getTargetType();

		int numberOfDestinationTargets;
		String destinationTargets[][];
		int applyOptions[];

		// get the destination targets and store them in the arrays destinationTargets and applyOptions
		HashMap finalDestinationTargetsMap = getFinalDestinationTargetsMap();
		numberOfDestinationTargets = finalDestinationTargetsMap.size();
		// Each row holds a target name and the template target type, the shape bound below as the
		// MGMT_JOB_TARGET_LIST array; the apply options array follows the same row order.
		destinationTargets = new String[numberOfDestinationTargets][2];
		applyOptions = new int[numberOfDestinationTargets];

		int disableAlerts = 0;
		Iterator iterator = finalDestinationTargetsMap.keySet().iterator();
		String key = null;
		String targetName = null;
		int index = 0;
		int applyOption;
		disableAlerts = getDisableAlerts();
		int genFailureEvents = 0;
		genFailureEvents = getGenFailureEvents();
		while (iterator.hasNext()) {
			key = (String) iterator.next();
			targetName = (String) finalDestinationTargetsMap.get(key);
			destinationTargets[index][0] = targetName;
			destinationTargets[index][1] = templateTargetType;
			applyOption = getApplyOption();

			// Disabling alerts overrides the chosen apply option with 0 for every destination
			// target.
			if (disableAlerts == 1) { // alerts disabled
				applyOption = 0;
			}
			applyOptions[index] = applyOption;
			index++;
		} // end while gather destination targets

		// create collCredRecords
		Exception ex = null;
		// Credential preparation failures are kept rather than thrown; a later failure overwrites
		// an earlier one, and any stored failure skips the connection and the database call.
		if (getHasUDM()) {
			try {
				collectionCredRecords = prepareUDMCredentialsArray();
			} catch (Exception e) {
				ex = e;
			}
		}
		// Calling getHasCA can create and store the CA credentials view bean, which the two
		// preparation methods below then read.
		if (getHasCA())
			try {
				caCredRecords = prepareCACredentailsArray();
				caNgCredRecords = prepareCANgCredentailsArray();
			} catch (Exception e) {
				ex = e;
			}
		OracleConnection conn = null;
		// get a connection to call APPLY_TEMPLATE
		if (ex == null) {
			ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(m_context,
					ConnectionService.class.getName());
			try {
				conn = (OracleConnection) connSrv.getConnection(m_request);
			} catch (Exception e) {
				ex = e;
			}
		}
		if (ex == null) {
			OracleCallableStatement stmt = null;
			try {
				// The twelve placeholders are bound by position below, so their order here must
				// match the setter indexes 1 to 12; reordering either side silently swaps values.
				stmt = (OracleCallableStatement) conn.prepareCall("begin mgmt_template.apply_template(    p_template_name => ?,                                         p_target_type => ?,                                         p_destination_list => ?,                                         p_copy_common_only_flags => ?,                                         p_ca_creds => ?,                                         p_coll_creds => ?,                                         p_update_master_agents => ?,                                         p_schedule => ?,                                         p_exclude_udm => ?,                                         p_disable_alerts => ?,                                         p_ca_credsusage => ?,                                        p_adv_setting_apply_mode => ?); end; ");

				ArrayDescriptor destinationTargetsArrayDesc = ArrayDescriptor.createDescriptor(
						"MGMT_JOB_TARGET_LIST", conn);
				ARRAY destinationTargetsArray = new ARRAY(destinationTargetsArrayDesc, conn, destinationTargets);

				ArrayDescriptor integerArrayDesc = ArrayDescriptor.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
				ARRAY applyOptionsArray = new ARRAY(integerArrayDesc, conn, applyOptions);
				stmt.clearParameters();
				stmt.setString(1, templateName); // name of the template
				stmt.setString(2, templateTargetType); // target being applied to
				stmt.setArray(3, destinationTargetsArray); // destination targets
				stmt.setArray(4, applyOptionsArray); // apply options
				TemplateCACredRecord.bindArray(conn, stmt, 5, caCredRecords); // CA credentials
				CollectionCredRecord.bindArray(conn, stmt, 6, collectionCredRecords); // UDM credentials
				stmt.setInt(7, 1); // update master agents
				// Bound as a null struct, so no schedule is passed.
				stmt.setNull(8, Types.STRUCT, "MGMT_JOB_SCHEDULE_RECORD"); // don't have a job scheduler in the UI
				stmt.setInt(9, 0); // exclude UDM
				stmt.setInt(10, disableAlerts); // disable alerts
				TemplateCACredUsageRecord.bindArray(conn, stmt, 11, caNgCredRecords);
				stmt.setInt(12, getAdvSettingApplyMode());
				stmt.execute();
				conn.commit();
			} catch (Exception e) {
				ex = e;
			} finally {
				// Rollback runs only after a failure in the prepare, bind, execute or commit
				// steps; the connection and statement are closed either way.
				if (ex != null) {
					JDBCUtil.forceTransactionRollback(conn);
				} // end if there is an exception
				JDBCUtil.close(conn, stmt);
			} // end finally
		} // end if the exception is null
		return ex;
	} // end method apply()

	/**
	 * Finds whether metric has key value in template
	 * 
	 * @return true if the template contains a key value metric
	 */
	public boolean hasKeyValueMetrics() {
		boolean hasKeyValueMetrics;
		m_log.debug("check has keyValue metrics in template- hasKeyValueMetrics() :IN");
		Map policyMap = m_template.getMonitoringSettings().getPolicyMap();
		Iterator iterator = policyMap.keySet().iterator();
		hasKeyValueMetrics = false;
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			Policy policy = (Policy) policyMap.get(key);
			int numberOfKeyColumns = policy.getNumKeyColumns();

			// Transposed metrics count as key-valued only with more than one key column; other
			// metrics count with any key column.
			if ((policy.getIsTransposed() > 0 && numberOfKeyColumns > 1)
					|| (policy.getIsTransposed() == 0 && numberOfKeyColumns > 0)) {
				hasKeyValueMetrics = true;
				break;
			}
		}
		return hasKeyValueMetrics;
	}

	public void setLoggedinUser(String emuser) {
		m_emuser = emuser;
	}

	/**
	 * Returns null when the PDP type is null or "NONE". A profile row is added only for
	 * POWERBROKER with a non-blank profile, giving three rows instead of two. The rows are passed
	 * to the credential manager before being returned.
	 */
	private CredRowRecord[] getPdpCredsRecord(String pdpType, String runAs, String profile) throws CredException {
		// Handle the pdp creds
		CredRowRecord[] pdpValues = null;
		if (pdpType != null && !"NONE".equals(pdpType)) {
			if ("POWERBROKER".equals(pdpType) && profile != null && !profile.trim().equals("")) {
				pdpValues = new CredRowRecord[3];
				pdpValues[2] = new CredRowRecord("PROFILE", profile);
			} else {
				pdpValues = new CredRowRecord[2];
			}

			pdpValues[0] = new CredRowRecord("PDP", pdpType);
			pdpValues[1] = new CredRowRecord("RUNAS", runAs);

			CredentialManager crdm = CredentialManager.getInstance();
			crdm.getPdpData(pdpValues);

			return pdpValues;
		}
		return null;
	}

	/**
	 * Method used for debugging
	 * 
	 * @return text describing the settings
	 */
	@Override
	public String toString() {
		return " ApplyTemplateSettings Bean : \n " + " [ m_applyOption = " + m_applyOption + " ] \n "
				+ " [ m_disableAlerts = " + m_disableAlerts + " ] \n " + " [ m_specifyUDMCredentialsChoice = "
				+ m_specifyUDMCredentialsChoice + " ] \n " + " [ m_hasHostUDM = " + m_hasHostUDM + " ] \n "
				+ " [ m_showApplyThresholdOption = " + m_showApplyThresholdOption + " ] \n "
				+ " [ m_hasTwoColumnSqlUdm = " + m_hasTwoColumnSqlUdm + " ] \n" + " [ m_genFailureEvents = "
				+ m_genFailureEvents + " ] \n ";
	}
} // end class ApplyTemplateSettings
