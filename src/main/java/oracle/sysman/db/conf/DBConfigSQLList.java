/*
 * Holds the SQL queries, DDL statements and PL/SQL blocks used for database configuration
 * collection, as public static final strings with no methods and no mutable state. Some statements
 * read the monitored database through v$ and dba_ views; others read or change repository tables
 * and packages with mgmt_ and gc_ prefixes. Callers bind each "?" placeholder positionally, in the
 * order it appears in the text. A few strings are fragments that end in "to " or "identified by "
 * and must have a name appended before they are run.
 */
package oracle.sysman.db.conf;

/**
 * This class lists the SQLs used by Configuration Collection Metrics
 **/
public class DBConfigSQLList
{
  /**
   * Takes no binds and returns one row for the connected instance, with columns in the order
   * status, instance_name, version.
   */
  static public final String DBStatus = 
		  "SELECT status, instance_name, version FROM v$instance";

  /**
   * Bind job_type first, then job_name. The join on job_id yields one row per execution, so a
   * matching job with no executions returns no rows.
   */
  static public final String getDBConfigJobs =
    "SELECT  JobExec.status, JobExec.execution_id,  JobExec.job_id, Job.job_owner " + 
    " FROM MGMT$JOBS Job, MGMT$JOB_EXECUTION_HISTORY JobExec " +
    " WHERE Job.job_type = ? AND Job.job_name = ?  AND JobExec.job_id=Job.job_id ";

  /**
   * The aggregate with no GROUP BY always returns exactly one row. DECODE turns a count of exactly
   * 1 into '1' and any other count into '0', so a count of 0 gives '0'.
   */
  static public final String checkDBMObjects = 
    "SELECT decode(count(1), 1, '1', '0') FROM sys.dba_objects " +
    " WHERE object_type = 'PACKAGE BODY' AND owner = 'DBSNMP' AND object_name in ('MGMT_RESPONSE')";              

  /**
   * Same shape as checkDBMObjects, but it looks for a different package body owned by DBSNMP.
   */
  static public final String checkDBMObjects81 = 
    "SELECT decode(count(1), 1, '1', '0') FROM sys.dba_objects " +
    " WHERE object_type = 'PACKAGE BODY' AND owner = 'DBSNMP' AND object_name in ('MGMT_SQLREUSE')";              

  /**
   * Takes no binds. A returned row means the snapshot table exists under PERFSTAT, and an empty
   * result means it is absent.
   */
  static public final String checkStatspack = 
    "SELECT 1 " + 
    " FROM all_tables " + 
    " WHERE table_name = 'STATS$SNAPSHOT' and owner = 'PERFSTAT' " ;

  /**
   * Anonymous block whose only "?" is an output, so the caller must register it as a numeric OUT
   * parameter. The final SELECT INTO raises a PL/SQL error if no parameter row, or more than one,
   * matches the current dbid and instance number.
   */
  static public final String  getSnapLevel = 
    "DECLARE " +
    "   id      NUMBER; " +
    "   iid     NUMBER; " +
    "   level NUMBER; " +
    "BEGIN " + 
    "   SELECT dbid into id FROM v$database; " +
    "   SELECT instance_number into iid FROM v$instance; " +
    "   SELECT SNAP_LEVEL into level FROM stats$statspack_parameter " +  
    "    WHERE dbid = id AND INSTANCE_NUMBER = iid; " +
    "   ? := level; " +
    "END; ";

  /**
   * Matches the job text case-insensitively through lower(what) and is limited to the current
   * instance. ORDER BY job puts the lowest job number first when several snapshot jobs exist.
   */
  static public final String  getColJobInfo = 
    "SELECT interval, job FROM sys.dba_jobs WHERE instance = (SELECT instance_number FROM v$instance)" + 
    " AND lower(what) LIKE '%statspack.snap%' ORDER BY job ";
  
  /**
   * One bind, the target name. Returns up to four name/value rows, one for each of the listed
   * properties that is stored. A missing property means a missing row, not a null value.
   */
  static public final String  getDBConnectString = 
    "SELECT p.property_name, p.property_value FROM mgmt_target_properties p, mgmt_targets t " +
    "WHERE " +
    " t.target_name = ? AND t.target_type = 'oracle_database' AND " +
    " t.target_guid = p.target_guid AND " + 
    " p.property_name in ('MachineName','Port','SID', 'ServiceName')";

  /**
   * Bind the entity name, then the entity type. The join to mgmt_target_types supplies the type's
   * display name as the fourth column.
   */
  static public final String getTargetBasicInfo = 
    "SELECT g.entity_guid,g.emd_url,g.display_name,m.type_display_name,g.host_name " + 
    " FROM gc_manageable_entities g,mgmt_target_types m " + 
    " WHERE g.entity_name= ? " + 
    " AND g.entity_type= ? " + 
    " AND m.target_type=g.entity_type";

  /**
   * Binds run in the opposite order to getTargetBasicInfo: target type first, then target name.
   * Definitions are matched on type_meta_ver as well as type, so only definitions for the target's
   * own metadata version join. Computed properties and names starting with orcl_gtp are left out.
   */
  static public final String getPropertySQL = 
    "SELECT tp.property_name, tp.property_value, tp.property_type, " +
    "def.property_display_name FROM mgmt_targets t, mgmt_target_properties tp, mgmt_target_prop_defs def " +
    "WHERE t.target_guid = tp.target_guid AND " +
    "def.target_type = t.target_type AND " +
    "def.type_meta_ver = t.type_meta_ver AND " +
    "def.property_name = tp.property_name AND " +
    "def.property_type = tp.property_type AND " +
    "tp.property_name not like 'orcl_gtp%' AND " +
    "t.target_type = ?  AND " + 
    "t.target_name = ?  AND " +
    "def.computed_flag = 0";

  /**
   * The single bind is the composite GUID as hex text, which hextoraw converts to RAW before the
   * comparison.
   */
  static public final String  getMembershipInfo =
  "SELECT m.member_target_name, m.member_target_type, m.association, t.emd_url " + 
  " FROM MGMT$RAC_MEMBERSHIPS m, GC_MANAGEABLE_ENTITIES t " + 
  " WHERE m.composite_target_guid= hextoraw(?) " + 
  " AND m.member_target_guid=t.entity_guid";

  /**
   * Takes no binds. UNION combines one root row (IS_ROOT 'YES') with one row per container other
   * than PDB$SEED and CDB$ROOT, and ORDER BY IS_ROOT DESC puts the root row first. The regex keeps
   * only services named exactly as the container, or starting with its name followed by a dot,
   * ignoring case. With no such service, the name falls back to the container name plus the
   * domain, for example container SALES with domain dom becomes SALES.dom.
   */
  static public final String getPdbMembersFromCDBConn =
                               "select sys_context('USERENV','CON_NAME') as NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' || sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME, 'YES' as IS_ROOT from dual \n" +
                               "union select a.name as NAME, NVL(b.NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' || sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME, 'NO' as IS_ROOT from v$containers a LEFT JOIN v$services b ON a.name = b.pdb where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i')) ORDER BY IS_ROOT DESC";
  
  /**
   * Adds the container GUID and the dba_pdbs status to each getPdbMembersFromCDBConn row, and sets
   * APP_ROOT and APP_PDB to 'NO' and CONTAINER_NAME to NULL. The root row gets its GUID by joining
   * its CON_NAME to v$containers. There is no ORDER BY, so the root row has no fixed position.
   */
  static public final String getPdbMembersWithGuidsFromCDBConn =
                                                               "SELECT rootpdb.name as NAME, rootpdb.service_name as SERVICE_NAME, cont.guid AS PDB_GUID, 'NO' AS APP_ROOT,'NO' AS APP_PDB ,NULL AS CONTAINER_NAME, ( select status from dba_pdbs where pdb_name=cont.name)  "+
                                                               " from ( select sys_context('USERENV','CON_NAME') as NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' || sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME from dual ) rootpdb, v$containers cont where rootpdb.name = cont.name \n" +
                                                               "union \n " +
                                                               "select a.name as NAME, NVL(b.NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' || sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME, a.guid as PDB_GUID,'NO' AS APP_ROOT,'NO' AS APP_PDB ,NULL AS CONTAINER_NAME, ( select status from dba_pdbs where pdb_name=a.name)   from v$containers a LEFT JOIN v$services b ON a.name = b.pdb where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i'))";
  
  /**
   * Keeps the same seven columns in the same order as getPdbMembersWithGuidsFromCDBConn, but
   * status is the literal 'UNDEFINED' and dba_pdbs is not queried.
   */
  static public final String getPdbMembersWithGuidsFromCDBConn_Standby =
	  "SELECT rootpdb.name as NAME, rootpdb.service_name as SERVICE_NAME, cont.guid AS PDB_GUID, 'NO' AS APP_ROOT,'NO' AS APP_PDB ,NULL AS CONTAINER_NAME, 'UNDEFINED' as status   from ( select sys_context('USERENV','CON_NAME') as NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' || sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME from dual ) rootpdb, v$containers cont where rootpdb.name = cont.name \n" +
	  "union \n " +
	  "select a.name as NAME, NVL(b.NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' || sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME, a.guid as PDB_GUID,'NO' AS APP_ROOT,'NO' AS APP_PDB ,NULL AS CONTAINER_NAME, 'UNDEFINED' as status   from v$containers a LEFT JOIN v$services b ON a.name = b.pdb where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i'))";
  
  /**
   * APP_ROOT and APP_PDB come from v$containers, and CONTAINER_NAME is the name of the container
   * whose con_id equals application_root_con_id. On the root row DECODE maps 0 to 1, so a value of
   * 0 looks up con_id 1. A null stays null and finds no parent. A matched service name also gets
   * the domain appended, for example service SALES with domain dom becomes SALES.dom.
   */
  static public final String getPdbMembersWithGuidsFromCDBWithAppROot =
                                                               "SELECT rootpdb.name as NAME, rootpdb.service_name as SERVICE_NAME, cont.guid AS PDB_GUID, cont.application_root AS APP_ROOT,cont.application_pdb AS APP_PDB ,(SELECT prnt.name FROM v$containers prnt WHERE DECODE(cont.application_root_con_id,NULL,NULL,0,1,cont.application_root_con_id) = prnt.con_id) AS CONTAINER_NAME, ( select status from dba_pdbs where pdb_name=cont.name) "+
                                                               " from ( select sys_context('USERENV','CON_NAME') as NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' || sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME from dual ) rootpdb, v$containers cont where rootpdb.name = cont.name \n" +
                                                               "union \n " +
                                                               "select a.name as NAME, NVL(NVL2(sys_context('USERENV','DB_DOMAIN'),b.NAME|| '.' || sys_context('USERENV','DB_DOMAIN'), b.NAME), NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' || sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME, a.guid as PDB_GUID, a.application_root AS APP_ROOT,a.application_pdb AS APP_PDB ,(SELECT prnt.name FROM v$containers prnt WHERE a.application_root_con_id = prnt.con_id) AS CONTAINER_NAME, ( select status from dba_pdbs where pdb_name=a.name)   from v$containers a LEFT JOIN v$services b ON a.name = b.pdb where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i'))";

  /**
   * Same as getPdbMembersWithGuidsFromCDBWithAppROot with a constant 'UNDEFINED' status.
   */
  static public final String getPdbMembersWithGuidsFromCDBWithAppROot_Standby =
	  "SELECT rootpdb.name as NAME, rootpdb.service_name as SERVICE_NAME, cont.guid AS PDB_GUID, cont.application_root AS APP_ROOT,cont.application_pdb AS APP_PDB ,(SELECT prnt.name FROM v$containers prnt WHERE DECODE(cont.application_root_con_id,NULL,NULL,0,1,cont.application_root_con_id) = prnt.con_id) AS CONTAINER_NAME, 'UNDEFINED' as status from ( select sys_context('USERENV','CON_NAME') as NAME, NVL2(sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME') || '.' || sys_context('USERENV','DB_DOMAIN'), sys_context('USERENV','DB_UNIQUE_NAME')) as SERVICE_NAME from dual ) rootpdb, v$containers cont where rootpdb.name = cont.name \n" +
	  "union \n " +
	  "select a.name as NAME, NVL(NVL2(sys_context('USERENV','DB_DOMAIN'),b.NAME|| '.' || sys_context('USERENV','DB_DOMAIN'), b.NAME), NVL2(sys_context('USERENV','DB_DOMAIN'), a.name || '.' || sys_context('USERENV','DB_DOMAIN'), a.name)) as SERVICE_NAME, a.guid as PDB_GUID, a.application_root AS APP_ROOT,a.application_pdb AS APP_PDB ,(SELECT prnt.name FROM v$containers prnt WHERE a.application_root_con_id = prnt.con_id) AS CONTAINER_NAME, 'UNDEFINED' as status   from v$containers a LEFT JOIN v$services b ON a.name = b.pdb where a.name <> 'PDB$SEED' and a.name <> 'CDB$ROOT' and (b.name is null or regexp_like(b.name,'^'||a.name||'$|^'||a.name||'\\.', 'i'))";
  
  /**
   * One bind, the source target GUID as hex. Returns one row per property of each associated
   * container target, so a target with five properties appears five times. Sorting by target name
   * keeps each target's rows together.
   */
  static public final String getAllPdbMembers =
                                                "SELECT  desttgt.target_name, desttgt.target_type, desttgt.emd_url, tgt_props.property_name, tgt_props.property_value \n" +
                                                "FROM gc_assoc_instances assoc, mgmt_targets srctgt, mgmt_targets desttgt, mgmt_target_properties tgt_props \n" +
                                                "WHERE srctgt.target_guid = hextoraw(?) \n" +
                                                "AND srctgt.target_guid = assoc.source_me_guid \n" +
                                                "AND assoc.dest_me_guid = desttgt.target_guid \n" +
                                                "AND assoc.assoc_type = 'app_composite_contains' \n" +
                                                "AND desttgt.target_type = 'oracle_pdb'\n" +
                                                "AND desttgt.target_guid = tgt_props.target_guid\n"+
                                                "ORDER BY desttgt.target_name\n";

  /**
   * Same as getAllPdbMembers with a second bind, the container target name, after the hex GUID.
   */
  static public final String getPdbMember =
                                                "SELECT  desttgt.target_name, desttgt.target_type, desttgt.emd_url, tgt_props.property_name, tgt_props.property_value \n" +
                                                "FROM gc_assoc_instances assoc, mgmt_targets srctgt, mgmt_targets desttgt, mgmt_target_properties tgt_props \n" +
                                                "WHERE srctgt.target_guid = hextoraw(?) \n" +
                                                "AND srctgt.target_guid = assoc.source_me_guid \n" +
                                                "AND assoc.dest_me_guid = desttgt.target_guid \n" +
                                                "AND assoc.assoc_type = 'app_composite_contains' \n" +
                                                "AND desttgt.target_type = 'oracle_pdb'\n" +
                                                "AND desttgt.target_guid = tgt_props.target_guid\n"+
                                                "AND desttgt.target_name = ? \n" +
                                                "ORDER BY desttgt.target_name\n";
  
  /**
   * Bind the child target name, then its type. LIKE '%database' accepts any parent type ending in
   * "database".
   */
  static public final String getParentCDB = 
      "SELECT  srctgt.target_name, srctgt.target_type, srctgt.emd_url  \n" +
      "FROM gc_assoc_instances assoc, mgmt_targets srctgt, mgmt_targets desttgt \n" +
      "WHERE desttgt.target_name = ? \n" +
      "AND desttgt.target_type = ? \n" +
      "AND desttgt.target_guid = assoc.dest_me_guid  \n" +
      "AND assoc.assoc_type = 'app_composite_contains'\n" +
      "AND assoc.source_me_guid = srctgt.target_guid \n" +
      "AND srctgt.target_type like '%database'";
  
  /**
   * The seven binds are passed positionally to the procedure, in its parameter order.
   */
  static public final String modifyTarget = 
    "begin mgmt_target.modify_target(?,?,?,?,?,?,?); end; ";

  /**
   * Two positional binds for the procedure.
   */
  static public final String stopCollection = 
    "begin mgmt_collection.stop_collection(?,?); end; ";

  /**
   * Leaves out SYSTEM and every tablespace whose status is not ONLINE. Names come back in
   * alphabetical order.
   */
  static public final String getTablespaces = 
    "SELECT tablespace_name, contents FROM sys.dba_tablespaces " +
    "WHERE tablespace_name <> 'SYSTEM' AND status = 'ONLINE' ORDER BY tablespace_name ";

  /**
   * Bind name, then type. A returned row means the pair already exists, and an empty result means
   * it is unused.
   */
  static public final String checkDupTarget = 
    "SELECT 1 FROM mgmt_targets WHERE target_name=? AND target_type=?";

  /**
   * Entities whose manage_status is 1 are not counted, so only rows with another status report a
   * duplicate.
   */
  static public final String checkDupTargetForPromote = 
    "SELECT 1 FROM gc_manageable_entities WHERE entity_name = ? AND entity_type = ? AND manage_status != 1";

  /**
   * Returns the count, aliased x, of OEM_MONITOR role grants seen by the current user. A value of
   * 0 means the role is not granted.
   */
  static public final String checkPrivs8 = 
    "   SELECT count(1) x FROM user_role_privs        WHERE granted_role='OEM_MONITOR' ";

  /**
   * The IN list names 19 tables, the same 19 granted one by one in grantPrivs81 through
   * grantPrivs819. A count of 19 means every grant is present, and a smaller count means some are
   * missing.
   */
  static public final String checkSYSPrivs8 =
    "SELECT count(table_name) FROM sys.dba_tab_privs s WHERE grantee='OEM_MONITOR' AND owner='SYS' " + 
    "AND privilege='SELECT' AND table_name in ('TS$', 'SEG$', 'USER$', 'OBJ$', 'SYS_OBJECTS', " +
    "'FILE$', 'ATTRCOL$', 'CLU$', 'COL$', 'IND$', 'INDPART$', 'INDSUBPART$', 'LOB$', 'LOBFRAG$', " +
    "'PARTOBJ$', 'TAB$', 'TABPART$', 'TABSUBPART$', 'UNDO$')";

  /**
   * Counts SELECT ANY DICTIONARY grants visible to the current user. A value of 0 means the
   * privilege is absent.
   */
  static public final String checkPrivs =
    "   SELECT count(1) x FROM user_sys_privs    WHERE privilege='SELECT ANY DICTIONARY' ";
  
  /**
   * Fragment ending in "to ", so the grantee name must be appended before execution. GRANT cannot
   * take a bind variable for the grantee.
   */
  static public final String grantPrivs9 = 
    "GRANT SELECT ANY DICTIONARY, OEM_MONITOR, ANALYZE ANY to ";

  /**
   * Fragment like grantPrivs9 that needs the grantee name appended.
   */
  static public final String grantPrivs =
    "GRANT SELECT_CATALOG_ROLE, OEM_MONITOR to ";

  /**
   * One bind, the tablespace name. Returns no row if the tablespace does not exist.
   */
  static public final String tablespaceType = 
    " SELECT contents FROM dba_tablespaces WHERE tablespace_name = ? ";
  
  /**
   * One bind, the tablespace name. Returns the space-management mode, or no row if the tablespace
   * does not exist.
   */
  static public final String tablespaceMgmtType = 
    " SELECT segment_space_management FROM dba_tablespaces WHERE tablespace_name = ? ";
  
  /**
   * Bind the metric group, the metric column, then the key value. No bind restricts the target, so
   * each target with a matching key contributes its own row.
   */
  static public final String pctUsedMetric = 
    " SELECT value FROM gc_metric_latest gml, mgmt_targets mt " +
    " WHERE gml.entity_guid = mt.target_guid AND gml.metric_group_name = ? " + 
    " AND gml.metric_column_name = ? " +
    " AND gml.metric_key_value = ? ";

	/**
	 * First of 19 single-table grants to OEM_MONITOR, in the same order as the IN list of
	 * checkSYSPrivs8.
	 */
	static public final String grantPrivs81 = 
    "grant select on sys.ts$ to OEM_MONITOR";
	
	static public final String grantPrivs82 = 
    "grant select on sys.seg$ to OEM_MONITOR";
	
	static public final String grantPrivs83 = 
    "grant select on sys.user$ to OEM_MONITOR";
	
	static public final String grantPrivs84 = 
    "grant select on sys.obj$ to OEM_MONITOR";
	
	static public final String grantPrivs85 = 
    "grant select on sys.sys_objects to OEM_MONITOR";
	
	static public final String grantPrivs86 = 
    "grant select on sys.file$ to OEM_MONITOR";
	
	static public final String grantPrivs87 = 
    "grant select on sys.attrcol$ to OEM_MONITOR";
	
	static public final String grantPrivs88 = 
    "grant select on sys.clu$ to OEM_MONITOR";
	
	static public final String grantPrivs89 = 
    "grant select on sys.col$ to OEM_MONITOR";

	static public final String grantPrivs810 = 
    "grant select on sys.ind$ to OEM_MONITOR";
	
	static public final String grantPrivs811 = 
    "grant select on sys.indpart$ to OEM_MONITOR";
	
	static public final String grantPrivs812 = 
    "grant select on sys.indsubpart$ to OEM_MONITOR";
	
	static public final String grantPrivs813 = 
    "grant select on sys.lob$ to OEM_MONITOR";
	
	static public final String grantPrivs814 = 
    "grant select on sys.lobfrag$ to OEM_MONITOR";
	
	static public final String grantPrivs815 = 
    "grant select on sys.partobj$ to OEM_MONITOR";
	
	static public final String grantPrivs816 = 
    "grant select on sys.tab$ to OEM_MONITOR";
	
	static public final String grantPrivs817 = 
    "grant select on sys.tabpart$ to OEM_MONITOR";
	
	static public final String grantPrivs818 = 
    "grant select on sys.tabsubpart$ to OEM_MONITOR";
	
	static public final String grantPrivs819 = 
    "grant select on sys.undo$ to OEM_MONITOR";
  
  /**
   * The first "?" receives the function result and must be registered as an output. The next three
   * are inputs.
   */
  static public final String hasPrivWithGivenTarget =
    "begin ? := gc$user.check_target_priv(?,?,?); end; ";
  
  /**
   * The first "?" is the output result and the second is the only input.
   */
  static public final String hasPriv =
    "begin ? := gc$user.check_priv(?); end; ";

  /**
   * Takes no binds. The parameter value comes back as text from the parameter view.
   */
  static public final String checkJobQueue = 
    "SELECT value FROM SYS.V_$PARAMETER WHERE name = 'job_queue_processes' ";

  /**
   * Two binds, either of which may match, so the result has zero, one or two rows.
   */
  static public final String checkTablespace =
	"SELECT tablespace_name FROM sys.dba_tablespaces WHERE tablespace_name = ? OR tablespace_name = ? ";

  /**
   * Fixed system-wide setting of 2, run with no binds.
   */
  static public final String alterJobQueue =
    "alter system set job_queue_processes = 2";
  
  static public final String checkSPfile = 
    "select value from v$parameter where name = 'spfile'";

  static public final String getTargetNameByEmdURL = 
    "select target_name from mgmt_targets where target_type = ? and emd_url = ?";

  /**
   * A row comes back only while the instance status is MOUNTED.
   */
  static public final String checkMount = 
    "select 1 from v$instance WHERE status='MOUNTED'";

  /**
   * Compares the username case-insensitively. LIKE '%LOCKED%' matches any status containing
   * LOCKED, whether or not it is combined with other states.
   */
  static public final String checkPerfStatLocked = 
    "select 1 from sys.dba_users where lower(username) = 'perfstat' and account_status like '%LOCKED%' ";

  /**
   * Fragment that needs the password appended. setMonUserPwdUnlockClause may follow it, and begins
   * with a space so the two can be joined directly.
   */
  static public final String setMonUserPwd =
    "alter user dbsnmp identified by ";

  static public final String setMonUserPwdUnlockClause =
    " account unlock";

  /**
   * Five positional binds for the procedure.
   */
  static public final String deleteTarget =
    "begin mgmt_admin.delete_target(?,?,?,?,?); end; ";

  /**
   * Bind target name, then target type.
   */
  static public final String getTargetGUID = 
    "SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?";
  
  /**
   * Bind the target GUID, then the connect string. The property name and type are fixed literals.
   */
  static public final String insertPreferredConnectString =
    "INSERT INTO mgmt_target_properties (target_guid, property_name, property_type, property_value) values (?, 'PreferredConnectString', 'INSTANCE', ?)";

  /**
   * Four positional binds for the procedure.
   */
  static public final String modifyGroup = 
    "begin mgmt_group.modify_group(?,?,?,?); end; ";

	/**
	 * Bind the member name, then its type. Only composite aggregates are returned, sorted by name.
	 */
	static public final String getGroups =
  "SELECT aggregate_target_name FROM  mgmt$target_members  WHERE member_target_name=? and member_target_type=? and  aggregate_target_type='composite'  order by aggregate_target_name";

  /**
   * The first "?" is the output result, and three inputs follow.
   */
  static public final String getPrivilegedTargetsList = 
    "begin ? := gc$user.filter_objects_by_priv(?,?,?); end; ";

  /**
   * Takes no binds and returns the GUID and name of every composite target.
   */
  static public final String allGroups =
    "select target_guid,target_name from mgmt_targets where target_type = 'composite' ";

  /**
   * One bind, the cluster name. Returns the host member names of that cluster.
   */
  static public final String getClusterHost = 
	"SELECT member_target_name FROM mgmt$rac_memberships WHERE member_target_type = 'host' AND composite_target_type = 'cluster' AND composite_target_name = ?";
}
