/*
 * Holds the SQL and PL/SQL text, as string constants with positional ? placeholders, for
 * everything done to a CCS keyed by target type and snapshot type: reading and writing its
 * metadata, expressions, properties, rules and scripts, versioning it through
 * mgmt_ecm_snapshot_metadata, managing parsers, removing it, and turning collected data sources
 * into parsed rows. The constants hold no state, and callers bind values in the order the ?
 * markers appear, which is not always key-first. Two private fragments are joined into the two
 * public delete blocks when the class initializes. Two queries splice CCSMetadata enum values into
 * their text at that same point.
 */
package oracle.sysman.eml.ecm.ccs;

/**
 *  constants class to hold the SQL used by the CCS code
 *
 */
public class CCSSql
{
  // get CCS metadata main row
  static final String getCCSMetadataRow1
    = "SELECT author_type, draft_num, base_snapshot_type, \n" +
      "       creation_time, last_updated_time, owner, last_updated_by, \n" +
      "       is_editable, base_path, os_cred_id, db_cred_id, encoding, \n" +
      "        testing_snapshot_type, sample_target_guid, facet_synched, \n" +
      "       is_syncable \n" +
      "  FROM em_ccs_metadata \n" +
      " WHERE target_type = ? AND snapshot_type = ? ";

  // get CCS metadata expressions
  static final String getCCSMetadataExpressions
    = "SELECT expr_type, expr_name, expr_value, parser_name, default_rules \n" +
      "  FROM em_ccs_expressions \n" +
      " WHERE target_type = ? AND snapshot_type = ? \n" +
      " ORDER BY expr_order ASC";
  // get CCS metadata expressions' properties
  static final String getCCSMetadataExpressionsProps
    = "SELECT expr_type, prop_name, prop_value, is_exported \n" +
      "  FROM em_ccs_expr_props \n" +
      " WHERE target_type = ? AND snapshot_type = ? ";
  // get CCS metadata expressions' parser rules
  static final String getCCSMetadataExprParserRules
    = "SELECT expr_name, rule_condition, rule_expr \n" +
      "  FROM em_ccs_parser_rules \n" +
      " WHERE target_type = ? AND snapshot_type = ? \n" +
      " ORDER BY expr_name, rule_order";
  // get CCS metadata scripts
  static final String getCCSMetadataScripts
    = "SELECT script_name, script_contents \n" +
      "  FROM em_ccs_scripts \n" +
      " WHERE target_type = ? AND snapshot_type = ?";
  
  ///////////////////////////////////////// All versioning methods /////////
  // get current version number
  static final String getCCSVersion
    = "SELECT to_number(metadata_version) FROM mgmt_ecm_snapshot_metadata \n" +
      " WHERE target_type = ? AND snapshot_type = ? \n" +
      "   AND kind = 'P'";
  // lock ECM metadata row of the CCS for versioning
  static final String lockECMMetadataForCCS 
    = "SELECT to_number(metadata_version) FROM mgmt_ecm_snapshot_metadata \n" +
      " WHERE target_type = ? AND snapshot_type = ? \n" +
      "   AND to_number(metadata_version) >= 0 \n" +
      "   FOR UPDATE OF metadata_version NOWAIT ";
  // get CCS owner
  static final String getCCSOwner
    = "SELECT owner \n" +
      "  FROM em_ccs_metadata \n" +
      " WHERE target_type = ? AND snapshot_type = ?";
  // get current isEditable value
  static final String getCCSisEditable
    = "SELECT is_editable FROM em_ccs_metadata " +
      " WHERE target_type = ? AND snapshot_type = ?";
  // get parser owner
  static final String getCCSParserSecurityInfo
    = "SELECT owner \n" +
      "  FROM em_ccs_parsers \n" +
      " WHERE parser_name = ?";
  // Get information needed for CCS deployment auditing 
  static final String getCCSauditInfo 
    = "SELECT ccs_md.draft_num, ccs_md.base_snapshot_type, \n" +
      "  CASE WHEN ccs_md.testing_snapshot_type IS NULL THEN 0 ELSE 1 END is_test, \n" +
      "  ecm_md.ui_name, ecm_md2.ui_name as base_ui_name, ccs_md.owner, \n" +
      "  to_number(ecm_md.metadata_version)" +                         
      "FROM em_ccs_metadata ccs_md, " +
      " mgmt_ecm_snapshot_metadata ecm_md, \n" +
      "     mgmt_ecm_snapshot_metadata ecm_md2 \n" +
      "WHERE ccs_md.target_type = ? AND ccs_md.snapshot_type = ? \n" +
      "  AND ccs_md.target_type = ecm_md.target_type \n" +
      "  AND ccs_md.snapshot_type = ecm_md.snapshot_type \n" +
      "  AND ecm_md.kind = 'P' \n" +
      "  AND ccs_md.target_type = ecm_md2.target_type(+) \n" +
      "  AND ccs_md.base_snapshot_type = ecm_md2.snapshot_type(+) \n" +
      "  AND ecm_md2.kind(+) = 'P'";
  // Get all the CCS's for a given target type
  static final String listCCSNamesForTargetType 
    =  "SELECT ui_name, snapshot_type " +
       "  FROM mgmt_ecm_snapshot_metadata " + 
       " WHERE target_type = ? "  +
       "   AND is_ccs=1 "  +
       "   AND snapshot_type LIKE 'ccs#_c#_%' escape '#' " +
       "   AND kind='P'";

  ///////////////////////////////////////// All writing methods ///////////
  // insert main CCS metadata row
  static final String insertCCSMetadataRow1
    = "DECLARE ts DATE := sys_extract_utc(systimestamp); " +
      "BEGIN INSERT INTO em_ccs_metadata " +
      "  (target_type, snapshot_type, author_type, owner, is_editable, " +
      "   creation_time, last_updated_time, last_updated_by, base_path, " +
      "   os_cred_id, db_cred_id,   encoding, draft_num, base_snapshot_type, " +
      "   testing_snapshot_type, sample_target_guid, facet_synched, is_syncable) " +
      " values (?, ?, ?, ?, ?, ts, ts, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?); " +
      "END; ";
  // update main CCS metadata row
  static final String updateCCSMetadataRow
    = "UPDATE em_ccs_metadata SET " +
      "  last_updated_time = sys_extract_utc(systimestamp), " +
      "  last_updated_by = ?, base_path = ?, os_cred_id = ?, db_cred_id = ?, " +
      " encoding = ?, sample_target_guid = ?, is_syncable = ? " +
      " WHERE target_type = ? and snapshot_type = ?";

  // update main CCS metadata row without credentials
  static final String updateCCSMetadataRowWOCreds
    = "UPDATE em_ccs_metadata SET " +
      "  last_updated_time = sys_extract_utc(systimestamp), " +
      "  last_updated_by = ?, encoding = ?, " +
      "  sample_target_guid = ?, is_syncable = ? " +
      " WHERE target_type = ? and snapshot_type = ?";

  // update main CCS metadata row without OS Credentials
  static final String updateCCSMetadataRowWoOSCreds
    = "UPDATE em_ccs_metadata SET " +
      "  last_updated_time = sys_extract_utc(systimestamp), " +
      "  last_updated_by = ?, db_cred_id = ?, " +
      " encoding = ?, sample_target_guid = ? " +
      " WHERE target_type = ? and snapshot_type = ?";

  // insert CCS metadata expression
  static final String insertCCSMetadataExpression 
    = "INSERT INTO em_ccs_expressions (target_type, snapshot_type, " +
      "  expr_type, expr_name, expr_value, parser_name, default_rules, " +
      "  expr_order) " +
      "  values (?, ?, ?, ?, ?, ?, ?, ?)";
  // insert CCS metadata expression properties
  static final String insertCCSMetadataExpressionsProps
    = "INSERT INTO em_ccs_expr_props (target_type, snapshot_type, " +
      "  expr_type, prop_name, prop_value, is_exported) " +
      "  values (?, ?, ?, ?, ?, ?)";
  // insert CCS metadata expression rule
  static final String insertCCSMetadataExpressionRules
    = "INSERT INTO em_ccs_parser_rules (target_type, snapshot_type, " +
      "  expr_name, rule_condition, rule_expr, rule_order) " +
      "  values (?, ?, ?, ?, ?, ?)";
 
  // insert script name and contents
  static final String insertCCSMetadataScript
    = "INSERT INTO em_ccs_scripts (target_type, snapshot_type, " +
      "  script_name, script_contents) " +
      "  values (?, ?, ?, ?)";
 
  // insert parser row
  static final String insertParserRow
    = "INSERT INTO em_ccs_parsers (parser_name, display_name, owner, " + 
      "  creation_time, description, base_parser_name, "  +
      "is_reverse_transformable, "  +
      " remove_if_unused, lookup_regex, display_nlsid, desc_nlsid, nls_bundle) " +
      "  values (?, ?, ?, sys_extract_utc(systimestamp), ?, ?, ?, ?, ?, ?, ?, ?)";

  // insert/update parser row
  static final String updateInsertParserRow
    = "MERGE INTO em_ccs_parsers \n" +
      "USING dual \n" +
      "   ON (parser_name = ?) \n" +
      " WHEN MATCHED THEN UPDATE SET display_name = ?, owner = ?, \n" +
      "      creation_time = sys_extract_utc(systimestamp), description = ?, \n" +
      "      base_parser_name = ?, is_reverse_transformable = ?, remove_if_unused = ?, \n" +
      "      lookup_regex = ?, display_nlsid = ?, desc_nlsid = ?, nls_bundle = ? \n"+
      " WHEN NOT MATCHED THEN INSERT (parser_name, display_name, owner, \n" + 
      "       creation_time, description, base_parser_name, is_reverse_transformable, \n"  +
      "       remove_if_unused, lookup_regex, display_nlsid, desc_nlsid, nls_bundle) \n" + 
      "       VALUES (?, ?, ?, sys_extract_utc(systimestamp), ?, ?, ?, ?, ?, ?, ?, ?) \n";

  // delete parser params
  static final String deleteParserParams
    = "DELETE FROM em_ccs_parser_params WHERE parser_name = ?";
  // delete parser default rules
  static final String deleteParserDefaultRules
    = "DELETE FROM em_ccs_default_parser_rules WHERE parser_name = ?";
  // insert parser param row
  static final String insertParserParams
    = "INSERT INTO em_ccs_parser_params (parser_name, param_name, " +
      "  param_value, is_advanced) " +
      "  values (?, ?, ?, ?)";
  // insert into parser default rules
  static final String insertParserDefaultRules
    = "INSERT INTO em_ccs_default_parser_rules (parser_name, rule_condition, " +
      "  rule_expr, rule_order) " +
      "  values (?, ?, ?, ?)";

  ///////////////////////////////////////// All reading methods ///////////
  // get parser rows for a list of parser IDs
  static final String getAvailableParsersForIDs
    = "SELECT parser_name, display_name, owner, description, base_parser_name, " +
      " is_reverse_transformable, remove_if_unused, lookup_regex, display_nlsid, "  +
      "desc_nlsid, nls_bundle" +
      " FROM em_ccs_parsers " +
      " WHERE parser_name in (SELECT DISTINCT column_value FROM TABLE( " +
      "CAST (? as mgmt_medium_string_array ) ))";
  
  /**
   * Unlike most constants here this one is public, so code outside this package can read it. It
   * returns the name and lookup_regex of every parser, with no filter, ordered by parser_name.
   */
  public static final String getAllParsers
    = "SELECT parser_name, lookup_regex FROM em_ccs_parsers "+
      "ORDER BY parser_name ";
  // get parser param rows for a list of parser IDs
  static final String getParserParamsForIDs
    = "SELECT parser_name, param_name, param_value, is_advanced" + 
      " FROM em_ccs_parser_params" +
      " WHERE parser_name in (SELECT column_value FROM TABLE( " +
      "CAST (? as mgmt_medium_string_array ) )) ORDER BY parser_name";
  // get parser default rules for parser IDs
  static final String getParserDefaultRulesForIDs
    = "SELECT parser_name, rule_condition, rule_expr" +
      " FROM em_ccs_default_parser_rules" +
      " WHERE parser_name in (SELECT column_value FROM TABLE( " +
      "CAST (? as mgmt_medium_string_array ) )) ORDER BY parser_name, rule_order asc";

  ///////////////////////////////////////// All updating of ECM metadata methods ///////////
  // create main ECM metadata row to add a CCS
  static final String createECMMetadataForCCS
    = "  INSERT INTO mgmt_ecm_snapshot_metadata \n" +
      "    (kind, metadata_id, ui_name, ui_on, \n" +
      "    compare_on, compare_ui_on, history_on, history_ui_on, \n" +
      "    link_table_name, after_load_proc_name, after_import_proc_name, \n" +
      "    metadata_version, view_url, compare_url, history_url, \n" +
      "    same_target_compare, description, is_ccs, target_type, snapshot_type) \n" +
      "  select kind, metadata_id, ?, ui_on, \n" +
      "    compare_on, compare_ui_on, history_on, history_ui_on, \n" +
      "    link_table_name, after_load_proc_name, after_import_proc_name, \n" +
      "    ?, view_url, compare_url, history_url, \n" +
      "    same_target_compare, ?, 1, ?, ? \n" +
      "    FROM mgmt_ecm_snapshot_metadata \n" +
      "   WHERE target_type = 'ecm_template' AND snapshot_type = 'ccs'";

  // create ECM metadata row to add a CCS test
  static final String createTestECMMetadataForCCS
    = "  INSERT INTO mgmt_ecm_snapshot_metadata \n" +
      "    (kind, metadata_id, ui_name, ui_on, \n" +
      "    compare_on, compare_ui_on, history_on, history_ui_on, \n" +
      "    link_table_name, after_load_proc_name, after_import_proc_name, \n" +
      "    metadata_version, view_url, compare_url, history_url, \n" +
      "    same_target_compare, description, is_ccs, target_type, snapshot_type) \n" +
      "  select kind, metadata_id, ?, ui_on, \n" +
      "    compare_on, compare_ui_on, history_on, history_ui_on, \n" +
      "    link_table_name, after_load_proc_name, after_import_proc_name, \n" +
      "    ?, view_url, compare_url, history_url, \n" +
      "    same_target_compare, ?, 1, ?, ? \n" +
      "    FROM mgmt_ecm_snapshot_metadata \n" +
      "   WHERE target_type = 'ecm_template' AND snapshot_type = 'ccs_preview'";

  // update ECM metadata row for a derived CCS
  static final String updateECMDerivedMD 
    = "BEGIN ECM_METADATA_UTIL.UPDATE_ECM_MD_SHARED_WO_COMMIT(?, ?); END;"; 
  /**
   * Five binds in this order: ui_name, metadata_version, description, then target type and
   * snapshot type. Other queries read metadata_version through to_number, so the stored text must
   * convert to a number or those reads raise a conversion error.
   */
  static final String updateECMMetadataForCCS
    = "UPDATE mgmt_ecm_snapshot_metadata " 
    + "   SET ui_name = ?, metadata_version = ?, description = ? "
    + " WHERE target_type = ? and snapshot_type = ?";

  /**
   * Returns the type's monitored_by value. It returns no row at all when the target type is not in
   * mgmt_target_types, and callers can use that to tell an unknown type apart.
   */
  static final String checkTargetType  
    = "SELECT monitored_by FROM mgmt_target_types " +
      " WHERE target_type = ?";

  ///////////////////////////////////////// All removal methods ///////////
  // purge CCS data
  static final String purgeCCS 
    = "begin EM_ECM_CCS_PKG.PURGE_CCS(?, ?, ?, ?); end;";
  // delete all CCS metadata rows for a given type
  private static final String deleteCCSMetadata_declaration
    = "  tt EM_CCS_METADATA.TARGET_TYPE%TYPE := ?; \n" +
      "  st EM_CCS_METADATA.SNAPSHOT_TYPE%TYPE := ?; \n" +
      "  parsers MGMT_MEDIUM_STRING_TABLE; \n";
  /**
   * Uses tt, st and parsers from deleteCCSMetadata_declaration, so it only compiles inside a block
   * that declares them first. Parser names are collected before the metadata row is deleted, while
   * this CCS's expressions can still be read. Only parsers with remove_if_unused = 1 that no
   * em_ccs_expressions row still references are deleted, so a parser shared with another CCS
   * survives. The inner block logs and swallows any error from the parser delete, so a failure
   * there leaves the metadata delete in place and does not fail the whole block.
   */
  private static final String deleteCCSMetadata_body
    = "  SELECT DISTINCT e.parser_name BULK COLLECT INTO parsers \n" +
      "    FROM em_ccs_expressions e, em_ccs_parsers p \n" +
      "   WHERE e.target_type = tt AND e.snapshot_type = st \n" +
      "     AND e.parser_name = p.parser_name \n" +
      "     AND p.remove_if_unused = 1; \n" +
      "\n" +
      "  DELETE FROM em_ccs_metadata WHERE target_type = tt AND snapshot_type = st; \n" +
      "\n" +
      "  BEGIN \n" +
      "    DELETE FROM em_ccs_parsers p \n" +
      "     WHERE p.parser_name in (SELECT column_value \n" +
      "             FROM TABLE(CAST(parsers AS MGMT_MEDIUM_STRING_TABLE))) \n" +
      "       AND NOT EXISTS (SELECT 1 FROM em_ccs_expressions e \n" +
      "             WHERE e.parser_name = p.parser_name); \n" +
      "  EXCEPTION WHEN OTHERS THEN -- clean up job will try again \n" +
      "    MGMT_LOG.LOG_ERROR(ECM_CT.ECM_PURGE_LOG_MODULE_NAME, \n" +
      "      ECM_CT.DELETE_CCS_ERR_22,\n" +
      "      'CCS metadata removal: Encountered problem while purging parser(s) for target type \"' ||\n"+
      "        tt || '\", snapshot type \"' || st ||\n" +
      "        '\". Problem: ' || SQLERRM,\n" +
      "      v_log_level_in => MGMT_GLOBAL.G_ERROR );\n"+
      "  END; \n";
  /**
   * Binds exactly two values, target type then snapshot type, both taken by the declaration
   * fragment. The select, the metadata delete and the parser cleanup run as one anonymous block,
   * in one round trip.
   */
  public static final String deleteCCSMetadata
    = "DECLARE \n" +
      deleteCCSMetadata_declaration +
      "BEGIN \n" +
      deleteCCSMetadata_body + 
      "END; \n";
  
  /**
   * Keeps the main metadata row while rerunning the full delete. It first copies the row under a
   * temporary snapshot type, 'oracle_internal_ccs_temp_st_' plus the 32 hex characters of a fresh
   * sys_guid, so two calls never collide. It then runs the shared delete body against the original
   * key and finally renames the copy back to st. For example, tt 'host' and st 'ccs_c_x' leave one
   * em_ccs_metadata row for 'ccs_c_x' with its old column values. Only what the shared body
   * removes along with that row is gone. Binds are the same two as deleteCCSMetadata.
   */
  public static final String deleteCCSMetadataDetails
    = "DECLARE \n" +
      deleteCCSMetadata_declaration +
      "  temp_st EM_CCS_METADATA.SNAPSHOT_TYPE%TYPE := " + 
          "'oracle_internal_ccs_temp_st_' || rawtohex(sys_guid()); \n" +
      "BEGIN\n"+
      "  INSERT INTO em_ccs_metadata \n" +
      "   (target_type, snapshot_type, draft_num, \n   " +
      "author_type, owner, is_editable, creation_time, " +
      "last_updated_time,    last_updated_by, base_path, os_cred_id, " +
      "db_cred_id, encoding,    base_snapshot_type, testing_snapshot_type, " +
      "sample_target_guid,    facet_synched, is_syncable) \n" +
      "  SELECT tt, temp_st, draft_num, \n   " +
      "author_type, owner, is_editable, creation_time, " +
      "last_updated_time,    last_updated_by, base_path, os_cred_id, " +
      "db_cred_id, encoding,    base_snapshot_type, testing_snapshot_type, " +
      "sample_target_guid,    facet_synched, is_syncable \n" +
      "    FROM em_ccs_metadata \n" +
      "   WHERE target_type = tt and snapshot_type = st; \n" +
      "\n" +
      deleteCCSMetadata_body + 
      "\n" +
      "  UPDATE em_ccs_metadata SET snapshot_type = st \n" +
      "   WHERE target_type = tt and snapshot_type = temp_st; \n" +
      "END; \n";
  
  // delete parser row
  public static final String deleteCCSParser
    = "DELETE FROM em_ccs_parsers WHERE parser_name = ?";
  // gets parser info plus one expression using the parser, if any,
  // returning only 1 row
  static final String getParserInfoAndUseSample
    = "SELECT p.display_name, p.owner, e.target_type, e.snapshot_type " +
      "  FROM em_ccs_parsers p, em_ccs_expressions e " +
      " WHERE p.parser_name = ? and p.parser_name = e.parser_name(+) "  +
      "  AND rownum <= 1";
  // delete ECM metadata row for CCS
  static final String removeECMMetadataForCCS
    = " DELETE FROM mgmt_ecm_snapshot_metadata " +
      " WHERE target_type = ? and snapshot_type = ? and is_ccs = 1";

  ///////////////////////////////////////// General methods ///////////
  static final String getTargetNameInfoForGuid
    = "SELECT NVL(display_name, target_name) FROM mgmt_targets " +
      " WHERE target_guid = hextoraw(?) ";

  /**
   * Each execution takes a new sequence value, whether or not the caller uses it, so test numbers
   * can have gaps.
   */
  static final String getNextTestNumber
    = "SELECT EM_ECM_CCS_TEST_SEQ.NEXTVAL FROM DUAL";
  /**
   * A callable statement: the first ? must be registered as the OUT parameter that receives the
   * function result, and the next two are the inputs passed to the package function.
   */
  static final String getNextDraftNumber
    = "BEGIN ? := EM_ECM_CCS_PKG.GET_NEXT_DRAFT_NUMBER(?, ?); END;";
  /**
   * Returns a new GUID as a hex string, the same form that the hextoraw(?) binds in the snapshot
   * queries below accept.
   */
  static final String getStringGUID
    = "SELECT rawtohex(sys_guid()) FROM DUAL";

  ///////////////////////////////////////// data movement methods ///////////
  static final String getCCSClobData
    = "SELECT contents " +
      "  FROM em_ccs_data_source " +
      " WHERE ecm_snapshot_id = hextoraw(?) " +
      "   AND data_source_name = ? ";

  /**
   * Uses the same filter as getCCSClobData, but it also returns ecm_snapshot_id and
   * data_source_name with the contents. That lets each result row name its own source when many
   * results are handled together.
   */
  static final String getCCSClobDataForBulkData
  = "SELECT ecm_snapshot_id , data_source_name ,contents " +
    "   FROM em_ccs_data_source " +
    " WHERE ecm_snapshot_id = hextoraw(?) " +
    "   AND data_source_name = ? ";
  /**
   * Reads the stored contents_size column rather than the CLOB, so a size check does not need to
   * fetch the contents. It returns no row when the snapshot has no such data source.
   */
  static final String getCCSClobSize
    = "SELECT contents_size " +
      "  FROM em_ccs_data_source " +
      " WHERE ecm_snapshot_id = hextoraw(?) " +
      "   AND data_source_name = ? ";
  /**
   * The bind order differs from the selects above: the message comes first, then the snapshot id
   * as hex, then the data source name.
   */
  static final String updateParsingError
    = "UPDATE em_ccs_data_source " +
      "   SET parsing_error_msg = ? " +
      " WHERE ecm_snapshot_id = hextoraw(?) " +
      "   AND data_source_name = ?";
  /**
   * The IGNORE_ROW_ON_DUPKEY_INDEX hint makes Oracle skip a row whose key already exists in
   * em_ccs_parsed_data_pk instead of raising a unique-constraint error. A repeated insert of the
   * same key therefore keeps the first value stored. It takes seven binds, with the snapshot id
   * passed as hex.
   */
  static final String insertParsedRow
    = " INSERT " +
      " /*+ IGNORE_ROW_ON_DUPKEY_INDEX(em_ccs_parsed_data, em_ccs_parsed_data_pk ) */ " +
      " INTO em_ccs_parsed_data " +
      "  (ecm_snapshot_id, data_source_name, container, " +
      "  container_order, attr, attr_order, value) " +
      "  VALUES (hextoraw(?), ?, ?, ?, ?, ?, ?)";
  /**
   * Returns a single row of 1 only when both snapshots exist and have equal version values. If
   * either guid is not found, or either version is NULL, the comparison is not true and no row
   * comes back.
   */
  static final String compareCCSVersions
    = "SELECT 1 " +
      "  FROM mgmt_ecm_gen_snapshot s1, " +
      "       mgmt_ecm_gen_snapshot s2 " +
      " WHERE s1.snapshot_guid = hextoraw(?) " +
      "   AND s2.snapshot_guid = hextoraw(?) " +
      "   AND s1.version = s2.version";
  /**
   * Copies parsed rows from one snapshot to another, but only for data sources whose hash is equal
   * in both snapshots, so unchanged sources do not have to be parsed again. The first bind is the
   * snapshot receiving the rows and the second is the one they are read from. The last two name
   * the two snapshots whose hashes are compared, and because the match is symmetric their order
   * does not change the result. Example: a source with the same hash in both is copied, while one
   * whose hash changed is skipped and is picked up by getDataSourcesToParse.
   */
  static final String copyParsedData
    = "INSERT INTO em_ccs_parsed_data " +
      "  (ecm_snapshot_id, data_source_name, container, " +
      "  container_order, attr, attr_order, value) " +
      "  SELECT hextoraw(?), p.data_source_name, container, " +
      "         container_order, attr, attr_order, value " +
      "    FROM em_ccs_parsed_data p " +
      "  WHERE p.ecm_snapshot_id = hextoraw(?) " +
      "     AND p.data_source_name IN " +
      "         (SELECT d1.data_source_name " +
      "            FROM em_ccs_data_source d1, " +
      "                 em_ccs_data_source d2 " +
      "           WHERE d1.ecm_snapshot_id = hextoraw(?) " +
      "             AND d1.data_source_name = d2.data_source_name " +
      "             AND d1.hash = d2.hash " +
      "             AND d2.ecm_snapshot_id = hextoraw(?))";
  /**
   * Returns the first snapshot's data sources whose expression has a parser and that are absent
   * from the second snapshot or have a different hash there; this is the counterpart of the set
   * copyParsedData copies. A NULL hash never compares equal, so such a source is always returned
   * for parsing. Binds are the new snapshot, then the snapshot it is compared with.
   */
  static final String getDataSourcesToParse
    = "SELECT d1.data_source_name, e.parser_name " +
      "  FROM mgmt_ecm_gen_snapshot s1, " +
      "       em_ccs_data_source d1, " +
      "       em_ccs_expressions e " +
      " WHERE s1.snapshot_guid = hextoraw(?) " +
      "   AND d1.ecm_snapshot_id = s1.snapshot_guid " +
      "   AND d1.expr_type = e.expr_type " +
      "   AND d1.expr_name = e.expr_name " +
      "   AND e.target_type = s1.target_type " +
      "   AND e.snapshot_type = s1.snapshot_type " +
      "   AND e.parser_name IS NOT null " +
      "   AND NOT EXISTS " +
      "       (SELECT 1 " +
      "          FROM mgmt_ecm_gen_snapshot s2, " +
      "               em_ccs_data_source d2 " +
      "         WHERE s2.snapshot_guid = hextoraw(?) " +
      "           AND d2.ecm_snapshot_id = s2.snapshot_guid " +
      "           AND d1.data_source_name = d2.data_source_name " +
      "           AND d1.hash = d2.hash)";
  /**
   * Uses the same join as getDataSourcesToParse but with no comparison snapshot, so every data
   * source with a parser is returned. It takes one bind.
   */
  static final String getNewVersionDataSourcesToParse
    = "SELECT d.data_source_name, e.parser_name " +
      "  FROM mgmt_ecm_gen_snapshot s, " +
      "       em_ccs_data_source d, " +
      "       em_ccs_expressions e " +
      " WHERE s.snapshot_guid = hextoraw(?) " +
      "   AND d.ecm_snapshot_id = s.snapshot_guid " +
      "   AND d.expr_type = e.expr_type " +
      "   AND d.expr_name = e.expr_name " +
      "   AND e.target_type = s.target_type " +
      "   AND e.snapshot_type = s.snapshot_type " +
      "   AND e.parser_name IS NOT null";
  /**
   * Limits the data sources to those with a collection error that are new or whose hash changed
   * compared with the second snapshot. As above, a NULL hash counts as changed. Binds are the new
   * snapshot, then the earlier one.
   */
  static final String getNewOrChangedDataSourcesWithCollectionErrors
    = "SELECT d1.data_source_name, d1.collection_error_msg " +
      " FROM mgmt_ecm_gen_snapshot s1, " +
      "       em_ccs_data_source d1 " +
      " WHERE s1.snapshot_guid = hextoraw(?) " +
      "   AND d1.ecm_snapshot_id = s1.snapshot_guid " +
      "   AND d1.collection_error_msg IS NOT null " +
      "   AND NOT EXISTS " +
      "       (SELECT 1 " +
      "          FROM mgmt_ecm_gen_snapshot s2, " +
      "               em_ccs_data_source d2 " +
      "         WHERE s2.snapshot_guid = hextoraw(?) " +
      "           AND d2.ecm_snapshot_id = s2.snapshot_guid " +
      "           AND d1.data_source_name = d2.data_source_name " +
      "           AND d1.hash = d2.hash)";
  /**
   * Returns every data source in the snapshot that has a collection error, with no comparison to
   * another snapshot. It takes one bind.
   */
  static final String getDataSourcesWithCollectionErrors
    = "SELECT d.data_source_name, d.collection_error_msg " +
      "  FROM mgmt_ecm_gen_snapshot s, " +
      "       em_ccs_data_source d " +
      " WHERE s.snapshot_guid = hextoraw(?) " +
      "   AND d.ecm_snapshot_id = s.snapshot_guid " +
      "   AND d.collection_error_msg IS NOT null";
  /**
   * Returns at most one row of 1, when the first snapshot has a parser-backed data source whose
   * name does not appear in the second snapshot. Because it joins em_ccs_metadata, it returns
   * nothing when the snapshot's target type and snapshot type have no metadata row.
   */
  static final String getDeletedDataSources
    = "SELECT DISTINCT 1 " +
      "  FROM mgmt_ecm_gen_snapshot s1, " +
      "       em_ccs_data_source d1, " +
      "       em_ccs_metadata m, " +
      "       em_ccs_expressions e " +
      " WHERE s1.snapshot_guid = hextoraw(?) " +
      "   AND m.target_type = s1.target_type " +
      "   AND m.snapshot_type = s1.snapshot_type " +
      "   AND d1.ecm_snapshot_id = s1.snapshot_guid " +
      "   AND d1.expr_type = e.expr_type " +
      "   AND d1.expr_name = e.expr_name " +
      "   AND e.target_type = m.target_type " +
      "   AND e.snapshot_type = m.snapshot_type " +
      "   AND e.parser_name IS NOT null " +
      "   AND d1.data_source_name NOT IN " +
      "       (SELECT data_source_name " +
      "          FROM em_ccs_data_source " +
      "         WHERE ecm_snapshot_id = hextoraw(?))";
  /**
   * Takes one snapshot and returns a single 1 when that snapshot has any em_ccs_data_source row,
   * and no row otherwise. It compares against nothing.
   */
  static final String getDeletedDataSourcesIncr
    = "SELECT DISTINCT 1 " +
      "  FROM em_ccs_data_source " +
      "  WHERE ecm_snapshot_id = hextoraw(?) ";
  /**
   * Finds the expression that produced the named data source in the snapshot and returns that
   * CCS's own rules for it from em_ccs_parser_rules, ordered by rule_order. These are not the
   * parser's default rules. Binds are the snapshot id as hex, then the data source name.
   */
  static final String getParserRules
    = "  SELECT r.rule_condition, r.rule_expr " +
      "    FROM mgmt_ecm_gen_snapshot s, " +
      "         em_ccs_data_source d, " +
      "         em_ccs_expressions e, " +
      "         em_ccs_parser_rules r " +
      "   WHERE s.snapshot_guid = hextoraw(?) " +
      "     AND d.data_source_name = ? " +
      "     AND d.ecm_snapshot_id = s.snapshot_guid " +
      "     AND d.expr_type = e.expr_type " +
      "     AND d.expr_name = e.expr_name " +
      "     AND e.target_type = s.target_type " +
      "     AND e.snapshot_type = s.snapshot_type " +
      "     AND r.snapshot_type = e.snapshot_type " +
      "     AND r.target_type = e.target_type " +
      "     AND r.expr_name = e.expr_name "+
      "ORDER BY r.rule_order asc";
  
  /**
   * Uses the same join, binds and ordering as getParserRules, but it prefixes each rule with the
   * snapshot id and data source name so the rows identify their source.
   */
  static final String getParserRulesForBulkData
  = "  SELECT d.ecm_snapshot_id , d.data_source_name," +
  		"r.rule_condition, r.rule_expr " +
      "    FROM mgmt_ecm_gen_snapshot s, " +
      "         em_ccs_data_source d, " +
      "         em_ccs_expressions e, " +
      "         em_ccs_parser_rules r " +
      "   WHERE s.snapshot_guid = hextoraw(?) " +
      "     AND d.data_source_name = ? " +
      "     AND d.ecm_snapshot_id = s.snapshot_guid " +
      "     AND d.expr_type = e.expr_type " +
      "     AND d.expr_name = e.expr_name " +
      "     AND e.target_type = s.target_type " +
      "     AND e.snapshot_type = s.snapshot_type " +
      "     AND r.snapshot_type = e.snapshot_type " +
      "     AND r.target_type = e.target_type " +
      "     AND r.expr_name = e.expr_name "+
      "ORDER BY r.rule_order asc";
  /**
   * Returns one row only when the snapshot exists in mgmt_ecm_gen_snapshot and has at least one
   * parsed row. Parsed rows for a guid absent from that table yield no row.
   */
  static final String anyParsedData
    = "  SELECT 1 FROM mgmt_ecm_gen_snapshot s " +
      "   WHERE s.snapshot_guid = hextoraw(?) " +
      "     AND EXISTS (SELECT 1 FROM em_ccs_parsed_data p " +
      "           WHERE p.ecm_snapshot_id = s.snapshot_guid) ";

  ///////////////////////////////////////// Security methods ///////////
  static final String manageCCSsecurityCheck
    = "BEGIN ? := EM_ECM_CCS_PKG.SECURITY_CHECK_CCS_UPDATE(?,?,?); END;";
  /**
   * Has the same shape as manageCCSsecurityCheck: the first ? is the OUT result of the package
   * function, followed by three inputs.
   */
  static final String userHasRedeployPrivs
    = "BEGIN ? := EM_ECM_CCS_PKG.USER_HAS_REDEPLOY_PRIVS(?,?,?); END;";

  ///////////////////////////////////////// Credentials ///////////
  
  // update OS Credentials
  static final String updateOSCredentials
    = "UPDATE em_ccs_metadata SET os_cred_id = ? " +
        " WHERE target_type = ? and snapshot_type = ?";
  
  // update DB Credentials
  static final String updateDBCredentials
    = "UPDATE em_ccs_metadata SET db_cred_id = ? " +
        " WHERE target_type = ? and snapshot_type = ?";
  
  /**
   * Returns a row when the CCS has no OS credential id but has at least one expression whose type
   * is the string form of CCSMetadata.EXPR_TYPE.O. That value is spliced into the SQL as a quoted
   * literal when the class initializes, so changing the enum's toString changes this query.
   */
  static final String osCommandWOCredsCheck
    = "SELECT 1 FROM em_ccs_metadata m WHERE target_type = ? and snapshot_type = ? " +
          "  AND os_cred_id is null " +
          "  AND EXISTS (SELECT 1 FROM em_ccs_expressions e " +
          "         WHERE m.target_type = e.target_type " +
          "           AND m.snapshot_type = e.snapshot_type " +
          "           AND e.expr_type = '"+CCSMetadata.EXPR_TYPE.O.toString()+"')";
  
  ///////////////////////////////////////// Facet ///////////
  
  static final String getFacetSynch
    = "SELECT facet_synched FROM em_ccs_metadata " +
        " WHERE target_type = ? AND snapshot_type = ?";

  /**
   * The new value is bound first, then target type and snapshot type.
   */
  static final String updateFacetSynch
    = "UPDATE em_ccs_metadata SET facet_synched = ? " +
        " WHERE target_type = ? AND snapshot_type = ?";
  
  /**
   * Returns 1 for a draft or test CCS and 0 otherwise. For example, draft_num 2 gives 1, and
   * draft_num 0 with a NULL testing_snapshot_type gives 0. A NULL draft_num makes the first test
   * unknown, so only testing_snapshot_type decides. It returns no row when the CCS has no metadata
   * row.
   */
  static final String isDraftOrTestCCS 
    = "SELECT CASE WHEN draft_num != 0 OR testing_snapshot_type IS NOT NULL" +
      "        THEN 1 ELSE 0 END " +
      "  FROM em_ccs_metadata " +
      " WHERE target_type = ? AND snapshot_type = ? " ;
  
  /**
   * Lists property definitions for the type that do not appear in mgmt_all_target_props, adding
   * the type's resource bundle through the join. A definition is dropped when another definition
   * with the same type and name makes em_target.compare_type_meta_vers return 1 against it.
   * DISTINCT collapses the duplicate rows that remain. It takes one bind, the target type.
   */
  static final String availableTgtProperties
    = "SELECT DISTINCT p.property_name, p.property_display_name, p.property_display_nlsid, " +
        "t.type_resource_bundle " +
        "  FROM mgmt_target_prop_defs p, mgmt_target_types t " +
        " WHERE p.target_type = ? AND t.target_type = p.target_type " +
        "   AND NOT EXISTS (SELECT 1 FROM mgmt_all_target_props p2 " +
        "         WHERE p.property_name = p2.property_name) " +
        "   AND NOT EXISTS (SELECT 1 FROM mgmt_target_prop_defs p3 " +
        "        WHERE p3.target_type = p.target_type " +
        "          AND p3.property_name = p.property_name " +
        "           AND em_target.compare_type_meta_vers(p3.type_meta_ver, p.type_meta_ver) = 1)";
  
  /**
   * The target guid is bound as given, without hextoraw, unlike the snapshot queries. The second
   * bind is an array cast to mgmt_medium_string_array. Requested names that have no value row for
   * the target are simply absent from the result.
   */
  static final String getTgtProperties
    = "SELECT property_name, property_value FROM mgmt_target_properties " +
        " WHERE target_guid = ? " +
        "   AND property_name IN (SELECT DISTINCT column_value FROM TABLE( " +
        "CAST (? as mgmt_medium_string_array ) ))";
  
  /**
   * Returns the requested names that are not definitions for the target type outside
   * mgmt_all_target_props, so an empty result means every name is acceptable. For example, names a
   * and b where only a is defined return b. The array is bound first, then the target type.
   */
  static final String checkTgtProperties
    = "SELECT prop.name " +
        "  FROM (SELECT DISTINCT column_value as name FROM TABLE( " +
        "CAST (? as mgmt_medium_string_array ) )) prop" +
        " WHERE prop.name NOT IN ( " + 
        "        SELECT p.property_name " +
        "          FROM mgmt_target_prop_defs p " +
        "          WHERE p.target_type = ? " +
        "           AND NOT EXISTS (SELECT 1 FROM mgmt_all_target_props p2 " +
        "                  WHERE p.property_name = p2.property_name))" ;
  
  ///////////////////////////////////////// Ownership ///////////
  
  static final String operatedByOracle
    = "SELECT CASE WHEN author_type = '"+ CCSMetadata.AUTHOR_TYPE.O + "' AND " +
      "owner IS NULL THEN 1 ELSE 0 END " +
      "  FROM em_ccs_metadata m WHERE target_type = ? and snapshot_type = ?";
  
  /**
   * Takes four binds in order of appearance. The first becomes the single element of cred_types,
   * and the next three go to create_credential_set, which also receives NULL as its fourth
   * argument and 'MONITORING'.
   */
  static final String createNewCredentialSet
    = "DECLARE \n" +
      "  cred_types MGMT_SHORT_STRING_ARRAY := MGMT_SHORT_STRING_ARRAY(?); \n" +
      "BEGIN \n" +
      "  em_credential.create_credential_set(?, ?, \n" +
      "    NULL, ?, 'MONITORING', cred_types); \n" +
      "END;  ";
  
  ///////////////////////////////////////// Other ///////////
  
  static final String getCCSDraftInfo
    = "SELECT draft_num, base_snapshot_type " +
      "  FROM em_ccs_metadata " +
      " WHERE target_type = ? " +
      "   AND snapshot_type = ? ";

  /**
   * Uses the same filter as getCCSDraftInfo, but it also returns target_type and snapshot_type so
   * each row carries its own key.
   */
  static final String getCCSDraftInfoForBulkData
  = "SELECT target_type,snapshot_type,draft_num, base_snapshot_type " +
    "  FROM em_ccs_metadata " +
    " WHERE target_type = ? " +
    "   AND snapshot_type = ? ";
  /**
   * The first ? is registered as the OUT result of the function, and the other two are its inputs.
   */
  static final String isComplianceCCS
    = "begin ? := EM_COMPLIANCE_UTIL.is_compliance_ccs(?, ?); end;";
  
///////////////////////////////////////// Browse Deployments ///////////

  /**
   * get the relevant data from mgmt$job_execution_history for a given jobid
   */
  static final String getDeploymentJobDetails = 
  "SELECT  h.job_id, h.status, h.start_time, h.end_time, \n" +
  "        h.job_type,  j.job_description, h.target_type, h.target_name \n" +
  "  FROM mgmt$jobs j, mgmt$job_execution_history h \n" +
  "  WHERE h.job_id = j.job_id and\n" +
  "        j.job_id = ? "; 
        
  /**
   * Get all the ceJobs that are scheduled in the last 24 hours
   */
  static final String getDeploymentCEJobDetails24Hours = 
  "SELECT  h.job_id, h.status, h.start_time, h.end_time, \n" +
  "        h.job_type,  j.job_description, h.target_type, h.target_name \n" +
  "  FROM mgmt$jobs j, mgmt$job_execution_history h \n" +
  "  WHERE h.job_id = j.job_id and\n" +
  "        h.scheduled_time >= SYSDATE - 1 and\n" +
  "        h.job_type in ('ccsDeploymentJob', 'ccsUndeploymentJob')"; 
        
  /**
   * Returns one row when a metadata row exists for the key and none otherwise. The rownum < 2
   * clause caps the result at a single row.
   */
  static final String isCE
    =  "  SELECT 1 FROM em_ccs_metadata " + 
       "   WHERE target_type = ? " +  
       "     AND snapshot_type = ? " + 
       "     AND rownum < 2 ";
       
  /**
   * Returns the stored is_syncable value. With no metadata row it returns no row at all, which a
   * caller has to tell apart from any stored value.
   */
  static final String isSyncable
    =  "SELECT is_syncable " +
       "  FROM em_ccs_metadata " +
       " WHERE target_type = ? " +
       "   AND snapshot_type = ? ";
 
  /**
   * get the relevant data from gc_mext_deploy_operations for a given operation id
   */
  static final String getMEDeploymentJobDetails = 
  "SELECT operation_id, execution_status, submission_timestamp, " + 
  "       last_updated_timestamp, operation_type, me_name, target_type, " +
  "       target_name " + 
  "  FROM gc_mext_deploy_operations "+
  " WHERE operation_id = ? ";
        
  /**
   * Get all the ceJobs that are scheduled in the last 24 hours
   */
  static final String getMEDeploymentCEJobDetails24Hours = 
  "SELECT do.operation_id, do.execution_status, do.submission_timestamp, " +
  "       do.last_updated_timestamp, do.operation_type, do.me_name, do.target_type, "+
  "        do.target_name "+
  "   FROM gc_mext_deploy_operations do, "+
  "       em_metric_groups mg " + 
  " WHERE do.me_name = mg.metric_group_name "+
  "   AND do.target_type = mg.target_type "+ 
  "   AND do.submission_timestamp >= SYSDATE - 1 " +
  "    AND mg.is_config = 1 "+
  "   AND mg.storage_table_name = 'EM_CCS_DATA_SOURCE' ";

}
