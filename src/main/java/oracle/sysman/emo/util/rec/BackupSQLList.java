/*
 * Holds the SQL and PL/SQL text used for backup and recovery work as public string constants; the
 * class has no methods and no mutable state. The statements run against three kinds of schema: a
 * target database's dynamic views (v$…), a recovery catalog's views and packages (rc_…,
 * dbms_rcvcat), and the management repository tables (mgmt_…). Callers bind every ? by position,
 * and many statements wrap a GUID bind in HEXTORAW, so that GUID is bound as a hex string. A few
 * constants are only DDL prefixes that the caller must finish by concatenating text, because DDL
 * takes no bind variables. The PL/SQL blocks end with "? :=" placeholders that the caller
 * registers as output parameters. The constants built with StringBuffer are assembled once, when
 * the class is initialised.
 */
package oracle.sysman.emo.util.rec;

/**
 *  SQL Statements used by Backup and Recovery.
 */
public class BackupSQLList {

	/**
	 * Runs mgmt_target.modify_target inside an anonymous block with seven positional binds. The
	 * caller supplies them in the procedure's own parameter order. The begin/end wrapper lets the
	 * call go through a single callable statement.
	 */
	public static final String modifyTarget = "begin mgmt_target.modify_target(?,?,?,?,?,?,?); end; ";

	/* This query returns the number of datafiles that need recovery:
	 * recover = 'YES'
	 */ 
	public static final String getNumDFNeedRecovery = "SELECT count(h.file#) from v$datafile_header h where h.recover = 'YES'";  

	/* This query returns the number of datafiles that have error = 'SOMETHING':
	 * error is not null
	 */
	public static final String getNumDFWithError = "SELECT count(h.file#) from v$datafile_header h where h.error is not null";    

	/* This query returns the number of tablespaces offline
	 */                   
	public static final String getNumOfflineTS = "SELECT count(tablespace_name) from dba_tablespaces " +
	"where status = 'OFFLINE' and not (contents = 'TEMPORARY' and extent_management = 'LOCAL')";

	/* This query returns the number of datafiles that have block corruption
	 */                   
	public static final String getNumDFCorrupted = "SELECT count(unique(file#)) FROM v$database_block_corruption";    
	/**
	 * Counts corruption rows for the one pluggable database whose name is the only bind, reaching
	 * v$pdbs through v$datafile on con_id. It counts rows with count(*), not distinct file#, so
	 * one file with two corrupt ranges gives 2 here but 1 in getNumDFCorrupted.
	 */
	public static final String getNumDFCorruptedPdb = "select count(*) from v$database_block_corruption c, v$datafile d, v$pdbs p where c.file# = d.file# and d.con_id = p.con_id and p.name = ?";    

	/* This query returns all user tablespaces that are open where ts# exists in v$tablespace and tablespace_name in dba_tablespace
	 * and name in v$tablespace and not a temp tablespace.
	 * INCLUDED_IN_DATABASE_BACKUP column of v$tablespace is used to indicate that it is included in Whole Database Backup
	 * 
	 * Tablespace name 			-> $1
	 * Tablespace number  		-> $0 
	 * Included in backup		-> $2
	 * Tablespace Status    	-> $3
	 * Contents             	-> $4
	 *
	 */
	public static final String getTablespaceNamesOpen = "SELECT v.ts#, d.tablespace_name, " +
	"v.included_in_database_backup, d.status, d.contents FROM dba_tablespaces d, v$tablespace v " +
	"WHERE d.tablespace_name = v.name and not (d.contents = 'TEMPORARY' and d.extent_management = 'LOCAL')";

	/* This query returns all user tablespaces that are open where ts# exists in v$tablespace and tablespace_name in cdb_tablespace
	 * and name in v$tablespace and not a temp tablespace, together with the tablespaces of mounted PDBs.
	 * INCLUDED_IN_DATABASE_BACKUP column of v$tablespace is used to indicate that it is included in Whole Database Backup
	 * 
	 * Tablespace name 			-> $1
	 * Tablespace number  		-> $0 
	 * Included in backup		-> $2
	 * Tablespace Status    	-> $3
	 * Contents             	-> $4
	 *
	 */
	public static final String getTablespaceNamesOpenCDB = "SELECT v.ts#, d.tablespace_name, " +
	"v.included_in_database_backup, d.status, d.contents, v.con_id, p.name \"Name\"  FROM cdb_tablespaces d, v$tablespace v, v$pdbs p " +
    "WHERE d.tablespace_name = v.name and d.con_id = v.con_id  and not (d.contents = 'TEMPORARY' and d.extent_management = 'LOCAL') " +
	"and v.con_id = p.con_id(+) " +
	" union" +
	"  SELECT a.ts#, a.name, a.included_in_database_backup, '', '', a.con_id, b.name \"Name\"  FROM v$tablespace a, v$pdbs b " +
	"WHERE a.ts# NOT IN (select ts# from v$tempfile) " +
	" and a.con_id = b.con_id(+) and b.open_mode = 'MOUNTED' " +
	" order by \"Name\"";

	/* This query returns all user tablespaces that have ts# exists in v$tablespace 
	 * and not in v$tempfile
	 * 
	 * Tablespace name 			-> $1
	 * Tablespace number  		-> $0 
	 * Included in backup		-> $2
	 *
	 */
	public static final String getTablespaceNames = "SELECT ts#, name, included_in_database_backup FROM v$tablespace WHERE ts# NOT IN (select ts# from v$tempfile)";

	/* This query returns all user tablespaces that have ts# exists in v$tablespace
	 * and not in v$tempfile and corresponding container id
	 * 
	 * Tablespace name 			-> $1
	 * Tablespace number  		-> $0 
	 * Included in backup		-> $2
	 * Container ID             -> $3
	 * con name             -> $4
	 *
	 */
	public static final String getTablespaceNamesCDB = "SELECT v.ts#, v.name, v.included_in_database_backup, " +
			"v.con_id, p.name FROM v$tablespace v, v$pdbs p WHERE ts# NOT IN (select ts# from v$tempfile) " +
			"and v.con_id = p.con_id(+) order by p.name";

	/* This query returns all user tablespaces that are open where ts# exists in v$tablespace and tablespace_name in dba_tablespace
	 * and name in v$tablespace and not a temp tablespace.
	 * 
	 * Tablespace name 			-> $1
	 * Tablespace number  		-> $0 
	 * Tablespace Status    	-> $2
	 * Contents             	-> $3
	 *
	 */
	public static final String getTablespaceNames8iOpen = "SELECT v.ts#, d.tablespace_name, d.status, d.contents FROM dba_tablespaces d, v$tablespace v WHERE d.tablespace_name = v.name and not (d.contents = 'TEMPORARY' and d.extent_management = 'LOCAL')";


	/* This query returns all user tablespaces that have ts# exists in v$tablespace 
	 * and not in v$tempfile
	 * 
	 * Tablespace name 			-> $1
	 * Tablespace number  		-> $0 
	 *
	 */  
	public static final String getTablespaceNames8i = "SELECT ts#, name FROM v$tablespace WHERE ts# NOT IN (select ts# from v$tempfile)";

	/* This query returns the number of open encryption wallets
	 * 
	 */  
	public static final String ORACLE_ENCRYPT_WALLET_CONFIGURED = "select count(*) from v$encryption_wallet where status='OPEN'";

	/*
	 * Query to get all the Datafiles
	 *      Datafile name           -> $1
	 *      Datafile number         -> $2
	 *      Tablespace number       -> $3
	 *      Datafile Status         -> $4
	 *      Datafile Recover Status -> $5
	 *      Datafile Error Status   -> $6
	 */
	public static final String getDatafiles = "SELECT d.name, d.file#, d.ts#, h.status, h.recover, h.error FROM v$datafile d, v$datafile_header h WHERE d.file# = h.file#";
	/**
	 * Returns the six columns of getDatafiles, then con_id and the container name as columns 7 and
	 * 8. The (+) outer join on v$pdbs keeps datafiles whose con_id has no v$pdbs row, and their
	 * name column is null.
	 */
	public static final String getDatafilesCDB = "SELECT d.name, d.file#, d.ts#, h.status, h.recover, h.error, d.con_id, p.name FROM v$datafile d, v$datafile_header h, v$pdbs p WHERE d.file# = h.file# AND d.con_id = p.con_id(+)";
	/**
	 * Returns the datafiles of one container, with its con_id as the only bind. There is no
	 * container column, so each row has the same six-column shape as getDatafiles and can be
	 * parsed by the same code.
	 */
	public static final String getDatafilesPDB = "SELECT d.name, d.file#, d.ts#, h.status, h.recover, h.error FROM v$datafile d, v$datafile_header h WHERE d.file# = h.file# AND d.con_id = ?";

	/*
	 *  This query returns the block corruptions.
	 */
	public static final String getBlockCorruptions = "SELECT file#, block#, blocks FROM v$database_block_corruption"; 

	/*
	 *  This query returns the datafiles that are being backed up. 
	 */
	public static final String getOngoingBackups = "SELECT file# from v$backup where status = 'ACTIVE'"; 

	/*
	 * Get all the tablespaces which has rollback segments in Online state.
	 */
	public static final String getTablespacesWithRollbackSegs = "SELECT unique(tablespace_name) FROM dba_rollback_segs WHERE status = 'ONLINE'";
	
	/*
	 * Get all the tablespaces which has rollback segments in Online state.
	 */
	public static final String getTablespacesWithRollbackSegsCDB = "SELECT unique tablespace_name, con_id FROM cdb_rollback_segs WHERE status = 'ONLINE'";
	

	/*
	 * Get all the datafile number which has rollback segments in Online state.
	 */
	public static final String getDatafilesWithRollbackSegs = "SELECT unique(file_id) FROM dba_rollback_segs WHERE status = 'ONLINE'";



	/**
	 * Reads every persistent configuration entry as name/value pairs with no filter. A name stored
	 * more than once, such as one CHANNEL entry per device, gives one row per entry.
	 */
	public static final String initRmanConfiguration = "SELECT name, value FROM v$rman_configuration";

	/*
	 *  RMAN channel configuration using the SBT_TAPE device type.
	 */
	public static final String getMMVParameter = "SELECT value FROM v$rman_configuration where name = 'CHANNEL' and value like '%TYPE%SBT_TAPE%'";

    /**
     * Check if there is a tape device type configured for this instance 
     */
    public static final String getTapeDeviceConfigured = "SELECT count(*) from "
        + "(select value from v$rman_configuration where name like 'DEVICE TYPE' and value like '''SBT_TAPE''%' "
        + "union "
            + "select value from v$rman_configuration where name like 'CHANNEL%' and value like 'DEVICE_TYPE ''SBT_TAPE''%')";


	/**
	 * Loads the stored backup settings of one target. The first bind is the property name used
	 * inside the outer join, and the second is the target GUID as hex. Both joins are left outer,
	 * so the settings row still comes back when the target has no repos entry or no matching
	 * property; the last column is then null.
	 */
	public static final String initBackupConfigurationAvM = new StringBuffer()
                                                                .append("SELECT a.dbid, a.autobackuplocation, a.use_disk, a.disk_parallelism, a.disk_location, ")
                                                                .append("a.use_tape, a.tape_parallelism, a.tape_parms, ")
                                                                .append("a.piece_size_unit, a.max_piece_size, ")
                                                                .append("a.tape_df_copies, a.tape_al_copies, raconf.property_value FROM mgmt_backup_configuration a ")
                                                                .append("left outer join mgmt_rcvcat_repos rep ")
                                                                .append("on (a.target_guid = rep.target_guid) ")
                                                                .append("left outer join mgmt_rcvcat_ra_config_info raconf ")
                                                                .append("on (rep.RA_CONFIG_INFO_GUID = raconf.RA_CONFIG_INFO_GUID and raconf.property_name=? ) ")
                                                                .append("where a.target_guid = HEXTORAW(?) ").toString();

	/**
	 * Inserts one settings row with 13 binds in the listed column order; the last one is the
	 * target GUID hex, converted by HEXTORAW. The first twelve binds match the SET order of
	 * updateBackupConfiguration, so both statements can share the same binding sequence.
	 */
	public static final String createBackupConfiguration = new StringBuffer()
															.append("INSERT INTO mgmt_backup_configuration (")
															.append("dbid, autobackuplocation, use_disk, disk_parallelism, disk_location, use_tape, tape_parallelism, tape_parms, ")
															.append("piece_size_unit, max_piece_size, ")
															.append("tape_df_copies, tape_al_copies, target_guid) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, HEXTORAW(?))").toString();

	/**
	 * Overwrites all twelve setting columns for one target; the thirteenth bind is the target GUID
	 * hex in the WHERE clause. If no row exists for that target, nothing changes and nothing is
	 * inserted, so a first save needs createBackupConfiguration.
	 */
	public static final String updateBackupConfiguration = new StringBuffer()
															.append("UPDATE mgmt_backup_configuration set ")
															.append("dbid = ?, autobackuplocation = ?, use_disk = ?, disk_parallelism = ?, ")
															.append("disk_location = ?, use_tape = ?, tape_parallelism = ?, tape_parms = ?, piece_size_unit = ?, max_piece_size = ?, tape_df_copies = ?, tape_al_copies = ? ")
															.append("WHERE target_guid = HEXTORAW(?)").toString();

	/** 
	 ** SQL statements to initialize and operate on the
	 ** Block Change Tracking.
	 */

	/* This query gets the block change tracking status and file.
	 */
	public static final String getBlockChangeTracking = "SELECT status, filename FROM v$block_change_tracking"; 

	/**
	 * Enables tracking with no file clause and no binds, so the database chooses where the
	 * tracking file goes.
	 */
	public static final String enableBlockChangeTracking = "alter database enable block change tracking";
	/**
	 * This is only a prefix: the caller must append the file name by string concatenation, because
	 * DDL cannot take bind variables. The trailing space keeps the appended name apart from the
	 * keyword. Any quoting of the name is up to the caller.
	 */
	public static final String enableBlockChangeTrackingWithFile = "alter database enable block change tracking using file "; // + <filename>

	/**
	 * Turns tracking off; the statement has no binds and no file argument.
	 */
	public static final String disableBlockChangeTracking = "alter database disable block change tracking";

	//This query gets the version from the recovery catalog
	public static final String getRcvcatSchemaVersion = "SELECT max(version) from rcver";

	/**
	 * Reads dbid, resetlogs SCN and resetlogs time from the target. The time is formatted as
	 * MM-DD-YYYY HH24:MI:SS, so the string can be bound back unchanged into
	 * DBRegisteredInRC_query2_pre10i, which uses the same mask.
	 */
	public static final String DBRegisteredInRC_query1 = "select dbid,resetlogs_change#,TO_CHAR(resetlogs_time, 'MM-DD-YYYY HH24:MI:SS') from v$database";
	/**
	 * Runs against the catalog and matches on dbid alone. A database with several incarnations
	 * returns one row per incarnation, and current_incarnation marks the active one. An empty
	 * result means the dbid is not registered.
	 */
	public static final String DBRegisteredInRC_query2 = "select db_key,dbinc_key,current_incarnation from rc_database_incarnation where dbid = ?";
	/**
	 * Matches on dbid, resetlogs_change# and resetlogs time, which is the three values from
	 * DBRegisteredInRC_query1 in that order. The time is compared as a TO_CHAR string, so the
	 * third bind must use the exact same format mask or no row matches.
	 */
	public static final String DBRegisteredInRC_query2_pre10i = "select db_key,dbinc_key,current_incarnation from rc_database_incarnation where dbid = ? and resetlogs_change# = ? and TO_CHAR(resetlogs_time,'MM-DD-YYYY HH24:MI:SS') = ?";
	/**
	 * Finds the current incarnation by database name instead of dbid. NAME is upper-cased on the
	 * table side but the bind is not, so the caller must pass the name already in upper case.
	 */
	public static final String DBRegisteredInRCNoMount = "select db_key from rc_database_incarnation where upper(NAME) = ? and CURRENT_INCARNATION = 'YES'";

	/**
	 * The IN list holds a single placeholder, so each execution matches exactly one value. A
	 * comma-separated string bound here is compared as one whole name, not split into several.
	 */
	public static final String GET_DG_PROTECTED_DBS_BY_RA_CONNECTION = "SELECT REG_DB_UNIQUE_NAME FROM VPC_DATABASES WHERE UPPER(REG_DB_UNIQUE_NAME) IN (?)";

	/**
	 * Queries specific to RecoveryCatalog.
	 */
	public static final String initRcvcatConfig = "SELECT r.rcvcat_guid, r.rcvcat_username, r.rcvcat_password, r.rcvcat_connect_str, r.rcvcat_version, " +
	"r.target_guid, t.target_name, t.type_display_name, t.target_type, t.host_name, r.em_user FROM mgmt_rcvcat_config r, mgmt_targets t " +
	"WHERE r.rcvcat_guid = HEXTORAW(?) AND (r.target_guid = t.target_guid(+))";

	/**
	 * Adds one catalog configuration row from six binds, the fifth being the target GUID hex.
	 * rcvcat_guid is not among the inserted columns, so this statement supplies no value for it.
	 */
	public static final String createRcvcatConfig = "INSERT INTO mgmt_rcvcat_config (rcvcat_username, rcvcat_password, rcvcat_connect_str," +
	" rcvcat_version, target_guid, em_user) values (?, ?, ?, ?, HEXTORAW(?), ?)";

	/**
	 * Rewrites the connection fields of one catalog with seven binds. The fifth bind is the new
	 * target GUID hex, and the seventh is the GUID of the catalog row to change, also hex.
	 */
	public static final String updateRcvcatConfig = "UPDATE mgmt_rcvcat_config set rcvcat_username = ?, rcvcat_password = ?, rcvcat_connect_str = ?," +
	" rcvcat_version = ?, target_guid = HEXTORAW(?), em_user = ? WHERE rcvcat_guid = HEXTORAW(?)";

	/**
	 * Sets rcvcat_version on every row whose vpcbase_guid equals the bound hex value, so one call
	 * can update several derived catalogs at once.
	 */
	public static final String updateRcvcatVPCConfig = "UPDATE mgmt_rcvcat_config SET rcvcat_version = ? WHERE vpcbase_guid = HEXTORAW(?)";

	/**
	 * Deletes the row whose rcvcat_guid equals the first bind, plus every row whose vpcbase_guid
	 * equals the second bind. Binding the same GUID twice therefore removes a base catalog
	 * together with all rows derived from it.
	 */
	public static final String deleteRcvcatConfig = "DELETE FROM mgmt_rcvcat_config WHERE rcvcat_guid = HEXTORAW(?) or (vpcbase_guid IS NOT null " +
	"and vpcbase_guid = HEXTORAW(?))";

	/**
	 * Matches the given user's row or a row with no user. A target that has both can return two
	 * rows, and the caller must pick between them.
	 */
	public static final String getEMUserFromRcvcatRepos = "select em_user, target_guid from mgmt_rcvcat_repos where target_guid = HEXTORAW(?) " +
	"and (em_user = ? or em_user is null)";

	/**
	 * Reads rcvcat_password of the shared catalog, marked by em_user '*', for one target. The
	 * target bind is compared directly without HEXTORAW, unlike most statements here.
	 */
	public static final String getSharedRCSRecoveryCatalogCredGuid = "select c.RCVCAT_PASSWORD from MGMT_RCVCAT_REPOS r, MGMT_RCVCAT_CONFIG c  " +
	"where r.RCVCAT_GUID=c.RCVCAT_GUID and  r.EM_USER= '*' and r.TARGET_GUID= ?";

	/**
	 * Counts repos rows for the target that belong to a named user, leaving out the shared '*'
	 * row. A count above 0 means at least one user-specific catalog entry exists.
	 */
	public static final String checkIfUserRCSPresentForTheTarget = "select count(*) as count from MGMT_RCVCAT_REPOS where EM_USER != '*'" +
	" and TARGET_GUID= ?";

	/**
	 * Returns the GUID only when the DataGuardStatus property is set to something other than a
	 * single space, 'none' or 'dblra_protected', compared in lower case. For example, 'None' is
	 * excluded, while a value such as 'Primary' returns one row. An empty result means the
	 * property test failed.
	 */
	public static final String isDataGuardDB = "SELECT p.target_guid FROM mgmt_target_properties p WHERE p.target_guid = hextoraw(?) and " +
	"p.property_name = 'DataGuardStatus' and p.property_value is not null and lower(p.property_value) not in ( ' ', 'none', 'dblra_protected' )";

	//Get all the details of all the associated repositories.
	public static final String initRcvcatReposAvM = "SELECT r.rcvcat_username, r.rcvcat_password, r.rcvcat_connect_str, r.rcvcat_guid, r.target_guid, " +
	"t.target_name, t.type_display_name, t.target_type, s.use_rcvcat, r.em_user, p.property_value, s.em_user FROM mgmt_rcvcat_config r " +
	"  left outer join mgmt_targets t " +
	"     on r.target_guid = t.target_guid, mgmt_rcvcat_repos s " +
	"  left outer join MGMT_RCVCAT_RA_CONFIG_INFO p " +
	"    on (s.RA_CONFIG_INFO_GUID = p.RA_CONFIG_INFO_GUID " +
	"      AND p.property_name = ?) " +
	"WHERE (s.target_guid = HEXTORAW(?) and (s.em_user IN (?,'*') OR s.em_user is null) AND (r.rcvcat_guid = s.rcvcat_guid)" +
	"  AND (t.target_type is null OR t.target_type = 'oracle_database' OR t.target_type = 'oracle_pdb' OR t.target_type = 'rac_database')) order by s.em_user desc";


	/**
	 * Reads the use_rcvcat flag for the target under the given user, the shared '*' user or no
	 * user. Because of those three options, more than one row can come back.
	 */
	public static final String initRcvcatRepos2 = "SELECT s.use_rcvcat FROM mgmt_rcvcat_repos s WHERE s.target_guid = HEXTORAW(?) and (s.em_user IN (?,'*') OR s.em_user is null)";

	/**
	 * Four binds in this order: the flag, the catalog GUID hex, the user, and the target GUID hex.
	 */
	public static final String createRcvcatRepos = "INSERT INTO mgmt_rcvcat_repos (use_rcvcat, rcvcat_guid, em_user, target_guid) values (?, HEXTORAW(?), ?, HEXTORAW(?))";

	/**
	 * Five binds; the third sets em_user, the fourth is the target GUID hex and the fifth is the
	 * current owner. Because a row with a null em_user also matches, such a row takes on the user
	 * bound third.
	 */
	public static final String updateRcvcatRepos = "UPDATE mgmt_rcvcat_repos set use_rcvcat = ?, rcvcat_guid = HEXTORAW(?), em_user = ? " +
	"WHERE target_guid = HEXTORAW(?) and (em_user = ? OR em_user is null) ";

	/* 
	 ** SQL statement to get the targets that have registered with the Rcvcat
	 */
	public static final String targetsRegisteredToRC = "select t.target_name, t.target_guid from  mgmt_targets t, mgmt_rcvcat_repos r " +
	"where t.target_guid = r.target_guid AND r.em_user IN (?,'*') AND r.use_rcvcat = 'YES' " +
	"AND t.target_guid IN (SELECT hextoraw(column_value) FROM table (cast(? AS MGMT_TARGET_GUID_ARRAY)))";

	/**
	 * Lists the targets that use this catalog (use_rcvcat = 'YES'). Unlike most statements here,
	 * the catalog GUID is bound as-is, without HEXTORAW.
	 */
	public static final String GET_DBS_CONFIGURE_WITH_THIS_RC = "SELECT t.target_name, t.target_type from mgmt_targets t, mgmt_rcvcat_repos r " +
	"where r.rcvcat_guid = ? and t.target_guid = r.target_guid and r.use_rcvcat='YES'";

	/**
	 * Lists single-instance, PDB and cluster database targets. The subquery hides non-PDB members
	 * of a rac_database aggregate, so cluster instances are left out while PDBs belonging to a
	 * cluster database still appear.
	 */
	public static final String getDiscoveredDatabases = "SELECT target_name, target_type, target_guid, type_display_name FROM mgmt_targets " +
	"WHERE (target_type = 'oracle_database' OR target_type = 'oracle_pdb' OR target_type = 'rac_database') " +
	"AND target_guid NOT IN (SELECT member_target_guid FROM mgmt$target_members " +
	"WHERE aggregate_target_type='rac_database' AND member_target_type != 'oracle_pdb')";


	/**
	 * Runs in the catalog schema and maps a dbid to the db_key that the catalog's own tables use.
	 */
	public static final String getDBKey = "SELECT db_key FROM db WHERE db_id = ?";

	/**
	 * Calls dbms_rcvcat.unregisterdatabase with two binds in the procedure's parameter order.
	 * getDBKey supplies db_key for a given dbid.
	 */
	public static final String unregisterDB = "begin dbms_rcvcat.unregisterdatabase(?, ?); end;";

	// The per job output contents.
	public static final String getJobOutput = "select to_char(output) from mgmt$job_step_history where job_id= ? and execution_id = ?";

	/**
	 * Reads four init parameters from the live instance, one name/value row each. A name missing
	 * from v$parameter simply yields no row, so callers should key on the name column rather than
	 * on row position.
	 */
	public static final String initRecoveryArea = "SELECT name, value FROM v$parameter " +
	"WHERE name in ('db_create_file_dest', 'db_recovery_file_dest', 'db_name', 'db_unique_name')";

	/**
	 * Reads the same four parameters from the repository's stored copy for the target GUID hex. It
	 * returns the same name/value shape as initRecoveryArea, so both results can be parsed by the
	 * same code.
	 */
	public static final String initRecoveryAreaFromRep = "SELECT name, value FROM mgmt$db_init_params " +
	"WHERE target_guid = HEXTORAW(?) AND name IN ('db_create_file_dest', 'db_recovery_file_dest', 'db_name', 'db_unique_name')";

	/**
	 * Lists the tags of available backup pieces and datafile copies known to the control file.
	 * There is no DISTINCT, so a tag shared by several files appears once per file.
	 */
	public static final String initBackupTags = "SELECT tag FROM v$backup_files WHERE (file_type = 'PIECE' or file_type = 'DATAFILE') and status = 'AVAILABLE'";
	/**
	 * Same filter on the catalog view, but with no database filter, so tags of every database
	 * registered in the catalog are returned.
	 */
	public static final String initBackupTagsRC = "SELECT tag FROM rc_backup_files WHERE (file_type = 'PIECE' or file_type = 'DATAFILE') and status = 'AVAILABLE'";
	/**
	 * Returns distinct tags from every backup piece, whatever its status. A null tag appears once
	 * as its own row.
	 */
	public static final String initBackupTagsPre10i = "SELECT unique(tag) FROM v$backup_piece";
	/**
	 * Catalog form of initBackupTagsPre10i, limited to the database whose db_id is bound.
	 */
	public static final String initBackupTagsPre10iRC = "SELECT unique(tag) FROM rc_backup_piece WHERE db_id = ?";


	/**
	 * Returns the oldest SCN and time that the flashback logs can still reach, as two columns.
	 */
	public static final String getOldestFlashbackTime = "SELECT oldest_flashback_scn, oldest_flashback_time from v$flashback_database_log";
	/**
	 * Reads the target's dbid.
	 */
	public static final String getDBID = "SELECT dbid FROM v$database";
	/**
	 * control_files comes back as one comma-separated string in a single row, which the caller
	 * splits into file names.
	 */
	public static final String getControlfileNames = "SELECT value from v$parameter where name = 'control_files'";

	/**
	 * Five columns per restore point; getRestorePoints11g returns the same five plus
	 * RESTORE_POINT_TIME and PRESERVED.
	 */
	public static final String getRestorePoints = "SELECT name, time, guarantee_flashback_database, storage_size, scn FROM v$restore_point";
	/**
	 * This is a prefix: the caller appends the name, then optionally AS_OF with TIMESTAMP or SCN
	 * and a value, then PRESERVE or guaranteeFlashbackDB. For example, the prefix + "RP1" +
	 * guaranteeFlashbackDB gives "CREATE restore point RP1 guarantee flashback database".
	 */
	public static final String createRestorePoint = "CREATE restore point ";
	//Restore point query with RESTORE_POINT_TIME and PRESERVED columns for Preserved restore points
	public static final String getRestorePoints11g = "SELECT name, time, guarantee_flashback_database, storage_size, scn, RESTORE_POINT_TIME," +
		 " PRESERVED FROM v$restore_point";
	//Restore points with con_id 0
	public static final String getRestorePointsCdb = "SELECT name, time, guarantee_flashback_database, storage_size, scn, RESTORE_POINT_TIME," +
		 " PRESERVED FROM v$restore_point WHERE con_id = 0";
	 //Restore points with their con_id
	public static final String getRestorePointsPdb = "SELECT name, time, guarantee_flashback_database, storage_size, scn, RESTORE_POINT_TIME," +
		 " PRESERVED, con_id FROM v$restore_point";
	 //clauses to support Preserved restore points
	 public static final String AS_OF = " AS OF ";
	 /**
	  * Each keyword constant carries its own leading and trailing spaces, so the pieces can be
	  * joined without adding separators. For example, AS_OF + TIMESTAMP gives " AS OF  TIMESTAMP
	  * ", and the doubled space between the words does no harm.
	  */
	 public static final String TIMESTAMP = " TIMESTAMP ";
	 /**
	  * The alternative to TIMESTAMP after AS_OF; the caller appends a plain number after it.
	  */
	 public static final String SCN = " SCN ";
	 /**
	  * Adds the PRESERVE option; it is surrounded by spaces like the other clause pieces.
	  */
	 public static final String PRESERVE = " PRESERVE ";
	 /**
	  * Holds one double-quote character. Wrapping a name in these makes it a quoted identifier,
	  * which keeps its case and any special characters.
	  */
	 public static final String DOUBLE_QUOTE = "\""; 
	 /**
	  * The Java literal "\\" holds a single backslash character.
	  */
	 public static final String ESCAPE_CHAR = "\\"; 
	 /**
	  * Starts with a space, so it can be appended directly after the name or after the AS OF
	  * value.
	  */
	 public static final String guaranteeFlashbackDB = " guarantee flashback database";
	/**
	 * This is a prefix: the caller appends the restore point name, because DDL takes no binds.
	 */
	public static final String deleteRestorePoint = "DROP restore point ";
	/**
	 * Takes the restore point name as its one bind and returns its guarantee flag and SCN. There
	 * is no con_id filter, so the same name in several containers returns several rows.
	 */
	public static final String getRestorePointAttr = "SELECT guarantee_flashback_database, scn FROM v$restore_point WHERE name = ?";

	/**
	 * Returns log mode, control file type and open_resetlogs in one row. open_resetlogs shows
	 * whether the next open needs RESETLOGS, which is the difference between the two statements
	 * below.
	 */
	public static final String getDbLogAndCFType = "SELECT log_mode, controlfile_type, open_resetlogs FROM v$database";
	/**
	 * Plain open with no binds; use it when no RESETLOGS is needed.
	 */
	public static final String alterDatabaseOpen = "alter database open";
	/**
	 * Opens with RESETLOGS, which starts a new incarnation; no binds.
	 */
	public static final String alterDatabaseOpenResetlogs = "alter database open resetlogs";

	/**
	 * The value comes back as a string, so the caller must parse it into a number of days.
	 */
	public static final String getCFRecordKeepTime = "SELECT value from v$parameter where name = 'control_file_record_keep_time'";
	/**
	 * This is a prefix: the caller appends the number, for example "14", giving "alter system set
	 * control_file_record_keep_time = 14".
	 */
	public static final String updateCFRecordKeepTime = "alter system set control_file_record_keep_time = ";


	
/* Gets the count of backup jobs with the given statuses for given owner and target guid */
	public static final String getBackupJobs = "select count(*) from mgmt$jobs j, mgmt$job_execution_history s where j.job_id=s.job_id " +
			"and j.job_owner=? and j.job_type='Backup' and s.status_internal IN (1,2,6,7,11) and s.target_guid=HEXTORAW(?)";
	
	/* Gets the count of backup jobs with the given statuses for given owner and target name and type */
		public static final String getBackupJobsTargetName = "select count(*) from mgmt$jobs j, mgmt$job_execution_history s, mgmt_targets t " + 
				" where j.job_id=s.job_id and j.job_owner=? and j.job_type='Backup' and s.status_internal IN (1,2,6,7,11)" +
				" and s.target_guid=t.target_guid and t.target_name = ? and t.target_type = ?" ;

		/**
		 * Checks whether the SBT_TAPE media management library is Oracle's.
		 */
		public static final String getOracleBackup = new StringBuffer()
									.append(" declare \n")
									.append("  devtype varchar2(255); \n")
									.append("  node varchar2(255); \n")
									.append("  isOracle_bool boolean; \n")
									.append("  isOracle_int binary_integer; \n")
									.append(" begin \n")
									.append("  devtype := sys.dbms_backup_restore.deviceAllocate(ident => 'EM_channel', node => node, type => 'SBT_TAPE', params => '', dupcnt => 1); \n")
									.append("  sys.dbms_backup_restore.OracleSbtVersion(isOracle => isOracle_bool, version => ?); \n")
									.append("  if(isOracle_bool = true) \n")
									.append("  then \n")
									.append("    isOracle_int := 1; \n")
									.append("  else \n")
									.append("    isOracle_int := 0; \n")
									.append("  end if; \n")
									.append("  ? := isOracle_int; \n")
									.append("  sys.dbms_backup_restore.deviceDeallocate; \n")
									.append(" end; ")
									.toString();

		/**
		 * A PL/SQL block with two output binds: first remote_dests_available, then is_standby.
		 * alldest is the number of _log_deletion_policy parameters set to ALL. When it is nonzero,
		 * optional destinations count too; otherwise only MANDATORY ones do. A PRIMARY counts
		 * STANDBY destinations with a destination set, and a PHYSICAL STANDBY counts REMOTE
		 * destinations and sets is_standby to 1. Any other role leaves count_deps null, and null >
		 * 0 is not true, so the output is 0. Only dest_id 1 to 10 are considered. For example, on
		 * a primary with one optional VALID standby destination, the first output is 1 when the
		 * policy is ALL and 0 otherwise.
		 */
		public static final String archiveLogConfigValid = new StringBuffer()
											.append(" declare \n")
											.append(" alldest number; \n")
											.append(" db_type varchar2(20); \n")
											.append(" remote_dests_available integer; \n")
											.append(" is_standby integer; \n")
											.append(" count_deps number; \n")
											.append(" begin \n")
											.append(" remote_dests_available := 0; \n")
											.append(" is_standby := 0; \n")
											.append(" select ltrim(rtrim(database_role)) into db_type from v$database; \n")
											.append(" select nvl(count(*), 0) \n")
											.append("    into alldest \n")
											.append("    FROM V$PARAMETER \n")
          		   		   					.append("    WHERE name = '_log_deletion_policy' \n")
               		   			   			.append("    AND upper(value) = 'ALL'; \n")
											.append(" if (db_type = 'PRIMARY') then \n")
											.append("   SELECT count(*) into count_deps \n")
											.append("      FROM v$archive_dest dest \n")
											.append("      WHERE (dest.destination IS NOT NULL) \n")
											.append("      AND dest.target= 'STANDBY' \n")
											.append("      AND (alldest != 0 OR dest.binding = 'MANDATORY') \n")
											.append("      AND dest.status in ('VALID', 'ERROR', 'FULL') \n")
											.append("      AND dest.valid_now in ('YES', 'INACTIVE') \n")
											.append("      AND dest.dest_id <= 10; \n")
											.append(" else \n")
											.append("  if (db_type = 'PHYSICAL STANDBY') then \n")
											.append("   is_standby := 1; \n")
											.append("   SELECT count(*) into count_deps \n")
											.append("     FROM v$archive_dest dest \n")
											.append("     WHERE dest.target= 'REMOTE' \n")
											.append("     AND dest.status in ('VALID', 'ERROR', 'FULL') \n")
											.append("       AND (alldest != 0 OR dest.binding = 'MANDATORY')\n")
											.append("       AND dest.valid_now in ('YES', 'INACTIVE') \n")
											.append("       AND dest.dest_id <= 10; \n")
											.append("       end if; \n")
											.append("    end if; \n")
											.append(" if (count_deps > 0) then \n")
											.append("   remote_dests_available := 1;\n")
											.append("  end if; \n")
											.append("  ? := remote_dests_available; \n")
											.append("  ? := is_standby; \n")
											.append("  end;").toString();

		/**
		 * Same two output binds and role logic as archiveLogConfigValid, but with no
		 * _log_deletion_policy check and no binding test. Any qualifying destination counts, so
		 * one optional VALID standby destination on a primary gives remote_dests_available = 1.
		 */
		public static final String archiveLogConfigValid11g =  new StringBuffer()
											.append(" declare \n")
											.append(" db_type varchar2(20); \n")
											.append(" remote_dests_available integer; \n")
											.append(" is_standby integer; \n")
											.append(" count_deps number; \n")
											.append(" begin \n")
											.append(" remote_dests_available := 0; \n")
											.append(" is_standby := 0; \n")
											.append(" select ltrim(rtrim(database_role)) into db_type from v$database; \n")
											.append(" if (db_type = 'PRIMARY') then \n")
											.append("   SELECT count(*) into count_deps \n")
											.append("      FROM v$archive_dest dest \n")
											.append("      WHERE (dest.destination IS NOT NULL) \n")
											.append("      AND dest.target= 'STANDBY' \n")
											.append("      AND dest.status in ('VALID', 'ERROR', 'FULL') \n")
											.append("      AND dest.valid_now in ('YES', 'INACTIVE') \n")
											.append("      AND dest.dest_id <= 10; \n")
											.append(" else \n")
											.append("  if (db_type = 'PHYSICAL STANDBY') then \n")
											.append("   is_standby := 1; \n")
											.append("   SELECT count(*) into count_deps \n")
											.append("     FROM v$archive_dest dest \n")
											.append("     WHERE dest.target= 'REMOTE' \n")
											.append("     AND dest.status in ('VALID', 'ERROR', 'FULL') \n")
											.append("       AND dest.valid_now in ('YES', 'INACTIVE') \n")
											.append("       AND dest.dest_id <= 10; \n")
											.append("       end if; \n")
											.append("    end if; \n")
											.append(" if (count_deps > 0) then \n")
											.append("   remote_dests_available := 1;\n")
											.append("  end if; \n")
											.append("  ? := remote_dests_available; \n")
											.append("  ? := is_standby; \n")
											.append("  end;").toString();

		/**
		 * To get the Standby(s) associated with prmy
		 */
		public static final String getPrmyDetails = new StringBuffer()
                                                    .append("SELECT hdts.target_guid FROM mgmt$ha_dg_target_summary hdts, mgmt_rcvcat_repos rcv ")
                                                    .append("WHERE db_unique_name=(SELECT distinct(prmy_db_unique_name) FROM mgmt$ha_dg_target_summary WHERE target_guid=HEXTORAW(?)) ")
                                                    .append("and hdts.target_guid = rcv.target_guid ")
                                                    .append("and (upper(em_user) = upper(?) OR em_user is null OR em_user='*')").toString();



		/**
		 * Reads the dbid stored in the repository for the target GUID hex, without connecting to
		 * the database.
		 */
		public static final String getDBIDFromRep = "select dbid from mgmt$ha_info where target_guid=HEXTORAW(?)";

		/**
		 * Returns each algorithm name with its default flag.
		 */
		public static final String getEncryptionAlgorithms = "select algorithm_name, is_default from v$rman_encryption_algorithms";

		/**
		 * Adds IS_DEFAULTXTS as a third column, leaves out AES192 and sorts by algorithm name.
		 */
		public static final String getEncryptionAlgorithms23 = "select algorithm_name, is_default, IS_DEFAULTXTS from v$rman_encryption_algorithms where algorithm_name != 'AES192' order by algorithm_name";


		/**
		 * Has the same text as ORACLE_ENCRYPT_WALLET_CONFIGURED. A count above 0 means at least
		 * one wallet is open.
		 */
		public static final String getEncryptionWalletConfigured = "select count(*) from v$encryption_wallet where status='OPEN'";

		/**
		 * 	use timezone_region column to set timezone
		 */
		public static final String TARGET_TIMEZONE_REGION = "SELECT TIMEZONE_REGION FROM SYSMAN.MGMT_TARGETS WHERE TARGET_NAME = ?";
		/**
		 * Takes a region name as its one bind. A region can have several abbreviations, so several
		 * rows can come back.
		 */
		public static final String TARGET_TIMEZONE_ABBR  = "SELECT TZABBREV FROM V$TIMEZONE_NAMES WHERE TZNAME=?";

		/**
		 * 	This query will get details for all catalogs.
		 */
		public static final String getAllCatalogs = "SELECT r.rcvcat_guid, r.rcvcat_username, r.rcvcat_password, r.rcvcat_connect_str, " +
		"NVL(r.rcvcat_version, 'N/A'), r.target_guid, r.vpcbase_guid,t.target_name, t.type_display_name, t.target_type, " +
		"t.host_name, a.current_status, r.em_user FROM mgmt_rcvcat_config r, mgmt_targets t, " +
		"mgmt_current_availability a WHERE (r.target_guid = t.target_guid(+)) AND (r.target_guid = a.target_guid(+)) " +
		"AND (t.target_type is null OR t.target_type = 'oracle_database' OR t.target_type = 'oracle_pdb' OR t.target_type = 'rac_database')";

		/**
		 * 	This query will return catalog details for given target guid and username.
		 */
		public static final String getCatalogInfoBasedOnTargetGUIDAndUsername = "SELECT r.rcvcat_guid, r.rcvcat_username, r.rcvcat_password, r.rcvcat_connect_str, " +
		"NVL(r.rcvcat_version, 'N/A'), r.target_guid, r.vpcbase_guid,t.target_name, t.type_display_name, t.target_type, " +
		"t.host_name, a.current_status, r.em_user FROM mgmt_rcvcat_config r, mgmt_targets t, mgmt_current_availability a " +
		"WHERE (r.target_guid = t.target_guid(+)) AND (r.target_guid = a.target_guid(+)) " +
		"AND (r.target_guid = HEXTORAW(?)) AND (r.rcvcat_username = ?) AND (t.target_type is null OR t.target_type = 'oracle_database' OR t.target_type = 'oracle_pdb' OR t.target_type = 'rac_database')";

		/**
		 * 	dummy instance mode check
		 */
		public static final String CHECK_DUMMY_INSTANCE = "SELECT name,value from v$parameter where name='_dummy_instance'";
		
		
		/**
		 * 	Latest completion time of the available backups with the given tag.
		 */
		public static final String COMPLETION_TIME = "SELECT max(completion_time) FROM (SELECT DISTINCT bs.completion_time FROM v$backup_set bs, v$backup_piece bp WHERE bs.set_stamp=bp.set_stamp AND bs.set_count=bp.set_count AND bp.status ='A' AND bp.tag =? UNION ALL SELECT dc.completion_time FROM v$datafile_copy dc WHERE dc.status = 'A' AND dc.tag = ? UNION ALL SELECT pc.completion_time FROM v$proxy_datafile pc WHERE pc.status='A' AND pc.tag=?)";
		/**
		 * Covers backup sets and proxy copies only, with no image-copy branch. Both binds are the
		 * same tag. max() over the UNION ALL gives null when neither source has an available
		 * entry.
		 */
		public static final String COMPLETION_TIME_AL ="select max(completion_time) from (select distinct bs.completion_time from v$backup_set bs, "+
												"v$backup_piece bp where bs.set_stamp = bp.set_stamp and bs.set_count = bp.set_count and bp.status = 'A' and bp.tag= ? union all" +
												" select pc.completion_time from v$proxy_archivedlog pc where pc.status = 'A' and pc.tag = ?)";
		/**
		 * Catalog form of COMPLETION_TIME: all three binds are the same tag. There is no database
		 * filter, so tags of every registered database count.
		 */
		public static final String COMPLETION_TIME_RC = "SELECT max(completion_time) FROM (SELECT DISTINCT bs.completion_time FROM rc_backup_set bs, rc_backup_piece bp WHERE bs.set_stamp=bp.set_stamp AND bs.set_count=bp.set_count AND bp.status ='A' AND bp.tag =? UNION ALL SELECT dc.completion_time FROM rc_datafile_copy dc WHERE dc.status = 'A' AND dc.tag = ? UNION ALL SELECT pc.completion_time FROM rc_proxy_datafile pc WHERE pc.status='A' AND pc.tag=?)";

		/**
		 * 	Get Backup Handle for the checkpoint time provided.
		 */

		public static final String GET_BACKUP_HANDLE = new StringBuffer()
										.append(" DECLARE \n")
										.append(" ckpt_time date; \n")
										.append(" device_type v$backup_piece.device_type%TYPE; \n")
										.append(" handle varchar2(1024); \n")
										.append(" date_str varchar2(1024); \n")
										.append(" date_format varchar2(1024); \n")
										.append(" compl_time date; \n")
										.append(" CURSOR handle_c(ckpt_time IN date) is \n")
										.append("   SELECT bp.handle handle, \n")
										.append("          bp.device_type device_type, \n")
										.append("          bdf.checkpoint_time checkpoint_time, \n")
										.append("          bp.completion_time completion_time \n")
										.append("   FROM v$backup_piece bp, v$backup_set bs, v$backup_datafile bdf \n")
										.append("   WHERE bp.status = 'A' \n")
										.append("        AND bp.piece# = 1 \n")
										.append("        AND bs.set_stamp = bp.set_stamp \n")
										.append("        AND bs.set_count = bp.set_count \n")
										.append("        AND bs.pieces = 1 \n")
										.append("        AND bdf.set_stamp = bs.set_stamp \n")
										.append("        AND bdf.set_count = bs.set_count \n")
										.append("        AND bdf.checkpoint_time <= handle_c.ckpt_time \n")
										.append("        AND bdf.file# = 0 \n")
										.append("   UNION ALL \n")
										.append("   SELECT dc.name handle, \n")
										.append("          'DISK' device_type, \n")
										.append("          dc.checkpoint_time checkpoint_time, \n")
										.append("          dc.completion_time completion_time \n")
										.append("   FROM v$datafile_copy dc \n")
										.append("   WHERE dc.status = 'A' \n")
										.append("        AND dc.checkpoint_time <= handle_c.ckpt_time \n")
										.append("        AND dc.file# = 0 \n")
										.append("   ORDER BY checkpoint_time DESC, completion_time DESC; \n")
										.append(" BEGIN \n")
										.append("  ckpt_time := TO_DATE(?, ?); \n")
										.append("   OPEN handle_c(ckpt_time); \n")
										.append("   FETCH handle_c INTO handle, device_type, ckpt_time, compl_time; \n")
										.append("   if handle_c%NOTFOUND THEN \n")
										.append("     handle := NULL; \n")
										.append("     device_type := NULL; \n")
										.append("   end if; \n")
										.append("   CLOSE handle_c; \n")
										.append(" ? := handle; \n")
										.append(" ? := device_type; \n")
										.append(" END;").toString();

		/**
		 * 	To get incarnation details for given checkpoint time.
		 */
		public static final String INCARNATION = "select * from (select incarnation#, status, resetlogs_time from v$database_incarnation " +
		"where status in ('PARENT', 'CURRENT') and resetlogs_time < to_date(?, ?) order by resetlogs_time desc) where rownum = 1";
		
		/**
		 * Catalog form of INCARNATION: the third bind is the dbid and the first column is
		 * dbinc_key. As with INCARNATION, the latest PARENT or CURRENT incarnation reset strictly
		 * before the time is chosen.
		 */
		public static final String INCARNATION_RC = "select * from (select dbinc_key, status, resetlogs_time from rc_database_incarnation " + 
		"where status in ('PARENT', 'CURRENT') and resetlogs_time < to_date(?, ?) and dbid = ? order by resetlogs_time desc) where rownum = 1";

		/**
		 * Sets the flag on every repos row that points to the catalog, across all targets and
		 * users at once.
		 */
		public static final String updateRcvCatReposWithControlfile = "update mgmt_rcvcat_repos set use_rcvcat = ? where rcvcat_guid = HEXTORAW(?) ";
		/**
		 * Returns the catalogs derived from the base catalog whose GUID hex is bound.
		 */
		public static final String getVPCInBaseCatalog = "select rcvcat_guid from mgmt_rcvcat_config where vpcbase_guid = HEXTORAW(?) ";
		/**
		 * Runs as the catalog owner. A SYNONYM named RCVER or DBMS_RCVCAT gives VIRTUAL, and any
		 * other object type gives BASE. rownum = 1 keeps a single row, and no row comes back if
		 * neither name exists.
		 */
		public static final String checkCatalogUser = "select decode(tabtype,'SYNONYM','VIRTUAL','BASE') catalog_type from tab where tname in ('RCVER','DBMS_RCVCAT') and rownum = 1";
		
		/**
		 * Reads the target's current SCN.
		 */
		public static final String CURRENT_SCN = "SELECT CURRENT_SCN FROM V$DATABASE";
		
		/**
		 * Two binds: the table name, then the owner. Both are compared exactly, with no case
		 * folding.
		 */
		public static final String GET_RCVER_TABLE = "select table_name from all_tables where table_name=? and owner=?";

		/**
		 * Matches a catalog either by target GUID hex or by connect string, and in either case
		 * also by version, username and em_user. That makes five binds in total.
		 */
		public static final String CHECK_IF_RC_EXISTS = "select rcvcat_guid from mgmt_rcvcat_config where (target_guid = HEXTORAW(?) or rcvcat_connect_str = ?) and rcvcat_version = ? and rcvcat_username = ? and em_user = ?";

        /**
         * Unlike INCARNATION, this has no status filter, so orphaned incarnations can be chosen
         * too. It picks the latest incarnation reset strictly before the time. For example, with
         * resets at T1 < T2 < T3 and a time between T2 and T3, the row for T2 is returned.
         */
        public static final String GET_INCARNATION_FOR_TIME = "select * from (select incarnation#, status, resetlogs_time from v$database_incarnation where resetlogs_time < to_date(?, ?) order by resetlogs_time desc) where rownum = 1";
        /**
         * Catalog form of GET_INCARNATION_FOR_TIME, with the dbid as the third bind and dbinc_key
         * as the first column.
         */
        public static final String GET_INCARNATION_FOR_TIME_RC = "select * from (select dbinc_key, status, resetlogs_time from rc_database_incarnation where resetlogs_time < to_date(?, ?) and dbid = ? order by resetlogs_time desc) where rownum = 1";
        
        /**
         * Two binds: the restore point name and its SCN. Matching both picks one restore point
         * even when a name was reused, and returns that point's incarnation and status.
         */
        public static final String GET_INCARNATION_FOR_RESTORE_POINT = "select rs.database_incarnation#, dbinc.status from v$restore_point rs, v$database_incarnation dbinc " +
		"where rs.name = ? and rs.scn = ? and rs.database_incarnation# = dbinc.incarnation#";
        
        /**
         * Two binds: the restore point name and db_unique_name. The RC_SITE join ties the restore
         * point to one site, and the incarnation is reached through DBINC_KEY.
         */
        public static final String GET_INCARNATION_FOR_RESTORE_POINT_RC = "select rs.dbinc_key, incar.status from RC_RESTORE_POINT rs, " +
		"RC_DATABASE_INCARNATION incar, RC_SITE site Where rs.name = ? and site.db_unique_name = ? and rs.DBINC_KEY = incar.DBINC_KEY "+
		"and incar.DB_KEY = site.DB_KEY and site.SITE_KEY = rs.SITE_KEY";
        
        /**
         * Returns the PARENT or CURRENT incarnation with the highest resetlogs_change# strictly
         * below the bound SCN. For example, with resets at 1000 and 5000, both SCN 3000 and SCN
         * 5000 pick the incarnation that began at 1000.
         */
        public static final String GET_INCARNATION_FOR_SCN = "select * from (select incarnation#, status, resetlogs_change# from v$database_incarnation where status in ('PARENT', 'CURRENT') " +
		"and resetlogs_change# < ? order by resetlogs_change# desc) where rownum = 1";
		
		/**
		 * Catalog form of GET_INCARNATION_FOR_SCN, with the dbid as the second bind.
		 */
		public static final String GET_INCARNATION_FOR_SCN_RC = "select * from (select dbinc_key, status, resetlogs_change# from rc_database_incarnation where status in ('PARENT', 'CURRENT') " +
		"and resetlogs_change# < ? and dbid = ? order by resetlogs_change# desc) where rownum = 1";
		
		/**
		 * Checks whether a configuration exists for the connect string and username. The returned
		 * columns simply echo the binds, so only the presence of a row carries meaning.
		 */
		public static final String GET_RCVCATUSER_CONFIG = "select RCVCAT_CONNECT_STR, RCVCAT_USERNAME from mgmt_rcvcat_config " +
		"where RCVCAT_CONNECT_STR=? and RCVCAT_USERNAME=?";
		
		/**
		 * Returns NEXT_CHANGE# of the archived log with the bound sequence in the current
		 * incarnation. A log archived to several destinations gives one row per copy.
		 */
		public static final String getLogSeqAttr = "SELECT NEXT_CHANGE# FROM V$ARCHIVED_LOG " +
		"WHERE  RESETLOGS_CHANGE# = ( SELECT RESETLOGS_CHANGE# " +
		"  FROM   V$DATABASE_INCARNATION " +
		"  WHERE  STATUS = 'CURRENT') " +
		" AND SEQUENCE# = ?";
		/**
		 * compression algorithm support
		 */
		public static final String getCompressionAlgorithms = "select algorithm_name, initial_release, terminal_release " +
		"from v$rman_compression_algorithm where is_valid='YES'";

		/**
		 * 	Instance name property for given target_name and target_type.
		 */
		public static final String getSid = "select b.property_value from mgmt_targets a, mgmt_target_properties b " +
		"where a.target_name = ? and a.target_type = ? and a.target_guid = b.target_guid and b.PROPERTY_NAME = 'InstanceName'";

		/**
		 * Calls gc_user.grant_priv with three binds in the procedure's parameter order.
		 */
		public static final String rcCredsGrantPriv = "begin gc_user.grant_priv(?, ?, ?); end;";
		
		/**
		 * 	EM users of the given recovery catalog, except the given user
		 */
        public static final String getRCUsers = "SELECT em_user FROM mgmt_rcvcat_repos WHERE rcvcat_guid = HEXTORAW(?) AND em_user != ?";


        /**
         * 	Check CDB nature and PDB details
         */
        public static final String cdbInUse = "select CDB from V$DATABASE";
        /**
         * Joins DBA_PDBS to v$pdbs on GUID to combine dictionary status with open mode and con_id,
         * skips UNDEFINED entries and sorts by PDB name.
         */
        public static final String cdbGetPDBInfo = "select a.PDB_NAME, a.PDB_ID, a.STATUS, a.CREATION_SCN, b.OPEN_MODE, b.CON_ID from " +
                        "DBA_PDBS a, v$pdbs b where a.STATUS != 'UNDEFINED' and a.GUID = b.GUID order by a.PDB_NAME";
        /**
         * Uses only v$pdbs, which can be queried while the database is only mounted, whereas
         * DBA_PDBS cannot.
         */
        public static final String cdbGetPDBInfoMount = "select NAME, CREATE_SCN, OPEN_MODE, CON_ID from V$PDBS order by NAME";
        /**
         * Returns only READ WRITE PDBs; read-only and mounted PDBs are left out.
         */
        public static final String cdbGetOpenPDBs = "select NAME from V$PDBS where OPEN_MODE = 'READ WRITE'";

        /**
         * Lists the name and type of every target of the bound type.
         */
        public static final String getAMTargets="SELECT target_name, target_type FROM mgmt_targets WHERE target_type = ?";

    	/**
    	 * 	Get VPCUsers in Base Catalog
    	 */
    	public static final String GET_RCVCAT_VPC_USERS = "select rcvcat_username from mgmt_rcvcat_config " +
    		"where vpcbase_guid is not null and target_guid=HEXTORAW(?)";
    	/**
    	 * The first branch returns the number of VPC catalogs for the target, cast to a string so
    	 * it fits the same column as the names. The second branch returns the usernames, filtered
    	 * by whether the EM user bound third holds GET_CREDENTIAL on each password credential
    	 * (has_priv must return 1). The target GUID hex is bound twice. The statement sets no row
    	 * order, so the caller must tell the count row apart from the names itself.
    	 */
    	public static final String GET_RCVCAT_VPC_USERS_PRIVED =  "SELECT CAST(count(*) AS varchar(128)) FROM mgmt_rcvcat_config \n" +
    		" WHERE vpcbase_guid is not null AND target_guid = HEXTORAW(?) \n" +
    		"UNION \n" +
    		"SELECT rcvcat_username FROM mgmt_rcvcat_config \n" +
    		" WHERE vpcbase_guid is not null AND target_guid = HEXTORAW(?) \n" +
    		" AND 1 = (SELECT mgmt_user.has_priv(?, 'GET_CREDENTIAL', RCVCAT_PASSWORD) from DUAL)";

		/**
         *  checks whether database is sending redo to AVM or not
         */
        public static final String isSendingRedo = "select count(*) from v$archive_dest_status where type in ('OAM', 'AVM', 'BACKUP APPLIANCE', 'RECOVERY APPLIANCE')";
		/**
		 * Counts every STANDBY destination, whatever its status.
		 */
		public static final String GET_REMOTE_DEST_COUNT = "select count(*) from v$archive_dest where target='STANDBY'";

        /**
         * Returns the redo_transport_user parameter, whose value can be null when the parameter is
         * not set.
         */
        public static final String GET_REDO_TRANSPORT_USER = "select value from v$parameter where name='redo_transport_user'";

        /**
         * 	Get Agent home for DB plugin
         */
        public static final String GET_AGENT_DB_PLUGIN_HOME = "SELECT cdp.plugin_home FROM gc_current_deployed_plugin cdp, gc$target t " +
        	"WHERE cdp.plugin_id='oracle.sysman.db' AND cdp.destination_type='Agent' AND cdp.content_type='Plugin' " +
        	"AND t.target_name=cdp.destination_name AND t.target_type='oracle_emd' AND t.host_name=?";

		/**
		 * Get OS property of the host of the given target
         */
        public static final String GET_TARGET_OS_NAME = "select p.property_value from sysman.mgmt_target_properties p, sysman.mgmt_targets t1, " +
		"sysman.mgmt_targets t2 where t1.target_name = ? and t1.host_name = t2.target_name and t2.target_guid = p.target_guid and p.property_name = 'OS'";

        /**
         * Goes through the given target's host_name to the host target and returns that host's
         * ARUID property.
         */
        public static final String GET_TARGET_ARUID = "select p.property_value from sysman.mgmt_target_properties p, sysman.mgmt_targets t1, " +
		"sysman.mgmt_targets t2 where t1.target_name = ? and t1.host_name = t2.target_name and t2.target_guid = p.target_guid and p.property_name = 'ARUID'";

		

		/**
		 * Returns ARUID from the host target and OracleHome from the target itself in one result.
		 * Rows are told apart by the property_name column, not by their order.
		 */
		public static final String GET_TARGET_ARUID_ORACLE_HOME = "select p.property_name, p.property_value from sysman.mgmt_target_properties p, " +
								"sysman.mgmt_targets t1, " +
								"sysman.mgmt_targets t2 " +
								"where t1.target_name = ? and t1.host_name = t2.target_name " +
								"and ((t2.target_guid = p.target_guid and p.property_name = 'ARUID') " +
								"or (t1.target_guid = p.target_guid and p.property_name = 'OracleHome'))";

		/**
		 * Resolves the primary's db_unique_name for the bound standby or primary, then returns
		 * every target GUID that carries that db_unique_name.
		 */
		public static final String GET_PRIMARY_GUID = "SELECT target_guid  FROM mgmt$ha_dg_target_summary " + 
								"WHERE db_unique_name=(SELECT distinct(prmy_db_unique_name) FROM mgmt$ha_dg_target_summary WHERE target_guid=HEXTORAW(?))";

		/**
		 * The IN list holds only 'DBName', so at most the database name property comes back.
		 */
		public static final String GET_TARGET_DB_PROPERTIES = "select p.property_name, p.property_value from mgmt_targets t, mgmt_target_properties p " +
								"where t.target_guid = p.target_guid and t.target_name = ? and t.target_type = ? " +
								"and p.property_name IN ('DBName')";
		
		/**
		 * Returns the Version property, then the OS and platform properties joined by "_". For
		 * example, properties "x" and "y" give "x_y". Two binds: target name and type.
		 */
		public static final String GET_TARGET_VERSION_PLATFORM = "select p1.property_value, p2.property_value ||'_' || p3.property_value from " +
								"mgmt$target_properties p1, mgmt$target_properties p2, mgmt$target_properties p3 where p1.target_name =? and " +
								"p1.target_type=? and p1.property_name='Version' and p1.target_guid = p2.target_guid and p1.target_guid=p3.target_guid and " +
								"p2.property_name='orcl_gtp_os' and p3.property_name='orcl_gtp_platform'";


		/**
		 * Returns the catalog GUIDs whose configured target matches the bound name and type.
		 */
		public static final String isRCConfiguredInDB="select r.rcvcat_guid from mgmt_rcvcat_config r, mgmt_targets t where t.target_guid = r.target_guid and t.target_name = ? and t.target_type = ?";
		/**
		 * Five binds: the new connect string, the new target name and type, then the old target
		 * name and type. This repoints every configuration from the old target to the new one. If
		 * the new target is not found, the subquery sets target_guid to null.
		 */
		public static final String updateRCVCATParameters="UPDATE mgmt_rcvcat_config set rcvcat_connect_str = ?, target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?) where target_guid = (select target_guid from mgmt_targets where target_name = ? and target_type = ?)";

		
		/**
		 * Returns the host name of the bound target.
		 */
		public static final String GET_TARGET_HOST = "select host_name from mgmt_targets where target_name = ? and target_type = ?";
		/**
		 * Reads the instance-wide value from v$system_parameter rather than the session view
		 * v$parameter.
		 */
		public static final String GET_FAST_RECOVERY_AREA_DEST = "select value from v$system_parameter where name = 'db_recovery_file_dest'";

		/**
		 * 	Get account Properties from cloud framework
		 */
		public static final String GET_CLOUD_ACCOUNT_INFO = "select ID_DOMAIN_TARGET_NAME, ACCT_CRED_GUID, PROPERTY_NAME, PROPERTY_VALUE from GP_CFW_CLD_ACNT_SRVC_PROPS where ACCOUNT_NAME = ? and property_name IN ('backupServiceName', 'backupContainerName', 'backupRestEndPoint')";

		/**
		 * checks whether a virtual backup piece exists for given DB or not
		 */
		public static final String CHECK_DB_FULL_BACKUP_EXIST = "select count(*) from dual where exists (select 1 from rc_backup_piece_details where virtual = 'YES' and db_name = upper(?))";

		/**
		 * gets VPC user account from repository using target name/ type
		 */
		public static final String GET_VPC_USERS_ACCESSING_REGISTERED_DB = "select VPC_USER from MGMT$AM_HA_VPC_DB " +
						"where target_name = ? and target_type = ? and DB_ID_OR_UNIQUE_NAME = ? and IS_DB_REGISTERED='TRUE'";

		/**
		 * gets count of databases registered with VPC for the given DB_ID
		 */
		public static final String CHECK_IF_DB_REGISTERED_TO_RA = "select COUNT(*) from VPC_DATABASES where DB_ID = ?";
        
		/**
		 * Four binds: the VPC target name and type, the VPC user (matched case-insensitively) and
		 * a string array of names, bound fourth. data_view1 keeps database and cluster targets
		 * whose upper-cased DBName is granted to that user and appears in the array, and drops any
		 * target in Blackout. Ordering by target_type DESC puts 'rac_database' rows before
		 * 'oracle_database' rows, because 'r' sorts after 'o'.
		 */
		public static final String GET_PROTECTED_DB_TARGET_DETAILS_FOR_VPC = "" +
			"WITH data_view1 AS ( \n" +
			"                SELECT  \n" +
			"                    upper(p1.property_value) as property_value,  \n" +
			"                    p1.target_name,  \n" +
			"                    p1.target_type,  \n" +
			"                    p1.target_guid  \n" +
			"                FROM  \n" +
			"                    mgmt$target_properties p1,  \n" +
			"                    mgmt$availability_current availability  \n" +
			"                WHERE  \n" +
			"                    p1.property_name = 'DBName'  \n" +
			"                    AND UPPER(p1.property_value) IN (select DB_ID_OR_UNIQUE_NAME from MGMT$AM_HA_VPC_DB " +
												"where target_name = ? and target_type = ? and upper(VPC_USER) = upper(?)\n" +
			"                    and DB_ID_OR_UNIQUE_NAME IN (SELECT UPPER(column_value) FROM table (cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY))))  \n" +
			"                    AND p1.target_type IN ('oracle_database', 'rac_database')  \n" +
			"                    AND availability.target_guid = p1.target_guid  \n" +
			"                    AND availability.availability_status <> 'Blackout' \n" +
			"            )  \n" +
			"            SELECT  \n" +
			"                target_details.property_value,  \n" +
			"                target_details.target_name,  \n" +
			"                target_details.target_type  \n" +
			"            FROM  \n" +
			"                data_view1 target_details  \n" +
			"            ORDER BY  \n" +
			"                target_details.target_type DESC";

		/**
		 * gets catalog version of multiple DB in a single call
		 */
		public static final String getCatalogVersion = "SELECT target_name, property_name, property_value FROM mgmt$target_properties " +
													 "WHERE property_name = 'RAVersion' AND target_name IN (SELECT column_value FROM table " +
													 "(cast(? AS SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY))) AND target_type = ?";
		
		/**
		 * Get the value of the given property of the given target
		 */
		public static final String GET_TARGET_PROPERTY = "select b.property_value from mgmt_targets a, mgmt_target_properties b " +
                        "where a.target_name = ? and a.target_type = ? and a.target_guid = b.target_guid and b.PROPERTY_NAME = ?";

		/**
		 * Two binds: the target GUID hex, then the property name. Because the join goes through
		 * every repos row of the target, the same property can come back once per user.
		 */
		public static final String GET_RA_CONFIG_PROPERTY = "select property_value from MGMT_RCVCAT_RA_CONFIG_INFO raconf, mgmt_rcvcat_repos rep where rep.target_guid = hextoraw(?) " +
                        "and rep.RA_CONFIG_INFO_GUID=raconf.RA_CONFIG_INFO_GUID and property_name = ? ";
		/**
		 * Removes every property group linked to any repos row of the target, for all users, not
		 * just one.
		 */
		public static final String delRaConfigInfo = "delete from MGMT_RCVCAT_RA_CONFIG_INFO raconf where exists (select 1 from mgmt_rcvcat_repos rep " +
                                                "where target_guid = hextoraw(?) and rep.RA_CONFIG_INFO_GUID is not null and raconf.RA_CONFIG_INFO_GUID=rep.RA_CONFIG_INFO_GUID)";
		/**
		 * Four binds: property name, value, target GUID hex and em_user. One row is inserted per
		 * matching repos row, and none if nothing matches.
		 */
		public static final String insertRaConfigProp = "INSERT INTO MGMT_RCVCAT_RA_CONFIG_INFO(RA_CONFIG_INFO_GUID, PROPERTY_NAME, PROPERTY_VALUE) " +
                                                "select RA_CONFIG_INFO_GUID, ? , ? FROM MGMT_RCVCAT_REPOS where target_guid = hextoraw(?) and em_user = ? ";
		/**
		 * Four binds: the new value, target GUID hex, em_user and property name. When the property
		 * does not exist, zero rows change, so a new property needs insertRaConfigProp instead.
		 */
		public static final String updateRaConfigProp = "UPDATE MGMT_RCVCAT_RA_CONFIG_INFO set PROPERTY_VALUE = ? " +
                            "where RA_CONFIG_INFO_GUID in (select RA_CONFIG_INFO_GUID from mgmt_rcvcat_repos where target_guid = hextoraw(?) and em_user = ? " +
                            "and RA_CONFIG_INFO_GUID is not null) and property_name = ? ";

		/**
		 * Reads the database name from the connected target.
		 */
		public static final String GET_NAME_FROM_VDATABASE = "SELECT name FROM v$database";
		
		/**
		 * Returns the GUID of the target with the bound name and type.
		 */
		public static final String GET_TARGET_GUID = "select target_guid from mgmt_targets where target_name=? and target_type=?";
		/**
		 * Looks up a target's name and type from its GUID hex.
		 */
		public static final String GET_TARGET_NAME_TARGET_TYPE = "select target_name, target_type from mgmt_targets where target_guid = hextoraw(?) ";
		/**
		 * The single bind is a MGMT_TARGET_GUID_ARRAY of hex strings. Each element is converted
		 * with hextoraw, so many targets can be resolved in one round trip.
		 */
		public static final String GET_TARGET_NAME_TARGET_TYPE_LIST = "select target_guid, target_name, target_type from " +
                        "mgmt_targets where target_guid IN (SELECT hextoraw(column_value) FROM table (cast(? AS MGMT_TARGET_GUID_ARRAY)))";
		/**
		 * db_targets first keeps targets whose MetricScope property is 'DB'. The outer query then
		 * matches DBName against the bind case-insensitively, so "orcl" and "ORCL" find the same
		 * targets.
		 */
		public static final String GET_TARGET_DB_DETAILS_FROM_DB_UNQ = "with db_targets as (  " +
                "    select target_guid from mgmt$target_properties where property_name='MetricScope' and property_value='DB' " +
                ") select mtp.target_guid, target_name, target_type FROM mgmt$target_properties mtp, db_targets dt where dt.target_guid=mtp.target_guid and property_name='DBName' and lower(property_value) = lower(?)";
		/**
		 * Returns tablespaces with DROP_CHANGE# > 0 for the bound dbid, sorted by name. unique
		 * collapses repeated (ts#, name) pairs.
		 */
		public static final String getDroppedTSNames = "select unique t.ts#, t.name from RC_TABLESPACE t, rc_database d where d.dbid = ? " +
                        "and t.db_key=d.db_key and t.DROP_CHANGE# > 0 order by t.name";
		/**
		 * CDB form of getDroppedTSNames: it adds con_id and pdb_name and sorts by PDB first, then
		 * by tablespace name.
		 */
		public static final String getDroppedTSNamesCDB = "select unique t.ts#, t.name, t.con_id, t.pdb_name from RC_TABLESPACE t, rc_database d where d.dbid = ? " +
                        "and t.db_key=d.db_key and t.DROP_CHANGE# > 0 order by t.pdb_name, t.name";
		/**
		 * Returns the recovery area name and the control_files string side by side in each row.
		 */
		public static final String getDefaultSnapshotControlFileLoc = "select fra.name, cf.value from v$parameter cf, v$recovery_file_dest fra where cf.name='control_files'";
		
		
		/**
		 * Follows the target name and type to its repos rows and then to their catalog configs. A
		 * target linked to several catalogs returns one rcvcat_password per link.
		 */
		public static final String GET_VPC_PASSWORD_GUID = "select b.rcvcat_password\n" +
															"from mgmt_rcvcat_config b, mgmt_targets c, mgmt_rcvcat_repos a\n" +
															"where c.target_name = ?\n" +
															"and c.target_type = ?\n" +
															"and c.target_guid = a.target_guid\n" +
															"and a.rcvcat_guid = b.rcvcat_guid";
    }
