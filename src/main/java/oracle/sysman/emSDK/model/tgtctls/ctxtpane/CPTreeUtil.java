package oracle.sysman.emSDK.model.tgtctls.ctxtpane;

import oracle.sysman.core.model.tgtctls.common.hlevel.DefaultHTree;
import oracle.sysman.core.model.tgtctls.ctxtpane.CPModel;
import oracle.sysman.core.pagemodel.tgtctls.ctxtpane.CPPageState;
import oracle.sysman.emSDK.model.tgtctls.hlevel.basic.Node;
import oracle.sysman.emSDK.model.tgtctls.relgraph.Graph;

/**
 * Utility used to access the Tree used by {@link CPAbstractController}.
 * 
 */
public final class CPTreeUtil
{
  private CPTreeUtil()
  {
    
  }
  
  /**
   * This method retrieves the current tree in a read-only fashion.
   * The generated tree does not represent the object, but
   * rather a plan to be completed and normalized by the controller.
   * @return a {@link ReadableCPTree} thru which the current state of the tree
   *         can be retrieved. Modifications made to the tree will not
   *         be applied.
   */
  public static ReadableCPTree getReadableCPTree()
  {
    // This form reads the tree from the page state and takes no root key.
    CPPageState cPPageState = CPPageState.getInstance();
    DefaultHTree defaultHTree = cPPageState.getHTree();
    return new ReadableCPTreeWrapper(defaultHTree);
  }
  
  /**
   * This method retrieves the current tree in a read-only fashion.
   * The generated tree does not represent the object, but
   * rather a plan to be completed and normalized by the controller.
   * @param rootContextKey key of the controller's root
   * @return a {@link ReadableCPTree} thru which the current state of the tree
   *         can be retrieved. Modifications made to the tree will not
   *         be applied.
   */
  public static ReadableCPTree getReadableCPTree(String rootContextKey)
  {
    CPModel cPModel = CPModel.getInstance();
    // The tree is looked up by the given root key; what a missing key yields depends on CPModel,
    // and the wrapper stores whatever comes back.
    DefaultHTree defaultHTree = cPModel.getHTree(rootContextKey);
    return new ReadableCPTreeWrapper(defaultHTree);
  }
  
  /**
   * Only the two read methods of the tree are passed through, so callers cannot reach other
   * methods of DefaultHTree through this type.
   */
  private static class ReadableCPTreeWrapper
  implements ReadableCPTree
  {
    private DefaultHTree _tree;
    
    public ReadableCPTreeWrapper(DefaultHTree tree)
    {
      // The reference is kept, not copied, so later changes to the tree show through this wrapper.
      _tree = tree;
    }
    
    /**
     * @see ReadableCPTree#getGraph()
     */
    public Graph<String> getGraph()
    {
      return _tree.getGraph();
    }

    /**
     * @see ReadableCPTree#getRoot()
     */
    public Node getRoot()
    {
      return _tree.getRoot();
    }

  }
}
