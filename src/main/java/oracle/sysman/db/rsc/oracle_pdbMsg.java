/*
 * Supplies the English display text for pluggable database monitoring: metric and column labels,
 * descriptions, credential field names, and alert and clear message templates, each keyed by a
 * string ID. Because the class extends ListResourceBundle, callers reach it through
 * ResourceBundle.getBundle using this fully qualified class name. They then look up keys with
 * getString or getObject, and the base class builds its lookup table from the array that
 * getContents returns. The message templates carry placeholders such as {0}, {1} or %value%, which
 * are stored as plain text here; filling them in is left to whoever reads the string.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

/**
 * The class name is the bundle's base name, so ResourceBundle.getBundle locates it by that name.
 * Locale variants would be sibling classes whose names carry a locale suffix, and lookups that
 * miss in a variant fall back to this one as the parent. Keys are matched exactly and are
 * case-sensitive: "pdbName" yields "Pluggable Database" while "pdbname" yields "PDB Name". Keys
 * that contain dots, such as the ones starting "oracle_database.", are single flat strings with no
 * nesting. A key found in no bundle of the chain makes getString throw MissingResourceException.
 */
public class oracle_pdbMsg extends ListResourceBundle
{

    /**
     * ResourceBundle.getBundle creates the bundle by reflection through a public no-argument
     * constructor. Removing this constructor, or making it non-public, makes loading fail even
     * though every string is static. The constructor does no work because all of the text lives in
     * the static contents array.
     */
    public oracle_pdbMsg()
    {
    }

    /**
     * ListResourceBundle calls this method when it first needs a value and copies every pair into
     * its own key-to-value map. Later getString calls read that map and do not call this method
     * again. Each row must have a String key at index 0 and a non-null value at index 1, or
     * building the map fails with an exception. Every row here holds two string literals, so that
     * rule is met. Overriding this method is the only hook a ListResourceBundle subclass must
     * provide.
     */
    public Object[][] getContents()
    {
        // Returns the same static array on every call, not a fresh array. Any change made to its
        // rows would therefore appear in every bundle built from this class.
        return contents;
    }

    static final Object contents[][] = {
        {
            "oracle_pdb_title", "Pluggable Database"
        }, {
            "oracle_pdb_shorttitle", "PDB"
        }, {
            "oracle_pdb_desc", "Monitoring PDB from EM"
        }, {
            "resp", "Response"
        }, {
            "resp_oraerr", "ORA- Error"
        }, {
            "resp_state", "State"
        }, {
            "resp_status", "Status"
        }, {
            "pdb_conid_iprop", "Container ID"
        }, {
            "pdb_conuid_iprop", "Container UID"
        }, {
            "pdb_isroot_iprop", "Root Container"
        }, {
            "pdb_name_iprop", "Name"
        }, {
            "pdb_plugged_in_iprop", "Plugged In"
        }, {
            "pdb_service_iprop", "Default Service Name"
        }, {
            "Response_Status_alertmessage", "The pluggable database {0} is down."
        }, {
            "Response_Status_clearalertmessage", "The pluggable database is up."
        }, {
            "Response_state_alertmessage", "The pluggable database is in {0} state."
        }, {
            "Response_state_alert_cleared", "The pluggable database {0} is OPEN {1}."
        }, {
            "instanceId", "Instance Id"
        }, {
            "state_num", "Numeric State"
        }, {
            "pdbStateOnInstance", "State on Instance"
        }, {
            "CREDS_DATABASE_DBCREDS", "Database Credentials"
        }, {
            "CREDS_HOST_PASSWORD", "Host Password"
        },{
            "tbspAllocation", "Tablespace Allocation"
        },
        {
            "tbspName", "Tablespace Name"
        },        
		{
            "spaceAllocated", "Tablespace Allocated Space (MB)"
        },		
        {
            "spaceUsed", "Tablespace Used Space (MB)"
        },
        {
            "dfAllocation", "Datafile Allocation"
        },
        {
            "dfSpaceAllocated", "Allocated File Size (MB)"
        },		
        {
            "dfSpaceUsed", "Used File Size (MB)"
        },
        {
            "dfAllocation_desc", "Allocated and used size for datafiles"
        },
        {
            "dfDatafiles_desc", "Datafile name with path"
        },
        {
            "dfTbspName_desc", "Name of the tablespace containing the datafile"
        },
        {
            "dfSpaceAllocated_desc", "Space allocated to the datafile"
        },
        {
            "dfSpaceUsed_desc", "Space used by the datafile"
        },        
        {
            "problemSegTbsp", "Tablespaces With Problem Segments"
        }, 
        {
            "problemSegTbsp_deprecated", "Tablespaces With Problem Segments (Deprecated)"
        }, 
        
        {
            "segsChunkSmlCnt", "Segments Not Able to Extend Count"
        }, 
        {
            "segsChunkSmlMessage", "Segments Not Able to Extend"
        },
        {
            "segsMaxExtsCnt", "Segments Approaching Maximum Extents Count"
        }, 
        {
            "segsMaxExtsMessage", "Segments Approaching Maximum Extents"
        },
        {
            "segment_advisor_count", "Segment Advisor Recommendations"
        },
        {
            "database_stg_segAdv_count", "Number of recommendations"
        }, {
            "tempfile_status_metric", "Temporary File Status"
        }, {
            "tempfile_id", "Temporary File Id"
        }, {
            "tempfile_name", "Temporary File Name"
        }, {
            "tempfile_status", "Status"
        }, {
            "invalid_objects", "Invalid Objects by Schema"
        }, {
            "invalid_objects_owner", "Invalid Object Owner"
        }, {
            "invalid_objects_count", "Invalid Object Count by Schema"
        }, {
            "all_invalid_objects", "Invalid Objects"
        }, {
            "all_invalid_objects_total_count", "Invalid Object Count"
        }, {
            "unusable_indexes", "Unusable Indexes by Schema"
        }, {
            "unusable_indexes_owner", "Unusable Index Owner"
        }, {
            "unusable_indexes_count", "Unusable Index Count by Schema"
        }, {
            "all_unusable_indexes", "Unusable Indexes"
        }, {
            "all_unusable_indexes_total_count", "Unusable Index Count"
        }, {
            "dbjob_status", "Database Job Status"
        }, {
            "dbjob_status_broken", "Broken Job Count"
        }, {
            "dbjob_status_failed", "Failed Job Count"
        }, {
            "problemTbsp", "Tablespaces Full"
        }, {
            "pctUsed", "Tablespace Space Used (%)"
        }, {
            "em__sys__standard_percent", "%"
        }, {
            "service", "Database Services"
        }, {
            "service_name", "Service Name"
        }, {
            "service_elapsed_cs", "Service Response Time (per user call) (microseconds)"
        }, {
            "service_cpu_cs", "Service CPU Time (per user call) (microseconds)"
        }, {
            "Service_CPU_Alert", "CPU per call for service {0} is {1} microseconds"
        }, {
            "Service_Elapsed_Alert", "Elapsed time per call for service {0} is {1} microseconds"
        }, {
            "DBService_inst_ctime", "instance startup ctime"
        }, {
            "DBService_data_ctime", "data collection ctime"
        }, {
            "DBService_DBTime", "DB Time(seconds)"
        }, {
            "DBService_DBcpu", "DB CPU(seconds)"
        }, {
            "DBService_IO_wtime", "User I/O Wait Time(seconds)"
        }, {
            "DBService_appl_wtime", "Application Wait Time(seconds)"
        }, {
            "DBService_clus_wtime", "Cluster Wait Time(seconds)"
        }, {
            "DBService_conc_wtime", "Concurrency Wait Time(seconds)"
        }, {
            "DBService_physrds", "Physical Reads"
        }, {
            "DBService_physwrts", "Physical Writes"
        }, {
            "DBService_execs", "Execute Count"
        }, {
            "DBService_calls", "User Calls"
        }, {
            "DBService_txns", "Transactions"
        }, {
            "DBService", "EM Database Services"
        }, {
            "DBService_name", "Services Name"
        }, {
            "DBService_DBTime_delta", "DB Time(seconds)"
        }, {
            "DBService_DBcpu_delta", "DB CPU(seconds)"
        }, {
            "DBService_IO_wtime_delta", "User I/O Wait Time(seconds)"
        }, {
            "DBService_appl_wtime_delta", "Application Wait Time(seconds)"
        }, {
            "DBService_clus_wtime_delta", "Cluster Wait Time(seconds)"
        }, {
            "DBService_conc_wtime_delta", "Concurrency Wait Time(seconds)"
        }, {
            "DBService_physrds_delta", "Physical Reads"
        }, {
            "DBService_physwrts_delta", "Physical Writes"
        }, {
            "DBService_execs_delta", "Execute Count"
        }, {
            "DBService_calls_delta", "User Calls"
        }, {
            "DBService_txns_delta", "Transactions"
        }, {
            "DBService_cpuUtil", "CPU Utilization(%)"
        }, {
            "DBService_Elapsed_time_delta", "Elapsed time(second)"
        }, {
            "DBService_cpuUtil_alertmessage", "The CPU Utilization(%) of database Service {0} is {1}."
        }, {
            "DBService_cpuUtil_alertmessage_clear", "CLEARED - The CPU Utilization(%) of database Service {0} is {1}."
        }, {
            "waitcnt", "Wait Count"
        }, {
            "waitcnt_io_active_sessions", "Active Sessions : I/O"
        }, {
            "waitcnt_cpu_active_sessions", "Active Sessions : CPU"
        }, {
            "waitcnt_other_active_sessions", "Active Sessions : Other"
        }, {
            "waitcnt_io_active_sessions_short", "Sessions: I/O"
        }, {
            "waitcnt_cpu_active_sessions_short", "Sessions: CPU"
        }, {
            "waitcnt_other_active_sessions_short", "Sessions: Other"
        }, {
            "bytesFree", "Tablespace Free Space (MB)"
        }, {
            "problemTbsp10iDct", "Tablespaces Full (dictionary managed)"
        }, {
			"problemTbsp10iDct_deprecated", "Tablespaces Full (dictionary managed) (Deprecated)"
		}, {
            "pctUsed10iDct", "Tablespace Space Used (%) (dictionary managed)"
        }, {
            "bytesFree10iDct", "Tablespace Free Space (MB) (dictionary managed)"
        }, {
            "problemTbspTemp", "Tablespaces Full (Temp)"
        }, {
            "pctUsedTemp", "Tablespace Space Used (%) (Temp)"
        }, {
            "bytesFreeTemp", "Tablespace Free Space (MB) (Temp)"
        }, {
            "problemTbspUndo", "Tablespaces Full (Undo)"
        }, {
            "pctUsedUndo", "Tablespace Space Used (%) (Undo)"
        }, {
            "bytesFreeUndo", "Tablespace Free Space (MB) (Undo)"
        }, {
            "total_tables_count_alertmessage", "{0} table(s) exist in the {1} schema."
        }, {
            "total_tables_count_cdb_alertmessage", "{0} table(s) exist in the {1} schema in pluggable database {2}."
        }, {
            "total_objects_count_alertmessage", "{0} object(s) exist in the {1} schema."
        }, {
            "total_objects_count_cdb_alertmessage", "{0} object(s) exist in the {1} schema in pluggable database {2}."
        }, {
            "problemSegTbsp_segsChunkSmlCnt_alertmessage", "{0} segments in {1} tablespace unable to extend."
        }, {
            "problemSegTbsp_segsChunkSmlCnt_cdb_alertmessage", "{0} segments in {1} tablespace in pluggable database {2} unable to extend."
        }, {
            "problemSegTbsp_segsChunkSmlCnt_cdb_alertmessage_clear",
            "CLEARED - {0} segments in {1} tablespace in pluggable database {2} unable to extend."
        }, {
            "problemSegTbsp_segsMaxExtsCnt_alertmessage", "{0} segments in {1} tablespace approaching max extents."
        }, {
            "problemSegTbsp_segsMaxExtsCnt_cdb_alertmessage",
            "{0} segments in {1} tablespace in pluggable database {2} approaching max extents."
        }, {
            "problemSegTbsp_segsMaxExtsCnt_cdb_alertmessage_clear",
            "CLEARED - {0} segments in {1} tablespace in pluggable database {2} approaching max extents."
        }, {
            "db_tempfile_offline", "The temporary file {0} is {1}."
        }, {
            "db_tempfile_offline_cdb", "The temporary file {0} in pluggable database {1} is {2}."
        }, {
            "invalid_objects_count_alertmessage", "Invalid Object Count in {0} schema is {1}"
        }, {
            "invalid_objects_count_alertmessage_clear",
            "CLEARED - Invalid Object Count in {0} schema is {1}, which is below the specified threshold"
        }, {
            "invalid_objects_count_cdb_alertmessage", "{0} object(s) are invalid in the {1} schema in pluggable database {2}."
        }, {
            "invalid_objects_count_cdb_alertmessage_clear",
            "CLEARED - {0} object(s) are invalid in the {1} schema in pluggable database {2}."
        }, {
            "all_invalid_objects_total_count_alertmessage", "Invalid Object Count in the database is {0}"
        }, {
            "all_invalid_objects_total_count_alertmessage_clear",
            "CLEARED - Invalid Object Count in the database is {0}, which is below the specified threshold"
        }, {
            "unusable_indexes_count_alertmessage", "Unusable Index Count in {0} schema is {1}"
        }, {
            "unusable_indexes_count_alertmessage_clear",
            "CLEARED - Unusable Index Count in {0} schema is {1}, which is below the specified threshold"
        }, {
            "all_unusable_indexes_total_count_alertmessage", "Unusable Index Count in the database is {0}"
        }, {
            "all_unusable_indexes_total_count_alertmessage_clear",
            "CLEARED - Unusable Index Count in the database is {0}, which is below the specified threshold"
        }, {
            "problemTbsp_pctUsed_alertmessage", "Tablespace [{0}] is [{1} percent] full"
        }, {
            "problemTbsp_bytesFree_alertmessage", "Tablespace [{0}] has [{1} mbytes] free"
        }, {
            "problemTbsp10iDct_pctUsed_alertmessage", "Tablespace [{0}] is [{1} percent] full"
        }, {
            "problemTbsp10iDct_pctUsedCdb_alertmessage", "Tablespace [{0}] in pluggable database [{1}] is [{2} percent] full"
        }, {
            "problemTbsp10iDct_pctUsedCDb_alertmessage_clear",
            "CLEARED - Tablespace [{0}] in pluggable database [{1}] is [{2} percent] full"
        }, {
            "problemTbsp10iDct_bytesFree_alertmessage", "Tablespace [{0}] has [{1} mbytes] free"
        }, {
            "problemTbsp10iDct_bytesFreeCdb_alertmessage", "Tablespace [{0}] in pluggable database [{1}] has [{2} mbytes] free"
        }, {
            "problemTbsp10iDct_bytesFreeCdb_alertmessage_clear",
            "CLEARED - Tablespace [{0}] in pluggable database [{1}] has [{2} mbytes] free"
        }, {
            "CREDS_NORMAL_ROLE", "Role"
        },{
            "CREDS_DATABASE_DBKERBEROSCREDS", "Database Kerberos Credentials"
        }, {
            "CREDS_DATABASE_DBKERBEROSKEYTABCREDS", "Database Kerberos Keytab Credentials"
        }, {
            "CREDS_DATABASE_DBRADIUSCREDS", "Database RADIUS Credentials"
        }, {
            "CREDS_UDM_ROLE", "UDM Role"
        }, {
            "CREDS_KERBEROS_PASSWORD", "Kerberos Password"
        }, {
            "CREDS_KERBEROSKEYTAB_FILE", "Kerberos Keytab File"
        }, {
            "CREDS_RADIUS_PASSWORD", "RADIUS Password"
        }, {
            "CREDS_RADIUS_CHALLENGE", "RADIUS Challenge"
        }, {
            "CREDS_DATABASE_DBCREDS_SYSDBA", "SYSDBA Database Credentials"
        }, {
            "CREDS_DATABASE_DBCREDS_SYSDG", "SYSDG Database Credentials"
		}, {
			"CREDS_DATABASE_ADVANCED_SYSDBA", "SYSDBA Database Credentials (Advanced)"
		}, {
			"CREDS_DATABASE_ADVANCED_NORMAL", "Normal Database Credentials (Advanced)"
		}, {
			"CREDS_NORMAL_PASSWORD", "Password"
		}, {
			"CREDS_NORMAL_USER", "Username"
		}, {
			"CREDS_HOST_USER", "Host Username"
		}, {
			"CREDS_DATABASE_ROLE", "Role"
		}, {
			"CREDS_UDM_PASSWORD", "UDM Password"
		}, 
        {
            "CREDS_DATABASE_DBCREDS_UDM", "Database UDM Credentials"
        }, {
            "CREDS_DATABASE_DBHOSTCREDS_TYPE", "Database Host Credentials"
        }, {
            "CREDS_DATABASE_DBHOSTCREDS", "Database Host Credentials"
        }, {
            "CREDS_DATABASE_USERNAME", "Username"
        }, {
            "CREDS_SYSDBA_USER", "SYSDBA Username"
        }, {
            "CREDS_SYSDG_USER", "SYSDG Username"
        }, {
            "CREDS_UDM_USER", "UDM Username"
        }, {
            "CREDS_KERBEROS_USERNAME", "Kerberos Username"
        }, {
            "CREDS_KERBEROSKEYTAB_USERNAME", "Kerberos Username"
        }, {
            "CREDS_RADIUS_USERNAME", "RADIUS Username"
        }, {
            "CREDS_DATABASE_DBCREDS_MON", "Monitoring Database Credentials"
        }, {
            "CREDS_MON_USER", "Monitoring Username"
        }, {
            "CREDS_SYSDBA_PASSWORD", "SYSDBA Password"
        }, {
            "CREDS_SYSDBA_ROLE", "SYSDBA Role"
        }, {
            "CREDS_SYSDG_PASSWORD", "SYSDG Password"
        }, {
            "CREDS_SYSDG_ROLE", "SYSDG Role"
        }, {
            "CREDS_DATABASE_DBCREDS_NORMAL", "Normal Database Credentials"
        }, {
            "CREDS_DATABASE_PASSWORD", "Password"
        }, {
            "CREDS_DATABASE_DBHOSTCREDS_TYPE", "Database Host Credentials"
        }, {
            "CREDS_MON_PASSWORD", "Monitoring Password"
        }, {
            "CREDS_MON_ROLE", "Monitoring Role"
        }, {
            "SID_iprop", "Database SID"
        }, {
            "PreferredConnectString_iprop", "Preferred Connect String"
        }, {
            "AgentPreferredConnectString_iprop", "Agent Preferred Connect String"
        }, {
            "MachineName_iprop", "Listener Machine Name"
        }, {
            "pdb_plugged_in_oh", "Oracle Home"
        }, {
            "Port_iprop", "Port"
        }, {
            "Protocol_iprop", "Connection Protocol"
        }, {
            "pdb_password_iprop", "Password"
        }, {
            "pdb_username_iprop", "User Name"
        }, {
            "TargetSource_iprop", "PDB Target Source"
        }, {
            "streams_processes_count", "Replication Processes Count"
        }, {
            "global_db_name", "Global Database Name"
        }, {
            "capture_count", "Total number of capture processes in consolidated database"
        }, {
            "apply_count", "Total number of Inbound/Outbound servers in consolidated database"
        }, {
            "capture_error_count", "Total number of capture processes having errors"
        }, {
            "apply_error_count", "Total number of Inbound/Outbound servers having errors"
        }, {
            "streams_processes_status", "Replication Processes Status"
        }, {
            "streams_process_name", "Replication Process Name"
        }, {
            "streams_process_status", "Replication Process Status"
        }, {
            "streams_process_type", "Replication Process Type"
        }, {
            "streams_process_errors", "Replication Process Errors"
        }, {
            "streams_latency_throughput", "Replication processes' Latency and Throughput"
        }, {
            "streams_latency", "Replication - Latency (seconds)"
        }, {
            "streams_total_messages", "Total Messages"
        }, {
            "streams_throughput", "Replication - Throughput (messages/sec)"
        }, {
            "apply_queue_buffq", "Replication Apply Queue - Buffered"
        }, {
            "apply_name", "Apply Name"
        }, {
            "purpose", "Purpose"
        }, {
            "apply_queue_buffq_nomsgs", "Apply Queue - Number of Messages"
        }, {
            "apply_queue_buffq_nospillmsgs", "Apply Queue - Number of Spilled Messages"
        }, {
            "apply_queue_perc_spilled_msgs", "Apply Queue - (%) Spilled Messages"
        }, {
            "apply_queue_buffq_cnomsgs", "Apply Queue - Cumulative Number of Messages"
        }, {
            "apply_queue_buffq_cnospillmsgs", "Apply Queue - Cumulative Number of Spilled Messages"
        }, {
            "apply_queue_perc_cspilled_msgs", "Apply Queue- (%) Cumulative Spilled Messages"
        }, {
            "apply_reader", "Replication Apply Reader Statistics"
        }, {
            "apply_reader_total_dequeued", "Total number of Messages Dequeued"
        }, {
            "apply_reader_total_spilled", "Total number of Spilled Messages"
        }, {
            "apply_reader_spilled_rate", "Rate at which messages are getting spilled(per Sec)"
        }, {
            "apply_reader_dequeued_rate", "Rate at which messages are being dequeued(per Sec)"
        }, {
            "apply_coord", "Replication Apply Coordinator Statistics"
        }, {
            "apply_coord_total_received", "Total Number of Transactions Received"
        }, {
            "apply_coord_total_assigned", "Total Number of Transactions Assigned"
        }, {
            "apply_coord_total_applied", "Total number of Transactions applied"
        }, {
            "apply_coord_received_rate", "Rate of Transactions Received (per Sec)"
        }, {
            "apply_coord_assigned_rate", "Rate of  Transactions Assigned (per Sec)"
        }, {
            "apply_coord_applied_rate", "Rate of  Transactions Applied (per Sec)"
        }, {
            "apply_errors", "Replication Apply Errors"
        }, {
            "apply_errors_queue_name", "Apply Queue Name"
        }, {
            "apply_errors_srcdb", "Source Database"
        }, {
            "apply_errors_ltxnid", "Local Transaction ID"
        }, {
            "apply_errors_stxnid", "Source Transaction ID"
        }, {
            "apply_errors_msgcnt", "Message Count"
        }, {
            "apply_errors_error_number", "Error Number"
        }, {
            "apply_errors_error_msg", "Error Message"
        }, {
            "proc_perc_per_queue_per_subs", "Messages processed for the subscriber {0} {1} in {2}.{3} queue is {4} percent."
        }, {
            "alert_capture_error_count", "There are {0} capture errors."
        }, {
            "alert_capture_error_count_clear", "CLEARED - There are {0} capture errors."
        }, {
            "alert_apply_error_count", "There are {0} apply errors."
        }, {
            "alert_apply_error_count_clear", "CLEARED - There are {0} apply errors."
        }, {
            "alert_propagation_errors_count", "There are {0} propagation errors."
        }, {
            "alert_propagation_errors_count_clear", "CLEARED - There are {0} propagation errors."
        }, {
            "alert_capture_queue_perc_spilled_msgs", "Spilled messages for Capture process {0} queue is {1} percent."
        },
        {
			"alert_capture_queue_perc_spilled_msgs_clear", "CLEARED - Spilled messages for Capture process {0} queue is {1} percent."
		},
        {
            "alert_propagation_persq_perc_waiting", "Messages waiting for {0} queue is {1} percent."
        }, {
            "alert_propagation_persq_perc_waiting_clear", "CLEARED - Messages waiting for {0} queue is {1} percent."
        }, {
            "alert_propagation_msgstate_stats_perc_waiting", "Messages waiting for {0} queue is {1} percent."
        }, {
            "alert_propagation_msgstate_stats_perc_waiting_clear", "CLEARED - Messages waiting for {0} queue is {1} percent."
        }, {
            "alert_apply_persq_perc_waiting", "Messages waiting for Apply Process [{0}] queue is {1} percent."
        }, {
            "alert_apply_persq_perc_waiting_clear", "CLEARED - Messages waiting for Apply Process [{0}] queue is {1} percent."
        }, {
            "alert_apply_queue_perc_spilled_msgs", "Spilled messages for Apply process [{0}] queue is {1} percent."
        }, {
			"alert_apply_queue_perc_spilled_msgs_clear", "CLEARED - Spilled messages for Apply process [{0}] queue is {1} percent."
		},
        {
            "alert_apply_reader_total_spilled", "Total number of spilled messages for Apply Process [{0}] is {1} ."
        }, {
			"alert_apply_reader_total_spilled_clear", "CLEARED - Total number of spilled messages for Apply Process [{0}] is {1} ."
		},
        {
            "streams_latency_alertmessage", "Latency for Streams {0} Process {1} is {2} seconds."
        }, {
            "streams_latency_alertmessage_clear", "CLEARED - Latency for Streams {0} Process {1} is {2} seconds."
        }, {
            "streams_throughput_alertmessage", "Throughput for Streams {0} Process {1} is {2} messages/sec."
        }, {
            "streams_throughput_alertmessage_clear", "CLEARED - Throughput for Streams {0} Process {1} is {2} messages/sec."
        }, {
            "alert_streams_process_status", "Status for Streams process {0} is {1}."
        }, {
            "alert_streams_process_status_clear", "CLEARED - Status for Streams process {0} is {1}."
        }, {
            "alert_streams_process_errors", "Streams component {0} has {1} errors."
        }, {
            "alert_streams_process_errors_clear", "CLEARED - Streams component {0} has {1} errors."
        }, {
            "capture_message", "Streams Capture Message Statistics"
        }, {
            "capture_message_capture_name", "Capture Name"
        }, {
            "capture_message_total_messages_captured", "Total Messages Captured"
        }, {
            "capture_message_total_messages_enqueued", "Total Messages Enqueued"
        }, {
            "capture_message_total_msgs_captured_permin", "Message Capture Rate (per Sec)"
        }, {
            "capture_message_total_msgs_enqueued_permin", "Messages Enqueue Rate (per Sec)"
        }, {
            "capture_queue", "Streams Capture Queue Statistics"
        }, {
            "capture_queue_capture_name", "Capture Name"
        }, {
            "capture_queue_num_msgs", "Capture Queue - Number of Messages"
        }, {
            "capture_queue_spill_msgs", "Capture Queue - Number of Spilled Messages"
        }, {
            "capture_queue_perc_spilled_msgs", "Streams Capture - (%) Spilled Messages"
        }, {
            "capture_queue_cnum_msgs", "Capture Queue - Cumulative Number of Messages"
        }, {
            "capture_queue_cspill_msgs", "Capture Queue - Cumulative Number of Spilled Messages"
        }, {
            "capture_queue_perc_cspilled_msgs", "Streams Capture - (%) Cumulative Spilled Messages"
        }, {
            "capture_message_cdb", "Replication Integrated Capture Message Statistics"
        }, {
            "aq_msgs_per_queue", "Messages per queue"
        }, {
            "schema", "Schema Name"
        }, {
            "queue_name", "Queue Name"
        }, {
            "average_msg_age", "Average age of messages per queue (seconds)"
        }, {
            "totalProcessed", "Total number of messages processed"
        }, {
            "totalReceived", "Total number of messages received"
        }, {
            "proc_perc", "Messages processed per queue (%) "
        }, {
            "totalProcessed_interval", "Total messages processed per minute in last interval"
        }, {
            "totalReceived_interval", "Total messages received per minute in last interval"
        }, {
            "proc_perc_interval", "Messages processed/queue/minute in the last interval (%)"
        }, {
            "subs_name", "Subscriber Name"
        }, {
            "subs_address", "Subscriber Address"
        }, {
            "average_msg_age_subs", "Average age of messages/queue/subscriber (seconds)"
        }, {
            "totalProcessed_subs_interval", "Total messages processed/minute in the last interval"
        }, {
            "totalReceived_subs_interval", "Total messages received per minute in last interval"
        }, {
            "proc_perc_subs", "Messages processed per queue per subscriber (%) "
        }, {
            "proc_perc_subs_interval", "Messages processed/queue/subscriber/minute in last interval (%)"
        }, {
            "first_message_age", "First message age in persistent queue per queue (seconds)"
        }, {
            "first_message_state", "First message state in persistent queue per queue"
        }, {
            "first_message_age_subs", "First message age in persistent queue per subscriber (seconds)"
        }, {
            "first_message_state_subs", "First message state in persistent queue per subscriber"
        }, {
            "aq_msgs_persistentqueue", "Messages in the persistent queue"
        }, {
            "aq_msgs_persistentq_per_subscriber", "Messages in the persistent queue per subscriber"
        }, {
            "aq_msgs_per_queue_per_subscriber", "Messages per queue per subscriber"
        }, {
            "aq_msgs_bufferedqueue", "Messages in the buffered queue"
        }, {
            "buffq_first_message_age", "First message age in the buffered queue per queue (seconds)"
        }, {
            "buffq_first_message_state", "First message state in the buffered queue per queue"
        }, {
            "aq_pers_qs_in_qt_space_usage", "Space usage by persistent queues in the queue table"
        }, {
            "queue_table", "Queue table"
        }, {
            "tablespace_name", "Table space of the queue table"
        }, {
            "pers_qs_in_qt_space_usage_perc", "Space usage of persistent queues in the queue table with respect to tablespace size (%)"
        }, {
            "aq_buff_queue_space_usage", "Space Usage by Buffered Queues"
        }, {
            "queue_size", "Queue size (MB)"
        }, {
            "streams_pool_size", "Allocated Streams pool size (MB)"
        }, {
            "instance_name", "Database Instance Name"
        }, {
            "buff_queue_space_usage_perc", "Buffered queue space usage with respect to streams pool size (%)"
        }, {
            "aq_msgs_per_persistent_queue", "Messages per Persistent Queue"
        }, {
            "aq_msgs_per_persistent_queue_per_subscriber", "Messages per Persistent Queue per Subscriber"
        }, {
            "aq_msgs_per_buffered_queue", "Messages per Buffered Queue"
        }, {
            "aq_msgs_per_buffered_queue_per_subscriber", "Messages per Buffered Queue per Subscriber"
        }, {
            "first_message_age_buffq_subs", "First message age in buffered queue per subscriber (seconds)"
        }, {
            "spill_msgs", "Spilled messages"
        }, {
            "spill_msgs_from_buffered_queue", "Current number of overflow messages spilled to disk from the buffered queue {0}.{1} is {2} "
        }, {
            "average_msg_age_persq", "Average age of messages per persistent queue (seconds)"
        }, {
            "proc_perc_persq", "Messages processed per persistent queue (%) "
        }, {
            "proc_perc_interval_persq", "Messages processed/persistent queue/minute in the last interval (%)"
        }, {
            "average_msg_age_buffq", "Average age of messages per buffered queue (seconds) "
        }, {
            "proc_perc_buffq", "Messages processed per buffered queue (%) "
        }, {
            "proc_perc_interval_buffq", "Messages processed/buffered queue/minute in last interval (%)"
        }, {
            "avg_msg_age_subs_persq", "Average age of messages/persistent queue/subscriber (seconds)"
        }, {
            "proc_perc_subs_persq", "Messages processed/persistent queue/subscriber (%) "
        }, {
            "totalProcessed_subs_int_persq", "Total messages processed/persistent queue/subscriber/minute in last interval"
        }, {
            "totalReceived_subs_int_persq", "Total messages received/persistent queue/subscriber/minute in last interval"
        }, {
            "proc_perc_subs_int_persq", "Messages processed/persistent queue/subscriber/minute in last interval (%)"
        }, {
            "avg_msg_age_subs_buffq", "Average age of messages/buffered queue/subscriber (seconds)"
        }, {
            "proc_perc_subs_buffq", "Messages processed/buffered queue/subscriber (%) "
        }, {
            "totalProcessed_subs_int_buffq", "Total messages processed/buffered queue/subscriber/minute in last interval"
        }, {
            "totalReceived_subs_int_buffq", "Total messages received/buffered queue/subscriber/minute in last interval"
        }, {
            "proc_perc_subs_int_buffq", "Messages processed/buffered queue/subscriber/minute in last interval (%)"
        }, {
            "totalProcessed_interval_buffq", "Total messages processed/buffered queue/minute in last interval"
        }, {
            "totalProcessed_interval_persq", "Total messages processed/persistent queue/minute in last interval"
        }, {
            "totalReceived_interval_buffq", "Total messages received/buffered queue/minute in last interval"
        }, {
            "totalReceived_interval_persq", "Total messages received/persistent queue/minute in last interval"
        }, {
            "average_msg_age_per_queue", "Average age of messages in {0}.{1} queue is {2} seconds."
        }, {
            "proc_perc_per_queue", "Messages processed for queue {0}.{1} is {2} percent."
        }, {
            "totalProcessed_interval_per_queue", "Total messages processed per minute in the last interval for queue {0}.{1} is {2} "
        }, {
            "totalReceived_interval_per_queue", "Total messages received per minute in the last interval for queue {0}.{1} is {2} "
        }, {
            "proc_perc_interval_per_queue", "Messages processed per minute in the last interval for queue {0}.{1} is {2} "
        }, {
            "first_message_age_per_queue", "Age of first message in {0}.{1} queue is {2} seconds."
        }, {
            "first_message_age_per_queue_per_subs", "Age of first message for subscriber {0} {1} in {2}.{3} queue is {4} seconds."
        }, {
            "buffq_first_message_age_per_queue", "Age of first message in {0}.{1} buffered queue is {2} seconds."
        }, {
            "aq_pers_qs_in_qt_space_usage_perc", "Persistent queue {0}.{1} has consumed {2} percent of {3} table space size"
        }, {
            "aq_buff_qs_space_usage_perc", "Buffered queue {0}.{1} has consumed {2} percent of streams pool size "
        }, {
            "average_msg_age_buffq_subs", "Average age of messages/buffered queue/subscriber (seconds)"
        }, {
            "totalReceived_buffq_subs", "Total number of messages received"
        }, {
            "proc_perc_interval_buffq_subs", "Messages processed/buffered queue/subscriber/minute in the last interval (%)"
        }, {
            "totalReceived_buffq", "Total number of messages received"
        }, {
            "totalProcessed_buffq_subs", "Total number of messages processed"
        }, {
            "first_message_age_persq", "First message age in persistent queue/queue (seconds)"
        }, {
            "buffq_space_usage_perc", "Buffered queue space usage with respect to Streams pool size (%)"
        }, {
            "totalReceived_persq_subs", "Total number of messages received"
        }, {
            "totalProcessed_persq_subs", "Total number of messages processed"
        }, {
            "totalReceived_persq", "Total number of messages received"
        }, {
            "totalProcessed_interval_buffq_subs", "Total messages processed/buffered queue/subscriber/minute in last interval"
        }, {
            "totalReceived_interval_persq_subs", "Total messages received/persistent queue/subscriber/minute in last interval"
        }, {
            "buffq_queue_size", "Buffered Queue size (MB)"
        }, {
            "totalProcessed_interval_persq_subs", "Total messages processed/persistent queue/subscriber/minute in last interval"
        }, {
            "average_msg_age_persq_subs", "Average age of messages/persistent queue/subscriber (seconds)"
        }, {
            "server_queue_perc_cspilled_msgs", "Inbound/Outbound Server Queue - (%)Cumulative Spilled Messages"
        }, {
            "proc_perc_interval_persq_subs", "Messages processed/persistent queue (%)/subscriber/minute in the last interval"
        }, {
            "proc_perc_buffq_subs", "Messages processed/buffered queue/subscriber (%) "
        }, {
            "spill_msgs_buffq", "Current number of overflow messages spilled to disk from the buffered queue"
        }, {
            "proc_perc_persq_subs", "Messages processed/persistent queue/subscriber (%)"
        }, {
            "totalProcessed_persq", "Total number of messages processed"
        }, {
            "first_message_age_persq_subs", "First message age in persistent queue/subscriber (seconds) "
        }, {
            "totalProcessed_buffq", "Total number of messages processed"
        }, {
            "db_dbNInstanceInfo", "Instance Information"
        }, {
            "db_dbNInstanceInfo_database_name", "DB Name"
        }, {
            "db_dbNInstanceInfo_global_name", "Global Name"
        }, {
            "db_dbNInstanceInfo_banner", "DB Version"
        }, {
            "db_dbNInstanceInfo_host_name", "Host Name"
        }, {
            "db_dbNInstanceInfo_instance_name", "Instance Name"
        }, {
            "db_dbNInstanceInfo_startup_time", "Instance Startup Time"
        }, {
            "db_dbNInstanceInfo_logins", "Restricted Mode"
        }, {
            "db_dbNInstanceInfo_log_mode", "Log Mode"
        }, {
            "db_dbNInstanceInfo_open_mode", "Read Only Mode"
        }, {
            "db_dbNInstanceInfo_characterset", "Database Character Set"
        }, {
            "db_dbNInstanceInfo_national_characterset", "National Character Set"
        }, {
            "db_dbNInstanceInfo_default_temp_tablespace", "Default Temporary Tablespace"
        }, {
            "db_init_params", "Modifiable Initialization Parameters"
        }, {
            "db_init_params_desc", "Modifiable database initialization parameters"
        }, {
            "db_init_params_name", "Name"
        }, {
            "db_init_params_name_desc", "Parameter name"
        }, {
            "db_init_params_value", "Value"
        }, {
            "db_init_params_value_desc", "Parameter value"
        }, {
            "db_init_params_isdefault", "Default"
        }, {
            "db_init_params_isdefault_desc", "A True/False value to indicate if the parameter value is a default"
        }, {
            "db_init_params_instance_name", "Instance Name"
        }, {
            "db_init_params_instance_name_desc", "Database instance name"
        }, {
            "db_redoLogs", "Redologs"
        }, {
            "db_redoLogs_group_num", "Group"
        }, {
            "db_redoLogs_status", "Status"
        }, {
            "db_redoLogs_members", "Members"
        }, {
            "db_redoLogs_file_name", "File Name"
        }, {
            "db_redoLogs_archived", "Archived"
        }, {
            "db_redoLogs_logsize", "Log Size"
        }, {
            "db_redoLogs_sequence_num", "Sequence Number"
        }, {
            "db_redoLogs_first_change", "First Change"
        }, {
            "db_redoLogs_os_storage_entity", "Storage Entity"
        }, {
            "db_redoLogs_thread_num", "Thread Num"
        }, {
            "db_datafiles", "Datafiles"
        }, {
            "db_datafiles_name", "Datafile Name"
        }, {
            "db_datafiles_status", "Status"
        }, {
            "db_datafiles_tablespace_name", "Tablespace"
        }, {
            "db_datafiles_file_size", "File Size"
        }, {
            "db_datafiles_autoextensible", "Autoextensible"
        }, {
            "db_datafiles_increment_by", "Increment By"
        }, {
            "db_datafiles_max_file_size", "Max File Size"
        }, {
            "db_datafiles_os_storage_entity", "Storage Entity"
        }, {
            "db_tablespaces", "Tablespaces"
        }, {
            "db_tablespaces_name", "Tablespace Name"
        }, {
            "db_tablespaces_status", "Status"
        }, {
            "db_tablespaces_contents", "Type"
        }, {
            "db_tablespaces_extent_management", "Extent Management"
        }, {
            "db_tablespaces_allocation_type", "Allocation Type"
        }, {
            "db_tablespaces_logging", "Logging"
        }, {
            "db_tablespaces_tablespace_size", "Size"
        }, {
            "db_tablespaces_initial_ext_size", "Initial Ext Size"
        }, {
            "db_tablespaces_next_extent", "Next Extent"
        }, {
            "db_tablespaces_increment_by", "Increment By"
        }, {
            "db_tablespaces_max_extents", "Max Extents"
        }, {
            "db_tablespaces_tablespace_used_size", "Used Size(B)"
        }, {
            "db_tablespaces_min_extents", "Minimum Extents"
        }, {
            "db_tablespaces_min_extlen", "Minimum Extent Size"
        }, {
            "db_tablespaces_tablespace_seg_mgmt", "Segment Space Management"
        }, {
            "db_tablespaces_block_size", "Block Size"
        }, {
            "db_tablespaces_bigfile", "Big File"
        }, {
            "db_controlfiles", "Control files"
        }, {
            "db_controlfiles_file_name", "File Name"
        }, {
            "db_controlfiles_status", "Status"
        }, {
            "db_controlfiles_creation_date", "Creation Date"
        }, {
            "db_controlfiles_sequence_num", "Sequence Number"
        }, {
            "db_controlfiles_change_num", "Change Number"
        }, {
            "db_controlfiles_mod_date", "Modification Date"
        }, {
            "db_controlfiles_os_storage_entity", "Storage Entity"
        }, {
            "db_controlfiles_size", "Controlfile Size"
        }, {
            "db_controlfiles_size_mb", "Controlfile Size(MB)"
        }, {
            "db_rollback_segs", "Rollback Segments"
        }, {
            "db_rollback_segs_rollname", "Name"
        }, {
            "db_rollback_segs_status", "Status"
        }, {
            "db_rollback_segs_tablespace_name", "Tablespace Name"
        }, {
            "db_rollback_segs_extents", "Extents"
        }, {
            "db_rollback_segs_rollsize", "Size"
        }, {
            "db_rollback_segs_initial_size", "Initial Size"
        }, {
            "db_rollback_segs_next_size", "Next Size"
        }, {
            "db_rollback_segs_maximum_size", "Maximum Size"
        }, {
            "db_rollback_segs_minimum_extents", "Minimum Extents"
        }, {
            "db_rollback_segs_pct_increase", "Pct Increase"
        }, {
            "db_rollback_segs_optsize", "Optsize"
        }, {
            "db_rollback_segs_aveactive", "Aveactive"
        }, {
            "db_rollback_segs_wraps", "Wraps"
        }, {
            "db_rollback_segs_shrinks", "Shrinks"
        }, {
            "db_rollback_segs_aveshrink", "Aveshrink"
        }, {
            "db_rollback_segs_hwmsize", "Hwmsize"
        }, {
            "db_sga", "System Global Area"
        }, {
            "db_sga_sganame", "SGA Name"
        }, {
            "db_sga_sgasize", "Size"
        }, {
            "db_license", "License"
        }, {
            "db_license_sessions_max", "Maximum Sessions"
        }, {
            "db_license_sessions_warning", "Warning Sessions"
        }, {
            "db_license_sessions_current", "Current Sessions"
        }, {
            "db_license_sessions_highwater", "Highwater Sessions"
        }, {
            "db_license_users_max", "Maximum Users"
        }, {
            "db_options", "Database Options"
        }, {
            "db_options_name", "Name"
        }, {
            "db_options_selected", "Selected"
        }, {
            "db_dbNInstanceInfo_creation_time", "Database Creation Date"
        }, {
            "db_dbNInstanceInfo_release", "Release"
        }, {
            "db_dbNInstanceInfo_edition", "Edition"
        }, {
            "db_dbNInstanceInfo_dbversion", "Database Version"
        }, {
            "db_dbNInstanceInfo_is64bit", "Is 64 Bit"
        }, {
            "db_dbNInstanceInfo_relstatus", "Release Status"
        }, {
            "db_dbNInstanceInfo_supplogdatamin", "Supplemental Data Log Mining"
        }, {
            "db_services", "Database Services"
        }, {
            "db_services_name", "Service Name"
        }, {
            "db_services_network_name", "Network Name"
        }, {
            "db_services_creation_date", "Creation Date"
        }, {
            "db_services_failover_method", "Failover Method"
        }, {
            "db_services_failover_type", "Failover Type"
        }, {
            "db_services_failover_retries", "Failover Retries"
        }, {
            "db_services_failover_delay", "Failover Delay"
        }, {
            "db_services_min_cardinality", "Min Cardinality"
        }, {
            "db_services_max_cardinality", "Max Cardinality"
        }, {
            "db_services_goal", "Goal"
        }, {
            "db_services_dtp", "DTP"
        }, {
            "db_services_enabled", "Enabled"
        }, {
            "db_services_aq_ha_notifications", "AQ HA Notifications"
        }, {
            "db_services_clb_goal", "CLB Goal"
        }, {
            "db_services_edition", "Edition"
        }, {
            "db_users", "db_users"
        }, {
            "db_users_username", "Username"
        }, {
            "db_users_user_id", "User Id"
        }, {
            "db_users_default_tablespace", "Default tablespace"
        }, {
            "db_users_temporary_tablespace", "Temporary Tablespace"
        }, {
            "db_users_created", "Created"
        }, {
            "db_users_profile", "Profilee"
        }, {
            "db_users_expiry_date", "Expiry Date"
        }, {
            "high_water_mark_dbid", "DBID"
        }, {
            "high_water_mark_version", "Version"
        }, {
            "high_water_mark_stats", "high_water_mark_stats"
        }, {
            "high_water_mark_name", "Name"
        }, {
            "high_water_mark_highwater", "Highwater Value"
        }, {
            "high_water_mark_last_value", "Last Value"
        }, {
            "db_FeatureUsage", "Feature Usage"
        }, {
            "db_FeatureUsage_database_name", "DBID"
        }, {
            "db_FeatureUsage_feature_name", "Feature Name"
        }, {
            "db_FeatureUsage_currently_used", "Currently Used"
        }, {
            "db_FeatureUsage_detected_usages", "Detected Usages"
        }, {
            "db_FeatureUsage_first_usage_date", "First Usage Date"
        }, {
            "db_FeatureUsage_last_usage_date", "Last Usage Date"
        }, {
            "db_FeatureUsage_version", "Version"
        }, {
            "db_FeatureUsage_last_sample_date", "Last Sample Date"
        }, {
            "db_FeatureUsage_last_sample_period", "Last Sample Period"
        }, {
            "db_FeatureUsage_total_samples", "Total Samples"
        }, {
            "db_FeatureUsage_aux_count", "Count"
        }, {
            "db_FeatureUsage_description", "Description"
        }, {
            "db_feature_usage", "Database Feature Usage"
        }, {
            "db_FeatureUsage_FEATURE_INFO", "Feature Info"
        }, {
            "db_redoLogs_type", "Type"
        }, {
            "db_datafiles_create_bytes", "Initial File Size"
        }, {
            "pdbName", "Pluggable Database"
        }, {
            "db_FeatureUsage_DBID", "DBID"
        }, {
            "pdb_over_params", "PDB Overridden Initialization Parameters"
        }, {
            "dv_status_nlsid", "Database Vault Status"
        }, {
            "audit_failed_logins", "Failed Logins"
        }, {
            "time_series_time", "Time"
        }, {
            "failed_login_count", "Failed Login Count"
        }, {
            "install_demo_accounts", "Default Install and Demo Accounts"
        }, {
            "failed_login_count_alertmessage", "Number of failed login attempts exceeds threshold value."
        }, {
            "failed_login_count_alertmessage_clear", "CLEARED - Number of failed login attempts exceeds threshold value."
        }, {
            "db_recUserSettings", "User Recommended Settings Problems"
        }, {
            "db_recTSSettings", "Tablespace Recommended Settings Problems"
        }, {
            "db_recSegmentSettings_sysseg", "Segment Recommended Settings Problems in Sys Tablespace"
        }, {
            "db_recSegmentSettings_segmentCount", "Segment Count"
        }, {
            "db_recSegmentSettings_type", "Object Type"
        }, {
            "db_recSegmentSettings_owner", "Object Owner"
        }, {
            "db_recSegmentSettings_name", "Object Name"
        }, {
            "db_recSegmentSettings_partition", "Partition"
        }, {
            "db_recSegmentSettings_lob_col", "LOB Column"
        }, {
            "db_recSegmentSettings_segment_type", "Segment Type"
        }, {
            "db_recSegmentSettings_tablespace", "Tablespace"
        }, {
            "db_recSegmentSettings_problem_code", "Problem"
        }, {
            "adr_info", "ADR Info"
        }, {
            "total_objects_owner", "Owner"
        }, {
            "total_objects_count", "Total Object Count"
        }, {
            "total_tables_count", "Total Table Count"
        }, {
            "total_objects", "Total Objects by Schema"
        }, {
            "total_tables", "Total Tables by Schema"
        }, {
            "CREDS_DATABASE_DBCREDS_LMSMON", "Database Usage Tracking Credentials"
        }, {
            "CREDS_LMSMON_USER", "Database Usage Tracking UserName"
        }, {
            "CREDS_LMSMON_PASSWORD", "Database Usage Tracking Password"
        }, {
            "CREDS_LMSMON_ROLE", "Database Usage Tracking Role"
        }, {
            "lms_v_session", "Database Usage Tracking V$Session"
        }, {
            "lms_v_license", "Database Usage Tracking V$License"
        }, {
            "lms_v_session_weekly", "Database Usage Tracking V$Session Weekly"
        }, {
            "lms_v_license_weekly", "Database Usage Tracking V$License Weekly"
        }, {
            "lms_v_version", "Database Usage Tracking V$Version"
        }, {
            "lms_v_option", "Database Usage Tracking V$Option"
        }, {
            "lms_dba_feature_usage_statistics", "Database Usage Tracking DBA Feature Usage Statistics"
        }, {
            "lms_dba_feature_usage_statistics_feature_info", "Database Usage Tracking DBA Feature Usage Statistics Feature Info"
        }, {
            "lms_patches_registry_history", "Database Usage Tracking Patches Registry History"
        }, {
            "lms_dba_users", "Database Usage Tracking DBA Users"
        }, {
            "lms_gv_parameter", "Database Usage Tracking GV$Parameter"
        }, {
            "lms_dba_registry", "Database Usage Tracking DBA Registry"
        }, {
            "lms_partitioning_segments", "Database Usage Tracking Partitioning Segments"
        }, {
            "lms_partitioning_olap_aws_segments", "Database Usage Tracking Partitioning OLAP AWS Segments"
        }, {
            "lms_olapsys_dba_cubes", "Database Usage Tracking OLAPSYS$DBA Cubes"
        }, {
            "lms_olap_dba_cubes", "Database Usage Tracking OLAP DBA Cubes"
        }, {
            "lms_olap_analytic_workspaces", "Database Usage Tracking OLAP Analytic Workspaces"
        }, {
            "lms_rac_gv_instance", "Database Usage Tracking RAC GV$Instance"
        }, {
            "lms_label_security_lbac_plot_count", "Database Usage Tracking Label Security LBAC Plot Count"
        }, {
            "lms_oem_sql_profiles", "Database Usage Tracking OEM SQL Profiles"
        }, {
            "lms_oem_dba_advisor_tasks", "Database Usage Tracking OEM DBA Advisor Tasks"
        }, {
            "lms_oem_dba_sqlset", "Database Usage Tracking OEM DBA SQL Set"
        }, {
            "lms_oem_dba_sqlset_references", "Database Usage Tracking OEM DBA SQL Set References"
        }, {
            "lms_spatial_all_sdo_geom_metadata", "Database Usage Tracking Spatial All SDO Geom Metadata"
        }, {
            "lms_data_mining_odm_mining_model", "Database Usage Tracking Data Mining ODM Mining 9i Model"
        }, {
            "lms_data_mining_dm_object", "Database Usage Tracking Data Mining 10g DM Object"
        }, {
            "lms_data_mining_dm_model", "Database Usage Tracking Data Mining 10g DM Model"
        }, {
            "lms_data_mining_10g_dm_model", "Database Usage Tracking Data Mining 10gr2 DM Model"
        }, {
            "lms_data_mining_11g_dm_model", "Database Usage Tracking Data Mining 11g DM Model"
        }, {
            "lms_data_mining_11g_dba_mining_models", "Database Usage Tracking Data Mining 11g DBA Mining Models"
        }, {
            "lms_database_vault_dba_dv_realm", "Database Usage Tracking Database Vault DBA DV Realm"
        }, {
            "lms_content_database_odm_document", "Database Usage Tracking Content Database ODM Document"
        }, {
            "lms_records_database_odm_Record", "Database Usage Tracking Records Database ODM Record"
        }, {
            "lms_advanced_security_column_encryption", "Database Usage Tracking Advanced Security Column Encryption"
        }, {
            "lms_advanced_security_tablespace_encryption", "Database Usage Tracking Advanced Security Tablespace Encryption"
        }, {
            "lms_active_data_guard_11gr1", "Database Usage Tracking Active Data Guard 11gr1"
        }, {
            "lms_active_data_guard_v_databases", "Database Usage Tracking Active Data Guard V$Database"
        }, {
            "lms_advanced_compression_table_compression", "Database Usage Tracking Advanced Compression Table Compression"
        }, {
            "lms_adv_compression_securefiles_compression_and_deduplication",
            "Database Usage Tracking Advanced Compression Secure Files Compression And Deduplication"
        }, {
            "lms_advanced_compression_dba_flashback_archive", "Database Usage Tracking Advanced Compression DBA Flashback Archive"
        }, {
            "lms_advanced_compression_dba_flashback_archive_tables",
            "Database Usage Tracking Advanced Compression DBA Flashback Archive Tables"
        }, {
            "lms_dba_cpu_usage_statistics", "Database Usage Tracking DBA CPU Usage Statistics"
        }, {
            "lms_user_privileges_user", "Database Usage Tracking User Privileges User"
        }, {
            "lms_user_sys_privs", "Database Usage Tracking User Sys Privs"
        }, {
            "lms_user_role_privs", "Database Usage Tracking User Role Privs"
        }, {
            "lms_role_sys_privs", "Database Usage Tracking Role Sys Privs"
        }, {
            "lms_advanced_security_securefiles_encryption", "Database Usage Tracking Advanced Security Secure Files Encryption"
        }, {
            "lms_active_data_guard_vblock_change_tracking", "Database Usage Tracking Active Data Guard V$Block Change Tracking"
        }, {
            "lms_ebs_ddl", "Database Usage Tracking EBS DDL"
        }, {
            "lms_oem_mgmt_admin_licenses", "Database Usage Tracking OEM MGMT Admin Licenses"
        }, {
            "lms_oem_grid_control_11g", "Database Usage Tracking OEM Grid Control 11g"
        }, {
            "lms_oem_mgmt_licenses", "Database Usage Tracking OEM MGMT Licenses"
        }, {
            "lms_oem_mgmt_targets", "Database Usage Tracking OEM MGMT Targets"
        }, {
            "lms_oem_mgmt_license_confirmation", "Database Usage Tracking OEM MGMT License Confirmation"
        }, {
            "lms_oem_12c_pack_usage", "Database Usage Tracking OEM 12c Pack Usage"
        }, {
            "lms_oem_mgmt_versions", "Database Usage Tracking OEM MGMT Versions"
        }, {
            "lms_oem_mgmt_inv_component", "Database Usage Tracking OEM MGMT Inv Component"
        }, {
            "lms_partitioning_object_recycle", "Database Usage Tracking Partitioning Object Recycle"
        }, {
            "lms_oem_repository", "Database Usage Tracking OEM Repository"
        }, {
            "lms_owb_repository", "Database Usage Tracking OWB Repository"
        }, {
            "lms_owb_all_repository", "Database Usage Tracking OWB All Repository"
        }, {
            "lms_oem_pack_feature_usage", "Database Usage Tracking OEM Pack Features Usage"
        }, {
            "lms_oem_mgmt_target", "Database Usage Tracking OEM MGMT Target"
        }, {
            "lms_oem_running_programs", "Database Usage Tracking OEM Packs Running Programs"
        }, {
            "lms_ebs_release", "Database Usage Tracking EBS release"
        }, {
            "lms_multitenant_v_containers", "Database Usage Tracking Multitenant Database Containers"
        }, {
            "lms_label_security_ols_plot_count", "Database Usage Tracking Label Security LBAC OLS Plot Count"
        }, {
            "problemTbsp_10i_Loc_pctUsedCdb_alertmessage", "Tablespace [{0}] is [{1} percent] full"
        }, {
            "problemTbsp_10i_Loc_bytesFreeCdb_alertmessage", "Tablespace [{0}] only has [{1} megabytes] free space"
        }, {
            "default_user_password", "Default Users and Passwords"
        }, {
            "db_password_setting", "DB Password Setting"
        }, {
            "db_profile_setting", "DB Profile Setting"
        }, {
            "grant_privileges", "GRANT ANY/SELECT PRIVILEGES"
        }, {
            "selectOnV", "Select on V Views and Synonyms"
        }, {
            "system_privileges", "System Privileges for Public Role"
        }, {
            "priv_X", "Users with privilege on X_ views"
        }, {
            "access_to_tables_and_views", "Access To Important Tables And Views"
        }, {
            "password_external", "Users with password external"
        }, {
            "proxy_account", "Proxy Account"
        }, {
            "table_spaces", "Temp and Default Table Spaces"
        }, {
            "audit_settings", "Audit Settings"
        }, {
            "execute_privilege", "Object Execute Privilege for Public Role"
        }, {
            "insert_failure", "Insert Failure"
        },{
            "db_allocated_gb", "Allocated Space(GB)"
        },{
            "db_used_gb", "Used Space(GB)"
        },        
		{
            "database_size_nlsid", "Database Size"
        },
		{
            "db_size", "DB Size"
        },
		{
            "db_size_desc", "Metrics reporting total size of database (GB)."
        },
        {
            "db_allocated_space_gb", "Allocated Space (GB)"
        },
		{
            "db_allocated_space_gb_desc", "Total allocated space of the database (GB)."
        },		
		{
            "db_used_space_gb", "Used Space (GB)"
        },
		{
            "db_used_space_gb_desc", "Total used space of the database (GB)."
        },
		{
            "db_size_used_percentage", "Used Space (%)"
        },
		{
            "db_size_used_percentage_desc", "Used space percentage of the database (GB)."
        },
        {
            "db_size_used_percentage_alertmessage", "Database size - Used space is {0}% of {1} GB."
        }, 
        {
            "db_recUserSettings_user_name", "User Name"
        },
        {
            "db_recTablespaceSettings_value", "Value"
        }, 
		{
            "pdb_cdbtargetguid_iprop", "CDB Target GUID"
		},
		{
            "pdb_guid_iprop", "PDB GUID"
		},
		{
            "text_index_frag", "Fragmented Text Indexes (Deprecated)"
		},{
            "is_app_pdb", "Is Application PDB"
        },{
            "is_app_root", "Is Application Root"
        },
		{
		"container_name", "Container Name"
		},
		{
        "pdb_status", "Status"
		},
		{
            "total_pdb_objects_count_alertmessage", "{0} object(s) exist in the Pluggable Database."
        }, 
		{
            "total_pdb_tables_count_alertmessage", "{0} table(s) exist in the Pluggable Database."
        },         
        {
            "total_pdb_objects", "Total Objects by Pluggable Database"
		},
		{
            "total_pdb_tables", "Total Tables by Pluggable Database"
		}, {
            "text_index_frag", "Fragmented Text Indexes (Deprecated)"
		}, {
			"text_index_frag_warning_count", "Fragmented Text Index count crossing warning threshold"
		}, {
			"text_index_frag_critical_count", "Fragmented Text Index count crossing critical threshold"
		}, {
			"text_index_frag_total_count", "Fragmented Text Index count"
		}, {
			"text_index_frag_warning_count_alertmessage", "Fragmented Text Index count crossing warning threshold is [{0}]"
		}, {
			"text_index_frag_warning_count_alertmessage_clear", "CLEARED - Fragmented Text Index count crossing warning threshold is [{0}]"
		}, {
			"text_index_frag_critical_count_alertmessage", "Fragmented Text Index count crossing critical threshold is [{0}]"
		}, {
			"text_index_frag_critical_count_alertmessage_clear", "CLEARED - Fragmented Text Index count crossing critical threshold is [{0}]"
		}, {
			"pdb_storage", "Pluggable Database Storage"
		}, {
			"storage_current_usage", "Current Usage (GB)"
		}, {
			"storage_max_storage", "Maximum Storage (GB)"
		}, {
			"storage_usage_percentage", "Space Usage Percentage"
		}, {
			"pdb_storage_usage_percentage_alertmessage", "Space Usage Percentage {0}."
		}, {
			"pdb_cpu_allocation_cnt", "PDB CPU Allocated Count"
		}, {
			"cdb_cpu_num", "PDB CPU Value"
		}, {
			"io_request_rate_pdb", "PDB Request I/O Rate"
		}, {
			"avg_physreadwritetotio_ps", "Average Total Physical Read and Write (Requests Per Second)"
		}, {
			"io_bytes_rate_pdb", "PDB I/O Rate (Bytes)"
		}, {
			"avg_physreadwritetotbytes_ps", "Average Total Physical Read and Write (Bytes)"
		},{
        	"pdbname", "PDB Name"
		},
		{ 	
			"eventtype", "Event Type"
		},
		{
			"eventtime", "Event Time"
		},{
			"rac_inst_name", "Instance Name"
		}, {
			"rac_inst_name_desc", "Database instance name"
		}, {
			"pdb_mode", "PDB Mode"
		}, {
			"pdb_mode_desc", "Open mode of the PDB on each instance. These scenarios are covered: READ ONLY, READ WRITE, MOUNTED, READ ONLY RESTRICTED, READ WRITE RESTRICTED"
		}, {
			"pm_open_mode", "Mode"
		}, {
			"pm_open_mode_desc", "Open mode of the PDB. Possible values: READ ONLY, READ WRITE, MOUNTED"
		}, {
			"pm_any_restricted", "Any Restricted"
		}, {
			"pm_any_restricted_desc", "Applies if PDB is open. If YES, the PDB is either in read write restricted mode or read only restricted mode"
		}, {
			"pm_read_only_restricted", "Read Only Restricted"
		}, {
			"pm_read_only_restricted_desc", "Applies if PDB is open. If YES, the PDB is in read only restricted mode"
		}, {
			"pm_read_write_restricted", "Read Write Restricted"
		}, {
			"pm_read_write_restricted_desc", "Applies if PDB is open. If YES, the PDB is in read write restricted mode"
		}, {
            "pm_pdb_closed_alert", "Pluggable Database {0} is CLOSED ({1}) on database instance {2}"
        }, {
			"pm_pdb_closed_alert_cleared",	"Pluggable Database {0} is OPEN ({1}) on database instance {2}"
        }, {
			"pm_any_restricted_alert", "Pluggable Database {0} is open in restricted mode on database instance {1}"
        }, {
			"pm_read_only_restricted_alert", "Pluggable Database {0} is open in read only restricted mode on database instance {1}"
        }, {
			"pm_read_write_restricted_alert", "Pluggable Database {0} is open in read write restricted mode on database instance {1}."
        }, {
			"resource_usage", "Resource Usage"
        }, {
			"resource_usage_desc", "Resource usage statistics of a pluggable database"
        }, {
			"ru_inst_name", "Instance Name"
        }, {
			"ru_inst_name_desc", "Name of the database instance"
        }, {
			"ru_cpu_consumed_time", "CPU Consumption Time (ms)"
        }, {
			"ru_cpu_consumed_time_desc", "Cumulative amount of CPU time consumed by all sessions in the consumer group, in milliseconds"
        }, {
			"ru_cpu_wait_time", "CPU Wait Time (ms)"
        }, {
			"ru_cpu_wait_time_desc", "Cumulative amount of time that sessions waited for CPU because of resource management"
        }, {
			"ru_avg_cpu_utilization", "Average CPU Utilization (%)"
        }, {
			"ru_avg_cpu_utilization_desc", "Average percentage CPU consumed by the consumer group"
        }, {
			"ru_avg_cpu_utilization_alert", "Average CPU usage on database instance {0} has been lower than the {1} setting for the past {2} collections"
        }, {
			"ru_avg_cpu_utilization_alert_cleared", "Average CPU usage alert on instance {0} has been cleared."
        }, {
			"ru_curr_num_cpus", "CPU Count"
        }, {
			"ru_curr_num_cpus_desc", "Total number of CPUs available to the PDB"
        }, {
			"ru_curr_cpu_utilization_limit", "CPU Utilization Limit (%)"
        }, {
			"ru_curr_cpu_utilization_limit_desc", "Maximum percentage of CPU that the consumer group can use at any time"
        }, {
			"ru_curr_running_sessions_limit", "Running Sessions Limit"
        }, {
			"ru_curr_running_sessions_limit_desc", "Maximum number of sessions in the consumer group that can run simultaneously"
        }, {
			"ru_curr_parallel_servers_limit", "Parallel Servers Limit"
        }, {
			"ru_curr_parallel_servers_limit_desc", "Number of parallel servers allowed to be used by this consumer group"
        }, {
			"ru_avg_iops", "Average I/O Count (per second)"
        }, {
			"ru_avg_iops_desc", "Average I/O operations per second for this PDB"
        }, {
			"ru_avg_iops_alert", "Average I/O operation frequency detected on database instance {0} has been lower than the {1} setting for the past {2} collections."
        }, {
			"ru_avg_iops_alert_cleared", "Average I/O operation frequency alert on instance {0} has been cleared."
        }, {
			"ru_avg_iombps", "Average I/O Data Size (MB/s)"
        }, {
			"ru_avg_iombps_desc", "Average I/O megabytes per second for this PDB"
        }, {
			"ru_avg_iombps_alert", "Average I/O operation data size detected on database instance {0} has been lower than the {1} setting for the past {2} collections."
        }, {
			"ru_avg_iombps_alert_cleared", "Average I/O operation data size alert on instance {0} has been cleared."
        }, {
			"ru_avg_iops_throt_exempt", "Average Exempted I/O (per second)"
        }, {
			"ru_avg_iops_throt_exempt_desc", "Average I/O per second in the current PDB was exempted from throttling"
        }, {
			"ru_avg_iombps_throt_exempt", "Average Exempted I/O Data Size (MB/s)"
        }, {
			"ru_avg_iombps_throt_exempt_desc", "Average megabytes of I/O executed per second in the current PDB that were exempted from throttling"
        }, {
			"ru_avg_io_throttle", "Average I/O Throttle Time (ms)"
        }, {
			"ru_avg_io_throttle_desc", "Average throttle time per I/O operation in milliseconds for this PDB"
        }, {
			"ru_avg_io_throttle_alert", "Average throttle length per I/O operation on database instance {0} has been over the {1} setting for past {2} collections."
        }, {
			"ru_avg_io_throttle_alert_cleared", "Average throttle length per I/O operation alert on instance {0} has been cleared."
        }, {
			"ru_avg_active_parallel_stmts", "Average Number of Running Parallel Statements"
        }, {
			"ru_avg_active_parallel_stmts_desc", "Average number of parallel statements that were running"
        }, {
			"ru_avg_active_parallel_stmts_alert", "Average active running parallel statement on database instance {0} has been lower than the {1} setting for past {2} collections."
        }, {
			"ru_avg_active_parallel_stmts_alert_cleared", "Average active running parallel statement alert on instance {0} has been cleared."
        }, {
			"ru_avg_queued_parallel_stmts", "Average Number of Queued Parallel Statements"
        }, {
			"ru_avg_queued_parallel_stmts_desc", "Average number of parallel statements that were queued"
        }, {
			"ru_avg_queued_parallel_stmts_alert", "Average queued parallel statement requests on database instance {0} has been over the {1} setting for past {2} collections."
        }, {
			"ru_avg_queued_parallel_stmts_alert_cleared", "Average queued parallel statement requests alert on instance {0} has been cleared."
        }, {
			"ru_avg_active_parallel_servers", "Average Number of Active Parallel Servers"
        }, {
			"ru_avg_active_parallel_servers_desc", "Average number of parallel servers that were actively running as part of a parallel statement"
        }, {
			"ru_avg_active_parallel_servers_alert", "Average number of actively running parallel servers on database instance {0} has been lower than the {1} setting for past {2} collections."
        }, {
			"ru_avg_active_parallel_servers_alert_cleared", "Average number of actively running parallel servers alert on instance {0} has been cleared."
        }, {
			"ru_avg_queued_parallel_servers", "Average Number of Parallel Servers Requested"
        }, {
			"ru_avg_queued_parallel_servers_desc", "Average number of parallel servers that were requested by queued parallel statements"
        }, {
			"ru_avg_queued_parallel_servers_alert", "Average number of queued parallel server requests on database instance {0} has been over the {1} setting for past {2} collections."
        }, {
			"ru_avg_queued_parallel_servers_alert_cleared", "Average number of queued parallel server requests alert on instance {0} has been cleared."
        }, {
			"ru_avg_running_sessions", "Average Number of Running Sessions"
        }, {
			"ru_avg_running_sessions_desc", "Average number of sessions in the consumer group that are currently running"
        }, {
			"ru_avg_running_sessions_alert", "Average number of running sessions on database instance {0} has been lower than the {1} setting for past {2} collections."
        }, {
			"ru_avg_running_sessions_alert_cleared", "Average number of running sessions alert on instance {0} has been cleared."
        }, {
			"ru_avg_waiting_sessions", "Average Number of Waiting Sessions"
        }, {
			"ru_avg_waiting_sessions_desc", "Average number of sessions in the consumer group that are waiting for CPU due to resource management"
        }, {
			"ru_avg_waiting_sessions_alert", "Average number of waiting sessions on database instance {0} has been over the {1} setting for past {2} collections."
        }, {
			"ru_avg_waiting_sessions_alert_cleared", "Average number of waiting sessions alert on instance {0} has been cleared."
        }, {
			"ru_curr_sga_usage", "SGA Usage (MB)"
        }, {
			"ru_curr_sga_usage_desc", "SGA usage by this PDB in megabytes"
        }, {
			"ru_avg_sga_usage", "Average SGA Usage (MB)"
        }, {
			"ru_avg_sga_usage_desc", "Average SGA usage by this PDB in megabytes"
        }, {
			"ru_avg_sga_usage_alert", "Average SGA usage by sessions in pluggable database on database instance {0} has been over the {1} setting for past {2} collections."
        }, {
			"ru_avg_sga_usage_alert_cleared", "Average SGA usage alert on instance {0} has been cleared."
        }, {
			"ru_high_sga_usage", "High SGA Usage (MB)"
        }, {
			"ru_high_sga_usage_desc", "Highest usage of the SGA by this PDB in megabytes"
        }, {
			"ru_low_sga_usage", "Low SGA Usage (MB)"
        }, {
			"ru_low_sga_usage_desc", "Lowest usage of SGA by this PDB in megabytes"
        }, {
			"ru_curr_pga_usage", "PGA Usage (MB)"
        }, {
			"ru_curr_pga_usage_desc", "PGA usage by this PDB in megabytes"
        }, {
			"ru_avg_pga_usage", "Average PGA Usage (MB)"
        }, {
			"ru_avg_pga_usage_desc", "Average PGA usage by this PDB in megabytes"
        }, {
			"ru_avg_pga_usage_alert", "Average PGA usage by sessions in pluggable database on database instance {0} has been over the {1} setting for past {2} collections."
        }, {
			"ru_avg_pga_usage_alert_cleared", "Average PGA usage alert on instance {0} has been cleared."
        }, {
			"ru_high_pga_usage", "High PGA Usage (MB)"
        }, {
			"ru_high_pga_usage_desc", "Highest usage of the PGA by this PDB in megabytes"
        }, {
			"ru_low_pga_usage", "Low PGA Usage (MB)"
        }, {
			"ru_low_pga_usage_desc", "Lowest usage of the PGA by this PDB in megabytes"
        }, {
			"ru_curr_buffer_cache_usage", "Buffer Cache Usage (MB)"
        }, {
			"ru_curr_buffer_cache_usage_desc", "Buffer cache usage by this PDB in megabytes"
        }, {
			"ru_avg_buffer_cache_usage", "Average Buffer Cache Usage (MB)"
        }, {
			"ru_avg_buffer_cache_usage_desc", "Average usage of the buffer cache by this PDB in megabytes"
        }, {
			"ru_avg_buffer_cache_usage_alert", "Average buffer cache usage by sessions in pluggable database on database instance {0} has been over the {1} setting for past {2} collections."
        }, {
			"ru_avg_buffer_cache_usage_alert_cleared", "Average buffer cache usage alert on instance {0} has been cleared."
        }, {
			"ru_high_buffer_cache_usage", "High Buffer Cache Usage (MB)"
        }, {
			"ru_high_buffer_cache_usage_desc", "Highest usage of the buffer cache by this PDB in megabytes"
        }, {
			"ru_low_buffer_cache_usage", "Low Buffer Cache Usage (MB)"
        }, {
			"ru_low_buffer_cache_usage_desc", "Lowest usage of the buffer cache by this PDB in megabytes"
        }, {
			"ru_curr_shared_pool_usage", "Shared Pool Usage (MB)"
        }, {
			"ru_curr_shared_pool_usage_desc", "Usage of the shared pool by this PDB in megabytes"
        }, {
			"ru_avg_shared_pool_usage", "Average Shared Pool Usage (MB)"
        }, {
			"ru_avg_shared_pool_usage_desc", "Average usage of the shared pool by this PDB in megabytes"
        }, {
			"ru_avg_shared_pool_usage_alert", "Average shared pool usage by sessions in pluggable database on database instance {0} has been over the {1} setting for past {2} collections."
        }, {
			"ru_avg_shared_pool_usage_alert_cleared", "Average shared_pool usage alert on instance {0} has been cleared."
        }, {
			"ru_high_shared_pool_usage", "High Shared Pool Usage (MB)"
        }, {
			"ru_high_shared_pool_usage_desc", "Highest usage of the shared pool by this PDB in megabytes"
        }, {
			"ru_low_shared_pool_usage", "Low Shared Pool Usage (MB)"
        }, {
			"ru_low_shared_pool_usage_desc", "Lowest usage of the shared pool by this PDB in megabytes"
        },  {
			"dg_perf", "Data Guard Performance"
		},		{
			"dg_perf_desc", "Data Guard performance metrics for pluggable databases."
		},{
			"dg_apply_lag", "Apply Lag (seconds)"
		},
		{
			"dg_apply_lag_desc", "How far (in seconds) the data in the standby database lags behind the data in the primary database."
		},
		{
			"dg_al_alert_message", "The physical standby pluggable database is approximately %value% seconds behind the primary pluggable database."
		},
		{
			"dg_al_alert_message_clear", "CLEARED - The physical standby pluggable database is approximately %value% seconds behind the primary pluggable database."
		} ,
		{
			"dg_transport_lag", "Transport Lag (seconds)"
		},
		{
			"dg_transport_lag_desc", "How far (in seconds) the redo transport to the standby database lags behind the generation of redo on the primary database."
		},
		{
			"dg_tl_alert_message", "Redo transport to the physical standby pluggable database is approximately %value% seconds behind the redo generated on the primary pluggable database."
		},
		{
			"dg_tl_alert_message_clear", "CLEARED - Redo transport to the physical standby pluggable database is approximately %value% seconds behind the redo generated on the primary pluggable database."
		},
		{
			"dg_rg", "Redo Generated"
		},
		{
			"dg_redo_rate_KB", "Redo Generation Rate (KB/second)"
		},
		{
			"dg_rr_alertmessage", "The redo generation rate is %value% KB/second."
		},
		{
			"dg_rr_alertmessage_clear", "CLEARED - The redo generation rate is %value% KB/second."
		},
		{
			"pdbRole", "Pluggable Database Role"
		},
		{
			"pdbRole_desc", "Current role of the pluggable database."
		},
		{
			"shard_config_summary", "Shard Configuration Summary"
		},
		{
			"shard_config_summary_desc", "Shard configuration in a sharded database."
		},
		{
			"shard_config_details", "Shard Configuration Details"
		},
		{
			"shard_config_details_desc", "Shard details in a sharded database."
		},
		{
			"is_shard", "Is Shard"
		},
	    {
	    	"is_shard_catalog", "Is Shard Catalog"
	    },
	    {
	    	"provisionalShard_iprop", "Provisional Shard"
	    },
		{
			"shard_global_table_details", "Global Table Details"
		},
		{
			"ref_table_flag", "Reference Table Flag"
		},
		{
			"shard_chunk_details", "Chunk Details"
		},
		{
			"shard_chunk_details_desc", "Chunk details in a shard."
		},
		{
			"chunk_id", "Chunk ID"
		},
		{
			"chunk_id_desc", "Chunk ID in a sharded database."
		},
		{
			"chunk_name", "Chunk Name"
		},
		{
			"chunk_name_desc", "Chunk name in a sharded database."
		},
		{
			"chunk_throughput", "Throughput"
		},
		{
			"chunk_throughput_desc", "Chunk throughput in a sharded database."
		},
		{
			"shard_local_chunk_type_info", "Local Chunk Details"
		},
		{
			"shard_type", "Shard Type"
		},
		{
			"group_type", "Group Type"
		},
		{
			"local_chunk_column_details","Local Chunk Column Details"
		},
		{
			"COLUMN_NAME", "Column Name"
		},
		{
			"SHARD_LEVEL", "Shard Level"
		},
		{
			"METHOD_TYPE", "Method Type"
		},
		{
			"TABLE_NAME", "Table Name"
		},
		{
			"SCHEMA_NAME", "Schema Name"
		},
		{
			"LCR_CREATION_TIME", "Logical Change Records (LCRs) Creation Time"
		},
		{
			"LCR_CREATION_TIME_DESC", "Time when the Logical Change Records (LCRs) corresponding to the high watermark was created."
		},
		{
			"DBPOOL_NAME", "Database Pool Name"
		},
		{
			"DBPOOL_NAME_DESC", "Shard database pool name in a sharded database."
		},
		{
			"CLOUD_NAME", "Sharded Configuration Name"
		},
		{
			"CLOUD_NAME_DESC", "Shard configuration name of a sharded database."
		},
		{
			"SHARD_ID", "Shard ID"
		},
		{
			"SHARD_ID_DESC", "ID of a shard in a sharded database."
		},
		{
			"SHARD_RU_DETAILS", "Shard Replication Units"
		},
		{
			"SHARD_RU_DETAILS_DESC", "Details of replication units in shard."
		},
		{
			"SHARD_NAME", "Shard Name"
		},
		{
			"SHARD_NAME_DESC", "Name of a shard in a sharded database."
		},
		{
			"RU_ID", "Replication Unit ID"
		},
		{
			"RU_ID_DESC", "Replication unit ID in sharded database system."
		},
		{
			"LEADER_ID", "Leader ID"
		},
		{
			"LEADER_ID_DESC", "Leader's SHARD_ID of corresponding replication unit."
		},
		{
			"LEADER_SHARD", "Leader Shard"
		},
		{
			"LEADER_SHARD_DESC", "Leader's shard of corresponding replication unit."
		},
		{
			"RU_ROLE", "Replication Unit Role"
		},
		{
			"RU_ROLE_DESC", "Role of the shard for this replication unit: 1=leader, 2=follower, 3=candidate."
		},
		{
			"ROLE_CHANGED_TIME", "Replication Unit Role Change Time"
		},
		{
			"ROLE_CHANGED_TIME_DESC", "Time when the role for an replication unit in a shard is changed."
		},
		{
			"RECOVERY_TIME", "Replication Unit Recovery time."
		},
		{
			"RECOVERY_TIME_DESC", "Time taken for recovery in shard."
		},
		{
			"INST_ID", "Instance ID"
		},
		{
			"INST_ID_DESC", "RAC Instance ID."
		},
		{
			"CON_ID", "Container ID"
		},
		{
			"CON_ID_DESC", "The ID of the container to which the data pertains"
		},
		{
			"ROLE_CHANGED_DURATION_SEC", "Role Change Duration"
		},
		{
			"ROLE_CHANGED_DURATION_SEC_DESC", "Time in seconds to switch the role of an RU."
		},
		{
			"ROLE_CHANGED", "Replication Unit Role Changed"
		},
		{
			"ROLE_CHANGED_DESC", "Whether the replication unit role changed in this shard since the last metric collection time. If so, the value denotes the new role (\"Leader\" or \"Follower\"); otherwise, the value will be \"Unchanged\"."
		},
		{
			"ROLE_CHANGED_DURATION_ALRT", "Role Change Elapsed Time"
		},
		{
			"ROLE_CHANGED_DURATION_ALRT_DESC", "Time taken for the role change to complete."
		},
		{
			"OPEN_FOR_WORKLOAD_ALRT", "Replication Unit Ready"
		},
		{
			"OPEN_FOR_WORKLOAD_ALRT_DESC", "Replication unit is open for workload."
		},
		{
			"HA_SHARD_RU_ROLE_CHANGE_ERROR_MSG", "Role for replication unit ID {0} changed to {1} for shard {2} at {3}."
		},
		{
			"HA_SHARD_RU_ROLE_CHANGE_ERROR_CLEAR", "Cleared role changed for replication unit {0} on shard  {1}."
		},
		{
			"HA_SHARD_RU_ROLE_CHANGE_DURATION_ERROR_MSG", "Role change operation for replication unit ID {0} took {1} (sec) for shard {2}."
		},
		{
			"HA_SHARD_RU_ROLE_CHANGE_DURATION_ERROR_CLEAR", "Cleared role changed duration for replication unit {0} on shard {1}."
		},
		{
			"HA_SHARD_RU_READY_ERROR_MSG", "Replication unit ID {0} is not opened for workload for duration {1} (sec) on shard {2}."
		},
		{
			"HA_SHARD_RU_READY_ERROR_CLEAR", "Replication unit ID {0} is open for workload on shard {1}."
		},
		{
			"HA_SHARD_APPLY_LATENCY_ERROR_MSG", "Apply lag for replication unit ID {0} is {1} (sec) on shard {2} for apply process {3}."
		},
		{
			"HA_SHARD_RU_APPLY_LATENCY_ERROR_CLEAR", "Cleared apply lag for replication unit ID {0} on shard {1} for apply process {2}."
		},
		{
			"HA_SHARD_TRANSPORT_LAG_ERROR_MSG", "Replication unit ID {0} on remote follower shard {1} is approximately {2} (sec) behind the shard {3} for transport process."
		},
		{
			"HA_SHARD_TRANSPORT_LAG_ERROR_CLEAR", "Cleared transport lag for replication unit {0} on shard {1}."
		},
		{
			"SHARD_APPLY_LAG", "Shard Apply Lag"
		},
		{
			"SHARD_APPLY_LAG_DESC", "Information relating to the shard replication apply coordinator process and replication unit apply lag."
		},
		{
			"COORDINATOR_STATE", "Apply Coordinator Process State"
		},
		{
			"COORDINATOR_STATE_DESC", "State of the apply coordinator process for this shard. Possible values: IDLE, APPLYING, ABORTING, SHUTTING DOWN CLEANLY."
		},
		{
			"APPLY_NAME_PROC", "Apply Coordinator Process Name"
		},
		{
			"APPLY_NAME_PROC_DESC", "Name of the apply coordinator process for this shard."
		},
		{
			"APPLY_LATENCY", "Shard Apply Lag (sec)"
		},
		{
			"APPLY_LATENCY_DESC", "Replication unit apply lag (in seconds) for this shard."
		},
		{
			"MESSAGE_CREATION_TIME", "Message Creation Time"
		},
		{
			"MESSAGE_CREATION_TIME_DESC", "Time when the logical change records (LCRs) corresponding to the high watermark were created."
		},
		{
			"APPLY_TIME", "Apply Time"
		},
		{
			"APPLY_TIME_DESC", "Time when the logical change record (LCR) with the highest log index were recorded."
		},
		{
			"HWM_LCR_LOG_INDEX", "High Watermark LCR Log Index"
		},
		{
			"HWM_LCR_LOG_INDEX_DESC", "The highest committed logical change records (LCR) log index. i.e., No LCR with a higher log commit log index have been applied."
		},
		{
			"PROCESSED_LCR_LOG_INDEX", "Last Processed Logical Change Record (LCR) Log Index"
		},
		{
			"PROCESSED_LCR_LOG_INDEX_DESC", "Logical change record (LCR) log index last processed by apply coordinator."
		},
		{
			"SHARD_TRANSPORT_LAG", "Shard Transport Lag"
		},
		{
			"SHARD_TRANSPORT_LAG_DESC", "Information relating to shard replication transport lag."
		},
		{
			"REMOTE_PEER_ID", "Follower Shard Database ID"
		},
		{
			"REMOTE_PEER_ID_DESC", "ID of a peer shard containing the follower replication unit."
		},
		{
			"FOLLOWER_SHARD", "Follower Shard Database Name"
		},
		{
			"FOLLOWER_SHARD_DESC", "Follower shard name."
		},
		{
			"NETWORK_SENDER_START_TIME", "Network Sender Startup Time"
		},
		{
			"NETWORK_SENDER_START_TIME_DESC", "Network sender process start time."
		},
		{
			"LCR_PRODUCER_START_TIME", "LCR Producer Startup Time"
		},
		{
			"LCR_PRODUCER_START_TIME_DESC", "Logical change record (LCR) producer process start time."
		},
		{
			"NETWORK_SENDER_STATE", "Network Sender State"
		},
		{
			"NETWORK_SENDER_STATE_DESC", "State of network sender."
		},
		{
			"FLWCTRL_PEERS", "Flow Controlled Followers"
		},
		{
			"FLWCTRL_PEERS_DESC", "Flow controlled followers shard ID."
		},
		{
			"LCR_PRODUCER_STATE", "LCR Producer State"
		},
		{
			"LCR_PRODUCER_STATE_DESC", "State of Logical change record (LCR) producer in shard."
		},
		{
			"TRANSPORT_LAG_TIME", "Transport Lag (sec)"
		},
		{
			"TRANSPORT_LAG_TIME_DESC", "Replication unit transport lag (in seconds) for the follower shard."
		},
		{
			"TRANSPORT_LAG_LOGINDEX", "Transport Lag (# log indexes)"
		},
		{
			"TRANSPORT_LAG_LOGINDEX_DESC", "Transport lag in logIndex in shard."
		},
		{
			"ELAPSED_PROPAGATION_TIME", "LCRs Propagation Time"
		},
		{
			"ELAPSED_PROPAGATION_TIME_DESC", "Time taken to propagate last LCR."
		},
		{
			"CONNECT_ERROR_COUNT", "Network Sender Connection Errors Count"
		},
		{
			"CONNECT_ERROR_COUNT_DESC", "Count of network sender connection errors."
		},
		{
			"dbjob_status_failed_alertmessage", "{0} job(s) have failed."
		},
		{
			"dbjob_status_broken_alertmessage", "{0} job(s) are broken."
		},
		/*<!-- _ecm imports - Start -->*/
		{
			"oracle_database.dbsec_feature_status.dbsec_tde_cfg_ecm.WRL_PARAMETER", "WRL Parameter"
		},
		{
			"oracle_database_dbsec_feature_status.dbsec_tde_cfg_ecm.WALLET_ORDER", "Wallet Order"
		},
		{
			"oracle_database_dbsec_feature_status_dbsec_tde_cfg_ecm_FULLY_BACKED_UP", "Fully Backed Up"
		},
		{
			"oracle_pdb.oracle_pdbconfig.MGMT_DB_TABLESPACES_ECM.ENCRYPTED", "Encrypted"
		},
		{
			"oracle_database.dbsec_feature_status.dbsec_tde_cfg_ecm.WALLET_TYPE", "Wallet Type"
		},
		{
			"oracle_database.dbsec_feature_status.dbsec_tde_cfg_ecm.STATUS", "Status"
		},
		{
			"oracle_database_dbsec_feature_status_dbsec_tde_cfg_ecm_WRL_TYPE", "Wallet Resource Locator Type"
		},
		{
			"oracle_database_dbsec_feature_status_dbsec_tde_cfg_ecm", "Transparent Data Encryption Wallet"
		},
		/*<!-- _ecm imports - End -->*/
		/*<!-- db_dbms_scheduler_jobs - Start -->*/ 
		
		{
			"db_dbms_scheduler_jobs", "Database Scheduler Jobs"
		},
		
		{
			"db_dbms_scheduler_jobs_desc", "Metrics reporting status of DBMS scheduler jobs."
		},
		
		{
			"db_job_owner", "Owner"
		}
		,
		{
			"db_job_owner_desc", "Job owner name"
		},
		
		{
			"db_job_name", "Job Name"
		},
		
		{
			"db_job_name_desc", "Name for DBMS job. The sub-name is added as a suffix if it is available."
		},
		
		{
			"db_inst_name", "Instance Name"
		}
		,
		{
			"db_inst_name_desc", "Name of database instance the job is running on."
		},
		
		{
			"db_job_failure_count", "Failure Count"
		},
		
		{
			"db_job_failure_count_desc", "Number of times the DBMS job has failed during last collection period."
		},
		
		{
			"db_job_failed_alert", "DBMS job {0} for {1} has failed {2} time(s) during last collection period."
		},
		
		{
			"db_job_failed_alert_cleared", "Failure count of DBMS job {0} for {1} is now under set alert threshold during last collection period."
		},
		
		{
			"db_job_run_elapse_minutes", "Elapsed Running Time (in Minutes)"
		},

		{
			"db_job_run_elapse_minutes_desc", "Time (in minutes) the current job has been running."
		},
		
		{
			"db_job_long_running_alert", "DBMS job {0} for {1} has been running for more than {2} minutes."
		}
		,
		{
			"db_job_long_running_alert_cleared", "Long running DBMS job {0} for {1} alert has been cleared."
		}
		,
		{
			"db_job_state", "State"
		},
		
		{
			"db_job_state_desc", "Current state of the DBMS job."
		},
		
		{
			"db_job_state_alert", "DBMS job {0} for {1} is in {2} state."
		},
		
		{
			"db_job_state_alert_cleared", "Alert of DBMS job {0} in state {1} has been cleared."
		},
		/*<!-- db_dbms_scheduler_jobs - End -->*/
		
		
		/*<!-- db_wla_auto_task_metric - Start -->*/ 
		/*<!-- db_wla_auto_task_metric - metric label and Description - Start-->*/
		{
			"db_wla_auto_task_metric", "Latest Workload Analysis Auto Task Results"
		},
		{
			"db_wla_auto_task_id", "Task ID"
		},
		{
			"db_wla_auto_task_name", "Workload Analysis Auto Task Name"
		},
		{
			"db_wla_auto_task_owner", "Workload Analysis Auto Task Owner"
		},
		{
			"db_wla_auto_task_comparison_metric", "Comparison Metric"
		},
		{
			"db_wla_auto_task_execution_id", "Workload Analysis Auto Task Latest Execution ID"
		},
		{
			"db_wla_auto_task_latest_execution_name", "Workload Analysis Auto Task Latest Execution Name"
		},
		{
			"db_wla_auto_task_schedule_details", "Reference and Analysis Period Information"
		},
		{
			"db_wla_auto_task_execution_start_date", "Execution Start Date"
		},
		{
			"db_wla_auto_task_execution_end_date", "Execution End Date"
		},
		{
			"db_wla_auto_task_analysis_period_from_date", "Analysis Period Start Date"
		},
		{
			"db_wla_auto_task_analysis_period_to_date", "Analysis Period End Date"
		},
		{
			"db_wla_auto_task_comparison_period_from_date", "Comparison Period Start Date"
		},
		{
			"db_wla_auto_task_comparison_period_to_date", "Comparison Period End Date"
		},
		{
			"db_wla_auto_task_before_value", "Comparison Metric Before Value"
		},
		{
			"db_wla_auto_task_after_value", "Comparison Metric After Value"
		},
		{
			"db_wla_auto_task_before_sts_name", "Before SQL Tuning Set Name"
		},
		{
			"db_wla_auto_task_before_sts_owner", "Before SQL Tuning Set Owner"
		},
		{
			"db_wla_auto_task_before_sts_count", "SQL Count in Before SQL Tuning Set"
		},
		{
			"db_wla_auto_task_after_sts_name", "After SQL Tuning Set Name"
		},
		{
			"db_wla_auto_task_after_sts_owner", "After SQL Tuning Set Owner"
		},
		{
			"db_wla_auto_task_after_sts_count", "SQL Count in After SQL Tuning Set"
		},
		{
			"db_wla_auto_task_overall_sql_count", "Overall SQL Count"
		},
		{
			"db_wla_auto_task_overall_plan_change_count", "Overall SQL Plan Change Count"
		},
		{
			"db_wla_auto_task_overall_impact", "Overall Impact"
		},
		{
			"db_wla_auto_task_unchange_sql_count", "Unchanged SQL Count"
		},
		{
			"db_wla_auto_task_unchange_plan_change_count", "Plan Change Count of Unchanged SQL"
		},
		{
			"db_wla_auto_task_unchange_impact", "Impact of Unchanged SQL"
		},
		{
			"db_wla_auto_task_regress_sql_count", "Regressed SQL Count"
		},
		{
			"db_wla_auto_task_regress_plan_change_count", "Plan Change Count of Regressed SQL"
		},
		{
			"db_wla_auto_task_regress_impact", "Impact of Regressed SQL"
		},
		{
			"db_wla_auto_task_improve_sql_count", "Improved SQL Count"
		},
		{
			"db_wla_auto_task_improve_plan_change_count", "Plan Change Count of Improved SQL"
		},
		{
			"db_wla_auto_task_improve_impact", "Impact of Improved SQL"
		},
		{
			"db_wla_auto_task_common_sql_count", "Common SQL Count"
		},
		{
			"db_wla_auto_task_common_plan_change_count", "Common SQL Plan Change Count"
		},
		{
			"db_wla_auto_task_common_impact", "Impact of Common SQL"
		},
		{
			"db_wla_auto_task_different_sql_count", "Different SQL Count"
		},
		{
			"db_wla_auto_task_different_plan_change_count", "Plan Change Count of Different SQL"
		},
		{
			"db_wla_auto_task_different_impact", "Impact of Different SQL"
		},
		{
			"db_wla_auto_task_missing_sql_count", "Missing SQL Count"
		},
		{
			"db_wla_auto_task_missing_plan_change_count", "Plan Change Count of Missing SQL"
		},
		{
			"db_wla_auto_task_missing_impact", "Impact of Missing SQL"
		},
		{
			"db_wla_auto_task_new_sql_count", "New SQL Count"
		},
		{
			"db_wla_auto_task_new_sql_plan_change_count", "Plan Change Count of New SQL"
		},
		{
			"db_wla_auto_task_new_sql_impact", "Impact of New SQL"
		},
		/*<!-- db_wla_auto_task_metric - metric label and Description - End-->*/
		
		/*<!-- db_wla_auto_task_metric - columns in metric Description - Start-->*/
		{
			"db_wla_auto_task_metric_desc", "Latest Workload Analysis Auto Task Results"
		},
		{
			"db_wla_auto_task_id", "Task ID"
		},
		{
			"db_wla_auto_task_name_desc", "Workload Analysis Auto Task Name"
		},
		{
			"db_wla_auto_task_owner_desc", "Workload Analysis Auto Task Owner"
		},
		{
			"db_wla_auto_task_comparison_metric_desc", "Comparison Metric"
		},
		{
			"db_wla_auto_task_execution_id_desc", "Workload Analysis Auto Task Latest Execution ID"
		},
		{
			"db_wla_auto_task_latest_execution_name_desc", "Workload Analysis Auto Task Latest Execution Name"
		},
		{
			"db_wla_auto_task_schedule_details_desc", "Details of Reference and Analysis Periods"
		},
		{
			"db_wla_auto_task_execution_start_date_desc", "Execution Start Date"
		},
		{
			"db_wla_auto_task_execution_end_date_desc", "Execution End Date"
		},
		{
			"db_wla_auto_task_analysis_period_from_date_desc", "Analysis Period Start Date"
		},
		{
			"db_wla_auto_task_analysis_period_to_date_desc", "Analysis Period End Date"
		},
		{
			"db_wla_auto_task_comparison_period_from_date_desc", "Comparison Period Start Date"
		},
		{
			"db_wla_auto_task_comparison_period_to_date_desc", "Comparison Period End Date"
		},
		{
			"db_wla_auto_task_before_value_desc", "Comparison Metric Before Value"
		},
		{
			"db_wla_auto_task_after_value_desc", "Comparison Metric After Value"
		},
		{
			"db_wla_auto_task_before_sts_name_desc", "Before SQL Tuning Set Name"
		},
		{
			"db_wla_auto_task_before_sts_owner_desc", "Before SQL Tuning Set Owner"
		},
		{
			"db_wla_auto_task_before_sts_count_desc", "SQL Count in Before SQL Tuning Set"
		},
		{
			"db_wla_auto_task_after_sts_name_desc", "After SQL Tuning Set Name"
		},
		{
			"db_wla_auto_task_after_sts_owner_desc", "After SQL Tuning Set Owner"
		},
		{
			"db_wla_auto_task_after_sts_count_desc", "SQL Count in After SQL Tuning Set"
		},
		{
			"db_wla_auto_task_overall_sql_count_desc", "Overall SQL Count"
		},
		{
			"db_wla_auto_task_overall_plan_change_count_desc", "Overall SQL Plan Change Count"
		},
		{
			"db_wla_auto_task_overall_impact_desc", "Overall Impact"
		},
		{
			"db_wla_auto_task_unchange_sql_count_desc", "Unchanged SQL Count"
		},
		{
			"db_wla_auto_task_unchange_plan_change_count_desc", "Plan Change Count of Unchanged SQL"
		},
		{
			"db_wla_auto_task_unchange_impact_desc", "Impact of Unchanged SQL"
		},
		{
			"db_wla_auto_task_regress_sql_count_desc", "Regressed SQL Count"
		},
		{
			"db_wla_auto_task_regress_plan_change_count_desc", "Plan Change Count of Regressed SQL"
		},
		{
			"db_wla_auto_task_regress_impact_desc", "Impact of Regressed SQL"
		},
		{
			"db_wla_auto_task_improve_sql_count_desc", "Improved SQL Count"
		},
		{
			"db_wla_auto_task_improve_plan_change_count_desc", "Plan Change Count of Improved SQL"
		},
		{
			"db_wla_auto_task_improve_impact_desc", "Impact of Improved SQL"
		},
		{
			"db_wla_auto_task_common_sql_count_desc", "Common SQL Count"
		},
		{
			"db_wla_auto_task_common_plan_change_count_desc", "Common SQL Plan Change Count"
		},
		{
			"db_wla_auto_task_common_impact_desc", "Impact of Common SQL"
		},
		{
			"db_wla_auto_task_different_sql_count_desc", "Different SQL Count"
		},
		{
			"db_wla_auto_task_different_plan_change_count_desc", "Plan Change Count of Different SQL"
		},
		{
			"db_wla_auto_task_different_impact_desc", "Impact of Different SQL"
		},
		{
			"db_wla_auto_task_missing_sql_count_desc", "Missing SQL Count"
		},
		{
			"db_wla_auto_task_missing_plan_change_count_desc", "Plan Change Count of Missing SQL"
		},
		{
			"db_wla_auto_task_missing_impact_desc", "Impact of Missing SQL"
		},
		{
			"db_wla_auto_task_new_sql_count_desc", "New SQL Count"
		},
		{
			"db_wla_auto_task_new_sql_plan_change_count_desc", "Plan Change Count of New SQL"
		},
		{
			"db_wla_auto_task_new_sql_impact_desc", "Impact of New SQL"
		},
		/*<!-- db_wla_auto_task_metric - columns in metric Description - End-->*/
		
		/*<!-- Database Load and Wait Time - Start -->*/ 
		/*<!-- Database Load -->*/
		{
			 "DBLoad", "Database Load"
		},
		{
			"DBLoad_desc", "Metrics for Resource Usage and Load"
		},
		{
			"DBLoad_instance_number", "Database Instance Number"
		},
		{
			"DBLoad_instance_name", "Instance Name"
		},
		{
			"DBLoad_readio_mbps", "Read I/O Throughput (MB/s)"
		},
		{
			"DBLoad_writeio_mbps", "Write I/O Throughput (MB/s)"
		},
		{
			"DBLoad_totalio_mbps", "Total I/O Throughput (MB/s)"
		},
		{
			"DBLoad_read_iops", "Read I/O Rate (requests per second)"
		},
		{
			"DBLoad_write_iops", "Write I/O Rate (requests per second)"
		},
		{
			"DBLoad_total_iops", "Total I/O Rate (requests per second)"
		},
		{
			"DBLoad_avg_active_sessions", "Average Active Sessions"
		},
		{
			"DBLoad_cpu_time", "CPU Time (seconds)"
		},
		{
			"DBLoad_cpu_util", "CPU Utilization (%)"
		},
		{
			"DBLoad_cpu_count", "CPU Count"
		},
		/*<!-- Wait Time -->*/
		{
			 "WaitTime", "Database Wait Time"
		},
		{
			"WaitTime_desc", "Metrics for Wait Time by Category"
		},
		{
			"WaitTime_other", "Wait Time: Others (seconds)"
		},
		{
			"WaitTime_user_io", "Wait Time: User I/O (seconds)"
		},
		{
			"WaitTime_total", "Wait Time: Total (seconds)"
		},
		
		/*<!-- Database Load-->*/
		{
			"DBLoad_readio_mbps_alert", "Read I/O throughput for instance {0} is {1} MB/s."
		},
		{
			"DBLoad_readio_mbps_alert_clear", "CLEARED - Read I/O throughput for instance {0} is {1} MB/s."
		},
		{
			"DBLoad_writeio_mbps_alert", "Write I/O throughput for instance {0} is {1} MB/s."
		},
		{
			"DBLoad_writeio_mbps_alert_clear", "CLEARED - Write I/O throughput for instance {0} is {1} MB/s."
		},
		{
			"DBLoad_totalio_mbps_alert", "Total I/O throughput for instance {0} is {1} MB/s."
		},
		{
			"DBLoad_totalio_mbps_alert_clear", "CLEARED - Total I/O throughput for instance {0} is {1} MB/s."
		},
		{
			"DBLoad_read_iops_alert", "Read I/O rate for instance {0} is {1} requests per second."
		},
		{
			"DBLoad_read_iops_alert_clear", "CLEARED - Read I/O rate for instance {0} is {1} requests per second."
		},
		{
			"DBLoad_write_iops_alert", "Write I/O rate for instance {0} is {1} requests per second."
		},
		{
			"DBLoad_write_iops_alert_clear", "CLEARED - Write I/O rate for instance {0} is {1} requests per second."
		},
		{
			"DBLoad_total_iops_alert", "Total I/O rate for instance {0} is {1} requests per second."
		},
		{
			"DBLoad_total_iops_alert_clear", "CLEARED - Total I/O rate for instance {0} is {1} requests per second."
		},
		{
			"DBLoad_avg_active_sessions_alert", "Average Active Sessions for instance {0} is {1}."
		},
		{
			"DBLoad_avg_active_sessions_alert_clear", "CLEARED - Average Active Sessions for instance {0} is {1}."
		},
		{
			"DBLoad_cpu_time_alert", "CPU Time for instance {0} is {1} seconds."
		},
		{
			"DBLoad_cpu_time_alert_clear", "CLEARED - CPU Time for instance {0} is {1} seconds."
		},
		{
			"DBLoad_cpu_util_alert", "CPU Utilization for instance {0} is {1}%."
		},
		{
			"DBLoad_cpu_util_alert_clear", "CLEARED - CPU Utilization for instance {0} is {1}%."
		},
		
		/*<!-- Wait Time -->*/
		{
			"WaitTime_wait_time_other_alert", "Wait time for the other wait class for instance {0} is {1} seconds."
		},
		{
			"WaitTime_wait_time_other_alert_clear", "CLEARED - Wait time for the other wait class for instance {0} is {1} seconds."
		},
		{
			"WaitTime_wait_time_user_io_alert", "Wait time for the user I/O wait class for instance {0} is {1} seconds."
		},
		{
			"WaitTime_wait_time_user_io_alert_clear", "CLEARED - Wait time for the user I/O wait class for instance {0} is {1} seconds."
		},
		{
			"WaitTime_wait_time_total_alert", "Wait time for all wait classes for instance {0} is {1} seconds."
		},
		{
			"WaitTime_wait_time_total_alert_clear", "CLEARED - Wait time for all wait classes for instance {0} is {1} seconds."
		}/*<!-- Database Load and Wait Time - End -->*/ 
		
	};

}
