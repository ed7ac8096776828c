/*
 * Holds shared string keys for job inputs and generated properties, values of the start/stop
 * option, target type names, action and command words, and default settings. Apart from
 * PCS_RESOURCE_BUNDLE, which is computed once when the class is initialized, every member is a
 * literal constant.
 */
package oracle.sysman.as.pctl.pojo.util;

import oracle.sysman.emas.sdk.pcs.rsc.PCSMsg;

/**
 * PCSPojoConstants stores all constants required internally by the POJOs that are not exposed externally through extra params.
 */
public class PCSPojoConstants {
	
	/**
	 * Map keys naming the target a job acts on; the job-execution and domain pairs name other
	 * targets by name and type.
	 */
	public static final String TARGETNAME = "targetName";
	public static final String TARGETTYPE =  "targetType";
	public static final String COMMAND = "command";
	public static final String JOB_EXECUTION_TARGET_NAME = "job_execution_target_name";
	public static final String JOB_EXECUTION_TARGET_TYPE = "job_execution_target_type";
	public static final String DOMAIN_TARGET_NAME = "domain_target_name";
	public static final String DOMAIN_TARGET_TYPE = "domain_target_type";
	public static final String CRED_TYPES_REQUIRED = "cred_types_required";
	public static final String NM_USER = "nm_user";
	public static final String NM_PWD = "nm_pwd";
	public static final String MONITORING_USER = "monitoring_user";
	public static final String MONITORING_PWD = "monitoring_pwd";
	public static final String HOST_CREDS = "host_creds";
	public static final String WLS_AND_HOST_CREDS = "wls_and_host_creds";
	public static final String WLSMONITOR_AND_HOST_CREDS = "wlsmonitor_and_host_creds";
	public static final String NM_AND_HOST_CREDS = "nm_and_host_creds";
	public static final String OTD_AND_HOST_CREDS = "otd_and_host_creds";
	/**
	 * Used both as the input key read from extraInput and as the property name written into the
	 * WebLogic server properties.
	 */
	public static final String START_STOP_OPTION = "startStopOption";
	public static final String START_STOP_SCRIPT = "startStopScript";
	/**
	 * Allowed values of the start/stop option. WebLogic server properties test for the
	 * default-script, admin-server and node-manager values; any other value, such as the
	 * custom-script one, keeps the supplied custom script and leaves node manager off.
	 */
	public static final String VIA_CUSTOM_SCRIPT = "viaCustomScript";
	public static final String VIA_DEFAULT_SCRIPT = "viaDefaultScript";
	public static final String VIA_ADMIN_SERVER = "viaAdminServer";
	public static final String VIA_NODE_MANAGER = "viaNodeManager";
	public static final String CUSTOM_SCRIPT = "customScript";
	/**
	 * Keys are matched case-sensitively, so the lower-case and capitalized spellings are kept as
	 * separate constants.
	 */
	public static final String VERSION_LC = "version";
	public static final String VERSION_CC = "Version";
	public static final String EXEC_MODE = "exec_mode";
	public static final String STAGGERED_RESTART = "staggered_restart";
	public static final String SWITCH_TO_DEFAULT_SCRIPT = "switch_to_default_script";	
	public static final String TIMEOUT_IN_SECONDS = "timeout_in_secs";
	public static final String TIMEOUT = "timeout";
	public static final String BLACKOUT= "blackout"; 
	public static final String SHUTDOWN_TYPE = "shutdown_type"; 
	public static final String STARTUP_MODE = "startup_mode";
	public static final String WALLET_PASSWORD="wallet_password";
	public static final String BLACKOUT_TYPE="blackout_type";
	public static final String BLACKOUT_COMMAND="blackout_command"; 
	public static final String CREATE_BLACKOUT = "create_blackout"; 
	public static final String REMOVE_BLACKOUT = "remove_blackout";
	public static final String INCLUDE_ADMIN_SERVER = "include_admin_server";
	//Glassfish Specific
	public static final String TGT_TYPE_GF_DOMAIN = "glassfish_domain";
	public static final String TGT_TYPE_GF_CLUSTER = "glassfish_cluster";
	public static final String TGT_TYPE_GF_SERVER = "glassfish_j2eeserver";
	public static final String CUSTOM_TARGET = "customTarget";
	//end Glassfish Specific
	public static final String SELECTED_MEMBER_TARGETS = "selected_member_targets";
	public static final String IMPL_CLASS="implClass";
	public static final String EXTRA_PARAMS="extraParams";
	public static final String ADMIN_SERVER_EXTRA_PARAMS="admin_server_extra_params";
	public static final String ADMIN_SERVER_COMMAND_ARGUMENTS = "admin_server_command_arguments";
	/**
	 * Serves as both the input key and the output property name; the value is written with its
	 * spaces turned into "&".
	 */
	public static final String JAVA_OPTIONS="java_options";
	/**
	 * Read as a Boolean entry; when true, the admin server option may switch the job to node
	 * manager.
	 */
	public static final String INVOKED_FROM= "invokedFrom";
	public static final String SDK = "sdk";
	public static final String ACTION_ID = "actionId";
	
	//Internal Constants
	public static final int DEFAULT_TIMEOUT_IN_MINS = 5;	
	public static final boolean DEFAULT_BLACKOUT = true;
	public static final boolean DEFAULT_INCLUDE_ADMIN_SERVER = false;
	public static final boolean DEFAULT_STAGGERED_RESTART = false;
	public static final boolean DEFAULT_SWITCH_TO_DEFAULT = false;
	/**
	 * Same text as VIA_ADMIN_SERVER, so a defaulted option follows the admin server path.
	 */
	public static final String DEFAULT_START_STOP_OPTION = "viaAdminServer";
	/**
	 * Both keys must hold Boolean values, since WebLogic server properties unbox them directly.
	 */
	public static final String NODE_MANAGER_CONFIGIURED="node_manager_configured";
	public static final String LOCAL_AGENT_INSTALLED="local_agent_installed";
	//End of Internal Constants
	
	public static final String REMOTE_COMMAND_TARGET_TYPES = "remote_command_target_types";
	public static final String REMOTE_COMMAND_TARGET_NAMES = "remote_command_target_names";
	public static final String REMOTE_COMMAND_TARGET_TYPES_TOTAL = "remote_command_target_types_all";
	public static final String REMOTE_COMMAND_TARGET_NAMES_TOTAL = "remote_command_target_names_all";
	public static final String ADMIN_SERVER_TARGET_NAMES = "admin_server_target_names";
	public static final String ADMIN_SERVER_TARGET_TYPES = "admin_server_target_types";
	public static final String REMOTE_COMMAND_STRING = "remote_command_string";
	public static final String COMMAND_ARGUMEANTS = "command_arguments";
	public static final String COLLECT_METRICS = "collect_metrics";
	
	public static final String J2EE_APPLICATION_DOMAIN = "j2ee_application_domain";
	public static final String J2EE_APPLICATION_PARTITION = "j2ee_application_partition";
	public static final String WEBLOGIC_DOMAIN_PARTION = "weblogic_domain_partition";
	public static final String WEBLOGIC_NODEMANAGER = "weblogic_nodemanager";
	public static final String ORACLE_OTD_INSTANCE = "oracle_otd_instance";
	public static final String ORACLE_OTD_CLUSTER = "oracle_otd_cluster";
	
	/**
	 * Holds the fully qualified name of the message class, resolved when this class is
	 * initialized.
	 */
	public static final String PCS_RESOURCE_BUNDLE = PCSMsg.class.getName();
	/**
	 * WebLogic server properties compare actions with the literals "start" and "shutdown", not
	 * with these constants, so changing the values here does not change that comparison.
	 */
	public static final String START_LC = "start";
	public static final String STOP_LC = "stop";
	public static final String SHUTDOWN_LC = "shutdown";
	public static final String RESTART_LC = "restart";
	public static final String START_COMMAND = "StartCommand";
	public static final String STOP_COMMAND = "StopCommand";
	public static final String RE_START_COMMAND = "ReStartCommand";
	/**
	 * Property names written into the generated properties string when node manager is used.
	 */
	public static final String WLST_LOC = "wlstloc";
	public static final String USE_NODE_MANAGER = "useNodeManager";
	public static final String MACHINE_NAME = "MachineName";
	public static final String PROTOCOL = "Protocol";
	public static final String PORT_CC = "Port";
	public static final String BLACKOUT_NAME = "FMWPCTLJob";
}
