/*
 * Drives a multi-step ADF wizard that creates, copies, edits or drafts a repository compliance
 * rule whose logic is a SQL query plus either a threshold on one result column or a where clause
 * with named parameters. initializeVariables reads the operation and GUIDs from page flow scope,
 * stepMethod prepares entity rows as each train step opens, doNext validates a step before the
 * superclass advances, and doCommit or handleDraft hands the gathered state to the application
 * module. Bean fields carry the query columns, threshold fields, old and updated parameter lists
 * and change flags across requests. doRunTest evaluates the rule on one chosen target inside a
 * savepoint and rolls it back after reading the violations.
 */
package oracle.sysman.core.gccompliance.view.library.rule.repositoryRule;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Savepoint;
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

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.TooManyObjectsException;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeListImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlListBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.CompliancePostUpdate;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmRuleTestParam;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleViolCtxtDefEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity.EmCsrPolicyAssocParamsEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity.RepositoryRuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity.RepositoryRuleParameterPOJO;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity.RepositoryRuleParametersEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.EmCsrPolicyAssocParamsVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.EmCsrPolicyAssocParamsVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleMetricVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleMetricVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleParametersVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleViolCtxtDefVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableColumnsDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableColumnsDefVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableDefVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableVORowImpl;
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
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

/**
 * Builds on SuperRuleTrainBean, which supplies the current step, doNext and doPrev, draft handling
 * and the target property filter lists; fields such as whereClauseChangeFlag, severityEdited,
 * originalSeverity and ruleLogicEdited are used here but declared there.
 */
public class RepositoryRuleTrainBean extends SuperRuleTrainBean
{
  /**
   * Set by processCancel and processSubmit to a map whose "outcome" key names the chosen exit;
   * getResult does not read it.
   */
  private Object  _result;
  /**
   * The code compares this with READONLY, CREATE, CREATELIKE, EDIT, EDITPRODRULE and
   * EDITDRAFTRULE; most methods call equals on it, so initializeVariables must set it before any
   * other handler runs.
   */
  private String  operationType = null;
  /**
   * Guards the one-time setup in stepMethod and selects which target property filter routine
   * doNext calls; once true, revisiting step 1 inserts no rows again.
   */
  private boolean created       = false;
  /**
   * Returned by isIsDisabled only for READONLY and CREATE; the other operations always report
   * disabled.
   */
  private boolean isDisabled    = false;

  private static Logger logger     = Logger.getLogger(RepositoryRuleTrainBean.class);

  /**
   * Policy GUID of the source rule in the copy and production-edit flows; it keys the repository
   * rule whose attributes are copied and takes the policy position when the source parameters are
   * loaded.
   */
  private Raw       createLikeGuid = null;
  /**
   * Starts in threshold mode; later set from the copied or stored ConditionType, or by the page
   * through setRuleTestType.
   */
  private           String ruleTestType = "1";
  /**
   * Result of the last successful am.validateQuery call; step 2 turns each entry into a violation
   * context row, and thChange looks up the chosen threshold column's type in it.
   */
  private           ArrayList columnList = null;
  /**
   * Column pairs of the previous query, in the same layout as columnList; step 2 deletes the
   * violation context rows named here when the SQL is replaced.
   */
  private           ArrayList oldColumnList = new ArrayList();

  /**
   * Names rebuilt in step 2 from columnList; getColumnList reads it without a null check, so the
   * threshold column choice can only be shown after step 2 has run.
   */
  private String[]  columnName       = null;
  /**
   * Threshold state: column name, localized data-type label, operator text and value. It is filled
   * from the stored rule on edit or copy, from the page afterwards, and cleared by testTypeChange.
   */
  private String    thName           = null;
  private String    thDataType       = null;
  private String    thOperator       = null;
  private String    thValue          = null;

  private RichOutputText      text;
  /**
   * Marks that the query differs from the original; step 2 then rebuilds the violation context
   * rows and clears the flag, and populateOperations turns it into the source-query change code.
   */
  private boolean             sqlChanged = false;
  private RichTable         paramTable;


  /**
   * Key of the repository rule row; on create it is looked up in stepMethod, in copy flows it is
   * replaced by the new policy GUID, and parameter rows are stored under it.
   */
  private Raw policyGuid = null;
  /**
   * GUID of the rule being written; taken from page flow scope or from the library view's current
   * row.
   */
  private Raw ruleGuid = null;
  /**
   * GUID of the source rule in copy and draft flows; when set, its message, violation context rows
   * and metric source are read instead of the new rule's.
   */
  private Raw originalRuleGuid = null;

  /**
   * Binding container and iterators cached by prepareBindings; each is replaced only when the
   * current page provides it.
   */
  private DCBindingContainer bindingImpl = null;
  private DCIteratorBinding dcIterrule = null;
  private DCIteratorBinding dcIterReposMetric = null;
  private DCIteratorBinding dcIterReposrule = null;

  /**
   * Built once in the constructor and passed for every lookup column except policy and rule when
   * parameter values are read, removed or inserted.
   */
  private Raw zeroGuid = null;
  /**
   * Localized messages for dialogs and data-type labels; the thDataType labels are compared
   * against this bundle's texts, so both must come from the same locale.
   */
  private ResourceBundle complianceRscBundle = null;

  private static final String THRESHOLD_CONDITION = "1";

  /**
   * Change codes passed to am.setRuleOpList in doCommit; step 2 may add the source-query code
   * early and populateOperations appends the rest.
   */
  private List<Integer>       opList = new ArrayList<Integer>();
  /**
   * Query text of the rule; changed only through setSourceQuery, except that QueryChangeHandle
   * blanks it directly.
   */
  private String sourceQuery = null;
  /**
   * Target type of the rule; set in the copy flow or by targetTypeValueChanged, otherwise loaded
   * lazily by getTargetType.
   */
  private String targetType = null;
  /**
   * Name of the target picked for a test run; reset on each navigation so an earlier choice is not
   * reused.
   */
  private String testTargetName = null;
  private RichTable testTable;
  /**
   * Anonymous PL/SQL block whose first bind receives the function result and whose second carries
   * the target type.
   */
  private static final String GET_META_VER = "begin ? := EM_COMPLIANCE_RULE_OP.get_max_type_meta_ver(?); end;";

  /**
   * Controls whether the test result is shown; set true when a test starts and false on failure or
   * when doNext runs.
   */
  private boolean render = false;
  /**
   * Replaced by a new instance on every test run, then filled with the header and the violation
   * rows.
   */
  private      DynamicTableDataBean dynamicTable = null;
  /**
   * GUID of the test target, set by the target selector and again from the name when a test runs.
   */
  private     Raw targetGuid = null;
  private     int complianceScore = 0;
  private RichInputText testTargetBox;
  /**
   * Rule display name for the submit messages; doCommit fills it from the rule entity.
   */
  private String dname = null;
  /**
   * Holds "success" or "failure"; processSubmit picks its message from it and exceptionHandler
   * switches it to failure.
   */
  private String resultString = null;
  /**
   * GUID recorded at start from page flow scope; doCommit puts the current rule GUID under
   * "lockGuid" separately.
   */
  private Raw lockGuid = null;

  private boolean paramDeleteEnabled;
  private RichTable paramPOJOTable;
  /**
   * Parameters as loaded when the wizard opened; at commit the rows for these entries are deleted,
   * after unchanged entries are dropped.
   */
  List<RepositoryRuleParameterPOJO> oldParameters = new ArrayList<RepositoryRuleParameterPOJO>();
  /**
   * Working list shown in the parameter table and edited by the add, delete and threshold
   * handlers; at commit each entry is inserted as new rows.
   */
  List<RepositoryRuleParameterPOJO> updatedParameters = new ArrayList<RepositoryRuleParameterPOJO>();
  
  /**
   * Store test type change flag
   */
  private boolean testTypeChangeFlag = false;
  
  /**
   * Operation codes collected for the application module on commit.
   */
protected static int G_SOURCE_QUERY = 1;
protected static int G_PARAMS = 2;
protected static int G_CONDITION = 3;
protected static int G_SEVERITY_OR_TPF_OR_VIOL_CTX = 4;
protected static int G_CRIT_RULE_EDIT = 5;  
protected static int G_VIOL_MESSAGE = 8;  
  
  /**
   * DataControl name
   */
  public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

  /**
   * originalSql is the value before the first query edit and newSql the latest one; isCriticalEdit
   * compares them.
   */
  private String originalSql = null;
  private String newSql = null;
  /**
   * Each threshold field has a changed flag, the value before its first change and the latest
   * value; isCriticalEdit and populateOperations compare the two values.
   */
  private boolean isThNameChanged = false;
  private String originalThName = null;
  private String newThName = null;
  private boolean isThOperChanged = false;
  private String originalThOper = null;
  private String newThOper = null;
  private boolean isThValueChanged = false;
  private String originalThValue = null;
  private String newThValue = null;
  /**
   * Violation message of the rule, or of the source rule in copy and draft flows, read at start;
   * populateOperations compares it with the current message.
   */
  private String originalMessage = null;
  /**
   * Popups bound from the page; doCommit shows one for the production-edit or draft-edit flow and
   * returnCancelPopup hides it.
   */
  private RichPopup createDraftPopup;
  private RichPopup editDraftPopup;
  
  /**
   * Longest accepted query text, checked in doNext and sqlValidator before the query is sent to
   * the database.
   */
  private static final int MAX_QUERY_LENGTH = 32000;

  /**
   * @return ComplianceLibraryAMImpl
   */
  public ComplianceLibraryAMImpl getDataControl()
  {
      // The application module is looked up through the current binding container on every call,
      // so this works only during a request whose page bindings register this data control.
      DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
      ApplicationModule am =  bc.findDataControl(DATA_CONTROLLER).getApplicationModule();

      return (ComplianceLibraryAMImpl) am;

  }



  
  /**
   * Creates the bean for the current request: loads the message bundle for the request locale and
   * builds the all-zero GUID used as the rule-level placeholder in parameter rows.
   */
  public RepositoryRuleTrainBean()
  {
    // Reset explicitly so a fresh bean starts with no query change and an empty, non-null column
    // list that the size checks in step 2 and the validators can read.
    created=false;
    sqlChanged=false;
    columnList=new ArrayList();
    
    // resource file instantiation
    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
    // Later handlers reload the same bundle in the client locale from NLSUtil, while labels
    // compared with thDataType come from this request-locale copy.
    complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", request.getLocale());
    
    // The draft radio choice starts disabled; draftRadioChanged enables it on the first change.
    super.setRadioChoiceDisabled(true);
 
    try {
       // Thirty-two hex zeros form the 16-byte all-zero GUID; if it cannot be built, zeroGuid
       // stays null and later parameter rows receive null.
       zeroGuid = new Raw("00000000000000000000000000000000");
     } catch (SQLException e) {
       logger.severe(e.getMessage());
     }
    // Defaults to success, so processSubmit reports success unless exceptionHandler has run.
    setResultString("success");
  }

  /**
   * @return wizard process name
   */
  public String getProcessName()
  {
      String pname = null;
          // Every operation other than CREATE and CREATELIKE, READONLY included, gets the edit
          // title.
          if (!getOperationType().equals("CREATE") && !getOperationType().equals("CREATELIKE")) {
              pname = complianceRscBundle.getString("EDIT_RULE_REPOSITORY_MSG");
          } else {
              pname = complianceRscBundle.getString("CREATE_RULE_REPOSITORY_MSG");
          }
        return pname;
          
  }
  
  /**
   * The rule's display name comes from the library iterator's current row; without that iterator
   * the edit message is formatted with an empty name.
   */
  public void processCancel(ActionEvent actionEvent)
  {
      DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding dcIterrule = bindings.findIteratorBinding("RuleLibraryVO1Iterator");
      String dname = ""; 
      if (dcIterrule != null) {
          RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
          dname = row.getRuleDname();
      }
      
      _result = new HashMap<String, String>();
      ((Map)_result).put("outcome", "cancel");  
      String msgCancelCreate = complianceRscBundle.getString("MSGCANCELCREATE");
      String msgCancel = complianceRscBundle.getString("MSGCANCEL");
      String msgEdit = MessageFormat.format(complianceRscBundle.getString("MSGCANCELEDIT"), dname);
      // Edit flows get a message naming the rule, while create flows get a fixed text.
      if (!getOperationType().equals("CREATE") && !getOperationType().equals("CREATELIKE")) {
          addMessage(FacesMessage.SEVERITY_INFO, msgCancel, msgEdit);
      } else {
          addMessage(FacesMessage.SEVERITY_INFO, msgCancel, msgCancelCreate);
      }
      
      
  }

  /**
   * Reached through resultSet after the commit flow; it relies on dname having been set by
   * doCommit, and a result string other than success or failure adds no message.
   */
  public void processSubmit(ActionEvent actionEvent)
  {

      _result = new HashMap<String, String>();
      ((Map)_result).put("outcome", "ccc-rulewizard-submit");  
      String msgCreate = MessageFormat.format(complianceRscBundle.getString("MSGRULECREATE"), dname);
      String msgEdit = MessageFormat.format(complianceRscBundle.getString("MSGRULEEDIT"), dname);
      if ("success".equals(getResultString())) {
          if (!operationType.equals("CREATE") && !operationType.equals("CREATELIKE") ) {
             addMessage(FacesMessage.SEVERITY_INFO, "Cancel", msgEdit);
          } else {
              addMessage(FacesMessage.SEVERITY_INFO, "Cancel", msgCreate);
          }
      } else if ("failure".equals(getResultString())) {
          addMessage(FacesMessage.SEVERITY_ERROR, "Cancel", complianceRscBundle.getString("ERROR_RULE_OPERATION"));
      }
  }
  

  
  

  
  /**
   * Calls get_max_type_meta_ver for the given target type and returns its text result; a SQL error
   * becomes a RuntimeException and the statement is closed either way.
   */
  public String getMetaver(String targetType) {
      ComplianceLibraryAMImpl am = getDataControl();
      String typeMetaVer = null;
      CallableStatement st2 = null;
      st2 = am.getDBTransaction().createCallableStatement(GET_META_VER, 0);

      try {
        
          // Both binds must be in place before execute; the order of setString and
          // registerOutParameter does not matter to JDBC.
          st2.setString(2, targetType); //p_target_type in varchar2,
        st2.registerOutParameter(1, Types.VARCHAR);
        st2.execute();
        typeMetaVer = st2.getString(1);  
      } catch (SQLException e) {
        throw new RuntimeException (e); 
      } finally {
        JDBCUtil.close(st2);
      }
      return typeMetaVer;
  }
  
  /**
   * Makes the selected test violation row current through the collection model's makeCurrent EL
   * method, then reads it back from the iterator, only for logging.
   */
  public void processTableSelection(SelectionEvent selectionEvent) {
      if (logger.isLoggable(Level.INFO)) {
        logger.info("INSIDE Listener");
        }
      RichTable table = (RichTable) selectionEvent.getSource();
      FacesContext fc = FacesContext.getCurrentInstance();
      ELContext elctx = fc.getELContext();
      ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
      MethodExpression methodExpr = null;
      methodExpr =
              elFactory.createMethodExpression(elctx, "#{bindings.TestViolationTable1.collectionModel.makeCurrent}",
                                               Object.class, new Class[] { selectionEvent.getClass() });
            // The selection event itself is the method's single argument, matching the parameter
            // type given when the expression was built.
            methodExpr.invoke(elctx, new Object[] { selectionEvent });
      
      
      DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding dcIter = bc.findIteratorBinding("TestViolationTable1Iterator");
      TestViolationTableVORowImpl row = (TestViolationTableVORowImpl) dcIter.getCurrentRow();
      
      if (logger.isLoggable(Level.INFO)) {    
          logger.info(row.getAttributeCount()+"ATTRIB");
        }
  }
  
 
  
  /**
   * Called from stepMethod and doNext so the cached iterators follow the page currently shown; a
   * page lacking one of them keeps the iterator cached from an earlier step.
   */
  public void prepareBindings() {
    DCBindingContainer bindingImpl1 = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    if (bindingImpl1 != null) {
      bindingImpl = bindingImpl1;
    }
    DCIteratorBinding dcIterrule1 = bindingImpl.findIteratorBinding("RuleLibraryVO1Iterator");
    if (dcIterrule1 != null) {
      dcIterrule = dcIterrule1;
    }    
    DCIteratorBinding dcIterReposrule1 = bindingImpl.findIteratorBinding("RepositoryRuleVO1Iterator");
    if (dcIterReposrule1 != null) {
      dcIterReposrule = dcIterReposrule1;
    }
    DCIteratorBinding dcIterReposMetric1 = bindingImpl.findIteratorBinding("RepositoryRuleMetricVO1Iterator");
    if (dcIterReposMetric1 != null) {
      dcIterReposMetric = dcIterReposMetric1;
    }
    // The test target is cleared so each new step starts without a chosen target.
    testTargetName = null;

  }
  
  /**
   * Reads the operation and the GUIDs from page flow scope; when no operation is given, the wizard
   * opens read-only.
   */
  public String initializeVariables() {
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    String op = (String) pfs.get("operationType");
    setOperationType((op == null)?"READONLY":op);
    ruleGuid = (Raw)pfs.get("ruleGuid");
    policyGuid = (Raw)pfs.get("policyGuid");
    originalRuleGuid=(Raw) pfs.get("originalRuleGuid");
    createLikeGuid = (Raw)pfs.get("createLikeGuid");
    // Every operation except CREATE has a stored rule, so its filter lists and message are loaded;
    // CREATE has nothing to read yet.
    if (!getOperationType().equals("CREATE")) {
      // Each getter asks the superclass for the stored values under the current rule GUID and
      // operation, and the matching setter keeps them for the page.
      setOsValues(getOsValues());
      setPlatformValues(getPlatformValues());
      setLcsValues(getLcsValues());
      setVersionValues(getVersionValues());
        Key ruleKey = null;
        // In create-like and draft flows the message is taken from the source rule, not from the
        // new one.
        if(originalRuleGuid==null){
          Object[] objrule = new Object[]{
              ruleGuid};
          ruleKey = new Key(objrule);
          
        }else{
          Object[] objrule = new Object[]{
              originalRuleGuid};          
          ruleKey = new Key(objrule);
          
        }
        EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
        // The lookup must find a rule, since its Message attribute is read on the next line; the
        // GUID in page flow scope has to name a stored rule.
        RuleEOImpl ruleEO = (RuleEOImpl)ruleDef.findByPrimaryKey(getDataControl().getDBTransaction(), ruleKey);
        originalMessage = (String) ruleEO.getAttribute("Message");
    } 
      // These run for every operation, CREATE included, handing the superclass's current value
      // lists to its target property filter setters.
      setOsTpfValuesFromList(osValues);
      setLcsTpfValuesFromList(lcsValues);
      setPlatformTpfValuesFromList(platformValues);
      setVersionTpfValuesFromList(versionValues);
      //get existing rule params so that they can be removed later during edit
      if (!getOperationType().equals("CREATELIKE") && !getOperationType().equals("EDITPRODRULE"))
      {
          // Edit and draft flows read the parameters stored under the rule's own policy and rule
          // GUIDs, with zeroGuid for the remaining lookup columns.
          oldParameters = getDataControl().populateDynamicRepositoryRuleParams(policyGuid, ruleGuid, zeroGuid, zeroGuid);
      }
      else 
      {
          // Copy and production-edit flows read the source rule's parameters: createLikeGuid takes
          // the policy position and originalRuleGuid the rule position.
          oldParameters = getDataControl().populateDynamicRepositoryRuleParams(createLikeGuid, originalRuleGuid, zeroGuid, zeroGuid);
      }
      // The updated list holds copies, so edits in the table do not change the snapshot of old
      // parameters, which is later compared by equality.
      deepCopyParameters(updatedParameters, oldParameters);
   
    
    // Taken from scope before any step changes ruleGuid, so the lock keeps the GUID the wizard was
    // opened with.
    lockGuid = (Raw)pfs.get("ruleGuid");
    // The same outcome is returned for every operation.
    return "continue";
  }
  
  /**
   * deep Copy source parameters to the target list
   * @param targetList
   * @param srcParamList
   */
  private void deepCopyParameters(List<RepositoryRuleParameterPOJO> targetList, 
                           List<RepositoryRuleParameterPOJO> srcParamList)
  {
      // The target list is appended to, not cleared, so callers must pass an empty list to get an
      // exact copy; each entry is rebuilt from name, type and value.
      for (Iterator<RepositoryRuleParameterPOJO> srcParamsIter = srcParamList.iterator(); srcParamsIter.hasNext();)
      {
          RepositoryRuleParameterPOJO srcParam = srcParamsIter.next();
          RepositoryRuleParameterPOJO param = new RepositoryRuleParameterPOJO(srcParam.getParamName(), 
                                                                              srcParam.getParamType(), 
                                                                              srcParam.getParamValue());
          targetList.add(param);
      } 
  }
  
  /**
   * Each column name becomes a SelectItem whose value and label are both that name, in the order
   * the query returned the columns.
   */
  public List<SelectItem> getColumnList() {
    List<SelectItem> l = new ArrayList<SelectItem>();
    for (int i = 0; i < columnName.length; i++) {
      String s = columnName[i];
      SelectItem t = new SelectItem(s, s);
      l.add(t);

    }
    return l;
  }

  /**
   * Always a list with one empty entry.
   */
  public List<String> getThresholdTableList() {
    List<String> l = new ArrayList<String>();
    l.add("");
    return l;
  }

  /**
   * Swaps the threshold parameter: the entry for the previously chosen column is dropped and a new
   * one with an empty value is added for the newly chosen column.
   */
  public void thChange(ValueChangeEvent vce)
  {
    RichOutputText outputText = getText();
    Object newValue = vce.getNewValue();
    Object oldValue = vce.getOldValue();
    // A null new value changes no threshold state; only the logic-changed notice and the partial
    // refresh still run.
    if(newValue!=null){
      String s=newValue.toString();
      setThName(s);
      
      if (oldValue != null) {
          String old = oldValue.toString();
          // Only the first parameter with the old column name is removed, matched exactly by
          // findParametersInListByName.
          List<RepositoryRuleParameterPOJO> oldParams = findParametersInListByName(old);
          if (!oldParams.isEmpty()) {
              // Remove old parameters from updated parameters list
              updatedParameters.remove(oldParams.get(0));
          }          
      }    
      
      // columnList holds Object[] pairs {column name, type code}; type 1 is shown as string and
      // any other code as number.
      for (int i=0;i<columnList.size();i++){
        // The chosen column is looked up in the current query's columns; if it is not found, no
        // data type is set and no parameter is added.
        Object[] obj=(Object[])columnList.get(i);
        String p=(String)obj[0];
        if(p.equals(s)){
          // The pair must hold an Integer for this unboxing cast.
          int type=(Integer)obj[1];
          if(type==1){
            setThDataType(complianceRscBundle.getString("DATATYPE_STRING"));
          }else{
            setThDataType(complianceRscBundle.getString("DATATYPE_NUMBER"));
          }
          obj[1].toString();
          // The parameter keeps the raw type code while thDataType keeps the label; for example, a
          // type-2 column shows the number label and is added here as type 2, and step 3 replaces
          // it with a type-0 parameter built from that label.
          RepositoryRuleParameterPOJO newParam = new RepositoryRuleParameterPOJO(s,  
                                                                             new Number(type), "");
          updatedParameters.add(newParam);
          break;
        }
      }
    }

    ruleLogicChanged(vce);
    // The output text is added as a partial target so the data type label updates without a full
    // page submit.
    AdfFacesContext.getCurrentInstance().addPartialTarget(outputText);

  }
  
  /**
   * Asks get_rule_guid for a rule with this target type and name; a non-null GUID means it exists,
   * and a SQL error makes the method return false.
   */
  public boolean ruleExists(String targetType, String ruleName) {
      OracleCallableStatement  stmt = null;
      ComplianceLibraryAMImpl am = getDataControl();
    try {
        stmt = (OracleCallableStatement )
            am.getDBTransaction().createCallableStatement("{ ? = call em_compliance_rule_op.get_rule_guid(?, ?) }", 1);

        stmt.registerOutParameter(1,OracleTypes.RAW);
        stmt.setString(2, targetType);
        stmt.setString(3, ruleName);     
        stmt.execute();
        RAW guid = stmt.getRAW(1);

      return (guid == null)?false:true;
    } catch (SQLException e) {
      // ignore
    } finally {
      JDBCUtil.close(stmt);
    }
    return false;
  }
  
 /**
  * initialise data for current step
  * @return
  */
   public String stepMethod()
   {
       // reinitialise all the required bindings
       prepareBindings();

     ComplianceLibraryAMImpl am = getDataControl();
     Raw zeroGuid = null;
         try {
           zeroGuid = new Raw("00000000000000000000000000000000");
         } catch (SQLException e) {
           logger.severe(e.getMessage());
         }
   
       // ruleGuid and policyGuid are taken from the library row only when page flow scope supplied
       // no rule GUID, as for a new rule.
       if (ruleGuid == null){
           RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
           policyGuid = ruleRow.getCheckGuid();
           ruleGuid = ruleRow.getRuleGuid();
       }

        setTestTargetBox(null);
    RuleLibraryVORowImpl  ruleTest = (RuleLibraryVORowImpl ) dcIterrule.getCurrentRow();
       if (logger.isLoggable(Level.INFO)) {
      logger.info("LCSTEST"+ruleTest.getLifecycleState());
      }
         if (logger.isLoggable(Level.INFO)) {
      logger.info(getCurrentStepName()+operationType);
   }
  // On the first pass of a create, a repository rule row is inserted under the policy GUID looked
  // up from target type and name, and that GUID is stored on the library row.
  if (getOperationType().equals("CREATE") && !created) {
      RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
      
      
      String policyName = row.getRuleDname();
      String targetType=row.getTargetType();
      // The repository row created below is keyed by this GUID, and later steps find it again
      // through the library row's CheckGuid.
      policyGuid=am.getPolicyGuid(targetType,policyName);
     row.setCheckGuid(policyGuid);
      RepositoryRuleVOImpl  rep = am.getRepositoryRuleVO1();
      NameValuePairs nvp = new NameValuePairs();
      nvp.setAttribute("PolicyGuid", policyGuid);
      nvp.setAttribute("PolicyName", policyName);
      nvp.setAttribute("TargetType", targetType);      
      // Only key, name and target type are set now; the condition fields stay empty until step 3
      // writes them.
      Row row1 = rep.createAndInitRow(nvp);
      rep.insertRow(row1);
      created = true;
    } else if ((getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE")) && !created){
     // The new rule row already sits in the library view in these flows, and its GUID replaces the
     // one from page flow scope.
     RuleLibraryVORowImpl  ruleRow = (RuleLibraryVORowImpl )dcIterrule.getCurrentRow();
     ruleGuid =  ruleRow.getRuleGuid();
    
    String ruleIname = ruleRow.getRuleIname();
    String target = ruleRow.getTargetType();
    setTargetType(target);

    // A policy GUID is looked up for the new rule's internal name, so the copy gets its own
    // repository row rather than sharing the source's.
    Raw newCheckGuid=am.getPolicyGuid(target,ruleIname);
    Object[] ruleguid= new Object[]{originalRuleGuid};
    Key ruleKey =null;
    try {
        ruleKey = new Key(ruleguid);
    } catch (Exception e) {
        logger.severe(e.getMessage());
    }
    EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
    RuleEOImpl ruleEO = (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
    // The source rule must exist, as its violation context rows are read through the entity at
    // once; originalRuleGuid has to be set for these operations.
    RowIterator ruleViol = ruleEO.getRuleViolCtxtDef();
    RuleViolCtxtDefVOImpl  ruleViolVO = am.getRuleViolCtxtDefVO1();
    while(ruleViol.hasNext()){
        RuleViolCtxtDefEOImpl t = (RuleViolCtxtDefEOImpl)ruleViol.next();
        AttributeListImpl attrList = new AttributeListImpl();
        String[] attrNames = t.getAttributeNames();
        // The {name, type} pair is built in columnList's layout, so step 2 can delete these copied
        // rows by name if the SQL is later replaced.
        Object res_elem[] = new Object[2];
        for (String attrName: attrNames) {
            attrList.setAttribute(attrName, t.getAttribute(attrName));
            if(("ColumnIname").equals(attrName)){
              res_elem[0] = t.getAttribute(attrName);
            }
            else if(("ColumnType").equals(attrName)){
              res_elem[1] = t.getAttribute(attrName);
              }
            } 
        oldColumnList.add(res_elem); 
        // The copied column gets no display-name message id and belongs to the new rule GUID.
        attrList.setAttribute("ColumnDnameNlsid", null);    
        attrList.setAttribute("RuleGuid", ruleGuid);   
        Row violCtxtRow = ruleViolVO.createAndInitRow(attrList);
        ruleViolVO.insertRow(violCtxtRow);
    }
    
    // createLikeGuid keys the source repository row, whose attributes are all copied before the
    // key and names are overwritten below.
    Object[] obj= new Object[]{createLikeGuid};
    Key reposioryruleKey =null;
    try {
        reposioryruleKey = new Key(obj);
    } catch (Exception e) {
        logger.severe(e.getMessage());
    }
    EntityDefImpl repositoryRuleDef = RepositoryRuleEOImpl.getDefinitionObject();
    RepositoryRuleEOImpl repositoryRuleEO = (RepositoryRuleEOImpl)repositoryRuleDef.findByPrimaryKey(am.getDBTransaction(), reposioryruleKey);
    RepositoryRuleVOImpl repositoryRuleVO = am.getRepositoryRuleVO1();
    AttributeListImpl attrList = new AttributeListImpl();
    String[] attrNames = repositoryRuleEO.getAttributeNames();
    for (String attrName: attrNames) {
        attrList.setAttribute(attrName, repositoryRuleEO.getAttribute(attrName));
    } 

    // The copied repository rule row is moved to the new policy; the other attributes keep the
    // source values.
    attrList.setAttribute("PolicyGuid", newCheckGuid);
    attrList.setAttribute("PolicyName", ruleIname);
    attrList.setAttribute("TargetType", target); 
    policyGuid=newCheckGuid;      
     // The source rule's threshold fields are copied into bean state so step 3 opens showing them;
     // null attributes leave the defaults.
     if(attrList.getAttribute("ConditionType")!=null){
     ruleTestType=attrList.getAttribute("ConditionType").toString();  
     }
     if(attrList.getAttribute("Condition")!=null){
     thName=attrList.getAttribute("Condition").toString();  
     }
     if(attrList.getAttribute("ConditionOperator")!= null){
     thOperator=attrList.getAttribute("ConditionOperator").toString();    
     }
    
    RepositoryRuleMetricVOImpl metricVO = am.getRepositoryRuleMetricVO1();
    metricVO.executeQuery();
    // The view is run once before its bind value and criteria are set, and again afterwards; only
    // the second run is filtered to the source rule.
    metricVO.setruleGuid(originalRuleGuid);
    metricVO.setApplyViewCriteriaName("RepositoryRuleMetricVOCriteria");
    if (logger.isLoggable(Level.INFO)) {
    logger.info(metricVO.getQuery());
    }
    metricVO.executeQuery();
    RowSetIterator  metricRowIterator = metricVO.createRowSetIterator("first");
    while (metricRowIterator.hasNext()) {
      RepositoryRuleMetricVORowImpl metricRow = (RepositoryRuleMetricVORowImpl)metricRowIterator.next();
      // If several metric rows match, the last non-empty source wins, because setSourceQuery
      // ignores empty values.
      setSourceQuery(metricRow.getSource()==null?"":metricRow.getSource().toString());
      if (logger.isLoggable(Level.INFO)) {
      logger.info("SOURCE");
      logger.info((metricRow.getSource()==null?"None source":metricRow.getSource().toString()));
      }
    }
    metricRowIterator.closeRowSetIterator();
    // The copy is inserted only after the source query has been read, with the attribute list
    // built above.
    Row repositoryRuleRow = repositoryRuleVO.createAndInitRow(attrList);
    repositoryRuleVO.insertRow(repositoryRuleRow);
    
    Object[] newRuleGuid= new Object[]{ruleGuid};
    Key newRuleKey =null;
    try {
        newRuleKey = new Key(newRuleGuid);
    } catch (Exception e) {
        logger.severe(e.getMessage());
    }
    EntityDefImpl newRuleDef = RuleEOImpl.getDefinitionObject();
    RuleEOImpl newRuleEO = 
      (RuleEOImpl)newRuleDef.findByPrimaryKey(am.getDBTransaction(), newRuleKey);
    // Points the new rule at the policy created for it, so it no longer refers to the source
    // policy.
    newRuleEO.setAttribute("CheckGuid", newCheckGuid);

      // For threshold rules the stored parameter named by the condition column supplies the value
      // and the label: type 0 gives the number label and any other type the string label.
      if (ruleTestType.equals("1")) {
        List<RepositoryRuleParameterPOJO> repoParams = findParametersInListByName(thName);
        if (!repoParams.isEmpty()) {
            RepositoryRuleParameterPOJO repoParam = repoParams.get(0);
            if (getThValue() == null) {
                thValue = repoParam.getParamValue();
            } else {
                thValue = getThValue();
            }         
        
          if (getThOperator() != null) {
             thOperator = getThOperator();
          } 
           int paramType = repoParam.getParamType().intValue();
      thDataType = (paramType==0) ? complianceRscBundle.getString("DATATYPE_NUMBER") : complianceRscBundle.getString("DATATYPE_STRING");
  }
    
      }
    created = true;
    // Hands the new rule GUID and operation to the superclass's initial target property filter
    // routine; the edit branch uses the modification routine instead.
    processTargetPropertyFilter(ruleGuid, getOperationType());

    }  else if ((getOperationType().equals("EDIT") || getOperationType().equals("EDITDRAFTRULE")) && getCurrentStep() == 1 && !created) {      
          // In edit flows this setup runs only on step 1 and only once; policyGuid keys the stored
          // repository row being edited.
          Object[] obj = new Object[] {policyGuid};
          Key repositoryRuleKey = null;
          try {
            repositoryRuleKey = new Key(obj);
          } catch (Exception e) {
            logger.severe(e.getMessage());
          }
          EntityDefImpl repositoryRuleDef = RepositoryRuleEOImpl.getDefinitionObject();
          RepositoryRuleEOImpl repositoryRuleEO = (RepositoryRuleEOImpl)repositoryRuleDef.findByPrimaryKey(am.getDBTransaction(), repositoryRuleKey);
                       
          AttributeListImpl attrList = new AttributeListImpl();
          String[] attrNames = repositoryRuleEO.getAttributeNames();
          for (String attrName : attrNames)
          {
            attrList.setAttribute(attrName, repositoryRuleEO.getAttribute(attrName));
          }

          RepositoryRuleMetricVOImpl metricVO = am.getRepositoryRuleMetricVO1();
          // Unlike the copy branch, the metric query is filtered by the edited rule's own GUID and
          // is run once, after the criteria are set.
          metricVO.setruleGuid(ruleGuid);
          metricVO.setApplyViewCriteriaName("RepositoryRuleMetricVOCriteria");
          metricVO.executeQuery();
          RowSetIterator  metricRowIterator = metricVO.createRowSetIterator("first");
          while (metricRowIterator.hasNext()) {
            RepositoryRuleMetricVORowImpl metricRow = (RepositoryRuleMetricVORowImpl)metricRowIterator.next();
            setSourceQuery(metricRow.getSource()==null?"":metricRow.getSource().toString());
            try {
                // Column pairs of the stored query are kept so step 2 can delete their violation
                // context rows when the SQL is replaced.
                oldColumnList = am.validateQuery(getSourceQuery());
            } catch (SQLException e) {
                logger.severe(e.getMessage());
            }
            }
          metricRowIterator.closeRowSetIterator();
          // Stored rules must have ConditionType set, because its text is read without a null
          // check.
          ruleTestType=attrList.getAttribute("ConditionType").toString();
          if(ruleTestType.equals("1")){
            thName=attrList.getAttribute("Condition").toString();
            if (logger.isLoggable(Level.INFO)) {
            logger.info(thName+"CONDITION");
            }
           // Values already typed in the wizard take priority over the stored operator and value.
           if(getThOperator()==null){
            thOperator=attrList.getAttribute("ConditionOperator").toString();
           }else{
            thOperator=getThOperator();
           }
            List<RepositoryRuleParameterPOJO> repoParams = findParametersInListByName(thName);
            if (!repoParams.isEmpty()) {
                RepositoryRuleParameterPOJO repoParam = repoParams.get(0);
                if (getThValue() == null) {
                    thValue = repoParam.getParamValue();
                } else {
                    thValue = getThValue();
                }         
                int paramType = repoParam.getParamType().intValue();
                thDataType = (paramType==0) ? complianceRscBundle.getString("DATATYPE_NUMBER") : complianceRscBundle.getString("DATATYPE_STRING");
            }
          }

          // Passes the rule GUID and operation to the superclass routine for existing filter
          // values.
          processTargetPropertyFilterModifications(getRuleGuid(), getOperationType());
          created = true;
  }else if (getCurrentStep()==2){
     // Check for query
     if (logger.isLoggable(Level.INFO)) {
       logger.info(getCurrentStepName());
     }  
     // When the SQL changed, every violation context row of the rule is removed, both those in the
     // view and those for the old query's columns, and the parameters are reset before the new
     // columns are inserted.
     if(sqlChanged){
         Key ruleViolKey=null;
         EntityDefImpl ruleViolDef = null;
         RuleViolCtxtDefEOImpl ruleViolEO = null;
         RuleViolCtxtDefVOImpl  ruleViolVO = am.getRuleViolCtxtDefVO1();    
         RowSetIterator ruleCtxtIter = ruleViolVO.createRowSetIterator("first");
         while (ruleCtxtIter.hasNext()) {
          RuleViolCtxtDefVORowImpl ruleRow = (RuleViolCtxtDefVORowImpl )ruleCtxtIter.next();
         // The key combines the rule GUID with the row's internal column name; a row not found
         // gives null and is skipped.
         ruleViolKey=  RuleViolCtxtDefEOImpl.createPrimaryKey(ruleGuid, ruleRow.getColumnIname());
          ruleViolDef = RuleViolCtxtDefEOImpl.getDefinitionObject();
           ruleViolEO = (RuleViolCtxtDefEOImpl)ruleViolDef.findByPrimaryKey(am.getDBTransaction(),ruleViolKey);
         // Records the source-query change once, even when several rows are removed.
         if (!opList.contains(G_SOURCE_QUERY)) {
             opList.add(G_SOURCE_QUERY);
         }
        if (ruleViolEO!=null)
          ruleViolEO.remove();
         }
         ruleCtxtIter.closeRowSetIterator();
      // A second pass, by key over the old columns, reaches rows for the previous query whether or
      // not the view iterator returned them.
      if (oldColumnList!=null && oldColumnList.size()>0) {
         int size = oldColumnList.size();
         // columnName briefly holds the old names here; it is rebuilt from columnList further
         // down.
         columnName = new String[size];
         for (int i = 0; i < size; i++) {
           Object[] obj = (Object[])oldColumnList.get(i);
           columnName[i] = (String)obj[0];
             ruleViolKey=  RuleViolCtxtDefEOImpl.createPrimaryKey(ruleGuid, columnName[i]);
              ruleViolDef = RuleViolCtxtDefEOImpl.getDefinitionObject();
               ruleViolEO = (RuleViolCtxtDefEOImpl)ruleViolDef.findByPrimaryKey(am.getDBTransaction(),ruleViolKey);
              if (ruleViolEO!=null)   
                ruleViolEO.remove();
         }
      }
      //removing the added row in ViolationContext if nothing is entered into Data Text area for all steps including call of doCancel().
      if(columnList.size()==0 && sqlChanged)
      {
        Object[] ruleguid= new Object[]{ruleGuid};
        Key ruleKey =null;
        try {
            ruleKey = new Key(ruleguid);
        } catch (Exception e) {
            logger.severe(e.getMessage());
        }
        EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
        RuleEOImpl ruleEO = (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
        if(ruleEO!=null)
        {
            // All child rows reached through the rule entity's violation context accessor are
            // removed.
            RowIterator ruleViolCtxt = ruleEO.getRuleViolCtxtDef();
            while(ruleViolCtxt.hasNext())
            {
                RuleViolCtxtDefEOImpl t = (RuleViolCtxtDefEOImpl)ruleViolCtxt.next();
                t.remove();
            }
        }
      }
         // Parameters built for the old query no longer apply, so the working list is emptied and
         // the table's stamps are reset before it is redrawn.
         if (updatedParameters != null) {
             updatedParameters.clear();
         }
         RichTable paramTable = getParamPOJOTable();
         if (paramTable != null) {
             paramTable.resetStampState();
             AdfFacesContext.getCurrentInstance().addPartialTarget(paramTable);
         }
     }
     // New violation context rows are created under the rule GUID of the library view's current
     // row.
     RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
     Raw raw = ruleRow.getRuleGuid();
      RuleViolCtxtDefVOImpl vctxt = am.getRuleViolCtxtDefVO1();
      NameValuePairs nvp = new NameValuePairs();
      // Each new column starts as neither key nor hidden; those flags are later read by
      // getMetricColumns and checkIfColumnIsHiddenForTest.
      Number num0 = new Number(0);
      Row row = null;
      if(columnList!=null){
      int size = columnList.size();
      columnName = new String[size];
      for (int i = 0; i < size; i++) {
        Object[] obj = (Object[])columnList.get(i);
        columnName[i] = (String)obj[0];
        int ColDataType = (Integer)obj[1];
        Number columnType = new Number(ColDataType);

        vctxt= am.getRuleViolCtxtDefVO1();
        nvp = new NameValuePairs();
        nvp.setAttribute("RuleGuid", raw);
        nvp.setAttribute("IsKey", num0);
        nvp.setAttribute("IsHidden", num0);
        nvp.setAttribute("ColumnType", columnType);
        nvp.setAttribute("ColumnIname", columnName[i]);        
        // Internal and display names start equal, which checkIfColumnIsHiddenForTest depends on
        // when it compares a display name with the internal name.
        nvp.setAttribute("ColumnDname", columnName[i]);
        
        try {
            // Rows are only inserted right after an SQL change; otherwise the existing rows are
            // kept, and columnName is rebuilt either way for the column list.
            if(sqlChanged)
            {
                row = vctxt.createAndInitRow(nvp);
                vctxt.insertRow(row);
            }
    } catch (TooManyObjectsException e) {
        logger.severe(e.getMessage());
    }
        
      }
      }
      // Cleared so that a later visit to step 2 does not insert the same columns again.
      sqlChanged=false;
    }else if (getCurrentStep()==3){
        // The test target is cleared so the test step opens without one.
        setTestTargetName(null);
        // The condition type is written to the repository row on every visit to step 3, so going
        // back and switching modes takes effect.
        RepositoryRuleVORowImpl repositoryRuleRow = (RepositoryRuleVORowImpl)dcIterReposrule.getCurrentRow();
      // ruleTestType holds "1" (threshold) or "2" (where clause); Integer.parseInt throws on any
      // other text.
      Number i = new Number(Integer.parseInt(ruleTestType));
      repositoryRuleRow.setConditionType(i);
      
      if (i.intValue() == 1) {
          List<RepositoryRuleParameterPOJO> repoParams = findParametersInListByName(thName);
          if (!repoParams.isEmpty()) {
              RepositoryRuleParameterPOJO repoParam = repoParams.get(0);
              if (getThValue() == null) {
                  thValue = repoParam.getParamValue();
              } else {
                  thValue = getThValue();
              }         
          
                if (getThOperator() != null) {
                     thOperator = getThOperator();
                } 
              int paramType = repoParam.getParamType().intValue();
              thDataType = (paramType==0) ? complianceRscBundle.getString("DATATYPE_NUMBER") : complianceRscBundle.getString("DATATYPE_STRING");
              
              // The stored threshold parameter is replaced with one built from the current name,
              // type and value.
              updatedParameters.remove(repoParam);
            }
          // In threshold mode the row's Condition holds the column name rather than a where
          // clause.
          repositoryRuleRow.setCondition(thName);
          Number operator = null;
          try {
            // The operator is stored as a number built from its text; if it cannot be parsed, the
            // error is only logged and a null operator is written.
            operator = new Number(thOperator);
          } catch (SQLException e) {
            logger.severe(e.getMessage());
          }
          // The operator is stored as the number parsed from its text, or as null when parsing
          // failed.
          repositoryRuleRow.setConditionOperator(operator);
          int type = 0;
          if (thDataType != null) {          
              // The data type is held as its localized label, so type 0 (number) is found by
              // comparing with the bundle text, and any other label gives 1 (string).
              type = (thDataType.equals(complianceRscBundle.getString("DATATYPE_NUMBER")) ? 0 : 1);
            }
            Number typeNum = new Number(type);
          // The parameter is added even when no stored one was found, so a first visit to step 3
          // also creates it.
          RepositoryRuleParameterPOJO paramPojo = new RepositoryRuleParameterPOJO(thName,  
                                                                             typeNum, thValue);
          updatedParameters.add(paramPojo);
      }

    }
    else if (getCurrentStepName().equals("Test")||getCurrentStepName().equals("Review")){
    }
  return "continue";
  }

    /**
     * launch filtered target selector popup for test step
     * @param ae - action event
     */
    public void launchFilteredTargetSelector(ActionEvent ae)
    {
      PreparedStatement st = null;
      Connection conn = null;
      TargetSelectorUIBean targetSelectorUIBean;
      SelectOneTargetFilterGroup targetFilterGroup;
          SQLTargetFilter filter;      
      try {
        try {
          // The statement is created only to reach the transaction's JDBC connection; its text is
          // never executed here.
          st = getDataControl().getDBTransaction().createPreparedStatement("commit", 1);  
           conn = st.getConnection();
        } catch (SQLException f) {
          throw new RuntimeException(f);
        } 
        targetSelectorUIBean = new TargetSelectorUIBean();
        filter = new SQLTargetFilter();
        
        /*show target under license */
        if (GCComplianceUtil.isNonLicensedTgt(conn, targetType))
        {
            //show unlicensed pack targets
            filter.setSql(" select target_guid from mgmt_targets t where t.target_type = ? ");
        } 
        else
        {
            // Otherwise only targets of the type having a row in mgmt_licensed_targets for one of
            // the listed packs are offered.
            filter.setSql(" select target_guid from mgmt_targets t "
                    + " where t.target_type = ? "
                    + "       and EXISTS (select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid"
                    + " and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config', 'fa_mgmt' , 'identity_mgmt', 'ams_sbl', 'ams_psft') ) ");
        }
        List<TargetFilterBindVariable> bindVars = new ArrayList<TargetFilterBindVariable>();
        // The targetType field is bound directly rather than through getTargetType, so it holds
        // whatever was last stored.
        bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
        filter.setBindVariables(bindVars);        
        targetFilterGroup = new SelectOneTargetFilterGroup();
        targetFilterGroup.setSelectedTargetFilter(filter);
        targetFilterGroup.setTargetFilters(Arrays.asList(new AbstractTargetFilter[]
            { filter }));
        // The filter group is not shown, so the filter applies without a visible choice.
        targetFilterGroup.setVisible(false);
        targetSelectorUIBean.getSearchBean().setFilterGroups(Arrays.asList(new AbstractTargetFilterGroup[]
            { targetFilterGroup }));        
        targetSelectorUIBean.setSingleSelect(true);
        targetSelectorUIBean.setSimpleSearchFilters(1);
        // The configured bean is handed to the selector popup; returnFromTargetSelector receives
        // it back as the return value.
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
      } finally {
        // Only the statement is closed; the connection belongs to the transaction and stays open.
        JDBCUtil.close(st);
      }
    }
    

    /**
     * return from target selector popup for choosing test target
     * @param re - return event
     */
    public void returnFromTargetSelector(ReturnEvent re)
    {
        // A null bean or a null selection means the popup was cancelled, and nothing changes.
        TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();

        //dispose the target selector on cancel action
        if (bean == null || (bean != null && (bean.getSelectedTargets() == null))) 
          return;
        List<TargetSelectorTarget> targets = bean.getSelectedTargets();
        
        //choice must be only one target
        for (TargetSelectorTarget sel : targets) {
          // If several targets come back, the values of the last one remain.
          setTestTargetName(sel.getTargetName());
            try {
                // The selector's GUID text becomes a Raw; a value that cannot be parsed raises a
                // RuntimeException.
                setTargetGuid(new Raw(sel.getTargetGUID()));
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }            
        }
        
    }

  /**
   * @return String
   */
  public String doCommit()
  {
    // The page flow gets the current rule GUID as both rule and lock GUID before the commit goes
    // on.
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    pfs.put("ruleGuid", ruleGuid);
    pfs.put("lockGuid", ruleGuid);
    // Stays 0 when getMetricColumns returns null or an empty string.
    int numKeyColumns = 0;
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    // Cached rows are cleared after commit, so the next read reflects what the database procedures
    // wrote.
    am.getDBTransaction().setClearCacheOnCommit(true); 
    // remove parameters that have not been changed from oldParameters and updatedParameters list before check edit
    if (!getOperationType().equals("CREATELIKE") && !getOperationType().equals("EDITPRODRULE"))
    {
        // Skipped for CREATELIKE and EDITPRODRULE, where the parameters are read from the source
        // rule and must all be written to the new rule.
        removeUnchangedParametersFromLists();
    }
    // Runs after unchanged parameters were removed, so the parameter code depends only on what is
    // left in updatedParameters.
    populateOperations(bindings, am);
    am.setRuleOpList(opList);
    // getMetricColumns may return null, which leaves keyColumns null and the count at 0; a single
    // key column NAME gives "NAME" and a count of 1.
    String metricColumns = getMetricColumns();
    String[] keyColumns = null;
    if (metricColumns != null) {
      keyColumns = metricColumns.split(";");
    }
    if (keyColumns != null) {
      // "".split(";") yields one empty element, so an empty column string must count as zero key
      // columns rather than one.
      if (metricColumns.equals("")) {
        numKeyColumns = 0;
      } else {
        numKeyColumns = keyColumns.length;
      }
    }
    // These setters pass the repository-specific values to the application module ahead of the
    // commit.
    am.setIsPatchRule(false);
    am.setRepositoryMetricKeyColumns(metricColumns);
    am.setRepositoryMetricKeyColumnsNumber(numKeyColumns);
    am.setRepositorySqlSource(getSourceQuery());
    // ruleGuid must be set by now, as its text form is taken without a null check.
    am.setRuleGuid(ruleGuid.toString());
    am.setRuleType(1);
    setRuleType(1);
    Key ruleKey =
              RuleEOImpl.createPrimaryKey(ruleGuid);
    final EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
    RuleEOImpl ruleEO = (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
      // The display name is kept for the message processSubmit shows.
      setDname(ruleEO.getRuleDname());
      
      // Draft edits skip this check and are marked critical further down.
      if (!getOperationType().equals("EDITDRAFTRULE"))
      {
          boolean critEdit = isCriticalEdit();
          int criticalEditNum = (critEdit) ? 1 : 0;
          // The critical-edit result is stored on the rule entity as 1 or 0.
          ruleEO.setis_critical_edit(criticalEditNum);
          
          
          if (isTargetPropertyFilterValuesModified()) {
              am.setRuleTPFmodified(1);
          } else {
              am.setRuleTPFmodified(0);
          }  
      }
      
      // Handle Edit Production Rule workflow
      if (getOperationType().equals("EDITPRODRULE"))
      {
          if (logger.isLoggable(Level.INFO))
          {
              logger.info("DRAFT");
          }
          // If the popup is not bound nothing is shown, and the method still returns an empty
          // outcome.
          if (createDraftPopup != null)
          {
              RichPopup.PopupHints ph = new RichPopup.PopupHints();
              createDraftPopup.show(ph);
          }
          // Production-rule edits stop here: the draft popup takes over, and the parameters are
          // only persisted later through handleDraft.
          return "";
      }
      else if (getOperationType().equals("EDITDRAFTRULE"))
      {
          // Every draft edit counts as critical and as changing the target property filters.
          ruleEO.setis_critical_edit(1);
          am.setRuleTPFmodified(1);
          if (logger.isLoggable(Level.INFO))
          {
              logger.info("DRAFT");
          }
          if (editDraftPopup != null) {
              RichPopup.PopupHints ph = new RichPopup.PopupHints();
              editDraftPopup.show(ph);
          }
          return "";        
      }

      
     // Every operation except the two draft flows reaches this point, and its parameter rows are
     // queued before the result is set.
     persistRepositoryRuleParameters(); 
     // The module receives the operation type only on this path.
     am.setRuleOperationType(operationType);
     setResultString("success");
     return "success";
   }


    /**
     * The order matters: old rows go first, so re-adding a parameter with the same name does not
     * meet a row that still exists under the same key.
     */
    private void persistRepositoryRuleParameters()
    {
        // out with the old
        removeRepositoryRuleParamsData();
        // in with the new
        addRepositoryRuleParamsData();
    } 
   
    
    /**
     * For each loaded parameter, the definition row keyed by policy and name is deleted, then the
     * rule-level value rows matched by name.
     */
    public void removeRepositoryRuleParamsData()
    {
        Iterator<RepositoryRuleParameterPOJO> paramTableIter = oldParameters.iterator();
        if (paramTableIter.hasNext())
        {
            while (paramTableIter.hasNext())
            {
                RepositoryRuleParameterPOJO param = paramTableIter.next();
                String paramName = param.getParamName();
                    Number paramType = param.getParamType();
                    String paramValue = param.getParamValue();
                removeDataFromRepositoryRuleParamVO(paramName, paramType);
                removeDataFromEmCsrPolicyAssocParamVO(paramName, paramValue);               
            }
        }
        
    }
    
    
    private void removeDataFromRepositoryRuleParamVO(String paramName, Number paramType) {
        
          ComplianceLibraryAMImpl am = getDataControl(); 
          // Parameter rows are keyed by policy GUID and parameter name; a missing row is skipped
          // without error.
          Key repoRuleParamKey = RepositoryRuleParametersEOImpl.createPrimaryKey(policyGuid, paramName); 
          EntityDefImpl ruleParamDef = RepositoryRuleParametersEOImpl.getDefinitionObject();
          RepositoryRuleParametersEOImpl repoRuleRow = (RepositoryRuleParametersEOImpl)ruleParamDef.findByPrimaryKey(am.getDBTransaction(), repoRuleParamKey);
          
          if (repoRuleRow != null)
          {
              // The entity is marked for deletion in the transaction; the row is removed from the
              // database when the transaction commits.
              repoRuleRow.remove();         
          } 

    
        
            
    }
    
    
    private void removeDataFromEmCsrPolicyAssocParamVO(String paramName, String paramValue)
    {
            
            ComplianceLibraryAMImpl am = getDataControl();            
            EmCsrPolicyAssocParamsVOImpl assocParamsVOs = am.getEmCsrPolicyAssocParamsVO2();
            // The criteria is applied only for this lookup and then removed, and the view is
            // re-executed so later users of the shared view see all its rows again.
            assocParamsVOs.setApplyViewCriteriaName("EmCsrPolicyAssocParamsVOCriteria");  
            assocParamsVOs.setparamName(paramName);
            // The all-zero GUIDs select the rule-level parameter values, not ones tied to a target
            // or a configuration standard.
            assocParamsVOs.setrqsGuid(zeroGuid);
            assocParamsVOs.setrootCsGuid(zeroGuid);
            assocParamsVOs.setruleGuid(ruleGuid);
            assocParamsVOs.setrootTargetGuid(zeroGuid);
            assocParamsVOs.settargetGuid(zeroGuid);    
            assocParamsVOs.executeQuery();
            
            RowSetIterator assocParamsIter = assocParamsVOs.createRowSetIterator("first"); 
            while (assocParamsIter.hasNext()) {
                EmCsrPolicyAssocParamsVORowImpl assocParamsVO = (EmCsrPolicyAssocParamsVORowImpl)assocParamsIter.next();
                // Each match is removed through its underlying entity so the deletion takes part
                // in the transaction.
                EmCsrPolicyAssocParamsEOImpl emCsrPolicyAssocParamRow = assocParamsVO.getEmCsrPolicyAssocParamsEO();
                if (emCsrPolicyAssocParamRow  != null)
                {
                    emCsrPolicyAssocParamRow.remove();
                }  
            }
            assocParamsIter.closeRowSetIterator();
            assocParamsVOs.removeApplyViewCriteriaName("EmCsrPolicyAssocParamsVOCriteria");  
            assocParamsVOs.executeQuery();      
         
        

    }    
    
    
    /**
     * For each entry of updatedParameters, a definition row and a rule-level value row are
     * inserted; an empty list inserts nothing.
     */
    public void addRepositoryRuleParamsData()
    {
        Iterator<RepositoryRuleParameterPOJO> paramTableIter = updatedParameters.iterator();
        if (paramTableIter.hasNext())
        {
            while (paramTableIter.hasNext())
            {
                RepositoryRuleParameterPOJO param = paramTableIter.next();
                String paramName = param.getParamName();
                    Number paramType = param.getParamType();
                    String paramValue = param.getParamValue();
                // The module is fetched for each parameter through the current binding container.
                ComplianceLibraryAMImpl am = getDataControl();
                addDataToRepositoryRuleParametersVO(paramName, paramType, am);  
                addDataToEmCsrPolicyAssocParamsVO(paramName, paramValue, am);
            }
        }
    }    
    
    
    private void addDataToEmCsrPolicyAssocParamsVO(String paramName, String paramValue, ComplianceLibraryAMImpl am)
    {
        EmCsrPolicyAssocParamsVOImpl policyAssocParams = am.getEmCsrPolicyAssocParamsVO2(); 
        NameValuePairs nvpe = new NameValuePairs();
        nvpe.setAttribute("ParamName", paramName);
        // RuleGuid and PolicyGuid come from the bean fields, so they must already refer to the
        // rule being saved.
        nvpe.setAttribute("RuleGuid", ruleGuid);
        nvpe.setAttribute("PolicyGuid", policyGuid);     
        // Zero GUIDs mark this value as the rule-level default, matching the filter used when
        // these rows are removed.
        nvpe.setAttribute("RootTargetGuid", zeroGuid);    
        nvpe.setAttribute("TargetGuid", zeroGuid);     
        nvpe.setAttribute("RootCsGuid", zeroGuid);     
        nvpe.setAttribute("RqsGuid", zeroGuid);
                                    
        nvpe.setAttribute("Value", paramValue);               
        Row paramRowe = policyAssocParams.createAndInitRow(nvpe);
        policyAssocParams.insertRow(paramRowe);      
    }
    
    
    private void addDataToRepositoryRuleParametersVO(String paramName, Number paramType, ComplianceLibraryAMImpl am)
    {
        // The definition row holds name, type and policy; the value goes into the separate
        // association row.
        RepositoryRuleParametersVOImpl repoRuleParamsVO = am.getRepositoryRuleParametersVO2();    
        NameValuePairs nvp = new NameValuePairs();
        nvp.setAttribute("ParamName", paramName);
        nvp.setAttribute("ParamType", paramType);
        nvp.setAttribute("PolicyGuid", policyGuid); 
        // No message id is given for the parameter name.
        nvp.setAttribute("ParamNameNlsid", null);
        Row paramRow = repoRuleParamsVO.createAndInitRow(nvp);
        repoRuleParamsVO.insertRow(paramRow);      
    }
 
  
  private String getMetricColumns() {
    String metricKeyColumns = "";
    ComplianceLibraryAMImpl am = getDataControl();
    RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = am.getRuleViolCtxtDefVO1();
    // A separate named iterator is used and closed, so the view's own current row is left where it
    // was.
    RowSetIterator ruleViolCtxtDefEOIter = ruleViolCtxtDefVO.createRowSetIterator("first");
    if (ruleViolCtxtDefEOIter.hasNext()) {
      while (ruleViolCtxtDefEOIter.hasNext()) {
        RuleViolCtxtDefVORowImpl ruleViolCtxtDefEO = (RuleViolCtxtDefVORowImpl)ruleViolCtxtDefEOIter.next();
        // Only key columns count, and TARGET_GUID is always left out; two key rows HOST and PORT
        // give "HOST;PORT" after the trailing ';' is cut.
        if (ruleViolCtxtDefEO.getIsKey().intValue() == (1) && !ruleViolCtxtDefEO.getColumnIname().equals("TARGET_GUID")) {
            metricKeyColumns = metricKeyColumns.concat(ruleViolCtxtDefEO.getColumnIname() + ";");
        }
      }
      if (metricKeyColumns.length() > 0) {
        metricKeyColumns = metricKeyColumns.substring(0, metricKeyColumns.length() - 1);
      }
    }
    // Only reached if the sole collected name were exactly "TARGET_GUID"; the loop already skips
    // that column, so with the loop as written the result is "" or a ';'-joined list such as
    // "HOST;PORT".
    if (metricKeyColumns.equals("TARGET_GUID")) {
      metricKeyColumns = null;
    }
    ruleViolCtxtDefEOIter.closeRowSetIterator();
    return metricKeyColumns;
  }
  
  /**
   * Like getMetricColumns but joins every column except TARGET_GUID, key or not; rows TARGET_GUID,
   * NAME and VALUE give "NAME;VALUE".
   */
  private String getViolationContext() {
    String violationContext = "";
    ComplianceLibraryAMImpl am = getDataControl();
    RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = am.getRuleViolCtxtDefVO1();
    RowSetIterator ruleViolCtxtDefEOIter = ruleViolCtxtDefVO.createRowSetIterator("first");
    if (ruleViolCtxtDefEOIter.hasNext()) {
      while (ruleViolCtxtDefEOIter.hasNext()) {
        RuleViolCtxtDefVORowImpl ruleViolCtxtDefEO = (RuleViolCtxtDefVORowImpl)ruleViolCtxtDefEOIter.next();
        if ( !ruleViolCtxtDefEO.getColumnIname().equals("TARGET_GUID")) {
          violationContext = violationContext.concat(ruleViolCtxtDefEO.getColumnIname() + ";");
        }
      }
      if (violationContext.length() > 0) {
        violationContext = violationContext.substring(0, violationContext.length() - 1);
      }
    }
    if (violationContext.equals("TARGET_GUID")) {
      violationContext = null;
    }
    ruleViolCtxtDefEOIter.closeRowSetIterator();
    return violationContext;
  }
  
  /**
   * Any change to the draft choice enables the radio buttons.
   */
  public void draftRadioChanged(ValueChangeEvent valueChangeEvent)
  {
      super.setRadioChoiceDisabled(false);
  }

  /**
   * Runs after the draft popup: the superclass handles the draft for the rule and its source, its
   * status is returned, and the parameters are then written.
   */
  public String handleDraft()
  {
      ComplianceLibraryAMImpl am = getDataControl();
      Key ruleKey =
                RuleEOImpl.createPrimaryKey(ruleGuid);
      final EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
      RuleEOImpl ruleEO = (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
      // The draft's internal name is read before the superclass draft handling runs.
      String ruleIname =
          super.getDraftRuleIname(ruleGuid);

      String status = super.handleDraft(ruleGuid, originalRuleGuid, ruleIname);  
      // Draft operations "5" and "6" also rename the repository rule's policy to the draft rule's
      // internal name.
      if (getDraftRuleOp() != null && (getDraftRuleOp().equals("5") || getDraftRuleOp().equals("6")))
      {
          Key reposioryruleKey =RepositoryRuleEOImpl.createPrimaryKey(ruleEO.getCheckGuid());
          EntityDefImpl repositoryRuleDef = RepositoryRuleEOImpl.getDefinitionObject();
          RepositoryRuleEOImpl repositoryRuleEO = (RepositoryRuleEOImpl)repositoryRuleDef.findByPrimaryKey(am.getDBTransaction(), reposioryruleKey);
          repositoryRuleEO.setPolicyName(ruleIname);    
      }
      // Parameters are written here rather than in doCommit, since the production-edit and
      // draft-edit flows returned there before persisting.
      persistRepositoryRuleParameters();
      return status;
  } 
    
    /**
     * Adds a blank parameter of type 0 to the working list and redraws the table; validateParam
     * rejects it at step 3 if the name stays blank or the value is not numeric.
     */
    public void doAddParam(ActionEvent actionEvent)
    {
        RichTable paramTable = getParamPOJOTable();
        RepositoryRuleParameterPOJO param = new RepositoryRuleParameterPOJO("", new Number(0), "");
        updatedParameters.add(param);
        AdfFacesContext.getCurrentInstance().addPartialTarget(paramTable);
        setParamDeleteEnabled(true);
        // Marks the rule logic as edited for the superclass.
        ruleLogicEdited = true;
    }
    
    /**
     * Checks mgmt_targets for a target with the typed test name and the rule's target type; a null
     * name matches nothing in SQL.
     */
    public boolean targetExist() {
      DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      ComplianceLibraryAMImpl am = getDataControl();
      DCIteratorBinding dcIterrule = bindings.findIteratorBinding("RuleLibraryVO1Iterator");                
        RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
      String name = getTestTargetName();
      String type = row.getTargetType();
    // Both values are bound, never concatenated into the text.
    String str = "select target_guid from mgmt_targets where target_name = ? and target_type = ? ";
      OraclePreparedStatement stmt = null;
      OracleResultSet rs = null;
      try { 
        stmt = (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(str, 1);
        stmt.setString(1,name);
          stmt.setString(2,type);
          rs = (OracleResultSet)stmt.executeQuery();
          if(!rs.next()){
              return false;
          }
      } catch (SQLException e) {
          throw new RuntimeException(e);
      }
      finally {
        JDBCUtil.close(stmt);
        JDBCUtil.close(rs);
      }
      return true;
  }  
  /**
   * Starts doRunTest through a progress handler that calls pageFlowScope.trainBean, so the bean
   * must be registered under that name; an unknown target shows an error instead.
   */
  public String launchProgress()
  {
     if(targetExist()) { 
    ProgressHandler ph = new ProgressHandler(); 
    ph.setMethod("#{pageFlowScope.trainBean.doRunTest}"); 
    ph.setTaskName(complianceRscBundle.getString("RUN_TEST")); 
     ph.launchProgress(); 
     }else {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale); 
    String errMsg = rb.getString("ERRMSG_INVALID_TARGET");
    String errHdr = rb.getString("ERRHDR_INVALID_TARGET");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
     }
    return null; 
  }
    
  public void doRunTest()
  {
      PreparedStatement st = null;
      try {
    // A blank target box shows an error dialog instead of running the test.
    String testTargetBoxValue=(testTargetBox.getValue()== null?null:testTargetBox.getValue().toString());
    if (testTargetBoxValue != null && !testTargetBoxValue.trim().equals(""))
    {
    // The handler created by launchProgress receives progress and the final status.
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    setRender(true);
    // Each run starts from a new table, so columns from an earlier test do not remain.
    this.dynamicTable = new DynamicTableDataBean();
    Connection conn = null;
    Savepoint runtest = null;
    // The iterator binding is resolved through the step-04 page definition by its full name rather
    // than through the current bindings entry.
    JUIteratorBinding iterBinding =
        (JUIteratorBinding)AdfUtil.resolveVariable("data.oracle_sysman_core_gccompliance_view_repositoryWizard_step_04PageDef.RuleLibraryVO1Iterator");
        DCBindingContainer bindings = iterBinding.getBindingContainer();
        ComplianceLibraryAMImpl am = getDataControl();
        DCIteratorBinding dcIterrule = bindings.findIteratorBinding("RuleLibraryVO1Iterator");                
        RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
      Key repositoryruleKey =
                RepositoryRuleEOImpl.createPrimaryKey(row.getCheckGuid());
            EntityDefImpl repositoryRuleDef = RepositoryRuleEOImpl.getDefinitionObject();
            RepositoryRuleEOImpl repositoryRuleEO = (RepositoryRuleEOImpl)repositoryRuleDef.findByPrimaryKey(am.getDBTransaction(), repositoryruleKey); 
            st = am.getDBTransaction().createPreparedStatement("commit", 1);    
            // Parameters are sent to the test call in the order added here.
            List<EmRuleTestParam> paramList = new ArrayList<EmRuleTestParam>();
          try {
            conn = st.getConnection();
            // Everything the test writes after this savepoint, including the temporary rule named
            // with a timestamp, is rolled back to it once the results have been read.
            runtest = conn.setSavepoint("runtest");
          } catch (SQLException f) {
            throw new RuntimeException(f);
          } 
      // Appending the current time in milliseconds gives the test rule a name unlikely to clash
      // with an existing rule of the same display name.
      String ruleName = row.getRuleDname() + System.currentTimeMillis();
      String ruleTargetType = row.getTargetType();
      int numKeyColumns= 0;
        int paramType = 0;
        String paramName = null;
        String paramValue = null;
      String metricColumns = getMetricColumns();
      String[] keyColumns = null;
      if (metricColumns != null) {
        keyColumns = metricColumns.split(";");
      }
      if (keyColumns != null) {
        numKeyColumns = keyColumns.length;
        // Same rule as in doCommit: an empty column string splits into [""] and must count as zero
        // key columns.
        if (numKeyColumns == 1 && keyColumns[0].equals("")) {
          numKeyColumns = 0;
        }
      }
      // violationContext lists all non-TARGET_GUID columns, while metricColumns lists only key
      // columns.
      String violationContext = getViolationContext();
      int conditionType =
        repositoryRuleEO.getConditionType().intValue();
      String condition = repositoryRuleEO.getCondition();
      RowSetIterator repositoryRuleIter = null;
      try {
        // Stays 0 for where-clause tests, which send no operator.
        int conditionOperator = 0;
          // A threshold test sends a single parameter: the condition column, with the typed value
          // and the type taken from the data type label.
          if (conditionType == 1 && thDataType != null) {
          conditionOperator =  repositoryRuleEO.getConditionOperator().intValue();
          paramType = (thDataType.equals(complianceRscBundle.getString("DATATYPE_NUMBER")) ? 0 : 1);
          paramName = condition;
          paramValue = thValue;
          EmRuleTestParam param = new EmRuleTestParam(paramName, paramType, paramValue);
          paramList.add(param);          
        }  
         // A where-clause test sends every parameter in the table, as they are at that moment.
         if (conditionType == 2) {
           Iterator<RepositoryRuleParameterPOJO> paramIter = updatedParameters.iterator(); 
           if (paramIter.hasNext())
            {
                while (paramIter.hasNext())
                {
                    RepositoryRuleParameterPOJO paramRow = paramIter.next(); 
                    if (paramRow != null)
                    {
                        paramType = paramRow.getParamType().intValue();
                        paramName = paramRow.getParamName();
                        paramValue = paramRow.getParamValue(); 
                        EmRuleTestParam param = new EmRuleTestParam(paramName, paramType, paramValue);
                        paramList.add(param);
                    }
                            
                }
            }
         }
         // The test writes the temporary rule and its evaluation through conn, after the savepoint
         // taken above.
         CompliancePostUpdate.repositoryRuleTest(conn,ruleName,
                      ruleTargetType,getTestTargetName(),getSourceQuery(),
                      numKeyColumns,metricColumns,conditionType,condition,
                      conditionOperator, violationContext,paramList);
      } catch (Throwable e) {
          // Any Throwable, not only SQL errors, hides the result, marks progress as failed and
          // rolls back to the savepoint.
          logger.severe(e.getMessage());
          try {
            conn.rollback(runtest);
          } catch (SQLException re) {
            logger.severe(re.getMessage());
          }
          setRender(false);
          ph.setCurrentMessage(complianceRscBundle.getString("ERRMSG_INVALID_TEST_RESULT"));
          ph.setValue((long)0);
          ph.setStatus(ProgressHandler.Status.FAILED);
          return;
      } finally {
          if (repositoryRuleIter != null) {
          repositoryRuleIter.closeRowSetIterator();  
          }
        }
      try {
      // Looks up the target GUID from its name through the transaction's statement factory.
      targetGuid=getTargetGuid(getTestTargetName(), ruleTargetType);
      // The temporary test rule is found by its generated name on the same connection, so this
      // must run before the rollback to the savepoint discards it.
      Raw ruleGuid=getRuleGuid(conn,ruleName,ruleTargetType);
      TestViolationTableColumnsDefVOImpl columnDef = am.getTestViolationTableColumnsDef1();
      TestViolationTableDefVOImpl ruleViolCtxtVO = am.getTestViolationTableDef1();    
      // The result definition is filtered by target and rule, and the column definition by rule
      // only.
      ruleViolCtxtVO.settargetGuid(targetGuid);
      ruleViolCtxtVO.setruleGuid(ruleGuid);
      columnDef.setruleGuid(ruleGuid);
      ruleViolCtxtVO.executeQuery();
      columnDef.executeQuery();
      // The score is read on the same connection before the rollback removes the test data.
      setComplianceScore(getComplianceScore(conn,ruleGuid.toString(),targetGuid.toString()));
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);  
      String targetNameMsg = rb.getString("TARGET_NAME_CLM");
      // The first header is always the target name, matching the first cell each row gets below.
      dynamicTable.addColumn(targetNameMsg);
      
      //adding columns names to the table 
      while (columnDef.hasNext()) {
          TestViolationTableColumnsDefVORowImpl temp = (TestViolationTableColumnsDefVORowImpl) columnDef.next();
          // Columns flagged hidden in the rule's violation context get no header.
          if (!checkIfColumnIsHiddenForTest(temp.getColumnDname()))
          {
              dynamicTable.addColumn(temp.getColumnDname());
          }
      }
      //adding rows to the table
      boolean init = true;
      // Starts null so the first result row always begins a new table row.
      String violationGuid = null;
      List<String> values = new ArrayList<String>();
      List<String> col = new ArrayList<String>();
      if (ruleViolCtxtVO.hasNext()) {
          while (ruleViolCtxtVO.hasNext()) {
              TestViolationTableDefVORowImpl temp = (TestViolationTableDefVORowImpl) ruleViolCtxtVO.next();
              // Result rows arrive one per column value; a change of violation GUID starts a new
              // table row, and each row begins with the test target name in the first column.
              if (!temp.getViolationGuid().stringValue().equals(violationGuid)) { //new row 
                  violationGuid = temp.getViolationGuid().stringValue();
                  if (!init) {
                    Map newDynamic = dynamicTable.createNewRowMap(col, values);
                      dynamicTable.addRow(newDynamic);
                      values = new ArrayList<String>();
                    col = new ArrayList<String>();
                  } else {
                      init= false;
                  }
                  col.add(targetNameMsg);
                  values.add(getTestTargetName());
              }
              // Cells of hidden columns are still put in the row map; only the header leaves them
              // out.
              col.add(temp.getColumnName());
              values.add(temp.getValue());
          }
          // Flushes the last row, which the loop leaves pending because rows are only emitted when
          // the next violation GUID appears.
          Map newDynamic = dynamicTable.createNewRowMap(col, values);
          dynamicTable.addRow(newDynamic);
      }else {
     // With no violations the table's cached rows are cleared so an earlier result is not shown.
     dynamicTable.getCollectionModel().clearLocalCache();
      
      }
      
      } finally {
      try {
        // Undoes the temporary test rule and its results so the test leaves no data behind in the
        // transaction, also when reading the results fails.
        conn.rollback(runtest);      
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
      }
      // The value is 0 on success as well; only the status tells the outcome.
      ph.setValue((long)0);
      ph.setStatus(ProgressHandler.Status.COMPLETED);
      return;
    }else {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);  
    String errMsg = rb.getString("ERRMSG_EMPTY_RUNTEST");
    String errHdr = rb.getString("ERRHDR_EMPTY_RUNTEST");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
      return; 
    }
    
    }
      finally {
      // The statement is closed on every path, including the early return for a blank target box.
      JDBCUtil.close(st);
    }
  }
    

  /**
   * When no score row exists the result is 0; if several rows match, the last one read is used.
   */
  private int getComplianceScore(Connection conn,String ruleGuid,String targetGuid) {
    // Returns 0 when no score row exists.
    int score = 0;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
      try {
          // root_target_guid is bound to the target GUID too, so only scores where the target is
          // its own root are read.
          stmt = (OraclePreparedStatement)conn.prepareStatement("select COMPLIANCE_SCORE from EM_CSR_SCORE where rule_guid = ? and target_guid = ? and root_target_guid = ?");
    
        stmt.setString(1, ruleGuid);
        stmt.setString(2, targetGuid);
        stmt.setString(3, targetGuid);
          rs = (OracleResultSet)stmt.executeQuery();

        while (rs.next())
          score = rs.getInt("COMPLIANCE_SCORE");
      } catch (SQLException e) {
        throw new RuntimeException(e);
      } finally {
        JDBCUtil.close(stmt);
        JDBCUtil.close(rs);
      }
      return score;

  }
  
  /**
   * Removes the selected parameters, then checks the condition again; if the condition no longer
   * validates, an error is shown and the last removed parameter is put back.
   */
  public void doDeleteParam(ActionEvent ae)
  {      
        // The rows to delete come from the table's selected keys.
        RichTable t = getParamPOJOTable();
        RowKeySet rks = t.getSelectedRowKeys();
        RepositoryRuleParameterPOJO paramSelected = null;

        if (rks == null)
        {
            // With no selection set, an empty one is installed, so nothing is removed and only the
            // condition check runs.
            rks = new RowKeySetImpl();
            t.setSelectedRowKeys(rks);
        }
        // The table's current row key is saved and restored, because setRowKey moves the table's
        // stamping cursor while rows are read.
        Object oldRowKey = t.getRowKey();
        for (Iterator selection = rks.iterator(); selection.hasNext();)
        { 
            Object rowKey = selection.next(); 
            t.setRowKey(rowKey);
            // getRowData returns the parameter at the row key just set; List.remove then matches
            // it by equals.
            paramSelected = (RepositoryRuleParameterPOJO)t.getRowData();
            updatedParameters.remove(paramSelected);
        }
        t.setRowKey(oldRowKey);
        // The check uses the stored condition and the list after removal.
        if (!isValidCondition())
        {
          // the condition still uses the parameter: show an error and put it back
          FacesContext context = FacesContext.getCurrentInstance();
          HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
          Locale locale = NLSUtil.getClientLocale(request);
          ResourceBundle rb =  ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);                   
          String errMsg = rb.getString("ERRMSG_DEL_BINDED_PARAM");
          String errHdr = rb.getString("ERRHDR_DEL_BINDED_PARAM");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
          updatedParameters.add(paramSelected);    
          return;
        }
      
        t.resetStampState();
        AdfFacesContext.getCurrentInstance().addPartialTarget(t);
        ruleLogicEdited = true;        
  }

  /**
   * @param created
   */
  public void setCreated(boolean created)
  {
    this.created = created;
  }

  /**
   * @return boolean
   */
  public boolean isCreated()
  {
    return created;
  }

  public Object getResult()
  {
    // Always null; the outcome map kept in _result is not returned.
    return null;
  }

  public void setCreateLikeGuid(Raw createLikeGuid) {
    this.createLikeGuid = createLikeGuid;
  }

  public Raw getCreateLikeGuid() {
    return createLikeGuid;
  }

  /**
   * Setting a new operation type while the current one is "CREATE" marks the SQL as changed, so
   * the next step-2 pass rebuilds the violation context rows from the query columns instead of
   * keeping the old ones.
   */
  public void setOperationType(String operationType) {
    if (getOperationType() != null && getOperationType().equals("CREATE"))
      sqlChanged = true;
    this.operationType = operationType;
  }

  public String getOperationType() {
    return operationType;
  }

  public void setRuleTestType(String ruleTestType) {
    this.ruleTestType = ruleTestType;
  }

  public String getRuleTestType() {
    return ruleTestType;
  }

  public void setThName(String thName) {
    this.thName = thName;
  }

  public String getThName() {
    return thName;
  }

  public void setThDataType(String thDataType) {
    this.thDataType = thDataType;
  }

  public String getThDataType() {
    return thDataType;
  }

  public void setThOperator(String thOperator) {
    this.thOperator = thOperator;
  }

  public String getThOperator() {
    return thOperator;
  }

  public void setThValue(String thValue) {
    this.thValue = thValue;
  }

  public String getThValue() {
    return thValue;
  }


  public void setText(RichOutputText text) {
    this.text = text;
  }

  public RichOutputText getText() {
    return text;
  }


  public void setParamTable(RichTable paramTable) {
    this.paramTable = paramTable;
  }

  public RichTable getParamTable() {
    return paramTable;
  }

  public void setOriginalRuleGuid(Raw originalRuleGuid) {
    this.originalRuleGuid = originalRuleGuid;
  }

  public Raw getOriginalRuleGuid() {
    return originalRuleGuid;
  }

  /**
   * Only the first change records the original SQL; later changes keep comparing against that
   * first value until sqlChanged is reset.
   */
  public void QueryChangeHandle(ValueChangeEvent vce)
  {
      // The new text is kept even when it equals the original, for isCriticalEdit to compare.
      newSql = (String)vce.getNewValue();
      if (!sqlChanged)
      {
          originalSql = (String) vce.getOldValue();
      }
      
    // A non-empty query that differs from the original marks the SQL as changed and clears the
    // test condition and parameters through testTypeChange; a blank query only empties
    // sourceQuery.
    if (newSql != null && !newSql.trim().isEmpty()) {
        if (originalSql == null) {
          setSqlChanged(true);
          testTypeChange(vce);
        } else if (newSql!=null && originalSql!=null && !newSql.trim().equals(originalSql) && !originalSql.trim().equals(newSql)) {
              // Each side is trimmed for one comparison, so leading or trailing spaces alone are
              // not a change, e.g. "select 1 " against "select 1".
              setSqlChanged(true);
              testTypeChange(vce);
        } 
    }
    else {
      sourceQuery="";
    }

    ruleLogicChanged(vce);
  }
  
  public void setPolicyGuid(Raw policyGuid) {
    this.policyGuid = policyGuid;
  }

  public Raw getPolicyGuid() {
    return policyGuid;
  }

  public void setRuleGuid(Raw ruleGuid) {
    this.ruleGuid = ruleGuid;
  }

  public Raw getRuleGuid() {
     // Falls back to the library view's current row and keeps the result, so later calls return
     // that GUID even if the row changes.
     if (ruleGuid == null){
         DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
         DCIteratorBinding dcIterrule1 = bc.findIteratorBinding("RuleLibraryVO1Iterator");
         RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule1.getCurrentRow();
         ruleGuid = ruleRow.getRuleGuid();
     }
  return ruleGuid;
  }


  public String doCancel() {
     // The superclass cancel runs first, then processCancel adds the message; the null event is
     // not read.
     super.doCancel(); 
    processCancel(null);
      return "cancel";
  }

  /**
   * Validates the current step before moving on; each failed check shows a dialog and returns "",
   * which keeps the wizard on that step.
   */
  public String doNext() {
      // reset test target name if user hits next/prev/cancel and then comes back to test step
      setTestTargetName(null);
      // Hiding the test result on each move means a stale result is not shown on return.
      setRender(false);      
      // The result is discarded here; the same check is repeated at step 3, where it blocks.
      validateParam();
      // Bindings are refreshed before any step check reads the iterators.
      ComplianceLibraryAMImpl am = getDataControl();
      prepareBindings();
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb =  ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);       
      // Step 1 checks the reference URL, then sets up or updates the target property filters.
      if (getCurrentStep() == 1) {
        String referUrl = null;
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterfacetBind = (DCIteratorBinding)dcBindings.get("RuleLibraryVO1Iterator");
        RuleLibraryVORowImpl rw = (RuleLibraryVORowImpl)iterfacetBind.getCurrentRow();
        if(rw != null) {
            referUrl = (String)rw.getAttribute("ReferenceUrl");
        }
        if(!GCComplianceUtil.isValidWebURL(referUrl))
        {
            // popup error message dialog saying please provide a valid Url  
            String errMsg = complianceRscBundle.getString("ERRMSG_INVALID_REF_URL");
            String errHdr = complianceRscBundle.getString("ERRHDR_INVALID_REF_URL");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
            return ""; 
        }
          
        // A CREATE not yet through stepMethod's setup uses the initial filter routine, and once
        // setup ran the modification routine is used.
        if (getOperationType().equals("CREATE") && !created)
        {
            processTargetPropertyFilter(getRuleGuid(), getOperationType());
        }
        else if (created)
        {
            processTargetPropertyFilterModifications(getRuleGuid(), getOperationType());
        }
      }
      // Only create flows reject a duplicate name; edits keep their own name.
      if ((getOperationType().equals("CREATELIKE") || getOperationType().equals("CREATE")) && getCurrentStep() == 1)
      {
          RuleLibraryVORowImpl check = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
          String ruleInameCheck = check.getRuleDname();
          if(ruleInameCheck != null){
              // The name is trimmed before the lookup, so trailing spaces do not hide a duplicate.
              ruleInameCheck = check.getRuleDname().trim();
          }
          String targetCheck=check.getTargetType();
          if(ruleExists(targetCheck, ruleInameCheck)){
              String errMsg = rb.getString("ERRMSG_DUPLICATE_RULE");
              String errHdr = rb.getString("ERRHDR_DUPLICATE_RULE");
              AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);              
              return "";
          }
      }   
      // Step 2 rejects an empty or overlong query before the database parses it.
      if(getCurrentStep()==2){
        try {
          String sqlSource = getSourceQuery();
          if(sqlSource == null || sqlSource.length() == 0)
          {
            String errMsg = rb.getString("ERRMSG_EMPTY_REP_QUERY");
            String errHdr = rb.getString("ERRHDR_EMPTY_REP_QUERY");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);            
            return "";
          }
          if(sqlSource.length() > MAX_QUERY_LENGTH)
          {
            String errMsg = rb.getString("ERRMSG_MAX_QUERY");
            String errHdr = rb.getString("ERRHDR_MAX_QUERY");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);            
            return "";
          }
          // The previous columns are kept only when the SQL changed, so step 2 can remove their
          // violation context rows.
          if (columnList != null && columnList.size()>0 && sqlChanged) {
              oldColumnList = columnList;
            }
          // A successful parse replaces the column list; a parse error lands in the catch below
          // and keeps the wizard on step 2.
          columnList = am.validateQuery(sqlSource);
        } catch (SQLException e) {  
          

          String sqlErr = e.getMessage(); 
          String emsg = "";
          if (sqlErr != null)
          { 
            // Cuts the database message before the PL/SQL stack line, or else at its first
            // newline, so the dialog shows only the main error.
            int endIndex = sqlErr.indexOf("ORA-06512");
            if (endIndex < 0) {
              endIndex = sqlErr.indexOf("\n");
              if (endIndex < 0)
                endIndex = sqlErr.length();
            }
            emsg = sqlErr.substring(0, endIndex);
          } 
          String errMsg = MessageFormat.format(rb.getString("ERRMSG_PROVIDE_VALID_QUERY"), emsg);
          
          String errHdr = rb.getString("ERRHDR_INVALID_QUERY");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
          return "";

        }
      } 
      else if(getCurrentStep() == 3){
          

          // For threshold tests the column, value and operator must each be non-null and
          // non-empty.
          if (ruleTestType.equals("1") && (thName == null || thName.equals("") || thValue == null || thValue.equals("") || thOperator == null || thOperator.equals("") )) {
              String errMsg = rb.getString("ERRMSG_INVALID_VIOL_COND");
              String errHdr = rb.getString("ERRHDR_INVALID_VIOL_COND");
              AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);  
              return "";
          }
          
          // Here the parameter check blocks the step, unlike the call at the top of doNext.
          if(!validateParam())
          {
            String errMsg = rb.getString("REPOSITORY_RULE_PARAM_TYPE_NUMBER");
            String errHdr = rb.getString("REPOSITORY_RULE_PARAM_TYPE_NUMBER_HDR");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);  
            return "";            
          }
          
          // Where-clause tests need a stored condition that also passes the database check.
          if (ruleTestType.equals("2")) {
              RepositoryRuleVORowImpl repositoryRuleRow = (RepositoryRuleVORowImpl)dcIterReposrule.getCurrentRow();
              String condition = repositoryRuleRow.getCondition();
              // A single space is treated like a missing condition.
              if (condition == null || condition.equals(" ")) {
                  String errMsg = rb.getString("ERRMSG_INVALID_VIOL_COND");
                  String errHdr = rb.getString("ERRHDR_INVALID_VIOL_COND");
                  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);  
                  return "";
              }
              if(!isValidCondition())
              {
                  String errMsg = rb.getString("ERRMSG_INVALID_VIOL_COND");
                  String errHdr = rb.getString("ERRHDR_INVALID_VIOL_COND");
                  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
                  return "";
              }
          }
          String metricColumns = getMetricColumns();
          String[] keyColumns = null;
          int numKeyColumns = 0;
          if (metricColumns != null) {
            keyColumns = metricColumns.split(";");
          }
          if (keyColumns != null) {
            if (metricColumns.equals("")) {
              numKeyColumns = 0;
            } else {
              numKeyColumns = keyColumns.length;
            }
          }
          // With no key columns the step is not advanced here; the page script asks the user to
          // confirm, and handleKeyColumnConfirmation then moves the train forward.
          if (numKeyColumns == 0) {
              addScript("showKeyColumnConfirmationDialog();");
              return "";
          }
      }
     
     // All checks passed, so the superclass moves to the next step.
     return super.doNext();
  }

    public String handleKeyColumnConfirmation()
    {
        // Advances the train through the task flow's train model, bypassing the key-column check
        // in doNext that sent the user here.
        return (String)invokeELMethod("#{controllerContext.currentViewPort.taskFlowContext.trainModel.getNext}", String.class, new Class[
            0]);

    }

    private static Object invokeELMethod(String expression, Class returnType, Class[]argumentType)
    {
        // Creates and invokes an EL method expression with no arguments; the given argument types
        // must therefore be an empty array.
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ELContext elContext = facesContext.getELContext();

        MethodExpression me =
            facesContext.getApplication().getExpressionFactory().createMethodExpression(elContext, expression, returnType,
                                                                                       argumentType);
        return me.invoke(elContext, null);
    }    
  
  /**
   * A change of test type, query or key columns makes the old condition and all parameters
   * invalid, so they are cleared from the entity and from the wizard state.
   */
  public void testTypeChange(ValueChangeEvent valueChangeEvent)
  {
      testTypeChangeFlag = true; 
    ComplianceLibraryAMImpl am = getDataControl(); 
        // policyGuid keys the repository row whose condition is cleared; if no row is found, only
        // the bean state is reset.
        Object[] obj = new Object[] {policyGuid};
        Key k = null;
    try {
      k = new Key(obj);
    } catch (Exception e) {
      logger.severe(e.getMessage());
    }
    EntityDefImpl productDef = RepositoryRuleEOImpl.getDefinitionObject();
    RepositoryRuleEOImpl repeo = (RepositoryRuleEOImpl)productDef.findByPrimaryKey(am.getDBTransaction(), k);
    if (repeo != null) {
      repeo.setCondition(null);
    }
    // Every parameter is dropped, including ones unrelated to the threshold column.
    updatedParameters.clear();
    thName = null;
    thValue = null;
    thOperator = null;
    thDataType = null;
    ruleLogicChanged(valueChangeEvent); 
  }
  
    
    
  public void setIsDisabled(boolean isDisabled) {
    this.isDisabled = isDisabled;
  }

  /**
   * Always disabled in the edit and create-like flows, whatever the flag holds.
   */
  public boolean isIsDisabled() {
      if (getOperationType().equals("EDIT") || getOperationType().equals("CREATELIKE")|| getOperationType().equals("EDITPRODRULE") || getOperationType().equals("EDITDRAFTRULE")) {
      return true;
    }
    return isDisabled;
  }

  /**
   * Null or empty input is ignored, so once a query is set it cannot be cleared through this
   * setter; QueryChangeHandle assigns the field directly to blank it.
   */
  public void setSourceQuery(String sourceQuery) {
    if(sourceQuery!=null && !sourceQuery.equals("")){
    this.sourceQuery = sourceQuery;
    }
  }

  public String getSourceQuery() {
    return sourceQuery;
  }

  public boolean isIsLcsDisabled()
  {
    // Delegates with the current operation type; the superclass decides which operations lock the
    // lifecycle choice.
    return super.isIsLcsDisabled(getOperationType());
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType; 
  }

  /**
   * @return String
   */
  public String getTargetType()
  {
      // Falls back to the library view's current row and keeps the value, like getRuleGuid.
      if(targetType==null){
          DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
          DCIteratorBinding dcIterrule1 = bc.findIteratorBinding("RuleLibraryVO1Iterator");
          RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule1.getCurrentRow();
          targetType= ruleRow.getTargetType();
      }
      return targetType;
  }

  public void setTestTargetName(String testTargetName) {
    this.testTargetName = testTargetName;
  }

  public String getTestTargetName() {
     return testTargetName;
  }
  
  /**
   * If no target matches, tguid stays null and is wrapped as it is; when several match, the last
   * one read is used.
   */
  public Raw getTargetGuid(String name, String type) {
  ComplianceLibraryAMImpl am = getDataControl();
  RAW tguid = null;
  // Reads the mgmt$target view, while targetExist checks mgmt_targets.
  String str = "select target_guid from mgmt$target where target_name = ? and target_type = ? ";
  OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
  try { 
    stmt = (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(str, 1);
    stmt.setString(1,name);
      stmt.setString(2,type);
        rs = (OracleResultSet)stmt.executeQuery();
        // Each row overwrites tguid, so the last one read is kept.
        while(rs.next()){
            tguid = rs.getRAW(1);
        }
  } catch (SQLException e) {
      throw new RuntimeException(e);
  }
  finally {
    try {
      stmt.close();
      rs.close();
    } catch (SQLException e) {
      throw new RuntimeException(e);
    }
  }
  Raw r = null;
  try {
    r = new Raw(tguid);
  } catch (SQLException e) {
    throw new RuntimeException(e);
  }
  return r;    
}
  
  /**
   * Returns null when no rule has that name and target type.
   */
  public Raw getRuleGuid(Connection conn, String name, String type) {
    RAW tguid = null;
    String str = "select rule_guid from em_rule where rule_iname = ? and target_type = ? ";
    OraclePreparedStatement stmt = null;
      OracleResultSet rs = null;
    try { 
      // Runs on the given connection, so it sees rows written there that are not yet committed.
      stmt = (OraclePreparedStatement)conn.prepareStatement(str);
      stmt.setString(1,name);
        stmt.setString(2,type);
          rs = (OracleResultSet)stmt.executeQuery();
          while(rs.next()){
              tguid = rs.getRAW(1);
          }
    } catch (SQLException e) {
        throw new RuntimeException(e);
    }
    finally {
      try {
        stmt.close();
        rs.close();
      } catch (SQLException e) {
        throw new RuntimeException(e);
      }
    }
    // A missing rule gives null rather than a Raw.
    if (tguid == null) {
      return null;
    }
    Raw r = null;
    try {
      r = new Raw(tguid);
    } catch (SQLException e) {
      throw new RuntimeException(e);
    }
    return r;    
  }

  public void setTestTable(RichTable testTable) {
    this.testTable = testTable;
  }

  public RichTable getTestTable() {
    return testTable;
  }

  public void setDynamicTable(DynamicTableDataBean dynamicTable) {
    this.dynamicTable = dynamicTable;
  }

  public DynamicTableDataBean getDynamicTable() {
    return dynamicTable;
  }


  public void setRender(boolean render) {
    this.render = render;
  }

  public boolean isRender() {
    return render;
  }



  public void setTargetGuid(Raw targetGuid) {
    this.targetGuid = targetGuid;
  }

  public Raw getTargetGuid() {
    return targetGuid;
  }

  public void setComplianceScore(int complianceScore) {
    this.complianceScore = complianceScore;
  }

  public int getComplianceScore() {
    return complianceScore;
  }


    public void setTestTargetBox(RichInputText testTargetBox)
    {
        this.testTargetBox = testTargetBox;
    }

    public RichInputText getTestTargetBox()
    {
        return testTargetBox;
    }

  public String doPrev()
  {


    // No extra work happens before the superclass steps back.
    return super.doPrev();
  }

  public void setOldColumnList(ArrayList oldColumnList)
  {
      this.oldColumnList = oldColumnList;
  }

  public ArrayList getOldColumnList()
  {
      return oldColumnList;
  }

    public String validateWhereCLause()
    {
        // Shows a dialog with the result of isValidCondition and always returns an empty outcome,
        // so the page stays where it is.
        boolean isValid = false;
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);  
        // Only where-clause mode checks for a missing condition before the database check.
        if (ruleTestType.equals("2"))
        {
            DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
            ComplianceLibraryAMImpl am = getDataControl();
            DCIteratorBinding dcIterrule = bindings.findIteratorBinding("RuleLibraryVO1Iterator");                
            RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
            Key repositoryruleKey = RepositoryRuleEOImpl.createPrimaryKey(row.getCheckGuid());
            EntityDefImpl repositoryRuleDef = RepositoryRuleEOImpl.getDefinitionObject();
            RepositoryRuleEOImpl repositoryRuleEO = (RepositoryRuleEOImpl)repositoryRuleDef.findByPrimaryKey(am.getDBTransaction(), repositoryruleKey); 

            // The condition is read from the stored entity, not from the page field.
            String condition = repositoryRuleEO.getCondition();
            if (condition == null || condition.equals(" ")) 
            {
                String errMsg = rb.getString("ERRMSG_INVALID_VIOL_COND");
                String errHdr = rb.getString("ERRHDR_INVALID_VIOL_COND");
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);  
                return "";
            }        
        }
        
        isValid = isValidCondition();
        if(isValid)
        {
            String errMsg = rb.getString("ERRMSG_VALID_VIOL_COND");
            String errHdr = rb.getString("ERRHDR_VALID_VIOL_COND");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.CONFIRMATION, errHdr, errMsg, false, null);
        }
        else
        {
            String errMsg = rb.getString("ERRMSG_INVALID_VIOL_COND");
            String errHdr = rb.getString("ERRHDR_INVALID_VIOL_COND");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);              
        }
        return "";
    }

    /**
     * Checks the condition against the source query through the database; an empty or null
     * condition is always valid, and any failure is logged and counted as invalid.
     */
    public boolean isValidCondition()
    {
        Connection conn = null;
        DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ComplianceLibraryAMImpl am = getDataControl();
        DCIteratorBinding dcIterrule = bindings.findIteratorBinding("RuleLibraryVO1Iterator");                
        // The repository row is found through the library row's CheckGuid, so the current library
        // row must belong to this rule.
        RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
        Key repositoryruleKey = RepositoryRuleEOImpl.createPrimaryKey(row.getCheckGuid());
        EntityDefImpl repositoryRuleDef = RepositoryRuleEOImpl.getDefinitionObject();
        RepositoryRuleEOImpl repositoryRuleEO = (RepositoryRuleEOImpl)repositoryRuleDef.findByPrimaryKey(am.getDBTransaction(), repositoryruleKey); 
        PreparedStatement st = null;
        List<EmRuleTestParam> paramList = new ArrayList<EmRuleTestParam>();      
        try {
          // The statement is closed at once; only its connection is used for the check.
          st = am.getDBTransaction().createPreparedStatement("commit", 1);    
        conn = st.getConnection();
      } catch (SQLException f) {
        throw new RuntimeException(f);
      } finally {
        JDBCUtil.close(st);
      }
      int numKeyColumns = 0;
      boolean isValid = false;
      int paramType = 0;
      String paramName = null;
      String paramValue = null;
      String metricColumns = getMetricColumns();
      String[] keyColumns = null;
      if (metricColumns != null) {
        keyColumns = metricColumns.split(";");
      }
      if (keyColumns != null) {
        numKeyColumns = keyColumns.length;
        // An empty column string splits into [""], which would otherwise be counted as one key
        // column.
        if (numKeyColumns == 1 && keyColumns[0].equals("")) {
          numKeyColumns = 0;
        }
      } 
      // ruleTestType must be numeric text, since it is parsed here without a check.
      int conditionType =
        Integer.parseInt(ruleTestType); 
      String condition = repositoryRuleEO.getCondition();
      RowSetIterator repositoryRuleIter = null;
      try { 

       // Parameters are sent only for where-clause tests; a threshold condition is checked without
       // them.
       if (conditionType == 2) {
           Iterator<RepositoryRuleParameterPOJO> paramIter = updatedParameters.iterator(); 
           if (paramIter.hasNext())
            {
                while (paramIter.hasNext())
                {
                    RepositoryRuleParameterPOJO paramRow = paramIter.next(); 
                    if (paramRow != null)
                    {
                        paramType = paramRow.getParamType().intValue();
                        paramName = paramRow.getParamName();
                        paramValue = paramRow.getParamValue(); 
                        EmRuleTestParam param = new EmRuleTestParam(paramName, paramType, paramValue);
                        paramList.add(param);
                    }
                            
                }
            }
         }
         if(null != condition && !condition.isEmpty())
         {
            // The database check receives the query, the key column count, the condition and the
            // parameter list.
            isValid = CompliancePostUpdate.validateWhereClause(conn, getSourceQuery(), numKeyColumns, condition, paramList);
         }
         else
         {
             isValid = true;
         }
      } catch (Throwable e) {
          logger.severe(e.getMessage());
          // A failure returns the value so far, which is false because isValid is only set after
          // the call returns.
          return isValid;
      } finally {
          if (repositoryRuleIter != null) {
            repositoryRuleIter.closeRowSetIterator();  
          }
        }
      return isValid;      
    }
    
    public void targetTypeValueChanged(ValueChangeEvent valueChangeEvent)
    {
        Object value = valueChangeEvent.getNewValue();
        if (value != null)
        {
            Integer newValue = (Integer)value;
            DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            JUCtrlListBinding binding =  (JUCtrlListBinding)bc.findCtrlBinding("TargetType");
            DCIteratorBinding dcBinding = binding.getListIterBinding();
            RowSetIterator iterator = dcBinding.getLovRowSetIterator(); 
            // The new value is used as an index into the list binding's LOV rows, so it must be a
            // row position, not the target type name.
            Row currentRow = iterator.getRowAtRangeIndex(newValue); 
            // The chosen row's TargetType attribute becomes the bean's target type.
            this.targetType = (String)currentRow.getAttribute("TargetType");
        }
    }   
    
    /**
     * Accepts anything Double.parseDouble takes, such as "1e3" or " 2.5 "; null and non-numeric
     * text return false.
     */
    public boolean isNumber(String value)
    {
        try
        {
            Double.parseDouble(value);
            return true;
        }
        catch(Exception e)
        {
        }
        return false;
    }
  
  /**
   * Checks an empty or overlong query (over 32000 characters) before asking the database to parse
   * it, and reports every failure as a validator error.
   */
  public void sqlValidator(FacesContext facesContext, UIComponent uIComponent, Object object) 
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ComplianceLibraryAMImpl am = getDataControl();
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);   
      try {
        String sqlSource = object.toString();
        if(sqlSource == null || sqlSource.length() == 0)
        { 
          String errMsg = rb.getString("ERRMSG_EMPTY_REP_QUERY");
          FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errMsg);
          throw new ValidatorException(msg);
        }
        if(sqlSource.length() > MAX_QUERY_LENGTH)
        { 
          String errMsg = rb.getString("ERRMSG_MAX_QUERY");
          FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errMsg);
          throw new ValidatorException(msg);
        }

        if (columnList != null && columnList.size()>0 && sqlChanged) {
            oldColumnList = columnList;
          }
        // A successful check also replaces columnList, so the validator refreshes the columns that
        // step 2 uses.
        columnList = am.validateQuery(sqlSource);
      } catch (SQLException e) {

        String sqlErr = e.getMessage(); 
        String emsg = "";
        if (sqlErr != null)
        { 
          int endIndex = sqlErr.indexOf("ORA-06512");
          if (endIndex < 0) {
            endIndex = sqlErr.indexOf("\n");
            if (endIndex < 0)
              endIndex = sqlErr.length();
          }
          emsg = sqlErr.substring(0, endIndex);
        } 
        String errMsg = MessageFormat.format(rb.getString("ERRMSG_PROVIDE_VALID_QUERY"), emsg);
        FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errMsg);
            throw new ValidatorException(msg);

      }
  }

    /**
     * Rejects non-numeric input only when the threshold column is number-typed, which is
     * recognised by its localized label.
     */
    public void dataTypeValidate(FacesContext facesContext, UIComponent uIComponent, Object object)
    {
      int conditionType =Integer.parseInt(ruleTestType); 
      // Only threshold mode with the number label is checked; the label is compared with this
      // bundle's text.
      if(conditionType ==1 && thDataType != null && thDataType.equals(complianceRscBundle.getString("DATATYPE_NUMBER")))
      {
          // The submitted value's text is checked, e.g. "abc" raises the error while "12.5"
          // passes.
          if(!isNumber(object.toString()))
          {
              FacesContext context = FacesContext.getCurrentInstance();
              HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
              Locale locale = NLSUtil.getClientLocale(request);
              ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);              
              String errMsg = rb.getString("REPOSITORY_RULE_DATA_TYPE_NUMBER");
              FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, errMsg);
                  throw new ValidatorException(msg);
          }
      }
    }
    
    /**
     * Fails when a number-typed parameter (type 0) has a value that does not parse as a double, or
     * when a parameter name is blank; only where-clause tests are checked.
     */
    public boolean validateParam()
    {
        boolean isValid = true;
        int paramType = 0;
        String paramValue = null;
        int conditionType =
          Integer.parseInt(ruleTestType); 
        RowSetIterator repositoryRuleIter = null;
        try { 
         // Threshold mode returns true without looking at any parameter.
         if (conditionType == 2) {
             Iterator<RepositoryRuleParameterPOJO> paramIter = updatedParameters.iterator(); 
             if (paramIter.hasNext())
              {
                  while (paramIter.hasNext())
                  {
                      RepositoryRuleParameterPOJO paramRow = paramIter.next(); 
                      if (paramRow != null)
                      {
                          paramType = paramRow.getParamType().intValue();
                          paramValue = paramRow.getParamValue(); 
                          // Both checks run on every parameter: type 0 with value "x" fails, while
                          // type 1 with "x" passes.
                          if(paramType == 0 && !isNumber(paramValue))
                            isValid = false;
                          // A null name throws here, and the catch below then returns the result
                          // so far.
                          if(paramRow.getParamName().trim().isEmpty())
                            isValid = false;
                      }
                              
                  }
              }
           }
        } catch (Throwable e) {
            logger.severe(e.getMessage());
            return isValid;
        } finally {
            if (repositoryRuleIter != null) {
              repositoryRuleIter.closeRowSetIterator();  
            }
          }
        return isValid;        
        
    }
    
    public List<String> getOsValues() {
        DCBindingContainer bc = (DCBindingContainer) ADFUtils.getBindingContainer();
        // Each getter passes the current binding container, rule GUID and operation to the
        // superclass, which returns the values for that filter property.
        return super.getOsValues(bc, getRuleGuid(), getOperationType());
    }
       
    public List<String> getLcsValues() {
        DCBindingContainer bc = (DCBindingContainer) ADFUtils.getBindingContainer();
        return super.getLcsValues(bc, getRuleGuid(), getOperationType());
    }  
    
    public List<String> getPlatformValues() {
        DCBindingContainer bc = (DCBindingContainer) ADFUtils.getBindingContainer();
        return super.getPlatformValues(bc, getRuleGuid(), getOperationType());
    }
       
    public List<String> getVersionValues() {
        DCBindingContainer bc = (DCBindingContainer) ADFUtils.getBindingContainer();
        return super.getVersionValues(bc, getRuleGuid(), getOperationType());
    }
    
    public String getReadOnlyProperties()
    {
        // Read-only in view mode, and when editing a rule (or the production rule behind a draft)
        // that is already associated with a target.
        boolean readOnly = getOperationType().equals("READONLY") || 
                ((getOperationType().equals("EDITDRAFTRULE") && isProductionRuleAssociatedWithTarget(getRuleGuid()))) ||
                ((getOperationType().equals("EDIT") &&  isRuleAssociatedWithTarget(getRuleGuid()))) ||
                ( getOperationType().equals("EDITPRODRULE") && isRuleAssociatedWithTarget(getOriginalRuleGuid()));
        // Returned as text for a page attribute expecting "true" or "false".
        return (readOnly) ? "true" : "false";        
    }

    public void handleRemoveLCS(ActionEvent ae)
    {
        // The size is read before removal; the filter property is cleared only when values existed
        // and the rule already has stored filters to update.
        int currSize = getLcsValues().size();
        super.handleRemoveLCS(ae);
        if (currSize > 0 && (getOperationType().equals("EDIT") || getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE") || getOperationType().equals("EDITDRAFTRULE"))) {
            processTPFRemoveProperty("orcl_gtp_lifecycle_status", getRuleGuid());
        }
        doRefresh("swlcs");
    } 
    
    public void handleRemoveOS(ActionEvent ae)
    {
        int currSize = getOsValues().size();
        super.handleRemoveOS(ae);
        if (currSize > 0 && (getOperationType().equals("EDIT") || getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE") || getOperationType().equals("EDITDRAFTRULE"))) {
            // Each remove handler passes its own property name, and a different id to doRefresh.
            processTPFRemoveProperty("orcl_gtp_operating_system", getRuleGuid());
        }
        doRefresh("swos");
    } 
    
    public void handleRemovePLATFORM(ActionEvent ae)
    {
        int currSize = getPlatformValues().size();
        super.handleRemovePLATFORM(ae);
        if (currSize > 0 && (getOperationType().equals("EDIT") || getOperationType().equals("CREATELIKE")|| getOperationType().equals("EDITPRODRULE") || getOperationType().equals("EDITDRAFTRULE"))) {
            processTPFRemoveProperty("orcl_gtp_platform", getRuleGuid());
        }
        doRefresh("swp");
    } 
    
    public void handleRemoveVERSION(ActionEvent ae)
    {
        int currSize = getVersionValues().size();
        super.handleRemoveVERSION(ae);
        if (currSize > 0 && (getOperationType().equals("EDIT") || getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE") || getOperationType().equals("EDITDRAFTRULE"))) {
            processTPFRemoveProperty("orcl_gtp_target_version", getRuleGuid());
        }
        doRefresh("swv");
    } 
    
   /**
    * Error code -20759 is reported as a lock message; every other SQL or JBO failure gets the
    * generic rule-operation message, and the result string is set to "failure" for processSubmit.
    */
   public String exceptionHandler() {
      ControllerContext cctx = ControllerContext.getInstance();
      // The exception comes from the current view port's exception data and must be present, as
      // its message is logged at once.
      Exception exception = cctx.getCurrentViewPort().getExceptionData();
      setResultString("failure");
      logger.severe(exception.getMessage());
      FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request =
                (HttpServletRequest)context.getExternalContext().getRequest();
            Locale locale = NLSUtil.getClientLocale(request);
            ResourceBundle rb =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                         locale);  

     // JboException is tested first; exceptions of other types get no dialog but still set failure
     // and return the same outcome.
     if (exception instanceof JboException) {
     
     String errMsg = rb.getString("ERROR_RULE_OPERATION");
     String errHdr = rb.getString("ERROR_RULE_HDR");
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);  
     
    } else if (exception instanceof SQLException) {
         // getErrorCode returns the vendor code, which the check compares against this positive
         // value exactly.
         if (((SQLException)exception).getErrorCode() == 20759) {
        String errMsg = rb.getString("ERROR_LOCK_RULE");
        String errHdr = rb.getString("ERROR_RULE_HDR");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
         } else {
        String errMsg = rb.getString("ERROR_RULE_OPERATION");
        String errHdr = rb.getString("ERROR_RULE_HDR");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
         }
    }
       // The same outcome is returned whatever the exception type.
       return "chk";
   }


  public void setResultString(String resultString)
  {
      this.resultString = resultString;
  }

  public String getResultString()
  {
      return resultString;
  }

  public void resultSet()
  {
      // Shows the submit message for the current result string.
      processSubmit(null);
  }

  public void setDname(String dname)
  {
      this.dname = dname;
  }

  public String getDname()
  {
      return dname;
  }

  public void setLockGuid(Raw lockGuid)
  {
      this.lockGuid = lockGuid;
  }

  public Raw getLockGuid()
  {
      return lockGuid;
  }

  public void setSqlChanged(boolean sqlChanged) {
    this.sqlChanged = sqlChanged;
  }

    public boolean isSqlChanged()
    {
        return sqlChanged;
    }

    public void ruleParamNameChanged(ValueChangeEvent valueChangeEvent)
    {
        // The edited row is taken from the table's selection, so the change applies to the
        // selected parameter.
        RepositoryRuleParameterPOJO paramSelected = (RepositoryRuleParameterPOJO)paramPOJOTable.getSelectedRowData();
        // A name already in the parameter list is rejected and the row is left as it was.
        if (!isValidParam((String)valueChangeEvent.getNewValue()))
        {
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
            Locale locale = NLSUtil.getClientLocale(request);
            ResourceBundle rb =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);

            String errMsg = rb.getString("ERRMSG_REPOSITORY_RULE_PARAM_NOT_UNIQUE"); 
            String errHdr = rb.getString("ERRHDR_REPOSITORY_RULE_PARAM_NOT_UNIQUE");   
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);               
            return;
        }
        
        if (paramSelected != null)
        {
            // A null selection leaves the list unchanged even when the name is unique.
            paramSelected.setParamName((String)valueChangeEvent.getNewValue());  
        }
    }

    public void ruleParamTypeChanged(ValueChangeEvent valueChangeEvent)
    {
        RepositoryRuleParameterPOJO paramSelected =
            (RepositoryRuleParameterPOJO)paramPOJOTable.getSelectedRowData();
        // The new value must be a Number for this cast, and a selection must exist.
        paramSelected.setParamType((Number)valueChangeEvent.getNewValue());        
    }
    
    public void ruleParamValueChanged(ValueChangeEvent valueChangeEvent)
    {
        RepositoryRuleParameterPOJO paramSelected =
            (RepositoryRuleParameterPOJO)paramPOJOTable.getSelectedRowData();
        // The value is written straight into the selected parameter object in the working list.
        paramSelected.setParamValue((String)valueChangeEvent.getNewValue());     
    }

    public void setParamPOJOTable(RichTable paramPOJOTable)
    {
        this.paramPOJOTable = paramPOJOTable;
    }

    public RichTable getParamPOJOTable()
    {
        return paramPOJOTable;
    }
    
    /**
     * Only names not present in the current parameter list count as valid; a null name always
     * passes.
     */
    private boolean isValidParam(String paramName)
    {
        boolean valid = findParametersInListByName(paramName).isEmpty();
        return valid;
        
    }
    
    public List<RepositoryRuleParameterPOJO> findParametersInListByName(String paramName)
    {
        // Searches updatedParameters only and matches names exactly and case-sensitively; e.g.
        // "Port" does not match "PORT".
        List<RepositoryRuleParameterPOJO> parameter = new ArrayList<RepositoryRuleParameterPOJO>();
        for (RepositoryRuleParameterPOJO param : updatedParameters)
        {
            if ((paramName != null) && (paramName.equals(param.getParamName())))
            {
                parameter.add(param);
            }
        } 
        return parameter;      
    }
    

  public void handleParamSelection(SelectionEvent ae)
  {
      if (paramPOJOTable != null)
      {
          try
          {
              // Delete is enabled only when exactly one row is selected.
              if ((paramPOJOTable.getSelectedRowData() != null) && (paramPOJOTable.getSelectedRowKeys().size() == 1))
              {
                  setParamDeleteEnabled(true);
              }
              else
              {
                  setParamDeleteEnabled(false);
              }
              
          }
          catch(NullPointerException npe)
          {
              logger.warning(npe.getMessage());
          }        
      }       
  }  
  
  /**
   * Builds the list of change codes the application module acts on at commit.
   */
  private void populateOperations(DCBindingContainer bindings, ComplianceLibraryAMImpl am) 
  {
      DCIteratorBinding dcIter = bindings.findIteratorBinding("RuleLibraryVO1Iterator");                
      RuleLibraryVORowImpl rlRow = (RuleLibraryVORowImpl)dcIter.getCurrentRow();
      
      // Added without a duplicate check, so it can appear twice if step 2 already recorded it.
      if (sqlChanged) {
        opList.add(G_SOURCE_QUERY);
      }

      // A test type change or any entry left in updatedParameters after removal of unchanged ones
      // counts as a parameter change.
      if (testTypeChangeFlag || updatedParameters.size() > 0) {
          opList.add(G_PARAMS);
      }      

      if (whereClauseChangeFlag) {
          opList.add(G_CONDITION);
      }

      // Severity is read from the library view's current row.
      Number currentSeverity = rlRow.getSeverity();
      // A null current severity would throw here if an original severity is set.
      if (originalSeverity != null && !currentSeverity.equals(originalSeverity)) {
          opList.add(G_SEVERITY_OR_TPF_OR_VIOL_CTX);
      }
      
      // The current message is read from the same library row.
      String msg = rlRow.getMessage();
      // Both a null original message with a non-null current one and any text difference count as
      // a message change.
      if (originalMessage == null ? msg != null : !originalMessage.equals(msg)) {
          opList.add(G_VIOL_MESSAGE);
      }
      
      // Code 4 covers severity, filter and threshold changes and is added at most once.
      if (isTargetPropertyFilterValuesModified() && !opList.contains(G_SEVERITY_OR_TPF_OR_VIOL_CTX)) {
          opList.add(G_SEVERITY_OR_TPF_OR_VIOL_CTX);
      }
      
      // Threshold changes count only when the first old value and the latest value are both known
      // and differ; an operator changed from "1" to "2" and back to "1" adds nothing.
      if (isThNameChanged && newThName != null && originalThName != null && !newThName.equals(originalThName) && !opList.contains(G_SEVERITY_OR_TPF_OR_VIOL_CTX)) {
          opList.add(G_SEVERITY_OR_TPF_OR_VIOL_CTX);
      }
      
      if (isThOperChanged && newThOper != null && originalThOper != null && !newThOper.equals(originalThOper) && !opList.contains(G_SEVERITY_OR_TPF_OR_VIOL_CTX)) {
          opList.add(G_SEVERITY_OR_TPF_OR_VIOL_CTX);
      }
      
      if (isThValueChanged && newThValue != null && originalThValue != null && !newThValue.equals(originalThValue) && !opList.contains(G_SEVERITY_OR_TPF_OR_VIOL_CTX)) {
          opList.add(G_SEVERITY_OR_TPF_OR_VIOL_CTX);
      }  
  }
  
  private void removeUnchangedParametersFromLists()
  {
      // Collected first and removed afterwards, so neither list changes while oldParameters is
      // being iterated.
      List<RepositoryRuleParameterPOJO> parametersNotModified = new ArrayList<RepositoryRuleParameterPOJO>();
      Iterator<RepositoryRuleParameterPOJO> oldParamsIter = oldParameters.iterator();
      if (oldParamsIter.hasNext())
      {
          while (oldParamsIter.hasNext())
          {
              RepositoryRuleParameterPOJO oldParam = oldParamsIter.next();
              // Relies on RepositoryRuleParameterPOJO equality: an old parameter with a matching
              // copy in the updated list counts as unchanged.
              if (updatedParameters.contains(oldParam))
              {
                  parametersNotModified.add(oldParam);
              }
          }
      } 
      // Unchanged parameters are dropped from both lists, so commit only deletes removed or edited
      // rows and only inserts new or edited ones.
      oldParameters.removeAll(parametersNotModified);
      // Removal uses equals, so every equal entry in either list goes.
      updatedParameters.removeAll(parametersNotModified);
  }
  
  public void setParamDeleteEnabled(boolean paramDeleteEnabled)
  {
      this.paramDeleteEnabled = paramDeleteEnabled;
  }

  /**
   * The stored flag can switch on only when old parameters exist and exactly one row is selected,
   * and it is always forced off when the parameter list is empty.
   */
  public boolean isParamDeleteEnabled()
  {
      // The table selection is read only when old parameters exist and the table is bound.
      if (((oldParameters.size() > 0)) && (paramPOJOTable != null))
      {
          try
          {
              if ((paramPOJOTable.getSelectedRowData() != null) && (paramPOJOTable.getSelectedRowKeys().size() == 1))
              {
                  setParamDeleteEnabled(true);
              }
          }
          catch(NullPointerException npe)
          {
              logger.warning(npe.getMessage());
          }
      }
      // This check runs last, so an empty working list overrides any selection.
      if (updatedParameters.isEmpty())
      {
          setParamDeleteEnabled(false);
      }      
      return paramDeleteEnabled;
  }

  public void setOldParameters(List<RepositoryRuleParameterPOJO> oldParameters)
  {
      this.oldParameters = oldParameters;
  }

  public List<RepositoryRuleParameterPOJO> getOldParameters()
  {
      return oldParameters;
  }
  
  
  public void setUpdatedParameters(List<RepositoryRuleParameterPOJO> updatedParameters)
  {
      this.updatedParameters = updatedParameters;
  }



  public List<RepositoryRuleParameterPOJO> getUpdatedParameters()
  {
      return updatedParameters;
  }

    /**
     * Records the first old value only, so later changes compare against what the wizard started
     * with.
     */
    public void thNameChange(ValueChangeEvent vce)
    {
        // The latest new value is always recorded, while the original is kept from the first
        // change.
        newThName= (String) vce.getNewValue();
        if (!isThNameChanged) { 
            originalThName = (String) vce.getOldValue();
            isThNameChanged = true;
        }
        // The parameter swap and the logic-changed notice are left to thChange.
        thChange(vce);
    }
    
    public void thOperChange(ValueChangeEvent vce)
    {
        // The operator is not kept in the parameter list, so only the change fields and the logic
        // notice are updated.
        newThOper = (String) vce.getNewValue();
        if (!isThOperChanged) { 
            originalThOper = (String) vce.getOldValue();
            isThOperChanged = true;
        }
        ruleLogicChanged(vce);
    }
    
    public void thValueChange(ValueChangeEvent vce)
    {
        // These fields track changes only; step 3 builds the stored parameter from thValue.
        newThValue = (String) vce.getNewValue();
        if (!isThValueChanged) { 
            originalThValue = (String) vce.getOldValue();
            isThValueChanged = true;
        }        
        ruleLogicChanged(vce);
    }


    /**
     * A change to SQL, test type, parameters, threshold fields, where clause, severity or target
     * property filters makes the edit critical; checks stop at the first hit.
     */
    private boolean isCriticalEdit()
    {
        boolean critEdit = false;

        // Computed even when an earlier check already made the edit critical.
        boolean isParamModifiedForEditProdRule = false;
        
        // check SQL
        if (newSql != null && originalSql != null && !newSql.trim().equals(originalSql))
        {
            critEdit = true;
        }
        
        // Production edits compare each updated parameter with the loaded ones by equals.
        if (getOperationType().equals("EDITPRODRULE"))
        {
            Iterator<RepositoryRuleParameterPOJO> updatedParamsIter = updatedParameters.iterator();
            if (updatedParamsIter.hasNext())
            {
                while (updatedParamsIter.hasNext())
                {
                    RepositoryRuleParameterPOJO updatedParam = updatedParamsIter.next();
                    // For production-rule edits only parameters with no equal old entry count, so
                    // parameters copied unchanged from the source do not make the edit critical.
                    if (!oldParameters.contains(updatedParam))
                    {
                        isParamModifiedForEditProdRule = true;
                    }
                }
            }    
        }
        
        // check the test type
        if (!critEdit && testTypeChangeFlag)
        {
            critEdit = true;
        }
        
        // check parameters
        if (!critEdit && updatedParameters.size() > 0) {
            // In the production-edit flow, parameters alone make the edit critical only when one
            // differs from every loaded entry.
            if (getOperationType().equals("EDITPRODRULE")) {
                if (isParamModifiedForEditProdRule) {
                    critEdit = true; 
                }
            } else {
                critEdit = true;
            }
        }
        
        // check condition
        if (!critEdit && isThNameChanged && newThName != null && originalThName != null && !newThName.equals(originalThName)) {
            critEdit = true;
        }
        
        // check operator
        if (!critEdit && isThOperChanged && newThOper != null && originalThOper != null && !newThOper.equals(originalThOper)) {
            critEdit = true;
        } 
    
        // check value
        if (!critEdit && isThValueChanged && newThValue != null && originalThValue != null && !newThValue.equals(originalThValue)) {
            critEdit = true;
        }
        
        // check where clause
        if (!critEdit && whereClauseChangeFlag && newWhereClause != null && oldWhereClause != null && !newWhereClause.trim().equals(oldWhereClause)) {
            critEdit = true;
        } 
        
        //check severity
        if (!critEdit && severityEdited)
        {
            // Severity is read from the library view's current row and compared with the
            // superclass's original value.
            DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
            DCIteratorBinding dcIter = bindings.findIteratorBinding("RuleLibraryVO1Iterator");                
            RuleLibraryVORowImpl rlRow = (RuleLibraryVORowImpl)dcIter.getCurrentRow();            
            Number currentSeverity = rlRow.getSeverity();
            if (currentSeverity != null && originalSeverity != null && !currentSeverity.equals(originalSeverity)) {
                critEdit = true;
            }  
        }
          
        //check for target property filter modifications
        if (!critEdit && isTargetPropertyFilterValuesModified()) {
            critEdit = true;
        }
        
        return critEdit;
    }


    public String returnCancelPopup()
    {
        // Hides the popup that doCommit showed for the current draft flow; other operations do
        // nothing.
        if (getOperationType().equals("EDITPRODRULE"))
        {
            if (createDraftPopup != null) {
                createDraftPopup.hide();    
            }      
        }
        else if (getOperationType().equals("EDITDRAFTRULE"))
        {
            if (editDraftPopup != null) {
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
        return createDraftPopup;
    }


    public void setEditDraftPopup(RichPopup editDraftPopup)
    {
        this.editDraftPopup = editDraftPopup;
    }

    public RichPopup getEditDraftPopup()
    {
        return editDraftPopup;
    }

    private boolean checkIfColumnIsHiddenForTest(String columnDname)
    {
       boolean isHidden = false;
       ComplianceLibraryAMImpl am = getDataControl();
       RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = am.getRuleViolCtxtDefVO1();
       RowSetIterator ruleViolCtxtDefEOIter = ruleViolCtxtDefVO.createRowSetIterator("first");
       if (ruleViolCtxtDefEOIter.hasNext()) {
         while (ruleViolCtxtDefEOIter.hasNext()) {
           RuleViolCtxtDefVORowImpl ruleViolCtxtDefEO = (RuleViolCtxtDefVORowImpl)ruleViolCtxtDefEOIter.next();
           // The display name is matched against the internal column name; any matching row
           // flagged hidden hides the column in the test table.
           if (ruleViolCtxtDefEO.getColumnIname().equals(columnDname) && (ruleViolCtxtDefEO.getIsHidden().intValue() == 1)) {
               isHidden = true;
           }
         }
       }
       ruleViolCtxtDefEOIter.closeRowSetIterator(); 
       return isHidden;
    }
    
    /**
     * A key-column change is treated like a test type change, which makes the edit critical and
     * sends the parameters in the commit list.
     */
    public void violDefKeyChange(ValueChangeEvent valueChangeEvent)
    {
      // Sets the same flag as a test type change, so populateOperations also adds the parameter
      // code.
      testTypeChangeFlag = true;
      ruleLogicChanged(valueChangeEvent);
    }

    @Override
    public boolean isRadioChoiceDisabled()
    {
        // Only delegates; the flag is set by the constructor and by draftRadioChanged.
        return super.isRadioChoiceDisabled();
    }
    
}
