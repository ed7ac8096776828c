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

public class RecommendationLinkCondition extends Condition {
    private static Logger s_log = Logger.getLogger(ComplianceRuleCondition.class);

    public int matchEvent(ReadOnlyEvent event) {

        String ruleGuid = null;
        // Stays 0 for other event classes, no rule row, a null URL, any other scheme, or any
        // exception.
        int retValue = 0;

        try {
            String evtClass = event.getEventClass();

            if (evtClass != null && evtClass.equals("cs_rule_violation")) {
                Map<String, AttributeValue> mapClassAttr =
                    event.getClassSpecificAttribs();
                ruleGuid = getStringFromParam(mapClassAttr, "rule_guid");


                OraclePreparedStatement stmt = null;
                OracleResultSet rs = null;

                try {

                    OracleConnection conn =
                        (OracleConnection)EMExecutionContext.getExecutionContext().getConnection();

                    // Reads the rule's reference_url, matching the hex guid through hextoraw.
                    String query =
                        "select reference_url from em_rule where " + " rule_guid = hextoraw(?) ";

                    stmt = (OraclePreparedStatement)conn.prepareStatement(query);

                    stmt.setString(1, ruleGuid);
                  
                    rs = (OracleResultSet)stmt.executeQuery();

                    if (rs.next()) {
                        String refUrl = rs.getString(1);
                        if( (refUrl != null) && (refUrl.startsWith("http://") || refUrl.startsWith("https://")) ){
                             retValue = 1;  
                        }
                    }

                } catch (SQLException e) {
                    // The error is logged and retValue keeps its value of 0.
                    s_log.severe("Error in getting reference url information");
                } finally {
                    JDBCUtil.close(stmt);
                    JDBCUtil.close(rs);
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return retValue;


    }

    /**
     * Returns "" when the key is absent or its raw value is null.
     */
    private String getStringFromParam(Map<String, AttributeValue> map,
                                      String key) {

        AttributeValue obj = map.get(key);
        if ( (obj != null) && (obj.getRAWValue() != null) ) {
            return obj.getRAWValue().stringValue();
        }
        return "";
    }
}
