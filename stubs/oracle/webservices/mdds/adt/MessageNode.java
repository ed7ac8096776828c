// Stand-in for the application server's data tree (oracle.webservices.mdds.adt.MessageNode): the
// value of a message: its body parts, and its header parts by position.
package oracle.webservices.mdds.adt;

import java.util.HashMap;
import java.util.Map;

public class MessageNode extends ComplexNode
{
  private final Map<Integer, ComplexNode> headerParts = new HashMap<Integer, ComplexNode>();

  public void setHeaderPart(int i, ComplexNode header)
  {
    headerParts.put(i, header);
  }

  public ComplexNode getHeaderPart(int i)
  {
    return headerParts.get(i);
  }
}
