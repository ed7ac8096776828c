/*
 * Static helpers that read target data from the repository over a JDBC Connection supplied by the
 * caller. getServerUrl chooses where a status URL comes from. If isAppServerThirdparty finds the
 * named target associated with a weblogic_j2eeserver or websphere_j2eeserver target, the URL is
 * read from the property map passed in, such as one from getTargetProperties. Otherwise
 * getAppServerStatusUrl queries it from the properties of an associated target. The helpers close
 * their statements and result sets but not the connection.
 */
package oracle.sysman.emas.model.soa;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class BPELDataUtil {

    private static Logger s_log = Logger.getLogger(BPELDataUtil.class);

    //The property - versionCategory is to determine the version of BPEL server
    public static final String VERSION_PROPERTY_NAME = "VersionCategory";

    public static final String BPEL1012_VERSION_PROPERTY_VALUE = "904plus";

    // Property key "StatusURL" is used to get the URL for appserver console

    public static final String IAS_STATUS_URL_PROPERTY_NAME = "StatusURL";

    // SQL query to get the Appserver status url, from the merged Appserver of the IAS target.

    private static final String GET_APPSERVER_STATUS_URL_QUERY = "select property_name,property_value from mgmt_target_properties prop, "

            + "gc_agent_assoc_instances  ta, gc_assoc_type_allowed_pairs  tad, mgmt_targets t1,"

            + "mgmt_targets t2 where t2.target_guid = prop.target_guid  and "

            + "ta.source_me_guid = t1.target_guid and ta.dest_me_guid = t2.target_guid and "

            + "tad.assoc_allowed_pair_guid = ta.assoc_allowed_pair_guid and  t1.target_name = ? and t1.target_type = ? and "

            + "prop.property_name = ? ";

    /**
     * Finds targets of either third-party server type associated with the named
     * oracle_integrationbpm target; only the first row's type column is read.
     */
    public static final String GET_BPEL_THIRDPARTY_ASSOC_TARGET = "select t2.target_name, t2.target_type from gc_agent_assoc_instances ta, "

            + "mgmt_targets t1, mgmt_targets t2 where "

            + "t1.target_name = ?" + " and t1.target_type = 'oracle_integrationbpm' " + "and ta.source_me_guid = t1.target_guid "

            + "and ta.dest_me_guid = t2.target_guid " + "and t2.target_type in ('weblogic_j2eeserver','websphere_j2eeserver')";

    /**
     * Returns at most the Version and StatusURL properties of one target, as name/value rows.
     */
    public static final String TRGT_PROPS_QUERY = "select property_name, property_value from " + "mgmt_target_properties prop, "
            + "mgmt_targets t1 where " + "t1.target_guid = prop.target_guid and " + "t1.target_name = ? and "
            + "t1.target_type = ? and " + "prop.property_name in" + "('Version', 'StatusURL')";

    protected static final String[] THIRDPARTY_APP_TYPE_ARRAY = { "weblogic_j2eeserver", "websphere_j2eeserver" };

    /**
     * Returns null when the map has no StatusURL, when the query finds no row, or when it fails
     * with SQLException, which is logged rather than thrown.
     */
    public static String getServerUrl(Map tgtMap, String targetName, String targetType, Connection cn) {
        String version = null;
        String statusURL = null;
        // isAppServerThirdparty runs its own query on cn first, so the non-third-party path issues
        // two queries.
        if (isAppServerThirdparty(targetName, cn)) {
            if (tgtMap.get("Version") != null) {
                version = (String) tgtMap.get("Version");
            }
            if (tgtMap.get("StatusURL") != null) {
                statusURL = (String) tgtMap.get(BPELDataUtil.IAS_STATUS_URL_PROPERTY_NAME);
            }
        } else {
            try {
                //status URL targetName = target_name attribute in mgmt_targets table
                //status URL targetType = target_type in mgmt_target table
                //status URL propName = value in the property_name column of mgmt_target_properties table
                statusURL = getAppServerStatusUrl(cn, targetName, targetType, BPELDataUtil.IAS_STATUS_URL_PROPERTY_NAME);
            } catch (SQLException e) {
                s_log.severe("Error in getting the Db Connection" + e.getMessage());
            }
        }
        return statusURL;
    }

    /**
     * Returns false when no row is associated, when the type is outside THIRDPARTY_APP_TYPE_ARRAY,
     * or on SQLException, which is logged rather than thrown. When several servers are associated,
     * the first returned row decides, and the query has no ORDER BY.
     */
    public static boolean isAppServerThirdparty(String targetName, Connection conn) {
        Boolean isThirdPartyType = null;
        PreparedStatement stmt = null;
        String query = GET_BPEL_THIRDPARTY_ASSOC_TARGET;
        ResultSet rs = null;
        String targetType = null;
        try {

            stmt = conn.prepareStatement(query);
            stmt.setString(1, targetName);
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                targetType = rs.getString(2);
            }

        } catch (SQLException e) {
            s_log.severe("Error in method to find the Third Party App server type" + e.getMessage());
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        isThirdPartyType = Boolean.FALSE;
        if (targetType != null) {
            for (int i = 0; i < THIRDPARTY_APP_TYPE_ARRAY.length; i++) {
                if (targetType.equals(THIRDPARTY_APP_TYPE_ARRAY[i])) {
                    isThirdPartyType = Boolean.TRUE;
                    break;
                }
            }
        }
        return isThirdPartyType;
    }

    /**
     * Unlike the other helpers, this one lets SQLException propagate, and getServerUrl catches it.
     * It returns only the first row's property value, or null when nothing matches.
     */
    public static final String getAppServerStatusUrl(Connection conn, String targetName, String targetType,
            String propertyName) throws SQLException {

        PreparedStatement stmt = null;
        String query = GET_APPSERVER_STATUS_URL_QUERY;
        ResultSet rs = null;
        String statusUrl = null;
        try {
            stmt = conn.prepareStatement(query);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            stmt.setString(3, propertyName);
            rs = stmt.executeQuery();

            if (rs != null && rs.next()) {

                statusUrl = rs.getString(2);

            }

        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return statusUrl;
    }

    /**
     * Any Exception is logged, and the method returns whatever was read before the failure, so the
     * map may be empty or partial but is never null. If a property name repeats, the later row's
     * value wins.
     */
    public static Map getTargetProperties(String targetName, String targetType, Connection conn) {
        Map propMap = new HashMap();
        PreparedStatement stmt = null;
        String query = TRGT_PROPS_QUERY;
        ResultSet rs = null;
        String statusUrl = null;
        try {
            // Fetch the required properties from the repository
            stmt = conn.prepareStatement(query);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            while (rs.next()) {
                if (rs != null) {
                    propMap.put(rs.getString(1), rs.getString(2));
                }
            }
        } catch (Exception e) {
            s_log.severe("Exception while fetching target properties " + e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return propMap;
    }
}
