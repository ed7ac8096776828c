/*
 * Binds an XML element named mgmt_bcn_step_with_props_array in the template namespace to a list of
 * step-with-properties children. populateNodeArray walks the element's children and registers each
 * matching child under list slot 0, which getMgmtBcnStepWithProps reads back. createJaxbNode turns
 * each such child into a MgmtBcnStepWithPropsImpl wrapper. getSchemaObject supplies the one-entry
 * layout that slot 0 refers to.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MgmtBcnStepWithPropsArrayImpl extends JaxbNode
  implements MgmtBcnStepWithPropsArray
{
  public MgmtBcnStepWithPropsArrayImpl()
  {
  }

  public MgmtBcnStepWithPropsArrayImpl(XMLDocument doc)
  {
    // Default element name and namespace used when a new, empty array element is created in the
    // given document.
    super("mgmt_bcn_step_with_props_array", "template", doc);
  }

  public MgmtBcnStepWithPropsArrayImpl(String nodeName, String nsURI, XMLDocument doc)
  {
    super(nodeName, nsURI, doc);
  }

  public MgmtBcnStepWithPropsArrayImpl(XMLElement element)
  {
    super(element);
  }

  public List getMgmtBcnStepWithProps()
  {
    // Reads list slot 0, the same slot populateNodeArray fills for each matching child.
    return super.getList("", "", this, 0);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String localName = node.getLocalName();
    String nsURI = node.getNamespaceURI();
    // A missing namespace becomes the empty string so the equals checks below never compare
    // against null; an unqualified child can then match only the second branch.
    if (nsURI == null)
      nsURI = "";
    if ((localName.equals("mgmt_bcn_step_with_props")) && (nsURI.equals("template")))
    {
      return new MgmtBcnStepWithPropsImpl((XMLElement)node);
    }if ((localName.equals("MgmtBcnStepWithProps")) && (nsURI.equals("")))
    {
      // A child with no namespace and the local name MgmtBcnStepWithProps becomes a simple value
      // built from its text, not a typed wrapper.
      return super.createSimpleType("java.lang.Object", node.getText());
    }
    // Any other child is handed to the superclass.
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode child = (XMLNode)node.getFirstChild();
    int childIndex = 0;
    while (child != null)
    {
      String localName = child.getLocalName();
      String nsURI = child.getNamespaceURI();
      // Under the DOM rules, non-element children such as whitespace text and comments have no
      // local name, so they are stepped over.
      if (localName == null)
      {
        child = (XMLNode)child.getNextSibling();
        childIndex++;
      } else {
        if (nsURI == null)
          nsURI = "";
        // Only children named mgmt_bcn_step_with_props in the template namespace go into slot 0.
        // Other elements are not registered here.
        if ((localName != null) && (localName.equals("mgmt_bcn_step_with_props")) && (nsURI.equals("template")))
          super.setNodeVectorValue("mgmt_bcn_step_with_props", "template", this, 0, child);
        child = (XMLNode)child.getNextSibling();
        childIndex++;
      }
    }
    // The superclass pass runs after this class has registered its own children.
    super.populateNodeArray(node);
  }
  protected static final Object[] _MgmtBcnStepWithProps = new Object[0];
  /**
   * A layout with one entry, an empty array, for the single repeated child list at index 0.
   */
  protected static final Object[] _MgmtBcnStepWithPropsArray = { _MgmtBcnStepWithProps };

  protected Object[] getSchemaObject() {
    return _MgmtBcnStepWithPropsArray;
  }
}
