/*
 * Holds the SQL text, as constants with positional ? binds, that the data subset definition code
 * runs against the repository and target databases. The queries cover target connection
 * properties, application data model associations and schemas, subset rules and parameters, column
 * rules and linked masking definitions, partition lookups and tablespace space checks. Many
 * queries take a target or masking definition GUID as hex text and convert it with hextoraw, so
 * callers bind the hex string rather than raw bytes. One base select has no where clause and is
 * completed by one of two fragments that start with a space and where. The constants hold no state
 * and need no call order.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

/**
 * Every member is a static final string, so callers use the constants through the class name.
 */
public class SubsetModelSQLList
{
  /**
   * Binds target name, then target type. It joins the target to three rows of
   * mgmt_target_properties, one per property name, so a target lacking any of MachineName, Port or
   * SID returns no row at all. The columns are aliased host, port and sid.
   */
  public static final String SQL_TARGET_DB_PROPS =
    "select p1.property_value host, p2.property_value port, p3.property_value sid "+
    "from "+
      "mgmt_targets t, "+
      "mgmt_target_properties p1, "+
      "mgmt_target_properties p2, "+
      "mgmt_target_properties p3 "+
    "where "+
      "t.target_name=? "+
      "and t.target_type=? "+   /*should restrict only to database targets ! */
      "and t.target_guid=p1.target_guid "+
      "and p1.property_name='MachineName'"+
      "and t.target_guid=p2.target_guid "+
      "and p2.property_name='Port'"+
      "and t.target_guid=p3.target_guid "+
      "and p3.property_name='SID'";



  /**
   * Same binds and joins as SQL_TARGET_DB_PROPS plus a fourth join on ServiceName, returned as
   * service; a target without a ServiceName property returns no row here even when
   * SQL_TARGET_DB_PROPS would return one.
   */
  public static final String SQL_TARGET_DB_PDB_PROPS =
    "select p1.property_value host, p2.property_value port, p3.property_value sid, p4.property_value service "+
    "from "+
      "mgmt_targets t, "+
      "mgmt_target_properties p1, "+
      "mgmt_target_properties p2, "+
      "mgmt_target_properties p3, "+
      "mgmt_target_properties p4 "+
    "where "+
      "t.target_name=? "+
      "and t.target_type=? "+   /*should restrict only to database targets ! */
      "and t.target_guid=p1.target_guid "+
      "and p1.property_name='MachineName'"+
      "and t.target_guid=p2.target_guid "+
      "and p2.property_name='Port'"+
      "and t.target_guid=p3.target_guid "+
      "and p3.property_name='SID'"+
      "and t.target_guid=p4.target_guid "+
      "and p4.property_name='ServiceName'";


   /**
    * Binds one target GUID as hex text and returns that target's name and type.
    */
   public static final String SQL_TARGET_DB_NAME_AND_TYPE =
    "select target_name, target_type from mgmt_targets where target_guid = hextoraw(?)";

  /**
   * Binds owner, table name and column name in that order, reading dba_tab_columns, so the
   * connection must be able to query that dictionary view.
   */
  public static final String SQL_GET_MASK_COLUMN_INFO =
    "select data_type, data_length, data_precision, data_scale from dba_tab_columns where owner=? and table_name=? and column_name=?";


  /**
   * Binds ddrm_id, then the target GUID as hex; returns one row per application short name
   * associated with that target in the model.
   */
  public static final String SQL_GET_APPS_LIST =
    "select appl_short_name from db_ddrm_tgt_assocs where ddrm_id = ? and ddrm_ref_tgt_id = hextoraw(?) ";

  /**
   * Same first two binds as SQL_GET_APPS_LIST plus the application short name as the third,
   * returning the schema names mapped to it.
   */
  public static final String SQL_GET_SCHEMA_NAME =
    "select schema_name from db_ddrm_tgt_assocs where ddrm_id = ? and ddrm_ref_tgt_id = hextoraw(?) and appl_short_name = ? ";

  /**
   * Four binds: ddrm_id, two like patterns tested against the upper-cased short name and full
   * name, then the target GUID as hex. Because the columns are upper-cased, a pattern must be
   * upper case to match, e.g. '%FIN%' matches the short name fin_app, since upper('fin_app') is
   * FIN_APP.
   */
  public static final String SQL_GET_MATCHING_SCHEMA_NAMES =
    "select assocs.schema_name,assocs.appl_short_name from db_ddrm_tgt_assocs assocs,db_ddrm_appls apps "+
    "where assocs.ddrm_id = apps.ddrm_id and assocs.appl_short_name = apps.appl_short_name "+
    "and assocs.ddrm_id = ? and (upper(apps.appl_short_name) like ? OR upper(apps.appl_name) like ?) "+
    "and assocs.ddrm_ref_tgt_id = hextoraw(?) ";

  /**
   * Same binds and columns as SQL_GET_MATCHING_SCHEMA_NAMES, but the names are compared as stored,
   * so '%FIN%' does not match fin_app here.
   */
  public static final String SQL_GET_CASE_SENSITIVE_MATCHING_SCHEMA_NAMES =
  "select assocs.schema_name,assocs.appl_short_name from db_ddrm_tgt_assocs assocs,db_ddrm_appls apps "+
  "where assocs.ddrm_id = apps.ddrm_id and assocs.appl_short_name = apps.appl_short_name "+
  "and assocs.ddrm_id = ? and (apps.appl_short_name like ? OR apps.appl_name like ?) "+
  "and assocs.ddrm_ref_tgt_id = hextoraw(?) ";

  /**
   * Binds the parameter name first and dsm_id second, the reverse of most queries here.
   */
  public static final String SQL_GET_RULE_PARAMS_DEFAULT_VAL =
    "select default_value from db_dsm_rule_params where name = ? and dsm_id = ?";

  /**
   * Inserts by position with no column list: three binds fill the first three columns and the UTC
   * sysdate fills the fourth, so the statement relies on db_dsm_executions having exactly these
   * four columns in this order.
   */
  public static final String SQL_INSERT_EXECUTION_ENTRY =
    "insert into db_dsm_executions values(?,?,?,mgmt_global.sysdate_UTC)";

  /**
   * Takes the next value of DB_DSM_JOB_NAME_SEQ; each execution returns a new number.
   */
  public static final String SQL_JOB_SEQUENCE =
    "select DB_DSM_JOB_NAME_SEQ.nextval from dual";

  /**
   * These six delete statements each remove every row for one dsm_id from one table: rules, rule
   * parameters, applications, column rules, masking links and executions.
   */
  public static final String SQL_DELETE_DSM_RULE=
    "delete from DB_DSM_RULES where dsm_id=?" ;

  public static final String SQL_DELETE_DSM_RULE_PARAMS=
    "delete from DB_DSM_RULE_PARAMS where dsm_id=?" ;

  public static final String SQL_DELETE_DSM_APPLS=
    "delete from DB_DSM_APPLS where dsm_id=?" ;

  public static final String SQL_DELETE_DSM_COL_RULES=
    "delete from DB_DSM_COLUMN_RULES where dsm_id=?" ;

  public static final String SQL_DELETE_DSM_MASK_DEFS=
    "delete from DB_DSM_MASKING_DEFS where dsm_id=?" ;

  public static final String SQL_DELETE_DSM_EXECUTIONS=
    "delete from DB_DSM_EXECUTIONS where dsm_id=?" ;

  /**
   * Binds dsm_id and returns the ids of the rules whose rule_type is 3.
   */
  public static final String SQL_GET_GLOBAL_RULE = 
    "select rule_id from db_dsm_rules where dsm_id = ? and rule_type =3";

  /**
   * Binds rule_id first, then dsm_id.
   */
  public static final String SQL_DELETE_RULE = 
    "delete from db_dsm_rules where rule_id = ? and dsm_id = ?";
  
  /**
   * Binds dsm_id and joins the definition to its data model and to its source target through
   * gc$target. Both dsm.name and adm.name come back under the column name name, so callers have to
   * read the result by position, not by label.
   */
  public static final String SQL_DSM_ATTRIBUTES = 
      "select dsm.name,adm.name,target.target_name,target.target_type , \n"+
      "dsm.user_comment,dsm.owner,dsm.pre_process_script,dsm.post_process_script , dsm.flags  \n"+
      "from db_ddrm_defs adm , db_dsm_defs dsm,gc$target target\n"+
      "where dsm.ddrm_id = adm.ddrm_id and dsm.src_tgt_guid = target.target_guid and dsm_id = ?";

   /**
    * Lists the application short names selected for one dsm_id.
    */
   public static final String SQL_DSM_SELECTED_APPS =
      "select appl_short_name from db_dsm_appls where dsm_id = ?";
  
  /**
   * Binds dsm_id, then rule_id. Returns each distinct parent and child join column pair joined by
   * a pipe, e.g. pjoin_col DEPT_ID and cjoin_col DEPT_ID give DEPT_ID|DEPT_ID. Only edges with
   * disabled_exp 'Y' and an edge_id other than -1 are kept.
   */
  public static final String SQL_DSM_RULE_DISABLED_EDGES_EXPORT=
   "SELECT UNIQUE pjoin_col || '|' || cjoin_col FROM sysman.db_dsg_processing_chain WHERE dsm_id = ? AND rule_id = ? " +
    "    AND disabled_exp = 'Y' AND edge_id != -1";
     
   
   /**
    * Binds dsm_id and returns twelve columns per rule, with rule_id last; callers read them by
    * this position order.
    */
   public static final String SQL_DSM_RULES =
    "SELECT rule_type, rule_scope, appl_short_name, table_type, table_name, table_rule_type, row_percent, clause, cl_row_percent, pclause, spclause, rule_id FROM db_dsm_rules WHERE dsm_id = ?";

   /**
    * Binds dsm_id, ddrm_id and the target GUID as hex. Only rules with table_rule_type 2 are
    * returned, each joined to the schema its application maps to on that target, so a rule appears
    * once per matching association. The eleven columns end with rule_id and schema_name and leave
    * out pclause and spclause.
    */
   public static final String SQL_DSM_RULES_WITH_WHERE_CLAUSE = 
      "select rules.rule_type,rules.rule_scope,rules.appl_short_name,rules.table_type,rules.table_name, \n"+
      "rules.table_rule_type,rules.row_percent,rules.clause,rules.cl_row_percent,rules.rule_id ,assocs.schema_name \n"+
      "from db_dsm_rules rules,db_dsm_defs defs,db_ddrm_tgt_assocs assocs \n"+
      "where rules.dsm_id = defs.dsm_id \n"+
      "and defs.ddrm_id = assocs.ddrm_id \n"+
      "and assocs.appl_short_name = rules.appl_short_name \n"+
      "and rules.table_rule_type= 2 \n"+
      "and defs.dsm_id = ? \n"+
      "and defs.ddrm_id = ? \n"+
      "and assocs.ddrm_ref_tgt_id = hextoraw(?)";
   
   
   /**
    * Returns only the clause text of the rules with table_rule_type 2 for one dsm_id, without
    * schema details.
    */
   public static final String SQL_DSM_WHERE_CLAUSE =
      "select clause from db_dsm_rules where dsm_id = ? and table_rule_type = 2";
   
   
   /**
    * Binds dsm_id and returns each parameter's name, default value, comments and list-of-values
    * query.
    */
   public static final String SQL_DSM_RULE_PARAMS =
         "select name,default_value,user_comments,lov_query from db_dsm_rule_params \n"+
         "where dsm_id = ?";
   /**
    * Takes no binds; reads the plugin home recorded for plugin id oracle.sysman.db deployed to the
    * OMS destination.
    */
   public static final String SQL_GET_DB_PLUGIN_HOME = "select PLUGIN_HOME "+	 
	 													   "from gc_current_deployed_plugin "+
	 													  "where plugin_id='oracle.sysman.db' and destination_type='OMS'";
   
   /**
    * Binds ddrm_id. Keeps a target associated with the model only if it passes one of two tests:
    * it is a pluggable database target associated with a target licensed for the db_mas pack, or
    * it is itself licensed for db_mas and has no CDB property equal to YES. unique collapses
    * repeats when one target has several associations.
    */
   public static final String SQL_TGT_ASSOCS_FOR_ADM = "select unique target_guid, target_name, target_type " +
                                                        "from mgmt_targets t, db_ddrm_defs d, db_ddrm_tgt_assocs a " +
                                                        "where d.ddrm_id=? and d.ddrm_id=a.ddrm_id and a.ddrm_ref_tgt_id = t.target_guid" +
                                                        " and exists ( " +
                                                        "SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE " +
                                                        "WHERE SOURCE_ME_GUID IN " +
                                                        "(SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb') " +
                                                        " AND DEST_ME_GUID IN " +
                                                        "(SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas') " +
                                                        "AND SOURCE_ME_GUID = t.TARGET_GUID " +
                                                        "UNION " +
                                                        "SELECT 1 FROM GC_LICENSED_TARGETS " +
                                                        "WHERE PACK_NAME = 'db_mas' AND TARGET_GUID=t.TARGET_GUID AND " +
                                                        "TARGET_GUID NOT IN " +
                                                        "(SELECT mt.target_guid " +
                                                         "FROM mgmt_targets mt, mgmt_target_properties c " +
                                                         "  WHERE C.property_name = 'CDB' " +
                                                         " AND c.target_guid = mt.target_guid " +
                                                        "  AND c.property_value = 'YES'))";

   /**
    * Takes no binds and applies the same two licence tests as SQL_TGT_ASSOCS_FOR_ADM to all
    * targets, whatever the data model; the UNION removes a GUID that passes both.
    */
   public static final String SQL_TGTS_FOR_IMPORT = "SELECT SOURCE_ME_GUID " +
                                                    "FROM GC$ASSOC_INST_WITH_INVERSE " +
                                                    "WHERE SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_TYPE='oracle_pdb') " +
                                                    " AND DEST_ME_GUID IN (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME = " +
                                                    "'db_mas') " +
                                                    "UNION " +
                                                    "SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME = 'db_mas'" +
                                                     " AND TARGET_GUID NOT IN ( " +
                                                     "SELECT t.target_guid " +
                                                     "FROM mgmt_targets t, mgmt_target_properties c " +
                                                     "  WHERE C.property_name = 'CDB' " +
                                                     " AND c.target_guid = t.target_guid " +
                                                     "  AND c.property_value = 'YES')";
   
   /**
    * Binds a target GUID as hex and returns that target's host name.
    */
   public static final String SQL_GET_TGT_HOST = "select host_name from mgmt_targets where target_guid=hextoraw(?)";
   
   /**
    * Returns the ids of the rules with rule_scope 0 for one dsm_id; the caller checks whether any
    * row comes back.
    */
   public static final String SQL_IS_ANY_RULE_ANCESTORS = "select rule_id from db_dsm_rules where rule_scope = 0 and dsm_id = ?";

   /**
    * Same test as SQL_IS_ANY_RULE_ANCESTORS but for rule_scope 3.
    */
   public static  final String  SQL_IS_ANY_RULE_DESCENDANTS = "select rule_id from db_dsm_rules where rule_scope = 3 and dsm_id = ?";
   
   /**
    * Binds only the name, so the check covers every subset definition, not one model or owner.
    */
   public static final String SQL_IS_DSM_NAME_EXISTS = "select dsm_id from db_dsm_defs where name = ?";
   
   /**
    * Binds dsm_id, then the parameter name; a returned row means that parameter already exists in
    * the definition.
    */
   public static final String SQL_IS_RULE_PARAM_EXISTS = "select name from db_dsm_rule_params where dsm_id= ? and name = ?";
   
   /**
    * Returns a row for each column rule of the dsm_id; the caller only needs to know whether any
    * row exists.
    */
   public static final String IS_COL_RULE_SQL_EXISTS = " select dsm_id from DB_DSM_COLUMN_RULES where dsm_id = ?";
   
   /**
    * Same existence test as IS_COL_RULE_SQL_EXISTS, applied to the masking definition links.
    */
   public static final String IS_MASK_DEF_SQL_EXISTS = " select dsm_id from DB_DSM_MASKING_DEFS where dsm_id = ?";
   
   /**
    * Binds dsm_id, then the masking definition GUID as hex; a row means that masking definition is
    * already linked.
    */
   public static final String IS_DUP_MASK_DEF = " select dm_id from DB_DSM_MASKING_DEFS where dsm_id = ? and dm_id = hextoraw(?)";
   
   /**
    * Binds dsm_id and lists each linked masking definition's GUID and name with a STATUS. STATUS
    * is '1' when full_script is null or script_date is earlier than modify_date, e.g. a script
    * dated before the last change gives '1'; otherwise it is '2'.
    */
   public static final String SQL_DSM_MASKING_LIST = "select MaskingDefs.SS_GUID, MaskingDefs.SS_NAME, case "+
                                                     "  when  "+
                                                     "    MaskingDefs.full_script is null then  '1' "+
                                                     "  when  "+
                                                     "     MaskingDefs.script_date < MaskingDefs.modify_date then  '1' "+
                                                     "  else  '2' "+
                                                     " end STATUS "+
                                                     "from DB_DSM_MASKING_DEFS DSDMaskingDefs,MGMT_DM_SCOPESPECS MaskingDefs "+
                                                     "where DSDMaskingDefs.DM_ID = MaskingDefs.SS_GUID and DSDMaskingDefs.DSM_ID = ?"; 
                                                      

   /**
    * Has no where clause of its own; the caller appends SQL_ALL_MASK_COLS_COL_RULES_CHECK_PART or
    * SQL_ALL_MASk_COLS_MASK_DEF_CHECK_PART, which supplies the join and the binds.
    */
   public static final String SQL_ALL_MASK_COLS_LIST = "select dm.ss_name,cols.object_schema,cols.object_name,cols.column_name "+
                                                        "from mgmt_dm_ss_columns cols,mgmt_dm_scopespecs dm";
   /**
    * Binds dsm_id; restricts the base select to the columns of every masking definition linked to
    * that definition and orders them by masking definition name.
    */
   public static final String SQL_ALL_MASK_COLS_COL_RULES_CHECK_PART = " where dm.ss_guid in (select dm_id from db_dsm_masking_defs where dsm_id = ?) "+
                                       "and dm.ss_guid = cols.ss_guid order by dm.ss_name";
   /**
    * Binds one masking definition GUID as hex; restricts the base select to that definition's
    * columns.
    */
   public static final String SQL_ALL_MASk_COLS_MASK_DEF_CHECK_PART = " where dm.ss_guid = hextoraw(?) and dm.ss_guid = cols.ss_guid order by dm.ss_name";
   
   
   /**
    * Binds dsm_id, schema, table and column. Any row names a linked masking definition that
    * already covers that exact column.
    */
   public static final String SQL_ADD_COL_RULE_CHECK = "select dm.ss_name "+
                                                        "from mgmt_dm_ss_columns cols,mgmt_dm_scopespecs dm "+
                                                        "where dm.ss_guid in (select dm_id from db_dsm_masking_defs where dsm_id = ?) and dm.ss_guid = cols.ss_guid "+
                                                        "and cols.object_schema = ? and cols.object_name = ? and cols.column_name = ? ";
   /**
    * Binds the masking definition GUID as hex, then dsm_id. Returns that definition's columns that
    * also have a column rule in the subset definition, matching the masked object_schema against
    * the rule's appl_short_name.
    */
   public static final String SQL_ADD_MASK_DEF_CHECK = "select cols.object_schema,cols.object_name,cols.column_name "+
                                                        "from mgmt_dm_ss_columns cols,mgmt_dm_scopespecs dm,db_dsm_column_rules colrules "+
                                                        "where cols.ss_guid = dm.ss_guid and cols.object_schema = colrules.appl_short_name "+
                                                        "and  cols.object_name = colrules.table_name and cols.column_name = colrules.column_name "+
                                                        "and dm.ss_guid = hextoraw(?) and colrules.dsm_id = ?";
   
   /**
    * Binds are ddrm_id and the target guid as hex. Each table of the application data model with
    * its schema on the target and its application's short and full name.
    */
   public static final String SQL_GET_APP_TABLES = "select c.schema_name, t.table_name, a.appl_short_name, a.appl_name "+
                                                   "from db_ddrm_appls a, db_ddrm_tgt_assocs c, db_ddrm_tables t "+
                                                   "where a.ddrm_id = ? and c.ddrm_id = a.ddrm_id and t.ddrm_id = a.ddrm_id "+
                                                   "and c.appl_short_name = a.appl_short_name and t.as_name = a.appl_short_name "+
                                                   "and c.ddrm_ref_tgt_id = hextoraw(?)";

   /**
    * Binds dsm_id and returns the six fields of each column rule.
    */
   public static final String SQL_DSM_COL_RULES = "select appl_short_name,table_name,column_name,column_type,format_type,format_text from DB_DSM_COLUMN_RULES where dsm_id = ?";
   
   /**
    * Binds dsm_id and returns the names of the linked masking definitions.
    */
   public static final String SQL_MASK_DEFS = "select ss_name from mgmt_dm_scopespecs dm,db_dsm_masking_defs dsm "+
                                              "where dsm.dm_id = dm.ss_guid and dsm.dsm_id = ?";
   /**
    * Returns the GUID as hex through rawtohex, so the result can be passed straight into the
    * hextoraw binds of the other queries.
    */
   public static final String SQL_MASK_DEFS_ID = "select rawtohex(ss_guid) from mgmt_dm_scopespecs where ss_name = ?";
   
   /**
    * Binds a masking definition GUID as hex; any returned column has a non-null column_group.
    */
   public static final String IS_COMPOUND_MASKING = "select column_name from MGMT_DM_SS_COLUMNS where column_group is not null and ss_guid = hextoraw(?)";
   
   /**
    * Binds a masking definition GUID as hex and returns the columns whose rule entry has rule_type
    * 'SQ'.
    */
   public static final String IS_SQL_EXPRESSION = "select rule.column_name "+
                                                  "from MGMT_DM_COLUMN_RULES rule,MGMT_DM_RULEENTRY ruleentry "+
                                                  "where rule.rule_guid = ruleentry.rule_guid and ruleentry.rule_type = 'SQ' and rule.ss_guid = hextoraw(?)";
   
   /**
    * Binds table owner, table name and partition name, in that order.
    */
   public static final String SQL_GET_SUBPARTITIONS_FROM_TABLE = "select subpartition_name from DBA_TAB_SUBPARTITIONS where table_owner = ? "+
                                                                  "and table_name = ? and partition_name = ? ";
   /**
    * Binds owner and table; a table with no partitions yields a count of 0, not an empty result.
    */
   public static final String SQL_COUNT_PARTITIONS_FOR_TABLE = "select count(partition_name) from DBA_TAB_PARTITIONS where table_owner = ? "+
                                                                 "and table_name = ? ";
   
   /**
    * Six binds: owner, table and a partition pattern for A, then the same three again for B. The
    * outer join keeps partitions that have no subpartitions, and nvl turns their count into 0.
    * Both sides compare in lower case, so the pattern '%q1%' matches SALES_Q1; with 3
    * subpartitions it returns SALES_Q1, 3, and with none it returns SALES_Q1, 0.
    */
   public static final String SQL_SEARCH_PARTITION = "select A.partition_name, nvl(B.sub_partition_count,0) sub_partition_count from (select partition_name "+
                                                     "from DBA_TAB_PARTITIONS where table_owner = ? and table_name = ? "+
                                                     " and lower(partition_name) like lower(?)) A, "+
                                                     "(select partition_name,count(subpartition_name) sub_partition_count "+
                                                     "from DBA_TAB_SUBPARTITIONS where table_owner = ? and table_name = ? "+
                                                     "and lower(partition_name) like lower(?) "+
                                                     "group by partition_name) B "+
                                                     "where A.partition_name = B.partition_name (+)";
   
  /**
   * Binds owner, table, a partition pattern and a subpartition pattern. Only the subpartition
   * match is lowered to ignore case; the partition pattern is compared as written.
   */
  public static final String SQL_SEARCH_SUB_PARTITION = "select partition_name,subpartition_name from DBA_TAB_SUBPARTITIONS where table_owner = ? "+
                                                                 "and table_name = ? "+
                                                                 " and partition_name like ? and lower(subpartition_name) like lower(?)";

  /**
   * Binds owner and table as ? markers, while the in-list holds the marker :1 instead of a ? bind.
   */
  public static final String SQL_MATCH_SUB_PARTITION = "select partition_name,subpartition_name from DBA_TAB_SUBPARTITIONS where table_owner = ? and"+
                                                         "\ntable_name = ? "+
                                                         " and subpartition_name in (:1)";
  /**
   * Fetches the user's default and temporary tablespace.
   */
  public static final String GET_USERS_DEFAULT_TBPS=  "select DEFAULT_TABLESPACE, TEMPORARY_TABLESPACE from dba_users where username = ?";

  /**
   * Fetches the available space in the target tablespace.
   */
  public static final String GET_AVAL_SPACE_TBPS = "select sum(BYTES) from dba_free_space where tablespace_name = ?";
  
  /**
   * Binds the temporary tablespace name. When no row matches, for example an unknown name, sum
   * returns null rather than 0.
   */
  public static final String GET_AVAL_SPACE_TEMP_TBPS = "select sum(free_space) from dba_temp_free_space where tablespace_name = ?";
    
   /**
    * Counts the graph nodes of a subset definition that pull parents or children.
    */
   public static final String GET_SHADOW_TBL_REQ = "select count(*) from SYSMAN.DB_DSG_NODE where (PULL_PARENTS = 'Y' OR PULL_CHILDREN = 'Y') AND DSM_ID = ? ";

   
   /**
    * Fetches the table and rule details of the graph nodes that pull parents or children.
    */  
   public static final String GET_ROWID_DSG_TBL_INFO = "select node.schema_name, node.table_name, node.is_ud_rule, node.rule_id, node.ud_clause, node.row_percent, node.is_iot_table, node.pclause, node.spclause, rule.table_rule_type"
         + " from SYSMAN.DB_DSG_NODE node, sysman.db_dsm_rules rule where (node.pull_parents = 'Y' or node.pull_children = 'Y')"
         + " and rule.rule_id = node.rule_id and rule.table_rule_type <> 0 and node.dsm_id = rule.dsm_id and node.dsm_id = ?";
   

   /**
    * Fetches the average row length of a table.
    */  
   public static final String GET_AVRG_ROW_LEN = "select AVG_ROW_LEN from dba_tables where owner = ? and table_name = ?";
   
}
