/*
 * Holds the SQL text and marker strings for the admin home page as constants. None of these
 * strings run on their own; callers bind the "?" parameters positionally, and the resource
 * provider utilization query is assembled from three pieces. Several queries outer-join to current
 * availability and put -9 in place of a missing status, so rows for targets with no availability
 * record are still counted.
 */
package oracle.sysman.cfw.admin.ui.home;

public class CfwAdminHomeSql
{

  /**
   * These marker values are written into the first column of the general-info query, one per UNION
   * branch, so a reader of the result can tell which kind of count each row holds.
   */
  public static final String CFW_TMPL_INFO = "__CFW_TMPL_INFO_";
  public static final String CFW_INST_INFO = "__CFW_INST_INFO_";
  public static final String CFW_RP_INFO = "__CFW_RP_INFO_";
  public static final String CFW_REQS_INFO = "__CFW_REQS_INFO_";
  public static final String CFW_TOP_TEMPLATE_INFO = "__CFW_TOP_TEMPLATE_INFO_";
  /**
   * Substituted through NVL when a target has no availability row; the other queries in this class
   * hard-code the same -9, so changing it here alone would make them disagree.
   */
  public static final int NULL_STATUS_CODE = -9;

  /**
   * Returns one result shape of marker, status and count from four UNION ALL branches: open
   * (non-archived) requests and service templates each give a single row with status 1, while
   * request targets that are not deleted and resource provider instances give one row per
   * availability status. For example, three live request targets with statuses 1, 1 and none yield
   * two rows for the instance marker: (1, 2) and (-9, 1).
   */
  public static final String CFW_GEN_INFO = " SELECT '"
      + CFW_REQS_INFO
      + "' AS gentype,"
      + "   1 AS status,"
      + "   COUNT(1) AS COUNT"
      + "   FROM CFW_REQUESTS req, CFW_SERVICE_TYPES type, CFW_SERVICE_FAMILIES family"
      + "   WHERE req.IS_ARCHIVED=0 AND req.SERVICE_TYPE_ID=type.SERVICE_TYPE_ID AND"
      + "   req.FAMILY_ID=family.FAMILY_ID " + " UNION ALL" + "   SELECT '" + CFW_TMPL_INFO
      + "', 1, " + "   COUNT(1) FROM CFW_SERVICE_TEMPLATES temp, CFW_SERVICE_TYPES type, CFW_SERVICE_FAMILIES family "
      + "   WHERE temp.SERVICE_TYPE_ID=type.SERVICE_TYPE_ID AND"
      + "   type.FAMILY_ID=family.FAMILY_ID" + " UNION ALL" + "   SELECT '" + CFW_INST_INFO
      + "', " + "   NVL(A.CURRENT_STATUS,-9) AS CURRENT_STATUS, " + "   COUNT(1) AS COUNT "
      + "   FROM CFW_REQUEST_TARGETS C, " + "   CFW_REQUESTS req, CFW_SERVICE_TYPES srvtypes, CFW_SERVICE_FAMILIES family, "
      + "   MGMT_CURRENT_AVAILABILITY A "
      + "    WHERE C.TARGET_GUID = A.TARGET_GUID(+) " + "   AND   C.IS_DELETED = 0 "
      + "   AND C.REQUEST_ID = req.REQUEST_ID AND req.FAMILY_ID=family.FAMILY_ID "
      + "   and req.SERVICE_TYPE_ID=srvtypes.SERVICE_TYPE_ID "
      + "   GROUP BY A.CURRENT_STATUS" + "   UNION ALL" + "   SELECT '" + CFW_RP_INFO
      + "', " + "    NVL(curr_avail.current_status,"
      + NULL_STATUS_CODE
      + ") AS current_status, "
      + "    COUNT(1) AS COUNT "
      + "     FROM CFW_RSRC_PROV_INSTS rsrcprov, "
      + "    MGMT_CURRENT_AVAILABILITY curr_avail"
      + "     WHERE rsrcprov.TARGET_GUID = curr_avail.TARGET_GUID(+) "
      + "    GROUP BY curr_avail.CURRENT_STATUS ";

  // ROWNUM is assigned at the query level and ordering is performed later,
  // hence the ordered query is nested and the top records are selected outside.
  public static final String TOP5_TEMPLATES_INFO = " ( SELECT * FROM"
      + "   ( SELECT NVL(templates.display_name,metadata.default_name) "
      + "    as ttype, COUNT(requests.request_name) as count "
      + "    FROM CFW_SERVICE_TEMPLATES templates, cfw_requests requests, "
	  + "    CFW_SERVICE_TYPES srvtypes, CFW_SERVICE_FAMILIES family, "
	  + "    CFW_ENTITY_METADATA metadata "
      + "    WHERE TEMPLATES.ST_GUID=REQUESTS.ST_EXEC_REF_GUID(+) "
	  + "    AND templates.METADATA_ID = metadata.ENTITY_METADATA_ID(+) "
      + "    AND REQUESTS.CREATED_DATE > MGMT_GLOBAL.SYSDATE_UTC-? "
	  + "    AND requests.FAMILY_ID=family.FAMILY_ID "
      + "    AND requests.SERVICE_TYPE_ID=srvtypes.SERVICE_TYPE_ID "
      + "    AND requests.REF_TYPE='SERVICE_TEMPLATE' "
	  + "    group by NVL(templates.display_name,metadata.default_name) "
      + "    order by 2 desc) WHERE ROWNUM <= ? )"
		+ "   UNION ALL ( SELECT '"
		+ CFW_TOP_TEMPLATE_INFO + "', COUNT(1) "
		+ "     FROM CFW_SERVICE_TEMPLATES) "
		+ " ";

  /**
   * Takes the same two binds as the template query, a day count and a row limit, and ranks request
   * creators by how many template-based requests they made in that window; ordering happens inside
   * the subquery so ROWNUM cuts the already sorted rows.
   */
  public static final String TOP5_USERS_INFO = "  SELECT * FROM ("
      + "    SELECT requests.created_by "
      + "    as ttype, COUNT(requests.request_name) as count "
      + "     FROM CFW_SERVICE_TEMPLATES templates, cfw_requests requests, "
      + "          CFW_SERVICE_TYPES srvtypes, CFW_SERVICE_FAMILIES family, "
	  + "      CFW_ENTITY_METADATA metadata "
      + "      WHERE TEMPLATES.ST_GUID=REQUESTS.ST_EXEC_REF_GUID(+) "
      + "      AND templates.METADATA_ID = metadata.ENTITY_METADATA_ID(+) "
	  + "      AND REQUESTS.CREATED_DATE > MGMT_GLOBAL.SYSDATE_UTC-? "
      + "      AND requests.FAMILY_ID=family.FAMILY_ID "
      + "      AND requests.SERVICE_TYPE_ID=srvtypes.SERVICE_TYPE_ID "
      + "      AND requests.REF_TYPE='SERVICE_TEMPLATE' "
	  + "      group by requests.created_by order by 2 desc ) WHERE ROWNUM <= ? ";

  /**
   * Counts destination targets of application-containment associations whose source is an
   * oracle_cloud target, grouped by destination type and availability status; no bind parameters.
   */
  public static final String rsrcProviderSQL =

  " SELECT DT.TARGET_TYPE, NVL(a.current_status,-9)"
      + "   AS current_status, "
      + "   COUNT(1)  AS count"

      + "    FROM GC_ASSOC_INSTANCES ASOC, "
      + "   MGMT_TARGETS SRC, MGMT_TARGETS DT, MGMT_CURRENT_AVAILABILITY A "
      + "     WHERE ASOC.SOURCE_ME_GUID = SRC.TARGET_GUID"
      + "   AND ASOC.DEST_ME_GUID = DT.TARGET_GUID "
      + "   AND SRC.TARGET_TYPE = 'oracle_cloud' "
      + "   AND DT.TARGET_GUID = A.TARGET_GUID(+)"

      + "   AND ASOC.ASSOC_TYPE IN( 'app_composite_contains', "
      + "   'application_contains')"

      + "    GROUP BY DT.TARGET_TYPE, A.CURRENT_STATUS ";

  /**
   * Counts non-archived requests per status; the first bind is a number of days back from SYSDATE
   * and the second is a LIKE pattern on the service type name, so passing "%" matches every type.
   */
  public static final String QUERY_REQUEST_SUMMARY =

  " SELECT R.status, count(*) from CFW_REQUESTS R, "
      + "     CFW_SERVICE_TYPES SRVTYPE, CFW_SERVICE_FAMILIES family"
      + "   WHERE R.IS_ARCHIVED=0"
      + "   AND R.FAMILY_ID=family.FAMILY_ID "
      + "  AND R.SERVICE_TYPE_ID = SRVTYPE.SERVICE_TYPE_ID "
      + "   AND R.CREATED_DATE > SYSDATE-?"
      + "   AND SRVTYPE.NAME LIKE ?   GROUP BY R.status  ";

  /**
   * This opening leaves the TARGS subquery unclosed; it must be followed by exactly one of the two
   * WHERE suffixes below, which close it with "),", and then by RSRC_PROV_UTILIZATION_2.
   */
  public static final String RSRC_PROV_UTILIZATION = " WITH TARGS AS  "
      + " (SELECT DT.TARGET_GUID, DT.TARGET_TYPE, "
      + "   DT.TARGET_NAME, dt.type_meta_ver "
      + "    FROM CFW_RSRC_PROV_INSTS INST, MGMT_TARGETS DT "
      + "  WHERE INST.TARGET_GUID=DT.TARGET_GUID AND DT.IS_GROUP=0 ";

  /**
   * Restricts to every target type registered as a resource provider type and adds no bind
   * parameter.
   */
  public static final String RSRC_PROV_UTILIZATION_WH_ALL = 
      "AND DT.TARGET_TYPE in (select target_type from cfw_rsrc_prov_types)), ";

  /**
   * Restricts to a single target type and adds one bind parameter at this position.
   */
  public static final String RSRC_PROV_UTILIZATION_WH_PARAM = 
      " AND DT.TARGET_TYPE = ? ), ";

  /**
   * Picks the ResourceProvider-category Cloud metrics for each provider's type and metadata
   * version, then returns their latest non-null values, highest first.
   */
  public static final String RSRC_PROV_UTILIZATION_2 = 
        "   RSRC_METRICS AS "
      + "  (SELECT DISTINCT METRIC_NAME "
      + "   FROM MGMT$METRIC_CATEGORIES M, TARGS T "
      + "    WHERE METRIC_CLASS_NAME ='Cloud' "
      + "   AND METRIC_CATEGORY_NAME='ResourceProvider' "
      + "    AND T.TYPE_META_VER = M.TYPE_VERSION "
      + "    AND T.TARGET_TYPE = M.TARGET_TYPE) "
      + "   SELECT V.METRIC_GROUP_NAME, V.ENTITY_NAME, V.ENTITY_TYPE, "
      + "   V.METRIC_COLUMN_NAME, V.VALUE, "
      + "   V.METRIC_COLUMN_LABEL, V.METRIC_COLUMN_LABEL_NLSID "
      + "   FROM GC_METRIC_VALUES_LATEST V, TARGS T, RSRC_METRICS R "
      + "   WHERE V.METRIC_GROUP_NAME = R.METRIC_NAME "
      + "   AND V.ENTITY_GUID = T.TARGET_GUID "
      + "   AND V.ENTITY_TYPE = T.TARGET_TYPE "
      + "   AND V.ENTITY_NAME = T.TARGET_NAME "
      + "   AND V.VALUE  IS NOT NULL "
      + "   ORDER BY V.VALUE DESC ";


  /**
   * Both binds identify the zone: target name first, then target type; the query counts the zone's
   * request targets that are not deleted, per availability status.
   */
  public static final String QUERY_SELF_SERVICE_ZONE_SERVICE_INSTANCES = 
      "SELECT NVL(curr_avail.CURRENT_STATUS, -9) AS CURRENT_STATUS, "
      + " count(1) AS SERVICE_INST_COUNT "
      + " FROM "
      + " CFW_REQUEST_TARGETS reqtgt, "
      + " MGMT_CURRENT_AVAILABILITY curr_avail "
      + " WHERE RESOURCE_TARGET_GUID = "
      + "    (SELECT TARGET_GUID FROM CFW_RSRC_PROV_INSTS WHERE TARGET_NAME = ? "
      + "    AND RSRC_PROV_TYPE_ID = "
      + "       (SELECT RSRC_PROV_TYPE_ID FROM CFW_RSRC_PROV_TYPES WHERE TARGET_TYPE = ?)) "
      + " AND reqtgt.IS_DELETED = 0 "
      + "  AND reqtgt.TARGET_GUID = curr_avail.TARGET_GUID(+) "
      + "  GROUP BY curr_avail.CURRENT_STATUS   ";

  /**
   * Binds name then type like the query above and returns a single row counting non-archived
   * requests placed on that zone.
   */
  public static final String QUERY_SELF_SERVICE_ZONE_REQUESTS = " SELECT"
      + " count(*) AS REQUESTS_COUNT "
      + " FROM "
      + " CFW_REQUEST_DEST_TARGETS t, CFW_REQUESTS r "
      + " WHERE r.REQUEST_ID = t.REQUEST_ID and t.RESOURCE_TARGET_GUID = "
      + "   (SELECT TARGET_GUID FROM CFW_RSRC_PROV_INSTS WHERE TARGET_NAME = ? "
      + " AND RSRC_PROV_TYPE_ID = "
      + "    (SELECT RSRC_PROV_TYPE_ID FROM CFW_RSRC_PROV_TYPES WHERE TARGET_TYPE = ?)) "
      + "AND r.IS_ARCHIVED = 0 ";

  /**
   * Counts resource provider instances whose parent is the named zone, per availability status;
   * binds are again target name then target type.
   */
  public static final String QUERY_SELF_SERVICE_ZONE_DEPENDENT_RSRC_PROVS = 
      " SELECT NVL(curr_avail.CURRENT_STATUS, -9) AS CURRENT_STATUS, "
      + " count(1) AS RSRC_PROV_COUNT "
      + " FROM "
      + " CFW_RSRC_PROV_INSTS rsrcprov, "
      + " MGMT_CURRENT_AVAILABILITY curr_avail "
      + " WHERE rsrcprov.PARENT_TARGET_ID = "
      + "       (SELECT RSRC_PROV_INST_ID FROM CFW_RSRC_PROV_INSTS WHERE TARGET_NAME = ? "
      + "       AND RSRC_PROV_TYPE_ID = "
      + "           (SELECT RSRC_PROV_TYPE_ID FROM CFW_RSRC_PROV_TYPES WHERE TARGET_TYPE = ?)) "
      + "     AND rsrcprov.TARGET_GUID = curr_avail.TARGET_GUID(+) "
      + "  GROUP BY curr_avail.CURRENT_STATUS   ";

}
