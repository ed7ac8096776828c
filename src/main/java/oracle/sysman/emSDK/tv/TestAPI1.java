package oracle.sysman.emSDK.tv;

/**
 * TestAPI1 tests TVObjects.
 *
 */
public class TestAPI1 {

  /** 
   * Creates a simple TV that has 1 Node and no Links.
   */
  public void createOneNode()
  {
    // Each test builds a view locally and discards it; nothing is returned or checked.
    TVView tv = new TVView();

    TVTargetNode n1 = new TVTargetNode();
    // The node type comes from the well-known type for the numeric id, not from a raw name.
    n1.setNodeType(TVTargetNode.getWellKnownTargetType(TVTargetNodeTypes.NODE_HTTPSERVER));
    n1.setPrimaryLabel("NODE_HTTPSERVER");
    
    tv.addNode(n1);
  }

  /** 
   * Creates a TV comprised of 2 nodes and 1 link.
   */
  public void createTwoLinkedNodes()
  {
    TVView tv = new TVView();

    TVTargetNode n1 = new TVTargetNode();
    n1.setNodeType(TVTargetNode.getWellKnownTargetType(TVTargetNodeTypes.NODE_HTTPSERVER));
    n1.setPrimaryLabel("NODE_HTTPSERVER");
    tv.addNode(n1);
    
    TVTargetNode n2 = new TVTargetNode();
    n2.setNodeType(TVTargetNode.getWellKnownTargetType(TVTargetNodeTypes.NODE_OC4J_INSTANCE));
    n2.setPrimaryLabel("NODE_OC4J_INSTANCE");
    tv.addNode(n2);
    
    // The link joins n1 to n2; both nodes are added to the view before the link.
    TVLink l = new TVLink();
    l.setLabel("link");
    l.setSrcNode(n1);
    l.setDstNode(n2);
    
    tv.addLink(l);
  }
}
