package oracle.sysman.emSDK.model.tgtctls.hlevel.basic;

import java.util.List;
import java.util.Map;

/**
 * This interface defines the contract through which nodes are 
 * specified, implemented, and accessed for this acute API.
 * 
 * 
 */
public interface Node
{
  /**
   * This method gets the parent node of this node.
   * @return the parent {@link Node}
   */
  public Node getParent();
  
  /**
   * This method gets the children of this node.
   * @return a {@link List} of child {@link Node}s
   */
  public List<? extends Node> getChildren();
  
  /**
   * This method gets the tree containing this node.
   * @return the containing {@link Tree}
   */
  public Tree getTree();
  
  /**
   * This method gets the data associated with this node.
   * @return a {@link Map} containing the data for this node
   */
  public Map<String,? extends Object> getData();
}
