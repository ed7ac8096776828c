/*
 * Maps Java constant names to fixed key strings for Site Guard text: instantiate-screen titles and
 * descriptions, precheck and directive step labels, execution-status confirmations, credential
 * labels, and library item names and descriptions. The class holds only public static final String
 * fields set from string literals, with no methods and no instance state, so callers read the
 * fields directly and need no setup or call order. Each field is a compile-time constant, so its
 * text is copied into every class that reads it when that class is compiled; after a value is
 * edited, only callers that are recompiled see the new text.
 */
package oracle.sysman.ai.siteguard.model.rsc;

/**
 * Resource bundle keys for Site Guard messages.
 */

public class SiteGuardMsgID
{
	
	/**
	 * Database Instance instantiate Screen Labels.
	 */
	public static final String  DP_DB_INST_DESC                           = "DB_INST_DESC";
	/**
	 * Most DP_ fields follow the pattern shown in this pair: the value is the field name with the
	 * DP_ prefix removed, so DP_DB_INST holds "DB_INST". Anything that matches strings at run time
	 * sees only the value, so renaming a field changes nothing outside the source, while editing
	 * the literal changes the key itself.
	 */
	public static final String  DP_DB_INST                                     ="DB_INST";
	
	/**
	 * This field has no DP_ prefix, and its value equals its own name exactly.
	 */
	public static final String CREDENTIAL_DELETE_CALL_BACK_ERR_MSG          ="CREDENTIAL_DELETE_CALL_BACK_ERR_MSG";
	/**
	 * Database Instance FailOver Screen Labels.
	 */
	public static final String  DP_FAILOVER_INST_DESC  = "FAILOVER_INST_DESC";
	/**
	 * Like the DB_INST pair above, the two keys differ only by the _DESC suffix, one for the
	 * screen title and one for its description.
	 */
	public static final String  DP_FAILOVER_INST = "FAILOVER_INST";
	/**
	 *	Labels for Confirmation Steps Manual Actions
	 */
	public static final String DP_MANUAL_STEP_CONFIRM                                  ="MANUAL_STEP_CONFIRM";

	// Prerequisites attribute and target type names
	public static final String DP_PRECHECK_COMP_STEP                            ="PRECHECK_COMP_STEP";
	/**
	 * Here the suffix is DESCR, not DESC; keys are matched character for character, so the two
	 * spellings are not interchangeable.
	 */
	public static final String DP_PRECHECK_COMP_STEP_DESCR                      ="PRECHECK_COMP_STEP_DESCR";
	/**
	 * Precheck keys come in groups of three, PARALLEL, SERIAL and STEP, one group each for
	 * scripts, databases, storage and custom scripts.
	 */
	public static final String DP_PRECHECK_SCRIPT_PARALLEL 			    		="PRECHECK_SCRIPT_PARALLEL";
	public static final String DP_PRECHECK_SCRIPT_SERIAL 				    	="PRECHECK_SCRIPT_SERIAL";
	public static final String DP_PRECHECK_SCRIPT_STEP              			="PRECHECK_SCRIPT_STEP";
	public static final String DP_PRECHECK_DATABASE_PARALLEL 					="PRECHECK_DATABASE_PARALLEL";
	public static final String DP_PRECHECK_DATABASE_SERIAL 			    		="PRECHECK_DATABASE_SERIAL";
	public static final String DP_PRECHECK_DATABASE_STEP              			="PRECHECK_DATABASE_STEP";	
	public static final String DP_PRECHECK_INST_DESC                            = "PRECHECK_INST_DESC";
	public static final String DP_PRECHECK_INST                                 = "PRECHECK_INST";
	public static final String DP_PRECHECK_STORAGE_PARALLEL                     = "PRECHECK_STORAGE_PARALLEL";
	public static final String DP_PRECHECK_STORAGE_SERIAL                       = "PRECHECK_STORAGE_SERIAL";
	public static final String DP_PRECHECK_STORAGE_STEP                         = "PRECHECK_STORAGE_STEP";	
	/**
	 * The value spells SCRIPTS in the plural while the field name says SCRIPT, so searching key
	 * text for PRECHECK_CUSTOM_SCRIPT_PARALLEL will not find this constant.
	 */
	public static final String DP_PRECHECK_CUSTOM_SCRIPT_PARALLEL				="PRECHECK_CUSTOM_SCRIPTS_PARALLEL";
	/**
	 * In the custom-script group only this STEP key keeps the singular SCRIPT in its value; the
	 * PARALLEL and SERIAL values on either side are plural.
	 */
	public static final String DP_PRECHECK_CUSTOM_SCRIPT_STEP					="PRECHECK_CUSTOM_SCRIPT_STEP";					
	public static final String DP_PRECHECK_CUSTOM_SCRIPT_SERIAL				="PRECHECK_CUSTOM_SCRIPTS_SERIAL";
	/**
	 * Another NAME and DESCR pair, this one for the step that checks precheck status.
	 */
	public static final String DP_CHECK_PRECHECK_STATUS_NAME                   = "CHECK_PRECHECK_STATUS_NAME";
	public static final String DP_CHECK_PRECHECK_STATUS_DESCR                   = "CHECK_PRECHECK_STATUS_DESCR";
	
	// Directive attribute and target type descriptions
	public static final String  DP_RUN_SCRIPT										= "RUN_SCRIPT";
	public static final String	DP_LABEL_RUN_SCRIPT_PARALLEL						= "LABEL_RUN_SCRIPT_PARALLEL";	
	public static final String  DP_LABEL_RUN_SCRIPT_SERIAL    						= "LABEL_RUN_SCRIPT_SERIAL";	
	public static final String  DP_LABEL_RUN_SCRIPT_DESC     						= "LABEL_RUN_SCRIPT_DESC";
	public static final String  DP_LABEL_RUN_SCRIPT_STEP    						= "LABEL_RUN_SCRIPT_STEP";
	/**
	 * Instantiate screen Labels for start
	 */
	public static final String  DP_START_INST_DESC                         		= "START_INST_DESC";
	/**
	 * Start-screen pair, built the same way as the database and failover pairs above.
	 */
	public static final String  DP_START_INST                                   = "START_INST";
	
	/*
	 * Instantiate screen Labels for stop
	 */
	public static final String  DP_STOP_INST_DESC                               ="STOP_INST_DESC";
	/**
	 * Stop-screen pair, with DESC on the first key and the bare title key second.
	 */
	public static final String  DP_STOP_INST                                    ="STOP_INST";
	
	/*
	 * Instantiate screen Labels for switchover
	 */
	public static final String  DP_SWITCHOVER_INST_DESC                         ="SWITCHOVER_INST_DESC";
	/**
	 * Switchover-screen pair, completing the set of start, stop, failover and switchover
	 * instantiate screens.
	 */
	public static final String  DP_SWITCHOVER_INST                              ="SWITCHOVER_INST";
	
	// Labels for update schema job descriptions.
	public static final String DP_UPDATE_SCHEMA_FAILOVER_OPERATION_DESCR        ="UPDATE_SCHEMA_FAILOVER_OPERATION_DESCR";
	public static final String DP_UPDATE_SCHEMA_START_OPERATION_DESCR           ="UPDATE_SCHEMA_START_OPERATION_DESCR";
	public static final String DP_UPDATE_SCHEMA_STEP                            ="UPDATE_SCHEMA_STEP";									
	public static final String DP_UPDATE_SCHEMA_STOP_OPERATION_DESCR            ="UPDATE_SCHEMA_STOP_OPERATION_DESCR";
	public static final String DP_UPDATE_SCHEMA_SWITCHOVER_OPERATION_DESCR      ="UPDATE_SCHEMA_SWITCHOVER_OPERATION_DESCR";
	
	// Labels for the remaining messages.
	public static final String 	DP_LABEL_ADMIN_SERVER_OSCRED 						= "LABEL_ADMIN_SERVER_OSCRED";		
	/**
	 * The CONFIRM_..._EXECUTION_STATUS keys cover one operation each: database failover, start,
	 * stop and switchover, run script, node manager, Oracle instance, WLS and WLS managed server;
	 * a storage-script one sits further down with the storage keys.
	 */
	public static final String 	DP_LABEL_CONFIRM_FAILOVER_DB_EXECUTION_STATUS 		= "LABEL_CONFIRM_FAILOVER_DB_EXECUTION_STATUS";
	public static final String 	DP_LABEL_CONFIRM_RUN_SCRIPT_EXECUTION_STATUS 		= "LABEL_CONFIRM_RUN_SCRIPT_EXECUTION_STATUS";
	public static final String 	DP_LABEL_CONFIRM_START_DB_EXECUTION_STATUS 			= "LABEL_CONFIRM_START_DB_EXECUTION_STATUS";	
	public static final String 	DP_LABEL_CONFIRM_START_NODEMANAGER_EXECUTION_STATUS = "LABEL_CONFIRM_START_NODEMANAGER_EXECUTION_STATUS";
	public static final String 	DP_LABEL_CONFIRM_START_ORACLE_INSTANCE_EXECUTION_STATUS = "LABEL_CONFIRM_START_ORACLE_INSTANCE_EXECUTION_STATUS";		
	public static final String 	DP_LABEL_CONFIRM_START_WLS_EXECUTION_STATUS 		= "LABEL_CONFIRM_START_WLS_EXECUTION_STATUS";
	public static final String 	DP_LABEL_CONFIRM_START_WLS_MANAGED_SERVER_EXECUTION_STATUS = "LABEL_CONFIRM_START_WLS_MANAGED_SERVER_EXECUTION_STATUS";	
	public static final String 	DP_LABEL_CONFIRM_STOP_DB_EXECUTION_STATUS 			= "LABEL_CONFIRM_STOP_DB_EXECUTION_STATUS";	
	public static final String 	DP_LABEL_CONFIRM_STOP_NODEMANAGER_EXECUTION_STATUS	= "LABEL_CONFIRM_STOP_NODEMANAGER_EXECUTION_STATUS";
	public static final String 	DP_LABEL_CONFIRM_STOP_ORACLE_INSTANCE_EXECUTION_STATUS	= "LABEL_CONFIRM_STOP_ORACLE_INSTANCE_EXECUTION_STATUS";	
	public static final String 	DP_LABEL_CONFIRM_STOP_WLS_EXECUTION_STATUS 			= "LABEL_CONFIRM_STOP_WLS_EXECUTION_STATUS";
	public static final String 	DP_LABEL_CONFIRM_STOP_WLS_MANAGED_SERVER_EXECUTION_STATUS = "LABEL_CONFIRM_STOP_WLS_MANAGED_SERVER_EXECUTION_STATUS";	
	public static final String 	DP_LABEL_CONFIRM_SWITCHOVER_DB_EXECUTION_STATUS 	= "LABEL_CONFIRM_SWITCHOVER_DB_EXECUTION_STATUS";		

	/**
	 * Database switchover and failover each follow the PARALLEL, SERIAL and STEP triple used for
	 * precheck groups.
	 */
	public static final String 	DP_LABEL_SWITCHOVER_DATABASE_PARALLEL 				= "LABEL_SWITCHOVER_DATABASE_PARALLEL";
	public static final String 	DP_LABEL_SWITCHOVER_DATABASE_SERIAL 				= "LABEL_SWITCHOVER_DATABASE_SERIAL";
	public static final String 	DP_LABEL_SWITCHOVER_DATABASE_STEP 					= "LABEL_SWITCHOVER_DATABASE_STEP";	
	public static final String 	DP_LABEL_FAILOVER_DATABASE_PARALLEL 				= "LABEL_FAILOVER_DATABASE_PARALLEL";
	public static final String 	DP_LABEL_FAILOVER_DATABASE_SERIAL 					= "LABEL_FAILOVER_DATABASE_SERIAL";
	public static final String 	DP_LABEL_FAILOVER_DATABASE_STEP 					= "LABEL_FAILOVER_DATABASE_STEP";
	
	/**
	 * From here on, keys without a PARALLEL, SERIAL or STEP suffix stand alone as single labels.
	 */
	public static final String 	DP_LABEL_CRED_DESC 									= "LABEL_CRED_DESC";
	public static final String 	DP_LABEL_DATABASE_HOST_OSCRED 						= "LABEL_DATABASE_HOST_OSCRED";
	public static final String 	DP_LABEL_DATABASE_OSCRED 							= "LABEL_DATABASE_OSCRED";
	public static final String 	DP_LABEL_FAILOVER_DB 								= "LABEL_FAILOVER_DB";
	public static final String 	DP_LABEL_FAILOVER_STORAGE 							= "LABEL_FAILOVER_STORAGE";
	public static final String 	DP_LABEL_MANAGED_SERVER_OSCRED 						= "LABEL_MANAGED_SERVER_OSCRED";
	public static final String 	DP_LABEL_MOUNT_STANDBY_FS 							= "LABEL_MOUNT_STANDBY_FS";
	public static final String 	DP_LABEL_NODE_MANAGER_OSCRED 						= "LABEL_NODE_MANAGER_OSCRED";	
	public static final String 	DP_LABEL_CAM_COMPONENT_OSCRED 						= "LABEL_CAM_COMPONENT_OSCRED";	
	public static final String 	DP_LABEL_ORACLE_INSTANCE_OSCRED 					= "LABEL_ORACLE_INSTANCE_OSCRED";	
	public static final String  DP_LABEL_PRSPT_OSCRED                               = "LABEL_PRSPT_OSCRED";
	
	/**
	 * Labels for running checks and for running precheck custom scripts, the second tied to the
	 * custom-script precheck group above.
	 */
	public static final String	DP_LABEL_RUN_CHECKS 								= "LABEL_RUN_CHECKS";
	public static final String	DP_LABEL_RUN_PRECHECK_CUSTOM_SCRIPTS 				= "LABEL_RUN_PRECHECK_CUSTOM_SCRIPTS";

	/**
	 * Script keys vary along two axes, site (none, PRIMARY or STANDBY) and phase (PRE or POST),
	 * giving six keys here; the GLOBAL block below repeats all six combinations.
	 */
	public static final String	DP_LABEL_RUN_POST_SCRIPTS 							= "LABEL_RUN_POST_SCRIPTS";
	public static final String	DP_LABEL_RUN_PRIMARY_POST_SCRIPTS 					= "LABEL_RUN_PRIMARY_POST_SCRIPTS";	
	public static final String	DP_LABEL_RUN_PRIMARY_PRE_SCRIPTS 					= "LABEL_RUN_PRIMARY_PRE_SCRIPTS";
	public static final String	DP_LABEL_RUN_PRE_SCRIPTS 							= "LABEL_RUN_PRE_SCRIPTS";	
	public static final String	DP_LABEL_RUN_STANDBY_POST_SCRIPTS 					= "LABEL_RUN_STANDBY_POST_SCRIPTS";
	public static final String	DP_LABEL_RUN_STANDBY_PRE_SCRIPTS 					= "LABEL_RUN_STANDBY_PRE_SCRIPTS";
	
	/**
	 * GLOBAL comes after PRIMARY or STANDBY in the name, as in
	 * LABEL_RUN_PRIMARY_GLOBAL_PRE_SCRIPTS, never before it, which matters when building or
	 * searching for a key.
	 */
	public static final String	DP_LABEL_RUN_GLOBAL_POST_SCRIPTS 					= "LABEL_RUN_GLOBAL_POST_SCRIPTS";
	public static final String	DP_LABEL_RUN_PRIMARY_GLOBAL_POST_SCRIPTS 			= "LABEL_RUN_PRIMARY_GLOBAL_POST_SCRIPTS";	
	public static final String	DP_LABEL_RUN_PRIMARY_GLOBAL_PRE_SCRIPTS 			= "LABEL_RUN_PRIMARY_GLOBAL_PRE_SCRIPTS";
	public static final String	DP_LABEL_RUN_GLOBAL_PRE_SCRIPTS 					= "LABEL_RUN_GLOBAL_PRE_SCRIPTS";	
	public static final String	DP_LABEL_RUN_STANDBY_GLOBAL_POST_SCRIPTS 			= "LABEL_RUN_STANDBY_GLOBAL_POST_SCRIPTS";
	public static final String	DP_LABEL_RUN_STANDBY_GLOBAL_PRE_SCRIPTS 			= "LABEL_RUN_STANDBY_GLOBAL_PRE_SCRIPTS";
	
	public static final String	DP_LABEL_SCRIPT_OSCRED 								= "LABEL_SCRIPT_OSCRED";	
	/**
	 * Site-level labels: start pairs with the standby site and stop with the primary site.
	 */
	public static final String	DP_LABEL_START_STANDBY_SITE 						= "LABEL_START_STANDBY_SITE";
	public static final String	DP_LABEL_STOP_PRIMARY_SITE 							= "LABEL_STOP_PRIMARY_SITE";	
	/**
	 * Start keys repeat the triple for seven component kinds: database, node manager, CAM
	 * component, domain, admin server, managed server and Oracle instance, so 21 start keys in
	 * all; the stop block below mirrors the same seven kinds.
	 */
	public static final String	DP_LABEL_START_DATABASE_PARALLEL 					= "LABEL_START_DATABASE_PARALLEL";
	
	/**
	 * Despite the blank line above, this SERIAL key belongs to the database start triple begun
	 * just before it.
	 */
	public static final String	DP_LABEL_START_DATABASE_SERIAL 						= "LABEL_START_DATABASE_SERIAL";
	public static final String	DP_LABEL_START_DATABASE_STEP 						= "LABEL_START_DATABASE_STEP";
	public static final String	DP_LABEL_START_NODEMANAGER_PARALLEL 				= "LABEL_START_NODEMANAGER_PARALLEL";	
	public static final String	DP_LABEL_START_NODEMANAGER_SERIAL 					= "LABEL_START_NODEMANAGER_SERIAL";
	public static final String	DP_LABEL_START_NODEMANAGER_STEP 					= "LABEL_START_NODEMANAGER_STEP";	
	public static final String	DP_LABEL_START_CAMCOMPONENT_PARALLEL 				= "LABEL_START_CAMCOMPONENT_PARALLEL";
	public static final String	DP_LABEL_START_CAMCOMPONENT_SERIAL 					= "LABEL_START_CAMCOMPONENT_SERIAL";
	public static final String	DP_LABEL_START_CAMCOMPONENT_STEP 					= "LABEL_START_CAMCOMPONENT_STEP";	
	public static final String	DP_LABEL_START_DOMAIN_PARALLEL 						= "LABEL_START_DOMAIN_PARALLEL";
	public static final String	DP_LABEL_START_DOMAIN_SERIAL 						= "LABEL_START_DOMAIN_SERIAL";
	public static final String	DP_LABEL_START_DOMAIN_STEP 							= "LABEL_START_DOMAIN_STEP";
	public static final String	DP_LABEL_START_ADMINSERVER_PARALLEL 				= "LABEL_START_ADMINSERVER_PARALLEL";
	public static final String	DP_LABEL_START_ADMINSERVER_SERIAL 					= "LABEL_START_ADMINSERVER_SERIAL";
	public static final String	DP_LABEL_START_ADMINSERVER_STEP 					= "LABEL_START_ADMINSERVER_STEP";		
	public static final String	DP_LABEL_START_MANAGEDSERVER_PARALLEL 				= "LABEL_START_MANAGEDSERVER_PARALLEL";
	public static final String	DP_LABEL_START_MANAGEDSERVER_SERIAL 				= "LABEL_START_MANAGEDSERVER_SERIAL";
	public static final String	DP_LABEL_START_MANAGEDSERVER_STEP 					= "LABEL_START_MANAGEDSERVER_STEP";	
	public static final String	DP_LABEL_START_ORACLEINSTANCE_PARALLEL 				= "LABEL_START_ORACLEINSTANCE_PARALLEL";
	public static final String	DP_LABEL_START_ORACLEINSTANCE_SERIAL 				= "LABEL_START_ORACLEINSTANCE_SERIAL";
	public static final String	DP_LABEL_START_ORACLEINSTANCE_STEP 					= "LABEL_START_ORACLEINSTANCE_STEP";
	/**
	 * Stop keys list the same seven component kinds in the same order as the start keys, each with
	 * PARALLEL, SERIAL and STEP.
	 */
	public static final String	DP_LABEL_STOP_DATABASE_PARALLEL 					= "LABEL_STOP_DATABASE_PARALLEL";
	public static final String	DP_LABEL_STOP_DATABASE_SERIAL 						= "LABEL_STOP_DATABASE_SERIAL";
	public static final String	DP_LABEL_STOP_DATABASE_STEP 						= "LABEL_STOP_DATABASE_STEP";
	public static final String	DP_LABEL_STOP_NODEMANAGER_PARALLEL 					= "LABEL_STOP_NODEMANAGER_PARALLEL";
	public static final String	DP_LABEL_STOP_NODEMANAGER_SERIAL 					= "LABEL_STOP_NODEMANAGER_SERIAL";
	public static final String	DP_LABEL_STOP_NODEMANAGER_STEP 						= "LABEL_STOP_NODEMANAGER_STEP";	
	public static final String	DP_LABEL_STOP_CAMCOMPONENT_PARALLEL 				= "LABEL_STOP_CAMCOMPONENT_PARALLEL";
	public static final String	DP_LABEL_STOP_CAMCOMPONENT_SERIAL 					= "LABEL_STOP_CAMCOMPONENT_SERIAL";
	public static final String	DP_LABEL_STOP_CAMCOMPONENT_STEP 					= "LABEL_STOP_CAMCOMPONENT_STEP";
	public static final String	DP_LABEL_STOP_DOMAIN_PARALLEL 						= "LABEL_STOP_DOMAIN_PARALLEL";
	public static final String	DP_LABEL_STOP_DOMAIN_SERIAL 						= "LABEL_STOP_DOMAIN_SERIAL";
	public static final String	DP_LABEL_STOP_DOMAIN_STEP 							= "LABEL_STOP_DOMAIN_STEP";
	public static final String	DP_LABEL_STOP_ADMINSERVER_PARALLEL 					= "LABEL_STOP_ADMINSERVER_PARALLEL";
	public static final String	DP_LABEL_STOP_ADMINSERVER_SERIAL 					= "LABEL_STOP_ADMINSERVER_SERIAL";
	public static final String	DP_LABEL_STOP_ADMINSERVER_STEP 						= "LABEL_STOP_ADMINSERVER_STEP";		
	public static final String	DP_LABEL_STOP_MANAGEDSERVER_PARALLEL 				= "LABEL_STOP_MANAGEDSERVER_PARALLEL";
	public static final String	DP_LABEL_STOP_MANAGEDSERVER_SERIAL 					= "LABEL_STOP_MANAGEDSERVER_SERIAL";
	public static final String	DP_LABEL_STOP_MANAGEDSERVER_STEP 					= "LABEL_STOP_MANAGEDSERVER_STEP";		
	public static final String	DP_LABEL_STOP_ORACLEINSTANCE_PARALLEL 				= "LABEL_STOP_ORACLEINSTANCE_PARALLEL";
	public static final String	DP_LABEL_STOP_ORACLEINSTANCE_SERIAL 				= "LABEL_STOP_ORACLEINSTANCE_SERIAL";	
	public static final String	DP_LABEL_STOP_ORACLEINSTANCE_STEP 					= "LABEL_STOP_ORACLEINSTANCE_STEP";	
	/**
	 * Switchover for database and storage, and unmounting the primary file system, are single
	 * keys; the matching standby unmount key sits further down.
	 */
	public static final String 	DP_LABEL_SWITCHOVER_DB 								= "LABEL_SWITCHOVER_DB";
	public static final String 	DP_LABEL_SWITCHOVER_STORAGE 						= "LABEL_SWITCHOVER_STORAGE";
	public static final String 	DP_LABEL_UNMOUNT_PRIMARY_FS 						= "LABEL_UNMOUNT_PRIMARY_FS";

	// Labels for storage script steps.
	public static final String 	DP_RUN_STORAGE_SCRIPT 								= "RUN_STORAGE_SCRIPT";
	public static final String 	DP_RUN_STORAGE_SCRIPT_DESC 							= "RUN_STORAGE_SCRIPT_DESC";
	public static final String 	DP_RUN_STORAGE_SCRIPT_PARALLEL 						= "RUN_STORAGE_SCRIPT_PARALLEL";
	public static final String 	DP_RUN_STORAGE_SCRIPT_SERIAL 						= "RUN_STORAGE_SCRIPT_SERIAL";
	/**
	 * The field name ends in _SERIAL but the value is RUN_STORAGE_SCRIPT_HOST_STEP with no SERIAL,
	 * so this value cannot be derived from the field name by dropping the prefix.
	 */
	public static final String 	DP_RUN_STORAGE_SCRIPT_HOST_STEP_SERIAL 				= "RUN_STORAGE_SCRIPT_HOST_STEP";
	public static final String 	DP_RUN_STORAGE_SCRIPT_STEP 							= "RUN_STORAGE_SCRIPT_STEP";
	/**
	 * This confirmation key completes the CONFIRM_..._EXECUTION_STATUS family from the block
	 * above.
	 */
	public static final String 	DP_LABEL_CONFIRM_RUN_STORAGE_SCRIPT_EXECUTION_STATUS = "LABEL_CONFIRM_RUN_STORAGE_SCRIPT_EXECUTION_STATUS";

	/**
	 * Open-for-validation has a NAME and a DESC key here; its update-schema description is two
	 * lines below.
	 */
	public static final String DP_OPENFORVALIDATION_NAME                   		="OPENFORVALIDATION_NAME";
	public static final String DP_OPENFORVALIDATION_DESC                       	 ="OPENFORVALIDATION_DESC";
	/**
	 * Counterpart to DP_LABEL_UNMOUNT_PRIMARY_FS above, for the standby file system.
	 */
	public static final String DP_LABEL_UNMOUNT_STANDBY_FS 						= "LABEL_UNMOUNT_STANDBY_FS";
	public static final String  DP_LABEL_CREATECLONE_STORAGE                    ="LABEL_CREATECLONE_STORAGE";
	/**
	 * Joins the update-schema descriptions above, following the same
	 * UPDATE_SCHEMA_..._OPERATION_DESCR pattern.
	 */
	public static final String DP_UPDATE_SCHEMA_OPENFORVALIDATION_OPERATION_DESCR ="UPDATE_SCHEMA_OPENFORVALIDATION_OPERATION_DESCR";
	
	/**
	 * Revert-to-standby uses NAME and DESC suffixes, the same pairing as open-for-validation.
	 */
	public static final String DP_REVERTTOSTANDBY_NAME                           ="REVERTTOSTANDBY_NAME";
    public static final String DP_REVERTTOSTANDBY_DESC                           ="REVERTTOSTANDBY_DESC";
    /**
     * A single storage label, set beside the create-clone storage key above.
     */
    public static final String  DP_LABEL_DELETEREPLICATION_STORAGE = "LABEL_DELETEREPLICATION_STORAGE"; 

	/**
	 *	Labels for SW Library items (directives)
	 */
	public static final String 	SWLIB_DATABASE_DIRECTIVES_UNIX_DESC						= "DATABASE_DIRECTIVES_UNIX_DESC";
	public static final String 	SWLIB_DATABASE_DIRECTIVES_UNIX_NAME						= "DATABASE_DIRECTIVES_UNIX_NAME";
	public static final String 	SWLIB_DIRECTIVES_ALL_DESC								= "DIRECTIVES_ALL_DESC";
	public static final String 	SWLIB_DIRECTIVES_ALL_NAME								= "DIRECTIVES_ALL_NAME";	
	public static final String 	SWLIB_DIRECTIVES_VER_DESC								= "DIRECTIVES_VER_DESC";
	public static final String 	SWLIB_DIRECTIVES_VER_NAME								= "DIRECTIVES_VER_NAME";	
	public static final String 	SWLIB_OPMN_DIRECTIVES_ALL_DESC							= "OPMN_DIRECTIVES_ALL_DESC";
	public static final String 	SWLIB_OPMN_DIRECTIVES_ALL_NAME							= "OPMN_DIRECTIVES_ALL_NAME";
	public static final String 	SWLIB_PRECHECK_DIRECTIVES_UNIX_DESC						= "PRECHECK_DIRECTIVES_UNIX_DESC";
	public static final String 	SWLIB_PRECHECK_DIRECTIVES_UNIX_NAME						= "PRECHECK_DIRECTIVES_UNIX_NAME";
	public static final String 	SWLIB_SITEGUARD_DIRECTIVES_DESC							= "SITEGUARD_DIRECTIVES_DESC";
	public static final String 	SWLIB_SITEGUARD_DIRECTIVES_NAME							= "SITEGUARD_DIRECTIVES_NAME";	
	public static final String 	SWLIB_WEBLOGIC_DIRECTIVES_UNIX_DESC						= "WEBLOGIC_DIRECTIVES_UNIX_DESC";
	public static final String 	SWLIB_WEBLOGIC_DIRECTIVES_UNIX_NAME						= "WEBLOGIC_DIRECTIVES_UNIX_NAME";	
	/**
	 * The storage and run-script pairs list NAME before DESC, the reverse of the pairs above; the
	 * order of fields has no effect on their values.
	 */
	public static final String 	SWLIB_STORAGE_DIRECTIVES_UNIX_NAME                      = "STORAGE_DIRECTIVES_UNIX_NAME";
	public static final String 	SWLIB_STORAGE_DIRECTIVES_UNIX_DESC						= "STORAGE_DIRECTIVES_UNIX_DESC";
	public static final String 	SWLIB_RUN_SCRIPT_DIRECTIVES_UNIX_NAME                   = "RUN_SCRIPT_DIRECTIVES_UNIX_NAME";
	public static final String 	SWLIB_RUN_SCRIPT_DIRECTIVES_UNIX_DESC					= "RUN_SCRIPT_DIRECTIVES_UNIX_DESC";
	
	/**
	 * Each of the last two SWLIB fields is a DESC key with no matching NAME key in this class.
	 */
	public static final String 	SWLIB_VIRTUALIZATION_DIRECTIVES_UNIX_DESC				= "VIRTUALIZATION_DIRECTIVES_UNIX_DESC";
 	/**
 	 * Only the leading SWLIB_ is removed; the inner SITEGUARD_ stays in the value.
 	 */
 	public static final String 	SWLIB_SITEGUARD_DATABASE_SCRIPTS_DIRECTIVES_UNIX_DESC	= "SITEGUARD_DATABASE_SCRIPTS_DIRECTIVES_UNIX_DESC";

}
