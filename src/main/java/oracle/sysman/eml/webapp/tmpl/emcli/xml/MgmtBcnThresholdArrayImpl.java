/*
 * Binds mgmt_bcn_threshold_array in the template namespace to a list of threshold children.
 * populateNodeArray walks the children and puts every mgmt_bcn_threshold element in list slot 0.
 * getMgmtBcnThreshold returns that slot, and createJaxbNode wraps each matching child as a
 * MgmtBcnThresholdImpl. getSchemaObject reports one empty entry for that slot.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MgmtBcnThresholdArrayImpl extends JaxbNode
  implements MgmtBcnThresholdArray
{
  public MgmtBcnThresholdArrayImpl()
  {
  }

  public MgmtBcnThresholdArrayImpl(XMLDocument doc)
  {
    // Element name and namespace for a new, empty threshold array in the given document.
    super("mgmt_bcn_threshold_array", "template", doc);
  }

  public MgmtBcnThresholdArrayImpl(String nodeName, String nsURI, XMLDocument doc)
  {
    super(nodeName, nsURI, doc);
  }

  public MgmtBcnThresholdArrayImpl(XMLElement element)
  {
    super(element);
  }

  public List getMgmtBcnThreshold()
  {
    // Slot 0 matches the index populateNodeArray writes to.
    return super.getList("", "", this, 0);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String localName = node.getLocalName();
    String nsURI = node.getNamespaceURI();
    // Null namespaces are compared as the empty string, so unqualified children never match the
    // template branch.
    if (nsURI == null)
      nsURI = "";
    if ((localName.equals("mgmt_bcn_threshold")) && (nsURI.equals("template")))
    {
      return new MgmtBcnThresholdImpl((XMLElement)node);
    }if ((localName.equals("MgmtBcnThreshold")) && (nsURI.equals("")))
    {
      // An unqualified MgmtBcnThreshold child becomes a simple value made from its text.
      return super.createSimpleType("java.lang.Object", node.getText());
    }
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
      // DOM nodes other than elements and attributes have no local name; such children are passed
      // over.
      if (localName == null)
      {
        child = (XMLNode)child.getNextSibling();
        childIndex++;
      } else {
        if (nsURI == null)
          nsURI = "";
        // Each mgmt_bcn_threshold child in the template namespace is added to slot 0; other
        // elements are not registered here.
        if ((localName != null) && (localName.equals("mgmt_bcn_threshold")) && (nsURI.equals("template")))
          super.setNodeVectorValue("mgmt_bcn_threshold", "template", this, 0, child);
        child = (XMLNode)child.getNextSibling();
        childIndex++;
      }
    }
    // Called only once the loop has registered this class's children.
    super.populateNodeArray(node);
  }
  protected static final Object[] _MgmtBcnThreshold = new Object[0];
  /**
   * One empty entry marks index 0 as the repeated threshold list.
   */
  protected static final Object[] _MgmtBcnThresholdArray = { _MgmtBcnThreshold };

  protected Object[] getSchemaObject() {
    return _MgmtBcnThresholdArray;
  }
}
