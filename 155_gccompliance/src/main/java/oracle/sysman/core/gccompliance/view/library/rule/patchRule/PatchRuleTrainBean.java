package oracle.sysman.core.gccompliance.view.library.rule.patchRule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.controller.ControllerContext;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.RichQuickQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.NoDefException;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.TooManyObjectsException;
import oracle.jbo.domain.Array;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeListImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.CompliancePostUpdate;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmRuleTestParam;
import oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view.LifeCycleStateVOImpl;
import oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view.LifeCycleStateVORowImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleViolCtxtDefEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity.PatchMetadataPOJO;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity.PatchRuleViolDetailsPOJO;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.ARUReleaseVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.ARUReleaseVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.GcPcPatchesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.GcPcPatchesVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.MgmtPlatformVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.MgmtPlatformVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.view.EmCsPatchRuleMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.view.EmCsPatchRuleMapVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.view.EmCsPatchRuleMetadataVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.view.EmCsPatchRuleMetadataVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.view.PatchTargetTypeVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.view.PatchTargetTypeVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity.RepositoryRuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleMetricVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleMetricVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleViolCtxtDefVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableColumnsDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableDefVORowImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.view.library.rule.SuperRuleTrainBean;
import oracle.sysman.core.patch.compliance.PatchComplianceHelperImpl;
import oracle.sysman.emInternalSDK.core.patch.compliance.PatchComplianceException;
import oracle.sysman.emInternalSDK.core.patch.compliance.PatchComplianceHelper;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Holds the wizard's state for one patch-rule create, copy or edit session; page expressions reach
 * it as pageFlowScope.trainBean, as the progress method binding in launchProgress shows. Step
 * numbers, the data control, draft handling and the target property filter helpers come from
 * SuperRuleTrainBean, and this class overrides the navigation, cancel and commit hooks to add
 * patch selection and query generation.
 */
public class PatchRuleTrainBean extends SuperRuleTrainBean
{
  /**
   * Outcome map returned by getResult; processCancel and processSubmit replace it with a new
   * HashMap whose "outcome" key is "cancel" or "ccc-rulewizard-submit".
   */
  protected Object _result;
  /**
   * One of CREATE, CREATELIKE, EDIT, EDITPRODRULE, EDITDRAFTRULE or READONLY as compared
   * throughout; initializeVariables stores READONLY when page-flow scope has no value. Most
   * branches call equals on it, so it must be set before those handlers run.
   */
  protected String operationType = null;
  /**
   * Becomes true once stepMethod has staged the new, copied or loaded rule rows, so the CREATE,
   * CREATELIKE/EDITPRODRULE and EDIT branches there are skipped from then on; doNext also uses it
   * to choose between creating and modifying the target property filter values.
   */
  protected boolean created = false;
  protected boolean isDisabled = false;
  protected static Logger logger = Logger.getLogger(PatchRuleTrainBean.class);
  
  protected Key key;
  protected Raw createLikeGuid=null;
  /**
   * Parsed with Integer.parseInt in step 2 of stepMethod and written as the repository rule's
   * ConditionType.
   */
  private String ruleTestType = "2";
  protected Raw policyGuid=null;
  protected Raw ruleGuid=null;
  /**
   * Guid of the rule this session started from; when present, initializeVariables reads the
   * baseline severity and messages from it, the CREATELIKE/EDITPRODRULE branch copies its
   * violation context and metric source, and handleDraft passes it to the superclass.
   */
  protected Raw originalRuleGuid=null;
  protected DCBindingContainer bindingImpl=null;
  protected DCIteratorBinding dcIterrule=null;
  protected DCIteratorBinding dcIterReposMetric=null;
  protected DCIteratorBinding dcIterReposrule=null;
  protected Raw zeroGuid=null;
  protected ResourceBundle complianceRscBundle=null;
  /**
   * Change codes built by populateOperations from the G_ constants and handed to the application
   * module in doCommit; isCriticalEdit reads it afterwards, so it must be filled first.
   */
  protected List<Integer> opList = new ArrayList();
  protected String targetType = null;
  protected String targetDisplay = null;
  protected boolean isSystemTarget = false;
  /**
   * Maps each listed target type to its row's MeClass; getPatchTargetTypeList fills it and adds
   * "osm_cluster" with "SYSTEM".
   */
  protected Map<String,String> targetTypeMap = new HashMap<String,String>();
  protected String testTargetName=null;
  protected RichTable testTable;
  protected boolean render=false;
  /**
   * Test-run results, rebuilt by doRunTest with one entry per violation guid.
   */
  List<PatchRuleViolDetailsPOJO> violations = new ArrayList<PatchRuleViolDetailsPOJO>();
  protected Raw targetGuid=null;
  protected int complianceScore=0;
  protected RichInputText testTargetBox;
  protected String dname=null;
  protected String resultString=null;
  protected Raw lockGuid=null;
  /**
   * Set by the handlers for patch, platform, version and target type changes and by doNext at step
   * 2. Step 2 of stepMethod deletes and recreates violation context rows only while it is true,
   * then clears it.
   */
  protected boolean sqlChanged=false;
  /**
   * Column list returned by validateQuery for the generated source query; stepMethod treats each
   * element as an Object[] whose slot 0 is the column name String and slot 1 an Integer column
   * type.
   */
  protected ArrayList columnList=null;
  /**
   * Columns of the previous source query in the same Object[] form; step 2 of stepMethod deletes
   * the violation context rows named here before adding rows for columnList.
   */
  protected ArrayList oldColumnList = new ArrayList();
  /**
   * Names copied from columnList or oldColumnList in stepMethod; getColumnList turns them into
   * select items and needs this array to be non-null.
   */
  protected String[] columnName=null;
  protected String sourceQuery=null;
  protected boolean isPlatformSelected=false; 

  /**
   * Codes placed in opList: 1 for a changed patch query, 4 for a severity or target property
   * filter change, 8 for a changed message or clear message.
   */
  protected static int G_SOURCE_QUERY=1;
  protected static int G_SEVERITY_OR_TPF_OR_VIOL_CTX = 4;
  protected static int G_CRIT_RULE_EDIT = 5;
  protected static int G_VIOL_MESSAGE=8;
  
  public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";
  private static final String STRING_OR = "OR";
  
  /**
   * Values of patchInputType: "1" selects patches from a list, "2" a patch plan; getPatchType
   * returns true for anything other than "1".
   */
  protected static final String PATCH_LIST = "1";
  protected static final String PATCH_PLAN = "2";
  protected static final String PATCH = "PATCH";
  protected static final String PATCH_TEMPLATE = "PATCH_TEMPLATE";
  
  protected String patchInputType =PATCH_LIST;
  /**
   * Values of selectPatchType: patches picked from the GcPcPatches table, or patch numbers typed
   * as an OR-separated string into specifiedPatchIds.
   */
  protected static final String SELECT_FROM_TABLE = "fromTable";
  protected static final String SPECIFY_PATCH = "specifyPatch";
  protected String selectPatchType = SELECT_FROM_TABLE; 
  
  /**
   * Current patch selection, in practice zero or one PatchMetadataPOJO; originalPatches keeps what
   * setPatchRuleMetadata loaded so isPatchRuleSqlChanged can compare the first patch ids.
   */
  private List<PatchMetadataPOJO>  patches = new ArrayList<PatchMetadataPOJO>();
  private List<PatchMetadataPOJO>  originalPatches = new ArrayList<PatchMetadataPOJO>();
  /**
   * Set to 1 by doNext and patchValueChange when a selection exists, and to new Number() or
   * Number(0) when filters change or the patch table is re-queried; setPatchRuleMetadata stores
   * the rule's first patch id here in table mode.
   */
  private Number patchId;
  private ComponentReference<RichTable>  includePatchTable;
  private String platformName = null;
  private Number platformId ;
  /**
   * Baseline values loaded by setPatchRuleMetadata; isPlatformChanged, isTargetVersionChanged and
   * islcstateChanged compare the current fields against them, and a null baseline counts as
   * changed only when the current value is non-null.
   */
  private Number originalPlatformId =null;
  private String versionName=null;
  private String originalVersionName = null;
  private String lcstateName=null;
  /**
   * Lifecycle states split from the stored comma-separated lcstateName, for a multi-select
   * component.
   */
  private List<Object> selectedLifeCycleStates = null;
  private String originalLcstateName = null;
  private boolean isLcstateProvided = false;
  /**
   * Read by the patch quick search and patch table query builders; set from stored metadata and by
   * versionNameValueChanged, while isIsVersionProvided reports versionName != null instead of this
   * field.
   */
  private boolean isVersionProvided = false; 
  private boolean isLcsProvided =false;
  /**
   * Kept as ComponentReference so the long-lived bean does not hold the component instances; the
   * getters resolve them for the current request and return null when no component was bound.
   */
  private ComponentReference<RichSelectOneChoice> patchQuickSearchchoice = null;
  private ComponentReference<RichInputText> patchQuickSearchValue = null;
  private ComponentReference<RichQuickQuery> patchQuickQuery = null;
  private String patchQuichSearchChoiceValue = null;
  /**
   * Built lazily by getPatchQuickSearchList; doNext and versionNameValueChanged set it to null so
   * it is rebuilt with or without the "Target Version" choice.
   */
  private SelectItem[] patchQuickSearchList =null;

  private String patchSelected = null;
  private List<SelectItem> m_targetTypeList = null;
  private List<SelectItem> m_versionList = null;
  private List<SelectItem> m_platformList = null;
  /**
   * Platform id to name, filled by getPlatformList; getPlatformName and platformNameValueChanged
   * read it, so the list must have been built first.
   */
  private Map<Number, String> platformMap = null;
  private List<SelectItem> m_targetLcsList = null;
  private Converter patchQueryInputConverterObj = new PatchQueryConverter();
  private RichPopup createDraftPopup;
  private RichPopup editDraftPopup;
  /**
   * Text the user typed for specified patches, such as "101 OR 202"; doNext parses it into ids at
   * step 2.
   */
  private String specifiedPatchIds = null;
  private String clearMessage=null;
  private String originalClearMessage = null;
  private String message = null;
  private String originalMessage = null;
  /**
   * Shared by clearMessageChanged and messageChanged; once either has fired, neither records a
   * value again.
   */
  private boolean compliantMessagesEdited = false;
  
  private RowKeySet selectedPatch;
  
  /**
   * Set by doNext and cleared by stepMethodLink.
   */
  private boolean do_next=false;
  
  /**
   * Needs an active FacesContext: the message bundle is loaded for the request's locale, and
   * resultString starts as "success" so processSubmit reports success unless exceptionHandler
   * changes it to "failure".
   */
  public  PatchRuleTrainBean()
  {
    created = false;
    sqlChanged = false;
    columnList = new ArrayList();
    ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();  
    HttpServletRequest request = (HttpServletRequest)ectx.getRequest();    
    complianceRscBundle=ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", request.getLocale());
    
    super.setRadioChoiceDisabled(true);
    
    try {
      zeroGuid= new Raw("00000000000000000000000000000000");
    } catch (SQLException e) {}
    
    this.setResultString("success");
    
  }
  
  @Override
  public void processCancel(ActionEvent actionEvent)
  {
   // The rule's display name goes into the edit-cancel message; when the page has no
   // RuleLibraryVO1Iterator, dname stays the empty string.
   DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
   DCIteratorBinding dcIterrule1 = bindings.findIteratorBinding("RuleLibraryVO1Iterator");
   String dname="";
   if (dcIterrule1!=null)
   {
     RuleLibraryVORowImpl row = (RuleLibraryVORowImpl) dcIterrule1.getCurrentRow();
     dname = row.getRuleDname();
   }
   
    _result = new HashMap();
    ((Map)_result).put("outcome", "cancel");      
    
    String msgCancelCreate=complianceRscBundle.getString("MSGCANCELCREATE");
    String msgCancel=complianceRscBundle.getString("MSGCANCEL");
    String msgEdit=MessageFormat.format((complianceRscBundle.getString("MSGCANCELEDIT")), dname);
    
    // Create and copy sessions get the generic cancel text, all other operations the edit text
    // formatted with the rule name.
    if (getOperationType().equals("CREATE") || getOperationType().equals("CREATELIKE"))
      addMessage(FacesMessage.SEVERITY_INFO,msgCancel,msgCancelCreate);
    else
      addMessage(FacesMessage.SEVERITY_INFO,msgCancel,msgEdit);
    
  }  

  @Override
  public void processSubmit(ActionEvent actionEvent)
  {
    // Uses the dname field that doCommit set from the rule entity, not the binding; a resultString
    // other than "success" or "failure" adds no message.
    _result = new HashMap();
    ((Map)_result).put("outcome", "ccc-rulewizard-submit");
   
    String msgCreate=MessageFormat.format((complianceRscBundle.getString("MSGRULECREATE")), dname);
    String msgEdit =MessageFormat.format((complianceRscBundle.getString("MSGRULEEDIT")), dname);
    
    if ("success".equals(this.getResultString()))
    {
      if (operationType.equals("CREATE") || operationType.equals("CREATELIKE") )
        addMessage(FacesMessage.SEVERITY_INFO,"Cancel",msgCreate);
      else
        addMessage(FacesMessage.SEVERITY_INFO,"Cancel",msgEdit);
    }
    else if ("failure".equals(this.getResultString()))
      addMessage(FacesMessage.SEVERITY_ERROR,"Cancel",complianceRscBundle.getString("ERROR_RULE_OPERATION"));

  }
  
  /**
   * True means patch plan: any patchInputType other than PATCH_LIST. doNext passes it as the plan
   * flag of PatchMetadataPOJO and uses it to choose OR or comma formatting for patchSelected;
   * initializePatchTables queries the patch table only when it is false.
   */
  private boolean getPatchType()
  {
    if(patchInputType.equals(PATCH_LIST))
      return false;
    else 
      return true;
  }
  
  /**
   * Switches between table selection and typed patch ids and refreshes the component with id
   * "emT:g1" so the matching input is shown.
   */
  public void selectPatchTypeChange(ValueChangeEvent valueChangeEvent)
  {
  
    String patchit = (String)valueChangeEvent.getNewValue();
    selectPatchType = patchit;
    doPPR("emT:g1");
  }
  
  /**
   * Any non-null typed value discards the current selection and marks the query for rebuild; the
   * text itself is parsed only in doNext.
   */
  public void patchValueChange(ValueChangeEvent valueChangeEvent)
  {
    Object patchId = valueChangeEvent.getNewValue();
    if ( patchId != null )
    {
      this.specifiedPatchIds = (String)patchId;
      this.patches.clear();
      sqlChanged = true;
      this.patchId = new Number(1);
      
    }
    
  }
 
  /**
   * Stores the event's new value in originalClearMessage, the value populateOperations compares
   * with the row's ClearMessage.
   */
  public void clearMessageChanged(ValueChangeEvent valueChangeEvent)
  {
   if(!this.compliantMessagesEdited)
   {
        originalClearMessage = (String)valueChangeEvent.getNewValue();      
        this.compliantMessagesEdited = true;
   }

  }

  
  public void messageChanged(ValueChangeEvent valueChangeEvent)
  {
    if(!this.compliantMessagesEdited)
    {
         originalMessage= (String)valueChangeEvent.getNewValue();
         this.compliantMessagesEdited = true;
    }
    
  }

  

  /**
   * Title text: create and copy sessions use CREATE_RULE_PATCH_MSG, all other operations
   * EDIT_RULE_PATCH_MSG.
   */
  @Override
  public String getProcessName(){
    String pname=null;
    if (getOperationType().equals("CREATE")||(getOperationType().equals("CREATELIKE")))
      pname = complianceRscBundle.getString("CREATE_RULE_PATCH_MSG");
    else
      pname = complianceRscBundle.getString("EDIT_RULE_PATCH_MSG");
   
   return pname;
  }
  /**
   * Task-flow initializer. It reads operation type and rule guids from page-flow scope; for any
   * operation other than CREATE it loads the target property filter lists, the stored rule entity
   * for baseline severity, messages and target type, and the stored patch metadata. The filter
   * lists are then applied for every operation, and the "continue" outcome is returned.
   */
  public String initializeVariables() 
  {
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    String op = (String)pfs.get("operationType");
    
    this.setOperationType( op == null ? "READONLY" : op);
    this.ruleGuid=(Raw)pfs.get("ruleGuid");
    this.policyGuid = (Raw)pfs.get("policyGuid");
    this.originalRuleGuid = (Raw)pfs.get("originalRuleGuid");
    this.createLikeGuid=(Raw)pfs.get("createLikeGuid");
    super.setRuleType(5);
    if (!getOperationType().equals("CREATE"))
    {
      // Each getter asks the superclass for the rule's stored values using the current binding
      // container, the resolved rule guid and the operation type.
      setOsValues(getOsValues());
      setPlatformValues(getPlatformValues());
      setLcsValues(getLcsValues());
      setVersionValues(getVersionValues());  
      Key ruleKey = null;
      // A rule started from another rule is compared against that rule's stored values, so
      // originalRuleGuid wins over ruleGuid when both are present.
      if(originalRuleGuid ==null)
      {
        Object[] objrule ={(Raw)this.ruleGuid};
        ruleKey = new Key(objrule);
      }
      else
      {
          Object[] objrule ={(Raw)this.originalRuleGuid};
                ruleKey = new Key(objrule);
      }
     EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
     RuleEOImpl ruleEO = (RuleEOImpl)ruleDef.findByPrimaryKey(getDataControl().getDBTransaction(), ruleKey);
     originalSeverity = (Number)ruleEO.getAttribute("Severity");
     originalMessage = (String)ruleEO.getAttribute("Message");
     originalClearMessage = (String)ruleEO.getAttribute("ClearMessage");
     targetType = (String)ruleEO.getAttribute("TargetType");
     
      // Cluster-like types set isSystemTarget, which makes getAutoHeightRows return 5 instead of
      // 1.
      if ( "cluster".equals(targetType) || 
              "rac_database".equals(targetType) || "osm_cluster".equals(targetType))
        isSystemTarget = true;
      setPatchRuleMetadata();
      // Called for its side effect of building platformMap, so getPlatformName can resolve the
      // platformId loaded just before.
      getPlatformList();
    }
     setOsTpfValuesFromList(osValues);
     setLcsTpfValuesFromList(lcsValues);
     setPlatformTpfValuesFromList(platformValues);
     setVersionTpfValuesFromList(versionValues);

   
    // Same page-flow key as ruleGuid; doCommit later writes ruleGuid back to page flow under both
    // names.
    this.lockGuid = (Raw)pfs.get("ruleGuid");
    return "continue";
  }

  
   /**
    * Loads the patch metadata of ruleGuid. Version, platform and lifecycle states come from the
    * first metadata row and are stored twice, as current value and as baseline. The first map row
    * then decides the patch mode: with no patch uids, or any uid lacking a recommendation row, the
    * ids are shown as typed text; otherwise they are shown as a table selection carrying the plan
    * guid and name.
    */
   private void setPatchRuleMetadata()
  {  
    EmCsPatchRuleMetadataVOImpl metadataVO =  (EmCsPatchRuleMetadataVOImpl)getDataControl().getEmCsPatchRuleMetadata1();
    metadataVO.setApplyViewCriteriaName("EmCsPatchRuleMetadataRuleGuidVOCriteria");
    metadataVO.setruleGuid((Raw)this.ruleGuid);
    metadataVO.executeQuery();
    RowSetIterator setItr = metadataVO.createRowSetIterator(null);
    try
    {      
      // Only the first metadata row is read; further rows are ignored.
      if (setItr.hasNext())
      {
       EmCsPatchRuleMetadataVORowImpl row = (EmCsPatchRuleMetadataVORowImpl)setItr.next();
       this.setVersionName(row.getVersion());
       this.originalVersionName = row.getVersion();
        if(originalVersionName != null)
            isVersionProvided = true;
       if (row.getPlatformId() != null)
       {
         this.platformId = new Number(row.getPlatformId());
         originalPlatformId = new Number(row.getPlatformId());
       }
       lcstateName = row.getLifecycleState();
       originalLcstateName = row.getLifecycleState();
       if(lcstateName != null)
       {
         this.selectedLifeCycleStates = new ArrayList<Object>();
         // A stored value of "A,B" becomes the two entries "A" and "B"; the parts are not trimmed.
         String[] strArr =  lcstateName.split(",");
         for(String str: strArr)
           {             
             this.selectedLifeCycleStates.add(str);
           }
       }
      }
    }
    catch (SQLException e)
    {
      logger.warning("SQL Exception ", e);
    throw ComplianceUtil.setSQLException(e);
    }
    finally
    {
      // Closed in finally so the secondary iterator is released even when the SQL exception is
      // rethrown.
      setItr.closeRowSetIterator();
    }
    
    EmCsPatchRuleMapVOImpl mapVO =  (EmCsPatchRuleMapVOImpl)getDataControl().getEmCsPatchRuleMap1();
    mapVO.setApplyViewCriteriaName("EmCsPatchRuleMapVORuleGuidCriteria");
    mapVO.setruleGuid((Raw)this.ruleGuid);
    mapVO.executeQuery();
    RowSetIterator mapSetItr = mapVO.createRowSetIterator(null);
    if (mapSetItr.hasNext())
    {
        EmCsPatchRuleMapVORowImpl row = (EmCsPatchRuleMapVORowImpl)mapSetItr.next();
        // IsPatchPlan 1 maps to PATCH_PLAN, any other value to PATCH_LIST.
        if (row.getIsPatchPlan().intValue() == 1)
            this.setPatchInputType(PATCH_PLAN);
        else
            this.setPatchInputType(PATCH_LIST);
        Array uids =  row.getPatchUidList();  
        List<Raw> patchUids=null; 
        if (uids != null)
        {
            // The array holds oracle.sql.RAW elements, each wrapped as a domain Raw; an element
            // whose conversion throws is left out of patchUids.
            List<RAW> list = (List<RAW>)uids.getList();
            patchUids = new ArrayList<Raw>();
            for (RAW uid: list)
            {
                Raw patchUid=null;
                try
                {
                    patchUid = new Raw(uid);
                    patchUids.add(patchUid);
                    patchUid.toString();
                } 
                catch (Exception e) {}
                
            }
        }
        List<Number> ids = PatchRuleQueryUtils.getPatchIds(ruleGuid, getDataControl().getDBTransaction());
        // Typed mode is chosen when the map row has no uid array or isRecommendedPatch finds a uid
        // without a recommendation row; for ids 101 and 202 the text becomes "101 OR 202" and
        // serves as both specifiedPatchIds and the POJO name.
        if( patchUids == null || !isRecommendedPatch( patchUids ))
        {
            //has specify patches but not patch list
            this.selectPatchType = SPECIFY_PATCH;
            specifiedPatchIds = getOrSeparatedString( ids );
            patches.add( new PatchMetadataPOJO(null, null, ids, this.specifiedPatchIds, versionName, false, platformId));
            originalPatches.add( new PatchMetadataPOJO(null, null, ids, this.specifiedPatchIds, versionName, false, platformId));
            
        }
        else
        {
            // Table mode keeps the uid list, which getSelectedPatch later matches against table
            // rows to restore the selection, and stores the first id as patchId.
            this.selectPatchType = SELECT_FROM_TABLE;
            Raw planGuid =  row.getPlanGuid();  
            String name = row.getName(); 
            boolean isPatchPlan = row.getIsPatchPlan().intValue()==1;                      
            patches.add( new PatchMetadataPOJO(planGuid, patchUids, ids, name, versionName, isPatchPlan, platformId));        
            originalPatches.add( new PatchMetadataPOJO(planGuid, patchUids, ids, name, versionName, isPatchPlan, platformId));
                patchId = ids.get(0);
        }
    }
    mapSetItr.closeRowSetIterator();
  }
  
  /**
   * Joins ids with " OR ", e.g. [101, 202] gives "101 OR 202". The builder is only created inside
   * the loop, so ids must not be empty.
   */
  private String getOrSeparatedString( List<Number> ids )
  {
      StringBuilder sb = null;
      for (Number id : ids)
      {
          if(sb == null)
              sb = new StringBuilder();
          else
              sb.append(" OR ");
          sb.append(id.toString());
      }
      return sb.toString().trim();
  }

  /**
   * Runs one lookup per uid and returns false at the first uid that has no row in
   * mgmt_aru_patch_recom; an empty list returns true. Each uid is bound as its hex string and
   * turned back into raw form with hextoraw.
   */
  private boolean isRecommendedPatch(List<Raw> patchUids)
  {
      for(Raw patchUid : patchUids)
      {
          String query = "select recom_uid, platform_id from mgmt_aru_patch_recom where patch_uid=hextoraw(?)";
          PreparedStatement stmt = getDataControl().getDBTransaction().createPreparedStatement(query, 1);
          ResultSet result = null;      
          try
          {
              stmt.setString(1, patchUid.toString());
              result =  stmt.executeQuery();
              if( !result.next() )
                  return false;
          } catch (SQLException f) {
              throw new RuntimeException(f);
          } finally
          {
            // Closing in finally also covers the early return false.
            JDBCUtil.close(stmt, result);
          }
      }
      return true;    
}
  
   /**
    * Refreshes the cached binding container and iterators from the current page's bindings; when
    * the current page lacks one of them, the one cached earlier is kept. It also clears
    * testTargetName, so each step transition forgets the chosen test target.
    */
   private void prepareBindings()
  {
        DCBindingContainer bindingImpl1 = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        if (bindingImpl1!=null)
            bindingImpl=bindingImpl1;
        DCIteratorBinding dcIterrule1 = bindingImpl.findIteratorBinding("RuleLibraryVO1Iterator");
        if (dcIterrule1!=null)
            dcIterrule=dcIterrule1;
        DCIteratorBinding dcIterReposrule1 = bindingImpl.findIteratorBinding("RepositoryRuleVO1Iterator");
        if (dcIterReposrule1!=null)
            dcIterReposrule=dcIterReposrule1;
        DCIteratorBinding dcIterReposMetric1 = bindingImpl.findIteratorBinding("RepositoryRuleMetricVO1Iterator");
        if (dcIterReposMetric1!=null)
          dcIterReposMetric=dcIterReposMetric1;
        testTargetName=null;
  }
 
  /**
   * Lets a train stop link run doNext's validation and query building before stepMethod. If
   * navigation already called doNext, only the flag is reset. doNext's outcome is not used here;
   * stepMethod's outcome is returned.
   */
  public String stepMethodLink()
  {
    if(this.do_next == false)
      doNext(); 
    this.do_next = false;
    String str = stepMethod();
    return str;  
  }
  
  /**
   * Method-call activity run after each navigation. The branches are exclusive and tried in order:
   * first creation for CREATE, first copy for CREATELIKE or EDITPRODRULE, first load for EDIT or
   * EDITDRAFTRULE at step 1, later visits to step 1, then step 2, where violation context rows and
   * the repository rule condition are written from the column list doNext produced.
   */
  public String stepMethod()
  {
    
    prepareBindings();
    ComplianceLibraryAMImpl am = (ComplianceLibraryAMImpl)getDataControl();
    Raw zeroGuid=null;
    try {
      zeroGuid= new Raw("00000000000000000000000000000000");
    } catch (SQLException e) {
      logger.warning("SQL Exception ", e);
    throw ComplianceUtil.setSQLException(e);    
    }
    
    // With no guid from page flow, the policy and rule guids are read from the rule row currently
    // in the binding.
    if (this.ruleGuid==null)
    {
      RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
      this.policyGuid = ruleRow.getCheckGuid();
      this.ruleGuid = ruleRow.getRuleGuid();
      logger.warning("Selected patch rule is: " + ruleRow.getRuleDname());
    }
    
    this.setTestTargetBox(null);
    logger.info(getCurrentStepName() + operationType);

    // The policy guid is resolved from target type and display name, written to the rule row as
    // CheckGuid and used as key of a new repository rule row, so both rows point at the same
    // policy.
    if(getOperationType().equals("CREATE") && (!created))
    {
      RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)(dcIterrule.getCurrentRow());
      String policyName  = row.getRuleDname();
      String targetType = row.getTargetType();
      this.policyGuid=am.getPolicyGuid(targetType, policyName);
      row.setCheckGuid(policyGuid);  
      RepositoryRuleVOImpl rep = am.getRepositoryRuleVO1();
      NameValuePairs nvp = new NameValuePairs();
      nvp.setAttribute("PolicyGuid",policyGuid);
      nvp.setAttribute("PolicyName",policyName);
      nvp.setAttribute("TargetType",targetType);
      Row row1 =rep.createAndInitRow(nvp);

      rep.insertRow(row1);
      created=true;
    }
    else if((getOperationType().equals("CREATELIKE") || getOperationType().equals("EDITPRODRULE")) && !created)
    {
      
      // The new rule's guid is taken from the current row, while the source rule is read by
      // originalRuleGuid and its repository rule by createLikeGuid.
      RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
      this.ruleGuid = ruleRow.getRuleGuid();
      String ruleIname = ruleRow.getRuleIname();
      String target = ruleRow.getTargetType();
      setTargetType(target); 
      Raw newCheckGuid=am.getPolicyGuid(target, ruleIname);
      // The violation context rows of the source rule are copied onto the new rule, and each
      // row also adds one entry to oldColumnList that holds its column name and type.
      Object[] ruleguid = {this.originalRuleGuid};
      Key ruleKey= new Key(ruleguid);
      EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
      RuleEOImpl ruleEO = (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
      RowIterator ruleViol = ruleEO.getRuleViolCtxtDef();
      RuleViolCtxtDefVOImpl ruleViolVO = am.getRuleViolCtxtDefVO1();
      while (ruleViol.hasNext()){
        RuleViolCtxtDefEOImpl t = (RuleViolCtxtDefEOImpl)ruleViol.next();
        AttributeListImpl attrList = new AttributeListImpl();
        String[] attrNames = t.getAttributeNames();
        Object[] res_elem = new Object[2];
        for (String attrName : attrNames)
        {
          attrList.setAttribute(attrName, t.getAttribute(attrName));
          if("ColumnIname".equals(attrName))
          {
            res_elem[0] = t.getAttribute(attrName);
          }
          else if("ColumnType".equals(attrName))
          {
            res_elem[1] = t.getAttribute(attrName);
          }
        }
        this.oldColumnList.add(res_elem);
        // RuleGuid overrides the copied value so the new violation context row belongs to the new
        // rule; ColumnDnameNlsid is set again after the attribute loop.
        attrList.setAttribute("ColumnDnameNlsid",t.getAttribute("ColumnDnameNlsid"));
        attrList.setAttribute("RuleGuid",ruleGuid);
        Row violCtxtRow = ruleViolVO.createAndInitRow(attrList);
        ruleViolVO.insertRow(violCtxtRow);
      }
      
      
      Object[] obj = {this.createLikeGuid};
      Key reposioryruleKey = new Key(obj);
      
      EntityDefImpl repositoryRuleDef = RepositoryRuleEOImpl.getDefinitionObject();
      RepositoryRuleEOImpl repositoryRuleEO = (RepositoryRuleEOImpl)repositoryRuleDef.findByPrimaryKey(am.getDBTransaction(), reposioryruleKey);
      RepositoryRuleVOImpl repositoryRuleVO = am.getRepositoryRuleVO1();
      AttributeListImpl attrList = new AttributeListImpl();
        String[] attrNames = repositoryRuleEO.getAttributeNames();
        for (String attrName : attrNames)
        {
          attrList.setAttribute(attrName, repositoryRuleEO.getAttribute(attrName));
          
        }
         // Every repository rule attribute is copied from the source and then policy guid, name
         // and target type are replaced with the new rule's values; the source query itself is
         // read from the metric rows below.
         attrList.setAttribute("PolicyGuid",newCheckGuid);
         attrList.setAttribute("PolicyName",ruleIname);
         attrList.setAttribute("TargetType",target);
         this.policyGuid = newCheckGuid;
      RepositoryRuleMetricVOImpl metricVO = am.getRepositoryRuleMetricVO1();
      // The first executeQuery runs with whatever criteria were already applied; the second one
      // runs with originalRuleGuid and the criteria and supplies the rows read below.
      metricVO.executeQuery();
      metricVO.setruleGuid(this.originalRuleGuid);
      metricVO.setApplyViewCriteriaName("RepositoryRuleMetricVOCriteria");
      logger.info(metricVO.getQuery());
      metricVO.executeQuery();
      RowSetIterator metricRowIterator = metricVO.createRowSetIterator("first");
      // With several metric rows, the last row's source becomes sourceQuery; a null source becomes
      // the empty string.
      while(metricRowIterator.hasNext())
      {
        RepositoryRuleMetricVORowImpl metricRow = (RepositoryRuleMetricVORowImpl)metricRowIterator.next();
        this.setSourceQuery(metricRow.getSource()==null?"":metricRow.getSource().toString());
        logger.info("SOURCE");
        logger.info(metricRow.getSource()==null?"None source":metricRow.getSource().toString());
      }
      metricRowIterator.closeRowSetIterator();
      
      

      Row repositoryRuleRow = repositoryRuleVO.createAndInitRow(attrList);
      repositoryRuleVO.insertRow(repositoryRuleRow);
      Object[] newRuleGuid = {this.ruleGuid};
      Key newRuleKey= null;
      try {
         newRuleKey = new Key(newRuleGuid);
     } catch (Exception e) {
       logger.severe(e.getMessage());
     }
     EntityDefImpl newRuleDef= RuleEOImpl.getDefinitionObject();
     RuleEOImpl newRuleEO =(RuleEOImpl)newRuleDef.findByPrimaryKey(am.getDBTransaction(),newRuleKey);
     // Points the new rule's entity at the copied repository rule, whose policy guid is
     // newCheckGuid.
     newRuleEO.setAttribute("CheckGuid",newCheckGuid);
      created=true;   
      processTargetPropertyFilter(this.ruleGuid, this.getOperationType());

    }
  else if((getOperationType().equals("EDIT") || getOperationType().equals("EDITDRAFTRULE"))
          && this.getCurrentStep()==1 && !created)
  {
        Object[] obj = {this.policyGuid};
      Key repositoryruleKey = new Key(obj);

      EntityDefImpl repositoryRuleDef = RepositoryRuleEOImpl.getDefinitionObject();
      RepositoryRuleEOImpl repositoryRuleEO =
        (RepositoryRuleEOImpl)repositoryRuleDef.findByPrimaryKey(am.getDBTransaction(),
                                                                 repositoryruleKey);
      AttributeListImpl attrList = new AttributeListImpl();
      String[] attrNames = repositoryRuleEO.getAttributeNames();
      for (String attrName : attrNames)
      {
        attrList.setAttribute(attrName, repositoryRuleEO.getAttribute(attrName));

      }
      //Get the repository rule metric details
      RepositoryRuleMetricVOImpl metricVO = am.getRepositoryRuleMetricVO1();
      // Each metric source is validated to fill oldColumnList, so step 2 knows which violation
      // context rows belong to the stored query and deletes them when the query changes.
      metricVO.setruleGuid(this.ruleGuid);
      metricVO.setApplyViewCriteriaName("RepositoryRuleMetricVOCriteria");
      metricVO.executeQuery();
      RowSetIterator metricRowIterator =
        metricVO.createRowSetIterator("first");
      while (metricRowIterator.hasNext())
      {
        RepositoryRuleMetricVORowImpl metricRow =
          (RepositoryRuleMetricVORowImpl)metricRowIterator.next();
        this.setSourceQuery(metricRow.getSource()==null?"":metricRow.getSource().toString());
        try
        {
          this.oldColumnList = am.validateQuery(getSourceQuery());
        }
        catch (SQLException e)
        {
          logger.warning("SQL Exception ", e);
          throw ComplianceUtil.setSQLException(e);
        }
        
      }
      metricRowIterator.closeRowSetIterator();
      
      processTargetPropertyFilterModifications(getRuleGuid(), this.getOperationType());

          created=true;
  }
  else if(getCurrentStep()==1 && created)
  {
      // On a return to step 1 with no patch selected, clearPatchesTableCache re-queries the patch
      // table so it starts from a reset state.
      if(patches == null || patches.isEmpty())
      {
        clearPatchesTableCache();

      }            
  }
   else if(getCurrentStep()==2)
   {
     logger.info(getCurrentStepName());
     // Only when the patch query changed: the TARGET_GUID row and each row named in oldColumnList
     // are removed, and if the new query has no columns every violation context row of the rule is
     // removed.
     if (sqlChanged)
     {
       
       
      // Violation context keys are rule guid plus column name; findByPrimaryKey returns null when
      // that column has no row, hence the null checks before remove.
      Key ruleViolKey = RuleViolCtxtDefEOImpl.createPrimaryKey(this.ruleGuid,"TARGET_GUID");
      EntityDefImpl ruleViolDef = RuleViolCtxtDefEOImpl.getDefinitionObject();
      RuleViolCtxtDefEOImpl ruleViolEO =
        (RuleViolCtxtDefEOImpl)ruleViolDef.findByPrimaryKey(am.getDBTransaction(),ruleViolKey);
        if(ruleViolEO != null)
          ruleViolEO.remove();
        
        if(oldColumnList!=null && oldColumnList.size() > 0)
        {
          int size = oldColumnList.size();
          columnName = new String[size];
          
          for(int i=0;i<size;i++)
          {
              Object[] obj = (Object[])oldColumnList.get(i);
              columnName[i] = (String)obj[0];
            ruleViolKey =
            RuleViolCtxtDefEOImpl.createPrimaryKey(this.ruleGuid,columnName[i]);
          ruleViolDef = RuleViolCtxtDefEOImpl.getDefinitionObject();
          ruleViolEO =
          (RuleViolCtxtDefEOImpl)ruleViolDef.findByPrimaryKey(am.getDBTransaction(),ruleViolKey);
              if(ruleViolEO != null)
              ruleViolEO.remove();
          }
      
        }
    
        if(this.columnList.size()==0 && sqlChanged){
          Object[] ruleguid = {this.ruleGuid};
          Key ruleKey= null;
          try {
           ruleKey = new Key(ruleguid);
          } catch (Exception e) {
          }
          EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
          RuleEOImpl ruleEO = (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
          if(ruleEO!=null)
          {
            RowIterator ruleViolCtxt = ruleEO.getRuleViolCtxtDef();
            while (ruleViolCtxt.hasNext())
            {
                RuleViolCtxtDefEOImpl t = (RuleViolCtxtDefEOImpl)ruleViolCtxt.next();
                t.remove();
            }
        }
        }
     }
     
      // create a violation context row for each column of the source query
          RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
          // Rows are keyed by the guid of the current rule row. They are built for every column
          // but inserted only while sqlChanged is true, so a revisit with an unchanged query
          // leaves the existing rows in place.
          Raw raw = ruleRow.getRuleGuid();
          RuleViolCtxtDefVOImpl vctxt = am.getRuleViolCtxtDefVO1();

          NameValuePairs nvp = new NameValuePairs();
          Number num1 = new Number(1);
          Number num0 = new Number(0);
          Row row = null;
          
          if(columnList!=null)
          {
              int size = this.columnList.size();
              columnName = new String[size];
              for (int i=0;i<size;i++){
                  Object[] obj = (Object[])columnList.get(i);
                  columnName[i] = (String)obj[0];  
                  int ColDataType = (Integer)obj[1];
                  Number columnType = new Number(ColDataType);
              vctxt = am.getRuleViolCtxtDefVO1();
                 nvp = new NameValuePairs();
              nvp.setAttribute("RuleGuid",raw);
              
              // Flags by column name: OH_TARGET_GUID is key and hidden, MISSING_PATCH key and
              // shown, MEMBER_TARGET_GUID hidden but not key, and any other column, such as
              // TARGET_GUID, neither.
              if(columnName[i].equals("MISSING_PATCH") || columnName[i].equals("OH_TARGET_GUID"))
              nvp.setAttribute("IsKey",num1);
              else
              nvp.setAttribute("IsKey",num0);
              
              if(columnName[i].equals("OH_TARGET_GUID") || columnName[i].equals("MEMBER_TARGET_GUID"))
              nvp.setAttribute("IsHidden",num1);
              else
                nvp.setAttribute("IsHidden",num0);

              nvp.setAttribute("ColumnType",columnType);
              nvp.setAttribute("ColumnIname",columnName[i]);
              nvp.setAttribute("ColumnDname",columnName[i]);
              // The NLS id is the column name plus "_NLSID", e.g. "MISSING_PATCH_NLSID", and the
              // display name is the column name itself.
              String dname_nlsid = columnName[i] + "_NLSID";
              nvp.setAttribute("ColumnDnameNlsid",dname_nlsid);

              try{
                if(sqlChanged){
                  row =vctxt.createAndInitRow(nvp); 
                  vctxt.insertRow(row);
                  }
                }
                        catch(TooManyObjectsException e){
                            throw e;
                        }
                    }
                }
          // Cleared so that revisiting step 2 without a new patch choice does not delete and
          // insert the rows again.
          this.sqlChanged = false;
          this.setTestTargetName(null);
          // The repository rule gets its condition type from ruleTestType ("2" becomes Number 2),
          // the always-true condition "1=1" and operator 0.
          RepositoryRuleVORowImpl repositoryRuleRow = (RepositoryRuleVORowImpl)dcIterReposrule.getCurrentRow();
          Number i = new Number(Integer.parseInt(ruleTestType));
          repositoryRuleRow.setConditionType(i);
          repositoryRuleRow.setCondition("1=1");
          Number operator=null;
          try {
             operator = new Number("0");
          } catch (SQLException e) {
          }
          repositoryRuleRow.setConditionOperator(operator);
  
   }
   else if(getCurrentStep() == 3||getCurrentStepName().equals("Test") || getCurrentStepName().equals("Review"))
   {
     
        
   }  
   // Test and review steps reach this point without model work; testing runs through
   // launchProgress and doRunTest.
   return "continue";  
  }
  
  /**
   * Copies one violation column value into the matching POJO field; column names not listed in the
   * switch are ignored.
   */
  private void setViolationDetails(PatchRuleViolDetailsPOJO violDetails,String columnName,String value)
    {
        switch(columnName)
        {
            case "TARGET_NAME" : violDetails.setTargetName(value);
                break;
            case "TARGET_TYPE" : violDetails.setTargetType(value);
                break;
            case "OH_TARGET_NAME" : violDetails.setOhTargetName(value);
                break;
            case "MISSING_PATCH" : violDetails.setMissingPatches(value);
                break;
            case "MEMBER_TARGET_NAME" : violDetails.setMemberTargetName(value);
                break;
            case "MEMBER_TARGET_TYPE" : violDetails.setMemberTargetType(value);
                break;
        }
    }
  /**
   * Table height for the test results: 5 rows for cluster-like target types, otherwise 1.
   */
  public int getAutoHeightRows()
  {
      return isSystemTarget ? 5 : 1;
  }
    
  /**
   * Commit action of the last step. It records the rule guid as ruleGuid and lockGuid in page
   * flow, builds opList, and hands key columns, source query, patches and lifecycle states to the
   * application module. Edits of production rules and of drafts only open a popup and return the
   * empty outcome so the page stays; all other operations return "success".
   */
  public String doCommit()
  {
    
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      pfs.put("ruleGuid",ruleGuid); 
      pfs.put("lockGuid",ruleGuid);      
      String s = ruleGuid.toString();
      int numKeyColumns=0;
      DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry(); 
      ComplianceLibraryAMImpl am = (ComplianceLibraryAMImpl)getDataControl();
      am.getDBTransaction().setClearCacheOnCommit(true);
      // populateOperations must run before isCriticalEdit below, which reads opList.
      populateOperations(bindings, am);
      am.setRuleOpList(opList);
      
      String metricColumns = getMetricColumns();
      
      String keyColumns[]=null;
      if (metricColumns!=null)
      {
        // Key columns are counted from getMetricColumns: "OH_TARGET_GUID;MISSING_PATCH" gives 2, a
        // null result gives 0, and "" gives 0 through the equals check, since "".split(";")
        // returns one empty element.
        keyColumns= metricColumns.split(";");
      }
      if(keyColumns!=null)
      {
          if (metricColumns.equals(""))
              numKeyColumns=0;          
         else
             numKeyColumns=keyColumns.length;
          
      }
      
      am.setIsPatchRule(true);
      am.setRepositoryMetricKeyColumns(metricColumns);
      am.setRepositoryMetricKeyColumnsNumber(numKeyColumns);
      am.setRepositorySqlSource(this.getSourceQuery());
      am.setRuleGuid(this.ruleGuid.toString());  
      am.setSelectedPatches(patches);
      am.setLcState(lcstateName);
      am.setRuleType(1);
      super.setRuleType(1);
      
   
   
    
    Key ruleKey= RuleEOImpl.createPrimaryKey(ruleGuid);
    EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
   
    RuleEOImpl ruleEO =
      (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
    this.setDname(ruleEO.getRuleDname());

    
     // Draft edits skip this and force both flags to 1 below; other operations record whether the
     // edit is critical and whether filter values changed.
     if(!getOperationType().equals("EDITDRAFTRULE"))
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
    
    // Editing a production rule does not finish here: createDraftPopup is shown and the empty
    // outcome keeps the page.
    if(getOperationType().equals("EDITPRODRULE"))
    {
              logger.info("DRAFT");
              if (this.createDraftPopup != null)
              {
                RichPopup.PopupHints ph = new RichPopup.PopupHints();
                this.createDraftPopup.show(ph);
              }
      return "";
    }
    else if(getOperationType().equals("EDITDRAFTRULE"))
    {
        ruleEO.setis_critical_edit(1);
        am.setRuleTPFmodified(1);
        logger.info("DRAFT");
        if (this.editDraftPopup!=null)
        {
              RichPopup.PopupHints ph = new RichPopup.PopupHints();
              this.editDraftPopup.show(ph);            
        }
        
        return "";
    }
   else
   {
      
     // Only create, copy and plain edit reach this branch, which passes the operation type to the
     // application module.
     am.setRuleOperationType(operationType);
     this.setResultString("success");
     return "success";
   }
     

  }
  
  
  /**
   * Returns the key columns as a ';'-joined string: rows with IsKey 1 other than TARGET_GUID, in
   * iterator order. With key rows OH_TARGET_GUID and MISSING_PATCH it returns
   * "OH_TARGET_GUID;MISSING_PATCH"; with no qualifying rows it returns "".
   */
  protected String getMetricColumns()
  {
    
    String metricKeyColumns="";
    String metColumn= "TARGET_GUID";
 
     ComplianceLibraryAMImpl am = (ComplianceLibraryAMImpl)getDataControl();
     RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = am.getRuleViolCtxtDefVO1();
     RowSetIterator ruleViolCtxtDefEOIter = ruleViolCtxtDefVO.createRowSetIterator("first");
     if(ruleViolCtxtDefEOIter.hasNext())
     {
         while(ruleViolCtxtDefEOIter.hasNext()) 
         {
           RuleViolCtxtDefVORowImpl ruleViolCtxtDefEO =
             (RuleViolCtxtDefVORowImpl)ruleViolCtxtDefEOIter.next();
            
             if(ruleViolCtxtDefEO.getIsKey().intValue() == 1)
             {
             if(!ruleViolCtxtDefEO.getColumnIname().equals("TARGET_GUID"))
                 metricKeyColumns = metricKeyColumns.concat(ruleViolCtxtDefEO.getColumnIname() + ";"); 
               
             }
         }
         // Drops the trailing ';' left by the loop.
         if(metricKeyColumns.length() > 0)
             metricKeyColumns = metricKeyColumns.substring(0, metricKeyColumns.length() - 1);
     }
         if(metricKeyColumns.equals(metColumn))
         metricKeyColumns = null;
         
       ruleViolCtxtDefEOIter.closeRowSetIterator();
       return metricKeyColumns;
  }
    
  
  /**
   * Like getMetricColumns but lists every column except TARGET_GUID whether or not it is a key,
   * e.g. "TARGET_NAME;OH_TARGET_GUID;MISSING_PATCH"; doRunTest passes it as the violation context.
   */
  protected String getViolationContext()
  {
    String violationContext="";
    
    ComplianceLibraryAMImpl am = (ComplianceLibraryAMImpl)getDataControl();
    RuleViolCtxtDefVOImpl ruleViolCtxtDefVO = am.getRuleViolCtxtDefVO1();
    RowSetIterator ruleViolCtxtDefEOIter = ruleViolCtxtDefVO.createRowSetIterator("first");
    if(ruleViolCtxtDefEOIter.hasNext())
    {
        while(ruleViolCtxtDefEOIter.hasNext())
        {
          RuleViolCtxtDefVORowImpl ruleViolCtxtDefEO =
            (RuleViolCtxtDefVORowImpl)ruleViolCtxtDefEOIter.next();
            if(!ruleViolCtxtDefEO.getColumnIname().equals("TARGET_GUID"))
            violationContext = violationContext.concat(ruleViolCtxtDefEO.getColumnIname() + ";"); 
        }
        if(violationContext.length() > 0)
            violationContext = violationContext.substring(0, violationContext.length() - 1);
    }
        if(violationContext.equals("TARGET_GUID"))
        violationContext = null;
      ruleViolCtxtDefEOIter.closeRowSetIterator();

      return violationContext;
  }
    
  /**
   * Any change of the draft radio choice marks the radio choice as enabled in the superclass.
   */
  public void draftRadioChanged(ValueChangeEvent valueChangeEvent)
  {
    super.setRadioChoiceDisabled(false);
  }
    
  /**
   * Delegates draft handling to the superclass with the current and original rule guids and the
   * draft's internal name. When the superclass reports draft operation "5" or "6", the repository
   * rule found through the rule's CheckGuid is renamed to that internal name. The superclass
   * status is returned as the outcome.
   */
  public String handleDraft()
  {
    
    ComplianceLibraryAMImpl am = (ComplianceLibraryAMImpl)getDataControl();
     
    Key ruleKey= RuleEOImpl.createPrimaryKey(ruleGuid);
    EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
    
    RuleEOImpl ruleEO =
      (RuleEOImpl)ruledef.findByPrimaryKey(am.getDBTransaction(), ruleKey);
      String ruleIname = super.getDraftRuleIname(ruleGuid);
      String status = super.handleDraft(ruleGuid, this.originalRuleGuid, ruleIname);
      if(super.getDraftRuleOp()!=null && (super.getDraftRuleOp().equals("5") || super.getDraftRuleOp().equals("6")))
      {
        
        Key reposioryruleKey = RepositoryRuleEOImpl.createPrimaryKey(ruleEO.getCheckGuid());
        EntityDefImpl repositoryRuleDef = RepositoryRuleEOImpl.getDefinitionObject();
        RepositoryRuleEOImpl repositoryRuleEO = (RepositoryRuleEOImpl)repositoryRuleDef.findByPrimaryKey(am.getDBTransaction(), reposioryruleKey);
        repositoryRuleEO.setPolicyName(ruleIname);
      }
      return status;
                                         
                                                    
  }
  
  
  
  /**
   * Checks that testTargetName names a target of the wizard's targetType in mgmt_targets; any row
   * means true. SQL errors are rethrown as RuntimeException.
   */
  private boolean targetExist()
  {
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = (ComplianceLibraryAMImpl)getDataControl(); 
    DCIteratorBinding dcIterrule = bindings.findIteratorBinding("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();   
    String name = getTestTargetName();
    
    String type = targetType;
    RAW tguid=null;
    String str="select target_guid from mgmt_targets where target_name = ? and target_type = ? ";
    OraclePreparedStatement stmt=null;
    OracleResultSet rs=null;
    try
    {
      stmt = (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(str,1);
      stmt.setString(1, name);
      stmt.setString(2,type);
      rs=(OracleResultSet)stmt.executeQuery();
      if(rs.next())
      {
        return true;
      }
      else
      {
        
          return false;
       
      }
      
       
    }
    catch(SQLException e)
    {
      throw new RuntimeException(e);
    }
    
    finally {
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(rs);
    }
    
  }
  
  /**
   * Starts the test in a progress dialog that calls doRunTest through the EL method expression; an
   * unknown target shows an error dialog instead. The null outcome keeps the current view.
   */
  public String launchProgress()
  {
    if (targetExist()){
    ProgressHandler ph = new ProgressHandler();
    ph.setMethod("#{pageFlowScope.trainBean.doRunTest}");
    ph.setTaskName(complianceRscBundle.getString("RUN_TEST"));
    ph.launchProgress();
    }
    else{
      FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)(context.getExternalContext().getRequest());
       
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
        String errMsg = rb.getString( "ERRMSG_INVALID_TARGET");
        String errHdr = rb.getString("ERRHDR_INVALID_TARGET");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
    }
    
    return null;
  }
  
  /**
   * Runs the draft rule against the chosen target without keeping it. A savepoint is set on the
   * transaction's connection, the rule is evaluated under a name made unique with the current
   * time, its violations are read into POJOs, and the connection rolls back to the savepoint. A
   * failure during evaluation also rolls back and marks the progress as failed.
   */
  public void doRunTest()
  {
    PreparedStatement st=null;

    try
    {
        // A blank or missing target box value shows ERRMSG_EMPTY_RUNTEST instead of running.
        String testTargetBoxValue = (testTargetBox.getValue() == null) ? null : testTargetBox.getValue().toString();
        if((testTargetBoxValue != null) && (!testTargetBoxValue.trim().equals("")))
        {
            ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
            // Shows the result region; the failure path sets it back to false.
            this.setRender( true);
            Connection conn=null;
            Savepoint runtest=null;
            
            // The rule row is read through the step 3 page definition resolved by its EL name
            // rather than the current bindings entry.
            JUIteratorBinding o =(JUIteratorBinding)AdfUtil.resolveVariable("data.oracle_sysman_core_gccompliance_view_patchWizard_step_03PageDef.RuleLibraryVO1Iterator");
            
            DCBindingContainer bindings = o.getBindingContainer(); 
            ComplianceLibraryAMImpl am = (ComplianceLibraryAMImpl)getDataControl(); 
            
            DCIteratorBinding dcIterrule = bindings.findIteratorBinding("RuleLibraryVO1Iterator");
            RuleLibraryVORowImpl row = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
      
      
    
          Key repositoryruleKey = RepositoryRuleEOImpl.createPrimaryKey(row.getCheckGuid());
          EntityDefImpl repositoryRuleDef = RepositoryRuleEOImpl.getDefinitionObject();
          RepositoryRuleEOImpl repositoryRuleEO =
            (RepositoryRuleEOImpl)repositoryRuleDef.findByPrimaryKey(am.getDBTransaction(),
                                                                     repositoryruleKey);
         
            // This statement is never executed; it only gives access to the JDBC Connection of the
            // application module's transaction, on which the savepoint and the test run work.
            st = am.getDBTransaction().createPreparedStatement("commit",1);

            List<EmRuleTestParam> paramList = new ArrayList<EmRuleTestParam>();
             try
            {
                conn = st.getConnection();
                runtest= conn.setSavepoint("runtest");
            }
            catch(SQLException f)
            {
              throw new RuntimeException(f);
            }
            // Rule display name plus System.currentTimeMillis(), so repeated runs produce
            // different names; getRuleGuid later finds the evaluated rule by this name.
            String ruleName = row.getRuleDname()+System.currentTimeMillis();
            String ruleTargetType = targetType;
            int numKeyColumns=0;
            int paramType=0;
            String paramName = null;
            String paramValue = null;      
            String metricColumns = getMetricColumns();
      
            String keyColumns[]=null;
            if (metricColumns!=null)
              keyColumns= metricColumns.split(";");
            // Same counting as doCommit: splitting "" yields one empty element, which counts as 0
            // key columns.
            if(keyColumns!=null){
              numKeyColumns=keyColumns.length;
              if(numKeyColumns==1 && keyColumns[0].equals("")){
              numKeyColumns=0;
            }
          }


      String violationContext = getViolationContext();
      int conditionType = repositoryRuleEO.getConditionType().intValue();
      String condition = repositoryRuleEO.getCondition();

      RowSetIterator repositoryRuleIter=null;
      try{
          int conditionOperator = 0;
          // conditionOperator is fixed at 0 here, while condition type and condition come from the
          // repository rule entity.
          CompliancePostUpdate.repositoryRuleTest(conn, ruleName, ruleTargetType, getTestTargetName(), getSourceQuery(), numKeyColumns, 
          metricColumns, conditionType, condition, conditionOperator, violationContext, paramList);
          
     }
    catch ( Throwable e )
    {
        // Any Throwable is logged, rolled back to the savepoint and reported as failed progress
        // with value 0, and the method returns without reading violations.
        logger.severe(e.getMessage());
        try
        {
            conn.rollback(runtest);
        }
        catch(SQLException se)
        {
            logger.warning("SQL Exception ", se);
        }
        this.setRender(false);
        ph.setCurrentMessage(complianceRscBundle.getString("ERRMSG_INVALID_TEST_RESULT"));
        ph.setValue(0L);
        ph.setStatus(ProgressHandler.Status.FAILED);
        return;
     }
        finally
        {
            if(repositoryRuleIter!=null)
                repositoryRuleIter.closeRowSetIterator();
        }
     targetGuid = getTargetGuid(this.getTestTargetName(), ruleTargetType);
     // This local ruleGuid is the evaluated rule's guid looked up by name on the same connection,
     // not the wizard's ruleGuid field.
     Raw ruleGuid = getRuleGuid(conn, ruleName, ruleTargetType);

     TestViolationTableColumnsDefVOImpl columnDef = am.getTestViolationTableColumnsDef1();
     TestViolationTableDefVOImpl ruleViolCtxtVO = am.getTestViolationTableDef1();
     ruleViolCtxtVO.settargetGuid(targetGuid);
     ruleViolCtxtVO.setruleGuid(ruleGuid);
     columnDef.setruleGuid(ruleGuid);
     ruleViolCtxtVO.executeQuery();
     columnDef.executeQuery();
     boolean init = true;
     String violationGuid = null;
     PatchRuleViolDetailsPOJO violDetails = new PatchRuleViolDetailsPOJO();
     violDetails.setTargetName(PatchRuleQueryUtils.getTargetNameFromGuid( targetGuid.toString(), this.getDataControl().getDBTransaction()));
     this.violations = new ArrayList<PatchRuleViolDetailsPOJO>();
     // Rows are grouped by violation guid: a new guid closes the current POJO and starts another.
     // Rows g1 TARGET_NAME, g1 MISSING_PATCH, g2 MISSING_PATCH yield two POJOs, so rows of one
     // violation must arrive together. Any violation sets the score to 0, none sets it to 100.
     if(ruleViolCtxtVO.hasNext())
     {
       while(ruleViolCtxtVO.hasNext())
       {
           TestViolationTableDefVORowImpl temp = (TestViolationTableDefVORowImpl)ruleViolCtxtVO.next();
           if(!temp.getViolationGuid().stringValue().equals(violationGuid))
           {
             violationGuid = temp.getViolationGuid().stringValue();
             if(!init)
             {
               this.violations.add(violDetails);
               violDetails = new PatchRuleViolDetailsPOJO();
               violDetails.setTargetName( PatchRuleQueryUtils.getTargetNameFromGuid( targetGuid.toString(), this.getDataControl().getDBTransaction()));
               this.setComplianceScore(0);
             }
             else
             {
               init = false;
             }
           }
           // The two guid columns are hidden in the result and kept out of the POJO.
           if(!temp.getColumnName().equals("OH_TARGET_GUID") && !temp.getColumnName().equals("MEMBER_TARGET_GUID") )
           {
             String value = temp.getValue();                                        
             setViolationDetails( violDetails, temp.getColumnName(),value );
             
           } 
       }
       this.violations.add(violDetails);
       this.setComplianceScore(0);
     }
     else
         this.setComplianceScore(100);

     try{
         // Discards the database changes made on this connection since the savepoint, after the
         // results were read.
         conn.rollback(runtest);
     }
     catch(SQLException e)
     {
         throw new RuntimeException(e);
     }
     ph.setValue(0L);
     ph.setStatus(ProgressHandler.Status.COMPLETED);
     
    }
    else{
            FacesContext context = FacesContext.getCurrentInstance();
            HttpServletRequest request = (HttpServletRequest)(context.getExternalContext().getRequest());
            Locale locale = NLSUtil.getClientLocale(request);
            ResourceBundle rb =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
            String errMsg = rb.getString("ERRMSG_EMPTY_RUNTEST");
            String errHdr = rb.getString("ERRHDR_EMPTY_RUNTEST");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
            return;
        } 
    }
    finally{
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(st);
    }
  }
  
  /**
   * Reads COMPLIANCE_SCORE for a rule and target where the root target is that same target; with
   * several rows the last one wins, and no rows give 0.
   */
  private int getComplianceScore(Connection conn, String ruleGuid, String targetGuid)
  {
    int score =0;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try
    {
    
     stmt = (OraclePreparedStatement)conn.prepareStatement("select COMPLIANCE_SCORE from EM_CSR_SCORE where rule_guid = ? and target_guid = ? and root_target_guid = ?");
     stmt.setString(1, ruleGuid);
     stmt.setString(2, targetGuid);
     stmt.setString(3, targetGuid);
     rs = (OracleResultSet)stmt.executeQuery();
     while(rs.next())
     {
       score = rs.getInt("COMPLIANCE_SCORE");
     }
       
    }
    catch(SQLException e)
    {
      throw new RuntimeException(e);
    }
    finally{
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(rs);
    }
    
    return score;    
    
  }  
  
  /**
   * Finds the guid of the rule with the given internal name and target type on the given
   * connection, so uncommitted rows of that transaction are visible; the last matching row wins
   * and no match returns null.
   */
  public Raw getRuleGuid(Connection conn, String name, String type)
  {

    RAW tguid=null;
    String str="select rule_guid from em_rule where rule_iname = ? and target_type = ? ";
    OraclePreparedStatement stmt=null;
    OracleResultSet rs=null;
    try
    {
      stmt = (OraclePreparedStatement)conn.prepareStatement(str);
      stmt.setString(1, name);
      stmt.setString(2,type);
      rs=(OracleResultSet)stmt.executeQuery();
      
      {
        while(rs.next())
        {
        tguid=rs.getRAW(1);
        }
      }
    
    }
    catch(SQLException e)
    {
      throw new RuntimeException(e);
    }
    
    finally{
      try{
        stmt.close();
        rs.close();
      }
        catch(SQLException e){
            throw new RuntimeException(e);
      }
    }
    
    if(tguid == null)
      return null;
     
    Raw r=null;
    try
    {
      r = new Raw(tguid);
    }
    catch(SQLException e)
    {
      throw new RuntimeException(e);
    }
    
    return r;
  }
  
  /**
   * Falls back to the current RuleLibraryVO row and caches the result in the field.
   */
  public Raw getRuleGuid()
  {
    if(ruleGuid == null)
    {
      DCBindingContainer bc = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry(); 
      DCIteratorBinding dcIterrule1 = bc.findIteratorBinding("RuleLibraryVO1Iterator");
      RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule1.getCurrentRow();
      this.ruleGuid = ruleRow.getRuleGuid();       
    }
   return ruleGuid;
 }
  
  /**
   * Runs the superclass cancel, adds the cancel message through processCancel and returns the
   * "cancel" outcome.
   */
  @Override
  public String doCancel()
  {
    super.doCancel(); 
    processCancel(null);
    return "cancel";
  }
  
  /**
   * Navigation hook for Next. At step 1 it applies target property filter changes; at step 2 it
   * turns the patch choice into PatchMetadataPOJO entries, patchSelected text and a checked source
   * query; at step 3 it re-queries the rule's patch metadata. CREATE and CREATELIKE at step 1 also
   * reject a duplicate rule name. Errors show a dialog and return "" so the step does not change;
   * otherwise the superclass moves on.
   */
  @Override
  public String doNext()
  {
      // Marks that doNext already ran so stepMethodLink does not call it again
      do_next  = true; 
      this.setTestTargetName(null);
      this.setRender(false);
      prepareBindings();
      ComplianceLibraryAMImpl am = (ComplianceLibraryAMImpl)getDataControl();
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)(context.getExternalContext().getRequest());
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
      if(this.getCurrentStep()==1)
      {
          patchQuickSearchList = null;
          // A new rule without staged rows gets its filter values created; once created is set,
          // the values are updated instead.
          if(getOperationType().equals("CREATE") && (!created))
          {
              processTargetPropertyFilter(getRuleGuid() , this.getOperationType());
          }
          else if(created)
          {
              processTargetPropertyFilterModifications(getRuleGuid() , this.getOperationType());
          }
          if(patches != null && !patches.isEmpty())
              patchId = new Number(1);
      }
     // && binds tighter than ||, so this reads: operation is none of CREATELIKE, CREATE, EDIT, or
     // the step is not 1. CREATE or CREATELIKE at step 1 fall to the duplicate check below; EDIT
     // at step 1 goes straight to super.doNext.
     if(!getOperationType().equals("CREATELIKE") && !getOperationType().equals("CREATE") && !getOperationType().equals("EDIT") || (this.getCurrentStep() != 1 ))
     {
         if(this.getCurrentStep()==2)
         {
               String sqlSource = null;
               patchQuickSearchList = null;
               sqlChanged=true;
               // The selection is rebuilt from scratch on each step-2 Next, and sqlChanged makes
               // stepMethod rewrite the violation context rows.
               patches.clear();
               
               if (selectPatchType.equals(SELECT_FROM_TABLE))
               {
                   RowKeySet rks = this.getIncludePatchTable().getSelectedRowKeys();
                   GcPcPatchesVORowImpl row=null;
                   List<Number> patchIds = new ArrayList<Number>();
                   List<Raw> uids = new ArrayList<Raw>();
                   Number platform_id=null;
                   String version=null;
                   if( rks != null && !rks.isEmpty())
                   {
                       RichTable table = this.getIncludePatchTable();
                       // setRowKey moves the table's current row; the old key is restored on both
                       // the error exit and normal completion.
                       Object oldRowKey = table.getRowKey();
                       for( Object selection : rks )
                        {
                          this.getIncludePatchTable().setRowKey( selection );
                          Object o = this.getIncludePatchTable().getRowData();
                          if( o != null )
         	              {
            	            JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
            	            row = (GcPcPatchesVORowImpl)rowData.getRow();
            	            patchIds.add(row.getPatchId());
                            uids.add( row.getPatchUid());
                            if(platform_id == null )
                                platform_id = row.getPlatformId();
                            if(version== null)
                                version = row.getTargetVersion();
                            // The first selected row sets the reference version and platform, and
                            // every later row must match both; e.g. one patch on platform 1 and
                            // another on platform 2 shows
                            // ERRMSG_INVALID_MULTIPLE_PATCHES_SELECTED.
                            if(!version.equals(row.getTargetVersion()) || platform_id.longValue()!=row.getPlatformId().longValue())
                            {
                                String errMsg = rb.getString( "ERRMSG_INVALID_MULTIPLE_PATCHES_SELECTED");
                                String errHdr = rb.getString("ERRHDR_INVALID_MULTIPLE_PATCHES_SELECTED");
                                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
                                table.setRowKey( oldRowKey );
                                return "";
                          
                            }
                           
          	                
                          }
  
      	            }
                        table.setRowKey( oldRowKey );
                        if( !patchIds.isEmpty() )
                        {
                            // One POJO holds all selected ids and uids; its name comes from the
                            // last selected row, and version and platform come from the wizard
                            // fields rather than the rows.
                            PatchMetadataPOJO p = new PatchMetadataPOJO(null, uids, patchIds, row.getPatchName(), this.versionName, this.getPatchType(),this.platformId);
                            patches.add(p); 
                            patchId = new Number(1);
                       }
   	            }
                   if( rks == null || rks.isEmpty() || patchIds == null || patchIds.isEmpty() )
                   {
                       String errMsg = rb.getString( "ERRMSG_NO_PATCH_SELECTED");
                       String errHdr = rb.getString("ERRHDR_NO_PATCH_SELECTED");
                       AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
                       return "";
                       
                   }                  
               }
               else if (  selectPatchType.equals(SPECIFY_PATCH) )
               {
                   try
                   {
                       // Typed ids are split on "OR" and trimmed: "101 OR 202" gives 101 and 202.
                       // Blank text, or text starting or ending with "OR", is rejected through the
                       // NumberFormatException handler with ERRMSG_NO_PATCH_SPECIFIED.
                       if( specifiedPatchIds == null || specifiedPatchIds.trim().equals("") || specifiedPatchIds.trim().startsWith(STRING_OR) || specifiedPatchIds.trim().endsWith(STRING_OR))
                           throw new NumberFormatException();

                       
                       String[] patchesArr = specifiedPatchIds.split(STRING_OR);
                       List<Number> ids = new ArrayList<Number>();
                       for(String pId: patchesArr)                  
                       {
                           ids.add(new Number(pId.trim()));   
                       }
                       patches.add( new PatchMetadataPOJO(null, null, ids, this.specifiedPatchIds, versionName, false, platformId));
                   }
                   catch(NumberFormatException e)
                   {
                      logger.warning("SQL Exception ", e);
                       String errMsg = rb.getString( "ERRMSG_NO_PATCH_SPECIFIED");
                       String errHdr = rb.getString("ERRHDR_NO_PATCH_SELECTED");
                       AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
                       return "";
                   }    
                   catch (SQLException e)
                   {
                     logger.warning("SQL Exception ", e);
                     throw ComplianceUtil.setSQLException(e);
                   }
               }
           
               
               // In patch list mode the quick search choice is cleared and repainted.
               if ("1".equals( this.getPatchInputType() )) 
               {
                 patchQuichSearchChoiceValue = null;
                 this.getPatchQuickSearchchoice().setValue(null);
                 AdfFacesContext.getCurrentInstance().addPartialTarget( this.getPatchQuickSearchchoice() );
               }
               Set<String> patchSet = new HashSet<String>();
               
               // List mode builds "'101 OR 202'": each id is appended with " OR ", the last three
               // characters "OR " are cut and the remaining space trimmed. Plan mode joins ids
               // with commas, giving "'101,202'". In both modes patchSet receives the ids passed
               // to getPatchListQuery.
               if (!this.getPatchType()){
                 StringBuilder patchStr = new StringBuilder();
                 for(PatchMetadataPOJO p: patches)
                 {
                   for(Number pid: p.getPatchIds())
                   {
                     // Skips an id that is already in patchSet, so each id is appended once.
                     if( !patchSet.contains(pid.toString()))
                     {
                        patchStr.append(pid);
                        patchStr.append(" OR ");
                     }
                     patchSet.add(pid.toString());
                   }
                 }    
                 patchSelected = "'" + patchStr.substring( 0, patchStr.length() - 3).trim() + "'";
               }
               else{
                 StringBuilder patchStr = new StringBuilder();
                 List<Number> patchIds = null;
                 for (PatchMetadataPOJO p: patches)
                 {
                   patchIds = p.getPatchIds();
                 
                   for (Number num:patchIds)
                   {
                      patchStr.append(num.toString().trim()).append(","); 
                      patchSet.add(num.toString());
                   }
                  }
                 patchSelected = "'" + (patchStr.length() > 0 ? patchStr.substring( 0, patchStr.length() - 1) : "") + "'";
               }
               sqlSource=getPatchListQuery(patchSet);
               
               this.setSourceQuery(sqlSource);
               try
                {
                    String sourceSql = this.getSourceQuery();
                    // When a previous column list exists and the query changed, it becomes
                    // oldColumnList so stepMethod can delete its violation context rows;
                    // validateQuery then yields the new columns.
                    if(columnList!=null && columnList.size() > 0 && sqlChanged)
                       this.oldColumnList = this.columnList;
                     columnList =am.validateQuery(sourceSql);
                }
                catch (SQLException e)
                {
                   // A query that fails validation is shown in an error dialog as the message
                   // text, and Next is refused.
                   String errHdr = rb.getString("ERRHDR_INVALID_QUERY");
                   AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,errHdr, sqlSource, false, null);
                    return "";
                }    
         }
         else if(this.getCurrentStep()==3)
         {
              String metricColumns = getMetricColumns();
              
              String keyColumns[]=null;
              int numKeyColumns=0;
              if (metricColumns!=null)
                keyColumns= metricColumns.split(";");
              if(keyColumns!=null)
              {
                  if (metricColumns.equals(""))
                      numKeyColumns=0;          
                 else
                     numKeyColumns=keyColumns.length;
                  
              }
              // Re-runs the metadata query for ruleGuid with its rule-guid criteria before leaving
              // step 3.
              EmCsPatchRuleMetadataVOImpl patchMetadataVO =  (EmCsPatchRuleMetadataVOImpl)getDataControl().getEmCsPatchRuleMetadata1();
              patchMetadataVO.setruleGuid((Raw)this.ruleGuid);
              patchMetadataVO.setApplyViewCriteriaName("EmCsPatchRuleMetadataRuleGuidVOCriteria");
              patchMetadataVO.executeQuery();
          }
      }
      else if((this.getOperationType().equals("CREATELIKE") ||this.getOperationType().equals("CREATE")))
      {
                 // The duplicate check passes the trimmed display name and target type of the
                 // current row to ruleExists.
                 RuleLibraryVORowImpl check = (RuleLibraryVORowImpl)dcIterrule.getCurrentRow();
                 String ruleInameCheck = check.getRuleDname();
                 if(ruleInameCheck!=null)
                     ruleInameCheck = check.getRuleDname().trim();
                 String targetCheck = check.getTargetType();
                 
                 if (ruleExists( targetCheck, ruleInameCheck))
                 {
                 
                   String errMsg = rb.getString( "ERRMSG_DUPLICATE_RULE");
                   String errHdr = rb.getString("ERRHDR_DUPLICATE_RULE");
                   AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
                                             errHdr, errMsg, false, null);
                   return "";
               }
      }  
      return super.doNext();
   
  }
  
  /**
   * Asks PatchComplianceHelperImpl for SQL of usage CHECK_ANY_APPLY for the wizard's target type,
   * version, platform id as a string (null when unset) and the distinct patch ids. A
   * PatchComplianceException shows its cause's message and returns "". The "commit" statement is
   * never executed; it supplies the transaction's connection and is closed in finally.
   */
  private String getPatchListQuery(Set<String>patchSet)
  {
    PreparedStatement st=null;
    try
    {      
      PatchComplianceHelperImpl patchQueryHelper = PatchComplianceHelperImpl.instance();
      st = getDataControl().getDBTransaction().createPreparedStatement("commit",1);
      Connection conn = st.getConnection();
      String platform_id = null;
      if (platformId!=null)
        platform_id = platformId.toString();
      
      return patchQueryHelper.getPatchComplianceRuleSQL(conn, 
                     PatchComplianceHelper.SQLUsage.CHECK_ANY_APPLY,
                     this.targetType, this.versionName, 
                     platform_id, patchSet, false);
    }
    catch (PatchComplianceException e)
    {
        logger.severe(e.getMessage(), e);
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, null, e.getCause().getLocalizedMessage() , false, null);
        return "";
    }
    catch(SQLException sqle)
    {
      throw new RuntimeException(sqle);
    }
    finally{
      if (st != null) 
      {
        try 
        {
          st.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

    }
      
  }
  
  /**
   * Only in patch-list mode, the patch table is queried by platform and target type; the criteria
   * name is removed after executing so later executions of the same view object do not apply it.
   */
  public void initializePatchTables()
  {
      if (  !this.getPatchType())
      {
              GcPcPatchesVOImpl patchVO=  getDataControl().getGcPcPatches1();
              patchVO.setApplyViewCriteriaName("GcPcPatchesVOPlatformCriteria");
              patchVO.setplatformId(this.platformId);
              patchVO.settargetType(targetType);
              patchVO.getQuery();
              patchVO.executeQuery();
              patchVO.removeApplyViewCriteriaName("GcPcPatchesVOPlatformCriteria");

      }
  }
  
  /**
   * Resets the quick search choice, re-queries the patch table by target type and platform once
   * per non-plan entry and repaints it, then empties patches. Nothing happens when patches is
   * empty.
   */
  public void clearPatchSelectionRow()
  {
    if (patches.size() >0)
    {
     if(patchQuickSearchchoice!=null)
     {  
       RichSelectOneChoice patchChoice = (RichSelectOneChoice)patchQuickSearchchoice.getComponent();
       if(patchChoice != null)
       {
        patchChoice.resetValue();
       }
     }
        for(PatchMetadataPOJO p: patches)
        {
            if (p.isIsPatchPlan())
                continue;
            
            GcPcPatchesVOImpl patchVO=  getDataControl().getGcPcPatches1();
            patchVO.settargetType(targetType);
            patchVO.setplatformId(this.platformId);
            patchVO.executeQuery();
            
            RichTable queryplanTable = this.getIncludePatchTable();

            if (queryplanTable != null) {
                AdfFacesContext.getCurrentInstance().addPartialTarget(queryplanTable);
            }

        }    
      patches.clear();
      
    }
  
  }
  

  /**
   * A new platform looks up its name in platformMap; clearing it nulls both fields. Either way the
   * current selection and typed ids are dropped and the query is marked for rebuild.
   */
  public void platformNameValueChanged(ValueChangeEvent valueChangeEvent)
  {
      Object value = valueChangeEvent.getNewValue();
      if(value != null)
      {
            platformId = (Number)value;
            platformName = platformMap.get(platformId);
      }
      else
        {
            platformName = null;
            platformId = null;
        }
        patches.clear();
        sqlChanged = true;
        patchId = new oracle.jbo.domain.Number();
        specifiedPatchIds = null;
    }
    
    
    /**
     * Works like platformNameValueChanged, and also sets isVersionProvided and nulls the quick
     * search list so it is rebuilt with or without the "Target Version" choice.
     */
    public void versionNameValueChanged(ValueChangeEvent valueChangeEvent)
    {
        Object value = valueChangeEvent.getNewValue();
        if(value != null)
        {
            versionName = (String)value;
            isVersionProvided = true;
        }
        else
        {
            versionName = null;
            isVersionProvided = false;
        }
        patches.clear();
        sqlChanged = true;
        patchId = new oracle.jbo.domain.Number();
        specifiedPatchIds = null;
        patchQuickSearchList = null;
    
  }
  
  /**
   * Joins the selected states with commas, e.g. ["Production", "Test"] gives "Production,Test"; an
   * empty or null selection stores null. Selection order is kept, which matters to
   * islcstateChanged.
   */
  public void lcsstateNameValueChanged(ValueChangeEvent valueChangeEvent)
  {
      ArrayList<Object> values = (ArrayList<Object>)valueChangeEvent.getNewValue();
      if(values!= null && !values.isEmpty())
      {
          StringBuilder sb = new StringBuilder();
          for(Object lcs:values)
            sb.append(lcs).append(",");
          sb.setLength(sb.length() - 1);
          this.setLcstateName(sb.toString());
      }
      else
          this.setLcstateName(null);

  }
  
  /**
   * && binds tighter than ||: read-only for READONLY, for EDIT when the rule is associated with a
   * target, and for EDITPRODRULE when the original rule is.
   */
  public boolean isReadOnlyTgtProperties()
  {
    boolean readOnly = this.getOperationType().equals("READONLY")||
      this.getOperationType().equals("EDIT") && isRuleAssociatedWithTarget(ruleGuid)||
      this.getOperationType().equals("EDITPRODRULE") && isRuleAssociatedWithTarget(originalRuleGuid);
     
 
    return readOnly;
  }
  
  /**
   * Looks the id up from the view root and adds a partial target only when a component is found.
   */
  private void doPPR(String componentId)

    {

      UIComponent component = FacesContext.getCurrentInstance().getViewRoot().findComponent(componentId);

      if (component != null)

        AdfFacesContext.getCurrentInstance().addPartialTarget(component);

    }

  
  /**
   * Calls the database function em_compliance_rule_op.get_rule_guid with target type and name; the
   * out parameter uses type code -2, which java.sql.Types defines as BINARY. A non-null guid means
   * the rule exists, and any SQLException is reported as false.
   */
  public boolean ruleExists(String targetType, String ruleName ) 
  {
    OracleCallableStatement stmt = null; 
    DCBindingContainer bindingImpl = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    ComplianceLibraryAMImpl am = (ComplianceLibraryAMImpl)getDataControl();
    try 
    {
      stmt = (OracleCallableStatement)am.getDBTransaction().
               createCallableStatement("{ ? = call em_compliance_rule_op.get_rule_guid(?, ?) }", 
                1);
      stmt.registerOutParameter(1, -2);
      stmt.setString(2, targetType);
      stmt.setString(3, ruleName);
      stmt.executeQuery();
      RAW guid = (RAW)stmt.getRAW(1);
      return (guid != null);
    } catch (SQLException e)
    {
      return false;
    }
    finally
    {
      oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(stmt);
    }
  }
    
  /**
   * Looks the target up in mgmt$target by name and type; the last matching row wins. Errors are
   * rethrown as RuntimeException.
   */
  public Raw getTargetGuid(String name, String type)
  {
    ComplianceLibraryAMImpl am = (ComplianceLibraryAMImpl)getDataControl(); 
    RAW tguid=null;
    String str="select target_guid from mgmt$target where target_name = ? and target_type = ? ";
    OraclePreparedStatement stmt=null;
    OracleResultSet rs=null;
    try
    {
      stmt = (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(str,1);
      stmt.setString(1, name);
      stmt.setString(2,type);
      rs=(OracleResultSet)stmt.executeQuery();
      {
        while(rs.next())
          tguid=rs.getRAW(1);
      }
    }
    catch(SQLException e)
    {
      throw new RuntimeException(e);
    }
    
    finally{
      try{
        stmt.close();
        rs.close();
      }
        catch(SQLException e){
            throw new RuntimeException(e);
      }
    }
    
    Raw r=null;
    try
    {
      r = new Raw(tguid);
    }
    catch(SQLException e)
    {
      throw new RuntimeException(e);
    }
    return r;
  }

  /**
   * True when the first patch id of the current selection differs from the stored one, e.g. stored
   * 101 and current 202, or when platform or version changed. A rule without stored patches only
   * counts platform or version changes.
   */
  private boolean isPatchRuleSqlChanged()
  {
    boolean isChanged = false;
    PatchMetadataPOJO originalPatch = originalPatches != null && !originalPatches.isEmpty() ? originalPatches.get(0) : null;
    PatchMetadataPOJO currentPatch = patches.get(0);
    // Compares the first patch ids by value; patches must hold at least one entry or get(0)
    // throws.
    if(originalPatch != null && !currentPatch.getPatchIds().get(0).equals(originalPatch.getPatchIds().get(0)))
      isChanged = true;   
    if(!isChanged && (isPlatformChanged() || isTargetVersionChanged()))
      isChanged = true; 
    return isChanged;
  }
  
  /**
   * Rebuilds opList for doCommit: code 1 when the patch query changed, 4 when severity changed, 8
   * when the message or clear message changed (two nulls count as equal), and 4 for filter changes
   * unless already present. Changed patch ids, an edited message and a new platform give [1, 8,
   * 4].
   */
  protected void populateOperations(DCBindingContainer bindings, ComplianceLibraryAMImpl am)
  {
     opList.clear();
     DCIteratorBinding dcIter = bindings.findIteratorBinding("RuleLibraryVO1Iterator");
     RuleLibraryVORowImpl rlRow = (RuleLibraryVORowImpl)dcIter.getCurrentRow();

     if(isPatchRuleSqlChanged())
        opList.add(Integer.valueOf(G_SOURCE_QUERY));

    //Severity or Ctxt Columns TPFQ
     Number currentSeverity = rlRow.getSeverity();
     if ( originalSeverity!=null && !(currentSeverity.equals(originalSeverity)) )
     {
      opList.add(Integer.valueOf(G_SEVERITY_OR_TPF_OR_VIOL_CTX));
     }
     
    //Clear Msg and Msg
    String clearMsg = rlRow.getClearMessage();
    String msg = rlRow.getMessage();

    if  ( !((originalClearMessage == null ? clearMsg == null
                                                 : originalClearMessage.equals(clearMsg) )) || !((originalMessage == null ? msg==null : originalMessage.equals(msg)))   )     
        opList.add(Integer.valueOf(G_VIOL_MESSAGE));
    
    if ( isTargetPropertyFilterValuesModified() && !opList.contains(G_SEVERITY_OR_TPF_OR_VIOL_CTX) )
        opList.add(Integer.valueOf(G_SEVERITY_OR_TPF_OR_VIOL_CTX));
    
  }
  
  /**
   * Critical when severity was edited and differs from the baseline, when filter values changed,
   * or when opList holds code 1 or 8; the last test depends on populateOperations having run.
   */
  protected boolean isCriticalEdit()
  {
    boolean critEdit = false;
    DCBindingContainer bindings = (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
    DCIteratorBinding dcIter = bindings.findIteratorBinding("RuleLibraryVO1Iterator");
    RuleLibraryVORowImpl rlRow = (RuleLibraryVORowImpl)dcIter.getCurrentRow();
    if(!critEdit && this.severityEdited)
    {
        Number currentSeverity = rlRow.getSeverity();
        if ( currentSeverity!=null && originalSeverity!=null && !(currentSeverity.equals(originalSeverity)) )
            critEdit = true;
    }
    if(!critEdit && isTargetPropertyFilterValuesModified())
        critEdit = true;
    
    if(!critEdit && (opList.contains(G_SOURCE_QUERY) || opList.contains(G_VIOL_MESSAGE)))
        critEdit = true;
        
    return critEdit;

  }
  /**
   * True when platform, lifecycle states or version differ from the values loaded by
   * setPatchRuleMetadata.
   */
  @Override
  public boolean isTargetPropertyFilterValuesModified()
  {
    return isPlatformChanged() || islcstateChanged() || isTargetVersionChanged();
    
  }
  
  /**
   * Null-aware comparison: baseline null and current 5 is a change, both null is not, baseline 5
   * and current null is.
   */
  private boolean isPlatformChanged()
  {
      return originalPlatformId == null ? platformId != null : 
                             (platformId == null ? true : !originalPlatformId.equals(platformId));
  }

  /**
   * Compares the comma-joined strings, so "A,B" against "B,A" counts as a change.
   */
  private boolean islcstateChanged()
  {
      return originalLcstateName == null ? lcstateName!=null :
        !originalLcstateName.equals(lcstateName);
  }

  private boolean isTargetVersionChanged()
  {
      return  originalVersionName ==null ? versionName!=null: 
            !originalVersionName.equals(versionName);   
  }

  /**
   * These four pass the current binding container, the lazily resolved rule guid and the operation
   * type to the superclass.
   */
  public List<String> getOsValues(){
    DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
    return super.getOsValues(bc, getRuleGuid(), getOperationType());
  }

  public List<String>getLcsValues(){
    DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
    return super.getLcsValues(bc, getRuleGuid(), getOperationType());
  }

  public List<String> getPlatformValues(){
    DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
    return super.getPlatformValues(bc, getRuleGuid(), getOperationType());
  }

  public List<String> getVersionValues(){
    DCBindingContainer bc = (DCBindingContainer)ADFUtils.getBindingContainer();
    return super.getVersionValues(bc, getRuleGuid(), getOperationType());
  }

  /**
   * Same read-only rules as isReadOnlyTgtProperties plus EDITDRAFTRULE when the production rule is
   * associated with a target, returned as the string "true" or "false".
   */
  @Override
  public String getReadOnlyProperties(){
    boolean readOnly = getOperationType().equals("READONLY")||
    (getOperationType().equals("EDITDRAFTRULE") && this.isProductionRuleAssociatedWithTarget(this.getRuleGuid()))||
    (getOperationType().equals("EDIT") && this.isRuleAssociatedWithTarget(this.getRuleGuid()))||
    (getOperationType().equals("EDITPRODRULE") && isRuleAssociatedWithTarget(this.getOriginalRuleGuid()));

    return readOnly ? "true" : "false";
  }
  

  /**
   * Opens a single-select target selector whose only filter group holds the SQL filter from
   * getSqlTargetFilter and is hidden, so only matching targets are offered; the choice comes back
   * through returnFromTargetSelector.
   */
  public void launchFilteredTargetSelector(ActionEvent ae) {

      TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
      SQLTargetFilter filter = getSqlTargetFilter();
      SelectOneTargetFilterGroup targetFilterGroup = new SelectOneTargetFilterGroup();
      targetFilterGroup.setSelectedTargetFilter(filter);      
      targetFilterGroup.setTargetFilters(Arrays.asList((AbstractTargetFilter)filter));
      targetFilterGroup.setVisible(false);
      targetSelectorUIBean.getSearchBean().setFilterGroups(Arrays.asList((AbstractTargetFilterGroup)targetFilterGroup));
      targetSelectorUIBean.setSingleSelect(true);
      targetSelectorUIBean.setSimpleSearchFilters(1);
      TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
  }
  
  /**
   * Builds the target filter SQL and its bind list in the order of the ? markers: two target types
   * for the with clause and main query, the platform id if set, the version if provided, one entry
   * per lifecycle state, and two target types for the licensing check. For platform 7, no version
   * and states "Production,Test" the binds are type, type, 7, "Production", "Test", type, type.
   */
  private SQLTargetFilter getSqlTargetFilter()
  {
    SQLTargetFilter filter = new SQLTargetFilter();
    List<TargetFilterBindVariable> bindVars = new ArrayList<TargetFilterBindVariable>();
    bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
    bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
    StringBuilder sb = new StringBuilder();
    // The with clause takes each target's platform from its properties row, or from the home
    // target's aru_id when the properties row names a home target.
    sb.append( "with tgts_grp2 as ( select t.target_guid, (case when mp.oracle_home_target_guid is null ")
        .append("                                           then mp.platform_id ")
        .append("                                     else (select oh.aru_id from mgmt$oh_home_info oh  where oh.target_guid = mp.oracle_home_target_guid) ")
        .append("                                 end) as platform_id ")
        .append("              from mgmt_targets t, em_ecm_mos_properties mp ")
        .append("              where mp.target_guid = t.target_guid and t.target_type= ?) ")
        .append(" select t.target_guid from mgmt_targets t, em_global_target_properties gt, tgts_grp2 grp2 ")
        .append(" where t.target_type = ? and grp2.target_guid = t.target_guid and t.target_guid = gt.target_guid ");
    if( platformId != null )
    {
      // Targets whose platform_id is -1 pass the platform filter as well.
      sb.append( " and (grp2.platform_id = ? or grp2.platform_id = -1) ");
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.LONG, Long.valueOf(platformId.longValue())));
    }
    if( isVersionProvided && versionName != null )
    {
      sb.append( " and gt.target_version = ? ");
      bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, versionName));
    }
    if(lcstateName != null)
    {
       // A null lifecycle status matches; otherwise the status must equal one of the chosen
       // states.
       sb.append( " and (gt.lifecycle_status is null ");
       String[] lcstates = lcstateName.split(",");
       for(int i = 0; i < lcstates.length;  i++)
       {
           sb.append( " or gt.lifecycle_status = ? ");
           bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, lcstates[i]));
       }
       sb.append( ") ");
      
    }
    // Keeps targets licensed for one of the listed packs, or any target when its type is not in
    // mgmt_licensable_target_types.
    sb.append(" and EXISTS (select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config', 'fa_mgmt' , 'identity_mgmt', 'ams_sbl', 'ams_psft') ")
    .append("      UNION ALL ")
    .append("                 SELECT 1 FROM mgmt_targets ht WHERE ht.target_type = ? AND NOT EXISTS( SELECT 1 FROM mgmt_licensable_target_types WHERE target_type = ? ))" );

    filter.setSql(sb.toString());
    // These two binds go last because their markers sit in the final licensing clause.
    bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
    bindVars.add(new TargetFilterBindVariable(TargetFilterBindVariable.BindVariableType.STRING, targetType));
    filter.setBindVariables(bindVars);
    return filter;
  }
  
  /**
   * Stores the name and guid of the selected target; with several targets the last one wins. A
   * guid that cannot become a Raw is rethrown as RuntimeException.
   */
  public void returnFromTargetSelector(ReturnEvent re) {
     
      TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
      if(bean != null && bean.getSelectedTargets() != null)
      {
          
          List<TargetSelectorTarget> targets = bean.getSelectedTargets();
          for(TargetSelectorTarget sel: targets)
          {
              setTestTargetName(sel.getTargetName());
              try
              {
                  setTargetGuid(new Raw(sel.getTargetGUID()));
              }
              catch(SQLException e)
              {
                  throw new RuntimeException(e);
              }
          }
       }

   }
  
  public boolean isIsLcsDisabled()
  {
      return super.isIsLcsDisabled(getOperationType());
  }
  
// Accessor Methods
   public void setPatchInputType(String patchInputType)
   {
     this.patchInputType = patchInputType;
   }

   public String getPatchInputType()
   {
     return patchInputType;
   }

   public void setPatches(List<PatchMetadataPOJO> patches)
   {
     this.patches = patches;
   }

   public List<PatchMetadataPOJO> getPatches()
   {
     return patches;
   }

   public void setResult(Object _result)
   {
     this._result = _result;
   }

   @Override
   public Object getResult()
   {
     return _result;
   }

   @Override
   public void setOperationType(String operationType)
   {
     this.operationType = operationType;
   }

   @Override
   public String getOperationType()
   {
     return operationType;
   }

   public void setCreated(boolean created)
   {
     this.created = created;
   }

   public boolean isCreated()
   {
     return created;
   }

   public void setIsDisabled(boolean isDisabled)
   {
     this.isDisabled = isDisabled;
   }

   /**
    * Copy and edit operations report disabled; otherwise the stored flag is returned.
    * getPatchTargetTypeList picks a default target type only when this is false.
    */
   public boolean isIsDisabled()
   {
       if(getOperationType().equals("EDIT") || getOperationType().equals("CREATELIKE")
       ||getOperationType().equals("EDITPRODRULE") || getOperationType().equals("EDITDRAFTRULE"))
           
       {
           return true;
       }
       else
      return isDisabled;

   }

   public void setKey(Key key)
   {
     this.key = key;
   }

   public Key getKey()
   {
     return key;
   }

   public void setCreateLikeGuid(Raw createLikeGuid)
   {
     this.createLikeGuid = createLikeGuid;
   }

   public Raw getCreateLikeGuid()
   {
     return createLikeGuid;
   }

   public void setPolicyGuid(Raw policyGuid)
   {
     this.policyGuid = policyGuid;
   }

   public Raw getPolicyGuid()
   {
     return policyGuid;
   }

   public void setOriginalRuleGuid(Raw originalRuleGuid)
   {
     this.originalRuleGuid = originalRuleGuid;
   }

   public Raw getOriginalRuleGuid()
   {
     return originalRuleGuid;
   }

   public void setZeroGuid(Raw zeroGuid)
   {
     this.zeroGuid = zeroGuid;
   }

   public Raw getZeroGuid()
   {
     return zeroGuid;
   }

   public void setOpList(List<Integer> opList)
   {
     this.opList = opList;
   }

   public List<Integer> getOpList()
   {
     return opList;
   }

   @Override
   public void setTargetType(String targetType)
   {
     this.targetType = targetType;
   }

  public void setTargetDisplay(String targetDisplay) {
    this.targetDisplay = targetDisplay;
  }

  /**
   * Adds the submit message as if the submit action had run.
   */
  public void resultSet(){
    processSubmit(null);
  }
  
   /**
    * Resolves the type lazily from the current rule row and caches it.
    */
   @Override
   public String getTargetType()
   {
       if(targetType==null)
       {

           DCBindingContainer bc =
               (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

           getDataControl();
           DCIteratorBinding dcIterrule1 = bc.findIteratorBinding("RuleLibraryVO1Iterator");
           RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule1.getCurrentRow();
           this.targetType= ruleRow.getTargetType();
       }
       return targetType;
   }

  /**
   * Runs while targetDisplay is null, reading the display name of this.targetType among types with
   * an OracleHome property and a product registration; the last row wins, and no row leaves it
   * null so the query runs again on the next call.
   */
  public String getTargetDisplay() {
    if(targetDisplay==null)
    {
      String qry =  "select distinct type_display_name\n"+
                    "from MGMT_TARGET_PROP_DEFS tp, \n"+
                    "MGMT_TARGET_TYPES tt, GC_PC_PRODUCT_REG reg\n"+
                    "where tp.PROPERTY_NAME ='OracleHome' \n"+
                    "and tp.TARGET_TYPE = tt.TARGET_TYPE \n"+
                    "and tt.target_type = reg.target_type\n"+
                     "and tt.target_type = ?";

      OraclePreparedStatement ps=null;
      ResultSet rs=null;
      PreparedStatement st=null;
      try {
          st = getDataControl().getDBTransaction().createPreparedStatement("commit",1);
          Connection conn = st.getConnection();
          ps=(OraclePreparedStatement)conn.prepareStatement(qry);
          ps.setString(1, this.targetType);
          rs=ps.executeQuery();
          while(rs.next()){
              setTargetDisplay(rs.getString(1));
          }
          ps.close();
      } catch (SQLException e) {
          logger.warning("SQL Exception ", e);
    throw ComplianceUtil.setSQLException(e);        
      }
      finally{
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(rs);
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(ps);
          oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(st);
      }
    }
    return targetDisplay;
  }
  
   /**
    * Applies a new target type: updates isSystemTarget, the rule row and the display name,
    * re-executes the rule iterator when created is set, and resets the version list whether or not
    * created is set. Every change, including to null, drops the patch selection.
    */
   public void targetTypeValueChanged(ValueChangeEvent valueChangeEvent)
   {
     Object value = valueChangeEvent.getNewValue();
     if(value != null)
     {
         targetType = (String)value;
         if ( "cluster".equals(targetType) || 
                 "rac_database".equals(targetType) || "osm_cluster".equals(targetType))
           isSystemTarget = true;
         else
           isSystemTarget = false;
         DCBindingContainer bc =
         (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();

         getDataControl();
         DCIteratorBinding dcIterrule1 = bc.findIteratorBinding("RuleLibraryVO1Iterator");
         RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl)dcIterrule1.getCurrentRow();
         ruleRow.setTargetType(targetType);
         targetDisplay = ruleRow.getTargetTypeDisplayName();
         
         if(this.created)
           dcIterrule1.executeQuery();
           m_versionList=null;
     }
       patches.clear();
       sqlChanged = true;
       patchId = new oracle.jbo.domain.Number();
       specifiedPatchIds = null;
   }

   /**
    * Exception handler activity: marks the result as failure for processSubmit, shows
    * ERROR_LOCK_RULE for SQL error code -20759 and the generic error for other SQL errors and for
    * JboException; other exceptions are only logged. Returns the "chk" outcome.
    */
   public String exceptionHandler()
   {
     ControllerContext cctx =ControllerContext.getInstance();
     Exception exception = cctx.getCurrentViewPort().getExceptionData();

     this.setResultString("failure");
     logger.severe(exception.getMessage());
     FacesContext context = FacesContext.getCurrentInstance();
     HttpServletRequest request =
       (HttpServletRequest)(context.getExternalContext().getRequest());
     Locale locale = NLSUtil.getClientLocale(request);
     ResourceBundle rb =
       ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                locale);
     
     if(exception instanceof JboException)
     {
       String errMsg = rb.getString("ERROR_RULE_OPERATION");
       String errHdr = rb.getString("ERROR_RULE_HDR");
       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
     }
     else if(exception instanceof SQLException )
     {
       if(((SQLException)exception).getErrorCode() == -20759 )
       {
         String errMsg = rb.getString("ERROR_LOCK_RULE");
         String errHdr = rb.getString("ERROR_RULE_HDR");
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
         
       }
       else
       {
         String errMsg = rb.getString("ERROR_RULE_OPERATION");
         String errHdr = rb.getString("ERROR_RULE_HDR");
         AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg);
       }
     }
     
     return "chk";
   }
   public void setTestTargetName(String testTargetName)
   {
     this.testTargetName = testTargetName;
   }

   public String getTestTargetName()
   {
     return testTargetName;
   }

   public void setTestTable(RichTable testTable)
   {
     this.testTable = testTable;
   }

   public RichTable getTestTable()
   {
     return testTable;
   }

   public void setRender(boolean render)
   {
     this.render = render;
   }

   public boolean isRender()
   {
     return render;
   }

   public void setTargetGuid(Raw targetGuid)
   {
     this.targetGuid = targetGuid;
   }

   public Raw getTargetGuid()
   {
     return targetGuid;
   }
   
   @Override
   public String doPrev()
   {
     return super.doPrev();      
   }

   public void setComplianceScore(int complianceScore)
   {
     this.complianceScore = complianceScore;
   }

   public int getComplianceScore()
   {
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

   public void setDname(String dname)
   {
     this.dname = dname;
   }

   public String getDname()
   {
     return dname;
   }

   public void setResultString(String resultString)
   {
     this.resultString = resultString;
   }

   public String getResultString()
   {
     return resultString;
   }

   public void setLockGuid(Raw lockGuid)
   {
     this.lockGuid = lockGuid;
   }

   public Raw getLockGuid()
   {
     return lockGuid;
   }

   public void setSqlChanged(boolean sqlChanged)
   {
     this.sqlChanged = sqlChanged;
   }

   public boolean isSqlChanged()
   {
     return sqlChanged;
   }

   public void setColumnList(ArrayList columnList)
   {
     this.columnList = columnList;
   }

   /**
    * Builds select items from columnName, which stepMethod fills; each item uses the column name
    * as both value and label.
    */
   public List<SelectItem> getColumnList() {
       
       List<SelectItem> l = new ArrayList<SelectItem>();
       for (int i = 0; i < columnName.length; i++) {
           String s = columnName[i];
           SelectItem t = new SelectItem(s,s);
           l.add(t);
       }
      return l;
   }

  public void setOldColumnList(ArrayList oldColumnList) {
    this.oldColumnList = oldColumnList;
  }

  public ArrayList getOldColumnList() {
    return oldColumnList;
  }

   public void setColumnName(String[] columnName)
   {
     this.columnName = columnName;
   }

   public String[] getColumnName()
   {
     return columnName;
   }

   public void setSourceQuery(String sourceQuery)
   {
     this.sourceQuery = sourceQuery;
   }

   public String getSourceQuery()
   {
     return sourceQuery;
   }

   /**
    * Wraps the bound table in a ComponentReference; getIncludePatchTable resolves it and returns
    * null when nothing was bound.
    */
   public void setIncludePatchTable(RichTable includePatchTable)
   {
     this.includePatchTable = ComponentReference.newUIComponentReference(includePatchTable);
   }

   public RichTable getIncludePatchTable()
   {
     return includePatchTable == null ? null : (RichTable)includePatchTable.getComponent();
   }

   public void setPlatformName(String platformName)
  {
    this.platformName = platformName;
  }

  /**
   * Falls back to platformMap when no name is set, which requires getPlatformList to have run.
   */
  public String getPlatformName()
  {
    if ((this.platformName == null || this.platformName.equals("")) && this.platformId!=null)
      {
    this.platformName = this.platformMap.get(this.platformId);
      }
      return this.platformName;
  }

  public void setVersionName(String versionName)
  {
    this.versionName = versionName;
  }

  public String getVersionName()
  {
    return versionName;
  }

  public void setLcstateName(String lcstateName)
  {
      
    this.lcstateName = lcstateName;
  }

  public String getLcstateName()
  {
    return lcstateName;
  }
   public void setPatchQuickSearchchoice(RichSelectOneChoice patchQuickSearchchoice)
  {
    this.patchQuickSearchchoice = ComponentReference.newUIComponentReference(patchQuickSearchchoice);
  }

  public RichSelectOneChoice getPatchQuickSearchchoice()
  {
    return patchQuickSearchchoice == null ? null : (RichSelectOneChoice)patchQuickSearchchoice.getComponent();
  }  
  
  public void setPatchQuickSearchValue(RichInputText patchQuickSearchValue)
  {
    this.patchQuickSearchValue = ComponentReference.newUIComponentReference(patchQuickSearchValue);
  }

  public RichInputText getPatchQuickSearchValue()
  {
    return patchQuickSearchValue == null ? null : (RichInputText)patchQuickSearchValue.getComponent();
  }
  public void setPatchQuichSearchChoiceValue(String patchQuichSearchChoiceValue)
  {
    this.patchQuichSearchChoiceValue = patchQuichSearchChoiceValue;
  }

  public String getPatchQuichSearchChoiceValue()
  {
    return patchQuichSearchChoiceValue;
  }
  public void setPatchQuickSearchList(SelectItem[] patchQuickSearchList)
  {
    this.patchQuickSearchList = patchQuickSearchList;
  }
  
  public SelectItem[] getPatchQuickSearchList()
  {
    if (patchQuickSearchList == null)
    {
    // When a version is already fixed, the "Target Version" choice is skipped and the array is
    // cut to the items added.
    patchQuickSearchList = new SelectItem[PatchQuichSearchChoiceList.values().length];
    patchQuichSearchChoiceValue = "Patch Number";
    int i = 0;

    for (PatchQuichSearchChoiceList val : PatchQuichSearchChoiceList.values())
    {
      if (val.value().equals("Target Version") && isVersionProvided)
        continue;
      patchQuickSearchList[i++] = new SelectItem(val.value(), val.text());
    }
    if (i < patchQuickSearchList.length)
      patchQuickSearchList = Arrays.copyOf(patchQuickSearchList, i);
    }
    return patchQuickSearchList;
  }
  
  public void setPatchQuickQuery(RichQuickQuery patchQuickQuery)
  {
    this.patchQuickQuery = ComponentReference.newUIComponentReference(patchQuickQuery);
  }
  
  public RichQuickQuery getPatchQuickQuery()
  {
   return patchQuickQuery == null ? null : (RichQuickQuery)patchQuickQuery.getComponent();    
  }
  
  public void setIsVersionProvided(boolean isVersionProvided)
  {
    this.isVersionProvided = isVersionProvided;
  }

  /**
   * Derived from versionName rather than from the isVersionProvided field that
   * setIsVersionProvided writes.
   */
  public boolean isIsVersionProvided()
  {
    return versionName !=null;
  }
  public void setIsLcsProvided(boolean isLcsProvided)
  {
    this.isLcsProvided = isLcsProvided;
  }

  /**
   * Derived from lcstateName; the value set by setIsLcsProvided is not read here.
   */
  public boolean isIsLcsProvided()
  {
    return lcstateName!=null;
  }

  public void setIsLcstateProvided(boolean isLcstateProvided)
  {
    this.isLcstateProvided = isLcstateProvided;
  }

  public boolean isIsLcstateProvided()
  {
    return isLcstateProvided;
  }
  public void setPatchSelected(String patchSelected)
  {
    this.patchSelected = patchSelected;
  }

  public String getPatchSelected()
  {
    return patchSelected;
  }
  
  public void setPatchQueryInputConverterObj(Converter patchQueryInputConverterObj)
  {
    this.patchQueryInputConverterObj = patchQueryInputConverterObj;
  }

  public Converter getPatchQueryInputConverterObj()
  {
    return patchQueryInputConverterObj;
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

  public void setPlatformId(Number platformId)
  {
    this.platformId = platformId;
  }
  

  public Number getPlatformId()
  {
    return platformId;
  }

  public static String getPATCH_TEMPLATE()
  {
    return PATCH_TEMPLATE;
  }

  public void setSelectPatchType(String selectPatchType)
  {
    this.selectPatchType = selectPatchType;
  }

  public String getSelectPatchType()
  {
    
    return selectPatchType;
    
  }

  public void setSpecifiedPatchIds(String specifiedPatchId)
  {
    this.specifiedPatchIds = specifiedPatchId;
  }

  public String getSpecifiedPatchIds()
  {
    return specifiedPatchIds;
  }

  public void setSelectedPatch(RowKeySet selectedPatch)
  {
    this.selectedPatch = selectedPatch;
  }

  /**
   * In table mode with a loaded selection and no row keys yet, rebuilds the selection by scanning
   * the patch table: for each stored index j, a row is selected when its uid equals uid j and its
   * id equals id j. With uids [u1, u2] and ids [101, 202], only rows (u1, 101) and (u2, 202) are
   * selected, so the id list must be at least as long as the uid list.
   */
  public RowKeySet getSelectedPatch()
  {
       if( (selectedPatch==null || selectedPatch.isEmpty()) && selectPatchType.equals(SELECT_FROM_TABLE) && patches != null && !patches.isEmpty())
       {
            RowKeySet rks = new RowKeySetImpl();
            RichTable table = this.getIncludePatchTable();
            CollectionModel model = (CollectionModel) table.getValue();
            int rowcount = model.getRowCount();
            PatchMetadataPOJO p = patches.get(0); 
            List<Raw> patchUids = p.getPatchUids();
            List<Number> patchIds = p.getPatchIds();
            if (patchUids != null && !patchUids.isEmpty())
            {
                for (int j=0; j<patchUids.size(); j++)
                {
                    for (int i = 0; i<rowcount; i++)
                    {
                        model.setRowIndex(i); 
                        Object key = model.getRowKey(); 
                        JUCtrlHierNodeBinding rowdata = (JUCtrlHierNodeBinding)model.getRowData(i);
                        if (rowdata!=null)
                        {
                            Row r = rowdata.getRow();
                            if (r!=null)
                            {
                                GcPcPatchesVORowImpl row = (GcPcPatchesVORowImpl)r;
                                if( row.getPatchUid().stringValue().equals(patchUids.get(j).stringValue()) && row.getPatchId().longValue() == patchIds.get(j).longValue())
                                {
                                     rks.add(key);
                                }
                            }                                      
                        }
                   
                    }
                    
                }
                this.setSelectedPatch(rks);
                AdfFacesContext.getCurrentInstance().addPartialTarget(table);  
            }
       }   
       return selectedPatch;
  }

  public void setPatchId(Number patchId)
  {
    this.patchId = patchId;
  }

  public Number getPatchId()
  {
    return patchId;
  }

  public void setSelectedLifeCycleStates(List<Object> selectedLifeCycleStates)
  {
    this.selectedLifeCycleStates = selectedLifeCycleStates;
  }

  public List<Object> getSelectedLifeCycleStates()
  {
    return selectedLifeCycleStates;
  }

  public boolean isSystemTarget()
  {
    return isSystemTarget;
  }
  
  public void setViolations(List<PatchRuleViolDetailsPOJO> violations)
  {
    this.violations = violations;
  }
  public List<PatchRuleViolDetailsPOJO> getViolations()
  {
    return violations;
  }
  
  /**
   * Quick search columns: value() is the internal string the handlers compare, such as "Patch
   * Number", and text() is the label read from the bundle for the client locale at call time.
   */
  public enum PatchQuichSearchChoiceList
  {
 
    PATCHID ("PATCH_NUMBER_LABEL", "Patch Number"),
    TARGET_VERSION ("TARGET_VERSION", "Target Version") ;
   

    String m_nlsid;
    String m_value;

    PatchQuichSearchChoiceList(String nlsid, String value)
    {
      m_nlsid = nlsid;
      this.m_value = value;
    }

    public String value()
    {
      return m_value;
    }

    public String text()
    {
      return getStringValueFromBundle(m_nlsid);
    }
  }
  
  /**
   * Loads the bundle for the client locale of the current request, so it needs an active
   * FacesContext.
   */
  private static String getStringValueFromBundle(String nlsid)
  {
    
    FacesContext context = FacesContext.getCurrentInstance();

    HttpServletRequest request =
      (HttpServletRequest)(context.getExternalContext().getRequest());

    Locale locale = NLSUtil.getClientLocale(request);

    ResourceBundle rb =
      ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                               locale);

    return rb.getString(nlsid);
    
  }
  /**
   * Switching the search column, but not the first choice when the old value is null, clears the
   * table selection, drops the old column's bind variable, and resets and repaints the search
   * input.
   */
  public void  patchColumnChoiceChanged(ValueChangeEvent vce)
  {
    String eventStr = (String)vce.getNewValue();
    String oldVal = (String)vce.getOldValue();
    if ( oldVal != null )
    {
      this.getIncludePatchTable().getSelectedRowKeys().clear();
      this.clearPatchTableVOCache(oldVal);
      this.getPatchQuickSearchValue().resetValue();
      AdfFacesContext.getCurrentInstance().addPartialTarget( this.getPatchQuickSearchValue());
    }
  }
  
  /**
   * Clears criteria and where clause, then removes the bind variables of the column being left.
   * With a fixed version, leaving "Patch Number" removes qpatchId and qtargetVersion, and leaving
   * "Target Version" or a blank column removes qtargetVersion; without one, each column removes
   * its own variable. A missing variable raises NoDefException, which is only logged, and the
   * table is re-queried by platform and target type.
   */
  private void clearPatchTableVOCache(String colName)
     {
       DCIteratorBinding it =  ADFUtils.findIterator("GcPcPatches1Iterator");
       GcPcPatchesVOImpl patchVO = ( GcPcPatchesVOImpl)it.getViewObject();
       patchVO.applyViewCriteria(null);
       patchVO.setWhereClause(null);
       patchVO.setWhereClauseParams(null);
       try{
           
       if (isVersionProvided){
           if(colName!=null && "Patch Number".equals(colName) )
           {
               patchVO.removeNamedWhereClauseParam("qpatchId");
               patchVO.removeNamedWhereClauseParam("qtargetVersion");
           }
           else if(colName!=null && "Target Version".equals(colName))
           {
               patchVO.removeNamedWhereClauseParam("qtargetVersion");
           }
           else if (colName == null || colName.isEmpty() ){
               patchVO.removeNamedWhereClauseParam("qtargetVersion");
           }
       }
      else {
    
          if(colName!=null && "Patch Number".equals(colName) )
             patchVO.removeNamedWhereClauseParam("qpatchId");
       else if(colName!=null && "Target Version".equals(colName) )
          patchVO.removeNamedWhereClauseParam("qtargetVersion");
    }
     }
     catch(NoDefException ndex)
     {
         logger.info("No Bind variable exists by name: " + colName, ndex.getDetailMessage());
     }
       patchVO.setplatformId( this.platformId);
       patchVO.settargetType(targetType);
       patchVO.executeQuery();
  }
    
    
    /**
     * Re-queries the patch table once with an added where clause: with a fixed version it binds
     * qpatchId to new Number() and qtargetVersion to that version, otherwise qtargetVersion to the
     * literal "0.0.0.0.0". Where clause and variables are cleared afterwards so later queries
     * start without them.
     */
    private void clearPatchesTableCache()
       {
         GcPcPatchesVOImpl patchVO=  getDataControl().getGcPcPatches1();
         patchVO.applyViewCriteria(null);
         patchVO.setWhereClause(null);
         patchVO.setWhereClauseParams(null);
         patchVO.getVariableManager().clearVariables();
         patchVO.executeQuery();
         if (isVersionProvided)
         { 
          String whereClause = " patch_id=:qpatchId AND target_version=:qtargetVersion ";
          patchVO.setWhereClause(whereClause);
          patchVO.defineNamedWhereClauseParam("qpatchId", "1", new int[] {0});
          patchVO.setNamedWhereClauseParam("qpatchId", new oracle.jbo.domain.Number());
          patchVO.defineNamedWhereClauseParam("qtargetVersion", "1", new int[] {0});
          patchVO.setNamedWhereClauseParam("qtargetVersion", this.getVersionName());            
         }
         else
         {
             String whereClause = " target_version=:qtargetVersion ";
             patchVO.setWhereClause(whereClause);
             patchVO.defineNamedWhereClauseParam("qtargetVersion", "1", new int[] {0});
             patchVO.setNamedWhereClauseParam("qtargetVersion", "0.0.0.0.0");   
         }
         patchVO.setplatformId( this.platformId);
         patchVO.settargetType(targetType);
         patchVO.getQuery();
         patchVO.executeQuery();
         patchVO.applyViewCriteria(null);
         patchVO.setWhereClause(null);
         patchVO.setWhereClauseParams(null);
       patchVO.getVariableManager().clearVariables();
    }


    /**
     * Builds a where clause from the search column and value. With a fixed version, the generic
     * form of that version from CSRUtil is matched with like, and a non-blank patch number adds
     * patch_id. Without one, "Patch Number" matches patch_id exactly and "Target Version" matches
     * the generic form of the typed text with like. After executing, where clause and variables
     * are cleared and patchId becomes 0.
     */
    public void processPatchQuickQuery(QueryEvent queryEvent)
    {
      String patchColumnChoice = patchQuichSearchChoiceValue;
      Object patchColumnValueChoice = ((RichInputText)this.patchQuickSearchValue.getComponent()).getValue();
      DCIteratorBinding it =  ADFUtils.findIterator("GcPcPatches1Iterator"); 
      GcPcPatchesVOImpl patchVO = (GcPcPatchesVOImpl)it.getViewObject();
      patchVO.applyViewCriteria(null);
      patchVO.setWhereClause(null);
      patchVO.setWhereClauseParams(null);
      patchVO.getVariableManager().clearVariables();
      patchVO.executeQuery();
      if (isVersionProvided)
      { 
          String version = CSRUtil.getGenericVersion(this.getVersionName().trim());
          if (patchColumnChoice != null && patchColumnChoice.equals("Patch Number")){
              if( patchColumnValueChoice != null && !patchColumnValueChoice.toString().trim().equals("") ){
              
              String whereClause = " patch_id=:qpatchId AND target_version like :qtargetVersion ";
              patchVO.setWhereClause(whereClause);
              patchVO.defineNamedWhereClauseParam("qpatchId", "1", new int[] {0});
              patchVO.setNamedWhereClauseParam("qpatchId", patchColumnValueChoice);
              }
              else
              {
                  String whereClause = " target_version like :qtargetVersion ";
                  patchVO.setWhereClause(whereClause);
               }
            }
          else if(patchColumnChoice == null || patchColumnChoice.isEmpty())
          {
                  String whereClause = " target_version like :qtargetVersion ";
                  patchVO.setWhereClause(whereClause);
            }
          patchVO.defineNamedWhereClauseParam("qtargetVersion", "1", new int[] {0});
          // qtargetVersion is defined on every fixed-version path, including the "Target Version"
          // column, which getPatchQuickSearchList leaves out when a version is fixed.
          patchVO.setNamedWhereClauseParam("qtargetVersion", version);            
      }
     else
     { if( patchColumnChoice != null && patchColumnValueChoice!=null && !patchColumnValueChoice.toString().trim().equals("") && patchColumnChoice.equals("Patch Number") )
      {
          String whereClause = " patch_id=:qpatchId ";
          patchVO.setWhereClause(whereClause);
          patchVO.defineNamedWhereClauseParam("qpatchId", "1", new int[] {0});
          patchVO.setNamedWhereClauseParam("qpatchId", patchColumnValueChoice);
      }
       else if( patchColumnChoice != null && patchColumnValueChoice!=null && !patchColumnValueChoice.toString().trim().equals("")  && patchColumnChoice.equals("Target Version") )
    {
            String version = (String )patchColumnValueChoice.toString();
            version = CSRUtil.getGenericVersion(version);
            String whereClause = " target_version like :qtargetVersion ";
            patchVO.setWhereClause(whereClause);
            patchVO.defineNamedWhereClauseParam("qtargetVersion", "1", new int[] {0});
            patchVO.setNamedWhereClauseParam("qtargetVersion",version);
        }
     }
     
     patchVO.setplatformId(this.platformId);
         patchVO.settargetType(targetType);
         patchVO.getQuery();
         patchVO.executeQuery();
      
     patchVO.applyViewCriteria(null);
     patchVO.setWhereClause(null);
         patchVO.setWhereClauseParams(null);
      patchVO.getVariableManager().clearVariables();
      this.patchId = new oracle.jbo.domain.Number(0);
     RichQuickQuery queryComponent = this.getPatchQuickQuery();
     AdfFacesContext.getCurrentInstance().addPartialTarget(queryComponent);
     
    }
  
  /**
   * A change of table selection discards the built selection; doNext rebuilds it from the selected
   * rows.
   */
  public void processPatchTableSelection(SelectionEvent selectionEvent)
  {
      logger.info("INSIDE Listener");
    sqlChanged = true;
    patches.clear();
  }
  
  /**
   * Built once: each row except two excluded type and display-name pairs becomes an item labelled
   * with the localized type name. The first accepted type becomes targetType when none is set and
   * isIsDisabled is false, and the version view object is queried for it. A row displayed as
   * "Cluster" also adds an "osm_cluster" item, and items are sorted by label.
   */
  public List<SelectItem> getPatchTargetTypeList()
  {
    if(m_targetTypeList == null)
    {
        m_targetTypeList = new ArrayList<SelectItem>();
        PatchTargetTypeVOImpl ttVO = getDataControl().getPatchTargetType2();
        RowSetIterator ttSetItr = ttVO.createRowSetIterator(null);
        while(ttSetItr.hasNext())
        {
            PatchTargetTypeVORowImpl row = (PatchTargetTypeVORowImpl)ttSetItr.next();
            String tType = row.getTargetType();
            String ttDName = row.getTypeDisplayName();
           
            boolean tTypeIgnore=false;
            if ( tType != null && ttDName!=null && 
                ( (tType.equalsIgnoreCase("oracle_oms_console") && ttDName.equalsIgnoreCase("OMS Console"))
                    || (tType.equalsIgnoreCase("oracle_oms_pbs")&& ttDName.equalsIgnoreCase("OMS Platform"))) )                
                tTypeIgnore=true;
                
            if ( !tTypeIgnore)
            {
                m_targetTypeList.add(new SelectItem(tType, TargetMetricUtil.getLocalizedTargetTypeLabel(tType)));
                targetTypeMap.put(tType,row.getMeClass());
                if(this.targetType == null && !this.isIsDisabled())
                {
                    this.targetType = tType;
                    ARUReleaseVOImpl versionSelector = getDataControl().getARURelease1(); 
                    versionSelector.setApplyViewCriteriaName("ARUReleaseVOTargetTypeCriteria");
                    versionSelector.settargetType(targetType); 
                    versionSelector.executeQuery();
                    versionSelector.removeApplyViewCriteriaName("ARUReleaseVOTargetTypeCriteria");
                }      
            }
            if (ttDName.equalsIgnoreCase("Cluster"))
            {
                m_targetTypeList.add(new SelectItem("osm_cluster", "Cluster ASM"));
                targetTypeMap.put("osm_cluster","SYSTEM");
            }   
        }
           Collections.sort(m_targetTypeList, new Comparator<SelectItem>() {
              @Override
              public int compare(SelectItem o1, SelectItem o2) {
                return o1.getLabel().compareTo(o2.getLabel());
              }
            });
    }

    return m_targetTypeList;
  }
  
  /**
   * Built once per target type: cluster versions come from em_global_target_properties, others
   * from the ARU release view object. A TreeSet removes duplicates and sorts the strings, and a
   * first item with null value carries the ALL_OPTION label.
   */
  public List<SelectItem> getVersionList() {
            if (m_versionList == null) {
                Set<String> distinctVers;
                if ( "cluster".equals(targetType) ) 
                    distinctVers =  getVersionNameList();
                else{
                    distinctVers = new TreeSet<String>();
                    ARUReleaseVOImpl versionSelector = getDataControl().getARURelease1(); 
                    versionSelector.setApplyViewCriteriaName("ARUReleaseVOTargetTypeCriteria");
                    versionSelector.settargetType(targetType); 
                    versionSelector.executeQuery();
                    versionSelector.removeApplyViewCriteriaName("ARUReleaseVOTargetTypeCriteria");
                    RowSetIterator verSetItr = versionSelector.createRowSetIterator(null);
                    while (verSetItr.hasNext()) {
                        ARUReleaseVORowImpl r = (ARUReleaseVORowImpl)verSetItr.next();
                        String version = r.getVersion(); 
                        distinctVers.add(version);
                    }
                }    
                    m_versionList = new ArrayList<SelectItem>(); 
                    m_versionList.add(new SelectItem(null,  complianceRscBundle.getString("ALL_OPTION")));
                    for (String ver: distinctVers) {                       
                        m_versionList.add(new SelectItem(ver, ver));
                }
            }
             return m_versionList;
            }
  /**
   * Built once: an ALL_OPTION item with null value, then one item per platform, with platformMap
   * filled in the same pass.
   */
  public List<SelectItem> getPlatformList()
    {
        if (m_platformList == null)
        {
            m_platformList = new ArrayList<SelectItem>();
            platformMap = new HashMap<Number,String>(); 
            MgmtPlatformVOImpl platformSelector = getDataControl().getMgmtPlatform1();
            RowSetIterator setItr = platformSelector.createRowSetIterator(null);
                m_platformList.add(new SelectItem(null,  complianceRscBundle.getString("ALL_OPTION")));
            while (setItr.hasNext())
            {
                MgmtPlatformVORowImpl row = (MgmtPlatformVORowImpl)setItr.next();   
                String platformName = row.getPlatformName();
                Number id = row.getPlatformId();
                m_platformList.add(new SelectItem(id, platformName));
                platformMap.put(id, platformName);

            }
        }
        return m_platformList;
    }
    /**
     * Built once, with each lifecycle state value used as both value and label.
     */
    public List<SelectItem> getTargetLCSList()
    {
        if (m_targetLcsList == null)
            {
                m_targetLcsList = new ArrayList<SelectItem>();
                LifeCycleStateVOImpl platformSelector = getDataControl().getLifeCycleStateVO1();
                RowSetIterator setItr = platformSelector.createRowSetIterator(null);
                while (setItr.hasNext())
                {
                    LifeCycleStateVORowImpl row = (LifeCycleStateVORowImpl)setItr.next();
                    String propValue = row.getPropertyValue();
                    m_targetLcsList.add(new SelectItem(propValue, propValue));
                }
        }
        return m_targetLcsList;
    }
    /**
     * Returns the label of the first item whose value equals the type ignoring case, or "" when
     * none does; m_targetTypeList must already be built.
     */
    private String getNLSCovertedTargetType( String tgtType)
    {
        for (SelectItem item : m_targetTypeList)
        {
            if ( item.getValue().toString().equalsIgnoreCase(tgtType) )
                return item.getLabel();
        }
        return "";
    }

    /**
     * Distinct versions of all targets of this.targetType, sorted by the TreeSet. The "commit"
     * statement only supplies the transaction's connection and is closed with the others.
     */
    private Set<String> getVersionNameList()
    {
        String GET_VERSIONS = "select distinct TARGET_VERSION from em_global_target_properties where target_guid in " +
            "(select target_guid from mgmt_targets where target_type = ?)";
        OraclePreparedStatement ps=null;
        ResultSet rs=null;
        Set<String> distinctVers = new TreeSet<String>(); 
        PreparedStatement st=null;
        try {
            st = getDataControl().getDBTransaction().createPreparedStatement("commit",1);
            Connection conn = st.getConnection();
            ps=(OraclePreparedStatement)conn.prepareStatement(GET_VERSIONS);
            ps.setString(1, this.targetType);
            rs=ps.executeQuery();
            while(rs.next())
            {
                distinctVers.add(rs.getString(1));
            }
            ps.close();
        } catch (SQLException e) {
            logger.warning("SQL Exception ", e);
        throw ComplianceUtil.setSQLException(e);        
        }
        finally
        {
            oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(rs);
            oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(ps);
            oracle.sysman.emSDK.core.util.jdbc.JDBCUtil.close(st);
        }
        return distinctVers;
    }
    
    /**
     * Converter for the quick search input; it reads the chosen column from the component found as
     * "qsoc2".
     */
    private static class PatchQueryConverter implements Converter
    {
      public Object getAsObject(FacesContext facesContext, UIComponent uiComponent,
                                String string)
      {
        String patchColumnValueChoice = (String)((RichSelectOneChoice)uiComponent.findComponent("qsoc2")).getValue();
        Object returnvalue = null;
        // For "Patch Number", "12345" becomes Long 12345 and "12a" raises ConverterException. For
        // "Target Version" the pattern need only occur somewhere, since find is used: "19.3" and
        // "v19.3" both pass, "abc" fails. Other columns, or blank text, return the trimmed string.
        String trimmedString = string.trim();
        
        if( !trimmedString.isEmpty() && "Patch Number".equals(patchColumnValueChoice))
        {
            try
            {
                returnvalue = Long.parseLong(trimmedString);
            }
            catch( NumberFormatException nfe )
            {
                throw new ConverterException(getStringValueFromBundle("INVALID_PATCH_NUMBER_ERR_MSG"));
            }
        }
        else if(!trimmedString.isEmpty() && "Target Version".equals(patchColumnValueChoice))
        {
             
             try
            {
              Pattern p = Pattern.compile("\\d+(\\.\\d+)*");
              Matcher m = p.matcher(trimmedString);
              if(!m.find())
              {
                  throw new IllegalArgumentException(getStringValueFromBundle("TARGET_VER_VALID_FORMAT"));
             }
             returnvalue = trimmedString;
                
            }
            catch( IllegalArgumentException nfe )
            {
                throw new ConverterException(getStringValueFromBundle("INVALID_TARGET_VER_ERR_MSG"));
            }
        }
            else
            returnvalue = trimmedString;
        return returnvalue;
      }
      /**
       * null renders as the empty string.
       */
      public String getAsString(FacesContext facesContext, UIComponent uiComponent,
                                Object object)
      {
        if (object == null) {
          return "";
        }
        return object.toString();
      }
    }
    /**
     * Hides the popup that doCommit opened for the current operation; the null outcome keeps the
     * view.
     */
    public String returnCancelPopup()
    {
        if ( getOperationType().equals("EDITPRODRULE") )
        {
            if ( this.createDraftPopup !=null )
                this.createDraftPopup.hide();
        }
        else if ( getOperationType().equals("EDITDRAFTRULE") )
        {
            if (this.editDraftPopup!=null)
                this.editDraftPopup.hide();  
        }
        return null;
     }

    @Override
    public boolean isRadioChoiceDisabled()
    {
        return super.isRadioChoiceDisabled();
    }

}
