/*
 * Supplies the English display strings for a procedure that converts a single-instance database
 * into a cluster database, as a list resource bundle. Each row of the contents table pairs a
 * string key with its text. The platform's ResourceBundle lookup calls getContents once, builds a
 * key map from the rows, and then answers getString calls by exact, case-sensitive key match.
 */
package oracle.sysman.db.provisioning.model.dp.rb;

import java.util.ListResourceBundle;

import oracle.sysman.db.dg.rsc.ConvertToClusterMsgID;

/**
 * @see ConvertToClusterMsgID
 */

public class ConvertToClusterMsg extends ListResourceBundle implements ConvertToClusterMsgID
{
	/**
	 * ListResourceBundle calls this when the bundle is first searched and copies the returned
	 * pairs into its own lookup map, so the table is read at that point and not on each getString
	 * call.
	 */
	@Override public Object[][] getContents() {
		// Hands back the shared static array itself, not a copy, so every caller sees the same
		// array object.
		return contents;
	}

	/**
	 * Each row holds two elements, a String key and its display text. ListResourceBundle throws
	 * NullPointerException for a null key or value, and a key listed twice would have its later
	 * row replace the earlier one in the lookup map. Names and descriptions come in pairs, such as
	 * CONVERT_TO_RAC_STEP2_NAME with CONVERT_TO_RAC_STEP2_DESC. A key missing here makes getString
	 * throw MissingResourceException unless a parent bundle supplies it.
	 */
	static final Object[][] contents = {

		{"CONVERT_TO_RAC_DP_NAME", "Converts Single-Instance Database to Cluster" },
		{"CONVERT_TO_RAC_DP_DESC", "This procedure converts the single-instance database to a cluster database." },
		{"HOST_TARGET_LIST_NAME", "Database Hosts Target List" },
		{"HOST_TARGET_LIST_DESC", "Target list of hosts on which the converted cluster database will be configured." },
		{"HOST_CREDS_NAME", "Credentials for the Database Hosts" },
		{"HOST_CREDS_DESC", "Generic credentials for the database hosts." },
		{"PRIV_HOST_CREDS_NAME", "Privileged Host Credentials" },
		{"PRIV_HOST_CREDS_DESC", "Privileged credentials for hosts." },
		{"TP_HOST_TARGET_LIST_NAME", "Hosts for Embedded Deployment Procedure" },
		{"TP_HOST_TARGET_LIST_DESC", "Hosts for embedded deployment procedure." },
		{"ALL_HOST_TARGET_LIST_NAME", "Cluster Hosts" },
		{"ALL_HOST_TARGET_LIST_DESC", "Cluster Hosts to run the procedure on." },
		{"SIDB_FOR_CONVERT_HOST_CREDS", "Host Credentials" },
		{"SIDB_FOR_CONVERT_DB_CREDS", "Database Credentials" },
		{"SIDB_FOR_CONVERT_DB_CREDS_DESC", "Database credentials to use when converting a single-instance database to a cluster database." },
		{"SIDB_FOR_CONVERT_HOST_CREDS_DESC", "Generic credentials for hosts." },
		{"CONVERT_DATABASE_TARGET_LIST_NAME", "Database Target List" },
		{"CONVERT_DATABASE_TARGET_LIST_DESC", "Database target list on which the procedure will run." },
		{"DB_REF_HOST", "Reference Host Target for Database deployment" },
		{"DB_REF_HOST_DESC", "Reference host target for database deployment." },
		{"DB_REFHOST_OS_CREDS", "Normal Credentials for Host Login" },
		{"DB_REFHOST_OS_CREDS_DESC", "Normal credentials for host login on a target for database deployment."},
		{"COPY_FILES_TO_RACDB_PHASE_NAME", "Stage Common Perl Module" },
		{"COPY_FILES_TO_RACDB_PHASE_NAME_1", "Create Directories and Files" },
		{"COMMON_PERL_MODULE", "Transfer Perl Software Module" },
		{"CONVERT_TO_RAC_OPERATIONS_NAME", "Convert to Cluster Database Operations" },
		{"CREATE_FILE_STEP_NAME", "Create Directories and Copy Files" },
		{"STAGE_FILES_NAME", "Transfer Files to Cluster Database Hosts" },
		{"FILE_RENAME_STEP_NAME", "Copy Files and Create Audit Destination Directory" },
		{"CONVERT_TO_RAC_PHASE2_NAME", "Convert Single-Instance Database" },
		{"CONVERT_TO_RAC_PHASE2_DESC", "Convert single-instance database to cluster database." },
		{"CONVERT_TO_RAC_STEP2_NAME", "Convert Single-Instance Database" },
		{"CONVERT_TO_RAC_STEP2_DESC", "Convert single-instance to cluster database." },
		{"ADD_RACDB_TARGET", "Discover Cluster Database in Enterprise Manager" },
		{"COPY_FILES_TO_RACDB_PHASE_DESC", "Transfers the required perl module to the all cluster database hosts." },
		{"COPY_FILES_TO_RACDB_PHASE_DESC_1", "Creates work directory, creates files inside it and transfers these to all the cluster database hosts."},
		{"CONVERT_TO_RAC_OPERATIONS_DESC", "Converts the single-instance database to a cluster database." },
		{"CREATE_FILE_STEP_DESC", "Creates directories and copies files such as the parameter files for the cluster database to the specified hosts." },
		{"STAGE_FILES_DESC", "Tranfers files from the work directory to the cluster database hosts." },
		{"COMMON_PERL_MODULE_DESC", "Transfers a perl module from the software library to each target host." },
		{"FILE_RENAME_STEP_DESC", "Copies the password and parameter files to the cluster database hosts." },
		{"ADD_RACDB_TARGET_DESC", "Discovers the converted cluster database as an Enterprise Manager target." },
		{"CREATE_WORK_DIR_NAME", "Create Work Directory."},
		{"CREATE_WORK_DIR_DESC", "Creates work directory for writing temporary files requires for the conversion process."}
	};
}
