/*
 * Wraps a step element on top of BaseTypeImpl. Condition, pinned, purpose and enabled are
 * unqualified string attributes. displayName and description are single child elements in slots 0
 * and 1, and customAttribute is a repeated child kept as a list in slot 2. When an existing
 * element is read, populateNodeArray records those children in their slots, and createJaxbNode
 * turns each customAttribute child into a CustomAttributeTypeImpl while passing other names to the
 * superclass.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AbstractStepTypeImpl extends BaseTypeImpl implements AbstractStepType
{
  public AbstractStepTypeImpl()
  {
    super();
  }

  public AbstractStepTypeImpl(XMLDocument ownerDoc)
  {
    super("AbstractStepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public AbstractStepTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public AbstractStepTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setCondition(String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("condition", "", lexval);
    return ;
  }

  public String getCondition()
  {
    final String lexval = (String)super.getJaxbAttr("condition", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setPinned(String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("pinned", "", lexval);
    return ;
  }

  public String getPinned()
  {
    final String lexval = (String)super.getJaxbAttr("pinned", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // A null parsed value is reported as "false", so this getter never returns null.
    return (value == null ? "false" : value);
  }

  public void setPurpose(String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("purpose", "", lexval);
    return ;
  }

  public String getPurpose()
  {
    final String lexval = (String)super.getJaxbAttr("purpose", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setEnabled(String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("enabled", "", lexval);
    return ;
  }

  public String getEnabled()
  {
    final String lexval = (String)super.getJaxbAttr("enabled", "");
    String value = JaxbDatatypeConverter.parseString(lexval);
    // In the same way, a null value becomes "true": a step counts as enabled unless the attribute
    // says otherwise.
    return (value == null ? "true" : value);
  }

  public void setDisplayName(NLSedElementType value)
  {
    // The cast requires value to be a JaxbNode, such as an NLSedElementTypeImpl; any other
    // implementation of the interface fails with ClassCastException.
    super.setElement("displayName", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 0);
    return ;
  }

  public NLSedElementType getDisplayName()
  {
    // Each call builds a new, empty NLSedElementTypeImpl in this node's owner document and passes
    // it to getElement along with slot 0.
    NLSedElementTypeImpl obj = new NLSedElementTypeImpl(getOwnerDocument());
    return (NLSedElementType) super.getElement("displayName", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2",  obj, 0);
  }

  public void setDescription(NLSedElementType value)
  {
    super.setElement("description", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 1);
    return ;
  }

  public NLSedElementType getDescription()
  {
    NLSedElementTypeImpl obj = new NLSedElementTypeImpl(getOwnerDocument());
    return (NLSedElementType) super.getElement("description", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2",  obj, 1);
  }

  public List getCustomAttribute()
  {
    // Slot 2 is the position of _CustomAttribute in _AbstractStepType.
    return super.getList("customAttribute", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 2);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null)
    {
      namespace = "";
    }
    // Only customAttribute in this namespace is built here; a child with the same name in another
    // namespace falls through to super.createJaxbNode.
    if (name.equals("customAttribute") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
    {
      CustomAttributeTypeImpl obj = new CustomAttributeTypeImpl((XMLElement)node);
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
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling();
        i++;
        continue;
      }
      if (namespace == null)
      {
        namespace = "";
      }
      if (name != null && name.equals("displayName") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
      {
        super.setNodeArrayValue(0, n);
      }
      if (name != null && name.equals("description") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
      {
        super.setNodeArrayValue(1, n);
      }
      if (name != null && name.equals("customAttribute") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
      {
        // Repeated children go through setNodeVectorValue, which takes the owning node and slot 2,
        // while single children use setNodeArrayValue.
        super.setNodeVectorValue("customAttribute", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2",  this, 2, n);
      }
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
    return ;
  }

  /**
   * In the schema arrays, the customAttribute entry is this empty array rather than a name string
   * like the single elements; AbstractJobStepTypeImpl lists it too.
   */
  protected final static Object[] _CustomAttribute = new Object[0];
  protected final static Object[] _AbstractStepType = { "displayName", "description", _CustomAttribute };

  protected Object[] getSchemaObject()
  {
    return _AbstractStepType;
  }
}
