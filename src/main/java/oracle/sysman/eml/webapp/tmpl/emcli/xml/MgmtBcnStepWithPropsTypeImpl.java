/*
 * Maps an XML element with two child elements in the template namespace, mgmt_bcn_step and
 * properties, to typed getters and setters. Each accessor addresses its child by a fixed slot: 0
 * for the step and 1 for properties. These slots match the order in the schema array returned by
 * getSchemaObject. populateNodeArray records which existing child of a parsed element belongs to
 * which slot before handing the node to the superclass.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MgmtBcnStepWithPropsTypeImpl extends JaxbNode
  implements MgmtBcnStepWithPropsType
{
  public MgmtBcnStepWithPropsTypeImpl()
  {
  }

  public MgmtBcnStepWithPropsTypeImpl(XMLDocument doc)
  {
    super("mgmt_bcn_step_with_propsType", "template", doc);
  }

  public MgmtBcnStepWithPropsTypeImpl(String nodeName, String nsURI, XMLDocument doc)
  {
    super(nodeName, nsURI, doc);
  }

  public MgmtBcnStepWithPropsTypeImpl(XMLElement element)
  {
    super(element);
  }

  public void setMgmtBcnStep(MgmtBcnStepType value)
  {
    super.setElement("mgmt_bcn_step", "template", (JaxbNode)value, 0);
  }

  public MgmtBcnStepType getMgmtBcnStep()
  {
    // Passes a fresh MgmtBcnStepTypeImpl bound to this node's owner document, together with slot
    // 0, and casts the result back to the interface type.
    return (MgmtBcnStepType)super.getElement("mgmt_bcn_step", "template", new MgmtBcnStepTypeImpl(getOwnerDocument()), 0);
  }

  public void setProperties(MgmtBcnNvpairArray value)
  {
    // Slot 1 must stay in step with the second schema entry and with the properties branch in
    // populateNodeArray.
    super.setElement("properties", "template", (JaxbNode)value, 1);
  }

  public MgmtBcnNvpairArray getProperties()
  {
    return (MgmtBcnNvpairArray)super.getElement("properties", "template", new MgmtBcnNvpairArrayImpl(getOwnerDocument()), 1);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode child = (XMLNode)node.getFirstChild();
    int childIndex = 0;
    while (child != null)
    {
      String localName = child.getLocalName();
      String nsURI = child.getNamespaceURI();
      if (localName == null)
      {
        child = (XMLNode)child.getNextSibling();
        childIndex++;
      } else {
        if (nsURI == null)
          nsURI = "";
        // Matching uses both local name and namespace, so a mgmt_bcn_step child outside the
        // template namespace is not recorded. If the name appears twice, the later child is the
        // last one passed for slot 0.
        if ((localName != null) && (localName.equals("mgmt_bcn_step")) && (nsURI.equals("template")))
          super.setNodeArrayValue(0, child);
        if ((localName != null) && (localName.equals("properties")) && (nsURI.equals("template")))
          super.setNodeArrayValue(1, child);
        child = (XMLNode)child.getNextSibling();
        childIndex++;
      }
    }
    super.populateNodeArray(node);
  }
  /**
   * Order matters: position 0 is mgmt_bcn_step and position 1 is properties, the slot numbers used
   * by every accessor and by populateNodeArray.
   */
  protected static final Object[] _MgmtBcnStepWithPropsType = { "mgmt_bcn_step", "properties" };

  protected Object[] getSchemaObject() {
    return _MgmtBcnStepWithPropsType;
  }
}
