/*
 * Compares the rule references of an incoming compliance standard with the stored ones and builds
 * one HierarchyNode per reference under a parent node, tagged ADD, DELETE, UPDATE or NO_CHANGE.
 * Both overloads of compareRuleReferences walk two lists in step like a merge, so both lists must
 * be sorted in the order RuleReferenceTComparator uses. For a matched pair,
 * getRuleReferenceOperationEnums derives update reasons from importance differences and from the
 * critical operations recorded for the same rule in the shared ruleCompareResultMap. Input-side
 * references are also recorded in a set the caller supplies.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.HierarchyNode;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.NodeInfo;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.OperationTypeEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleReferenceCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleReferenceOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardHierarchy;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.GuidCompare;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.NullComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.RuleReferenceTComparator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ImportanceEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;

public class RuleReferenceProcessor {
	/**
	 * Rule comparison results keyed by rule name and target type. The map may be null or empty; in
	 * that case no rule-driven update reasons are added and no lookups are logged.
	 */
	private Map<String, RuleCompareResult> ruleCompareResultMap;
	private static Logger log = Logger.getLogger(RuleReferenceProcessor.class);

	public RuleReferenceProcessor(
			Map<String, RuleCompareResult> ruleCompareResultMap) {
		this.ruleCompareResultMap = ruleCompareResultMap;
	}

	/**
	 * Children are attached to the node held by sh. While both lists have entries, a negative
	 * comparison means the input reference has no stored match (ADD, advance input). A positive
	 * one means the stored reference is absent from input (DELETE, advance db). Zero is a match
	 * (UPDATE when reasons exist, otherwise NO_CHANGE, advance both). For example, input [A, C]
	 * and stored [B, C] give ADD A, then DELETE B, then C matched. Whatever is left in either list
	 * after the other runs out becomes ADD or DELETE.
	 */
	public void compareRuleReferences(List<RuleReferenceT> inputRrList,
			List<RuleReferenceT> dbRrList, StandardHierarchy sh,
			HashSet<String> ruleReferenceSet) throws ParseException {
		int inputIndex = 0, dbIndex = 0;
		while (inputIndex < inputRrList.size() && dbIndex < dbRrList.size()) {
			RuleReferenceT inputRr = inputRrList.get(inputIndex);
			RuleReferenceT dbRr = dbRrList.get(dbIndex);
			GuidCompare<RuleReferenceT> guidCompare = new RuleReferenceTComparator();
			int compare = guidCompare.compareGuid(inputRr, dbRr);
			// The guard tests the fine level but the message is written at info level, so it
			// appears only when fine logging is enabled.
			if (log.isFineEnabled()) {
				log.info("RuleReferenceProcessor.compareRuleReferences(...), Value of {inputRr, dbRr, compare}={"
						+ inputRr.getName()
						+ ", "
						+ dbRr.getName()
						+ ", "
						+ compare + "}");
			}
			// Input-side references are registered in ruleReferenceSet as "name;targetType" before
			// their node is built; DELETE ones never are. An exception from that check stops the
			// walk with the earlier nodes already attached.
			if (compare < 0) {
				String check = inputRr.getName() + ";" + inputRr.getTargetType();
				StandardProcessor.checkExistingRefEntryAddToSet(ruleReferenceSet,
						check,
						3);

				HierarchyNode hierarchyNode = populateRuleReferenceHierarchyNode(inputRr, OperationTypeEnum.ADD);
                sh.getHierarchyNode().getRulechildren().add(hierarchyNode);
                // A child's path is the parent's path followed by its own NodeInfo, so the last
                // element of pathFromRoot is the node itself.
                hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
                hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
                hasRuleCompareResultMap(inputRr);
				++inputIndex;
			} else if (compare > 0) {
				// DELETE nodes are built from the stored reference, so their NodeInfo points at
				// the database copy, not an input object.
				HierarchyNode hierarchyNode = populateRuleReferenceHierarchyNode(dbRr, OperationTypeEnum.DELETE);
				sh.getHierarchyNode().getRulechildren().add(hierarchyNode);
				hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
                hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
				hasRuleCompareResultMap(dbRr);
				++dbIndex;
			} else {
				String check = inputRr.getName() + ";" + inputRr.getTargetType();
				StandardProcessor.checkExistingRefEntryAddToSet(ruleReferenceSet,
						check,
						3);
				HierarchyNode hierarchyNode;
				Set<RuleReferenceOperationEnum> rRoe = getRuleReferenceOperationEnums(inputRr, dbRr);
				if (!rRoe.isEmpty()) {
					// Operation reasons are stored only on UPDATE nodes; a NO_CHANGE node carries
					// just its operation type.
					hierarchyNode = populateRuleReferenceHierarchyNode(inputRr, OperationTypeEnum.UPDATE);
					hierarchyNode.getCompareResult().setOperationEnums(rRoe);
				} else {
					hierarchyNode = populateRuleReferenceHierarchyNode(inputRr, OperationTypeEnum.NO_CHANGE);
				}
				sh.getHierarchyNode().getRulechildren().add(hierarchyNode);
				hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
                hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
                hasRuleCompareResultMap(inputRr);
				++inputIndex;
				++dbIndex;
			}
		}

		// Only one of the two trailing loops can do any work, because the first loop ends as soon
		// as either list is exhausted.
		while (inputIndex < inputRrList.size()) {
			RuleReferenceT inputRr = inputRrList.get(inputIndex);
			if (log.isFineEnabled()) {
				log.info("RuleReferenceProcesssor.compareRuleReferences(...), Adding objects left in inputRrList against inputRr="
						+ inputRr.getName());
			}
			String check = inputRr.getName() + ";" + inputRr.getTargetType();
			StandardProcessor.checkExistingRefEntryAddToSet(ruleReferenceSet,
					check,
					3);
			HierarchyNode hierarchyNode = populateRuleReferenceHierarchyNode(inputRr, OperationTypeEnum.ADD);
			sh.getHierarchyNode().getRulechildren().add(hierarchyNode);
			hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
			hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			hasRuleCompareResultMap(inputRr);
			++inputIndex;
		}

		// Stored references with no input match are marked DELETE and, as in the main loop, are
		// not added to ruleReferenceSet.
		while (dbIndex < dbRrList.size()) {
			RuleReferenceT dbRr = dbRrList.get(dbIndex);
			if (log.isFineEnabled()) {
				log.info("RuleReferenceProcesssor.compareRuleReferences(...), Deleting objects left in dbRrList against inputRr="
						+ dbRr.getName());
			}
			HierarchyNode hierarchyNode = populateRuleReferenceHierarchyNode(dbRr, OperationTypeEnum.DELETE);
			sh.getHierarchyNode().getRulechildren().add(hierarchyNode);
			hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
            hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
            hasRuleCompareResultMap(dbRr);
			++dbIndex;
		}
	}

	/**
	 * Looks up the map using the name and target type concatenated with no separator. When an
	 * entry is found and fine logging is on, it logs that rule's critical operations. Callers
	 * ignore the returned value.
	 */
	@SuppressWarnings("unused")
	private boolean hasRuleCompareResultMap(RuleReferenceT rr) {
		boolean result=false;
		String inputRfGuid = rr.getName()+rr.getTargetType();
		if ((ruleCompareResultMap != null) && (!(ruleCompareResultMap.isEmpty()))
				&& (ruleCompareResultMap.containsKey(inputRfGuid))) {

			RuleCompareResult ruleCompareResult = ruleCompareResultMap
					.get(inputRfGuid);
			if (ruleCompareResult.hasCriticalOperations()) {
				if (log.isFineEnabled()) {
					log.info("RuleReferenceProcesssor.compareRuleReferences(...), ruleCompareResult: "
							+ ruleCompareResult.getCriticalOperations());
				}
			}
		}
		return result;
	}

	/**
	 * Runs the same merge as the StandardHierarchy overload but attaches children directly to the
	 * given HierarchyNode. For a matched pair, the map lookup uses the stored reference rather
	 * than the input one.
	 */
	public void compareRuleReferences(List<RuleReferenceT> inputRrList,
			List<RuleReferenceT> dbRrList, HierarchyNode sh ,
			HashSet<String> ruleReferenceSet) throws ParseException {
		int inputIndex = 0, dbIndex = 0;

		while (inputIndex < inputRrList.size() && dbIndex < dbRrList.size()) {
			RuleReferenceT inputRr = inputRrList.get(inputIndex);
			RuleReferenceT dbRr = dbRrList.get(dbIndex);
			GuidCompare<RuleReferenceT> guidCompare = new RuleReferenceTComparator();
			int compare = guidCompare.compareGuid(inputRr, dbRr);

			if (log.isFineEnabled()) {
				log.info("RuleReferenceProcessor.compareRuleReferences(...), Value of {inputRr, dbRr, compare}={"
						+ inputRr.getName()
						+ ", "
						+ dbRr.getName()
						+ ", "
						+ compare + "}");
			}
			if (compare < 0) {
				String check = inputRr.getName() + ";" + inputRr.getTargetType();
				StandardProcessor.checkExistingRefEntryAddToSet(ruleReferenceSet,
						check,
						3);

				HierarchyNode hierarchyNode = populateRuleReferenceHierarchyNode(
						inputRr, OperationTypeEnum.ADD);
				sh.getRulechildren().add(hierarchyNode);
				hierarchyNode.getPathFromRoot().addAll(sh.getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
				hasRuleCompareResultMap(inputRr);
				++inputIndex;
			} else if (compare > 0) {
				HierarchyNode hierarchyNode = populateRuleReferenceHierarchyNode(
						dbRr, OperationTypeEnum.DELETE);
				sh.getRulechildren().add(hierarchyNode);
				hierarchyNode.getPathFromRoot().addAll(sh.getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
				hasRuleCompareResultMap(dbRr);
				++dbIndex;
			} else {
				HierarchyNode hierarchyNode = null;

				String check = inputRr.getName() + ";" + inputRr.getTargetType();
				StandardProcessor.checkExistingRefEntryAddToSet(ruleReferenceSet,
						check,
						3);

				Set<RuleReferenceOperationEnum> rRoe = getRuleReferenceOperationEnums(
						inputRr, dbRr);
				if (!rRoe.isEmpty()) {
					hierarchyNode = populateRuleReferenceHierarchyNode(inputRr,
							OperationTypeEnum.UPDATE);
					hierarchyNode.getCompareResult().setOperationEnums(rRoe);
				} else {
					hierarchyNode = populateRuleReferenceHierarchyNode(inputRr,
							OperationTypeEnum.NO_CHANGE);
				}
				sh.getRulechildren().add(hierarchyNode);
				hierarchyNode.getPathFromRoot().addAll(sh.getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
				hasRuleCompareResultMap(dbRr);
				++inputIndex;
				++dbIndex;
			}
		}

		while (inputIndex < inputRrList.size()) {
			RuleReferenceT inputRr = inputRrList.get(inputIndex);
			if (log.isFineEnabled()) {
				log.info("RuleReferenceProcesssor.compareRuleReferences(...), Adding objects left in inputRrList against inputRr="
						+ inputRr.getName());
			}
			String check = inputRr.getName() + ";" + inputRr.getTargetType();
			StandardProcessor.checkExistingRefEntryAddToSet(ruleReferenceSet,
					check,
					3);

			HierarchyNode hierarchyNode = populateRuleReferenceHierarchyNode(
					inputRr, OperationTypeEnum.ADD);
			sh.getRulechildren().add(hierarchyNode);
			hierarchyNode.getPathFromRoot().addAll(sh.getPathFromRoot());
			hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			hasRuleCompareResultMap(inputRr);
			++inputIndex;
		}

		while (dbIndex < dbRrList.size()) {
			RuleReferenceT dbRr = dbRrList.get(dbIndex);
			if (log.isFineEnabled()) {
				log.info("RuleReferenceProcesssor.compareRuleReferences(...), Deleting objects left in dbRrList against inputRr="
						+ dbRr.getName());
			}
			HierarchyNode hierarchyNode = populateRuleReferenceHierarchyNode(
					dbRr, OperationTypeEnum.DELETE);
			sh.getRulechildren().add(hierarchyNode);
			hierarchyNode.getPathFromRoot().addAll(sh.getPathFromRoot());
			hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			hasRuleCompareResultMap(dbRr);
			++dbIndex;
		}
	}

	/**
	 * Builds a fresh node whose NodeInfo carries the reference's name, its target type and the
	 * reference object itself. Its RuleReferenceCompareResult holds only the operation type;
	 * callers attach the node, fill its path and, for UPDATE, set the reasons.
	 */
	private HierarchyNode populateRuleReferenceHierarchyNode(
			RuleReferenceT inputRr, OperationTypeEnum type) {
		if (log.isFineEnabled()) {
			log.info("RuleFolderProcesssor.populateRuleFolderHierarchyNode(...), against rr_name ="
					+ inputRr.getName() + " & Operation = " + type);
		}
		HierarchyNode hierarchyNode = new HierarchyNode();
		NodeInfo nodeInfo = new NodeInfo();
		nodeInfo.setName(inputRr.getName());
		nodeInfo.setTargetType(inputRr.getTargetType());
		nodeInfo.setRuleRef(inputRr);

		hierarchyNode.setNodeInfo(nodeInfo);

		RuleReferenceCompareResult rrcr = new RuleReferenceCompareResult();
		rrcr.setOperationTypeEnum(type);

		hierarchyNode.setCompareResult(rrcr);
		return hierarchyNode;
	}

	private Set<RuleReferenceOperationEnum> getRuleReferenceOperationEnums(
			RuleReferenceT inputRr, RuleReferenceT dbRr) {
		// The LinkedHashSet keeps reasons in the order found and drops repeats, so several
		// rule-level changes that map to UPDATE_DEF still yield it once.
		Set<RuleReferenceOperationEnum> rRoe = new LinkedHashSet<RuleReferenceOperationEnum>();

		NullComparator nullComparator = new NullComparator();
		ImportanceEnumDef inputImp = inputRr.getImportance();
		ImportanceEnumDef dbImp = dbRr.getImportance();
		// A result of 3 leads to comparing the two value() strings, so only differing values
		// count. Any other non-zero result is recorded as an importance change directly.
		if(nullComparator.compare(inputImp, dbImp)!=0)
		{
			if(nullComparator.compare(inputImp, dbImp) == 3)
			{
				String inputImpVal = inputImp.value();
				String dbImpVal = dbImp.value();
				if((inputImpVal.compareTo(dbImpVal)) != 0){
					rRoe.add(RuleReferenceOperationEnum.CRITICAL_IMPORTANCE);
				}
			}else{
				rRoe.add(RuleReferenceOperationEnum.CRITICAL_IMPORTANCE);
			}
		}
		
		// A result of 0 can also arise when both importances are null. In that case value() is
		// not called.
		if((nullComparator.compare(inputImp, dbImp) == 3))
		{
			String inputImpVal = inputImp.value();
			String dbImpVal = dbImp.value();
			if((inputImpVal.compareTo(dbImpVal)) != 0){
				rRoe.add(RuleReferenceOperationEnum.CRITICAL_IMPORTANCE);
			}
		} else if(nullComparator.compare(inputImp, dbImp) == 3 && (nullComparator.compare(inputImp.value(), dbImp.value()) != 0)){
			rRoe.add(RuleReferenceOperationEnum.CRITICAL_IMPORTANCE);
		}

		// This key joins name and target type with ';', the same format RuleProcessor splits. Each
		// listed critical rule operation maps to UPDATE_DEF, except a target property filter
		// change, which maps to TPF. For example, CRITICAL_SEV together with
		// CRITICAL_TGT_PROP_FILTER adds UPDATE_DEF and then TPF, after any importance reason.
		String inputRfGuid = inputRr.getName()+";"+inputRr.getTargetType();
		if ((ruleCompareResultMap != null)
				&& (!(ruleCompareResultMap.isEmpty()))
				&& (ruleCompareResultMap.containsKey(inputRfGuid))) {

			RuleCompareResult ruleCompareResult = ruleCompareResultMap
					.get(inputRfGuid);

			Set<RuleOperationEnum> operationEnums = ruleCompareResult
					.getCriticalOperations();

			if (operationEnums.contains(RuleOperationEnum.CRITICAL_WC)) {
				rRoe.add(RuleReferenceOperationEnum.UPDATE_DEF);
			}
			if (operationEnums.contains(RuleOperationEnum.CRITICAL_VIOL_CTX)) {
				rRoe.add(RuleReferenceOperationEnum.UPDATE_DEF);
			}

			if (operationEnums.contains(RuleOperationEnum.CRITICAL_QUERY)) {
				rRoe.add(RuleReferenceOperationEnum.UPDATE_DEF);
			}
			if (operationEnums.contains(RuleOperationEnum.CRITICAL_SEV)) {
				rRoe.add(RuleReferenceOperationEnum.UPDATE_DEF);
			}
			if (operationEnums.contains(RuleOperationEnum.CRITICAL_ALIAS)) {
				rRoe.add(RuleReferenceOperationEnum.UPDATE_DEF);
			}
			if (operationEnums
					.contains(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER)) {
				rRoe.add(RuleReferenceOperationEnum.TPF);
			}

			if (operationEnums
					.contains(RuleOperationEnum.CRITICAL_NON_COMPLIANT_MSG)) {
				rRoe.add(RuleReferenceOperationEnum.UPDATE_DEF);
			}
			if (operationEnums.contains(RuleOperationEnum.CRITICAL_ALIAS)) {
				rRoe.add(RuleReferenceOperationEnum.UPDATE_DEF);
			}
		}
		return rRoe;
	}
}
