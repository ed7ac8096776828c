/*
 * Runs read-only queries against the management repository for OAM targets. Each instance method
 * opens its own connection through the inherited getConnection and binds target type first, then
 * target name. Each one closes the connection, statement and result set in its finally block, and
 * logs and rethrows SQL errors. The static getTablespaceNames instead takes the caller's
 * connection, closes it itself, and swallows every error by returning an empty string.
 */
package oracle.sysman.emas.model.iam.oam;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.iam.oim.OIMUtils;

public class OAMUtil extends EMASObject {

    // logger
    private static Logger s_log = Logger.getLogger(OIMUtils.class);

    public OAMUtil() {
        super();
    }

    /* get host & listen port of the admin server in the target's WebLogic domain */
    public Map<String, String> getAdminServerHostAndPort(String targetName, String targetType) throws SQLException {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        Map<String, String> hpMap = new HashMap<String, String>();
        Connection conn = getConnection();

        // Fetch the admin server host & port details
        try {
            String SQLQUERY =
                "select t.host_name, w.listenport from MGMT_TARGETS t, mgmt$target_flat_members f1,  mgmt$target_flat_members f2, mgmt$target_properties p, MGMT$WEBLOGIC_SERVER w" +
                "  where f1.member_target_type=? and f1.member_target_name=? and " +
                " f1.aggregate_target_guid=f2.aggregate_target_guid and f2.aggregate_target_type='weblogic_domain' and  t.target_type = 'weblogic_j2eeserver' and t.target_guid = f2.member_target_guid and  " +
                " p.target_guid = t.target_guid and p.property_name = 'isAdminServer' and p.property_value ='YES'  " +
                " and w.cm_target_guid = t.target_guid";

            stmt = (OraclePreparedStatement)conn.prepareStatement(SQLQUERY);
            stmt.setString(1, targetType);
            stmt.setString(2, targetName);
            rs = stmt.executeQuery();

            while (rs.next()) {
                hpMap.put("HOST_NAME", rs.getString(1));
                hpMap.put("PORT", rs.getString(2));
            }
        } catch (SQLException e) {
            s_log.severe("Exception while getting tablespaces. " + e.getMessage());
            throw e;
        } finally {
            JDBCUtil.close(conn, stmt, rs);
        }
        return hpMap;
    }
    
    /* fetch service status of a concern target from the repository  */
    public Map<String, String> fetchServiceStatus(String targetName, String targetType) throws SQLException {
        OraclePreparedStatement stmt = null;
        ResultSet rs = null;
        Map<String, String> hpMap = new HashMap<String, String>();
        Connection conn = getConnection();

        // Fetch the service status from the current config snapshot
        try {
            // The = comparison needs the subquery to return at most one snapshot; Oracle raises an
            // error otherwise, and that error is rethrown below.
            String SQLQUERY =
                "select oam_service_status, fed_service_status, sts_service_status from mgmt_oam_service_status " +
                " where ecm_snapshot_id  = "+
                "(select snapshot_guid from gc$ecm_gen_snapshot where target_type=? and target_name=? and snapshot_type='oracle_oam_config' and is_current='Y')";

            stmt = (OraclePreparedStatement)conn.prepareStatement(SQLQUERY);
            stmt.setString(1, targetType);
            stmt.setString(2, targetName);
            rs = stmt.executeQuery();

            while (rs.next()) {
              String oamServiceStatus = rs.getString("oam_service_status");
              String fedServiceStatus = rs.getString("fed_service_status");
              String stsServiceStatus = rs.getString("sts_service_status");
              // push appropriate value for Rendering item in map rendring
              hpMap.put("OAM Service", (oamServiceStatus != null && oamServiceStatus.trim().equalsIgnoreCase("true")) ?
                                        "1": "0");
              hpMap.put("Federation Service", (fedServiceStatus != null && fedServiceStatus.trim().equalsIgnoreCase("true")) ?
                                               "1": "0");
              hpMap.put("STS Service", (stsServiceStatus != null && stsServiceStatus.trim().equalsIgnoreCase("true")) ?
                                        "1": "0");
            }
        } catch (SQLException e) {
            s_log.severe("Exception while fetching OAM service status. " + e.getMessage());
            throw e;
        } finally {
            JDBCUtil.close(conn, stmt, rs);
        }
        return hpMap;
    }

    /* get tablespace names from Repository */
    public static String getTablespaceNames(Connection conn, OraclePreparedStatement stmt,
                                    ResultSet rs) {
        // The stmt and rs arguments only serve as holders and are replaced by a new statement and
        // result set. conn is closed in finally, so the caller must not use it afterwards. Names
        // from all current snapshots are joined as quoted, comma-separated text: USERS and SYSAUX
        // give 'USERS','SYSAUX', and no rows give an empty string.
        try {
            // Fetch the actual tablespace from repository
            List<String> tablespaceList = new ArrayList<String>();

            String SQL_TABLESPACES =
                "SELECT tablespace_name " + "  FROM EMAS_OAM_CLST_TS_ECM oam, MGMT$ECM_CURRENT_SNAPSHOTS snap " +
                " WHERE oam.ecm_snapshot_id = snap.ECM_SNAPSHOT_ID";
            stmt = (OraclePreparedStatement)conn.prepareStatement(SQL_TABLESPACES);
            rs = stmt.executeQuery();

            while (rs.next())
                tablespaceList.add(rs.getString(1));

            StringBuilder tablespaceNames = new StringBuilder();
            // Makes the comma go only between items, never before the first one.
            boolean firstValue = true;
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
            JDBCUtil.close(conn, stmt, rs);
        }
    }

}
