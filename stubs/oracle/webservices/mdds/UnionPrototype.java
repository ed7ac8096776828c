// Stand-in for the application server's schema-model node of a union of simple types
// (oracle.webservices.mdds.UnionPrototype).
package oracle.webservices.mdds;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class UnionPrototype extends AtomicPrototype
{
  private final List<AtomicPrototype> members = new ArrayList<AtomicPrototype>();

  public UnionPrototype(QName name)
  {
    super(name, "string");
  }

  public void addMemberType(AtomicPrototype member)
  {
    members.add(member);
  }

  public int getNumMemberTypes()
  {
    return members.size();
  }

  public AtomicPrototype getMemberType(int i)
  {
    return members.get(i);
  }
}
