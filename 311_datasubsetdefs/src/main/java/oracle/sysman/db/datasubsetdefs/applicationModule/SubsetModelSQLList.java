/*
 * Holds, as public string constants, the SQL that the subset model runs against the repository
 * tables and the database dictionary views. Each constant is a whole statement, except the
 * mask-column list, which is a base query plus two alternative WHERE tails joined by
 * concatenation. Binds are positional ? markers, so callers must supply values in the order the
 * markers appear. Target and masking-definition GUIDs are passed as hex strings and turned into
 * raw values with hextoraw. The delete statements all key on dsm_id, so a subset definition's rows
 * can be cleared table by table.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

public class SubsetModelSQLList  
{
  /**
   * Joins three property rows of one target, so a row comes back only when the target has all of
   * the MachineName, Port and SID properties; the binds are target name, then target type.
   */
  public static final String SQL_TARGET_DB_PROPS = "select p1.property_value host, p2.property_value port, p3.property_value sid from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3 where t.target_name=? and t.target_type=? and t.target_guid=p1.target_guid and p1.property_name='MachineName'" + "and t.target_guid=p2.target_guid and p2.property_name='Port'" + "and t.target_guid=p3.target_guid and p3.property_name='SID'";
  /**
   * Same lookup as the one above with a fourth join on the ServiceName property, so a target that
   * lacks any one of the four properties returns no row.
   */
  public static final String SQL_TARGET_DB_PDB_PROPS = "select p1.property_value host, p2.property_value port, p3.property_value sid, p4.property_value service from mgmt_targets t, " +
      "mgmt_target_properties p1, mgmt_target_properties p2, mgmt_target_properties p3, mgmt_target_properties p4 " +
      "where t.target_name=? and t.target_type=? and t.target_guid=p1.target_guid and p1.property_name='MachineName'" +
      "and t.target_guid=p2.target_guid and p2.property_name='Port'" + "and t.target_guid=p3.target_guid and p3.property_name='SID'"+
      "and t.target_guid=p4.target_guid and p4.property_name='ServiceName'" ;  
  /**
   * The GUID is bound as a hex string, and hextoraw converts it so it can be compared with the raw
   * target_guid column.
   */
  public static final String SQL_TARGET_DB_NAME_AND_TYPE = "select target_name, target_type from mgmt_targets where target_guid = hextoraw(?)";
  
  // Column info query
  public static final String SQL_GET_MASK_COLUMN_INFO = "select data_type, data_length, data_precision, data_scale from dba_tab_columns where owner=? and table_name=? and column_name=?";
  
  // Application and schema association queries
  public static final String SQL_GET_APPS_LIST = "select appl_short_name from db_ddrm_tgt_assocs where ddrm_id = ? and ddrm_ref_tgt_id = hextoraw(?) ";
  
  /**
   * Narrows the application list above to one application short name; the binds are ddrm id,
   * target GUID as hex, then the short name.
   */
  public static final String SQL_GET_SCHEMA_NAME = "select schema_name from db_ddrm_tgt_assocs where ddrm_id = ? and ddrm_ref_tgt_id = hextoraw(?) and appl_short_name = ? ";
  
  /**
   * Compares the patterns with upper-cased short and full application names, so a match ignores
   * case only when the two pattern binds are themselves upper case; the bind order is ddrm id,
   * short-name pattern, full-name pattern, target GUID as hex.
   */
  public static final String SQL_GET_MATCHING_SCHEMA_NAMES = 
	"select assocs.schema_name,assocs.appl_short_name from db_ddrm_tgt_assocs assocs,db_ddrm_appls apps where assocs.ddrm_id = apps.ddrm_id and assocs.appl_short_name = apps.appl_short_name and assocs.ddrm_id = ? and " +
	"(upper(apps.appl_short_name) like ? OR upper(apps.appl_name) like ?) and assocs.ddrm_ref_tgt_id = hextoraw(?) ";
  
  /**
   * Same join and bind order as the statement above but without upper(), so the patterns must
   * match the stored case exactly.
   */
  public static final String SQL_GET_CASE_SENSITIVE_MATCHING_SCHEMA_NAMES = 
	    "select assocs.schema_name,assocs.appl_short_name from db_ddrm_tgt_assocs assocs,db_ddrm_appls apps where assocs.ddrm_id = apps.ddrm_id and assocs.appl_short_name = apps.appl_short_name and assocs.ddrm_id = ? and " +
	    "(apps.appl_short_name like ? OR apps.appl_name like ?) and assocs.ddrm_ref_tgt_id = hextoraw(?) ";

  /**
   * Binds the parameter name before dsm_id, the reverse of the order most statements here use.
   */
  public static final String SQL_GET_RULE_PARAMS_DEFAULT_VAL = "select default_value from db_dsm_rule_params where" +
      " name = ? and dsm_id = ?";

  /**
   * Three values are bound and the fourth column is filled from mgmt_global.sysdate_UTC; with no
   * column list, the values map onto db_dsm_executions in its declared column order.
   */
  public static final String SQL_INSERT_EXECUTION_ENTRY = 
		"insert into db_dsm_executions values(?,?,?,mgmt_global.sysdate_UTC)";
  /**
   * Each execution advances the sequence, so the values it returns are unique but can have gaps.
   */
  public static final String SQL_JOB_SEQUENCE = "select DB_DSM_JOB_NAME_SEQ.nextval from dual";
  /**
   * Each of the six deletes starting here removes every row for one dsm_id from a single table.
   */
  public static final String SQL_DELETE_DSM_RULE = "delete from DB_DSM_RULES where dsm_id=?";
  public static final String SQL_DELETE_DSM_RULE_PARAMS = "delete from DB_DSM_RULE_PARAMS where dsm_id=?";
  public static final String SQL_DELETE_DSM_APPLS = "delete from DB_DSM_APPLS where dsm_id=?";
  public static final String SQL_DELETE_DSM_COL_RULES = "delete from DB_DSM_COLUMN_RULES where dsm_id=?";
  public static final String SQL_DELETE_DSM_MASK_DEFS = "delete from DB_DSM_MASKING_DEFS where dsm_id=?";
  public static final String SQL_DELETE_DSM_EXECUTIONS = "delete from DB_DSM_EXECUTIONS where dsm_id=?";
  
  /********************************** DSM Rule model **************************************************/
  public static final String SQL_GET_GLOBAL_RULE = "select rule_id from db_dsm_rules where dsm_id = ? and rule_type =3";
  /**
   * Binds rule_id first and dsm_id second; requiring both keeps a rule id from removing a rule
   * that belongs to another definition.
   */
  public static final String SQL_DELETE_RULE ="delete from db_dsm_rules where rule_id = ? and dsm_id = ?";
  /**
   * Joins the subset definition to its application data model through ddrm_id and to its source
   * target through src_tgt_guid; if either of those rows is missing, the definition returns
   * nothing.
   */
  public static final String SQL_DSM_ATTRIBUTES = 
      "select dsm.name,adm.name,target.target_name,target.target_type , \n"+
      "dsm.user_comment,dsm.owner,dsm.pre_process_script,dsm.post_process_script , dsm.flags  \n" + 
      "from db_ddrm_defs adm , db_dsm_defs dsm,gc$target target\n" +
      "where dsm.ddrm_id = adm.ddrm_id and dsm.src_tgt_guid = target.target_guid and dsm_id = ?";

  public static final String SQL_DSM_SELECTED_APPS = "select appl_short_name from db_dsm_appls where dsm_id = ?";
  /**
   * Reads every rule of one definition, including the pclause and spclause columns that the
   * where-clause variant below leaves out.
   */
  public static final String SQL_DSM_RULES = 
      "select rule_type,rule_scope,appl_short_name,table_type,table_name, \n"+
      "table_rule_type,row_percent,clause,cl_row_percent,pclause,spclause from db_dsm_rules \n"+
      "where dsm_id = ?";
  /**
   * Keeps only rules with table_rule_type 2 and joins the target associations to add each rule's
   * schema name; the binds are dsm id, ddrm id, then target GUID as hex.
   */
  public static final String SQL_DSM_RULES_WITH_WHERE_CLAUSE = 
      "select rules.rule_type,rules.rule_scope,rules.appl_short_name,rules.table_type,rules.table_name, \n" +
      "rules.table_rule_type,rules.row_percent,rules.clause,rules.cl_row_percent,rules.rule_id ,assocs.schema_name \n" + 
      "from db_dsm_rules rules,db_dsm_defs defs,db_ddrm_tgt_assocs assocs \n" +
      "where rules.dsm_id = defs.dsm_id \n" +
      "and defs.ddrm_id = assocs.ddrm_id \n" +
      "and assocs.appl_short_name = rules.appl_short_name \n" + 
      "and rules.table_rule_type= 2 \n" + 
      "and defs.dsm_id = ? \n" + 
      "and defs.ddrm_id = ? \n" + 
      "and assocs.ddrm_ref_tgt_id = hextoraw(?)";
  /**
   * Returns only the clause text, for the same table_rule_type 2 rules.
   */
  public static final String SQL_DSM_WHERE_CLAUSE = "select clause from db_dsm_rules where dsm_id = ? and table_rule_type = 2";
  /**
   * Lists every parameter of one definition with its default, its comment and its list-of-values
   * query.
   */
  public static final String SQL_DSM_RULE_PARAMS = "select name,default_value,user_comments,lov_query from db_dsm_rule_params \n"+
      "where dsm_id = ?";
  /**
   * Takes no binds; the plugin id and the destination type are fixed in the text.
   */
  public static final String SQL_GET_DB_PLUGIN_HOME = "select PLUGIN_HOME from gc_current_deployed_plugin where " +
      "plugin_id='oracle.sysman.db' and destination_type='OMS'";

  /**
   * Returns each distinct target associated with the given application data model that passes a
   * two-branch licence test: it is a pluggable database associated with a target licensed for the
   * db_mas pack, or it is itself licensed for that pack and has no CDB property set to YES. The
   * correlated exists applies the test to one target at a time.
   */
  public static final String SQL_TGT_ASSOCS_FOR_ADM = "select unique target_guid, target_name, target_type from mgmt_targets t, "+
          "db_ddrm_defs d, db_ddrm_tgt_assocs a where d.ddrm_id=? "+
          "and d.ddrm_id=a.ddrm_id and a.ddrm_ref_tgt_id = t.target_guid "+
          "and exists ( "+
          "SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE "+
          "WHERE SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb')  "+
          "AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas') "+
          "AND SOURCE_ME_GUID = t.TARGET_GUID "+
          "UNION "+
          "SELECT 1 FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas' "+
          "AND TARGET_GUID=t.TARGET_GUID "+ 
          "AND TARGET_GUID NOT IN (SELECT mt.target_guid FROM mgmt_targets mt, mgmt_target_properties c " +
          "  WHERE C.property_name = 'CDB' " + 
          " AND c.target_guid = mt.target_guid " +
          "  AND c.property_value = 'YES'))"; 
  /**
   * Uncorrelated form of the licence test above: it returns the GUIDs of all qualifying targets,
   * and UNION removes any GUID found by both branches; no binds.
   */
  public static final String SQL_TGTS_FOR_IMPORT =  "SELECT SOURCE_ME_GUID FROM GC$ASSOC_INST_WITH_INVERSE "+
          "WHERE SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb')  "+
          "AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas') "+
          "UNION "+
          "SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas' "+
          "AND TARGET_GUID NOT IN ( "+
          "SELECT t.target_guid "+
          "FROM mgmt_targets t, mgmt_target_properties c "+
          "  WHERE C.property_name = 'CDB' " + 
          " AND c.target_guid = t.target_guid " +
          "  AND c.property_value = 'YES')";
          
  /**
   * Binds a hex GUID and returns that target's host name.
   */
  public static final String SQL_GET_TGT_HOST = "select host_name from mgmt_targets where target_guid=hextoraw(?)";
  /********************************** DSM Rule model *****************************************************************/
  /**
   * To check whether any rule is HBM or HCLOSURE in DSM
   * false -> SYS rule or all rule only if empty
   * true -> ancestor exists
   */
  public static final String SQL_IS_ANY_RULE_ANCESTORS = 
  							"select rule_id from db_dsm_rules where rule_scope = 0 " +
  							"and dsm_id = ?";
  
  /**
   * To check whether any rule is PARENT/CHILD REL Rule in DSM
   * false -> 	if empty
   * 			if SELF rule
   * true -> if parent/child exists
   */
  public static final String SQL_IS_ANY_RULE_DESCENDANTS = 
													"select rule_id from db_dsm_rules where rule_scope = 3 " +
													"and dsm_id = ?";
  
  /*
   * To check if DSM name exists 
   */
  public static final String SQL_IS_DSM_NAME_EXISTS = 
		  							"select dsm_id from db_dsm_defs where name = ?";
  
  /*
   * To check if given rule param name exists in repository
   */
  public static final String SQL_IS_RULE_PARAM_EXISTS = 
		  									"select name from db_dsm_rule_params where dsm_id= ? and name = ?";
  /************************Masking Definitions DB Changes model************************************************/
  /**
   * This query checks to see if a real dsm_id exist or not. If it exist that means we need to redirect it
   * to update only flow, otherwise it would be a creation flow.
   */  
  public static final String IS_COL_RULE_SQL_EXISTS = " select dsm_id from DB_DSM_COLUMN_RULES where dsm_id = ?";
  
  /**
   * As with the column-rule check above, a returned row means masking definitions are already
   * stored for the dsm_id.
   */
  public static final String IS_MASK_DEF_SQL_EXISTS = " select dsm_id from DB_DSM_MASKING_DEFS where dsm_id = ?"; 
  
  /**
   * Tests whether one masking definition, given as a hex GUID, is already attached to the
   * definition; the binds are dsm id, then GUID.
   */
  public static final String IS_DUP_MASK_DEF =
      " select dm_id from DB_DSM_MASKING_DEFS where dsm_id = ? and dm_id = hextoraw(?)";
  
  /**
   * STATUS is '1' when the masking definition has no full script or its script is older than its
   * last modification, and '2' otherwise; for example, a script_date earlier than modify_date
   * gives '1'. If either date is null, the comparison is unknown, so a row that has a script falls
   * to '2'.
   */
  public static final String SQL_DSM_MASKING_LIST = "select MaskingDefs.SS_GUID, " + 
          "MaskingDefs.SS_NAME, " +
          "case   " +
          "when      MaskingDefs.full_script is null then  '1'   " + 
          "when       MaskingDefs.script_date < MaskingDefs.modify_date then  '1'   " +
          "else  '2'  " +
          "end STATUS " +
          "from DB_DSM_MASKING_DEFS DSDMaskingDefs,MGMT_DM_SCOPESPECS MaskingDefs " +
          "where DSDMaskingDefs.DM_ID = MaskingDefs.SS_GUID and DSDMaskingDefs.DSM_ID = ?";
  /**
   * Base select with no WHERE clause; either of the two tails below, each starting with a space,
   * completes it, and run alone it would cross-join the two tables.
   */
  public static final String SQL_ALL_MASK_COLS_LIST = "select dm.ss_name,cols.object_schema,cols.object_name,cols.column_name from mgmt_dm_ss_columns cols,mgmt_dm_scopespecs dm";
  /**
   * Tail that limits the columns to the masking definitions attached to one dsm_id and orders them
   * by definition name; binds a dsm id.
   */
  public static final String SQL_ALL_MASK_COLS_COL_RULES_CHECK_PART = " where dm.ss_guid in " + 
      "(select dm_id from db_dsm_masking_defs where dsm_id = ?) " +
      "and dm.ss_guid = cols.ss_guid " +
      "order by dm.ss_name";
  /**
   * Tail that limits the columns to one masking definition, bound as a hex GUID.
   */
  public static final String SQL_ALL_MASk_COLS_MASK_DEF_CHECK_PART = " where dm.ss_guid = hextoraw(?) " +
      "and dm.ss_guid = cols.ss_guid " +
      "order by dm.ss_name";
  
  /**
   * Returns the names of attached masking definitions that already mask the given schema, table
   * and column, so a non-empty result means the column is covered; the binds are dsm id, schema,
   * table, column.
   */
  public static final String SQL_ADD_COL_RULE_CHECK = 
      "select dm.ss_name from mgmt_dm_ss_columns cols,mgmt_dm_scopespecs dm " +
      "where dm.ss_guid in (select dm_id from db_dsm_masking_defs where dsm_id = ?) " +
      "and dm.ss_guid = cols.ss_guid " + 
      "and cols.object_schema = ? " + 
      "and cols.object_name = ? " + 
      "and cols.column_name = ? ";
  
  /**
   * Reverse of the check above: lists the columns of one masking definition that already have a
   * column rule in the subset definition, matching the rule's appl_short_name against the masked
   * column's schema; the binds are GUID as hex, then dsm id.
   */
  public static final String SQL_ADD_MASK_DEF_CHECK = "select cols.object_schema,cols.object_name,cols.column_name " + 
      "from mgmt_dm_ss_columns cols,mgmt_dm_scopespecs dm,db_dsm_column_rules colrules " +
      "where cols.ss_guid = dm.ss_guid " +
      "and cols.object_schema = colrules.appl_short_name " + 
      "and  cols.object_name = colrules.table_name " +
      "and cols.column_name = colrules.column_name " + 
      "and dm.ss_guid = hextoraw(?) " + 
      "and colrules.dsm_id = ?";
  
  public static final String SQL_DSM_COL_RULES = "select appl_short_name,table_name,column_name,column_type,format_type,format_text from DB_DSM_COLUMN_RULES " +
		  "where dsm_id = ?";
  
  /**
   * Returns the names of the masking definitions attached to one subset definition.
   */
  public static final String SQL_MASK_DEFS = "select ss_name from mgmt_dm_scopespecs dm,db_dsm_masking_defs dsm " +
      "where dsm.dm_id = dm.ss_guid " + 
      "and dsm.dsm_id = ?";
  /**
   * Looks up a masking definition by name and returns its GUID through rawtohex, the hex form that
   * the hextoraw binds elsewhere take.
   */
  public static final String SQL_MASK_DEFS_ID = "select rawtohex(ss_guid) from mgmt_dm_scopespecs where ss_name = ?";
  //For Compound Masking and SQL expression rule checks
  public static final String IS_COMPOUND_MASKING = "select column_name from MGMT_DM_SS_COLUMNS where column_group is not null and ss_guid = hextoraw(?)";
  /**
   * Returns the columns of a masking definition whose rule entries have rule_type 'SQ', so a
   * non-empty result flags such entries; binds a hex GUID.
   */
  public static final String IS_SQL_EXPRESSION = "select rule.column_name from MGMT_DM_COLUMN_RULES rule,MGMT_DM_RULEENTRY ruleentry where rule.rule_guid = ruleentry.rule_guid and ruleentry.rule_type = 'SQ' and rule.ss_guid = hextoraw(?)";
  
  /**********************Generate Subset Parameter, Subpartition Frame*********************/
  public static final String SQL_GET_SUBPARTITIONS_FROM_TABLE = "select subpartition_name from DBA_TAB_SUBPARTITIONS where table_owner = ? and table_name = ? and partition_name = ? ";
  /**
   * count(partition_name) gives 0 for a table that has no partitions rather than returning no row.
   */
  public static final String SQL_COUNT_PARTITIONS_FOR_TABLE = "select count(partition_name) from DBA_TAB_PARTITIONS where table_owner = ? and table_name = ? ";
  /**
   * The (+) outer join keeps every matching partition even when it has no subpartitions, and nvl
   * turns the missing count into 0; for example, a partition with three subpartitions yields 3 and
   * one with none yields 0. Both sides apply the same case-insensitive pattern, so the six binds
   * are owner, table, pattern, owner, table, pattern.
   */
  public static final String SQL_SEARCH_PARTITION = "select A.partition_name, nvl(B.sub_partition_count,0) sub_partition_count from " +
  		 "(select partition_name from DBA_TAB_PARTITIONS where table_owner = ? and table_name = ? "+
  		  " and lower(partition_name) like lower(?)) A, (select partition_name,count(subpartition_name) sub_partition_count " +
  		  "from DBA_TAB_SUBPARTITIONS where " +
  		 "table_owner = ? and table_name = ? and lower(partition_name) like lower(?) group by partition_name) B " +
  		  "where A.partition_name = B.partition_name (+)";
  /**
   * The partition name is matched with its case as given, while the subpartition pattern is
   * compared in lower case on both sides.
   */
  public static final String	SQL_SEARCH_SUB_PARTITION = "select partition_name,subpartition_name from DBA_TAB_SUBPARTITIONS where table_owner = ? and table_name = ? " +
                  " and partition_name like ? and lower(subpartition_name) like lower(?)";
  public static final String SQL_MATCH_SUB_PARTITION = "select partition_name,subpartition_name from DBA_TAB_SUBPARTITIONS where table_owner = ? and\ntable_name = ? " +
                " and subpartition_name in (:1)";
  
  /*************************** Storage space limit check*********************/
  public static final String GET_USERS_DEFAULT_TBPS = "select DEFAULT_TABLESPACE, TEMPORARY_TABLESPACE from dba_users where username = ?";
  /**
   * Sums the free extents of a tablespace; when the tablespace has no free extents, sum returns
   * null rather than 0.
   */
  public static final String GET_AVAL_SPACE_TBPS = "select sum(BYTES) from dba_free_space where tablespace_name = ?";
  /**
   * Temporary tablespaces are measured through dba_temp_free_space instead of dba_free_space.
   */
  public static final String GET_AVAL_SPACE_TEMP_TBPS = "select sum(free_space) from dba_temp_free_space where tablespace_name = ?";
  /**
   * A count above zero means at least one node of the definition pulls parents or children.
   */
  public static final String GET_SHADOW_TBL_REQ = "select count(*) from SYSMAN.DB_DSG_NODE where (PULL_PARENTS = 'Y' OR PULL_CHILDREN = 'Y') AND DSM_ID = ? ";
  /**
   * Lists those same pulling nodes together with their rule's table_rule_type, leaving out rules
   * of type 0; the node and the rule must share both rule_id and dsm_id.
   */
  public static final String GET_ROWID_DSG_TBL_INFO = "select node.schema_name, node.table_name, node.is_ud_rule, node.rule_id, node.ud_clause, node.row_percent, node.is_iot_table, node.pclause, node.spclause, rule.table_rule_type from " +
          "SYSMAN.DB_DSG_NODE node, sysman.db_dsm_rules rule where (node.pull_parents = 'Y' or node.pull_children = 'Y') " +
          "and rule.rule_id = node.rule_id and rule.table_rule_type <> 0 and node.dsm_id = rule.dsm_id " +
          "and node.dsm_id = ?";
  /**
   * AVG_ROW_LEN comes from table statistics, so it is null for a table that has never been
   * analysed.
   */
  public static final String GET_AVRG_ROW_LEN = "select AVG_ROW_LEN from dba_tables where owner = ? and table_name = ?";
  }
