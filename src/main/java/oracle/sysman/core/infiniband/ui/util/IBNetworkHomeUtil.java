/*
 * Looks up the InfiniBand-related interface IP addresses of virtual platform targets that share an
 * oracle_dbmachine parent with a given target. It also provides a fixed table that translates
 * per-HCA interface names (bondib, ib1, ib2) into numbered host interface names. Query rows are
 * grouped by virtual platform target into nested maps. The HCA table is built on first request,
 * cached in a static field and returned unchanged on later calls. The two methods share no state.
 */
package oracle.sysman.core.infiniband.ui.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class IBNetworkHomeUtil {

    private static Logger m_log = Logger.getLogger(IBNetworkHomeUtil.class);

    public static final String BONDIB_IFNAME = "bondib";
    public static final String IB_IFNAME1 = "ib1";
    public static final String IB_IFNAME2 = "ib2";  
    
    /**
     * Null until the first getHCAIBInterfaceMap call; after that it holds the unmodifiable table
     * returned on every call.
     */
    private static Map<String, Map<String, String>> HCA_IB_INTERFACE_MAP = null;
    
    /**
     * The CTE finds each oracle_dbmachine aggregate that contains the given target (bind 1 is the
     * type, bind 2 the name). The main query then reads network config rows for
     * oracle_si_virtual_platform members of those same aggregates. It keeps interface names
     * containing "ib", which matches bondib names as well as ib names.
     */
    private static String VP_IP_ADDRESS_SQL = new StringBuilder()
        .append("with parent_tgt as ( ")
        .append("  select aggregate_target_name as dbmachine_name, aggregate_target_type as dbmachine_type ")
        .append("  from mgmt$target_flat_members ")
        .append("  where member_target_type = ? ")
        .append("    and member_target_name = ? ")
        .append("    and aggregate_target_type = 'oracle_dbmachine' ")
        .append(" ) ")
        .append(" SELECT cm_target_name, interface_name, ip_address ")
        .append(" FROM mgmt$vi_dm_vp_net_cfg, mgmt$target_flat_members m, parent_tgt p ")
        .append(" WHERE cm_target_name= m.member_target_name ")
        .append("   AND cm_target_type  = m.member_target_type ")
        .append("   AND interface_name like '%ib%' ")
        .append("   AND m.aggregate_target_type = p.dbmachine_type ")
        .append("   AND m.aggregate_target_name = p.dbmachine_name ")
        .append("   AND m.member_target_type = 'oracle_si_virtual_platform' ")
        .toString();

    // returns map of virtual platform target to (interface name -> IP address) map
    public static Map<String, Map<String, String>> getVirtualPlatformIPAddr(String targetName,
                                                                           String targetType,
                                                                           Connection conn) {

        // A missing argument gives null, not an empty map, so callers must tell null (bad input)
        // from empty (no rows or a logged SQL failure).
        if ((targetName == null) || (targetType == null) || (conn == null)) {
            return null;
        }
        Map<String, Map<String, String>> vpTgtMap = new HashMap<String, Map<String, String>>();
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try {
            // Bind order must follow the placeholders: target type first, then target name.
            stmt = conn.prepareStatement(VP_IP_ADDRESS_SQL);
            stmt.setString(1, targetType);
            stmt.setString(2, targetName);

            rs = stmt.executeQuery();
            if (rs != null) {
                while (rs.next()) {
                    String vpTarget = rs.getString("cm_target_name");
                    String interfaceName = rs.getString("interface_name");
                    String ipAddr = rs.getString("ip_address");
                    // The first row seen for a target creates its inner map. A repeated interface
                    // name for the same target overwrites the earlier IP; for example, two
                    // vp1/bondib0 rows keep the one read last.
                    Map<String, String> ipAddrMap = vpTgtMap.get(vpTarget);
                    if (ipAddrMap == null) {
                        ipAddrMap = new HashMap<String, String>();
                        vpTgtMap.put(vpTarget, ipAddrMap);
                    }
                    ipAddrMap.put(interfaceName, ipAddr);
                }
            }
        } catch (SQLException sqlExp) {
            // SQL errors are logged and not rethrown, so the method still returns whatever rows
            // were grouped before the failure.
            m_log
                .severe("Exception while querying virtual platform network configuration metric " +
                        targetName + "," + targetType + ": " + sqlExp.toString(), new Object[0]);
        } finally {
            // Runs on both the success and failure paths, closing the statement and result set.
            JDBCUtil.close(stmt, rs);
        }
        return vpTgtMap;
    }

    // returns a static immutable map of HCA to (IfName -> IbName) map, created only once
    public static Map<String, Map<String, String>> getHCAIBInterfaceMap() {
        if (HCA_IB_INTERFACE_MAP == null) {
            Map<String, Map<String, String>> hcaIbIfMap = new HashMap<String, Map<String, String>>();

            // create HCA-1 -> bondib->bondib0, ib1->ib0, ib2->ib1
            Map<String, String> ifNameMap = new HashMap<String, String>();
            // Numbering follows the HCA index n: bondib maps to bondib(n-1), ib1 to ib(2n-2) and
            // ib2 to ib(2n-1). For example, HCA-3 gives bondib2, ib4 and ib5.
            ifNameMap.put(BONDIB_IFNAME, "bondib0");
            ifNameMap.put(IB_IFNAME1, "ib0");
            ifNameMap.put(IB_IFNAME2, "ib1");
            hcaIbIfMap.put("HCA-1", Collections.unmodifiableMap(ifNameMap));

            // create HCA-2 -> bondib->bondib1, ib1->ib2, ib2->ib3
            ifNameMap = new HashMap<String, String>();
            ifNameMap.put(BONDIB_IFNAME, "bondib1");
            ifNameMap.put(IB_IFNAME1, "ib2");
            ifNameMap.put(IB_IFNAME2, "ib3");
            hcaIbIfMap.put("HCA-2", Collections.unmodifiableMap(ifNameMap));

            // create HCA-3 -> bondib->bondib2, ib1->ib4, ib2->ib5
            ifNameMap = new HashMap<String, String>();
            ifNameMap.put(BONDIB_IFNAME, "bondib2");
            ifNameMap.put(IB_IFNAME1, "ib4");
            ifNameMap.put(IB_IFNAME2, "ib5");
            hcaIbIfMap.put("HCA-3", Collections.unmodifiableMap(ifNameMap));

            // create HCA-4 -> bondib->bondib3, ib1->ib6, ib2->ib7
            ifNameMap = new HashMap<String, String>();
            ifNameMap.put(BONDIB_IFNAME, "bondib3");
            ifNameMap.put(IB_IFNAME1, "ib6");
            ifNameMap.put(IB_IFNAME2, "ib7");
            hcaIbIfMap.put("HCA-4", Collections.unmodifiableMap(ifNameMap));

            // Both the outer map and each inner map are unmodifiable views, so a caller's put on
            // either throws UnsupportedOperationException.
            HCA_IB_INTERFACE_MAP = Collections.unmodifiableMap(hcaIbIfMap);
        }
        return HCA_IB_INTERFACE_MAP;

    }

}
