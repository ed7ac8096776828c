/*
 * Finds compliance standard and rule GUIDs for the event selection on the page and feeds them to
 * view objects. Both public methods read the EvtSelection stored in pageFlowScope.srcData and
 * query each criteria set against the database through the transaction's connection. Criteria sets
 * that match nothing are removed from that same selection, so the shared selection object is
 * changed in place. The collected GUID strings are wrapped in an Array, bound to a view object and
 * executed. createCSEventsTable handles both standard and rule criteria; createCSEScoreventsTable
 * handles standards only.
 */
package oracle.sysman.core.gccompliance.model.eventRegions.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.domain.Array;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.eventRegions.applicationModule.common.EventRegionAM;
import oracle.sysman.core.gccompliance.model.eventRegions.view.CSEventsVOImpl;
import oracle.sysman.core.gccompliance.model.eventRegions.view.CSRulesInIncRuleVOImpl;
import oracle.sysman.core.gccompliance.model.eventRegions.view.CSRulesVOImpl;
import oracle.sysman.core.gccompliance.model.eventRegions.view.CSScoreEventsVOImpl;
import oracle.sysman.core.gccompliance.model.eventRegions.view.CSVOImpl;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emInternalSDK.core.event.model.rules.EvtSelection;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class EventRegionAMImpl extends EMApplicationModuleImpl implements EventRegionAM {

    /**
     * m_log is the static log object.
     */
    protected static final oracle.sysman.emSDK.util.logging.Logger m_log = Logger.getLogger(EventRegionAMImpl.class);

    /**
     * Looks up the view instance registered under this name in the module's data model and casts
     * it to its implementation class.
     */
    public CSVOImpl getCSVO1() {
        return (CSVOImpl) findViewObject("CSVO1");
    }

    /**
     * Put in front of a rule's internal name for a second lookup when the plain name finds no
     * rule.
     */
    private String OOB_RULE_NAME_PREFIX = "8182CC7B";

    /**
     * Fills CSEventsVO1 with standard GUIDs and CSRulesInIncRule1 with rule GUIDs, one lookup per
     * criteria set.
     */
    public void createCSEventsTable() {
        CSEventsVOImpl cseventVO = getCSEventsVO1();
        CSRulesInIncRuleVOImpl csrulesVO = getCSRulesInIncRule1();
        ArrayList csGuidList = new ArrayList();
        ArrayList ruleGuidList = new ArrayList();
        EvtSelection sel = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
        List<AttrCriSet> allSelections = sel.getAllSelections();
        // Misses are gathered here and removed after the loop, because removing inside the
        // for-each loop could break its iterator.
        List<AttrCriSet> toRemove = new ArrayList<AttrCriSet>();
        sel.getTgtTypes();
        boolean ruleCrit = false;
        for (AttrCriSet criSet : allSelections) {
            // Each query has its own statement and result pair, declared per iteration so the
            // finally block can close whichever ones this set opened.
            OraclePreparedStatement ps = null;
            OracleResultSet rs = null;

            OraclePreparedStatement ps1 = null;
            OracleResultSet rs1 = null;

            OraclePreparedStatement ps2 = null;
            OracleResultSet rs2 = null;

            Map<String, AttrCriterion> allCriteria = criSet.getAllCriteria();
            try {
                // Criteria keys join the attribute name and operator with "|". A set holding
                // root_cs_iname|EQUAL counts as a standard criterion; any other set is read as a
                // rule criterion.
                AttrCriterion ac1 = allCriteria.get("root_cs_iname|EQUAL");
                if (ac1 != null) {
                    String root_cs_iname = ac1.getValue();
                    AttrCriterion ac2 = allCriteria.get("root_cs_author|EQUAL");
                    String root_cs_author = ac2.getValue();
                    AttrCriterion ac3 = allCriteria.get("root_cs_version|EQUAL");
                    String root_cs_version = ac3.getValue();
                    RAW root_cs_guid = null;
                    // Only standards that are neither deleted nor hidden match, and only the first
                    // returned row is used.
                    ps = (OraclePreparedStatement) (getCurrentConnection()).prepareStatement("select cs_guid from mgmt_cs_config_standard where cs_iname = ? and author = ? and version = ? and is_deleted=0 AND IS_HIDDEN = 0");
                    ps.setString(1, root_cs_iname);
                    ps.setString(2, root_cs_author);
                    ps.setString(3, root_cs_version);

                    rs = (OracleResultSet) ps.executeQuery();
                    if (rs.next()) {
                        root_cs_guid = rs.getRAW("cs_guid");
                        csGuidList.add(root_cs_guid.stringValue());
                    } else {
                        // No matching standard, so the set is dropped from the selection.
                        toRemove.add(criSet);
                    }
                    ps.close();
                    rs.close();
                } else {
                    ruleCrit = true;
                    AttrCriterion ac4 = allCriteria.get("rule_iname|EQUAL");
                    // A set with neither the standard key nor rule_iname|EQUAL adds no GUID and is
                    // kept.
                    if (ac4 != null) {
                        AttrCriterion ac5 = allCriteria.get("sys_target_type|EQUAL");
                        String rule_iname = ac4.getValue();
                        String target_type = ac5.getValue();
                        RAW rule_guid = null;
                        ps1 = (OraclePreparedStatement) (getCurrentConnection()).prepareStatement("select rule_guid from em_rule where rule_iname = ? and target_type = ? and is_deleted=0 AND IS_HIDDEN = 0");

                        ps1.setString(1, rule_iname);
                        ps1.setString(2, target_type);

                        rs1 = (OracleResultSet) ps1.executeQuery();
                        if (rs1.next()) {
                            rule_guid = rs1.getRAW("rule_guid");
                            ruleGuidList.add(rule_guid.stringValue());
                        } else {
                            // Retry with the out-of-box rule name prefix
                            String new_rule_iname = OOB_RULE_NAME_PREFIX;
                            // For a rule name R, the second query looks for OOB_RULE_NAME_PREFIX
                            // followed by R, with the same target type.
                            new_rule_iname = new_rule_iname.concat(rule_iname);

                            ps2 = (OraclePreparedStatement) (getCurrentConnection()).prepareStatement("select rule_guid from em_rule where rule_iname = ? and target_type = ? and is_deleted=0 AND IS_HIDDEN = 0");

                            ps2.setString(1, new_rule_iname);
                            ps2.setString(2, target_type);
                            rs2 = (OracleResultSet) ps2.executeQuery();
                            if (rs2.next()) {
                                rule_guid = rs2.getRAW("rule_guid");
                                ruleGuidList.add(rule_guid.stringValue());
                            } else {
                                // The set is dropped only when both the plain and the prefixed
                                // name miss.
                                toRemove.add(criSet);
                            }
                            ps2.close();
                            rs2.close();
                        }
                        ps1.close();
                        rs1.close();
                    }
                }
            } catch (SQLException e) {
                // Any SQL error ends the whole method. Nothing has been removed from the selection
                // yet and no view object has been executed.
                m_log.severe("Error in getting compliance standards or compliance rules using data in EVENTS object: " + e.getMessage());
                throw new JboException(e);
            } finally {
                // Runs whether the try finished or threw, covering every statement and result this
                // iteration may have opened.
                JDBCUtil.close(rs);
                JDBCUtil.close(ps);
                JDBCUtil.close(rs1);
                JDBCUtil.close(ps1);
                JDBCUtil.close(rs2);
                JDBCUtil.close(ps2);
            }
        }
        // List.remove(Object) removes the first element equal to each marked set.
        for (AttrCriSet rm : toRemove) {
            allSelections.remove(rm);
        }

        // Each list is bound through the view object's setter before executeQuery, so the query
        // runs with exactly the GUIDs collected above. An empty list still binds and executes.
        cseventVO.setcsGuidList(new Array(csGuidList));
        cseventVO.executeQuery();
        csrulesVO.setruleGuidList(new Array(ruleGuidList));
        csrulesVO.executeQuery();
    }

    /**
     * Fills CSScoreEventsVO1 with standard GUIDs only. Every criteria set is read as a standard
     * criterion with name, author and version keys.
     */
    public void createCSEScoreventsTable() {
        CSScoreEventsVOImpl cseventVO = getCSScoreEventsVO1();
        ArrayList list = new ArrayList();
        EvtSelection sel = (EvtSelection) AdfUtil.resolveVariable("pageFlowScope.srcData");
        List<AttrCriSet> allSelections = sel.getAllSelections();
        List<AttrCriSet> toRemove = new ArrayList<AttrCriSet>();
        for (AttrCriSet criSet : allSelections) {
            Map<String, AttrCriterion> allCriteria = criSet.getAllCriteria();
            AttrCriterion ac1 = allCriteria.get("root_cs_iname|EQUAL");
            String root_cs_iname = ac1.getValue();
            AttrCriterion ac2 = allCriteria.get("root_cs_author|EQUAL");
            String root_cs_author = ac2.getValue();
            AttrCriterion ac3 = allCriteria.get("root_cs_version|EQUAL");
            String root_cs_version = ac3.getValue();
            OraclePreparedStatement ps = null;
            OracleResultSet rs = null;
            RAW root_cs_guid = null;
            try {
                // Unlike the lookup in createCSEventsTable, this query does not filter on
                // IS_HIDDEN, so hidden standards still match here.
                ps = (OraclePreparedStatement) (getCurrentConnection()).prepareStatement("select cs_guid from mgmt_cs_config_standard where cs_iname = ? and author = ? and version = ?  and is_deleted=0");

                ps.setString(1, root_cs_iname);
                ps.setString(2, root_cs_author);
                ps.setString(3, root_cs_version);

                rs = (OracleResultSet) ps.executeQuery();
                if (rs.next()) {
                    root_cs_guid = rs.getRAW("cs_guid");
                    list.add(root_cs_guid.stringValue());
                } else {
                    // Unmatched sets are dropped from the shared selection after the loop, as in
                    // createCSEventsTable.
                    toRemove.add(criSet);
                }
                ps.close();
            } catch (SQLException e) {
                // The error is logged and passed on to the caller.
                m_log.severe("Error in getting compliance standards using data in score EVENTS object: " + e.getMessage());
                // The error is wrapped in JboException, so no GUIDs are bound and CSScoreEventsVO1
                // is not executed.
                throw new JboException(e);
            } finally {
                JDBCUtil.close(rs);
                JDBCUtil.close(ps);
            }
        }
        for (AttrCriSet rm : toRemove) {
            allSelections.remove(rm);
        }

        cseventVO.setcsGuidList(new Array(list));
        cseventVO.executeQuery();
    }

    // Obtains the transaction's JDBC connection through a throwaway statement
    private Connection getCurrentConnection() throws SQLException {
        // The statement text is never executed; the statement exists only so its connection can be
        // read.
        PreparedStatement st = getDBTransaction().createPreparedStatement("commit",
                                                                          1);
        Connection conn = st.getConnection();
        // Only the helper statement is closed; the connection it returns stays open for the
        // caller's queries.
        st.close();

        return conn;
    }


    /**
     * Gets the standard GUIDs in createCSEventsTable.
     */
    public CSEventsVOImpl getCSEventsVO1() {
        return (CSEventsVOImpl) findViewObject("CSEventsVO1");
    }

    /**
     * Gets the standard GUIDs in createCSEScoreventsTable.
     */
    public CSScoreEventsVOImpl getCSScoreEventsVO1() {
        return (CSScoreEventsVOImpl) findViewObject("CSScoreEventsVO1");
    }

    /**
     * Gets the rule GUIDs in createCSEventsTable.
     */
    public CSRulesInIncRuleVOImpl getCSRulesInIncRule1() {
        return (CSRulesInIncRuleVOImpl) findViewObject("CSRulesInIncRule1");
    }

    public CSRulesVOImpl getCSRules1() {
        return (CSRulesVOImpl) findViewObject("CSRules1");
    }
}
