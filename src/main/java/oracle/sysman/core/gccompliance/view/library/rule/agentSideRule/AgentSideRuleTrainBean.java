/*
 * Backs the ADF wizard train that creates and edits agent-side compliance rules, each tied to a
 * configuration collection alias made of a CCS name, an alias and a snapshot type.
 * initializeVariables reads the mode and rule GUIDs from page flow scope. stepMethod and doNext
 * then run on each step: they load the alias data and target property filters once, guarded by the
 * created flag, and check the reference URL, duplicate names and the alias choice before handing
 * off to the inherited train navigation. The test step resolves a test target, deploys the
 * collection when no deployment row exists, turns the collected values from mgmt$ccs_data into a
 * dynamic results table, and undeploys again. doCommit passes the rule GUID, alias, snapshot type
 * and changed-operation codes to the application module, or opens a draft popup for production and
 * draft edits.
 */
package oracle.sysman.core.gccompliance.view.library.rule.agentSideRule;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.TooManyObjectsException;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUCtrlListBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view.CcsAliasSelectorVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view.CcsAliasSelectorVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.library.rule.DynamicTableDataBean;
import oracle.sysman.core.gccompliance.view.library.rule.SuperRuleTrainBean;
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
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.ecm.ccs.deployment.CCSDeploymentException;
import oracle.sysman.eml.ecm.ccs.deployment.CCSMEAgentInteractionHandler;
import oracle.sysman.eml.ecm.ccs.deployment.CCSUndeploymentException;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class AgentSideRuleTrainBean extends SuperRuleTrainBean

  {
     private static Logger logger =
         Logger.getLogger(AgentSideRuleTrainBean.class);
     /**
      * The data control  name
      */
     public static final String DATA_CONTROLLER =
         "ComplianceLibraryAMDataControl";
     /**
      * Anonymous PL/SQL block: parameter 1 receives the VARCHAR result and parameter 2 takes the
      * target type bound by getMetaver.
      */
     private static final String GET_META_VER = 
         "begin ? := EM_COMPLIANCE_RULE_OP.get_max_type_meta_ver(?); end;";
     /**
      * Holds "success" or "failure". The constructor and doCommit set success, exceptionHandler
      * sets failure, and processSubmit picks its message from this value; any other value,
      * including null, makes processSubmit add no message.
      */
     private String resultString = null;
     /**
      * processCancel replaces this with a fresh map whose "outcome" entry is "cancel".
      */
     private Object _result;
     /**
      * Holds the mode string. The values compared in this class are CREATE, CREATELIKE, EDIT,
      * EDITPRODRULE, EDITDRAFTRULE and READONLY, and initializeVariables falls back to READONLY
      * when page flow scope has none. Many methods call equals on it, so it must be set before
      * they run.
      */
     private String operationType = null;
     /**
      * Guards the one-time, mode-specific setup in stepMethod. In doNext it also decides whether
      * target property filters are processed fresh or as modifications. Nothing in this class sets
      * it back to false.
      */
     private boolean created = false;
     /**
      * Consulted by isReadOnly only for modes outside the edit-like list.
      */
     private boolean readOnly = false;
       /**
        * GUID of the chosen test target, set by the target selector or the test-target text field.
        * doRunTest deploys to this target and checks its deployment status with it.
        */
       private Raw targetGuid = null;

       private Raw zeroGuid = null;
      /**
       * Loaded once in the constructor with the request locale. Several methods instead load the
       * same bundle on each call with NLSUtil's client locale.
       */
      private ResourceBundle complianceRscBundle = null;
      /**
       * Rule display name, captured in doCommit and formatted into processSubmit's messages.
       */
      private String dname = null;
      /**
       * Cached by prepareBindings together with dcIterrule; each keeps its last non-null lookup.
       */
      private DCBindingContainer bindingImpl = null;
      private DCIteratorBinding dcIterrule = null;
      private String targetType = null;
      private String testTargetName = null;
     private Raw lockGuid = null;
      private Raw checkGuid = null;
      private Raw ruleGuid = null;
      /**
       * For CREATELIKE and EDITPRODRULE, this is the rule whose alias mapping is read and, in
       * getReadOnlyProperties, whose target association is checked, while ruleGuid is the working
       * row's own GUID.
       */
      private Raw originalRuleGuid = null;
      private Raw createLikeGuid = null;
     /**
      * Together with ccsName and snapshotType, identifies the selected collection. The three are
      * set together by returnFromAliasSelector and the alias lookups, and cleared together when
      * the target type changes.
      */
     private String aliasName = null;
     /**
      * Held as a ComponentReference and resolved on each getAliasBoxReference call, instead of
      * keeping the component instance itself.
      */
     private ComponentReference<RichInputText> aliasBoxReference;
     private RichInputText testTargetBox;
     private boolean render = false;
     private RichSelectOneChoice aliasSoc = null;
     private int complianceScore = 0;
     /**
      * Operation codes (the G_ values) for the changes populateOperations finds; doCommit rebuilds
      * the list and passes it to the application module.
      */
     private List<Integer> opList = new ArrayList<Integer>();
     /**
      * First alias seen for the rule, recorded once so that aliasNameValueChanged can tell a real
      * alias change from choosing the same alias again.
      */
     private String oldAliasName = null;
     private String oldSnapshotType = null;
     /**
      * The row's message before the first accepted edit in violationMessageChanged;
      * populateOperations compares the current message against it.
      */
     private String originalViolationMessage = null;
     /**
      * Set when an alias is chosen or changed, and no method in this class clears it. It makes
      * populateOperations add G_ALIAS_NAME and makes isCriticalEdit return true.
      */
     private boolean aliasNameChangeFlag = false;
     private boolean violationMessageEdited = false;
      private List<String> testViolColmList = null;
      private Map<String, String> testViolColmValuesMap = null;
      /**
       * Codes that populateOperations places into opList. Severity changes and target property
       * filter changes share code 4, and the contains check there adds it at most once per commit.
       */
      protected static int G_ALIAS_NAME = 7;
      protected static int G_SEVERITY_OR_TPF_OR_VIOL_CTX = 4;
      protected static int G_CRIT_RULE_EDIT = 5;
      protected static int G_VIOL_MESSAGE = 8;
      private String snapshotType = null;
      private String ccsName = null;
       private RichPopup createDraftPopup;
       private RichPopup editDraftPopup;
      /**
       * String flag, "yes" once an alias has been resolved and "no" again after the target type
       * changes.
       */
      private String isAliasProvided = "no";
     static final String GET_TRANSFER_STATUS = 
                 "select count(*) from em_ccs_deployments x where  x.snapshot_type = ? and x.target_type  = ? and x.target_guid = hextoraw(?) " + 
                 " and status in ('S','F')"; 
 
    /**
     * Display form "<ccsName>-<aliasName>", the same form that aliasNameValueChanged parses back.
     */
    private String ccsAliasDisplayName = null;
    /**
     * Replaced with a new instance on every test run, so rows from an earlier run are not mixed
     * in.
     */
    private DynamicTableDataBean dynamicTable = null;

     /**
      * Needs a live FacesContext because it reads the request locale. The inherited radio choice
      * starts disabled until draftRadioChanged enables it. resultString starts as success, so
      * processSubmit reports success unless exceptionHandler runs.
      */
     public AgentSideRuleTrainBean()
              {
                super();
         created = false;
         ExternalContext ectx =
             FacesContext.getCurrentInstance().getExternalContext();
           HttpServletRequest request =
             (HttpServletRequest)ectx.getRequest();
           complianceRscBundle =
               ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                        request.getLocale());
           testViolColmList = new ArrayList<String>();
           testViolColmValuesMap = new HashMap<String, String>();
           super.setRadioChoiceDisabled(true);
           try
            {
         zeroGuid = new Raw("00000000000000000000000000000000");
           }
           catch (SQLException e)
               {
         logger.info("sqlexception in AgentSideRuleTrainBean constructor. " +
                     e.getMessage());
               }
         setResultString("success");
         }
        
        /**
         * Looks the application module up by data-control name in the current binding container on
         * every call, so it follows the binding entry of the current request.
         */
        @Override
     public ComplianceLibraryAMImpl getDataControl()
          {
         DCBindingContainer bc =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
         ApplicationModule am = 
             bc.findDataControl("ComplianceLibraryAMDataControl").getApplicationModule();
           return (ComplianceLibraryAMImpl)am;
        
            }

      /**
       * Must run before the steps, because it copies the mode and the rule, check, original and
       * create-like GUIDs from page flow scope. For every mode except CREATE it loads the existing
       * OS, platform, lifecycle-status and version lists. In every mode it then copies those lists
       * into the target property filter values.
       */
      public String initializeVariables()

     {
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      String op = (String)pfs.get("operationType");
      setOperationType(op == null ? "READONLY" : op);
      ruleGuid = (Raw)pfs.get("ruleGuid");
      checkGuid = (Raw)pfs.get("checkGuid");
      originalRuleGuid = (Raw)pfs.get("originalRuleGuid");
      createLikeGuid = (Raw)pfs.get("createLikeGuid");
      lockGuid = (Raw)pfs.get("ruleGuid");

      if (!getOperationType().equals("CREATE")) {
         setOsValues(getOsValues());
         setPlatformValues(getPlatformValues());
         setLcsValues(getLcsValues());
         setVersionValues(getVersionValues());
        
        
        }


       // These read the inherited list fields; for CREATE those fields are not reloaded above.
       setOsTpfValuesFromList(osValues);
        setLcsTpfValuesFromList(lcsValues);
        setPlatformTpfValuesFromList(platformValues);
        setVersionTpfValuesFromList(versionValues);

      return "continue";
         }

       /**
        * Runs on each train step change. It refreshes the bindings and fills ruleGuid and
        * checkGuid from the current rule row when they are unset. It then does at most one
        * mode-specific setup per bean, guarded by created. The branches for steps 2 and 3 and for
        * the Test and Review steps only log.
        */
       public String stepMethod()

     {
          prepareBindings();
         Raw zeroGuid = null;
         try
              {

           zeroGuid = new Raw("00000000000000000000000000000000");
               }

         catch (SQLException e)
               {
           logger.info("sqlexception in AgentSideRuleTrainBean stepMethod. " +
                       e.getMessage());
               }

         if (ruleGuid == null)
               {
           RuleLibraryVORowImpl ruleRow =
            (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
          checkGuid = ruleRow.getCheckGuid();
          ruleGuid = ruleRow.getRuleGuid();
               }

        // Drops the reference to the bound test-target input component.
        setTestTargetBox(null);

         logger.info(getCurrentStepName() + operationType);
         // A new rule's check GUID is set to the rule's own GUID.
         if (getOperationType().equals("CREATE") && !created)
            {
          RuleLibraryVORowImpl row =
            (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
          row.setCheckGuid(ruleGuid);
          created = true;
            }
       else if ((getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE")) &&
            !created)
           {
            
                // ruleGuid comes from the working row, while the alias mapping is read from
                // originalRuleGuid, so the copy or production edit starts with the source rule's
                // alias.
                Row row = dcIterrule.getCurrentRow();

                ruleGuid = (Raw)row.getAttribute("RuleGuid");
         String target = (String)row.getAttribute("TargetType");
          setTargetType(target);

         getRuleCcsDataFromTable(originalRuleGuid);

          // The loaded alias is recorded only once, as the baseline for later change detection.
          if (oldAliasName == null)
              {
            oldAliasName = aliasName;
            oldSnapshotType = snapshotType;
                }


          created = true;
           processTargetPropertyFilter(ruleGuid, getOperationType());
            
           }
         else if ((getOperationType().equals("EDIT") || getOperationType().equals("EDITDRAFTRULE")) && 
        
      getCurrentStep() == 1 && !created)
             {
          

                dcIterrule.getCurrentRow();
         // Plain and draft edits read the alias mapping of the rule itself.
         getRuleCcsDataFromTable(ruleGuid);

               
              if (oldAliasName == null)
                 {
            oldAliasName = aliasName;
            oldSnapshotType = snapshotType;
                 }

        
        processTargetPropertyFilterModifications(getRuleGuid(),
                                                 getOperationType());
             created = true;
          
            }
        
     else if (getCurrentStep() == 2)
         {
        logger.fine(getCurrentStepName());
         }
       else if (getCurrentStep() == 3)
             {
        logger.fine(getCurrentStepName());
             }
       else if (getCurrentStepName().equals("Test"))
            {
          logger.fine(getCurrentStepName());
            }
      else if (getCurrentStepName().equals("Review"))
           {
         logger.fine(getCurrentStepName());
           }
      return "continue";

          }

      /**
       * Checks the current step and returns "" to stay on it when a check fails; otherwise
       * super.doNext moves on. Step 1 checks the reference URL, reads the target type, applies the
       * target property filters and, for CREATE and CREATELIKE, rejects a duplicate rule name and
       * limits the alias selector to the target type. Step 2 requires a complete alias selection
       * and adds the violation-context row for new, copied or production-edited rules.
       */
      @Override
      public String doNext()

     {     
        
      // Leaving a step clears the test target name and resets the flag returned by isRender.
      setTestTargetName(null);
      setRender(false);
    
      prepareBindings();    

      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request =
       (HttpServletRequest)context.getExternalContext().getRequest();      
       Locale locale        =      NLSUtil.getClientLocale(request);
        
       ResourceBundle rb =
           ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                    locale);           

      ComplianceLibraryAMImpl am = getDataControl();

      if (getCurrentStep() == 1)
           {
              
            String referUrl = null;      

            DCBindingContainer dcBindings =
       (DCBindingContainer)ADFUtils.getBindingContainer();
            DCIteratorBinding iterfacetBind =
       (DCIteratorBinding)dcBindings.get("RuleLibraryVO1Iterator");
            Row rw = iterfacetBind.getCurrentRow();

            if (rw != null)
                {
               referUrl = (String)rw.getAttribute("ReferenceUrl");
                }

            // referUrl stays null when there is no current row, and that null is passed to the URL
            // check.
            if (!GCComplianceUtil.isValidWebURL(referUrl))
                {
                String errMsg =
                    complianceRscBundle.getString("ERRMSG_INVALID_REF_URL");
                String errHdr =
                    complianceRscBundle.getString("ERRHDR_INVALID_REF_URL");
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
                                          errHdr, errMsg, false, null);
                return "";
                }
              
                RuleLibraryVORowImpl currRow =
                  (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();

                targetType = currRow.getTargetType();

                 // A CREATE that stepMethod has not yet set up gets fresh filter processing; once
                 // created is set, filter edits are processed as modifications.
                 if(getOperationType().equals("CREATE") && 
                    !created)
                    {
                       processTargetPropertyFilter(getRuleGuid(), 
                                                  getOperationType()             
                                                  );
                    }
                    else if(created)
                    {
                        processTargetPropertyFilterModifications(getRuleGuid(), 
                                                  getOperationType()   
                                                );
                    }
           

            // Falls back to the page-flow entry that targetTypeValueChanged writes.
            if (targetType == null)
               {
                  
                Map pfs =
         RequestContext.getCurrentInstance().getPageFlowScope();
                
                targetType = (String)pfs.get("targetType");
               }
            
           }


      if ((getOperationType().equals("CREATELIKE") || getOperationType().equals("CREATE")) && 
      getCurrentStep() == 1)
             {
         RuleLibraryVORowImpl check =
            (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
                // The display name is trimmed before the lookup, so leading or trailing spaces do
                // not hide a duplicate.
                String ruleInameCheck = check.getRuleDname();
                if(ruleInameCheck != null)
                {
            ruleInameCheck = check.getRuleDname().trim();
            }
            String targetCheck = check.getTargetType();

         if (ruleExists(targetCheck, ruleInameCheck))
              {
           String errMsg = rb.getString("ERRMSG_DUPLICATE_RULE");
           String errHdr = rb.getString("ERRHDR_DUPLICATE_RULE");
           AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                     errMsg, false, null);
           return "";
              }    
           //filtering aliases
              
            CcsAliasSelectorVOImpl ccsSelector =
               am.getCcsAliasSelector1();

            ccsSelector.settargetType(targetType);


            ccsSelector.executeQuery();

             }
       else if (getCurrentStep() == 2)
          {
        

         RuleLibraryVORowImpl check =
            (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();             

            // All three of alias, CCS name and snapshot type must be set. targetTypeValueChanged
            // clears them, which forces a new choice after a type change.
            if (aliasName == null || getCcsName() == null ||
               getSnapshotType() == null)
              {
           String errMsg = rb.getString("ERRMSG_NO_CCS_ALIAS_SELECTED");
           String errHdr = rb.getString("ERRHDR_NO_CCS_ALIAS_SELECTED");
           AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                     errMsg, false, null);
           return "";
              }
                
         if (ruleGuid != null)
               {
           check.setCheckGuid(ruleGuid);
               }
           
           if(getOperationType().equals("CREATE") || 
              getOperationType().equals("CREATELIKE") ||
             getOperationType().equals("EDITPRODRULE"))
           {
                populateViolCtxt(getRuleGuid()); 
           }
          
          }
        
         return super.doNext();

          }
        
    /**
     * Inserts the single key column definition that agent-side rules use for violation context,
     * with internal name value and display name Violation Details. Any exception from the insert,
     * a duplicate included, is logged at info and swallowed. Repeated calls from doNext and
     * handleDraft therefore do not break the flow.
     */
    private void populateViolCtxt(Raw ruleGuid)
      {
        ComplianceLibraryAMImpl am = getDataControl(); 
        // 1 marks the column as a key and sets its column type; 0 marks it as not hidden.
        oracle.jbo.domain.Number num1 = new oracle.jbo.domain.Number(1);
        oracle.jbo.domain.Number num0 = new oracle.jbo.domain.Number(0);
        RuleViolCtxtDefVOImpl ruleViolCtxt =
            am.getRuleViolCtxtDefVO1();
        NameValuePairs nvp = new NameValuePairs();
        nvp = new NameValuePairs();
        nvp.setAttribute("RuleGuid", ruleGuid);
        nvp.setAttribute("IsKey", num1);
        nvp.setAttribute("IsHidden", num0);
        nvp.setAttribute("ColumnType", num1);
        nvp.setAttribute("ColumnIname", "value");
        nvp.setAttribute("ColumnDname", "Violation Details");
        nvp.setAttribute("ColumnDnameNlsid", "viol_details_nls_id");
        try
          {
            Row row2 = ruleViolCtxt.createAndInitRow(nvp);
            ruleViolCtxt.insertRow(row2);
          }
        catch (TooManyObjectsException e)
          {
            logger.info("EM_RULE_VIOL_CTXT_DEF contains the row already.",null);
          }
      catch (Exception sqlicv)
          {
            logger.info("EM_RULE_VIOL_CTXT_DEF contains the row already.",null); 
          }
      }
    
      /**
       * Before the alias popup renders, limits the selector view to the rule's target type through
       * the search criteria; returnFromAliasSelector removes that criteria again.
       */
      public void launchFilteredAliasSelector(PopupFetchEvent event)

     {
         ComplianceLibraryAMImpl am = getDataControl();

     CcsAliasSelectorVOImpl aliasSelector = am.getCcsAliasSelector1();

     aliasSelector.settargetType(targetType);

     aliasSelector.setApplyViewCriteriaName("CcsAliasSelectorVOCriteriaSearch");
     aliasSelector.executeQuery();

    }
    
       /**
        * Opens a single-select target picker limited to the rule's target type. The prepared
        * statement is created so that its JDBC connection can be used for the licence check, and
        * the finally block closes it.
        */
       public void launchFilteredTargetSelector(ActionEvent ae)

     {
        
         PreparedStatement st = null;
         Connection conn = null;
        
         try
         {
         try
              {
           st =
                      getDataControl().getDBTransaction().createPreparedStatement("commit",
                                                                                  1);
             conn = st.getConnection();
            }
        catch (SQLException f)
            {
          throw new RuntimeException(f);
            }

     TargetSelectorUIBean targetSelectorUIBean =
       new TargetSelectorUIBean();


     // Filter by type
     SQLTargetFilter filter = new SQLTargetFilter();
         // For target types that isNonLicensedTgt accepts, any target of the type is offered.
         // Otherwise a target also needs a mgmt_licensed_targets row for one of the listed packs.
         if(GCComplianceUtil.isNonLicensedTgt(conn,targetType))
         {
            filter.setSql(" select target_guid from mgmt_targets t where t.target_type = ? ");
        }
        else
        {
         filter.setSql(" select target_guid from mgmt_targets t " +
                  " where t.target_type = ? " +
                  "       and EXISTS (select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and " +
                  "lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config', 'fa_mgmt' , 'identity_mgmt', 'ams_sbl', 'ams_psft') ) ");
        
        }
      
     // The single bind variable fills the target_type placeholder that both SQL variants contain.
     List<TargetFilterBindVariable> bindVars =
       new ArrayList<TargetFilterBindVariable>();
     bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING,
                                               targetType));
     filter.setBindVariables(bindVars);

     SelectOneTargetFilterGroup targetFilterGroup =
       new SelectOneTargetFilterGroup();
     targetFilterGroup.setSelectedTargetFilter(filter);
     targetFilterGroup.setTargetFilters(Arrays.asList(new AbstractTargetFilter[] {
                                                      filter }));
     // The only filter group is hidden, so the user cannot switch away from the type filter.
     targetFilterGroup.setVisible(false);

     targetSelectorUIBean.getSearchBean().setFilterGroups(Arrays.asList(new AbstractTargetFilterGroup[] {
                                                                        targetFilterGroup }));
     targetSelectorUIBean.setSingleSelect(true);
     targetSelectorUIBean.setSimpleSearchFilters(1);
      
     // Register for return
     TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);

         }
         
        finally

         {
        
        JDBCUtil.close(st);

         }

     }
        
        
       /**
        * Receives the picker's bean. The picker is opened single-select; if several targets came
        * back, the loop would keep the last. A null bean or null selection leaves the current test
        * target unchanged, and a GUID string that cannot be parsed becomes a RuntimeException.
        */
       public void returnFromTargetSelector(ReturnEvent re)

     {
          TargetSelectorUIBean bean =
          (TargetSelectorUIBean)re.getReturnValue();

      if (bean != null && bean.getSelectedTargets() != null)
          {

          List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        for (TargetSelectorTarget sel : targets)
            {
          setTestTargetName(sel.getTargetName());
              try
                   {
            setTargetGuid(new Raw(sel.getTargetGUID()));
                   }
             catch (SQLException e)
                  {
               throw new RuntimeException(e);
                  }
               }
          }

     }

      /**
       * Calls em_compliance_rule_op.get_rule_guid for the type and name and treats a non-null GUID
       * as an existing rule. A SQLException is caught and reported as no rule.
       */
      public boolean ruleExists(String targetType, String ruleName)

        {
         OracleCallableStatement stmt = null;

         ComplianceLibraryAMImpl am = getDataControl();

         try
              {
               stmt =
                  (OracleCallableStatement)am.getDBTransaction().createCallableStatement("{ ? = call em_compliance_rule_op.get_rule_guid(?, ?) }",
                                                                                         1);
            stmt.registerOutParameter(1, OracleTypes.RAW);
            stmt.setString(2, targetType);
            stmt.setString(3, ruleName);
            stmt.executeQuery();
            RAW guid = stmt.getRAW(1);
            return guid != null;
              }
         catch (SQLException e)
              {
            return false;
              }
         finally
             {
           JDBCUtil.close(stmt);
             }
        }

     /**
      * CREATE and CREATELIKE get the create title; every other mode, READONLY included, gets the
      * edit title.
      */
     @Override
     public String getProcessName()
           {
         String pname = null;
         if (!getOperationType().equals("CREATE") &&
        !getOperationType().equals("CREATELIKE"))

               {
           pname =
                   complianceRscBundle.getString("EDIT_RULE_AGENT_SIDE_MSG");
               }
           else
               {
           pname =
                   complianceRscBundle.getString("CREATE_RULE_AGENT_SIDE_MSG");
               }

         return pname;

           }

       /**
        * Processes cancel
        *  
        * @param actionEvent
        * 
        */

      @Override
      public void processCancel(ActionEvent actionEvent)

        {
         // Reads the rule display name from the current row, or uses an empty string when the
         // iterator is missing, so the edit-cancel message can name the rule. It also sets the
         // cancel outcome map. The choice of message follows the same create/edit split as
         // getProcessName.
         DCBindingContainer bindings =
           (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

         getDataControl();

         DCIteratorBinding dcIterrule =
        bindings.findIteratorBinding("RuleLibraryVO1Iterator");

         String dname = "";
             if (dcIterrule != null)
               {
             RuleLibraryVORowImpl row =
               (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
             dname = row.getRuleDname();
               }

         _result = new HashMap();  
         ((Map)_result).put("outcome", "cancel");
          
        
         String msgCancelCreate =
           complianceRscBundle.getString("MSGCANCELCREATE");

        
         String msgCancel = complianceRscBundle.getString("MSGCANCEL");

         String msgEdit =
             MessageFormat.format(complianceRscBundle.getString("MSGCANCELEDIT"),
                                  dname);

         if (!getOperationType().equals("CREATE") &&
        !getOperationType().equals("CREATELIKE"))
               {

           addMessage(FacesMessage.SEVERITY_INFO, msgCancel, msgEdit);

               }
           else
               {
           addMessage(FacesMessage.SEVERITY_INFO, msgCancel, msgCancelCreate);
               }

        }


       @Override
       public void processSubmit(ActionEvent actionEvent)
          {          
        // Formats its messages with dname, which doCommit sets. resultString chooses between the
        // success message for the mode and the generic error message.
        String msgCreate =
           MessageFormat.format(complianceRscBundle.getString("MSGRULECREATE"),
                                dname);

        String msgEdit =
            MessageFormat.format(complianceRscBundle.getString("MSGRULEEDIT"),
                                 dname);


         if ("success".equals(getResultString()))
              {
           if (!operationType.equals("CREATE") &&
          !operationType.equals("CREATELIKE"))
                    {

             addMessage(FacesMessage.SEVERITY_INFO, "Cancel", msgEdit);
                    }
             else
                    {
             addMessage(FacesMessage.SEVERITY_INFO, "Cancel", msgCreate);
                    }
              }
         else if ("failure".equals(getResultString()))
             {
            addMessage(FacesMessage.SEVERITY_ERROR, "Cancel",
                    complianceRscBundle.getString("ERROR_RULE_OPERATION"));
             }


          }
              
          /**
           * Returns the string that EM_COMPLIANCE_RULE_OP.get_max_type_meta_ver reports for the
           * target type; a SQL failure is rethrown unchecked.
           */
          public String getMetaver(String targetType)
            {
         ComplianceLibraryAMImpl am = getDataControl();
         String typeMetaVer = null;
         CallableStatement st =
            am.getDBTransaction().createCallableStatement(GET_META_VER, 0);
      
        
      
        
         try
            {
          st.setString(2, targetType);
          st.registerOutParameter(1, Types.VARCHAR);
          st.execute();
          typeMetaVer = st.getString(1);  
            }
         catch (SQLException e)
              {
           throw new RuntimeException(e);
              }
         finally
             {
           JDBCUtil.close(st);
             }
      
        
        return typeMetaVer;
      
        }

     /**
      * Refreshes the cached binding container and rule iterator, but keeps the earlier ones when
      * the current lookup returns null. It also clears testTargetName, so each step change through
      * stepMethod or doNext starts without a test target name.
      */
     public void prepareBindings()

      {
          DCBindingContainer bindingImpl1 =
         (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
          if (bindingImpl1 != null)
              {
            bindingImpl = bindingImpl1;
             }
        
        DCIteratorBinding dcIterrule1 =
          bindingImpl.findIteratorBinding("RuleLibraryVO1Iterator");
        
          if (dcIterrule1 != null)
              {
            dcIterrule = dcIterrule1;       
              }



            //Initializing test target name
           testTargetName = null;
         
        }

    // functions for the alias selector pop up window

     public void returnFromAliasSelector(DialogEvent de)

   {
        // Handles the alias popup's dialog event by reading each selected row of table emT:t2 and
        // copying its alias, CCS name and snapshot type into the bean; with several rows the last
        // one wins. It then removes the search criteria, clears the selection, restores the
        // table's previous row key and refreshes the alias field.
        BindingContext.getCurrent();
      
         RichTable table = (RichTable)AdfUtil.findComponent("emT:t2");
        
         // The current row key is saved because setRowKey below moves the table's current row; it
         // is restored at the end.
         Object oldRowKeys = table.getRowKey();
         RowKeySet rks = table.getSelectedRowKeys();
      
        
        
         if (rks == null)
            {
          return;    
            }
        
         Iterator selectedRowIterator = rks.iterator();
        
         if (selectedRowIterator == null)
            {
          return;    
            }

         while (selectedRowIterator.hasNext())
              {
            
            Object key = selectedRowIterator.next(); 
        
            table.setRowKey(key);
            
            JUCtrlHierNodeBinding rowWrapper = null;
        
            rowWrapper =
                    (JUCtrlHierNodeBinding)table.getRowData();

            // A key with no row data shows the no-alias error and is skipped, leaving the earlier
            // values in place.
            if (rowWrapper == null)
                {
              
                FacesContext context = FacesContext.getCurrentInstance();
                HttpServletRequest request =
                  (HttpServletRequest)context.getExternalContext().getRequest();
               Locale locale        =     NLSUtil.getClientLocale(request);
               ResourceBundle rb =
                   ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                            locale);
                 
                String errMsg =
                    rb.getString("ERRMSG_NO_CCS_ALIAS_SELECTED");
                String errHdr =
                    rb.getString("ERRHDR_NO_CCS_ALIAS_SELECTED");
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
                                          errHdr, errMsg, false, null);
                continue;
                }
              
              Row row = rowWrapper.getRow();
            aliasName = (String)row.getAttribute("AliasName");
            ccsName = (String)row.getAttribute("CcsName");
              snapshotType = (String)row.getAttribute("SnapshotType");

          if (!aliasNameChangeFlag)
                 {
            aliasNameChangeFlag = true;
                 }
          setIsAliasProvided("yes");

         // The "ccs-alias" display form matches what aliasNameValueChanged later parses.
         setCcsAliasDisplayName(new StringBuffer(ccsName).append("-").append(aliasName).toString());
              }
         ComplianceLibraryAMImpl am = getDataControl();

      CcsAliasSelectorVOImpl aliasSelector = am.getCcsAliasSelector1();
        
        aliasSelector.removeApplyViewCriteriaName("CcsAliasSelectorVOCriteriaSearch");
        aliasSelector.executeQuery();
        
         table.setSelectedRowKeys(null);
         table.setRowKey(oldRowKeys);
        // resetValue drops any value held in the field so it shows the new display name after the
        // refresh.
        getAliasBoxReference().resetValue();
         doPPR("emT:it1metric");
        
    }

    /**
     * Returns true when mgmt_targets has a row for the test target name and the current rule row's
     * target type. A null name is bound as NULL, and a SQL equality with NULL matches no row.
     */
    public boolean targetExist()


    {
         DCBindingContainer bindings =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

          ComplianceLibraryAMImpl am = getDataControl();

          DCIteratorBinding dcIterrule =
        bindings.findIteratorBinding("RuleLibraryVO1Iterator");         
            
         RuleLibraryVORowImpl row =
             (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();

         String name = getTestTargetName();

         

         String type = row.getTargetType();
         

         
         String str =
             "select target_guid from mgmt_targets where target_name = ? and target_type = ? ";      

          OraclePreparedStatement stmt = null;
          OracleResultSet rs = null;
        
         try
              {
           stmt =
                (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(str,
                                                                                       1);

           stmt.setString(1, name);
           stmt.setString(2, type);

           rs = (OracleResultSet)stmt.executeQuery();
        
           if (!rs.next())
            {
            return false;   
           }
        
          }
            catch (SQLException e)
            {
           throw new RuntimeException(e);
            }
         finally
            {
          JDBCUtil.close(stmt);
          JDBCUtil.close(rs);
            }
        
        return true;

        }


    /**
     * Runs doRunTest in a progress handler only when targetExist passes; otherwise it shows an
     * invalid-target dialog. The method is called through the EL name pageFlowScope.trainBean, so
     * the bean must be registered under that name. Returning null keeps the current view.
     */
    public String launchProgress()


   {
        
        
        
        if (targetExist())
            {
       ProgressHandler ph = new ProgressHandler();
    
       ph.setMethod("#{pageFlowScope.trainBean.doRunTest}");
       ph.setTaskName(complianceRscBundle.getString("RUN_TEST"));
       ph.launchProgress();
            }
     else
            {
        FacesContext context = FacesContext.getCurrentInstance();
         HttpServletRequest request =
         (HttpServletRequest)context.getExternalContext().getRequest();
        Locale locale        =    NLSUtil.getClientLocale(request);
         ResourceBundle rb =
         ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                               locale);

        String errMsg = rb.getString("ERRMSG_INVALID_TARGET");
        String errHdr = rb.getString("ERRHDR_INVALID_TARGET");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                  errMsg, false, null);

            }

                return null;
    }
           
   /**
    * Resets the score to 0 so that a run with violations reports 0; publishResults raises it to
    * 100 when no values come back. The text box must hold a non-blank value. Deployment uses
    * targetGuid and the data query uses testTargetName, both set when the target is chosen.
    */
   public void doRunTest()
    {
      //run_test code

      setComplianceScore(0);
    
      PreparedStatement st = null;
    
      try
            {
        String testTargetBoxValue =
            testTargetBox.getValue() == null ? null :
            testTargetBox.getValue().toString();
        if (testTargetBoxValue == null ||
                   testTargetBoxValue.trim().equals(""))
              {
            FacesContext context = FacesContext.getCurrentInstance();
              HttpServletRequest request =
               (HttpServletRequest)context.getExternalContext().getRequest();
              Locale locale        =     NLSUtil.getClientLocale(request);
            ResourceBundle rb =
             ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                              locale);
             String errMsg = rb.getString("ERRMSG_EMPTY_RUNTEST");
             String errHdr = rb.getString("ERRHDR_EMPTY_RUNTEST");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                            errMsg, false, null);
               return;
              }  
        
         Connection conn = null;
        
         ComplianceLibraryAMImpl am = getDataControl();
       
        
         st = am.getDBTransaction().createPreparedStatement("commit", 1);
        try
                   {
                  conn = st.getConnection();
                   }
                 catch (SQLException f)
                    {
                  throw new RuntimeException(f);
                   }
         
         // Gets the handler that launchProgress stored; it is used to report completion or
         // failure.
         ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    
         setRender(true);
         dynamicTable = new DynamicTableDataBean();
       
         //determining whether the ccs is already there
         int isAlreadyDeployed =
            getCcsDeploymentStatus(snapshotType, targetGuid.toString(),
                                     targetType);
        
         // isAlreadyDeployed is 0 when em_ccs_deployments has no S or F row for this snapshot
         // type, target type and target. Only then does this run deploy before the test and
         // undeploy after it; an existing deployment is left alone.
         try
          {
            if (isAlreadyDeployed == 0)
                {
              deployCcsForTest(conn, snapshotType,
                              targetType, getTargetGuid());  
                }
              
              //fetching the list of Viol_values
              Map<String, List<String>> violationArrayMap =
           getViolArrayMapForTest(snapshotType, targetType, aliasName, testTargetName);

               // When no collected data exists the map is empty, violValueList stays empty, and
               // publishResults scores the run 100.
               String violColList = null;
               List<String> violValueList = new ArrayList<String>();
         //there would be only one map entry pair
            for (Map.Entry<String, List<String>> entry :
                 violationArrayMap.entrySet())

                   {
                 violColList = entry.getKey();
                 violValueList = entry.getValue();
                   }
               publishResults(violValueList,
                               getTargetNameFromGuid(getTargetGuid().toString()));
            
            
            // This runs only after publishing succeeds. A throw before this point goes to the
            // catch block, which undeploys as well.
            if (isAlreadyDeployed == 0)
              {
              unDeployCcsAfterTest(conn, snapshotType, targetType,
                                 getTargetGuid());
              }
              

            }
        catch (Throwable e)
            {
            // Because Throwable is caught, Errors also end as a FAILED progress status instead of
            // escaping the progress task.
            logger.severe(e.getMessage());
            setRender(false);
            ph.setCurrentMessage(complianceRscBundle.getString("ERRMSG_INVALID_TEST_RESULT"));
             ph.setValue(0L);
             ph.setStatus(ProgressHandler.Status.FAILED);
             if (isAlreadyDeployed == 0)
               {
               unDeployCcsAfterTest(conn, snapshotType, targetType,
                                  getTargetGuid());
               }
             return;
            }
             
        ph.setValue(0L);
               ph.setStatus(ProgressHandler.Status.COMPLETED);
            }
            
        finally
            {
          JDBCUtil.close(st);
            }

        }


       /**
        * Puts every VALUE from mgmt$ccs_data for the snapshot type, target type, alias (matched as
        * data_source_name) and target name into one list, keyed by the first row's ATTR. For
        * example, rows (A,x) and (A,y) give {A=[x,y]}. No rows give an empty map rather than a key
        * with an empty list.
        */
       Map<String, List<String>> getViolArrayMapForTest(String snapshotType,
                                                   String targetType,
                                                   String aliasName,
                                                   String testTargetName)


      {

        //retrieves the values from mgmt$ccs_data

        Map<String, List<String>> violationArrayMap =
            new HashMap<String, List<String>>();

        String attr = null;

        String violQuery =
            "select ATTR , VALUE from mgmt$ccs_data where cm_snapshot_type = ? and cm_target_type = ? and data_source_name = ? and cm_target_name = ?";

        ComplianceLibraryAMImpl am = getDataControl();

        OraclePreparedStatement violstmt =
            (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(violQuery,
                                                                                   1);

        OracleResultSet violresult = null;


        try
            {

           violstmt.setString(1, snapshotType);

           violstmt.setString(2, targetType);

           violstmt.setString(3, aliasName);
          
          violstmt.setString(4, testTargetName);

           violstmt.execute();

           violresult = (OracleResultSet)violstmt.getResultSet();

           List<String> violValue = new ArrayList<String>();

           while (violresult.next())
                {

              if (attr == null)

                 {

                  attr = violresult.getString("ATTR");

                 }
                violValue.add(violresult.getString("VALUE"));
                }
          // With no rows, attr stays null and nothing is put into the map.
          if (!violValue.isEmpty())
              {
            violationArrayMap.put(attr, violValue);
              }
            }
       catch (SQLException se)
            {
          throw new RuntimeException(se);
            }
       finally
           {
         JDBCUtil.close(violstmt, violresult);
           }


        return violationArrayMap;

       }


    /**
     * Submits a deployment job for one target, then calls getCcsDeploymentStatus every five
     * seconds until an S or F row appears. It then requests an immediate collection so that
     * mgmt$ccs_data has data to read. A submit failure is rethrown unchecked; a collection failure
     * is only logged.
     */
    public void deployCcsForTest(Connection conn, String snapshotType,
                            String targetType, Raw targetguid)

      {

         CCSMEAgentInteractionHandler ccsHandler =
             CCSMEAgentInteractionHandler.getInstance();

         try
                {

           ccsHandler.submitDeployCCSJob((OracleConnection)conn,
                                         targetType, snapshotType,
                                         new String[] { targetguid.toString() },
                                         true, false, false, false, null);

                }
            catch (CCSDeploymentException e)
                {
           logger.severe("Exception while deploying CCS for Test", e);
           throw new RuntimeException(e);
                }

         boolean isNotDeployed = true;

        //check for the deployment status

        while (isNotDeployed)

                {
           int i;
           try
                  {
             // An interrupt restores the flag and ends the polling with an exception.
             Thread.sleep(5000);
                   }
               catch (InterruptedException ex)
                      {
             Thread.currentThread().interrupt();
             throw new RuntimeException(ex);
                   }
            
           i = getCcsDeploymentStatus(snapshotType, this.targetGuid.toString(), targetType);
         // A count of 1 or more ends the wait, and an F row counts the same as an S row. The loop
         // otherwise exits only through an interrupt or a query error.
         isNotDeployed = (i == 0) ? true : false;
           

                }
        try
            {

           // The collection is requested with the target name looked up from the GUID. If the
           // request fails, the later data query may find no rows.
           ccsHandler.runCollectionImmediately((OracleConnection)conn,
                                               targetType, snapshotType,
                                               getTargetNameFromGuid(targetguid.toString()),
                                               targetGuid, false, false);
            }
        catch
           (CCSDeploymentException e)
                {
           logger.severe("Exception while runCollection CCS for Test", e);
                }
        
        }
        
    /**
     * Submits an undeploy job for the target. A failure is logged and not rethrown, so it does not
     * replace the test's own outcome.
     */
    public void unDeployCcsAfterTest(Connection conn, String snapshotType,
                            String targetType, Raw targetguid)
        
        {
                CCSMEAgentInteractionHandler ccsHandler =
                CCSMEAgentInteractionHandler.getInstance();
             
         try
                {
                
           ccsHandler.submitUndeployCCSJob((OracleConnection)conn,
                                         targetType, snapshotType,
                                         new String[] { targetguid.toString() },
                                         false);
                
                }
            catch
            (CCSUndeploymentException e)
                {
          logger.severe("Exception while undeploying CCS for Test", e);
                }
        
        }
        
     /**
      * Counts deployment rows in status S or F for the snapshot type, target type and target GUID;
      * 0 means none. The GUID is bound as the string that callers build with toString.
      */
     private int getCcsDeploymentStatus(String snapshotType,
                                         String targetGuid,
                                         String targetType)


     {

             int cnt = 0;

            String statusQuery =
             "select count(*) as cnt from em_ccs_deployments x where  x.snapshot_type = ? and x.target_type  = ? and x.target_guid = ? and status in ('S','F')";

          ComplianceLibraryAMImpl am = getDataControl();

          OracleCallableStatement call = null;


         OraclePreparedStatement hierstmt =
             (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(statusQuery,
                                                                                    1);

         OracleResultSet hierresult = null;


         try
                {

            hierstmt.setString(1, snapshotType);
          hierstmt.setString(2, targetType);
            hierstmt.setString(3, targetGuid);
            hierstmt.execute();
            hierresult = (OracleResultSet)hierstmt.getResultSet();
            // count(*) without grouping returns exactly one row, so next() succeeds whenever the
            // query runs.
            if (hierresult.next())
                {
              cnt = hierresult.getInt("cnt");
                }
                 }
            catch (SQLException se)
                {
          throw new RuntimeException(se);
                }
            finally
                {
          JDBCUtil.close(hierstmt, hierresult);
                }

             return cnt;

            }

       /**
        * Parses the string back into a Raw and looks up the target's name. It returns null when no
        * target matches; a string that cannot be parsed surfaces as a RuntimeException.
        */
       private String getTargetNameFromGuid(String targetGuidStr)

      {

          String targetName = null;

          String hierQuery =
             "select target_name from mgmt_targets where target_guid = ?";

         ComplianceLibraryAMImpl am = getDataControl();




         OraclePreparedStatement hierstmt =
             (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(hierQuery,
                                                                                    1);

         OracleResultSet hierresult = null;

         try
              {

          Raw targetGuid = new Raw(targetGuidStr);

           hierstmt.setRAW(1, targetGuid);

           hierstmt.execute();

           hierresult = (OracleResultSet)hierstmt.getResultSet();

           if (hierresult.next())
               {

               targetName = hierresult.getString("target_name");

               }
            }
       catch (SQLException se)
            {
          throw new RuntimeException(se);
            }
       finally
           {
         JDBCUtil.close(hierstmt, hierresult);
           }

          return targetName;

          }

      /**
       * Fetches structured violation rows for the rule, alias, target type and test target from a
       * PL/SQL function that returns a GC$CSR_VIOL_ARR collection. Each element becomes a
       * column-name-to-value map keyed by its position as a string, so two violations give keys
       * "0" and "1". When only the GUID is known, the test target name is first derived from
       * targetGuid.
       */
      public Map<String, Map<String, String>> getTestViol() throws SQLException

     {

         if (testTargetName == null && targetGuid != null)
            {
          testTargetName =
              getTargetNameFromGuid(targetGuid.toString());
            }


         String getViolArray =
            " BEGIN ? := EM_COMPLIANCE_AGENT_RULE_UTIL.getAgentSideRuleTestViol( "
                             + "    p_rule_guid           => ?, " +
                             "     p_snapshot_type           => ?, " +
                             "     p_target_type     => ?, " +
                             "     p_target_name             => ?); end; ";

         ComplianceLibraryAMImpl am = getDataControl();
         // The "commit" statement serves only to get the JDBC connection. It is closed in the
         // finally block.
         PreparedStatement st =
            am.getDBTransaction().createPreparedStatement("commit", 1);
         Connection conn = st.getConnection();
       

       
         OracleCallableStatement call = null;
       
         ARRAY violArray = null;
       
         Map<String, String> violColMap = null;

       
         Map<String, Map<String, String>> violColTree = null;
        
         try
            {
          call =
                 (OracleCallableStatement)conn.prepareCall(getViolArray);
          call.registerOutParameter(1, OracleTypes.ARRAY,
                                    "GC$CSR_VIOL_ARR");
            call.setRAW(2, getRuleGuid());
            call.setString(3, aliasName);
            call.setString(4, targetType);
            call.setString(5, testTargetName);
          call.execute();
          violArray = call.getARRAY(1);
            Datum[] violArrayData = violArray.getOracleArray();
           
          if (violColTree == null)
                {
             
            violColTree = new HashMap<String, Map<String, String>>();
                }
           
          for (int indx = 0; indx < violArrayData.length; indx++)
               {
            violColMap = new HashMap<String, String>();
             
            Object objArr[] =
                  ((STRUCT)violArrayData[indx]).getAttributes();
             
            for (int i = 0; i < objArr.length; i++)
                {
              // The element's second attribute holds the column pairs; in each pair the first
              // attribute is read as the name and the second as the value.
              ARRAY colArr = (ARRAY)objArr[1];
              Datum[] colArrData = colArr.getOracleArray();
             
              for (int j = 0; j < colArrData.length; j++)
                   {
                Object colArrStrArr[] =
                       ((STRUCT)colArrData[j]).getAttributes();
                violColMap.put((String)colArrStrArr[0],
                               (String)colArrStrArr[1]);
                   }
              }
            violColTree.put(String.valueOf(indx), violColMap);
               }
           
            }
       catch (SQLException e)
            {
          // A SQLException passes through as declared; any other exception, such as a failed cast,
          // is wrapped unchecked.
          throw e;
            }
       catch (Exception e)
            {
          throw new RuntimeException(e);
            }
       finally
           {
         JDBCUtil.close(call);
         JDBCUtil.close(st);
           }
       
       
      
         return violColTree;
      
       }

     

     /**
      * Queues a partial-page refresh for the component found by ID from the view root; an unknown
      * ID is ignored.
      */
     private void doPPR(String componentId)

     {
         FacesContext currentInstance = FacesContext.getCurrentInstance();
         UIComponent component =
        currentInstance.getViewRoot().findComponent(componentId);
         if (component != null)
           {
             AdfFacesContext.getCurrentInstance().addPartialTarget(component);
           }
     }

    /**
     * Puts the rule GUID, alias and target type into page flow scope. It pushes the rule GUID,
     * alias, snapshot type, target type, rule type 4 and the change codes into the application
     * module. For EDITPRODRULE and EDITDRAFTRULE it only opens the draft popup and returns "", so
     * navigation waits for the popup. Other modes record the operation type and return success.
     */
    public String doCommit()

   {
       Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
         pfs.put("ruleGuid", ruleGuid);
       pfs.put("lockGuid", ruleGuid);
       pfs.put("aliasName", getAliasName());
      pfs.put("targetType", getTargetType());

       DCBindingContainer bindings =
       (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

       ComplianceLibraryAMImpl am = getDataControl();
       
       // Clearing caches on commit makes later reads fetch fresh rows from the database.
       am.getDBTransaction().setClearCacheOnCommit(true);  
       
       am.setRuleGuid(ruleGuid.toString());
       am.setCheckGuid(ruleGuid.toString());
       am.setRuleType(4);
       setRuleType(4);
      am.setAliasName(getAliasName());
       am.setSnapshotType(getSnapshotType());
      am.setTargetType(getTargetType());
       
    
            //prepare ruleOpList here
       
       opList.clear();
       populateOperations(bindings, am);
       
       // opList is cleared before it is rebuilt, so calling doCommit twice sends each code once.
       am.setRuleOpList(opList);
         Key ruleKey = RuleEOImpl.createPrimaryKey(ruleGuid);

         EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
       // The rule entity is found through the same DB transaction, so the flags set on it below
       // are part of the same pending changes.
       RuleEOImpl ruleEO =
         (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
       
       setDname(ruleEO.getRuleDname());

         ruleEO.setCheckGuid(ruleGuid);
      
         // Draft edits skip this calculation because their branch below sets both flags to 1.
         if (!getOperationType().equals("EDITDRAFTRULE"))

               {
           boolean critEdit = isCriticalEdit();

           int criticalEditNum = critEdit ? 1 : 0;
           ruleEO.setis_critical_edit(criticalEditNum);
        
        
           if (isTargetPropertyFilterValuesModified())
               {
           am.setRuleTPFmodified(1);
               }
          else

               {
           am.setRuleTPFmodified(0);
               }
              
              
               }


         if (getOperationType().equals("EDITPRODRULE"))

               {

         logger.fine("DRAFT EDIT_PRODRULE_OP");

           // Without a bound popup nothing is shown, but the "" return still keeps the page.
           if (createDraftPopup != null)
               {
           RichPopup.PopupHints ph = new RichPopup.PopupHints();
           createDraftPopup.show(ph);
               }

           return "";

               }
         else if (getOperationType().equals("EDITDRAFTRULE"))
        
        

               {
           // A draft edit is always treated as critical with modified filters, whatever
           // isCriticalEdit would return.
           ruleEO.setis_critical_edit(1);
           am.setRuleTPFmodified(1);
           logger.fine("DRAFT EDIT_DRAFTRULE_OP");

           if (editDraftPopup != null)
               {
           RichPopup.PopupHints ph = new RichPopup.PopupHints();
           editDraftPopup.show(ph);
               }

           return "";

               }

       am.setRuleOperationType(operationType);
       setResultString("success");
       return "success";


       }

    /**
     * Adds one code per kind of change. G_ALIAS_NAME is added when the alias flag is set, and
     * G_SEVERITY_OR_TPF_OR_VIOL_CTX is added once when the severity or the filter values changed.
     * G_VIOL_MESSAGE is added when the trimmed violation message differs from the original. For
     * example, a changed alias plus a changed severity plus edited filters gives [7, 4].
     */
    private void populateOperations(DCBindingContainer bindings,
                                   ComplianceLibraryAMImpl am)

     {
        
         DCIteratorBinding dcIter =
        bindings.findIteratorBinding("RuleLibraryVO1Iterator");
        
         RuleLibraryVORowImpl rlRow =
        (RuleLibraryVORowImpl)dcIter.getCurrentRow();

               
             if (aliasNameChangeFlag)
                  {
              opList.add(G_ALIAS_NAME);   
                  }

         oracle.jbo.domain.Number currentSeverity = rlRow.getSeverity();

         // With no original severity there is no baseline, and no severity code is added.
         if (originalSeverity != null &&
        !currentSeverity.equals(originalSeverity))

                {
           opList.add(G_SEVERITY_OR_TPF_OR_VIOL_CTX);

                }
 
               

            if (isTargetPropertyFilterValuesModified())
                 {
               if (!opList.contains(G_SEVERITY_OR_TPF_OR_VIOL_CTX))
                    {
                 opList.add(G_SEVERITY_OR_TPF_OR_VIOL_CTX);
                    }
                 }
            // Needs a recorded original message; without an edit through violationMessageChanged,
            // no message code is added.
            if (rlRow.getMessage() != null && originalViolationMessage != null &&
           !rlRow.getMessage().trim().equals(originalViolationMessage.trim()))
                 {
               opList.add(G_VIOL_MESSAGE);
                 }
        
         }

     /**
      * Before the first accepted change, saves the row's message as the baseline for
      * populateOperations, then writes the new value. Null or blank input is ignored, so the row
      * keeps its old message.
      */
     public void violationMessageChanged(ValueChangeEvent valueChangeEvent)
          {
       String newViolationMessage =
           (String)valueChangeEvent.getNewValue();
       if (newViolationMessage == null ||
               newViolationMessage.trim().isEmpty())
             {
               return;
             }
        
       DCBindingContainer bindings =
           (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

       DCIteratorBinding dcIter =
           bindings.findIteratorBinding("RuleLibraryVO1Iterator");

       RuleLibraryVORowImpl rlRow =
           (RuleLibraryVORowImpl)dcIter.getCurrentRow();
        
       if (!violationMessageEdited)
             {
           originalViolationMessage = rlRow.getMessage();
           violationMessageEdited = true;
             }
        
       rlRow.setMessage(newViolationMessage);        
        
          }

     /**
      * Writes a non-blank compliant message into the row's clear message. Blank input is ignored,
      * and unlike the violation message no baseline is kept.
      */
     public void compliantMessageChanged(ValueChangeEvent valueChangeEvent)
         {
         
       String newCompliantMessage =
           (String)valueChangeEvent.getNewValue();
       if (newCompliantMessage == null || newCompliantMessage.trim().isEmpty())
               {
             return;
               }
     
       DCBindingContainer bindings =
           (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

       DCIteratorBinding dcIter =
           bindings.findIteratorBinding("RuleLibraryVO1Iterator");

       RuleLibraryVORowImpl rlRow =
           (RuleLibraryVORowImpl)dcIter.getCurrentRow();
     
       
       rlRow.setClearMessage(newCompliantMessage);    
     
         }
        

   /**
    * Returns true at the first match among: alias changed; WHERE clause flagged, with the trimmed
    * new clause differing from the old one; severity edited and differing from the original; or
    * target property filter values modified. Each later check runs only while no earlier one
    * matched, so the severity binding lookup is skipped when it is not needed.
    */
   private boolean isCriticalEdit()

     {

         boolean critEdit = false;

         if (!critEdit)
            {

          if (aliasNameChangeFlag)
                 {
            critEdit = true;
                 }

            }

        if (!critEdit)
           {

          if (whereClauseChangeFlag && newWhereClause != null &&
                  oldWhereClause != null &&
                  !newWhereClause.trim().equals(oldWhereClause))
                {

              critEdit = true;

                }

           }

        if (!critEdit)
            {
          if (severityEdited)
              {
            ///compare original severity with actual severity
            DCBindingContainer bindings =
              (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();


            DCIteratorBinding dcIter =
              bindings.findIteratorBinding("RuleLibraryVO1Iterator");


            RuleLibraryVORowImpl rlRow =
              (RuleLibraryVORowImpl)dcIter.getCurrentRow();

            oracle.jbo.domain.Number currentSeverity = rlRow.getSeverity();

            if (currentSeverity != null && originalSeverity != null &&
                    !currentSeverity.equals(originalSeverity))
                  {

                      critEdit = true;

                  }
             }
         }

          //check for target property filter changes
          if (!critEdit && isTargetPropertyFilterValuesModified())
              {
            critEdit = true;
              }            
        
              return critEdit;

       }
        

       /**
        * Handles the draft and returns its status
        *      
        */
    public String handleDraft()
  {

      // Looks up the rule entity, resolves the draft's internal name and passes draft handling to
      // the inherited handleDraft. Afterwards, for draft operation codes 5 and 6 it sets the
      // entity's check GUID back to checkGuid, and for code 6 it also adds the violation-context
      // row. The inherited status is returned unchanged.
      ComplianceLibraryAMImpl am = getDataControl();
      Key ruleKey = RuleEOImpl.createPrimaryKey(ruleGuid);
      EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
      RuleEOImpl ruleEO =
          (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);

      String ruleIname = super.getDraftRuleIname(ruleGuid);

      String status = super.handleDraft(ruleGuid,originalRuleGuid,ruleIname);              
        
        
    if ((getDraftRuleOp() != null) &&
               (getDraftRuleOp().equals("5") ||
                getDraftRuleOp().equals("6")))
             {
           ruleEO.setCheckGuid(checkGuid);
             }
     
        if ((getDraftRuleOp() != null) &&
               (getDraftRuleOp().equals("6")) )
             {
           populateViolCtxt(getRuleGuid());
             }
        
              return status;

  }

   public void draftRadioChanged(ValueChangeEvent valueChangeEvent)

            {
            // Any change of the draft radio choice clears the disabled flag that the constructor
            // set.
            super.setRadioChoiceDisabled(false);
         }

      public String exceptionHandler()

    {
        // Reads the exception stored on the current viewport and sets resultString to failure, so
        // processSubmit shows the error message. It logs the exception and returns the "chk"
        // outcome.
        ControllerContext cctx =
            ControllerContext.getInstance();

       Exception exception =
           cctx.getCurrentViewPort().getExceptionData();         

    
                    
          setResultString("failure");
      
          logger.severe(exception.getMessage());
        
       FacesContext context = FacesContext.getCurrentInstance();
       HttpServletRequest request =
           (HttpServletRequest)context.getExternalContext().getRequest();
       Locale locale        =     NLSUtil.getClientLocale(request);
       ResourceBundle rb =
           ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                    locale);

       if (exception instanceof JboException)
           {
          String errMsg = rb.getString("ERROR_RULE_OPERATION");
          String errHdr = rb.getString("ERROR_RULE_HDR");
          
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                        errMsg);
           }
       else if (exception instanceof SQLException)
           {
          // Error code 20759 is shown as a rule-lock error. Every other SQLException and every
          // JboException is shown as a generic rule-operation error. Other exception types set the
          // failure result and log it, but show no dialog.
          if (((SQLException)exception).getErrorCode() == 20759)
               {
             String errMsg = rb.getString("ERROR_LOCK_RULE");
             String errHdr = rb.getString("ERROR_RULE_HDR");

             AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                           errMsg);
               }
           else
               {
             String errMsg = rb.getString("ERROR_RULE_OPERATION");
             String errHdr = rb.getString("ERROR_RULE_HDR");
             AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                           errMsg);
               }
           }

       return "chk";

    }

       /**
        * Sets dname
        * @param dname
        */
      public void setDname(String dname)
          {
        this.dname = dname;
          }


       /**
        * Returns dname
        * 
        */
      public String getDname()
          {
        return dname;
          }


       /**
        * Sets resultString
        * @param resultString
        */
      public void setResultString(String resultString)
          {
        this.resultString = resultString;
          }


       /**
        * Returns resultString
        * 
        */
      public String getResultString()
          {
        return resultString;
          }

        
     @Override
      public void setTargetType(String targetType)
          {
        this.targetType = targetType;
          }

     @Override
      public String getTargetType()

       {

       // Falls back to the current rule row's type when unset and caches it; later changes come in
       // through setTargetType or targetTypeValueChanged.
       if (targetType == null)

                {

            DCBindingContainer bc =
              (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();


            DCIteratorBinding dcIterrule1 =
              bc.findIteratorBinding("RuleLibraryVO1Iterator");


           RuleLibraryVORowImpl ruleRow =
                   (RuleLibraryVORowImpl)dcIterrule1.getCurrentRow();

                    targetType = ruleRow.getTargetType();

            }
                return targetType;
        }

 
      public void resultSet()

    {
       // Adds the submit message for the current result without an action event.
       processSubmit(null);

    }

       /**
        * Sets operation type
        * @param operationType
        */ 
     @Override
      public void setOperationType(String operationType)
          {
         this.operationType = operationType;
          }


       /**
        * Returns operation type
        * 
        */
     @Override
      public String getOperationType()
          {
         return operationType;
          }      

  
      public void setAliasBoxReference(RichInputText metricBox)
  {
        aliasBoxReference =
               ComponentReference.newUIComponentReference(metricBox);
    }


     public RichInputText getAliasBoxReference()
             {
           return aliasBoxReference == null ? null :
              aliasBoxReference.getComponent();
             }
 
  
    public void setAliasName(String metricName)

    {

       aliasName = metricName;

    }


     public String getAliasName()

    {

       return aliasName;

    }
 
     public void setTestTargetBox(RichInputText testTargetBox)

     {

         this.testTargetBox = testTargetBox;

     }


     public RichInputText getTestTargetBox()

    {

         return testTargetBox;

     }
 
    public void setComplianceScore(int complianceScore)

     {

         this.complianceScore = complianceScore;

    }


     public int getComplianceScore()

   {

        return complianceScore;

   }
 
    public void setRender(boolean render)

    {

        this.render = render;

   }


     public void setAliasSoc(RichSelectOneChoice metricSoc)

   {

         aliasSoc = metricSoc;

   }


     public RichSelectOneChoice getAliasSoc()

    {

         return aliasSoc;

    }

        
     public boolean isRender()

    {

          return render;

    }


     public void setReadOnly(boolean isDisabled)
          {
          readOnly = isDisabled;

    }

      /**
       * Every mode that starts from an existing rule is read-only here whatever the field holds;
       * CREATE and READONLY fall back to the field's value.
       */
      public boolean isReadOnly()
            {
           if(getOperationType().equals("EDIT") ||
           getOperationType().equals("CREATELIKE") ||
           getOperationType().equals("EDITPRODRULE") ||
           getOperationType().equals("EDITDRAFTRULE") )
           {
            return true;
           }
           
           else
           
           {
            
            return readOnly;
           }
        } 

        
         public boolean isIsLcsDisabled()
          {
          return super.isIsLcsDisabled(getOperationType());
          }
          
    
     @Override
         public String getReadOnlyProperties()
          {
          // Returns "true" or "false" as a string. READONLY is always read-only, and each edit
          // mode is read-only when its rule is associated with a target: EDITDRAFTRULE checks the
          // production rule, EDITPRODRULE the original rule, and EDIT the rule itself.
          boolean readOnly =
            getOperationType().equals("READONLY") ||
            (getOperationType().equals("EDITDRAFTRULE") &&
             isProductionRuleAssociatedWithTarget(getRuleGuid())) ||
            (getOperationType().equals("EDIT") && isRuleAssociatedWithTarget(getRuleGuid()) ) ||
            (getOperationType().equals("EDITPRODRULE") && isRuleAssociatedWithTarget( originalRuleGuid)  );
              
        
        
            return readOnly ? "true" : "false";
          }       

        /**
         * The new value is an index into the target-type list's LOV rows, not the type itself; for
         * example, 2 selects the third row in range and its TargetType attribute. The type is
         * stored in the bean and in page flow scope. The alias selection is cleared because the
         * alias selector is filtered by target type.
         */
        public void targetTypeValueChanged(ValueChangeEvent valueChangeEvent)
        
         {
        
          Object value = valueChangeEvent.getNewValue();
      
         if (value != null)
              {
           Integer newValue = (Integer)value;
           
          DCBindingContainer bc =
           (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        
          JUCtrlListBinding binding =
          (JUCtrlListBinding)bc.findCtrlBinding("TargetType");
        
            DCIteratorBinding dcBinding = binding.getListIterBinding();
        
            RowSetIterator iterator = dcBinding.getLovRowSetIterator();
                
            Row currentRow = iterator.getRowAtRangeIndex(newValue);
           
          targetType = (String)currentRow.getAttribute("TargetType");             

            Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
          pfs.put("targetType", targetType);
           
            //set alias name to null
           aliasName = null;
           
          //set snapshot type to null
          snapshotType = null;
          
          //set ccs name to null
          ccsName = null;
          setIsAliasProvided("no");

              }
        
       }

    /**
     * Handles alias text typed in the form ccs-alias. A failed parse shows an error and returns
     * without touching the change flags. A first value entered into an empty field sets
     * aliasNameChangeFlag, and so does an alias that, after trimming, differs from the first one
     * recorded.
     */
    public void aliasNameValueChanged(ValueChangeEvent valueChangeEvent) {
        
        String value = (String)valueChangeEvent.getNewValue(); 
        String oldValue = (String)valueChangeEvent.getOldValue();
    if(value != null)
        {
           
            //parse the alias string in the CcsName-AliasName format
                boolean success = getAliasDataFromString(value, null);
              
                if(!success)
                {
                FacesContext context = FacesContext.getCurrentInstance();
                HttpServletRequest request =
                      (HttpServletRequest)context.getExternalContext().getRequest();
                Locale locale        =     NLSUtil.getClientLocale(request);
                ResourceBundle rb =
               ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                               locale);           
               String errMsg  = rb.getString("ERRMSG_INVALID_CCS_ALIAS_SELECTED");
               String errHdr  = rb.getString("ERRHDR_INVALID_CCS_ALIAS_SELECTED");
               AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);               
                return;
                }
                
                if(oldValue == null)
                {
                    aliasNameChangeFlag = true;
                }
           
            
          // When no baseline exists yet, the newly parsed alias becomes the baseline, so the
          // comparison below cannot match on this call.
          if (oldAliasName == null)
              {
            oldAliasName = aliasName;
              oldSnapshotType = snapshotType ;
              }

          if (oldAliasName != null && aliasName != null &&
              !oldAliasName.trim().equals(aliasName.trim()))
              {
            aliasNameChangeFlag = true;
              }
         }
        
    }
        
     /**
      * Splits on '-' and needs exactly two parts: "ccs1-alias1" passes, while "a-b-c" gives three
      * parts and "abc-" gives one, since split drops the trailing empty part. It then queries the
      * alias selector for the target type, CCS name, alias and optional snapshot type, and
      * requires exactly one matching row. On a match, the bean's alias, snapshot type, CCS name
      * and display name come from that row. In both outcomes the text criteria is removed and the
      * view is queried again.
      */
     private boolean getAliasDataFromString(String value, String snapshotType)
           {
               
                boolean success = true;
               

                 String[] ccsAliasArr =  value.split("-");
                      
                     if(ccsAliasArr.length != 2)
                      {                          
                         success = false;   
                         return success;
                      }
             
             String ccsName = ccsAliasArr[0];
             String aliasName = ccsAliasArr[1];               
               
              ComplianceLibraryAMImpl am = getDataControl();
            CcsAliasSelectorVOImpl aliasSelectorVO = am.getCcsAliasSelector1();

              aliasSelectorVO.executeQuery();
              aliasSelectorVO.settargetType(targetType);
           aliasSelectorVO.setaliasName(aliasName);
              aliasSelectorVO.setccsName(ccsName);
              if(snapshotType != null)
              {
              aliasSelectorVO.setsnapshotType(snapshotType);
              }
            aliasSelectorVO.setApplyViewCriteriaName("CcsAliasSelectorVOTextCriteria");

            aliasSelectorVO.executeQuery();
              RowSetIterator aliasRowIterator =
                           aliasSelectorVO.createRowSetIterator("first");
                         
              int count = aliasRowIterator.getRowCount();

              // Zero matches and several matches both count as failure, so an ambiguous alias is
              // rejected.
              if (count != 1)
               {                      
                  success = false;      
                  aliasRowIterator.closeRowSetIterator();
                  aliasSelectorVO.removeApplyViewCriteriaName("CcsAliasSelectorVOTextCriteria");
                  aliasSelectorVO.executeQuery();
                  return success;
                   }
              if (aliasRowIterator.hasNext())
              {
                  while (aliasRowIterator.hasNext())
                  {

                     CcsAliasSelectorVORowImpl aliasRow =
                                (CcsAliasSelectorVORowImpl)aliasRowIterator.next();
                     this.aliasName = aliasRow.getAliasName();
                     this.snapshotType = aliasRow.getSnapshotType();
                     this.ccsName = aliasRow.getCcsName();
                     setIsAliasProvided("yes");
                     setCcsAliasDisplayName(new StringBuffer(this.ccsName).append("-").append(this.aliasName).toString());
                      }
                 }

                 aliasRowIterator.closeRowSetIterator();
                  aliasSelectorVO.removeApplyViewCriteriaName("CcsAliasSelectorVOTextCriteria");
                  aliasSelectorVO.executeQuery();
         
                  return success;
               
         }

        /**
         * Performs the same lookup as getAliasDataFromString, but by alias name alone with an
         * optional snapshot type, using the alias-name criteria. It succeeds only for exactly one
         * row. getRuleCcsDataFromTable uses it to recover the CCS name and display name for a
         * stored alias.
         */
        private boolean getAliasDataFromName(String value, String snapshotType)
           {
               
                boolean success = true;        
                
              ComplianceLibraryAMImpl am = getDataControl();
            CcsAliasSelectorVOImpl aliasSelectorVO = am.getCcsAliasSelector1();

              aliasSelectorVO.executeQuery();
              aliasSelectorVO.settargetType(targetType);
              aliasSelectorVO.setaliasName(value);
              if(snapshotType != null)
              {
              aliasSelectorVO.setsnapshotType(snapshotType);
              }
            aliasSelectorVO.setApplyViewCriteriaName("CcsAliasSelectorVOAliasNameCriteria");

            aliasSelectorVO.executeQuery();
              RowSetIterator aliasRowIterator =
                           aliasSelectorVO.createRowSetIterator("first");
                         
              int count = aliasRowIterator.getRowCount();

              if (count != 1)
               {                      
                  success = false;      
                  aliasRowIterator.closeRowSetIterator();
                  aliasSelectorVO.removeApplyViewCriteriaName("CcsAliasSelectorVOAliasNameCriteria");
                  aliasSelectorVO.executeQuery();
                  return success;
                   }
              if (aliasRowIterator.hasNext())
              {
                  while (aliasRowIterator.hasNext())
                  {

                     CcsAliasSelectorVORowImpl aliasRow =
                                (CcsAliasSelectorVORowImpl)aliasRowIterator.next();
                     this.aliasName = aliasRow.getAliasName();
                     this.snapshotType = aliasRow.getSnapshotType();
                     this.ccsName = aliasRow.getCcsName();
                     setIsAliasProvided("yes");
                    setCcsAliasDisplayName(new StringBuffer(this.ccsName).append("-").append(this.aliasName).toString());
                  }
                 }

         aliasRowIterator.closeRowSetIterator();
               aliasSelectorVO.removeApplyViewCriteriaName("CcsAliasSelectorVOAliasNameCriteria");
                  aliasSelectorVO.executeQuery();
         
                  return success;
               
         }

    public void testTargetNameValueChanged(ValueChangeEvent valueChangeEvent) {

           // A typed name replaces testTargetName and resolves targetGuid by name and target type;
           // an unknown name leaves targetGuid null. A null value changes nothing.
           Object newValue = valueChangeEvent.getNewValue();
           String value = newValue == null ? null : newValue.toString();          
    
        if (value != null)
              {
           this.testTargetName = value;
           setTargetGuid(getTestTargetGuidFromName(value));
              }
        
        }    
        
        
      //gets rule alias data from em_cs_rule_ccs_map
     private void getRuleCcsDataFromTable(Raw ruleGuid)
          
               
    {
                // Takes the first mapping row's alias and snapshot type, then resolves the CCS
                // name and display name through getAliasDataFromName. With no mapping row, the
                // alias fields keep their earlier values.
                String aliasDataQuery = "select alias, snapshot_type from em_cs_rule_ccs_map where rule_guid = ?";
                
                OraclePreparedStatement aliasDatastmt =
             (OraclePreparedStatement)getDataControl().getDBTransaction().createPreparedStatement(aliasDataQuery,
                                                                                    1);

         OracleResultSet aliasDataresult = null;        
                
         try
            {
              aliasDatastmt.setRAW(1, ruleGuid);
              aliasDatastmt.execute();
                aliasDataresult = (OracleResultSet)aliasDatastmt.getResultSet();
              if(aliasDataresult.next())
                {
                    this.aliasName = aliasDataresult.getString("alias");
                  this.snapshotType = aliasDataresult.getString("snapshot_type");
                    
                  getAliasDataFromName(this.aliasName, this.snapshotType);
                }
               
           
           }
      catch (SQLException se)
           {
        throw new RuntimeException(se);
           }
       finally
          {
        JDBCUtil.close(aliasDatastmt, aliasDataresult);
          }
            
           
           }
        
        
    @Override
    public void handleRemoveLCS(ActionEvent ae)
            
              {
           // The size is read before the inherited removal so that removal from a non-empty list
           // can be detected. For modes with an existing rule, the lifecycle-status property is
           // then removed from the rule's filters. The swlcs component is refreshed in every case.
           int currSize = getLcsValues().size();
          super.handleRemoveLCS(ae);
          if (currSize > 0 &&
                  (getOperationType().equals("EDIT") ||
                   getOperationType().equals("CREATELIKE") ||
                   getOperationType().equals("EDITPRODRULE") ||
                   getOperationType().equals("EDITDRAFTRULE")))
             {
              processTPFRemoveProperty("orcl_gtp_lifecycle_status",getRuleGuid()); 
              }
        
          this.doRefresh("swlcs");
                
            }

     @Override
     public void handleRemoveOS(ActionEvent ae)


     {
         // Same pattern as handleRemoveLCS, for the operating-system property and the swos
         // component.
         int currSize = getOsValues().size();
        super.handleRemoveOS(ae);
        if (currSize > 0 &&
                (getOperationType().equals("EDIT") ||
                 getOperationType().equals("CREATELIKE") ||
                 getOperationType().equals("EDITPRODRULE") ||
                 getOperationType().equals("EDITDRAFTRULE")))
           {
         processTPFRemoveProperty("orcl_gtp_operating_system",getRuleGuid());
           }       
         this.doRefresh("swos");


     }

      @Override
     public void handleRemovePLATFORM(ActionEvent ae)



     {
         // Same pattern, for the platform property and the swp component.
         int currSize = getPlatformValues().size();
         super.handleRemovePLATFORM(ae);
         if (currSize > 0 &&
                 (getOperationType().equals("EDIT") ||
                  getOperationType().equals("CREATELIKE") ||
                  getOperationType().equals("EDITPRODRULE") ||
                  getOperationType().equals("EDITDRAFTRULE")))
            {
          processTPFRemoveProperty("orcl_gtp_platform",getRuleGuid());
            }

        this.doRefresh("swp");



    }



     @Override
        public void handleRemoveVERSION(ActionEvent ae)


    {
       // Same pattern, for the target-version property and the swv component.
       int currSize = getVersionValues().size();
      super.handleRemoveVERSION(ae);
      if (currSize > 0 &&
              (getOperationType().equals("EDIT") ||
               getOperationType().equals("CREATELIKE") ||
               getOperationType().equals("EDITPRODRULE") ||
               getOperationType().equals("EDITDRAFTRULE")))
         {
          processTPFRemoveProperty("orcl_gtp_target_version",getRuleGuid());
         }

     this.doRefresh("swv");


                    }
                
       public List<String> getOsValues()
           {

           // This getter and the three after it read the filter list for the current rule and mode
           // through the inherited helper and the current binding container.
           DCBindingContainer bc =
              (DCBindingContainer)ADFUtils.getBindingContainer();   

         return super.getOsValues(bc,getRuleGuid(),getOperationType());
                  
           }     
         
      public List<String> getLcsValues()
            {

         DCBindingContainer bc =
               (DCBindingContainer)ADFUtils.getBindingContainer();

         return super.getLcsValues(bc,getRuleGuid(),getOperationType());

            }

        
      public List<String> getPlatformValues()
             {

          DCBindingContainer bc =
            (DCBindingContainer)ADFUtils.getBindingContainer();

          return super.getPlatformValues(bc,getRuleGuid(),getOperationType()); 

          }


      public List<String> getVersionValues()
             {

          DCBindingContainer bc =
            (DCBindingContainer)ADFUtils.getBindingContainer();      

          return super.getVersionValues(bc,getRuleGuid(),getOperationType());  

           
             }
    public void setRuleGuid(Raw ruleGuid)
        {
      this.ruleGuid = ruleGuid;
        }

    public Raw getRuleGuid()
        {
      // When unset, takes the GUID from the current rule row and caches it. After stepMethod or
      // initializeVariables have set it, the row is not consulted again.
      if (this.ruleGuid == null)
            {
        //implying the guid has not been set
        DCBindingContainer bc =
          (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        
        getDataControl();        
        
        
        DCIteratorBinding dcIterrule1 =
          bc.findIteratorBinding("RuleLibraryVO1Iterator");
      

       RuleLibraryVORowImpl ruleRow =
               (RuleLibraryVORowImpl)dcIterrule1.getCurrentRow();
        
        ruleGuid = ruleRow.getRuleGuid();
            }
        

        return ruleGuid;
        }
        
    public void setTestTargetName(String testTargetName)
      {
        this.testTargetName = testTargetName;
      }

    public String getTestTargetName()
        {
      return testTargetName;
        }
        
    public void setTargetGuid(Raw targetGuid)
        {
      this.targetGuid = targetGuid;
        }

     public Raw getTargetGuid()
         {
       return this.targetGuid;      
         }
        

      /**
       * Builds the test result table with a target-name column and a violation column, one row per
       * non-blank value. Each row is flushed when the next non-blank value starts, and the last
       * row is added after the loop. For ["x", " ", "y"] the blank is skipped and two rows are
       * added: (target, x) and (target, y). An empty list sets the score to 100 and clears the
       * table model's cache. dynamicTable must already exist; doRunTest creates it.
       */
      public void publishResults(List<String> violValueList,
                                String targetName)


      {
        boolean init = true;
         FacesContext context = FacesContext.getCurrentInstance();
         HttpServletRequest request =
          (HttpServletRequest)context.getExternalContext().getRequest();
         Locale locale        =    NLSUtil.getClientLocale(request);
       ResourceBundle rb =
           ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                    locale);
         String targetNameMsg = rb.getString("TARGET_NAME_CLM");
         String violationColumnName = rb.getString("AGENT_SIDE_RUN_TEST_VIOL_COL_NAME");

         if (violValueList.size() < 1)
              {
              this.setComplianceScore(100);
          
              }
        
         dynamicTable.addColumn(targetNameMsg);
         dynamicTable.addColumn(violationColumnName);
        
         List<String> values = new ArrayList<String>();
         List<String> col = new ArrayList<String>();

         if (!violValueList.isEmpty())
          {
            for(String violValue : violValueList)
                 {
               if(violValue != null && !"".equals(violValue.trim()))
                  {           
                    if(!init)
                       {
                        Map newDynamic = dynamicTable.createNewRowMap(col, values);
                         dynamicTable.addRow(newDynamic);
                        
                         //re-initializing the lists
                        values = new ArrayList<String>();
                        col = new ArrayList<String>();                     
                       }
                    else
                       {
                        init = false;
                       }

                         col.add(targetNameMsg);
                       values.add(targetName);
                        
                        col.add(violationColumnName);
                      values.add(violValue);
                    }
                }
            Map newDynamic = dynamicTable.createNewRowMap(col, values);
            dynamicTable.addRow(newDynamic);
             }
         else
             {
              dynamicTable.getCollectionModel().clearLocalCache();
            }
       }

     /**
      * Returns null when no target matches. getTargetType is used, so the type falls back to the
      * current rule row when unset.
      */
     private Raw getTestTargetGuidFromName(String targetName)


        {

         //SQL query to get the target guid using targetName

         Raw testTargetGuid = null;     
        
         // This looks up the target by name and the rule's target type.
         String hierQuery =
             "select target_guid from mgmt_targets where target_name = ? and target_type = ?";


             ComplianceLibraryAMImpl am = getDataControl();
       
             OracleCallableStatement call = null;
       

              OraclePreparedStatement hierstmt =
             (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(hierQuery,
                                                                                    1);

             OracleResultSet hierresult = null;

         try
            {
               
            hierstmt.setString(1, targetName);
            hierstmt.setString(2, getTargetType());
            hierstmt.execute();
              hierresult = (OracleResultSet)hierstmt.getResultSet();
            if (hierresult.next())
              {
                testTargetGuid =
                  new Raw(hierresult.getRAW("target_guid"));
                    
              
                 }
             }
            catch (SQLException se)
                {
             throw new RuntimeException(se);
            }
            finally
                {
             JDBCUtil.close(hierstmt, hierresult);
                }
        
        
          return testTargetGuid;
        }
                
             
    public void setSnapshotType(String snapshotType)
              {
          this.snapshotType = snapshotType;
              }
          
     public String getSnapshotType()
              {
          return this.snapshotType;
              }
          
     public void setCcsName(String ccsName)
              {
          this.ccsName = ccsName;
              }
          
    public String getCcsName()
              {
          return this.ccsName;
              }  

      /**
       * Hides the draft popup that doCommit opened for the current mode, then returns null to stay
       * on the page.
       */
      public String returnCancelPopup()
      {
        if (getOperationType().equals("EDITPRODRULE"))
              {
          if (createDraftPopup != null)
              {        
          createDraftPopup.hide();
            }


              }

        else if (getOperationType().equals("EDITDRAFTRULE"))
              {
             if (editDraftPopup != null)
                 {
               editDraftPopup.hide();
                 }
        
              }

        return null;
       
      }

   public void setCreateDraftPopup(RichPopup createDraftPopup)

  {

       this.createDraftPopup = createDraftPopup;

   }


    public RichPopup getCreateDraftPopup()

  {

       return this.createDraftPopup;

   }

    public void setEditDraftPopup(RichPopup editDraftPopup)

  {

       this.editDraftPopup = editDraftPopup;

   }


    public RichPopup getEditDraftPopup()

  {

       return this.editDraftPopup;

   }
        
        
    public void setIsAliasProvided(String isAliasProvided)
       {
        this.isAliasProvided = isAliasProvided;
       }
       
    public String getIsAliasProvided()
     {
      return this.isAliasProvided;
     }
        

        public void setCcsAliasDisplayName(String ccsAliaDisplayName)
            {
          this.ccsAliasDisplayName = ccsAliaDisplayName;
            }
         
        public String getCcsAliasDisplayName()
            {
            return this.ccsAliasDisplayName;
            }
        
    public void setDynamicTable(DynamicTableDataBean dynamicTable)
           {
            this.dynamicTable = dynamicTable;
           }
         
      public DynamicTableDataBean getDynamicTable()
          {
         return this.dynamicTable;
            }

    @Override
    public boolean isRadioChoiceDisabled()
          {
          return super.isRadioChoiceDisabled();
          }
              
      
  }
