// Stand-in for the application server's data tree factory (oracle.webservices.mdds.adt.DataTreeFactory).
package oracle.webservices.mdds.adt;

public class DataTreeFactory
{
  public static DataTreeFactory newInstance()
  {
    return new DataTreeFactory();
  }

  public MessageNode createMessageNode()
  {
    return new MessageNode();
  }

  public ComplexNode createComplexNode()
  {
    return new ComplexNode();
  }

  public ArrayNode createArrayNode(int size)
  {
    return new ArrayNode(size);
  }
}
