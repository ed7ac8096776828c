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
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.SubGroupCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.SubGroupOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.GuidCompare;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.NullComparator;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort.SubGroupTComparator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString128Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString800Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ImportanceEnumDef;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.StandardReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.SubGroupT;

/**
 * The class <code>SubGroupProcessor</code> Subgroup processor class to process the standard sub-group element of the standard group .
 *
 */
public class SubGroupProcessor
{
  /**
   * Logger
   */
  private static Logger log = Logger.getLogger(SubGroupProcessor.class);
  
  /**
   * Compare result map handed to the standard reference processor
   */
  private Map<String, StandardGroupCompareResult> subGroupCompareResultMap;
 
  public SubGroupProcessor(Map<String, StandardGroupCompareResult> subGroupCompareResultMap)
  {
    this.subGroupCompareResultMap = subGroupCompareResultMap;
  }


  /**
   * Method to compare sub groups with a combination of standard reference element.
   * 
   * @param inputSgList
   * @param dbSgList
   * @param sgh
   * @param sgRefSet
   * @param standardRefSet
   * @throws ParseException
   */
  public void compareSubGroups(List<SubGroupT> inputSgList, List<SubGroupT> dbSgList, StandardGroupHierarchy sgh ,HashSet<String>  sgRefSet,HashSet<String>  standardRefSet ) throws ParseException
  {

    int inputIndex = 0, dbIndex = 0;
    List<SubGroupT> sortedInputSgList = inputSgList;
    List<SubGroupT> sortedDbSgList = dbSgList;
    StandardGroupHierarchyNode hierarchyNode = null;
    SubGroupT inputSg;
    SubGroupT dbSg;
    int compare;
    /* Loop processing both the list till any of the list is exhausted */
    while(inputIndex < sortedInputSgList.size() && dbIndex < sortedDbSgList.size())
    {
      inputSg = sortedInputSgList.get(inputIndex);
      dbSg = sortedDbSgList.get(dbIndex);
      /*Compare the objects of the sub group*/
      GuidCompare<SubGroupT> guidCompare = new SubGroupTComparator();
      compare = guidCompare.compareGuid(inputSg, dbSg);
      if(log.isFineEnabled())
          log.info("SubGroupProcessor.compareSubGroups(...), Value of {inputSg, dbRr, compare}={" + inputSg.getName() + ", " + dbSg.getName() + ", " + compare + "}", new Object[0]);

      if(compare < 0)
      {
        /*As the compare is less, the input entry is not in the db list, it is an add*/
          String check = inputSg.getName();
        // An added sub group is recorded in sgRefSet like a matched one, but a deleted one never
        // is, because only input-side names reach the set.
        StandardGroupProcessor.checkExistingRefEntryAddToSet(sgRefSet, check, 5);
        
        // The node is linked under the parent before its path is built, and its path is the
        // parent's path plus its own NodeInfo. Children built later copy this path, so it must be
        // complete before the recursive call.
        hierarchyNode = populateSubGroupHierarchyNode(inputSg, OperationTypeEnum.ADD);
        sgh.getHierarchyNode().getSubGroupChildren().add(hierarchyNode);
        hierarchyNode.getPathFromRoot().addAll(sgh.getHierarchyNode().getPathFromRoot());
        hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
        processSubGroupHierarchy(inputSg,hierarchyNode, OperationTypeEnum.ADD, sgRefSet, standardRefSet);
        inputIndex++;
      }
      else if(compare > 0)
      {
        /*As the compare is greater, the db entry is not in the input list, it is a delete*/
        hierarchyNode = populateSubGroupHierarchyNode(dbSg, OperationTypeEnum.DELETE);
        sgh.getHierarchyNode().getSubGroupChildren().add(hierarchyNode);
        hierarchyNode.getPathFromRoot().addAll(sgh.getHierarchyNode().getPathFromRoot());
        hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
        // Deleted subtrees pass null sets, so processSubGroupHierarchy skips recording any names
        // for them; they come only from the db side.
        processSubGroupHierarchy(dbSg,hierarchyNode, OperationTypeEnum.DELETE, null, null);
        dbIndex++;
      }
      else
      {
          String check = inputSg.getName();
        StandardGroupProcessor.checkExistingRefEntryAddToSet(sgRefSet, check, 5);
        
        /* As compare is equal the objects are same, so compare the properties*/
        List<Object> inputBodyElement = inputSg.getGroupBodyElement();
        List<Object> dbBodyElement = dbSg.getGroupBodyElement();
        // An empty set means no tracked property differs; only then is the node marked NO_CHANGE.
        Set<SubGroupOperationEnum> sgoe= getSubGroupOperationEnums(inputSg, dbSg);
        if(!sgoe.isEmpty())
        {
          hierarchyNode = populateSubGroupHierarchyNode(inputSg, OperationTypeEnum.UPDATE);
          hierarchyNode.getCompareResult().setOperationEnums(sgoe);
          sgh.getHierarchyNode().getSubGroupChildren().add(hierarchyNode);
          hierarchyNode.getPathFromRoot().addAll(sgh.getHierarchyNode().getPathFromRoot());
          hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
        }
        else
        {
          hierarchyNode = populateSubGroupHierarchyNode(inputSg, OperationTypeEnum.NO_CHANGE);
          sgh.getHierarchyNode().getSubGroupChildren().add(hierarchyNode);
          hierarchyNode.getPathFromRoot().addAll(sgh.getHierarchyNode().getPathFromRoot());
          hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
        }

        /*Compare the standard references*/
          StandardReferenceProcessor processor = new StandardReferenceProcessor(this.subGroupCompareResultMap);
          processor.compareStandardReferences(
          JaxbHelper.getElementByType(inputBodyElement, StandardReferenceT.class),
          JaxbHelper.getElementByType(dbBodyElement, StandardReferenceT.class),
          hierarchyNode,standardRefSet);
        /*Compare the nested sub groups*/
        compareSubGroups(
        JaxbHelper.getElementByType(inputBodyElement, SubGroupT.class),
        JaxbHelper.getElementByType(dbBodyElement, SubGroupT.class),
          hierarchyNode,sgRefSet,standardRefSet);
        // Both indexes advance only on a match; each other branch consumes one side, so every
        // element is visited exactly once.
        inputIndex++;
        dbIndex++;
      }
    }
    /*If inputList has more entried, it is truely an add*/
    while(inputIndex < sortedInputSgList.size())
    {
      inputSg = sortedInputSgList.get(inputIndex);
      if(log.isFineEnabled())
          log.info("SubGroupProcessor.compareSubGroups(...), Adding objects left in inputSgList against inputSg=" + inputSg.getName(), new Object[0]);
      String check = inputSg.getName();
      StandardGroupProcessor.checkExistingRefEntryAddToSet(sgRefSet, check, 5);
      
      hierarchyNode = populateSubGroupHierarchyNode(inputSg, OperationTypeEnum.ADD);
      sgh.getHierarchyNode().getSubGroupChildren().add(hierarchyNode);
      hierarchyNode.getPathFromRoot().addAll(sgh.getHierarchyNode().getPathFromRoot());
      hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
      processSubGroupHierarchy(inputSg,hierarchyNode, OperationTypeEnum.ADD, sgRefSet, standardRefSet);
      inputIndex++;
    }
    /*If dbList has more entried, it is truely a delete*/
    while(dbIndex < sortedDbSgList.size())
    {
      dbSg = sortedDbSgList.get(dbIndex);
      if(log.isFineEnabled())
          log.info("SubGroupProcessor.compareSubGroups(...), Deleting objects left in dbSgList against dbSg=" + dbSg.getName(), new Object[0]);
      hierarchyNode = populateSubGroupHierarchyNode(dbSg, OperationTypeEnum.DELETE);
      sgh.getHierarchyNode().getSubGroupChildren().add(hierarchyNode);
      hierarchyNode.getPathFromRoot().addAll(sgh.getHierarchyNode().getPathFromRoot());
      hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
      processSubGroupHierarchy(dbSg,hierarchyNode, OperationTypeEnum.DELETE,null,null);
      dbIndex++;
    }
  }
  
  /**
   * Method to compare sub groups with a combination of standard reference element.
   * 
   * @param inputSgList
   * @param dbSgList
   * @param sghn
   * @param sgRefSet
   * @param standardRefSet
   * @throws ParseException
   */
  private void compareSubGroups(List<SubGroupT> inputSgList, List<SubGroupT> dbSgList, StandardGroupHierarchyNode sghn, HashSet<String>  sgRefSet,HashSet<String>  standardRefSet ) throws ParseException
  {
    int inputIndex = 0, dbIndex = 0;
    List<SubGroupT> sortedInputSgList = inputSgList;
    List<SubGroupT> sortedDbSgList = dbSgList;
    StandardGroupHierarchyNode hierarchyNode = null;
    SubGroupT inputSg;
    SubGroupT dbSg;
    int compare;
    /* Loop processing both the list till any of the list is exhausted */
    while(inputIndex < sortedInputSgList.size() && dbIndex < sortedDbSgList.size())
    {
      inputSg = sortedInputSgList.get(inputIndex);
      dbSg = sortedDbSgList.get(dbIndex);
      /*Compare the objects of the sub group*/
      GuidCompare<SubGroupT> guidCompare = new SubGroupTComparator();
      compare = guidCompare.compareGuid(inputSg, dbSg);
      if(log.isFineEnabled())
          log.info("RuleReferenceProcessor.compareRuleReferences(...), Value of {inputSg, dbRr, compare}=" + "{" + inputSg.getName() + ", " + dbSg.getName() + ", " + compare + "}", new Object[0]);
      if(compare < 0)
      {
        String check = inputSg.getName();
        StandardGroupProcessor.checkExistingRefEntryAddToSet(sgRefSet, check, 5);
        /*As the compare is less, the input entry is not in the db list, it is an add*/
        hierarchyNode = populateSubGroupHierarchyNode(inputSg, OperationTypeEnum.ADD);
        sghn.getSubGroupChildren().add(hierarchyNode);
        hierarchyNode.getPathFromRoot().addAll(sghn.getPathFromRoot());
        hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
        processSubGroupHierarchy(inputSg,hierarchyNode, OperationTypeEnum.ADD,sgRefSet,standardRefSet);
        inputIndex++;
      }
      else if(compare > 0)
      {
        /*As the compare is greater, the db entry is not in the input list, it is a delete*/
        hierarchyNode = populateSubGroupHierarchyNode(dbSg, OperationTypeEnum.DELETE);
        sghn.getSubGroupChildren().add(hierarchyNode);
        hierarchyNode.getPathFromRoot().addAll(sghn.getPathFromRoot());
        hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
        processSubGroupHierarchy(dbSg,hierarchyNode, OperationTypeEnum.DELETE,null,null);
        dbIndex++;
      }
      else
      {
        String check = inputSg.getName();
        StandardGroupProcessor.checkExistingRefEntryAddToSet(sgRefSet, check, 5);
        /* As compare is equal the objects are same, so compare the properties*/
        List<Object> inputBodyElement = inputSg.getGroupBodyElement();
        List<Object> dbBodyElement = dbSg.getGroupBodyElement();
        Set<SubGroupOperationEnum> subGroupOperationEnums = getSubGroupOperationEnums(inputSg, dbSg);
        if(!subGroupOperationEnums.isEmpty())
        {
          hierarchyNode = populateSubGroupHierarchyNode(inputSg, OperationTypeEnum.UPDATE);
          hierarchyNode.getCompareResult().setOperationEnums(subGroupOperationEnums);
          sghn.getSubGroupChildren().add(hierarchyNode);
          hierarchyNode.getPathFromRoot().addAll(sghn.getPathFromRoot());
          hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
        }
        else
        {
          // This NO_CHANGE node is built by hand and, unlike one from
          // populateSubGroupHierarchyNode, gets no SubGroupT set on its NodeInfo; only the name is
          // kept.
          hierarchyNode = new StandardGroupHierarchyNode<SubGroupCompareResult>();
          NodeInfo nodeInfo = new NodeInfo();
          nodeInfo.setName(inputSg.getName());
          hierarchyNode.setNodeInfo(nodeInfo);
          SubGroupCompareResult rfcr = new SubGroupCompareResult();
          rfcr.setOperationTypeEnum(OperationTypeEnum.NO_CHANGE);
          hierarchyNode.setCompareResult(rfcr);
          sghn.getSubGroupChildren().add(hierarchyNode);
          hierarchyNode.getPathFromRoot().addAll(sghn.getPathFromRoot());
          hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
        }

        /*Compare the standard references*/
          StandardReferenceProcessor processor = new StandardReferenceProcessor(this.subGroupCompareResultMap);
          processor.compareStandardReferences(
          JaxbHelper.getElementByType(inputBodyElement, StandardReferenceT.class),
          JaxbHelper.getElementByType(dbBodyElement, StandardReferenceT.class),
          hierarchyNode,standardRefSet);
        /*Compare the nested sub groups*/
        compareSubGroups(
        JaxbHelper.getElementByType(inputBodyElement, SubGroupT.class),
        JaxbHelper.getElementByType(dbBodyElement, SubGroupT.class),
          hierarchyNode,sgRefSet,standardRefSet);
        inputIndex++;
        dbIndex++;
      }
    }
    /*If inputList has more entried, it is truely an add*/
    while(inputIndex < sortedInputSgList.size())
    {
      inputSg = sortedInputSgList.get(inputIndex);
      if(log.isFineEnabled())
          log.info("SubGroupProcessor.compareSubGroups(...), Adding objects left in inputSgList against inputSg=" + inputSg.getName(), new Object[0]);
      String check = inputSg.getName();
      StandardGroupProcessor.checkExistingRefEntryAddToSet(sgRefSet, check, 5);
      hierarchyNode = populateSubGroupHierarchyNode(inputSg, OperationTypeEnum.ADD);
      sghn.getSubGroupChildren().add(hierarchyNode);
      hierarchyNode.getPathFromRoot().addAll(sghn.getPathFromRoot());
      hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
      processSubGroupHierarchy(inputSg,hierarchyNode, OperationTypeEnum.ADD,sgRefSet,standardRefSet);
      inputIndex++;
    }
    /*If dbList has more entried, it is truely a delete*/
    while(dbIndex < sortedDbSgList.size())
    {
      dbSg = sortedDbSgList.get(dbIndex);
      if(log.isFineEnabled())
          log.info("SubGroupProcessor.compareSubGroups(...), Deleting objects left in dbSgList against dbSg=" + dbSg.getName(), new Object[0]);
      hierarchyNode = populateSubGroupHierarchyNode(dbSg, OperationTypeEnum.DELETE);
      sghn.getSubGroupChildren().add(hierarchyNode);
      hierarchyNode.getPathFromRoot().addAll(sghn.getPathFromRoot());
      hierarchyNode.getPathFromRoot().add(hierarchyNode.getNodeInfo());
      processSubGroupHierarchy(dbSg,hierarchyNode, OperationTypeEnum.DELETE,null,null);
      dbIndex++;
    }
  }

  /**
   * Method to get populated Standard Group Hierarchy Node.
   * Method to get populated StandardGroupHierarchyNode for a given input sub group xml tag.
   * @param sg
   * @param type
   * @return StandardGroupHierarchyNode
   */
  private StandardGroupHierarchyNode populateSubGroupHierarchyNode(SubGroupT sg, OperationTypeEnum type)
  {
    if(log.isFineEnabled())
        log.info("SubGroupProcessor.compareSubGroups(...), against sg_name =" + sg.getName() + " & Operation = " + type, new Object[0]);
    /*Create the sub group node with the given operation type*/
    StandardGroupHierarchyNode hierarchyNode = new StandardGroupHierarchyNode<SubGroupCompareResult>();
    NodeInfo nodeInfo = new NodeInfo();
    nodeInfo.setSubGroup(sg);
    nodeInfo.setName(sg.getName());
    hierarchyNode.setNodeInfo(nodeInfo);
    SubGroupCompareResult rfcr = new SubGroupCompareResult();
    rfcr.setOperationTypeEnum(type);
    hierarchyNode.setCompareResult(rfcr);
    return hierarchyNode;
  }

    /* Method to process a Sub Group contains other sub groups & standard references.
     * @param inputSg
     * @param hierarchyNode
     * @param type
     * @param sgRefSet
     * @param standardRefSet
     * @throws ParseException 
     */
    private void processSubGroupHierarchy(SubGroupT inputSg, StandardGroupHierarchyNode hierarchyNode, 
                                          OperationTypeEnum type,    HashSet<String>  sgRefSet,
                                          HashSet<String>  standardRefSet)
      throws ParseException
  {
    /*Get all the folders*/
    List<SubGroupT> folders = 
      JaxbHelper.getElementByType(inputSg.getGroupBodyElement(), SubGroupT.class);
    for(SubGroupT folder: folders)
    {
      if(log.isFineEnabled())
          log.info("SubGroupProcessor.processSubGroupHierarchy(...), processing Sub Group Hierarchy against sg_name=" + folder.getName(), new Object[0]);
      
      // The sets are null for deletes, so only names coming from the input side are recorded.
      if(null != sgRefSet )
      {
        String check = folder.getName() ;
        StandardGroupProcessor.checkExistingRefEntryAddToSet(sgRefSet, check, 5);
      }
      
      /*Get the subgroup and create new hierarchy node with just subgroup name*/
      NodeInfo nodeInfo = new NodeInfo();
      nodeInfo.setName(folder.getName());
      nodeInfo.setSubGroup(folder);
      StandardGroupHierarchyNode node = new StandardGroupHierarchyNode<SubGroupCompareResult>();
      /*Add the newly created node with subgroup hierarchy*/
      hierarchyNode.getSubGroupChildren().add(node);
      node.getPathFromRoot().addAll(hierarchyNode.getPathFromRoot());
      node.getPathFromRoot().add(nodeInfo);
      SubGroupCompareResult rfcr = new SubGroupCompareResult();
      rfcr.setOperationTypeEnum(type);
      node.setCompareResult(rfcr);            
      node.setNodeInfo(nodeInfo);
      processSubGroupHierarchy(folder, node, type, sgRefSet, standardRefSet);
    }
    
    /*Get all the standard references*/
    List<StandardReferenceT> standardRefs = 
      JaxbHelper.getElementByType(inputSg.getGroupBodyElement(),
                               StandardReferenceT.class);
    for(StandardReferenceT stdRef: standardRefs)
    {
      if(log.isFineEnabled())
          log.info("SubGroupProcessor.processSubGroupHierarchy(...), processing against stdRef = " +stdRef.getName(), new Object[0]);
      if(null != standardRefSet)
      {
        // A standard reference is keyed by name, author and version joined with ";". Example: name
        // "S", author "a", version 2 gives "S;a;2".
        String check = stdRef.getName()+";"+stdRef.getAuthor()+";"+stdRef.getVersion();
        StandardGroupProcessor.checkExistingRefEntryAddToSet(standardRefSet, check, 1);
      }
    
      /*Get all the standard references and populate the nodes*/
      NodeInfo nodeInfo = new NodeInfo();
      nodeInfo.setName(stdRef.getName());
      nodeInfo.setAuthor(stdRef.getAuthor());
      // Version is dereferenced here with no null check, so a reference without a version fails at
      // this line.
      nodeInfo.setVersion(stdRef.getVersion().toString());
      StandardGroupHierarchyNode node = new StandardGroupHierarchyNode<StandardReferenceCompareResult>();
      /*Add the newly created standard node with subgroup hierarchy*/
      hierarchyNode.getStandardRefChildren().add(node);
      node.getPathFromRoot().addAll(hierarchyNode.getPathFromRoot());
      node.getPathFromRoot().add(nodeInfo);            
      node.setNodeInfo(nodeInfo);
      nodeInfo.setStandardRef(stdRef);
      StandardReferenceCompareResult stdRefcr = new StandardReferenceCompareResult();
      stdRefcr.setOperationTypeEnum(type);
      node.setCompareResult(stdRefcr);
    }
  }


  /**
   * Method to get all sub group operation enums of input & db subgroup elements.
   * @param inputSg
   * @param dbSg
   * @return Set<SubGroupOperationEnum> set
   */
  private Set<SubGroupOperationEnum> getSubGroupOperationEnums(SubGroupT inputSg, SubGroupT dbSg)
  {
    Set<SubGroupOperationEnum> rfoe = new LinkedHashSet<SubGroupOperationEnum>();
    NullComparator nullComparator = new NullComparator();
    
    /*Compare the importance*/
    ImportanceEnumDef inputImp = inputSg.getImportance();
    ImportanceEnumDef dbImp = dbSg.getImportance();
    // A nonzero result from NullComparator means the two values differ at least in whether they
    // are null. The result 3 is the only case where both values are read and compared by content;
    // any other nonzero result counts as a change straight away.
    if(nullComparator.compare(inputImp, dbImp) != 0)
    {
        if(nullComparator.compare(inputImp, dbImp) == 3)
        {
            String inputImpVal = inputImp.value();
            String dbImpVal = dbImp.value();
            // Importance is compared through its string value rather than by identity, so equal
            // values count as unchanged.
            if(inputImpVal.compareTo(dbImpVal)!=0)
            {
                rfoe.add(SubGroupOperationEnum.CRITICAL_IMPORTANCE);
            }
        }
        else
        {
            rfoe.add(SubGroupOperationEnum.CRITICAL_IMPORTANCE);
        }
    }
    /*Compare the description*/
    DisplayString800Def inputDesc = inputSg.getDescription();
    DisplayString800Def dbDesc = dbSg.getDescription();
    if(nullComparator.compare(inputDesc, dbDesc) != 0)
    {
        if(nullComparator.compare(inputDesc, dbDesc) == 3)
        {
            String inputImpVal = inputDesc.getValue();
            String dbImpVal = dbDesc.getValue();
            if(inputImpVal.compareTo(dbImpVal)!=0)
            {
                rfoe.add(SubGroupOperationEnum.CRITICAL_IMPORTANCE);
            }
        }
        else
        {
            rfoe.add(SubGroupOperationEnum.CRITICAL_IMPORTANCE);
        }
    }
    
    /*Compare the display name*/
    DisplayString128Def inputDisplayName = inputSg.getDisplayName();
    DisplayString128Def dbDisplayName = dbSg.getDisplayName();
    if(nullComparator.compare(inputDisplayName, dbDisplayName) != 0)
    {
        if(nullComparator.compare(inputDisplayName, dbDisplayName) == 3)
        {
            String inputImpVal = inputDisplayName.getValue();
            String dbImpVal = dbDisplayName.getValue();
            if(inputImpVal.compareTo(dbImpVal)!=0)
            {
                rfoe.add(SubGroupOperationEnum.CRITICAL_IMPORTANCE);
            }
        }
        else
        {
            rfoe.add(SubGroupOperationEnum.CRITICAL_IMPORTANCE);
        }
    }
    
    /*Compare the url Element specifically*/
    String inputUrl = inputSg.getReferenceURL();
    String dbUrl = dbSg.getReferenceURL();
    // The URL is a plain String and is compared directly, with no wrapper value to unpack.
    if(nullComparator.compare(inputUrl, dbUrl) != 0)
    {
        if(nullComparator.compare(inputUrl, dbUrl) == 3)
        {
            if(inputUrl.compareTo(dbUrl)!=0)
            {
                rfoe.add(SubGroupOperationEnum.CRITICAL_IMPORTANCE);
            }
        }
        else
        {
            rfoe.add(SubGroupOperationEnum.CRITICAL_IMPORTANCE);
        }
    }
    if(log.isFineEnabled())
        log.info("SubGroupProcessor.getSubGroupOperationEnums(...), SubGroupOperationEnum : " + rfoe, new Object[0]);
    return rfoe;
  }
}
