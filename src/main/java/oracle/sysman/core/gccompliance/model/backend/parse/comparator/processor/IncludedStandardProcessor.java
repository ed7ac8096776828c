/*
 * Compares the included-standard entries of an incoming compliance standard with the stored ones
 * and adds one child node per difference under the standard's hierarchy node.
 * compareIncludedStandards merges both lists in one pass, labelling entries ADD, DELETE, UPDATE or
 * NO_CHANGE. populateICSHierarchyNode builds each node, and getICSOperationEnums decides whether a
 * matched pair differs in importance.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.HierarchyNode;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.IncludeCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.IncludeOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.NodeInfo;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.OperationTypeEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardHierarchy;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.GuidCompare;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.IncludeTComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.NullComparator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ImportanceEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.IncludeT;

/**
 * Processes changes within the included standards of a compliance standard.
 **/
public class IncludedStandardProcessor {

	private static Logger log = Logger.getLogger(IncludedStandardProcessor.class);

	/**
	 * Pairs are only matched correctly if both lists are ordered the way IncludeTComparator orders
	 * them. Example: input [A, C] and db [A, B] give A as UPDATE or NO_CHANGE, then, if B sorts
	 * before C, B as DELETE, and the leftover C as ADD.
	 */
	public void compareIncludedStandards(List<IncludeT> inputICSList, List<IncludeT> dbICSList, StandardHierarchy sh,
			HashSet<String> icsRefSet) throws ParseException {
		// i indexes inputICSList and j indexes dbICSList; each branch advances one or both, so
		// every entry is visited exactly once.
		int i = 0, j = 0;

		while (i < inputICSList.size() && j < dbICSList.size()) {
			IncludeT inputICS = inputICSList.get(i);
			IncludeT dbICS = dbICSList.get(j);

			GuidCompare<IncludeT> guidCompare = new IncludeTComparator();
			int compare = guidCompare.compareGuid(inputICS, dbICS);

			if (log.isFineEnabled()) {
				log.info("IncludedStandardProcessor.compareIncludedStandards(...), Value of {inputICS, dbICS, compare}={"
						+ inputICS.getName() + ", " + dbICS.getName() + ", " + compare + "}");
			}

			// A negative result means the input entry sorts before the current stored one, so
			// nothing stored matches it and it is new; only i advances, so dbICS is compared again
			// next round.
			if (compare < 0) {

				// The name;author;version key is registered in icsRefSet for added and matched
				// entries, but deleted entries are never registered.
				String check = inputICS.getName() + ";" + inputICS.getAuthor() + ";" + inputICS.getVersion();
				StandardProcessor.checkExistingRefEntryAddToSet(icsRefSet, check, OperationTypeConstant.C_ADD_ICS);

				// new included standard added
				HierarchyNode hierarchyNode = populateICSHierarchyNode(inputICS, OperationTypeEnum.ADD);
				sh.getHierarchyNode().getIcschildren().add(hierarchyNode);

				// Copying the parent's path before appending this node's info keeps the path
				// ordered from the root and ending at the node itself.
				hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
				i++;
			} else if (compare > 0) {
				// included standard deleted
				HierarchyNode hierarchyNode = populateICSHierarchyNode(dbICS, OperationTypeEnum.DELETE);
				// A positive result means the stored entry has no input counterpart, so it is
				// recorded from dbICS and only j advances.
				sh.getHierarchyNode().getIcschildren().add(hierarchyNode);

				hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
				j++;
			} else {
				// compare = 0 , same included standard on both sides
				String check = inputICS.getName() + ";" + inputICS.getAuthor() + ";" + inputICS.getVersion();
				StandardProcessor.checkExistingRefEntryAddToSet(icsRefSet, check, OperationTypeConstant.C_ADD_ICS);
				// A non-empty flag set marks the pair UPDATE and is attached to its compare
				// result; an empty set gives NO_CHANGE.
				Set<IncludeOperationEnum> icsOe = this.getICSOperationEnums(inputICS, dbICS);

				HierarchyNode hierarchyNode;
				if (!icsOe.isEmpty()) {
					hierarchyNode = populateICSHierarchyNode(inputICS, OperationTypeEnum.UPDATE);
					hierarchyNode.getCompareResult().setOperationEnums(icsOe);
				} else {
					hierarchyNode = populateICSHierarchyNode(inputICS, OperationTypeEnum.NO_CHANGE);
				}

				sh.getHierarchyNode().getIcschildren().add(hierarchyNode);

				hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
				i++;
				j++;
			}
		}

		// Once dbICSList is exhausted, every remaining input entry is new and is handled like the
		// compare < 0 branch.
		while (i < inputICSList.size()) {
			IncludeT inputICS = inputICSList.get(i);

			if (log.isFineEnabled()) {
				log.info("IncludedStandardProcessor.compareIncludedStandards(...),  "
						+ "Adding objects left in inputICSList against inputICS=" + inputICS.getName());
			}
			String check = inputICS.getName() + ";" + inputICS.getAuthor() + ";" + inputICS.getVersion();
			StandardProcessor.checkExistingRefEntryAddToSet(icsRefSet, check, OperationTypeConstant.C_ADD_ICS);

			HierarchyNode hierarchyNode = populateICSHierarchyNode(inputICS, OperationTypeEnum.ADD);
			sh.getHierarchyNode().getIcschildren().add(hierarchyNode);

			hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
			hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			i++;
		}

		// Once inputICSList is exhausted, every remaining stored entry becomes DELETE without
		// touching icsRefSet.
		while (j < dbICSList.size()) {
			IncludeT dbICS = dbICSList.get(j);

			if (log.isFineEnabled()) {
				log.info("IncludedStandardProcessor.compareIncludedStandards(...),  "
						+ "Deleting objects left in dbICSList against dbICS=" + dbICS.getName());
			}

			HierarchyNode hierarchyNode = populateICSHierarchyNode(dbICS, OperationTypeEnum.DELETE);
			sh.getHierarchyNode().getIcschildren().add(hierarchyNode);

			hierarchyNode.getPathFromRoot().addAll(sh.getHierarchyNode().getPathFromRoot());
			hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			j++;
		}

	}

	/**
	 * Builds a fresh node whose NodeInfo copies name, author and version and keeps the entry
	 * itself, plus a compare result holding only the operation type; callers add the path and
	 * operation flags.
	 */
	private HierarchyNode populateICSHierarchyNode(IncludeT inputICS, OperationTypeEnum type) {
		if (log.isFineEnabled()) {
			log.info("IncludedStandardProcessor.populateICSHierarchyNode(...),  against icsref_name =" + inputICS.getName()
					+ " & Operation = " + type);
		}

		HierarchyNode hierarchyNode = new HierarchyNode();
		NodeInfo nodeInfo = new NodeInfo();

		nodeInfo.setName(inputICS.getName());
		nodeInfo.setAuthor(inputICS.getAuthor());
		// The version is converted with toString(), so each entry passed here must have a non-null
		// version.
		nodeInfo.setVersion(inputICS.getVersion().toString());
		nodeInfo.setIcsRef(inputICS);

		hierarchyNode.setNodeInfo(nodeInfo);

		IncludeCompareResult icsCR = new IncludeCompareResult();
		icsCR.setOperationTypeEnum(type);
		hierarchyNode.setCompareResult(icsCR);

		return hierarchyNode;
	}

	private Set<IncludeOperationEnum> getICSOperationEnums(IncludeT inputICS, IncludeT dbICS) {
		// A LinkedHashSet keeps CRITICAL_IMPORTANCE at most once even though both checks below can
		// add it.
		Set<IncludeOperationEnum> icsOe = new LinkedHashSet<IncludeOperationEnum>();

		NullComparator nullComparator = new NullComparator<ImportanceEnumDef>();

		ImportanceEnumDef inputImp = inputICS.getImportance();
		ImportanceEnumDef dbImp = dbICS.getImportance();

		// Any nonzero NullComparator result other than 3 flags a change outright; a result of 3
		// flags it only when the two importance value strings differ, and both importances are
		// dereferenced in that case.
		if (nullComparator.compare(inputImp, dbImp) != 0) {
			if (nullComparator.compare(inputImp, dbImp) == 3) {
				// compare the importance values directly
				String inputImpVal = inputImp.value();
				String dbImpVal = dbImp.value();
				if (inputImpVal.compareTo(dbImpVal) != 0) {

					icsOe.add(IncludeOperationEnum.CRITICAL_IMPORTANCE);

				}
			} else {

				icsOe.add(IncludeOperationEnum.CRITICAL_IMPORTANCE);

			}
		}

		// This repeats the comparison for the 3 result and dereferences both importances in that
		// case.
		if (nullComparator.compare(inputImp, dbImp) == 3) {
			String inputImpVal = inputImp.value();
			String dbImpVal = dbImp.value();
			if (inputImpVal.compareTo(dbImpVal) != 0) {

				icsOe.add(IncludeOperationEnum.CRITICAL_IMPORTANCE);
			}
		} else {

			if (nullComparator.compare(inputImp, dbImp) == 3) {
				if (nullComparator.compare(inputImp.value(), dbImp.value()) != 0) {
					icsOe.add(IncludeOperationEnum.CRITICAL_IMPORTANCE);
				}
			}
		}
		return icsOe;
	}

}
