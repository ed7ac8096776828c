/*
 * Collects, as string constants, the SQL statements and anonymous PL/SQL blocks that register
 * analytic types and their properties, enrol monitored targets as sources, track each source's
 * extract, transfer and load records and errors, and manage cloud bridge credentials and warehouse
 * consumers in the repository tables. Every input arrives through positional ? markers, and every
 * PL/SQL result leaves through a '? := value' out marker, so callers bind strictly in textual
 * order, repeating a value wherever its marker repeats. Several blocks build JSON text by
 * concatenation into a CLOB and return it through an out marker. Several removal blocks clear the
 * child tables keyed by source or analytic id (properties, errors, rollups, loads, transfers,
 * extracts) along with the source rows. Only FORCE_REMOVE_GEF_JOBS and REMOVE_ANALYTICS_TYPE
 * contain a COMMIT, so every other statement leaves transaction control to the calling connection.
 */
package oracle.sysman.db.gefcore.pojo.util;

/**
 * Has no methods or constructor of its own. Fields without an access modifier are reachable only
 * from this package, and those not marked final can be reassigned there; the public static final
 * ones are fixed and visible everywhere.
 */
public class GefSQLList {
	/**
	 * Registers a type and its properties only if no type has the same name ignoring case, and no
	 * stored property of the bound category and name has a non-null value equal to one in the
	 * incoming gef_analytic_property_list. Binds: name, property list, category, property name,
	 * then name, description, version, old version, status and visible flag for the row, the list
	 * again, and the out marker. The out value is the new SYS_GUID id, or NULL on rejection.
	 * Example: stored 'Foo' and incoming 'FOO' give a count of 1, so nothing is inserted and NULL
	 * comes back.
	 */
	static String INSERT_ANALYTIC_TYPE = "DECLARE \n" +
			 "  l_analytic_id     gef_analytic_type.analytic_id%TYPE := NULL; \n" +
			 "  l_analytic_exists NUMBER; \n" +
			 "  l_extname_exists  NUMBER;\n" +
			 "BEGIN \n" +
			 "  -- check if analytics type name is unique\n" +
			 "  SELECT COUNT(1) \n" +
			 "  INTO l_analytic_exists \n" +
			 "  FROM gef_analytic_type \n" +
			 "  WHERE UPPER(analytic_type_name) = UPPER(?); \n"+
			 "\n"+
			 "  -- check if extractor name is unique\n"+
			 "  WITH newAnalyticsType AS (SELECT props.prop_cat,props.prop_name,props.prop_val,props.prop_type\n"+
			 "                            FROM (SELECT obj_tbl.property_category prop_cat \n"+
			 "                                        ,obj_tbl.property_name     prop_name \n"+
			 "                                        ,obj_tbl.property_value    prop_val  \n"+
			 "                                        ,obj_tbl.property_type     prop_type  \n"+
			 "                                  FROM TABLE(CAST(? AS gef_analytic_property_list)) obj_tbl) props)\n"+
			 "  SELECT COUNT(1)\n"+
			 "  INTO l_extname_exists\n"+
			 "  FROM gef_analytic_properties gap\n"+
			 "      ,newAnalyticsType na\n"+
			 "  WHERE gap.property_category = ?\n"+
			 "  AND gap.property_name = ?\n"+
			 "  AND gap.property_value IS NOT NULL\n"+
			 "  AND na.prop_cat = gap.property_category\n"+
			 "  AND na.prop_name = gap.property_name\n"+
			 "  AND na.prop_val = gap.property_value;\n"+
			 "\n"+
			 "  IF (l_analytic_exists = 0 AND l_extname_exists = 0)THEN \n"+
			 "    -- generate analytic_id \n"+
			 "    l_analytic_id := SYS_GUID();    \n" +
			 "    -- insert analytic type \n" +
			 "    INSERT INTO gef_analytic_type(analytic_id, \n" +
			 "                                  analytic_type_name, \n" +
			 "                                  analytic_type_desc, \n" +
			 "                                  analytic_type_version, \n" +
			 "                                  analytic_type_old_version, \n" +
			 "                                  status, \n" +
			 "                                  creation_date, \n" +
			 "                                  last_update_date, \n" +
			 "                                  visible) \n" +
			 "                             VALUES(l_analytic_id, \n" +
			 "                                    ?, \n" +
			 "                                    ?, \n" +
			 "                                    ?, \n" +
			 "                                    ?, \n" +
			 "                                    ?, \n" +
			 "                                    SYSDATE, \n" +
			 "                                    SYSDATE, \n" +
			 "                                    ? \n" +
			 "                                    ); \n" +
			 "    -- insert analytic type properties \n" +
			 "    INSERT INTO gef_analytic_properties(analytic_id, \n" +
			 "                                        property_category, \n" +
			 "                                        property_name, \n" +
			 "                                        property_value, \n" +
			 "\t\t                           property_type, \n" +
			 "                                        creation_date, \n" +
			 "                                        last_update_date) \n" +
			 "    SELECT l_analytic_id,props.prop_cat,props.prop_name,props.prop_val,props.prop_type,SYSDATE,SYSDATE \n" +
			 "    FROM (SELECT obj_tbl.property_category prop_cat \n" +
			 "                ,obj_tbl.property_name     prop_name \n" +
			 "                ,obj_tbl.property_value    prop_val  \n" +
			 "                ,obj_tbl.property_type     prop_type  \n" +
			 "    FROM TABLE(CAST(? AS gef_analytic_property_list)) obj_tbl) props; \n" +
			 "  END IF; \n" +
			 "  -- return empty or the newly created analytic_id   \n" +
			 "  ? := l_analytic_id; \n" +
			 "END;";

	/**
	 * Re-registers a type found by exact name; an unknown name makes the SELECT INTO raise
	 * NO_DATA_FOUND. The duplicate check skips the type's own rows. Because every SET expression
	 * reads the row as it was before the update, analytic_type_old_version receives the previous
	 * version. Properties outside the bound excluded category are deleted unless their name is
	 * among the new list's modifiable names; new rows are then inserted only for names not already
	 * stored under the modifiable category. Example: stored modifiable X=5 and new X=7 keeps X=5.
	 * The id is returned even when the duplicate check blocks every change.
	 */
	static String UPDATE_ANALYTIC_TYPE =   "DECLARE \n" +
			 "  l_analytic_id    gef_analytic_type.analytic_id%TYPE; \n" +
			 "  l_extname_exists NUMBER; \n" +
			 "  l_prop_category  gef_analytic_properties.property_category%TYPE; \n" +
			 "BEGIN \n" +
			 "  -- set modifiable property category \n" +
			 "  l_prop_category := ?; \n" +
			 "\n" +
			 "  -- get analytic_id \n" +
			 "  SELECT analytic_id \n" +
			 "  INTO l_analytic_id \n" +
			 "  FROM gef_analytic_type \n" +
			 "  WHERE analytic_type_name = ?;\n"+
			 "\n"+
			 "  -- check if extractor name is unique\n"+
			 "  WITH newAnalyticsType AS (SELECT props.prop_cat,props.prop_name,props.prop_val,props.prop_type\n"+
			 "                            FROM (SELECT obj_tbl.property_category prop_cat \n"+
			 "                                        ,obj_tbl.property_name     prop_name \n"+
			 "                                        ,obj_tbl.property_value    prop_val  \n"+
			 "                                        ,obj_tbl.property_type     prop_type  \n"+
			 "                                  FROM TABLE(CAST(? AS gef_analytic_property_list)) obj_tbl) props)\n"+
			 "  SELECT COUNT(1)\n"+
			 "  INTO l_extname_exists\n"+
			 "  FROM gef_analytic_properties gap\n"+
			 "      ,newAnalyticsType na\n"+
			 "  WHERE gap.analytic_id <> l_analytic_id\n"+
			 "  AND gap.property_category = ?\n"+
			 "  AND gap.property_name = ?\n"+
			 "  AND gap.property_value IS NOT NULL\n"+
			 "  AND na.prop_cat = gap.property_category\n"+
			 "  AND na.prop_name = gap.property_name\n"+
			 "  AND na.prop_val = gap.property_value;\n"+
			 "\n"+
			 "  -- update analytics type only if the extractor name is unique\n"+
			 "  IF (l_extname_exists = 0) THEN\n"+
			 "\n"+
			 "    -- update the analytics type version \n" +
			 "    UPDATE gef_analytic_type \n" +
			 "    SET analytic_type_version = ? \n" +
			 "       ,analytic_type_desc = ? \n" +
			 "       ,analytic_type_old_version = analytic_type_version \n" +
			 "       ,last_update_date = SYSDATE \n" +
			 "    WHERE analytic_id = l_analytic_id;\n"+
			 "\n"+
			 "    -- delete all analytic properties for analytic_id (except modifiable properties). modifiable properties\n" +
			 "    -- existing are retained with their values\n" +
			 "    -- removed from json file are deleted\n" +
			 "    -- newly added to json file are added\n" +
			 "    DELETE FROM gef_analytic_properties gap\n" +
			 "    WHERE gap.analytic_id = l_analytic_id\n" +
			 "    AND gap.property_category NOT IN (?) -- gef_global\n" +
			 "    AND gap.property_name NOT IN (SELECT props.prop_name \n"+
			 "                                  FROM (SELECT obj_tbl.property_category prop_cat, obj_tbl.property_name prop_name\n"+
			 "                                        FROM TABLE(CAST(? AS gef_analytic_property_list)) obj_tbl) props\n"+
			 "                                  WHERE props.prop_cat = l_prop_category); \n" +
			 "\n" +
			 "    -- insert analytic type properties, new analytic_modifiable_properties are added\n" +
			 "    INSERT INTO gef_analytic_properties(analytic_id,\n" +
			 "                                        property_category,\n" +
			 "                                        property_name,\n" +
			 "                                        property_value,\n" +
			 "                                        property_type)\n" +
			 "    SELECT l_analytic_id,props.prop_cat,props.prop_name,props.prop_val,props.prop_type\n" +
			 "    FROM (SELECT obj_tbl.property_category prop_cat\n" +
			 "                ,obj_tbl.property_name     prop_name\n" +
			 "                ,obj_tbl.property_value    prop_val\n" +
			 "                ,obj_tbl.property_type     prop_type\n" +
			 "    FROM TABLE(CAST(? AS gef_analytic_property_list)) obj_tbl) props \n" +
			 "    WHERE props.prop_name NOT IN (SELECT gap.property_name \n" +
			 "                                  FROM gef_analytic_properties gap \n" +
			 "                                  WHERE gap.analytic_id = l_analytic_id \n" +
			 "                                  AND gap.property_category = l_prop_category); \n" +
			 "\n"+
			 "  END IF;\n"+
			 "  -- return the updated analytic_id   \n" +
			 "  ? := l_analytic_id; \n" +
			 "END;";

	/**
	 * Unconfigures one analytic type but keeps the type and its properties. Errors, rollups,
	 * loads, transfers, extracts and source properties go first, then every source whose
	 * target_type differs from the bound excluded type. The excluded sources remain and get the
	 * bound etl_status. IN (?) holds one marker, so it compares against exactly one value, and a
	 * comma-joined string would count as one literal. Binds: analytic id, excluded target type,
	 * new etl_status, and that target type again.
	 */
	static String DECONF_ANALYTICS = "DECLARE \n" +
			 "  l_analytic_id gef_analytic_type.analytic_id%TYPE; \n" +
			 "BEGIN \n" +
			 "  l_analytic_id := ?; \n" +
			 " \n" +
			 "  DELETE FROM gef_errors \n" +
			 "  WHERE analytic_id = l_analytic_id;  \n" +
			 " \n" +
			 "  DELETE FROM gef_etl_rollup \n" +
			 "  WHERE analytic_id = l_analytic_id;  \n" +
			 "  \n"+
			 "  DELETE FROM gef_loads \n" +
			 "  WHERE analytic_id = l_analytic_id; \n" +
			 "  \n"+
			 "  DELETE FROM gef_transfers \n" +
			 "  WHERE analytic_id = l_analytic_id; \n" +
			 " \n" +
			 "  DELETE FROM gef_extracts \n" +
			 "  WHERE analytic_id = l_analytic_id; \n" +
			 " \n" +
			 "  DELETE FROM gef_source_properties  \n" +
			 "  WHERE analytic_id = l_analytic_id;  \n" +
			 " \n" +
			 "  DELETE FROM gef_sources \n" +
			 "  WHERE analytic_id = l_analytic_id \n" +
			 "  AND target_type NOT IN (?); \n"+
			 "\n"+
			 "  -- if analytics type is removed from UI and the virtual source\n" +
			 "  -- are paused, they will remain in paused status even if the \n" +
			 "  -- analytic type is reconfigured. So put the vitual source to \n" +
			 "  -- success\n" +
			 "  UPDATE gef_sources  \n" +
			 "  SET etl_status = ?   \n" +
			 "     ,last_update_date = SYSDATE \n" +
			 "  WHERE analytic_id = l_analytic_id\n" +
			 "  AND target_type = ?;\n" +
			 "\n"+
			 "END;";

	/**
	 * Returns the status column of each warehouse consumer row for the analytic id; an empty
	 * result means the type has no consumer row.
	 */
	static String GEF_WH_CONSUMER_ACTIVE = "SELECT STATUS \n"+
			 "FROM gef_warehouse_consumers\n"+
			 "WHERE analytic_id = ?";

	/**
	 * Builds a JSON array with one object per bridge consumer, ordered by credential name. The
	 * outer join (+) to gef_analytic_type keeps a consumer whose analytic id has no type row; its
	 * description then concatenates as an empty string, because Oracle's || treats NULL as empty.
	 * l_count places a comma before every object after the first, so with no rows the out value is
	 * just '[]'. The CLOB grows by plain concatenation here, not through DBMS_LOB calls.
	 */
	static String CLOUD_DETAILS_JSON = "DECLARE \n" +
			 "  l_cloud_setup_json CLOB;\n" +
			 "  l_count NUMBER := 0;\n" +
			 "BEGIN \n" +
			 "  l_cloud_setup_json := '[';\n" +
			 "\n" +
			 "  FOR credRec IN (SELECT gbc.analytic_id ana_id, gat.analytic_type_desc ana_desc, gcs.*\n" +
			 "                  FROM gef_cloud_setup_details gcs\n" +
			 "                      ,gef_bridge_consumers gbc \n" +
			 "                      ,gef_analytic_type gat \n" +
			 "                  WHERE gcs.gef_credential_name = gbc.gef_credential_name \n" +
			 "                  AND gbc.analytic_id = gat.analytic_id(+) \n" +
			 "                  ORDER BY gcs.gef_credential_name) LOOP\n" +
			 "\n" +
			 "    l_count := l_count + 1;\n" +
			 "\n" +
			 "    IF l_count > 1 THEN\n" +
			 "      l_cloud_setup_json := l_cloud_setup_json ||',';\n" +
			 "    END IF;\n" +
			 "\n" +
			 "    l_cloud_setup_json := l_cloud_setup_json || '{\"gef_credential_name\":\"' || credRec.gef_credential_name || '\",';\n" +
			 "    l_cloud_setup_json := l_cloud_setup_json || ' \"oci_credential_name\":\"' || credRec.oci_credential_name || '\",'; \n" +
			 "    l_cloud_setup_json := l_cloud_setup_json || ' \"oci_credential_guid\":\"' || credRec.oci_credential_guid || '\",'; \n" +
			 "    l_cloud_setup_json := l_cloud_setup_json || ' \"base_url\":\"'            || credRec.base_url            || '\",';\n" +
			 "    l_cloud_setup_json := l_cloud_setup_json || ' \"oci_bucket_name\":\"'     || credRec.oci_bucket_name     || '\",'; \n" +
			 "    l_cloud_setup_json := l_cloud_setup_json || ' \"analytic_id\":\"'         || credRec.ana_id              || '\",'; \n" +
			 "    l_cloud_setup_json := l_cloud_setup_json || ' \"analytic_type_desc\":\"'  || credRec.ana_desc            || '\"'; \n" +
			 "    l_cloud_setup_json := l_cloud_setup_json || '}'; \n" +
			 "\n" +
			 "  END LOOP; \n" +
			 "  l_cloud_setup_json := l_cloud_setup_json || ']'; \n" +
			 "  ? := l_cloud_setup_json; \n" +
			 "END;";

	/**
	 * Produces the JSON list of types whose status and visible flag equal the first two binds. For
	 * each type, MAX(DECODE(...)) pivots up to three named properties into one row; an aggregate
	 * without GROUP BY always yields one row, so a missing property gives NULL, which is written
	 * as an empty string. Binds after the first two: the three property names in DECODE order, two
	 * categories, the same three names again for the IN list, then the out marker. A comma
	 * precedes every object after the first.
	 */
	static String GET_ANALYTICTLST_UI_JSON = "DECLARE\n" +
			 "  l_count              NUMBER := 0;\n" +
			 "  p_analytic_list_json CLOB;\n" +
			 "  l_src_desc           gef_analytic_properties.property_value%TYPE;\n" +
			 "  l_lic_text           gef_analytic_properties.property_value%TYPE;\n" +
			 "  l_transfer_dest      gef_analytic_properties.property_value%TYPE;\n" +
			 "BEGIN\n" +
			 "  DBMS_LOB.CREATETEMPORARY(p_analytic_list_json,TRUE);\n" +
			 "  DBMS_LOB.APPEND(p_analytic_list_json,'[');\n" +
			 "\n" +
			 "  FOR analytic_rec IN (SELECT ga.analytic_id,ga.analytic_type_name,ga.analytic_type_desc\n" +
			 "                       FROM gef_analytic_type ga\n" +
			 "                       WHERE ga.status = ?\n" +
			 "                       AND ga.visible = ?)\n" +
			 "  LOOP\n" +
			 "    l_count := l_count + 1;\n" +
			 "\n" +
			 "    IF l_count > 1 THEN\n" +
			 "      DBMS_LOB.APPEND(p_analytic_list_json, ',');\n" +
			 "    END IF;\n" +
			 "\n" +
			 "    -- the first two properties may not be available\n" +
			 "    BEGIN\n" +
			 "      SELECT MAX(DECODE(property_name, ?, property_value)) service_desc  \n" +
			 "            ,MAX(DECODE(property_name, ?, property_value)) license_text  \n" +
			 "            ,MAX(DECODE(property_name, ?, property_value)) transfer_dest \n" +
			 "      INTO l_src_desc, l_lic_text, l_transfer_dest \n" +
			 "      FROM gef_analytic_properties \n" +
			 "      WHERE analytic_id = analytic_rec.analytic_id\n" +
			 "      AND property_category IN (?, ?) \n" +
			 "      AND property_name IN (? , ?, ?);\n" +
			 "    EXCEPTION\n" +
			 "      WHEN OTHERS THEN\n" +
			 "        l_src_desc := NULL;\n" +
			 "        l_lic_text := NULL;\n" +
			 "    END;\n" +
			 "\n" +
			 "    DBMS_LOB.APPEND(p_analytic_list_json, '{\"analytic_id\":\"'        || analytic_rec.analytic_id        ||'\",');\n" +
			 "    DBMS_LOB.APPEND(p_analytic_list_json, '\"analytic_type_name\":\"'  || analytic_rec.analytic_type_name ||'\",');\n" +
			 "    DBMS_LOB.APPEND(p_analytic_list_json, '\"analytic_type_desc\":\"'  || analytic_rec.analytic_type_desc ||'\",');\n" +
			 "    DBMS_LOB.APPEND(p_analytic_list_json, '\"service_description\":\"' || l_src_desc                      ||'\",');\n" +
			 "    DBMS_LOB.APPEND(p_analytic_list_json, '\"license_text\":\"'        || l_lic_text                      ||'\",');\n" +
			 "    DBMS_LOB.APPEND(p_analytic_list_json, '\"transfer_dest\":\"'       || l_transfer_dest                 ||'\" ');\n" +
			 "    DBMS_LOB.APPEND(p_analytic_list_json, '}');\n" +
			 "\n" +
			 "  END LOOP;\n" +
			 "  DBMS_LOB.APPEND(p_analytic_list_json, ']');\n" +
			 "\n" +
			 "  ? := p_analytic_list_json;\n" +
			 "  DBMS_LOB.FREETEMPORARY(p_analytic_list_json);\n" +
			 "END;";

	/**
	 * Returns two arrays through two out markers. The first counts sources per visible type and
	 * ETL status, each written like {analytic_type:"X",status:"...",status_id:"...",count:"3"}.
	 * The second counts sources per visible type whose status is one of four bound values, written
	 * as {name:"...",analytic_id:"...",items:[n]}. Both leave out sources of the bound excluded
	 * target type, and their keys are unquoted. Binds: visible flag, excluded type twice, visible
	 * flag, four statuses, excluded type twice, then the two outs.
	 */
	static String GET_DASHBOARD_UI_JSON = "DECLARE  \n" +
			 "  l_src_json            CLOB;    \n" +
			 "  l_analytic_type_json  CLOB;   \n" +
			 "  l_count               NUMBER := 0;   \n" +
			 "BEGIN\n" +
			 "\n" +
			 "  DBMS_LOB.CREATETEMPORARY(l_src_json,TRUE);\n" +
			 "  DBMS_LOB.CREATETEMPORARY(l_analytic_type_json,TRUE);\n" +
			 "\n" +
			 "  DBMS_LOB.APPEND(l_src_json,'['); \n" +
			 "\n" +
			 "  FOR srcSummaryRec IN (WITH visible_type AS (SELECT gat.analytic_id,gat.analytic_type_name,gat.analytic_type_desc  \n" +
			 "                                              FROM gef_analytic_type gat  \n" +
			 "                                              WHERE gat.visible = ? )  \n" +
			 "                        SELECT vt.analytic_type_desc analytic_type  \n" +
			 "                              ,gst.status_display_name status  \n" +
			 "                              ,gst.status_id status_id  \n" +
			 "                              ,COUNT(gs.etl_status) count  \n" +
			 "                        FROM visible_type vt   \n" +
			 "                            ,gef_sources gs \n" +
			 "                            ,gef_statuses gst \n" +
			 "                        WHERE gs.analytic_id = vt.analytic_id  \n" +
			 "                        AND gs.etl_status = gst.status_id  \n" +
			 "                        AND gs.target_type <> ? \n" +
			 "                        AND EXISTS (SELECT 1  \n" +
			 "                                    FROM gef_sources g  \n" +
			 "                                    WHERE g.analytic_id = gs.analytic_id  \n" +
			 "                                    AND g.target_type <> ?) \n" +
			 "                        GROUP BY vt.analytic_type_desc,gst.status_display_name,gst.status_id) LOOP   \n" +
			 "  \n" +
			 "    l_count := l_count + 1;   \n" +
			 "    IF l_count > 1 THEN   \n" +
			 "      DBMS_LOB.APPEND(l_src_json,',');\n" +
			 "    END IF;   \n" +
			 "  \n" +
			 "    DBMS_LOB.APPEND(l_src_json, '{analytic_type:\"' || srcSummaryRec.analytic_type || '\",');\n" +
			 "    DBMS_LOB.APPEND(l_src_json, 'status:\"'         || srcSummaryRec.status        || '\",');\n" +
			 "    DBMS_LOB.APPEND(l_src_json, 'status_id:\"'      || srcSummaryRec.status_id     || '\",');\n" +
			 "    DBMS_LOB.APPEND(l_src_json, 'count:\"'          || srcSummaryRec.count         || '\"');\n" +
			 "    DBMS_LOB.APPEND(l_src_json, '}');\n" +
			 "  END LOOP;   \n" +
			 "  DBMS_LOB.APPEND(l_src_json, ']');\n" +
			 "\n" +
			 "  l_count := 0;   \n" +
			 "\n" +
			 "  DBMS_LOB.APPEND(l_analytic_type_json,'['); \n" +
			 "\n" +
			 "  FOR analyticTypSumRec IN (WITH visible_type AS (SELECT gat.analytic_id,gat.analytic_type_name,gat.analytic_type_desc  \n" +
			 "                                                  FROM gef_analytic_type gat  \n" +
			 "                                                  WHERE gat.visible = ? )  \n" +
			 "                            SELECT vt.analytic_type_desc,vt.analytic_id,COUNT(src.source_id) analytic_wise_count   \n" +
			 "                            FROM gef_sources src  \n" +
			 "                                ,visible_type vt  \n" +
			 "                            WHERE src.analytic_id = vt.analytic_id  \n" +
			 "                            AND src.status IN (?,?,?,?)   \n" +
			 "                            AND src.target_type <> ? \n" +
			 "                            AND EXISTS (SELECT 1  \n" +
			 "                                        FROM gef_sources g  \n" +
			 "                                        WHERE g.analytic_id = src.analytic_id  \n" +
			 "                                        AND g.target_type <> ?) \n" +
			 "                            GROUP BY vt.analytic_type_desc,vt.analytic_id) LOOP   \n" +
			 "    l_count := l_count + 1;\n" +
			 "    IF l_count > 1 THEN   \n" +
			 "      DBMS_LOB.APPEND(l_analytic_type_json,','); \n" +
			 "    END IF;   \n" +
			 "   \n" +
			 "    DBMS_LOB.APPEND(l_analytic_type_json, '{name:\"' || analyticTypSumRec.analytic_type_desc  || '\",');\n" +
			 "    DBMS_LOB.APPEND(l_analytic_type_json, 'analytic_id:\"' || analyticTypSumRec.analytic_id  || '\",');\n" +
			 "    DBMS_LOB.APPEND(l_analytic_type_json, 'items:[' || analyticTypSumRec.analytic_wise_count || ']');\n" +
			 "    DBMS_LOB.APPEND(l_analytic_type_json, '}');\n" +
			 "  END LOOP;   \n" +
			 "  DBMS_LOB.APPEND(l_analytic_type_json, ']'); \n" +
			 "\n" +
			 "  ? := l_src_json;   \n" +
			 "  ? := l_analytic_type_json;\n" +
			 "\n" +
			 "  DBMS_LOB.FREETEMPORARY(l_src_json); \n" +
			 "  DBMS_LOB.FREETEMPORARY(l_analytic_type_json); \n" +
			 "\n" +
			 "END;";

	/**
	 * Lists sources of visible types with display statuses, group name and optional bridge
	 * credential. The inner joins require member_of_guid to be a composite target and the status
	 * to be one of the four bound values; the bridge join is outer, so oci_bridge may be NULL.
	 * Note that the analytic_type_name column carries the description and analytic_short_name
	 * carries the name. row_number restarts for each analytic_id, and the final filter keeps rows
	 * numbered up to the last bind, capping each type's share. Binds: visible flag, excluded
	 * target type, four statuses, row cap.
	 */
	static String GET_SOURCE_DETAILS = "WITH visible_type AS (SELECT gat.analytic_id,gat.analytic_type_name,gat.analytic_type_desc\n" +
			 "                      FROM gef_analytic_type gat\n" +
			 "                      WHERE gat.visible = ? )\n" +
			 "    ,em_groups AS (SELECT target_name,target_guid FROM mgmt_targets WHERE target_type = 'composite')\n" +
			 "    ,all_sources AS (SELECT row_number() OVER(PARTITION BY aty.analytic_id ORDER BY aty.analytic_id DESC) row_num\n" +
			 "                           ,aty.analytic_type_name analytic_short_name\n" +
			 "                           ,aty.analytic_type_desc analytic_type_name\n" +
			 "                           ,aty.analytic_id\n" +
			 "                           ,src.target_guid\n" +
			 "                           ,src.target_name\n" +
			 "                           ,tt.type_display_name target_type\n" +
			 "                           ,src.source_id\n" +
			 "                           ,src.status\n" +
			 "                           ,st.status_display_name\n" +
			 "                           ,mt.target_name target_group_name\n" +
			 "                           ,src.member_of_guid\n" +
			 "                           ,src.etl_status\n" +
			 "                           ,etl.status_display_name etl_sts_name\n" +
			 "                           ,gbc.gef_credential_name oci_bridge\n" +
			 "                     FROM gef_sources src\n" +
			 "                         ,visible_type aty\n" +
			 "                         ,gef_statuses st\n" +
			 "                         ,em_groups mt\n" +
			 "                         ,gef_statuses etl\n" +
			 "                         ,gc_target_types tt\n" +
			 "                         ,gef_bridge_consumers gbc\n" +
			 "                     WHERE src.target_type <> ?\n" +
			 "                     AND src.status = st.status_id\n" +
			 "                     AND st.status_id IN (?,?,?,?)\n" +
			 "                     AND src.analytic_id = aty.analytic_id\n" +
			 "                     AND src.etl_status  = etl.status_id\n" +
			 "                     AND mt.target_guid  = src.member_of_guid\n" +
			 "                     AND src.target_type = tt.target_type\n" +
			 "                     AND aty.analytic_id = gbc.analytic_id(+) \n" +
			 "                     condition)\n" +
			 "SELECT src.*\n" +
			 "FROM all_sources src  \n" +
			 "WHERE src.row_num <= ?\n" +
			 "ORDER BY src.analytic_type_name";

	/**
	 * Opens two ref cursors for one analytic id, bound twice: the type row and all its property
	 * rows. Both go out through out markers for the caller to read; an unknown id yields two empty
	 * cursors rather than an error.
	 */
	static String GET_ANALYTIC_INFO = "  DECLARE\n" +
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
	 * Finds each analytic type owning a property that matches all four bound fields exactly, in
	 * the order category, name, value, type. A type appears once per matching property row.
	 */
	static String ANALYTICS_INFO_FOR_PROPS = "SELECT ga.*\n" +
			 "FROM gef_analytic_type ga\n" +
			 "    ,gef_analytic_properties gap\n" +
			 "WHERE ga.analytic_id = gap.analytic_id\n" +
			 "AND gap.property_category = ?\n" +
			 "AND gap.property_name = ?\n" +
			 "AND gap.property_value = ?\n" +
			 "AND gap.property_type = ?";

	// get a property of an analytic type
	static String GET_PROPERTY_VALUE = "SELECT gap.*\n" +
			 "FROM gef_analytic_type ga\n" +
			 "    ,gef_analytic_properties gap\n" +
			 "WHERE ga.analytic_type_name = ?\n" +
			 "AND ga.analytic_id = gap.analytic_id\n" +
			 "AND gap.property_category = ?\n" +
			 "AND gap.property_name = ?\n" +
			 "AND gap.property_type = ?";

	// set a property value of an analytic type
	static String SET_PROPERTY_VALUE = "UPDATE gef_analytic_properties\n" +
			 "SET property_value = ? \n" +
			 "WHERE analytic_id = (SELECT analytic_id FROM gef_analytic_type WHERE analytic_type_name = ?)\n" +
			 "AND property_category = ? \n" +
			 "AND property_name = ? \n" +
			 "AND property_type = ? ";

	// get analytic types that are dependent on the main analytic type
	static String GET_OTH_ANALYTIC_TYPE = "DECLARE\n" +
			 "  l_analytic_type  SYS_REFCURSOR;\n" +
			 "  l_analytic_props SYS_REFCURSOR;\n" +
			 "BEGIN\n" +
			 "  -- get consumer analytic types\n" +
			 "  OPEN l_analytic_type FOR\n" +
			 "  WITH consumeranalytic AS (SELECT gap.property_value  \n" +
			 "                            FROM gef_analytic_type ga \n" +
			 "                                ,gef_analytic_properties gap \n" +
			 "                            WHERE ga.analytic_id = ? \n" +
			 "                            AND  gap.analytic_id = ga.analytic_id\n" +
			 "                            AND property_name = ?) \n" +
			 "  SELECT ga.*\n" +
			 "  FROM gef_analytic_type ga \n" +
			 "      ,gef_analytic_properties gap \n" +
			 "      ,consumeranalytic ca \n" +
			 "  WHERE ga.analytic_id = gap.analytic_id\n" +
			 "  AND gap.property_name = ? \n" +
			 "  AND gap.property_value = ca.property_value\n" +
			 "  AND EXISTS (SELECT 1 FROM gef_sources gs WHERE gs.analytic_id = ga.analytic_id)\n" +
			 "  ORDER BY ga.analytic_id;\n" +
			 "\n" +
			 "  -- get consumer analytic type properties\n" +
			 "  OPEN l_analytic_props FOR\n" +
			 "  WITH consumeranalytic AS (SELECT gap.property_value \n" +
			 "                        FROM gef_analytic_type ga \n" +
			 "                            ,gef_analytic_properties gap \n" +
			 "                        WHERE ga.analytic_id = ? \n" +
			 "                        AND  gap.analytic_id = ga.analytic_id\n" +
			 "                        AND property_name = ?) \n" +
			 "  SELECT dep_props.*\n" +
			 "  FROM gef_analytic_type ga \n" +
			 "      ,gef_analytic_properties gap \n" +
			 "      ,consumeranalytic ca \n" +
			 "      ,gef_analytic_properties dep_props\n" +
			 "  WHERE ga.analytic_id = gap.analytic_id \n" +
			 "  AND gap.property_name = ? \n" +
			 "  AND gap.property_value = ca.property_value\n" +
			 "  AND dep_props.analytic_id = ga.analytic_id\n" +
			 "  AND EXISTS (SELECT 1 FROM gef_sources gs WHERE gs.analytic_id = ga.analytic_id)\n" +
			 "  ORDER BY dep_props.analytic_id;\n" +
			 "\n" +
			 "  --return cursors\n" +
			 "  ? := l_analytic_type;\n" +
			 "  ? := l_analytic_props;\n" +
			 "END;";

	// get analytic detail
	static String GET_GEF_ANALYTIC_INFO = "DECLARE\n" +
			 "  l_analytic_type_cur     SYS_REFCURSOR; \n" +
			 "  l_gef_analytic_prop_cur SYS_REFCURSOR; \n" +
			 "BEGIN \n" +
			 "  OPEN l_analytic_type_cur FOR \n" +
			 "  SELECT ga.*\n"+
			 "  FROM gef_analytic_type ga\n"+
			 "  WHERE ga.analytic_type_name = ?; \n" +
			 "   \n" +
			 "  OPEN l_gef_analytic_prop_cur FOR \n" +
			 "  SELECT gap.* \n" +
			 "  FROM gef_analytic_properties gap\n"+
			 "      ,gef_analytic_type ga\n"+
			 "  WHERE gap.analytic_id = ga.analytic_id\n"+
			 "  AND ga.analytic_type_name = ?;\n"+
			 "\n"+
			 "  ? := l_analytic_type_cur; \n" +
			 "  ? := l_gef_analytic_prop_cur; \n" +
			 "END;";

	/**
	 * Returns one ref cursor over every property row of the bound analytic id, with no ordering
	 * applied.
	 */
	static String GET_ANALYTIC_PROPS = "DECLARE\n"+
			 "  l_gef_analytic_prop_cur SYS_REFCURSOR;\n"+
			 "BEGIN\n"+
			 "  OPEN l_gef_analytic_prop_cur FOR\n"+
			 "  SELECT *\n"+
			 "  FROM gef_analytic_properties\n"+
			 "  WHERE analytic_id = ?;\n"+
			 "\n"+
			 "  ? := l_gef_analytic_prop_cur;\n"+
			 "END;";

	// get all the source details
	static String GET_SOURCE_INFO = "DECLARE  \n" +
			 "  l_source_rec SYS_REFCURSOR;\n" +
			 "BEGIN\n" +
			 "  -- get all active source with target types having extractor with their host and emd_url\n" +
			 "  OPEN l_source_rec FOR\n" +
			 "  WITH tt_with_extractor AS (SELECT gap.property_type\n" +
			 "                             FROM gef_analytic_properties gap\n" +
			 "                             WHERE gap.analytic_id = ?\n" +
			 "                             AND gap.property_category = ?\n" +
			 "                             AND gap.property_name = ?\n" +
			 "                             AND gap.property_value IS NOT NULL)\n" +
			 "      ,up_targets AS (SELECT mt.target_guid,mt.host_name,mt.emd_url\n" +
			 "                     FROM tt_with_extractor tt\n" +
			 "                         ,mgmt_targets mt\n" +
			 "                         ,mgmt$availability_current avail\n" +
			 "                     WHERE mt.target_type = tt.property_type\n" +
			 "                     AND mt.target_guid = avail.target_guid\n" +
			 "                     AND avail.availability_status_code = 1)\n" +
			 "  SELECT gs.*,ut.host_name,ut.emd_url, mhst.host_name monitoring_host \n" +
			 "        ,gsp.property_name,gsp.property_value,gsp.property_type\n" +
			 "  FROM gef_sources gs\n" +
			 "      ,up_targets ut\n" +
			 "      ,mgmt_targets mhst \n" +
			 "      ,gef_source_properties gsp\n" +
			 "      ,gef_analytic_type ga \n" +
			 "  WHERE ga.analytic_id = ?\n" +
			 "  AND ga.status = ? \n" +
			 "  AND gs.analytic_id = ga.analytic_id \n" +
			 "  AND gs.status = ?\n" +
			 "  AND gs.etl_status NOT IN (?,?,?,?,?,?,?)\n" +
			 "  AND ut.target_guid = HEXTORAW(gs.target_guid) \n" +
			 "  AND (  (ut.emd_url IS NOT NULL AND mhst.emd_url = ut.emd_url AND mhst.target_type = 'oracle_emd')\n" +
			 "       OR\n" +
			 "         (ut.emd_url IS NULL AND mhst.target_guid = ut.target_guid) -- repo side target\n" +
			 "      )  AND gsp.analytic_id = gs.analytic_id\n" +
			 "  AND gsp.source_id = gs.source_id\n" +
			 "  ORDER BY mhst.host_name; \n" +
			 "\n" +
			 "  ? := l_source_rec;  \n" +
			 "END;";

	/**
	 * Returns each analytic id with at least one source registered under the bound group guid;
	 * DISTINCT collapses a type's many sources in that group to one row. The bind is compared with
	 * the stored member_of_guid as it is, without HEXTORAW.
	 */
	static String GET_ALL_ANALYTIC_TYPE_FOR_GROUP = "SELECT DISTINCT analytic_id from \n"+
			 "gef_sources WHERE \n"+
			 "member_of_guid = ?";

	// get all sources and their properties
	static String GET_ALL_SOURCE_INFO = "DECLARE\n" +
			 "  l_source_rec        SYS_REFCURSOR;\n" +
			 "  l_source_properties SYS_REFCURSOR;\n" +
			 "BEGIN\n" +
			 "  -- get all source with their host and emd_url\n" +
			 "  OPEN l_source_rec FOR  \n" +
			 "  SELECT gs.*, mt.host_name, mt.emd_url, mhst.host_name monitoring_host \n" +
			 "  FROM gef_sources gs \n" +
			 "      ,mgmt_targets mt \n" +
			 "      ,mgmt_targets mhst \n" +
			 "  WHERE gs.analytic_id = ?\n" +
			 "  AND mt.target_guid(+) = HEXTORAW(gs.target_guid) \n" +
			 "  AND (  (mt.emd_url IS NOT NULL AND mhst.emd_url = mt.emd_url AND mhst.target_type = 'oracle_emd')\n" +
			 "       OR\n" +
			 "         (mt.emd_url IS NULL AND mhst.target_guid = mt.target_guid) -- repo side target\n" +
			 "      )  ORDER BY mhst.host_name; \n" +
			 "\n" +
			 "  -- get properties of all source\n" +
			 "  OPEN l_source_properties FOR\n" +
			 "  SELECT gsp.*\n" +
			 "  FROM gef_source_properties gsp\n" +
			 "      ,gef_sources gs\n" +
			 "  WHERE gs.analytic_id = ?\n" +
			 "  AND gsp.analytic_id = gs.analytic_id\n" +
			 "  AND gsp.source_id = gs.source_id\n" +
			 "  ORDER BY gsp.analytic_id,gsp.source_id;\n" +
			 " \n" +
			 "  ? := l_source_rec;\n" +
			 "  ? := l_source_properties;\n" +
			 "END;";

	/*
	 * GROUP QUERIES
	 */

	static String IS_VALID_GROUP = "  SELECT COUNT(1)\n" +
			 "  FROM mgmt_targets\n" +
			 "  WHERE target_guid  =  HEXTORAW(?) \n" +
			 "  AND target_type = ?";

	//gets the members of a group with supported target types that are not yet sources
	static String GET_ALL_GROUP_MEMBERS = "WITH all_direct_memebers AS (SELECT member_target_name target_name,member_target_type target_type,member_target_guid target_guid\n" +
			 "                             FROM mgmt$target_flat_members fm\n" +
			 "                             WHERE fm.aggregate_target_guid = HEXTORAW(?) \n" +
			 "                             AND NOT EXISTS(SELECT 1 \n" +
			 "                                            FROM gef_sources gs \n" +
			 "                                            WHERE gs.analytic_id = ? \n" +
			 "                                            AND HEXTORAW(gs.target_guid) = fm.member_target_guid)) --group_target_guid\n" +
			 "    ,supported_target_types AS (SELECT DISTINCT gap.property_type\n" +
			 "                                FROM gef_analytic_properties gap\n" +
			 "                                WHERE gap.analytic_id = ? \n" +
			 "                                AND gap.property_category = ?) \n" +
			 "SELECT dm.*\n" +
			 "FROM all_direct_memebers dm\n" +
			 "    ,supported_target_types stt\n" +
			 "WHERE dm.target_type = stt.property_type\n" +
			 "-- exclude targets if excluded_target_type is specified in integrator json\n" +
			 "AND NOT EXISTS(SELECT 1\n" +
			 "               FROM mgmt_target_properties mp\n" +
			 "                   ,gef_analytic_properties gap\n" +
			 "               WHERE gap.analytic_id = ? \n" +
			 "               AND mp.target_guid = dm.target_guid\n" +
			 "               AND gap.property_category = ? \n" +
			 "               AND upper(gap.property_name) = upper(mp.property_name)\n" +
			 "               AND upper(gap.property_value) = upper(mp.property_value)\n" +
			 "               AND gap.property_type = dm.target_type)\n" +
			 "AND dm.target_name NOT LIKE '%CDB%ROOT%'";

	//returns the selected target itself, for when it is not a group
	static String RETURN_SAME_TARGET = "SELECT mt.target_name,mt.target_type,mt.target_guid\n" +
			 "FROM mgmt_targets mt\n" +
			 "WHERE mt.target_guid = HEXTORAW(?) ";

	/**
	 * Returns stored target guids of sources that are flattened members of the aggregate given by
	 * the first bind (hex text) and were registered with member_of_guid equal to the second bind.
	 * gs.target_guid is hex text, so HEXTORAW converts it before it is compared with the RAW
	 * member guid.
	 */
	static String GET_ALL_FLAT_MEMBERS = "SELECT gs.target_guid\n" +
			 "FROM mgmt$target_flat_members mfm\n" +
			 "    ,gef_sources gs\n" +
			 "WHERE mfm.aggregate_target_guid = HEXTORAW(?) \n" +
			 "AND HEXTORAW(gs.target_guid) = mfm.member_target_guid \n" +
			 "AND gs.member_of_guid = ?";

	/**
	 * Creates a cloud setup row unless the name is taken. Names are compared trimmed and
	 * case-insensitively, so ' Bridge1' and 'BRIDGE1' collide and the out code is 9; a new row
	 * gives 0. The stored name is the untrimmed bind, and analytic_id is written as NULL. Binds:
	 * analytic id, name for the check, then name, OCI credential name, OCI credential guid, base
	 * URL, bucket, status, proxy credential guid, and the out code.
	 */
	static String CREATE_GEF_CRED = "DECLARE\n" +
			 "  l_name_exists  NUMBER;\n" +
			 "  l_ret_code     NUMBER;\n" +
			 "  l_analytic_id  gef_analytic_type.analytic_id%TYPE;\n" +
			 "BEGIN\n" +
			 "  -- set the analytic_id\n" +
			 "  l_analytic_id := ?;\n"+
			 "\n" +
			 "  -- check if name is already in use\n" +
			 "  SELECT COUNT(1)\n" +
			 "  INTO l_name_exists\n" +
			 "  FROM gef_cloud_setup_details\n" +
			 "  WHERE UPPER(TRIM(gef_credential_name)) = UPPER(TRIM(?));\n" +
			 "\n" +
			 "  IF (l_name_exists > 0 ) THEN\n" +
			 "    l_ret_code := 9;\n" +
			 "  ELSE\n" +
			 "    INSERT INTO gef_cloud_setup_details(gef_credential_name,\n" +
			 "                                        oci_credential_name, \n" +
			 "                                        oci_credential_guid, \n" +
			 "                                        base_url, \n" +
			 "                                        oci_bucket_name, \n" +
			 "                                        status, \n" +
			 "                                        creation_date, \n" +
			 "                                        last_update_date,\n" +
			 "                                        analytic_id, \n" +
			 "                                        proxy_credential_guid) \n" +
			 "                                 VALUES(?,\n" +
			 "                                        ?,\n" +
			 "                                        ?,\n" +
			 "                                        ?,\n" +
			 "                                        ?,\n" +
			 "                                        ?,\n" +
			 "                                        SYSDATE, \n" +
			 "                                        SYSDATE, \n" +
			 "                                        NULL,    \n" +
			 "                                        ?);\n" +
			 "    l_ret_code := 0;\n" +
			 "  END IF;\n" +
			 "\n" +
			 "  ? := l_ret_code; \n" +
			 "END;";

	/**
	 * Keeps one source of the bound target type per value of a listed property (category and name
	 * bound) of the analytic type. It first deletes such sources whose target_name no longer
	 * appears among those values, collecting their ids with RETURNING so the FORALL statements can
	 * clear their child rows. It then inserts a source for each value not yet present as a
	 * target_name. source_id is a hash (type 2, as in INSERT_SOURCE_BULK) of 'id;value;bound
	 * text', so the same inputs always give the same id. target_guid is a fresh SYS_GUID, and one
	 * em_id hash is shared by every inserted row.
	 */
	static String INSERT_VIRTUAL_SOURCE = "DECLARE \n" +
			 "  l_analytic_id  gef_sources.analytic_id%TYPE := NULL; \n" +
			 "  l_source_id    gef_sources.source_id%TYPE   := NULL; \n" +
			 "  l_em_id        gef_sources.em_id%TYPE       := NULL; \n" +
			 "  l_target_guid  gef_sources.target_guid%TYPE := NULL; \n" +
			 "  TYPE source_id_tab IS TABLE OF gef_sources.source_id%TYPE; \n" +
			 "  l_source_id_tab source_id_tab; \n" +
			 "BEGIN \n" +
			 "  -- set analytic_id\n"+
			 "  l_analytic_id := ?;\n"+
			 "  --delete virtual sources if some other_extractors are removed\n"+
			 "  DELETE FROM gef_sources\n"+
			 "  WHERE analytic_id = l_analytic_id\n"+
			 "  AND target_type = ?\n"+
			 "  AND target_name NOT IN (SELECT gap.property_value \n"+
			 "                          FROM gef_analytic_properties gap\n"+
			 "                          WHERE gap.analytic_id = l_analytic_id\n"+
			 "                          AND gap.property_category = ?\n"+
			 "                          AND gap.property_name = ?) \n"+
			 "  RETURNING source_id BULK COLLECT INTO l_source_id_tab; \n" +
			 " \n" +
			 "  IF l_source_id_tab.COUNT > 0 THEN  \n" +
			 "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n" +
			 "      DELETE FROM gef_source_properties WHERE source_id = l_source_id_tab(i);\n" +
			 " \n" +
			 "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST \n" +
			 "      DELETE FROM gef_errors WHERE source_id = l_source_id_tab(i);\n" +
			 "\n" +
			 "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n" +
			 "      DELETE FROM gef_etl_rollup WHERE source_id = l_source_id_tab(i);\n" +
			 "\n" +
			 "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n" +
			 "      DELETE FROM gef_loads WHERE source_id = l_source_id_tab(i);\n" +
			 "\n" +
			 "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n" +
			 "      DELETE FROM gef_transfers WHERE source_id = l_source_id_tab(i);\n" +
			 "\n" +
			 "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST \n" +
			 "      DELETE FROM gef_extracts WHERE source_id = l_source_id_tab(i);\n" +
			 "  END IF;\n" +
			 " \n" +
			 "  -- generate source_id, em_id and target_guid for the virtual source\n" +
			 "  l_em_id := DBMS_CRYPTO.hash(src => UTL_RAW.cast_to_raw(?),typ => 2);\n" +
			 "  -- insert one virtual source for each of the other_extractor specified in the integrator json\n" +
			 "  INSERT INTO gef_sources(analytic_id, \n" +
			 "                          source_id, \n" +
			 "                          target_guid, \n" +
			 "                          target_name, \n" +
			 "                          target_type, \n" +
			 "                          target_version, \n" +
			 "                          member_of_guid, \n" +
			 "                          em_info, \n" +
			 "                          gef_credential_name, \n" +
			 "                          em_id, \n" +
			 "                          source_display_name, \n" +
			 "                          status, \n" +
			 "                          etl_status,   \n" +
			 "                          creation_date, \n" +
			 "                          last_update_date) \n" +
			 "   SELECT l_analytic_id, \n" +
			 "          DBMS_CRYPTO.hash(src => UTL_RAW.cast_to_raw(l_analytic_id||';'||gap.property_value||';'||?) ,typ => 2),\n" +
			 "          SYS_GUID(),\n" +
			 "          gap.property_value,\n" +
			 "          ?, \n" +
			 "          ?, \n" +
			 "          ?, \n" +
			 "          ?, \n" +
			 "          ?, \n" +
			 "          l_em_id,\n" +
			 "          gap.property_value,\n" +
			 "          ?,\n" +
			 "          ?, \n" +
			 "          SYSDATE, \n" +
			 "          SYSDATE  \n" +
			 "   FROM gef_analytic_properties gap\n" +
			 "   WHERE gap.analytic_id = l_analytic_id\n" +
			 "   AND gap.property_category = ?\n" +
			 "   AND gap.property_name = ?\n" +
			 "   AND NOT EXISTS (SELECT 1 \n" +
			 "                   FROM gef_sources \n" +
			 "                   WHERE analytic_id = l_analytic_id \n" +
			 "                   AND target_name = gap.property_value);\n" +
			 "END;";

	/**
	 * Upserts a gef_source_property_list for one source. A row that matches on source id, name,
	 * type and analytic id gets its value replaced; anything else is inserted. Binds: source id,
	 * the collection, analytic id for the match, analytic id again for the insert. Both analytic
	 * id markers must carry the same value, or newly inserted rows would not match on the next
	 * run.
	 */
	static String UPSERT_SOURCE_PROPS = "  MERGE INTO gef_source_properties gp\n" +
			 "  USING (SELECT ? sid, tp.property_name prop_name, tp.property_value prop_val, tp.property_type prop_type\n" +
			 "         FROM TABLE(CAST(? AS gef_source_property_list)) tp\n" +
			 "\t\t) t\n" +
			 "  ON (    gp.source_id      = t.sid\n" +
			 "      AND gp.property_name  = t.prop_name\n" +
			 "\t  AND gp.property_type  = t.prop_type\n" +
			 "      AND gp.analytic_id    = ?)\n" +
			 "  WHEN NOT MATCHED THEN\n" +
			 "    INSERT (source_id, analytic_id, property_name, property_value, property_type)\n" +
			 "    VALUES (t.sid, ?, t.prop_name, t.prop_val, t.prop_type)\n" +
			 "  WHEN MATCHED THEN\n" +
			 "\tUPDATE SET gp.property_value = t.prop_val";

	/**
	 * Deletes one source, identified by both source id and analytic id, together with its errors,
	 * rollups, loads, transfers, extracts and properties, clearing the child tables first. A pair
	 * that matches nothing deletes nothing and raises no error. The block has no handler, so a
	 * failing delete propagates to the caller.
	 */
	static String REMOVE_SOURCE = "DECLARE\n" +
			 "  l_source_id   gef_sources.source_id%TYPE;\n" +
			 "  l_analytic_id gef_sources.analytic_id%TYPE;\n" +
			 "BEGIN \n" +
			 "  l_source_id   := ?;\n" +
			 "  l_analytic_id := ?;\n" +
			 "\n" +
			 "  DELETE FROM gef_errors \n" +
			 "  WHERE source_id = l_source_id\n" +
			 "  AND analytic_id = l_analytic_id; \n" +
			 " \n" +
			 "  DELETE FROM gef_etl_rollup \n" +
			 "  WHERE source_id = l_source_id\n" +
			 "  AND analytic_id = l_analytic_id;\n" +
			 " \n" +
			 "  DELETE FROM gef_loads \n" +
			 "  WHERE source_id = l_source_id\n" +
			 "  AND analytic_id = l_analytic_id;\n" +
			 " \n" +
			 "  DELETE FROM gef_transfers \n" +
			 "  WHERE source_id = l_source_id\n" +
			 "  AND analytic_id = l_analytic_id;\n" +
			 " \n" +
			 "  DELETE FROM gef_extracts \n" +
			 "  WHERE source_id = l_source_id\n" +
			 "  AND analytic_id = l_analytic_id;\n" +
			 " \n" +
			 "  DELETE FROM gef_source_properties \n" +
			 "  WHERE source_id = l_source_id\n" +
			 "  AND analytic_id = l_analytic_id;\n" +
			 " \n" +
			 "  DELETE FROM gef_sources \n" +
			 "  WHERE source_id = l_source_id\n" +
			 "  AND analytic_id = l_analytic_id;\n" +
			 "END;";

	/**
	 * Deletes sources whose target_guid is among the property_value fields of the bound
	 * gef_source_property_list, within the group given by the second bind. With a NULL group, NVL
	 * compares member_of_guid with itself, so any group matches; rows whose member_of_guid is NULL
	 * never match. The deleted source ids, gathered with RETURNING BULK COLLECT, drive the child
	 * deletes, which filter on source id only, not analytic id. The COUNT guard skips the FORALL
	 * statements when nothing was deleted.
	 */
	static String REMOVE_SOURCE_BULK = "DECLARE  \n" +
			 "  TYPE source_id_tab IS TABLE OF gef_sources.source_id%TYPE;  \n" +
			 "  l_source_id_tab source_id_tab;  \n" +
			 "BEGIN\n" +
			 "  DELETE FROM gef_sources  \n" +
			 "  WHERE target_guid IN (SELECT obj_tbl.property_value FROM TABLE(CAST(? AS gef_source_property_list)) obj_tbl)  \n" +
			 "  AND member_of_guid = NVL(?,member_of_guid) \n" +
			 "  RETURNING source_id BULK COLLECT INTO l_source_id_tab;  \n" +
			 "\n" +
			 "  IF l_source_id_tab.COUNT > 0 THEN  \n" +
			 "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n" +
			 "      DELETE FROM gef_source_properties WHERE source_id = l_source_id_tab(i);\n" +
			 " \n" +
			 "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST \n" +
			 "      DELETE FROM gef_errors WHERE source_id = l_source_id_tab(i);\n" +
			 "\n" +
			 "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n" +
			 "      DELETE FROM gef_etl_rollup WHERE source_id = l_source_id_tab(i);\n" +
			 "\n" +
			 "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n" +
			 "      DELETE FROM gef_loads WHERE source_id = l_source_id_tab(i);\n" +
			 "\n" +
			 "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n" +
			 "      DELETE FROM gef_transfers WHERE source_id = l_source_id_tab(i);\n" +
			 "\n" +
			 "      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST \n" +
			 "      DELETE FROM gef_extracts WHERE source_id = l_source_id_tab(i);\n" +
			 "  END IF;\n" +
			 "END;";

	/**
	 * Sets the registration status of one source, matched on source id and analytic id, and stamps
	 * last_update_date; etl_status is left alone.
	 */
	static String UPDATE_SOURCE_STATUS = "  UPDATE gef_sources\n" +
			 "  SET status = ?\n" +
			 "     ,last_update_date = SYSDATE\n" +
			 "  WHERE source_id = ?\n" +
			 "  AND analytic_id = ?";

	// update source etl_status
	static String UPDATE_SRC_ETL_STATUS = "DECLARE\n" +
			 "  l_src_etl_status gef_sources.etl_status%TYPE;\n" +
			 "BEGIN\n" +
			 "  -- If etl status is getting update to EXTRACT_ERROR check if previous GefConstants.EXTRACT_RETRY_COUNT\n" +
			 "  -- sets of extract records were all errors. If yes update the source status to EXTRACT_PAUSED\n" +
			 "  IF ? = ? THEN\n" +
			 "     WITH all_rows AS (SELECT *\n" +
			 "                       FROM (SELECT ge.extract_status\n" +
			 "                                   ,DENSE_RANK() OVER (ORDER BY ge.creation_timestamp DESC) extract_rank\n" +
			 "                             FROM gef_extracts ge\n" +
			 "                             WHERE ge.source_id = ?\n" +
			 "                             AND ge.analytic_id = ?)\n" +
			 "                       WHERE extract_rank <= ?)\n" +
			 "         ,all_row_count AS (SELECT COUNT(1) all_cnt, MAX(extract_rank) no_of_ext_runs FROM all_rows)\n" +
			 "         ,err_row_count AS (SELECT COUNT(1) err_cnt FROM all_rows WHERE extract_status = ?)\n" +
			 "     SELECT DECODE(no_of_ext_runs,?,DECODE(all_cnt,0,?,err_cnt,?,?),?) etl_status \n" +
			 "     INTO l_src_etl_status\n" +
			 "     FROM all_row_count ,err_row_count;\n" +
			 "  ELSE\n" +
			 "    l_src_etl_status := ?;\n" +
			 "  END IF;\n" +
			 "\n" +
			 "  UPDATE gef_sources\n" +
			 "  SET etl_status = l_src_etl_status\n" +
			 "     ,last_update_date = SYSDATE\n" +
			 "  WHERE source_id = ?\n" +
			 "  AND analytic_id = ?;\n" +
			 "END;";

	// sets the etl_status of a source in gef_sources
	static String COMPLETE_ETL_FAILURE = "BEGIN\n" +
			 "  UPDATE gef_sources\n" +
			 "  SET etl_status = ?\n" +
			 "     ,last_update_date = SYSDATE\n" +
			 "  WHERE analytic_id = ?\n" +
			 "  AND source_id = ?; \n" +
			 "END;";

	// bulk update etl_status in gef_sources
	static String UPDATE_ETL_STATUS = "UPDATE gef_sources  \n" +
			 "SET etl_status = NVL2(?,?,?)   \n" +
			 "   ,last_update_date = SYSDATE \n" +
			 "WHERE analytic_id = NVL(?,analytic_id)  \n" +
			 "AND member_of_guid = NVL(?,member_of_guid)  \n" +
			 "AND status = ? " ;

	/**
	 * Resumes ETL for a whole analytic type when the first bind (group guid) is NULL, and for one
	 * group within it otherwise. In order, it resets etl_status of sources in the bound
	 * registration status, resets the type's sources of the bound target type, zeroes retry counts
	 * and errors on loads and transfers in the bound statuses, and moves extracts from one status
	 * to another with the error cleared. It then deletes errors at type or group scope. Binds:
	 * group, analytic id, new status, source status, status and target type for the second update,
	 * load status, transfer status, new extract status, old extract status.
	 */
	static String RESUME_ETL = "DECLARE\n" +
			 "  l_em_group_id VARCHAR2(60);\n" +
			 "  l_analytic_id VARCHAR2(60);\n" +
			 "BEGIN\n" +
			 "  -- set the variables\n" +
			 "  l_em_group_id := ? ;\n" +
			 "  l_analytic_id := ? ;\n" +
			 "\n" +
			 "  -- bring the source back to success status\n" +
			 "  UPDATE gef_sources\n" +
			 "  SET etl_status = ?\n" +
			 "     ,last_update_date = SYSDATE\n" +
			 "  WHERE analytic_id = NVL(l_analytic_id,analytic_id)\n" +
			 "  AND member_of_guid = NVL(l_em_group_id,member_of_guid)\n" +
			 "  AND status = ?;\n" +
			 "\n"+
			 " -- etl can be paused at analytics level and resumed at group level\n"+
			 " -- in that case virtual source will remain in extract paused status\n"+
			 " -- so bring the virtual source out of extract pause\n"+
			 "  UPDATE gef_sources\n"+
			 "  SET etl_status = ?\n"+
			 "     ,last_update_date = SYSDATE\n"+
			 "  WHERE analytic_id = l_analytic_id\n"+
			 "  AND target_type = ?;\n"+
			 "\n"+
			 "  -- reset the retry count and error of the errored load files\n" +
			 "  UPDATE gef_loads\n" +
			 "  SET load_retry_count = 0\n" +
			 "     ,load_error = NULL\n" +
			 "  WHERE analytic_id = l_analytic_id\n" +
			 "  AND load_status = ?\n" +
			 "  AND source_id IN (SELECT source_id\n" +
			 "                    FROM gef_sources\n" +
			 "                    WHERE analytic_id = l_analytic_id\n" +
			 "                    AND member_of_guid = NVL(l_em_group_id,member_of_guid));\n" +
			 "\n" +
			 "  -- reset the retry count and error of the errored transfer files\n" +
			 "  UPDATE gef_transfers\n" +
			 "  SET transfer_retry_count = 0\n" +
			 "     ,transfer_error = NULL\n" +
			 "  WHERE analytic_id = l_analytic_id\n" +
			 "  AND transfer_status = ?\n" +
			 "  AND source_id IN (SELECT source_id\n" +
			 "                    FROM gef_sources\n" +
			 "                    WHERE analytic_id = l_analytic_id\n" +
			 "                    AND member_of_guid = NVL(l_em_group_id,member_of_guid));\n" +
			 "\n" +
			 "  -- update extract_status to FAILED and extract_error to NULL \n" +
			 "  UPDATE gef_extracts \n" +
			 "  SET extract_error  = NULL\n" +
			 "     ,extract_status = ? \n" +
			 "  WHERE analytic_id = l_analytic_id \n" +
			 "  AND extract_status = ? \n" +
			 "  AND source_id IN (SELECT source_id \n" +
			 "                    FROM gef_sources \n" +
			 "                    WHERE analytic_id = l_analytic_id \n" +
			 "                    AND member_of_guid = NVL(l_em_group_id,member_of_guid));\n" +
			 "\n" +
			 "  IF l_em_group_id IS NULL THEN\n" +
			 "    -- resume at analytics level so clean all errors at analytics level\n" +
			 "    DELETE FROM gef_errors\n" +
			 "    WHERE analytic_id = l_analytic_id;\n" +
			 "  ELSE\n" +
			 "    -- resume at group level so clean all errors at group level\n" +
			 "    DELETE FROM gef_errors\n" +
			 "    WHERE analytic_id = l_analytic_id\n" +
			 "    AND source_id IN (SELECT source_id\n" +
			 "                      FROM gef_sources\n" +
			 "                      WHERE analytic_id = l_analytic_id\n" +
			 "                      AND member_of_guid = l_em_group_id);\n" +
			 "  END IF;\n" +
			 "\n" +
			 "END;";

	// insert new entry in gef_extracts
	static String INSERT_EXTRACT_BULK =  "  INSERT INTO gef_extracts(extract_id,\n" +
			 "                           source_id,\n" +
			 "                           analytic_id,\n" +
			 "                             em_id,\n" +
			 "                             extract_file_name,\n" +
			 "                             extract_file_size,\n" +
			 "                             extract_file_size_uom,\n" +
			 "                             extract_status,\n" +
			 "                             extract_host,\n" +
			 "                             extract_location,\n" +
			 "                             extract_retry_count,\n" +
			 "                             extract_start_point,\n" +
			 "                             extract_end_point,\n" +
			 "                             extract_error,\n" +
			 "                             extract_cust_category,\n" +
			 "                             extract_cust_col1,\n" +
			 "                             extract_cust_col2,\n" +
			 "                             extract_cust_col3,\n" +
			 "                             extract_cust_col4,\n" +
			 "                             extract_cust_col5,\n" +
			 "                             extract_cust_col6,\n" +
			 "                             extract_cust_col7,\n" +
			 "                             extract_cust_col8,\n" +
			 "                             extract_cust_col9,\n" +
			 "                             extract_cust_col10,\n" +
			 "                             creation_timestamp,\n" +
			 "                             update_timestamp,\n" +
			 "                             dest_file_name)\n" +
			 "                      VALUES(SYS_GUID(),\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?)";

	/**
	 * Inserts one extract row and, when the first bind (its status) is 0, a transfer row linked to
	 * it by the extract id generated here. Binds: the extract status, then the extract columns in
	 * listed order except id and status, then the transfer values in listed order; the transfer's
	 * extract_id comes from l_extract_id. The transfer markers are part of the statement text even
	 * when the status is not 0, so they still need values before execution.
	 */
	static String INSERT_EXTRACT_TRANSFER_BULK = "DECLARE\n" +
			 "  l_extract_id     gef_extracts.extract_id%TYPE;\n" +
			 "  l_extract_status gef_extracts.extract_status%TYPE;\n" +
			 "BEGIN\n" +
			 "  l_extract_status := ?;\n" +
			 "  l_extract_id := SYS_GUID();\n" +
			 "  INSERT INTO gef_extracts(extract_id,\n" +
			 "\t\t              source_id,\n" +
			 "                           analytic_id,\n" +
			 "                           em_id,\n" +
			 "                           extract_file_name,\n" +
			 "                           dest_file_name,\n" +
			 "                           extract_file_size,\n" +
			 "                           extract_file_size_uom,\n" +
			 "                           extract_status,\n" +
			 "                           extract_host,\n" +
			 "                           extract_location,\n" +
			 "                           extract_retry_count,\n" +
			 "                           extract_start_point,\n" +
			 "                           extract_end_point,\n" +
			 "                           extract_error,\n" +
			 "                           extract_cust_category,\n" +
			 "                           extract_cust_col1,\n" +
			 "                           extract_cust_col2,\n" +
			 "                           extract_cust_col3,\n" +
			 "                           extract_cust_col4,\n" +
			 "                           extract_cust_col5,\n" +
			 "                           extract_cust_col6,\n" +
			 "                           extract_cust_col7,\n" +
			 "                           extract_cust_col8,\n" +
			 "                           extract_cust_col9,\n" +
			 "                           extract_cust_col10,\n" +
			 "\t\t              creation_timestamp,\n" +
			 "\t\t\t      update_timestamp)\n" +
			 "                    VALUES(l_extract_id,\n" +
			 "\t\t\t      ?,\n" +
			 "\t\t\t      ?,\n" +
			 "                           ?,\n" +
			 "\t\t\t      ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           l_extract_status,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "                           ?,\n" +
			 "\t\t \t      ?,\n" +
			 "\t\t\t      ?);\n" +
			 "\n" +
			 "  -- create integrated transfer record with extract information for successful extract record\n" +
			 "  IF l_extract_status = 0 THEN\n" +
			 "    INSERT INTO gef_transfers(transfer_id,     \n" +
			 "                              source_id,\n" +
			 "                              analytic_id,\n" +
			 "                              em_id,\n" +
			 "                              transfer_file_name,\n" +
			 "                              transfer_file_size,\n" +
			 "                              transfer_file_size_uom,\n" +
			 "                              transfer_status,\n" +
			 "                              transfer_location,\n" +
			 "                              transfer_retry_count,\n" +
			 "\t                         creation_timestamp,\n" +
			 "\t                         update_timestamp,\n" +
			 "                              extract_id,\n" +
			 "                              transfer_dest_filename,\n" +
			 "                              transfer_file_host,\n" +
			 "                              transfer_file_location)\n" +
			 "                       VALUES(SYS_GUID(),\n" +
			 "                              ?,\n" +
			 "                              ?,\n" +
			 "                              ?,\n" +
			 "                              ?,\n" +
			 "                              ?,\n" +
			 "                              ?,\n" +
			 "                              ?,\n" +
			 "                              ?,\n" +
			 "                              ?,\n" +
			 "  \t\t                 ?,\n" +
			 "  \t\t\t\t ?,\n" +
			 "                              l_extract_id,\n" +
			 "                              ?,\n" +
			 "                              ?,\n" +
			 "                              ?);\n" +
			 "  END IF;\n" +
			 "END;";

	/**
	 * Sets an extract's status and error and stamps update_timestamp. extract_error is always
	 * overwritten, so binding NULL clears it, while NVL keeps the stored retry count when a NULL
	 * count is bound.
	 */
	static String UPDATE_EXTRACT_STATUS = "UPDATE gef_extracts\n" +
			 "SET extract_status = ?\n" +
			 "   ,extract_error = ?\n" +
			 "   ,extract_retry_count = NVL(?,extract_retry_count)\n" +
			 "   ,update_timestamp = CURRENT_TIMESTAMP\n" +
			 "WHERE extract_id = ?";

	/**
	 * Returns the extract rows with the newest creation_timestamp for the analytic type. RANK
	 * gives tied rows the same rank, so rows created at the same instant all come back, and the
	 * extra extract_rank column, always 1 here, is included in the cursor.
	 */
	static String GET_LATEST_EXTRACT_REC = "DECLARE\n" +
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

	/**
	 * Like GET_LATEST_EXTRACT_REC, but ranks only extracts whose status equals the second bind. It
	 * therefore finds the newest extract in that status even when newer extracts in other statuses
	 * exist.
	 */
	static String GET_LATEST_EXTREC_STATUS = "DECLARE\n" +
			 "  l_extract_rec_cur SYS_REFCURSOR;\n" +
			 "BEGIN\n" +
			 "  OPEN l_extract_rec_cur FOR\n" +
			 "  SELECT *\n" +
			 "  FROM (SELECT ge.*,RANK() OVER (ORDER BY ge.creation_timestamp DESC) extract_rank\n" +
			 "        FROM gef_extracts ge\n" +
			 "        WHERE ge.analytic_id = ?\n" +
			 "        AND ge.extract_status = ?)\n" +
			 "  WHERE extract_rank = 1;\n" +
			 "\n" +
			 "  ? := l_extract_rec_cur;\n" +
			 "END;";


	/**
	 * Newest-extract lookup narrowed to one source of the analytic type; ties on
	 * creation_timestamp still return several rows.
	 */
	static String GET_LATEST_EXT_REC_SRC = "DECLARE\n" +
			 "  l_extract_rec_cur SYS_REFCURSOR;\n" +
			 "BEGIN\n" +
			 "  OPEN l_extract_rec_cur FOR\n" +
			 "  SELECT *\n" +
			 "  FROM (SELECT ge.*,RANK() OVER (ORDER BY ge.creation_timestamp DESC) extract_rank\n" +
			 "        FROM gef_extracts ge\n" +
			 "        WHERE ge.analytic_id = ?\n" +
			 "        AND ge.source_id = ?)\n" +
			 "  WHERE extract_rank = 1;\n" +
			 "\n" +
			 "  ? := l_extract_rec_cur;\n" +
			 "END;";

	// insert new entry in gef_transfers
	static String INSERT_TRANSFER = "DECLARE\n" +
			 "  l_transfer_id gef_transfers.transfer_id%TYPE;\n" +
			 "BEGIN\n" +
			 "  INSERT INTO gef_transfers(transfer_id,\n" +
			 "                              source_id,\n" +
			 "                              analytic_id,\n" +
			 "                              em_id,\n" +
			 "                              transfer_file_name,\n" +
			 "                              transfer_file_size,\n" +
			 "                              transfer_file_size_uom,\n" +
			 "                              transfer_status,\n" +
			 "                              transfer_location,\n" +
			 "                              transfer_retry_count,\n" +
			 "                              transfer_error,\n" +
			 "                              transfer_cust_category,\n" +
			 "                              transfer_cust_col1,\n" +
			 "                              transfer_cust_col2,\n" +
			 "                              transfer_cust_col3,\n" +
			 "                              transfer_cust_col4,\n" +
			 "                              transfer_cust_col5,\n" +
			 "                              transfer_cust_col6,\n" +
			 "                              transfer_cust_col7,\n" +
			 "                              transfer_cust_col8,\n" +
			 "                              transfer_cust_col9,\n" +
			 "                              transfer_cust_col10,\n" +
			 "                              creation_timestamp,\n" +
			 "                              update_timestamp,\n" +
			 "                              extract_id,\n" +
			 "                              transfer_dest_filename,\n" +
			 "                              transfer_file_host,\n" +
			 "                              transfer_file_location)\n" +
			 "                      VALUES(SYS_GUID(),\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             CURRENT_TIMESTAMP,\n" +
			 "                             CURRENT_TIMESTAMP,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?,\n" +
			 "                             ?); \n" +
			 "END;";

	/**
	 * Updates a transfer's status and stamps update_timestamp. Error, retry count and location go
	 * through NVL, so a NULL bind keeps the stored value, but transfer_cust_col2 has no NVL and is
	 * overwritten even with NULL. Binds: status, error, retry count, location, cust_col2, transfer
	 * id.
	 */
	static String UPDATE_TRANSFER_STATUS = "UPDATE gef_transfers\n" +
			 "SET transfer_status = ?\n" +
			 "   ,transfer_error = NVL(?,transfer_error)\n" +
			 "   ,transfer_retry_count = NVL(?,transfer_retry_count)\n" +
			 "   ,transfer_location = NVL(?,transfer_location)\n" +
			 "   ,transfer_cust_col2 = ?\n" +
			 "   ,update_timestamp = CURRENT_TIMESTAMP\n" +
			 "WHERE transfer_id = ?";

	// get files to be deleted and files to be transferred for an analytic
	static String GET_FILE_FOR_TRANSFEROP = "DECLARE\n"+
			 "  l_transfer_rec SYS_REFCURSOR;  \n"+
			 "BEGIN  \n"+
			 "  OPEN l_transfer_rec FOR\n"+
			 "  -- get files to be deleted\n"+
			 "  SELECT gt.*\n"+
			 "  FROM gef_transfers gt\n"+
			 "  WHERE gt.analytic_id = ?\n"+
			 "  AND gt.transfer_status = ?\n"+
			 "  AND NOT EXISTS (SELECT 1\n"+
			 "                  FROM gef_transfers ot\n"+
			 "                  WHERE ot.transfer_file_name = gt.transfer_file_name\n"+
			 "                  AND ot.transfer_status IN (?,?))\n"+
			 "  UNION ALL\n"+
			 "  -- get files to be transferred\n"+
			 "  SELECT gt.*\n"+
			 "  FROM gef_transfers gt\n"+
			 "  WHERE gt.analytic_id = ?\n"+
			 "  AND (   gt.transfer_status = ?\n"+
			 "       OR (gt.transfer_status = ? AND gt.transfer_retry_count < ?));\n"+
			 "\n"+
			 "  -- return transfer record \n"+
			 "  ? := l_transfer_rec;  \n"+
			 "END;";

	//GEF CRED
	static String DELETE_GEF_CRED = "BEGIN\n" +
			 "  -- delete gef bridge\n" +
			 "  DELETE FROM gef_cloud_setup_details\n" +
			 "  WHERE gef_credential_name = ?;\n" +
			 "END;";

	/**
	 * Registers a target as a source with its properties, unless a source with the same analytic
	 * id, target name and type already exists; in that case nothing happens and no error is
	 * raised. em_id hashes one bound value, and source_id hashes the text 'em_id;x;y' built from
	 * it and two further binds, so identical inputs always give identical ids. Binds: analytic id,
	 * name and type for the check; the em_id input; two source-id inputs; analytic id, guid, name,
	 * type, version, group guid, em_info, credential name, display name, status, etl_status; then
	 * analytic id and property list for gef_source_properties.
	 */
	static String INSERT_SOURCE_BULK = "DECLARE  \n" +
			 "  l_em_id      gef_sources.em_id%TYPE     := NULL;  \n" +
			 "  l_source_id  gef_sources.source_id%TYPE := NULL;  \n" +
			 "  l_src_cnt    NUMBER; \n" +
			 "BEGIN  \n" +
			 "  -- check if source is already registered  \n" +
			 "  SELECT COUNT(1)  \n" +
			 "  INTO l_src_cnt  \n" +
			 "  FROM gef_sources gs  \n" +
			 "  WHERE gs.analytic_id = ?  \n" +
			 "  AND gs.target_name   = ?  \n" +
			 "  AND gs.target_type   = ?;  \n" +
			 "  \n" +
			 "  IF l_src_cnt = 0 THEN  \n" +
			 "    -- create source  \n" +
			 "    --typ = 2 is for HASH_MD5  \n" +
			 "    l_em_id := DBMS_CRYPTO.hash(src => UTL_RAW.cast_to_raw(?),typ => 2);  \n" +
			 "    l_source_id := DBMS_CRYPTO.hash(src => UTL_RAW.cast_to_raw(l_em_id||';'||?||';'||?) ,typ => 2);  \n" +
			 " \n" +
			 "    INSERT INTO gef_sources(analytic_id,  \n" +
			 "                            source_id,  \n" +
			 "                            target_guid,  \n" +
			 "                            target_name,  \n" +
			 "                            target_type,  \n" +
			 "                            target_version,  \n" +
			 "                            member_of_guid,  \n" +
			 "                            em_info,  \n" +
			 "                            gef_credential_name,  \n" +
			 "                            em_id,  \n" +
			 "                            source_display_name,  \n" +
			 "                            status,  \n" +
			 "                            etl_status,  \n" +
			 "                            creation_date,  \n" +
			 "                            last_update_date)  \n" +
			 "                     VALUES(?,  \n" +
			 "                            l_source_id,  \n" +
			 "                            ?,  \n" +
			 "                            ?,  \n" +
			 "                            ?,  \n" +
			 "                            ?,  \n" +
			 "                            ?,  \n" +
			 "                            ?,  \n" +
			 "                            ?,  \n" +
			 "                            l_em_id,  \n" +
			 "                            ?,  \n" +
			 "                            ?,  \n" +
			 "                            ?,  \n" +
			 "                            SYSDATE,  \n" +
			 "                            SYSDATE);  \n" +
			 "   \n" +
			 "    INSERT INTO gef_source_properties(source_id,  \n" +
			 "                                      analytic_id,  \n" +
			 "                                      property_name,  \n" +
			 "                                      property_value,  \n" +
			 "                                      property_type,  \n" +
			 "                                      creation_date)  \n" +
			 "    SELECT l_source_id,?,props.prop_name,props.prop_val,props.prop_type,SYSDATE  \n" +
			 "    FROM (SELECT obj_tbl.property_name  prop_name  \n" +
			 "                ,obj_tbl.property_value prop_val  \n" +
			 "                ,obj_tbl.property_type  prop_type  \n" +
			 "          FROM TABLE(CAST(? AS gef_source_property_list)) obj_tbl) props; \n" +
			 " \n" +
			 "  END IF;  \n" +
			 "END;";

	/**
	 * Flips etl_status for one source: DECODE writes the second bind when the current status
	 * equals the first, and the third otherwise. Example: binds (P, S, P) turn P into S and any
	 * other value into P. last_update_date is not touched.
	 */
	static String TOGGLE_ETL_STATUS = "UPDATE gef_sources\n" +
			 "SET etl_status = DECODE(etl_status,?,?,?)\n" +
			 "WHERE analytic_id = ?\n" +
			 "AND source_id = ?";

	/**
	 * Gathers every error of an analytic type into rows of module, message, time and target name.
	 * The rows come from gef_errors, plus extract, transfer and load rows with a non-null error,
	 * labelled EXTRACT, TRANSFER and LOAD. gef_errors is outer-joined to sources, so errors
	 * without a source still appear with a NULL target name; the other three branches need a
	 * matching source. Results are sorted by module, newest first, and the analytic id is bound
	 * four times.
	 */
	static String SHOW_ERROR_ANALYTICS = "SELECT *\n" +
			 "FROM (SELECT ge.module,ge.error_msg,ge.occur_timestamp,gs.target_name\n" +
			 "      FROM gef_errors ge\n" +
			 "          ,gef_sources gs\n" +
			 "      WHERE ge.analytic_id = ?\n" +
			 "      AND ge.source_id = gs.source_id(+)\n" +
			 "      UNION ALL\n" +
			 "      SELECT 'EXTRACT',gx.extract_error,gx.update_timestamp,gs.target_name\n" +
			 "      FROM gef_extracts gx\n" +
			 "          ,gef_sources gs\n" +
			 "      WHERE gx.analytic_id = ?\n" +
			 "      AND gx.extract_error IS NOT NULL\n" +
			 "      AND gx.source_id = gs.source_id\n" +
			 "      UNION ALL\n" +
			 "      SELECT 'TRANSFER',gt.transfer_error,gt.update_timestamp,gs.target_name\n" +
			 "      FROM gef_transfers gt\n" +
			 "          ,gef_sources gs\n" +
			 "      WHERE gt.analytic_id = ?\n" +
			 "      AND gt.transfer_error IS NOT NULL\n" +
			 "      AND gt.source_id = gs.source_id\n" +
			 "      UNION ALL\n" +
			 "      SELECT 'LOAD',gl.load_error,gl.update_timestamp,gs.target_name\n" +
			 "      FROM gef_loads gl\n" +
			 "          ,gef_sources gs\n" +
			 "      WHERE gl.analytic_id = ?\n" +
			 "      AND gl.load_error IS NOT NULL\n" +
			 "      AND gl.source_id = gs.source_id)\n" +
			 "ORDER BY module,occur_timestamp DESC";


	/**
	 * Per-source form of SHOW_ERROR_ANALYTICS. The bind order differs between branches: the first
	 * three take source id then analytic id, but the LOAD branch takes analytic id then source id.
	 * The eight markers therefore run source, analytic, source, analytic, source, analytic,
	 * analytic, source.
	 */
	static String SHOW_ERROR_SOURCE = "SELECT *\n" +
			 "FROM (SELECT ge.module,ge.error_msg,ge.occur_timestamp,gs.target_name\n" +
			 "      FROM gef_errors ge\n" +
			 "          ,gef_sources gs\n" +
			 "      WHERE ge.source_id = ?\n" +
			 "      AND ge.analytic_id = ?\n" +
			 "      AND ge.source_id = gs.source_id(+)\n" +
			 "      UNION ALL\n" +
			 "      SELECT 'EXTRACT',gx.extract_error,gx.update_timestamp,gs.target_name\n" +
			 "      FROM gef_extracts gx\n" +
			 "          ,gef_sources gs\n" +
			 "      WHERE gx.source_id = ?\n" +
			 "      AND gx.analytic_id = ?\n" +
			 "      AND gx.extract_error IS NOT NULL\n" +
			 "      AND gx.source_id = gs.source_id\n" +
			 "      UNION ALL\n" +
			 "      SELECT 'TRANSFER',gt.transfer_error,gt.update_timestamp,gs.target_name\n" +
			 "      FROM gef_transfers gt\n" +
			 "          ,gef_sources gs\n" +
			 "      WHERE gt.source_id = ?\n" +
			 "      AND gt.analytic_id = ?\n" +
			 "      AND gt.transfer_error IS NOT NULL\n" +
			 "      AND gt.source_id = gs.source_id\n" +
			 "      UNION ALL\n" +
			 "      SELECT 'LOAD',gl.load_error,gl.update_timestamp,gs.target_name\n" +
			 "      FROM gef_loads gl\n" +
			 "          ,gef_sources gs\n" +
			 "      WHERE gl.analytic_id = ?\n" +
			 "      AND gl.source_id = ?\n" +
			 "      AND gl.load_error IS NOT NULL\n" +
			 "      AND gl.source_id = gs.source_id)\n" +
			 "ORDER BY module,occur_timestamp DESC";

	/**
	 * Reads every analytic type row, visible or not, with no filter and no ordering.
	 */
	public static final String GET_EXISTING_ANALYTICS = "SELECT analytic_id,analytic_type_name,analytic_type_desc,\n" +
			 "       analytic_type_version,\n" +
			 "       analytic_type_old_version,status,creation_date,last_update_date,visible\n" +
			 "FROM gef_analytic_type";


	// get plugin home from OMS database
 	static String GET_PLUGIN_HOME = "SELECT a.plugin_home\n"+
 			 "FROM gc_current_deployed_plugin a\n"+
 			 "    ,gc_current_deployed_plugin b\n"+
 			 "WHERE a.plugin_id= ? \n"+
 			 "AND a.destination_type = ? \n"+
 			 "AND a.destination_name = ? \n" +
 			 "AND b.plugin_id = a.plugin_id\n" +
 			 "AND b.destination_type = ?\n" +
 			 "AND b.version = a.version";

 	// get count of all registered visible services
 	static String REGD_VISIBLE_ANA_CNT = "SELECT COUNT(1) regd_visible_ana_cnt\n" +
 			 "FROM gef_analytic_type ga\n" +
 			 "WHERE ga.visible = ? ";

 	/**
 	 * Lists visible types that have no cloud setup row in the bound status linked to them through
 	 * gef_cloud_setup_details.analytic_id. Binds: visible flag, then status.
 	 */
 	static String GEF_CRED_ANALYTICS_LOV = "WITH visible_type AS (SELECT gat.analytic_id,gat.analytic_type_name,gat.analytic_type_desc\n" +
 			 "                      FROM gef_analytic_type gat \n" +
 			 "                      WHERE gat.visible = ?) \n" +
 			 "SELECT ga.analytic_id,analytic_type_desc\n" +
 			 "FROM visible_type ga \n" +
 			 "WHERE NOT EXISTS(SELECT 1  \n" +
 			 "                 FROM gef_cloud_setup_details gcs  \n" +
 			 "                 WHERE gcs.analytic_id = ga.analytic_id \n" +
 			 "                 AND gcs.status = ? )";

	/**
	 * Rewrites the OCI details and proxy guid of the cloud setup row with exactly the given name,
	 * with no trimming or case folding, unlike the check in CREATE_GEF_CRED. Status and
	 * analytic_id stay unchanged, and an unknown name updates nothing without error. Binds:
	 * credential name, guid, base URL, bucket, proxy guid, then the name.
	 */
	static String UPDATE_GEF_CRED = "BEGIN \n" +
			"  UPDATE gef_cloud_setup_details \n" +
			"  SET oci_credential_name = ? \n" +
			"     ,oci_credential_guid = ? \n" +
			"     ,base_url = ? \n" +
			"     ,oci_bucket_name = ? \n" +
			"     ,proxy_credential_guid = ? \n" +
			"     ,last_update_date = SYSDATE \n" +
			"  WHERE gef_credential_name = ?; \n" +
			"END;";


	/**
	 * Pairs the zone abbreviation of current_timestamp with region names from V$TIMEZONE_NAMES
	 * whose abbreviation or name equals SESSIONTIMEZONE; it takes no binds.
	 */
	public static final String GEF_CURRENT_TIMEZONE =  "WITH timezone AS(select EXTRACT(timezone_abbr FROM current_timestamp) timezone, sessiontimezone stzn FROM DUAL),\n"+
			"     timezoneName AS(SELECT tzabbrev, tzname FROM V$TIMEZONE_NAMES)\n"+
			"SELECT tz.timezone, tzn.tzname AS timezonename from timezone tz, timezoneName tzn\n"+
			"WHERE tzn.tzabbrev = tz.stzn OR tzn.tzname = tz.stzn\n"+
			"AND ROWNUM <= 1";
 	//MONITOR JOB
 	static String JOB_DETAILS = "WITH other_extractors AS (SELECT gap.property_value\n" +
 			"                          FROM gef_analytic_properties gap\n" +
 			"                          WHERE gap.analytic_id = ? \n" +
 			"                          AND gap.property_category = ? \n" +
 			"                          AND gap.property_name = ? )\n" +
 			"    ,analytic_owing_oth_ext AS (SELECT DISTINCT analytic_id, 'Repository Data Collection' gef_extractor_type\n" +
 			"                                FROM gef_analytic_properties gp\n" +
 			"                                    ,other_extractors oe\n" +
 			"                                WHERE gp.property_value = oe.property_value \n" +
 			"                                AND gp.property_category = ? \n" +
 			"                                AND gp.property_name = ? \n" +
 			"                                UNION ALL\n" +
 			"                                SELECT ? analytic_id\n" +
 			"                                      ,'Primary Data Collection' gef_extractor_type\n" +
 			"                                FROM DUAL)\n" +
 			"SELECT oa.gef_extractor_type,jeh.job_name\n" +
 			"      ,TO_CHAR(FROM_TZ(CAST(jeh.start_time as TIMESTAMP), 'GMT') AT TIME ZONE 'startTimeZone','MON DD, YYYY HH:MI:SS AM') start_time\n" +
 			"      ,TO_CHAR(FROM_TZ(CAST(jeh.end_time as TIMESTAMP), 'GMT') AT TIME ZONE 'endTimeZone','MON DD, YYYY HH:MI:SS AM') end_time\n" +
 			"      ,jeh.status,jeh.job_type,jeh.execution_id,jeh.state_cycle,ga.analytic_id\n" +
 			"FROM gef_analytic_type ga\n" +
 			"    ,analytic_owing_oth_ext oa\n" +
 			"    ,mgmt$job_execution_history jeh\n" +
 			"WHERE ga.analytic_id = oa.analytic_id\n" +
 			"AND jeh.job_name LIKE UPPER('GEF_EXTRACT_MAIN%' || ga.analytic_type_name || '%')\n" +
 			"AND UPPER(jeh.status) IN dynamicJobStatus \n" +
 			"AND start_time BETWEEN (SYSDATE - ?) AND SYSDATE + 2 \n" +
 			"ORDER BY jeh.start_time DESC";


 	/**
 	 * Calls generic_etl_fwk.purge_gef_metadata with a locally declared mgmt_purge_callback_params
 	 * variable; the block takes no binds.
 	 */
 	static String GEF_PURGE = "DECLARE\n" +
 			"  pcb_para mgmt_purge_callback_params;\n" +
 			"BEGIN\n" +
 			"  generic_etl_fwk.purge_gef_metadata(pcb_para);\n" +
 			"END;";

	/**
	 * Removes every source of one analytic type registered under the bound group guid. The
	 * returned source ids then clear those sources' properties, errors, rollups, loads, transfers
	 * and extracts, each child delete also filtered by the analytic id. Unlike REMOVE_SOURCE_BULK,
	 * a NULL group is no wildcard here: equality with NULL matches nothing, so nothing is deleted.
	 * Binds: analytic id, group guid.
	 */
	static String DELETE_GROUP = "DECLARE \n" +
			"  TYPE source_id_tab IS TABLE OF gef_sources.source_id%TYPE; \n" +
			"  l_source_id_tab source_id_tab; \n" +
			"  l_analytic_id   gef_analytic_type.analytic_id%TYPE; \n" +
			"BEGIN \n" +
			"  l_analytic_id := ? ; \n" +
			"\n" +
			"  DELETE FROM gef_sources \n" +
			"  WHERE analytic_id = l_analytic_id \n" +
			"  AND member_of_guid = ?  \n" +
			"  RETURNING source_id BULK COLLECT INTO l_source_id_tab; \n" +
			" \n" +
			"  IF l_source_id_tab.COUNT > 0 THEN \n" +
			"      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n" +
			"      DELETE FROM gef_source_properties \n" +
			"      WHERE analytic_id = l_analytic_id \n" +
			"      AND source_id = l_source_id_tab(i); \n" +
			"\n" +
			"      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n" +
			"      DELETE FROM gef_errors  \n" +
			"      WHERE analytic_id = l_analytic_id \n" +
			"      AND source_id = l_source_id_tab(i); \n" +
			" \n" +
			"      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n" +
			"      DELETE FROM gef_etl_rollup  \n" +
			"      WHERE analytic_id = l_analytic_id \n" +
			"      AND source_id = l_source_id_tab(i); \n" +
			" \n" +
			"      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n" +
			"      DELETE FROM gef_loads  \n" +
			"      WHERE analytic_id = l_analytic_id \n" +
			"      AND source_id = l_source_id_tab(i); \n" +
			" \n" +
			"      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n" +
			"      DELETE FROM gef_transfers  \n" +
			"      WHERE analytic_id = l_analytic_id \n" +
			"      AND source_id = l_source_id_tab(i); \n" +
			"\n" +
			"      FORALL i IN l_source_id_tab.FIRST..l_source_id_tab.LAST\n" +
			"      DELETE FROM gef_extracts \n" +
			"      WHERE analytic_id = l_analytic_id \n" +
			"      AND source_id = l_source_id_tab(i); \n" +
			"  END IF; \n" +
			"END;";

	/**
	 * Lists composite targets not yet used as the group of any source of the bound analytic type,
	 * so a group already added to that type drops out of the list.
	 */
	public static final String APPLICABLEGROUPQUERY = " SELECT target_guid,target_name group_name \n" +
			" FROM mgmt_targets mt WHERE target_type = 'composite' \n" +
			" AND NOT EXISTS (SELECT 1 FROM gef_sources gs \n" +
			"  WHERE gs.member_of_guid = mt.target_guid \n" +
			"  AND gs.analytic_id = ? ) ";

	/**
	 * Returns display names of all target types that have at least one source in any analytic
	 * type; it takes no binds.
	 */
	public static final String GET_TARGET_TYPE_NAMES = " SELECT DISTINCT type_display_name FROM gc_target_types \n" +
			"  WHERE target_type IN (SELECT DISTINCT target_type FROM gef_sources)";

	/**
	 * Counts sources outside the bound target type. A NULL analytic id makes NVL match every type,
	 * so the count then spans all types. Example: a type with two sources of type A and one of
	 * type T, with T bound, counts 2.
	 */
	static String NON_VIRTUAL_SRC_EXISTS = "SELECT COUNT(1) source_count\n"+
			 "FROM gef_sources\n"+
			 "WHERE analytic_id = NVL(?, analytic_id)\n"+
			 "AND target_type NOT IN (?)";

	/**
	 * Returns sources of the bound target type for a main analytic type and every type linked to
	 * it. mainanalytic takes the main type's value of one property, depanalytics finds types whose
	 * value for a second property equals it, and UNION adds the main id while dropping duplicates.
	 * Binds: main id, first property name, second property name, main id again, target type. Rows
	 * are ordered by analytic id.
	 */
	static String GET_VIRTUAL_SOURCE = "WITH mainanalytic AS (SELECT gap.property_value\n"+
			 "                      FROM gef_analytic_type ga  \n"+
			 "                          ,gef_analytic_properties gap  \n"+
			 "                      WHERE ga.analytic_id = ?  \n"+
			 "                      AND  gap.analytic_id = ga.analytic_id \n"+
			 "                      AND property_name = ? )  \n"+
			 "    ,depanalytics AS (SELECT ga.analytic_id\n"+
			 "                      FROM gef_analytic_type ga  \n"+
			 "                          ,gef_analytic_properties gap  \n"+
			 "                          ,mainanalytic ma  \n"+
			 "                      WHERE ga.analytic_id = gap.analytic_id \n"+
			 "                      AND gap.property_name = ? \n"+
			 "                      AND gap.property_value = ma.property_value)\n"+
			 "    ,allanalytic AS (SELECT depanalytics.analytic_id\n"+
			 "                     FROM depanalytics\n"+
			 "                     UNION\n"+
			 "                     SELECT ? FROM dual)\n"+
			 "SELECT gs.*\n"+
			 "FROM gef_sources gs\n"+
			 "    ,allanalytic aa\n"+
			 "WHERE gs.analytic_id = aa.analytic_id\n"+
			 "AND gs.target_type = ? \n"+
			 "ORDER BY gs.analytic_id";

	/**
	 * Returns the cloud setup rows linked to an analytic type through gef_bridge_consumers. Both
	 * the setup row and the consumer row must have the bound status.
	 */
	static String GET_OCI_BRIDGE = "SELECT gcs.*\n"+
			 "FROM gef_cloud_setup_details gcs\n"+
			 "    ,gef_bridge_consumers gbc\n"+
			 "WHERE gbc.analytic_id = ?\n"+
			 "AND gcs.status = ?\n"+
			 "AND gcs.status = gbc.status\n"+
			 "AND gcs.gef_credential_name = gbc.gef_credential_name";

	/**
	 * Looks up a cloud setup row by exact credential name and status; no trimming or case folding
	 * is applied.
	 */
	static String GET_OCI_BRIDGE_FROM_NAME = "SELECT *\n"+
			 "FROM gef_cloud_setup_details \n"+
			 "WHERE status = ?\n"+
			 "AND gef_credential_name = ?";

 	// display last successful etl details
 	static String LAST_SUCCESSFUL_ETL_DETAIL = "DECLARE \n" +
 			"  l_etl_details_json CLOB;  \n" +
 			"  l_count            NUMBER := 0;  \n" +
 			"BEGIN \n" +
 			"  l_count := 0; \n" +
 			"  l_etl_details_json := '[';  \n" +
 			"  FOR etlDetailsRec IN (SELECT ga.analytic_type_desc,tr.transfer_file_name,tr.transfer_file_host,tr.transfer_dest_filename\n" +
 			"                              ,tr.transfer_location,TO_CHAR(tr.update_timestamp,'DD-MON-YYYY HH24:MI:SS') dateandtime\n" +
 			"                              ,tr.analytic_id,tr.transfer_id,tr.extract_id\n" +
 			"                        FROM (SELECT gt.*,RANK() OVER (ORDER BY gt.update_timestamp DESC) transfer_rank \n" +
 			"                              FROM gef_transfers gt \n" +
 			"                              WHERE transfer_status = ?) tr\n" +
 			"                             ,gef_analytic_type ga\n" +
 			"                        WHERE transfer_rank = 1\n" +
 			"                        AND ga.analytic_id = tr.analytic_id) LOOP\n" +
 			"    l_count := l_count + 1;  \n" +
 			"    IF l_count > 1 THEN  \n" +
 			"      l_etl_details_json := l_etl_details_json ||',';  \n" +
 			"    END IF;\n" +
 			"\n" +
 			"    l_etl_details_json := l_etl_details_json || '{\"analytic_type_desc\":\"'    || etlDetailsRec.analytic_type_desc     || '\",';  \n" +
 			"    l_etl_details_json := l_etl_details_json || '\"transfer_file_name\":\"'     || etlDetailsRec.transfer_file_name     || '\",';  \n" +
 			"    l_etl_details_json := l_etl_details_json || '\"transfer_file_host\":\"'     || etlDetailsRec.transfer_file_host     || '\",';  \n" +
 			"    l_etl_details_json := l_etl_details_json || '\"transfer_dest_filename\":\"' || etlDetailsRec.transfer_dest_filename || '\",';  \n" +
 			"    l_etl_details_json := l_etl_details_json || '\"transfer_location\":\"'      || etlDetailsRec.transfer_location      || '\",';  \n" +
 			"    l_etl_details_json := l_etl_details_json || '\"dateandtime\":\"'            || etlDetailsRec.dateandtime            || '\",';  \n" +
 			"    l_etl_details_json := l_etl_details_json || '\"analytic_id\":\"'            || etlDetailsRec.analytic_id            || '\"';  \n" +
 			"    l_etl_details_json := l_etl_details_json || '}';  \n" +
 			"\n" +
 			"  END LOOP;  \n" +
 			"  l_etl_details_json := l_etl_details_json || ']';  \n" +
 			"  ? := l_etl_details_json;  \n" +
 			"END;";

 	/**
 	 * Returns em_info for the named type from its stored property. If that lookup fails for any
 	 * reason, such as no row or several rows, WHEN OTHERS falls back to the host_name of the OMS
 	 * flagged is_first_oms. When the type already exists, that value is also stored as a new
 	 * property, so the next call finds it directly. Binds: type name, category, property name,
 	 * type name, type name, category, property name, property type, out value. If gc_oms_info has
 	 * no flagged row, the fallback SELECT raises out of the block.
 	 */
 	static String GET_EM_INFO = "DECLARE \n" +
 			"  l_analytic_id  gef_analytic_type.analytic_id%TYPE;\n" +
 			"  l_em_info      gef_sources.em_info%TYPE;\n" +
 			"  l_gef_created  NUMBER;\n" +
 			"BEGIN\n" +
 			"  BEGIN\n" +
 			"    -- em_info is stored as gef_global property against gef analytics type\n" +
 			"    SELECT gap.property_value\n" +
 			"    INTO l_em_info\n" +
 			"    FROM gef_analytic_type ga\n" +
 			"        ,gef_analytic_properties gap\n" +
 			"    WHERE ga.analytic_type_name = ? \n" +
 			"    AND ga.analytic_id = gap.analytic_id\n" +
 			"    AND gap.property_category = ? \n" +
 			"    AND gap.property_name = ? ;\n" +
 			"  EXCEPTION\n" +
 			"    WHEN OTHERS THEN\n" +
 			"      -- check if gef analytics is created\n" +
 			"      SELECT COUNT(1)\n" +
 			"      INTO l_gef_created\n" +
 			"      FROM gef_analytic_type\n" +
 			"      WHERE analytic_type_name = ?;\n" +
 			"\n" +
 			"      IF l_gef_created = 0 THEN\n" +
 			"        -- gef analytics not registered yet\n" +
 			"        SELECT host_name INTO l_em_info\n" +
 			"        FROM gc_oms_info WHERE UPPER(is_first_oms) = 'TRUE';\n" +
 			"      ELSE\n" +
 			"        -- gef analytics is registered, create global property\n" +
 			"        SELECT host_name INTO l_em_info\n" +
 			"        FROM gc_oms_info WHERE UPPER(is_first_oms) = 'TRUE';\n" +
 			"        -- get analytic_id of gef analytics type\n" +
 			"        SELECT analytic_id\n" +
 			"        INTO l_analytic_id\n" +
 			"        FROM gef_analytic_type\n" +
 			"        WHERE analytic_type_name = ?;\n" +
 			"        -- create em_info property\n" +
 			"        INSERT INTO gef_analytic_properties(analytic_id,\n" +
 			"                                            property_category,\n" +
 			"                                            property_name,\n" +
 			"                                            property_value,\n" +
 			"                                            property_type,\n" +
 			"                                            creation_date,\n" +
 			"                                            last_update_date)\n" +
 			"         VALUES(l_analytic_id,?,?,l_em_info,?,SYSDATE,SYSDATE);\n" +
 			"      END IF;\n" +
 			"  END;\n" +
 			"  -- return em_info\n" +
 			"  ? := l_em_info;\n" +
 			"END;";

 	/**
 	 * Counts sources of other analytic types that share an extractor value with the given type.
 	 * other_extractors collects the given type's values of a bound property, and
 	 * analytic_using_ext finds other types whose value for a second property equals one of them.
 	 * Only sources outside the bound target type and with etl_status different from the last bind
 	 * are counted. Binds: id, category, name, category, name, id, target type, status.
 	 */
 	static String STOP_DEPENDENT_JOB = "WITH other_extractors AS (SELECT gap.property_value \n" +
 			"                          FROM gef_analytic_properties gap  \n" +
 			"                          WHERE gap.analytic_id = ?  \n" +
 			"                          AND gap.property_category = ? \n" +
 			"                          AND gap.property_name = ? )\n" +
 			"    ,analytic_using_ext AS (SELECT gp.analytic_id\n" +
 			"                            FROM gef_analytic_properties gp\n" +
 			"                                ,other_extractors oe\n" +
 			"                            WHERE gp.property_value = oe.property_value \n" +
 			"                            AND gp.property_category = ? \n" +
 			"                            AND gp.property_name = ? \n" +
 			"                            AND gp.analytic_id <> ? )\n" +
 			"-- this join can give cartesian, but for the count its ok\n" +
 			"SELECT COUNT(1) stop_dep_job\n" +
 			"FROM gef_sources gs\n" +
 			"    ,analytic_using_ext aue\n" +
 			"WHERE gs.analytic_id = aue.analytic_id\n" +
 			"AND gs.target_type <> ? \n" +
 			"AND gs.etl_status <> ? ";



  // transfer summary per analytic type
  static String TRANSFER_SUMMARY = "DECLARE \n"+
		  "  l_trans_detail_json CLOB;    \n"+
		  "  l_count             NUMBER := 0; \n"+
		  "BEGIN \n"+
		  "  DBMS_LOB.CREATETEMPORARY(l_trans_detail_json,TRUE); \n"+
		  "  DBMS_LOB.APPEND(l_trans_detail_json,'['); \n"+
		  "  \n"+
		  "  FOR transSummary IN (WITH files_transferred AS (SELECT analytic_id,SUM(transfer_file_size) file_size \n\t\t"+
		  ",TO_CHAR(update_timestamp,'DD-MON-YYYY HH24:MI:SS') last_upload_date \n"+
		  "  FROM gef_transfers gt   \n"+
		  "  WHERE gt.transfer_status IN (?,?,?)    \n"+
		  "  GROUP BY analytic_id,TO_CHAR(update_timestamp,'DD-MON-YYYY HH24:MI:SS') \n"+
		  "  UNION ALL   \n"+
		  "  SELECT analytic_id,file_trnsf_cloud_size file_size \n\t\t"+
		  ",TO_CHAR(etl_rollup_date,'DD-MON-YYYY HH24:MI:SS') last_upload_date \n"+
		  "  FROM gef_etl_rollup\n"+
		  "  WHERE files_loaded IS NULL\n"+
		  "  UNION ALL \n"+
		  "  SELECT analytic_id,file_trnsf_cloud_size file_size  \n\t\t"+
		  ",TO_CHAR(load_rollup_date,'DD-MON-YYYY HH24:MI:SS') last_upload_date  \n"+
		  "  FROM gef_etl_rollup \n"+
		  "  WHERE files_loaded IS NOT NULL \n"+
		  "  UNION ALL \n"+
		  "  SELECT analytic_id,0,NULL \n"+
		  "  FROM gef_analytic_type gt \n"+
		  "  WHERE EXISTS(SELECT 1 FROM gef_sources gs \n"+
		  "  WHERE gs.analytic_id = gt.analytic_id AND gs.target_type <> 'virtual_source')) \n"+
		  "SELECT ga.analytic_id,ga.analytic_type_desc \n"+
		  "      ,TO_CHAR(ROUND(SUM(ft.file_size)/1024/1024,2),'FM9999999999999999999990D00') tot_size_in_mb \n"+
		  "\t   ,TO_CHAR(MAX(TO_TIMESTAMP(ft.last_upload_date, 'DD-MON-YYYY HH24:MI:SS')) AT TIME ZONE 'timezonename', 'MON DD, YYYY HH:MI:SS AM') last_upload_date \n"+
		  "FROM files_transferred ft \n"+
		  "   ,gef_analytic_type ga   \n"+
		  "WHERE ga.analytic_id = ft.analytic_id   \n"+
		  "AND EXISTS (SELECT 1 FROM gef_sources gs WHERE gs.analytic_id = ga.analytic_id)   \n"+
		  "GROUP BY ga.analytic_id,ga.analytic_type_desc) LOOP    \n"+
		  "  \n"+
		  "    l_count := l_count + 1;    \n"+
		  "    \n"+
		  "    IF l_count > 1 THEN    \n"+
		  "      DBMS_LOB.APPEND(l_trans_detail_json,','); \n"+
		  "    END IF;    \n"+
		  "    \n"+
		  "    DBMS_LOB.APPEND(l_trans_detail_json, '{\"analytic_id\":\"'        || transSummary.analytic_id        || '\",');   \n"+
		  "    DBMS_LOB.APPEND(l_trans_detail_json, ' \"analytic_type_desc\":\"' || transSummary.analytic_type_desc || '\",');   \n"+
		  "    DBMS_LOB.APPEND(l_trans_detail_json, ' \"tot_size_in_mb\":\"'     || transSummary.tot_size_in_mb     || '\",');   \n"+
		  "    DBMS_LOB.APPEND(l_trans_detail_json, ' \"last_upload_date\":\"'   || transSummary.last_upload_date   || ' timezone\"');    \n"+
		  "    DBMS_LOB.APPEND(l_trans_detail_json, '}'); \n"+
		  " \n"+
		  "  END LOOP;     \n"+
		  " \n"+
		  "  DBMS_LOB.APPEND(l_trans_detail_json, ']');   \n"+
		  "  ? := l_trans_detail_json; \n"+
		  "  DBMS_LOB.FREETEMPORARY(l_trans_detail_json);  \n"+
		  "END;";
  /* etl summary */

  static String ETL_SUMMARY = "WITH src_etl_summary AS (SELECT gs.analytic_id, gst.status_display_name, gs.etl_status, count(1) source_count \n"+
		  "                         FROM gef_sources gs \n"+
		  "                             ,gef_statuses gst \n"+
		  "                         WHERE gst.status_id = gs.etl_status \n"+
		  "                         GROUP BY gs.analytic_id, gst.status_display_name,gs.etl_status) \n"+
		  "    ,total_source AS (SELECT ses.analytic_id, SUM(source_count) tot_src_cnt \n"+
		  "                      FROM src_etl_summary ses \n"+
		  "                      GROUP BY ses.analytic_id) \n"+
		  "    ,pause_err_src AS (SELECT ses.analytic_id, SUM(source_count) pe_src_cnt \n"+
		  "                       FROM src_etl_summary ses \n"+
		  "                       WHERE etl_status <> 0 \n"+
		  "                       GROUP BY ses.analytic_id) \n"+
		  "SELECT gt.analytic_type_desc,gt.analytic_type_name, gt.status, ts.tot_src_cnt, NVL(pes.pe_src_cnt,0) pau_err_src_cnt \n"+
		  "      ,CASE WHEN NVL(pes.pe_src_cnt,0) = 0 THEN 'SUCCESS' \n"+
		  "            WHEN (ts.tot_src_cnt - NVL(pes.pe_src_cnt,0)) > 0 THEN 'ERROR' \n"+
		  "            WHEN (ts.tot_src_cnt - NVL(pes.pe_src_cnt,0)) = 0 THEN 'PAUSED' \n"+
		  "            ELSE 'UNKNOWN' \n"+
		  "       END data_export_status \n"+
		  "FROM total_source ts \n"+
		  "    ,pause_err_src pes \n"+
		  "    ,gef_analytic_type gt \n"+
		  "WHERE ts.analytic_id = gt.analytic_id \n"+
		  "AND pes.analytic_id (+) = gt.analytic_id \n"+
		  "AND gt.visible = 'yes' ";


  /**
   * Counts the analytic type's sources per current availability status, using HEXTORAW to turn the
   * stored hex guid into the RAW availability guid. Sources without an availability row are left
   * out.
   */
  static String SRC_AVAIL_SUMMARY = "SELECT availability_status status,COUNT(1) status_cnt, availability_status_code\n"+
		  "FROM mgmt$availability_current avail\n"+
		  "    ,gef_sources gs\n"+
		  "WHERE avail.target_guid = HEXTORAW(gs.target_guid) \n"+
		  "AND gs.analytic_id  = ? \n"+
		  "GROUP BY availability_status,availability_status_code";

  /**
   * Counts an analytic type's sources per ETL status display name, leaving out the bound target
   * type; statuses that no source has do not appear.
   */
  static String SRC_ETL_SUMMARY = "SELECT sts.status_display_name etl_status,COUNT(1) status_count,sts.status_id \n"+
		  "FROM gef_statuses sts\n"+
		  "    ,gef_sources  gs\n"+
		  "WHERE gs.analytic_id = ?\n"+
		  "AND gs.target_type <> ?\n"+
		  "AND gs.etl_status = sts.status_id\n"+
		  "GROUP BY sts.status_display_name, sts.status_id";

  /**
   * Lists each source of the bound target type for the analytic type, with its ETL status display
   * name and id, one row per source.
   */
  static String VIRSRC_ETL_SUMMARY = "SELECT gs.target_name, sts.status_display_name, sts.status_id\n"+
		  "FROM gef_statuses sts\n"+
		  "    ,gef_sources  gs\n"+
		  "WHERE gs.analytic_id = ?\n"+
		  "AND gs.target_type = ?\n"+
		  "AND gs.etl_status = sts.status_id";

  /**
   * Merges messages from gef_errors with the non-null errors of extracts and transfers for one
   * analytic type. Each time is rendered in UTC as DD-MON-YYYY HH24:MI:SS. The analytic id is
   * bound three times, and no ordering is applied.
   */
  static String ETL_ERROR_SUMMARY = "SELECT error_msg \n"+
		  "      ,TO_CHAR(sys_extract_utc(CAST(occur_timestamp as TIMESTAMP)),'DD-MON-YYYY HH24:MI:SS') occur_time \n"+
		  "FROM gef_errors \n"+
		  "WHERE analytic_id = ?\n"+
		  "UNION ALL\n"+
		  "SELECT extract_error error_msg\n"+
		  "      ,TO_CHAR(sys_extract_utc(CAST(creation_timestamp as TIMESTAMP)),'DD-MON-YYYY HH24:MI:SS') occur_time\n"+
		  "FROM gef_extracts\n"+
		  "WHERE analytic_id = ?\n"+
		  "AND extract_error IS NOT NULL\n"+
		  "UNION ALL\n"+
		  "SELECT transfer_error error_msg\n"+
		  "      ,TO_CHAR(sys_extract_utc(CAST(creation_timestamp as TIMESTAMP)),'DD-MON-YYYY HH24:MI:SS') occur_time\n"+
		  "FROM gef_transfers\n"+
		  "WHERE analytic_id = ?\n"+
		  "AND transfer_error IS NOT NULL";

  /**
   * Returns errors of an analytic type whose module is one of the two bound values, with the time
   * rendered in UTC.
   */
  static String WH_CONFIG_ERROR_SUMMARY = "SELECT error_msg \n"+
		  "      ,TO_CHAR(sys_extract_utc(CAST(occur_timestamp as TIMESTAMP)),'DD-MON-YYYY HH24:MI:SS') occur_time \n"+
		  "FROM gef_errors \n"+
		  "WHERE analytic_id = ?\n"+
		  "AND module IN (?,?)";


  /**
   * Counts SCHEDULED or RUNNING executions of jobs whose upper-cased name matches
   * GEF_EXTRACT_MAIN, then anything, then the type's name, then anything. Example: a type named
   * opsi matches a job named GEF_EXTRACT_MAIN_OPSI_1.
   */
  static String ETL_JOB_SCHEDULED = "SELECT COUNT(jeh.execution_id) pri_job_count\n"+
		  "FROM mgmt$job_execution_history jeh\n"+
		  "    ,gef_analytic_type ga\n"+
		  "WHERE ga.analytic_id = ? \n"+
		  "AND UPPER(job_name) LIKE UPPER('GEF_EXTRACT_MAIN%' || ga.analytic_type_name || '%')\n"+
		  "AND UPPER(jeh.status) IN ('SCHEDULED','RUNNING')";

  // gets the execution_id of one extract job execution of the given job type in the given statuses
  static final String GET_SCHEDULED_EXTRACT  =
		  "select * from (   " +
				  "select execution_id from mgmt$job_execution_history   " +
				  "where job_type = ? and lower(status) in (?, ?, ?)   " +
				  "and job_name like upper(?)   " +
				  "order by status ) where rownum = 1 ";

  /**
   * Returns the status text of the job execution whose execution_id equals the bind.
   */
  static final String GET_JOB_STATUS = "  select status from mgmt$job_execution_history   where execution_id = ?";

  // gets the count of job executions matching the given job name
  static final String GET_EXTRACT_COUNT  = "select count(*) job_count from (   " +
		  "select execution_id from mgmt$job_execution_history   " +
		  "where job_name like upper(?) ) ";

  /**
   * Counts executions of jobs whose name matches the bound pattern upper-cased and whose status,
   * lower-cased, equals the first bind, so the status bind must be lower case to match.
   */
  static final String GET_EXTRACT_COUNT_FOR_STATUS = "select count(*) running_ext_count from (   " +
		  "select execution_id from mgmt$job_execution_history   " +
		  "where lower(status) = ?   " +
		  "and job_name like upper(?) ) ";

  /**
   * Counts executions whose lower-cased status differs from the first bind and whose upper-cased
   * name matches the second bind. NOT IN (?) holds one marker, so exactly one status is excluded,
   * and that bind must be lower case.
   */
  static final String GET_EXTRACT_COUNT_FOR_MULTIPLE_STATUS  = "SELECT COUNT(1) job_exe_rec_count\n"+
		  "FROM mgmt$job_execution_history\n"+
		  "WHERE LOWER(status) NOT IN (?)\n"+
		  "AND UPPER(job_name) LIKE UPPER (?)";

  // gets the execution_id of one job execution of the given job type in the given statuses
  static final String GET_SCHEDULED_TRANSFER  =
		  "select * from (   " +
				  "select execution_id from mgmt$job_execution_history   " +
				  "where job_type = ? and lower(status) in (?, ?, ?)   " +
				  "order by status ) where rownum = 1 ";

  // gets the host name of the EMGC OMS host machine
  static final String GET_OMS_HOST = "select oi.host_name "
		  + "from gc_current_deployed_plugin p1, "
		  + "     gc_current_deployed_plugin p2, "
		  + "     gc_oms_info oi "
		  + "where p1.plugin_id= ? "
		  + "and p1.destination_type = ? "
		  + "and p1.destination_name = ? "
		  + "and p2.plugin_id = p1.plugin_id "
		  + "and p2.version = p1.version "
		  + "and p2.destination_type = ? "
		  + "and oi.host_url = p1.destination_name";

  // gets all extracts in the given statuses
  static final String GET_EXTRACT_FILES = "select extract_id, source_id, analytic_id, em_id, extract_file_name, dest_file_name, extract_host, extract_location, extract_retry_count, extract_file_size, extract_file_size_uom from GEF_EXTRACTS where extract_status in (?, ?)";


  // checks if a target is already a source of the analytic type
  static final String SOURCE_EXISTS = "select count(*) from gef_sources  where analytic_id = ? and target_guid = ?";

  //Get analytic_id by analytic_type_name
  static final String GET_ANALYTIC_ID_BY_NAME = "select analytic_id from gef_analytic_type where analytic_type_name = ?";

  /**
   * Returns one text column joining target name and type with a comma, such as
   * 'db1,oracle_database', for a guid bound as hex text.
   */
  static final String GET_TARGET_INFO = "select target_name || ',' || target_type from mgmt_targets where target_guid = HEXTORAW(?) ";

  /**
   * Fetches the output of one named step run on one target within a job execution. The execution
   * id is bound as hex text and converted with HEXTORAW.
   */
  public static final String GET_JOB_STEP_OUTPUT = "SELECT h.OUTPUT FROM mgmt$job_step_history h WHERE h.execution_id = HEXTORAW(?) AND h.step_name = ? AND h.target_name = ?";

  /**
   * Finds the deployed version of a plugin on the agent of a given host. The agent is the
   * oracle_emd target on that host, and its target name is matched to destination_name of Agent
   * plugin deployments. Binds: host name, plugin id.
   */
  public static final String GET_CURRENT_PLUGIN_VERSION = "SELECT cdp.version\n"+
		  "FROM gc$current_deployed_plugin cdp\n"+
		  "    ,mgmt_targets mt\n"+
		  "WHERE mt.host_name = ? \n"+
		  "AND mt.target_type = 'oracle_emd'\n"+
		  "AND cdp.plugin_id = ? \n"+
		  "AND cdp.destination_type = 'Agent' \n"+
		  "AND cdp.content_type = 'Plugin'\n"+
		  "AND cdp.destination_name = mt.target_name";


  /**
   * Finds jobs by name with LIKE, so the bound value may carry % or _ wildcards; the value is not
   * upper-cased here.
   */
  public static final String GET_JOB_INFO_BY_NAME = "select job_id, job_owner, job_name from mgmt$jobs where job_name like ?";

  //checks if the current user has the super user privilege
  public static final String SUPER_USER_QRY = "SELECT SYSMAN.GC$USER.CHECK_PRIV('SUPER_USER') AS SU FROM DUAL";

  // gets the count of running/suspended jobs of same name and job type
  static final String GET_ACTIVE_JOBS  = "select count(*) from mgmt$job_execution_history where job_type = ? and job_name like '%'||?||'%' and state_cycle in ('RUNNING', 'SUSPENDED')";

  // gets the execution_id and owner of job executions in the given statuses for the given job name
  static final String GET_RUNNING_SCHEDULED_JOBID  = "  select execution_id,job_owner from mgmt$job_execution_history   where lower(status) in (?, ?)   and job_name like upper(?) ";

  /**
   * Takes the job guid as its only input and passes the check_priv result to the second, numeric
   * out marker.
   */
  static String VERIFY_USER_PRIV_ON_JOB = "DECLARE\n" +
		  "  has_priv NUMBER;\n" +
		  "BEGIN\n" +
		  "  -- RETURNS 1 if the user has the privilege otherwise 0\n" +
		  "  has_priv := GC$USER.check_priv(p_priv_name => MGMT_JOBS.FULL_JOB -- constant for full job access\n" +
		  "                                ,p_guid      => ?); -- job_id of the e.g. of GEF_EXTRACT_MAIN_OPSI\n" +
		  "  -- dbms_output.put_line ('user has priv is - '||has_priv);\n" +
		  "  ? := has_priv;\n" +
		  "END;";

  /**
   * Returns a property value for the named type, matched on category, name and type. If the SELECT
   * INTO fails, for example because there is no row or there are several, the handler leaves the
   * initial '-1' in place. Binds: type name, category, name, type, out.
   */
  static String GET_GEF_VER_FRM_PROPS = "DECLARE\n" +
		  "  l_dbplugin_ver_gef VARCHAR2(50) := '-1';\n" +
		  "BEGIN\n" +
		  "  BEGIN\n" +
		  "    SELECT gap.property_value\n" +
		  "    INTO l_dbplugin_ver_gef\n" +
		  "    FROM gef_analytic_type ga\n" +
		  "        ,gef_analytic_properties gap\n" +
		  "    WHERE ga.analytic_type_name = ? \n" +
		  "    AND gap.analytic_id = ga.analytic_id\n" +
		  "    AND gap.property_category = ? \n" +
		  "    AND gap.property_name = ? \n" +
		  "    AND gap.property_type = ? ;\n" +
		  "  EXCEPTION\n" +
		  "    WHEN OTHERS THEN\n" +
		  "      -- do nothing, property not yet created\n" +
		  "      NULL;\n" +
		  "  END;\n" +
		  "\n" +
		  "  ? := l_dbplugin_ver_gef;\n" +
		  "END;";

  /**
   * Counts sources outside the bound target type, for one analytic type, or for all types when the
   * id is NULL.
   */
  public static final String CONFIGURED_ANALYTIC_TYPE_COUNT = "SELECT COUNT(1) conf_analytics_count \n"+
		  "FROM gef_sources\n"+
		  "WHERE target_type <> ? AND analytic_id = NVL(?, analytic_id) ";

  /**
   * Counts steps of one job execution, bound as hex text, whose status is any of three bound
   * values.
   */
  public static final String GET_FAILED_STEP_CNT = "select count(*) from mgmt$job_step_history \n"+
		  "where execution_id = HEXTORAW(?) \n"+
		  "and status in (?, ?, ?)";

  public static final String WAREHOUSE_CONUSMER_EXISTS = "SELECT count(*)\n" +
		  "FROM gef_warehouse_consumers gwc\n" +
		  "    ,gef_bridge_consumers gbc\n" +
		  "WHERE gbc.gef_credential_name = ?\n" +
		  "AND gwc.analytic_id = gbc.analytic_id\n";

  //Set gef version
  static String SET_CURRENT_GEF_VERSION = "DECLARE\n" +
		  "  l_analytic_id  gef_analytic_type.analytic_id%TYPE := NULL;\n" +
		  "BEGIN\n" +
		  "  SELECT analytic_id\n" +
		  "  INTO l_analytic_id\n" +
		  "  FROM gef_analytic_type\n" +
		  "  WHERE analytic_type_name = ?;\n" +
		  "\n" +
		  "  INSERT INTO gef_analytic_properties(analytic_id, \n" +
		  "                                      property_category,\n" +
		  "                                      property_name,\n" +
		  "                                      property_value,\n" +
		  "                                      property_type,\n" +
		  "                                      creation_date,\n" +
		  "                                      last_update_date)\n" +
		  "                               VALUES(l_analytic_id,\n" +
		  "                                      ?,\n" +
		  "                                      ?,\n" +
		  "                                      ?,\n" +
		  "                                      ?,\n" +
		  "                                      SYSDATE,\n" +
		  "                                      SYSDATE);\n" +
		  "END;";

  //Update gef version
  static String UPD_CURRENT_GEF_VERSION = "DECLARE\n" +
		  "  l_analytic_id  gef_analytic_type.analytic_id%TYPE := NULL;\n" +
		  "BEGIN\n" +
		  "  SELECT analytic_id\n" +
		  "  INTO l_analytic_id\n" +
		  "  FROM gef_analytic_type\n" +
		  "  WHERE analytic_type_name = ?;\n" +
		  "\n" +
		  "  UPDATE gef_analytic_properties\n" +
		  "  SET property_value = ?\n" +
		  "     ,last_update_date = SYSDATE\n" +
		  "  WHERE analytic_id = l_analytic_id\n" +
		  "  AND property_category = ?\n" +
		  "  AND property_name = ?\n" +
		  "  AND property_type = ?;\n" +
		  "END;";

  /**
   * Lists all jobs whose upper-cased name matches GEF_%EXTRACT%, GEF_%WORKER% or GEF_%TRANSFER%;
   * it takes no binds.
   */
  static String GEF_ETL_JOBS  = "SELECT job_name,job_id,job_owner,job_type\n"+
		  "FROM   mgmt$jobs\n"+
		  "WHERE  UPPER(job_name) LIKE ('GEF_%EXTRACT%')\n"+
		  "OR  UPPER(job_name) LIKE ('GEF_%WORKER%')\n"+
		  "OR  UPPER(job_name) LIKE ('GEF_%TRANSFER%')";

  /**
   * Returns 1 when the analytic type exists with the bound visible flag and has at least one
   * source outside the bound target type, and 0 otherwise.
   */
  static String IS_ANALYTICS_CONFIGURED = "SELECT COUNT(1) analytics_configured\n"+
		  "FROM gef_analytic_type ga\n"+
		  "WHERE ga.analytic_id = ?\n"+
		  "AND ga.visible = ?\n"+
		  "AND EXISTS (SELECT 1 \n"+
		  "            FROM gef_sources gs \n"+
		  "            WHERE gs.analytic_id = ga.analytic_id \n"+
		  "            AND gs.target_type <> ?)";

  /**
   * Lists id and description of visible types (flag bound) that have a source outside the bound
   * target type.
   */
  public static final String VISIBLE_CONFIGURED_ANALYTICS = "SELECT analytic_id,analytic_type_desc\n"+
		  "FROM gef_analytic_type ga\n"+
		  "WHERE ga.visible = ?\n"+
		  "AND EXISTS (SELECT 1 \n"+
		  "            FROM gef_sources gs \n"+
		  "            WHERE gs.analytic_id = ga.analytic_id \n"+
		  "            AND gs.target_type <> ?)";

  /**
   * Reads one property, whose name is bound second, of the target whose name is bound first; a
   * target of any type with that name matches.
   */
  static String GET_HOST_OS = "SELECT mtp.property_value\n"+
		  "FROM mgmt_targets mt\n"+
		  "    ,mgmt_target_properties mtp\n"+
		  "WHERE mt.target_name = ? --agent\n"+
		  "AND mtp.target_guid = mt.target_guid\n"+
		  "AND mtp.property_name = ?";

  /**
   * Returns the description column, not analytic_type_name, for the analytic id.
   */
  static String GET_ANALYTICS_NAME = "SELECT analytic_type_desc\n"+
		  "FROM gef_analytic_type\n"+
		  "WHERE analytic_id  = ? ";

  /**
   * Counts availability rows for the named target with status code 1, whatever the target type.
   */
  static String IS_TARGET_UP = "SELECT COUNT(1) FROM mgmt$availability_current WHERE target_name = ? AND availability_status_code = 1";

  /**
   * Returns the value of one property (category and name bound) of the analytic type. It returns
   * NULL when the lookup finds no row, finds several, or fails in any other way. Binds: id,
   * category, name, out.
   */
  static String IS_LOAD_APPLICABLE = "DECLARE\n"+
		  "  l_load_destination gef_analytic_properties.property_value%TYPE;\n"+
		  "BEGIN\n"+
		  "  BEGIN\n"+
		  "    SELECT gap.property_value\n"+
		  "    INTO l_load_destination\n"+
		  "    FROM gef_analytic_type ga\n"+
		  "        ,gef_analytic_properties gap\n"+
		  "    WHERE ga.analytic_id = ?\n"+
		  "    AND gap.analytic_id = ga.analytic_id\n"+
		  "    AND gap.property_category = ?\n"+
		  "    AND gap.property_name = ?;\n"+
		  "  EXCEPTION\n"+
		  "    WHEN OTHERS THEN\n"+
		  "      l_load_destination := NULL;\n"+
		  "  END;\n"+
		  "  ? := l_load_destination;\n"+
		  "END;";

  /**
   * Returns the status of the warehouse row. With no rows, or with more than one (the query has no
   * WHERE), SELECT INTO raises and the handler returns -1.
   */
  static String GET_WH_STATUS = "DECLARE\n"+
		  "  l_wh_status gef_warehouse.status%TYPE;\n"+
		  "BEGIN\n"+
		  "  BEGIN\n"+
		  "    SELECT status\n"+
		  "    INTO l_wh_status\n"+
		  "    FROM gef_warehouse;\n"+
		  "  EXCEPTION\n"+
		  "    WHEN OTHERS THEN\n"+
		  "      l_wh_status := -1;\n"+
		  "  END;\n"+
		  "  ? := l_wh_status;\n"+
		  "END;";

  /**
   * Returns the consumer status of the analytic type, or -1 when there is no consumer row, there
   * are several, or any other error occurs.
   */
  static String GET_WH_CONSUMER_STATUS = "DECLARE\n"+
		  "  l_wh_consumer_status gef_warehouse_consumers.status%TYPE;\n"+
		  "BEGIN\n"+
		  "  BEGIN\n"+
		  "    SELECT status\n"+
		  "    INTO l_wh_consumer_status\n"+
		  "    FROM gef_warehouse_consumers\n"+
		  "    WHERE analytic_id = ?;\n"+
		  "  EXCEPTION\n"+
		  "    WHEN OTHERS THEN\n"+
		  "      l_wh_consumer_status := -1;\n"+
		  "  END;\n"+
		  "  ? := l_wh_consumer_status;\n"+
		  "END;";

  /**
   * Sets the status of every gef_warehouse row whose warehouse_id is not null; no single warehouse
   * is singled out.
   */
  static String UPDATE_WH_STATUS = "UPDATE gef_warehouse\n"+
		  "SET status = ?\n"+
		  "WHERE warehouse_id IS NOT NULL";

  /**
   * Counts all warehouse rows; 0 means no warehouse is configured.
   */
  static String IS_WH_CONFIGURED = "SELECT COUNT(1)\n"+
		  "FROM gef_warehouse";

  /**
   * Counts warehouses in the bound status for a target guid bound as hex text.
   */
  static String IS_TARGET_CONFIGURED_AS_WH = "SELECT COUNT(1)\n"+
		  "FROM gef_warehouse\n"+
		  "WHERE target_guid = HEXTORAW(?) \n"+
		  "AND status = ?";


  /**
   * Counts warehouses consumed by the analytic type whose own status equals the bound value; a
   * non-zero result means a linked warehouse in that status exists.
   */
  static String IS_LOAD_REQUIRED = "SELECT COUNT(1)\n"+
		  "FROM gef_warehouse_consumers gwc\n"+
		  "    ,gef_warehouse gw\n"+
		  "WHERE gwc.analytic_id = ? \n"+
		  "AND gw.warehouse_id = gwc.warehouse_id\n"+
		  "AND gw.status = ?";

  /**
   * Creates a warehouse and its properties when no warehouse row exists yet for the target.
   * Returns the new SYS_GUID id, or NULL when one already exists. Binds: guid for the check, guid
   * as hex text, name, type, em_info, status, property list, out.
   */
  static String INSERT_WH_DETAILS = "DECLARE\n"+
		  "  l_warehouse_id  gef_warehouse.warehouse_id%TYPE := NULL;\n"+
		  "  l_wh_configured NUMBER;\n"+
		  "BEGIN\n"+
		  "  SELECT COUNT(1)\n"+
		  "  INTO l_wh_configured\n"+
		  "  FROM gef_warehouse\n"+
		  "  WHERE target_guid = ? ;\n"+
		  "\n"+
		  "  -- only one warehosue is allowed for a target\n"+
		  "  IF l_wh_configured = 0 THEN\n"+
		  "    -- generate warehouse_id\n"+
		  "    l_warehouse_id := SYS_GUID();\n"+
		  "    -- insert warehouse details\n"+
		  "    INSERT INTO gef_warehouse(warehouse_id,\n"+
		  "                              target_guid,\n"+
		  "                              target_name,\n"+
		  "                              target_type,\n"+
		  "                              em_info,\n"+
		  "                              status,\n"+
		  "                              creation_date,\n"+
		  "                              last_update_date)\n"+
		  "                       VALUES(l_warehouse_id,\n"+
		  "                              HEXTORAW(?),\n"+
		  "                              ?,\n"+
		  "                              ?,\n"+
		  "                              ?,\n"+
		  "                              ?,\n"+
		  "                              SYSDATE,\n"+
		  "                              SYSDATE);\n"+
		  "    -- insert warehouse properties\n"+
		  "    INSERT INTO gef_warehouse_properties(warehouse_id,\n"+
		  "                                         property_category,\n"+
		  "                                         property_name,\n"+
		  "                                         property_value,\n"+
		  "\t                                      property_type,\n"+
		  "                                         creation_date,\n"+
		  "                                         last_update_date)\n"+
		  "    SELECT l_warehouse_id,props.prop_cat,props.prop_name,props.prop_val,props.prop_type,SYSDATE,SYSDATE\n"+
		  "    FROM (SELECT obj_tbl.property_category prop_cat\n"+
		  "                ,obj_tbl.property_name     prop_name\n"+
		  "                ,obj_tbl.property_value    prop_val\n"+
		  "                ,obj_tbl.property_type     prop_type\n"+
		  "    FROM TABLE(CAST(? AS gef_analytic_property_list)) obj_tbl) props;\n"+
		  "  END IF;\n"+
		  "  -- return empty or the newly created warehouse_id \n"+
		  "  ? := l_warehouse_id;\n"+
		  "END;";

  /**
   * Overwrites target, status and properties of the warehouse. The SELECT INTO has no WHERE, so it
   * needs exactly one gef_warehouse row and raises NO_DATA_FOUND or TOO_MANY_ROWS otherwise.
   * em_info and creation_date stay unchanged. Old properties are deleted before the new list is
   * inserted, so the stored set ends up equal to the bound list. Binds: guid as hex text, name,
   * type, status, property list, out.
   */
  static String UPDATE_WH_DETAILS = "DECLARE\n"+
		  "  l_warehouse_id gef_warehouse.warehouse_id%TYPE;\n"+
		  "BEGIN\n"+
		  "  SELECT warehouse_id\n"+
		  "  INTO l_warehouse_id\n"+
		  "  FROM gef_warehouse;\n"+
		  "\n"+
		  "  UPDATE gef_warehouse\n"+
		  "  SET target_guid = HEXTORAW(?),\n"+
		  "      target_name = ?,\n"+
		  "      target_type = ?,\n"+
		  "      status      = ?,\n"+
		  "      last_update_date = SYSDATE\n"+
		  "  WHERE warehouse_id = l_warehouse_id;\n"+
		  "\n"+
		  "  -- delete old properties\n"+
		  "  DELETE FROM gef_warehouse_properties WHERE warehouse_id = l_warehouse_id;\n"+
		  "\n"+
		  "  -- insert warehouse properties\n"+
		  "  INSERT INTO gef_warehouse_properties(warehouse_id,\n"+
		  "                                       property_category,\n"+
		  "                                       property_name,\n"+
		  "                                       property_value,\n"+
		  "\t                                    property_type,\n"+
		  "                                       creation_date,\n"+
		  "                                       last_update_date)\n"+
		  "  SELECT l_warehouse_id,props.prop_cat,props.prop_name,props.prop_val,props.prop_type,SYSDATE,SYSDATE\n"+
		  "  FROM (SELECT obj_tbl.property_category prop_cat\n"+
		  "              ,obj_tbl.property_name     prop_name\n"+
		  "              ,obj_tbl.property_value    prop_val\n"+
		  "              ,obj_tbl.property_type     prop_type\n"+
		  "  FROM TABLE(CAST(? AS gef_analytic_property_list)) obj_tbl) props;\n"+
		  "\n"+
		  "  -- return the updated warehouse_id\n"+
		  "  ? := l_warehouse_id;\n"+
		  "END;";

  /**
   * Returns two cursors over every warehouse and every warehouse property, unfiltered; the only
   * markers are the two outs.
   */
  static String GET_WH_DETAILS = "DECLARE\n"+
		  "  l_warehouse_cur      SYS_REFCURSOR; \n"+
		  "  l_warehouse_prop_cur SYS_REFCURSOR; \n"+
		  "BEGIN \n"+
		  "  OPEN l_warehouse_cur FOR \n"+
		  "  SELECT * \n"+
		  "  FROM gef_warehouse; \n"+
		  " \n"+
		  "  OPEN l_warehouse_prop_cur FOR \n"+
		  "  SELECT * \n"+
		  "  FROM gef_warehouse_properties; \n"+
		  " \n"+
		  "  ? := l_warehouse_cur; \n"+
		  "  ? := l_warehouse_prop_cur; \n"+
		  "END;";

  /**
   * Selects by warehouse id, bound twice: the warehouse row and its properties.
   */
  static String GET_ANALYTIC_WH_DETAILS = "DECLARE \n"+
		  "  l_warehouse_cur      SYS_REFCURSOR;\n"+
		  "  l_warehouse_prop_cur SYS_REFCURSOR;\n"+
		  "BEGIN\n"+
		  "  OPEN l_warehouse_cur FOR\n"+
		  "  SELECT *\n"+
		  "  FROM gef_warehouse\n"+
		  "  WHERE warehouse_id = ?;\n"+
		  "\n"+
		  "  OPEN l_warehouse_prop_cur FOR\n"+
		  "  SELECT *\n"+
		  "  FROM gef_warehouse_properties\n"+
		  "  WHERE warehouse_id = ?;\n"+
		  "\n"+
		  "  ? := l_warehouse_cur;\n"+
		  "  ? := l_warehouse_prop_cur;\n"+
		  "END;";

  /**
   * Returns the warehouses consumed by the analytic id and their properties, reaching both through
   * gef_warehouse_consumers; the id is bound twice.
   */
  static String GET_WH_DETAILS_FOR_ANALYTICID = "DECLARE \n"+
		  "  l_warehouse_cur      SYS_REFCURSOR;\n"+
		  "  l_warehouse_prop_cur SYS_REFCURSOR;\n"+
		  "BEGIN\n"+
		  "  OPEN l_warehouse_cur FOR\n"+
		  "  SELECT gw.*\n"+
		  "  FROM gef_warehouse gw\n"+
		  "      ,gef_warehouse_consumers gwc\n"+
		  "  WHERE gwc.analytic_id = ?\n"+
		  "  AND gw.warehouse_id = gwc.warehouse_id;\n"+
		  "\n"+
		  "  OPEN l_warehouse_prop_cur FOR\n"+
		  "  SELECT gwp.*\n"+
		  "  FROM gef_warehouse_properties gwp\n"+
		  "      ,gef_warehouse_consumers gwc\n"+
		  "  WHERE gwc.analytic_id = ?\n"+
		  "  AND gwp.warehouse_id = gwc.warehouse_id;\n"+
		  "\n"+
		  "  ? := l_warehouse_cur;\n"+
		  "  ? := l_warehouse_prop_cur;\n"+
		  "END;";

  /**
   * Returns the warehouse for a target guid bound as hex text, and its properties; the guid is
   * bound twice.
   */
  static String GET_WH_DETAILS_FOR_TARGET = "DECLARE \n"+
		  "  l_warehouse_cur      SYS_REFCURSOR;\n"+
		  "  l_warehouse_prop_cur SYS_REFCURSOR;\n"+
		  "BEGIN\n"+
		  "  OPEN l_warehouse_cur FOR\n"+
		  "  SELECT *\n"+
		  "  FROM gef_warehouse \n"+
		  "  WHERE target_guid= HEXTORAW(?);\n"+
		  "\n"+
		  "  OPEN l_warehouse_prop_cur FOR\n"+
		  "  SELECT gwp.*\n"+
		  "  FROM gef_warehouse gw\n"+
		  "      ,gef_warehouse_properties gwp\n"+
		  "  WHERE gw.target_guid= HEXTORAW(?)\n"+
		  "  AND gw.warehouse_id = gwp.warehouse_id;\n"+
		  "\n"+
		  "  ? := l_warehouse_cur;\n"+
		  "  ? := l_warehouse_prop_cur;\n"+
		  "END;";

  /**
   * Deletes a warehouse's properties and then the warehouse row, with the warehouse id bound
   * twice; consumer rows are not touched.
   */
  static String REMOVE_GEF_WAREHOUSE = "BEGIN\n"+
		  "  DELETE FROM gef_warehouse_properties WHERE warehouse_id = ?;\n"+
		  "  DELETE FROM gef_warehouse WHERE warehouse_id = ?;\n"+
		  "END;";

  /**
   * Adds a warehouse consumer row and its properties from a gef_analytic_property_list. Binds:
   * warehouse id, analytic id, status, etl_status, then warehouse id and analytic id again for
   * every property row, then the list. No existence check comes before the insert.
   */
  static String INSERT_WH_CONSUMER = "BEGIN\n"+
		  "  INSERT INTO gef_warehouse_consumers (warehouse_id,\n"+
		  "                                       analytic_id,\n"+
		  "                                       status,\n"+
		  "                                       etl_status,\n"+
		  "                                       creation_date,\n"+
		  "                                       last_update_date)\n"+
		  "                                VALUES(?,\n"+
		  "                                       ?,\n"+
		  "                                       ?,\n"+
		  "                                       ?,\n"+
		  "                                       SYSDATE,\n"+
		  "                                       SYSDATE\n"+
		  "                                      );\n"+
		  "\n"+
		  "    -- insert warehouse consumer properties\n"+
		  "    INSERT INTO gef_warehouse_consumer_props(warehouse_id,\n"+
		  "                                             analytic_id,\n"+
		  "                                             property_category,\n"+
		  "                                             property_name,\n"+
		  "                                             property_value,\n"+
		  "\t                                          property_type,\n"+
		  "                                             creation_date,\n"+
		  "                                             last_update_date) \n"+
		  "    SELECT ?,?,props.prop_cat,props.prop_name,props.prop_val,props.prop_type,SYSDATE,SYSDATE \n"+
		  "    FROM (SELECT obj_tbl.property_category prop_cat \n"+
		  "                ,obj_tbl.property_name     prop_name \n"+
		  "                ,obj_tbl.property_value    prop_val \n"+
		  "                ,obj_tbl.property_type     prop_type \n"+
		  "    FROM TABLE(CAST(? AS gef_analytic_property_list)) obj_tbl) props;\n"+
		  "END;";

  /**
   * Replaces the consumer's properties with the bound list by deleting and reinserting them; the
   * consumer row and its status are not changed. Binds: warehouse id, analytic id, list.
   */
  static String UPDATE_WH_CONSUMER = "DECLARE\n"+
		  "  l_warehouse_id gef_warehouse_consumers.warehouse_id%TYPE;\n"+
		  "  l_analytic_id  gef_warehouse_consumers.analytic_id%TYPE;\n"+
		  "BEGIN\n"+
		  "  -- set variables\n"+
		  "  l_warehouse_id := ?;\n"+
		  "  l_analytic_id := ?;\n"+
		  "\n"+
		  "  -- delete and recreate consumer properties\n"+
		  "  DELETE FROM gef_warehouse_consumer_props \n"+
		  "  WHERE warehouse_id = l_warehouse_id\n"+
		  "  AND analytic_id = l_analytic_id;\n"+
		  "\n"+
		  "  -- insert warehouse consumer properties \n"+
		  "  INSERT INTO gef_warehouse_consumer_props(warehouse_id, \n"+
		  "                                           analytic_id, \n"+
		  "                                           property_category, \n"+
		  "                                           property_name, \n"+
		  "                                           property_value, \n"+
		  "\t                                        property_type, \n"+
		  "                                           creation_date, \n"+
		  "                                           last_update_date)  \n"+
		  "  SELECT l_warehouse_id,l_analytic_id,props.prop_cat,props.prop_name,props.prop_val,props.prop_type,SYSDATE,SYSDATE  \n"+
		  "  FROM (SELECT obj_tbl.property_category prop_cat  \n"+
		  "              ,obj_tbl.property_name     prop_name  \n"+
		  "              ,obj_tbl.property_value    prop_val  \n"+
		  "              ,obj_tbl.property_type     prop_type  \n"+
		  "  FROM TABLE(CAST(? AS gef_analytic_property_list)) obj_tbl) props; \n"+
		  "END;";

  /**
   * Removes the consumer row and its properties, then deletes the warehouse row too if no consumer
   * of it remains. Example: a warehouse with consumers A and B keeps its row when A is removed,
   * and loses it when B is removed later.
   */
  static String REMOVE_GEF_WH_CONSUMER = "DECLARE\n"+
		  "  l_warehouse_id gef_warehouse_consumers.warehouse_id%TYPE;\n"+
		  "  l_analytic_id  gef_warehouse_consumers.analytic_id%TYPE;\n"+
		  "BEGIN\n"+
		  "  -- set variables\n"+
		  "  l_warehouse_id := ?;\n"+
		  "  l_analytic_id  := ?;\n"+
		  "\n"+
		  "  DELETE FROM gef_warehouse_consumers\n"+
		  "  WHERE warehouse_id = l_warehouse_id\n"+
		  "  AND analytic_id = l_analytic_id;\n"+
		  "\n"+
		  "  DELETE FROM gef_warehouse_consumer_props\n"+
		  "  WHERE warehouse_id = l_warehouse_id\n"+
		  "  AND analytic_id = l_analytic_id;\n"+
		  "\n"+
		  "  --if the gef warehouse is not being used by any consumer remove the warehouse entry\n"+
		  "  DELETE FROM gef_warehouse\n"+
		  "  WHERE warehouse_id = l_warehouse_id\n"+
		  "  AND NOT EXISTS (SELECT 1 FROM gef_warehouse_consumers WHERE warehouse_id = l_warehouse_id);\n"+
		  "END;";

	/**
	 * Counts consumers of a warehouse; 0 means no analytic type uses it.
	 */
	static String GEF_WH_CONSUMER_EXIST = "SELECT COUNT(1) \n"+
			"FROM gef_warehouse_consumers\n"+
			"WHERE warehouse_id = ?";

  /**
   * Counts sources of the analytic type outside the bound target type.
   */
  static String ETL_SOURCE_EXISTS = "SELECT COUNT(1)\n"+
		  "FROM gef_sources\n"+
		  "WHERE analytic_id = ?\n"+
		  "AND target_type <> ?";

  /**
   * Returns one row per consumer property across all warehouse consumers, with type description
   * and status display name. An outer join adds the bridge credential name, which is NULL when the
   * type has no bridge consumer. It takes no binds.
   */
  static String GEF_WH_CONSUMER_DETAILS = "SELECT gwc.warehouse_id,gwc.analytic_id,ga.analytic_type_desc,gs.status_display_name,\n"+
		  "       gwc.creation_date,gwc.last_update_date,\n"+
		  "       gcp.property_category,gcp.property_name,gcp.property_value,gcp.property_type,gbc.gef_credential_name\n"+
		  "FROM gef_warehouse_consumers gwc\n"+
		  "    ,gef_analytic_type ga\n"+
		  "    ,gef_statuses gs\n"+
		  "    ,gef_warehouse_consumer_props gcp\n"+
		  "    ,gef_bridge_consumers gbc\n"+
		  "WHERE gwc.analytic_id = ga.analytic_id\n"+
		  "AND gwc.status = gs.status_id\n"+
		  "AND gcp.analytic_id = gwc.analytic_id\n"+
		  "AND gcp.warehouse_id = gwc.warehouse_id\n"+
		  "AND gwc.analytic_id = gbc.analytic_id (+)";

  /**
   * Single-type form of GEF_WH_CONSUMER_DETAILS, without the bridge column. Because the property
   * join is inner, a consumer with no property rows yields no rows at all.
   */
  static String GEF_WH_CONSUMER_DETAILS_SINGLE = "SELECT gwc.warehouse_id,gwc.analytic_id,ga.analytic_type_desc,gs.status_display_name, \n"+
		  "       gwc.creation_date,gwc.last_update_date, \n"+
		  "       gcp.property_category,gcp.property_name,gcp.property_value,gcp.property_type \n"+
		  "FROM gef_warehouse_consumers gwc \n"+
		  "    ,gef_analytic_type ga \n"+
		  "    ,gef_statuses gs \n"+
		  "    ,gef_warehouse_consumer_props gcp \n"+
		  "WHERE gwc.analytic_id = ga.analytic_id \n"+
		  "AND gwc.status = gs.status_id \n"+
		  "AND gcp.analytic_id = gwc.analytic_id \n"+
		  "AND gcp.warehouse_id = gwc.warehouse_id\n"+
		  "AND ga.analytic_id = ?";

  /**
   * Returns the consumer status for the analytic id, or -1 on any lookup failure, including no row
   * or several rows.
   */
  static String GET_WH_CON_STATUS = "DECLARE \n"+
		  "  l_wh_con_status gef_warehouse_consumers.status%TYPE; \n"+
		  "BEGIN \n"+
		  "  BEGIN \n"+
		  "    SELECT status \n"+
		  "    INTO l_wh_con_status \n"+
		  "    FROM gef_warehouse_consumers\n"+
		  "    WHERE analytic_id = ? ; \n"+
		  "  EXCEPTION \n"+
		  "    WHEN OTHERS THEN \n"+
		  "      l_wh_con_status := -1; \n"+
		  "  END; \n"+
		  "  ? := l_wh_con_status;\n"+
		  "END;";

  /**
   * Lists visible types that carry a given property (category and name bound) and are not yet
   * warehouse consumers. A type with several matching property rows appears once per row.
   */
  static String GEF_LOAD_ANALYTICS_LOV = "SELECT gat.analytic_id, gat.analytic_type_desc \n"+
		  "FROM gef_analytic_type gat, gef_analytic_properties gap \n"+
		  "WHERE gap.analytic_id = gat.analytic_id \n"+
		  "AND gat.visible = ? \n"+
		  "AND gap.property_category = ? \n"+
		  "AND gap.property_name = ? \n"+
		  "AND NOT EXISTS \n"+
		  "    (SELECT 1 \n"+
		  "     FROM gef_warehouse_consumers gwc \n"+
		  "     WHERE gwc.analytic_id = gat.analytic_id )";


  /**
   * Inserts one load row with a new SYS_GUID id; every other column, including both timestamps,
   * comes from a bind in the listed column order.
   */
  static String INSERT_LOAD_BULK = "BEGIN\n"+
		  "  INSERT INTO gef_loads(load_id,\n"+
		  "                        source_id,\n"+
		  "                        analytic_id,\n"+
		  "                        em_id,\n"+
		  "                        load_file_name,\n"+
		  "                        load_file_size,\n"+
		  "                        load_file_size_uom,\n"+
		  "                        load_status,\n"+
		  "                        load_retry_count,\n"+
		  "                        load_start_point,\n"+
		  "                        load_end_point,\n"+
		  "                        load_error,\n"+
		  "                        load_cust_category,\n"+
		  "                        load_cust_col1,\n"+
		  "                        load_cust_col2,\n"+
		  "                        load_cust_col3,\n"+
		  "                        load_cust_col4,\n"+
		  "                        load_cust_col5,\n"+
		  "                        load_cust_col6,\n"+
		  "                        load_cust_col7,\n"+
		  "                        load_cust_col8,\n"+
		  "                        load_cust_col9,\n"+
		  "                        load_cust_col10,\n"+
		  "                        creation_timestamp,\n"+
		  "                        update_timestamp)\n"+
		  "                 VALUES(SYS_GUID(),\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?,\n"+
		  "                        ?);\n"+
		  "\n"+
		  "END;";

  /**
   * Sets a load's status and error and stamps update_timestamp. A NULL error clears the stored
   * one, while a NULL retry count keeps it.
   */
  static String UPDATE_LOAD_STATUS = "UPDATE gef_loads\n"+
		  "SET load_status = ?\n"+
		  "   ,load_error = ?\n"+
		  "   ,load_retry_count = NVL(?,load_retry_count)\n"+
		  "   ,update_timestamp = CURRENT_TIMESTAMP\n"+
		  "WHERE load_id = ?";


  /**
   * Returns loads of the analytic type, provided the type's status equals the second bind. A load
   * qualifies if it is in the first load status, or in the second with a retry count below the
   * limit. Example: with limit 3, a load at count 2 is included and one at count 3 is not. Binds:
   * id, type status, first status, second status, limit, out.
   */
  static String GET_FILE_FOR_LOADOP = "DECLARE\n"+
		  "  l_load_rec SYS_REFCURSOR;\n"+
		  "BEGIN\n"+
		  "  OPEN l_load_rec FOR\n"+
		  "  SELECT gl.*\n"+
		  "  FROM gef_loads gl\n"+
		  "      ,gef_analytic_type ga \n"+
		  "  WHERE ga.analytic_id = ?\n"+
		  "  AND ga.status = ? \n"+
		  "  AND gl.analytic_id = ga.analytic_id \n"+
		  "  AND (    gl.load_status = ?\n"+
		  "       OR (gl.load_status = ? AND gl.load_retry_count < ?));\n"+
		  "\n"+
		  "  -- return load record\n"+
		  "  ? := l_load_rec;\n"+
		  "END;";

  /**
   * Lists targets of type oracle_cloud_adw; it takes no binds.
   */
  static String GET_ADW_TARGET = "SELECT target_guid,target_name,target_type FROM mgmt_targets \n"+
		  "WHERE target_type IN ('oracle_cloud_adw')";


  /**
   * Lists database, RAC database and pluggable database targets; it takes no binds.
   */
  static String GET_DB_TARGET = "SELECT target_guid,target_name,target_type FROM mgmt_targets \n"+
		  "WHERE target_type IN ('oracle_database','rac_database','oracle_pdb')";

  /**
   * Counts running or scheduled executions whose job name matches GEF_, anything, a type name
   * upper-cased, anything. The count is taken across a join with all types, so one execution
   * counts once for each type name it contains.
   */
  static String GEF_ETL_JOB_COUNT = "SELECT COUNT(1) gef_etl_job_count\n"+
		  "FROM gef_analytic_type ga\n"+
		  "    ,mgmt$job_execution_history mj\n"+
		  "WHERE mj.job_name LIKE 'GEF_%'||UPPER(ga.analytic_type_name)||'%'\n"+
		  "AND mj.state_cycle IN ('RUNNING','SCHEDULED')";

  /**
   * Lists jobs whose name starts with GEF_RESTART_DATAEXPORT_JOBS, with id, owner and type.
   */
  public static final String GEF_RESTART_JOB_DETAILS = "SELECT job_name,job_id,job_owner,job_type\n"+
		  "FROM   mgmt$jobs\n"+
		  "WHERE  job_name LIKE ('GEF_RESTART_DATAEXPORT_JOBS%')";

  /**
   * Counts running, scheduled or waiting executions whose job name matches either of two bound
   * patterns.
   */
  static String GEF_UPD_JOB_RUN_SCHE = "SELECT COUNT(1) job_run_sche\n"+
		  "FROM mgmt$job_execution_history\n"+
		  "WHERE (job_name LIKE ? OR job_name LIKE ?)\n"+
		  "AND state_cycle IN ('RUNNING','SCHEDULED','WAITING')";

  /**
   * Single-pattern form of GEF_UPD_JOB_RUN_SCHE.
   */
  static String GEF_JOB_RUN_SCHE = "SELECT COUNT(1) job_run_sche\n"+
		  "FROM mgmt$job_execution_history\n"+
		  "WHERE job_name LIKE ? \n"+
		  "AND state_cycle IN ('RUNNING','SCHEDULED','WAITING')";

  /**
   * Lists distinct GEF jobs per analytic type whose execution is running neither in state_cycle
   * nor in status. A job is paired with every type whose upper-cased name appears after GEF_ in
   * its name.
   */
  public static final String GEF_ETL_SCHE_JOBS  = "SELECT DISTINCT mj.job_id, mj.job_name, mj.job_owner, ga.analytic_id, ga.analytic_type_name \n"+
		  "FROM mgmt$job_execution_history mj\n"+
		  "    ,gef_analytic_type ga\n"+
		  "WHERE mj.job_name LIKE 'GEF_%'||UPPER(ga.analytic_type_name)||'%'\n"+
		  "AND mj.state_cycle != 'RUNNING'\n"+
		  "AND UPPER(mj.status) != 'RUNNING'";

  /**
   * Lists distinct names and owners of GEF jobs in SCHEDULED state whose name contains some
   * analytic type's upper-cased name.
   */
  public static final String GEF_ETL_SCHEDULED_JOBS = "SELECT DISTINCT mj.job_name, mj.job_owner \n"+
		  "FROM mgmt$job_execution_history mj\n"+
		  "    ,gef_analytic_type ga\n"+
		  "WHERE mj.job_name LIKE 'GEF_%'||UPPER(ga.analytic_type_name)||'%'\n"+
		  "AND mj.state_cycle = 'SCHEDULED'";

  /**
   * Counts warehouses consumed by the analytic type whose target has availability status code 1.
   * The guids are compared directly, without HEXTORAW.
   */
  public static final String IS_WAREHOUSE_UP = "WITH consumer_detail AS (SELECT warehouse_id FROM gef_warehouse_consumers WHERE ANALYTIC_ID = ?)\n" +
		  " ,warehouse_detail AS (SELECT target_guid, warehouse_id FROM gef_warehouse)\n" +
		  " ,availability_detail AS (SELECT target_guid FROM mgmt$availability_current WHERE availability_status_code = 1)\n" +
		  "SELECT COUNT(1) \n" +
		  "FROM availability_detail av, warehouse_detail wh, consumer_detail co \n" +
		  "WHERE av.target_guid = wh.target_guid \n" +
		  "AND wh.warehouse_id = co.warehouse_id";

  /**
   * Returns the analytic type's properties in the bound category and type, whatever their name.
   */
  static String GET_CALLBACK_EXEC = "DECLARE\n" +
		  "  l_callback_cur SYS_REFCURSOR;\n" +
		  "BEGIN\n" +
		  "  OPEN l_callback_cur FOR\n" +
		  "  SELECT *\n" +
		  "  FROM gef_analytic_properties\n" +
		  "  WHERE analytic_id = ?\n" +
		  "  AND property_category = ?\n" +
		  "  AND property_type = ?; \n" +
		  "\n" +
		  "  ? := l_callback_cur;\n" +
		  "END;";

  /**
   * Returns target guids of an analytic type's sources outside the bound target type, optionally
   * limited to one group. A NULL group makes NVL accept any non-null member_of_guid.
   */
  static String GET_SOURCE_LIST = "DECLARE\n" +
		  "  l_sourcelist_cur SYS_REFCURSOR;\n" +
		  "BEGIN\n" +
		  "  OPEN l_sourcelist_cur FOR\n" +
		  "  SELECT target_guid\n" +
		  "  FROM gef_sources\n" +
		  "  WHERE analytic_id = ?\n" +
		  "  AND member_of_guid = NVL(?,member_of_guid)\n" +
		  "  AND target_type <> ?;\n" +
		  "\n" +
		  "  ? := l_sourcelist_cur;\n" +
		  "END;";

  /**
   * Sums transfer_file_size of the matching transfers after TO_NUMBER. The result is NULL when no
   * transfer matches, and a non-numeric size makes TO_NUMBER raise.
   */
  static String GET_TRANSFERRED_FILE_SIZE = "SELECT SUM(TO_NUMBER(transfer_file_size)) trans_file_size_bytes\n" +
		  "FROM gef_transfers \n" +
		  "WHERE analytic_id = ? \n" +
		  "AND transfer_status = ? ";

  /**
   * Returns 1 when the analytic type's status equals the bound value, and 0 otherwise.
   */
  static String IS_SERVICE_ACTIVE = "SELECT COUNT(1) service_active\n" +
		  "FROM gef_analytic_type ga\n" +
		  "WHERE ga.analytic_id = ? \n" +
		  "AND ga.status = ? ";

  /**
   * Counts properties of the analytic type that match category, name, value and type all at once.
   */
  static String PST_UPDG_CLBK_DEFINED = "SELECT COUNT(1) pst_upgd_clbk_cnt \n" +
		  "FROM gef_analytic_properties\n" +
		  "WHERE analytic_id = ? \n" +
		  "AND property_category = ? \n" +
		  "AND property_name = ? \n" +
		  "AND property_value = ? \n" +
		  "AND property_type = ? ";

  /**
   * Sets an analytic type's status and stamps last_update_date. Binds: status, id.
   */
  public static final String SET_ANALYTICS_NONACTIVE = "UPDATE gef_analytic_type\n"+
		  "SET status = ? \n" +
		  "   ,last_update_date = SYSDATE \n" +
		  "WHERE analytic_id = ? ";

  /**
   * Lists visible types whose GEF jobs are running or scheduled while the type has no source
   * outside the bound target type, with the job name and owner for each.
   */
  public static final String STOP_ETL_JOB_ADDSRC = "SELECT DISTINCT ga.analytic_id, ga.analytic_type_desc, mj.job_name, mj.job_owner\n"+
		  "FROM gef_analytic_type ga\n" +
		  "    ,mgmt$job_execution_history mj\n" +
		  "WHERE ga.visible = ? \n" +
		  "AND mj.job_name LIKE 'GEF_%'||UPPER(ga.analytic_type_name)||'%'\n" +
		  "AND mj.state_cycle IN ('RUNNING','SCHEDULED')\n" +
		  "AND NOT EXISTS (SELECT 1 \n" +
		  "                FROM gef_sources gs\n" +
		  "                WHERE gs.analytic_id = ga.analytic_id\n" +
		  "                AND gs.target_type <> ? )";

  /**
   * Moves every transfer of the analytic type from the third bind's status to the first bind's;
   * update_timestamp is left unchanged.
   */
  static final String UPDATE_TRANSFER_RECS = "UPDATE gef_transfers SET transfer_status = ? WHERE analytic_id = ? AND transfer_status = ? ";

  /**
   * Returns all cloud setup rows in the bound status.
   */
  static String GET_ALL_OCI_BRIDGE = "SELECT *\n" +
		  "FROM gef_cloud_setup_details\n" +
		  "WHERE status = ?";


  /**
   * Links an analytic type to a cloud setup name with the bound status; there is no existence
   * check before the insert.
   */
  static String CREATE_BRIDGE_CONSUMER = "BEGIN\n" +
		  "  INSERT INTO gef_bridge_consumers(analytic_id,\n" +
		  "                                   gef_credential_name,\n" +
		  "                                   status,\n" +
		  "                                   creation_date,\n" +
		  "                                   last_update_date)\n" +
		  "                            VALUES(?,\n" +
		  "                                   ?,\n" +
		  "                                   ?,\n" +
		  "                                   SYSDATE,\n" +
		  "                                   SYSDATE);\n" +
		  "END;";

  /**
   * Counts bridge consumer rows for the analytic type, whether or not the named cloud setup still
   * exists.
   */
  static String BRIDGE_DEFINED = "SELECT COUNT(1) bridge_count \n" +
		  "FROM gef_bridge_consumers \n" +
		  "WHERE analytic_id = ?";

  /**
   * Counts the type's bridge consumer rows whose credential name still has a cloud setup row.
   * Comparing the result with BRIDGE_DEFINED reveals links to a setup that no longer exists.
   */
  static String BRIDGE_VALID = "SELECT COUNT(1) valid_bridge_count \n" +
		  "FROM gef_bridge_consumers gbc, gef_cloud_setup_details gcs\n" +
		  "WHERE gbc.analytic_id = ?\n" +
		  "AND gbc.gef_credential_name = gcs.gef_credential_name";

  /**
   * Removes the links of every analytic type to the named cloud setup; the setup row itself stays.
   */
  static String DELETE_ALL_BRIDGE_CONSUMER = "BEGIN\n" +
		  "  -- delete all gef bridge consumer(s)\n" +
		  "  DELETE FROM gef_bridge_consumers\n" +
		  "  WHERE gef_credential_name = ?;\n" +
		  "END;";

  /**
   * Removes every bridge link of one analytic type, whatever the setup name.
   */
  static String DELETE_BRIDGE_CONSUMER = "BEGIN\n" +
		  "  -- delete specific gef bridge consumer(s)\n" +
		  "  DELETE FROM gef_bridge_consumers\n" +
		  "  WHERE analytic_id = ?;\n" +
		  "END;";

  /**
   * Returns a cursor over the analytic ids linked to the named cloud setup.
   */
  static String GET_ALL_BRIDGE_CONSUMERS = "DECLARE\n" +
		  "  l_analytic_id_cur SYS_REFCURSOR;\n" +
		  "BEGIN\n" +
		  "  OPEN l_analytic_id_cur FOR\n" +
		  "  SELECT analytic_id\n" +
		  "  FROM gef_bridge_consumers\n" +
		  "  WHERE gef_credential_name = ?;\n" +
		  "\n" +
		  "  ? := l_analytic_id_cur;\n" +
		  "END;";

  /**
   * Sets status on each type whose description matches the bound text after both sides are trimmed
   * and upper-cased, so ' My Service ' matches 'MY SERVICE'. Several types are updated if their
   * descriptions match.
   */
  static String UPDATE_SERVICE_STATUS = "UPDATE gef_analytic_type\n" +
		  "SET status = ?\n" +
		  "   ,last_update_date = SYSDATE\n" +
		  "WHERE UPPER(TRIM(analytic_type_desc)) = UPPER(TRIM(?))";

  //View configuration of an analytic type and its properties
  static String VIEW_CONFIGURATION = "DECLARE\n"+
		  "  l_analytic_type_cur     SYS_REFCURSOR;\n"+
		  "  l_gef_analytic_prop_cur SYS_REFCURSOR;\n"+
		  "BEGIN\n"+
		  "  OPEN l_analytic_type_cur FOR\n"+
		  "  SELECT *\n"+
		  "  FROM gef_analytic_type\n"+
		  "  WHERE analytic_id = ?;\n"+
		  "\n"+
		  "  OPEN l_gef_analytic_prop_cur FOR\n"+
		  "  SELECT gap.analytic_id,gap.property_category,gap.property_name,gap.property_value\n"+
		  "        ,NVL(et.type_display_name,gap.property_type)||"+
		  "         DECODE(gap.property_category,?,DECODE(gap.property_value,NULL,'', ?),'') property_type\n"+
		  "        ,gap.creation_date, gap.last_update_date\n"+
		  "  FROM gef_analytic_properties gap\n"+
		  "      ,gc_all_target_types et\n"+
		  "  WHERE gap.analytic_id = ?\n"+
		  "  AND et.target_type(+) = gap.property_type\n"+
		  "  ORDER BY gap.property_category, property_type;\n"+
		  "\n"+
		  "  ? := l_analytic_type_cur;\n"+
		  "  ? := l_gef_analytic_prop_cur;\n"+
		  "END;";

	/**
	 * Stops and deletes every job whose upper-cased name starts with GEF_EXTRACT. An error on one
	 * job is ignored so the loop carries on, and the block then commits. Next, for each visible
	 * type with a source outside the bound target type, it sets the bound etl_status on all that
	 * type's sources, including those of the bound type, and commits again. Binds: visible flag,
	 * target type, etl_status.
	 */
	static String FORCE_REMOVE_GEF_JOBS = "BEGIN\n" +
			"  -- loop through all gef data export jobs and delete\n" +
			"  FOR gefjobrec IN (SELECT job_id, job_name, job_owner\n" +
			"                    FROM   mgmt$jobs\n" +
			"                    WHERE  UPPER(job_name) LIKE ('GEF_EXTRACT%'))\n" +
			"  LOOP\n" +
			"    BEGIN\n" +
			"      gc$job.stop_job_with_id(gefjobrec.job_id, 1);\n" +
			"      -- stopping a system job deletes it too, to be\n" +
			"      -- on the safe side delete if the job exists\n" +
			"      mgmt_jobs.delete_job(gefjobrec.job_name, gefjobrec.job_owner, 1, 0);\n" +
			"    EXCEPTION\n" +
			"      WHEN OTHERS THEN\n" +
			"        NULL; --do nothing\n" +
			"    END;\n" +
			"  END LOOP;\n" +
			"\n" +
			"  COMMIT;\n" +
			"\n" +
			"  -- update all configured source\n" +
			"  FOR gefConfiguredSvc IN (SELECT ga.analytic_id\n" +
			"                           FROM gef_analytic_type ga\n" +
			"                           WHERE ga.visible = ? \n" +
			"                           AND EXISTS (SELECT 1\n" +
			"                                       FROM gef_sources gs\n" +
			"                                       WHERE target_type <> ? \n" +
			"                                       AND gs.analytic_id = ga.analytic_id))\n" +
			"  LOOP\n" +
			"    BEGIN\n" +
			"      -- update etl status to Data export paused at service\n" +
			"      UPDATE gef_sources\n" +
			"      SET etl_status = ? \n" +
			"         ,last_update_date = SYSDATE\n" +
			"      WHERE analytic_id = gefConfiguredSvc.analytic_id;\n" +
			"    EXCEPTION\n" +
			"      WHEN OTHERS THEN\n" +
			"        NULL; --do nothing\n" +
			"    END;\n" +
			"  END LOOP;\n" +
			"\n" +
			"  COMMIT;\n" +
			"END;";

  /**
   * Counts the type's sources whose etl_status differs from the bound one; 0 means every source
   * already has that status, or the type has no sources.
   */
  static String DATA_EXP_PAUSED_AT_SVC = "SELECT COUNT(1)\n"+
		  "FROM gef_sources \n" +
		  "WHERE analytic_id = ? \n" +
		  "AND etl_status <> ? ";

  /**
   * Sets one etl_status on every source of the analytic type, whatever its target type.
   */
  static String PAUSE_DATA_EXP_AT_SVC = "UPDATE gef_sources \n" +
		  "SET etl_status = ? \n" +
		  "   ,last_update_date = SYSDATE \n" +
		  "WHERE analytic_id = ? ";

  /**
   * Counts targets of the bound target type; non-zero means at least one exists.
   */
  static String GEF_MON_TGT_EXISTS = "SELECT COUNT(1) target_exists \n" +
		  "FROM mgmt_targets \n" +
		  "WHERE target_type = ?";

  /**
   * Counts sources across all types outside the bound target type; 0 means only sources of that
   * type remain.
   */
  static String ALL_SVC_DECONF = "SELECT COUNT(1) source_exists \n" +
		  "FROM gef_sources \n" +
		  "WHERE target_type <> ?";

  /**
   * Deletes the type rows with the exact bound name and collects their ids with RETURNING. It then
   * removes their properties, rollups, errors, loads, transfers, extracts, source properties and
   * sources, and commits. A name that matches nothing skips the FORALL deletes but still commits.
   */
  static String REMOVE_ANALYTICS_TYPE = "DECLARE\n" +
		  "  TYPE analytic_id_tab IS TABLE OF gef_analytic_type.analytic_id%TYPE;\n" +
		  "  l_analytic_id_tab analytic_id_tab;\n" +
		  "BEGIN\n" +
		  "  DELETE FROM gef_analytic_type\n" +
		  "  WHERE analytic_type_name = ?\n" +
		  "  RETURNING analytic_id BULK COLLECT INTO l_analytic_id_tab;\n" +
		  "\n" +
		  "  IF l_analytic_id_tab.COUNT > 0 THEN\n" +
		  "    FORALL i IN l_analytic_id_tab.FIRST..l_analytic_id_tab.LAST\n" +
		  "    DELETE FROM gef_analytic_properties WHERE analytic_id = l_analytic_id_tab(i);\n" +
		  "\n" +
		  "    FORALL i IN l_analytic_id_tab.FIRST..l_analytic_id_tab.LAST\n" +
		  "    DELETE FROM gef_etl_rollup WHERE analytic_id = l_analytic_id_tab(i);\n" +
		  "\n" +
		  "    FORALL i IN l_analytic_id_tab.FIRST..l_analytic_id_tab.LAST\n" +
		  "    DELETE FROM gef_errors WHERE analytic_id = l_analytic_id_tab(i);\n" +
		  "\n" +
		  "    FORALL i IN l_analytic_id_tab.FIRST..l_analytic_id_tab.LAST\n" +
		  "    DELETE FROM gef_loads WHERE analytic_id = l_analytic_id_tab(i);\n" +
		  "\n" +
		  "    FORALL i IN l_analytic_id_tab.FIRST..l_analytic_id_tab.LAST\n" +
		  "    DELETE FROM gef_transfers WHERE analytic_id = l_analytic_id_tab(i);\n" +
		  "\n" +
		  "    FORALL i IN l_analytic_id_tab.FIRST..l_analytic_id_tab.LAST\n" +
		  "    DELETE FROM gef_extracts WHERE analytic_id = l_analytic_id_tab(i);\n" +
		  "\n" +
		  "    FORALL i IN l_analytic_id_tab.FIRST..l_analytic_id_tab.LAST\n" +
		  "    DELETE FROM gef_source_properties WHERE analytic_id = l_analytic_id_tab(i);\n" +
		  "\n" +
		  "    FORALL i IN l_analytic_id_tab.FIRST..l_analytic_id_tab.LAST\n" +
		  "    DELETE FROM gef_sources WHERE analytic_id = l_analytic_id_tab(i);\n" +
		  "  END IF; \n" +
		  "\n" +
		  "  COMMIT;\n" +
		  "END;";

  /**
   * Returns host, name and type of the target whose guid is bound as hex text.
   */
  static String GET_TARGET_HOST_INFO = "select host_name, target_name, target_type\n" +
		  "from mgmt$target\n" +
		  "where target_guid = HEXTORAW(?)";

  /**
   * Returns the current availability status code of the target whose guid is bound as hex text.
   */
  static String GET_TARGET_STATUS = "select availability_status_code \n" +
		  "from mgmt$availability_current \n" +
		  "where target_guid = HEXTORAW(?)";

  /**
   * Returns 0 when the number of OMS hosts equals the number of db plugin Agent deployments whose
   * destination contains an OMS host name, and 1 otherwise. Example: two OMS hosts with one
   * matching deployment gives 1. Matching is by substring, so one deployment can match several
   * host names, and each pairing counts.
   */
  static String DBPLUGIN_ON_ALL_OMS_HST = "WITH all_oms_hosts AS (SELECT COUNT(1) no_of_oms_hosts FROM gc_oms_info)\n" +
		  "    ,oms_host_with_dbplug AS (SELECT COUNT(1) host_with_dbplug\n" +
		  "                               FROM gc_current_deployed_plugin cdp\n" +
		  "                                   ,gc_oms_info oms\n" +
		  "                               WHERE cdp.plugin_id = 'oracle.sysman.db'\n" +
		  "                               AND cdp.destination_type = 'Agent'\n" +
		  "                               AND cdp.content_type = 'Plugin'\n" +
		  "                               AND cdp.destination_name LIKE '%' || oms.host_name || '%')\n" +
		  "SELECT DECODE(oh.no_of_oms_hosts,odb.host_with_dbplug,0,1) dbplug_doesnt_exist\n" +
		  "FROM all_oms_hosts oh\n" +
		  "    ,oms_host_with_dbplug odb";

  /**
   * Returns id and owner of each job whose name contains the analytic type's upper-cased name
   * after GEF_.
   */
  public static final String GET_JOB_OWNER = "SELECT mj.job_id,mj.job_owner\n"+
		  "FROM mgmt$jobs mj\n" +
		  "    ,gef_analytic_type ga\n" +
		  "WHERE ga.analytic_id = ? \n" +
		  "AND mj.job_name LIKE 'GEF_%'||UPPER(ga.analytic_type_name)||'%'";

  /**
   * Deletes every gef_errors row of the analytic type, at source and type level alike.
   */
  static String CLEAR_ERRORS = "DELETE FROM gef_errors\n" +
		  "WHERE analytic_id = ? ";

  /**
   * Counts properties of the analytic type with the bound category, name and value; non-zero means
   * the type has that value.
   */
  static String IS_CLOUD_SERVICE = "SELECT COUNT(1)\n" +
		  "FROM gef_analytic_properties\n" +
		  "WHERE analytic_id = ?\n" +
		  "AND property_category = ?\n" +
		  "AND property_name = ?\n" +
		  "AND property_value = ?";

  /**
   * Returns the value of one property, by category and name, of the analytic type; no row means
   * the property is not set.
   */
  static String TRANSFER_REQUIRED = "SELECT property_value \n" +
		  "FROM gef_analytic_properties\n" +
		  "WHERE analytic_id = ?\n" +
		  "AND property_category = ?\n" +
		  "AND property_name = ?";

  /**
   * Marks every transfer of the analytic type with the bound status, whatever its current status,
   * stamps SYSDATE and writes a fixed purge note into transfer_cust_col10.
   */
  static String UPDATE_TRANSFER_RECS_FOR_PURGE = "UPDATE gef_transfers\n" +
		  "SET transfer_status = ?\n" +
		  "   ,update_timestamp = SYSDATE\n" +
		  "   ,transfer_cust_col10 = 'Transfer not required, marked for purge.'\n" +
		  "WHERE analytic_id = ?";

  /**
   * Reads one property value of the analytic type by category and name; no row means the property
   * is not defined.
   */
  static String EXTRACT_RUNS_ON = "SELECT property_value\n" +
		  "FROM gef_analytic_properties\n" +
		  "WHERE analytic_id = ?\n" +
		  "AND property_category = ?\n" +
		  "AND property_name = ?";

  /**
   * Finds a named host's agent, the oracle_emd target that shares the host's emd_url. A host whose
   * emd_url is NULL finds no agent, because NULL never equals NULL.
   */
  static String HOST_AGENT = "SELECT agt.target_name\n" +
		  "FROM mgmt_targets hst\n" +
		  "    ,mgmt_targets agt\n" +
		  "WHERE hst.target_name = ? \n" +
		  "AND hst.emd_url = agt.emd_url\n" +
		  "AND agt.target_type = 'oracle_emd'";

  /**
   * Returns the availability code of the named agent, limited to oracle_emd targets.
   */
  static String AGENT_AVAILABILITY = "SELECT availability_status_code\n" +
		  "FROM mgmt$availability_current\n" +
		  "WHERE target_name = ?\n" +
		  "AND target_type = 'oracle_emd'";
}
