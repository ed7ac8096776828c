/*
 * Builds the data for a page that shows live access-client and token-service metrics of one OAM
 * target. initializeData looks up the target, records the grid mode and the OAM version, and then
 * reads the sts string: "false" fills the access-client list and "true" fills the token-operation
 * and partner lists. isCluster picks between rollup metrics and top-level metrics, and each metric
 * row comes back from MetricUtil.getMetrics as a map from column name to value. Rows with an empty
 * Name are dropped. updateRelyingPartnersData and getPartnerDetailsHeader work on the partner data
 * that the token-service fetch left behind.
 */
package oracle.sysman.emas.model.iam.oam;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil.Duration;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.rsc.iam.OAMMsg;
import oracle.sysman.emas.sdk.rsc.EMASMsg;

public class OAMServicesModel extends EMASObject{
	
	/**
	 * The name under which this model is kept in view scope: the "viewScope." prefix joined to the
	 * model name.
	 */
	public static final String BEAN_NAME = "viewScope." + "emas_model_iam_oam_OAMServicesModel";
	
	/**
	 * The logger is obtained for OAMHomeModel's class, so this model's errors are logged under
	 * that class's logger name.
	 */
	private static final LoggerWrapper m_log = LoggerWrapper.getLogger( OAMHomeModel.class );
	
	/**
	 * OAM messages in the client's locale, resolved when the object is created; they supply the
	 * page header, the client type labels, the partner header pattern and the error text.
	 */
	private ResourceBundle m_bundle = ResourceBundle.getBundle(  OAMMsg.class.getName(), NLSUtil.getClientLocale() );
	
	/**
	 * SDK messages, read only for the UNAVAILABLE text in getMetricValueAsString.
	 */
	private ResourceBundle sdk_bundle = ResourceBundle.getBundle(  EMASMsg.class.getName(), NLSUtil.getClientLocale() );
	
	/**
	 * Only "true", in any letter case, selects the rollup metrics; null or any other value selects
	 * the top-level metrics.
	 */
	private String isCluster;
	
	/**
	 * "true" or "false", in any letter case, chooses which data initializeData fetches; null or
	 * any other value fetches nothing and only sets the header.
	 */
	private String sts;
	
	/**
	 * Stays null if initializeData throws before the header is read, for example when the
	 * access-client fetch fails.
	 */
	private String servicesPageHeader;
	
	/**
	 * One entry per token type; validation rows are merged into the entry that a generation row
	 * created for the same name.
	 */
	private List<STSInfo> stsCoreOperationsList;
	
	/**
	 * Every partner row, with or without a requester name; both the top-level partner list and the
	 * relying-partner list are filtered from it.
	 */
	private List<STSInfo> stsPartnersDataList;
	
	/**
	 * Only partner rows with no requester name; this stays null if no partner rows were ever
	 * loaded.
	 */
	private List<STSInfo> stsPartnersList;
	
	/**
	 * Rebuilt by updateRelyingPartnersData from the rows whose requester equals the selected
	 * partner.
	 */
	private List<STSInfo> relyingPartnersList;
	
	/**
	 * Set to true by updateRelyingPartnersData; the shown code never sets it back to false.
	 */
	private boolean partnerSelected = false;
	
	/**
	 * Holds OSSO rows first and OAM rows after them, because fetchOAMClientsData appends the two
	 * metrics in that order.
	 */
	private List<AccessClientInfo> accessClientsList;
	
	/**
	 * Filled in together with partnerSelected, and read by getPartnerDetailsHeader.
	 */
	private String selectedPartnerID = null;
	
	/**
	 * True when the EM install is not repositoryless, as set in initializeData.
	 */
	private boolean gridMode;
	
	/**
	 * Filled in by initializeData from OAMHomeModel.getOAMVersion.
	 */
	private int oamVersion;
	
	//Metric references for token and access managers
	private String CORE_TOKEN_GENERATION_METRIC = "Core_Token_Generation";
	private String CORE_TOKEN_VALIDATION_METRIC = "Core_Token_Validation";
	private String PARTNERS_METRIC = "Partner_Requests";
	private String ACCESS_CLIENT_OSSO_10G_METRIC = "Access_Clients_OSSO_10g";
	private String ACCESS_CLIENT_OAM_10G_METRIC = "Access_Clients_OAM_10g";
	/**
	 * The _Rollup metrics are read when isCluster is "true"; the plain ones are read otherwise.
	 */
	private String ACCESS_CLIENT_OSSO_10G_ROLLUP_METRIC = "Access_Clients_OSSO_10g_Rollup";
	private String ACCESS_CLIENT_OAM_10G_ROLLUP_METRIC = "Access_Clients_OAM_10g_Rollup";
	private String CORE_TOKEN_GENERATION_ROLLUP_METRIC = "Core_Token_Generation_Rollup";
	private String CORE_TOKEN_VALIDATION_ROLLUP_METRIC = "Core_Token_Validation_Rollup";
	private String PARTNERS_ROLLUP_METRIC = "Partner_Requests_Rollup";
	
	/**
	 * Column lists passed to getMetrics. The fetch code reads values back from each row map under
	 * these same names, so renaming a column means changing the matching get call as well.
	 */
	private String[] CORE_TOKEN_GENERATION_COLS = new String[]{"Name","TokenCreation.count","TokenCreation.persec","TokenCreationLatency"};
	private String[] CORE_TOKEN_VALIDATION_COLS = new String[]{"Name","TokenValidation.count","TokenValidation.persec","TokenValidationLatency"};
	private String[] PARTNERS_COLS = new String[]{"Name","RequesterName","IssueRequests.count","IssueRequestLatency","IssueRequests.persec","IssueRequestsSuccessFailure.rate", "ValidationRequests.count", "ValidationRequestLatency","ValidationRequests.persec","ValidateRequestsSuccessFailure.rate"};
	private String[] ACCESS_CLIENT_OSSO_10G_COLS = new String[]{"Name","Host","Process", "AuthnRequests.persec", "AuthnLatency", "AuthnSuccessFailure.rate"};
	private String[] ACCESS_CLIENT_OAM_10G_COLS = new String[]{"Name","Host","Process","AuthnRequests.persec", "AuthnLatency", "AuthnSuccessFailure.rate", "AuthzRequests.persec", "AuthzLatency", "AuthzSuccessFailure.rate"};
	private String[] ACCESS_CLIENT_OSSO_10G_ROLLUP_COLS = new String[]{"Name", "AuthnRequests.persec"};
	private String[] ACCESS_CLIENT_OAM_10G_ROLLUP_COLS = new String[]{"Name","AuthnLatency", "AuthnSuccessFailure.rate", "AuthzLatency", "AuthzSuccessFailure.rate", "AuthnRequests.persec", "AuthzRequests.persec"};
	private String[] CORE_TOKEN_GENERATION_ROLLUP_COLS = new String[]{"Name","TokenCreation.count","TokenCreation.persec","TokenCreationLatency"};
	private String[] CORE_TOKEN_VALIDATION_ROLLUP_COLS = new String[]{"Name","TokenValidation.count","TokenValidation.persec","TokenValidationLatency"};
	private String[] PARTNERS_ROLLUP_COLS = new String[]{"Name","RequesterName","IssueRequests.count","IssueRequestLatency","IssueRequests.persec","IssueRequestsSuccessFailure.rate", "ValidationRequests.count", "ValidationRequestLatency","ValidationRequests.persec","ValidateRequestsSuccessFailure.rate"};
	

	/**
	 * Calls super first, then looks up the target instance, which getOAMVersion needs. Any
	 * exception from a lookup, a metric fetch or a Float cast is logged, not rethrown, so lists
	 * that were filled before the failure stay on the page.
	 */
	public void initializeData() {
		super.initializeData();
		try{
			//check if mode Grid or Premmier
			TargetManager tMgr = TargetManager.getInstance();
			TargetInstance inst = tMgr.getTargetInstance(this.getTargetName(),this.getTargetType());
			// Grid mode is the opposite of repositoryless mode.
			this.gridMode = !EMServletUtil.isEMRepositoryless();
			oamVersion = OAMHomeModel.getOAMVersion(this,inst);
			// Access clients are fetched before the header is set, so an exception here also
			// leaves servicesPageHeader unset.
			if(sts!=null && sts.equalsIgnoreCase("false")){
				fetchOAMClientsData();
			}
			// The access-client header is set whatever the value of sts.
			servicesPageHeader = m_bundle.getString("ACCESS_CLIENTS_HEADER");
			// Token-service data is fetched only when sts is "true"; when sts is "false" the
			// client branch above has already run, and the two branches never both run.
			if(sts!=null && sts.equalsIgnoreCase("true")){
				fetchTokenServiceData();
			}
		}catch(Exception e){
			String message = m_bundle.getString( "METRICS_COLLECTION_ERROR" );
			m_log.error( message, e );
		}
	}
	
	/**
	 * Puts selectedPartnerID into the bundle's STS_PARTNER_DETAILS pattern with String.format. It
	 * returns an empty string until updateRelyingPartnersData has selected a partner.
	 */
	public String getPartnerDetailsHeader(){
		if(partnerSelected && selectedPartnerID!=null){
			return String.format(m_bundle.getString("STS_PARTNER_DETAILS"), selectedPartnerID);
		}else{
			return "";
		}
	}
	
	/**
	 * Starts a new list on each call and appends client rows in two passes, OSSO then OAM. Values
	 * are cast straight to Float, so a value of another type throws ClassCastException, which
	 * reaches initializeData; a missing value is stored as null.
	 */
	private void fetchOAMClientsData() throws Exception{
		accessClientsList = new ArrayList<AccessClientInfo>();
		// Cluster rollup rows are flagged as domain metrics and carry no host; the top-level
		// branch sets a host on each row.
		if(isCluster!=null && isCluster.equalsIgnoreCase("true")){
			//Get Cluster mode rollup data
			List<Map<String,Object>> ossoRateMets = MetricUtil.getMetrics( this, ACCESS_CLIENT_OSSO_10G_ROLLUP_METRIC, ACCESS_CLIENT_OSSO_10G_ROLLUP_COLS, Duration.REALTIME );	
			if(ossoRateMets!=null && ossoRateMets.size()>0){
				for(int i=0;i<ossoRateMets.size();i++){
					AccessClientInfo ossoInfo = new AccessClientInfo();
					ossoInfo.setDomainMetrics(true);
					Map<String,Object> thisMap = ossoRateMets.get(i);
					// The Name comes back as a string if it is a String, as a formatted number if
					// it is a Float, and as null otherwise; null or empty names skip the row.
					String name = getMetricValueAsString(thisMap, "Name");
					ossoInfo.setAuthzNotApplicable(true);
					if(name!=null && name.length()>0){	
						ossoInfo.setClientID(name);
						ossoInfo.setType("OSSO_10G");
						ossoInfo.setTypeLabel(m_bundle.getString("ACCESS_CLIENT_TYPE_OSSO_10G"));
						ossoInfo.setAuthenticationsPerSec((Float) thisMap.get("AuthnRequests.persec"));
						ossoInfo.setAuthenticationLatency((Float) thisMap.get("AuthnLatency"));
						ossoInfo.setAuthnSuccessFailRatio((Float) thisMap.get("AuthnSuccessFailure.rate"));
						// OSSO rows are marked authorization not applicable and get -1 for all
						// three authorization figures rather than null.
						ossoInfo.setAuthorizationLatency(Float.valueOf(-1));
						ossoInfo.setAuthzSuccessFailRatio(Float.valueOf(-1));
						ossoInfo.setAuthorizationsPerSec(Float.valueOf(-1));
						accessClientsList.add(ossoInfo);
					}
				}
			}
			List<Map<String,Object>> oamRateMets = MetricUtil.getMetrics( this, ACCESS_CLIENT_OAM_10G_ROLLUP_METRIC, ACCESS_CLIENT_OAM_10G_ROLLUP_COLS, Duration.REALTIME );	
			if(oamRateMets!=null && oamRateMets.size()>0){
				for(int i=0;i<oamRateMets.size();i++){
					AccessClientInfo oamInfo = new AccessClientInfo();
					oamInfo.setDomainMetrics(true);
					Map<String,Object> thisMap = oamRateMets.get(i);
					String name = getMetricValueAsString(thisMap, "Name");
					if(name!=null && name.length()>0){
						oamInfo.setClientID(name);
						oamInfo.setType("OAM_10G");
						oamInfo.setTypeLabel(m_bundle.getString("ACCESS_CLIENT_TYPE_OAM_10G"));
						oamInfo.setAuthorizationsPerSec((Float) thisMap.get("AuthzRequests.persec"));
						oamInfo.setAuthorizationLatency((Float) thisMap.get("AuthzLatency"));
						oamInfo.setAuthzSuccessFailRatio((Float) thisMap.get("AuthzSuccessFailure.rate"));
						oamInfo.setAuthnNotApplicable(true);
						oamInfo.setAuthenticationsPerSec((Float) thisMap.get("AuthnRequests.persec"));
						oamInfo.setAuthenticationLatency((Float) thisMap.get("AuthnLatency"));
						oamInfo.setAuthnSuccessFailRatio((Float) thisMap.get("AuthnSuccessFailure.rate"));
						accessClientsList.add(oamInfo);
					}
				}
			}
		}else{
			//Get top level metrics
			List<Map<String,Object>> ossoMets = MetricUtil.getMetrics( this, ACCESS_CLIENT_OSSO_10G_METRIC, ACCESS_CLIENT_OSSO_10G_COLS, Duration.REALTIME );	
			if(ossoMets!=null && ossoMets.size()>0){
				for(int i=0;i<ossoMets.size();i++){
					AccessClientInfo ossoInfo = new AccessClientInfo();
					Map<String,Object> thisMap = ossoMets.get(i);
					// The host is set before the name check, but rows without a name are discarded
					// anyway.
					ossoInfo.setHost(getMetricValueAsString(thisMap, "Host"));
					ossoInfo.setAuthzNotApplicable(true);
					String name = getMetricValueAsString(thisMap, "Name");
					if(name!=null && name.length()>0){
						ossoInfo.setClientID(name);
						ossoInfo.setType("OSSO_10G");
						ossoInfo.setTypeLabel(m_bundle.getString("ACCESS_CLIENT_TYPE_OSSO_10G"));
						ossoInfo.setAuthenticationsPerSec((Float) thisMap.get("AuthnRequests.persec"));
						ossoInfo.setAuthenticationLatency((Float) thisMap.get("AuthnLatency"));
						ossoInfo.setAuthnSuccessFailRatio((Float) thisMap.get("AuthnSuccessFailure.rate"));
						ossoInfo.setAuthorizationLatency(Float.valueOf(-1));
						ossoInfo.setAuthzSuccessFailRatio(Float.valueOf(-1));
						ossoInfo.setAuthorizationsPerSec(Float.valueOf(-1));
						accessClientsList.add(ossoInfo);
					}
				}
			}
			List<Map<String,Object>> oamMets = MetricUtil.getMetrics( this, ACCESS_CLIENT_OAM_10G_METRIC, ACCESS_CLIENT_OAM_10G_COLS, Duration.REALTIME );
			if(oamMets!=null && oamMets.size()>0){
				for(int i=0;i<oamMets.size();i++){
					AccessClientInfo oamInfo = new AccessClientInfo();
					Map<String,Object> thisMap = oamMets.get(i);
					oamInfo.setHost(getMetricValueAsString(thisMap, "Host"));
					String name = getMetricValueAsString(thisMap, "Name");
					if(name!=null && name.length()>0){
						oamInfo.setClientID(name);
						oamInfo.setType("OAM_10G");
						oamInfo.setTypeLabel(m_bundle.getString("ACCESS_CLIENT_TYPE_OAM_10G"));
						oamInfo.setAuthorizationsPerSec((Float) thisMap.get("AuthzRequests.persec"));
						oamInfo.setAuthorizationLatency((Float) thisMap.get("AuthzLatency"));
						oamInfo.setAuthzSuccessFailRatio((Float) thisMap.get("AuthzSuccessFailure.rate"));
						oamInfo.setAuthenticationsPerSec((Float) thisMap.get("AuthnRequests.persec"));
						oamInfo.setAuthenticationLatency((Float) thisMap.get("AuthnLatency"));
						oamInfo.setAuthnSuccessFailRatio((Float) thisMap.get("AuthnSuccessFailure.rate"));
						accessClientsList.add(oamInfo);
					}
				}
			}
		}
	}
	
	/**
	 * Scans the rows in order and, for the first row whose keyName value equals keyValue, returns
	 * metricName formatted with exactly one fraction digit; for example 3.14159f gives "3.1". It
	 * returns null when the list is null or empty or when no row matches. Each row must hold a
	 * String under keyName, because a missing key makes value.equals throw a NullPointerException.
	 */
	private String getRateMetric(List<Map<String,Object>> maps,String keyName,String keyValue,String metricName){
		if(maps != null && maps.size()>0){
			for(int i=0; i< maps.size();i++){
				Map<String,Object> thisMap = maps.get(i);
				String value = (String) thisMap.get(keyName);
				if(value.equals(keyValue)){
					return getMetricValueAsString(thisMap, metricName,1);
				}
			}
		}
		return null;
	}
	
	/**
	 * Both branches fetch the generation, validation and partner metrics up front and build the
	 * same lists; they differ only in the metric names and the isCluster flag stored on each
	 * entry. Entries carry keyType 0 for generation, 1 for validation and 2 for partners.
	 */
	private void fetchTokenServiceData() throws Exception {
		if (isCluster != null && isCluster.equalsIgnoreCase("true")) {
			// Get Cluster mode rollup data
			List<Map<String, Object>> coreTokenGenerationMets = MetricUtil
					.getMetrics(this, CORE_TOKEN_GENERATION_ROLLUP_METRIC,
							CORE_TOKEN_GENERATION_ROLLUP_COLS,
							Duration.REALTIME);
			List<Map<String, Object>> coreTokenValidationMets = MetricUtil
					.getMetrics(this, CORE_TOKEN_VALIDATION_ROLLUP_METRIC,
							CORE_TOKEN_VALIDATION_ROLLUP_COLS,
							Duration.REALTIME);
			List<Map<String, Object>> partnersMets = MetricUtil.getMetrics(this,
					PARTNERS_ROLLUP_METRIC, PARTNERS_ROLLUP_COLS,
					Duration.REALTIME);
			stsCoreOperationsList = new ArrayList<STSInfo>();
			// Validation rows are merged only inside this block, so if there are no generation
			// rows the validation data is ignored and stsCoreOperationsList stays empty.
			if (coreTokenGenerationMets != null
					&& coreTokenGenerationMets.size() > 0) {
				for (int i = 0; i < coreTokenGenerationMets.size(); i++) {
					Map<String, Object> generationMap = coreTokenGenerationMets
							.get(i);
					STSInfo tokenInfo = new STSInfo();
					String name = (String) generationMap.get("Name");
					if (name != null && name.length() > 0) {
						tokenInfo.setTokenTypeLabel(name);
						tokenInfo.setKeyTypeStr(name);
						tokenInfo.setKeyType(0);
						tokenInfo.setIsCluster(true);
						tokenInfo.setTokenType(name);
						tokenInfo.setTokensCreated((Float) generationMap
								.get("TokenCreation.count"));
						tokenInfo.setIssuanceLatency((Float) generationMap
								.get("TokenCreationLatency"));
						tokenInfo.setIssuancesPerSec((Float) generationMap
								.get("TokenCreation.persec"));
						stsCoreOperationsList.add(tokenInfo);
					}
				}
				// Example: generation rows SAML and JWT, then validation rows JWT and X. The JWT
				// entry gains the validation figures and switches to keyType 1, while X is
				// appended as a new entry whose token type is never set.
				for (int i = 0; coreTokenValidationMets != null && i < coreTokenValidationMets.size(); i++) {
					Map<String, Object> validationMap = coreTokenValidationMets
							.get(i);
					STSInfo tokenInfo = null;
					String tokenType = (String) validationMap.get("Name");
					if (tokenType != null && tokenType.length() > 0) {
						for (int j = 0; j < stsCoreOperationsList.size(); j++) {
							STSInfo thisInfo = stsCoreOperationsList.get(j);
							// The match uses getTokenType, which is set only by the generation
							// loop; entries created for unmatched validation rows therefore never
							// match a later row.
							if (tokenType.equals(thisInfo.getTokenType())) {
								tokenInfo = thisInfo;
								break;
							}
						}
						if (tokenInfo == null) {
							tokenInfo = new STSInfo();
							stsCoreOperationsList.add(tokenInfo);
						}
						tokenInfo.setKeyTypeStr(tokenType);
						// Overwrites the keyType 0 of a merged entry, so an entry with both kinds
						// of data reports keyType 1.
						tokenInfo.setKeyType(1);
						tokenInfo.setIsCluster(true);
						tokenInfo.setTokenTypeLabel(tokenType);
						tokenInfo.setTokensValidated((Float) validationMap
								.get("TokenValidation.count"));
						tokenInfo.setValidationsPerSec((Float) validationMap
								.get("TokenValidation.persec"));
						tokenInfo
								.setValidationLatency((Float) validationMap
										.get("TokenValidationLatency"));
					}
				}
			}
			// Partner requests
			stsPartnersDataList = new ArrayList<STSInfo>();
			// Every named partner row is kept here, including rows that carry a RequesterName.
			if (partnersMets != null && partnersMets.size() > 0) {
				for (int i = 0; i < partnersMets.size(); i++) {
					Map<String, Object> thisMap = partnersMets.get(i);
					STSInfo partnerInfo = new STSInfo();
					String partnerID = (String) thisMap.get("Name");
					if (partnerID != null && partnerID.length() > 0) {
						partnerInfo.setPartnerID(partnerID);
						partnerInfo.setKeyTypeStr(partnerID);
						partnerInfo.setKeyType(2);
						partnerInfo.setIsCluster(true);
						partnerInfo.setRequesterName((String) thisMap
								.get("RequesterName"));
						partnerInfo
								.setTokensCreated((Float) thisMap
										.get("IssueRequests.count"));
						partnerInfo
								.setTokensValidated((Float) thisMap
										.get("ValidationRequests.count"));
						partnerInfo
								.setIssuanceLatency((Float) thisMap
										.get("IssueRequestLatency"));
						partnerInfo
								.setIssuanceSuccessFailureRate((Float) thisMap
										.get("IssueRequestsSuccessFailure.rate"));
						partnerInfo.setIssuancesPerSec((Float) thisMap
								.get("IssueRequests.persec"));
						partnerInfo
								.setValidationsPerSec((Float) thisMap
										.get("ValidationRequests.persec"));
						partnerInfo.setValidationLatency((Float) thisMap
								.get("ValidationRequestLatency"));
						partnerInfo.setValidationSuccessFailureRate((Float) thisMap.get("ValidateRequestsSuccessFailure.rate"));
						stsPartnersDataList.add(partnerInfo);
					}
				}
			}
			// Example: row A has no requester and row B has requester A, so the top-level list is
			// [A]; selecting A later gives relying partners [B]. stsPartnersList is replaced only
			// when there is partner data, so otherwise it keeps its earlier value.
			if (stsPartnersDataList != null
					&& stsPartnersDataList.size() > 0) {
				stsPartnersList = new ArrayList<STSInfo>();
				for (int i = 0; i < stsPartnersDataList.size(); i++) {
					String requesterName = stsPartnersDataList.get(i)
							.getRequesterName();
					if (requesterName == null || requesterName.length() == 0) {
						stsPartnersList.add(stsPartnersDataList.get(i));
					}
				}
			}
		} else {
			// Get top level metrics
			List<Map<String, Object>> coreTokenGenerationMets = MetricUtil
					.getMetrics(this, CORE_TOKEN_GENERATION_METRIC,
							CORE_TOKEN_GENERATION_COLS, Duration.REALTIME);
			List<Map<String, Object>> coreTokenValidationMets = MetricUtil
					.getMetrics(this, CORE_TOKEN_VALIDATION_METRIC,
							CORE_TOKEN_VALIDATION_COLS, Duration.REALTIME);
			List<Map<String, Object>> partnersMets = MetricUtil.getMetrics(this,
					PARTNERS_METRIC, PARTNERS_COLS, Duration.REALTIME);
			// Mirrors the cluster branch line for line, except that isCluster is false on every
			// entry and the top-level metrics are read.
			stsCoreOperationsList = new ArrayList<STSInfo>();
			if (coreTokenGenerationMets != null
					&& coreTokenGenerationMets.size() > 0) {
				for (int i = 0; i < coreTokenGenerationMets.size(); i++) {
					Map<String, Object> generationMap = coreTokenGenerationMets
							.get(i);
					STSInfo tokenInfo = new STSInfo();
					String name = (String) generationMap.get("Name");
					if (name != null && name.length() > 0) {
						tokenInfo.setTokenTypeLabel(name);
						tokenInfo.setIsCluster(false);
						tokenInfo.setKeyTypeStr(name);
						tokenInfo.setKeyType(0);
						tokenInfo.setTokenType(name);
						tokenInfo.setTokensCreated((Float) generationMap
								.get("TokenCreation.count"));
						tokenInfo.setIssuanceLatency((Float) generationMap
								.get("TokenCreationLatency"));
						tokenInfo.setIssuancesPerSec((Float) generationMap
								.get("TokenCreation.persec"));
						stsCoreOperationsList.add(tokenInfo);
					}
				}
				// As in the cluster branch, validation rows are merged by token type only when
				// generation rows exist, and unmatched rows are appended as new entries.
				for (int i = 0; coreTokenValidationMets != null && i < coreTokenValidationMets.size(); i++) {
					Map<String, Object> validationMap = coreTokenValidationMets
							.get(i);
					STSInfo tokenInfo = null;
					String tokenType = (String) validationMap.get("Name");
					if (tokenType != null && tokenType.length() > 0) {
						for (int j = 0; j < stsCoreOperationsList.size(); j++) {
							STSInfo thisInfo = stsCoreOperationsList.get(j);
							if (tokenType.equals(thisInfo.getTokenType())) {
								tokenInfo = thisInfo;
								break;
							}
						}
						if (tokenInfo == null) {
							tokenInfo = new STSInfo();
							stsCoreOperationsList.add(tokenInfo);
						}
						tokenInfo.setTokenTypeLabel(tokenType);
						tokenInfo.setKeyTypeStr(tokenType);
						tokenInfo.setIsCluster(false);
						tokenInfo.setKeyType(1);
						tokenInfo.setTokensValidated((Float) validationMap
								.get("TokenValidation.count"));
						tokenInfo.setValidationsPerSec((Float) validationMap
								.get("TokenValidation.persec"));
						tokenInfo
								.setValidationLatency((Float) validationMap
										.get("TokenValidationLatency"));
					}
				}
			}
			// Partner requests
			stsPartnersDataList = new ArrayList<STSInfo>();
			if (partnersMets != null && partnersMets.size() > 0) {
				for (int i = 0; i < partnersMets.size(); i++) {
					Map<String, Object> thisMap = partnersMets.get(i);
					STSInfo partnerInfo = new STSInfo();
					String partnerID = (String) thisMap.get("Name");
					if (partnerID != null && partnerID.length() > 0) {
						partnerInfo.setPartnerID(partnerID);
						partnerInfo.setKeyTypeStr(partnerID);
						partnerInfo.setIsCluster(false);
						partnerInfo.setKeyType(2);
						partnerInfo.setRequesterName((String) thisMap
								.get("RequesterName"));
						partnerInfo
								.setTokensCreated((Float) thisMap
										.get("IssueRequests.count"));
						partnerInfo
								.setTokensValidated((Float) thisMap
										.get("ValidationRequests.count"));
						partnerInfo
								.setIssuanceLatency((Float) thisMap
										.get("IssueRequestLatency"));
						partnerInfo
								.setIssuanceSuccessFailureRate((Float) thisMap
										.get("IssueRequestsSuccessFailure.rate"));
						partnerInfo.setIssuancesPerSec((Float) thisMap
								.get("IssueRequests.persec"));
						partnerInfo
								.setValidationsPerSec((Float) thisMap
										.get("ValidationRequests.persec"));
						partnerInfo
								.setValidationLatency((Float) thisMap
										.get("ValidationRequestLatency"));
						partnerInfo
								.setValidationSuccessFailureRate((Float) thisMap
										.get("ValidateRequestsSuccessFailure.rate"));
						stsPartnersDataList.add(partnerInfo);
					}
				}
			}
			// Top-level partners are the rows with a null or empty requester name.
			if (stsPartnersDataList != null
					&& stsPartnersDataList.size() > 0) {
				stsPartnersList = new ArrayList<STSInfo>();
				for (int i = 0; i < stsPartnersDataList.size(); i++) {
					String requesterName = stsPartnersDataList.get(i)
							.getRequesterName();
					if (requesterName == null || requesterName.length() == 0) {
						stsPartnersList.add(stsPartnersDataList.get(i));
					}
				}
			}
		}
	}

	
	/**
	 * Needs a non-null selectedPartner and partner data from an earlier token-service fetch. If
	 * stsPartnersDataList is null or empty, nothing changes: the relying list, partnerSelected and
	 * selectedPartnerID keep their earlier values. Rows are matched by exact, case-sensitive
	 * equality of RequesterName with the selected partner's ID.
	 */
	public void updateRelyingPartnersData(STSInfo selectedPartner){
		String requester = selectedPartner.getPartnerID();
		if(stsPartnersDataList!=null && stsPartnersDataList.size()>0){
			// A new list is made on each selection, so the previous partner's relying rows are not
			// carried over.
			relyingPartnersList = new ArrayList<STSInfo>();
			for(int i=0;i<stsPartnersDataList.size();i++){
				STSInfo thisPartner = stsPartnersDataList.get(i);
				String requesterName = thisPartner.getRequesterName();
				if(requesterName!=null && requesterName.length()>0 && requesterName.equals(requester)){
					relyingPartnersList.add(thisPartner);
				}
			}
			partnerSelected = true;
			selectedPartnerID = selectedPartner.getPartnerID();
		}
	}
	
	/**
	 * A roundPos of -1 skips the rounding step, so Floats use the formatter's default fraction
	 * digits.
	 */
	private String getMetricValueAsString(Map<String, Object> mets, String metricName) {
		return getMetricValueAsString(mets, metricName, -1);
	}
	
	/**
	 * Returns a String value unchanged, formats a Float with the client locale's number format,
	 * and returns null for a null or empty map, a null metric name, a missing key or any other
	 * value type.
	 */
	private String getMetricValueAsString( Map< String, Object > mets, String metricName, int roundPos )
	{
		String result = null;
		if( mets != null && !mets.isEmpty() && metricName != null )
		{
			Object value = mets.get( metricName );
			if( value instanceof String )
			{
				if( value == null )
				{
					value = sdk_bundle.getString( "UNAVAILABLE" );
				}
				result = ( String )value;
			}
			else if( value instanceof Float )
			{
				// The format follows the client locale, so grouping and decimal marks vary; in a
				// US English locale 1234.5f with roundPos 1 gives "1,234.5".
				NumberFormat numForm = NumberFormat.getNumberInstance( NLSUtil.getClientLocale() );
				// Setting both the minimum and maximum fraction digits pads as well as rounds, so
				// 2f with roundPos 1 gives "2.0".
				if( roundPos >= 0 )
				{
					numForm.setMaximumFractionDigits( roundPos );
					numForm.setMinimumFractionDigits( roundPos );
				}

				result = numForm.format( value );
			}
		}

		return result;
	}

	/**
	 * Must be set before initializeData, because both fetch methods test it.
	 */
	public void setIsCluster(String isCluster) {
		this.isCluster = isCluster;
	}

	public String getIsCluster() {
		return isCluster;
	}

	/**
	 * Must be set before initializeData, because it decides which fetch runs.
	 */
	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getSts() {
		return sts;
	}
	
	public String getServicesPageHeader(){
		return servicesPageHeader;
	}

	/**
	 * A list passed in here is replaced by the next token-service fetch.
	 */
	public void setStsCoreOperationsList(List<STSInfo> stsCoreOperationsList) {
		this.stsCoreOperationsList = stsCoreOperationsList;
	}

	public List<STSInfo> getStsCoreOperationsList() {
		return stsCoreOperationsList;
	}

	public void setStsPartnersList(List<STSInfo> stsPartnersList) {
		this.stsPartnersList = stsPartnersList;
	}

	public List<STSInfo> getStsPartnersList() {
		return stsPartnersList;
	}

	public void setRelyingPartnersList(List<STSInfo> relyingPartnersList) {
		this.relyingPartnersList = relyingPartnersList;
	}

	public List<STSInfo> getRelyingPartnersList() {
		return relyingPartnersList;
	}

	public boolean isPartnerSelected() {
		return partnerSelected;
	}

	/**
	 * A list passed in here is replaced by the next access-client fetch.
	 */
	public void setAccessClientsList(List<AccessClientInfo> accessClientsList) {
		this.accessClientsList = accessClientsList;
	}

	public List<AccessClientInfo> getAccessClientsList() {
		return accessClientsList;
	}

	public boolean isGridMode() {
		return gridMode;
	}

	/**
	 * initializeData overwrites this value with the version it reads from the target.
	 */
	public void setOamVersion(int oamVersion) {
		this.oamVersion = oamVersion;
	}

	public int getOamVersion() {
		return oamVersion;
	}
}
