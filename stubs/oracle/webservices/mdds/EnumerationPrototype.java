// Stand-in for the application server's schema-model node of an enumerated simple type
// (oracle.webservices.mdds.EnumerationPrototype).
package oracle.webservices.mdds;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

public class EnumerationPrototype extends AtomicPrototype
{
  private final List<Object> values = new ArrayList<Object>();

  public EnumerationPrototype(QName name, AtomicPrototype base)
  {
    super(name, base);
  }

  public void addValue(Object value)
  {
    values.add(value);
  }

  public int getNumValues()
  {
    return values.size();
  }

  public Object getValue(int i)
  {
    return values.get(i);
  }
}
