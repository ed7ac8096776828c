/*
 * Builds the rule-node-to-severity map "violMap" for a single compliance standard, scoped to one
 * target, to the members of a group or generic system, or to all targets, and keeps a fixed
 * severity-to-icon map. The constructor reads the standard and target parameters, writes them to
 * page flow scope, and moves the page's target into the group or system slots when its type calls
 * for that. It then hands all values to generateCsRuleViolMap. That method resolves guids with
 * getTargetGuid and records the active guid in page flow scope as target_guid, group_target_guid
 * or system_target_guid, setting the other two to null. It then picks one of three queries and
 * publishes the resulting map in view scope. A system guid has no query of its own, so when only a
 * system is chosen the all-targets query runs.
 */
package oracle.sysman.core.gccompliance.view.central;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.CentralStandardAMImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.util.NodeViolation;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/********************************************************************
* This class loads the violations of the rules of a given standard into
* a Hashmap (violMap in view scope) that is keyed by the rule node and holds
* the severity of the violations, and maps severities to violation images.
*/
public class CSRuleViolMap 

{
  /**
   * Name of the data control whose application module getAM returns.
   */
  public static final String DATA_CONTROLLER = "CentralStandardAMDataControl";
    
  /**
   * Prefix and suffix wrap a hex guid into an inline view aliased "at" that lists the group's
   * member targets (is_membership = 1). For example, PREFIX + "AB12" + SUFFIX ends with
   * hextoraw('AB12') ) at. The group query joins root_target_guid against this view.
   */
  public static final String GROUP_QUERY_PREFIX = "(select a.assoc_target_guid from " +
                             " mgmt_flat_target_assoc a where a.is_membership = 1 and " +
                             "a.source_target_guid = hextoraw('";
  public static final String GROUP_QUERY_SUFFIX = "') ) at";

  //subquery selecting the member targets of a group
  public static final String GROUP_WHERE_CLAUSE_P = 
    "(select assoc_target_guid from mgmt_flat_target_assoc where is_membership = 1 and source_target_guid = hextoraw('" ;
  public static final String GROUP_WHERE_CLAUSE_S = "') )" ; 
    

  /**
   * Value is the severity, or 0 when the rule has no violations. generateCsRuleViolMap replaces
   * this map on every call.
   */
  HashMap<NodeViolation, Integer>  violCountNodeMap = new HashMap<NodeViolation, Integer>();

  
  /**
   * Severity number to icon path. Lookups for any other key, including 0, return null.
   */
  HashMap<oracle.jbo.domain.Number, String>  nodeViolImageMap = new HashMap<oracle.jbo.domain.Number, String>();

  private final String IMAGE_CRITICALICON = "/images/critical_status.png";
  private final String IMAGE_WARNINGICON = "/images/warning_status.png";
  private final String IMAGE_MINORWARNINGICON = "/images/minor_warning_16x16.png";
  
  
  /**
   * The icon map is filled before the EMContext check, so it exists even when nothing else is
   * loaded.
   */
  public CSRuleViolMap() {
    //initialize the severity vs icon mapping
    nodeViolImageMap.put(new oracle.jbo.domain.Number(25), IMAGE_CRITICALICON); //Critical
    nodeViolImageMap.put(new oracle.jbo.domain.Number(20), IMAGE_WARNINGICON); //Warning
    nodeViolImageMap.put(new oracle.jbo.domain.Number(18), IMAGE_MINORWARNINGICON); //Minor warning
    
    EMContext emContext = EMContext.getCurrentEMContext();
    if (emContext == null)
    {
      //nothing to load outside an EMContext
      return;
    }
    ContextObject pageContext = emContext.getPageContext();

    //read the parameters from the page's parameter map
    Map<String, Object> ctxParamMap = pageContext.getParamMap();

    // Standard name, author and version come from the page parameters. The version is normalised
    // to a String as in the group variant, so a Number 3 becomes "3".
    String csName = (String) ctxParamMap.get("csName");
    String csAuthor = (String)ctxParamMap.get("csAuthor");
    String csVersion = "";
    Object obj = ctxParamMap.get("csVersion");
    if(obj instanceof oracle.jbo.domain.Number) {
      oracle.jbo.domain.Number version = (oracle.jbo.domain.Number)obj;
      if (version != null) {
          csVersion = Integer.toString(version.intValue());
      }
    } else {
      csVersion = (String)ctxParamMap.get("csVersion");
    }
    // The page's own target name and type are the starting point for scoping.
    String targetName = pageContext.getName();
    String targetType = pageContext.getType();

    // With no target name, the type is cleared. This keeps the group and system checks below from
    // firing on a type without a name.
    if(targetName == null || "".equals(targetName)) 
      targetType = null;

    String groupTargetName = (String)ctxParamMap.get("groupTargetName");
    String groupTargetType = (String)ctxParamMap.get("groupTargetType");


    //set these params in page flow scope for further use.
    Map<String, Object> pageFlowScope =
      RequestContext.getCurrentInstance().getPageFlowScope();
    // All seven values are written to page flow scope, including nulls, which overwrite any
    // earlier values.
    pageFlowScope.put("csName", csName);
    pageFlowScope.put("csAuthor", csAuthor);
    pageFlowScope.put("csVersion", csVersion);
    pageFlowScope.put("targetName", targetName);
    pageFlowScope.put("targetType", targetType);
    pageFlowScope.put("groupTargetName", groupTargetName);
    pageFlowScope.put("groupTargetType", groupTargetType);

    //check if the target is a group or a system and not a regular target
    String systemTargetName = (String)ctxParamMap.get("systemTargetName");
    String systemTargetType = (String)ctxParamMap.get("systemTargetType");    
    TargetFilterBean filterBean = new TargetFilterBean();
    // A group or generic system target is moved into the group slots. The target fields are
    // cleared to "" rather than null, so generateCsRuleViolMap skips the single-target lookup.
    if(targetType != null && GCComplianceUtil.isGroupOrGenericSystemTargetType(targetType)){
      //Copy targetName and targetType values over to the corresponding group and reset the target and type
      groupTargetName = targetName;
      groupTargetType = targetType;
      targetName = "";
      targetType = "";
      pageFlowScope.put("groupTargetName", groupTargetName);
      pageFlowScope.put("groupTargetType", groupTargetType);

    } 
    else if(targetType != null 
      && GCComplianceUtil.isStencilSystemTarget(targetType, 
                                                   ((ApplicationModuleImpl)getAM()).getDBTransaction())) {
      // A stencil system target is moved into the system slots. The check needs the application
      // module's transaction, so getAM is called only when the group test fails.
      systemTargetName = targetName;
      systemTargetType = targetType;
      targetName = "";
      targetType = "";
      pageFlowScope.put("systemTargetName", systemTargetName);
      pageFlowScope.put("systemTargetType", systemTargetType);
    }
    
    // Receives the values after any reclassification, not the raw page parameters.
    generateCsRuleViolMap(targetName, targetType, groupTargetName, groupTargetType, systemTargetName, systemTargetType);        
  }


  /**
   * The cast fails if the data control's application module is not a CentralStandardAMImpl.
   */
  public CentralStandardAMImpl getAM() {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am =
      bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (CentralStandardAMImpl)am;
  }
          
  /**
   * Public, so it can be called again with another target selection. Each call resets
   * violCountNodeMap and overwrites "violMap" in view scope.
   */
  public void generateCsRuleViolMap(String targetName, String targetType, String groupTargetName, 
                                    String groupTargetType, String systemTargetName, String systemTargetType)
  {
    Map<String, Object> pageFlowScope =
      RequestContext.getCurrentInstance().getPageFlowScope();
    Map<String, Object> viewScope = (Map<String, Object>)
      AdfUtil.resolveVariable("viewScope");
    // Values stored by the constructor take priority, and the page parameters are used only for
    // entries that are null.
    String csName = (String)pageFlowScope.get("csName");
    String csAuthor = (String)pageFlowScope.get("csAuthor");
    String csVersion = (String)pageFlowScope.get("csVersion");

    // Outside an EMContext it returns before any guid lookup, and view scope is left untouched.
    EMContext emContext = EMContext.getCurrentEMContext();
    if (emContext == null)
    {
      //nothing to load outside an EMContext
      return;
    }
    ContextObject pageContext = emContext.getPageContext();

    //read the parameters from the page's parameter map
    Map<String, Object> ctxParamMap = pageContext.getParamMap();

    ApplicationModuleImpl am = getAM();
    ViewObjectImpl rowVO = null;

    //fall back to the page parameters for csName, csAuthor and csVersion
    //when they are not in page flow scope
    if(csName == null)
      csName = (String)ctxParamMap.get("csName");

    if(csAuthor == null)
      csAuthor = (String)ctxParamMap.get("csAuthor");

    if(csVersion == null) {
      Object obj = ctxParamMap.get("csVersion");
      if(obj instanceof oracle.jbo.domain.Number) {
        oracle.jbo.domain.Number version = (oracle.jbo.domain.Number)obj;
        if (version != null) {
            csVersion = Integer.toString(version.intValue());
        }
      } else {
        csVersion = (String)ctxParamMap.get("csVersion");
      }
    }

    // getTargetGuid may return null here. That null is stored in page flow scope and is skipped by
    // the query choice below.
    String targetGuid = "";        
    if(targetName != null && !targetName.equals("")) {
      targetGuid = getTargetGuid(targetName, targetType, am);
      pageFlowScope.put("target_guid", targetGuid);
      pageFlowScope.put("group_target_guid", null);
      pageFlowScope.put("system_target_guid", null);
    }
    
    String groupTargetGuid = "";
    // getTargetGuid returns null when no row matches; the checks below skip a null guid as well
    // as an empty one.
    if(groupTargetType != null && GCComplianceUtil.isGroupOrGenericSystemTargetType(groupTargetType)) {
      // This branch runs after the target branch, so when both apply, page flow scope ends with
      // only the group guid set.
      groupTargetGuid = getTargetGuid(groupTargetName, groupTargetType, am);
      pageFlowScope.put("group_target_guid", groupTargetGuid);
      pageFlowScope.put("target_guid", null);
      pageFlowScope.put("system_target_guid", null);
    }

    String systemTargetGuid = "";        
    if(systemTargetType != null && GCComplianceUtil.isStencilSystemTarget(systemTargetType, am
                                                                          .getDBTransaction())) {

      // Runs last, so a matching system type leaves only system_target_guid set, whatever the
      // earlier branches stored.
      systemTargetGuid = getTargetGuid(systemTargetName, systemTargetType, am);
      pageFlowScope.put("system_target_guid", systemTargetGuid);
      pageFlowScope.put("target_guid", null);
      pageFlowScope.put("group_target_guid", null);
    }

    // Fires only when all four values are null. The "" values left by reclassification in the
    // constructor do not trigger it.
    if(targetName == null && targetType == null && groupTargetName == null && groupTargetType == null)
    {
      pageFlowScope.put("group_target_guid", null);
      pageFlowScope.put("target_guid", null);
      pageFlowScope.put("system_target_guid", null);
    }
    
    //get the root cs guid
    String ruleNodesViols = "";
    Raw rootCsGuid = null;

    // The query is built only when the module's runtime class is exactly CentralStandardAMImpl,
    // since the comparison uses getClass rather than instanceof.
    if(am.getClass() == CentralStandardAMImpl.class) {
      
      //Sum the violations per rule node across the group members, for the single target,
      //or across all targets
      ruleNodesViols = "";
      // The standard guid is bound to both placeholders of whichever query is chosen.
      rootCsGuid = ((CentralStandardAMImpl)am).getStandardGuid(csName, csAuthor, csVersion);        
      // Group case: violations are summed only over rows whose root target is in the member view
      // built from groupTargetGuid. A group guid takes precedence over a target guid.
      if(groupTargetGuid != null && !"".equals(groupTargetGuid)) { 
        ruleNodesViols +=  "select rule_guid, rqs_guid, " +
        "   CASE when tv > 0 " + 
        "    THEN severity " + 
        "    ELSE 0 " + 
        "      end " +
        "from ( SELECT csr.rule_guid,   rqs_guid, severity,    SUM(total_violations) as tv " +
         "    FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.root_target_guid, a.total_violations " +
         "               from em_csr_score a, em_cs_score b " +
         "            where a.root_cs_guid = b.root_cs_guid " +
     "            and a.root_target_guid = b.root_target_guid " +
     "            and b.is_score_valid = 1 " +
        "            and b.rqs_guid = b.root_cs_guid " +
        " and a.root_cs_guid = ? ) csr, " +
        "      em_rule r , mgmt_targets t" +
        "      , mgmt_cs_config_standard cs,  " +
         GROUP_QUERY_PREFIX + groupTargetGuid + GROUP_QUERY_SUFFIX +
         " WHERE csr.root_target_guid = t.target_guid and csr.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2 " +
         "     and " +
         "     root_cs_guid = ? " +  //first set of csr dictates the root cs guid
         " and root_target_guid = at.assoc_target_guid  AND csr.rule_guid  = r.rule_guid " +
         "    group by csr.rule_guid, rqs_guid, severity " +
         " )";
      } else if(targetGuid != null && !"".equals(targetGuid)) { //Target case
              // Single-target case: the hex target guid is placed in the SQL through hextoraw, so
              // only that target's score rows are summed.
              ruleNodesViols =  "select rule_guid, rqs_guid, " +
        "   CASE when tv > 0 " + 
        "    THEN severity " + 
        "    ELSE 0 " + 
        "      end " +
        "from ( SELECT csr.rule_guid,   rqs_guid, severity,    SUM(total_violations) as tv " +
         "    FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.root_target_guid, a.total_violations " +
         "               from em_csr_score a, em_cs_score b " +
         "            where a.root_cs_guid = b.root_cs_guid " +
     "            and a.root_target_guid = b.root_target_guid " +
     "            and b.is_score_valid = 1 " +
        "            and b.rqs_guid = b.root_cs_guid " +
        " and a.root_cs_guid = ? ) csr, " +
        "      em_rule r , mgmt_targets t, mgmt_cs_config_standard cs     " +
         " WHERE csr.root_target_guid = t.target_guid and csr.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2" +
         "     and " +
         "     root_cs_guid = ? " +  //first set of csr dictates the root cs guid
         " and root_target_guid = hextoraw('" + targetGuid + "') " +
         " AND csr.rule_guid  = r.rule_guid " +
         "    group by csr.rule_guid, rqs_guid, severity " +
         " )";
      } else { //All members case
              // All-targets case: no target restriction, so sums cover every target with valid
              // scores for this standard. Both a system selection and the absence of any selection
              // end here.
              ruleNodesViols = "select rule_guid, rqs_guid, " +
        "   CASE when tv > 0 " + 
        "    THEN severity " + 
        "    ELSE 0 " + 
        "      end " +
        "from ( SELECT csr.rule_guid,   rqs_guid, severity,    SUM(total_violations) as tv " +
         "    FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.root_target_guid, a.total_violations " +
         "              from em_csr_score a, em_cs_score b " +
         "            where a.root_cs_guid = b.root_cs_guid " +
     "            and a.root_target_guid = b.root_target_guid " +
     "            and b.is_score_valid = 1 " +
        "            and b.rqs_guid = b.root_cs_guid " +
        " and a.root_cs_guid = ? ) csr, " +
        "      em_rule r , mgmt_targets t, mgmt_cs_config_standard cs     " +
         " WHERE csr.root_target_guid = t.target_guid and csr.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2" +
         "     and " +
         "     root_cs_guid = ?    " +  //first set of csr dictates the root cs guid
         " AND csr.rule_guid  = r.rule_guid " +
         "    group by csr.rule_guid, rqs_guid, severity " +
         " )";
      }
    }
    OraclePreparedStatement ruleStmt =
      (OraclePreparedStatement)
        am.getDBTransaction().createPreparedStatement(ruleNodesViols, 1);
    OracleResultSet ruleResultSet = null;
    int violCount = 0;
    Raw nodeGuid = null;
    Raw nodeRqsGuid = null;
    violCountNodeMap = null;
    violCountNodeMap = new HashMap<NodeViolation, Integer>();
    try 
    {
      // Each of the three queries has exactly two placeholders, and both take the same standard
      // guid.
      ruleStmt.setRAW(1, rootCsGuid);
      ruleStmt.setRAW(2, rootCsGuid);  //the root cs guid is bound in both the inner and the outer query
      ruleResultSet = (OracleResultSet)ruleStmt.executeQuery();
      while (ruleResultSet.next()) 
      {
        // The RAW columns are copied into jbo Raw values through their string form, then combined
        // with the standard guid into the map key.
        nodeGuid = new Raw(ruleResultSet.getRAW(1).stringValue());
        nodeRqsGuid = new Raw(ruleResultSet.getRAW(2).stringValue());
        violCount = ruleResultSet.getInt(3);
        violCountNodeMap.put(new NodeViolation(rootCsGuid, nodeGuid,
                                               nodeRqsGuid,
                                               3),
                             new Integer(violCount));
      }
      // Published only after all rows are read. An SQLException leaves the previous view-scope
      // value in place and is rethrown through ComplianceUtil.setSQLException.
      viewScope.put("violMap", violCountNodeMap);
    } 
    catch (SQLException e) 
    {
      throw ComplianceUtil.setSQLException(e);
    }
    finally
    {
      // Both close calls run on success and on failure, and the result set is still null if
      // executeQuery threw.
      JDBCUtil.close(ruleResultSet);
      JDBCUtil.close(ruleStmt);
    }
  }

  /**
   * Returns the target_guid of the first row matching the name and type, as a String, or null when
   * no row matches. An SQLException is wrapped in a RuntimeException, and the statement and result
   * set are closed in every case.
   */
  public String getTargetGuid(String targetName, String targetType, ApplicationModuleImpl am) {

    String targetQuery = "select target_guid from mgmt_targets where target_name = ? and target_type = ?";
    PreparedStatement stmt =
      am.getDBTransaction().createPreparedStatement(targetQuery, 1);
    ResultSet result = null;
    String targetGuid = null;
    try {
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      result = stmt.executeQuery();
      if(result.next())
      targetGuid = result.getString(1);
    }catch(SQLException f) {
        throw new RuntimeException(f);
    }
    finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }
    return targetGuid;
  }

   /**
    * Replaces the whole icon map, so the constructor's three defaults are lost.
    */
   public void setNodeViolImageMap(HashMap<oracle.jbo.domain.Number, 
                                   String> nodeViolImageMap) {
       this.nodeViolImageMap = nodeViolImageMap;
   }

   public HashMap<oracle.jbo.domain.Number, String> getNodeViolImageMap() {
       return nodeViolImageMap;
   }
}
