/*
 * Compares a compliance standard read from input with the copy already stored, then applies the
 * differences to the database. `compare` sorts both bodies in place and passes rule folders, rule
 * references and included standards to helper processors. Those helpers build a
 * `StandardHierarchy` tree and fill name sets, which are checked for target type and for an empty
 * body. The `generate*Maps` methods walk that tree and sort each changed node into add, update and
 * delete sets held on this instance, which are then published on the hierarchy's standard result.
 * `processHierarchyNodeMaps` applies deletes, then adds, then updates through the DAO and mapper
 * classes, and appends one `EmCsNode` to the shared `csNodeList` for each change.
 * `processStandardChanges` runs this pipeline in order and posts the collected list.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.PostUpdateUtil2;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.CompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.HierarchyNode;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.IncludeCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.IncludeOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.NodeInfo;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.OperationTypeEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleFolderCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleFolderOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleReferenceCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleReferenceOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardHierarchy;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.BodyTComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.ClassBodyComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.DisplayString128DefComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.DisplayString800DefComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.KeywordListTComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.NullComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.PropertyListTypeComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.standard.ComplianceStandardDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.standard.StandardsMapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.BodyT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString800Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ImportanceEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.IncludeT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyListType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleFolderT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardT;

/**
 * Holds state that builds up across calls: the nine linked sets and `csNodeList` are filled by the
 * walk and apply methods and are never cleared here. A second `processStandardChanges` on the same
 * instance therefore sees entries from the first. `ruleCompareResultMap` is handed to the rule
 * folder and rule reference helpers during `compare`.
 */
public class StandardProcessor implements
		ComplianceCompare<StandardHierarchy, StandardT>,
		ComplianceSort<StandardT> {

	private static Logger log = Logger.getLogger(StandardProcessor.class);

	// holds collection of rule compare result objects
	private Map<String, RuleCompareResult> ruleCompareResultMap = new LinkedHashMap<String, RuleCompareResult>();
	/**
	 * Each of these nine sets gathers hierarchy nodes of one kind (rule folder, rule reference or
	 * included standard) with one operation (add, update or delete). Being linked sets, they keep
	 * the order in which the tree walk found the nodes, and `processHierarchyNodeMaps` applies
	 * changes in that same order. A node added twice is kept once, as judged by `HierarchyNode`'s
	 * equality.
	 */
	private Set<HierarchyNode> addRuleFolderCompareResult = new LinkedHashSet<HierarchyNode>();
	private Set<HierarchyNode> updateRuleFolderCompareResult = new LinkedHashSet<HierarchyNode>();
	private Set<HierarchyNode> deleteRuleFolderCompareResult = new LinkedHashSet<HierarchyNode>();
	private Set<HierarchyNode> addRuleRefCompareResult = new LinkedHashSet<HierarchyNode>();
	private Set<HierarchyNode> updateRuleRefCompareResult = new LinkedHashSet<HierarchyNode>();
	private Set<HierarchyNode> deleteRuleRefCompareResult = new LinkedHashSet<HierarchyNode>();
	private Set<HierarchyNode> addICSCompareResult = new LinkedHashSet<HierarchyNode>();
	private Set<HierarchyNode> updateICSCompareResult = new LinkedHashSet<HierarchyNode>();
	private Set<HierarchyNode> deleteICSCompareResult = new LinkedHashSet<HierarchyNode>();
	/**
	 * Package-private list that gets one `EmCsNode` from every applied add, update or delete.
	 * `processStandardChanges` hands it to `PostUpdateUtil2.postHierarchyUpdates` only when it is
	 * not empty.
	 */
	List<EmCsNode> csNodeList = new LinkedList<EmCsNode>();
	

	/**
	 * Node type codes stored in each `EmCsNode`; `deleteRuleInStandardHierarchy` also uses them as
	 * its parent type. `checkExistingRefEntryAddToSet` uses the same values 1, 2 and 3 for
	 * included standard, rule folder and rule reference duplicates.
	 */
	public static final int CS_TYPE = 1;
	public static final int RF_TYPE = 2;
	public static final int RULE_TYPE = 3;
	
	
	/**
	 * Reorders the body element list in place with `ClassBodyComparator`, so the caller's JAXB
	 * object is changed. Nothing happens when the body or its element list is null.
	 */
	private void sortClassName(StandardT standard) {
		BodyT body = standard.getBody();
		if (null != body) {
			List<Object> bodyElement = body.getBodyElement();
			if (null != bodyElement) {
				Collections.sort(bodyElement, new ClassBodyComparator());
			}
		}
	}

	/**
	 * Sorts in two passes. `Collections.sort` is stable, so elements that `BodyTComparator` treats
	 * as equal keep the order left by the class sort. A body with more than one element is sorted
	 * as a whole. With exactly one element no top-level sort is needed, but a lone rule folder
	 * still has its own children sorted through `recursiveBodyTSort`.
	 */
	@Override
	public void sortBody(StandardT standard) {

		sortClassName(standard);

		// sort rule folders and rules
		BodyT body = standard.getBody();
		if (null != body) {
			List<Object> bodyElement = body.getBodyElement();
			if (null != bodyElement && bodyElement.size() > 1) {
				Collections.sort(bodyElement, new BodyTComparator());
			} else if (bodyElement.size() == 1) {
				Object obj = bodyElement.get(0);
				if (obj instanceof RuleFolderT) {
					// call recursively
					new BodyTComparator()
							.recursiveBodyTSort((List<Object>) ((RuleFolderT) obj)
									.getBodyElement());
				}

			}
		}

	}

	// Compares keywords, attributes and target property filter of two standards.
	public StandardCompareResult compareStandard(StandardT inputStandard,
			StandardT dbStandard) {
		// The operation type starts as `NO_CHANGE`. Keyword and attribute differences only add a
		// flag to `operationEnums` and leave the type at `NO_CHANGE`. Only a target property
		// filter difference sets it to `UPDATE`. Example: if only the keywords differ the result
		// is `NO_CHANGE` with {`KEYWORD`}; if the keywords and the filter differ it is `UPDATE`
		// with {`KEYWORD`, `CRITICAL_TGT_PROP_FILTER`}.
		OperationTypeEnum operationTypeEnum = OperationTypeEnum.NO_CHANGE;
		// Both node infos carry only name, author and the version as a string; they identify the
		// two sides inside the returned result.
		NodeInfo inputNodeInfo = populateNodeInfo(inputStandard);
		NodeInfo dbNodeInfo = populateNodeInfo(dbStandard);
		StandardCompareResult compareResult = new StandardCompareResult(inputNodeInfo,dbNodeInfo);
		Set<StandardOperationEnum> operationEnums = new HashSet<StandardOperationEnum>();

		// Any nonzero comparator result counts as a difference; its sign and size are not used.
		int keywordListCompare = getKeyWordListCompare(inputStandard, dbStandard);
		if (keywordListCompare != 0) {
			// Logged at info level, but only when fine logging is enabled, so these messages
			// appear only when fine logging is switched on.
			if (log.isFineEnabled()) {
				log.info(
						"StandardProcessor.compare(...), Found differences for CS Keywords against cs_name="
								+ inputStandard.getName(), new Object[0]);
			}
			operationTypeEnum = OperationTypeEnum.NO_CHANGE;
			operationEnums.add(StandardOperationEnum.KEYWORD);
		}
		int standardAttr=getStandardAttrComapre(inputStandard, dbStandard);
		if (standardAttr!= 0) {
			if (log.isFineEnabled()) {
				log.info(
						"StandardProcessor.compare(...), Found differences for CS Attributes against cs_name="
								+ inputStandard.getName(), new Object[0]);
			}
			operationTypeEnum = OperationTypeEnum.NO_CHANGE;
			operationEnums.add(StandardOperationEnum.ATTR);
		}
		// The check order does not change the outcome: all three checks always run, and the last
		// one alone decides whether the type becomes `UPDATE`.
		int propertyListCompare = getPropertyListTypeCompare(inputStandard, dbStandard);
		if (propertyListCompare != 0) {
			if (log.isFineEnabled()) {
				log.info(
						"StandardProcessor.compare(...), Found differences for CS Target Property Filter against cs_name="
								+ inputStandard.getName(), new Object[0]);
			}
			operationTypeEnum = OperationTypeEnum.UPDATE;
			operationEnums.add(StandardOperationEnum.CRITICAL_TGT_PROP_FILTER);
		}

		compareResult.setOperationTypeEnum(operationTypeEnum);
		compareResult.setOperationEnums(operationEnums);
		if (log.isFineEnabled()) {
			log.info("Compare Results Contains : "
					+ compareResult.getOperationEnums().toString(), new Object[0]);
		}
		return compareResult;
	}

	/**
	 * Hands both target property filters, as returned, to `PropertyListTypeComparator` and returns
	 * its result unchanged; 0 means no difference.
	 */
	private int getPropertyListTypeCompare(StandardT inputStandard,
			StandardT dbStandard) {
		PropertyListType inputPropertyList = inputStandard
				.getTargetPropertyFilter();
		PropertyListType dbPropertyList = dbStandard.getTargetPropertyFilter();
		PropertyListTypeComparator propertyListTypeComparator = new PropertyListTypeComparator();
		int compare = propertyListTypeComparator.compare(inputPropertyList,
				dbPropertyList);
		return compare;
	}

	/**
	 * Returns 1 at the first attribute that differs and 0 when all match. Fields are checked in
	 * this order: display name, description, front matter, rear matter, notice, hidden flag,
	 * target type, system flag, lifecycle status and reference URL. Each nullable field first goes
	 * through `NullComparator`. A result with absolute value 1 is taken as a difference, 3 as both
	 * present and due for a value comparison, and any other value as equal, so the value check is
	 * skipped.
	 */
	private int getStandardAttrComapre(StandardT inputStandard, StandardT dbStandard) {
		int compare;
		DisplayString800DefComparator string800DefComparator = new DisplayString800DefComparator();
		DisplayString128DefComparator string128DefComparator = new DisplayString128DefComparator();
		NullComparator nullComparator = new NullComparator();
		// The display name uses the 128-length comparator; the description, front and rear matter
		// and notice use the 800-length one. Both are called through `compareNameValue`, and any
		// nonzero value is a difference.
		compare=nullComparator.compare(inputStandard.getDisplayName(),dbStandard.getDisplayName());
			// Example: if `NullComparator` returns -1 or 1, `Math.abs` gives 1 and the method
			// returns 1 at once. If it returns 3, the two display names are compared by value.
			if(1==Math.abs(compare)?true:false){
				return 1;
			}else{
				if(3==compare){
					compare=string128DefComparator.compareNameValue(inputStandard.getDisplayName(),dbStandard.getDisplayName());
					if(0!=compare)
						return 1;
				}
			}
		
		compare=nullComparator.compare(inputStandard.getDescription(),dbStandard.getDescription());
		if(1==Math.abs(compare)?true:false){
			return 1;
		}else{
			if(3==compare){
				compare=string800DefComparator.compareNameValue(inputStandard.getDescription(),dbStandard.getDescription());
				if(0!=compare)
					return 1;
			}
		}
		compare=nullComparator.compare(inputStandard.getFrontMatter(),dbStandard.getFrontMatter());
		if(1==Math.abs(compare)?true:false){
			return 1;
		}else{
			if(3==compare){
				compare=string800DefComparator.compareNameValue(inputStandard.getFrontMatter(),dbStandard.getFrontMatter());
				if(0!=compare)
					return 1;
			}
		}
		compare=nullComparator.compare(inputStandard.getRearMatter(),dbStandard.getRearMatter());
		if(1==Math.abs(compare)?true:false){
			return 1;
		}else{
			if(3==compare){
				compare=string800DefComparator.compareNameValue(inputStandard.getRearMatter(),dbStandard.getRearMatter());
				if(0!=compare)
					return 1;
			}
		}
		compare=nullComparator.compare(inputStandard.getNotice(),dbStandard.getNotice());
		if(1==Math.abs(compare)?true:false){
			return 1;
		}else{
			if(3==compare){
				compare=string800DefComparator.compareNameValue(inputStandard.getNotice(),dbStandard.getNotice());
				if(0!=compare)
					return 1;
			}
		}
		// Once both hidden flags are present they must be equal by `equals`; any inequality
		// returns 1.
		compare=nullComparator.compare(inputStandard.getIsHidden(),dbStandard.getIsHidden());
		if(1==Math.abs(compare)?true:false){
			return 1;
		}else{
			if(3==compare){
				compare=inputStandard.getIsHidden().equals(dbStandard.getIsHidden())?0:1;
				if(0!=compare)
					return 1;
			}
		}
		// Once both target types are present they must match exactly (case-sensitive `equals`),
		// unlike the lifecycle status below.
		compare=nullComparator.compare(inputStandard.getTargetType(),dbStandard.getTargetType());
		if(1==Math.abs(compare)?true:false){
			return 1;
		}else{
			if(3==compare){
				compare=inputStandard.getTargetType().equals(dbStandard.getTargetType())?0:1;
				if(0!=compare)
					return 1;
			}
		}
			
		// The system flag has no `NullComparator` step; it is compared directly with `equals`.
		if(! inputStandard.getIsSystem().equals(dbStandard.getIsSystem())){
			return 1;
		}
		// The lifecycle status is compared ignoring case, so "Production" and "production" match.
		// A status on only one side counts as a difference.
		if(null!=inputStandard.getLifeCycleStatus()){
			if(null==dbStandard.getLifeCycleStatus() || 0!=inputStandard.getLifeCycleStatus().compareToIgnoreCase(dbStandard.getLifeCycleStatus()))
				return 1;
			// The reference URL is also compared ignoring case, and a URL present on only one side
			// returns 1.
			if(null!=inputStandard.getReferenceURL()){
					if(null==dbStandard.getReferenceURL() || 0!=inputStandard.getReferenceURL().compareToIgnoreCase(dbStandard.getReferenceURL()))
						return 1;
			}
			else if(null!=dbStandard.getReferenceURL()){
				return 1;
			}
		}else if(null!=dbStandard.getLifeCycleStatus())
		{
			return 1;
		}
		return 0;
	}

	/**
	 * Hands both keyword lists, as returned, to `KeywordListTComparator`; a nonzero result marks a
	 * keyword difference.
	 */
	private int getKeyWordListCompare(StandardT inputStandard,StandardT dbStandard) {
		KeywordListT inputKeywordList = inputStandard.getKeywordList();
		KeywordListT dbKeywordList = dbStandard.getKeywordList();
		KeywordListTComparator keywordListTComparator=new KeywordListTComparator();
	   int comapreResult=keywordListTComparator.compare(inputKeywordList,dbKeywordList);
	  
		return comapreResult;
	}

	/**
	 * Copies name, author and version (as its string form) into a new `NodeInfo`.
	 * `compareStandard` calls it once for each side.
	 */
	private NodeInfo populateNodeInfo(StandardT inputStandard) {
		NodeInfo dbNode = new NodeInfo();
		dbNode.setName(inputStandard.getName());
		dbNode.setAuthor(inputStandard.getAuthor());
		dbNode.setVersion(inputStandard.getVersion().toString());
		return dbNode;
	}

	/**
	 * Builds the change tree for a standard. Both bodies are sorted and a root node is made from
	 * the input standard. Rule folders, rule references and included standards are then compared
	 * by their helper processors. After that, every rule reference the helpers record must match
	 * the standard's target type, and the body must have yielded at least one recorded reference,
	 * folder or included standard. Either failure throws `ParseException`.
	 */
	@Override
	public StandardHierarchy compare(StandardT inputStandard,
			StandardT dbStandard) throws ParseException {
		if (log.isFineEnabled()) {
			log.info(
					"StandardProcessor.compare(...), Comparing input standard="
							+ inputStandard.getName()
							+ " and Standard Existing previously="
							+ dbStandard.getName(), new Object[0]);
		}

		// sort input standard and database standard
		sortBody(inputStandard);
		// Both sides are sorted before any helper runs, so the helpers see the two bodies in the
		// same order.
		sortBody(dbStandard);

		StandardHierarchy standardHierarchy = new StandardHierarchy();
		// set standard root node into hierarchy
		NodeInfo root = new NodeInfo();
		// The root takes its identity from the input side. Its author is later used to recognise a
		// standard as the parent: path entries with a non-empty author are treated as standards,
		// the others as rule folders.
		root.setName(inputStandard.getName());
		root.setAuthor(inputStandard.getAuthor());
		root.setVersion(inputStandard.getVersion().toString());
		standardHierarchy.getHierarchyNode().setNodeInfo(root);
		// The root's own path holds only itself. Nodes under it are expected to carry paths that
		// start with the root and end with the node, which is what the parent lookups in the apply
		// methods rely on.
		standardHierarchy.getHierarchyNode().getPathFromRoot().add(root);
		// Filled by the helper processors. Rule reference entries hold ';'-separated parts, of
		// which the second is checked against the target type. All three sets are also used for
		// the empty-body check.
		HashSet<String> ruleReferenceSet = new HashSet<String>();
		HashSet<String> ruleFolderSet = new HashSet<String>();
		HashSet<String> icsRefSet = new HashSet<String>();

		// need to traverse now rule folder
		List<RuleFolderT> inputRfList = JaxbHelper.getElementByType(inputStandard
				.getBody().getBodyElement(), RuleFolderT.class);
		List<RuleFolderT> dbRfList = JaxbHelper.getElementByType(dbStandard
				.getBody().getBodyElement(), RuleFolderT.class);
		// Gets this instance's `ruleCompareResultMap` as it stands now, so a map set through
		// `setRuleCompareResultMap` must be set before `compare` runs for the helper to receive
		// it.
		RuleFolderProcesssor folderProcesssor = new RuleFolderProcesssor(
				ruleCompareResultMap);
		// Receives `ruleReferenceSet` as well as `ruleFolderSet`, so the target type check below
		// also covers whatever the folder helper records there.
		folderProcesssor.compareRuleFolders(inputRfList, dbRfList,
				standardHierarchy, ruleReferenceSet, ruleFolderSet);

		// need to traverse now rule reference
		List<RuleReferenceT> inputRrList = JaxbHelper.getElementByType(inputStandard
				.getBody().getBodyElement(), RuleReferenceT.class);
		List<RuleReferenceT> dbRrList = JaxbHelper.getElementByType(dbStandard
				.getBody().getBodyElement(), RuleReferenceT.class);
		RuleReferenceProcessor ruleReferenceProcessor = new RuleReferenceProcessor(
				ruleCompareResultMap);
		ruleReferenceProcessor.compareRuleReferences(inputRrList, dbRrList,
				standardHierarchy, ruleReferenceSet);

		// `rrCount` only numbers the log lines; the loop's real job is the target type check on
		// each recorded rule reference.
		Iterator<String> rrItr = ruleReferenceSet.iterator();
		int rrCount = 1;
		while (rrItr.hasNext()) {
			String check = rrItr.next();
			if (log.isFineEnabled()) {
				log.info("StandardProcessor.compare(...), Rule Reference No "
						+ rrCount + " : " + check, new Object[0]);
			}

			// Each entry must have a second ';'-separated part, which holds the target type. For
			// an entry such as "MyRule;host", `refParts[1]` is "host" and must equal the
			// standard's target type exactly, or `INVALID_TARGET_TYPE` is thrown naming both
			// values.
			String[] refParts = check.split(";");
			if (!inputStandard.getTargetType().equals(
					refParts[1])) {
				throw new ParseException(
						ErrorConstants.INVALID_TARGET_TYPE,
						"StandardTargetType = "
								+ inputStandard.getTargetType()
								+ "& RuleTargetType = "
								+ check);
			}

			rrCount++;
		}

		// Logs the recorded rule folder names; this only runs when fine logging is enabled and has
		// no effect on the result.
		if (log.isFineEnabled()) {
			Iterator<String> rfItr = ruleFolderSet.iterator();
			int rfCount = 1;
			while (rfItr.hasNext()) {
				log.info("StandardProcessor.compare(...), Rule Folder Reference No "
								+ rfCount + " : " + rfItr.next(), new Object[0]);
				rfCount++;
			}
		}

		// compare ics list
		List<IncludeT> inputICSList = JaxbHelper.getElementByType(inputStandard
				.getBody().getBodyElement(), IncludeT.class);
		List<IncludeT> dbICSList = JaxbHelper.getElementByType(dbStandard
				.getBody().getBodyElement(), IncludeT.class);
		// Unlike the folder and reference helpers, the included standard helper is not given the
		// rule result map; it only adds to the hierarchy and to `icsRefSet`.
		IncludedStandardProcessor icsProcessor = new IncludedStandardProcessor();
		icsProcessor.compareIncludedStandards(inputICSList, dbICSList,
				standardHierarchy, icsRefSet);
		// log the ics ref names

		if (log.isFineEnabled()) {
			Iterator<String> icsItr = icsRefSet.iterator();
			int icsCount = 1;
			while (icsItr.hasNext()) {
				String check = icsItr.next();
				log.info("StandardProcessor.compare(...), ICS Reference No " + icsCount + " : "
						+ check, new Object[0]);
				icsCount++;
			}
		}

		// need to check whether any one of the tags are present inside body
		if (ruleReferenceSet.size() == 0 && ruleFolderSet.size() == 0
				&& icsRefSet.size() == 0) {
			if (log.isFineEnabled()) {
				// Logged at severe level, but only when fine logging is enabled; the exception
				// below is thrown either way.
				log.severe("StandardProcessor.compare(...), Body tag is empty for standard with cs_name = "+inputStandard.getName(), new Object[0]);
			}
			throw new ParseException(
					ErrorConstants.INVALID_BODY_TAG,inputStandard.getName());
		}

		return standardHierarchy;
	}

	/**
	 * @return the ruleCompareResultMap
	 */
	public Map<String, RuleCompareResult> getRuleCompareResultMap() {
		// Returns the live map, not a copy, so callers see and can change the same entries the
		// helpers were given.
		return ruleCompareResultMap;
	}

	/**
	 * @param ruleCompareResultMap
	 *            the ruleCompareResultMap to set
	 */
	public void setRuleCompareResultMap(
			Map<String, RuleCompareResult> ruleCompareResultMap) {
		// Replaces the map reference only. Helpers created in earlier `compare` calls keep
		// whatever map they were given.
		this.ruleCompareResultMap = ruleCompareResultMap;
	}

	/**
	 * Walks the root's rule folder children and puts each into the add, update or delete set by
	 * its compare result. Folders with any other operation type are only logged. For each folder
	 * it then recurses into nested folders and collects that folder's rule references. The three
	 * folder sets are published on the standard result at the end; because the same set objects
	 * are published each time, the repeated calls from the recursion only overwrite them with
	 * themselves.
	 */
	public void generateRuleFolderMaps(StandardHierarchy standardHierarchy) {
		if (log.isFineEnabled()) {
			log.info("StandardProcessor.generateRuleFolderMaps(...), Generating Rule folder maps.",	new Object[0]);
		}
		HierarchyNode<StandardHierarchy> rootNode = standardHierarchy
				.getHierarchyNode();
		//For each Rule Folder get it's node infomration & compare result & consolidate
		Set<HierarchyNode<StandardHierarchy>> rfchildren = rootNode
				.getRfchildren();
		
		//Start For each
		for (HierarchyNode innerChildNode: rfchildren)
		{
			NodeInfo nodeInfo = innerChildNode.getNodeInfo();
			CompareResult<RuleFolderCompareResult> compareResult = innerChildNode.getCompareResult();
			String printResult = " NodeInfo: "
				+ nodeInfo + " OperationTypeEnum: "
					+ compareResult.getOperationTypeEnum();
			// The three checks are separate `if`s, but a compare result holds a single operation
			// type, so at most one branch adds the node.
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.UPDATE))
			{
				
				printResult = printResult+ " UPDATE Operations: "
				+ compareResult.getOperationEnums();
				this.updateRuleFolderCompareResult.add(innerChildNode);
			}
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.ADD))
			{
				printResult = printResult+ " ADD Operations: "
					+ compareResult.getOperationEnums();
				this.addRuleFolderCompareResult.add(innerChildNode);
					
			}
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.DELETE))
			{
				printResult = printResult+ " DELETE Operations: "
						+ compareResult.getOperationEnums();
				this.deleteRuleFolderCompareResult.add(innerChildNode);
			}
			if (log.isFineEnabled())
			{
			log.info("StandardProcessor.generateRuleFolderMaps(...), printResult="+printResult,new Object[0]);
			}
			// Nested folders are handled before this folder's own rule references. Example: folder
			// A holds folder B (with rule r2) and rule r1. The folder sets receive A then B, and
			// the rule reference sets receive r2 then r1. A parent folder is always queued before
			// its children, which adding new folders depends on.
			generateRuleFolderMaps(standardHierarchy, innerChildNode); //Recurcive call to collect nested Rule Folder objects
			generateRuleReferenceMaps(standardHierarchy, innerChildNode);
		}
		//End for Each
		
		// Have Consolidated Re-folder  updates for the Instance.
		standardHierarchy .getStandardResult().setAddRuleFolderCompareResult(addRuleFolderCompareResult);
		standardHierarchy.getStandardResult().setUpdateRuleFolderCompareResult(updateRuleFolderCompareResult);
		standardHierarchy.getStandardResult().setDeleteRuleFolderCompareResult(deleteRuleFolderCompareResult);
	}
	
	/**
	 * Same bucketing as the root version, but starting from the folder children of `parentNode`.
	 * It calls itself for deeper folders and collects each folder's rule references after that
	 * folder's subfolders.
	 */
	public void generateRuleFolderMaps(StandardHierarchy standardHierarchy, HierarchyNode parentNode )
	{
		//For each Rule Folder get it's node infomration & compare result & consolidate
		Set<HierarchyNode<StandardHierarchy>> rfchildren = parentNode
				.getRfchildren();
		
		//Start For each
		for (HierarchyNode innerChildNode: rfchildren)
		{
			NodeInfo nodeInfo = innerChildNode.getNodeInfo();
			CompareResult<RuleFolderCompareResult> compareResult = innerChildNode.getCompareResult();
			String printResult = " NodeInfo: "
				+ nodeInfo + " OperationTypeEnum: "
					+ compareResult.getOperationTypeEnum();
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.UPDATE))
			{
				
				printResult = printResult+ " UPDATE Operations: "
				+ compareResult.getOperationEnums();
				this.updateRuleFolderCompareResult.add(innerChildNode);
			}
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.ADD))
			{
				printResult = printResult+ " ADD Operations: "
					+ compareResult.getOperationEnums();
				this.addRuleFolderCompareResult.add(innerChildNode);
			}
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.DELETE))
			{
				printResult = printResult+ " DELETE Operations: "
						+ compareResult.getOperationEnums();
				this.deleteRuleFolderCompareResult.add(innerChildNode);
			}
			if (log.isFineEnabled())
			{
			log.info("StandardProcessor.generateRuleFolderMaps(...), printResult="+printResult,new Object[0]);
			}
			generateRuleFolderMaps(standardHierarchy, innerChildNode); //Recurcive call to collect nested Rule Folder objects
			generateRuleReferenceMaps(standardHierarchy, innerChildNode);
		}
		//End for Each
		
		// Have Consolidated Re-folder  updates for the Instance.
		standardHierarchy .getStandardResult().setAddRuleFolderCompareResult(addRuleFolderCompareResult);
		standardHierarchy.getStandardResult().setUpdateRuleFolderCompareResult(updateRuleFolderCompareResult);
		standardHierarchy.getStandardResult().setDeleteRuleFolderCompareResult(deleteRuleFolderCompareResult);
	}
	
	/**
	 * Collects the rule references that sit directly under the root. `processStandardChanges`
	 * calls this after the folder walk, so root-level references come after those found inside
	 * folders in the shared sets. Only the set order differs; all of them end up in the same three
	 * sets.
	 */
	public void generateRuleReferenceMaps(StandardHierarchy standardHierarchy)
	{
		HierarchyNode<StandardHierarchy> rootNode = standardHierarchy
				.getHierarchyNode();
		//For each Rule Reference get it's node infomration & compare result & consolidate
		Set<HierarchyNode<StandardHierarchy>> rulechildren = rootNode
				.getRulechildren();
		
		//Start For Each >> Collect Rule target node informatio & it's compare result.
		for (HierarchyNode innerChildNode: rulechildren)
		{
			NodeInfo nodeInfo = innerChildNode.getNodeInfo();
			CompareResult<RuleReferenceCompareResult> compareResult = innerChildNode.getCompareResult();
			String printResult = " NodeInfo: "
				+ nodeInfo + " OperationTypeEnum: "
					+ compareResult.getOperationTypeEnum();
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.UPDATE))
			{
				
				printResult = printResult+ " UPDATE Operations: "
				+ compareResult.getOperationEnums();
				this.updateRuleRefCompareResult.add(innerChildNode);
			}
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.ADD))
			{
				// The extra "MAP" word in this label only tells apart log lines from the rule
				// reference walk.
				printResult = printResult+ " MAP ADD Operations: "
					+ compareResult.getOperationEnums();
				this.addRuleRefCompareResult.add(innerChildNode);
			}
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.DELETE))
			{
				printResult = printResult+ " DELETE Operations: "
						+ compareResult.getOperationEnums();
				this.deleteRuleRefCompareResult.add(innerChildNode);
			}
			if (log.isFineEnabled())
			{
			log.info("StandardProcessor.generateRuleFolderMaps(...), printResult="+printResult,new Object[0]);
			}
		}
		//End For Each
		
		standardHierarchy.getStandardResult().setAddRuleReferenceCompareResult(addRuleRefCompareResult);
		standardHierarchy.getStandardResult().setUpdateRuleReferenceCompareResult(updateRuleRefCompareResult);
		standardHierarchy.getStandardResult().setDeleteRuleReferenceCompareResult(deleteRuleRefCompareResult);
	}
	
	
	/**
	 * Collects the rule references directly under one folder into the shared sets. It does not
	 * recurse, since the folder walk calls it once for every folder at every depth.
	 */
	public void generateRuleReferenceMaps(StandardHierarchy standardHierarchy, HierarchyNode parentNode)
	{
		
		//For each Rule Reference get it's node infomration & compare result & consolidate
		Set<HierarchyNode<StandardHierarchy>> rulechildren = parentNode
				.getRulechildren();
		
		//Start For Each >> Collect Rule target node informatio & it's compare result.
		for (HierarchyNode innerChildNode: rulechildren)
		{
			NodeInfo nodeInfo = innerChildNode.getNodeInfo();
			CompareResult<RuleReferenceCompareResult> compareResult = innerChildNode.getCompareResult();
			String printResult = " NodeInfo: "
				+ nodeInfo + " OperationTypeEnum: "
					+ compareResult.getOperationTypeEnum();
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.UPDATE))
			{
				
				printResult = printResult+ " UPDATE Operations: "
				+ compareResult.getOperationEnums();
				this.updateRuleRefCompareResult.add(innerChildNode);
			}
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.ADD))
			{
				printResult = printResult+ " MAP ADD Operations: "
					+ compareResult.getOperationEnums();
				this.addRuleRefCompareResult.add(innerChildNode);
			}
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.DELETE))
			{
				printResult = printResult+ " DELETE Operations: "
						+ compareResult.getOperationEnums();
				this.deleteRuleRefCompareResult.add(innerChildNode);
			}
			if (log.isFineEnabled())
			{
			log.info("StandardProcessor.generateRuleReferenceMaps(...), printResult="+printResult,new Object[0]);
			}
		}
		//End For Each
		
		standardHierarchy.getStandardResult().setAddRuleReferenceCompareResult(addRuleRefCompareResult);
		standardHierarchy.getStandardResult().setUpdateRuleReferenceCompareResult(updateRuleRefCompareResult);
		standardHierarchy.getStandardResult().setDeleteRuleReferenceCompareResult(deleteRuleRefCompareResult);
	}
	/**
	 * Included standards are read only from the root's children and the method does not recurse.
	 * Nested included standards are therefore never bucketed here.
	 */
	public void generateIncludedStandardMaps(StandardHierarchy standardHierarchy)
	{
		HierarchyNode<StandardHierarchy> rootNode = standardHierarchy
				.getHierarchyNode();
		//For each Included Standard get it's node infomration & compare result & consolidate
		Set<HierarchyNode<StandardHierarchy>> icschildren = rootNode
				.getIcschildren();
		
		//Start For Each >> Collect Included Standard node informatio & it's compare result.
		for (HierarchyNode innerChildNode: icschildren)
		{
			NodeInfo nodeInfo = innerChildNode.getNodeInfo();
			CompareResult<IncludeCompareResult> compareResult = innerChildNode.getCompareResult();
			String printResult = " NodeInfo: "
				+ nodeInfo + " OperationTypeEnum: "
					+ compareResult.getOperationTypeEnum();
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.UPDATE))
			{
				
				printResult = printResult+ " generateIncludedStandardMaps UPDATE Operations: "
				+ compareResult.getOperationEnums();
				this.updateICSCompareResult.add(innerChildNode);
			}
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.ADD))
			{
				printResult = printResult+ " generateIncludedStandardMaps MAP ADD Operations: "
					+ compareResult.getOperationEnums();
				this.addICSCompareResult.add(innerChildNode);
			}
			if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.DELETE))
			{
				printResult = printResult+ " generateIncludedStandardMaps DELETE Operations: "
						+ compareResult.getOperationEnums();
				this.deleteICSCompareResult.add(innerChildNode);
			}
			if (log.isFineEnabled())
			{
			log.info("StandardProcessor.generateIncludedStandardMaps(...), printResult="+printResult,new Object[0]);
			}
		}
		//End For Each
		standardHierarchy.getStandardResult().setUpdateIncludeCompareResult(updateICSCompareResult);
		standardHierarchy.getStandardResult().setAddIncludeCompareResult(addICSCompareResult);
		standardHierarchy.getStandardResult().setDeleteIncludeCompareResult(deleteICSCompareResult);
		
	}
	
	/**
	 * Applies the bucketed changes in a fixed order: delete rule references, delete folders,
	 * delete included standards, add included standards, add folders, add rule references, then
	 * update included standards, folders and rule references. New folders are inserted before new
	 * rule references so that a new rule's parent folder already exists when its GUID is looked up
	 * by name. The `generate*Maps` methods must have run first to fill the sets read below.
	 */
	public void processHierarchyNodeMaps(Connection conn,
			StandardHierarchy standardHierarchy)throws SQLException, ParseException {
		

		
		HierarchyNode<StandardHierarchy> rootNode = standardHierarchy.getHierarchyNode();
		
		rootNode.getRulechildren();
		// These are the same set objects the `generate*Maps` methods filled and published, read
		// back from the standard result.
		Set<HierarchyNode> addRuleReferenceCompareResult=standardHierarchy.getStandardResult().getAddRuleReferenceCompareResult();
		Set<HierarchyNode> updRuleReferenceCompareResult=standardHierarchy.getStandardResult().getUpdateRuleReferenceCompareResult();
		Set<HierarchyNode> delRuleReferenceCompareResult=standardHierarchy.getStandardResult().getDeleteRuleReferenceCompareResult();
		Set<HierarchyNode> addRFCompareResult=standardHierarchy.getStandardResult().getAddRuleFolderCompareResult();
		Set<HierarchyNode> updRFCompareResult=standardHierarchy.getStandardResult().getUpdateRuleFolderCompareResult();
		Set<HierarchyNode> delRFCompareResult=standardHierarchy.getStandardResult().getDeleteRuleFolderCompareResult();
		Set<HierarchyNode> addICSCompareResult=standardHierarchy.getStandardResult().getAddIncludeCompareResult();
		Set<HierarchyNode> updICSCompareResult=standardHierarchy.getStandardResult().getUpdateIncludeCompareResult();
		Set<HierarchyNode> delICSCompareResult=standardHierarchy.getStandardResult().getDeleteIncludeCompareResult();
		
		//First Process Delete Rule Reference
		
			log.info("=============== BEGIN PROCESS DELETE RULE REF ===========================",new Object[0]);
			for (HierarchyNode deleteRuleRefNode:delRuleReferenceCompareResult)
			{
				NodeInfo nodeInfo = deleteRuleRefNode.getNodeInfo();
				CompareResult<RuleReferenceCompareResult> compareResult = deleteRuleRefNode.getCompareResult();
				String printResult = " NodeInfo: "
					+ nodeInfo + " OperationTypeEnum: "
						+ compareResult.getOperationTypeEnum();
				
				// Each handler writes to the database through the shared connection and appends
				// its `EmCsNode` to the instance's `csNodeList`, which is passed in explicitly.
				deleteRuleInStandardHierarchy(conn, deleteRuleRefNode, standardHierarchy, csNodeList);
				log.info("StandardProcessor.processHierarchyNodeMaps(...), printResult = "+printResult,new Object[0]);
			}
			log.info("=============== END PROCESS DELETE RULE REF ===========================",new Object[0]);
			
		//Second Process Delete Rule Folder
		log.info("=============== BEGIN PROCESS DELETE RULE FOLDER ===========================",new Object[0]);
		for (HierarchyNode delRFCompareNode:delRFCompareResult)
		{
			NodeInfo nodeInfo = delRFCompareNode.getNodeInfo();
			CompareResult<RuleFolderCompareResult> compareResult = delRFCompareNode.getCompareResult();
			String printResult = " NodeInfo: "
				+ nodeInfo + " OperationTypeEnum: "
					+ compareResult.getOperationTypeEnum();
			
			removeRuleFolderFromStandardHierarchy(conn, delRFCompareNode, standardHierarchy, csNodeList);
			log.info("StandardProcessor.processHierarchyNodeMaps(...), printResult = "+printResult,new Object[0]);
		}
		log.info("=============== END PROCESS DELETE RULE FOLDER ===========================",new Object[0]);
		
		log.info("=============== BEGIN PROCESS DELETE ICS ===========================",new Object[0]);
		for (HierarchyNode delICSCompareNode:delICSCompareResult)
		{
			NodeInfo nodeInfo = delICSCompareNode.getNodeInfo();
			CompareResult<IncludeCompareResult> compareResult = delICSCompareNode.getCompareResult();
			String printResult = " NodeInfo: "
				+ nodeInfo + " OperationTypeEnum: "
					+ compareResult.getOperationTypeEnum();
			
			deleteICSInStandardHierarchy(conn, delICSCompareNode, standardHierarchy, csNodeList);
			log.info("StandardProcessor.processHierarchyNodeMaps(...), printResult = "+printResult,new Object[0]);
		}
		log.info("=============== END PROCESS DELETE ICS ===========================",new Object[0]);
		
		log.info("=============== BEGIN PROCESS ADD ICS ===========================",new Object[0]);
		for (HierarchyNode addICSCompareNode:addICSCompareResult)
		{
			NodeInfo nodeInfo = addICSCompareNode.getNodeInfo();
			CompareResult<IncludeCompareResult> compareResult = addICSCompareNode.getCompareResult();
			String printResult = " NodeInfo: "
				+ nodeInfo + " OperationTypeEnum: "
					+ compareResult.getOperationTypeEnum();
			addICSToStandardHierarchy(conn, addICSCompareNode, standardHierarchy, csNodeList);
			log.info("StandardProcessor.processHierarchyNodeMaps(...), printResult = "+printResult,new Object[0]);
		}
		log.info("=============== END PROCESS ADD ICS ===========================",new Object[0]);
			log.info("=============== BEGIN PROCESS ADD RULE FOLDER ===========================",new Object[0]);
			// Folders are added in set order. The folder walk queues a parent before its nested
			// folders, so when a nested folder is added its parent folder can already be found by
			// name.
			for (HierarchyNode addRFCompareResultNode:addRFCompareResult)
			{
				NodeInfo nodeInfo = addRFCompareResultNode.getNodeInfo();
				CompareResult<RuleFolderCompareResult> compareResult = addRFCompareResultNode.getCompareResult();
				String printResult = " NodeInfo: "
					+ nodeInfo + " OperationTypeEnum: "
						+ compareResult.getOperationTypeEnum();
				
				addRuleFolderToStandardHierarchy(conn, addRFCompareResultNode, standardHierarchy, csNodeList);
				
				log.info("StandardProcessor.processHierarchyNodeMaps(...), printResult = "+printResult,new Object[0]);
			}
			
			log.info("=============== END PROCESS ADD RULE FOLDER ===========================",new Object[0]);
			log.info("=============== BEGIN PROCESS ADD RULE REF ===========================",new Object[0]);
			//Process Add Rule Reference
			for (HierarchyNode addRuleRefNode:addRuleReferenceCompareResult)
			{
				NodeInfo nodeInfo = addRuleRefNode.getNodeInfo();
				CompareResult<RuleReferenceCompareResult> compareResult = addRuleRefNode.getCompareResult();
				String printResult = " NodeInfo: "
					+ nodeInfo + " OperationTypeEnum: "
						+ compareResult.getOperationTypeEnum();
				
				addRuleToStandardHierarchy(conn, addRuleRefNode, standardHierarchy, csNodeList);
				log.info("StandardProcessor.processHierarchyNodeMaps(...), printResult = "+printResult,new Object[0]);
			}
			
			log.info("=============== END PROCESS ADD RULE REF ===========================",new Object[0]);
			
			
		
			log.info("=============== BEGIN PROCESS UPDATE ICS ===========================",new Object[0]);
			// The update passes run after all deletes and adds, so they act on a hierarchy that
			// already has its new nodes.
			for (HierarchyNode updICSCompareNode:updICSCompareResult)
			{
				NodeInfo nodeInfo = updICSCompareNode.getNodeInfo();
				CompareResult<StandardCompareResult> compareResult = updICSCompareNode.getCompareResult();
				String printResult = " NodeInfo: "
					+ nodeInfo + " OperationTypeEnum: "
						+ compareResult.getOperationTypeEnum();
				
				updateICSInStandardHierarchy(conn, updICSCompareNode, standardHierarchy, csNodeList);
				log.info("StandardProcessor.processHierarchyNodeMaps(...), printResult = "+printResult,new Object[0]);
			}
			log.info("=============== END PROCESS UPDATE ICS ===========================",new Object[0]);
			
			log.info("=============== BEGIN PROCESS UPDATE RULE FOLDER ===========================",new Object[0]);
			for (HierarchyNode updRFCompareResultNode:updRFCompareResult)
			{
				NodeInfo nodeInfo = updRFCompareResultNode.getNodeInfo();
				CompareResult<RuleFolderCompareResult> compareResult = updRFCompareResultNode.getCompareResult();
				String printResult = " NodeInfo: "
					+ nodeInfo + " OperationTypeEnum: "
						+ compareResult.getOperationTypeEnum();
				
				updateRuleFolderInStandardHierarchy(conn, updRFCompareResultNode, standardHierarchy, csNodeList);
				log.info("StandardProcessor.processHierarchyNodeMaps(...), printResult = "+printResult,new Object[0]);
			}
			log.info("=============== END PROCESS UPDATE RULE FOLDER ===========================",new Object[0]);
			
			log.info("=============== BEGIN PROCESS UPDATE RULE REF ===========================",new Object[0]);
			//Process Update Rule Reference
			for (HierarchyNode updRuleRefNode:updRuleReferenceCompareResult)
			{
				NodeInfo nodeInfo = updRuleRefNode.getNodeInfo();
				CompareResult<RuleReferenceCompareResult> compareResult = updRuleRefNode.getCompareResult();
				String printResult = " NodeInfo: "
					+ nodeInfo + " OperationTypeEnum: "
						+ compareResult.getOperationTypeEnum();
				
				updateRuleInStandardHierarchy(conn, updRuleRefNode, standardHierarchy, csNodeList);
				log.info("StandardProcessor.processHierarchyNodeMaps(...), printResult = "+printResult,new Object[0]);
			}
			
		
			log.info("=============== END PROCESS UPDATE RULE REF ===========================",new Object[0]);
		
		
	}
	
	/**
	 * Only an importance change is applied for an included standard; an update flagged with
	 * anything else makes no database change and records no node.
	 */
	public void updateICSInStandardHierarchy (Connection conn,
			HierarchyNode updIncludeCompareNode, StandardHierarchy standardHierarchy,List<EmCsNode> csNodeList) throws SQLException, ParseException
	{
		Set<IncludeOperationEnum> operationEnums=updIncludeCompareNode.
		getCompareResult().getOperationEnums();
		if (operationEnums.contains(IncludeOperationEnum.CRITICAL_IMPORTANCE))
		{
			processUpdImpInICSStandardHierarchy(conn, updIncludeCompareNode, standardHierarchy,  csNodeList);
		}
	}
	
	/**
	 * Resolves the root standard and the included standard by name, author and version, parsing
	 * each version with `Integer.parseInt`, so a non-numeric version throws
	 * `NumberFormatException`. It then reads the `rqsGuid` for that pair and updates the stored
	 * importance. The root GUID is also passed as the parent, because included standards are
	 * bucketed only from the root's children.
	 */
	public void processUpdImpInICSStandardHierarchy (Connection conn,
			HierarchyNode updIncludeCompareNode, StandardHierarchy standardHierarchy,List<EmCsNode> csNodeList) throws SQLException, ParseException
	{
		String rootCsName=standardHierarchy.getHierarchyNode().getNodeInfo().getName();
		String rootCsAuthor=standardHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
		String rootCsVersion=standardHierarchy.getHierarchyNode().getNodeInfo().getVersion();
		
		String nodeName=updIncludeCompareNode.getNodeInfo().getName();
		String nodeAuthor=updIncludeCompareNode.getNodeInfo().getAuthor();
		String nodeVersion=updIncludeCompareNode.getNodeInfo().getVersion();
		
		ComplianceStandardDAO csDao=new ComplianceStandardDAO(conn);
		StandardsMapper sm=new StandardsMapper();
		RAW csGuid=csDao.getCsGuid(rootCsName, rootCsAuthor, Integer.parseInt(rootCsVersion));
		RAW childGuid=csDao.getCsGuid(nodeName, nodeAuthor, Integer.parseInt(nodeVersion));
		RAW rqsGuid=csDao.getRqsGuidForCs(conn, csGuid,childGuid);
		if(log.isFineEnabled()){
		log.info("StandardProcessor.processUpdImpInICSStandardHierarchy(...), Updating ICS within CS against {csGuid, childGuid, rqsGuid} as {"+csGuid.stringValue()+", "+childGuid.stringValue()+", "+rqsGuid.stringValue()+", }",new Object[0]);
		}
		RAW parentGuid=csGuid;
		
		
		// The importance is taken from the included standard reference in the node info and turned
		// into a number by `getIntImportance` (High 3, Normal 2, Low 1).
		sm.updateICSWithinCS(csGuid, parentGuid, childGuid, getIntImportance(updIncludeCompareNode.getNodeInfo().getIcsRef().getImportance()), conn);
		
		// Included standard entries carry the `rqsGuid` as their second argument, while the folder
		// and rule entries below pass the standard GUID there.
		EmCsNode detailNode = new EmCsNode(childGuid, rqsGuid, csGuid, CS_TYPE, 22);
		csNodeList.add(detailNode);
	}
	/**
	 * A rule folder update is applied when its flags include either an attribute change or an
	 * importance change; other flags alone make no change and record no node.
	 */
	public void updateRuleFolderInStandardHierarchy (Connection conn,
			HierarchyNode updRFCompareResultNode, StandardHierarchy standardHierarchy,List<EmCsNode> csNodeList) throws SQLException, ParseException
	{
		Set<RuleFolderOperationEnum> operationEnums=updRFCompareResultNode.
			getCompareResult().getOperationEnums();
		if (operationEnums.contains(RuleFolderOperationEnum.ATTR)||
				operationEnums.contains(RuleFolderOperationEnum.CRITICAL_IMPORTANCE))
		{
			processUpdRFInStandardHierarchy(conn, updRFCompareResultNode, standardHierarchy,  csNodeList);
		}
	}
	
	
	/**
	 * Finds the folder's immediate parent from its path, resolves the root standard, the folder
	 * and the parent to GUIDs, and updates the folder's importance, description and reference URL
	 * under that parent.
	 */
	public void processUpdRFInStandardHierarchy (Connection conn,HierarchyNode updRFCompareResultNode, StandardHierarchy standardHierarchy,List<EmCsNode> csNodeList) throws SQLException, ParseException
	{
		String rootCsName=standardHierarchy.getHierarchyNode().getNodeInfo().getName();
		String rootCsAuthor=standardHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
		String rootCsVersion=standardHierarchy.getHierarchyNode().getNodeInfo().getVersion();
		
		String nodeName=updRFCompareResultNode.getNodeInfo().getName();
		String immediateParentName="";
		String immediateParentAuthor="";
		String immediateParentVersion="";
		String nodeTgtType=updRFCompareResultNode.getNodeInfo().getTargetType();
		DisplayString800Def desc=updRFCompareResultNode.getNodeInfo().getRuleFolder().getDescription();
		String refUrl=updRFCompareResultNode.getNodeInfo().getRuleFolder().getReferenceURL();
		int parentType=0;
		Set<NodeInfo> pathFromRoot=updRFCompareResultNode.getPathFromRoot();
		// Finds the second-to-last path entry, assuming the path iterates from the root to the
		// node itself. Example: for the path [root, A, node] the size is 3, so `pathSize` starts
		// at 2, drops to 1 at root and to 0 at A, and A becomes the parent. A path of one entry
		// never reaches 0, so `parentType` stays 0 and `parentGuid` stays null.
		int pathSize=pathFromRoot.size()-1;
		String printResult="";
		for (NodeInfo pathInfo:pathFromRoot)
		{
			pathSize--;
			printResult+="  -> "+pathInfo;
			if(pathSize==0)
			{
				// A parent with a non-empty author is treated as a standard (type 1) and needs
				// name, author and version. Any other parent is treated as a rule folder (type 2)
				// and is identified by name alone.
				if (pathInfo.getAuthor()!=null &&!"".equals(pathInfo.getAuthor()))
				{
					immediateParentName=pathInfo.getName();
					immediateParentAuthor=pathInfo.getAuthor();
					immediateParentVersion=pathInfo.getVersion();
					parentType=1;
				}
				else {
					immediateParentName=pathInfo.getName();
					parentType=2;///RULE FOLDER
				}		
			}
		}
		RAW csGuid;
		RAW parentGuid=null;
		ComplianceStandardDAO csDao=new ComplianceStandardDAO(conn);
		RuleDAO rDao=new RuleDAO(conn);
		StandardsMapper sm=new StandardsMapper();
		if(log.isFineEnabled()){
			log.info("StandardProcessor.processUpdRFInStandardHierarchy(...), Updating RuleFolder against the root params: {rootCsName, rootCsAuthor,rootCsVersion} as: {"+rootCsName+", "+rootCsAuthor+", "+rootCsVersion+"}",new Object[0]);
		}
		csGuid = csDao.getCsGuid(rootCsName, rootCsAuthor, Integer.parseInt(rootCsVersion));
		// The folder is found by its name within the root standard, not by its path, so the lookup
		// relies on folder names being unique within one standard.
		RAW childGuid=sm.getRuleFolderGuid(csGuid, nodeName,conn);
		if(parentType==1){
			parentGuid = csDao.getCsGuid(immediateParentName, immediateParentAuthor, Integer.parseInt(immediateParentVersion));
			log.info("StandardProcessor.processUpdRFInStandardHierarchy(...), Updating RuleFolder against the parent params: {immediateParentName, immediateParentAuthor,immediateParentVersion} as: {"+immediateParentName+", "+immediateParentAuthor+", "+immediateParentVersion+"}",new Object[0]);
		}
		else if(parentType==2){
			// A folder parent is also looked up by name under the root standard, whatever its
			// depth.
			parentGuid=sm.getRuleFolderGuid(csGuid, immediateParentName, conn);
		}
		
		sm.updateRFWithinCS(csGuid, parentGuid, childGuid, getIntImportance(updRFCompareResultNode.getNodeInfo().getRuleFolder().getImportance()), parentType,desc,refUrl, conn);
		
		EmCsNode detailNode = new EmCsNode(childGuid, csGuid, csGuid, RF_TYPE, 23);
		csNodeList.add(detailNode);
	}
	
	/**
	 * Dispatches on the update flags in this order: importance together with target property
	 * filter, then importance alone, then the filter alone, then a definition update. Only the
	 * first match runs. Example: {TPF, UPDATE_DEF} takes the filter-only branch, so the definition
	 * update path is not reached. Other flags alone do nothing.
	 */
	public void updateRuleInStandardHierarchy (Connection conn,HierarchyNode updRuleReferenceNode, StandardHierarchy standardHierarchy,List<EmCsNode> csNodeList) throws SQLException, ParseException
	{
		Set<RuleReferenceOperationEnum> operationEnums=updRuleReferenceNode.
		getCompareResult().getOperationEnums();
		if (operationEnums.contains(RuleReferenceOperationEnum.CRITICAL_IMPORTANCE) && 
				operationEnums.contains(RuleReferenceOperationEnum.TPF))
		{
			processUpdTpfImpInRuleRefStandardHierarchy(conn, updRuleReferenceNode, standardHierarchy,  csNodeList);
		}
		else if(operationEnums.contains(RuleReferenceOperationEnum.CRITICAL_IMPORTANCE))
		{
			processUpdImpInRuleRefStandardHierarchy(conn, updRuleReferenceNode, standardHierarchy,  csNodeList);
		}
		else if(operationEnums.contains(RuleReferenceOperationEnum.TPF))
		{
			processUpdTpfInRuleRefStandardHierarchy(conn, updRuleReferenceNode, standardHierarchy,  csNodeList);
		}
		else if(operationEnums.contains(RuleReferenceOperationEnum.UPDATE_DEF))
		{
			processUpdInRuleRefStandardHierarchy(conn, updRuleReferenceNode, standardHierarchy,  csNodeList);
		}
			
	}
	/**
	 * Handles an importance change that comes together with a target property filter change. It
	 * writes the new importance under the resolved parent and records one rule node whose numeric
	 * code differs from the importance-only and filter-only paths.
	 */
	public void processUpdTpfImpInRuleRefStandardHierarchy (Connection conn,
			HierarchyNode updRuleReferenceNode, StandardHierarchy standardHierarchy,List<EmCsNode> csNodeList) throws SQLException, ParseException
	{
		String rootCsName=standardHierarchy.getHierarchyNode().getNodeInfo().getName();
		String rootCsAuthor=standardHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
		String rootCsVersion=standardHierarchy.getHierarchyNode().getNodeInfo().getVersion();
		
		String nodeName=updRuleReferenceNode.getNodeInfo().getName();
		String immediateParentName="";
		String immediateParentAuthor="";
		String immediateParentVersion="";
		String nodeTgtType=updRuleReferenceNode.getNodeInfo().getTargetType();
		
		int parentType=0;
		Set<NodeInfo> pathFromRoot=updRuleReferenceNode.getPathFromRoot();
		int pathSize=pathFromRoot.size()-1;
		String printResult="";
		for (NodeInfo pathInfo:pathFromRoot)
		{
			pathSize--;
			printResult+="  -> "+pathInfo;
			if(pathSize==0)
			{
				if (pathInfo.getAuthor()!=null &&!"".equals(pathInfo.getAuthor()))
				{
					immediateParentName=pathInfo.getName();
					immediateParentAuthor=pathInfo.getAuthor();
					immediateParentVersion=pathInfo.getVersion();
					parentType=1;
				}
				else {
					immediateParentName=pathInfo.getName();
					parentType=2;///RULE FOLDER
				}		
			}
		}
		RAW csGuid;
		RAW parentGuid=null;
		ComplianceStandardDAO csDao=new ComplianceStandardDAO(conn);
		RuleDAO rDao=new RuleDAO(conn);
		StandardsMapper sm=new StandardsMapper();
		csGuid = csDao.getCsGuid(rootCsName, rootCsAuthor, Integer.parseInt(rootCsVersion));
		// The rule is resolved by its target type and name, so it is found among the existing
		// rules rather than under the standard.
		RAW childGuid=rDao.getRuleGuid(nodeTgtType, nodeName);
		if(parentType==1){
			parentGuid = csDao.getCsGuid(immediateParentName, immediateParentAuthor, Integer.parseInt(immediateParentVersion));
		}
		else if(parentType==2){
			parentGuid=sm.getRuleFolderGuid(csGuid, immediateParentName, conn);
		}
		
		// The parent type (1 for a standard, 2 for a folder) tells `updateRuleWithinCS` which kind
		// of GUID `parentGuid` holds.
		sm.updateRuleWithinCS(csGuid, parentGuid, childGuid, getIntImportance(updRuleReferenceNode.getNodeInfo().getRuleRef().getImportance()), parentType, conn);
		
		EmCsNode detailNode = new EmCsNode(childGuid, csGuid, csGuid, RULE_TYPE, 20);
		csNodeList.add(detailNode);
		
		
		
	}
	/**
	 * Handles a target property filter change without an importance change. No `StandardsMapper`
	 * write is made here; the method only resolves the root and rule GUIDs and records a rule node
	 * with its own numeric code.
	 */
	public void processUpdTpfInRuleRefStandardHierarchy (Connection conn,
			HierarchyNode updRuleReferenceNode, StandardHierarchy standardHierarchy,List<EmCsNode> csNodeList) throws SQLException, ParseException
	{
		String rootCsName=standardHierarchy.getHierarchyNode().getNodeInfo().getName();
		String rootCsAuthor=standardHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
		String rootCsVersion=standardHierarchy.getHierarchyNode().getNodeInfo().getVersion();
		
		String nodeName=updRuleReferenceNode.getNodeInfo().getName();
		String immediateParentName="";
		String immediateParentAuthor="";
		String immediateParentVersion="";
		String nodeTgtType=updRuleReferenceNode.getNodeInfo().getTargetType();
		
		int parentType=0;
		Set<NodeInfo> pathFromRoot=updRuleReferenceNode.getPathFromRoot();
		int pathSize=pathFromRoot.size()-1;
		String printResult="";
		for (NodeInfo pathInfo:pathFromRoot)
		{
			pathSize--;
			printResult+="  -> "+pathInfo;
			if(pathSize==0)
			{
				if (pathInfo.getAuthor()!=null &&!"".equals(pathInfo.getAuthor()))
				{
					immediateParentName=pathInfo.getName();
					immediateParentAuthor=pathInfo.getAuthor();
					immediateParentVersion=pathInfo.getVersion();
					parentType=1;
				}
				else {
					immediateParentName=pathInfo.getName();
					parentType=2;///RULE FOLDER
				}		
			}
		}
		RAW csGuid;
		RAW parentGuid=null;
		ComplianceStandardDAO csDao=new ComplianceStandardDAO(conn);
		RuleDAO rDao=new RuleDAO(conn);
		StandardsMapper sm=new StandardsMapper();
		csGuid = csDao.getCsGuid(rootCsName, rootCsAuthor, Integer.parseInt(rootCsVersion));
		RAW childGuid=rDao.getRuleGuid(nodeTgtType, nodeName);
		
		
		EmCsNode detailNode = new EmCsNode(childGuid, csGuid, csGuid, RULE_TYPE, 19);
		csNodeList.add(detailNode);
	}
	
	/**
	 * Handles a rule definition change. Like the filter-only path it makes no mapper write here
	 * and only records a rule node with its own numeric code.
	 */
	public void processUpdInRuleRefStandardHierarchy (Connection conn,
			HierarchyNode updRuleReferenceNode, StandardHierarchy standardHierarchy,List<EmCsNode> csNodeList) throws SQLException, ParseException
	{
		String rootCsName=standardHierarchy.getHierarchyNode().getNodeInfo().getName();
		String rootCsAuthor=standardHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
		String rootCsVersion=standardHierarchy.getHierarchyNode().getNodeInfo().getVersion();
		
		String nodeName=updRuleReferenceNode.getNodeInfo().getName();
		String immediateParentName="";
		String immediateParentAuthor="";
		String immediateParentVersion="";
		String nodeTgtType=updRuleReferenceNode.getNodeInfo().getTargetType();
		int parentType=0;
		Set<NodeInfo> pathFromRoot=updRuleReferenceNode.getPathFromRoot();
		int pathSize=pathFromRoot.size()-1;
		String printResult="";
		for (NodeInfo pathInfo:pathFromRoot)
		{
			pathSize--;
			printResult+="  -> "+pathInfo;
			if(pathSize==0)
			{
				if (pathInfo.getAuthor()!=null &&!"".equals(pathInfo.getAuthor()))
				{
					immediateParentName=pathInfo.getName();
					immediateParentAuthor=pathInfo.getAuthor();
					immediateParentVersion=pathInfo.getVersion();
					parentType=1;
				}
				else {
					immediateParentName=pathInfo.getName();
					parentType=2;///RULE FOLDER
				}		
			}
		}
		RAW csGuid;
		RAW parentGuid=null;
		ComplianceStandardDAO csDao=new ComplianceStandardDAO(conn);
		RuleDAO rDao=new RuleDAO(conn);
		StandardsMapper sm=new StandardsMapper();
		csGuid = csDao.getCsGuid(rootCsName, rootCsAuthor, Integer.parseInt(rootCsVersion));
		RAW childGuid=rDao.getRuleGuid(nodeTgtType, nodeName);
		EmCsNode detailNode = new EmCsNode(childGuid, csGuid, csGuid, RULE_TYPE, 17);
		csNodeList.add(detailNode);
		
	}
	
	/**
	 * Handles an importance change alone. It resolves the parent from the path as in the other
	 * rule paths and writes the new importance under that parent.
	 */
	public void processUpdImpInRuleRefStandardHierarchy (Connection conn,
			HierarchyNode updRuleReferenceNode, StandardHierarchy standardHierarchy,List<EmCsNode> csNodeList) throws SQLException, ParseException
	{
		String rootCsName=standardHierarchy.getHierarchyNode().getNodeInfo().getName();
		String rootCsAuthor=standardHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
		String rootCsVersion=standardHierarchy.getHierarchyNode().getNodeInfo().getVersion();
		
		String nodeName=updRuleReferenceNode.getNodeInfo().getName();
		String immediateParentName="";
		String immediateParentAuthor="";
		String immediateParentVersion="";
		String nodeTgtType=updRuleReferenceNode.getNodeInfo().getTargetType();
		int parentType=0;
		Set<NodeInfo> pathFromRoot=updRuleReferenceNode.getPathFromRoot();
		int pathSize=pathFromRoot.size()-1;
		String printResult="";
		for (NodeInfo pathInfo:pathFromRoot)
		{
			pathSize--;
			printResult+="  -> "+pathInfo;
			if(pathSize==0)
			{
				if (pathInfo.getAuthor()!=null &&!"".equals(pathInfo.getAuthor()))
				{
					immediateParentName=pathInfo.getName();
					immediateParentAuthor=pathInfo.getAuthor();
					immediateParentVersion=pathInfo.getVersion();
					parentType=1;
				}
				else {
					immediateParentName=pathInfo.getName();
					parentType=2;///RULE FOLDER
				}		
			}
		}
		RAW csGuid;
		RAW parentGuid=null;
		ComplianceStandardDAO csDao=new ComplianceStandardDAO(conn);
		RuleDAO rDao=new RuleDAO(conn);
		StandardsMapper sm=new StandardsMapper();
		csGuid = csDao.getCsGuid(rootCsName, rootCsAuthor, Integer.parseInt(rootCsVersion));
		RAW childGuid=rDao.getRuleGuid(nodeTgtType, nodeName);
		if(parentType==1){
			parentGuid = csDao.getCsGuid(immediateParentName, immediateParentAuthor, Integer.parseInt(immediateParentVersion));
		}
		else if(parentType==2){
			parentGuid=sm.getRuleFolderGuid(csGuid, immediateParentName, conn);
		}
		
		sm.updateRuleWithinCS(csGuid, parentGuid, childGuid, getIntImportance(updRuleReferenceNode.getNodeInfo().getRuleRef().getImportance()), parentType, conn);
		
		EmCsNode detailNode = new EmCsNode(childGuid, csGuid, csGuid, RULE_TYPE, 18);
		csNodeList.add(detailNode);
	}
	
	/**
	 * Inserts a new rule folder definition under the root standard and then links it into the
	 * hierarchy below its immediate parent. For a top-level folder the parent is the root standard
	 * itself; for a nested folder the parent folder must already be stored, which the add order in
	 * `processHierarchyNodeMaps` ensures.
	 */
	public void addRuleFolderToStandardHierarchy(Connection conn,
			HierarchyNode addRFCompareResultNode, StandardHierarchy standardHierarchy,
			List<EmCsNode> csNodeList) throws SQLException, ParseException {

		
		String rootCsName=standardHierarchy.getHierarchyNode().getNodeInfo().getName();
		String rootCsAuthor=standardHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
		String rootCsVersion=standardHierarchy.getHierarchyNode().getNodeInfo().getVersion();
		String nodeName=addRFCompareResultNode.getNodeInfo().getName();
		RuleFolderT ruleFolderT=addRFCompareResultNode.getNodeInfo().getRuleFolder();
		String immediateParentName="";
		String immediateParentAuthor="";
		String immediateParentVersion="";
		int parentType=0;
		Set<NodeInfo> pathFromRoot=addRFCompareResultNode.getPathFromRoot();
		int pathSize=pathFromRoot.size()-1;
		String printResult="";
		for (NodeInfo pathInfo:pathFromRoot)
		{
			pathSize--;
			printResult+="  -> "+pathInfo;
			if(pathSize==0)
			{
				if (pathInfo.getAuthor()!=null &&!"".equals(pathInfo.getAuthor()))
				{
					immediateParentName=pathInfo.getName();
					immediateParentAuthor=pathInfo.getAuthor();
					immediateParentVersion=pathInfo.getVersion();
					parentType=1;
				}
				else {
					immediateParentName=pathInfo.getName();
					parentType=2;///RULE FOLDER
				}		
			}
		}
		RAW csGuid;
		RAW parentGuid=null;
		ComplianceStandardDAO csDao=new ComplianceStandardDAO(conn);
		RuleDAO rDao=new RuleDAO(conn);
		StandardsMapper sm=new StandardsMapper();
		// The root GUID is resolved first because both the parent folder lookup and the folder
		// insert are scoped to it.
		csGuid = csDao.getCsGuid(rootCsName, rootCsAuthor, Integer.parseInt(rootCsVersion));
		if(parentType==1){
			parentGuid = csDao.getCsGuid(immediateParentName, immediateParentAuthor, Integer.parseInt(immediateParentVersion));
		}
		else if(parentType==2){
			parentGuid=sm.getRuleFolderGuid(csGuid, immediateParentName, conn);
		}
		int position=1;
		// `insertRuleFolderDef` returns the new folder's GUID, which the following hierarchy call
		// and the recorded node then use. The order is required: the link cannot be made before
		// the definition exists.
		RAW childGuid=sm.insertRuleFolderDef(ruleFolderT,csGuid,conn,position,parentGuid,parentType);
		sm.addRuleFolderInCsDefUpdateHierarchy(csGuid, parentGuid, childGuid, parentType, getIntImportance(ruleFolderT.getImportance()), conn);
		
		EmCsNode detailNode = new EmCsNode(childGuid, csGuid, csGuid, RF_TYPE, 2);
		csNodeList.add(detailNode);
		
	}

	/**
	 * Links an existing rule into the standard under its immediate parent, which is a standard or
	 * a folder found from the path. The rule is resolved by target type and name and is not
	 * created here.
	 */
	public void addRuleToStandardHierarchy(Connection conn,
			HierarchyNode addRuleRefNode, StandardHierarchy standardHierarchy,
			List<EmCsNode> csNodeList) throws SQLException, ParseException {
		
		String rootCsName=standardHierarchy.getHierarchyNode().getNodeInfo().getName();
		String rootCsAuthor=standardHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
		String rootCsVersion=standardHierarchy.getHierarchyNode().getNodeInfo().getVersion();
		
		String nodeName=addRuleRefNode.getNodeInfo().getName();
		String immediateParentName=null;
		String immediateParentAuthor="";
		String immediateParentVersion="";
		String nodeTgtType=addRuleRefNode.getNodeInfo().getTargetType();
		
		int parentType=0;
		Set<NodeInfo> pathFromRoot=addRuleRefNode.getPathFromRoot();
		int pathSize=pathFromRoot.size()-1;
		String printResult="";
		for (NodeInfo pathInfo:pathFromRoot)
		{
			pathSize--;
			printResult+="  -> "+pathInfo;
			if(pathSize==0)
			{
				if (pathInfo.getAuthor()!=null &&!"".equals(pathInfo.getAuthor()))
				{
					immediateParentName=pathInfo.getName();
					immediateParentAuthor=pathInfo.getAuthor();
					immediateParentVersion=pathInfo.getVersion();
					parentType=1;
				}
				else {
					immediateParentName=pathInfo.getName();
					parentType=2;///RULE FOLDER
				}		
			}
		}
		RAW csGuid;
		RAW parentGuid=null;
		ComplianceStandardDAO csDao=new ComplianceStandardDAO(conn);
		RuleDAO rDao=new RuleDAO(conn);
		StandardsMapper sm=new StandardsMapper();
		csGuid = csDao.getCsGuid(rootCsName, rootCsAuthor, Integer.parseInt(rootCsVersion));
		// The rule GUID comes from the rule lookup and not from the standard, so the same rule can
		// be linked by several standards.
		RAW childGuid=rDao.getRuleGuid(nodeTgtType, nodeName);
		if(parentType==1){
			parentGuid = csDao.getCsGuid(immediateParentName, immediateParentAuthor, Integer.parseInt(immediateParentVersion));
		}
		else if(parentType==2){
			parentGuid=sm.getRuleFolderGuid(csGuid, immediateParentName, conn);
		}
		if(log.isFineEnabled()){
		log.info("StandardProcessor.addRuleToStandardHierarchy(...), Adding Rule to against {csGuid, parentGuid, childGuid} as {"+csGuid.stringValue()+", "+parentGuid.stringValue()+", "+childGuid.stringValue()+"}",new Object[0]);
		}
		// The importance comes from the rule reference held in the node info and is mapped by
		// `getIntImportance`, with 0 for an unknown value.
		sm.addRuleInCsDefUpdateHierarchy(csGuid, parentGuid, childGuid, parentType, getIntImportance(addRuleRefNode.getNodeInfo().getRuleRef().getImportance()), conn);
		
			
		EmCsNode detailNode = new EmCsNode(childGuid, csGuid, csGuid, RULE_TYPE, 3);
		csNodeList.add(detailNode);
		
	}

	/**
	 * Links an included standard into the root. Both standards are resolved by name, author and
	 * version, and `insertIcsRqsHierarchy` is called with the importance. The `rqsGuid` for the
	 * pair is read only after the insert, so it belongs to the link just created.
	 */
	public void addICSToStandardHierarchy(Connection conn,
			HierarchyNode addICSCompareNode, StandardHierarchy standardHierarchy,
			List<EmCsNode> csNodeList) throws SQLException, ParseException {
		
		String rootCsName=standardHierarchy.getHierarchyNode().getNodeInfo().getName();
		String rootCsAuthor=standardHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
		String rootCsVersion=standardHierarchy.getHierarchyNode().getNodeInfo().getVersion();
		
		String nodeName=addICSCompareNode.getNodeInfo().getName();
		String nodeAuthor=addICSCompareNode.getNodeInfo().getAuthor();
		String nodeVersion=addICSCompareNode.getNodeInfo().getVersion();
		
		ComplianceStandardDAO csDao=new ComplianceStandardDAO(conn);
		StandardsMapper sm=new StandardsMapper();
		
		RAW csGuid=csDao.getCsGuid(rootCsName, rootCsAuthor, Integer.parseInt(rootCsVersion));
		RAW childGuid=csDao.getCsGuid(nodeName, nodeAuthor, Integer.parseInt(nodeVersion));
		
		// Included standards are linked directly to the root standard GUID; no parent path is
		// resolved for them.
		sm.insertIcsRqsHierarchy(csGuid, childGuid, getIntImportance(addICSCompareNode.getNodeInfo().getIcsRef().getImportance()), conn);
		
		
		RAW rqsGuid=csDao.getRqsGuidForCs(conn, csGuid,childGuid);
		
		
		
		if(log.isFineEnabled()){
			log.info("StandardProcessor.addICSInStandardHierarchy(...), Adding ICS against csguid, childGuid, rqsGuid as {"+csGuid.stringValue()+", "+childGuid.stringValue()+", "+rqsGuid.stringValue()+"}",new Object[0]);
			}
		
		EmCsNode detailNode = new EmCsNode(childGuid, rqsGuid, csGuid, CS_TYPE, 1);
		csNodeList.add(detailNode);
	
		
	}

	/**
	 * Remove rule folder
	 * @param conn
	 * @param deleteRFCompareNode
	 * @param standardHierarchy
	 * @param csNodeList
	 * @throws SQLException
	 * @throws ParseException 
	 */
	public void removeRuleFolderFromStandardHierarchy (Connection conn,HierarchyNode deleteRFCompareNode, StandardHierarchy standardHierarchy,List<EmCsNode> csNodeList) throws SQLException, ParseException
	{
		// The folder is resolved by name within the root standard. The removal receives only the
		// folder and standard GUIDs, with no parent.
		String rootCsName=standardHierarchy.getHierarchyNode().getNodeInfo().getName();
		String rootCsAuthor=standardHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
		String rootCsVersion=standardHierarchy.getHierarchyNode().getNodeInfo().getVersion();
		
		String nodeName=deleteRFCompareNode.getNodeInfo().getName();
		String nodeTgtType=deleteRFCompareNode.getNodeInfo().getTargetType();
		RAW csGuid;
		ComplianceStandardDAO csDao=new ComplianceStandardDAO(conn);
		RuleDAO rDao=new RuleDAO(conn);
		StandardsMapper sm=new StandardsMapper();
		csGuid = csDao.getCsGuid(rootCsName, rootCsAuthor, Integer.parseInt(rootCsVersion));
		RAW childGuid=sm.getRuleFolderGuid(csGuid,nodeName,conn);
		
		sm.removeRuleFolderInCsDefUpdateHierarchy(childGuid,csGuid, conn);
		
			EmCsNode detailNode = new EmCsNode(childGuid, csGuid, csGuid,RF_TYPE, 5);
			csNodeList.add(detailNode);
			
	}
	
	
	/**
	 * Remove Rule Ref
	 * @param conn
	 * @param deleteRuleRefCompareNode
	 * @param standardHierarchy
	 * @param csNodeList
	 * @throws SQLException
	 * @throws ParseException 
	 */
	
	public void deleteRuleInStandardHierarchy (Connection conn,HierarchyNode deleteRuleRefCompareNode, StandardHierarchy standardHierarchy,List<EmCsNode> csNodeList) throws SQLException, ParseException
	{
		// Resolves the rule's immediate parent the same way as the add path, here using the
		// `CS_TYPE` and `RF_TYPE` constants, which equal the literal 1 and 2 used elsewhere. It
		// then removes the rule's link under that parent and the root standard.
		String rootCsName=standardHierarchy.getHierarchyNode().getNodeInfo().getName();
		String rootCsAuthor=standardHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
		String rootCsVersion=standardHierarchy.getHierarchyNode().getNodeInfo().getVersion();
		
		String nodeName=deleteRuleRefCompareNode.getNodeInfo().getName();
		String immediateParentName=null;
		String immediateParentAuthor="";
		String immediateParentVersion="";
		String nodeTgtType=deleteRuleRefCompareNode.getNodeInfo().getTargetType();
		
		int parentType=0;
		Set<NodeInfo> pathFromRoot=deleteRuleRefCompareNode.getPathFromRoot();
		int pathSize=pathFromRoot.size()-1;
		String printResult="";
		for (NodeInfo pathInfo:pathFromRoot)
		{
			pathSize--;
			printResult+="  -> "+pathInfo;
			if(pathSize==0)
			{
				if (pathInfo.getAuthor()!=null &&!"".equals(pathInfo.getAuthor()))
				{
					immediateParentName=pathInfo.getName();
					immediateParentAuthor=pathInfo.getAuthor();
					immediateParentVersion=pathInfo.getVersion();
					parentType=CS_TYPE;
				}
				else {
					immediateParentName=pathInfo.getName();
					parentType=RF_TYPE;///RULE FOLDER
				}		
			}
		}
		RAW csGuid;
		RAW parentGuid=null;
		ComplianceStandardDAO csDao=new ComplianceStandardDAO(conn);
		RuleDAO rDao=new RuleDAO(conn);
		StandardsMapper sm=new StandardsMapper();
		csGuid = csDao.getCsGuid(rootCsName, rootCsAuthor, Integer.parseInt(rootCsVersion));
		RAW childGuid=rDao.getRuleGuid(nodeTgtType, nodeName);
		if(parentType==CS_TYPE){
			parentGuid = csDao.getCsGuid(immediateParentName, immediateParentAuthor, Integer.parseInt(immediateParentVersion));
		}
		else if(parentType==RF_TYPE){
			parentGuid=sm.getRuleFolderGuid(csGuid, immediateParentName, conn);
		}
		if(log.isFineEnabled()){
			log.info("StandardProcessor.deleteRuleInStandardHierarchy(...), Deleting Rule against csguid, childGuid & parentGuid as {"+csGuid.stringValue()+", "+childGuid.stringValue()+", "+parentGuid.stringValue()+"}",new Object[0]);
			}
		// The parent GUID is passed along with the rule and standard GUIDs, so the removal targets
		// the link under that specific parent.
		sm.removeRuleInCsDefUpdateHierarchy(csGuid,childGuid,parentGuid,conn);
	
		EmCsNode detailNode = new EmCsNode(childGuid, csGuid, csGuid, RULE_TYPE, 6);
		csNodeList.add(detailNode);
	}

	/**
	 * Remove included standard
	 * @param conn
	 * @param deleteRuleRefCompareNode
	 * @param standardHierarchy
	 * @param csNodeList
	 * @throws SQLException
	 * @throws ParseException 
	 */
	
	public void deleteICSInStandardHierarchy (Connection conn,HierarchyNode deleteRuleRefCompareNode, StandardHierarchy standardHierarchy,List<EmCsNode> csNodeList) throws SQLException, ParseException
	{
		// Resolves both standards by name, author and version. The `rqsGuid` is read before the
		// link is deleted, so the recorded node still carries it afterwards.
		String rootCsName=standardHierarchy.getHierarchyNode().getNodeInfo().getName();
		String rootCsAuthor=standardHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
		String rootCsVersion=standardHierarchy.getHierarchyNode().getNodeInfo().getVersion();
		
		String nodeName=deleteRuleRefCompareNode.getNodeInfo().getName();
		String nodeAuthor=deleteRuleRefCompareNode.getNodeInfo().getAuthor();
		String nodeVersion=deleteRuleRefCompareNode.getNodeInfo().getVersion();
		
		ComplianceStandardDAO csDao=new ComplianceStandardDAO(conn);
		
		
		RAW csGuid=csDao.getCsGuid(rootCsName, rootCsAuthor, Integer.parseInt(rootCsVersion));
		RAW childGuid=csDao.getCsGuid(nodeName, nodeAuthor, Integer.parseInt(nodeVersion));
		
		RAW rqsGuid=csDao.getRqsGuidForCs(conn, csGuid, childGuid);
		if(log.isFineEnabled()){
			log.info("StandardProcessor.deleteICSInStandardHierarchy(...), Deleting ICS against csguid, childGuid, rqsGuid as {"+csGuid.stringValue()+", "+childGuid.stringValue()+", "+rqsGuid.stringValue()+"}",new Object[0]);
			}
		StandardsMapper sm=new StandardsMapper();
		// Only the root and included standard GUIDs are passed; the `rqsGuid` is used only in the
		// log line and the recorded node.
		sm.deleteIcsRqsHierarchy(csGuid, childGuid,conn);
		EmCsNode detailNode = new EmCsNode(childGuid, rqsGuid, csGuid, CS_TYPE, 4);
		csNodeList.add(detailNode);
	}

	/**
	 * Runs the full pipeline. The first standard is compared as the input side and the second as
	 * the stored side. Then come the folder walk (which also collects nested rule references), the
	 * root-level rule references, the included standards, applying the changes, and refreshing the
	 * CS-to-CCS mapping for `csGuid`. Returns true only when changes were recorded and posted.
	 */
	public boolean processStandardChanges(Connection conn,
			StandardT oldStandardTFromFile, StandardT newStandardTFromDB, RAW csGuid) throws SQLException, ParseException {
		
		StandardHierarchy standardHierarchy = this.compare(oldStandardTFromFile,
				newStandardTFromDB);
		// Build For Each Nodes Compare Results maps
		this.generateRuleFolderMaps(standardHierarchy);
		// Must follow `generateRuleFolderMaps`: root-level rule references are added to the shared
		// sets after the nested ones, and all three walks must finish before
		// `processHierarchyNodeMaps` reads the sets.
		this.generateRuleReferenceMaps(standardHierarchy);
		this.generateIncludedStandardMaps(standardHierarchy);
		//PROCESS FOR EACH MODIFY BY TYPE
		this.processHierarchyNodeMaps(conn, standardHierarchy);
		// Runs whether or not any change was recorded, and before the post step.
		populateCsCcsMap(conn, csGuid);

		if (log.isFineEnabled()) {
			int count = 0;
			for (EmCsNode csNode : this.csNodeList) {
				count++;

				// This per-node dump runs only when fine logging is enabled; it numbers each entry
				// from 1 and has no effect on the outcome.
				log.info("List Element : " + count, new Object[0]);
				// Each value is logged with its label; a GUID that is absent is logged as null.
				log.info("csNode.getNodeGuid().stringValue()==>"
						+ (csNode.getNodeGuid() != null ? csNode.getNodeGuid()
						.stringValue() : null), new Object[0]);
				log.info("csNode.getNodeType().stringValue()==>"
						+ csNode.getNodeType(), new Object[0]);
				log.info("csNode.getRootCsGuid().stringValue()==>"
						+ (csNode.getRootCsGuid() != null ? csNode
						.getRootCsGuid().stringValue() : null), new Object[0]);
				log.info("csNode.getOpType().stringValue()==>"
						+ csNode.getOpType(), new Object[0]);
				log.info("csNode.getRqsGuid().stringValue()==>"
						+ (csNode.getRqsGuid() != null ? ""
						+ csNode.getRqsGuid().stringValue() : null), new Object[0]);
				log.info("csNode.getRuleType().stringValue()==>"
						+ csNode.getRuleType(), new Object[0]);

			}
		}
		// Post hierarchy updates when at least one node changed, except for AHF/DBSAT standards
		if (null != csNodeList && csNodeList.size() > 0 && !isAHF_DBSATStandard(oldStandardTFromFile)) {
			// `csNodeList` is the instance field, so entries left from earlier calls on the same
			// instance are posted too. The two numeric arguments are passed as fixed values.
			PostUpdateUtil2.postHierarchyUpdates(conn, csGuid, 12, 0, csNodeList);
			return true;
		}
		return false;
	}

	/**
	 * Maps the importance value by exact, case-sensitive string match: "High" gives 3, "Normal" 2,
	 * "Low" 1, and anything else 0.
	 */
	public int getIntImportance (ImportanceEnumDef def)
	{
		int importance=0; 
		if (def.value().equals("High")){
			importance=3;
		} else if (def.value().equals("Normal")){
			importance=2;
		} else if (def.value().equals("Low")){
			importance=1;
		}
		return importance;
	}
	
	/**
	 * Adds a non-blank reference name to `refSet`, or throws when the name is already there. Type
	 * 3 throws `DUPLICATE_RULE_REFERENCE`, 2 throws `DUPLICATE_RULE_FOLDER` and 1 throws
	 * `DUPLICATE_ICS_REFERENCE`, matching `RULE_TYPE`, `RF_TYPE` and `CS_TYPE`. Null or blank
	 * names are ignored. The name is stored untrimmed, so " a" and "a" are distinct. A duplicate
	 * with any other type falls through to `add`, which leaves the set unchanged and throws
	 * nothing.
	 */
	public static void checkExistingRefEntryAddToSet(HashSet<String> refSet, String check, int refType) throws ParseException
	{
		if (null!=check && !"".equals(check.trim()))
		{
			
			if (refSet.contains(check) && refType==3)
			{
				log.info("StandardProcessor.checkExistingRefEntryAddToSet(...), DUPLICATE_RULE_REFERENCE = "+check,new Object[0]);
				throw new ParseException(
						ErrorConstants.DUPLICATE_RULE_REFERENCE, check);
			} else if (refSet.contains(check) && refType==2)
			{
				log.info("StandardProcessor.checkExistingRefEntryAddToSet(...), DUPLICATE_RULE_FOLDER = "+check,new Object[0]);
				throw new ParseException(
						ErrorConstants.DUPLICATE_RULE_FOLDER, check);
			} else if (refSet.contains(check) && refType==1)
			{
				log.info("StandardProcessor.checkExistingRefEntryAddToSet(...), DUPLICATE_ICS_REFERENCE = "+check,new Object[0]);
				throw new ParseException(
						ErrorConstants.DUPLICATE_ICS_REFERENCE, check);
			}
			else
			{
				refSet.add(check);
			}
		}
	}
	
	/**
	 * Delegates straight to `PostUpdateUtil2.populateCsCcsMap`.
	 */
	public void populateCsCcsMap(Connection conn, RAW csGuid) {
		
		PostUpdateUtil2.populateCsCcsMap(conn,csGuid);
	}
	
	/**
	 * Returns true when any non-null keyword's value exactly equals either of two fixed strings
	 * (case-sensitive), stopping at the first match. `processStandardChanges` uses this to skip
	 * posting the hierarchy updates for such standards; a missing or empty keyword list gives
	 * false.
	 */
	private boolean isAHF_DBSATStandard(StandardT standard){
		
		boolean isStd = false;
		
		KeywordListT keywordListT = standard.getKeywordList();
		if(keywordListT != null){
			List<KeywordDef> keywords = keywordListT.getKeyword();
			if(keywords != null && !keywords.isEmpty()){
				for(KeywordDef keyword :keywords){
					if(keyword != null){
						if(keyword.getValue().equals("AHF") || keyword.getValue().equals("DBSAT")){
							isStd = true;
							log.info("Returning isAHF_DBSAT Standard as true", new Object[0]);
							break;
						}
					}
				}
			}
		}
		return isStd;
	}
}
