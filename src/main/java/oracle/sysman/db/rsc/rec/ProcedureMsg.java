/*
 * Supplies the default message texts for backup, redo transport and recovery catalog deployment
 * procedures as a ListResourceBundle. The class body only hands its static array of key and text
 * pairs to ListResourceBundle through getContents. The base class builds its lookup map from that
 * array on first use and answers later lookups from that map. Many texts hold numbered
 * placeholders such as {0} and {1}, which whoever formats the text fills in. So the count and
 * meaning of the arguments for each key are part of that key's contract with its callers.
 */
package oracle.sysman.db.rsc.rec;

import java.util.ListResourceBundle;

/**
 * Base resource bundle of message texts, keyed by string. ResourceBundle.getBundle falls back to
 * this class when no locale-specific bundle provides a key. Looking up a key that is in no bundle
 * of the chain throws MissingResourceException rather than returning null.
 */
public class ProcedureMsg extends ListResourceBundle implements ProcedureMsgID
 
{
 
  /**
   * ListResourceBundle calls this once, on the first lookup, and copies the pairs into its own
   * map. Lookups after that never read the array again, so changing its elements later does not
   * change the text a caller gets.
   */
  public Object[][] getContents()
  {
    // Every call returns the same static array, not a copy. The caller can see and modify the
    // shared pairs.
    return contents;
  }

  /**
   * Each row is a key followed by its text, and both must be non-null, since ListResourceBundle
   * throws NullPointerException for a null key or value when it builds its map. Rows go into the
   * map in array order, so a key listed more than once resolves to its last row. For example,
   * BCAM_POST_BACKUPCONFIG_NAME2 is listed as Post-Configuration, then as Post-Configuration -
   * Databases, then as Post-Configuration again, and lookups return the last of these. Placeholder
   * numbers name argument positions, not the order of the text:
   * INVALID_ARGUMENTS_ERROR_PROP_VALUE_VAL puts argument 0 after arguments 1 and 2.
   */
  static final Object[][] contents = {
      // LOCALIZE THE FOLLOWING
      {"OS_NOT_SUPPORTED",
       "Target database {0}, operating system {1} is not supported for this type of backup configuration."},
      {"OS_NOT_FOUND", "Operating system not found for target database {0}."},
      {"TRUE", "TRUE"},
      {"FALSE", "FALSE"},
      {"JOB_OUTPUT_WRITER_INITIALIZATION_FAILED",
       "An error occurred while creating the objects to write the output to " +
                                           "the job console. Refer to the Management Server logs for more " +
       "information."},

      //
      // Database Fleet Backup Deployment Procedure (DFBDP)
      //
      {"DFBDP_NAME", "Database Fleet Backup"},
      {"DFBDP_DESC", "Backs up a fleet of databases."},

      {"DFBDP_COMPUTE_INIT_BACKUP_NAME",
       "Initialize Database Fleet Backup Procedure"},
      {"DFBDP_COMPUTE_INIT_BACKUP_DESC",
       "Initializes targets lists and their properties."},

      {"DFBDP_COMPUTE_VALIDATE_INIT_NAME", "Validate Target Lists and Properties"},
      {"DFBDP_COMPUTE_VALIDATE_INIT_DESC",
       "Validates the target lists and their properties."},

      {"DFBDP_PHASE_BACKUP_DBS_NAME", "Back up Databases"},
      {"DFBDP_PHASE_BACKUP_DBS_DESC", "Backs up databases."},

      {"DFBDP_JOB_BACKUP_DATABASE_NAME", "Perform Backup"},
      {"DFBDP_JOB_BACKUP_DATABASE_DESC", "Performs backup."},

      //
      // Backup to Recovery Appliance Configuration (BCAM) Procedure
      // (Configure Database for Recovery Appliance Protection)
      //
      {"BCAM_NAME", "Configure Database for Recovery Appliance Protection"},
      {"BCAM_DESC",
       "Configures the database to backup to and send redo to a Recovery " +
       "Appliance."},

      {"BCAM_PHASE_CONFIGURE_AM_NAME",
       "Configure Recovery Appliance Protection"},
      {"BCAM_PHASE_CONFIGURE_AM_DESC",
       "Configures the database to backup to and send redo to a Recovery " +
       "Appliance."},

      {"BCAM_PHASE_CONFIGURE_DBHOST_NAME", "Configure Database Host(s)"},
      {"BCAM_PHASE_CONFIGURE_DBHOST_DESC",
       "Configures file settings required for backup and redo transport to " +
       "Recovery Appliance."},

      //While configuring OCI PLS
      {"BCOCI_NAME","Configure Database Backup to Oracle Cloud Infrastructure"},
      {"BCOCI_DESC","Configures the database to back up to the Oracle Cloud Infrastructure."},

        {"BCAM_INIT_NAME", "Initialization"},
      {"BCAM_INIT_DESC",
       "Initializes parameters for the backup configuration procedure."},
      {"BCAM_INIT_ARCHIVELOG_DELETION_POLICY_SET",
       "The archived redo log deletion policy is set to {0}."},

      {"BCAM_UPDATE_SQLNET_NAME", "Update sqlnet.ora File"},
      {"BCAM_UPDATE_SQLNET_DESC", "Updates the SQLNET.WALLET_LOCATION."},
      {"BCAM_UPDATE_SQLNET_WALLET_LOCATION",
       "Using existing WALLET_LOCATION directory {0}."},
      {"BCAM_UPDATE_SQLNET_WALLET_OVERRIDE",
       "SQLNET.WALLET_OVERRIDE already set to TRUE."},

        {"BCAM_CLEAR_LAD", "Clearing the Log Archive Destination."},
        {"BCAM_CLEAR_LAD2", "Cleared the Log Archive Destination."},
        {"BCAM_CLEAR_RTU",
         "Clearing the Redo Transport User."},
        {"BCAM_CLEAR_RTU2",
            "Cleared the Redo Transport User."},
        {"BCAM_CLEAR_MMV",
            "Clearing the Media Management Vendor Settings."},
        {"BCAM_CLEAR_MMV2",
            "Cleared the Media Management Vendor Settings."},
      {"BCAM_UPDATE_SQLNET_TNS_ADMIN", "Using TNS_ADMIN {0}."},
      {"BCAM_SQLNET_WALLET_LOCATION",
       "SQLNET.WALLET_LOCATION is: {0}."},
      {"BCAM_ABSOLUTE_WALLET_LOCATION",
       "Absolute wallet location after realizing the environmental variables " +
       "is: {0}."},

      {"BCAM_CONFIGURE_WALLET_NAME", "Configure Oracle Wallet"},
      {"BCAM_CONFIGURE_WALLET_DESC",
       "Adds or modifies entries in the Oracle wallet required to backup to " +
       "and send redo to the Recovery Appliance."},

      {"BCAM_UPDATE_REPOS_NAME",
       "Configure Usage of Recovery Appliance Recovery Catalog"},
      {"BCAM_UPDATE_REPOS_DESC",
       "Configures the database to use the Recovery Appliance recovery " +
       "catalog."},

      {"BCAM_REMOVE_RA_FROM_DG_CONFIG_NAME", "Remove Existing Recovery Appliances from Data Guard Configuration" },
      {"BCAM_REMOVE_RA_FROM_DG_CONFIG_DESC", "Removes all earlier Recovery Appliances from Data Guard Configuration and alters redo routes accordingly." },

      {"BCAM_REMOVE_REPOS_NAME",
       "Clear Recovery Appliance Recovery Catalog Settings"},
      {"BCAM_CLEAR_CONFIG_NAME",
        "Clear Database Configuration"},
      {"BCAM_REMOVE_REPOS_DESC",
       "Clears the Enterprise Manager settings for the database of an " +
       "earlier Recovery Appliance recovery catalog usage."},
      {"BCAM_CLEAR_CONFIG_DESC",
        "Clears the Media Management Vendor settings, " +
        "redo transport user and the log archive destination."},

      {"BCAM_JOB_REGISTER_DB_NAME",
       "Register Database with Recovery Appliance Recovery Catalog"},
      {"BCAM_JOB_REGISTER_DB_DESC",
       "Registers the database with the Recovery Appliance recovery catalog."},

      {"BCAM_JOB_CONTROL_FILE_BACKUP_SETTINGS_NAME", "Test Backup"},
      {"BCAM_JOB_CONTROL_FILE_BACKUP_SETTINGS_DESC",
          "Performs a database controlfile backup to Oracle Cloud " +
              "Infrastructure Object Storage Service via the media management " +
              "vendor parameters configured."},

      {"BCAM_GENERATE_BACKUP_SETTINGS_NAME",
       "Generate Media Management Settings"},
       {"BCAM_GENERATE_BACKUP_SETTINGS_DESC",
           "Generates the media management vendor library parameters that will " +
           "be used by the database to send backups to the Recovery Appliance."},
       {"BCAM_GENERATE_BACKUP_SETTINGS_OCI_DESC",
         "Generates the Media Management Vendor library parameters that will " +
           "be used by the database to send backups to the Oracle Cloud " +
            "Infrastructure Object Storage."},
      {"BCAM_JOB_BACKUP_SETTINGS_NAME", "Configure Media Management Settings"},
       {"BCAM_JOB_BACKUP_SETTINGS_DESC",
                 "Uses RMAN to set the media management vendor library " +
                 "parameters in the database backup settings."},
      {"BCAM_POST_BACKUPCONFIG_NAME2", "Post-Configuration"},
      {"BCAM_POST_BACKUPCONFIG_DESC2", "Performs post-configuration operations."},
      {"BCAM_INIT_PARAMS_NAME",
           "Configure Log Archive Destination and Redo Transport User"},
      {"BCAM_INIT_PARAMS_DESC",
                 "Configures the Recovery Appliance as a redo transport " +
                 "destination for the database by setting the required " +
                 "initialization parameters."},
      {"BCAM_INIT_PARAMS_REDO_TRANSPORT_USER", "REDO_TRANSPORT_USER is already set to {0}."},
      {"BCAM_JOB_CONFIGURE_ADP_NAME", "Configure Archived Redo Log Deletion Policy"},
      {"BCAM_JOB_CONFIGURE_ADP_DESC", "Configures the deletion policy for archived redo log files."},
      {"BCAM_DO_BOUNCE_NAME", "Restart Database if Needed"},
      {"BCAM_DO_BOUNCE_DESC",
       "Determines whether the database needs to be restarted and restarts " +
       "it if needed."},
      {"BCAM_RESTART_DB_NAME", "Restart Database"},
      {"BCAM_RESTART_DB_DESC", "Restarts the database."},
      {"BCAM_SHUTDOWN_DB_NAME", "Shut Down Database"},
      {"BCAM_SHUTDOWN_DB_DESC", "Shuts down the database."},
      {"BCAM_STARTUP_DB_NAME", "Start Up Database"},
      {"BCAM_STARTUP_DB_DESC", "Starts up the database."},
      {"BCAM_POST_BACKUPCONFIG_NAME", "Post-Configuration"},
      {"BCAM_POST_BACKUPCONFIG_DESC",
       "Performs post-configuration operations."},
      {"BCAM_POST_BACKUPCONFIG_COLLECTION",
       "Recollecting collection {0}."},
      {"BCAM_POST_BACKUPCONFIG_PROPERTIES",
       "Recomputing the dynamic properties for target {0}:{1}."},
      {"BCAM_POST_BACKUPCONFIG_ERROR_MSSG",
       "An error occurred in the post-configuration: {0}. Refer to the " +
       "Management Server logs for more information. The relevant metric " +
       "collections for this target can re-evaluated separately later so " +
       "this step will be marked as completed successfully despite the " +
       "above error."},

      {"BCAM_STAGE_DB_LIB_NAME", "Install Recovery Appliance Backup Module"},
      {"BCAM_STAGE_DB_LIB_DESC", "Installs the Recovery Appliance backup module in the Oracle home of a database."},

      {"RECOVERY_CATALOG_RESET_SUCCESS", "Recovery catalog settings have been reset.\n"},
      {"RECOVERY_APPLIANCE_CONFIG_CLEAR_SUCCESS", "Recovery Appliance configuration information has been cleared.\n"},
      {"RECOVERY_CATALOG_UPDATE_SUCCESS", "Recovery catalog settings have been updated.\n"},
      {"RECOVERY_APPLIANCE_CONFIG_UPDATE_SUCCESS", "Recovery Appliance configuration information has been updated.\n"},
      {"RECOVERY_APPLIANCE_OVERRIDE_CONN_DESC_UPDATE_SUCCESS", "Recovery Appliance override connect descriptor has been updated.\n"},
            {"ALT_RECOVERY_APPLIANCE_CONFIG_UPDATE_SUCCESS", "Alternate Recovery Appliance configuration information has been updated.\n"},


      {"BCAM_TRANSFER_CERT", "Transferring trusted certificate from EM repository to host {0},\n"},
      {"BACM_PROTOCOL_TEXT_CHECK", "The protocol should be either {0} or {1}.\n"},
      {"BCAM_TRANSFER_CERT_SUCCESS", "The trusted certificate {0} has been successfully transferred.\n"},
      {"BCAM_TRANSFER_CERT_PARAMS_MISSING", "Required values are not set to transfer the trusted certificate.\n"},
      {"BCAM_TRANSFER_CERT_ERROR_PATH", "An error occurred finding the path where the trusted certificate has to be transferred.\n"},
      {"BCAM_TRANSFER_CERT_DIR_EXIST", "{0} already exists. The trusted certificate will be transferred here.\n" },
      {"BCAM_TRANSFER_CERT_DIR_NOTEXIST", "{0} directory did not exist so it has has been created.\n"},
      {"BCAM_ERROR_TRANSFER_CERT", "Error occurred while transferring the trusted certificate.\n"},
      {"BACM_ERROR_CREATING_DIR",  "An error occurred while creating directory {0}.\n"},
      {"BACM_PROTOCOL_DBVERSION_ERROR", "The protocol {0} is not supported by database versions prior to 19.0.\n"},
            {"BCAM_TCPS_MODE_NOT_SUPPORTED_TCPS_RAMODE", "The database cannot be configured to back up to the Recovery Appliance in {0} mode.  Backups via {0} mode are only supported for database versions greater than 19.0.\n"},
            {"BACM_PROTOCOL_TEXT_CHECK_BYRAMODE", "Protocol cannot be set to {0} because the Recovery Appliance is in {1} mode.\n"},
      {"BCAM_TRUSTED_CERT_NOT_FOUND", "The trusted certificate for the Recovery Appliance {0} has not uploaded to the Management Repository. This can be done from the Recovery Appliance > TLS Trusted Certificate page.\n"},
      {"BCAM_TCPS_TRUSTED_CERT_NOT_FOUND", "The Recovery Appliance is in {0} mode, which requires the trusted certificate to be uploaded. Go to the Recovery Appliance > Target Setup > TLS Trusted Certificate page to configure the trusted certificate.\n" },

        //While configuring OCI PLS
      { "BCOCI_CONFIGURE_OH", "Execute Oracle Cloud Infrastructure Installer"},
      { "BCOCI_CONFIGURE_OH_DESC", "Executes the Oracle Cloud Infrastructure installer and configures the wallet."},


      ////////////////////////////////////////////////////////////////////////
      //
      // START - Validation message for Backup Configuration to RA Multi Task*
      //
      ////////////////////////////////////////////////////////////////////////
      {"RECOVERY_CATALOG_RESET_SUCCESS", "Recovery catalog settings have been reset.\n"},
      {"RECOVERY_APPLIANCE_CONFIG_CLEAR_SUCCESS", "Recovery Appliance configuration " +
                                                "information has been cleared.\n"},
      {"RECOVERY_CATALOG_UPDATE_SUCCESS", "Recovery Catalog settings have been updated.\n"},
      {"RECOVERY_APPLIANCE_CONFIG_UPDATE_SUCCESS", "Recovery Appliance configuration " +
                                                 "information has been updated.\n"},
      {"RECOVERY_APPLIANCE_OVERRIDE_CONN_DESC_UPDATE_SUCCESS", "Recovery Appliance override connect descriptor has been updated.\n"},

      ////////////////////////////////////////////////////////////////////////
      //
      // START - Backup Module Install Deployment Procedure Messages
      //
      ////////////////////////////////////////////////////////////////////////

      {"SDBL_NAME", "Install Backup Module for Databases"},
      {"SDBL_DESC", "Installs the backup module in the Oracle home of one or more databases."},

      {"SDBL_PHASE_STAGE_LIB_NAME", "Install Backup Module for Databases"},
      {"SDBL_PHASE_STAGE_LIB_DESC", "Installs the backup module in the Oracle home of one or more databases."},

      {"SDBL_INIT_NAME", "Initialization"},
      {"SDBL_INIT_DESC", "Initializes the parameters for the procedure."},

      {"SDBL_PHASE_COPY_LIB_NAME", "Install Backup Module for Database"},
      {"SDBL_PHASE_COPY_LIB_DESC", "Installs the backup module in the Oracle home(s) of one database."},

      {"SDBL_COPY_LIB_NAME", "Install Backup Module"},
      {"SDBL_COPY_LIB_DESC", "Installs the backup module in an Oracle home."},

      {"SIOSB_NAME", "Install Oracle Secure Backup client"},
      {"SIOSB_DESC", "Installs Oracle Secure Backup client on the hosts of one or more databases."},

      {"SIOSB_PHASE_STAGE_NAME", "Install Oracle Secure Backup Client on Database Hosts"},
      {"SIOSB_PHASE_STAGE_DESC", "Installs the Oracle Secure Backup client on all hosts of one or more databases."},

      {"SIOSB_INIT_NAME", "Initialization"},
      {"SIOSB_INIT_DESC", "Initializes the parameters for the procedure."},

      {"SIOSB_PHASE_INSTALL_OSB_NAME", "Install Oracle Secure Backup Client on Database Hosts"},
      {"SIOSB_PHASE_INSTALL_OSB_DESC", "Installs the Oracle Secure Backup client on the host(s) of one database."},

      {"SIOSB_INSTALL_OSB_NAME", "Install Oracle Secure Backup Client"},
      {"SIOSB_INSTALL_OSB_DESC", "Installs the Oracle Secure Backup client on a host."},

      
      // Parameter Names
      {"DB_CREDS", "Database Credentials"},
      {"DB_CREDS_DESC", "Credentials used to connect to all databases."},

      {"HOST_CREDS", "Host Credentials"},
      {"HOST_CREDS_DESC", "Operating system credentials used to perform database backup and recovery operations."},
      
      {"SCRIPT_OS_CREDS_NAME", "Normal User Operating System Credentials"},
      {"SCRIPT_OS_CREDS_DESC", "Specify operating system credentials needed to run the script."},

      {"SCRIPT_ROOT_CREDS_NAME", "Root User Operating System Credentials"},
      {"SCRIPT_ROOT_CREDS_DESC", "Specify privileged operating system credentials needed to run the script."},

      // Error constants
      {"INVALID_ARGUMENTS_ERROR",
       "Insufficient number of arguments or invalid arguments passed."},
      {"INVALID_ARGUMENTS_ERROR_TARGET_VAL",
       "Target is not available."},
      {"INVALID_ARGUMENTS_ERROR_PROP_NAME_VAL",
       "For target {0}:{1} the property name is not available."},
      {"INVALID_ARGUMENTS_ERROR_PROP_VALUE_VAL",
       "For target {1}:{2} the property value for the {0} is not available."},
      {"INVALID_ARGUMENTS_ERROR_INVALID_TYPE",
       "Invalid argument passed."},
      {"INVALID_ARGUMENTS_ERROR_NULL_TYPE",
       "The target type is null."},
      {"DB_CREDS_NULL_ERROR",  "Database credentials were not found for target {0}:{1}."},
      {"CONFIGURATION_TYPE", "Configuration Type: {0}"},
      {"CONFIG_REDO_ROUTES_SKIPPED_BKP_CONFIG", "Configuring redo routes is not supported for the given backup configuration. The redo routes can be changed using the Edit Properties page in Data Guard Administration using Enterprise Manager or directly using Data Guard broker commands."},
      {"HOST_CREDS_NULL_ERROR",  "Database host credentials were not found for target {0}:{1}."},
      {"RA_CONFIG_FILE_MOVE", "Moved the Recovery Appliance backup module configuration file {0} to {1}."},
        {"BCOPC_NAME", "Configure Database Backup to Oracle Cloud"},
              {"BCOPC_DESC", "Configures the database to send backups to Oracle Cloud."},

              {"BCOPC_PHASE_CONFIGURE_OPC_NAME", "Configure Oracle Cloud Backup"},
              {"BCOPC_PHASE_CONFIGURE_OPC_DESC", "Configures the database to back up to Oracle Cloud."},

              {"BCOPC_CONFIGURE_WALLET_NAME", "Configure Wallet for Oracle Cloud Backup Service"},
              {"BCOPC_CONFIGURE_WALLET_DESC",
                      "Configures the wallet used for authentication to Database " +
                              "Backup Cloud Service."},

              {"BCOPC_COPY_OPC_LIB_NAME", "Copies Oracle Database Cloud Backup Module"},
              {"BCOPC_COPY_OPC_LIB_DESC",
                      "Copies Oracle Database Cloud Backup Module to target database."},

              {"BCOPC_INSTALL_CLOUD_LIB_NAME", "Install Oracle Database Cloud Backup Module"},
              {"BCOPC_INSTALL_CLOUD_LIB_DESC",
                      "Installs the Oracle Database Cloud Backup Module in the Oracle home " +
                              "of the database."},

              {"BCAM_CREATE_NAME", "Procedure Initialization"},
              {"BCAM_CREATE_DESC",
             "Initializes the parameters for the procedure."},

              {"BCOPC_PHASE_CONFIGURE_RMAN_MMV_NAME", "Configure Media Management Vendor Parameters"},
              {"BCOPC_PHASE_CONFIGURE_RMAN_MMV_DESC",
                      "Configures the media management vendor parameters for the database."},

              {"BCOPC_CREATE_CONTAINER_NAME", "Create Oracle Storage Cloud Service Container"},
              {"BCOPC_CREATE_CONTAINER_DESC",
                      "Create Oracle Storage Cloud Service container if it does not exist."},

              {"BCOPC_CREATE_BUCKET_NAME", "Create Oracle Object Storage Service Bucket"},
              {"BCOPC_CREATE_BUCKET_DESC",
                      "Creates Oracle Object Storage Service bucket if it does not exist."},

              {"OPC_TEST_FAILED", "Test backup to Oracle Cloud failed."},
              {"OPC_TEST_SUCCESS", "Test backup to Oracle Cloud succeeded."},

              {"RTOPC_NAME", "Configure Database to Restore from Oracle Cloud"},
              {"RTOPC_DESC", "Configures the database to restore from the Oracle Cloud."},

              {"RTAM_CREATE_NAME", "Procedure Initialization"},
              {"RTAM_CREATE_DESC",
                      "Initializes the parameters for the procedure."},

              {"RTOPC_PHASE_CONFIGURE_OPC_NAME", "Configure Wallet for Database Backup Cloud Service"},
              {"RTOPC_PHASE_CONFIGURE_OPC_DESC",
                      "Configures the wallet used for authentication to Database " +
                              "Backup Cloud Service."},

              {"RTAM_INIT_NAME", "Install an Oracle Home"},
              {"RTAM_INIT_DESC",
                      "Installs the Oracle home in which the new database will be created " +
                              "from the backup restored from Oracle Cloud."},

              {"RTOPC_COPY_OPC_LIB_NAME", "Copy Database Cloud Backup Module"},
              {"RTOPC_COPY_OPC_LIB_DESC",
                      "Copies Database Cloud Backup Module to the Oracle Home."},

              {"RTOPC_CONFIGURE_WALLET_NAME",
                      "Configure Wallet for Database Backup Cloud Service"},
              {"RTOPC_CONFIGURE_WALLET_DESC",
                      "Configures the wallet used for authentication to Database " +
                              "Backup Cloud Service."},


              {"RTAM_GENERATE_BACKUP_SETTINGS_NAME",
                      "Generate Media Management Vendor Settings"},
              {"RTAM_GENERATE_BACKUP_SETTINGS_DESC",
                      "Generates the RMAN script for setting the media management vendor " +
                              "parameters."},

      /////////////////////////////////////////////////////////
      //
      // Classic Backup Deployment Procedure
      //
      /////////////////////////////////////////////////////////
      // user messages
      {"CBDP_NAME", "Classic Backup"},
      {"CBDP_DESC",
       "Backup the Databases."},
      {"CBDP_COMPUTE_INIT_BACKUP_NAME", "Procedure Initialization"},
      {"CBDP_COMPUTE_INIT_BACKUP_DESC",
       "Initializes the parameters for the procedure."},

      {"CBDP_PHASE_BACKUP_DBS_NAME", "Backup Databases"},
      {"CBDP_PHASE_BACKUP_DBS_DESC", "Performs a backup for one or more databases."},

      {"CBDP_JOB_BACKUP_DATABASE_NAME", "Backup Database"},
      {"CBDP_JOB_BACKUP_DATABASE_DESC", "Performs a backup for a database."},

      {"CBDP_PHASE_CREATE_PROFILE_DBS_NAME", "Create Backup Profile"},
      {"CBDP_PHASE_CREATE_PROFILE_DBS_DESC",
       "Creates a backup profile for the databases that are being backed up."},

      {"CBDP_COMPUTE_BACKUP_PROFILE_INFO_NAME", "Generate Backup Profile Settings"},
      {"CBDP_COMPUTE_BACKUP_PROFILE_INFO_DESC",
       "Generates the settings for backup profiles."},

      {"DB_PROFILE_BUILDER_DP_NAME", "Create Database Profile Deployment Procedure"},
      {"DB_PROFILE_BUILDER_DP_DESCR", "This procedure will create a provisioning profile that" +
          " contains the details of the backup performed. The profile can be used to create a clone" +
          " of the database."},

      /////////////////////////////////////////////////////////
      //
      // Enterprise Backup Deployment Procedure
      //
      /////////////////////////////////////////////////////////
      {"HCDP_NAME", "Enterprise Backup"},
      {"HCDP_DESC", "Backup databases and file systems"},

      {"HCDP_COMPUTE_BUILD_TARGET_LIST_NAME", "Build Database Target List"},
      {"HCDP_COMPUTE_BUILD_TARGET_LIST_DESC",
       "Builds the database target list for System Backup."},

      {"HCDP_PHASE_BACKUP_DBS_NAME", "Backup Databases"},
      {"HCDP_PHASE_BACKUP_DBS_DESC", "Backs up the databases."},

      {"HCDP_JOB_BACKUP_SETTINGS_NAME", "Configure Media Management Settings"},
      {"HCDP_JOB_BACKUP_SETTINGS_DESC",
       "Uses RMAN to set the media management vendor library parameters in " +
       "the database backup settings if storage container is provided " +
       "for backup to Oracle Cloud."},

      {"HCDP_COMPUTE_INIT_BACKUP_NAME", "Initialization"},
      {"HCDP_COMPUTE_INIT_BACKUP_DESC",
       "Initializes the parameters for the procedure."},

      
      {"HCDP_COMPUTE_BACKUP_PROFILE_INFO_NAME", "Generate Backup Profile Settings"},
      {"HCDP_COMPUTE_BACKUP_PROFILE_INFO_DESC",
       "Generates the settings for backup profiles."},


      {"HCDP_PHASE_BUILD_WORKLIST_NAME", "Build System Backup Worklist"},
      {"HCDP_PHASE_BUILD_WORKLIST_DESC",
       "Builds worklist XML for System Backup."},

      {"HCDP_STEP_BUILD_WORKLIST_NAME", "Build Worklist"},
      {"HCDP_STEP_BUILD_WORKLIST_DESC", "Builds the worklist XML."}, 

      // Lift on-premise database to OPC
      {"OPCIBKP_NAME", "Lift On-Premise Database to Oracle Cloud"},
      {"OPCIBKP_DESC", "Lifts on-premise database to Oracle cloud."},

      {"OPCIBKP_HOST_CREDS", "Host Credentials"},
      {"OPCIBKP_HOST_CREDS_DESC",
       "Host credentials for the user who owns the database Oracle Home " +
       "installation."},

      {"OPCIBKP_CREATE_NAME", "Initialization"},
      {"OPCIBKP_CREATE_DESC",
       "Initializes the variables and data used in the procedure."},

      {"SAVE_OPC_WALLET_NAME", "Save Oracle Cloud Wallet"},
      {"SAVE_OPC_WALLET_DESC",
       "Saves the existing Oracle Cloud wallet in the Oracle home in the " +
       "staging location."},

      {"SAVE_OPC_DATA_NAME", "Save Oracle Cloud Wallet"},
      {"SAVE_OPC_DATA_DESC", 
       "Saves the existing Oracle Cloud wallet in the Oracle home in the " +
       "staging location."},

      {"IBKP_LIFT_NAME", "Lift On-Premise Database to Oracle Cloud"},
      {"IBKP_LIFT_DESC",
       "Performs a backup of the on-premise database to Oracle Cloud."}, 

      {"OPCIBKP_CREATE_CONTAINER_NAME", "Create Oracle Storage Cloud Service Container"},
      {"OPCIBKP_CREATE_CONTAINER_DESC",
       "Creates an Oracle Storage Cloud Service container if it does not exist."},

      {"DWNLD_IBKP_SW_NAME", "Download Software"},
      {"DWNLD_IBKP_SW_DESC",
       "Downloads the required software to perform a database backup to " +
       "Oracle Cloud."},

      {"SAVE_BKP_STNG_NAME", "Save RMAN Configuration"},
      {"SAVE_BKP_STNG_DESC", "Saves the existing RMAN configuration " +
       "details of the database."},

      {"CREATE_IBKP_CFG_NAME", "Create Configuration File"},
      {"CREATE_IBKP_CFG_DESC", "Creates a configuration file required to " +
       "perform backup to Oracle Cloud."},

      {"RUN_IBKP_PREREQ_NAME", "Execute Prerequisite Checks"},
      {"RUN_IBKP_PREREQ_DESC", "Executes the prerequisite checks before " +
       "performing a backup to Oracle Cloud."},

      {"RUN_IBKP_NAME", "Backup to Oracle Cloud"},
      {"RUN_IBKP_DESC", "Performs a database backup to Oracle cloud."},

      {"RESTORE_BKP_STNG_NAME", "Restore RMAN Configuration"},
      {"RESTORE_BKP_STNG_DESC", "Restores the RMAN configuration of the " +
       "database."},

      {"SAVE_DBCS_COMP_NAME", "Save DBCS Components"},
      {"SAVE_DBCS_COMP_DESC",
       ("Saves the additional components required to create an Oracle " +
        "Database Cloud Service using the backup from Oracle cloud.")},
       
      {"CLEANUP_STG_LOC_NAME", "Cleanup Stage Location"},
      {"CLEANUP_STG_LOC_DESC", "Cleans up the stage location."},


      {"RESTORE_OPC_DATA_NAME", "Restore Oracle Cloud Wallet"},
      {"RESTORE_OPC_DATA_DESC", "Restores the Oracle Cloud wallet."},

      {"RESTORE_OPC_WALLET_NAME", "Restore Oracle Cloud Wallet"},
      {"RESTORE_OPC_WALLET_DESC",
       "Restores the Oracle Cloud wallet from the staging location to the " +
       "Oracle home."},

      {"CLEANUP_STG_LOC1_NAME", "Cleanup Stage Location"},
      {"CLEANUP_STG_LOC1_DESC", "Cleans up the stage location."},

        /////////////////////////////////////////////////////////
        //
        // Oracle Home for Recovery Appliance (OHAM)
        //
        /////////////////////////////////////////////////////////

        {"OHAM_NAME", "Configure Oracle Home for Recovery Appliance"},
        {"OHAM_DESC", "Configures the Oracle home for Recovery Appliance."},

        {"DWLD_MOD_NAME", "Download and Update Backup Module in Software Library"},
        {"REVAL_METRICS", "Re-evaluating the following collections/metrics for target {0}:{1}:"},

        {"DWLD_MOD_DESC", "Downloads and updates the backup module in the software library " +
                "with the latest."},
        {"BCAM_INIT_NAME1", "Initialization"},
        {"BCAM_INIT_DESC1", "Initializes the required parameters for the backup configuration deployment procedure."},
        {"BCAM_PHASE_CONFIGURE_AM_NAME2", "Configure Recovery Appliance Protection"},
        {"BCAM_PHASE_CONFIGURE_AM_DESC2", "Configures the database to back up to and send redo to a Recovery Appliance."},
        {"BCAM_PHASE_CONFIGURE_DBHOST_NAME2", "Configure Databases Host(s)"},
        {"BCAM_PHASE_CONFIGURE_DBHOST_DESC2", "Configures host-level settings required for backup and redo transport to Recovery Appliance."},
        {"BCAM_PHASE_CONFIGURE_DBHOST_OCI_NAME", "Configure Databases Host(s)"},
        {"BCAM_PHASE_CONFIGURE_DBHOST_OCI_DESC", "Configures settings required for database backup to Oracle Cloud Infrastructure Object Storage."},
        {"BCAM_STAGE_DB_LIB_NAME2", "Install Recovery Appliance Backup Module"},
        {"BCAM_STAGE_DB_LIB_DESC2", "Installs the Recovery Appliance backup module in the Oracle home of a database."},
        {"BCAM_UPDATE_SQLNET_NAME2", "Update sqlnet.ora File"},
        {"BCAM_UPDATE_SQLNET_DESC2", "Updates SQLNET.WALLET_LOCATION in sqlnet.ora file."},
        {"BCAM_UPLOAD_TRUSTED_CERT_NAME","Transfer Trusted Certificate"},
        {"BCAM_UPLOAD_TRUSTED_CERT_NAME_DESC","Transfers the Recovery Appliance trusted certificate from the Management Repository to the wallet on the database host to support connections to the Recovery Appliance using TCPS."},
        {"BCAM_CONFIGURE_WALLET_NAME2", "Configure Oracle Wallet"},
        {"BCAM_CONFIGURE_WALLET_DESC2", "Adds or modifies entries in the Oracle wallet required to back up to and send redo to the Recovery Appliance."},
        {"BCAM_UPDATE_REPOS_NAME2", "Configure Usage of Recovery Appliance Recovery Catalog"},
        {"BCAM_UPDATE_REPOS_DESC2", "Configures the database to use the Recovery Appliance recovery catalog."},
        {"BCAM_JOB_REGISTER_DB_NAME2", "Register Database with Recovery Appliance Recovery Catalog"},
        {"BCAM_JOB_REGISTER_DB_DESC2", "Registers the database with the Recovery Appliance recovery catalog."},
        {"BCAM_JOB_BACKUP_SETTINGS_NAME2", "Configure Media Management Settings"},
        {"BCAM_JOB_BACKUP_SETTINGS_DESC2", "Uses RMAN to set the media management vendor library parameters in the database backup settings."},
        {"BCAM_JOB_CONTROLFILE_AUTOBACKUP_NAME2", "Configure Controlfile Autobackup"},
        {"BCAM_JOB_CONTROLFILE_AUTOBACKUP_DESC2", "Configures controlfile autobackup."},
        {"BCAM_JOB_SNAPSHOT_CONTROLFILE_NAME2", "Configure Snapshot Controlfile Location"},
        {"BCAM_JOB_SNAPSHOT_CONTROLFILE_DESC2", "Configures the snapshot controlfile location."},
        {"BCAM_JOB_CONTROLFILE_BACKUP_NAME2", "Test Backup"},
        {"BCAM_JOB_CONTROLFILE_BACKUP_DESC2", "Performs a backup of the current controlfile to test the various settings performed in the procedure."},
        { "BCAM_INIT_PARAMS_NAME2", "Set Log Archive Destination and Redo Transport User" },
        { "BCAM_INIT_PARAMS_DESC2", "Configures the Recovery Appliance as a redo transport destination for the database by setting the the required initialization parameters."},
        {"BCAM_JOB_CONFIGURE_ADP_NAME2", "Configure Archived Redo Log Deletion Policy"},
        {"BCAM_JOB_CONFIGURE_ADP_DESC2", "Configures the deletion policy for archived redo log files."},
        {"BCAM_DO_BOUNCE_NAME2", "Restart Database if Needed"},
        {"BCAM_DO_BOUNCE_DESC2", "Determines whether the database needs to be restarted and restarts it if needed."},
        {"BCAM_POST_BACKUPCONFIG_NAME2", "Post-Configuration - Databases"},
        {"BCAM_POST_BACKUPCONFIG_DESC2", "Performs post-configuration operations."},
        {"DBLRA_DG_COPY_PASSWORD_FILE_NAME", "Copy Password File"},
        {"DBLRA_DG_COPY_PASSWORD_FILE_DESC", "Copies the password file of the primary database to the standby database. If the standby is a cluster database, the password files will be copied to all the nodes of the cluster database."},
        {"BCAM_PHASE_CONFIGURE_AM_NAME1", "Configure Standby Databases"},
        {"BCAM_PHASE_CONFIGURE_AM_DESC1", "Configures the standby databases to back up to a Recovery Appliance."},
        {"DBLRA_DG_ADD_CONFIG_NAME2", "Add Recovery Appliance to Data Guard Configuration"},
        {"DBLRA_DG_ADD_CONFIG_DESC2", "Adds the Recovery Appliance to the Data Guard configuration."},
        {"ENABLE_DBLRA_NAME2", "Enable Recovery Appliance in Data Guard Configuration"},
        {"ENABLE_DBLRA_DESC2", "Enables the Recovery Appliance in the Data Guard configuration."},
        {"UPDATE_RMAN_NAME2", "Update RMAN Configuration"},
        {"UPDATE_RMAN_DESC2", "Updates the RMAN configuration for all databases in Data Guard configuration."},
        {"RECOLLECT_REQUIRED_METRICS_NAME2", "Post-Configuration - Databases"},
        {"RECOLLECT_REQUIRED_METRICS_DESC2", "Performs an on-demand collection of ha_lad and ha_rman_config metrics."},
        {"RECOLLECT_RA_METRICS_NAME1", "Post-Configuration - Recovery Appliances"},
        {"RECOLLECT_RA_METRICS_DESC1", "Performs an on-demand collection of the required Recovery Appliance metrics."},
    

        {"SQLNET_ORA_PATH", "sqlnet.ora file path: {0}." },
        {"SQLNET_ORA_BACKUP", "Name of sqlnet.ora file backup: {0}."},
        {"SQLNET_ORA_BACKUP_SUCCESS", "sqlnet.ora file has been backed up."},
        {"SQLNET_WALLET_OVERRIDE_TRUE", "Value of SQLNET.WALLET_OVERRIDE: TRUE" },
        {"SET_SQLNET_WALLET_OVERRIDE", "Setting SQLNET.WALLET_OVERRIDE to TRUE."},
        {"EXISITNG_SQLNET_WALLET_LOCATION",  "Value of SQLNET.WALLET_LOCATION: {0}."},
        {"SET_SQLNET_WALLET_LOCATION",  "SQLNET.WALLET_LOCATION is being set to {0}."},
        {"SQLNET_ORA_UPDATED_SUCCESSFULLY",  "sqlnet.ora file has been updated."},
        {"SET_LOG_ARCHIVE_DEST",  "Setting Log Archive Destination for the database {0}:{1}."},
        {"LAD_EXISTS",  "Log archive destination with destination ID {0} exists for the given destination."},
        {"SETTING_LAD",  "LOG_ARCHIVE_DEST_{0} is being set using the following SQL command:"},
        {"LAD_SET_SUCCESSFULLY",  "LOG_ARCHIVE_DEST_{0} has been set."},
        {"LAD_ENABLED_SUCCESSFULLY",  "LOG_ARCHIVE_DEST_{0} has been enabled."},
        {"SET_REDO_TRANSPORT_USER_SUCCESS",  "Redo Transport User has been set to {0}."},
        {"REDO_TRANSPORT_USER_CREATE_UPDATE_SUCCESS",  "Redo Transport User {0} is created if it does not exist and is granted the required privileges as appropriate."},
        {"SET_LOG_ARCHIVE_CONFIG",  "Setting the LOG_ARCHIVE_CONFIG parameter to DG_CONFIG=({0}, {1})."},
        {"SET_LOG_ARCHIVE_CONFIG_SUCCESS",  "LOG_ARCHIVE_CONFIG parameter has been set."},
        {"SET_LOG_ARCHIVE_DEST_SKIP_DG",  "Redo transport for databases in the Data Guard configuration is managed by the Data Guard broker property 'redo routes'."},
        {"DEFAULT_WALLET_LOC_NO_FORCE_SQLNET",  "The existing wallet currently in the default location {0} " +
                "will be updated with the backup credentials. However, in order to avoid disrupting other database " +
                "services, the SQLNET.WALLET_LOCATION will not be updated. sqlnet.ora file can be manually updated later " +
                "if necessary."},
        {"DEFAULT_WALLET_LOC_FORCE_SQLNET",  "The existing wallet in the default location {0} " +
                "will be updated with the backup credentials. "  +
                "The -force_update_sqlnet parameter has been specified, so the SQLNET.WALLET_LOCATION will be updated with this location." },
        {"RECOMMENDED_WALLET_LOC_FORCE_SQLNET",  "Wallet in the recommended location {0}, " +
                "as determined by the the $ORACLE_UNQNAME and $ORACLE_BASE environment variables, will be created " +
                "with the backup credentials." +
                " The -force_update_sqlnet parameter has been specified, so the SQLNET.WALLET_LOCATION will be updated with this location, using these environment variables in the path." },
        {"RECOMMENDED_WALLET_LOC_NO_FORCE_SQLNET",  "Wallet in the recommended location {0}, " +
                "as determined by the the $ORACLE_UNQNAME and $ORACLE_BASE environment variables, will be created " +
                "with the backup credentials." +
                " However, in order to avoid disrupting other database " +
                "services, the SQLNET.WALLET_LOCATION will not be updated. sqlnet.ora file can be manually updated later " +
                "if necessary." },

        {"TCPS_SQLNET_NOT_UPDATED_FAIL", "Since SQLNET.WALLET_LOCATION will not be updated, backups cannot be configured using TCPS protocol."},

        {"INIT_BKP_CONFIG_AM_INITIALIZE", "Initializing and setting the database target properties."},
        {"INIT_BKP_CONFIG_AM_ERROR", "Error while retrieving target properties or establishing a repository database connection."},
        {"INIT_BKP_CONFIG_ERR_TGT_CONN", "Error obtaining the connection for the database {0}:{1}."},
        {"INIT_BKP_CONFIG_ADD_TGT_LIST", "Adding the database target {0}:{1}."},
        {"INIT_BKP_CONFIG_SET_HOST_CRED", "Setting host credentials for the database {0}:{1}."},
        {"INIT_BKP_CONFIG_VALIDATE_INPUT", "Please provide only one member of the Data Guard configuration or all the members." +
                " Following members are missing from the Data Guard configuration {0}: {1}"},
        {"INIT_BKP_CONFIG_VERIFY", "Please verify the input target list to fix the errors listed above."},
        {"INIT_BKP_CONFIG_ERROR_SET_HOST_CRED", "Error occurred while setting credentials for the database {0}:{1}."},
        {"INIT_BKP_CONFIG_COMMON_VPC_CRED_RETRIEVAL", "Retrieving credentials for common virtual private catalog user {0}."},
        {"INIT_BKP_CONFIG_LOCAL_VPC_CRED_RETRIEVAL", "Retrieving credentials for local virtual private catalog user {0}."},
        {"INIT_BKP_CONFIG_COMMON_VPC_PWDS_DIFFERENT", "The common virtual private catalog user {0} on alternate Recovery Appliance {1} has a different password" +
                " from preferred Recovery Appliance for database {2}:{3}." +
                " For Recovery Appliance high availability and disaster recovery configurations, the common virtual private catalog user must have same passwords across preferred and alternate Recovery Appliances."},
        {"INIT_BKP_CONFIG_RA_DETAIL_RETRIEVAL_FAIL", "An error occurred while retrieving the Recovery Appliance details. Refer to the Management Server logs for more information."},
        {"INIT_BKP_CONFIG_RA_RC_DETAIL_RETRIEVAL_FAIL", "An error occurred while retrieving the details of recovery catalog associated with Recovery Appliance. Refer to the Management Server logs for more information."},
        {"INIT_BKP_CONFIG_RTU_RETRIEVAL_FAIL", "An error occurred while retrieving the Redo Transport User. Refer to the Management Server logs for more information."},
        {"INIT_BKP_CONFIG_VPC_USERS_WALLET_ALIASES_EQUINUM_ASSERT", "Assertion of using multiple wallet aliases with equal number of virtual private catalog users failed."},
        {"INIT_BKP_CONFIG_VPC_CRED", "Successfully fetched the virtual private catalog user credentials {0}:{1}."},
        {"INIT_BKP_CONFIG_VPC_CRE_NOT_FOUND", "Could not find the virtual private catalog user credentials {0}:{1}."},
        {"INIT_BKP_CONFIG_VPC_NOT_FOUND", "Virtual private catalog user {0} was not found for database {1}:{2} for Recovery Appliance: {3}."},
        {"INIT_BKP_CONFIG_FETCH_HOST_CRED", "Fetching host credentials for the database {0}:{1}."},
        {"INIT_BKP_CONFIG_HOST_CRED_FOUND", "Successfully fetched host credentials for the database {0}:{1}."},
        {"INIT_BKP_CONFIG_HOST_CRED_NOT_FOUND", "Error fetching host credentials for the database {0}:{1}."},
        {"INIT_BKP_CONFIG_HOST_CRED_INVALID", "Invalid host credentials for database {0}:{1}."},
        {"INIT_BKP_CONFIG_DB_CRED_INVALID", "Invalid database credentials for database {0}:{1}."},
        {"INIT_BKP_CONFIG_OCI_CRED_INVALID", "Invalid Oracle Cloud Infrastructure credentials for database {0}:{1}."},
        {"INIT_BKP_CONFIG_FETCH_DB_CRED", "Fetching database credentials for the database {0}:{1}."},
        {"INIT_BKP_CONFIG_DB_CRED_FOUND", "Successfully fetched database credentials for the database {0}:{1}."},
        {"INIT_BKP_CONFIG_DB_CRED_NOT_FOUND", "Error fetching database credentials for the database {0}:{1}."},
        {"INIT_BKP_CONFIG_SET_OVERRIDE_CONN_DESC", "Recovery Appliance Override Connect Descriptor value will be set to {0} in the management tables for database {1}:{2}."},
        {"INIT_BKP_CONFIG_UNSET_OVERRIDE_CONN_DESC", "Recovery Appliance Override Connect Descriptor value has been unset if it was set earlier in the management tables for database {0}:{1}."},
        {"INIT_BKP_CONFIG_FETCH_TARGET_DETAILS", "Error fetching target details for the database {0}:{1}."},
        {"PRIMARY_NOT_DISC", "The primary database associated with the standby database {0}:{1} is not discovered in Enterprise Manager."},
        {"SDD_MULTI_DB_SAME_RA", "Multiple databases from the same Data Guard configuration {0} cannot be configured to backup to the same Recovery Appliance {1}" +
                " with the SPECIFIED_DB_DG configuration option."},
        {"SDD_MULTI_VPC_ERROR", "Different virtual private catalog users have been specified for the databases from Data Guard configuration {0}" +
                " for configuring to send backups and redo to Recovery Appliance. Please ensure that the same virtual private catalog user is used" +
                " for all databases in the Data Guard configuration."},
        {"SDD_REDO_ROUTES_SET", "The SPECIFIED_DB_DG backup configuration option cannot be used if the RedoRoutes property has already been set" +
                " on any database within the Data Guard configuration."},
        {"SDD_RA_ALREADY_MEMBER", "Recovery Appliance {0} is an existing member of the Data Guard configuration and cannot be used as the backup destination for database {1}:{2} with the SPECIFIED_DB_DG configuration."},
        {"STBY_DB_PROPS_FETCH_START", "Fetching properties for all standby databases of all primary databases."},
        {"STBY_DB_DETAILS_FETCH_START", "Fetching log_mode and other details for all the standby databases to be configured in parallel."},
        {"STBY_DB_DETAILS_FETCH_SUCC", "Successfully fetched more details for all the standby databases to be configured."},
        {"STBY_DB_DETAILS_FETCH_ERR", "Error while fetching more details for the standby database {0}:{1}. Refer to Management Server logs for more details."},
        {"STBY_DB_PROPS_FETCH_SUCC", "Successfully fetched database properties for all standby databases of all primary databases."},
        {"STBY_TARGET_DETAILS_FETCH_START", "Fetching target details for all standby databases of all primary databases."},
        {"STBY_TARGET_DETAILS_FETCH_SUCC", "Successfully fetched target details for all standby databases of all primary databases."},
        {"PRIMARY_TARGET_DETAILS_FETCH_START", "Fetching target details of all primary databases."},
        {"PRIMARY_TARGET_DETAILS_FETCH_SUCC", "Successfully fetched target details of all primary databases."},

        {"STANDBYS_FETCH_START", "Fetching all standby databases for each primary database asynchronously."},
        {"STANDBYS_FETCH_SUCC", "Successfully fetched standby databases for each primary database."},
        {"STANDBYS_FETCH_ERR", "Error fetching standby databases for primary database {0}:{1}."},
        {"SET_STBY_PROPS_ERR", "Error setting properties for standby database {0}:{1}."},
        {"SET_PROPS_ERR", "Error setting properties for the database {0}:{1}"},
        {"SKIPPED_DUE_TO_EXCEPTION", "The following database {0}:{1} is skipped due to the following exception {2}" },
        {"DB_TARGET_DETAILS_FETCH_START", "Fetching target details for each database to be configured in parallel."},
        {"RADB_CONN_ERR", "Unable to fetch the connection to Recovery Appliance database {0}:{1}."},
        {"DB_TARGET_DETAILS_FETCH_SUCC", "Successfully fetched target details of the databases."},
        {"DB_TARGET_DETAILS_FETCH_ERR", "Error fetching target details for database {0}:{1}." +
                " Refer to the Management Server logs for more information."},
        {"DB_PROPS_FETCH_START", "Fetching properties of all databases to be configured."},
        {"DB_PROPS_FETCH_SUCC", "Successfully fetched properties of all databases to be configured."},
        {"DB_ROLES_FETCH_START", "Fetching database roles of all databases to be configured."},
        {"DB_ROLES_FETCH_SUCC", "Successfully fetched database roles of all databases to be configured."},
        {"AMDB_TARGET_NOT_AVAILABLE", "Error creating database target corresponding to Recovery Appliance {0} for database {1}:{2}."},
        {"PREPARE_WALLET_PROPS_START", "Performing remote operations to determine the wallet properties for all databases to be configured in parallel."},
        {"PREPARE_WALLET_PROPS_ERR", "Error performing remote operations to prepare the wallet properties for database {0}:{1}." +
                " Refer to the Management Server logs for more information."},
        {"PREPARE_WALLET_PROPS_SUCC","Successfully fetched the wallet properties of all databases to be configured."},
        {"PREPARE_STANDBY_WALLET_PROPS_START","Performing remote operations to determine the wallet properties for all standby databases in parallel."},
        {"PREPARE_STANDBY_WALLET_PROPS_SUCC","Successfully determined the wallet properties for all standby databases of all primary databases."},
        {"PRIMARY_DATABASE", "Primary Database: {0}:{1}"},
        {"STANDBY_DATABASES", "Standby Databases:"},
        {"PREPARE_INSTANCE_LIST_START", "Preparing instance list."},
        {"PREPARE_INSTANCE_LIST_SUCC", "Successfully prepared instance list."},
        {"GET_TARGETS_SKIPPED_START", "Checking for the database targets which are to be skipped in parallel."},
        {"GET_TARGETS_SKIPPED_SUCC", "Successfully fetched the database targets which are to be skipped."},
        {"STBY_GET_SKIPPED_TARGETS_START", "Checking for the standby database targets which are to be skipped in parallel."},
        {"STBY_GET_SKIPPED_TARGETS_SUCC", "Successfully fetched the standby database targets which are to be skipped."},
        {"GET_TARGETS_SKIPPED_ERR", "Error while fetching the database targets which are to be skipped."},
        {"STBY_GET_SKIPPED_TARGETS_ERR", "Error while fetching the standby database targets which are to be skipped."},
        { "START_PROPERTIES_FETCH", "START - FETCHING DATABASE PROPERTIES" },
        { "END_FETCH_PROPERTIES", "END - FETCHING DATABASE PROPERTIES"},
        { "END_FETCH_CREDS", "END - FETCHING CREDENTIALS" },
        { "START_FECTH_CREDS", "START - FETCHING CREDENTIALS" },
        { "START_PARALLEL_PROCESSING", "START - PARALLEL PROCESSING" },
        { "END_PARALLEL_PROCESSING", "END - PARALLEL PROCESSING" },
        { "FOLLOW_INPUT_LIST", "Only the databases specified in the input list will be configured," +
                " although all databases in the Data Guard configuration will be processed during initialization. Certain operations" +
                " (clearing or resetting existing configurations, copying the password file from the primary database host etc) may be performed" +
                " on databases not included in the input list, depending on the backup configuration option chosen." },
        {"PRINT_ALTERNATE_RA_INFO", "\t -{0}:{1} (Recovery Appliance: {2}) and " +
                "(Alternate Recovery Appliance: {3}) with common Virtual Private Catalog user: {4}"},
        {"PRINT_ALTERNATE_RA_INFO_LOCAL_VPC", "\t -{0}:{1} (Recovery Appliance: {2}) and (Alternate Recovery Appliance: {3})"+
                " with common Virtual Private Catalog user: {4} and local Virtual Private Catalog User: {5}"},
        {"PRINT_RA_INFO", "\t -{0}:{1} (Recovery Appliance: {2}:{3})"},
        {"START_TIME", "Start Time: {0}"},
        {"ELAPSED_TIME", "Elapsed Time (seconds): {0}"},
        {"PROPERTIES_DERIVED", "Properties derived for database target {0}:{1}.\n"},
        {"DUP_RA_DBUNQ_ERROR", "Recovery Appliance {0} is associated with a database with DB_UNIQUE_NAME {1}. " +
                "Multiple database targets with the same DB_UNIQUE_NAME have been detected in Enterprise " +
                "Manager. Either there are duplicate target entries for the same database and/or Recovery Appliance or more than " +
                "one discovered database or Recovery Appliance share the same DB_UNIQUE_NAME. If there are duplicate target entries," +
                " remove the duplicates. If more than one target shares this DB_UNIQUE_NAME, change the DB_UNIQUE_NAME values so that " +
                "each target has a unique value, then remove and rediscover each affected target so the new DB_UNIQUE_NAME values are " +
                "loaded into the repository. The targets that share this DB_UNIQUE_NAME are: {2}."},

        {"LAD_STANDBY", "Log transport has already been configured from the primary database to the Recovery Appliance."},
        {"STANDBY_REDO_TRANSPORT_USER",  "Verified that the redo transport user for this standby database is set to {0}."},
            {"REGISTER_SUCCESS","The database has been registered with recovery catalog successfully."},
            {"REGISTER_FAILED","The database registration with recovery catalog failed."},

        {"CUSTOM_AND_RECO_BOTH_SPECIFIED", "Internal Error: Both recommended wallet " +
                "location and custom wallet location are specified. " +
                "Only one of the two can be specified."},
        {"SPECIFIED_WALLET_LOC_NON_FS", "The specified wallet location is " +
                "a non-filesystem location and thus invalid."},
        {"CLUSTER_PER_NODE_CALC_AND_VALIDATE",
                "This is a cluster database, computation and " +
                        "validation will be performed across all nodes of the " +
                        "cluster database."},
        {"CLUSTER_NODE_NAME_FETCH_ERROR",
                "An error occurred fetching the names of instance " +
                        "members of the cluster database."},
        {"CLUSTER_MEMBER_COMPUTE_START",
                "-- Processing member target: {0} --"},
        {"CLUSTER_SQLNET_LOC_MISCONFIG",
                "The TNS_ADMIN value (sqlnet.ora file location) is different " +
                        "across different instances of the cluster database."},
        {"CLUSTER_SQLNET_EXIST_MISCONFIG",
                "The sqlnet.ora file exists on few nodes but is " +
                        "missing on other nodes of the cluster database."},
        {"CLUSTER_SQLNET_WALLET_LOC_MISCONFIG",
                "SQLNET.WALLET_LOCATION points to different locations " +
                        "across instances of the cluster database."},
        {"CLUSTER_WALLET_ROOT_MISCONFIG",
                "WALLET_ROOT database parameter has different values across instances of the cluster database."},
        {"CLUSTER_WALLET_OVERRIDE_MISCONFIG",
                "SQLNET.WALLET_OVERRIDE is set to different values across instances of the cluster database."},
        {"CLUSTER_MISCONFIG_ERROR",
                "An error occurred while computing wallet configuration " +
                        "for the cluster database. There is a misconfiguration " +
                        "of wallet locations across different instances of the " +
                        "cluster database."},
        {"SQLNET_WALLET_LOC_ROOH",
                "SQLNET.WALLET_LOCATION is {1} in sqlnet.ora file in {0}. " +
                        "This is inside a read-only Oracle home."},
        {"SQLNET_WALLET_LOC_EXIST_NON_FS",
                "The SQLNET.WALLET_LOCATION is configured to a " +
                        "non-filesystem location. Backup to Recovery Appliance does " +
                        "not support wallets in non-filesystem locations."},
        {"WALLET_ROOT_EXIST_ASM",
                "The WALLET_ROOT database parameter is configured to {0}," +
                        " which is in an ASM diskgroup. Backup to Recovery Appliance" +
                        " is not supported with wallets in ASM storage."},
        {"WALLET_ROOT_EXIST_EXASCALE",
                "The WALLET_ROOT database parameter is configured to {0}," +
                        " which is in an Exascale vault. Backup to Recovery Appliance" +
                        " is not supported with wallets in Exascale vault."},

        {"WALLET_ROOT_EXIST_NON_FS_IGNORE_SPECIFIED", 
                "The WALLET_ROOT database parameter is already configured to " +
                      "a non-filesystem location. It cannot be modified to the new value." },
        {"WALLET_ROOT_EXIST",
                "The WALLET_ROOT database parameter is set to {0}." +
                        " Wallet will be created/updated in {1}."},
        {"WALLET_ROOT_ROOH",
                "The location specified by WALLET_ROOT database parameter is inside a" +
                        " read-only Oracle home."},
        {"CUSTOM_LOC_ROOH",
                "The wallet location specified is inside a read-only Oracle home."},
        {"WALLET_ROOT_EXIST_IGNORE_SPECIFIED",
                "The specified wallet location will be ignored because " +
                "the WALLET_ROOT database parameter is already set."},
        {"SQLNET_WALLET_LOC_EXIST_IGNORE_UPDATE",
                "SQLNET.WALLET_LOCATION is already set to {1} in sqlnet.ora file at {0}." +
                        "Hence, it will not be updated."},
        {"WALLET_ROOT_EXIST_SQLNET_WALLET_STILL_UPDATE",
                "Few clients such as RMAN, cannot discern WALLET_ROOT parameter " +
                      "and hence continues to depend on SQLNET.WALLET_LOCATION. SQLNET.WALLET_LOCATION " +
                      "is set to {1} in sqlnet.ora file at {0}. The wallet will also be created/updated " +
                      "in the specified location."},
        { "SQLNET_UPDATE",
           "sqlnet.ora file will be created/updated in {0} with SQLNET.WALLET_LOCATION value set as {1}."},
        {"WALLET_ROOT_NOT_EXIST",
                "WALLET_ROOT database parameter is not set."},
        {"SQLNET_WALLET_LOC_EXIST",
                "SQLNET.WALLET_LOCATION is set to {0} in the sqlnet.ora file in {1}." +
                        " Wallet will be created/updated in that location."},
        {"SQLNET_WALLET_LOC_EXIST_IGNORE_SPECIFIED",
                "The specified wallet location will be ignored because " +
                        "the SQLNET.WALLET_LOCATION is already set."},
        {"WALLET_ROOT_SET",
                "WALLET_ROOT database parameter will be set to {0}." +
                        " Wallet will be created/updated in {0}/server_seps."},
        {"SQLNET_DIR_MISMATCH_IGNORE_WALLET_ROOT_UPDATE",
                "sqlnet.ora file in {0} has SQLNET.WALLET_LOCATION set as" +
                        " {1} and SQLNET.ENCRYPTION_WALLET_LOCATION as {2}." +
                        " Hence, WALLET_ROOT database parameter will not be set to " +
                        "avoid perturbing any existing configuration."},
        {"SQLNET_WALLET_LOC_NOT_COMP_IGNORE_WALLET_ROOT_UPDATE",
                "SQLNET.WALLET_LOCATION is not ending with 'server_seps'." +
                        " Hence, an appropriate location cannot be deduced for " +
                        "WALLET_ROOT database parameter and will not be set."},
        {"DB_BELOW_19_IGNORE_WALLET_ROOT_UPDATE", "The database version is less than 19.17 and " +
                "WALLET_ROOT database parameter is not fully compatible for SBT wallets."},
        {"SQLNET_NOT_EXIST", "The sqlnet.ora file does not exist or " +
                "SQLNET.WALLET_LOCATION is not set."},
        {"DEFAULT_WALLET_EXIST_CHECK_FAIL", "An error occurred while " +
                "checking presence of wallet in default wallet location" +
                " {0}. Error: {1}."},
        {"DEFAULT_WALLET_EXIST", "Wallet already exists in default wallet " +
                "location {0}. Hence it will be used."},
        {"DEFAULT_WALLET_EXIST_IGNORE_SPECIFIED",
                "The specified wallet location will be ignored because " +
                        "a wallet already existing in the default location."},
        {"DEFAULT_WALLET_EXIST_IGNORE_WALLET_ROOT_UPDATE",
                "The default wallet location {0} cannot be set in " +
                        "WALLET_ROOT database parameter."},
        {"NON_CRS_DEFAULT_WALLET_EXIST_IGNORE_SQLNET_UPDATE",
                "SQLNET.WALLET_LOCATION cannot be updated with {0} because " +
                        "it contains environment variables that cannot be resolved " +
                        "by various SCAN based clients or services since this " +
                        "database is not a cluster managed resource."},
        {"CRS_NOT_SET_DEFAULT_WALLET_EXIST_IGNORE_SQLNET_UPDATE",
                "SQLNET.WALLET_LOCATION cannot be updated with {0} " +
                        "because it contains environment variables that cannot " +
                        "be resolved unless those are set in the SRVCTL as " +
                        "environment variables."},
        {"ENCRYPT_WALLET_LOC_WALLET_ROOT_UPDATE",
                "SQLNET.ENCRYPTION_WALLET_LOCATION is {1} in sqlnet.ora file" +
                        " in {0}. Hence, WALLET_ROOT database parameter will be " +
                        "set to {2} and the wallet will be created/updated at {3}."},
        {"ENCRYPT_WALLET_LOC_IGNORE_SPECIFIED_WALLET_ROOT_UPDATE",
                "SQLNET.ENCRYPTION_WALLET_LOCATION is already set in the " +
                        "sqlnet.ora file. Hence, the wallet location specified cannot " +
                        "be set in the WALLET_ROOT database parameter."},
        {"ENCRYPT_WALLET_LOC_IGNORE_WALLET_ROOT_UPDATE",
                "WALLET_ROOT database parameter is specified to be updated, but " +
                        "SQLNET.ENCRYPTION_WALLET_LOCATION is {1} in sqlnet.ora " +
                        "file in {0}."},
        {"ORACLE_HOME_INFO_MISS", "The Oracle home for the database was not found in Enterprise Manager."},
        {"HOST_NAME_INFO_MISS", "The host name for the database was not found in Enterprise Manager."},
        {"DB_UNQ_INFO_MISS", "The DB_UNIQUE_NAME for the database was not found in Enterprise Manager."},
        {"ROOH_CHECK_FAIL", "Failed to retrieve the read-only Oracle home information."},
        {"DB_VER_INFO_MISS", "The version information for the database was not found in Enterprise Manager."},
        {"BCAM_PRE_SUMM_NAME1", "Configuration Summary"},
        {"BCAM_PRE_SUMM_DESC1", "Displays the configuration summary."},
        {"RMAN_CMD_FAIL", "Execution of RMAN command: {0} failed."},
        { "RMAN_CMD_SUCCESS", "RMAN command: {0} has been executed successfully." },
        { "VALIDATE_SUBMISSION_INITIALIZE", "Validating the inputs provided."},
        { "ATLEAST_ONE_STANDBY_INPUT_LIST", "Since advanced Maximum Availability Architecture configurations (GOLD and GOLD_WITH_REP) require a single standby database, specify details of an up and running standby database in the input list." },
        { "VALIDATE_SUBMISSION_MULTI_RA", "Databases in a Data Guard configuration are being configured to send backups to multiple Recovery Appliances. Use the configureBackupToRA subcommand with -backup_config=ALL_DG|CUSTOM_DG to configure Data Guard databases. \nFailed Targets: {0}."},
        { "VALIDATE_SUBMISSION_MULTI_VPC", "Databases in Data Guard configuration that are being configured to send backups/redo to Recovery Appliances have different virtual private catalog users. Use the same virtual private catalog user for an entire Data Guard configuration."},
        { "VALIDATE_SUBMISSION_SUBSET_STANDBYS", "A subset of databases in a Data Guard configuration are provided as part of input_list. Use the configureBackupToRA subcommand with -backup_config=CUSTOM_DG for advanced configuration of Data Guard databases. \nMembers that are not part of input_list: {0}."},
        { "VALIDATE_SUBMISSION_OTHER_MEMBERS_ALREADY_CONFIGURED", "Some of the databases in the Data Guard configuration are already configured to send backups/redo to Recovery Appliance(s). Use the configureBackupToRA subcommand with -backup_config=ALL_DG|CUSTOM_DG to configure Data Guard databases. \nConfigured Targets: {0}."},
        { "VALIDATE_SUBMISSION_GOLD_WITH_REP_SAME_RA", "The Recovery Appliance specified as the target destination for the primary database cannot be the same as the Recovery Appliance specified for the standby database while using the 'GOLD_WITH_REP' backup configuration." },
        { "VALIDATE_SUBMISSION_GOLD_SAME_RA", "The Recovery Appliance specified as the target destination for the primary database cannot be the same as the Recovery Appliance specified for the standby database while using the 'GOLD' backup configuration." },
        { "VALIDATE_SUBMISSION_MULTI_RA_CUSTOM_REDO", "Data Guard configurations with more than one standby database cannot be configured to backup to the Recovery Appliance using the GOLD or GOLD_WITH_REP backup configuration options if the RedoRoutes property is already set on any database in the configuration. \nThis Data Guard configuration will be skipped." },
        { "REMOVE_RA_DG_CONFIG_INITIALIZE", "Removing all earlier Recovery Appliances from Data Guard configuration and altering the redo routes accordingly." },
        { "REMOVE_RA_DG_CONFIG_NO_RA", "There are currently no Recovery Appliances in the Data Guard configuration." },
        { "REMOVE_RA_DG_CONFIG_NO_REDO_ROUTES", "There are no redo routes set for database with DB_UNIQUE_NAME: {0}" },
        { "REMOVE_RA_DG_CONFIG_CURR_REDO_ROUTES", "The current value of redo routes set on database with DB_UNIQUE_NAME {0} is {1}" },
        { "REMOVE_RA_DG_CONFIG_NO_RA_IN_REDO_ROUTES", "The existing redo routes set for database with DB_UNIQUE_NAME {0} does not contain any rule consisting of any Recovery Appliance." },
        { "REMOVE_RA_DG_CONFIG_NEW_REDO_ROUTES", "Redo routes will be set as: {0}." },
        { "REMOVE_RA_DG_CONFIG_PROGRESS", "Removing Recovery Appliance with DB_UNIQUE_NAME {0} from the Data Guard configuration." },
        { "REMOVE_RA_DG_CONFIG_SUCCESS", "Removed Recovery Appliance with DB_UNIQUE_NAME: {0} from the Data Guard configuration." },
        { "REMOVE_RA_DG_CONFIG_FAIL", "An error occurred while removing Recovery Appliance with DB_UNIQUE_NAME {0} from the Data Guard configuration." },
        { "REMOVE_RA_DG_IGNORE_WARN", "Redo routes are updated with an {0} warning. The warning is not significant and hence it is ignored." },
        { "CONFIG_REDO_ROUTES_INITIALIZE", "Configuring RedoRoutes property for the databases:" },
        { "CONFIG_REDO_ROUTES_ERROR_DB_CONNECTION", "Error fetching connection for database {0}:{1}." },
        { "CONFIG_REDO_ROUTES_ERROR_CONFIGURE_REDO","Error configuring redo routes for database {0}:{1}."},
        { "UPDATING_REDO_ROUTES", "Configuring redo routes."},
        { "UPDATED_REDO_ROUTES", "RedoRoutes property for database:{0} : {1} has been set to: {2}" },
        { "RETURN_REDO_ROUTES", "RedoRoutes property for database unique name {0} is: {1}" },
        { "MULTIPLE_STANDBY_INPUT_LIST_NOT_ALLOWED", "Advanced Maximum Availability Architecture configurations (GOLD and GOLD_WITH_REP) require only one standby database be specified in the input list out of {0}." },
        { "ATLEAST_ONE_STANDBY_INPUT_LIST", "Advanced Maximum Availability Architecture configurations (GOLD and GOLD_WITH_REP) require that one standby database be specified in the input list. The standby database must be up and running." },
        { "VPC_USER_DOES_NOT_HAVE_ACCESS", "The local virtual private catalog user {0} does not have access to the target database {1}:{2} that is registered with the Recovery Appliance {3}." },
        { "DATABASE_DETAILS_NOT_FOUND", "Error fetching database details for database {0}:{1}." },
        { "WALLET_ROOT_NOT_SAME", "WALLET_ROOT database parameter is configured to different locations across the instances " +
                "of the cluster database {0}:{1}." },
        { "NEW_REDO_ROUTE_ON_PRIM", "\nRedo Routes being set on primary database {0}:{1} with Database Unique Name {2} are: {3}\n" },
        { "SQL_EXECUTED", "\nSQL script being executed:\n{0}\n" },
        { "NEW_REDO_ROUTE_ON_STBY", "\nRedo Routes being set on standby database {0}:{1} with Database Unique Name {2} are: {3}\n" },
        { "SHIP_REDO_FROM_STANDBY_ONLY", "Ship redo from standby only: {0}" },
        { "ERR_UPDATING_REDO_ROUTES", "Error configuring redo routes." },
        { "REDO_ROUTES_ALREADY_SET", "Redo routes already exist. Skipping redo route configuration." },
        { "FORCE_SERIAL_EXECUTION_MODE", "The procedure will process the input set of databases serially." },
        { "DP_EXECUTION_MODE", "The maximum number of databases that are managed by one of the Management Agents are found to be: {0}." +
                " Since it is {1} than {2}, the databases will be configured in a {3} execution mode." },
        { "CONFIGURE_DB_LIST", "The following databases (<target_name>:<target_type>) will be configured to send backups and/or redo" +
                " to the respective Recovery Appliance (<Recovery Appliance Target Name>:<Virtual Private Catalog Name>)." },
        { "CONFIGURE_DB_LIST_SW_MAINT", "Software maintenance will be performed for the following databases (<target_name>:<target_type>) that are " +
                "sending backups and/or redo to the respective Recovery Appliance (<Recovery Appliance Target Name>:<Virtual Private Catalog Name>)." },
        { "PRIMARY_NOT_FOUND_INPUT", "Not able to find the primary database in the given input list for the standby target: {0}:{1}. This Data Guard configuration will be skipped." },
        { "CONFIGURE_DB_RA", "Configuring database {0}:{1} for protection by {2} using virtual private catalog user {3}." },
        { "CONFIGURE_DB_ALT_RA", "Configuring database {0}:{1} for protection by \nRecovery Appliance: {2} \nAlternate Recovery Appliance: {3} \nCommon Virtual Private Catalog User: {4} \nLocal Virtual Private Catalog User: {5}." },
        { "CONFIGURE_STBY_DB_RA", "Configuring standby database {0}:{1} for protection by {2} using virtual private catalog user {3}." },
        { "CONFIGURE_STBY_DB_ALT_RA", "Configuring standby database {0}:{1} for protection by \nRecovery Appliance: {2} \nAlternate Recovery Appliance: {3} \nCommon Virtual Private Catalog User: {4} \nLocal Virtual Private Catalog User: {5}." },
        { "ALREADY_CONFIGURED_TGTS", "The following databases (target_name:target_type) are already configured to send backups and/or redo to the respective Recovery Appliances, so they will be skipped." },
        { "BCRADG_NAME", "Integrate Recovery Appliance into Data Guard Configuration" },
        { "BCRADG_DESC", "Configures databases in a Data Guard configuration for protection by a Recovery Appliance." },
        { "SET_SRVCTL_ENV_NAME1", "Set SRVCTL Environment Variables" },
        { "SET_SRVCTL_ENV_DESC1", "Sets the required environment variables in the database Server Control (SRVCTL) environment." },
        { "BCAM_DO_BOUNCE_SRVCTL_NAME1", "Restart Database" },
        { "BCAM_DO_BOUNCE_SRVCTL_DESC1", "Restarts the database in order to pick up new environment variables set in the Server Control (SRVCTL) environment." },
        { "BCAM_SRVCTL_DB_BOUNCE", "Database {0}:{1} has to be restarted for the changes to take effect. This will be performed in the next step." },
        { "BCAM_SRVCTL_DB_BOUNCE_NA", "Database {0}:{1} is not a cluster managed resource and hence no restart is required." },
        { "BCAM_SRVTL_ERROR_MSG", "An error occurred while setting SRVCTL environment variables: {0}. Please refer to the Management Server logs for more information." },
        { "SET_SRVCTL_ENV_NAME2", "Set SRVCTL Environment Variables" },
        { "SET_SRVCTL_ENV_DESC2", "Sets the required environment variables in the database Server Control (SRVCTL) environment." },
        {"BCRANONDG_DESC", "Configures multiple databases to send backups and redo to one or more Recovery Appliances."},
        {"BCRANONDG_NAME", "Configures Databases for Protection by Recovery Appliance"},
        { "BCAM_SET_WALLET_ROOT_NAME", "Set WALLET_ROOT" },
        { "BCAM_SET_WALLET_ROOT_DESC", "Sets the WALLET_ROOT database parameter." },
        { "BCAM_UPDATE_SQLNET_NAME2","Update sqlnet.ora File"},
        { "BCAM_JOB_REGISTER_DB_DESC2", "Registers the database with the Recovery Appliance recovery catalog." },
        { "BCAM_PHASE_CONFIGURE_AM_DESC1", "Configures the standby databases to back up to a Recovery Appliance." },
        { "DBLRA_DG_ADD_CONFIG_NAME2", "Add Recovery Appliance to Data Guard Configuration" },
        { "SET_SRVCTL_ENV_DESC1", "Sets the required environment variables in the SRVCTL." },
        { "BCAM_DO_BOUNCE_SRVCTL_DESC1", "Restarts database to set required environment variables in SRVCTL." },
        { "SET_SRVCTL_ENV_DESC2", "Sets the required environment variables in the SRVCTL." },
        { "BCAM_DO_BOUNCE_SRVCTL_DESC2", "Restarts database to set required environment variables in SRVCTL." },

        { "DBLRA_DG_COPY_PASSWORD_FILE_NAME", "Copy Password File" },
        { "BCAM_POST_BACKUPCONFIG_NAME", "Post-Configuration - Databases" },
        { "BCAM_STAGE_DB_LIB_NAME2", "Install Recovery Appliance Backup Module" },
        { "ENABLE_DBLRA_NAME2", "Enable Recovery Appliance in Data Guard Configuration" },
        { "BCAM_PHASE_CONFIGURE_DBHOST_NAME2", "Configure Databases Host(s)" },
        { "BCAM_POST_BACKUPCONFIG_DESC", "Performs post-configuration step." },
           {"BCAM_JOB_CLEAR_MMV_SETTINGS_NAME", "Clear Media Management Settings"},
          { "BCAM_DO_BOUNCE_DESC", "Determines whether the database needs to be restarted and restarts it if needed." },
          { "UPDATE_RMAN_DESC2", "Updates the RMAN configuration for all databases in Data Guard configuration." },
          { "BCAM_JOB_BACKUP_SETTINGS_DESC2", "Uses RMAN to set the media management vendor library parameters in the database backup settings." },
          { "BCAM_JOB_CONFIGURE_ADP_DESC2", "Configures the deletion policy for archived redo log files." },
          { "BCAM_JOB_CONFIGURE_ADP_NAME2", "Configure Archived Redo Log Deletion Policy" },
                  { "UPDATE_RMAN_NAME2", "Update RMAN Configuration" },
        { "BCAM_DO_BOUNCE_NAME", "Restart Database if Needed" },
        { "DBLRA_DG_CONFIG_REDO_ROUTES_NAME2", "Configure Redo Routes" },
        { "BCAM_POST_BACKUPCONFIG_DESC2", "Performs post-configuration operations." },
          { "BCAM_JOB_PARALLELISM_NAME1", "Configure Parallelism" },
          { "BCAM_JOB_CONTROLFILE_AUTOBACKUP_DESC2", "Configures controlfile autobackup." },
          { "BCAM_JOB_SNAPSHOT_CONTROLFILE_DESC2", "Configures the snapshot controlfile location." },
          { "BCAM_INIT_PARAMS_DESC2", "Configures the Recovery Appliance as a redo transport destination for the database by setting the required initialization parameters." },
          { "DBLRA_DG_COPY_PASSWORD_FILE_DESC", "Copies the password file of the primary database to the standby database." },
          { "SET_SRVCTL_ENV_NAME2", "Set SRVCTL Environment Variables" },
          { "SET_SRVCTL_ENV_NAME1", "Set SRVCTL Environment Variables" },
        { "RECOLLECT_REQUIRED_METRICS_DESC2", "Performs an on-demand collection of the required metrics." },
          { "BCAM_CONFIGURE_WALLET_DESC2", "Adds or modifies entries in the Oracle wallet required to back up to and send redo to the Recovery Appliance." },
          { "BCAM_JOB_PARALLELISM_NAME2", "Configure Parallelism" },
          { "BCAM_UPDATE_REPOS_DESC", "Configures the database to use the Recovery Appliance recovery catalog." },
          { "BCAM_DO_BOUNCE_NAME2", "Restart Database" },
          { "BCAM_UPDATE_REPOS_NAME", "Use Recovery Appliance Recovery Catalog" },
          { "BCAM_PHASE_CONFIGURE_AM_NAME1", "Configure Standby Databases" },
          { "BCAM_DO_BOUNCE_SRVCTL_NAME2", "Restart Database" },
          { "BCAM_DO_BOUNCE_SRVCTL_NAME1", "Restart Database" },
        { "DBLRA_DG_ADD_CONFIG_DESC2", "Adds the Recovery Appliance to the Data Guard configuration." },
        { "BCAM_JOB_REGISTER_DB_NAME2", "Register Database with Recovery Appliance Recovery Catalog" },
        { "BCAM_CONFIGURE_WALLET_NAME2", "Configure Oracle Wallet" },
        { "BCAM_UPDATE_SQLNET_DESC2",  "Updates SQLNET.WALLET_LOCATION." },
        { "BCAM_INIT_PARAMS_DESC", "Sets initialization parameters." },
        { "BCAM_JOB_BACKUP_SETTINGS_NAME2", "Configure Media Management Settings" },
        { "BCAM_INIT_PARAMS_NAME",  "Set Log Archive Destination and Redo Transport User" },
        { "ENABLE_DBLRA_DESC2", "Enables the Recovery Appliance in the Data Guard configuration." },
        { "BCAM_UPDATE_REPOS_NAME2", "Configure Usage of Recovery Appliance Recovery Catalog" },
        { "BCAM_JOB_SNAPSHOT_CONTROLFILE_NAME2", "Configure Snapshot Controlfile Location" },
        { "BCAM_VLD_NAME1", "Validate Inputs" }, 
        { "BCAM_JOB_CLEAR_MMV_SETTINGS_DESC", "Uses RMAN to clear the media management vendor library parameters in the database backup settings." },
          { "BCAM_JOB_CONTROLFILE_BACKUP_DESC2", "Performs a backup of the current controlfile to test the various settings performed in the procedure." },
          { "BCAM_VLD_DESC1", "Validates the required parameters used for the backup configuration deployment procedure." },
          { "BCAM_POST_BACKUPCONFIG_NAME2", "Post-Configuration" },
        { "BCAM_STAGE_DB_LIB_DESC2", "Installs the Recovery Appliance backup module in the Oracle home of a database." },
          { "BCAM_JOB_CONTROLFILE_AUTOBACKUP_NAME2", "Configure Controlfile Autobackup" },
        { "BCAM_JOB_CONFIGURE_ADP_DESC",  "Configures the deletion policy for archived redo log files." },
          { "BCAM_JOB_PARALLELISM_DESC1", "Configures parallelism." },
          { "BCAM_JOB_PARALLELISM_DESC2", "Configures parallelism." },
          { "BCAM_JOB_CONTROLFILE_BACKUP_NAME2" , "Test Backup" },
        { "DBLRA_DG_CONFIG_REDO_ROUTES_DESC2", "Configures redo routes for the Data Guard configuration." },
        { "BCAM_PHASE_CONFIGURE_DBHOST_DESC2", "Configures host-level settings required for backup and redo transport to Recovery Appliance." },
        { "BCAM_DO_BOUNCE_DESC2", "Restarts the database." },
          { "BCAM_UPDATE_REPOS_DESC2",  "Configures the database to use the Recovery Appliance recovery catalog." },
          { "BCAM_JOB_REGISTER_DB_DESC", "Registers the database with the Recovery Appliance recovery catalog." },
          { "BCAM_PHASE_REGISTER_DB_NAME", "Register Database" },
          { "BCAM_JOB_CONFIGURE_ADP_NAME", "Configure Archived Redo Log Deletion Policy" },
          { "BCAM_JOB_REGISTER_DB_NAME", "Register Database with Recovery Appliance Recovery Catalog" },
          { "BCAM_INIT_PARAMS_NAME2", "Set Log Archive Destination and Redo Transport User" },
          { "BCAM_PHASE_REGISTER_DB_DESC", "Registers database with the Recovery Appliance(s)." },
          { "INIT_BKP_CONFIG_SET_DB_PROPS", "Settings properties for database {0}:{1}." },
          { "INIT_DG_MULTI_RA_NOT_SUPPORTED", "Provided -backup_config option value is not valid for group targets." },
        { "CONFIGURE_DBBKP_TO_OCI_LIST", "The following databases (<target_name>:<target_type>) will be configured to send backups to Oracle Cloud Infrastructure Object Storage Service." },
        { "CONFIGURE_DBBKP_OCI_CRED", "Successfully found the Oracle Cloud Infrastructure credentials {0}:{1}." },
        { "CONFIGURE_DBBKP_OCI_CRED_NOT_FOUND", "Could not find the Oracle Cloud Infrastructure credentials {0}:{1}." },
        { "ALREADY_CONFIGURED_DBBKP_OCI_TGTS", "The following databases (target_name:target_type) are already configured to send backups to Oracle Cloud Infrastructure Object Storage Service, so they will be skipped." },
        { "INIT_DBBKP_CONFIG_FETCH_OCI_CRED", "Fetching Oracle Cloud Infrastructure credentials for target {0}:{1}." },
        { "ENCRYPTION_KEY", "Password to encrypt the test backup for non Transparent Data Encryption enabled databases is {0}."},
        { "ENCRYPTION_KEY_EMPTY", "Password to encrypt the test backup for non Transparent Data Encryption enabled databases is not provided." },
        {"INIT_BKP_CONFIG_ERROR_CHECKING_WALLET", "Wallet location \"{2}\" not accessible on target \"{0}\" and type \"{1}\""},
        {"INIT_BKP_CONFIG_ERROR_CHECKING_WALLET_WALLET_CREATION", "Error while creating wallet location \"{2}\" on target \"{0}\" and type \"{1}\""},
        {"INIT_BKP_CONFIG_ERROR_CHECKING_WALLET_READ", "Read permission not present for wallet location \"{2}\" on target \"{0}\" and type \"{1}\""},
        {"INIT_BKP_CONFIG_ERROR_CHECKING_WALLET_WRITE", "Write permission not present for wallet location \"{2}\" on target \"{0}\" and type \"{1}\""},
        {"INIT_BKP_CONFIG_ERROR_CHECKING_WALLET_EXECUTE", "Execute permission not present for wallet location \"{2}\" on target \"{0}\" and type \"{1}\""},
        {"GENERATED_RMAN_PERL_SCRIPT_MMV", "Generated RMAN Script to Configure MMV: {0}" },
        {"GENERATED_RMAN_PERL_SCRIPT_PARALLELISM", "Generated RMAN Script to Configure Parallelism: {0}" },
        {"ENCRYPTION_WALLET_CONFIGURED", "Wallet based encryption is configured for this database." + 
                " Test Backup step will perform a backup encrypted using wallet based encryption." },
        { "RMAN_SCRIPT_TEST_BACKUP",  "Generated RMAN Script to Test Backup: {0}." },
        { "WALLET_NOT_CONFIGURED_USE_PASSWORD", "Wallet-based encryption is not configured for this" +
               " database or the wallet is not open. Test backup will be encrypted using the provided" +
                 " encryption password." },
        { "WALLET_NOT_CONFIGURED_NO_PASSWORD", "Wallet-based encryption is not configured for this" +
                " database or the wallet is not open. Test backup will be skipped since encryption" +
                  " password is not provided." },
        { "ATP_BACKUP_AND_RECOVERY_NAME", "OCI REST API Operation" },
        { "ATP_BACKUP_AND_RECOVERY_DESC" , "Performs OCI REST API operation." },
        { "ATP_COMPUTE_SUBMIT_OPERATION_DESC", "Performs OCI REST API operation." },
        { "ATP_COMPUTE_SUBMIT_OPERATION_NAME", "OCI REST API Operation" },
        { "BCOPC_CONFIGURE_OH", "Execute Oracle Cloud Infrastructure Installer" },
        { "BCOPC_CONFIGURE_OH_DESC", "Executes the Oracle Cloud Infrastructure installer and configures the wallet." },

        { "BACKUP_CONFIG", "Backup Configuration: {0} ({1})" },
        { "NO_DG_DESC", "Configures only non-Data Guard databases to send backups and redo to respective Recovery Appliances." },
        { "ALL_DG_DESC", "Configure all the databases in the Data Guard configuration to send backups and redo to the Recovery Appliance specified for primary database." },
        { "CUSTOM_DG_DESC", "Configures primary and one or more standby databases to send backups and redo to the respective Recovery Appliances." },
        { "GOLD_DESC", "Configures primary and exactly one standby database to send backups and redo to their respective Recovery Appliances." },
        { "GOLD_WITH_REP_DESC", "Configures primary and exactly one standby database to send backups and redo to their respective Recovery Appliances that are in Backup Anywhere Replication configuration." },
        { "SPECIFIED_DB_DG_DESC", "Configures only the specified database in Data Guard configuration while performing minimum required operations on other members of the Data Guard configuration." },
        { "UI_SPECIAL_SINGLE_DB_CONFIG_DESC", "Procedure has been submitted from the Configure Backup page to configure backups for the database to the Recovery Appliance, without enabling real-time redo transport. The existing Data Guard configuration will not be changed." },
        { "CRS_SETENV_FLAG_NOT_HONORED", "Even though \"force_crs_setenv\" flag is specified, the database is not a cluster managed resource, so no environment variables will be set" },
        { "MULTI_TARGET_ENTRY", "After resolving the composite targets it was found that database {0}:{1} was specified " +
                "multiple times. This is not supported." },
        { "NO_ARCHIVELOG_NO_REDO", "Database is in NOARCHIVELOG mode. Thus redo transmission will not be enabled." },
        { "USE_NODG_CONFIG", "Database {0}:{1} is not in a Data Guard configuration. Use the configureBackupToRA command with backup_config=NO_DG option to configure databases that are not in a Data Guard configuration." },
        { "USE_DG_CONFIG", "Database {0}:{1} is in a Data Guard configuration (Role:{2})." +
                " Use the configureBackupToRA command with backup_config=ALL_DG|CUSTOM_DG options to configure databases that are members of a Data Guard configuration." },
        { "SKIP_NODG_DB", "Skipping user specified settings for target {0}:{1} since it is not in a Data Guard configuration." +
                " {2} configuration only supports specifying databases that are in a Data Guard configuration." },
        { "SKIP_DG_DB", "Skipping user specified settings for target {0}:{1} since it is in a Data Guard configuration." +
                " NO_DG configuration only supports specifying databases that are not in a Data Guard configuration." },
        { "END_PROCESS", "END PROCESSING: {0}:{1}" },
        { "END_PRE_PROCESS", "Consolidated credentials and other properties for database: {0}:{1}." },
        { "START_PRE_PROCESS_STBY", "Consolidating credential and other properties for standby database: {0}:{1}." },
        { "END_PRE_PROCESS_STBY", "Consolidated credentials and other properties for standby database: {0}:{1}." },
        { "SUCC_PARALLEL_STBY_PROCESS", "Successfully processed all the standby databases of this primary database." },
        { "START_PARALLEL_STBY_PROCESS", "Processing all the standby databases of the primary database with database unique name {0} in parallel." },        
        { "END_TO_PROCESS", "END - TARGETS TO BE PROCESSED" },
        { "START_PROCESS", "START PROCESSING: {0}:{1}" },
        { "START_PRE_PROCESS", "Consolidating credentials and other properties retrieved above for database: {0}:{1}." },
        { "STBY_FETCH_PROPS_END", "END - FETCH STANDBY PROPERTIES" },
        { "STBY_FETCH_PROPS_START", "START - FETCH STANDBY PROPERTIES" }, 
        { "START_TO_PROCESS", "START - TARGETS TO BE PROCESSED" },
        { "SKIP_PROCESS", "SKIP PROCESSING: {0}:{1}" },
        { "END_SKIP_PROCESS", "END SKIP PROCESSING: {0}:{1}" },
        { "GLOBAL_PROP", "Global Properties" },
        { "DOWN_SKIP", "Database {0}:{1} is currently not in up and running state. Skipping it after waiting for 60 seconds." },
        { "RA_DOWN_SKIP", "Recovery Appliance: {0} is currently not in up and running state. Skipping target: {1}:{2}." },
        { "DG_MEMBER_DOWN_SKIP", "The following members of the Data Guard configuration corresponding to database {0}:{1} are currently not in up and running state." +
                " Either start them or remove them from the Data Guard configuration. Skipping it..." },
        { "SKIPPING", "{0} skipping it." },
        { "DB_ROLE_EVALUATE_SKIP", "The \"DataGuardStatus\" dynamic property needs to be re-evaluated for this database. This database will be skipped." },
        { "ALL_DG_SKIP_NON_PRIM", "Skipping user specified settings for database {0}:{1} with database role {2}, since it is not a primary database." +
                " ALL_DG configuration only supports specifying primary databases as input." },
        { "RECOVERY_CATALOG_UPDATE_FAILURE", "An error occurred while updating recovery catalog information. " +
                "Refer to the Management Server logs for more information." + 
        "\n{0}\n"},
        { "STANDBY_NOT_DISCOVERED", "Details for the standby database with database unique name: {0} could not be retrieved. " +
                "The standby database should be discovered in Enterprise Manager in order to continue with this operation." },
        { "PRIM_NOT_FOUND", "No primary database was found for standby database target: {0}:{1}." },
        { "CURRENT_BACKUP_CONFIG_OF_DG_MEMBERS", "Current backup configuration types of all corresponding Data Guard members:\n" },
        { "RESETTING_BACKUP_CONFIG_OF_DG_MEMBERS", "\nResetting backup configuration types of all corresponding Data Guard members to " },
        { "NO_MEMBERS_CONFIGURED_TO_RA", "There are no corresponding Data Guard members currently configured to any Recovery Appliance." },
        { "CRS_ENV_VAR_ERROR", "The database {0}:{1} is registered as a resource with a cluster, but environment variable \"{2}\" specified in the WALLET_LOCATION is not associated with the database in SRVCTL. " +
                "Please associate the environment variable with the database in SRVCTL, bounce the database and retry the operation." },
        { "CREDENTIAL_ROLE_ERROR",  "This operation requires the database user to have either SYSDBA or SYSBACKUP privilege. Skipping this target."},
        { "RA_NULL", "Recovery Appliance details could not be retrieved for the primary database {0}:{1}."},
        { "RESTART_DATABASE_INSTANCE",  "Restarting the instance {0} of the cluster database {1}." },
        { "DATABASE_INSTANCE_STARTED", "Instance {0} of the cluster database {1} successfully restarted." },
        { "DATABASE_INSTANCE_ALREADY_SHUTDOWN", "Instance {0} of the cluster database {1} was shutdown prior to the restart operation and won't be restarted now." },
        { "BOUNCE_DATABASE_FAILURE", "An error \"{0}\" occurred while bouncing the database target. Refer to the Management Server logs for more information.\n"},
        { "RESTART_DATABASE_FAILURE", "WARNING: Restart of instance {0} of cluster database {1} failed with the following issues. \n {2}"},
        { "FORCE_INSTALL_IGNORED", "The backup module already present in the Oracle home will be used for database version 23.0 and above and hence will not be downloaded."},
        { "ERROR_INITIALISING_PROPERTIES", "An error occurred while initializing properties. Refer to Management Server logs for more information. {0}"},
        { "RELOCATE_SERVICES_FAILURE", "Database services could not be relocated/stopped/started successfully for the instance {0}."},
        { "FAILED_TO_BRING_ANY_INSTANCE_OF_DB", "None of the instances of the cluster database {0} were restarted successfully. Refer to the results of the restart below. \n {1}"},
        { "NO_INSTANCE_FOUND", "No active instances were found for the cluster database {0}. Ensure at least one instance is running and retry this step." },
        { "SI_RESTART_DATABASE_INSTANCE", "Restarting the database {0}:{1}." },
        { "SI_DATABASE_INSTANCE_STARTED", "Database {0}:{1} successfully restarted." },
        { "SI_RESTART_DATABASE_FAILURE", "WARNING: Restart of database {0}:{1} failed with the following issues. \n {2}"},
        { "OPEN_PDBS_RW", "Opening the pluggable database(s) {0} in read-write mode on database instance {1}." },
        { "SUCCESS_OPEN_PDBS_RW", "Successfully opened the pluggable database(s) {0} in read-write mode on database instance {1}." },
        { "OPEN_PDBS_RO", "Opening the pluggable database(s) {0} in read-only mode on database instance {1}." },
        { "SUCCESS_OPEN_PDBS_RO", "Successfully opened the pluggable database(s) {0} in read-only mode on database instance {1}." }, 
        { "BLACKOUT_OP_FAILURE", "Blackout operation \"{0}\" for database target {1}:{2} failed." +
                               " Refer to the Management Server logs for more information.\n" },
        { "START_BLACKOUT", "Starting blackout for database target {0}:{1}.\n" },
        { "EXISTING_BLACKOUT", "Blackout for database target {0}:{1} already exists.\n" },
        { "START_BLACKOUT_SUCCESS", "Blackout for database target {0}:{1} has been started.\n" },
        { "STOP_BLACKOUT", "Stopping blackout for database target {0}:{1}.\n" },
        { "NO_BLACKOUT_IN_CONTEXT", "No blackout has been detected in the context of this procedure for database target {0}:{1}. There is nothing to stop.\n" },
        { "STOP_BLACKOUT_SUCCESS", "Blackout for database target {0}:{1} has been stopped.\n" },
        { "BLACKOUT_SKIP_RMAN", "The target database {0}:{1} is currently under blackout. RMAN commands will not be executed via " +
                              "Enterprise Manager during this period. Please retry after blackout has ended. Skipping the target.\n" },
        { "REPO_CONN_FETCH_ERROR", "An error occurred obtaining the connection for the repository database. " +
                                  "Refer to the Management Server logs for more information." },
        { "RA_METRIC_COLLECTION_ERROR", "An error occurred in performing post configuration operations such as " +
                "metric collections on Recovery Appliances.\n" +
                "{0}\n"},
        { "VPC_DATABASES_METRIC_COLLECTION_ERROR", "The following error occurred re-evaluating the VPC_DATABASES metric " +
                "for the Recovery Appliance target: {0}. Review the Management Agent logs that are monitoring the " +
                "Recovery Appliance target and if required, perform an on-demand collection manually.\n{1}\n"},
        { "PRIMARY_NOT_IN_LIST", "The primary database for the database {0}:{1} in the Data Guard configuration : {2} must be provided as a part of the input list.\n"},
        { "PROTECTED_DB_NOT_PRESENT", "The database {0}:{1} is not added as a protected database in the Recovery Appliance.\n" +
                "Database unique names: {2}.\n"},
        { "NO_DG_PDB_PRESENT", "None of the database targets in the Data Guard configuration have been added as protected databases to the Recovery Appliance {0}.\n" +
                "Database unique names in the Data Guard configuration: {1}.\n"},
        { "REGISTER_TARGET_DETAILS_MESSAGE_DG", "The database {0}:{1} will be registered with the Recovery Appliance {2}" +
                " for the Data Guard configuration which has {3}:{4} as the primary database.\n" },
        { "REGISTER_TARGET_DETAILS_MESSAGE", "The database {0}:{1} will be registered with the Recovery Appliance {2}.\n" },
        { "RUN_RMAN_EXCEPTION", "An error occurred registering the database or configuring Media Management settings " +
                              "for the database target {0}:{1} - {2}.\n" },
        { "REGISTER_TARGET_NAME_TYPE", "The database that will be registered in Recovery Appliance: {0}:{1}.\n" },
        { "DATABASES_TO_BE_CHECKED_FOR_PROTECTION", "The following database(s) will be checked for protection to the Recovery Appliance target {0} : {1}.\n"},
        { "CURRENT_RA_REGISTERED", "The Recovery Appliance target {0} is already registered and will be skipped for registration.\n"},
        { "FETCH_EXISTING_DG_CONFIG_FAIL", "An error occurred obtaining the details of existing Data Guard configuration for primary database target {0}:{1}."},
        { "FETCH_REDO_ROUTE_FAIL", "An error occurred obtaining the redo routes set for database with DB_UNIQUE_NAME {0}." },
       { "AUTH_TOKEN_IS_EMPTY", "Authentication token is empty. Provide a valid authentication token."},
       { "CONTAINER_URL_IS_EMPTY", "Container URL is empty. Provide a valid container URL."},
       { "ENDPOINT_IS_EMPTY", "Endpoint is empty. Provide a valid endpoint."},
       { "METHOD_IS_EMPTY", "Method is empty. Provide a valid method."},
       { "IDENTITY_DOMAIN_IS_EMPTY", "Identity domain is empty. Provide a valid identity domain."},
        { "LAD_CLEARING", "Log archive destination with destination ID {0} will be cleared and will be setup to the new destination." },
        { "LAD_CLEARED", "Log archive destination with destination ID {0} is cleared." },
        { "FAIL_CONFIG_REDO", "Redo transmission cannot be enabled because WALLET_ROOT and SQLNET.WALLET_LOCATION are not set." },
        { "FIX_SQLNET_ORA", "Redo cannot be setup as SQLNET.WALLET_LOCATION is invalid. Please modify the sqlnet.ora file " +
                "appropriately and retry the procedure." },
        { "ERROR_SETTING_LAD_REDO", "The following exception occurred while configuring the log archive destination or the redo transport user related settings. Refer to Management Server logs for more information.\n" },
        { "REEVALUATE_COLLECTION", "Re-evaluating collection {0}." },
        { "SETTING_LOG_ARCHIVE_DEST_STATE", "Setting LOG_ARCHIVE_DEST_STATE_{0} to DEFER state. All the valid destination information " +
                "and attributes are preserved, but the destination is excluded from archiving operations until re-enabled." },
        { "SET_LOG_ARCHIVE_DEST_STATE", "Successfully deferred the LOG_ARCHIVE_DEST_STATE_{0}." },
        { "DG_CONFIG_CLEARED", "Eliminated the list of service provider names previously specified with the DG_CONFIG option for destination ID {0}. " +
                "Successfully set the DG_CONFIG property to NODG_CONFIG." },
        { "PRE_SUMMARIZE_FAILURE", "An error occurred while generating pre-execution configuration summary. Refer to the Management Server logs for more information." },
        { "PRE_SUMMARIZE_TGT_NAME", "Target Name" },
        { "PRE_SUMMARIZE_TGT_TYPE", "Target Type" },
        { "PRE_SUMMARIZE_PREF_RA_NAME", "Recovery Appliance" },
        { "PRE_SUMMARIZE_SAME_PREF_RA_NAME", "All databases are getting configured to Recovery Appliance {0}." },
        { "PRE_SUMMARIZE_COMMON_VPC", "Common VPC User" },
        { "PRE_SUMMARIZE_VPC", "VPC User" },
        { "PRE_SUMMARIZE_SAME_VPC", "All databases are being configured using VPC user: {0}." },
        { "PRE_SUMMARIZE_LOCAL_VPC", "Local VPC User" },
        { "PRE_SUMMARIZE_PREF_PROTOCOL", "Protocol" },
        { "PRE_SUMMARIZE_SAME_PREF_PROTOCOL", "All databases are getting configured using {0} protocol." },
        { "PRE_SUMMARIZE_ALT_RA_NAME", "Alternate Recovery Appliance" },
        { "PRE_SUMMARIZE_ALT_PROTOCOL", "Alternate Recovery Appliance Protocol" },
        { "PRE_SUMMARIZE_NEW_WR", "New value being updated to WALLET_ROOT" },
        { "PRE_SUMMARIZE_NEW_SWL", "New value being updated to SQLNET.WALLET_LOCATION" },
        { "PRE_SUMMARIZE_WL", "Location of Wallet" },
        { "PRE_SUMMARIZE_WL2", "Location of Second Wallet" },
        { "PRE_SUMMARIZE_RESTART", "Is Getting Restarted" },
        { "PRE_SUMMARIZE_NONE_RESTART", "None of the databases are getting restarted." },
        { "PRE_SUMMARIZE_ALL_RESTART", "All the databases are getting restarted." },
        { "VALIDATE_SUBMISSION_PLATINUM_SAME_RA", "OBSOLETE" },
        { "VALIDATE_SUBMISSION_PLATINUM_MULTI_MEMBERS", "OBSOLETE" },
        { "VALIDATE_SUBMISSION_GOLD_WITH_REP_MULTI_MEMBERS", "OBSOLETE" },
        { "VALIDATE_SUBMISSION_GOLD_MULTI_MEMBERS", "OBSOLETE" },
        { "USING_GLOBAL_DB_CRED_FOR_STANDBY", "Using the primary database database credentials that are global scoped for the standby database target {0}:{1} as well.\n" },
        { "USING_GLOBAL_HOST_CRED_FOR_STANDBY", "Using the primary database host credentials that are global scoped for the standby database target {0}:{1} as well.\n" },
        { "USING_PREF_DB_CRED_FOR_STANDBY", "Using preferred database credentials for standby database target {0}:{1}.\n" },
        { "USING_PREF_HOST_CRED_FOR_STANDBY", "Using preferred host credentials for standby database target {0}:{1}.\n" },
        { "NO_PERM_WALLET_ROOT_EXIST_LOC", "No read/write permission for existing wallet root location \"{2}\" for database target {0}:{1}.\n"},
        { "NO_PERM_WALLET_ROOT_NEW_LOC", "No read/write permission for wallet root location \"{2}\" for database target {0}:{1}.\n"},
        { "NO_PERM_SQLNET_WALLET_EXIST_LOC", "No read/write permission for existing wallet location specified in SQLNET.ora \"{2}\" for database target {0}:{1}.\n" },
        { "NO_PERM_SQLNET_WALLET_NEW_LOC", "No read/write permission for wallet location specified in SQLNET.ora \"{2}\" for database target {0}:{1}.\n" },
        { "NO_PERM_DEFAULT_WALLET_LOC", "No read/write permission for default wallet location \"{2}\" for database target {0}:{1}.\n" },
        { "NO_PERM_TNS_ADMIN_LOC", "No read/write permission for network admin location \"{2}\" for database target {0}:{1}.\n" },
        { "BACKUP_MODULE_LOC_NOT_EXIST", "Specified backup module location \"{2}\" does not exist for database target {0}:{1}.\n" },
        { "NO_PERM_BACKUP_MODULE_LOC", "No read/write permission for backup module location \"{2}\" for database target {0}:{1}.\n" },
        { "NO_MODULE_COMP_EXIST", "Recovery Appliance backup module is not available in the Enterprise Manager " +
                "Software Library. Run \"Update High Availability Software in Software Library\" to download the " +
                "Recovery Appliance backup module to Enterprise Manager Software Library and re" +
                "try this activity.\n"},
        { "BACKUP_MODULE_LIB_DOESNOT_EXIST", "Recovery Appliance backup module does not exist in \"{2}\" for database target {0}:{1}.\n"},
        { "TEST_BACKUP_CORRECTNESS_CHECK_ERROR", "Error occurred verifying successful controlfile backup in \"Test Backup\" step." },
        { "TEST_BACKUP_DETAIL_TGT_DB", "Last Backup Details fetched from the target database {0}:{1}:\n" +
                                     "Input Type: {2}\n" +
                                     "Job Status: {3}\n" +
                                     "Output Device Type: {4}\n" +
                                     "Session ID: {5}" },
        { "TEST_BACKUP_INCORRECT_COMP_TGT", "The last backup performed was either not a controlfile backup to SBT Tape or was not successfully completed." },
        { "TEST_BACKUP_DETAIL_FETCH_FAIL_TGT", "Failed to fetch last backup details from the database." },
        { "TEST_BKP_DETAIL_RA", "Last Backup Details fetched from the Recovery Appliance database {0}:{1}:\n" +
                              "Input Type: {2}\n" +
                              "Job Status: {3}\n" +
                              "Output Device Type: {4}\n" +
                              "Session ID: {5}"},
        { "TEST_BACKUP_INCORRECT_COMP_RA", "Last backup received on Recovery " +
                "Appliance is not the same as the controlfile backup performed on the database in the \"Test Backup\" step previously run in this procedure." },
        { "TEST_BACKUP_CORRECT_COMP", "Last backup received on the Recovery Appliance is the same" +
                " as the controlfile backup performed on the database in the \"Test Backup\" step previously run in this procedure." },
        { "TEST_BKP_DETAIL_FETCH_FAIL_RA", "Failed to fetch last backup details from the Recovery Appliance database." },

        { "BCAM_TEST_BACKUP_CORRECTNESS_CHECK_NAME2", "Validate Test Backup" },
        { "BCAM_TEST_BACKUP_CORRECTNESS_CHECK_DESC2", "Validates that the test backup performed was successful and as expected." },
        { "PRE_SUMMARIZE_SKIP_CONFIGURED", "{0} databases are already configured and will be skipped for configuration." },
        { "PRE_SUMMARIZE_SKIPPED_TARGETS", "{0} databases are considered for processing." },
        { "PRE_SUMMARIZE_SKIPPED_TARGETS_USE_DG", "{0} databases are skipped because NO_DG was specified for Data Guard members." },
        { "PRE_SUMMARIZE_SKIPPED_TARGETS_USE_NODG", "{0} databases are skipped because Data Guard configuration was specified for non-Data Guard targets." },
        { "PRE_SUMMARIZE_SKIPPED_TARGETS_DETAILS", "Following {0} databases will be skipped." },
        { "PRE_SUMMARIZE_SKIPPED_TARGETS_MORE_INFO", "Refer to the output of \"Initialization\" step for more information." },
        { "PRE_SUMMARIZE_SKIP_REASON", "Reason For Skipping" },
        { "SKIP_REASON_RA_NOT_AVAIL", "Recovery Appliance target is not available or up and running" },
        { "SKIP_REASON_ALT_RA_NOT_AVAIL", "Alternate Recovery Appliance target is not available or up and running" },
        { "SKIP_REASON_KERBEROS_NOT_AVAIL", "Externally authenticated credentials such as Kerberos are not supported" },
        { "SKIP_REASON_DB_TGT_NOT_AVAIL", "Database target is not up and running" },
        { "SKIP_REASON_EXCEPTION", "Internal Error" },
        { "SKIP_REASON_SYSDBA_SYSBACKUP_NOT_AVAIL", "Credential role is not SYSDBA or SYSBACKUP" },
        { "SKIP_REASON_DG_MEMBER_DOWN", "Data Guard member is down" },
        { "SKIP_REASON_USE_DG_CONFIG", "Specified NO_DG for Data Guard members" },
        { "SKIP_REASON_USE_NODG_CONFIG", "Specified Data Guard configuration for non-Data Guard targets" },
        { "SKIP_REASON_PRIMARY_NOT_FOUND", "Primary database could not be found" },
        { "SKIP_REASON_NON_PRIMARY", "Non-primary database specified" },
        { "SKIP_REASON_ISSUE_EVALUATE", "Issues in retrieving database dynamic properties" },
        { "BCRAVAL_NAME", "Validate Backup Configuration" },
        { "BCRAVAL_DESC", "This procedure validates the backup configuration of all the databases." },
        { "BCRA_NAME", "Obsoleted" },
        { "BCRA_DESC", "Obsoleted" },

        //Bulk update recovery catalog deployment procedure(BULK_RCS)
        {"BULK_REMOVE_RCS_NAME", "Clear User Specific Recovery Catalog Settings for Database" },
        {"BULK_REMOVE_RCS_DESCRIPTION", "Clears user specific recovery catalog settings for the specified databases." },
        {"CLEAR_RCS_NAME", "Clear User Specific Recovery Catalog Settings" },
        {"CLEAR_RCS_DESC", "Clears user specific recovery catalog settings for the specified databases." },

        //Bulk update recovery catalog deployment procedure(BULK_UPDATE_RCS)
        {"BULK_UPDATE_RCS", "Update Recovery Catalog Settings for Database" },
        {"BULK_UPDATE_RCS_DESCRIPTION", "Updates recovery catalog settings for the specified databases." },
        {"INITIALIZE_DB_TARGET_NAME", "Initialization" },
        {"INITIALIZE_DB_TARGET_DESC", "Validates and initializes targets and recovery catalog settings." },
        {"UPDATE_RCS_NAME", "Update Recovery Catalog Settings" },
        {"UPDATE_RCS_DESC", "Updates the recovery catalog settings for the specified databases." },
        {"MISSING_PRIV_TARGET", "{0} does not have VIEW_TARGET access for the target: {1}:{2}" },
        {"MISSING_PRIV_CRED", "{0} does not have GET_CREDENTIAL access on the Base/VPC user: {1}" },
        {"INITIALIZE_TARGET", "Initializing details for the database targets below" },
        {"TARGET_TYPE_NOT_SUPPORTED", "Target type {0} is not supported for this deployment procedure." },
        {"EMPTY_TARGET_LIST", "No targets are provided. Please specify at least one target in the request body." },
        {"RA_CONFIGURED_TARGET_SKIPPED", "Target is configured to a Recovery Appliance." },
        {"UPDATE_COUNT_MESSAGE", "Number of database targets for which the user specific recovery catalog settings have been deleted successfully." },
        {"NO_TARGETS_FOUND", "No targets found for the given target names and target types." },
        {"CATALOG_DB_NOT_FOUND", "No catalog db found for catalog db name {0} and catalog db type {1}"},
        {"INVALID_OR_MISSING_CRED", "Could not fetch {0} credential {1} for the target name {2} and target type {3}"}

    };
}
