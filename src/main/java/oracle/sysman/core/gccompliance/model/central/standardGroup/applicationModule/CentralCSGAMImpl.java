/*
 * Builds and runs the compliance result queries behind the standard group, subgroup, standard,
 * rule folder and rule views, and looks up standard group guids by name, author and version. Most
 * execute methods read target_guid and group_target_guid from the page flow scope, pass them
 * through escapeQuotes, set guid binds on a view object, switch it to full SQL mode and assemble
 * its SQL with one of three target filters: group members through GROUP_QUERY_PREFIX and
 * GROUP_QUERY_SUFFIX, a single hextoraw target, or none. executeRuleViolVO and executeRuleVO also
 * replace the IncidentTable1 definition with one built from the rule's context columns, and only
 * executeRuleViolVO gives it SQL, from printSql. executeCSGRowWithParams resolves a group guid
 * through getStandardGroupGuid before running the group row and the two result trees. The
 * remaining members return named view object and view link instances of this module.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.applicationModule;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.jbo.RowSet;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.central.standard.view.ICSTargetViolVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentPopupTableVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVODefImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupCritViolsByTargetInCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupMWarnViolByTargetInCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupRuleViolCtxtVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupWarnViolsByTargetinCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.TargetFilterVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.applicationModule.common.CentralCSGAM;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CFViolationsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSGErrorsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSGEvalScorecardVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSGLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSGResultByCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSGResultByTargetVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSGResultTreeVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSGResultTreeVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSGRowVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSResultByRuleVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSResultByTargetVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSRuleEvalVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.CSTargetScorecardVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.ICSResultByRuleVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFResultByRuleVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFResultByTargetVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFRuleEvalVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RFTargetScorecardVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleResultByTargetVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleTargetScorecardVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleViolCtxtDefVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleViolationContextVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.RuleViolationContextVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.SGEvalScorecardVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.SGLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.SGResultByCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standardGroup.view.SGResultByTargetVOImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Application module that builds and runs the compliance result queries for standard groups,
 * standards, rule folders and rules, narrowing each one by the target or group held in the page
 * flow scope.
 */
public class CentralCSGAMImpl extends EMApplicationModuleImpl implements CentralCSGAM {
    /**
     * Shared by all instances of this module; printSql logs the SQLException from the rule type
     * lookup here before rethrowing it, and getViolationCtxtColumnName logs a missing NLS key at
     * severe level and keeps going.
     */
    private static Logger logger = Logger.getLogger(CentralCSGAMImpl.class);
    /**
     * Opens an inline subquery over group members, aliased "at" by the suffix; callers append the
     * group guid between prefix and suffix, so it must be a hex string that hextoraw accepts.
     */
    public static final String GROUP_QUERY_PREFIX="(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('";
    /**
     * Closes the literal and the subquery and names it "at"; every group filter joins on
     * at.assoc_target_guid.
     */
    public static final String GROUP_QUERY_SUFFIX="') ) at";

    /**
     * Creates a view object instance from a definition that was built at runtime.
     */
    public ViewObjectImpl doCreateDynViewObject(String name, ViewDefImpl DynObjVODef) {
        // The instance is created under the given name in this module, so later findViewObject
        // calls with that name resolve to it; the cast requires the definition's component class
        // to extend ViewObjectImpl.
        ViewObjectImpl incidentTblVO = (ViewObjectImpl)createViewObject(name, DynObjVODef);

        return incidentTblVO;
    }

    /**
     * Runs whichever view object the caller names, binding only its rootCsGuid named parameter;
     * findViewObject gives null for a name that is not in this module, and the next call would
     * then throw NullPointerException.
     */
    @Override
    public void executeVO(Raw rootTargetGuid,Raw rootCsGuid, String icsTargetvo){
        ViewObject icsvo=this.findViewObject(icsTargetvo);
        // The named parameter rootCsGuid must already be defined on that instance, since
        // setNamedWhereClauseParam only sets an existing named bind.
        icsvo.setNamedWhereClauseParam("rootCsGuid", rootCsGuid);
        // The query runs with the instance's own SQL; no page flow target filter is applied by
        // this method.
        icsvo.executeQuery();
    }

    /**
     * Container's getter for CSGResultLibrary1
     */
    public EMViewObjectImpl getCSGResultLibrary1() {
        return (EMViewObjectImpl)findViewObject("CSGResultLibrary1");
    }

    /**
     * Container's getter for CSGResultTree2
     */
    public CSGResultTreeVOImpl getCSGResultTree2() {
        // executeRuleViolVO reads the current row of this instance for the root standard, rqs and
        // rule guids, and executeCSGRowWithParams binds bind_csg_guid on it and runs it.
        return (CSGResultTreeVOImpl)findViewObject("CSGResultTree2");
    }

    /**
     * Container's getter for CSResultByRule1
     */
    public CSResultByRuleVOImpl getCSResultByRule1() {
        // executeCSResByRuleVO binds the standard guids on this instance and replaces its query
        // with SQL built at runtime.
        return (CSResultByRuleVOImpl)findViewObject("CSResultByRule1");
    }

    /**
     * Container's getter for CSResultByTarget1
     */
    public CSResultByTargetVOImpl getCSResultByTarget1() {
        // executeCSVO binds this instance and gives it one of two SQL texts, chosen by whether the
        // standard is included and whether its type is 1 or 4.
        return (CSResultByTargetVOImpl)findViewObject("CSResultByTarget1");
    }

    /**
     * Container's getter for CSRuleEval1
     */
    public CSRuleEvalVOImpl getCSRuleEval1() {
        // executeCSVO fills this instance with one row per rule evaluation status, built by a
        // five-status cross join.
        return (CSRuleEvalVOImpl)findViewObject("CSRuleEval1");
    }

    /**
     * Container's getter for CSTargetScorecard1
     */
    public CSTargetScorecardVOImpl getCSTargetScorecard1() {
        // executeCSVO fills this instance with per-level target counts, padded with zero rows for
        // levels 0 to 3.
        return (CSTargetScorecardVOImpl)findViewObject("CSTargetScorecard1");
    }

    /**
     * Container's getter for RFResultByRule1
     */
    public RFResultByRuleVOImpl getRFResultByRule1() {
        // executeRFResByRuleVO binds the folder guids on this instance and replaces its query.
        return (RFResultByRuleVOImpl)findViewObject("RFResultByRule1");
    }

    /**
     * Container's getter for RFResultByTarget1
     */
    public RFResultByTargetVOImpl getRFResultByTarget1() {
        // executeRFVO binds the folder guids on this instance and gives it per-target SQL filtered
        // on the root target.
        return (RFResultByTargetVOImpl)findViewObject("RFResultByTarget1");
    }

    /**
     * Container's getter for RFRuleEval1
     */
    public RFRuleEvalVOImpl getRFRuleEval1() {
        // executeRFVO fills this instance with rule counts per evaluation status, summed across
        // targets.
        return (RFRuleEvalVOImpl)findViewObject("RFRuleEval1");
    }

    /**
     * Container's getter for RFTargetScorecard1
     */
    public RFTargetScorecardVOImpl getRFTargetScorecard1() {
        // executeRFVO fills this instance with target counts, each target placed under its worst
        // level.
        return (RFTargetScorecardVOImpl)findViewObject("RFTargetScorecard1");
    }

    /**
     * Container's getter for RuleResultByTarget1
     */
    public RuleResultByTargetVOImpl getRuleResultByTarget1() {
        // executeRuleVO binds the rule guids on this instance and gives it per-target SQL.
        return (RuleResultByTargetVOImpl)findViewObject("RuleResultByTarget1");
    }

    /**
     * Container's getter for RuleTargetScorecard1
     */
    public RuleTargetScorecardVOImpl getRuleTargetScorecard1() {
        // executeRuleVO fills this instance with target counts per severity bucket.
        return (RuleTargetScorecardVOImpl)findViewObject("RuleTargetScorecard1");
    }

    /**
     * Container's getter for RuleViolationContext1
     */
    public RuleViolationContextVOImpl getRuleViolationContext1() {
        // executeRuleViolVO binds the rule guids on this instance, runs it, and walks its rows to
        // collect distinct violation guids.
        return (RuleViolationContextVOImpl)findViewObject("RuleViolationContext1");
    }

    /**
     * Container's getter for RuleViolCtxtDef1
     */
    public RuleViolCtxtDefVOImpl getRuleViolCtxtDef1() {
        // Both rule methods bind ruleGuid on this instance and walk its rows to add one dynamic
        // IncidentTable1 attribute per context column.
        return (RuleViolCtxtDefVOImpl)findViewObject("RuleViolCtxtDef1");
    }

    /**
     * Container's getter for CSGResultByTarget1
     */
    public CSGResultByTargetVOImpl getCSGResultByTarget1() {
        // executeCSGVO binds csgGuid on this instance and runs its query as stored, with no page
        // flow filter.
        return (CSGResultByTargetVOImpl)findViewObject("CSGResultByTarget1");
    }

    /**
     * Loads the violations view for a standard group, narrowed to the target name and type in the
     * page flow scope.
     */
    public void executeViolVO(Raw csgGuid) {
        // The instance fetched here is the same one fetched again below, so the reset and the new
        // binds act on one view object.
        CFViolationsVOImpl csgViolVO1 = getCFViolationsVO1();
        // Drops any criteria, where clause, params and variables left from an earlier call before
        // the fresh binds are set.
        csgViolVO1.applyViewCriteria(null);
        csgViolVO1.setWhereClause(null);
        csgViolVO1.setWhereClauseParams(null); 
        // getVariableManager may return null, so variables are cleared only when a manager exists.
        if(csgViolVO1.getVariableManager()!=null)
        csgViolVO1.getVariableManager().clearVariables();
        // This first run uses the cleared state; the run at the end uses the new binds.
        csgViolVO1.executeQuery();
        CFViolationsVOImpl csgViolVO = getCFViolationsVO1();
        // The group guid is handed to the view object through its own setter.
        csgViolVO.setcsgGuid(csgGuid);
        // targetName and targetType are read from the page flow scope and passed as read, without
        // escapeQuotes; a missing key gives null.
        Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
                String contextTgtName = (String)pageFlowScope.get("targetName");
                String contextTgtType = (String)pageFlowScope.get("targetType");
                csgViolVO.settargetName(contextTgtName);
                csgViolVO.settargetType(contextTgtType);
        
        // This second run uses the group guid and target name and type set just above.
        csgViolVO.executeQuery();
    }

    /**
     * Binds the group guid and a window ending now, then runs the view object's own query; no page
     * flow target filter is applied here.
     */
    public void executeTrendsVO(Raw csgGuid) {
        CSGLineGraphTrendsVOImpl csgLineGraphTrends =
            getCSGLineGraphTrendsVO1();
        //bind_csg_guid
        csgLineGraphTrends.setbind_csg_guid(csgGuid);
        // The trend window is the last 24 hours: 86400000 ms = 24 * 60 * 60 * 1000.
        csgLineGraphTrends.setbind_start_time(new Timestamp((System.currentTimeMillis() -
                                                             86400000)));
        // The clock is read twice, once for each bound, so the window can be longer than 86400000
        // ms by the few milliseconds between the two reads.
        csgLineGraphTrends.setbind_end_time(new Timestamp(System.currentTimeMillis()));

        // Runs the trends view object with its own SQL; only the three binds above change between
        // calls.
        csgLineGraphTrends.executeQuery();

    }

    /**
     * Per-standard rollup for a standard group; the SQL is assembled at runtime because the target
     * filter changes the FROM and WHERE clauses.
     */
    public void executeResByCSVO(Raw csgGuid) {
        // escapeQuotes passes null through, so a missing key still reaches the null checks below
        // as null, and a present guid has each single quote doubled.
        String targetGuid=escapeQuotes((String)ADFContext.getCurrent().getPageFlowScope().get("target_guid"));
        String groupTargetGuid=escapeQuotes((String)ADFContext.getCurrent().getPageFlowScope().get("group_target_guid"));
        // The CSGResultByCS1 instance is also reached through getCSGResultByCS1 at the bottom of
        // the class.
        CSGResultByCSVOImpl byCSVO = getCSGResultByCS1();
        byCSVO.setcsgGuid(csgGuid);
        // compliant_targets counts rows whose compliance_score_level is 0 and
        // non_compliant_targets every other level; e.g. levels 0, 2, 0 give 2 and 1. The inner
        // select keeps only valid scores at the standard's own root level, where root_cs_guid,
        // cs_guid and rqs_guid are equal.
        StringBuffer queryCSGResSB = new StringBuffer(
                                                   "select s.root_cs_guid, cs.cs_iname, cs.cs_dname, " +
                                                   "        sum(decode(compliance_score_level, 0, 1, 0)) as compliant_targets, " +
                                                   "        sum(decode(compliance_score_level, 0, 0, 1)) as non_compliant_targets, " +
                                                   "        avg(s.compliance_score) as compliance_score,  " +
                                                   "        sum(s.crit_violations) as crit_violations,  " +
                                                   "        sum(s.warn_violations) as warn_violations, " +
                                                   "        sum(s.mwarn_violations) as mwarn_violations , " +
                                                   "       :csgGuid as csg_guid, cs.cs_dname_nlsid " +
                                                   " from (select root_cs_guid, cs_guid, rqs_guid, target_guid, root_target_guid, compliance_score_level,  " +
                                                   "      compliance_score, crit_violations, warn_violations, mwarn_violations " +
                                                   "      from em_cs_score " +
                                                   "      where is_score_valid = 1 and root_cs_guid = cs_guid and root_cs_guid = rqs_guid) s, " +
                                                   "  mgmt_targets t, mgmt_cs_config_standard cs ");
        // Full SQL mode is set so the view object runs the assembled statement as given.
        byCSVO.setFullSqlMode(1);
        // The group filter takes precedence; the single-target filter is used only when no group
        // guid is present.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            // Adds the group-member subquery as another FROM source and joins targets to its
            // members.
            queryCSGResSB.append(",").append(GROUP_QUERY_PREFIX)
                .append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
             // The group guid sits inside the prefix's hextoraw literal; e.g. a guid AB12 yields
             // "hextoraw('AB12') ) at", after which scores are joined to their standard and
             // targets to the group's members.
             queryCSGResSB.append(" where "). append(" s.root_cs_guid = cs.cs_guid ").append(
                 " and t.target_guid = at.assoc_target_guid ");
        }
        else{
            // With neither guid, only the standard join is added, so every target is included.
            if(!"".equals(targetGuid) && null!=targetGuid){
               // The single guid is placed in hextoraw so it is compared as RAW against
               // t.target_guid; escapeQuotes has already doubled any quote in it.
               queryCSGResSB.append(" where "). append(" s.root_cs_guid = cs.cs_guid ").append(
                   " and t.target_guid = hextoraw('").append(targetGuid).append("') ");
           }else
               queryCSGResSB.append(" where "). append(" s.root_cs_guid = cs.cs_guid ");
        }
       // Every branch above has already opened WHERE, so these clauses start with "and".
       queryCSGResSB.append(" and cs.rqs_hierarchy_valid != 2 ")
                                                   .append(" and s.root_target_guid = t.target_guid ")
                                                   .append(" and s.root_cs_guid = s.cs_guid ")
                                                   .append(" and s.root_cs_guid = s.rqs_guid ")
                                                   .append(" and s.root_cs_guid IN")
                                                   .append("  (select child_guid from em_csg_hierarchy h ")
                                                   .append("    where child_type = 1 ")
                                                   .append("    start with h.child_guid = :csgGuid ")
                                                   .append("                  and h.child_type = 4 ")
                                                   .append("    connect by prior child_guid = parent_guid) ")
                                                   .append("  group by s.root_cs_guid, cs.cs_iname, cs.cs_dname, cs.cs_dname_nlsid");
        // Standards are reached by walking em_csg_hierarchy from the node whose child_guid is the
        // group and child_type is 4, down through parent_guid links, keeping child_type 1 nodes;
        // standards with rqs_hierarchy_valid 2 are dropped. The query text is replaced on every
        // call, so a filter from an earlier page flow state does not carry over.
        byCSVO.setQuery(queryCSGResSB.toString());
        // Runs the assembled text; the group guid used in both :csgGuid references was handed to
        // the view object above.
        byCSVO.executeQuery();
    }

    /**
     * Loads per-target results and the evaluation scorecard for a standard group.
     */
    public void executeCSGVO(Raw csgGuid) {
        // Read again on each call, so each run uses the page flow state current at that moment.
        String targetGuid=escapeQuotes((String)ADFContext.getCurrent().getPageFlowScope().get("target_guid"));
        String groupTargetGuid=escapeQuotes((String)ADFContext.getCurrent().getPageFlowScope().get("group_target_guid"));
        CSGResultByTargetVOImpl byTargetVO = getCSGResultByTarget1();
        byTargetVO.setcsgGuid(csgGuid);
        // The per-target view runs with its stored query; only its group guid is set, and the page
        // flow filters below do not apply to it.
        byTargetVO.executeQuery();
        CSGEvalScorecardVOImpl evalVO = getCSGEvalScorecardVO1();
        // The scorecard view receives the group guid used by its :csgGuid reference in the
        // hierarchy walk.
        evalVO.setcsgGuid(csgGuid);
        // Cross joins four fixed status labels with one aggregate row, giving one row per status
        // with that status's count.
        StringBuffer queryCSGEvalScSB = new StringBuffer("select eval_status," + "case " + " when eval_status = 'compliant' then compliant_evals " + " when eval_status = 'critical' then crit_evals " + " when eval_status = 'warning' then warn_evals " + " when eval_status = 'error' then error_evals " + "end as num_evals " + "from " + "(" + " select 'compliant' as eval_status from dual " + "  union all " + " select 'critical' as eval_status from dual " + "  union all " + " select 'warning' as eval_status from dual " + "  union all " + " select 'error' as eval_status from dual " + ")," + "(" + "select sum(decode(compliance_score_level, 0, 1, 0)) as compliant_evals," + "        sum(decode(compliance_score_level, 1, 1, 0)) as crit_evals," + "        sum(decode(compliance_score_level, 2, 1, 0)) as warn_evals," + "        sum(decode(compliance_score_level, 3, 1, 0)) as error_evals " + "from (select root_cs_guid, cs_guid, rqs_guid, target_guid, root_target_guid, compliance_score_level " + "      from em_cs_score " + "      where is_score_valid = 1 and root_cs_guid = cs_guid and root_cs_guid = rqs_guid) s," + "      mgmt_targets t, mgmt_cs_config_standard cs ");
        // Full SQL mode is set before the text is built; setQuery further down supplies the
        // statement.
        evalVO.setFullSqlMode(1);
        // Same precedence as elsewhere: group guid first, then single target guid, then no target
        // filter.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            // With a group guid, FROM gains the member subquery and t joins at.assoc_target_guid;
            // with only a target guid, t.target_guid = hextoraw(guid) is added instead.
            queryCSGEvalScSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            queryCSGEvalScSB.append(" where "). append(" s.root_cs_guid = cs.cs_guid ").append(
                " and t.target_guid = at.assoc_target_guid ");
        }else{
            if(!"".equals(targetGuid) && null!=targetGuid){
                  queryCSGEvalScSB.append(" where "). append(" s.root_cs_guid = cs.cs_guid ").append(
                      " and t.target_guid = hextoraw('").append(targetGuid).append("') ");
              }else
                    queryCSGEvalScSB.append(" where "). append(" s.root_cs_guid = cs.cs_guid ");
        }                                       
                                                // The closing parenthesis ends the aggregate
                                                // subquery; the outer WHERE returns no rows when all
                                                // four counts are zero.
                                                queryCSGEvalScSB.append(" and cs.rqs_hierarchy_valid != 2 ")
                                                .append(" and s.root_target_guid = t.target_guid ")
                                                .append(" and s.root_cs_guid = s.cs_guid ")
                                                .append(" and s.root_cs_guid = s.rqs_guid ")
                                                .append(" and s.root_cs_guid IN")
                                                .append("  (select child_guid from em_csg_hierarchy h ")
                                                .append("    where child_type = 1 ")
                                                .append("    start with h.child_guid = :csgGuid ")
                                                .append("                  and h.child_type = 4 ")
                                                .append("    connect by prior child_guid = parent_guid) ")
                                                .append(")  WHERE compliant_evals + crit_evals + warn_evals + error_evals > 0");
        // Example: scores with levels 0, 0 and 1 give compliant 2, critical 1, warning 0 and error
        // 0, so four rows come back, zeros included, since their sum 3 is above zero.
        evalVO.setQuery(queryCSGEvalScSB.toString());
        // The scorecard text is rebuilt and replaced on each call, like the by-standard query.
        evalVO.executeQuery();
    }


    /**
     * Same 24-hour trend window as executeTrendsVO, for a standard subgroup.
     */
    public void executeSGTrendsVO(Raw sgGuid) {
        SGLineGraphTrendsVOImpl sgLineGraphTrends =
            getSGLineGraphTrendsVO1();
        // Only the subgroup guid and the time window are bound; no page flow target filter is
        // applied.
        sgLineGraphTrends.setbind_sg_guid(sgGuid);
        sgLineGraphTrends.setbind_start_time(new Timestamp((System.currentTimeMillis() -
                                                            86400000)));
        // End of the window is now; start was computed one line earlier from a separate clock
        // read.
        sgLineGraphTrends.setbind_end_time(new Timestamp(System.currentTimeMillis()));

        // Runs the subgroup trends view object with its stored SQL and the binds above.
        sgLineGraphTrends.executeQuery();
    }

    /**
     * Per-standard rollup for a subgroup; the hierarchy walk starts at child_type 5 instead of 4.
     */
    public void executeSGResByCSVO(Raw sgGuid) {
        // Same page flow keys as the group methods; a null or empty value skips that filter.
        String targetGuid=escapeQuotes((String)ADFContext.getCurrent().getPageFlowScope().get("target_guid"));
        String groupTargetGuid=escapeQuotes((String)ADFContext.getCurrent().getPageFlowScope().get("group_target_guid"));
        SGResultByCSVOImpl byCSVO = getSGResultByCSVO1();
        byCSVO.setsgGuid(sgGuid);
        // Here full SQL mode is switched on before the text is built; the statement itself is
        // handed over at setQuery below.
        byCSVO.setFullSqlMode(1);
        // The inner select self-joins em_cs_score: a row a is kept when the b row for the same
        // root standard and root target is valid and at root level, so validity is judged on the
        // root score rather than on a itself.
        StringBuffer querySGResSB = new StringBuffer(
                                                   "select s.root_cs_guid, cs.cs_iname, cs.cs_dname, " +
                                                   "        sum(decode(compliance_score_level, 0, 1, 0)) as compliant_targets, " +
                                                   "        sum(decode(compliance_score_level, 0, 0, 1)) as non_compliant_targets, " +
                                                   "        avg(s.compliance_score) as compliance_score,  " +
                                                   "        sum(s.crit_violations) as crit_violations,  " +
                                                   "        sum(s.warn_violations) as warn_violations, " +
                                                   "        sum(s.mwarn_violations) as mwarn_violations , " +
                                                   "       :sgGuid as sg_guid, cs.cs_dname_nlsid " +
                                                   " from (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliance_score,  " +
                                                   "      a.crit_violations, a.warn_violations, a.mwarn_violations, a.last_evaluation_date, a.compliance_score_level " +
                                                   "      from em_cs_score a, em_cs_score b " +
                                                   "      where a.root_cs_guid = b.root_cs_guid " +
                                                   "        and a.root_target_guid = b.root_target_guid " +
                                                   "        and b.is_score_valid = 1  " +
                                                   "        and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_cs_config_standard cs ");
        // Group guid wins over target guid.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            // The member subquery is appended as another FROM source before WHERE opens.
            querySGResSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            querySGResSB.append(" where "). append(" t.target_guid = at.assoc_target_guid ");
        }else{
            if(!"".equals(targetGuid) && null!=targetGuid){
                // With no group guid, a single target guid narrows t to that one target.
                querySGResSB.append(" where "). append(" t.target_guid = hextoraw('").append(targetGuid).append("') ");
            }
            else
                querySGResSB.append(" where 1 = 1 ");
        }
        // The where 1 = 1 branch above lets each of these clauses start with "and" whichever
        // filter was chosen.
        querySGResSB.append(" and s.root_cs_guid = cs.cs_guid ").append(
            " and s.root_target_guid = t.target_guid ").append(
            " and s.root_cs_guid = s.cs_guid ").append(
             " and s.root_cs_guid = s.rqs_guid ").append(
             " and cs.rqs_hierarchy_valid != 2 ").append(
             " and s.root_cs_guid IN ").append(
                                                   "  (select child_guid from em_csg_hierarchy h ")
                                                   .append("    where child_type = 1 ")
                                                   .append("    start with h.child_guid = :sgGuid ")
                                                   .append("                  and h.child_type = 5 ")
                                                   .append("    connect by prior child_guid = parent_guid) ")
                                                   .append("  group by s.root_cs_guid, cs.cs_iname, cs.cs_dname, cs.cs_dname_nlsid ");
        // Text is replaced on each call, so the subgroup filter does not leak into a later group
        // query.
        byCSVO.setQuery(querySGResSB.toString());
        // Runs with :sgGuid taken from the subgroup guid handed to the view object above.
        byCSVO.executeQuery();
    }

    @Override
    public void executeSGVO(Raw sgGuid) {
        // A null subgroup guid leaves every view object untouched.
        if (sgGuid == null)
            return;
        // Escaped before use, since both guids are pasted into the SQL text below.
        String targetGuid=escapeQuotes((String)ADFContext.getCurrent().getPageFlowScope().get("target_guid"));
        String groupTargetGuid=escapeQuotes((String)ADFContext.getCurrent().getPageFlowScope().get("group_target_guid"));
        SGResultByTargetVOImpl byTargetVO = getSGResultByTargetVO1();
        byTargetVO.setsgGuid(sgGuid);
        // The per-target view runs its stored query with only the subgroup guid set.
        byTargetVO.executeQuery();
        SGEvalScorecardVOImpl evalVO = getSGEvalScorecardVO1();
        evalVO.setsgGuid(sgGuid);
        // Full SQL mode precedes the text build; setQuery supplies the statement at the end.
        evalVO.setFullSqlMode(1);
        // Same four-status cross join as the group scorecard, built over the subgroup's standards.
        StringBuffer querySGEvalScSB = new StringBuffer("select eval_status," + "case " + " when eval_status = 'compliant' then compliant_evals " + " when eval_status = 'critical' then crit_evals " + " when eval_status = 'warning' then warn_evals " + " when eval_status = 'error' then error_evals " + "end as num_evals " + "from " + "(" + " select 'compliant' as eval_status from dual " + "  union all " + " select 'critical' as eval_status from dual " + "  union all " + " select 'warning' as eval_status from dual " + "  union all " + " select 'error' as eval_status from dual " + ")," + "(" + "select sum(decode(compliance_score_level, 0, 1, 0)) as compliant_evals, " + "        sum(decode(compliance_score_level, 1, 1, 0)) as crit_evals, " + "        sum(decode(compliance_score_level, 2, 1, 0)) as warn_evals, " + "        sum(decode(compliance_score_level, 3, 1, 0)) as error_evals " + " from (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliance_score_level " + "      from em_cs_score a, em_cs_score b " + "      where a.root_cs_guid = b.root_cs_guid " + "        and a.root_target_guid = b.root_target_guid " + "        and b.is_score_valid = 1   " + "        and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_cs_config_standard cs ");
        // Group membership filter first, as in the other methods.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            querySGEvalScSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            querySGEvalScSB.append(" where "). append(" t.target_guid = at.assoc_target_guid ");
        }else{
            if(!"".equals(targetGuid) && null!=targetGuid)          
                querySGEvalScSB.append(" where "). append(" t.target_guid = hextoraw('").append(targetGuid).append("') ");
            else
               querySGEvalScSB.append(" where 1 = 1 ");
        }
        // Clauses start with "and" because every branch above has opened WHERE.
        querySGEvalScSB.append(" and s.root_cs_guid = cs.cs_guid ").append(
            " and s.root_target_guid = t.target_guid ").append(
            " and s.root_cs_guid = s.cs_guid ").append(
            " and s.root_cs_guid = s.rqs_guid ").append(
            " and cs.rqs_hierarchy_valid != 2 ").append(
            " and s.root_cs_guid IN ").append(
                                                    "  (select child_guid from em_csg_hierarchy h ")
                                                    .append("    where child_type = 1 ")
                                                    .append("    start with h.child_guid = :sgGuid ")
                                                    .append("                  and h.child_type = 5 ")
                                                    .append("    connect by prior child_guid = parent_guid) ")
                                                    .append(")  WHERE compliant_evals + crit_evals + warn_evals + error_evals > 0 ");
        // Example: levels 0, 3 and 3 give compliant 1, critical 0, warning 0 and error 2, so four
        // rows are returned because the total 3 is above zero.
        evalVO.setQuery(querySGEvalScSB.toString());
        // Runs the scorecard; it is empty when the subgroup has no valid scores under the chosen
        // filter.
        evalVO.executeQuery();
    }

    /**
     * Rule folder trend over the last 24 hours, grouped per snapshot time.
     */
    public void executeRFTrendsVO(Raw rfGuid, Raw rfRqsGuid, Raw rootCsGuid) {
        // Escaped guid values, null when the key is absent from the page flow scope.
        String targetGuid=escapeQuotes((String)ADFContext.getCurrent().getPageFlowScope().get("target_guid"));
        String groupTargetGuid=escapeQuotes((String)ADFContext.getCurrent().getPageFlowScope().get("group_target_guid"));
        RFLineGraphTrendsVOImpl rfLineGraphTrends =
            getRFLineGraphTrendsVO1();
        rfLineGraphTrends.setbind_root_cs_guid(rootCsGuid);
        rfLineGraphTrends.setbind_rf_guid(rfGuid);
        // Three guids identify the folder within its root standard: the root standard, the
        // folder's rqs node and the folder itself.
        rfLineGraphTrends.setbind_rqs_guid(rfRqsGuid);
        rfLineGraphTrends.setbind_start_time(new Timestamp((System.currentTimeMillis() -
                                                            86400000)));
        // The window ends at the current time, read separately from the start.
        rfLineGraphTrends.setbind_end_time(new Timestamp(System.currentTimeMillis()));
        // Full SQL mode is set before the text is built; setQuery supplies the statement below.
        rfLineGraphTrends.setFullSqlMode(1);
        // t joins the scored target and t1 the root target; the page filter is applied to t1, so a
        // group or single target narrows rows by their root target. num_targets counts history
        // rows in each snapshot.
        StringBuffer queryRFLineGTSB = new StringBuffer(
                                                   "select root_cs_guid, rqs_guid, rulefolder_guid, snapshot_ts, " +
                                                   "    avg(compliance_score) as avg_compliance_score,  " +
                                                   "    avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations, " +
                                                   "    count(csrf.target_guid) as num_targets  " +
                                                   "from em_csrf_score_hist csrf, mgmt_targets t,mgmt_targets t1 ");
        // A group guid adds the member subquery and joins t1 to its members.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            queryRFLineGTSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            queryRFLineGTSB.append(" where "). append(" t1.target_guid = at.assoc_target_guid ");
        }else{
            if(!"".equals(targetGuid) && null!=targetGuid)          
               queryRFLineGTSB.append(" where "). append(" t1.target_guid = hextoraw('").append(targetGuid).append("') ");
            else
               queryRFLineGTSB.append(" where 1 = 1 ");
        }
       // Only snapshots strictly between the two bounds are kept, so one stamped exactly at either
       // bound is left out; rows come out in snapshot time order.
       queryRFLineGTSB.append("  and root_cs_guid = :bind_root_cs_guid  ")
                                                   .append("  and rqs_guid = :bind_rqs_guid  ")
                                                   .append("  and rulefolder_guid = :bind_rf_guid  ")
                                                   .append("  and snapshot_ts > :bind_start_time  ")
                                                   .append("  and snapshot_ts < :bind_end_time  ")
                                                   .append("  and csrf.target_guid = t.target_guid  ")
                                                     .append("  and csrf.root_target_guid = t1.target_guid  ")
                                                   .append(" group by root_cs_guid, rqs_guid, rulefolder_guid, snapshot_ts ")
                                                   .append(" order by snapshot_ts ");
        // The assembled text replaces the view object's query for this call.
        rfLineGraphTrends.setQuery(queryRFLineGTSB.toString());
        rfLineGraphTrends.executeQuery();
    }

    /**
     * Per-rule rollup inside a rule folder.
     */
    public void executeRFResByRuleVO(Raw rfGuid, Raw rfRqsGuid,
                                     Raw rootCsGuid) {
        // The page flow map is read once and reused for both reads and the write below.
        Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
        String targetGuid = escapeQuotes((String)pageFlowScope.get("target_guid"));
        String groupTargetGuid =
            escapeQuotes((String)pageFlowScope.get("group_target_guid"));
        // The target name is copied, not escaped, because it is stored in the page flow scope and
        // never pasted into SQL here.
        String targetName = (String)pageFlowScope.get("targetName");
        // Copies the target name into "tgtName" for later reads in the page flow.
        pageFlowScope.put("tgtName", targetName);
       
        RFResultByRuleVOImpl byRuleVO = getRFResultByRule1();
        byRuleVO.setrfGuid(rfGuid);
        byRuleVO.setrfRqsGuid(rfRqsGuid);
        byRuleVO.setrootCSGuid(rootCsGuid);
        // Full SQL mode precedes the query text built below.
        byRuleVO.setFullSqlMode(1);
        // Rules are found by walking mgmt_cs_rqs_hierarchy down from the folder; the folder guids
        // are bound and also echoed as columns through a one-row dual subquery.
        StringBuffer queryRFResSB =
            new StringBuffer("select x.rulefolder_guid, x.rulefolder_rqs_guid, x.root_cs_guid, x.rule_rqs_guid, x.rule_guid, x.rule_dname, x.severity, ").append("      sum(decode(total_violations, 0, 0, 1)) as non_compliant_targets, ").append("      sum(decode(total_violations, 0, 1, 0)) as compliant_targets, ").append("      sum(total_violations) as events, x.rule_dname_nlsid  ").append("        ").append("  from  (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid  ").append("        from em_csr_score a, em_cs_score b ").append("      where a.root_cs_guid = b.root_cs_guid  ").append("        and a.root_target_guid = b.root_target_guid ").append("        and b.is_score_valid = 1  ").append("        and b.rqs_guid = b.root_cs_guid) csr ,  mgmt_targets t,  ").append("    (select d.rulefolder_guid, d.rulefolder_rqs_guid, rqs.root_cs_guid, rqs.child_rqs_guid as rule_rqs_guid,  ").append("      rqs.child_guid as rule_guid,  r.rule_dname, r.severity, r.rule_dname_nlsid ").append("    from  mgmt_cs_rqs_hierarchy rqs, em_rule r,  (select  :rfGuid  as rulefolder_guid, :rfRqsGuid as rulefolder_rqs_guid from dual) d ").append("    where  r.rule_guid = rqs.child_guid ").append("        and d.rulefolder_guid = :rfGuid ").append("        and d.rulefolder_rqs_guid = :rfRqsGuid ").append("        and rqs.root_cs_guid = :rootCSGuid ").append("    start with rqs.parent_guid = rulefolder_guid and rqs.parent_rqs_guid=rulefolder_rqs_guid ").append("    connect by prior child_guid = parent_guid and prior child_rqs_guid = parent_rqs_guid) x, mgmt_cs_config_standard conf  ");
        // Group guid wins over target guid.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            // Group guid wins over the single target; t is then joined to the group's members.
            queryRFResSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            queryRFResSB.append(" where "). append(" t.target_guid = at.assoc_target_guid ");
        }else{
            // A single guid narrows t, the root target of each rule score, to that one target.
            if(!"".equals(targetGuid) && null!=targetGuid)
              queryRFResSB.append(" where "). append(" t.target_guid = hextoraw('").append(targetGuid).append("') ");  
            else
               queryRFResSB.append(" where 1 = 1 ");  
        
        }
        // Joins the folder's rule list x to per-rule scores csr on root standard, rqs and rule
        // guid; e.g. totals 0, 3 and 1 for one rule give 2 non-compliant targets, 1 compliant
        // target and 4 events.
        queryRFResSB.append(" and x.root_cs_guid = csr.root_cs_guid ").append(
            " and x.rule_rqs_guid = csr.rqs_guid ").append(
            " and x.rule_guid = csr.rule_guid ").append(
            " and csr.root_target_guid = t.target_guid ").append(
            " and csr.root_cs_guid = conf.cs_guid ").append(" and conf.rqs_hierarchy_valid != 2 ").append("  group by x.root_cs_guid, x.rulefolder_rqs_guid, x.rule_rqs_guid, x.rule_guid, x.rule_dname, x.rulefolder_guid, severity, x.rule_dname_nlsid ");
        // The text is replaced on each call with the filter of the current page flow state.
        byRuleVO.setQuery(queryRFResSB.toString());
        byRuleVO.executeQuery();
    }

    /**
     * Loads per-target results, the target scorecard and the rule evaluation counts for one rule
     * folder.
     */
    @Override
    public void executeRFVO(Raw rfGuid, Raw rfRqsGuid, Raw rootCsGuid) {
        // The page flow map is read once; both guid values are escaped before use in SQL text.
        Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
          String targetGuid=escapeQuotes((String)pageFlowScope.get("target_guid"));
          String groupTargetGuid=escapeQuotes((String)pageFlowScope.get("group_target_guid"));    
        RFResultByTargetVOImpl byTargetVO = getRFResultByTarget1();
        byTargetVO.setrfGuid(rfGuid);
        byTargetVO.setrfRqsGuid(rfRqsGuid);
        byTargetVO.setrootCSGuid(rootCsGuid);
        // Full SQL mode precedes the per-target text built next.
        byTargetVO.setFullSqlMode(1);
        // s keeps folder scores whose root standard score is valid; t is the scored target and
        // root_t the root target, so each row carries both names and types.
        StringBuffer queryRFResTgtSB =
            new StringBuffer("select root_cs_guid, rulefolder_guid, rqs_guid, s.target_guid, t.target_name,  ").append("  t.target_type as target_type, root_t.target_name as root_target_name, root_t.target_type as root_target_type, ").append("  crit_violations, warn_violations, mwarn_violations, compliance_score, last_evaluation_date, s.root_target_guid ").append(" from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.crit_violations, a.warn_violations, ").append("        a.mwarn_violations, a.compliance_score, a.last_evaluation_date from em_csrf_score  a ,em_cs_score b ").append("      where a.root_cs_guid = b.root_cs_guid  ").append("        and a.root_target_guid = b.root_target_guid  ").append("        and b.is_score_valid = 1  ").append("        and b.rqs_guid = b.root_cs_guid) s,  ").append("  mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard conf  ");
        // A group guid adds the member subquery before WHERE opens.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            queryRFResTgtSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            // The page filter applies to the root target (root_t), not the scored target.
            queryRFResTgtSB.append(" where "). append(" root_t.target_guid = at.assoc_target_guid ");
        }else{
            // A single guid narrows root_t, not t, so rows whose root target matches are all kept.
            if(!"".equals(targetGuid) && null!=targetGuid)
              queryRFResTgtSB.append(" where "). append(" root_t.target_guid = hextoraw('").append(targetGuid).append("') ");
            else
               queryRFResTgtSB.append(" where 1 = 1 "); 
        }
        // The folder, rqs and root standard binds in this tail restrict rows to the one folder.
        queryRFResTgtSB.append("   AND s.target_guid = t.target_guid ").append("   AND s.root_target_guid = root_t.target_guid ").append("   AND s.root_cs_guid = conf.cs_guid ").append("   AND conf.rqs_hierarchy_valid != 2 ").append("   AND rulefolder_guid = :rfGuid ").append("   AND rqs_guid = :rfRqsGuid ").append("   AND root_cs_guid = :rootCSGuid ");
        byTargetVO.setQuery(queryRFResTgtSB.toString());
        // Per-target rows load first; the two scorecards below reuse the same binds.
        byTargetVO.executeQuery();
        RFTargetScorecardVOImpl targetEvalVO = getRFTargetScorecard1();
        targetEvalVO.setrfGuid(rfGuid);
        targetEvalVO.setrfRqsGuid(rfRqsGuid);
        targetEvalVO.setrootCSGuid(rootCsGuid);
        // The same three folder binds are repeated on the second view object before its text is
        // built.
        targetEvalVO.setFullSqlMode(1);
        // Each target is counted once, under its worst level: critical over warning over minor
        // warning over compliant over error; e.g. a target with 0 critical and 2 warning rules
        // counts only as warn.
        StringBuffer queryRFTgtScSB =
            new StringBuffer("select root_cs_guid, rqs_guid, rulefolder_guid, target_status, ").append("  case ").append("    when target_status = 'compliant_targets' then compliant_targets ").append("    when target_status = 'critical_targets' then critical_targets ").append("    when target_status = 'warn_targets' then warn_targets  ").append("    when target_status = 'mwarn_targets' then mwarn_targets  ").append("    when target_status = 'error_targets' then error_targets  ").append("  end as targets_by_severity  ").append(" from ").append("    ( ").append("      select 'compliant_targets' as target_status from dual ").append("        UNION ALL ").append("      select 'critical_targets' as target_status from dual ").append("        UNION ALL ").append("      select 'warn_targets' as target_status from dual ").append("        UNION ALL ").append("      select 'mwarn_targets' as target_status from dual ").append("        UNION ALL ").append("      select 'error_targets' as target_status from dual ").append("    ), ").append("    ( ").append("    select root_cs_guid, rqs_guid, rulefolder_guid, ").append("      sum(case when critical_rules > 0 then 1 else 0 end) as critical_targets, ").append("      sum(case when critical_rules = 0 and warn_rules > 0 then 1 else 0 end) as warn_targets, ").append("      sum(case when critical_rules = 0 and warn_rules = 0 and mwarn_rules > 0 then 1 else 0 end) as mwarn_targets, ").append("      sum(case when critical_rules = 0 and warn_rules = 0 and mwarn_rules = 0 and compliant_rules > 0 then 1 else 0 end) as compliant_targets, ").append("      sum(case when critical_rules = 0 and warn_rules = 0 and mwarn_rules = 0 and compliant_rules = 0 and error_rules > 0 then 1 else 0 end) as error_targets ").append("    from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules, ").append("            a.warn_rules, a.mwarn_rules, a.error_rules from em_csrf_score  a ,em_cs_score b ").append("          where a.root_cs_guid = b.root_cs_guid  ").append("            and a.root_target_guid = b.root_target_guid ").append("            and b.is_score_valid = 1  ").append("            and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_cs_config_standard conf  ");
        // Same group-first filter, here on t, the root target of each folder score.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){ 
            queryRFTgtScSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            queryRFTgtScSB.append(" where "). append(" t.target_guid = at.assoc_target_guid ");
        }else{
            if(!"".equals(targetGuid) && null!=targetGuid)       
              queryRFTgtScSB.append(" where "). append(" t.target_guid = hextoraw('").append(targetGuid).append("') ");  
            else
               queryRFTgtScSB.append(" where 1 = 1 "); 
        }
        // Grouping by the folder identity leaves one aggregate row, which the five-status cross
        // join spreads into five rows, one per target level.
        queryRFTgtScSB.append("       AND s.root_target_guid = t.target_guid ").append("       AND s.root_cs_guid = conf.cs_guid ").append("       AND conf.rqs_hierarchy_valid != 2 ").append("       AND rulefolder_guid = :rfGuid ").append("       AND rqs_guid = :rfRqsGuid ").append("       AND root_cs_guid = :rootCSGuid ").append("      group by root_cs_guid, rqs_guid, rulefolder_guid ").append("    )");
        // Example: targets with critical 1, then warn 2, then all zeros but compliant 3 give
        // critical_targets 1, warn_targets 1 and compliant_targets 1.
        targetEvalVO.setQuery(queryRFTgtScSB.toString());
        targetEvalVO.executeQuery();
        RFRuleEvalVOImpl ruleEvalVO = getRFRuleEval1();
        ruleEvalVO.setrfGuid(rfGuid);
        ruleEvalVO.setrfRqsGuid(rfRqsGuid);
        ruleEvalVO.setrootCSGuid(rootCsGuid);
        // The third view object gets the same folder binds and its own runtime text.
        ruleEvalVO.setFullSqlMode(1);
        // Unlike the target scorecard, these are rule counts summed across all targets.
        StringBuffer queryRFEvalSB =
            new StringBuffer("select root_cs_guid, rqs_guid, rulefolder_guid, evaluation_status, ").append("  case ").append("    when evaluation_status = 'compliant_rules' then compliant_rules ").append("    when evaluation_status = 'critical_rules' then critical_rules ").append("    when evaluation_status = 'warn_rules' then warn_rules  ").append("    when evaluation_status = 'mwarn_rules' then mwarn_rules  ").append("    when evaluation_status = 'error_rules' then error_rules  ").append("  end as total_evaluations  ").append(" from ").append("    ( ").append("      select 'compliant_rules' as evaluation_status from dual ").append("        UNION ALL ").append("      select 'critical_rules' as evaluation_status from dual ").append("        UNION ALL ").append("      select 'warn_rules' as evaluation_status from dual ").append("        UNION ALL ").append("      select 'mwarn_rules' as evaluation_status from dual ").append("        UNION ALL ").append("      select 'error_rules' as evaluation_status from dual ").append("    ), ").append("    ( ").append("    select root_cs_guid, rqs_guid, rulefolder_guid, sum(compliant_rules) as compliant_rules,  ").append("      sum(critical_rules) as critical_rules, ").append("      sum(warn_rules) as warn_rules, ").append("      sum(mwarn_rules) as mwarn_rules, ").append("      sum(error_rules) as error_rules ").append("      from (select a.root_cs_guid, a.rulefolder_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules,  ").append("            a.warn_rules, a.mwarn_rules, a.error_rules from em_csrf_score  a ,em_cs_score b ").append("            where a.root_cs_guid = b.root_cs_guid ").append("               and a.root_target_guid = b.root_target_guid ").append("               and b.is_score_valid = 1 ").append("               and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_cs_config_standard conf ");
        // Same group-first filter, joined on t, the root target.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            queryRFEvalSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            queryRFEvalSB.append(" where "). append(" t.target_guid = at.assoc_target_guid ");
        }
        else{
            if(!"".equals(targetGuid) && null!=targetGuid)
                queryRFEvalSB.append(" where "). append(" t.target_guid = hextoraw('").append(targetGuid).append("') ");      
            else
                queryRFEvalSB.append(" where 1 = 1 ");
        }
        // Grouped by folder identity, so the five-row cross join gets one set of sums.
        queryRFEvalSB.append("       AND s.root_target_guid = t.target_guid ").append("       AND s.root_cs_guid = conf.cs_guid ").append("       AND conf.rqs_hierarchy_valid != 2 ").append("       AND rulefolder_guid = :rfGuid ").append("       AND rqs_guid = :rfRqsGuid ").append("       AND root_cs_guid = :rootCSGuid ").append("      group by root_cs_guid, rqs_guid, rulefolder_guid  ").append("    )");
        ruleEvalVO.setQuery(queryRFEvalSB.toString());
        // Example: two targets with 3 and 1 compliant rules and 0 and 2 critical rules give
        // compliant_rules 4 and critical_rules 2 in the rows this run returns.
        ruleEvalVO.executeQuery();
    }

    /**
     * Loads violation context for one rule, then rebuilds the IncidentTable1 definition with one
     * column per context column of that rule.
     */
    public void executeRuleViolVO(Raw ruleGuid, Raw ruleRqsGuid,
                                  Raw rootCsGuid) {
        // Guids from the page flow scope are escaped before they go into the SQL text.
        Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
        String targetGuid = escapeQuotes((String)pageFlowScope.get("target_guid"));
        String groupTargetGuid =
            escapeQuotes((String)pageFlowScope.get("group_target_guid"));
        RuleViolationContextVOImpl ruleViolCtxtVO =
            getRuleViolationContext1();
        ruleViolCtxtVO.setruleGuid(ruleGuid);
        ruleViolCtxtVO.setruleRqsGuid(ruleRqsGuid);
        ruleViolCtxtVO.setrootCSGuid(rootCsGuid);
        // Full SQL mode precedes the context query built next.
        ruleViolCtxtVO.setFullSqlMode(1);
        // Only open partitions of the event and issue tables are read, and annotated violations
        // (annotated_flag 0 kept) are left out.
        StringBuffer queryRuleViolSB =
            new StringBuffer("SELECT root_cs_guid, rqs_guid, rule_guid, v.violation_guid, v.target_guid, ").append("  es.incident_id, t.target_name, ctx.column_name, ").append("  nvl(ctx.column_str_value,   ctx.column_value) AS VALUE, ").append("  i.resolution_state AS open_status, i.priority, i.is_ack, i.is_escalated, ").append("  v.event_instance_id, er.event_seq_id  ").append(" FROM em_csr_violation_context ctx, ").append("  ( ").append("  select a.root_cs_guid, a.rqs_guid, a.RULE_GUID, a.target_guid, a.root_target_guid , a.violation_guid , a.event_instance_id  ").append("  from em_csr_current_violation a, em_cs_score b ").append("  where a.root_cs_guid = b.root_cs_guid  ").append("     and a.root_target_guid = b.root_target_guid ").append("     and b.is_score_valid = 1 ").append("     and b.rqs_guid = b.root_cs_guid ").append("     and a.annotated_flag = 0 ").append("     AND a.root_cs_guid = :rootCSGuid ").append("     AND a.rqs_guid = :ruleRqsGuid ").append("     AND a.rule_guid = :ruleGuid) v, ").append("  em_event_sequences PARTITION(OPEN) es, em_event_raw PARTITION(OPEN) er, em_issues_internal PARTITION(OPEN) i, mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard conf  ");
        // A group guid joins t1, the root target, to the group's members.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            queryRuleViolSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            queryRuleViolSB.append(" where "). append(" t1.target_guid = at.assoc_target_guid ");
        }
        else{
            // A single guid narrows t1 to that root target.
            if(!"".equals(targetGuid) && null!=targetGuid)
                queryRuleViolSB.append(" where "). append(" t1.target_guid = hextoraw('").append(targetGuid).append("') ");                 
            else
                queryRuleViolSB.append(" where 1 = 1 ");                
        }
        // ORDER BY violation_guid groups equal guids together; the dedup loop further down depends
        // on that.
        queryRuleViolSB.append("       AND ctx.violation_guid = v.violation_guid ").append("       AND v.event_instance_id = er.event_instance_id(+) ").append("       AND er.event_seq_id = es.event_seq_id ").append("       AND es.incident_id = i.issue_id(+) ").append("       AND v.target_guid = t.target_guid ").append("       AND v.root_target_guid = t1.target_guid ").append("       AND v.root_cs_guid = conf.cs_guid ").append("       AND conf.rqs_hierarchy_valid != 2 ").append("      ORDER BY violation_guid  ");
        ruleViolCtxtVO.setQuery(queryRuleViolSB.toString());
        // Context rows must be fetched here, since the loop further down walks them to gather
        // violation guids.
        ruleViolCtxtVO.executeQuery();
        RuleViolCtxtDefVOImpl ruleViolCtxtDefVO =
            getRuleViolCtxtDef1();
        ruleViolCtxtDefVO.setruleGuid(ruleGuid);
        // Fetches the rule's context column definitions; each one becomes a dynamic attribute
        // below.
        ruleViolCtxtDefVO.executeQuery();
        ArrayList<String> columnNames = new ArrayList<String>();
        // The old instance is removed before its definition so no live view object refers to a
        // removed definition.
        if (findViewObject("IncidentTable1") != null)
            findViewObject("IncidentTable1").remove();

        // Finds the currently registered definition by its full name so it can be dropped.
        ViewDefImpl dynViewDef =
            ViewDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVO");

        // The registered definition is dropped and recreated because the column set differs from
        // rule to rule.
        dynViewDef.remove();
        // A fresh definition under the same full name starts with no attributes.
        dynViewDef =
                new IncidentTableVODefImpl("oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVO");
        List<String> colList = new ArrayList<String>();
        // colList holds attribute-safe names and origColList the raw inames at matching indexes;
        // printSql pairs them by index, so both lists grow together.
        List<String> origColList = new ArrayList<String>();
        // Fixed columns come first: target name, event sequence id, then the four incident
        // columns.
        ViewAttributeDefImpl attrdef =
            (ViewAttributeDefImpl)dynViewDef.addViewAttribute("target_name",
                                                              "target_name",
                                                              String.class);
        // Each fixed attribute uses its own name as its alias, matching the column aliases
        // printSql selects.
        attrdef.setAliasName("target_name");
  
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("eventSeqId",
                                                                  "eventSeqId",
                                                                  String.class);
        // The alias equals the attribute name, so the event_seq_id column must be exposed under
        // this alias to fill it.
        attrdef.setAliasName("eventSeqId");
        // eventSeqId is the key of the dynamic rows.
        attrdef.setPrimaryKey(true);
        // Labels for the fixed columns use the EM execution context locale, while context column
        // names use the session locale in getViolationCtxtColumnName.
        Locale locale =
            EMExecutionContext.getExecutionContext().getLocale();
        // ResourceBundle.getBundle throws MissingResourceException when the bundle cannot be found
        // for the locale or its fallbacks.
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Status",
                                                                  "Status",
                                                                  String.class);
        // Status, Priority, Acknowledged and Escalated are filled from the incident columns
        // printSql converts with to_char.
        attrdef.setAliasName("Status");
        // Labels for the fixed columns come from the UI bundle in the execution context's locale;
        // a missing key throws MissingResourceException.
        attrdef.setProperty("label", rb.getString("Status"));
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Priority",
                                                                  "Priority",
                                                                  String.class);
        attrdef.setAliasName("Priority");
        // The label key equals the attribute name; the same pattern follows for the next two
        // attributes.
        attrdef.setProperty("label", rb.getString("Priority"));
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Acknowledged",
                                                                  "Acknowledged",
                                                                  String.class);
        attrdef.setAliasName("Acknowledged");
        // Acknowledged takes its value from to_char(i.is_ack) in the built SQL.
        attrdef.setProperty("label", rb.getString("Acknowledged"));
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Escalated",
                                                                  "Escalated",
                                                                  String.class);
        attrdef.setAliasName("Escalated");
        // Escalated takes its value from to_char(i.is_escalated) in the built SQL.
        attrdef.setProperty("label", rb.getString("Escalated"));

        // One dynamic attribute per context column definition of the rule.
        while (ruleViolCtxtDefVO.hasNext()) {

            RuleViolCtxtDefVORowImpl temp =
                (RuleViolCtxtDefVORowImpl)ruleViolCtxtDefVO.next();
            System.out.println("1111=" + temp.getColumnIname());
            // A null NLS id sends the name lookup straight to the stored display name.
            String dnameNlsId = temp.getColumnDnameNlsid();
            String columnName =
                getViolationCtxtColumnName(this, dnameNlsId, temp.getColumnDname());
            // The display name is the localized text when one is found, else the stored display
            // name.
            columnNames.add(columnName);
            // The display label keeps spaces; only "@" becomes "_".
            String label = columnName.replaceAll("@", "_");
            // The attribute name replaces "@" and spaces with "_", e.g. "a b@c" becomes "a_b_c";
            // the unchanged name goes to origColList for matching column_name in SQL.
            String name =
                temp.getColumnIname().replaceAll("@", "_").replaceAll(" ",
                                                                      "_");
            // The attribute-safe name is also the alias printSql uses for the matching ctxN
            // column.
            colList.add(name);
            // The raw iname is kept for the column_name = '...' match inside each ctxN subquery.
            origColList.add(temp.getColumnIname());

            // Each dynamic attribute is String typed with its alias equal to its name, so the ctxN
            // value columns fill it by alias.
            attrdef =
                    (ViewAttributeDefImpl)dynViewDef.addViewAttribute(name, name,
                                                                      String.class);
            attrdef.setProperty("LABEL", label);
            attrdef.setAliasName(name);

        }

        // A null start makes the first row's guid always differ, so it is always added; e.g.
        // sorted guids A, A, B give the list [A, B].
        String violationGuid = null;
        List<String> violGuidList = new ArrayList<String>();
        // Collects distinct violation guids; because rows arrive sorted by guid, comparing with
        // the previous guid is enough to skip repeats.
        while (ruleViolCtxtVO.hasNext()) {

            RuleViolationContextVORowImpl temp =
                (RuleViolationContextVORowImpl)ruleViolCtxtVO.next();
            // stringValue gives the text of the RAW guid, which printSql later quotes into an
            // IN-style list.
            if (!temp.getViolationGuid().stringValue().equals(violationGuid)) {
                violationGuid = temp.getViolationGuid().stringValue();
                violGuidList.add(violationGuid);
            }
        }
        // Rule identity for the SQL comes from the current row of CSGResultTree2, so that view
        // must have a current row here.
        String sql =
            printSql(origColList, colList, violGuidList, ((CSGResultTreeVORowImpl)getCSGResultTree2().getCurrentRow()).getRootCsGuid().stringValue(), ((CSGResultTreeVORowImpl)getCSGResultTree2().getCurrentRow()).getChildRqsGuid().stringValue(), ((CSGResultTreeVORowImpl)getCSGResultTree2().getCurrentRow()).getChildGuid().stringValue());
        // The SQL carries the named binds :rootCSGuid, :ruleRqsGuid and :ruleGuid, which are
        // defined on the instance further down.
        dynViewDef.setQuery(sql);
        dynViewDef.setComponentClass(IncidentTableVOImpl.class);
        // The component and row classes make createViewObjectForDef return an IncidentTableVOImpl
        // whose rows are IncidentTableVORowImpl.
        dynViewDef.setRowClass(IncidentTableVORowImpl.class);
        // Full SQL mode with a runtime query and no base entity.
        dynViewDef.setFullSql(true); //true in case of VO with no base table
        // Binding style is set before the definition is resolved.
        dynViewDef.setBindingStyle(2);
        // Resolved after all attributes and the query are in place; registering then makes the
        // definition findable by its full name on the next call.
        dynViewDef.resolveDefObject();
        dynViewDef.registerDefObject();
        // The new instance takes the IncidentTable1 name freed by the remove above.
        IncidentTableVOImpl dynVo =
            (IncidentTableVOImpl)createViewObjectForDef("IncidentTable1",
                                                        dynViewDef);
        // The named binds must exist on the instance before their setters are called.
        dynVo.defineNamedWhereClauseParam("rootCSGuid", null, null);
        dynVo.defineNamedWhereClauseParam("ruleRqsGuid", null, null);
        dynVo.defineNamedWhereClauseParam("ruleGuid", null, null);
        // The binds read the same CSGResultTree2 current row as the printSql arguments, so query
        // and binds agree.
        dynVo.setrootCSGuid(((CSGResultTreeVORowImpl)getCSGResultTree2().getCurrentRow()).getRootCsGuid());
        dynVo.setruleRqsGuid(((CSGResultTreeVORowImpl)getCSGResultTree2().getCurrentRow()).getChildRqsGuid());
        dynVo.setruleGuid(((CSGResultTreeVORowImpl)getCSGResultTree2().getCurrentRow()).getChildGuid());
        // Runs the rebuilt incident table once, with the binds just set.
        dynVo.executeQuery();
    }

    /**
     * Builds the IncidentTable1 query: one inline subquery ctxN per context column, each joined to
     * the violation on violation_guid.
     */
    private String printSql(List<String> origViolCtx, List<String> violCtx,
                            List<String> violGuid, String root_cs_guid,
                            String rqs_guid, String rule_guid) {
        // Becomes true only when the violation list is not empty; then the WITH clause is put in
        // front.
        boolean isDistinctString = false;
        ResourceBundle complianceRscBundle = null;
        String nlsedManualColValue = null;
        // Holds 1 until the lookup below returns the rule's type.
        int ruleType = 1;
        PreparedStatement st = null;
        Connection conn = null; 
        try {
            // The statement is created only to borrow its connection for the rule type lookup; it
            // is closed in finally and is never executed.
            st =
                    getDBTransaction().createPreparedStatement("commit", 1);
            // The connection comes from the module's transaction; only the statement is closed in
            // finally, the connection is left open.
            conn = st.getConnection();
            // A rule type of 5 switches every context cell to the localized manual text further
            // down.
            ruleType =
                    CSRUtil.getRuleType(conn, rule_guid);
        } catch (SQLException f) {
            logger.warning("SQL Exception ", f);
            // The SQLException is logged here and then rethrown in the form ComplianceUtil
            // produces.
            throw ComplianceUtil.setSQLException(f);
        } finally {
           // Runs whether the lookup succeeds or throws, so the borrowed statement is closed
           // either way.
           JDBCUtil.close(st);
      
        }  
        // WITH clause that lists distinct violation guids for the rule; it is placed in front of
        // the query only when the guid list is not empty.
        String distinctViolGuids =
            "with distinct_violation as (SELECT distinct v.violation_guid FROM em_csr_violation_context ctx, (select a.root_cs_guid, a.rqs_guid, a.RULE_GUID, a.target_guid, a.root_target_guid , a.violation_guid , a.event_instance_id   from em_csr_current_violation a, em_cs_score b  where a.root_cs_guid = b.root_cs_guid and a.root_target_guid = b.root_target_guid  and b.is_score_valid = 1  and b.rqs_guid = b.root_cs_guid and a.annotated_flag = 0 AND a.root_cs_guid = :rootCSGuid  AND a.rqs_guid = :ruleRqsGuid AND a.rule_guid = :ruleGuid) v, em_event_sequences PARTITION(OPEN) es, em_event_raw PARTITION(OPEN) er, em_issues_internal PARTITION(OPEN) i,  mgmt_targets t,  mgmt_targets t1, mgmt_cs_config_standard cs WHERE ctx.violation_guid = v.violation_guid AND v.event_instance_id = er.event_instance_id(+) AND er.event_seq_id = es.event_seq_id AND es.incident_id = i.issue_id(+) AND v.target_guid = t.target_guid AND v.root_target_guid = t1.target_guid and v.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2  ORDER BY violation_guid )  ";
        // Builds a quoted list, e.g. guids A and B give "('A','B')"; an empty list gives "()",
        // which is length 2.
        String violGuidStat = "(";
        // For guids A and B: index 0 adds 'A' and a comma, since 0 is not the last index; index 1
        // adds 'B' with no comma, giving ('A','B').
        for (int i = 0; i < violGuid.size(); i++) {
            violGuidStat = violGuidStat + "'";
            violGuidStat = violGuidStat + violGuid.get(i);
            violGuidStat = violGuidStat + "'";
            if (i != violGuid.size() - 1)
                violGuidStat = violGuidStat + ",";

        }
        // Closes the list; with no guids the loop does nothing and the text stays "()".
        violGuidStat = violGuidStat + ")";
        // distinct on the outer select removes repeated rows that the per-column joins can
        // produce.
        String sql =
            "select distinct t.target_name as target_name, er.event_seq_id,";
        // Incident columns are converted with to_char so each matches a String attribute of the
        // dynamic definition.
        sql =
                sql + "to_char(i.resolution_state) as status, to_char(i.priority) as priority, to_char(i.is_ack) as acknowledged, to_char(i.is_escalated) as escalated ";
        // Selects each context column through its subquery alias, numbered from 1: the first
        // column is ctx1.
        for (int i = 0; i < violCtx.size(); i++) {
            sql = sql + ", ";
            // Example: violCtx ["a_b", "c"] adds ", ctx1.a_b, ctx2.c" to the select list.
            sql = sql + "ctx" + (i + 1) + "." + violCtx.get(i);
        }
        // mgmt$target supplies target_name through alias t for the first select column.
        sql =
                sql + " from em_csr_current_violation v, mgmt$target t, ";
        // Length 2 means "()", that is no violations; then the CTE join is left out.
        if (violGuidStat != null && violGuidStat.length() != 2) {
            // The WITH clause named distinct_violation joins into FROM under the alias viol.
            sql = sql + " distinct_violation viol, ";
            isDistinctString = true;
        }
        // One inline subquery per context column, aliased ctx1, ctx2 and so on, in the same order
        // as the select list.
        for (int i = 0; i < violCtx.size(); i++) {

            // For rule type 5 every context cell shows the localized MANUAL_DETAILS_VAL text
            // instead of the stored value.
            if (ruleType == 5) {
                // The bundle is loaded on each pass with the session locale, and a missing
                // MANUAL_DETAILS_VAL key throws MissingResourceException.
                complianceRscBundle =
                        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                                 getSession().getLocale());
                nlsedManualColValue =
                        complianceRscBundle.getString("MANUAL_DETAILS_VAL");
                // The localized text goes into a SQL literal through escapeQuotes, so an
                // apostrophe in the message does not end the literal early.
                sql =
                        sql + "(select '" + escapeQuotes(nlsedManualColValue) + "' as " + violCtx.get(i);
            } else { 
                // Prefers the string value and falls back to the plain value.
                sql =
                        sql + "(select nvl(column_str_value, column_value) as " + violCtx.get(i);
            }
            // Each subquery reads em_csr_violation_context and exposes violation_guid for the
            // outer join.
            sql = sql + ", ctx.violation_guid from em_csr_violation_context ctx  ";
            if (violGuidStat != null && violGuidStat.length() != 2) {

                // With violations present, each subquery also joins the distinct violation list.
                sql = sql + ", distinct_violation viol ";
            }

            if (violGuidStat != null && violGuidStat.length() != 2) {
                // Example: origViolCtx ["a b"] and violCtx ["a_b"] give a subquery that selects
                // the value as a_b, matches column_name = 'a b' and ends ") ctx1, ".
                sql =
                        sql + "where ctx.violation_guid = viol.violation_guid and column_name = '" +
                        origViolCtx.get(i) + "') ctx" + (i + 1) + ", ";

            } else {
                // Without violations each subquery gets a condition that selects no violation.
                sql =
                        sql + "where   ctx.violation_guid in '' and   column_name = '" +
                        origViolCtx.get(i) + "') ctx" + (i + 1) + ", ";

            }
        }
        // The trailing comma after the last ctx subquery, or after t when there are none, is
        // followed by these event tables, so the FROM list stays well formed.
        sql =
                sql + "em_event_sequences PARTITION(OPEN) es, em_event_raw PARTITION(OPEN) er, em_issues_internal PARTITION(OPEN) i ";
        // The three named binds must be defined on the instance that runs this SQL, as
        // executeRuleViolVO does.
        sql = sql + "where v.root_cs_guid = :rootCSGuid ";
        sql = sql + "and v.rqs_guid = :ruleRqsGuid ";
        sql = sql + "and v.rule_guid = :ruleGuid ";
        // Annotated violations are left out, as in the context query.
        sql = sql + "and v.annotated_flag = 0 ";
        // The viol join is added only when the WITH clause will be prepended.
        if (violGuidStat != null && violGuidStat.length() != 2)
            sql =
                    sql + "and v.violation_guid = viol.violation_guid ";


        // Every context subquery must match the same violation guid as the outer row.
        for (int i = 0; i < violCtx.size(); i++)
            sql =
                    sql + "and v.violation_guid = ctx" + (i + 1) + ".violation_guid ";
        // Joins each violation to its target for target_name.
        sql = sql + "and v.target_guid = t.target_guid ";
        // The outer join keeps violations that have no raw event row.
        sql = sql + "and v.event_instance_id = er.event_instance_id(+) ";
    sql =
                sql + "AND er.event_seq_id = es.event_seq_id AND es.incident_id = i.issue_id(+) ";
      
      // The CTE is prepended last so it comes before the SELECT.
      if (isDistinctString) {
            // The WITH clause text already ends with spaces, so it joins to the select directly.
            sql = distinctViolGuids + sql;
        }
        // The returned text is set as the query of the dynamic IncidentTable1 definition.
        return sql;
    }

    /**
     * Returns the localized column name for the NLS id, falling back to the stored display name
     * when the id is null or not in the bundle.
     */
    private String getViolationCtxtColumnName(CentralCSGAMImpl am,
                                              String dnameNlsId,
                                              String colDname) {
        String columnName = null;
        // The bundle uses the session locale of the module passed in; getBundle throws when no
        // bundle is found.
        ResourceBundle complianceRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                     am.getSession().getLocale());

        // A null NLS id skips the lookup and falls to the stored display name.
        if (dnameNlsId != null) {
            try {
                // getString throws MissingResourceException for an unknown key, caught just below.
                columnName = complianceRscBundle.getString(dnameNlsId);
            } catch (MissingResourceException e) {
                // The missing key is logged and columnName stays null, so the fallback below
                // applies.
                logger.severe("MissingResourceException for NLSID : " +
                              dnameNlsId, new Object[0]);
            }
        }
        // A found localized name is returned as is.
        if (columnName != null) {
            return columnName;
        }
        // Example: an NLS id missing from the bundle returns colDname unchanged.
        return colDname;
    }

    // Doubles single quotes so a page flow value stays inside its SQL string literal.
    private static String escapeQuotes(String value) {
        // Example: it's becomes it''s, which Oracle reads back as one quote inside a string
        // literal.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Loads per-target results and the severity scorecard for one rule, then rebuilds the
     * IncidentTable1 definition with the rule's context columns but without a query.
     */
    @Override
    public void executeRuleVO(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCsGuid) {
      // Guids from the page flow scope are escaped before they go into SQL text.
      Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
            String targetGuid = escapeQuotes((String)pageFlowScope.get("target_guid"));
            String groupTargetGuid =
                escapeQuotes((String)pageFlowScope.get("group_target_guid"));
        RuleResultByTargetVOImpl byTargetVO = getRuleResultByTarget1();
        byTargetVO.setruleGuid(ruleGuid);
        byTargetVO.setruleRqsGuid(ruleRqsGuid);
        byTargetVO.setrootCSGuid(rootCsGuid);
        // Full SQL mode precedes the per-target text built next.
        byTargetVO.setFullSqlMode(1);
        // status 0 shows "-" in place of the violation count.
        StringBuffer queryRuleResTgtSB =
            new StringBuffer("SELECT root_cs_guid, rqs_guid, rule_guid, s.target_guid, t.target_name, t.target_type,  ").append("  root_t.target_name AS root_target_name, root_t.target_type AS root_target_type, ").append("  decode(s.status, 0, '-', s.total_violations) as total_violations, ").append("  last_evaluation_date, s.root_target_guid ").append(" FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.total_violations, a.target_guid,").append("        a.root_target_guid, a.last_evaluation_date, a.status ").append("      from em_csr_score a, em_cs_score b ").append("      where a.root_cs_guid = b.root_cs_guid  ").append("        and a.root_target_guid = b.root_target_guid  ").append("        and b.is_score_valid = 1  ").append("        and b.rqs_guid = b.root_cs_guid) s,  ").append("  mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard conf  ");
        // A group guid joins root_t, the root target, to the group's members.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            queryRuleResTgtSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            queryRuleResTgtSB.append(" where "). append(" root_t.target_guid = at.assoc_target_guid ");
        }else{
            // A single guid narrows root_t to that one target.
            if(!"".equals(targetGuid) && null!=targetGuid)               
              queryRuleResTgtSB.append(" where "). append(" root_t.target_guid = hextoraw('").append(targetGuid).append("') ");   
            else
               queryRuleResTgtSB.append(" where 1 = 1 "); 
        }
        // The three rule binds restrict rows to the rule within its root standard.
        queryRuleResTgtSB.append("   AND s.target_guid = t.target_guid ").append("   AND s.root_target_guid = root_t.target_guid ").append("   AND s.root_cs_guid = conf.cs_guid ").append("   AND conf.rqs_hierarchy_valid != 2 ").append("   AND s.root_cs_guid = :rootCSGuid ").append("   AND s.rqs_guid = :ruleRqsGuid ").append("   AND s.rule_guid = :ruleGuid ");
        byTargetVO.setQuery(queryRuleResTgtSB.toString());
        // Per-target rows load before the scorecard, which uses the same binds.
        byTargetVO.executeQuery();
        RuleTargetScorecardVOImpl targetEvalVO = getRuleTargetScorecard1();
        targetEvalVO.setruleGuid(ruleGuid);
        targetEvalVO.setruleRqsGuid(ruleRqsGuid);
        targetEvalVO.setrootCSGuid(rootCsGuid);
        // The scorecard view receives the same three rule binds and its own runtime text.
        targetEvalVO.setFullSqlMode(1);
        // Severity buckets: status 0 gives 30, status 1 with score 100 gives 0, otherwise the
        // rule's own severity.
        StringBuffer queryRuleTgtScSB =
            new StringBuffer("SELECT severity, ").append("  SUM(targets_by_severity) AS targets_by_severity ").append(" FROM ").append("  (SELECT  ").append("    CASE  ").append("      WHEN status = 0 THEN 30  ").append("      WHEN status = 1 THEN  ").append("        CASE  ").append("          WHEN compliance_score = 100 THEN 0  ").append("         ELSE r.severity  ").append("      END  ").append("    END      AS severity,  ").append("    COUNT(*) AS targets_by_severity ").append("  FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.compliance_score, a.target_guid, a.root_target_guid, a.status ").append("        from em_csr_score a, em_cs_score b  ").append("         where a.root_cs_guid = b.root_cs_guid  ").append("               and a.root_target_guid = b.root_target_guid ").append("               and b.is_score_valid = 1  ").append("               and b.rqs_guid = b.root_cs_guid) csr, ").append("    em_rule r, mgmt_targets t, mgmt_cs_config_standard conf  ");
        // First of two target filters; this one scopes the bucket counts.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            queryRuleTgtScSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            queryRuleTgtScSB.append(" where "). append(" t.target_guid = at.assoc_target_guid ");
        }else{
           // Single target narrows t, the root target of each rule score.
           if(!"".equals(targetGuid) && null!=targetGuid)
             queryRuleTgtScSB.append(" where "). append(" t.target_guid = hextoraw('").append(targetGuid).append("') ");
           else
              queryRuleTgtScSB.append(" where 1 = 1 ");
            
        }
        // Zero-count rows for 0, 18, 20, 25 and 30 make every bucket appear even when no target
        // falls in it.
        queryRuleTgtScSB.append("   AND csr.rule_guid      = r.rule_guid ").append("   AND csr.root_target_guid = t.target_guid ").append("   AND csr.root_cs_guid = conf.cs_guid ").append("   AND conf.rqs_hierarchy_valid != 2  ").append("   AND csr.root_cs_guid     = :rootCSGuid ").append("   AND csr.rqs_guid         = :ruleRqsGuid ").append("   AND csr.rule_guid        = :ruleGuid ").append("  GROUP BY  ").append("    CASE  ").append("      WHEN status = 0 THEN 30  ").append("      WHEN status = 1 THEN  ").append("        CASE  ").append("          WHEN compliance_score = 100 THEN 0  ").append("         ELSE r.severity  ").append("      END  ").append("    END   ").append("   UNION ALL ").append("    SELECT 0 AS severity, 0 AS targets_by_severity FROM dual ").append("   UNION ALL ").append("    SELECT 18 AS severity, 0 AS targets_by_severity FROM dual ").append("   UNION ALL ").append("    SELECT 20 AS severity, 0 AS targets_by_severity FROM dual ").append("   UNION ALL ").append("    SELECT 25 AS severity, 0 AS targets_by_severity FROM dual ").append("   UNION ALL ").append("    SELECT 30 AS severity, 0 AS targets_by_severity FROM dual ").append("  ), ").append("  (SELECT COUNT(*) AS num_targets ").append("   FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.target_guid, a.root_target_guid  ").append("         from em_csr_score a, em_cs_score b ").append("         where a.root_cs_guid = b.root_cs_guid ").append("               and a.root_target_guid = b.root_target_guid ").append("               and b.is_score_valid = 1  ").append("               and b.rqs_guid = b.root_cs_guid) csr, ").append("     em_rule r, mgmt_targets t, mgmt_cs_config_standard conf ");
        // The second target filter scopes the num_targets subquery the same way as the bucket
        // counts.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            // The second copy of the member subquery again aliased at, now inside the num_targets
            // subquery.
            queryRuleTgtScSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            queryRuleTgtScSB.append(" where "). append(" t.target_guid = at.assoc_target_guid ");
        }
        else{
            // Same single-target narrowing for the num_targets subquery.
            if(!"".equals(targetGuid) && null!=targetGuid)
                queryRuleTgtScSB.append(" where "). append(" t.target_guid = hextoraw('").append(targetGuid).append("') ");
            else
                queryRuleTgtScSB.append(" where 1 = 1 ");
        }
        // When the rule has no scored targets, num_targets is 0 and the scorecard is empty instead
        // of showing zeros.
        queryRuleTgtScSB.append("   AND csr.rule_guid      = r.rule_guid ").append("   AND csr.root_target_guid = t.target_guid ").append("   AND csr.root_cs_guid = conf.cs_guid ").append("   AND conf.rqs_hierarchy_valid != 2 ").append("   AND csr.root_cs_guid     = :rootCSGuid ").append("   AND csr.rqs_guid         = :ruleRqsGuid ").append("   AND csr.rule_guid        = :ruleGuid) ").append(" WHERE num_targets != 0  ").append(" GROUP BY severity ").append(" ORDER BY severity ");
        // Example: a target with status 0 goes to 30, one with status 1 and score 100 to 0, and
        // one with status 1, score 60 and rule severity 25 to 25; with the zero rows the result is
        // 0:1, 18:0, 20:0, 25:1, 30:1.
        targetEvalVO.setQuery(queryRuleTgtScSB.toString());
        // Runs the scorecard text built on this call.
        targetEvalVO.executeQuery();
        RuleViolCtxtDefVOImpl ruleViolCtxtDefVO =
            getRuleViolCtxtDef1();
        ruleViolCtxtDefVO.setruleGuid(ruleGuid);
        // Context column definitions are fetched for the dynamic attributes added below.
        ruleViolCtxtDefVO.executeQuery();
        ArrayList<String> columnNames = new ArrayList<String>();
        // Same order as executeRuleViolVO: remove the instance, then replace the definition.
        if (findViewObject("IncidentTable1") != null)
            findViewObject("IncidentTable1").remove();
        // Finds the registered definition by full name so it can be dropped and rebuilt.
        ViewDefImpl dynViewDef =
            ViewDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVO");
        // Dropped because this rule's column set may differ from the last one loaded.
        dynViewDef.remove();
        // A fresh definition under the same full name starts with no attributes.
        dynViewDef =
                new IncidentTableVODefImpl("oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVO");
        // Only attribute-safe names are kept here; no raw iname list is needed because no SQL is
        // built.
        List<String> colList = new ArrayList<String>();
        // Fixed columns come first, in the same order as in executeRuleViolVO.
        ViewAttributeDefImpl attrdef =
            (ViewAttributeDefImpl)dynViewDef.addViewAttribute("target_name",
                                                              "target_name",
                                                              String.class);
        attrdef.setAliasName("target_name");
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("eventSeqId",
                                                                  "eventSeqId",
                                                                  String.class);
        attrdef.setAliasName("eventSeqId"); 
        // eventSeqId is the key of the dynamic rows, as in executeRuleViolVO.
        attrdef.setPrimaryKey(true);
        // Fixed labels use the EM execution context locale, as in executeRuleViolVO.
        Locale locale =
            EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Status",
                                                                  "Status",
                                                                  String.class);
        attrdef.setAliasName("Status");
        // Label text for the fixed columns comes from the UI bundle; a missing key throws
        // MissingResourceException.
        attrdef.setProperty("label", rb.getString("Status"));
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Priority",
                                                                  "Priority",
                                                                  String.class);
        attrdef.setAliasName("Priority");
        attrdef.setProperty("label", rb.getString("Priority"));
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Acknowledged",
                                                                  "Acknowledged",
                                                                  String.class);
        attrdef.setAliasName("Acknowledged");
        attrdef.setProperty("label", rb.getString("Acknowledged"));
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Escalated",
                                                                  "Escalated",
                                                                  String.class);
        attrdef.setAliasName("Escalated");
        attrdef.setProperty("label", rb.getString("Escalated"));
        // One String attribute per context column definition of the rule.
        while (ruleViolCtxtDefVO.hasNext()) {

            RuleViolCtxtDefVORowImpl temp =
                (RuleViolCtxtDefVORowImpl)ruleViolCtxtDefVO.next();
            String dnameNlsId = temp.getColumnDnameNlsid();
            // Localized name when the NLS id resolves, else the stored display name.
            String columnName =
                getViolationCtxtColumnName(this, dnameNlsId, temp.getColumnDname());
            columnNames.add(columnName);
            // The label keeps spaces and replaces "@" with "_".
            String label = columnName.replaceAll("@", "_");
            // Example: iname "a b@c" gives attribute name "a_b_c".
            String name =
                temp.getColumnIname().replaceAll("@", "_").replaceAll(" ",
                                                                      "_");
            colList.add(name);


            attrdef =
                    (ViewAttributeDefImpl)dynViewDef.addViewAttribute(name, name,
                                                                      String.class);
            // Upper-case LABEL key, as in executeRuleViolVO for the dynamic columns.
            attrdef.setProperty("LABEL", label);
            attrdef.setAliasName(name);

        }
        // The definition carries only columns here; no query is set on it.
        dynViewDef.setQuery(null);
        // Component and row classes match those set in executeRuleViolVO.
        dynViewDef.setComponentClass(IncidentTableVOImpl.class);
        dynViewDef.setRowClass(IncidentTableVORowImpl.class);
        dynViewDef.setFullSql(true); //true in case of VO with no base table
        dynViewDef.setBindingStyle(2);
        // Resolved and registered so the next call's findDefObject finds this definition.
        dynViewDef.resolveDefObject();
        dynViewDef.registerDefObject();
        // The instance is created under IncidentTable1 but not bound or executed in this method.
        createViewObjectForDef("IncidentTable1", dynViewDef);
    }


    /**
     * Standard trend over the last 24 hours, with target counts per score band.
     */
    public void executeCSTrendsVO(Raw rootCsGuid, Raw csGuid, Raw csRqsGuid) {
       // The page flow map is read once for both guid values.
       Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
            String targetGuid=escapeQuotes((String)pageFlowScope.get("target_guid"));
            String groupTargetGuid=escapeQuotes((String)pageFlowScope.get("group_target_guid"));
        // The standard trends view object receives the root standard, standard and rqs guids
        // below.
        CSLineGraphTrendsVOImpl csLineGraphTrends = getCSLineGraphTrendsVO1(); 
        csLineGraphTrends.setbind_root_cs_guid(rootCsGuid);
        csLineGraphTrends.setbind_cs_guid(csGuid);
        csLineGraphTrends.setbind_rqs_guid(csRqsGuid);
        csLineGraphTrends.setbind_start_time(new Timestamp((System.currentTimeMillis() -
                                                            86400000)));
        // The window ends at a second clock read, so it can be a few milliseconds longer than 24
        // hours.
        csLineGraphTrends.setbind_end_time(new Timestamp(System.currentTimeMillis()));
        // Scores are banded by value; e.g. 19.5 counts in num_targets_0_20, 20 in
        // num_targets_20_40 and 80 in num_targets_80_100.
        StringBuffer queryCSLineGTSB = new StringBuffer(
                                               "select root_cs_guid, rqs_guid, cs_guid, snapshot_ts, avg(compliance_score) as avg_compliance_score, " +
                                               "  avg(crit_violations + warn_violations + mwarn_violations) as avg_num_violations , count(t.target_guid) as num_targets, " +
                                               "  sum(case when compliance_score < 20 then 1 else 0 end) num_targets_0_20, " +
                                               "  sum(case when compliance_score >= 20 and compliance_score < 40 then 1 else 0 end) num_targets_20_40, " +
                                               "  sum(case when compliance_score >= 40 and compliance_score < 60 then 1 else 0 end) num_targets_40_60, " +
                                               "  sum(case when compliance_score >= 60 and compliance_score < 80 then 1 else 0 end) num_targets_60_80, " +
                                               "  sum(case when compliance_score >= 80 then 1 else 0 end) num_targets_80_100  " +
                                               " from em_cs_score_hist csh, mgmt_targets t, mgmt_targets t1 ");
        // Full SQL mode is set after the text is started but before setQuery below.
        csLineGraphTrends.setFullSqlMode(1);
        // Group guid first, joining t, the root target, to the group's members.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            queryCSLineGTSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            queryCSLineGTSB.append(" where "). append(" t.target_guid = at.assoc_target_guid ");
        } else{
            // A single guid narrows t to that root target.
            if(!"".equals(targetGuid) && null!=targetGuid)
                queryCSLineGTSB.append(" where "). append(" t.target_guid = hextoraw('").append(targetGuid).append("') ");    
             else   
                queryCSLineGTSB.append(" where 1 = 1 ");  
        }
        // The page filter applies to t, the root target, through csh.root_target_guid.
        queryCSLineGTSB.append("  and csh.root_target_guid = t.target_guid ").append("  and t1.target_guid = csh.target_guid ").append("  and root_cs_guid = :bind_root_cs_guid ").append("  and rqs_guid = :bind_rqs_guid ").append("  and cs_guid = :bind_cs_guid ").append("  and snapshot_ts > :bind_start_time ").append("  and snapshot_ts < :bind_end_time  ").append(" GROUP BY root_cs_guid, rqs_guid, cs_guid, snapshot_ts ").append(" order by snapshot_ts asc ");
        // Rows come back grouped per snapshot in ascending time order.
        csLineGraphTrends.setQuery(queryCSLineGTSB.toString());
        // Runs the assembled text with the five binds set above.
        csLineGraphTrends.executeQuery(); 
    }
  
    /**
     * Per-rule rollup for a standard; rules are the child_type 3 nodes below the standard in
     * mgmt_cs_rqs_hierarchy.
     */
    public void executeCSResByRuleVO(Raw rootCsGuid, Raw csGuid,
                                     Raw csRqsGuid, boolean isICS) {
        // The page flow map is read once and written back below.
        Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
        String targetGuid = escapeQuotes((String)pageFlowScope.get("target_guid"));
        String groupTargetGuid = escapeQuotes((String)pageFlowScope.get("group_target_guid"));
        String targetName = (String)pageFlowScope.get("targetName");
        // rootTargetName, when present, takes precedence over targetName for the stored tgtName.
        String rootTargetName = (String)pageFlowScope.get("rootTargetName");
        
        //Only for a single target (no group) the target name is put into the page flow scope
        if((groupTargetGuid == null || "".equals(groupTargetGuid)) && (targetGuid != null && !"".equals(targetGuid))){
          // Example: target guid set, no group, rootTargetName present, so tgtName is set to
          // rootTargetName; with no root name it falls back to targetName.
          if( rootTargetName != null && !"".equals(rootTargetName)) // if current target is component then give its root target name.
                  {
             pageFlowScope.put("tgtName", rootTargetName);
              }
          else{
            pageFlowScope.put("tgtName", targetName);  
          }
        }
        
        
        // The by-rule view object receives the standard guid, rqs guid and root standard guid.
        CSResultByRuleVOImpl byRuleVO = getCSResultByRule1();
        byRuleVO.setcsGuid(csGuid);
        byRuleVO.setrqsGuid(csRqsGuid);
        byRuleVO.setrootCSGuid(rootCsGuid);
        // Full SQL mode precedes the runtime text built next.
        byRuleVO.setFullSqlMode(1);
        // rqs lists the child_type 3 nodes under the standard, walking parent links from the
        // standard's guid and rqs guid; each score row is matched to one of those nodes.
        StringBuffer queryRuleResSB = new StringBuffer(
                                                   "select csr.root_cs_guid, csr.rqs_guid, csr.rule_guid, r.rule_dname, " +
                                                   "      sum(decode(total_violations, 0, 0, 1)) as non_compliant_targets, " +
                                                   "      sum(decode(total_violations, 0, 1, 0)) as compliant_targets, " +
                                                   "      sum(total_violations) as events,  " +
                                                   "      severity, r.rule_dname_nlsid  " +
                                                   "  from (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.total_violations, a.target_guid, a.root_target_guid  " +
                                                   "      from em_csr_score a, em_cs_score b " + "      where a.root_cs_guid = b.root_cs_guid  " +
                                                   "        and a.root_target_guid = b.root_target_guid " +
                                                   "        and b.is_score_valid = 1  " +
                                                   "        and b.rqs_guid = b.root_cs_guid) csr , em_rule r,  " + "       (select child_guid, child_rqs_guid from mgmt_cs_rqs_hierarchy  " + "        where child_type = 3 " + "        start with parent_guid = :csGuid and parent_rqs_guid=:rqsGuid " +
                                                   "        connect by prior child_guid = parent_guid and prior child_rqs_guid = parent_rqs_guid) rqs, " +
                                                   "    mgmt_targets t1, mgmt_targets t2, mgmt_cs_config_standard cs ");
        // A group guid joins t1, the root target, to the group's members.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            queryRuleResSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            queryRuleResSB.append(" where "). append(" t1.target_guid = at.assoc_target_guid ");
        }else{
            // A single guid narrows t1 to that root target.
            if(!"".equals(targetGuid) && null!=targetGuid)
              queryRuleResSB.append(" where "). append(" t1.target_guid = hextoraw('").append(targetGuid).append("') ");
            else
               queryRuleResSB.append(" where 1 = 1 ");
        }
        // Example: rule scores with totals 0 and 2 give one compliant target, one non-compliant
        // target and 2 events for that rule.
        queryRuleResSB.append(" and r.rule_guid = csr.rule_guid ").append(
            " and csr.rqs_guid = rqs.child_rqs_guid ").append(
            " and csr.rule_guid = rqs.child_guid ").append(
            " and csr.root_cs_guid = csr.root_cs_guid ").append(
            " and csr.root_cs_guid = :rootCSGuid ").append(
            " and csr.root_target_guid = t1.target_guid ").append(
            " and csr.target_guid = t2.target_guid ").append(
            " and csr.root_cs_guid = cs.cs_guid ").append(
            " and cs.rqs_hierarchy_valid != 2  ").append(
                                                   "  group by csr.root_cs_guid, csr.rqs_guid, r.rule_dname, severity, csr.rule_guid,r.rule_dname_nlsid ");
        // The text is replaced on each call with the current page flow filter.
        byRuleVO.setQuery(queryRuleResSB.toString());
        byRuleVO.executeQuery();
    }

    @Override
    public void executeCSVO(Raw rootCsGuid, Raw csGuid, Raw csRqsGuid,
                            boolean isICS, oracle.jbo.domain.Number csType) {
        // The page flow map is read once; both guids are escaped before use.
        Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
                  String targetGuid=escapeQuotes((String)pageFlowScope.get("target_guid"));
                  String groupTargetGuid=escapeQuotes((String)pageFlowScope.get("group_target_guid"));
        CSTargetScorecardVOImpl targetEvalVO = getCSTargetScorecard1();
        targetEvalVO.setcsGuid(csGuid);
        targetEvalVO.setrqsGuid(csRqsGuid);
        targetEvalVO.setrootCSGuid(rootCsGuid);
        // Full SQL mode precedes the scorecard text built next.
        targetEvalVO.setFullSqlMode(1);
        // Counts targets by compliance_score_level; the appended zero rows for levels 0 to 3 make
        // every level appear.
        StringBuffer queryCSTgtScSB =
            new StringBuffer("SELECT severity, ").append("  SUM(targets_by_severity) AS targets_by_severity ").append(" FROM ").append("  (SELECT compliance_score_level AS severity, COUNT(*) AS targets_by_severity ").append("   FROM (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliance_score_level ").append("         from em_cs_score a, em_cs_score b ").append("         where a.root_cs_guid = b.root_cs_guid  ").append("               and a.root_target_guid = b.root_target_guid ").append("               and b.is_score_valid = 1  ").append("               and b.rqs_guid = b.root_cs_guid) s, ").append("     mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs ");
        // First of two target filters; this one scopes the level counts.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            queryCSTgtScSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            queryCSTgtScSB.append(" where ").append(" t1.target_guid = at.assoc_target_guid ");
        }else {
           // A single guid narrows t1, the root target.
           if(!"".equals(targetGuid) && null!=targetGuid)
                 queryCSTgtScSB.append(" where ").append(" t1.target_guid = hextoraw('").append(targetGuid).append("') "); 
           else{
              queryCSTgtScSB.append(" where 1 = 1 ");
           }
        }
        // Zero rows for levels 0 to 3 are unioned with the real counts, so every level appears
        // once the outer grouping sums them.
        queryCSTgtScSB.append("   AND s.target_guid = t.target_guid ").append("   AND s.root_target_guid = t1.target_guid ").append("   AND s.root_cs_guid = cs.cs_guid ").append("   AND cs.rqs_hierarchy_valid != 2 ").append("   AND s.root_cs_guid = :rootCSGuid ").append("   AND s.rqs_guid = :rqsGuid ").append("   AND s.cs_guid = :csGuid ").append("   GROUP BY compliance_score_level ").append("   UNION ALL ").append("    SELECT 0 AS severity, 0 AS targets_by_severity FROM dual ").append("   UNION ALL ").append("    SELECT 1 AS severity, 0 AS targets_by_severity FROM dual ").append("   UNION ALL ").append("    SELECT 2 AS severity, 0 AS targets_by_severity FROM dual ").append("   UNION ALL ").append("    SELECT 3 AS severity, 0 AS targets_by_severity FROM dual ").append("  ), ").append("  (SELECT COUNT(*) AS num_targets ").append("   FROM (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid  ").append("         from em_cs_score a, em_cs_score b ").append("         where a.root_cs_guid = b.root_cs_guid ").append("               and a.root_target_guid = b.root_target_guid ").append("               and b.is_score_valid = 1  ").append("               and b.rqs_guid = b.root_cs_guid) s, ").append("     mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs ");
        // Second target filter, scoping the num_targets subquery the same way.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            queryCSTgtScSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            queryCSTgtScSB.append(" where ").append(" t1.target_guid = at.assoc_target_guid ");
        }else {
           // Single target for the num_targets subquery.
           if(!"".equals(targetGuid) && null!=targetGuid)
            queryCSTgtScSB.append(" where ").append(" t1.target_guid = hextoraw('").append(targetGuid).append("') ");
           else
            queryCSTgtScSB.append(" where 1 = 1 ");
        }
        // When num_targets is 0, the scorecard is empty instead of showing four zero rows.
        queryCSTgtScSB.append("   AND s.target_guid = t.target_guid ").append("   AND s.root_target_guid = t1.target_guid ").append("   AND s.root_cs_guid = cs.cs_guid ").append("   AND cs.rqs_hierarchy_valid != 2 ").append("   AND s.root_cs_guid = :rootCSGuid ").append("   AND s.rqs_guid = :rqsGuid ").append("   AND s.cs_guid = :csGuid) ").append(" WHERE num_targets != 0  ").append(" GROUP BY severity ").append(" ORDER BY severity ");
        // Example: targets at levels 0, 0 and 2 give 0:2, 1:0, 2:1 and 3:0, with num_targets 3 so
        // the rows are kept.
        targetEvalVO.setQuery(queryCSTgtScSB.toString());
        // Runs the scorecard text built on this call.
        targetEvalVO.executeQuery();
        CSRuleEvalVOImpl ruleEvalVO = getCSRuleEval1();
        ruleEvalVO.setrqsGuid(csRqsGuid);
        ruleEvalVO.setcsGuid(csGuid);
        ruleEvalVO.setrootCSGuid(rootCsGuid);
        // The rule evaluation view receives the same three standard binds and full SQL mode.
        ruleEvalVO.setFullSqlMode(1);
        // One row per evaluation status, each taking its count from one aggregate row of summed
        // rule counts.
        StringBuffer queryCSREvalSB =
            new StringBuffer("select root_cs_guid, rqs_guid, cs_guid, evaluation_status, ").append("  case ").append("    when evaluation_status = 'compliant_rules' then compliant_rules ").append("    when evaluation_status = 'critical_rules' then critical_rules ").append("    when evaluation_status = 'warn_rules' then warn_rules  ").append("    when evaluation_status = 'mwarn_rules' then mwarn_rules  ").append("    when evaluation_status = 'error_rules' then error_rules  ").append("  end as total_evaluations  ").append(" from ").append("    ( ").append("      select 'compliant_rules' as evaluation_status from dual ").append("        UNION ALL ").append("      select 'critical_rules' as evaluation_status from dual ").append("        UNION ALL ").append("      select 'warn_rules' as evaluation_status from dual ").append("        UNION ALL ").append("      select 'mwarn_rules' as evaluation_status from dual ").append("        UNION ALL ").append("      select 'error_rules' as evaluation_status from dual ").append("    ), ").append("    ( ").append("    select s.root_cs_guid, s.rqs_guid, s.cs_guid, sum(compliant_rules) as compliant_rules, ").append("      sum(critical_rules) as critical_rules, ").append("      sum(warn_rules) as warn_rules, ").append("      sum(mwarn_rules) as mwarn_rules, ").append("      sum(error_rules) as error_rules ").append("      from (select a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, a.compliant_rules, a.critical_rules, ").append("            a.warn_rules, a.mwarn_rules, a.error_rules from em_cs_score a, em_cs_score b ").append("            where a.root_cs_guid = b.root_cs_guid ").append("               and a.root_target_guid = b.root_target_guid ").append("               and b.is_score_valid = 1 ").append("               and b.rqs_guid = b.root_cs_guid) s, mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs ");
        // Group filter on t1, the root target.
        if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
            queryCSREvalSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
            queryCSREvalSB.append(" where "). append(" t1.target_guid = at.assoc_target_guid ");
        }
        else{
            // Single-target filter on t1.
            if(!"".equals(targetGuid) && null!=targetGuid)
               queryCSREvalSB.append(" where "). append(" t1.target_guid = hextoraw('").append(targetGuid).append("') ");
            else
                queryCSREvalSB.append(" where 1 = 1 ");
        }
        // Grouping by standard identity leaves one aggregate row for the five-status cross join.
        queryCSREvalSB.append("       AND s.target_guid = t.target_guid ").append("       AND s.root_target_guid = t1.target_guid ").append("       AND s.root_cs_guid = cs.cs_guid ").append("       AND cs.rqs_hierarchy_valid != 2 ").append("       AND s.root_cs_guid = :rootCSGuid ").append("       AND s.rqs_guid = :rqsGuid ").append("       AND s.cs_guid = :csGuid ").append("      group by s.root_cs_guid, s.rqs_guid, s.cs_guid  ").append("    )");
        ruleEvalVO.setQuery(queryCSREvalSB.toString());
        // Example: two targets with 4 and 1 compliant rules give compliant_rules 5 in the returned
        // rows.
        ruleEvalVO.executeQuery();
        // Set in one of the two branches below, which differ in which guids are bound and which
        // collection map is joined.
        StringBuffer queryCSResByTgtSB = null;

        // Standard types 1 and 4 also join collection status, which affects last evaluation date
        // and prereq_sat.
        boolean isReposAgentCs =
            csType != null && (csType.intValue() == 1 || csType.intValue() == 4);

        CSResultByTargetVOImpl byTargetVO = getCSResultByTarget1();
        // The root standard guid is bound in both branches.
        byTargetVO.setrootCSGuid(rootCsGuid);
        // For an included standard its own guids are bound; otherwise both binds take the root
        // standard guid.
        if (isICS) {
            byTargetVO.setcsRqsGuid(csRqsGuid);
            // For an included standard the standard's own rqs and guid narrow rows to that
            // included standard.
            byTargetVO.setcsGuid(csGuid);
            queryCSResByTgtSB = new StringBuffer("SELECT s.root_cs_guid, s.cs_guid, s.rqs_guid, t.target_name, s.target_guid, ").append("  t.TYPE_DISPLAY_NAME      AS target_type, ").append("  t.target_type            AS tt, ").append("  root_t.target_type       AS root_target_type, ").append("  root_t.type_display_name AS root_target_type_d, ").append("  root_t.target_name       AS root_target_name, ").append("  s.root_target_guid, crit_violations, warn_violations, mwarn_violations, compliance_score, ");
            // The evaluation date is merged with the collection date only for standard types 1 and
            // 4.
            if (isReposAgentCs) {
                // Shows the later of evaluation date and last collection date, using the
                // evaluation date when no collection row exists.
                queryCSResByTgtSB.append("  NVL(CASE ").append("    WHEN s.last_evaluation_date > tes.last_coll_date ").append("    THEN s.last_evaluation_date ").append("    ELSE tes.last_coll_date ").append("  END,s.last_evaluation_date)   AS last_evaluation_date, ");
            } else {
                // Other types show the stored evaluation date as is.
                queryCSResByTgtSB.append("  s.last_evaluation_date   AS last_evaluation_date, ");
            }
            // Fixed severity codes per column: critical 25, warning 20, minor warning 18.
            queryCSResByTgtSB.append("  25                            AS crit_severity, ").append("  20                            AS warn_severity, ").append("  18                            AS mwarn_severity, ");
            // prereq_sat comes from the collection status for types 1 and 4.
            if (isReposAgentCs) {
                // prereq_sat is 1 when there is no collection status row.
                queryCSResByTgtSB.append("  NVL(tes.status,1)             AS prereq_sat ");
            } else {
                // Other types report prereq_sat as 1.
                queryCSResByTgtSB.append("  1                              AS prereq_sat ");
            }
            // s keeps scores whose root standard score is valid and at root level.
            queryCSResByTgtSB.append("FROM ").append("  (SELECT a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, ").append("    a.compliance_score, a.crit_violations, a.warn_violations, a.mwarn_violations, ").append("    a.last_evaluation_date ").append("  FROM em_cs_score a, em_cs_score b ").append("  WHERE a.root_cs_guid   = b.root_cs_guid ").append("  AND a.root_target_guid = b.root_target_guid ").append("  AND b.is_score_valid   = 1 ").append("  AND b.rqs_guid         = b.root_cs_guid ").append("  ) s, ");
            // The leaf collection map joins only for types 1 and 4.
            if (isReposAgentCs) {
                // Included standards join the leaf collection map on all five keys; the root case
                // below uses the root map on two keys.
                queryCSResByTgtSB.append("  em_cs_target_coll_map_leaf tes, ");
            }
            // root_t gives the root target's name and types for each row.
            queryCSResByTgtSB.append("  mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard cs  ");
            // A group guid joins root_t to the group's members.
            if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
              queryCSResByTgtSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
              queryCSResByTgtSB.append(" where "). append(" root_t.target_guid = at.assoc_target_guid ");
            }else{
              // A single guid narrows root_t to that one target.
              if(!"".equals(targetGuid) && null!=targetGuid)
                   queryCSResByTgtSB.append(" where "). append(" root_t.target_guid = hextoraw('").append(targetGuid).append("') ");
               else
                    queryCSResByTgtSB.append(" where 1 = 1 ");
            }
                 
            // The binds select this included standard's scores within its root standard.
            queryCSResByTgtSB.append("   AND s.target_guid = t.target_guid ").append("   AND s.root_target_guid = root_t.target_guid ").append("   AND s.root_cs_guid = cs.cs_guid ").append("   AND cs.rqs_hierarchy_valid != 2 ").append("   AND s.root_cs_guid = :rootCSGuid ").append("   AND s.rqs_guid = :csRqsGuid ").append("   AND s.cs_guid = :csGuid ");
            // Five outer join keys tie each score to its collection row for the same included
            // standard.
            if (isReposAgentCs) {
                // Outer joins keep targets that have no collection row.
                queryCSResByTgtSB.append("   AND s.root_cs_guid          = tes.root_cs_guid(+) ").append("   AND s.rqs_guid              = tes.rqs_guid(+) ").append("   AND s.cs_guid               = tes.cs_guid(+) ").append("   AND s.root_target_guid      = tes.root_target_guid(+) ").append("   AND s.target_guid           = tes.target_guid(+) ");
            }
        } else {
            // For a root standard the root guid fills both the rqs and standard binds.
            byTargetVO.setcsRqsGuid(rootCsGuid);
            byTargetVO.setcsGuid(rootCsGuid);
            // Same column list as the included branch; only the collection map and binds differ.
            queryCSResByTgtSB = new StringBuffer("SELECT s.root_cs_guid, s.cs_guid, s.rqs_guid, t.target_name, s.target_guid, ").append("  t.TYPE_DISPLAY_NAME      AS target_type, ").append("  t.target_type            AS tt, ").append("  root_t.target_type       AS root_target_type, ").append("  root_t.type_display_name AS root_target_type_d, ").append("  root_t.target_name       AS root_target_name, ").append("  s.root_target_guid, crit_violations, warn_violations, mwarn_violations, compliance_score, ");
            if (isReposAgentCs) {
                // Later of evaluation date and collection date, falling back to the evaluation
                // date.
                queryCSResByTgtSB.append("  NVL(CASE ").append("    WHEN s.last_evaluation_date > tes.last_coll_date ").append("    THEN s.last_evaluation_date ").append("    ELSE tes.last_coll_date ").append("  END,s.last_evaluation_date)   AS last_evaluation_date, ");
            } else {
                // Non-repository types show the stored evaluation date.
                queryCSResByTgtSB.append("  s.last_evaluation_date   AS last_evaluation_date, ");
            }
            // Same fixed severity codes as the included branch.
            queryCSResByTgtSB.append("  25                            AS crit_severity, ").append("  20                            AS warn_severity, ").append("  18                            AS mwarn_severity, ");
            if (isReposAgentCs) {
                // prereq_sat defaults to 1 when no collection row matches.
                queryCSResByTgtSB.append("  NVL(tes.status,1)             AS prereq_sat ");
            } else {
                // Other standard types report prereq_sat as 1.
                queryCSResByTgtSB.append("  1                              AS prereq_sat ");
            }
            // Same valid, root-level score subquery as the included branch.
            queryCSResByTgtSB.append("FROM ").append("  (SELECT a.root_cs_guid, a.cs_guid, a.rqs_guid, a.target_guid, a.root_target_guid, ").append("    a.compliance_score, a.crit_violations, a.warn_violations, a.mwarn_violations, ").append("    a.last_evaluation_date ").append("  FROM em_cs_score a, em_cs_score b ").append("  WHERE a.root_cs_guid   = b.root_cs_guid ").append("  AND a.root_target_guid = b.root_target_guid ").append("  AND b.is_score_valid   = 1 ").append("  AND b.rqs_guid         = b.root_cs_guid ").append("  ) s, ");
            if (isReposAgentCs) {
                // Root standards use the root collection map, joined on two keys below.
                queryCSResByTgtSB.append("  em_cs_target_coll_map_root tes, ");
            }
            // root_t gives the root target's name and types for each row.
            queryCSResByTgtSB.append("  mgmt_targets t, mgmt_targets root_t, mgmt_cs_config_standard cs  ");
             // Group guid first, joining root_t to the group's members.
             if(!"".equals(groupTargetGuid) && null!=groupTargetGuid){
              queryCSResByTgtSB.append(",").append(GROUP_QUERY_PREFIX).append(groupTargetGuid).append(GROUP_QUERY_SUFFIX);
              queryCSResByTgtSB.append(" where "). append(" root_t.target_guid = at.assoc_target_guid ");
            }else{
              // A single guid narrows root_t to that target.
              if(!"".equals(targetGuid) && null!=targetGuid)
                   queryCSResByTgtSB.append(" where "). append(" root_t.target_guid = hextoraw('").append(targetGuid).append("') ");
               else
                    queryCSResByTgtSB.append(" where 1 = 1 ");
            }
            
            // With both binds equal to the root guid, only the root standard's own score rows
            // match.
            queryCSResByTgtSB.append("   AND s.target_guid = t.target_guid ").append("   AND s.root_target_guid = root_t.target_guid ").append("   AND s.root_cs_guid = cs.cs_guid ").append("   AND cs.rqs_hierarchy_valid != 2 ").append("   AND s.root_cs_guid = :rootCSGuid ").append("   AND s.rqs_guid = :csRqsGuid ").append("   AND s.cs_guid = :csGuid ");
            if (isReposAgentCs) {
                // Outer joins on root standard and root target keep targets with no collection
                // row.
                queryCSResByTgtSB.append("   AND s.root_cs_guid          = tes.root_cs_guid(+) ").append("   AND s.root_target_guid      = tes.root_target_guid(+) ");
            }
        }
        // Full SQL mode is set after the text is built in either branch.
        byTargetVO.setFullSqlMode(1);
        byTargetVO.setQuery(queryCSResByTgtSB.toString());
        // Runs the per-target text chosen by the two flags.
        byTargetVO.executeQuery();
    }

    /**
     * Container's getter for CSGResultByCS1
     */
    public CSGResultByCSVOImpl getCSGResultByCS1() {
        // executeResByCSVO binds csgGuid on this instance and replaces its query.
        return (CSGResultByCSVOImpl)findViewObject("CSGResultByCS1");
    }

    /**
     * Container's getter for CSGEvalScorecardVO1
     */
    public CSGEvalScorecardVOImpl getCSGEvalScorecardVO1() {
        // executeCSGVO fills this instance with the four-status evaluation counts.
        return (CSGEvalScorecardVOImpl)findViewObject("CSGEvalScorecardVO1");
    }

    /**
     * Container's getter for SGEvalScorecardVO1
     */
    public SGEvalScorecardVOImpl getSGEvalScorecardVO1() {
        // executeSGVO fills this instance with the subgroup's four-status counts.
        return (SGEvalScorecardVOImpl)findViewObject("SGEvalScorecardVO1");
    }

    /**
     * Container's getter for SGResultByCSVO1
     */
    public SGResultByCSVOImpl getSGResultByCSVO1() {
        // executeSGResByCSVO binds sgGuid on this instance and replaces its query.
        return (SGResultByCSVOImpl)findViewObject("SGResultByCSVO1");
    }

    /**
     * Container's getter for SGResultByTargetVO1
     */
    public SGResultByTargetVOImpl getSGResultByTargetVO1() {
        // executeSGVO binds sgGuid on this instance and runs its stored query.
        return (SGResultByTargetVOImpl)findViewObject("SGResultByTargetVO1");
    }

    /**
     * Container's getter for ICSResultByRuleVO1
     */
    public ICSResultByRuleVOImpl getICSResultByRuleVO1() {
        return (ICSResultByRuleVOImpl)findViewObject("ICSResultByRuleVO1");
    }


    /**
     * Container's getter for CSGRowVO1
     */
    public ViewObjectImpl getCSGRowVO1() {
        // Typed as ViewObjectImpl; executeCSGRowWithParams casts the result to CSGRowVOImpl to
        // reach its bind setters.
        return (ViewObjectImpl)findViewObject("CSGRowVO1");
    }


    /**
     * Container's getter for CSGResultTreeVO1
     */
    public CSGResultTreeVOImpl getCSGResultTreeVO1() {
        // executeCSGRowWithParams binds bind_csg_guid on this instance and loads its first row's
        // children.
        return (CSGResultTreeVOImpl)findViewObject("CSGResultTreeVO1");
    }


    /**
     * Container's getter for CSGRowVOToCSGResultTreeVOLink1
     */
    public ViewLinkImpl getCSGRowVOToCSGResultTreeVOLink1() {
        // findViewLink returns the view link instance of that name in this module; the cast
        // expects a ViewLinkImpl.
        return (ViewLinkImpl)findViewLink("CSGRowVOToCSGResultTreeVOLink1");
    }


    /**
     * Container's getter for CSGErrors1
     */
    public CSGErrorsVOImpl getCSGErrors1() {
        return (CSGErrorsVOImpl)findViewObject("CSGErrors1");
    }


    /**
     * Container's getter for CSLineGraphTrendsVO1
     */
    public CSLineGraphTrendsVOImpl getCSLineGraphTrendsVO1() {
        // executeCSTrendsVO binds this instance and replaces its query with a runtime statement.
        return (CSLineGraphTrendsVOImpl)findViewObject("CSLineGraphTrendsVO1");
    }


    /**
     * Container's getter for RFLineGraphTrendsVO1
     */
    public RFLineGraphTrendsVOImpl getRFLineGraphTrendsVO1() {
        // executeRFTrendsVO binds this instance and replaces its query with a runtime statement.
        return (RFLineGraphTrendsVOImpl)findViewObject("RFLineGraphTrendsVO1");
    }


    /**
     * Container's getter for RuleLineGraphTrendsVO1
     */
    public RuleLineGraphTrendsVOImpl getRuleLineGraphTrendsVO1() {
        return (RuleLineGraphTrendsVOImpl)findViewObject("RuleLineGraphTrendsVO1");
    }


    /**
     * Container's getter for CSGLineGraphTrendsVO1
     */
    public CSGLineGraphTrendsVOImpl getCSGLineGraphTrendsVO1() {
        // executeTrendsVO binds this instance and runs its stored query.
        return (CSGLineGraphTrendsVOImpl)findViewObject("CSGLineGraphTrendsVO1");
    }


    /**
     * Container's getter for SGLineGraphTrendsVO1
     */
    public SGLineGraphTrendsVOImpl getSGLineGraphTrendsVO1() {
        // executeSGTrendsVO binds this instance and runs its stored query.
        return (SGLineGraphTrendsVOImpl)findViewObject("SGLineGraphTrendsVO1");
    }


    /**
     * Container's getter for TargetFilterVO1
     */
    public TargetFilterVOImpl getTargetFilterVO1() {
        // Returned by name from this module; no method here binds or runs it.
        return (TargetFilterVOImpl)findViewObject("TargetFilterVO1");
    }


    /**
     * Container's getter for PopupCompliantTargetsVO1
     */
    public ViewObjectImpl getPopupCompliantTargetsVO1() {
        return (ViewObjectImpl)findViewObject("PopupCompliantTargetsVO1");
    }

    /**
     * Container's getter for CSResultByRuleVOToPopupCompliantTargetVOLink1
     */
    public ViewLinkImpl getCSResultByRuleVOToPopupCompliantTargetVOLink1() {
        // A view link instance, looked up with findViewLink rather than findViewObject.
        return (ViewLinkImpl)findViewLink("CSResultByRuleVOToPopupCompliantTargetVOLink1");
    }

    /**
     * Container's getter for PopupCompliantTargetsVO2
     */
    public ViewObjectImpl getPopupCompliantTargetsVO2() {
        // A separate instance from PopupCompliantTargetsVO1 and PopupCompliantTargetsVO3, each
        // with its own rows.
        return (ViewObjectImpl)findViewObject("PopupCompliantTargetsVO2");
    }

    /**
     * Container's getter for CSResultByRuleVOToPopupCompliantTargetsVOLink1
     */
    public ViewLinkImpl getCSResultByRuleVOToPopupCompliantTargetsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSResultByRuleVOToPopupCompliantTargetsVOLink1");
    }

    /**
     * Container's getter for PopupEventsByRuleVO1
     */
    public ViewObjectImpl getPopupEventsByRuleVO1() {
        return (ViewObjectImpl)findViewObject("PopupEventsByRuleVO1");
    }

    /**
     * Container's getter for CSResultByRuleVOToPopupEventsByRuleVOLink1
     */
    public ViewLinkImpl getCSResultByRuleVOToPopupEventsByRuleVOLink1() {
        return (ViewLinkImpl)findViewLink("CSResultByRuleVOToPopupEventsByRuleVOLink1");
    }

    /**
     * Container's getter for PopupNonCompliantTargetsVO1
     */
    public ViewObjectImpl getPopupNonCompliantTargetsVO1() {
        return (ViewObjectImpl)findViewObject("PopupNonCompliantTargetsVO1");
    }

    /**
     * Container's getter for CSResultByRuleVOToPopupNonCompliantTargetsVOLink1
     */
    public ViewLinkImpl getCSResultByRuleVOToPopupNonCompliantTargetsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSResultByRuleVOToPopupNonCompliantTargetsVOLink1");
    }

    /**
     * Container's getter for PopupEventsByTargetInCSVO1
     */
    public ViewObjectImpl getPopupEventsByTargetInCSVO1() {
        return (ViewObjectImpl)findViewObject("PopupEventsByTargetInCSVO1");
    }

    /**
     * Container's getter for CSResultByTargetVOToPopupEventsByTargetInCSVOLink1
     */
    public ViewLinkImpl getCSResultByTargetVOToPopupEventsByTargetInCSVOLink1() {
        return (ViewLinkImpl)findViewLink("CSResultByTargetVOToPopupEventsByTargetInCSVOLink1");
    }

    /**
     * Container's getter for PopupCompliantTargetsVO3
     */
    public ViewObjectImpl getPopupCompliantTargetsVO3() {
        // The third compliant-targets instance, distinct from the two above.
        return (ViewObjectImpl)findViewObject("PopupCompliantTargetsVO3");
    }

    /**
     * Container's getter for RFResultByRuleVOToPopupCompliantTargetsVOLink1
     */
    public ViewLinkImpl getRFResultByRuleVOToPopupCompliantTargetsVOLink1() {
        return (ViewLinkImpl)findViewLink("RFResultByRuleVOToPopupCompliantTargetsVOLink1");
    }

    /**
     * Container's getter for PopupEventsByRuleVO2
     */
    public ViewObjectImpl getPopupEventsByRuleVO2() {
        return (ViewObjectImpl)findViewObject("PopupEventsByRuleVO2");
    }

    /**
     * Container's getter for RFResultByRuleVOToPopupEventsByRuleVOLink1
     */
    public ViewLinkImpl getRFResultByRuleVOToPopupEventsByRuleVOLink1() {
        return (ViewLinkImpl)findViewLink("RFResultByRuleVOToPopupEventsByRuleVOLink1");
    }

    /**
     * Container's getter for PopupNonCompliantTargetsVO2
     */
    public ViewObjectImpl getPopupNonCompliantTargetsVO2() {
        return (ViewObjectImpl)findViewObject("PopupNonCompliantTargetsVO2");
    }

    /**
     * Container's getter for RFResultByRuleVOToPopupNonCompliantTargetsVOLink1
     */
    public ViewLinkImpl getRFResultByRuleVOToPopupNonCompliantTargetsVOLink1() {
        return (ViewLinkImpl)findViewLink("RFResultByRuleVOToPopupNonCompliantTargetsVOLink1");
    }

    /**
     * Container's getter for PopupEventsByTargetInRFVO1
     */
    public ViewObjectImpl getPopupEventsByTargetInRFVO1() {
        return (ViewObjectImpl)findViewObject("PopupEventsByTargetInRFVO1");
    }

    /**
     * Container's getter for RFResultByTargetVOToPopupEventsByTargetinRFVOLink1
     */
    public ViewLinkImpl getRFResultByTargetVOToPopupEventsByTargetinRFVOLink1() {
        return (ViewLinkImpl)findViewLink("RFResultByTargetVOToPopupEventsByTargetinRFVOLink1");
    }

    /**
     * Container's getter for PopupEventsByTargetInRuleVO1
     */
    public ViewObjectImpl getPopupEventsByTargetInRuleVO1() {
        return (ViewObjectImpl)findViewObject("PopupEventsByTargetInRuleVO1");
    }

    /**
     * Container's getter for RuleResultByTargetVOToPopupEventsByTargetInRuleVOLink1
     */
    public ViewLinkImpl getRuleResultByTargetVOToPopupEventsByTargetInRuleVOLink1() {
        return (ViewLinkImpl)findViewLink("RuleResultByTargetVOToPopupEventsByTargetInRuleVOLink1");
    }

    /**
     * Container's getter for PopupSummaryCompliantTargetEvalsVO1
     */
    public ViewObjectImpl getPopupSummaryCompliantTargetEvalsVO1() {
        // A separate named instance; its rows are independent of the other summary instances.
        return (ViewObjectImpl)findViewObject("PopupSummaryCompliantTargetEvalsVO1");
    }

    /**
     * Container's getter for CSGResultLibraryToPopupSummaryCompliantTargetEvalsVOLink1
     */
    public ViewLinkImpl getCSGResultLibraryToPopupSummaryCompliantTargetEvalsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSGResultLibraryToPopupSummaryCompliantTargetEvalsVOLink1");
    }

    /**
     * Container's getter for PopupCSGResultByTargetCritViolationsVO1
     */
    public ViewObjectImpl getPopupCSGResultByTargetCritViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupCSGResultByTargetCritViolationsVO1");
    }

    /**
     * Container's getter for CSGResultByTargetVOToPopupCSGCritViolationsVOLink1
     */
    public ViewLinkImpl getCSGResultByTargetVOToPopupCSGCritViolationsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSGResultByTargetVOToPopupCSGCritViolationsVOLink1");
    }

    /**
     * Container's getter for PopupSGResultByTargetCritViolationsVO1
     */
    public ViewObjectImpl getPopupSGResultByTargetCritViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupSGResultByTargetCritViolationsVO1");
    }

    /**
     * Container's getter for SGResultByTargetVOToPopupSGResultByTargetCritViolationsVOLink1
     */
    public ViewLinkImpl getSGResultByTargetVOToPopupSGResultByTargetCritViolationsVOLink1() {
        return (ViewLinkImpl)findViewLink("SGResultByTargetVOToPopupSGResultByTargetCritViolationsVOLink1");
    }

    /**
     * Container's getter for PopupSGResultByCSCompTargetsVO1
     */
    public ViewObjectImpl getPopupSGResultByCSCompTargetsVO1() {
        return (ViewObjectImpl)findViewObject("PopupSGResultByCSCompTargetsVO1");
    }

    /**
     * Container's getter for SGResultByCSVOToPopupSGResultByCSCompTargetsVOLink1
     */
    public ViewLinkImpl getSGResultByCSVOToPopupSGResultByCSCompTargetsVOLink1() {
        return (ViewLinkImpl)findViewLink("SGResultByCSVOToPopupSGResultByCSCompTargetsVOLink1");
    }

    /**
     * Container's getter for PopupSGResultByCSCritViolationsVO1
     */
    public ViewObjectImpl getPopupSGResultByCSCritViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupSGResultByCSCritViolationsVO1");
    }

    /**
     * Container's getter for SGResultByCSVOToPopupSGResultByCSCritViolationsVOLink1
     */
    public ViewLinkImpl getSGResultByCSVOToPopupSGResultByCSCritViolationsVOLink1() {
        return (ViewLinkImpl)findViewLink("SGResultByCSVOToPopupSGResultByCSCritViolationsVOLink1");
    }

    /**
     * Container's getter for PopupSGResultByCSMWarnViolationsVO1
     */
    public ViewObjectImpl getPopupSGResultByCSMWarnViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupSGResultByCSMWarnViolationsVO1");
    }

    /**
     * Container's getter for SGResultByCSVOToPopupSGResultByCSMWarnViolationsVOLink1
     */
    public ViewLinkImpl getSGResultByCSVOToPopupSGResultByCSMWarnViolationsVOLink1() {
        return (ViewLinkImpl)findViewLink("SGResultByCSVOToPopupSGResultByCSMWarnViolationsVOLink1");
    }

    /**
     * Container's getter for PopupSGResultByCSNonCompTargetsVO1
     */
    public ViewObjectImpl getPopupSGResultByCSNonCompTargetsVO1() {
        return (ViewObjectImpl)findViewObject("PopupSGResultByCSNonCompTargetsVO1");
    }

    /**
     * Container's getter for SGResultByTargetVOToPopupSGResultByCNonCompTargetsVOLink1
     */
    public ViewLinkImpl getSGResultByTargetVOToPopupSGResultByCNonCompTargetsVOLink1() {
        return (ViewLinkImpl)findViewLink("SGResultByTargetVOToPopupSGResultByCNonCompTargetsVOLink1");
    }

    /**
     * Container's getter for PopupSGResultByCSWarnViolationsVO1
     */
    public ViewObjectImpl getPopupSGResultByCSWarnViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupSGResultByCSWarnViolationsVO1");
    }

    /**
     * Container's getter for SGResultByCSVOToPopupSGResultByCSWarnViolationsVOLink1
     */
    public ViewLinkImpl getSGResultByCSVOToPopupSGResultByCSWarnViolationsVOLink1() {
        return (ViewLinkImpl)findViewLink("SGResultByCSVOToPopupSGResultByCSWarnViolationsVOLink1");
    }

    /**
     * Container's getter for PopupSGResultByTargetMWarnViolationsVO1
     */
    public ViewObjectImpl getPopupSGResultByTargetMWarnViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupSGResultByTargetMWarnViolationsVO1");
    }

    /**
     * Container's getter for SGResultByTargetVOToPopupSGResultByTargetMWarnViolationsVOLink1
     */
    public ViewLinkImpl getSGResultByTargetVOToPopupSGResultByTargetMWarnViolationsVOLink1() {
        return (ViewLinkImpl)findViewLink("SGResultByTargetVOToPopupSGResultByTargetMWarnViolationsVOLink1");
    }

    /**
     * Container's getter for PopupSGResultByTargetWarnViolationsVO1
     */
    public ViewObjectImpl getPopupSGResultByTargetWarnViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupSGResultByTargetWarnViolationsVO1");
    }

    /**
     * Container's getter for SGResultByTargetVOToPopupSGResultByTargetWarnViolationVOLink1
     */
    public ViewLinkImpl getSGResultByTargetVOToPopupSGResultByTargetWarnViolationVOLink1() {
        return (ViewLinkImpl)findViewLink("SGResultByTargetVOToPopupSGResultByTargetWarnViolationVOLink1");
    }

    /**
     * Container's getter for PopupCSGResultByTargetMWarnViolationsVO1
     */
    public ViewObjectImpl getPopupCSGResultByTargetMWarnViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupCSGResultByTargetMWarnViolationsVO1");
    }

    /**
     * Container's getter for CSGResultByTargetVOToPopupCSGResultByTargetMWarnViolationsVOLink1
     */
    public ViewLinkImpl getCSGResultByTargetVOToPopupCSGResultByTargetMWarnViolationsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSGResultByTargetVOToPopupCSGResultByTargetMWarnViolationsVOLink1");
    }

    /**
     * Container's getter for PopupCSGResultByTargetWarnViolationsVO1
     */
    public ViewObjectImpl getPopupCSGResultByTargetWarnViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupCSGResultByTargetWarnViolationsVO1");
    }

    /**
     * Container's getter for CSGResultByTargetVOToPopupCSGResultByTargetWarnViolationsVOLink1
     */
    public ViewLinkImpl getCSGResultByTargetVOToPopupCSGResultByTargetWarnViolationsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSGResultByTargetVOToPopupCSGResultByTargetWarnViolationsVOLink1");
    }

    /**
     * Container's getter for PopupCSGResultByCSCompTargetsVO1
     */
    public ViewObjectImpl getPopupCSGResultByCSCompTargetsVO1() {
        return (ViewObjectImpl)findViewObject("PopupCSGResultByCSCompTargetsVO1");
    }

    /**
     * Container's getter for CSGResultByCSVOToPopupCSGResultByCSCompTargetsVOLink1
     */
    public ViewLinkImpl getCSGResultByCSVOToPopupCSGResultByCSCompTargetsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSGResultByCSVOToPopupCSGResultByCSCompTargetsVOLink1");
    }

    /**
     * Container's getter for PopupCSGResultByCSCritViolationsVO1
     */
    public ViewObjectImpl getPopupCSGResultByCSCritViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupCSGResultByCSCritViolationsVO1");
    }

    /**
     * Container's getter for CSGResultByCSVOToPopupCSGResultByCSCritViolationsVOLink1
     */
    public ViewLinkImpl getCSGResultByCSVOToPopupCSGResultByCSCritViolationsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSGResultByCSVOToPopupCSGResultByCSCritViolationsVOLink1");
    }

    /**
     * Container's getter for PopupCSGResultByCSMWarnViolationsVO1
     */
    public ViewObjectImpl getPopupCSGResultByCSMWarnViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupCSGResultByCSMWarnViolationsVO1");
    }

    /**
     * Container's getter for CSGResultByCSVOToPopupCSGResultByCSMWarnViolationsVOLink1
     */
    public ViewLinkImpl getCSGResultByCSVOToPopupCSGResultByCSMWarnViolationsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSGResultByCSVOToPopupCSGResultByCSMWarnViolationsVOLink1");
    }

    /**
     * Container's getter for PopupCSGResultbyCSNonCompTargetsVO1
     */
    public ViewObjectImpl getPopupCSGResultbyCSNonCompTargetsVO1() {
        return (ViewObjectImpl)findViewObject("PopupCSGResultbyCSNonCompTargetsVO1");
    }

    /**
     * Container's getter for CSGResultByCSVOToPopupResultByCSNonCompTargetsVOLink1
     */
    public ViewLinkImpl getCSGResultByCSVOToPopupResultByCSNonCompTargetsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSGResultByCSVOToPopupResultByCSNonCompTargetsVOLink1");
    }

    /**
     * Container's getter for PopupCSGResultByCSWarnViolationsVO1
     */
    public ViewObjectImpl getPopupCSGResultByCSWarnViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupCSGResultByCSWarnViolationsVO1");
    }

    /**
     * Container's getter for CSGResultByCSVOToPopupCSGResultByCSWarnViolationsVOLink1
     */
    public ViewLinkImpl getCSGResultByCSVOToPopupCSGResultByCSWarnViolationsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSGResultByCSVOToPopupCSGResultByCSWarnViolationsVOLink1");
    }

    /**
     * Container's getter for PopupSummaryCritTargetEvalsVO1
     */
    public ViewObjectImpl getPopupSummaryCritTargetEvalsVO1() {
        return (ViewObjectImpl)findViewObject("PopupSummaryCritTargetEvalsVO1");
    }

    /**
     * Container's getter for CSGResultLibraryVOToPopupSummaryCritTargetEvalsVOLink1
     */
    public ViewLinkImpl getCSGResultLibraryVOToPopupSummaryCritTargetEvalsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSGResultLibraryVOToPopupSummaryCritTargetEvalsVOLink1");
    }

    /**
     * Container's getter for PopupSummaryCritViolationsVO1
     */
    public ViewObjectImpl getPopupSummaryCritViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupSummaryCritViolationsVO1");
    }

    /**
     * Container's getter for CSGResultLibraryVOToPopupSummaryCritViolationsVO1
     */
    public ViewLinkImpl getCSGResultLibraryVOToPopupSummaryCritViolationsVO1() {
        return (ViewLinkImpl)findViewLink("CSGResultLibraryVOToPopupSummaryCritViolationsVO1");
    }

    /**
     * Container's getter for PopupSummaryWarnTargetEvalsVO1
     */
    public ViewObjectImpl getPopupSummaryWarnTargetEvalsVO1() {
        return (ViewObjectImpl)findViewObject("PopupSummaryWarnTargetEvalsVO1");
    }

    /**
     * Container's getter for CSGResultLibraryVOToPopupSummaryMWarnViolationsVOLink1
     */
    public ViewLinkImpl getCSGResultLibraryVOToPopupSummaryMWarnViolationsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSGResultLibraryVOToPopupSummaryMWarnViolationsVOLink1");
    }

    /**
     * Container's getter for PopupSummaryWarnViolationsVO1
     */
    public ViewObjectImpl getPopupSummaryWarnViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupSummaryWarnViolationsVO1");
    }

    /**
     * Container's getter for CSGResultLibraryVOToPopupSummaryWarnViolationsVOLink1
     */
    public ViewLinkImpl getCSGResultLibraryVOToPopupSummaryWarnViolationsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSGResultLibraryVOToPopupSummaryWarnViolationsVOLink1");
    }

    /**
     * Container's getter for PopupSummaryMWarnViolationsVO1
     */
    public ViewObjectImpl getPopupSummaryMWarnViolationsVO1() {
        return (ViewObjectImpl)findViewObject("PopupSummaryMWarnViolationsVO1");
    }

    /**
     * Container's getter for CSGResultLibraryVOToPopupSummaryMWarnViolationsVOLink2
     */
    public ViewLinkImpl getCSGResultLibraryVOToPopupSummaryMWarnViolationsVOLink2() {
        return (ViewLinkImpl)findViewLink("CSGResultLibraryVOToPopupSummaryMWarnViolationsVOLink2");
    }

    /**
     * Container's getter for PopupCritViolsByTargetInRFVO1
     */
    public ViewObjectImpl getPopupCritViolsByTargetInRFVO1() {
        return (ViewObjectImpl)findViewObject("PopupCritViolsByTargetInRFVO1");
    }

    /**
     * Container's getter for RFResultByTargetVOToPopupCritViolsByTargetInRFVOLink1
     */
    public ViewLinkImpl getRFResultByTargetVOToPopupCritViolsByTargetInRFVOLink1() {
        return (ViewLinkImpl)findViewLink("RFResultByTargetVOToPopupCritViolsByTargetInRFVOLink1");
    }

    /**
     * Container's getter for PopupMWarnViolsByTargetInRFVO1
     */
    public ViewObjectImpl getPopupMWarnViolsByTargetInRFVO1() {
        return (ViewObjectImpl)findViewObject("PopupMWarnViolsByTargetInRFVO1");
    }

    /**
     * Container's getter for RFResultByTargetVOToPopupMWarnViolsByTargetInRFVOLink1
     */
    public ViewLinkImpl getRFResultByTargetVOToPopupMWarnViolsByTargetInRFVOLink1() {
        return (ViewLinkImpl)findViewLink("RFResultByTargetVOToPopupMWarnViolsByTargetInRFVOLink1");
    }

    /**
     * Container's getter for PopupWarnViolsByTargetInRFVO1
     */
    public ViewObjectImpl getPopupWarnViolsByTargetInRFVO1() {
        return (ViewObjectImpl)findViewObject("PopupWarnViolsByTargetInRFVO1");
    }

    /**
     * Container's getter for RFResultByTargetVOToPopupWarnViolsByTargetInRFVOLink1
     */
    public ViewLinkImpl getRFResultByTargetVOToPopupWarnViolsByTargetInRFVOLink1() {
        return (ViewLinkImpl)findViewLink("RFResultByTargetVOToPopupWarnViolsByTargetInRFVOLink1");
    }

    /**
     * Container's getter for PopupSummaryWarnTargetEvalsVO2
     */
    public ViewObjectImpl getPopupSummaryWarnTargetEvalsVO2() {
        return (ViewObjectImpl)findViewObject("PopupSummaryWarnTargetEvalsVO2");
    }

    /**
     * Container's getter for CSGResultLibraryVOToPopupSummaryWarnTargetEvalsVOLink1
     */
    public ViewLinkImpl getCSGResultLibraryVOToPopupSummaryWarnTargetEvalsVOLink1() {
        return (ViewLinkImpl)findViewLink("CSGResultLibraryVOToPopupSummaryWarnTargetEvalsVOLink1");
    }

    /**
     * Container's getter for ICSTargetViolVO1
     */
    public ICSTargetViolVOImpl getICSTargetViolVO1() {
        // ICSTargetViolVO1 through ICSTargetViolVO18 are separate instances of one class, so binds
        // or rows on one do not show on another.
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO1");
    }

    /**
     * Container's getter for PopupSummaryCritViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupSummaryCritViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupSummaryCritViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for PopupCritViolsByTargetInCSVO2
     */
    public PopupCritViolsByTargetInCSVOImpl getPopupCritViolsByTargetInCSVO2() {
        // The popup instances with suffixes 1 to 6 share PopupCritViolsByTargetInCSVOImpl but are
        // separate instances.
        return (PopupCritViolsByTargetInCSVOImpl)findViewObject("PopupCritViolsByTargetInCSVO2");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink1
     */
    public ViewLinkImpl getICSTargetViolVOToPopupCritViolsByTargetInCSVOLink1() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink1");
    }

    /**
     * Container's getter for ICSTargetViolVO2
     */
    public ICSTargetViolVOImpl getICSTargetViolVO2() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO2");
    }

    /**
     * Container's getter for PopupSummaryMWarnViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupSummaryMWarnViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupSummaryMWarnViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for ICSTargetViolVO3
     */
    public ICSTargetViolVOImpl getICSTargetViolVO3() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO3");
    }

    /**
     * Container's getter for PopupSummaryWarnViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupSummaryWarnViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupSummaryWarnViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for PopupMWarnViolByTargetInCSVO2
     */
    public PopupMWarnViolByTargetInCSVOImpl getPopupMWarnViolByTargetInCSVO2() {
        // The minor warning popup instances with suffixes 1 to 6 share one class but hold separate
        // rows.
        return (PopupMWarnViolByTargetInCSVOImpl)findViewObject("PopupMWarnViolByTargetInCSVO2");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink1
     */
    public ViewLinkImpl getICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink1() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink1");
    }

    /**
     * Container's getter for PopupWarnViolsByTargetinCSVO2
     */
    public PopupWarnViolsByTargetinCSVOImpl getPopupWarnViolsByTargetinCSVO2() {
        // The warning popup instances with suffixes 1 to 6 share one class but hold separate rows.
        return (PopupWarnViolsByTargetinCSVOImpl)findViewObject("PopupWarnViolsByTargetinCSVO2");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupWarnViolsByTargetInCSLink1
     */
    public ViewLinkImpl getICSTargetViolVOToPopupWarnViolsByTargetInCSLink1() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupWarnViolsByTargetInCSLink1");
    }

    /**
     * Container's getter for ICSTargetViolVO4
     */
    public ICSTargetViolVOImpl getICSTargetViolVO4() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO4");
    }

    /**
     * Container's getter for PopupCSGResultByTargetCritViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupCSGResultByTargetCritViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupCSGResultByTargetCritViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for ICSTargetViolVO5
     */
    public ICSTargetViolVOImpl getICSTargetViolVO5() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO5");
    }

    /**
     * Container's getter for PopupCSGResultByTargetMWarnViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupCSGResultByTargetMWarnViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupCSGResultByTargetMWarnViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for ICSTargetViolVO6
     */
    public ICSTargetViolVOImpl getICSTargetViolVO6() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO6");
    }

    /**
     * Container's getter for PopupCSGResultByTargetWarnViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupCSGResultByTargetWarnViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupCSGResultByTargetWarnViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for PopupCritViolsByTargetInCSVO3
     */
    public PopupCritViolsByTargetInCSVOImpl getPopupCritViolsByTargetInCSVO3() {
        return (PopupCritViolsByTargetInCSVOImpl)findViewObject("PopupCritViolsByTargetInCSVO3");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink2
     */
    public ViewLinkImpl getICSTargetViolVOToPopupCritViolsByTargetInCSVOLink2() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink2");
    }

    /**
     * Container's getter for PopupMWarnViolByTargetInCSVO3
     */
    public PopupMWarnViolByTargetInCSVOImpl getPopupMWarnViolByTargetInCSVO3() {
        return (PopupMWarnViolByTargetInCSVOImpl)findViewObject("PopupMWarnViolByTargetInCSVO3");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink2
     */
    public ViewLinkImpl getICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink2() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink2");
    }

    /**
     * Container's getter for PopupWarnViolsByTargetinCSVO3
     */
    public PopupWarnViolsByTargetinCSVOImpl getPopupWarnViolsByTargetinCSVO3() {
        return (PopupWarnViolsByTargetinCSVOImpl)findViewObject("PopupWarnViolsByTargetinCSVO3");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupWarnViolsByTargetInCSLink2
     */
    public ViewLinkImpl getICSTargetViolVOToPopupWarnViolsByTargetInCSLink2() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupWarnViolsByTargetInCSLink2");
    }

    /**
     * Container's getter for ICSTargetViolVO7
     */
    public ICSTargetViolVOImpl getICSTargetViolVO7() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO7");
    }

    /**
     * Container's getter for PopupCSGResultByCSCritViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupCSGResultByCSCritViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupCSGResultByCSCritViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for ICSTargetViolVO8
     */
    public ICSTargetViolVOImpl getICSTargetViolVO8() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO8");
    }

    /**
     * Container's getter for PopupCSGResultByCSMWarnViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupCSGResultByCSMWarnViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupCSGResultByCSMWarnViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for ICSTargetViolVO9
     */
    public ICSTargetViolVOImpl getICSTargetViolVO9() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO9");
    }

    /**
     * Container's getter for PopupCSGResultByCSWarnViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupCSGResultByCSWarnViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupCSGResultByCSWarnViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for PopupCritViolsByTargetInCSVO4
     */
    public PopupCritViolsByTargetInCSVOImpl getPopupCritViolsByTargetInCSVO4() {
        return (PopupCritViolsByTargetInCSVOImpl)findViewObject("PopupCritViolsByTargetInCSVO4");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink3
     */
    public ViewLinkImpl getICSTargetViolVOToPopupCritViolsByTargetInCSVOLink3() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink3");
    }

    /**
     * Container's getter for PopupMWarnViolByTargetInCSVO4
     */
    public PopupMWarnViolByTargetInCSVOImpl getPopupMWarnViolByTargetInCSVO4() {
        return (PopupMWarnViolByTargetInCSVOImpl)findViewObject("PopupMWarnViolByTargetInCSVO4");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink3
     */
    public ViewLinkImpl getICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink3() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink3");
    }

    /**
     * Container's getter for PopupWarnViolsByTargetinCSVO4
     */
    public PopupWarnViolsByTargetinCSVOImpl getPopupWarnViolsByTargetinCSVO4() {
        return (PopupWarnViolsByTargetinCSVOImpl)findViewObject("PopupWarnViolsByTargetinCSVO4");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupWarnViolsByTargetInCSLink3
     */
    public ViewLinkImpl getICSTargetViolVOToPopupWarnViolsByTargetInCSLink3() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupWarnViolsByTargetInCSLink3");
    }

    /**
     * Container's getter for ICSTargetViolVO10
     */
    public ICSTargetViolVOImpl getICSTargetViolVO10() {
        // Another instance of the same class, independent of ICSTargetViolVO1 to ICSTargetViolVO9.
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO10");
    }

    /**
     * Container's getter for PopupSGResultByTargetCritViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupSGResultByTargetCritViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupSGResultByTargetCritViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for ICSTargetViolVO11
     */
    public ICSTargetViolVOImpl getICSTargetViolVO11() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO11");
    }

    /**
     * Container's getter for PopupSGResultByTargetMWarnViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupSGResultByTargetMWarnViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupSGResultByTargetMWarnViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for ICSTargetViolVO12
     */
    public ICSTargetViolVOImpl getICSTargetViolVO12() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO12");
    }

    /**
     * Container's getter for PopupSGResultByTargetWarnViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupSGResultByTargetWarnViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupSGResultByTargetWarnViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for PopupCritViolsByTargetInCSVO6
     */
    public PopupCritViolsByTargetInCSVOImpl getPopupCritViolsByTargetInCSVO6() {
        return (PopupCritViolsByTargetInCSVOImpl)findViewObject("PopupCritViolsByTargetInCSVO6");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink4
     */
    public ViewLinkImpl getICSTargetViolVOToPopupCritViolsByTargetInCSVOLink4() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink4");
    }

    /**
     * Container's getter for PopupMWarnViolByTargetInCSVO6
     */
    public PopupMWarnViolByTargetInCSVOImpl getPopupMWarnViolByTargetInCSVO6() {
        return (PopupMWarnViolByTargetInCSVOImpl)findViewObject("PopupMWarnViolByTargetInCSVO6");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink4
     */
    public ViewLinkImpl getICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink4() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink4");
    }

    /**
     * Container's getter for PopupWarnViolsByTargetinCSVO6
     */
    public PopupWarnViolsByTargetinCSVOImpl getPopupWarnViolsByTargetinCSVO6() {
        return (PopupWarnViolsByTargetinCSVOImpl)findViewObject("PopupWarnViolsByTargetinCSVO6");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupWarnViolsByTargetInCSLink4
     */
    public ViewLinkImpl getICSTargetViolVOToPopupWarnViolsByTargetInCSLink4() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupWarnViolsByTargetInCSLink4");
    }

    /**
     * Container's getter for ICSTargetViolVO13
     */
    public ICSTargetViolVOImpl getICSTargetViolVO13() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO13");
    }

    /**
     * Container's getter for PopupSGResultByCSCritViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupSGResultByCSCritViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupSGResultByCSCritViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for ICSTargetViolVO14
     */
    public ICSTargetViolVOImpl getICSTargetViolVO14() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO14");
    }

    /**
     * Container's getter for PopupSGResultByCSMWarnViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupSGResultByCSMWarnViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupSGResultByCSMWarnViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for ICSTargetViolVO15
     */
    public ICSTargetViolVOImpl getICSTargetViolVO15() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO15");
    }

    /**
     * Container's getter for PopupSGResultByCSWarnViolationsVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getPopupSGResultByCSWarnViolationsVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("PopupSGResultByCSWarnViolationsVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for PopupWarnViolsByTargetinCSVO5
     */
    public PopupWarnViolsByTargetinCSVOImpl getPopupWarnViolsByTargetinCSVO5() {
        return (PopupWarnViolsByTargetinCSVOImpl)findViewObject("PopupWarnViolsByTargetinCSVO5");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupWarnViolsByTargetInCSLink5
     */
    public ViewLinkImpl getICSTargetViolVOToPopupWarnViolsByTargetInCSLink5() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupWarnViolsByTargetInCSLink5");
    }

    /**
     * Container's getter for PopupMWarnViolByTargetInCSVO5
     */
    public PopupMWarnViolByTargetInCSVOImpl getPopupMWarnViolByTargetInCSVO5() {
        return (PopupMWarnViolByTargetInCSVOImpl)findViewObject("PopupMWarnViolByTargetInCSVO5");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink5
     */
    public ViewLinkImpl getICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink5() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink5");
    }

    /**
     * Container's getter for PopupCritViolsByTargetInCSVO5
     */
    public PopupCritViolsByTargetInCSVOImpl getPopupCritViolsByTargetInCSVO5() {
        return (PopupCritViolsByTargetInCSVOImpl)findViewObject("PopupCritViolsByTargetInCSVO5");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink5
     */
    public ViewLinkImpl getICSTargetViolVOToPopupCritViolsByTargetInCSVOLink5() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink5");
    }

    /**
     * Container's getter for ICSTargetViolVO16
     */
    public ICSTargetViolVOImpl getICSTargetViolVO16() {
        // The last three instances of this class, ICSTargetViolVO16 to ICSTargetViolVO18, are each
        // returned by their own getter.
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO16");
    }

    /**
     * Container's getter for CSResultByTargetCritViolVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getCSResultByTargetCritViolVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("CSResultByTargetCritViolVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for ICSTargetViolVO17
     */
    public ICSTargetViolVOImpl getICSTargetViolVO17() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO17");
    }

    /**
     * Container's getter for CSResultByTargetMWarnViolVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getCSResultByTargetMWarnViolVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("CSResultByTargetMWarnViolVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for ICSTargetViolVO18
     */
    public ICSTargetViolVOImpl getICSTargetViolVO18() {
        return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO18");
    }

    /**
     * Container's getter for CSResultByTargetWarnViolVOToICSTargetViolVOLink1
     */
    public ViewLinkImpl getCSResultByTargetWarnViolVOToICSTargetViolVOLink1() {
        return (ViewLinkImpl)findViewLink("CSResultByTargetWarnViolVOToICSTargetViolVOLink1");
    }

    /**
     * Container's getter for PopupCritViolsByTargetInCSVO1
     */
    public PopupCritViolsByTargetInCSVOImpl getPopupCritViolsByTargetInCSVO1() {
        return (PopupCritViolsByTargetInCSVOImpl)findViewObject("PopupCritViolsByTargetInCSVO1");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink6
     */
    public ViewLinkImpl getICSTargetViolVOToPopupCritViolsByTargetInCSVOLink6() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink6");
    }

    /**
     * Container's getter for PopupMWarnViolByTargetInCSVO1
     */
    public PopupMWarnViolByTargetInCSVOImpl getPopupMWarnViolByTargetInCSVO1() {
        return (PopupMWarnViolByTargetInCSVOImpl)findViewObject("PopupMWarnViolByTargetInCSVO1");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink6
     */
    public ViewLinkImpl getICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink6() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupMWarnViolsByTargetInCSVOLink6");
    }

    /**
     * Container's getter for PopupWarnViolsByTargetinCSVO1
     */
    public PopupWarnViolsByTargetinCSVOImpl getPopupWarnViolsByTargetinCSVO1() {
        return (PopupWarnViolsByTargetinCSVOImpl)findViewObject("PopupWarnViolsByTargetinCSVO1");
    }

    /**
     * Container's getter for ICSTargetViolVOToPopupWarnViolsByTargetInCSLink6
     */
    public ViewLinkImpl getICSTargetViolVOToPopupWarnViolsByTargetInCSLink6() {
        return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupWarnViolsByTargetInCSLink6");
    }

    /**
     * Container's getter for IncidentTable1
     */
    public IncidentTableVOImpl getIncidentTable1() {
        // Returns whatever instance the rule methods created last under this name, so its
        // attributes follow the last rule loaded; findViewObject gives null when none exists.
        return (IncidentTableVOImpl)findViewObject("IncidentTable1");
    }

    /**
     * Container's getter for IncidentTable2
     */
    public IncidentTableVOImpl getIncidentTable2() {
        // A separate named instance of the same class; neither rule method rebuilds it.
        return (IncidentTableVOImpl)findViewObject("IncidentTable2");
    }

    /**
     * Binds the group identity, resolves its guid, then loads the group row, the first tree row's
     * children and the second tree.
     */
    @Override
    public void executeCSGRowWithParams(String csgName, String csgAuthor, String csgVersion) {

        // getCSGRowVO1 returns ViewObjectImpl, so the cast to CSGRowVOImpl gives access to the
        // three bind setters.
        CSGRowVOImpl csRow = (CSGRowVOImpl)getCSGRowVO1();
        csRow.setbind_csg_name(csgName);
        csRow.setbind_csg_author(csgAuthor);
        // Name, author and version also drive the guid lookup below.
        csRow.setbind_csg_version(csgVersion);

        CSGResultTreeVOImpl csgResult = getCSGResultTreeVO1();
        // Two tree instances: the first backs child row expansion here and the second is the one
        // executeRuleViolVO reads.
        CSGResultTreeVOImpl csgResult1 = getCSGResultTree2();
        // The guid is looked up before the tree binds are set, since both trees filter by it.
        Raw csgGuid = getStandardGroupGuid(csgName, csgAuthor, csgVersion);
        // The guid lookup result feeds the first tree's bind.
        csgResult.setNamedWhereClauseParam("bind_csg_guid", csgGuid);

        csRow.executeQuery();
        // Moves to the group row's first row after the query runs.
        csRow.first();
        // first() returns null when the tree has no rows, which the null check below handles.
        CSGResultTreeVORowImpl csgResultRow =
            (CSGResultTreeVORowImpl)csgResult.first();
        // Child rows are loaded only when the tree has a first row.
        if (csgResultRow != null) {
            ((RowSet)csgResultRow.getChildGuidCSGResultTree()).executeQuery();
        }
        // The second tree receives the same group guid.
        csgResult1.setNamedWhereClauseParam("bind_csg_guid",csgGuid);
        // Runs the second tree so its current row is available to executeRuleViolVO.
        csgResult1.executeQuery();
    }

    /**
     * Asks the database package to generate the group guid; bind 1 is the output, followed by
     * author, name and version in that order.
     */
    public Raw getCSGGuid(String name, String author, String version) {
        CallableStatement st = null;
        RAW rguid = null;
        String sql =
            "begin ? := EM_COMPLIANCE_GROUP_OP.generate_csg_guid(?,?,?); end;";

        // The statement comes from the module's transaction and is closed in finally.
        st =
                getDBTransaction().createCallableStatement(sql, 1);
        try {
            st.setString(2, author);
            st.setString(3, name);
            // Bind 2 is author, bind 3 name and bind 4 version, in the order the database call
            // takes them.
            st.setString(4, version);
            // The output is registered as LONGVARBINARY and read back as an object for the RAW
            // constructor.
            st.registerOutParameter(1, java.sql.Types.LONGVARBINARY);
            st.execute();
            Object guidObject = st.getObject(1);
            // Wraps the returned object as an Oracle RAW before converting to the ADF Raw type.
            rguid = new RAW(guidObject);
        } catch (SQLException e) {
            // The SQLException is rethrown in the form ComplianceUtil produces.
            throw ComplianceUtil.setSQLException(e);
        } finally {
            // Runs whether the call succeeds or throws, so the statement is closed either way.
            JDBCUtil.close(st);
        }
        Raw r = null;
        try {
            // Converts the Oracle RAW to the ADF Raw domain type returned to callers.
            r = new Raw(rguid);
        } catch (SQLException e) {
            throw ComplianceUtil.setSQLException(e);
        }
        return r;
    }

    /**
     * Looks up the guid of an existing group by name, author and version; rguid stays null when no
     * row matches.
     */
    public Raw getStandardGroupGuid(String name, String author, String version) {
        OracleCallableStatement st = null;
        OracleResultSet rs = null;
        RAW rguid = null;
        String sql =
            "SELECT CSG_GUID FROM EM_COMPLIANCE_GROUP WHERE CSG_INAME = ? and AUTHOR = ? and VERSION = ?";

        // A callable statement runs a plain SELECT; the cast to OracleCallableStatement lets the
        // result set be read with getRAW.
        st =
                (OracleCallableStatement)getDBTransaction().createCallableStatement(sql,
                                                                                    1);
        try {
            // Positions follow the SQL: name 1, author 2, version 3.
            st.setString(2, author);
            st.setString(1, name);
            st.setString(3,version);
            // Runs the lookup and casts the result set to OracleResultSet for getRAW.
            rs = (OracleResultSet)st.executeQuery();
            // Only the first matching row is read; further matches for the same name, author and
            // version are ignored.
            if (rs.next()) {
                rguid = rs.getRAW(1);
            }
        } catch (SQLException e) {
            // The SQLException is rethrown in the form ComplianceUtil produces.
            throw ComplianceUtil.setSQLException(e);
        } finally {
            // Both statement and result set are closed in finally whether the query succeeds or
            // throws.
            JDBCUtil.close(st);
            JDBCUtil.close(rs);
        }
        Raw r = null;
        try {
            // Converts the Oracle RAW to the ADF Raw domain type returned to callers.
            r = new Raw(rguid);
        } catch (SQLException e) {
            throw ComplianceUtil.setSQLException(e);
        }
        return r;
    }

    /**
     * Container's getter for CFViolationsVO1
     */
    public CFViolationsVOImpl getCFViolationsVO1() {
        // executeViolVO resets this instance, then binds the group guid and target name and type
        // and runs it.
        return (CFViolationsVOImpl)findViewObject("CFViolationsVO1");
    }

    /**
     * Container's getter for PopupRuleViolCtxtVO1
     */
    public PopupRuleViolCtxtVOImpl getPopupRuleViolCtxtVO1() {
        // Returned by name from this module; no method here binds or runs it.
        return (PopupRuleViolCtxtVOImpl)findViewObject("PopupRuleViolCtxtVO1");
    }

    /**
     * Container's getter for IncidentPopupTableVO1
     */
    public IncidentPopupTableVOImpl getIncidentPopupTableVO1() {
        // Returned by name from this module, separate from the dynamic IncidentTable1 instance.
        return (IncidentPopupTableVOImpl)findViewObject("IncidentPopupTableVO1");
    }
}
