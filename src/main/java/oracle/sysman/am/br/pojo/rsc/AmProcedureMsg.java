/*
 * Supplies the English display strings for Recovery Appliance procedures as a standard Java
 * resource bundle: each string is looked up by a fixed text key. ResourceBundle.getBundle finds
 * this class by its fully qualified name, and it serves as the base bundle when no locale-specific
 * class with a suffixed name exists. The only state is the static key/value table, which
 * getContents hands to ListResourceBundle. ListResourceBundle then builds its own lookup map from
 * that table on the first lookup. Most keys come in pairs: a _NAME entry holds a short title and a
 * matching _DESC entry holds a sentence describing the same procedure, step or credential.
 */
package oracle.sysman.am.br.pojo.rsc;

import java.util.ListResourceBundle;

/**
 * Class AmProcedureMsg.java
 * 
 *         Class containing the Recovery Appliance Procedure Message Strings.
 * 
 */
public class AmProcedureMsg extends ListResourceBundle implements
		AmProcedureMsgID
{

	/**
	 * ListResourceBundle calls this when it first needs a lookup and builds an internal map from
	 * the pairs, so later getString or getObject calls do not reach this method again for the same
	 * bundle instance. Lookups match keys exactly and are case-sensitive. A key absent here and in
	 * any parent bundle makes ResourceBundle.getString throw MissingResourceException rather than
	 * return null. If two rows share a key, the later row replaces the earlier one in the map. A
	 * row with a null key or value makes that first lookup throw NullPointerException.
	 */
	@Override
	public Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy, so every instance of this bundle
		// sees the same rows. Changing an element through the returned reference would change what
		// a bundle instance that has not yet built its map will load.
		return contents;

	}

	/**
	 * Each inner array must hold exactly two elements: a String key at index 0 and the value at
	 * index 1, because ListResourceBundle reads only those two positions. Values are returned
	 * unchanged; placeholders such as {0} stay in the text until a caller formats it. For example,
	 * getString("AMCT_COMPUTE_OUTPUT_MESSAGE_PP") yields "A copy-to-media task has been queued for
	 * protection policy {0}." followed by a newline. Passing that text to
	 * java.text.MessageFormat.format with the argument "GOLD" gives "A copy-to-media task has been
	 * queued for protection policy GOLD." and keeps the trailing newline. Several keys share
	 * identical text, such as "Initialization", so each caller must use its own key.
	 */
	static final Object[][] contents =
	{
			{ "AMCT_NAME", "Queue Copy-To-Media Tasks" },
			{
					"AMCT_DESC",
					"Queue Recovery Appliance copy-to-media tasks." },
			{ "AMCT_COMPUTE_COPY_TO_TAPE_NAME",
					"Queue Copy-to-Media Task" },
			{
					"AMCT_COMPUTE_COPY_TO_TAPE_DESC",
					"Queue a Recovery Appliance copy-to-media task." },
			{ "AMCT_COMPUTE_OUTPUT_MESSAGE_PP",
					"A copy-to-media task has been queued for protection policy {0}.\n" },
			{ "AMCT_COMPUTE_OUTPUT_MESSAGE_PDB",
					"A copy-to-media task has been queued for protected database {0}.\n" },
			{ "AM_ADD_PDB_NAME", "Add Protected Database" },
			{ "AM_ADD_PDB_DESC", "Add a protected database to the Recovery Appliance." },
			{ "AM_ADD_PDB_COMPUTE_ADD_PDB_NAME", "Add Protected Database" },
			{
					"AM_ADD_PDB_COMPUTE_ADD_PDB_DESC",
					"Add a protected database to the Recovery Appliance." },
			{ "AM_EDIT_PDB_NAME", "Update Protected Database Properties" },
			{
					"AM_EDIT_PDB_DESC",
					"Update the properties of a protected database." },
			{ "AM_EDIT_PDB_COMPUTE_EDIT_PDB_NAME",
					"Update Protected Database Properties" },
			{ "AM_EDIT_PDB_COMPUTE_EDIT_PDB_DESC",
					"Update the properties of a protected database." },
			{ "AMREP_NAME", "Configure Replication" },
			{ "AMREP_DESC",
					"Configures replication to a downstream Recovery Appliance." },
			{ "AMREP_GET_DOWNSTREAM_DB_INFO_NAME",
					"Verify Downstream Recovery Appliance Information" },
			{
					"AMREP_GET_DOWNSTREAM_DB_INFO_DESC",
					"Obtains the connection and credentials information for the downstream Recovery Appliance, and uses the upstream agent to ping the downstream database." },
			{ "AMREP_GET_UPSTREAM_DB_INFO_NAME",
					"Verify Upstream Recovery Appliance Information" },
			{
					"AMREP_GET_UPSTREAM_DB_INFO_DESC",
					"Obtains the connection and credentials information for the upstream Recovery Appliance, and uses the downstream agent to ping the upstream database." },
			{ "AMREP_INIT", "Initialization" },
			{ "AMREP_INIT_DESC",
					"Builds the Recovery Appliance target list for Replication." },
			{ "AMREP_CONFIGURE_US_REP_NAME",
					"Configure Upstream Replication" },
			{
					"AMREP_CONFIGURE_US_REP_DESC",
					"Configures the upstream Recovery Appliance to replicate to the downstream Recovery Appliance." },
			{ "AMREP_CONFIGURE_DS_REP_NAME",
					"Configure Downstream Replication" },
			{
					"AMREP_CONFIGURE_DS_REP_DESC",
					"Configures the downstream Recovery Appliance to replicate to the upstream Recovery Appliance." },
			{ "AMREP_GET_CONFIGURE_AM_NAME", "Prepare to Configure Upstream Replication" },
			{ "AMREP_GET_CONFIGURE_AM_DESC",
					"Stores the downstream user, password and connect string values in the upstream wallet that will be used when enabling replication to the downstream Recovery Appliance." },
			{ "AMREP_GET_CONFIGURE_DS_AM_NAME",
					"Prepare to Configure Downstream Replication" },
			{ "AMREP_GET_CONFIGURE_DS_AM_DESC",
					"Stores the upstream user, password and connect string values in the downstream wallet that will be used when enabling replication to the upstream Recovery Appliance." },
			{ "AMREP_GET_CONF_WALLET_NAME", "Configure Oracle Wallet" },
			{
					"AMREP_GET_CONF_WALLET_DESC",
					"Configure the Oracle Wallet for the upstream Recovery Appliance with the identifier needed to connect to the downstream Recovery Appliance." },
			{ "AMREP_CONF_REP_SERVER_NAME",
					"Configure Upstream Replication Parameters" },
			{ "AMREP_CONF_REP_SERVER_DESC",
					"Configures the replication parameters on the upstream Recovery Appliance." },
			{ "AMREP_CONF_REP_SERVER_NAME_DOWNSTREAM",
					"Configure Downstream Replication Parameters" },
			{ "AMREP_CONF_REP_SERVER_NAME_DOWNSTREAM_DESC",
					"Configures the replication parameters on the downstream Recovery Appliance." },
			{ "AM_REP_REEVAL_US_METRICS_NAME", "Re-evaluate Upstream Metrics" },
			{ "AM_REP_REEVAL_US_METRICS_DESC",
					"Re-evaluates replication metrics on the upstream Recovery Appliance." },
			{ "AM_REP_REEVAL_DS_METRICS_NAME", "Re-evaluate Downstream Metrics" },
			{ "AM_REP_REEVAL_DS_METRICS_DESC",
					"Re-evaluates replication metrics on the downstream Recovery Appliance." },
			{ "DB_CREDS", "Database Credentials" },
			{ "DB_CREDS_DESC",
					"Specify the database user credentials that will be used to connect to the database." },
			{ "HOST_CREDS", "Host Credentials" },
			{ "HOST_CREDS_DESC",
					"Specify operating system credentials for the user that owns the database installation." },
			{ "AM_REMOVE_PDB_NAME", "Remove Protected Databases" },
			{ "AM_REMOVE_PDB_DESC", "Remove protected databases." },
			{ "AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_NAME",
					"Remove Protected Database" },
			{ "AM_REMOVE_PDB_COMPUTE_REMOVE_PDB_DESC",
					"Removes the protected database." },
			{ "AM_SUSPEND_PDB_NAME", "Suspend Protected Databases" },
			{ "AM_SUSPEND_PDB_DESC", "Suspends protected databases." },
			{ "AM_SUSPEND_PDB_COMPUTE_SUSPEND_PDB_NAME",
					"Suspend Protected Database" },
			{ "AM_SUSPEND_PDB_COMPUTE_SUSPEND_PDB_DESC",
					"Suspends the protected database." },
			{ "AM_RESUME_PDB_NAME", "Resume Protected Databases" },
			{ "AM_RESUME_PDB_DESC", "Resumes protected databases." },
			{ "AM_RESUME_PDB_COMPUTE_RESUME_PDB_NAME",
					"Resume Protected Database" },
			{ "AM_RESUME_PDB_COMPUTE_RESUME_PDB_DESC",
					"Resumes the protected database." },
			{ "CREATE_WALLET", "Create Wallet" },
			{ "CREATE_WALLET_DESC", "Creates wallet on upstream host." },
			{ "CREATE_WALLET_DS_DESC", "Creates wallet on downstream host." },
			{ "AM", "Recovery Appliance" },
			{ "AM_APPLICATION", "Recovery Appliance" },
			{ "INVALID_ARGUMENTS_ERROR", "Invalid Argument" },
			{ "AM_MANAGE_WRAPPER_NAME", "Recovery Appliance Administration" },
			{
					"AM_MANAGE_WRAPPER_DESC",
					"Performs administration operations on one or more Recovery Appliances." },
			{ "PROTECTED_DB_BUILD_TARGET_LIST_NAME", "Initialization" },
			{
					"PROTECTED_DB_BUILD_TARGET_LIST_DESC",
					"Processes the database target list for Recovery Appliance administration operations." },
			{ "RECOVERY_APPLIANCE_NAME", "Recovery Appliances" },
			{
					"RECOVERY_APPLIANCE_DESC",
					"Iterates over the list of Recovery Appliances for which the administration operation will be performed." },
			{ "ADD_PROTECTEDDB_DP_NAME", "Manage Protected Databases" },
			{ "ADD_PROTECTEDDB_DP_DESC",
					"Performs a Recovery Appliance protected database administration operation." },
			{ "AM_MANAGE_PDB_NAME", "Manage Protected Databases" },
			{ "AM_MANAGE_PDB_DESC",
					"Manages protected databases on the Recovery Appliance." },
			{ "AM_ADMIN_CREDS", "Recovery Appliance Administrator Credentials" },
			{ "AM_ADMIN_CREDS_DESC",
					"Named credential for the Recovery Appliance administrator." },
			{
					"AM_USER_CREDS",
					"Recovery Appliance Virtual Private Catalog User Credentials." },
			{
					"AM_USER_CREDS_DESC",
					"Named credential for the Recovery Appliance virtual private catalog user that will be granted protected database backup metadata ownership." },
			{ "RA_DB_INITIALIZATION_NAME", "Initialization" },
			{
					"RA_DB_INITIALIZATION_DESC",
					"Validates the databases to be enrolled with the Recovery Appliance." },
			{
					"MANAGE_PDB_BY_RA_NAME",
					"Add Protected Databases" },
			{
					"MANAGE_PDB_BY_RA_DESC",
					"Enrolls protected databases with the Recovery Appliance." },
			{
					"UPDATE_PDB_INITIALIZATION_DESC",
					"Validates the databases to be updated on the Recovery Appliance." },
			{
					"UPDATE_PDB_BY_RA_NAME",
					"Update Protected Databases" },
			{
					"UPDATE_PDB_BY_RA_DESC",
					"Updates protected databases on the Recovery Appliance." },
			{
					"SUSPEND_PDB_BY_RA_NAME",
					"Suspend Protected Databases" },
			{
					"SUSPEND_PDB_BY_RA_DESC",
					"Suspends protected databases on the Recovery Appliance." },
			{
					"SUSPEND_PDB_INITIALIZATION_DESC",
					"Validates the databases to be suspended on the Recovery Appliance." },
			{
					"RESUME_PDB_BY_RA_NAME",
					"Resume Protected Databases" },
			{
					"RESUME_PDB_BY_RA_DESC",
					"Resumes protected databases on the Recovery Appliance." },
			{
					"RESUME_PDB_INITIALIZATION_DESC",
					"Validates the databases to be resumed on the Recovery Appliance." },
			{ "ADD_PROTECTED_DATABASE_NAME", "Add Protected Database" },
			{ "ADD_PROTECTED_DATABASE_DESC",
					"Enrolls a protected database with the Recovery Appliance." },
			{ "PDB_BUILD_GRANT_ACCESS_NAME",
					"Grant Virtual Private Catalog User Database Access" },
			{
					"PDB_BUILD_GRANT_ACCESS_DESC",
					"Grants the Recovery Appliance virtual private catalog user access to the metadata for a protected database." },
			{ "PDB_EDIT_GRANT_ACCESS_NAME",
					"Grant/Revoke Virtual Private Catalog User Database Access" },
			{
					"PDB_EDIT_GRANT_ACCESS_DESC",
					"Grants/Revokes the Recovery Appliance virtual private catalog user access to the metadata for a protected database." },
			{ "UPDATE_EM_RA_TABLE_NAME",
					"Update Recovery Catalog Information in Enterprise Manager" },
			{ "UPDATE_EM_RA_TABLE_DESC",
					"Updates the virtual private catalog information maintained in Enterprise Manager." },
			{ "INSERT_VPC_USER_TO_EM_NAME",
					"Grant Credential View Access to Enterprise Manager Users" },
			{
					"INSERT_VPC_USER_TO_EM_DESC",
					"Grants access to the virtual private catalog user named credential to the specified Enterprise Manager users." },
			{ "CREATE_MON_RA_TARGET_NAME",
					"Create Recovery Appliance Monitoring View Targets" },
			{
					"CREATE_MON_RA_TARGET_DESC",
					"Creates Recovery Appliance Monitoring View targets." },
			{ "CREATE_MONITORING_TARGET_NAME",
					"Create Recovery Appliance Monitoring View Target" },
			{ "CREATE_MONITORING_TARGET_DESC",
					"Creates a Recovery Appliance Monitoring View target." },
			{ "REEVALUATE_METRICS_NAME", "Re-evaluate Metrics" },
			{ "REEVALUATE_METRICS_DESC",
					"Re-evaluates Recovery Appliance metrics." },
			{ "AM_MANAGE_PROTECTION_POLICY_DP_NAME",
					"Recovery Appliance Administration" },
			{
					"AM_MANAGE_PROTECTION_POLICY_DP_NAME_DESC",
					"Performs administration operations on one or more Recovery Appliances." },
			{ "AM_MANAGE_ADMINISTRATION_OPERATION_DP_NAME",
					"Manage Administration Operations" },
			{
					"AM_MANAGE_ADMINISTRATION_OPERATION_DP_NAME_DESC",
					"Performs a Recovery Appliance administration operation." },
			{ "AM_CREATE_PROTECTION_POLICY_NAME",
					"Create Protection Policy" },
			{
					"AM_CREATE_PROTECTION_POLICY_NAME_DESC",
					"Creates protection policy on the Recovery Appliance." },
			{ "AM_CREATE_PROTECTION_POLICIES_NAME",
					"Create Protection Policies" },
			{
					"AM_CREATE_PROTECTION_POLICIES_NAME_DESC",
					"Creates protection policies on the Recovery Appliance." },
			{ "AM_PROTECTION_POLICY_INITIALIZATION_NAME",
					"Initialization" },
			{
					"AM_PROTECTION_POLICY_INITIALIZATION_NAME_DESC",
					"Validates the protection policies to be created on the Recovery Appliance." },
			{ "AM_DELETE_PROTECTION_POLICY_NAME",
					"Delete Protection Policy" },
			{
					"AM_DELETE_PROTECTION_POLICY_NAME_DESC",
					"Deletes protection policy from the Recovery Appliance." },
			{ "AM_DELETE_PROTECTION_POLICIES_NAME",
					"Delete Protection Policies" },
			{
					"AM_DELETE_PROTECTION_POLICIES_NAME_DESC",
					"Deletes protection policies from the Recovery Appliance." },
			{
					"AM_DELETE_PROTECTION_POLICY_INITIALIZATION_NAME_DESC",
					"Validates the protection policies to be deleted from the Recovery Appliance." },
			{ "AM_EDIT_PROTECTION_POLICY_NAME",
					"Update Protection Policy" },
			{
					"AM_EDIT_PROTECTION_POLICY_NAME_DESC",
					"Updates protection policy on the Recovery Appliance." },
			{ "AM_EDIT_PROTECTION_POLICIES_NAME",
					"Update Protection Policies" },
			{
					"AM_EDIT_PROTECTION_POLICIES_NAME_DESC",
					"Updates protection policies on the Recovery Appliance." },
			{
					"AM_EDIT_PROTECTION_POLICY_INITIALIZATION_NAME_DESC",
					"Validates the protection policies to be updated on the Recovery Appliance." },
			{ "AM_ADD_PP_REPL_WRAPPER1_NAME",
					"Add protection policies to a replication server for an upstream Recovery Appliance" },
			{
					"AM_ADD_PP_REPL_WRAPPER1_DESC",
					"Adds protection policies to a replication server for an upstream Recovery Appliance." },
			{ "AM_PROCESS_REPL_SERVER_NAME",
					"Manage replication servers" },
			{ "AM_PROCESS_REPL_SERVER_DESC",
					"Iterates over the list of replication servers." },
			{
					"AM_PROCESS_POLICIES_REPL_SERVER_NAME ",
					"Manage protection policies" },
			{ "AM_PROCESS_POLICIES_REPL_SERVER_DESC",
					"Iterates over the list of protection policies." },
			{
					"AM_ADD_POLICIES_REPL_SERVERS_US_RA_NAME",
					"Add protection policies to a replication server" },
			{
					"AM_ADD_POLICIES_REPL_SERVERS_US_RA_DESC",
					"Adds protection policies to a replication server." },
			{ "AM_ADD_POLICY_REPL_SERVER_NAME",
					"Add a protection policy to a replication server" },
			{ "AM_ADD_POLICY_REPL_SERVER_DESC",
					"Adds a protection policy to a replication server." },
			{ "AM_ADD_PP_REPL_NAME",
					"Add protection policy for replication" },
			{
					"AM_ADD_PP_REPL_DESC",
					"Adds a protection policy to the Recovery Appliance for replication." },
			{ "AM_REPL_ADD_PP_INITIALIZATION_NAME",
					"Initialization" },
			{
					"AM_REPL_ADD_PP_INITIALIZATION_DESC",
					"Validates data for adding the protection policy to a replication server." },
			{ "AM_REPL_RA_ADD_PP_INITIALIZATION_NAME",
					"Build List of Replication Servers" },
			{
					"AM_REPL_RA_ADD_PP_INITIALIZATION_DESC",
					"Builds the list of replication servers on the Recovery Appliance." },
			{ "AM_REPL_RS_ADD_PP_INITIALIZATION_NAME",
					"Build List of Protection Policies" },
			{
					"AM_REPL_RS_ADD_PP_INITIALIZATION_DESC",
					"Builds the list of protection policies for a replication server." },
			{
					"AM_CREATE_PP_DS_RA_DP_NAME",
					"Create protection policy on the downstream Recovery Appliance" },
			{
					"AM_CREATE_PP_DS_RA_DP_DESC",
					"Creates protection policy on the downstream Recovery Appliance." },
			{
					"AM_ADD_PDB__DS_RA_NAME",
					"Add protected databases to the downstream Recovery Appliance" },
			{
					"AM_ADD_PDB_DS_RA_DESC",
					"Adds protected databases to the downstream Recovery Appliance." },
			{ "AM_ADD_PP_TO_REPL_SERVER_US_RA_NAME",
					"Add protection policy to upstream Recovery Appliance replication server" },
			{
					"AM_ADD_PP_TO_REPL_SERVER_US_RA_DESC",
					"Adds a protection policy to upstream Recovery Appliance replication server." },
			{ "AM_ADD_PP_TO_REPL_SERVER_DS_RA_NAME",
					"Add protection policy to downstream Recovery Appliance replication server" },
			{
					"AM_ADD_PP_TO_REPL_SERVER_DS_RA_DESC",
					"Adds a protection policy to downstream Recovery Appliance replication server." },
			{ "AM_DS_GRANT_BACKUP_USER_DB_ACCESS_DB_ADDED_NAME",
					"Downstream Recovery Appliance - Grant Backup User Database Access for New Protected Databases" },
			{
					"AM_DS_GRANT_BACKUP_USER_DB_ACCESS_DB_ADDED_DESC",
					"Iterates over the list of databases." },
			{ "AM_GRANT_BACKUP_USER_DB_ACCESS_NAME",
					"Grant Backup User Database Access" },
			{
					"AM_GRANT_BACKUP_USER_DB_ACCESS_DESC",
					"Grants the backup user access to the metadata for a protected database." },
			{ "AM_DS_GRANT_REPL_USER_DB_ACCESS_ALREADY_ADDED_NAME",
					"Downstream Recovery Appliance - Grant Replication User Database Access for Existing Protected Databases already enrolled" },
			{
					"AM_DS_GRANT_REPL_USER_DB_ACCESS_ALREADY_ADDED_DESC",
					"Grants the replication user access to the metadata for already-enrolled protected databases." },
			{ "AM_US_GRANT_REPL_USER_DB_ACCESS_NAME",
					"Upstream Recovery Appliance - Grant Replication User Database Access for Protected Databases" },
			{
					"AM_US_GRANT_REPL_USER_DB_ACCESS_DESC",
					"Iterates over the list of databases." },
			{ "AM_GRANT_REPL_USER_DB_ACCESS_NAME",
					"Grant Replication User Database Access" },
			{
					"AM_GRANT_REPL_USER_DB_ACCESS_DESC",
					"Grants the replication user access to the metadata for a protected database." },
			{ "AM_PDB_ARCHIVAL_BKUP_CREATE_NAME",
					"Create Archival Backup of Protected Database on the Recovery Appliance" },
			{
					"AM_PDB_ARCHIVAL_BKUP_CREATE_DESC",
					"Creates an archival backup of a protected database on the Recovery Appliance." },
			{ "AM_PDB_ARCHIVAL_BKUP_CREATE_INITIALIZATION_NAME",
					"Initialization" },
			{
					"AM_PDB_ARCHIVAL_BKUP_CREATE_INITIALIZATION_DESC",
					"Validates data for creating an archival backup of a protected database." },
			{ "AM_PDB_ARCHIVAL_BKUP_CREATE_PHASE_NAME",
					"Create Archival Backup of Protected Database" },
			{
					"AM_PDB_ARCHIVAL_BKUP_CREATE_PHASE_DESC",
					"Creates an archival backup of protected database." },
			{ "AM_PDB_ARCHIVAL_BKUP_CREATE_STEP_NAME",
					"Create Archival Backup" },
			{ "AM_PDB_ARCHIVAL_BKUP_CREATE_STEP_DESC",
					"Creates an archival backup of a protected database." }, };

}
