/*
 * Loads one condition-action of an event, incident or problem rule from ADF view objects into
 * editable page fields, exposes them to the page through getters and setters, validates the input
 * and writes it back. The constructor reads the global repeat settings and builds the
 * notification-method lists. It then calls prepareEditData to load the stored action and derives
 * the compression choice. On submit, validateAndNext runs its checks and then processAllActions or
 * processPersonalRulesActions, which recompute the action code through RulesUtil add and remove
 * helpers and sync the child view objects; saveActions returns "gotoactions". The grouping setters
 * keep the target choices exclusive and rebuild the default group messages.
 */
package oracle.sysman.core.event.rules.ui.view;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.core.common.events.model.util.GroupIncMsg;
import oracle.sysman.core.common.events.model.util.GroupIncMsgFactory;
import oracle.sysman.core.common.events.model.util.GroupIncMsgFactory.GroupingCriteria;
import oracle.sysman.core.common.events.rulefwk.model.RuleType;
import oracle.sysman.core.common.events.rulefwk.model.SourceSelectionType;
import oracle.sysman.core.connector.TicketDeviceInfo;
import oracle.sysman.core.connector.api.ConnectorAPI;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.console.view.ConsoleUtil;
import oracle.sysman.core.event.rules.ui.view.util.RulesUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.ComparableChoiceItem;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.EventSelection;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesMetadataUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleAdvNotificationsVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleBasicNotificationsVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleCondActionsVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleCondActionsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleGroupEventCondsVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleGroupEventCondsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleGroupEventMsgsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleReferenceCaVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleReferenceCaVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVORowImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.AttributeDataType;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emInternalSDK.core.job.ui.CAMessageBean;
import oracle.sysman.emInternalSDK.core.job.ui.CAMessageTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleObjectFactory;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRoleService;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorBean;
import oracle.sysman.emSDK.core.sec.userrole.UserRoleSelectorUtils;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Keeps the page's action state in fields, most of them mirroring one action setting:
 * prepareEditData reads them from the model and processAllActions writes them back.
 */
public class AddActsUIBean
{
	private static final Logger s_log = Logger.getLogger(AddActsUIBean.class.getName());

	/**
	 * Set from RulesUtil.getMode(). The constructor and prepareEditData choose their create-mode
	 * defaults only for the exact value "create".
	 */
	String actionType = "create";

	/**
	 * Comma-separated To recipients as typed. An entry that contains a comma is double-quoted (see
	 * listToString), and RulesModelUtil.parseStringInQuotes splits the string back into entries.
	 */
	String emailRecipients_primary = "";

	String emailRecipients_cc = "";

	String pageRecipients = "";

	boolean hasPrimAdmins = false;

	boolean hasCcAdmins = false;

	boolean hasPageAdmins = false;

	boolean createInc = false;

	boolean createSr = false;

	/**
	 * Selected compression option: "EGC", "NGME" or "EME". setCompType derives
	 * globalCompressionEnabled and groupMatchEventInc from it, and the constructor derives it back
	 * from those two flags.
	 */
	String compType = "EGC";

	boolean globalCompressionEnabled = true;

	/**
	 * Turns on grouping of matching events into one incident. handleGroupEvents writes the
	 * grouping criterion flags to the model only while this is true.
	 */
	boolean groupMatchEventInc = false;

	boolean ruleSetBasedOnTarget = false;

	boolean targetOfEvent = false;

	boolean sourceObjectName = false;

	boolean targetName = false;

	boolean eventName = false;

	boolean category = false;

	boolean gracePeriodEnabled = true;

	boolean parentOfTarget = false;

	boolean hostOfTarget = false;

	boolean ancestorGenericSystem = false;

	private boolean createInc_beforeEdit;

	private String emailRecipients_primary_beforeEdit;

	private boolean emailMe = false;

	private String newOwner = "";

	private String newPriority = "";

	private String newIncOwner = "";

	private String newIncPriority = "";

	private String newLevel = "";

	private String newState = "";

	private String newGroupMsgClear = "";

	private String newGroupMsgNonClear = "";

	private boolean setClear = false;

	private boolean repeat = false;

	private boolean gblRepeatEnabled = false;

	private boolean useGlobalSetting = true;

	private int frequency = 0;

	private int gblFrequency = 0;

	private int maxRepeat = 0;

	private int gblMaxRepeat = 0;

	/**
	 * Default grace period of 1 unit.
	 */
	private int gracePeriod = 1;

	/**
	 * A 1-based position in RulesUtil.getDurationUnits(). getGracePeriodUndMsg reads entry
	 * graceUnit - 1, so the default 2 shows the label of the second unit.
	 */
	private int graceUnit = 2;

	/**
	 * The Message of the broken-details row whose reason is USER_IN_ACTION_DELETED. It stays null
	 * when the rule is not broken or no row has that reason; if several rows match, the last one
	 * wins.
	 */
	private String brokenAssnToMsg = null;

	private boolean ruleBroken = false;

	private TicketDeviceInfo ticketDevice = new TicketDeviceInfo();

	/**
	 * -1 means no ticket device was attached when the page loaded. Otherwise it holds the id found
	 * by initAdvNotifMethods, which processAdvNotifDevices uses to replace or remove that row.
	 */
	int oldTicketDeviceId = -1;

	boolean hasConnector = false;

	boolean callSR = false;

	boolean hasSRDevice = false;

	boolean unsuppress = false;

	boolean suppress = false;

	/**
	 * Id of the device-type-9 entry in allNotifMethods. It stays null, and hasSRDevice stays
	 * false, when there is no such entry.
	 */
	Integer SRDeviceId = null;

	/**
	 * Warning texts that validateUsersAndEmails returns for the To, Cc and page fields. Any
	 * non-empty value makes validateAndNext open the validation popup, and getEmailScheduleValMsg
	 * shows the text.
	 */
	String toValMsg = "", ccValMsg = "", pageValMsg = "";

	private CAMessageBean caMessageBean = new CAMessageBean();

	/**
	 * Corrective actions chosen for the rule. getSelected_ca and removeCA only see entry 0, but
	 * handleCA writes a reference for every entry.
	 */
	private List<CAData> selected_ca = new ArrayList<CAData>();

	private static final String CA_TABLE_ID = "emT:pc1:caTbl";

	/**
	 * Raw parent target types. isTargetOfEvent loads them lazily, and initParentOfTargetSel turns
	 * them into parentTargetList.
	 */
	private List<String> parentTargetItems;
	private List<SelectItem> parentTargetList = new ArrayList<SelectItem>();
	private String selectedParentOfTarget;
	private static final String GENERIC_SYSTEM = "generic_system";

	static final int TICKET_DEVICE_TYPE = 10;

	static final int EVENT_CONNECTOR_DEVICE_TYPE = 11;

	/**
	 * For event rules, whether the update-incident actions apply. When it is false,
	 * handleUpdateIncident and processAdvNotifDevices discard the owner, priority, state, level,
	 * SR and ticket choices.
	 */
	boolean updateEvtInc = false;

	/**
	 * Set by validateAndNext and read by saveActions, which then switches the rule off if it is
	 * enabled.
	 */
	boolean missPriv = false;

	boolean emailSetupIssue = false;

	boolean repeatIncindetWarning = false;

	boolean hasManageTgtEvtPriv = false;

	boolean inBackwardMode = false;

	boolean showPrivActions = false;

	/**
	 * Set once the no-grouping-criterion warning has been shown. The next validateAndNext call
	 * then skips that check and lets grouping by the rule alone through.
	 */
	private boolean groupJustByRule = false;

	/**
	 * Placeholders that extractEvtParams looks for in group messages.
	 */
	private static final String SEVERITY = "%SEVERITY%";

	private static final String EVENT_COUNT = "%EVENT_COUNT%";

	/**
	 * Component ids passed to ConsoleUtil.findComponentInRoot so that the empty-message errors
	 * attach to the right input.
	 */
	private static final String INPUT_NONCLEAR_ID = "itNonCl";

	private static final String INPUT_CLEAR_ID = "itCl";

	boolean renderGlobalCompressionPolicy = false;

	private boolean globalCompressionPolicyEnabled = true;

	/**
	 * Field initializers, including allNotifMethods, run before this body. The steps below depend
	 * on one another's order, so reordering them changes what is loaded.
	 */
	public AddActsUIBean() {
		actionType = RulesUtil.getMode();
		Map repeatSettingMap = RulesUtil.getGlobalRepeatInfo();
		// REPEAT_ENABLED equal to 1 means enabled. All three map values are cast to Integer, so
		// the map must hold Integer values under these keys.
		gblRepeatEnabled = ((Integer) repeatSettingMap.get("REPEAT_ENABLED")).intValue() == 1;
		gblMaxRepeat = (Integer) repeatSettingMap.get("REPEAT_COUNT");
		gblFrequency = (Integer) repeatSettingMap.get("REPEAT_FREQUENCY");

		maxRepeat = 0;
		frequency = 0;
		useGlobalSetting = true;
		// allNotifMethods is already filled here, because field initializers run before the
		// constructor body wherever they are declared. initAdvNotifMethods splits it into the
		// advanced, connector, ticket and SR parts.
		initAdvNotifMethods();
		// Must follow initAdvNotifMethods: loadConnectorOptions builds one option per entry in
		// allConnectorDevices, which is empty before that call.
		connOptions = loadConnectorOptions();
		ruleSetBasedOnTarget = RulesUtil.isTargetBasedRuleset();
		// Localized default group messages. initGroupEventMsgs, reached through prepareEditData,
		// replaces them with stored messages that are not empty.
		newGroupMsgClear = RulesUtil.getLocalizedMsg("INCIDENT_SEVERITY_IS_CLEAR");
		newGroupMsgNonClear = RulesUtil.getLocalizedMsg("INCIDENT_SEVERITY_IS");
		prepareEditData();
		// Snapshots are taken after prepareEditData, so they hold the stored action rather than
		// the field defaults.
		createInc_beforeEdit = createInc;
		emailRecipients_primary_beforeEdit = emailRecipients_primary;
		Object incomingMgmTgtPriv = AdfUtil.resolveVariable("pageFlowScope.hasManageTgtEvtPriv");
		if (incomingMgmTgtPriv != null) {
			hasManageTgtEvtPriv = ((Boolean) incomingMgmTgtPriv).booleanValue();
		}
		Object incomingBackMode = AdfUtil.resolveVariable("pageFlowScope.inBackwardMode");
		if (incomingBackMode != null) {
			inBackwardMode = ((Boolean) incomingBackMode).booleanValue();
		}

		globalCompressionPolicyEnabled = RulesUtil.isGlobalCompressionPolicyEnabled();
		showPrivActions = showNoWarnings();
		// while loading the page reset the Global Compression value to that in the model
		// Which will be null when the ruleset is not selected
		RowIterator rules = RulesUtil.getRulesVO();
		if (rules.getCurrentRow() != null) {
			EmRulesVORowImpl rulesVO = (EmRulesVORowImpl) rules.getCurrentRow();
			// Overrides the value prepareEditData set. In create mode the global policy flag
			// decides; otherwise the stored IsGlobalCompressionEnabled decides, and a null value
			// counts as disabled.
			globalCompressionEnabled = actionType.equals("create") ? globalCompressionPolicyEnabled : (null != rulesVO
					.getIsGlobalCompressionEnabled() && rulesVO.getIsGlobalCompressionEnabled().intValue() == 1);
		}
		renderGlobalCompressionPolicy = RulesUtil.isRenderGlobalCompressionPolicy();
		// Setting the type of Compression
		// In Valid cases this compression type will just take appropriate value provided in the model
		// groupMatchEventInc value may be used to decide the compression type in some cases
		if (actionType.equals("create")) {
			if (!globalCompressionPolicyEnabled) {
				if (groupMatchEventInc) {
					compType = "EME";
				} else {
					compType = "NGME";
				}
			} else {
				compType = "EGC";
			}
		} else {
			// existing case
			if (globalCompressionEnabled && globalCompressionPolicyEnabled) {
				// Global policy enabled - > EGC
				compType = "EGC";
			} else if (groupMatchEventInc) {
				// Global compression not in effect but Group Matching enabled--> EME.
				compType = "EME";
			} else {
				compType = "NGME";
			}
		}
	}

	/**
	 * Builds the key of the new-incident-only variant of an action attribute, e.g. "sys_owner"
	 * becomes "sys_owner_1". handleUpdateIncident writes these variants by passing 1 as the last
	 * argument.
	 */
	private String getNewIncOnlyKey(String attrName)
	{
		return attrName + "_1";
	}

	/**
	 * Turns stored grouping rows back into checkbox flags by matching each AttrName against the
	 * GroupingCriteria ids. Any target-related criterion also sets targetOfEvent, and a null row
	 * ends the scan. The duration rows are parsed as integers, so a non-numeric value throws
	 * NumberFormatException.
	 */
	public void initGroupEventConds() {
		RowIterator rowIter = RulesUtil.getRuleGroupEventCondsVO();
		rowIter.reset();
		while (rowIter.hasNext()) {
			EmRuleGroupEventCondsVORowImpl groupEvtConds = (EmRuleGroupEventCondsVORowImpl) rowIter.next();
			if (groupEvtConds == null) {
				return;
			}
			String attrName = groupEvtConds.getAttrName();
			if (attrName.equals(GroupingCriteria.EVENT_NAME.getID())) {
				eventName = true;
			}
			if (attrName.equals(GroupingCriteria.HOST_TARGET.getID())) {
				hostOfTarget = true;
				targetOfEvent = true;
			}
			if (attrName.equals(GroupingCriteria.TARGET_NAME.getID())) {
				targetName = true;
				targetOfEvent = true;
			}
			if (attrName.equals(GroupingCriteria.PARENT_TARGET_TYPE.getID())) {
				targetOfEvent = true;
				String ancestorVal = groupEvtConds.getAttrValue();
				// A parent-type row whose value is generic_system maps to the ancestor checkbox.
				// Any other value is the chosen parent type: a value X sets parentOfTarget and
				// preselects X.
				if (ancestorVal.equals(GENERIC_SYSTEM)) {
					ancestorGenericSystem = true;
				} else {
					parentOfTarget = true;
					selectedParentOfTarget = ancestorVal;
				}
			}
			if (attrName.equals(GroupingCriteria.SOURCE_OBJECT.getID())) {
				sourceObjectName = true;
			}
			if (attrName.equals(GroupingCriteria.CATEGORY.getID())) {
				category = true;
			}
			if (attrName.equals("durationValue")) {

				gracePeriod = Integer.parseInt(groupEvtConds.getAttrValue());
				gracePeriodEnabled = true;// if there is one grace attr
											// set then true
			}
			if (attrName.equals("durationUnit")) {
				graceUnit = Integer.parseInt(groupEvtConds.getAttrValue());
			}
		}
	}

	/**
	 * Appends the rule's CA references to selected_ca without clearing it first, looking each id
	 * up through RulesModelUtil.getCAFromTable. References whose lookup returns null are left out.
	 */
	public void initCAAttached() {
		RowIterator rowIter = RulesUtil.getRuleReferenceCAVO();
		rowIter.reset();
		while (rowIter.hasNext()) {
			EmRuleReferenceCaVORowImpl caReference = (EmRuleReferenceCaVORowImpl) rowIter.next();
			CAData caEntity = null;
			caEntity = RulesModelUtil.getCAFromTable("" + caReference.getCaReferenceId().stringValue());
			if (caEntity != null) {
				selected_ca.add(caEntity);
			}

		}
	}

	/**
	 * Copies the stored clear and non-clear group messages into the fields. Null or empty stored
	 * values keep the localized defaults; with several rows, the last non-empty value of each kind
	 * wins.
	 */
	public void initGroupEventMsgs() {
		RowIterator rowIter = RulesUtil.getRuleGroupEventMsgsVO();
		rowIter.reset();
		while (rowIter.hasNext()) {
			EmRuleGroupEventMsgsVORowImpl groupEvtMsgs = (EmRuleGroupEventMsgsVORowImpl) rowIter.next();
			if (groupEvtMsgs == null) {
				return;
			}
			String attrMessage = groupEvtMsgs.getClearMsg();
			String attrMessageNonClear = groupEvtMsgs.getExceptionalMsg();
			if (attrMessage != null && !attrMessage.equals("")) {
				newGroupMsgClear = attrMessage;
			}
			if (attrMessageNonClear != null && !attrMessageNonClear.equals("")) {
				newGroupMsgNonClear = attrMessageNonClear;
			}
		}
	}

	/**
	 * Loads the update-incident values from the action map of the current condition-action row,
	 * which must exist. For event rules the "_1" keys fill the new-incident-only owner and
	 * priority, and the presence of any of the four plain keys sets updateEvtInc. A missing key
	 * leaves its field empty.
	 */
	public void initUpdateIncidentData()
	{
		RowIterator rowIter = RulesUtil.getRuleCondActsVO();
		EmRuleCondActionsVORowImpl condAct = (EmRuleCondActionsVORowImpl) rowIter.getCurrentRow();
		Map<String, String> acts = condAct.getRuleActions();

		boolean isEvtRule = RulesUtil.isEventRule();
		if (isEvtRule)
		{
			String newIncOwnerKey = getNewIncOnlyKey("sys_owner");
			if (acts.get(newIncOwnerKey) != null)
			{
				newIncOwner = acts.get(newIncOwnerKey);
			}
			else
			{
				newIncOwner = "";
			}

			String newIncOnlyPrioKey = getNewIncOnlyKey("sys_priority");
			if (acts.get(newIncOnlyPrioKey) != null)
			{
				newIncPriority = acts.get(newIncOnlyPrioKey);
			}
			else
			{
				newIncPriority = "";
			}
		}

		if (acts.get("sys_owner") != null)
		{
			if (isEvtRule)
			{
				updateEvtInc = true;
			}
			newOwner = acts.get("sys_owner");
		}
		else
		{
			newOwner = "";
		}

		if (acts.get("sys_priority") != null)
		{
			if (isEvtRule)
			{
				updateEvtInc = true;
			}
			newPriority = acts.get("sys_priority");
		}
		else
		{
			newPriority = "";
		}

		if (acts.get("sys_resolution_state") != null)
		{
			if (isEvtRule)
			{
				updateEvtInc = true;
			}
			newState = acts.get("sys_resolution_state");
		}
		else
		{
			newState = "";
		}

		if (acts.get("sys_escalation_level") != null)
		{
			if (isEvtRule)
			{
				updateEvtInc = true;
			}
			newLevel = acts.get("sys_escalation_level");
		}
		else
		{
			newLevel = "";
		}
	}

	/**
	 * Builds parentTargetList with one item per parent type, labelled with its localized target
	 * type name. The default selection is taken before sorting, so it is the first item in source
	 * order, not the first alphabetically.
	 */
	private void initParentOfTargetSel()
	{
		for (String item : parentTargetItems)
		{
			SelectItem selItem = new SelectItem();
			selItem.setValue(item);
			selItem.setLabel(TargetMetricUtil.getLocalizedTargetTypeLabel(item));
			parentTargetList.add(selItem);
			if (selectedParentOfTarget == null || selectedParentOfTarget.isEmpty())
			{
				selectedParentOfTarget = item;
			}
		}
		// Sort list so that options are in alphabetical order
		Collections.sort(parentTargetList, new Comparator<SelectItem>()
		{
			@Override
			public int compare(SelectItem x, SelectItem y)
			{
				// Labels are compared uppercased in the rules locale, so the order ignores case:
				// "b" sorts after "A".
				return x.getLabel().toUpperCase(RulesUtil.getLocale())
				        .compareTo(y.getLabel().toUpperCase(RulesUtil.getLocale()));
			}
		});
	}

	/**
	 * Runs the page checks in order and returns "" to keep the user on the page when a check fails
	 * or a warning popup is due; otherwise it returns the outcome of saveActions. Each failing
	 * check shows its own message and stops, so earlier checks win. The actions are written to the
	 * model before the no-action, privilege and repeat checks, so those checks see the recomputed
	 * action code.
	 */
	public String validateAndNext()
	{
		repeatIncindetWarning = false;
		String seperator = ",";
		List<String> toList = RulesModelUtil.parseStringInQuotes(getEmailRecipients_primary());
		List<String> ccList = RulesModelUtil.parseStringInQuotes(emailRecipients_cc);
		// A field that is now empty keeps no warning from an earlier validation.
		if (toList == null || toList.size() == 0)
		{
			toValMsg = "";
		}
		if (ccList == null || ccList.size() == 0)
		{
			ccValMsg = "";
		}
		if (isEmpty(pageRecipients))
		{
			pageValMsg = "";
		}

		if (!validateDuplicateUser(toList, ccList))
		{
			return "";
		}
		if (!validateUpdateInc())
		{
			RulesUtil.showMsg("NO_INC_ATTR_SELECTED", FacesMessage.SEVERITY_ERROR, null,
			        FacesContext.getCurrentInstance());
			return "";
		}
		// Shown only once: groupJustByRule is set before returning, so submitting again without
		// choosing a criterion gets past this check.
		if (!validateGroupInc() && !groupJustByRule)
		{
			groupJustByRule = true;
			RulesUtil.showMsg("NO_GROUP_ATTR_SELECTED", FacesMessage.SEVERITY_WARN, null,
			        FacesContext.getCurrentInstance());
			return "";
		}
		// With grouping on, both group messages must be non-blank. Both are checked before
		// returning, so both errors can show at once.
		if (groupMatchEventInc)
		{
			boolean showError = false;

			if (getNewGroupMsgNonClear().trim().equals(""))
			{
				UIComponent uIComponent = ConsoleUtil.findComponentInRoot(INPUT_NONCLEAR_ID);
				RulesUtil.showMsg("GROUP_NONCLEAR_EMPTY_MSG", FacesMessage.SEVERITY_ERROR, uIComponent,
				        FacesContext.getCurrentInstance());
				showError = true;
			}

			if (getNewGroupMsgClear().trim().equals(""))
			{
				UIComponent uIComponent = ConsoleUtil.findComponentInRoot(INPUT_CLEAR_ID);
				RulesUtil.showMsg("GROUP_CLEAR_EMPTY_MSG", FacesMessage.SEVERITY_ERROR, uIComponent,
				        FacesContext.getCurrentInstance());
				showError = true;
			}

			if (showError)
			{
				return "";
			}
		}
		if (hasBothSRandTicket())
		{
			RulesUtil.showMsg("NOT_SUPPORT_BOTH_SR_TICKET", FacesMessage.SEVERITY_ERROR, null,
			        FacesContext.getCurrentInstance());
			return "";
		}
		if (suppress && unsuppress)
		{
			RulesUtil.showMsg("SELECT_SUPPRESS_OR_UNSUPPRESS", FacesMessage.SEVERITY_ERROR, null,
			        FacesContext.getCurrentInstance());
			return "";
		}

		// Business rulesets go through the full set of actions; other rulesets go only through the
		// email-me personal path.
		int actionCode = 0;
		if (isIsBusiness())
		{
			actionCode = processAllActions();
		}
		else
		{
			actionCode = processPersonalRulesActions();
		}
		// With global compression on, a rule that has no other action still saves.
		if (!isGlobalCompressionEnabled() && actionCode == 0)
		{
			RulesUtil.showMsg("NO_ACTION_SELECTED", FacesMessage.SEVERITY_ERROR, null,
			        FacesContext.getCurrentInstance());
			return "";
		}

		missPriv = false;
		emailSetupIssue = false;
		if (isShowNoPrivMsg(actionCode))
		{
			missPriv = true;
		}
		if (!RulesUtil.isEmpty(toValMsg) || !RulesUtil.isEmpty(ccValMsg) || !RulesUtil.isEmpty(pageValMsg))
		{
			emailSetupIssue = true;
		}
		// An event rule that repeats notifications without creating an incident gets a warning.
		if (RulesUtil.isEventRule() && !createInc && repeat)
		{
			repeatIncindetWarning = true;
		}

		// Grouping also routes through the popup, so with grouping on this method never reaches
		// saveActions itself; saveActions is public and can be called on its own.
		if (missPriv || emailSetupIssue || repeatIncindetWarning || groupMatchEventInc)
		{
			RulesUtil.showPopup(null, "actValPop");
			return "";
		}

		// Repeating needs at least one recipient or advanced device. selectedDevices holds the
		// rows that processAllActions has just written.
		if (isRepeat())
		{
			EmRuleAdvNotificationsVOImpl advNotifIter = (EmRuleAdvNotificationsVOImpl) RulesUtil.getAdvNotifVO();
			List<String> selectedDevices = advNotifIter.getAllDevices();
			if ((toList == null || toList.size() == 0) && (ccList == null || ccList.size() == 0)
			        && isEmpty(pageRecipients) && selectedDevices.size() == 0)
			{
				RulesUtil.showMsg("NOTIFICATION_NOT_SELECTED_FOR_REPEAT", FacesMessage.SEVERITY_ERROR, null,
				        FacesContext.getCurrentInstance());
				return "";
			}
		}
		return saveActions();
	}

	/**
	 * Writes the rule-level flags and returns the "gotoactions" outcome. missPriv comes from the
	 * latest validateAndNext run; when it is set and the rule is enabled, the rule is switched
	 * off. The condition-action rows are sorted by their order before navigation.
	 */
	public String saveActions()
	{
		if (missPriv && isRuleEnabled())
		{
			RulesUtil.setNumBindingValue("IsEnabled", new Number(0));
		}
		if (isGlobalCompressionEnabled())
		{
			// Enable global compression
			RulesUtil.setNumBindingValue("IsGlobalCompressionEnabled", new Number(1));
		}
		else
		{
			// Disable Global Compression
			RulesUtil.setNumBindingValue("IsGlobalCompressionEnabled", new Number(0));
		}

		EmRuleCondActionsVOImpl view = (EmRuleCondActionsVOImpl) RulesUtil.getRuleCondActsVO();
		view.sortByOrder();
		return "gotoactions";
	}

	private boolean isRuleEnabled()
	{
		// IsEnabled equal to 1 means enabled. The value is cast to Number, so the binding must
		// hold a Number.
		Number v = (Number) AdfUtil.resolveVariable("bindings.IsEnabled.inputValue");
		return v.intValue() == 1;
	}

	/**
	 * Handles the single email-me action of a personal ruleset and returns its action code, or 0
	 * when the condition-action view is missing. The code starts from 0, so it holds the
	 * basic-notification flag alone. With emailMe on, it creates the first condition-action if
	 * there is none and points the first basic-notification row at the current user. With emailMe
	 * off and an action present, it removes every basic-notification row.
	 */
	private int processPersonalRulesActions()
	{
		RowIterator condActsIter = RulesUtil.getRuleCondActsVO();
		Row act = null;
		if (condActsIter != null)
		{
			act = condActsIter.first();
			boolean isNewAct = true;
			int actionCode = 0;
			if (this.emailMe)
			{
				actionCode = RulesUtil.addBasicNotif(actionCode);

				if (act == null)
				{
					int condActOrder = 1;
					act = RulesUtil.addCondAct(condActsIter, condActOrder, actionCode);
				}
				else
				{
					act.setAttribute("ActionType", new Number(actionCode));
					isNewAct = false;
				}
				RowIterator basicNotifIter = RulesUtil.getBasicNotifVO();
				Row emailMeRow = basicNotifIter.first();
				if (emailMeRow == null)
				{
					emailMeRow = RulesUtil.addBasicNotif(basicNotifIter, RulesUtil.getCurrentUser());
				}
				else
				{
					emailMeRow.setAttribute("Recipient", RulesUtil.getCurrentUser());
				}
				handleConditions(act, isNewAct);
			}
			else
			{
				if (act != null)
				{
					actionCode = RulesUtil.rmBasicNotif(actionCode);
					act.setAttribute("ActionType", new Number(actionCode));
					RowIterator basicNotifIter = RulesUtil.getBasicNotifVO();
					RulesUtil.removeAllRows(basicNotifIter);
					isNewAct = false;
					handleConditions(act, false);
				}
			}
			return actionCode;
		}
		return 0;
	}

	/**
	 * Updates only the basic-notification rows. With emailMe off it removes them all; otherwise it
	 * points the first row at the current user, adding a row when there is none.
	 */
	private void processPersonalRulesActions2()
	{
		RowIterator condActsIter = RulesUtil.getRuleCondActsVO();
		Row act = null;
		act = condActsIter.first();
		int actionCode = 0;
		if (act != null)
		{
			actionCode = ((Number) (act.getAttribute("ActionType"))).intValue();
		}

		if (this.emailMe)
		{
			actionCode = RulesUtil.addBasicNotif(actionCode);

		}
		else
		{

			actionCode = RulesUtil.rmBasicNotif(actionCode);
		}
		Row emailMeRow = null;
		RowIterator basicNotifIter = RulesUtil.getBasicNotifVO();
		if (!this.emailMe)
		{
			RulesUtil.removeAllRows(basicNotifIter);

			return;
		}

		emailMeRow = basicNotifIter.first();
		if (emailMeRow == null)
		{
			emailMeRow = RulesUtil.addBasicNotif(basicNotifIter, RulesUtil.getCurrentUser());
		}
		else
		{
			emailMeRow.setAttribute("Recipient", RulesUtil.getCurrentUser());
		}
	}

	/**
	 * Null or whitespace-only input counts as empty, e.g. "  " is empty.
	 */
	boolean isEmpty(String s)
	{
		if (s == null || s.trim().length() == 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Writes the trimmed To, Cc and page strings to the action row. It sets the basic-notification
	 * flag in actionCode when any of the three is non-blank and clears it otherwise, e.g. To
	 * blank, Cc "X", page blank adds the flag. The local has* variables shadow the fields of the
	 * same names, so the fields keep their values.
	 */
	private int processBasicNotifs(int actionCode, EmRuleCondActionsVORowImpl actionRow)
	{
		String userInput_primAdmins = getEmailRecipients_primary();
		boolean hasPrimAdmins = false;
		boolean hasCcAdmins = false;
		boolean hasPageAdmins = false;

		if (!isEmpty(userInput_primAdmins))
		{
			hasPrimAdmins = (userInput_primAdmins == null) ? false : (userInput_primAdmins.length() > 0);
		}
		if (!isEmpty(emailRecipients_cc))
		{
			hasCcAdmins = true;
		}
		if (!isEmpty(pageRecipients))
		{
			hasPageAdmins = true;
		}
		actionRow.setEmailRecipients(userInput_primAdmins.trim(), emailRecipients_cc.trim(), pageRecipients.trim());
		if ((!hasPrimAdmins) && (!hasCcAdmins) && (!hasPageAdmins))
		{
			actionCode = RulesUtil.rmBasicNotif(actionCode);
		}
		else
		{
			actionCode = RulesUtil.addBasicNotif(actionCode);
		}
		return actionCode;
	}

	/**
	 * Builds the action code of a business rule. It starts from the current row's ActionType, so
	 * flags that this page does not handle are kept, and creates the row when none is current.
	 * Each action flag is then set or cleared from the page state. Afterwards it syncs conditions,
	 * repeat settings, grouping rows, group messages, corrective actions and update-incident
	 * attributes. Finally it clears the row's broken reasons and stores the code.
	 */
	private int processAllActions()
	{
		boolean isEdit = "edit".equalsIgnoreCase(RulesUtil.getMode());

		int actionCode = 0;
		EmRuleCondActionsVOImpl condActsIter = (EmRuleCondActionsVOImpl) RulesUtil.getRuleCondActsVO();
		EmRuleCondActionsVORowImpl act = null;
		act = (EmRuleCondActionsVORowImpl) condActsIter.getCurrentRow();

		if (act != null)
		{
			actionCode = act.getActionType().intValue();
		}

		boolean isNewAct = true;
		if (act == null)
		{
			int condActOrder = 1;
			act = (EmRuleCondActionsVORowImpl) RulesUtil.addCondAct(condActsIter, condActOrder, actionCode);
		}
		else
		{
			act.setAttribute("ActionType", new Number(actionCode));
			isNewAct = false;
		}

		actionCode = processBasicNotifs(actionCode, act);

		// Writes the advanced, SR, ticket and connector rows; the result only says whether any of
		// them is selected.
		boolean hasAdvNotif = processAdvNotifDevices();

		// Grouping, corrective actions and incident creation apply only to event rules; for other
		// rule types their flags are cleared even when the fields are set.
		if (this.groupMatchEventInc && RulesUtil.isEventRule())
		{
			actionCode = RulesUtil.addGroupIncident(actionCode);
		}
		else
		{
			actionCode = RulesUtil.rmGroupIncident(actionCode);
		}

		if (!this.selected_ca.isEmpty() && RulesUtil.isEventRule())
		{
			actionCode = RulesUtil.addCAAttached(actionCode);
		}
		else
		{
			actionCode = RulesUtil.rmCAAttached(actionCode);
		}

		if (this.createInc && RulesUtil.isEventRule())
		{
			actionCode = RulesUtil.addCreateIncident(actionCode);
		}
		else
		{
			actionCode = RulesUtil.rmCreateIncident(actionCode);
		}

		if (hasAdvNotif)
		{
			actionCode = RulesUtil.addAdvNotif(actionCode);
		}
		else
		{
			actionCode = RulesUtil.rmAdvNotif(actionCode);
		}

		// The new-incident-only owner and priority count only in this branch; the problem-rule
		// branch below looks at the four shared values alone.
		if (isIncidentRule() || RulesUtil.isEventRule())
		{
			if (!getAssignOwner() && !getSetPriority() && !getSetResState() && !getSetEscLevel()
			        && isEmpty(newIncOwner) && isEmpty(newIncPriority))
			{
				actionCode = RulesUtil.rmUpdateIncident(actionCode);
			}
			else
			{
				actionCode = RulesUtil.addUpdateIncident(actionCode);
			}

			if (setClear)
			{
				actionCode = RulesUtil.addClearPermanently(actionCode);
			}
			else
			{
				actionCode = RulesUtil.rmClearPermanently(actionCode);
			}
		}
		if (isProblemRule())
		{
			if (!getAssignOwner() && !getSetPriority() && !getSetResState() && !getSetEscLevel())
			{
				actionCode = RulesUtil.rmUpdateProblem(actionCode);
			}
			else
			{
				actionCode = RulesUtil.addUpdateProblem(actionCode);
			}
		}

		handleConditions(act, isNewAct);

		handleRepeatNotifs(act, isNewAct);

		handleGroupEvents();
		handleGroupEventMsg();
		handleCA();
		// handleUpdateIncident may still clear the update-incident flag set above when event-rule
		// values are discarded.
		actionCode = handleUpdateIncident(actionCode);
		act.clearBrokenReasons();
		act.setActionType(new Number(actionCode));
		return actionCode;
	}

	/**
	 * Mirrors the grouping checkboxes into group-event condition rows: a criterion gets a row when
	 * it and grouping are both on, and its row is removed otherwise. The target criteria also need
	 * targetOfEvent, so unticking the target box removes their rows while their flags stay set.
	 * Parent-type rows are matched by value, so the generic_system row and the chosen-parent row
	 * are kept or removed on their own.
	 */
	private void handleGroupEvents() {
		EmRuleGroupEventCondsVOImpl groupVo = (EmRuleGroupEventCondsVOImpl) RulesUtil.getRuleGroupEventCondsVO();
		if (eventName && groupMatchEventInc) {
			groupVo.addRow(GroupingCriteria.EVENT_NAME.getID());
		} else {
			groupVo.removeRowIfExits(GroupingCriteria.EVENT_NAME.getID());
		}

		if (hostOfTarget && targetOfEvent && groupMatchEventInc) {
			groupVo.addRow(GroupingCriteria.HOST_TARGET.getID());
		} else {
			groupVo.removeRowIfExits(GroupingCriteria.HOST_TARGET.getID());
		}
		if (targetName && targetOfEvent && groupMatchEventInc) {
			groupVo.addRow(GroupingCriteria.TARGET_NAME.getID());
		} else {
			groupVo.removeRowIfExits(GroupingCriteria.TARGET_NAME.getID());
		}
		if (parentOfTarget && targetOfEvent && groupMatchEventInc) {
			groupVo.addRow(GroupingCriteria.PARENT_TARGET_TYPE.getID(), selectedParentOfTarget);
		} else {
			groupVo.removeRowIfExits(GroupingCriteria.PARENT_TARGET_TYPE.getID(), selectedParentOfTarget);
		}
		if (ancestorGenericSystem && targetOfEvent && groupMatchEventInc) {
			groupVo.addRow(GroupingCriteria.PARENT_TARGET_TYPE.getID(), GENERIC_SYSTEM);
		} else {
			groupVo.removeRowIfExits(GroupingCriteria.PARENT_TARGET_TYPE.getID(), GENERIC_SYSTEM);
		}
		if (sourceObjectName && groupMatchEventInc) {
			groupVo.addRow(GroupingCriteria.SOURCE_OBJECT.getID());
		} else {
			groupVo.removeRowIfExits(GroupingCriteria.SOURCE_OBJECT.getID());
		}
		if (category && groupMatchEventInc) {
			groupVo.addRow(GroupingCriteria.CATEGORY.getID());
		} else {
			groupVo.removeRowIfExits(GroupingCriteria.CATEGORY.getID());
		}

		// grace period is stored as durationValue and durationUnit rows
		if (gracePeriodEnabled && groupMatchEventInc) {
			groupVo.addRow("durationValue", gracePeriod + "");
			groupVo.addRow("durationUnit", graceUnit + "");
		} else {
			groupVo.removeRowIfExits("durationValue");
			groupVo.removeRowIfExits("durationUnit");
		}
	}

	/**
	 * When grouping is on and the clear message is not empty, it stores both messages in the
	 * current group-message row, creating a row and making it current if there is none. Otherwise
	 * it removes the row. Each message is saved with the placeholders it uses, and an empty
	 * non-clear message leaves the stored one unchanged.
	 */
	private void handleGroupEventMsg()
	{
		RowIterator groupVo = RulesUtil.getRuleGroupEventMsgsVO();
		EmRuleGroupEventMsgsVORowImpl group = (EmRuleGroupEventMsgsVORowImpl) groupVo.getCurrentRow();
		if (!newGroupMsgClear.equals("") && groupMatchEventInc)
		{
			if (group == null)
			{
				Row currentRow = groupVo.createRow();
				groupVo.insertRow(currentRow);
				groupVo.setCurrentRow(currentRow);
				group = (EmRuleGroupEventMsgsVORowImpl) groupVo.getCurrentRow();
			}

			if (!newGroupMsgClear.equals(""))
			{
				group.setClearMsg(newGroupMsgClear);
				group.setClearEventParams(extractEvtParams(newGroupMsgClear));
			}
			if (!newGroupMsgNonClear.equals(""))
			{
				group.setExceptionalMsg(newGroupMsgNonClear);
				group.setExceptionalEventParams(extractEvtParams(newGroupMsgNonClear));
			}
		}
		else
		{
			if (group != null)
			{
				group.remove();
			}
		}
	}

	/**
	 * Lists the placeholders present in msg, each followed by ";" and always in the order event
	 * count, then severity. Example: "%SEVERITY% of %EVENT_COUNT%" gives
	 * "%EVENT_COUNT%;%SEVERITY%;", and a message with neither gives "".
	 */
	private String extractEvtParams(String msg)
	{
		String result = "";
		if (msg.contains(EVENT_COUNT))
		{
			result = result + EVENT_COUNT + ";";
		}

		if (msg.contains(SEVERITY))
		{
			result = result + SEVERITY + ";";
		}

		return result;
	}

	/**
	 * Syncs the CA reference rows with selected_ca: rows for jobs not in the list are removed
	 * first, and then a row is added for each selected job.
	 */
	private void handleCA()
	{
		EmRuleReferenceCaVOImpl caVo = (EmRuleReferenceCaVOImpl) RulesUtil.getRuleReferenceCAVO();
		caVo.removeNotListed(selected_ca);
		for (CAData caData : selected_ca)
		{
			caVo.addRow(caData.getJobId());
		}
	}

	/**
	 * Writes the update-incident attributes and returns actionCode, with the update-incident flag
	 * cleared when nothing is left to set. For event rules it first nulls the shared values unless
	 * updateEvtInc is set, and the new-only values unless createInc is set, so values from a
	 * hidden tab are not saved. appliedTo is the incident rule type except for problem rules. A
	 * blank value is written as null, and owners are uppercased in the rules locale.
	 */
	private int handleUpdateIncident(int actionCode)
	{
		RowIterator condActVo = RulesUtil.getRuleCondActsVO();
		EmRuleCondActionsVORowImpl condAct = (EmRuleCondActionsVORowImpl) condActVo.getCurrentRow();

		RulesUtil.getRuleType();
		int appliedTo = RuleType.INCIDENT.getInternalValue();
		if (isProblemRule())
		{
			appliedTo = RuleType.PROBLEM.getInternalValue();
		}

		if (RulesUtil.isEventRule() && !updateEvtInc)
		{
			newOwner = null;
			newPriority = null;
			newState = null;
			newLevel = null;
		}

		if (RulesUtil.isEventRule() && !createInc)
		{
			newIncOwner = null;
			newIncPriority = null;
		}
		if (RulesUtil.isEmpty(newOwner) && RulesUtil.isEmpty(newPriority) && RulesUtil.isEmpty(newState)
		        && RulesUtil.isEmpty(newLevel) && RulesUtil.isEmpty(newLevel) && RulesUtil.isEmpty(newIncOwner)
		        && RulesUtil.isEmpty(newIncPriority))
		{
			actionCode = RulesUtil.rmUpdateIncident(actionCode);
		}

		condAct.setRuleActions("sys_owner", AttributeDataType.STRING.getInternalCode(),
		        getAssignOwner() ? newOwner.toUpperCase(RulesUtil.getLocale()) : null, appliedTo);
		condAct.setRuleActions("sys_priority", AttributeDataType.STRING.getInternalCode(),
		        getSetPriority() ? newPriority : null, appliedTo);

		condAct.setRuleActions("sys_resolution_state", AttributeDataType.STRING.getInternalCode(),
		        getSetResState() ? newState : null, appliedTo);
		condAct.setRuleActions("sys_escalation_level", AttributeDataType.STRING.getInternalCode(),
		        getSetEscLevel() ? newLevel : null, appliedTo);

		if (RulesUtil.isEventRule())
		{
			// The trailing 1 writes the new-incident-only variants, which initUpdateIncidentData
			// reads back through getNewIncOnlyKey.
			condAct.setRuleActions("sys_owner", AttributeDataType.STRING.getInternalCode(),
			        !RulesUtil.isEmpty(newIncOwner) ? newIncOwner.toUpperCase(RulesUtil.getLocale()) : null, appliedTo,
			        1);
			condAct.setRuleActions("sys_priority", AttributeDataType.STRING.getInternalCode(),
			        !RulesUtil.isEmpty(newIncPriority) ? newIncPriority : null, appliedTo,
			        1);

		}

		return actionCode;
	}

	/**
	 * Loads the stored action into the page fields. It first records the broken-rule details and
	 * the stored compression flag from the current rule row, then reads the current
	 * condition-action row. With no such row it returns and leaves the fields as they are;
	 * otherwise resetAllValues runs before anything is read, and an ActionType of 0 stops right
	 * after the reset. Each action flag present in the code then loads its own data.
	 */
	private void prepareEditData()
	{
		RowIterator rules = RulesUtil.getRulesVO();

		if (rules.getCurrentRow() != null)
		{
			EmRulesVORowImpl rulesVO = (EmRulesVORowImpl) rules.getCurrentRow();
			// IsBroken is cast to Number and compared with 1, so the attribute must not be null.
			Number isBroken = (Number) rules.getCurrentRow().getAttribute("IsBroken");
			if (isBroken.intValue() == 1)
			{
				ruleBroken = true;

				RowIterator reasons = RulesUtil.getRuleBrokenDetailsVO();
				reasons.reset();
				while (reasons.hasNext())
				{
					Row reason = reasons.next();
					String reasonCode = (String) reason.getAttribute("BrokenReason");
					if (reasonCode.equals("USER_IN_ACTION_DELETED"))
					{
						brokenAssnToMsg = (String) reason.getAttribute("Message");
					}
				}
			}
			// while editing the page reset the Global Compression value to that in the model
			// Which will be null when the ruleset is not selected
			globalCompressionEnabled = actionType.equals("create") ? true : (null != rulesVO
			        .getIsGlobalCompressionEnabled() && rulesVO.getIsGlobalCompressionEnabled().intValue() == 1);

		}
		else
		{
			s_log.info("when getting the broken details, the rules current row returns null", new Object[0]);
		}

		RowIterator rowIter = RulesUtil.getRuleCondActsVO();
		if (rowIter == null)
		{
			return;
		}
		Row act = rowIter.getCurrentRow();
		if (act == null)
		{
			return;
		}
		resetAllValues();

		// no action type set, nothing to load
		if (((EmRuleCondActionsVORowImpl) act).getActionType().intValue() == 0)
		{
			return;
		}

		if (act != null)
		{
			initRepeatInfo(act);

			int actionCode = ((Number) (act.getAttribute("ActionType"))).intValue();
			if (RulesUtil.hasCreateIncident(actionCode))
			{
				setCreateInc(true);
			}
			else
			{
				setCreateInc(false);
			}
			if (RulesUtil.hasGroupIncident(actionCode))
			{
				// A stored group-incident flag also turns createInc on, so grouping always loads
				// with incident creation checked.
				setCreateInc(true);
				setGroupMatchEventInc(true);
			}
			else
			{
				setGroupMatchEventInc(false);
			}

			if (RulesUtil.hasBasicNotif(actionCode))
			{
				List<String> allToEmailAdmins = new ArrayList<String>();
				List<String> allCcEmailAdmins = new ArrayList<String>();
				List<String> allPageAdmins = new ArrayList<String>();

				RowIterator ri_basicNotif = RulesUtil.getBasicNotifVO();
				ri_basicNotif.reset();

				while (ri_basicNotif.hasNext())
				{
					Row cRow = ri_basicNotif.next();
					// NotificationType 1 rows are emails, split into To (RecipientCc 0) and Cc
					// (RecipientCc 1); type 2 rows are pages; rows with other values are skipped.
					int EmailOrPage = ((Number) (cRow.getAttribute("NotificationType"))).intValue();
					int ToOrCC = ((Number) (cRow.getAttribute("RecipientCc"))).intValue();
					String recipient = (String) (cRow.getAttribute("Recipient"));
					int recipientType = ((Number) (cRow.getAttribute("RecipientType"))).intValue();

					if (EmailOrPage == 1)
					{
						// recipient type is ignored, admins are treated as users
						if (ToOrCC == 0)
						{
							allToEmailAdmins.add(recipient);
						}
						else if (ToOrCC == 1)
						{
							allCcEmailAdmins.add(recipient);
						}
					}
					else if (EmailOrPage == 2)
					{
						allPageAdmins.add(recipient);
					}
				}

				// For personal rules, emailMe turns on when the uppercased current user appears in
				// the To list. The match is exact, so a name stored in lower case does not match.
				String currentUser = RulesUtil.getCurrentUser().toUpperCase(RulesUtil.getLocale());
				if (!isIsBusiness())
				{
					if (allToEmailAdmins.indexOf(currentUser) > -1)
					{
						emailMe = true;
					}
				}

				// The To list goes through its setter and is uppercased unless case retention is
				// configured. Cc and page are assigned directly and keep their stored case.
				setEmailRecipients_primary(listToString(allToEmailAdmins));
				emailRecipients_cc = listToString(allCcEmailAdmins);
				pageRecipients = listToString(allPageAdmins);
			}
			else
			{
				setEmailRecipients_primary("");
				emailRecipients_cc = "";
				pageRecipients = "";
			}

			if (RulesUtil.hasAdvNotif(actionCode))
			{
				initAdvNotifMethods();
			}

			if (RulesUtil.hasUpdateIncident(actionCode) || RulesUtil.hasUpdateProblem(actionCode))
			{
				initUpdateIncidentData();
			}

			if (RulesUtil.hasGroupIncident(actionCode))
			{
				initGroupEventConds();
				initGroupEventMsgs();
			}

			if (RulesUtil.hasCAAttached(actionCode))
			{
				initCAAttached();
			}

			if (RulesUtil.hasClearPermanently(actionCode))
			{
				setClear = true;
			}
			else
			{
				setClear = false;
			}
		}
	}

	/**
	 * Joins with the separator at both ends, e.g. ["1","2"] with ";" gives ";1;2;". A null or
	 * empty list gives the separator alone.
	 */
	private String deviceListToString(List<String> list, String sep)
	{
		String rString = sep;
		if (list != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				rString += list.get(i) + sep;
			}
		}
		return rString;
	}

	/*
	 * If an email address has a ",", then double quote the email address.
	 */
	private static final String USER_SEP = ",";

	/**
	 * Joins with commas and quotes each entry that contains a comma, e.g. ["A", "B,C"] gives
	 * A,"B,C". A null list gives "".
	 */
	private static String listToString(List<String> list)
	{
		String rString = "";
		if (list != null)
		{
			for (int i = 0; i < list.size(); i++)
			{
				String li = list.get(i);
				if (li.contains(USER_SEP))
				{
					li = "\"" + li + "\"";
				}
				rString += (i > 0 ? USER_SEP : "") + li;
			}
		}
		return rString;
	}

	/**
	 * Reads the boolean config property that decides whether recipient case is kept. Any failure
	 * while reading it counts as false, in which case recipients are uppercased.
	 */
	private static boolean getRetainEmailAddressCaseSensitiveness()
	{
		try
		{
			ConfigManager mgr = ConfigManager.getInstance();
			return mgr.getBooleanProperty("oracle.sysman.core.notification."
			        + "retain_email_address_case_sensitiveness", Boolean.FALSE);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Ignores an attempt to turn createInc off for an event rule while repeat is on: with repeat
	 * true, setCreateInc(false) leaves createInc true. For other rules, and when turning it on,
	 * the value is always applied.
	 */
	public void setCreateInc(boolean createInc)
	{
		if (!RulesUtil.isEventRule() || createInc || !repeat)
		{
			this.createInc = createInc;
		}
	}

	/**
	 * The getter also clears groupMatchEventInc whenever createInc is false, so grouping cannot
	 * stay on once the page reads this value without incident creation.
	 */
	public boolean isCreateInc()
	{
		if (!createInc)
		{
			groupMatchEventInc = false;
		}
		return createInc;
	}

	public void setGroupMatchEventInc(boolean groupMatchEventInc)
	{
		this.groupMatchEventInc = groupMatchEventInc;
	}

	public boolean isGlobalCompressionEnabled()
	{
		return globalCompressionEnabled;
	}

	/**
	 * Also writes IsGlobalCompressionEnabled as 1 or 0 straight to the current rule row, so a
	 * current row must exist.
	 */
	public void setGlobalCompressionEnabled(boolean globalCompressionEnabled)
	{
		this.globalCompressionEnabled = globalCompressionEnabled;

		EmRulesVOImpl vo = (EmRulesVOImpl) RulesUtil.getRulesVO();
		EmRulesVORowImpl rulesVO = (EmRulesVORowImpl) vo.getCurrentRow();
		rulesVO.setIsGlobalCompressionEnabled(globalCompressionEnabled ? new Number(1) : new Number(0));
	}

	public boolean isGroupMatchEventInc()
	{
		return groupMatchEventInc;
	}

	/**
	 * Turning the target box on while none of the four target sub-choices is set selects target
	 * name as the default; any other call clears target name. In both cases the default group
	 * messages are rebuilt.
	 */
	public void setTargetOfEvent(boolean targetOfEvent)
	{
		this.targetOfEvent = targetOfEvent;

		if ((targetOfEvent && !targetName && !hostOfTarget && !parentOfTarget && !ancestorGenericSystem))
		{
			this.targetName = true;
		}
		else
		{
			this.targetName = false;
		}
		// target of event changes the group message
		this.valueChangeGroupMsgs();
	}

	/**
	 * Getter with a lazy load. The first time it reads true while parentTargetList is empty, it
	 * fetches the parent types and builds the sorted list; once the list is non-empty, later reads
	 * skip this.
	 */
	public boolean isTargetOfEvent()
	{
		if (parentTargetList == null || parentTargetList.isEmpty())
		{
			if (targetOfEvent)
			{
				parentTargetItems = RulesModelUtil.getParentOfTgtForGrouping();
				initParentOfTargetSel();
			}
		}
		return targetOfEvent;
	}

	public void setCreateSr(boolean createSr)
	{
		this.createSr = createSr;

	}

	public boolean isCreateSr()
	{
		return createSr;
	}

	public String getCompType()
	{
		return compType;
	}

	/**
	 * Any value other than "EGC" or "NGME" turns grouping on and global compression off. Through
	 * setGlobalCompressionEnabled each call also writes the rule row.
	 */
	public void setCompType(String compType)
	{
		this.compType = compType;
		if (this.compType.equals("EGC"))
		{
			setGlobalCompressionEnabled(true);
			setGroupMatchEventInc(false);
		}
		else if (this.compType.equals("NGME"))
		{
			setGlobalCompressionEnabled(false);
			setGroupMatchEventInc(false);
		}
		else
		{
			setGlobalCompressionEnabled(false);
			setGroupMatchEventInc(true);
		}
	}

	/**
	 * Uppercases in the rules locale unless case retention is configured; in that branch the
	 * argument must not be null.
	 */
	public void setEmailRecipients_primary(String emailRecipients_primary)
	{
		if (getRetainEmailAddressCaseSensitiveness())
		{
			this.emailRecipients_primary = emailRecipients_primary;
		}
		else
		{
			this.emailRecipients_primary = emailRecipients_primary.toUpperCase(RulesUtil.getLocale());
		}
	}

	public String getEmailRecipients_primary()
	{
		return emailRecipients_primary;
	}

	public void validateEmailCc(FacesContext facesContext, UIComponent uIComponent, Object object)
	{
		ccValMsg = validateUsersAndEmails(facesContext, uIComponent, object, false);
	}

	/**
	 * Fails on the first Cc entry that also appears in the To list: it shows
	 * CC_USER_EXITS_IN_TOLIST with that entry on the Cc input and marks the input invalid. The
	 * match is exact, e.g. To "A,B" with Cc "B" fails on B. A null or empty list on either side
	 * passes.
	 */
	public boolean validateDuplicateUser(List<String> toList, List<String> ccList)
	{
		if (toList == null || toList.size() == 0 || ccList == null || ccList.size() == 0)
		{
			// no need to validate
			return true;
		}

		for (String user : ccList)
		{
			if (toList.contains(user))
			{
				UIComponent ccInput = getCCInput();
				RulesUtil.showMsgWithParam("CC_USER_EXITS_IN_TOLIST", FacesMessage.SEVERITY_ERROR, ccInput,
				        FacesContext.getCurrentInstance(), user);
				((RichInputText) ccInput).setValid(false);
				RulesUtil.refreshUI(ccInput);
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks only event rules with updateEvtInc on: then owner, priority, state, level, a ticket
	 * device id or the SR call must be set. Every other case passes.
	 */
	public boolean validateUpdateInc()
	{
		boolean hasTicket = false;
		String newDeviceId = ticketDevice.getDeviceID();
		if (newDeviceId != null)
		{
			if (newDeviceId.trim().length() > 0)
			{
				hasTicket = true;
			}
		}

		if (RulesUtil.isEventRule() && updateEvtInc)
		{
			if (getAssignOwner() || getSetPriority() || getSetResState() || getSetEscLevel() || hasTicket || callSR)
			{
				return true;
			}
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Fails only when grouping is on and none of the seven criterion flags is set; targetOfEvent
	 * on its own does not count.
	 */
	public boolean validateGroupInc()
	{
		if (groupMatchEventInc && !targetName && !hostOfTarget && !parentOfTarget && !sourceObjectName
		        && !ancestorGenericSystem && !category && !eventName)
		{
			return false;
		}
		return true;
	}

	UIComponent getCCInput()
	{
		return RulesUtil.findComponentInRoot("ccTxt");
	}

	public void validateEmailTo(FacesContext facesContext, UIComponent uIComponent, Object object)
	{
		toValMsg = validateUsersAndEmails(facesContext, uIComponent, object, false);
	}

	/**
	 * Shared core of the To, Cc and page validators. An entry that is a valid EM user, checked
	 * uppercased, goes to the email-setup check. Any other entry is invalid when emUserOnly is
	 * set; otherwise it must be a valid email address or predefined variable. Invalid entries
	 * raise an error and mark the component invalid, while email-setup gaps only add to the
	 * returned warning. Blank input returns "".
	 */
	public static String validateUsersAndEmails(FacesContext facesContext, UIComponent uIComponent, Object object,
	        boolean emUserOnly)
	{
		String userString = (String) object;
		String returnMsg = "";
		if (userString == null || userString.trim().length() == 0)
		{
			return returnMsg;
		}
		List<String> users = RulesUtil.parseStringInQuotes(userString);
		List<String> usersNoEmails = new ArrayList<String>();
		List<String> usersNoSchedule = new ArrayList<String>();
		List<String> invalidUsers = new ArrayList<String>();
		List<String> emUsers = new ArrayList<String>();

		// make sure all users are valid email addresses
		for (String user : users)
		{
			if (RulesUtil.isValidEmUser(user.toUpperCase(RulesUtil.getLocale())))
			{
				emUsers.add(user);
			}
			else if (emUserOnly)
			{
				invalidUsers.add(user);
			}
			else if (!RulesUtil.isValidEmailAddress(user) && !RulesUtil.isValidPredefinedVariable(user))
			{
				invalidUsers.add(user);
			}
		}

		if (emUsers != null && emUsers.size() > 0)
		{
			// checkEmailSetup returns one code per user, in the same order. Code 1 puts the user
			// on the no-email list and code 2 on the no-schedule list; other codes raise nothing.
			// Example: users [A,B] with codes [0,2] warn only about B.
			int[] validationCode = RulesUtil.checkEmailSetup(emUsers.toArray(new String[emUsers.size()]));
			for (int i = 0; i < validationCode.length; i++)
			{
				int code = validationCode[i];
				String user = emUsers.get(i);
				if (code == 1)
				{
					usersNoEmails.add(user);
				}
				else if (code == 2)
				{
					usersNoSchedule.add(user);
				}
			}
		}

		if (usersNoEmails.size() > 0)
		{
			String key = "NO_EMAIL_SETUP_WARNING";
			returnMsg = MessageFormat.format(RulesUtil.getLocalizedMsg(key), listToString(usersNoEmails));
		}
		if (usersNoSchedule.size() > 0)
		{
			String key = "NO_EMAIL_SCHEDULE_WARNING";
			// When both warnings apply, the schedule text is appended to the email text with no
			// separator.
			returnMsg += MessageFormat.format(RulesUtil.getLocalizedMsg(key), listToString(usersNoSchedule));
		}
		if (invalidUsers.size() > 0)
		{
			String key = emUserOnly ? "INVALID_PAGE_USERS" : "INVALID_USER_MSG";
			RulesUtil.showMsgWithParam(key, FacesMessage.SEVERITY_ERROR, uIComponent, facesContext,
			        listToString(invalidUsers));
			((RichInputText) uIComponent).setValid(false);
		}

		return returnMsg;
	}

	public void validatePageInput(FacesContext facesContext, UIComponent uIComponent, Object object)
	{
		pageValMsg = validateUsersAndEmails(facesContext, uIComponent, object, true);
	}

	public boolean isIsBusiness()
	{
		return RulesUtil.isBusinessRuleset();
	}

	public void setEmailMe(boolean emailMe)
	{
		this.emailMe = emailMe;
	}

	public boolean isEmailMe()
	{
		return emailMe;
	}

	public List<SelectItem> getAllOwners()
	{
		return convertList(RulesUtil.getAllEmUsers());
	}

	public List<SelectItem> getAllPriorities()
	{
		return convertList(RulesMetadataUtil.getPriorityList());
	}

	public List<SelectItem> getAllResStates()
	{
		List<ComparableChoiceItem> l = RulesMetadataUtil.getIncResolutionStateList();
		List<SelectItem> newList = new ArrayList<SelectItem>();
		for (ComparableChoiceItem csi : l)
		{
			// New and Closed resolution states are not offered
			if ("new".equals(csi.getValue()) || "closed".equals(csi.getValue()))
			{
				continue;
			}

			newList.add(new SelectItem(csi.getValue(), csi.getLabel()));
		}
		return newList;
	}

	public List<SelectItem> getAllEscalateLevels()
	{
		return convertList(RulesMetadataUtil.getEscalationLevels());
	}

	/**
	 * Copies the value and label of each choice into a SelectItem, keeping the order.
	 */
	private List<SelectItem> convertList(List<ComparableChoiceItem> l)
	{
		List<SelectItem> newList = new ArrayList<SelectItem>();
		for (ComparableChoiceItem csi : l)
		{
			newList.add(new SelectItem(csi.getValue(), csi.getLabel()));
		}
		return newList;
	}

	public void setSetClear(boolean setClear)
	{
		this.setClear = setClear;
	}

	public boolean isSetClear()
	{
		return setClear;
	}

	public void setNewOwner(String newOwner)
	{
		this.newOwner = newOwner;
	}

	public String getNewOwner()
	{
		return newOwner;
	}

	public void setNewPriority(String newPriority)
	{
		this.newPriority = newPriority;
	}

	public String getNewPriority()
	{
		return newPriority;
	}

	public void setNewLevel(String newLevel)
	{
		this.newLevel = newLevel;
	}

	public String getNewLevel()
	{
		return newLevel;
	}

	public void setNewState(String newState)
	{
		this.newState = newState;
	}

	public String getNewState()
	{
		return newState;
	}

	private boolean isIncidentRule()
	{
		return RulesUtil.isIncidentRule();
	}

	private boolean isProblemRule()
	{
		return RulesUtil.isProblemRule();
	}

	private ActionCondsUIBean getCondsBean()
	{
		// Looks up the conditions bean in view scope; handleConditions needs it to be present
		// there.
		ActionCondsUIBean bean = (ActionCondsUIBean) RulesUtil.resolveExpression("#{viewScope.actCondsUIBean}");
		return bean;
	}

	/**
	 * Hands the action row to the view-scoped conditions bean, which writes the conditions.
	 */
	private void handleConditions(Row act, boolean isNewAct)
	{
		EmRuleCondActionsVORowImpl actRow = (EmRuleCondActionsVORowImpl) act;
		ActionCondsUIBean condsData = getCondsBean();
		condsData.handleConditions(actRow);
	}

	public void setRepeat(boolean repeat)
	{
		this.repeat = repeat;
	}

	public boolean isRepeat()
	{
		return repeat;
	}

	/**
	 * Switching to the global settings copies the global frequency and count into the fields;
	 * switching away keeps the current values for editing.
	 */
	public void setUseGlobalSetting(boolean useGlobalSetting)
	{
		this.useGlobalSetting = useGlobalSetting;
		if (useGlobalSetting)
		{
			frequency = gblFrequency;
			maxRepeat = gblMaxRepeat;
		}
	}

	public boolean isUseGlobalSetting()
	{
		return useGlobalSetting;
	}

	/**
	 * Inverse view of useGlobalSetting for the override checkbox. Unlike setUseGlobalSetting, it
	 * does not copy the global values.
	 */
	public void setOverrideGlobalSetting(boolean overrideGlobalSetting)
	{
		this.useGlobalSetting = !overrideGlobalSetting;
	}

	public boolean isOverrideGlobalSetting()
	{
		return !this.useGlobalSetting;
	}

	public void setFrequency(int frequency)
	{
		this.frequency = frequency;
	}

	public int getFrequency()
	{
		return frequency;
	}

	public void setMaxRepeat(int maxRepeat)
	{
		this.maxRepeat = maxRepeat;
	}

	public int getMaxRepeat()
	{
		return maxRepeat;
	}

	/**
	 * Stores the repeat settings on the action row. With repeat on and the global settings in use,
	 * count and frequency are stored as 0, which initRepeatInfo reads back as using the global
	 * values; with an override the field values are stored. With repeat off all three values are
	 * 0.
	 */
	private void handleRepeatNotifs(Row act, boolean isNewAct)
	{
		EmRuleCondActionsVORowImpl actRow = (EmRuleCondActionsVORowImpl) act;
		if (isRepeat())
		{
			if (!useGlobalSetting)
			{
				actRow.setRepeatCount(new Number(getMaxRepeat()));
				actRow.setRepeatFreq(new Number(getFrequency()));
			}
			else
			{
				actRow.setRepeatCount(new Number(0));
				actRow.setRepeatFreq(new Number(0));
			}
			actRow.setIsRepeat(new Number(1));
		}
		else
		{
			actRow.setRepeatCount(new Number(0));
			actRow.setRepeatFreq(new Number(0));
			actRow.setIsRepeat(new Number(0));
		}
	}

	/**
	 * Reverse of handleRepeatNotifs. When IsRepeat is 1, a stored frequency and count of 0 and 0
	 * (null counts as 0) means the global settings; any non-zero value means an override, e.g.
	 * frequency 30 with count 0 loads as an override of 30 and 0. IsRepeat must not be null.
	 */
	private void initRepeatInfo(Row act)
	{
		EmRuleCondActionsVORowImpl actRow = (EmRuleCondActionsVORowImpl) act;
		if (actRow.getIsRepeat().intValue() == 1)
		{
			int af = (actRow.getRepeatFreq() == null) ? 0 : actRow.getRepeatFreq().intValue();
			int am = (actRow.getRepeatCount() == null) ? 0 : actRow.getRepeatCount().intValue();
			repeat = true;

			if (af == 0 && am == 0)
			{
				frequency = gblFrequency;
				maxRepeat = gblMaxRepeat;
				useGlobalSetting = true;
			}
			else
			{
				useGlobalSetting = false;
				frequency = af;
				maxRepeat = am;
			}
		}
		else
		{
			repeat = false;
			useGlobalSetting = true;
			frequency = gblFrequency;
			maxRepeat = gblMaxRepeat;
		}
	}

	/**
	 * Resets repeat, the method selections, the To recipients, the clear flag and the four update
	 * values before prepareEditData loads a row. Cc, page recipients and the new-only values are
	 * not touched here.
	 */
	private void resetAllValues()
	{
		this.repeat = false;
		this.frequency = gblFrequency;
		this.maxRepeat = gblMaxRepeat;
		this.useGlobalSetting = true;
		// reset all selected flag to false;
		for (HashMap h : this.allNotifMethods)
		{
			h.put("selected", false);
		}
		this.setEmailRecipients_primary("");
		this.setClear = false;
		this.newOwner = "";
		this.newPriority = "";
		this.newState = "";
		this.newLevel = "";
	}

	/**
	 * Example: with repeat off, the header is the localized title followed by the not-specified
	 * text in parentheses.
	 */
	public String getRepeatNotifHeader()
	{
		String header = RulesUtil.getLocalizedMsg("REPEAT_NOTIFICATIONS");
		if (!repeat)
		{
			header += "(" + RulesUtil.getLocalizedMsg("NOT_SPECIFIED") + ")";
		}
		return header;
	}

	/**
	 * Returns the first notification method, or an empty map when the list is null or empty.
	 */
	public HashMap getNotifMethod()
	{
		if (this.allNotifMethods != null && this.allNotifMethods.size() > 0)
		{
			return this.allNotifMethods.get(0);
		}
		return new HashMap();
	}

	public List<HashMap> getNotifMethods()
	{
		return this.allAdvNotifMethods;
	}

	/**
	 * Splits allNotifMethods by deviceType into the ticket device, the connector list, the SR
	 * device and the remaining advanced list. Each entry is marked selected when its id is among
	 * the rule's stored devices, compared as strings. Every call rebuilds the advanced and
	 * connector lists, but only adds to selectedConnectors.
	 */
	private void initAdvNotifMethods()
	{
		String sep = ";";
		EmRuleAdvNotificationsVOImpl advNotifIter = (EmRuleAdvNotificationsVOImpl) RulesUtil.getAdvNotifVO();
		List<String> selectedDevices = advNotifIter.getAllDevices();
		this.allAdvNotifMethods = new ArrayList<HashMap>();
		this.allConnectorDevices = new ArrayList<HashMap>();
		for (HashMap h : this.allNotifMethods)
		{
			// deviceType and deviceId are cast to Integer, so each entry must hold them as
			// Integer.
			int deviceType = (Integer) h.get("deviceType");

			String id = h.get("deviceId").toString();

			if (deviceType == TICKET_DEVICE_TYPE)
			{
				if (selectedDevices.contains(id))
				{
					oldTicketDeviceId = Integer.parseInt(id);
					this.ticketDevice.setDeviceID(id);
				}
			}
			else if (deviceType == EVENT_CONNECTOR_DEVICE_TYPE)
			{
				if (selectedDevices.contains(id))
				{
					h.put("selected", true);
					selectedConnectors.add((Integer) h.get("deviceId"));
				}
				else
				{
					h.put("selected", false);
				}
				allConnectorDevices.add(h);
			}
			else if (deviceType == 9)
			{
				hasSRDevice = true;
				SRDeviceId = (Integer) h.get("deviceId");

				if (selectedDevices.contains(SRDeviceId.toString()))
				{
					h.put("selected", true);
					callSR = true;
				}
				else
				{
					callSR = false;
					h.put("selected", false);
				}
			}
			else
			{
				if (selectedDevices.contains(id))
				{
					h.put("selected", true);
				}
				else
				{
					h.put("selected", false);
				}
				this.allAdvNotifMethods.add(h);
			}
		}
	}

	/**
	 * Runs before the constructor body, like every field initializer, using the rule type and
	 * getSrcType from the page bindings.
	 */
	private List<HashMap> allNotifMethods = RulesUtil.getNotifMethods(RulesUtil.getRuleType(), this.getSrcType());

	private List<HashMap> allAdvNotifMethods = new ArrayList<HashMap>();

	private List<HashMap> allConnectorDevices = new ArrayList<HashMap>();

	/**
	 * Replaces all basic-notification rows with one row per parsed To entry and returns whether
	 * the trimmed To string is non-empty.
	 */
	private boolean processBasicNotifDevices()
	{
		String userInput_primAdmins = getEmailRecipients_primary();
		boolean hasPrimAdmins = false;
		if (null != userInput_primAdmins)
		{
			userInput_primAdmins = userInput_primAdmins.trim();
			hasPrimAdmins = (userInput_primAdmins == null) ? false : (userInput_primAdmins.length() > 0);
		}
		EmRuleBasicNotificationsVOImpl basicNotifIter = (EmRuleBasicNotificationsVOImpl) RulesUtil.getBasicNotifVO();
		RulesUtil.removeAllRows(basicNotifIter);
		if (hasPrimAdmins)
		{
			List<String> users = RulesUtil.parseStringInQuotes(getEmailRecipients_primary().trim());
			for (String u : users)
			{
				RulesUtil.addBasicNotif(basicNotifIter, u);
			}
		}
		return hasPrimAdmins;
	}

	/**
	 * Writes the advanced device rows for the current rule type and returns whether any device is
	 * selected. Plain methods follow their selected flag, the SR device follows callSR, the ticket
	 * device follows the id in ticketDevice, and connectors follow selectedConnectors.
	 */
	private boolean processAdvNotifDevices()
	{
		boolean hasNotifMethods = false;

		EmRuleAdvNotificationsVOImpl advNotifIter = (EmRuleAdvNotificationsVOImpl) RulesUtil.getAdvNotifVO();
		for (HashMap h : allAdvNotifMethods)
		{
			boolean b = (Boolean) h.get("selected");
			int deviceId = (Integer) h.get("deviceId");
			int appliedTo = RulesUtil.getRuleType();
			if (b)
			{
				hasNotifMethods = true;
				advNotifIter.addRow(deviceId, appliedTo);// also set applied
															// to
			}
			else
			{
				advNotifIter.removeRowIfExits(deviceId, appliedTo);// also set
																	// applied
																	// to
			}
		}
		if (hasSRDevice && (SRDeviceId != null))
		{
			int deviceId = SRDeviceId;
			int appliedTo = RulesUtil.getRuleType();
			// For an event rule that neither creates nor updates incidents, SR is switched off and
			// its row removed.
			if (RulesUtil.isEventRule() && !createInc && !updateEvtInc)
			{
				callSR = false;
			}
			if (callSR)
			{
				hasNotifMethods = true;
				advNotifIter.addRow(deviceId, appliedTo);
			}
			else
			{
				advNotifIter.removeRowIfExits(deviceId, appliedTo);
			}
		}

		String newDeviceId = this.ticketDevice.getDeviceID();
		// Same rule for the ticket device: the previously stored ticket row is removed and any
		// newly chosen id is ignored.
		if (RulesUtil.isEventRule() && !createInc && !updateEvtInc)
		{
			if (oldTicketDeviceId != -1)
			{
				advNotifIter.removeRowIfExits(oldTicketDeviceId, RulesUtil.getRuleType());
			}
		}
		else
		{
			if (newDeviceId != null && newDeviceId.trim().length() > 0)
			{
				hasNotifMethods = true;
				int deviceIdInt = Integer.parseInt(newDeviceId.trim());

				// Example: old id 5 and new id 7 add row 7 and then remove row 5; the same id
				// leaves the rows as they are. Ticket ids must parse as integers.
				if (deviceIdInt != oldTicketDeviceId)
				{
					int appliedTo = RulesUtil.getRuleType();
					advNotifIter.addRow(deviceIdInt, appliedTo);
					if (oldTicketDeviceId != -1)
					{
						// we need to delete, since it was previously set.
						advNotifIter.removeRowIfExits(oldTicketDeviceId, RulesUtil.getRuleType());
					}
				}
			}
			else
			{
				// not selected, maybe we had previously selected, for edit
				// case.
				if (oldTicketDeviceId != -1)
				{
					advNotifIter.removeRowIfExits(oldTicketDeviceId, RulesUtil.getRuleType());
				}
			}
		}

		for (HashMap h : allConnectorDevices)
		{
			int deviceId = (Integer) h.get("deviceId");
			int appliedTo = RulesUtil.getRuleType();
			if (selectedConnectors != null && selectedConnectors.contains(deviceId))
			{
				hasNotifMethods = true;
				advNotifIter.addRow(deviceId, appliedTo);
			}
			else
			{
				advNotifIter.removeRowIfExits(deviceId, appliedTo);// also set
																	// applied
																	// to
			}

		}

		return hasNotifMethods;
	}

	public String getBrokenAssnToMsg()
	{
		return brokenAssnToMsg;
	}

	public boolean isRuleBroken()
	{
		return ruleBroken;
	}

	public void prepareAddAction(ActionEvent actionEvent)
	{
		// Reloads the fields from the condition-action row that is current now.
		prepareEditData();
	}

	/**
	 * In add mode, cancelling removes the row created for the new action; other modes undo nothing
	 * here. condActMode must be set in page flow scope.
	 */
	public void onCancelAdd(ActionEvent actionEvent)
	{
		RequestContext requestContext = RequestContext.getCurrentInstance();
		String mode = (String) requestContext.getPageFlowScope().get("condActMode");
		if (mode.equalsIgnoreCase("add"))
		{
			RowIterator rowIter = RulesUtil.getRuleCondActsVO();
			Row cRow = rowIter.getCurrentRow();
			if (cRow != null)
			{
				cRow.remove();
			}
		}

	}

	public void setEmailRecipients_cc(String emailRecipients_cc)
	{
		if (getRetainEmailAddressCaseSensitiveness())
		{
			this.emailRecipients_cc = emailRecipients_cc;
		}
		else
		{
			this.emailRecipients_cc = emailRecipients_cc.toUpperCase(RulesUtil.getLocale());
		}
	}

	public String getEmailRecipients_cc()
	{
		return emailRecipients_cc;
	}

	/**
	 * Page recipients are always uppercased, unlike To and Cc, which honour the case-retention
	 * setting.
	 */
	public void setPageRecipients(String pageRecipients)
	{
		this.pageRecipients = pageRecipients.toUpperCase(RulesUtil.getLocale());
	}

	public String getPageRecipients()
	{
		return pageRecipients;
	}

	public void setHasPrimAdmins(boolean hasPrimAdmins)
	{
		this.hasPrimAdmins = hasPrimAdmins;
	}

	public boolean isHasPrimAdmins()
	{
		return hasPrimAdmins;
	}

	public void setHasCcAdmins(boolean hasCcAdmins)
	{
		this.hasCcAdmins = hasCcAdmins;
	}

	public boolean isHasCcAdmins()
	{
		return hasCcAdmins;
	}

	public void setHasPageAdmins(boolean hasPageAdmins)
	{
		this.hasPageAdmins = hasPageAdmins;
	}

	public boolean isHasPageAdmins()
	{
		return hasPageAdmins;
	}

	public void setGblRepeatEnabled(boolean gblRepeatEnabled)
	{
		this.gblRepeatEnabled = gblRepeatEnabled;
	}

	public boolean isGblRepeatEnabled()
	{
		return gblRepeatEnabled;
	}

	public void setTicketDevice(TicketDeviceInfo ticketDevice)
	{
		this.ticketDevice = ticketDevice;
	}

	public TicketDeviceInfo getTicketDevice()
	{
		return ticketDevice;
	}

	public List<HashMap> getConnectors()
	{
		return this.allConnectorDevices;
	}

	/**
	 * Builds one option per connector device, labelled name(type) when the connector type resolves
	 * and by name alone otherwise, e.g. "C1" of type "T" becomes "C1(T)". A connection is
	 * requested for each entry; a failure to get it or the type only drops the suffix.
	 */
	List<SelectItem> loadConnectorOptions()
	{
		List<SelectItem> l = new ArrayList<SelectItem>();
		Iterator<HashMap> iter = allConnectorDevices.iterator();
		while (iter.hasNext())
		{
			HashMap h = iter.next();

			SelectItem si = new SelectItem();
			Connection conn = null;
			try
			{
				conn = EMExecutionContext.getExecutionContext().getConnection();
			}
			catch (Exception e)
			{
				conn = null;
			}

			String conName = (String) h.get("deviceName");
			String conType = null;
			if (conn != null)
			{
				try
				{
					conType = ConnectorAPI.getConnectorTypeName(conName, conn);
				}
				catch (Exception ea)
				{
					conType = null;
				}
			}

			String conLabel = conName;
			if (conType != null && conType.trim().length() > 0)
			{
				conLabel += "(" + conType + ")";
			}
			si.setLabel(conLabel);
			si.setDescription((String) h.get("deviceDesc"));
			si.setValue((Integer) h.get("deviceId"));
			l.add(si);
		}
		return l;
	}

	/**
	 * Connector device ids chosen on the page. Its initializer runs before the constructor body,
	 * which matters because initAdvNotifMethods adds to this list.
	 */
	List<Integer> selectedConnectors = new ArrayList<Integer>();

	/**
	 * Replaced in the constructor by the result of loadConnectorOptions.
	 */
	List<SelectItem> connOptions = new ArrayList<SelectItem>();

	public void setSelectedConnectors(List<Integer> selectedConnectors)
	{
		this.selectedConnectors = selectedConnectors;
	}

	public List<Integer> getSelectedConnectors()
	{
		return selectedConnectors;
	}

	public void setConnOptions(List<SelectItem> connOptions)
	{
		this.connOptions = connOptions;
	}

	public List<SelectItem> getConnOptions()
	{
		return connOptions;
	}

	/**
	 * True when any connector is selected or any connector option exists.
	 */
	public boolean isHasConnector()
	{
		boolean hasConnector = false;
		if ((selectedConnectors != null && selectedConnectors.size() > 0) || (connOptions != null && connOptions.size() > 0))
		{
			hasConnector = true;
		}
		return hasConnector;
	}

	/**
	 * Each of the four update choices counts as set when its value is not blank.
	 */
	private boolean getAssignOwner()
	{
		return !isEmpty(newOwner);
	}

	private boolean getSetPriority()
	{
		return !isEmpty(newPriority);
	}

	private boolean getSetResState()
	{
		return !isEmpty(newState);
	}

	private boolean getSetEscLevel()
	{
		return !isEmpty(newLevel);
	}

	// for update incident action "new and existing" tab
	public void prepareUserSelector(ActionEvent ae)
	{
		UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
		userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.SINGLE);
		userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);

		UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
	}

	// "new only" tab
	public void returnFromUserSelector(ReturnEvent re)
	{
		String user = getSelectedUser(re);
		if (user != null)
		{
			this.newIncOwner = user;
		}
	}

	public void userSelectorExistIncListener(ReturnEvent re)
	{
		String user = getSelectedUser(re);
		if (user != null)
		{

			this.newOwner = user;
		}
	}

	/**
	 * Returns the name of the first selected principal, or null when the dialog returned nothing
	 * or no principal.
	 */
	String getSelectedUser(ReturnEvent re)
	{
		UserRoleSelectorBean bean = (UserRoleSelectorBean) re.getReturnValue();
		if (bean == null)
		{
			return null;
		}
		List<EMUserRolePrincipal> principals = bean.getSelectedPrincipals();
		if (principals == null || principals.size() == 0)
		{
			return null;
		}
		EMUserRolePrincipal cUser = principals.get(0);
		return cUser.getPrincipalName();
	}

	// "new and existing" tab
	public void validateAssignOwner(FacesContext facesContext, UIComponent uIComponent, Object object)
	{
		String name = (String) object;
		if (name == null || name.trim().length() == 0)
		{
			return;
		}
		name = name.trim();

		if (!RulesUtil.isValidEmUser(name.trim()))
		{
			RulesUtil.showMsgWithParam("INVALID_EM_USER", FacesMessage.SEVERITY_ERROR, uIComponent, FacesContext
			        .getCurrentInstance(), name);
			((RichInputText) uIComponent).setValid(false);
		}
	}

	private static final String USER_SEP_UI = ",";

	public void prepNotifUserSelector(ActionEvent ae)
	{
		UserRoleSelectorBean userSelector = EMUserRoleObjectFactory.getUserSelectorBeanInstance();
		userSelector.setSelectionMode(UserRoleSelectorBean.SelectionMode.MULTIPLE);
		userSelector.setRenderMode(EMUserRoleService.EMPrincipalTypeFilter.USER);

		UserRoleSelectorUtils.setUserSelectorParameters(userSelector);
	}

	/**
	 * Appends the users chosen in the selector to the To string and repaints the grandparent of
	 * the event source. It writes the field directly, so the setter's uppercasing does not apply;
	 * the Cc and page variants below work the same way.
	 */
	public void addEmailToUsers(ReturnEvent re)
	{
		List<String> newUsersToAdd = RulesUtil.extractAddedUsers(re);
		emailRecipients_primary = appendString(emailRecipients_primary, newUsersToAdd, USER_SEP_UI);
		UIComponent src = (UIComponent) re.getSource();
		AdfFacesContext.getCurrentInstance().addPartialTarget(src.getParent().getParent());
	}

	public void addEmailCcUsers(ReturnEvent re)
	{
		List<String> newUsersToAdd = RulesUtil.extractAddedUsers(re);
		emailRecipients_cc = appendString(emailRecipients_cc, newUsersToAdd, USER_SEP_UI);
		UIComponent src = (UIComponent) re.getSource();
		AdfFacesContext.getCurrentInstance().addPartialTarget(src.getParent().getParent());
	}

	public void addPageUsers(ReturnEvent re)
	{
		List<String> newUsersToAdd = RulesUtil.extractAddedUsers(re);
		pageRecipients = appendString(pageRecipients, newUsersToAdd, USER_SEP_UI);
		UIComponent src = (UIComponent) re.getSource();
		AdfFacesContext.getCurrentInstance().addPartialTarget(src.getParent().getParent());
	}

	/**
	 * Appends each user after the separator and quotes any user that contains it, e.g. "A" plus
	 * ["B", "C,D"] gives A,B,"C,D". A blank existing string starts from the first user, and a null
	 * list returns the input unchanged.
	 */
	String appendString(String existingStr, List<String> listToAdd, String SEP)
	{
		String oldValue = existingStr;
		if (listToAdd == null)
		{
			return oldValue;
		}
		for (String cUserRaw : listToAdd)
		{
			String cUser = cUserRaw;
			if (cUser.contains(SEP))
			{
				cUser = "\"" + cUserRaw + "\"";
			}
			if (!RulesUtil.emptyOrNull(oldValue))
			{
				oldValue += SEP + cUser;
			}
			else
			{
				oldValue = cUser;
			}
		}
		return oldValue;
	}

	/**
	 * Maps the event source selection to 1 for target sources and 2 for every other type; the
	 * EvtSrcData binding must be present.
	 */
	private int getSrcType()
	{
		EventSelection selDetails = (EventSelection) AdfUtil.resolveVariable("bindings.EvtSrcData.inputValue");
		String srcType = selDetails.getSrcObjType();
		if (SourceSelectionType.TARGET.getInternalValue().equalsIgnoreCase(srcType))
		{
			return 1;
		}
		else
		{
			return 2;
		}
	}

	public boolean isCallSR()
	{
		return callSR;
	}

	public void setCallSR(boolean value)
	{
		this.callSR = value;
	}

	public boolean isHasSRDevice()
	{
		return this.hasSRDevice;
	}

	public void setHasSRDevice(boolean value)
	{
		this.hasSRDevice = value;
	}

	/**
	 * Only code 1 from checkEmailGatewaySetup counts as set up; every other code reports the
	 * gateway as not set up.
	 */
	public static boolean isGatewayNotSetup()
	{
		int code = RulesUtil.checkEmailGatewaySetup();
		if (code == 1)
		{
			return false;
		}
		return true;
	}

	/**
	 * Puts the non-empty field warnings into an HTML list inside the EMAIL_SCHEDULE_VAL_SUM
	 * message, with a <br> between items. Returns "" when all three warnings are empty.
	 */
	public String getEmailScheduleValMsg()
	{
		boolean atLeastOne = false;
		// Fill in this message template later depending on which list is not
		// empty
		String key = "EMAIL_SCHEDULE_VAL_SUM";
		String details = "<ul>";
		boolean needBreak = false;
		if (!RulesUtil.isEmpty(toValMsg))
		{
			atLeastOne = true;
			details += ("<li>"
			        + RulesUtil.getLocalizedMsg("EMAIL_PRIMARY_ADMINISTRATOR")
			        + " : " + toValMsg
			        + "</li>");
			needBreak = true;
		}

		if (!RulesUtil.isEmpty(ccValMsg))
		{
			atLeastOne = true;
			details += ((needBreak ? " <br> " : "")
			        + "<li>"
			        + RulesUtil.getLocalizedMsg("EMAIL_INTERESTEING_PARTIES")
			        + " : " + ccValMsg
			        + "</li>");
			needBreak = true;
		}

		if (!RulesUtil.isEmpty(pageValMsg))
		{
			atLeastOne = true;
			details += ((needBreak ? " <br> " : "")
			        + "<li>"
			        + RulesUtil.getLocalizedMsg("PAGE_ADMINISTRATORS")
			        + " : " + pageValMsg
			        + "</li>");

		}
		details += "</ul>";
		if (atLeastOne)
		{
			return MessageFormat.format(RulesUtil.getLocalizedMsg(key), details);
		}
		return "";
	}

	public String getToValMsg()
	{
		return toValMsg;
	}

	public String getCcValMsg()
	{
		return ccValMsg;
	}

	public String getPageValMsg()
	{
		return pageValMsg;
	}

	/**
	 * The SR option is shown for incident and problem rules, and for event rules that create or
	 * update incidents.
	 */
	public boolean showSRDevice()
	{
		if (isProblemRule() || isIncidentRule() || createInc || updateEvtInc)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Applies only where SR is shown (the same condition as showSRDevice); there it is true when a
	 * ticket device id is set and callSR is on.
	 */
	boolean hasBothSRandTicket()
	{
		boolean hasTicket = hasTicket();
		String newDeviceId = this.ticketDevice.getDeviceID();
		if (newDeviceId != null)
		{
			if (newDeviceId.trim().length() > 0)
			{
				hasTicket = true;
			}
		}

		if (!(RulesUtil.isIncidentRule() || RulesUtil.isProblemRule() || createInc || updateEvtInc))
		{
			return false;
		}

		return hasTicket && callSR;
	}

	private boolean hasTicket()
	{
		String newDeviceId = this.ticketDevice.getDeviceID();
		if (newDeviceId != null)
		{
			if (newDeviceId.trim().length() > 0)
			{
				return true;
			}
		}
		return false;
	}

	public void setUpdateEvtInc(boolean updateEvtInc)
	{
		this.updateEvtInc = updateEvtInc;
	}

	public boolean isUpdateEvtInc()
	{
		return updateEvtInc;
	}

	public void setNewIncOwner(String newIncOwner)
	{
		this.newIncOwner = newIncOwner;
	}

	public String getNewIncOwner()
	{
		return newIncOwner;
	}

	public void setNewIncPriority(String newIncPriority)
	{
		this.newIncPriority = newIncPriority;
	}

	public String getNewIncPriority()
	{
		return newIncPriority;
	}

	public void setSuppress(boolean suppress)
	{
		this.suppress = suppress;
	}

	public boolean isSuppress()
	{
		return suppress;
	}

	public void setUnsuppress(boolean unsuppress)
	{
		this.unsuppress = unsuppress;
	}

	public boolean isUnsuppress()
	{
		return unsuppress;
	}

	public boolean isHasManageTgtEvtPriv()
	{
		return this.hasManageTgtEvtPriv;
	}

	/**
	 * Backward mode never warns. Otherwise a warning is due when the action code holds a
	 * privileged action and the user lacks the manage-target-events privilege.
	 */
	boolean isShowNoPrivMsg(int actionCode)
	{
		if (isInBackwardMode())
		{
			return false;
		}
		if (RulesUtil.hasPrivAction(actionCode))
		{
			return !isHasManageTgtEvtPriv();
		}
		return false;
	}

	public boolean isMissPriv()
	{
		return missPriv;
	}

	public boolean isEmailSetupIssue()
	{
		return emailSetupIssue;
	}

	public boolean isRepeatIncindetWarning()
	{
		return repeatIncindetWarning;
	}

	private int getPrivMode()
	{
		Number p = (Number) AdfUtil.resolveVariable("bindings.PrivMode.inputValue");
		return p.intValue();
	}

	private boolean privActionsExists()
	{
		EmRuleCondActionsVOImpl condActsIter = (EmRuleCondActionsVOImpl) RulesUtil.getRuleCondActsVO();
		EmRuleCondActionsVORowImpl act = null;
		act = (EmRuleCondActionsVORowImpl) condActsIter.getCurrentRow();
		int actionCode = 0;
		if (act != null)
		{
			// Reads the stored action code of the current row; with no current row the result is
			// false.
			return RulesUtil.hasPrivAction(act.getActionType().intValue());
		}
		return false;
	}

	private boolean showNoWarnings()
	{
		if (isHasManageTgtEvtPriv())
		{
			return true;
		}
		return false;
	}

	/**
	 * Always false for non-business rulesets; for the rest it returns the value the constructor
	 * computed once.
	 */
	public boolean isShowPrivActions()
	{
		if (!isIsBusiness())
		{
			return false;
		}
		return showPrivActions;
	}

	public boolean isInBackwardMode()
	{
		return inBackwardMode;
	}

	public boolean isGatewayNotSet()
	{
		return isGatewayNotSetup();
	}

	/**
	 * Each grouping setter rebuilds the default group messages, replacing any text typed into
	 * them.
	 */
	public void setEventName(boolean eventName)
	{
		this.eventName = eventName;
		valueChangeGroupMsgs();
	}

	public boolean isEventName()
	{
		return eventName;
	}

	public void setGracePeriodEnabled(boolean gracePeriodEnabled)
	{
		this.gracePeriodEnabled = gracePeriodEnabled;
	}

	public boolean isGracePeriodEnabled()
	{
		return gracePeriodEnabled;
	}

	public void setGracePeriod(int gracePeriod)
	{
		this.gracePeriod = gracePeriod;
	}

	public int getGracePeriod()
	{
		return gracePeriod;
	}

	public void setNewGroupMsgClear(String newGroupMsg)
	{
		this.newGroupMsgClear = newGroupMsg;
	}

	public String getNewGroupMsgClear()
	{
		return newGroupMsgClear;
	}

	public void setNewGroupMsgNonClear(String newGroupMsgNonClear)
	{
		this.newGroupMsgNonClear = newGroupMsgNonClear;
	}

	public String getNewGroupMsgNonClear()
	{
		return newGroupMsgNonClear;
	}

	public void setCategory(boolean category)
	{
		this.category = category;
		valueChangeGroupMsgs();
	}

	public boolean isCategory()
	{
		return category;
	}

	/**
	 * Target name, host, parent type and generic-system ancestor act as one choice: setting one to
	 * true clears the other three, while setting one to false leaves them as they are.
	 */
	public void setTargetName(boolean targetName)
	{
		this.targetName = targetName;
		if (targetName)
		{
			parentOfTarget = false;
			hostOfTarget = false;
			ancestorGenericSystem = false;
		}
		valueChangeGroupMsgs();
	}

	public boolean isTargetName()
	{
		return targetName;
	}

	public void setGraceUnit(int graceUnit)
	{
		this.graceUnit = graceUnit;
	}

	public int getGraceUnit()
	{
		return graceUnit;
	}

	/**
	 * Removes only the first selected CA, from both the model reference and the list; does nothing
	 * when the list is null or empty.
	 */
	public void removeCA(javax.faces.event.ActionEvent actionEvent)
	{
		if (this.selected_ca == null || this.selected_ca.isEmpty())
		{
			return;
		}
		RulesModelUtil.removeCAReference(this.selected_ca.get(0).getJobId());
		this.selected_ca.remove(0);
	}

	/**
	 * Replaces the whole selection with the one the dialog returned; a null return keeps the
	 * current selection.
	 */
	public void returnFromCADialog(ReturnEvent returnEvent)
	{
		CAMessageBean caMessageBeanOut = (CAMessageBean) returnEvent.getReturnValue();

		if (caMessageBeanOut != null)
		{
			this.selected_ca = caMessageBeanOut.getSelectedCA();
		}
	}

	/**
	 * Sets up the CA dialog from the current rule row: its event class as the only event type, its
	 * owner, and no credential selection.
	 */
	public void prepareCADialog(javax.faces.event.ActionEvent actionEvent)
	{
		this.caMessageBean.setPageType(CAMessageTypes.PageType.ADF_2_DIALOG_REGION);

		EmRulesVOImpl vo = (EmRulesVOImpl) RulesUtil.getRulesVO();
		EmRulesVORowImpl row = (EmRulesVORowImpl) vo.getCurrentRow();

		ArrayList<String> types = new ArrayList<String>();
		types.add(row.getEventClass());

		this.caMessageBean.setOwner(row.getOwner());

		this.caMessageBean.setEventType(types);

		this.caMessageBean.setAllowCredSelection(false);
	}

	public void setCaMessageBean(CAMessageBean caMessageBean)
	{
		this.caMessageBean = caMessageBean;
	}

	public CAMessageBean getCaMessageBean()
	{
		return caMessageBean;
	}

	public CAData getSelected_ca()
	{
		if (selected_ca == null || selected_ca.isEmpty())
		{
			return null;
		}
		return selected_ca.get(0);
	}

	/**
	 * True when the rule's event class offers at least one of the critical, fatal, minor-warning
	 * or warning severities. Each severity value must parse as an integer.
	 */
	public boolean isIsIncidentOperationApplicable()
	{
		EmRulesVOImpl vo = (EmRulesVOImpl) RulesUtil.getRulesVO();
		EmRulesVORowImpl row = (EmRulesVORowImpl) vo.getCurrentRow();
		String evtType = row.getEventClass();
		List<SelectItem> evtList = RulesUtil.getSeverityListForEventClass(evtType);

		Iterator<SelectItem> iter = evtList.iterator();
		while (iter.hasNext())
		{
			SelectItem si = iter.next();
			int severity = Integer.parseInt(si.getValue().toString());
			if (severity == SeverityCode.CRITICAL.getInternalValue()
			        || severity == SeverityCode.FATAL.getInternalValue()
			        || severity == SeverityCode.MINOR_WARNING.getInternalValue()
			        || severity == SeverityCode.WARNING.getInternalValue())
			{
				return true;
			}
		}

		return false;
	}

	public String getSelectedCAEventTypes()
	{
		EmRulesVOImpl vo = (EmRulesVOImpl) RulesUtil.getRulesVO();
		EmRulesVORowImpl row = (EmRulesVORowImpl) vo.getCurrentRow();

		return MetadataUtil.getEventClassLabel(row.getEventClass());
	}

	public String getCurrentUser()
	{
		return RulesUtil.getCurrentUser();
	}

	public void setParentOfTarget(boolean parentOfTarget)
	{
		this.parentOfTarget = parentOfTarget;
		if (parentOfTarget)
		{
			targetName = false;
			hostOfTarget = false;
			ancestorGenericSystem = false;
		}
		valueChangeGroupMsgs();
	}

	public boolean isParentOfTarget()
	{
		return parentOfTarget;
	}

	public void setHostOfTarget(boolean hostOfTarget)
	{
		this.hostOfTarget = hostOfTarget;
		if (hostOfTarget)
		{
			targetName = false;
			parentOfTarget = false;
			ancestorGenericSystem = false;
		}
		valueChangeGroupMsgs();
	}

	public boolean isHostOfTarget()
	{
		return hostOfTarget;
	}

	public void setParentTargetList(List<SelectItem> parentTargetList)
	{
		this.parentTargetList = parentTargetList;
	}

	public List<SelectItem> getParentTargetList()
	{
		return parentTargetList;
	}

	public void setSelectedParentOfTarget(String selectedParentOfTarget)
	{
		this.selectedParentOfTarget = selectedParentOfTarget;
	}

	public String getSelectedParentOfTarget()
	{
		return selectedParentOfTarget;
	}

	public void setRuleSetBasedOnTarget(boolean ruleSetBasedOnTarget)
	{
		this.ruleSetBasedOnTarget = ruleSetBasedOnTarget;
	}

	public boolean isRuleSetBasedOnTarget()
	{
		return ruleSetBasedOnTarget;
	}

	public void setSourceObjectName(boolean sourceObjectName)
	{
		this.sourceObjectName = sourceObjectName;
		valueChangeGroupMsgs();
	}

	public boolean isSourceObjectName()
	{
		return sourceObjectName;
	}

	public void setAncestorGenericSystem(boolean ancestorGenericSystem)
	{
		this.ancestorGenericSystem = ancestorGenericSystem;
		if (ancestorGenericSystem)
		{
			targetName = false;
			hostOfTarget = false;
			parentOfTarget = false;
		}
		valueChangeGroupMsgs();
	}

	public boolean isAncestorGenericSystem()
	{
		return ancestorGenericSystem;
	}

	/**
	 * Rebuilds both default group messages from the selected criteria and the event class label,
	 * overwriting whatever the user typed. Target criteria count only with targetOfEvent on, and
	 * the parent-type and generic-ancestor choices both map to the parent-type criterion. If the
	 * factory gives an empty clear or non-clear message, both fall back to the localized defaults.
	 */
	public void valueChangeGroupMsgs()
	{
		ArrayList<GroupingCriteria> selectedCriterias = new ArrayList<GroupingCriteria>();

		if (targetName && targetOfEvent)
		{
			selectedCriterias.add(GroupingCriteria.TARGET_NAME);
		}
		if (hostOfTarget && targetOfEvent)
		{
			selectedCriterias.add(GroupingCriteria.HOST_TARGET);
		}
		if ((parentOfTarget || ancestorGenericSystem) && targetOfEvent)
		{
			selectedCriterias.add(GroupingCriteria.PARENT_TARGET_TYPE);
		}
		if (sourceObjectName)
		{
			selectedCriterias.add(GroupingCriteria.SOURCE_OBJECT);
		}
		if (category)
		{
			selectedCriterias.add(GroupingCriteria.CATEGORY);
		}
		if (eventName)
		{
			selectedCriterias.add(GroupingCriteria.EVENT_NAME);
		}
		EmRulesVOImpl vo = (EmRulesVOImpl) RulesUtil.getRulesVO();
		EmRulesVORowImpl row = (EmRulesVORowImpl) vo.getCurrentRow();

		GroupIncMsg grpMsgs = GroupIncMsgFactory.getDefaultGroupIncMsg(selectedCriterias, RulesUtil
		        .getEvtClassLabel(row.getEventClass()));

		newGroupMsgNonClear = grpMsgs.getNonClearMsg();
		newGroupMsgClear = grpMsgs.getClearMsg();

		if (newGroupMsgClear == null || newGroupMsgClear.equals("") || newGroupMsgNonClear == null
		        || newGroupMsgNonClear.equals(""))
		{

			newGroupMsgClear = RulesUtil.getLocalizedMsg("INCIDENT_SEVERITY_IS_CLEAR");
			newGroupMsgNonClear = RulesUtil.getLocalizedMsg("INCIDENT_SEVERITY_IS");

		}
	}

	/**
	 * Fills GRACE_PERIOD_CLOSED with the period and its unit label. Because graceUnit is 1-based,
	 * period 5 with unit 2 uses the label at index 1.
	 */
	public String getGracePeriodUndMsg()
	{
		String key = "GRACE_PERIOD_CLOSED";
		String[] params = new String[2];
		params[0] = getGracePeriod() + "";
		params[1] = ((SelectItem) RulesUtil.getDurationUnits().get((getGraceUnit() - 1))).getLabel();
		return RulesUtil.getUiMsgWithParam(key, params);
	}

	public boolean isRenderGlobalCompressionPolicy()
	{
		return renderGlobalCompressionPolicy;
	}


	public boolean isGlobalCompressionPolicyEnabled()
	{
		return globalCompressionPolicyEnabled;
	}
}
