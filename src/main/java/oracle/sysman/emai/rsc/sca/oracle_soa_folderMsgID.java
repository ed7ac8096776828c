/*
 * Constants naming the keys of oracle_soa_folderMsg, each equal to its own name. Lookup compares
 * keys exactly and case-sensitively, so a value here must match its row character for character or
 * getString throws MissingResourceException.
 */
package oracle.sysman.emai.rsc.sca;

public class oracle_soa_folderMsgID {
	
	public static final String oracle_soa_folderNLSID = "oracle_soa_folderNLSID";
	public static final String oracle_soa_folderShortName = "oracle_soa_folderShortName";
	public static final String oracle_soa_folderDescription = "oracle_soa_folderDescription";
	public static final String SOA_FOLDER_RESPONSE_LABEL = "SOA_FOLDER_RESPONSE_LABEL";
	public static final String SOA_FOLDER_OSB_RESPONSE_NAME = "SOA_FOLDER_OSB_RESPONSE_NAME";
	public static final String SOA_FOLDER_RESPONSE_DESC = "SOA_FOLDER_RESPONSE_DESC";
	/**
	 * Alert template keys: the plain message form fills two placeholders and the WITH_KEY form
	 * three, while the NO_ROW_CLEAR forms take one and two.
	 */
	public static final String REPOLESS_EMAGENT_DEFAULT_MESSAGE = "REPOLESS_EMAGENT_DEFAULT_MESSAGE" ;
	public static final String REPOLESS_EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "REPOLESS_EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
	public static final String REPOLESS_EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE = "REPOLESS_EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
	public static final String REPOLESS_EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY = "REPOLESS_EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";
	/**
	 * REPOLESS_ variants of the target names and response metric label, kept under keys separate
	 * from the plain ones.
	 */
	public static final String REPOLESS_oracle_soa_folderNLSID = "REPOLESS_oracle_soa_folderNLSID";
	public static final String REPOLESS_oracle_soa_folderShortName = "REPOLESS_oracle_soa_folderShortName";
	public static final String REPOLESS_oracle_soa_folderDescription  = "REPOLESS_oracle_soa_folderDescription";
	public static final String REPOLESS_Response = "REPOLESS_Response";
	/**
	 * Differs from REPOLESS_SERVER_NAME only in letter case, which makes them two separate bundle
	 * keys.
	 */
	public static final String REPOLESS_ServerName = "REPOLESS_ServerName";
	public static final String REPOLESS_SERVER_NAME = "REPOLESS_SERVER_NAME";
	public static final String REPOLESS_folder_status = "REPOLESS_folder_status";
	/**
	 * Text for the partition-down alert and for its cleared state; the two keys form a raise and
	 * clear pair.
	 */
	public static final String Response_Status_down = "Response_Status_down";
	public static final String Response_Status_down_clear = "Response_Status_down_clear";
	public static final String ServerNamesLabel = "ServerNamesLabel";
	public static final String j2ee_monMode_iprop = "j2ee_monMode_iprop";
	public static final String j2ee_app_version_iprop = "j2ee_app_version_iprop";
	public static final String version_cat_iprop = "version_cat_iprop";
	/**
	 * Rollup metric name and its column labels: composite, revision, domain, component, component
	 * type and deployment time.
	 */
	public static final String soainfra_component_delta_rollup_by_revision_fabric = "soainfra_component_delta_rollup_by_revision_fabric";
	public static final String soainfra_composite = "soainfra_composite";
	public static final String soainfra_composite_revision = "soainfra_composite_revision";
	public static final String soainfra_domain = "soainfra_domain";
	public static final String Component_Name = "Component_Name";
	public static final String soainfra_component_type = "soainfra_component_type" ;
	public static final String deployment_time = "deployment_time" ;
	/**
	 * Fault and message count labels, from the total of recoverable faults down to per-kind BPEL
	 * and rejected message counts.
	 */
	public static final String recoverableFaults_total= "recoverableFaults_total";
	public static final String soainfra_recoverable_rejected_messages = "soainfra_recoverable_rejected_messages" ;
	/**
	 * This value must stay identical to the row key in oracle_soa_folderMsg, spelling included.
	 */
	public static final String bpel_rec_callaback_messages = "bpel_rec_callaback_messages";
	public static final String bpel_rec_invoke_messages = "bpel_rec_invoke_messages" ;
	public static final String rejected_messages = "rejected_messages" ;
	public static final String bpel_recoverable_activity_messages = "bpel_recoverable_activity_messages" ;
	public static final String OracleHome = "OracleHome";
	public static final String isJRFEnabled_prop = "isJRFEnabled_prop";
	/**
	 * Differs from FOLDER_NAME_PROP in letter case, so the two are separate bundle keys.
	 */
	public static final String FolderName_prop = "FolderName_prop";
	public static final String FOLDER_NAME_PROP = "FOLDER_NAME_PROP";
	public static final String soa_filter_iprop = "soa_filter_iprop";
	public static final String soa_svc_url_iprop = "soa_svc_url_iprop";
	public static final String soa_loc_mon_iprop = "soa_loc_mon_iprop";
	public static final String COLLECT_WHEN_ALT_SKIP_MSG_ASSOC_TARGET = "COLLECT_WHEN_ALT_SKIP_MSG_ASSOC_TARGET";
	public static final String PARTITION_MODE="PARTITION_MODE";
	public static final String WORK_MANAGER_GROUP_NAME="WORK_MANAGER_GROUP_NAME";
	//Work manager config metric
	public static final String WORK_MANAGER_CONFIG_METRIC="WORK_MANAGER_CONFIG_METRIC";
}
