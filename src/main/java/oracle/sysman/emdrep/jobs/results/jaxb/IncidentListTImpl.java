/*
 * Binds an incident-list element to JaxbNode, exposing its repeated unqualified incident children
 * as the list in slot 0 that getIncident returns. populateNodeArray walks the direct children in
 * document order, skips nodes with no local name, treats a null namespace as "", and adds each
 * match to that list before calling the superclass. createJaxbNode turns those children into
 * IncidentTImpl objects.
 */
package oracle.sysman.emdrep.jobs.results.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class IncidentListTImpl
    extends JaxbNode
    implements IncidentListT {

  public IncidentListTImpl() {
  }

  public IncidentListTImpl(XMLDocument ownerDoc) {
    super("IncidentListT", "", ownerDoc);
  }

  public IncidentListTImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public IncidentListTImpl(XMLElement node) {
    super(node);
  }

  public List getIncident() {
    return super.getList("incident", "", this, 0);
  }

  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null) {
      namespace = "";
    }
    // Only unqualified incident elements become IncidentTImpl, and everything else goes to the
    // superclass.
    if (name.equals("incident") && namespace.equals("")) {
      IncidentTImpl obj = new IncidentTImpl( ( (XMLElement) node));
      return obj;
    }
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node) {
    XMLNode n = ( (XMLNode) node.getFirstChild());
    int i = 0;
    while (n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null) {
        n = ( (XMLNode) n.getNextSibling());
        i++;
        continue;
      }
      if (namespace == null) {
        namespace = "";
      }
      if (name != null && name.equals("incident") && namespace.equals("")) {
        super.setNodeVectorValue("incident", "", this, 0, n);
      }
      n = ( (XMLNode) n.getNextSibling());
      i++;
    }
    super.populateNodeArray(node);
  }

  protected final static Object[] _Incident = new Object[] {};

  /**
   * Holds one empty entry for list slot 0.
   */
  protected final static Object[] _IncidentListT = new Object[] {
      _Incident
  };

  protected Object[] getSchemaObject() {
    return _IncidentListT;
  }

}
