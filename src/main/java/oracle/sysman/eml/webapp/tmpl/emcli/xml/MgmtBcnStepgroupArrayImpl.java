/*
 * Binds mgmt_bcn_stepgroup_array in the template namespace to a list of step-group children.
 * populateNodeArray scans the children and files each mgmt_bcn_stepgroup element under list slot
 * 0. getMgmtBcnStepgroup returns that slot as a List, and createJaxbNode builds a
 * MgmtBcnStepgroupImpl for each such child. The schema array holds a single empty entry that
 * matches slot 0.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MgmtBcnStepgroupArrayImpl extends JaxbNode
  implements MgmtBcnStepgroupArray
{
  public MgmtBcnStepgroupArrayImpl()
  {
  }

  public MgmtBcnStepgroupArrayImpl(XMLDocument doc)
  {
    // Name and namespace given to a newly created, empty array element.
    super("mgmt_bcn_stepgroup_array", "template", doc);
  }

  public MgmtBcnStepgroupArrayImpl(String nodeName, String nsURI, XMLDocument doc)
  {
    super(nodeName, nsURI, doc);
  }

  public MgmtBcnStepgroupArrayImpl(XMLElement element)
  {
    super(element);
  }

  public List getMgmtBcnStepgroup()
  {
    // Slot 0 is the only list this class fills, in populateNodeArray.
    return super.getList("", "", this, 0);
  }

  public Object createJaxbNode(XMLNode node)
  {
    String localName = node.getLocalName();
    String nsURI = node.getNamespaceURI();
    // Normalizes a null namespace to the empty string; for example, an unqualified
    // mgmt_bcn_stepgroup child then fails the template check and falls through.
    if (nsURI == null)
      nsURI = "";
    if ((localName.equals("mgmt_bcn_stepgroup")) && (nsURI.equals("template")))
    {
      return new MgmtBcnStepgroupImpl((XMLElement)node);
    }if ((localName.equals("MgmtBcnStepgroup")) && (nsURI.equals("")))
    {
      // An unqualified MgmtBcnStepgroup child is turned into a simple value from its text.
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
      // Text, comment and similar nodes have no local name in the DOM and are skipped.
      if (localName == null)
      {
        child = (XMLNode)child.getNextSibling();
        childIndex++;
      } else {
        if (nsURI == null)
          nsURI = "";
        // Each qualifying child is added to slot 0 in document order; non-matching elements are
        // not registered.
        if ((localName != null) && (localName.equals("mgmt_bcn_stepgroup")) && (nsURI.equals("template")))
          super.setNodeVectorValue("mgmt_bcn_stepgroup", "template", this, 0, child);
        child = (XMLNode)child.getNextSibling();
        childIndex++;
      }
    }
    super.populateNodeArray(node);
  }
  protected static final Object[] _MgmtBcnStepgroup = new Object[0];
  /**
   * The one entry, an empty array, marks index 0 as a repeated child list.
   */
  protected static final Object[] _MgmtBcnStepgroupArray = { _MgmtBcnStepgroup };

  protected Object[] getSchemaObject() {
    return _MgmtBcnStepgroupArray;
  }
}
