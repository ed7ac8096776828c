package oracle.sysman.emSDK.model.tgtctls.hlevel.basic;

/**
 * This interface defines the contract through which trees are 
 * specified, implemented, and accessed for this acute API.
 * 
 * 
 */
public interface Tree
{
  /**
   * This method gets the root node of this tree.
   * @return the root {@link Node}
   */
  public Node getRoot();
}
