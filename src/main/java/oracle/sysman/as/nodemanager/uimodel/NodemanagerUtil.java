package oracle.sysman.as.nodemanager.uimodel;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.metricabs.MetricAssocDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricTargetDetail;
import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A utility class for common Nodemanager functionality.
 * 
 */
public class NodemanagerUtil {
    // Node Manager type
    public static final String WEBLOGIC_NODEMANAGER_TYPE = "weblogic_nodemanager";

    /**
     * Logs only at fine level, so lookup and query failures are silent by default.
     */
    private static Logger s_log = Logger.getLogger(NodemanagerUtil.class);

    /**
     * Matches on target name only, so any target whose name equals the host counts, whatever its
     * type.
     */
    private static final String s_nmHostIsTargetQuery = "SELECT 1 FROM mgmt_targets WHERE target_name = ?";

    /**
     * Get the servers managed by this Node Manager.
     * 
     * @return the servers managed by this Node Manager.
     */
    public static Map<MetricTargetDetail, AvailState> getServersManagedByNodemanager(String nmTargetName) {
        Map<MetricTargetDetail, AvailState> responses = null;

        List<String> incTypes = new ArrayList<String>();
        incTypes.add("weblogic_j2eeserver");
        MetricAssocDetail assocDetail = new MetricAssocDetail(nmTargetName, WEBLOGIC_NODEMANAGER_TYPE,
            "managed_by", incTypes, null);

        try {
            responses = MetricUtil.getFullResponseByAssociation(null, assocDetail);
        }
        catch (Exception ex) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Error getting WebLogic servers managed by " + WEBLOGIC_NODEMANAGER_TYPE + " target: "
                    + nmTargetName, ex);
            }
        }

        return responses;
    }

    /**
     * Get the name of the WebLogic domain hosting the specified server target.
     * 
     * @param svrTargetName
     *            server target name
     * @param svrTargetType
     *            server target type
     * @return the name of the WebLogic domain hosting the specified server target.
     */
    public static String getServerParentDomain(String svrTargetName, String svrTargetType) {
        String domainName = svrTargetName.substring(0, svrTargetName.lastIndexOf("/"));
        return domainName;
    }

    /**
     * Determine if the Node Manager host is also a target in the repository.
     * 
     * @param nmHost
     *            the Node Manager host.
     * @param conn
     *            the repository connection.
     * @return boolean indicating whether or not the Node Manager host is also a target in the repository.
     */
    public static boolean isNMHostATarget(String nmHost, Connection conn) {
        boolean isTarget = false;

        if (nmHost == null || conn == null) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Illegal arguments: nmHost and repository connection must not be null");
            }
            return isTarget;
        }

        PreparedStatement stmt = null;
        ResultSet resultSet = null;

        try {
            // The host is passed as a bind variable, not joined into the SQL text.
            stmt = conn.prepareCall(s_nmHostIsTargetQuery);

            int index = 1;
            // set bind variable for NM host
            stmt.setString(index++, nmHost);

            if (s_log.isFineEnabled()) {
                s_log.fine("Invoking NMHost SQL query: " + s_nmHostIsTargetQuery);
                s_log.fine("NMHost SQL query bind variable: " + nmHost);
            }

            resultSet = stmt.executeQuery();
            // Only whether at least one row exists matters; the selected value is ignored.
            if (resultSet.next()) {
                isTarget = true;
                if (s_log.isFineEnabled()) {
                    s_log.fine("NMHost SQL query found a matching host target.");
                }
            }
            else {
                isTarget = false;
                if (s_log.isFineEnabled()) {
                    s_log.fine("NMHost SQL query did not find a matching host target.");
                }
            }
        }
        catch (SQLException ex) {
            if (s_log.isFineEnabled()) {
                s_log.fine("Error querying for NMHost target" + nmHost, ex);
            }
        }
        finally {
            // Runs on both success and failure so the statement and cursor are always released.
            JDBCUtil.close(stmt, resultSet); // close ResultSet too to avoid cursor leakage
        }

        return isTarget;
    }

}
