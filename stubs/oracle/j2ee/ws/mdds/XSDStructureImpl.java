// Stand-in for the application server's schema-model structure (oracle.j2ee.ws.mdds.XSDStructureImpl):
// a leaf stands for one part, and knows whether it is a member of a choice.
package oracle.j2ee.ws.mdds;

import java.util.ArrayList;
import java.util.List;

import oracle.webservices.mdds.XSDStructure;

public class XSDStructureImpl implements XSDStructure
{
  private final boolean inChoice;
  private final List<XSDStructure> children = new ArrayList<XSDStructure>();

  public XSDStructureImpl(boolean inChoice)
  {
    this.inChoice = inChoice;
  }

  public boolean isInChoice()
  {
    return inChoice;
  }

  public void addChild(XSDStructure child)
  {
    children.add(child);
  }

  public int getNumChildren()
  {
    return children.size();
  }

  public XSDStructure getChild(int i)
  {
    return children.get(i);
  }
}
