/*
 * Builds localized audit records for compliance-change actions on facets, facet patterns, facet
 * parameters, rules, rule monitoring and filter facets, and change management settings, then hands
 * them to the audit service of the current security context. Callers share one instance obtained
 * through getInstance, whose message bundle is chosen when that instance is first built. Each
 * public audit method first asks isAuditOpen whether its operation is audited and returns at once
 * if not. Otherwise it picks a message key by comparing auditOp with the operation constants,
 * formats the message with MessageFormat, fills numbered supplementary data slots, and passes the
 * record to auditLog, which checks the audit switch again before logging.
 */
package oracle.sysman.core.gccompliance.model.backend.audit;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.core.gccompliance.rsc.CCCAuditMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.audit.AuditRecord;
import oracle.sysman.emSDK.sec.audit.AuditService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Lazily created singleton whose only instance state is the message bundle loaded by the private
 * constructor, so every caller sees messages in the same language.
 */
public class CCCAuditManager
{
	private static Logger logger = Logger.getLogger(CCCAuditManager.class.getName());

	/**
	 * Created by the first call to getInstance and returned unchanged to every later caller.
	 */
	private static CCCAuditManager cccAuditManager = null;

	/**
	 * Holds the localized message patterns and the true/false texts used for boolean slots; it is
	 * assigned only in the constructor and read by every audit method.
	 */
	protected ResourceBundle m_jvm_rb = null;

	/**
	 * Loads the message bundle for the locale of the current execution context, so the language is
	 * fixed by whichever thread first calls getInstance.
	 */
	private CCCAuditManager()
	{
		Locale locale = null;
		try
		{
			locale = EMExecutionContext.getExecutionContext().getLocale();
			m_jvm_rb = ResourceBundle.getBundle(CCCAuditMsg.class.getName(), locale);
		}
		catch(MissingResourceException mre)
		{
			// If no bundle is found for the context locale, the lookup is retried with English; a
			// second MissingResourceException is not caught and propagates out of getInstance.
			locale = new Locale("en");
			m_jvm_rb = ResourceBundle.getBundle(CCCAuditMsg.class.getName(), locale);
		}

	}

	/**
	 * Synchronized so that concurrent first callers cannot each build an instance and end up
	 * holding different bundles.
	 */
	public static synchronized CCCAuditManager getInstance()
	{
		if (cccAuditManager == null)
		{
			cccAuditManager = new CCCAuditManager();
		}
		return cccAuditManager;
	}

	/**
	 * Operation names passed as auditOp. The same string selects the message key, names the
	 * operation whose audit switch is checked, and becomes the operation of the AuditRecord.
	 */
	private static final String AUDIT_OP_FACET_CREATE = "create_facet";
	private static final String AUDIT_OP_FACET_MODIFY = "modify_facet";
	private static final String AUDIT_OP_FACET_DELETE = "delete_facet";
	private static final String AUDIT_OP_FACET_IMPORT = "import_facet";
	private static final String AUDIT_OP_FACET_CONT_MODIFY = "modify_facet_content";

	private static final String AUDIT_OP_FACET_PATT_CREATE = "create_facet_pattern";
	private static final String AUDIT_OP_FACET_PATT_MODIFY = "modify_facet_pattern";
	private static final String AUDIT_OP_FACET_PATT_DELETE = "delete_facet_pattern";

	private static final String AUDIT_OP_FACET_PARAM_CREATE = "create_facet_parameter";
	private static final String AUDIT_OP_FACET_PARAM_MODIFY = "modify_facet_parameter";
	private static final String AUDIT_OP_FACET_PARAM_DELETE = "delete_facet_parameter";

	private static final String AUDIT_OP_CCC_RULE_CREATE = "create_ccc_rule";
	private static final String AUDIT_OP_CCC_RULE_MODIFY = "modify_ccc_rule";
	private static final String AUDIT_OP_CCC_RULE_DELETE = "delete_ccc_rule";
	private static final String AUDIT_OP_CCC_RULE_IMPORT = "import_ccc_rule";
	
	private static final String AUDIT_OP_MONI_FACET_INC = "include_monitoring_facet";
	private static final String AUDIT_OP_MONI_FACET_REMOVE = "remove_monitoring_facet";
	
	private static final String AUDIT_OP_ACTION_TO_MONI_INC = "include_action_to_monitor";
	private static final String AUDIT_OP_ACTION_FROM_MONI_REMOVE = "remove_action_from_monitor";
	
	private static final String AUDIT_OP_FLTR_FACET_INC = "include_filter_facet";
	private static final String AUDIT_OP_FLTR_FACET_REMOVE = "remove_filter_facet";
	
	private static final String AUDIT_OP_CM_SETTING_CREATE = "create_change_management_setting";
	private static final String AUDIT_OP_CM_SETTING_MODIFY = "modify_change_management_setting";
	private static final String AUDIT_OP_CM_SETTING_REMOVE = "remove_change_management_setting";
	
	/**
	 * CCC Facet Management
	 */

	/**
	 * Audit for Create, Modify, Delete and Import Facet success
	 * 
	 * @throws SQLException
	 */
	public void auditFacet(String auditOp, String facetId, String facetName, String description,
			String targetType, String entityType, String targetProp, String twZone,
			String twDurStart, String twDurEnd, String twDur, String twRecurPatt,
			String twRecurDays, String annotate) throws SQLException
	{
		// Success-only form: delegates with successFlag true and failMsg null, so the failure
		// message pattern is never used from here.
		auditFacet(auditOp, facetId, facetName, description, targetType, entityType, targetProp,
				twZone, twDurStart, twDurEnd, twDur, twRecurPatt, twRecurDays, annotate, true, null);
	}

	/**
	 * Audit for Create, Modify, Delete and Import Facet success and failure
	 * 
	 * @throws SQLException
	 */
	public void auditFacet(String auditOp, String facetId, String facetName, String description,
			String targetType, String entityType, String targetProp, String twZone,
			String twDurStart, String twDurEnd, String twDur, String twRecurPatt,
			String twRecurDays, String annotate, boolean successFlag, String failMsg)
			throws SQLException
	{
		AuditRecord auditRecord = null;
		String auditMsg = null;

		// Returns before any bundle lookup or record creation when there is no audit service or
		// this operation is not audited.
		if (!isAuditOpen(auditOp))
		{
			return;
		}

		if (successFlag)
		{
			auditRecord = new AuditRecord(auditOp, "SUCCESS");

			// auditOp must be one of the four facet constants; any other value leaves auditMsg
			// null, and MessageFormat is then given no pattern.
			if (AUDIT_OP_FACET_CREATE.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_FACET_CREATE_SUCCESS");
			}
			else if (AUDIT_OP_FACET_MODIFY.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_FACET_MODIFY_SUCCESS");
			}
			else if (AUDIT_OP_FACET_DELETE.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_FACET_DELETE_SUCCESS");
			}
			else if (AUDIT_OP_FACET_IMPORT.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_FACET_IMPORT_SUCCESS");
			}

			// Arguments are positional: the success pattern can refer to the facet name only as
			// {0}.
			MessageFormat mf = new MessageFormat(auditMsg);
			Object args[] =
			{ facetName };
			auditRecord.setOperationMessage(mf.format(args));
		}
		else
		{
			auditRecord = new AuditRecord(auditOp, "FAILURE");

			// Failure keys mirror the success keys, but the record is created with status FAILURE
			// and the message receives the failure text as well.
			if (AUDIT_OP_FACET_CREATE.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_FACET_CREATE_FAILURE");
			}
			else if (AUDIT_OP_FACET_MODIFY.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_FACET_MODIFY_FAILURE");
			}
			else if (AUDIT_OP_FACET_DELETE.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_FACET_DELETE_FAILURE");
			}
			else if (AUDIT_OP_FACET_IMPORT.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_FACET_IMPORT_FAILURE");
			}

			// The failure pattern receives facetName as {0} and failMsg as {1}; a null failMsg is
			// formatted as the text "null".
			MessageFormat mf = new MessageFormat(auditMsg);
			Object[] args =
			{ facetName, failMsg };
			auditRecord.setOperationMessage(mf.format(args));
		}
		// Slot order is fixed per method: facet slots 1 to 12 hold the caller's values in
		// parameter order, 13 the time, 14 the user and 15 is left empty.
		auditRecord.setEvtSuppData1(facetId);
		auditRecord.setEvtSuppData2(facetName);
		auditRecord.setEvtSuppData3(description);
		auditRecord.setEvtSuppData4(targetType);
		auditRecord.setEvtSuppData5(entityType);
		auditRecord.setEvtSuppData6(targetProp);
		auditRecord.setEvtSuppData7(twZone);
		auditRecord.setEvtSuppData8(twDurStart);
		auditRecord.setEvtSuppData9(twDurEnd);
		auditRecord.setEvtSuppData10(twDur);
		auditRecord.setEvtSuppData11(twRecurPatt);
		auditRecord.setEvtSuppData12(twRecurDays);
		// The time is the current Date in its default toString form, which uses the JVM default
		// time zone.
		auditRecord.setEvtSuppData13((new Date()).toString());
		auditRecord.setEvtSuppData14(EMSecurityContext.getSecurityContext().getEMUser());
		auditRecord.setEvtSuppData15(null);

		// successFlag is passed on so auditLog can log success and failure records differently.
		auditLog(auditOp, auditRecord, successFlag);
	}

	/**
	 * Audit for Create, Modify, Delete Facet Pattern success
	 * 
	 * @throws SQLException
	 */
	public void auditFacetPattern(String auditOp, String facetId, String facetName, String targetType,
			String entityType, String patternId, String pattern, String patternDesc,
			boolean isIncluded) throws SQLException
	{
		AuditRecord auditRecord = null;
		String auditMsg = null;

		if (!isAuditOpen(auditOp))
		{
			return;
		}

		// Only success records are produced for patterns; there is no failure variant of this
		// method.
		auditRecord = new AuditRecord(auditOp, "SUCCESS");

		if (AUDIT_OP_FACET_PATT_CREATE.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_FACET_PATT_CREATE_SUCCESS");
		}
		else if (AUDIT_OP_FACET_PATT_MODIFY.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_FACET_PATT_MODIFY_SUCCESS");
		}
		else if (AUDIT_OP_FACET_PATT_DELETE.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_FACET_PATT_DELETE_SUCCESS");
		}

		// The pattern text is argument {0} and the facet name {1}, the reverse of the slot order
		// below.
		MessageFormat mf = new MessageFormat(auditMsg);
		Object[] args =
		{ pattern, facetName };
		auditRecord.setOperationMessage(mf.format(args));
		auditRecord.setEvtSuppData1(facetId);
		auditRecord.setEvtSuppData2(facetName);
		auditRecord.setEvtSuppData3(targetType);
		auditRecord.setEvtSuppData4(entityType);
		auditRecord.setEvtSuppData5(patternId);
		auditRecord.setEvtSuppData6(pattern);
		auditRecord.setEvtSuppData7(patternDesc);
		// Booleans are stored as localized words from the bundle, not as true or false literals.
		auditRecord.setEvtSuppData8(isIncluded ? m_jvm_rb.getString("AUDIT_MSG_TRUE") : m_jvm_rb
				.getString("AUDIT_MSG_FALSE"));
		auditRecord.setEvtSuppData9((new Date()).toString());
		auditRecord.setEvtSuppData10(EMSecurityContext.getSecurityContext().getEMUser());

		auditLog(auditOp, auditRecord, true);
	}

	/**
	 * Audit for Create, Modify, Delete Facet Parameter success
	 * 
	 * @throws SQLException
	 */
	public void auditFacetParameter(String auditOp, String facetId, String facetName,
			String targetType, String entityType, String paramName, String paramDesc,
			String defaultValue, boolean isActive) throws SQLException
	{
		AuditRecord auditRecord = null;
		String auditMsg = null;

		if (!isAuditOpen(auditOp))
		{
			return;
		}

		// Only success records are produced for parameters, with the same slot layout as patterns
		// except that slots 5 to 8 hold parameter fields.
		auditRecord = new AuditRecord(auditOp, "SUCCESS");

		if (AUDIT_OP_FACET_PARAM_CREATE.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_FACET_PARAM_CREATE_SUCCESS");
		}
		else if (AUDIT_OP_FACET_PARAM_MODIFY.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_FACET_PARAM_MODIFY_SUCCESS");
		}
		else if (AUDIT_OP_FACET_PARAM_DELETE.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_FACET_PARAM_DELETE_SUCCESS");
		}

		// The parameter name is argument {0} and the facet name {1}.
		MessageFormat mf = new MessageFormat(auditMsg);
		Object[] args =
		{ paramName, facetName };
		auditRecord.setOperationMessage(mf.format(args));
		auditRecord.setEvtSuppData1(facetId);
		auditRecord.setEvtSuppData2(facetName);
		auditRecord.setEvtSuppData3(targetType);
		auditRecord.setEvtSuppData4(entityType);
		auditRecord.setEvtSuppData5(paramName);
		auditRecord.setEvtSuppData6(paramDesc);
		auditRecord.setEvtSuppData7(defaultValue);
		auditRecord.setEvtSuppData8(isActive ? m_jvm_rb.getString("AUDIT_MSG_TRUE") : m_jvm_rb
				.getString("AUDIT_MSG_FALSE"));
		auditRecord.setEvtSuppData9((new Date()).toString());
		auditRecord.setEvtSuppData10(EMSecurityContext.getSecurityContext().getEMUser());

		auditLog(auditOp, auditRecord, true);
	}

	/**
	 * CCC Rule Management
	 */

	/**
	 * Audit for Create, Modify, Delete and Import CCC Rule
	 * 
	 * @throws SQLException
	 */
	public void auditCCCRule(Connection conn, String auditOp, String ruleGuid, String ruleName,
			String lifecycle, String severity, String targetType, String targetProp,
			String entityType, String description, String keywords, String obsGrpMaxObs,
			String obsGrpMaxAge, String obsGrpTimeout) throws SQLException
	{
		// Passes a null isImportOverwrite, which keeps the time in slot 13 and the user in slot
		// 14.
		auditCCCRule(conn, auditOp, ruleGuid, ruleName, lifecycle, severity, targetType, targetProp,
				entityType, description, keywords, obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout, null,
				true, null);
	}

	/**
	 * Audit for Create, Modify, Delete and Import CCC Rule
	 * 
	 * @throws SQLException
	 */
	public void auditCCCRule(Connection conn, String auditOp, String ruleGuid, String ruleName,
			String lifecycle, String severity, String targetType, String targetProp,
			String entityType, String description, String keywords, String obsGrpMaxObs,
			String obsGrpMaxAge, String obsGrpTimeout, Boolean isImportOverwrite,
			boolean successFlag, String failMsg) throws SQLException
	{
		AuditRecord auditRecord = null;
		String auditMsg = null;

		if (!isAuditOpen(auditOp))
		{
			return;
		}

		if (successFlag)
		{
			auditRecord = new AuditRecord(auditOp, "SUCCESS");
			// auditOp must be one of the four rule constants, or no message pattern is chosen.
			if (AUDIT_OP_CCC_RULE_CREATE.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_CCC_RULE_CREATE_SUCCESS");
			}
			else if (AUDIT_OP_CCC_RULE_MODIFY.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_CCC_RULE_MODIFY_SUCCESS");
			}
			else if (AUDIT_OP_CCC_RULE_DELETE.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_CCC_RULE_DELETE_SUCCESS");
			}
			else if (AUDIT_OP_CCC_RULE_IMPORT.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_CCC_RULE_IMPORT_SUCCESS");
			}
			MessageFormat mf = new MessageFormat(auditMsg);
			Object[] args =
			{ ruleName };
			auditRecord.setOperationMessage(mf.format(args));
		}
		else
		{
			auditRecord = new AuditRecord(auditOp, "FAILURE");
			if (AUDIT_OP_CCC_RULE_CREATE.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_CCC_RULE_CREATE_FAILURE");
			}
			else if (AUDIT_OP_CCC_RULE_MODIFY.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_CCC_RULE_MODIFY_FAILURE");
			}
			else if (AUDIT_OP_CCC_RULE_DELETE.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_CCC_RULE_DELETE_FAILURE");
			}
			else if (AUDIT_OP_CCC_RULE_IMPORT.equals(auditOp))
			{
				auditMsg = m_jvm_rb.getString("AUDIT_CCC_RULE_IMPORT_FAILURE");
			}
			MessageFormat mf = new MessageFormat(auditMsg);
			// The failure pattern receives ruleName as {0} and failMsg as {1}.
			Object[] args =
			{ ruleName, failMsg };
			auditRecord.setOperationMessage(mf.format(args));
		}
		auditRecord.setEvtSuppData1(ruleGuid);
		auditRecord.setEvtSuppData2(ruleName);
		auditRecord.setEvtSuppData3(lifecycle);
		auditRecord.setEvtSuppData4(severity);
		auditRecord.setEvtSuppData5(targetType);
		auditRecord.setEvtSuppData6(targetProp);
		auditRecord.setEvtSuppData7(entityType);
		auditRecord.setEvtSuppData8(description);
		auditRecord.setEvtSuppData9(keywords);
		auditRecord.setEvtSuppData10(obsGrpMaxObs);
		auditRecord.setEvtSuppData11(obsGrpMaxAge);
		auditRecord.setEvtSuppData12(obsGrpTimeout);
		// A non-null isImportOverwrite shifts the time and user one slot later. For example,
		// Boolean.TRUE puts the localized true text in slot 13, the time in 14 and the user in 15,
		// while null puts the time in 13 and the user in 14 and leaves 15 unset.
		if (isImportOverwrite == null)
		{
			auditRecord.setEvtSuppData13((new Date()).toString());
			auditRecord.setEvtSuppData14(EMSecurityContext.getSecurityContext().getEMUser());
		}
		else
		{
			// Unboxing isImportOverwrite is reached only after the null check above.
			auditRecord.setEvtSuppData13(isImportOverwrite ? m_jvm_rb.getString("AUDIT_MSG_TRUE")
					: m_jvm_rb.getString("AUDIT_MSG_FALSE"));
			auditRecord.setEvtSuppData14((new Date()).toString());
			auditRecord.setEvtSuppData15(EMSecurityContext.getSecurityContext().getEMUser());
		}
		auditLog(auditOp, auditRecord, successFlag);
	}

	/**
	 * Records adding or removing a monitoring facet on a rule; only success records are produced.
	 */
	public void auditMonitorFacet(Connection conn, String auditOp, String ruleGuid, String ruleName,
			String facetId, String facetName) throws SQLException
	{
		AuditRecord auditRecord = null;
		String auditMsg = null;
		if (!isAuditOpen(auditOp))
		{
			return;
		}
		auditRecord = new AuditRecord(auditOp, "SUCCESS");
		// auditOp must be include_monitoring_facet or remove_monitoring_facet for a message
		// pattern to be chosen.
		if (AUDIT_OP_MONI_FACET_INC.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_MONITORING_FACET_INCLUDE_SUCCESS");
		}
		else if(AUDIT_OP_MONI_FACET_REMOVE.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_MONITORING_FACET_REMOVE_SUCCESS");
		}
		MessageFormat mf = new MessageFormat(auditMsg);
		// The facet name is argument {0} and the rule name {1}.
		Object[] args =
		{ facetName, ruleName };
		auditRecord.setOperationMessage(mf.format(args));
		auditRecord.setEvtSuppData1(ruleGuid);
		auditRecord.setEvtSuppData2(ruleName);
		auditRecord.setEvtSuppData3(facetId);
		auditRecord.setEvtSuppData4(facetName);
		auditRecord.setEvtSuppData5((new Date()).toString());
		auditRecord.setEvtSuppData6(EMSecurityContext.getSecurityContext().getEMUser());
		auditLog(auditOp, auditRecord, true);
	}

	/**
	 * Records adding or removing an observed action type on a rule's monitoring; only success
	 * records are produced.
	 */
	public void auditAction2Monitor(Connection conn, String auditOp, String ruleGuid,
			String ruleName, String obsType) throws SQLException
	{
		AuditRecord auditRecord = null;
		String auditMsg = null;
		if (!isAuditOpen(auditOp))
		{
			return;
		}
		auditRecord = new AuditRecord(auditOp, "SUCCESS");
		if (AUDIT_OP_ACTION_TO_MONI_INC.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_ACTION_TO_MONITOR_INCLUDE_SUCCESS");
		}
		else if(AUDIT_OP_ACTION_FROM_MONI_REMOVE.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_ACTION_FROM_MONITOR_REMOVE_SUCCESS");
		}
		MessageFormat mf = new MessageFormat(auditMsg);
		// The action type is argument {0} and the rule name {1}.
		Object[] args =
		{ obsType, ruleName };
		auditRecord.setOperationMessage(mf.format(args));
		auditRecord.setEvtSuppData1(ruleGuid);
		auditRecord.setEvtSuppData2(ruleName);
		auditRecord.setEvtSuppData3(obsType);
		auditRecord.setEvtSuppData4((new Date()).toString());
		auditRecord.setEvtSuppData5(EMSecurityContext.getSecurityContext().getEMUser());
		auditLog(auditOp, auditRecord, true);
	}

	/**
	 * Records adding or removing a filter facet on a rule, including whether the filter is
	 * inverted; only success records are produced.
	 */
	public void auditFilterFacet(Connection conn, String auditOp, String ruleGuid, String ruleName,
			String facetId, String facetName, boolean isInverted) throws SQLException
	{
		AuditRecord auditRecord = null;
		String auditMsg = null;
		if (!isAuditOpen(auditOp))
		{
			return;
		}
		auditRecord = new AuditRecord(auditOp, "SUCCESS");
		if (AUDIT_OP_FLTR_FACET_INC.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_FILTER_FACET_INCLUDE_SUCCESS");
		}
		else if(AUDIT_OP_FLTR_FACET_REMOVE.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_FILTER_FACET_REMOVE_SUCCESS");
		}
		MessageFormat mf = new MessageFormat(auditMsg);
		Object[] args =
		{ facetName, ruleName };
		auditRecord.setOperationMessage(mf.format(args));
		auditRecord.setEvtSuppData1(ruleGuid);
		auditRecord.setEvtSuppData2(ruleName);
		auditRecord.setEvtSuppData3(facetId);
		auditRecord.setEvtSuppData4(facetName);
		// The inverted flag is stored as localized true/false text in slot 5, ahead of the time
		// and user.
		auditRecord.setEvtSuppData5(isInverted ? m_jvm_rb.getString("AUDIT_MSG_TRUE") : m_jvm_rb.getString("AUDIT_MSG_FALSE"));
		auditRecord.setEvtSuppData6((new Date()).toString());
		auditRecord.setEvtSuppData7(EMSecurityContext.getSecurityContext().getEMUser());
		auditLog(auditOp, auditRecord, true);
	}
	/**
	 * Records changes to a rule's change management settings; three of the settings are booleans
	 * stored as localized true/false text.
	 */
	public void auditCMSetting(Connection conn, String auditOp, String ruleGuid, String ruleName,
			boolean isAutoAuthorized, String cmConnector, boolean isDoUpdateReq, String emergExpireTimeout,
			String blankEndTime, boolean isSendInfoEvent) throws SQLException
	{
		AuditRecord auditRecord = null;
		String auditMsg = null;
		if (!isAuditOpen(auditOp))
		{
			return;
		}
		auditRecord = new AuditRecord(auditOp, "SUCCESS");
		// auditOp must be one of the three change management setting constants for a pattern to be
		// chosen.
		if (AUDIT_OP_CM_SETTING_CREATE.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_CM_SETTING_CREATE_SUCCESS");
		}
		else if(AUDIT_OP_CM_SETTING_MODIFY.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_CM_SETTING_MODIFY_SUCCESS");
		}
		else if(AUDIT_OP_CM_SETTING_REMOVE.equals(auditOp))
		{
			auditMsg = m_jvm_rb.getString("AUDIT_CM_SETTING_REMOVE_SUCCESS");
		}
		MessageFormat mf = new MessageFormat(auditMsg);
		// Only the rule name is offered to the pattern, as {0}.
		Object[] args =
		{ ruleName };
		auditRecord.setOperationMessage(mf.format(args));
		auditRecord.setEvtSuppData1(ruleGuid);
		auditRecord.setEvtSuppData2(ruleName);
		auditRecord.setEvtSuppData3(isAutoAuthorized ? m_jvm_rb.getString("AUDIT_MSG_TRUE") : m_jvm_rb.getString("AUDIT_MSG_FALSE"));
		auditRecord.setEvtSuppData4(cmConnector);
		auditRecord.setEvtSuppData5(isDoUpdateReq ? m_jvm_rb.getString("AUDIT_MSG_TRUE") : m_jvm_rb.getString("AUDIT_MSG_FALSE"));
		auditRecord.setEvtSuppData6(emergExpireTimeout);
		auditRecord.setEvtSuppData7(blankEndTime);
		auditRecord.setEvtSuppData8(isSendInfoEvent ? m_jvm_rb.getString("AUDIT_MSG_TRUE") : m_jvm_rb.getString("AUDIT_MSG_FALSE"));
		auditRecord.setEvtSuppData9((new Date()).toString());
		auditRecord.setEvtSuppData10(EMSecurityContext.getSecurityContext().getEMUser());
		auditLog(auditOp, auditRecord, true);
	}

	/**
	 * Hand the audit entry to the audit service
	 * 
	 * @param operation
	 * @param auditRecord
	 * @param successFlag
	 * @throws SQLException
	 */
	private void auditLog(String operation, AuditRecord auditRecord, boolean successFlag)
			throws SQLException
	{
		// Returns quietly on a null record, so nothing is logged and no exception is raised.
		if (auditRecord == null)
		{
			return;
		}

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		AuditService as = null;
		if (sc != null)
		{
			as = sc.getAuditService();
		}

		// The audit switch is read again here, so a record built while auditing was on is dropped
		// if auditing for the operation is off by now.
		if ((as == null) || (as.isAuditOn(operation) == false))
		{
			return;
		}
		else
		{
			String user = EMSecurityContext.getSecurityContext().getEMUser();
			// The current EM user is set as the middle argument of the primary object, and the
			// other two arguments are left null.
			auditRecord.setPrimaryObject(null, user, null);
			if (successFlag)
			{
				// The record is logged the same way in both branches; only the integer argument
				// differs, 0 for success and 1 for failure.
				as.auditLog(auditRecord, 0);
			}
			else
			{
				as.auditLog(auditRecord, 1);
			}
		}
	}

	/**
	 * True if audit is on, False if audit is off.
	 * 
	 * @param operation
	 * @return whether auditing is on for the operation
	 */
	public boolean isAuditOpen(String operation)
	{
		// Answers true only when a security context exists, it supplies an audit service, and that
		// service reports auditing on for the operation; every other case yields false.
		boolean auditOpen = false;

		EMSecurityContext sc = EMSecurityContext.getSecurityContext();
		AuditService as = null;

		if (sc != null)
		{
			as = sc.getAuditService();
		}

		if ((as != null) && (as.isAuditOn(operation) == true))
		{
			if (as.isAuditOn(operation))
			{
				auditOpen = true;
			}
		}
		else
		{
			auditOpen = false;
		}
		return auditOpen;
	}
}
