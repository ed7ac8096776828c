/*
 * Keeps the SQL statements run against a target database in an EnumMap keyed by TargetQueryKeys;
 * most of them read Data Guard broker, fast-start failover and flashback details. The static
 * initializer fills the map once. getTargetQueryByID turns a key name into the enum constant and
 * returns its statement, leaving parameter binding to the caller.
 */
package oracle.sysman.db.restfulapi.dbsql.utils;

import java.util.EnumMap;

public class SQLTargetXQuery 
{
  /**
   * Shared by all callers; it is written only in the static initializer below, and later lookups
   * only read it.
   */
  private static final EnumMap<SQLTargetXQueryID.TargetQueryKeys, String> fixedTargetQueries = new EnumMap<SQLTargetXQueryID.TargetQueryKeys, String>(SQLTargetXQueryID.TargetQueryKeys.class);
  
  static
  {
    fixedTargetQueries.put(SQLTargetXQueryID.TargetQueryKeys.DB_QUERY_GET_DBA_USERS, 
      "SELECT * FROM DBA_USERS ORDER BY USER_ID DESC  ");
    fixedTargetQueries.put(SQLTargetXQueryID.TargetQueryKeys.DB_QUERY_GET_USER_GRANTED_ROLES, 
      " SELECT GRANTED_ROLE  AS PRIV_DESC FROM USER_ROLE_PRIVS  ");
    // Always returns exactly one row, because COUNT over the filtered subquery gives 0 when the
    // current user lacks the role bound to ?, so IS_DBA is 0 rather than no row; a user granted
    // the role gets IS_DBA = 1.
    fixedTargetQueries.put(SQLTargetXQueryID.TargetQueryKeys.DB_CHECK_USER_HAS_CERTAIN_ROLE, 
    		"SELECT CASE WHEN COUNT(1) > 0         THEN 1         ELSE  0     END AS IS_DBA FROM         (SELECT GRANTED_ROLE         FROM USER_ROLE_PRIVS         WHERE GRANTED_ROLE = ? ) ");
    

    // Passes null for the first two get_property arguments, unlike DB_QUERY_GET_DB_PROPERTIES,
    // which passes the current db_unique_name; selecting from dual yields one row with a column
    // per named property.
    fixedTargetQueries.put(SQLTargetXQueryID.TargetQueryKeys.DB_QUERY_GET_DG_CONFIGURATION_PROPERTIES, " select dbms_drs.get_property(null,null,'FastStartFailoverThreshold') as FastStartFailoverThreshold, " 
      + "dbms_drs.get_property(null,null,'OperationTimeout') as OperationTimeout, "
      + "dbms_drs.get_property(null,null,'TraceLevel') as TraceLevel, "
      + "dbms_drs.get_property(null,null,'FastStartFailoverLagLimit') as FastStartFailoverLagLimit, "
      + "dbms_drs.get_property(null,null,'CommunicationTimeout') as CommunicationTimeout, "
      + "dbms_drs.get_property(null,null,'FastStartFailoverAutoReinstate') as FastStartFailoverAutoReinstate, "
      + "dbms_drs.get_property(null,null,'FastStartFailoverPmyShutdown') as FastStartFailoverPmyShutdown, "
      + "dbms_drs.get_property(null,null,'BystandersFollowRoleChange') as BystandersFollowRoleChange, "
      + "dbms_drs.get_property(null,null,'ExternalDestination1') as ExternalDestination1, "
      + "dbms_drs.get_property(null,null,'ObserverOverride') as ObserverOverride, "
      + "dbms_drs.get_property(null,null,'ExternalDestination2') as ExternalDestination2, "
      + "dbms_drs.get_property(null,null,'PrimaryLostWriteAction') as PrimaryLostWriteAction "
      + "from dual ");
      
    fixedTargetQueries.put(SQLTargetXQueryID.TargetQueryKeys.DB_QUERY_GET_DATABASE, " select dbid, name, db_unique_name, log_mode, open_mode, protection_mode, " + 
      "database_role, dataguard_broker, flashback_on, " + 
      "fs_failover_mode, fs_failover_status, " + 
      "fs_failover_current_target, fs_failover_threshold, fs_failover_observer_present, " + 
      "cdb from v$database ");
    // Drops unregistered observers and those without a name or host; with YES/NO values in
    // ismaster, descending order lists the master observer first.
    fixedTargetQueries.put(SQLTargetXQueryID.TargetQueryKeys.DB_QUERY_GET_FS_FAILOVER_OBSERVERS, " select name, registered, host, ismaster, " + 
      "pinging_primary, pinging_target," + 
      "log_file, state_file," + 
      "con_id from v$fs_failover_observers " + 
      "where registered = 'YES' and name is not null " + 
      "and host is not null order by ismaster desc ");
    fixedTargetQueries.put(SQLTargetXQueryID.TargetQueryKeys.DB_QUERY_GET_DG_BROKER_CONFIG, " select database, connect_identifier, " + 
      "dataguard_role, redo_source, " + 
      "enabled, status, severity, con_id " + 
      "from v$dg_broker_config ");
    
    fixedTargetQueries.put(SQLTargetXQueryID.TargetQueryKeys.DB_QUERY_GET_VERSION, " select version_full from product_component_version ");
    // Returns one name/value row for each of the three listed parameters that v$parameter holds,
    // not a single row.
    fixedTargetQueries.put(SQLTargetXQueryID.TargetQueryKeys.DB_QUERY_GET_FLASHBACK_DETAILS, " select name,value from v$parameter " + 
      "where name in ('db_recovery_file_dest','db_recovery_file_dest_size','db_flashback_retention_target') ");
    // Each column scopes the property to the current database by looking up its db_unique_name in
    // v$database inside the call.
    fixedTargetQueries.put(SQLTargetXQueryID.TargetQueryKeys.DB_QUERY_GET_DB_PROPERTIES, " select dbms_drs.get_property((select db_unique_name from v$database),null,'DGConnectIdentifier') as DGConnectIdentifier, " + 
      "dbms_drs.get_property((select db_unique_name from v$database),null,'ObserverConnectIdentifier') as ObserverConnectIdentifier, " + 
      "dbms_drs.get_property((select db_unique_name from v$database),null,'FastStartFailoverTarget') as FastStartFailoverTarget, " + 
      "dbms_drs.get_property((select db_unique_name from v$database),null,'PreferredObserverHosts') as PreferredObserverHosts, " + 
      "dbms_drs.get_property((select db_unique_name from v$database),null,'RedoRoutes') as RedoRoutes, " + 
      "dbms_drs.get_property((select db_unique_name from v$database),null,'LogXptMode') as LogXptMode, " + 
      "dbms_drs.get_property((select db_unique_name from v$database),null,'DelayMins') as DelayMins, " + 
      "dbms_drs.get_property((select db_unique_name from v$database),null,'StaticConnectIdentifier') as StaticConnectIdentifier, " + 
      "dbms_drs.get_property((select db_unique_name from v$database),null,'HostName') as HostName " + 
      "from dual ");
  }
  
  public static String getTargetQueryByID(String queryID)
  {
    String result = "";
    if ((queryID != null) && (!queryID.isEmpty())) {
      // An unknown name makes valueOf throw IllegalArgumentException; a constant with no entry in
      // the map would return null rather than the empty default.
      result = (String)fixedTargetQueries.get(SQLTargetXQueryID.TargetQueryKeys.valueOf(queryID));
    }
    return result;
  }
}
