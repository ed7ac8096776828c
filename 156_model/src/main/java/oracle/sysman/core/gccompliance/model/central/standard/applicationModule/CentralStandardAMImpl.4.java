package oracle.sysman.core.gccompliance.model.central.standard.applicationModule;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.common.CentralStandardAM;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSResultTreeVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVODefImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolationContextVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolationContextVORowImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class CentralStandardAMImpl extends EMApplicationModuleImpl implements
    CentralStandardAM
{
private static Logger     logger              =Logger.getLogger(CentralStandardAMImpl.class);

/**
 * accept rule guid and get violation context view object.
 * Rebuilds the dynamic IncidentTable1 view object from the rule's violation context columns.
 * */
  public void executeRuleViolVO(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCsGuid, String groupTargetName, String groupTargetType)
  {
    Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
    String targetGuid = "";
    String groupTargetGuid = "";
    targetGuid = (String)pageFlowScope.get("target_guid");
    groupTargetGuid = (String)pageFlowScope.get("group_target_guid");
    
    RuleViolationContextVOImpl ruleViolCtxtVO = getRuleViolationContextVO1();
    ruleViolCtxtVO.setruleGuid(ruleGuid);
    ruleViolCtxtVO.setruleRqsGuid(ruleRqsGuid);
    ruleViolCtxtVO.setrootCSGuid(rootCsGuid);

    ruleViolCtxtVO.executeQuery();
    
    RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = getRuleViolCtxtDefVO1();
    ruleViolCtxtDefVO.setruleGuid(ruleGuid);
    ruleViolCtxtDefVO.executeQuery();
    ArrayList<String> columnNames = new ArrayList<String>();

    // Both the existing view object and its cached definition are removed before a new one is
    // built under the same names. This lets the column set change from one rule to the next.
    if (this.findViewObject("IncidentTable1") != null)
    {
      this.findViewObject("IncidentTable1").clearCache();
      this.findViewObject("IncidentTable1").remove();
    }  
    ViewDefImpl dynViewDef = ViewDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVO");
    dynViewDef.remove();
    dynViewDef = new IncidentTableVODefImpl("oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVO");
    List<String> colList = new ArrayList<String>(); 
    List<String> origColList = new ArrayList<String>(); 
    ViewAttributeDefImpl attrdef = (ViewAttributeDefImpl)dynViewDef.addViewAttribute("target_name", "target_name", String.class);
    // The alias names with the $int suffix follow the aliases used in the select list built by
    // printSql.
    attrdef.setAliasName("target_name$int");
    
    attrdef = (ViewAttributeDefImpl)dynViewDef.addViewAttribute("eventSeqId", "eventSeqId", String.class);
    attrdef.setAliasName("eventSeqId$int");
    attrdef.setPrimaryKey(true);

    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",locale);
    attrdef = (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Status", "Status", String.class);
    attrdef.setAliasName("Status$int");
    attrdef.setProperty("LABEL", rb.getString("Status"));        
    attrdef = (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Priority", "Priority", String.class);
    attrdef.setAliasName("Priority$int");
    attrdef.setProperty("LABEL", rb.getString("Priority"));        
    attrdef = (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Acknowledged", "Acknowledged", String.class);
    attrdef.setAliasName("Acknowledged$int");
    attrdef.setProperty("LABEL", rb.getString("Acknowledged"));        
    attrdef = (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Escalated", "Escalated", String.class);
    attrdef.setAliasName("Escalated$int");
    attrdef.setProperty("LABEL", rb.getString("Escalated")); 
    // One view attribute is added per violation-context column of the rule, after the fixed
    // columns. Column order here matches the order of colList and origColList passed to printSql.
    while (ruleViolCtxtDefVO.hasNext()){
      RuleViolCtxtDefVORowImpl temp = (RuleViolCtxtDefVORowImpl)ruleViolCtxtDefVO.next();
      String dnameNlsId = temp.getColumnDnameNlsid();
      String columnName = getViolationCtxtColumnName(this, dnameNlsId, temp.getColumnDname());
      columnNames.add(columnName);
      // Label and name are derived separately. The label keeps spaces, while the attribute name
      // also turns spaces into underscores, e.g. an iname "a b@c" gives "a_b_c". The raw iname is
      // kept in origColList because it is what matches column_name in the database.
      String label = columnName.replaceAll("@", "_");
      String name = temp.getColumnIname().replaceAll("@", "_").replaceAll(" ", "_");
      colList.add (name);
      origColList.add(temp.getColumnIname());
      attrdef = (ViewAttributeDefImpl)dynViewDef.addViewAttribute(name, name, String.class);
      attrdef.setProperty("LABEL", label); 
      attrdef.setAliasName(name);
    }
  
    String violationGuid = null;
    List<String> violGuidList = new ArrayList();
    while(ruleViolCtxtVO.hasNext()){
      RuleViolationContextVORowImpl temp = (RuleViolationContextVORowImpl)ruleViolCtxtVO.next();
      // Only consecutive repeats are skipped. A GUID that shows up again later, after a different
      // one, is added to the list a second time.
      if (!temp.getViolationGuid().stringValue().equals(violationGuid))
      {
        violationGuid = temp.getViolationGuid().stringValue();
        violGuidList.add(violationGuid);
      }
    }
    String sql = "";
    EMContext emContext = EMContext.getCurrentEMContext();
    emContext.getPageContext();
    String systemTargetGuid = "";
    systemTargetGuid = (String)pageFlowScope.get("system_target_guid");
    // When a system target GUID is in page-flow scope, the group form of the query is always used,
    // even if no group target GUID is set.
    if("".equals(systemTargetGuid) || systemTargetGuid == null)
    {       
      if("".equals(groupTargetGuid) || groupTargetGuid == null)
        sql = printSql(origColList, colList, violGuidList, 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getRootCsGuid().stringValue(), 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid().stringValue(), 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildGuid().stringValue());
      else
        sql = printSqlWithGroup(origColList, colList, violGuidList, 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getRootCsGuid().stringValue(), 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid().stringValue(), 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildGuid().stringValue(),
                     groupTargetName, "composite");
    }
    else
    {
      sql = printSqlWithGroup(origColList, colList, violGuidList, 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getRootCsGuid().stringValue(), 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid().stringValue(), 
                     ((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildGuid().stringValue(),
                     groupTargetName, "composite");
    }
    // Full SQL mode makes the generated text the complete query. The definition must be resolved
    // and registered before a view object can be created from it.
    dynViewDef.setQuery(sql);
    dynViewDef.setComponentClass(IncidentTableVOImpl.class);
    dynViewDef.setRowClass(IncidentTableVORowImpl.class);
    dynViewDef.setFullSql(true);
    dynViewDef.setBindingStyle(2);
    dynViewDef.resolveDefObject();
    dynViewDef.registerDefObject();
    IncidentTableVOImpl dynVo = (IncidentTableVOImpl)createViewObjectForDef("IncidentTable1", dynViewDef);
    
    // These names must match the :rootCSGuid, :ruleRqsGuid and :ruleGuid bind variables in the
    // generated SQL. The values are set from the current row of CSResultTreeVO3.
    dynVo.defineNamedWhereClauseParam("rootCSGuid", null, null);
    dynVo.defineNamedWhereClauseParam("ruleRqsGuid", null, null);
    dynVo.defineNamedWhereClauseParam("ruleGuid", null, null);
    
    // The current row of CSResultTreeVO3 must exist here. Its root, request and child GUIDs feed
    // both the SQL text and the bind values.
    dynVo.setrootCSGuid(((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getRootCsGuid());
    dynVo.setruleRqsGuid(((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildRqsGuid());
    dynVo.setruleGuid(((CSResultTreeVORowImpl)getCSResultTreeVO3().getCurrentRow()).getChildGuid());
    dynVo.executeQuery();
  }

  /**
   * builds a query for the columns of the violation context, one inline view per column,
   * prefixed with a distinct_violation WITH clause when there are violations.
   **/
  private String printSql(List<String> origViolCtx, List<String> violCtx, List<String> violGuid, String root_cs_guid, String rqs_guid, String rule_guid)
  {
    Map pageFlowScope = ADFContext.getCurrent().getPageFlowScope();
    String targetGuid = "";
    String groupTargetGuid = "";
    targetGuid = (String)pageFlowScope.get("target_guid");
    groupTargetGuid = (String)pageFlowScope.get("group_target_guid");
    boolean isDistinctString = false;
    ResourceBundle complianceRscBundle = null;
    String nlsedManualColValue=null;
    // Any rule type other than 5 selects the stored column value. Type 5 selects a fixed
    // translated text instead.
    int ruleType = 1;
    PreparedStatement st = null;
    Connection conn= null;
    String resultSql = null;
    try
    {
      // The statement is created only to reach the transaction's connection for
      // CSRUtil.getRuleType. It is closed in finally whether or not the lookup fails.
      st =  getDBTransaction().createPreparedStatement("commit", 1);
      conn = st.getConnection();
      ruleType = CSRUtil.getRuleType(conn, rule_guid);
    }
    catch(SQLException f)
    {
      logger.warning("SQL Exception ", f);
      // A SQL failure is logged and rethrown in wrapped form, so no query is built when the rule
      // type is unknown.
      throw ComplianceUtil.setSQLException(f);
    }
    finally
    {
      JDBCUtil.close(st);
    }
    // This clause reuses the three named binds, so the values bound once apply both here and in
    // the main query.
    String distinctViolGuids = new StringBuffer("WITH distinct_violation AS ")
    .append("  (SELECT DISTINCT v.violation_guid ")
    .append("  FROM em_csr_violation_context ctx, ")
    .append("    (SELECT a.root_cs_guid, ")
    .append("      a.rqs_guid, ")
    .append("      a.RULE_GUID, ")
    .append("      a.target_guid, ")
    .append("      a.root_target_guid, ")
    .append("      a.violation_guid, ")
    .append("      a.event_instance_id ")
    .append("    FROM em_csr_current_violation a, ")
    .append("      em_cs_score b ")
    .append("    WHERE a.root_cs_guid   = b.root_cs_guid ")
    .append("    AND a.root_target_guid = b.root_target_guid ")
    .append("    AND b.is_score_valid   = 1 ")
    .append("    AND b.rqs_guid         = b.root_cs_guid ")
    .append("    AND a.annotated_flag   = 0 ")
    .append("    AND a.root_cs_guid     =:rootCSGuid ")
    .append("    AND a.rqs_guid         = :ruleRqsGuid ")
    .append("    AND a.rule_guid        = :ruleGuid ")
    .append("    ) v, ")
    .append("    em_event_sequences PARTITION(OPEN) es, ")
    .append("    em_event_raw PARTITION(OPEN) er, ")
    .append("    em_issues_internal PARTITION(OPEN) i, ")
    .append("    mgmt_targets t, ")
    .append("    mgmt_targets t1, ")
    .append("    mgmt_cs_config_standard cs ")
    .append("  WHERE ctx.violation_guid    = v.violation_guid ")
    .append("  AND v.event_instance_id     = er.event_instance_id(+) ")
    .append("  AND er.event_seq_id         = es.event_seq_id ")
    .append("  AND es.incident_id          = i.issue_id(+) ")
    .append("  AND v.target_guid           = t.target_guid ")
    .append("  AND v.root_target_guid      = t1.target_guid ")
    .append("  AND v.root_cs_guid          = cs.cs_guid ")
    .append("  AND cs.rqs_hierarchy_valid != 2 ")
    .append("  ORDER BY violation_guid ")
    .append("  ) ")
    .toString();
    StringBuffer violGuidStatSb  =  new StringBuffer("(");
    for (int i =0 ; i< violGuid.size(); i ++)
    {
      // Each GUID is wrapped in quotes and separated by commas, e.g. two GUIDs give "('g1','g2')".
      violGuidStatSb.append("'").append(violGuid.get(i)).append("'");
      if (i!= violGuid.size()-1)
        violGuidStatSb.append(",");
    }
    violGuidStatSb.append(")");
    String violGuidStat = violGuidStatSb.toString();

    StringBuffer sql = new StringBuffer(" select distinct t.target_name as target_name$int, er.event_seq_id as event_seq_id$int, ")
      .append("to_char(i.resolution_state) as status$int, to_char(i.priority) as priority$int, ")
      .append("to_char(i.is_ack) as acknowledged$int, to_char(i.is_escalated) as escalated$int ");    
    for (int i =0; i< violCtx.size(); i++)
    {
        // Inline views are aliased ctx1..ctxN from index i+1. The select list, the FROM loop and
        // the join loop below must all number them the same way.
        sql.append(", ").append("ctx").append(i+1).append(".").append(violCtx.get(i));
    }
    sql.append(" from em_csr_current_violation v, mgmt$target t, ");    
    // violGuidStat is built as "(" plus quoted GUIDs plus ")", so its length is exactly 2 only
    // when violGuid is empty. Only then are the WITH clause and the distinct_violation join left
    // out.
    if (violGuidStat != null && violGuidStat.length() != 2)
    {
      sql.append(" distinct_violation viol, ");
      isDistinctString= true;
    }
    for (int i =0; i< violCtx.size(); i++)
    {
        // manual rules show a fixed, translated value instead of the stored column value
        if(ruleType == 5)
        {
        	complianceRscBundle =  ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getSession().getLocale());
        	nlsedManualColValue = complianceRscBundle.getString("MANUAL_DETAILS_VAL");
            // Single quotes are doubled so the translated text stays one SQL string literal.
            sql.append(" (select ").append("'").append(nlsedManualColValue.replace("'", "''")).append("'")
              .append(" as ").append (violCtx.get(i));
            
        }
        else
        { 
           // nvl prefers the string value and falls back to column_value when it is null.
           sql.append(" (select nvl(column_str_value, column_value) as ").append(violCtx.get(i));
        }
        sql.append(", ctx.violation_guid from em_csr_violation_context ctx ");
        if (violGuidStat != null && violGuidStat.length() != 2)
          sql.append(", distinct_violation viol ");
        // The same violGuidStat length test decides here whether each inline view is restricted to
        // the distinct violations.
        if (violGuidStat != null && violGuidStat.length() != 2)
          sql.append(" where ctx.violation_guid = viol.violation_guid ").append(" and column_name = '").append(origViolCtx.get(i).replace("'", "''")).append("') ctx").append(i+1).append(", ");
        else
          sql.append(" where ctx.violation_guid in '' and  column_name = '").append(origViolCtx.get(i).replace("'", "''")).append("') ctx").append(i+1).append(", ");
    }
    sql.append("em_event_sequences PARTITION(OPEN) es, em_event_raw PARTITION(OPEN) er, ") 
      .append("em_issues_internal PARTITION(OPEN) i ")
      .append(" where v.root_cs_guid = :rootCSGuid ")
      .append("  and v.rqs_guid = :ruleRqsGuid ")
      .append("  and v.rule_guid = :ruleGuid ")
      .append("  and v.annotated_flag = 0 ");
    if (violGuidStat != null && violGuidStat.length() != 2)
      sql.append("  and v.violation_guid = viol.violation_guid ");
    for (int i =0; i < violCtx.size(); i++)
    {
      sql.append("  and v.violation_guid = ctx").append(i+1).append(".violation_guid ");
    }
    // A target GUID from page-flow scope limits rows to that root target and is passed through
    // hextoraw. Quotes are doubled before it is inserted into the SQL text.
    if (!"".equals(targetGuid) && targetGuid != null)
      sql.append("  and v.root_target_guid = hextoraw('").append(targetGuid.replace("'", "''")).append("') ")
       .append("  and t.target_guid = v.target_guid ");
    else
      sql.append("  and v.target_guid = t.target_guid ");
    sql.append("  and v.event_instance_id = er.event_instance_id(+) ")
      .append("  AND er.event_seq_id = es.event_seq_id AND es.incident_id = i.issue_id(+) ");
    // The WITH prefix is added only when the FROM list names distinct_violation. Otherwise the
    // query would reference a subquery that was never defined.
    if (isDistinctString == true)
    {  
      resultSql = new StringBuffer(distinctViolGuids).append(sql.toString()).toString();
    }
    else
      resultSql = sql.toString();
    return resultSql;
  }


}
