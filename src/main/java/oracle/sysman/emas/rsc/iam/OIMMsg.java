/*
 * Supplies the English display strings for the Oracle Identity Manager monitoring pages, keyed by
 * fixed identifiers, as a ListResourceBundle. Callers look a string up by key through the standard
 * ResourceBundle lookup, and the bundle answers from the single static table below. Some values
 * are patterns rather than finished text: entries with {0}, {1} and {2} are meant for
 * java.text.MessageFormat, while entries with %s match String.format. A caller has to use the
 * formatter that matches the entry it fetched.
 */
package oracle.sysman.emas.rsc.iam;

import java.util.ListResourceBundle;

/**
 * <p>OIMMsg class is used to store message strings(nls strings) for the
 *    Oracle Identity Manager pages </p>
 */
public class OIMMsg extends ListResourceBundle {
    /**
     * ListResourceBundle calls this once, on the first lookup, and builds its key map from the
     * result. Later lookups read that cached map, so changes made to the array after the first
     * lookup are not seen through this bundle.
     */
    @Override
    public Object[][] getContents() {
        // This hands back the shared static array itself, not a copy. Every row must be a
        // two-element {key, value} pair with a non-null key and value, because ListResourceBundle
        // rejects a null in either slot when it loads the map.
        return contents;
    }

    /**
     * Keys are case-sensitive and must be unique. ListResourceBundle loads these rows into a hash
     * map, so a repeated key keeps only one value. Example:
     * MessageFormat.format(getString("AGENT_PLUGIN_VER_ERR"), "a", "b", "h") fills {0}, {1} and
     * {2} in order, while String.format(getString("INIT_MBEAN_ERROR"), "X") gives "Could not
     * initialize Mbean X.". MessageFormat treats single quotes as escapes, so it would drop the
     * quotes around 'Monitoring Configuration' if it were run over MISSING_PROP_MSG. The array
     * reference is final, but its rows can still be written from this package.
     */
    static final Object[][] contents = {

        //msg keys used for tab labels and metric names
        {"OIM", "Oracle Identity Manager"}, //target display name
        {"OIM_CLUSTER", "Oracle Identity Manager Cluster"}, //target display name
        {"MISSING_PROP_MSG",
         "Some Monitoring Configuration properties are missing.  Oracle " +
         "Identity Manager Cluster Requests and Reconciliation's metrics can only " +
         "be collected after the missing properties are provided.  Go to " +
         "'Monitoring Configuration' page under 'Target Setup' from the target menu " +
         "to configure these properties."},
        {"NO_DB_FOUND",
         "Database used by Oracle Identity Manager is not monitored by Oracle Enterprise " +
         "Manager.  Database performance information can only be shown after the Database " +
         "target is discovered and monitored with Normal Role."},
        {"NON_NORMAL_ROLE",
         "Database used by Oracle Identity Manager is not monitored with Normal Role.  " +
         "Database performance information can only be shown if the Database target is " +
         "monitored with Normal Role."},
        {"KEY_METRICS", "Key Metrics"},
        {"NON_NORMAL_ROLE_NEW",
         "Monitoring Credentials for OIM Database user are not set. Database metrics like Top SQL, Top Tables "+
         "will not be collected. "+
         "Enter the monitoring credentials by accessing Setup->Security->Monitoring Credentials->Oracle Identity Manager Cluster."},

        {"REQUESTS_HEADER", "Requests"},
        {"SELF_SVC_REGISTRATIONS", "Self-Service Registrations"},
        {"PROVISIONINGS", "Provisioning"},
        {"ROLE_GRANTS", "Role Grants"},
        {"COMPLETED_SELF_SVC_REGISTRATIONS", "Completed Self-Service Registrations"},
        {"FAILED_SELF_SVC_REGISTRATIONS", "Failed Self-Service Registrations"},
        {"PENDING_SELF_SVC_REGISTRATIONS", "Pending Self-Service Registrations"},
        {"COMPLETED_PROVISIONING_REQUESTS", "Completed Provisioning"},
        {"PENDING_PROVISIONING_REQUESTS", "Pending Provisioning"},
        {"FAILED_PROVISIONING_REQUESTS", "Failed Provisioning"},
        {"COMPLETED_ROLE_GRANT_REQUESTS", "Completed Role Grant"},
        {"FAILED_ROLE_GRANT_REQUESTS", "Failed Role Grant"},
        {"PENDING_ROLE_GRANT_REQUESTS", "Pending Role Grant"},
        {"SPML_WEB_SERVICES_HEADER", "SPML Web Service"},
        {"SPML_AVG_RESPONSE_TIME", "Average Response Time (ms)"},
        {"SPML_INCOMING_CALLS", "Incoming Calls"},
        {"HOME_RESPONSE_LOAD", "Response and Load"},
        {"COMPLETED", "Completed"},
        {"FAILED", "Failed"},
        {"RECON_JOBS_HEADER", "Reconciliation (last 24 hours)"},
        {"RECON_JOBS_STARTED", "Jobs Started"},
        {"RECON_JOBS_COMPLETED", "Jobs Completed"},
        {"DEPLOYMENTS_HEADER", "Deployments"},
        {"DEPLOYMENT_INSTANCE_NAME", "Instance Name"},
        {"DEPLOYMENT_HOST", "Host"},
        {"DEPLOYMENT_PORT", "Port"},
        {"DEPLOYMENT_STATUS", "Status"},
        {"DEPLOYMENT_SERVER_NAME", "Server Name"},
        {"NO_DEPLOYMENTS_FOUND", "No deployments found."},
        {"DEPLOYMENTS_TABLE_SUMMARY_TEXT", "List of all Oracle Identity Manager instances."},
        {"DEPLOYMENT_SERVER_RES_USG", "Server Resource Usage"},
        {"DEPLOYMENT_SERVER_MEM_USG", "Memory Utilization (%)"},
        {"DEPLOYMENT_SERVER_CPU_USG", "CPU Utilization (%)"},

        {"UP", "Up"},
        {"DOWN", "Down"},
        {"PENDING", "Pending"},
        {"UNKNOWN", "Unknown"},
        {"DATA_IDENTITY_HEADER", "Identity and Data Stores"},
        {"DATA_IDENTITY_DB", "Database Instance"},
        {"DATA_IDENTITY_OVD", "Oracle Virtual Directory"},
        {"DATA_IDENTITY_SOA", "Oracle SOA Infra"},
        {"NO_LDAP_IDENTITY_FOUND", "No Identity and Data Store found"},
        {"DATA_IDENTITY_TABLE_SUMMARY_TEXT",
         "List of Data and Identity Stores for the Oracle Identity Manager cluster."},
        {"NA", "n/a"},

        {"HOME", "Home"},
        {"DB_PERF", "Database Performance"},
        {"STORAGE", "Storage"},
        {"STORAGE_NOT_CONF", "Storage region is not configured."},
        {"KEY_TABLES", "Top Tables"},
        {"KEY_TABLES_EMPTY", "Top Table is not found."},
        {"FEATURE", "Data Size Storage"},
        {"FEATURE_NOT_CONF", "Feature region is not configured."},
        {"FEATURE_QUERY", "Data Size by Feature"},
        {"FEATURE_QUERY_EMPTY", "Feature Query Table is not found."},
        {"FEATURE_NAME", "Feature Name"},
        {"FEATURE_SIZE", "Data Size (MB)"},
        {"SUBFEATURE_NAME", "Sub-Feature Name"},
        {"SELECTED_FEATURE", "Data Size by Sub-Feature"},
        {"PURGE", "Purge"},
        {"OSI_NOTE", "Stores Tasks.  Use \"Task Archival\" utility to archive completed tasks."},
        {"REQUEST_NOTE", "Stores Requests.  Use \"Request Archival\" utility to archive completed/closed requests."},
        {"RECON_EVENTS_NOTE", "Stores Reconciliation Events. Use \"Reconciliation Archival utility " +
         "to archive data that has been reconciled."},
        {"ORCHPROCESS_NOTE",
         "Stores Orchestration Process data.  Use \"Orchestration Process Cleanup\" scheduled " +
         "task to purge completed processes."},
        {"CONTEXT_NOTE",
         "Stores Orchestration Context data.  " +
         "Use \"Orchestration Process Cleanup\" scheduled " +
         "task to purge completed contexts."},
        {"UPA_NOTE", "Stores User Profile Audit data.  Use \"Audit Archival and Purge\" utility " +
         "to archive/purge old audit data."},
        {"TABLE_NAME", "Table Name"},
        {"TABLESPACE_NAME", "Tablespace Name"},
        {"GROWTH_RATE", "Segment Size Growth Rate (%)"},
        {"TOTAL_ROWS", "Total Rows"},
        {"SEG_SIZE", "Segment Size (MB)"},
        {"ENT_USED", "Extents Used"},
        {"LAST_ANALYZED_DATE", "Last Analyzed Date"},
        {"NOTE", "Note"},


        {"EXECUTION", "Execution"},
        {"EXECUTION_NOT_CONF", "Execution region is not configured."},
        {"TOP_SQL", "Top SQL"},
        {"TOP_SQL_EMPTY", "No SQL is found."},
        {"TOP_SQL_DESC", "This table represents the Top SQLs from Active Sessions results." +
         "The database performance for Oracle Identity Manager over the last 30 minutes is displayed."},
        {"SQL_ID", "SQL ID"},
        {"DB_TIME_PCT", "DB Time (%)"},
        {"DB_TIME_SEC", "Total DB Time (sec)"},
        {"CPU_SEC", "CPU (sec)"},
        {"IO_WAITS_SEC", "I/O Waits (sec)"},
        {"OTHER_WAITS_SEC", "Other Waits (sec)"},
        {"QUERY", "Query"},
        {"PERF", "Performance"},
        {"CPU", "CPU"},
        {"CPU_CORE", "CPU Core"},
        {"IO_WAIT", "I/O Wait"},
        {"OTHER_WAIT", "Other Wait"},
        {"ACTIVE_SESSION", "Active Sessions"},
        {"SUMMARY", "Summary"},
        {"SUMMARY_NOT_CONF", "Summary region is not configured."},
        {"GENERAL", "General"},
        {"DB_NAME", "Database Name"},
        {"DB_SCHEMA", "Schema Name"},
        {"JDBC_DRIVER", "JDBC Driver Name"},
        {"THROUGHPUT", "Throughput"},
        {"WAIT_BOTTLENECKS", "Wait Bottlenecks"},
        {"THROUGHPUT_EMPTY", "No throughput entry found."},
        {"NO_OF_TRANSACTION_SEC", "No. of Transactions (per sec)"},
        {"PHYSICAL_READ_SEC", "Physical Reads (per transaction)"},
        {"PHYSICAL_WRITE_SEC", "Physical Writes (per transaction)"},
        {"COMMITS_SEC", "User Commits (per transaction)"},
        {"WAIT_BOTTLENECKS_EMPTY", "No Wait Bottlenecks entry found."},
        {"TABLESPACE_EMPTY", "No tablespace found."},
        {"TABLESPACE_ALLOCATION", "Tablespace Allocation"},
        {"SPACE_ALLOCATED", "Allocated Space (MB)"},
        {"SPACE_FREE", "Free Space (MB)"},
        {"SPACE_USED", "Used Space (MB)"},
        {"SPACE_FREE_PCT", "Free Space (%)"},

        {"SPACE_USED_PCT", "Used Space (%)"},
        {"GROWTH", "Top Growth"},
        {"GROWTH_NOT_CONF", "Top Growth regions is not configured."},

        {"GROWTH_TOP_TS_USAGE", "Top Tablespace Usage"},
        {"GROWTH_TOP_ROW_GROWTH", "Top Table Rows Growth"},

        {"EXEC_MSG", "Executions and Messages"},
        {"TOTAL_COMPLETED_ADAPTER_EXEC", "Total Adapter Executions"},
        {"TOTAL_COMPLETED_EVENT_HANDLER_EXEC", "Total Event Handler Executions"},
        {"TOTAL_COMPLETED_JMS_MSG", "Total JMS Messages"},
        {"JMS_QUEUE", "JMS Queue"},
        {"JMS_MSGS_NO", "No JMS Message found."},
        {"ADAPTERS", "Adapters"},
        {"ADAPTERS_NO", "No Adapter found."},
        {"EVENT_HANDLERS", "Event Handlers"},
        {"EVENT_HANDLERS_NO", "No Event Handlers found."},
        {"NAME", "Name"},
        {"COMPLETED_MSG", "Processed Messages"},
        {"AVG_PROC", "Average Processing Time (ms)"},
        {"MAX_PROC", "Maximum Processing Time (ms)"},
        {"MIN_PROC", "Minimum Processing Time (ms)"},
        {"COMPLETED_EXEC", "Completed Executions"},
        {"AVG_EXEC", "Average Execution Time (ms)"},
        {"MAX_EXEC", "Maximum Execution Time (ms)"},
        {"MIN_EXEC", "Minimum Execution Time (ms)"},

        {"SPML_WEB_SERVICE_REQ", "SPML Web Service"},
        {"INCOMING_CALLS", "Incoming Call"},
        {"AVG_RESPONSE", "Average Response Time (ms)"},

        {"DATA_IDENTITY_SYSTEM", "Database System"},

        {"ORCH_DIAG", "Orchestration Diagnostics"},
        {"TABLE_SUMMARY_TEXT", "Table Summary"},
        {"WEBLOGIC_LOGIN", "Login to Oracle WebLogic Domain"},
        {"ORCH_INST", "Orchestration Instances"},
        {"ACTIVE_OPS", "Active Operations"},
        {"COMPLETED_OPS", "Completed Operations"},
        {"COMPENSATED_OPS", "Compensated Operations"},
        {"PENDING_OPS", "Pending Operations"},
        {"CANCELLED_OPS", "Cancelled Operations"},
        {"DASHBOARD", "Dashboard"},
        {"DASHBOARD_HELPTEXT",
         "Recent operations and failures in the past 24 hours are show below." +
         " The number of instances and failures displayed are affected" +
         " by the Purge Configuration. Please refer to the Administration" +
         " Guide for instructions on configuring the Purge Settings"},
        {"LAST_24_HOURS", "Last 24 Hours"},
        {"LAST_48_HOURS", "Last 48 Hours"},
        {"LAST_72_HOURS", "Last 72 Hours"},
        {"ALL", "All"},
        {"PAGE", "Page "},
        {"RECENT_OPS", "Recent Operations"},
        {"FAILED_OPS", "Failed Operations"},
        {"OPERATION", "Operation"},
        {"OPERATIONID", "Operation ID"},
        {"BENEFICIARY", "Beneficiary"},
        {"BENEFICIARIES", "Beneficiaries"},
        {"STATUS", "Status"},
        {"START_DATE", "Start Date"},
        {"ERROR_MESSAGE", "Error Message"},
        {"ERROR_DETAILS", "Error Details"},
        {"CONTEXT", "Context"},
        {"CONTEXTID", "Context ID"},
        {"ECID", "ECID"},
        {"BULK", "Bulk Operation"},
        {"CLOSE", "Close"},
        {"COMPOSITE_NAME", "Composite Name"},
        {"CONVERSATIONID", "Conversation ID"},
        {"CONFIG_OPS", "Configured Operations"},
        {"CONFIG_HELPTEXT",
         "The following operations have been configured and deployed. Select" +
         " an operation to see the configured event handlers."},
        {"OPERATIONS", "Operations"},
        {"CONFIGURATIONS", "Configurations"},
        {"FAULT_HANDLERS", "Fault Handlers"},
        {"EVENTHANDLER", "Event Handler"},
        {"CLASS", "Class"},
        {"STAGE", "Stage"},
        {"ORDER", "Order"},
        {"LOCATION", "Location"},
        {"CUSTOMOOB", "Custom/System Provided"},
        {"CONDITIONAL", "Conditional"},
        {"INSTANCES", "Instances"},
        {"INST_TAB_HELPTEXT",
         "Click on the Instance ID to see the operation details. The " +
         "operation context indicates whether the operation is initiated as " +
         "part of a request, reconciliation, etc. To see the details of the " +
         "context, click the context IDThe execution context ID (ECID) will " +
         "show the logs associated with the operation."},
        {"SEARCH_HELPTEXT",
         "Search for instances of the configured operations"},
        {"SEARCH", "Search"},
        {"RESET", "Reset"},
        {"CLEAR_SEARCH", "Clear Search"},
        {"MATCH", "Match"},
        {"MATCH_ALL", "Match All"},
        {"MATCH_ANY", "Match Any"},
        {"OPERATION_CONTEXT", "Operation Context"},
        {"REQUESTID", "Request ID"},
        {"RECON_ID", "Reconciliation ID"},
        {"SELECT_ONE", "All"},
        {"EVENTID", "Event ID"},
        {"CAUSED_EVENTID", "Caused By"},
        {"START_TIME", "Start Time"},
        {"END_TIME", "End Time"},
        {"BEGINS_WITH", "Begins with"},
        {"CONTAINS", "Contains"},
        {"EQUALS", "Equals"},
        {"SELF", "Self"},
        {"ADMIN", "Admin"},
        {"RECON", "Recon"},
        {"POLICY", "Policy"},
        {"REQUEST", "Request"},
        {"BULKLOAD", "Bulk load"},
        {"CERTIFICATION", "Certification"},
        {"COMPLETED_STATUS", "Completed"},
        {"ACTIVE", "Active"},
        {"PENDING_STATUS", "Pending"},
        {"COMPENSATED", "Compensated"},
        {"CANCELLED", "Cancelled"},
        {"FAILED_STATUS", "Failed"},
        {"OIM_CONTEXT_WORKFLOWS", "Associated WorkFlows"},
        {"CHILD_OPS", "Child Operations"},
        {"PARENT_OPS", "Parent Operation"},

        //generic msg keys
        {"AGENT_PLUGIN_VER_ERR",
         "The functionality on this page requires the Fusion " +
         " Middleware plug-in version to be {0} or higher. Upgrade the " +
         "Fusion Middleware plug-in to version {1} or higher, " +
         "on the host {2}"},
        {"METRICS_COLLECTION_ERROR",
         "Error in getting performance data for this target."},
        {"NO_RECENT_OPS_FOUND",
         "No recent operations found"
        },
        {"NO_FAILED_OPS_FOUND",
         "No failed operations found"
        },
        {"NO_OPS_FOUND",
         "No Operations Found"
        },
        {"NO_INSTANCES_OPS_FOUND",
         "No instances found"
        },
        {"NO_EVENTHANDLERS_FOUND",
         "No Event Handlers found"
        },
        {"NO_REQ_COMP_DETAILS_FOUND",
         "No request composite details found"
        },
        {"CLOSE_TABS",
         "Close a few tabs that are open"
        },
        {"TABLE_EMPTY_TEXT",
         "No data available"
        },
        {"REGION_NOT_CONF",
         "Region not configured"
        },

        {"INIT_MBEAN_ERROR", "Could not initialize Mbean %s."},
        {"MBEAN_OP_ERROR", "Failed to invoke operation on the MBean %s. " +
         "This may be because the setup doesn't have the required MBeans."},


        {"NOT_AVAILABLE", "Not Available"},

        {"CRED_HEADER", "Credentials"
        },
        {"CRED_HELPTEXT", "This operation requires both Management Agent Host and " +
         "Oracle Identity Manager Credentials. If you choose " +
         "Preferred Credentials, the job will use preferred credentials " +
         "for target at the time job runs, and therefore requires " +
         "the credentials to be set. You can also choose to override " +
         "the preferred credentials."
        },
        {"HOST_CRED", "Host Credentials"
        },
        {"DOMAIN_CRED",
         "Oracle Weblogic Domain Credentials"
        },
        {"OIM_CRED",
         "Oracle Identity Manager Credentials"
        },
        {"OIM_DATA_PURGE", "OIM DB Data Purge"},
        {"PARAMS", "Job Parameters"},
        {"GLOB_PARAMS", "Global Parameters"
        },
        {"FEAT_PARAMS", "Feature-Specific Parameters"},
        {"BATCH_SIZE", "Batch Size"
        },
        {"RUN_DURATION",
         "Maximum Purge Run Duration Per Entity (in Minutes)"
        },
        {"YES", "Yes"
        },
        {"NO", "No"
        },
        {"ORCH_ENTITY_SEL", "Orchestration Entity Selection"
        },
        {"ORCH_PURGE_CRIT", "Orchestration Purge Criteria"
        },
        {"ORCH_COMP_RET_PERIOD",
         "Orchestration [COMPLETED] Retention Period (in Days)"
        },

        {"ORCH_OTHER_RET_PERIOD",
         "Orchestration [OTHER] Retention Period (in Days)"
        },
        {"PROV_ENTITY_SEL",
         "Provisioning Task Entity Selection"
        },
        {"PROV_PURGE_CRIT",
         "Provisioning Tasks Purge Criteria"
        },
        {"PROV_RET_PERIOD", "Provisioning Tasks Retention Period (in Days)"},
        {"RECON_ENTITY_SEL", "Recon Entity Selection"
        },
        {"RECON_PURGE_CRIT",
         "Recon Purge Criteria"
        },
        {"RECON_RET_PERIOD",
         "Recon Retention Period (in Days)"
        },
        {"REQ_ENTITY_SEL",
         "Request Entity Selection"
        },
        {"REQ_PURGE_CRIT",
         "Request Purge Criteria"
        },
        {"REQ_RET_PERIOD",
         "Request Retention Period (in Days)"
        },
        {"SUBMIT", "Submit"
        },
        {"CANCEL", "Cancel"
        },
        {"JOB_SUBMITTED",
         "Job OIM Data Purge for feature name {0} has been submitted. To " +
         "view the job results, click here: {1}"
        },
        {"host_cli", "The hostname on which the OIM resides"
        },
        {"oimPort_cli", "OIM Port"
        },
        {"protocol_cli", "protocol"
        },
        {"oimJobParams_cli",
         "Semi-colon separated list of arguments for the command (Example: Batch Size:500;Maximum Run Duration:1)"
        },
        {"DB_CONNECTION_ERROR",
         "Error connecting to the DB"
        },
        {"CRED_INIT_ERROR",
         "Error initializing credential beans"
        },
        {"GET_ASSOCTARGETS_ERROR",
         "Failed to get associations with name {0} for target {1} "
        },
        {"JOB_SUBMIT_ERROR",
         "Error submitting job OIM Data Purge"
        },
        {"OIM_DATA_PURGE_VAR_VALIDATION_FAIL_MSG",
         "The command specified: \"{0}\" is not valid."
        },
        {"COMP_TEMPLATE_DEFAULT_OIM_DESC_ID",
         "Default configuration comparison template provided by oracle for Oracle Identity Manager"
        },
        {"COMP_TEMPLATE_DEFAULT_OIM_NAME_ID",
        "Default Oracle Identity Manager Template"
        },
        {"METRIC_COLL_ERROR_HOME_PAGE",
         "Metric Collection error exists for this target. Check Monitoring->Metric Collection Errors for more details."
        }

    };
}
