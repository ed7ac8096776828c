/*
 * Reads target types from the repository over JDBC and returns them to callers. getTargetTypes
 * builds SQL whose tables depend on the requested type and turns each row into a value/label JSON
 * object. It then sorts the objects by label and returns them as one JSON array string in an HTTP
 * response, or an error response if any exception occurs. getTgtTypeFromTgtGuid looks up the types
 * for one target GUID using a bind variable, and rethrows SQL failures after logging them. Both
 * methods open their own connection and close the statement, result set and connection in finally
 * blocks.
 */
package oracle.sysman.core.ecm.common.utils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ws.rs.core.Response;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 *
 * TargetTypeUtil utility class.
 * Gets list of target types.
 *
 */

public class TargetTypeUtil {

	/**
	 * Only an exact, case-sensitive match of this value widens the query to also take types from
	 * configuration standards.
	 */
	private static final String REQUEST_COMPLIANCE_TARGET_TYPE = "compliance";
	private static Logger s_logger = Logger.getLogger(TargetTypeUtil.class);
	
	/**
         *
         * Gets distinct target types for a type
         *
         **/
	
	public static Response getTargetTypes(String type) {
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		List<JSONObject> results = new ArrayList<JSONObject>();
		try {
			s_logger.info("In getTargetTypes: filter values for type " + type);
			conn = DBHelper.getDBConnection();
			StringBuilder query = new StringBuilder();

			// Only column 1, the target type, is read from each row. The distinct applies to all
			// five columns together, so one type with two different display names would give two
			// rows.
			String selectClause = "SELECT  distinct tt.target_type as LBL_TARGET_TYPE,\n"
					+ "        tt.type_display_nlsid as LBL_TYPE_NLSID, \n"
					+ "        tt.type_resource_bundle || '.' || tt.target_type || 'Msg' as LBL_MSG_BUNDLE, \n"
					+ "        tt.type_display_name as LBL_TYPE_DISPLAY_NAME, \n"
					+ "        tt.type_resource_bundle || '.' || tt.target_type || '_ExtMsg' as LBL_EXT_MSG_BUNDLE \n";

			// For "compliance" the two selects are joined with union, which also drops duplicate
			// rows, so a type found in both templates and standards appears once; the single order
			// by sorts the combined result. Any other value, including null, takes the
			// templates-only branch.
			if (type != null && type.equals(REQUEST_COMPLIANCE_TARGET_TYPE)) {
				query.append(selectClause);
				query.append("from mgmt_target_types tt, em_ecm_config_template_e t \n"
						+ " where tt.target_type=t.target_type \n union \n");
				query.append(selectClause);
				query.append("from mgmt_target_types tt, mgmt_cs_config_standard_e t\n"
						+ "where tt.target_type=t.target_type\n" + "order by LBL_TYPE_DISPLAY_NAME");
			} else {

				query.append(selectClause);
				query.append("from mgmt_target_types tt, em_ecm_config_template_e t \n"
						+ " where tt.target_type=t.target_type \n" + " order by LBL_TYPE_DISPLAY_NAME");
			}

			stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
			JSONObject result = null;
			rs = DBHelper.executeQuery(stmt, query.toString(), "ConfigManagement : getTargetTypes");
			while (rs.next()) {
				result = new JSONObject();
				String targetType = rs.getString(1);

				result.put("value", targetType);

				String tgtLabel = null;

				// Falls back to the raw type name when no localized label comes back, so every
				// object has a label for the sort below, which casts it to String.
				tgtLabel = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
				if (null != tgtLabel) {
					result.put("label", tgtLabel);
				} else {
					result.put("label", targetType);
				}
				results.add(result);

			}
			// Sorts again in memory because the SQL ordered by display name, while the label may
			// be a localized string. For example, labels "Host" and "Database" end up with
			// Database first. compareTo is case-sensitive, so uppercase letters sort before
			// lowercase ones.
			Collections.sort(results, new Comparator<JSONObject>() {

				@Override
				public int compare(JSONObject o1, JSONObject o2) {
					try {
						return ((String) o1.get("label")).compareTo((String) o2.get("label"));
					} catch (JSONException ex) {
						s_logger.severe("Exception occured in sorting target type list, returning default target type list order ",ex);
						return 1;
					}

				}
			});
			s_logger.info("ECM : getTargetTypes Results " + results);

		} catch (Exception ex) {
			// Any failure, including a failed connection or a JSON put, becomes the error
			// response. The finally block still runs before that response is returned.
			s_logger.severe("Exception occured in getTargetTypes ",ex);
			return ECMUtil.getErrorResponse(ex);
		} finally {
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(conn);
		}
		/*
		 * Convert to string so the response body is one JSON array of results
		 */
		return Response.ok(results.toString()).build();
	}

	/**
	 * Returns every non-null TARGET_TYPE matching the GUID, so an unknown GUID yields an empty
	 * list, not null. Unlike getTargetTypes, SQL errors propagate to the caller after being
	 * logged.
	 */
	public static List<String> getTgtTypeFromTgtGuid(String targetGuid) throws SQLException {
		OracleConnection conn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;
		List<String> tgtTypes = new ArrayList<String>();
		try {
			conn = DBHelper.getDBConnection();
			StringBuilder query = new StringBuilder();
			query.append("select TARGET_TYPE from mgmt_targets where TARGET_GUID=?");

			stmt = (OraclePreparedStatement) conn.prepareStatement(query.toString());
			// The GUID is bound as a parameter instead of being concatenated into the SQL text.
			stmt.setString(1, targetGuid);
			rs = DBHelper.executeQuery(stmt, query.toString(), "ConfigManagement : getTgtTypeFromTgtGuid");

			while (rs.next()) {
				String targetType = rs.getString(1);
				if (targetType != null) {
					tgtTypes.add(targetType);
				}
			}

		} catch (SQLException ex) {
			s_logger.severe("Exception occured in getTgtTypeFromTgtGuid ",ex);
			throw ex;
		} finally {
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(conn);
		}
		return tgtTypes;
	}
}
