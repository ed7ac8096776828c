/*
 * Builds the data behind a target home page's alerts and incidents sections, and assembles URLs to
 * related console pages. The two prepareDataForHomePage entry points read target, type and ctxType
 * from the page properties. Each calls a private builder once for the main target and, when
 * related targets are given, once more for the host or the members, then publishes each resulting
 * map as a request attribute. A builder first checks a session cache keyed by page path, context
 * target and table name; otherwise it runs a stored procedure, turns each row into a
 * DictionaryData inside a GenDataObjectList of 25-row blocks, and finishes with
 * setAlertRenderedFlags. The date-format helpers share static one-entry caches that are read and
 * written under the class lock.
 */
package oracle.sysman.emSDK.tgt.home;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentSummary;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;

/**
 * Static helpers only; every member is static and no per-instance state exists. The mutable static
 * state is the two one-entry DateFormat caches below, read and written only inside the
 * synchronized format getters.
 */
public class HomeUtil
{

  /**
   * Template for the long date-time style, rebuilt whenever getDateFormat(Locale) sees a Locale
   * object other than s_lastDateLocale; callers only ever receive clones of it.
   */
  private static DateFormat              s_dateFormat;

  /**
   * Template for the medium date-time style used for alert timestamps, paired with
   * s_lastAlertDateLocale in the same way that s_dateFormat pairs with s_lastDateLocale.
   */
  private static DateFormat              s_alertDateFormat;

  private static Locale                  s_lastAlertDateLocale;

  private static Locale                  s_lastDateLocale;

  private static final Category s_log = Category.getInstance(HomeUtil.class);

  /**
   * Number of key-part columns handled everywhere: the cursor is read for key_part1_value through
   * key_part5_value, and the four per-segment key arrays and every show-column loop are sized by
   * this value, so changing it needs matching cursor columns.
   */
  public static final int                NUM_KEY_SEGMENTS = 5;

  /**
   * Joins non-null key parts when an alert key is assembled from several parts in
   * prepareAlertData; for example, parts db1 and users give db1/users.
   */
  public static final String             COMP_KEY_SEPARATOR = "/";
  /**
   * Name of the request parameter whose value, when present, is passed to the alert stored
   * procedure as its fifth argument; without it that argument is bound as SQL NULL.
   */
  public static String                   TXN_NAME           = "txnName";
  /*  utility SQL */
  private static final String            ERROR_COUNT_SQL =
    " SELECT count(*) "
    + " FROM   mgmt_current_metric_errors err, mgmt_metrics met, mgmt_targets tgt "
    + " WHERE  tgt.target_guid = err.target_guid AND "
    + "        tgt.target_name = ? AND "
    + "        tgt.target_type = ? AND "
    + "        err.metric_guid = met.metric_guid AND "
    + "        err.metric_error_message IS NOT NULL AND "
    + "        met.type_meta_ver = tgt.type_meta_ver AND "
    + "        (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') AND "
    + "       (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') AND "
    + "       (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') AND "
    + "       (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') AND "
    + "       (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ')";

  /**
   * Counts collection errors across a composite and its members: the UNION gathers each member
   * guid plus the composite's own guid, so four binds are needed, name and type twice, in that
   * order. DISTINCT keeps a guid found by both branches from being listed twice in the IN list.
   */
  private static final String GROUP_ERROR_COUNT_SQL =
    "SELECT count(*) "
    + "  FROM mgmt_current_metric_errors "
    + " WHERE target_guid IN "
    + "       (SELECT DISTINCT target_guid "
    + "          FROM ( "
    + "                (SELECT member_target_guid AS target_guid "
    + "                   FROM mgmt_target_memberships "
    + "                  WHERE composite_target_name=? AND "
    + "                        composite_target_type=? "
    + "                 UNION "
    + "                 SELECT target_guid "
    + "                   FROM mgmt_targets "
    + "                  WHERE target_name=? AND "
    + "                        target_type=? "
    + "                ) "
    + "              ) "
    + "       ) AND "
    + "       metric_error_message IS NOT NULL";

  /**
   * Lists the current severities of one target joined with the latest metric value for the same
   * metric and key, skipping the Response/Status metric and applying the same meta-version and
   * category-property matching as ERROR_COUNT_SQL. Rows come out most severe first and, within one
   * severity, newest first.
   */
  public static final String SINGLE_TARGET_ALERTS_SQL =
    " SELECT  mm.column_label, cs.key_value, cs.severity_code, "
    + "         cs.collection_timestamp AS severity_timestamp, ROUND(cm.value, 2) AS value, cm.string_value, cm.collection_timestamp, "
    + "         mm.metric_name, mm.metric_column "
    + " FROM    mgmt_current_severity cs, mgmt_metrics mm, mgmt_current_metrics cm, mgmt_targets tg "
    + " WHERE   tg.target_name = ? AND "
    + "         tg.target_type = ? AND "
    + "         cs.target_guid = tg.target_guid AND "
    + "         cs.target_guid = cm.target_guid AND "
    + "         cs.metric_guid = cm.metric_guid AND "
    + "         cm.metric_guid = mm.metric_guid AND "
    + "         cm.key_value = cs.key_value AND "
    + "         NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') "
    + "      AND mm.type_meta_ver = tg.type_meta_ver "
    + "     AND (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') "
    + "     AND (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') "
    + "     AND (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') "
    + "     AND (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') "
    + "     AND (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') "
    + "ORDER BY cs.severity_code desc, cs.collection_timestamp desc";

  /**
   * Same rows as SINGLE_TARGET_ALERTS_SQL plus key-count columns, the label NLS id and every
   * composite-key column; the (+) outer join keeps alerts whose key has no entry in the
   * composite-key table, with the key parts then null.
   */
  public static final String SINGLE_TARGET_ALERTS_SQL_CK =
    " SELECT  mm.column_label, cs.key_value, cs.severity_code, "
    + "         cs.collection_timestamp AS severity_timestamp, ROUND(cm.value, 2) AS value, cm.string_value, cm.collection_timestamp, "
    + "         mm.metric_name, mm.metric_column, "
    + "         mm.num_keys, mm.keys_from_mult_colls, "
    + "         ck.*, mm.column_label_nlsid "
    + " FROM    mgmt_current_severity cs, mgmt_metrics mm, mgmt_current_metrics cm, mgmt_targets tg, mgmt_metrics_composite_keys ck "
    + "  WHERE   tg.target_name = ? AND "
    + "         tg.target_type = ? AND "
    + "         cs.target_guid = tg.target_guid AND "
    + "         cs.target_guid = cm.target_guid AND "
    + "         cs.metric_guid = cm.metric_guid AND "
    + "         cm.metric_guid = mm.metric_guid AND "
    + "         cm.key_value = cs.key_value AND "
    + "         cm.target_guid = ck.target_guid(+) AND "
    + "         cm.key_value = ck.composite_key(+) AND "
    + "         NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') "
    + "      AND mm.type_meta_ver = tg.type_meta_ver "
    + "     AND (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') "
    + "     AND (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') "
    + "     AND (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') "
    + "     AND (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') "
    + "     AND (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') "
    + "ORDER BY cs.severity_code desc, cs.collection_timestamp desc";

  /**
   * Variant of SINGLE_TARGET_ALERTS_SQL_CK that takes a third bind, a LIKE pattern on the first
   * key part. That predicate carries no (+), so a row whose composite-key part is null cannot
   * satisfy it, and only alerts with a matching composite key are returned.
   */
  public static final String SINGLE_TARGET_TXN_ALERTS_SQL_CK =
    " SELECT  mm.column_label, cs.key_value, cs.severity_code, "
    + "         cs.collection_timestamp AS severity_timestamp, ROUND(cm.value, 2) AS value, cm.string_value, cm.collection_timestamp, "
    + "         mm.metric_name, mm.metric_column, "
    + "         mm.num_keys, mm.keys_from_mult_colls, "
    + "         ck.*, mm.column_label_nlsid "
    + " FROM    mgmt_current_severity cs, mgmt_metrics mm, mgmt_current_metrics cm, mgmt_targets tg, mgmt_metrics_composite_keys ck "
    + "  WHERE   tg.target_name = ? AND "
    + "         tg.target_type = ? AND "
    + "         ck.key_part1_value like ? AND "
    + "         cs.target_guid = tg.target_guid AND "
    + "         cs.target_guid = cm.target_guid AND "
    + "         cs.metric_guid = cm.metric_guid AND "
    + "         cm.metric_guid = mm.metric_guid AND "
    + "         cm.key_value = cs.key_value AND "
    + "         cm.target_guid = ck.target_guid(+) AND "
    + "         cm.key_value = ck.composite_key(+) AND "
    + "         NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') "
    + "      AND mm.type_meta_ver = tg.type_meta_ver "
    + "     AND (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') "
    + "     AND (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') "
    + "     AND (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') "
    + "     AND (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') "
    + "     AND (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') "
    + "ORDER BY cs.severity_code desc, cs.collection_timestamp desc";

  /**
   * Alerts for a composite given by name and type. The OR in the membership join matches both
   * member targets and the composite itself, so the composite's own alerts appear alongside its
   * members' alerts, and each row carries target name, type and type display name.
   */
  public static final String GROUP_TARGET_ALERTS_SQL =
    " SELECT mm.column_label, cs.key_value, cs.severity_code, "
    + "        cs.collection_timestamp AS severity_timestamp, ROUND(cm.value, 2) AS value, cm.string_value, cm.collection_timestamp, "
    + "        mm.metric_name, mm.metric_column, "
    + "        tg.target_name, tg.target_type, tg.type_display_name "
    + " FROM   mgmt_targets tg, mgmt_metrics mm, mgmt_current_severity cs, mgmt_target_memberships tm, mgmt_current_metrics cm "
    + " WHERE  tm.composite_target_name = ? AND "
    + "        tm.composite_target_type = ? AND "
    + "        (tm.member_target_guid = tg.target_guid OR tm.composite_target_guid = tg.target_guid) AND "
    + "        tg.target_guid = cs.target_guid AND "
    + "        tg.target_guid = cm.target_guid AND "
    + "        mm.metric_guid = cs.metric_guid AND "
    + "        mm.metric_guid = cm.metric_guid AND "
    + "        cm.key_value = cs.key_value AND "
    + "        NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') "
    + "    AND mm.type_meta_ver = tg.type_meta_ver "
    + "   AND (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') "
    + "   AND (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') "
    + "   AND (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') "
    + "   AND (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') "
    + "   AND (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') "
    + "ORDER BY cs.severity_code desc, cs.collection_timestamp desc";

  /**
   * Composite-key form of GROUP_TARGET_ALERTS_SQL. It reads membership from
   * mgmt_flat_target_memberships and names the key columns one by one rather than selecting ck.*;
   * the filters and ordering otherwise match.
   */
  public static final String GROUP_TARGET_ALERTS_SQL_CK =
    " SELECT mm.column_label, cs.key_value, cs.severity_code, "
    + "        cs.collection_timestamp AS severity_timestamp, ROUND(cm.value, 2) AS value, cm.string_value, cm.collection_timestamp, "
    + "        mm.metric_name, mm.metric_column, "
    + "        mm.num_keys, mm.keys_from_mult_colls, "
    + "        tg.target_name, tg.target_type, tg.type_display_name, mm.column_label_nlsid, "
    + "        ck.composite_key,ck.target_guid,ck.key_part1_value,ck.key_part2_value, ck.key_part3_value,ck.key_part4_value,ck.key_part5_value"
    + " FROM   mgmt_targets tg, mgmt_metrics mm, mgmt_current_severity cs, mgmt_flat_target_memberships tm, mgmt_current_metrics cm, mgmt_metrics_composite_keys ck "
    + " WHERE  tm.composite_target_name = ? AND "
    + "        tm.composite_target_type = ? AND "
    + "        (tm.member_target_guid = tg.target_guid OR tm.composite_target_guid = tg.target_guid) AND "
    + "        tg.target_guid = cs.target_guid AND "
    + "        tg.target_guid = cm.target_guid AND "
    + "        mm.metric_guid = cs.metric_guid AND "
    + "        mm.metric_guid = cm.metric_guid AND "
    + "        cm.key_value = cs.key_value AND "
    + "        cm.target_guid = ck.target_guid(+) AND "
    + "        cm.key_value = ck.composite_key(+) AND "
    + "        NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') "
    + "    AND mm.type_meta_ver = tg.type_meta_ver "
    + "   AND (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') "
    + "   AND (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') "
    + "   AND (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') "
    + "   AND (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') "
    + "   AND (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') "
    + "ORDER BY cs.severity_code desc, cs.collection_timestamp desc";

  /**
   * Like GROUP_TARGET_ALERTS_SQL_CK, but joins only on member_target_guid, so the composite's own
   * alerts are left out and only member alerts are listed.
   */
  public static final String GROUP_TARGET_ALERTS_SQL_CK_RELATED =
    " SELECT mm.column_label, cs.key_value, cs.severity_code, "
    + "        cs.collection_timestamp AS severity_timestamp, ROUND(cm.value, 2) AS value, cm.string_value, cm.collection_timestamp, "
    + "        mm.metric_name, mm.metric_column, "
    + "        mm.num_keys, mm.keys_from_mult_colls, "
    + "        tg.target_name, tg.target_type, tg.type_display_name, mm.column_label_nlsid, "
    + "        ck.* "
    + " FROM   mgmt_targets tg, mgmt_metrics mm, mgmt_current_severity cs, mgmt_target_memberships tm, mgmt_current_metrics cm, mgmt_metrics_composite_keys ck "
    + " WHERE  tm.composite_target_name = ? AND "
    + "        tm.composite_target_type = ? AND "
    + "        tm.member_target_guid = tg.target_guid AND "
    + "        tg.target_guid = cs.target_guid AND "
    + "        tg.target_guid = cm.target_guid AND "
    + "        mm.metric_guid = cs.metric_guid AND "
    + "        mm.metric_guid = cm.metric_guid AND "
    + "        cm.key_value = cs.key_value AND "
    + "        cm.target_guid = ck.target_guid(+) AND "
    + "        cm.key_value = ck.composite_key(+) AND "
    + "        NOT (mm.metric_name = 'Response' AND mm.metric_column = 'Status') "
    + "    AND mm.type_meta_ver = tg.type_meta_ver "
    + "   AND (mm.category_prop_1 = tg.category_prop_1 OR mm.category_prop_1 = ' ') "
    + "   AND (mm.category_prop_2 = tg.category_prop_2 OR mm.category_prop_2 = ' ') "
    + "   AND (mm.category_prop_3 = tg.category_prop_3 OR mm.category_prop_3 = ' ') "
    + "   AND (mm.category_prop_4 = tg.category_prop_4 OR mm.category_prop_4 = ' ') "
    + "   AND (mm.category_prop_5 = tg.category_prop_5 OR mm.category_prop_5 = ' ') "
    + "ORDER BY cs.severity_code desc, cs.collection_timestamp desc";

  /*  Page Data Keys  */
  public static final String ALERT_LIST_KEY = "alertList";

  /**
   * Key under which em2go pages get their fixed list of table column headers, each entry holding a
   * text attribute and a sortable attribute.
   */
  public static final String COLUMN_HEADER_DATA_KEY = "columnHeaderData";

  /**
   * Key of the single entry in every column-name map built by getColumnNames and
   * getIncidentColumnNames. It shares its string with T_VALUE_KEY, but the two are used in
   * different maps.
   */
  public static final String COLUMN_NAME_KEY = "value";

  public static final String ERROR_COUNT_KEY = "errorCount";

  /**
   * Key for the METRIC_ERRORS page URL, set only when the collection error count is above zero.
   */
  public static final String ERROR_LINK_KEY = "errorDest";

  /**
   * Request attribute for the second section, which holds host alerts, related-member alerts, or a
   * map whose only entry hides the section.
   */
  public static final String HOME_PAGE_HOST_ALERTS_KEY = "homePageRelatedAlerts";

  public static final String HOME_PAGE_MAIN_TARGET_ALERTS_KEY =
    "homePageMainTargetAlerts";

  public static final String SECTION_HEADER_TEXT_KEY = "sectionHeaderText";

  /**
   * Table name of the main target's section. It also takes part in the cache name, which keeps the
   * main and related tables of one page apart.
   */
  public static final String ALERTS_TABLE_KEY = "alertsTable";

  public static final String RELATED_ALERTS_TABLE_KEY = "RelatedAlertsTable";

  public static final String TABLE_NAME_KEY = "tableName";

  /**
   * This key and the three pagination keys that follow are filled only when a list has more rows
   * than one block, that is, more than 25.
   */
  public static final String TABLE_BLOCK_SIZE_KEY = "blockSize";

  public static final String TABLE_MIN_VALUE_KEY = "minValue";

  public static final String TABLE_MAX_VALUE_KEY = "maxValue";

  public static final String TABLE_VALUE_KEY = "start";

  /**
   * Set to true only for an empty list; non-empty lists leave this key unset.
   */
  public static final String SHOW_ALERTS_TABLE_KEY = "showAlertsTable";

  /**
   * False when there are no collection errors and true otherwise; setAlertRenderedFlags always
   * sets it.
   */
  public static final String SHOW_ERROR_COUNT_KEY = "showErrorCount";

  public static final String METRIC_ERROR_IMAGE_KEY = "metricErrorImage";

  /**
   * True for every built section; only the hidden host-section stub sets it to false.
   */
  public static final String SHOW_SECTION_KEY = "showAlertsSection";

  /**
   * Key for the localized column headers that getColumnNames or getIncidentColumnNames chooses.
   */
  public static final String TARGET_COLUMN_KEY =
    "alertsTableTargetColumnNames";

  public static final String SHOW_TARGET_COLUMN_KEY = "showTargetColumn";

  /**
   * Per-segment key names for the alerts table, filled by the static block below; index k maps to
   * key part k+1.
   */
  public static final String [] SHOW_KEY_COLUMN_KEY =

    new String [NUM_KEY_SEGMENTS];

  public static final String [] KEY_HEADER_KEY = new String [NUM_KEY_SEGMENTS];

  public static final String [] KEY_TEXT_KEY = new String [NUM_KEY_SEGMENTS];

  public static final String [] KEY_STYLE_KEY = new String [NUM_KEY_SEGMENTS];

  /**
   * Fills the four segment arrays so that index 0 gives showKey1Column, key1Header, key1Text and
   * key1Style, and index 4 gives the same names with 5. It runs at class initialisation, before
   * any method can read the arrays, and its bound is NUM_KEY_SEGMENTS, so every slot is filled.
   */
  static

  {

    for (int i = 0, len = NUM_KEY_SEGMENTS; i < len; i++)

    {

      HomeUtil.SHOW_KEY_COLUMN_KEY [i] = "showKey" + (i + 1) + "Column";

      HomeUtil.KEY_HEADER_KEY [i] = "key" + (i + 1) + "Header";

      HomeUtil.KEY_TEXT_KEY [i] = "key" + (i + 1) + "Text";

      HomeUtil.KEY_STYLE_KEY [i] = "key" + (i + 1) + "Style";

    }

  }

  /**
   * Row keys of the alerts table start here; each row of the alert list is a DictionaryData keyed
   * by these names.
   */
  public static final String T_LAST_CHECKED_KEY = "lastChecked";

  public static final String T_NAME_KEY = "name";

  public static final String T_OPEN_SINCE_KEY = "openSince";

  public static final String T_SEVERITY_KEY = "severity";

  public static final String T_VALUE_KEY = "value";

  public static final String T_VALUE_DEST_KEY = "valueDest";

  public static final String T_ALERT_DEST_KEY = "alertDest";

  public static final String T_TARGET_NAME_KEY = "targetName";

  /**
   * Set only when a link is built for a member target; on em2go pages it is left out for member
   * types without sitemap support.
   */
  public static final String T_TARGET_NAME_DEST_KEY = "targetNameDest";

  public static final String T_TARGET_TYPE_KEY = "targetType";

  public static final String T_IS_GROUP_KEY = "isGroup";

  public static final String T_SEVERITY_DESC = "severityShortDesc";

  public static final String T_SEVERITY_MESSAGE = "severityMessage";

  /**
   * Group-type value for a composite, chosen by the related-targets path. It selects the
   * seven-column header set and marks rows as member alerts.
   */
  public static String        COMPOSITE_TYPE   = "composite";

  /**
   * Group-type value for one target. Every check against it uses equals, and any value that is
   * neither this nor COMPOSITE_TYPE is handled as a plain group.
   */
  protected static String    SINGLE_TARGET_TYPE = "single";

  public static String               GROUP_SUFFIX       = "_group";

  private static final String          T_ESCALATION_LEVEL   = "escalationLevel";

  // incident hometab
  private static final String INCIDENT_SEVERITY = "incidentSeverity";
  /**
   * Row keys of the incidents table, filled for each incident in prepareIncidentsData.
   */
  private static final String INCIDENT_MESSAGE = "incidentMessage";
  private static final String INCIDENT_CREATED = "incidentCreated";
  private static final String INCIDENT_LAST_CHECKED = "incidentLastChecked";
  private static final String INCIDENT_SEVERITY_LABEL = "incidentSeverityLabel";
  private static final String ESCALATION_LEVEL = "escalationLevel";
  private static final String EVENT_DESTINATION = "eventDestination";


  /**
   * Deprecated entry point that fills the request with up to two alert sections. The main section
   * always runs for the page target with the caller's groupType and includeCompSelf true. A second
   * section is built only when relatedTargets is non-null. For a host-only set it shows the first
   * listed host's alerts as a single target, or a hidden section when the target is remotely
   * monitored or its host is not managed. Otherwise it shows member alerts of the same target as a
   * composite.
   */
  @Deprecated
  @DeprecatedSince(value = "12.1.0.1.0")
  public static void prepareDataForHomePageAlerts(HomePageModel homePageModel,
          OracleConnection conn,
          PageInfo pageInfo,
          RelatedTargets relatedTargets, String groupType)

  {
    Map properties = pageInfo.getProperties();
    // Target name, type and context type come from the page properties under target, type and
    // ctxType; they are passed on unchanged and may be null.
    String target_name = (String)properties.get("target");
    String target_type = (String)properties.get("type");
    String context_type = (String)properties.get("ctxType");
    ServletRequest servletRequest = pageInfo.getServletRequest();
    // The request locale may be null; prepareAlertData then falls back to the JVM default.
    Locale locale = servletRequest.getLocale();

    // get alerts data for main target
    if (HomeUtil.s_log.isDebugEnabled())

      HomeUtil.s_log.debug("HomeUtil.prepareDataForHomePageAlerts: target_name = "
                         + target_name + " target_type = " + target_type);

    // The context target and the queried target are the same here, so the cache name is built from
    // this page's target and ALERTS_TABLE_KEY.
    Map targetMap =
      HomeUtil.prepareAlertData(homePageModel, pageInfo, conn, target_name,
                                target_type, context_type, locale,
                                groupType, true,
                                HomeUtil.ALERTS_TABLE_KEY,
                                target_name, target_type);

    // The header text is put after the call returns, whether the map was just built or came from
    // the session cache.
    targetMap.put(HomeUtil.SECTION_HEADER_TEXT_KEY,

                  NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                    pageInfo.getServletRequest()).getString("20"));

    servletRequest.setAttribute(HomeUtil.HOME_PAGE_MAIN_TARGET_ALERTS_KEY,
                                targetMap);
    // Publishes the raw groupType string under isGroup for the page to read.
    servletRequest.setAttribute("isGroup", groupType);
    // get alerts data for related targets
    if (relatedTargets != null)

    {
      if (relatedTargets.isHostOnly())

      {
        // this should be alert data for main host
        Map hostMap = null;
        // Both conditions must hold for host alerts to show; otherwise a stub map whose only entry
        // is SHOW_SECTION_KEY false hides the section.
        if (!homePageModel.getRemotelyMonitored() &&
            homePageModel.getEmManagedHost())

        {
          Iterator it =
            relatedTargets.getRelatedTargets().iterator();

          // Only the first related target is read. The set must be non-empty here, or next throws
          // NoSuchElementException, and its map must carry name and type entries.
          Map hostEntry = (Map)it.next();
          String hostName = (String)hostEntry.get("name");
          String hostType = (String)hostEntry.get("type");

          // The host is queried as a single target, but the cache name uses the page target's name
          // and type with RELATED_ALERTS_TABLE_KEY, so the host table is cached per page target.
          hostMap =
            HomeUtil.prepareAlertData(homePageModel, pageInfo, conn,
                                      hostName, hostType, context_type, locale,
                                      HomeUtil.SINGLE_TARGET_TYPE, true,
                                      HomeUtil.RELATED_ALERTS_TABLE_KEY,
                                      target_name, target_type);
          hostMap.put(HomeUtil.SECTION_HEADER_TEXT_KEY,
                      NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                        pageInfo.getServletRequest()).getString("21"));
        }
        else

        {
          hostMap = new HashMap();
          hostMap.put(HomeUtil.SHOW_SECTION_KEY, Boolean.FALSE);
        }
        servletRequest.setAttribute(HomeUtil.HOME_PAGE_HOST_ALERTS_KEY,
                                    hostMap);
      }
      else

      {
        // Same target as the main section, queried as a composite with includeCompSelf false so
        // that only member alerts land in the related table.
        Map relatedAlertsMap =
          HomeUtil.prepareAlertData(homePageModel, pageInfo, conn, target_name,
                                    target_type, context_type, locale,
                                    HomeUtil.COMPOSITE_TYPE, false,
                                    HomeUtil.RELATED_ALERTS_TABLE_KEY,
                                    target_name, target_type);
        relatedAlertsMap.put(HomeUtil.SECTION_HEADER_TEXT_KEY,
                NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                  pageInfo.getServletRequest()).getString("RELATED_ALERTS"));
        servletRequest.setAttribute(HomeUtil.HOME_PAGE_HOST_ALERTS_KEY,
                                    relatedAlertsMap);
      }
    }
  }

  /**
   * Adds the display flags shared by alert and incident sections. SHOW_SECTION_KEY is always set
   * to true, even for an empty list. A positive error count adds the count as a string, a
   * METRIC_ERRORS link and an icon path; a zero or negative count only sets SHOW_ERROR_COUNT_KEY
   * to false.
   */
  private static void setAlertRenderedFlags(PageInfo pageInfo, Map topMap,
          String target_name, String target_type,
          int collectionErrorCount, boolean isGroupType)

  {
    topMap.put(HomeUtil.SHOW_SECTION_KEY, Boolean.TRUE);
    if (collectionErrorCount > 0)

    {
      ServletContext context = pageInfo.getServletContext();
      HttpServletRequest request = pageInfo.getServletRequest();
      IntegrationManager.getInstance(context);
      topMap.put(HomeUtil.SHOW_ERROR_COUNT_KEY, Boolean.TRUE);
      topMap.put(HomeUtil.ERROR_COUNT_KEY,
                Integer.toString(collectionErrorCount));
      //First pick from properties as this information is already available
      Map properties = pageInfo.getProperties();
      String context_type = (String)properties.get("ctxType");
      // Link properties for the error page: target and type always, memberStatus true for groups,
      // and ctxType only when the page has one, so the page context carries over.
      HashMap props = new HashMap();
      props.put("target", target_name);
      props.put("type", target_type);
      if (isGroupType)
        props.put("memberStatus", "true");
      if (context_type != null)
        props.put("ctxType", context_type);
      // Standard pages get the regular page URL; em2go pages get the em2go form of the same
      // METRIC_ERRORS page.
      if (!EMServletUtil.isEm2goApp(request))
          topMap.put(HomeUtil.ERROR_LINK_KEY, IntegrationManager.getPageURL(context,
                                                          request,
                                                          "METRIC_ERRORS",
                                                          props));
      else
          topMap.put(HomeUtil.ERROR_LINK_KEY, IntegrationManager.getPageURLEm2go(context,
              request,
              "METRIC_ERRORS",
              props));
      // Resolves to the context path plus images/collectionError.gif, for example
      // /em/images/collectionError.gif under a context of /em.
      topMap.put(HomeUtil.METRIC_ERROR_IMAGE_KEY,
                 HomeUtil.getContextPath(pageInfo,
                                         "images/collectionError.gif"));
    }
    else
      topMap.put(HomeUtil.SHOW_ERROR_COUNT_KEY, Boolean.FALSE);
  }

  // this prepares the GenDataOjectList of alerts, and does the pagination
  private static Map prepareAlertData(HomePageModel homePageModel,
                                      PageInfo pageInfo, OracleConnection conn,
                                      String name, String type,
                                      String ctxType, Locale locale,
                                      String groupType,
                                      boolean includeCompSelf,
                                      String tableName,
                                      String ctx_target_name,
                                      String ctx_target_type)

  {
    // A session-cache hit returns at once. Otherwise the top map is built from column names and
    // flags, and the em_default_home.get_alert_data procedure supplies the error count and an
    // alert cursor. Each cursor row becomes one DictionaryData, and the map then gets pagination
    // values and rendered flags. Any SQLException is logged, and the partly filled map is still
    // returned.
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    IntegrationManager.getInstance(context);
    CacheManager cacheMgr  = (CacheManager)ServiceUtil.getService(context,
                             "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession session = request.getSession();
    String cacheName =
      HomeUtil.getAlertsTableCacheName(pageInfo.getPath(), ctx_target_name,
                                       ctx_target_type, tableName);
    // A cached map is returned before locale defaulting and before any query, so it reflects
    // whatever was stored on an earlier request.
    Map cacheData = (Map)cacheMgr.getCachedObject(session, cacheName);
    if (cacheData != null)
      return cacheData;
    // A null locale switches to the JVM default, used for both the column headers and the date
    // formatting.
    if (locale == null)

    {
      locale = Locale.getDefault();
    }
    // TreeMap keeps the keys sorted; it is the map handed to the page and, when the list is
    // paginated, the object put in the cache.
    final Map topMap = new TreeMap();
    topMap.put(HomeUtil.TABLE_NAME_KEY, tableName);
    topMap.put(HomeUtil.TARGET_COLUMN_KEY,
               HomeUtil.getColumnNames(locale, groupType));
    // Only single-target tables hide the target column; composite and plain-group tables show it.
    if (groupType.equals(HomeUtil.SINGLE_TARGET_TYPE))

    {
      topMap.put(HomeUtil.SHOW_TARGET_COLUMN_KEY, Boolean.FALSE);
    }
    else

    {
      topMap.put(HomeUtil.SHOW_TARGET_COLUMN_KEY, Boolean.TRUE);
    }
    // numWarning and numCritical tally severities over the rows; collectionErrorCount starts at 0
    // and keeps that value when the procedure fails before returning it.
    int numWarning = 0;
    int numCritical = 0;
    int collectionErrorCount = 0;
    OracleCallableStatement stmt = null;
    OracleResultSet cursor = null;
    try {
      // Binds in order: 1 target name, 2 type, 3 true when querying a single target, 4
      // includeCompSelf, 5 the txnName request parameter or NULL. Parameter 6 returns the
      // collection error count and 7 the alert cursor.
      String sql =  "begin em_default_home.get_alert_data(?,?,?,?,?,?,?); end;";
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.setString(1, name);
      stmt.setString(2, type);
      stmt.setBoolean(3,groupType.equals(HomeUtil.SINGLE_TARGET_TYPE));
      stmt.setBoolean(4,includeCompSelf);
      // The transaction name is read from the current request, not from the page properties.
      String txnName = request.getParameter(TXN_NAME);
      if(txnName != null)
        stmt.setString(5,txnName);
      else
        stmt.setNull(5,Types.VARCHAR);
      stmt.registerOutParameter(6, Types.NUMERIC);
      stmt.registerOutParameter(7, OracleTypes.CURSOR);

      // Out parameters are read only after execute; the error count is taken before the cursor, so
      // it is kept if reading the rows fails later.
      stmt.execute();
      collectionErrorCount = stmt.getInt(6);
      cursor = (OracleResultSet)stmt.getCursor(7);
      final String groupTypeFinal = groupType;
      String memberName = null;
      String memberType = null;
      // Column positions are looked up once by name. A missing column makes findColumn throw
      // SQLException, which skips the whole loop and leaves ALERT_LIST_KEY unset.
      final int T_LABEL_INDEX = cursor.findColumn("column_label");
      final int T_KEY_INDEX = cursor.findColumn("key_value");
      final int T_SEVERITY_INDEX = cursor.findColumn("violation_level");
      final int T_OPEN_SINCE_INDEX = cursor.findColumn("severity_timestamp");
      final int T_VALUE_NUMBER_INDEX = cursor.findColumn("value");
      final int T_VALUE_STRING_INDEX = cursor.findColumn("string_value");
      final int T_LAST_CHECKED_INDEX = cursor.findColumn("collection_timestamp");
      final int T_METRIC_NAME_INDEX = cursor.findColumn("metric_name");
      final int T_METRIC_COL_NAME_INDEX = cursor.findColumn("metric_column");
      final int T_NUM_KEY_COLS_INDEX = cursor.findColumn("num_keys");
      final int T_MULTI_COL_KEY_INDEX =
        cursor.findColumn("keys_from_mult_colls");
      int T_TARGET_NAME_INDEX = -1;
      int T_TARGET_TYPE_INDEX = -1;
      int T_TARGET_TYPE_DISPLAY_INDEX = -1;
      // Member columns are looked up only for non-single queries; for a single target these
      // indexes stay -1 and are not read, since every read sits behind the same test.
      if (!groupTypeFinal.equals(HomeUtil.SINGLE_TARGET_TYPE))

      {
        T_TARGET_NAME_INDEX = cursor.findColumn("target_name");
        T_TARGET_TYPE_INDEX = cursor.findColumn("target_type");
        T_TARGET_TYPE_DISPLAY_INDEX = cursor.findColumn("type_display_name");
      }
		final int T_ALERT_MESSAGE = cursor.findColumn("message");
	      final int T_ALERT_MESSAGE_NLSID = cursor.findColumn("message_nlsid");
	      final int T_ALERT_MESSAGE_PARAMS = cursor.findColumn("message_params");
      final int T_ALERTS_SEQ_ID = cursor.findColumn("event_seq_id");

      // Positions of key_part1_value to key_part5_value, with index k holding part k+1.
      final int[] T_KEY_PART_INDEX = new int [HomeUtil.NUM_KEY_SEGMENTS];
      for (int i = 0, len = HomeUtil.NUM_KEY_SEGMENTS; i < len; i++)

      {
        T_KEY_PART_INDEX [i] =
          cursor.findColumn("key_part" + (i + 1) + "_value");
      }
      // showKeyCol lives across all rows, so a key column turned on by any row stays on; its
      // current values are copied into topMap after each row.
      final boolean [] showKeyCol = new boolean [HomeUtil.NUM_KEY_SEGMENTS];
      for (int i = 0, len = HomeUtil.NUM_KEY_SEGMENTS; i < len; i++)
        showKeyCol[i] = false;
      final GenDataObjectList topList = new GenDataObjectList(true);
      int clNLSIdIndex = cursor.findColumn("column_label_nlsid");
      while (cursor.next())

      {
        DictionaryData row = new DictionaryData();
        topList.addItem(row);
        String label = cursor.getString(T_LABEL_INDEX);
        String labelNLSId = cursor.getString(clNLSIdIndex);
        // The label is localized against the queried target's type using the label NLS id; group
        // rows localize it again below with the member's type.
        label = TargetMetricUtil.getLocalizedLabel(request, type, label, labelNLSId);

        if (!groupTypeFinal.equals(HomeUtil.SINGLE_TARGET_TYPE))
        {
          memberType = cursor.getString(T_TARGET_TYPE_INDEX);
          label = TargetMetricUtil.getLocalizedLabel(request, memberType, label, labelNLSId);

          memberName = cursor.getString(T_TARGET_NAME_INDEX);
          String memberDisplayType = cursor.getString(T_TARGET_TYPE_DISPLAY_INDEX);
          // A localized type label replaces the database display name when one exists.
          String localizedType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, memberType);
          memberDisplayType = (localizedType != null)? localizedType : memberDisplayType;

          row.put(HomeUtil.T_TARGET_NAME_KEY,
              cursor.getString(T_TARGET_NAME_INDEX));
          row.put(HomeUtil.T_TARGET_TYPE_KEY, memberDisplayType);
          // On em2go pages the target-name link is added only for member types with sitemap
          // support; standard pages always get it, so em2go rows for other types have no link key.
          if(EMServletUtil.isEm2goApp(request) && Em2goUtil.isTargetTypeSitemapSupported(memberType))
            row.put(HomeUtil.T_TARGET_NAME_DEST_KEY,
                HomeUtil.getHomePageLink(pageInfo, memberName,
                                     memberType));
          else if (!EMServletUtil.isEm2goApp(request))
            row.put(HomeUtil.T_TARGET_NAME_DEST_KEY,
                HomeUtil.getHomePageLink(pageInfo, memberName,
                                     memberType));

        }
        // rawKey is the stored key value and goes unchanged into the metric-details link; key is
        // what is shown and may be replaced below.
        String rawKey = cursor.getString(T_KEY_INDEX);
        rawKey = null == rawKey ? null : rawKey;

        String key = rawKey;


        ArrayList keyCols = null;
        final int numKeyCols = cursor.getInt(T_NUM_KEY_COLS_INDEX);
        cursor.getInt(T_MULTI_COL_KEY_INDEX);
        // Multi-part handling runs only when the metric has more than one key column; for zero or
        // one, the stored key_value is shown as is.
        if (numKeyCols > 1)

        {
          String [] keyPart = new String[HomeUtil.NUM_KEY_SEGMENTS];
          for (int k = 0; k < HomeUtil.NUM_KEY_SEGMENTS; k++)
            keyPart[k] = cursor.getString(T_KEY_PART_INDEX[k]);
          // Per-column key info is requested only for single-target tables; for groups keyCols
          // stays null and the parts are joined instead.
          if (groupTypeFinal.equals(HomeUtil.SINGLE_TARGET_TYPE))

            keyCols = homePageModel.getKeyColumns(pageInfo, keyPart);

          // With key info, the key text moves into separate columns, so key is cleared and the
          // name shows the label alone. The first keyCols.size() show flags are turned on, capped
          // at NUM_KEY_SEGMENTS.
          if (keyCols != null && keyCols.size() > 0)

          {
            key = null;
            for (int k = 0; k < HomeUtil.NUM_KEY_SEGMENTS; k++) {
              if (keyCols.size() > k)
                showKeyCol[k] = true;
            }
          }
          else

          {
            // Joins the non-null parts, placing the separator before each later part that is not
            // blank. Parts db1, null, users give db1/users. If the first part is null and the
            // second is x, the result is /x; a blank later part is appended with no separator.
            StringBuffer compKey = new StringBuffer();
            for (int k = 0; k < keyPart.length; k++)
            {
              if (keyPart[k] != null)
              {
                if (k > 0 && keyPart[k] != null && keyPart[k].trim().length() > 0)
                  compKey.append(COMP_KEY_SEPARATOR);
                compKey.append(keyPart[k]);
              }
            }
            key = compKey.toString();
          }
        }

        // A key with at least one non-space character is shown through message 19, with the label
        // and key as arguments; a null or blank key leaves the label alone.
        if ( (null != key) && (key.trim().length() >= 1 ))
        {
        	row.put(HomeUtil.T_NAME_KEY,
            MessageFormat.format(NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                                   pageInfo.getServletRequest()).getString("19"),

                                 new String [] { label, key }));
        }
        else
        {
        	row.put(HomeUtil.T_NAME_KEY, label);
        }

        // These flags are rewritten on every row, so after the loop topMap holds the union of the
        // key columns that any row needed.
        for (int k = 0; k < HomeUtil.NUM_KEY_SEGMENTS; k++) {
          topMap.put(HomeUtil.SHOW_KEY_COLUMN_KEY[k], new Boolean(showKeyCol[k]));
        }

        // Header text is stored on topMap, not on the row, so the last row with key info sets each
        // header. keyCols must hold no more than NUM_KEY_SEGMENTS entries, or indexing the segment
        // arrays by k throws ArrayIndexOutOfBoundsException.
        if (keyCols != null) {
          for (int k = 0; k < keyCols.size(); k++) {
            HomeAlertKeyInfo keyInfo = (HomeAlertKeyInfo)keyCols.get(k);
            String keyInfoText = keyInfo.getText();
            // A null text is logged and then becomes an empty string, so the cell is present but
            // blank.
            if (keyInfoText == null) {
              HomeUtil.s_log.error("Key Column Text is null");
              keyInfoText = "";
            }
            topMap.put(HomeUtil.KEY_HEADER_KEY[k], keyInfo.getHeader());

            row.put(HomeUtil.KEY_TEXT_KEY[k], keyInfoText);
            row.put(HomeUtil.KEY_STYLE_KEY[k], keyInfo.getStyle());
          }
        }
        // Severity 20 increments numWarning and 25 increments numCritical; other values change
        // neither counter but still get an icon and a label below.
        int severity = cursor.getInt(T_SEVERITY_INDEX);
        if (severity == 20) {
          numWarning ++;
        } else if (severity == 25) {
          numCritical ++;
        }
		String message = cursor.getString(T_ALERT_MESSAGE);
	        String messageNLSID = cursor.getString(T_ALERT_MESSAGE_NLSID);
	        String messageParams = cursor.getString(T_ALERT_MESSAGE_PARAMS);
	        // Messages are localized with the member's type for group rows and with the queried
	        // type otherwise, using the stored message, its NLS id and its parameters.
	        if (!groupTypeFinal.equals(HomeUtil.SINGLE_TARGET_TYPE)) {
	        	message = TargetMetricUtil.getLocalizedSeverityMessage(pageInfo.getServletRequest(), memberType, message, messageNLSID, messageParams);
	        } else {
	        	message = TargetMetricUtil.getLocalizedSeverityMessage(pageInfo.getServletRequest(), type, message, messageNLSID, messageParams);
	        }
	        // A null message is shown as empty. A longer one is cut to 90 characters plus ..., so
	        // a 100-character message becomes 93 characters.
	        if (message == null) {
	            message = "";
	          } else {
	            if (message.length() > 90) {
	              message = message.substring(0, 90) + "...";
	            }
	          }
	        row.put(HomeUtil.T_SEVERITY_MESSAGE, message);
        // The event sequence id is used only for the alert-detail link built at the end of the
        // row.
        String eventSeqId = cursor.getString(T_ALERTS_SEQ_ID);
        row.put(HomeUtil.T_SEVERITY_KEY,
                MetricUtil.getSeverityIconDest(pageInfo.getServletRequest(),severity));
        // Open-since uses the medium-style alert format, cloned for this locale.
        row.put(HomeUtil.T_OPEN_SINCE_KEY,
                HomeUtil.getAlertDateFormat(locale).format(cursor.getTimestamp(T_OPEN_SINCE_INDEX)));
        row.put(HomeUtil.T_SEVERITY_DESC,
                MetricUtil.getSeverityLabel(pageInfo.getServletRequest(), severity));
        // The numeric value is read as text first; when it was NULL, wasNull sends the code to the
        // string column. A value longer than 132 characters is cut to 132 and wrapped by message
        // 28; a null value leaves T_VALUE_KEY unset.
        String value = cursor.getString(T_VALUE_NUMBER_INDEX);
        if(cursor.wasNull())
          value = cursor.getString(T_VALUE_STRING_INDEX);
        if (value != null) {
          if (value.length() > 132) {
            value = MessageFormat.format(NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                                             pageInfo.getServletRequest()).getString("28"),

                                           new String [] {value.substring(0, 132)});
          }
          row.put(HomeUtil.T_VALUE_KEY, value);
        }
        // Last checked is written only when a timestamp exists, so the cell otherwise stays empty.
        Date lastChecked = cursor.getTimestamp(T_LAST_CHECKED_INDEX);
        if (null != lastChecked) {
          row.put(HomeUtil.T_LAST_CHECKED_KEY,
                  HomeUtil.getAlertDateFormat(locale).format(lastChecked));
        }
        // Metric-details link parameters point at the queried target for single tables and at the
        // row's member for groups. They include the raw stored key rather than the displayed one,
        // with a daily time period.
        HashMap msgEventMap = new HashMap();

        if (groupTypeFinal.equals(HomeUtil.SINGLE_TARGET_TYPE))

        {
          msgEventMap.put("target", name);
          msgEventMap.put("type", type);
        }
        else

        {
          msgEventMap.put("target", memberName);
          msgEventMap.put("type", memberType);
        }
        msgEventMap.put("metric", cursor.getString(T_METRIC_NAME_INDEX));
        msgEventMap.put("metricColumn",
                        cursor.getString(T_METRIC_COL_NAME_INDEX));

        if (rawKey != null)
          msgEventMap.put("keyValue", rawKey);
        msgEventMap.put("timePeriod", "byDay");
        String destPage =
          IntegrationManager.getPageURL(context, request, "METRIC_DETAILS",
                                        msgEventMap);
        // The alert-detail link carries only the event sequence id, under issueID.
        HashMap alertProp = new HashMap(1);

        alertProp.put("issueID", eventSeqId);

        String destAlertPage =
          IntegrationManager.getPageURL(context, request,
                                        "sdk-core-event-console-detailEvent",
                                        alertProp);
        row.put(HomeUtil.T_VALUE_DEST_KEY, destPage);
        row.put(HomeUtil.T_ALERT_DEST_KEY, destAlertPage);
      }


      topMap.put(HomeUtil.ALERT_LIST_KEY, topList);
      // Em2go pages get fixed English header texts, none sortable. The Metric/Beacon/Transaction
      // set goes to the main single-target table of a Web Applications context, and the
      // Metric/Target Name/Target Type set goes to its composite related table.
      if(EMServletUtil.isEm2goApp(request))
      {
        String [] dataKeys =
        {
          UIConstants.TEXT_ATTR.getAttributeName(),
          UIConstants.SORTABLE_ATTR.getAttributeName()
        };
        String sortState= "no";
        GenDataObjectList columnheaderdatalist =  new GenDataObjectList(false);
        if(HomeUtil.ALERTS_TABLE_KEY.equals(tableName) && "Web Applications".equals(ctxType) && HomeUtil.SINGLE_TARGET_TYPE.equals(groupType))
          {
            ArrayMap oneCol = new ArrayMap(dataKeys.length, dataKeys.length);
            oneCol.put(dataKeys[0], "Metric");
            oneCol.put(dataKeys[1], sortState);
            DictionaryData onecolData = new DictionaryData(oneCol);
            columnheaderdatalist.addItem(onecolData);
            ArrayMap twoCol = new ArrayMap(dataKeys.length, dataKeys.length);
            twoCol.put(dataKeys[0], "Beacon");
            twoCol.put(dataKeys[1], sortState);
            DictionaryData twocolData = new DictionaryData(twoCol);
            columnheaderdatalist.addItem(twocolData);
            ArrayMap threeCol = new ArrayMap(dataKeys.length, dataKeys.length);
            threeCol.put(dataKeys[0], "Transaction");
            threeCol.put(dataKeys[1], sortState);
            DictionaryData threecolData = new DictionaryData(threeCol);
            columnheaderdatalist.addItem(threecolData);
            ArrayMap fourCol = new ArrayMap(dataKeys.length, dataKeys.length);
            fourCol.put(dataKeys[0], "Severity");
            fourCol.put(dataKeys[1], sortState);
            DictionaryData fourcolData = new DictionaryData(fourCol);
            columnheaderdatalist.addItem(fourcolData);
            ArrayMap fiveCol = new ArrayMap(dataKeys.length, dataKeys.length);
            fiveCol.put(dataKeys[0], "Alert Triggered");
            fiveCol.put(dataKeys[1], sortState);
            DictionaryData fivecolData = new DictionaryData(fiveCol);
            columnheaderdatalist.addItem(fivecolData);
            ArrayMap sixCol = new ArrayMap(dataKeys.length, dataKeys.length);
            sixCol.put(dataKeys[0], "Last Value");
            sixCol.put(dataKeys[1], sortState);
            DictionaryData sixcolData = new DictionaryData(sixCol);
            columnheaderdatalist.addItem(sixcolData);
            ArrayMap sevenCol = new ArrayMap(dataKeys.length, dataKeys.length);
            sevenCol.put(dataKeys[0], "Last Checked");
            sevenCol.put(dataKeys[1], sortState);
            DictionaryData sevencolData = new DictionaryData(sevenCol);
            columnheaderdatalist.addItem(sevencolData);
            topMap.put(HomeUtil.COLUMN_HEADER_DATA_KEY, columnheaderdatalist);
          }
        else if (HomeUtil.RELATED_ALERTS_TABLE_KEY.equals(tableName) && "Web Applications".equals(ctxType) && HomeUtil.COMPOSITE_TYPE.equals(groupType))
          {
            ArrayMap oneCol = new ArrayMap(dataKeys.length, dataKeys.length);
            oneCol.put(dataKeys[0], "Metric");
            oneCol.put(dataKeys[1], sortState);
            DictionaryData onecolData = new DictionaryData(oneCol);
            columnheaderdatalist.addItem(onecolData);
            ArrayMap twoCol = new ArrayMap(dataKeys.length, dataKeys.length);
            twoCol.put(dataKeys[0], "Target Name");
            twoCol.put(dataKeys[1], sortState);
            DictionaryData twocolData = new DictionaryData(twoCol);
            columnheaderdatalist.addItem(twocolData);
            ArrayMap threeCol = new ArrayMap(dataKeys.length, dataKeys.length);
            threeCol.put(dataKeys[0], "Target Type");
            threeCol.put(dataKeys[1], sortState);
            DictionaryData threecolData = new DictionaryData(threeCol);
            columnheaderdatalist.addItem(threecolData);
            ArrayMap fourCol = new ArrayMap(dataKeys.length, dataKeys.length);
            fourCol.put(dataKeys[0], "Severity");
            fourCol.put(dataKeys[1], sortState);
            DictionaryData fourcolData = new DictionaryData(fourCol);
            columnheaderdatalist.addItem(fourcolData);
            ArrayMap fiveCol = new ArrayMap(dataKeys.length, dataKeys.length);
            fiveCol.put(dataKeys[0], "Alert Triggered");
            fiveCol.put(dataKeys[1], sortState);
            DictionaryData fivecolData = new DictionaryData(fiveCol);
            columnheaderdatalist.addItem(fivecolData);
            ArrayMap sixCol = new ArrayMap(dataKeys.length, dataKeys.length);
            sixCol.put(dataKeys[0], "Last Value");
            sixCol.put(dataKeys[1], sortState);
            DictionaryData sixcolData = new DictionaryData(sixCol);
            columnheaderdatalist.addItem(sixcolData);
            ArrayMap sevenCol = new ArrayMap(dataKeys.length, dataKeys.length);
            sevenCol.put(dataKeys[0], "Last Checked");
            sevenCol.put(dataKeys[1], sortState);
            DictionaryData sevencolData = new DictionaryData(sevenCol);
            columnheaderdatalist.addItem(sevencolData);
            topMap.put(HomeUtil.COLUMN_HEADER_DATA_KEY, columnheaderdatalist);
          }
      }
      // This second em2go block runs after the first. For a Group context it stores the
      // Beacon/Transaction header set under the same key, replacing any list stored above.
      if(EMServletUtil.isEm2goApp(request))
      {
        String [] dataKeys =
        {
          UIConstants.TEXT_ATTR.getAttributeName(),
          UIConstants.SORTABLE_ATTR.getAttributeName()
        };
        String sortState= "no";
        GenDataObjectList columnheaderdatalist =  new GenDataObjectList(false);
        if("Group".equals(ctxType))
        {
          ArrayMap oneCol = new ArrayMap(dataKeys.length, dataKeys.length);
          oneCol.put(dataKeys[0], "Metric");
          oneCol.put(dataKeys[1], sortState);
          DictionaryData onecolData = new DictionaryData(oneCol);
          columnheaderdatalist.addItem(onecolData);
          ArrayMap twoCol = new ArrayMap(dataKeys.length, dataKeys.length);
          twoCol.put(dataKeys[0], "Beacon");
          twoCol.put(dataKeys[1], sortState);
          DictionaryData twocolData = new DictionaryData(twoCol);
          columnheaderdatalist.addItem(twocolData);
          ArrayMap threeCol = new ArrayMap(dataKeys.length, dataKeys.length);
          threeCol.put(dataKeys[0], "Transaction");
          threeCol.put(dataKeys[1], sortState);
          DictionaryData threecolData = new DictionaryData(threeCol);
          columnheaderdatalist.addItem(threecolData);
          ArrayMap fourCol = new ArrayMap(dataKeys.length, dataKeys.length);
          fourCol.put(dataKeys[0], "Severity");
          fourCol.put(dataKeys[1], sortState);
          DictionaryData fourcolData = new DictionaryData(fourCol);
          columnheaderdatalist.addItem(fourcolData);
          ArrayMap fiveCol = new ArrayMap(dataKeys.length, dataKeys.length);
          fiveCol.put(dataKeys[0], "Alert Triggered");
          fiveCol.put(dataKeys[1], sortState);
          DictionaryData fivecolData = new DictionaryData(fiveCol);
          columnheaderdatalist.addItem(fivecolData);
          ArrayMap sixCol = new ArrayMap(dataKeys.length, dataKeys.length);
          sixCol.put(dataKeys[0], "Last Value");
          sixCol.put(dataKeys[1], sortState);
          DictionaryData sixcolData = new DictionaryData(sixCol);
          columnheaderdatalist.addItem(sixcolData);
          ArrayMap sevenCol = new ArrayMap(dataKeys.length, dataKeys.length);
          sevenCol.put(dataKeys[0], "Last Checked");
          sevenCol.put(dataKeys[1], sortState);
          DictionaryData sevencolData = new DictionaryData(sevenCol);
          columnheaderdatalist.addItem(sevencolData);
          topMap.put(HomeUtil.COLUMN_HEADER_DATA_KEY, columnheaderdatalist);
        }
      }

      // Rows are grouped in blocks of 25; getMax is compared with the block size below to decide
      // on pagination.
      topList.setBlockSize(25); // 25 rows per page
      // An empty list still shows the section and the table, with the target column and all key
      // columns hidden, so the page renders an empty table.
      if (topList.getMax() == 0)

      {
        topMap.put(HomeUtil.SHOW_SECTION_KEY, Boolean.TRUE);
        topMap.put(HomeUtil.SHOW_ALERTS_TABLE_KEY, Boolean.TRUE);
        topMap.put(HomeUtil.SHOW_TARGET_COLUMN_KEY, Boolean.FALSE);
        for (int k = 0; k < HomeUtil.NUM_KEY_SEGMENTS; k++) {
          topMap.put(HomeUtil.SHOW_KEY_COLUMN_KEY[k], Boolean.FALSE);
        }
      }
      else

      {
        // Pagination values and caching apply only past one block. With 40 rows the map gets block
        // size 25, minimum 1, maximum 40 and a one-based start of getStart() + 1. Lists of 25 or
        // fewer rows are not cached and are read again on each request.
        if (topList.getMax() > topList.getBlockSize())

        {
          topMap.put(HomeUtil.TABLE_BLOCK_SIZE_KEY,
                     new Integer(topList.getBlockSize()));
          topMap.put(HomeUtil.TABLE_MIN_VALUE_KEY, new Integer(1));
          topMap.put(HomeUtil.TABLE_MAX_VALUE_KEY, new Integer(topList.getMax()));
          topMap.put(HomeUtil.TABLE_VALUE_KEY,
                     new Integer(topList.getStart() + 1));
          cacheMgr.setCachedObject(session, cacheName, topMap);
        }
      }
    } catch (SQLException sqlEx) {
        // Error code 20206 takes the warning path, whose message reports the target as not
        // existing; any other code is logged as an error with its stack trace. Either way the
        // method goes on and returns the map built so far.
        if(sqlEx.getErrorCode() == 20206)
        {
            HomeUtil.s_log.warn("WARNING HomeUtil.prepareAlertData :  Target doesnot extst Target Name = " +
                                                                name + ", Target Type =  " + type);
        }
        else
        {
            HomeUtil.s_log.error("ERROR HomeUtil.prepareAlertData Error while getting alerts for Target Name ="
                                                      + name + ", Target Type = " +  type + " : ", sqlEx);
        }
    } finally {
        // Closes both the statement and the cursor whether or not the query succeeded.
        JDBCUtil.close(stmt, cursor);
    }

    // The error count stays 0 if the procedure failed before returning it, which leaves the error
    // link out.
    if (groupType.equals(HomeUtil.SINGLE_TARGET_TYPE)) {
      HomeUtil.setAlertRenderedFlags(pageInfo, topMap, name, type,
                                     collectionErrorCount, false);
    } else {
      HomeUtil.setAlertRenderedFlags(pageInfo, topMap, name, type,
                                     collectionErrorCount, true);
    }

    return topMap;
  }


  /******************************************************
   * Prepare Data for Incidents Hometab
   *******************************************************/

  public static void prepareDataForHomePageIncidents(HomePageModel homePageModel,
          OracleConnection conn,
          PageInfo pageInfo,
          RelatedTargets relatedTargets, String groupType)

  {
    // Incident counterpart of prepareDataForHomePageAlerts, with the same section layout and
    // request attributes. The section headers come from INCIDENTS, HOST_INCIDENTS_HEADER and
    // RELATED_INCIDENTS, and each map is built by prepareIncidentsData.
    Map properties = pageInfo.getProperties();
    String target_name = (String)properties.get("target");
    String target_type = (String)properties.get("type");
    String context_type = (String)properties.get("ctxType");
    ServletRequest servletRequest = pageInfo.getServletRequest();
    Locale locale = servletRequest.getLocale();

    // get incidents data for main target
    if (HomeUtil.s_log.isDebugEnabled())

      HomeUtil.s_log.debug("HomeUtil.prepareDataForHomePageIncidents: target_name = "
                         + target_name + " target_type = " + target_type);

    Map targetMap =
      HomeUtil.prepareIncidentsData(homePageModel, pageInfo, conn, target_name,
                                target_type, context_type, locale,
                                groupType, true,
                                HomeUtil.ALERTS_TABLE_KEY,
                                target_name, target_type);

    targetMap.put(HomeUtil.SECTION_HEADER_TEXT_KEY,

                  NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                    pageInfo.getServletRequest()).getString("INCIDENTS"));

    servletRequest.setAttribute(HomeUtil.HOME_PAGE_MAIN_TARGET_ALERTS_KEY,
                                targetMap);
    servletRequest.setAttribute("isGroup", groupType);
    // get incidents data for related targets
    if (relatedTargets != null)

    {
      if (relatedTargets.isHostOnly())

      {
        // this should be incident data for main host
        Map hostMap = null;
        if (!homePageModel.getRemotelyMonitored() &&
            homePageModel.getEmManagedHost())

        {
          Iterator it =
            relatedTargets.getRelatedTargets().iterator();

          // As in the alerts path, only the first related target is used, and the set must not be
          // empty.
          Map hostEntry = (Map)it.next();
          String hostName = (String)hostEntry.get("name");
          String hostType = (String)hostEntry.get("type");

          hostMap =
            HomeUtil.prepareIncidentsData(homePageModel, pageInfo, conn,
                                      hostName, hostType, context_type, locale,
                                      HomeUtil.SINGLE_TARGET_TYPE, true,
                                      HomeUtil.RELATED_ALERTS_TABLE_KEY,
                                      target_name, target_type);
          hostMap.put(HomeUtil.SECTION_HEADER_TEXT_KEY,
                      NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                        pageInfo.getServletRequest()).getString("HOST_INCIDENTS_HEADER"));
        }
        else

        {
          hostMap = new HashMap();
          hostMap.put(HomeUtil.SHOW_SECTION_KEY, Boolean.FALSE);
        }
        servletRequest.setAttribute(HomeUtil.HOME_PAGE_HOST_ALERTS_KEY,
                                    hostMap);
      }
      else

      {
        // Incidents are fetched for the named target alone, so the composite setting here affects
        // the error-count call, the target-column flag and the rendered flags, not which incidents
        // are listed.
        Map relatedAlertsMap =
          HomeUtil.prepareIncidentsData(homePageModel, pageInfo, conn, target_name,
                                    target_type, context_type, locale,
                                    HomeUtil.COMPOSITE_TYPE, false,
                                    HomeUtil.RELATED_ALERTS_TABLE_KEY,
                                    target_name, target_type);
        relatedAlertsMap.put(HomeUtil.SECTION_HEADER_TEXT_KEY,
                NLSUtil.getBundle(SDKUIMsg.class.getName(),
                                  pageInfo.getServletRequest()).getString("RELATED_INCIDENTS"));
        servletRequest.setAttribute(HomeUtil.HOME_PAGE_HOST_ALERTS_KEY,
                                    relatedAlertsMap);
      }
    }
  }

  /**
   * Builds the incidents table map with the same cache, TreeMap layout, 25-row blocks and rendered
   * flags as prepareAlertData. The stored procedure here returns only the collection error count
   * and the target's time zone; the incident rows come from EventAccessManager.getIncidents for
   * the target given by name and type.
   */
  private static Map prepareIncidentsData(HomePageModel homePageModel,
                                      PageInfo pageInfo, OracleConnection conn,
                                      String name, String type,
                                      String ctxType, Locale locale,
                                      String groupType,
                                      boolean includeCompSelf,
                                      String tableName,
                                      String ctx_target_name,
                                      String ctx_target_type)

  {
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    IntegrationManager.getInstance(context);
    CacheManager cacheMgr  = (CacheManager)ServiceUtil.getService(context,
                             "oracle.sysman.emSDK.svc.cache.CacheManager");
    HttpSession session = request.getSession();
    String cacheName =
      HomeUtil.getAlertsTableCacheName(pageInfo.getPath(), ctx_target_name,
                                       ctx_target_type, tableName);
    // As in the alert builder, a map cached by an earlier paginated request is returned without
    // being rebuilt.
    Map cacheData = (Map)cacheMgr.getCachedObject(session, cacheName);
    if (cacheData != null)
      return cacheData;
    if (locale == null)

    {
      locale = Locale.getDefault();
    }
    final Map topMap = new TreeMap();
    topMap.put(HomeUtil.TABLE_NAME_KEY, tableName);
    topMap.put(HomeUtil.TARGET_COLUMN_KEY,
               HomeUtil.getIncidentColumnNames(locale));
    if (groupType.equals(HomeUtil.SINGLE_TARGET_TYPE))

    {
      topMap.put(HomeUtil.SHOW_TARGET_COLUMN_KEY, Boolean.FALSE);
    }
    else

    {
      topMap.put(HomeUtil.SHOW_TARGET_COLUMN_KEY, Boolean.TRUE);
    }
    int numWarning = 0;
    int numCritical = 0;
    int collectionErrorCount = 0;
    String targetTimeZone = "Etc/UTC";
    OracleCallableStatement stmt = null;
    try {
      // Named binds: target name, type and a single-target flag, then out parameters for the error
      // count and a time-zone name used below to convert incident dates.
      String sql =  "begin em_default_home.get_error_count(" +
                      "  p_target_name_in         => ?," +
                      "  p_target_type_in         => ?," +
                      "  p_is_single_target_in    => ?," +
                      "  p_metric_error_count_out => ?," +
                      "  p_target_timezone        => ?);" +
                    " end;";
      stmt = (OracleCallableStatement)conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.setString(1, name);
      stmt.setString(2, type);
      stmt.setBoolean(3,groupType.equals(HomeUtil.SINGLE_TARGET_TYPE));
      stmt.registerOutParameter(4, Types.NUMERIC);
      stmt.registerOutParameter(5, Types.VARCHAR);
      stmt.execute();
      collectionErrorCount = stmt.getInt(4);
      targetTimeZone = stmt.getString(5);

      // A bare Target carrying only name and type is passed to the incident lookup.
      Target tgt = new Target();
      tgt.setName(name);
      tgt.setType(type);
      ArrayList<IncidentSummary> summary = EventAccessManager.getIncidents(tgt, conn);
      final GenDataObjectList topIncidentList = new GenDataObjectList(true);
      for (IncidentSummary incident:summary)
      {
        DictionaryData row = new DictionaryData();
        topIncidentList.addItem(row);
        String severityIconDest = incident.getSeverityIconPath();
        String severityLabel = incident.getSeverityLabel(locale);
        String message = incident.getMessage(locale);
        Date createDate = incident.getCreationDate();
        Date lastUpdateDate = incident.getLastUpdatedDate();
        boolean isEscalated = incident.isEscalated();
        String escalationLevel = incident.getEscalationLevel(locale);
        String eventDestPage = EventAccessManager.getIncidentURL(incident, context, request);

        // The incident's icon path is prefixed with /em to form the image URL.
        row.put(HomeUtil.INCIDENT_SEVERITY, "/em" + severityIconDest) ;
        row.put(HomeUtil.INCIDENT_MESSAGE, message) ;
        // incident dates come in UTC; show them in the target's time zone
        Date tgtCreateDate = NLSUtil.getConvertedTimestamp(createDate, "Etc/UTC", targetTimeZone);
        Date tgtLastUpdateDate = NLSUtil.getConvertedTimestamp(lastUpdateDate, "Etc/UTC", targetTimeZone);
        row.put(HomeUtil.INCIDENT_CREATED, NLSUtil.getFormattedDate(context, request, tgtCreateDate)) ;
        row.put(HomeUtil.INCIDENT_LAST_CHECKED, NLSUtil.getFormattedDate(context, request, tgtLastUpdateDate)) ;
        row.put(HomeUtil.INCIDENT_SEVERITY_LABEL, severityLabel);
        // Incidents that are not escalated show a dash instead of a level.
        if (isEscalated) {
          row.put(HomeUtil.ESCALATION_LEVEL, escalationLevel);
        }
        else {
            row.put(HomeUtil.ESCALATION_LEVEL,"-");
        }
        row.put(HomeUtil.EVENT_DESTINATION, eventDestPage);
      }


      topMap.put(HomeUtil.ALERT_LIST_KEY, topIncidentList);
      topIncidentList.setBlockSize(25); // 25 rows per page
      // Empty-list handling and pagination mirror prepareAlertData, including caching only when
      // there are more than 25 incidents.
      if (topIncidentList.getMax() == 0)

      {
        topMap.put(HomeUtil.SHOW_SECTION_KEY, Boolean.TRUE);
        topMap.put(HomeUtil.SHOW_ALERTS_TABLE_KEY, Boolean.TRUE);
        topMap.put(HomeUtil.SHOW_TARGET_COLUMN_KEY, Boolean.FALSE);
        for (int k = 0; k < HomeUtil.NUM_KEY_SEGMENTS; k++) {
          topMap.put(HomeUtil.SHOW_KEY_COLUMN_KEY[k], Boolean.FALSE);
        }
      }
      else

      {
        if (topIncidentList.getMax() > topIncidentList.getBlockSize())

        {
          topMap.put(HomeUtil.TABLE_BLOCK_SIZE_KEY,
                     new Integer(topIncidentList.getBlockSize()));
          topMap.put(HomeUtil.TABLE_MIN_VALUE_KEY, new Integer(1));
          topMap.put(HomeUtil.TABLE_MAX_VALUE_KEY, new Integer(topIncidentList.getMax()));
          topMap.put(HomeUtil.TABLE_VALUE_KEY,
                     new Integer(topIncidentList.getStart() + 1));
          cacheMgr.setCachedObject(session, cacheName, topMap);
        }
      }
    } catch (SQLException sqlEx) {
        // Same split as in the alert builder: 20206 is logged as a warning, other codes as errors,
        // and the map built so far is returned.
        if(sqlEx.getErrorCode() == 20206)
        {
            HomeUtil.s_log.warn("WARNING HomeUtil.prepareIncidentsData :  Target doesnot extst Target Name = " +
                                                                name + ", Target Type =  " + type);
        }
        else
        {
            HomeUtil.s_log.error("ERROR HomeUtil.prepareIncidentsData Error while getting alerts for Target Name ="
                                                      + name + ", Target Type = " +  type + " : ", sqlEx);
        }
    } finally {
        // Only the statement is closed here; incidents come back as an ArrayList, not as an open
        // cursor.
        JDBCUtil.close(stmt);
    }

    if (groupType.equals(HomeUtil.SINGLE_TARGET_TYPE)) {
      HomeUtil.setAlertRenderedFlags(pageInfo, topMap, name, type,
                                     collectionErrorCount, false);
    } else {
      HomeUtil.setAlertRenderedFlags(pageInfo, topMap, name, type,
                                     collectionErrorCount, true);
    }

    return topMap;
  }

  /**
   * Five header entries in the order of the row cells: severity, message, creation date, last
   * update and escalation level. Each is a one-entry map keyed by COLUMN_NAME_KEY and read from
   * SDKUIMsg for the locale.
   */
  private static final List getIncidentColumnNames(Locale locale)
  {
      ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
      List incidentTabColumnNames = new ArrayList();
      Map map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("INC_SEVERITY"));
      incidentTabColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("INC_MESSAGE"));
      incidentTabColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("INC_CREATED_DATE"));
      incidentTabColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("INC_LAST_UPDATED"));
      incidentTabColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("INC_ESCALATION_LEVEL"));
      incidentTabColumnNames.add(map);
      return incidentTabColumnNames;
  }


  /*******************************************************************************
   * Caching Alerts Data
   *******************************************************************************/

  public static String getAlertsTableCacheName(String pageName,
          String targetName,
          String targetType,
          String tableName)

  {
    // Appends $-separated name=value pairs to the page name. Page targets/home, target db1, type
    // host and table alertsTable give targets/home$target=db1$type=host$tableName=alertsTable; a
    // null part appears as the text null.
    StringBuffer name = new StringBuffer(pageName);
    name.append("$" + "target" + "=" + targetName);
    name.append("$" + "type" + "=" + targetType);
    name.append("$" + HomeUtil.TABLE_NAME_KEY + "=" + tableName);
    return name.toString();
  }


  /*******************************************************************************
   * Utility Methods
   *******************************************************************************/

  private static final List getColumnNames(Locale locale, String groupType)

  {
    // Chooses the header set by group type. A composite gets seven entries (22, TARGET_NAME,
    // TARGET_TYPE, SEVERITY, 24, 25, 26); a single target gets five, with no target columns; any
    // other value gets six, with TARGET_NAME but no TARGET_TYPE. Each entry is a one-entry TreeMap
    // under COLUMN_NAME_KEY.
    ResourceBundle rb =
      ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
    if (groupType.equals(HomeUtil.COMPOSITE_TYPE))

    {
      List compositeGroupTargetColumnNames = new ArrayList();
      Map map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("22"));
      compositeGroupTargetColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("TARGET_NAME"));
      compositeGroupTargetColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("TARGET_TYPE"));
      compositeGroupTargetColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("SEVERITY"));
      compositeGroupTargetColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("24"));
      compositeGroupTargetColumnNames.add(map);

      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("25"));
      compositeGroupTargetColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("26"));
      compositeGroupTargetColumnNames.add(map);

      return compositeGroupTargetColumnNames;
    }
    else if (groupType.equals(HomeUtil.SINGLE_TARGET_TYPE)) {
      List singleTargetColumnNames = new ArrayList();
      Map map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("22"));
      singleTargetColumnNames.add(map);

      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("SEVERITY"));
      singleTargetColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("24"));
      singleTargetColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("25"));
      singleTargetColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("26"));
      singleTargetColumnNames.add(map);
      return singleTargetColumnNames;
    }
    else

    {
      List groupTargetColumnNames = new ArrayList();
      Map map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("22"));
      groupTargetColumnNames.add(map);

      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("TARGET_NAME"));
      groupTargetColumnNames.add(map);

      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("SEVERITY"));
      groupTargetColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("24"));
      groupTargetColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("25"));
      groupTargetColumnNames.add(map);
      map = new TreeMap();
      map.put(HomeUtil.COLUMN_NAME_KEY, rb.getString("26"));
      groupTargetColumnNames.add(map);
      return groupTargetColumnNames;
    }
  }


  /**
   * Counts collection errors with a direct query: non-single types use GROUP_ERROR_COUNT_SQL and
   * bind name and type a second time for its union branch. It returns -1 when the query fails or
   * yields no row, so a failure can be told apart from a real count of 0.
   */
  private static int getErrorCount(OracleConnection connection, String name,

                                   String type, String groupType)

  {

    OraclePreparedStatement stmt = null;

    ResultSet results = null;

    int errorCount = -1;

    try

    {

      if (!groupType.equals(HomeUtil.SINGLE_TARGET_TYPE))

        stmt =

(OraclePreparedStatement)connection.prepareStatement(HomeUtil.GROUP_ERROR_COUNT_SQL);

      else

        stmt =

(OraclePreparedStatement)connection.prepareStatement(HomeUtil.ERROR_COUNT_SQL);

      stmt.clearParameters();

      stmt.setString(1, name);

      stmt.setString(2, type);

      if (!groupType.equals(HomeUtil.SINGLE_TARGET_TYPE))

      {

        stmt.setString(3, name);

        stmt.setString(4, type);

      }

      results = stmt.executeQuery();

      if (results.next())

      {

        errorCount = results.getInt(1);

      }

    } catch (SQLException sqlEx)

    {

      HomeUtil.s_log.error("ERROR getting collection error count for " +

name + " " + type + " : ", sqlEx);

      // Logs and returns -1 from the catch; the finally block still closes the statement and
      // result set before the return completes.
      return errorCount;

    } finally

    {

      JDBCUtil.close(stmt, results);

    }

    return errorCount;

  }

  // Returns the index of the sub tab whose link points to the current page,
  // or null if none matches.
  public static Integer getPageIndex(PageInfo pageInfo,

                                     SubTabs subTabList)

  {
    // Each link is cut at its first ? and then at its first $ (only when found past position 0),
    // then loses the leading context path, servlet path and slash. With context /em and servlet
    // /console, link /em/console/targets/home$x?y=1 becomes targets/home and is compared with
    // pageInfo.getPath().
    HttpServletRequest request = pageInfo.getServletRequest();
    if (subTabList != null)

    {
      int idx = 0;
      for (Iterator i = subTabList.getSubTabs().iterator();
           i.hasNext(); )

      {
        Map map = (Map)i.next();
        String link = (String)map.get("link");
        int x = link.indexOf("?");
        if (x > 0) {
          link = link.substring(0, x);
        }
        x = link.indexOf("$");
        if (x > 0) {
          link = link.substring(0, x);
        }
        // The prefix is removed by length and not checked; each link must be at least this long,
        // or substring throws StringIndexOutOfBoundsException.
        int trimLen =
          new String(request.getContextPath() + request.getServletPath() + "/").length();
        link = link.substring(trimLen, link.length());
        if (link.compareTo(pageInfo.getPath()) == 0) {
          return new Integer(idx);
        }
        // The index counts every sub tab, including ones that do not match, so it is the position
        // within getSubTabs().
        idx++;
      }
    }
    return null;
  }


  /*******************************************************************************
   * Page links methods.
   *******************************************************************************/

   /**
    * Get URL for home page link of a target. Overloaded method to
    * use values from PageInfo.
    *
    * @param pageInfo pagecontext
    * @return URL for home page
    */
   public static String getHomePageLink(PageInfo pageInfo)

   {
     Map props = pageInfo.getProperties();
     String targetName = (String) props.get("target");
     String targetType = (String) props.get("type");
     return getHomePageLink(pageInfo, targetName, targetType);
   }

   /**
    * Reads target and type from the page properties, as getHomePageLink does.
    */
   public static String getHomePageEm2goLink(PageInfo pageInfo)
   {
     Map props = pageInfo.getProperties();
     String targetName = (String) props.get("target");
     String targetType = (String) props.get("type");
     return getHomePageEm2goLink(pageInfo, targetName, targetType);
   }

   public static String getHomePageLink(PageInfo pageInfo, String targetName, String targetType)
   {
     ServletContext context = pageInfo.getServletContext();
     HttpServletRequest request = pageInfo.getServletRequest();
     Map props = pageInfo.getProperties();
     // The page properties go along to TargetUtil.getTargetDest with the explicit name and type;
     // the two null arguments are passed as they are.
     return TargetUtil.getTargetDest(context, request, null, targetName, targetType, props, null);
   }

   public static String getHomePageEm2goLink(PageInfo pageInfo, String targetName, String targetType)
   {
     ServletContext context = pageInfo.getServletContext();
     HttpServletRequest request = pageInfo.getServletRequest();
     Map props = pageInfo.getProperties();
     // Makes the same call, with the same arguments, as getHomePageLink(PageInfo, String, String).
     String l = TargetUtil.getTargetDest(context, request, null, targetName, targetType, props, null);
     return l;
   }

   /**
    * Obtain a destination. Overloaded method to use values from PageInfo request.
    *
    * @param pageInfo pagecontext
    * @param pageName page name
    *                 ex: "targets/targetHome"
    * @param pageProperties non-context-related URL properties
    * @param eventParams URL event parameters
    *
    * @return Destination string that can be used for links, redirects.
    */

  public static String getDestination(PageInfo pageInfo, String pageName,

                                      Map pageProperties, Map eventParams)

  {
    return getDestination(pageInfo.getServletRequest(), pageName,pageProperties, eventParams);
  }

  /**
    * Obtain a destination. Overloaded method to use values from HttpServletRequest.
    *
    * @param request HttpServletRequest
    * @param pageName page name
    *                 ex: "targets/targetHome"
    * @param pageProperties non-context-related URL properties
    * @param eventParams URL event parameters
    *
    * @return Destination string that can be used for links, redirects,
    *         or null if pageName is null.
    */
  public static String getDestination(HttpServletRequest request, String pageName,Map pageProperties, Map eventParams)

  {
    // The result is the context path, then the servlet path plus a slash unless pageName already
    // begins with it, then what PageUtil.getDestination builds. With context /em and servlet
    // /console, pageName targets/home is preceded by /em/console/, while /console/targets/home
    // gets only /em.
    StringBuffer dest = new StringBuffer (100);
    String servletPath = request.getServletPath() + "/";
    if (pageName != null)

    {
      if (!pageName.startsWith(servletPath))

        dest.append(servletPath);
      // convert pageProperties, eventParams to Hashtables

      // as expected by PageUtil.

      Hashtable pageProps = HomeUtil.getHashtableFromMap(pageProperties);
      Hashtable eventParameters =
        HomeUtil.getHashtableFromMap(eventParams);
      dest.append(PageUtil.getDestination(pageName, pageProps,
                                          eventParameters));
      return request.getContextPath() + dest.toString();
    }
    return null;
  }

   /** Convert Map to Hashtable.
 * Null keys and null values are skipped; a null map gives an empty table.
 */

  private static Hashtable getHashtableFromMap(Map map)


  {

    // Hashtable rejects null keys and values with NullPointerException, which is why both are
    // filtered out.
    Hashtable table = new Hashtable();

    if (map == null)

      return table;

    Iterator iter = map.keySet().iterator();

    while (iter.hasNext())

    {

      Object key = iter.next();

      if (key != null)

      {

        Object value = map.get(key);

        if (value != null)

          table.put(key, value);

      }

    }

    return table;

  }

   /**
    * Return page link. Overloaded method that does not take eventParams.
    *
    * @see #getURL(PageInfo, String, Map, Map)
    */

  public static String getURL(PageInfo pageInfo, String page, Map properties)

  {

    return getURL(pageInfo, page, properties, null);

  }

   /**
    * Return page link.
    *
    * @param pageName Navigation page name
    *                 ex: "targets/targetHome"
    * @return Page link under the console servlet path.
    * @param properties non-context-related URL properties
    * @param parameters URL event parameters
    */

   public static String getURL(PageInfo info,

                               String pageName,

                               Map properties,

                               Map parameters)

   {

     // The console servlet path comes from the servlet context, not the request, so the link does
     // not depend on which servlet served the current page.
     String path = EMServletUtil.getConsoleServletPath(info.getServletContext()) +

     "/" +

     pageName;

     return URLUtil.getURL(path,properties, parameters);

   }

   /**
   * Create link to another UIX page.
   * Properly handles injected target and type properties.
   *
   * @param pageName page name of page to link.
   * @param pageInfo PageInfo
   * @param addProps Additional page properties
   * @param events Event properties
   *
   * @return URL to desired page
   */

  public static String getUIXPageLink(String pageName, PageInfo pageInfo,

                                      Map addProps, Map events)

  {

     // Parameter precedence runs from low to high: context values from ContextUtil, then target
     // and type from the page properties, then addProps. A null target or type is then dropped by
     // getHashtableFromMap rather than sent.
     Map props = pageInfo.getProperties();

     HttpServletRequest request = pageInfo.getServletRequest();

     String pageLink = ServletUtil.getServletContextPath(request, pageName);

     // NB: if using injected 'target', 'type', remove them,

     // and use context given 'target' and 'type'

     Map map = ContextUtil.getContext(props);

     HashMap params = new HashMap(map);

     params.put("target", (String)props.get("target"));

     params.put("type", (String)props.get("type"));

     if (addProps != null && !addProps.isEmpty())

     {

       Iterator iter = addProps.keySet().iterator();

       while (iter.hasNext())

       {

         String key = (String)iter.next();

         // Both keys and values of addProps must be Strings, since both are cast.
         params.put(key, (String)addProps.get(key));

       }

     }

     Hashtable paramTable = HomeUtil.getHashtableFromMap(params);

     // Event parameters are also stripped of nulls; a null events map passes null on to PageUtil.
     if(events != null)

     {

       Hashtable eventTable = HomeUtil.getHashtableFromMap(events);

       return PageUtil.getDestination(pageLink, paramTable, eventTable);

     }

     else

       return PageUtil.getDestination(pageLink, paramTable, null);

  }

  /**

   * Create link to another page.

   * Properly handles injected target and type properties.

   *

   * @param pageName page name of page to link.

   * @param pageInfo PageInfo

   *

   * @return URL to desired page

   */

  public static String getPageLink(String pageName, PageInfo pageInfo)

  {

    return getPageLink(pageName, pageInfo, null);

  }


  /**

   * Create link to another page.

   * Properly handles injected target and type properties.

   *

   * @param pageName page name of page to link.

   * @param pageInfo PageInfo

   * @param addProps Additional page properties

   *

   * @return URL to desired page

   */

  public static String getPageLink(String pageName, PageInfo pageInfo,

                                   Map addProps)

  {

    // Builds the same parameter map as getUIXPageLink but hands it straight to URLUtil.getURL,
    // with no null filtering here and no event parameters.
    Map props = pageInfo.getProperties();

    HttpServletRequest request = pageInfo.getServletRequest();

    String pageLink = ServletUtil.getServletContextPath(request, pageName);

    // NB: if using injected 'target', 'type', remove them,

    // and use context given 'target' and 'type'

    Map map = ContextUtil.getContext(props);

    HashMap params = new HashMap(map);

    params.put("target", (String)props.get("target"));

    params.put("type", (String)props.get("type"));

    if (addProps != null && !addProps.isEmpty())

    {

      Iterator iter = addProps.keySet().iterator();

      while (iter.hasNext())

      {

        String key = (String)iter.next();

        params.put(key, (String)addProps.get(key));

      }

    }

    return URLUtil.getURL(pageLink, params);

  }

  /**

   * Get Context path. Overloaded method to use values from PageInfo.

   *

   * @param pageInfo pagecontext

   * @return path for web app context

   */

  public static String getContextPath(PageInfo pageInfo, String uri)

  {

    HttpServletRequest request = pageInfo.getServletRequest();

    return getContextPath(request, uri);

  }


  /**

   * Get Context path in request.

   * @param req HttpServetRequest

   * @return path for web app context

   */

  public static String getContextPath(HttpServletRequest req, String uri)

  {

    // Joins with a single slash, so uri should not begin with one; /em and images/x.gif give
    // /em/images/x.gif.
    return req.getContextPath() + "/" + uri;

  }

  /**

   * Get URL for all metrics page.

   *

   * @param pageInfo

   * @return URL for all metrics link

   */

  public static String getAllMetricsLink(PageInfo pageInfo)

  {

    // Goes through getPageLink, so the link keeps the context values and the current target and
    // type.
    return getPageLink("metrics/allMetrics", pageInfo);

  }
  /**
   * Em2go form of the same link, differing only in page name.
   */
  public static String getAllMetricsEm2goLink(PageInfo pageInfo)
  {
    return getPageLink("metrics/em2go/allMetrics", pageInfo);
  }

  /**

   * Get URL for alert status page link of a target. Overloaded method to

   * use values from PageInfo.

   *

   * @param pageInfo pagecontext

   * @return URL for alert status page

   */

  public static String getAlertStatusPageLink(PageInfo pageInfo, boolean member,boolean warning)

  {

     Map properties = pageInfo.getProperties();

     String target_name = (String)properties.get("target");

     String target_type = (String)properties.get("type");

     return getAlertStatusPageLink(pageInfo, target_name, target_type,
    		 member, warning);

  }
  /**
   * Em2go counterpart that reads target and type in the same way.
   */
  public static String getAlertStatusPageEm2goLink(PageInfo pageInfo, boolean member,boolean warning)
  {
    Map properties = pageInfo.getProperties();

    String target_name = (String)properties.get("target");

    String target_type = (String)properties.get("type");

    return getAlertStatusPageEm2goLink(pageInfo, target_name, target_type,
   		 member, warning);

  }

  public static String getAlertStatusPageLink(PageInfo pageInfo,

      String target_name,

      String target_type,

      boolean member,boolean warning)

  {

    // To maintain page context, we must make sure deeper page has the
    // correct context. 
	Map properties = pageInfo.getProperties();
	// The new properties carry target and type, memberStatus true when member is set, alertType
	// warning or critical, and ctxType only when the page has one; the URL comes from
	// IntegrationManager for ALERT_DETAILS.
	String contextType = (String)properties.get("ctxType");
	Map newProps = new HashMap();
    ServletRequest servletRequest = pageInfo.getServletRequest();
    ServletContext servletContext = pageInfo.getServletContext();
    IntegrationManager.getInstance(servletContext);
    newProps.put("target", target_name);
    newProps.put("type", target_type);
    if(member)
    	newProps.put("memberStatus", "true");
    if(warning)
    	newProps.put("alertType","warning");
    else
    	newProps.put("alertType", "critical");
    if(contextType != null)
		newProps.put("ctxType", contextType);
    return IntegrationManager.getPageURL(servletContext, servletRequest,
                                     "ALERT_DETAILS", newProps);

  }

  public static String getAlertStatusPageEm2goLink(PageInfo pageInfo,

      String target_name,

      String target_type,

      boolean member,boolean warning)

  {

    // To maintain page context, we must make sure deeper page has the
    // correct context. 
	Map properties = pageInfo.getProperties();
	// Same property set as getAlertStatusPageLink, resolved through the em2go URL builder.
	String contextType = (String)properties.get("ctxType");
	Map newProps = new HashMap();
    ServletRequest servletRequest = pageInfo.getServletRequest();
    ServletContext servletContext = pageInfo.getServletContext();
    IntegrationManager.getInstance(servletContext);
    newProps.put("target", target_name);
    newProps.put("type", target_type);
    if(member)
    	newProps.put("memberStatus", "true");
    if(warning)
    	newProps.put("alertType","warning");
    else
    	newProps.put("alertType", "critical");
    if(contextType != null)
		newProps.put("ctxType", contextType);
    return IntegrationManager.getPageURLEm2go(servletContext, servletRequest,
                                     "ALERT_DETAILS", newProps);

  }

  /**
   * Returns null for every argument, so callers must handle a null link.
   */
  protected static String getMemberDetailsLink(PageInfo pageInfo,String groupName,String groupType,String memberType)

  {

    return null;

  }

  /**
   * Like getMemberDetailsLink, returns null for any input.
   */
  public static String getMemberDetailsEm2goLink(PageInfo pageInfo,String groupName,String groupType,String memberType)

  {

    return null;

  }

  /**
   * Builds an availability-status link. curStatus holds the status number as text (status 1 gives
   * curStatus=1), alongside target, type and ctxType when present. The UIX URL for
   * monitoring/availCurrent is prefixed by the context path, servlet path and a slash.
   */
  protected final static String getStatusLink(PageInfo pageInfo, String name,

                                              String type, int status)

  {

    HttpServletRequest request = pageInfo.getServletRequest();

    HttpServletResponse response = pageInfo.getServletResponse();

    ServletContext context = pageInfo.getServletContext();

    Map properties = pageInfo.getProperties();

    String contextType = (String)properties.get("ctxType");

    String destPage = "monitoring/availCurrent";

    HashMap propsMap = new HashMap(5);

    propsMap.put("curStatus", "" + status);

    propsMap.put("target", name);

    propsMap.put("type", type);

    if(contextType != null)

    propsMap.put("ctxType", contextType);

    return request.getContextPath() + request.getServletPath() + "/" +

    URLUtil.getUixURL(request, response, context, destPage, propsMap,

                      null);

  }

  /**
   * Em2go variant that differs only in its destination page, monitoring/em2go/availCurrent.
   */
  public final static String getStatusEm2goLink(PageInfo pageInfo, String name,

  String type, int status)

  {

    HttpServletRequest request = pageInfo.getServletRequest();

    HttpServletResponse response = pageInfo.getServletResponse();

    ServletContext context = pageInfo.getServletContext();

    Map properties = pageInfo.getProperties();

    String contextType = (String)properties.get("ctxType");

    String destPage = "monitoring/em2go/availCurrent";

    HashMap propsMap = new HashMap(5);

    propsMap.put("curStatus", "" + status);

    propsMap.put("target", name);

    propsMap.put("type", type);

    if(contextType != null)

    propsMap.put("ctxType", contextType);

    String l = request.getContextPath() + request.getServletPath() + "/" +

    URLUtil.getUixURL(request, response, context, destPage, propsMap,

              null);

    return l;

  }

  /**
   * Availability page URL with a daily time period; ctxType is added only when given, so a null
   * context leaves it out.
   */
  public static String getAvailabilityLink(PageInfo pageInfo,

                                           String name, String type,

                                           String ctxType)

  {

    ServletContext context = pageInfo.getServletContext();

    HttpServletRequest request = pageInfo.getServletRequest();

    IntegrationManager.getInstance(context);

    Map properties = new HashMap();

    properties.put("target", name);

    properties.put("type", type);

    properties.put("timePeriod", "byDay");

    if(ctxType != null)

    properties.put("ctxType", ctxType);

    return IntegrationManager.getPageURL(context, request, "AVAILABILITY",

    properties);

  }

  /**
   * Em2go form of getAvailabilityLink, with the same properties.
   */
  public static String getAvailabilityEm2goLink(PageInfo pageInfo,String name, String type, String ctxType)
  {
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    IntegrationManager.getInstance(context);
    Map properties = new HashMap();
    properties.put("target", name);
    properties.put("type", type);
    properties.put("timePeriod", "byDay");
    if(ctxType != null)
    properties.put("ctxType", ctxType);
    return IntegrationManager.getPageURLEm2go(context, request, "AVAILABILITY",
    properties);
  }
  /*******************************************************************************

   * Utility to Connection

   *******************************************************************************/


   private final static ConnectionService getConnectionService(ServletContext context)

   {

      // Looks the service up by class name on each call; the cast requires the registered object
      // to be a ConnectionService.
      return (ConnectionService) ServiceUtil.getService (context, ConnectionService.class.getName());

   }

  public final static OracleConnection getConnection(HttpServletRequest request)
          throws SQLException

  {

    // A null request gives null without touching the service.
    if (request == null)

      return null;

    // The service is reached through the session's servlet context, and getSession creates a
    // session if the request has none.
    ConnectionService connSrvc =

  getConnectionService(request.getSession().getServletContext());

    return (OracleConnection)connSrvc.getConnection(request);

  }


  public final static OracleConnection getConnection(PageInfo pageInfo)

          throws SQLException

  {

    ServletContext context = pageInfo.getServletContext();

    HttpServletRequest request = pageInfo.getServletRequest();

    ConnectionService connSrvc = getConnectionService(context);

    // Returns null when no connection service is registered; with no request it asks for a private
    // connection instead of a request-bound one.
    if (null == connSrvc)

      return null;

    if (request == null)


      return (OracleConnection)connSrvc.getPrivateConnection();

    else

      return (OracleConnection)connSrvc.getConnection(request);

  }

  /*******************************************************************************

   * Utility to Format Dates

   *******************************************************************************/


   /**

   *  Get DateFormat, overloaded method to use values from pagecontext
   *
   *  @param pageInfo pagecontext

   *  @return return Dateformat for current locale.
   */

  protected static DateFormat getDateFormat(PageInfo pageInfo)

  {

    HttpServletRequest request = pageInfo.getServletRequest();

    return getDateFormat(request);

  }

   /**
    * Get DateFormat, overloaded method to use values from HttpServetRequest
    *
    * @param request HttpServletRequest
    * @return return Dateformat for given request Locale
    */
  protected static DateFormat getDateFormat(HttpServletRequest request)

  {

    // Uses the request's locale, which keys the shared cache in getDateFormat(Locale).
    return getDateFormat(request.getLocale());

  }


  protected static synchronized DateFormat getDateFormat(Locale locale)

  {

    // A one-entry static cache keyed by locale identity, not equals(). An equal but distinct
    // Locale object rebuilds the format. The cache is read and updated under the class lock, and
    // each caller gets its own copy of the formatter.
    if (locale == HomeUtil.s_lastDateLocale && HomeUtil.s_dateFormat != null)

      return (DateFormat)HomeUtil.s_dateFormat.clone();

    HomeUtil.s_lastDateLocale = locale;

    HomeUtil.s_dateFormat =

DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);

    return (DateFormat)HomeUtil.s_dateFormat.clone();

  }

  /**
   * A null date or a null formatter yields the localized UNAVAILABLE text instead of a date.
   */
  public static String getDateString(HttpServletRequest request, Date date) {

    DateFormat formatter = HomeUtil.getDateFormat(request);

    if (date != null && formatter != null)

      return formatter.format(date);

    else

      return

NLSUtil.getBundle(SDKUIMsg.class.getName(), request).getString("UNAVAILABLE");

  }


  protected static DateFormat getAlertDateFormat(PageInfo pageInfo)

  {

    HttpServletRequest request = pageInfo.getServletRequest();

    // Resolves to the medium-style alert format for the request locale.
    return getAlertDateFormat(request.getLocale());

  }


  protected static synchronized DateFormat getAlertDateFormat(Locale locale)

  {

    // Same identity-keyed one-entry cache as getDateFormat(Locale), but with its own fields and
    // MEDIUM styles, so calls for long formats and alert formats do not evict each other.
    if (locale == HomeUtil.s_lastAlertDateLocale && HomeUtil.s_alertDateFormat != null)

      return (DateFormat)HomeUtil.s_alertDateFormat.clone();

    HomeUtil.s_lastAlertDateLocale = locale;

    HomeUtil.s_alertDateFormat =

DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);

    // A clone is returned because a DateFormat keeps mutable state while formatting, so one
    // instance must not be used by concurrent callers.
    return (DateFormat)HomeUtil.s_alertDateFormat.clone();

  }

} // HomeUtil
