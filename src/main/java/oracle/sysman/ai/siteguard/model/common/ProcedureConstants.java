/*
 * Holds shared settings with no logic for the procedure code: name prefixes ending in an
 * underscore, fixed procedure names and display-name prefixes, server and target type labels,
 * default flags, component paths, runtime option keys with their separator, and parameter markers.
 * Fields of an interface are implicitly public, static and final, so a class that implements it
 * can use these names without qualifying them.
 */
package oracle.sysman.ai.siteguard.model.common;

/**
 * The {@code ProcedureConstants} interface consists of procedure constants only. It
 * does not contain any logic. The interface's purpose is to enforce common procedure 
 * settings across the whole application.
 *
 */
public interface ProcedureConstants {
	/**
	 * Each of these prefixes ends in an underscore, so a value appended to one stays visibly
	 * separate from the prefix text.
	 */
	final static String PRIMARY_SITE_PREFIX="PrimarySite_";
	final static String STANDBY_SITE_PREFIX="StandbySite_";
	final static String ROLE_REVERSE_PREFIX="RoleReverse_";
        final static String CREATE_SNAPSHOT_PREFIX="CreateSnapshot_";
	final static String RESTORE_STANDBY_PREFIX="RestoreStandby_";
        final static String CREATE_CLONE_PREFIX="CreateClone_";
        final static String DELETE_CLONE_PREFIX="DeleteClone_";
	final static String START_SITE_PREFIX="StartSite_";
	final static String START_SITE_PROCEDURE_NAME="StartSite";
	final static String STOP_SITE_PROCEDURE_NAME="StopSite";
	final static String ROLE_REVERSE_DB_PROCEDURE_NAME="RoleReverseDatabase";
	final static String SWITCHOVER_SITE_PROCEDURE_NAME="SwitchoverSite";
        final static String PRECHECK_SITE_PROCEDURE_NAME="PreCheckSite";
	final static String FAILOVER_SITE_PROCEDURE_NAME="FailoverSite";
	final static String OPEN_FOR_VALIDATION_PROCEDURE_NAME="OpenForValidation";
	final static String REVERT_TO_STANDBY_PROCEDURE_NAME="RevertToStandby";
        final static String SITEGUARD_PROCEDURE_TYPE="SiteGuard";
	/**
	 * Two separate parallel defaults exist: a boolean here and the text "parallel" on the next
	 * line. Changing one does not change the other.
	 */
	final static boolean DEFAULT_IS_PARALLEL=true;
	final static String DEFAULT_IS_DP_PARALLEL="parallel";
        final static boolean ENABLED=true;
 	final static String ADMIN_SERVER_TYPE="AdminServer";
	final static String MANAGED_SERVER_TYPE="ManagedServer";
	final static String ORACLE_HTTP_SERVER_TYPE="OHS";
	final static String OPMN_TARGET_TYPE="OPMN";
	final static boolean DEFAULT_IS_CONFIRMED=false;
	final static String PROC_NAME_PREFIX_HEALTHCHECK="Healthcheck";
	final static String PROC_NAME_PREFIX_PRECHECK="Precheck";
	final static String PROC_NAME_PREFIX_SWITCHOVER="Site Guard Switchover";
	final static String PROC_NAME_PREFIX_FAILOVER="Site Guard Failover";
	final static String PROC_NAME_PREFIX_START="Site Guard Start";
	final static String PROC_NAME_PREFIX_STOP="Site Guard Stop";
	/**
	 * Both component paths are absolute, slash-separated strings that contain spaces, so each must
	 * be handled as one whole value and not split on whitespace.
	 */
	final static String DEFAULT_PRE_POST_COMPONENT_PATH="/Site Guard/12.1.0.2.0/all_platforms/run_script/Run Siteguard Scripts";
	final static String DEFAULT_STORAGE_COMPONENT_PATH="/Site Guard/12.1.0.2.0/all_platforms/storage/Role Reverse Storage Scripts";
	final static String COMPONENT_PATH_PREFIX="COMP_";
	final static String RUNTIME_OPTIONS_PREFIX="Runtime_";
	/**
	 * The runtime option keys are plain lowercase words, and OPTIONS_SEPARATOR below is the "&"
	 * that can join several of them in one string.
	 */
	final static String RUNTIME_OPTIONS_DB_LAG_CHECK="lag_check";
	final static String RUNTIME_OPTIONS_DB_TRACE="enable_trace";
	final static String RUNTIME_OPTIONS_DB_IMMEDIATE_FAIL="immediate_failover";
	final static String RUNTIME_OPTIONS_DB_FORCE="force";
	final static String OPTIONS_SEPARATOR="&";
	/****************** Parameter constants **********************************/
	final static String IS_EMPTY="IS_EMPTY";
	final static String IS_NULL="IS_NULL";
}
