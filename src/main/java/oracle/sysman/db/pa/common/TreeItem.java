/*
 * Holds one node of a privilege tree shown in the UI: its display text, a NodeType, an open or
 * closed NodeState, and a child list that callers set as a whole. Alongside the tree shape it
 * carries per-node data that callers fill in, such as used and unused counts for privileges and
 * object privileges, a system-privilege subtree, user and role names, and flags for revoked, fully
 * granted, dummy child and whether object privileges have been loaded. Apart from the type label
 * and the node id, every accessor only stores or returns a field.
 */
package oracle.sysman.db.pa.common;

import java.util.List;

public class TreeItem
{
  /**
   * to represent the state of the node
   */
  public enum NodeState
  {
    Open,
    Closed;
  }

  /**
   * to Represent different types of nodes in the UI
   */
  public enum NodeType
  {
    User,Role,SystemPrivilege,ObjectPrivilege,Folder,Schema,ObjectType,ObjectName,ObjectPriv;
    
    /**
     * Turns multi-word constants into spaced labels. Both ObjectPrivilege and ObjectPriv print as
     * "Object Privilege", and a constant not listed here, such as Folder, falls through to its
     * plain name "Folder".
     */
    @Override
    public String toString()
    {
      if(this.equals(SystemPrivilege))
      {
        return "System Privilege";
      }
      else if(this.equals(ObjectPrivilege))
      {
        return "Object Privilege";
      }
      else if(this.equals(ObjectType))
      {
        return "Object Type";
      }
      else if(this.equals(ObjectName))
      {
        return "Object Name";
      }
      else if(this.equals(ObjectPriv))
      {
        return "Object Privilege";
      }      
      return super.toString();
    }
    
  }


  private String text; // text to be displayed for the corresponding node
  private NodeType type;

  /**
   * Package-private, so classes in this package can read and set these three flags directly as
   * well as through the accessors; all three start false.
   */
  boolean dummyChild;
  boolean used;
  boolean objectPrivsLoaded;

  /**
   * Null until setChildren is called; the list passed in is stored by reference, so later changes
   * the caller makes to it show in this node.
   */
  private List<TreeItem> children;
  private int unusedCount;
  private int usedCount;
  private int unusedObjCount;
  private int usedObjCount;
  /**
   * A nested node rather than a count, which callers set to hang a system-privilege subtree off
   * this node.
   */
  private TreeItem sysPrivs;
  private String userName;
  private NodeState state;
  private boolean revoked;
  private String typeText;
  private boolean fullyGranted;
  private String staleState;
  private int parentId;
  private int nodeId;

  private String roleName;

  public void setUnusedCount(int unusedCount)
  {
    this.unusedCount = unusedCount;
  }

  public int getUnusedCount()
  {
    return unusedCount;
  }

  public void setUsedCount(int usedCount)
  {
    this.usedCount = usedCount;
  }

  public int getUsedCount()
  {
    return usedCount;
  }


  public void setSysPrivs(TreeItem sysPrivs)
  {
    this.sysPrivs = sysPrivs;
  }

  public TreeItem getSysPrivs()
  {
    return sysPrivs;
  }

  public void setObjectPrivsLoaded(boolean objectPrivsLoaded)
  {
    this.objectPrivsLoaded = objectPrivsLoaded;
  }

  public boolean isObjectPrivsLoaded()
  {
    return objectPrivsLoaded;
  }


  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getUserName()
  {
    return userName;
  }

  public void setUnusedObjCount(int unusedObjCount)
  {
    this.unusedObjCount = unusedObjCount;
  }

  public int getUnusedObjCount()
  {
    return unusedObjCount;
  }

  public void setUsedObjCount(int usedObjCount)
  {
    this.usedObjCount = usedObjCount;
  }

  public int getUsedObjCount()
  {
    return usedObjCount;
  }

  public void setState(NodeState state)
  {
    this.state = state;
  }

  public NodeState getState()
  {
    return state;
  }

  public void setTypeText(String typeText)
  {
    this.typeText = typeText;
  }

  /**
   * Ignores the stored typeText and builds the label from type through NodeType.toString, so type
   * must be set first. A node made with the text-and-flag constructor has a null type until
   * setType is called, and this call would then throw a NullPointerException.
   */
  public String getTypeText()
  {
    return type.toString();
  }

  public void setFullyGranted(boolean fullyGranted)
  {
    this.fullyGranted = fullyGranted;
  }

  public boolean isFullyGranted()
  {
    return fullyGranted;
  }

  public void setStaleState(String staleState)
  {
    this.staleState = staleState;
  }

  public String getStaleState()
  {
    return staleState;
  }

  public void setParentId(int parentId)
  {
    this.parentId = parentId;
  }

  public int getParentId()
  {
    return parentId;
  }

  /**
   * Returns hashCode() on each call instead of a stored id, so the id is only as stable and as
   * distinct as this object's hashCode.
   */
  public int getNodeId()
  {
    return this.hashCode();
  }

  public void setRoleName(String roleName)
  {
    this.roleName = roleName;
  }

  public String getRoleName()
  {
    return roleName;
  }


  public TreeItem(String text,NodeType type)
  {
    this.text  = text;
    this.type = type;
  }

  /**
   * Builds an untyped node whose flag marks it as a dummy child; type stays null until setType is
   * called.
   */
  public TreeItem(String text, boolean dummy)
  {
    this.text = text;
    this.dummyChild = dummy;
  }

  public void setChildren(List<TreeItem> children)
  {
    this.children = children;
  }

  public List<TreeItem> getChildren()
  {
    return children;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public String getText()
  {
    return text;
  }

  public void setType(NodeType type)
  {
    this.type = type;
  }

  public NodeType getType()
  {
    return type;
  }

   public void setDummyChild(boolean dummyChild)
  {
    this.dummyChild = dummyChild;
  }

  public boolean isDummyChild()
  {
    return dummyChild;
  }

  public void setUsed(boolean used)
  {
    this.used = used;
  }

  public boolean isUsed()
  {
    return used;
  }

   public void setRevoked(boolean revoked)
  {
    this.revoked = revoked;
  }

  public boolean isRevoked()
  {
    return revoked;
  }
}
