/*
 * Builds an ADF form of rule criteria at runtime and keeps a list of criterion maps (attribute id,
 * operator code, value list) in step with what the user ticks, picks and types. The constructor
 * reads the rule type, flags and any existing criteria from page flow scope and chooses which
 * attribute ids to offer. When the form layout is bound, initCris adds one row per attribute and
 * then, depending on rule type and the condition flag, special rows for RCA results, unassigned
 * owner, new comment, new event grouped and corrective-action status. initSelectedCriteria then
 * sets those controls from the stored maps. After that, value-change listeners bound by EL to the
 * page-flow bean named regionBean add, update or remove maps in mCriteriaList, and they find each
 * row's controls by fixed child positions and by index-suffixed ids.
 */
package oracle.sysman.core.event.rules.ui.view.region;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.input.RichSelectItem;
import oracle.adf.view.rich.component.rich.input.RichSelectManyChoice;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.component.rich.output.RichImage;
import oracle.adf.view.rich.component.rich.output.RichSpacer;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.RcaResult;
import oracle.sysman.core.common.events.metadata.RcaResultCode;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.ui.view.validators.RCACheckboxValidator;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.ComparableChoiceItem;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.CriterionMetadata;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.EventCriteriaMetadata;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.IncidentCriteriaMetadata;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.ProblemCriteriaMetadata;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesMetadataUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ExpImpUtils;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleSetsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVORowImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXEditableValue;
import org.apache.myfaces.trinidad.component.UIXGroup;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Holds the state of one criteria form: the criterion maps, the attribute ids in row order, flags
 * for the special rows and the component bindings. Each event handler reaches the row it belongs
 * to through its component's parent layout.
 */
public class GeneralCriteriaRegionBean
{

  private final static Logger s_log =
    Logger.getLogger("oracle.sysman.core.event.rules.ui.view.region.GeneralCriteriaRegionBean");

// CONSTANTS =====================================================================================

  static final String ATTR_CHK_PREFIX = "chk";
  /**
   * Id prefixes for the per-row controls. The row's index in mAvailAttribList is appended, so the
   * third attribute row gets chk2, op2 and value2, and getAttrIdFromChkId turns the checkbox id
   * back into that index.
   */
  static final String OP_PREFIX = "op";
  static final String ATTR_PREFIX = "attr";
  static final String VALUE_PREFIX = "value";
  static final String ADD_BTN_PREFIX = "addCriCmdBtn";
  static final String RM_BTN_PREFIX = "rmCriCmdBtn";

  /**
   * Child positions inside a row built by addOneRow: the checkbox is at 0, a spacer at 1, the
   * operator at 2, a spacer at 3 and the value input at 4. Owner rows add a spacer at 5, the user
   * picker link at 6 and the broken-owner image at 7, and handlers reach the first two of these by
   * the literal indexes 5 and 6.
   */
  static final int CHK_INDEX = 0;
  static final int OP_INDEX = 2;
  static final int VALUE_INDEX = 4;

  /**
   * Fixed ids of the special rows' controls. They are looked up with findComponent on the form
   * layout or on the view root, so each id has to stay unique within the form.
   */
  public final static String UNASSIGN_CHKBOX_ID = "chk_uasgn";
  public final static String NEWCOMMENT_CHKBOX_ID = "chk_newCmt";
  public final static String NEWCOMMENT_INPUT_ID = "chk_Cmt";
  public final static String CMT_PATTERN_CHKBOX_ID = "chk_newPtn";
  private final static String CMT_PATTERN_PGL = "cmtPPgl";
  public final static String RCA_CONDITIONS_PGL = "rcaCPgl";
  private final static String RCA_RESULT_CHKBOX_ID = "chk_rcaR";
  private final static String RCA_COMPLETE_CHKBOX_ID = "chk_rcaC";
  public final static String RCA_ROOT_CAUSE_CHKBOX_ID = "chk_rcaRC";
  public final static String RCA_SYMPTOM_CHKBOX_ID = "chk_rcaS";
  public final static String RCA_NEITHER_CHKBOX_ID = "chk_rcaN";
  public static final String CA_STATUS_PGL = "caStPgl";
  private final static String CA_STATUS_CHKBOX_ID = "chk_caSt";
  private final static String CA_STATUS_MANYCHKBOX_ID = "caStM";
  private final static String NEW_EVT_ASSO_CHKBOX_ID = "chk_neaSt";
  private final static int SYS_NEW_EVENT_ASSOCIATED_CODE = 383;
  /**
   * Id of the image in the owner row that is rendered when a stored owner criterion is flagged as
   * broken. initSelectedCriteria shows it, and onAttrCheckValueChange and returnFromUserSelector
   * hide it.
   */
  private static final String brokenImageId = "brImO";
  private Long NEW_EVENT_ASSOCIATED_ID = new Long(SYS_NEW_EVENT_ASSOCIATED_CODE);

  /**
   * Resolved from metadata when the bean is created. initSelectedCriteria skips maps with this id,
   * because processing-status maps have no row of their own and are handled together with the
   * corrective-action status.
   */
  long processing_cri_id =
    RulesMetadataUtil.getMedadata("sys_processing_status").getId();
  /**
   * Values of the two corrective-action options. onCaStatusChangeValueChange compares each
   * selected item's toString with these, and initSelectedCriteria puts them back as the selection.
   */
  private static String SUCCESS = "SUCCESS";
  private static String PROBLEM = "PROBLEM";
  /**
   * Numeric attribute ids for the corrective-action status and processing-status criteria.
   */
  private final static int SYS_CA_STATUS_CODE = 21;
  private final static int SYS_PROCESSING_STATUS_CODE = 100;
  /**
   * Boxed as Long because lookups call equals on the stored ATTR_ID. Long.equals returns false for
   * an Integer, so a map that carried the id as an Integer would not match.
   */
  private Long CA_STATUS_ID = new Long(SYS_CA_STATUS_CODE);
  private Long PROCESSING_STATUS_ID = new Long(SYS_PROCESSING_STATUS_CODE);

  // END CONSTANTS =================================================================================
  String ownerInputTextId = "";
  /**
   * Value input of the owner row, kept by addOneRow when the owner attribute is laid out; it stays
   * null until then.
   */
  RichInputText ownerInput = null;

  // ATTRIBUTES ====================================================================================
  List< HashMap< String, Object > > mCriteriaList = null;
  /**
   * Rule type from page flow scope, 1 by default. The values 1, 2 and 3 choose event, incident and
   * problem metadata in initValidAttrIds, and the type also decides which special rows are added.
   */
  int mRuleType = 1;
  /**
   * Attribute ids offered as rows, in row order. An index into this list is the idCount built into
   * a row's component ids, and it is also the row's child position in mainFormLayout.
   */
  List< Long > mAvailAttribList = null;
  private RichPanelGroupLayout mainGrpLayout;

  /**
   * True when no criteria were passed in; initUI sets it and isIsNoCriterial exposes it.
   */
  boolean isNoCriterial = true;
  /**
   * Sentinel attribute id; updateOpChoice, createValueInput and updateValueChoice return early for
   * it.
   */
  final static long EMPTY_ATTR_ID = -1;
  private RichCommandButton firstAddBtn;

  /**
   * Running row index that the create methods read to name components. initCris and
   * getIdCountFromAttr both reset and advance it, so it matches the row being built only while
   * initCris runs.
   */
  int idCount = -1;
  /**
   * Guards setDynamicGrp so that its layout step runs at most once.
   */
  boolean uiInitialized = false;
  /**
   * Flags from page flow scope, where the string 1 means true. They narrow the attribute list to
   * duration or condition attributes, and mForCond also leaves out the RCA, comment and
   * corrective-action rows.
   */
  boolean mForDuration = false;
  boolean mForCond = false;

  // END ATTRIBUTES ================================================================================

  private UIXGroup dynamicGrp;
  private RichPanelFormLayout mainFormLayout;
  /**
   * Set once initCris has run, so rebinding the form layout does not add a second set of rows.
   */
  boolean formInit = false;
  /**
   * Maps each offered attribute id to Boolean.FALSE at construction; getMCheckList and
   * setMCheckList expose it.
   */
  private HashMap mCheckList = new HashMap();
  /**
   * State of the new-comment row: whether its box is ticked, whether the LIKE pattern box is
   * ticked, and the pattern text, where % means match all.
   */
  boolean hasNewCmt = false;
  boolean cmtMatchPattern = false;
  String cmtPattern = "%";

  // For RCA
  boolean useRcaResult = false;
  /**
   * RCA conditions ticked under the RCA results row. initSelectedCriteria rebuilds it from stored
   * values, and it is replaced with an empty RcaResult when the row is unticked.
   */
  RcaResult rcaResult = new RcaResult();

  /**
   * Target types to offer for sys_target_type, as SelectItem objects built by
   * RulesUtil.getTgtTypes. When the list is non-empty it replaces the metadata values in
   * updateValueChoice.
   */
  List filterTgtTypes = null;
  // For correctiveActionStatus
  boolean useCaResult = false;
  boolean newEventGrouped = false;

  // evtType given when filter EVT_CLASS is changed
  String evtType = null;

  /**
   * Keys used in every criterion map.
   */
  static final String ATTR_ID = "attrId";
  static final String OP_CODE = "opCode";
  static final String ATTR_VALUE = "attrValue";
  /**
   * EL expressions for listeners and validators that are attached at runtime. Each one resolves
   * the bean stored under regionBean in page flow scope, so that bean has to be the instance that
   * built the form for the handlers to see its state.
   */
  static final String ATTR_CHECK_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onAttrCheckValueChange}";
  static final String OP_CHOICE_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onOpChoiceValueChange}";
  static final String VALUE_CHOICE_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onValueChoiceValueChange}";
  static final String UNASSIGNED_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onUnAssignedValueChange}";
  static final String NEWCOMMENT_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onNewCommentValueChange}";
  static final String COMMENT_INPUT_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onCommentValueChange}";
  static final String CMTPATTERN_CHK_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onPatternChkValueChange}";
  static final String RCA_RESULT_CHK_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onRcaResultChkValueChange}";
  static final String RCA_COMPLETE_CHK_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onRcaCompleteChkValueChange}";
  static final String RCA_ROOT_CAUSE_CHK_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onRcaRootCauseChkValueChange}";
  static final String RCA_SYMPTOM_CHK_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onRcaSymptomChkValueChange}";
  static final String RCA_NEITHER_CHK_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onRcaNeitherChkValueChange}";
  static final String CA_STATUS_CHK_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onCaStatusChkValueChange}";
  static final String CA_STATUS_CHANGE_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onCaStatusChangeValueChange}";
  static final String NEW_EVT_ASSOC_CHK_LISTENER_METHOD =
    "#{pageFlowScope.regionBean.onNewEvtAssocChkValueChange}";
  static final String INCIDENT_COUNT_VALIDATOR_METHOD =
    "#{pageFlowScope.regionBean.incidentCountValidator}";
  static final String OWNER_VALIDATOR_METHOD =
    "#{pageFlowScope.regionBean.validateOwner}";
  static final String USER_SEL_ACTION_LISTENER =
    "#{pageFlowScope.regionBean.prepareUserSelector}";
  static final String USER_SEL_RETURN_LISTENER =
    "#{pageFlowScope.regionBean.returnFromUserSelector}";
  /**
   * Separator used both to split typed owners and to join stored owners back into the text field.
   */
  private static final String OWNER_SEP = ",";

  /**
   * Reads the incoming state from page flow scope and then computes the offered attribute ids. The
   * forCond and forDuration flags must be set before initValidAttrIds runs, because it branches on
   * them. Both flags are cast to String and parsed, so a non-numeric value throws
   * NumberFormatException; the string 1 sets a flag and 0 clears it. Component rows are built
   * later, when the form layout is bound.
   */
  public GeneralCriteriaRegionBean()
  {
    // Every handler edits this criteria list in place. When it is null, handlers that check for
    // null skip storing anything.
    mCriteriaList =
        ( List< HashMap< String, Object >> ) AdfUtil.resolveVariable("pageFlowScope.data");
    Object ruleTypeObj = AdfUtil.resolveVariable("pageFlowScope.ruleType");
    List< String > incomingTgtTypes =
        ( List< String > ) AdfUtil.resolveVariable("pageFlowScope.filterTgtTypes");
    Object checkprm = AdfUtil.resolveVariable("pageFlowScope.evtType");
    // Only a String value is taken as the event type. Anything else leaves evtType null, so
    // severity items then come from metadata instead of from the event class.
    if ((checkprm != null) && (checkprm instanceof String))
    {
      evtType = ( String ) checkprm;
    }

    filterTgtTypes = RulesUtil.getTgtTypes(incomingTgtTypes);

    if (ruleTypeObj != null)
    {
      mRuleType = ( Integer ) ruleTypeObj;
    }

    Object fc = AdfUtil.resolveVariable("pageFlowScope.forCond");
    if (fc != null)
    {
      mForCond = (Integer.parseInt(( String ) fc) == 1);
    }

    Object fd = AdfUtil.resolveVariable("pageFlowScope.forDuration");
    if (fd != null)
    {
      mForDuration = (Integer.parseInt(( String ) fd) == 1);
    }

    // Every offered id starts out unchecked in mCheckList.
    mAvailAttribList = initValidAttrIds(mRuleType);
    for (Long cId : mAvailAttribList)
    {
      mCheckList.put(cId, Boolean.FALSE);
    }
    initUI();
  }

  private void initGrpLayout()
  {

  }

  /**
   * Sets isNoCriterial from whether any criteria were passed in; a null list and an empty list
   * both count as none.
   */
  private void initUI()
  {
    if ((mCriteriaList != null) && (mCriteriaList.size() != 0))
    {
      isNoCriterial = false;
    }
    else
    {
      isNoCriterial = true;
    }

    if (isNoCriterial)
    {
      return;
    }

  }

  /**
   * Chooses which attribute ids become rows. For types 2 and 3 the duration flag takes precedence
   * over the condition flag, type 1 ignores the duration flag, and any other type returns an empty
   * list, so no attribute rows are built. For example, type 3 with both flags set asks
   * RulesMetadataUtil for the type 3 DUR ids.
   */
  private List< Long > initValidAttrIds(int ruleType)
  {
    List< Long > l = new ArrayList< Long >();
    switch (ruleType)
    {
    case 1:
    {
      if (mForCond)
      {
        l =
            RulesMetadataUtil.getAllAttrIds(1,
                "COND");
      }
      else
      {
        l = EventCriteriaMetadata.getAllAttrIds();
      }
      break;
    }
    case 2:
    {
      if (mForDuration)
      {
        l =
            RulesMetadataUtil.getAllAttrIds(2,
                "DUR");
      }
      else
      if (mForCond)
      {
        l =
            RulesMetadataUtil.getAllAttrIds(2,
                "COND");
      }
      else
      {
        l = IncidentCriteriaMetadata.getAllAttrIds();
      }
      break;
    }

    case 3:
    {
      if (mForDuration)
      {
        l =
            RulesMetadataUtil.getAllAttrIds(3,
                "DUR");
      }
      else
      if (mForCond)
      {
        l =
            RulesMetadataUtil.getAllAttrIds(3,
                "COND");
      }
      else
      {
        l = ProblemCriteriaMetadata.getAllAttrIds();
      }
      break;
    }
    default:
      break;
    }

    return l;
  }

  /**
   * Runs when a row's operator changes. It finds the row through the choice's parent, reads the
   * attribute from the checkbox id, adjusts the value input's tooltip, writes the new operator
   * into every stored map for that attribute and repaints the row. If no map exists yet, the
   * operator is not stored here; onValueChoiceValueChange reads it from the choice once a value is
   * entered.
   */
  public void onOpChoiceValueChange(ValueChangeEvent valueChangeEvent)
  {
    UIComponent comp = valueChangeEvent.getComponent();
    RichPanelGroupLayout parent = (RichPanelGroupLayout) comp.getParent();

    Integer opCode = null;

    if (valueChangeEvent.getNewValue() != null)
    {
      opCode = ( Integer ) valueChangeEvent.getNewValue();
    }

    RichSelectBooleanCheckbox attrChoice =
      ( RichSelectBooleanCheckbox ) parent.getChildren()
        .get(CHK_INDEX);
    Long attrId = getAttrIdFromChkId(attrChoice.getId());

    // For sys_owner, pick is only enabled if operator IS IN
    if (isOwnerAttr(attrId))
    {
      RichCommandImageLink selOwnerBtn =
        ( RichCommandImageLink ) parent.getChildren()
          .get(6);
      RichInputText choice =
        ( RichInputText ) parent.getChildren().get(
          VALUE_INDEX);
      // LIKE takes a free pattern, so the picker link at child 6 is hidden for it; any other
      // operator shows the link again with the IN tip.
      if (opCode == Operator.LIKE.getInternalCode())
      {
        selOwnerBtn.setVisible(false);
        choice.setShortDesc(RulesUtil
          .getLocalizedMsg("SPECIFY_OWNER_TIP_LIKE_OP"));
      }
      else
      {
        selOwnerBtn.setVisible(true);
        choice.setShortDesc(RulesUtil
          .getLocalizedMsg("SPECIFY_OWNER_TIP_IN_OP"));
      }

    }
    else
      if (comp.getId().equals("op6"))
      {
        // The operator choice with id op6, the row at index 6, refreshes its value input's tooltip
        // to match the chosen operator code.
        RichInputText choice =
          ( RichInputText ) parent.getChildren().get(
            VALUE_INDEX);
        assignTooltipForOpcode(opCode, choice);
      }

    if (mCriteriaList != null)
    {
      boolean exists = false;

      // There is no break here, so if the list holds several maps for the same attribute, all of
      // them get the new operator.
      for (HashMap h : mCriteriaList)
      {
        if (attrId.equals(h.get(ATTR_ID)))
        {
          exists = true;
          h.put(OP_CODE, opCode);
        }
      }
    }

    AdfFacesContext.getCurrentInstance().addPartialTarget(parent);
  }

  /**
   * Stores a row's value when it changes, always as a List. A multi-select gives its selected
   * list, an owner text field is split into upper-cased, de-duplicated user names, and any other
   * input becomes a one-element list. The first map for the attribute is updated; if none exists,
   * a new map is appended with the operator currently shown in the row.
   */
  public void onValueChoiceValueChange(ValueChangeEvent valueChangeEvent)
  {
    List newValues = new ArrayList();
    UIComponent comp = valueChangeEvent.getComponent();
    RichPanelGroupLayout parent = (RichPanelGroupLayout) comp.getParent();
    RichSelectOneChoice opChoice =
      ( RichSelectOneChoice ) parent.getChildren()
        .get(OP_INDEX);
    Integer opCode = null;
    if (opChoice.getValue() != null)
    {
      opCode = ( Integer ) opChoice.getValue();
    }

    RichSelectBooleanCheckbox attrChoice =
      ( RichSelectBooleanCheckbox ) parent.getChildren()
        .get(CHK_INDEX);
    Long attrId = getAttrIdFromChkId(attrChoice.getId());

    if (valueChangeEvent.getComponent() instanceof RichSelectManyChoice)
    {
      newValues = ( List ) valueChangeEvent.getNewValue();
    }
    else
      if (isOwnerAttr(attrId))
      {
        // Owner text such as user1, user2 becomes [USER1, USER2] when both are valid users. Blank
        // text makes parseOwners return null, and that null is stored as the value.
        String allOwners = ( String ) valueChangeEvent.getNewValue();
        newValues =
            parseOwners(( RichInputText ) valueChangeEvent.getSource(),
              allOwners, OWNER_SEP);
      }
      else
      {
        newValues.add(valueChangeEvent.getNewValue());
      }

    if (mCriteriaList != null)
    {
      boolean exists = false;

      for (HashMap h : mCriteriaList)
      {
        if (attrId.equals(h.get(ATTR_ID)))
        {
          exists = true;
          h.put(ATTR_VALUE, newValues);
          // Only the first matching map is updated here, while the operator handler updates all
          // matching maps.
          break;
        }
      }

      if (!exists)
      {
        HashMap h = new HashMap();
        h.put(ATTR_ID, attrId);
        h.put(OP_CODE, opCode);
        h.put(ATTR_VALUE, newValues);
        mCriteriaList.add(h);
      }
    }

  }

  /**
   * Removes the first map whose ATTR_ID equals attrId; a null list or no match does nothing. A map
   * without ATTR_ID makes the unboxing throw NullPointerException, which is caught so that map is
   * skipped.
   */
  private void removeSingleCriteria(long attrId)
  {
    HashMap existRow = null;
    if (mCriteriaList != null)
    {
      boolean exists = false;

      for (HashMap h : mCriteriaList)
      {
        try
        {
          if ((( Long ) h.get(ATTR_ID)).longValue() == attrId)
          {
            exists = true;
            existRow = h;
            break;
          }
        }
        catch (NullPointerException e)
        {
          continue;
        }

      }

      if (exists)
      {
        mCriteriaList.remove(existRow);
      }
    }
  }

  /**
   * Returns the first map for attrId, or null when the list is null or nothing matches. Every map
   * must carry an ATTR_ID, because the cast value is unboxed without a null check.
   */
  private HashMap getCriteria(long attrId)
  {
    HashMap existRow = null;
    if (mCriteriaList != null)
    {
      for (HashMap h : mCriteriaList)
      {
        if ((( Long ) h.get(ATTR_ID)).longValue() == attrId)
        {
          existRow = h;
          break;
        }

      }
    }
    return existRow;
  }

  /**
   * Removes the first map for attrId. Breaking right after the removal ends the for-each before
   * its iterator is advanced again, so no ConcurrentModificationException is raised. The list must
   * not be null.
   */
  private void removeCri(long attrId)
  {
    for (HashMap h : mCriteriaList)
    {
      if ((( Long ) h.get(ATTR_ID)).longValue() == attrId)
      {
        mCriteriaList.remove(h);
        break;
      }
    }
  }

  /**
   * Builds the hidden operator choice for the row at the current idCount. It autosubmits, so
   * onOpChoiceValueChange runs on each change, and it becomes visible when the row's checkbox is
   * ticked.
   */
  RichSelectOneChoice createOpChoice(long attrId)
  {
    RichSelectOneChoice choice = new RichSelectOneChoice();
    choice.setAutoSubmit(true);
    choice.setSimple(true);
    choice.setId(OP_PREFIX + idCount);
    choice
      .setValueChangeListener(
        createMethodBindingForChoice(OP_CHOICE_LISTENER_METHOD));
    choice.setVisible(false);
    updateOpChoice(attrId, choice);
    return choice;
  }

  /**
   * Fills the choice with the criterion's operators, each labelled in the UI locale and valued by
   * its internal code, and selects the first as the default. The sentinel id and unknown ids leave
   * the choice unchanged.
   */
  private void updateOpChoice(long attrId, RichSelectOneChoice choice)
  {
    if (EMPTY_ATTR_ID == attrId)
    {
      return;
    }
    CriterionMetadata cri = getCriMetadataForId(attrId);
    if (null == cri)
    {
      return;
    }

    // Old items are cleared first so that repeated calls do not duplicate operators.
    choice.getChildren().clear();
    List< Operator > opList = cri.getOperators();
    if (opList != null)
    {
      for (int i = 0; i < opList.size(); i++)
      {
        Operator op = opList.get(i);
        RichSelectItem si = new RichSelectItem();
        si.setLabel(op.getLocalizedLabel(RulesUtil.getLocale()));
        si.setValue(op.getInternalCode());
        choice.getChildren().add(si);
      }

    }
    choice.setValue(opList.get(0).getInternalCode());
    choice.setRequired(false);
  }

  /**
   * Attaches a validator by criterion name: the two count attributes get incidentCountValidator
   * and the owner attribute gets validateOwner, while other text inputs get none. The criterion
   * must exist, since its name is read without a null check.
   */
  public void addTxtValidation(long attrId, RichInputText choice)
  {
    CriterionMetadata cri = getCriMetadataForId(attrId);

    if (cri.getName().equalsIgnoreCase("sys_assoc_entity_count")||
    	cri.getName().equalsIgnoreCase("sys_total_occurrence_count"))
    {
      choice
        .setValidator(createValidatorMethodBinding(INCIDENT_COUNT_VALIDATOR_METHOD));
    }
    if (isOwnerAttr(attrId))
    {
      choice.setValidator(createValidatorMethodBinding(OWNER_VALIDATOR_METHOD));
    }

  }

  /**
   * Accepts only a non-negative whole number after trimming. A negative count throws inside the
   * try so it shares the catch path with parse failures, null values and non-String values, and
   * all of them end in a ValidatorException with the VALID_INCIDENT_COUNT message. For example, "
   * 12 " passes, while -3 and 12.5 fail.
   */
  public void incidentCountValidator(FacesContext context,
                                     UIComponent component, Object value)
    throws ValidatorException
  {
    try
    {
      int count = Integer.parseInt((( String ) value).trim());
      if (count < 0)
      {
        throw new Exception();
      }
    }
    catch (Exception e)
    {
      FacesMessage msg =
        new FacesMessage(FacesMessage.SEVERITY_ERROR, "",
                         RulesUtil.getLocalizedMsg("VALID_INCIDENT_COUNT"));
      throw new ValidatorException(msg);
    }
  }

  /**
   * The parameter types match the JSF validator signature (FacesContext, UIComponent, Object) that
   * incidentCountValidator and validateOwner implement.
   */
  public MethodBinding createValidatorMethodBinding(String method)
  {
    FacesContext facesContext = AdfUtil.facesContext();
    Application app = facesContext.getApplication();

    MethodBinding mb =
      app.createMethodBinding(method, new Class[]
        { FacesContext.class, UIComponent.class, Object.class });
    return mb;
  }

  /**
   * Builds the comment pattern input with a fixed id, so only one can exist in the form; a null
   * value shows % for match all. It autosubmits, sending each edit to onCommentValueChange.
   */
  private UIComponent createCommentsInput(String value)
  {
    if (value == null)
    {
      value = "%";
    }
    UIComponent txt = ( UIComponent ) new RichInputText();
    (( RichInputText ) txt).setAutoSubmit(true);
    (( RichInputText ) txt).setRequired(false);
    (( RichInputText ) txt).setSimple(true);
    (( RichInputText ) txt).setValue(value);

    (( RichInputText ) txt)
      .setShortDesc(RulesUtil.getLocalizedMsg("NEW_COMMENT_INPUT_TIP"));

    (( RichInputText ) txt)
      .setValueChangeListener(createMethodBindingForChoice(COMMENT_INPUT_LISTENER_METHOD));
    (( RichInputText ) txt).setId(NEWCOMMENT_INPUT_ID);
    return txt;
  }

  /**
   * Builds the value input for the row at the current idCount. List-of-values criteria other than
   * owner get a single or multi choice hidden with visible=false. All others, owner included, get
   * a text field hidden with rendered=false, which is the property onAttrCheckValueChange flips
   * for text fields. updateValueChoice adds the choices' items later.
   */
  UIComponent createValueInput(long attrId)
  {
    UIComponent choice = null;
    choice = new RichSelectOneChoice();
    // The sentinel id and unknown ids get a bare choice that is returned before any id is set.
    if (EMPTY_ATTR_ID == attrId)
    {
      return choice;
    }
    CriterionMetadata cri = getCriMetadataForId(attrId);
    if (null == cri)
    {
      return choice;
    }

    if (cri.isIsLOV() && !isOwnerAttr(attrId))
    {

      boolean isMultiSelect = cri.isIsMultiSelect();
      if (isMultiSelect)
      {
        choice = new RichSelectManyChoice();
        (( RichSelectManyChoice ) choice).setAutoSubmit(true);
        (( RichSelectManyChoice ) choice).setRequired(false);

        (( RichSelectManyChoice ) choice).setSimple(true);
        (( RichSelectManyChoice ) choice).setVisible(false);
        (( RichSelectManyChoice ) choice).setSelectAllVisible(false);
        (( RichSelectManyChoice ) choice)
          .setShortDesc(getLabelForCriteria(attrId));
        (( RichSelectManyChoice ) choice)
          .setValueChangeListener(createMethodBindingForChoice(VALUE_CHOICE_LISTENER_METHOD));
      }
      else
      {
        choice = new RichSelectOneChoice();
        (( RichSelectOneChoice ) choice).setAutoSubmit(true);
        (( RichSelectOneChoice ) choice).setRequired(false);
        (( RichSelectOneChoice ) choice).setSimple(true);
        (( RichSelectOneChoice ) choice).setVisible(false);
        (( RichSelectOneChoice ) choice)
          .setShortDesc(getLabelForCriteria(attrId));
        (( RichSelectOneChoice ) choice)
          .setValueChangeListener(createMethodBindingForChoice(VALUE_CHOICE_LISTENER_METHOD));
      }
    }
    else
    {
      // Text fields do not autosubmit, so their value reaches onValueChoiceValueChange with the
      // next submit rather than on their own.
      choice = new RichInputText();
      addTxtValidation(attrId, ( RichInputText ) choice);
      (( RichInputText ) choice).setAutoSubmit(false);
      (( RichInputText ) choice).setImmediate(false);
      (( RichInputText ) choice).setRequired(false);
      (( RichInputText ) choice).setSimple(true);
      (( RichInputText ) choice).setRendered(false);
      // Tooltip selection: ordinary text gets the wildcard tip, the total-occurrence count gets
      // its own tip and owner gets the IN-operator tip. The remaining case, sys_event_name,
      // becomes a two-row field of at most 256 characters whose tip follows the stored operator.
      if (!isOwnerAttr(attrId) &&
          !RulesMetadataUtil.getCriteriaForId(attrId).getName()
            .equals("sys_event_name") &&
          !RulesMetadataUtil.getCriteriaForId(attrId).getName()
            .equals("sys_total_occurrence_count"))
      {
        (( RichInputText ) choice).setShortDesc(RulesUtil
          .getLocalizedMsg("WILD_CARD_TIP"));

      }
      else
        if (RulesMetadataUtil.getCriteriaForId(attrId).getName()
          .equals("sys_total_occurrence_count"))
        {
          (( RichInputText ) choice).setShortDesc(RulesUtil
            .getLocalizedMsg("TOTAL_OCCURRENCE_TIP"));
        }
        else
          if (isOwnerAttr(attrId))
          {
            (( RichInputText ) choice).setShortDesc(RulesUtil
              .getLocalizedMsg("SPECIFY_OWNER_TIP_IN_OP"));
          }
          else
          {
            (( RichInputText ) choice).setShortDesc(RulesUtil
              .getLocalizedMsg("SPECIFY_EVTNAME_TIP_EQ"));
            (( RichInputText ) choice).setRows(2);
            (( RichInputText ) choice).setMaximumLength(256);
            // For an event-name row built while criteria are already stored, the tooltip comes
            // from the stored operator code. That OP_CODE must be non-null, because it is unboxed
            // for assignTooltipForOpcode.
            if (null != mCriteriaList)
            {
              for (HashMap mapCriteria : mCriteriaList)
              {
                if ((( Long ) mapCriteria.get(ATTR_ID)).longValue() == attrId)
                {
                  Integer opCode = ( Integer ) mapCriteria.get(OP_CODE);
                  assignTooltipForOpcode(opCode, ( RichInputText ) choice);
                }
              }
            }
          }
      (( RichInputText ) choice)
        .setValueChangeListener(createMethodBindingForChoice(VALUE_CHOICE_LISTENER_METHOD));
    }
    choice.setId(VALUE_PREFIX + idCount);
    return choice;
  }

  /**
   * Entry point for contextual events. The change is routed to the bean found under regionBean in
   * page flow scope, the instance whose form components are bound, instead of to this object.
   */
  public void receiveContextualEvent(String incPayload)
  {
    GeneralCriteriaRegionBean regionBean =
      ( GeneralCriteriaRegionBean ) AdfFacesContext.getCurrentInstance()
        .getPageFlowScope().get("regionBean");
    regionBean.evtClassChanged(incPayload);
  }

  /**
   * Remembers the new event class and rebuilds the severity row's choices so they list that
   * class's severities; a null type is ignored. The severity attribute must be one of the offered
   * rows and the form must be built, because its row is fetched by index from mainFormLayout.
   */
  public void evtClassChanged(String evtType)
  {
    if (evtType == null)
    {
      return;
    }
    this.evtType = evtType;

    CriterionMetadata cri =
      RulesMetadataUtil.getMedadata("sys_severity");
    long attrid = cri.getId();

    // Update the value choice for the severity
    int selId = getIdCountFromAttr(attrid);
    // The row index from getIdCountFromAttr equals the child index because attribute rows are the
    // first children added to the form; the call also overwrites idCount.
    RichPanelGroupLayout parentPgl =
      ( RichPanelGroupLayout ) mainFormLayout.getChildren().get(selId);
    UIComponent valueInput =
      parentPgl.getChildren().get(VALUE_INDEX);

    updateValueChoice(attrid, valueInput);

  }

  /**
   * Rebuilds the item children of a value choice. Owner, non-LOV and unknown criteria end up with
   * no items. Severity with a known event class lists that class's severities plus Clear,
   * sys_target_type with filter types lists only those types, and other criteria list metadata
   * values, with creation-rule guid values taken from the current rule set. The choice must be the
   * multi-choice type when the criterion is multi-select and the single-choice type otherwise, as
   * createValueInput builds it.
   */
  private void updateValueChoice(long attrId, UIComponent choice)
  {
    // Clearing first lets this run again after an event class change without stacking the old
    // items.
    choice.getChildren().clear();
    if (EMPTY_ATTR_ID == attrId)
    {
      return;
    }

    CriterionMetadata cri = getCriMetadataForId(attrId);
    if ((null == cri) || !cri.isIsLOV() || isOwnerAttr(attrId))
    {
      return;
    }

    List< ComparableChoiceItem > newValueList =
      new ArrayList< ComparableChoiceItem >();
    boolean isMultiSelect = cri.isIsMultiSelect();
    if (cri.getName().equalsIgnoreCase("sys_severity") && evtType != null)
    {
      // Severity values are stored as the string form of each code's internal value, so stored
      // criteria compare against strings.
      List< SeverityCode > sevList =
        EventMetadataManager.getInstance().getEventClass(evtType)
          .getSeverities();
      Locale clientLocale =
        EMExecutionContext.getExecutionContext().getLocale();

      Iterator< SeverityCode > itr = sevList.iterator();
      while (itr.hasNext())
      {
        SeverityCode item = itr.next();
        RichSelectItem si = new RichSelectItem();
        si.setLabel(item.getLocalizedLabel(clientLocale));
        si.setValue(Integer.toString(item.getInternalValue()));
        if (isMultiSelect)
        {
          (( RichSelectManyChoice ) choice).getChildren().add(si);
        }
        else
        {
          (( RichSelectOneChoice ) choice).getChildren().add(si);
        }
      }

      // With a single INFORMATIONAL entry the test fails and no Clear item is added; with two
      // severities of any kind, Clear is appended after them.
      if (!((sevList.size() <= 1) && (sevList.get(0) == SeverityCode.INFORMATIONAL)))
      //"Clear" option should be hidden if evtClass has informational Severity only
      {
        RichSelectItem clear = new RichSelectItem();
        clear.setLabel(SeverityCode.CLEAR.getLocalizedLabel(clientLocale));
        clear.setValue(Integer.toString(SeverityCode.CLEAR.getInternalValue()));

        if (isMultiSelect)
        {
          (( RichSelectManyChoice ) choice).getChildren().add(clear);
        }
        else
        {
          (( RichSelectOneChoice ) choice).getChildren().add(clear);
        }
      }
      return;
    }
    else
    {
      newValueList = cri.getValues();
      if (cri.getName().equalsIgnoreCase("sys_creation_rule_guid"))
      {
        // Incident-creating event rules of the current rule set row replace the metadata values
        // for the creation-rule guid, so a rule set row must be current.
        RowIterator ruleSetsVO = RulesUtil.getRulesetsVO();
        EmRuleSetsVORowImpl cRuleset =
          ( EmRuleSetsVORowImpl ) ruleSetsVO.getCurrentRow();
        // Get the list of applicable rules for this ruleset
        newValueList = cRuleset.getEvtRulesWithIncCreation();

      }
      if (cri.getName().equalsIgnoreCase("sys_owner"))
      {
        newValueList = RulesUtil.getAllEmUsers();
      }

    }

    // A non-empty target-type filter takes precedence over metadata values and ends the method, so
    // the general loop below does not run for it.
    if (((filterTgtTypes != null) && (filterTgtTypes.size() > 0)) &&
        cri.getName().equalsIgnoreCase("sys_target_type"))
    {

      for (int i = 0; i < filterTgtTypes.size(); i++)
      {
        SelectItem cv = ( SelectItem ) filterTgtTypes.get(i);
        RichSelectItem si = new RichSelectItem();
        si.setLabel(cv.getLabel());
        si.setValue(cv.getValue());
        if (isMultiSelect)
        {
          (( RichSelectManyChoice ) choice).getChildren().add(si);
        }
        else
        {
          (( RichSelectOneChoice ) choice).getChildren().add(si);
        }
      }
      return;
    }

    // Metadata items are copied one by one as label and value pairs, in list order.
    for (int i = 0; i < newValueList.size(); i++)
    {
      ComparableChoiceItem cv = newValueList.get(i);
      RichSelectItem si = new RichSelectItem();
      si.setLabel(cv.getLabel());
      si.setValue(cv.getValue());
      if (isMultiSelect)
      {
        (( RichSelectManyChoice ) choice).getChildren().add(si);
      }
      else
      {
        (( RichSelectOneChoice ) choice).getChildren().add(si);
      }
    }

  }

  public void setMainGrpLayout(RichPanelGroupLayout mainGrpLayout)
  {
    this.mainGrpLayout = mainGrpLayout;
  }

  public RichPanelGroupLayout getMainGrpLayout()
  {
    return mainGrpLayout;
  }

  public void setIsNoCriterial(boolean isNoCriterial)
  {
    this.isNoCriterial = isNoCriterial;
  }

  public boolean isIsNoCriterial()
  {
    return isNoCriterial;
  }

  /**
   * Builds a select item labelled the same way as getLabelForCriteria and valued by the criterion
   * id; a null criterion yields a blank item.
   */
  RichSelectItem getSelectItemForCriteria(CriterionMetadata cri)
  {
    RichSelectItem si = new RichSelectItem();
    if (null == cri)
    {
      return si;
    }

    String specialNLSID =
      IncidentCriteriaMetadata.getSpecialNLSID(cri.getName(), mRuleType);

    if (specialNLSID != null)
    {
      si.setLabel(RulesModelUtil.getModelMsg(specialNLSID));
    }
    else
    {
      si.setLabel(EventMetadataManager.getInstance()
        .getSystemAttribute(cri.getName())
        .getLocalizedLabel(RulesUtil.getLocale()));
    }
    si.setValue(cri.getId());
    return si;
  }

  /**
   * Returns null for an id that RulesMetadataUtil does not know; callers such as updateOpChoice
   * and createValueInput check for that.
   */
  protected CriterionMetadata getCriMetadataForId(long attrID)
  {
    CriterionMetadata cri = null;
    cri = RulesMetadataUtil.getCriteriaForId(attrID);
    return cri;

  }

  /**
   * Bindings for value-change listeners take one ValueChangeEvent argument; the button and return
   * variants below take ActionEvent and ReturnEvent.
   */
  public MethodBinding createMethodBindingForChoice(String method)
  {
    FacesContext facesContext = AdfUtil.facesContext();
    Application app = facesContext.getApplication();

    MethodBinding mb =
      app.createMethodBinding(method, new Class[]
        { ValueChangeEvent.class });
    return mb;
  }

  public MethodBinding createMethodBindingForButton(String method)
  {
    FacesContext facesContext = AdfUtil.facesContext();
    Application app = facesContext.getApplication();

    MethodBinding mb =
      app.createMethodBinding(method, new Class[]
        { ActionEvent.class });
    return mb;
  }

  public MethodBinding createReturnMethodBinding(String method)
  {
    FacesContext facesContext = AdfUtil.facesContext();
    Application app = facesContext.getApplication();

    MethodBinding mb =
      app.createMethodBinding(method, new Class[]
        { ReturnEvent.class });
    return mb;
  }

  public void setFirstAddBtn(RichCommandButton firstAddBtn)
  {
    this.firstAddBtn = firstAddBtn;
  }

  public RichCommandButton getFirstAddBtn()
  {
    return firstAddBtn;
  }

  /**
   * The first non-null binding runs initGrpLayout once; later bindings only store the group.
   */
  public void setDynamicGrp(UIXGroup dynamicGrp)
  {
    this.dynamicGrp = dynamicGrp;
    if ((dynamicGrp != null) && (!uiInitialized))
    {
      initGrpLayout();
      uiInitialized = true;
    }

  }

  public UIXGroup getDynamicGrp()
  {
    return dynamicGrp;
  }

  /**
   * Lays out one attribute row and appends it to the form. The child order here defines CHK_INDEX,
   * OP_INDEX and VALUE_INDEX and the literal indexes 5 and 6 used for owner rows, so inserting or
   * reordering children would shift every handler's lookups. Items are loaded only after the row
   * is attached.
   */
  private void addOneRow(long attrId)
  {
    RichPanelGroupLayout pgl = new RichPanelGroupLayout();
    pgl.setLayout("horizontal");

    RichSelectBooleanCheckbox attrCheck = createAttrCheck(attrId);
    RichSelectOneChoice opChoice = createOpChoice(attrId);
    UIComponent valueChoice = createValueInput(attrId);

    pgl.getChildren().add(attrCheck);
    RichSpacer sp1 = new RichSpacer();
    sp1.setWidth("5");
    pgl.getChildren().add(sp1);
    pgl.getChildren().add(opChoice);
    RichSpacer sp2 = new RichSpacer();
    sp2.setWidth("5");
    pgl.getChildren().add(sp2);
    pgl.getChildren().add(valueChoice);
    // Only the owner row gets the picker link and the hidden broken-owner image, and its text
    // input is kept in ownerInput.
    if (isOwnerAttr(attrId))
    {
      RichSpacer sp3 = new RichSpacer();
      sp3.setWidth("3");
      pgl.getChildren().add(sp3);
      pgl.getChildren().add(createUserSelLink());
      RichImage brokenOwnerImage = new RichImage();
      brokenOwnerImage.setId(brokenImageId);
      brokenOwnerImage.setSource("/images/criticalind_status.gif");
      brokenOwnerImage.setRendered(false);
      pgl.getChildren().add(brokenOwnerImage);
      ownerInput = ( RichInputText ) valueChoice;
    }

    mainFormLayout.getChildren().add(pgl);

    updateValueChoice(attrId, valueChoice);

  }

  /**
   * Maps operator codes 1, 4, 2, 11 and 12 to their tooltip keys, and any other code gets the same
   * tip as code 1; for example, code 11 selects SPECIFY_EVTNAME_TIP_RE. The component must be a
   * RichInputText.
   */
  private void assignTooltipForOpcode(int opCode, UIComponent choice)
  {
    switch (opCode)
    {
    case 1:
      (( RichInputText ) choice).setShortDesc(RulesUtil
        .getLocalizedMsg("SPECIFY_EVTNAME_TIP_EQ"));
      break;
    case 4:
      (( RichInputText ) choice).setShortDesc(RulesUtil
        .getLocalizedMsg("SPECIFY_EVTNAME_TIP_NE"));
      break;
    case 2:
      (( RichInputText ) choice).setShortDesc(RulesUtil
        .getLocalizedMsg("SPECIFY_EVTNAME_TIP_LIKE"));
      break;
    case 11:
      (( RichInputText ) choice).setShortDesc(RulesUtil
        .getLocalizedMsg("SPECIFY_EVTNAME_TIP_RE"));
      break;
    case 12:
      (( RichInputText ) choice).setShortDesc(RulesUtil
        .getLocalizedMsg("SPECIFY_EVTNAME_TIP_NRE"));
      break;
    default:
      (( RichInputText ) choice).setShortDesc(RulesUtil
        .getLocalizedMsg("SPECIFY_EVTNAME_TIP_EQ"));
      break;
    }

  }

  /**
   * Adds the Unassigned checkbox row for every type other than 1; ticking it stores an owner
   * criterion through onUnAssignedValueChange.
   */
  private void addUnAssigned()
  {
    if (mRuleType == 1)
    {
      return;
    }
    RichPanelGroupLayout pgl = new RichPanelGroupLayout();
    pgl.setLayout("horizontal");

    RichSelectBooleanCheckbox attrCheck = new RichSelectBooleanCheckbox();
    attrCheck.setId(UNASSIGN_CHKBOX_ID);
    attrCheck.setAutoSubmit(true);
    attrCheck.setText(RulesUtil.getLocalizedMsg("VWCR_UNASSIGNED"));
    attrCheck
      .setValueChangeListener(createMethodBindingForChoice(UNASSIGNED_LISTENER_METHOD));

    pgl.getChildren().add(attrCheck);
    mainFormLayout.getChildren().add(pgl);
  }

  /**
   * Adds the new-event-grouped checkbox row only for rule type 2.
   */
  private void addNewEventGrouped()
  {
    if (mRuleType != 2)
    {
      return;
    }
    RichPanelGroupLayout pgl = new RichPanelGroupLayout();
    pgl.setLayout("horizontal");

    RichSelectBooleanCheckbox attrCheck = new RichSelectBooleanCheckbox();
    attrCheck.setId(NEW_EVT_ASSO_CHKBOX_ID);
    attrCheck.setAutoSubmit(true);
    attrCheck.setText(RulesUtil.getLocalizedMsg("NEW_EVENT_GROUPED"));
    attrCheck
      .setValueChangeListener(createMethodBindingForChoice(NEW_EVT_ASSOC_CHK_LISTENER_METHOD));

    pgl.getChildren().add(attrCheck);
    mainFormLayout.getChildren().add(pgl);
  }

  /**
   * Only event rules (type 1) get the corrective-action row. When a CA status criterion is already
   * stored without a processing-status criterion, one is appended here, so that the pair exists
   * after initSelectedCriteria skips the processing-status map.
   */
  private void addCorrectiveAction()
  {
    if (mRuleType != 1)
    {
      return;
    }
    // A CA map can only be found when the list is non-null, so the add below never sees a null
    // list.
    if ((getCriteria(CA_STATUS_ID.longValue()) != null) &&
        (getCriteria(PROCESSING_STATUS_ID.longValue()) == null))
    {
      HashMap hp = new HashMap();
      setProperProccessingValues(hp);
      mCriteriaList.add(hp);
    }
    RichPanelGroupLayout pgl = new RichPanelGroupLayout();
    pgl.setLayout("horizontal");

    RichSelectBooleanCheckbox attrCheck = new RichSelectBooleanCheckbox();
    attrCheck.setId(CA_STATUS_CHKBOX_ID);
    attrCheck.setAutoSubmit(true);
    attrCheck.setText(RulesUtil.getLocalizedMsg("CORRECTIVE_ACTION_COMPLETED"));
    attrCheck
      .setValueChangeListener(createMethodBindingForChoice(CA_STATUS_CHK_LISTENER_METHOD));

    pgl.getChildren().add(attrCheck);
    RichPanelGroupLayout pgl2 = new RichPanelGroupLayout();
    pgl2.setLayout("horizontal");
    pgl2.setId(CA_STATUS_PGL);
    // The CA option group starts hidden; onCaStatusChkValueChange and initSelectedCriteria show
    // it.
    pgl2.setVisible(false);

    RichSelectManyChoice valueChoice = new RichSelectManyChoice();
    valueChoice.setId(CA_STATUS_MANYCHKBOX_ID);
    valueChoice.setShortDesc(RulesUtil
      .getLocalizedMsg("CORRECTIVE_ACTION_COMPLETED"));
    valueChoice.setSelectAllVisible(false);
    addCAStatusChoices(valueChoice);
    valueChoice.setAutoSubmit(true);
    valueChoice
      .setValueChangeListener(createMethodBindingForChoice(CA_STATUS_CHANGE_LISTENER_METHOD));
    RichSpacer sp1 = new RichSpacer();
    sp1.setWidth("5");
    pgl2.getChildren().add(sp1);
    RichSpacer sp2 = new RichSpacer();
    sp2.setWidth("5");
    pgl2.getChildren().add(sp2);
    pgl2.getChildren().add(valueChoice);

    pgl.getChildren().add(pgl2);
    mainFormLayout.getChildren().add(pgl);
  }

  /**
   * Adds the two fixed options whose values, SUCCESS and PROBLEM, are decoded in
   * onCaStatusChangeValueChange.
   */
  private void addCAStatusChoices(RichSelectManyChoice valueChoice)
  {

    RichSelectItem si1 = new RichSelectItem();
    si1.setLabel(RulesModelUtil.getLocalizedMsg("WITH_SUCCESSFUL_STATUS"));
    si1.setValue(SUCCESS);

    RichSelectItem si2 = new RichSelectItem();
    si2.setLabel(RulesModelUtil.getLocalizedMsg("WITH_FAILED_STATUS"));
    si2.setValue(PROBLEM);
    valueChoice.getChildren().add(si1);
    valueChoice.getChildren().add(si2);
  }

  /**
   * Drops the stored CA status map when the corrective-action row is unticked; while it is ticked,
   * the list is left alone.
   */
  public void syncCorrectiveAction()
  {
    long attrId = CA_STATUS_ID.longValue();
    if (!useCaResult)
    {
      removeSingleCriteria(attrId);
    }
  }

  /**
   * For event rules only, adds the RCA results checkbox with its RCACheckboxValidator and a hidden
   * vertical group of sub-checkboxes. The group holds complete, which itself starts invisible,
   * then root cause, symptom and neither, each indented by a 25-pixel spacer. The group is a
   * separate form child placed right after the checkbox row.
   */
  private void addRcaResults()
  {
    if (mRuleType != 1)
    {
      return;
    }

    String indent1 = "15";
    String indent2 = "25";

    RichPanelGroupLayout pgl = new RichPanelGroupLayout();
    pgl.setLayout("horizontal");

    RichSelectBooleanCheckbox attrCheck = new RichSelectBooleanCheckbox();
    attrCheck.setId(RCA_RESULT_CHKBOX_ID);
    attrCheck.setAutoSubmit(true);
    attrCheck.setText(RulesUtil.getLocalizedMsg("RCA_RESULTS"));
    attrCheck
      .setValueChangeListener(createMethodBindingForChoice(RCA_RESULT_CHK_LISTENER_METHOD));

    attrCheck.setShortDesc(RulesUtil.getLocalizedMsg("RCA_COMPLETE_EXP"));

    attrCheck.addValidator(new RCACheckboxValidator());

    pgl.getChildren().add(attrCheck);

    RichPanelGroupLayout pgl0 = new RichPanelGroupLayout();
    pgl0.setLayout("vertical");
    pgl0.setId(RCA_CONDITIONS_PGL);
    // Stays hidden until onRcaResultChkValueChange or initSelectedCriteria finds it by id and
    // shows it.
    pgl0.setVisible(false);

    //#1st
    RichPanelGroupLayout pgl1 = new RichPanelGroupLayout();
    pgl1.setLayout("vertical");

    RichSelectBooleanCheckbox cCheck = new RichSelectBooleanCheckbox();
    cCheck.setId(RCA_COMPLETE_CHKBOX_ID);
    cCheck.setAutoSubmit(true);
    cCheck.setVisible(false);
    cCheck.setText(RulesUtil.getLocalizedMsg("RCA_COMPLETE"));
    cCheck
      .setValueChangeListener(createMethodBindingForChoice(RCA_COMPLETE_CHK_LISTENER_METHOD));
    pgl1.getChildren().add(cCheck);

    pgl0.getChildren().add(pgl1);

    //#1.1st
    RichPanelGroupLayout pgl2 = new RichPanelGroupLayout();
    pgl2.setLayout("horizontal");

    RichSelectBooleanCheckbox rcCheck = new RichSelectBooleanCheckbox();
    rcCheck.setId(RCA_ROOT_CAUSE_CHKBOX_ID);
    rcCheck.setAutoSubmit(true);
    rcCheck.setText(RulesUtil.getLocalizedMsg("RCA_ROOT_CAUSE"));
    rcCheck
      .setValueChangeListener(createMethodBindingForChoice(RCA_ROOT_CAUSE_CHK_LISTENER_METHOD));
    rcCheck.setShortDesc(RulesUtil
      .getLocalizedSDKMsg("RCA_STS_EVT_RCA_EXP_RC"));

    RichSpacer sp02 = new RichSpacer();
    sp02.setWidth(indent2);
    pgl2.getChildren().add(sp02);
    pgl2.getChildren().add(rcCheck);

    pgl0.getChildren().add(pgl2);

    //#1.2nd
    RichPanelGroupLayout pgl3 = new RichPanelGroupLayout();
    pgl3.setLayout("horizontal");

    RichSelectBooleanCheckbox sCheck = new RichSelectBooleanCheckbox();
    sCheck.setId(RCA_SYMPTOM_CHKBOX_ID);
    sCheck.setAutoSubmit(true);
    sCheck.setText(RulesUtil.getLocalizedMsg("RCA_SYMPTOM"));
    sCheck
      .setValueChangeListener(createMethodBindingForChoice(RCA_SYMPTOM_CHK_LISTENER_METHOD));
    sCheck.setShortDesc(RulesUtil.
      getLocalizedSDKMsg("RCA_STS_EVT_RCA_EXP_SYMP"));

    RichSpacer sp03 = new RichSpacer();
    sp03.setWidth(indent2);
    pgl3.getChildren().add(sp03);
    pgl3.getChildren().add(sCheck);

    pgl0.getChildren().add(pgl3);

    //#1.3rd
    RichPanelGroupLayout pgl4 = new RichPanelGroupLayout();
    pgl4.setLayout("horizontal");

    RichSelectBooleanCheckbox nCheck = new RichSelectBooleanCheckbox();
    nCheck.setId(RCA_NEITHER_CHKBOX_ID);
    nCheck.setAutoSubmit(true);
    nCheck.setText(RulesUtil.getLocalizedMsg("RCA_NEITHER"));
    nCheck
      .setValueChangeListener(createMethodBindingForChoice(RCA_NEITHER_CHK_LISTENER_METHOD));

    RichSpacer sp04 = new RichSpacer();
    sp04.setWidth(indent2);
    pgl4.getChildren().add(sp04);
    pgl4.getChildren().add(nCheck);

    pgl0.getChildren().add(pgl4);

    mainFormLayout.getChildren().add(pgl);
    mainFormLayout.getChildren().add(pgl0);

  }

  /**
   * Builds the pattern group shown under the new-comment checkbox: an indent, the pattern checkbox
   * and the comment input.
   */
  private RichPanelGroupLayout createPatternPgl()
  {
    RichPanelGroupLayout pgl = new RichPanelGroupLayout();
    pgl.setId(CMT_PATTERN_PGL);
    pgl.setLayout("horizontal");
    RichSelectBooleanCheckbox patternCheck = new RichSelectBooleanCheckbox();
    patternCheck.setId(CMT_PATTERN_CHKBOX_ID);
    patternCheck.setAutoSubmit(true);
    patternCheck.setText(RulesUtil.getModelMsg("HAS_NEW_COMMENT_LIKE"));
    patternCheck
      .setValueChangeListener(createMethodBindingForChoice(CMTPATTERN_CHK_LISTENER_METHOD));

    RichSpacer sp01 = new RichSpacer();
    sp01.setWidth("15");
    pgl.getChildren().add(sp01);

    pgl.getChildren().add(patternCheck);
    RichSpacer sp1 = new RichSpacer();
    sp1.setWidth("5");
    pgl.getChildren().add(sp1);
    UIComponent input = createCommentsInput(null);
    pgl.getChildren().add(input);
    return pgl;
  }

  /**
   * Adds the new-comment checkbox row and, as the next form child, the pattern group hidden until
   * the box is ticked; onNewCommentValueChange finds that group by id within the form layout.
   */
  private void addHasNewComment()
  {
    RichPanelGroupLayout pgl = new RichPanelGroupLayout();
    pgl.setLayout("horizontal");

    RichSelectBooleanCheckbox attrCheck = new RichSelectBooleanCheckbox();
    attrCheck.setId(NEWCOMMENT_CHKBOX_ID);
    attrCheck.setAutoSubmit(true);
    attrCheck.setText(RulesUtil.getModelMsg("HAS_NEW_COMMENT"));
    attrCheck
      .setValueChangeListener(createMethodBindingForChoice(NEWCOMMENT_LISTENER_METHOD));

    pgl.getChildren().add(attrCheck);
    mainFormLayout.getChildren().add(pgl);
    //Hide the pattern areas
    RichPanelGroupLayout patternPgl = createPatternPgl();
    patternPgl.setVisible(false);
    mainFormLayout.getChildren().add(patternPgl);
  }

  /**
   * Decides by criterion name only. The id must be known to RulesMetadataUtil, because the
   * looked-up criterion is not checked for null.
   */
  boolean isOwnerAttr(long attrId)
  {
    boolean isOwner = false;

    CriterionMetadata cri = RulesMetadataUtil.getCriteriaForId(attrId);

    if (cri.getName().equals("sys_owner"))
    {
      return true;
    }

    return isOwner;
  }

  /**
   * Builds the owner picker link. It opens the user selector in a 500 by 475 window, runs
   * immediately with a partial submit and starts hidden; prepareUserSelector is its action
   * listener and returnFromUserSelector receives the dialog result.
   */
  RichCommandImageLink createUserSelLink()
  {
    RichCommandImageLink userSelBtn = new RichCommandImageLink();
    userSelBtn.setActionExpression(AdfUtil.methodExpression("launchUserSelector"));
    userSelBtn.setIcon("/images/lov_ena.png");
    userSelBtn.setId("selOwnerBtn");
    userSelBtn.setClientComponent(true);
    userSelBtn.setUseWindow(true);
    userSelBtn.setWindowHeight(475);
    userSelBtn.setWindowWidth(500);
    userSelBtn.setPartialSubmit(true);
    userSelBtn.setImmediate(true);
    userSelBtn.setVisible(false);
    userSelBtn.setShortDesc(RulesUtil.getLocalizedMsg("SELECT_USER_ADD"));
    userSelBtn
      .setActionListener(createMethodBindingForButton(USER_SEL_ACTION_LISTENER));

    userSelBtn
      .setReturnListener(createReturnMethodBinding(USER_SEL_RETURN_LISTENER));

    return userSelBtn;

  }

  /**
   * Builds the whole form once. Attribute rows go first so that each row's child index equals its
   * idCount, and special rows follow, filtered by rule type and mForCond. initSelectedCriteria
   * runs last because it finds the special controls by id and the attribute rows by index.
   */
  private void initCris()
  {
    idCount = -1;
    for (int i = 0; i < mAvailAttribList.size(); i++)
    {
      idCount++;
      long attrID = mAvailAttribList.get(i).longValue();

      addOneRow(attrID);

    }

    if ((mRuleType == 1) && !mForCond)
    {
      addRcaResults();
    }

    addUnAssigned();

    if (!mForCond)
    {
      addHasNewComment();
    }
    addNewEventGrouped();
    if (!mForCond)
    {
      addCorrectiveAction();
    }

    initSelectedCriteria();
  }

  /**
   * The checkbox id is chk plus the current idCount, which getAttrIdFromChkId turns back into the
   * attribute id.
   */
  RichSelectBooleanCheckbox createAttrCheck(long attrId)
  {
    RichSelectBooleanCheckbox attrCheck = new RichSelectBooleanCheckbox();
    attrCheck.setId(ATTR_CHK_PREFIX + idCount);
    attrCheck.setAutoSubmit(true);
    attrCheck.setText(getLabelForCriteria(attrId));

    attrCheck
      .setValueChangeListener(createMethodBindingForChoice(ATTR_CHECK_LISTENER_METHOD));
    return attrCheck;
  }

  /**
   * Binding a non-null layout builds the rows on first use, and formInit keeps a later rebinding
   * from building them again.
   */
  public void setMainFormLayout(RichPanelFormLayout mainFormLayout)
  {
    this.mainFormLayout = mainFormLayout;
    if ((mainFormLayout != null) && (!formInit))
    {
      initCris();
      formInit = true;
    }
  }

  /**
   * Also builds the rows when a layout was stored but not yet built, so either access path can
   * trigger initCris.
   */
  public RichPanelFormLayout getMainFormLayout()
  {
    if ((mainFormLayout != null) && (!formInit))
    {
      initCris();
      formInit = true;
    }
    return mainFormLayout;
  }

  public void setMCheckList(HashMap mCheckList)
  {
    this.mCheckList = mCheckList;
  }

  public HashMap getMCheckList()
  {
    return mCheckList;
  }

  /**
   * Uses the rule type's special message id when one exists and otherwise the system attribute's
   * localized label. The criterion must exist.
   */
  String getLabelForCriteria(long attrID)
  {
    CriterionMetadata cri = getCriMetadataForId(attrID);
    String specialNLSID =
      IncidentCriteriaMetadata.getSpecialNLSID(cri.getName(), mRuleType);

    if (specialNLSID != null)
    {
      return RulesModelUtil.getModelMsg(specialNLSID);
    }
    else
    {
      return EventMetadataManager.getInstance()
        .getSystemAttribute(cri.getName()).getLocalizedLabel(RulesUtil
          .getLocale());
    }
  }

  /**
   * Handles the Unassigned box, and an untick with no previous value is ignored. Ticking while the
   * owner row is ticked is refused: the box is reset and an error is shown. Otherwise ticking
   * appends an owner map with EQUAL and a single empty value. Unticking removes the owner map only
   * when the owner row is not ticked, so an owner criterion typed into that row is kept.
   */
  public void onUnAssignedValueChange(ValueChangeEvent valueChangeEvent)
  {
    Boolean isChecked = ( Boolean ) valueChangeEvent.getNewValue();
    Boolean oldValue = ( Boolean ) valueChangeEvent.getOldValue();
    if (((oldValue == null) && !isChecked))
    {
      return;
    }

    CriterionMetadata cri =
      RulesMetadataUtil.getMedadata("sys_owner");
    long attrId = cri.getId();

    // The owner row's checkbox is found by rebuilding its chk id from the attribute's row index.
    RichSelectBooleanCheckbox ownerChkBox =
      ( RichSelectBooleanCheckbox ) RulesUtil.findComponentInRoot(ATTR_CHK_PREFIX +
        getIdCountFromAttr(cri.getId()));
    boolean isOwnerSelected = false;
    if ((ownerChkBox != null) && (ownerChkBox.getValue() != null) &&
        ownerChkBox.getValue().equals(Boolean.TRUE))
    {
      isOwnerSelected = true;
    }

    if (isChecked && isOwnerSelected)
    {
      RichSelectBooleanCheckbox unassignedBox =
        ( RichSelectBooleanCheckbox ) valueChangeEvent.getComponent();
      unassignedBox.setValue(Boolean.FALSE);
      RulesUtil.showMsg("OWNER_ALREAY_SELECTED", FacesMessage.SEVERITY_ERROR,
                        ( UIComponent ) valueChangeEvent.getSource(),
                        FacesContext.getCurrentInstance());
      RulesUtil.refreshUI(ownerChkBox);
      return;
    }
    if (isChecked)
    {
      Integer opCode = Operator.EQUAL.getInternalCode();
      if (mCriteriaList != null)
      {
        List values = new ArrayList();
        values.add("");
        HashMap h = new HashMap();
        h.put(ATTR_ID, attrId);
        h.put(OP_CODE, opCode);
        h.put(ATTR_VALUE, values);
        mCriteriaList.add(h);
      }
    }
    else
    {
      if (!isOwnerSelected)
      {
        removeSingleCriteria(cri.getId());
      }
    }

  }

  /**
   * The pattern box switches between a LIKE pattern criterion and a plain new-comment criterion
   * through syncCmt.
   */
  public void onPatternChkValueChange(ValueChangeEvent valueChangeEvent)
  {
    cmtMatchPattern = ( Boolean ) valueChangeEvent.getNewValue();
    syncCmt();
  }

  /**
   * Stores the new-comment state, shows or hides the pattern group (a sibling in the form layout,
   * reached through the checkbox's row) and writes the matching criterion through syncCmt.
   */
  public void onNewCommentValueChange(ValueChangeEvent valueChangeEvent)
  {
    hasNewCmt = ( Boolean ) valueChangeEvent.getNewValue();
    UIComponent parent =
      (( UIComponent ) valueChangeEvent.getSource()).getParent();
    RichPanelGroupLayout patternPgl =
      ( RichPanelGroupLayout ) RulesUtil.findComponent(parent.getParent(),
        CMT_PATTERN_PGL);
    patternPgl.setVisible(hasNewCmt);
    syncCmt();

    RulesUtil.refreshUI(parent.getParent());

  }

  /**
   * Maps four RCA codes to their checkbox ids; any other code gives null, which syncRcaUI skips.
   */
  public String getRcaCheckBoxID(RcaResultCode code)
  {
    String compID = null;
    if (code == RcaResultCode.COMPLETE)
    {
      compID = RCA_COMPLETE_CHKBOX_ID;
    }
    else
      if (code == RcaResultCode.ROOT_CAUSE)
      {
        compID = RCA_ROOT_CAUSE_CHKBOX_ID;
      }
      else
        if (code == RcaResultCode.SYMPTOM)
        {
          compID = RCA_SYMPTOM_CHKBOX_ID;
        }
        else
          if (code == RcaResultCode.NEITHER_ROOT_CAUSE_OR_SYMPTOM)
          {
            compID = RCA_NEITHER_CHKBOX_ID;
          }

    return compID;

  }

  // This functions syncs rcaResult structure to UI.
  public void syncRcaUI()
  {
    // Visits every RcaResultCode, so each RCA checkbox is set from rcaResult.
    for (RcaResultCode rCode : RcaResultCode.values())
    {
      syncRcaUI(rCode);
    }
  }

  /**
   * Sets one RCA checkbox from rcaResult. For the complete box it also toggles disabled by the
   * number of conditions held: one condition enables it, two or more disable it and zero leaves it
   * as it was. The box is repainted only when that flag changes.
   */
  public void syncRcaUI(RcaResultCode code)
  {
    String compID = getRcaCheckBoxID(code);

    if (compID != null)
    {

      RichSelectBooleanCheckbox rcaChkBox =
        ( RichSelectBooleanCheckbox ) mainFormLayout.findComponent(compID);
      boolean value = rcaResult.getCondition(code);
      if (code == RcaResultCode.COMPLETE)
      {
        int numConditions = rcaResult.getConditionList().size();
        if ((numConditions == 1) && rcaChkBox.isDisabled())
        {
          rcaChkBox.setDisabled(false);
          RulesUtil.refreshUI(rcaChkBox);
        }
        else
          if ((numConditions > 1) && !rcaChkBox.isDisabled())
          {
            rcaChkBox.setDisabled(true);
            RulesUtil.refreshUI(rcaChkBox);
          }
      }
      rcaChkBox.setValue(value);
    }
  }

  // This function syncs rcaResult UI states to rule criteria
  public void syncRcaCriteria()
  {
    // Replaces the map rather than editing it: the old RCA map is removed and a new one is
    // appended with IN and the current condition list, so at most one RCA map exists after each
    // call. With the row unticked, the map is only removed.
    CriterionMetadata cri =
      RulesMetadataUtil.getMedadata("sys_rca_result");
    long attrId = cri.getId();

    if (useRcaResult)
    {
      Integer opCode = Operator.IN.getInternalCode();
      if (mCriteriaList != null)
      {
        removeSingleCriteria(attrId);
        List values = rcaResult.getConditionList();
        HashMap h = new HashMap();
        h.put(ATTR_ID, attrId);
        h.put(OP_CODE, opCode);
        h.put(ATTR_VALUE, values);
        mCriteriaList.add(h);
      }
    }
    else
    {
      removeSingleCriteria(attrId);
    }
  }

  /**
   * Shows or hides the RCA conditions. Unticking clears all conditions, resets the checkboxes and
   * removes the criterion. Ticking only reveals the boxes, and no criterion is stored until a
   * condition is ticked.
   */
  public void onRcaResultChkValueChange(ValueChangeEvent valueChangeEvent)
  {
    useRcaResult = ( Boolean ) valueChangeEvent.getNewValue();
    UIComponent parent =
      (( UIComponent ) valueChangeEvent.getSource()).getParent();
    RichPanelGroupLayout rcaConditionsPgl =
      ( RichPanelGroupLayout ) RulesUtil.findComponent(parent.getParent(),
        RCA_CONDITIONS_PGL);
    rcaConditionsPgl.setVisible(useRcaResult);
    if (!useRcaResult)
    {
      rcaResult = new RcaResult();
      syncRcaUI();
      syncRcaCriteria();
    }
    RulesUtil.refreshUI(parent.getParent());
  }

  /**
   * Shows or hides the CA options. Unticking removes the CA map and every processing-status map,
   * and any NullPointerException during that clean-up is swallowed.
   */
  public void onCaStatusChkValueChange(ValueChangeEvent valueChangeEvent)
  {
    useCaResult = ( Boolean ) valueChangeEvent.getNewValue();
    UIComponent parent =
      (( UIComponent ) valueChangeEvent.getSource()).getParent();
    RichPanelGroupLayout caConditionsPgl =
      ( RichPanelGroupLayout ) RulesUtil.findComponent(parent.getParent(),
        CA_STATUS_PGL);
    caConditionsPgl.setVisible(useCaResult);
    if (!useCaResult)
    {
      try
      {
        if (mCriteriaList != null)
        {
          HashMap h = getCriteria(CA_STATUS_ID.longValue());
          if (h != null)
          {
            mCriteriaList.remove(h);
          }
          // To remove existing processing criteria
          for (Iterator< HashMap< String, Object > > it = mCriteriaList.iterator(); it.hasNext();)
          {
            HashMap h1 = it.next();
            if (PROCESSING_STATUS_ID.equals(h1.get(ATTR_ID)))
            {
              // Removing through the iterator keeps the loop valid, so every processing map is
              // dropped, not just the first.
              it.remove();
            }
          }
        }
      }
      catch (NullPointerException e)
      {
      }

    }
    syncCorrectiveAction();
    RulesUtil.refreshUI(parent.getParent());

  }

  /**
   * Handles changes to the CA status multi-select. Values are compared through toString against
   * SUCCESS and PROBLEM. An existing CA status map is updated in place. Otherwise, when an option
   * is selected, a new CA map is appended, followed by a processing-status map, so the two are
   * always added as a pair.
   */
  public void onCaStatusChangeValueChange(ValueChangeEvent valueChangeEvent)
  {

    // The new value is cast to ArrayList, and a null selection counts as nothing ticked.
    ArrayList selectedOps =
      ( java.util.ArrayList ) valueChangeEvent.getNewValue();

    boolean successChecked = false;
    boolean problemChecked = false;

    if (selectedOps != null)
    {
      for (Object op : selectedOps)
      {
        String selOp = op.toString();
        if (selOp.equals(SUCCESS))
        {
          successChecked = true;
        }
        if (selOp.equals(PROBLEM))
        {
          problemChecked = true;
        }
      }
    }
    if (mCriteriaList != null)
    {
      boolean exists = false;
      for (HashMap h : mCriteriaList)
      {
        if (CA_STATUS_ID.equals(h.get(ATTR_ID)))
        {
          exists = true;
          // With neither option ticked, setProperCAValues changes nothing, so the existing map
          // keeps its previous operator and values.
          setProperCAValues(successChecked, problemChecked, h);
          break;
        }
      }

      if (!exists && (successChecked || problemChecked))
      {
        HashMap h = new HashMap();
        setProperCAValues(successChecked, problemChecked, h);
        mCriteriaList.add(h);

        HashMap hp = new HashMap();
        setProperProccessingValues(hp);

        mCriteriaList.add(hp);
      }
    }
  }

  /**
   * Encodes the two options. Success only stores IN with [5], failure only stores NOT_IN with [5,
   * 1], both store NOT_IN with [1], and neither leaves the map untouched. initSelectedCriteria
   * decodes these same three patterns back into the selection.
   */
  private void setProperCAValues(boolean successChecked, boolean problemChecked,
                                 HashMap h)
  {

    List< String > newValues = new ArrayList< String >();
    if (successChecked && !problemChecked)
    {
      h.put(ATTR_ID, CA_STATUS_ID);
      h.put(OP_CODE, Operator.IN.getInternalCode());

      newValues.add("5");
      h.put(ATTR_VALUE, newValues);
    }
    else
      if (!successChecked && problemChecked)
      {
        h.put(ATTR_ID, CA_STATUS_ID);
        h.put(OP_CODE, Operator.NOT_IN.getInternalCode());

        newValues.add("5");
        newValues.add("1");

        h.put(ATTR_VALUE, newValues);
      }
      else
        if (successChecked && problemChecked)
        {
          h.put(ATTR_ID, CA_STATUS_ID);
          h.put(OP_CODE, Operator.NOT_IN.getInternalCode());

          newValues.add("1");

          h.put(ATTR_VALUE, newValues);
        }
  }

  /**
   * Fills the processing-status map that goes with a CA map: EQUAL with the single value 4.
   */
  private void setProperProccessingValues(HashMap hp)
  {
    hp.put(ATTR_ID, PROCESSING_STATUS_ID);
    hp.put(OP_CODE, Operator.EQUAL.getInternalCode());

    ArrayList< String > np = new ArrayList< String >();
    np.add("4");
    hp.put(ATTR_VALUE, np);
  }

  /**
   * Records the complete condition, rewrites the RCA criterion and, when the box is ticked, marks
   * the RCA results checkbox valid again before repainting it.
   */
  public void onRcaCompleteChkValueChange(ValueChangeEvent valueChangeEvent)
  {
    rcaResult.setRcaResult(RcaResultCode.COMPLETE,
      ( Boolean ) valueChangeEvent.getNewValue());
    syncRcaCriteria();
    RichSelectBooleanCheckbox rootCheckBox =
      ( RichSelectBooleanCheckbox ) RulesUtil
        .findComponentInRoot(RCA_RESULT_CHKBOX_ID);
    if (( Boolean ) valueChangeEvent.getNewValue())
    {
      rootCheckBox.setValid(true);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(rootCheckBox);
  }

  /**
   * Ticking root cause also sets complete, and the complete box is re-synced so its disabled state
   * follows the new condition count. Unticking leaves complete as it is.
   */
  public void onRcaRootCauseChkValueChange(ValueChangeEvent valueChangeEvent)
  {
    boolean newVal = ( Boolean ) valueChangeEvent.getNewValue();
    rcaResult.setRcaResult(RcaResultCode.ROOT_CAUSE, newVal);

    if (newVal)
    {
      rcaResult.setRcaResult(RcaResultCode.COMPLETE, true);
    }
    syncRcaUI(RcaResultCode.COMPLETE);
    syncRcaCriteria();
    RichSelectBooleanCheckbox rootCheckBox =
      ( RichSelectBooleanCheckbox ) RulesUtil
        .findComponentInRoot(RCA_RESULT_CHKBOX_ID);
    if (( Boolean ) valueChangeEvent.getNewValue())
    {
      rootCheckBox.setValid(true);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(rootCheckBox);
  }

  /**
   * Ticking appends a new-event-associated map with EQUAL and one empty value; unticking removes
   * the first such map.
   */
  public void onNewEvtAssocChkValueChange(ValueChangeEvent valueChangeEvent)
  {
    newEventGrouped = ( Boolean ) valueChangeEvent.getNewValue();

    if (newEventGrouped)
    {
      Integer opCode = Operator.EQUAL.getInternalCode();
      if (mCriteriaList != null)
      {
        CriterionMetadata cri =
          RulesMetadataUtil
            .getMedadata("sys_new_event_associated");
        List values = new ArrayList();
        values.add("");
        HashMap h = new HashMap();
        h.put(ATTR_ID, cri.getId());
        h.put(OP_CODE, opCode);
        h.put(ATTR_VALUE, values);
        mCriteriaList.add(h);
      }
    }
    else
    {

      removeSingleCriteria(
        RulesMetadataUtil.getMedadata("sys_new_event_associated")
          .getId());

    }
  }

  /**
   * Follows the root-cause handler's flow for the symptom condition.
   */
  public void onRcaSymptomChkValueChange(ValueChangeEvent valueChangeEvent)
  {
    boolean newVal = ( Boolean ) valueChangeEvent.getNewValue();
    rcaResult.setRcaResult(RcaResultCode.SYMPTOM, newVal);
    if (newVal)
    {
      rcaResult.setRcaResult(RcaResultCode.COMPLETE, true);
    }
    syncRcaUI(RcaResultCode.COMPLETE);
    syncRcaCriteria();
    RichSelectBooleanCheckbox rootCheckBox =
      ( RichSelectBooleanCheckbox ) RulesUtil
        .findComponentInRoot(RCA_RESULT_CHKBOX_ID);
    if (( Boolean ) valueChangeEvent.getNewValue())
    {
      rootCheckBox.setValid(true);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(rootCheckBox);
  }

  /**
   * Follows the root-cause handler's flow for the neither condition.
   */
  public void onRcaNeitherChkValueChange(ValueChangeEvent valueChangeEvent)
  {
    boolean newVal = ( Boolean ) valueChangeEvent.getNewValue();
    rcaResult.setRcaResult(RcaResultCode.NEITHER_ROOT_CAUSE_OR_SYMPTOM, newVal);
    if (newVal)
    {
      rcaResult.setRcaResult(RcaResultCode.COMPLETE, true);
    }
    syncRcaUI(RcaResultCode.COMPLETE);
    syncRcaCriteria();
    RichSelectBooleanCheckbox rootCheckBox =
      ( RichSelectBooleanCheckbox ) RulesUtil
        .findComponentInRoot(RCA_RESULT_CHKBOX_ID);
    if (( Boolean ) valueChangeEvent.getNewValue())
    {
      rootCheckBox.setValid(true);
    }
    AdfFacesContext.getCurrentInstance().addPartialTarget(rootCheckBox);
  }

  /**
   * True when RulesModelUtil.isEmpty holds or the value is exactly %, both meaning match all; a
   * value such as ERR% gives false.
   */
  private boolean matchingAll(String value)
  {
    if (!RulesModelUtil.isEmpty(value) && !"%".equals(value))
    {
      return false;
    }
    return true;
  }

  /**
   * Reuses the existing comment map or appends one, then sets NOT_EQUAL with a single empty value.
   */
  private void addNewCmtCri(long attrId)
  {

    if (mCriteriaList == null)
    {
      return;
    }

    HashMap h = getCriteria(attrId);
    if (h == null)
    {
      h = new HashMap();
      mCriteriaList.add(h);
    }
    h.put(ATTR_ID, attrId);
    Integer opCode = Operator.NOT_EQUAL.getInternalCode();
    h.put(OP_CODE, opCode);
    List values = new ArrayList();
    values.add("");
    h.put(ATTR_VALUE, values);
  }

  /**
   * Reuses or appends the comment map and sets LIKE with the current pattern, for example [ERR%].
   */
  void addCmtPatternCri(long attrId)
  {

    if (mCriteriaList == null)
    {
      return;
    }

    List values = new ArrayList();
    values.add(cmtPattern);

    HashMap h = getCriteria(attrId);
    if (h == null)
    {
      h = new HashMap();
      mCriteriaList.add(h);
    }
    h.put(ATTR_ID, attrId);
    Integer opCode = Operator.LIKE.getInternalCode();
    h.put(OP_CODE, opCode);

    h.put(ATTR_VALUE, values);
  }

  //sync UI states to criteria
  public void syncCmt()
  {
    // Keeps one comment map in line with the UI. Unticked removes it, ticked with a real pattern
    // stores LIKE, and ticked without the pattern box or with a pattern of % stores NOT_EQUAL. For
    // example, the pattern box ticked with the text % still yields NOT_EQUAL.
    CriterionMetadata cri =
      RulesMetadataUtil.getMedadata("sys_last_comment");
    long attrId = cri.getId();

    if (hasNewCmt)
    {
      if (cmtMatchPattern&&!matchingAll(cmtPattern))
      {
        addCmtPatternCri(attrId);
      }
      else
      {
        addNewCmtCri(attrId);
      }
    }
    else
    {
      removeSingleCriteria(cri.getId());
    }

  }

  /**
   * Patterns are trimmed and upper-cased in the session locale, so " disk full " becomes DISK
   * FULL; a null value resets the pattern to %.
   */
  public void onCommentValueChange(ValueChangeEvent valueChangeEvent)
  {
    if (valueChangeEvent.getNewValue() != null)
    {
      cmtPattern =
          valueChangeEvent.getNewValue().toString().trim().toUpperCase(EMExecutionContext.getExecutionContext()
            .getLocale());
    }
    else
    {
      cmtPattern = "%";
    }
    syncCmt();
  }

  /**
   * Handles ticking or unticking an attribute row. For non-event rules, ticking owner while
   * Unassigned is ticked is refused with an error. Otherwise the operator and value controls are
   * shown and made required, or hidden, made optional and reset. Ticking adds no criterion; values
   * arrive later through the value handler. An untick whose previous value was true removes the
   * map, and the whole form is repainted.
   */
  public void onAttrCheckValueChange(ValueChangeEvent valueChangeEvent)
  {
    Object oldValue = valueChangeEvent.getOldValue();

    Boolean isChecked = ( Boolean ) valueChangeEvent.getNewValue();
    UIComponent component = valueChangeEvent.getComponent();
    long attrId = getAttrIdFromChkId(component.getId());
    RichSelectBooleanCheckbox unassignBox;
	if (mRuleType != 1) {
		unassignBox = (RichSelectBooleanCheckbox) RulesUtil
				.findComponentInRoot(UNASSIGN_CHKBOX_ID);
		if (isOwnerAttr(attrId) && unassignBox != null
				&& unassignBox.getValue() != null && isChecked
				&& unassignBox.getValue().equals(Boolean.TRUE)) {
			RichSelectBooleanCheckbox ownerBox = (RichSelectBooleanCheckbox) valueChangeEvent
					.getComponent();
			ownerBox.setValue(Boolean.FALSE);
			RulesUtil.refreshUI(ownerBox);
			RulesUtil.showMsg("UNASGN_ALREAY_SELECTED",
					FacesMessage.SEVERITY_ERROR,
					(UIComponent) valueChangeEvent.getSource(),
					FacesContext.getCurrentInstance());
			return;
		}
	}
	RichPanelGroupLayout parent = (RichPanelGroupLayout) component.getParent();
    RichSelectOneChoice opChoice =
      ( RichSelectOneChoice ) parent.getChildren().get(OP_INDEX);
    opChoice.setVisible(isChecked);
    opChoice.setRequired(isChecked);

    // Choices are toggled with visible and text fields with rendered, matching how
    // createValueInput hid them.
    UIXEditableValue value =
      ( UIXEditableValue ) parent.getChildren().get(VALUE_INDEX);
    if (value instanceof RichSelectOneChoice)
    {
      (( RichSelectOneChoice ) value).setVisible(isChecked);
      (( RichSelectOneChoice ) value).setRequired(isChecked);
      if (!isChecked)
      {
        (( RichSelectOneChoice ) value).resetValue();
      }
    }

    if (value instanceof RichSelectManyChoice)
    {
      (( RichSelectManyChoice ) value).setVisible(isChecked);
      (( RichSelectManyChoice ) value).setRequired(isChecked);
      if (!isChecked)
      {
        (( RichSelectManyChoice ) value).resetValue();
      }
    }

    if (value instanceof RichInputText)
    {
      (( RichInputText ) value).setRendered(isChecked);
      (( RichInputText ) value).setRequired(isChecked);
      if (!isChecked)
      {
        (( RichInputText ) value).resetValue();
      }
    }

    // The owner field is not required, since validateOwner reports an empty list itself. The
    // spacer and picker at children 5 and 6 follow the checkbox, and unticking hides the
    // broken-owner image.
    if (isOwnerAttr(attrId))
    {
      (( RichInputText ) value).setRequired(false);
      (( RichSpacer ) parent.getChildren().get(5)).setVisible(isChecked);
      (( RichCommandImageLink ) parent.getChildren().get(6)).setVisible(isChecked);
      if (!isChecked)
      {
        RichImage brokenOwnerImage = ( RichImage ) mainFormLayout.findComponent(brokenImageId);
        brokenOwnerImage.setRendered(false);
      }

    }
    // A synthetic tick from initSelectedCriteria passes FALSE to TRUE, so it never reaches the
    // removal.
    if (!isChecked && oldValue != null)
    {
      if (!isChecked.equals(oldValue))
      {
        removeSingleCriteria(attrId);
      }
    }
    RulesUtil.refreshUI(mainFormLayout);
  }

  /**
   * Strips the chk prefix and uses the rest as the row index, so chk3 gives
   * mAvailAttribList.get(3). An id without a numeric remainder throws NumberFormatException.
   */
  long getAttrIdFromChkId(String checkId)
  {
    int index = Integer.parseInt(checkId.replace(ATTR_CHK_PREFIX, ""));
    return mAvailAttribList.get(index).longValue();
  }

  /**
   * Linear search for the row index of attrId, returning -1 when it is absent. It overwrites
   * idCount, leaving it at the found index, or at the last index when the id is absent and the
   * list is non-empty.
   */
  int getIdCountFromAttr(long attrId)
  {
    idCount = -1;
    for (int i = 0; i < mAvailAttribList.size(); i++)
    {
      idCount++;
      long attrID = mAvailAttribList.get(i).longValue();
      if (attrID == attrId)
      {
        return idCount;
      }
    }
    return -1;

  }

  /**
   * Replays stored criteria into the built form. Processing-status maps are skipped, and special
   * criteria set their own rows and continue. All others tick their attribute row, replay the
   * checkbox handler, normalise some values in the map itself and set the operator and value
   * controls. Every map must hold a Long ATTR_ID and an Integer OP_CODE, since both are unboxed.
   */
  private void initSelectedCriteria()
  {
    if (mCriteriaList != null)
    {
      for (HashMap h : mCriteriaList)
      {
        long attrId = (Long) h.get(ATTR_ID);
        
        if(attrId == processing_cri_id) {
          continue;
        }
        
        CriterionMetadata cri =
          RulesMetadataUtil.getCriteriaForId(attrId);
        int opCode = (Integer) h.get(OP_CODE);
        List values = new ArrayList();
        values = (List) h.get(ATTR_VALUE);
        // An owner criterion whose values count as unassigned ticks the Unassigned box instead of
        // the owner row. The exception is a rule imported with its owner attribute removed, which
        // falls through to the owner row.
        if (cri.getName().equals("sys_owner") &&
            RulesModelUtil.isOwnerValuesUnassigned(values))
        {
          RowIterator rulesVO = RulesUtil.getRulesVO();
          EmRulesVORowImpl rule =
            ( EmRulesVORowImpl ) rulesVO.getCurrentRow();
          if (!ExpImpUtils.isOwnerAttributeRemovedFromImportedRule(rule))
          {
            RichSelectBooleanCheckbox unassignBox =
              ( RichSelectBooleanCheckbox ) mainFormLayout
                .findComponent(UNASSIGN_CHKBOX_ID);
            unassignBox.setValue(Boolean.TRUE);
            continue;
          }
        }

        if (cri.getName().equals("sys_last_comment"))
        {
          RichSelectBooleanCheckbox newCommentBox =
            ( RichSelectBooleanCheckbox ) mainFormLayout
              .findComponent(NEWCOMMENT_CHKBOX_ID);
          newCommentBox.setValue(Boolean.TRUE);
          hasNewCmt = true;
          RichInputText commentInput =
            ( RichInputText ) mainFormLayout.findComponent(NEWCOMMENT_INPUT_ID);
          RichSelectBooleanCheckbox patternChk =
            ( RichSelectBooleanCheckbox ) mainFormLayout
              .findComponent(CMT_PATTERN_CHKBOX_ID);
          RichPanelGroupLayout patternPgl =
            ( RichPanelGroupLayout ) mainFormLayout
              .findComponent(CMT_PATTERN_PGL);
          patternPgl.setVisible(true);

          // A non-empty first value turns on pattern mode with that text; a stored empty value
          // leaves the pattern box unticked and the pattern at %.
          if ((values != null) && (values.size() > 0) &&
              !RulesModelUtil.isEmpty(( String ) values.get(0)))
          {
            cmtPattern = ( String ) values.get(0);
            cmtMatchPattern = true;
          }
          patternChk.setValue(cmtMatchPattern);
          commentInput.setValue(cmtPattern);
          commentInput.setShortDesc(newCommentBox.getText());
          AdfFacesContext.getCurrentInstance().addPartialTarget(newCommentBox
            .getParent());
          continue;
        }
        else
          if (cri.getName().equals("sys_rca_result"))
          {
            // useRcaResult is cleared first and set again only if the stored values produce at
            // least one condition.
            rcaResult = new RcaResult(values);
            useRcaResult = false;
            if (rcaResult.getConditionList().size() > 0)
            {
              RichSelectBooleanCheckbox rcaResultChk =
                ( RichSelectBooleanCheckbox ) mainFormLayout
                  .findComponent(RCA_RESULT_CHKBOX_ID);
              rcaResultChk.setValue(Boolean.TRUE);
              useRcaResult = true;
              RichPanelGroupLayout rcaConditionsPgl =
                ( RichPanelGroupLayout ) mainFormLayout
                  .findComponent(RCA_CONDITIONS_PGL);
              rcaConditionsPgl.setVisible(true);
              syncRcaUI();
              AdfFacesContext.getCurrentInstance()
                .addPartialTarget(rcaConditionsPgl.getParent());
            }
            continue;
          }
          else
            if (cri.getName()
              .equals("sys_new_event_associated") &&
                opCode == Operator.EQUAL.getInternalCode())
            {
              // An empty stored list gets one empty value, matching what
              // onNewEvtAssocChkValueChange stores.
              if ((values != null) && (values.size() == 0))
              {
                values.add("");
              }
              RichSelectBooleanCheckbox caStatusChk =
                ( RichSelectBooleanCheckbox ) mainFormLayout
                  .findComponent(NEW_EVT_ASSO_CHKBOX_ID);
              caStatusChk.setValue(Boolean.TRUE);
              continue;
            }
            else
              if (cri.getName()
                .equals("sys_ca_status"))
              {
                RichSelectBooleanCheckbox caStatusChk =
                  ( RichSelectBooleanCheckbox ) mainFormLayout
                    .findComponent(CA_STATUS_CHKBOX_ID);
                caStatusChk.setValue(Boolean.TRUE);
                RichPanelGroupLayout caConditionsPgl =
                  ( RichPanelGroupLayout ) mainFormLayout
                    .findComponent(CA_STATUS_PGL);
                caConditionsPgl.setVisible(true);
                RichSelectManyChoice valueChoice =
                  ( RichSelectManyChoice ) mainFormLayout
                    .findComponent(CA_STATUS_MANYCHKBOX_ID);
                boolean success = false;
                boolean problem = false;
                // The order of the tests matters. [5, 1] with NOT_IN satisfies both the second and
                // third tests and is read as failure only because the second test comes first. [5]
                // with IN gives success, [1] with NOT_IN gives both, and any other combination
                // selects nothing.
                if (values.contains("5") &&
                    opCode == Operator.IN.getInternalCode())
                {
                  success = true;
                  problem = false;
                }
                else
                  if ((values.contains("5") && values.contains("1")) &&
                      opCode == Operator.NOT_IN.getInternalCode())
                  {
                    success = false;
                    problem = true;
                  }
                  else
                    if (values.contains("1") &&
                        opCode == Operator.NOT_IN.getInternalCode())
                    {
                      success = true;
                      problem = true;
                    }
                List< String > selectedValues = new ArrayList< String >();
                if (success)
                {
                  selectedValues.add(SUCCESS);
                }
                if (problem)
                {
                  selectedValues.add(PROBLEM);
                }
                valueChoice.setValue(selectedValues);
                valueChoice.setShortDesc(caStatusChk.getText());
                AdfFacesContext.getCurrentInstance()
                  .addPartialTarget(caConditionsPgl.getParent());
                continue;
              }

        // Generic rows are found by index, since attribute rows are the first form children. The
        // checkbox is ticked and onAttrCheckValueChange is replayed with a FALSE-to-TRUE event so
        // that the operator and value controls appear.
        int cIdCount = getIdCountFromAttr(attrId);
        getAttrChkId(cIdCount);

        RichPanelGroupLayout parentPgl =
          ( RichPanelGroupLayout ) mainFormLayout.getChildren().get(cIdCount);
        RichSelectBooleanCheckbox attrChk =
          ( RichSelectBooleanCheckbox ) parentPgl.getChildren().get(CHK_INDEX);
        attrChk.setValue(Boolean.TRUE);
        ValueChangeEvent v =
          new ValueChangeEvent(attrChk, Boolean.FALSE, Boolean.TRUE);
        onAttrCheckValueChange(v);
        RichSelectOneChoice opChoice =
          ( RichSelectOneChoice ) parentPgl.getChildren().get(OP_INDEX);

        UIComponent valueInput =
          parentPgl.getChildren().get(VALUE_INDEX);

        if (cri.getName().equals("sys_owner"))
        {
          RowIterator rulesVO = RulesUtil.getRulesVO();
          EmRulesVORowImpl rule =
            ( EmRulesVORowImpl ) rulesVO.getCurrentRow();
          // For an imported rule whose owner was removed, the broken image is shown with the
          // message of a USER_IN_RULE_DELETED reason as its tooltip; if there are several, the
          // last one wins.
          if (ExpImpUtils.isOwnerAttributeRemovedFromImportedRule(rule))
          {
            attrChk.setValue(Boolean.TRUE);
            RichImage brokenOwnerImage = ( RichImage ) mainFormLayout.findComponent(brokenImageId);
            brokenOwnerImage.setRendered(true);
            RowIterator reasons = RulesUtil.getRuleBrokenDetailsVO();
            reasons.reset();
            while (reasons.hasNext())
            {
              Row reason = ( Row ) reasons.next();
              String reasonCode =
                ( String ) reason.getAttribute("BrokenReason");
              if (reasonCode.equals("USER_IN_RULE_DELETED"))
              {
                String brokenAssnToMsg =
                  ( String ) reason.getAttribute("Message");
                brokenOwnerImage.setShortDesc(brokenAssnToMsg);
              }
            }
          }
        }
        // ID-related criteria with no real value are rewritten in the map as EQUAL: a stored EQUAL
        // becomes [0] and any other operator becomes [1]. For example, NOT_EQUAL with an empty
        // value becomes EQUAL with [1].
        if (RulesUtil.isIDRelated(cri.getName()))
        {
          List newValues = new ArrayList();
          if ((values == null) || (values.size() == 0) ||
              values.get(0).equals(""))
          {
            if (opCode == Operator.EQUAL.getInternalCode())
            {
              newValues.add("0");
            }
            else
            {
              newValues.add("1");
            }

            opCode = Operator.EQUAL.getInternalCode();
            values = newValues;
            h.put(OP_CODE, Operator.EQUAL.getInternalCode());
            h.put(ATTR_VALUE, values);
          }
        }

        // Root-cause and symptom criteria are both stored under the sys_has_root_cause id with the
        // original name as the value, so the map is rewritten. The row's controls were already
        // taken from the original attribute's row.
        if (cri.getName().equals("sys_has_root_cause") ||
            cri.getName().equals("sys_has_symptom"))
        {
          String currentValue = cri.getName();
          cri =
              IncidentCriteriaMetadata.getMedadata("sys_has_root_cause");
          attrId = cri.getId();
          List newValues = new ArrayList();
          newValues.add(currentValue);
          values = newValues;
          h.put(ATTR_ID, cri.getId());
          h.put(ATTR_VALUE, values);
        }

        // Set after the rewrites so that the normalised operator is the one shown.
        opChoice.setValue(opCode);

        // Text inputs show the first value and owner fields the comma-joined list, with the picker
        // hidden for LIKE. Multi-selects get the whole list and single choices the first entry.
        if (!cri.isIsLOV())
        {
          ( ( RichInputText ) valueInput ).setValue(values.get(0).toString());
        }
        else
          if (isOwnerAttr(attrId))
          {
            (( RichInputText ) valueInput).setValue(getOwnersFromList(values));
            if (opCode == Operator.LIKE.getInternalCode())
            {
              RichCommandImageLink selOwnerBtn =
                ( RichCommandImageLink ) valueInput.getParent()
                  .getChildren().get(6);
              selOwnerBtn.setVisible(false);
              (( RichInputText ) valueInput)
                .setShortDesc(RulesUtil
                  .getLocalizedMsg("SPECIFY_OWNER_TIP_LIKE_OP"));
            }
          }
          else
          {
            boolean isMultiSelect = cri.isIsMultiSelect();
            if (isMultiSelect)
            {
              (( RichSelectManyChoice ) valueInput).setValue(values);
            }
            else
            {
              (( RichSelectOneChoice ) valueInput).setValue(values.get(0));
            }
          }

      }

    }
  }

  /**
   * Joins owner names with OWNER_SEP, adding the separator only once the result is non-empty by
   * RulesUtil.isEmpty; null gives an empty string. Each element must be a String.
   */
  String getOwnersFromList(List ol)
  {
    String os = "";
    if (ol == null)
    {
      return os;
    }
    for (Object o : ol)
    {
      String s = ( String ) o;
      os = os + (RulesUtil.isEmpty(os) ? "" : OWNER_SEP);
      os = os + s;
    }
    return os;
  }

  String getAttrChkId(int idCount)
  {
    return ATTR_CHK_PREFIX + idCount;
  }

  /**
   * Sets the user selector to multiple selection of users only before the picker dialog opens.
   */
  public void prepareUserSelector(ActionEvent ae)
  {
    UserRoleSelectorBean userSelector =
      EMUserRoleObjectFactory.getUserSelectorBeanInstance();
    userSelector
      .setSelectionMode(UserRoleSelectorBean.SelectionMode.MULTIPLE);
    userSelector
      .setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);
    UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
  }

  /**
   * Appends users chosen in the picker to the owner text, and does nothing for a null result or an
   * empty selection. Names are added after the current text with commas, so USER1 plus USER2 and
   * USER3 gives USER1,USER2,USER3. The field is then reset and set, the broken image is hidden
   * when text is present, and onValueChoiceValueChange is replayed so the map gets the parsed
   * owners.
   */
  public void returnFromUserSelector(ReturnEvent re)
  {
    UserRoleSelectorBean bean =
      ( UserRoleSelectorBean ) re.getReturnValue();
    if (bean == null)
    {
      return;
    }
    List< EMUserRolePrincipal > principals = bean.getSelectedPrincipals();
    if ((principals == null) || (principals.size() == 0))
    {
      return;
    }

    UIComponent selUserLink = ( UIComponent ) re.getSource();
    RichPanelGroupLayout parent =
      ( RichPanelGroupLayout ) selUserLink.getParent();
    RichInputText txt =
      ( RichInputText ) parent.getChildren().get(VALUE_INDEX);
    if (txt == null)
    {
      return;
    }
    txt.setAutoSubmit(false);
    // beforeValue keeps the text as it was for the synthetic event, while oldValue is extended
    // with the new names.
    String beforeValue = ( String ) txt.getValue();
    String oldValue = ( String ) txt.getValue();
    for (EMUserRolePrincipal cUser : principals)
    {
      if (!RulesUtil.emptyOrNull(oldValue))
      {
        oldValue += OWNER_SEP + cUser.getPrincipalName();
      }
      else
      {
        oldValue = cUser.getPrincipalName();
      }
    }
    txt.resetValue();
    txt.setValue(oldValue);
    if (oldValue != null && oldValue.length() > 0) {
    	RichImage brokenOwnerImage = ( RichImage ) mainFormLayout.findComponent(brokenImageId);
   		brokenOwnerImage.setRendered(false);
    }
    ValueChangeEvent vE =
      new ValueChangeEvent(txt, beforeValue, oldValue);
    onValueChoiceValueChange(vE);
    AdfFacesContext.getCurrentInstance().addPartialTarget(parent);
  }

  /**
   * Splits owner text on the separator, trims and upper-cases each name, and drops blanks and
   * repeats; blank input returns null. With operator LIKE names are kept without checking, and
   * otherwise names that fail RulesUtil.isValidEmUser are reported and left out. For example,
   * "user1, USER1 ,bob" with IN gives [USER1, BOB] when both are valid users.
   */
  List< String > parseOwners(RichInputText txtInput, String s, String seperator)
  {
    List< String > l = null;
    if ((s == null) || s.trim().length() <= 0)
    {
      return null;
    }

    l = new ArrayList< String >();
    RichSelectOneChoice opChoice =
      ( RichSelectOneChoice ) txtInput.getParent().getChildren()
        .get(OP_INDEX);
    boolean isLike = false;
    if ((( Integer ) opChoice.getValue()).intValue() == Operator.LIKE.getInternalCode())
    {
      isLike = true;
    }

    StringTokenizer st = new StringTokenizer(s, seperator);
    while (st.hasMoreTokens())
    {
      String userString = st.nextToken().trim();
      if (userString.length() == 0)
      {
        continue;
      }
      userString =
          userString.toUpperCase(EMExecutionContext.getExecutionContext()
            .getLocale());
      if (!isLike && !RulesUtil.isValidEmUser(userString))
      {
        RulesUtil.showMsgWithParam("INVALID_EM_USER",
                                   FacesMessage.SEVERITY_ERROR, null,
                                   FacesContext.getCurrentInstance(),
                                   userString);
      }
      else
      {
        if (!l.contains(userString))
        {
          l.add(userString);
        }
      }
    }
    return l;

  }

  /**
   * Posts messages and marks the field invalid rather than throwing a ValidatorException. LIKE
   * skips the check, and empty input reports NO_OWNER_SPECIFIED. Otherwise each upper-cased name
   * is checked, and the first invalid one is reported and ends the check.
   */
  public void validateOwner(FacesContext facesContext,
                            UIComponent uIComponent, Object object)
  {
    String s = object == null ? null : ( String ) object;

    RichSelectOneChoice opChoice =
      ( RichSelectOneChoice ) uIComponent.getParent().getChildren()
        .get(OP_INDEX);
    if ((( Integer ) opChoice.getValue()).intValue() == Operator.LIKE.getInternalCode())
    {
      return;
    }
    if (s == null || s.trim().length() == 0)
    {
      RulesUtil.showMsg("NO_OWNER_SPECIFIED", FacesMessage.SEVERITY_ERROR,
                        uIComponent, FacesContext.getCurrentInstance());
      ( ( RichInputText ) uIComponent ).setValid(false);

      return;
    }
    StringTokenizer st = new StringTokenizer(s, OWNER_SEP);
    while (st.hasMoreTokens())
    {
      String userString = st.nextToken().trim();
      if (userString.length() == 0)
      {
        continue;
      }

      if (!RulesUtil
        .isValidEmUser(userString.toUpperCase(EMExecutionContext.getExecutionContext()
          .getLocale())))
      {
        RulesUtil.showMsgWithParam("INVALID_EM_USER",
                                   FacesMessage.SEVERITY_ERROR, uIComponent,
                                   FacesContext.getCurrentInstance(),
                                   userString);
        ( ( RichInputText ) uIComponent ).setValid(false);
        return;

      }
    }
  }
}
