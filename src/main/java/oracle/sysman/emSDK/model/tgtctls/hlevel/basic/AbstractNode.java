package oracle.sysman.emSDK.model.tgtctls.hlevel.basic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This abstract class provides an abstract implementation of the {@link Node}
 * interface, to be subclassed in order to ease the effort in developing such 
 * classes, by supplying an extensible implementation of a basic node.
 * 
 */
public abstract class AbstractNode
implements Node
{
  public void setParent(Node node) 
  {
    _parent = node;
  }

  public Node getParent() 
  {
    return _parent;
  }

  public void setChildren(List<? extends Node> children) 
  {
    // The list is stored by reference, not copied.
    _children = children;
  }

  public List<? extends Node> getChildren() 
  {
    return _children;
  }
  
  public void setTree(Tree tree)
  {
    _tree = tree;
  }
  
  public Tree getTree()
  {
    return _tree;
  }
  
  /**
   * The map is created on first use, so this never returns null; the same map is returned each
   * time and changes made to it are kept.
   */
  public Map<String,Object> getData()
  {
    if(_data == null)
    {
      _data = new HashMap<String,Object>();
    }
    return _data;
  }

  protected Node _parent;
  protected List<? extends Node> _children;
  protected Tree _tree;
  protected Map<String,Object> _data;

}
