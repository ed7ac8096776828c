/*
 * Builds the guided-resolution action list for a compliance rule violation event. It takes the
 * event's "rule_guid" attribute and reads from the database the job name and hex id of the
 * corrective action associated with that rule. It then wraps them in one corrective-action launch
 * link. A SQL error yields an empty list.
 */
package oracle.sysman.core.gccompliance.view.eventRegions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emInternalSDK.core.common.events.custmzn.URLLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.CustomGuidedResolution;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.DefaultLabel;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.EventLink;
import oracle.sysman.emInternalSDK.core.event.model.console.custmzn.Label;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ComplianceGuidedResolution extends CustomGuidedResolution {
  protected final static Logger m_log = Logger.getLogger(CustomGuidedResolution.class);
  /**
   * The third argument passed to each EventLink built below.
   */
  private String complianceCALabel = "compliancePrefActionCmd";

  public List<EventLink> getAddedActions(ReadOnlyEvent event) {

    String ruleGuid = null;
    String caName = null;
    String caId = null;
    try {
      Map<String, AttributeValue> mapClassAttr = event.getClassSpecificAttribs();
      // Gives "" when the event has no "rule_guid" attribute.
      ruleGuid = getStringFromParam(mapClassAttr, "rule_guid");

      OraclePreparedStatement stmt = null;
      OracleResultSet rs = null;

      try {

        // Uses the connection of the current EM execution context. The code here does not close
        // it; only the statement and result set are closed below.
        OracleConnection conn = (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();

        // Joins job, corrective action and policy association rows for the rule. It keeps
        // non-exception associations of object type 0 that have a corrective action whose scope is
        // 4.
        String query =
          "select j.job_name, rawtohex(a.ca_id) from mgmt_job j, mgmt_corrective_action c, em_csr_policy_assoc a where " +
          " a.rule_guid = ? and a.is_exception=0 and a.object_type = 0 and a.ca_id is not null and " +
          "j.job_id   = c.job_id and c.job_id = a.ca_id and c.ca_scope = 4";

        stmt = (OraclePreparedStatement)conn.prepareStatement(query);

        stmt.setString(1, ruleGuid);
        rs = (OracleResultSet)stmt.executeQuery();

        // Only the first matching row is read. With no row, caName and caId stay null.
        if (rs.next()) {
          caName= rs.getString(1);
          caId = rs.getString(2);

        }

      } catch (SQLException e) {
        m_log.severe("Error in getting corrective action name sql: " + e);
        // A SQL failure returns an empty list. The finally block still closes the statement and
        // result set.
        return new ArrayList<EventLink>();
      } finally {
        JDBCUtil.close(stmt);
        JDBCUtil.close(rs);
      }

    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // Unless a SQLException returned early, the list always holds exactly one link, even when
    // caName and caId are null.
    List<EventLink> diagLinks = new ArrayList<EventLink>();

    URLLink ul = URLLink.correctiveActionLaunchURL(caId, caName);
    Label linkLabel1 = new DefaultLabel(caName, null, null);
    EventLink ln = new EventLink(linkLabel1, ul, complianceCALabel);
    diagLinks.add(ln);
    
    return diagLinks;
  }

  
  
  /**
   * Returns the attribute's raw value as a string, or "" when the key is absent.
   */
  private String getStringFromParam(Map<String, AttributeValue> map, String key) {

    AttributeValue obj = map.get(key);
    if (obj != null) {
      return obj.getRAWValue().stringValue();
    }
    return "";
  }
}
