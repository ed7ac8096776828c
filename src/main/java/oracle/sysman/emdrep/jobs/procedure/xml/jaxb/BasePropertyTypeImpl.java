/*
 * Binds a property element to Java: a "secret" attribute plus repeated customAttribute and nested
 * property children, layered over the inherited TypedElementTypeImpl behaviour. Attribute
 * accessors convert values through JaxbDatatypeConverter and keep them unqualified on the element.
 * List accessors address children by a slot number, and each slot number is that child's position
 * in the schema array returned by getSchemaObject. When an existing element is wrapped,
 * populateNodeArray files each matching child into its slot, and createJaxbNode picks the wrapper
 * class for a child node, handing unknown names to the superclass.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BasePropertyTypeImpl extends TypedElementTypeImpl
  implements BasePropertyType
{
  public BasePropertyTypeImpl()
  {
  }

  public BasePropertyTypeImpl(XMLDocument ownerDoc)
  {
    // Uses the fixed type name and the schema namespace as the element name, so callers only
    // supply the owning document.
    super("BasePropertyType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public BasePropertyTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public BasePropertyTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setSecret(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The empty namespace keeps the attribute unqualified, which is also how getSecret looks it
    // up.
    super.setJaxbAttr("secret", "", lexval);
  }

  public String getSecret()
  {
    String lexval = super.getJaxbAttr("secret", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public List getCustomAttribute()
  {
    // Slot 2 is the index of _CustomAttribute in _BasePropertyType (displayName 0, description 1),
    // so this list and the schema array line up.
    return super.getList("customAttribute", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 2);
  }

  public List getProperty()
  {
    // Slot 3 matches _Property's position in _BasePropertyType; properties can nest, since
    // createJaxbNode wraps inner property children as BasePropertyTypeImpl again.
    return super.getList("property", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 3);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String ns = node.getNamespaceURI();
    // Mapping a missing namespace to "" lets the equals checks below run without a null test; such
    // a node matches neither qualified name and goes to the superclass.
    if (ns == null)
    {
      ns = "";
    }

    if ((name.equals("customAttribute")) && (ns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
    {
      CustomAttributeTypeImpl obj = new CustomAttributeTypeImpl((XMLElement)node);
      return obj;
    }if ((name.equals("property")) && (ns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
    {
      BasePropertyTypeImpl obj = new BasePropertyTypeImpl((XMLElement)node);
      return obj;
    }
    // Any other name, including the displayName and description slots, is left to the superclass
    // to wrap.
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode curNode = (XMLNode)node.getFirstChild();
    int idx = 0;
    while (curNode != null)
    {
      String cname = curNode.getLocalName();
      String cns = curNode.getNamespaceURI();
      // Children without a local name, such as text between elements, are stepped over without
      // being matched.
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

        // A recognised child is added under the same slot number that getCustomAttribute or
        // getProperty later reads.
        if ((cname != null) && (cname.equals("customAttribute")) && (cns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
        {
          super.setNodeVectorValue("customAttribute", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 2, curNode);
        }

        if ((cname != null) && (cname.equals("property")) && (cns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
        {
          super.setNodeVectorValue("property", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 3, curNode);
        }

        curNode = (XMLNode)curNode.getNextSibling();
        idx++;
      }
    }
    // Once this level's children are filed, the same node goes to the superclass so it can record
    // the elements it owns.
    super.populateNodeArray(node);
  }

  protected static final Object[] _CustomAttribute = new Object[0];
  protected static final Object[] _Property = new Object[0];
  /**
   * Strings name single elements and the empty arrays mark repeated ones; positions here give the
   * slot numbers 2 and 3 used above, so reordering entries would break them.
   */
  protected static final Object[] _BasePropertyType = { "displayName", "description", _CustomAttribute, _Property };

  protected Object[] getSchemaObject()
  {
    return _BasePropertyType;
  }
}
