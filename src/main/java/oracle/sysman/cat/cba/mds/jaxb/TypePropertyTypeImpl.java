/*
 * Binds a TypeProperty element to three unqualified attributes: name, type and value. Each is
 * written through printString and setJaxbAttr and read back through getJaxbAttr and parseString.
 * The class holds no fields, so the element's attributes are its state, and no child elements are
 * modeled. TypePropertiesTypeImpl creates instances of this class through the XMLElement
 * constructor when it meets a TypeProperty child.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class TypePropertyTypeImpl extends JaxbNode implements TypePropertyType
{
  public TypePropertyTypeImpl()
  {
  }

  public TypePropertyTypeImpl(XMLDocument ownerDoc)
  {
    super("TypeProperty", "", ownerDoc);
  }

  public TypePropertyTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
   * TypePropertiesTypeImpl.createJaxbNode uses this constructor to wrap parsed children.
   */
  public TypePropertyTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name", "", lexval);
  }

  public String getName()
  {
    String lexval = super.getJaxbAttr("name", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setType(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Unlike QueryExpressionTypeImpl.setType, the type attribute here uses the plain string
    // converters, so keep getType on parseString to match.
    super.setJaxbAttr("type", "", lexval);
  }

  public String getType()
  {
    String lexval = super.getJaxbAttr("type", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setValue(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("value", "", lexval);
  }

  public String getValue()
  {
    String lexval = super.getJaxbAttr("value", "");

    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if(name == null) {n = (XMLNode)n.getNextSibling(); i++; continue;}
      if(namespace == null) namespace = "";
      n = (XMLNode)n.getNextSibling(); i++;
    }
    super.populateNodeArray(node);
  }

  /**
   * The array is empty because there are no child-element slots, so JaxbNode handles population
   * alone.
   */
  protected static final Object _TypePropertyType[] = new Object[0];
  protected Object[] getSchemaObject() {return _TypePropertyType;}
}
