/*
 * Keeps the per-session editing state for compliance standard to target associations and turns it
 * into database changes at commit. UI flows fill the edit maps and the add/delete map, and
 * processEditAssocLists and processAddRmvAssocLists turn them into operation objects in
 * assocOpList. beforeCommit hands that list and grpAssocOpList to CompliancePostUpdate, writes
 * audit records, then clears the state through resetAMVariables. The add*TargetRowFromType methods
 * seed target-instance rows in the shared detail view objects from target-type rows or library
 * defaults, and lockAssoc calls a PL/SQL lock routine for the associations about to be edited. A
 * csType of 7 or 8 switches locking, status encoding and posting to the drift/consistency
 * routines, which also use the cmpDef and cmpTgtList loaded by the wizard initializers; fields
 * marked @Persistable are written to and read back from the passivation XML by reflection.
 */
package oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import oracle.adf.share.ADFContext;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.NUMBER;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.CompliancePostUpdate;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssoCEditObj;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssocAddRmvObj;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceAddAssoc;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceAssocLockParam;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceAssocOp;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceEditAssoc;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceRmvAssoc;
import oracle.sysman.core.gccompliance.model.backend.audit.ComplianceAuditManager;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetParametersForAssocVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetParametersForAssocVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleAuditStatusVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleForAssocVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleForAssocVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleParamOverrideVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleParamOverrideVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleTgtTypeOverrideVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleTgtTypeOverrideVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.TreeVisitedNode;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.common.ComplianceAssocAM;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsCmpTgtPOJO;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.AssocTreeVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.AssocTreeVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSGroupTargetAssocVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSSelectorVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSTargetAssocVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CompositeTargetRowVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.ConfigDriftCsAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.ConfigDriftCsTargetAssocVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.DriftCsTargetTypeAssocVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EOProgVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmComplianceCompKeysVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmComplianceCompKeysVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmCsCmpTargetMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmCsGrpTestMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmCsTgtAssocTxfReqVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.MD5HashVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocCAVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocExcObjVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocExcObjVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocParamVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyDefaultAssocCAVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyDefaultAssocCAVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyDefaultAssocExcObjVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyDefaultAssocExcObjVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyDefaultAssocParamVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyDefaultAssocParamVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PrereqUnsatTargetsVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RFAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RFDefaultAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RFDefaultAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RuleAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RuleAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RuleDefaultAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RuleDefaultAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RuleViolCtxtDefVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.TargetCSAssocVOImpl;
import oracle.sysman.core.gccompliance.model.util.CCCUtil;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.util.Persistable;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpDefManager;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.ICmpDefTarget;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.def.CmpDef;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * getFieldsMap and setValue work through getDeclaredFields and getDeclaredField on the runtime
 * class, and these reflection calls do not see inherited fields; an instance of a subclass would
 * therefore passivate only the subclass's own annotated fields, not the ones declared here.
 */
public class ComplianceAssocAMImpl
  extends EMApplicationModuleImpl  
  implements ComplianceAssocAM
{     
  /**
   * Pending add, remove and edit operations for the current association level; beforeCommit posts
   * and audits them, and resetAMVariables replaces the list after every commit attempt, whether it
   * succeeded or failed.
   */
  @Persistable
  private ArrayList<EmComplianceAssocOp> assocOpList;
  /**
   * Level-one edit entries, keyed by a semicolon-separated string whose parts 0 to 4 become
   * constructor arguments of EmComplianceEditAssoc in processEditAssocLists; entries under a root
   * being added or removed are dropped by processAddRmvAssocLists.
   */
  @Persistable
  private HashMap<String, EmCSAssoCEditObj> editCSLevel1;
  /**
   * Second edit level; processEditAssocLists replaces it with an empty map without reading its
   * entries.
   */
  @Persistable
  private HashMap<String, EmCSAssoCEditObj> editCSLevel2;
  /**
   * Third edit level; like the second, it is emptied by processEditAssocLists without producing
   * operations.
   */
  @Persistable
  private HashMap<String, EmCSAssoCEditObj> editCSLevel3;
  /**
   * Edit entries for CCC rules, kept apart from the level maps; getCccEditList creates it lazily,
   * and checkValues and resetAMVariables reset it.
   */
  @Persistable
  private HashMap<String, EmCSAssoCEditObj> cccEditList;
  /**
   * Association level passed to the PL/SQL post-update in beforeCommit and logged there; both
   * checkValues and resetAMVariables set it back to 1.
   */
  @Persistable
  private int objectType;
  /**
   * Tree nodes recorded through addTreeVisitedNode; the TreeSet has no comparator, so
   * TreeVisitedNode's own ordering decides both iteration order and which nodes count as
   * duplicates.
   */
  @Persistable  
  private TreeSet<TreeVisitedNode> visitedAssocNodes;
  @Persistable
  private boolean compositeType;  
  /**
   * Pending add (state 1) and remove (state 0) requests; the first two semicolon-separated parts
   * of each key identify the root entity and are passed to the add or remove operation built in
   * processAddRmvAssocLists.
   */
  @Persistable
  private HashMap<String, EmCSAssocAddRmvObj> addDeleteMap;
  /**
   * Marker for one-time setup: checkValues fills defaults only while this and editCSLevel1 are
   * both null, and creating it makes later calls do nothing; resetAMVariables leaves it alone.
   */
  @Persistable
  private List<Integer> initialize; 
  private String targetTypeContext = "1";
  private String targetInstanceContext = "2";
  /**
   * Set each time the excluded-objects table is rebuilt: false when the rule has no violation
   * context columns, true otherwise; checkValues starts it at true and resetAMVariables does not
   * change it.
   */
  @Persistable
  public boolean eoTableRendered;
  
  /**
   * Standard type set through setCsType; 7 or 8 (drift or consistency, per the checks below)
   * routes locking, status encoding and posting to the comparison routines, and null selects the
   * default routines.
   */
  @Persistable
  private Integer csType = null; 
  
  private static Logger s_log = Logger.getLogger("ComplianceAssocAMImpl");
  /**
   * Separator appended after each message fragment; the message builders remove a trailing copy by
   * its length, 2 characters, before finishing the text.
   */
  private final String commaDelimiter = ", ";
  
  /**
   * Comparison definition loaded by the wizard initializers when the standard maps to one;
   * beforeCommit saves it and then sets it to null for drift and consistency standards.
   */
  @Persistable
  private CmpDef cmpDef = null;
  
  /**
   * Targets of the comparison; beforeCommit fills each one's comparison target id from cmpDef
   * before posting, the initializers clear it at the start of a wizard, and resetAMVariables
   * replaces it with an empty set. It starts null, so getCmpTgtList can return null before the
   * first reset.
   */
  @Persistable
  private Set<EmCsCmpTgtPOJO> cmpTgtList = null;
  
  /**
   * Set to true by initializeConfigCmpTestAssocWizard; resetAMVariables does not clear it.
   */
  @Persistable
  private boolean isTestAssocFlow = false;
  
  /**
   * Group-level operations; beforeCommit posts them after assocOpList through the group routines,
   * and unlike assocOpList they are not audited.
   */
  @Persistable
  private ArrayList<EmComplianceAssocOp> grpAssocOpList;
      
  public ComplianceAssocAMImpl()
  {                
  }
  
   /**
    * Records a node the user has visited; adding a node that compares equal to one already in the
    * set leaves the set unchanged.
    */
   public void addTreeVisitedNode(String rootCsGuid, String childRqsGuid, String childGuid,
                          String targetGuid, String rootTargetGuid, int nodeType, int ruleType, int objectType)
  {
    TreeVisitedNode vn = new TreeVisitedNode(rootCsGuid, childRqsGuid, childGuid, targetGuid, rootTargetGuid, 
                                   nodeType, ruleType, objectType);

    getVisitedAssocNodes().add(vn);
  }
   
   
  /**
   * Locks the listed associations by calling a PL/SQL lock_cs_for_assoc routine with an array of
   * EM_CS_ASSOC_EDIT_ARR structs. Each list entry is a string "root;second;int;int" split on ';'
   * into an EmComplianceAssocLockParam, so an entry with fewer than four parts throws
   * ArrayIndexOutOfBoundsException and a non-numeric third or fourth part throws
   * NumberFormatException. The result is the fixed outcome "lockAssoc" whether or not anything was
   * locked.
   */
  public String lockAssoc(List assocList, String objectType)
  { 
    // The "commit" statement is never executed here; it is created only to reach the JDBC
    // connection behind the ADF transaction, and finally closes it.
    PreparedStatement st = getDBTransaction().
                         createPreparedStatement("commit", 1);
   
    Connection conn = null;
   
    String lockAssoc = null;
    String rootCsGuid = null;
    OracleCallableStatement call = null;   

    try
    {
      conn = st.getConnection();
     
      // Object type "1" uses the call shape that also binds the root CS guid as its first
      // parameter; any other value passes only the array.
      if("1".equals(objectType)) // Target type
      {
        if(csType != null && (csType == 7 || csType == 8)) // drift or consistency cs type
          lockAssoc = " BEGIN EM_COMPLIANCE_CMP.lock_cs_for_assoc( p_root_cs_guid => ? , p_critical_edit_version   => ?); end; ";
        else
          lockAssoc = " BEGIN EM_COMPLIANCE_LOCK.lock_cs_for_assoc( p_root_cs_guid => ? , p_critical_edit_version   => ?); end; ";            
      }
      else
      {
        if(csType != null && (csType == 7 || csType == 8)) // drift or consistency cs type
          lockAssoc = " BEGIN EM_COMPLIANCE_CMP.lock_cs_for_assoc( p_critical_edit_version   => ?); end; ";                
        else
          lockAssoc = " BEGIN EM_COMPLIANCE_LOCK.lock_cs_for_assoc( p_critical_edit_version   => ?); end; ";            
      }
      
      // The descriptor names the SQL collection type; the structs produced by getStruct below must
      // match its element type.
      ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_CS_ASSOC_EDIT_ARR", conn);
      
      Object[] obj = new Object[assocList.size()];
            
      for(int i = 0; i < assocList.size(); i++)
      {
        String[] keyvalues = null;
      
        keyvalues = ((String) assocList.get(i)).split(";");
      
        EmComplianceAssocLockParam param = new
            EmComplianceAssocLockParam(keyvalues[0], keyvalues[1], Integer.parseInt(keyvalues[2]), Integer.parseInt(keyvalues[3]));
            
        // Overwritten on every pass, so the root guid bound for object type "1" is the one from
        // the last entry; entries from different roots are not locked under their own roots.
        rootCsGuid = keyvalues[0];
       
        obj[i] = param.getStruct(conn);   
      }
            
      // An empty list builds no array and makes no database call, and the method still returns
      // "lockAssoc".
      if(obj.length > 0)
      {
        ARRAY arr = new ARRAY(arrayDesc, conn, obj);
          
        call = (OracleCallableStatement) conn.prepareCall( lockAssoc );      
        
        // Bind positions follow the two statement shapes chosen above: root guid at 1 and array at
        // 2 for target type, otherwise the array at 1.
        if("1".equals(objectType))      
        {
          call.setString(1, rootCsGuid);        
          call.setARRAY(2, arr); 
        }
        else
          call.setARRAY(1, arr); 
             
        call.execute();
        
        if (s_log.isFineEnabled()) 
           s_log.info("OBJECT TYPE LOCK - "+objectType);
      }
    }
    catch(SQLException f)
    {
      s_log.warning("SQL Exception ", f);
      // SQL errors are logged and rethrown as the exception built by
      // ComplianceUtil.setSQLException, so the caller gets a failure instead of the outcome
      // string.
      throw ComplianceUtil.setSQLException(f);
    }
    finally
    {
       // Only the statements are closed; the connection belongs to the DB transaction and stays
       // open.
       JDBCUtil.close(st);
       JDBCUtil.close(call);
    }
    
    return "lockAssoc";
  }
  
 
  public PolicyAssocCAVOImpl getPolicyAssocCAVO1() {
    return (PolicyAssocCAVOImpl)findViewObject("PolicyAssocCAVO1");
  }

  public PolicyAssocExcObjVOImpl getPolicyAssocExcObjVO1() {
    return (PolicyAssocExcObjVOImpl)findViewObject("PolicyAssocExcObjVO1");
  }

  /**
   * Returned as ViewObjectImpl, but createPolicyAssocParamVO casts it to PolicyAssocParamVOImpl,
   * so the configured instance must be of that class.
   */
  public ViewObjectImpl getPolicyAssocParamVO1() {
    return (ViewObjectImpl)findViewObject("PolicyAssocParamVO1");
  }

  public PolicyDefaultAssocCAVOImpl getPolicyDefaultAssocCAVO1() {
    return (PolicyDefaultAssocCAVOImpl)findViewObject("PolicyDefaultAssocCAVO1");
  }

  public PolicyDefaultAssocExcObjVOImpl getPolicyDefaultAssocExcObjVO1() {
    return (PolicyDefaultAssocExcObjVOImpl)findViewObject("PolicyDefaultAssocExcObjVO1");
  }

  public RFAssocDetailVOImpl getRFAssocDetailVO1() {
    return (RFAssocDetailVOImpl)findViewObject("RFAssocDetailVO1");
  }

  public RFDefaultAssocDetailVOImpl getRFDefaultAssocDetailVO1() {
    return (RFDefaultAssocDetailVOImpl)findViewObject("RFDefaultAssocDetailVO1");
  }


  public RuleAssocDetailVOImpl getRuleAssocDetailVO1() {
    return (RuleAssocDetailVOImpl)findViewObject("RuleAssocDetailVO1");
  }

  public RuleDefaultAssocDetailVOImpl getRuleDefaultAssocDetailVO1() {
    return (RuleDefaultAssocDetailVOImpl)findViewObject("RuleDefaultAssocDetailVO1");
  }


  public CSAssocDetailVOImpl getCSAssocDetailVO1() {
    return (CSAssocDetailVOImpl)findViewObject("CSAssocDetailVO1");
  }

  public CSDefaultAssocDetailVOImpl getCSDefaultAssocDetailVO1() {
    return (CSDefaultAssocDetailVOImpl)findViewObject("CSDefaultAssocDetailVO1");
  }

  
  /**
   * Its current row supplies the rule type read by getRuleType and by the CCC and guardian rule
   * methods, so the tree must be positioned on the selected node before those run.
   */
  public AssocTreeVOImpl getAssocTreeVO3() {
    return (AssocTreeVOImpl)findViewObject("AssocTreeVO3");
  }


  /**
   * Refreshes the association views for the root CS guid held in the page flow scope. It first
   * sets the "isCompositeTargetType" flag, then runs CSTargetAssocVO1 with a row match on four
   * keys, and for drift or consistency standards also runs the drift target view with isTest 1 or
   * 0 and, for object type "1", the target-type settings view.
   */
  public void executeCSTargetAssocVO()
  { 
    Map pfs = ADFContext.getCurrent().getPageFlowScope();
    
    Raw guid = (Raw)pfs.get("rootCsGuid"); 
    
    // More than one target-type association row for the root counts as composite: a count of 3
    // stores "composite", while 0 or 1 stores null, which replaces a flag left by an earlier
    // standard.
    int ref = csReferenceCountForComposite(guid);
            
    if ( ref > 1) 
      pfs.put("isCompositeTargetType", "composite");
    else
      pfs.put("isCompositeTargetType", null);
   
    String composite = (String)pfs.get("isCompositeTargetType"); 
    
    CSTargetAssocVOImpl vo = getCSTargetAssocVO1();
    
    vo.setRowMatch(new oracle.jbo.RowMatch
                                ("ObjectType = :object_type and " +
                                 "RootCsGuid = :root_cs_guid and " +
                                 "RqsGuid=:rqs_guid and "+
                                 "CsGuid=:cs_guid"));
    vo.executeQuery();
    
    Object isTestAssocObj = pfs.get("isTestAssoc");
    Object objectType = pfs.get("objectType");

    // This local value is read from the database through CSRUtil and shadows the csType field,
    // which this method does not consult or update.
    int csType = CSRUtil.getCsType(guid, getDBTransaction());
      
    if(csType == 7 || csType == 8) // Drift or Consistency Compliance Standard
    {
      try{
        // initializeConfigCmpTestAssocWizard puts the Integer 1 here; any other non-null value
        // must also be an Integer, or the cast throws and is wrapped by the catch below.
        if(isTestAssocObj != null && (Integer)isTestAssocObj == 1)
        {
          ConfigDriftCsTargetAssocVOImpl configDriftVo1 = (ConfigDriftCsTargetAssocVOImpl)getConfigDriftCsTargetAssoc1();
          // clearCache drops rows fetched under the previous bind values before the new csGuid and
          // isTest are applied.
          configDriftVo1.clearCache();
          configDriftVo1.setcsGuid(guid);
          configDriftVo1.setisTest(new oracle.jbo.domain.Number(1));
          configDriftVo1.setRowMatch(new RowMatch("CsGuid=:csGuid"));
          configDriftVo1.setRowMatch(new RowMatch("IsTest=:isTest"));
          configDriftVo1.executeQuery();
        }    
        else      
        {
          // Same sequence as the test branch, with isTest 0 to select the regular association
          // rows.
          ConfigDriftCsTargetAssocVOImpl configDriftVo = (ConfigDriftCsTargetAssocVOImpl)getConfigDriftCsTargetAssoc1();          
          configDriftVo.clearCache();
          configDriftVo.setcsGuid(guid);
          configDriftVo.setisTest(new oracle.jbo.domain.Number(0));          
          configDriftVo.setRowMatch(new RowMatch("CsGuid=:csGuid"));
          configDriftVo.setRowMatch(new RowMatch("IsTest=:isTest"));
          configDriftVo.executeQuery();
        }
        
        // Target-type settings are loaded only for object type "1"; instance flows skip this view.
        if(objectType != null && "1".equals(objectType))
        {  
          DriftCsTargetTypeAssocVOImpl ttsettingsVo = getDriftCsTargetTypeAssoc1();
          ttsettingsVo.setcsGuid(guid);
          ttsettingsVo.executeQuery();   
        }
      }
      catch(Exception e)
      {
        // Any failure in the drift branch, including the isTestAssoc cast, is wrapped by
        // ComplianceUtil.setSystemException.
        throw ComplianceUtil.setSystemException(e);
      }
    }                  
  }
  
  /**
   * Runs the transfer-request view for the root CS and root target held in the page flow scope,
   * with the object type fixed to "2", the target-instance level.
   */
  public void executeTxfAssocVO()
  {
    Map pfs = ADFContext.getCurrent().getPageFlowScope();
    
    EmCsTgtAssocTxfReqVOImpl txfVO = getEmCsTgtAssocTxfReq1();
                                
    txfVO.setrootCsGuid((Raw)pfs.get("rootCsGuid"));
    
    Object obj = pfs.get("rootTargetGuid");
    
    txfVO.setrootTgtGuid((Raw)obj);
    
    txfVO.setobject_type("2");
       
    txfVO.executeQuery();            
  }
  
  /**
   * Binds the target name ("targetName") and type ("tType") from the page flow scope to both the
   * target association view and the CS selector view, then runs both so they describe the same
   * target.
   */
  public void executeTargetCSAssocActivity()
  {
    Map pfs = ADFContext.getCurrent().getPageFlowScope();
                        
    TargetCSAssocVOImpl  targetAssocVO = getTargetCSAssocVO1();
    CSSelectorVOImpl     csSelectorVO = getCSSelectorVO1();

    String targetName = (String)pfs.get("targetName");  
    String targetType = (String)pfs.get("tType");  

    targetAssocVO.setNamedWhereClauseParam("tName", targetName);
    targetAssocVO.setNamedWhereClauseParam("tType", targetType);
    csSelectorVO.setNamedWhereClauseParam("tName", targetName);
    csSelectorVO.setNamedWhereClauseParam("tType", targetType);      
               
    targetAssocVO.executeQuery();
    csSelectorVO.executeQuery();      
  }
    
  /**
   * Performs the same composite test as the start of executeCSTargetAssocVO without refreshing any
   * view; executeAssocTreeRowWithParams reads the flag it leaves in the page flow scope.
   */
  public void executeIsCompositeFlow()
  {
    Map pfs = ADFContext.getCurrent().getPageFlowScope();
    
    Raw guid = (Raw)pfs.get("rootCsGuid");
    
    int ref = csReferenceCountForComposite(guid);

    if ( ref > 1) 
      pfs.put("isCompositeTargetType", "composite");
    else
      pfs.put("isCompositeTargetType", null);
  }
  
  /**
   * Counts the target-type (object_type = 1) rows in em_cs_target_assoc for the root standard. A
   * count query returns one row, so the loop reads it once; a null guid fails at guid.toString()
   * before any query runs.
   */
  public int csReferenceCountForComposite(Raw guid)
  {
    OraclePreparedStatement  stmt = null;
    OracleResultSet rs = null;
    int csRef = 0;

    try
    {
      stmt = (OraclePreparedStatement)getDBTransaction().createPreparedStatement("select count(*) from em_cs_target_assoc where object_type = 1 and root_cs_guid = ?", 1);     
      stmt.setString(1,  guid.toString());
      rs = (OracleResultSet) stmt.executeQuery();

      while (rs.next())
        csRef = rs.getInt(1);
    }
    catch(SQLException e)
    {
      // SQL errors are rethrown unchecked, so callers see a RuntimeException rather than a count
      // of 0.
      throw new RuntimeException(e);
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    }
    
    return csRef;
  }
 
  /**
   * Applies an in-memory row match on RootTargetGuid and re-runs the query; :rootTgtGuid comes
   * from the view object's own bind variable, which this method does not set.
   */
  public void executeTargetCSAssocVO()
  {
    TargetCSAssocVOImpl vo = getTargetCSAssocVO1();
    
    
    vo.setRowMatch(new oracle.jbo.RowMatch("RootTargetGuid = :rootTgtGuid"));
   
    vo.executeQuery();
  }
  
  public void executeAssocTreeVO()
  {
    AssocTreeVOImpl vo = getAssocTreeVO1();    
     
    vo.executeQuery();
  }

 
  /**
   * Binds the five guids of one association node to CSAssocDetailVO1, sets query mode 6 and a row
   * match on the same five keys, and runs it. The same shared instance is returned to every
   * caller, so a later call rebinds the view an earlier caller is holding.
   */
  private CSAssocDetailVOImpl createCSAssocDetailVO(Raw childGuid, Raw childRqsGuid, 
                                                      Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid)
  {
    CSAssocDetailVOImpl vo = getCSAssocDetailVO1();

    vo.setchildGuid(childGuid);
    vo.setchildRqsGuid(childRqsGuid);
    vo.setrootCsGuid(rootCsGuid);
    vo.setrootTargetGuid(rootTargetGuid); 
    vo.settargetGuid(targetGuid);

    vo.setQueryMode(6);
    
    vo.setRowMatch(new oracle.jbo.RowMatch
                   ("CsGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                    "TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and "+
                    "RootCsGuid = :rootCsGuid"));

    vo.executeQuery();

    return vo;
  }

  /**
   * Loads the target-type (ObjectType = 1) row for the same node; its values are the defaults
   * copied into target instances.
   */
  private CSDefaultAssocDetailVOImpl createCSDefaultAssocDetailVO(Raw childGuid, 
                                                                  Raw childRqsGuid, Raw rootCsGuid)
  {
    CSDefaultAssocDetailVOImpl defVO = getCSDefaultAssocDetailVO1();

    defVO.setchildGuid(childGuid);
    defVO.setchildRqsGuid(childRqsGuid);
    defVO.setrootCsGuid(rootCsGuid);
 
    defVO.setRowMatch(new oracle.jbo.RowMatch
                          ("CsGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                           "RootCsGuid = :rootCsGuid and ObjectType = 1"));
    defVO.executeQuery();

    return defVO;
  }
  
  /**
   * Copies importance, status, thresholds, reason and disable-until date from the target-type row
   * and marks the target row as instance level "2" and not customized, so addCSTargetRowFromType
   * keeps refreshing it from the type row on later calls.
   */
  private void copyCsTargetTypeToTarget(CSDefaultAssocDetailVORowImpl defRowVO, 
                                        CSAssocDetailVORowImpl row)
  {
    row.setImportance(defRowVO.getImportance());
    row.setStatus(defRowVO.getStatus());
    row.setWarnThreshold(defRowVO.getWarnThreshold());
    row.setCritThreshold(defRowVO.getCritThreshold());
    row.setReason(defRowVO.getReason());
    row.setAttribute("ObjectType", "2");
    row.setAttribute("IsCustomized", "0");
    row.setDisableUntilDate(defRowVO.getDisableUntilDate());    
  }

  
  /**
   * Looks only at the first row: no row counts as not customized, and any nonzero IsCustomized
   * counts as customized.
   */
  private boolean isCsTargetAssocCustomized(CSAssocDetailVOImpl vo)
  {
    CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl)vo.first();          
    
    if (row == null)
    {
      return false;
    }
      
    return (row.getIsCustomized().intValue() != 0);    
  }  
  
  /**
   * For a target instance whose CS association is not customized, refreshes or creates the
   * instance row from the target-type defaults. An existing uncustomized row is overwritten in
   * place; with no row, one is created with the node's keys and inserted. Calls with object type
   * "1" change nothing.
   */
  public void addCSTargetRowFromType(Raw childGuid, Raw childRqsGuid,
                                     Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, String objectType)
  {
    boolean newRow = false;
    
    CSAssocDetailVOImpl vo = 
      createCSAssocDetailVO(childGuid, childRqsGuid, rootCsGuid, targetGuid, rootTargetGuid);
  
    if (objectType.equals(targetInstanceContext) && !isCsTargetAssocCustomized(vo))
    {
      CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl)vo.first();

      if (row == null)
      {
        newRow = true;
        row = (CSAssocDetailVORowImpl)vo.createRow();
      }

      // The target-type row must exist: a null defRowVO makes copyCsTargetTypeToTarget fail on its
      // first read.
      CSDefaultAssocDetailVOImpl defVO = 
        createCSDefaultAssocDetailVO(childGuid, childRqsGuid, rootCsGuid);

      CSDefaultAssocDetailVORowImpl defRowVO = (CSDefaultAssocDetailVORowImpl)defVO.first();

      copyCsTargetTypeToTarget(defRowVO, row);

      // Key attributes are set only on a new row; an existing row already carries them from the
      // query.
      if (newRow)
      {
        row.setAttribute("RootCsGuid", rootCsGuid);
        row.setAttribute("RootTargetGuid", rootTargetGuid);
        row.setAttribute("RqsGuid", childRqsGuid);
        row.setAttribute("CsGuid", childGuid);
        row.setAttribute("TargetGuid", targetGuid);
        vo.insertRow(row);
        
        // Re-executes the shared view with the same five bind values after the insert.
        vo = 
          createCSAssocDetailVO(childGuid, childRqsGuid, rootCsGuid, targetGuid, rootTargetGuid);            
      }
    }
  }

  /**
   * Unlike the CS and rule variants, no row match is set here, so filtering relies on the view
   * object's own query and bind variables.
   */
  private RFAssocDetailVOImpl createRFAssocDetailVO(Raw childGuid, 
                                                    Raw childRqsGuid, Raw rootCsGuid,
                                                    Raw targetGuid, Raw rootTargetGuid)
  {
    RFAssocDetailVOImpl vo = getRFAssocDetailVO1();

    vo.setchildGuid(childGuid);
    vo.setchildRqsGuid(childRqsGuid);
    vo.setrootCsGuid(rootCsGuid);
    vo.setrootTargetGuid(rootTargetGuid); 
    vo.settargetGuid(targetGuid);

    vo.executeQuery();

    return vo;
  }
  

  /**
   * Loads the target-type row of the rule folder for this node, the source of the defaults copied
   * into a new instance row.
   */
  private RFDefaultAssocDetailVOImpl createRFDefaultAssocDetailVO(Raw childGuid, 
                                                                  Raw childRqsGuid, Raw rootCsGuid)
  {
    RFDefaultAssocDetailVOImpl defVO = getRFDefaultAssocDetailVO1();

    defVO.setchildGuid(childGuid);
    defVO.setchildRqsGuid(childRqsGuid);
    defVO.setrootCsGuid(rootCsGuid);
 
    defVO.setRowMatch(new oracle.jbo.RowMatch
                          ("RulefolderGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                           "RootCsGuid = :rootCsGuid and ObjectType = 1"));
  
    defVO.executeQuery();

    return defVO;
  }
  

  /**
   * Copies only importance, status and reason; the rule folder path carries no thresholds or
   * disable date.
   */
  private void addRfTargetTypeToTarget(RFDefaultAssocDetailVORowImpl defRowVO,
                                                          Row newRow)
  {
    newRow.setAttribute("Importance", defRowVO.getImportance());
    newRow.setAttribute("ObjectType", "2");
    newRow.setAttribute("IsCustomized", "0");
    newRow.setAttribute("Status", defRowVO.getStatus());
    newRow.setAttribute("Reason", defRowVO.getReason());
  }
  
  /**
   * Any existing row counts as customized, so addRFTargetRowFromType creates a row only when the
   * instance has none and does not refresh an existing one.
   */
  private boolean isRfTargetAssocCustomized(RFAssocDetailVOImpl vo)
  {
    return (vo.first() != null);
  }

   /**
    * For a target instance without its own rule-folder row, creates one from the target-type
    * defaults with the node's keys; target-type calls and instances that already have a row are
    * left unchanged.
    */
   public void addRFTargetRowFromType(Raw childGuid, Raw childRqsGuid,
                                      Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, 
                                     String objectType)
    {
      RFAssocDetailVOImpl vo = 
         createRFAssocDetailVO(childGuid, childRqsGuid, rootCsGuid, targetGuid, rootTargetGuid);
    
      if (objectType.equals(targetInstanceContext) && !isRfTargetAssocCustomized(vo))
      {
        RFDefaultAssocDetailVOImpl defVO = createRFDefaultAssocDetailVO(childGuid, childRqsGuid,
                                                                        rootCsGuid);
        // A missing target-type row gives null here and addRfTargetTypeToTarget then fails, so the
        // type-level row must exist first.
        RFDefaultAssocDetailVORowImpl defRowVO = (RFDefaultAssocDetailVORowImpl)defVO.first();
       
        Row newRow = vo.createRow();

        addRfTargetTypeToTarget(defRowVO, newRow);
        
        newRow.setAttribute("RootCsGuid", rootCsGuid);
        newRow.setAttribute("RootTargetGuid", rootTargetGuid);
        newRow.setAttribute("RqsGuid", childRqsGuid);
        newRow.setAttribute("RulefolderGuid", childGuid);
        newRow.setAttribute("TargetGuid", targetGuid);  
        vo.insertRow(newRow);                    
      }            
    }  

   /**
    * Reads RuleType from the current row of AssocTreeVO3; with no current row the cast result is
    * null and the call fails with a NullPointerException.
    */
   public int getRuleType()
   {
     return (((AssocTreeVORowImpl)getAssocTreeVO3().getCurrentRow()).getRuleType().intValue());
   }
   

   /**
    * Loads the target-type (ObjectType = 1) rule row for the node, used as the default source when
    * a target instance has no row of its own.
    */
   private RuleDefaultAssocDetailVOImpl createRuleDefaultAssocDetailVO(Raw childGuid, 
                                                                   Raw childRqsGuid, Raw rootCsGuid)
  {
    RuleDefaultAssocDetailVOImpl defVO = getRuleDefaultAssocDetailVO1();

    defVO.setchildGuid(childGuid);
    defVO.setchildRqsGuid(childRqsGuid);
    defVO.setrootCsGuid(rootCsGuid);

    defVO.setRowMatch(new oracle.jbo.RowMatch
                          ("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                           "RootCsGuid = :rootCsGuid and ObjectType = 1"));
    defVO.executeQuery();

    return defVO;
  }


/**
 * Binds the five node keys to the shared RuleAssocDetailVO1 and filters with a matching row match;
 * callers test first() to see whether the node already has a rule row.
 */
private RuleAssocDetailVOImpl createRuleAssocDetailVO(Raw childGuid, Raw childRqsGuid,
                                                      Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid)
{
    RuleAssocDetailVOImpl vo = getRuleAssocDetailVO1();
  
    vo.setchildGuid(childGuid);
    vo.setchildRqsGuid(childRqsGuid);
    vo.setrootCsGuid(rootCsGuid);
    vo.setrootTargetGuid(rootTargetGuid);
    vo.settargetGuid(targetGuid);

    vo.setRowMatch(new oracle.jbo.RowMatch
                   ("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                    "TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and "+
                    "RootCsGuid = :rootCsGuid"));

    vo.executeQuery();

    return vo;
  }


  /**
   * Corrective action rows for the node, separated from excluded objects by IsException = 0; this
   * view's bind variables carry a 1 suffix, unlike the other policy views.
   */
  private PolicyAssocCAVOImpl createPolicyAssocVO(Raw childGuid, Raw childRqsGuid,
                                                  Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid)
  {
    PolicyAssocCAVOImpl caVO = getPolicyAssocCAVO1();  
  
    caVO.setchildGuid1(childGuid);
    caVO.setchildRqsGuid1(childRqsGuid);
    caVO.setrootCsGuid1(rootCsGuid);
    caVO.setrootTargetGuid1(rootTargetGuid);
    caVO.settargetGuid1(targetGuid);
  
    caVO.setRowMatch(new oracle.jbo.RowMatch
                     ("RuleGuid = :childGuid1 and RqsGuid = :childRqsGuid1 and "+
                      "TargetGuid = :targetGuid1 and RootTargetGuid = :rootTargetGuid1 and "+
                      "RootCsGuid = :rootCsGuid1 and IsException = 0"));
  
    caVO.executeQuery();

    return caVO;
  }
  

/**
 * Excluded-object rows for the node, selected by IsException = 1 on the same five keys.
 */
private PolicyAssocExcObjVOImpl createPolicyAssocExcObjVO(Raw childGuid, Raw childRqsGuid, 
                                                          Raw rootCsGuid, Raw targetGuid, 
                                                          Raw rootTargetGuid)
  {    
    PolicyAssocExcObjVOImpl exclVO = getPolicyAssocExcObjVO1();  
    
    exclVO.setchildGuid(childGuid);
    exclVO.setchildRqsGuid(childRqsGuid);
    exclVO.setrootCsGuid(rootCsGuid);
    exclVO.setrootTargetGuid(rootTargetGuid);
    exclVO.settargetGuid(targetGuid);
    
    exclVO.setRowMatch(new oracle.jbo.RowMatch
                       ("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                        "TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and "+
                        "RootCsGuid = :rootCsGuid and IsException = 1"));
    
    exclVO.executeQuery();

    return exclVO;
  }
  
/**
 * Parameter rows for the node on the five keys; addRepRuleTargetRowFromType later narrows its row
 * match further for target-type nodes.
 */
private PolicyAssocParamVOImpl createPolicyAssocParamVO(Raw childGuid, Raw childRqsGuid, Raw rootCsGuid,
                                                        Raw targetGuid, Raw rootTargetGuid)
  {
    PolicyAssocParamVOImpl paramVO = (PolicyAssocParamVOImpl)getPolicyAssocParamVO1();    
  
    paramVO.setchildGuid(childGuid);
    paramVO.setchildRqsGuid(childRqsGuid);
    paramVO.setrootCsGuid(rootCsGuid);
    paramVO.setrootTargetGuid(rootTargetGuid);
    paramVO.settargetGuid(targetGuid);
  
    paramVO.setRowMatch(new oracle.jbo.RowMatch
                        ("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                         "TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and "+
                         "RootCsGuid = :rootCsGuid"));
    paramVO.executeQuery();

    return paramVO;
  }
  
/**
 * Resolves the display name of a violation context column: the NLS id is looked up in the
 * ComplianceProxyMsg bundle for the session locale, and the stored display name is used when the
 * id is null or has no entry. A missing key logs a severe message and also falls back to colDname;
 * a missing bundle throws from getBundle, outside the try.
 */
private String getViolationCtxtColumnName(ComplianceAssocAMImpl am, String dnameNlsId, String colDname)
{
  String columnName = null; 
  
  ResourceBundle complianceRscBundle =  ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", 
                                                                  am.getSession().getLocale() ); 

  if(dnameNlsId != null)
  {
    try
    {  
      columnName = complianceRscBundle.getString(dnameNlsId);
    }
    catch (MissingResourceException e)
    {
      s_log.severe("MissingResourceException for NLSID : "+dnameNlsId); 
    }
  }

  if(columnName != null)
    return columnName;
  else
    return colDname;                  
}
  
  /**
   * Prepares the detail views for a repository rule node. A target instance without a rule row
   * gets one from the target-type row, plus parameters, corrective action and exclusions, taken
   * from library defaults when the type row is uncustomized and from the type row otherwise.
   * Instances that already have a row, and target-type nodes, get EOProgVO1 rebuilt from the
   * rule's violation context columns and filled from the node's excluded objects; uncustomized
   * target types also receive library parameters when they have none.
   */
  public void addRepRuleTargetRowFromType(Raw childGuid, Raw childRqsGuid,
                                     Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, String objectType)
  {
    // Taken from the tree's current row and written into a newly created rule row below.
    int ruleType = getRuleType();
  
    // All four views are bound to the same node up front; the branches below insert into them or
    // re-query them.
    RuleAssocDetailVOImpl vo = createRuleAssocDetailVO(childGuid, childRqsGuid, rootCsGuid, 
                                                    targetGuid, rootTargetGuid);
    PolicyAssocCAVOImpl caVO = createPolicyAssocVO(childGuid, childRqsGuid, rootCsGuid, 
                                                   targetGuid, rootTargetGuid);
    PolicyAssocExcObjVOImpl exclVO = createPolicyAssocExcObjVO(childGuid, childRqsGuid,
                                                               rootCsGuid, targetGuid,
                                                               rootTargetGuid);
    PolicyAssocParamVOImpl paramVO = createPolicyAssocParamVO(childGuid, childRqsGuid,
                                                               rootCsGuid, targetGuid,
                                                               rootTargetGuid);
 

    // Only a target instance with no rule row of its own is seeded; an instance that already has a
    // row keeps its values.
    if (objectType.equals(targetInstanceContext) && vo.first() == null)
    {
      // The same query as createRuleDefaultAssocDetailVO, built inline.
      RuleDefaultAssocDetailVOImpl defVO = getRuleDefaultAssocDetailVO1();

      defVO.setchildGuid(childGuid);
      defVO.setchildRqsGuid(childRqsGuid);
      defVO.setrootCsGuid(rootCsGuid);

      defVO.setRowMatch(new oracle.jbo.RowMatch
                        ("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                         "RootCsGuid = :rootCsGuid and ObjectType = 1"));

      defVO.executeQuery();

      // Null when the target type has no row for this rule, and the attribute reads below then
      // fail.
      RuleDefaultAssocDetailVORowImpl defRowVO = (RuleDefaultAssocDetailVORowImpl)defVO.first();
      
      Row newRow = vo.createRow();

      newRow.setAttribute("Importance", defRowVO.getImportance());
      // objectType is "2" in this branch, so the new row is stored at instance level.
      newRow.setAttribute("ObjectType", objectType);
      newRow.setAttribute("RootCsGuid", rootCsGuid);
      newRow.setAttribute("RootTargetGuid", rootTargetGuid);
      newRow.setAttribute("RqsGuid", childRqsGuid);
      newRow.setAttribute("RuleGuid", childGuid);
      newRow.setAttribute("TargetGuid", targetGuid);
      newRow.setAttribute("IsCustomized", "0");
      newRow.setAttribute("Status", defRowVO.getStatus());
      newRow.setAttribute("RuleType", ruleType);
      newRow.setAttribute("Reason", defRowVO.getReason());
      newRow.setAttribute("DisableUntilDate", defRowVO.getDisableUntilDate());

      vo.insertRow(newRow);

      // An IsCustomized of 0 on the type row sends the instance to the library parameter defaults;
      // a customized type row instead passes on its own corrective action, exclusions and
      // parameters.
      if (((RuleDefaultAssocDetailVORowImpl)defVO.first()).getIsCustomized().intValue() == 0)
      {
        PolicyDefaultAssocParamVOImpl defParamVO = getPolicyDefaultAssocParamVO1();

        defParamVO.setchildGuid(childGuid);
        
        try 
        {
          defParamVO.setchildRqsGuid(new Raw("00000000000000000000000000000000"));
          defParamVO.setrootCsGuid(new Raw("00000000000000000000000000000000"));
        } 
        catch (SQLException e) 
        {
        }
        
        // Library parameter rows are selected with object type 0, unlike the type-level queries,
        // which use 1.
        defParamVO.setobjectType (new oracle.jbo.domain.Number(0));
        
        defParamVO.setRowMatch(new oracle.jbo.RowMatch
                                   ("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                                    "RootCsGuid = :rootCsGuid and ObjectType = 0"));
        
        defParamVO.executeQuery();
      
        // One instance parameter row is created per default row, carrying the node's keys and
        // objectType.
        while (defParamVO.hasNext())
        {
          PolicyDefaultAssocParamVORowImpl defParamRowVO = 
                    (PolicyDefaultAssocParamVORowImpl)defParamVO.next();
          
          newRow = paramVO.createRow(); 
         
          newRow.setAttribute("ParamName", defParamRowVO.getParamName());
          newRow.setAttribute("Value", defParamRowVO.getValue());
          newRow.setAttribute("PolicyGuid", defParamRowVO.getPolicyGuid());
          newRow.setAttribute("ObjectType", objectType);
          newRow.setAttribute("RootCsGuid", rootCsGuid);
          newRow.setAttribute("RootTargetGuid", rootTargetGuid); 
          newRow.setAttribute("RqsGuid", childRqsGuid);
          newRow.setAttribute("RuleGuid", childGuid);
          newRow.setAttribute("TargetGuid", targetGuid);             
          paramVO.insertRow(newRow);
        } 
        
        // Excluded objects still come from the target-type rows (ObjectType = 1, IsException = 1)
        // even in this library-default branch.
        PolicyDefaultAssocExcObjVOImpl defExclVO = getPolicyDefaultAssocExcObjVO1();

        defExclVO.setchildGuid(childGuid);
        defExclVO.setchildRqsGuid(childRqsGuid);
        defExclVO.setrootCsGuid(rootCsGuid);

        defExclVO.setRowMatch(new oracle.jbo.RowMatch
                              ("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                               "RootCsGuid = :rootCsGuid and ObjectType = 1 and IsException = 1"));

        defExclVO.executeQuery();      
        
        while (defExclVO.hasNext())
        {
          PolicyDefaultAssocExcObjVORowImpl defExclRowVO = 
                    (PolicyDefaultAssocExcObjVORowImpl)defExclVO.next();
          
          newRow = exclVO.createRow(); 

          newRow.setAttribute("KeyValue", defExclRowVO.getKeyValue());
          newRow.setAttribute("IsException", defExclRowVO.getIsException());
          newRow.setAttribute("PolicyGuid", defExclRowVO.getPolicyGuid());
          newRow.setAttribute("ObjectType", objectType);
          newRow.setAttribute("RootCsGuid", rootCsGuid);
          newRow.setAttribute("RootTargetGuid", rootTargetGuid); 
          newRow.setAttribute("RqsGuid", childRqsGuid);
          newRow.setAttribute("RuleGuid", childGuid);
          newRow.setAttribute("TargetGuid", targetGuid);  
         
          exclVO.insertRow(newRow);
        }
        
        // to add columns to excluded objects 
        
        RuleViolCtxtDefVOImpl ruledefVO = getRuleViolCtxtDefVO1();
       
        // Loads the rule's violation context column definitions, which decide the dynamic columns
        // of the excluded-objects table.
        ruledefVO.setruleGuid(childGuid);
       
        ruledefVO.executeQuery();
          
        ArrayList<String> columnNames = new ArrayList<String>();
      
        // Remove the old data, VO and created new
        EOProgVOImpl eoTbl = getEOProgVO1();
        
        // clearCache and remove drop the existing EOProgVO1 with its dynamic attributes, and
        // createViewObject makes a fresh instance under the same name, so columns added for a
        // previously viewed rule do not carry over.
        eoTbl.clearCache();
        eoTbl.remove();
      
        createViewObject("EOProgVO1","oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EOProgVO");
        eoTbl = getEOProgVO1();
        EOProgVOImpl impl = eoTbl;
        eoTbl.setQueryMode(1);
                
        while(ruledefVO.hasNext()) 
        {
          RuleViolCtxtDefVORowImpl temp = (RuleViolCtxtDefVORowImpl)ruledefVO.next();
        
          if(s_log.isFineEnabled()) 
           s_log.info("1111=" + temp.getColumnIname());
        
          String dnameNlsId = temp.getColumnDnameNlsid();
        
          String columnName = getViolationCtxtColumnName(this, dnameNlsId, temp.getColumnDname());
        
          columnNames.add(columnName);
        
          // Labels keep spaces but turn '@' into '_'; attribute names turn both '@' and spaces
          // into '_', so an iname of "Object Name@1" becomes the attribute "Object_Name_1".
          String label = columnName.replaceAll("@", "_");
        
          String name = (temp.getColumnIname().replaceAll("@", "_")).replaceAll(" ", "_");
        
          // findAttributeDef on the next line fetches the definition just added so its LABEL
          // property can carry the display text.
          eoTbl.addDynamicAttribute(name);
        
          ViewAttributeDefImpl column = (ViewAttributeDefImpl) eoTbl.findAttributeDef(name);
          column.setProperty("LABEL", label);
        }
      
        //end of column addition
      
        if(columnNames.size() == 0)
          this.setEoTableRendered(false);
        else
          this.setEoTableRendered(true);
              
        // Same shared instance as exclVO, so the IsException = 1 row match set in
        // createPolicyAssocExcObjVO still applies when it is re-run here.
        PolicyAssocExcObjVOImpl exclObVO = getPolicyAssocExcObjVO1();

        exclObVO.setchildGuid(childGuid);
        exclObVO.setchildRqsGuid(childRqsGuid);
        exclObVO.setrootCsGuid(rootCsGuid);
        exclObVO.settargetGuid(targetGuid);
        exclObVO.setrootTargetGuid(rootTargetGuid);
              
        exclObVO.executeQuery();
        
        try
        {
          // for all exceptions build composite key data and add to VO
          
          while(exclObVO.hasNext())
          {
            // Each exclusion's KeyValue is parsed as a hex Raw and its composite key parts looked
            // up; every part name is then used directly as an attribute name, so it must name one
            // of the columns added above.
            PolicyAssocExcObjVORowImpl exclVOrow = (PolicyAssocExcObjVORowImpl)exclObVO.next();
            String keyValue = exclVOrow.getKeyValue();                
            EmComplianceCompKeysVOImpl ckVO = getEmComplianceCompKeysVO1();
            ckVO.setcompKey(new Raw(keyValue));
            ckVO.setRowMatch(new oracle.jbo.RowMatch("CompositeKey = :compKey"));
            ckVO.executeQuery();

            // One table row per exclusion, keyed by KeyValue and widened with one attribute per
            // key part.
            Row newRow1 = eoTbl.createRow();
            newRow1.setAttribute("KeyValue", keyValue);
      
            while(ckVO.hasNext())
            {
              EmComplianceCompKeysVORowImpl ckRow = (EmComplianceCompKeysVORowImpl)ckVO.next();
              newRow1.setAttribute(ckRow.getKeyPartName(), ckRow.getKeyPartValue());
            }
              
            eoTbl.insertRow(newRow1);
          }
        }
        catch(SQLException e)
        {
          // A KeyValue that is not valid hex fails in new Raw, and the SQLException surfaces as a
          // RuntimeException.
          throw new RuntimeException(e);
        }
      } 
      else 
      {
        // Customized type row: its corrective action with IsException = 0 is copied into the
        // instance when one exists.
        PolicyDefaultAssocCAVOImpl defCaVO = getPolicyDefaultAssocCAVO1();

        defCaVO.setchildGuid1(childGuid);
        defCaVO.setchildRqsGuid1(childRqsGuid);
        defCaVO.setrootCsGuid1(rootCsGuid);

        defCaVO.setRowMatch(new oracle.jbo.RowMatch
                              ("RuleGuid = :childGuid1 and RqsGuid = :childRqsGuid1 and "+
                               "RootCsGuid = :rootCsGuid1 and ObjectType = 1 and IsException = 0"));

        defCaVO.executeQuery();

        PolicyDefaultAssocCAVORowImpl defCaRowVO = 
                     (PolicyDefaultAssocCAVORowImpl)defCaVO.first();

        // Only the first corrective action row is copied; a type row without one leaves the
        // instance without a corrective action.
        if (defCaRowVO != null) 
        { 
          newRow = caVO.createRow();         
          newRow.setAttribute("CaId", defCaRowVO.getCaId());         
          newRow.setAttribute("KeyValue", defCaRowVO.getKeyValue());         
          newRow.setAttribute("IsException", defCaRowVO.getIsException());         
          newRow.setAttribute("PolicyGuid", defCaRowVO.getPolicyGuid());
          newRow.setAttribute("ObjectType", objectType);
          newRow.setAttribute("RootCsGuid", rootCsGuid);
          newRow.setAttribute("RootTargetGuid", rootTargetGuid); 
          newRow.setAttribute("RqsGuid", childRqsGuid);
          newRow.setAttribute("RuleGuid", childGuid);
          newRow.setAttribute("TargetGuid", targetGuid);             
          
          caVO.insertRow(newRow);
        }      

        // Exclusions of the customized type row are copied into the instance with the node's keys.
        PolicyDefaultAssocExcObjVOImpl defExclVO = getPolicyDefaultAssocExcObjVO1();

        defExclVO.setchildGuid(childGuid);
        defExclVO.setchildRqsGuid(childRqsGuid);
        defExclVO.setrootCsGuid(rootCsGuid);

        defExclVO.setRowMatch(new oracle.jbo.RowMatch
                              ("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                               "RootCsGuid = :rootCsGuid and ObjectType = 1 and IsException = 1"));

        defExclVO.executeQuery(); 
      
        while (defExclVO.hasNext())
        {
          PolicyDefaultAssocExcObjVORowImpl defExclRowVO = 
                    (PolicyDefaultAssocExcObjVORowImpl)defExclVO.next();
          newRow = exclVO.createRow(); 
          newRow.setAttribute("KeyValue", defExclRowVO.getKeyValue());
          newRow.setAttribute("IsException", defExclRowVO.getIsException());
          newRow.setAttribute("PolicyGuid", defExclRowVO.getPolicyGuid());
          newRow.setAttribute("ObjectType", objectType);
          newRow.setAttribute("RootCsGuid", rootCsGuid);
          newRow.setAttribute("RootTargetGuid", rootTargetGuid); 
          newRow.setAttribute("RqsGuid", childRqsGuid);
          newRow.setAttribute("RuleGuid", childGuid);
          newRow.setAttribute("TargetGuid", targetGuid);  
         
          exclVO.insertRow(newRow);
        }
        
        // to add columns to excluded objects:

        RuleViolCtxtDefVOImpl ruledefVO = getRuleViolCtxtDefVO1();
       
        ruledefVO.setruleGuid(childGuid);
       
        ruledefVO.executeQuery();
          
        ArrayList<String> columnNames = new ArrayList<String>();
      
        // Remove the old data, VO and created new
        EOProgVOImpl eoTbl = getEOProgVO1();
        
        // Same rebuild of EOProgVO1 as in the library-default branch, so the table matches the
        // rule just seeded.
        eoTbl.clearCache();
        eoTbl.remove();
      
        createViewObject("EOProgVO1","oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EOProgVO");
        eoTbl = getEOProgVO1();
        EOProgVOImpl impl = eoTbl;
        eoTbl.setQueryMode(1);
                
        while(ruledefVO.hasNext()) 
        {
          RuleViolCtxtDefVORowImpl temp = (RuleViolCtxtDefVORowImpl)ruledefVO.next();
        
          if(s_log.isFineEnabled()) 
           s_log.info("1111=" + temp.getColumnIname());
        
          String dnameNlsId = temp.getColumnDnameNlsid();
        
          String columnName = getViolationCtxtColumnName(this, dnameNlsId, temp.getColumnDname());
        
          columnNames.add(columnName);
        
          String label = columnName.replaceAll("@", "_");
        
          String name = (temp.getColumnIname().replaceAll("@", "_")).replaceAll(" ", "_");
        
          eoTbl.addDynamicAttribute(name);
        
          ViewAttributeDefImpl column = (ViewAttributeDefImpl) eoTbl.findAttributeDef(name);
          column.setProperty("LABEL", label);
        }
      
        //end of column addition

        if(columnNames.size() == 0)
          this.setEoTableRendered(false);
        else
          this.setEoTableRendered(true);

        PolicyAssocExcObjVOImpl exclObVO = getPolicyAssocExcObjVO1();

        exclObVO.setchildGuid(childGuid);
        exclObVO.setchildRqsGuid(childRqsGuid);
        exclObVO.setrootCsGuid(rootCsGuid);
        exclObVO.settargetGuid(targetGuid);
        exclObVO.setrootTargetGuid(rootTargetGuid);
      
        exclObVO.executeQuery();
        
        try
        {
          // for all exceptions build composite key data and add to VO
          
          while(exclObVO.hasNext())
          {
            PolicyAssocExcObjVORowImpl exclVOrow = (PolicyAssocExcObjVORowImpl)exclObVO.next();
            String keyValue = exclVOrow.getKeyValue();                
            EmComplianceCompKeysVOImpl ckVO = getEmComplianceCompKeysVO1();
            ckVO.setcompKey(new Raw(keyValue));
            ckVO.setRowMatch(new oracle.jbo.RowMatch("CompositeKey = :compKey"));
            ckVO.executeQuery();

            Row newRow1 = eoTbl.createRow();
            newRow1.setAttribute("KeyValue", keyValue);
      
            while(ckVO.hasNext())
            {
              EmComplianceCompKeysVORowImpl ckRow = (EmComplianceCompKeysVORowImpl)ckVO.next();
              newRow1.setAttribute(ckRow.getKeyPartName(), ckRow.getKeyPartValue());
            }
              
            eoTbl.insertRow(newRow1);
          }
        }
        catch(SQLException e)
        {
          throw new RuntimeException(e);
        }
        
        // Parameters come from the customized type row (ObjectType = 1) with the node's real rqs
        // and root CS guids, not from the library rows.
        PolicyDefaultAssocParamVOImpl defParamVO = getPolicyDefaultAssocParamVO1();

        defParamVO.setchildGuid(childGuid);
        defParamVO.setchildRqsGuid(childRqsGuid);
        defParamVO.setrootCsGuid(rootCsGuid);
        defParamVO.setobjectType(new oracle.jbo.domain.Number(1));

        defParamVO.setRowMatch(new oracle.jbo.RowMatch
                               ("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                                "RootCsGuid = :rootCsGuid and ObjectType = 1"));

        defParamVO.executeQuery();
        
        while (defParamVO.hasNext())
        {
          PolicyDefaultAssocParamVORowImpl defParamRowVO = 
                    (PolicyDefaultAssocParamVORowImpl)defParamVO.next();
          newRow = paramVO.createRow(); 
          newRow.setAttribute("ParamName", defParamRowVO.getParamName());
          newRow.setAttribute("Value", defParamRowVO.getValue());
          newRow.setAttribute("PolicyGuid", defParamRowVO.getPolicyGuid());
          newRow.setAttribute("ObjectType", objectType);
          newRow.setAttribute("RootCsGuid", rootCsGuid);
          newRow.setAttribute("RootTargetGuid", rootTargetGuid); 
          newRow.setAttribute("RqsGuid", childRqsGuid);
          newRow.setAttribute("RuleGuid", childGuid);
          newRow.setAttribute("TargetGuid", targetGuid);             
          paramVO.insertRow(newRow);
        }  
      }
    }     
    
    if(objectType.equals(targetInstanceContext) && vo.first() != null)
    {
      // build the violation context columns for the excluded objects table
      RuleViolCtxtDefVOImpl ruledefVO = getRuleViolCtxtDefVO1();
       
      // An instance that already had its own rule row skips the seeding above but still gets the
      // table rebuilt here from its stored exclusions.
      ruledefVO.setruleGuid(childGuid);
       
      ruledefVO.executeQuery();
          
      ArrayList<String> columnNames = new ArrayList<String>();
      
      // Remove the old data, VO and created new
      EOProgVOImpl eoTbl = getEOProgVO1();
        
      eoTbl.clearCache();
      eoTbl.remove();
      
      createViewObject("EOProgVO1","oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EOProgVO");
      eoTbl = getEOProgVO1();
      EOProgVOImpl impl = eoTbl;
      eoTbl.setQueryMode(1);
                
      while(ruledefVO.hasNext()) 
      {
        RuleViolCtxtDefVORowImpl temp = (RuleViolCtxtDefVORowImpl)ruledefVO.next();
        
        if(s_log.isFineEnabled()) 
          s_log.info("1111=" + temp.getColumnIname());
        
        String dnameNlsId = temp.getColumnDnameNlsid();
        
        String columnName = getViolationCtxtColumnName(this, dnameNlsId, temp.getColumnDname());
        
        columnNames.add(columnName);
        
        String label = columnName.replaceAll("@", "_");
        
        String name = (temp.getColumnIname().replaceAll("@", "_")).replaceAll(" ", "_");
        
        eoTbl.addDynamicAttribute(name);
        
        ViewAttributeDefImpl column = (ViewAttributeDefImpl) eoTbl.findAttributeDef(name);
        column.setProperty("LABEL", label);
      }
      
    //end of column addition
    
      if(columnNames.size() == 0)
        this.setEoTableRendered(false);
      else
        this.setEoTableRendered(true);

      PolicyAssocExcObjVOImpl exclObVO = getPolicyAssocExcObjVO1();

      exclObVO.setchildGuid(childGuid);
      exclObVO.setchildRqsGuid(childRqsGuid);
      exclObVO.setrootCsGuid(rootCsGuid);
      exclObVO.settargetGuid(targetGuid);
      exclObVO.setrootTargetGuid(rootTargetGuid);

      exclObVO.executeQuery();
        
      try
      {
          // for all exceptions build composite key data and add to VO
          
          while(exclObVO.hasNext())
          {
            PolicyAssocExcObjVORowImpl exclVOrow = (PolicyAssocExcObjVORowImpl)exclObVO.next();
            String keyValue = exclVOrow.getKeyValue();                
            EmComplianceCompKeysVOImpl ckVO = getEmComplianceCompKeysVO1();
            ckVO.setcompKey(new Raw(keyValue));
            ckVO.setRowMatch(new oracle.jbo.RowMatch("CompositeKey = :compKey"));
            ckVO.executeQuery();

            Row newRow1 = eoTbl.createRow();
            newRow1.setAttribute("KeyValue", keyValue);
      
            while(ckVO.hasNext())
            {
              EmComplianceCompKeysVORowImpl ckRow = (EmComplianceCompKeysVORowImpl)ckVO.next();
              newRow1.setAttribute(ckRow.getKeyPartName(), ckRow.getKeyPartValue());
            }
              
            eoTbl.insertRow(newRow1);
          }
        }
        catch(SQLException e)
        {
          throw new RuntimeException(e);
        }
    }
    else if(objectType.equals(targetTypeContext))
    {
      // build the violation context columns for the excluded objects table
      RuleViolCtxtDefVOImpl ruledefVO = getRuleViolCtxtDefVO1();
       
      // Target-type nodes get the same rebuild, filled from the type-level exclusions bound
      // through exclObVO.
      ruledefVO.setruleGuid(childGuid);
       
      ruledefVO.executeQuery();
          
      ArrayList<String> columnNames = new ArrayList<String>();
      
      // Remove the old data, VO and created new
      EOProgVOImpl eoTbl = getEOProgVO1();
        
      eoTbl.clearCache();
      eoTbl.remove();
      
      createViewObject("EOProgVO1","oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EOProgVO");
      eoTbl = getEOProgVO1();
      EOProgVOImpl impl = eoTbl;
      eoTbl.setQueryMode(1);
                
      while(ruledefVO.hasNext()) 
      {
        RuleViolCtxtDefVORowImpl temp = (RuleViolCtxtDefVORowImpl)ruledefVO.next();
        
        if(s_log.isFineEnabled()) 
          s_log.info("1111=" + temp.getColumnIname());
        
        String dnameNlsId = temp.getColumnDnameNlsid();
        
        String columnName = getViolationCtxtColumnName(this, dnameNlsId, temp.getColumnDname());
        
        columnNames.add(columnName);
        
        String label = columnName.replaceAll("@", "_");
        
        String name = (temp.getColumnIname().replaceAll("@", "_")).replaceAll(" ", "_");
        
        eoTbl.addDynamicAttribute(name);
        
        ViewAttributeDefImpl column = (ViewAttributeDefImpl) eoTbl.findAttributeDef(name);
        column.setProperty("LABEL", label);
      }
      
    //end of column addition
    
      if(columnNames.size() == 0)
        this.setEoTableRendered(false);
      else
        this.setEoTableRendered(true);

      PolicyAssocExcObjVOImpl exclObVO = getPolicyAssocExcObjVO1();

      exclObVO.setchildGuid(childGuid);
      exclObVO.setchildRqsGuid(childRqsGuid);
      exclObVO.setrootCsGuid(rootCsGuid);
      exclObVO.settargetGuid(targetGuid);
      exclObVO.setrootTargetGuid(rootTargetGuid);

      exclObVO.executeQuery();
        
      try
      {
          // for all exceptions build composite key data and add to VO
          
          while(exclObVO.hasNext())
          {
            PolicyAssocExcObjVORowImpl exclVOrow = (PolicyAssocExcObjVORowImpl)exclObVO.next();
            String keyValue = exclVOrow.getKeyValue();                
            EmComplianceCompKeysVOImpl ckVO = getEmComplianceCompKeysVO1();
            ckVO.setcompKey(new Raw(keyValue));
            ckVO.setRowMatch(new oracle.jbo.RowMatch("CompositeKey = :compKey"));
            ckVO.executeQuery();

            Row newRow = eoTbl.createRow();
            newRow.setAttribute("KeyValue", keyValue);
      
            while(ckVO.hasNext())
            {
              EmComplianceCompKeysVORowImpl ckRow = (EmComplianceCompKeysVORowImpl)ckVO.next();
              newRow.setAttribute(ckRow.getKeyPartName(), ckRow.getKeyPartValue());
            }
              
            eoTbl.insertRow(newRow);
          }
        }
        catch(SQLException e)
        {
          throw new RuntimeException(e);
        }
      // Library defaults are copied into type-level parameters only for an uncustomized type row
      // and only when the type has no parameter rows yet, so existing rows are not duplicated.
      if (((RuleAssocDetailVORowImpl)vo.first()).getIsCustomized().intValue() == 0)
      {                                             
      
        // create parameter values
        paramVO.setRowMatch(new oracle.jbo.RowMatch
                                 ("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                                  "TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and "+
                                  "RootCsGuid = :rootCsGuid and ObjectType = 1"));
        paramVO.executeQuery(); 
      
        if(paramVO.first() == null)
        {
          PolicyDefaultAssocParamVOImpl defParamVO = getPolicyDefaultAssocParamVO1();

          defParamVO.setchildGuid(childGuid);

          try 
          {
            defParamVO.setchildRqsGuid(new Raw("00000000000000000000000000000000"));
            defParamVO.setrootCsGuid(new Raw("00000000000000000000000000000000"));
          } 
          catch (SQLException e) 
          {
          }

          defParamVO.setobjectType (new oracle.jbo.domain.Number(0));

          defParamVO.setRowMatch(new oracle.jbo.RowMatch
                                     ("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                                      "RootCsGuid = :rootCsGuid and ObjectType = 0"));

          defParamVO.executeQuery();

          while (defParamVO.hasNext())
          {
              PolicyDefaultAssocParamVORowImpl defParamRowVO = 
                        (PolicyDefaultAssocParamVORowImpl)defParamVO.next();
              
              try
              {
                // Values go through NameValuePairs and createAndInitRow so they are applied as the
                // row is created; a JboException for one parameter is dropped and the loop
                // continues with the next.
                NameValuePairs newRow = new NameValuePairs();
                
                newRow.setAttribute("ParamName", defParamRowVO.getParamName());
                newRow.setAttribute("Value", defParamRowVO.getValue());
                newRow.setAttribute("PolicyGuid", defParamRowVO.getPolicyGuid());
                newRow.setAttribute("ObjectType", objectType);
                newRow.setAttribute("RootCsGuid", rootCsGuid);
                newRow.setAttribute("RootTargetGuid", rootTargetGuid); 
                newRow.setAttribute("RqsGuid", childRqsGuid);
                newRow.setAttribute("RuleGuid", childGuid);
                newRow.setAttribute("TargetGuid", targetGuid);             
                
                Row row3 = paramVO.createAndInitRow(newRow);
                
                paramVO.insertRow(row3);
              }
              catch(JboException e)
              {
              
              }                                                                                  
          }                       
        }      
      }
    }   
  }  

 
  /**
   * Prepares a CCC rule node: ensures the node has a rule association row, loads the check rule
   * behind it and seeds override rows. A target type gets one override row copying the check
   * rule's settings, or its existing override is flagged; a target instance gets parameter
   * overrides from the facet parameter defaults, adding only missing ones when overrides already
   * exist. New override rows carry isUpdated "false" and existing ones are set to "true".
   */
  public void addCCCRuleTargetRowFromType(Raw childGuid, Raw childRqsGuid,
                                     Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, 
                                     String objectType)
  {
  // Same rule type lookup as getRuleType, inlined.
  int ruleType = ((AssocTreeVORowImpl)getAssocTreeVO3().getCurrentRow()).getRuleType().intValue();
    
    RuleAssocDetailVOImpl vo = createRuleAssocDetailVO(childGuid, childRqsGuid, rootCsGuid,
                                                       targetGuid, rootTargetGuid);
    
    // The check guid comes from em_rule for this rule; a rule with no row gives null, and the
    // toString call below then fails.
    Raw checkGuid = getCheckGuid(childGuid);
    
    String checkGuidString = checkGuid.toString();
        
    // Unlike the repository rule path, a missing row is seeded for both target-type and instance
    // calls, with no parameter or exclusion copying.
    if (vo.first() == null)
    {
      RuleDefaultAssocDetailVOImpl defVO = createRuleDefaultAssocDetailVO(childGuid, 
                                                                         childRqsGuid, rootCsGuid);
      RuleDefaultAssocDetailVORowImpl defRowVO = (RuleDefaultAssocDetailVORowImpl)defVO.first();
       
      Row newRow1 = vo.createRow();

      newRow1.setAttribute("Importance", defRowVO.getImportance());
      newRow1.setAttribute("ObjectType", objectType);
      newRow1.setAttribute("RootCsGuid", rootCsGuid);
      newRow1.setAttribute("RootTargetGuid", rootTargetGuid);
      newRow1.setAttribute("RqsGuid", childRqsGuid);
      newRow1.setAttribute("RuleGuid", childGuid);
      newRow1.setAttribute("TargetGuid", targetGuid);
      newRow1.setAttribute("IsCustomized", "0");
      newRow1.setAttribute("Status", defRowVO.getStatus());
      newRow1.setAttribute("RuleType", ruleType);
      newRow1.setAttribute("Reason", defRowVO.getReason());

      vo.insertRow(newRow1);
    }
    
    String language = getDBTransaction().getSession().getLocale().getLanguage();
    String country = getDBTransaction().getSession().getLocale().getCountry();
    CCCRuleForAssocVOImpl cccrVO = getCCCRuleForAssocVO1();
    
    cccrVO.getQuery();
    
    // The check guid is bound through a named where-clause parameter defined at run time instead
    // of a generated bind setter.
    cccrVO.defineNamedWhereClauseParam("ruleGuidBind", checkGuid, null);
    
    cccrVO.executeQuery();
    
    // The target-type branch below copies its settings from this row.
    CCCRuleForAssocVORowImpl cccrRowVO = (CCCRuleForAssocVORowImpl)cccrVO.first();

    if (objectType.equals(targetTypeContext))
    {
      CCCRuleTgtTypeOverrideVOImpl cttVO = getCCCRuleTgtTypeOverrideVO1();

      cttVO.setrootTargetTypeGuidBind(rootTargetGuid);
      cttVO.settargetTypeGuidBind(targetGuid);
      cttVO.setruleGuidBind(checkGuid);
      cttVO.setcsrRuleGuidBind(childGuid);
      cttVO.setrootCSGuidBind(rootCsGuid);
      cttVO.setrqsGuidBind(childRqsGuid);

      cttVO.executeQuery();

      CCCRuleTgtTypeOverrideVORowImpl defRowVO = 
                (CCCRuleTgtTypeOverrideVORowImpl)cttVO.first();

      // No override yet for this node: one is built copying the rule's notification and
      // observation settings; otherwise the existing override is only flagged as updated.
      if (defRowVO == null)
      {
        NameValuePairs nvp = new NameValuePairs();
        nvp.setAttribute("RuletoRootTargetTypeGuid", rootTargetGuid);
        nvp.setAttribute("RuletoTargetTypeGuid", targetGuid);
        nvp.setAttribute("RuletoRuleGuid", checkGuid);
        nvp.setAttribute("RuletoCsrRuleGuid", childGuid);
        nvp.setAttribute("RuletoRootCsGuid", rootCsGuid);
        nvp.setAttribute("RuletoRqsGuid", childRqsGuid);

        try 
        {
          nvp.setAttribute("RuletoCsGuid", new Raw("00000000000000000000000000000000"));
        } 
        catch (SQLException e) 
        {
        }

        oracle.jbo.domain.Number val = (oracle.jbo.domain.Number)cccrRowVO.getAttribute("RuleObsgroupMaxAge");
        oracle.jbo.domain.Number val2 = (oracle.jbo.domain.Number)cccrRowVO.getAttribute("RuleObsgroupMaxObs");
        oracle.jbo.domain.Number val3 = (oracle.jbo.domain.Number)cccrRowVO.getAttribute("RuleCmintgIsAutorec");
        
        nvp.setAttribute("RuletoCmintgIsAutorec", cccrRowVO.getAttribute("RuleCmintgIsAutorec"));
        nvp.setAttribute("RuletoCmintgConnectorGuid",cccrRowVO.getAttribute("RuleCmintgConnectorGuid"));
        nvp.setAttribute("RuletoCmintgDoUpdateReq",cccrRowVO.getAttribute("RuleCmintgDoUpdateReq"));
        nvp.setAttribute("RuletoObsgroupIdleTimeout",cccrRowVO.getAttribute("RuleObsgroupIdleTimeout"));
        nvp.setAttribute("RuletoObsgroupMaxAge",cccrRowVO.getAttribute("RuleObsgroupMaxAge"));
        nvp.setAttribute("RuletoObsgroupMaxObs",cccrRowVO.getAttribute("RuleObsgroupMaxObs"));
        nvp.setAttribute("RuletoEmergExpireTimeout",cccrRowVO.getAttribute("RuleEmergExpireTimeout"));
        nvp.setAttribute("RuletoDefaultBlankEndTime",cccrRowVO.getAttribute("RuleDefaultBlankEndTime"));
        nvp.setAttribute("RuletoSendInfoEvent",cccrRowVO.getAttribute("RuleSendInfoEvent"));
        nvp.setAttribute("RuletoDefaultAudstatIname",cccrRowVO.getAttribute("RuleDefaultAudstatIname"));
        // "false" marks an override created by this call, while the else branch below sets "true"
        // on one that already existed.
        nvp.setAttribute("isUpdated", "false");
        
        Row newRow1 = cttVO.createAndInitRow(nvp);
        
        cttVO.insertRow(newRow1);
      }
      else 
        defRowVO.setAttribute("isUpdated", "true");
    } 
    else if(objectType.equals(targetInstanceContext))
    {
      String childGuidStr = childGuid.toString();
      String rqsStrGuid = childRqsGuid.toString();
      String rootCSGuidStr = rootCsGuid.toString();
      String targetStrGuid = targetGuid.toString();
      String rootStrGuid = rootTargetGuid.toString();
      String ruleStrGuid = checkGuidString;

     CCCRuleParamOverrideVOImpl crpVO = 
             (CCCRuleParamOverrideVOImpl)getCCCRuleParamOverrideVO1();

      crpVO.setrootTargetGuidBind(rootTargetGuid);
      crpVO.settargetGuidBind(targetGuid);
      crpVO.setruleGuidBind(checkGuid);
      crpVO.setrootCSGuidBind(rootCsGuid);
      crpVO.setrqsGuidBind(childRqsGuid);
      crpVO.setcsrRuleGuidBind(childGuid);

      crpVO.executeQuery();

      FacetParametersForAssocVOImpl fpVO = getFacetParametersForAssocVO1();
      fpVO.setruleGuidBind(checkGuid);
      fpVO.executeQuery();

      CCCRuleParamOverrideVORowImpl defrpRowVO = 
                (CCCRuleParamOverrideVORowImpl)crpVO.first();

      // No overrides yet: one override per facet parameter, with its value taken from
      // FparmDefaultValue.
      if (defrpRowVO == null) 
      {
       
        while (fpVO.hasNext()) 
        {
          FacetParametersForAssocVORowImpl defParamRowVO = 
              (FacetParametersForAssocVORowImpl)fpVO.next();
          
          NameValuePairs nvp = new NameValuePairs();
          nvp.setAttribute("RulepoRootTargetGuid", rootTargetGuid);
          nvp.setAttribute("RulepoTargetGuid", targetGuid);
          nvp.setAttribute("RulepoRuleGuid", checkGuid);
          nvp.setAttribute("RulepoCsrRuleGuid", childGuid);
          nvp.setAttribute("RulepoRootCsGuid", rootCsGuid);
          nvp.setAttribute("RulepoRqsGuid", childRqsGuid);
          
          try 
          {
            nvp.setAttribute("RulepoCsGuid", new Raw("00000000000000000000000000000000"));
          } 
          catch (SQLException e) 
          {
          }

          nvp.setAttribute("RulepoFacetId", defParamRowVO.getAttribute("FparmFacetId"));
          nvp.setAttribute("RulepoFparmName", defParamRowVO.getAttribute("FparmName"));
          nvp.setAttribute("RulepoValue", defParamRowVO.getAttribute("FparmDefaultValue"));
          nvp.setAttribute("isUpdated", "false");
          String v1=(String)defParamRowVO.getAttribute("FparmName");
          String v2=(String)defParamRowVO.getAttribute("FparmDefaultValue");

          Row newpRow = crpVO.createAndInitRow(nvp);

          crpVO.insertRow(newpRow);

        }
      } 
      else 
      {
        // Walks the existing overrides, flagging each as updated and recording its (facet id,
        // parameter name) pair as a Key.
        boolean moreRows = true;
        List<Key> ids = new ArrayList<Key>();

        // defrpRowVO starts at first(), so the first row is handled before hasNext and next
        // advance the cursor; the loop ends once hasNext returns false.
        while (moreRows && defrpRowVO != null) 
        {
          oracle.jbo.domain.Number fid = (oracle.jbo.domain.Number)defrpRowVO.getAttribute("RulepoFacetId");
          String pname = (String)defrpRowVO.getAttribute("RulepoFparmName");

          Object[] keyvalues = new Object[2];
          keyvalues[0] = fid;
          keyvalues[1] = pname;
          Key key = new Key(keyvalues);

          ids.add(key);

          defrpRowVO.setAttribute("isUpdated", "true");
          moreRows = crpVO.hasNext();

          if(moreRows) 
            defrpRowVO = (CCCRuleParamOverrideVORowImpl)crpVO.next();
        }

        while (fpVO.hasNext()) 
        {
          FacetParametersForAssocVORowImpl defParamRowVO = 
            (FacetParametersForAssocVORowImpl)fpVO.next();
          oracle.jbo.domain.Number fid = (oracle.jbo.domain.Number)defParamRowVO.getAttribute("FparmFacetId");
          String pname = (String)defParamRowVO.getAttribute("FparmName");
          Object[] keyvalues = new Object[2];
          keyvalues[0] = fid;
          keyvalues[1] = pname;
          Key fkey = new Key(keyvalues);

          // Only facet parameters without an existing override are added: facet parameters A, B
          // and C with overrides for A and B add just C. Key equality compares both values in
          // order.
          if (!ids.contains(fkey)) 
          {

            NameValuePairs nvp = new NameValuePairs();
            nvp.setAttribute("RulepoRootTargetGuid", rootTargetGuid);
            nvp.setAttribute("RulepoTargetGuid", targetGuid);
            nvp.setAttribute("RulepoRuleGuid", checkGuid);
            nvp.setAttribute("RulepoCsrRuleGuid", childGuid);
            nvp.setAttribute("RulepoRootCsGuid", rootCsGuid);
            nvp.setAttribute("RulepoRqsGuid", childRqsGuid);

            try 
            {
              nvp.setAttribute("RulepoCsGuid", new Raw("00000000000000000000000000000000"));
            } 
            catch (SQLException e) 
            {
            }

            nvp.setAttribute("RulepoFacetId", defParamRowVO.getAttribute("FparmFacetId"));
            nvp.setAttribute("RulepoFparmName", defParamRowVO.getAttribute("FparmName"));
            nvp.setAttribute("RulepoValue", defParamRowVO.getAttribute("FparmDefaultValue"));
            nvp.setAttribute("isUpdated", "false");

            Row newpRow = crpVO.createAndInitRow(nvp);
            crpVO.insertRow(newpRow);

          }
        }
      }
    } 
  }  
 
 /**
  * Guardian rules need only the rule association row: when the node has none, one is created from
  * the target-type defaults with no parameters, corrective actions or exclusions. The queries
  * repeat createRuleAssocDetailVO and createRuleDefaultAssocDetailVO inline.
  */
 public void addGuardianRuleTargetRowFromType(Raw childGuid, Raw childRqsGuid,
                                     Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, 
                                     String objectType)
 {
 int ruleType = ((AssocTreeVORowImpl)getAssocTreeVO3().getCurrentRow()).getRuleType().intValue();
 
 RuleAssocDetailVOImpl vo = getRuleAssocDetailVO1();

 vo.setchildGuid(childGuid);
 vo.setchildRqsGuid(childRqsGuid);
 vo.setrootCsGuid(rootCsGuid);
 vo.setrootTargetGuid(rootTargetGuid);
 vo.settargetGuid(targetGuid);

 vo.setRowMatch(new oracle.jbo.RowMatch
   ("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and "+
   "TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and "+
   "RootCsGuid = :rootCsGuid"));

 vo.executeQuery();
 
 if (vo.first() == null)
 {
   RuleDefaultAssocDetailVOImpl defVO = getRuleDefaultAssocDetailVO1();

   defVO.setchildGuid(childGuid);
   defVO.setchildRqsGuid(childRqsGuid);
   defVO.setrootCsGuid(rootCsGuid);

   defVO.setRowMatch(new oracle.jbo.RowMatch
                          ("RuleGuid = :childGuid and RqsGuid = :childRqsGuid and "+
                           "RootCsGuid = :rootCsGuid and ObjectType = 1"));

   defVO.executeQuery();

   // Null when the target type has no row for the rule, and the attribute reads below then fail.
   RuleDefaultAssocDetailVORowImpl defRowVO = (RuleDefaultAssocDetailVORowImpl)defVO.first();

  
   Row newRow = vo.createRow();

   newRow.setAttribute("Importance", defRowVO.getImportance());
   newRow.setAttribute("ObjectType", objectType);
   newRow.setAttribute("RootCsGuid", rootCsGuid);
   newRow.setAttribute("RootTargetGuid", rootTargetGuid);
   newRow.setAttribute("RqsGuid", childRqsGuid);
   newRow.setAttribute("RuleGuid", childGuid);
   newRow.setAttribute("TargetGuid", targetGuid);
   newRow.setAttribute("IsCustomized", "0");
   newRow.setAttribute("Status", defRowVO.getStatus());
   newRow.setAttribute("RuleType", ruleType);
   newRow.setAttribute("Reason", defRowVO.getReason());

   vo.insertRow(newRow);
 }
 } 

  /**
   * Container's getter for PolicyDefaultAssocParamVO1.
   * @return PolicyDefaultAssocParamVO1
   */
  public PolicyDefaultAssocParamVOImpl getPolicyDefaultAssocParamVO1() {
    return (PolicyDefaultAssocParamVOImpl)findViewObject("PolicyDefaultAssocParamVO1");
  }
    
  /**
   * Overridden to post the association updates and write audit records.
   */
  public void beforeCommit(TransactionEvent e) 
  {
    // Created only to borrow the transaction's connection; the posting and audit calls below run
    // on that connection before super.beforeCommit.
    PreparedStatement st = getDBTransaction().
                           createPreparedStatement("commit", 1);
    
    Connection conn = null;
    
    try
    {
      conn = st.getConnection();
      
      if(s_log.isFineEnabled()) 
       s_log.info("OBJECT TYPE: "+getObjectType());
      // Operations are posted only when present; for drift or consistency standards the comparison
      // definition is saved and target ids resolved first, then both are dropped so the next flow
      // starts fresh.
      if(assocOpList != null && assocOpList.size() > 0) 
      {
        if(csType != null && (csType == 7 || csType == 8))
        {
          // The definition is saved before populateTgtPojoWithCmpDefTgtsIds matches targets
          // against its compared targets.
          getCmpDef().save((OracleConnection)conn);
          
          if(getCmpTgtList() != null)
          {
            for (EmCsCmpTgtPOJO cmpTgt : getCmpTgtList())
            {
              populateTgtPojoWithCmpDefTgtsIds(cmpTgt);
            }
          }
          
          CompliancePostUpdate.driftConsistencyAssocPostUpdate(conn, getObjectType(), assocOpList, getCmpTgtList());
          setCmpDef(null);
          setCmpTgtList(new HashSet<EmCsCmpTgtPOJO>());
        }
        else        
        {  
          CompliancePostUpdate.assocPostUpdate(conn, getObjectType(), assocOpList);
        }  
      }
      
      // Group operations are posted after the target operations, through the group routines chosen
      // by the same csType test.
      if(grpAssocOpList != null && grpAssocOpList.size() > 0) 
      {
        if(csType != null && (csType == 7 || csType == 8))  
        {
          CompliancePostUpdate.driftConsistencyGrpAssocPostUpdate(conn, grpAssocOpList);
        }
        else
        {  
          CompliancePostUpdate.grpAssocPostUpdate(conn, grpAssocOpList);
        }  
      }
      
      // Audit records for successful operations; names are looked up again by guid through
      // statements of the same transaction.
      try 
      {        
        ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
        if(assocOpList != null)
        {
          for(int i = 0; i < assocOpList.size(); i++) 
          {          
            Object obj = assocOpList.get(i);

            // Each operation type is audited only when its audit event is enabled; grpAssocOpList
            // entries are not audited.
            if (obj instanceof EmComplianceRmvAssoc &&
                (auditManager.isAuditOn("REMOVE_CS_TARGET_ASSOC"))) 
            {              
              EmComplianceRmvAssoc rm = (EmComplianceRmvAssoc)obj;
              
              String rootCsName = getCsNameFromGuid(rm.getRootCsGuid());
              String targetName = getTargetNameFromGuid(rm.getRootTargetGuid());

              auditManager.auditCsTargetAssocREMOVE(conn,
                                                    rootCsName,
                                                    targetName, true);
              
              if(s_log.isFineEnabled())
                  s_log.info("REMOVE ASSOC USE_CASE ROOT CS GUID - "+ rm.getRootCsGuid()+" ROOT TARGET GUID - "+ rm.getRootTargetGuid());
            } 
            else if (obj instanceof EmComplianceAddAssoc &&
                     (auditManager.isAuditOn("ADD_CS_TARGET_ASSOC"))) 
            {
              EmComplianceAddAssoc rm = (EmComplianceAddAssoc)obj;
              
              String rootCsName = getCsNameFromGuid(rm.getRootCsGuid());
              String targetName = getTargetNameFromGuid(rm.getRootTargetGuid());

              auditManager.auditCsTargetAssocADD(conn, rootCsName, 
                                                 targetName, true);
              if(s_log.isFineEnabled()) 
                  s_log.info("ADD ASSOC USE_CASE ROOT CS GUID - "+ rm.getRootCsGuid()+" ROOT TARGET GUID - "+ rm.getRootTargetGuid());
            } 
            else if(obj instanceof EmComplianceEditAssoc) 
            {
              EmComplianceEditAssoc rm = (EmComplianceEditAssoc)obj;
              
              int  status = rm.getStatus();
              String message;
              
              // Status 48 is binary 110000 (status changed to enabled) and 32 is 100000 (status
              // changed to disabled), as built by returnStatus; when the matching audit event is
              // off, the edit falls through to the generic EDIT check.
              if(status == 48  && auditManager.isAuditOn("ENABLE_CS_TARGET_ASSOC"))
              {
                String rootCsName = getCsNameFromGuid(rm.getRootCsGuid());
                // Edits use getTargetGuid, while adds and removes use getRootTargetGuid.
                String targetName = getTargetNameFromGuid(rm.getTargetGuid());                
                message = getAuditAssocMessage(rm, status);                
                auditManager.auditCsTargetAssocENABLEwithDetails(conn, rootCsName,
                                                                 targetName, true, "", message);
              }
              else if(status == 32 && auditManager.isAuditOn("DISABLE_CS_TARGET_ASSOC"))
              {
                String rootCsName = getCsNameFromGuid(rm.getRootCsGuid());
                String targetName = getTargetNameFromGuid(rm.getTargetGuid());                
                message = getAuditAssocMessage(rm, status);                                
                auditManager.auditCsTargetAssocDISABLEwithDetails(conn, rootCsName,
                                                 targetName, true, "", message);
              }
              else if(auditManager.isAuditOn("EDIT_CS_TARGET_ASSOC"))
              {              
                String rootCsName = getCsNameFromGuid(rm.getRootCsGuid());
                String targetName = getTargetNameFromGuid(rm.getTargetGuid());                
                message = getAuditAssocMessage(rm, status);                
                auditManager.auditCsTargetAssocEDITinDetail(conn, rootCsName,
                                                 targetName, true, null, message);
              }
            }
          }
        }
      }
      catch(SQLException audit)
      {
         // Audit failures become RuntimeExceptions here, so they bypass the SQLException handler
         // below and are wrapped again by the final catch.
         throw new RuntimeException(audit);
      }
      catch(Exception ex)
      {
        throw new RuntimeException(ex);
      }
    }
    catch(SQLException sqle) 
    {
      // A SQLException from posting lands here: each pending operation is audited as failed with
      // the database message, using the names stored in the operation for adds and removes, and
      // the original error is rethrown unchecked.
      if(s_log.isFineEnabled())
        s_log.info(sqle.getMessage());
      
      try 
      {
        
       for(int i = 0; i < assocOpList.size(); i++) 
       {          
         Object obj = assocOpList.get(i);
      
          if (obj instanceof EmComplianceRmvAssoc)
          { 
            EmComplianceRmvAssoc rm = (EmComplianceRmvAssoc)obj;
            
            ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
            
            auditManager.auditCsTargetAssocREMOVE(conn,
                                                 rm.getCsName(),
                                                 rm.getTargetName(), false, sqle.getMessage());
          }
          else if (obj instanceof EmComplianceAddAssoc)
          {
            EmComplianceAddAssoc rm = (EmComplianceAddAssoc)obj;

            ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();

            auditManager.auditCsTargetAssocADD(conn, rm.getCsName(), 
                                                   rm.getTargetName(), false, sqle.getMessage());
          }
          else if (obj instanceof EmComplianceEditAssoc)
          {
            EmComplianceEditAssoc rm = (EmComplianceEditAssoc)obj;
           
            ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
             
            auditManager.auditCsTargetAssocEDIT(conn, getCsNameFromGuid(rm.getRootCsGuid()),
                                                getTargetNameFromGuid(rm.getTargetGuid()), false, 
                                                sqle.getMessage());
          }
        }
      }   
      catch(SQLException audit)
      {
         throw new RuntimeException(audit);
      }
      
      throw new RuntimeException(sqle);
    }
    catch(Exception ex)
    {
      throw new RuntimeException(ex);
    }
    finally
    {
      // finally runs on success and on failure, so this instance's lists, maps, csType and
      // comparison data are cleared even when posting failed.
      resetAMVariables();
      JDBCUtil.close(st);
    }
    
    // Nested ComplianceAssocAMImpl instances are reset too; this loop and super.beforeCommit run
    // only when nothing above threw.
    ApplicationModuleImpl[] am = getApplicationModuleImpls();
    
    for(int i = 0; i < am.length; i++)
    {
      ApplicationModuleImpl app = am[i];
      
      if(app instanceof ComplianceAssocAMImpl)
      {
        ComplianceAssocAMImpl assoc = (ComplianceAssocAMImpl)app;
        assoc.resetAMVariables();         
      }
    }
    
    super.beforeCommit(e);
  }
  
  /**
   * Joins node details and edit details and caps the result for the audit record: a message over
   * 4000 characters is cut to its first 3996 plus "...", 3999 characters in all.
   */
  private String getAuditAssocMessage(EmComplianceEditAssoc rm, int status)
  {
    String message = getAssocNodeInfo(rm) + getEditDetails(status);
    
    if (message.length() > 4000)
    {
      message = message.substring(0,3996) + "...";
    }    
    
    return message;
  }
  
  
 /**
  * Finds the display name of the standard that directly contains a node. The hierarchy row gives
  * the parent guid and type, and type 2 is resolved to the owning standard through
  * mgmt_cs_rulefolder. With no hierarchy row, parentType stays 1 and parentGuid null, so the
  * result is null; a parent found without a name yields " " from getCsNameFromGuid.
  */
 public String getParentCsName(String rootCsGuid, String rqsGuid, String csGuid)
  {
    String parentCsName = null;
    Raw parentGuid = null;
    Integer parentType = 1;
    OracleCallableStatement call = null;
    String hierQuery = "select parent_guid, parent_type from  mgmt_cs_rqs_hierarchy where root_cs_guid = hextoraw(?)  and child_rqs_guid = ? and child_guid = ?";
    
    OraclePreparedStatement hierstmt = (OraclePreparedStatement)getDBTransaction().
                               createPreparedStatement(hierQuery, 1); 
      
    OracleResultSet hierresult = null;
    boolean csReached = false;
    
    try
    {   
      hierstmt.setString(1, rootCsGuid);
      hierstmt.setString(2, rqsGuid);
      hierstmt.setString(3, csGuid);
      hierstmt.execute();
      hierresult = (OracleResultSet)hierstmt.getResultSet();
      
      // Only the first matching hierarchy row is used.
      if(hierresult.next()) 
      {
        parentGuid = new Raw(hierresult.getRAW("parent_guid"));
        parentType = new Integer(hierresult.getInt("parent_type"));
      }
      
      // parent is a rule folder: resolve the compliance standard that owns it
      if(parentType.intValue() == 2) 
      {
        String rfQuery = "select cs_guid from  mgmt_cs_rulefolder where rulefolder_guid = ?";
        
        OraclePreparedStatement rfstmt = (OraclePreparedStatement)getDBTransaction().
                                     createPreparedStatement(rfQuery, 1);
        OracleResultSet rfresult = null;
        Raw rfCsuid = null;
        
        try
        {
        
        rfstmt.setRAW(1, parentGuid);
        rfstmt.execute();
        rfresult = (OracleResultSet)rfstmt.getResultSet();
      
        if(rfresult.next()) 
          rfCsuid = new Raw(rfresult.getRAW("cs_guid"));
                
        // A rule folder with no owning row leaves parentGuid null, and the method then returns
        // null.
        parentGuid = rfCsuid;
        }
        finally
        {
          JDBCUtil.close(rfstmt, rfresult);
        }
      }
      
      if(parentGuid != null)
        parentCsName = getCsNameFromGuid(parentGuid.toString());
      
    } 
    catch (SQLException se) 
    {
      throw new RuntimeException(se);
    } 
    finally 
    {
      JDBCUtil.close(hierstmt, hierresult);
    }
    
    return parentCsName;
  }
 
  /**
   * Builds the node description for edit audit messages from localized labels plus the root,
   * parent and edited standard, rule folder, rule and target names. The lookups return " " when
   * nothing matches, which the trim().isEmpty() checks skip, so the same ruleGuid is tried as a
   * standard, a rule folder and a rule and only the kinds that resolve are listed.
   */
  private String getAssocNodeInfo(EmComplianceEditAssoc rm)
  {
    String rootCsGuid = rm.getRootCsGuid();
    String rqsGuid = rm.getRqsGuid();
    String ruleGuid = rm.getRuleGuid();
    String targetGuid = rm.getTargetGuid();

    // Audit texts use the execution context locale, whereas column labels in
    // getViolationCtxtColumnName use the session locale.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", locale);
    StringBuilder sb = new StringBuilder();
    String asscNodeDetails = null;
    
    sb.append(rb.getString("ASSOC_NODE_DETAILS")+ System.getProperty("line.separator"));
    
    // The root standard is named only when both the root guid and the rqs guid are present.
    if(rootCsGuid != null && rqsGuid != null)
      sb.append(rb.getString("ROOT_COMPLIANCE_STANDARD") + ": " + getCsNameFromGuid(rootCsGuid) + commaDelimiter);
        
    String parentCsName = getParentCsName(rootCsGuid, rqsGuid, ruleGuid);
    
    if(rqsGuid != null && parentCsName != null && !parentCsName.trim().isEmpty())
    sb.append(rb.getString("PARENT_COMPLIANCE_STANDARD") + ": " + parentCsName + commaDelimiter);
    
    String csEdited = getCsNameFromGuid(ruleGuid);
    
    if(ruleGuid != null && csEdited != null && !csEdited.trim().isEmpty())
    sb.append(rb.getString("COMPLIANCE_STANDARD_EDITED") + csEdited + commaDelimiter);
    
    String ruleFolderName = getruleFolderNameFromGuid(ruleGuid);
    
    if(ruleGuid != null && ruleFolderName != null && !ruleFolderName.trim().isEmpty())
    sb.append(rb.getString("RULEFOLDER_EDITED") + ruleFolderName + commaDelimiter);
    
    String ruleName = getruleNameFromGuid(ruleGuid);
    
    if(ruleGuid != null && ruleName != null && !ruleName.trim().isEmpty())
    sb.append(rb.getString("RULE_EDITED") + ruleName + commaDelimiter);

    String targetName = getTargetNameFromGuid(targetGuid);
    
    // The target part ends with ". " rather than the delimiter, so when a target is found the
    // trailing-delimiter trim below leaves the text unchanged.
    if(targetGuid != null && targetName != null && !targetName.trim().isEmpty())
    sb.append(rb.getString("TARGET_NAME") + ": " + targetName + ". ");

    // Removes one trailing ", " (2 characters) left by the last fragment.
    if(sb.toString().endsWith(commaDelimiter)) 
      asscNodeDetails = sb.toString().substring(0, sb.toString().length()-commaDelimiter.length());   
    else
      asscNodeDetails = sb.toString();

    return asscNodeDetails;
  }
  
  /**
   * Looks up a target name by its hex guid string; returns a single space, not null, when no row
   * matches, and throws RuntimeException for an invalid hex string or an SQL error.
   */
  private String getTargetNameFromGuid(String targetGuidStr)
  {
    String targetName = null;
    String hierQuery = "select target_name from mgmt_targets where target_guid = ?";
    OraclePreparedStatement hierstmt = (OraclePreparedStatement)getDBTransaction().
                               createPreparedStatement(hierQuery, 1); 
      
    OracleResultSet hierresult = null;
    try
    {
      Raw targetGuid = new Raw(targetGuidStr);
      hierstmt.setRAW(1, targetGuid);
      hierstmt.execute();
      hierresult = (OracleResultSet)hierstmt.getResultSet();
      
      if(hierresult.next())
      {
        targetName = hierresult.getString("target_name");               
      }
      
    } catch (SQLException se) {
      throw new RuntimeException(se);
    } finally {
      JDBCUtil.close(hierstmt, hierresult);
    }
    
    return targetName != null ? targetName : " ";    
  }
  
  /**
   * Same pattern for a standard's display name from mgmt_cs_config_standard, with " " when the
   * guid matches no standard.
   */
  private String getCsNameFromGuid(String csGuidStr)
  {
    String csName = null;
    String hierQuery = "select cs_dname from mgmt_cs_config_standard where cs_guid = ?";
    OraclePreparedStatement hierstmt = (OraclePreparedStatement)getDBTransaction().
                               createPreparedStatement(hierQuery, 1); 
      
    OracleResultSet hierresult = null;
    try
    {
      Raw csGuid = new Raw(csGuidStr);
      hierstmt.setRAW(1, csGuid);
      hierstmt.execute();
      hierresult = (OracleResultSet)hierstmt.getResultSet();
      
      if(hierresult.next())
      {
        csName = hierresult.getString("cs_dname");               
      }
      
    } catch (SQLException se) {
      throw new RuntimeException(se);
    } finally {
      JDBCUtil.close(hierstmt, hierresult);
    }
    
    return csName != null ? csName : " ";    
  }
  
  /**
   * Same pattern for a rule folder's display name, with " " when the guid is not a rule folder.
   */
  private String getruleFolderNameFromGuid(String ruleFolderGuidStr)
  {
    String ruleFolderName = null;
    String hierQuery = "select rulefolder_dname from mgmt_cs_rulefolder where rulefolder_guid = ?";
    OraclePreparedStatement hierstmt = (OraclePreparedStatement)getDBTransaction().
                               createPreparedStatement(hierQuery, 1); 
      
    OracleResultSet hierresult = null;
    try
    {
      Raw ruleFolderGuid = new Raw(ruleFolderGuidStr);
      hierstmt.setRAW(1, ruleFolderGuid);
      hierstmt.execute();
      hierresult = (OracleResultSet)hierstmt.getResultSet();
      
      if(hierresult.next())
      {
        ruleFolderName = hierresult.getString("rulefolder_dname");               
      }
      
    } catch (SQLException se) {
      throw new RuntimeException(se);
    } finally {
      JDBCUtil.close(hierstmt, hierresult);
    }
    
    return ruleFolderName != null ? ruleFolderName : " ";    
  }
  
  /**
   * Same pattern for a rule's display name from em_rule, with " " when the guid is not a rule.
   */
  private String getruleNameFromGuid(String ruleGuidStr)
  {
    String ruleName = null;
    String hierQuery = "select rule_dname from em_rule where rule_guid = ?";
    OraclePreparedStatement hierstmt = (OraclePreparedStatement)getDBTransaction().
                               createPreparedStatement(hierQuery, 1); 
      
    OracleResultSet hierresult = null;
    try
    {
      Raw ruleGuid = new Raw(ruleGuidStr);
      hierstmt.setRAW(1, ruleGuid);
      hierstmt.execute();
      hierresult = (OracleResultSet)hierstmt.getResultSet();
      
      if(hierresult.next())
      {
        ruleName = hierresult.getString("rule_dname");               
      }
      
    } catch (SQLException se) {
      throw new RuntimeException(se);
    } finally {
      JDBCUtil.close(hierstmt, hierresult);
    }
    
    return ruleName != null ? ruleName : " ";    
  }
    
  /**
   * Turns the six-bit edit status into a localized list of changes, read from the left: bit 0
   * status changed (bit 1 then says enabled or disabled), bit 2 thresholds, bit 3 importance, bit
   * 4 rule parameters, bit 5 excluded objects. For 56, binary 111000, the result is the STATUS
   * text with the enabled value and the THRESHOLD text joined by ", ", followed by ". ".
   */
  private String getEditDetails(int status)
  {
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", locale);
        
    // Left-padding keeps the positions fixed, e.g. 5 becomes "000101"; values above 63 give more
    // than six digits, and only the first six are read.
    String statusstr = Integer.toBinaryString(status);   
    
    // left-pad to the six status bits
    while (statusstr.length() < 6)
      statusstr = "0" + statusstr;
    
    char[] statusArray = statusstr.toCharArray(); 
      
    StringBuilder sb = new StringBuilder();
    String details = "";
    
    sb.append(rb.getString("MODIFICATIONS_DONE"));
    
    if(statusArray[0] == '1')
    {
      String change = statusArray[1] == '1' ? 
                      rb.getString("EVAL_STATUS_ENABLED") : rb.getString("EVAL_STATUS_DISABLED");
      
      sb.append(rb.getString("STATUS") + change + commaDelimiter);
    }
    
    if(statusArray[2] == '1')
    {
      sb.append(rb.getString("THRESHOLD") + commaDelimiter);
    }
    
    if(statusArray[3] == '1')
    {
      sb.append(rb.getString("IMPORTANCE_LEVEL") + commaDelimiter);
    }   
    
    if(statusArray[4] == '1')
    {      
     sb.append(rb.getString("RULE_PARAMETERS") + commaDelimiter); 
    }    
    
    if(statusArray[5] == '1')
    {
      sb.append(rb.getString("EXCLUDED_OBJECTS") + commaDelimiter);
    }
      
    // Removes the trailing ", " after the last listed change; with no bits set only the
    // MODIFICATIONS_DONE text remains.
    if(sb.toString().endsWith(commaDelimiter))
      details = sb.toString().substring(0, sb.toString().length()-commaDelimiter.length());   
    else
      details = sb.toString();

    return details + ". ";
  }
  
  /**
   * Returns null instead of throwing when the lookup fails with SQLException, so callers must
   * handle a null map.
   */
  public HashMap<String, String> getConnectors()
  {
    try
    {
      return CCCUtil.getConnectors(getCurrentConnection());
    } 
    catch(SQLException sqe)
    {
       s_log.warning("SQL Exception ", sqe);
       return null;
    }
  }

  /**
   * Borrows the transaction's connection through a throwaway statement; the statement is closed
   * before returning, and the connection stays open for the caller.
   */
  private Connection getCurrentConnection() throws SQLException
  {
     PreparedStatement st = (PreparedStatement)getDBTransaction().
                            createPreparedStatement("commit", 1);
     
     Connection conn = st.getConnection();
     
     st.close();
     
     return conn;
  }
  
  
  /**
   * Main data method to get AssocOpList
   * to be passed to PL/SQL in beforeCommit
   */
  public ArrayList<EmComplianceAssocOp> getAssocOpList()
  {
    // Created lazily, so the process methods can append even when activation left the field null.
    if(assocOpList == null)
      assocOpList = new ArrayList<EmComplianceAssocOp>();
    
    return assocOpList;
  }


  public void setVisitedAssocNodes(TreeSet<TreeVisitedNode> visitedAssocNodes)
  {
    this.visitedAssocNodes = visitedAssocNodes;
  }

  public TreeSet<TreeVisitedNode> getVisitedAssocNodes()
  {
    // Created lazily, so addTreeVisitedNode never adds to a null set.
    if(visitedAssocNodes == null)
      visitedAssocNodes = new TreeSet<TreeVisitedNode>();

    return visitedAssocNodes;
  }

  /**
   * Container's getter for MgmtCsConfigStandardLibraryVOToCSTargetAssocVOLink1.
   * @return MgmtCsConfigStandardLibraryVOToCSTargetAssocVOLink1
   */
  public ViewLinkImpl getMgmtCsConfigStandardLibraryVOToCSTargetAssocVOLink1() {
    return (ViewLinkImpl)findViewLink("MgmtCsConfigStandardLibraryVOToCSTargetAssocVOLink1");
  }

  /**
   * Container's getter for CompositeCSRowVO1.
   * @return CompositeCSRowVO1
   */
  public ViewObjectImpl getCompositeCSRowVO1() {
    return (ViewObjectImpl)findViewObject("CompositeCSRowVO1");
  }


  public CSTargetAssocVOImpl getCSTargetAssocVO1() {
    return (CSTargetAssocVOImpl)findViewObject("CSTargetAssocVO1");
  }

  public CSSelectorVOImpl getCSSelectorVO1() {
    return (CSSelectorVOImpl)findViewObject("CSSelectorVO1");
  }


  public TargetCSAssocVOImpl getTargetCSAssocVO1() {
    return (TargetCSAssocVOImpl)findViewObject("TargetCSAssocVO1");
  }


  public CompositeTargetRowVOImpl getCompositeTargetRowVO2() {
    return (CompositeTargetRowVOImpl)findViewObject("CompositeTargetRowVO2");
  }

  public ViewLinkImpl getCompositeCSRowVOToCompositeTargetRowVOLink1() {
    return (ViewLinkImpl)findViewLink("CompositeCSRowVOToCompositeTargetRowVOLink1");
  }

  public AssocTreeVOImpl getAssocTreeVO1() {
    return (AssocTreeVOImpl)findViewObject("AssocTreeVO1");
  }

  public ViewLinkImpl getCompositeTargetRowVOToAssocTreeVOLink1() {
    return (ViewLinkImpl)findViewLink("CompositeTargetRowVOToAssocTreeVOLink1");
  }

  public CCCRuleForAssocVOImpl getCCCRuleForAssocVO1() {
    return (CCCRuleForAssocVOImpl)findViewObject("CCCRuleForAssocVO1");
  }

  public EMViewObjectImpl getCCCRuleParamOverrideVO1() {
    return (EMViewObjectImpl)findViewObject("CCCRuleParamOverrideVO1");
    
  }

 
  public ViewLinkImpl getCCCRuleForAssocVOToCCCRuleParamOverrideVOLink1() {
    return (ViewLinkImpl)findViewLink("CCCRuleForAssocVOToCCCRuleParamOverrideVOLink1");
  }


  public CCCRuleTgtTypeOverrideVOImpl getCCCRuleTgtTypeOverrideVO1() {
    return (CCCRuleTgtTypeOverrideVOImpl)findViewObject("CCCRuleTgtTypeOverrideVO1");
  }

  public ViewLinkImpl getCCCRuleForAssocVOToCCCRuleTgtTypeOverrideVOLink1() {
    return (ViewLinkImpl)findViewLink("CCCRuleForAssocVOToCCCRuleTgtTypeOverrideVOLink1");
  }


  public CCCRuleVOImpl getCCCRuleVO1() {
    return (CCCRuleVOImpl)findViewObject("CCCRuleVO1");
  }
  
   /**
    * Reads check_guid for a rule from em_rule with the returnCheckGuid query on the transaction
    * connection; returns null when the rule has no row.
    */
   public Raw getCheckGuid(Raw ruleGuid) 
    {        
       Raw checkGuid = null;
       OraclePreparedStatement stmt = null;
       Connection conn = null;
       OracleResultSet rs = null;
       PreparedStatement st = null;
       
       try 
       {
         st = (PreparedStatement)getDBTransaction()
                                .createPreparedStatement("commit", 1);
         
         conn = st.getConnection();
         
         stmt = (OraclePreparedStatement)conn
                      .prepareStatement(returnCheckGuid);
         stmt.setRAW(1, ruleGuid);
         stmt.execute();
         rs = (OracleResultSet) stmt.getResultSet();
         
         if (rs.next()) 
           checkGuid = new Raw(rs.getRAW(1));
           
       } 
       catch (SQLException se) 
       {
         throw new RuntimeException(se);
       } 
       finally 
       {
         JDBCUtil.close(stmt, rs);
         JDBCUtil.close(st);
       }

        return checkGuid;
    }
   
   private static String returnCheckGuid = "select check_guid from em_rule where rule_guid = ?";


  /**
   * Container's getter for FacetParametersForAssocVO1.
   * @return FacetParametersForAssocVO1
   */
  public FacetParametersForAssocVOImpl getFacetParametersForAssocVO1() {
    return (FacetParametersForAssocVOImpl)findViewObject("FacetParametersForAssocVO1");
  }

  public EMViewObjectImpl getCCCRuleAssocWarningsVO1() {
    return (EMViewObjectImpl)findViewObject("CCCRuleAssocWarningsVO1");
  }

  public EMViewObjectImpl getWarningAssocCount1() {
    return (EMViewObjectImpl)findViewObject("WarningAssocCount1");
  }

  /**
   * checkValues runs before the assignment, so first-time defaults cannot overwrite the map being
   * set.
   */
  public void setAddDeleteMap(HashMap<String, EmCSAssocAddRmvObj> editCSMap)
  {      
      checkValues();
      this.addDeleteMap = editCSMap;
  }

  /**
   * May trigger first-time defaults through checkValues; the null check also covers a map set to
   * null after setup already ran.
   */
  public HashMap<String, EmCSAssocAddRmvObj> getAddDeleteMap()
  {
    checkValues();

    if(addDeleteMap == null) 
      addDeleteMap = new HashMap<String, EmCSAssocAddRmvObj>();

    return addDeleteMap;
  }

  /**
   * Turns each level-one edit entry into an EmComplianceEditAssoc with a numeric status, then
   * replaces all three edit maps with empty ones. The key is split on ';' and parts 0 to 3 and 4
   * are passed around the node type, so a key with fewer than five parts throws
   * ArrayIndexOutOfBoundsException. The status string is parsed in base 2, e.g. "110000" becomes
   * 48.
   */
  public void processEditAssocLists()
  {     
    if(getEditCSLevel1().size() != 0) 
    {
      Set keys = getEditCSLevel1().keySet();
      Iterator iter = keys.iterator();

      while (iter.hasNext()) {
        String key = (String) iter.next();

        EmCSAssoCEditObj obj = (EmCSAssoCEditObj) getEditCSLevel1().get(key);

        String status = null;

        // Drift and consistency standards encode the fifth bit from the config template mapping
        // change instead of the rule parameter change.
        if(csType != null && (csType == 7 || csType == 8))        
          status = returnStatusDriftConsistency(obj);
        else
          status = returnStatus(obj);
        
        if(s_log.isFineEnabled())
          s_log.info("STATUS - "+status);

        int sta = Integer.parseInt(status, 2);

        String[] keyvalues = null;

        keyvalues = key.split(";");

        getAssocOpList().add(new EmComplianceEditAssoc(keyvalues[0], 
                                                       keyvalues[1], 
                                                       keyvalues[2], keyvalues[3], 
                                                       obj.getNodeType(), keyvalues[4], sta));

      }
    }
    
    // Levels 2 and 3 are cleared here without producing operations.
    setEditCSLevel1(new HashMap<String, EmCSAssoCEditObj>()); 
    setEditCSLevel2(new HashMap<String, EmCSAssoCEditObj>()); 
    setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
  }

  /**
   * Converts pending adds and removes into operations in two passes. The first drops level-one
   * edits under every root being added or removed and discards entries added and removed again in
   * this session; the second emits EmComplianceAddAssoc for state 1 and EmComplianceRmvAssoc for
   * state 0 and ignores other states. The map is then replaced with an empty one.
   */
  public void processAddRmvAssocLists()
  {
    List<String> adKeyList = null;
    
    if(getAddDeleteMap().size() != 0) 
    {
      // keyList lives across iterations, so earlier matches are removed again on later passes;
      // removing an absent key has no effect.
      List<String> keyList = new ArrayList<String> ();

      Set keys = getAddDeleteMap().keySet();

      Iterator iter = keys.iterator();

      while (iter.hasNext()) {

        String key = (String) iter.next();
        EmCSAssocAddRmvObj obj = (EmCSAssocAddRmvObj) getAddDeleteMap().get(key);
        String[] keyvalues = null;

        keyvalues = key.split(";");

        // The root entity is the first two key parts: a key "A;B;x" gives the prefix "A;B", and
        // every level-one edit key starting with that prefix is dropped.
        String rootEntity = keyvalues[0]+";"+keyvalues[1];              

        // go through the edit lists and remove all entries corresponding to the root entity from the list

        Set keys1 = getEditCSLevel1().keySet();
        Iterator iter1 = keys1.iterator();

        while(iter1.hasNext()) 
        {
          String key1 = (String)iter1.next();

          if(key1.startsWith(rootEntity))
            keyList.add(key1);
        }            
        
        for(int i = 0; i < keyList.size(); i++) 
          getEditCSLevel1().remove(keyList.get(i));              


        // a newly added association that is removed again needs no operation

         if(obj.getState() == 0 && obj.isNewAssoc()) 
         {
           if(adKeyList == null) 
             adKeyList = new ArrayList<String>();
           adKeyList.add(key);
         }
      }
    }
    
     // Keys are collected during the loop and removed afterwards, since removing from a HashMap
     // while iterating its key set throws ConcurrentModificationException.
     if(adKeyList != null) 
     {
       for(int i = 0; i < adKeyList.size(); i++) 
       {
         getAddDeleteMap().remove(adKeyList.get(i));
       }
     }


    if(getAddDeleteMap().size() != 0) 
    {
      List<String> keyList = new ArrayList<String> ();
      Set keys = getAddDeleteMap().keySet();

      Iterator iter = keys.iterator();

      while (iter.hasNext()) 
      {
        String key = (String) iter.next();
        EmCSAssocAddRmvObj obj = (EmCSAssocAddRmvObj) getAddDeleteMap().get(key);
        String[] keyvalues = null;

        keyvalues = key.split(";");

        if(obj.getState() == 1) 
        {
          getAssocOpList().add(new EmComplianceAddAssoc(keyvalues[0], keyvalues[1], obj.getCsName(), obj.getTargetName()));
        }

        if(obj.getState() == 0) 
        {
          getAssocOpList().add(new EmComplianceRmvAssoc(keyvalues[0], keyvalues[1], obj.getCsName(), obj.getTargetName()));
        }
      }
    }
    
    // Goes through setAddDeleteMap, which runs checkValues before storing the empty map.
    setAddDeleteMap(new HashMap<String, EmCSAssocAddRmvObj>());
  }

  /**
   * Builds a six-character binary string: two status digits, then one flag each for threshold,
   * importance, rule parameter and excluded object changes. Status digits: changed to 0 or 1 gives
   * "10", changed to 2 "11", unchanged 0 or 2 "00", unchanged 1 "01". Only values 0 to 2 keep the
   * pair binary. Example: status changed to 2 plus a new importance gives "110100", which parses
   * to 52.
   */
  private String returnStatus(EmCSAssoCEditObj obj) {
    String status = "";

    if(obj.isStatusChanged())
    {
      if(obj.getStatus() == 0) 
        status += "10";
      else
        status += "1" + (obj.getStatus()-1);
    }
    else
    {
      if(obj.getStatus() == 0) 
        status += "00";
      else
        status += "0" + (2-obj.getStatus());
    }
    
    if(obj.isCritThresholdChanged() || obj.isWarnThresholdChanged()) 
      status += "1";
    else
      status += "0";

    if(obj.isImportanceChanged()) 
      status += "1";
    else
      status += "0";
    
    if(obj.isRuleParameterChanged()) 
      status += "1";
    else
      status += "0";

    // A node of type -1 with a forced transfer also sets the excluded-objects bit.
    if(obj.isExcludedObjectChanged() || (obj.getNodeType() == -1 && obj.isForceTransferTriggered())) 
      status += "1";
    else
      status += "0";

    return status;
  }
  
  /**
   * Same encoding as returnStatus, except that the fifth digit flags a config template mapping
   * change instead of a rule parameter change.
   */
  private String returnStatusDriftConsistency(EmCSAssoCEditObj obj) 
  {
    String status = "";

    if(obj.isStatusChanged())
    {
      if(obj.getStatus() == 0) 
        status += "10";
      else
        status += "1" + (obj.getStatus()-1);
    }
    else
    {
      if(obj.getStatus() == 0) 
        status += "00";
      else
        status += "0" + (2-obj.getStatus());
    }
    
    if(obj.isCritThresholdChanged() || obj.isWarnThresholdChanged()) 
      status += "1";
    else
      status += "0";

    if(obj.isImportanceChanged()) 
      status += "1";
    else
      status += "0";

    if(obj.isConfigTemplateMappingChanged()) 
      status += "1";
    else
      status += "0";

    if(obj.isExcludedObjectChanged() || (obj.getNodeType() == -1 && obj.isForceTransferTriggered())) 
      status += "1";
    else
      status += "0";

    return status;
  }

  protected void activateState(Element parent) {

   if(parent != null) {
    NodeList nl = parent.getElementsByTagName("COMPLIANCEASSOC");

    if(nl.getLength() > 0) {
      Node n = nl.item(0);
      NodeList nl2 = n.getChildNodes();

      for(int i = 0; i < nl2.getLength(); i++) {
        // Each child is cast to Element, so the container must hold only the AM_OBJECT elements
        // that passivateState writes, with no text nodes between them.
        Element e = (Element)nl2.item(i);
        String key = e.getAttribute("KEY");
        String value = e.getAttribute("VALUE");

        try {
          setValue(key, CSRUtil.stringToObject(value));
        } catch (Exception ex) {
         ex.printStackTrace();
        }
      }
    }
   }

    super.activateState(parent);
  }

  protected void passivateState(Document doc, Element parent) {

    checkValues();

    Map<String, String> fieldMap = getFieldsMap();

    Node nodeUserData = doc.createElement("COMPLIANCEASSOC");

    for (String key: fieldMap.keySet()) 
    {
      if(s_log.isFineEnabled())
        s_log.fine("Key: "+key+"; Value: "+fieldMap.get(key));
      Element elem = doc.createElement("AM_OBJECT");
      elem.setAttribute("KEY", key);
      elem.setAttribute("VALUE", fieldMap.get(key));
      elem.setAttribute("TYPE", Object.class.getName());
      nodeUserData.appendChild(elem);
    }

    parent.appendChild(nodeUserData);
      
    super.passivateState(doc, parent);
  }
  
  /**
   * Collects the fields to passivate: static final, transient and unannotated fields are skipped.
   * getDeclaredFields ignores superclass fields, and a field that cannot be read or encoded is
   * printed and left out of the map.
   */
  private Map<String, String> getFieldsMap()
  {
    Field[] fields = this.getClass().getDeclaredFields();
    HashMap<String, String> map = new HashMap<String, String>();                 
    
    for(Field field: fields) 
    {
      if(s_log.isFineEnabled())
        s_log.info("field "+field.getAnnotation(Persistable.class));
      
      int modifier = field.getModifiers();
      
      if((Modifier.isFinal(modifier) && Modifier.isStatic(modifier)) || 
         Modifier.isTransient(modifier) || field.getAnnotation(Persistable.class) == null) 
            continue;
            
      try 
      {
        field.setAccessible(true);
          
        Object value = field.get(this);
          
        map.put(field.getName(), CSRUtil.MaptoString(value));
        
      } 
      catch (Exception ex) 
      {
        ex.printStackTrace();
      }
    }
    
    return map;  
  }
  
   /**
    * Sets a declared field by name through reflection; an unknown name or a value of the wrong
    * type is printed and ignored, leaving the field unchanged.
    */
   public void setValue(String fieldName, Object value) 
  {  
    try {
      Field field = this.getClass().getDeclaredField(fieldName);
       
      field.setAccessible(true);
      
      field.set(this, value);
    } 
    catch (Exception ex) 
    {
      ex.printStackTrace();
    } 
  }
   
  /**
   * Returns the session state to empty collections and defaults after a commit attempt. csType and
   * cmpDef become null and cmpTgtList an empty set, while eoTableRendered, initialize and
   * isTestAssocFlow keep their values.
   */
  public void resetAMVariables()
  {  
    assocOpList = new ArrayList<EmComplianceAssocOp>();
    editCSLevel1 = new HashMap<String, EmCSAssoCEditObj>();
    editCSLevel2 = new HashMap<String, EmCSAssoCEditObj>();
    editCSLevel3 = new HashMap<String, EmCSAssoCEditObj>();
    addDeleteMap = new HashMap<String, EmCSAssocAddRmvObj>(); 
    cccEditList = new HashMap<String, EmCSAssoCEditObj>();
    objectType = 1;
    visitedAssocNodes = new TreeSet<TreeVisitedNode>();
    compositeType = false;    
    grpAssocOpList = new ArrayList<EmComplianceAssocOp>();
    csType = null; 
    cmpDef = null;
    cmpTgtList = new HashSet<EmCsCmpTgtPOJO>();
  }
  
  /**
   * One-time defaults for a new instance: runs only while both initialize and editCSLevel1 are
   * null, then creates initialize so later calls do nothing. grpAssocOpList, csType, cmpDef and
   * cmpTgtList are not touched here.
   */
  public void checkValues()
  {    
    if(initialize == null && editCSLevel1 == null)
    {  
      assocOpList = new ArrayList<EmComplianceAssocOp>();
      objectType = 1;
      compositeType = false;
      eoTableRendered = true;
     
      editCSLevel1 = new HashMap<String, EmCSAssoCEditObj>();
      editCSLevel2 = new HashMap<String, EmCSAssoCEditObj>();
      editCSLevel3 = new HashMap<String, EmCSAssoCEditObj>();
      cccEditList = new HashMap<String, EmCSAssoCEditObj>();
      visitedAssocNodes = new TreeSet<TreeVisitedNode>();
      addDeleteMap = new HashMap<String, EmCSAssocAddRmvObj>(); 
      
      initialize = new ArrayList<Integer>(); 
    }
  }
  

  public void setCompositeType(boolean compositeType)
  {
    this.compositeType = compositeType;
  }

  public boolean isCompositeType() 
  {
    return compositeType;
  }
  
  public void setObjectType(int objectType)
  {
    this.objectType = objectType;
  }

  public int getObjectType()
  {
    return objectType;
  }
  
  public void setCccEditList(HashMap<String, EmCSAssoCEditObj> editCSMapTemp) 
  {  
    this.cccEditList = editCSMapTemp;    
  }
  
  /**
   * Created lazily, so callers always receive a map they can add to.
   */
  public HashMap<String, EmCSAssoCEditObj> getCccEditList() 
  {  
    if(cccEditList == null) 
       cccEditList = new HashMap<String, EmCSAssoCEditObj>();
 
    return cccEditList;
  }
  
  /**
   * Container's getter for RuleViolCtxtDefVO1.
   * @return RuleViolCtxtDefVO1
   */
  public RuleViolCtxtDefVOImpl getRuleViolCtxtDefVO1() {
    return (RuleViolCtxtDefVOImpl)findViewObject("RuleViolCtxtDefVO1");
  }

  /**
   * Container's getter for EOProgVO1.
   * @return EOProgVO1
   */
  public EOProgVOImpl getEOProgVO1() {
    return (EOProgVOImpl)findViewObject("EOProgVO1");
  }

  /**
   * Container's getter for EmComplianceCompKeysVO1.
   * @return EmComplianceCompKeysVO1
   */
  public EmComplianceCompKeysVOImpl getEmComplianceCompKeysVO1() {
    return (EmComplianceCompKeysVOImpl)findViewObject("EmComplianceCompKeysVO1");
  }


  /**
   * Container's getter for MD5Hash1.
   * @return MD5Hash1
   */
  public MD5HashVOImpl getMD5Hash1() {
    return (MD5HashVOImpl)findViewObject("MD5Hash1");
  }
  
  public void setEoTableRendered(boolean eoTableRendered)
  {
    this.eoTableRendered = eoTableRendered;
  }

  public boolean isEoTableRendered()
  {
    return eoTableRendered;
  }

  public void setAssocOpList(ArrayList<EmComplianceAssocOp> assocOpList) {
      this.assocOpList = assocOpList;
  }

  /**
   * Container's getter for EmCsTgtAssocTxfReq1.
   * @return EmCsTgtAssocTxfReq1
   */
  public EmCsTgtAssocTxfReqVOImpl getEmCsTgtAssocTxfReq1() {
    return (EmCsTgtAssocTxfReqVOImpl)findViewObject("EmCsTgtAssocTxfReq1");
  }

  /**
   * Container's getter for AssocTree1.
   * @return AssocTree1
   */
  public AssocTreeVOImpl getAssocTree1() {
    return (AssocTreeVOImpl)findViewObject("AssocTree1");
  }

  /**
   * Container's getter for EmCsTgtAssocTxfReqVOToAssocTreeVOLink.
   * @return EmCsTgtAssocTxfReqVOToAssocTreeVOLink
   */
  public ViewLinkImpl getEmCsTgtAssocTxfReqVOToAssocTreeVOLink() {
    return (ViewLinkImpl)findViewLink("EmCsTgtAssocTxfReqVOToAssocTreeVOLink");
  }  
  
  /* Executes the association tree view objects for the child RQS guid
   * held in the page flow scope
   */
  public void executeAssocTreeRowWithParams()
  {
     // For a target instance ("2") of a composite standard the tree comes from AssocTree1,
     // otherwise from AssocTreeVO1; AssocTreeVO3, which getRuleType reads, is bound to the same
     // child rqs guid and re-queried in both cases.
     Map pfs = ADFContext.getCurrent().getPageFlowScope();
     
     Raw guid = (Raw)pfs.get("childRqsGuid"); 
          
     String composite = (String)pfs.get("isCompositeTargetType"); 
          
     String objectType = (String)pfs.get("objectType");
    
     AssocTreeVOImpl assocVO = null;     
     
     AssocTreeVOImpl assocVO3 = getAssocTreeVO3();

     if("2".equals(objectType) && composite != null)
       assocVO = getAssocTree1(); 
     else
       assocVO = getAssocTreeVO1();
     
     assocVO.setNamedWhereClauseParam("rqs_guid", guid);
     assocVO3.setNamedWhereClauseParam("rqs_guid", guid);
     
     assocVO.executeQuery(); 
     assocVO3.executeQuery();                
  } 
  
 public void setEditCSLevel1(HashMap<String, EmCSAssoCEditObj> editCSLevel1)
  {
    this.editCSLevel1 = editCSLevel1;
  }

  public HashMap<String, EmCSAssoCEditObj> getEditCSLevel1()
  {
    if(editCSLevel1 == null) 
     editCSLevel1 = new HashMap<String, EmCSAssoCEditObj>();
    
    return editCSLevel1;
  }

  public void setEditCSLevel2(HashMap<String, EmCSAssoCEditObj> editCSLevel2)
  {
    this.editCSLevel2 = editCSLevel2;
  }

  public HashMap<String, EmCSAssoCEditObj> getEditCSLevel2()
  {
    if(editCSLevel2 == null) 
      editCSLevel2 = new HashMap<String, EmCSAssoCEditObj>();
    
    return editCSLevel2;
  }

  public void setEditCSLevel3(HashMap<String, EmCSAssoCEditObj> editCSLevel3)
  {
    this.editCSLevel3 = editCSLevel3;
  }

  public HashMap<String, EmCSAssoCEditObj> getEditCSLevel3()
  {
    if(editCSLevel3 == null) 
      editCSLevel3 = new HashMap<String, EmCSAssoCEditObj>();
    
    return editCSLevel3;
  }

  public CCCRuleAuditStatusVOImpl getCCCRuleAuditStatusVO1() {
    return (CCCRuleAuditStatusVOImpl)findViewObject("CCCRuleAuditStatusVO1");
  }

  public PrereqUnsatTargetsVOImpl getPrereqUnsatTargetsVO1() {
    return (PrereqUnsatTargetsVOImpl)findViewObject("PrereqUnsatTargetsVO1");
  }

  public CSGroupTargetAssocVOImpl getCSGroupTargetAssocVO1() {
    return (CSGroupTargetAssocVOImpl)findViewObject("CSGroupTargetAssocVO1");
  }

  /**
   * Returned as EMViewObjectImpl; executeCSTargetAssocVO casts it to
   * ConfigDriftCsTargetAssocVOImpl.
   */
  public EMViewObjectImpl getConfigDriftCsTargetAssoc1() {
    
    return (EMViewObjectImpl)findViewObject("ConfigDriftCsTargetAssoc1"); }
  
  public void setCsType(Integer csType)
  {
    this.csType = csType;
  }

  public Integer getCsType()
  {
    return this.csType;
  }

  public ConfigDriftCsAssocDetailVOImpl getConfigDriftCsAssocDetail1() {
    return (ConfigDriftCsAssocDetailVOImpl)findViewObject("ConfigDriftCsAssocDetail1");
  }
  
  /**
   * Starts the comparison association flow: clears the target set, publishes the arguments in the
   * page flow scope, copies a "csName" inter-page parameter to "selectedCsName", and loads the
   * comparison definition behind the root standard. With no definition (id 0), cmpDef keeps its
   * previous value. SQL errors are rethrown, other exceptions are logged, and both normal paths
   * return "initializeConfigCmpAssocFlow".
   */
  public String initializeConfigCmpAssocWizard(String objectType, Raw targetGuid, Raw rootCsGuid, 
                                                  String targetType, List assocList, Raw rootTargetGuid, String opType)
  {
    if(getCmpTgtList() != null && getCmpTgtList().size() != 0)
      getCmpTgtList().clear();
    
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    
    pfs.put("objectType", objectType);   
    pfs.put("targetGuid", targetGuid);
    pfs.put("rootCsGuid", rootCsGuid);
    pfs.put("targetType", targetType);
    pfs.put("assocList", assocList);
    pfs.put("rootTargetGuid", rootTargetGuid);   
    pfs.put("opType", opType);  
    
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    if(ipmBean.getParams().containsKey("csName"))
    {
      pfs.put("selectedCsName", ipmBean.getParams().get("csName"));
    }
    
    PreparedStatement st = null;
    Connection conn = null;
    
    try
    {  
      st = getDBTransaction().createPreparedStatement("commit", 1);
      conn = st.getConnection();      
      
      CmpDefManager cmpDefManager = new CmpDefManager();
      
      // The id comes from the rules of the standard's target-type associations; 0 means no
      // comparison definition is mapped.
      long cmpDefId = getCmpDefIdForCs(rootCsGuid.toString());
      
      if(cmpDefId != 0)
      {
        CmpDef cmpDef = (CmpDef)CmpDefManager.getCmpDef((OracleConnection)conn, new NUMBER(cmpDefId));
        setCmpDef(cmpDef);
      }
    }
    catch (SQLException f)
    {
      throw ComplianceUtil.setSQLException(f);
    }
    catch(Exception e)
    {
      s_log.warning("Exception in initializeConfigCmpAssocWizard", e.getCause());
      return "initializeConfigCmpAssocFlow";
    }
    finally
    {
      JDBCUtil.close(st);
    } 
    
    return "initializeConfigCmpAssocFlow";
  }
  
  /**
   * Same as initializeConfigCmpAssocWizard for the test flow: it also sets isTestAssocFlow and
   * puts isTestAssoc = 1, which executeCSTargetAssocVO reads to query the test rows, and returns
   * "initializeConfigCmpAssocTestFlow".
   */
  public String initializeConfigCmpTestAssocWizard(Raw rootCsGuid, String targetType, String csName)
  {
    if(getCmpTgtList() != null && getCmpTgtList().size() != 0)
      getCmpTgtList().clear();
    
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    
    pfs.put("rootCsGuid", rootCsGuid);
    pfs.put("targetType", targetType);
    pfs.put("csName", csName);
    
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    
    setIsTestAssocFlow(true);
    pfs.put("isTestAssoc", 1);
    
    if(ipmBean.getParams().containsKey("csName"))
    {
      pfs.put("selectedCsName", ipmBean.getParams().get("csName"));
    }
    
    PreparedStatement st = null;
    Connection conn = null;
    
    try
    {  
      st = getDBTransaction().createPreparedStatement("commit", 1);
      conn = st.getConnection();      
      
      CmpDefManager cmpDefManager = new CmpDefManager();
      
      long cmpDefId = getCmpDefIdForCs(rootCsGuid.toString());
      
      if(cmpDefId != 0)
      {
        CmpDef cmpDef = (CmpDef)CmpDefManager.getCmpDef((OracleConnection)conn, new NUMBER(cmpDefId));
        setCmpDef(cmpDef);
      }
      
    }
    catch (SQLException f)
    {
      throw ComplianceUtil.setSQLException(f);
    }
    catch(Exception e)
    {
      s_log.warning("Exception in initializeConfigCmpTestAssocWizard", e.getCause());
      return "initializeConfigCmpAssocTestFlow";
    }
    finally
    {
      JDBCUtil.close(st);
    } 
    
    return "initializeConfigCmpAssocTestFlow";
  }  

  /**
   * Returns the comparison definition id mapped to a rule of the standard's target-type
   * associations; with several rows the last one read wins, and 0 means none.
   */
  private long getCmpDefIdForCs(String csGuid)
  {
    String query = "Select cmp_def_id from em_cs_rule_cmp_def_map where rule_guid in  (" +
                   "select rule_guid from em_csr_target_assoc where"+
                   " root_cs_guid = hextoraw(?)  and object_type = 1) ";
    
    OracleCallableStatement stmt = (OracleCallableStatement) getDBTransaction().
                createCallableStatement(query, 1);    
    
    OracleResultSet result = null; 
    
    long comDefId = 0;
    
    try
    {
      stmt.setString(1, csGuid);
      result = (OracleResultSet) stmt.executeQuery();
      
      while (result != null && result.next())
      {
        comDefId = ((NUMBER)result.getNUMBER(1)).longValue();
      } 
    }
    catch (SQLException f)
    {
      throw new RuntimeException(f);
    }
    finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }
    
    return comDefId;
  }

  /**
   * Returns the compare type of the comparison definition mapped to the standard's target-type
   * rules; with several rows the last wins, and null means none.
   */
  private String getCsCompareType(String csGuid)
  {
    String query = "Select compare_type from em_ecm_cmp_def where cmp_def_id in "+
                   "(Select cmp_def_id  from em_cs_rule_cmp_def_map " +
                   "where rule_guid in (select rule_guid  from em_csr_target_assoc"+
                   " where root_cs_guid = hextoraw(?)  and object_type = 1)) ";
                   
    
    OracleCallableStatement stmt = (OracleCallableStatement) getDBTransaction().
                createCallableStatement(query, 1);    
    
    OracleResultSet result = null; 
    
    String compareType = null;
    
    try
    {
      stmt.setString(1, csGuid);
      result = (OracleResultSet) stmt.executeQuery();
      
      while (result != null && result.next())
      {
        compareType = result.getString(1);
      } 
    }
    catch (SQLException f)
    {
      throw new RuntimeException(f);
    }
    finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }
    
    return compareType;
  }

  /**
   * Container's getter for EmCsCmpTargetMap1.
   * @return EmCsCmpTargetMap1
   */
  public EmCsCmpTargetMapVOImpl getEmCsCmpTargetMap1() {
    return (EmCsCmpTargetMapVOImpl)findViewObject("EmCsCmpTargetMap1");
  }

  /**
   * Container's getter for ConfigDriftCsTargetAssoc2.
   * @return ConfigDriftCsTargetAssoc2
   */
  public ConfigDriftCsTargetAssocVOImpl getConfigDriftCsTargetAssoc2() {
    return (ConfigDriftCsTargetAssocVOImpl)findViewObject("ConfigDriftCsTargetAssoc2");
  }


  public void setCmpDef(CmpDef cmpDef)
  {
    this.cmpDef = cmpDef;
  }

  public CmpDef getCmpDef()
  {
    return cmpDef;
  }

  public void setCmpTgtList(Set<EmCsCmpTgtPOJO> cmpTgtList) 
  {
    this.cmpTgtList = cmpTgtList;
  }

  public Set<EmCsCmpTgtPOJO> getCmpTgtList() 
  {
    return cmpTgtList;
  }
  
  /**
   * Matches the target to cmpDef's compared targets by guid string and stores the first match's
   * id; no match leaves the id unset, and errors are logged without being rethrown.
   */
  private void populateTgtPojoWithCmpDefTgtsIds(EmCsCmpTgtPOJO tgtPojo)
  {
    try
    {
      CmpDef cmpDef = getCmpDef();
      
      List<ICmpDefTarget> listComparedTgts = cmpDef.getComparedTargets();
      
      for(ICmpDefTarget cmpTgt : listComparedTgts)
      {
        if(cmpTgt.getComparedTargetGuid().stringValue().equals(tgtPojo.getTargetGuid().toString()))
        {
          tgtPojo.setCmpDefTgtId(cmpTgt.getId().longValue());
          break;
        }
      }
    }
    catch(SQLException sqle)
    {
      s_log.severe("SQL Error while adding target to cmp def object.", sqle.getCause());
    }
    catch(Exception e)
    {
      s_log.severe("Error while adding target to cmp def object.", e.getCause());
    }
  }

  public void setIsTestAssocFlow(boolean isTestAssocFlow)
  {
    this.isTestAssocFlow = isTestAssocFlow;
  }

  public boolean isIsTestAssocFlow()
  {
    return isTestAssocFlow;
  }

  /**
   * Container's getter for CSTargetAssocInstVO1.
   * @return CSTargetAssocInstVO1
   */
  public EMViewObjectImpl getCSTargetAssocInstVO1() {
    return (EMViewObjectImpl)findViewObject("CSTargetAssocInstVO1");
  }

  /**
   * Container's getter for EmCsGrpTestMap1.
   * @return EmCsGrpTestMap1
   */
  public EmCsGrpTestMapVOImpl getEmCsGrpTestMap1() {
    return (EmCsGrpTestMapVOImpl)findViewObject("EmCsGrpTestMap1");
  }

  public void setGrpAssocOpList(ArrayList<EmComplianceAssocOp> grpAssocOpList)
  {
    this.grpAssocOpList = grpAssocOpList;
  }

  public ArrayList<EmComplianceAssocOp> getGrpAssocOpList()
  {
    if(grpAssocOpList == null)
    {
      grpAssocOpList = new ArrayList<EmComplianceAssocOp>();
    }
    
    return grpAssocOpList;
  }

  public void addIntoGrpAssocOpList(EmComplianceAssocOp op)
  {
    if(grpAssocOpList == null)
    {
      grpAssocOpList = new ArrayList<EmComplianceAssocOp>();
    }
    
    grpAssocOpList.add(op);
  }

  /**
   * Container's getter for DriftCsTargetTypeAssoc1.
   * @return DriftCsTargetTypeAssoc1
   */
  public DriftCsTargetTypeAssocVOImpl getDriftCsTargetTypeAssoc1() {
    return (DriftCsTargetTypeAssocVOImpl)findViewObject("DriftCsTargetTypeAssoc1");
  }
  
  /**
   * Posts the given edit operations again through EM_COMPLIANCE_ASSOC.post_update with object type
   * 2. Every element must be an EmComplianceEditAssoc or the cast throws ClassCastException; an
   * empty list still calls the routine with an empty array. Errors propagate to the caller, and
   * only the call statement is closed.
   */
  public void rerunComplianceStandard(List<EmComplianceAssocOp> list) 
    throws Exception 
  {
    Connection conn = null;
    
    conn = getConnection();
    
    ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_COMPLIANCE_ASSOC_OP_ARR", conn);
    Object[] arr = new Object[list.size()];
            
    for(int i = 0; i < list.size(); i++)
    {
      EmComplianceEditAssoc editOp = (EmComplianceEditAssoc)list.get(i);
       
      arr[i] = editOp.getStruct(conn);
    }
    
    ARRAY sqlArr = new ARRAY(arrayDesc, conn, arr);
    
    String plSql = "BEGIN  EM_COMPLIANCE_ASSOC.post_update(p_object_type   => ?,"+
                   "                                    p_assoc_op_arr  => ? ); END;";
    
    OracleCallableStatement call = (
            OracleCallableStatement) conn.prepareCall(plSql);   
    
    try
    {
    call.setNUMBER(1, new NUMBER(2));
    call.setARRAY(2, sqlArr);
    
    call.execute();
    }
    finally
    {
      JDBCUtil.close(call);
    }
  }
 
  /**
   * Checks that every guid in the set exists in mgmt_targets by joining the set, passed as a
   * MGMT_TARGET_GUID_ARRAY, against the table and comparing the count with the set size. Three
   * guids of which two exist give 2 and false; an empty set gives 0 and true. SQL errors are
   * logged and reported as false.
   */
  public boolean validateTargetsPresent(Set<String> guids) {
    OraclePreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = null;
    
    String query = "   SELECT  count(*)                                           FROM                                                               mgmt_targets a,                                            table( cast(? as mgmt_target_guid_array) ) b       WHERE                                                              a.target_guid = b.column_value                  ";
    
    try {
      try {
        conn = getConnection();
        
        ps = (OraclePreparedStatement)conn.prepareCall(query);       
        Object[] objArr = guids.toArray(new Object[0]);
            
        ARRAY ids = JDBCUtil.getArray(conn, "MGMT_TARGET_GUID_ARRAY", objArr);     
       
        ps.setARRAY(1, ids);
        
        rs = ps.executeQuery();
        
        int count = 0;
        
        if(rs.next())
          count = rs.getInt(1);
        
        if(count == guids.size()) 
          return true;
        else
          return false;
      }
      catch(SQLException se) {
        s_log.severe("validateTargetsPresent() caught SQLException.", se);
        return false;
      }
    } finally {
        JDBCUtil.close(ps, rs);      
    }
  }
  
    
  /**
   * Like getCurrentConnection, but wraps SQLException in RuntimeException and closes the borrowed
   * statement in finally.
   */
  private Connection getConnection() 
  {
    PreparedStatement st = (PreparedStatement)getDBTransaction().
                            createPreparedStatement("commit", 1);
     
    Connection conn = null;
    
    try
    {
      conn = st.getConnection();
    }
    catch (SQLException e) 
    {
      throw new RuntimeException(e);
    }
    finally
    {
      JDBCUtil.close(st);
    }
    
    return conn;
  }
   
}
