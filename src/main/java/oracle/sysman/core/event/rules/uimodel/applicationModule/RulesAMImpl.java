/*
 * Backs the rule and ruleset editing screens: it exposes the data model's view objects and links,
 * creates new rule, ruleset, conditional-action and notification rows, and answers privilege
 * questions. Those answers combine super-user status, ownership, ruleset-level
 * EDIT_BUSINESS_RULESET grants and target visibility. Most operations act on whatever row is
 * current in EmRuleSets or EmRules, so callers must position those view objects first. Deep copies
 * of a ruleset or rule walk the master-detail iterators level by level: expressions and their
 * values, broken details, conditional actions, notifications, grouping data, referenced CAs and
 * actions. Import, export and rule simulation are handed to helper objects built around this
 * module.
 */
package oracle.sysman.core.event.rules.uimodel.applicationModule;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.jbo.JboException;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaManager;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.app.events.rulefwk.RuleSimulationService;
import oracle.sysman.core.common.events.rulefwk.model.RuleFwkException;
import oracle.sysman.core.common.events.rulefwk.model.RulesetPermission;
import oracle.sysman.core.common.events.rulefwk.store.RuleSetSimulationException;
import oracle.sysman.core.event.common.uimodel.util.MetadataUtil;
import oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesConstants;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.RulesModelUtil;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.SearchData;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.SearchStateManager;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.SrcObjSelection;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ExportHelper;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ExportRulesetException;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ImportHelper;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ImportMessages;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.ImportRulesetException;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RuleSet;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.exportimport.jaxb.RulesetAttributeGenericException;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.rulesreports.RuleSimulationStatus;
import oracle.sysman.core.event.rules.uimodel.rulesfwk.rulesreports.RulesReportsHelper;
import oracle.sysman.core.event.rules.uimodel.view.EmExpressionsForCondActsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmExpressionsForRulesVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmExpressionsForRulesetsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmImportHintsVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleActionsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleAdvNotificationsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleBasicNotificationsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleBrokenDetailsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleCondActionsVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleCondActionsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleGroupEventCondsVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleGroupEventCondsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleGroupEventMsgsVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleGroupEventMsgsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleReferenceCaVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleReferenceCaVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleSetsVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRuleSetsVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.EmRulesVORowImpl;
import oracle.sysman.core.event.rules.uimodel.view.EventsListVOImpl;
import oracle.sysman.core.event.rules.uimodel.view.MetricColumnWUdmVOImpl;
import oracle.sysman.emInternalSDK.core.common.events.metadata.Operator;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriSet;
import oracle.sysman.emInternalSDK.core.event.model.rules.AttrCriterion;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.SystemPermission;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

public class RulesAMImpl extends EMApplicationModuleImpl implements RulesAM ,
	RuleSimulationService {

	private static final Logger s_log = Logger.getLogger(RulesAMImpl.class
			.getName());
	/**
	 * Attribute that marks a ruleset as business or personal; createNewruleSet writes
	 * RULE_SET_TYPE_PERSONAL (0) into it for users who lack the create privilege.
	 */
	private final String BUSINESS_RULE_SET = "IsBusiness";
	private final int RULE_SET_TYPE_PERSONAL = 0;
	/**
	 * Attribute names read from RuleSetAuth and EmRuleSets rows by the grant, revoke and
	 * editability checks; they must match the view object attribute names exactly.
	 */
	private final String SECURITY_GUID_NAME = "Guid";
	private final String OWNER_COLUMN_NAME = "Owner";
	private final String RULESET_GUID_NAME = "RulesetGuid";
	private final String GRANTEE_COLUMN_NAME = "Grantee";
	private final String READONLY_COLUMN = "IsReadonly";

	/**
	 * SearchData cached for this module instance; getSearchData rebuilds it when the shared
	 * SearchStateManager reports newer dirty data than lastFetchTime.
	 */
	private SearchData sData = null;
	/**
	 * Time the cached SearchData was last built; it starts at construction time, so dirty marks
	 * made before this module was created do not force a rebuild.
	 */
	Timestamp lastFetchTime = new Timestamp(new Date().getTime());
	
	/**
	 * Privilege name that copyExpValues checks for each target GUID before copying it into a new
	 * ruleset.
	 */
	String VIEW_PRIV = "VIEW_TARGET";

	/**
	 * System attribute id for the target GUID, resolved once per module instance;
	 * copyExpressionsForRuleSet compares each expression's AttrId with it to decide whether its
	 * values are filtered by VIEW_TARGET.
	 */
	Long TGT_GUID_ID = MetadataUtil
			.getSystemAttributeId("sys_target_guid");
	Long TGT_TYPE_ID = MetadataUtil
			.getSystemAttributeId("sys_target_type");

	/**
	 * This is the default constructor.
	 */
	public RulesAMImpl() {
	}

	/**
	 * Container's getter for EmRuleSets.
	 * 
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmRuleSets() {
		// The current row of this view object is the ruleset that isRulesetEditable, isDeletable,
		// createLikeRuleset and updateEnabledStateForRule act on.
		return (EMViewObjectImpl) findViewObject("EmRuleSets");
	}

	/**
	 * Container's getter for EmRules.
	 * 
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmRules() {
		return (EMViewObjectImpl) findViewObject("EmRules");
	}

	/**
	 * Container's getter for EmExpressionsForRulesets.
	 * 
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmExpressionsForRulesets() {
		return (EMViewObjectImpl) findViewObject("EmExpressionsForRulesets");
	}

	/**
	 * Container's getter for EmRuleCondActions.
	 * 
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmRuleCondActions() {
		return (EMViewObjectImpl) findViewObject("EmRuleCondActions");
	}

	/**
	 * Container's getter for EmRuleBrokenDetails.
	 * 
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmRuleBrokenDetails() {
		return (EMViewObjectImpl) findViewObject("EmRuleBrokenDetails");
	}

	/**
	 * Container's getter for EmExpressionsForRules.
	 * 
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmExpressionsForRules() {
		return (EMViewObjectImpl) findViewObject("EmExpressionsForRules");
	}

	/**
	 * Container's getter for EmExpressionsForCondActs.
	 * 
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmExpressionsForCondActs() {
		return (EMViewObjectImpl) findViewObject("EmExpressionsForCondActs");
	}

	/**
	 * Container's getter for EmRuleActions.
	 * 
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmRuleActions() {
		return (EMViewObjectImpl) findViewObject("EmRuleActions");
	}

	/**
	 * Container's getter for EmRuleAdvNotifications.
	 * 
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmRuleAdvNotifications() {
		return (EMViewObjectImpl) findViewObject("EmRuleAdvNotifications");
	}

	/**
	 * Container's getter for EmRuleBasicNotifications.
	 * 
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmRuleBasicNotifications() {
		return (EMViewObjectImpl) findViewObject("EmRuleBasicNotifications");
	}

	/**
	 * Container's getter for EmRulesEmRuleSetsFkLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmRulesEmRuleSetsFkLink1() {
		return (ViewLinkImpl) findViewLink("EmRulesEmRuleSetsFkLink1");
	}

	/**
	 * Container's getter for EmExpressionsRulesetIdLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmExpressionsRulesetIdLink1() {
		return (ViewLinkImpl) findViewLink("EmExpressionsRulesetIdLink1");
	}

	/**
	 * Container's getter for EmRuleCondActionsFkLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmRuleCondActionsFkLink1() {
		return (ViewLinkImpl) findViewLink("EmRuleCondActionsFkLink1");
	}

	/**
	 * Container's getter for EmRuleBrokenDetailsForRuleLink.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmRuleBrokenDetailsForRuleLink() {
		return (ViewLinkImpl) findViewLink("EmRuleBrokenDetailsForRuleLink");
	}

	/**
	 * Container's getter for EmExpressionRuleIdLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmExpressionRuleIdLink1() {
		return (ViewLinkImpl) findViewLink("EmExpressionRuleIdLink1");
	}

	/**
	 * Container's getter for EmExpressionsCondActsIdLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmExpressionsCondActsIdLink1() {
		return (ViewLinkImpl) findViewLink("EmExpressionsCondActsIdLink1");
	}

	/**
	 * Container's getter for EmRuleActionsFkLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmRuleActionsFkLink1() {
		return (ViewLinkImpl) findViewLink("EmRuleActionsFkLink1");
	}

	/**
	 * Container's getter for EmRuleAdvNotificationsFkLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmRuleAdvNotificationsFkLink1() {
		return (ViewLinkImpl) findViewLink("EmRuleAdvNotificationsFkLink1");
	}

	/**
	 * Container's getter for EmRuleBasicNotificationsFkLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmRuleBasicNotificationsFkLink1() {
		return (ViewLinkImpl) findViewLink("EmRuleBasicNotificationsFkLink1");
	}

	/**
	 * Container's getter for EmExpressionValuesForCondAct.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmExpressionValuesForCondAct() {
		return (EMViewObjectImpl) findViewObject("EmExpressionValuesForCondAct");
	}

	/**
	 * Container's getter for ExpToValuesForCondActsLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getExpToValuesForCondActsLink1() {
		return (ViewLinkImpl) findViewLink("ExpToValuesForCondActsLink1");
	}

	/**
	 * Container's getter for EmExpressionValuesForRules.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmExpressionValuesForRules() {
		return (EMViewObjectImpl) findViewObject("EmExpressionValuesForRules");
	}

	/**
	 * Container's getter for ExpToValuesForRulesLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getExpToValuesForRulesLink1() {
		return (ViewLinkImpl) findViewLink("ExpToValuesForRulesLink1");
	}

	/**
	 * Container's getter for EmExpressionValuesForRulesets.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmExpressionValuesForRulesets() {
		return (EMViewObjectImpl) findViewObject("EmExpressionValuesForRulesets");
	}

	/**
	 * Container's getter for ExpToValuesForRulesetsLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getExpToValuesForRulesetsLink1() {
		return (ViewLinkImpl) findViewLink("ExpToValuesForRulesetsLink1");
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#createNewruleSet()
	 */
	public void createNewruleSet() {
		// Creates and inserts a blank ruleset row; only the business flag is set here, and the row
		// is not made current.
		ViewObject rulesetVO = getEmRuleSets();

		Row currentRow = rulesetVO.createRow();

		String user = EMExecutionContext.getExecutionContext().getEMUser();

		// Users without CREATE_BUSINESS_RULESET (and not super users) get the personal type
		// forced; privileged users keep whatever default the row was created with.
		if(!isPrivilegedToCrtBusnssRulSet(user))
		{
			currentRow.setAttribute(BUSINESS_RULE_SET,
				new oracle.jbo.domain.Number(RULE_SET_TYPE_PERSONAL));
		}

		// The attribute is set before insertRow so the row enters the view object already typed.
		rulesetVO.insertRow(currentRow);

	}

	/**
	 * Each call builds a fresh RulesReportsHelper around this module and returns its result
	 * unchanged, including any RuleSetSimulationException.
	 */
	public List<Long> insertTestEventSet(String eventSetName,
			String eventSetDesc, List<String> eventInstList, boolean forceUpdate)
	throws RuleSetSimulationException {
		RulesReportsHelper rulesReportsHelper = new RulesReportsHelper(this);

		return rulesReportsHelper.insertTestEventSet(eventSetName, eventSetDesc,
				eventInstList, forceUpdate);
	}

	/**
	 * Delegates to a new RulesReportsHelper; the returned Long comes straight from the helper.
	 */
	public Long simulateTestEvents(List<String> eventInstIdList,
			List<Long> testEventIdList) throws RuleSetSimulationException {
		RulesReportsHelper rulesReportsHelper = new RulesReportsHelper(this);

		return rulesReportsHelper.simulateTestEvents(eventInstIdList,
				testEventIdList);
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#createNewRule()
	 */
	public void createNewRule() {
		// Creates a rule under the current ruleset; the enabled flag is copied from that ruleset
		// before insertion, and the new row is then made current for the editing page.
		ViewObject ruleVO = getEmRules();

		Row currentRow = ruleVO.createRow();

		updateEnabledStateForRule(currentRow);

		ruleVO.insertRow(currentRow);

		ruleVO.setCurrentRow(currentRow);
	}

	/**
	 * Copies IsEnabled from the current EmRuleSets row to the given rule row. It requires a
	 * current ruleset; with none, the cast result is null and reading its state fails.
	 */
	private void updateEnabledStateForRule(Row currentRuleRow) {
		RowIterator rowIter = (RowIterator) findViewObject("EmRuleSets");

		Row curRuleSet = rowIter.getCurrentRow();

		EmRuleSetsVORowImpl currentRuleset = (EmRuleSetsVORowImpl) curRuleSet;

		oracle.jbo.domain.Number rulesetEnambledState = currentRuleset.getIsEnabled();

		//assign current ruleset status to the rule during create
		EmRulesVORowImpl currentRule = (EmRulesVORowImpl) currentRuleRow;
		currentRule.setIsEnabled(rulesetEnambledState);
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#createNewRuleForType(java.lang.Integer)
	 */
	public void createNewRuleForType(Integer type) {
		// Like createNewRule but also stores the given type in RuleType; type must be non-null
		// because it is unboxed with intValue.
		ViewObject ruleVO = getEmRules();

		Row currentRow = ruleVO.createRow();

		//Setting rule type
		currentRow.setAttribute("RuleType",
			new oracle.jbo.domain.Number(type.intValue()));

		// Enabled state is inherited after RuleType is set and before the row is inserted,
		// matching the order in createNewRule.
		updateEnabledStateForRule(currentRow);

		ruleVO.insertRow(currentRow);

		ruleVO.setCurrentRow(currentRow);
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#createNewCondAct()
	 */
	public void createNewCondAct() {

		// Inserts a blank conditional-action row and makes it current so the following edits go to
		// it.
		ViewObject vo = getEmRuleCondActions();

		Row currentRow = vo.createRow();

		vo.insertRow(currentRow);

		vo.setCurrentRow(currentRow);
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#createNewBasicNotifAct()
	 */
	public void createNewBasicNotifAct() {
		// Inserts a blank basic-notification row and makes it current.
		ViewObject vo = getEmRuleBasicNotifications();

		Row currentRow = vo.createRow();

		vo.insertRow(currentRow);

		vo.setCurrentRow(currentRow);
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#prepareBasicNotifData()
	 */
	public void prepareBasicNotifData() {
		ViewObject vo = getEmRuleBasicNotifications();
		// Positions the basic-notification view object on its first row; if it has no rows,
		// first() yields null and no row is current.
		vo.setCurrentRow(vo.first());
	}

	/**
	 * Set the ruleId as the bind variable and excecute the query.
	 * 
	 * @param ruleId
	 */
	public void parepareViewRuleData(int ruleId) {
		// Runs EmRulesStandAlone filtered to one rule_id and makes the first match current. If
		// nothing matches, first() returns null. The where clause and bind parameter stay defined
		// on the view object after this call.
		ViewObject view = getEmRulesStandAlone();

		// query mode 4: scan entity rows
		view.setQueryMode(4);
		view.setWhereClause("rule_id = :ruleId");
		view.defineNamedWhereClauseParam("ruleId", null, null);
		view.setNamedWhereClauseParam("ruleId", ruleId);
		view.executeQuery();

		view.setCurrentRow(view.first());

	}

	/**
	 * Container's getter for MetricColumns.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getMetricColumns() {
		return (EMViewObjectImpl) findViewObject("MetricColumns");
	}

	/**
	 * Container's getter for MetricGroup.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getMetricGroup() {
		return (EMViewObjectImpl) findViewObject("MetricGroup");
	}

	/**
	 * Container's getter for MetricColumnsNoKeyCol.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getMetricColumnsNoKeyCol() {
		return (EMViewObjectImpl) findViewObject("MetricColumnsNoKeyCol");
	}

	/**
	 * Container's getter for MetricColumnNoKeyColGroupFkLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getMetricColumnNoKeyColGroupFkLink1() {
		return (ViewLinkImpl) findViewLink("MetricColumnNoKeyColGroupFkLink1");
	}

	/**
	 * Container's getter for RuleSetAuth.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getRuleSetAuth() {
		return (EMViewObjectImpl) findViewObject("RuleSetAuth");
	}



	/** (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#grantEditOnRuleset(java.lang.String, java.lang.String)
	 */
	public void grantEditOnRuleset(String rsid, String name) {
		// Grants EDIT_BUSINESS_RULESET on the ruleset GUID rsid to the named user through the
		// mgmt_user.grant_priv procedure. No commit is issued here, so the grant takes effect only
		// when the surrounding transaction commits. SQL errors surface as JboException.
		final String query =
				"begin mgmt_user.grant_priv(grantee_in     => ?,"
						+ " priv_name_in   => 'EDIT_BUSINESS_RULESET', guid_in        => ?); end;";
		CallableStatement updateStmt = null;

		try {
			DBTransaction txn = getDBTransaction();
			updateStmt = txn.createCallableStatement(query, 0);
			updateStmt.setString(1, name);
			updateStmt.setString(2, rsid);

			updateStmt.execute();

		} catch (SQLException sqle) {
			throw new JboException(sqle);
		} finally {
			JDBCUtil.close(updateStmt);

		}
	}

	/**
	 * Grants the privilege to each name in addList, then revokes it from each name in rmList, all
	 * for ruleset rsid. Entries are cast to String, so the lists must hold strings. Nothing is
	 * committed here.
	 */
	public void handleUsersEditOnRs(List addList, List rmList, String rsid) {
		final String addQuery =
				"begin mgmt_user.grant_priv(grantee_in     => ?,"
						+ " priv_name_in   => 'EDIT_BUSINESS_RULESET', guid_in        => ?); end;";
		final String rmQuery =
				"begin mgmt_user.revoke_priv(grantee_in     => ?,"
						+ " priv_name_in   => 'EDIT_BUSINESS_RULESET', guid_in        => ?); end;";
		CallableStatement updateStmt = null;

		try {
			DBTransaction txn = getDBTransaction();
			for (Object name : addList) {
				// The statement from the previous iteration is closed before a new one is created,
				// so at most one statement is open at a time; the finally block closes the last
				// one.
				JDBCUtil.close(updateStmt);
				updateStmt = txn.createCallableStatement(addQuery, 0);
				updateStmt.setString(1, (String)name);
				updateStmt.setString(2, rsid);

				updateStmt.execute();
			}

			for (Object name : rmList) {
				// Revokes are skipped for a null name or a null rsid; adds have no such check.
				if (name != null && rsid != null) {
					JDBCUtil.close(updateStmt);
					updateStmt = txn.createCallableStatement(rmQuery, 0);
					updateStmt.setString(1, (String)name);
					updateStmt.setString(2, rsid.toString());
					updateStmt.executeUpdate();
				}
			}

		} catch (SQLException sqle) {
			throw new JboException(sqle);
		} finally {
			JDBCUtil.close(updateStmt);

		}
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#removeRuleSetAuth()
	 */
	public void removeRuleSetAuth() {
		// Revokes EDIT_BUSINESS_RULESET for the grantee and ruleset GUID in the current
		// RuleSetAuth row. Unlike the grant methods, it commits the whole transaction immediately
		// after the call.
		final String query =
				"begin mgmt_user.revoke_priv(grantee_in     => ?,"
						+ " priv_name_in   => 'EDIT_BUSINESS_RULESET', guid_in        => ?); end;";
		CallableStatement updateStmt = null;

		ViewObject vo = getRuleSetAuth();
		Row row = vo.getCurrentRow();
		// Does nothing when no auth row is current or when it lacks a grantee or GUID.
		if (row == null)
			return;
		String name = (String) row.getAttribute(GRANTEE_COLUMN_NAME);
		Raw rsid = (Raw) row.getAttribute(SECURITY_GUID_NAME);
		if (name == null || rsid == null)
			return;
		try {
			DBTransaction txn = getDBTransaction();
			updateStmt = txn.createCallableStatement(query, 0);
			updateStmt.setString(1, name);
			updateStmt.setString(2, rsid.toString());

			updateStmt.execute();
			// This commit also flushes any other pending changes in the module's transaction.
			txn.commit();

		} catch (SQLException sqle) {
			throw new JboException(sqle);
		} finally {
			JDBCUtil.close(updateStmt);

		}

	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#isRulesetEditable(java.lang.String)
	 */
	public Boolean isRulesetEditable(String user) {

		// Starts at false and decides for the current ruleset. IsReadonly = 1 always gives false.
		// Otherwise a super user gives true, the owner gives true, and anyone else needs an
		// EDIT_BUSINESS_RULESET RulesetPermission on the ruleset GUID. A non-super user who passes
		// must also pass isCanViewAllTgts. For example, an owner whose ruleset names three
		// excluded targets, of which only two are returned by fetchTgtsByGuids, gets false.
		Boolean isEditable = Boolean.FALSE;

		ViewObject vo = getEmRuleSets();
		Row row = vo.getCurrentRow();
		if(row == null)
		{
			// With no current ruleset, false is returned after logging.
			s_log.severe("found empty rule set row when try to determine if a rule set is empty");
			return isEditable;
		}

		// check whether the user is a super user
		SystemPermission sperm =
				new SystemPermission("SUPER_USER");
		boolean isSuperUser = EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(sperm);

		oracle.jbo.domain.Number readOnly = (oracle.jbo.domain.Number) row
				.getAttribute(READONLY_COLUMN);

		// IsReadonly is expected to hold a number; a value of 1 overrides every privilege,
		// including super user.
		if(readOnly.intValue() == 1){
			isEditable = Boolean.FALSE;
		}
		else
		{
			if(isSuperUser)
				isEditable = Boolean.TRUE;
			else
			{
				String owner = (String) row.getAttribute(OWNER_COLUMN_NAME);
				if (owner != null && user.equals(owner)) {
					isEditable = Boolean.TRUE;
				} else {
					// The ruleset GUID is checked as a RulesetPermission through the security
					// context, not through the RuleSetAuth rows.
					Raw id = (Raw) row.getAttribute(RULESET_GUID_NAME);
					RulesetPermission perm =
							new RulesetPermission(id.toString(),
									"EDIT_BUSINESS_RULESET");
					isEditable = EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(perm);
				}
			}
		}

		// also check if can view all targets
		if(isEditable)
		{
			//if super user, can edit anyway
			isEditable = isSuperUser ? true : (isCanViewAllTgts(user, (oracle.jbo.domain.Number)row.getAttribute("RulesetId"))).booleanValue();
		}

		return isEditable;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#isCanViewAllTgts()
	 */
	public Boolean isCanViewAllTgts(String user, oracle.jbo.domain.Number rsId) {
		// Returns true unless the ruleset's target selection uses an exclusion type and some
		// listed GUID does not come back from RulesModelUtil.fetchTgtsByGuids. Broken rulesets
		// whose reasons include a deleted target or a deleted target type return true before any
		// GUID check.
		Boolean isEditable = Boolean.TRUE;

		ViewObject vo = getEmRuleSets();
		Row row = vo.getCurrentRow();
		// When the current row is absent or not the requested ruleset, the row is fetched by id;
		// the code then assumes that lookup found a row.
		if(row==null || (oracle.jbo.domain.Number) row.getAttribute("RulesetId") != rsId)
		{
		  Row cRow = RulesModelUtil.getRowById(vo, rsId);
		  row = cRow;
		}
		
		EmRuleSetsVORowImpl ruleset = (EmRuleSetsVORowImpl) row;
		
		// if ruleset is broken and broken reason includes TGT_DELETED or  TGT_TYPE_DELETED, changing target type is allowed
		oracle.jbo.domain.Number isBroken = ruleset.getIsBroken();
		// Broken reasons are read only when IsBroken is 1; each reason is expected to be a String.
		if(isBroken.intValue() == 1){
			List borkenReasons = (List) ruleset.getBrokenReasons();
			for (Object o : borkenReasons) {
				String reason = (String) o;

				if(reason.equals("TARGET_IN_SELECTION_DELETED") || reason.equals("TARGET_TYPE_IN_SELECTION_DELETED"))
					return true;
			}
		}		

		// Only the first criterion set of the source selection is examined; with no selections, cs
		// stays null and is passed on to getTgtGUIDCri.
		SrcObjSelection srcObj =
			(SrcObjSelection) ((EmRuleSetsVORowImpl) row).getSrcObjData();
		AttrCriSet cs = null;
		List<AttrCriSet> allSelections = srcObj.getAllSelections();
		if (allSelections.size() > 0) {
			cs = allSelections.get(0);
		}

		// The three exclusion selection types are the only ones whose GUID lists are checked; any
		// other type returns true.
		if (srcObj.getTgtSelType() == RulesConstants.TGT_SEL_ALL_W_EXC
			||
				srcObj.getTgtSelType() == RulesConstants.TGT_SEL_TYPE_W_EXC ||
				srcObj.getTgtSelType() == RulesConstants.TGT_SEL_SPECIFIC_W_EXC) {
			AttrCriterion acSelected =
				RulesModelUtil.getTgtGUIDCri(cs, Operator.IN);
			AttrCriterion acExcluded =
				RulesModelUtil.getTgtGUIDCri(cs, Operator.NOT_IN);
			List<String> selectedGuidList =
				acSelected == null ? null : acSelected.getValues();
			List<String> excludeGuidList =
				acExcluded == null ? null : acExcluded.getValues();

			// check selected list
			if (selectedGuidList != null && selectedGuidList.size() > 0) { // selected tgt list exist

				// Compares counts: for selected GUIDs [a, b, c], if fetchTgtsByGuids returns two
				// targets, 3 > 2 and the result becomes false.
				if ((selectedGuidList.size() >
						RulesModelUtil.fetchTgtsByGuids(selectedGuidList).size()))
					isEditable = Boolean.FALSE;
			}

			// check exclude list
			if (isEditable &&
					excludeGuidList != null && excludeGuidList.size() > 0) { // excluded tgt list exist
				// The excluded list is checked only if the selected list has not already made the
				// result false, saving a second fetch.
				if ((excludeGuidList.size() >
						RulesModelUtil.fetchTgtsByGuids(excludeGuidList).size()))
					isEditable = Boolean.FALSE;
			}
		}

		return isEditable;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#getRuleSetID(java.lang.String, java.lang.String)
	 */
	public Integer getRuleSetID(String user, String rsName) {

		// Returns the RulesetId of the named ruleset, using the current row when it qualifies and
		// otherwise a lookup by name; returns null if no row is found.
		ViewObject vo = getEmRuleSets();
		Row row = vo.getCurrentRow();
		if(row==null || (String) row.getAttribute("RulesetName") != rsName)
		{
		  Row cRow = RulesModelUtil.getRowByName(vo,rsName);
		  row = cRow;
		}
		if(row !=null)
		{
			return ((oracle.jbo.domain.Number) row
				.getAttribute("RulesetId")).intValue();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#isRuleSetOOB(java.lang.String, java.lang.String)
	 */
	public boolean isRuleSetOOB(String user, String rsName) {
		// Same row resolution as getRuleSetID, except that the lookup uses the trimmed name, so
		// rsName must be non-null. The isOOB attribute is read as a Boolean; a missing ruleset
		// gives false.
		ViewObject vo = getEmRuleSets();
		Row row = vo.getCurrentRow();
		if(row == null || (String) row.getAttribute("RulesetName") != rsName)
		{
			Row cRow = RulesModelUtil.getRowByName(vo, rsName.trim());
			row = cRow;
		}
		if(row !=null)
		{
			return ((Boolean) row.getAttribute("isOOB")).booleanValue();
		}

		return false;
	}
	/**
	 * Returns true if the user owns the current ruleset or is a super user.
	 */
	public Boolean isDeletable(String user) {

		// With no current ruleset row the result is false; the owner comparison is case-sensitive.
		Boolean isDeletable = Boolean.FALSE;
		ViewObject vo = getEmRuleSets();
		Row row = vo.getCurrentRow();
		if (row != null) {
			String owner = (String) row.getAttribute(OWNER_COLUMN_NAME);
			if (owner != null && owner.equals(user)) {
				return Boolean.TRUE;
			}
			else
			{
				// check for super user
				if(isSuperUser(user))
					return Boolean.TRUE;
			}

		}
		return isDeletable;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#isRulesetReplacable(java.lang.String, java.lang.String)
	 */
	public Boolean isRulesetReplacable(String user, String rulesetName) {

		// Super user has Full privilege on everything
		if(isSuperUser(user))
		{
			return Boolean.TRUE;
		}

		// Reached only for non-super users. vo.reset() rewinds the view object before the name
		// lookup. A name that matches no ruleset counts as replaceable (true); an existing ruleset
		// is replaceable only by its owner.
		Boolean isReplacable = Boolean.FALSE;
		ViewObject vo = getEmRuleSets();

		vo.reset();
		Row row = RulesModelUtil.getRowByName(vo,rulesetName);
		if (row != null) {
			String owner = (String) row.getAttribute(OWNER_COLUMN_NAME);
			if (owner != null && owner.equals(user)) {
				return Boolean.TRUE;
			}
		}
		else
			return true;

		return isReplacable;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#isPrivilegedToCrtBusnssRulSet(java.lang.String)
	 */
	public Boolean isPrivilegedToCrtBusnssRulSet(String user)
	{
		// Super user has Full privilege on everything
		if(isSuperUser(user))
		{
			return Boolean.TRUE;
		}

		// Super users pass without the specific check; everyone else needs the
		// CREATE_BUSINESS_RULESET system permission in the current security context.
		SystemPermission perm =
			new SystemPermission("CREATE_BUSINESS_RULESET");
		return EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(perm);

	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#hasManageTgtEvtPriv(java.lang.String, oracle.jbo.domain.Number)
	 */
	public boolean hasManageTgtEvtPriv(String user, oracle.jbo.domain.Number rsId) {
		// Returns true for every user and ruleset id.
		return Boolean.TRUE;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#hasViewAnyTgtPriv(java.lang.String)
	 */
	public boolean hasViewAnyTgtPriv(String owner) {
		// Returns true for any owner, so the condition in copyRSRow always holds and the target
		// selection type is always copied.
		return true;
	}

	/**
	 * The SUPER_USER permission is evaluated through the current EMSecurityContext.
	 */
	public Boolean isSuperUser(String user) {
		SystemPermission perm =
			new SystemPermission("SUPER_USER");
		return EMSecurityContext.getSecurityContext().getEMAuthzService().checkEMPermission(perm);
	}

	public Boolean isValidEMUser(String user) {
		// Delegates the check to RulesModelUtil.isValidEmUser.
		return RulesModelUtil.isValidEmUser(user);
	}


	/**
	 * Container's getter for MetricColumnsNoKeyCol1.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getMetricColumnsNoKeyCol1() {
		return (EMViewObjectImpl) findViewObject("MetricColumnsNoKeyCol1");
	}

	/**
	 * Container's getter for MetricColumns1.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getMetricColumns1() {
		return (EMViewObjectImpl) findViewObject("MetricColumns1");
	}

	/**
	 * Container's getter for MetricColumnWUdm.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getMetricColumnWUdm() {
		return (EMViewObjectImpl) findViewObject("MetricColumnWUdm");
	}

	/**
	 * Creates new Rule by copying properties of the current Rule.
	 */
	public Row createLikeRule() {
		// Builds a new rule in EmRules from the current rule, including its expressions, broken
		// details and conditional actions, then inserts it. The copy is returned but not made
		// current.
		ViewObject ruleVO = getEmRules();

		Row currentRuleVO = ruleVO.getCurrentRow();

		Row copyRuleVO = ruleVO.createRow();

		copyRule(currentRuleVO, copyRuleVO);

		ruleVO.insertRow(copyRuleVO);

		return copyRuleVO;
	}


	/**
	 * Creates new Ruleset by copying properties of the current Ruleset.
	 */
	public Row createLikeRuleset() {
		// Copies the current ruleset's attributes, expressions and rules into a new row through
		// the new row's detail iterators, then inserts it and makes it current.
		ViewObject rsVO = getEmRuleSets();

		Row rs = rsVO.getCurrentRow();

		Row copyRs = rsVO.createRow();

		copyRSRow(copyRs, rs);

		EmRuleSetsVORowImpl rsRowImpl = (EmRuleSetsVORowImpl) rs;

		RowIterator curExpsVO =
			((EmRuleSetsVORowImpl) copyRs).getEmExpressionsForRulesets1();
		RowIterator oldExpsVO = rsRowImpl.getEmExpressionsForRulesets1();

		// Target GUID values are filtered during this step, so the copy may contain fewer target
		// values than the source.
		copyExpressionsForRuleSet(curExpsVO, oldExpsVO);

		RowIterator curRulesVO = ((EmRuleSetsVORowImpl) copyRs).getEmRules();
		RowIterator oldRulesVO = rsRowImpl.getEmRules();

		// Each rule is copied with copyRule, so every rule in the copy gets a "Copy of" name with
		// a timestamp.
		copyRules(curRulesVO, oldRulesVO);

		rsVO.insertRow(copyRs);
		rsVO.setCurrentRow(copyRs);

		return copyRs;
	}

	/**
	 * For each source expression, creates a row in newIter with the same group, attribute, value,
	 * operator and type fields, inserts it, then copies its value rows. An empty or null source
	 * returns newIter untouched.
	 */
	private RowIterator copyExpressionsForRuleSet(RowIterator newIter,
			RowIterator oldIter) {

		if (oldIter == null || oldIter.getRowCount() == 0)
			return newIter;

		// reset() rewinds the source iterator so the hasNext/next loop starts at its first row.
		oldIter.reset();
		while (oldIter.hasNext()) {
			Row r = oldIter.next();

			//copy r into a new row and insert into the newIter
			EmExpressionsForRulesetsVORowImpl rRowImpl =
				(EmExpressionsForRulesetsVORowImpl) r;

			Row copyRow = newIter.createRow();
			EmExpressionsForRulesetsVORowImpl copyRowImpl =
				(EmExpressionsForRulesetsVORowImpl) copyRow;

			copyRowImpl.setExpressionGroupId(rRowImpl.getExpressionGroupId());
			copyRowImpl.setAttrId(rRowImpl.getAttrId());
			copyRowImpl.setAttrValue(rRowImpl.getAttrValue());
			copyRowImpl.setOperatorCode(rRowImpl.getOperatorCode());
			copyRowImpl.setSelObjType(rRowImpl.getSelObjType());
			copyRowImpl.setExpressionType(rRowImpl.getExpressionType());
			copyRowImpl.setExclusionGroupId(rRowImpl.getExclusionGroupId());

			newIter.insertRow(copyRow);

			// recursively call copy function of the values
			RowIterator newValuesIter = copyRowImpl.getEmRuleExpressionValues();
			RowIterator oldValuesIter = rRowImpl.getEmRuleExpressionValues();

			boolean isTgtGuid = false;
			// Only expressions on the target GUID attribute have their values filtered by the
			// user's VIEW_TARGET privilege.
			if (TGT_GUID_ID.equals( rRowImpl.getAttrId()))
				isTgtGuid = true;

			copyExpValues(newValuesIter, oldValuesIter, isTgtGuid);
		}

		return newIter;
	}

	//just copies all the attributes of the EmRuleSet,
	//shouldn't set the pointing relationships except rule order
	//and expression context
	private Row copyRSRow(Row copyRow, Row r) {
		// Copies plain ruleset attributes from r into copyRow and returns copyRow. Broken details
		// are copied too, but RULESET_OWNER_DELETED entries are dropped, and the copy is marked
		// not broken if no other reason remains.
		EmRuleSetsVORowImpl rr = (EmRuleSetsVORowImpl) r;
		EmRuleSetsVORowImpl cc = (EmRuleSetsVORowImpl) copyRow;

		cc.setDescription(rr.getDescription());
		cc.setDescriptionNlsid(rr.getDescriptionNlsid());
		cc.setIsEnabled(rr.getIsEnabled());
		cc.setResourceBundle(rr.getResourceBundle());
		cc.setIsVisible(rr.getIsVisible());
		cc.setIsBroken(rr.getIsBroken());
		cc.setPrivMode(rr.getPrivMode());

		// Broken details are copied only when the copied IsBroken is 1.
		if(cc.getIsBroken() != null &&  cc.getIsBroken().intValue()== 1)
		{
			RowIterator brkList = rr.getEmRuleBrokenDetails1();
			RowIterator brkListNew = cc.getEmRuleBrokenDetails1();

			copyBrokenReasons(brkList, brkListNew);

			//delete RULESET_OWNER_DELETED here
			boolean stillBroken = false;
			for(int i=0; i<brkListNew.getRowCount(); i++)
			{
				EmRuleBrokenDetailsVORowImpl rb = (EmRuleBrokenDetailsVORowImpl) brkListNew.getRowAtRangeIndex(i);

				// Each reason is expected to be non-null here.
				if(rb.getBrokenReason().equals("RULESET_OWNER_DELETED"))
				{
					brkListNew.setCurrentRow(rb);

					brkListNew.removeCurrentRow();

					// Removing a row shifts the following rows down one index, so i is decremented
					// to examine the same index again. With reasons [OWNER_DELETED, X], index 0 is
					// removed, X moves to index 0 and is checked next.
					i = i-1;
				}
				else
				{
					stillBroken = true;
				}
			}

			// If RULESET_OWNER_DELETED was the only reason, the copy ends up with IsBroken = 0.
			if(!stillBroken)
				cc.setIsBroken(new oracle.jbo.domain.Number(0));
		}

		cc.setPluginid(rr.getPluginid());
		cc.setIsBusiness(rr.getIsBusiness());

		String user = EMExecutionContext.getExecutionContext().getEMUser();
		// Both conditions return true in this class, so the target selection type is always
		// copied.
		if(isAllowCreateBackwardRS() || hasViewAnyTgtPriv(user)){
			cc.setTargetSelectionType(rr.getTargetSelectionType());
		}

		cc.setSourceSelectionType(rr.getSourceSelectionType());

		return copyRow;
	}

	/**
	 * Copies reason, key, value and selection type from each source detail row into a new row of
	 * dest; parent linkage comes from dest's master and is not set here.
	 */
	private void copyBrokenReasons(RowIterator src,RowIterator dest){
		// change if broken, get the reasons from the view object
		for(int i=0; i<src.getRowCount(); i++)
		{
			EmRuleBrokenDetailsVORowImpl rb = (EmRuleBrokenDetailsVORowImpl) src.getRowAtRangeIndex(i);
			EmRuleBrokenDetailsVORowImpl rbNew = (EmRuleBrokenDetailsVORowImpl) dest.createRow();

			//set values into rbNew, but not set PARENT_GUID
			rbNew.setBrokenReason(rb.getBrokenReason());
			rbNew.setKey1(rb.getKey1());
			rbNew.setAttrValue(rb.getAttrValue());
			rbNew.setSelObjType(rb.getSelObjType());

			dest.insertRow(rbNew);
		}
	}

	/**
	 * Copies AttrValue from each old value row into a new one. When isTgtGuid is true, values
	 * naming a target on which the current user lacks VIEW_TARGET are skipped; for example, if the
	 * user can view one of three GUIDs, only that one is copied.
	 */
	private void copyExpValues(RowIterator newValuesIter,
			RowIterator oldValuesIter, boolean isTgtGuid) {

		// The user is read once per call and reused for every privilege check in the loop.
		oldValuesIter.reset();
		String user = EMExecutionContext.getExecutionContext().getEMUser();
		while (oldValuesIter.hasNext()) {
			Row r = oldValuesIter.next();
			if (isTgtGuid) {
				String guid = (String) r.getAttribute("AttrValue");
				if (!RulesModelUtil.checkUserHasPrivOverSingleTgt(user, VIEW_PRIV, guid))
					continue;
			}

			Row copyRow = newValuesIter.createRow();
			copyRow.setAttribute("AttrValue", r.getAttribute("AttrValue"));
			newValuesIter.insertRow(copyRow);
		}
	}

	//just copies all the attributes of the EmRules,
	//shouldn't set the pointing relationships except rule order
	//and expression context except rules to action context
	private RowIterator copyRules(RowIterator newIter, RowIterator oldIter) {
		// Copies every rule from oldIter into newIter with copyRule; if either iterator is null,
		// nothing is copied.
		if(oldIter == null || newIter == null)
			return newIter;

		oldIter.reset();

		while (oldIter.hasNext()) {
			Row r = oldIter.next();

			Row copyRow = newIter.createRow();

			copyRule(r, copyRow);

			newIter.insertRow(copyRow);
		}

		return newIter;
	}
	
	/**
	 * Copies a rule's fields and its whole detail tree: expressions, broken details when IsBroken
	 * is 1, and conditional actions with their children.
	 */
	private void copyRule(Row r, Row copyRow)
	{
		EmRulesVORowImpl rr = (EmRulesVORowImpl) r;
		EmRulesVORowImpl cc = (EmRulesVORowImpl) copyRow;
		//we need to care other columns that have native types
		//ROW_GUID
		//RULE_ORDER
		//RULESET_ID - also passed as connection.
		//modify the RULE_NAME so can distinguish the copy
		final int maxRuleNameLen = 256;
		// The copy's name is rebuilt by getUniqueRuleName, so the copy differs from the source
		// name.
		cc.setRuleName(getUniqueRuleName(rr.getRuleName()));

		cc.setDescription(rr.getDescription());
		cc.setRuleType(rr.getRuleType());
		cc.setReferedRuleId(rr.getReferedRuleId());

		cc.setIsEnabled(rr.getIsEnabled());
		cc.setIsBroken(rr.getIsBroken());
		cc.setEventClass(rr.getEventClass());
		cc.setPrivMode(rr.getPrivMode());

		//copy expressions
		RowIterator newExpsIter = ((EmRulesVORowImpl) copyRow).getEmExpressionsForRules();
		RowIterator oldExpsIter = ((EmRulesVORowImpl) r).getEmExpressionsForRules();
		copyExpressionsForRules(newExpsIter, oldExpsIter);

		//copy broken reason
		if(cc.getIsBroken() != null &&  cc.getIsBroken().intValue()== 1)
		{
			RowIterator brkList = rr.getEmRuleBrokenDetails();
			RowIterator brkListNew = cc.getEmRuleBrokenDetails();

			copyBrokenReasons(brkList, brkListNew);
		}

		//copy actions
		//copy conditional actions
		RowIterator newActsIter = ((EmRulesVORowImpl) copyRow).getEmRuleCondActions();
		RowIterator oldActsiter = ((EmRulesVORowImpl) r).getEmRuleCondActions();
		copyCondActs(newActsIter, oldActsiter);
	}
	
	/**
	 * Builds "Copy of " + name + " " + timestamp, truncating the name so that the total length
	 * stays under 256. If the timestamp is 19 characters and the name has 240, then 240 + 19 + 9 =
	 * 268 > 256, the name is cut to 256 - 28 - 1 = 227 characters, and the result is 8 + 227 + 1 +
	 * 19 = 255 characters long.
	 */
	private String getUniqueRuleName(String oldRuleName)
	{
		String currentTimestamp = RulesModelUtil.getFormattedDateString(RulesModelUtil.getConvertedCurrentDate());
		final int maxRuleNameLen = 256;
		if(oldRuleName.length() + currentTimestamp.length() + 9 > maxRuleNameLen)
		{
			oldRuleName = oldRuleName.substring(0, maxRuleNameLen - (currentTimestamp.length() + 9) - 1);
		}
		return "Copy of " + oldRuleName + " " + currentTimestamp;
	}

	/**
	 * Same field-by-field copy as copyExpressionsForRuleSet, but values are never filtered by
	 * target privilege. With a null or empty source, it returns at once without copying.
	 */
	private RowIterator copyExpressionsForRules(RowIterator newIter,
			RowIterator oldIter) {
		if (oldIter == null || oldIter.getRowCount() == 0)
			return oldIter;

		oldIter.reset();

		while (oldIter.hasNext()) {
			Row r = oldIter.next();

			Row copyRow = newIter.createRow();

			//copy r into a new row and insert into the newIter
			EmExpressionsForRulesVORowImpl rRowImpl =
				(EmExpressionsForRulesVORowImpl) r;

			//copy r into a new row and insert into the newIter
			EmExpressionsForRulesVORowImpl copyRowImpl =
				(EmExpressionsForRulesVORowImpl) copyRow;

			copyRowImpl.setExpressionGroupId(rRowImpl.getExpressionGroupId());
			copyRowImpl.setAttrId(rRowImpl.getAttrId());
			copyRowImpl.setAttrValue(rRowImpl.getAttrValue());
			copyRowImpl.setOperatorCode(rRowImpl.getOperatorCode());
			copyRowImpl.setSelObjType(rRowImpl.getSelObjType());
			copyRowImpl.setExpressionType(rRowImpl.getExpressionType());
			copyRowImpl.setExclusionGroupId(rRowImpl.getExclusionGroupId());

			newIter.insertRow(copyRow);

			// recursively call copy function of the values
			RowIterator newValuesIter = copyRowImpl.getEmRuleExpressionValues();
			RowIterator oldValuesIter = rRowImpl.getEmRuleExpressionValues();

			copyExpValues(newValuesIter, oldValuesIter, false);
		}

		return newIter;
	}

	/**
	 * Copies the expressions of a conditional action and their values without target filtering;
	 * returns immediately when the source is null or empty.
	 */
	private RowIterator copyExpsForCondAct(RowIterator newIter,
			RowIterator oldIter) {
		if (oldIter == null || oldIter.getRowCount() == 0)
			return oldIter;

		oldIter.reset();

		while (oldIter.hasNext()) {
			final Row r = oldIter.next();

			final Row copyRow = newIter.createRow();

			//copy r into a new row and insert into the newIter
			EmExpressionsForCondActsVORowImpl rRowImpl =
				(EmExpressionsForCondActsVORowImpl) r;

			//copy r into a new row and insert into the newIter
			EmExpressionsForCondActsVORowImpl copyRowImpl =
				(EmExpressionsForCondActsVORowImpl) copyRow;

			copyRowImpl.setExpressionGroupId(rRowImpl.getExpressionGroupId());
			copyRowImpl.setAttrId(rRowImpl.getAttrId());
			copyRowImpl.setAttrValue(rRowImpl.getAttrValue());
			copyRowImpl.setOperatorCode(rRowImpl.getOperatorCode());
			copyRowImpl.setSelObjType(rRowImpl.getSelObjType());
			copyRowImpl.setExpressionType(rRowImpl.getExpressionType());
			copyRowImpl.setExclusionGroupId(rRowImpl.getExclusionGroupId());

			newIter.insertRow(copyRow);

			// recursively call copy function of the values
			final RowIterator newValuesIter = copyRowImpl.getEmRuleExpressionValues();
			final RowIterator oldValuesIter = rRowImpl.getEmRuleExpressionValues();

			copyExpValues(newValuesIter, oldValuesIter, false);
		}

		return newIter;
	}

	/**
	 * For each source conditional action, copies order, action type and repeat and duration
	 * settings, inserts the copy, and then copies its children. Children are copied after
	 * insertRow, so their iterators hang off an inserted row.
	 */
	private RowIterator copyCondActs(RowIterator newIter, RowIterator oldIter) {
		if (oldIter == null || oldIter.getRowCount() == 0)
			return oldIter;

		oldIter.reset();

		while (oldIter.hasNext()) {
			Row r = oldIter.next();

			Row copyRow = newIter.createRow();

			// set values from r to copyRow
			EmRuleCondActionsVORowImpl rr = (EmRuleCondActionsVORowImpl) r;
			EmRuleCondActionsVORowImpl cc = (EmRuleCondActionsVORowImpl) copyRow;

			cc.setCondActionOrder(rr.getCondActionOrder());
			cc.setActionType(rr.getActionType());
			cc.setIsRepeat(rr.getIsRepeat());
			cc.setRepeatFreq(rr.getRepeatFreq());
			cc.setRepeatCount(rr.getRepeatCount());
			cc.setIsDuration(rr.getIsDuration());
			cc.setDuration(rr.getDuration());
			cc.setDurationUnit(rr.getDurationUnit());

			newIter.insertRow(copyRow);

			//copy broken reason
			RowIterator brkList = rr.getEmRuleBrokenDetails();
			RowIterator brkListNew = cc.getEmRuleBrokenDetails();

			// Broken details of conditional actions are copied unconditionally, without checking
			// IsBroken.
			copyBrokenReasons(brkList, brkListNew);

			// and contained expressions
			RowIterator newExpIter = cc.getEmExpressionsForCondActs();
			RowIterator oldExpIter = rr.getEmExpressionsForCondActs();

			copyExpsForCondAct(newExpIter, oldExpIter);

			//Basic Notifications :
			RowIterator newBasicNotifIter = cc.getEmRuleBasicNotifications();
			RowIterator oldBasicNotifIter = rr.getEmRuleBasicNotifications();

			copyBasicNotifs(newBasicNotifIter, oldBasicNotifIter);


			//Advance Notifications
			RowIterator newAdvNotifIter = cc.getEmRuleAdvNotifications();
			RowIterator oldAdvcNotifIter = rr.getEmRuleAdvNotifications();

			copyAdvNotifs(newAdvNotifIter, oldAdvcNotifIter);

			//Grouping Condition
			RowIterator newGrpCondIter = cc.getEmRuleGroupEventConds();
			RowIterator oldGrpCondIter = rr.getEmRuleGroupEventConds();
			copyGrpConds(newGrpCondIter, oldGrpCondIter);

			// Grouping Msgs
			Row newGrpMsg = cc.getEmRuleGroupEventMsgs();
			Row oldGrpMsg = rr.getEmRuleGroupEventMsgs();
			// create the group message row for the copy when it does not exist yet
			 if(newGrpMsg == null && oldGrpMsg != null)
			 {
				 // The group-message row is created in the EmRuleGroupEventMsgs view object,
				 // initialised with the copy's CondActionId so that it belongs to the new
				 // conditional action, and then read back as the current row.
				 RulesAMImpl ruleAM = (RulesAMImpl) cc.getApplicationModule();
				 final RowIterator groupMsgsVo = (RowIterator) ruleAM.findViewObject("EmRuleGroupEventMsgs");
				 final oracle.jbo.domain.Number condID = cc.getCondActionId();
	                 final Row currentRow = groupMsgsVo.createAndInitRow(new NameValuePairs(new String[] { "CondActionId" }, new Object[] { condID }));
	                 groupMsgsVo.insertRow(currentRow);
	                 groupMsgsVo.setCurrentRow(currentRow);
	                 newGrpMsg = (EmRuleGroupEventMsgsVORowImpl) groupMsgsVo.getCurrentRow();
			 }
			 // copyGrpMsg ignores a null source; when a source exists, the target row created
			 // above receives its messages.
			 copyGrpMsg(newGrpMsg, oldGrpMsg);

			//Reference CAs
			RowIterator newCaIter = cc.getEmRuleReferenceCa();
			RowIterator oldCaIter = rr.getEmRuleReferenceCa();

			// Referenced CAs are duplicated rather than shared; see copyCA.
			copyCA(newCaIter, oldCaIter);

			//copy actions
			RowIterator newActsIter = cc.getEmRuleActions();
			RowIterator oldActsIter = rr.getEmRuleActions();

			copyActions(newActsIter, oldActsIter);

		}

		return newIter;
	}

	/**
	 * Copies notification type, recipients and recipient type for each basic notification; an
	 * empty source copies nothing.
	 */
	private RowIterator copyBasicNotifs(RowIterator newIter, RowIterator oldIter) {
		if (oldIter == null || oldIter.getRowCount() == 0)
			return oldIter;

		oldIter.reset();

		while (oldIter.hasNext()) {
			Row r = oldIter.next();
			Row copyRow = newIter.createRow();

			// set values from r to copyRow
			EmRuleBasicNotificationsVORowImpl rr =
				(EmRuleBasicNotificationsVORowImpl) r;
			EmRuleBasicNotificationsVORowImpl cc =
				(EmRuleBasicNotificationsVORowImpl) copyRow;

			cc.setNotificationType(rr.getNotificationType());
			cc.setRecipientCc(rr.getRecipientCc());
			cc.setRecipientType(rr.getRecipientType());
			cc.setRecipient(rr.getRecipient());

			newIter.insertRow(copyRow);
		}

		return newIter;
	}

	/**
	 * Copies applied-to and device id for each advanced notification.
	 */
	private RowIterator copyAdvNotifs(RowIterator newIter, RowIterator oldIter) {
		if (oldIter == null || oldIter.getRowCount() == 0)
			return oldIter;

		oldIter.reset();

		while (oldIter.hasNext()) {
			Row r = oldIter.next();
			Row copyRow = newIter.createRow();

			// set values from r to copyRow
			EmRuleAdvNotificationsVORowImpl rr =
				(EmRuleAdvNotificationsVORowImpl) r;
			EmRuleAdvNotificationsVORowImpl cc =
				(EmRuleAdvNotificationsVORowImpl) copyRow;

			cc.setAppliedTo(rr.getAppliedTo());
			cc.setDeviceId(rr.getDeviceId());

			newIter.insertRow(copyRow);
		}

		return newIter;
	}

	/**
	 * Copies attribute name, value and datatype for each grouping condition.
	 */
	private RowIterator copyGrpConds(RowIterator newIter, RowIterator oldIter) {
		if (oldIter == null || oldIter.getRowCount() == 0)
			return oldIter;

		oldIter.reset();

		while (oldIter.hasNext()) {
			Row r = oldIter.next();
			Row copyRow = newIter.createRow();

			// set values from r to copyRow
			EmRuleGroupEventCondsVORowImpl rr =
				(EmRuleGroupEventCondsVORowImpl) r;
			EmRuleGroupEventCondsVORowImpl cc =
				(EmRuleGroupEventCondsVORowImpl) copyRow;

			cc.setAttrName(rr.getAttrName());
			cc.setAttrValue(rr.getAttrValue());
			cc.setDatatype(rr.getDatatype());

			newIter.insertRow(copyRow);
		}

		return newIter;
	}

	/**
	 * For each CA reference, loads the CA data through its reference id, stores a new CA with
	 * createCAReference, and points the copy at the new reference, so edits to one ruleset's CA do
	 * not affect the other.
	 */
	private RowIterator copyCA(RowIterator newIter, RowIterator oldIter) {
		if (oldIter == null || oldIter.getRowCount() == 0)
			return oldIter;

		oldIter.reset();

		while (oldIter.hasNext()) {
			Row r = oldIter.next();
			Row copyRow = newIter.createRow();

			// set values from r to copyRow
			EmRuleReferenceCaVORowImpl rr = (EmRuleReferenceCaVORowImpl) r;
			EmRuleReferenceCaVORowImpl cc = (EmRuleReferenceCaVORowImpl) copyRow;


			CAData caEntity = null;
			String newCARef = "";
			// copy CA , we can't use the same el repository row
			caEntity =
					RulesModelUtil.getCAFromTable("" + rr.getCaReferenceId().stringValue());
			// add the entity to the repository

			newCARef = RulesModelUtil.createCAReference(caEntity);

			// If the new reference string cannot be turned into a Raw, the error is logged and the
			// row is still inserted without a reference id.
			try {
				cc.setCaReferenceId(new Raw(newCARef));
			} catch (SQLException e) {
				s_log.severe("Error creating the new CA reference while coping the ruleset "+e);
			}

			newIter.insertRow(copyRow);
		}

		return newIter;
	}

	/**
	 * Copies the clear and exceptional messages and their parameters from oldR to newR; a null
	 * oldR leaves newR untouched and returns null.
	 */
	private Row copyGrpMsg(Row newR, Row oldR) {
		if (oldR == null)
			return oldR;

		EmRuleGroupEventMsgsVORowImpl rr = (EmRuleGroupEventMsgsVORowImpl) oldR;
		EmRuleGroupEventMsgsVORowImpl cc = (EmRuleGroupEventMsgsVORowImpl) newR;

		cc.setClearEventParams(rr.getClearEventParams());
		cc.setClearMsg(rr.getClearMsg());
		cc.setExceptionalEventParams(rr.getExceptionalEventParams());
		cc.setExceptionalMsg(rr.getExceptionalMsg());

		return newR;
	}

	/**
	 * Copies applied-to, attribute name, datatype, value and processing status for each action
	 * row.
	 */
	private RowIterator copyActions(RowIterator newIter, RowIterator oldIter) {
		if (oldIter == null || oldIter.getRowCount() == 0)
			return oldIter;

		oldIter.reset();

		while (oldIter.hasNext()) {
			Row r = oldIter.next();
			Row copyRow = newIter.createRow();

			// set values from r to copyRow
			EmRuleActionsVORowImpl rr = (EmRuleActionsVORowImpl) r;
			EmRuleActionsVORowImpl cc = (EmRuleActionsVORowImpl) copyRow;

			cc.setAppliedTo(rr.getAppliedTo());
			cc.setAttrName(rr.getAttrName());
			cc.setDatatype(rr.getDatatype());
			cc.setAttrValue(rr.getAttrValue());
			cc.setProcessingStatus(rr.getProcessingStatus());
			newIter.insertRow(copyRow);
		}

		return newIter;
	}

	/**
	 * Container's getter for MetricColumnSingleKey.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getMetricColumnSingleKey() {
		return (EMViewObjectImpl) findViewObject("MetricColumnSingleKey");
	}

	/**
	 * Container's getter for MetricColumnMultiKeys.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getMetricColumnMultiKeys() {
		return (EMViewObjectImpl) findViewObject("MetricColumnMultiKeys");
	}

	/**
	 * Container's getter for KeyColumns.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getKeyColumns() {
		return (EMViewObjectImpl) findViewObject("KeyColumns");
	}

	/**
	 * Container's getter for MetricColumnKeysLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getMetricColumnKeysLink1() {
		return (ViewLinkImpl) findViewLink("MetricColumnKeysLink1");
	}

	/**
	 * Container's getter for EmRulesStandAlone.
	 * @return EmRulesVOImpl
	 */
	public EmRulesVOImpl getEmRulesStandAlone() {
		return (EmRulesVOImpl) findViewObject("EmRulesStandAlone");
	}

	/**
	 * Container's getter for EmBrokenDetailsForRule.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmBrokenDetailsForRule() {
		return (ViewLinkImpl) findViewLink("EmBrokenDetailsForRule");
	}

	/**
	 * Container's getter for EmRuleCondActionsStandAlone.
	 * @return EmRuleCondActionsVOImpl
	 */
	public EmRuleCondActionsVOImpl getEmRuleCondActionsStandAlone() {
		return (EmRuleCondActionsVOImpl) findViewObject("EmRuleCondActionsStandAlone");
	}

	/**
	 * Container's getter for EmRuleCondActionsFkLink2.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmRuleCondActionsFkLink2() {
		return (ViewLinkImpl) findViewLink("EmRuleCondActionsFkLink2");
	}

	/**
	 * Container's getter for EmRuleSetsStandAlone.
	 * @return EmRuleSetsVOImpl
	 */
	public EmRuleSetsVOImpl getEmRuleSetsStandAlone() {
		return (EmRuleSetsVOImpl) findViewObject("EmRuleSetsStandAlone");
	}

	//use ruleset ID and rule ID to lookup rule and supplement parser-generated
	//metric keys using the UI-specified key values
	public void supplementUdmExpressionGroup(int rulesetId, int ruleId,
			int exprGroupId, String udmCollName, String mextName,
			String metColName) {

		//do multiple lookups to be able to call the model-level method on the VOImpl
		EmRulesVORowImpl rule = lookupRule(rulesetId, ruleId);

		// Looks up the rule and its ruleset in the standalone view objects by id. When the rule
		// exists, it copies the UDM expressions of exprGroupId into the rule's next free group,
		// recomputes the ruleset expression and signals regeneration. If the rule is not found,
		// nothing changes.
		EmRuleSetsVORowImpl ruleset = lookupRuleset(rulesetId);

		if (rule != null) {
			// The next group id is taken before the copy so the new expressions get a group id
			// that is not already in use.
			int nextGroupId = rule.getNextGroupId();

			rule.copyUdmExpressionsForME(exprGroupId, nextGroupId, udmCollName,
					mextName, metColName);

			// The ruleset expression is recomputed after the rule changes so it reflects the new
			// expressions.
			reevalRulesetExpressions(ruleset);
			RulesModelUtil.signalRlGenerated(getDBTransaction());

		}

	}


	/**
	 * Makes the EmRuleSets row with the given numeric id current. A null id does nothing; a
	 * non-numeric one throws NumberFormatException; if no row matches, setCurrentRow is never
	 * called.
	 */
	public void syncRuleSetCurrentRow(String idString) {
		if (idString == null)
			return;
		oracle.jbo.domain.Number id = new oracle.jbo.domain.Number(Integer.parseInt(idString));
		ViewObject view = getEmRuleSets();
		view.reset();
		Row rs = null;
		// A linear scan from the first row; the first match wins and ends the method.
		for (rs = view.first(); rs != null; rs = view.next()) {
			oracle.jbo.domain.Number cRulesetId = (oracle.jbo.domain.Number) rs.getAttribute("RulesetId");
			if (cRulesetId.equals(id)) {
				view.setCurrentRow(rs);
				return;
			}
		}
	}

	/**
	 * Finds one rule by ruleset and rule id through the EmRulesVOIdsCriteria criteria on the
	 * standalone view object; returns the first match or null.
	 */
	private EmRulesVORowImpl lookupRule(int rulesetId, int ruleId) {
		EmRulesVOImpl rulesVo = getEmRulesStandAlone();
		EmRulesVORowImpl rule = null;

		rulesVo.ensureVariableManager().setVariableValue("pRulesetId",
			new oracle.jbo.domain.Number(rulesetId));
		rulesVo.ensureVariableManager().setVariableValue("pRuleId",
			new oracle.jbo.domain.Number(ruleId));

		ViewCriteria criteria = rulesVo.getViewCriteria("EmRulesVOIdsCriteria");
		// query mode 4: scan entity rows
		RowIterator rules =
			rulesVo.findByViewCriteria(criteria, -1, 4);

		// Only the first matching row is used; ids are expected to identify a single rule.
		if (rules.hasNext()) {
			rule = (EmRulesVORowImpl) rules.next();
		}

		//cleanup
		rulesVo.ensureVariableManager().setVariableValue("pRulesetId", null);
		rulesVo.ensureVariableManager().setVariableValue("pRuleId", null);

		return rule;
	}

	/**
	 * Same pattern as lookupRule for rulesets: set pRulesetId, run EmRuleSetsVOIdCriteria, take
	 * the first row or null, then clear the variable.
	 */
	private EmRuleSetsVORowImpl lookupRuleset(int rulesetId) {
		EmRuleSetsVOImpl rulesetVo = getEmRuleSetsStandAlone();

		EmRuleSetsVORowImpl ruleset = null;

		rulesetVo.ensureVariableManager().setVariableValue("pRulesetId",
			new oracle.jbo.domain.Number(rulesetId));

		ViewCriteria criteria =
			rulesetVo.getViewCriteria("EmRuleSetsVOIdCriteria");
		// query mode 4: scan entity rows
		RowIterator rulesets =
			rulesetVo.findByViewCriteria(criteria, -1, 4);

		if (rulesets.hasNext()) {
			ruleset = (EmRuleSetsVORowImpl) rulesets.next();
		}

		//cleanup
		rulesetVo.ensureVariableManager().setVariableValue("pRulesetId", null);

		return ruleset;
	}

	/**
	 * Recomputes the ruleset's rule-language expression from its current rows and stores it with a
	 * fresh last-updated date; the ruleset must be non-null.
	 */
	private void reevalRulesetExpressions(EmRuleSetsVORowImpl ruleset) {

		ClobDomain cd = ruleset.calRLExpression();
		ruleset.setAttribute("RlExpression", cd);
		ruleset.setAttribute("LastUpdatedDate", RulesModelUtil.getConvertedCurrentDate());
	}


	/**
	 * Filters MetricColumnWUdm by a metric-name pattern and runs the query; the targetType
	 * argument is not used in the filter.
	 */
	public void searchMetricsByPattern(String targetType, String metricPattern) {
		ViewObjectImpl vo = (ViewObjectImpl)getMetricColumnWUdm();
		ViewCriteriaManager vcMgr = vo.getViewCriteriaManager();
		vo.setNamedWhereClauseParam("metricNamePattern", metricPattern);
		ViewCriteria vc = vcMgr.getViewCriteria("MetricColumnWUdmVOSearchByNamePattern");
		// The criteria are applied with the append flag set to true, so they are added to any
		// criteria already applied.
		vcMgr.applyViewCriteria(vc, true);
		// query mode 4: scan entity rows
		vo.setQueryMode(4);
		vo.executeQuery();

	}

	/**
	 * Container's getter for MetricColumnLabel.
	 * @return MetricColumnWUdmVOImpl
	 */
	public MetricColumnWUdmVOImpl getMetricColumnLabel() {
		return (MetricColumnWUdmVOImpl) findViewObject("MetricColumnLabel");
	}

	/**
	 * Container's getter for EmRuleBrokenDetailsForRuleset.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmRuleBrokenDetailsForRuleset() {
		return (EMViewObjectImpl) findViewObject("EmRuleBrokenDetailsForRuleset");
	}

	/**
	 * Container's getter for EmBrokenDetailForRulesetLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmBrokenDetailForRulesetLink1() {
		return (ViewLinkImpl) findViewLink("EmBrokenDetailForRulesetLink1");
	}

	/**
	 * Container's getter for EmRuleBrokenDetailsForCondAction.
	 * @return EMViewObjectImpl
	 */
	public EMViewObjectImpl getEmRuleBrokenDetailsForCondAction() {
		return (EMViewObjectImpl) findViewObject("EmRuleBrokenDetailsForCondAction");
	}

	/**
	 * Container's getter for EmBrokenDetailsForCondActionLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmBrokenDetailsForCondActionLink1() {
		return (ViewLinkImpl) findViewLink("EmBrokenDetailsForCondActionLink1");
	}

	/**
	 * Returns the cached SearchData, building a new one when none exists yet or when the state
	 * manager's last dirty time is later than lastFetchTime. For example, a cache built at 10:00
	 * and data marked dirty at 10:05 give a compareTo result below zero, so a new object is built
	 * and the fetch time becomes now.
	 */
	public SearchData getSearchData() {
		SearchStateManager dm = SearchStateManager.getStateManager();
		Timestamp dt = dm.getLastDataDirtyTime();
		if(sData ==null || (lastFetchTime.compareTo(dt)< 0)){
			sData = new SearchData();
			lastFetchTime = new Timestamp(new Date().getTime());
		}
		return sData;
	}

	/**
	 * Returns true for every call.
	 */
	public Boolean isAllowEditBackwardRS()
	{
		return Boolean.TRUE;
	}

	/**
	 * Returns true for every call; copyRSRow relies on this to copy the target selection type.
	 */
	public Boolean isAllowCreateBackwardRS()
	{
		return Boolean.TRUE;
	}

	/** (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#getEventsList1()
	 * Container's getter for EventsList1.
	 * @return EventsListVOImpl
	 */
	public EventsListVOImpl getEventsList1() {
		return (EventsListVOImpl) findViewObject("EventsList1");
	}

	/**
	 * Container's getter for EmRuleGroupEventConds.
	 * @return EmRuleGroupEventCondsVOImpl
	 */
	public EmRuleGroupEventCondsVOImpl getEmRuleGroupEventConds() {
		return (EmRuleGroupEventCondsVOImpl) findViewObject("EmRuleGroupEventConds");
	}

	/**
	 * Container's getter for EmRuleGroupEventMsgs.
	 * @return EmRuleGroupEventMsgsVOImpl
	 */
	public EmRuleGroupEventMsgsVOImpl getEmRuleGroupEventMsgs() {
		return (EmRuleGroupEventMsgsVOImpl) findViewObject("EmRuleGroupEventMsgs");
	}

	/**
	 * Container's getter for EmRuleCondActions1.
	 * @return EmRuleCondActionsVOImpl
	 */
	public EmRuleCondActionsVOImpl getEmRuleCondActions1() {
		return (EmRuleCondActionsVOImpl) findViewObject("EmRuleCondActions1");
	}

	/**
	 * Container's getter for EmRuleGroupEventConds1.
	 * @return EmRuleGroupEventCondsVOImpl
	 */
	public EmRuleGroupEventCondsVOImpl getEmRuleGroupEventConds1() {
		return (EmRuleGroupEventCondsVOImpl) findViewObject("EmRuleGroupEventConds1");
	}

	/**
	 * Container's getter for EmRuleGroupEventCondsFkLink.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmRuleGroupEventCondsFkLink() {
		return (ViewLinkImpl) findViewLink("EmRuleGroupEventCondsFkLink");
	}

	/**
	 * Container's getter for EmRuleCondActions2.
	 * @return EmRuleCondActionsVOImpl
	 */
	public EmRuleCondActionsVOImpl getEmRuleCondActions2() {
		return (EmRuleCondActionsVOImpl) findViewObject("EmRuleCondActions2");
	}

	/**
	 * Container's getter for EmRuleGroupEventMsgs1.
	 * @return EmRuleGroupEventMsgsVOImpl
	 */
	public EmRuleGroupEventMsgsVOImpl getEmRuleGroupEventMsgs1() {
		return (EmRuleGroupEventMsgsVOImpl) findViewObject("EmRuleGroupEventMsgs1");
	}

	/**
	 * Container's getter for EmRuleGroupEventMsgsFkLink.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmRuleGroupEventMsgsFkLink() {
		return (ViewLinkImpl) findViewLink("EmRuleGroupEventMsgsFkLink");
	}

	/**
	 * Imports the given ruleset after checking the user's privileges.
	 */
	public ImportMessages importRuleset(RuleSet ruleSet,boolean overrideExistingRuleset,String alternativeRulesetName) throws ImportRulesetException , RulesetAttributeGenericException {
		// Checks privileges before any parsing work is done by the helper. Replacing an existing
		// ruleset needs isRulesetReplacable, and every import needs the create privilege; each
		// failure throws an ImportRulesetException carrying a message key from the event resource
		// bundle.
		String user = EMExecutionContext.getExecutionContext().getEMUser();
		if (overrideExistingRuleset
				&& !isRulesetReplacable(user, ruleSet.getRulesetName())) {
			// The replacement check comes first, so a user who lacks both rights sees the replace
			// error.
			throw new ImportRulesetException(
					"Failed to Import.",
					"oracle.sysman.core.common.events.model.rsc.EventSysMsg",
					"IMPORT_FAILURE_REPLACE_OTHER_USER_RULESET_ERROR", null,
					new Exception());
		}
		if (!isPrivilegedToCrtBusnssRulSet(user)) {
			throw new ImportRulesetException(
					"Failed to Import.",
					"oracle.sysman.core.common.events.model.rsc.EventSysMsg",
					"IMPORT_FAILURE_CREATE_RULESET_PRIVILEGE_ERROR", null,
					new Exception());
		}
		// A new ImportHelper is built per call and performs the import against this module's view
		// objects.
		ImportHelper importHelper = new ImportHelper(this);
		return importHelper.importRuleset(ruleSet,overrideExistingRuleset,alternativeRulesetName);
	}

	/**
	 * Serialises through a new ExportHelper built on this module and returns the bytes it
	 * produces.
	 */
	public ByteArrayOutputStream exportRuleset() throws RulesetAttributeGenericException,ExportRulesetException {
		ExportHelper exportTransformer = new ExportHelper(this);
		return exportTransformer.exportRuleset();
	}

	/**
	 * Container's getter for EmRules1.
	 * @return EmRulesVOImpl
	 */
	public EmRulesVOImpl getEmRules1() {
		return (EmRulesVOImpl) findViewObject("EmRules1");
	}

	/**
	 * Container's getter for EmRulesetImportHints.
	 * @return EmImportHintsVOImpl
	 */
	public EmImportHintsVOImpl getEmRulesetImportHints() {
		return (EmImportHintsVOImpl) findViewObject("EmRulesetImportHints");
	}

	/**
	 * Container's getter for EmRulesetToImportHintsLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmRulesetToImportHintsLink1() {
		return (ViewLinkImpl) findViewLink("EmRulesetToImportHintsLink1");
	}

	/**
	 * Parses the uploaded ruleset XML through a new ImportHelper; parse failures come back as the
	 * declared exceptions.
	 */
	public RuleSet parseRuleSetXML(InputStream importFile) throws ImportRulesetException ,RulesetAttributeGenericException{
		ImportHelper importHelper = new ImportHelper(this);
		return importHelper.parseRuleSetXML(importFile);
	}

	/**
	 * Removes the first EmRuleSets row whose name equals the given name, then signals rule
	 * regeneration; a name that matches no row removes nothing but still signals.
	 */
	public void deleteRuleSet(String rulesetNameToDelete) {
		ViewObject view = findViewObject("EmRuleSets");
		view.reset();
		Set<oracle.jbo.domain.Number> set = new HashSet<oracle.jbo.domain.Number>();
		while(view.hasNext()){
			Row currentRow = view.next();
			String rulesetName = (String)currentRow.getAttribute("RulesetName");

			// Each row's RulesetName is expected to be non-null; the match is exact and
			// case-sensitive.
			if(rulesetName.equals(rulesetNameToDelete)){
				currentRow.remove();
				break;
			}
		}
		try{
			// Any exception from the signal is rethrown as a JboException with its localized
			// message.
			RulesModelUtil.signalRlGenerated(getDBTransaction(), set);
		}catch(Exception e){
			throw new JboException("Failed to Delete Ruleset : "  + e.getLocalizedMessage());
		}
	}

	/**
	 * Container's getter for EmRuleGroupEventCondsFkLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmRuleGroupEventCondsFkLink1() {
		return (ViewLinkImpl) findViewLink("EmRuleGroupEventCondsFkLink1");
	}

	/**
	 * Container's getter for EmRuleGroupEventMsgsFkLink1.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmRuleGroupEventMsgsFkLink1() {
		return (ViewLinkImpl) findViewLink("EmRuleGroupEventMsgsFkLink1");
	}

	/**
	 * Container's getter for EmRuleReferenceCa.
	 * @return EmRuleReferenceCaVOImpl
	 */
	public EmRuleReferenceCaVOImpl getEmRuleReferenceCa() {
		return (EmRuleReferenceCaVOImpl) findViewObject("EmRuleReferenceCa");
	}

	/**
	 * Container's getter for EmRuleReferenceCAFkLink.
	 * @return ViewLinkImpl
	 */
	public ViewLinkImpl getEmRuleReferenceCAFkLink() {
		return (ViewLinkImpl) findViewLink("EmRuleReferenceCAFkLink");
	}

	/**
	 * Delegates loading and simulating an event set from a file to a new RulesReportsHelper.
	 */
	public RuleSimulationStatus simulateTestEventSetFromFile(String eventSetName, String eventSetDesc,
			InputStream eventsFile,
			boolean forceUpdate)
			throws RuleSetSimulationException {
		RulesReportsHelper rulesReportsHelper = new RulesReportsHelper(this);

		return rulesReportsHelper.simulateTestEventSetFromFile(eventSetName, eventSetDesc, eventsFile, forceUpdate);
	}

	/**
	 * Collects the distinct EMAIL action attribute values recorded for simulated events of the
	 * named event set.
	 */
	public List<String> getSimEmailRecipients(String eventSetName) throws Exception
	{
		List<String> emails = new ArrayList<String>();

    	// The event set name is bound as the first positional parameter; the joins go from set to
    	// events, to actions, to action attributes.
    	final String SIM_EMAIL_LIST_QUERY = "select distinct a.ATTR_VALUE " +
    	                                    "from em_rule_sim_act_attrs a, em_rule_sim_actions c, "+
    			                            "     em_rule_sim_evt_sets s, em_rule_sim_evts e " +
    			                            "where s.event_set_name = :1 and e.event_set_id = s.event_set_id " +
    	                                    "and c.event_id = e.event_id and a.ACTION_ID = c.ACTION_ID " +
    	                                    "and c.ACTION_TYPE IN 'EMAIL'";
    	PreparedStatement stmt = null;
    	ResultSet rs = null;
    	try
    	{
    		DBTransaction txn = getDBTransaction();
    		// The statement comes from the module's DBTransaction, so it runs on the same
    		// connection as the view objects.
    		stmt = txn.createPreparedStatement(SIM_EMAIL_LIST_QUERY,0);
    	    stmt.setString(1,eventSetName);
    	    stmt.execute();

    	    rs = stmt.getResultSet();
    	    while(rs.next())
    	    {
    	    	emails.add(rs.getString(1));
    	    }

    	}
    	catch(Exception re)
    	{
    		// on failure return the recipients collected so far
    		return emails;
    	}
    	finally
    	{
    		 // The statement and result set are closed on every path, including the early return
    		 // from the catch block.
    		 JDBCUtil.close(stmt,rs);
    	}

    	return emails;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#generateTestEventSetFromFile(java.lang.String, java.lang.String, java.io.InputStream)
	 */
	public RuleSimulationStatus generateTestEventSetFromFile(
			String eventSetName, String eventSetDesc, InputStream eventsFile,
			boolean forceUpdate) throws RuleSetSimulationException {
		// Delegates generating a test event set from a file to a new RulesReportsHelper.
		RulesReportsHelper rulesReportsHelper = new RulesReportsHelper(this);

		return rulesReportsHelper.generateTestEventSetFromFile(eventSetName, eventSetDesc, eventsFile, forceUpdate);

	}

	/* (non-Javadoc)
	 * @see oracle.sysman.core.event.rules.uimodel.applicationModule.common.RulesAM#getDowntimeContactEmails(java.lang.String, java.lang.String)
	 */
	public List<String> getDowntimeContactEmails(String targetName, String targetType) throws RuleFwkException{
		// Uses the two-argument RulesReportsHelper constructor with false, unlike the other
		// delegations, and returns the helper's list.
		RulesReportsHelper rulesReportsHelper = new RulesReportsHelper(this,false);
		return rulesReportsHelper.getDowntimeContactEmails(targetName, targetType);
	}
}
