/*
 * Backs the page that test-runs a compliance standard (CS) against one chosen target. The user
 * picks a target through a filtered target selector, and the standard is associated with that
 * target and evaluated. The results are read into in-memory lists, copied into transient view
 * objects for the tables, and the test data is then rolled back. Evaluation takes one of three
 * paths by CS type: a database procedure inside a savepoint, an agent-side path that deploys
 * snapshot collections and polls until they finish, or a comparison-definition path that adds the
 * target to a definition first and removes it afterwards. Row-selection and search handlers only
 * filter the lists that doRunTest filled, and they overwrite the shared guid fields that later
 * steps read.
 */
package oracle.sysman.core.gccompliance.view.library.standard;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.CompliancePostUpdate;
import oracle.sysman.core.gccompliance.model.backend.parse.assoc.SessionData;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.test.applicationModule.RunTestAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.test.view.CSTestErrorVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.test.view.CSTestErrorVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.test.view.ICSTestResultVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.test.view.ICSTestResultVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.test.view.RuleTestViolationVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.test.view.RuleTestViolationVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.test.view.TestViolationDetailPOJO;
import oracle.sysman.core.gccompliance.model.library.standard.test.view.TestViolationDetailVODefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.test.view.TestViolationDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.test.view.TestViolationDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardLibraryVORowImpl;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.view.library.standard.runtest.CSError;
import oracle.sysman.core.gccompliance.view.library.standard.runtest.ICSResult;
import oracle.sysman.core.gccompliance.view.library.standard.runtest.RuleViolation;
import oracle.sysman.core.gccompliance.view.library.standard.runtest.ViolationDetail;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.ccs.deployment.CCSMEAgentInteractionHandler;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpDefManager;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpType;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.ICmpDefTarget;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.def.CmpDef;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class CSTestRunBean
{

    /**
     * Read from the page-flow key childGuid in the constructor. rootCSGuid and childRqsGuid start
     * from the same key, so all three hold the same guid until viewIcsViols replaces childRqsGuid
     * with the selected ICS row's RQS guid.
     */
    private Raw childGuid  = null;
    /**
     * Bound into every evaluation, result query and rollback. A null value makes isCsTypeAgentSide
     * and isDriftOrConsistency return false without querying.
     */
    private Raw rootCSGuid = null;
    private Raw childRqsGuid   = null;
    /**
     * Both are set as hex strings by viewRuleViols from the clicked rule row. populateViolDetails
     * compares ruleGuid with each detail's rule guid.
     */
    private String ruleGuid    = null;
    private String ruleRqsGuid = null;
    /**
     * Set from the target selector's return. targetExist looks it up together with the CS target
     * type, populateCSErrorListAndVO binds it, and isRunTestDisabled enables the run button only
     * when it is set.
     */
    private String testTargetName = null;
    
    /**
     * Set true at the start of each run, whether or not the run succeeds.
     */
    private boolean render = false;
    /**
     * Only read and written through its accessors in this class.
     */
    private int complianceScore = 0;

    private RichInputText testTargetBox;
    /**
     * Captured from the current CS row when the selector is launched. It is bound as the second
     * argument of the error-summary table function, so the selector must have been launched in
     * this bean before a run.
     */
    private  String testTargetType = null;
    /**
     * Starts from page-flow rootTargetGuid. The selector return and the drill-down handlers
     * replace it, and the run, the rollback and every filter read whatever value it currently
     * holds.
     */
    private  Raw    testTargetGuid = null;
    /**
     * Severity codes compared by getSeverityString. 18 and 20 pick the two warning labels, and any
     * other value, 25 included, gets the critical label.
     */
    private int severityMWarn   = 18;
    private int severityWarn    = 20;
    private int severityCritical   = 25;
    
    /**
     * True when the constructor finds more than one object-type-1 association for the root CS. The
     * page-flow flag isComposite mirrors it.
     */
    private boolean hasICS = false;
    
    /**
     * Recomputed from testTargetName on every isRunTestDisabled call, so a value passed to the
     * setter lasts only until the next read.
     */
    private boolean runTestDisabled = true;

    /**
     * Data control names that getRunTestAM and getDataControl look up in the current binding
     * container. The page bindings must declare them.
     */
    public static final String RUN_TEST_DATA_CONTROLLER = "RunTestAMDataControl";
    public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";
    public static final String CENTRAL_DATA_CONTROLLER = "CentralStandardAMDataControl";
    
    /**
     * Anonymous PL/SQL call taking the CS guid and then the target guid, run by doRunTest on the
     * non-agent path. callAssocandEvalCsTest calls the same procedure with named parameters.
     */
    private static final String GET_CS_RESULTS = "begin EM_COMPLIANCE_EVAL.assoc_and_eval_cs_test(?,?); end;";


    /**
     * UI message bundle loaded for the request locale in the constructor. launchProgress reads the
     * progress task name from it.
     */
    private ResourceBundle complianceRscBundle = null;
    
    /**
     * Running totals shown on the page. countViols sums total_violations of the violated rules,
     * countICSViols sums child-standard violations, and countErrors counts error rows. Each run
     * and each selector return reset all three to zero before refilling them.
     */
    private int countViols=0;
    private int countICSViols=0;
    private int countErrors=0;

    
    /**
     * Filled from the database by the populate*List methods after each evaluation. They are kept
     * in memory so the drill-down and search handlers can rebuild their view objects without
     * querying again. clearCache empties all four.
     */
    private List<RuleViolation> ruleViolationList = new ArrayList<RuleViolation>();
    private List<ViolationDetail> violationDetailList = new ArrayList<ViolationDetail>();
    private List<CSError> csErrorList = new ArrayList<CSError>();
    private List<ICSResult> icsResultList = new ArrayList<ICSResult>();
    private static Logger logger = Logger.getLogger(CSTestRunBean.class);
    
    // CCS Transfer and Deployment Related variables
    private Map<String, String> ccsTargetTypeMapForTestCs;

    /**
     * Bound rule table. backAction reads its filter model, so the page must bind it before that
     * action runs.
     */
    private RichTable  ruleTable;
    /**
     * Number of rows populateRuleViolsInICS inserted for the selected child standard.
     * populateRuleViolsInICSOnSearch compares the view object's estimated row count with it.
     */
    private int rowsRulesInICS = 0;
    /**
     * Cache of display-name message ids, created on first use in populateViolationDetailList. An
     * id maps to null when the messages table had no entry for it, so later rows with that id use
     * the column's own display name without another query.
     */
    private Map<String,String> resourceBundleMap;
    
    /**
     * Inserts the test association row for a comparison-based CS. It binds the CS guid, the target
     * guid and the comparison definition target id, and every other column gets a fixed literal.
     */
    private static final String INSERT_CMP_TARGET_MAP =
            new StringBuilder()
                .append(" insert into  em_cs_cmp_target_map ")
                .append("   (CS_GUID, TARGET_GUID, CMP_DEF_TARGET_ID, IS_TEST, STATUS, STATUS_CODE,DISABLE_UNTIL_DATE, ")
                .append(" IS_CUSTOMIZED, CRIT_THRESHOLD,  WARN_THRESHOLD, EDIT_VERSION, CRITICAL_EDIT_VERSION, IS_TESTED) ")
                .append("    values ")
                .append(" (?, ?, ?, 1, 1,null,null , 0,40, 80, 1, 1, 0)  ")
                .toString();
 
    /**
     * Calls the association transfer procedure with the CS guid passed as root, RQS and CS guid
     * and the target guid passed as both root and member target. The block commits before it ends.
     */
    private static final String INSERT_ASSOC_TXF_ROW =
            new StringBuilder()
                .append(" declare ")
                .append(" l_cs_guid                  em_cs_cmp_target_map.cs_guid%type := ?; ")
                .append(" l_target_guid              em_cs_cmp_target_map.target_guid%type := ?; ")
                .append(" begin ")
                .append("    EM_COMPLIANCE_ASSOC.insert_assoc_txf_row( ") 
                .append("       p_root_cs_guid         => l_cs_guid,")
                .append("       p_rqs_guid             => l_cs_guid,")
                .append("       p_cs_guid              => l_cs_guid,")
                .append("       p_root_target_guid     => l_target_guid,")
                .append("       p_target_guid          => l_target_guid")
                .append("      );")
                .append("    commit; ")
                .append("end;")
                .toString();
    
    /**
     * Removes the association that INSERT_ASSOC_TXF_ROW created for the CS and target pair.
     * rollbackDriftConsistencyTestData runs it first, and it commits inside the block.
     */
    private static final String REMOVE_DRIFT_CS_ASSOC =
            new StringBuilder()
                .append(" declare ")
                .append(" l_cs_guid                  em_cs_cmp_target_map.cs_guid%type := ?; ")
                .append(" l_target_guid              em_cs_cmp_target_map.target_guid%type := ?; ")
                .append(" begin ")
                .append("    EM_COMPLIANCE_ASSOC.remove_drift_cs_tgt_assoc( ") 
                .append("       p_cs_guid              => l_cs_guid,")
                .append("       p_target_guid          => l_target_guid")
                .append("      );")
                .append("    commit; ")
                .append("end;")
                .toString();
    
    /**
     * Deletes every map row for the CS and target pair, so duplicate inserts for the same pair are
     * all removed together.
     */
    private static final String DELETE_CMP_TARGET_MAP =
            new StringBuilder()
                .append(" declare ")
                .append(" l_cs_guid                  em_cs_cmp_target_map.cs_guid%type := ?; ")
                .append(" l_target_guid              em_cs_cmp_target_map.target_guid%type := ?; ")
                .append(" begin ")
                .append("    delete from  em_cs_cmp_target_map ")
                .append("      where cs_guid = l_cs_guid")
                .append("      and target_guid =  l_target_guid;")
                .append("    commit; ")
                .append("end;")
                .toString();
    
    /**
     * Id of the comparison definition target added in returnFromTargetSelector.
     * insertConfigDriftTargetAssocRow binds it, so setCmpDefTgtId must be called before that
     * method.
     */
    private long cmpDefTgtId;
    
    
    /**
     * Constructor to initialize the CS, RQS and Child GUIDS and the ResourceBundle.
     */
    public CSTestRunBean()
    {        
      // Needs a live FacesContext, servlet request and ADF binding context, so the bean can only
      // be created during a request on a page that binds RunTestAMDataControl.
      ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();    
      HttpServletRequest request = (HttpServletRequest)ectx.getRequest();
      complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",request.getLocale());

      
      Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();

      // The count query below calls stringValue on the root guid read from this same key, so the
      // page flow must supply childGuid.
      childGuid = (Raw) (pageFlowScope.get("childGuid"));
      
      rootCSGuid  = (Raw) pageFlowScope.get("childGuid");      
      childRqsGuid    = (Raw) pageFlowScope.get("childGuid");     
      // The page flow's rootTargetGuid is the initial test target until the selector returns
      // another one.
      testTargetGuid = (Raw)pageFlowScope.get("rootTargetGuid");      
      
      //Clearing VO cache
      RunTestAMImpl runTestAm = getRunTestAM();
      // Clears rows left in the transient result view objects by an earlier use of the application
      // module, so a new bean starts with empty tables. Each view object is null-checked because
      // it may not exist yet.
      CSTestErrorVOImpl csErrorTbl= (CSTestErrorVOImpl)runTestAm.getCSError1();
      if(csErrorTbl != null){ 
          csErrorTbl.clearCache();
      }
      ICSTestResultVOImpl icsViolTbl = (ICSTestResultVOImpl)runTestAm.getICSResult1();
      if(icsViolTbl != null){
          icsViolTbl.clearCache();
      }
      if(runTestAm.findViewObject("ViolationDetail1")!= null){          
          runTestAm.findViewObject("ViolationDetail1").clearCache();
      }
      RuleTestViolationVOImpl ruleViolTbl = (RuleTestViolationVOImpl)runTestAm.getRuleViolation1(); 
      if(ruleViolTbl != null){
          ruleViolTbl.clearCache();
      }
      
      countViols=0;
      countICSViols=0;
      countErrors=0;
      
      // Counts object-type-1 associations under the root CS, and more than one marks the standard
      // composite. For example, a count of 3 sets isComposite to true and sets hasICS, while a
      // count of 0 or 1 sets false.
      String sql = "select count(*) as cnt "+
                    " from em_cs_target_assoc where root_cs_guid=hextoraw(? ) and object_type =1";
      OraclePreparedStatement countStmt = null;
      OracleResultSet countRs = null;
      try{
          countStmt =(OraclePreparedStatement)runTestAm.getDBTransaction().createPreparedStatement(sql, 1);
          countStmt.setString(1, rootCSGuid.stringValue());
          int count = 0;
          countRs = (OracleResultSet)countStmt.executeQuery();          
          if (countRs.next()){
              count = countRs.getInt(1);
          }
          if (count>1){
              pageFlowScope.put("isComposite", "true");
              hasICS = true;
          }else{
              pageFlowScope.put("isComposite", "false");
              hasICS = false;
          }
      }
      catch (java.sql.SQLException sqlEx){
          throw new RuntimeException("sql exception during determination of CS type (simple or composite) in RUN TEST module");      
      }
      finally{
          // Both are closed whether the query succeeds or throws. The statement came from the
          // application module's transaction.
          JDBCUtil.close(countStmt);
          JDBCUtil.close(countRs);
      }

    }

    /**
     * Action for closing the popup
     */
    public void closePopup(ActionEvent e)
    {
      // Replaces the command's action with a fixed close outcome, so navigation after this
      // listener follows the close case.
      UIXCommand command = (UIXCommand)e.getSource();
      command.setAction(new EMActionOutcome("close"));
    }

    /**
     * Clears the filter criteria of the rule table and refreshes it
     */
    public void backAction(ActionEvent e)
    {
        // Clears the values typed into the rule table's filter row and re-renders component t2.
        // When the descriptor has no criteria map, nothing is refreshed.
        FilterableQueryDescriptor queryDescriptor = (FilterableQueryDescriptor)getRuleTable().getFilterModel();        
        if (queryDescriptor != null)
        {
          if (queryDescriptor.getFilterCriteria() != null)
          {
            queryDescriptor.getFilterCriteria().clear();     
            CCCUIUtil.doRefresh("t2");
          }   
        }         
    }
    
    /**
     * checks if test target exists in repository
     */
    public boolean targetExist()
    {
        // The target type comes from the current row of the library CS iterator, not from
        // testTargetType, so this check also works before the selector has stored a type.
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();
        DCIteratorBinding dcIterrule = bindings.findIteratorBinding("MgmtCsConfigStandardLibraryVO1Iterator");        
        MgmtCsConfigStandardLibraryVORowImpl row = (MgmtCsConfigStandardLibraryVORowImpl)dcIterrule.getCurrentRow();
        
        String name = getTestTargetName();
        String type = (String)(row.getTargetType());
        
        // Exact match on both name and type, and any returned row means the target exists. The
        // finally block closes the statement on the found return and on the not-found return.
        String query = "select target_guid from mgmt_targets where target_name = ? and target_type = ? ";
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try {
          stmt =
              (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(query, 1);
          stmt.setString(1, name);
          stmt.setString(2, type);          
          rs = (OracleResultSet)stmt.executeQuery();
          if(!rs.next()){
              return false;
          }
      } 
      catch (SQLException e)
      {
          throw new RuntimeException("sql exception during target selector invocation in RUN TEST module");
      }
      finally
      {
          JDBCUtil.close(stmt);
          JDBCUtil.close(rs);
      }
      return true;
    }
    
    /**
     * Returns the <code>ComplianceLibraryAMImpl</code>
     * @return the DataControl (an ApplicationModule Impl).  An instance of
     * a <code>ComplianceLibraryAMImpl</code>
     */
    public ComplianceLibraryAMImpl getDataControl()
    {
      // Resolves the application module behind the named data control in the current binding
      // container. The data control must be declared in the page bindings and be of this class.
      DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
      return (ComplianceLibraryAMImpl) am;
    }

    /**
     * Returns the <code>RunTestAMImpl</code>
     * @return the DataControl (an ApplicationModule Impl).  An instance of
     * a <code>RunTestAMImpl</code>
     */

    public RunTestAMImpl getRunTestAM()
    {
      // Every view-object builder here goes through this lookup, so they all share one RunTestAM
      // instance and its view object names CSError1, ICSResult1, RuleViolation1 and
      // ViolationDetail1.
      DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      ApplicationModule am = bc.findDataControl(RUN_TEST_DATA_CONTROLLER).getApplicationModule();
      return (RunTestAMImpl) am;

    }

    /**
     * Pops up the target selector from which the user can choose a target
     * @param ae the event that a target selector is launched.
     */

    public void launchFilteredTargetSelector(ActionEvent ae) 
    { 
      // Builds a single-select target selector whose only search filter is the SQL below and hands
      // it to the selector framework. The chosen target comes back through
      // returnFromTargetSelector.
      TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
      SQLTargetFilter filter = new SQLTargetFilter();
      
      // A target qualifies when its type equals the CS target type and either it is licensed for
      // one of the listed packs or its type has no licensable-type entry at all. Targets already
      // associated with the root CS as object type 2 are excluded. The four placeholders are bound
      // in order below.
      String filterSql = " select target_guid from "+ 
                                  "( select target_guid from mgmt_targets t "+ 
                                 "where t.target_type = ? "+ 
                                  "     and EXISTS (select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid "+ 
                                          "and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config', 'fa_mgmt' , 'identity_mgmt', 'ams_sbl', 'ams_psft') "+
                                          "UNION ALL SELECT 1 FROM mgmt_targets ht WHERE ht.target_type = ? AND NOT EXISTS( SELECT 1 FROM mgmt_licensable_target_types WHERE target_type = ? ) "+ 
                                            ") ) where target_guid NOT IN (select root_target_guid as target_guid from em_cs_target_assoc where root_cs_guid = ? and object_type=2)"; 
      filter.setSql(filterSql); 
      DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

      // get CS DC iterator binding
      DCIteratorBinding dcIterCS = bindings.findIteratorBinding("MgmtCsConfigStandardLibraryVO1Iterator");

      MgmtCsConfigStandardLibraryVORowImpl row = (MgmtCsConfigStandardLibraryVORowImpl)dcIterCS.getCurrentRow();
      String targetType = row.getTargetType();      
      rootCSGuid.stringValue();
      // Stored for populateCSErrorListAndVO, which passes it to the error-summary function.
      testTargetType = targetType;
      List<TargetFilterBindVariable> bindVars = new ArrayList<TargetFilterBindVariable>();  
      // Bind order follows the filter SQL: the target type fills the first three placeholders and
      // the root CS guid fills the fourth.
      bindVars.add(
      new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType)); 
      bindVars.add(
      new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType)); 
      bindVars.add(
      new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType)); 
      bindVars.add(
      new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.OBJECT, rootCSGuid)); 

      filter.setBindVariables(bindVars); 

      // One hidden filter group holds only this filter, so the user cannot switch to an unfiltered
      // target list.
      SelectOneTargetFilterGroup targetFilterGroup = 
      new SelectOneTargetFilterGroup();

      targetFilterGroup.setSelectedTargetFilter(filter); 
      targetFilterGroup.setTargetFilters(Arrays.asList(new AbstractTargetFilter[] { filter })); 
      targetFilterGroup.setVisible(false); 
      targetSelectorUIBean.getSearchBean().setFilterGroups(Arrays.asList(new AbstractTargetFilterGroup[] { targetFilterGroup })); 
      // Single select. returnFromTargetSelector still loops over the returned list and keeps the
      // last entry.
      targetSelectorUIBean.setSingleSelect(true); 
      targetSelectorUIBean.setSimpleSearchFilters(1); 
      TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
      
    }         
    
    
    /**
     * Return event from target selector
     * @param re the event that a target selector returns.
     */
    public void returnFromTargetSelector(ReturnEvent re ) {

      // A new target invalidates all earlier results. The counts, the in-memory lists and the
      // result view objects are reset and every result region is re-rendered before the new
      // selection is read.
      countViols=0;
      countICSViols=0;
      countErrors=0;
      clearCache();
      CCCUIUtil.doRefresh("t1");
      CCCUIUtil.doRefresh("t2");
      CCCUIUtil.doRefresh("t3");
      CCCUIUtil.doRefresh("eval");
      CCCUIUtil.doRefresh("ics");
      CCCUIUtil.doRefresh("err");
      
      // When the return value is null or has no selected targets, only the reset above takes
      // effect.
      TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
      if (bean != null && (bean == null || bean.getSelectedTargets() != null)) {
        List<TargetSelectorTarget> targets = 

        bean.getSelectedTargets();  
        // Each selected target overwrites the name and the guid, so with several targets the last
        // one wins.
        for(TargetSelectorTarget sel: targets) {
          setTestTargetName(sel.getTargetName());
          try {
            setTargetGuid(new Raw(sel.getTargetGUID()));
          } catch (SQLException e){
              throw new RuntimeException("sql exception during target selector return in RUN TEST module");
          }     
        }
      
        // Comparison-based standards need the target added to their comparison definition before
        // evaluation. The definition is loaded, the target is added and saved with a commit, the
        // new id is kept, and the association rows are inserted. rollbackDriftConsistencyTestData,
        // called from doRunTest, undoes these steps in reverse order.
        if(isDriftOrConsistency()){
            CmpDefManager cmpDefMgr = new CmpDefManager();
            // Zero means no comparison definition id was found for the CS, and the target is then
            // not added to any definition.
            long cmpDefId = getCmpDefIdForCs(rootCSGuid.toString());          
            CmpDef cmpDef = null;
            ICmpDefTarget addedCmpDefTgt = null;
            if(cmpDefId != 0){
                try{
                    OracleConnection conn = (OracleConnection) getConnection();
                    // The definition is loaded and saved on the execution-context connection,
                    // which is committed right after the save.
                    cmpDef = (CmpDef) CmpDefManager.getCmpDef(conn,new NUMBER(cmpDefId));

                    //adding targets to drift or consistency cs definition object
                    addedCmpDefTgt = cmpDef.addCmpDefTarget(new RAW(testTargetGuid.toString()));
                    cmpDef.save(conn);
                    conn.commit();
                  
                    // The id must be stored before insertConfigDriftTargetAssocRow runs, because
                    // that method binds it into the map row.
                    setCmpDefTgtId(addedCmpDefTgt.getId().longValue());
                    insertConfigDriftTargetAssocRow(rootCSGuid,testTargetGuid);
                }catch(SQLException e){
                      logger.severe("Exception in returnFromTargetSelector for Drift/Consistency CS." , e.getCause());
                      throw new RuntimeException("sql exception during target selector return for Drift/Consistency CS in RUN TEST module", e);
                }                         
            }
        }
      }
    }
     

    /**
     * Returns the severity of the rule (used in CSTestRuleViolPage)
     * @param severity the severity number (18, 20,or 25).
     */
    public String getSeverityString(int severity) {

        // Loads the label bundle on each call for the execution-context locale. For example, 20
        // returns SEVERITY_WARNING, while 25 and any unknown code such as 0 fall through to
        // SEVERITY_CRITICAL.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                     locale);

        if (severity == severityMWarn) {
            return rb.getString("SEVERITY_MINOR_WARNING");
        } else if (severity == severityWarn) {
            return rb.getString("SEVERITY_WARNING");
        } else {
            return rb.getString("SEVERITY_CRITICAL");
        }
    }
    
    /**
     * Populate the List of RuleViolation objects.
     * For each violated rule for the current CS GUID and current Target GUID, create a RuleViolation object and add the object to a list of RuleViolations 
     * @param conn : A connection used to execute the SQL query
     */
    public void populateRuleViolList(Connection conn) {
        // Joins per-rule scores to rule definitions for the root CS and the test target, keeping
        // only rules with at least one violation. The path column is always translated for en_US.
        String sql = "select root_cs_guid, rqs_guid, root_target_guid, target_guid, csr.rule_guid, severity, total_violations, r.rule_dname, r.rule_iname, r.fixtext, GC$COMPLIANCE_REPORT.translated_path(root_cs_guid, rqs_guid, csr.rule_guid, 'en_US') as path "+
                      " from em_csr_score csr, em_rule r "+ 
                     "where root_cs_guid = hextoraw(?) " +
                     "and root_target_guid = hextoraw(?) "+
                     "and csr.rule_guid = r.rule_guid and total_violations>0 ";

        PreparedStatement ruleStmt = null;
        OracleResultSet ruleResult = null;

        // The list is cleared before querying, so a rerun replaces entries rather than appending
        // them. countViols is only added to here, so callers reset it first, as doRunTest does.
        ruleViolationList.clear();
        try {
            ruleStmt = conn.prepareStatement(sql);
            ruleStmt.setString(1, rootCSGuid.stringValue());
            ruleStmt.setString(2, testTargetGuid.stringValue());
            ruleResult = (OracleResultSet)ruleStmt.executeQuery();
            while (ruleResult.next()) {
                RAW rootCsGuid = ruleResult.getRAW(1);
                RAW rqsGuid = ruleResult.getRAW(2);
                RAW rootTargetGuid = ruleResult.getRAW(3);
                RAW targetGuid = ruleResult.getRAW(4);
                RAW ruleGuid = ruleResult.getRAW(5);

                int severity = ruleResult.getInt(6);
                int totalViolations = ruleResult.getInt(7);

                String ruleDname = ruleResult.getString(8);
                String ruleIname = ruleResult.getString(9);

                String recommendation = ruleResult.getString(10);

                // The severity label is resolved once here and carried in the object, so the view
                // objects built later do not reload the bundle.
                String severityString = getSeverityString(severity);
                String path = ruleResult.getString(11);
                ruleViolationList.add(new RuleViolation(rootCsGuid, rqsGuid,
                                                        rootTargetGuid,
                                                        targetGuid, ruleGuid,
                                                        severity,
                                                        totalViolations,
                                                        ruleDname, ruleIname,
                                                        recommendation,
                                                        severityString,path));

                // For example, two rules with 3 and 4 violations add 7 to countViols.
                countViols += totalViolations;
            }

        } catch (java.sql.SQLException sqlEx) {
            // Any SQL failure aborts the run as an unchecked exception. doRunTest catches it,
            // still rolls back, then marks the progress failed and rethrows.
            throw new RuntimeException("sql exception in RUN TEST module - Rule Violations sql");

        } finally {
            JDBCUtil.close(ruleStmt, ruleResult);
        }

        return;
    }

    /***
     * clears cache for various VO's and clears the various lists used in run test module upon refresh
     *
     */
    public void clearCache() {

          // Empties the in-memory lists and the cached rows of the four result view objects. The
          // counters are not reset here, so callers reset them themselves.
          ruleViolationList.clear();
          violationDetailList.clear();
          csErrorList.clear();
          icsResultList.clear();


          RunTestAMImpl runTestAm = getRunTestAM();
          CSTestErrorVOImpl csErrorTbl= (CSTestErrorVOImpl)runTestAm.getCSError1();
          if(csErrorTbl != null){
              csErrorTbl.clearCache();
          }
      
          ICSTestResultVOImpl icsViolTbl = (ICSTestResultVOImpl)runTestAm.getICSResult1();
          if(icsViolTbl != null){
              icsViolTbl.clearCache();
          }
            
          // ViolationDetail1 is looked up by name because populateViolDetails rebuilds its
          // definition dynamically, and it may not exist yet.
          if(runTestAm.findViewObject("ViolationDetail1")!= null){
                  runTestAm.findViewObject("ViolationDetail1").clearCache();
          }

          RuleTestViolationVOImpl ruleViolTbl = (RuleTestViolationVOImpl)runTestAm.getRuleViolation1(); 
           if(ruleViolTbl != null){
               ruleViolTbl.clearCache();
           }
      }
      
     

    /**
     * Looks up a translated column label by message id in the POLICY subsystem for the
     * execution-context language and country. It returns the message when found. Otherwise it
     * caches a null for the id and returns colDname, and on any exception it returns null.
     * resourceBundleMap must already exist, which populateViolationDetailList ensures before
     * calling.
     */
    private String getViolationCtxtColumnName(Connection conn, String dnameNlsId, String colDname) {

        String value =
            null; //assigning null so that when an entry is made to hashmap, null is entered as value 
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        PreparedStatement msgStmt = null;
        OracleResultSet rs = null;

        String country = locale.getCountry();
        String lang = locale.getLanguage();
        String violQuery =
            "select message from mgmt_messages where language_code=? and country_code=? and message_id = ? and subsystem='POLICY' ";

        try {
            msgStmt = conn.prepareStatement(violQuery);
            msgStmt.setString(1, lang);
            msgStmt.setString(2, country);
            msgStmt.setString(3, dnameNlsId);
            rs = (OracleResultSet) msgStmt.executeQuery();
            if (rs.next()) {
                value = rs.getString(1);
            } else {
                // Only misses are cached. Found labels are queried again for every row that
                // carries the same id.
                resourceBundleMap.put(dnameNlsId, value);
                value = colDname;
            }
        } catch (SQLException sqle) {
            logger.info("SQLException in getViolationCtxtColumnName",
                        new Object[] { sqle });
            return value;
        } catch (Exception e) {
            logger.info("Exception in getViolationCtxtColumnName",
                        new Object[] { e });
            return value;
        } finally {
            JDBCUtil.close(msgStmt, rs);
        }

        return value;
    }
    
 
    
    /**
     * Populate the List of individual violation details objects.
     * - Fetches violations detail by invoking method in CompliancePostUpdate backend api class
     * - For each violation detail for the currently violated rule, create a ViolationDetail object and add the object to a list
     * @param conn : Connection passed as argument from doRunTest method
     */
    public void populateViolationDetailList(Connection conn){
      

      // The backend returns one entry per violation context column, and consecutive entries with
      // the same violation guid are folded into one ViolationDetail. For example, entries
      // (v1,colA), (v1,colB), (v2,colA) yield two details, the first holding columns [colA, colB].
      // Entries for one violation must therefore arrive together.
      List<TestViolationDetailPOJO> violDetailsPOJOList     = null;
      try { 
        violDetailsPOJOList = 
                  CompliancePostUpdate.getCsTestViolDetails(
                            conn,rootCSGuid.stringValue(),testTargetGuid.stringValue());
        ViolationDetail violDetailRow = null;
        // Holds the guid of the detail currently being built. It is compared by string value with
        // each entry's violation guid.
        RAW prevViolationGuid = (new RAW("0"));
        for (TestViolationDetailPOJO pojo : violDetailsPOJOList) {
                  RAW rootCsGuid = pojo.getRootCsGuid();
                  RAW rqsGuid =  pojo.getRqsGuid();
                  RAW ruleGuid =  pojo.getRuleGuid();
                  RAW rootTargetGuid =  pojo.getRootTargetGuid();
                  RAW targetGuid =  pojo.getTargetGuid();
                  int severity = pojo.getViolLevel(); 
                  String columnName =  pojo.getColName();
                  int columnType =  pojo.getColType();
                  int columnValue =  pojo.getColValue();
                  String columnStrValue =  pojo.getColStrValue();
                  RAW violationGuid =  pojo.getViolGuid();   

                  String column_iname=  pojo.getColIName();
                  String column_dname=  pojo.getColDName();
                  String column_dname_nlsid=  pojo.getColDNameNlsid();
                  // Created on first use and kept for the bean's life, so cached label misses
                  // persist across runs.
                  if(resourceBundleMap ==null){
                      resourceBundleMap = new HashMap <String,String>();
                  }
                                    
                  // A cached id with a null value means the label was not found earlier, so the
                  // raw display name is used without another query. An id with no cache entry is
                  // looked up, and a null id always uses the display name.
                  if(resourceBundleMap.containsKey(column_dname_nlsid) == true){
                      if(resourceBundleMap.get(column_dname_nlsid)!=null)
                          columnName = resourceBundleMap.get(column_dname_nlsid);
                      else 
                          columnName = column_dname;
                     
                  }else{
                      if(column_dname_nlsid!=null){
                          columnName = getViolationCtxtColumnName(conn,column_dname_nlsid,column_dname);
                      }else{
                          columnName = column_dname;
                      }
                  }

                  // Same violation as the previous entry, so this column and value are appended to
                  // the open detail's lists instead of creating a new detail.
                  if (violationGuid.stringValue().equals(prevViolationGuid.stringValue())){

                    violDetailRow.getViolContextCol().add(columnName);                                     
                    // Column type 1 carries its value in the string field. Every other type is
                    // shown as the numeric value converted to text, so 42 becomes the string 42.
                    if(columnType==1){                   
                     violDetailRow.getViolContextVal().add(columnStrValue);                     
                    }else{
                     violDetailRow.getViolContextVal().add(""+columnValue);                     
                    }
                  } 
                  else{
                    // A new violation guid starts a new detail whose column and value lists grow
                    // in step, so the two lists always have equal length.
                    prevViolationGuid = violationGuid;              
                    List<String> violCtxtCol = new ArrayList<String>();
                    violCtxtCol.add(columnName);
                    List<String> violCtxtVal = new ArrayList<String>();

                    if(columnType==1){                   
                     violCtxtVal.add(columnStrValue);                     
                    }else{
                     violCtxtVal.add(""+columnValue);                     
                    } 
                    violDetailRow = new ViolationDetail(
                                          rootCsGuid, rqsGuid,
                                          rootTargetGuid, targetGuid,
                                          ruleGuid, 
                                          violationGuid,
                                          violCtxtCol,
                                          violCtxtVal,
                                          severity                                     
                                          )                                 
                                          ;
                    violationDetailList.add (violDetailRow);

                  }
              }
      }catch(SQLException sqlEx){
        // SQL errors abort the run. Any other exception is only logged, and the list keeps
        // whatever details were built before it.
        throw new RuntimeException("sql exception in RUN TEST module - Violation details sql");   
        
      }catch (Exception e){
          logger.severe("exception in RUN TEST module - Violation details sql" , e);
      }

      
        
      return;
    }
    
    /**
     * Populate the List of Critical error objects and the CS error view object
     * - Executes a query to fetch critical (error) rule details
     * - For each critical error, create an CSError object and add to CSError list
     * - Also adds the rows in the CS Error list to the View Object containing Critical Errors.
     * 
     * @param conn : Connection passed as argument from doRunTest method
     */
    public void populateCSErrorListAndVO(Connection conn)
    {
        RunTestAMImpl runTestAm = getRunTestAM();
        // Reads error summaries from a table function called with the target name and type, then
        // narrows them to the root CS and test target guids.
        String sql = "SELECT " + 
        " root_cs_guid, " + 
        " rqs_guid, " + 
        "        node_guid, " + 
        "        root_target_guid, " + 
        "        target_guid, " + 
        "        root_cs_name, " + 
        "        root_cs_iname, " + 
        "        root_cs_author, " + 
        "        root_cs_version, " + 
        "        root_cs_lifecycle_status, " + 
        "        parent_cs_name, " + 
        "        parent_cs_iname, " + 
        "        parent_cs_author, " + 
        "        parent_cs_version, " + 
        "        parent_cs_lifecycle_status, " + 
        "        rule_name, " + 
        "        rule_iname, " + 
        "        root_target_name, " + 
        "        root_target_type, " + 
        "        target_name, " + 
        "        target_type, " + 
        "        error_type, " + 
        "        error_date, " + 
        "        error_message_nlsid, " + 
        "        error_parameter, " + 
        "        root_cs_name_nlsid, " + 
        "        parent_cs_name_nlsid, " + 
        "        rule_name_nlsid " + 
        "    FROM table(EM_COMPLIANCE_EVAL.get_cs_eval_err_summ(?, ?)) \n" + 
        "where root_cs_guid = hextoraw(?) and root_target_guid = hextoraw(?)";
        
        PreparedStatement errStmt = null;
        OracleResultSet errResult = null;
        try {
            
            errStmt = conn.prepareStatement(sql);
            // Bind order follows the SQL: the name and type feed the table function, and the two
            // guids feed the where clause.
            errStmt.setString(1, testTargetName);
            errStmt.setString(2, testTargetType);
            errStmt.setString(3, rootCSGuid.stringValue());
            errStmt.setString(4, testTargetGuid.stringValue());
            errResult = (OracleResultSet)errStmt.executeQuery();
            while (errResult.next()) {
                RAW rootCsGuid = errResult.getRAW(1);
                RAW rqsGuid = errResult.getRAW(2);
                RAW nodeGuid = errResult.getRAW(3);
                RAW rootTargetGuid = errResult.getRAW(4);
                RAW targetGuid = errResult.getRAW(5);
                
                String rootCsName = errResult.getString(6);
                String rootCsIname = errResult.getString(7);
                String rootCsAuthor = errResult.getString(8);
                int rootCsVersion = errResult.getInt(9);
                int rootCsLifecycleStatus = errResult.getInt(10);
                String parentCsName = errResult.getString(11);
                String parentCsIname = errResult.getString(12);
                String parentCsAuthor = errResult.getString(13);
                int parentCsVersion = errResult.getInt(14);
                int parentCsLifecycleStatus = errResult.getInt(15);
                String ruleName = errResult.getString(16);
                String ruleIname = errResult.getString(17);
                String rootTargetName = errResult.getString(18);
                String rootTargetType = errResult.getString(19);
                String targetName = errResult.getString(20);
                String targetType = errResult.getString(21);
                
                // Error type and date are not taken from the result, so every CSError gets type 0
                // and a null date.
                int errorType = 0;
                Date errorDate = null;
                String errorMsgNlsid = errResult.getString(24);
                String rootCsNameNlsid = errResult.getString(26);
                String parentCsNameNlsid = errResult.getString(27);  
                String ruleNameNlsid = errResult.getString(28);  
                
                // The error message nls id is passed both as the message id and as the last
                // constructor argument.
                CSError csError =
                    new CSError(rootCsGuid, rqsGuid,nodeGuid, 
                                      rootTargetGuid, targetGuid, 
                                      rootCsName, rootCsIname, rootCsAuthor, rootCsVersion, rootCsLifecycleStatus,  
                                      parentCsName, parentCsIname, parentCsAuthor, parentCsVersion, parentCsLifecycleStatus,  
                                      ruleName, ruleIname, rootTargetName, rootTargetType,  
                                      targetName, targetType,  
                                      errorType, errorDate, errorMsgNlsid,
                                      rootCsNameNlsid,parentCsNameNlsid, ruleNameNlsid, errorMsgNlsid);
                csError.getERRORMSG(); //Added for populating in VO
                
                 csErrorList.add(csError);
            }
            // Add row to view object maintaining the list of CS Errors
            CSTestErrorVOImpl csErrorTbl= (CSTestErrorVOImpl)runTestAm.getCSError1();
            if(csErrorTbl != null){ 
                csErrorTbl.clearCache();
                csErrorTbl.remove();
            }


            runTestAm.createViewObject("CSError1",
                                       "oracle.sysman.core.gccompliance.model.library.standard.test.view.CSTestErrorVO");
            csErrorTbl = (CSTestErrorVOImpl)runTestAm.getCSError1();
            
            CSTestErrorVOImpl impl = csErrorTbl;
            csErrorTbl.setQueryMode(1);        
            
            // Each error becomes one transient row and countErrors is incremented once per row, so
            // it equals the number of error summaries returned.
            for (CSError err : csErrorList) {
                CSTestErrorVORowImpl csErrorTblRow = (CSTestErrorVORowImpl)csErrorTbl.createRow();
                csErrorTblRow.setAttribute("RootCsGuid",err.getROOTCSGUID());
                csErrorTblRow.setAttribute("RqsGuid",err.getRQSGUID() );
                csErrorTblRow.setAttribute("NodeGuid", err.getNODEGUID());

                csErrorTblRow.setAttribute("RootTargetGuid", err.getROOTTARGETGUID());
                csErrorTblRow.setAttribute("TargetGuid", err.getTARGETGUID());
                csErrorTblRow.setAttribute("RootCsName",err.getROOTCSNAME());
                csErrorTblRow.setAttribute("RootCsIname",err.getROOTCSINAME());
                csErrorTblRow.setAttribute("RootCsAuthor",err.getROOTCSAUTHOR() );
                csErrorTblRow.setAttribute("RootCsVersion",err.getROOTCSVERSION());
                csErrorTblRow.setAttribute("RootCsLifecycleStatus",err.getROOTCSLIFECYCLESTATUS());

                csErrorTblRow.setAttribute("ParentCsName",err.getPARENTCSNAME());
                csErrorTblRow.setAttribute("ParentCsIname",err.getPARENTCSINAME());
                csErrorTblRow.setAttribute("ParentCsAuthor",err.getPARENTCSAUTHOR());
                csErrorTblRow.setAttribute("ParentCsVersion",err.getPARENTCSVERSION());
                csErrorTblRow.setAttribute("ParentCsLifecycleStatus",err.getPARENTCSLIFECYCLESTATUS());

                csErrorTblRow.setAttribute("RuleName", err.getRULENAME());
                csErrorTblRow.setAttribute("RuleIname", err.getRULEINAME());
                csErrorTblRow.setAttribute("RootTargetName",err.getROOTTARGETNAME());
                csErrorTblRow.setAttribute("RootTargetType", err.getROOTTARGETTYPE());
                csErrorTblRow.setAttribute("TargetName", err.getTARGETNAME());
                csErrorTblRow.setAttribute("TargetType",err.getTARGETTYPE());

                csErrorTblRow.setAttribute("ErrorType",err.getErrorType());
                csErrorTblRow.setAttribute("ErrorDate", err.getErrorDate());
                csErrorTblRow.setAttribute("ErrorMessageNlsid", err.getErrorMessageNlsid());
                csErrorTblRow.setAttribute("RootCsNameNlsid", err.getROOTCSNAMENLSID());
                csErrorTblRow.setAttribute("ParentCsNameNlsid", err.getPARENTCSNAMENLSID());
                csErrorTblRow.setAttribute("RuleNameNlsid", err.getRULENAMENLSID());
                csErrorTblRow.setAttribute("ErrorMsg", err.getERRORMSG());
                
                csErrorTbl.insertRow(csErrorTblRow);

                countErrors++;
            }
          csErrorTbl.setProperty("PROP_ALWAYS_USE_SORT" , "true");
        } catch (java.sql.SQLException sqlEx) {
          throw new RuntimeException("sql exception in RUN TEST module - CS errors sql");
        } finally{
          JDBCUtil.close(errStmt,errResult); 
        }
        return;
      
    }

    /**
     * Creates a progress bar and launches all of the methods needed to run the test for relevant Test CS Run Tabs
     */
    public void doRunTest() {
        // Runs as the method of the progress handler started by launchProgress, and the stored
        // handler is the one that receives the final status.
        ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
        countViols=0;
        countICSViols=0;
        countErrors=0;
        // Shows the result regions from now on, even if the run then fails.
        setRender(true);
        Savepoint runtest = null;
        Connection conn = null;
        OracleCallableStatement st = null;
        OraclePreparedStatement pst = null;
        RuntimeException runFailure = null;
        
        try {   
            RunTestAMImpl runTestAm = getRunTestAM();
            // Non-agent standards run the evaluation procedure on the application module's
            // connection. A savepoint is set first except for comparison-based standards, whose
            // setup rows were already committed and are removed by
            // rollbackDriftConsistencyTestData instead.
            if (!isCsTypeAgentSide()) {
                st =
                        (OracleCallableStatement)runTestAm.getDBTransaction().createCallableStatement(GET_CS_RESULTS,
                                                                                                      -1);
                conn = st.getConnection();
                //add savepoint before running test
                if (!isDriftOrConsistency()) {
                    runtest = conn.setSavepoint("runtest");
                }
                st.setRAW(1, rootCSGuid);
                st.setRAW(2, testTargetGuid);
                st.execute();
            } else {
                // Agent-side standards deploy collections and evaluate on the execution-context
                // connection. rollbackCsTargetTestData later rolls that connection back and
                // undeploys the collections.
                conn = EMExecutionContext.getExecutionContext().getConnection();
                runCsTargetTest(rootCSGuid.stringValue(), testTargetGuid.stringValue(),conn);
            }
            // Order matters here. Each view-object builder copies from the list filled just before
            // it, so populateRuleViolList precedes populateRuleViols and populateICSResultList
            // precedes populateICSViols.
            clearCache();
            populateRuleViolList(conn);
            populateRuleViols();
            populateViolationDetailList(conn);
            populateCSErrorListAndVO(conn);
            populateICSResultList(conn);            
            populateICSViols();
            
            
        } catch (java.sql.SQLException sqlEx) {
            // A SQLException is rethrown at once, so the rollback and the progress status below
            // are skipped for it. RuntimeExceptions are held and rethrown after the rollback.
            throw new RuntimeException("sql exception in RUN TEST module - cs assoc and eval backend api");
        } catch (RuntimeException re) {
            runFailure = re;
        } finally {
            JDBCUtil.close(st);
        }
        
        try{
            // Cleanup mirrors the path taken above. Comparison-based data is deleted explicitly,
            // other database-side runs return to the savepoint, and agent-side runs roll back and
            // undeploy.
            if (!isCsTypeAgentSide()) {
                if (isDriftOrConsistency()) {
                    rollbackDriftConsistencyTestData();
                } else{
                    // The savepoint is null when creating the statement failed before it was set.
                    if (runtest != null) {
                        conn.rollback(runtest);
                    }
                }
            }else{
                    rollbackCsTargetTestData(rootCSGuid.stringValue(), testTargetGuid.stringValue(), conn);
            }
        }catch (java.sql.SQLException se) {
            throw new RuntimeException("sql exception in RUN TEST module - during rollback");
        }
        
        // The progress handler is marked complete, or failed when the run threw, only after the
        // rollback. A rollback failure throws, so the bar never reaches the completed state in
        // that case.
        ph.setValue(0L);
        if (runFailure != null) {
            ph.setStatus(ProgressHandler.Status.FAILED);
            throw runFailure;
        }
        ph.setStatus(ProgressHandler.Status.COMPLETED);
        return;
    }

    /**
     * Populate the List of ICS results 
     * For each ICS result which has a violation count > 0, create an ICSResult object and add to ICSResult list
     * 
     * @param conn : Connection passed as argument from doRunTest method

     */
    public void populateICSResultList(Connection conn ){
        RunTestAMImpl runTestAm = getRunTestAM();
        // Sums total_violations per child standard (hierarchy child type 1), RQS and target within
        // the root CS and test target, and keeps sums above zero. For example, two score rows for
        // one child, RQS and target with 2 and 5 violations give one ICSResult of 7, and
        // countICSViols grows by 7.
        String sql = "select root_cs_guid, child_guid, rqs_guid, root_target_guid, target_guid, cs_iname, cs_dname, violations, target_name from ("+
                     "select csr.root_cs_guid, rqs.child_guid, csr.rqs_guid, csr.root_target_guid, csr.target_guid, cs_iname, cs_dname, sum(total_violations) as violations, t.target_name "+ 
                     "from mgmt_cs_rqs_hierarchy rqs, em_csr_score csr, mgmt$target t, mgmt_cs_config_standard cs "+ 
                    "where rqs.child_rqs_guid = csr.rqs_guid "+
                    "and rqs.root_cs_guid = csr.root_cs_guid "+
                    "and rqs.child_type = 1 "+ 
                    "and csr.root_cs_guid = hextoraw(?) "+
                    "and csr.root_target_guid = hextoraw(?) "+
                    "and rqs.child_guid = cs.cs_guid "+
                    "and csr.target_guid = t.target_guid "+ 
                    "group by csr.root_cs_guid, rqs.child_guid, csr.rqs_guid, csr.root_target_guid, csr.target_guid, cs_iname, cs_dname, t.target_name "+ 
                    ") where violations > 0";

        PreparedStatement icsStmt = null;
        OracleResultSet icsRs = null;
        
        try {
            icsStmt = conn.prepareStatement(sql);
            icsStmt.setString(1,rootCSGuid.stringValue() );
            icsStmt.setString(2,testTargetGuid.stringValue() );

            ICSResult icsResult = null;
            icsRs = (OracleResultSet)icsStmt.executeQuery();
            while (icsRs.next()) {
                RAW rootCsGuid = icsRs.getRAW(1);
                RAW csGuid = icsRs.getRAW(2);
                RAW rqsGuid = icsRs.getRAW(3);
                RAW rootTargetGuid = icsRs.getRAW(4);
                RAW targetGuid = icsRs.getRAW(5);
                String csIname = icsRs.getString(6);
                String csDname = icsRs.getString(7);
                int violations = icsRs.getInt(8);
                String targetName = icsRs.getString(9);
                icsResult =
                        new ICSResult(rootCsGuid, csGuid, rqsGuid, rootTargetGuid,
                                      targetGuid, violations, csDname, csIname, targetName);
                icsResultList.add(icsResult);
                countICSViols +=violations;                
            }
        } catch (java.sql.SQLException sqlEx) {
            throw new RuntimeException("sql exception in RUN TEST module - ICS results sql");
        } finally{
            JDBCUtil.close(icsStmt,icsRs);
        }
      
    }


    
    /**
     * Populate the ICS Result view object
     * For each ICS result in the list of ICS Results, add a row to the ICS result VO
     * 

     */
    public void populateICSViols() {
        // Rebuilds ICSResult1 from icsResultList alone, so it must follow populateICSResultList.
        // The old instance is removed so that no rows from an earlier run remain.
        RunTestAMImpl runTestAm = getRunTestAM();
        ICSTestResultVOImpl icsViolTbl = (ICSTestResultVOImpl)runTestAm.getICSResult1();
        if(icsViolTbl != null){
            icsViolTbl.clearCache();
            icsViolTbl.remove();

        }
        runTestAm.createViewObject("ICSResult1",
                               "oracle.sysman.core.gccompliance.model.library.standard.test.view.ICSTestResultVO");

        icsViolTbl = (ICSTestResultVOImpl)runTestAm.getICSResult1();
        ICSTestResultVOImpl impl = icsViolTbl;
        icsViolTbl.setQueryMode(1);

            for (ICSResult icsViolRow: icsResultList) {
                
                //Setting attributes for each row of view object
                ICSTestResultVORowImpl icsViolTblRow = (ICSTestResultVORowImpl)icsViolTbl.createRow();
                icsViolTblRow.setAttribute("RootCsGuid",icsViolRow.getROOTCSGUID() );
                icsViolTblRow.setAttribute("RqsGuid", icsViolRow.getRQSGUID());
                icsViolTblRow.setAttribute("RootTargetGuid", icsViolRow.getROOTTARGETGUID());
                icsViolTblRow.setAttribute("TargetGuid", icsViolRow.getTARGETGUID());
                icsViolTblRow.setAttribute("CsGuid", icsViolRow.getCSGUID());
                icsViolTblRow.setAttribute("TotalViolations",icsViolRow.getTOTALVIOLATIONS());
                icsViolTblRow.setAttribute("CsDname", icsViolRow.getCSDNAME());
                icsViolTblRow.setAttribute("CsIname", icsViolRow.getCSINAME());
                icsViolTblRow.setAttribute("TargetName", icsViolRow.getTARGETNAME());
                icsViolTbl.insertRow(icsViolTblRow);                       
            }
        icsViolTbl.setProperty("PROP_ALWAYS_USE_SORT" , "true");
        
      }
    
    
    /**
     * On selection of a particular row in ICS Results screen. Shows Violated Rules for this CS obtained by clicking on violations column
     * Populates the Rule Violation view object for the selected ICS
     * 

     */
  
    public void viewIcsViols(ActionEvent e)
    {
      // Drill-down from the ICS table. The current row's RQS and target guids replace childRqsGuid
      // and testTargetGuid, which populateRuleViolsInICS and later populateViolDetails filter on.
      // The test target read by any later run and rollback changes with it.
      ICSTestResultVOImpl icsTbl = 
        (ICSTestResultVOImpl)getRunTestAM().getICSResult1();
      ICSTestResultVORowImpl r = (ICSTestResultVORowImpl)(ICSTestResultVORowImpl)icsTbl.getCurrentRow();
      childRqsGuid  = r.getRqsGuid();
      testTargetGuid = r.getTargetGuid();
        
        populateRuleViolsInICS();
    }
    
    /**
     * On selection of a particular row in Rule Violations screen. Shows Details for this Rule Violation.
     * Populates details in the view object
     * Also sets ruleGuid, ruleRqsGuid and testTargetGuid based on which row user has clicked on. This is used later in the code to render the appropriate details for this particular rule
     * 

     */  
    public void viewRuleViols(ActionEvent e)
    {
        // ruleRqsGuid is recorded here, but populateViolDetails filters on childRqsGuid. The
        // details shown therefore depend on the RQS chosen in the ICS drill-down or on the initial
        // page-flow guid.
        RuleTestViolationVOImpl ruleViolTbl = 
            (RuleTestViolationVOImpl)getRunTestAM().getRuleViolation1();
        RuleTestViolationVORowImpl r = (RuleTestViolationVORowImpl)(RuleTestViolationVORowImpl)ruleViolTbl.getCurrentRow();
        ruleGuid = r.getRuleGuid().stringValue();
        ruleRqsGuid = r.getRqsGuid().stringValue();
        testTargetGuid = r.getTargetGuid();
        populateViolDetails();
    }
    
    /**
     * Populate the Violation Detail view object using a dynamic view definition
     * The fixed columns are added first, then one column per violation context column of the selected rule
     * Adds a row to the view object for each violation detail of the selected rule
     * 

     */
    public void populateViolDetails(){
        RunTestAMImpl runTestAm = getRunTestAM();
        // The view object instance is removed first because its definition is about to be
        // replaced.
        if(runTestAm.findViewObject("ViolationDetail1")!= null){
            runTestAm.findViewObject("ViolationDetail1").clearCache();
            runTestAm.findViewObject("ViolationDetail1").remove();               
        } 


        //Remove the existing dynamic view definition
        ViewDefImpl dynViewDef = 
            ViewDefImpl.findDefObject("oracle.sysman.core.gccompliance.model."+
                                      "library.standard.test." +
                                      "view.TestViolationDetailVO");

        // The dynamic definition is registered globally under this name, so findDefObject must
        // find it. Removing it lets a new definition with different context columns register under
        // the same name.
        dynViewDef.remove();            
        //Create a new dynamic view definition
        dynViewDef = 
                new TestViolationDetailVODefImpl("oracle.sysman.core.gccompliance.model."+
                                                 "library.standard.test." +
                                                 "view.TestViolationDetailVO");            
        ViewAttributeDefImpl attrdef = null; 
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();       
        // Seven fixed attributes come first, each with an alias and a label equal to its name. The
        // context columns follow them.
        attrdef = 
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("RootCsGuid", 
                                                                  "RootCsGuid", 
                                                                  Raw.class);
        attrdef.setAliasName("RootCsGuid");
        attrdef.setProperty("LABEL", "RootCsGuid");
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("RqsGuid", 
                                                                  "RqsGuid", 
                                                                  Raw.class);
        attrdef.setAliasName("RqsGuid");
        attrdef.setProperty("LABEL", "RqsGuid");
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("RootTargetGuid", 
                                                                  "RootTargetGuid", 
                                                                  Raw.class);
        attrdef.setAliasName("RootTargetGuid");
        attrdef.setProperty("LABEL", "RootTargetGuid");
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("TargetGuid", 
                                                                  "TargetGuid", 
                                                                  Raw.class);
        attrdef.setAliasName("TargetGuid");
        attrdef.setProperty("LABEL", "TargetGuid");
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("RuleGuid", 
                                                                  "RuleGuid", 
                                                                  Raw.class);
        attrdef.setAliasName("RuleGuid");
        attrdef.setProperty("LABEL", "RuleGuid");
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("ViolGuid", 
                                                                  "ViolGuid", 
                                                                  Raw.class);
        attrdef.setAliasName("ViolGuid");
        attrdef.setProperty("LABEL", "ViolGuid");            
        attrdef =
                (ViewAttributeDefImpl)dynViewDef.addViewAttribute("Severity", 
                                                                  "Severity", 
                                                                  oracle.jbo.domain.Number.class);
        attrdef.setAliasName("Severity");
        attrdef.setProperty("LABEL", "Severity");            

        // First pass: collects the distinct context column names over all details that match the
        // selected rule, target and RQS. lookupAttributeDef skips any name already present,
        // including a fixed attribute name, so details with [colA,colB] and [colA] add two
        // attributes.
        for (ViolationDetail violDetail : violationDetailList) {
            if(violDetail.getRuleGuid().stringValue().equals(ruleGuid) && 
               violDetail.getTargetGuid().stringValue().equals(testTargetGuid.stringValue()) &&     
               violDetail.getRqsGuid().stringValue().equals(childRqsGuid.stringValue()) ){
                    List<String> violCtxtColList = violDetail.getViolContextCol();
                    Iterator<String> violCtxtCol = violCtxtColList.iterator(); 
                    while(violCtxtCol.hasNext()){
                        String colName = violCtxtCol.next();
                        if(dynViewDef.lookupAttributeDef(colName)==null){
                            attrdef =
                                    (ViewAttributeDefImpl)dynViewDef.addViewAttribute(colName, 
                                                                                      colName, 
                                                                                      String.class);
                            attrdef.setAliasName(colName);
                        }
                    }                                           
            }
        }

        dynViewDef.setComponentClass(TestViolationDetailVOImpl.class);
        dynViewDef.setRowClass(TestViolationDetailVORowImpl.class);

        // The definition must be resolved and registered before createViewObjectForDef can build
        // an instance from it.
        dynViewDef.resolveDefObject();
        dynViewDef.registerDefObject();

        TestViolationDetailVOImpl violDetailTbl = 
            (TestViolationDetailVOImpl)runTestAm.createViewObjectForDef("ViolationDetail1", 
                                                                        dynViewDef);

        violDetailTbl.setQueryMode(1);

        
        
        // Second pass: uses the same three-way filter as the first, so every column set below was
        // already added as an attribute.
        for (ViolationDetail violDetail: violationDetailList) {
            if(violDetail.getRuleGuid().stringValue().equals(ruleGuid) && 
               violDetail.getTargetGuid().stringValue().equals(testTargetGuid.stringValue()) &&     
               violDetail.getRqsGuid().stringValue().equals(childRqsGuid.stringValue()) ){
                
                TestViolationDetailVORowImpl violDetailTblRow = 
                    (TestViolationDetailVORowImpl)violDetailTbl.createRow();
                violDetailTblRow.setAttribute("RootCsGuid", violDetail.getRootCSGuid());
                violDetailTblRow.setAttribute("RqsGuid", violDetail.getRqsGuid());
                violDetailTblRow.setAttribute("RootTargetGuid", violDetail.getRootTargetGuid());
                violDetailTblRow.setAttribute("TargetGuid", violDetail.getTargetGuid());
                violDetailTblRow.setAttribute("RuleGuid", violDetail.getRuleGuid());
                violDetailTblRow.setAttribute("ViolGuid", violDetail.getViolGuid() );
                violDetailTblRow.setAttribute("Severity", new oracle.jbo.domain.Number(violDetail.getSeverity()));
                
                List<String>violCtxtColList = violDetail.getViolContextCol();
                List<String>violCtxtValList = violDetail.getViolContextVal();
                Iterator<String> violCtxtColumn = violCtxtColList.iterator();
                Iterator<String> violCtxtVal = violCtxtValList.iterator();
                
                // Walks names and values in step. They were appended in pairs in
                // populateViolationDetailList, so the name iterator never runs out first.
                while(violCtxtVal.hasNext()){       
                    String colName = violCtxtColumn.next();                       
                    violDetailTblRow.setAttribute(colName, violCtxtVal.next() );                            
                }
                violDetailTbl.insertRow(violDetailTblRow);                    
            }
        }
        violDetailTbl.setProperty("PROP_ALWAYS_USE_SORT" , "true");        
    }

    
    /**
     * Default on Query in Rule Violations Screen. Method is invoked when user searches for a rule in Rule Violation screen
     * Populates screen with all rule violations for this CS and updates viol count as well
     * Then invokes searchquery method in binding on the populated VO. This leads to the search happening in the ruleviolations
     * range after populateRuleViolsForSearch is called

     */
    public void onQuery(QueryEvent queryEvent) {
        // Rebuilds RuleViolation1 from the full list, lets the bound query model apply the search,
        // then recounts violations over the result.
        populateRuleViolsForSearch();
        invokeMethodExpression("#{bindings.RuleViolation1Query.processQuery}",
                               Object.class, QueryEvent.class, queryEvent);
        RuleTestViolationVOImpl ruleViolTbl = getRunTestAM().getRuleViolation1();
        // Range size -1 puts every row in range, so getAllRowsInRange below sees the whole result.
        ruleViolTbl.setRangeSize(-1);
        countViols = 0;
        QueryDescriptor queryDescriptor = queryEvent.getDescriptor();
        if (queryDescriptor != null) {
            // With no current criterion, countViols stays 0. Otherwise each row's total is added
            // once through rows[i-1], the last row is added separately unless it matches its
            // predecessor, and a row whose rule iname equals the previous row's is removed. For
            // example, A(3),B(5) gives 8, A(3),A(3) gives 3 and removes the second A, and a single
            // R(4) gives 4.
            if (queryDescriptor.getCurrentCriterion() != null) {
                Row[] rows = ruleViolTbl.getRowSetIterator().getAllRowsInRange();
                if (rows.length == 1) {
                    countViols += ((oracle.jbo.domain.Number)rows[0].getAttribute("TotalViolations")).intValue();
                }
                for(int i=1;i<rows.length;i++) {
                    countViols += ((oracle.jbo.domain.Number)rows[i-1].getAttribute("TotalViolations")).intValue();
                    String currentIname= ((RuleTestViolationVORowImpl)rows[i]).getRuleIname();
                    String previousIname= ((RuleTestViolationVORowImpl)rows[i-1]).getRuleIname();
                    if(currentIname.equals(previousIname)) {
                        rows[i].remove();
                    } else if(i==rows.length-1) {
                        countViols += ((oracle.jbo.domain.Number)rows[i].getAttribute("TotalViolations")).intValue();
                    }
                }
            }
        }
        return;
    }
    

    
    /**
     * ICS Rule Query in Rule Violations Screen. Method is invoked when user searches for a rule in Rule Violation screen
     * Populates screen with all rule violations for this CS in ICS
     * Then invokes searchquery method in binding on the populated VO. This leads to the search happening in the ruleviolations
     * range after populateRuleViolsInICSOnSearch is called

     */

    public void onICSRuleQuery(QueryEvent queryEvent) {
            // Same flow as onQuery for the ICS drill-down, but rows are limited to the selected
            // child RQS and target, and no count is recomputed.
            populateRuleViolsInICSOnSearch();
        boolean invokeQuery = true;
        if (invokeQuery) {

            invokeMethodExpression("#{bindings.RuleViolation1Query.processQuery}",
                                   Object.class, QueryEvent.class, queryEvent);
        }
    }
    
    
    /**
     * Method to invoke binding values
     * This method is used to invoke an object loaded in the jsf page as part of the CS bindings. 
     * This leads to ability to search for a rule in the ruleviolations range after populateRuleViolsForSearch is called
     */
    public Object invokeMethodExpression(String expr, Class returnType, 
                                         Class[] argTypes, Object[] args) {
        // Creates an EL method expression in the current faces context and invokes it. Here it
        // calls the query model's processQuery binding after the rule view object has been
        // refilled.
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = 
            fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = 
            elFactory.createMethodExpression(elctx, expr, returnType, 
                                             argTypes);
        return methodExpr.invoke(elctx, args);
    }
    
    public Object invokeMethodExpression(String expr, Class returnType, 
                                         Class argType, Object argument) {
        // Single-argument form that wraps the type and the value into one-element arrays.
        return invokeMethodExpression(expr, returnType, new Class[] { argType }, 
                                      new Object[] { argument });
    }
    

    /**
     * Populates the VO object for the rule violations on the Rule Violations screen for CS.
     * For each rule in the List of Rules Violated, create a View Object entry in the rule violations list.
     * This VO will be used eventually in the screen
     * 

     */
    public void populateRuleViols() {
        // Replaces RuleViolation1 with a fresh instance holding one transient row per entry in
        // ruleViolationList, including the severity label. Unlike the search variant, it does not
        // touch countViols.
        RunTestAMImpl runTestAm = getRunTestAM();

        RuleTestViolationVOImpl ruleViolTbl = 
            (RuleTestViolationVOImpl)runTestAm.getRuleViolation1();
        if(ruleViolTbl != null){
            ruleViolTbl.clearCache();
            ruleViolTbl.remove();
        }
        runTestAm.createViewObject("RuleViolation1",
                                   "oracle.sysman.core.gccompliance.model.library.standard.test.view.RuleTestViolationVO");
        ruleViolTbl = (RuleTestViolationVOImpl)runTestAm.getRuleViolation1();

        RuleTestViolationVOImpl impl = ruleViolTbl;
        ruleViolTbl.setQueryMode(1);

        for (RuleViolation rv : ruleViolationList) {

            //Setting attributes for each row of rule violation view object
            RuleTestViolationVORowImpl ruleViolTblRow = 
                (RuleTestViolationVORowImpl)ruleViolTbl.createRow();
            ruleViolTblRow.setAttribute("RootCsGuid", rv.getRootCsGuid());
            ruleViolTblRow.setAttribute("RqsGuid", rv.getRqsGuid());
            ruleViolTblRow.setAttribute("RootTargetGuid", 
                                        rv.getRootTargetGuid());
            ruleViolTblRow.setAttribute("TargetGuid", rv.getTargetGuid());
            ruleViolTblRow.setAttribute("RuleGuid", rv.getRuleGuid());
            ruleViolTblRow.setAttribute("Severity", rv.getSeverity());
            ruleViolTblRow.setAttribute("SeverityString", 
                                        rv.getSeverityString());
            ruleViolTblRow.setAttribute("TotalViolations", 
                                        rv.getTotalViolations());
            ruleViolTblRow.setAttribute("RuleDname", rv.getRuleDname());
            ruleViolTblRow.setAttribute("RuleIname", rv.getRuleIname());

            ruleViolTblRow.setAttribute("Recommendation", 
                                        rv.getRecommendation());
            ruleViolTblRow.setAttribute("Path", rv.getPath());
            ruleViolTbl.insertRow(ruleViolTblRow);

        }
        ruleViolTbl.setProperty("PROP_ALWAYS_USE_SORT" , "true");

    }
    

    public void setRuleTable(RichTable deptTable) {
        this.ruleTable=deptTable;
    }
    

    public RichTable getRuleTable() {        
        return ruleTable;
    }
    

   
    /**
     * Populates the VO object for the rule violations on the Rule Violations screen for CS.
     * For each rule in the List of Rules Violated, create a View Object entry in the rule violations list.
     * This VO will be used eventually when a search or a query occurs to search for particular rule on the screen
     */
    public void populateRuleViolsForSearch() {
        // Keeps the existing RuleViolation1 instance and clears only its cached rows. countViols
        // is recomputed from scratch as rows are added.
        countViols = 0;
        RunTestAMImpl runTestAm = getRunTestAM();
        RuleTestViolationVOImpl ruleViolTbl = (RuleTestViolationVOImpl)runTestAm.getRuleViolation1();
        if (ruleViolTbl != null) {
            ruleViolTbl.clearCache();
        }

        ruleViolTbl = (RuleTestViolationVOImpl)runTestAm.getRuleViolation1();
        RuleTestViolationVOImpl impl = ruleViolTbl;
        ruleViolTbl.setQueryMode(1);
        // Drops any in-memory row filter left by a previous search before rows are added.
        ruleViolTbl.setRowMatch(null);

        for (RuleViolation rv : ruleViolationList) {

            //Setting attributes for each row of rule violation view object
            RuleTestViolationVORowImpl ruleViolTblRow =
                (RuleTestViolationVORowImpl)ruleViolTbl.createRow();
            ruleViolTblRow.setAttribute("RootCsGuid", rv.getRootCsGuid());
            ruleViolTblRow.setAttribute("RqsGuid", rv.getRqsGuid());
            ruleViolTblRow.setAttribute("RootTargetGuid",
                                        rv.getRootTargetGuid());
            ruleViolTblRow.setAttribute("TargetGuid", rv.getTargetGuid());
            ruleViolTblRow.setAttribute("RuleGuid", rv.getRuleGuid());
            ruleViolTblRow.setAttribute("Severity", rv.getSeverity());
            ruleViolTblRow.setAttribute("SeverityString",
                                        rv.getSeverityString());
            ruleViolTblRow.setAttribute("TotalViolations",
                                        rv.getTotalViolations());
            ruleViolTblRow.setAttribute("RuleDname", rv.getRuleDname());
            ruleViolTblRow.setAttribute("RuleIname", rv.getRuleIname());
            ruleViolTblRow.setAttribute("Recommendation",
                                        rv.getRecommendation());
            ruleViolTblRow.setAttribute("Path", rv.getPath());
            ruleViolTbl.insertRow(ruleViolTblRow);
            countViols += rv.getTotalViolations();
        }
        //When the row count does not match the list size, the first rule is added once more
        if (ruleViolTbl.getEstimatedRowCount() != ruleViolationList.size()) {
            // For example, with three rules but an estimated count of 2, the first rule gets a
            // second row and its violations are counted twice.
            RuleViolation rv = ruleViolationList.get(0);
            //Setting attributes for each row of rule violation view object
            RuleTestViolationVORowImpl ruleViolTblRow =
                (RuleTestViolationVORowImpl)ruleViolTbl.createRow();
            ruleViolTblRow.setAttribute("RootCsGuid", rv.getRootCsGuid());
            ruleViolTblRow.setAttribute("RqsGuid", rv.getRqsGuid());
            ruleViolTblRow.setAttribute("RootTargetGuid",
                                        rv.getRootTargetGuid());
            ruleViolTblRow.setAttribute("TargetGuid", rv.getTargetGuid());
            ruleViolTblRow.setAttribute("RuleGuid", rv.getRuleGuid());
            ruleViolTblRow.setAttribute("Severity", rv.getSeverity());
            ruleViolTblRow.setAttribute("SeverityString",
                                        rv.getSeverityString());
            ruleViolTblRow.setAttribute("TotalViolations",
                                        rv.getTotalViolations());
            ruleViolTblRow.setAttribute("RuleDname", rv.getRuleDname());
            ruleViolTblRow.setAttribute("RuleIname", rv.getRuleIname());
            ruleViolTblRow.setAttribute("Recommendation",
                                        rv.getRecommendation());
            ruleViolTblRow.setAttribute("Path", rv.getPath());
            ruleViolTbl.insertRow(ruleViolTblRow);
            countViols += rv.getTotalViolations();
        }
        ruleViolTbl.setProperty("PROP_ALWAYS_USE_SORT", "true");
        return;
    }
    

  

      /**
     * Populates the VO object for the rule violations on the Rule Violations screen for ICS.
     * For each rule in the List of Rules Violated, create a View Object entry in the rule violations list.
     * This VO will be used eventually in the ICS Rule Violation screen
     * 

     */
    public void populateRuleViolsInICS() {
        // Recreates RuleViolation1 with only the violations of the child RQS and target chosen in
        // viewIcsViols, and records the number of matches in rowsRulesInICS. The severity label is
        // not set on these rows.
        RunTestAMImpl runTestAm = getRunTestAM();

        RuleTestViolationVOImpl ruleViolTbl = 
            (RuleTestViolationVOImpl)runTestAm.getRuleViolation1();
        if(ruleViolTbl != null){
            ruleViolTbl.clearCache();
            ruleViolTbl.remove();
        }

        runTestAm.createViewObject("RuleViolation1",
                                   "oracle.sysman.core.gccompliance.model.library.standard.test.view.RuleTestViolationVO");
        ruleViolTbl = (RuleTestViolationVOImpl)runTestAm.getRuleViolation1();

        RuleTestViolationVOImpl impl = ruleViolTbl;
        ruleViolTbl.setQueryMode(1);
        int count = 0;
        for (RuleViolation rv : ruleViolationList) {

            // Both guids are compared by their hex string value.
            if ((rv.getRqsGuid().stringValue().equals(childRqsGuid.stringValue())) &&
                (rv.getTargetGuid().stringValue().equals(testTargetGuid.stringValue())))
             {
                //Setting attributes for each row of rule violation view object
                RuleTestViolationVORowImpl ruleViolTblRow = 
                    (RuleTestViolationVORowImpl)ruleViolTbl.createRow();
                ruleViolTblRow.setAttribute("RootCsGuid", rv.getRootCsGuid());
                ruleViolTblRow.setAttribute("RqsGuid", rv.getRqsGuid());
                ruleViolTblRow.setAttribute("RootTargetGuid", 
                                            rv.getRootTargetGuid());
                ruleViolTblRow.setAttribute("TargetGuid", rv.getTargetGuid());
                ruleViolTblRow.setAttribute("RuleGuid", rv.getRuleGuid());
                ruleViolTblRow.setAttribute("Severity", rv.getSeverity());
                ruleViolTblRow.setAttribute("TotalViolations", 
                                            rv.getTotalViolations());
                ruleViolTblRow.setAttribute("RuleDname", rv.getRuleDname());
                ruleViolTblRow.setAttribute("RuleIname", rv.getRuleIname());
                ruleViolTblRow.setAttribute("Recommendation", 
                                            rv.getRecommendation());
                ruleViolTblRow.setAttribute("Path", rv.getPath());
                ruleViolTbl.insertRow(ruleViolTblRow);
                count++;
              }
          }
        ruleViolTbl.setProperty("PROP_ALWAYS_USE_SORT" , "true");
        rowsRulesInICS = count;
    }
    
    /**
     * Populates the VO object for the rule violations on the Rule Violations screen for ICS.
     * For each rule in the List of Rules Violated, create a View Object entry in the rule violations list.
     * This VO will be used eventually in the ICS Rule Violation screen for search purposes when a user searches for a rule in the ICS Rules Violation screen
     */
  public void populateRuleViolsInICSOnSearch() {
      // Search variant for the ICS drill-down. It keeps the instance, clears its rows, and
      // reinserts the same filtered subset that populateRuleViolsInICS chose.
      RunTestAMImpl runTestAm = getRunTestAM();

      RuleTestViolationVOImpl ruleViolTbl = 
          (RuleTestViolationVOImpl)runTestAm.getRuleViolation1();

      
      if(ruleViolTbl != null){
          ruleViolTbl.clearCache();
      }
      ruleViolTbl = (RuleTestViolationVOImpl)runTestAm.getRuleViolation1();
      RuleTestViolationVOImpl impl = ruleViolTbl;
      ruleViolTbl.setQueryMode(1);

      for (RuleViolation rv : ruleViolationList)
      {
      if ((rv.getRqsGuid().stringValue().equals(childRqsGuid.stringValue())) &&
              (rv.getTargetGuid().stringValue().equals(testTargetGuid.stringValue())))
      {
      //Setting attributes for each row of rule violation view object
          RuleTestViolationVORowImpl ruleViolTblRow = 
              (RuleTestViolationVORowImpl)ruleViolTbl.createRow();
          ruleViolTblRow.setAttribute("RootCsGuid", rv.getRootCsGuid());
          ruleViolTblRow.setAttribute("RqsGuid", rv.getRqsGuid());
          ruleViolTblRow.setAttribute("RootTargetGuid", 
                                      rv.getRootTargetGuid());
          ruleViolTblRow.setAttribute("TargetGuid", rv.getTargetGuid());
          ruleViolTblRow.setAttribute("RuleGuid", rv.getRuleGuid());
          ruleViolTblRow.setAttribute("Severity", rv.getSeverity());
          ruleViolTblRow.setAttribute("TotalViolations", 
                                      rv.getTotalViolations());
          ruleViolTblRow.setAttribute("RuleDname", rv.getRuleDname());
          ruleViolTblRow.setAttribute("RuleIname", rv.getRuleIname());
          ruleViolTblRow.setAttribute("Recommendation", 
                                      rv.getRecommendation());
          ruleViolTblRow.setAttribute("Path", rv.getPath());
          ruleViolTbl.insertRow(ruleViolTblRow);
      }
          }

      //When the row count does not match the ICS rule count, the first matching rule is added once more
      if (rowsRulesInICS != ruleViolTbl.getEstimatedRowCount())
      {

          // The loop stops at the first matching entry, so at most one extra row is added. For
          // example, with rowsRulesInICS at 2 and an estimate of 3, the first matching rule
          // appears twice.
          for (RuleViolation rv : ruleViolationList)
          {

              if ((rv.getRqsGuid().stringValue().equals(childRqsGuid.stringValue())) &&
                      (rv.getTargetGuid().stringValue().equals(testTargetGuid.stringValue())))
              {

                  //Setting attributes for each row of rule violation view object
                  RuleTestViolationVORowImpl ruleViolTblRow = 
                      (RuleTestViolationVORowImpl)ruleViolTbl.createRow();
                  ruleViolTblRow.setAttribute("RootCsGuid", rv.getRootCsGuid());
                  ruleViolTblRow.setAttribute("RqsGuid", rv.getRqsGuid());
                  ruleViolTblRow.setAttribute("RootTargetGuid", 
                                              rv.getRootTargetGuid());
                  ruleViolTblRow.setAttribute("TargetGuid", 
                                              rv.getTargetGuid());
                  ruleViolTblRow.setAttribute("RuleGuid", rv.getRuleGuid());
                  ruleViolTblRow.setAttribute("Severity", rv.getSeverity());
                  ruleViolTblRow.setAttribute("TotalViolations", 
                                              rv.getTotalViolations());
                  ruleViolTblRow.setAttribute("RuleDname", rv.getRuleDname());
                  ruleViolTblRow.setAttribute("RuleIname", rv.getRuleIname());
                  ruleViolTblRow.setAttribute("Recommendation", 
                                              rv.getRecommendation());
                  ruleViolTblRow.setAttribute("Path", rv.getPath());
                  ruleViolTbl.insertRow(ruleViolTblRow);
                  break;
              }

          }
      }
      ruleViolTbl.setProperty("PROP_ALWAYS_USE_SORT" , "true");

  }
  
    /**
     * Creates a progress bar and invokes doRunTest method to run various queries on the Database 
     * and create the various relevant Lists and VO's to display screen
     * @ return null when finished
     */
    public String launchProgress(){

        //Check if the test target name actually exists in the repository
        if (targetExist()==true){
            // The run starts in a progress dialog only when the typed target exists. The
            // expression names the bean by its page-flow name csTestRunBean, so the bean must be
            // registered under that name.
            ProgressHandler ph = new ProgressHandler();
            ph.setMethod( "#{pageFlowScope.csTestRunBean.doRunTest}" );
            ph.setTaskName(complianceRscBundle.getString("RUN_TEST"));
            ph.launchProgress();  
        } else {
            // Otherwise an error dialog is shown using texts from the client-locale bundle, and no
            // run starts.
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = 
      (HttpServletRequest)(context.getExternalContext().getRequest());      
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = 
          ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", 

                                   locale);      
            String errMsg = 
                rb.getString("ERRMSG_INVALID_TARGET");
            String errHdr = 
                rb.getString("ERRHDR_INVALID_TARGET");                

            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
                                      errHdr, errMsg,false,null);            
        }
        // A null outcome keeps the user on the same page.
        return null;
    }

    /**
     * Resolves a label from the proxy message bundle instead of the messages table. A missing key
     * and a null id both yield colDname.
     */
    private String getViolationCtxtColumnName(ApplicationModuleImpl am, String dnameNlsId ,String colDname){
      ResourceBundle complianceRscBundle = null;

      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",locale);
      String columnName = "";
      if(dnameNlsId !=null){
          try{
              columnName = complianceRscBundle.getString(dnameNlsId);
          }catch(MissingResourceException e){
            columnName = colDname;          
          }
      }else{
            columnName = colDname;
      }
      return columnName;
    }
    
    public void setRender(boolean render) {
        this.render = render;
    }

    public boolean isRender() {
        return render;
    }

    public void setTestTargetName(String testTargetName) {
        this.testTargetName = testTargetName;
    }

    public String getTestTargetName() {
        return testTargetName;
    }

    public void setComplianceScore(int complianceScore) {
        this.complianceScore = complianceScore;
    }

    public int getComplianceScore() {
        return complianceScore;
    }

    public void setTestTargetBox(RichInputText testTargetBox) {
        this.testTargetBox = testTargetBox;
    }

    public RichInputText getTestTargetBox() {
        return testTargetBox;
    }

    public void setTargetGuid(Raw targetGuid) {
        this.testTargetGuid = targetGuid;
    }

    public Raw getTargetGuid() {
        return testTargetGuid;
    }

    public void setHasICS(boolean hasICS) {
        this.hasICS = hasICS;
    }

    public boolean isHasICS() {
        return hasICS;
    }

    public void setCountViols(int countViols) {
        this.countViols = countViols;
    }

    public int getCountViols() {
        return countViols;
    }

    public void setCountErrors(int countErrors) {
        this.countErrors = countErrors;
    }

    public int getCountErrors() {
        return countErrors;
    }

    public void setCountICSViols(int countICSViols) {
        this.countICSViols = countICSViols;
    }

    public int getCountICSViols() {
        return countICSViols;
    }

    public void setRunTestDisabled(boolean runTestDisabled) {
        this.runTestDisabled = runTestDisabled;
    }

    public boolean isRunTestDisabled() {
        // Enabled only when a target name has been set, whatever value was last passed to the
        // setter.
        if (testTargetName!=null && !(testTargetName.equals("")))
            runTestDisabled = false;
        else
            runTestDisabled = true;
        return runTestDisabled;
    }

    //CCS related changes start here
    private Connection getConnection() {

        // Returns null after logging when the execution context cannot supply a connection.
        Connection conn = null;
        try {
            conn = (Connection)EMExecutionContext.getExecutionContext().getConnection();
        } catch (SQLException e) {
            logger.severe("Exception in getting connection:RUN TEST MODULE: ", e.getCause());
        }
        return conn;
    }

    private oracle.jbo.domain.Number getcsType(Raw csGuid) {
        oracle.jbo.domain.Number csType = null;
        // Reads the CS type and defaults to 1 when the CS has no row or the query fails, so lookup
        // failures make both type checks below return false.
        String query = "select CS_TYPE from mgmt_cs_config_standard where cs_guid=hextoraw(?) ";
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;

        try {
            // Uses the execution-context connection, and each type check runs this query again.
            stmt = (OraclePreparedStatement)getConnection().prepareStatement(query);
            stmt.setString(1, csGuid.toString());
            rs = (OracleResultSet)stmt.executeQuery();
            if (rs.next()) {
                csType =
                        new oracle.jbo.domain.Number(rs.getNUMBER(1));
            } else {
                csType = new oracle.jbo.domain.Number(1);
            }
        } catch (SQLException e) {
            csType = new oracle.jbo.domain.Number(1);
            
            return csType;
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return csType;
    }

    public boolean isCsTypeAgentSide() {
        // Type 4 selects the agent-side path in doRunTest. doRunTest calls this twice per run,
        // once for evaluation and once for cleanup, and each call queries the database.
        boolean isCCC = false;
        if (rootCSGuid != null) {
            oracle.jbo.domain.Number csType = getcsType(rootCSGuid);
            if (csType.getValue() == 4) {
                isCCC = true;
            }
        }
        return isCCC;
    }
    
    public boolean isDriftOrConsistency(){
        // Types 7 and 8 select the comparison-definition path in returnFromTargetSelector and
        // doRunTest.
        boolean isCmp = false;
        if(rootCSGuid != null){
            oracle.jbo.domain.Number csType = getcsType(rootCSGuid);
            if((csType.getValue() == 7) || (csType.getValue() == 8)){
                isCmp = true;
            }
        }
        return isCmp;
    }

    public void runCsTargetTest(String csGuid, String targetGuid,Connection conn){
       
        SessionData sessionData = null;
        try {
            
            // One SessionData wraps the connection for the deploy checks, and it is closed in
            // finally even when deploy or evaluation fails. The stored map holds only snapshot
            // types not already deployed at a current version. rollbackCsTargetTestData reuses the
            // same map, so it undeploys what this run chose to deploy.
            sessionData = new SessionData(conn);
    
            //get the map of ccs snasphots for cs
            getCcsTargetTypeMapForTestCs();
            //fetch the agent side snapshot information if it is not yet available
            setCcsTargetTypeMapForTestCs(fetchCcsAndTargetTypeForCsGuidForDeploy(csGuid,targetGuid,sessionData));
         
            // Evaluation is called only after both the deploy wait and the collection wait have
            // returned.
            callDeployAndWaitForCompletion(targetGuid, getCcsTargetTypeMapForTestCs(), conn, sessionData);
            callAssocandEvalCsTest(conn,csGuid,targetGuid);
        } catch (Exception e) {
            logger.severe("Exception in runCsTargetTest: ", e.getCause());
            // Any failure, including a failed deploy, becomes one RuntimeException, which
            // doRunTest holds until after the rollback.
            throw new RuntimeException("exception in RUN TEST module - agent side deploy and evaluation", e);
        }finally{
            try{
                if(sessionData!=null){
                    sessionData.close();
                }
            }catch(Exception closeEx){
                logger.severe("Error in closing session data as it is already closed.",new Object[] {closeEx.getMessage()});
            }
      }
    }
    
    public void rollbackCsTargetTestData(String csGuid, String targetGuid,Connection conn){
        
        SessionData sessionData = null;
        try {

            // Rolls back the whole transaction, not a savepoint, then undeploys the snapshot types
            // stored by runCsTargetTest. Failures are logged and not rethrown, so doRunTest still
            // sets its own status afterwards.
            sessionData = new SessionData(conn);
            conn.rollback();
            callUnDeployAndWaitForCompletion(targetGuid, getCcsTargetTypeMapForTestCs(), conn, sessionData);

        } catch (Exception e) {
            logger.severe("Exception in runCsTargetTest: ", e.getCause());
        } finally {
            try{
                if(sessionData!=null){
                    sessionData.close();
                }
            }catch(Exception closeEx){
                logger.severe("rollbackCsTargetTestData: Error in closing session data as it is already closed." , new Object[] {closeEx.getMessage()});
            }
        }
    
    }
    
    private void callAssocandEvalCsTest(Connection conn, String csGuid, String targetGuid){
        
             // Same evaluation procedure as GET_CS_RESULTS, bound by name with the guids as
             // strings on the caller's connection.
             String assocEvalAndEvalTest = new StringBuffer(" BEGIN EM_COMPLIANCE_EVAL.assoc_and_eval_cs_test(")
                                            .append("     p_root_cs_guid        => ?, ")
                                            .append("     p_root_target_guid      => ?); end; ")
                                            .toString();
                 
             CallableStatement call = null;
             try {
                 call = (CallableStatement)conn.prepareCall(assocEvalAndEvalTest);
                 call.setString(1, csGuid);
                 call.setString(2, targetGuid);
                 call.execute();

             } catch (SQLException e) {
                 logger.severe("Exception in callAssocandEvalCsTest: " , e.getCause()); 
                 throw new RuntimeException("sql exception in RUN TEST module - cs assoc and eval backend api", e);
             }finally{
                 JDBCUtil.close(call); 
             }
    }
    
    private Map<String,String> fetchCcsAndTargetTypeForCsGuidForDeploy(String csGuid, String targetGuid, SessionData sessionData){
           

            // Maps snapshot type to target type for every CCS row of the CS, leaving out types
            // already deployed for this target at an up-to-date version. A snapshot type listed
            // twice keeps its last target type. Query errors are logged, and the map built so far
            // is returned.
            Map<String,String> ccsMap = new HashMap<String,String>();
            String query = "SELECT snapshot_type, target_type FROM EM_CS_CCS_MAP WHERE CS_GUID = ? ";
            // The query runs on the application module transaction, while the version check reads
            // through sessionData.
            OracleCallableStatement st = (OracleCallableStatement)getRunTestAM().getDBTransaction().createCallableStatement(query, 1);
          
            OracleResultSet rs = null;
          
            try {
                st.setString(1,csGuid);
                rs = (OracleResultSet)st.executeQuery();
                while (rs.next()) {
                    if(!isSameVersionSnapshotAlreadyDeployed(sessionData, rs.getString(1), rs.getString(2), targetGuid))
                        ccsMap.put(rs.getString(1), rs.getString(2));
                }
            } catch (SQLException e) {
                logger.severe("Exception in runCsTargetTest : " , e.getCause()); 
            } finally {
                JDBCUtil.close(st);
                JDBCUtil.close(rs);
            }
            return ccsMap;
    }
    
    private void callDeployAndWaitForCompletion(String targetGuid, Map<String,String> ccsMap, Connection conn, SessionData sessionData)
    {
        // Deploys each snapshot type to the single test target. The first failed submission throws
        // and stops the remaining deployments.
        CCSMEAgentInteractionHandler ccsHandler = CCSMEAgentInteractionHandler.getInstance();
        String [] tgts = {targetGuid};

        for (String ccs : ccsMap.keySet()) {
            if (!deploy(conn, ccsHandler, ccsMap.get(ccs), ccs, tgts)) {
                throw new RuntimeException("deploy failed in RUN TEST module for snapshot type " + ccs);
            }
        }
        
        Set<String> tgtSet = new HashSet<String>();
        tgtSet.add(targetGuid);
        // Both waits run only when something was deployed, and both use the target type of the
        // first map entry for every snapshot type. The deploy wait finishes before the collection
        // wait starts.
        if(!ccsMap.keySet().isEmpty()){
            //Wait for deployments of ccs for the cs to complete
            this.finishDeploy(ccsMap.values().toArray()[0].toString(), ccsMap.keySet(), tgtSet, sessionData);
        }  
        
        if(!ccsMap.keySet().isEmpty()){
            //Wait for collections of ccs for the cs to complete
            this.finishCollection(ccsMap.values().toArray()[0].toString(), ccsMap.keySet(), tgtSet, sessionData);
        } 
    }
    
    private void callUnDeployAndWaitForCompletion(String targetGuid, Map<String,String> ccsMap, Connection conn, SessionData sessionData){

        CCSMEAgentInteractionHandler ccsHandler = CCSMEAgentInteractionHandler.getInstance();
        String [] tgts = {targetGuid};

        // Undeploy results are not checked, so every type is submitted. In the wait map, every
        // snapshot type maps to the same one-target set instance.
        for (String ccs : ccsMap.keySet()) {
            undeploy(conn, ccsHandler, ccsMap.get(ccs), ccs, tgts);
        }

        Set<String> tgtSet = new HashSet<String>();
        tgtSet.add(targetGuid);
        Map<String, Set<String>> ccsTargetMap = new HashMap<String, Set<String>>();

        for (String ccs : ccsMap.keySet()) {
            ccsTargetMap.put(ccs, tgtSet);
        }
        if(!ccsMap.keySet().isEmpty()){
            //Wait for undeployments of ccs for the cs to complete
            this.finishUndeploy(ccsMap.values().toArray()[0].toString(), ccsTargetMap, sessionData);
        }
    }

   
    /**
     * Submits one deploy job for the snapshot type and target list, waits five seconds, and
     * returns true. Any exception from the submission is logged and turns the result into false.
     * The fixed boolean arguments are passed to the job unchanged.
     */
    private boolean deploy(Connection conn, CCSMEAgentInteractionHandler ccsHandler, String targetType, String snapshotType, 
                           String[] tgts) {
      boolean ret = false;
      String[][] r = null;
      if (logger.isLoggable(Level.INFO)) {
        logger.info("deploy targetType: " + targetType +
                    " snapshotType: " + snapshotType);
      }
      try {
        // Submit a deploy job to deploy snapshots
        r =
            ccsHandler.submitDeployCCSJob((OracleConnection)conn, targetType,
                                          snapshotType, tgts, true, false,
                                          false, false, null);
        // Wait a few seconds after submitting the deploy job
        try {
          // An interrupted sleep is only logged, and the method still returns true.
          Thread.currentThread().sleep(5000);
        } catch (InterruptedException x) {
          if (logger.isLoggable(Level.INFO)) {
            logger.info("sleep after deploy process interrupted: " +
                        x.getMessage());
          }
        }
        ret = true;
      } catch (Exception x) {
        logger.severe("deploy exception: " , x);
      }

      return ret;
    }

    private boolean undeploy(Connection conn, CCSMEAgentInteractionHandler ccsHandler, String targetType, String snapshotType, 
                             String[] tgts)
    {
        // Same shape as deploy with a one-second pause. callUnDeployAndWaitForCompletion ignores
        // its result.
        boolean ret = false;

        if (logger.isLoggable(Level.INFO)) {
            logger.info("undeploy targetType: " + targetType + " snapshotType: " + snapshotType);
        }
        
        try {
            
            // Submit an undeploy job
            ccsHandler.submitUndeployCCSJob((OracleConnection)conn, targetType, snapshotType, tgts, false);
            
            // Wait a second after submitting the undeploy job
            try {
              Thread.currentThread().sleep(1000);
            } catch (InterruptedException x) {
              if (logger.isLoggable(Level.INFO)) {
                logger.info("sleep after deploy process interrupted: " +
                            x.getMessage());
              }
            }
            ret = true;
        }
        catch (Exception x) {
          logger.severe("undeploy exception: " , x);
        }

          return ret;
      }
    
    private boolean isSameVersionSnapshotAlreadyDeployed(SessionData sessionData,String snapshotType, String targetType, String targetGuid)
    {
        // Treats a snapshot as deployed when any deployment row for the type, target type and
        // target has status S or D. That answer is then dropped if the agent version is below the
        // OMS version or the OMS version is below the metadata version. For example, 3/3/3 keeps
        // true, while agent 2 with OMS 3 gives false, so the type is deployed again.
        boolean r = false;
        final String IS_SNAPSHOT_ALREADY_DEPLOYED = "select count(*) as count from em_ccs_deployments x where  x.snapshot_type = ? and x.target_type  = ? and x.target_guid = hextoraw(?) and status in ('S','D')";
        final String GET_AGENT_VERSION = "select max(version) as agentV from mgmt_ecm_gen_snapshot where snapshot_type = ? and target_guid= ?";
        final String GET_OMS_VERSION = "select max(version) as omsV from em_ccs_deployments where snapshot_type = ? and target_guid= hextoraw(?)";
        final String GET_ECM_SNAPSHOT_VERSION = "select max(metadata_version) as ecmV from mgmt_ecm_snapshot_metadata where snapshot_type = ? and target_type = ?";
        try {
            SessionData.Loop statusLoop = sessionData.loopWithStrings("statusLoop", IS_SNAPSHOT_ALREADY_DEPLOYED, 
                                                                      new String[]{snapshotType, targetType, targetGuid});
            // Each loop keeps the value from its last row. The count query and the max queries
            // return one row each.
            while(statusLoop.next()){
            int count = sessionData.getInt("statusLoop", "count");
            r = (count > 0);
            }
                if(r){
                SessionData.Loop agentVQuery = sessionData.loopWithStrings("agentVQuery",GET_AGENT_VERSION,new String[]{snapshotType,targetGuid});
                SessionData.Loop omsVQuery = sessionData.loopWithStrings("omsVQuery", GET_OMS_VERSION, new String[]{snapshotType,targetGuid});
                SessionData.Loop ecmVQuery = sessionData.loopWithStrings("ecmVQuery",GET_ECM_SNAPSHOT_VERSION,new String[]{snapshotType, targetType});
                int agentV =0;
                int omsV = 0;
                int ecmV = 0;
                while(agentVQuery.next()){
                agentV = sessionData.getInt("agentVQuery","agentV");
                }
                while(omsVQuery.next()){
                omsV = sessionData.getInt("omsVQuery","omsV");
                }
                while(ecmVQuery.next()){
                ecmV = sessionData.getInt("ecmVQuery","ecmV");
                }
                if(agentV < omsV){
                    r = false;
                }
                if(omsV < ecmV){
                    r = false;
                }
            }
        } catch (Exception x) {
            // On any exception, the answer reached so far is returned, so a failure before the
            // count is read means the type is deployed again.
            logger.severe("Exception in isSnapshotAlreadyDeployed: " + x.getMessage());
        }

        return r;
    }
    //CCS related changes end here

    public void setCcsTargetTypeMapForTestCs(Map<String, String> ccsTargetTypeMapForTestCs) {
    this.ccsTargetTypeMapForTestCs = ccsTargetTypeMapForTestCs;
  }

    public Map<String, String> getCcsTargetTypeMapForTestCs() {
        return ccsTargetTypeMapForTestCs;
    }

    public void setCmpDefTgtId(long cmpDefTgtId) {
        this.cmpDefTgtId = cmpDefTgtId;
    }

    public long getCmpDefTgtId() {
        return cmpDefTgtId;
    }
    
  
  /**
   * Utility class to exchange information about test completion
   *
   */
  static class CheckResult {
    /**
     * target holds a target guid and status holds a one-letter code read from the deployment or
     * collection tables. The wait loops examine only the status's first character.
     */
    String target;
    String status;
    boolean empty;
    
    CheckResult(String target, String status) {
      this.target = target;
      this.status = status;
      this.empty = false;
    }
    
    CheckResult() {
      this.empty = true;
    }
  }
  
  private List<CheckResult> checkDeploy(String targetType, String snapshotType,SessionData sessionData){
      
      // Returns a status for every deployment row of the snapshot and target types, across all
      // targets of that type and not just the one under test. Errors are logged, and the rows read
      // so far are returned.
      List<CheckResult> rl = new ArrayList<CheckResult>();
      final String GET_DEPLOY_TRANSFER_STATUS = "select x.status as status, x.target_guid as target_guid from em_ccs_deployments x " 
                                              + "where  x.snapshot_type = ? and x.target_type  = ?";
      try {
          SessionData.Loop statusLoop = sessionData.loopWithStrings("statusLoopInfo", GET_DEPLOY_TRANSFER_STATUS,
                                                                    new String[]{snapshotType, targetType});
          while (statusLoop.next()) {
              rl.add(new CheckResult(sessionData.getString("statusLoopInfo",
                                                           "target_guid"),
                                     sessionData.getString("statusLoopInfo",
                                                           "status")));            
          }
      } catch (Exception x) {
          logger.severe("Exception in checkDeploy: " + x.getMessage());
      }
      
      return rl;    
  }
  
  private List<CheckResult> checkUndeploy(String targetType,String snapshotType,SessionData sessionData){
      // Uses if rather than while, so only the first deployment row for the snapshot and target
      // type is returned.
      List<CheckResult> rl = new ArrayList<CheckResult>();
      final String GET_UNDEPLOY_TRANSFER_STATUS = "select x.status as status, x.target_guid as target_guid from em_ccs_deployments x " 
                                                + "where  x.snapshot_type = ? and x.target_type  = ?";
      try {
          SessionData.Loop statusLoop = sessionData.loopWithStrings("statusUndeployLoopInfo", GET_UNDEPLOY_TRANSFER_STATUS, 
                                                                    new String[]{snapshotType, targetType});
          if(statusLoop.next()){
              rl.add(new CheckResult(sessionData.getString("statusUndeployLoopInfo", "target_guid"), 
                                     sessionData.getString("statusUndeployLoopInfo", "status")));
          }
      } catch (Exception x) {
          logger.severe("Exception in checkUndeploy: " + x.getMessage());
      }
      
      return rl;
  }
  
  private void finishCollection(String targetType, Set<String> snapshots, Set<String> tgts, SessionData sessionData){
      // Polls every five seconds, one snapshot type at a time, until each test target has a
      // current snapshot. Only an S from checkCollectionStatus removes a target, and the loop has
      // no round limit.
      Map<String, Set<String>> todoMap = new HashMap<String, Set<String>>();
      boolean againWait = true;
      // An empty target set returns at once without sleeping.
      if (tgts.isEmpty()) {
        return;
      }
      for (String s : snapshots) {
        todoMap.put(s, new HashSet<String>(tgts));
      }
      for (String k : todoMap.keySet()) {
          againWait = true;
          while (againWait) {
              // sleep here, wait a little
              try {
                  Thread.currentThread().sleep(5000);
              } catch (InterruptedException x) {
                  if (logger.isLoggable(Level.INFO))
                      logger.info("sleep after checking for collection process interrupted: " + x.getMessage());
              }
              if (todoMap.get(k).size() > 0) {
                  List<CheckResult> checkResultList = checkCollectionStatus(targetType,k,sessionData);
                  Set<String> tgtCollectionSet = new HashSet<String>();
                  for (CheckResult r : checkResultList) {
                      tgtCollectionSet.add(r.target);
                      // Cases D and N fall through to default and break, so the target stays in
                      // the to-do set.
                      switch (r.status.charAt(0)) {
                      case 'D':
                      // if deployed, still waiting
                      case 'N':
                      // record not found yet
                      default:
                          break;
                      case 'S':
                      // do not have to wait any more for this target
                          todoMap.get(k).remove(r.target);
                      }
                  }
                  if (todoMap.get(k).size() == 0)
                      // if no more to do for this snapshot
                      againWait = false;
              } else {
                  // no more to do for this snapshot
                  againWait = false;
              }
          }
      }
  }
  
  private List<CheckResult> checkCollectionStatus(String targetType, String snapshotType,SessionData sessionData){
            
  List<CheckResult> rl = new ArrayList<CheckResult>();
   
      // Lists current generic snapshots of the type. A target whose current row has a snapshot
      // guid counts as S, and otherwise as D. For example, rows (T1, g1) and (T2, null) give T1 S
      // and T2 D.
      StringBuilder sb =
          new StringBuilder().append(" select m.target_guid as target_guid, ").append(" m.snapshot_guid as snapshot_guid ")
                             .append(" from mgmt_ecm_gen_snapshot m ").append(" where snapshot_type = ? ")
                             .append(" and target_type = ? and is_current = 'Y' ");
      final String GET_COLLECTION_STATUS = sb.toString();
  try {        
      SessionData.Loop statusCollLoop = sessionData.loopWithStrings("statusCollLoopInfo",GET_COLLECTION_STATUS,
                                                                      new String[] {
                                                                          snapshotType, targetType
                                                                      });  
      
      if(statusCollLoop!=null){
          while (statusCollLoop.next()) {
              String status = "D";
              if(sessionData.getString("statusCollLoopInfo", "snapshot_guid") != null){
                  status = "S";
              }
              
              rl.add(new CheckResult(sessionData.getString("statusCollLoopInfo", "target_guid"), status));
          }
      }

  } catch (Exception x) {
      logger.severe("Exception in checkCollectionStatus: " + x.getMessage());
  }
  return rl;
  }
  
  private void finishDeploy(String targetType, Set<String> snapshots, Set<String> tgts, SessionData sessionData) {
    // Polls every five seconds per snapshot type. S removes the target, N and D keep it waiting,
    // and any other code records it as failed and removes it.
    Map<String, Set<String>> failedMap = new HashMap<String, Set<String>>();
    Map<String, Set<String>> todoMap = new HashMap<String, Set<String>>();
    boolean againWait = true;
    if (tgts.isEmpty()) {
      return;
    }
    for (String s : snapshots) {
      todoMap.put(s, new HashSet<String>(tgts));
    }
    for (String k : todoMap.keySet()) {
      againWait = true;
      while (againWait) {
        // sleep here, wait a little
        try {
          Thread.currentThread().sleep(5000);
        } catch (InterruptedException x) {
          if (logger.isLoggable(Level.INFO)) {
            logger.info("sleep after deploy process interrupted: " +
                        x.getMessage());
          }
        }
        if (todoMap.get(k).size() > 0) {
          List<CheckResult> checkResultList = checkDeploy(targetType,k,sessionData);
          Set<String> tgtDeploymentSet = new HashSet<String>();
          
          for (CheckResult r : checkResultList) {
            //track targets that have been seen during the status check--the deployment record
            //may be missing between choosing the target and checking for the deployment
            tgtDeploymentSet.add(r.target);
          
            switch (r.status.charAt(0)) {
            case 'N':
            //deployment is not found but we still need to keep waiting in the event another exec of this method will find it
            case 'D':
              //do nothing
              break;
            case 'S':
              // do not have to wait any more for this target (it's succeeded in deployment)
              todoMap.get(k).remove(r.target);
              break;
            default:
              Set<String> fset = failedMap.get(k);
            if (fset == null) {
              fset = new HashSet<String>();
              failedMap.put(k, fset);
            }
            fset.add(r.target);
            // do not have to wait any more for this target (it's failed in deployment)
            todoMap.get(k).remove(r.target);
          }
         }
         //keep only the waiting targets that were seen during the status check
         if(!tgtDeploymentSet.isEmpty()){
           // For example, when waiting for {T1} and one check returns only T2 with D, the seen set
           // is {T2}, so T1 is dropped and the wait for this type ends. When the check returns no
           // rows at all, the set is kept and polling continues.
           todoMap.get(k).retainAll(tgtDeploymentSet); 
         } 
         if (todoMap.get(k).size() == 0)
            // if no more to do for this snapshot
            againWait = false;
        } else {
          // no more to do for this snapshot
          againWait = false;
        }

      }
    }
    return;
  }
  
  private void finishUndeploy(String targetType, Map<String, Set<String>> todoMap,SessionData sessionData) {
    // Polls every two seconds. U keeps a target waiting, G ends the wait for it, and any other
    // code records a failure.
    Map<String, Set<String>> failedMap = new HashMap<String, Set<String>>();
    boolean againWait = true;

    // againWait is set back to true for each snapshot type, so every type is polled until it
    // finishes.
    for (String k : todoMap.keySet()) {
      againWait = true;
      while (againWait) {
        // sleep here, wait a little
        try {
          Thread.currentThread().sleep(2000);
        } catch (InterruptedException x) {
          if (logger.isLoggable(Level.INFO)) {
            logger.info("sleep after undeploy process interrupted: " +
                        x.getMessage());
          }
        }
        if (todoMap.get(k).size() > 0) {
          Set<String> todoTgts = new HashSet<String>();
          List<CheckResult> checkResultList = checkUndeploy(targetType,k,sessionData);
          for (CheckResult r : checkResultList) {
            switch (r.status.charAt(0)) {
            case 'U':
              // hasn't finished yet
              todoTgts.add(r.target);
              break;
            case 'G':
              // this target's been unregistered, no longer have to wait

              break;
            default: // failed
              Set<String> fset = failedMap.get(k);
              if (fset == null) {
                fset = new HashSet<String>();
                failedMap.put(k, fset);
              }
              fset.add(r.target);
              break;
            }
          }
          todoMap.get(k).retainAll(todoTgts);
          if (todoMap.get(k).size() == 0) {
            againWait = false;
          }
        }
      }
    }
    return;
  }
    
    private long getCmpDefIdForCs(String csGuid){
        
        RunTestAMImpl runTestAm = getRunTestAM();
        // Finds the comparison definition id through the rules associated with the CS as object
        // type 1. With several rows the last one read wins, and no row gives 0, which callers
        // treat as no definition.
        String query = "Select cmp_def_id from em_cs_rule_cmp_def_map where rule_guid in "+ 
                         " (select rule_guid from em_csr_target_assoc where root_cs_guid = ? and object_type = 1) ";
        OracleCallableStatement stmt = (OracleCallableStatement)(runTestAm.getDBTransaction().createCallableStatement(query, 1));
        OracleResultSet result = null;
        long comDefId = 0;
        try {
               stmt.setString(1, csGuid);
               result = (OracleResultSet)stmt.executeQuery();
               while(result!=null && result.next()){
                   comDefId = result.getNUMBER(1).longValue();
               }
        } catch (SQLException f) {
             // Unlike the other lookups, a SQL error here propagates wrapped, so
             // returnFromTargetSelector or rollbackDriftConsistencyTestData fail with it.
             throw new RuntimeException(f);
        } finally{
            JDBCUtil.close(result);
            JDBCUtil.close(stmt);
        }
        return comDefId;  
    }
    
    private void insertConfigDriftTargetAssocRow(Raw rootCsGuid, Raw targetGuid) throws SQLException { 

        // getCmpDefObject returns null when no definition id is found, so this method expects a
        // definition to exist for the CS.
        CmpDef cmpDef = getCmpDefObject(rootCsGuid);
        CmpType cmpType = cmpDef.getCmpType();
        
        int isDrift = 0;
        if (cmpType.equals(CmpType.DRIFT_LATEST) || cmpType.equals(CmpType.DRIFT_SAVED)) {
            isDrift = 1;
        }

        Connection conn = getConnection();
        CallableStatement call = null;
        CallableStatement txfCall = null;
        try {
           // The map row uses the id saved by setCmpDefTgtId. Both statements run on the same
           // execution-context connection, so the commit inside the transfer block already covers
           // the map insert.
           call = conn.prepareCall(INSERT_CMP_TARGET_MAP);
           call.setString(1, rootCsGuid.stringValue());
           call.setString(2, targetGuid.toString());
           call.setLong(3, getCmpDefTgtId());
           call.execute();
            
           txfCall = conn.prepareCall(INSERT_ASSOC_TXF_ROW);
           txfCall.setString(1, rootCsGuid.stringValue());
           txfCall.setString(2, targetGuid.toString());
           txfCall.execute();
         
           conn.commit();
           
        } catch (SQLException e) {
            // Logged and rethrown, so returnFromTargetSelector wraps it and aborts the selection.
            logger.severe("Exception in insertConfigDriftTargetAssocRow" , e.getCause());
            throw e;
        } finally {
            JDBCUtil.close(call);
            JDBCUtil.close(txfCall);
        }
    }
    
    private CmpDef getCmpDefObject(Raw rootCsGuid){
        
        // Loads the definition on the execution-context connection when an id exists, and
        // otherwise returns null.
        long cmpDefId = getCmpDefIdForCs(rootCsGuid.toString());          
        CmpDefManager cmpDefMgr = new CmpDefManager();
        CmpDef cmpDef = null;
        
        if(cmpDefId != 0){
            OracleConnection conn = (OracleConnection) getConnection();
            cmpDef = (CmpDef) CmpDefManager.getCmpDef(conn,new NUMBER(cmpDefId));
        }
        return cmpDef;
    }
    
    private void rollbackDriftConsistencyTestData(){
        
        // Undoes returnFromTargetSelector's setup in reverse order: association first, then the
        // map rows, then the comparison definition target. It commits after each step, so a later
        // failure leaves the earlier deletions in place.
        Connection conn = getConnection();
        CallableStatement call = null;
        CallableStatement callAssoc = null;
        try {
           //remove assoc
           callAssoc = conn.prepareCall(REMOVE_DRIFT_CS_ASSOC);
           callAssoc.setString(1, rootCSGuid.stringValue());
           callAssoc.setString(2, testTargetGuid.stringValue());
           callAssoc.execute();
           conn.commit();
           
           //delete cmp map
           call = conn.prepareCall(DELETE_CMP_TARGET_MAP);
           call.setString(1, rootCSGuid.stringValue());
           call.setString(2, testTargetGuid.stringValue());
           call.execute();
        
           conn.commit();
           
           //delete cmp def target
           CmpDef cmpDef = getCmpDefObject(rootCSGuid);
           List<ICmpDefTarget> cmpTgtList = cmpDef.getComparedTargets();
           ICmpDefTarget tgtToRem = null;

           // Matches on the compared target guid's string value and removes only the first match.
           // The definition is saved even when nothing matched.
           for (ICmpDefTarget cmpDefTgt : cmpTgtList) {
                if(cmpDefTgt.getComparedTargetGuid().stringValue().equals(testTargetGuid.stringValue())){
                    tgtToRem = cmpDefTgt;
                    break;
                }
            }
            
            if(tgtToRem!=null){
                cmpDef.removeCmpDefTarget(tgtToRem);
            }
 
            cmpDef.save((OracleConnection)conn);
            conn.commit();
         
        } catch (SQLException e) {
            logger.severe("Exception in rollbackDriftConsistencyTestData" , e.getCause());
            throw new RuntimeException("sql exception in RUN TEST module - during rollback", e);
        } finally {
            JDBCUtil.close(call); 
            JDBCUtil.close(callAssoc);
        }
    }
    
}
