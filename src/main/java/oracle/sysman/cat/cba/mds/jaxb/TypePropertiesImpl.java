/*
 * Concrete TypeProperties element class; the TypeProperty list handling is inherited from
 * TypePropertiesTypeImpl.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class TypePropertiesImpl extends TypePropertiesTypeImpl implements TypeProperties
{
  public TypePropertiesImpl()
  {
  }

  public TypePropertiesImpl(XMLDocument ownerDoc)
  {
    // New elements get the TypeProperties tag with no namespace.
    super("TypeProperties", "", ownerDoc);
  }

  public TypePropertiesImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public TypePropertiesImpl(XMLElement node)
  {
    super(node);
  }
}
