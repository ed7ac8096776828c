/*
 * Static helpers that read and write the monitoring repository database for report element
 * listings, target and metric pickers, alert summaries, publish-job status and plugin report
 * storage. Most read methods get a connection for the current request from the ConnectionService
 * registered in the servlet context. Each runs one parameterized query or PL/SQL call, maps the
 * rows into IPElement, IPTarget, MetricColumnData, HashMap or String results, and closes
 * connection, statement and result set in a finally block. Most read methods catch their failures
 * and return null, an empty collection or the rows gathered so far. Write methods take the
 * caller's connection, settle the transaction themselves unless doCommitRollback is false, and
 * rethrow afterwards.
 */
package oracle.sysman.eml.ip.rep;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.BLOB;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.ip.IPUtils;
import oracle.sysman.eml.ip.publishJob.PublishInfo;
import oracle.sysman.eml.ip.render.reg.AlertsTarget;
import oracle.sysman.eml.ip.render.reg.IPElement;
import oracle.sysman.eml.ip.render.reg.IPRegistration;
import oracle.sysman.eml.ip.render.reg.IPTarget;
import oracle.sysman.eml.ip.render.reg.MetricColumnData;
import oracle.sysman.eml.ip.render.util.MapStringComparator;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.resources.eml.ip.IPMsg;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.StringUtil;

import org.apache.log4j.Category;

/**
 * Every member is static, so callers use the class without creating an instance; the only shared
 * state is the logger, the SECS_A_DAY field and the SQL text constants.
 */
public class IPRepository {

	private static Category s_log = Category
			.getInstance(IPRepository.class);

	/**
	 * Seconds in a day, 24 × 60 × 60 = 86400. The field is public and not final, so any code that
	 * assigns it changes the value for every caller of the class.
	 */
	public static long SECS_A_DAY = 86400;

	/**
	 * Distinct first key-part values of composite keys that equal the name of a transaction
	 * defined on one target. Bind 1 is the target type and bind 2 the target name. The three-table
	 * join keeps only key values that match a transaction name on that same target GUID.
	 */
	public final static String ALL_TRANSACTIONS =
		"select distinct mck.key_part1_value " +
		"from mgmt_targets mt, mgmt_bcn_txn_defn mbtd, mgmt_metrics_composite_keys mck " +
		"where mt.target_guid = mbtd.target_guid AND mbtd.target_guid = mck.target_guid " +
		"AND mbtd.name = mck.key_part1_value " +
		"AND mt.target_type = ? AND mt.target_name = ?";

	/**
	 * Selects target_name twice: the first copy is the internal name and the third column serves
	 * as the display name, the same column layout that getAllTargetsAndGuids reads. Its single
	 * bind is the target type.
	 */
	public final static String ALL_TARGETS_BYTYPE =
		"select distinct target_name, target_guid, target_name from mgmt_targets where target_type = ?";

	/**
	 * The inner query keeps header rows, with a blank metric_column, and non-key columns, with
	 * key_order 0, for metrics of types 0, 2 and 5 that match the target's metadata version and
	 * category properties. A blank category property matches any target. The DECODE maps types 0,
	 * 1 and 8 to sort value 0 and leaves the others as they are. Ordering by label, then sort
	 * value descending, puts a type 2 or 5 header before the type 0 columns of the same label, and
	 * getAllMetrics depends on that. The outer filter drops any metric name that also has a type 3
	 * row. Both binds take the target type.
	 */
	public final static String ALL_METRICS =
	"  select  metric_name, " +
	"        metric_column, " +
	"        metric_label, " +
	"        column_label, " +
	"        metric_label_nlsid, " +
	"        column_label_nlsid, " +
	"        metric_type, " +
	"        metric_sort_type " +
	" FROM " +
	" ( " +
	" select distinct metric_name, " +
	" metric_column, " +
	" metric_label, " +
	" column_label, " +
	" metric_label_nlsid, " +
	" column_label_nlsid, " +
	" metric_type, " +
	" DECODE(metric_type, 0, 0, 1, 0, 8, 0, metric_type) AS metric_sort_type " +
	" from mgmt_metrics met, mgmt_targets mtar " +
	" where  (met.metric_column = ' ' OR met.key_order = 0) " +
	" AND met.type_meta_ver = mtar.type_meta_ver " +
	" AND     mtar.target_type = met.target_type  " +
	" AND (met.category_prop_1 = mtar.category_prop_1 OR met.category_prop_1 = ' ') " +
	" AND (met.category_prop_2 = mtar.category_prop_2 OR met.category_prop_2 = ' ') " +
	" AND (met.category_prop_3 = mtar.category_prop_3 OR met.category_prop_3 = ' ') " +
	" AND (met.category_prop_4 = mtar.category_prop_4 OR met.category_prop_4 = ' ') " +
	" AND (met.category_prop_5 = mtar.category_prop_5 OR met.category_prop_5 = ' ') " +
	" and (met.metric_type = 0 or met.metric_type = 2 or met.metric_type = 5) " +
	" and     met.usage_type = 0  " +
	" and     met.target_type = ? " + 
	" AND     met.is_transposed = 0 " +
	" ) " +
	" WHERE metric_name NOT IN (SELECT distinct m.metric_name " +
	"                FROM mgmt_metrics m " +
	"                WHERE   m.target_type = ? " +
	"                AND m.metric_type = 3 ) " + 
	"  order by metric_label, metric_sort_type DESC, column_label  ";

	/**
	 * User-defined metrics attached through policy associations to one named target. The
	 * collection name is returned as key_value. Bind 1 is the target type and bind 2 the target
	 * name. Only metrics named UDM, SQLUDM or SQLUDMNUM, of type 0 and with key_order 0, are
	 * returned, matched to the target's metadata version and category properties the same way as
	 * ALL_METRICS.
	 */
	public final static String UDM_METRICS =
		"select distinct met.metric_name, " +
		" met.metric_column, " +
		" met.metric_label, " +
		" met.column_label, " +
		" met.metric_label_nlsid, " +
		" met.column_label_nlsid, " +
		" coll.coll_name as key_value " +
		" from mgmt_policy_assoc coll, " +
		" mgmt_metrics met, " +
		" mgmt_targets tgt " +
		" where met.metric_guid = coll.policy_guid " +
		" and coll.object_guid = tgt.target_guid " +
		" and tgt.target_type = ? " +
		" and tgt.target_name = ? " +
		" and met.metric_name IN ('UDM', 'SQLUDM', 'SQLUDMNUM') " +
		" and met.metric_type = 0 " +
		" and met.key_order = 0 " +
		" and met.target_type = tgt.target_type " +
		" and met.type_meta_ver = tgt.type_meta_ver " +
		" and ( met.CATEGORY_PROP_1 = tgt.CATEGORY_PROP_1 or met.category_prop_1 = ' ' ) " +
		" and ( met.CATEGORY_PROP_2 = tgt.CATEGORY_PROP_2 or met.category_prop_2 = ' ' ) " +
		" and ( met.CATEGORY_PROP_3 = tgt.CATEGORY_PROP_3 or met.category_prop_3 = ' ' ) " +
		" and ( met.CATEGORY_PROP_4 = tgt.CATEGORY_PROP_4 or met.category_prop_4 = ' ' ) " +
		" and ( met.CATEGORY_PROP_5 = tgt.CATEGORY_PROP_5 or met.category_prop_5 = ' ' ) ";

	/**
	 * Five IN strings (metric name, metric column, key value, target type, target name) and one
	 * OUT string collection in position 6, as bound by getUDMCompositeKeys.
	 */
	public final static String UDM_COMPOSITE_KEYS =
		"begin mgmt_ip_internal.udm_composite_keys(?,?,?,?,?,?); end;";

	/**
	 * Nine positional parameters: a target-name collection, three IN strings and five OUT values.
	 * getMetricThresholdInfo binds them in that order, using call text identical to this constant.
	 */
	public final static String METRIC_THRESHOLD_INFO =
		"begin mgmt_ip_internal.get_metric_threshold_info(?,?,?,?,?,?,?,?,?); end;";

	/**
	 * Every target type that has at least one target row. The query takes no binds and
	 * getTargetTypes runs it as is.
	 */
	public final static String TARGET_TYPE_NAMES =
		"select distinct target_type from mgmt_targets ";

	/**
	 * Base query for getTargetInfo, which appends a target_type filter to it. The text ends
	 * without a trailing space, so each appended clause starts with one.
	 */
	public final static String TARGET_INFO =
		"select distinct target_type, target_name, target_guid, timezone_region from mgmt_targets where target_name = ?";

	/**
	 * Intersects two sets of target types. The first is the types that have targets, excluding
	 * 'composite'. The second is the types with at least one unique metric other than the
	 * Response/Status column. A type must be in both sets to be listed.
	 */
	public final static String METRIC_DETAIL_TARGET_TYPES =
		"select distinct   mt1.target_type " +
		"from   mgmt_targets mt1 " +
		"where   mt1.target_type != 'composite' " +
		"intersect " +
		"select distinct   mt2.target_type " +
		"from   mgmt_target_types mt2, " +
		"  mgmt_metrics_unique mm " +
		"  where   mt2.target_type = mm.target_type " +
		"and   not (mm.metric_name = 'Response' and mm.metric_column = 'Status')";

	/**
	 * Composite key values for one transaction on one target. Binds, in order: target type, target
	 * name, transaction name.
	 */
	public final static String ALL_KEYS_BY_TRANSACTION =
		"select distinct mck.composite_key " +
		"from mgmt_targets mt, mgmt_bcn_txn_defn mbtd, mgmt_metrics_composite_keys mck " +
		"where mt.target_guid = mbtd.target_guid AND mbtd.target_guid = mck.target_guid " +
		"AND mbtd.name = mck.key_part1_value " +
		"AND mt.target_type = ? " +
		"AND mt.target_name = ? " +
		"AND mck.key_part1_value = ?";

	/**
	 * Composite targets from the membership table. DISTINCT collapses one row per member into one
	 * row per composite name, type and GUID.
	 */
	public final static String ALL_COMPOSITE_TARGETS =
		"select distinct composite_target_name, composite_target_type, composite_target_guid " +
		"from mgmt_target_memberships";

	/**
	 * Nine positional parameters, matched in order to the database procedure's signature.
	 */
	public final static String COMPOSITE_TARGET_AVAILABILITY =
		"begin emd_mntr_comptgt.get_cmpt_target_availability(?,?,?,?,?,?,?,?,?); end;";

	/**
	 * Two IN collections, target GUIDs in position 1 and severities in position 2, and three OUT
	 * cursors in positions 3 to 5. getAlertsInfo reads the cursors in that order.
	 */
	public final static  String OPEN_ALERTS =
		"begin mgmt_ip_internal.get_alert_data(?,?,?,?,?); end;";

	/**
	 * Removes a registered statement by name; saveNamedSQLStatement calls it first so that
	 * registering an existing name replaces it.
	 */
	public final static String DELETE_NAMED_SQL =
		"begin mgmt_ip.deregister_sql_statement(?); end;";

	/**
	 * The PL/SQL uses named notation, but JDBC still binds by position: 1 name, 2 statement text,
	 * 3 product, 4 component, 5 version.
	 */
	public final static String SAVE_NAMED_SQL =
		"begin mgmt_ip.register_sql_statement(p_name => ?, p_sql_statement => ?, p_product_name => ?, p_component_name => ?, p_version => ?); end;";

	/**
	 * Removes report definitions for one product, component and version triple; binds are
	 * positional in that order.
	 */
	public final static String DELETE_REPORT_METADATA =
		" begin mgmt_ip_internal.delete_reports_by_metadata(product_id_in => ?, component_id_in => ?, version_in => ?); end;";

	/**
	 * Same product, component and version binding as DELETE_REPORT_METADATA, applied to registered
	 * SQL statements.
	 */
	public final static String DELETE_NAMED_SQL_METADATA =
		" begin mgmt_ip_internal.deregister_sql_stmts_by_md(product_id_in => ?, component_id_in => ?, version_in => ?); end;";

	/**
	 * Bind 1 is the target name and bind 2 the target type, the reverse of the order used by most
	 * other queries here.
	 */
	public final static String GET_TARGET_TIMEZONE =
		"select timezone_delta from mgmt_targets where target_name = ? and target_type = ?";

	/**
	 * hextoraw turns the bound hex GUID string into a RAW for the comparison. target_name appears
	 * twice so the third column can serve as the display name.
	 */
	public final static String GET_NAME_TYPE_FROM_GUID =
		"select target_name, target_type, target_name from mgmt_targets where target_guid = hextoraw(?)";

	/**
	 * The single bind is a whole collection of hex GUID strings. TABLE(?) turns it into rows and
	 * hextoraw converts each value before the IN comparison. The hint has the optimizer assume
	 * about 10 rows for that collection.
	 */
	public final static String GET_COMPOSITE_NAME_FROM_GUID =
		" select key_part_1, " +
		" key_part_2, " +
		" key_part_3, " +
		" key_part_4, " +
		" key_part_5, " +
		" key_part_6, " +
		" key_part_7, " +
		" metric_key_guid " +
		" from em_metric_keys" +
		" where metric_key_guid in (select /*+ cardinality( t, 10 ) */ hextoraw(column_value) from TABLE(?) t) ";

	/**
	 * Lists report elements with localized name, type and description, optionally narrowed to
	 * elements for one target type and to names containing searchString. Each element then gets
	 * its parameter classes and default parameters from IPRegistration. The query text and bind
	 * order are the same as in getAvailableElementNames, so changes must be made in both. Any
	 * exception is only logged at debug level. The rows collected before it are still returned,
	 * and when there are none the result is null rather than an empty array.
	 */
	public static IPElement[] getAvailableElements(ServletContext context,
			HttpServletRequest request, String targetType,
			String searchString) {


		ArrayList list = new ArrayList();

		Connection conn = null;
		PreparedStatement stmt = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
				context, ConnectionService.class.getName());
		ResultSet result = null;
		Exception ex = null;
		String errMsg = "";

		try {

			// The language and country of the client locale fill the two locale arguments of every
			// get_message call, after the message class.
			Locale dlfLocale = NLSUtil.getClientLocale(request, 1);
			String languageCode = dlfLocale.getLanguage();
			String countryCode = dlfLocale.getCountry();

			String msgClass = "REPORTS";

			// Three get_message calls in the select list add nine placeholders. They must be bound
			// first, before any placeholder in the where clause, because JDBC binds by position.
			StringBuffer searchQuery = new StringBuffer(1000);
			searchQuery.append("select distinct ");
			searchQuery.append(" elem.element_name_nlsid, ");
			searchQuery.append(" elem.element_type_nlsid, ");
			searchQuery.append(" elem.description_nlsid, ");
			searchQuery
					.append(" mgmt_message.get_message (elem.element_name_nlsid, ?, ?, ?, elem.element_name_nlsid),");
			searchQuery
					.append(" mgmt_message.get_message (elem.element_type_nlsid, ?, ?, ?, elem.element_type_nlsid),");
			searchQuery
					.append(" mgmt_message.get_message (elem.description_nlsid, ?, ?, ?, elem.description_nlsid),");
			searchQuery.append(" ELEMENT_CLASS ");

			searchQuery.append(" "
					+ " from MGMT_IP_REPORT_ELEM_DEF elem ");


			StringBuffer clause = new StringBuffer();

			// A null, empty or 'any_type' target type adds no join. Otherwise only elements
			// registered for the requested type, or for the markers 'any_type' or 'no_types', are
			// kept. For example, with type "host" an element registered only for 'no_types' is
			// still listed.
			if (!(targetType == null || targetType.length() <= 0 || targetType
					.equals("any_type"))) {

				clause.append(", MGMT_IP_ELEM_TARGET_TYPES types ");
				clause.append(" where ");
				clause
						.append(" elem.element_type_nlsid = types.element_type_nlsid ");
				clause
						.append(" and (types.target_type = ? or types.target_type = '");
				clause.append("any_type");
				clause.append("' or types.target_type = '");
				clause.append("no_types");
				clause.append("' )");
			}

			// The name search calls get_message once more in the where clause, adding three locale
			// binds plus the LIKE pattern. A null or empty search string adds nothing.
			if (!(searchString == null || searchString.length() <= 0)) {

				if (clause.length() == 0)
					clause.append(" where ");
				else
					clause.append(" and ");

				clause
						.append(" upper( mgmt_message.get_message (elem.element_name_nlsid, ?, ?, ?, elem.element_name_nlsid)) like ? ");
			}

			// After this step clause always holds at least the internal_only filter, so the check
			// below always appends it.
			if (clause.length() == 0)
				clause.append(" where ");
			else
				clause.append(" and ");
			// In SQL a NULL internal_only makes this comparison unknown, so rows with a NULL flag
			// are left out along with those flagged 1.
			clause.append(" elem.internal_only != 1 ");

			if (clause.length() > 0) {
				searchQuery.append(clause.toString());
			}

			conn = connSrv.getConnection(request);
			stmt = conn.prepareStatement(searchQuery.toString());

			// Bind order must follow the clause-building conditions exactly: binds 1–9 are the
			// select-list locale values, then the target type when filtering, then three search
			// locale values and the pattern. For example, type "host" and search "cpu" give 14
			// binds, with 10 = "host", 11–13 = locale and 14 = "%CPU%".
			int iBind = 1;

			stmt.clearParameters();

			stmt.setString(iBind, msgClass);
			iBind++;

			stmt.setString(iBind, languageCode);
			iBind++;

			stmt.setString(iBind, countryCode);
			iBind++;

			stmt.setString(iBind, msgClass);
			iBind++;

			stmt.setString(iBind, languageCode);
			iBind++;

			stmt.setString(iBind, countryCode);
			iBind++;

			stmt.setString(iBind, msgClass);
			iBind++;

			stmt.setString(iBind, languageCode);
			iBind++;

			stmt.setString(iBind, countryCode);
			iBind++;

			if (!(targetType == null || targetType.length() <= 0 || targetType
					.equals("any_type"))) {

				stmt.setString(iBind, targetType);
				iBind++;
			}

			if (!(searchString == null || searchString.length() <= 0)) {

				stmt.setString(iBind, msgClass);
				iBind++;

				stmt.setString(iBind, languageCode);
				iBind++;

				stmt.setString(iBind, countryCode);
				iBind++;

				// The database upper-cases the localized name and the pattern is upper-cased here,
				// so the match is a case-insensitive substring search. A % or _ typed by the user
				// acts as a LIKE wildcard.
				stmt.setString(iBind, "%" + searchString.toUpperCase() + "%");
				iBind++;

			}

			// i is reset to 1 for each row and walks the seven select columns in order.
			result = stmt.executeQuery(); int i=0;

			while (result != null && result.next()) {

				i=1;
				// Columns 1–3 are the name, type and description nlsids, 4–6 their localized texts
				// and 7 the element class. The two IPRegistration lookups below run on the same
				// open connection while this result set is still being read, adding two queries
				// per row.
				IPElement rowData = new IPElement();
				rowData.setName(result.getString(i));
				i++;
				rowData.setType(result.getString(i));
				i++;
				rowData.setDesc(result.getString(i));
				i++;
				rowData.setDisplayName(result.getString(i));
				i++;
				rowData.setDisplayType(result.getString(i));
				i++;
				rowData.setDisplayDesc(result.getString(i));
				i++;
				rowData.setElemClass(result.getString(i));
				i++;

				// Default parameter classes and parameters
				rowData.setParamClasses(IPRegistration
						.getParamClassesFromRep(conn, rowData.getName(),
								rowData.getType()));

				rowData.setParameters(IPRegistration.getDefaultParamsFromRep(
						conn, rowData.getName(), rowData.getType()));

				list.add(rowData);
			}

		} // try
		catch (Exception e) {
			if (s_log.isDebugEnabled())
				s_log.debug("Error generating available element list");
		} finally {
			JDBCUtil.close(conn, stmt, result);
		}

		// Null, not an empty array, signals that nothing was found or that the query failed before
		// the first row.
		IPElement[] elements = null;
		if (list.size() > 0) {

			elements = new IPElement[list.size()];
			for (int i = 0; i < list.size(); i++)
				elements[i] = (IPElement) list.get(i);
		}

		return elements;
	}


	/**
	 * Runs the same search and bind sequence as getAvailableElements but fills only the seven
	 * selected fields, with no parameter classes or defaults, so it issues a single query. It
	 * returns the rows gathered before a failure, and null when there are none.
	 */
	public static IPElement[] getAvailableElementNames(ServletContext context,
			HttpServletRequest request, String targetType,
			String searchString) {


		ArrayList list = new ArrayList();

		Connection conn = null;
		PreparedStatement stmt = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
				context, ConnectionService.class.getName());
		ResultSet result = null;
		Exception ex = null;
		String errMsg = "";

		try {

			Locale dlfLocale = NLSUtil.getClientLocale(request, 1);
			String languageCode = dlfLocale.getLanguage();
			String countryCode = dlfLocale.getCountry();

			String msgClass = "REPORTS";

			StringBuffer searchQuery = new StringBuffer(1000);
			searchQuery.append("select distinct ");
			searchQuery.append(" elem.element_name_nlsid, ");
			searchQuery.append(" elem.element_type_nlsid, ");
			searchQuery.append(" elem.description_nlsid, ");
			searchQuery
					.append(" mgmt_message.get_message (elem.element_name_nlsid, ?, ?, ?, elem.element_name_nlsid),");
			searchQuery
					.append(" mgmt_message.get_message (elem.element_type_nlsid, ?, ?, ?, elem.element_type_nlsid),");
			searchQuery
					.append(" mgmt_message.get_message (elem.description_nlsid, ?, ?, ?, elem.description_nlsid),");
			searchQuery.append(" ELEMENT_CLASS ");

			searchQuery.append(" "
					+ " from MGMT_IP_REPORT_ELEM_DEF elem ");


			StringBuffer clause = new StringBuffer();

			if (!(targetType == null || targetType.length() <= 0 || targetType
					.equals("any_type"))) {

				clause.append(", MGMT_IP_ELEM_TARGET_TYPES types ");
				clause.append(" where ");
				clause
						.append(" elem.element_type_nlsid = types.element_type_nlsid ");
				clause
						.append(" and (types.target_type = ? or types.target_type = '");
				clause.append("any_type");
				clause.append("' or types.target_type = '");
				clause.append("no_types");
				clause.append("' )");
			}

			if (!(searchString == null || searchString.length() <= 0)) {

				if (clause.length() == 0)
					clause.append(" where ");
				else
					clause.append(" and ");

				clause
						.append(" upper( mgmt_message.get_message (elem.element_name_nlsid, ?, ?, ?, elem.element_name_nlsid)) like ? ");
			}

			if (clause.length() == 0)
				clause.append(" where ");
			else
				clause.append(" and ");
			clause.append(" elem.internal_only != 1 ");

			if (clause.length() > 0) {
				searchQuery.append(clause.toString());
			}

			conn = connSrv.getConnection(request);
			stmt = conn.prepareStatement(searchQuery.toString());

			int iBind = 1;

			stmt.clearParameters();

			stmt.setString(iBind, msgClass);
			iBind++;

			stmt.setString(iBind, languageCode);
			iBind++;

			stmt.setString(iBind, countryCode);
			iBind++;

			stmt.setString(iBind, msgClass);
			iBind++;

			stmt.setString(iBind, languageCode);
			iBind++;

			stmt.setString(iBind, countryCode);
			iBind++;

			stmt.setString(iBind, msgClass);
			iBind++;

			stmt.setString(iBind, languageCode);
			iBind++;

			stmt.setString(iBind, countryCode);
			iBind++;

			if (!(targetType == null || targetType.length() <= 0 || targetType
					.equals("any_type"))) {

				stmt.setString(iBind, targetType);
				iBind++;
			}

			if (!(searchString == null || searchString.length() <= 0)) {

				stmt.setString(iBind, msgClass);
				iBind++;

				stmt.setString(iBind, languageCode);
				iBind++;

				stmt.setString(iBind, countryCode);
				iBind++;

				stmt.setString(iBind, "%" + searchString.toUpperCase() + "%");
				iBind++;

			}

			result = stmt.executeQuery(); int i=0;

			while (result != null && result.next()) {

				i=1;
				IPElement rowData = new IPElement();
				rowData.setName(result.getString(i));
				i++;
				rowData.setType(result.getString(i));
				i++;
				rowData.setDesc(result.getString(i));
				i++;
				rowData.setDisplayName(result.getString(i));
				i++;
				rowData.setDisplayType(result.getString(i));
				i++;
				rowData.setDisplayDesc(result.getString(i));
				i++;
				rowData.setElemClass(result.getString(i));
				i++;

				list.add(rowData);
			}

		} // try
		catch (Exception e) {
			if (s_log.isDebugEnabled())
				s_log.debug("Error generating available element list");
		} finally {

			JDBCUtil.close(conn, stmt, result);
		}

		IPElement[] elements = null;
		if (list.size() > 0) {

			elements = new IPElement[list.size()];
			for (int i = 0; i < list.size(); i++)
				elements[i] = (IPElement) list.get(i);
		}

		return elements;
	}


	/**
	 * Fills the caller's map with localized report categories and subcategories in two separate
	 * queries. Nlsids whose localized text is equal are merged: the first nlsid becomes the listed
	 * value and the later ones go into an alias map pointing at it. Each query catches and logs
	 * its own failure. If the category query fails, the subcategory keys are still filled and the
	 * category keys are left unset.
	 */
	public static HashMap initCategoriesFromRepository(ServletContext context,
			HttpServletRequest request, HashMap categoryInfo) {

		PreparedStatement stmt = null;
		ResultSet result = null;
		Connection conn = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
				context, ConnectionService.class.getName());
		Exception ex = null;
		String errMsg = "";

		// The locale lookup sits outside both try blocks, so a failure here escapes the method.
		Locale dlfLocale = NLSUtil.getClientLocale(request, 1);
		String languageCode = dlfLocale.getLanguage();
		String countryCode = dlfLocale.getCountry();

		String msgClass = "REPORTS";

		try {

			// Ordering by the localized message places equal texts next to each other, which the
			// prevName comparison below needs in order to detect duplicates.
			String searchQuery =
			"select distinct rd.category_nlsid, mgmt_message.get_message (rd.category_nlsid, ?, ?, ?, rd.category_nlsid) message " +
			" from mgmt_ip_report_def rd " +
			" order by message";

			conn = connSrv.getConnection(request);
			stmt = conn.prepareStatement(searchQuery);

			int iBind = 1;

			stmt.clearParameters();

			stmt.setString(iBind, msgClass);
			iBind++;
			stmt.setString(iBind, languageCode);
			iBind++;
			stmt.setString(iBind, countryCode);
			iBind++;

			result = stmt.executeQuery();

			ArrayList list = new ArrayList();
			ArrayList displayList = new ArrayList();
			HashMap aliasMap = new HashMap();

			String name = null;
			String value = null;

			String prevName = null;
			String internedValue = null;

			// For example, rows (C1,"Alerts"), (C2,"Alerts"), (C3,"Jobs") give values [C1, C3],
			// names ["Alerts","Jobs"] and aliases {C2→C1}.
			while (result.next()) {

				value = result.getString(1);
				name = result.getString(2);

				// Null pointer exception could be thrown if message does not exist

				if (name == null) {
					// A missing message becomes an empty string so the equals call below works.
					// Several nlsids without messages therefore merge into one entry with an empty
					// display name.
					name = "";
				}
				else {
					name = name.trim();
				}

				// On the first row prevName is null and name is never null, so the first row
				// always starts a new entry.
				if( !name.equals( prevName ) ) {

					list.add(value);
					displayList.add(name);
					internedValue = value;
				}
				else {
					// internedValue always holds the value of the first row in the current run of
					// equal names.
					aliasMap.put( value, internedValue );
				}

				prevName = name;

			} // while

				// "categoryNames" and "categoryValues" are parallel lists: index i of one matches
				// index i of the other.
				categoryInfo.put("categoryNames", displayList);
				categoryInfo.put("categoryValues", list);
				categoryInfo.put( "categoryAliases", aliasMap );

		} catch (Exception e) {
			s_log.error("initCategoriesFromRepository:categories:"+e.getMessage());
		} finally {

			// The connection is closed here, and the subcategory block gets a fresh one into the
			// same variables.
			JDBCUtil.close(conn, stmt, result);
		}
		// Same merge algorithm as above, applied to sub_category_nlsid and written under the
		// subcategory keys.
		try {

			String searchQuery =
			"select distinct rd.sub_category_nlsid, " +
			" mgmt_message.get_message (rd.sub_category_nlsid, ?, ?, ?, rd.sub_category_nlsid) message " +
			" from mgmt_ip_report_def rd " +
			" order by message";

			conn = connSrv.getConnection(request);
			stmt = conn.prepareStatement(searchQuery);

			int iBind = 1;

			stmt.clearParameters();

			stmt.setString(iBind, msgClass);
			iBind++;
			stmt.setString(iBind, languageCode);
			iBind++;
			stmt.setString(iBind, countryCode);
			iBind++;

			result = stmt.executeQuery();

			ArrayList list = new ArrayList();
			ArrayList displayList = new ArrayList();
			HashMap aliasMap = new HashMap();

			String name = null;
			String value = null;

			String prevName = null;
			String internedValue = null;

			while (result.next()) {

				value = result.getString(1);
				name = result.getString(2);

				if( name == null ) {

					name = ""; 
				}
				else {
					name = name.trim();
				}

				if( !name.equals( prevName ) ) {

					list.add(value);
					displayList.add(name);
					internedValue = value;
				}
				else {
					aliasMap.put( value, internedValue );
				}

				prevName = name;

			} // while

			categoryInfo.put("subcategoryNames", displayList);
			categoryInfo.put("subcategoryValues", list);
			categoryInfo.put( "subcategoryAliases", aliasMap );

		} // try
		catch (Exception e) {
			s_log.error("initCategoriesFromRepository:subcategories:"+e.getMessage());
		} finally {

			JDBCUtil.close(conn, stmt, result);
		}

		// Returns the same map instance the caller passed in, now holding whichever of the six
		// keys were filled.
		return categoryInfo;

	} // initCategoriesFromRepository

	/**
	 * getTargetTypeList
	 *
	 * When bShowAll is set, places as the first selection a type of 'any_type'.
	 *
	 * Only shows types that have actually been discovered
	 */
	public static ArrayList getTargetTypeList(ServletContext context,
			HttpServletRequest request,
			boolean bShowAll) {

		// Each entry is a HashMap with "value" holding the internal type and "text" holding its
		// localized label.
		ArrayList targetTypeList = new ArrayList();

		PreparedStatement stmt = null;
		ResultSet result = null;
		Connection conn = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
				context, ConnectionService.class.getName());
		Exception ex = null;
		String errMsg = "";

		// With bShowAll set, a missing "ANY" key makes ResourceBundle.getString throw
		// MissingResourceException out of the method, since this code is outside the try block.
		ResourceBundle rb = NLSUtil.getBundle(IPMsg.class.getName(), request);

		//This is the 'Any Type' element added to 'targetTypeList'
		//so that there is something to display by default.
		if(bShowAll) 
		{
			String allTargetStr = rb.getString("ANY");
			HashMap allTypeRow = new HashMap();
			allTypeRow.put("text", allTargetStr );
			allTypeRow.put("value", "any_type");
			targetTypeList.add(allTypeRow);            
		}

		
		// The join keeps only types that are defined in the type table and also have at least one
		// target.
		String sql =
			"SELECT DISTINCT   type.target_type "
				+ "FROM   mgmt_target_types type, "
				+ "  (SELECT DISTINCT      target_type "
				+ "   FROM      mgmt_targets) tgt "
				+ "WHERE   type.target_type = tgt.target_type";			
					
    	try
    	{
    		conn = connSrv.getConnection(request);
    		stmt = conn.prepareStatement(sql);
			result = stmt.executeQuery();
			HashMap rowData = null;
			
			while ( result.next())
			{
                rowData = new HashMap();
                String internalType = result.getString(1);
                rowData.put("value", internalType );
                // When no localized label exists the internal type name is shown, so "text" is
                // never null and the sort below can compare it.
                String textValue = TargetMetricUtil.getLocalizedTargetTypeLabel(request,
                                                                                internalType);
                if( textValue == null )
                    textValue = internalType;
                rowData.put("text", textValue);
                targetTypeList.add(rowData);
			}
			
		}
		catch (Throwable e)
		{
            //Return whatever has been collected so far.
		} finally {

			JDBCUtil.close(conn, stmt, result);
		}

        // The sort leaves out the "any_type" row, so it stays the first selection.
        Collections.sort( targetTypeList.subList( bShowAll ? 1 : 0, targetTypeList.size() ),
                          new MapStringComparator( NLSUtil.getClientLocale(request), "text" ) );
		return targetTypeList;
	}


	 /**
	 * getTargetTypesForElementType
	 *
	 * Get the list of target types that a report element supports
     *
	 */
	public static ArrayList getTargetTypesForElementType(ServletContext context,
			HttpServletRequest request,
			String elementTypeNLSID) {

		// Returns the target type strings exactly as stored for the element type, so the
		// 'any_type' and 'no_types' markers matched by getAvailableElements can appear here too.
		// On failure the list is empty or partial.
		ArrayList list = new ArrayList();

		PreparedStatement stmt = null;
		ResultSet result = null;
		Connection conn = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
				context, ConnectionService.class.getName());

		try {

			// The single bind is the element type nlsid.
			String searchQuery =
			"select distinct TARGET_TYPE from  MGMT_IP_ELEM_TARGET_TYPES" +
			" where  element_type_nlsid = ? ";

			conn = connSrv.getConnection(request);
			stmt = conn.prepareStatement(searchQuery);

			int iBind = 1;

			stmt.clearParameters();

			stmt.setString(iBind, elementTypeNLSID);
			iBind++;

			result = stmt.executeQuery();

			while (result.next()) {

				list.add( result.getString(1));
			}

		} // try
		catch (Exception e) {
			s_log.error("getTargetTypesForElementType:"+e.getMessage());
		} finally {
			JDBCUtil.close(conn, stmt, result);
		}

		return list;

	} // getTargetTypesForElementType


	/**
	 * Each entry is a HashMap with the single key "text" holding a transaction name. On failure
	 * the list holds the entries read so far.
	 */
	public static ArrayList getAllTransactions(String strTargetType,
											   String strTargetName,
											   ServletContext context,
                        					   HttpServletRequest request)
	{
		Connection conn = null;
		PreparedStatement psTxns = null;
		ResultSet rset = null;
		ArrayList vTxns = new ArrayList();
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

		try{

			conn = connSrv.getConnection(request);

			// The statement text is identical to ALL_TRANSACTIONS, with the same two binds: target
			// type, then target name.
			psTxns = conn.prepareStatement(
				"select distinct mck.key_part1_value " +
				"from mgmt_targets mt, mgmt_bcn_txn_defn mbtd, mgmt_metrics_composite_keys mck " +
				"where mt.target_guid = mbtd.target_guid AND mbtd.target_guid = mck.target_guid " +
				"AND mbtd.name = mck.key_part1_value " +
				"AND mt.target_type = ? AND mt.target_name = ?");

			psTxns.setString(1, strTargetType);
			psTxns.setString(2, strTargetName);

			rset = psTxns.executeQuery();
			rset.setFetchSize(100) ;
			while( rset != null && rset.next() ) {

				String strTxnName = rset.getString(1);
				HashMap hm = new HashMap();
				hm.put("text", strTxnName);
				vTxns.add(hm );
			} // while

		} // try
		catch (SQLException se) {
			  s_log.error("getAllTransactions:" +se.getMessage());
		} catch (Exception e) {
				s_log.error("getAllTransactions:" +e.toString());
		} finally {
			JDBCUtil.close(conn, psTxns, rset);
		}
		return vTxns;

	} // getAllTransactions



	/**
	 * Returns one IPTarget per target of the type, with name, GUID, display name and localized
	 * display type filled in. On failure the list holds the targets read so far.
	 */
	public static ArrayList getAllTargetsAndGuids(String strTargetType,
												  ServletContext context,
												  HttpServletRequest request)
	{
		Connection conn = null;
		PreparedStatement psSelTargets = null;
		ResultSet rset = null;
		ArrayList vTargets = new ArrayList();
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

		try{
		    conn = connSrv.getConnection(request);
		    // The statement text matches ALL_TARGETS_BYTYPE.
		    psSelTargets = conn.prepareStatement("select distinct target_name, target_guid, target_name from mgmt_targets where target_type = ?");
		    psSelTargets.setString(1, strTargetType);
		    rset = psSelTargets.executeQuery();
		    while( rset != null && rset.next() ) {

				String strTarget = rset.getString(1) ;
				String strGUID = rset.getString(2);
				String strDisplayName = rset.getString(3);
				// Every row has the same type, so this lookup yields the same label on each
				// iteration.
				String strDisplayType = TargetMetricUtil.getLocalizedTargetTypeLabel(request, strTargetType);

				IPTarget tgt = new IPTarget();
				tgt.setName( strTarget );
				tgt.setType( strTargetType );
				tgt.setID( strGUID );
				tgt.setDisplayType( strDisplayType );
				tgt.setDisplayName( strDisplayName );
				vTargets.add(tgt);
		    } // while
		} // try
		catch (SQLException se) {
			  s_log.error("getAllTargetsAndGuids:"+se);
		} catch (Exception e) {
				s_log.error("getAllTargetsAndGuids:"+e);
		} finally {
			JDBCUtil.close(conn, psSelTargets, rset);
		}
		return vTargets;
	}


	/**
	 * Returns one MetricColumnData per user-defined metric column on the named target. Labels are
	 * stored as read from the repository, without the localization that getAllMetrics applies.
	 */
	public static ArrayList getAllUDMs(String strTargetName, String strTargetType,
									   ServletContext context, HttpServletRequest request)
	{
		Connection conn = null;
		PreparedStatement psSelMetrics = null;
		ResultSet rset = null;
		ArrayList vMetrics = new ArrayList();
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

		try{
		    conn = connSrv.getConnection(request);
		    psSelMetrics= conn.prepareStatement(UDM_METRICS);
				psSelMetrics.setString(1, strTargetType);
			psSelMetrics.setString(2, strTargetName);
			rset = psSelMetrics.executeQuery();
			rset.setFetchSize(100) ;
			MetricColumnData mcd = null;
			while( rset != null && rset.next() ) {

			  String strMetric = rset.getString(1), strMetricColumn = rset.getString(2);
			  String strDisplayMetric = rset.getString(3), strDisplayColumn = rset.getString(4);
			  String strDisplayMetricNLSID = rset.getString(5), strDisplayColumnNLSID = rset.getString(6);
			  String strKeyValue = rset.getString(7);

			  // The column name is the constructor argument. The metric key value is the policy
			  // collection name from column 7.
			  mcd = new MetricColumnData(strMetricColumn);
			  mcd.setDisplayName( strDisplayColumn );
			  mcd.setMetricName( strMetric );
			  mcd.setMetricDisplayName( strDisplayMetric );
			  mcd.setMetricKeyValue( strKeyValue );

			  vMetrics.add(mcd);
			  mcd = null;
			} // while

		} // try
		catch (SQLException se) {
			s_log.error("getAllUDMs:"+se.getMessage());
		} catch (Exception e) {
	  		s_log.error("getAllUDMs:"+e.toString());
		} finally {
			JDBCUtil.close(conn, psSelMetrics, rset);
		}
		return vMetrics;

	} // getAllUDMs

	/**
	 * Calls the composite-key procedure and returns its OUT collection as a String array. Both an
	 * empty collection and any failure yield null, never an empty array.
	 */
	public static String[] getUDMCompositeKeys(String metricName, String metricColumn,
		String keyValue, String targetType, String targetName,
		ServletContext context, HttpServletRequest request)
	{
		Connection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet rset = null;
		ArrayList compKeysList = new ArrayList();

		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

		try{

		    conn = connSrv.getConnection(request);
			stmt = (OracleCallableStatement)
				conn.prepareCall(
					UDM_COMPOSITE_KEYS);

			stmt.clearParameters();

			stmt.setString(1, metricName);
			stmt.setString(2, metricColumn);
			stmt.setString(3, keyValue);
			stmt.setString(4, targetType);
			stmt.setString(5, targetName);

			// The type name must match the database collection type returned in position 6, or
			// registration or execution fails and the method returns null.
			stmt.registerOutParameter(6, Types.ARRAY,  "MGMT_SHORT_STRING_ARRAY");

			stmt.execute();

			// getArray turns the database collection into a Java array whose elements are the
			// strings copied below.
			Object[] compKeys = (Object[])((ARRAY)stmt.getARRAY(6)).getArray();

			if( compKeys != null && compKeys.length > 0 ){

				for( int i=0; i<compKeys.length; i++){
					compKeysList.add( (String)compKeys[i] );
				}
			}
		} // try
		catch (SQLException se) {
			s_log.error("getUDMCompositeKeys:" +se.getMessage());
		} catch (Exception e) {
				s_log.error("getUDMCompositeKeys:" +e.toString());
		} finally {
			JDBCUtil.close(conn, stmt, rset);
		}
		// compKeysList is never null here, so only its size decides between an array and null.
		if( compKeysList != null && compKeysList.size() > 0)
		{

			String[] compKeys = new String[compKeysList.size()];
			compKeysList.toArray(compKeys);
			return compKeys;

		} else {

			return null;
		}

	}

	/**
	 * Uses the caller's connection and closes only its own statement, leaving the connection open.
	 * It returns [warning, critical, warning operator, critical operator] as strings, or null.
	 * Null comes back when the procedure's flag is not 1, on any failure, or when no threshold is
	 * set. A null targetNames throws inside the try block, so it also ends in null.
	 */
	public static ArrayList<String> getMetricThresholdInfo(Vector targetNames,
			String targetType, String metricName, String metricColumn, Connection conn)
	{
		OracleCallableStatement stmt = null;
		ResultSet rset = null;
		int showMetricThreshold = 1;
        String warningThreshold = null;
        String criticalThreshold = null;
        int warnThrConditionOper = -1;
        int critThrConditionOper = -1;

		try {

			String query ="begin mgmt_ip_internal.get_metric_threshold_info"
						  +"(?,?,?,?,?,?,?,?,?); end;";
			stmt = (OracleCallableStatement) conn.prepareCall(query);
			stmt.clearParameters();

			ARRAY tgtNamesArray = null;

			// An empty Vector still produces an empty collection, so the procedure always gets a
			// non-null array in position 1.
			String[] tgtNamesList = new String[0];

			if( targetNames.size() > 0)
			{
				tgtNamesList = new String[targetNames.size()];
				for( int i=0; i<targetNames.size(); i++)
				{
					tgtNamesList[i] = (String)targetNames.get(i);
				}
			}
			// "MGMT_MEDIUM_STRING_TABLE" must name the database collection type of the procedure's
			// first parameter.
			ArrayDescriptor tgtNamesDesc = ArrayDescriptor.createDescriptor("MGMT_MEDIUM_STRING_TABLE",conn);
			tgtNamesArray = new ARRAY(tgtNamesDesc, conn, tgtNamesList);
			stmt.setArray(1, tgtNamesArray);

			stmt.setString(2, targetType);
			stmt.setString(3, metricName);
			stmt.setString(4, metricColumn);
			// The numeric OUT values are read with getInt, which returns 0 for SQL NULL, so a NULL
			// operator comes back as 0 rather than -1.
			stmt.registerOutParameter(5, Types.NUMERIC);
			stmt.registerOutParameter(6, Types.VARCHAR);
			stmt.registerOutParameter(7, Types.VARCHAR);
			stmt.registerOutParameter(8, Types.NUMERIC);
			stmt.registerOutParameter(9, Types.NUMERIC);

			stmt.execute();

			// The flag in position 5 decides visibility. Any value other than 1, including 0 from
			// a NULL, makes the method return null.
			showMetricThreshold = stmt.getInt(5);
			warningThreshold = stmt.getString(6);
			criticalThreshold = stmt.getString(7);
			warnThrConditionOper = stmt.getInt(8);
			critThrConditionOper = stmt.getInt(9);

		} catch (SQLException se) {
			// A SQLException is treated as "no usable threshold" and logged only at debug level,
			// while other exceptions are logged as errors.
			showMetricThreshold = 0;
			s_log.debug("No threshold or inconsistent threshold for metric: "+metricName+" -> "+metricColumn);
		} catch (Exception e) {
			showMetricThreshold = 0;
			s_log.error("getMetricThresholdInfo:" +e.toString());
		} finally {
			JDBCUtil.close(stmt, rset);
		}

		// The threshold is treated as absent when both strings are null, or both are blank after
		// trimming, and both operators are still -1.
		if( showMetricThreshold == 1)
        {
            if( warningThreshold == null && criticalThreshold == null &&
                warnThrConditionOper == -1 && critThrConditionOper == -1){
                return null;
            }
            else if( warningThreshold != null && criticalThreshold != null &&
                warningThreshold.trim().equals(" ") && criticalThreshold.trim().equals(" ") &&              
                warnThrConditionOper == -1 && critThrConditionOper == -1){
                return null;
            }
            else if( warningThreshold != null && criticalThreshold != null &&
                warningThreshold.trim().equals("") && criticalThreshold.trim().equals("") &&
                warnThrConditionOper == -1 && critThrConditionOper == -1){
                return null;
            }
                
                 
		    // For example, warning "80", critical null and operators 1 and -1 give ["80", null,
		    // "1", "-1"].
		    ArrayList<String> metricThresholdData = new ArrayList<String>();
            metricThresholdData.add(warningThreshold);
			metricThresholdData.add(criticalThreshold);
			metricThresholdData.add(Integer.toString(warnThrConditionOper)) ;
			metricThresholdData.add(Integer.toString(critThrConditionOper));
                        		
		    return metricThresholdData;
         } else {
             return null;
         }


	}

	/**
	 * Builds the list of type 0 metric columns for a target type, each labelled with its localized
	 * column name and the localized label of its metric. This depends on ALL_METRICS returning
	 * each type 2 or 5 header row before the column rows of the same label. On failure the list
	 * holds the columns read so far.
	 */
	public static ArrayList getAllMetrics(String strTargetType,
										  ServletContext context,
									      HttpServletRequest request )
	{
		Connection conn = null;
		PreparedStatement psSelMetrics = null;
		ResultSet rset = null;
		ArrayList vMetrics = new ArrayList();
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

		try{

		    conn = connSrv.getConnection(request);
			psSelMetrics= conn.prepareStatement(ALL_METRICS);
			psSelMetrics.setString(1, strTargetType);
			psSelMetrics.setString(2, strTargetType);
			rset = psSelMetrics.executeQuery();
			rset.setFetchSize(100) ;
			MetricColumnData mcd = null;
			// Carries the most recent header's localized label to the column rows that follow it.
			// It starts as "", so columns seen before any header get an empty metric display name.
			String strDisplayMetricLoc = "";
			while( rset != null && rset.next() ) {

			  String strMetric = rset.getString(1), strMetricColumn = rset.getString(2);
			  String strDisplayMetric = rset.getString(3), strDisplayColumn = rset.getString(4);
			  String strDisplayMetricNLSID = rset.getString(5), strDisplayColumnNLSID = rset.getString(6);
			  String strMetricType = rset.getString(7);

			  // User-defined metric names are skipped here; getAllUDMs lists them per target.
			  if((strMetric.equals("UDM"))||(strMetric.equals("SQLUDM"))||
			  	 (strMetric.equals("SQLUDMSTR"))||(strMetric.equals("SQLUDMNUM")))
				 continue;

			  // Table metric headers: remember their localized label for the following columns
			  if ("2".equals(strMetricType.trim()) || "5".equals(strMetricType.trim())) {
			  	// Falls back to the repository label when no localized text exists, so columns
			  	// never inherit a null or empty metric label from a header.
			  	strDisplayMetricLoc = TargetMetricUtil.getLocalizedLabel(request, strTargetType, strDisplayMetric, strDisplayMetricNLSID);
			  	if ((strDisplayMetricLoc==null)||(strDisplayMetricLoc.length()==0))
					strDisplayMetricLoc = strDisplayMetric;
				continue;
              }

			  // Only type 0 rows become entries; header rows were handled above and continue the
			  // loop.
			  if ("0".equals(strMetricType.trim())) {
			    strDisplayColumn = TargetMetricUtil.getLocalizedLabel(request, strTargetType, strDisplayColumn,strDisplayColumnNLSID);

			    mcd = new MetricColumnData(strMetricColumn);
			    mcd.setDisplayName( strDisplayColumn );
			    mcd.setMetricName( strMetric );
				
				  // For example, a header "CPU Usage" whose localized label is "Utilisation CPU",
				  // followed by column "cpu_pct", gives a MetricColumnData with metric display
				  // name "Utilisation CPU".
				  mcd.setMetricDisplayName( strDisplayMetricLoc==null? strDisplayMetric: strDisplayMetricLoc );
				vMetrics.add(mcd);
			  	mcd = null;
			  }
				  
			} //while

		} // try
		catch (SQLException se) {
			s_log.error("getAllMetrics:" +se.getMessage());
		} catch (Exception e) {
				s_log.error("getAllMetrics:" +e.toString());
		} finally {
			JDBCUtil.close(conn, psSelMetrics, rset);
		}
		return vMetrics;

	} // getAllMetrics

	/**
	 * getTargetTypes
	 *
	 * Return a list of all target type names.
	 */
	public static ArrayList getTargetTypes(ServletContext context,
						       HttpServletRequest request,
							   HashMap hExcludeTypes)

	{
		// Each entry is a HashMap with "val" holding the internal type and "text" holding the
		// localized label. Types that are keys in hExcludeTypes are left out. Unlike
		// getMetDetTargetTypes, the label has no fallback and the list is not sorted.
		ArrayList list = new ArrayList();
		Connection conn = null;
		PreparedStatement psSelTypes = null;
		ResultSet rset = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

		try
		{
	 	    conn = connSrv.getConnection(request);
		    String strSelTargetTypes = IPRepository.TARGET_TYPE_NAMES;
		    psSelTypes = conn.prepareStatement(strSelTargetTypes);
		    rset = psSelTypes.executeQuery();
		    while( rset != null && rset.next() )
		    {
				String strType = rset.getString(1);

				// Obtain the localized name of the target type

				String strDisplayType = TargetMetricUtil.getLocalizedTargetTypeLabel(request,strType);

				// Only the presence of the key counts; the mapped value is ignored.
				if( hExcludeTypes != null && hExcludeTypes.containsKey(strType) )
					continue;

				HashMap hm = new HashMap();
				hm.put("val", strType);
				hm.put("text", strDisplayType);
				list.add(hm);

		    } // while

		} // try
		catch( SQLException se ) {
			s_log.error("getTargetTypes:" +se.getMessage());
		} catch( Exception e ) {
			s_log.error("getTargetTypes:" +e.toString());
		} finally {
			JDBCUtil.close(conn, psSelTypes, rset);
		}
		return list;

	} // getTargetTypes

	/**
	 * Looks up one target by name, optionally limited to one or more types. It returns null when
	 * no target matches, when more than one matches, or on failure.
	 */
	public static IPTarget getTargetInfo(ServletContext context,
							             HttpServletRequest request,
										 String name,
										 String[] type)
	{

		IPTarget target = null;
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rset = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());


		try
		{
			conn = connSrv.getConnection(request);
			StringBuffer str = new StringBuffer(IPRepository.TARGET_INFO);
			boolean noTypes = false;
			// A null or empty array, or the single value 'any_type', means no type filter, and
			// only the name is bound.
			if( type == null || type.length == 0 || ( type.length == 1 && type[0].equals("any_type"))) {
				noTypes = true;
			}
			else if( type.length == 1 ) {
				str.append( " and target_type = ? ");
			}
			else  {
				// For example, types {"host","listener"} append " and target_type in ( ?, ? )".
				// The name is bound at 1, "host" at 2 and "listener" at 3.
				str.append( " and target_type in ( ?");
				for( int i=1; i<type.length; i++) {
					str.append(", ? ");
				}
				str.append(")");
			}
			stmt = conn.prepareStatement(str.toString());
			stmt.clearParameters();

			// The name always takes bind 1, and the types follow in array order.
			int iBind = 1;

			stmt.setString(iBind, name);
			iBind++;

			if( !noTypes ) {

				for(int i=0; i<type.length; i++) {
					stmt.setString(iBind, type[i]);
					iBind++;
				}
			}

			rset = stmt.executeQuery();
			// The first row is mapped; a second row then makes the result null, since the name is
			// ambiguous.
			if(rset != null && rset.next() )
			{
				String strType = rset.getString(1);
				String strName = rset.getString(2);
				String guid = rset.getString(3);
				String TZ = rset.getString(4);


				target = new IPTarget();
				target.setDisplayName(strName);
				target.setName(strName);
				String strDisplayType = TargetMetricUtil.getLocalizedTargetTypeLabel(request,
													  strType);

				target.setDisplayType( strDisplayType );
				target.setType(strType );
				target.setID( guid );
		        target.setTZ(TZ);

			}
			// An ambiguous name yields no target
			if( rset != null && rset.next()) target = null;

		} // try
		catch (SQLException se) {
			s_log.error("getTargetInfo:" +se.getMessage());
		} catch (Exception e) {
			s_log.error("getTargetInfo:" +e.toString());
		} finally {
			JDBCUtil.close(conn, stmt, rset);
		}
		return target;

	} // getTargetInfo

	/**
	 * Same entry shape as getTargetTypes ("val" and "text"), built from
	 * METRIC_DETAIL_TARGET_TYPES. Excluded types are skipped before localization, and a missing
	 * label falls back to the internal type. The list is sorted by "text" using the client locale,
	 * even after a failure.
	 */
	public static ArrayList getMetDetTargetTypes(ServletContext context,
						                         HttpServletRequest request,
							                     HashMap hExcludeTypes)
	{
		ArrayList list = new ArrayList();
		Connection conn = null;
		PreparedStatement psSelTypes = null;
		ResultSet rset = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

		try
		{
	 	    conn = connSrv.getConnection(request);
		    String strSelTargetTypes = IPRepository.METRIC_DETAIL_TARGET_TYPES;
			
		    psSelTypes = conn.prepareStatement(strSelTargetTypes);
		    rset = psSelTypes.executeQuery();
			rset.setFetchSize(100) ;
			while( rset != null && rset.next() ){

				String strType = rset.getString(1);

				// Only the presence of the key in hExcludeTypes counts.
				if( hExcludeTypes != null && hExcludeTypes.containsKey(strType) )
					continue;

		        // Obtain the localized name of the target type

				String strDisplayType = TargetMetricUtil.getLocalizedTargetTypeLabel(request,
																					 strType);
				if(strDisplayType == null || strDisplayType.trim().length() == 0) {  // No localized name found
					strDisplayType = strType;
				}
				HashMap hm = new HashMap();
				hm.put("val", strType);
				hm.put("text", strDisplayType);
				list.add(hm);

	        } //while
		} // try
		catch( SQLException se ) {
			s_log.error("getMetDetTargetTypes:" +se.getMessage());
		} catch( Exception e ) {
			s_log.error("getMetDetTargetTypes:" +e.toString());
		} finally {
			JDBCUtil.close(conn, psSelTypes, rset);
		}

        // MapStringComparator orders the maps by their "text" values for the client locale.
        Collections.sort( list, new MapStringComparator( NLSUtil.getClientLocale(request), "text" ) );

		return list;

	} // getMetDetTargetTypes

	/**
	 * Returns the composite key strings for one transaction as plain Strings, not maps. On failure
	 * the list holds the keys read so far.
	 */
	public static ArrayList getAllTransactionGuids(String strTargetType,
                                                   String strTargetName,
                                                   String strTxnName,
                                                   ServletContext context,
                                                   HttpServletRequest request)
	{
		Connection conn = null;
		PreparedStatement psTxns = null;
		ResultSet rset = null;
		ArrayList vTxns = new ArrayList();
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

		try{

            conn = connSrv.getConnection(request);

		    psTxns = conn.prepareStatement(IPRepository.ALL_KEYS_BY_TRANSACTION);
		    psTxns.setString(1, strTargetType);
		    psTxns.setString(2, strTargetName);
		    psTxns.setString(3, strTxnName);

		    rset = psTxns.executeQuery();
		    rset.setFetchSize(100) ;
		    while( rset != null && rset.next() )
		    {
                String txnGuid = rset.getString(1);
                vTxns.add( txnGuid );
		    } // while

		} // try
		catch (SQLException se) {
			 s_log.error("getAllTransactionGuids:" +se.getMessage());
		} catch (Exception e) {
			 s_log.error("getAllTransactionGuids:" +e.toString());
		} finally {
			JDBCUtil.close(conn, psTxns, rset);
		}
		return vTxns;

	} // getAllTransactionGuids


	/**
	 * Returns one IPTarget per composite target with name, type and GUID set. Display name and
	 * type are not set here. On failure the list holds the targets read so far.
	 */
	public static ArrayList getAllCompositeTargets( ServletContext context, HttpServletRequest request)
	{
		ArrayList lTargets = new ArrayList();
		Connection conn = null;
		PreparedStatement psSelTargets = null;
		ResultSet rset = null;
		IPTarget nameGuid = null;
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

		try
		{
            conn = connSrv.getConnection(request);

	    	String strSelTargets = IPRepository.ALL_COMPOSITE_TARGETS;
		    psSelTargets = conn.prepareStatement(strSelTargets);
		    rset = psSelTargets.executeQuery();
			rset.setFetchSize(100) ;
			while( rset != null && rset.next() ) {

				String target = rset.getString(1) ;
				String type = rset.getString(2);
				String guid = rset.getString(3);
				nameGuid = new IPTarget();
				nameGuid.setName( target );
		        nameGuid.setType( type );
				nameGuid.setID( guid );
				lTargets.add( nameGuid );
			}
		} // try
		catch (Exception e) {
			 s_log.error("getAllCompositeTargets:" +e);
		} finally {
			JDBCUtil.close(conn, psSelTargets, rset);
		}
		return lTargets;

	} // getAllCompositeTargets

	/**
	 * getAlertsInfo
	 *
	 * Get all open alert information, grouped by target guid.
	 */
	public static HashMap getAlertsInfo(ServletContext context,
										HttpServletRequest request,
										oracle.sysman.emInternalSDK.ip.render.reg.IPTarget[] targets,
										Vector severities,
										String elementTZ)
	{

		// Result map from target GUID string to AlertsTarget. The three handlers add into the same
		// map, so one target collects its metric alerts, availability alerts and metric errors.
		// The targets parameter is the IPTarget type from the emInternalSDK package, not the one
		// imported by this class.
		HashMap tgts = new HashMap();
		Connection conn = null;
		OracleCallableStatement stmt = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
		ResultSet metric_alert_cursor = null;
		ResultSet avail_alert_cursor = null;
		ResultSet metric_error_cursor = null;

		try{

		  conn = connSrv.getConnection(request);
		  String query = IPRepository.OPEN_ALERTS;
		  stmt = (OracleCallableStatement)conn.prepareCall(query);
		  stmt.clearParameters();

		  ARRAY tgtArray = null;
		  // Each target ID is passed through StringUtil.asciiStringToByteArray and wrapped in a
		  // RAW. A null or empty targets array still binds an empty collection.
		  RAW[] tgtList = new RAW[0];

		  if( targets != null && targets.length > 0)
		  {
			tgtList = new RAW[targets.length];
			for( int i=0;i<targets.length;i++ )
			  tgtList[i] = new RAW( StringUtil.asciiStringToByteArray(targets[i].getID()));
		  }
		  // The collection type names here and below must match the procedure's parameter types.
		  ArrayDescriptor tgtDesc = ArrayDescriptor.createDescriptor("MGMT_IP_TGT_GUID_ARRAY",conn);
		  tgtArray = new ARRAY(tgtDesc, conn, tgtList);
		  stmt.setARRAY(1, tgtArray);

		  ARRAY sevArray = null;
		  String[] sevList = new String[0];

		  // severities must not be null: a null Vector throws inside the try block, and the method
		  // returns an empty map.
		  if( severities.size() > 0 ) {

			sevList = new String[severities.size()] ;
			for( int i=0;i<severities.size();i++ ) {
				sevList[i] = (String) severities.get(i);
			}
		  }
		  ArrayDescriptor sevDesc = ArrayDescriptor.createDescriptor("MGMT_IP_STRING_ARRAY",conn);
		  sevArray = new ARRAY(sevDesc, conn, sevList);
		  stmt.setARRAY(2, sevArray);

		  // The three OUT cursors hold, in order, metric alerts, availability alerts and metric
		  // errors, as the handler calls below read them.
		  stmt.registerOutParameter(3, OracleTypes.CURSOR);
		  stmt.registerOutParameter(4, OracleTypes.CURSOR);
		  stmt.registerOutParameter(5, OracleTypes.CURSOR);

		  stmt.execute();
			// Each cursor is fetched separately, so a failure on one leaves only that one null.
			// Its handler then sees a null result set and adds nothing.
			try {
				metric_alert_cursor = (ResultSet)stmt.getCursor(3);
			} catch(SQLException e) {
				s_log.debug(e);
			}

			try {
				avail_alert_cursor = (ResultSet)stmt.getCursor(4);
			} catch(SQLException e) {
				s_log.debug(e);
			}


			try {
				metric_error_cursor = (ResultSet)stmt.getCursor(5);
			} catch(SQLException e) {
				s_log.debug(e);
			}

			// Metric alerts are handled first, so for a target present in several cursors the
			// display name and type come from the metric alert cursor.
			handleMetricAlertData(context, request, tgts,
								  metric_alert_cursor, elementTZ);

			handleAvailAlertData(context, request, tgts,
							  	 avail_alert_cursor, elementTZ);

			handleMetricErrorAlertData(context, request, tgts,
							  		   metric_error_cursor, elementTZ);

		}  // try
		catch (Exception e) {
			s_log.error("getAlertsInfo:"+e);
		} finally {
			// Each handler already closes its cursor in its own finally block. These calls also
			// cover an exception that stopped the method before a handler ran.
			JDBCUtil.close(metric_alert_cursor);
			JDBCUtil.close(avail_alert_cursor);
			JDBCUtil.close(metric_error_cursor);
			JDBCUtil.close(conn, stmt);

		}
		return tgts;

	} // getAlertsInfo


	/**
	 * Reads the metric alert cursor into the shared map, creating an AlertsTarget the first time a
	 * GUID appears. A SQLException ends the loop without logging, and the alerts added so far stay
	 * in the map.
	 */
	private static void handleMetricAlertData(ServletContext context,
											  HttpServletRequest request,
											  HashMap tgts,
											  ResultSet rs,
	                                          String elementTZ)
	{

		int rows = 0, met = 0, tgt = 0;

		try
		{
		  while ( rs != null && rs.next() )
		  {
			 rows++;

			 // Cursor columns: 1 name, 2 type, 3 GUID, 4 and 5 display name and type, 6 status, 7
			 // duration, 8 message, 9 timestamp, 10 timezone delta, 11 column, 12 metric, 13 key
			 // value, 14 target timezone region.
			 String tname = rs.getString(1),   // target info
			   	 ttype = rs.getString(2),
			   	 tguid = rs.getString(3);

			 Timestamp ts = rs.getTimestamp(9);  // metrics information

			 String targetTZ = rs.getString(14);
			 // The alert time is moved from the target's timezone region to the element's, so the
			 // alerts of every target display in one zone.
			 ts = IPUtils.adjustTimestampToTimezone(ts, targetTZ, elementTZ);

		  	 MetricColumnData mcd = new MetricColumnData(rs.getString(11));
			 mcd.setCurStatus(rs.getInt(6));

			 mcd.setDuration(rs.getString(7));
			 mcd.setTimestamp(ts);
			 mcd.setTimezoneDelta(rs.getString(10));
			 mcd.setMessage(rs.getString(8));
			 mcd.setMetricName(rs.getString(12));
			 mcd.setMetricKeyValue(rs.getString(13));

			 // Later rows for the same GUID reuse the existing AlertsTarget, which keeps the name
			 // and display values of the row that created it.
			 AlertsTarget curTd = (AlertsTarget) tgts.get(tguid);
			 if( curTd == null ) {

			   	curTd = new AlertsTarget(tname, ttype);
			   	curTd.setID(tguid);

			   	curTd.setDisplayName(rs.getString(4));
			   	curTd.setDisplayType(rs.getString(5));

			   	tgts.put(tguid, curTd);
			   	tgt++;
			 }

			 curTd.addMetric(mcd);
			 met++;
		  }
		}catch(SQLException e){
					   // The finally block below still closes the result set after this return.
					   return;
		}finally{
					   JDBCUtil.close(rs);
		 }

	} // handleMetricAlertData

	/**
	 * Reads the availability cursor into the shared map. Each row becomes a MetricColumnData named
	 * after the status code, with metric name "AvailStatusMetric" and a localized status message.
	 * A SQLException ends the loop quietly and keeps the rows already added.
	 */
	private static void handleAvailAlertData(ServletContext context,
											 HttpServletRequest request,
											 HashMap tgts,
											 ResultSet rs,
	                                         String elementTZ)
	{

		int rows = 0, met = 0, tgt = 0;

		try {
			while ( rs != null && rs.next() ) {

			  rows++;
			  String tname = rs.getString(1),   // target info
					 ttype = rs.getString(2),
					 tguid = rs.getString(3);

			  MetricColumnData mcd = new MetricColumnData();
			  // Column 6 holds the status code, which is read twice: as the entry's name string
			  // here and as an int below.
			  mcd.setName(rs.getString(6));
			  mcd.setMetricName("AvailStatusMetric");
			  mcd.setDuration(rs.getString(7));

			  // Status 5 maps to 225 and every other status to 125. For example, status 4 gives
			  // current status 125 and the UNREACHABLE_MSG text.
			  int currentStatus = rs.getInt(6);
			  if(currentStatus == 5)
				  mcd.setCurStatus(225);
			  else
			      mcd.setCurStatus(125);

			  mcd.setMessage(getTargetStatusMessage(request,tname,currentStatus));

			  String targetTZ = rs.getString(11);
			  Timestamp ts = rs.getTimestamp(9);
			  ts = IPUtils.adjustTimestampToTimezone(ts, targetTZ, elementTZ);
			  mcd.setTimestamp(ts);
	          mcd.setTimezoneDelta(rs.getString(10));

			  AlertsTarget curTd = (AlertsTarget) tgts.get(tguid);

			  if( curTd == null ) {

			    curTd = new AlertsTarget(tname, ttype);
			    curTd.setID(tguid);

			    curTd.setDisplayName(rs.getString(4));
			    curTd.setDisplayType(rs.getString(5));

			    tgts.put(tguid, curTd);
			    tgt++;
			  }

			  curTd.addMetric(mcd);
			  met++;
			} // while
		}catch(SQLException e){
			return;
		}finally{
			JDBCUtil.close(rs);
		} //try catch

	} // handleAvailAlertData()

	/**
	 * Maps availability status codes 5, 4, 6, 2 and 3 to their resource bundle messages, and any
	 * other code to MESSAGE_NOT_DEFINED. ResourceBundle.getString throws MissingResourceException
	 * if a key is missing from the bundle.
	 */
	private static String getTargetStatusMessage(HttpServletRequest request,
												 String  targetName,
												 int currentStatus)
	{

		// A single space, not an empty string, is returned when there is no request or target
		// name.
		if(request == null || targetName == null )
			return " ";

		ResourceBundle bundle = NLSUtil.getBundle(MntrResourceBundle.class.getName(), request);

		String msg = "";
		if(currentStatus == 5)
			msg = bundle.getString("BLACKEDOUT_MSG");
		else if(currentStatus == 4)
			msg = bundle.getString("UNREACHABLE_MSG");
		else if(currentStatus == 6)
			msg = bundle.getString("STATUS_PENDING_MSG");
		else if(currentStatus == 2)
			msg = bundle.getString("ERROR_MSG");
		else if(currentStatus == 3)
			msg = bundle.getString("AGENT_DOWN_MSG");
		else
			msg = bundle.getString("MESSAGE_NOT_DEFINED");

		return msg;
	} // getTargetStatusMessage()


	/**
	 * Reads the metric error cursor into the shared map, giving every error the fixed current
	 * status 325. A SQLException ends the loop quietly and keeps the rows already added.
	 */
	private static void handleMetricErrorAlertData(ServletContext context,
												   HttpServletRequest request,
												   HashMap tgts,
												   ResultSet rs,
	                                               String elementTZ)
	{

		int rows = 0, met = 0, tgt = 0;

		try{
		  while ( rs != null && rs.next() ) {

			  rows++;
			  String tname = rs.getString(1),   // target info
			  ttype = rs.getString(2),
			  tguid = rs.getString(3);

			  String targetTZ = rs.getString(12);
	          Timestamp ts = rs.getTimestamp(8);  // metrics information
			  ts = IPUtils.adjustTimestampToTimezone(ts, targetTZ, elementTZ);

			  // Column layout differs from the alert cursor: 6 duration, 7 message, 8 timestamp, 9
			  // timezone delta, 10 metric, 11 column, 12 target timezone region.
			  MetricColumnData mcd = new MetricColumnData(rs.getString(11));
			  mcd.setTimestamp(ts);
	          mcd.setTimezoneDelta(rs.getString(9));
			  mcd.setDuration(rs.getString(6));
			  mcd.setMessage(rs.getString(7));
			  mcd.setMetricName(rs.getString(10));
			  mcd.setCurStatus(325);

			  AlertsTarget curTd = (AlertsTarget) tgts.get(tguid);
			  if( curTd == null ) {

			    curTd = new AlertsTarget(tname, ttype);
			    curTd.setID(tguid);

			    curTd.setType(ttype);
			    curTd.setDisplayName(rs.getString(4));
			    curTd.setDisplayType(rs.getString(5));

			    tgts.put(tguid, curTd);
			    tgt++;
			  }
			  curTd.addMetric(mcd);
			  met++;
			} // while
		}catch(SQLException e){
			return;
		}
		finally{
			JDBCUtil.close(rs);
		}

	} //handleMetricErrorAlertData


	/**
	 * Fills in name, type, display name and localized display type of the passed target, using its
	 * ID as a hex GUID. When no row matches or a failure occurs, the target is left unchanged; the
	 * caller learns the outcome only by checking its fields.
	 */
	public static void getTargetNameAndType(ServletContext context,
								            HttpServletRequest request,
											IPTarget tgt)
	{

		Connection conn = null;
		PreparedStatement psSelNameType = null;
		ResultSet rset = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

		try{

	       	conn = connSrv.getConnection(request);

		    String strSelNameType = IPRepository.GET_NAME_TYPE_FROM_GUID;
	       	psSelNameType = conn.prepareStatement(strSelNameType);
		    // The ID must be a hex string, since the query converts it with hextoraw.
		    psSelNameType.setString(1, tgt.getID());
		    rset = psSelNameType.executeQuery();

		    if( rset != null && rset.next()) {

	            String strType = rset.getString(2);
	  			String strDisplayType = TargetMetricUtil.getLocalizedTargetTypeLabel(request,
		                                                                        strType);
				tgt.setName( rset.getString(1) );
		     	tgt.setType( strType );

		        tgt.setDisplayName( rset.getString(3) );
		        tgt.setDisplayType( strDisplayType );

		    }

		}  catch ( Exception e ) {
				s_log.error("getTargetNameAndType:" +e);
		} finally{
				JDBCUtil.close(conn, psSelNameType, rset);
		}
		return ;

	} // getTargetNameAndType

	/**
	 * Maps each metric key GUID to a readable name made of its non-blank key parts joined with ",
	 * ". The whole array is bound as one collection, so the query runs once. Keys whose parts are
	 * all blank, and GUIDs with no row, are absent from the map. On failure the map holds the
	 * names read so far.
	 */
	public static HashMap<String, String> lookupCompositeKeys(ServletContext context,
										   HttpServletRequest request,
										   String[] compositeKeys)
	{
		PreparedStatement psSelCompName = null;
		ResultSet rset = null;
		Connection conn = null;
		HashMap<String, String> metricNames = new HashMap<String, String>();
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

 		try {

			conn = connSrv.getConnection(request);

			 String strSelCompName = IPRepository.GET_COMPOSITE_NAME_FROM_GUID;
			 psSelCompName = conn.prepareStatement(strSelCompName);


		 	 // "EM_METRIC_GUID_ARRAY" must match the collection type expected by TABLE(?) in
		 	 // GET_COMPOSITE_NAME_FROM_GUID.
		 	 ArrayDescriptor guid_descriptor = ArrayDescriptor.createDescriptor("EM_METRIC_GUID_ARRAY", conn);
		 	  ARRAY guidsBind = new ARRAY (guid_descriptor, conn, compositeKeys);
		 	  psSelCompName.setArray(1,guidsBind);

			rset = psSelCompName.executeQuery();
			while(rset != null && rset.next()) {

				StringBuffer name = new StringBuffer();
				String key1 = rset.getString(1);
				String key2 = rset.getString(2);
				String key3 = rset.getString(3);
				String key4 = rset.getString(4);
				String key5 = rset.getString(5);
				String key6 = rset.getString(6);
				String key7 = rset.getString(7);

				String metricGuid = rset.getString(8);

				// For example, parts "db1", " ", "users" and four nulls give "db1, users"; a blank
				// or null part is skipped with its separator.
				if( key1 != null && key1.trim().length() > 0 ) name.append(key1);
				if( key2 != null && key2.trim().length() > 0 ) name.append(", "+key2);
				if( key3 != null && key3.trim().length() > 0 ) name.append(", "+key3);
				if( key4 != null && key4.trim().length() > 0 ) name.append(", "+key4);
				if( key5 != null && key5.trim().length() > 0 ) name.append(", "+key5);
				if( key6 != null && key6.trim().length() > 0 ) name.append(", "+key6);
				if( key7 != null && key7.trim().length() > 0 ) name.append(", "+key7);

				if( name.length() > 0 )
					metricNames.put(metricGuid, name.toString() );


			} // while

		}  // try
		catch( Exception e) {
				s_log.error("lookupCompositeKey:" +e);
		} finally {
			JDBCUtil.close(conn, psSelCompName, rset);
		}
		return metricNames;

	} // lookupCompositeKeys


	/**
	 * Returns the number of distinct stored versions of the report, or 0 when none exist or the
	 * query fails. The report ID must be a hex GUID string because of hextoraw.
	 */
	public static int  getPriorCopiesCount(ServletContext context,
					   			           HttpServletRequest request,
					                       String reportID)
	{
		PreparedStatement stmt = null;
		ResultSet result = null;
		Connection conn = null;
    	ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
		Exception ex = null;
		String errMsg = "";
		int count = 0;

		try {
	    	String searchQuery = "select count (distinct version_guid) from " +
	                         	 " mgmt_ip_stored_report where " +
			    			 " report_guid = hextoraw(?)";

			conn = connSrv.getConnection(request);
			stmt = conn.prepareStatement(searchQuery);
			stmt.setString(1, reportID);
			result = stmt.executeQuery();

				while (result.next()) {

					count = result.getInt(1);

				}

		}catch(Exception e){
				s_log.error("getPriorCopiesCount:" +e.getMessage());
		}  finally {
				JDBCUtil.close(conn, stmt, result);
			}
		return count;

	} // getPriorCopiesCount


	/**
	 * Always fetches the latest status first and returns null if none is found. infoFlag 1 returns
	 * the status alone. infoFlag 2 also loads the job's error output, but only when the status
	 * bucket is -4. Any other flag returns the status alone.
	 */
	public static PublishInfo getPublishInfo(ServletContext context,
											 HttpServletRequest request,
			    					         String jobID,
			    					         int  infoFlag)
	{

		PublishInfo publishInfo = null;

		// Always need the job status.  If flag says to retrieve the error output, get
		// the error output after obtaining the status

		publishInfo = getPublishStatusBucket(context, request, jobID);

		// With flag 1 the error-output query is never issued.
		if( publishInfo != null && infoFlag == 1 ) {
			return publishInfo;
		}

		// The execution ID from the status lookup selects which run's output is read.
		if( publishInfo != null && infoFlag == 2 && publishInfo.getStatusBucket() == -4 ) {

			String errorMsg = getPublishErrorMsg(context, request, jobID, publishInfo.getExecID() );
			publishInfo.setPublishErrorMsg( errorMsg );

		}

		return publishInfo;

		}  // getPublishInfo


	/**
	 * Returns the job name, description, execution ID and status bucket of the job's most recent
	 * run, or null when there is none or on failure. The job ID is bound twice because the same
	 * value filters the outer query and the max(start_time) subquery.
	 */
	public static PublishInfo getPublishStatusBucket( ServletContext context,
													  HttpServletRequest request,
										  			  String jobID)
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		Connection conn = null;
		String execID = null;
		String jobName = null;
		String jobDesc = null;
		String publishErrOutput = null;
		int statusBucket = 0;
		PublishInfo returnPublishInfo = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
		// Every execution sharing the latest start_time matches. The loop below replaces the
		// result on each row, so the last row fetched wins.
		String getStatus = "select s.execution_id, s.status_bucket, j.job_name, j.job_description from mgmt_job_exec_summary s, mgmt_job j where s.job_id = HEXTORAW(?) and s.job_id = j.job_id and (start_time in (select max(start_time) from mgmt_job_exec_summary where job_id = HEXTORAW(?)))";


		try {
			conn = connSrv.getConnection(request);
			stmt = conn.prepareStatement(getStatus);
			stmt.setString(1,jobID);
			stmt.setString(2,jobID);
			rset = stmt.executeQuery();

			while(rset.next()) {

				execID = rset.getString(1);
				statusBucket = rset.getInt(2);
				jobName = rset.getString(3);
				jobDesc = rset.getString(4);
				returnPublishInfo = new PublishInfo( jobID, execID, jobName, jobDesc, statusBucket, null);

			}


		} catch (Exception e) {
			if( s_log.isDebugEnabled()  )
				s_log.debug("Error obtaining publish job status bucket");
		}   finally {
 				JDBCUtil.close(conn, stmt, rset);
 		}

		return returnPublishInfo;

	} // getPublishStatusBucket


	/**
	 * Reads the job output CLOBs for one execution into a String. When several rows match, each
	 * non-null CLOB overwrites the previous text, so the last one wins. Returns null when no
	 * output row exists or on failure.
	 */
	public static String getPublishErrorMsg( ServletContext context,
											 HttpServletRequest request,
					  						 String jobID, String execID)
	{

		PreparedStatement stmt = null;
		ResultSet rset = null;
		Connection conn = null;
		String publishErrOutput = null;
		int statusBucket = 0;
		Reader char_reader = null;
		BufferedReader bchar_reader = null;

		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

		String getOutput = "select output from mgmt_job_output where output_id in (select output_id from mgmt_job_history where job_id = HEXTORAW(?) and execution_id = HEXTORAW(?))";

		try {
			conn = connSrv.getConnection(request);
			stmt = conn.prepareStatement(getOutput);
			stmt.setString(1,jobID);
			stmt.setString(2,execID);
			rset = stmt.executeQuery();


			// The cast relies on the driver's result set being an OracleResultSet, which getCLOB
			// needs.
			while(rset.next()) {
			   OracleResultSet oracle_rset = (OracleResultSet)rset;

				  CLOB clob = oracle_rset.getCLOB(1);

					StringBuffer value = new StringBuffer();
					if (clob != null) {
						// The CLOB's preferred buffer size sets the chunk length; the loop stops
						// when read returns -1 at the end of the stream.
						int buffsize = clob.getBufferSize();
						char[] inbuff = new char[buffsize];

		                  try {
		                      char_reader = clob.getCharacterStream();
		                      bchar_reader = new BufferedReader( char_reader );
		                      int chars_read = 0;

		                      while ( (chars_read = bchar_reader.read(inbuff, 0, buffsize)) > 0 ) {

		                        String str = new String( inbuff, 0, chars_read );

		                        value.append( str );

		                      } // while

		                  }
						catch( Exception e ) {
		                      String s = "Unexpected error reading in publish error output CLOB: " + e.getMessage();
							}
						finally {
							// Closing the BufferedReader also closes the reader it wraps, so the
							// underlying reader is closed directly only when wrapping never
							// happened.
							try {
								if( bchar_reader != null ) bchar_reader.close();
								else if( char_reader != null ) char_reader.close();
							} catch( IOException ioe ) {
							}
							bchar_reader = null;
							char_reader = null;
						}

		                   // If reading fails partway through, the characters read before the
		                   // failure are still stored.
		                   publishErrOutput = value.toString();

					}

			}


		} catch (Exception e) {
			if( s_log.isDebugEnabled()  )
				s_log.debug("Error obtaining publish job error ouput CLOB.");
		}   finally {
				JDBCUtil.close(conn, stmt, rset);
		}

		return publishErrOutput;

	} // getPublishErrorMsg


	/**
	 * Returns true when at least one job has the given name, and false when none has it or when
	 * the lookup fails.
	 */
	public static boolean jobNameExists( ServletContext context,
			 							HttpServletRequest request,
			 							String jobName)
	{

		PreparedStatement stmt = null;
		ResultSet result = null;
		Connection conn = null;
		String jobId = null;
	  	ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

	  	try{

	      String searchQuery = "select job_id from  mgmt_job where job_name = ?";


	      conn = connSrv.getConnection(request);
	      stmt = conn.prepareStatement(searchQuery);
	      // The name is upper-cased before binding because the query compares it exactly against
	      // the stored job_name; "myJob" is looked up as "MYJOB".
	      stmt.setString(1, jobName.toUpperCase());

	      result = stmt.executeQuery();

	  	  try {
	  		  while (result.next()) {
	  			  jobId = result.getString(1);
	  		  }


	  	  } catch (SQLException se){

	  		  if (s_log.isDebugEnabled()) {
	  			s_log.debug("unexpected exception looking for unused jobName :"+jobName+": "+se);
             	}
	  	  }
		}catch(Exception e){
			s_log.error("jobNameExists:" +e.getMessage());
		} finally {
			JDBCUtil.close(conn, stmt, result);
		}

	  	// jobId keeps the last row's ID, but only whether it is non-null matters.
	  	if( jobId != null ) {
	  		if (s_log.isDebugEnabled())
	              s_log.debug("job named :"+jobName+": already used : jobID :"+jobId+":");

	  		return true;

	  	} else {
	  		return false;
	  	}

	} // jobNameExists

	/**
	 * Runs the report-deletion procedure on the caller's connection, commits on success and rolls
	 * back otherwise, then throws. The connection is left open. The rethrown exception is new and
	 * carries only the message text of the original.
	 */
	public static void deleteReportMetadata(Connection conn,
			   					            String  productName,
			                                String  componentName,
			                                String  omsVersion)
	    throws SQLException, Exception
	{
		OracleCallableStatement stmt = null;
		boolean success = false;
		String errMsg = null;
		Exception exc = null;

		try {


			stmt = (OracleCallableStatement)
					 conn.prepareCall(IPRepository.DELETE_REPORT_METADATA);

			stmt.clearParameters();

			stmt.setString(1, productName);
			stmt.setString(2, componentName);
			stmt.setString(3, omsVersion);

			stmt.execute();

			success = true;

		} catch (SQLException se) {
			errMsg = "-- sql exception in deleteReportMetadata:"+se.getMessage();
			exc = new SQLException( errMsg );
		} catch (Exception e) {
			errMsg = "-- exception in deleteReportMetadata:"+e.toString();
			exc = new Exception( errMsg );

		} finally {
			// The statement is closed before commit or rollback, and the connection stays open for
			// the caller.
			JDBCUtil.close( stmt );

			if( success ) {
				try {
					conn.commit();
				} catch( SQLException e ) {
					errMsg = "-- sql exception in commit of deleteReportMetadata:"+e.toString();
					exc = new SQLException( errMsg );
					success = false;

					JDBCUtil.forceTransactionRollback( conn );
				}

			} else {

				JDBCUtil.forceTransactionRollback(conn);
			}

		} // try catch finally

		// exc is set on every path that leaves success false: a call failure or a commit failure.
		if( !success ) throw exc;

	} // deleteReportMetadata

	/**
	 * Same transaction handling as deleteReportMetadata, applied to the named SQL deregistration
	 * procedure.
	 */
	public static void deleteNamedSqlMetadata(Connection conn,
            							      String  productName,
                                          	  String  componentName,
                                          	  String  omsVersion)
	throws SQLException, Exception
	{
		OracleCallableStatement stmt = null;
		boolean success = false;
		String errMsg = null;
		Exception exc = null;

		try {

			stmt = (OracleCallableStatement)
                 	conn.prepareCall(IPRepository.DELETE_NAMED_SQL_METADATA);

			stmt.clearParameters();

			stmt.setString(1, productName);
			stmt.setString(2, componentName);
			stmt.setString(3, omsVersion);

			stmt.execute();

			success = true;

		} catch (SQLException se) {
			errMsg = "-- sql exception in deleteNamedSqlMetadata:"+se.getMessage();
			exc = new SQLException( errMsg );
		} catch (Exception e) {
			errMsg = "-- exception in deleteNamedSqlMetadata:"+e.toString();
			exc = new Exception( errMsg );

		} finally {
			JDBCUtil.close( stmt );

			if( success ) {
				try {
					conn.commit();
				} catch( SQLException e ) {
					errMsg = "-- sql exception in commit of deleteNamedSqlMetadata:"+e.toString();
					exc = new SQLException( errMsg );
					success = false;
					JDBCUtil.forceTransactionRollback( conn );
				}

			} else {

				JDBCUtil.forceTransactionRollback(conn);
			}

		} // try catch finally

		if( !success ) throw exc;

	} // deleteNamedSqlMetadata

	/**
	 * Passing null for path and file name removes every report row for the plugin, version and
	 * type, and commits or rolls back within the call.
	 */
	public static void deleteBIPReports(Connection conn,
                                        EMPluginId pluginId,
                                        EMPluginVersion version,
                                        String pluginType)
    throws SQLException
    {
		deleteSpecificBIPReport( conn, null, null, pluginId, version, pluginType, true );
    }

	/**
	 * Deletes plugin report rows by plugin ID, version and type, optionally narrowed by relative
	 * path and file name. When doCommitRollback is false the caller owns the transaction, but a
	 * failure still throws. A SQLException is logged and rethrown as a new SQLException with a
	 * combined message. An exception of any other type still triggers the rollback and then
	 * propagates unchanged.
	 */
	public static void deleteSpecificBIPReport(Connection conn,
                                               String relativePath,
	                                           String fileName,
                                               EMPluginId pluginId,
                                               EMPluginVersion version,
                                               String pluginType,
                                               boolean doCommitRollback)
    throws SQLException
    {
		boolean success = false;

		PreparedStatement stmt = null;

		String errMsg = null;

		try {

			StringBuffer delRow = new StringBuffer(2000);
			delRow.append( " DELETE FROM EM_BIP_PLUGIN_REPORT " );
			delRow.append( "       WHERE PLUGIN_ID = ? " );
			delRow.append( "         AND PLUGIN_VERSION = ? " );
			delRow.append( "         AND PLUGIN_TYPE = ? " );

			// A null relativePath adds no path filter at all, so rows with any path match. A
			// non-null path with this OR form matches only rows whose REL_PATH equals it.
			if( relativePath != null ) {
	    		delRow.append( "         AND (REL_PATH = ? OR (REL_PATH IS NULL AND ? IS NULL)) " );
			}

			if( fileName != null ) {
				delRow.append( "         AND FILE_NAME = ? " );
			}

			stmt = conn.prepareStatement(delRow.toString());

			stmt.clearParameters();

			stmt.setString(1, pluginId.toString());
			stmt.setString(2, version.toString());
			stmt.setString(3, pluginType);

			// Optional binds continue from 4. For example, path "r" and file "a.jar" bind 4 = "r",
			// 5 = "r", 6 = "a.jar".
			int iBind = 4;

			if( relativePath != null ) {
				stmt.setString(iBind, relativePath);
				iBind++;
				stmt.setString(iBind, relativePath);
				iBind++;
			}

			if( fileName != null ) {
				stmt.setString(iBind, fileName);
			}

	    	stmt.execute();

	    	success = true;

		} catch (SQLException se) {
	    	// The message is recorded here and thrown only after the commit or rollback below.
	    	errMsg = "Error deleting BIP Report for :"+pluginId.toString()+": version :"+version.toString()+": pluginType :"+pluginType+
	    			 ": relativePath :"+relativePath+": fileName :"+fileName+": "+se;
		} finally {

			JDBCUtil.close( stmt );

			// Without doCommitRollback the method neither commits nor rolls back, even on failure.
			if(doCommitRollback) {
    			if(!success) {
    				JDBCUtil.forceTransactionRollback(conn);

				} else {
					try {
						conn.commit();
        			} catch (SQLException se) {
    				    errMsg = "Error commiting transaction to delete metadata for pluginId: "+pluginId.toString()+" : and version : "+
    				    		  version.toString()+": pluginType :"+pluginType+": "+se;
    				    JDBCUtil.forceTransactionRollback(conn);
					}

    			}

			}
			// if exception occurred along the way, throw that exception now
			if (errMsg != null)
            {
            	// Throwing from the finally block replaces any other exception already
            	// propagating.
            	s_log.error("deleteSpecificBIPReport:"+errMsg);
                throw new SQLException(errMsg);
            }
			
    	}

	} // deleteSpecificBIPReport


	/**
	 * Builds plugin root, "metadata", "bipublisherreport", an optional relative path and the file
	 * name, joined with the platform separator. For example, root "/p", path "r" and file "a.jar"
	 * give "/p/metadata/bipublisherreport/r/a.jar"; with a null or empty path the result is
	 * "/p/metadata/bipublisherreport/a.jar".
	 */
	public static String ConstructFullPathToBIPReportsJarFile(EMPluginId pluginId,
		EMPluginVersion version, String relativePath, String fileName)
	{
    	StringBuffer jarFilePath = new StringBuffer(1000);
    	EMPlugin plugin = new EMPlugin(pluginId,version);
    	jarFilePath.append(plugin.getPluginRoot());
    	jarFilePath.append(File.separator);
           		jarFilePath.append("metadata");
          		jarFilePath.append(File.separator);
	      		jarFilePath.append("bipublisherreport");
    	jarFilePath.append(File.separator);

    	// An empty path is treated like null, so no doubled separator appears.
    	if( relativePath != null && relativePath.length() > 0 ) {
    		jarFilePath.append( relativePath );
    		jarFilePath.append( File.separator );
    	}
    	jarFilePath.append(fileName);

    	return jarFilePath.toString();
    } // ConstructFullPathToBIPReportsJarFile


	/**
	 * Delegates with doCommitRollback set to true, so the call commits or rolls back itself.
	 */
	public static void saveBIPReport(Connection conn,
        	 		                 String relativePath,
	 			                     String fileName,
	 				                 EMPluginId pluginId,
	 			                     EMPluginVersion version,
    	    	                     String pluginType,
    	    	                     boolean blob_needed)
            throws SQLException, Exception
            {
               saveBIPReport(conn, relativePath, fileName, pluginId, version, pluginType, blob_needed, true );
	        
            } // saveBIPReport

    /**
     * Replaces a plugin report row: deletes any existing row for the same key, inserts a new one
     * and, when blob_needed, copies the jar file into its BLOB. When doCommitRollback is true the
     * delete is committed on its own before the insert starts, so a later failure does not bring
     * the old row back. Failures are logged and rethrown after the transaction is settled.
     */
    public static void saveBIPReport(Connection conn,
                                     String relativePath,
                                     String fileName,
                                     EMPluginId pluginId,
                                     EMPluginVersion version,
                                     String pluginType,
                                     boolean blob_needed,
                                     boolean doCommitRollback)
    throws SQLException, Exception
    {
		PreparedStatement stmt1 = null;
		PreparedStatement stmt2 = null;
		ResultSet result = null;
		boolean success = false;
		Exception exc = null;
		String errMsg = null;
		FileInputStream jarfileIS = null;
        OutputStream outstream = null;

		String fullPathName = null;

		// The path is computed before any database work and is used both to read the file and in
		// error messages.
		fullPathName =  ConstructFullPathToBIPReportsJarFile(pluginId, version,
		                                                     relativePath, fileName );


		// Delete any rows existing for this pluginId/version/pluginType/relative path/file name

		try {

			// A delete failure propagates immediately, before any insert is attempted.
			deleteSpecificBIPReport(conn, relativePath,  fileName, pluginId,
							        version, pluginType, doCommitRollback);

		} catch (SQLException se) {
			throw se;
		}

		try {

			// Step the first. Insert the row into the table and pass in the pluginType
			// In a second step
			// you can lock that row, populate the BLOB and then commit

			StringBuffer queryForInsertion = new StringBuffer();
			queryForInsertion.append( " INSERT INTO EM_BIP_PLUGIN_REPORT " );
			queryForInsertion.append( "   (PLUGIN_ID, " );
			queryForInsertion.append( "    PLUGIN_VERSION, " );
			queryForInsertion.append( "    PLUGIN_TYPE, " );
			queryForInsertion.append( "    REL_PATH, " );
			queryForInsertion.append( "    FILE_NAME, " );
			queryForInsertion.append( "    DATE_ADDED " );

			// empty_blob() creates a BLOB locator in the new row; content can only be written
			// through a locator obtained after the insert.
			if( blob_needed ) {
				queryForInsertion.append( "  , " );
				queryForInsertion.append( "    JARFILE_BLOB " );
			}
			queryForInsertion.append( "   ) " );
			queryForInsertion.append( "  VALUES " );
			queryForInsertion.append( "   (?, " );
			queryForInsertion.append( "    ?, " );
			queryForInsertion.append( "    ?, " );
			queryForInsertion.append( "    ?, " );
			queryForInsertion.append( "    ?, " );
			queryForInsertion.append( "    sysdate " );

			if( blob_needed ) {
				queryForInsertion.append( "  , " );
				queryForInsertion.append( "  empty_blob() " );
			}
			queryForInsertion.append( "   ) " );


			stmt1 = conn.prepareStatement(queryForInsertion.toString());

			stmt1.clearParameters();
			int iBind = 1;
			stmt1.setString(iBind, pluginId.toString());
			iBind++;
			stmt1.setString(iBind, version.toString());
			iBind++;
			stmt1.setString(iBind, pluginType );
			iBind++;
			stmt1.setString(iBind, relativePath);
			iBind++;
			stmt1.setString(iBind, fileName);
			iBind++;

			stmt1.execute();

			// Without a BLOB the insert alone completes the work.
			if( !blob_needed ) {

				success = true;

			} else {

			    // pluginId,version,pluginType,relative path, file name are unique, so I only expect 0 or 1 row return

				// Step the second. Go back and read the row for updating and populate the BLOB.

				try {

					BLOB jarfile_blob = null;

					// FOR UPDATE locks the new row for the write. Binding the path twice lets a
					// null path match a row inserted with a NULL REL_PATH.
					StringBuffer query = new StringBuffer(300);
					query.append( "SELECT JARFILE_BLOB         " );
					query.append( "  FROM EM_BIP_PLUGIN_REPORT " );
					query.append( " WHERE PLUGIN_ID      = ?   " );
					query.append( "   AND PLUGIN_VERSION = ?   " );
					query.append( "   AND PLUGIN_TYPE    = ?   " );
					query.append( "   AND (REL_PATH = ? OR (REL_PATH IS NULL AND ? IS NULL)) " );
					query.append( "   AND FILE_NAME      = ?   " );
					query.append( "   FOR UPDATE               " );

					stmt2 = conn.prepareStatement(query.toString());

					stmt2.clearParameters();
					iBind = 1;
					stmt2.setString(iBind, pluginId.toString());
					iBind++;
					stmt2.setString(iBind, version.toString());
					iBind++;
					stmt2.setString(iBind, pluginType);
					iBind++;
					stmt2.setString(iBind, relativePath);
					iBind++;
					stmt2.setString(iBind, relativePath);
					iBind++;
					stmt2.setString(iBind, fileName);

					result = stmt2.executeQuery();

					result.next();
					OracleResultSet oracle_result = (OracleResultSet)result;
					jarfile_blob = oracle_result.getBLOB(1);

					// The output stream writes into the locked BLOB, and the file is copied into
					// it in chunks of the BLOB's preferred buffer size.
					outstream = jarfile_blob.setBinaryStream(
											(long)0);

					try {

						jarfileIS = new FileInputStream( fullPathName );

						int bytes_read = 0;
						int buffsize = jarfile_blob.getBufferSize();

						byte[] inbuff = new byte[buffsize];

	              		// read returns -1 at the end of the file, which stops the loop.
	              		while( ( bytes_read = jarfileIS.read(inbuff, 0, buffsize ) ) > 0 )
	              		{

	                		outstream.write(inbuff, 0, bytes_read );
	              		}

						success = true;

					} catch ( Exception e ) {

						errMsg = "Error writing jarfile file : "+fullPathName+" : to  blob : "+e;
						exc = new Exception( errMsg );

					}
				} catch ( Exception e ) {

						errMsg = "Error getting jarfile BLOB placeholder for pluginId : "+pluginId.toString()+" : and version : "+version.toString()+": pluginType :"+pluginType+" : and fullPathName : "+fullPathName+" : "+e;
						exc = new Exception( errMsg );
				}
			}

		} catch (SQLException se) {
    		errMsg = "Error inserting jarfile entry for file :"+fullPathName+": "+se;
    		exc = se;

		} finally {

			// Resources close in order: result set, statements, file, then BLOB stream. A failure
			// closing the file records an error but leaves success set, so the row is still
			// committed and that error is thrown afterwards.
			JDBCUtil.close(result);
    		JDBCUtil.close( stmt1 );
    		JDBCUtil.close( stmt2 );
    		if( jarfileIS != null ) {
				try {
        			jarfileIS.close();
				} catch ( IOException e ) {

					errMsg = "Error closing jarfile file for reading : "+e;
					exc = new IOException( errMsg );
				}
        	}

			if( outstream != null ) {
				try {

					// Flush any pending data before closing the BLOB stream
					outstream.flush();
					outstream.close();

				} catch ( IOException e ) {

					// A failure closing the BLOB stream means the content may not be complete, so
					// success is cleared and the row is rolled back when doCommitRollback is set.
					success = false;
					errMsg = "Error closing jarfile blob for writing : "+e;
					exc = new IOException( errMsg );
				}
			}

			// Without doCommitRollback a failure leaves the transaction as it is for the caller to
			// roll back.
			if( !success ) {

				if(doCommitRollback) {

					JDBCUtil.forceTransactionRollback(conn);
				}

    			
              } else {
    			   
    			   
    			       if(doCommitRollback) {
					try {

						conn.commit();

					} catch( SQLException se ) {
						JDBCUtil.forceTransactionRollback(conn);
						errMsg = "Error commiting transaction to save jarfile : "+fullPathName+" : to  blob : "+se;
						exc = new SQLException( errMsg );
					}

				}
    		}
    	   // if exception occurred along the way, throw that exception now
		   if (errMsg != null)
           {
            	// Throws whichever exception was recorded last, which can replace an exception
            	// already propagating from the try block.
            	s_log.error("saveBIPReport:"+errMsg);
                throw exc;
           }

		}

    } // saveBIPReport


	/**
	 * Delegates with doCommitRollback set to true.
	 */
	public static void saveNamedSQLStatement(Connection conn, String name, String value, String productName, String componentName, String omsVersion )
	throws SQLException, Exception
	{
		saveNamedSQLStatement( conn, name, value, productName, componentName, omsVersion, true );
	}
	
	/**
	 * Deregisters the name and registers the new statement in one transaction, so the old
	 * definition is replaced only when both calls succeed. Commit and rollback happen only when
	 * doCommitRollback is true. Failures are rethrown as new exceptions that carry the original
	 * message text.
	 */
	public static void saveNamedSQLStatement(Connection conn, String name, String value, String productName, String componentName, String omsVersion, 
			                                 boolean doCommitRollback )
			throws SQLException, Exception
	{
		OracleCallableStatement stmt1 = null;
		OracleCallableStatement stmt2 = null;
		boolean success = false;
		String errMsg = null;
		Exception exc = null;

		try {

			// Deregistering first lets the same name be saved again without a duplicate.
			stmt1 = (OracleCallableStatement)
				 conn.prepareCall(IPRepository.DELETE_NAMED_SQL);

			stmt1.clearParameters();

			stmt1.setString(1, name);

			stmt1.execute();

			stmt2 = (OracleCallableStatement)
				conn.prepareCall(IPRepository.SAVE_NAMED_SQL);

			stmt2.clearParameters();

			stmt2.setString(1, name);
			stmt2.setString(2, value);
			stmt2.setString(3, productName);
			stmt2.setString(4, componentName);
			stmt2.setString(5, omsVersion);
			
			stmt2.execute();

			success = true;

		} catch (SQLException se) {
			errMsg = "-- sql exception in saveNamedSQLStatement:"+se.getMessage();
			exc = new SQLException( errMsg );
		} catch (Exception e) {
			errMsg = "--exception in saveNamedSQLStatement:"+e.toString();
			exc = new Exception( errMsg );

		} finally {
			JDBCUtil.close( stmt1 );
			JDBCUtil.close( stmt2 );

			// When the calls succeed and doCommitRollback is false, the else branch runs but does
			// nothing, leaving the commit to the caller.
			if( success && doCommitRollback ) {
				try {
					conn.commit();
				} catch( SQLException e ) {
					errMsg = "-- sql exception in commit of NamedSQLStatement:"+e.toString();
					exc = new SQLException( errMsg );
					success = false;

					JDBCUtil.forceTransactionRollback( conn );
				}

			} else {

				if( doCommitRollback ) {
					JDBCUtil.forceTransactionRollback(conn);
				}
			}

		} // try catch finally

		// A commit failure clears success, so it is thrown here as well.
		if( !success ) throw exc;

	} // saveNamedSQLStatement

	/**
	 * Returns the text of the named SQL statement read from its CLOB, or null when the name is not
	 * registered or the lookup fails. If several rows match, the last fully read one wins.
	 */
	public static String getNamedSQLStatement(ServletContext context,
							   				  HttpServletRequest request,
							   				  String name)
	{

		String statement = null;
		ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

		PreparedStatement stmt = null;
		ResultSet result = null;
		Connection conn = null;

		try{
	    	String searchQuery = "select SQL_STATEMENT from MGMT_IP_SQL_STATEMENTS where NAME = ?";

		  	conn = connSrv.getConnection(request);
	    	stmt = conn.prepareStatement(searchQuery);
	    	stmt.setString(1, name);
	    	result = stmt.executeQuery();

				// The cast relies on the driver's result set being an OracleResultSet, which
				// getCLOB needs.
				while (result.next()) {

				   Reader char_reader = null;
				   BufferedReader bchar_reader = null;
				   OracleResultSet oracle_result = (OracleResultSet)result;

	                CLOB clob = oracle_result.getCLOB(1);

	                if (clob != null) {

	                   int buffsize = clob.getBufferSize();
	                   char[] inbuff = new char[buffsize];

	                   StringBuffer value = new StringBuffer( buffsize );


	                   try {
	                      char_reader = clob.getCharacterStream();
	                      bchar_reader = new BufferedReader( char_reader );
	                      int chars_read = 0;


	                      while ( (chars_read = bchar_reader.read(inbuff, 0, buffsize)) > 0 )
	                      {

	                        String str = new String( inbuff, 0, chars_read );

	                        value.append( str );

	                      }
	                      // The text is stored only after the whole CLOB has been read, so a read
	                      // error leaves any earlier value in place.
	                      statement =  value.toString();

	                  } catch( Exception e ) {
	                      String s = "Unexpected error reading sql statement CLOB: " + e.getMessage();
	                  } finally {
	                      try {
	                          if( bchar_reader != null ) bchar_reader.close();
	                          else if( char_reader != null ) char_reader.close();
	                      } catch( IOException ioe ) {
	                      }
	                  }
	              }

				}  // while
			} catch(Exception e) {
				s_log.error("getNamedSQLStatement:" +e.getMessage());
			} finally {
				JDBCUtil.close(conn, stmt, result);
			}
			return statement;

		} // getNamedSQLStatement

    /**
     * Returns the job's name for a hex job ID, or null when not found. A SQLException is swallowed
     * without logging; other exceptions propagate after the finally block closes resources.
     */
    public static String getPublishJobName(PageInfo pageInfo,
                                          String jobID)
    {

         ServletContext context = pageInfo.getServletContext();
         Connection conn = null;
         PreparedStatement stmt = null;
         ResultSet result = null;
         String jobName = null;


         try {

            ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

            conn = connSrv.getConnection(pageInfo.getServletRequest());
            String query = "select job_name from MGMT_JOB where job_id = HEXTORAW(?)";
            stmt = conn.prepareStatement(query.toString());
            stmt.clearParameters();
            stmt.setString(1, jobID);
            result = stmt.executeQuery();

			// Job IDs identify one job, so the loop keeps at most one name.
			while (result.next() ) {
                jobName = result.getString(1);
            }


         }
         catch (SQLException e) {

         } finally {
			 JDBCUtil.close(conn, stmt, result);
         }

         return jobName;

    }

    /**
     * isDashboardReport
     *
     * Returns false if the report style cannot be read.
     */
    public static boolean isDashboardReport(ServletContext context,
                                            HttpServletRequest request,
                                            String reportGUID )
    {

        // With a servlet context the connection comes from ConnectionService; without one it comes
        // from the current EMExecutionContext. Either connection is passed to JDBCUtil.close at
        // the end.
        String style = null;
        ConnectionService connSrv = null;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;

       try { 
        // Without a servlet context, use the connection of the execution context
        if (context != null) {
        	
    		connSrv = (ConnectionService) ServiceUtil.getService(
                context, ConnectionService.class.getName());

    		conn = connSrv.getConnection(request);
        } else {
        	conn = EMExecutionContext.getExecutionContext().getConnection();
        }


            String searchQuery = "select STYLE from MGMT_IP_REPORT_DEF where REPORT_GUID = hextoraw(?)";

            stmt = conn.prepareStatement(searchQuery);

            stmt.setString(1, reportGUID);

            result = stmt.executeQuery();

            if (result.next()) {

                style = result.getString(1);
            }

        } catch (Exception e) {
            if( s_log.isDebugEnabled() )
                s_log.debug(e.getMessage());
        } finally {

	        JDBCUtil.close(conn, stmt, result);
           
        }       

        // Comparing with the constant first handles a null style, which occurs when no row is
        // found or the query fails, and yields false.
        if ("DASHBOARD".equals(style)) {
            return true;
        } else {
            return false;
        }

    }

	/**
	 * isMultiKeyValueMetric
	 *
	 * True if the metric column has at least one key.
	 */
	public static boolean isMultiKeyValueMetric(ServletContext context,
												HttpServletRequest request,
												String targetType,
												String metricName,
												String metricColumn)
	{
		// Reads num_keys from the first matching metric row. The initial -1 means that no row, or
		// a failure, yields false. For example, num_keys 2 gives true and 0 gives false.
		Connection conn = null;
		ConnectionService connSrv = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String query = "SELECT DISTINCT metric_guid, num_keys FROM mgmt_metrics " +
			"WHERE target_type = ? AND metric_name = ? AND metric_column = ? AND usage_type = 0 ";
		int num_keys = -1;

		try {
			connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
			conn = connSrv.getConnection(request);
			pStmt = conn.prepareStatement(query);
			pStmt.setString(1, targetType);
			pStmt.setString(2, metricName);
			pStmt.setString(3, metricColumn);
			rs = pStmt.executeQuery();

			if( rs.next() ) {
				num_keys = rs.getInt(2);
			}
		} catch (Exception e) {
			s_log.warn(e.getMessage());
		} finally {
			JDBCUtil.close(conn, pStmt, rs);
		}

		// Only a positive key count counts as multi-key.
		if( num_keys > 0 ) {
			return true;
		} else {
			return false;
		}

	} // isMultiKeyValueMetric

	/**
	 * getComponentType
	 *
	 * Return the component type of the metric group holding the given metric column.
	 */
	public static String getComponentType(ServletContext context,
										  HttpServletRequest request,
										  String targetType,
										  String metricName,
										  String metricColumn)
	{
		String componentType = null;
		Connection conn = null;
		ConnectionService connSrv = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		// Resolves the metric GUID from type, name and column, takes the metric group of one
		// matching metric column, and returns that group's component type. Returns null when any
		// step finds nothing or the query fails.
		String query =
			"SELECT component_type FROM em_metric_groups WHERE METRIC_GROUP_ID = " +
			" (SELECT METRIC_GROUP_ID FROM em_metric_columns " +
			"    WHERE METRIC_COLUMN_GUID = " +
			"       (SELECT mgmt_metric.get_metric_guid (:1, :2, :3) FROM dual) " +
			"      AND rownum=1) ";

		try {
			connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
			conn = connSrv.getConnection(request);
			// The driver binds the :1, :2 and :3 markers by position, so setString indices 1–3
			// fill them with type, name and column in that order.
			pStmt = conn.prepareStatement(query);
			pStmt.setString(1, targetType);
			pStmt.setString(2, metricName);
			pStmt.setString(3, metricColumn);
			rs = pStmt.executeQuery();

			if( rs.next() ) {
				componentType = rs.getString(1);
			}
		} catch (Exception e) {
			s_log.debug(e.getMessage());
		} finally {
			JDBCUtil.close(conn, pStmt, rs);
		}
		return componentType;

	} // getComponentType

	/**
	 * getComponentEntities
	 *
	 * Return the entities of the given component type that belong to a target.
	 */
	public static ArrayList getComponentEntities(ServletContext context,
												 HttpServletRequest request,
												 String targetName,
												 String targetType,
												 String componentType)
	{
		// Returns one IPTarget per entity of the component type whose parent is the named target,
		// with name, type and timezone region set. GUID and display fields are left unset. On
		// failure the list holds the entities read so far.
		ArrayList components = new ArrayList();
		Connection conn = null;
		ConnectionService connSrv = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String query =
			" SELECT entity_name, timezone_region " +
			"   FROM  em_manageable_entities " +
			"    WHERE entity_type = :1 " +
			"    AND parent_entity_guid = mgmt_target.get_target_guid(:2, :3) ";

		try {
			connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
			conn = connSrv.getConnection(request);
			pStmt = conn.prepareStatement(query);
			pStmt.setString(1, componentType);
			pStmt.setString(2, targetName);
			pStmt.setString(3, targetType);
			rs = pStmt.executeQuery();

			// Bind order follows the markers: component type first, then the target name and type
			// passed to mgmt_target.get_target_guid.
			while( rs.next() ) {
				IPTarget tgt = new IPTarget();
				String componentName = rs.getString(1);
				String tzRegion = rs.getString(2);
				tgt.setName( componentName );
				tgt.setType( componentType );
				tgt.setTZ( tzRegion );
				components.add( tgt );
			}
		} catch (Exception e) {
			s_log.debug(e.getMessage());
		} finally {
			JDBCUtil.close(conn, pStmt, rs);
		}
		return components;

	} // getComponentEntities
}
