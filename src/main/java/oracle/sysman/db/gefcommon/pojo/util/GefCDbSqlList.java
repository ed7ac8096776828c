/*
 * Holds the SQL and PL/SQL text, as package-private static strings, that the GEF helpers prepare
 * over JDBC against the gef_* tables. Each string uses positional "?" placeholders, so the caller
 * must bind values in the exact order they appear. The PL/SQL blocks hand results back through OUT
 * ref cursors rather than plain result sets. INSERT_ERROR is run by GefCommonUtils.logError and
 * GET_ANALYTIC_ID by GefDbUtils.getAnalyticId.
 */
package oracle.sysman.db.gefcommon.pojo.util;

public class GefCDbSqlList 
{
  /**
   * Binds four values in order: the primary analytic id, the property name read on the primary,
   * the property name matched on other analytics, and a target type to exclude. An analytic counts
   * as dependent when its property value equals the primary's value. The result joins ga.* with
   * gp.*, so each dependent analytic comes back once per property row. A dependent is kept only if
   * it has at least one source whose target_type differs from the fourth bind.
   */
  static String GET_DEP_ANALYTIC_TYPE="-- dependent analytics other_extractor_name property value = primary analytics extractor_name property value\n" + 
  "WITH analytic_using_ext AS (SELECT DISTINCT dep_ana.analytic_id\n" + 
  "                            FROM gef_analytic_type pri_ana\n" + 
  "                                ,gef_analytic_properties pri_prop\n" + 
  "                                ,gef_analytic_properties dep_ana\n" + 
  "                            WHERE pri_ana.analytic_id = ? \n" + 
  "                            AND  pri_prop.analytic_id = pri_ana.analytic_id\n" + 
  "                            AND pri_prop.property_name = ? \n" + 
  "                            AND dep_ana.property_name = ? \n" + 
  "                            AND dep_ana.property_value = pri_prop.property_value)\n" + 
  "-- get dependent analytics and props, the dependent analytics \n" + 
  "-- should have atleast one non virtual source with etl_status = success\n" + 
  "SELECT ga.*,gp.*\n" + 
  "FROM gef_analytic_type ga\n" + 
  "    ,gef_analytic_properties gp\n" + 
  "    ,analytic_using_ext dep_ana\n" + 
  "WHERE ga.analytic_id = dep_ana.analytic_id\n" + 
  "AND gp.analytic_id = ga.analytic_id\n" + 
  "AND EXISTS (SELECT 1\n" + 
  "            FROM gef_sources gs \n" + 
  "            WHERE gs.analytic_id = ga.analytic_id\n" + 
  "            AND gs.target_type <> ?)";
  
  /**
   * Binds seven values: analytic id, source status, four etl_status values to exclude, then a
   * target type to exclude. HEXTORAW turns the stored hex guid into RAW so it can match
   * mgmt_targets.target_guid. Under SQL NOT IN rules, if any of the four excluded values is bound
   * as null, no rows are returned. Sources whose etl_status is null are also dropped.
   */
  static String GET_SOURCE_LIST="SELECT gs.*, mt.host_name  \n" + 
  "FROM gef_sources gs \n" + 
  "INNER JOIN mgmt_targets mt \n" + 
  "ON HEXTORAW(gs.target_guid) = mt.target_guid \n" + 
  "WHERE gs.analytic_id = ? \n" + 
  "AND gs.status = ? \n" + 
  "AND gs.etl_status NOT IN (?,?,?,?)\n" +
  "AND gs.target_type <> ? ";
	
  /**
   * Binds the same analytic id at positions 1 and 2. Positions 3 and 4 are OUT parameters that
   * must be registered as ref cursors. They return the gef_analytic_type row and the
   * gef_analytic_properties rows, in that order.
   */
  static String GET_ANALYTIC_INFO=
	  "  DECLARE\n" + 
	  "  l_analytic_type_cur     SYS_REFCURSOR;\n" + 
	  "  l_gef_analytic_prop_cur SYS_REFCURSOR;\n" + 
	  "BEGIN\n" + 
	  "  OPEN l_analytic_type_cur FOR\n" + 
	  "  SELECT *\n" + 
	  "  FROM gef_analytic_type\n" + 
	  "  WHERE analytic_id = ?;\n" + 
	  "\n" + 
	  "  OPEN l_gef_analytic_prop_cur FOR\n" + 
	  "  SELECT *\n" + 
	  "  FROM gef_analytic_properties\n" + 
	  "  WHERE analytic_id = ?;\n" + 
	  "\n" + 
	  "  ? := l_analytic_type_cur;\n" + 
	  "  ? := l_gef_analytic_prop_cur;\n" + 
	  "END;";
	
  /**
   * Takes the analytic_type_name and returns matching analytic_id values.
   */
  static String GET_ANALYTIC_ID = "SELECT analytic_id\n" + 
  "FROM gef_analytic_type\n" + 
  "WHERE analytic_type_name = ?";
	
  /**
   * Binds source id, EM id, analytic id, module and message, in that order. The autonomous
   * transaction lets the COMMIT save only the error row, so a later rollback by the caller cannot
   * undo it. Nothing is written when the message is null, when both ids are null, or when a source
   * id comes without an analytic id. Each MERGE keeps one row per key and refreshes its message
   * and times. em_id is written only when a row is first inserted. A source id with a null module
   * fits no branch and writes nothing. WHEN OTHERS swallows any error.
   */
  static String INSERT_ERROR = "DECLARE \n" + 
  "  PRAGMA AUTONOMOUS_TRANSACTION;\n" + 
  "  l_source_id    gef_errors.source_id%TYPE;\n" + 
  "  l_em_id        gef_errors.em_id%TYPE;\n" + 
  "  l_analytic_id  gef_errors.analytic_id%TYPE;\n" + 
  "  l_module       gef_errors.module%TYPE;\n" + 
  "  l_error_msg    gef_errors.error_msg%TYPE;\n" + 
  "BEGIN\n" + 
  "  -- set variable values\n" + 
  "  l_source_id    := ?;\n" + 
  "  l_em_id        := ?;\n" + 
  "  l_analytic_id  := ?;\n" + 
  "  l_module       := ?;\n" + 
  "  l_error_msg    := ?;\n" + 
  "\n" + 
  "  -- if both source_id and analytic_id is null or if error msg is null, return\n" + 
  "  IF ((l_source_id IS NULL AND l_analytic_id IS NULL) OR (l_error_msg IS NULL)) THEN\n" + 
  "    RETURN;\n" + 
  "  END IF;\n" + 
  "\n" + 
  "  -- error against a source must be logged with analytic_id\n" + 
  "  IF (l_source_id IS NOT NULL AND l_analytic_id IS NULL) THEN\n" + 
  "    RETURN;\n" + 
  "  END IF;\n" + 
  "\n" + 
  "  IF (l_analytic_id IS NOT NULL AND l_source_id IS NOT NULL AND l_module IS NOT NULL) THEN\n" + 
  "\n" + 
  "    MERGE INTO gef_errors ge\n" + 
  "    USING (SELECT l_analytic_id analytic_id, l_source_id source_id, l_module module FROM dual) ev\n" + 
  "    ON (ge.source_id = ev.source_id AND ge.analytic_id = ev.analytic_id AND ge.module = ev.module)\n" + 
  "    WHEN MATCHED THEN\n" + 
  "      -- entry exists for analytic_id, source_id and module\n" + 
  "      -- update the latest error for the source, analytics and module\n" + 
  "      UPDATE\n" + 
  "      SET error_msg = l_error_msg\n" + 
  "         ,occur_date = SYSDATE\n" + 
  "         ,occur_timestamp = CURRENT_TIMESTAMP\n" + 
  "      WHERE analytic_id = l_analytic_id\n" + 
  "      AND source_id = l_source_id\n" + 
  "      AND module = l_module\n" + 
  "    WHEN NOT MATCHED THEN\n" + 
  "      -- no entry for source_id and analytic_id, insert the latest error for the source and analytics\n" + 
  "      INSERT (source_id,em_id,analytic_id,module,occur_date,error_msg,occur_timestamp)\n" + 
  "      VALUES(l_source_id,l_em_id,l_analytic_id,l_module,SYSDATE,l_error_msg,CURRENT_TIMESTAMP);\n" + 
  "\n" + 
  "  ELSIF (l_analytic_id IS NOT NULL AND l_source_id IS NULL AND l_module IS NOT NULL) THEN\n" + 
  "\n" + 
  "    MERGE INTO gef_errors ge\n" + 
  "    USING (SELECT l_analytic_id analytic_id, l_source_id source_id, l_module module FROM dual) ev\n" + 
  "    ON (ge.source_id IS NULL AND ge.analytic_id = ev.analytic_id AND ge.module = ev.module)\n" + 
  "    WHEN MATCHED THEN\n" + 
  "      -- entry analytic_id and module, update the latest error for the analytics and module\n" + 
  "      UPDATE\n" + 
  "      SET error_msg = l_error_msg\n" + 
  "         ,occur_date = SYSDATE\n" + 
  "         ,occur_timestamp = CURRENT_TIMESTAMP\n" + 
  "      WHERE analytic_id = l_analytic_id\n" + 
  "      AND module = l_module\n" + 
  "      AND source_id IS NULL\n" + 
  "    WHEN NOT MATCHED THEN\n" + 
  "      -- no entry for analytic_id, insert the latest error for the analytics\n" + 
  "      INSERT (source_id,em_id,analytic_id,module,occur_date,error_msg,occur_timestamp)\n" + 
  "      VALUES(l_source_id,l_em_id,l_analytic_id,l_module,SYSDATE,l_error_msg,CURRENT_TIMESTAMP);\n" + 
  "\n" + 
  "  ELSIF (l_analytic_id IS NOT NULL AND l_source_id IS NULL AND l_module IS NULL) THEN\n" + 
  "\n" + 
  "    MERGE INTO gef_errors ge\n" + 
  "    USING (SELECT l_analytic_id analytic_id, l_source_id source_id, l_module module FROM dual) ev\n" + 
  "    ON (ge.source_id IS NULL AND ge.module IS NULL AND ge.analytic_id = ev.analytic_id)\n" + 
  "    WHEN MATCHED THEN\n" + 
  "      -- entry analytic_id, update the latest error for the analytics\n" + 
  "      UPDATE\n" + 
  "      SET error_msg = l_error_msg\n" + 
  "         ,occur_date = SYSDATE\n" + 
  "         ,occur_timestamp = CURRENT_TIMESTAMP\n" + 
  "      WHERE analytic_id = l_analytic_id\n" + 
  "      AND source_id IS NULL\n" + 
  "      AND module IS NULL\n" + 
  "    WHEN NOT MATCHED THEN\n" + 
  "      -- no entry for analytic_id, insert the latest error for the analytics\n" + 
  "      INSERT (source_id,em_id,analytic_id,module,occur_date,error_msg,occur_timestamp)\n" + 
  "      VALUES(l_source_id,l_em_id,l_analytic_id,l_module,SYSDATE,l_error_msg,CURRENT_TIMESTAMP);\n" + 
  "\n" + 
  "  END IF; \n" + 
  " \n" + 
  "  COMMIT;\n" + 
  " \n" + 
  "EXCEPTION \n" + 
  "  WHEN OTHERS THEN \n" + 
  "    -- do nothing \n" + 
  "    NULL;\n" + 
  "END;";
  /**
   * Binds the analytic id at position 1 and registers position 2 as an OUT ref cursor. RANK gives
   * every row tied on the newest creation_timestamp a rank of 1, so two extracts created at the
   * same instant both come back. An analytic with no extracts yields an empty cursor.
   */
  static String GET_LAST_EXTRACT_INFO = "DECLARE\n" + 
  "  l_extract_rec_cur SYS_REFCURSOR;\n" + 
  "BEGIN\n" + 
  "  OPEN l_extract_rec_cur FOR\n" + 
  "  SELECT *\n" + 
  "  FROM (SELECT ge.*,RANK() OVER (ORDER BY ge.creation_timestamp DESC) extract_rank\n" + 
  "        FROM gef_extracts ge\n" + 
  "        WHERE ge.analytic_id = ?)\n" + 
  "  WHERE extract_rank = 1;\n" + 
  "\n" + 
  "  ? := l_extract_rec_cur;\n" + 
  "END;";
  
}
