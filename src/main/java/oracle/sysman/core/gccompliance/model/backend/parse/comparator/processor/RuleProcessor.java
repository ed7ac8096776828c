/*
 * Applies the outcome of a rule comparison to the repository. The map is keyed by rule name and
 * target type joined with ';'. Every entry whose operation is not ADD queues its rule through
 * RuleDAO. A DELETE entry also has its rule GUID looked up, gets IS_DELETED set on EM_RULE, and
 * then has a PL/SQL procedure run to drop its mappings. setRuleCompareResultMap must be called
 * before processRuleCompareResultMap, because the loop dereferences the map without a null check.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.Map.Entry;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.OperationTypeEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleDAO;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class RuleProcessor extends BaseDAO {

    private static Logger log             = Logger.getLogger(RuleProcessor.class);
    private Map<String, RuleCompareResult> ruleCompareResultMap;

    public RuleProcessor(Connection connection) {
        super(connection);
    }

    /**
     * Each key is split on ';' with index 0 as the rule name and index 1 as the target type, so
     * "MyRule;host" gives rule MyRule for target type host. A key without ';' fails when index 1
     * is read. Any operation type other than ADD, UPDATE or DELETE is still queued and then left
     * alone.
     */
    public void processRuleCompareResultMap() throws SQLException, ParseException {

        log.info("RuleProcessor.processRuleCompareResultMap(...), ruleCompareResultMap size :" + ruleCompareResultMap.size());
        for (Entry<String, RuleCompareResult> entry : ruleCompareResultMap.entrySet()) {
            RuleCompareResult rcr = entry.getValue();
            if (rcr.getOperationTypeEnum().equals(OperationTypeEnum.ADD)) {
                continue;
            }
            rcr.getInputNodeInfo();
            String key = entry.getKey();
            log.info("RuleProcessor.processRuleCompareResultMap(...), ruleCompareResultMap operation Type enum :"
                    + rcr.getOperationTypeEnum() + " & rulename=" + key);
            String rulename_targetType[]= null ;
            rulename_targetType=key.split(";");
            String ruleName = rulename_targetType[0] ;
            String targetType = rulename_targetType[1] ;
            RuleDAO r = new RuleDAO(conn);
            r.insertEmRuleToBeProcessed(ruleName, targetType);
            if (rcr.getOperationTypeEnum().equals(OperationTypeEnum.UPDATE)) {
                continue;
            } else {
                if (rcr.getOperationTypeEnum().equals(OperationTypeEnum.DELETE)) {

                    RAW ruleGuid = r.getRuleGuid(targetType, ruleName);
                    processDeleteRule(ruleGuid);
                }
            }
        }
    }

    /**
     * The flag is set before the mapping procedure runs. If updateRuleDeleteFlag throws, removeMap
     * is never reached and no mapping is removed.
     */
    public void processDeleteRule(RAW ruleGuid) throws SQLException, ParseException {
        String sql = "BEGIN EM_COMPLIANCE_RULE_OP.delete_rule_map( ? ); END;";
        updateRuleDeleteFlag(ruleGuid);
        removeMap(sql, ruleGuid);
    }

    /**
     * Any SQLException is logged and rethrown as a ParseException carrying UPD_RULE_DEL_FAIL and
     * the GUID's string form. The statement is closed in every case, and no commit is issued here.
     */
    public void updateRuleDeleteFlag(RAW ruleGuid) throws SQLException, ParseException {
        OraclePreparedStatement ps = null;
        try {
            ps = (OraclePreparedStatement) conn.prepareStatement("UPDATE EM_RULE SET IS_DELETED = 1  WHERE RULE_GUID = ? ");
            ps.setRAW(1, ruleGuid);
            ps.execute();
        } catch (SQLException e) {
            log.severe("SQLException : Error Updating IS_DELETED flag for em_rule table against rule_guid " + ruleGuid, e);
            throw new ParseException(ErrorConstants.UPD_RULE_DEL_FAIL, ruleGuid.stringValue());
        } finally {
            JDBCUtil.close(ps);
        }
    }

    public void setRuleCompareResultMap(Map<String, RuleCompareResult> ruleCompareResultMap) {
        this.ruleCompareResultMap = ruleCompareResultMap;
    }

    public Map<String, RuleCompareResult> getRuleCompareResultMap() {
        return ruleCompareResultMap;
    }

}
