package oracle.sysman.emSDK.model.tgtctls.ctxtpane;

import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;

/**
 * This interface defines the contract through which the Tree used
 * by {@link CPAbstractController} can be retrieved. The contents
 * of this {@link Tree} are in an incomplete state and should
 * only be used to accommodate this particular controller, which 
 * uses a dual-tree approach to calculate the response.
 * 
 */
public interface ReadableCPTree
{
  /**
   * This method provides read access to the graph behind this tree.
   * @return a read-only {@link Graph} representing this tree. Any attempt to 
   *         modify values on this graph will result in a 
   *         {@link UnsupportedOperationException} being thrown.
   */
  public Graph<String> getGraph();

  /**
   * This method provides read access to the {@link Node} that is 
   * the root of this tree. Note that a read-only proxy is returned.
   * Any attempt to modify data on this tree will result in an 
   * {@link UnsupportedOperationException} being thrown.
   * @return a read-only {@link Node}
   */
  public Node getRoot();
  
}
