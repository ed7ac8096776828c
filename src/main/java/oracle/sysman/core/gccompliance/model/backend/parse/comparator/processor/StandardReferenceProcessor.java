/*
 * Compares the standard references of one compliance standard group from an input definition
 * against those held in the database, and records each outcome as a child node of the group's
 * hierarchy node. Both comparison entry points run the same merge walk over two lists and mark
 * each reference as ADD, DELETE, UPDATE or NO_CHANGE. They differ only in whether the parent node
 * is reached through a StandardGroupHierarchy or passed in directly. Matched pairs are checked by
 * getStandardReferenceOperationEnums, and every new node is built by
 * populateStandardReferenceHierarchyNode. Input-side references are also passed, with a
 * caller-supplied set, to StandardGroupProcessor.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.NodeInfo;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.OperationTypeEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardGroupCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardGroupHierarchy;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardGroupHierarchyNode;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardReferenceCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardReferenceOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.GuidCompare;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.NullComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.StandardReferenceTComparator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ImportanceEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardReferenceT;

/**
 * The Class will compare the StandardReference of compliance standard present in input with db
 * 
 */
public class StandardReferenceProcessor
{
	private static Logger		log				= Logger.getLogger(StandardReferenceProcessor.class);

	private Map<String, StandardGroupCompareResult> srCompareResultMap;

	public StandardReferenceProcessor(Map<String, StandardGroupCompareResult> srCompareResultMap)
	{
		this.srCompareResultMap = srCompareResultMap;
	}
	
	/**
	 * Merge walk over inputSrList and dbSrList that appends one node per reference to
	 * sgHierarchy's node, in walk order. It pairs items only when both cursors reach them
	 * together, so both lists need to follow the order compareGuid uses; otherwise one reference
	 * can come out as both an ADD and a DELETE. Example with A before B before C: input [A, C] and
	 * db [B, C] give ADD A, then DELETE B, then one node for the matched C. If either list is
	 * empty, only the tail loops run.
	 */
	public void compareStandardReferences(List<StandardReferenceT> inputSrList, List<StandardReferenceT> dbSrList,
			StandardGroupHierarchy sgHierarchy, HashSet<String> standardRefSet) throws ParseException {
		// Each branch advances one or both cursors, so the main loop runs at most the sum of both
		// list sizes.
		int inputIndex = 0, dbIndex = 0;

		while (inputIndex < inputSrList.size() && dbIndex < dbSrList.size()) {

			StandardReferenceT inputSr = inputSrList.get(inputIndex);
			StandardReferenceT dbSr = dbSrList.get(dbIndex);

			// A new comparator is made on each pass. A negative result treats the input item as
			// absent from the database, a positive one treats the database item as absent from the
			// input, and zero means the same reference.
			GuidCompare<StandardReferenceT> guidCompare = new StandardReferenceTComparator();
			int compare = guidCompare.compareGuid(inputSr, dbSr);
			if (log.isFineEnabled()) {
				log.info("StandardReferenceProcessor.compareStandardReferences(...), Value of {inputSr, dbSr, compare}={"
						+ inputSr.getName() + ", " + dbSr.getName() + ", " + compare + "}");
			}
			if (compare < 0) {
				// Key of name, author and version joined by semicolons, handed over with
				// standardRefSet; only input-side references are passed this way, and DELETE
				// branches never make this call.
				String check = inputSr.getName() + ";" + inputSr.getAuthor() + ";" + inputSr.getVersion();
				StandardGroupProcessor.checkExistingRefEntryAddToSet(standardRefSet, check, 1);
				StandardGroupHierarchyNode hierarchyNode = populateStandardReferenceHierarchyNode(inputSr,
						OperationTypeEnum.ADD);
				sgHierarchy.getHierarchyNode().getStandardRefChildren().add(hierarchyNode);
				// The node's path is the parent's path followed by its own NodeInfo, so it ends
				// with this reference.
				hierarchyNode.getPathFromRoot().addAll(sgHierarchy.getHierarchyNode().getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
				inputIndex++;
			} else if (compare > 0) {
				// Database-only reference: the node is built from dbSr and only dbIndex advances,
				// so the same input item is compared again with the next database item.
				StandardGroupHierarchyNode hierarchyNode = populateStandardReferenceHierarchyNode(dbSr,
						OperationTypeEnum.DELETE);
				sgHierarchy.getHierarchyNode().getStandardRefChildren().add(hierarchyNode);
				hierarchyNode.getPathFromRoot().addAll(sgHierarchy.getHierarchyNode().getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());

				dbIndex++;
			} else {
				String check = inputSr.getName() + ";" + inputSr.getAuthor() + ";" + inputSr.getVersion();
				StandardGroupProcessor.checkExistingRefEntryAddToSet(standardRefSet, check, 1);
				// Same reference on both sides: the node is built from the input copy and marked
				// UPDATE with the detected changes when the set is non-empty, or NO_CHANGE
				// otherwise; then both cursors advance.
				Set<StandardReferenceOperationEnum> sroe = getStandardReferenceOperationEnums(inputSr, dbSr);
				StandardGroupHierarchyNode hierarchyNode;

				if (!sroe.isEmpty()) {
					hierarchyNode = populateStandardReferenceHierarchyNode(inputSr, OperationTypeEnum.UPDATE);
					hierarchyNode.getCompareResult().setOperationEnums(sroe);
				} else {
					hierarchyNode = populateStandardReferenceHierarchyNode(inputSr, OperationTypeEnum.NO_CHANGE);
				}
				sgHierarchy.getHierarchyNode().getStandardRefChildren().add(hierarchyNode);

				hierarchyNode.getPathFromRoot().addAll(sgHierarchy.getHierarchyNode().getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());

				inputIndex++;
				dbIndex++;
			}

		}

		// Once the database list is used up, each remaining input reference becomes an ADD. At
		// most one of this loop and the next does any work, since the main loop stops only when
		// one cursor reaches its end.
		while (inputIndex < inputSrList.size())
		{
			StandardReferenceT inputSr = inputSrList.get(inputIndex);
			if (log.isFineEnabled()) log.info("StandardReferenceProcessor.compareStandardReferences(...), Adding objects left in inputSrList against inputSr="
						+ inputSr.getName());
			String check = inputSr.getName() + ";" + inputSr.getAuthor() + ";" + inputSr.getVersion();
			StandardGroupProcessor.checkExistingRefEntryAddToSet(standardRefSet, check, 1);
			StandardGroupHierarchyNode hierarchyNode = populateStandardReferenceHierarchyNode(inputSr,
					OperationTypeEnum.ADD);
			sgHierarchy.getHierarchyNode().getStandardRefChildren().add(hierarchyNode);
			hierarchyNode.getPathFromRoot().addAll(sgHierarchy.getHierarchyNode().getPathFromRoot());
			hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			inputIndex++;
		}
		// Remaining database references become DELETEs and, as in the main loop, are not passed to
		// StandardGroupProcessor.
		while (dbIndex < dbSrList.size())
		{
			StandardReferenceT dbSr = dbSrList.get(dbIndex);
			if (log.isFineEnabled()) log.info("StandardReferenceProcessor.compareStandardReferences(...), Deleting objects left in dbSrList against inputSr="
						+ dbSr.getName());
			StandardGroupHierarchyNode hierarchyNode = populateStandardReferenceHierarchyNode(dbSr,
					OperationTypeEnum.DELETE);
			sgHierarchy.getHierarchyNode().getStandardRefChildren().add(hierarchyNode);
			hierarchyNode.getPathFromRoot().addAll(sgHierarchy.getHierarchyNode().getPathFromRoot());
			hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			dbIndex++;
		}
	}

	/**
	 * Builds a detached node holding the reference, its name, author and version, and a compare
	 * result that carries only the operation type; callers attach it to a parent and fill its
	 * path. The version must be non-null, since toString is called on it.
	 */
	private StandardGroupHierarchyNode populateStandardReferenceHierarchyNode(StandardReferenceT sr,
			OperationTypeEnum type)
	{
		if (log.isFineEnabled()) log.info("StandardReferenceProcessor.populateStandardReferenceHierarchyNode(...), against sr_name ="
					+ sr.getName() + " & Operation = " + type);

		StandardGroupHierarchyNode hierarchyNode = new StandardGroupHierarchyNode();
		NodeInfo nodeInfo = new NodeInfo();
		nodeInfo.setStandardRef(sr);
		nodeInfo.setName(sr.getName());
		nodeInfo.setAuthor(sr.getAuthor());
		nodeInfo.setVersion(sr.getVersion().toString());
		hierarchyNode.setNodeInfo(nodeInfo);
		StandardReferenceCompareResult srcr = new StandardReferenceCompareResult();
		srcr.setOperationTypeEnum(type);
		hierarchyNode.setCompareResult(srcr);

		return hierarchyNode;
	}

	/**
	 * Lists what changed between two references already matched by guid. Only importance is
	 * examined, so the result is either empty or holds just CRITICAL_IMPORTANCE; an empty set is
	 * what makes the caller choose NO_CHANGE.
	 */
	public Set<StandardReferenceOperationEnum> getStandardReferenceOperationEnums(StandardReferenceT inputSr,
			StandardReferenceT dbSr)
	{

		// Insertion order is kept, so entries come out in the order they were detected.
		Set<StandardReferenceOperationEnum> sroe = new LinkedHashSet<StandardReferenceOperationEnum>();

		NullComparator nullComparator = new NullComparator();
		ImportanceEnumDef inputImp = inputSr.getImportance();
		ImportanceEnumDef dbImp = dbSr.getImportance();

		// A result of zero skips all checks. Any other nonzero result except 3 adds the flag
		// without reading the values.
		if (nullComparator.compare(inputImp, dbImp) != 0)
		{
			// 3 means both values are present
			if (nullComparator.compare(inputImp, dbImp) == 3)
			{
				// Both present: the string values are compared, so differing importance values add
				// CRITICAL_IMPORTANCE while equal values leave the set empty.
				String inputImpVal = inputImp.value();
				String dbImpVal = dbImp.value();

				if (inputImpVal.compareTo(dbImpVal) != 0)
				{
					sroe.add(StandardReferenceOperationEnum.CRITICAL_IMPORTANCE);
				}
			}
			else
			{
				// Reached for a nonzero result other than 3, which flags the change directly.
				sroe.add(StandardReferenceOperationEnum.CRITICAL_IMPORTANCE);
			}
		}

		return sroe;

	}
	
	/**
	 * Same merge walk as the overload above, but nodes are attached directly to sghn and take
	 * their path prefix from it; the same ordering rule, key registration and tail handling apply.
	 */
	public void compareStandardReferences(List<StandardReferenceT> inputSrList, List<StandardReferenceT> dbSrList,
			StandardGroupHierarchyNode sghn, HashSet<String> standardRefSet) throws ParseException {
		int inputIndex = 0, dbIndex = 0;
		while (inputIndex < inputSrList.size() && dbIndex < dbSrList.size()) {

			StandardReferenceT inputSr = inputSrList.get(inputIndex);
			StandardReferenceT dbSr = dbSrList.get(dbIndex);

			GuidCompare<StandardReferenceT> guidCompare = new StandardReferenceTComparator();
			int compare = guidCompare.compareGuid(inputSr, dbSr);
			if (log.isFineEnabled()) {
				log.info("StandardReferenceProcessor.compareStandardReferences(...), Value of {inputSr, dbSr, compare}={"
						+ inputSr.getName() + ", " + dbSr.getName() + ", " + compare + "}");
			}
			if (compare < 0) {
				String check = inputSr.getName() + ";" + inputSr.getAuthor() + ";" + inputSr.getVersion();
				StandardGroupProcessor.checkExistingRefEntryAddToSet(standardRefSet, check, 1);
				StandardGroupHierarchyNode hierarchyNode = populateStandardReferenceHierarchyNode(inputSr,
						OperationTypeEnum.ADD);
				sghn.getStandardRefChildren().add(hierarchyNode);
				// Path is sghn's path followed by this node's own NodeInfo.
				hierarchyNode.getPathFromRoot().addAll(sghn.getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
				inputIndex++;
			} else if (compare > 0) {
				StandardGroupHierarchyNode hierarchyNode = populateStandardReferenceHierarchyNode(dbSr,
						OperationTypeEnum.DELETE);
				sghn.getStandardRefChildren().add(hierarchyNode);
				hierarchyNode.getPathFromRoot().addAll(sghn.getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());

				dbIndex++;
			} else {
				String check = inputSr.getName() + ";" + inputSr.getAuthor() + ";" + inputSr.getVersion();
				StandardGroupProcessor.checkExistingRefEntryAddToSet(standardRefSet, check, 1);
				Set<StandardReferenceOperationEnum> sroe = getStandardReferenceOperationEnums(inputSr, dbSr);
				StandardGroupHierarchyNode hierarchyNode;

				if (!sroe.isEmpty()) {
					hierarchyNode = populateStandardReferenceHierarchyNode(inputSr, OperationTypeEnum.UPDATE);
					hierarchyNode.getCompareResult().setOperationEnums(sroe);
				} else {
					hierarchyNode = populateStandardReferenceHierarchyNode(inputSr, OperationTypeEnum.NO_CHANGE);
				}
				sghn.getStandardRefChildren().add(hierarchyNode);

				hierarchyNode.getPathFromRoot().addAll(sghn.getPathFromRoot());
				hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());

				inputIndex++;
				dbIndex++;
			}

		}

		// Input references left after the database list ends are ADDs and are registered like
		// matched ones.
		while (inputIndex < inputSrList.size())
		{
			StandardReferenceT inputSr = inputSrList.get(inputIndex);
			if (log.isFineEnabled()) log.info("StandardReferenceProcessor.compareStandardReferences(...), Adding objects left in inputSrList against inputSr="
						+ inputSr.getName());
			String check = inputSr.getName() + ";" + inputSr.getAuthor() + ";" + inputSr.getVersion();
			StandardGroupProcessor.checkExistingRefEntryAddToSet(standardRefSet, check, 1);
			StandardGroupHierarchyNode hierarchyNode = populateStandardReferenceHierarchyNode(inputSr,
					OperationTypeEnum.ADD);
			sghn.getStandardRefChildren().add(hierarchyNode);
			hierarchyNode.getPathFromRoot().addAll(sghn.getPathFromRoot());
			hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			inputIndex++;
		}
		// Database references left after the input list ends are DELETEs and are not registered.
		while (dbIndex < dbSrList.size())
		{
			StandardReferenceT dbSr = dbSrList.get(dbIndex);
			if (log.isFineEnabled()) log.info("StandardReferenceProcessor.compareStandardReferences(...), Deleting objects left in dbSrList against inputSr="
						+ dbSr.getName());
			StandardGroupHierarchyNode hierarchyNode = populateStandardReferenceHierarchyNode(dbSr,
					OperationTypeEnum.DELETE);
			sghn.getStandardRefChildren().add(hierarchyNode);
			hierarchyNode.getPathFromRoot().addAll(sghn.getPathFromRoot());
			hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
			dbIndex++;
		}
	}

}
