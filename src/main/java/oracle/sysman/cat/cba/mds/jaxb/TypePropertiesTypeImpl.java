/*
 * Binds a TypeProperties element to its repeated TypeProperty children. During population,
 * populateNodeArray registers each child named TypeProperty in no namespace in slot 0.
 * getTypeProperty returns the list for that slot, and createJaxbNode turns such a child into a
 * TypePropertyTypeImpl wrapper. The slot index 0 matches the single entry in the schema array, so
 * the index, the child name and the array must change together.
 */
package oracle.sysman.cat.cba.mds.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class TypePropertiesTypeImpl extends JaxbNode implements TypePropertiesType
{
  public TypePropertiesTypeImpl()
  {
  }

  public TypePropertiesTypeImpl(XMLDocument ownerDoc)
  {
    super("TypeProperties", "", ownerDoc);
  }

  public TypePropertiesTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public TypePropertiesTypeImpl(XMLElement node)
  {
    super(node);
  }

  public List getTypeProperty()
  {
    // Index 0 must match the slot that populateNodeArray fills for TypeProperty children.
    return super.getList("TypeProperty", "", this, 0);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if(namespace == null) namespace = "";
    // Only unqualified TypeProperty children are wrapped here; any other node goes to JaxbNode's
    // default factory.
    if(name.equals("TypeProperty") && namespace.equals(""))
    {
      TypePropertyTypeImpl obj = new TypePropertyTypeImpl((XMLElement)node);
      return obj;
    }
    return super.createJaxbNode(node);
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
      if(name != null && name.equals("TypeProperty") && namespace.equals(""))
        super.setNodeVectorValue("TypeProperty", "", this, 0, n);
      n = (XMLNode)n.getNextSibling(); i++;
    }
    super.populateNodeArray(node);
  }

  protected static final Object _TypeProperty[] = new Object[0];
  protected static final Object _TypePropertiesType[] = {_TypeProperty};
  protected Object[] getSchemaObject() {return _TypePropertiesType;}
}
