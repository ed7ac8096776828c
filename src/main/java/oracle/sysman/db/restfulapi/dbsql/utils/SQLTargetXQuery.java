/*
 * Holds a fixed catalogue of SQL text for database targets, keyed by the TargetQueryKeys enum, and
 * hands out that text by key name. The static block fills the map once, at class load, and
 * getTargetQueryByID turns a caller's string into an enum constant before looking it up. Most
 * statements read broker properties through dbms_drs.get_property or read dynamic performance
 * views. Two of them take ? bind parameters, which whoever runs the text must supply. Nothing is
 * executed here; callers only receive the string.
 */
package oracle.sysman.db.restfulapi.dbsql.utils;

import java.util.EnumMap;

import oracle.sysman.db.restfulapi.dbsql.utils.SQLTargetXQueryID.TargetQueryKeys;

public class SQLTargetXQuery {
    /**
     * Filled only by the static block below; later code only reads it. A key with no entry gives
     * null from get, not an empty string.
     */
    private static final EnumMap<SQLTargetXQueryID.TargetQueryKeys, String> fixedTargetQueries = new EnumMap<>(SQLTargetXQueryID.TargetQueryKeys.class);

    static {
        // Every column of every user, with the highest USER_ID first. The trailing space, like the
        // one on several entries below, does not change the statement.
        fixedTargetQueries.put(TargetQueryKeys.DB_QUERY_GET_DBA_USERS,
                        "SELECT * FROM DBA_USERS ORDER BY USER_ID DESC " +
                        " ");
        // Lists the roles granted directly to the connected user, one row each, under the column
        // name PRIV_DESC.
        fixedTargetQueries.put(TargetQueryKeys.DB_QUERY_GET_USER_GRANTED_ROLES,
                        " SELECT GRANTED_ROLE  AS PRIV_DESC FROM USER_ROLE_PRIVS " +
                        " ");
        // Takes one bind value, the role name, and always returns exactly one row, because COUNT
        // over the subquery yields a row even when nothing matches. For example, binding DBA for a
        // user that holds it gives IS_DBA = 1, and binding a role the user lacks gives 0.
        fixedTargetQueries.put(TargetQueryKeys.DB_CHECK_USER_HAS_CERTAIN_ROLE,
                "SELECT CASE WHEN COUNT(1) > 0 " +
                "        THEN 1 " +
                "        ELSE  0 " +
                "    END AS IS_DBA FROM " +
                "        (SELECT GRANTED_ROLE " +
                "        FROM USER_ROLE_PRIVS "+
                "        WHERE GRANTED_ROLE = ? ) ");
        // Reads twelve broker properties with null for the first two arguments, unlike the
        // per-database queries below, which pass the db_unique_name. Selecting from dual yields a
        // single row with one column per property.
        fixedTargetQueries.put(TargetQueryKeys.DB_QUERY_GET_DG_CONFIGURATION_PROPERTIES,
                " select dbms_drs.get_property(null,null,'FastStartFailoverThreshold') as FastStartFailoverThreshold, " +
                        "dbms_drs.get_property(null,null,'OperationTimeout') as OperationTimeout, " +
                        "dbms_drs.get_property(null,null,'TraceLevel') as TraceLevel, " +
                        "dbms_drs.get_property(null,null,'FastStartFailoverLagLimit') as FastStartFailoverLagLimit, " +
                        "dbms_drs.get_property(null,null,'CommunicationTimeout') as CommunicationTimeout, " +
                        "dbms_drs.get_property(null,null,'FastStartFailoverAutoReinstate') as FastStartFailoverAutoReinstate, " +
                        "dbms_drs.get_property(null,null,'FastStartFailoverPmyShutdown') as FastStartFailoverPmyShutdown, " +
                        "dbms_drs.get_property(null,null,'BystandersFollowRoleChange') as BystandersFollowRoleChange, " +
                        "dbms_drs.get_property(null,null,'ExternalDestination1') as ExternalDestination1, " +
                        "dbms_drs.get_property(null,null,'ObserverOverride') as ObserverOverride, " +
                        "dbms_drs.get_property(null,null,'ExternalDestination2') as ExternalDestination2, " +
                        "dbms_drs.get_property(null,null,'PrimaryLostWriteAction') as PrimaryLostWriteAction " +
                        "from dual" +
                        " ");
        // Builds one row that merges v$database columns, the instance version, per-database
        // properties for the local db_unique_name, the same configuration properties as the query
        // above, and recovery settings. The v$parameter filter keeps the join at one row.
        // Space_limit is converted from bytes to megabytes, so 2147483648 becomes 2048. The
        // retention target is divided by 60, so 1440 becomes 24. The \n breaks only lay out the
        // text.
        fixedTargetQueries.put(TargetQueryKeys.DB_QUERY_GET_DATABASE,
                "select \n" +
                        "vdb.dbid, vdb.name, vdb.db_unique_name, vdb.log_mode, vdb.open_mode, vdb.protection_mode, vdb.database_role, \n" +
                        "vdb.dataguard_broker, vdb.flashback_on, vdb.fs_failover_status, vdb.fs_failover_current_target, \n" +
                        "vdb.fs_failover_threshold, vdb.fs_failover_observer_present, vdb.cdb, vi.version, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'DGConnectIdentifier') as DGConnectIdentifier, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'ObserverConnectIdentifier') as ObserverConnectIdentifier, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'FastStartFailoverTarget') as FastStartFailoverTarget, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'PreferredObserverHosts') as PreferredObserverHosts, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'RedoRoutes') as RedoRoutes, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'LogXptMode') as LogXptMode, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'DelayMins') as DelayMins, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'StaticConnectIdentifier') as StaticConnectIdentifier, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'HostName') as HostName,\n" +
                        "dbms_drs.get_property(null,null,'FastStartFailoverThreshold') as FastStartFailoverThreshold, \n" +
                        "dbms_drs.get_property(null,null,'OperationTimeout') as OperationTimeout, \n" +
                        "dbms_drs.get_property(null,null,'TraceLevel') as TraceLevel, \n" +
                        "dbms_drs.get_property(null,null,'FastStartFailoverLagLimit') as FastStartFailoverLagLimit, \n" +
                        "dbms_drs.get_property(null,null,'CommunicationTimeout') as CommunicationTimeout, \n" +
                        "dbms_drs.get_property(null,null, 'FastStartFailoverAutoReinstate') as FastStartFailoverAutoReinstate, \n" +
                        "dbms_drs.get_property(null,null,'FastStartFailoverPmyShutdown') as FastStartFailoverPmyShutdown, \n" +
                        "dbms_drs.get_property(null,null,'BystandersFollowRoleChange') as BystandersFollowRoleChange, \n" +
                        "dbms_drs.get_property(null,null,'ExternalDestination1') as ExternalDestination1, \n" +
                        "dbms_drs.get_property(null,null,'ObserverOverride') as ObserverOverride, \n" +
                        "dbms_drs.get_property(null,null,'ExternalDestination2') as ExternalDestination2, \n" +
                        "dbms_drs.get_property(null,null,'PrimaryLostWriteAction') as PrimaryLostWriteAction,\n" +
                        "(select name as db_fra_location from v$recovery_file_dest) as db_fra_location, \n" +
                        "(select (space_limit)/1024/1024 as db_fra_size from v$recovery_file_dest) as db_fra_size, \n" +
                        "(flash_ret.value)/60 as db_flashback_retention_target \n" +
                        "from v$database vdb, v$instance vi, dual, v$parameter flash_ret\n" +
                        "where flash_ret.name='db_flashback_retention_target'" +
                        " ");
        // Keeps only registered observers that have both a name and a host. ismaster desc puts YES
        // before NO, so the master observer comes first.
        fixedTargetQueries.put(TargetQueryKeys.DB_QUERY_GET_FS_FAILOVER_OBSERVERS,
                        " select name, registered, host, ismaster, pinging_primary, pinging_target, con_id from v$fs_failover_observers where registered = 'YES' and name is not null and host is not null order by ismaster desc" +
                        " ");
        // One row per broker member, with its connect identifier, role, redo source, enabled flag
        // and status.
        fixedTargetQueries.put(TargetQueryKeys.DB_QUERY_GET_DG_BROKER_CONFIG,
                        " select database, connect_identifier, dataguard_role, redo_source, enabled, status, con_id from v$dg_broker_config" +
                        " ");
        // Returns the full version string, unlike DB_QUERY_GET_DATABASE, which takes version from
        // v$instance.
        fixedTargetQueries.put(TargetQueryKeys.DB_QUERY_GET_VERSION,
                        " select version_full from product_component_version" +
                        " ");
        // Returns four name/value rows rather than one wide row, so the reader has to pivot by
        // name. Values are raw here, not the megabyte and hour conversions done in
        // DB_QUERY_GET_DATABASE.
        fixedTargetQueries.put(TargetQueryKeys.DB_QUERY_GET_FLASHBACK_DETAILS,
                        " select name, value from v$parameter where name in ('db_recovery_file_dest','db_recovery_file_dest_size','db_flashback_retention_target','db_unique_name')" +
                        " ");
        // The nine per-database properties of the connected database, plus its db_unique_name and
        // role, in a single row.
        fixedTargetQueries.put(TargetQueryKeys.DB_QUERY_GET_DB_PROPERTIES,
                        " select\n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'DGConnectIdentifier') as DGConnectIdentifier, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'ObserverConnectIdentifier') as ObserverConnectIdentifier, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'FastStartFailoverTarget') as FastStartFailoverTarget, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'PreferredObserverHosts') as PreferredObserverHosts, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'RedoRoutes') as RedoRoutes, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'LogXptMode') as LogXptMode, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'DelayMins') as DelayMins, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'StaticConnectIdentifier') as StaticConnectIdentifier, \n" +
                        "dbms_drs.get_property((select db_unique_name from v$database),null,'HostName') as HostName, \n" +
                        "db_unique_name, database_role\n" +
                        "from dual, v$database" +
                        " ");
        // Has nine ? placeholders, one for each property, and all must be bound. For example,
        // binding the same member name nine times reads that member's values through the current
        // connection.
        fixedTargetQueries.put(TargetQueryKeys.DB_QUERY_GET_DB_PROPERTIES_FROM_PRIMARY,
                " select\n" +
                "dbms_drs.get_property(?,null,'DGConnectIdentifier') as DGConnectIdentifier, \n" +
                "dbms_drs.get_property(?,null,'ObserverConnectIdentifier') as ObserverConnectIdentifier, \n" +
                "dbms_drs.get_property(?,null,'FastStartFailoverTarget') as FastStartFailoverTarget, \n" +
                "dbms_drs.get_property(?,null,'PreferredObserverHosts') as PreferredObserverHosts, \n" +
                "dbms_drs.get_property(?,null,'RedoRoutes') as RedoRoutes, \n" +
                "dbms_drs.get_property(?,null,'LogXptMode') as LogXptMode, \n" +
                "dbms_drs.get_property(?,null,'DelayMins') as DelayMins, \n" +
                "dbms_drs.get_property(?,null,'StaticConnectIdentifier') as StaticConnectIdentifier, \n" +
                "dbms_drs.get_property(?,null,'HostName') as HostName \n" +
                "from dual");
    }

    /**
     * A null or empty id gives "". Otherwise the string must match an enum constant name exactly,
     * or valueOf throws IllegalArgumentException. For example, "DB_QUERY_GET_VERSION" returns the
     * product_component_version select.
     */
    public static String getTargetQueryByID(String queryID){
        return (queryID !=null && !queryID.isEmpty()) ?
                fixedTargetQueries.get(TargetQueryKeys.valueOf(queryID)): "";
    }

}
