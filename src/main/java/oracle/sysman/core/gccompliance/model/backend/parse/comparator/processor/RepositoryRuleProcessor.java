/*
 * Compares a rule parsed from incoming compliance content against the version of the same rule
 * read from the repository, and reports what differs as a RuleCompareResult. The result holds an
 * overall operation type and a set of RuleOperationEnum flags. The connection-taking compare
 * checks, in order, severity, violation context, check source, descriptive attributes, keywords
 * and target property filter, and each check adds its own flags. Most checks are handed to
 * type-specific comparators, and only the check-source comparator gets the database connection.
 * sortBody puts a rule's metric columns and keywords in a fixed order.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.sql.Connection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.CSRUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.NodeInfo;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.OperationTypeEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.CheckSourceTComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.DisplayString256DefComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.DisplayString4000DefComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.DisplayString800DefComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.KeywordDefComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.KeywordListTComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.MetricColumnInfoTComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.NullComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.PropertyListTypeComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.ViolationContextListTComparator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CheckSourceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyListType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ViolationContextListT;

/**
 * Serves both as the rule comparator and as the sorter for a rule's nested lists; it keeps no
 * per-call state, so one instance can be reused.
 */
public class RepositoryRuleProcessor implements
		ComplianceCompare<RuleCompareResult, RuleT>,
		ComplianceSort<RuleT> {
	private static Logger log = Logger
			.getLogger(RepositoryRuleProcessor.class);
	/**
	 * Return codes of getEmRuleCompare: 0 means no attribute differs, 1 means only a non-critical
	 * attribute differs, and 3 means the violation message differs.
	 */
	private static final int NOT_UPDATED = 0;
	private static final int EM_RULE_NON_CRITICAL_UPDATE = 1;
	private static final int EM_RULE_CRITICAL_UPDATE = 3;

	public RuleCompareResult compare(RuleT rule1, RuleT rule2) {
		return null;
	}

	/**
	 * Takes the input rule first and the repository rule second; the order matters because the
	 * patch and lifecycle checks treat the two sides differently. Each check adds its flags to one
	 * shared set, so one call can report several kinds of change.
	 */
	public RuleCompareResult compare(RuleT inputTechRule,
			RuleT compCoreDbRule, Connection conn) {
		// The type stays NO_CHANGE unless a check marked critical runs; keyword-only or
		// non-critical attribute changes add flags but leave it unchanged.
		OperationTypeEnum operationTypeEnum = OperationTypeEnum.NO_CHANGE;

		NodeInfo inputNodeInfo = populateNodeInfo(inputTechRule);
		NodeInfo dbNodeInfo = populateNodeInfo(compCoreDbRule);

		RuleCompareResult compareResult = new RuleCompareResult(
				inputNodeInfo, dbNodeInfo);
		Set<RuleOperationEnum> operationEnums = new HashSet<RuleOperationEnum>();
		// Severities are compared by natural ordering, so any unequal pair counts as a critical
		// severity change.
		int severityCompareTo = inputTechRule.getSeverity().compareTo(
				compCoreDbRule.getSeverity());
		if (severityCompareTo != 0) {
			if (log.isFineEnabled())
				log.info("RepositoryRuleProcessor.compare(...), Found differences for Rule severity against rule_name="
						+ inputTechRule.getName(), new Object[0]);

			operationTypeEnum = OperationTypeEnum.UPDATE;

			operationEnums.add(RuleOperationEnum.CRITICAL_SEV);
		}
		// A result of 0 means a non-patch rule, whose violation contexts are compared in full; any
		// other value uses the target-type check instead.
		int isPatchRule = CSRUtil.isPatchRule(inputTechRule);
		if (0 == isPatchRule) {
			int violationContextListCompare = 0;
			violationContextListCompare = getViolationContextListCompare(
					inputTechRule, compCoreDbRule);
			if (violationContextListCompare != 0) {
				if (log.isFineEnabled())
					log.info("RepositoryRuleProcessor.compare(...), Found differences for Rule violationContext against rule_name="
							+ inputTechRule.getName(), new Object[0]);

				operationTypeEnum = OperationTypeEnum.UPDATE;

				operationEnums
						.add(RuleOperationEnum.CRITICAL_VIOL_CTX);
			}

			// The NLSID comparison runs only when the context lists match; a mismatch adds the
			// flag, but the operation type is left as it was.
			if (violationContextListCompare == 0) {

				ViolationContextListT inputTechVC = inputTechRule
						.getViolationContextList();
				ViolationContextListT compCoreDbVC = compCoreDbRule
						.getViolationContextList();
				ViolationContextListTComparator violationContextListTComparator = new ViolationContextListTComparator();
				int nlsidCompare = violationContextListTComparator
						.compareNLSID(inputTechVC, compCoreDbVC);
				if (nlsidCompare != 0)
					operationEnums
							.add(RuleOperationEnum.CRITICAL_VIOL_CTX);
			}

		} else {
			// For patch rules only the target-type class is compared, not the contents of the
			// violation contexts.
			int violationContextListCompare = 0;
			violationContextListCompare = getPatchViolationCtxListCompare(
					inputTechRule, compCoreDbRule);
			if (violationContextListCompare != 0) {
				if (log.isFineEnabled())
					log.info("RepositoryRuleProcessor.compare(...), Found differences"
							+ " for "
							+ "Patch Rule violationContext against rule_name="
							+ inputTechRule.getName(), new Object[0]);

				operationTypeEnum = OperationTypeEnum.UPDATE;

				operationEnums
						.add(RuleOperationEnum.CRITICAL_VIOL_CTX);
			}

		}

		CheckSourceT checkSourceT1 = inputTechRule.getCheckSource();
		CheckSourceT checkSourceT2 = compCoreDbRule.getCheckSource();
		CheckSourceTComparator checkSourceTComparator = new CheckSourceTComparator();
		// The check-source comparator returns its own flag set, and this uses the connection; a
		// non-empty set makes the rule an UPDATE and is merged in whole.
		Set<RuleOperationEnum> checksourceList = checkSourceTComparator
				.getRuleOperations(checkSourceT1, checkSourceT2,
						conn);
		if (checksourceList.isEmpty() == false) {
			if (log.isFineEnabled())
				log.info("RepositoryRuleProcessor.compare(...), Found differences for Rule Checksource against rule_name="
						+ inputTechRule.getName(), new Object[0]);

			operationTypeEnum = OperationTypeEnum.UPDATE;

			operationEnums.addAll(checksourceList);
		}

		// Any non-zero code adds ATTR, but only code 3, a changed violation message, also makes
		// the result an UPDATE with the non-compliant message flag.
		int CompareValue = getEmRuleCompare(inputTechRule,
				compCoreDbRule);
		if (CompareValue != 0) {
			if (log.isFineEnabled())
				log.info("RepositoryRuleProcessor.compare(...), Found differences for Rule Attributes against rule_name="
						+ inputTechRule.getName(), new Object[0]);

			operationEnums.add(RuleOperationEnum.ATTR);

			if (CompareValue == EM_RULE_CRITICAL_UPDATE) {
				operationTypeEnum = OperationTypeEnum.UPDATE;
				operationEnums
						.add(RuleOperationEnum.CRITICAL_NON_COMPLIANT_MSG);
			}

		}

		// A keyword difference is recorded as KEYWORD alone and does not change the operation
		// type.
		if (0 != getKeyWordListCompare(inputTechRule,
				compCoreDbRule)) {
			if (log.isFineEnabled())
				log.info("RepositoryRuleProcessor.compare(...), Found differences for Rule Keywords against rule_name="
						+ inputTechRule.getName(), new Object[0]);
			operationEnums.add(RuleOperationEnum.KEYWORD);
		}

		int propertyListTypeComparator = getPropertyListTypeCompare(inputTechRule,
				compCoreDbRule);

		// Any difference in the target property filter counts as critical.
		if (0 != propertyListTypeComparator) {
			operationTypeEnum = OperationTypeEnum.UPDATE;
			operationEnums
					.add(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER);
		}

		// The type and flag set are stored last, after every check has run.
		compareResult.setOperationTypeEnum(operationTypeEnum);
		compareResult.setOperationEnums(operationEnums);
		if (log.isFineEnabled())
			log.info(
					"RepositoryRuleProcessor.compare(...), Compare Results Contains : "
							+ compareResult.getOperationEnums()
									.toString(), new Object[0]);
		return compareResult;
	}

	/**
	 * Only name and target type are copied, which is enough to identify the rule on each side of
	 * the result.
	 */
	public NodeInfo populateNodeInfo(RuleT rule) {
		NodeInfo node = new NodeInfo();
		node.setName(rule.getName());
		node.setTargetType(rule.getTargetType());
		return node;
	}

	private int getViolationContextListCompare(RuleT inputTechRule,
			RuleT compCoreDbRule) {
		ViolationContextListT vc1 = inputTechRule
				.getViolationContextList();
		ViolationContextListT vc2 = compCoreDbRule
				.getViolationContextList();
		ViolationContextListTComparator violationContextListTComparator = new ViolationContextListTComparator();
		return violationContextListTComparator.compare(vc1, vc2);
	}

	/**
	 * Returns 0 when both target types fall inside the set cluster, rac_database, osm_cluster or
	 * both fall outside it, and 1 otherwise. For example, cluster against host gives 1, and
	 * rac_database against osm_cluster gives 0. A null target type counts as outside the set,
	 * because equals is called on the literal.
	 */
	private int getPatchViolationCtxListCompare(RuleT inputTechRule,
			RuleT compCoreDbRule) {
		String tt1 = inputTechRule.getTargetType();
		boolean is_tt1_system = false;
		boolean is_tt2_system = false;
		String tt2 = compCoreDbRule.getTargetType();
		if (("cluster".equals(tt1))
				|| ("rac_database".equals(tt1))
				|| ("osm_cluster".equals(tt1))) {
			is_tt1_system = true;
		}
		if (("cluster".equals(tt2))
				|| ("rac_database".equals(tt2))
				|| ("osm_cluster".equals(tt2))) {
			is_tt2_system = true;
		}
		return is_tt1_system ? (is_tt2_system ? 0 : 1)
				: is_tt2_system ? 1 : 0;
	}

	private int getPropertyListTypeCompare(RuleT inputTechRule,
			RuleT compCoreDbRule) {
		PropertyListType pl1 = inputTechRule.getTargetPropertyFilter();
		PropertyListType pl2 = compCoreDbRule
				.getTargetPropertyFilter();
		PropertyListTypeComparator propertyListTypeComparator = new PropertyListTypeComparator();
		return propertyListTypeComparator.compare(pl1, pl2);
	}

	private int getKeyWordListCompare(RuleT inputTechRule,
			RuleT compCoreDbRule) {
		KeywordListT kw1 = inputTechRule.getKeywordList();
		KeywordListT kw2 = compCoreDbRule.getKeywordList();
		KeywordListTComparator keywordListTComparator = new KeywordListTComparator();
		return keywordListTComparator.compare(kw1, kw2);
	}

	/**
	 * Fields are checked one at a time and the first difference returns at once. The violation
	 * message comes first, so a critical change is reported even when later fields also differ.
	 * For each field, a null-comparator result of plus or minus 1 counts as a difference on its
	 * own, and a result of 3 triggers a comparison of contents.
	 */
	private int getEmRuleCompare(RuleT inputTechRule,
			RuleT compCoreDbRule) {
		DisplayString800DefComparator string800DefComparator = new DisplayString800DefComparator();
		DisplayString256DefComparator string256DefComparator = new DisplayString256DefComparator();
		DisplayString4000DefComparator string4000DefComparator = new DisplayString4000DefComparator();

		NullComparator<Object> nullComparator = new NullComparator<Object>();
		// Example: messages whose null-comparator result is 3 and whose contents differ return 3
		// before the display name is looked at.
		int violMsgCompareValue = nullComparator.compare(
				inputTechRule.getViolationMessage(),
				compCoreDbRule.getViolationMessage());
		// a changed violation message is a critical update
		if ((1 == Math.abs(violMsgCompareValue))
				|| ((3 == violMsgCompareValue) && (0 != string800DefComparator
						.compareNameValue(
								inputTechRule.getViolationMessage(),
								compCoreDbRule.getViolationMessage()))))
			return EM_RULE_CRITICAL_UPDATE;
		// Display name, description, impact, recommendation and clear message each use the
		// comparator that matches their length class, and all of them return 1.
		int displayNameCompareValue = nullComparator.compare(
				inputTechRule.getDisplayName(),
				compCoreDbRule.getDisplayName());
		if ((1 == Math.abs(displayNameCompareValue))
				|| ((3 == displayNameCompareValue) && (0 != string256DefComparator
						.compareNameValue(
								inputTechRule.getDisplayName(),
								compCoreDbRule.getDisplayName()))))
			return 1;
		int descCompareValue = nullComparator.compare(
				inputTechRule.getDescription(),
				compCoreDbRule.getDescription());
		if ((1 == Math.abs(descCompareValue))
				|| ((3 == descCompareValue) && (0 != string4000DefComparator
						.compareNameValue(
								inputTechRule.getDescription(),
								compCoreDbRule.getDescription()))))
			return 1;
		int impactCompareValue = nullComparator.compare(
				inputTechRule.getImpact(), compCoreDbRule.getImpact());
		if ((1 == Math.abs(impactCompareValue))
				|| ((3 == impactCompareValue) && (0 != string4000DefComparator
						.compareNameValue(
								inputTechRule.getImpact(),
								compCoreDbRule.getImpact()))))
			return 1;
		int recomCompareValue = nullComparator.compare(
				inputTechRule.getRecommendation(),
				compCoreDbRule.getRecommendation());
		if ((1 == Math.abs(recomCompareValue))
				|| ((3 == recomCompareValue) && (0 != string4000DefComparator
						.compareNameValue(
								inputTechRule.getRecommendation(),
								compCoreDbRule.getRecommendation()))))
			return 1;
		int clrViolMsgCompareValue = nullComparator.compare(
				inputTechRule.getClearViolationMessage(),
				compCoreDbRule.getClearViolationMessage());
		if ((1 == Math.abs(clrViolMsgCompareValue))
				|| ((3 == clrViolMsgCompareValue) && (0 != string800DefComparator
						.compareNameValue(
								inputTechRule.getClearViolationMessage(),
								compCoreDbRule
										.getClearViolationMessage()))))
			return 1;
		// Author and last-updated-by are plain strings and are compared ignoring case, so Admin
		// against admin is not a change.
		int authorCompareValue = nullComparator.compare(
				inputTechRule.getAuthor(),
				compCoreDbRule.getAuthor());
		if ((1 == Math.abs(authorCompareValue))
				|| ((3 == authorCompareValue) && (0 != inputTechRule
						.getAuthor().compareToIgnoreCase(
								compCoreDbRule.getAuthor()))))
			return 1;
		int lastUpdateByCompareValue = nullComparator.compare(
				inputTechRule.getLastUpdatedBy(),
				compCoreDbRule.getLastUpdatedBy());
		if ((1 == Math.abs(lastUpdateByCompareValue))
				|| ((3 == lastUpdateByCompareValue) && (0 != inputTechRule
						.getLastUpdatedBy().compareToIgnoreCase(
								compCoreDbRule.getLastUpdatedBy()))))
			return 1;
		// The URL link is compared only when the input rule has a lifecycle status. A status on
		// the repository side only returns 1, and when neither side has a status the URL is
		// skipped.
		if (inputTechRule.getLifeCycleStatus() != null) {
			if (compCoreDbRule.getLifeCycleStatus() == null
					|| 0 != inputTechRule.getLifeCycleStatus()
							.compareToIgnoreCase(
									compCoreDbRule.getLifeCycleStatus()))
				return 1;
			int urlLinkCompareValue = nullComparator.compare(
					inputTechRule.getUrlLink(),
					compCoreDbRule.getUrlLink());
			if ((1 == Math.abs(urlLinkCompareValue))
					|| ((3 == urlLinkCompareValue) && (0 != inputTechRule
							.getUrlLink().compareToIgnoreCase(
									compCoreDbRule.getUrlLink()))))
				return 1;
		} else if (compCoreDbRule.getLifeCycleStatus() != null)
			return 1;
		// Reached only when every field above matched.
		return NOT_UPDATED;
	}

	/**
	 * Sorts in place, which changes the rule passed in. The check source, its repository
	 * definition, metric and column list, and the keyword list must all be present; only the
	 * innermost lists are null-checked.
	 */
	public void sortBody(RuleT rule) {
		if (rule.getCheckSource()
				.getRepositoryCheckDefinition().getMetric()
				.getMetricColumnList().getMetricColumnInfo() != null)
			Collections
					.sort(rule.getCheckSource()
							.getRepositoryCheckDefinition().getMetric()
							.getMetricColumnList().getMetricColumnInfo(),
							new MetricColumnInfoTComparator());
		// Keywords are ordered by KeywordDefComparator so that two rules' keyword lists line up in
		// the same order.
		if (rule.getKeywordList().getKeyword() != null)
			Collections.sort(rule.getKeywordList().getKeyword(),
					new KeywordDefComparator());
	}
}
