/*
 * Backs the compliance rule library page. It handles table selection, toolbar actions and dialogs
 * that create, copy, edit, show, delete, import and export rules, and attaches or detaches a
 * corrective action on a rule. Most actions first call makeSelectionCurrentRow so that the
 * RuleLibraryVO1Iterator current row matches the table selection. They then copy guids, names, the
 * operation and the rule type into fields that the rule wizard and dialogs read back through
 * getters. Delete and export each take two steps: one method checks the selection and fills fields
 * such as retVal or exportGuids, and a later call acts on them. Database work runs through the
 * ComplianceLibraryAMImpl transaction or the execution context connection.
 */
package oracle.sysman.core.gccompliance.view.library.rule;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.controller.TaskFlowId;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUSearchBindingCustomizer;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleExporter;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.CsgImport;
import oracle.sysman.core.gccompliance.model.facetLibrary.applicationModule.FacetLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetVOImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCRuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.entity.EmCsRuleCcsMapEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.utils.JSFUtils;
import oracle.sysman.core.gccompliance.utils.MimeUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.UploadedFile;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.ComponentReference;
import org.apache.myfaces.trinidad.util.Service;

/**
 * The two-step flows depend on fields keeping their values between the request that opens a dialog
 * and the request that completes it. Examples are retVal with deletedRules, exportGuids with the
 * export flags, and caJobId. Many getters recompute their value from the current table selection
 * instead of returning the stored field.
 */
public class ComplianceRuleLibraryView {

  private RichInputFile inputFile;
  /**
   * Starts as the same id as taskFlowId1. handleDetails replaces it according to the selected
   * rule's type, and getDynamicTaskFlowId parses whatever value is current. A rule type matched by
   * none of the branches in handleDetails leaves the previous value in place.
   */
  private String taskFlowId="/WEB-INF/core/gccompliance/library/repository-RuleDetails-region-definition.xml#repository-RuleDetails-region-definition";

  /**
   * Both components are held through ComponentReference rather than as direct UIComponent fields.
   * getRulet and getRuleToolbar return null until the page binds them through the setters.
   */
  private ComponentReference<RichToolbar> ruletoolbarRef;
  private ComponentReference<RichTable> ruletableRef;

  /**
   * Only written by its setter; isDetailDisabled derives its answer from the selection instead.
   */
  private boolean detailDisabled = false;
  
  /**
   * delete resets this to false and sets it when any selected row's RuleType equals
   * ComplianceUtil.RuleType.CCC_RULE. This holds whether or not that row can be deleted.
   */
  private boolean ruleTypeCCCSelected=false;

  /**
   * Loads the resource bundle behind every message key used below. The button flags set here are
   * ignored by the is* getters, which compute their answers from the selection or return a
   * constant.
   */
  public ComplianceRuleLibraryView() {
    rb = CCCUIUtil.getResourceBundle();
    setCreateDisabled(false);
    setCreateLikeDisabled(false);
    setEditDisabled(false);
    setDeleteDisabled(false);
    setImportDisabled(false);
    setNoSelection(true);
  }
  private ResourceBundle rb;
  private static Logger logger = Logger.getLogger(ComplianceRuleLibraryView.class);
  /**
   * Holds the operation the rule wizard is opened for: "CREATE", "CREATELIKE", "EDITPRODRULE",
   * "EDITDRAFTRULE" or "EDIT". The handler that launches the wizard sets it.
   */
  private String             op              = null;
  /**
   * Rule type kept as a string. doCreateLike compares it with "4", handleCreate with "6", and
   * isRuleNotForForCA with "1" and "4". processSelection overwrites it from the single selected
   * row, and launchCreateLikeDLg and handleEdit overwrite it from the current row.
   */
  private String             ruleType        = "1";
  /**
   * Recomputed by isIsMultiSelect on every read, so the setter's value does not last.
   */
  private boolean            isMultiSelect   = false;
  private String             createLikeName  = null;
  private String             createLikeTarget= null;
  private Raw                createLikeGuid  = null;   // The GUID used as the basis for a create like
  private Raw                originalRuleGuid = null;   // Guid of the rule the create like is based on
  private Raw                ruleGuid        = null;   // Currently selected rule guid used for edit
  private String ruleName =null; 
  private Raw                checkGuid       = null;     // Currently selected rule's check guid
  /**
   * Starts at 1 and changes only through setLcs; nothing in this class reads it.
   */
  private Number             lcs             = new Number(1);
  private String             deletedRules    = null;         // Confirmation message listing the rules selected for delete
  private boolean            hasWarnings     = false;     // whether or not there are warnings on the delete dialog
  private int                deleteWarningsSize = 0;      // number of warnings when deleting rule
  private String             deleteWarnings0 = null;      // First delete warning message
  private String             deleteWarnings1 = null;      // Second delete warning message
  private String             deleteWarnings2 = null;      // Third delete warning message
  private String             deleteWarnings3 = null;      // Fourth delete warning message
  /**
   * delete fills this in the order the rows were checked, so the strings appear in that order.
   * clearDelMsgs clears it, and getDeleteWarnings0 to getDeleteWarnings3 expose it by index.
   */
  private List<String>       deleteWarnings  = null;      // List of warnings when deleting rule
  /**
   * Keys of the selected rows that passed every delete check. delete builds it and handleDelete
   * soft-deletes exactly these rows.
   */
  private List<Key>          retVal          = null;      // List of valid rules to delete
  private UploadedFile       file            = null;
  private boolean            importOverwrite = false;
  private boolean            importDeep      = true;
  private String             fileName        = null;
  /**
   * Set from the uploaded file's stream by fileNameChange and validateName. handleImport opens its
   * own stream from inputFile instead.
   */
  private InputStream        importFileStream = null;
  /**
   * Numeric rule type used by handleDetails to choose the details task flow.
   */
  private int ruleTypeInt=1;
  
  private boolean            createDisabled       = true;
  private boolean            createLikeDisabled   = true;
  private boolean            editDisabled         = true;
  private boolean            deleteDisabled       = true;
  private boolean            importDisabled       = true;
  private boolean            noSelection          = true;
  private boolean            exportDisabled       = true;
  /**
   * Set to 0 when a stop-score or stop-violation action finds that the user lacks the
   * manage-target-compliance privilege.
   */
  private int                scoreViolationFacet = 1;
  private boolean patchRule = false;
  /**
   * handleDetails picks one of these four details region task flows according to the rule type.
   * Each id has the form document path, '#', flow id, which TaskFlowId.parse expects.
   */
  private static final String taskFlowId1 = "/WEB-INF/core/gccompliance/library/repository-RuleDetails-region-definition.xml#repository-RuleDetails-region-definition";
  private static final String taskFlowId2 = "/WEB-INF/core/gccompliance/library/agent-RuleDetails-region-flow-definition.xml#agent-RuleDetails-region-flow-definition";
  private static final String taskFlowId3 = "/WEB-INF/core/gccompliance/library/ccc-RuleDetails-region-definition.xml#ccc-RuleDetails-region-definition";
  private static final String taskFlowId4 = "/WEB-INF/core/gccompliance/library/agentside-RuleDetails-region-flow-definition.xml#agentside-RuleDetails-region-flow-definition";
  public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";
  
  /**
   * EL method binding of the search component's query. executeQuery invokes it with the saved
   * QueryEvent.
   */
  private String mexpr = "#{bindings.RuleLibraryVOCriteriaQuery.processQuery}";
  /**
   * Saved by processQuery. If executeQuery is reached before any search event, it passes null to
   * the query binding.
   */
  private QueryEvent qEvt;
  /**
   * Set by setFileNameForDownload when a selected rule has RuleType 4. It makes handleExport write
   * the guids through exportRuleContent and gives the file a .zip name.
   */
  private boolean hasAgentSideRule;
  /**
   * Guids of the rules chosen for export. setFileNameForDownload clears and refills the list, and
   * handleExport reads it.
   */
  List<Raw> exportGuids = new ArrayList<Raw>();
  /**
   * Set by setFileNameForDownload when a selected rule has RuleType 3. It switches RuleExporter to
   * the array form of doExport with the extra false argument.
   */
  boolean hasCCCRule=false;
  
  private boolean addcaDisabled = true;
  private boolean remcaDisabled = true;
  private ComponentReference<RichPopup> addCAPopup;
  private ComponentReference<RichPopup> remCAPopup;
  private String caName=null;
  private String caJobId = null;
  private ComponentReference<RichSelectOneChoice> caJobIdSoc;
  /**
   * Each map has a "value" key holding a corrective action's job id and a "label" key holding its
   * name. getCaNameList rebuilds the list on every call.
   */
  private List<Map<String, String>> m_caNameList= new ArrayList<Map<String, String>>();
  /**
   * Each map has a "value" key holding a target type and a "label" key holding its localized name.
   * getPdbTargetTypeList fills the list once.
   */
  private List<Map<String, String>> m_pdbTargetTypeList= new ArrayList<Map<String, String>>();
  /**
   * True when the selected rule already has a corrective action. processSelection and the add and
   * remove handlers set it, and isRemcaDisabled reads it.
   */
  boolean isCaAddedForRule =false;
  private ComponentReference<RichCommandMenuItem> addCaButton;
  private ComponentReference<RichCommandMenuItem> removeCaButton;
  private ComponentReference<RichCommandMenuItem> addCaCtxButton;
  private ComponentReference<RichCommandMenuItem> removeCaCtxButton;

  /**
   * processSelection sets at most one of these three flags from the selected row's Keywords
   * attribute. While any of them is true, create-like, edit and export are disabled.
   */
  private boolean scapRule = false;
  private boolean exachkRule = false;
  private boolean dbsatRule = false;
  /**
   * Lists published corrective actions, each at its highest published version for its name. Each
   * one must be linked through em_ca_events to the cs_rule_violation event class, have scope 4,
   * and belong to a job whose target type is the only bind parameter. Results are ordered by name,
   * and getCaNameList reads column 1 as the label and column 2 as the job id.
   */
  private static final String CorrectiveActionNameQuery = new StringBuilder().
    append("SELECT c.ca_name, e.job_id ").
    append(" FROM mgmt_job j, mgmt_corrective_action c , em_ca_events e ").
    append(" WHERE e.job_id    = c.job_id ").
    append(" AND j.job_id      = c.job_id ").
    append(" AND e.event_class = 'cs_rule_violation' ").
    append(" AND c.published   = 1  ").
    append(" AND c.version     = ( select max(c2.version) from mgmt_corrective_action c2  where c2.ca_name = c.ca_name and c2.published = 1 ) ").
    append(" AND j.target_type = ?  ").append(" AND c.ca_scope = 4 ORDER BY c.ca_name ").toString();

  /**
   * Eight-column insert into em_csr_policy_assoc with one placeholder per column, in the listed
   * order.
   */
  private static final String insertCAForRule = new StringBuilder().
  	append(" insert into em_csr_policy_assoc (ROOT_CS_GUID, RQS_GUID, RULE_GUID, POLICY_GUID, ").
  	append("  ROOT_TARGET_GUID, TARGET_GUID, KEY_VALUE, CA_ID) ").
  	append(" values (?, ?, ?, ?, ?, ?, ?, ?) ").toString();

  /**
   * Anonymous PL/SQL block with three binds: the rule guid, the job id, and one guid value written
   * to every other guid column, with KEY_VALUE set to a single space. If the insert raises any
   * exception, for example because the row already exists, the handler instead updates CA_ID on
   * all rows for that rule. A second add therefore replaces the job id rather than failing.
   */
  private static final String INSERT_OR_UPDATE_CA = "declare  l_rule_guid           em_rule.rule_guid%type := ?;  l_job_id              em_csr_policy_assoc.ca_id%type := ?;  l_zero_guid           em_csr_policy_assoc.TARGET_GUID%type := ?; begin     insert into em_csr_policy_assoc (ROOT_CS_GUID, RQS_GUID, RULE_GUID, POLICY_GUID,        ROOT_TARGET_GUID, TARGET_GUID, KEY_VALUE, CA_ID)       values        (l_zero_guid, l_zero_guid, l_rule_guid, l_zero_guid, l_zero_guid,         l_zero_guid, ' ', l_job_id ) ;     exception when others then      update em_csr_policy_assoc set CA_ID = l_job_id       where RULE_GUID = l_rule_guid; end;";
  
  /**
   * Returns only the two database target types named in the IN list, together with their display
   * names.
   */
  private static final String TargetTypeQuery_DB="select target_type, TYPE_DISPLAY_NAME from mgmt_target_types where target_type in ('oracle_database','oracle_pdb') ";
  
  /**
   * Removes the rule's association rows whose object_type is 0. Its single bind is the rule guid
   * passed as a string.
   */
  private static final String removeCAForRule = new StringBuilder().
  	append(" delete from em_csr_policy_assoc ").
  	append(" where rule_guid = ? and object_type = 0 ").toString();

  /**
   * Starts true. launchCreateLikeDLg clears it only for a non-system, type-1 oracle_database rule.
   * While it is false, doCreateLike keeps the target type chosen in the dialog instead of the
   * row's own target type.
   */
  private boolean dropDownDisabled = true;

  
  /**
   * Lazily loads the target types for the create-like dropdown and caches them in the bean. A
   * query that returns no usable rows leaves the list empty, so the next call queries again. An
   * SQLException is logged and rethrown unchecked, and the finally block closes the result set and
   * statement either way.
   */
  public List<Map<String, String>> getPdbTargetTypeList()
  {
    logger.entering(getClass().getName(), "getPdbTargetTypeList", null);
    
    if (m_pdbTargetTypeList.size() == 0)
    {
      ComplianceLibraryAMImpl am = getDataControl();
      PreparedStatement stmt  = am.getDBTransaction().createPreparedStatement(
        TargetTypeQuery_DB,1);
      ResultSet  result = null;
    
      try 
      {        
             
        result = stmt.executeQuery();
        while (result != null && result.next()) 
        {
          logger.info("ComplianceRuleLibraryView:getPdbTargetTypeList(): inside while",
            new Object[0]);
          String targetType = result.getString(1);
          
          // Null or blank target types are skipped, so every entry has a non-empty value.
          if(targetType != null && !targetType.trim().isEmpty())
          {
            Map<String, String> targetTypeEntry = new HashMap<String, String>();
            targetTypeEntry.put("value", targetType);
            String tgtLabel=null;
            // When no localized label exists, the raw target type doubles as the label. For
            // example, a type with no label produces the map {value=t, label=t}.
            tgtLabel= TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
            if (null != tgtLabel) {
              targetTypeEntry.put("label", tgtLabel);
            } else {
              targetTypeEntry.put("label", targetType);
            }
            m_pdbTargetTypeList.add(targetTypeEntry);
          } 
        }
        
      } 
      catch (SQLException f) 
      {
        logger.severe("Exception in getting target type data", f);
        throw new RuntimeException(f);
      } 
      finally 
      {
        JDBCUtil.close(result);
        JDBCUtil.close(stmt);
      }
    }     
    logger.exiting(getClass().getName(), "getPdbTargetTypeList");
        
    return m_pdbTargetTypeList;
  }

  
  

  /**
   * Returns the search panel title. The text switches to the "filters active" bundle string when
   * the criteria binding reports active filters.
   */
  public String getFiltersActive() 
  {
    String msg =  rb.getString("COMPLIANCE_SEARCH");
    boolean f = JSFUtils.hasActiveFilters("#{bindings.RuleLibraryVOCriteriaQuery}");
    if (f) {
      msg = rb.getString("SEARCH_FA");
    }
    return msg; 
  }


  /**
   * The event is stored before the query runs so that executeQuery can later replay the same
   * search without a new event.
   */
  public void processQuery(QueryEvent queryEvent) 
  {
    qEvt = queryEvent;
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    oracle.jbo.uicli.binding.JUSearchBindingCustomizer.getViewCriteria((DCBindingContainer)bc.findExecutableBinding("RuleLibraryVOCriteriaQuery"), "RuleLibraryVOCriteria");
    
    executeQuery();
    
  }

  /**
   * Runs the search binding through EL with the last QueryEvent, then marks the rule table for
   * partial refresh so the new rows are rendered.
   */
  public void executeQuery() 
  {
    processMethodExpression(mexpr, new Object[] { qEvt }, new Class[] { QueryEvent.class });
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();

    adfFacesContext.addPartialTarget(getRulet());
  }

  /**
   * Creates a method expression with return type Object from the given EL string and parameter
   * types, then invokes it in the current EL context. The parameters array must match
   * expectedParamTypes in length and order, otherwise the invocation fails.
   */
  private Object processMethodExpression(String methodExpression, 
                                         Object[] parameters, 
                                         Class[] expectedParamTypes) 
  {
    FacesContext fctx = FacesContext.getCurrentInstance();
    ELContext elctx = fctx.getELContext();
    Application app = fctx.getApplication();
    ExpressionFactory exprFactory = app.getExpressionFactory();
    MethodExpression methodExpr = 
      exprFactory.createMethodExpression(elctx, methodExpression, Object.class, 
                                         expectedParamTypes);
    // Invoke method expression
    return methodExpr.invoke(elctx, parameters);
  }


  /**
   * Finds the data control named by DATA_CONTROLLER in the current binding container and casts its
   * application module. This needs a current binding entry that contains that data control, and
   * the cast fails if it holds a different module type.
   */
  public ComplianceLibraryAMImpl getDataControl() 
  {
    DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
    return (ComplianceLibraryAMImpl)am;
  }
  
  /**
   * Re-executes RuleLibraryVO1 so the table reads the rows again from the database. Callers use it
   * after commits that add, soft-delete or change rules.
   */
  public void refreshTable() {
    DCBindingContainer bc = 
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

    ComplianceLibraryAMImpl am = getDataControl();
    RuleLibraryVOImpl ruleVO = am.getRuleLibraryVO1();
    ruleVO.executeQuery();
  }

  /**
   * Counts the table's selected row keys. An unbound table gives 0, and so does a table with no
   * rows even if keys are still selected. For example, three selected rows return 3, which makes
   * isIsMultiSelect true and isNoSelection false.
   */
  public int getRowSel() 
  {
    int selcount = 0;
    if (getRulet() != null) 
    {
      selcount = 
          getRulet().getRowCount() != 0 ? getRulet().getSelectedRowKeys().size() : 0;
    }
    return selcount;
  }


  /**
   * Only queues the client function; the dialog and its fields live on the page.
   */
  public void launchRuleDLg(ActionEvent ae) 
  {    
    addScript("showcreateRuleDialog();");
  }
  
  public void getSelectRowDetails(ActionEvent actionEvent) 
  {
    makeSelectionCurrentRow();   
  }
  
  /**
   * Builds a SelectionEvent whose removed set is empty and whose added set is the current
   * selection, then passes it to the collection model's makeCurrent. After this the iterator's
   * current row follows the table selection. Every handler that reads dcIter.getCurrentRow() calls
   * this first.
   */
  private void makeSelectionCurrentRow()
  {
      // Current selection should drive the default context - so ensure the current row is set to the selection

      RichTable table = getRulet();
      RowKeySet rowKeySet = table.getSelectedRowKeys();
      SelectionEvent selectionEvent = new SelectionEvent(table, new RowKeySetImpl(), rowKeySet);
      FacesContext fc = FacesContext.getCurrentInstance();
      ELContext elctx = fc.getELContext();
      ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
      MethodExpression methodExpr =
          elFactory.createMethodExpression(elctx,
                                          "#{bindings.RuleLibraryVO1.collectionModel.makeCurrent}",
                                          Object.class,
                                          new Class[] { selectionEvent.getClass() });
      methodExpr.invoke(elctx, new Object[] { selectionEvent });
  }

  /**
   * Clears any earlier upload, both the component value and the cached file and stream, so the
   * dialog opens empty.
   */
  public void launchImportRuleDLg(ActionEvent ae) 
  {
    if (inputFile!=null)
      {
      inputFile.resetValue();
      file=null;
      importFileStream = null;
      }
    addScript("showImportRuleDialog();");
  }
  
  /**
   * Prepares the create-like dialog from the selected row. By default the target shown is the
   * localized type label and the target dropdown is disabled. For a non-system, type-1 rule on
   * oracle_database, the target is set to the raw type string instead and the dropdown is enabled.
   * The raw string matches the "value" entries of getPdbTargetTypeList, so the dialog can
   * preselect it.
   */
  public void launchCreateLikeDLg(ActionEvent ae) 
  {
    // Get the row to create like on
    makeSelectionCurrentRow();
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    DCIteratorBinding dcIter = bc.findIteratorBinding("RuleLibraryVO1Iterator");
    
    RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIter.getCurrentRow();
    
    setCreateLikeTarget(TargetMetricUtil.getLocalizedTargetTypeLabel(row.getTargetType()));
    if(row.getTargetType().equalsIgnoreCase("oracle_database") && row.getIsSystem().intValue()==0 && 1==row.getRuleType().intValue())
      {
        setCreateLikeTarget(row.getTargetType());
        setDropDownDisabled(false);
        logger.info("ComplianceRuleLibraryView:launchCreateLikeDLg(): Inside DB instance condition",
                    new Object[0]);
      }
else{
        setDropDownDisabled(true);
      logger.info("ComplianceRuleLibraryView:launchCreateLikeDLg(): Inside other DBs condition",
                  new Object[0]);
   }
    
    
    // The dialog and doCreateLike read the rule type, so it is copied from the row before the
    // dialog opens.
    setRuleType(row.getRuleType().toString());
    addScript("showcreateLikeDialog();");
  }



  /**
   * op must be set before doCreateLike runs. The returned outcome navigates to the rule wizard.
   */
  public String handleCreateLike() 
  {
    setOp("CREATELIKE");
    doCreateLike();
    return "ruleWizard";
  }



  /**
   * Copies the current row into the fields the wizard uses as the source of a copy. createLikeGuid
   * takes the row's check guid and originalRuleGuid its rule guid. A check guid is stored
   * separately only when ruleType is "4". A patch rule also sets the patch flag on the application
   * module. Callers must have set ruleType and the current row beforehand, as launchCreateLikeDLg
   * and handleEdit do.
   */
  public void doCreateLike() 
  {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    DCIteratorBinding dcIter = bc.findIteratorBinding("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIter.getCurrentRow();
    
    if (getRuleType().equals("4"))
      {
      setCheckGuid(row.getCheckGuid());
      }
    row.getIsPatchRule();
    if (row.getIsPatchRule().longValue() == 1L)
      {
        setPatchRule(true);
        am.setIsPatchRule(true);
      }
    
    setCreateLikeGuid(row.getCheckGuid());
    setOriginalRuleGuid(row.getRuleGuid());
    setRuleName(row.getRuleDname());
    // When the dropdown was disabled, the target becomes the row's raw target type, replacing the
    // localized label shown in the dialog. When it was enabled, the value the user chose stays.
    if(dropDownDisabled)
      setCreateLikeTarget(row.getTargetType());
  }
  
  /**
   * Starts the wizard for a new rule. Rule type "6" also sets the patch flag on the application
   * module. The rule type goes into pageFlowScope so the wizard flow can read it.
   */
  public String handleCreate() 
  {
    setOp("CREATE");
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    ComplianceLibraryAMImpl am = getDataControl();
    if("6".equals(ruleType))
      am.setIsPatchRule(true);
    pfs.put("ruleType",ruleType);
    return "ruleWizard";
  }
  
  

  /**
   * Checks each selected rule and prepares the delete confirmation dialog. A rule is held back if
   * the user lacks view privilege on all its associated targets, if another entity references it,
   * or if it is a system rule. Its name goes into every list whose check it fails. Only rules
   * passing all three checks reach retVal. For example, if system rule A, referenced rule B and
   * plain rule C are selected, retVal holds C and two warnings name A and B.
   */
  public void delete(ActionEvent actionEvent) {
    boolean warnDelete = false;

    makeSelectionCurrentRow();
    RichTable oTable = getRulet();

    StringBuffer deleterulelist = new StringBuffer();
    
    setRuleTypeCCCSelected(false);
    
    Row row = null;
    retVal = new ArrayList<Key>();
    List<String> sysdefrule = new ArrayList<String>();
    List<String> refrule = new ArrayList<String>();
    List<String> noprivs = new ArrayList<String>();
    String rnotadded = null;
    String warn1 = null;
    for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys())
    {
      boolean canDelete = true;
      // Positions the table on this key so getRowData returns the binding for the selected row.
      oTable.setRowKey(opaqueFacesRowKey);
      Object o = oTable.getRowData();
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
      row = rowData.getRow();
      Number rt = (Number)row.getAttribute("RuleType");     
      Raw rule_guid = (Raw)row.getAttribute("RuleGuid");
      Number issysdef = (Number)row.getAttribute("IsSystem");
        
        
      String rname = (String)row.getAttribute("RuleDname");
     
      if (ComplianceUtil.RuleType.CCC_RULE.getValue()==rt.intValue())
        setRuleTypeCCCSelected(true);
        
      if (!GCComplianceUtil.hasViewPrivForAllAssocTargets(getDataControl().getDBTransaction(), 
                                                          rule_guid, 3)) 
      {
        canDelete = false;
        warnDelete = true;
        noprivs.add(rname);
      }

      //check to see if the compliance rule
      //is referenced
      PreparedStatement st = null;
      Connection conn = null;
      try
      {
        // The statement is never executed. It exists only so getConnection can return the
        // transaction's JDBC connection, and only the statement is closed afterwards.
        st = getDataControl().getDBTransaction().createPreparedStatement("commit", 1);
        conn = st.getConnection();
        if (rule_guid != null && 
            GCComplianceUtil.complianceRuleReferenced(conn, rule_guid))
        {
          canDelete = false;
          warnDelete = true;
          refrule.add(rname);
        }
      }
      catch (SQLException se)
      {
        logger.warning("SQL Exception ",se);
        // A database error here is rethrown through the model's ComplianceUtil, which ends the
        // whole delete before the dialog is shown.
        throw oracle.sysman.core.gccompliance.model.util.ComplianceUtil.setSQLException(se);
      }
      finally
      {
        JDBCUtil.close(st);
      }


      if (issysdef.equals(new Number(1)))
      {
        canDelete = false;
        warnDelete = true;
        sysdefrule.add(rname);
      }

      if (canDelete)
        retVal.add(rowData.getRow().getKey());
    }
    // Warnings are added in a fixed order: system rules, referenced rules, then two entries for
    // missing privilege. That makes at most four entries, matching the four getDeleteWarningsN
    // slots.
    if (warnDelete)
    {
      if (deleteWarnings == null)
        deleteWarnings = new ArrayList<String>(4);
      if (!sysdefrule.isEmpty())
      {
        rnotadded = sysdefrule.toString();
        // List.toString wraps the names in brackets, so this regex removes only the leading '['
        // and trailing ']'. For example, "[A, B]" becomes "A, B".
        rnotadded = rnotadded.replaceAll("^\\[|\\]$", "");
        warn1 = MessageFormat.format(rb.getString("ERRMSG_RULESYSDEF"), rnotadded);
        deleteWarnings.add(warn1);
      }

      if (!refrule.isEmpty())
      {
        String refnotadded = refrule.toString();
        refnotadded = refnotadded.replaceAll("^\\[|\\]$", "");
        String warn2 = MessageFormat.format(rb.getString("ERRMSG_RULEREFD"), refnotadded);
        deleteWarnings.add(warn2);
      }

      if (!noprivs.isEmpty())
      {
        String pnotadded = noprivs.toString();
        pnotadded = pnotadded.replaceAll("^\\[|\\]$", "");
        String warn3 = MessageFormat.format(rb.getString("ERRMSG_NOPRIVRULE"), pnotadded);
        String warn4 =  rb.getString("ERRMSG_NO_PRIVILEGE_DELETE");
        deleteWarnings.add(warn3);
        deleteWarnings.add(warn4);
      }
    }

    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    // Each kept key is looked up again through the entity definition to get its display name. The
    // names are joined with ", ", so keys for X and Y give "X, Y".
    for (int i = 0;i < retVal.size();i++)
    {
      EntityDefImpl productDef = RuleEOImpl.getDefinitionObject();
      RuleEOImpl newProduct = 
        (RuleEOImpl)productDef.findByPrimaryKey(am.getDBTransaction(), 
                                                   retVal.get(i));
      deleterulelist = deleterulelist.append(newProduct.getRuleDname());
      if ((i + 1) < retVal.size())
        deleterulelist = deleterulelist.append(", ");
    }
    // When every selected rule was held back, deletedRules is not set here. handleDelete then
    // treats the OK button as a close.
    if (retVal.size() > 0)
      deletedRules = MessageFormat.format(rb.getString("DELETERULE"),deleterulelist.toString());
    
    // The dialog opens in every case, showing either the confirmation, the warnings or both.
    addScript("showDeleteRuleDialog();");
  }
  
  /**
   * Soft-deletes the rules gathered by delete and commits. Each entity gets IsDeleted set to 1
   * rather than being removed. Before the commit, extra data is stored on the application module
   * for some rule types: a snapshot of type-3 rules, the alias and target type of type-4 rules,
   * and comparison definition ids of type-7 and type-8 rules. When deletedRules is empty, the call
   * behaves like closing the dialog.
   */
  public void handleDelete(ActionEvent ae) 
  {
    if (deletedRules != null && !deletedRules.isEmpty())
    {
      boolean refreshCCC = false;
      StringBuffer glist = new StringBuffer();
      List<Raw> deletedRuleGuids = new ArrayList<Raw>();
      RichTable oTable = getRulet();

      DCBindingContainer bc =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      ComplianceLibraryAMImpl am = getDataControl();
      for (int i = 0;i < retVal.size();i++)
      {
        EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
        RuleEOImpl ruleEO = 
          (RuleEOImpl)ruleDef.findByPrimaryKey(am.getDBTransaction(), 
                                                  retVal.get(i));
        // soft delete the rule
        Number num1 = new Number(1);
        ruleEO.setIsDeleted(num1);
        deletedRuleGuids.add(ruleEO.getRuleGuid());
        // Builds a comma-terminated list of guids that is used only in the failure log message.
        glist.append(ruleEO.getRuleGuid().toString()+",");
        // For type 3, the rule's own attributes, its keywords and the attributes of the entity
        // found by its check guid are saved. They go into a NameValuePairs registered on the
        // application module under the rule guid string.
        if(3==ruleEO.getRuleType().intValue())
          {
            NameValuePairs nvp = new NameValuePairs();
            nvp.setAttribute("RuleGuid", ruleEO.getRuleGuid());
            nvp.setAttribute("RuleDname", ruleEO.getRuleDname());
            nvp.setAttribute("LifecycleState", ruleEO.getLifecycleState());
            nvp.setAttribute("Severity", ruleEO.getSeverity());
            nvp.setAttribute("Description", ruleEO.getDescription());
            
            RuleKeywordMapVOImpl ruleKeyVO = am.getRuleKeywordMap1();
            ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
            ruleKeyVO.setruleGuid(ruleEO.getRuleGuid());
            ruleKeyVO.executeQuery();
            RowSetIterator keywordRIt = ruleKeyVO.getRowSetIterator();
            int idx = 0;
            // Keyword names are joined with ", ": rows K1 and K2 give "K1, K2". A rule without
            // keyword rows stores null.
            if (keywordRIt != null && keywordRIt.getRowCount() > 0)
            {
              StringBuffer sb = new StringBuffer();
              while (keywordRIt.hasNext())
              {
                Row row = keywordRIt.next();
  
                if (idx == 0)
                  sb.append((String)row.getAttribute("KeywordName"));
                else
                  sb.append(", ").append((String)row.getAttribute("KeywordName"));
                idx++;
              }
              nvp.setAttribute("Keywords", sb.toString());
            }else{
              nvp.setAttribute("Keywords", null);
            }
            
            Raw  checkGuid = ruleEO.getCheckGuid();
            Key cccRuleKey = CCCRuleEOImpl.createPrimaryKey(checkGuid);
            EntityDefImpl cccRuleDef = CCCRuleEOImpl.getDefinitionObject();
            CCCRuleEOImpl cccRuleEO = (CCCRuleEOImpl)cccRuleDef.findByPrimaryKey(am.getDBTransaction() , cccRuleKey);
            nvp.setAttribute("RuleTargetType", cccRuleEO.getRuleTargetType());
            nvp.setAttribute("TargetProp", null);
            nvp.setAttribute("RuleEtypeIname", cccRuleEO.getRuleEtypeIname());
            nvp.setAttribute("RuleObsgroupMaxObs", cccRuleEO.getRuleObsgroupMaxObs());
            nvp.setAttribute("RuleObsgroupMaxAge", cccRuleEO.getRuleObsgroupMaxAge());
            nvp.setAttribute("RuleObsgroupIdleTimeout", cccRuleEO.getRuleObsgroupIdleTimeout());
            nvp.setAttribute("RuleCmintgIsAutorec", cccRuleEO.getRuleCmintgIsAutorec());
            nvp.setAttribute("RuleCmintgConnectorGuid", cccRuleEO.getRuleCmintgConnectorGuid());
            nvp.setAttribute("RuleCmintgDoUpdateReq", cccRuleEO.getRuleCmintgDoUpdateReq());
            nvp.setAttribute("RuleEmergExpireTimeout", cccRuleEO.getRuleEmergExpireTimeout());
            nvp.setAttribute("RuleDefaultBlankEndTime", cccRuleEO.getRuleDefaultBlankEndTime());
            nvp.setAttribute("RuleSendInfoEvent", cccRuleEO.getRuleSendInfoEvent());
            
            am.add2RemovedRuleMap(ruleEO.getRuleGuid().stringValue(),nvp);
          }
        if(4==ruleEO.getRuleType().intValue())
        {
          // The mapping is looked up by the rule guid. When no mapping exists, nothing is stored.
          // With several type-4 rules, the last one found overwrites the alias and target type on
          // both the module and pageFlowScope.
          Key ruleCcsMapKey = EmCsRuleCcsMapEOImpl.createPrimaryKey(ruleEO.getRuleGuid());
          EntityDefImpl ruleCcsMapDef = EmCsRuleCcsMapEOImpl.getDefinitionObject();
          EmCsRuleCcsMapEOImpl ruleCcsMapEO = (EmCsRuleCcsMapEOImpl)ruleCcsMapDef.findByPrimaryKey(am.getDBTransaction() , ruleCcsMapKey);
          if(ruleCcsMapEO != null)
          {
            String aliasName = ruleCcsMapEO.getAlias();
            String targetType = ruleCcsMapEO.getTargetType();
            am.setAliasName(aliasName);
            am.setTargetType(targetType);
            Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
            pfs.put("aliasName", aliasName);
            pfs.put("targetType", targetType);
          }
        }
        if ((8 == ruleEO.getRuleType().intValue()) ||
          (7 == ruleEO.getRuleType().intValue())){
          Raw ruleGuidd = ruleEO.getRuleGuid();
          // getCmpDefIdForEntity returns 0 when the rule has no mapping row, and 0 is appended
          // like any other id. The module's list is created on first use and then extended across
          // rules.
          long cmpDefId =     getCmpDefIdForEntity(ruleGuidd.toString());
          List<Long> cmpDefIdList = am.getCmpDefIdList();
          if(cmpDefIdList == null)
          {
            am.setCmpDefIdList(new ArrayList<Long>());
            am.getCmpDefIdList().add(cmpDefId);
          }else
          {
            am.getCmpDefIdList().add(cmpDefId);
          }
        }
        
        if (!refreshCCC && ComplianceUtil.RuleType.CCC_RULE.getValue()==ruleEO.getRuleType().intValue())
          refreshCCC = true;
      }
      // The deleted guids and the "DELETE" operation type are handed to the application module
      // before the commit.
      am.setDeletedEntities(deletedRuleGuids);
      am.setRuleOperationType("DELETE");
      // The confirmation dialog closes before the commit. If the commit fails with
      // EMSystemException, an error dialog replaces it; other exceptions propagate.
      addScript("closeDeleteRuleDialog();");
      try{
      am.getDBTransaction().commit();
      }catch(EMSystemException e){
        logger.severe("Failed to delete Rules" + glist.toString(), new Object[0]);
        String errMsg = rb.getString("ERRMSG_DELETE_REFERRED_ENTITY");
        String errHdr = rb.getString("ERRHDR_DELETE_REFERRED_ENTITY");
        AdfUtil.showMessageDialog(null, 
                                  AdfUtil.MESSAGE_TYPE.ERROR, 
                                  errHdr, errMsg,false,null); 
      }
      // The selection and row key are cleared before the re-query so no key for a now-deleted row
      // stays selected.
      oTable.getSelectedRowKeys().clear();
      oTable.setRowKey(null);
      refreshTable();

      // The facets table is re-queried only when at least one deleted rule had the CCC_RULE type
      // value.
      if (refreshCCC)
        refreshFacetsTable();

      clearDelMsgs();
      AdfFacesContext.getCurrentInstance().addPartialTarget(oTable);
      AdfFacesContext.getCurrentInstance().addPartialTarget(getRuleToolbar());
    }
    else
      handleDeleteClose(ae);
  }
  

  /**
   * Cancel path: drops the prepared messages and closes the client dialog.
   */
  public void handleDeleteClose(ActionEvent ae) 
  {
    clearDelMsgs();
    addScript("closeDeleteRuleDialog();");
  }
  
  /**
   * Resets the confirmation text and warnings so the next delete starts empty. retVal is left as
   * is, and the next delete replaces it.
   */
  private void clearDelMsgs() {
    deletedRules = null;
    if (deleteWarnings != null)
      deleteWarnings.clear();
    deleteWarnings0 = null;
    deleteWarnings1 = null;
    deleteWarnings2 = null;
    deleteWarnings3 = null;
  }

  /**
   * Invalidate the facets table to ensure 'deleted' changes are reflected 
   */
  private void refreshFacetsTable() 
  {
      DCBindingContainer dcBindings = 
        (DCBindingContainer)ADFUtils.getBindingContainer();
      // Needs a Facet1Iterator binding in the current container whose data control's provider is a
      // FacetLibraryAMImpl. Otherwise the cast fails.
      DCIteratorBinding iter = 
        (DCIteratorBinding)dcBindings.get("Facet1Iterator");
      DCDataControl dc = iter.getDataControl();
      ApplicationModule am = (ApplicationModule)dc.getDataProvider();
      FacetLibraryAMImpl facetAM = (FacetLibraryAMImpl)am;
      FacetVOImpl facetVO = facetAM.getFacet1();
      facetVO.setfolderInameBind("%");
      facetVO.executeQuery();
  }
   
  /**
   * Routes the selected rule to the wizard according to its lifecycle state. A system rule, or a
   * rule whose transfer is in progress, gets an error dialog and an early return, and no outcome
   * is set. A state-2 rule is edited through a copy (EDITPRODRULE plus doCreateLike), a state-3
   * rule as a draft (EDITDRAFTRULE), and any other state as EDIT. Only a handler that reaches the
   * end sets the "ruleWizard" outcome on the source command.
   */
  public void handleEdit(ActionEvent actionEvent) 
  {
    makeSelectionCurrentRow();
    DCBindingContainer bc = 
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcIter = 
      (DCIteratorBinding)bc.findIteratorBinding("RuleLibraryVO1Iterator");
    ComplianceLibraryAMImpl am = getDataControl();
    RuleLibraryVORowImpl row = 
      (RuleLibraryVORowImpl)dcIter.getCurrentRow();
    String i=row.getRuleType().toString(); 
    Raw rGuid = row.getRuleGuid();
    // IsPatchRule is compared as the string "1", so any other value, including 2, counts as not a
    // patch rule.
    boolean isPatchRule = row.getIsPatchRule().toString().equals("1")?true:false;
    setPatchRule(isPatchRule);
    setRuleType(i);
    
    if (row.getIsSystem().intValue()==1)
      {
      String errMsg = rb.getString("ERRMSG_ISSYSTEMRULE");
      String errHdr = rb.getString("ERRHDR_ISSYSTEMRULE");
      AdfUtil.showMessageDialog(null, 
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                errHdr, 
                                errMsg,
                                false,
                                null);
      return;
    }
    
    boolean isAllowed = isRuleOperationAllowed(rGuid);
    if(!isAllowed){
      String errMsg = rb.getString("RULE_TXF_STATUS_INPROGRESS_MSG");
      String errHdr = rb.getString("RULE_TXF_STATUS_INPROGRESS_HDR");
      AdfUtil.showMessageDialog(null, 
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                errHdr, 
                                errMsg,
                                false,
                                null);
      return;
    }
                                  
    if (row.getLifecycleState().intValue() == 2)
    {
      // This is a production rule so create a new draft rule as 'edit of a prod rule' is not allowed.
      setCreateLikeName(row.getRuleDname()) ; 
      
      setOp("EDITPRODRULE");
      doCreateLike();
      setRuleType(i);
    }
    else if (row.getLifecycleState().intValue() == 3)
    {
      setRuleGuid(row.getRuleGuid());
      setRuleName(row.getRuleDname());
      setCheckGuid(row.getCheckGuid());
      setOp("EDITDRAFTRULE");
      setRuleType(i);
    }
    else 
    {
      setOp("EDIT");
    }
      // These run for all three lifecycle branches. They overwrite what doCreateLike set with
      // values read from the same row.
      setCreateLikeGuid(row.getCheckGuid());
      setRuleGuid(row.getRuleGuid());
      setRuleName(row.getRuleDname());
      setCheckGuid(row.getCheckGuid());
      UIXCommand command =
        (UIXCommand)actionEvent.getSource();
      command.setAction(new EMActionOutcome("ruleWizard"));
  }
  
    /**
     * Calls the database lock function for the rule and allows the operation only when it returns
     * 0; any other number blocks it. An SQLException is logged and the method returns the initial
     * value, true. The call uses the execution context connection and closes only the statement.
     */
    public boolean isRuleOperationAllowed(Raw ruleGuid){
      // Constant is to check rule is allowed for edit/delete or not
      boolean isAllowed = true;
      final String check_rule_for_txf = " begin ? := EM_COMPLIANCE_LOCK.is_cs_txf_in_process_for_rule( " +
                                                              "    p_rule_guid          => ?); end; ";
      OracleCallableStatement call = null;
      try {
        EMExecutionContext execCtxt = EMExecutionContext.getExecutionContext();
        Connection conn = execCtxt.getConnection();
        call = (OracleCallableStatement)conn.prepareCall(check_rule_for_txf);
        call.registerOutParameter(1, java.sql.Types.INTEGER);
        call.setRAW(2, ruleGuid);
        call.execute();
        int a  = call.getInt(1);
          if (a == 0) {
            isAllowed= true;
          } else {
            isAllowed = false;
          }
        } catch (SQLException e) {
          logger.severe("Exception while checking rule for transfer status before operation", new Object[] { e.toString() });
          return isAllowed;
        } finally {
          JDBCUtil.close(call);
        }
        return isAllowed;
    }

  /**
   * Makes the selection current, loads the keyword view for that rule, and chooses the details
   * task flow. REP_RULE and MISSPATCH_RULE map to taskFlowId1, GUARDIAN_RULE to taskFlowId2,
   * CCC_RULE to taskFlowId3 and AGENT_SIDE_RULE to taskFlowId4. Any other type keeps the previous
   * flow id. The return value is the navigation outcome for the details page.
   */
  public String handleDetails() 
  {
    makeSelectionCurrentRow();
    
    DCBindingContainer bc = 
          (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcIter = 
          (DCIteratorBinding)bc.findIteratorBinding("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl row = 
          (RuleLibraryVORowImpl)dcIter.getCurrentRow();
    
    setRuleTypeInt(row.getRuleType().intValue());
    RuleKeywordMapVOImpl keywordVO = getDataControl().getRuleKeywordMap1();
    keywordVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
    keywordVO.setruleGuid(row.getRuleGuid());
    keywordVO.executeQuery();
    if(getRuleTypeInt()==ComplianceUtil.RuleType.REP_RULE.getValue() || 
       getRuleTypeInt()==ComplianceUtil.RuleType.MISSPATCH_RULE.getValue())
      {
        setTaskFlowId(taskFlowId1);
      }
    else
      if(getRuleTypeInt()==ComplianceUtil.RuleType.GUARDIAN_RULE.getValue())
        {
          setTaskFlowId(taskFlowId2);
        }
      else
        if(getRuleTypeInt()==ComplianceUtil.RuleType.CCC_RULE.getValue())
        {
          setTaskFlowId(taskFlowId3);
        }
      else  if(getRuleTypeInt()==ComplianceUtil.RuleType.AGENT_SIDE_RULE.getValue())
      {
        setTaskFlowId(taskFlowId4);
      }
    return "showRuleDetails";
  }
  
  /**
   * Queues JavaScript that the browser runs when the current response arrives. It needs an active
   * FacesContext.
   */
  public void addScript(String script) 
  {
    FacesContext fcxt = FacesContext.getCurrentInstance();
    ExtendedRenderKitService ers =
      Service.getRenderKitService(fcxt, ExtendedRenderKitService.class);
    ers.addScript(fcxt,script); 
  }

  /**
   * Imports an uploaded rule file into the library. The upload must be present and must pass
   * MimeUtil.isComplianceFile, otherwise an error dialog is shown and nothing runs. A zip, judged
   * by name and content type, goes to importComplianceContent; anything else goes to CsgImport.
   * Both honour importOverwrite. On success the rule operation type is cleared, the transaction
   * commits, both tables are re-queried and a confirmation is shown.
   */
  public void handleImport(DialogEvent dialogEvent) 
  {
   RichTable table = getRulet();
   ComplianceLibraryAMImpl am = getDataControl();
    InputStream is = null;
    PreparedStatement st = null;
    Connection conn = null;
    MimeUtil mimeUtil = new MimeUtil();
    if (inputFile.getValue() == null || !mimeUtil.isComplianceFile(((UploadedFile)inputFile.getValue()).getFilename())) {
      String errMsg = rb.getString("ERRMSG_WRONG_FILE");
      String errHdr = rb.getString("ERRHDR_WRONG_FILE");
      AdfUtil.showMessageDialog(null, 
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                errHdr, 
                                errMsg,
                                false,
                                null);
      return;
    }
    try
    {
      is = ((UploadedFile)inputFile.getValue()).getInputStream();
       st = am.getDBTransaction().createPreparedStatement("commit", 1);
       conn = st.getConnection();
        // This local fileName shadows the export file name field, which stays unchanged.
        String fileName = ((UploadedFile)inputFile.getValue()).getFilename();
        String contentType = ((UploadedFile)inputFile.getValue()).getContentType();
        boolean isZipFile = mimeUtil.isZipFile(fileName, contentType);
        if (isZipFile) {
          getDataControl().importComplianceContent(conn, importOverwrite, is, 
                              false, null, false);
        } else {
          CsgImport csgimport = new CsgImport();
          csgimport.doImport(conn, importOverwrite, is, false,
        		  null);
        }
      am.setRuleOperationType(null); 
      am.getDBTransaction().commit();
      refreshTable();
      refreshFacetsTable();
      AdfFacesContext.getCurrentInstance().addPartialTarget(table);
      String confMsg = rb.getString("IMPORT_SUCCESS_MSG");
      String confHdr = rb.getString("IMPORT_SUCCESS_HDR");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, 
                                 confHdr, confMsg, false, null);
    }catch (ParseException pe) 
    {
      logger.severe(pe.toString(), new Object[0]);
      addScript("closeImportRuleDialog();");
      try{
        conn.rollback();
      }catch(SQLException se){
        throw new RuntimeException(se);
       }
      String errMsg = ""; 
      String errHdr = "";
      
      // Statuses 20, 27 and 1 each map to their own bundle keys. Every other status is decoded
      // from the exception message.
      if(pe.getStatus() == 20){
          errMsg = rb.getString("CCC_ERRMSG_IMPORT_RULE_OBSTYPE_NOT_FOUND");
          errHdr = rb.getString("CCC_ERRHDR_IMPORT_RULE_OBSTYPE_NOT_FOUND");
        }
       else if(pe.getStatus() == 27){
        errMsg = rb.getString("CCC_ERRMSG_IMPORT_RULE_INVALID_AUDSTAT");
        errHdr = rb.getString("CCC_ERRHDR_IMPORT_RULE_INVALID_AUDSTAT");
      }
      else if(pe.getStatus() == 1){
        errMsg = rb.getString("ALREADY_EXISTS");
        errHdr = rb.getString("ERRHDR_XML_IMPORT_ERROR");
      }
      else{
        try{
          // The message is split on '|', and the first part is used as a bundle key. For
          // "TARGET_PROP_FILTER_UPDATED|R1", the bundle pattern is formatted with "R1". A missing
          // key or missing second part throws inside the try, and the generic XML import message
          // is used instead.
          String[] xmlErr = pe.getMessage().split("[|]");
          if(null != xmlErr && xmlErr.length >= 1)
          {
            // this msg consists two parts <TARGET_PROP_FILTER_UPDATED>+"|"+<updateTPFRules>
            if("TARGET_PROP_FILTER_UPDATED".equals(xmlErr[0]))
            {
              errMsg = MessageFormat.format(rb.getString(xmlErr[0]),
                                              xmlErr[1]);
            }
            else {
            errMsg = rb.getString(xmlErr[0]);
            }
          }
          else
            errMsg = rb.getString(pe.getMessage());
        }catch(Exception e){
         errMsg = rb.getString("ERRMSG_XML_IMPORT_ERROR");
        }
        errHdr = rb.getString("ERRHDR_XML_IMPORT_ERROR");
     
       }
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
                                 errHdr, errMsg, false, null);
      } 
    catch (Exception e)
    {
      logger.severe(e.toString(), new Object[0]);
      addScript("closeImportRuleDialog();");
      String errMsg = ""; 
      String errHdr = "";
      // A null stream means the upload could not be opened, which gets the empty-file message. Any
      // later failure gets the generic import message.
      if(is== null)
      {
       errMsg =  rb.getString("ERRMSG_XML_IMPORT_EMPTY_ERROR");
       errHdr =  rb.getString("ERRHDR_XML_IMPORT_EMPTY_ERROR");
      }
      else
      {
       errMsg =  rb.getString("ERRMSG_XML_IMPORT_ERROR");
       errHdr =  rb.getString("ERRHDR_XML_IMPORT_ERROR");
      }
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
                                 errHdr, errMsg, false, null);
    }
    finally {
      JDBCUtil.close(st);
    }
  }
  
  /**
   * Export runs only when hasNonExportRule finds no blocked rule. Otherwise the error messages it
   * queued are all the user sees.
   */
  public void validateExport(ActionEvent actionEvent) 
  {
    boolean hasNonExportRule = hasNonExportRule();
    if(!hasNonExportRule)
    handleExport();
  }
  
  /**
   * Fills exportGuids, the type flags and the file name first, because the client handler queued
   * next relies on them.
   */
  private void handleExport() 
  {
    setFileNameForDownload();
    AdfUtil.addScript("ruleExportHandler()");
    
  }
  
  /**
   * Queues error messages when the selection contains system rules (IsSystem above 0) or rules of
   * type 7 or 8, and returns true if so. Names are joined with a bare comma: A and B give "A,B". A
   * rule can appear in both lists. When any list is non-empty, one more general export message
   * follows. An empty selection returns false with no messages.
   */
  private boolean hasNonExportRule() {
    boolean nonExportRule = false;  
    StringBuffer systemRulesList = new StringBuffer();
    StringBuffer configRulesList = new StringBuffer();
    int  scnt = 0;
    int  dcnt = 0;
                
    RichTable oTable = getRulet();

    RowKeySet rowKeySet = oTable.getSelectedRowKeys();
    if (oTable.getSelectedRowKeys() == null ||
        oTable.getSelectedRowKeys().getSize() == 0)
        return false;

    FacesContext context = FacesContext.getCurrentInstance();
    CollectionModel cm = (CollectionModel)oTable.getValue();
       
    for(Object tablerowkey : rowKeySet)
    { 
      // The collection model is positioned on each key so getRowData returns that row's binding.
      // Rows whose binding is null are skipped.
      cm.setRowKey(tablerowkey);
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) cm.getRowData();            
      if (rowData != null)
      {
          //Fetching the selected row from VO   
          Number issystem = (Number)rowData.getRow().getAttribute("IsSystem");
          String name = (String)rowData.getRow().getAttribute("RuleDname");
          if(issystem.intValue() > 0) {
              // System  Rule
              systemRulesList.append((scnt > 0) ? "," : "").append(name);
              scnt++;
           }  
          
          // Rules of type 7 and 8 cannot be exported;
          // collect them for the error message
          
          Number ruleType = (Number)rowData.getRow().getAttribute("RuleType");
          int rt = ruleType.intValue();
          if (rt == 8 || rt == 7) {              
              configRulesList.append((dcnt > 0) ? "," : "").append(name);
              dcnt++;
          } 
      } // rowData 
    } // Loop

    if(systemRulesList.toString().trim().length()>0) {          
      String errSysMsg = MessageFormat.format(rb.getString("RULE_EXPORTISSYSTEMMSG"),systemRulesList);
      context.addMessage(null,new FacesMessage(FacesMessage.SEVERITY_ERROR,errSysMsg,null));
      nonExportRule=true;
    }
    if (configRulesList.toString().trim().length() > 0) { 
          String errCfgMsg = MessageFormat.format(rb.getString("RULE_EXPORTISCONFIGMSG"),configRulesList);
        context.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, errCfgMsg, null));
        nonExportRule=true;
    } 
    if(nonExportRule) {
      String infoMsg = CCCUIUtil.getResourceBundle().getString("ERRMSG_EXPORT");             
      context.addMessage(null,new FacesMessage(FacesMessage.SEVERITY_ERROR,infoMsg,null));
    }
    return nonExportRule;
  }


  /**
   * Collects the selected rule guids and derives the download file name. Type 3 sets hasCCCRule
   * and type 4 sets hasAgentSideRule; neither flag is reset here. One selected rule "R" gives
   * "R.zip" when the agent-side flag is set and "R.xml" otherwise. More than one rule gives
   * "Rule_list.zip" or "Rule_list.xml" by the same flag.
   */
  private void setFileNameForDownload() 
  {
          
    RichTable oTable = getRulet();
    Number selectedRuleType = null;
    fileName = "Rule.xml";
    exportGuids.clear();
    for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys())
    {
      oTable.setRowKey(opaqueFacesRowKey);
      Object o = oTable.getRowData();
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
      exportGuids.add((Raw)rowData.getRow().getAttribute("RuleGuid"));
    
    selectedRuleType = (Number)rowData.getRow().getAttribute("RuleType");
      if ((selectedRuleType != null) && (selectedRuleType.intValue() == 3)) {
          hasCCCRule = true;
      }
      else if ((selectedRuleType != null) && (selectedRuleType.intValue() == 4)) {
          hasAgentSideRule = true;
      }
      if (hasAgentSideRule) {
        fileName = (String)rowData.getRow().getAttribute("RuleDname") + ".zip";
      }
      else {
        fileName = (String)rowData.getRow().getAttribute("RuleDname") + ".xml";
      }
    }
    if (exportGuids.size() > 1) {
      if (hasAgentSideRule) {
        fileName = "Rule_list.zip";
      }
      else {
          fileName = "Rule_list.xml";
      }
    }
  }
  /**
   * Writes the export content to the given output stream. With the agent-side flag set, all guids
   * go to exportRuleContent. Otherwise RuleExporter is used: several guids use the array form, and
   * a single guid uses the single-guid form. With the CCC flag set, both cases use the array form
   * with the extra false argument, and a single guid is wrapped in a one-element array. After a
   * successful write, the file is registered for download under fileName, the stream is flushed
   * and closed, and the table selection is cleared.
   */
  public void handleExport(FacesContext context, OutputStream out) 
  {    
    DCBindingContainer bindings = 
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    PreparedStatement st = 
      am.getDBTransaction().createPreparedStatement("commit", 1);
    Connection conn = null;
    try {
      conn = st.getConnection();
      if (hasAgentSideRule) {
        RAW[] guids = new RAW[exportGuids.size()];
        for (int i = 0; i < exportGuids.size(); i++) {
          guids[i] = new RAW(exportGuids.get(i).toString());
        }
          getDataControl().exportRuleContent(conn, out, guids);
      }
      else {
        RuleExporter ruleExport = new RuleExporter();
        if (exportGuids.size() > 1) { 
            RAW[] guids = new RAW[exportGuids.size()];
            for (int i = 0; i < exportGuids.size(); i++) {
              guids[i] = new RAW(exportGuids.get(i).toString());
            }
            if (hasCCCRule) {
              ruleExport.doExport(conn, guids, false, out);
            }
            else {
                ruleExport.doExport(conn, guids, out);
            }
        }
        else {
            RAW guid = new RAW(exportGuids.get(0).toString());
            if (hasCCCRule) {
               RAW[]guids = { guid };
              ruleExport.doExport(conn, guids, false, out);
            }
            else {
                ruleExport.doExport(conn, guid, out);
            }
        }
      }
        
    } 
    catch (ParseException e) 
    { 
      String errMsg = ""; 
      String errHdr = "";
         
      // Statuses 50 and 21 get the system-entity export message and all others the generic one.
      // Either way the error is rethrown unchecked after the dialog is queued, so the download
      // steps below are skipped.
      if(e.getStatus() != 50 && e.getStatus() != 21 ){
        errMsg = rb.getString("ERRMSG_EXPORT_RULE");
        errHdr = rb.getString("ERRHDR_EXPORT_RULE");
      }
      else{
          errMsg = rb.getString("ERRMSG_ISSYSTEMENTITY_EXPORT");
          errHdr = rb.getString("ERRHDR_ISSYSTEMENTITY");                        
      }

      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, 
                                 errHdr, errMsg, false, null); 
      throw new RuntimeException(e);
    }
    catch (SQLException e)
    {
      throw new RuntimeException(e);
    }    
    finally
    {
      JDBCUtil.close(st);
    }
    MimeUtil mimeUtil = new MimeUtil();
    mimeUtil.downloadFile(context, fileName);
    try
    {
      out.flush();
      out.close();
    }
    catch (IOException e)
    {
      throw new RuntimeException(e);
    }
    getRulet().getSelectedRowKeys().clear();
    getRulet().setRowKey(null);
    AdfFacesContext.getCurrentInstance().addPartialTarget(getRulet());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getRuleToolbar());
  }

  public void setOp(String op) {
    this.op = op;
  }

  public String getOp() {
    return op;
  }

  public void setRuleType(String ruleType) {
    this.ruleType = ruleType;
  }

  public String getRuleType() {
    return ruleType;
  }

  public void setIsMultiSelect(boolean isMultiSelect) {
    this.isMultiSelect = isMultiSelect;
  }

  /**
   * Recomputed from the live selection on each read: true only when more than one row is selected.
   */
  public boolean isIsMultiSelect() {
    isMultiSelect= getRowSel() > 1;
    return isMultiSelect;
  }

  /**
   * Names are trimmed on the way in and again on read, so surrounding spaces never reach the
   * wizard.
   */
  public void setCreateLikeName(String createLikeName) {
    if(createLikeName!=null)
      createLikeName = createLikeName.trim();
    this.createLikeName = createLikeName;
  }

  public String getCreateLikeName() {
    if(createLikeName!=null)
      createLikeName = createLikeName.trim();
    return createLikeName;
  }

  public void setCreateLikeTarget(String createLikeTarget) {
    this.createLikeTarget = createLikeTarget;
  }

  public String getCreateLikeTarget() {
    return createLikeTarget;
  }

  public void setCreateLikeGuid(Raw createLikeGuid) {
    this.createLikeGuid = createLikeGuid;
  }

  public Raw getCreateLikeGuid() {
    return createLikeGuid;
  }



  public void setLcs(Number lcs) {
    this.lcs = lcs;
  }

  public Number getLcs() {
    return lcs;
  }

  public void setOriginalRuleGuid(Raw originalRuleGuid) {
    this.originalRuleGuid = originalRuleGuid;
  }

  public Raw getOriginalRuleGuid() {
    return originalRuleGuid;
  }

  public void setRuleGuid(Raw ruleGuid) {
    this.ruleGuid = ruleGuid;
  }

  public Raw getRuleGuid() {
    return ruleGuid;
  }

  public void setCheckGuid(Raw checkGuid) {
    this.checkGuid = checkGuid;
  }

  public Raw getCheckGuid() {
    return checkGuid;
  }

  public void setDeletedRules(String deletedRules) {
    this.deletedRules = deletedRules;
  }

  public String getDeletedRules() {
    return deletedRules;
  }


  public void setFile(UploadedFile file) {
    this.file = file;
  }

  public UploadedFile getFile() {
    return file;
  }

  public void setImportOverwrite(boolean importOverwrite) {
    this.importOverwrite = importOverwrite;
  }

  public boolean isImportOverwrite() {
    return importOverwrite;
  }

  public void setImportDeep(boolean importDeep) {
    this.importDeep = importDeep;
  }

  public boolean isImportDeep() {
    return importDeep;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getFileName() {
    return fileName;
  }

  public void setPdbTargetTypeList(List<Map<String, String>> m_pdbTargetTypeList) {
    this.m_pdbTargetTypeList = m_pdbTargetTypeList;
  }

  public void setDropDownDisabled(boolean dropDownDisabled) {
    this.dropDownDisabled = dropDownDisabled;
  }

  public boolean isDropDownDisabled() {
    return dropDownDisabled;
  }
  
  /**
   * Caches the newly chosen file and opens its stream for importFileStream; an open failure leaves
   * the previous stream. A non-empty file whose name ends in neither "xml" nor "zip" gets an error
   * message, but the value itself is not rejected here.
   */
  public void fileNameChange(ValueChangeEvent event) 
  {
    file = (UploadedFile)event.getNewValue();
    try{
      InputStream in = (file!=null) ? file.getInputStream() : null;
      if(in != null){
      importFileStream = in;
      }
    }catch(IOException e){
     //Exception is handled in IMPORT
    }
    if (file != null && !file.getFilename().endsWith("xml") && 
        !file.getFilename().endsWith("zip") && file != null && 
        file.getLength() > 0) 
    {
      FacesContext context = FacesContext.getCurrentInstance();
      FacesMessage message = 
        new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                         rb.getString("ERRMSG_INVALID_UPLOAD_FILE"), null);
      context.addMessage(null, message);
    }
  }
  /**
   * Rejects a non-null upload whose name ends in neither "xml" nor "zip" by throwing
   * ValidatorException. When it passes, the stream is opened from the file already held in the
   * field, which can differ from the value being validated.
   */
  public void validateName(FacesContext facesContext, 
                           UIComponent uIComponent, 
                           Object object) 
  {
    if (object != null && !((UploadedFile)object).getFilename().endsWith("xml") && 
        !((UploadedFile)object).getFilename().endsWith("zip")) 
        throw new ValidatorException(new FacesMessage(rb.getString("ERRMSG_INVALID_FILENAME")));
    
    file = getFile();
    try{
      InputStream in = (file!=null) ? file.getInputStream() : null;
      if(in != null){
      importFileStream = in;
      }
    }catch(IOException e){
     //Exception is handled in IMPORT
    }
  }

  
  /**
   * Reads the compliance standard and target guids from the page context, then checks the
   * manage-target-compliance privilege. Without it, the facet flag drops to 0, an error dialog is
   * shown, and the method returns before the database call and navigation. Otherwise a package
   * procedure updates the association. An SQL error shows a dialog, yet the navigation to the
   * event console outcome is still set.
   */
  public void confirmStopScoreEvent(ActionEvent actionEvent) {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    Map<String, Object> ctxParamMap = pageContext.getParamMap();

    String rootCsGuid = (String)ctxParamMap.get("rootCsGuid");

    String rqsGuid = (String)ctxParamMap.get("rqsGuid");
    String csGuid = (String)ctxParamMap.get("csGuid");

    String rootTargetGuid = (String)ctxParamMap.get("rootTargetGuid");
    String targetGuid = (String)ctxParamMap.get("targetGuid");
    
    int manageTargetCompliance = getManageTargetCompliance();
    if(manageTargetCompliance == 0) {
      scoreViolationFacet = 0;
      String errMsg = rb.getString("MANAGE_TARGET_PRIV_CS_ERR_MSG");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg,
                                   errMsg, true);
        return;
    }

    // All five binds are passed as strings in the order of the named parameters. A key missing
    // from the context map binds null.
    String UPDATE_THR_CS_TARGET_ASSOC = new StringBuffer(" BEGIN EM_COMPLIANCE_ASSOC.update_thr_cs_target_assoc(").
                                            append("     p_root_cs_guid        => ?, ").
                                            append("     p_rqs_guid            => ?, ").
                                            append("     p_cs_guid     => ?, ").
                                            append("     p_root_target_guid               => ?, ").
                                            append("     p_target_guid        => ?); END; ").toString();
    CallableStatement call = null;
    try
    {
      
      EMExecutionContext execCtxt = EMExecutionContext.getExecutionContext();
      Connection conn = execCtxt.getConnection();

      call = conn.prepareCall(UPDATE_THR_CS_TARGET_ASSOC);
      call.setString(1, rootCsGuid);
      call.setString(2, rqsGuid);
      call.setString(3, csGuid);
      call.setString(4, rootTargetGuid);
      call.setString(5, targetGuid);
      call.execute();
    }
    catch (SQLException e)
    {
      String errMsg = rb.getString("ERRMSG_CS_TARGET_DISABLE_FAILURE");
      String errHdr = rb.getString("ERRHDR_CS_TARGET_DISABLE_FAILURE");
      AdfUtil.showMessageDialog(null, 
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                errHdr, 
                                errMsg,
                                false,
                                null);
    }
    finally
    {
      JDBCUtil.close(call);
    }
    UIXCommand command =
      (UIXCommand)actionEvent.getSource();
    command.setAction(new EMActionOutcome("goto_core-event-console"));    
    
    
    
  }
  
  /**
   * Works like confirmStopScoreEvent but passes the rule guid instead of a standard guid, and
   * calls the procedure that disables the rule-target association. On SQL failure the same
   * navigation still happens after the error dialog.
   */
  public void confirmStopViolationEvent(ActionEvent actionEvent) {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    Map<String, Object> ctxParamMap = pageContext.getParamMap();

    
    String rootCsGuid = (String)ctxParamMap.get("rootCsGuid");
    String rqsGuid = (String)ctxParamMap.get("rqsGuid");

    String ruleGuid = (String)ctxParamMap.get("ruleGuid");

    String rootTargetGuid = (String)ctxParamMap.get("rootTargetGuid");
    String targetGuid = (String)ctxParamMap.get("targetGuid");

    int manageTargetCompliance = getManageTargetCompliance();
    if(manageTargetCompliance == 0) {
      scoreViolationFacet = 0;
      String errMsg = rb.getString("MANAGE_TARGET_PRIV_ERR_MSG");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg,
                                   errMsg, true);
        return;
    }
    
    String DISABLE_CSR_TARGET_ASSOC = new StringBuffer(" BEGIN EM_COMPLIANCE_ASSOC.disable_csr_target_assoc(").
                                append("     p_root_cs_guid        => ?, ").
                                append("     p_rqs_guid            => ?, ").
                                append("     p_rule_guid     => ?, ").
                                append("     p_root_target_guid               => ?, ").
                                append("     p_target_guid        => ?); END; ").toString();
    CallableStatement call = null;
    try
    {
      
      EMExecutionContext execCtxt = EMExecutionContext.getExecutionContext();
      Connection conn = execCtxt.getConnection();

      call = conn.prepareCall(DISABLE_CSR_TARGET_ASSOC);
      call.setString(1, rootCsGuid);
      call.setString(2, rqsGuid);
      call.setString(3, ruleGuid);
      call.setString(4, rootTargetGuid);
      call.setString(5, targetGuid);

      call.execute();
    }
    catch (SQLException e)
    {
      String errMsg = rb.getString("ERRMSG_CS_TARGET_DISABLE_FAILURE");
      String errHdr = rb.getString("ERRHDR_CS_TARGET_DISABLE_FAILURE");
      AdfUtil.showMessageDialog(null, 
                                AdfUtil.MESSAGE_TYPE.ERROR,
                                errHdr, 
                                errMsg,
                                false,
                                null);
    }
    finally
    {
      JDBCUtil.close(call);
    }
    UIXCommand command =
      (UIXCommand)actionEvent.getSource();
    command.setAction(new EMActionOutcome("goto_core-event-console"));
    

  }
  public void setInputFile(RichInputFile inputFile) {
    this.inputFile = inputFile;
  }

  public RichInputFile getInputFile() {
    return inputFile;
  }

  public void setRuleName(String ruleName) {
    this.ruleName = ruleName;
  }

  public String getRuleName() {
    return ruleName;
  }

  public void setRuleTypeInt(int ruleTypeInt) {
    this.ruleTypeInt = ruleTypeInt;
  }

  public int getRuleTypeInt() {
    return ruleTypeInt;
  }
 
  /**
   * Parses the current task flow id string on each call. A new id set by handleDetails therefore
   * takes effect the next time the region reads it.
   */
  public TaskFlowId getDynamicTaskFlowId() {
    return TaskFlowId.parse(getTaskFlowId());
  }

  public void setTaskFlowId(String taskFlowId) {
    this.taskFlowId = taskFlowId;
  }

  public String getTaskFlowId() 
  {
    return taskFlowId;
  }

  /**
   * Creating a rule does not depend on selection, so the answer is a constant false.
   */
  public boolean isCreateDisabled() {
    return false;
  }

  public void setCreateLikeDisabled(boolean createLikeDisabled) {
    this.createLikeDisabled = createLikeDisabled;
  }

  /**
   * Create-like needs exactly one selected rule that is not flagged as SCAP, EXACHK or DBSAT by
   * processSelection.
   */
  public boolean isCreateLikeDisabled() {
    return isIsMultiSelect() || isNoSelection() || isScapRule() || isExachkRule() || isDbsatRule();
  }

  public void setEditDisabled(boolean editDisabled) {
    this.editDisabled = editDisabled;
  }

  public boolean isEditDisabled() {
    return isIsMultiSelect() || isNoSelection() || isScapRule() || isExachkRule() || isDbsatRule();
  }

  public void setDeleteDisabled(boolean deleteDisabled) {
    this.deleteDisabled = deleteDisabled;
  }

  /**
   * Delete is enabled for any non-empty selection; delete itself filters out rules that cannot go.
   */
  public boolean isDeleteDisabled() {
    return isNoSelection();
  }

  public void setImportDisabled(boolean importDisabled) {
    this.importDisabled = importDisabled;
  }

  public boolean isImportDisabled() {
    return false;
  }

  public void setCreateDisabled(boolean createDisabled) {
    this.createDisabled = createDisabled;
  }

  public void setNoSelection(boolean noSelection) {
    this.noSelection = noSelection;
  }

  /**
   * Recomputes the flag from getRowSel on every read: no selected rows, or an empty table, gives
   * true.
   */
  public boolean isNoSelection() {
    if(getRowSel()>0)
      noSelection= false;
    else
      noSelection=true;
    return noSelection;
  }

  public void setExportDisabled(boolean exportDisabled) {
    this.exportDisabled = exportDisabled;
  }

  /**
   * Export needs a selection and no keyword flag. Single or multiple selection both qualify.
   */
  public boolean isExportDisabled() {
    return isNoSelection() || isScapRule() || isExachkRule() || isDbsatRule();
  }

  public void setDetailDisabled(boolean detailDisabled) {
    this.detailDisabled = detailDisabled;
  }

  /**
   * Details need exactly one selected row.
   */
  public boolean isDetailDisabled() {
    return isNoSelection() || isIsMultiSelect();
           
  }
  
  /**
   * Rejects a rule name that another rule already uses. It queries a view object instance named
   * RuleLibraryVO1CreateLike, creating it when absent, using the trimmed name and the current
   * row's target type. Any matching row throws ValidatorException. The finally block removes the
   * instance, so each validation works on a fresh one.
   */
  public void validateRuleName(FacesContext facesContext, 
                               UIComponent uIComponent, 
                               Object object) 
  {
    String ruleName = (String)object;
    if (ruleName != null)
      ruleName = ruleName.trim();
    
    DCBindingContainer bc = 
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    DCIteratorBinding dcIter = bc.findIteratorBinding("RuleLibraryVO1Iterator");
    
    RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIter.getCurrentRow();
    
    // Find the view object in the application module

    RuleLibraryVOImpl ruleLibraryVO =
      (RuleLibraryVOImpl)am.findViewObject("RuleLibraryVO1CreateLike");

    // If not found, create it
    if (ruleLibraryVO == null) 
      ruleLibraryVO =
          (RuleLibraryVOImpl)am.createViewObject("RuleLibraryVO1CreateLike",
                                                 "oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVO");
    ruleLibraryVO.setApplyViewCriteriaName("RuleLibraryVOCriteriaRuleName");
    ruleLibraryVO.setNamedWhereClauseParam("RuleName", ruleName);
    
    // The target type comes from the current library row, not from the create-like dropdown.
    String targetType = row.getTargetType();
    ruleLibraryVO.setNamedWhereClauseParam("LikeTargetType", targetType);

    // The dynamically created view object is always removed afterwards
    try
    {
      ruleLibraryVO.executeQuery();
  
      //Check to see if the query has a row
      if (ruleLibraryVO.hasNext())
      {
        // Rule Name is the same as an existing rule
        String messageHeader = rb.getString("ERRMSG_RULE_NAME_EXISTS");
        String messageBody = rb.getString("ERRHDR_RULE_NAME_EXISTS");
  
        FacesMessage message =
          new FacesMessage(FacesMessage.SEVERITY_ERROR, messageHeader,
                           messageBody);
        throw new ValidatorException(message);
      }
    }
    finally 
    {
      ruleLibraryVO.remove();
    }
  }

  public void setRuleTypeCCCSelected(boolean ruleTypeCCCSelected) {
    this.ruleTypeCCCSelected = ruleTypeCCCSelected;
  }

  public boolean isRuleTypeCCCSelected() {
    return ruleTypeCCCSelected;
  }
  
  /**
   * Builds the dialog title from the current row's display name, so the current row must be set
   * before the dialog renders.
   */
  public String getCreateLikeDialogTitle()
  {
    DCBindingContainer bc = 
    (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    DCIteratorBinding dcIter = bc.findIteratorBinding("RuleLibraryVO1Iterator");
    
    RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIter.getCurrentRow();
    
    String name = row.getRuleDname();
    
    String title = MessageFormat.format(rb.getString("CREATE_LIKE_RULE_DIALOG_TITLE"), name);
    
    return title;
  }
  
  public String getCCCRuleWizardContextHeader(){
    return rb.getString("CCC_CSRULE_HDRCXT");
  }
  
  /**
   * Asks the database whether the user may manage compliance for the rootTargetGuid in the page
   * context, and returns the function's integer. An SQLException is logged and returns 0, which
   * callers treat as no privilege; they block only on 0.
   */
  public int getManageTargetCompliance() {
    EMContext emContext = EMContext.getCurrentEMContext();
    ContextObject pageContext = emContext.getPageContext();
    int manageTargetCompliance = 1;

    Map<String, Object> ctxParamMap = pageContext.getParamMap();
    String targetGuid = (String)ctxParamMap.get("rootTargetGuid");
    final String HAS_PRIV = new StringBuffer(" begin ? := EM_COMPLIANCE_PRIV.is_manage_target_compliance(").
                                        append("?);  end;").toString();

    OracleCallableStatement call = null;
    try {
      EMExecutionContext execCtxt = EMExecutionContext.getExecutionContext();
      Connection conn = execCtxt.getConnection();
      call = (OracleCallableStatement)conn.prepareCall(HAS_PRIV);
      call.registerOutParameter(1, java.sql.Types.INTEGER);
      call.setString(2, targetGuid);
      call.execute();
      manageTargetCompliance  = call.getInt(1);
    } catch (SQLException e) {
      logger.severe("Exception while checking manage target compliance privilege", new Object[] { e.toString() });
      return 0;
      } finally {
      JDBCUtil.close(call);
    }
    return manageTargetCompliance;
  }
  
  public void setScoreViolationFacet(int scoreViolationFacet) {
    this.scoreViolationFacet = scoreViolationFacet;
    
  }

  public int getScoreViolationFacet() {
    return scoreViolationFacet;
  }
  public void setHasAgentSideRule(boolean hasAgentSideRule) {
    this.hasAgentSideRule = hasAgentSideRule;
  }

  public boolean isHasAgentSideRule() {
    return hasAgentSideRule;
  }

  public void setExportGuids(List<Raw> exportGuids) {
    this.exportGuids = exportGuids;
  }

  public List<Raw> getExportGuids() {
    return exportGuids;
  }


  public void setHasCCCRule(boolean hasCCCRule) {
    this.hasCCCRule = hasCCCRule;
  }

  public boolean isHasCCCRule() {
    return hasCCCRule;
  }
  
  public void setPatchRule(boolean patchRule) {
    this.patchRule = patchRule;
  }

  public boolean isPatchRule() {
    return patchRule;
  }
  
  /**
   * Returns the comparison definition id mapped to the rule. The guid string is converted to raw
   * in SQL with hextoraw. With several mapping rows, the last one read wins; with none, the result
   * is 0. Any SQLException is rethrown unchecked after the result set and statement are closed.
   */
  private long getCmpDefIdForEntity(String ruleGuid){
    String query = "Select cmp_def_id from em_cs_rule_cmp_def_map where rule_guid = hextoraw(?) ";
    OracleCallableStatement stmt  = (OracleCallableStatement)getDataControl().getDBTransaction().createCallableStatement(query,1);
    OracleResultSet result = null;
    long comDefId = 0;
    try
    {
      stmt.setString(1,ruleGuid);
      result = (OracleResultSet)stmt.executeQuery();
      while (result != null && result.next())
      {
        comDefId=  result.getNUMBER(1).longValue();
      }
    }catch(SQLException f){
       throw new RuntimeException(f);
    }finally{
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }
    return comDefId;
  }

  public void setAddcaDisabled(boolean addcaDisabled) {
    this.addcaDisabled = addcaDisabled;
  }

  /**
   * Adding a corrective action needs exactly one selected rule whose type allows one.
   */
  public boolean isAddcaDisabled() {
    return isIsMultiSelect() || isNoSelection() || isRuleNotForForCA();
  }

  public void setRemcaDisabled(boolean remcaDisabled) {
    this.remcaDisabled = remcaDisabled;
  }

  /**
   * Removal also needs a corrective action already attached to the selected rule.
   */
  public boolean isRemcaDisabled() {
    return isIsMultiSelect() || isNoSelection() || isRuleNotForForCA() || !(isIsCaAddedForRule());
  }
  
  /**
   * Only rule types "1" and "4" accept corrective actions. Any other ruleType, such as "3",
   * returns true and disables both actions.
   */
  public boolean isRuleNotForForCA() {
		return !(ruleType.equals("1") || ruleType.equals("4") ); 
	}

  public void setAddCAPopup(RichPopup addCAPopup) {
    this.addCAPopup = ComponentReference.newUIComponentReference(addCAPopup);
  }

  public RichPopup getAddCAPopup() {
    return addCAPopup==null? null: 
    addCAPopup.getComponent();
  }

  public void setRemCAPopup(RichPopup remCAPopup) {
    this.remCAPopup = ComponentReference.newUIComponentReference(remCAPopup);
  }

  public RichPopup getRemCAPopup() {
    return remCAPopup == null ? null :
    remCAPopup.getComponent();
  }
  
  public void setCaName(String caName) {
    this.caName = caName;
  }

  public String getCaName() {
    return caName;
  }

  /**
   * The selection is made current first, so getCaNameList queries by this rule's target type. The
   * dropdown is reset so the popup opens without the previous choice.
   */
  public void launchAddCADlg(ActionEvent dialogEvent) {
    makeSelectionCurrentRow();
    if (getCaJobIdSoc() != null) {
          getCaJobIdSoc().resetValue();
          AdfFacesContext.getCurrentInstance().addPartialTarget(getCaJobIdSoc());
        }
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    getAddCAPopup().show(hints);
  }

  public void launchRemoveCADlg(ActionEvent dialogEvent) {
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    getRemCAPopup().show(hints);
  }
  
  public void handleRemCADialog(ActionEvent dialogEvent) {
    handleRemCADialog();
  }

  /**
   * Deletes the selected rule's corrective action rows and commits on the transaction's
   * connection. An SQLException is only logged. The popup still closes, the flag is cleared and
   * the menu items and table are refreshed whether or not the delete succeeded.
   */
  public void handleRemCADialog() {
    makeSelectionCurrentRow();
    DCBindingContainer bc = 
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcIter = 
      (DCIteratorBinding)bc.findIteratorBinding("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl row = 
      (RuleLibraryVORowImpl)dcIter.getCurrentRow();
    String ruleGuid =row.getRuleGuid().stringValue();
    Connection conn = getConnection();
    CallableStatement call = null;
    try
    {
      call = conn.prepareCall(removeCAForRule);
      call.setString(1, ruleGuid);
      call.execute();
      conn.commit();
    } catch (SQLException e) {
      logger.severe("Exception in handleRemCADialog",e.getCause());
    } finally
    {
      JDBCUtil.close(call);
    }
    
    getRemCAPopup().hide();
    setIsCaAddedForRule(false);
    refreshTable();
    AdfFacesContext.getCurrentInstance().addPartialTarget(getAddCaButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getRemoveCaButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getAddCaCtxButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getRemoveCaCtxButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getRulet());
   
  }

  public void closeRemCADialog(ActionEvent dialogEvent) {
    getRemCAPopup().hide();
  }

  /**
   * Stores the job chosen in the dropdown as the rule's corrective action with the
   * insert-or-update block and commits. Failures are only logged. caJobId is cleared and the
   * dropdown reset before the refresh, then caJobId is restored and the added flag set, so the
   * remove actions become enabled for the chosen job.
   */
  public void returnFromCASelector(DialogEvent de) {
    String jobId = getCaJobId();
    DCBindingContainer bc = 
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcIter = 
      (DCIteratorBinding)bc.findIteratorBinding("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl row = 
      (RuleLibraryVORowImpl)dcIter.getCurrentRow();
    
    String ruleGuid =row.getRuleGuid().stringValue();
    Connection conn = getConnection();
    
    CallableStatement call = null;
    try
    {
      call = conn.prepareCall(INSERT_OR_UPDATE_CA);
      call.setString(1, ruleGuid);
      call.setString(2, jobId);
      call.setString(3, "00000000000000000000000000000000");
      call.execute();
      conn.commit();
    } catch (SQLException e) {
      logger.severe("Exception in returnFromCASelector",e.getCause());
    } finally
    {
      JDBCUtil.close(call);
    }
    setCaJobId(null);
    getCaJobIdSoc().resetValue();
    refreshTable();
    
    setIsCaAddedForRule(true);
    setCaJobId(jobId);
    AdfFacesContext.getCurrentInstance().addPartialTarget(getAddCaButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getRemoveCaButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getAddCaCtxButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getRemoveCaCtxButton());
    AdfFacesContext.getCurrentInstance().addPartialTarget(getRulet());
  }
  
  /**
   * Returns the connection behind the application module's transaction. Only the borrowed
   * statement is closed, so the connection stays open for the transaction.
   */
  private Connection getConnection()
  {
    PreparedStatement st = getDataControl().getDBTransaction().createPreparedStatement("commit", 1);
    Connection conn = null;
    try
    {
      conn = st.getConnection();
    } catch (SQLException e) {
      throw new RuntimeException(e);
    } finally
    {
      JDBCUtil.close(st);
    }
    return conn;
  }
  
  /**
   * Rebuilds the corrective action choices on every call. It resets the dropdown, clears the list
   * and queries CorrectiveActionNameQuery with the current row's target type. With no current row,
   * the list comes back empty. The first job id becomes caJobId when none is chosen, so the
   * dropdown has a default. For example, rows (CA1, 11) and (CA2, 12) give label CA1 with value 11
   * and label CA2 with value 12.
   */
  public List<Map<String, String>> getCaNameList() {
    
    if (getCaJobIdSoc() != null) {
          getCaJobIdSoc().resetValue();
          AdfFacesContext.getCurrentInstance().addPartialTarget(getCaJobIdSoc());
        }
    
    m_caNameList.clear();
    
    if (m_caNameList.size() == 0)
    {
      ComplianceLibraryAMImpl am = getDataControl();
      DCBindingContainer bc = 
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding dcIter = 
        (DCIteratorBinding)bc.findIteratorBinding("RuleLibraryVO1Iterator");
      if (dcIter.getCurrentRow() != null) {
        RuleLibraryVORowImpl row = 
        (RuleLibraryVORowImpl)dcIter.getCurrentRow();
        
          if (row != null) {
            String targetType = row.getTargetType();
          PreparedStatement stmt  = am.getDBTransaction().createPreparedStatement(CorrectiveActionNameQuery,1);
          ResultSet  result = null;
          try 
          {        
              stmt.setString(1, targetType);
              result = stmt.executeQuery();
              while (result != null && result.next()) 
              {
                  
                String caName = result.getString(1);
                String jobId = result.getString(2);        
                Map<String, String> csNameEntry = new HashMap<String, String>();
                csNameEntry.put("value", jobId);
                csNameEntry.put("label", caName); 
                m_caNameList.add(csNameEntry);
                if (getCaJobId() == null || getCaJobId().isEmpty())
                  setCaJobId(jobId);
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
        }
      }
    }    
    return m_caNameList;
  }


  public void setIsCaAddedForRule(boolean isCaAddedForRule) {
    this.isCaAddedForRule = isCaAddedForRule;
  }

  public boolean isIsCaAddedForRule() {
    return isCaAddedForRule;
  }

  public void setAddCaButton(RichCommandMenuItem addCaButton) {
    this.addCaButton = ComponentReference.newUIComponentReference(addCaButton);
  }

  public RichCommandMenuItem getAddCaButton() {
    return addCaButton == null ? null : addCaButton.getComponent();
  }

  public void setRemoveCaButton(RichCommandMenuItem removeCaButton) {
    this.removeCaButton = ComponentReference.newUIComponentReference(removeCaButton);
  }

  public RichCommandMenuItem getRemoveCaButton() {
    return removeCaButton == null ? null : removeCaButton.getComponent();
  }

  public void setAddCaCtxButton(RichCommandMenuItem addCaCtxButton) {
    this.addCaCtxButton = ComponentReference.newUIComponentReference(addCaCtxButton);
  }

  public RichCommandMenuItem getAddCaCtxButton() {
    return addCaCtxButton == null ? null : addCaCtxButton.getComponent();
  }

  public void setRemoveCaCtxButton(RichCommandMenuItem removeCaCtxButton) {
    this.removeCaCtxButton = ComponentReference.newUIComponentReference(removeCaCtxButton);
  }

  public RichCommandMenuItem getRemoveCaCtxButton() {
    return removeCaCtxButton == null ? null : removeCaCtxButton.getComponent();
  }

  public void setCaJobIdSoc(RichSelectOneChoice caNameSoc) {
    this.caJobIdSoc =  ComponentReference.newUIComponentReference(caNameSoc);
  }

  public RichSelectOneChoice getCaJobIdSoc() {
    return caJobIdSoc == null ? null : caJobIdSoc.getComponent();
  }

  public void setCaJobId(String caJobId) {
    this.caJobId = caJobId;
  }

  public String getCaJobId() {
    return caJobId;
  }

  public void setDeleteWarnings(List<String> deleteWarnings) {
    this.deleteWarnings = deleteWarnings;
  }

  public List<String> getDeleteWarnings() {
    return deleteWarnings;
  }

  public void setDeleteWarningsSize(int deleteWarningsSize) {
    this.deleteWarningsSize = deleteWarningsSize;
  }

  /**
   * Recomputed from deleteWarnings on each read: a null or empty list gives 0.
   */
  public int getDeleteWarningsSize() {
    deleteWarningsSize = deleteWarnings != null && !deleteWarnings.isEmpty() ? deleteWarnings.size() : 0 ;
    return deleteWarningsSize;
  }

  public void setHasWarnings(boolean hasWarnings) {
    this.hasWarnings = hasWarnings;
  }

  /**
   * True exactly when deleteWarnings holds at least one entry.
   */
  public boolean isHasWarnings() {
    hasWarnings = deleteWarnings != null && deleteWarnings.size() > 0 ? true : false;
    return hasWarnings;
  }

  public void setDeleteWarnings0(String deleteWarnings0) {
    this.deleteWarnings0 = deleteWarnings0;
  }

  /**
   * Each getter exposes one fixed slot of the warning list. Two warnings give values for slots 0
   * and 1 and null for slots 2 and 3.
   */
  public String getDeleteWarnings0() {
    deleteWarnings0 = null;
    if(getDeleteWarningsSize() > 0)
      deleteWarnings0 = deleteWarnings.get(0);
    return deleteWarnings0;
  }

  public void setDeleteWarnings1(String deleteWarnings1) {
    this.deleteWarnings1 = deleteWarnings1;
  }

  public String getDeleteWarnings1() {
    deleteWarnings1 = null;
    if(getDeleteWarningsSize() > 1)
      deleteWarnings1 = deleteWarnings.get(1);
    return deleteWarnings1;
  }

  public void setDeleteWarnings2(String deleteWarnings2) {
    this.deleteWarnings2 = deleteWarnings2;
  }

  public String getDeleteWarnings2() {
    deleteWarnings2 = null;
    if(getDeleteWarningsSize() > 2)
      deleteWarnings2 = deleteWarnings.get(2);
    return deleteWarnings2;
  }

  public void setDeleteWarnings3(String deleteWarnings3) {
    this.deleteWarnings3 = deleteWarnings3;
  }

  public String getDeleteWarnings3() {
    deleteWarnings3 = null;
    if(getDeleteWarningsSize() > 3)
      deleteWarnings3 = deleteWarnings.get(3);
    return deleteWarnings3;
  }
  
  /**
   * Handles table selection from the page. It first makes the new selection the iterator's current
   * row, then clears the corrective action flag. Only when exactly one row is selected does it
   * read that row's type, corrective action and keywords; otherwise ruleType and the keyword flags
   * keep earlier values.
   */
  public void processSelection(SelectionEvent se) 
  {
   // This is selection reading from menu.
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr = null;
    methodExpr = elFactory.createMethodExpression(elctx, "#{bindings.RuleLibraryVO1.collectionModel.makeCurrent}",
                                                  Object.class, new Class[] { se.getClass() });
    methodExpr.invoke(elctx, new Object[] { se });
    
    setIsCaAddedForRule(false);
    if (getRowSel() == 1) {
      for (Object rowKey : getRulet().getSelectedRowKeys()) {
        getRulet().setRowKey(rowKey);
        Object o = getRulet().getRowData();
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding) o;
        if (rowData != null) {
          oracle.jbo.domain.Number ruleType = (oracle.jbo.domain.Number)rowData.getRow().getAttribute("RuleType");
          
          this.ruleType = ruleType.toString();
          
          Object caNameObj = rowData.getRow().getAttribute("CaName");
          // A non-blank CaName marks the rule as having a corrective action. Its job id is found
          // by matching the name against labels in the freshly built list. A null CaName only
          // resets the dropdown.
          if (caNameObj != null) {
            if (!((String)caNameObj).trim().isEmpty()) {
              setIsCaAddedForRule(true);
              setCaName((String)caNameObj);
              List<Map<String, String>> caList = getCaNameList();
              for (Map<String, String> caMap : caList) {
                if (caMap.get("label").equals((String)caNameObj))
                  setCaJobId(caMap.get("value"));
              }
            }
          } else {
            getCaJobIdSoc().resetValue();
          }
          // Keywords are tested in a fixed order: SCAP, then COMPLIANCEEXACHK or AHF, then DBSAT.
          // Only the first match sets a flag, so "DBSAT, SCAP" sets only scapRule.
          setScapRule(false);
          setExachkRule(false);
          setDbsatRule(false);
          String keywords = (String)rowData.getRow().getAttribute("Keywords");
          if (keywords != null && keywords.contains("SCAP")) {
            setScapRule(true);
          } else if (keywords != null && (keywords.contains("COMPLIANCEEXACHK") || keywords.contains("AHF"))) {
            setExachkRule(true);
          } else if (keywords != null && keywords.contains("DBSAT")) {
            setDbsatRule(true);
          }
        }
      }
    }
  }

  /**
   * Called when the page binds the table. Every handler reaches the table through getRulet, which
   * returns null until this has run.
   */
  public void setRulet(RichTable ruleTable) {      
    ruletableRef = ComponentReference.newUIComponentReference(ruleTable);
  }

  public RichTable getRulet() {    
    RichTable ruleTable = ruletableRef == null ? null : ruletableRef.getComponent();
    return ruleTable; 
  }

  public void setRuleToolbar(RichToolbar ruletoolbar) {
    ruletoolbarRef = ComponentReference.newUIComponentReference(ruletoolbar);
  }

  public RichToolbar getRuleToolbar() {
    RichToolbar ruletoolbar = ruletoolbarRef == null ? 
        null : ruletoolbarRef.getComponent();
    return ruletoolbar;
  }

  public void setScapRule(boolean scapRule) {
    this.scapRule = scapRule;
  }

  public boolean isScapRule() {
    return scapRule;
  }

  public void setExachkRule(boolean exachkRule) {
    this.exachkRule = exachkRule;
  }

  public boolean isExachkRule() {
    return exachkRule;
  }

  public void setDbsatRule(boolean dbsatRule) {
    this.dbsatRule = dbsatRule;
  }

  public boolean isDbsatRule() {
    return dbsatRule;
  }
}
