/*
 * A tree node that pairs a left-side entry with a right-side entry, each with an id, parent id,
 * path to root, name, type and association, and holds its child nodes in _members. The constructor
 * derives two keys through CompareUtil: nodeLookupKey, which drives equals, hashCode and toString,
 * and nodeUiOrderKey, which drives sorting. The node can be cloned as a full recursive copy,
 * optionally registering every copy in a lookup map, or split into a left-only or right-only copy
 * that shares same-side children. Recursive helpers push ignore and delete flags down a subtree
 * and record the touched nodes in collections the caller passes in. isNodeModified reports whether
 * the ignore flag differs from its value at construction or cloning.
 */
package oracle.sysman.core.ecm.uimodel.compare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CompareManualMapTreeNode implements Comparable<CompareManualMapTreeNode>
{
  //level of the node in the MT.
  //-1: User defined
  //0: System defined top most node of MT
  //1: System defined node of MT
  //2: System defined node of MT and so on
  private int sysLevel = -1;
  /**
   * A negative id marks a side as absent: getRightOnlyClone passes -1 for both left ids, and
   * deepCloneMembersList treats a node whose rightCceId is below zero as a left-side node.
   */
  private int leftCceId = -1;
  private int leftParentCceId = -1;
  private String leftPathToRoot;
  private String leftTargetName;
  private String leftTargetType;
  private String leftTargetTypeDisplay;
  private String leftTargetTypeNlsId;
  private String leftTargetTypeResBundle;
  private String leftAssocType;
  private String leftAssocTypeDisplay;
  private String leftAssocTypeNlsId;
  private String leftAssocTypeResBundle;
  private int rightCceId = -1;
  private int rightParentCceId = -1;
  private String rightPathToRoot;
  private String rightTargetName;
  private String rightTargetType;
  private String rightTargetTypeDisplay;
  private String rightTargetTypeNlsId;
  private String rightTargetTypeResBundle;
  private String rightAssocType;
  private String rightAssocTypeDisplay;
  private String rightAssocTypeNlsId;
  private String rightAssocTypeResBundle;
  /**
   * Current ignore state, changed by setIgnored and setCompareConfigs; isCompareConfigs reports
   * its inverse.
   */
  private boolean ignored;
  private boolean systemDefined;
  private boolean stale;
  /**
   * Ignore state captured when the node is built or cloned, so that isNodeModified can report a
   * change against it.
   */
  private boolean origIgnoreFlag;
  /**
   * Starts true, and no constructor argument sets it, so every clone starts with true again.
   */
  private boolean derivedFromUserManualAdd = true;
  //ignore flag coming from the template
  private boolean templateIgnore = false;
  //node marked for delete flag
  private boolean nodeMarkedForDelete;
  //set when an ancestor of this node is marked for delete
  private boolean parentMarkedForDelete;

  //pointer to children of this node
  private final List _members = new ArrayList();

  /**
   * Identity of the node: equals, hashCode and toString use only this key, so two nodes with the
   * same paths and ids are equal whatever their flags.
   */
  private String nodeLookupKey ="";

  /**
   * Sort key used by compareTo; it is set only by the argument constructor, and no setter
   * recomputes it.
   */
  private String nodeUiOrderKey;

  private String targetMatchRuleValue;

  private boolean highlightBackground = false;

  // Statuses a map tree node can have.
  private static final String STATUS_RIGHT_ONLY="RIGHT_ONLY";
  private static final String STATUS_LEFT_ONLY="LEFT_ONLY";
  private static final String STATUS_MANUALLY_MAPPED="MANUALLY_MAPPED";
  private static final String STATUS_SYSTEM_MAPPED="SYSTEM_MAPPED";

  public CompareManualMapTreeNode()
  {
  }

  /**
   * Copies the given fields, records origIgnoreFlag from ignored, then computes the UI order key
   * and the lookup key. The NLS ids, resource bundles, association display names, match rule value
   * and template flag are not arguments, so they stay null or false here.
   */
  public CompareManualMapTreeNode(int leftCceId, int leftParentCceId, String leftTargetName, String leftTargetType,String leftTargetTypeDisplay, String leftPathToRoot,
      String leftAssocType, int rightCceId, int rightParentCceId, String rightTargetName, String rightTargetType,String rightTargetTypeDisplay, String rightPathToRoot,
      String rightAssocType, boolean ignored, boolean systemDefined, int sysLevel, boolean stale)
  {
    this.leftCceId = leftCceId;
    this.leftParentCceId = leftParentCceId;
    this.leftTargetName = leftTargetName;
    this.leftTargetType = leftTargetType;
    this.leftTargetTypeDisplay = leftTargetTypeDisplay;
    this.leftPathToRoot = leftPathToRoot;
    this.leftAssocType = leftAssocType;
    this.rightCceId = rightCceId;
    this.rightTargetName = rightTargetName;
    this.rightTargetType = rightTargetType;
    this.rightTargetTypeDisplay = rightTargetTypeDisplay;
    this.rightPathToRoot = rightPathToRoot;
    this.rightParentCceId = rightParentCceId;
    this.rightAssocType = rightAssocType;
    this.ignored = ignored;
    this.origIgnoreFlag = ignored;        
    this.systemDefined = systemDefined;
    this.sysLevel = sysLevel;
    this.stale = stale;
    this.nodeUiOrderKey = CompareUtil.getNodeUIOrder(leftTargetTypeDisplay,rightTargetTypeDisplay,leftTargetName,rightTargetName,leftCceId,rightCceId,systemDefined);
    setNodeLookupData(); 
  }

  /**
   * Builds the lookup key from both paths to root and both ids; the constructor and the two path
   * setters call it, while the id setters do not.
   */
  private void setNodeLookupData()
  {
    nodeLookupKey = CompareUtil.getNodeLookupKey(leftPathToRoot,rightPathToRoot,leftCceId,rightCceId);
  }


  /**
   * The side of the clone is read from its rightCceId: below zero means left. Only children on the
   * same side are kept, as references. Example: a left clone (rightCceId -1) of a node whose
   * children are A (rightCceId -1) and B (rightCceId 7) gets A only, and A keeps its own children.
   */
  private void deepCloneMembersList(List origNodeMemList, CompareManualMapTreeNode cloneNode)
  {
    boolean cloneLeft = (cloneNode.getRightCceId() < 0)? true : false;
    if ((origNodeMemList != null) && (origNodeMemList.size() > 0))
    {
      for (Object origMem: origNodeMemList)
      {
        CompareManualMapTreeNode memberO = (CompareManualMapTreeNode )origMem;
        boolean childLeft = (memberO.getRightCceId() < 0)? true : false;
        //members on the same side are shared with the original, not copied
        if (childLeft == cloneLeft)
          cloneNode.getMembers().add(memberO);
      }
    }

  }

  /**
   * Keeps the left data and the right path to root, while the right ids become -1 and the right
   * names, types and display are null. If the left display is set, getStatus then returns
   * LEFT_ONLY, and the lookup key is still built from both paths.
   */
  public CompareManualMapTreeNode getLeftOnlyClone()
  {
    CompareManualMapTreeNode leftClone = new CompareManualMapTreeNode(leftCceId,
                        leftParentCceId, leftTargetName, leftTargetType, leftTargetTypeDisplay, leftPathToRoot,
                        leftAssocType, -1, -1, null,
                        null, null, rightPathToRoot, null, ignored,
                        systemDefined, sysLevel, stale);
    leftClone.deepCloneMembersList(this._members, leftClone);
    // The constructor set origIgnoreFlag from the current ignored value, so the original value is
    // copied over it to keep isNodeModified giving the same answer.
    leftClone.origIgnoreFlag = this.origIgnoreFlag;
    return leftClone;

  }

  /**
   * Mirror of getLeftOnlyClone: it keeps the right data and the left path to root, and sets the
   * left ids to -1 and the left names and types to null.
   */
  public CompareManualMapTreeNode getRightOnlyClone() 
  {
    CompareManualMapTreeNode rightClone = new CompareManualMapTreeNode(-1, -1,
                        null, null, null, leftPathToRoot, null, rightCceId,
                        rightParentCceId, rightTargetName,rightTargetType, rightTargetTypeDisplay,
                        rightPathToRoot,rightAssocType, ignored, systemDefined, sysLevel, stale);
    rightClone.deepCloneMembersList(this._members,rightClone);
    rightClone.origIgnoreFlag = this.origIgnoreFlag;
    return rightClone;
  }

  public CompareManualMapTreeNode deepClone()
  { 
    return deepCloneAndUpdateLookupMap(null);
  }


  /**
   * Copies this node and then, recursively, every descendant. Each copy is put into mmTreeClone,
   * when one is given, before its children, so a later node with an equal lookup key replaces the
   * earlier entry. The copies carry only the constructor fields and origIgnoreFlag.
   */
  public CompareManualMapTreeNode deepCloneAndUpdateLookupMap(Map<String,CompareManualMapTreeNode> mmTreeClone)
  {
    CompareManualMapTreeNode dClone = new CompareManualMapTreeNode(leftCceId,leftParentCceId,          
      leftTargetName,leftTargetType,leftTargetTypeDisplay,leftPathToRoot,leftAssocType,rightCceId,rightParentCceId,
      rightTargetName,rightTargetType,rightTargetTypeDisplay,rightPathToRoot,rightAssocType,ignored,systemDefined,sysLevel,stale);     
    dClone.origIgnoreFlag = this.origIgnoreFlag;
    if (mmTreeClone!= null)
      mmTreeClone.put(nodeLookupKey,dClone);

    for (Object cNode:_members)
    {
      CompareManualMapTreeNode childNode= (CompareManualMapTreeNode)cNode;
      dClone._members.add(childNode.deepCloneAndUpdateLookupMap(mmTreeClone));
    }
    //keep the cloned members in UI order
    Collections.sort(dClone._members);
    
    return dClone;
  }

  //Sets the delete flags on all mapped, user defined descendants and keeps delList in step with them.
  public void setMarkedForDelAllMembers(List members, boolean markedForDelFlag, List<CompareManualMapTreeNode> delList)
  {
    // When members is not empty, delList must not be null. Descent stops at any child that fails
    // the check below, so its subtree keeps its flags.
    if ((members == null) || (members.size() == 0))
      return;

    for (Object cNode:members)
    {
      CompareManualMapTreeNode childNode= (CompareManualMapTreeNode)cNode;

      /*if node deleted both delete and parent deleted flags are set to undo delete both flags are reset*/
      if ((childNode.getLeftTargetTypeDisplay() != null) && (childNode.getRightTargetTypeDisplay() != null) && !childNode.isSystemDefined())
      {
        childNode.nodeMarkedForDelete = markedForDelFlag;
        childNode.parentMarkedForDelete = markedForDelFlag;
        
        if(markedForDelFlag)
        {
          // contains and remove go through equals, which compares lookup keys, so delList holds at
          // most one node per key.
          if(!delList.contains(childNode))
          {
            delList.add(childNode);
          }
        }
        else
        {
          if(delList.contains(childNode))
          {
            delList.remove(childNode);
          }
        }
        setMarkedForDelAllMembers(childNode.getMembers(),markedForDelFlag,delList);
      }
    }
  }

  public void setIgnoredFlagForAllMembers(List members, boolean ignored,
                                          Map<String, CompareManualMapTreeNode> ignoresMap)
  {
    // Unlike setMarkedForDelAllMembers, this applies to every descendant without a filter, but it
    // leaves the node passed in unchanged; ignoresMap must not be null.
    if ((members == null) || (members.size() == 0))
      return;

    for (Object cNode : members)
    {
      CompareManualMapTreeNode childNode = (CompareManualMapTreeNode)cNode;
      childNode.setIgnored(ignored);
      // Keyed by lookup key, so a node with the same key replaces the one already in the map.
      ignoresMap.put(childNode.nodeLookupKey,childNode);
      setIgnoredFlagForAllMembers(childNode.getMembers(), ignored, ignoresMap);
    }
  }


  /**
   * Example: a node built with ignored false and then set to true reports true; setting it back to
   * false reports false again.
   */
  public boolean isNodeModified()
  {
    return origIgnoreFlag != ignored;
  }

  public void setLeftCceId(int leftCceId)
  {
    this.leftCceId = leftCceId;
  }

  public int getLeftCceId()
  {
    return leftCceId;
  }

  public void setRightCceId(int rightCceId)
  {
    this.rightCceId = rightCceId;
  }

  public int getRightCceId()
  {
    return rightCceId;
  }

  public void setLeftTargetName(String leftTargetName)
  {
    this.leftTargetName = leftTargetName;
  }

  public String getLeftTargetName()
  {
    return leftTargetName;
  }

  public void setRightTargetName(String rightTargetName)
  {
    this.rightTargetName = rightTargetName;
  }

  public String getRightTargetName()
  {
    return rightTargetName;
  }

  public void setLeftTargetType(String leftTargetType)
  {
    this.leftTargetType = leftTargetType;
  }

  public String getLeftTargetType()
  {
    return leftTargetType;
  }

  public void setRightTargetType(String rightTargetType)
  {
    this.rightTargetType = rightTargetType;
  }

  public String getRightTargetType()
  {
    return rightTargetType;
  }

  public void setLeftParentCceId(int leftParentCceId)
  {
    this.leftParentCceId = leftParentCceId;
  }

  public int getLeftParentCceId()
  {
    return leftParentCceId;
  }

  public void setRightParentCceId(int rightParentCceId)
  {
    this.rightParentCceId = rightParentCceId;
  }

  public int getRightParentCceId()
  {
    return rightParentCceId;
  }

  public void setLeftAssocType(String leftAssocType)
  {
    this.leftAssocType = leftAssocType;
  }

  public String getLeftAssocType()
  {
    return leftAssocType;
  }

  public void setRightAssocType(String rightAssocType)
  {
    this.rightAssocType = rightAssocType;
  }

  public String getRightAssocType()
  {
    return rightAssocType;
  }

  /**
   * Stores the inverse, so setCompareConfigs(true) means ignored is false.
   */
  public void setCompareConfigs(boolean cc)
  {
    this.ignored = !cc;
  }

  public boolean isCompareConfigs()
  {
    return !this.ignored;
  }

  public void setIgnored(boolean ignored)
  {
    this.ignored = ignored;
  }

  public boolean isIgnored()
  {
    return ignored;
  }

  public void setSystemDefined(boolean systemDefined)
  {
    this.systemDefined = systemDefined;
  }


  public boolean isSystemDefined()
  {
    return systemDefined;
  }

  public void setStale(boolean stale)
  {
    this.stale = stale;
  }

  public boolean isStale()
  {
    return stale;
  }

  /**
   * Returns the live list, so changes a caller makes, addChild and cloning all alter this node's
   * children directly.
   */
  public List getMembers()
  {
    return _members;
  }

  public void setLeftTargetTypeNlsId(String leftTargetTypeNlsId)
  {
    this.leftTargetTypeNlsId = leftTargetTypeNlsId;
  }

  public String getLeftTargetTypeNlsId()
  {
    return leftTargetTypeNlsId;
  }

  public void setLeftTargetTypeResBundle(String leftTargetTypeResBundle)
  {
    this.leftTargetTypeResBundle = leftTargetTypeResBundle;
  }

  public String getLeftTargetTypeResBundle()
  {
    return leftTargetTypeResBundle;
  }

  public void setLeftAssocTypeNlsId(String leftAssocTypeNlsId)
  {
    this.leftAssocTypeNlsId = leftAssocTypeNlsId;
  }

  public String getLeftAssocTypeNlsId()
  {
    return leftAssocTypeNlsId;
  }

  public void setLeftAssocTypeResBundle(String leftAssocTypeResBundle)
  {
    this.leftAssocTypeResBundle = leftAssocTypeResBundle;
  }

  public String getLeftAssocTypeResBundle()
  {
    return leftAssocTypeResBundle;
  }

  public void setRightTargetTypeNlsId(String rightTargetTypeNlsId)
  {
    this.rightTargetTypeNlsId = rightTargetTypeNlsId;
  }

  public String getRightTargetTypeNlsId()
  {
    return rightTargetTypeNlsId;
  }

  public void setRightTargetTypeResBundle(String rightTargetTypeResBundle)
  {
    this.rightTargetTypeResBundle = rightTargetTypeResBundle;
  }

  public String getRightTargetTypeResBundle()
  {
    return rightTargetTypeResBundle;
  }

  public void setRightAssocTypeNlsId(String rightAssocTypeNlsId)
  {
    this.rightAssocTypeNlsId = rightAssocTypeNlsId;
  }

  public String getRightAssocTypeNlsId()
  {
    return rightAssocTypeNlsId;
  }

  public void setRightAssocTypeResBundle(String rightAssocTypeResBundle)
  {
    this.rightAssocTypeResBundle = rightAssocTypeResBundle;
  }

  public String getRightAssocTypeResBundle()
  {
    return rightAssocTypeResBundle;
  }

  @Override
  public int compareTo(CompareManualMapTreeNode o) 
  {
    // A null argument sorts this node after it, and a node whose order key is null sorts before
    // one that has a key.
    if (o == null)
      return 1;
    String thisT = this.nodeUiOrderKey;
    String otherT = o.nodeUiOrderKey;

    if (otherT == null && thisT != null)
       return 1;
    else if (thisT == null && otherT != null)
       return -1;
    else
       return thisT.compareTo(otherT);
  }

  @Override
  public boolean equals(Object o)
  {
    if (o == null)
      return false;
    if (!(o instanceof CompareManualMapTreeNode))
      return false;
    CompareManualMapTreeNode that = (CompareManualMapTreeNode)o;
    // Uses only the lookup key; delList.contains and the lookup and ignore maps depend on this.
    return this.nodeLookupKey.equals(that.nodeLookupKey);
  }

  @Override
  public int hashCode()
  {
    return nodeLookupKey.hashCode();
  }

  @Override
  public String toString()
  {
    return nodeLookupKey;
  }
 

  public void setLeftAssocTypeDisplay(String leftAssocTypeDisplay)
  {
    this.leftAssocTypeDisplay = leftAssocTypeDisplay;
  }

  public String getLeftAssocTypeDisplay()
  {
    return leftAssocTypeDisplay;
  }

  public void setRightAssocTypeDisplay(String rightAssocTypeDisplay)
  {
    this.rightAssocTypeDisplay = rightAssocTypeDisplay;
  }

  public String getRightAssocTypeDisplay()
  {
    return rightAssocTypeDisplay;
  }

  public void setLeftTargetTypeDisplay(String leftTargetTypeDisplay)
  {
    this.leftTargetTypeDisplay = leftTargetTypeDisplay;
  }

  public String getLeftTargetTypeDisplay()
  {
    return leftTargetTypeDisplay;
  }

  public void setRightTargetTypeDisplay(String rightTargetTypeDisplay)
  {
    this.rightTargetTypeDisplay = rightTargetTypeDisplay;
  }

  public String getRightTargetTypeDisplay()
  {
    return rightTargetTypeDisplay;
  }

  public void setSysLevel(int sysLevel)
  {
    this.sysLevel = sysLevel;
  }

  public int getSysLevel()
  {
    return sysLevel;
  }

  /**
   * Recomputes the lookup key, which changes hashCode, so the path should be set before the node
   * is put into a hash-based collection. The UI order key is not recomputed.
   */
  public void setLeftPathToRoot(String leftPathToRoot)
  {
    this.leftPathToRoot = leftPathToRoot;
    setNodeLookupData();
  }

  public String getLeftPathToRoot()
  {
    return leftPathToRoot;
  }

  public void setRightPathToRoot(String rightPathToRoot)
  {
    this.rightPathToRoot = rightPathToRoot;
    setNodeLookupData();
  }

  public String getRightPathToRoot()
  {
    return rightPathToRoot;
  }

  public void setDerivedFromUserManualAdd(boolean derivedFromUserManualAdd)
  {
    this.derivedFromUserManualAdd = derivedFromUserManualAdd;
  }

  public boolean isDerivedFromUserManualAdd()
  {
    return derivedFromUserManualAdd;
  }

  public String getNodeLookupKey()
  {
    return nodeLookupKey;
  }

  public void setNodeMarkedForDelete(boolean nodeMarkedForDelete)
  {
    this.nodeMarkedForDelete = nodeMarkedForDelete;
  }

  public boolean isNodeMarkedForDelete()
  {
    return nodeMarkedForDelete;
  }

  public void setParentMarkedForDelete(boolean parentMarkedForDelete)
  {
    this.parentMarkedForDelete = parentMarkedForDelete;
  }

  public boolean isParentMarkedForDelete()
  {
    return parentMarkedForDelete;
  }

  /**
   * Appends without sorting and without checking for a duplicate.
   */
  public void addChild(CompareManualMapTreeNode childNode)
  {
    this.getMembers().add(childNode);
  }

  public String getStatus()
  {
    // The status is read from the two type display values and systemDefined. Example: left "Host",
    // right null gives LEFT_ONLY; both set and not system defined gives MANUALLY_MAPPED; both null
    // gives "".
    if(this.leftTargetTypeDisplay != null && this.rightTargetTypeDisplay == null)
      return STATUS_LEFT_ONLY;
    else if(this.leftTargetTypeDisplay == null && this.rightTargetTypeDisplay != null)
      return STATUS_RIGHT_ONLY;
    else if(this.leftTargetTypeDisplay != null && this.rightTargetTypeDisplay != null && !systemDefined)
      return STATUS_MANUALLY_MAPPED;
    else if(this.leftTargetTypeDisplay != null && this.rightTargetTypeDisplay != null && systemDefined)
      return STATUS_SYSTEM_MAPPED;
    else
      return "";
  }


  public void setHighlightBackground(boolean highlightBackground)
  {
    this.highlightBackground = highlightBackground;
  }

  public boolean isHighlightBackground()
  {
    return highlightBackground;
  }

  public void setTargetMatchRuleValue(String targetMatchRuleValue)
  {
    this.targetMatchRuleValue = targetMatchRuleValue;
  }

  public String getTargetMatchRuleValue()
  {
    return targetMatchRuleValue;
  }

  /**
   * Kept apart from ignored and isNodeModified, and the clone methods do not copy it.
   */
  public boolean getTemplateIgnored()
  {
    return templateIgnore;
  }


  public void setTemplateIgnored(boolean tempIgnored)
  {
    this.templateIgnore = tempIgnored;
  }
}
