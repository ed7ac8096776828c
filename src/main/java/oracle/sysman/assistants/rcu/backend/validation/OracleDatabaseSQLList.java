/*
 * Holds the SQL text used by the prerequisite checks against an Oracle database, as constant
 * strings only, with no state and no methods. The strings take parameters in one of three ways.
 * Text placeholders such as %TABLESPACE_NAME% and %SCHEMA_USER% must be replaced by string
 * substitution before execution. A '?' marks a JDBC bind parameter set by position. A few strings
 * end in "in " and are prefixes that must have a parenthesized list appended.
 */
package oracle.sysman.assistants.rcu.backend.validation;

/**
 * This contains all the SQLs which can be used for Prereq related queries on OracleDatabase  
 *  
 */
public class OracleDatabaseSQLList
{

   /**
    * v$instance describes the connected instance, so this gives its status as text.
    */
   public static final String DB_OPEN_MODE_SQL                   = "\nSELECT status FROM v$instance \n";

   public static final String DB_VERSION_SQL                     = "\nSELECT version FROM v$instance \n";

   public static final String DB_UNIQUE_NAME_SQL                 = "\nSELECT db_unique_name FROM v$database \n";

   public static final String DEFAULT_DATAFILE_LOCATION_SQL      = "\nSELECT file_name from dba_data_files "
                                                                       + "where TABLESPACE_NAME = 'SYSTEM' \n";

   public static final String INIT_PARAMS_SQL                    = "\nSELECT name, value FROM v$parameter \n";
   /**
    * Columns come back in a fixed order: name, contents, block size in KB (8192 gives 8), bigfile,
    * automatic segment space management, a constant 'TRUE', and force logging. Each DECODE maps
    * YES/NO or AUTO/MANUAL to the strings 'TRUE'/'FALSE'. UNDO and non-ONLINE tablespaces are left
    * out.
    */
   public static final String TABLESPACE_LIST_SQL                =
         "\nSELECT tablespace_name, contents, block_size/1024,"
               + " DECODE(bigfile, 'NO', 'FALSE', 'YES', 'TRUE'), "
               + "DECODE(segment_space_management, 'MANUAL', 'FALSE', 'AUTO', 'TRUE'),"
               + "'TRUE', DECODE(FORCE_LOGGING, 'NO', 'FALSE', 'YES', 'TRUE') \n"
               + "FROM sys.dba_tablespaces \nWHERE status = 'ONLINE' and contents <> 'UNDO' \n";

   /**
    * The first branch lists permanent data files, with free space summed per file and outer joined
    * through (+), so a file with no free extents gets 0 via NVL. The second branch lists temp
    * files, where free space is size minus bytes used, falling back to the full size when no
    * extent pool row matches. Sizes are whole MB, so 104857600 bytes gives 100. UNION also removes
    * duplicate rows.
    */
   public static final String DATAFILE_LIST_SQL                  =
         "\nSELECT d.tablespace_name, d.file_name, round((d.bytes / 1024 / 1024)), \n"
               + "round(NVL((s.bytes / 1024 / 1024), 0)), DECODE(d.autoextensible, 'NO', 'FALSE', 'YES', 'TRUE'),"
               + " d.increment_by, d.maxblocks,  'TRUE' \n"
               + "FROM sys.dba_data_files d, (SELECT file_id, SUM(bytes) bytes FROM sys.dba_free_space "
               + "GROUP BY file_id) s \nWHERE (s.file_id (+)= d.file_id) \n" + "UNION \n"
               + "SELECT d.tablespace_name, d.file_name, round((d.bytes / 1024 / 1024)), \n"
               + "NVL(round(((d.bytes - t.bytes_used) / 1024 / 1024)), round((d.bytes / 1024 / 1024))), \n"
               + "DECODE(d.autoextensible, 'NO', 'FALSE', 'YES', 'TRUE'), d.increment_by, d.maxblocks, 'TRUE' \n"
               + "FROM sys.dba_temp_files d, v$temp_extent_pool t, v$tempfile v \n"
               + "WHERE (t.file_id (+)= d.file_id) AND (d.file_id = v.file#) \n";

   public static final String DEFAULT_TEMP_TABLESPACE_SQL        =
         "\n SELECT  PROPERTY_VALUE  from database_properties where  PROPERTY_NAME = 'DEFAULT_TEMP_TABLESPACE' \n";

   public static final String DEFAULT_PERMANENT_TABLESPACE_SQL   =
         "\n SELECT  PROPERTY_VALUE  from database_properties where  PROPERTY_NAME = 'DEFAULT_PERMANENT_TABLESPACE' \n";

   /**
    * A count above zero means the substituted name is a tablespace group rather than a single
    * tablespace.
    */
   public static final String DEFAULT_TABLESPACE_GROUP_SQL       =
         "\n select  count (*) from  DBA_TABLESPACE_GROUPS where group_name='%TABLESPACE_NAME%' \n";

   public static final String TABLESPACE_FROM_GROUP_SQL          =
         "\n select  tablespace_name from  DBA_TABLESPACE_GROUPS where group_name='%TABLESPACE_NAME%' \n";
   

   /**
    * UNION merges a user's default, temporary, table and LOB tablespaces into one list without
    * duplicates. The placeholder is compared as a quoted literal, so it must match the
    * dictionary's case.
    */
   public static final String TABLESPACES_FOR_COMPONENT_SQL      =
            "\nSelect DEFAULT_TABLESPACE from dba_users where username = '%SCHEMA_USER%' \n"
                  + "UNION \n"
                  + "Select TEMPORARY_TABLESPACE from dba_users where username = '%SCHEMA_USER%'\n"
                  + "UNION \n"
                  + "Select unique TABLESPACE_NAME from all_tables where owner = '%SCHEMA_USER%'\n"
                  + "UNION \n"
                  + "Select distinct TABLESPACE_NAME from dba_lobs  where owner = '%SCHEMA_USER%'\n";

   
   /**
    * Counts distinct owners of tables in the tablespace, so two schemas with tables there give 2.
    */
   public static final String NON_SHARED_TABLESPACE_SQL         =
         "select count(*) from (select unique owner from all_tables"
               + "  where tablespace_name = '%TABLESPACE_NAME%' ) \n";

   public static final String NON_SHARED_TEMP_TABLESPACE_SQL    =
         "select count(*) from (select username from dba_users where TEMPORARY_TABLESPACE = '%TABLESPACE_NAME%' ) \n";

   public static final String NON_SHARED_TABLESPACE_OWNER_SQL   =
         "select count(*) from dba_users where DEFAULT_TABLESPACE = '%TABLESPACE_NAME%' \n";

   public static final String NON_SHARED_TEMP_TABLESPACE_OWNER_SQL =
         "select count(*) from dba_users where TEMPORARY_TABLESPACE = '%TABLESPACE_NAME%' \n";

   public static final String NON_SHARED_TABLESPACE_OWNER_LIST_SQL = 
         "select username from dba_users where DEFAULT_TABLESPACE = '%TABLESPACE_NAME%' \n";

   public static final String NON_SHARED_TEMP_TABLESPACE_OWNER_LIST_SQL = 
         "select username from dba_users where TEMPORARY_TABLESPACE = '%TABLESPACE_NAME%' \n";
   
   /**
    * The placeholder is not quoted here, so the substituted text becomes an identifier. The
    * statement also removes the tablespace's contents and data files.
    */
   public static final String DROP_TABLESPACE_SQL                =
         "drop tablespace %TABLESPACE_NAME% including contents and datafiles \n";

   /**
    * The placeholder is unquoted and is taken as the user identifier.
    */
   public static final String LOCK_USER_ACCOUNT_SQL              =
         "alter user %SCHEMA_USER% account lock \n";

   public static final String TABLESPACE_TYPE_SQL                =
         "select unique contents from dba_tablespaces where TABLESPACE_NAME = '%TABLESPACE_NAME%'\n";

   /**
    * There is no trailing newline, and the substituted schema name is used as an identifier.
    */
   public static final String ALTER_SESSION                      = "ALTER SESSION SET CURRENT_SCHEMA = %SCHEMA_USER% ";

   /**
    * Counts connected ASM clients whose instance name differs from the local instance's.
    */
   public static final String USES_ASM_SQL                       =
         "\n select count(*) from v$asm_client where status='CONNECTED' and instance_name not in (select instance_name from v$instance) \n";

   public static final String SELECT_DISKGROUP_SQL               =
         "\n Select name from v$asm_diskgroup where state<>'DISMOUNTED' \n";

   /**
    * gv$instance gives one row per instance across the cluster, so a RAC database returns several
    * host names.
    */
   public static final String RAC_DB_NODES_SQL                   = "select host_name from gv$instance";

   public static final String DB_PLATFORM                        = "select platform_name from v$database";

   public static final String TABLESPACE_EXISTS                  =
         "select count(*) from dba_tablespaces where TABLESPACE_NAME = '%TABLESPACE_NAME%'";
   
   public static final String IS_RAC_DB_SQL                      = "select value from v$parameter where name='cluster_database'";
      
   public static final String DATABASE_USERS_LIST                = "select username from dba_users";
   
   public static final String EDITIONS_LIST                      = "select edition_name from all_editions";  
   
   /**
    * Unlike the %...% strings, '?' here is a JDBC bind parameter, taking the prefix as mrc_name.
    */
   public static final String EXISTING_SCHEMAS_FOR_CURRENT_PREFIX_DATALOAD=""
         + "select distinct comp_id from schema_version_registry where mrc_name=? AND status='VALID'";
   
   public static final String EDITION_COLUMN_EXISTS="select count(*) from dba_tab_columns "
                                                       + "where table_name='SCHEMA_VERSION_REGISTRY' and column_name='EDITION'";
   
   public static final String ORACLE_EDITION_COLUMN_NULL_CHECK = "select count(*) from "
                                                                   + "schema_version_registry where edition is null and mrc_name=?";
   
   public static final String EBR_EDITION_COLUMN_NULL_CHECK    = "select count(*) from "
         + "schema_version_registry where edition is not null and mrc_name=?";

   public static final String EDITION_MATCHES                   = "select count(*) from "
         + "schema_version_registry where edition=? and owner=?";
   
   public static final String CHECK_GRANT_ON_EDITION            = "select count(*) from dba_tab_privs "
         + "where table_name=? and grantee=? and privilege='USE'";
   /**
    * The CASE turns the count into the string 'TRUE' or 'FALSE', so no numeric check is needed on
    * the result.
    */
   public static final String  TDE_ENABLED_QUERY_ENCRYPTED_TBS_EXIST ="select (case when count(*) = 0 then 'FALSE' when count(*) > 0 then 'TRUE' end) from " +
   		"dba_tablespaces where ENCRYPTED='YES'";
   /**
    * Counts open wallets over all instances through gv$, so a cluster can return more than 1.
    */
   public static final String TDE_ENABLED_QUERY_OPEN_WALLET    = "select count(*) from gv$encryption_wallet where status='OPEN'";
   
   /**
    * Ends with "in ", so the caller must append a parenthesized list of prefixes before running
    * it.
    */
   public static final String LIST_SCHEMAS_SQL_WITH_PREFIX       =
         "select comp_id,owner from schema_version_registry where mrc_name in " ; 
   
   public static final String LIST_SCHEMAS_SQL_WITHOUT_PREFIX    =
         "select comp_id,owner from schema_version_registry" ;


  /**
   * Both columns are upper-cased, so a match needs the bound values to be upper case too.
   */
  public static final String IS_PARENT_COMP_SCHEMA_EXISTS          =
         "select COUNT(owner) FROM schema_version_registry WHERE upper(comp_id)=? AND upper(owner)=? " ;
  
  /**
   * Like the prefix listing above, this needs a parenthesized component list appended after "in ".
   */
  public static final String CHECK_SUB_COMPS_FOR_SAME_PREFIX      = 
        "select count(*) from schema_version_registry where upper(mrc_name)=? AND upper(comp_id) in ";

  public static final String GET_DEFAULT_TBS                      =
        "select DEFAULT_TABLESPACE from DBA_USERS where USERNAME=?";
  
  public static final String GET_TEMPORARY_TBS                    =
        "select TEMPORARY_TABLESPACE from DBA_USERS where USERNAME=?";
  
  public static final String ADD_TBS_FOR_COMPONENTS               =
      "select TABLESPACE_NAME from DBA_TS_QUOTAS where username = '%SCHEMA_USER%'";
  
  /**
   * UNION ALL keeps both parts, so the count is 1 when the tablespace exists plus the number of
   * distinct segment owners. For example, a tablespace holding one schema's segments gives 2.
   */
  public static final String NON_SHARED_TBS_CONSOLIDATE_SUB_COMPS = 
      "select count(*) from (select unique tablespace_name from dba_tablespaces"
            + " where tablespace_name = '%TABLESPACE_NAME%' UNION ALL select unique owner from DBA_SEGMENTS  "
            + "where tablespace_name = '%TABLESPACE_NAME%') \n";
  
  /**
   * Same shape with table owners from all_tables: one owner plus an existing tablespace gives 2,
   * and an existing but empty tablespace gives 1.
   */
  public static final String NON_SHARED_TBS_CONSOLIDATE_PARENT = 
      "select count(*) from (select unique owner from all_tables"
            + "  where tablespace_name = '%TABLESPACE_NAME%' UNION ALL select unique tablespace_name from dba_tablespaces "
            + " where tablespace_name = '%TABLESPACE_NAME%') \n";
  
  /**
   * Reads the database default edition from database_properties, in the same way as the default
   * tablespace queries.
   */
  public static final String DEFAULT_EDITION_SQL       =
      "\n SELECT  PROPERTY_VALUE  from database_properties where  PROPERTY_NAME = 'DEFAULT_EDITION' \n";

}
