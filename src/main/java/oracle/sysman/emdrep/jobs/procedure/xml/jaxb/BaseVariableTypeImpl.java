/*
 * Implements BaseVariableType over an XML element built on TypedElementTypeImpl. Four string
 * attributes are kept unqualified on the element, and the visibility, custom and required getters
 * supply a default when their attribute is missing. Child elements live in numbered slots whose
 * numbers are their positions in _BaseVariableType: lists for customAttribute (2), validator (3)
 * and property (4), and single elements for dependsOn (5) and valueOptions (6). When an existing
 * element is wrapped, populateNodeArray files matching children into those slots, and
 * createJaxbNode chooses the wrapper class for each list entry.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class BaseVariableTypeImpl extends TypedElementTypeImpl
  implements BaseVariableType
{
  public BaseVariableTypeImpl()
  {
  }

  public BaseVariableTypeImpl(XMLDocument ownerDoc)
  {
    super("BaseVariableType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public BaseVariableTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public BaseVariableTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setVisibility(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("visibility", "", lexval);
  }

  public String getVisibility()
  {
    String lexval = super.getJaxbAttr("visibility", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // A missing attribute reads as "public", so visibility never comes back null; the default is
    // only returned, never written to the element.
    if (value == null)
    {
      value = "public";
    }

    return value;
  }

  public void setCustom(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("custom", "", lexval);
  }

  public String getCustom()
  {
    String lexval = super.getJaxbAttr("custom", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // With no custom attribute on the element, getCustom() returns "false" while the XML itself
    // still lacks the attribute.
    if (value == null)
    {
      value = "false";
    }

    return value;
  }

  public void setSecret(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("secret", "", lexval);
  }

  public String getSecret()
  {
    String lexval = super.getJaxbAttr("secret", "");
    // secret gets no default, unlike visibility, custom and required.
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setRequired(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("required", "", lexval);
  }

  public String getRequired()
  {
    String lexval = super.getJaxbAttr("required", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // Like custom, required reads as "false" when the attribute is absent.
    if (value == null)
    {
      value = "false";
    }

    return value;
  }

  public List getCustomAttribute()
  {
    // Slots 2 to 4 follow _BaseVariableType: displayName 0, description 1, then the list markers
    // in the order customAttribute, validator, property.
    return super.getList("customAttribute", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 2);
  }

  public List getValidator()
  {
    return super.getList("validator", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 3);
  }

  public List getProperty()
  {
    return super.getList("property", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 4);
  }

  public void setDependsOn(VariableRefGroupType value)
  {
    // The cast requires a JaxbNode subclass such as VariableRefGroupTypeImpl; any other
    // implementation of the interface causes a ClassCastException. Slot 5 is dependsOn's position
    // in the schema array.
    super.setElement("dependsOn", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 5);
  }

  public VariableRefGroupType getDependsOn()
  {
    // A fresh VariableRefGroupTypeImpl on the same owner document is handed to getElement along
    // with slot 5, and the result is cast back to the interface type.
    VariableRefGroupTypeImpl obj = new VariableRefGroupTypeImpl(getOwnerDocument());
    return (VariableRefGroupType)super.getElement("dependsOn", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 5);
  }

  public void setValueOptions(ValueOptionsType value)
  {
    // As with dependsOn, the value must be a JaxbNode subclass, and slot 6 is valueOptions'
    // position in the schema array.
    super.setElement("valueOptions", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 6);
  }

  public ValueOptionsType getValueOptions()
  {
    ValueOptionsTypeImpl obj = new ValueOptionsTypeImpl(getOwnerDocument());
    // Follows the same pattern as getDependsOn, using a ValueOptionsTypeImpl on the same owner
    // document and slot 6.
    return (ValueOptionsType)super.getElement("valueOptions", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 6);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String ns = node.getNamespaceURI();
    if (ns == null)
    {
      ns = "";
    }

    // Only the three list children are mapped here; dependsOn, valueOptions and any unmatched name
    // go to the superclass.
    if ((name.equals("customAttribute")) && (ns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
    {
      CustomAttributeTypeImpl obj = new CustomAttributeTypeImpl((XMLElement)node);
      return obj;
    }if ((name.equals("validator")) && (ns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
    {
      ValidatorTypeImpl obj = new ValidatorTypeImpl((XMLElement)node);
      return obj;
    }if ((name.equals("property")) && (ns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
    {
      // property children reuse BasePropertyTypeImpl, the same wrapper that class uses for its own
      // nested properties.
      BasePropertyTypeImpl obj = new BasePropertyTypeImpl((XMLElement)node);
      return obj;
    }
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

        // List children go through setNodeVectorValue with their slot number, while the two single
        // children below use setNodeArrayValue.
        if ((cname != null) && (cname.equals("customAttribute")) && (cns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
        {
          super.setNodeVectorValue("customAttribute", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 2, curNode);
        }

        if ((cname != null) && (cname.equals("validator")) && (cns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
        {
          super.setNodeVectorValue("validator", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 3, curNode);
        }

        if ((cname != null) && (cname.equals("property")) && (cns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
        {
          super.setNodeVectorValue("property", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 4, curNode);
        }

        if ((cname != null) && (cname.equals("dependsOn")) && (cns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
        {
          // A single-valued child is stored directly in slot 5; if an element held two dependsOn
          // children, the second call would target the same slot.
          super.setNodeArrayValue(5, curNode);
        }

        if ((cname != null) && (cname.equals("valueOptions")) && (cns.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2")))
        {
          super.setNodeArrayValue(6, curNode);
        }

        curNode = (XMLNode)curNode.getNextSibling();
        idx++;
      }
    }
    // The superclass then receives the same node to record the children it owns.
    super.populateNodeArray(node);
  }

  protected static final Object[] _CustomAttribute = new Object[0];
  protected static final Object[] _Validator = new Object[0];
  protected static final Object[] _Property = new Object[0];
  /**
   * Position is the slot number: displayName 0, description 1, _CustomAttribute 2, _Validator 3,
   * _Property 4, dependsOn 5, valueOptions 6. Strings name single elements and the empty arrays
   * mark repeated ones, so reordering entries would break every slot number used above.
   */
  protected static final Object[] _BaseVariableType = { "displayName", "description", _CustomAttribute, _Validator, _Property, "dependsOn", "valueOptions" };

  protected Object[] getSchemaObject()
  {
    return _BaseVariableType;
  }
}
