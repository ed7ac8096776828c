/*
 * Supplies the English display text for keys such as procedure names, step labels, credential
 * prompts and directive names, as a standard Java resource bundle. ResourceBundle.getBundle
 * instantiates the class through its public no-argument constructor. ListResourceBundle then calls
 * getContents once, when the first lookup, getKeys or keySet call needs data, and loads the
 * key/value rows into its own map. After that, getString or getObject answers from the map, and a
 * key that is absent throws MissingResourceException. The static contents table is the only state,
 * shared by every instance, and no method here changes it.
 */
package oracle.sysman.ai.siteguard.model.rsc;

import java.util.ListResourceBundle;

/**
 * Under the usual ResourceBundle naming rules, a locale-specific variant would be a class with
 * this name plus a locale suffix. For any key such a variant lacks, the lookup falls back to this
 * bundle. Because the values are plain Strings, both getString and getObject return them, and
 * getString needs no cast.
 */
public class SiteGuardMsg extends ListResourceBundle
{
    /**
     * Left empty, so only the implicit super() call runs. Keep it public and argument-free: the
     * default bundle-loading path creates the class reflectively and fails if no accessible
     * no-argument constructor exists. Adding setup here gains nothing, because the data is read
     * through getContents and not through instance fields.
     */
    public SiteGuardMsg()
    {
    }

    /**
     * ListResourceBundle calls this lazily on the first lookup and copies each row into a lookup
     * map, with the first element as the key and the second as the value. A key or value of null
     * makes that load throw NullPointerException. Because the rows go into a map, a key that
     * appeared twice would end up mapped to whichever row the load put in last. The order of rows
     * carries no meaning for lookups.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself rather than a copy, so every instance hands out the same
        // reference. A caller that edited the array before a bundle first loaded its map would
        // change the text that bundle sees. A bundle that has already loaded keeps its own copied
        // map.
        return contents;
    }

    static final Object contents[][] = {
        {
            "CREDENTIAL_DELETE_CALL_BACK_ERR_MSG", "Credential referenced in Site "+
            "Guard"
        }, {
            "DB_INST", "Role Reverse Database"
        }, {
            "DB_INST_DESC", "This procedure will switchover/failover the database"
        }, {
            "FAILOVER_INST", "Failover Site"
        }, {
            "FAILOVER_INST_DESC", "This procedure will failover storage, mount "+
            "filesystems, failover database to standby and start middletier, webt"+
            "ier and db tier instances on the standby site"
        }, {
            "LABEL_ADMIN_SERVER_OSCRED", "Operating System Credential where Admin"+
            "Server is running"
        }, {
            "LABEL_CONFIRM_FAILOVER_DB_EXECUTION_STATUS", "Confirm Failover Datab"+
            "ase Execution Status"
        }, {
            "LABEL_CONFIRM_RUN_SCRIPT_EXECUTION_STATUS", "Confirm Run Script Exec"+
            "ution Status"
        }, {
            "LABEL_CONFIRM_START_DB_EXECUTION_STATUS", "Confirm Start Database Ex"+
            "ecution Status"
        }, {
            "LABEL_CONFIRM_START_NODEMANAGER_EXECUTION_STATUS", "Confirm Start No"+
            "deManager Execution Status"
        }, {
            "LABEL_CONFIRM_START_ORACLE_INSTANCE_EXECUTION_STATUS", "Confirm Star"+
            "t Oracle Instance Execution Status"
        }, {
            "LABEL_CONFIRM_START_WLS_EXECUTION_STATUS", "Confirm Start Weblogic A"+
            "dminServer Execution Status"
        }, {
            "LABEL_CONFIRM_START_WLS_MANAGED_SERVER_EXECUTION_STATUS", "Confirm S"+
            "tart Weblogic ManagedServer Execution Status"
        }, {
            "LABEL_CONFIRM_STOP_DB_EXECUTION_STATUS", "Confirm Stop Database Exec"+
            "ution Status"
        }, {
            "LABEL_CONFIRM_STOP_NODEMANAGER_EXECUTION_STATUS", "Confirm Stop Node"+
            "Manager Execution Status"
        }, {
            "LABEL_CONFIRM_STOP_ORACLE_INSTANCE_EXECUTION_STATUS", "Confirm Stop "+
            "Oracle Instance Execution Status"
        }, {
            "LABEL_CONFIRM_STOP_WLS_EXECUTION_STATUS", "Confirm Stop Weblogic Adm"+
            "inServer Execution Status"
        }, {
            "LABEL_CONFIRM_STOP_WLS_MANAGED_SERVER_EXECUTION_STATUS", "Confirm St"+
            "op Weblogic ManagedServer Execution Status"
        }, {
            "LABEL_CONFIRM_SWITCHOVER_DB_EXECUTION_STATUS", "Confirm Switchover D"+
            "atabase Execution Status"
        }, {
            "LABEL_CRED_DESC", "Enter credentials to authenticate against the oper"+
            "ating system"
        }, {
            "LABEL_DATABASE_HOST_OSCRED", "Operating System Credential of"+
            " the DB Host"
        }, {
            "LABEL_DATABASE_OSCRED", "Operating System Credential where Databas"+
            "e is running"
        }, {
            "LABEL_FAILOVER_DB", "Failover Database"
        }, {
            "LABEL_FAILOVER_STORAGE", "Failover Storage"
        }, {
            "LABEL_MANAGED_SERVER_OSCRED", "Operating System Credential where Man"+
            "agedServer is running"
        }, {
            "LABEL_MOUNT_STANDBY_FS", "Mount Standby Filesystems"
        }, {
            "LABEL_NODE_MANAGER_OSCRED", "Operating System Credential where Node "+
            "Manager is running"
        }, {
            "LABEL_CAM_COMPONENT_OSCRED", "Operating System Credential where Comm"+
            "on Admin Module component is running"
        }, {
            "LABEL_ORACLE_INSTANCE_OSCRED", "Operating System Credential"
        }, {
            "LABEL_PRSPT_OSCRED", "Operating System Credential"
        }, {
            "LABEL_RUN_CHECKS", "Run Prechecks"
        },
        {
            "LABEL_RUN_PRECHECK_CUSTOM_SCRIPTS", "Run Custom Precheck Scripts"
        },
        {
            "PRECHECK_CUSTOM_SCRIPT_STEP", "Custom Precheck Script"
        },
        {
            "LABEL_RUN_POST_SCRIPTS", "Run Post-Scripts"
        }, {
            "LABEL_RUN_PRIMARY_POST_SCRIPTS", "Run Primary Post-Scripts",
        },{
            "LABEL_RUN_PRIMARY_PRE_SCRIPTS", "Run Primary Pre-Scripts"
        }, {
            "LABEL_RUN_PRE_SCRIPTS", "Run Pre-Scripts"
        }, {
            "LABEL_RUN_STANDBY_POST_SCRIPTS", "Run Standby Post-Scripts"
        }, {
            "LABEL_RUN_STANDBY_PRE_SCRIPTS", "Run Standby Pre-Scripts"
        },
        {
            "LABEL_RUN_GLOBAL_POST_SCRIPTS", "Run Global Post-Scripts"
        }, {
            "LABEL_RUN_PRIMARY_GLOBAL_POST_SCRIPTS", "Run Primary Global Post-Scripts",
        },{
            "LABEL_RUN_PRIMARY_GLOBAL_PRE_SCRIPTS", "Run Primary Global Pre-Scripts"
        }, {
            "LABEL_RUN_GLOBAL_PRE_SCRIPTS", "Run Global Pre-Scripts"
        }, {
            "LABEL_RUN_STANDBY_GLOBAL_POST_SCRIPTS", "Run Standby Global Post-Scripts"
        }, {
            "LABEL_RUN_STANDBY_GLOBAL_PRE_SCRIPTS", "Run Standby Global Pre-Scripts"
        },
        {
            "LABEL_SCRIPT_OSCRED", "Operating System Credential"
        }, {
            "LABEL_START_STANDBY_SITE", "Start Standby Site"
        }, {
            "LABEL_STOP_PRIMARY_SITE", "Stop Primary Site"
        }, {
            "LABEL_SWITCHOVER_DB", "Switchover Database"
        }, {
            "LABEL_SWITCHOVER_DATABASE_PARALLEL", "Switchover Databases"
        }, {
            "LABEL_SWITCHOVER_DATABASE_SERIAL", "Switchover Databases in Serial"
        }, {
            "LABEL_SWITCHOVER_DATABASE_STEP", "Switchover Database"
        },{
            "LABEL_FAILOVER_DATABASE_PARALLEL", "Failover Databases"
        }, {
            "LABEL_FAILOVER_DATABASE_SERIAL", "Failover Databases in Serial"
        }, {
            "LABEL_FAILOVER_DATABASE_STEP", "Failover Database"
        },{
            "LABEL_SWITCHOVER_STORAGE", "Switchover Storage"
        }, {
            "LABEL_UNMOUNT_PRIMARY_FS", "Unmount Primary Filesystems"
        }, {
            "MANUAL_STEP_CONFIRM", "Please confirm this manual step"
        }, {
            "PRECHECK_COMP_STEP", "Run Prechecks"
        },{
            "PRECHECK_SCRIPT_PARALLEL", "Run Precheck Scripts"
        }, {
            "PRECHECK_SCRIPT_SERIAL", "Run Precheck Scripts in Serial"
        }, {
	    "PRECHECK_SCRIPT_STEP", "Run Precheck Script"
        },{
            "PRECHECK_DATABASE_PARALLEL", "Run Precheck Databases"
        }, {
            "PRECHECK_DATABASE_SERIAL", "Run Precheck Databases in Serial"
        }, {
	    "PRECHECK_DATABASE_STEP", "Run Precheck Database"
        },{
            "PRECHECK_COMP_STEP_DESCR", "This step runs the Site Guard Prechecks"
        }, {
            "PRECHECK_INST", "Precheck Site"
        }, {
            "PRECHECK_INST_DESC", "This procedure will run the Site Guard Precheck"+
            "s"
        }, {
	    "PRECHECK_STORAGE_PARALLEL", "Run Precheck Storage in Parallel",
        },{
	    "PRECHECK_STORAGE_STEP", "Run Precheck Storage",
        },{
	    "PRECHECK_STORAGE_SERIAL", "Run Precheck Storage in Serial",
        },{
            "PRECHECK_CUSTOM_SCRIPTS_PARALLEL", "Run Custom Precheck Scripts"
        },{
            "PRECHECK_CUSTOM_SCRIPTS_SERIAL", "Run Custom Precheck Scripts in Serial"
        },{
            "CHECK_PRECHECK_STATUS_NAME", "Precheck Summary"
        }, {
	    "CHECK_PRECHECK_STATUS_DESCR", "This step summarizes status of Precheck"
        },{
	    "RUN_SCRIPT", "Run Script"
        }, {
	    "LABEL_RUN_SCRIPT_PARALLEL", "Run Scripts",
        },{
            "LABEL_RUN_SCRIPT_SERIAL", "Run Scripts in Serial"
        },{
            "LABEL_RUN_SCRIPT_STEP", "Run Script"
        },{
            "LABEL_RUN_SCRIPT_DESC", "This procedure will run perl scripts as well as "+
            "shell scripts"
        }, {
            "START_INST", "Start Site"
        }, {
            "START_INST_DESC", "This procedure will startup OHS, AdminServer, Man"+
            "agedServer, NodeManager etc"
        }, {
            "STOP_INST", "Stop Site"
        }, {
            "STOP_INST_DESC", "This procedure will shutdown OHS, AdminServer, Man"+
            "agedServer, NodeManager etc"
        }, {
            "SWITCHOVER_INST", "Switchover Site"
        }, {
            "SWITCHOVER_INST_DESC", "This procedure will stop primary site, role-"+
            "reverse the databases if DataGuard and Broker are configured, un-mou"+
            "nt the file-systems from primary and role-reverse the storage applia"+
            "nce and then mount the file-systems on standby and start the standby"+
            " site"
        }, {
            "UPDATE_SCHEMA_FAILOVER_OPERATION_DESCR", "This step updates the Site G"+
            "uard schema after Failover operation is successfully executed"
        }, {
            "UPDATE_SCHEMA_START_OPERATION_DESCR", "This step updates the Site Gua"+
            "rd schema after Start operation is successfully executed"
        }, {
            "UPDATE_SCHEMA_STEP", "Update Site Guard Schema"
        }, {
            "UPDATE_SCHEMA_STOP_OPERATION_DESCR", "This step updates the Site Guar"+
            "d schema after Stop operation is successfully executed"
        }, {
            "UPDATE_SCHEMA_SWITCHOVER_OPERATION_DESCR", "This step updates the Sit"+
            "e Guard schema after Switchover operation is successfully executed"
        }, {
            "RUN_STORAGE_SCRIPT", "Run Storage Script",
        },{
            "RUN_STORAGE_SCRIPT_DESC", "This procedure will run perl scripts as well as "+
            "shell scripts",
        },{
            "RUN_STORAGE_SCRIPT_PARALLEL", "Run Storage Scripts in Parallel",
        },{
            "RUN_STORAGE_SCRIPT_SERIAL", "Run Storage Scripts in Serial",
        },{
            "RUN_STORAGE_SCRIPT_HOST_STEP", "Run Storage Scripts Host Step",
        },{
            "RUN_STORAGE_SCRIPT_STEP", "Run Storage Script",
        },{
            "LABEL_CONFIRM_RUN_STORAGE_SCRIPT_EXECUTION_STATUS", "Confirm Run Storage Script Execution Status",
        },{
            "LABEL_START_DATABASE_PARALLEL", "Start Databases"
        }, {
            "LABEL_START_DATABASE_SERIAL", "Start Databases in Serial"
        }, {
            "LABEL_START_DATABASE_STEP", "Start Database"
        },{
            "LABEL_START_NODEMANAGER_PARALLEL", "Start Node Managers"
        }, {
            "LABEL_START_NODEMANAGER_SERIAL", "Start Node Managers in Serial"
        }, {
            "LABEL_START_NODEMANAGER_STEP", "Start Node Manager"
        },{
            "LABEL_START_CAMCOMPONENT_PARALLEL", "Start Common Admin Module Components"
        }, {
            "LABEL_START_CAMCOMPONENT_SERIAL", "Start Common Admin Module Components in Serial"
        }, {
            "LABEL_START_CAMCOMPONENT_STEP", "Start Common Admin Module Component"
        },{
            "LABEL_START_DOMAIN_PARALLEL", "Start Weblogic Domains"
        }, {
            "LABEL_START_DOMAIN_SERIAL", "Start Weblogic Domains in Serial"
        }, {
            "LABEL_START_DOMAIN_STEP", "Start Weblogic Domain"
        },{
            "LABEL_START_ADMINSERVER_PARALLEL", "Start Admin Servers"
        }, {
            "LABEL_START_ADMINSERVER_SERIAL", "Start Admin Servers in Serial"
        }, {
            "LABEL_START_ADMINSERVER_STEP", "Start Admin Server"
        },{
            "LABEL_START_MANAGEDSERVER_PARALLEL", "Start Managed Servers"
        }, {
            "LABEL_START_MANAGEDSERVER_SERIAL", "Start Managed Servers in Serial"
        }, {
            "LABEL_START_MANAGEDSERVER_STEP", "Start Managed Server"
        },{
            "LABEL_START_ORACLEINSTANCE_PARALLEL", "Start Oracle Instances"
        }, {
            "LABEL_START_ORACLEINSTANCE_SERIAL", "Start Oracle Instances in Serial"
        }, {
            "LABEL_START_ORACLEINSTANCE_STEP", "Start Oracle Instance"
        },{
            "LABEL_STOP_DATABASE_PARALLEL", "Stop Databases"
        }, {
            "LABEL_STOP_DATABASE_SERIAL", "Stop Databases in Serial"
        }, {
            "LABEL_STOP_DATABASE_STEP", "Stop Database"
        },{
            "LABEL_STOP_NODEMANAGER_PARALLEL", "Stop Node Managers"
        }, {
            "LABEL_STOP_NODEMANAGER_SERIAL", "Stop Node Managers in Serial"
        }, {
            "LABEL_STOP_NODEMANAGER_STEP", "Stop Node Manager"
        },{
            "LABEL_STOP_CAMCOMPONENT_PARALLEL", "Stop Common Admin Module Components"
        }, {
            "LABEL_STOP_CAMCOMPONENT_SERIAL", "Stop Common Admin Module Components in Serial"
        }, {
            "LABEL_STOP_CAMCOMPONENT_STEP", "Stop Common Admin Module Component"
        },{
            "LABEL_STOP_DOMAIN_PARALLEL", "Stop Weblogic Domains"
        }, {
            "LABEL_STOP_DOMAIN_SERIAL", "Stop Weblogic Domains in Serial"
        }, {
            "LABEL_STOP_DOMAIN_STEP", "Stop Weblogic Domain"
        },{
            "LABEL_STOP_ADMINSERVER_PARALLEL", "Stop Admin Servers"
        }, {
            "LABEL_STOP_ADMINSERVER_SERIAL", "Stop Admin Servers in Serial"
        }, {
            "LABEL_STOP_ADMINSERVER_STEP", "Stop Admin Server"
        },{
            "LABEL_STOP_MANAGEDSERVER_PARALLEL", "Stop Managed Servers"
        }, {
            "LABEL_STOP_MANAGEDSERVER_SERIAL", "Stop Managed Servers in Serial"
        }, {
            "LABEL_STOP_MANAGEDSERVER_STEP", "Stop Managed Server"
        },{
            "LABEL_STOP_ORACLEINSTANCE_PARALLEL", "Stop Oracle Instances"
        }, {
            "LABEL_STOP_ORACLEINSTANCE_SERIAL", "Stop Oracle Instances in Serial"
        }, {
            "LABEL_STOP_ORACLEINSTANCE_STEP", "Stop Oracle Instance"
        },{
            "OPENFORVALIDATION_NAME", "Open For Validation"
        }, {
            "OPENFORVALIDATION_DESC", "This procedure will unmount standby (if any), "+
            "create snapshot of databases if DataGuard and Broker are configured, "+
            "clone storage, mount the file-systems, start mid-tier, and open stand"+
            "by site for validation"
        }, {
            "LABEL_UNMOUNT_STANDBY_FS", "Unmount Standby Filesystems"
        }, {
            "LABEL_CREATECLONE_STORAGE", "Clone Storage"
        }, {
            "UPDATE_SCHEMA_OPENFORVALIDATION_OPERATION_DESCR", "This step updates the "+
            "SiteGuard schema after Open For Validation operation is successfully "+
            "executed"
        }, {
            "REVERTTOSTANDBY_NAME", "Revert To Standby"
        }, {
            "REVERTTOSTANDBY_DESC", "This procedure will stop middletier, webtier "+
            "and db tier instances on the standby site which is open for validati"+
            "on, unmount file-systems, delete snapshot of databases if DataGuard "+
            "and Broker are configured, and delete storage clone."
        }, {
            "LABEL_DELETEREPLICATION_STORAGE", "Delete Storage Clone"
        }, {
            "DATABASE_DIRECTIVES_UNIX_DESC", "Database based directives used for Unix family platform",
        },{
            "DATABASE_DIRECTIVES_UNIX_NAME", "database",
        },{
            "DIRECTIVES_ALL_DESC", " used for unix and windows family platform",
        },{
            "DIRECTIVES_ALL_NAME", "all_platforms",
        },{
            "DIRECTIVES_VER_DESC", " since 12.1.0.2.0",
        },{
            "DIRECTIVES_VER_NAME", "12.1.0.2.0",
        },{
            "OPMN_DIRECTIVES_ALL_DESC", "OPMN based directives used for all platforms",
        },{
            "OPMN_DIRECTIVES_ALL_NAME", "opmn",
        },{
            "PRECHECK_DIRECTIVES_UNIX_DESC", "Precheck based directives used for all platform",
        },{
            "PRECHECK_DIRECTIVES_UNIX_NAME", "precheck",
        },{
            "SITEGUARD_DIRECTIVES_DESC", " belonging to Site Guard",
        },{
            "SITEGUARD_DIRECTIVES_NAME", "Site Guard",
        },{
            "WEBLOGIC_DIRECTIVES_UNIX_DESC", "Weblogic based directives used for Unix family platform",
        },{
            "WEBLOGIC_DIRECTIVES_UNIX_NAME", "weblogic",
        },{
            //Storage Directives
            "STORAGE_DIRECTIVES_UNIX_DESC", "Storage based directives used for all platform",
        },{
            "STORAGE_DIRECTIVES_UNIX_NAME", "storage",
        },{
            //Scripts & Virtualization Directives
            "RUN_SCRIPT_DIRECTIVES_UNIX_NAME", "run_script",
        },{
            "RUN_SCRIPT_DIRECTIVES_UNIX_DESC", "Run script directives used for all platform",
        },{
            "VIRTUALIZATION_DIRECTIVES_UNIX_DESC", "Virtualization based directives used for all platform",
        },{
            "SITEGUARD_DATABASE_SCRIPTS_DIRECTIVES_UNIX_DESC", "Siteguard database scripts used for Unix family platforms",
        },
    };
}
