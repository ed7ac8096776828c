/*
 * Static helpers for the model. One turns a metric value from a result row into display text; the
 * other reads tablespace names from the repository and joins them into a quoted, comma separated
 * string. Both report problems by returning null or an empty string rather than by throwing.
 */
package oracle.sysman.emas.model.iam.oim;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility class of Oracle Identity Management Model.
 */
public class OIMUtils {
    private final static Logger s_log = Logger.getLogger(OIMUtils.class);

    /**
     * get metric value
     *
     * @param resultMap
     * @param metricName
     * @param intVal
     * @return
     */
    public static String getMetricValueToString(Map<String, Object> resultMap, String metricName, boolean intVal) {

        // Returns null for a null or empty map or metric name. Further down it also returns null
        // for a missing key or for a value that is neither a String nor a Float.
        if (resultMap == null || resultMap.isEmpty() || metricName == null || metricName.isEmpty()) {
            return null;
        }

        Object metricValue = resultMap.get(metricName);

        if (metricValue instanceof String) {
            return (String) metricValue;
        } else if (metricValue instanceof Float) {

            if (intVal) {
                // Math.round rounds half up, so 2.5f gives "3" and -2.5f gives "-2".
                return Integer.toString(Math.round((Float) metricValue));
            }

            // Formatting follows the client locale with at most two fraction digits, so 1234.567f
            // gives "1,234.57" in an English locale.
            NumberFormat numForm = NumberFormat.getNumberInstance(NLSUtil.getClientLocale());
            numForm.setMaximumFractionDigits(2);
            return numForm.format((Float) metricValue);
        }

        return null;
    }
    
    /**
     * Method to get the names of the tablespaces of the current ECM snapshots,
     * each quoted and separated by commas.
     * @param conn
     * @param stmt
     * @param rs
     * @return
     */
	public static String getTablespaceNames(Connection conn, OraclePreparedStatement stmt, ResultSet rs) {
		try {
			List<String> tablespaceList = new ArrayList<String>();

			String SQL_TABLESPACES = "SELECT tablespace_name "
					+ "  FROM EMAS_OIM_CLST_TS_ECM oim, MGMT$ECM_CURRENT_SNAPSHOTS snap "
					+ " WHERE oim.ecm_snapshot_id = snap.ECM_SNAPSHOT_ID";

			// The stmt and rs arguments are replaced here; only the connection passed in is used
			// as given.
			stmt = (OraclePreparedStatement) conn.prepareStatement(SQL_TABLESPACES);
			rs = stmt.executeQuery();
			while (rs.next()) {
				tablespaceList.add(rs.getString(1));
			}
			StringBuilder tablespaceNames = new StringBuilder();

			boolean firstValue = true;
			// Rows A and B give 'A','B', and no rows give an empty string.
			for (int i = 0; i < tablespaceList.size(); i++) {
				if (firstValue) {
					tablespaceNames.append("'" + tablespaceList.get(i) + "'");
					firstValue = false;
				} else {
					tablespaceNames.append(',');
					tablespaceNames.append("'" + tablespaceList.get(i) + "'");
				}
			}
			return tablespaceNames.toString();
		} catch (Exception e) {
			s_log.severe("Exception while getting tablespaces. " + e.getMessage());
			return "";
		} finally {
			// This also closes the caller's connection, whether the query succeeded or failed, so
			// the caller cannot reuse it after this call.
			JDBCUtil.close(conn, stmt, rs);
		}
	}
}
