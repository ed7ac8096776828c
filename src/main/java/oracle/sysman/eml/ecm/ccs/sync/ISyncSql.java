package oracle.sysman.eml.ecm.ccs.sync;

/**
 * Constants used to hold SQL statements used in CCS Sync.
 *
 * Constants should be grouped logically to allow for sharing of SQL and to avoid duplication.
 * <p>
 * Groupings include:
 * <br>target type.
 * <br>method of retrieving (ie. by name vs by id).
 * <br>sql statements that aren't shared.
 * <p>
 */
public interface ISyncSql
{
  /**
   * Compare Summary.
   *
   * For inputs:
   *  1: JOB_EXECUTION_ID
   *  2: COMP_RESULT_ID
   *  3: SNAPSHOT_TYPE (ccs)
   *  4: DATASOURCE_NAME
   *  5: DATASOURCE_NAME
   *
   */
  static final String getDiffs =
      "  SELECT del_key_dsn.left_key_value lhsConfigName, del_key_dsn.right_key_value rhsConfigName, " +
         "         del_key_cnt.left_key_value lhsContainerPath, del_key_cnt.right_key_value rhsContainerPath, " +
         "         del_key_attr.left_key_value lhsPropertyName, del_key_attr.right_key_value rhsPropertyName, " +
         "         del_attr_val.left_attr_value lhsPropertyValue, del_attr_val.right_attr_value rhsPropertyValue, " +
         "         del_attr_ord.left_attr_value lhsPropertyOrder, del_attr_ord.right_attr_value rhsPropertyOrder, " +
         "         del_attr_val.status " +
         "    FROM EM_ECM_COMP_CONFIG_RESULT cfg_result, "+
         "         EM_ECM_COMP_RESULT result, "+
         "         EM_ECM_COMP_DELTA_SNAP del_snap, "+
         "         EM_ECM_COMP_DELTA_SUMMARY ci, "+
         "         EM_ECM_COMP_DELTA_ENTRY del_entry, "+
         "         EM_ECM_COMP_DELTA_KEY del_key_dsn, "+
         "         EM_ECM_COMP_DELTA_KEY del_key_attr, "+
         "         EM_ECM_COMP_DELTA_KEY del_key_cnt, "+
         "         EM_ECM_COMP_DELTA_ATTR del_attr_val, "+
         "         EM_ECM_COMP_DELTA_ATTR del_attr_ord "+
         "   WHERE result.job_execution_id = ? " +
         "     AND result.comp_result_id = to_number(?) "+
         "     AND result.comp_result_id = cfg_result.comp_result_id "+
         "     AND del_snap.snapshot_type = ? " +
         "     AND del_snap.comp_config_result_id = cfg_result.comp_config_result_id " +
         "     AND ci.comp_delta_snap_id = del_snap.comp_delta_snap_id "+
         "     AND del_entry.comp_delta_ci_id = (case when ci.ref_comp_delta_ci_id is not null then ci.ref_comp_delta_ci_id "+
         "                                            else ci.comp_delta_ci_id end) "+
         "     AND del_entry.comp_delta_entry_id = del_key_dsn.comp_delta_entry_id " +
         "     AND del_key_dsn.key_column_name='DATA_SOURCE_NAME' " +
         "     AND (del_key_dsn.left_key_value = ? OR del_key_dsn.right_key_value = ?) " +
         "     AND del_entry.comp_delta_entry_id = del_key_attr.comp_delta_entry_id "+
         "     AND del_key_attr.key_column_name='ATTR' "+
         "     AND del_entry.comp_delta_entry_id = del_key_cnt.comp_delta_entry_id "+
         "     AND del_key_cnt.key_column_name='CONTAINER' "+
         "     AND del_entry.comp_delta_entry_id = del_attr_val.comp_delta_entry_id "+
         "     AND del_attr_val.attr_column_name='VALUE' " +
         "     AND del_entry.comp_delta_entry_id = del_attr_ord.comp_delta_entry_id "+
         "     AND del_attr_ord.attr_column_name='ATTR_ORDER' "+
         "     AND del_entry.OVERALL_status in ('DIFFERENT', 'LEFT_ONLY', 'RIGHT_ONLY') " +
         "ORDER BY lhsContainerPath, lhsPropertyOrder, rhsContainerPath, rhsPropertyOrder";



  /**
   * Retrieves hash for file path. Expects ECM Snapshot Id and file name
   */
  static final String getHash = "SELECT data_source_name, hash FROM EM_CCS_DATA_SOURCE " +
                            "WHERE ecm_snapshot_id = ? AND  data_source_name in (SELECT column_value FROM " +
                            "TABLE( CAST (? as mgmt_medium_string_array ) )) ";

  /**
   * Compare file metadata. For inputs:
   * 1: COMP_RESULT_ID
   * 2: SNAPSHOT_TYPE (ccs)
   * 3: MGMT_MEDIUM_STRING_ARRAY of file paths
   *
   */
  static final String getFileStatus = "SELECT case when ccs_ds_attr_diff_type = 'SECOND_ONLY' then 1 " +
                           "            when ccs_ds_attr_diff_type = 'FIRST_ONLY' then 2 " +
                           "            else 3 end as file_location, " +
                           "            ccs_ds   FROM mgmt$ecm_cmp_rpt_ccs_ds " +
                           " WHERE comp_result_id = ? " +
                           "   AND snapshot_type = ? " +
                           "   AND ccs_ds in (SELECT column_value FROM " +
                           "TABLE( CAST (? as mgmt_medium_string_array ) )) ";


  /**
   * Retrieves current snapshot info for a given target.  For inputs:
   * 1: TARGET_TYPE
   * 2: SNAPSHOT_TYPE
   * 3: TARGET_GUID
   *
   * Returns:
   * 1: SNAPSHOT_GUID
   * 2: VERSION
   * 3: SAVED_TIMESTAMP
   */
  static final String getCurrentSnapshotInfo = "SELECT snapshot_guid, version, saved_timestamp " +
                              "FROM MGMT_ECM_GEN_SNAPSHOT " +
                              "WHERE is_current = 'Y'  " +
                              "AND target_type = ?  " +
                              "AND snapshot_type = ? " +
                              "AND target_guid = ? ";


  /**
   * Retrieves snapshot info for a given saved config.  For inputs:
   * 1: TARGET_TYPE of containers in saved config.
   * 2: SNAPSHOT_TYPE of containers in saved config.
   * 3: TARGET_GUID of saved config.
   * 4: target_guid of container in saved config.
   *
   * Returns:
   * 1: SNAPSHOT_GUID
   * 2: VERSION
   * 3: SAVED_TIMESTAMP.
   */
  static final String getSavedSnapshotInfo = "SELECT snapshot_guid, version, saved_timestamp " +
                                "FROM GC$ECM_SAVED_CONFIG_SNAPSHOTS " +
                                "WHERE target_type = ? AND snapshot_type = ? "+
                                "AND target_guid = ? " +
                                "AND container_snapshot_guid = ?  " +
                                "AND kind = 'P' ";

  /**
   * Retrieves start time for a given job execution.  For inputs:
   * 1: JOB_EXECUTION_ID
   *
   * Returns:
   * 1: START_TIME
   */
  static final String getJobExecStartTime = "SELECT start_time " +
                               "FROM MGMT$JOB_EXECUTION_HISTORY " +
                               "  WHERE execution_id = ? ";

  /**
   * Retrieves ecm snapshot info for a given list of snapshot guids.
   * 1: MGMT_TARGET_GUID_ARRAY of snapshot guids
   *
   * Returns:
   * 1: SNAPSHOT_GUID
   * 2: SAVED_TIMESTAMP
   * 3: IS_CURRENT
   * 4: VERSION
   */
  static final String getSnapshotInfoById = "SELECT snapshot_guid, saved_timestamp, is_current, version " +
      "FROM mgmt_ecm_gen_snapshot" +
  " WHERE snapshot_guid in (SELECT column_value FROM " +
  "TABLE( CAST (? as MGMT_TARGET_GUID_ARRAY ) )) ";

  /**
   * Retrieves all parsed file info for given target.  For inputs:
   * 1: Target type
   * 2: Snapshot type
   * 3: Target guid
   *
   * Returns:
   * 1: Data source name
   * 2: Parser name
   * 3: Error message, if there was a parsing error
   * 4: Flag to indicate whether the parser is reverse transformable
   * 5: Flag to indicate whether the data having stored in em_ccs_parsed_data
   */
  static final String getParsedFileInfo = "SELECT datasrc.data_source_name, "    +
      "       expr.parser_name, "    +
      "       datasrc.parsing_error_msg, "    +
      "       CASE "    +
      "          WHEN expr.parser_name is not null "    +
      "          THEN (SELECT parsers.is_reverse_transformable "    +
      "                FROM EM_CCS_PARSERS parsers "    +
      "                WHERE expr.parser_name = parsers.parser_name) "    +
      "          ELSE -1 "    +
      "          END AS is_reverse_transformable, " +
      "       CASE "    +
      "          WHEN EXISTS (SELECT 1 FROM EM_CCS_PARSED_DATA pdata "    +
      "                       WHERE pdata.ecm_snapshot_id = snap.snapshot_guid "    +
      "                       AND pdata.data_source_name = datasrc.data_source_name) "    +
      "          THEN 1 "    +
      "          ELSE 0 "    +
      "       END AS is_parsed " +
      "FROM   MGMT_ECM_GEN_SNAPSHOT snap, "    +
      "       EM_CCS_DATA_SOURCE datasrc, "    +
      "       EM_CCS_EXPRESSIONS expr "    +
      "WHERE  snap.is_current = 'Y' "    +
      "  AND  snap.target_type = ? "    +
      "  AND  snap.snapshot_type = ? "    +
      "  AND  target_guid = ? "    +
      "  AND  snap.snapshot_guid = datasrc.ecm_snapshot_id "    +
      "  AND  datasrc.expr_type = 'F' "    +
      "  AND  expr.target_type = snap.target_type "    +
      "  AND  expr.snapshot_type = snap.snapshot_type "    +
      "  AND  expr.expr_name = datasrc.expr_name ";


  /**
   * Retrieves all parsed file info for given target.  For inputs:
   * 1: snapshot guid
   *
   * Returns:
   * 1: Data source name
   * 2: Parser name
   * 3: Error message, if there was a parsing error
   * 4: Flag to indicate whether the parser is reverse transformable
   * 5: Flag to indicate whether the data having stored in em_ccs_parsed_data
   *
   */
  static final String getParsedFileInfoFromSavedSnap = "SELECT datasrc.data_source_name, "    +
      "       expr.parser_name, "    +
      "       datasrc.parsing_error_msg, "    +
      "       CASE "    +
      "          WHEN expr.parser_name is not null "    +
      "          THEN (SELECT parsers.is_reverse_transformable "    +
      "                FROM EM_CCS_PARSERS parsers "    +
      "                WHERE expr.parser_name = parsers.parser_name) "    +
      "          ELSE -1 "    +
      "          END AS is_reverse_transformable, " +
      "       CASE "    +
      "          WHEN EXISTS (SELECT 1 FROM em_ccs_parsed_data pdata "    +
      "                       WHERE pdata.ecm_snapshot_id = snap.snapshot_guid "    +
      "                       AND pdata.data_source_name = datasrc.data_source_name) "    +
      "          THEN 1 "    +
      "          ELSE 0 "    +
      "       END AS is_parsed " +
      "FROM   mgmt_ecm_gen_snapshot snap, "    +
      "       em_ccs_data_source datasrc, "    +
      "       em_ccs_expressions expr "    +
      "WHERE  snap.snapshot_guid = ? "    +
      "  AND  snap.snapshot_guid = datasrc.ecm_snapshot_id "    +
      "  AND  datasrc.expr_type = 'F' "    +
      "  AND  expr.target_type = snap.target_type "    +
      "  AND  expr.snapshot_type = snap.snapshot_type "    +
      "  AND  expr.expr_name = datasrc.expr_name ";


  /**
   * Reads the container level info. For inputs:
   *
   * 1: JOB_EXECUTION_ID
   * 2: COMP_RESULT_ID
   * 3: Target Guid of one side of the report.
   * 4: Target Guid of the other side of the report.
   */
  static final String getContainerSnapIds =
      "SELECT cfgentity.target_guid, cfgresult.left_config_entity_id, " +
         "cfgresult.right_config_entity_id, cfgentity.config_entity_id, cfgentity.config_guid " +
         "FROM EM_ECM_COMP_RESULT result, " +
         "EM_ECM_COMP_CONFIG_RESULT cfgresult, " +
         "EM_ECM_COMP_CONFIG_ENTITY cfgentity " +
         "WHERE result.job_execution_id = ? " +
         "AND result.comp_result_id = to_number(?) " +
         "AND result.comp_result_id = cfgresult.comp_result_id " +
         "AND cfgentity.config_entity_id in " +
         "(cfgresult.left_config_entity_id, cfgresult.right_config_entity_id) " +
         "AND cfgentity.target_guid in (?, ?)";

  /**
   * Retrieves orig & modified clob content from the summary table.
   * 1: COMP_RESULT_ID
   * 2: SNAPSHOT_TYPE (ccs)
   * 3: DATASOURCE_NAME
   * 4: DATASOURCE_NAME
   */
  static final String getClobs =
      "SELECT  left_clob_value, right_clob_value " +
         "  FROM  EM_ECM_COMP_RESULT result, " +
         "        EM_ECM_COMP_CONFIG_RESULT cfg_result, " +
         "        EM_ECM_COMP_DELTA_SNAP del_snap, " +
         "        EM_ECM_COMP_DELTA_SUMMARY ci, " +
         "        EM_ECM_COMP_DELTA_ENTRY del_entry, " +
         "        EM_ECM_COMP_CLOB_DELTA clob_del, " +
         "        EM_ECM_COMP_DELTA_KEY del_key_dsn " +
         " WHERE  result.comp_result_id = to_number(?) " +
         "   AND  result.comp_result_id = cfg_result.comp_result_id " +
         "   AND  del_snap.snapshot_type = ? " +
         "   AND  del_snap.comp_config_result_id = cfg_result.comp_config_result_id " +
         "   AND  ci.comp_delta_snap_id = del_snap.comp_delta_snap_id " +
         "   AND  del_entry.comp_delta_ci_id = (case when ci.ref_comp_delta_ci_id is not null then ci.ref_comp_delta_ci_id "+
         "                                           else ci.comp_delta_ci_id end) " +
         "   AND  del_entry.comp_delta_entry_id = clob_del.comp_delta_entry_id " +
         "   AND  del_entry.comp_delta_entry_id = del_key_dsn.comp_delta_entry_id " +
         "   AND  del_key_dsn.key_column_name='DATA_SOURCE_NAME' " +
         "   AND (del_key_dsn.left_key_value = ?  OR del_key_dsn.right_key_value = ? )";


  /**
   * BEGIN
   *   ? := ECM_CT.COPY_CONFIG(?, ?, null, null, ?);
   * END;
   *
   * 1: OUT NEW_SAVED_CONFIG_GUID
   * 2: IN TARGET_GUID in the config entity
   * 3: IN OLD_SAVED_CONFIG_GUID
   * 4: IN NEW_SAVED_CONFIG_NAME
   *
   * Returns:
   * 1: NEW_SAVED_CONFIG_GUID
   */
  static final String createSaveSnapshot = "BEGIN ? := ECM_CT.COPY_CONFIG(?, ?, null, null, ?); END;";


  /**
   * Checks whether a saved configuration already uses a given name. Input 1 is the candidate name,
   * and the query returns that same name only when a row matches. An empty result therefore means
   * the name is free, and a non-empty one means it is taken. The comparison is a plain equality on
   * the whole name, so no partial or pattern match is made. Because the only column returned is
   * the name that was bound, callers should read this result as a presence check rather than as a
   * source of new data.
   */
  static final String getSavedConfigName =
      " SELECT name " +
         "   FROM EM_ECM_SAVED_META_CONFIG " +
         "  WHERE name = ? ";


  /**
   * 1 : IN Expression Name
   *
   * Returns:
   * 1: ECM_SNAPSHOT_ID
   * 2: DATA_SOURCE_NAME
   * 3: CONTENTS
   */
  static final String getDataSourceRows =
      " SELECT ecm_snapshot_id, data_source_name, contents" +
         " FROM em_ccs_data_source " +
         " WHERE expr_name = ? ";


  /**
   * 1 : IN Data Source Name
   * 2 : IN Snapshot Id
   *
   * Returns:
   * 1: FULL_PATH
   */
  static final String getConfigFullPath = "SELECT full_path FROM em_ccs_data_source WHERE data_source_name = ? AND ecm_snapshot_id = ? ";


  /**
   * 1 : IN Target Type
   * 2 : IN Snapshot Type
   *
   * Returns:
   * 1: ENCODING
   */
  static final String getCCSEncoding = "SELECT encoding FROM em_ccs_metadata WHERE target_type = ? AND snapshot_type = ?";


  /**
   * 1 : IN Target Type
   * 2 : IN Snapshot Type
   *
   * Returns:
   * 1: BASE_PATH
   */
  static final String getCCSBasePath = "SELECT base_path from em_ccs_metadata WHERE target_type = ? AND snapshot_type = ?";


  /**
   * 1 : IN Target Type
   * 2 : IN Snapshot Type
   *
   * Returns:
   * 1: Last Updated Time
   */
  static final String getCCSLastUpdated = "SELECT last_updated_time from em_ccs_metadata WHERE target_type = ? AND snapshot_type = ?";


  /**
   * 1: IN TARGET_GUID
   *
   * Returns:
   * 1: TARGET_VERSION
   */
  static final String getNonSyncableAgent = "SELECT p.target_version FROM em_global_target_properties p, mgmt_assoc_instances a WHERE "
      + "a.source_me_guid = ? AND a.assoc_type='monitored_by' AND p.target_guid = a.dest_me_guid "
      + "AND p.target_version like '12.1.0.1%' AND rownum < 2";

  /**
   * Looks up the source target of a comparison definition. Input 1 is the CMP_DEF_ID, bound
   * positionally with "?" rather than with the named binds used by the queries below. The query
   * returns SOURCE_TARGET_GUID in column 1 and SOURCE_TARGET_NAME in column 2. It returns no rows
   * when no definition has that id. Unlike the comparison result queries, it has no status = 'V'
   * filter, so the definition row is returned whatever its state.
   */
  static final String getSourceTargetInfo = "SELECT source_target_guid, source_target_name "
      + "  FROM em_ecm_cmp_def "
      + " WHERE cmp_def_id = ?";

  /**
   * :pol1 : IN CMP_DEF_ID
   * :t1   : IN TARGET_GUID
   * :s1   : IN SNAPSHOT_TYPE
   */
  static final String getDiffedFiles = "SELECT rcc.data_source_name, " +
      "       CASE diff_type "+
      "          WHEN 'S' THEN 1 "+
      "          WHEN 'F' THEN 2 "+
      "          ELSE          3 "+
      "        END AS file_location " +
      "  FROM EM_ECM_CMP_DEF_RSLT dr, "+
      "       EM_ECM_CMP_RSLT_CI rc, "+
      "       EM_ECM_CMP_RSLT_CCS rcc " +
      " WHERE dr.cmp_def_id = :pol1 "+
      "   AND dr.status = 'V' " +
      "   AND dr.second_target_guid = :t1 " +
      "   AND rc.cmp_rslt_id = dr.cmp_rslt_id "+
      "   AND rc.status = 'V' " +
      "   AND rc.is_ccs = 1 " +
      "   AND rc.parent_table_name IS NULL " +
      "   AND rcc.cmp_rslt_ci_id = rc.cmp_rslt_ci_id " +
      "   AND rcc.snapshot_type = :s1 " +
      "   AND ( rcc.diff_type IN ('F', 'S', 'D') " +
      "         OR " +
      "         ( " +
      "            rcc.diff_type = 'E' " +
      "            AND EXISTS (SELECT 1 "+
      "                          FROM EM_ECM_CMP_RSLT_CCS_PARSED rcp " +
      "                         WHERE rcp.cmp_rslt_id      = rcc.cmp_rslt_id " +
      "                           AND rcp.snapshot_type    = rcc.snapshot_type " +
      "                           AND rcp.data_source_name = rcc.data_source_name) " +
      "         ) " +
      "       ) " +
      " ORDER BY rcc.snapshot_type, rcc.data_source_name";


  /**
   * :pol1 : IN CMP_DEF_ID
   * :t1   : IN TARGET_GUID
   * :s1   : IN SNAPSHOT_TYPE
   */
  static final String getDiffedFilesByName = "SELECT rcc.data_source_name, " +
      "       CASE diff_type "+
      "          WHEN 'S' THEN 1 "+
      "          WHEN 'F' THEN 2 "+
      "          ELSE          3 "+
      "        END AS file_location " +
      "  FROM EM_ECM_CMP_DEF_RSLT dr, "+
      "       EM_ECM_CMP_RSLT_CI rc, "+
      "       EM_ECM_CMP_RSLT_CCS rcc " +
      " WHERE dr.cmp_def_id = :pol1 "+
      "   AND dr.status = 'V' " +
      "   AND dr.second_target_guid = :t1 " +
      "   AND rc.cmp_rslt_id = dr.cmp_rslt_id "+
      "   AND rc.status = 'V' " +
      "   AND rc.is_ccs = 1 " +
      "   AND rc.parent_table_name IS NULL " +
      "   AND rcc.cmp_rslt_ci_id = rc.cmp_rslt_ci_id " +
      "   AND rcc.snapshot_type = :s1 " +
      "   AND rcc.data_source_name in (SELECT column_value FROM "+
      "                                TABLE(CAST (? as mgmt_medium_string_array))) "+
      "   AND ( rcc.diff_type IN ('F', 'S', 'D') " +
      "         OR " +
      "         ( " +
      "            rcc.diff_type = 'E' " +
      "            AND EXISTS (SELECT 1 "+
      "                          FROM EM_ECM_CMP_RSLT_CCS_PARSED rcp " +
      "                         WHERE rcp.cmp_rslt_id      = rcc.cmp_rslt_id " +
      "                           AND rcp.snapshot_type    = rcc.snapshot_type " +
      "                           AND rcp.data_source_name = rcc.data_source_name) " +
      "         ) " +
      "       ) " +
      " ORDER BY rcc.snapshot_type, rcc.data_source_name";


  /**
   * :pol1 : IN CMP_DEF_ID
   * :t1   : IN TARGET_GUID
   * :s1   : IN SNAPSHOT_TYPE
   */
  static final String getComparedFilesDiffStatus = "SELECT rcc.data_source_name, " +
      "       rcc.diff_type, " +
      "       rcc.attr_diff_count, "+
      "       rcc.attr_fo_count, " +
      "       rcc.attr_so_count " +
      "  FROM EM_ECM_CMP_DEF_RSLT dr, "+
      "       EM_ECM_CMP_RSLT_CI rc, "+
      "       EM_ECM_CMP_RSLT_CCS rcc " +
      " WHERE dr.cmp_def_id = :pol1 "+
      "   AND dr.status = 'V' " +
      "   AND dr.second_target_guid = :t1 " +
      "   AND rc.cmp_rslt_id = dr.cmp_rslt_id "+
      "   AND rc.status = 'V' " +
      "   AND rc.is_ccs = 1 " +
      "   AND rc.parent_table_name IS NULL " +
      "   AND rcc.cmp_rslt_ci_id = rc.cmp_rslt_ci_id " +
      "   AND rcc.snapshot_type = :s1 " +
      "   AND rcc.data_source_name in (SELECT column_value FROM "+
      "                                TABLE(CAST (? as mgmt_medium_string_array))) "+
      " ORDER BY rcc.snapshot_type, rcc.data_source_name";


  /**
  * :pol1 : IN CMP_DEF_ID
  * :t1   : IN TARGET_GUID
  * :s1   : IN SNAPSHOT_TYPE
  */
  static final String getSnapshotIdsFromComparisonResult = "SELECT NVL2(dr.first_saved_guid, 0, 1) AS is_latest_config, "+
      "       dr.first_target_guid, "+
      "       dr.first_saved_guid, "+
      "       dr.second_target_guid, "+
      "       rc.first_snapshot_guid, "+
      "       rc.second_snapshot_guid "+
      "  FROM EM_ECM_CMP_DEF_RSLT dr, "+
      "       EM_ECM_CMP_RSLT_CI rc, "+
      "       EM_ECM_CMP_RSLT_CCS rcc " +
      " WHERE dr.cmp_def_id = :pol1 "+
      "   AND dr.status = 'V' "+
      "   AND dr.second_target_guid = :t1 "+
      "   AND rc.snapshot_type = :s1 "+
      "   AND rc.cmp_rslt_id = dr.cmp_rslt_id "+
      "   AND rc.status = 'V' " +
      "   AND rc.is_ccs = 1 " +
      "   AND rc.parent_table_name IS NULL " +
      "   AND rcc.cmp_rslt_ci_id = rc.cmp_rslt_ci_id " +
      "   AND ( rcc.diff_type IN ('F', 'S', 'D') " +
      "         OR " +
      "         ( " +
      "            rcc.diff_type = 'E' " +
      "            AND EXISTS(SELECT 1 "+
      "                         FROM EM_ECM_CMP_RSLT_CCS_PARSED rcp " +
      "                        WHERE rcp.cmp_rslt_id      = rcc.cmp_rslt_id " +
      "                          AND rcp.snapshot_type    = rcc.snapshot_type " +
      "                          AND rcp.data_source_name = rcc.data_source_name) " +
      "         ) " +
      "       ) " +
      " ORDER BY dr.first_target_guid, "+
      "       dr.first_saved_guid, "+
      "       dr.second_target_guid, "+
      "       rc.snapshot_type";


  /**
   * :s1 : IN first ECM_SNAPSHOT_ID
   * :s2 : IN second ECM_SNAPSHOT_ID
   * :d1 : IN DATA_SOURCE_NAME
   */
  static final String getClobFromDataSourceTable =
      "SELECT ecm_snapshot_id, contents " +
      "  FROM EM_CCS_DATA_SOURCE " +
      " WHERE ecm_snapshot_id in (:s1, :s2) " +
      "   AND data_source_name = :d1";


  /**
   * :pol1 : IN CMP_DEF_ID
   * :t1 : IN TARGET_GUID
   * :st   : IN SNAPSHOT_TYPE
   * :dsn  : IN DATA_SOURCE_NAME
   */
  static final String getDiffsFromComparisonResult = "SELECT rc.snapshot_type, " +
      "       rcp.data_source_name, "+
      "       rcp.container, "+
      "       rcp.attr, "+
      "       rcp.first_value, "+
      "       rcp.second_value, "+
      "       rcp.attr_order, "+
      "       rcp.diff_type "+
      "  FROM EM_ECM_CMP_DEF_RSLT dr, "+
      "       EM_ECM_CMP_RSLT_CI rc, "+
      "       EM_ECM_CMP_RSLT_CCS_PARSED rcp " +
      " WHERE dr.cmp_def_id = :pol1 "+
      "   AND dr.status = 'V' " +
      "   AND dr.second_target_guid = :t1 " +
      "   AND rc.cmp_rslt_id = dr.cmp_rslt_id "+
      "   AND rc.status = 'V' " +
      "   AND rc.is_ccs = 1 " +
      "   AND rc.parent_table_name IS NOT NULL " +
      "   AND rc.snapshot_type     = :st "+
      "   AND rcp.cmp_rslt_id      = rc.cmp_rslt_id " +
      "   AND rcp.snapshot_type    = rc.snapshot_type " +
      "   AND rcp.data_source_name = :dsn " +
      "   AND rc.cmp_rslt_ci_id = rcp.cmp_rslt_ci_id " +
      "  ORDER BY rcp.container,  rcp.attr";


  /**
   * :pol1 : IN CMP_DEF_ID
   */
  static final String getComparedTargetInfo =
      "   SELECT cdr.first_target_guid, " +
      "          cdr.first_target_name, " +
      "          cr.target_type " +
      "     FROM EM_ECM_CMP_DEF_RSLT cdr, " +
      "          EM_ECM_CMP_RSLT cr " +
      "    WHERE cdr.cmp_def_id  = ? " +
      "      AND cdr.cmp_rslt_id = cr.cmp_rslt_id " +
      "      AND cdr.status = 'V' AND cr.status = 'V' ";

}
