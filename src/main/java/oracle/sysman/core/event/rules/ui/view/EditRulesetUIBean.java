/*
 * Backs the page that creates, copies, edits or views an event ruleset. The constructor reads the
 * mode and the current ruleset row. From them it builds the source type options, the region task
 * flow id and the broken-state flags, then fills parameterMap for the source selection region.
 * User actions change rules in the rules table, the co-author lists and the tab flags, and they
 * queue audit records and CA references in bean fields. Saving runs the validations, writes the
 * shared SrcObjSelection into expression rows, stamps the row, commits the transaction, and only
 * after a successful commit writes the queued audit records.
 */
package oracle.sysman.core.event.rules.ui.view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.layout.RichPanelStretchLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.SourceObjectType;
import oracle.sysman.core.common.events.model.util.EventMessageUtil;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.applicationModule.RulesAMImpl;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.AttributeCriteria;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.CriteriaSet;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesConstants;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.SearchStateManager;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.SrcObjSelection;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ExpImpUtils;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleBrokenDetailsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleExpressionsVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleSetsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVORowImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalType;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Extends RulesConstants, so the nested SourceSelectionType can be used here without
 * qualification.
 */
public class EditRulesetUIBean extends RulesConstants{
  private static final Logger s_log = Logger.getLogger("oracle.sysman.core.event.rules.ui.view.EditRulesetUIBean");

  /**
   * Resource bundle name passed to EventMessageUtil.getLocalizedLabel for the header, ruleset type
   * and enabled labels.
   */
  private final String CORE_UI_RSC = "oracle.sysman.core.event.ui.CoreEventUiMsg";
  /**
   * Both attribute ids are set in initRulesetDetails by looking up the system attributes
   * sys_target_type and sys_target_guid by name.
   */
  private int TgtType_AttrId;
  private int TgtGuid_AttrId;

  private boolean isEnabled = true;

  private int rulesetType = 1;
  private int srcObjType = 1;
  private RichInputText enableChkBox;
  int currentRuleId;
  int groupSelect = 0;
  /**
   * This initial header is replaced in the constructor by calPageHeader, which picks the text from
   * the mode.
   */
  String currentPageName=RulesUtil.getLocalizedMsg("CREATE_RULE_SET");
  /**
   * These three flags are copied from the ruleset row's AllTgtSelected, AllTgtOfTypeSelected and
   * SpecificTgtSelected attributes in prepareData.
   */
  private boolean _allTgtSelected = true;
  private boolean _allTgtOfTypeSelected = false;
  private boolean _specificTgtSelected = false;
  private List<String> tgtTypes = new ArrayList<String>();
  List<TargetSelectorTarget> selectedTargets = new ArrayList<TargetSelectorTarget>();
  List<TargetSelectorTarget> excludedTargets = new ArrayList<TargetSelectorTarget>();
  private List _allTgtTypes = null;
  private RichTable tgtTable;
  private RowKeySet tgtSelectedRows = null;
  private boolean isEdit = false;
  private boolean isEditTitle = false;
  boolean isView = false;
  private boolean renderCoAuthorTab=true;
  private List<SelectItem> _srcObjTypeOptions = new ArrayList<SelectItem>();
  // to save task flow ids for each source type
  // e.g. <"TARGET", "task flow id for target type">, <"EVT", "task flow Id for event type">
  private Map<String, String> taskFlowIdMap = new HashMap<String, String>();
  /**
   * This is the region task flow currently shown. prepareData and onSrcObjectTypeChange replace it
   * with the entry from taskFlowIdMap, so it can end up as the EMPTY_REGION_ID constant, or null
   * for a type that has no entry.
   */
  private String taskFlowId  = "/WEB-INF/core/event/rules/ruleset-target-region.xml#ruleset-target-region";
  // default region to use when there is no custom region
  private static final String EMPTY_REGION_ID  = "";
  private static final String SRC_TYPE_JOB = "JOB";
  private static final String SRC_TYPE_TARGET = "TARGET";

  private int mRuleType=1;
  boolean isEvtSelected = true;
  boolean isIncSelected = false;
  boolean isProSelected = false;

  /**
   * These are the result codes of validateCoAuthors. COAUTH_NO_MATCH means the name was rejected
   * and an error message is already queued; the other two tell processAddCoAuth which TYPE_COL
   * value to store.
   */
  private final int COAUTH_NO_MATCH=0;
  private final int  COAUTH_USER=1;
  private final int  COAUTH_ROLE=2;


  /**
   * This is the source selection shared with the region through parameterMap under srcData. The
   * save path reads the same object when it writes expressions, and onSrcObjectTypeChange replaces
   * it with a new, empty selection.
   */
  private SrcObjSelection _srcSelDetails = null;
  private String ruleMode="create";
  boolean hasRuleSelected = false;
  boolean rmCoauthorEnabled = false;

  private List  reOrderList = null;
  private List<SelectItem> shuttleOptions = null;
  /**
   * Each map is one co-author table row keyed by GRANTEE_COL, TYPE_COL and DESCRIPTION_COL. The
   * add and remove lists record names changed in this edit, and each add or remove takes the name
   * off the opposite list.
   */
  private List<HashMap<String,String>> mCoAuthorList = new ArrayList<HashMap<String,String>>();
  private List<String> mAddCoAuthorList = new ArrayList<String>();
  private List<String> mRmCoAuthorList = new ArrayList<String>();
  String rulesetName = "";
  String loggedInUser = "";
  /**
   * Set once refreshRules has re-queried the rules iterator, so later disclosures of that panel
   * skip the query.
   */
  private boolean viewRulesTabRefreshed = false;
  String mode = "view";
  /**
   * brokenInitialized and the three flags below it are filled by checkBrokenFields. The
   * isOwnerBroken, isTgtBroken and isTgtTypeBroken getters call it lazily while brokenInitialized
   * is still false.
   */
  boolean brokenInitialized = false;
  boolean ownerBroken = false;
  boolean tgtBroken = false;
  boolean tgtTypeBroken = false;
  /**
   * Set by checkBrokenBeforeSave when RL_EXCEPTION is the only broken reason. completeSave then
   * removes the broken-details row, sets IsBroken to 0 and clears this flag.
   */
  private boolean isBrokenRLE = false;

  /**
   * Holds audit records queued by rule delete, enable, disable and reorder. completeSave writes
   * them only after its commit has succeeded.
   */
  List rulesAuditRecords = new ArrayList();
  /**
   * Replaced, not appended to, in updateRulesetData from the AllSelectedTgtTypes binding, and
   * returned by getFilterTgtTypes.
   */
  List<String> selectedTgtTypes = new ArrayList<String>();
  List<String> importHints = new ArrayList<String>();

  /**
   * Stays null until checkBrokenFields runs. The constructor path calls checkBrokenFields, and
   * isIsBrokenReasonsExists and isIsShowLogRequired read this list's size.
   */
  List<String> brokenReasonSummaries = null;
  boolean isImportHintsExists = false;
  boolean hasViewAnyTgtPriv = true;
  boolean hasViewAnyTgtPrivInitialized = true;
  boolean allowEditBackwardRS=true;
  boolean allowCreateBackwardRS = true;
  boolean ownerHasMgmTgtPriv = true;
  boolean refreshTgtRegion = false;
  /**
   * Holds the HTML message built by checkTgtPriv or checkOtherSrcPriv for their popups, read
   * through getPrivInfo.
   */
  String privInfo = "";
  String sourceType = null;
  /**
   * Set by checkBrokenFields for deleted job or secure-class sources. It is shown through
   * isIsSourceObjectBroken only when the selection has no criteria sets left.
   */
  boolean isSourceObjectBroken = false;
  boolean renderGlobalCompressionPolicy = false;
  boolean globalCompressionPolicyEnabled = false;



  /**
   * Field initializers, including parameterMap and caListToUpdate declared further down, run
   * before this body, so they are usable here. Order matters: the mode flags come first, and
   * initRulesetDetails fills _srcSelDetails and the broken flags before prepareRegionParams copies
   * them into parameterMap.
   */
  public EditRulesetUIBean() {
    mode = RulesUtil.getMode();
    // Create-like modes count as editable, so isEdit is true for both edit and create-like, while
    // isView is set on its own.
    isEdit = RulesUtil.isEdit(mode)|| RulesUtil.isCreateLike(mode);
    isView = RulesUtil.isView(mode);
    if (RulesUtil.isCreateLike(mode)) {
      renderCoAuthorTab = false;
    }
    currentPageName=calPageHeader(mode);
    
    renderGlobalCompressionPolicy = RulesUtil.isRenderGlobalCompressionPolicy();
    globalCompressionPolicyEnabled = RulesUtil.isGlobalCompressionPolicyEnabled();
    initOmsParam();
    
    initRulesetDetails();
    prepareRegionParams();
  }

  /**
   * Get some default values for the region to use
   * - based on the current UI mode
   * - based on the ruleset source object type
   */
  public void initRulesetDetails() {
    loggedInUser = EMExecutionContext.getExecutionContext().getEMUser();
    
    // rulesetName keeps the name as bound when the page opens. setRulesetNameBindingValue writes
    // it back to the binding when rule actions start and on save.
    rulesetName = (String) RulesUtil.resolveExpression("#{bindings.RulesetName.inputValue}");
    ViewObject view = RulesUtil.getAM().findViewObject("EmRuleSetsStandAlone");
    view.setQueryMode(4);
    view.executeQuery();
    // get Business -> personal notification
    Number isBusinessNumber = (Number)AdfUtil.resolveVariable("bindings.IsBusiness.inputValue");
    // When the IsBusiness binding is null, isBusiness and isPrivate keep their field defaults of
    // true and false.
    if (isBusinessNumber != null) {
        if (isBusinessNumber.intValue() == 1) {
            isBusiness = true;
            isPrivate = false;
        } else {
            isBusiness = false;
            isPrivate = true;
        }
    }

    Long i1 = MetadataUtil.getSystemAttributeId("sys_target_type");
    TgtType_AttrId = i1.intValue();
    Long i2 = MetadataUtil.getSystemAttributeId("sys_target_guid");
    TgtGuid_AttrId = i2.intValue();
    // initSrcTypes fills taskFlowIdMap before initTaskFlowIdMap adds the target entry, and
    // prepareData needs the filled map to pick taskFlowId. checkBrokenFields comes after
    // prepareRegionData because clearing broken targets edits _srcSelDetails.
    initSrcTypes();
    initTaskFlowIdMap();
    prepareData();
    _srcSelDetails = prepareRegionData();
    checkBrokenFields();
    RequestContext context = RequestContext.getCurrentInstance();
    context.getPageFlowScope().put("RulesetId", getRulesetId());
    // get import hints if there are any
    List hints = (List)AdfUtil.resolveVariable("bindings.ImportRulesetHints.inputValue");
    if (hints != null) {
      importHints.addAll(hints);
    }
  }

 /**
   * Prepare the parameters passed to the source selection task flow.
   */
  private void prepareRegionParams() {
    // The region reads these keys. srcData is the same _srcSelDetails object that the save later
    // turns into expressions, and the broken flags come from checkBrokenFields, so this runs after
    // initRulesetDetails. The privilege-related entries are fixed to TRUE, and privMode is 0 from
    // getPrivMode.
    parameterMap.put("actionType", mode);
    parameterMap.put("srcData", _srcSelDetails);
    parameterMap.put("isTgtBroken", tgtBroken);
    parameterMap.put("isTgtTypeBroken", tgtTypeBroken);
    parameterMap.put("privMode", new Integer(getPrivMode()));
    parameterMap.put("owner", getOwner());
    parameterMap.put("hasPrivActions", Boolean.TRUE);
    parameterMap.put("rsId", getRulesetId());
    parameterMap.put("hasManageTgtEvtPriv", Boolean.TRUE);
    parameterMap.put("canViewAnyTgt", Boolean.TRUE);
    parameterMap.put("inBackwardMode", Boolean.TRUE);
  }
  /**
   * Build the source type options and the map of the task flow ids to be used for each source type
   */
  private void initSrcTypes() {
    EventMetadataManager eventMetadataManager = EventMetadataManager.getInstance();
    LinkedHashMap<String, SourceObjectType> srcList = eventMetadataManager.getSourceObjectTypes();
    Iterator it = srcList.keySet().iterator();
    while (it.hasNext()) {
      SelectItem si = new SelectItem();
      String name = (String)it.next();
      SourceObjectType srcType = eventMetadataManager.getSourceObjectType(name);
      // Target component source types get no option and no entry in taskFlowIdMap.
      if (srcType.getSrcObjType().equalsIgnoreCase(SourceObjectType.TARGET_COMPONENT)) {
        continue;
      }
      // The label is localized to the client locale. The value is the metadata key name, which is
      // also the taskFlowIdMap key and the value of the SourceSelectionType binding.
      si.setLabel(srcType.getSrcTypeLabel(RulesUtil.getClientLocale()));
      si.setValue(name);
      _srcObjTypeOptions.add(si);
      String rgnId = srcType.getRuleUIRegion();
      if (rgnId != null ) {
        // custom region for the source type
        taskFlowIdMap.put(name, rgnId);
      } else {
        // no custom region for the source type
        taskFlowIdMap.put(name, EMPTY_REGION_ID);
      }
    }
  }

  /**
   * Return true when the selected source type has a custom region to use, otherwise false
   */
  public boolean getHasCustomRegion() {
    String selectedSrcType = (String)AdfUtil.resolveVariable("bindings.SourceSelectionType.inputValue");
    // Compares references rather than contents. initSrcTypes stores the EMPTY_REGION_ID constant
    // object itself for types without a region. A type absent from the map yields null, which also
    // counts as having a custom region.
    return ((taskFlowIdMap.get(selectedSrcType)) != EMPTY_REGION_ID)?true:false;
  }

  /**
   * Return the string formatted message for source types with no custom region to use
   */
  public String getNoCustomRegionMsg() {
    String[] params = new String[1];
    // The message's only argument is the localized label of the selected source type.
    params[0] = getSrcObjTypeLabel();
    return RulesUtil.getLocalizedMsg("RS_NO_REGION_INSTR", params);
  }
  /**
   * Return the string formatted message for source types with no custom region to use
   */
  public String getNoCustomRegionMsgView() {
    String[] params = new String[1];
    params[0] = getSrcObjTypeLabel();
    return RulesUtil.getLocalizedMsg("RS_NO_REGION_INSTR_VIEW", params);
  }

  public void setEnableChkBox(RichInputText enableChkBox) {
    this.enableChkBox = enableChkBox;
  }

  public RichInputText getEnableChkBox() {
    return enableChkBox;
  }


  public void setIsEnabled(boolean isEnabled) {
    this.isEnabled = isEnabled;
  }

  public boolean isIsEnabled() {
    return isEnabled;
  }


  public void setRulesetType(int rulesetType) {
    this.rulesetType = rulesetType;
  }

  public int getRulesetType() {
    return rulesetType;
  }

  public void setSrcObjType(int srcObjType) {
    this.srcObjType = srcObjType;
  }
  /**
   * Return the source object selection type
   */
  public int getSrcObjType() {
    return srcObjType;
  }
  /**
   * Show support event only targets only if the source type is anything other than TARGET and JOB
   */
  public boolean isSupportEventsOnly() {
    String selectedSrcType = (String)AdfUtil.resolveVariable("bindings.SourceSelectionType.inputValue");
    // This is a case-sensitive match on the bound source type, which must be non-null. For
    // example, TARGET or JOB gives false, and any other type name gives true.
    return !(selectedSrcType.equals(SRC_TYPE_TARGET)) && !(selectedSrcType.equals(SRC_TYPE_JOB));
  }
  /**
   * Return the source object tye label. get the value from metadata
   */
  public String getSrcObjTypeLabel() {
    EventMetadataManager eventMetadataManager = EventMetadataManager.getInstance();
    String selectedSrcType = (String)AdfUtil.resolveVariable("bindings.SourceSelectionType.inputValue");
    String typeLabel = "";
    // getSourceObjectType must find the selected type, because its label is read with no null
    // check.
    SourceObjectType t = eventMetadataManager.getSourceObjectType(selectedSrcType);
    typeLabel = t.getSrcTypeLabel(RulesUtil.getClientLocale());
    return typeLabel;
  }

  /**
   * handleRulesetData
   * <br>Criteria:<pre>
   *   Sync some basic information for edit mode;
   *   Update target related information
   * </pre>
   */
  private void handleRulesetData(Row curRuleSet) {
    syncBasicEditData(curRuleSet);
    updateTargetInfo();
  }

  /**
   * syncBasicEditData
   * <br>Criteria:<pre>
   * Sync some basic information for edit mode:
   * syncLastUpdateInfo
   * </pre>
   */
  private void syncBasicEditData(Row curRuleSet) {

    // sync the name
    setRulesetNameBindingValue(rulesetName);

    // Last-updated stamps are written only when isEdit is set, which covers both edit and
    // create-like modes.
    if (isEdit) {
      syncLastUpdateInfo(curRuleSet);
    }
  }
  /**
   * syncLastUpdateInfo
   * <br>Criteria:<pre>
   *   Sync LastUpdatedBy and LastUpdatedDate
   * </pre>
   */
  private void syncLastUpdateInfo(Row curRuleSet) {

    String currentUser = RulesUtil.getCurrentUser();
    curRuleSet.setAttribute("LastUpdatedBy", currentUser);
    curRuleSet.setAttribute("LastUpdatedDate", RulesModelUtil.getConvertedCurrentDate());

  }
  /**
   * updateRulesetData
   * <br>Criteria:<pre>
   * Following are synced:
   * 1. Ruleset name
   * 2. Source selection expressions
   * 3. LastUpdatedBy and LastUpdatedDate (edit mode)
   * 4. Selected target types
   * </pre>
   */
  private void updateRulesetData() {
    RowIterator rowIter = RulesUtil.getRulesetsVO();
    Row curRuleSet = rowIter.getCurrentRow();
    handleRulesetData(curRuleSet);
    // The list reference is replaced by whatever the AllSelectedTgtTypes binding holds, which may
    // be null.
    selectedTgtTypes = (List<String>)AdfUtil.resolveVariable("bindings.AllSelectedTgtTypes.inputValue");
    ownerHasMgmTgtPriv = getHasMgmTgtPriv();
  }
  /**
   * updateTargetInfo
   * <br>Criteria:<pre>
   * Write the current source selection into the ruleset expressions,
   * depending on whether the source type is TARGET or another type.
   * </pre>
   */
  private void updateTargetInfo() {
    RowIterator rowIter = RulesUtil.getRulesetsVO();
    Row curRuleSet = rowIter.getCurrentRow();
    // SourceSelectionType must be set on the current row. The TARGET internal value selects the
    // target-specific writer, and any other value selects the generic one.
    String srcSelType = (String) curRuleSet.getAttribute("SourceSelectionType");
    SrcObjSelection so =_srcSelDetails;
    if (srcSelType.equals(SourceSelectionType.TARGET.getInternalValue())) {
      handleTgtSelections(so, curRuleSet);
    } else {
      handleGenSrcSelection(so, curRuleSet);
    }

  }


  public String getViewRuleSetHeader() {

    String ruleSetName = (String)AdfUtil.resolveVariable("bindings.RulesetName.inputValue");
    String[] params = {ruleSetName};
    return EventMessageUtil.getLocalizedLabel(RulesUtil.getClientLocale(), "VIEW_RULE_SET",
                                              CORE_UI_RSC, params, ruleSetName);
  }
  /**
   * getRuleSetTypeLabel
   * <br>Criteria:
   * Returns Business or Personal notification based on event resource
   * value (positive -> Business, otherwise personal notification)
   */
  public String getRuleSetTypeLabel() {
    oracle.jbo.domain.Number type = (oracle.jbo.domain.Number)AdfUtil.resolveVariable("bindings.IsBusiness.inputValue");
    String label = null;
    // A positive IsBusiness value gives the Business label, and zero or below gives the personal
    // notification label. The fallback texts are passed in case the bundle key is missing.
    if (type.intValue() > 0) {
      label = EventMessageUtil.getLocalizedLabel(RulesUtil.getClientLocale(), "BUSINESS",
                                                 CORE_UI_RSC, "Business");
    } else {
      label = EventMessageUtil.getLocalizedLabel(RulesUtil.getClientLocale(), "PERSONAL_NOTIFICATION_RULE",
                                                 CORE_UI_RSC, "Personal notification");
    }
    return label;
  }
  /**
   * getEnabledlabel
   * <br>Criteria:Returns Yes or No label based on the event resource
   * value of enabled
   */
  public String getEnabledLabel() {
    Boolean enabled = (Boolean)AdfUtil.resolveVariable("bindings.EnabledBoolean.inputValue");
    String nlsId = null;
    // The EnabledBoolean binding is unboxed here, so it must be non-null. Both keys share the
    // fallback text Enabled.
    if (enabled) {
      nlsId = "YES";
    } else {
      nlsId = "NO";
    }
    String label = EventMessageUtil.getLocalizedLabel(RulesUtil.getClientLocale(), nlsId,
                                                      CORE_UI_RSC, "Enabled");
    return label;
  }
  /**
   * checkCorrectRuleSet
   * <br>Criteria:
   * Check whether the rule set in edit is the one agaist which save is invoked
   */
  private boolean checkCorrectRuleSet() {
    oracle.jbo.domain.Number currentRsId = (oracle.jbo.domain.Number)AdfUtil.resolveVariable("bindings.RulesetId.inputValue");
    oracle.jbo.domain.Number oldRsId = getRulesetId();
    Boolean isOOB = (Boolean)AdfUtil.resolveVariable("bindings.isOOB.inputValue");
    Number isBusiness = (Number)AdfUtil.resolveVariable("bindings.IsBusiness.inputValue");
    // An out-of-box ruleset, or a bound id that differs from getRulesetId, is reported with
    // UI_IDLE_TOO_LONG and blocks the save. isOOB is unboxed, so that binding must be non-null.
    if (isOOB || !currentRsId.equals(oldRsId)) {
      RulesUtil.showMsg("UI_IDLE_TOO_LONG", FacesMessage.SEVERITY_ERROR, null, FacesContext.getCurrentInstance());
      return false;
    }
    return true;
  }

  /**
   * checkDuplicateRulesetName
   * <br>Criteria:
   * Validate the ruleset name entered in the page.
   */
  private boolean checkDuplicateRulesetName() {
    RichInputText rsNameInput = (RichInputText) AdfUtil.findComponent("emT:rsNameTxt");
    // If no component is found at emT:rsNameTxt, the check passes without validating.
    if (rsNameInput != null) {
      validateRulesetName(FacesContext.getCurrentInstance(), rsNameInput, rsNameInput.getValue());
      // validateRulesetName marks the component invalid on a blank or duplicate name, and that
      // flag is what is read here.
      if (!rsNameInput.isValid()) {
        return false;
      }
    }
    return true;
  }


  private boolean checkTgtSelection() {
    // Only the specific-targets-with-exclusions selection type can fail
    // validateSpecificTgtSelections; every other type passes.
    boolean tgtSelectionValid = validateSpecificTgtSelections();
    if (!tgtSelectionValid) {
      RulesUtil.showMsg("SP_NO_TGT_ERR", FacesMessage.SEVERITY_ERROR, null, FacesContext.getCurrentInstance());
      return false;
    }
    return true;
  }

  /**
   * This field is the navigation outcome exposed through getReturnAction and setReturnAction.
   * completeSave declares a local variable of the same name and never changes this field.
   */
  String returnAction = "cancel";

  public String onSave() {
    String errOutcome = "";
    boolean valid = true;
    EmRuleSetsVORowImpl rowImpl = getCurrentRuleset();
    RowIterator iterator = rowImpl.getEmRules();
    // A ruleset with no rules is refused before any other check and returns the empty error
    // outcome.
    if (!iterator.hasNext()) {
        RulesUtil.showMsg("NO_RULES_IN_RULESET", FacesMessage.SEVERITY_ERROR, null, FacesContext.getCurrentInstance());
        return errOutcome;
    }
    // When export/import finds no broken rules, IsBroken is set to 0 on the row before the broken
    // check below reads it.
    List<String> brokenRules = ExpImpUtils.getBrokenRules(rowImpl);
    if (brokenRules.size() == 0) {
        rowImpl.setIsBroken(new Number(0));
    }
    // Each check runs only if every earlier one passed, so just the first failing check posts its
    // message. The target and target-type checks are skipped for non-target sources.
    valid = valid && checkBrokenBeforeSave();
    valid = valid && checkCorrectRuleSet();
    if (!isOtherSrc()) {
      valid = valid && checkTgtSelection();
      valid = valid && validateTgtTypeSelection();
    }
    if (!valid) {
      return errOutcome;
    }
    // Passes false. completeSave returns save on success and cancel on any failure.
    return completeSave(false);
  }

  public void onCancel(ActionEvent ae) {
    // Remove the new ruleset row in create and create-like modes.
    if (RulesUtil.isCreateLike(mode) || RulesUtil.isCreate(mode)) {
      RowIterator rowIter = RulesUtil.getRulesetsVO();
      Row curRuleSet = rowIter.getCurrentRow();
      // Removing the unsaved row drops it from the view object. No commit happens here.
      curRuleSet.remove();
    }
  }

  public String onValidateOk() {
    // Skips all of onSave's checks and goes straight to writing and committing.
    return completeSave(true);
  }

  private boolean checkTgtPriv(boolean isSave) {
    // Returns true without any checks for private rulesets, when creating backward rulesets is
    // allowed, or for non-target sources.
    if (isPrivate) {
        return true;
    }
    if (allowCreateBackwardRS){
      return true;
    }
    if (isOtherSrc()) {
      return true;
    }
    boolean hasFullTgtPriv = true;
    boolean hasViewAnyTgtPriv = true;
    boolean hasViewAllSelectedTgtPriv = true;
    boolean disableDueToNoPriv = false;


    if (getHasPrivActions()) {
      hasFullTgtPriv = getHasMgmTgtPriv();
    }
    // When all targets or all targets of a type are selected, the view-any check applies. With
    // specific targets, the view-selected check applies instead.
    if (isAllOptionsSelected()) {
      hasViewAnyTgtPriv = isHasViewAnyTgtPriv();
    }else {
      hasViewAllSelectedTgtPriv = isCanViewAllTgts();
    }

    if (hasViewAnyTgtPriv && hasFullTgtPriv && hasViewAllSelectedTgtPriv) {
        privInfo="";
        return true;
    }
    // Builds an HTML body with one paragraph per missing privilege. For example, lacking full
    // privilege in edit mode gives two paragraphs: the no-full-privilege text and the edit
    // warning.
    StringBuffer privInfoBuffer = new StringBuffer();
    privInfoBuffer.append("<html><body>");
    String key = "";

    if (!hasFullTgtPriv) {
      key = "SAVE_MSG_USER_NO_FULL_PRIV";
      privInfoBuffer.append("<p>").append(RulesUtil.getLocalizedMsg(key)).append("</p>");
      if (RulesUtil.isEdit(mode)) {
          privInfoBuffer.append("<p>").append(RulesUtil.getLocalizedMsg("SAVE_EDIT_WARNING")).append("</p>");
      }
    }
    if (!hasViewAnyTgtPriv ) {
      key = "SAVE_MSG_USER_NO_VIEW_ANY_PRIV";
      privInfoBuffer.append("<p>").append(RulesUtil.getLocalizedMsg(key)).append("</p>");
    }
    if (!hasViewAllSelectedTgtPriv) {
      key = "SAVE_MSG_USER_LOST_VIEW_PRIV";
      privInfoBuffer.append("<p>").append(RulesUtil.getLocalizedMsg(key)).append("</p>");
    }

    privInfoBuffer.append("</body></html>");
    privInfo = privInfoBuffer.toString();
    // For a save, the text is shown in the checkPrivPop popup through privInfo. Otherwise it is
    // queued as a page warning. Either way the result is false.
    if (isSave) {
      RulesUtil.showPopup(null, "checkPrivPop");
    } else {
      FacesMessage msg = null;
      msg = new FacesMessage(FacesMessage.SEVERITY_WARN, "", privInfo);
      FacesContext.getCurrentInstance().addMessage(null, msg);
    }
    return false;
  }

  private boolean checkOtherSrcPriv(){
      // Returns true for target sources. For any other source it fills privInfo with
      // RS_PRIV_OTHER_SRC, opens otherSrcPrivPop and returns false.
      if (!isOtherSrc()) {
          return true;
      }
      String key = "RS_PRIV_OTHER_SRC";
      StringBuffer privInfoBuffer = new StringBuffer();
      privInfoBuffer.append("<html><body>");
      privInfoBuffer.append("<p>").append(RulesUtil.getLocalizedMsg(key)).append("</p>");

      privInfoBuffer.append("</body></html>");
      privInfo = privInfoBuffer.toString();

      RulesUtil.showPopup(null, "otherSrcPrivPop");

      return false;
  }

  public String getPrivInfo() {
      return privInfo;
  }

  public String onOtherSrcOkClick() {
    // Passes true to completeSave only when the source is a target.
    boolean shouldDisableRS = !isOtherSrc();
    return completeSave(shouldDisableRS);
  }

  /**
   * Writes the page state into the ruleset row, commits, and returns the navigation outcome. It
   * returns "save" on success and "cancel" when building the row or the commit fails. PrivMode
   * is reset to 0 before saving.
   */
  private String completeSave(boolean shouldDisableRS) {
    // The name and the source expressions are written into the rows first, and only then is
    // calRLExpression called on the ruleset row. PrivMode is set to 0 before that point.
    setRulesetNameBindingValue(rulesetName);
    updateTargetInfo();
    setPrivMode(0);


    EmRuleSetsVORowImpl rowImpl = getCurrentRuleset();

    // This local variable shadows the returnAction field, which keeps its own value.
    String returnAction = "";
    try {
        ClobDomain cd = rowImpl.calRLExpression();
        rowImpl.setRlExpression(cd);
        rowImpl.setLastUpdatedDate(RulesModelUtil.getConvertedCurrentDate());
        rowImpl.setLastUpdatedBy(RulesModelUtil.getCurrentUser());
        List<String> brokenRules = ExpImpUtils.getBrokenRules(rowImpl);
        // When no broken rules remain, the first broken-details row is removed if it exists, and
        // IsBroken is set to 0.
        if (brokenRules.size() == 0) {
            EmRuleBrokenDetailsVORowImpl brokenRow =
              (EmRuleBrokenDetailsVORowImpl)rowImpl.getEmRuleBrokenDetails1().getRowAtRangeIndex(0);
          if (brokenRow != null) {
              brokenRow.remove();
              rowImpl.setIsBroken(new Number(0));
          }
        }
        // A break caused only by RL_EXCEPTION, flagged by checkBrokenBeforeSave, is cleared here.
        // This path expects the broken-details row to exist.
        if (isBrokenRLE) {
            EmRuleBrokenDetailsVORowImpl brokenRow =
              (EmRuleBrokenDetailsVORowImpl)rowImpl.getEmRuleBrokenDetails1().getRowAtRangeIndex(0);
            brokenRow.remove();
            rowImpl.setIsBroken(new Number(0));
            isBrokenRLE = false;
        }
        Object id = AdfUtil.resolveVariable("bindings.RulesetGuid.inputValue");
        if (id != null) {
          setRuleSetGuid(id.toString());
        }
    } catch (EMSystemException e) {
        s_log.severe("SAVE_RULESET_FAILED:", e);
        RulesUtil.showExceptionMsg(e, FacesContext.getCurrentInstance());
        returnAction = "cancel";
        return returnAction;
    } catch (Exception ea) {
        s_log.severe("SAVE_RULESET_FAILED:", ea);
        RulesUtil.showExceptionMsg("SAVE_RULESET_FAILED", ea, FacesContext.getCurrentInstance());
        returnAction = "cancel";
        return returnAction;
    }

    // Find the list of all subscribers...
    rowImpl.setAllSubscribeUsers(rowImpl.calAllSubscribeUsers());
    syncLastUpdateInfo(rowImpl);

    // CA references queued by onDeleteRule are removed here, before the transaction is committed.
    if (caListToUpdate != null && !caListToUpdate.isEmpty()) {

      for (Object ca : caListToUpdate) {
        RulesModelUtil.removeCAReference(ca.toString());
      }
    }

    // Signal rule language regeneration for this ruleset and commit
    DBTransaction txn = ((oracle.jbo.server.ApplicationModuleImpl)RulesUtil.getAM()).getDBTransaction();
    try {
      Set rsIDs = new HashSet();
      rsIDs.add(getRulesetId());
      // The signal and the commit share one try block. Any Throwable rolls back the transaction,
      // logs the error and returns cancel, so the confirmation and the audits below are skipped.
      RulesUtil.signalRlGenerated(txn,rsIDs);
      txn.commit();

    } catch (Throwable t) {

      txn.rollback();
      s_log.severe("ERROR:", t);
      RulesUtil.showMsg("SAVE_RULESET_FAILED", FacesMessage.SEVERITY_ERROR, null, FacesContext.getCurrentInstance());
      returnAction = "cancel";
      return returnAction;
    }

    boolean isEditForTitle = false;

    // The mode is read again from RulesUtil rather than from the field. Edit mode gives the edited
    // message and the EDIT_RULE_SET audit operation, and any other mode gives the created ones.
    String mode = RulesUtil.getMode();
    isEditForTitle = RulesUtil.isEdit(mode);
    String key = isEditForTitle ? "RULESET_EDITED_CONFIRM" : "RULESET_CREATED_CONFIRM";
    String ruleSetName = (String)rowImpl.getAttribute("RulesetName");
    // A newly created private ruleset gets one information dialog holding both messages, separated
    // by a line break. Every other case gets a single info message carrying the ruleset name.
    if (isPrivate && !isEditForTitle) {
      String privRSCreated = RulesUtil.getLocalizedMsg("PRIVATE_RS_CREATED");
      String ruleEditedCreatd = RulesUtil.getLocalizedMsg(key,new String[]{ruleSetName});
      StringBuffer doubleMsg = new StringBuffer();
      doubleMsg.append("<html><body>");
      doubleMsg.append(ruleEditedCreatd).append("<br>");
      doubleMsg.append(privRSCreated);
      doubleMsg.append("</body></html>");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, doubleMsg.toString(), doubleMsg.toString(), true);

    } else {
        RulesUtil.showMsgWithParam(key,
                FacesMessage.SEVERITY_INFO, null,
                FacesContext.getCurrentInstance(), ruleSetName);
    }

    // Tell UI my data is dirty
    SearchStateManager.getStateManager().setIsDataDirty(true);

    returnAction = "save";
    boolean suc = true;
    // The queued rule audit records are written only now, after the commit, each marked
    // successful. Then the ruleset create or edit operation itself is audited with the ruleset
    // name and owner.
    for (Object o : rulesAuditRecords) {
      AuditRecord r = (AuditRecord)o;
      RulesUtil.addAuditRecord(r, suc);
    }
    String operation = isEditForTitle ? "EDIT_RULE_SET" : "CREATE_RULE_SET";
    RulesUtil.auditOperation("RULESET", operation, suc,rowImpl.getRulesetName(), rowImpl.getOwner());
    return returnAction;
  }

  /**
   * If the only broken reason is RL_EXCEPTION, the ruleset may still be saved
   * and the broken state is cleared on save. Otherwise the broken reasons are
   * shown to the user and save is refused.
   * */
  private boolean checkBrokenBeforeSave(){
    Number isBroken = (Number)AdfUtil.resolveVariable("bindings.IsBroken.inputValue");
    // IsBroken is unboxed through intValue, so the binding must be set. When BrokenReasons is
    // read, it must be non-null as well.
    if (isBroken.intValue() == 1) {
      List brokenReasons2 = (List)AdfUtil.resolveVariable("bindings.BrokenReasons.inputValue");
      String brokenRLE ="RL_EXCEPTION";
      // For example, reasons [RL_EXCEPTION] pass and set isBrokenRLE, while [RL_EXCEPTION,
      // TARGET_IN_SELECTION_DELETED] fail with the summary.
      if ((brokenReasons2.size() == 1) && (brokenReasons2.get(0).equals(brokenRLE))) {
        isBrokenRLE = true;
        return true;
      }
      String borkenSumKey = "RULESET_BROKEN_SUM_MSG";
      String buffer = "<ul>";
      for (Object o : brokenReasons2) {
        // Each reason becomes a list item looked up under BROKEN_MSG_ plus the reason, e.g.
        // BROKEN_MSG_TARGET_IN_SELECTION_DELETED. The whole list is the single argument of
        // RULESET_BROKEN_SUM_MSG.
        String reasonKey = "BROKEN_MSG_" + (String)o;
        String reasonMsg = "<li> " + RulesUtil.getEvtMsg(reasonKey, null) + "</li>";
        buffer = buffer + reasonMsg;
      }
      buffer += "</ul>";
      String arguments[] = {buffer};
      String formattedMsg = RulesUtil.getModelMsg(borkenSumKey,arguments);
      FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, "", formattedMsg);
      FacesContext.getCurrentInstance().addMessage(null, msg);
      return false;
    } else {
      return true;
    }
  }



  private void prepareData() {
    RowIterator rowIter = RulesUtil.getRulesetsVO();
    Row curRuleSet = rowIter.getCurrentRow();
    // Falls back to the first row when no row is current yet.
    if (curRuleSet == null) {
      curRuleSet = rowIter.first();
    }
    sourceType = (String)curRuleSet.getAttribute("SourceSelectionType");
    // taskFlowId follows the ruleset's stored source type. A type missing from taskFlowIdMap
    // leaves it null.
    taskFlowId = taskFlowIdMap.get(sourceType);
    // These attributes are unboxed into boolean fields, so each must be non-null on the row.
    _allTgtSelected = (Boolean)curRuleSet.getAttribute("AllTgtSelected");
    _allTgtOfTypeSelected = (Boolean)curRuleSet.getAttribute("AllTgtOfTypeSelected");
    _specificTgtSelected = (Boolean)curRuleSet.getAttribute("SpecificTgtSelected");
    initCoAuthorsList ();
  }


  /**
   * Clears every expression row, then adds one row per attribute criterion of every criteria set,
   * each tagged with its set's expression group id. For example, two sets with two criteria each
   * add four rows in two groups. Operators are mapped through their internal code.
   */
  private void handleGenSrcSelection(SrcObjSelection so, Row rulesetRow) {
    EmRuleExpressionsVOImpl expVo =(EmRuleExpressionsVOImpl)RulesUtil.getAM().findViewObject("EmExpressionsForRulesets");
    RulesUtil.removeAllRows(expVo);
    for (AttrCriSet cs : so.getAllSelections()) {
      Iterator iter = cs.getAllCriteria().values().iterator();
      int expGroupId = ((CriteriaSet)cs).getExpGroupId();
      while( iter.hasNext()) {
        AttributeCriteria ac = (AttributeCriteria)iter.next();
        expVo.AddAttributeOpAndValue(ac.getName(),Operator.getOperator(ac.getOperator().getInternalCode()),
                                     ac.getValues(),expGroupId);
      }
    }
  }
  private void handleTgtSelections(SrcObjSelection so, Row rulesetRow) {

    // A null selection leaves both TargetSelectionType and the existing expressions untouched.
    if (so == null) {
      return;
    }
    int tgtSelType = so.getTgtSelType();
    rulesetRow.setAttribute("TargetSelectionType",new Number(tgtSelType));

    EmRuleExpressionsVOImpl expVo = (EmRuleExpressionsVOImpl)RulesUtil.getAM().findViewObject("EmExpressionsForRulesets");
    // Existing expressions are removed before anything is written, so an empty selection list
    // leaves the ruleset with none.
    RulesUtil.removeAllRows(expVo);
    if (so.getAllSelections().size() == 0) {
      return;
    }
    ownerHasMgmTgtPriv = true;
    // For every selection type except specific-with-exclusions, a lifecycle status criterion on
    // the first set is written as an IN expression in that set's group.
    if (tgtSelType != RulesConstants.TGT_SEL_SPECIFIC_W_EXC) {
      AttrCriSet cs = so.getAllSelections().get(0);
      int expGroupId = ((CriteriaSet)cs).getExpGroupId();
      List statusList = null;
      if (cs.getCriteria("sys_target_lifecycle_status") != null) {
        statusList = cs.getCriteria("sys_target_lifecycle_status").getValues();
      }
      if (statusList != null) {
        expVo.setAttributeOpAndValue("sys_target_lifecycle_status",Operator.IN,statusList,expGroupId);
      }
    }
    
    // Type selections write an IN on target types and, when exclusions exist, a NOT IN on target
    // guids. This path needs a sys_target_type criterion on the first set.
    if (tgtSelType == RulesConstants.TGT_SEL_TYPE || tgtSelType == RulesConstants.TGT_SEL_TYPE_W_EXC) {

      AttrCriSet cs = so.getAllSelections().get(0);
      int expGroupId = ((CriteriaSet)cs).getExpGroupId();
      List tgtTypes = cs.getCriteria("sys_target_type").getValues();
      expVo.setAttributeOpAndValue("sys_target_type",Operator.IN,tgtTypes,expGroupId);

      AttrCriterion acExcluded = RulesUtil.getExcTgtsCri(cs);
      if (acExcluded != null) {
        List tgtGuids = acExcluded.getValues();
        expVo.setAttributeOpAndValue("sys_target_guid",Operator.NOT_IN,tgtGuids,expGroupId);
      }
      return;

    } else if (tgtSelType == RulesConstants.TGT_SEL_SPECIFIC_W_EXC) {

      // Specific selections write an IN on the selected guids and a NOT IN on the excluded guids,
      // each only when its criterion is present.
      AttrCriSet cs = so.getAllSelections().get(0);
      int expGroupId = ((CriteriaSet)cs).getExpGroupId();
      AttrCriterion acSeleted = RulesUtil.getSelTgtsCri(cs);
      if (acSeleted != null) {
        List tgtGuids = acSeleted.getValues();
        expVo.AddAttributeOpAndValue("sys_target_guid", Operator.IN,tgtGuids,expGroupId);
      }
      AttrCriterion acExcluded = RulesUtil.getExcTgtsCri(cs);
      if (acExcluded != null) {
        List tgtGuids = acExcluded.getValues();
        expVo.AddAttributeOpAndValue("sys_target_guid", Operator.NOT_IN, tgtGuids,expGroupId);
      }
      return;

    } else if (tgtSelType == RulesConstants.TGT_SEL_ALL_W_EXC) {

      // All-targets-with-exclusions writes only the NOT IN on excluded guids. Plain all-targets
      // matches no branch and keeps just the status expression.
      AttrCriSet cs = so.getAllSelections().get(0);
      int expGroupId = ((CriteriaSet)cs).getExpGroupId();
      AttrCriterion acExcluded = RulesUtil.getExcTgtsCri(cs);
      if (acExcluded != null) {
        List tgtGuids = acExcluded.getValues();
        expVo.setAttributeOpAndValue("sys_target_guid", Operator.NOT_IN, tgtGuids,expGroupId);
      }
    }
  }


  public void onDeleteRule(DialogEvent dialogEvent) {
    String ruleName = getSelectedRuleName();
    // Only a yes outcome deletes anything. The name is taken while the row still exists, because
    // the CA lookup, the audit record and the message all need it.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {
      ruleName = getSelectedRuleName();
      // CA references for this ruleset and rule are queued, and completeSave removes them before
      // its commit.
      caListToUpdate.addAll(RulesModelUtil.getCAFromRuleandRuleSet(RulesUtil.getCurrentRSName(), ruleName));

      ViewObject view = RulesUtil.getAM().findViewObject("EmRules");
      // Removes the current EmRules row, which onRuleSelect made current. The deletion stays
      // pending until the ruleset is saved.
      view.getCurrentRow().remove();
      RulesUtil.signalRlGenerated(((ApplicationModuleImpl)RulesUtil.getAM()).getDBTransaction());
      RichTable cTable = (RichTable)RulesUtil.findComponentInRoot("rTable");
      // Clears the table selection and hasRuleSelected, so no removed row is left selected.
      cTable.getSelectedRowKeys().clear();
      hasRuleSelected = false;

      // Send partial ui updates
      RichPanelStretchLayout topPls =
        (RichPanelStretchLayout)RulesUtil.findComponentInRoot("tpsl");
      AdfUtil.addPartialTarget(topPls);


      String rulesetOwner = (String)AdfUtil.resolveVariable("bindings.Owner.inputValue");
      // The audit record is only queued here and is written after a successful save.
      rulesAuditRecords.add(RulesUtil.createAuditRecord("RULE", "DELETE_RULE", true, ruleName,rulesetOwner));
      RulesUtil.showMsgWithParam("CONFIRM_RULE_DELETE", FacesMessage.SEVERITY_INFO,
                                  null,
                                  FacesContext.getCurrentInstance(), new String[] { ruleName });

    }

  }


  public void setIsEdit(boolean isEdit) {
    this.isEdit = isEdit;
  }

  public boolean isIsEdit() {
    return isEdit;
  }


  public void setRenderCoAuthorTab(boolean renderCoAuthorTab) {
    this.renderCoAuthorTab = renderCoAuthorTab;
  }

  public boolean getRenderCoAuthorTab() {
    return renderCoAuthorTab;
  }



  public String getCurrentPageName() {
    String rsName = RulesUtil.getCurrentRSName();
    // Joins the header with the current ruleset name, e.g. the edit header, then " - ", then the
    // name.
    return currentPageName+ " - "+rsName;
  }
  boolean isBusiness=true;

  public List<SelectItem> getSrcObjTypeOptions() {
    return _srcObjTypeOptions;
  }

  /**
   * Filled by prepareRegionParams and updated by onSrcObjectTypeChange, then handed to the region
   * unchanged through getParameterMap.
   */
  private Map<String, Object> parameterMap = new HashMap<String, Object>();
  private String coauthName;
  private String ruleSetGuid;
  /**
   * These are the keys of each co-author row map, shared by the table and by the add and remove
   * methods.
   */
  private static final String GRANTEE_COL = "Grantee";
  private static final String TYPE_COL = "Type";
  private static final String DESCRIPTION_COL = "Description";

  /**
   * getParameterMap
   * <br>Criteria:
   * Parameters to pass into the target task flow.
   * param name: "actionType" as defined in the ruleset-target-region.xml
   */
  public Map getParameterMap() {
    return parameterMap;
  }
  /**
   * onSrcObjectTypeChange
   * <br>Criteria:
   * Switches the source selection region and resets the selection when
   * a different source type is chosen.
   */
  public void onSrcObjectTypeChange(ValueChangeEvent valueChangeEvent) {
    String newSrcType = (String)valueChangeEvent.getNewValue();
    // Resets TargetSelectionType to all targets. A new, empty selection of the new type replaces
    // _srcSelDetails, so nothing chosen for the previous type is carried over. parameterMap is
    // updated too, because its old srcData entry still points to the discarded object.
    RulesUtil.setNumBindingValue("TargetSelectionType",  new oracle.jbo.domain.Number(RulesConstants.TGT_SEL_ALL));
    // Update the task flow id based on the selected source type
    taskFlowId = taskFlowIdMap.get(newSrcType);
    // reset the target selection
     _srcSelDetails = new SrcObjSelection();
     _srcSelDetails.setSrcObjType(newSrcType);
     _srcSelDetails.setTgtSelType(RulesConstants.TGT_SEL_ALL);
    parameterMap.put("srcData",_srcSelDetails );

  }
  /**
   * initTaskFlowIdMap
   * <br>Criteria:
   * Registers the task flow used for target source selection.
   */
  private void initTaskFlowIdMap() {
    // Runs after initSrcTypes, so this entry replaces any region that metadata gave under the
    // target internal value.
    taskFlowIdMap.put(SourceSelectionType.TARGET.getInternalValue(),
                      "/WEB-INF/core/event/rules/ruleset-target-region.xml#ruleset-target-region");
  }
  /**
   * getDynamicTaskFlowId
   * Called to return task flow id fragment for source selection. Taskflow ids
   * are mapped with source type and saved according to the selection.
   */
  public String getDynamicTaskFlowId() {
    return taskFlowId;
  }

  private SrcObjSelection prepareRegionData(){

    // Reads the selection stored in the SrcObjData binding. The bean keeps that same object as
    // _srcSelDetails.
    SrcObjSelection srcSel = (SrcObjSelection)AdfUtil.resolveVariable("bindings.SrcObjData.inputValue");
    return srcSel;
  }

  public void setRuleMode(String ruleMode) {
    this.ruleMode = ruleMode;
  }

  public String getRuleMode() {
    return ruleMode;
  }

  public void onCreateLikeRuleClick(ActionEvent actionEvent) {
    ((RulesAMImpl)RulesUtil.getAM()).createLikeRule();
    // After the application module copies the rule, rTable is refreshed and ruleMode is set to
    // createLikeRule.
    RulesUtil.refreshUIById("rTable");
    setRuleMode("createLikeRule");
  }

  public void onEditClick(ActionEvent actionEvent) {
    // Syncs the name, the source expressions and the stamps into the ruleset row before the mode
    // switches to edit.
    updateRulesetData();
      RichTable table = (RichTable)RulesUtil.findComponentInRoot("rTable");
      RowKeySet rks = table.getSelectedRowKeys();
      Iterator rksIterator = rks.iterator();
      // Uses only the first selected row. Its RuleType is adopted when it is positive; otherwise
      // the previous rule type stays.
      if (rksIterator.hasNext()) {
        List key = (List)rksIterator.next();
        JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding)((CollectionModel)table.getValue()).getWrappedData()).findNodeByKeyPath(key);
        int ruleType = ((Number)selectedNode.getAttribute("RuleType")).intValue();
        if (ruleType > 0) {
            setRuleType(ruleType);
        }
      }
    setRuleMode("edit");
  }

  public void showEvtTypePop(ActionEvent actionEvent) {
    // Ignore if rule set name is not valid.
    RichInputText rulesetNameInput = (RichInputText)RulesUtil.findComponentInRoot("rsNameTxt");
    String name = null;
    // Falls back to the raw submitted value when no converted value is set on the field.
    if (rulesetNameInput.getValue() == null) {
      name = (String)rulesetNameInput.getSubmittedValue();
    } else {
      name = (String)rulesetNameInput.getValue();
    }
    validateRulesetName(FacesContext.getCurrentInstance(), rulesetNameInput, name);
    // An invalid name leaves its message on the field, and the popup is not opened.
    if (!rulesetNameInput.isValid()) {
      return;
    }
    RulesUtil.showPopup(actionEvent, "evtTypePop");
  }

  public void onCreateClick(ActionEvent actionEvent) {
    // Syncs the ruleset row the same way onEditClick does, then sets create mode.
    updateRulesetData();
    setRuleMode("create");
  }



  public boolean isOwnerHasMgmTgtPriv() {
    return ownerHasMgmTgtPriv;
  }

  public void setRuleType(int mRuleType) {
    this.mRuleType = mRuleType;
    // An event, incident or problem value makes exactly one selection flag true. Any other value
    // changes only mRuleType and leaves the flags as they were.
    if (mRuleType == RuleType.EVENT.getValue()) {
      isEvtSelected = true;
      isIncSelected = false;
      isProSelected = false;
    }
    if (mRuleType == RuleType.INCIDENT.getValue()) {
      isEvtSelected = false;
      isIncSelected = true;
      isProSelected = false;
    }
    if (mRuleType == RuleType.PROBLEM.getValue()) {
      isEvtSelected = false;
      isIncSelected = false;
      isProSelected = true;
    }
  }

  public int getRuleType() {
    return mRuleType;
  }

  public void onRuleSelect(SelectionEvent selectionEvent) {
      // Make the selected row current
      RulesUtil.resloveMethodExpression("#{bindings.EmRules.collectionModel.makeCurrent}", null,
                                        new Class[] {SelectionEvent.class }, new Object[] { selectionEvent });
      RichTable table = (RichTable)selectionEvent.getSource();
      RowKeySet rks = selectionEvent.getAddedSet();
      Iterator rksIterator = rks.iterator();
      // Only the first newly added key is read. It sets hasRuleSelected and currentRuleId, and
      // sets the rule type when that type is positive.
      if (rksIterator.hasNext()) {
        List key = (List)rksIterator.next();
        JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding)((CollectionModel)table.getValue()).getWrappedData()).findNodeByKeyPath(key);
        if (selectedNode != null) {
            hasRuleSelected = true;
            int ruleType = ((Number)selectedNode.getAttribute("RuleType")).intValue();
            currentRuleId =((Number)selectedNode.getAttribute("RuleId")).intValue();
            if (ruleType > 0) {
                setRuleType(ruleType);
            }
        } else {
            hasRuleSelected = false;
        }
      }

      // Refreshes the vrule component so it follows the new selection.
      RulesUtil.refreshUIById("vrule");
    }


  public void onCoauthorSelect(SelectionEvent selectionEvent) {
    RichTable table = (RichTable)selectionEvent.getSource();
    RowKeySet rks = selectionEvent.getAddedSet();
    Iterator rksIterator = rks.iterator();
    // Turns remove on when the event adds any row. A selection event that adds none leaves the
    // flag as it was.
    if (rksIterator.hasNext()) {
      rmCoauthorEnabled = true;
    }
    AdfUtil.addPartialTarget(RulesUtil.findComponent(table.getParent(),"prvtb"));
    }

  public void onAddEvtRule(ActionEvent ae) {
    setRuleType(RuleType.EVENT.getValue());
  }

  public void onAddIncRule(ActionEvent ae) {
    setRuleType(RuleType.INCIDENT.getValue());
  }
  public void onAddProRule(ActionEvent ae) {
    setRuleType(RuleType.PROBLEM.getValue());
  }
  /**
   * setExcludedTargets
   * <br>Criteria:
   * Source target selection - to exclude specific targets based on common data model.
   */
  public void setExcludedTargets(List<TargetSelectorTarget> excludedTargets) {
    this.excludedTargets = excludedTargets;
  }

  public List<TargetSelectorTarget> getExcludedTargets() {
    return excludedTargets;
  }

    public void processAddCoAuth(DialogEvent ev) {
        // validateCoAuthors queues its own message on rejection. On a match, the trimmed name is
        // stored with type USER or ROLE and a blank description, added to the add list and taken
        // off the remove list.
        int userOrRole = validateCoAuthors(coauthName);
        if (userOrRole == COAUTH_NO_MATCH ) {
            return;
        }
        if ((coauthName != null)) {
            coauthName = coauthName.trim();
            HashMap<String, String> h = new HashMap<String, String>();

            h.put(GRANTEE_COL, coauthName);
            if (userOrRole == COAUTH_USER) {
                h.put(TYPE_COL, "USER");
            } else {
                h.put(TYPE_COL, "ROLE");
            }
            h.put(DESCRIPTION_COL, " ");
            mCoAuthorList.add(h);
            mAddCoAuthorList.add(coauthName);
            if (mRmCoAuthorList.contains(coauthName)) mRmCoAuthorList.remove(coauthName);
            Object id = AdfUtil.resolveVariable("bindings.RulesetGuid.inputValue");
            // The co-author table rsathtb is refreshed only when the RulesetGuid binding is set.
            if (id != null) {
              setRuleSetGuid(id.toString());
              UIComponent cTable = RulesUtil.findComponentInRoot("rsathtb");
              AdfUtil.addPartialTarget(cTable);
            }
        }
    }

  public boolean isPrivToCrtBusnssRulSet() {
    // Executes the isPrivilegedToCrtBusnssRulSet binding operation. A null result counts as false.
    Boolean prived  = (Boolean)AdfUtil.invokeEL("#{bindings.isPrivilegedToCrtBusnssRulSet.execute}");
    if (prived != null)  return prived;
    return false;

  }

  public boolean isSuperUser(){
    SystemPermission perm = new SystemPermission("SUPER_USER");
    // Asks the EM authorization service whether the current user holds the SUPER_USER system
    // permission.
    return EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(perm);
  }

  public void removeOneCoAuthor(String name) {
      // Removes the first row whose grantee matches, ignoring case. The break stops the loop right
      // after the list is modified, so the for-each loop does not advance over a changed list.
      for (HashMap<String, String> h : mCoAuthorList) {

          String cUser = h.get(GRANTEE_COL);
          if (!cUser.equalsIgnoreCase(name)) {
              continue;
          }
          mCoAuthorList.remove(h);
          // A name added during this edit is only taken off the add list. A name that was already
          // stored is recorded in the remove list.
          if (mAddCoAuthorList.contains(name)) {
              mAddCoAuthorList.remove(name);
          } else {
              mRmCoAuthorList.add(name);
          }
          break;
      }

  }

  public void processRemoveCoAuth(ActionEvent ae) {
    RichTable table = (RichTable)RulesUtil.findComponentInRoot("rsathtb");
    RowKeySet rowKeySet = table.getSelectedRowKeys();
    List<HashMap<String, String>> rowsToDelete = new ArrayList<HashMap<String, String>>();
    // Selected row maps are collected first and removed afterwards, so the list behind the table
    // does not change while its keys are walked. Row keys are cast to Integer, so the table model
    // must use index keys.
    for (Object rowKey : rowKeySet) {
      // Set the row key with current element of the set
      table.setRowKey((Integer)rowKey);
      // The CollectionModel source is the data source object
      // accessible through the getRowData method of the data model.
      HashMap<String, String> row = (HashMap<String, String>)table.getRowData();
      rowsToDelete.add(row);
    }
    // Delete these rows
    for (HashMap<String, String> h : rowsToDelete) {
      removeOneCoAuthor(h.get(GRANTEE_COL));
    }
    // Turns remove off and refreshes rsathpc after the rows are gone.
    rmCoauthorEnabled = false;
    UIComponent cTable = RulesUtil.findComponentInRoot("rsathpc");
    AdfUtil.addPartialTarget(cTable);
  }

  public String getLoggedInUser() {
    return loggedInUser;
  }

  public void setCoauthName(String coauthName) {
      this.coauthName = coauthName;
  }

  public String getCoauthName() {
      return coauthName;
  }

  public void setRuleSetGuid(String ruleSetGuid) {

    this.ruleSetGuid = ruleSetGuid;

  }

  public String getRuleSetGuid() {
    return ruleSetGuid;
  }

  public void setHasRuleSelected(boolean hasRuleSelected) {
    this.hasRuleSelected = hasRuleSelected;
  }

  public boolean isHasRuleSelected() {
    return hasRuleSelected;
  }



  public boolean isRmCoauthorEnabled() {
    return rmCoauthorEnabled;
  }

  public void setRmCoauthorEnabled(Boolean b) {
    this.rmCoauthorEnabled = b;
  }


    public void onEnableRule(ActionEvent actionEvent) {
      RichTable tree = (RichTable)RulesUtil.findComponentInRoot("rTable");
      RowKeySet rks = tree.getSelectedRowKeys();
      Iterator rksIterator = rks.iterator();
      List rulesToAudit = new ArrayList();
      // Acts on the first selected row only. An already enabled rule (IsEnabled 1) just gets an
      // info message. Otherwise the flag is set to 1, stamped with the current user and date, and
      // queued for an ENABLE_RULE audit written on save.
      if (rksIterator.hasNext()) {
        List key = (List)rksIterator.next();
        JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding)((CollectionModel)tree.getValue()).getWrappedData()).findNodeByKeyPath(key);
        if (((Number)selectedNode.getAttribute("IsEnabled")).intValue() == 1) {
            String msgKey = "RULE_ALREADY_ENABLED";
            RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO,
                                       null,
                                       FacesContext.getCurrentInstance(),
                                       (String)selectedNode.getAttribute("RuleName"));


          } else {
            selectedNode.setAttribute("IsEnabled", new Number(1));
            selectedNode.setAttribute("LastUpdatedDate", RulesModelUtil.getConvertedCurrentDate());
            selectedNode.setAttribute("LastUpdatedBy", RulesModelUtil.getCurrentUser());
            rulesToAudit.add((String)selectedNode.getAttribute("RuleName"));
            String msgKey = "RULE_ENABLED_CONFIRM";
            RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO,
                                       null,
                                       FacesContext.getCurrentInstance(),
                                       (String)selectedNode.getAttribute("RuleName"));



          }
        }
      for (Object o : rulesToAudit) {
        String rulesetOwner = (String)AdfUtil.resolveVariable("bindings.Owner.inputValue");
        rulesAuditRecords.add(RulesUtil.createAuditRecord("RULE", "ENABLE_RULE", true, (String)o, rulesetOwner));
      }
      RulesUtil.refreshUIById("rTable");
    }

    public void onEnableGPRule(ActionEvent actionEvent) {
      RichTable tree = (RichTable)RulesUtil.findComponentInRoot("rTable");
      RowKeySet rks = tree.getSelectedRowKeys();
      Iterator rksIterator = rks.iterator();
      List rulesToAudit = new ArrayList();
      // Same flow as onEnableRule, but on IsGlobalCompressionEnabled. It reuses the rule enable
      // messages and the ENABLE_RULE audit operation.
      if (rksIterator.hasNext()) {
        List key = (List)rksIterator.next();
        JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding)((CollectionModel)tree.getValue()).getWrappedData()).findNodeByKeyPath(key);
        if (((Number)selectedNode.getAttribute("IsGlobalCompressionEnabled")).intValue() == 1) {
            String msgKey = "RULE_ALREADY_ENABLED";
            RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO,
                                       null,
                                       FacesContext.getCurrentInstance(),
                                       (String)selectedNode.getAttribute("RuleName"));


          } else {
            selectedNode.setAttribute("IsGlobalCompressionEnabled", new Number(1));
            selectedNode.setAttribute("LastUpdatedDate", RulesModelUtil.getConvertedCurrentDate());
            selectedNode.setAttribute("LastUpdatedBy", RulesModelUtil.getCurrentUser());
            rulesToAudit.add((String)selectedNode.getAttribute("RuleName"));
            String msgKey = "RULE_ENABLED_CONFIRM";
            RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO,
                                       null,
                                       FacesContext.getCurrentInstance(),
                                       (String)selectedNode.getAttribute("RuleName"));



          }
        }
      for (Object o : rulesToAudit) {
        String rulesetOwner = (String)AdfUtil.resolveVariable("bindings.Owner.inputValue");
        rulesAuditRecords.add(RulesUtil.createAuditRecord("RULE", "ENABLE_RULE", true, (String)o, rulesetOwner));
      }
      RulesUtil.refreshUIById("rTable");
    }

    public void onDisableRule(ActionEvent actionEvent) {
      RichTable tree = (RichTable)RulesUtil.findComponentInRoot("rTable");
      RowKeySet rks = tree.getSelectedRowKeys();
      Iterator rksIterator = rks.iterator();
      List rulesToAudit = new ArrayList();
      // Mirrors onEnableRule with IsEnabled 0 and DISABLE_RULE. Here the audit loop sits inside
      // the selection branch, but the list is empty outside it anyway.
      if (rksIterator.hasNext()) {
        List key = (List)rksIterator.next();
        JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding)((CollectionModel)tree.getValue()).getWrappedData()).findNodeByKeyPath(key);
          if (((Number)selectedNode.getAttribute("IsEnabled")).intValue() == 0) {
              String msgKey = "RULE_ALREADY_DISABLED";
              RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO,
                                         null,
                                         FacesContext.getCurrentInstance(),
                                         (String)selectedNode.getAttribute("RuleName"));


          } else {
              selectedNode.setAttribute("IsEnabled", new Number(0));
              selectedNode.setAttribute("LastUpdatedDate", RulesModelUtil.getConvertedCurrentDate());
              selectedNode.setAttribute("LastUpdatedBy", RulesModelUtil.getCurrentUser());
              rulesToAudit.add((String)selectedNode.getAttribute("RuleName"));
              String msgKey = "RULE_DISABLED_CONFIRM";
              RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO,
                                         null,
                                         FacesContext.getCurrentInstance(),
                                         (String)selectedNode.getAttribute("RuleName"));



          }
          for (Object o : rulesToAudit) {
              String rulesetOwner = (String)AdfUtil.resolveVariable("bindings.Owner.inputValue");
              rulesAuditRecords.add(RulesUtil.createAuditRecord("RULE", "DISABLE_RULE", true, (String)o, rulesetOwner));
          }
      }
      RulesUtil.refreshUIById("rTable");
    }
    
    public void onDisableGPRule(ActionEvent actionEvent) {
      RichTable tree = (RichTable)RulesUtil.findComponentInRoot("rTable");
      RowKeySet rks = tree.getSelectedRowKeys();
      Iterator rksIterator = rks.iterator();
      List rulesToAudit = new ArrayList();
      // Same flow as onDisableRule, but on IsGlobalCompressionEnabled.
      if (rksIterator.hasNext()) {
        List key = (List)rksIterator.next();
        JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding)((CollectionModel)tree.getValue()).getWrappedData()).findNodeByKeyPath(key);
          if (((Number)selectedNode.getAttribute("IsGlobalCompressionEnabled")).intValue() == 0) {
              String msgKey = "RULE_ALREADY_DISABLED";
              RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO,
                                         null,
                                         FacesContext.getCurrentInstance(),
                                         (String)selectedNode.getAttribute("RuleName"));


          } else {
              selectedNode.setAttribute("IsGlobalCompressionEnabled", new Number(0));
              selectedNode.setAttribute("LastUpdatedDate", RulesModelUtil.getConvertedCurrentDate());
              selectedNode.setAttribute("LastUpdatedBy", RulesModelUtil.getCurrentUser());
              rulesToAudit.add((String)selectedNode.getAttribute("RuleName"));
              String msgKey = "RULE_DISABLED_CONFIRM";
              RulesUtil.showMsgWithParam(msgKey, FacesMessage.SEVERITY_INFO,
                                         null,
                                         FacesContext.getCurrentInstance(),
                                         (String)selectedNode.getAttribute("RuleName"));



          }
          for (Object o : rulesToAudit) {
              String rulesetOwner = (String)AdfUtil.resolveVariable("bindings.Owner.inputValue");
              rulesAuditRecords.add(RulesUtil.createAuditRecord("RULE", "DISABLE_RULE", true, (String)o, rulesetOwner));
          }
      }
      RulesUtil.refreshUIById("rTable");
    }

    public void onReorderRules(ActionEvent actionEvent) {
        // Reloads the rule ids in the current rule order whenever reordering starts, discarding
        // any earlier list.
        reOrderList = loadShuttleList();
    }

    public void setReOrderList(List reOrderList) {
        this.reOrderList = reOrderList;
    }

    public List getReOrderList() {
        if (reOrderList == null) reOrderList = loadShuttleList();
        return reOrderList;
    }


    private List loadShuttleList(){
        // Walks the current ruleset's EmRules rows from the first one and collects their RuleId
        // values in iteration order.
        List l = new ArrayList();

        RowIterator resetVO = RulesUtil.getRulesetsVO();

        EmRuleSetsVORowImpl currentRuleset =
            (EmRuleSetsVORowImpl)resetVO.getCurrentRow();
        RowIterator view = currentRuleset.getEmRules();
        for (Row r = view.first(); r != null; r = view.next()) {
            l.add(r.getAttribute("RuleId"));
        }
        return l;
    }

    public void onCreateRule(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
        }
    }

    public void onReorderReturn(DialogEvent dialogEvent) {
        if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
          // Maps each rule id to its 1-based position in reOrderList. For example, ids [30, 10,
          // 20] give 30 to 1, 10 to 2 and 20 to 3.
          HashMap<Object, Integer> h = new HashMap<Object, Integer>();
          int i = 1;
          for (Object o : reOrderList) {
            h.put(o, i++);
          }
          try {
            EmRulesVOImpl view = (EmRulesVOImpl)RulesUtil.getRulesVO();
              view.reset();
              // The estimated row count is the shift amount, so shifted orders sit above the new
              // range 1..n. With three rules, for example, an order of 3 becomes 6.
              long count = view.getEstimatedRowCount();
              EmRulesVORowImpl r = (EmRulesVORowImpl)view.last();
              // Shift the existing orders out of the way before assigning the new ones
              while (view.hasPrevious()) {
                  r.setRuleOrder(new oracle.jbo.domain.Number(r.getRuleOrder().intValue() + count));
                  r.setAttribute("LastUpdatedDate", RulesModelUtil.getConvertedCurrentDate());
                  r.setAttribute("LastUpdatedBy", RulesModelUtil.getCurrentUser());
                  r = (EmRulesVORowImpl)view.previous();
              }
            // Sorting by the shifted orders keeps the rows in their old relative order while the
            // new numbers are assigned.
            view.sortByOrder();
            for (r = (EmRulesVORowImpl)view.first(); r!= null; r = (EmRulesVORowImpl)view.next()) {
              // Every rule id met here must be a key of the map, because a missing key would unbox
              // null.
              int newOrder = h.get(r.getRuleId());
              r.setRuleOrder(new oracle.jbo.domain.Number(newOrder));
              r.setLastUpdatedDate(RulesModelUtil.getConvertedCurrentDate());
            }
            // Sorts again so the view follows the new orders before rTable is refreshed.
            view.sortByOrder();
            // Audit
            rulesAuditRecords.add(RulesUtil.createAuditRecord("RULE", "REORDER_RULE", true,"",""));
            RulesUtil.refreshUIById("rTable");
            RulesUtil.showMsg("RULE_REORDER_CONFIRM", FacesMessage.SEVERITY_INFO, null, FacesContext.getCurrentInstance());
          } catch (EMSystemException e) {
            RulesUtil.showExceptionMsg(e, FacesContext.getCurrentInstance());
          }
        }
    }

  public void setShuttleOptions(List<SelectItem> shuttleOptions) {
    this.shuttleOptions = shuttleOptions;
  }

  public List<SelectItem> getShuttleOptions() {
    // Rebuilt on every call from the current ruleset's rules, with the name as label, the id as
    // value and the description, so a list passed to setShuttleOptions is replaced on the next
    // read.
    shuttleOptions = loadShuttleOptions();
    return shuttleOptions;
  }

  private List<SelectItem> loadShuttleOptions() {
    List<SelectItem> l = new ArrayList();
    RowIterator resetVO = RulesUtil.getRulesetsVO();
    EmRuleSetsVORowImpl currentRuleset = (EmRuleSetsVORowImpl)resetVO.getCurrentRow();
    RowIterator view = currentRuleset.getEmRules();
    for (Row r = view.first(); r != null; r = view.next()) {
      SelectItem si = new SelectItem();
      si.setLabel((String)r.getAttribute("RuleName"));
      si.setValue(r.getAttribute("RuleId"));
      si.setDescription((String)r.getAttribute("Description") );
      l.add(si);
    }
    return l;
  }

  public boolean isHasRule() {
    ViewObject view = RulesUtil.getAM().findViewObject(("EmRules"));
    // True when the EmRules view object has at least one row.
    return view.getRowCount() > 0;
  }


  public void setReturnAction(String returnAction) {
    this.returnAction = returnAction;
  }

  public String getReturnAction() {
    return returnAction;
  }

  private void invokeAction(String action) {
    BindingContext context = BindingContext.getCurrent();
    // Executes the named operation binding in the current binding container, so that binding must
    // exist there.
    DCBindingContainer bindingContainer = (DCBindingContainer)context.getCurrentBindingsEntry();
    OperationBinding oper = bindingContainer.getOperationBinding(action);
    oper.execute();
  }

  public void validateRulesetName(FacesContext facesContext, UIComponent uIComponent, Object object) {
    String name = (String)object;
    // The blank and duplicate checks run independently, so a blank name also goes through the
    // duplicate check and up to two errors can be queued. This only ever marks the component
    // invalid, and it must be a RichInputText.
    if (name == null || name.trim().length() == 0) {
      RulesUtil.showMsg("RULESET_NAME_REQUIRED", FacesMessage.SEVERITY_ERROR, uIComponent, facesContext);
      ((RichInputText)uIComponent).setValid(false);
    }
    if (isDuplicateRulesetName(name)) {
      RulesUtil.showMsg("RULESET_NAME_DUPLICATE", FacesMessage.SEVERITY_ERROR, uIComponent, facesContext);
      ((RichInputText)uIComponent).setValid(false);
    }
  }

  private boolean isDuplicateRulesetName(String name) {
    boolean duplicate = false;
    EmRuleSetsVORowImpl rs = (EmRuleSetsVORowImpl)RulesUtil.getRulesetsVO().getCurrentRow();
    // Asks the current row's ruleset entity whether the name is acceptable and inverts the answer.
    duplicate = !rs.getEmRuleSetsEO().validateRulesetName(name);
    return duplicate;
  }

  public String getValidateAction() {
    String action = "";
    RichInputText rulesetNameInput = (RichInputText)RulesUtil.findComponentInRoot("rsNameTxt");
    String name = (String)rulesetNameInput.getValue();
    // Runs the name validation each time the outcome is evaluated. It returns addRule only when
    // the field stays valid, otherwise the empty outcome.
    validateRulesetName(FacesContext.getCurrentInstance(), rulesetNameInput, name);
    if (rulesetNameInput.isValid()) {
      action = "addRule";
    }
    return action;
  }

  public void setIsEditTitle(boolean isEditTitle) {
    this.isEditTitle = isEditTitle;
  }

  public boolean isIsEditTitle() {
    return isEditTitle;
  }

  public int getCurrentRuleId() {
    return currentRuleId;
  }

  public void onViewRule(ActionEvent actionEvent) {
    ((RulesAMImpl)RulesUtil.getAM()).parepareViewRuleData(currentRuleId);
  }

  private void initCoAuthorsList() {
    RowIterator vo = RulesUtil.getVO("RuleSetAuth");
    if (vo != null) {
      // Starts from a reset iterator so the loop begins before the first row, and resets again
      // afterwards.
      vo.reset();
      int count = 0;
      while (vo.hasNext()) {
        Row r = vo.next();
        count++;
        HashMap<String, String> h = new HashMap<String, String>();
        h.put(GRANTEE_COL, (String)r.getAttribute("Grantee"));
        h.put(TYPE_COL, (String)r.getAttribute("Type"));
        mCoAuthorList.add(h);
      }
      // the first row is not returned by the iterator when it was already current
      if (count < vo.getRowCount()) {
        Row r = vo.first();
        HashMap<String, String> h = new HashMap<String, String>();
        h.put(GRANTEE_COL, (String)r.getAttribute("Grantee"));
        h.put(TYPE_COL, (String)r.getAttribute("Type"));
        mCoAuthorList.add(h);
      }
      vo.reset();
    }
  }

  public String getCoAuthors() {
    String list = "";
    RowIterator vo = RulesUtil.getVO("RuleSetAuth");
    if (vo != null) {
      // Iterates from the first row. Names are joined with commas, and NONE
      // is shown when there are none.
      for (Row r = vo.first(); r != null; r = vo.next()) {
        if (!RulesUtil.emptyOrNull(list)) {
          list = list + ",";
        }
        list = list + r.getAttribute("Grantee");
      }
    }
    return RulesUtil.emptyOrNull(list) ? RulesUtil.getLocalizedMsg("NONE") : list;
  }

  private boolean coAuthorExist(String name) {
    // Matches trimmed names ignoring case, so " ops " matches a stored "OPS".
    String nn = name.trim();
    boolean exist = false;
    for (HashMap<String, String> h : mCoAuthorList) {
      String cName = h.get(GRANTEE_COL);
      if (cName.trim().equalsIgnoreCase(nn)) {
        exist = true;
        break;
      }
    }
    return exist;
  }

  /**
   * Returns COAUTH_USER or COAUTH_ROLE for a valid new co-author,
   * otherwise shows an error and returns COAUTH_NO_MATCH.
   */
  public int validateCoAuthors(String userString) {
    int coAuthMatch = COAUTH_NO_MATCH;
    if (userString == null || userString.trim().length() == 0) {
      RulesUtil.showMsg("NO_COAUTHOR_SPECIFIED", FacesMessage.SEVERITY_ERROR, null, FacesContext.getCurrentInstance());
      return COAUTH_NO_MATCH;
    }
    if (coAuthorExist(userString)) {
      RulesUtil.showMsgWithParam("COAUTHOR_EXIST", FacesMessage.SEVERITY_ERROR, null,
                                 FacesContext.getCurrentInstance(), userString);
      return COAUTH_NO_MATCH;
    }
    String user = userString.trim();
    // The manage-target privilege check applies only when creating backward rulesets is not
    // allowed.
    if (!allowCreateBackwardRS && !RulesUtil.isHasManageTgtPriv(user, getRulesetId())) {
      RulesUtil.showMsgWithParam("COAUTHOR_NO_MANAGE_EVT_PRIV", FacesMessage.SEVERITY_ERROR, null,
                                 FacesContext.getCurrentInstance(), user);
      return COAUTH_NO_MATCH;
    }
    // User names are checked before role names, both upper-cased with Locale.US, so a name valid
    // as both is treated as a user.
    if (RulesUtil.isValidEmUser(user.toUpperCase(Locale.US))) {
      coAuthMatch = COAUTH_USER;
    } else if (RulesUtil.isValidEmRole(user.toUpperCase(Locale.US))) {
      coAuthMatch = COAUTH_ROLE;
    } else {
      RulesUtil.showMsgWithParam("INVALID_EM_USER_OR_ROLE", FacesMessage.SEVERITY_ERROR, null,
                                 FacesContext.getCurrentInstance(), userString);
    }
    return coAuthMatch;
  }

  public void setCoAuthorList(List<HashMap<String, String>> mCoAuthorList) {
    this.mCoAuthorList = mCoAuthorList;
  }

  public List<HashMap<String, String>> getCoAuthorList() {
    return mCoAuthorList;
  }

  public void setAddCoAuthorList(List<String> mAddCoAuthorList) {
    this.mAddCoAuthorList = mAddCoAuthorList;
  }

  public List<String> getAddCoAuthorList() {
    return mAddCoAuthorList;
  }

  public void setRmCoAuthorList(List<String> mRmCoAuthorList) {
    this.mRmCoAuthorList = mRmCoAuthorList;
  }

  public List<String> getRmCoAuthorList() {
    return mRmCoAuthorList;
  }

  public void setIsEvtSelected(boolean isEvtSelected) {
    this.isEvtSelected = isEvtSelected;
    // Only a true value changes mRuleType. Setting the flag to false leaves the rule type as it
    // was.
    if (isEvtSelected) {
      mRuleType = 1;
    }
  }

  public boolean isIsEvtSelected() {
    return isEvtSelected;
  }

  public void setIsIncSelected(boolean isIncSelected) {
    this.isIncSelected = isIncSelected;
    if (isIncSelected) {
      mRuleType = 2;
    }
  }

  public boolean isIsIncSelected() {
    return isIncSelected;
  }

  public void setIsProSelected(boolean isProSelected) {
    this.isProSelected = isProSelected;
    if (isProSelected) {
      mRuleType = 3;
    }
  }

  public boolean isIsProSelected() {
    return isProSelected;
  }

  public void setIsBusiness(boolean isBusiness) {
    this.isBusiness = isBusiness;
    // Also writes IsBusiness to the binding, 1 for business and 0 otherwise. setIsPrivate writes
    // the inverse, and neither setter updates the other boolean field.
    setIsBusinessBindingValue(isBusiness ? 1 : 0);
  }

  private void setIsBusinessBindingValue(int inputVal) {
    RulesUtil.setNumBindingValue("IsBusiness", new oracle.jbo.domain.Number(inputVal));
  }

  private void setRulesetNameBindingValue(String name) {
    RulesUtil.setStringBindingValue("RulesetName", name);
  }

  public boolean isIsBusiness() {
    return isBusiness;
  }

  boolean isPrivate = false;

  public void setIsPrivate(boolean isPrivate) {
    this.isPrivate = isPrivate;
    setIsBusinessBindingValue(isPrivate ? 0 : 1);
  }

  public boolean isIsPrivate() {
    return isPrivate;
  }

  /**
   * Disclose the source tab and collapse the other tabs.
   */
  public void setVisibleTab() {
    // Does nothing if ShowOneTab is absent. Otherwise it discloses each child whose id contains
    // srcTab and collapses the rest, casting every child to RichShowDetailItem.
    UIComponent comp = RulesUtil.findComponentInRoot("ShowOneTab");
    if (comp == null) {
      return;
    }
    RichPanelTabbed panel = (RichPanelTabbed)comp;
    for (UIComponent child : panel.getChildren()) {
      RichShowDetailItem item = (RichShowDetailItem)child;
      if (item.getId().indexOf("srcTab") > -1) {
        item.setDisclosed(true);
      } else {
        item.setDisclosed(false);
      }
    }
    AdfUtil.addPartialTarget(comp);
  }

  private boolean validateSpecificTgtSelections() {
    boolean isValid = true;
    int targetSelectionType = _srcSelDetails.getTgtSelType();
    // Only specific-with-exclusions can fail: it returns false when there is no selection list, no
    // selected-targets criterion, or an empty guid list.
    if (targetSelectionType == RulesConstants.TGT_SEL_SPECIFIC_W_EXC) {
      AttrCriSet cs = null;
      List<AttrCriSet> allSelections = _srcSelDetails.getAllSelections();
      if (allSelections == null) {
        return false;
      }
      if (allSelections.size() > 0) {
        cs = allSelections.get(0);
      }
      AttrCriterion ac = RulesUtil.getSelTgtsCri(cs);
      if (ac == null) {
        return false;
      }
      List guidList = ac.getValues();
      if (guidList.size() > 0) {
        isValid = true;
      } else {
        isValid = false;
      }
    }
    return isValid;
  }

  EmRuleSetsVORowImpl getCurrentRuleset() {
    RowIterator rowIter = RulesUtil.getRulesetsVO();
    Row curRuleSet = rowIter.getCurrentRow();
    // The cast of a missing current row yields null, which callers then dereference.
    EmRuleSetsVORowImpl rowImpl = (EmRuleSetsVORowImpl)curRuleSet;
    return rowImpl;
  }

  private boolean validateTgtTypeSelection() {
    boolean isValue = true;
    EmRuleSetsVORowImpl rowImpl = getCurrentRuleset();
    // Passes the types derived from _srcSelDetails to the row's validateTgtTypes. Any non-empty
    // error text becomes a page error and fails the save.
    String typesErr = rowImpl.validateTgtTypes(getCurrentSelectedTgtTypes(_srcSelDetails));
    if (!RulesUtil.isEmpty(typesErr)) {
      FacesMessage msg = new FacesMessage(FacesMessage.SEVERITY_ERROR, "", typesErr);
      FacesContext.getCurrentInstance().addMessage(null, msg);
      return false;
    }
    return true;
  }

   public void onDisclosed(DisclosureEvent disclosureEvent) {
       // Sets exactly one of the three tab flags by matching rulesTab, srcTab or auTab in the
       // disclosed component's id. An id that matches none leaves all three unchanged.
       if (disclosureEvent.getComponent().getId().indexOf("rulesTab") > -1) {
           srcTabSelected = false;
           rulesTabSelected = true;
           coAuTabSelected = false;

       }
       if (disclosureEvent.getComponent().getId().indexOf("srcTab") > -1) {
           srcTabSelected = true;
           rulesTabSelected = false;
           coAuTabSelected = false;
       }
       if (disclosureEvent.getComponent().getId().indexOf("auTab") > -1) {
           srcTabSelected = false;
           rulesTabSelected = false;
           coAuTabSelected = true;
       }
   }

    boolean srcTabSelected = true;
    boolean rulesTabSelected = false;
    boolean coAuTabSelected = false;
    public void setSrcTabSelected(boolean srcTabSelected) {
        this.srcTabSelected = srcTabSelected;
    }

    public boolean isSrcTabSelected() {
        return srcTabSelected;
    }

    public void setRulesTabSelected(boolean rulesTabSelected) {
        this.rulesTabSelected = rulesTabSelected;
    }

    public boolean isRulesTabSelected() {
        return rulesTabSelected;
    }

    public void setCoAuTabSelected(boolean coAuTabSelected) {
        this.coAuTabSelected = coAuTabSelected;
    }

    public boolean isCoAuTabSelected() {
        return coAuTabSelected;
    }


    public void setRulesetName(String rulesetName) {
        this.rulesetName = rulesetName;
    }

    public String getRulesetName() {
        return rulesetName;
    }


    public String getSelectedRuleName(){
      String ruleName="";
      RichTable tree = (RichTable)RulesUtil.findComponentInRoot("rTable");
      RowKeySet rks = tree.getSelectedRowKeys();
      Iterator rksIterator = rks.iterator();
      // Returns the name from the first selected row in rTable, or the empty string when nothing
      // is selected.
      if (rksIterator.hasNext()) {
        List key = (List)rksIterator.next();
        JUCtrlHierNodeBinding selectedNode = ((JUCtrlHierBinding)((CollectionModel)tree.getValue()).getWrappedData()).findNodeByKeyPath(key);
        ruleName = (String)selectedNode.getAttribute("RuleName");
      }
      return  ruleName;
    }

    public void prepareUserSelector(ActionEvent ae){
       UserRoleSelectorBean userSelector =  EMUserRoleObjectFactory.getUserSelectorBeanInstance();
       // Configures the shared user selector to list both users and roles.
       userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER_ROLE);
       UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
      }

    public void returnFromUserSelector(ReturnEvent re) {

        UserRoleSelectorBean bean = (UserRoleSelectorBean)re.getReturnValue();
        if (bean == null) return;
        // Returns early when the selector gave no bean or no principals.
        List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();
        if (principals == null || principals.size() == 0) return;
        // We never modify any existing Coauthor. So outer iterator suffices here.
        for (EMUserRolePrincipal cUser : principals) {

            String cUserName = cUser.getPrincipalName();

            // A rejected principal is skipped after validateCoAuthors queues its message. An
            // accepted one takes its type and description from the principal rather than from the
            // validation result.
            int userOrRole = validateCoAuthors(cUserName);
            if (userOrRole == COAUTH_NO_MATCH) {
              continue;
            }
            HashMap<String, String> h = new HashMap<String, String>();
            h.put(GRANTEE_COL, cUserName);
            if (cUser.getPrincipalType().equals(EMPrincipalType.USER)) {
                h.put(TYPE_COL, "USER");
            } else {
                h.put(TYPE_COL, "ROLE");
            }
            h.put(DESCRIPTION_COL, cUser.getPrincipalDescription());
            mCoAuthorList.add(h);
            mAddCoAuthorList.add(cUserName);
            if (mRmCoAuthorList.contains(cUserName)) mRmCoAuthorList.remove(cUserName);
        }
          Object id = AdfUtil.resolveVariable("bindings.RulesetGuid.inputValue");
          if (id != null) {
            setRuleSetGuid(id.toString());
            UIComponent cTable = RulesUtil.findComponentInRoot("rsathtb");
            AdfUtil.addPartialTarget(cTable);
          }
    }

    public void refreshRules(DisclosureEvent dl) {
      // Re-queries the rules iterator the first time the panel expands, then never again for this
      // bean.
      if (dl.isExpanded() && (!viewRulesTabRefreshed)) {
        DCIteratorBinding a = (DCIteratorBinding)AdfUtil.resolveVariable("bindings.EmRulesIterator");
        a.executeQuery();
        viewRulesTabRefreshed = true;

      }
    }

    public String getMode() {
        return mode;
    }

    public SrcObjSelection getSrcData(){
      return _srcSelDetails;
    }


    public boolean isOwnerBroken() {
        // Runs checkBrokenFields lazily, once, before reporting the flag.
        if (!brokenInitialized) {
            checkBrokenFields();
        }
        return ownerBroken;
    }

    public boolean isTgtBroken() {
        if (!brokenInitialized) {
            checkBrokenFields();
        }
        return tgtBroken;
    }

    public boolean isTgtTypeBroken() {
        if (!brokenInitialized) {
            checkBrokenFields();
        }
        return tgtTypeBroken;
    }

  private void checkBrokenFields(){
    // This local isView shadows the field and is read again from the mode.
    boolean isCreateLike = RulesUtil.isCreateLike(mode);
    boolean isView = RulesUtil.isView(mode);
    List brokenReasons = (List)AdfUtil.resolveVariable("bindings.BrokenReasons.inputValue");
      EmRuleSetsVORowImpl rsVO = getCurrentRuleset();
    brokenReasonSummaries = ExpImpUtils.getAllBrokenReasons(rsVO);
    if (brokenReasons != null) {
        for (Object o : brokenReasons) {
            String reason = (String)o;
            // A deleted owner counts as broken only outside create-like mode, and only when the
            // owner is no longer a valid user. Otherwise the flag is cleared and RemoveReason is
            // set to that reason.
            if (reason.equals("RULESET_OWNER_DELETED")) {
                String owner = getOwner();
                if (!isCreateLike && !RulesUtil.isValidEmUser(owner)) {
                    ownerBroken = true ;
                }else {
                    ownerBroken = false;
                    RulesUtil.setStringBindingValue("RemoveReason", "RULESET_OWNER_DELETED");
                }
            } else if (reason.equals("TARGET_IN_SELECTION_DELETED")) {
                // Deleted targets mark tgtBroken except in create-like mode. Outside view mode,
                // the selected targets are also emptied and RemoveReason is set.
                if (isCreateLike) {
                   tgtBroken = false;
                } else {
                    tgtBroken = true;
                }
                if (!isView) {
                  clearBrokenTgt();
                  RulesUtil.setStringBindingValue("RemoveReason", "TARGET_IN_SELECTION_DELETED");
                }
            } else if (reason.equals("TARGET_TYPE_IN_SELECTION_DELETED")) {
                // Deleted target types follow the same rule as deleted targets, but clear the
                // selected types instead.
                if (isCreateLike) {
                   tgtTypeBroken = false;
                } else {
                    tgtTypeBroken = true;
                }
                if (!isView) {
                  clearBrokenTgtType();
                  RulesUtil.setStringBindingValue("RemoveReason", "TARGET_TYPE_IN_SELECTION_DELETED");
                }
            }else if (("BROKEN_MSG_" + reason).equals("BROKEN_MSG_JOB_IN_SELECTION_DELETED")) {
                isSourceObjectBroken = true;
            } else if (("BROKEN_MSG_" + reason).equals("BROKEN_MSG_MEXT_SECURE_CLASS_IN_SELECTION_DELETED")) {
                isSourceObjectBroken = true;
            }
        }
    }
    // Set even when there are no reasons, so the lazy getters do not run this again.
    brokenInitialized = true;
  }

  private void clearBrokenTgt() {
    boolean isValid = true;
     int targetSelectionType = _srcSelDetails.getTgtSelType();
    // For specific-with-exclusions only, empties in place the values of the selected-targets
    // criterion on the first set. Other selection types are left alone.
    if (targetSelectionType == RulesConstants.TGT_SEL_SPECIFIC_W_EXC) {
      AttrCriSet cs = null;
      List<AttrCriSet> allSelections = _srcSelDetails.getAllSelections();
      if (allSelections == null) {
        return;
      }
      if (allSelections.size() > 0) {
        cs = allSelections.get(0);
      }
      AttrCriterion ac = RulesUtil.getSelTgtsCri(cs);
      if (ac == null) {
        return ;
      }
      if  (ac != null) {
         ac.setValues(new ArrayList());
      }
    }
  }

  private void clearBrokenTgtType() {
     int targetSelectionType = _srcSelDetails.getTgtSelType();
     // Applies only to TGT_SEL_TYPE, not to the variant with exclusions. It empties the selected
     // types criterion on the first set.
     if (targetSelectionType == RulesConstants.TGT_SEL_TYPE) {
       AttrCriSet cs = null;
       List<AttrCriSet> allSelections = _srcSelDetails.getAllSelections();
       if (allSelections == null) {
          return;
       }
       if (allSelections.size() > 0) {
         cs = allSelections.get(0);
         }
      AttrCriterion ac = RulesUtil.getSelTgtsTypesCri(cs);
      if (ac == null) {
           return ;
      }
      if  (ac != null) {
        ac.setValues(new ArrayList());
      }
    }
  }

  public List<String> getFilterTgtTypes() {
    return selectedTgtTypes;
  }



  private List<String> getCurrentSelectedTgtTypes(SrcObjSelection so) {
     // Returns null for a null selection, a non-target source or no criteria sets. Otherwise it
     // returns the type names for type selections, the types of the selected guids for specific
     // selections, or an empty list for all-targets selections.
     if (so == null) {
           return null;
     }
     String srcSelType = so.getSrcObjType();
     if (!srcSelType.equals(RulesConstants.SourceSelectionType.TARGET.getInternalValue())) {
           return null;
     }
     if ((so.getAllSelections() == null) || (so.getAllSelections().size() == 0)) {
            return null;
     }
    int tgtSelType = so.getTgtSelType();
    List<String> types = new ArrayList<String>();
    if (tgtSelType == RulesConstants.TGT_SEL_TYPE || tgtSelType == RulesConstants.TGT_SEL_TYPE_W_EXC) {
      AttrCriSet cs = so.getAllSelections().get(0);
        // Type selections assume the first set has a sys_target_type criterion.
        List tgtTypes = cs.getCriteria("sys_target_type").getValues();
        if (tgtTypes != null) {
            for (Object o : tgtTypes) {
          types.add((String)o);
            }
        }
      }
    if (tgtSelType == RulesConstants.TGT_SEL_SPECIFIC_W_EXC) {
      AttrCriSet cs = so.getAllSelections().get(0);
      int expGroupId = ((CriteriaSet)cs).getExpGroupId();
      AttrCriterion acSeleted = RulesUtil.getSelTgtsCri(cs);
        if (acSeleted != null) {
        List tgtGuids = acSeleted.getValues();
          if ((tgtGuids != null) && (tgtGuids.size() > 0))
          {
            types.addAll(RulesModelUtil.getTypesForGuids(tgtGuids));
          }
        }
      }
    return types;
  }

  public boolean isHasViewAnyTgtPriv() {
    return true;
  }

  public String getOwner() {
    String owner = (String)AdfUtil.resolveVariable("bindings.Owner.inputValue");
    // Falls back to the logged-in user when the Owner binding is empty.
    if (RulesUtil.isEmpty(owner)) {
      return getLoggedInUser();
    }
    return owner;
  }
  public int getPrivMode() {
      return 0;
  }

  public Boolean getHasPrivActions() {
    Boolean value = (Boolean)AdfUtil.resolveVariable("bindings.HasPrivActions.inputValue");
    // A null HasPrivActions binding is treated as FALSE.
    if (value != null ) {
       return value;
    }else {
      return Boolean.FALSE;
    }
  }

    public Boolean getHasMgmTgtPriv() {
        return Boolean.TRUE;
    }
  public boolean isCanViewAllTgts() {
    return Boolean.TRUE;
  }

  void resetToDesignTime() {
    RulesUtil.setNumBindingValue("PrivMode", new oracle.jbo.domain.Number(1));

  }
  void setPrivMode(int mode) {
    // Writes PrivMode to the binding. completeSave sets it to 0 before writing the row.
    RulesUtil.setNumBindingValue("PrivMode", new oracle.jbo.domain.Number(mode));

  }
    boolean isOtherSrc() {
        String srcType = (String)AdfUtil.resolveVariable("bindings.SourceSelectionType.inputValue");
        // Case-insensitive comparison against the target internal value. The SourceSelectionType
        // binding must be non-null.
        return !srcType.equalsIgnoreCase(RulesConstants.SourceSelectionType.TARGET.getInternalValue());
    }



  public boolean isAllowCreateBackwardRS() {
    return allowCreateBackwardRS;
  }

  public boolean isAllowEditBackwardRS() {
    return allowEditBackwardRS;
  }

  private void initOmsParam() {
    // Both backward-ruleset options are read once, during construction.
    allowEditBackwardRS = RulesUtil.isAllowEditBackwardRS();
    allowCreateBackwardRS = RulesUtil.isAllowCreateBackwardRS();
  }

    int getTgtSelType() {
        oracle.jbo.domain.Number t = RulesUtil.getNumBindingValue("TargetSelectionType");
        return t.intValue();
    }

    boolean isAllOptionsSelected() {
        // Every selection type other than specific-with-exclusions counts as all options,
        // including the type selections.
        return  (getTgtSelType() != RulesUtil.TGT_SEL_SPECIFIC_W_EXC) ;
    }

    public String getPageHeader() {
        return currentPageName ;
    }

  private String calPageHeader(String mode) {
  
  
    // View is checked first, then edit, create-like and create. An unknown mode falls back to the
    // create header.
    if (RulesUtil.isView(mode)) {
        return RulesUtil.getLocalizedMsg("VIEW_RULE_SET");
    }else if (RulesUtil.isEdit(mode)) {
      return RulesUtil.getLocalizedMsg("EDIT_RULE_SET");
    }else if (RulesUtil.isCreateLike(mode)) {
      return RulesUtil.getLocalizedMsg("CREATE_LIKE_RULE_SET_HEADER");
    }else if (RulesUtil.isCreate(mode)) {
      return RulesUtil.getLocalizedMsg("CREATE_RULE_SET");
    }
    return RulesUtil.getLocalizedMsg("CREATE_RULE_SET");
  }

      oracle.jbo.domain.Number getRulesetId() {
      // Read from the binding on every call, never cached.
      return   (oracle.jbo.domain.Number)AdfUtil.resolveVariable("bindings.RulesetId.inputValue");
      }



  public List<String> getImportHints() {
    return importHints;
  }

  public List<String> getBrokenReasonSummaries() {
    return brokenReasonSummaries;
  }

  public void setIsImportHintsExists(boolean isImportHintsExists) {
    this.isImportHintsExists = isImportHintsExists;
  }

  public boolean isIsImportHintsExists() {
    // The flag is recomputed from importHints on every read, so a value passed to
    // setIsImportHintsExists lasts only until the next read.
    isImportHintsExists = importHints.size()>0;
    return isImportHintsExists;
  }

  public boolean isIsBrokenReasonsExists() {
       // Needs brokenReasonSummaries to have been set by checkBrokenFields.
       return brokenReasonSummaries.size() > 0;
  }

  public boolean isIsShowLogRequired() {
    return (brokenReasonSummaries.size() > 0)||(importHints.size() > 0);
  }

  public String getSrcObjectBrokenMsg() {
    // The key is built from the stored source type, which must be non-null. For example, job gives
    // BROKEN_MSG_JOB_IN_SELECTION_DELETED_NOPARAMS.
    String reasonKey = "BROKEN_MSG_" + sourceType.toUpperCase()+"_IN_SELECTION_DELETED_NOPARAMS";
    return RulesUtil.getEvtMsg(reasonKey, new String[]{""});
  }

  public boolean isIsSourceObjectBroken() {
    // True only when the source was flagged broken and the selection has no criteria sets left.
    return isSourceObjectBroken && _srcSelDetails.getAllSelections().size() == 0;
  }

  public boolean isRenderGlobalCompressionPolicy() {
         return renderGlobalCompressionPolicy;
  }
  
  public boolean isGlobalCompressionPolicyEnabled() {
         return globalCompressionPolicyEnabled;
  }
    /**
     * Holds CA references queued by onDeleteRule, which completeSave removes before its commit.
     * Like every field initializer, it runs before the constructor body.
     */
    private List caListToUpdate = new ArrayList();

}
