/*
 * A topology node type that adds no behaviour of its own and only forwards construction,
 * optionally copying from an existing node, to its parent class.
 */
package oracle.sysman.emas.sdk.discovery.topology;

public class
    GroupTopoNode
    extends
    TopoNode
{

  public GroupTopoNode()
  {
  }

  public GroupTopoNode(TopoNode node)
  {
    super(node);
  }

}
