/*
 * Counts and lists the identity-management member targets of one aggregate target from the
 * repository. getAllIdmTargetsStatus runs getMemberStatus with the aggregate's name and type. It
 * then fills three caller-owned collections in one pass over the rows: a Target per member, a
 * member count per display type, and UP/DOWN/UNKNOWN totals. Results come back only through those
 * arguments, so callers must pass non-null, mutable collections.
 */
package oracle.sysman.emas.model.iam.exalogic;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.iam.common.IAMSystemProcessUtil;

public class IdentityAccessUtil extends EMASObject {

    //logger instance
    private static Logger s_log = Logger.getLogger(IdentityAccessUtil.class);
    /**
     * Joins mgmt_targets to the flattened membership view, so members of nested groups under the
     * aggregate are included, and keeps only the listed member types. Because the guid is in the
     * GROUP BY, each row describes one member target.
     */
    private final static String getMemberStatus = "SELECT tgt1.target_name appName,  "
                                                  + " tgt1.target_type appType,  "
                                                  + " tgt1.type_display_name appDisplayType,  "
                                                  + " mgmt_target.get_avail_current_status(tgt1.target_guid) status,   \n"
                                                  + "COUNT(tgt1.target_name) target_count,  "
                                                  + " tgt1.target_guid guid FROM mgmt_targets tgt1,"
                                                  + " mgmt$target_flat_members f1 \n"
                                                  + "WHERE f1.member_target_type IN ('oracle_ldap','oracle_federation','oracle_oim','oracle_oim_cluster',"
                                                  + "'oracle_apm','oracle_eps_server', 'oracle_dsee_ent','oracle_dsee', \n'oracle_oaam_cluster',"
                                                  + "'oracle_oaam','oracle_oam_cluster','oracle_oam','oracle_ovd') \nand "
                                                  + "tgt1.target_guid = f1.member_target_guid and f1.aggregate_target_name=? and f1.aggregate_target_type=? "
                                                  + "\nGROUP BY tgt1.target_name, tgt1.target_type,  "
                                                  + " tgt1.type_display_name,  "
                                                  + " mgmt_target.get_tgt_avail_current_status(tgt1.target_guid),  "
                                                  + " tgt1.target_guid ";

    /**
     * targetName and targetType bind the aggregate. Counts in memberTargetType are added to
     * existing entries rather than reset, so calling twice with the same map doubles them, while
     * the three targetStatusMap entries are overwritten.
     */
    public void getAllIdmTargetsStatus(List<Target> targetList, HashMap<String, Integer> memberTargetType,
                                       HashMap<String, Integer> targetStatusMap, String targetName, String targetType)
        throws Exception {
        //get connection
        Connection conn = IAMSystemProcessUtil.getDBConnection();
        PreparedStatement stmt = null;
        ResultSet result = null;

        //to store all members down, up and unknown count of each type
        int membersUpCount = 0, membersDownCount = 0, membersUnknownCount = 0;

        // Any failure, including while preparing the query, is logged and not rethrown. If it
        // happens while reading rows, targetList and memberTargetType keep the rows read so far
        // and targetStatusMap gets no totals.
        try {
            //Create prepared statement
            stmt =
                    conn.prepareStatement(getMemberStatus, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

            stmt.setString(1, targetName);
            stmt.setString(2, targetType);

            //Execute the prepared statement and store the result
            result = stmt.executeQuery();

            //Iterating target details from result and saving in targetList
            result.beforeFirst();

            while (result.next()) {
                int status = result.getInt("status");
                //It stores all members count of each type
                if (memberTargetType.containsKey(result.getString("appDisplayType"))) {
                    int count = memberTargetType.get(result.getString("appDisplayType")) + 1;
                    memberTargetType.put(result.getString("appDisplayType"), count);
                } else {
                    memberTargetType.put(result.getString("appDisplayType"), 1);
                }

                //It stores all members up,down and unknown count
                if (status == 1) {
                    membersUpCount++;
                } else if (status == 0) {
                    membersDownCount++;
                } else {
                    membersUnknownCount++;
                }

                //It stores all the targets details
                Target target = new Target();
                target.setName(result.getString("appName"));
                target.setType(result.getString("appType"));
                target.setGuid(result.getString("guid"));
                targetList.add(target);
            }

            //Storing the up down etc members count in the map
            targetStatusMap.put("UP", membersUpCount);
            targetStatusMap.put("DOWN", membersDownCount);
            targetStatusMap.put("UNKNOWN", membersUnknownCount);
        } catch (Exception e) {
            s_log.severe("Unable to fetch query results to get target status for IDM targets", e);
        } finally {
            JDBCUtil.close(stmt, result);
        }
    }
}
