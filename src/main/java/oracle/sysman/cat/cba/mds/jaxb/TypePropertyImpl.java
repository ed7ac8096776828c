/*
 * Concrete TypeProperty element class whose name, type and value accessors come from
 * TypePropertyTypeImpl.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class TypePropertyImpl extends TypePropertyTypeImpl implements TypeProperty
{
  public TypePropertyImpl()
  {
  }

  public TypePropertyImpl(XMLDocument ownerDoc)
  {
    // New elements get the TypeProperty tag with no namespace.
    super("TypeProperty", "", ownerDoc);
  }

  public TypePropertyImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public TypePropertyImpl(XMLElement node)
  {
    super(node);
  }
}
