/*
 * Builds, when created inside an EM page context, a map from each rule node of a compliance
 * standard group to a severity, and publishes it in view scope as "violMap" next to a fixed
 * severity-to-icon map. The constructor reads the group name, author and version from the page
 * parameters and copies them into page flow scope. It then resolves the group's guid through the
 * data control and runs one query across every standard under that group. Each result row becomes
 * a NodeViolation key whose value is the rule's severity when its summed violations are positive,
 * and 0 otherwise. getDataControl needs a current ADF binding container, and the constructor calls
 * it twice.
 */
package oracle.sysman.core.gccompliance.view.central;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Raw;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.core.gccompliance.model.central.standardGroup.applicationModule.CentralCSGAMImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.util.NodeViolation;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class CSGRuleViolMap 

{
  /**
   * Value is the severity from the query's third column, or 0 when the rule has no violations. The
   * constructor replaces this map with a fresh one each time it queries.
   */
  HashMap<NodeViolation, Integer>  violCountNodeMap = new HashMap<NodeViolation, Integer>();

  
  private final String IMAGE_CRITICALICON = "/images/critical_status.png";
  private final String IMAGE_WARNINGICON = "/images/warning_status.png";
  private final String IMAGE_MINORWARNINGICON = "/images/minor_warning_16x16.png";
  
  /**
   * Severity number to icon path. A lookup for any other key, including the 0 used for rules with
   * no violations, returns null from HashMap.get.
   */
  HashMap<oracle.jbo.domain.Number, String>  nodeViolImageMap = new HashMap<oracle.jbo.domain.Number, String>();

  public static final String DATA_CONTROLLER = "CentralCSGAMDataControl";
  

  /**
   * The icon map is filled before the EMContext check, so it is available even when no violations
   * are loaded.
   */
  public CSGRuleViolMap() {
    //initialize the severity vs icon mapping
    nodeViolImageMap.put(new oracle.jbo.domain.Number(25), IMAGE_CRITICALICON); //Critical
    nodeViolImageMap.put(new oracle.jbo.domain.Number(20), IMAGE_WARNINGICON); //Warning
    nodeViolImageMap.put(new oracle.jbo.domain.Number(18), IMAGE_MINORWARNINGICON); //Minor warning
    
    // Without an EMContext the constructor returns early, and "violMap" is not put into view
    // scope.
    EMContext emContext = EMContext.getCurrentEMContext();
    if (emContext == null)
    {
      //nothing to load outside an EMContext
      return;
    }

    ContextObject pageContext = emContext.getPageContext();

    //read the parameters from the page's parameter map
    Map<String, Object> ctxParamMap = pageContext.getParamMap();

    String csgName = (String) ctxParamMap.get("csgName");
    String csgAuthor = (String)ctxParamMap.get("csgAuthor");
    String csgVersion = "";
    Object obj = ctxParamMap.get("csgVersion");
    // The version may arrive as a jbo Number or as a String. A Number 3 becomes "3". A missing
    // value fails instanceof and is read again in the else branch, which gives null.
    if(obj instanceof oracle.jbo.domain.Number) {
      oracle.jbo.domain.Number version = (oracle.jbo.domain.Number)obj;
      if (version != null) {
          csgVersion = Integer.toString(version.intValue());
      }
    } else {
      csgVersion = (String)ctxParamMap.get("csgVersion");
    }

    //set these params in page flow scope for further use.
    Map<String, Object> pageFlowScope =
      RequestContext.getCurrentInstance().getPageFlowScope();
    pageFlowScope.put("csgName", csgName);
    pageFlowScope.put("csgAuthor", csgAuthor);
    pageFlowScope.put("csgVersion", csgVersion);
    


    String ruleNodesViols = "";
    // This guid is bound to the single placeholder in the hierarchy query and becomes the first
    // part of every map key.
    Raw rootCsgGuid = getDataControl().getStandardGroupGuid(csgName, csgAuthor, csgVersion);
    Map<String, Object> viewScope = (Map<String, Object>)
          AdfUtil.resolveVariable("viewScope");
          // The inner select keeps only score rows whose standard score is valid and whose rqs
          // guid is the root standard. The connect-by walks em_csg_hierarchy from the group guid
          // down through all its descendants and keeps child_type 1 rows. Violations are summed
          // per rule, rqs and severity, and the outer CASE turns the sum into a severity. For
          // example, targets with 2 and 0 violations of a severity-20 rule give tv 2, so the row
          // reports 20; sums of 0 report 0.
          ruleNodesViols = "select rule_guid, rqs_guid,    CASE when tv > 0     THEN severity     ELSE 0       end from ( "+
                           "SELECT csr.rule_guid,   rqs_guid, severity,    SUM(total_violations) as tv     FROM (select a.root_cs_guid, a.rqs_guid, a.rule_guid, a.total_violations,a.root_target_guid from em_csr_score a, em_cs_score b "+
                           "where a.root_cs_guid = b.root_cs_guid "+
                           "and "+
                           "a.root_target_guid = b.root_target_guid "+
                           "and "+
                           "b.is_score_valid = 1 "+
                           "and "+
                           "b.rqs_guid = b.root_cs_guid) csr,       em_rule r,mgmt_targets t, mgmt_cs_config_standard cs    WHERE csr.root_target_guid = t.target_guid and csr.root_cs_guid = cs.cs_guid and cs.rqs_hierarchy_valid != 2  and root_cs_guid in     ( "+
                           "    select child_guid from em_csg_hierarchy where child_type = 1 start with child_guid = ? connect by prior child_guid = parent_guid "+
                           "    ) "+
                           "    AND csr.rule_guid  = r.rule_guid     group by csr.rule_guid, rqs_guid, severity  )";

    

    OraclePreparedStatement ruleStmt =
      (OraclePreparedStatement)
        getDataControl().getDBTransaction().createPreparedStatement(ruleNodesViols, 1);
    OracleResultSet ruleResultSet = null;
    int violCount = 0;
    Raw nodeGuid = null;
    Raw nodeRqsGuid = null;
    violCountNodeMap = null;
    violCountNodeMap = new HashMap<NodeViolation, Integer>();
    try 
    {
      ruleStmt.setRAW(1, rootCsgGuid);
      ruleResultSet = (OracleResultSet)ruleStmt.executeQuery();
      while (ruleResultSet.next()) 
      {
        // The RAW columns are copied into jbo Raw values through their string form.
        nodeGuid = new Raw(ruleResultSet.getRAW(1).stringValue());
        nodeRqsGuid = new Raw(ruleResultSet.getRAW(2).stringValue());
        violCount = ruleResultSet.getInt(3);
        violCountNodeMap.put(new NodeViolation(rootCsgGuid, nodeGuid,
                                               nodeRqsGuid,
                                               3),
                             new Integer(violCount));
      }
      // The map is published only after every row is read. On an SQLException the map is not
      // published, and the exception is converted by ComplianceUtil.setSQLException and thrown.
      viewScope.put("violMap", violCountNodeMap);
    } 
    catch (SQLException e) 
    {
      throw ComplianceUtil.setSQLException(e);
    }
    finally
    {
      // Both resources are closed even when the query fails. The result set is still null if
      // executeQuery threw.
      JDBCUtil.close(ruleResultSet);
      JDBCUtil.close(ruleStmt);
    }
  }

  /**
   * Looks up the data control named by DATA_CONTROLLER in the current bindings entry. The cast
   * fails if its application module is not a CentralCSGAMImpl.
   */
  public CentralCSGAMImpl getDataControl() {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am =
      bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (CentralCSGAMImpl)am;
  }

    /**
     * Replaces the whole icon map, so the three defaults set by the constructor are lost.
     */
    public void setNodeViolImageMap(HashMap<oracle.jbo.domain.Number, 
                                    String> nodeViolImageMap) {
        this.nodeViolImageMap = nodeViolImageMap;
    }

    public HashMap<oracle.jbo.domain.Number, String> getNodeViolImageMap() {
        return nodeViolImageMap;
    }


}
