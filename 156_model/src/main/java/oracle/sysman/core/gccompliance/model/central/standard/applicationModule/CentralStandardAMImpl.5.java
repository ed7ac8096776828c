package oracle.sysman.core.gccompliance.model.central.standard.applicationModule;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.common.CentralStandardAM;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Application module that builds compliance-violation SQL for a rule within a compliance standard,
 * and resolves display names of violation context columns through the ComplianceProxyMsg resource
 * bundle.
 */
public class CentralStandardAMImpl extends EMApplicationModuleImpl implements CentralStandardAM
{
    private static Logger logger = Logger.getLogger(CentralStandardAMImpl.class);

    
    /**
     * Returns SQL text with :rootCSGuid, :ruleRqsGuid and :ruleGuid left as bind names; the caller
     * binds them. origViolCtx and violCtx are read by the same index, so origViolCtx must hold at
     * least as many entries as violCtx. Each violCtx entry becomes one derived table ctxN and one
     * output column.
     */
    private String printSqlWithGroup(List<String> origViolCtx, List<String> violCtx, List<String> violGuid, String root_cs_guid, String rqs_guid, String rule_guid, String groupTargetName, String groupTargetType)
    {
        Map  pageFlowScope = ( Map ) ADFContext.getCurrent().getPageFlowScope();
        String targetGuid = "";
        String groupTargetGuid = "";
        {
            targetGuid = (String) pageFlowScope.get("target_guid");
            groupTargetGuid = (String) pageFlowScope.get("group_target_guid");
        }
        boolean isDistinctString = false;
        ResourceBundle complianceRscBundle = null;
        String nlsedManualColValue = null;
        int ruleType = 1;

        PreparedStatement st = null;
        Connection conn = null;
        String resultSql = null;
        try
        {
            // The statement is opened only to borrow the transaction's connection for the
            // rule-type lookup, and it is closed in the finally block.
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();
            ruleType = CSRUtil.getRuleType(conn, rule_guid);
        }
        catch(SQLException f)
        {
            logger.warning("SQL Exception ", f);
            // The SQLException is logged and rethrown in the converted form, so no SQL is built
            // when the rule type is unknown.
            throw ComplianceUtil.setSQLException( f);
        }
        finally
        {
            JDBCUtil.close(st);
        }

        String distinctViolGuids = new StringBuffer("WITH distinct_violation AS ").append("  (SELECT DISTINCT v.violation_guid ").append("  FROM em_csr_violation_context ctx, ").append("    (SELECT a.root_cs_guid, ").append("      a.rqs_guid, ").append("      a.RULE_GUID, ").append("      a.target_guid, ").append("      a.root_target_guid, ").append("      a.violation_guid, ").append("      a.event_instance_id ").append("    FROM em_csr_current_violation a,").append("      em_cs_score b ").append("    WHERE a.root_cs_guid   = b.root_cs_guid ").append("    AND a.root_target_guid = b.root_target_guid ").append("    AND b.is_score_valid   = 1 ").append("    AND b.rqs_guid         = b.root_cs_guid ").append("    AND a.annotated_flag   = 0 ").append("    AND a.root_cs_guid     = :rootCSGuid ").append("    AND a.rqs_guid         = :ruleRqsGuid ").append("    AND a.rule_guid        = :ruleGuid ").append("    ) v, ").append("    em_event_sequences PARTITION(OPEN) es, ").append("    em_event_raw PARTITION(OPEN) er, ").append("    em_issues_internal PARTITION(OPEN) i, ").append("    mgmt_targets t, ").append("    mgmt_targets t1, ").append("    mgmt_cs_config_standard cs ").append("  WHERE ctx.violation_guid    = v.violation_guid ").append("  AND v.event_instance_id     = er.event_instance_id(+) ").append("  AND er.event_seq_id         = es.event_seq_id ").append("  AND es.incident_id          = i.issue_id(+) ").append("  AND v.target_guid           = t.target_guid ").append("  AND v.root_target_guid      = t1.target_guid ").append("  AND v.root_cs_guid          = cs.cs_guid ").append("  AND cs.rqs_hierarchy_valid != 2 ").append("  ORDER BY violation_guid ").append("  )").toString();


        // Only the length of this list is used: "()" has length 2, so length 2 means violGuid is
        // empty. For two GUIDs the text is ('g1','g2').
        StringBuffer violGuidStatSb = new StringBuffer("(");
        for(int i=0;i<violGuid.size();i++)
        {
            violGuidStatSb.append("'").append(violGuid.get(i)).append("'");
            if(i!=(violGuid.size()-1))
                violGuidStatSb.append(",");
        }
        violGuidStatSb.append(")");
        String violGuidStat = violGuidStatSb.toString();

        StringBuffer sql = new StringBuffer(" select distinct t.target_name as target_name$int, er.event_seq_id as event_seq_id$int, " ).append("to_char(i.resolution_state) as status$int, to_char(i.priority) as priority$int, ").append("to_char(i.is_ack) as acknowledged$int, to_char(i.is_escalated) as escalated$int ");

        for(int i =0 ;i<violCtx.size();i++)
        {
            sql.append(", ").append("ctx").append(i+1).append(".").append(quoteIdentifier(violCtx.get(i)));
        }
        sql.append(" from em_csr_current_violation v, mgmt$target t, ");

        // With at least one violation GUID, the distinct_violation CTE is joined in and later
        // prefixed to the query; with none, the CTE is left out entirely.
        if (violGuidStat != null && violGuidStat.length() != 2)
        {
            sql.append(" distinct_violation viol, ");
            isDistinctString = true;
        }

        for(int i =0 ;i<violCtx.size();i++)
        {
       	    // For rule type 5, every context column shows the same localized MANUAL_DETAILS_VAL
       	    // text in place of the stored value, and the bundle is fetched again on each pass
       	    // through the loop.
       	    if(ruleType == 5)
            {
                complianceRscBundle = ResourceBundle.getBundle( "oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getSession().getLocale());
                nlsedManualColValue = complianceRscBundle.getString("MANUAL_DETAILS_VAL");
                // The localized text is placed inside a SQL literal, so its quotes are doubled.
                sql.append("(select '").append(escapeLiteral(nlsedManualColValue)).append("' as ").append(quoteIdentifier(violCtx.get(i)));
            }
            else
            {
                sql.append(" (select nvl(column_str_value, column_value) as ").append(quoteIdentifier(violCtx.get(i)));
            }
            sql.append(", ctx.violation_guid from em_csr_violation_context ctx ");

            if (violGuidStat != null && violGuidStat.length() != 2)
            {
                sql.append(", distinct_violation viol ");
            }

            if (violGuidStat != null && violGuidStat.length() != 2)
            {
                // Each ctxN derived table ends with ", " so the next FROM item, either another
                // ctxN or the event tables, follows directly.
                sql.append(" where ctx.violation_guid = viol.violation_guid and column_name = '").append(escapeLiteral(origViolCtx.get(i))).append("') ctx").append(i+1).append(", ");
            }
            else
            {
                sql.append(" where ctx.violation_guid in '' and column_name = '").append(escapeLiteral(origViolCtx.get(i))).append("') ctx").append(i+1).append(", ");
            }
        }

        // quotes doubled so the page flow value cannot end the SQL literal
        String escapedGroupTargetGuid = escapeLiteral(groupTargetGuid);
        // Limits the results to targets that are members of the group taken from page flow scope.
        sql.append("em_event_sequences PARTITION(OPEN) es, em_event_raw PARTITION(OPEN) er, ").append(" em_issues_internal PARTITION(OPEN) i, ").append("(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('").append(escapedGroupTargetGuid).append("') ) at").append(" ");

        sql.append(" where v.root_cs_guid = :rootCSGuid ").append("  and v.rqs_guid = :ruleRqsGuid ").append("  and v.rule_guid = :ruleGuid ").append("  and v.annotated_flag = 0 ");

        if(violGuidStat!=null && violGuidStat.length() !=2)
            sql.append("  and v.violation_guid = viol.violation_guid ");

        // Every ctxN is inner-joined on violation_guid, so a violation without a row for any one
        // context column is dropped from the result.
        for(int i=0;i<violCtx.size();i++)
        {
            sql.append("  and v.violation_guid = ctx").append(i+1).append(".violation_guid ");
        }
        sql.append("  and v.target_guid = t.target_guid ").append("  and at.assoc_target_guid = t.target_guid ").append("  and v.event_instance_id = er.event_instance_id(+) ").append("  and er.event_seq_id = es.event_seq_id AND es.incident_id = i.issue_id(+) ");

        // The WITH clause must come first, so it is prepended rather than appended.
        if (isDistinctString)
        {
            resultSql = new StringBuffer(distinctViolGuids).append(sql.toString()).toString();
        }
        else
        {
            resultSql = sql.toString();
        }

        return resultSql;
    }

    /**
     * Doubles single quotes so the value stays inside one SQL string literal; null passes through
     * unchanged.
     */
    private static String escapeLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Plain identifiers and names already wrapped in double quotes are returned as is; any other
     * name is wrapped in double quotes, with embedded quotes doubled. For example, a"b becomes
     * "a""b".
     */
    private static String quoteIdentifier(String name)
    {
        if (name == null || name.matches("[A-Za-z][A-Za-z0-9_$#]*"))
            return name;
        if (name.length() > 2 && name.startsWith("\"") && name.indexOf('"', 1) == name.length() - 1)
            return name;
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
    
    private String getViolationCtxtColumnName(CentralStandardAMImpl am, String dnameNlsId, String colDname)
    {
        String columnName = null;
        // The bundle is looked up with the session locale of the am passed in, not of this
        // instance.
        ResourceBundle complianceRscBundle = ResourceBundle.getBundle( "oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", am.getSession().getLocale());
        if (dnameNlsId != null)
        {
            try
            {
                columnName = complianceRscBundle.getString(dnameNlsId);
            }
            catch (MissingResourceException e)
            {
                // A missing key is only logged, and the colDname fallback below is used instead.
                logger.severe("MissingResourceException for NLSID : " + dnameNlsId, new Object[0]);
            }
        }
        // colDname is returned whenever dnameNlsId is null or its key cannot be resolved.
        if (columnName != null)
        {
            return columnName;
        }
        else
            return colDname;
    }
}
