/*
 * Maps a step-group XML element. stepgroup_type, stepgroup_guid and name are stored as attributes
 * with no namespace, while steps is a child element in the template namespace. Attribute values
 * pass through JaxbDatatypeConverter string printing and parsing. The steps child is addressed by
 * slot 0, the only entry in the schema array. populateNodeArray records an existing steps child
 * under that slot before the superclass pass.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MgmtBcnStepgroupTypeImpl extends JaxbNode
  implements MgmtBcnStepgroupType
{
  public MgmtBcnStepgroupTypeImpl()
  {
  }

  public MgmtBcnStepgroupTypeImpl(XMLDocument doc)
  {
    super("mgmt_bcn_stepgroupType", "template", doc);
  }

  public MgmtBcnStepgroupTypeImpl(String nodeName, String nsURI, XMLDocument doc)
  {
    super(nodeName, nsURI, doc);
  }

  public MgmtBcnStepgroupTypeImpl(XMLElement element)
  {
    super(element);
  }

  public void setStepgroupType(String value)
  {
    // Attributes use the empty namespace, unlike the steps child element, which lives in template.
    super.setJaxbAttr("stepgroup_type", "", JaxbDatatypeConverter.printString(value));
  }

  public String getStepgroupType()
  {
    // Mirrors setStepgroupType: a value written with printString is read back through parseString
    // from the same unqualified attribute.
    return JaxbDatatypeConverter.parseString(super.getJaxbAttr("stepgroup_type", ""));
  }

  public void setStepgroupGuid(String value)
  {
    super.setJaxbAttr("stepgroup_guid", "", JaxbDatatypeConverter.printString(value));
  }

  public String getStepgroupGuid()
  {
    return JaxbDatatypeConverter.parseString(super.getJaxbAttr("stepgroup_guid", ""));
  }

  public void setName(String value)
  {
    // Writes the name attribute, not a child element, so it never appears in the populateNodeArray
    // scan.
    super.setJaxbAttr("name", "", JaxbDatatypeConverter.printString(value));
  }

  public String getName()
  {
    return JaxbDatatypeConverter.parseString(super.getJaxbAttr("name", ""));
  }

  public void setSteps(MgmtBcnStepNameArray value)
  {
    super.setElement("steps", "template", (JaxbNode)value, 0);
  }

  public MgmtBcnStepNameArray getSteps()
  {
    // Passes a new MgmtBcnStepNameArrayImpl for this node's owner document together with slot 0,
    // and casts the result to the interface.
    return (MgmtBcnStepNameArray)super.getElement("steps", "template", new MgmtBcnStepNameArrayImpl(getOwnerDocument()), 0);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode child = (XMLNode)node.getFirstChild();
    int childIndex = 0;
    while (child != null)
    {
      String localName = child.getLocalName();
      String nsURI = child.getNamespaceURI();
      // Nodes without a local name, such as whitespace text, are skipped.
      if (localName == null)
      {
        child = (XMLNode)child.getNextSibling();
        childIndex++;
      } else {
        if (nsURI == null)
          nsURI = "";
        // Only steps in the template namespace is recorded. Attributes are not DOM children, so
        // they never enter this loop.
        if ((localName != null) && (localName.equals("steps")) && (nsURI.equals("template")))
          super.setNodeArrayValue(0, child);
        child = (XMLNode)child.getNextSibling();
        childIndex++;
      }
    }
    super.populateNodeArray(node);
  }
  /**
   * A single entry: slot 0 is steps, the index used by setSteps, getSteps and populateNodeArray.
   */
  protected static final Object[] _MgmtBcnStepgroupType = { "steps" };

  protected Object[] getSchemaObject() {
    return _MgmtBcnStepgroupType;
  }
}
