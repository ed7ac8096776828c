/*
 * Builds a tree of change records by comparing a list of rule folders from the input side with a
 * list from the db side. compareRuleFolders walks both sibling lists together in compareGuid
 * order. Folders found only in the input become ADD, folders only in the db become DELETE, and
 * matched pairs become UPDATE or NO_CHANGE depending on getRuleFolderOperationEnums. An unmatched
 * folder has its whole subtree copied with the same operation by processRuleFolderHierarchy, while
 * a matched pair hands its rule references to RuleReferenceProcessor and recurses into its
 * subfolders. Each node records its path from the root, and input-side folder names and rule keys
 * pass through StandardProcessor.checkExistingRefEntryAddToSet using the two caller-supplied sets.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.HierarchyNode;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.NodeInfo;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.OperationTypeEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleFolderCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleFolderOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleReferenceCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardHierarchy;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.GuidCompare;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.NullComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.RuleFolderTComparator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString128Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString800Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ImportanceEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleFolderT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;

/**
 * Keeps no per-comparison state besides the map; every node produced hangs off the parent passed
 * into compareRuleFolders.
 */
public class RuleFolderProcesssor {
	/**
	 * Handed unchanged to each RuleReferenceProcessor created for a matched folder pair; this
	 * class never reads it itself.
	 */
	private Map<String, RuleCompareResult>	ruleCompareResultMap;
	private static Logger log = Logger.getLogger(RuleFolderProcesssor.class);

	/**
	 * Stores the caller's map reference as given, so anything RuleReferenceProcessor puts in it is
	 * visible to the caller.
	 */
	public RuleFolderProcesssor(Map<String, RuleCompareResult> ruleCompareResultMap) {
		this.ruleCompareResultMap = ruleCompareResultMap;
	}

	/**
	 * Top-level entry that attaches nodes under sh.getHierarchyNode(). Recursion for matched
	 * folders passes a HierarchyNode, so it lands in the overload further down, not here.
	 */
	public void compareRuleFolders(List<RuleFolderT> inputRfList, List<RuleFolderT> dbRfList, StandardHierarchy sh,
			HashSet<String> ruleReferenceSet, HashSet<String> ruleFolderSet) throws ParseException {
		// Two cursors advance like a merge: each step consumes the lower-ranked side, or both on a
		// match. For example, if compareGuid ranks A before B before C, input [A, C] and db [B, C]
		// give A ADD, then B DELETE, then C matched. Pairs line up only if both lists are already
		// ordered the way compareGuid ranks them.
		int inputIndex = 0;
		int dbIndex = 0;

		while (inputIndex < inputRfList.size() && dbIndex < dbRfList.size()) {
			RuleFolderT inputRf = inputRfList.get(inputIndex);
			RuleFolderT dbRf = dbRfList.get(dbIndex);
			// A fresh comparator is created on each pass; only the sign of compareGuid matters
			// below.
			GuidCompare<RuleFolderT> guidCompare = new RuleFolderTComparator();
			int compare = guidCompare.compareGuid(inputRf, dbRf);
			if (log.isFineEnabled()) {
				log.info(
						"RuleFolderProcesssor.compareRuleFolders(...), Value of {inputRf, dbRf, compare}={"
								+ inputRf.getName() + ", " + dbRf.getName() + ", " + compare + "}",
						new Object[0] );
			}
			// The input folder ranks first, so it has no db counterpart at this position and is
			// recorded as ADD after its name is checked.
			if (compare < 0) {
				String check = inputRf.getName();
				StandardProcessor.checkExistingRefEntryAddToSet(ruleFolderSet, check, 2);

				HierarchyNode hierarchyNode = populateRuleFolderHierarchyNode(inputRf, OperationTypeEnum.ADD);
				sh.getHierarchyNode().getRfchildren().add(hierarchyNode);
				// The path is the parent's path plus this node's own info. It must be complete
				// before processRuleFolderHierarchy runs, because every descendant copies it.
				hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
				processRuleFolderHierarchy(inputRf, hierarchyNode, OperationTypeEnum.ADD, ruleReferenceSet, ruleFolderSet);

				++inputIndex;
				continue;
			}
			// The db folder ranks first, so it is absent from the input and becomes DELETE. Null
			// sets are passed so the deleted subtree skips both name checks, and its own name is
			// not checked either.
			if (compare > 0) {
				HierarchyNode hierarchyNode = populateRuleFolderHierarchyNode(dbRf, OperationTypeEnum.DELETE);
				sh.getHierarchyNode().getRfchildren().add(hierarchyNode);
				hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
				processRuleFolderHierarchy(dbRf, hierarchyNode, OperationTypeEnum.DELETE, null, null);

				++dbIndex;
				continue;
			}
			// Equal rank means the same folder exists on both sides; only the input name goes
			// through the check.
			String check = inputRf.getName();
			StandardProcessor.checkExistingRefEntryAddToSet(ruleFolderSet, check, 2);
			List<Object> inputBodyElement = inputRf.getBodyElement();
			List<Object> dbBodyElement = dbRf.getBodyElement();

			// An empty set means none of the compared attributes differ.
			Set<RuleFolderOperationEnum> ruleFolderOperationEnums = getRuleFolderOperationEnums(inputRf, dbRf);

			HierarchyNode hierarchyNode;
			if (!ruleFolderOperationEnums.isEmpty()) {
				// The node is built from the input folder, so its NodeInfo carries the input
				// definition rather than the db one.
				hierarchyNode = populateRuleFolderHierarchyNode(inputRf, OperationTypeEnum.UPDATE);
				hierarchyNode.getCompareResult().setOperationEnums(ruleFolderOperationEnums);
				sh.getHierarchyNode().getRfchildren().add(hierarchyNode);
				hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			} else {
				hierarchyNode = populateRuleFolderHierarchyNode(inputRf, OperationTypeEnum.NO_CHANGE);
				sh.getHierarchyNode().getRfchildren().add(hierarchyNode);
				hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			}
			// Rule references directly inside the matched pair are compared before the subfolders,
			// against the same parent node.
			RuleReferenceProcessor ruleReferenceProcessor = new RuleReferenceProcessor(this.ruleCompareResultMap);
			ruleReferenceProcessor.compareRuleReferences(
					(List) JaxbHelper.getElementByType(inputBodyElement, RuleReferenceT.class),
					(List) JaxbHelper.getElementByType(dbBodyElement, RuleReferenceT.class), hierarchyNode,
					ruleReferenceSet);

			// Recurses one level down with this node as parent, using the HierarchyNode overload.
			compareRuleFolders(JaxbHelper.getElementByType(inputBodyElement, RuleFolderT.class),
					JaxbHelper.getElementByType(dbBodyElement, RuleFolderT.class), hierarchyNode, ruleReferenceSet,
					ruleFolderSet);

			++inputIndex;
			++dbIndex;
		}

		// After the paired loop ends at least one list is exhausted, so at most one of the two
		// trailing loops does work. Here each remaining input folder becomes ADD, with its
		// subtree.
		while (inputIndex < inputRfList.size()) {
			RuleFolderT inputRf = inputRfList.get(inputIndex);
			if (log.isFineEnabled()) {
				log.info(
						"RuleFolderProcesssor.compareRuleFolders(...), Adding objects left in inputRfList against inputRf="
								+ inputRf.getName(),
						new Object[0] );
			}

			String check = inputRf.getName();
			StandardProcessor.checkExistingRefEntryAddToSet(ruleFolderSet, check, 2);

			HierarchyNode hierarchyNode = populateRuleFolderHierarchyNode(inputRf, OperationTypeEnum.ADD);
			sh.getHierarchyNode().getRfchildren().add(hierarchyNode);
			hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
			hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			processRuleFolderHierarchy(inputRf, hierarchyNode, OperationTypeEnum.ADD, ruleReferenceSet, ruleFolderSet);

			++inputIndex;
		}

		// Each remaining db folder becomes DELETE, again with null sets so nothing in its subtree
		// is name-checked.
		while (dbIndex < dbRfList.size()) {
			RuleFolderT dbRf = dbRfList.get(dbIndex);
			if (log.isFineEnabled()) {
				log.info(
						"RuleFolderProcesssor.compareRuleFolders(...), Deleting objects left in dbRfList against dbRf="
								+ dbRf.getName(),
						new Object[0] );
			}
			HierarchyNode hierarchyNode = populateRuleFolderHierarchyNode(dbRf, OperationTypeEnum.DELETE);
			sh.getHierarchyNode().getRfchildren().add(hierarchyNode);
			hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
			hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			processRuleFolderHierarchy(dbRf, hierarchyNode, OperationTypeEnum.DELETE, null, null);

			++dbIndex;
		}
	}

	/**
	 * Creates a detached node for one folder whose RuleFolderCompareResult holds the given type.
	 * The caller must attach it and fill in its path, which stays empty here.
	 */
	private HierarchyNode populateRuleFolderHierarchyNode(RuleFolderT inputRr, OperationTypeEnum type) {
		if (log.isFineEnabled()) {
			log.info("RuleFolderProcesssor.populateRuleFolderHierarchyNode(...), against rf_name =" + inputRr.getName()
					+ " & Operation = " + type,
					new Object[0] );
		}
		HierarchyNode hierarchyNode = new HierarchyNode();
		NodeInfo nodeInfo = new NodeInfo();
		nodeInfo.setName(inputRr.getName());
		nodeInfo.setRuleFolder(inputRr);
		hierarchyNode.setNodeInfo(nodeInfo);

		RuleFolderCompareResult rfcr = new RuleFolderCompareResult();
		rfcr.setOperationTypeEnum(type);
		hierarchyNode.setCompareResult(rfcr);
		return hierarchyNode;
	}

	/**
	 * Copies a folder's entire subtree beneath hierarchyNode, stamping every descendant with the
	 * same type. Subfolders are handled depth-first before the folder's own rule references. Null
	 * sets turn off the name checks.
	 */
	private void processRuleFolderHierarchy(RuleFolderT inputRf, HierarchyNode hierarchyNode,
			OperationTypeEnum type, HashSet<String> ruleReferenceSet, HashSet<String> ruleFolderSet)
			throws ParseException {
		// getElementByType returns a raw List here, hence the cast on each element.
		List rdc_list = JaxbHelper.getElementByType(inputRf.getBodyElement(), RuleFolderT.class);
		Iterator it = rdc_list.iterator();
		while (it.hasNext()) {
			RuleFolderT folder = (RuleFolderT) it.next();
			if (log.isFineEnabled()) {
				log.info("RuleFolderProcesssor.processRuleFolderHierarchy(...), processing Rule Folder Hierarchy against rf_name="
						+ folder.getName(),
						new Object[0] );
			}
			// Null only on the DELETE path, where descendant folder names are not checked.
			if (null != ruleFolderSet) {
				String check = folder.getName();
				StandardProcessor.checkExistingRefEntryAddToSet(ruleFolderSet, check, 2);
			}
			NodeInfo nodeInfo = new NodeInfo();
			nodeInfo.setName(folder.getName());
			nodeInfo.setRuleFolder(folder);

			HierarchyNode node = new HierarchyNode();
			// Unlike populateRuleFolderHierarchyNode, the node is attached and its path built
			// before its compare result and NodeInfo are set. The recursive call below relies on
			// the path already ending with this folder.
			hierarchyNode.getRfchildren().add(node);
			node.getPathFromRoot().addAll(hierarchyNode.getPathFromRoot());
			node.getPathFromRoot().add(nodeInfo);

			RuleFolderCompareResult rfcr = new RuleFolderCompareResult();
			rfcr.setOperationTypeEnum(type);
			node.setCompareResult(rfcr);

			node.setNodeInfo(nodeInfo);

			// Recursion depth follows the folder nesting of the source document.
			processRuleFolderHierarchy(folder, node, type, ruleReferenceSet, ruleFolderSet);
		}

		// The folder's own rule references come after all of its subfolders, each as a leaf.
		List rul_list = JaxbHelper.getElementByType(inputRf.getBodyElement(), RuleReferenceT.class);
		Iterator ref_it = rul_list.iterator();
		while (ref_it.hasNext()) {
			RuleReferenceT rule = (RuleReferenceT) ref_it.next();
			if (log.isFineEnabled()) {
				log.info("RuleFolderProcesssor.processRuleFolderHierarchy(...), processing against rule_name = "
						+ rule.getName(),
						new Object[0] );
			}

			// The key joins name and target type with a semicolon, so rule r1 on target type host
			// gives r1;host. The same rule name on two target types therefore produces two
			// distinct keys.
			if (null != ruleReferenceSet) {
				String check = rule.getName() + ";" + rule.getTargetType();
				StandardProcessor.checkExistingRefEntryAddToSet(ruleReferenceSet, check, 3);
			}
			NodeInfo nodeInfo = new NodeInfo();
			nodeInfo.setName(rule.getName());
			nodeInfo.setTargetType(rule.getTargetType());

			HierarchyNode node = new HierarchyNode();
			// Rule references go into the separate rule child list and get no children, so there
			// is no recursion.
			hierarchyNode.getRulechildren().add(node);
			node.getPathFromRoot().addAll(hierarchyNode.getPathFromRoot());
			node.getPathFromRoot().add(nodeInfo);
			node.setNodeInfo(nodeInfo);
			// This NodeInfo carries the rule reference instead of a folder.
			nodeInfo.setRuleRef(rule);

			RuleReferenceCompareResult rulecr = new RuleReferenceCompareResult();
			rulecr.setOperationTypeEnum(type);
			node.setCompareResult(rulecr);
		}
	}

	/**
	 * Compares importance, description, display name and reference URL of a matched pair, in that
	 * order. Every difference adds the same CRITICAL_IMPORTANCE entry, and the set ignores
	 * repeats, so the result is either empty or holds that single entry.
	 */
	private Set<RuleFolderOperationEnum> getRuleFolderOperationEnums(RuleFolderT inputRf, RuleFolderT dbRf) {
		Set<RuleFolderOperationEnum> rfoe = new LinkedHashSet<>();
		NullComparator nullComparator = new NullComparator();
		ImportanceEnumDef inputImp = inputRf.getImportance();
		ImportanceEnumDef dbImp = dbRf.getImportance();

		// A NullComparator result of 0 adds nothing. A result of 3 leads to comparing the string
		// values, and any other nonzero result adds the entry directly. The same pattern repeats
		// for each field below.
		if (0 != nullComparator.compare(inputImp, dbImp)) {
			if (3 == nullComparator.compare(inputImp, dbImp)) {
				// Importance is compared through the value() string of each enum constant.
				String inputImpVal = inputImp.value();
				String dbImpVal = dbImp.value();
				if (0 != inputImpVal.compareTo(dbImpVal)) {
					rfoe.add(RuleFolderOperationEnum.CRITICAL_IMPORTANCE);
				}
			} else {
				rfoe.add(RuleFolderOperationEnum.CRITICAL_IMPORTANCE);
			}
		}

		DisplayString800Def inputDesc = inputRf.getDescription();
		DisplayString800Def dbDesc = dbRf.getDescription();

		// After an outer 3, the description strings go through NullComparator again and are
		// compared only when that also returns 3. Unlike the other fields, any other inner result
		// adds nothing.
		if (0 != nullComparator.compare(inputDesc, dbDesc)) {
			if (3 == nullComparator.compare(inputDesc, dbDesc)) {
				String inputImpVal = inputDesc.getValue();
				String dbImpVal = dbDesc.getValue();
				if ((0 != nullComparator.compare(inputImpVal, dbImpVal))
						&& (3 == nullComparator.compare(inputImpVal, dbImpVal))) {
					if (0 != inputImpVal.compareTo(dbImpVal))
						rfoe.add(RuleFolderOperationEnum.CRITICAL_IMPORTANCE);
				}
			} else {
				rfoe.add(RuleFolderOperationEnum.CRITICAL_IMPORTANCE);
			}
		}

		// Display names follow the same outer pattern, comparing their getValue() strings when
		// NullComparator returns 3.
		DisplayString128Def inputDisplayName = inputRf.getDisplayName();
		DisplayString128Def dbDisplayName = dbRf.getDisplayName();

		if (0 != nullComparator.compare(inputDisplayName, dbDisplayName)) {
			if (3 == nullComparator.compare(inputDisplayName, dbDisplayName)) {
				String inputImpVal = inputDisplayName.getValue();
				String dbImpVal = dbDisplayName.getValue();
				if (0 != inputImpVal.compareTo(dbImpVal)) {
					rfoe.add(RuleFolderOperationEnum.CRITICAL_IMPORTANCE);
				}
			} else {
				rfoe.add(RuleFolderOperationEnum.CRITICAL_IMPORTANCE);
			}
		}

		// The reference URL is a plain String, so the NullComparator result applies to it
		// directly, with no unwrapping.
		String inputUrl = inputRf.getReferenceURL();
		String dbUrl = dbRf.getReferenceURL();
		if (0 != nullComparator.compare(inputUrl, dbUrl)) {
			if (3 == nullComparator.compare(inputUrl, dbUrl)) {
				if (0 != inputUrl.compareTo(dbUrl)) {
					rfoe.add(RuleFolderOperationEnum.CRITICAL_IMPORTANCE);
				}
			} else {
				rfoe.add(RuleFolderOperationEnum.CRITICAL_IMPORTANCE);
			}
		}

		return rfoe;
	}

	/**
	 * Same merge as the StandardHierarchy overload, except that sh is itself the parent node. This
	 * overload serves every nested level and the matched-pair recursion.
	 */
	public void compareRuleFolders(List<RuleFolderT> inputRfList, List<RuleFolderT> dbRfList,
			HierarchyNode sh, HashSet<String> ruleReferenceSet, HashSet<String> ruleFolderSet)
			throws ParseException {
		int inputIndex = 0;
		int dbIndex = 0;

		// The cursors and ordering precondition match the first overload: both lists must follow
		// compareGuid's ranking for pairs to line up.
		while (inputIndex < inputRfList.size() && dbIndex < dbRfList.size()) {
			RuleFolderT inputRf = inputRfList.get(inputIndex);
			RuleFolderT dbRf = dbRfList.get(dbIndex);
			GuidCompare<RuleFolderT> guidCompare = new RuleFolderTComparator();
			int compare = guidCompare.compareGuid(inputRf, dbRf);
			if (log.isFineEnabled()) {
				log.info(
						"RuleFolderProcesssor.compareRuleFolders(...), Value of {inputRf, dbRf, compare}={"
								+ inputRf.getName() + ", " + dbRf.getName() + ", " + compare + "}",
						new Object[0] );
			}
			if (compare < 0) {
				String check = inputRf.getName();
				StandardProcessor.checkExistingRefEntryAddToSet(ruleFolderSet, check, 2);
				HierarchyNode hierarchyNode = populateRuleFolderHierarchyNode(inputRf, OperationTypeEnum.ADD);
				// The node is attached straight to sh, and its path starts from sh's own path.
				sh.getRfchildren().add(hierarchyNode);
				hierarchyNode.getPathFromRoot().addAll(sh.getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
				processRuleFolderHierarchy(inputRf, hierarchyNode, OperationTypeEnum.ADD, ruleReferenceSet, ruleFolderSet);

				++inputIndex;
				continue;
			}
			if (compare > 0) {
				HierarchyNode hierarchyNode = populateRuleFolderHierarchyNode(dbRf, OperationTypeEnum.DELETE);
				sh.getRfchildren().add(hierarchyNode);
				hierarchyNode.getPathFromRoot().addAll(sh.getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
				// The DELETE subtree passes null sets, so none of its folder names or rule keys
				// are checked.
				processRuleFolderHierarchy(dbRf, hierarchyNode, OperationTypeEnum.DELETE, null, null);

				++dbIndex;
				continue;
			}
			String check = inputRf.getName();
			StandardProcessor.checkExistingRefEntryAddToSet(ruleFolderSet, check, 2);
			List<Object> inputBodyElement = inputRf.getBodyElement();
			List<Object> dbBodyElement = dbRf.getBodyElement();

			Set<RuleFolderOperationEnum> ruleFolderOperationEnums = getRuleFolderOperationEnums(inputRf, dbRf);

			HierarchyNode hierarchyNode;
			// UPDATE stores the differing attributes on the compare result; NO_CHANGE leaves them
			// unset.
			if (!ruleFolderOperationEnums.isEmpty()) {
				hierarchyNode = populateRuleFolderHierarchyNode(inputRf, OperationTypeEnum.UPDATE);
				hierarchyNode.getCompareResult().setOperationEnums(ruleFolderOperationEnums);

				sh.getRfchildren().add(hierarchyNode);
				hierarchyNode.getPathFromRoot().addAll(sh.getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			} else {
				hierarchyNode = populateRuleFolderHierarchyNode(inputRf, OperationTypeEnum.NO_CHANGE);
				sh.getRfchildren().add(hierarchyNode);
				hierarchyNode.getPathFromRoot().addAll(sh.getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			}
			RuleReferenceProcessor ruleReferenceProcessor = new RuleReferenceProcessor(this.ruleCompareResultMap);
			ruleReferenceProcessor.compareRuleReferences(
					(List) JaxbHelper.getElementByType(inputBodyElement, RuleReferenceT.class),
					(List) JaxbHelper.getElementByType(dbBodyElement, RuleReferenceT.class), hierarchyNode,
					ruleReferenceSet);

			// Nested folders recurse into this same overload with the new node as parent.
			compareRuleFolders(JaxbHelper.getElementByType(inputBodyElement, RuleFolderT.class),
					JaxbHelper.getElementByType(dbBodyElement, RuleFolderT.class), hierarchyNode, ruleReferenceSet,
					ruleFolderSet);

			++inputIndex;
			++dbIndex;
		}

		// Input leftovers become ADD subtrees, with names checked.
		while (inputIndex < inputRfList.size()) {
			RuleFolderT inputRf = inputRfList.get(inputIndex);
			if (log.isFineEnabled()) {
				log.info(
						"RuleFolderProcesssor.compareRuleFolders(...), Adding objects left in inputRfList against inputRf="
								+ inputRf.getName(),
						new Object[0] );
			}

			String check = inputRf.getName();
			StandardProcessor.checkExistingRefEntryAddToSet(ruleFolderSet, check, 2);

			HierarchyNode hierarchyNode = populateRuleFolderHierarchyNode(inputRf, OperationTypeEnum.ADD);
			sh.getRfchildren().add(hierarchyNode);
			hierarchyNode.getPathFromRoot().addAll(sh.getPathFromRoot());
			hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			processRuleFolderHierarchy(inputRf, hierarchyNode, OperationTypeEnum.ADD, ruleReferenceSet, ruleFolderSet);

			++inputIndex;
		}

		// Db leftovers become DELETE subtrees, unchecked.
		while (dbIndex < dbRfList.size()) {
			RuleFolderT dbRf = dbRfList.get(dbIndex);
			if (log.isFineEnabled()) {
				log.info(
						"RuleFolderProcesssor.compareRuleFolders(...), Deleting objects left in dbRfList against dbRf="
								+ dbRf.getName(),
						new Object[0] );
			}
			HierarchyNode hierarchyNode = populateRuleFolderHierarchyNode(dbRf, OperationTypeEnum.DELETE);
			sh.getRfchildren().add(hierarchyNode);
			hierarchyNode.getPathFromRoot().addAll(sh.getPathFromRoot());
			hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			processRuleFolderHierarchy(dbRf, hierarchyNode, OperationTypeEnum.DELETE, null, null);

			++dbIndex;
		}
	}

}
