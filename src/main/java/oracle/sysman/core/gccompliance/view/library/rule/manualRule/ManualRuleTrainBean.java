/*
 * Backs a multi-step wizard that creates, copies or edits a manual compliance rule, choosing its
 * behaviour from an operation type read from page-flow scope. initializeVariables seeds the GUIDs
 * and the target property filter lists. stepMethod, doNext and doCommit then push those filter
 * values into the model through inherited methods that work on the current row of
 * RuleLibraryVO1Iterator, and the created flag picks between first-time and modification
 * processing. doCommit checks the reference URL and duplicate names, then hands the application
 * module the rule GUID, the change codes and the critical-edit flags, or opens a draft popup for
 * production and draft edits. resultString carries success or failure from commit and
 * exceptionHandler into the messages processSubmit shows.
 */
package oracle.sysman.core.gccompliance.view.library.rule.manualRule;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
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
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlListBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.library.rule.SuperRuleTrainBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ManualRuleTrainBean extends SuperRuleTrainBean
{

  /**
   * Outcome map for the task flow; processCancel and processSubmit replace it with a one-entry map
   * under the "outcome" key. getResult returns the superclass value, so this field is read only
   * through getResult1.
   */
  private Object _result;

  /**
   * One of READONLY, CREATE, CREATELIKE, EDIT, EDITPRODRULE or EDITDRAFTRULE. Many methods call
   * equals on it, so initializeVariables must set it before they run.
   */
  private String    operationType    = null;
  private Raw       policyGuid       = null;
  private Raw       ruleGuid         = null;
  private Raw       originalRuleGuid = null;
  private Raw       createLikeGuid   = null;
  private Raw       lockGuid         = null;
  /**
   * Fallback for isIsDisabled, used only when the operation type does not force the fields to be
   * disabled.
   */
  private boolean   isDisabled       = false;
  private static Logger logger           = Logger.getLogger(ManualRuleTrainBean.class);
  private String targetType        = null;
  private ResourceBundle complianceRscBundle = null;
  /**
   * Set once the first target property filter processing has happened. After that, doNext and
   * doCommit use processTargetPropertyFilterModifications instead of processTargetPropertyFilter.
   */
  private boolean         created            = false;
  private Raw             zeroGuid           = null;
  /**
   * "success" or "failure". The constructor and doCommit set success and exceptionHandler sets
   * failure; processSubmit picks its message from this value.
   */
  private String resultString =  null;
  /**
   * Rule display name that doCommit reads from the rule entity; processSubmit formats it into its
   * messages.
   */
  private String dname = null;
  /**
   * Binding container and rule iterator cached by prepareBindings, which keeps the last non-null
   * value of each.
   */
  private DCBindingContainer bindingImpl = null;
  private DCIteratorBinding dcIterrule = null;
  /**
   * Change codes passed to the application module at commit, filled by populateOperations.
   */
  private List<Integer> opList = new ArrayList<Integer>();

  /**
   * One shared code that stands for a severity change and a target property filter change alike;
   * populateOperations adds it at most once.
   */
  public static int G_SEVERITY_OR_TPF_OR_VIOL_CTX = 4;
  public static int G_MESSAGE = 9;

  /**
   * Message-change tracking fed by MessageChangeHandle and read by isCriticalEdit and
   * populateOperations.
   */
  private boolean isNonCompliantMsgChanged = false;
  private String originalNonCompliantMsg = null;
  private String newNonCompliantMsg = null;
  private String pageTitle = null;
  
  /**
   * Popups bound from the page; doCommit shows them for EDITPRODRULE and EDITDRAFTRULE, and
   * returnCancelPopup hides them.
   */
  private RichPopup manualDraftPopup;
  private RichPopup manualEditDraftPopup;
  
  public ManualRuleTrainBean()
  {
    created = false;
    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
    HttpServletRequest request = ((HttpServletRequest)ectx.getRequest());
    // Uses the request locale here, whereas exceptionHandler and doNext resolve the locale through
    // NLSUtil.
    complianceRscBundle = ResourceBundle.getBundle(
        "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", request.getLocale());
    /* the radio choice starts out disabled */
    super.setRadioChoiceDisabled(true);
    try
    {
      zeroGuid = new Raw("00000000000000000000000000000000");
    }
    catch (SQLException sqle)
    {
    }
    // Starting at success means processSubmit reports success unless exceptionHandler has run.
    setResultString("success");
  }

  public Object getResult()
  {
    return super.getResult();
  }
  
  /*handles exceptions raised in the flow*/
  public String exceptionHandler(){
    ControllerContext cctx = ControllerContext.getInstance();
    // The exception comes from the current view port, where the controller stored the one raised
    // in the flow.
    Exception exception = cctx.getCurrentViewPort().getExceptionData();
    setResultString("failure");
    logger.severe(exception.getMessage());
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request =(HttpServletRequest)context.getExternalContext().getRequest();  
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle(
        "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",locale);
    // A JboException, or any SQLException other than error code 20759, shows the generic
    // ERROR_RULE_OPERATION dialog. Code 20759 shows ERROR_LOCK_RULE, and other exception types are
    // only logged.
    if(exception instanceof JboException){
      String errMsg ;
      errMsg = rb.getString("ERROR_RULE_OPERATION");
      String errHdr;
      errHdr = rb.getString("ERROR_RULE_HDR");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
    }else if(exception instanceof SQLException){
      if(((SQLException)exception).getErrorCode() == 20759){
        String errMsg ;
        errMsg = rb.getString("ERROR_LOCK_RULE");
        String errHdr;
        errHdr = rb.getString("ERROR_RULE_HDR");   
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
      }
       else {
        String errMsg ;
        errMsg = rb.getString("ERROR_RULE_OPERATION");
        String errHdr;
        errHdr = rb.getString("ERROR_RULE_HDR");
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
       
     }
    }
    

    // "chk" is the navigation outcome the flow follows after an error.
    return "chk";
  }
  
  /*
   * This method is called on to start of the flow.
   * All variables which need to be 
   * initialized go in this Method
   */
  public String initializeVariables()
  {
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    String op = (String) pfs.get("operationType");
    // A missing operation type falls back to READONLY.
    setOperationType(op == null ? "READONLY" : op);
    ruleGuid         = (Raw) pfs.get("ruleGuid");
    policyGuid       = (Raw) pfs.get("policyGuid");
    originalRuleGuid = (Raw) pfs.get("originalRuleGuid");
    createLikeGuid   = (Raw) pfs.get("createLikeGuid");
    // Outside CREATE, the lists are read from the existing rule through the getters, which pass
    // the current rule GUID to the superclass. The setters store them so the TPF conversions below
    // use them.
    if(!getOperationType().equals("CREATE"))
    {
      setOsValues(getOsValues());
      setPlatformValues(getPlatformValues());
      setLcsValues(getLcsValues());
      setVersionValues(getVersionValues());
    }
    // osValues and the other lists are inherited fields; for CREATE they keep whatever the
    // superclass already holds.
    setOsTpfValuesFromList(osValues);
    setLcsTpfValuesFromList(lcsValues);
    setPlatformTpfValuesFromList(platformValues);
    setVersionTpfValuesFromList(versionValues);
    // the lock is taken on the rule guid from the page flow scope
    lockGuid = (Raw) pfs.get("ruleGuid");
    // Now let's dynamically update page title using Operation
    // Type
    if ("CREATELIKE".equals(getOperationType()) || "CREATE".equals(getOperationType()))
    {
      pfs.put("manualPageTitle", complianceRscBundle.getString("CREATE_RULE_MANUAL_MSG"));
    }
    else
    {
      pfs.put("manualPageTitle", complianceRscBundle.getString("EDIT_RULE_MANUAL_MSG"));
    }

    return "continue";
  }

  /**
   * Sets whether the spl target field in RCB is disabled.
   * @param isDisabled
   */
  public void setIsDisabled(boolean isDisabled)
  {
    this.isDisabled = isDisabled;
  }

  /**
   * This method checks whether ADPB. targettype, targetpbs,target platform fields should be disabled or not
   * @return true for the edit and create-like operations, otherwise the set value
   */
  public boolean isIsDisabled()
  {
    // For example, "EDIT" returns true whatever isDisabled holds, while "CREATE" returns the
    // stored flag.
    if (getOperationType().equals("EDIT") || getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE") || getOperationType().equals("EDITDRAFTRULE"))
    {
      return true;
    }
    return isDisabled;
  }

  public void setOperationType(String operationType)
  {
    this.operationType = operationType;
  }

  public String getOperationType()
  {
    return operationType;
  }

  public void setResult(Object _result)
  {
    this._result = _result;
  }

  public Object getResult1()
  {
    return _result;
  }

  public void setPolicyGuid(Raw policyGuid)
  {
    this.policyGuid = policyGuid;
  }

  public Raw getPolicyGuid()
  {
    return policyGuid;
  }

  public void setRuleGuid(Raw ruleGuid)
  {
    this.ruleGuid = ruleGuid;
  }

  public Raw getRuleGuid()
  {
    // Lazy fallback: with no GUID from page-flow scope, the GUID of the iterator's current row is
    // read and cached. Later calls return that value even if the current row changes.
    if(ruleGuid == null)
    {
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    /* Below getDataControl() method has been used to set the data control
     * to GCCompliance Exp data control
     */
    getDataControl();
    DCIteratorBinding dcIterrule1 = (DCIteratorBinding)bc.
                                                       findIteratorBinding("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl r = (RuleLibraryVORowImpl)dcIterrule1.getCurrentRow();
    ruleGuid = r.getRuleGuid();
    }
    return ruleGuid;
  }

  public void setOriginalRuleGuid(Raw originalRuleGuid)
  {
    this.originalRuleGuid = originalRuleGuid;
  }

  public Raw getOriginalRuleGuid()
  {
    return originalRuleGuid;
  }

  public void setCreateLikeGuid(Raw createLikeGuid)
  {
    this.createLikeGuid = createLikeGuid;
  }

  public Raw getCreateLikeGuid()
  {
    return createLikeGuid;
  }

  public void setLockGuid(Raw lockGuid)
  {
    this.lockGuid = lockGuid;
  }

  public Raw getLockGuid()
  {
    return lockGuid;
  }

  public boolean isIsLcsDisabled()
  {
    return super.isIsLcsDisabled(getOperationType());
  }
  
  /** This method is used to set the targetType
   *
   * @param valueChangeEvent
   */
  public void targetTypeValueChanged(ValueChangeEvent valueChangeEvent)
  {
    Object value = valueChangeEvent.getNewValue();
    if (value != null)
    {
      // The new value is an index into the LOV range rather than the type name. For example, 2
      // reads the TargetType attribute of the third row in the current range.
      Integer newValue = (Integer)value;
      DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
      JUCtrlListBinding binding = (JUCtrlListBinding)bc.findCtrlBinding("TargetType");
      DCIteratorBinding dcBinding = binding.getListIterBinding();
      RowSetIterator iterator = dcBinding.getLovRowSetIterator();
      Row currentRow = iterator.getRowAtRangeIndex(newValue);
      targetType = (String)currentRow.getAttribute("TargetType");
    }
  }
  
  public void processCancel(ActionEvent actionEvent)
  {
    DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    /* Below getDataControl() method has been used to set the data control
     * to GCCompliance Exp data control
     */
    getDataControl();
    DCIteratorBinding dcIterrule =
      (DCIteratorBinding)bindings.findIteratorBinding("RuleLibraryVO1Iterator");
    // The local name shadows the dname field and stays "" when the iterator is missing, so the
    // edit message then formats with an empty name.
    String dname="";
    if (dcIterrule != null)
    {
      RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
      dname = row.getRuleDname();
    }
    _result = new HashMap();
    ((Map) _result).put("outcome", "cancel");
    String msgCancelCreate = complianceRscBundle.getString("MSGCANCELCREATE");
    String msgCancel = complianceRscBundle.getString("MSGCANCEL");
    String msgEdit = MessageFormat.format(complianceRscBundle.getString("MSGCANCELEDIT"), dname);

     // Create and create-like get the plain cancel text; every other operation names the rule in
     // its message.
     if (getOperationType().equals("CREATE" ) ||
         getOperationType().equals("CREATELIKE" ) )
        addMessage(FacesMessage.SEVERITY_INFO, msgCancel,
                  msgCancelCreate);

      else
     addMessage(FacesMessage.SEVERITY_INFO, msgCancel,
               msgEdit);

  }
  
  public void processSubmit(ActionEvent actionEvent)
  {
    _result = new HashMap();
    ((Map) _result).put("outcome", "manual-rulewizard-submit");

    // Both texts use the dname field that doCommit filled from the rule entity.
    String msgCreate = MessageFormat.format(complianceRscBundle.getString("MSGRULECREATE"), dname);
    String msgEdit = MessageFormat.format(complianceRscBundle.getString("MSGRULEEDIT"), dname);

    // If resultString holds neither value, no message is added.
    if("success".equals(getResultString())){ 
            if (operationType.equals("CREATE" )|| operationType.equals("CREATELIKE"))
        
        addMessage(FacesMessage.SEVERITY_INFO, "Cancel",
                  msgCreate);

        else
        addMessage(FacesMessage.SEVERITY_INFO, "Cancel",
                  msgEdit);
    }else if("failure".equals(getResultString())){
      addMessage(FacesMessage.SEVERITY_ERROR, "Cancel",
                complianceRscBundle.getString("ERROR_RULE_OPERATION"));
    }

  }
  
  public void setResultString(String resultString)
  {
    this.resultString = resultString;
  }

  public String getResultString()
  {
    return resultString;
  }

   public void setDname(String dname)
  {
    this.dname = dname;
  }

  public String getDname()
  {
    return dname;
  }
  public void resultSet(){
    // processSubmit does not read its event, so null is passed.
    processSubmit(null);
  }
  
  
  public String stepMethod()
  {
    // Runs before any use of dcIterrule so that the field refers to the current binding
    // container's iterator.
    prepareBindings();

    /* Below getDataControl() method has been used to set the data control
     * to GCCompliance Exp data control
     */
    getDataControl();

    Raw zeroGuid = null;
    try
    {
      zeroGuid = new Raw("00000000000000000000000000000000");
    }
    catch (SQLException sqle)
    {
    }
    // Without a GUID from page-flow scope, both the policy GUID, taken from CheckGuid, and the
    // rule GUID come from the current row.
    if (ruleGuid == null)
    {
      RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
      policyGuid = ruleRow.getCheckGuid();
      ruleGuid = ruleRow.getRuleGuid();
    }

    // Hack to make process get called in Edit/Create
    // case
    RuleLibraryVORowImpl ruleTest = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
    // CREATE only sets the flag, so later doNext and doCommit calls take the modifications path.
    if (getOperationType().equals("CREATE") && !created)
    {
      created = true;
    }
    else if ((getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE") ) && !created)
    {
      Row row = dcIterrule.getCurrentRow();
      ruleGuid = (Raw)row.getAttribute("RuleGuid");
      created = true;
      processTargetPropertyFilter(ruleGuid, getOperationType());
    }
    // EDIT, in Modify cases
    else if ((getOperationType().equals("EDIT")|| getOperationType().equals("EDITDRAFTRULE"))&&
             !created)
    {
      processTargetPropertyFilterModifications(getRuleGuid(), getOperationType());
      created = true;
    }

    return "continue";
  }
  
  public String doNext()
  {
    // Clearing the cached target type makes getTargetType read it again from the current row.
    setTargetType(null);
    DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    /* Below getDataControl() method has been used to set the data control
     * to GCCompliance Exp data control
     */
    getDataControl();
    prepareBindings();
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request =(HttpServletRequest)context.getExternalContext().getRequest();  
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle(
        "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",locale);
    // Filter values are synced only when leaving step 1.
    if (getCurrentStep() == 1)
    {
      if (getOperationType().equals("CREATE") && !created)
      {
        processTargetPropertyFilter(getRuleGuid(), getOperationType());
      }
      else if (created)
      {
        processTargetPropertyFilterModifications(getRuleGuid(), getOperationType());
      }
    }

    // Creates are checked for an existing rule with the same target type and trimmed display name
    // before leaving step 1.
    if((getOperationType().equals("CREATELIKE") || getOperationType().equals("CREATE")) &&
        getCurrentStep() ==1 )
    {
      RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
      String ruleInameCheck =null;
      ruleInameCheck = row.getRuleDname();
      if(ruleInameCheck != null)
         ruleInameCheck = ruleInameCheck.trim();
      String targetTypeCheck = row.getTargetType();
     if(ruleExists(targetTypeCheck,ruleInameCheck)){
          String errMsg ;
          errMsg = rb.getString("ERRMSG_DUPLICATE_RULE");
          String errHdr;
          errHdr = rb.getString("ERRHDR_DUPLICATE_RULE");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,false,null);
          // An empty outcome keeps the wizard on the current step.
          return "";
        }
    }
    return super.doNext();
  }
  
  public boolean ruleExists(String targetType,String ruleName){
   OracleCallableStatement stmt = null;
   ComplianceLibraryAMImpl am = getDataControl();
   try{
    // Calls a database function that returns the GUID of the rule matching the target type and
    // name; a non-null result means the rule exists.
    stmt = (OracleCallableStatement)am.getDBTransaction().
                  createCallableStatement("{ ? = call em_compliance_rule_op.get_rule_guid(?, ?) }",
                                          1);
                                // -2 is the RAW/BINARY sql type
                                stmt.registerOutParameter(1, -2);
                                stmt.setString(2, targetType);
                                stmt.setString(3, ruleName);
                                stmt.executeQuery();
                                RAW guid = stmt.getRAW(1);
        return guid != null;
   }catch(SQLException sqle){
     // A SQLException counts as "not found", so the duplicate check lets the step or commit go
     // ahead.
     return false;
   }finally{
      // The statement is closed on every path, including returns from the try block.
      JDBCUtil.close(stmt);
    } 
  }
  
  public void prepareBindings()
  {
    DCBindingContainer bindingImpl1 = (DCBindingContainer)
        BindingContext.getCurrent().getCurrentBindingsEntry();
    // Keeps the previous container when no current one is available. The lookup below needs a
    // container from this call or an earlier one.
    if (bindingImpl1 != null)
      bindingImpl = bindingImpl1;

    DCIteratorBinding dcIterrule1 = (DCIteratorBinding)bindingImpl.findIteratorBinding("RuleLibraryVO1Iterator");

    if (dcIterrule1 != null)
      dcIterrule = dcIterrule1;
  }
  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    // Lazily read from the current rule row and cached until setTargetType(null) clears it, as
    // doNext does.
    if (targetType == null)
    {
      DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
      /* Below getDataControl() method has been used to set the data control
       * to GCCompliance Exp data control
       */
      getDataControl();
      DCIteratorBinding dcIterrule1 = (DCIteratorBinding)bc.findIteratorBinding("RuleLibraryVO1Iterator");
      RuleLibraryVORowImpl r = (RuleLibraryVORowImpl)dcIterrule1.getCurrentRow();
      targetType = r.getTargetType();
    }
    return targetType;
  }

  public String doPrev()
  {
    return super.doPrev();
  }

  public String getProcessName()
  {
    String pname = null;
    // Same choice as getPageTitle: only CREATE and CREATELIKE get the create text.
    if ( !getOperationType().equals("CREATE") && !getOperationType().equals("CREATELIKE") )
    {
      pname = complianceRscBundle.getString("EDIT_RULE_MANUAL_MSG");
    }
    else
    {
      pname = complianceRscBundle.getString("CREATE_RULE_MANUAL_MSG");
    }
    return pname;
  }

  private void doProcess()
  {
  }
  
  public String doCommit()
  {
    String referUrl = null;
    DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
    // The reference URL comes from the current row, and without a row it stays null.
    DCIteratorBinding iterfacetBind = (DCIteratorBinding)dcBindings.get("RuleLibraryVO1Iterator");
    Row rw = iterfacetBind.getCurrentRow();
    if (rw != null)
    {
      referUrl = (String) rw.getAttribute("ReferenceUrl");
    }

    // An invalid URL stops the commit with an error dialog and an empty outcome, so nothing
    // further is sent to the module.
    if (!GCComplianceUtil.isValidWebURL(referUrl))
    {
      String errMsg = complianceRscBundle.getString("ERRMSG_INVALID_REF_URL");
      String errHdr = complianceRscBundle.getString("ERRHDR_INVALID_REF_URL");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,false,null);
      return "";
    }
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    prepareBindings();
    // Same filter sync as doNext step 1, so the values are current at commit even when the user
    // jumped straight to the last step.
    if (getOperationType().equals("CREATE") && !created)
    {
      processTargetPropertyFilter(getRuleGuid(), getOperationType());
    }
    else if (created)
    {
      processTargetPropertyFilterModifications(getRuleGuid(), getOperationType());
    }

    // Repeats the step-1 duplicate check at commit for CREATE and CREATELIKE.
    if(getOperationType().equals("CREATELIKE") || getOperationType().equals("CREATE"))
    {
      RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
      String ruleInameCheck =null;
      ruleInameCheck = row.getRuleDname();
      if(ruleInameCheck != null)
         ruleInameCheck = ruleInameCheck.trim();
      String targetTypeCheck = row.getTargetType();
      if(ruleExists(targetTypeCheck,ruleInameCheck)){
        String errMsg ;
        errMsg = complianceRscBundle.getString("ERRMSG_DUPLICATE_RULE");
        String errHdr;
        errHdr = complianceRscBundle.getString("ERRHDR_DUPLICATE_RULE");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,false,null);
        
              return "";
      }
    }

    // The rule GUID goes into page-flow scope under both ruleGuid and lockGuid.
    pfs.put("ruleGuid", ruleGuid);
    pfs.put("lockGuid", ruleGuid);
    DCBindingContainer bindings = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = getDataControl();
    am.getDBTransaction().setClearCacheOnCommit(true);
    opList.clear();
    populateOperations(bindings, am);
    // opList is a field and is emptied before each fill, so a second commit in the same bean hands
    // the module only the codes from that call.
    am.setRuleOpList(opList);
    // Requires a non-null ruleGuid, which initializeVariables, stepMethod or getRuleGuid supplies.
    am.setRuleGuid(ruleGuid.toString());
    am.setRuleType(5);
    setRuleType(5);
    
    // Loads the rule entity from the module's transaction to read its display name and set its
    // critical-edit flag.
    Key ruleKey = RuleEOImpl.createPrimaryKey(ruleGuid);
    EntityDefImpl ruledef =  RuleEOImpl.getDefinitionObject();
    RuleEOImpl ruleEO = (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
    setDname(ruleEO.getRuleDname());
    
    // For every operation except EDITDRAFTRULE, the flags come from the computed changes: 1 when
    // critical or modified, 0 otherwise.
    if(!getOperationType().equals("EDITDRAFTRULE")){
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
       // EDITPRODRULE and EDITDRAFTRULE do not finish here. They open their popup and return "" so
       // the page stays, and they skip setting the operation type and success below.
       if(getOperationType().equals("EDITPRODRULE")) {
         logger.info("DRAFT");
         if(manualDraftPopup != null)
         {
              RichPopup.PopupHints ph = new RichPopup.PopupHints();
              manualDraftPopup.show(ph);
         }
         return "";
        }else if(getOperationType().equals("EDITDRAFTRULE")){
          // A draft edit is always flagged as critical and TPF-modified, whatever was changed.
          ruleEO.setis_critical_edit(1);
          am.setRuleTPFmodified(1);
          logger.info("DRAFT");
          if(manualEditDraftPopup != null)
          {
              RichPopup.PopupHints ph = new RichPopup.PopupHints();
              manualEditDraftPopup.show(ph);
          }
          return "";
          
        }
       am.setRuleOperationType(operationType);
       setResultString("success");   
    return "success";
  }

  private boolean isCriticalEdit()
  {
    boolean critEdit = false;
    // Three checks in order, and the first one that matches makes the edit critical.
    // severityEdited and originalSeverity are inherited. For example, severity moving from 2 to 3
    // with severityEdited true is critical.
    if (critEdit == false && severityEdited)
    {
      DCBindingContainer bindings = (DCBindingContainer)
                                    BindingContext.getCurrent().getCurrentBindingsEntry();
      DCIteratorBinding dcIter =
        (DCIteratorBinding)bindings.findIteratorBinding("RuleLibraryVO1Iterator");
      RuleLibraryVORowImpl rlRow = (RuleLibraryVORowImpl)dcIter.getCurrentRow();
      oracle.jbo.domain.Number currentSeverity = rlRow.getSeverity();
      if (currentSeverity != null && originalSeverity != null && !currentSeverity.equals(originalSeverity))
        critEdit = true;
    }

    // Any target property filter change is critical.
    if (critEdit == false && isTargetPropertyFilterValuesModified())
    {
      critEdit = true;
    }

    if (critEdit == false && isNonCompliantMsgChanged)
    {
      // Compared after trimming, so "Fail" against "Fail " is not critical. populateOperations
      // compares the untrimmed strings.
      if (originalNonCompliantMsg != null && newNonCompliantMsg != null &&
          !(originalNonCompliantMsg.trim()).equals(newNonCompliantMsg.trim()))
        critEdit = true;
    }

    return critEdit;
  }

  private void populateOperations(DCBindingContainer bindings,
                                  ComplianceLibraryAMImpl am)
  {
    DCIteratorBinding dcIter = (DCIteratorBinding)bindings.findIteratorBinding("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl rlRow = (RuleLibraryVORowImpl)dcIter.getCurrentRow();

    // SEVERITY or TPF OR VIOLATION_CONTEXT
    oracle.jbo.domain.Number currentSeverity = rlRow.getSeverity();
    // For example, changed severity plus changed filters gives [4], and a changed message as well
    // gives [4, 9].
    if (originalSeverity != null && !currentSeverity.equals(originalSeverity))
    {
      opList.add(G_SEVERITY_OR_TPF_OR_VIOL_CTX);
    }
    if(isTargetPropertyFilterValuesModified()){
      // The filter change reuses the severity code, which is added only if it is not already
      // present.
      if(!opList.contains(G_SEVERITY_OR_TPF_OR_VIOL_CTX)){
        opList.add(G_SEVERITY_OR_TPF_OR_VIOL_CTX); 
      }
    }
    // MSG
    if (originalNonCompliantMsg != null && newNonCompliantMsg != null &&
        !newNonCompliantMsg.equals(originalNonCompliantMsg))
    {
      opList.add(G_MESSAGE);
    }
  }
  
  /**
   * Each of these four getters queries the superclass with the current rule GUID and operation
   * type, so the result follows whatever getRuleGuid resolves.
   */
  public List<String> getOsValues()
  {
    DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
    return super.getOsValues(bc, getRuleGuid(), getOperationType());
  }

  public List<String> getLcsValues()
  {
    DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
    return super.getLcsValues(bc, getRuleGuid(), getOperationType());
  }
  
  public List<String> getPlatformValues()
  {
    DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
    return super.getPlatformValues(bc, getRuleGuid(), getOperationType());
  }
  
  public List<String> getVersionValues()
  {
    DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
    return super.getVersionValues(bc, getRuleGuid(), getOperationType());
  }
  
  /**
   * For removing applicable LCS
   * @param ae
   */
  public void handleRemoveLCS(ActionEvent ae){
    // The size is taken before the superclass removes the values. The stored filter property is
    // then removed only if values existed and the operation works on an existing rule, and
    // doRefresh redraws the given component id.
    int currSize = getLcsValues().size();
    super.handleRemoveLCS(ae);
    if (currSize > 0 && (getOperationType().equals("EDIT") || getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE") || getOperationType().equals("EDITDRAFTRULE")))
    {
      processTPFRemoveProperty("orcl_gtp_lifecycle_status", getRuleGuid());
    }
    doRefresh("swlcs");  
  }
  
  /**
   * For removing applicable Operating System
   * @param ae
   */
  public void handleRemoveOS(ActionEvent ae){
    // Same pattern as handleRemoveLCS, using the operating system property and the swos component.
    int currSize = getOsValues().size();
    super.handleRemoveOS(ae);
    if (currSize > 0 && (getOperationType().equals("EDIT") || getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE") || getOperationType().equals("EDITDRAFTRULE")))
    {
      processTPFRemoveProperty("orcl_gtp_operating_system", getRuleGuid());
    } 
    doRefresh("swos");  
  }
 
  /**
   * For removing applicable target Platform
   * @param ae
   */
  public void handleRemovePLATFORM(ActionEvent ae){
    // Same pattern as handleRemoveLCS, using the platform property and the swp component.
    int currSize = getPlatformValues().size();
    super.handleRemovePLATFORM(ae);
    if (currSize > 0 && (getOperationType().equals("EDIT") || getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE") || getOperationType().equals("EDITDRAFTRULE")))
    {
      processTPFRemoveProperty("orcl_gtp_platform", getRuleGuid());
    }
    doRefresh("swp");  
  }
  
  /**
   * For removing applicable target version
   * @param ae
   */
  public void handleRemoveVERSION(ActionEvent ae){
    // Same pattern as handleRemoveLCS, using the target version property and the swv component.
    int currSize = getVersionValues().size();
    super.handleRemoveVERSION(ae);
    if (currSize > 0 && (getOperationType().equals("EDIT") || getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE") || getOperationType().equals("EDITDRAFTRULE")))
    {
      processTPFRemoveProperty("orcl_gtp_target_version", getRuleGuid());
    }
    doRefresh("swv");  
  }

  public void draftRadioChanged(ValueChangeEvent valueChangeEvent)
   {
     // Any change to the draft radio enables the choice that the constructor disabled.
     super.setRadioChoiceDisabled(false);
   }

  public String handleDraft() {
    // The draft's internal name is derived by the superclass from the current rule GUID.
    return super.handleDraft(ruleGuid, originalRuleGuid,
                             super.getDraftRuleIname(ruleGuid));
  }

  public String getReadOnlyProperties() {
 
   // Returned as a string for a page attribute. EDITPRODRULE checks the target association of the
   // original rule, not the draft. For example, EDIT on a rule that has targets gives "true".
   boolean readOnly =( getOperationType().equals("READONLY") 
        || (getOperationType().equals("EDITDRAFTRULE") && isProductionRuleAssociatedWithTarget(getRuleGuid()))
       || (getOperationType().equals("EDIT") && isRuleAssociatedWithTarget(getRuleGuid())  )
       || (getOperationType().equals("EDITPRODRULE") && isRuleAssociatedWithTarget(getOriginalRuleGuid())));
    
    return(readOnly ? "true" : "false");
  }


  public void MessageChangeHandle(ValueChangeEvent vce)
  {
    newNonCompliantMsg = (String)vce.getNewValue();
    // The original text is captured only on the first change, while the new text updates on every
    // event. Edits "A" to "B" and then to "C" leave original "A" and new "C".
    if (!isNonCompliantMsgChanged)
    {
      originalNonCompliantMsg = (String)vce.getOldValue();
      isNonCompliantMsgChanged = true;
    }
    ruleLogicChanged(vce);
  }
  
  public void setPageTitle(String pageTitle)
  {
    this.pageTitle = pageTitle;
  }

  public String getPageTitle()
  {
    // Ignores the pageTitle field and derives the title from the operation type each time.
    String pName = null;

    if (!"CREATELIKE".equals(getOperationType()) &&
        !"CREATE".equals(getOperationType()))
    {
      pName = complianceRscBundle.getString("EDIT_RULE_MANUAL_MSG");
    }
    else
    {
      pName = complianceRscBundle.getString("CREATE_RULE_MANUAL_MSG");
    }
    return pName;
  }

  public void setManualDraftPopup(RichPopup manualDraftPopup) {
    this.manualDraftPopup = manualDraftPopup;
  }

  public RichPopup getManualDraftPopup() {
    return manualDraftPopup;
  }
  
  public String returnCancelPopup()
  {
    // Hides whichever draft popup belongs to the operation; a null outcome keeps the current view.
    if(getOperationType().equals("EDITPRODRULE")){
      if(manualDraftPopup != null)
      {
         manualDraftPopup.hide();
      }
    }else if(getOperationType().equals("EDITDRAFTRULE")){
      if(manualEditDraftPopup !=null){
        manualEditDraftPopup.hide();
      }
    }
    return null;
  }

  public void setManualEditDraftPopup(RichPopup manualEditDraftPopup) {
    this.manualEditDraftPopup = manualEditDraftPopup;
  }

  public RichPopup getManualEditDraftPopup() {
    return manualEditDraftPopup;
  }

  public boolean isRadioChoiceDisabled() {
    return super.isRadioChoiceDisabled();
  }
}
