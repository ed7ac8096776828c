// Stand-in for the application server's schema-model node of a wildcard (xsd:any,
// oracle.j2ee.ws.mdds.AnyPrototype): its value is any element, kept as it stands.
package oracle.j2ee.ws.mdds;

import javax.xml.namespace.QName;

public class AnyPrototype extends ComplexPrototypeImpl
{
  public AnyPrototype(QName name)
  {
    super(name);
  }
}
