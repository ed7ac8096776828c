/*
 * Decides whether an event matches: it must be a "cs_rule_violation" event whose "rule_guid" has
 * at least one non-exception policy association of object type 0 with a corrective action. It
 * returns 1 when it matches and -1 in every other case, including database errors.
 */
package oracle.sysman.core.gccompliance.view.eventRegions;

import java.sql.SQLException;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Condition;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ComplianceRuleCondition extends Condition {
  private static Logger s_log = Logger.getLogger(ComplianceRuleCondition.class);
  
  public int matchEvent(ReadOnlyEvent event) {

    String ruleGuid = null;

    try {
      String evtClass = event.getEventClass();
  
      // Other event classes, or a null class, skip the query and return -1.
      if (evtClass != null && evtClass.equals("cs_rule_violation")) {
        Map<String, AttributeValue> mapClassAttr = event.getClassSpecificAttribs();
        ruleGuid = getStringFromParam(mapClassAttr, "rule_guid");
        
        
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try {

          OracleConnection conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();

          // hextoraw turns the hex string from the event into a raw value before comparing it with
          // rule_guid.
          String query =
            "select ca_id from em_csr_policy_assoc where " +
            " rule_guid = hextoraw(?) and is_exception=0\n and object_type =0 and ca_id is not null";

          stmt = (OraclePreparedStatement)conn.prepareStatement(query);

          stmt.setString(1, ruleGuid);
          rs = (OracleResultSet)stmt.executeQuery();

          // One row is enough; the column values are never read.
          if (rs.next()) {
            return 1;
          }

        } catch (SQLException e) {
          // After this log line, control falls through to return -1.
          s_log.severe("Error in getting corrective action");
        } finally {
          JDBCUtil.close(stmt);
          JDBCUtil.close(rs);
        }
        
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }
    
    return -1;


  }
    
    /**
     * Returns "" for a missing key, which the query then compares as the rule guid.
     */
    private String getStringFromParam(Map<String, AttributeValue> map, String key) {

      AttributeValue obj = map.get(key);
      if (obj != null) {
        return obj.getRAWValue().stringValue();
      }
      return "";
    }
}
