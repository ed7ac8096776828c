package oracle.sysman.core.gccompliance.view.library.standard.assoc;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssoCEditObj;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RFAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RFAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RuleAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RuleAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.context.RequestContext;

public class AssociationBean
{
  private SelectItem[] evalStatusList = null;
  private static Logger logger = Logger.getLogger(AssociationBean.class);
  private List<String> allSelectedTargets = new ArrayList();


  /**
   * Sets change flags on obj by the id of the component that raised the event. Status and
   * importance compare the new value, mapped to an int through the locale's message bundle,
   * against obj's stored value, so choosing the original value clears the flag. Rule parameter and
   * excluded-object flags are only ever set here, never cleared.
   */
  public void processValueChangeRULE(ValueChangeEvent vce, EmCSAssoCEditObj obj)
  {
    if (vce.getComponent().getId().equals("status"))
    {
      ResourceBundle rs = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale());
      int statusValue = ComplianceUtil.getStatusInt((String)vce.getNewValue(), rs);

      if (obj.getStatus() != statusValue)
        obj.setStatusChanged(true);
      else
        obj.setStatusChanged(false);
    }
    else if (vce.getComponent().getId().equals("importance"))
    {
      ResourceBundle rs = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale());
      int importanceValue = ComplianceUtil.getImportanceInt((String)vce.getNewValue(), rs);

      if (obj.getImportance() != importanceValue)
        obj.setImportanceChanged(true);
      else
        obj.setImportanceChanged(false);
    }
    else if (vce.getComponent().getId().equals("it4"))
    {
      // getNewValue is called without a null check, so clearing this field raises a
      // NullPointerException.
      if (!vce.getNewValue().equals(vce.getOldValue()))
        obj.setRuleParameterChanged(true);
    }
    else if ((vce.getComponent().getId().startsWith("odt1")) || (vce.getComponent().getId().equals("rmvCTB")))
    {
      obj.setExcludedObjectChanged(true);
    }
  }

  /**
   * Binds the five keys, reruns the query and sets the status only on the first row; if nothing
   * matches, the call does nothing.
   */
  public void executeRFVO( Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, oracle.jbo.domain.Number statusValue )
  {
    RFAssocDetailVOImpl vo = getAssocAM().getRFAssocDetailVO1();
    vo.setchildGuid( childGuid );
    vo.setchildRqsGuid( childRqsGuid );
    vo.setrootCsGuid( rootCsGuid );
    vo.setrootTargetGuid( rootTargetGuid );
    vo.settargetGuid( targetGuid );
    vo.executeQuery();
    RFAssocDetailVORowImpl row = (RFAssocDetailVORowImpl)vo.first();
    if ( row != null ){
      row.setStatus( statusValue );
    }

  }

  /**
   * Same pattern as executeRFVO, against the CS association detail view.
   */
  public void executeCSVO( Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, oracle.jbo.domain.Number statusValue )
  {
    CSAssocDetailVOImpl vo = getAssocAM().getCSAssocDetailVO1();
    vo.setchildGuid( childGuid );
    vo.setchildRqsGuid( childRqsGuid );
    vo.setrootCsGuid( rootCsGuid );
    vo.setrootTargetGuid( rootTargetGuid );
    vo.settargetGuid( targetGuid );
    vo.executeQuery();
    CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl)vo.first();
    if ( row != null ){
      row.setStatus( statusValue );
    }

  }

  /**
   * Same pattern as executeRFVO, against the rule association detail view.
   */
  public void executeRuleVO( Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, oracle.jbo.domain.Number statusValue )
  {
    RuleAssocDetailVOImpl vo = getAssocAM().getRuleAssocDetailVO1();
    vo.setchildGuid( childGuid );
    vo.setchildRqsGuid( childRqsGuid );
    vo.setrootCsGuid( rootCsGuid );
    vo.setrootTargetGuid( rootTargetGuid );
    vo.settargetGuid( targetGuid );
    vo.executeQuery();
    RuleAssocDetailVORowImpl row = (RuleAssocDetailVORowImpl)vo.first();
    if ( row != null )   {
      row.setStatus( statusValue );
    }

  }


  public void setEvalStatusList( SelectItem[ ] status )
  {
    this.evalStatusList = status;
  }

  /**
   * The bound delete must run before the table and total text are refreshed so that they show the
   * row already removed; the synthetic event then passes through customizeNode with null old and
   * new values.
   */
  public void rmvEORow( ActionEvent e )
  {
    RichTable table = ( RichTable )AdfUtil.findComponent( "emT:lrmd1:r1:t2" );
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr = null;
    methodExpr =
        elFactory.createMethodExpression( elctx, "#{bindings.Delete2.execute}",
                                          Object.class, new Class[] { e.getClass() } );
    methodExpr.invoke( elctx, new Object[] { e } );

    AdfUtil.addPartialTarget( table );

    doPPR( "emT:pc:totalText" );

    // The cast assumes the action came from a RichButton; any other source throws
    // ClassCastException.
    ValueChangeEvent vce = new ValueChangeEvent((RichButton) e.getSource(),null, null );
    customizeNode( vce );
  }

  public void launchFilteredTargetSelector( ActionEvent ae )
  {
    String filterSql = null;
    SQLTargetFilter filter = null;
    boolean scapStd = false;
    Raw csGuid = null;
    final Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    final String targetType = (String)pageFlowScope.get("targetType");

   
    // Create the target selector's UI bean.
    final TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzService = sc.getEMAuthzService();
    boolean isManageAnyTc = authzService.checkEMPermission("TARGET","MANAGE_ANY_TARGET_COMPLIANCE");
  
    boolean hasSelectedTargets = allSelectedTargets.size() > 0;
    // The MINUS clause is appended to the last branch of each filter query, so one placeholder is
    // added per already-selected target and they must be bound last, after the target-type (and
    // privilege) binds, in the same order as allSelectedTargets.
    String excludeTgtSql       = (  hasSelectedTargets ?  (" MINUS select target_guid from mgmt_targets where target_guid in (" + getBindPlaceholders(allSelectedTargets.size()) + ")") : "" );
 
    filter = new SQLTargetFilter();  
    if(isManageAnyTc)
    {
       if ( GCComplianceUtil.isNonLicensedTgt( getConnection(), targetType ) )  {
      filterSql =  "select target_guid from mgmt_targets t"+
         "      where t.target_type = ?" +
         "  union all select distinct parent.target_guid" +
         "   from mgmt_targets parent," +
         "       mgmt_flat_target_assoc a," +
         "       mgmt_targets child where parent.target_guid = a.source_target_guid" +
         "    and child.target_guid = a.assoc_target_guid" +
         "    and a.is_membership = 1" +
         "    and parent.target_type='composite'" +
         "    and child.target_type= ?  " +
         excludeTgtSql;
      }
      else  {
      filterSql =  "select target_guid from mgmt_targets t"+
         "      where (t.target_type = ?" +
         "             and"+
         "             EXISTS ("+
         "                      select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')"+
         "                    )"+
         "            )"+
         "  union all select distinct parent.target_guid" +
         "   from mgmt_targets parent," +
         "       mgmt_flat_target_assoc a," +
         "       mgmt_targets child where parent.target_guid = a.source_target_guid" +
         "    and child.target_guid = a.assoc_target_guid" +
         "    and a.is_membership = 1" +
         "    and parent.target_type='composite'" +
         "    and parent.category_prop_1 !='Admin'" +
         "    and EXISTS ("+
         "                   select 1 from mgmt_licensed_targets lt where child.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')"+
         "               )"+
         "    and child.target_type= ?  "+
         excludeTgtSql;
      }
    
      // Two binds, both the target type, matching the two "target_type = ?" placeholders in order;
      // the selected-target GUIDs follow them for the MINUS clause.
      List<TargetFilterBindVariable> bindVars = new ArrayList<TargetFilterBindVariable>();
    
      bindVars.add( new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, targetType ) );
      bindVars.add( new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, targetType ) );
      addTargetGuidBindVariables( bindVars );
      filter.setSql(filterSql);     
      filter.setBindVariables( bindVars );
    }
    else   { 
      if ( GCComplianceUtil.isNonLicensedTgt( getConnection(), targetType ) )  {
    	  filterSql =  "WITH tp AS (select column_value from table(CAST(EM_COMPLIANCE_UTIL.get_targets_by_priv(?,?) AS EM_COMPLIANCE_GUID_LIST)))"+
             " select /*+ cardinality(tp,10) */ target_guid from mgmt_targets  t, tp"+
             "      where (t.target_type = ?" +
             "            and t.target_guid = tp.column_value"  +
             "            )" +
         "  union all select /*+ cardinality(tp, 10) */ distinct parent.target_guid" +
         "   from mgmt_targets parent," +
         "       mgmt_flat_target_assoc a," +
         "       mgmt_targets child, tp where parent.target_guid = a.source_target_guid" +
         "    and child.target_guid = a.assoc_target_guid" +
         "    and a.is_membership = 1" +
         "    and parent.target_type='composite'" +
         "    and child.target_guid = tp.column_value" +
         "    and child.target_type= ?  " +
         excludeTgtSql;
      }
      else  {
    	  filterSql =  "WITH tp AS (select column_value from table(CAST(EM_COMPLIANCE_UTIL.get_targets_by_priv(?,?) AS EM_COMPLIANCE_GUID_LIST)))"+
             " select /*+ cardinality(tp,10) */ target_guid from mgmt_targets  t, tp"+
             "      where (t.target_type = ?" +
             "             and"+
             "             EXISTS ("+
             "                      select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')"+
             "                    )"+
             "            and t.target_guid = tp.column_value"  +
             "            )" +
             "  union all select /*+ cardinality(tp, 10) */ distinct parent.target_guid" +
             "   from mgmt_targets parent," +
             "       mgmt_flat_target_assoc a," +
             "       mgmt_targets child, tp where parent.target_guid = a.source_target_guid" +
             "    and child.target_guid = a.assoc_target_guid" +
             "    and a.is_membership = 1" +
             "    and parent.target_type='composite'" +
             "    and child.target_guid = tp.column_value"  +
             "    and EXISTS ("+
             "                   select 1 from mgmt_licensed_targets lt where child.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')"+
             "               )"+
             "    and child.target_type= ?  "+
             excludeTgtSql;
      }
   
      // Bind order follows the placeholders: get_targets_by_priv takes the target type and the
      // privilege name, then the two target_type comparisons, then one GUID per selected target
      // for the MINUS clause.
      List<TargetFilterBindVariable> bindVars = new ArrayList<TargetFilterBindVariable>();

      bindVars.add( new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, targetType ) );
      bindVars.add( new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, "MANAGE_TARGET_COMPLIANCE" ) ); 
      bindVars.add( new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, targetType ) );
      bindVars.add( new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, targetType ) );
      addTargetGuidBindVariables( bindVars );
      filter.setSql(filterSql);     
      filter.setBindVariables(bindVars);
    }
    
    // Put the SQL filter in the target selector filter group
    final SelectOneTargetFilterGroup targetFilterGroup = new SelectOneTargetFilterGroup();
    targetFilterGroup.setSelectedTargetFilter(filter);
    targetFilterGroup.setTargetFilters(Arrays.asList((AbstractTargetFilter)filter));
    // The single filter group is hidden so the user cannot switch away from the computed SQL
    // filter.
    targetFilterGroup.setVisible( false );
    targetSelectorUIBean.getSearchBean().setFilterGroups(Arrays.asList((AbstractTargetFilterGroup)targetFilterGroup));
   
    targetSelectorUIBean.setSimpleSearchFilters( 1 );

    logger.info("csType : "+getSelCSType(), new Object[0]);
    // SCAP handling is checked only for standard type "1" against host targets, and only when a
    // root standard GUID is in page-flow scope.
    if ( getSelCSType()!=null && getSelCSType().trim().equalsIgnoreCase("1") && targetType!=null && targetType.trim().equalsIgnoreCase("host") )  {
      
      csGuid = (Raw) pageFlowScope.get("rootCsGuid");
      if ( csGuid != null )  {
        if ( GCComplianceUtil.isScapStd(getConnection(),csGuid) )  {
          scapStd = true;
        }
      } 
    }
    logger.info("scapStd :"+scapStd, new Object[0]);
    // The blackout and availability filters apply to every standard type other than "1", and to
    // type "1" only when it is a SCAP standard for hosts.
    if ( ( getSelCSType()!=null && !getSelCSType().trim().equalsIgnoreCase("1") ) || (scapStd) )  {
      logger.info("inside skip repository standards", new Object[0]);
      final String callToGetscheduledTargetsConstraint = "begin ? := EM_COMPLIANCE_UTIL.get_sch_blackout_t_constraint(?); end; ";
      try( final CallableStatement callableStatement = getRootAssocAM().getDBTransaction().createCallableStatement( callToGetscheduledTargetsConstraint, 1 ); )
      {
        // The TARGET_GUID column is accessed in a subquery, so a column alias is needed to locate it
        String target_guid_alias = "target_guid_" + "." + "alias";

        callableStatement.registerOutParameter(1, java.sql.Types.VARCHAR);
        callableStatement.setString(2, target_guid_alias);

        callableStatement.execute();

        // Add the Blackout filter to the hidden filters list
        targetSelectorUIBean.getSearchBean().getHiddenFilters().add(new SQLFragmentTargetFilter(" NOT " + callableStatement.getString(1).replaceAll(target_guid_alias, "--TARGET_GUID--")));
        if ( scapStd && csGuid != null )  {
          String trgtSql = "tgt.TARGET_GUID in ( SELECT GP.TARGET_GUID FROM em_global_target_properties GP,EM_CS_TARGET_PROP_FILTER CSP,mgmt_target_properties mtp WHERE 1 = (EM_COMPLIANCE_UTIL.check_tgt_filter_version(GP.TARGET_VERSION, CSP.VALUE)) AND tgt.target_guid = GP.TARGET_GUID AND CSP.CS_GUID ='"+csGuid+"' AND tgt.target_guid = mtp.target_guid and mtp.property_name='Version' and mtp.property_value like 'Oracle Linux%')";
          targetSelectorUIBean.getSearchBean().getHiddenFilters().add(new SQLFragmentTargetFilter(trgtSql));
        }
      }
      catch (SQLException e) {
        throw new RuntimeException(e);
      }
     
      // Only targets whose current status is up, -1, or not applicable stay selectable; any other
      // availability state is filtered out.
      String queryS = "("
        + "--CUR_STATUS--=" + AvailState.AVAIL_UP.getStatusCode()
        + " OR "
        + "--CUR_STATUS--"
        + "= " + -1
        + " OR "
        + "--CUR_STATUS--"
        + "=" + AvailState.AVAIL_STATE_NA.getStatusCode()  
        + ")";
      targetSelectorUIBean.getSearchBean().getHiddenFilters().add(new SQLFragmentTargetFilter(queryS));
    }
  

    // For type "1" standards the DBSAT check runs even when rootCsGuid is absent, so isDbsatStd
    // receives whatever the page-flow scope holds, including null.
    if ( getSelCSType()!=null && getSelCSType().trim().equalsIgnoreCase("1") )  {
      csGuid = (Raw) pageFlowScope.get("rootCsGuid");
      if ( GCComplianceUtil.isDbsatStd( getConnection(),csGuid ) )  {
        logger.info("DBSAT Std : TRUE", new Object[0]);
        String trgtSql = "tgt.TARGET_GUID in ("+
          "select distinct mgmt_targets.target_guid from mgmt_targets where mgmt_targets.target_guid not in("+"\n"+
          "select distinct mtp.target_guid from mgmt_target_properties mtp, mgmt_targets tgts "+"\n"+
          "where tgts.target_guid=mtp.target_guid and tgts.target_type='oracle_database'"+"\n"+
          "and ( "+"\n"+
          "( mtp.property_name='orcl_gtp_os' and ( upper(mtp.property_value) like '%WINDOWS%'"+"\n"+  
          "or upper(mtp.property_value) like '%AIX%' "+"\n"+   
          " or upper(mtp.property_value) like '%HP-UX%' ) ) "+"\n"+  
          " or ( "+"\n"+  
          "upper(mtp.property_name)='DISTRIBUTION' and upper(mtp.property_value)  like '%SUSE%') ) ) "+"\n"+   
          "and mgmt_targets.target_type='oracle_database')";
        targetSelectorUIBean.getSearchBean().getHiddenFilters().add(new SQLFragmentTargetFilter(trgtSql));
      }
    
    }
    
    

    //To add filter for Exadata when EXADATA audit is selected  
    if ( ( getSelCSType()!=null && getSelCSType().trim().equalsIgnoreCase("1") && targetType!=null) && 
         ( targetType.trim().equalsIgnoreCase("oracle_dbmachine") || 
           targetType.trim().equalsIgnoreCase("oracle_exadata_infrastructure") ) )  {
      csGuid = (Raw) pageFlowScope.get("rootCsGuid");
      if ( csGuid != null )  {
        if ( GCComplianceUtil.isExachkStd(getConnection(),csGuid) )  {
          String queryExadata = " EXISTS (select eng_sys from exachk_members ex where ex.eng_sys = tgt.target_name)";
          targetSelectorUIBean.getSearchBean().getHiddenFilters().add(new SQLFragmentTargetFilter(queryExadata));
        }
      }
    }
    TargetSelectorUtils.setTargetSelectorParameters( targetSelectorUIBean );
  }
  
  
  public void launchFilteredCSSelector(ActionEvent ae)
  {
  }

  /**
   * Builds a comma-separated list of count placeholders, for example 3 gives "?,?,?"; 0 gives an
   * empty string, so callers only use it when at least one target is selected.
   */
  private String getBindPlaceholders(int count)  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < count; i++)  {
      if (i > 0)  {
        sb.append(',');
      }
      sb.append('?');
    }
    return sb.toString();
  }

  /**
   * Appends one string bind per selected target in list order, which must match the placeholders
   * produced by getBindPlaceholders for the same list.
   */
  private void addTargetGuidBindVariables(List<TargetFilterBindVariable> bindVars)  {
    for (String t : allSelectedTargets)  {
      bindVars.add( new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, t ) );
    }
  }

  /**
   * Quotes each target and joins them with commas, for example [a, b] gives "'a','b'"; an empty
   * list gives an empty string.
   */
  private String getTargetGuidStr(List<String> targets)  {
    String ret = "";
    for(String t:targets)  {
      ret +="'"+t+"',";
    }
    if(ret.length() >0 )  {
      ret = ret.substring(0,ret.length()-1);
    }
    return ret;

  }


}
