/*
 * English text for SOA partition target names, response and status labels, metric columns,
 * instance properties and agent alert templates, held as key/value rows for ListResourceBundle.
 * Rows prefixed REPOLESS_ repeat several of the plain names and templates under separate keys.
 */
package oracle.sysman.emai.rsc.sca;

import java.util.ListResourceBundle;

public class oracle_soa_folderMsg extends ListResourceBundle {
	/**
	 * @return the contents
	 */
	@Override
	public Object[][] getContents() {
		// Returns the static array itself; ListResourceBundle reads it once into its own map on
		// the first lookup, so later changes to the array are not seen.
		return contents;
	}

	/**
	 * Each row is key then text, and neither may be null or the first lookup throws
	 * NullPointerException; a repeated key keeps the later row. Templates carry numbered
	 * placeholders: formatted with java.text.MessageFormat, "The value of {0} for {1} is {2}" with
	 * Status, server1 and Up gives "The value of Status for server1 is Up".
	 */
	static final Object[][] contents = {
		//LOCALIZE THIS
		{"oracle_soa_folderNLSID", "SOA Partition"},
		{"oracle_soa_folderShortName", "SOA Partition"},
		{"oracle_soa_folderDescription", "SOA Partition"},
		{"SOA_FOLDER_RESPONSE_LABEL", "Response"},
		{"SOA_FOLDER_OSB_RESPONSE_NAME", "Response"},
		{"SOA_FOLDER_RESPONSE_DESC", "Response"},
		{"REPOLESS_EMAGENT_DEFAULT_MESSAGE","The value of {0} is {1}"},
		{"REPOLESS_EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
		{"REPOLESS_EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared"},
		{"REPOLESS_EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared"},
		{"REPOLESS_oracle_soa_folderNLSID", "Oracle SOA Partition"},
		{"REPOLESS_oracle_soa_folderShortName", "oracle_soa_folder"},
		{"REPOLESS_oracle_soa_folderDescription", "oracle_soa_folder"},
		{"REPOLESS_Response", "SOA Partition - Response Metrics"},
		{"REPOLESS_SERVER_NAME", "Server Name"},
		{"REPOLESS_folder_status", "Partition Status"},
		{"Response_Status_down", "SOA Partition is down"},
		{"Response_Status_down_clear", "CLEARED - SOA Partition is up"},
		{"ServerNamesLabel", "Server Name"},
		{"j2ee_monMode_iprop", "Monitoring mode"},
		{"j2ee_app_version_iprop", "Version of J2EE Application"},
		{"version_cat_iprop", "Version Category"},
		{"soainfra_component_delta_rollup_by_revision_fabric", "SOA Component Rollup Metric (Fabric)"},
		{"soainfra_composite", "Composite Name"},
		{"soainfra_composite_revision", "Composite Revision"},
		{"soainfra_domain", "Domain Name"},
		{"Component_Name", "Component Name"},
		{"soainfra_component_type", "Component Type"},
		{"deployment_time", "Deployment Time"},
		{"recoverableFaults_total", "Total Recoverable Faults"},
		{"soainfra_recoverable_rejected_messages", "SOA Recoverable And Rejected Messages"},
		{"bpel_rec_callaback_messages", "BPEL Recoverable Callback Messages"},
		{"bpel_rec_invoke_messages", "BPEL Recoverable Invoke Messages"},
		{"rejected_messages", "Rejected Messages"},
		{"bpel_recoverable_activity_messages", "BPEL Recoverable Activity Messages"},
		{"OracleHome", "SOA Home"},
		{"isJRFEnabled_prop", "Is JRF Enabled"},
		{"FOLDER_NAME_PROP", "Partition Name"},
		{"soa_filter_iprop", "Optimize Metric Upload"},
		{"soa_svc_url_iprop", "Service URL"},
		{"soa_loc_mon_iprop","Is Local Monitored"},
		{"COLLECT_WHEN_ALT_SKIP_MSG_ASSOC_TARGET", "By default, this metric will not collected when Application Server hosting this SOA application is down."},
		{"PARTITION_MODE", "Partition Mode"},
		//Work manager config metric
		{"WORK_MANAGER_GROUP_NAME","Work Manager Group Name"},
		{"WORK_MANAGER_CONFIG_METRIC","Work Manager Config Metrics"}
	    };
	

}
