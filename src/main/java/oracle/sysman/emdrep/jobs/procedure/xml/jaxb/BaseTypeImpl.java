/*
 * Wraps an XML element that carries only a "name" attribute, converting it with
 * JaxbDatatypeConverter's anySimpleType print and parse instead of the string pair the sibling
 * classes use. It extends JaxbNode directly and declares no child elements. Its schema array is
 * empty, so populateNodeArray only walks past the children before handing the node to JaxbNode.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BaseTypeImpl extends JaxbNode
  implements BaseType
{
  public BaseTypeImpl()
  {
  }

  public BaseTypeImpl(XMLDocument ownerDoc)
  {
    super("BaseType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public BaseTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public BaseTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setName(String value)
  {
    // The name is printed as anySimpleType and stored with an empty namespace, the same pair
    // getName reads back.
    String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("name", "", lexval);
  }

  public String getName()
  {
    String lexval = super.getJaxbAttr("name", "");
    return JaxbDatatypeConverter.parseAnySimpleType(lexval);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode curNode = (XMLNode)node.getFirstChild();
    int idx = 0;
    while (curNode != null)
    {
      String cname = curNode.getLocalName();
      String cns = curNode.getNamespaceURI();
      if (cname == null)
      {
        curNode = (XMLNode)curNode.getNextSibling();
        idx++;
      }
      else
      {
        if (cns == null)
        {
          cns = "";
        }

        curNode = (XMLNode)curNode.getNextSibling();
        idx++;
      }
    }
    super.populateNodeArray(node);
  }

  protected static final Object[] _BaseType = new Object[0];

  protected Object[] getSchemaObject()
  {
    // An empty schema array means this type defines no element slots of its own.
    return _BaseType;
  }
}
