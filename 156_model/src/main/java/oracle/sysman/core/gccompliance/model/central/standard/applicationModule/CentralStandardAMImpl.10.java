package oracle.sysman.core.gccompliance.model.central.standard.applicationModule;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.share.ADFContext;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.central.standard.applicationModule.common.CentralStandardAM;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSResultTreeVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.CSRowVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ICSTargetViolVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.IncidentTableVODefImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupCritViolsByTargetInCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.PopupWarnViolsByTargetinCSVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RFLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleLineGraphTrendsVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolCtxtDefVORowImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.RuleViolationContextVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.TargetFilterVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ViolCtxtVOImpl;
import oracle.sysman.core.gccompliance.model.central.standard.view.ViolCtxtVORowImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emInternalSDK.core.common.events.AttributeValue;
import oracle.sysman.emInternalSDK.core.common.events.ReadOnlyEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CentralStandardAMImpl extends EMApplicationModuleImpl implements CentralStandardAM
{

  private static Logger logger = Logger.getLogger(CentralStandardAMImpl.class);
  
  @Override
  public void createViolContextDetailsVO(ReadOnlyEvent readOnlyEvent){
	  
	  Map<String, AttributeValue> violAttrs = readOnlyEvent.getClassSpecificAttribs();
	  
	 if (violAttrs != null){
		 
		    RAW root_cs_guid = violAttrs.get("root_cs_guid").getRAWValue();
		 
		    RAW rqs_guid = violAttrs.get("rqs_guid").getRAWValue();
		    		    
		    RAW rule_guid = violAttrs.get("rule_guid").getRAWValue();
		    
		    RAW violation_guid = violAttrs.get("violation_guid").getRAWValue();
		  	
		    try {
				getViolationDetails(new Raw(rule_guid),new Raw(rqs_guid),new Raw(root_cs_guid),new Raw(violation_guid));
			} catch (SQLException e) {
				throw ComplianceUtil.setSQLException(e);
			}
	  }
  }
  
  private Connection getCurrentConnection() throws SQLException 
  {
	  PreparedStatement st = getDBTransaction().createPreparedStatement("commit",1);
	  Connection conn = st.getConnection();
	  st.close();
	  return conn;
 }
  

  private void getViolationDetails(Raw ruleGuid, Raw ruleRqsGuid, Raw rootCSGuid, Raw violationGuid)
  { 
    Map  pageFlowScope      = ADFContext.getCurrent().getPageFlowScope();
    String targetGuid = "";
    String groupTargetGuid = "";
    
    targetGuid 	  	 = (String)pageFlowScope.get("target_guid");
    
    groupTargetGuid 	  	 = (String)pageFlowScope.get("group_target_guid");
    
    String systemTargetGuid 	  	 = (String)pageFlowScope.get("system_target_guid");

    CentralStandardAMImpl am = this;
    RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = am.getRuleViolCtxtDefVO1(); 
    RuleViolationContextVOImpl ruleViolCtxtVO = am.getRuleViolationContextVO1();
    
    ruleViolCtxtDefVO.setruleGuid(ruleGuid);
    ruleViolCtxtVO.setruleGuid(ruleGuid);
    ruleViolCtxtVO.setruleRqsGuid(ruleRqsGuid);
    ruleViolCtxtVO.setrootCSGuid(rootCSGuid);
    ruleViolCtxtVO.setFullSqlMode(1);
    
    StringBuffer querySb = new StringBuffer();
	
	querySb.append("SELECT root_cs_guid, rqs_guid, rule_guid, v.violation_guid, v.target_guid, ")
		.append("  es.incident_id, t.target_name, ctx.column_name, ")
		.append("  NVL(ctx.column_str_value, ctx.column_value) AS VALUE, ")
		.append("  i.resolution_state as status, ")
		.append("  i.priority, i.is_ack, i.is_escalated, v.event_instance_id, er.event_seq_id ")
		.append("FROM em_csr_violation_context ctx, ")
		.append("  (SELECT a.root_cs_guid, a.rqs_guid, a.RULE_GUID, a.target_guid, ")
		.append("    a.root_target_guid, a.violation_guid , a.event_instance_id")
		.append("  FROM em_csr_current_violation a, em_cs_score b ")
		.append("  WHERE a.root_cs_guid   = b.root_cs_guid ")
		.append("  AND a.root_target_guid = b.root_target_guid ")
		.append("  AND b.is_score_valid   = 1 ")
		.append("  AND b.rqs_guid         = b.root_cs_guid ")
		.append("  AND a.annotated_flag   = 0 ")
		.append("  AND a.root_cs_guid     = :rootCSGuid ")
		.append("  AND a.rqs_guid         = :ruleRqsGuid ")
		.append("  AND a.rule_guid        = :ruleGuid ")
		.append("  ) v, ")
		.append("  em_event_sequences PARTITION(OPEN) es, ")
		.append("  em_event_raw PARTITION(OPEN) er, ")
		.append("  em_issues_internal PARTITION(OPEN) i, ")
		.append("  mgmt_targets t, mgmt_targets t1, mgmt_cs_config_standard cs ");
	if(!"".equals(systemTargetGuid) && systemTargetGuid!=null)
	{ 
		querySb.append(", ")
			   .append("(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('")
			   .append(systemTargetGuid.replace("'", "''"))
			   .append("') union all select hextoraw('")
			   .append(systemTargetGuid.replace("'", "''"))
			   .append("') from dual ) at")
			   .append(" ");
	}
	else if(!"".equals(groupTargetGuid) && groupTargetGuid!=null)
	{ 
		querySb.append(", ")
			   .append("(select a.assoc_target_guid from  mgmt_flat_target_assoc a where a.is_membership = 1 and a.source_target_guid = hextoraw('")
			   .append(groupTargetGuid.replace("'", "''"))
			   .append("') ) at")
			   .append(" ");
	}

	querySb.append(" WHERE ctx.violation_guid    = v.violation_guid ")
		.append("AND v.event_instance_id     = er.event_instance_id(+) ")
		.append("AND er.event_seq_id         = es.event_seq_id ")
		.append("AND es.incident_id          = i.issue_id(+) ")
		.append("AND v.target_guid           = t.target_guid ")
		.append("AND v.root_target_guid      = t1.target_guid ")
		.append("AND v.root_cs_guid          = cs.cs_guid ")
		.append("AND cs.rqs_hierarchy_valid != 2 ");
	if(!"".equals(systemTargetGuid) && systemTargetGuid!=null)
	{ 
		querySb.append("AND t1.target_guid = at.assoc_target_guid ");
	}
	else if(!"".equals(groupTargetGuid) && groupTargetGuid!=null)
	{ 
		querySb.append("AND t1.target_guid = at.assoc_target_guid ");
	}
	else if(!"".equals(targetGuid) && targetGuid!=null)
	{ 
		querySb.append("AND t1.target_guid = hextoraw('")
				.append(targetGuid.replace("'", "''"))
				.append("') ");
	}
	querySb.append(" ORDER BY violation_guid ");

	ruleViolCtxtVO.setQuery(querySb.toString());
	ruleViolCtxtDefVO.executeQuery();
	ruleViolCtxtVO.executeQuery();
    
      // traverse the context column definitions, collect
      // each column in a list
      // and push these to addViewAttribute
    
      ArrayList<String> columnNames = new ArrayList<String>();
      
      if (am.findViewObject("ViolCtxtVO1") != null){
      	am.findViewObject("ViolCtxtVO1").remove();
      }
      ViewDefImpl dynViewDef = ViewDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.central.standard.view.ViolCtxtVO");
      dynViewDef.remove();
      dynViewDef = new IncidentTableVODefImpl("oracle.sysman.core.gccompliance.model.central.standard.view.ViolCtxtVO");
      List<String> colList = new ArrayList<String>();
      List<String> origColList = new ArrayList<String>();
      while(ruleViolCtxtDefVO.hasNext())
      {
    	  RuleViolCtxtDefVORowImpl temp = (RuleViolCtxtDefVORowImpl) ruleViolCtxtDefVO.next();
          
          String dnameNlsId = temp.getColumnDnameNlsid();		     
          String columnName = getViolationCtxtColumnName(dnameNlsId,temp.getColumnDname());
          
          
          columnNames.add(columnName); 
          
          String label = columnName.replaceAll("@", "_");
          
          String name = temp.getColumnIname().replaceAll("@", "_").replaceAll(" ", "_");
          
          colList.add(name);
          
          origColList.add(temp.getColumnIname());	
    	    
          ViewAttributeDefImpl attrdef = (ViewAttributeDefImpl) dynViewDef.addViewAttribute(name, name, String.class);
          
          attrdef.setProperty("LABEL", label);
          
          attrdef.setAliasName(name);
      }      
      
      String sql = printCSviolSql(origColList,colList,violationGuid.stringValue(),rootCSGuid.stringValue(),ruleRqsGuid.stringValue(),ruleGuid.stringValue()); 
      
      dynViewDef.setQuery(sql);
      dynViewDef.setComponentClass(
        ViolCtxtVOImpl.class);
      dynViewDef.setRowClass(
    	ViolCtxtVORowImpl.class); 
      dynViewDef.setFullSql(true);
      dynViewDef.setBindingStyle(2);      
      dynViewDef.resolveDefObject();
      dynViewDef.registerDefObject();
      
      ViewObjectImpl dynVo = (ViewObjectImpl)am.createViewObjectForDef("ViolCtxtVO1", dynViewDef);
      
      dynVo.executeQuery();
      
      
  }
  
  private String printCSviolSql(List<String> origViolCtx, List<String> violCtx,String violGuid,String root_cs_guid,String rqs_guid,String rule_guid)
  {
	  ResourceBundle complianceRscBundle = null;
	  String nlsedManualColValue = null;
	  int ruleType =1;
	  PreparedStatement st = null;
	  Connection conn = null;
	  
	 try
	  {
	  	st = getDBTransaction().createPreparedStatement("commit", 1);
	  	
	  	  	conn = st.getConnection();
	    	  	  	
	  	ruleType = CSRUtil.getRuleType(conn, rule_guid);
	  	  	
	  }
	  catch(SQLException f)
	  {
		  logger.warning("SQL Exception ",f);
		  throw ComplianceUtil.setSQLException(f);
	  }
	  finally
	  {
		  JDBCUtil.close(st);
	  }
	  
      String sql;

      if(violCtx.size() == 0)
      {
    	  sql = "select column_dname from em_rule_viol_ctxt_def where 1=2";
      }
      else
      {
    	  sql = "select ";
    	  for(String str: violCtx)
    	  {
    		  sql = sql + str;
    		  
    		  sql = sql + ", ";
    	  }
    	  
    	  sql = sql.substring(0,sql.length()-2);
    	  
    	  sql = sql + " from   ";
    	  
    	  for(int i=0; i < violCtx.size(); i++)
    	  {
    		  
    		  if (ruleType == 5) {
        		  complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", getSession().getLocale());
        		  nlsedManualColValue = complianceRscBundle.getString("MANUAL_DETAILS_VAL");
        		  sql = sql +  "(select '" + nlsedManualColValue.replace("'", "''") + "' as " + violCtx.get(i);
        	  }
             else {
            	  sql = sql +  "(select nvl(column_str_value, column_value) as " + violCtx.get(i);
              }
    		  sql = sql +  ", ctx.violation_guid from  em_csr_violation_context ctx ";
    		  if(violGuid == null)
    		  {
    			  sql = sql + "where violation_guid IN '' and column_name = '" + origViolCtx.get(i).replace("'", "''") + "') ctx" + (i+1) + ", ";
    		  }
    		  else
    		  {
    			  sql = sql + "where ctx.violation_guid = '" + violGuid.replace("'", "''") + "' and column_name = '" + origViolCtx.get(i).replace("'", "''") + "') ctx" + (i+1) + ", ";
    		  }
    	  }
    	  
    	  sql = sql.substring(0,sql.length()-2);    	  
      }
      
      return sql;
      
  }
  
  
  public String getViolationCtxtColumnName(String dnameNlsId, String colDname) {
      return this.getViolationCtxtColumnName(this, dnameNlsId, colDname);
  }
  

  public CSRowVOImpl getCSRowVO1()
  {
    return (CSRowVOImpl)findViewObject("CSRowVO1");
  }

  public CSResultTreeVOImpl getCSResultTreeVO1()
  {
    return (CSResultTreeVOImpl)findViewObject("CSResultTreeVO1");
  }
  
  
  public ViewLinkImpl getCSRowVOToCSResultTreeVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSRowVOToCSResultTreeVOLink1");
  }
  
  

  public CSLineGraphTrendsVOImpl getCSLineGraphTrendsVO1()
  {
    return (CSLineGraphTrendsVOImpl)findViewObject("CSLineGraphTrendsVO1");
  }

  public RFLineGraphTrendsVOImpl getRFLineGraphTrendsVO1()
  {
    return (RFLineGraphTrendsVOImpl)findViewObject("RFLineGraphTrendsVO1");
  }

  public RuleLineGraphTrendsVOImpl getRuleLineGraphTrendsVO1()
  {
    return (RuleLineGraphTrendsVOImpl)findViewObject("RuleLineGraphTrendsVO1");
  }
  
  public String getTargetGuid(String targetName, String targetType, ApplicationModuleImpl am){
      
      String targetQuery = "select target_guid from mgmt_targets where target_name = ? and target_type = ?";
      PreparedStatement stmt = am.getDBTransaction().createPreparedStatement(targetQuery, 1);
      ResultSet result = null;
      String targetGuid = null;            
      
      try{
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        result = stmt.executeQuery();
        if(result.next()){
          targetGuid = result.getString(1);
        }
      }catch(SQLException f){
        throw new RuntimeException(f);
      }finally{
        JDBCUtil.close(result);
        JDBCUtil.close(stmt);
      }
      
      return targetGuid;
  }

  public TargetFilterVOImpl getTargetFilterVO1()
  {
    return (TargetFilterVOImpl)findViewObject("TargetFilterVO1");
  }


  /**
   * Container's getter for PopupCompliantTargetEvalVO1.
   * @return PopupCompliantTargetEvalVO1
   */
  public ViewObjectImpl getPopupCompliantTargetEvalVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupCompliantTargetEvalVO1");
  }

  /**
   * Container's getter for CSResultLibraryVOToPopupCompliantTargetEvalVOLink1.
   * @return CSResultLibraryVOToPopupCompliantTargetEvalVOLink1
   */
  public ViewLinkImpl getCSResultLibraryVOToPopupCompliantTargetEvalVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultLibraryVOToPopupCompliantTargetEvalVOLink1");
  }

  /**
   * Container's getter for PopupCritTargetEvalVO1.
   * @return PopupCritTargetEvalVO1
   */
  public ViewObjectImpl getPopupCritTargetEvalVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupCritTargetEvalVO1");
  }

  /**
   * Container's getter for CSResultLibraryVOToPopupCritTargetEvalVOLink1.
   * @return CSResultLibraryVOToPopupCritTargetEvalVOLink1
   */
  public ViewLinkImpl getCSResultLibraryVOToPopupCritTargetEvalVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultLibraryVOToPopupCritTargetEvalVOLink1");
  }

  /**
   * Container's getter for PopupCritViolVO1.
   * @return PopupCritViolVO1
   */
  public ViewObjectImpl getPopupCritViolVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupCritViolVO1");
  }

  /**
   * Container's getter for CSResultLibraryVOToPopupCritViolVOLink1.
   * @return CSResultLibraryVOToPopupCritViolVOLink1
   */
  public ViewLinkImpl getCSResultLibraryVOToPopupCritViolVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultLibraryVOToPopupCritViolVOLink1");
  }

  /**
   * Container's getter for PopupMWarnViolVO1.
   * @return PopupMWarnViolVO1
   */
  public ViewObjectImpl getPopupMWarnViolVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupMWarnViolVO1");
  }

  /**
   * Container's getter for CSResultLibraryVOToPopupMWarnViolVOLink1.
   * @return CSResultLibraryVOToPopupMWarnViolVOLink1
   */
  public ViewLinkImpl getCSResultLibraryVOToPopupMWarnViolVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultLibraryVOToPopupMWarnViolVOLink1");
  }

  /**
   * Container's getter for PopupWarnTargetEvalVO1.
   * @return PopupWarnTargetEvalVO1
   */
  public ViewObjectImpl getPopupWarnTargetEvalVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupWarnTargetEvalVO1");
  }

  /**
   * Container's getter for CSResultLibraryVOToPopupWarnTargetEvalVOLink1.
   * @return CSResultLibraryVOToPopupWarnTargetEvalVOLink1
   */
  public ViewLinkImpl getCSResultLibraryVOToPopupWarnTargetEvalVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultLibraryVOToPopupWarnTargetEvalVOLink1");
  }

  /**
   * Container's getter for PopupWarnViolVO1.
   * @return PopupWarnViolVO1
   */
  public ViewObjectImpl getPopupWarnViolVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupWarnViolVO1");
  }

  /**
   * Container's getter for CSResultLibraryVOToPopupWarnViolVOLink1.
   * @return CSResultLibraryVOToPopupWarnViolVOLink1
   */
  public ViewLinkImpl getCSResultLibraryVOToPopupWarnViolVOLink1()
  {
    return (ViewLinkImpl)findViewLink("CSResultLibraryVOToPopupWarnViolVOLink1");
  }

  /**
   * Container's getter for PopupCritViolsByTargetInRFVO1.
   * @return PopupCritViolsByTargetInRFVO1
   */
  public ViewObjectImpl getPopupCritViolsByTargetInRFVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupCritViolsByTargetInRFVO1");
  }

  /**
   * Container's getter for RFResultByTargetVOToPopupCritViolsByTargetInRFVOLink1.
   * @return RFResultByTargetVOToPopupCritViolsByTargetInRFVOLink1
   */
  public ViewLinkImpl getRFResultByTargetVOToPopupCritViolsByTargetInRFVOLink1()
  {
    return (ViewLinkImpl)findViewLink("RFResultByTargetVOToPopupCritViolsByTargetInRFVOLink1");
  }

  /**
   * Container's getter for PopupMWarnViolsByTargetInRFVO1.
   * @return PopupMWarnViolsByTargetInRFVO1
   */
  public ViewObjectImpl getPopupMWarnViolsByTargetInRFVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupMWarnViolsByTargetInRFVO1");
  }

  /**
   * Container's getter for RFResultByTargetVOToPopupMWarnViolsByTargetInRFVOLink1.
   * @return RFResultByTargetVOToPopupMWarnViolsByTargetInRFVOLink1
   */
  public ViewLinkImpl getRFResultByTargetVOToPopupMWarnViolsByTargetInRFVOLink1()
  {
    return (ViewLinkImpl)findViewLink("RFResultByTargetVOToPopupMWarnViolsByTargetInRFVOLink1");
  }

  /**
   * Container's getter for PopupWarnViolsByTargetInRFVO1.
   * @return PopupWarnViolsByTargetInRFVO1
   */
  public ViewObjectImpl getPopupWarnViolsByTargetInRFVO1()
  {
    return (ViewObjectImpl)findViewObject("PopupWarnViolsByTargetInRFVO1");
  }

  /**
   * Container's getter for RFResultByTargetVOToPopupWarnViolsByTargetInRFVOLink1.
   * @return RFResultByTargetVOToPopupWarnViolsByTargetInRFVOLink1
   */
  public ViewLinkImpl getRFResultByTargetVOToPopupWarnViolsByTargetInRFVOLink1()
  {
    return (ViewLinkImpl)findViewLink("RFResultByTargetVOToPopupWarnViolsByTargetInRFVOLink1");
  }

  /**
   * Container's getter for ICSTargetViolVO1.
   * @return ICSTargetViolVO1
   */
  public ViewObjectImpl getICSTargetViolVO1()
  {
    return (ViewObjectImpl)findViewObject("ICSTargetViolVO1");
  }

  /**
   * Container's getter for PopupWarnViolVOToICSTargetViolVOLink1.
   * @return PopupWarnViolVOToICSTargetViolVOLink1
   */
  public ViewLinkImpl getPopupWarnViolVOToICSTargetViolVOLink1()
  {
    return (ViewLinkImpl)findViewLink("PopupWarnViolVOToICSTargetViolVOLink1");
  }

  public PopupWarnViolsByTargetinCSVOImpl getPopupWarnViolsByTargetinCSVO2()
  {
    return (PopupWarnViolsByTargetinCSVOImpl)findViewObject("PopupWarnViolsByTargetinCSVO2");
  }

  /**
   * Container's getter for ICSTargetViolVOToPopupWarnViolsByTargetInCSLink1.
   * @return ICSTargetViolVOToPopupWarnViolsByTargetInCSLink1
   */
  public ViewLinkImpl getICSTargetViolVOToPopupWarnViolsByTargetInCSLink1()
  {
    return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupWarnViolsByTargetInCSLink1");
  }

  public ICSTargetViolVOImpl getICSTargetViolVO2()
  {
    return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO2");
  }

  /**
   * Container's getter for PopupCritViolVOToICSTargetViolVOLink1.
   * @return PopupCritViolVOToICSTargetViolVOLink1
   */
  public ViewLinkImpl getPopupCritViolVOToICSTargetViolVOLink1()
  {
    return (ViewLinkImpl)findViewLink("PopupCritViolVOToICSTargetViolVOLink1");
  }

  public PopupCritViolsByTargetInCSVOImpl getPopupCritViolsByTargetInCSVO2()
  {
    return (PopupCritViolsByTargetInCSVOImpl)findViewObject("PopupCritViolsByTargetInCSVO2");
  }

  /**
   * Container's getter for ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink1.
   * @return ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink1
   */
  public ViewLinkImpl getICSTargetViolVOToPopupCritViolsByTargetInCSVOLink1()
  {
    return (ViewLinkImpl)findViewLink("ICSTargetViolVOToPopupCritViolsByTargetInCSVOLink1");
  }

  public ICSTargetViolVOImpl getICSTargetViolVO3()
  {
    return (ICSTargetViolVOImpl)findViewObject("ICSTargetViolVO3");
  }

  }
