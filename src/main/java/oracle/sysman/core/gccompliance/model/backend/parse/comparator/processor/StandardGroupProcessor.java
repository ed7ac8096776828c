/*
 * Compares an input compliance standard group with its copy read from the database, then writes
 * the differences into the stored group hierarchy. compare sorts both groups in place and builds a
 * StandardGroupHierarchy through SubGroupProcessor and StandardReferenceProcessor. It then walks
 * the tree and files each child node into add, update or delete sets by its operation type.
 * processStandardGroupHierarchyNodeMaps replays those sets against the database through
 * ComplianceStandardGroupDAO, ComplianceStandardDAO and StandardGroupsMapper, resolving each GUID
 * from names, authors and versions. processStandardGroupChanges chains the two steps and requests
 * a roll-up plan only when at least one node was applied.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.CompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.NodeInfo;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.OperationTypeEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardGroupCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardGroupHierarchy;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardGroupHierarchyNode;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardGroupOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardReferenceCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.StandardReferenceOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.SubGroupOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.ClassBodyComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.DisplayString128DefComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.DisplayString800DefComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.GroupBodyTComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.KeywordListTComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.NullComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.SubGroupTComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.standard.ComplianceStandardDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.ComplianceStandardGroupDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.StandardGroupsMapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString800Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.GroupBodyT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ImportanceEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.KeywordListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardGroupT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.SubGroupT;

/**
 * Comparison and database writes share one instance. The six result sets and the results map are
 * instance fields that compare adds to, and no method here clears them. Nodes collected by an
 * earlier compare on the same object therefore stay in the sets and are handed to the next
 * hierarchy as well, unless the sets are replaced through the setters first.
 */
public class StandardGroupProcessor
    implements ComplianceCompare<StandardGroupHierarchy, StandardGroupT>,
    ComplianceSort<StandardGroupT>
{
  /**
   * Most detail messages are built only when isFineEnabled() holds but are written with info().
   * The phase banners and per-node outcome lines in processStandardGroupHierarchyNodeMaps are
   * logged unconditionally.
   */
  private static Logger                                             log                                             = Logger
                                                                                                                        .getLogger(StandardGroupProcessor.class);

  // Map that contains the Compare results.
  private Map<String, StandardGroupCompareResult>                   standardGroupResultsMap                         = new LinkedHashMap<String, StandardGroupCompareResult>();

  /**
   * Subgroup nodes whose compare result is ADD, gathered from the whole subgroup tree by the
   * preorder walk in generateSubGroupMaps. Insertion order is kept, so a parent subgroup appears
   * ahead of any of its descendants.
   */
  private Set<StandardGroupHierarchyNode>                           addSubGroupCompareResult                        = new LinkedHashSet<StandardGroupHierarchyNode>();

  /**
   * Subgroup nodes whose compare result is UPDATE, in the same preorder as the add set.
   */
  private Set<StandardGroupHierarchyNode>                           updateSubGroupCompareResult                     = new LinkedHashSet<StandardGroupHierarchyNode>();

  /**
   * Subgroup nodes whose compare result is DELETE, in the same preorder as the add set.
   */
  private Set<StandardGroupHierarchyNode>                           deleteSubGroupCompareResult                     = new LinkedHashSet<StandardGroupHierarchyNode>();

  /**
   * Standard-reference nodes marked ADD, taken from the root and from every subgroup reached by
   * the walk. Re-filing the same node leaves the set unchanged.
   */
  private Set<StandardGroupHierarchyNode>                           addStandardReferenceCompareResult               = new LinkedHashSet<StandardGroupHierarchyNode>();

  /**
   * Standard-reference nodes marked UPDATE, collected the same way as the add set.
   */
  private Set<StandardGroupHierarchyNode>                           updateStandardReferenceCompareResult            = new LinkedHashSet<StandardGroupHierarchyNode>();

  /**
   * Standard-reference nodes marked DELETE, collected the same way as the add set.
   */
  private Set<StandardGroupHierarchyNode>                           deleteStandardReferenceCompareResult            = new LinkedHashSet<StandardGroupHierarchyNode>();

  /**
   * Type codes written as parentType and childType into hierarchy rows through
   * StandardGroupsMapper. SUBGROUP_TYPE also switches on the duplicate check in
   * checkExistingRefEntryAddToSet.
   */
  public static final int                                           SUBGROUP_TYPE                                   = 5;
  public static final int                                           CSG_TYPE                                        = 4;
  public static final int                                           STANDARD_REF_TYPE                               = 1;

  /**
   * Reorders the body list in place with ClassBodyComparator. A group with no body, or a body with
   * no element list, is left untouched.
   */
  private void sortClassName(StandardGroupT standardGroup)
  {

    // sort the body elements of the standard group by class name
    GroupBodyT groupBody = standardGroup.getGroupBody();

    if (groupBody != null)
    {
      List<Object> bodyElement = groupBody.getGroupBodyElement();
      if (bodyElement != null)
      {
        Collections.sort(bodyElement, new ClassBodyComparator()); // Sort based
        // on
        // classname.
      }
    }
  }

  

  /**
   * Method that Sorts the Body Element List
   * 
   */
  @Override
  public void sortBody(StandardGroupT standardGroup)
  {
    // The class-name sort runs first. Collections.sort is stable, so the GroupBodyTComparator sort
    // below keeps this class order among any elements it ranks as equal.
    sortClassName(standardGroup);
    // sort Children SubGroups for current sub group
    GroupBodyT groupBody = standardGroup.getGroupBody();

    if (groupBody != null)
    {
      // This is the same list object that sortClassName just reordered, so the second sort starts
      // from class order.
      List<Object> bodyElement = groupBody.getGroupBodyElement();
      /* This is to sort the SubGroups and Standard Reference. */
      if ((bodyElement != null) && (bodyElement.size() > 1))
      {
        // Only lists with two or more elements go through this sort. An empty list needs no work
        // and a single element is handled by the branch below.
        Collections.sort(bodyElement, new GroupBodyTComparator()); // Sort based
        // on
        // compareTo().
      }
      else if ((bodyElement != null) && (bodyElement.size() == 1))
      {
        // A lone element cannot be reordered, but when it is a SubGroupT its nested body is still
        // sorted recursively. This means a group whose only child is one subgroup still gets that
        // subgroup's contents ordered. A lone standard reference needs nothing.
        Object obj = bodyElement.get(0);
        if (obj instanceof SubGroupT)
        {
          new SubGroupTComparator().recursiveBodyElementSort(((SubGroupT) obj).getGroupBodyElement());
        }
      }
    }
  }

  /**
   * NodeInfo for compare Result.
   * 
   * @param standardGroup
   * @return
   */
  private NodeInfo populateNodeInfo(StandardGroupT standardGroup)
  {
    // Copies the name, author and version used to identify a group in compare results.
    // getVersion() must not be null, because toString() is called on it.
    NodeInfo node = new NodeInfo();
    node.setName(standardGroup.getName());
    node.setAuthor(standardGroup.getAuthor());
    node.setVersion(standardGroup.getVersion().toString());
    return node;
  }

  /**
   * Compare the Keyword.
   * 
   * @param sg1
   *          :Input Standard Group.
   * @param sg2
   *          :DB Queried Standard Group
   * @return: Integer comparator value.
   */
  private int getKeyWordListCompare(StandardGroupT sg1, StandardGroupT sg2)
  {
    // Either keyword list may be null. Both are passed straight to KeywordListTComparator, and
    // compareStandardGroups treats only a zero result as equal.
    KeywordListT kw1 = sg1.getKeywordList();
    KeywordListT kw2 = sg2.getKeywordList();
    KeywordListTComparator keywordListTComparator = new KeywordListTComparator();
    return keywordListTComparator.compare(kw1, kw2);
  }

  /**
   * This compares the attributes of Standard Group and updates the results in the
   * compare object.
   * 
   * @param sg1
   * @param sg2
   * @return: StandardGroupCompareResult
   */
  public StandardGroupCompareResult compareStandardGroups(StandardGroupT sg1, StandardGroupT sg2)
  {
    /*
     * The operation type stays NO_CHANGE even when differences are found.
     */
    OperationTypeEnum operationTypeEnum = OperationTypeEnum.NO_CHANGE;
    // Both sides are described the same way, so the result carries name, author and version for
    // the input group and for the database group.
    NodeInfo inputNodeInfo = populateNodeInfo(sg1);

    NodeInfo dbNodeInfo = populateNodeInfo(sg2);

    StandardGroupCompareResult compareResult = new StandardGroupCompareResult(inputNodeInfo, dbNodeInfo);
    // Records which aspects differ. KEYWORD and ATTR can both be present, and an empty set means
    // neither check found a difference.
    Set<StandardGroupOperationEnum> operationEnums = new HashSet<StandardGroupOperationEnum>();

    // The keyword check runs first and does not short-circuit the attribute check, so both flags
    // can be raised in one call.
    if (getKeyWordListCompare(sg1, sg2) != 0)
    {

      if (log.isFineEnabled())
      {
        log.info(
            "StandardGroupProcessor.compareStandardGroups(...), Found differences for CSG Keywords against csg_name="
                + sg1.getName(), new Object[0]);
      }
      operationTypeEnum = OperationTypeEnum.NO_CHANGE;
      operationEnums.add(StandardGroupOperationEnum.KEYWORD);
    }

    // Attribute differences are reported only as a single ATTR flag. getStandardGroupAttrComapre
    // stops at the first differing attribute and does not say which one it was.
    if (getStandardGroupAttrComapre(sg1, sg2) != 0)
    {

      if (log.isFineEnabled())
      {
        log.info("StandardGroupProcessor.compareStandardGroups(...), Found differences for CSG Attributes against csg_name="
            + sg1.getName(), new Object[0]);
      }
      operationTypeEnum = OperationTypeEnum.NO_CHANGE;
      operationEnums.add(StandardGroupOperationEnum.ATTR);
    }

    compareResult.setOperationTypeEnum(operationTypeEnum);
    // The set is built fresh on every call, so results for different group pairs never share
    // flags.
    compareResult.setOperationEnums(operationEnums);

    if (log.isFineEnabled())
    {
      log.info("Compare Results Contains : " + compareResult.getOperationEnums().toString(), new Object[0]);
    }
    return compareResult;
  }

  /**
   * Compares the attributes of the two standard groups.
   * 
   * @param sg1
   * @param sg2
   * @return 1 if any attribute differs, otherwise 0
   */
  private int getStandardGroupAttrComapre(StandardGroupT sg1, StandardGroupT sg2)
  {
    // Initialize Attribute Comparators.
    DisplayString800DefComparator string800DefComparator = new DisplayString800DefComparator();
    // The 128 comparator is used for DisplayName only, and the 800 comparator for the
    // description-like text fields.
    DisplayString128DefComparator string128DefComparator = new DisplayString128DefComparator();
    // NullComparator sorts each pair by nullness. A result of magnitude 1 is treated as a
    // difference, 3 leads on to a value comparison, and any other result counts as equal for that
    // attribute.
    NullComparator nullComparator = new NullComparator();
    // Compare DisplayName. If difference found return 1.
    int displayNameCompareValue = nullComparator.compare(sg1.getDisplayName(), sg2.getDisplayName());
    // Attributes are checked in a fixed order (DisplayName, Description, FrontMatter, RearMatter,
    // Notice, IsHidden, LifeCycleStatus, ReferenceURL), and the first difference returns 1 at
    // once.
    if (1 == Math.abs(displayNameCompareValue))
    {
      return 1;
    }
    // Reached only when NullComparator returned 3. Both values are then compared through
    // compareNameValue, and any non-zero result is a difference.
    if ((3 == displayNameCompareValue))
    {
      if (string128DefComparator.compareNameValue(sg1.getDisplayName(), sg2.getDisplayName()) != 0)
      {
        return 1;
      }
    }
    // Compare Description. If difference found return 1.
    int descCompareValue = nullComparator.compare(sg1.getDescription(),
        sg2.getDescription());
    // Same null-then-value pattern as DisplayName, using the 800 comparator.
    if (1 == Math.abs(descCompareValue))
    {
      return 1;
    }
    if ((3 == descCompareValue))
    {
      if (string800DefComparator.compareNameValue(sg1.getDescription(), sg2.getDescription()) != 0)
      {
        return 1;
      }
    }
    // Compare FrontMatter. If difference found return 1.
    int frontMatterCompareValue = nullComparator.compare(sg1.getFrontMatter(),
        sg2.getFrontMatter());
    // Same null-then-value pattern, using the 800 comparator.
    if (1 == Math.abs(frontMatterCompareValue))
    {
      return 1;
    }
    if ((3 == frontMatterCompareValue))
    {
      if (string800DefComparator.compareNameValue(sg1.getFrontMatter(), sg2.getFrontMatter()) != 0)
      {
        return 1;
      }
    }
    // Compare RearMatter. If difference found return 1.
    int rearMatterCompareValue = nullComparator.compare(sg1.getRearMatter(), sg2.getRearMatter());
    // Same null-then-value pattern, using the 800 comparator.
    if (1 == Math.abs(rearMatterCompareValue))
    {
      return 1;
    }
    if ((3 == rearMatterCompareValue))
    {
      if (string800DefComparator.compareNameValue(sg1.getRearMatter(), sg2.getRearMatter()) != 0)
      {
        return 1;
      }
    }
    // Compare Notice. If difference found return 1.
    int noticeCompareValue = nullComparator.compare(sg1.getNotice(), sg2.getNotice());
    // Same null-then-value pattern, using the 800 comparator.
    if (1 == Math.abs(noticeCompareValue))
    {
      return 1;
    }
    if ((3 == noticeCompareValue))
    {
      if (string800DefComparator.compareNameValue(sg1.getNotice(), sg2.getNotice()) != 0)
      {
        return 1;
      }
    }
    // Compare IsHidden. If difference found return 1.
    int isHiddenCompareValue = nullComparator.compare(sg1.getIsHidden(), sg2.getIsHidden());
    // IsHidden is screened for nulls the same way before its values are compared.
    if (1 == Math.abs(isHiddenCompareValue))
    {
      return 1;
    }
    if ((3 == isHiddenCompareValue))
    {
      // The two IsHidden values are compared with equals() rather than a display-string
      // comparator.
      if (!(sg1.getIsHidden().equals(sg2.getIsHidden())))
      {
        return 1;
      }
    }

    // Compare LifeCycleStatus and ReferenceURL
    if (sg1.getLifeCycleStatus() != null)
    {
      // LifeCycleStatus is compared without regard to case, so "abc" and "ABC" match. A null on
      // the database side when the input has a value counts as a difference.
      if (sg2.getLifeCycleStatus() == null
          || sg1.getLifeCycleStatus().compareToIgnoreCase(sg2.getLifeCycleStatus()) != 0)
        return 1;
      else
      {
        // ReferenceURL is also compared without regard to case. A URL on one side with null on the
        // other returns 1, and matching URLs end the method with 0.
        if (sg1.getReferenceURL() != null)
        {
          if (sg2.getReferenceURL() == null
              || sg1.getReferenceURL().compareToIgnoreCase(sg2.getReferenceURL()) != 0)
            return 1;
          else
            return 0;
        }
        else
        {
          if (sg2.getReferenceURL() != null)
            return 1;
          else
            return 0;
        }
      }
    }
    else
    {
      // The input has no LifeCycleStatus, so any status stored on the database side is a
      // difference.
      if (sg2.getLifeCycleStatus() != null)
        return 1;

      else
        return 0;
    }

  }

  /**
   * This method compares two standard groups and returns a StandardGroupHierarchy whose
   * compare result holds the subgroups and standard references that need to be added,
   * updated or removed to transform standard group 2 into standard group 1. Both
   * standard groups are sorted before they are compared.
   * 
   * @param sg1
   *          : The input standard group object
   * @param sg2
   *          : The DB queried standard group object
   * @return StandardGroupHierarchy
   */
  @Override
  public StandardGroupHierarchy compare(StandardGroupT sg1, StandardGroupT sg2) throws ParseException
  {
    // sort the nodes in standard group.
    sortBody(sg1);
    // Both groups are sorted in place, so callers see their body lists reordered after this call.
    sortBody(sg2);

    /*
     * First, we'll generate the node-ref tree.
     */
    StandardGroupHierarchy sgh = new StandardGroupHierarchy();
    // The root info is built from the input group, and its version must be non-null for
    // toString().
    NodeInfo root = new NodeInfo();
    root.setName(sg1.getName());
    root.setAuthor(sg1.getAuthor());
    root.setVersion(sg1.getVersion().toString());
    // The root info is also stored as the root's own path entry. The database methods later take a
    // node's parent from its path, treating an entry with a non-empty author as a standard group.
    sgh.getHierarchyNode().setNodeInfo(root);
    sgh.getHierarchyNode().getPathFromRoot().add(root);

    // Initializing the HashSet for use in recursive evals of subgroups

    HashSet<String> sgRefSet = new HashSet<String>();
    HashSet<String> standardRefSet = new HashSet<String>();

    /*
     * Second, loop through the hierarchy and check for adds/removed subgroups.
     */
    List<SubGroupT> inputSubGroupList = JaxbHelper.getElementByType(sg1.getGroupBody()
        .getGroupBodyElement(), SubGroupT.class);
    List<SubGroupT> dbSubGroupList = JaxbHelper.getElementByType(
        sg2.getGroupBody().getGroupBodyElement(), SubGroupT.class);

    // Subgroups are compared before standard references, and both processors receive this
    // instance's shared results map.
    SubGroupProcessor subGroupProcesssor = new SubGroupProcessor(standardGroupResultsMap);
    subGroupProcesssor.compareSubGroups(inputSubGroupList, dbSubGroupList, sgh, sgRefSet,
        standardRefSet);

    /*
     * Last, loop through the hierarchy and check for adds/removes/updates of
     * standard-refs.
     */
    List<StandardReferenceT> inputSrList = JaxbHelper.getElementByType(sg1.getGroupBody()
        .getGroupBodyElement(), StandardReferenceT.class);
    List<StandardReferenceT> dbSrList = JaxbHelper.getElementByType(sg2.getGroupBody()
        .getGroupBodyElement(), StandardReferenceT.class);

    // The reference pass gets only standardRefSet; sgRefSet is used by the subgroup pass alone.
    StandardReferenceProcessor srp = new StandardReferenceProcessor(standardGroupResultsMap);
    srp.compareStandardReferences(inputSrList, dbSrList, sgh, standardRefSet);

    /*
     * Populate the subgroup and standard-ref compare result maps for this standardgroup
     * with the results from above processing.
     */
    generateSubGroupMaps(sgh);
    generateStandardReferenceMaps(sgh);

    return sgh;
  }

  /**
   * Populates the subgroup compare results of the standard group hierarchy.
   * 
   * @param sgh
   */
  private void generateSubGroupMaps(StandardGroupHierarchy sgh)
  {
    // Starts the recursive walk from the root's subgroup children, then files the root's own
    // standard references.
    StandardGroupHierarchyNode<StandardGroupHierarchy> sghn = sgh.getHierarchyNode();
    Set<StandardGroupHierarchyNode<StandardGroupHierarchy>> sgchildren = sghn
        .getSubGroupChildren();
    generateSubGroupMaps(sgh, sgchildren);
    generateStandardReferenceMaps(sgh, sghn);
  }

  /**
   * Generate the SubGroup CompareResult Maps.
   * 
   * @param sgh
   * @param sgchildren
   */
  private void generateSubGroupMaps(StandardGroupHierarchy sgh,
      Set<StandardGroupHierarchyNode<StandardGroupHierarchy>> sgchildren)
  {
    // Preorder walk. Each node is filed by its operation type before its subgroup children and
    // reference children are visited, so a parent lands in a set ahead of its descendants.
    for (StandardGroupHierarchyNode hierarchyNode : sgchildren)
    {
      NodeInfo nodeInfo = hierarchyNode.getNodeInfo();
      CompareResult compareResult = hierarchyNode.getCompareResult();
      // printResult stays empty unless fine logging is on, so the message is only assembled when
      // it will be logged.
      String printResult = "";
      if (log.isFineEnabled())
      {
        printResult = " NodeInfo: " + nodeInfo + " OperationTypeEnum: "
            + compareResult.getOperationTypeEnum();
      }
      // A node with NO_CHANGE, or any type other than these three, is not collected, but its
      // children are still visited below.
      if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.UPDATE))
      {
        if (log.isFineEnabled())
        {
          printResult = printResult + " UPDATE Operations: " + compareResult.getOperationEnums();
        }
        updateSubGroupCompareResult.add(hierarchyNode);
      }
      if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.ADD))
      {
        if (log.isFineEnabled())
        {
          printResult = printResult + " ADD Operations: " + compareResult.getOperationEnums();
        }
        addSubGroupCompareResult.add(hierarchyNode);
      }
      if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.DELETE))
      {
        if (log.isFineEnabled())
        {
          printResult = printResult + " DELETE Operations: " + compareResult.getOperationEnums();
        }
        deleteSubGroupCompareResult.add(hierarchyNode);
      }
      if (log.isFineEnabled())
      {
        log.info("StandardGroupProcessor.generateSubGroupMaps(...), printResult=" + printResult,
            new Object[0]);
      }
      // Recursion depth follows the subgroup nesting. A leaf's empty child set ends the descent
      // without entering the loop.
      generateSubGroupMaps(sgh, hierarchyNode.getSubGroupChildren());
      // Files this subgroup's direct standard references, so references at every depth end up in
      // the shared sets.
      generateStandardReferenceMaps(sgh, hierarchyNode);
    }
    // These setters run at every level of recursion, each time with the same three set objects.
    // The outermost call finishes last and passes them with every node collected.
    sgh.getStandardGroupCompareResult().setAddSubGroupCompareResult(addSubGroupCompareResult);
    sgh.getStandardGroupCompareResult()
        .setUpdateSubGroupCompareResult(updateSubGroupCompareResult);
    sgh.getStandardGroupCompareResult()
        .setDeleteSubGroupCompareResult(deleteSubGroupCompareResult);

  }

  /**
   * Collects the standard reference children of the given node into the standard
   * reference compare results.
   * 
   * @param standardGroupHierarchy
   * @param standardGroupHierarchyNode
   */
  public void generateStandardReferenceMaps(StandardGroupHierarchy standardGroupHierarchy,
      StandardGroupHierarchyNode standardGroupHierarchyNode)
  {
    // Files only the direct standard-reference children of the given node. Deeper references are
    // reached because generateSubGroupMaps calls this for each subgroup it visits.
    Set<StandardGroupHierarchyNode<StandardGroupHierarchy>> standardRefchildren = standardGroupHierarchyNode
        .getStandardRefChildren();
    for (StandardGroupHierarchyNode hierarchyNode : standardRefchildren)
    {
      NodeInfo nodeInfo = hierarchyNode.getNodeInfo();
      CompareResult<StandardReferenceCompareResult> compareResult = hierarchyNode
          .getCompareResult();
      String printResult = "";
      if (log.isFineEnabled())
      {
        printResult = " NodeInfo: " + nodeInfo + " OperationTypeEnum: "
            + compareResult.getOperationTypeEnum();
      }
      // Each node carries one operation type, so at most one of the three checks adds it.
      if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.UPDATE))
      {
        if (log.isFineEnabled())
        {
          printResult = printResult + " UPDATE Operations: " + compareResult.getOperationEnums();
        }
        updateStandardReferenceCompareResult.add(hierarchyNode);
      }
      if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.ADD))
      {
        if (log.isFineEnabled())
        {
          printResult = printResult + " MAP ADD Operations: " + compareResult.getOperationEnums();
        }
        addStandardReferenceCompareResult.add(hierarchyNode);
      }
      if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.DELETE))
      {
        if (log.isFineEnabled())
        {
          printResult = printResult + " DELETE Operations: " + compareResult.getOperationEnums();
        }
        deleteStandardReferenceCompareResult.add(hierarchyNode);
      }
      if (log.isFineEnabled())
      {
        log.info("StandardGroupProcessor.generateStandardReferenceMaps(...), printResult="
            + printResult, new Object[0]);
      }
    }
    // Like the subgroup setters, these run once per visited node with the same set objects, so the
    // last call hands over the full sets.
    standardGroupHierarchy.getStandardGroupCompareResult().setAddStandardReferenceCompareResult(
        addStandardReferenceCompareResult);
    standardGroupHierarchy.getStandardGroupCompareResult().setUpdateStandardReferenceCompareResult(
        updateStandardReferenceCompareResult);
    standardGroupHierarchy.getStandardGroupCompareResult().setDeleteStandardReferenceCompareResult(
        deleteStandardReferenceCompareResult);
  }

  /**
   * Populates the standard reference compare results for the root node of the hierarchy.
   * 
   * @param sgh
   */
  private void generateStandardReferenceMaps(StandardGroupHierarchy sgh)
  {
    // Repeats the root-level filing already done through generateSubGroupMaps(sgh). It checks ADD
    // before UPDATE, but each node has a single type, so the order does not change what is
    // collected.
    StandardGroupHierarchyNode<StandardGroupHierarchy> sghNode = sgh.getHierarchyNode();
    Set<StandardGroupHierarchyNode<StandardGroupHierarchy>> rulechildren = sghNode
        .getStandardRefChildren();

    for (StandardGroupHierarchyNode hierarchyNode : rulechildren)
    {
      NodeInfo nodeInfo = hierarchyNode.getNodeInfo();
      CompareResult compareResult = hierarchyNode.getCompareResult();
      String printResult = "";
      if (log.isFineEnabled())
      {
        printResult = " NodeInfo: " + nodeInfo + " OperationTypeEnum: "
            + compareResult.getOperationTypeEnum();
      }
      if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.ADD))
      {
        if (log.isFineEnabled())
        {
          printResult = printResult + " MAP ADD Operations: " + compareResult.getOperationEnums();
        }
        addStandardReferenceCompareResult.add(hierarchyNode);
      }
      if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.UPDATE))
      {
        if (log.isFineEnabled())
        {
          printResult = printResult + " UPDATE Operations: " + compareResult.getOperationEnums();
        }
        updateStandardReferenceCompareResult.add(hierarchyNode);
      }
      if (compareResult.getOperationTypeEnum().equals(OperationTypeEnum.DELETE))
      {
        if (log.isFineEnabled())
        {
          printResult = printResult + " DELETE Operations: " + compareResult.getOperationEnums();
        }
        deleteStandardReferenceCompareResult.add(hierarchyNode);
      }
      if (log.isFineEnabled())
      {
        log.info("StandardGroupProcessor.generateStandardReferenceMaps(...), printResult="
            + printResult, new Object[0]);
      }
    }
    // Passes the same three set objects again, so the hierarchy ends up with the sets as they
    // stand after the root's references are filed.
    sgh.getStandardGroupCompareResult().setAddStandardReferenceCompareResult(
        addStandardReferenceCompareResult);
    sgh.getStandardGroupCompareResult().setUpdateStandardReferenceCompareResult(
        updateStandardReferenceCompareResult);
    sgh.getStandardGroupCompareResult().setDeleteStandardReferenceCompareResult(
        deleteStandardReferenceCompareResult);
  }

  /*
   * The results are processed in the following order: remove standard references,
   * remove subgroups, add subgroups, add standard references, update subgroups,
   * update standard references.
   */
  public boolean processStandardGroupHierarchyNodeMaps(Connection conn,
      StandardGroupHierarchy standardgroupHierarchy) throws SQLException, ParseException
  {
    // Set to true as soon as any of the six sets yields a node, whatever the per-node call did.
    // processStandardGroupChanges uses it to decide on a roll-up plan.
    boolean isProcessed = false;
    standardgroupHierarchy.getHierarchyNode();

    // The sets are read back from the hierarchy's compare result rather than from this object's
    // fields, so the hierarchy passed in decides what is applied.
    Set<StandardGroupHierarchyNode> addSubGroupCompareResult = standardgroupHierarchy
        .getStandardGroupCompareResult().getAddSubGroupCompareResult();

    Set<StandardGroupHierarchyNode> removeSubGroupCompareResult = standardgroupHierarchy
        .getStandardGroupCompareResult().getDeleteSubGroupCompareResult();

    Set<StandardGroupHierarchyNode> updateSubGroupCompareResult = standardgroupHierarchy
        .getStandardGroupCompareResult().getUpdateSubGroupCompareResult();

    Set<StandardGroupHierarchyNode> addStandardReferenceCompareResult = standardgroupHierarchy
        .getStandardGroupCompareResult().getAddStandardReferenceCompareResult();
    Set<StandardGroupHierarchyNode> updateStandardReferenceCompareResult = standardgroupHierarchy
        .getStandardGroupCompareResult().getUpdateStandardReferenceCompareResult();
    Set<StandardGroupHierarchyNode> removeStandardReferenceCompareResult = standardgroupHierarchy
        .getStandardGroupCompareResult().getDeleteStandardReferenceCompareResult();

    /*
     * remove old std refs
     */

    log.info(
        "============================BEGIN PROCESS REMOVE STANDARD REFERENCE==============================",
        new Object[0]);
    // Each removal resolves its GUIDs from the hierarchy's root info and the node's path before
    // touching the database.
    for (StandardGroupHierarchyNode hierNode : removeStandardReferenceCompareResult)
    {
      isProcessed = true;
      NodeInfo nodeInfo = hierNode.getNodeInfo();
      CompareResult compareResult = hierNode.getCompareResult();
      // Built unconditionally here, unlike the fine-guarded messages elsewhere, because the
      // outcome line below is always logged at info.
      String printResult = " NodeInfo: " + nodeInfo + " OperationTypeEnum: "
          + compareResult.getOperationTypeEnum();
      removeStandardReferenceFromStandardGroupHierarchy(conn, hierNode, standardgroupHierarchy);
      log.info("REMOVE STANDARD REFERENCE, PRINTING RESULT : " + printResult, new Object[0]);
    }
    log.info(
        "============================END PROCESS REMOVE STANDARD REFERENCE==============================",
        new Object[0]);
    /*
     * remove old sgrs
     */
    log.info(
        "============================BEGIN PROCESS REMOVE SUBGROUP==============================",
        new Object[0]);
    // References are detached before any subgroup is removed, while their parent subgroups can
    // still be found by name.
    for (StandardGroupHierarchyNode hierNode : removeSubGroupCompareResult)
    {
      isProcessed = true;
      NodeInfo nodeInfo = hierNode.getNodeInfo();
      CompareResult compareResult = hierNode.getCompareResult();
      String printResult = " NodeInfo: " + nodeInfo + " OperationTypeEnum: "
          + compareResult.getOperationTypeEnum();
      removeSubGroupFromStandardGroupHierarchy(conn, hierNode, standardgroupHierarchy);
      log.info("REMOVE SUBGROUP, PRINTING RESULT : " + printResult, new Object[0]);
    }
    log.info(
        "============================END PROCESS REMOVE SUBGROUP==============================",
        new Object[0]);
    /*
     * add new sgrs
     */
    log.info(
        "============================BEGIN PROCESS ADD SUBGROUP==============================",
        new Object[0]);
    // Subgroups are added before references, so a reference placed under a newly added subgroup is
    // processed after that subgroup's definition has been inserted.
    for (StandardGroupHierarchyNode hierNode : addSubGroupCompareResult)
    {
      isProcessed = true;
      NodeInfo nodeInfo = hierNode.getNodeInfo();
      CompareResult compareResult = hierNode.getCompareResult();
      String printResult = " NodeInfo: " + nodeInfo + " OperationTypeEnum: "
          + compareResult.getOperationTypeEnum();
      addSubGroupToStandardGroupHierarchy(conn, hierNode, standardgroupHierarchy);
      log.info("ADD SUBGROUP, PRINTING RESULT : " + printResult, new Object[0]);
    }
    log.info(
        "============================END PROCESS ADD SUBGROUP==============================",
        new Object[0]);
    /*
     * add std refs
     */
    log.info(
        "============================BEGIN PROCESS ADD STANDARD REFERENCE==============================",
        new Object[0]);
    // Each added reference becomes a hierarchy row under the parent taken from its path.
    for (StandardGroupHierarchyNode hierNode : addStandardReferenceCompareResult)
    {
      isProcessed = true;
      NodeInfo nodeInfo = hierNode.getNodeInfo();
      CompareResult compareResult = hierNode.getCompareResult();
      String printResult = " NodeInfo: " + nodeInfo + " OperationTypeEnum: "
          + compareResult.getOperationTypeEnum();
      addStandardReferenceToStandardGroupHierarchy(conn, hierNode, standardgroupHierarchy);
      log.info("ADD STANDARD REFERENCE, PRINTING RESULT : " + printResult, new Object[0]);
    }
    log.info(
        "============================END PROCESS ADD STANDARD REFERENCE==============================",
        new Object[0]);
    /*
     * update existing sgs
     */

    log.info(
        "============================BEGIN PROCESS UPDATE SUBGROUP==============================",
        new Object[0]);
    // Updates run last, after every removal and addition has been applied.
    for (StandardGroupHierarchyNode hierNode : updateSubGroupCompareResult)
    {
      isProcessed = true;
      NodeInfo nodeInfo = hierNode.getNodeInfo();
      CompareResult compareResult = hierNode.getCompareResult();
      String printResult = " NodeInfo: " + nodeInfo + " OperationTypeEnum: "
          + compareResult.getOperationTypeEnum();
      updateSubGroupInStandardGroupHierarchy(conn, hierNode, standardgroupHierarchy);
      log.info("UPDATE SUBGROUP, PRINTING RESULT : " + printResult, new Object[0]);
    }
    log.info(
        "============================END PROCESS UPDATE SUBGROUP==============================",
        new Object[0]);

    /*
     * update existing std refs
     */

    log.info(
        "============================BEGIN PROCESS UPDATE STANDARD REFERENCE==============================",
        new Object[0]);
    // A reference update writes only when its result flags call for it; see
    // updateStandardReferenceInStandardGroupHierarchy.
    for (StandardGroupHierarchyNode hierNode : updateStandardReferenceCompareResult)
    {
      isProcessed = true;
      NodeInfo nodeInfo = hierNode.getNodeInfo();
      CompareResult compareResult = hierNode.getCompareResult();
      String printResult = " NodeInfo: " + nodeInfo + " OperationTypeEnum: "
          + compareResult.getOperationTypeEnum();
      updateStandardReferenceInStandardGroupHierarchy(conn, hierNode, standardgroupHierarchy);
      log.info("UPDATE STANDARD REFERENCE, PRINTING RESULT : " + printResult, new Object[0]);
    }
    log.info(
        "============================END PROCESS UPDATE STANDARD REFERENCE==============================",
        new Object[0]);

    // False means all six sets were empty and nothing was sent to the database.
    return isProcessed;
  }

  public void addSubGroupToStandardGroupHierarchy(Connection conn,
      StandardGroupHierarchyNode hierarchyNode, StandardGroupHierarchy standardgroupHierarchy)
      throws ParseException, SQLException
  {
    if (log.isFineEnabled())
    {
      log.info(
          "StandardGroupProcessor.addSubGroupToStandardGroupHierarchy(...), Entering in function.",
          new Object[0]);
    }
    RAW childGuid = null;
    RAW parentGuid = null;
    RAW csgGuid = null;
    String immediateParentName = null;
    String immediateParentAuthor = null;
    String immediateParentVersion = null;
    String printResult = null;

    // The root info identifies the group being edited. Its version string must parse as an int, or
    // Integer.parseInt throws NumberFormatException.
    String csgName = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getName();
    String csgAuthor = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
    String csgVersion = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getVersion();
    ComplianceStandardGroupDAO csgDAO = new ComplianceStandardGroupDAO(conn);
    // The group GUID scopes the new subgroup definition and every subgroup lookup by name below.
    csgGuid = csgDAO.getCsgGuid(csgName, csgAuthor, Integer.parseInt(csgVersion));

    StandardGroupsMapper standardGroupsMapper = new StandardGroupsMapper();
    // The SubGroupT stored on the node supplies both the definition to insert and the importance
    // for the hierarchy row.
    SubGroupT subGroup = hierarchyNode.getNodeInfo().getSubGroup();

    // insert sub group definition and retrieve it's child guid
    childGuid = standardGroupsMapper.insertSubGroupDefinition(subGroup, csgGuid, conn);

    // A parentType of 0 means no parent entry was found. It stays 0 when the path has fewer than
    // two entries, and then neither lookup below runs.
    int parentType = 0;
    Set<NodeInfo> pathFromRoot = hierarchyNode.getPathFromRoot();
    // pathSize starts at size-1 and is decremented before the test, so it reaches 0 on the entry
    // just before the last one. For a path [group, sgA, sgB] it goes 2, then 1, then 0 at sgA,
    // then -1, so sgA is taken as the parent.
    int pathSize = pathFromRoot.size() - 1;
    for (NodeInfo nodeInfo : pathFromRoot)
    {
      pathSize--;
      printResult = printResult + "  -> " + nodeInfo;
      if (pathSize == 0)
      {
        // An entry with a non-empty author is treated as a standard group and resolved by name,
        // author and version. An entry without an author is treated as a subgroup and resolved by
        // name within this group.
        if ((nodeInfo.getAuthor() != null) && (!"".equals(nodeInfo.getAuthor())))
        {
          immediateParentName = nodeInfo.getName();
          immediateParentAuthor = nodeInfo.getAuthor();
          immediateParentVersion = nodeInfo.getVersion();
          parentType = CSG_TYPE;
        }
        else
        {
          immediateParentName = nodeInfo.getName();
          parentType = SUBGROUP_TYPE;
        }
      }
    }

    if (parentType == CSG_TYPE)
    {
      // The parent entry's version must also parse as an int.
      parentGuid = csgDAO.getCsgGuid(immediateParentName, immediateParentAuthor,
          Integer.parseInt(immediateParentVersion));
    }
    else if (parentType == SUBGROUP_TYPE)
    {
      // Subgroup parents are looked up by name, scoped to csgGuid.
      parentGuid = standardGroupsMapper.getSubGroupGuid(csgGuid, immediateParentName, conn);
    }
    // Every new row is written with position 1; no position is derived from the sorted body.
    int childType = SUBGROUP_TYPE;
    int childPosition = 1;

    // Importance is passed as a number: High gives 3, Normal 2, Low 1, and any other value 0.
    standardGroupsMapper.insertHierarchyRow(parentGuid, childGuid, parentType, childType,
        getIntImportance(hierarchyNode.getNodeInfo().getSubGroup().getImportance()),
        childPosition, conn);

    if (log.isFineEnabled())
    {
      log.info(
          "StandardGroupProcessor.addSubGroupToStandardGroupHierarchy(...), Exiting function.",
          new Object[0]);
    }
  }

  public void removeSubGroupFromStandardGroupHierarchy(Connection conn,
      StandardGroupHierarchyNode hierarchyNode, StandardGroupHierarchy standardgroupHierarchy)
      throws ParseException, SQLException
  {
    if (log.isFineEnabled())
    {
      log.info(
          "StandardGroupProcessor.removeSubGroupFromStandardGroupHierarchy(...), Entering in function.",
          new Object[0]);
    }
    RAW csgGuid = null;
    RAW childGuid = null;

    String csgName = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getName();
    String csgAuthor = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
    String csgVersion = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getVersion();
    // Only the node's name is used. The subgroup is found by name within the group's GUID and
    // removed by its own GUID, without resolving a parent.
    String nodeName = hierarchyNode.getNodeInfo().getName();

    ComplianceStandardGroupDAO csgDao = new ComplianceStandardGroupDAO(conn);
    // The version parse can throw NumberFormatException before any database change is made.
    csgGuid = csgDao.getCsgGuid(csgName, csgAuthor, Integer.parseInt(csgVersion));

    StandardGroupsMapper standardGroupsMapper = new StandardGroupsMapper();

    childGuid = standardGroupsMapper.getSubGroupGuid(csgGuid, nodeName, conn);
    // Everything beyond passing the subgroup's GUID and the connection is left to
    // StandardGroupsMapper.
    standardGroupsMapper.removeSubGroupFromStandardGroupHier(conn, childGuid);

    if (log.isFineEnabled())
    {
      log.info(
          "StandardGroupProcessor.removeSubGroupFromStandardGroupHierarchy(...), Exiting function.",
          new Object[0]);
    }
  }

  public void processUpdSubGroupInStandardGroupHierarchy(Connection conn,
      StandardGroupHierarchyNode hierarchyNode, StandardGroupHierarchy standardgroupHierarchy)
      throws SQLException, ParseException
  {
    // Resolves the same group, subgroup and parent GUIDs as the add path, but finds the subgroup
    // by name instead of inserting a definition.
    RAW csgGuid = null;
    RAW childGuid = null;
    RAW parentGuid = null;
    String immediateParentName = null;
    String immediateParentAuthor = null;
    String immediateParentVersion = null;

    String csgName = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getName();
    String csgAuthor = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
    String csgVersion = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getVersion();
    String nodeName = hierarchyNode.getNodeInfo().getName();

    ComplianceStandardGroupDAO csgDAO = new ComplianceStandardGroupDAO(conn);
    csgGuid = csgDAO.getCsgGuid(csgName, csgAuthor, Integer.parseInt(csgVersion));

    StandardGroupsMapper standardGroupsMapper = new StandardGroupsMapper();
    childGuid = standardGroupsMapper.getSubGroupGuid(csgGuid, nodeName, conn);

    int parentType = 0;
    Set<NodeInfo> pathFromRoot = hierarchyNode.getPathFromRoot();
    // The parent is picked as in the add path: the entry just before the last, so a path with
    // fewer than two entries leaves parentType at 0.
    int pathSize = pathFromRoot.size() - 1;
    for (NodeInfo nodeInfo : pathFromRoot)
    {
      --pathSize;
      if (pathSize == 0)
      {
        if ((nodeInfo.getAuthor() != null) && (!"".equals(nodeInfo.getAuthor())))
        {
          immediateParentName = nodeInfo.getName();
          immediateParentAuthor = nodeInfo.getAuthor();
          immediateParentVersion = nodeInfo.getVersion();
          parentType = CSG_TYPE;
        }
        else
        {
          immediateParentName = nodeInfo.getName();
          parentType = SUBGROUP_TYPE;
        }
      }
    }

    if (parentType == CSG_TYPE)
    {
      parentGuid = csgDAO.getCsgGuid(immediateParentName, immediateParentAuthor,
          Integer.parseInt(immediateParentVersion));
    }
    else if (parentType == SUBGROUP_TYPE)
    {
      parentGuid = standardGroupsMapper.getSubGroupGuid(csgGuid, immediateParentName, conn);
    }

    // Description, reference URL and importance are taken from the input SubGroupT and written
    // together, whichever of them actually changed.
    DisplayString800Def desc = hierarchyNode.getNodeInfo().getSubGroup().getDescription();
    String refUrl = hierarchyNode.getNodeInfo().getSubGroup().getReferenceURL();

    standardGroupsMapper.updateSubGroupInStandardGroupHier(conn, csgGuid, parentGuid, childGuid,
        desc, refUrl, getIntImportance(hierarchyNode.getNodeInfo().getSubGroup().getImportance()));
  }

  /* updates description, reference url and importance of the subgroup */
  public void updateSubGroupInStandardGroupHierarchy(Connection conn,
      StandardGroupHierarchyNode hierarchyNode, StandardGroupHierarchy standardgroupHierarchy)
      throws ParseException, SQLException
  {
    if (log.isFineEnabled())
    {
      log.info(
          "StandardGroupProcessor.updateSubGroupInStandardGroupHierarchy(...), Entering in function.",
          new Object[0]);
    }
    // Only ATTR or CRITICAL_IMPORTANCE leads to a database write. Any other flag in an UPDATE
    // result is logged by the caller but changes nothing here.
    Set<SubGroupOperationEnum> operationEnums = hierarchyNode.getCompareResult().getOperationEnums();
    if (operationEnums.contains(SubGroupOperationEnum.ATTR)
        || operationEnums.contains(SubGroupOperationEnum.CRITICAL_IMPORTANCE))
    {
      processUpdSubGroupInStandardGroupHierarchy(conn, hierarchyNode, standardgroupHierarchy);
    }
    if (log.isFineEnabled())
    {
      log.info(
          "StandardGroupProcessor.updateSubGroupInStandardGroupHierarchy(...), Exiting function.",
          new Object[0]);
    }
  }

  public void addStandardReferenceToStandardGroupHierarchy(Connection conn,
      StandardGroupHierarchyNode hierarchyNode, StandardGroupHierarchy standardgroupHierarchy)
      throws ParseException, SQLException
  {
    if (log.isFineEnabled())
    {
      log.info(
          "StandardGroupProcessor.addStandardReferenceToStandardGroupHierarchy(...), Entering in function.",
          new Object[0]);
    }

    RAW csgGuid = null;
    RAW parentGuid = null;
    RAW childGuid = null;
    String immediateParentName = null;
    String immediateParentAuthor = null;
    String immediateParentVersion = null;
    String printResult = null;
    String csgName = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getName();
    String csgAuthor = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
    String csgVersion = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getVersion();
    String nodeName = hierarchyNode.getNodeInfo().getName();
    String nodeAuthor = hierarchyNode.getNodeInfo().getAuthor();
    // The node's version is parsed as an int for the ComplianceStandardDAO lookup, so it must be
    // numeric.
    String nodeVersion = hierarchyNode.getNodeInfo().getVersion();
    ComplianceStandardGroupDAO csgDAO = new ComplianceStandardGroupDAO(conn);
    StandardGroupsMapper standardGroupsMapper = new StandardGroupsMapper();
    csgGuid = csgDAO.getCsgGuid(csgName, csgAuthor, Integer.parseInt(csgVersion));

    ComplianceStandardDAO csDAO = new ComplianceStandardDAO(conn);
    // The child GUID belongs to the referenced compliance standard and is looked up rather than
    // created; no definition row is inserted, unlike the subgroup add.
    childGuid = csDAO.getCsGuid(nodeName, nodeAuthor, Integer.parseInt(nodeVersion));

    int parentType = 0;
    Set<NodeInfo> pathFromRoot = hierarchyNode.getPathFromRoot();
    int pathSize = pathFromRoot.size() - 1;
    // The same walk as the subgroup add picks the entry just before the last as the parent.
    for (NodeInfo nodeInfo : pathFromRoot)
    {
      pathSize--;
      printResult = printResult + "  -> " + nodeInfo;
      if (pathSize == 0)
      {
        if ((nodeInfo.getAuthor() != null) && (!"".equals(nodeInfo.getAuthor())))
        {
          immediateParentName = nodeInfo.getName();
          immediateParentAuthor = nodeInfo.getAuthor();
          immediateParentVersion = nodeInfo.getVersion();
          parentType = CSG_TYPE;
        }
        else
        {
          immediateParentName = nodeInfo.getName();
          parentType = SUBGROUP_TYPE;
        }
      }
    }

    if (parentType == CSG_TYPE)
    {
      parentGuid = csgDAO.getCsgGuid(immediateParentName, immediateParentAuthor,
          Integer.parseInt(immediateParentVersion));
    }
    else if (parentType == SUBGROUP_TYPE)
    {
      parentGuid = standardGroupsMapper.getSubGroupGuid(csgGuid, immediateParentName, conn);
    }

    // The child is typed STANDARD_REF_TYPE, and the row is written with position 1 like a subgroup
    // row.
    int childType = STANDARD_REF_TYPE;
    int childPosition = 1;

    // Logged at info whatever the fine level.
    log.info(
        "StandardGroupProcessor.addStandardReferenceToStandardGroupHierarchy(...), parentGuid, childGuid = "
        + parentGuid.stringValue() + ", " + childGuid.stringValue(), new Object[0]);

    // The importance comes from the StandardReferenceT held on the node, not from the referenced
    // standard.
    standardGroupsMapper.insertHierarchyRow(parentGuid, childGuid, parentType, childType,
        getIntImportance(hierarchyNode.getNodeInfo().getStandardRef().getImportance()),
        childPosition, conn);

    if (log.isFineEnabled())
    {
      log.info(
          "StandardGroupProcessor.addStandardReferenceToStandardGroupHierarchy(...), Exiting function.",
          new Object[0]);
    }
  }

  // when a ref is removed from standard group hierarchy
  public void removeStandardReferenceFromStandardGroupHierarchy(Connection conn,
      StandardGroupHierarchyNode hierarchyNode, StandardGroupHierarchy standardgroupHierarchy)
      throws ParseException, SQLException
  {
    if (log.isFineEnabled())
    {
      log.info(
          "StandardGroupProcessor.removeStandardReferenceFromStandardGroupHierarchy(...), Entering in function.",
          new Object[0]);
    }

    RAW csgGuid = null;
    RAW parentGuid = null;
    RAW childGuid = null;
    String immediateParentName = null;
    String immediateParentAuthor = null;
    String immediateParentVersion = null;
    String printResult = null;
    String csgName = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getName();
    String csgAuthor = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
    String csgVersion = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getVersion();
    String nodeName = hierarchyNode.getNodeInfo().getName();
    String nodeAuthor = hierarchyNode.getNodeInfo().getAuthor();
    String nodeVersion = hierarchyNode.getNodeInfo().getVersion();
    ComplianceStandardGroupDAO csgDAO = new ComplianceStandardGroupDAO(conn);
    StandardGroupsMapper standardGroupsMapper = new StandardGroupsMapper();
    csgGuid = csgDAO.getCsgGuid(csgName, csgAuthor, Integer.parseInt(csgVersion));

    ComplianceStandardDAO csDAO = new ComplianceStandardDAO(conn);
    // The referenced standard is resolved by the node's name, author and version, the same as in
    // the add path.
    childGuid = csDAO.getCsGuid(nodeName, nodeAuthor, Integer.parseInt(nodeVersion));

    int parentType = 0;
    Set<NodeInfo> pathFromRoot = hierarchyNode.getPathFromRoot();
    int pathSize = pathFromRoot.size() - 1;
    // The parent is found with the same entry-before-last rule as in the add path.
    for (NodeInfo nodeInfo : pathFromRoot)
    {
      pathSize--;
      printResult = printResult + "  -> " + nodeInfo;
      if (pathSize == 0)
      {
        if ((nodeInfo.getAuthor() != null) && !("".equals(nodeInfo.getAuthor())))
        {
          immediateParentName = nodeInfo.getName();
          immediateParentAuthor = nodeInfo.getAuthor();
          immediateParentVersion = nodeInfo.getVersion();
          parentType = CSG_TYPE;
        }
        else
        {
          immediateParentName = nodeInfo.getName();
          parentType = SUBGROUP_TYPE;
        }
      }
    }

    if (parentType == CSG_TYPE)
    {
      parentGuid = csgDAO.getCsgGuid(immediateParentName, immediateParentAuthor,
          Integer.parseInt(immediateParentVersion));
    }
    else if (parentType == SUBGROUP_TYPE)
    {
      parentGuid = standardGroupsMapper.getSubGroupGuid(csgGuid, immediateParentName, conn);
    }

    int childType = STANDARD_REF_TYPE;

    log.info(
        "StandardGroupProcessor.removeStandardReferenceFromStandardGroupHierarchy(...), parentGuid, childGuid = "
        + parentGuid.stringValue() + ", " + childGuid.stringValue(), new Object[0]);

    // Unlike subgroup removal, a reference is removed by its parent and child GUIDs together with
    // both type codes.
    standardGroupsMapper.removeStandardReferenceFromStandardGroupHier(conn, parentGuid, childGuid,
        parentType, childType);

    if (log.isFineEnabled())
    {
      log.info(
          "StandardGroupProcessor.removeStandardReferenceFromStandardGroupHierarchy(...), Exiting function.",
          new Object[0]);
    }
  }

  public void processUpdImpForStandardReferenceInStandardgroupHierarchy(Connection conn,
      StandardGroupHierarchyNode hierarchyNode, StandardGroupHierarchy standardgroupHierarchy)
      throws SQLException, ParseException
  {
    RAW csgGuid = null;
    RAW childGuid = null;
    RAW parentGuid = null;

    String immediateParentName = null;
    String immediateParentAuthor = null;
    String immediateParentVersion = null;
    String csgName = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getName();
    String csgAuthor = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getAuthor();
    String csgVersion = standardgroupHierarchy.getHierarchyNode().getNodeInfo().getVersion();
    String nodeName = hierarchyNode.getNodeInfo().getName();
    String nodeAuthor = hierarchyNode.getNodeInfo().getAuthor();
    String nodeVersion = hierarchyNode.getNodeInfo().getVersion();

    ComplianceStandardGroupDAO csgDAO = new ComplianceStandardGroupDAO(conn);
    // The group GUID is needed here only when the parent turns out to be a subgroup.
    csgGuid = csgDAO.getCsgGuid(csgName, csgAuthor, Integer.parseInt(csgVersion));

    StandardGroupsMapper standardGroupsMapper = new StandardGroupsMapper();
    ComplianceStandardDAO csDAO = new ComplianceStandardDAO(conn);
    // The child is the referenced standard, looked up by the node's name, author and version.
    childGuid = csDAO.getCsGuid(nodeName, nodeAuthor, Integer.parseInt(nodeVersion));

    int parentType = 0;
    Set<NodeInfo> pathFromRoot = hierarchyNode.getPathFromRoot();
    int pathSize = pathFromRoot.size() - 1;
    // The parent is found with the same entry-before-last rule used by the other methods.
    for (NodeInfo nodeInfo : pathFromRoot)
    {
      --pathSize;
      if (pathSize == 0)
      {
        if ((nodeInfo.getAuthor() != null) && !("".equals(nodeInfo.getAuthor())))
        {
          immediateParentName = nodeInfo.getName();
          immediateParentAuthor = nodeInfo.getAuthor();
          immediateParentVersion = nodeInfo.getVersion();
          parentType = CSG_TYPE;
        }
        else
        {
          immediateParentName = nodeInfo.getName();
          parentType = SUBGROUP_TYPE;
        }
      }
    }

    if (parentType == CSG_TYPE)
    {
      parentGuid = csgDAO.getCsgGuid(immediateParentName, immediateParentAuthor,
          Integer.parseInt(immediateParentVersion));
    }
    else if (parentType == SUBGROUP_TYPE)
    {
      parentGuid = standardGroupsMapper.getSubGroupGuid(csgGuid, immediateParentName, conn);
    }

    int childType = STANDARD_REF_TYPE;
    // Only the importance is rewritten. The row is identified by parent GUID, child GUID and both
    // type codes.
    standardGroupsMapper.updateImpForStandardReferenceInStandardGroupHier(conn, parentGuid,
        childGuid, parentType, childType,
        getIntImportance(hierarchyNode.getNodeInfo().getStandardRef().getImportance()));
  }

  /* updates the importance of the standard reference */
  public void updateStandardReferenceInStandardGroupHierarchy(Connection conn,
      StandardGroupHierarchyNode hierarchyNode, StandardGroupHierarchy standardgroupHierarchy)
      throws SQLException, ParseException
  {
    if (log.isFineEnabled())
    {
      log.info(
          "StandardGroupProcessor.updateStandardReferenceInStandardGroupHierarchy(...), Entering in function.",
          new Object[0]);
    }
    Set<StandardReferenceOperationEnum> operationEnums = hierarchyNode.getCompareResult()
        .getOperationEnums();
    // CRITICAL_IMPORTANCE is the only flag acted on; any other reference difference produces no
    // write here.
    if ((operationEnums.contains(StandardReferenceOperationEnum.CRITICAL_IMPORTANCE)))
    {
      processUpdImpForStandardReferenceInStandardgroupHierarchy(conn, hierarchyNode,
          standardgroupHierarchy);
    }

    if (log.isFineEnabled())
    {
      log.info(
          "StandardGroupProcessor.updateStandardReferenceInStandardGroupHierarchy(...), Exiting function.",
          new Object[0]);
    }
  }

  public void processStandardGroupChanges(Connection conn, StandardGroupT dbSg,
      StandardGroupT xmlSg,
      RAW dbSgGuid) throws SQLException, ParseException
  {
    // Argument order matters. compare treats its first argument as the input and its second as the
    // database copy, so xmlSg goes first. Both groups are sorted in place as a side effect.
    StandardGroupHierarchy standardgroupHierarchy = this.compare(xmlSg, dbSg);
    // Applies whatever the new hierarchy's sets hold, including nodes left in this instance's sets
    // by earlier compares.
    boolean isProcessed = processStandardGroupHierarchyNodeMaps(conn, standardgroupHierarchy);
    // Generate roll up plan since changes have been done to this standard group.
    if (isProcessed)
    {
      // The roll-up plan is keyed by the database group's GUID supplied by the caller, not looked
      // up here.
      StandardGroupsMapper sgm = new StandardGroupsMapper();
      sgm.generateRollUpPlan(conn, dbSgGuid);
    }
  }

  public Map<String, StandardGroupCompareResult> getStandardGroupResultsMap()
  {
    // Returns the field itself, so entries the processors add later show up through the returned
    // reference.
    return standardGroupResultsMap;
  }

  public void setStandardGroupResultsMap(
                                         Map<String, StandardGroupCompareResult> standardGroupResultsMap)
  {
    // A replacement map is used from the next compare on, since each compare passes the current
    // field to its new processors.
    this.standardGroupResultsMap = standardGroupResultsMap;
  }

  public Set<StandardGroupHierarchyNode> getAddSubGroupCompareResult()
  {
    return addSubGroupCompareResult;
  }

  /**
   * The generate methods add into whatever set is installed here, so a replacement set starts
   * receiving nodes from the next compare.
   */
  public void setAddSubGroupCompareResult(
                                          Set<StandardGroupHierarchyNode> addSubGroupCompareResult)
  {
    this.addSubGroupCompareResult = addSubGroupCompareResult;
  }

  public Set<StandardGroupHierarchyNode> getUpdateSubGroupCompareResult()
  {
    return updateSubGroupCompareResult;
  }

  public void setUpdateSubGroupCompareResult(
                                             Set<StandardGroupHierarchyNode> updateSubGroupCompareResult)
  {
    this.updateSubGroupCompareResult = updateSubGroupCompareResult;
  }

  public Set<StandardGroupHierarchyNode> getDeleteSubGroupCompareResult()
  {
    return deleteSubGroupCompareResult;
  }

  public void setDeleteSubGroupCompareResult(
                                             Set<StandardGroupHierarchyNode> deleteSubGroupCompareResult)
  {
    this.deleteSubGroupCompareResult = deleteSubGroupCompareResult;
  }

  public Set<StandardGroupHierarchyNode> getAddStandardReferenceCompareResult()
  {
    return addStandardReferenceCompareResult;
  }

  /**
   * As with the subgroup setters, a replacement set only receives reference nodes filed after it
   * is installed.
   */
  public void setAddStandardReferenceCompareResult(
                                                   Set<StandardGroupHierarchyNode> addStandardReferenceCompareResult)
  {
    this.addStandardReferenceCompareResult = addStandardReferenceCompareResult;
  }

  public Set<StandardGroupHierarchyNode> getUpdateStandardReferenceCompareResult()
  {
    return updateStandardReferenceCompareResult;
  }

  public void setUpdateStandardReferenceCompareResult(
                                                      Set<StandardGroupHierarchyNode> updateStandardReferenceCompareResult)
  {
    this.updateStandardReferenceCompareResult = updateStandardReferenceCompareResult;
  }

  public Set<StandardGroupHierarchyNode> getDeleteStandardReferenceCompareResult()
  {
    return deleteStandardReferenceCompareResult;
  }

  public void setDeleteStandardReferenceCompareResult(
                                                      Set<StandardGroupHierarchyNode> deleteStandardReferenceCompareResult)
  {
    this.deleteStandardReferenceCompareResult = deleteStandardReferenceCompareResult;
  }

  private int getIntImportance(ImportanceEnumDef def)
  {
    int importance = 0;

    // Matching ignores case, so "normal" gives 2. Any value other than High, Normal or Low yields
    // 0, and def must be non-null because value() is called on it.
    if (def.value().equalsIgnoreCase("High"))
      importance = 3;
    else if (def.value().equalsIgnoreCase("Normal"))
      importance = 2;
    else if (def.value().equalsIgnoreCase("Low"))
      importance = 1;

    return importance;
  }
  
  public static void checkExistingRefEntryAddToSet(HashSet<String> refSet, String check, int refType)
      throws ParseException
  {

    // Null values, and values that are blank after trimming, are ignored and not stored. Stored
    // values keep their original spacing, so " A" and "A" count as different entries.
    if ((null != check) && (!"".equals(check.trim())))
    {
      // Only SUBGROUP_TYPE treats a repeat as an error. With refSet holding "A", checking "A" as
      // SUBGROUP_TYPE throws DUPLICATE_SUB_GROUP, while STANDARD_REF_TYPE returns normally.
      if ((refSet.contains(check)) && refType == SUBGROUP_TYPE)
      {
        log.info(
            "StandardGroupProcessor.checkExistingRefEntryAddToSet(...), DUPLICATE_SUB_GROUP = "
                + check, new Object[0]);
        throw new ParseException(ErrorConstants.DUPLICATE_SUB_GROUP, check);
      }
      // For non-subgroup types a repeated value is simply kept once by the set.
      refSet.add(check);
    }

  }

}
