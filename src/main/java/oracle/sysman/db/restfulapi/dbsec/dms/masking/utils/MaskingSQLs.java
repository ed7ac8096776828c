/*
 * Holds the SQL and PL/SQL text used to read and change masking definitions, their column rules
 * and rule templates, health reports, and table-space estimates. Callers bind parameters by
 * position, and most GUIDs are passed as hex strings that the SQL converts with hextoraw. The
 * status constants are built into the CASE expressions of the definition list query, so the status
 * codes it returns are exactly these strings. The list query keeps only the most recent job
 * execution of each definition: Row_number is ordered by submission_ts descending and the join
 * takes seq = 1. getMaskingDefinitionRaw appends one more hex GUID filter to that query, and
 * GET_ALL_MASKING_RULES_QUERY is derived by text replacement, so editing a base string changes its
 * derived strings too.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.masking.utils;

/**
 * All members are static strings, so no instance is needed to use them.
 */
public class MaskingSQLs {

  // Status values for masking definition
  public static final String STATUS_UNKNOWN = "0";
  /**
   * Returned when there is no execution and either the script is NULL or script_date is older than
   * modify_date. The list query computes status1 and status2 with identical CASE branches, so the
   * two columns always hold the same code.
   */
  public static final String STATUS_SCRIPT_NOT_GENERATED= "1";
  /**
   * Returned either when there is no execution and the script is newer than modify_date, or when a
   * DataMaskingScriptGeneration execution has internal status 5.
   */
  public static final String STATUS_SCRIPT_GENERATED = "2";
  /**
   * Internal status 5 on a DataMasking or AtSourceMasking execution.
   */
  public static final String STATUS_MASKING_JOB_SUCCEEDED = "3";
  /**
   * Internal status 2 on a DataMasking or AtSourceMasking execution.
   */
  public static final String STATUS_MASKING_JOB_EXECUTING = "4";
  /**
   * Internal status 1 on a DataMasking or AtSourceMasking execution.
   */
  public static final String STATUS_MASKING_JOB_SCHEDULED = "5";
  /**
   * Internal statuses 3 and 4 both map to this code for DataMasking or AtSourceMasking executions.
   */
  public static final String STATUS_MASKING_JOB_FAILED = "6";
  /**
   * This is the CASE ELSE value, so it also covers unmatched cases. For example, with no
   * execution, a non-NULL script and script_date equal to modify_date, neither the < nor the >
   * branch fires and "7" results. An unlisted internal status or job type gives "7" as well.
   */
  public static final String STATUS_MASKING_JOB_SUBMITTED = "7";
  /**
   * Internal status 2 on a DataMaskingScriptGeneration execution.
   */
  public static final String STATUS_SCRIPT_GENERATING = "8";
  /**
   * Internal status 1 on a DataMaskingScriptGeneration execution.
   */
  public static final String STATUS_SCRIPT_GEN_SCHEDULED = "9";
  /**
   * Internal statuses 3 and 4 both map here for DataMaskingScriptGeneration executions.
   */
  public static final String STATUS_SCRIPT_GEN_FAILED = "10";

  // SQL for getting list of masking definitions
  public static final String getMaskingDefinitionRawList = "SELECT" +
      " ss.ss_name, ss.ss_owner, ss.source_id, ss.disable_logs, ss.refresh_stats," +
      " ss.drop_temp_tables, ss.parallel_degree, ss.pre_mask_script, ss.post_mask_script, ss.dm_flags, ddrm.name," +
      " ddrm.ddrm_id, t.target_type, ss.source_name, ss.description, ss.rat_compatible, ss.ensure_rat_compatible, ss.dsd_id, tc.column_cnt AS total_columns," +

      " CASE" +
      " WHEN ss.full_script IS NULL AND EXEC.status_internal IS NULL THEN " + STATUS_SCRIPT_NOT_GENERATED +
      " WHEN ss.script_date < ss.modify_date AND EXEC.status_internal IS NULL THEN " + STATUS_SCRIPT_NOT_GENERATED +
      " WHEN ss.script_date > ss.modify_date AND EXEC.status_internal IS NULL THEN " + STATUS_SCRIPT_GENERATED +
      " WHEN EXEC.status_internal = 5 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN " + STATUS_SCRIPT_GENERATED +
      " WHEN EXEC.status_internal = 2 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN " + STATUS_SCRIPT_GENERATING +
      " WHEN EXEC.status_internal = 1 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN " + STATUS_SCRIPT_GEN_SCHEDULED +
      " WHEN EXEC.status_internal = 4 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN " + STATUS_SCRIPT_GEN_FAILED +
      " WHEN EXEC.status_internal = 3 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN " + STATUS_SCRIPT_GEN_FAILED +

      " WHEN EXEC.status_internal = 5 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking' ) THEN " + STATUS_MASKING_JOB_SUCCEEDED +
      " WHEN EXEC.status_internal = 2 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking' ) THEN " + STATUS_MASKING_JOB_EXECUTING +
      " WHEN EXEC.status_internal = 1 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking' ) THEN " + STATUS_MASKING_JOB_SCHEDULED +
      " WHEN EXEC.status_internal = 4 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking' ) THEN " + STATUS_MASKING_JOB_FAILED +
      " WHEN EXEC.status_internal = 3 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking' ) THEN " + STATUS_MASKING_JOB_FAILED +
      " ELSE " + STATUS_MASKING_JOB_SUBMITTED +

      " END status1," +


      " CASE" +
      " WHEN EXEC.end_time IS NOT NULL THEN FROM_TZ(CAST(EXEC.end_time AS TIMESTAMP), EXEC.timezone_region)" +
      " ELSE NULL" +
      " END END_TIME," +

      " ss.ss_guid, EXEC.timezone_region, job.job_name, EXEC.execution_id," +

      " CASE" +
      " WHEN ss.full_script IS NULL AND EXEC.status_internal IS NULL THEN " + STATUS_SCRIPT_NOT_GENERATED +
      " WHEN ss.script_date < ss.modify_date AND EXEC.status_internal IS NULL THEN " + STATUS_SCRIPT_NOT_GENERATED +
      " WHEN ss.script_date > ss.modify_date AND EXEC.status_internal IS NULL THEN " + STATUS_SCRIPT_GENERATED +
      " WHEN EXEC.status_internal = 5 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN " + STATUS_SCRIPT_GENERATED +
      " WHEN EXEC.status_internal = 2 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN " + STATUS_SCRIPT_GENERATING +
      " WHEN EXEC.status_internal = 1 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN " + STATUS_SCRIPT_GEN_SCHEDULED +
      " WHEN EXEC.status_internal = 4 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN " + STATUS_SCRIPT_GEN_FAILED +
      " WHEN EXEC.status_internal = 3 AND ( EXEC.job_type = 'DataMaskingScriptGeneration' ) THEN " + STATUS_SCRIPT_GEN_FAILED +

      " WHEN EXEC.status_internal = 5 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking' ) THEN " + STATUS_MASKING_JOB_SUCCEEDED +
      " WHEN EXEC.status_internal = 2 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking' ) THEN " + STATUS_MASKING_JOB_EXECUTING +
      " WHEN EXEC.status_internal = 1 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking' ) THEN " + STATUS_MASKING_JOB_SCHEDULED +
      " WHEN EXEC.status_internal = 4 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking' ) THEN " + STATUS_MASKING_JOB_FAILED +
      " WHEN EXEC.status_internal = 3 AND ( EXEC.job_type = 'DataMasking' OR EXEC.job_type = 'AtSourceMasking' ) THEN " + STATUS_MASKING_JOB_FAILED +
      " ELSE " + STATUS_MASKING_JOB_SUBMITTED +

      " END  status2," +

      " dm_jobs.spa_task_name, dm_jobs.spa_task_owner," +

      " CASE" +
      " WHEN ss.full_script IS NOT NULL AND ss.inline_mask IS NOT NULL THEN 3" +
      " WHEN ss.full_script IS NOT NULL THEN 2" +
      " WHEN ss.inline_mask IS NOT NULL THEN 1" +
      " ELSE 0" +
      " END          " +
      " script_status" +

      " FROM  " +
      " sysman.mgmt$jobs job," +
      " sysman.mgmt$job_execution_history EXEC," +
      " sysman.mgmt_dm_scopespecs ss," +
      " sysman.mgmt_targets t," +
      " sysman.db_ddrm_defs ddrm," +

      " (SELECT ss_guid, Count(column_name) AS column_cnt FROM   sysman.mgmt_dm_ss_columns WHERE  enable = 1 GROUP  BY ss_guid) tc," +

      " (SELECT ss_guid, execution_id, Row_number() over ( PARTITION BY ss_guid" +
      " ORDER BY submission_ts DESC) AS seq, spa_task_name, spa_task_owner" +
      " FROM   sysman.mgmt_dm_job_executions) dm_jobs" +

      " WHERE " +
      " job.job_id (+) = EXEC.job_id" +
      " AND EXEC.execution_id (+) = dm_jobs.execution_id AND dm_jobs.ss_guid (+) = ss.ss_guid AND dm_jobs.seq (+) = 1" +
      " AND tc.ss_guid (+) = ss.ss_guid AND ddrm.ddrm_id = ss.ddrm_id" +
      " AND ss.source_id = t.target_guid" +
      " AND t.target_type IN ('oracle_database', 'rac_database', 'rac_instance', 'oracle_pdb', " +
      "                       'oracle_cloud_atp', 'oracle_cloud_adw')" +
      " AND t.target_guid" +
      " IN ((SELECT dest_me_guid AS target_guid" +
      " FROM   sysman.gc$assoc_instances a, sysman.gc_licensed_targets glt, sysman.mgmt_targets t" +
      " WHERE  a.dest_me_guid = t.target_guid" +
      "    AND t.target_type = 'oracle_pdb'" +
      "    AND a.assoc_type = 'app_composite_contains'" +
      "    AND a.source_me_guid = glt.target_guid" +
      "    AND glt.pack_name = 'db_mas')" +
      " UNION" +
      " (SELECT target_guid AS target_guid" +
      " FROM   sysman.gc_licensed_targets glt" +
      " WHERE  glt.pack_name = 'db_mas'" +
      " AND glt.target_guid NOT IN" +
      " ( SELECT t.target_guid" +
      " FROM   sysman.mgmt_targets t" +
      " JOIN sysman.mgmt_target_properties c ON t.target_guid = c.target_guid" +
      " WHERE c.property_name = 'CDB' AND c.property_value = 'YES'" +
      " AND t.target_type = 'oracle_database')))";


  // SQL for getting a single masking definition
  public static final String getMaskingDefinitionRaw = getMaskingDefinitionRawList + " AND ss.ss_guid = hextoraw(?)";

  /**
   * Takes one bind, the definition GUID as hex, which is converted to RAW before the procedure
   * call.
   */
  public static final String DELETE_MASKING_DEFINITION_CALL = "BEGIN sysman.mgmt_dm.remove_masking_definition(hextoraw(?)); END;";

  /**
   * Binds owner, table and column in that order. The comparisons are exact, so names must be given
   * in the case stored in the dictionary.
   */
  public static final String GET_COLUMN_METADATA_QUERY = "SELECT table_name, column_name, data_type, data_length, data_precision, data_scale, char_length " +
      "FROM all_tab_columns WHERE owner = ? AND table_name = ? AND column_name = ?";

  /**
   * Takes eight placeholders, the first being the hex definition GUID. mgmt_dm has no schema
   * prefix here, so it resolves through the session's current schema or synonyms.
   */
  public static final String ADD_COLUMN_RULE = "begin mgmt_dm.add_ss_column(hextoraw(?),?,?,?,?,?,?,?); end;";

  /**
   * Both placeholders take the same hex definition GUID: one filters the tab_ord subquery and one
   * filters the outer rows. The sensitive-info join is outer, so a column with no sensitive-info
   * row still returns, with NULL column_id and type fields. The sensitive-type join is inner, so a
   * column whose type id has no type row is dropped. tab_ord has at most one row per schema and
   * object, so joining it does not multiply rows.
   */
  public static final String GET_ALL_COLUMN_RULES_QUERY = "select col.object_schema, col.object_name, col.column_name, col.column_group, col.sensitive_type_id , st.name, col.enable, col.object_type, sens_info.column_id," +
      " sens_info.data_type, sens_info.data_length, sens_info.data_precision, sens_info.data_scale, sens_info.char_length" +
      " from mgmt_dm_ss_columns col, mgmt_dm_scopespecs ss, db_ddrm_sensitive_types st, db_ddrm_sensitive_info sens_info," +
      " (select object_schema,object_name, max(rule_guid) torder from mgmt_dm_column_rules" +
      " where ss_guid =  hextoraw(?)" +
      " group by object_schema,object_name) tab_ord" +
      " where ss.ss_guid = col.ss_guid" +
      " and col.object_schema = tab_ord.object_schema(+)" +
      " and col.object_name = tab_ord.object_name(+)" +
      " and st.type_id = col.sensitive_type_id" +
      " and ss.ss_guid = hextoraw(?)" +
      " and sens_info.ddrm_id(+) = ss.ddrm_id" +
      " and sens_info.as_name(+) = col.object_schema" +
      " and sens_info.object_name(+) = col.object_name" +
      " and sens_info.column_name(+) = col.column_name";

  /**
   * Same query as GET_ALL_COLUMN_RULES_QUERY narrowed to one column. It takes five binds in order:
   * GUID, GUID, schema, object, column.
   */
  public static final String GET_COLUMN_RULE_QUERY = "select col.object_schema, col.object_name, col.column_name, col.column_group, col.sensitive_type_id , st.name, col.enable, col.object_type, sens_info.column_id," +
      " sens_info.data_type, sens_info.data_length, sens_info.data_precision, sens_info.data_scale, sens_info.char_length" +
      " from mgmt_dm_ss_columns col, mgmt_dm_scopespecs ss, db_ddrm_sensitive_types st, db_ddrm_sensitive_info sens_info," +
      " (select object_schema,object_name, max(rule_guid) torder from mgmt_dm_column_rules" +
      " where ss_guid =  hextoraw(?)" +
      " group by object_schema,object_name) tab_ord" +
      " where ss.ss_guid = col.ss_guid" +
      " and col.object_schema = tab_ord.object_schema(+)" +
      " and col.object_name = tab_ord.object_name(+)" +
      " and st.type_id = col.sensitive_type_id" +
      " and ss.ss_guid = hextoraw(?)" +
      " and sens_info.ddrm_id(+) = ss.ddrm_id" +
      " and sens_info.as_name(+) = col.object_schema" +
      " and sens_info.object_name(+) = col.object_name" +
      " and sens_info.column_name(+) = col.column_name" +

      " and col.object_schema = ?" +
      " and col.object_name = ?" +
      " and col.column_name = ?";

  /**
   * Binds are GUID, schema, object, column, then the enable number. The privilege check runs
   * before the update and raises -20001 on failure. An update that matches no row completes
   * without error. The list query counts only columns with enable = 1 in total_columns.
   */
  public static final String ENABLE_DISABLE_MASKING_COLUMN_RULE = "DECLARE" +
      "    l_masking_definition_id sysman.mgmt_dm_ss_columns.ss_guid%type := HEXTORAW(?);" +
      "    l_schema_name sysman.mgmt_dm_ss_columns.object_schema%type := ?;" +
      "    l_object_name sysman.mgmt_dm_ss_columns.object_name%type := ?;" +
      "    l_column_name sysman.mgmt_dm_ss_columns.column_name%type := ?;" +
      "    l_is_enable number := ?;" +
      "BEGIN" +
      "    IF (sysman.mgmt_dm.has_remove_priv(l_masking_definition_id, 0) = 0) THEN" +
      "        raise_application_error(-20001, 'Unauthorized');" +
      "    END IF;" +
      "    UPDATE sysman.mgmt_dm_ss_columns SET enable = l_is_enable" +
      "    WHERE ss_guid = l_masking_definition_id" +
      "        AND object_schema = l_schema_name" +
      "        AND object_name = l_object_name" +
      "        AND column_name = l_column_name;" +
      "END;";

  /**
   * Binds are the for-update flag, GUID, schema, object and column, in that order. With flag 0 the
   * block counts the definition's other columns first. For example, a definition holding only this
   * column gives a count of 0, and the block raises -20001 before deleting anything. A non-zero
   * flag skips that guard. The privilege check follows. Rule GUIDs are collected from the column
   * rules before the column row is deleted. The COUNT guard skips the template loop when nothing
   * was collected.
   */
  public static final String DELETE_MASKING_COLUMN_AND_RULES = "DECLARE" +
      "    l_count number := 0;" +
      "    l_is_for_update number := ?;" +
      "    l_masking_definition_id sysman.mgmt_dm_ss_columns.ss_guid%type := HEXTORAW(?);" +
      "    l_schema_name sysman.mgmt_dm_ss_columns.object_schema%type := ?;" +
      "    l_object_name sysman.mgmt_dm_ss_columns.object_name%type := ?;" +
      "    l_column_name sysman.mgmt_dm_ss_columns.column_name%type := ?;" +
      "    l_rule_guids sysman.mgmt_target_guid_array := null;" +
      "BEGIN" +
      "    IF l_is_for_update = 0 THEN" +
      "        SELECT COUNT(*) INTO l_count FROM sysman.mgmt_dm_ss_columns WHERE ss_guid = l_masking_definition_id " +
      "            AND (object_schema != l_schema_name OR object_name != l_object_name OR column_name != l_column_name);" +
      "        IF l_count < 1 THEN" +
      "            raise_application_error(-20001, 'Can not delete the only remaining column rule');" +
      "        END IF;" +
      "    END IF;" +
      "    IF (sysman.mgmt_dm.has_remove_priv(l_masking_definition_id, 0) = 0) THEN" +
      "        raise_application_error(-20001, 'Unauthorized');" +
      "    END IF;" +
      "    SELECT rule_guid BULK COLLECT INTO l_rule_guids" +
      "    FROM sysman.mgmt_dm_column_rules" +
      "    WHERE ss_guid = l_masking_definition_id" +
      "        AND object_schema = l_schema_name" +
      "        AND object_name = l_object_name" +
      "        AND column_name = l_column_name;" +
      "    IF (l_rule_guids IS NOT NULL AND l_rule_guids.COUNT > 0) THEN" +
      "        FOR i IN l_rule_guids.first..l_rule_guids.last LOOP" +
      "            DELETE sysman.mgmt_dm_ruletemplates WHERE rule_guid = l_rule_guids(i);" +
      "        END LOOP;" +
      "    END IF;" +
      "    DELETE sysman.mgmt_dm_ss_columns" +
      "    WHERE ss_guid = l_masking_definition_id" +
      "        AND object_schema = l_schema_name" +
      "        AND object_name = l_object_name" +
      "        AND column_name = l_column_name;" +
      "END;";

  /**
   * Binds are the signed offset, GUID, schema, object, column, then the threshold. Only this
   * column's templates with rule_order at or above the threshold move. For example, offset 1 and
   * threshold 2 turn orders 1, 2, 3 into 1, 3, 4, which frees position 2.
   */
  public static final String MODIFY_RULE_ORDER_QUERY = "UPDATE sysman.mgmt_dm_ruletemplates SET rule_order = rule_order + ? WHERE rule_guid IN (" +
      "     SELECT cr.rule_guid FROM sysman.mgmt_dm_ss_columns ssc JOIN sysman.mgmt_dm_column_rules cr" +
      "         ON ssc.ss_guid = cr.ss_guid AND ssc.object_schema = cr.object_schema" +
      "             AND ssc.object_name = cr.object_name AND ssc.column_name = cr.column_name" +
      "     WHERE ssc.ss_guid = HEXTORAW(?) AND ssc.object_schema = ? AND ssc.object_name = ? AND ssc.column_name = ?) AND rule_order >= ?";

  /**
   * Binds are GUID, schema, object and column. It returns the definition owner and the highest
   * rule_order among the column's rules. For example, orders 1 and 3 give 3, and a column with no
   * rules gives 0 through NVL. A column not in the definition returns no row, because that join is
   * inner.
   */
  public static final String GET_DATA_FOR_CREATE_MASKING_RULE_QUERY = "SELECT ssc.ss_owner, NVL(emr.max_rule_order, 0) max_rule_order FROM (" +
      "     SELECT ss.ss_guid, ss.ss_owner, c.object_schema, c.object_name, c.column_name" +
      "     FROM sysman.mgmt_dm_scopespecs ss JOIN sysman.mgmt_dm_ss_columns c ON ss.ss_guid = c.ss_guid" +
      "     WHERE ss.ss_guid = HEXTORAW(?)" +
      "         AND c.object_schema = ?" +
      "         AND c.object_name = ?" +
      "         AND c.column_name = ? ) ssc LEFT OUTER JOIN (" +
      "     SELECT cr.ss_guid, cr.object_schema, cr.object_name, cr.column_name, MAX(rt.rule_order) max_rule_order" +
      "     FROM sysman.mgmt_dm_column_rules cr JOIN sysman.mgmt_dm_ruletemplates rt ON cr.rule_guid = rt.rule_guid" +
      "     GROUP BY cr.ss_guid, cr.object_schema, cr.object_name, cr.column_name ) emr ON ssc.ss_guid = emr.ss_guid AND ssc.object_schema = emr.object_schema" +
      "     AND ssc.object_name = emr.object_name AND ssc.column_name = emr.column_name";

  /**
   * Binds are GUID, schema, object and column, then the rule GUID. It returns one row per rule
   * entry; a rule with no entries still gives one row with NULL entry fields, because of the left
   * join. Ordering by rule_order then entry_order keeps each rule's entries contiguous.
   * GET_ALL_MASKING_RULES_QUERY removes the exact WHERE text below by string replacement, so that
   * text must stay identical or the derived query keeps the rule filter and its fifth bind.
   */
  public static final String GET_MASKING_RULE_QUERY = "WITH cr AS (" +
      "     SELECT ss.ss_guid, ss.object_schema, ss.object_name, ss.object_type, ss.column_name" +
      "     FROM sysman.mgmt_dm_ss_columns ss" +
      "     WHERE ss_guid = HEXTORAW(?) AND ss.object_schema = ? AND ss.object_name = ? AND ss.column_name = ?)" +
      " SELECT rt.rule_guid, rt.rule_name, rt.rule_owner, rt.description, rt.output_type," +
      "     rt.sensitive_type_id, '' name, rt.rule_order, rt.rule_condition, re.entry_order," +
      "     re.rule_type, re.rule_option, re.rule_low, re.rule_high, re.start_date, re.end_date," +
      "     re.fixed_string, re.fixed_number, re.table_schema, re.table_name," +
      "    re.column_name, re.udf_name" +
      " FROM cr JOIN sysman.mgmt_dm_column_rules c ON cr.ss_guid = c.ss_guid" +
      "         AND cr.object_schema = c.object_schema AND cr.object_name = c.object_name" +
      "         AND cr.object_type = c.object_type AND cr.column_name = c.column_name" +
      "     JOIN sysman.mgmt_dm_ruletemplates rt ON c.rule_guid = rt.rule_guid" +
      "     JOIN sysman.db_ddrm_sensitive_types st ON rt.sensitive_type_id = st.type_id" +
      "     LEFT OUTER JOIN sysman.mgmt_dm_ruleentry re ON rt.rule_guid = re.rule_guid" +
      " WHERE rt.rule_guid = HEXTORAW(?)" +
      " ORDER BY rt.rule_order, re.entry_order";

  // GET_ALL_MASKING_RULES_QUERY is the same as GET_MASKING_RULE_QUERY except that it doesn't restrict the
  // result to just the rule specified by rule_guid.
  public static final String GET_ALL_MASKING_RULES_QUERY = GET_MASKING_RULE_QUERY.replace("WHERE rt.rule_guid = HEXTORAW(?)", "");

  /**
   * Binds are GUID, schema, object, column, then the rule GUID. A template is deleted only if it
   * belongs to that column. A rule_condition of '1=1' fails the <> test, and so does a NULL
   * condition, because the comparison is unknown, so neither row is deleted.
   */
  public static final String DELETE_MASKING_RULE = "DELETE FROM sysman.mgmt_dm_ruletemplates WHERE rule_guid IN (" +
      "    SELECT cr.rule_guid" +
      "    FROM sysman.mgmt_dm_ss_columns ss JOIN sysman.mgmt_dm_column_rules cr ON ss.ss_guid = cr.ss_guid" +
      "        AND ss.object_schema = cr.object_schema AND ss.object_name = cr.object_name AND ss.column_name = cr.column_name" +
      "    WHERE ss.ss_guid = HEXTORAW(?) AND ss.object_schema = ?" +
      "        AND ss.object_name = ? AND ss.column_name = ?" +
      "        AND cr.rule_guid = HEXTORAW(?)" +
      "    ) AND rule_condition <> '1=1'";

  /**
   * Binds schema, object and column of the base column. base_col is not filtered by ss_guid, so
   * group members are gathered from every definition that contains this column. The base column
   * itself is part of its own result.
   */
  public static final String getColumnsInGroup = "select col.column_name from sysman.mgmt_dm_ss_columns base_col"
      +" JOIN sysman.mgmt_dm_ss_columns col ON base_col.ss_guid = col.ss_guid and base_col.column_group = col.column_group"
      +" WHERE base_col.object_schema = ? and base_col.object_name = ? and base_col.column_name = ?";

  /**
   * The first placeholder receives the function's return value, so the caller registers an out
   * parameter at index 1 and binds the six inputs at 2 to 7.
   */
  public static final String createMaskingScopeCall =  "begin ?:= mgmt_dm.create_masking_definition(?,?,?,?,?,?); end;";
  /**
   * Takes one bind, the hex definition GUID. Generated artifacts and impact entries are cleared,
   * and the recorded executions go through mgmt_jobs with p_commit => 0, so the caller's
   * transaction decides the commit. With full_script NULL and no remaining execution, the list
   * query reports status "1".
   */
  public static final String RESET_MASKING_DEFINITION_AFTER_UPDATE = "DECLARE" +
      "    l_masking_definition_id sysman.mgmt_dm_ss_columns.ss_guid%type := HEXTORAW(?);" +
      "    l_exec_ids mgmt_job_guid_array := NULL;" +
      "BEGIN" +
      "    UPDATE sysman.mgmt_dm_scopespecs SET " +
      "        full_script = NULL," +
      "        inline_mask = NULL," +
      "        graph_data = NULL," +
      "        subset_params = NULL" +
      "     WHERE ss_guid = l_masking_definition_id;" +
      "    DELETE FROM mgmt_dm_impact_entries WHERE ss_guid = l_masking_definition_id;" +
      "    SELECT execution_id BULK COLLECT INTO l_exec_ids " +
      "    FROM sysman.mgmt_dm_job_executions WHERE ss_guid = l_masking_definition_id;" +
      "    IF (l_exec_ids IS NOT NULL AND l_exec_ids.COUNT > 0) THEN " +
      "        sysman.mgmt_jobs.delete_job_executions(p_execution_ids => l_exec_ids, p_commit => 0);" +
      "    END IF;" +
      "END;";

  /**
   * Takes one hex GUID bind. The target join is inner, so a definition whose source_id has no
   * target row returns nothing.
   */
  public static final String getDefinitionGeneralInfo = "select ss_name, source_name, description,"
      + " ss_owner, source_id, disable_logs, refresh_stats, drop_temp_tables, parallel_degree,"
      + " dm_flags, post_mask_script,pre_mask_script,ensure_rat_compatible,ddrm_id,rat_compatible,t.target_type"
      + " from mgmt_dm_scopespecs,mgmt_targets t where ss_guid = hextoraw(?) and t.target_guid  = source_id";

  /**
   * The caller must replace {0} with the IN-list contents before preparing the statement, because
   * the braces are not valid SQL. The rows are sorted by entry_order alone, so entries from
   * different rules interleave.
   */
  public static final String getRuleEntriesInfo = "select rule_guid,entry_order,"
      + "rule_type,rule_option,rule_low,rule_high,start_date,end_date,fixed_string,"
      + "fixed_number,table_schema,table_name,column_name,udf_name from mgmt_dm_ruleentry where rule_guid "
      + "in ({0}) order by entry_order";

  /**
   * Each execution takes the next sequence value, so a value that is fetched and not used is not
   * returned.
   */
  public static final String NEXT_MAPTBL_SEQUENCE = "select SYSMAN.dm_maptbl_seq.nextval from dual";

  /**
   * Takes one hex GUID bind. Rows come ordered by severity, then object name.
   */
  public static final String GET_IMPACT_REPORT = "select obj_name, obj_type, severity, message_type, first_text, second_text from " +
          " mgmt_dm_impact_entries where ss_guid = hextoraw(?) order by severity , obj_name";


  /**
   * Binds are three ARRAY_STRING collections (owners, objects, columns) and then two integer
   * outputs. The index i runs over owners and is used on all three collections, so they must hold
   * the same indexes. Running maxima carry across rows: data lengths of 20 and then 50 leave 50.
   * If a triple matches no row, max returns NULL, greatest then gives NULL, and that NULL carries
   * through the remaining iterations.
   */
  public static final String getMaxDataLengthAndDistinctValuesForMasking = "declare " +
      "max_data_len integer := 0; max_distinct_value integer := 0; owners array_string; objects array_string; cols array_string;" +
      " begin " +
      "owners := ?; objects := ?; cols := ?;" +
      " for i IN owners.first .. owners.last loop " +
      "  select greatest(max_data_len, max(DATA_LENGTH)), greatest(max_distinct_value, max(NUM_DISTINCT))" +
      "    into max_data_len, max_distinct_value from dba_tab_cols where owner = owners(i) and table_name = objects(i) and column_name = cols(i);" +
      " end loop; ? := max_data_len; ? := max_distinct_value;" +
      "end;";


  /**
   * Creates the ARRAY_STRING type that the collection blocks below declare their variables with,
   * so it must exist before they run. CREATE OR REPLACE lets it be rerun. Each element holds at
   * most 100 characters of VARCHAR2.
   */
  public static final String createStringArrType = "CREATE OR REPLACE TYPE ARRAY_STRING AS TABLE OF VARCHAR2 (100)";
  /**
   * Binds the owners and objects arrays, then the outputs max_bytes and total_bytes. For example,
   * segments of 10 and 30 bytes give 30 and 40. SELECT INTO raises an error when no TABLE segment
   * matches, which aborts the whole block.
   */
  public static final String getNoOfBytesReqdForMask = "declare" +
      " max_bytes integer := 0; total_bytes integer := 0; l_bytes integer := 0; owners array_string; objects array_string;" +
      " begin" +
      " owners := ?; objects := ?;" +
      " for i IN owners.first .. owners.last loop" +
      "   select BYTES into l_bytes from dba_segments where owner =owners(i) and segment_name = objects(i) and segment_type = 'TABLE';" +
      "   total_bytes := total_bytes + l_bytes;" +
      "   max_bytes := greatest(max_bytes, l_bytes);" +
      " end loop; ? := max_bytes; ? := total_bytes;" +
      " end;";

  /**
   * Binds the owners and objects arrays, then a CLOB output. The result starts with ';' and then
   * appends "tablespace,freeBytes,tableBytes;" for each table. For example, two tables give
   * ";TS1,5000,1200;TS1,5000,800;", with a tablespace repeated when several tables share it. Free
   * space is the sum over every free extent of the table's tablespace.
   */
  public static final String spaceReqd = "declare owners array_string; objects array_string; " +
      "l_table_spcae varchar2(100); l_freespace integer := 0; l_reqdspace integer := 0; res clob; " +
      "begin res := ';'; owners := ?; objects := ?;" +
      " for i IN owners.first .. owners.last loop" +
      "   select TABLESPACE_NAME into l_table_spcae from dba_tables where owner = owners(i) and table_name = objects(i);" +
      "   select sum(BYTES) into l_freespace from dba_free_space where tablespace_name = l_table_spcae;" +
      "   select BYTES into l_reqdspace from dba_segments where owner = owners(i) and segment_name = objects(i) and segment_type = 'TABLE';" +
      "   dbms_lob.append(res, l_table_spcae);   dbms_lob.append(res, ',');   dbms_lob.append(res, TO_CHAR(l_freespace));   dbms_lob.append(res, ',');   dbms_lob.append(res, TO_CHAR(l_reqdspace));   dbms_lob.append(res, ';');" +
      " end loop; ? := res;" +
      " end;";


  /**
   * Each call takes a new group number from the sequence.
   */
  public static final String NEXT_COLUMN_GROUP_SEQUENCE = "SELECT sysman.dm_column_group_seq.nextval FROM dual";

  /**
   * Takes one bind compared directly with ss_guid, with no hextoraw. It returns every execution of
   * the definition, without any status filter.
   */
  public static final String PENDING_JOB_EXECUTION_ID =
      "select execution_id from mgmt_dm_job_executions where\n"
          + " ss_guid = ? ";

  /**
   * Counts sensitive-info rows with status = 1 per sensitive type. Types with no such rows are
   * left out by the inner join. It takes no binds.
   */
  public static final String SENSITIVE_COLUMNS_GROUP_BY_TYPES_SQL =
      "select name as sensitive_type_name, num_sensitive_cols from db_ddrm_sensitive_types sty,\n" +
          "(select type_id, count(type_id) as num_sensitive_cols from DB_DDRM_SENSITIVE_INFO where status = 1 group by type_id) countby\n" +
          "where sty.type_id = countby.type_id order by sensitive_type_name";

  /**
   * Takes nine value binds, then the hex GUID. Setting modify_date to sysdate leaves any existing
   * script older than modify_date, so the list query then reports status "1" while no execution is
   * recorded.
   */
  public static final String updateAdvOptionsScript = "update mgmt_dm_scopespecs set disable_logs=?, refresh_stats=?,"
      + " drop_temp_tables=?, parallel_degree=?, dm_flags=?, post_mask_script=?, pre_mask_script=?,"
      + "rat_compatible=?,ensure_rat_compatible=?,modify_date=sysdate where ss_guid=hextoraw(?)";

    // Health report queries
    public static String checkIfReportExists = 
        "SELECT " +
            "COUNT(*) " +
        "FROM " +
            "MGMT_DM_HEALTHREPORT " +
        "WHERE " +
            "OWNER = ? " +
        "AND " +
            "NAME = ?";

    /**
     * Takes one hex definition GUID bind. getHealthReportsRaw appends a REPORT_ID filter to this
     * text.
     */
    public static String getHealthReportsRawList = 
        "SELECT " +
            "REPORT_ID, " +
            "NAME, " +
            "DESCRIPTION, " +
            "OWNER, " +
            "DEFINITION_ID," +
            "SOURCE_ID, " +
            "CREATION_DATE, " +
            "MODIFICATION_DATE " +
        "FROM " +
            "MGMT_DM_HEALTHREPORT " +
        "where " +
            "definition_id = hextoraw(?)";

    /**
     * Binds the definition GUID as hex, then the report id, which is compared without conversion.
     */
    public static String getHealthReportsRaw =
        getHealthReportsRawList + " and REPORT_ID = ?";    

    /**
     * Bind order is report id first, then definition GUID, which is the reverse of
     * getHealthReportsRaw. The join to the reports table returns logs only when the report belongs
     * to that definition.
     */
    public static String getHealthCheckLogs =         
        "SELECT " +
            "logs.log_id, " +
            "logs.message, " +
            "logs.log_type, " +
            "logs.check_type, " +
            "logs.remediation, " +
            "logs.description, " +
            "logs.creation_date, " +
            "logs.modification_date, " +
            "logs.report_id " +

        "from " +
            "MGMT_DM_HEALTHREPORT_LOG logs, " +
            "MGMT_DM_HEALTHREPORT reports " +

        "where " +
            "reports.report_id = logs.report_id " +
        "and " +
            "reports.report_id = ? " +
        "and " +
            "reports.definition_id = hextoraw(?)";

    /**
     * The report id is bound twice, at positions 1 and 2, and position 3 is a number output. Log
     * rows are deleted before the report row. The output sums both row counts; for example, 4 logs
     * and 1 report give 5, and 0 means nothing matched.
     */
    public static String getDeleteHealthCheck = 
        "DECLARE DELETE_DONE NUMBER := 0; "+
        "BEGIN " +
        	"DELETE FROM MGMT_DM_HEALTHREPORT_LOG WHERE REPORT_ID = ?;"+
            "DELETE_DONE := DELETE_DONE+SQL%ROWCOUNT;" +
        	"DELETE FROM MGMT_DM_HEALTHREPORT WHERE REPORT_ID = ?;" +
            "DELETE_DONE := DELETE_DONE+SQL%ROWCOUNT; " +
            "?:= DELETE_DONE; " +
        "END;";

    /**
     * Takes one type_id bind and returns the type name with its default_lmf.
     */
    public final static String getFormatNameBasedOnSensitiveType = "select name, default_lmf from " + 
                                                                   "sysman.db_ddrm_sensitive_types " + 
                                                                   "where type_id = ?";

    /**
     * The ss_guid bind is compared directly, with no hextoraw.
     */
    public final static String getColumnsInMaskingDefinition = "select sensitive_type_id, object_schema, object_name, column_name " + 
                                                               "from sysman.mgmt_dm_ss_columns " +
                                                               "where ss_guid = ? ";

    /**
     * Reads a template by rule GUID alone, with no column join, and adds is_sys_defined. It gives
     * one row per entry, or a single row with NULL entry fields when the rule has none.
     */
    public final static String getRuleEntriesBasedOnFmtGuid = "SELECT rt.rule_guid, rt.rule_name, rt.rule_owner, rt.description, rt.output_type, " + 
                                                              "       rt.sensitive_type_id, '' name, rt.rule_order, rt.rule_condition, rt.is_sys_defined, re.entry_order, " + 
                                                              "       re.rule_type, re.rule_option, re.rule_low, re.rule_high, re.start_date, re.end_date, " + 
                                                              "       re.fixed_string, re.fixed_number, re.table_schema, re.table_name, " + 
                                                              "       re.column_name, re.udf_name " + 
                                                              "FROM sysman.mgmt_dm_ruletemplates rt JOIN sysman.db_ddrm_sensitive_types st " + 
                                                              "     ON rt.sensitive_type_id = st.type_id LEFT OUTER JOIN sysman.mgmt_dm_ruleentry re " + 
                                                              "     ON rt.rule_guid = re.rule_guid " + 
                                                              "WHERE rt.rule_guid = HEXTORAW(?) " + 
                                                              "ORDER BY rt.rule_order, re.entry_order";

    /**
     * Binds are owner and function name, then package name and subprogram name. The package branch
     * has no owner filter, so a same-named package under any owner also matches. Any returned row
     * means a match was found.
     */
    public final static String GET_FUNCTION =
        "SELECT object_name FROM dba_procedures WHERE (object_type = 'FUNCTION' AND owner = ? and object_name = ?) " + 
        "    OR (object_type = 'PACKAGE' AND object_name = ? AND procedure_name = ?)";  
}
