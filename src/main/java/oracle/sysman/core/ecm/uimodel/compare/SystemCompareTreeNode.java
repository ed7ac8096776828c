/*
 * Models one node of a comparison tree. It carries a system level, a path to the root, an id and
 * parent id, target and association descriptions, and UI state flags such as mapped, selected,
 * highlighted and ignored. Children are held in a member list filled by addChild. equals and
 * hashCode use only the path and id, while compareTo orders nodes by system level alone, so nodes
 * that compare as zero need not be equal. isMappableToNode decides whether another node can be
 * paired with this one.
 */
package oracle.sysman.core.ecm.uimodel.compare;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * This is the representation of a node in the SystemCompareTree
**/

public class SystemCompareTreeNode implements Comparable<SystemCompareTreeNode> {
/**
 * With the no-argument constructor, level, id and parent id stay at -1 until their setters are
 * called.
 */
private int sysLevel=-1;
private String nodePathToRoot; 

private int cceId=-1;
private int parentCceId=-1;
private String targetName; 

private String targetType;

private String targetTypeDisplay; 
private String assocType; 
private String assocTypeDisplay; 

private boolean mapped;
private boolean mapable;

private boolean selected;

private String targetMatchRuleValue;

/**
 * This is a raw list with no element type. addChild is the only method here that adds to it, but
 * getMembers returns the list itself, so callers can also change it directly. The field is final,
 * so the list object is never replaced.
 */
private final List _members=new ArrayList();

private boolean highlightBackground=false;

private boolean ignored=false;

  /**
   * default constructor.
   */
  public SystemCompareTreeNode(){
  }
  
  /**
   * constructor.
   */
  public SystemCompareTreeNode(int sysLevel, String nodePathToRoot, int cceId, int parentCceId, String targetName, String targetType, String targetTypeDisplay, String assocType, String assocTypeDisplay, String targetMatchRuleValue){
   this.sysLevel=sysLevel;
   this.nodePathToRoot=nodePathToRoot;
   this.cceId=cceId;
   this.parentCceId=parentCceId;
   this.targetName=targetName;
   this.targetType=targetType;
   this.targetTypeDisplay=targetTypeDisplay;
   this.assocType=assocType;
   this.assocTypeDisplay=assocTypeDisplay;
   this.targetMatchRuleValue=targetMatchRuleValue;
  } 
  
  /**
   * two nodes are equal when their paths and cceIds are equal
  */
  public boolean equals(Object other){
  
    if(other==null)
        return false;
    
    if(!(other instanceof SystemCompareTreeNode))
        return false;

    SystemCompareTreeNode _tmp=(SystemCompareTreeNode)other;
    
    // A null path matches only another null path. For example, two nodes with id 5 and null paths
    // are equal, but id 5 with path "a" and id 5 with a null path are not.
    if(this.cceId==_tmp.cceId && (this.nodePathToRoot==null ? _tmp.nodePathToRoot==null : this.nodePathToRoot.equals(_tmp.nodePathToRoot)))
        return true;

    return false;

  }
  
  /**
   * override the hashcode to pick what identifies this object uniquely
  */
  public int hashCode(){
    // Must stay consistent with equals, so it also hashes the path and the cceId.
    return (nodePathToRoot==null ? 0 : nodePathToRoot.hashCode())*31+cceId;
  }
  
  /**
   * override the to toString 
   */
  public String toString(){
   	  // Path and id are joined with no separator, so a null path gives "null" followed by the id,
   	  // for example "null5".
   	  return  nodePathToRoot+cceId;
  }
  
  /**
   * @return the child nodes of this node
  */
  public List getMembers(){
   return _members;
  }
  
  
   public void setSysLevel(int sysLevel)
   {
      this.sysLevel = sysLevel;
   }

   public int getSysLevel()
   {
      return sysLevel;
   }


  public int compareTo(SystemCompareTreeNode that){
  	
    // A null argument sorts this node after it. Otherwise levels are compared numerically, so
    // level 1 comes before level 2. Nodes on the same level compare as 0 whatever their paths.
    if(that ==null)
       return 1;
        
     Integer thisI = new Integer(this.sysLevel);
     Integer otherI = new Integer(that.sysLevel);
     return thisI.compareTo(otherI);
  }

   public void setNodePathToRoot(String nodePathToRoot)
   {
      this.nodePathToRoot = nodePathToRoot;
   }

   public String getNodePathToRoot()
   {
      return nodePathToRoot;
   }

   public void setCceId(int cceId)
   {
      this.cceId = cceId;
   }

   public int getCceId()
   {
      return cceId;
   }

   public void setParentCceId(int parentCceId)
   {
      this.parentCceId = parentCceId;
   }

   public int getParentCceId()
   {
      return parentCceId;
   }

   public void setTargetName(String targetName)
   {
      this.targetName = targetName;
   }

   public String getTargetName()
   {
      return targetName;
   }

   public void setTargetType(String targetType)
   {
      this.targetType = targetType;
   }

   public String getTargetType()
   {
      return targetType;
   }

   public void setTargetTypeDisplay(String targetTypeDisplay)
   {
      this.targetTypeDisplay = targetTypeDisplay;
   }

   public String getTargetTypeDisplay()
   {
      return targetTypeDisplay;
   }

   public void setAssocType(String assocType)
   {
      this.assocType = assocType;
   }

   public String getAssocType()
   {
      return assocType;
   }

   public void setAssocTypeDisplay(String assocTypeDisplay)
   {
      this.assocTypeDisplay = assocTypeDisplay;
   }

   public String getAssocTypeDisplay()
   {
      return assocTypeDisplay;
   }

	 public boolean isMappableToNode(SystemCompareTreeNode node)
	 {
		/*
		 *  If the targetType is not the same then 
		 *            the node is not mapable
		 *  else if the node being compared is on the same SystemLevel 
		 *            then the node is mapable
		 *  else 
		 *            the node is not mapable
		 */
		 if(node==null || node.getTargetType()==null || node.getTargetType().trim().length()==0)
			 return false;
		 
		 boolean isMappable = false;
		 
		 // The guard above rejects a null argument, or one whose type is null, empty or only
		 // whitespace, so this equals call cannot throw. A null type on this node just gives
		 // false. Level and type must both match: a level 2 "host" node maps to a level 2 "host"
		 // node, but not to a level 3 one.
		 if (node.sysLevel == this.sysLevel && node.targetType.equals(this.targetType))
		 {
			 isMappable = true;
		 }
		 
		 return isMappable;
	 }

   public void setMapped(boolean mapped)
   {
      this.mapped = mapped;
   }

   public boolean isMapped()
   {
      return mapped;
   }

   public void setMapable(boolean mapable)
   {
      this.mapable = mapable;
   }

   public boolean isMapable()
   {
      return mapable;
   }

   public void setSelected(boolean selected)
   {
      this.selected = selected;
   }

   public boolean isSelected()
   {
      return selected;
   }

   public void setHighlightBackground(boolean highlightBackground)
   {
      this.highlightBackground = highlightBackground;
   }

   public boolean isHighlightBackground()
   {
      return highlightBackground;
   }

	 public void addChild(SystemCompareTreeNode childNode)
   {
      // Adds to the same list that getMembers returns, with no check for null or duplicate
      // children.
      this.getMembers().add(childNode);
   }

	public void setTargetMatchRuleValue(String targetMatchRuleValue)
	{
		this.targetMatchRuleValue = targetMatchRuleValue;
	}

	public String getTargetMatchRuleValue()
	{
		return targetMatchRuleValue;
	}

	public void setIgnored(boolean ignored)
	{
		this.ignored = ignored;
	}

	public boolean getIgnored()
	{
		return ignored;
	}
}
