/*
 * Represents an update change as a BaseChangeTypeImpl element. It adds displayName and description
 * child elements and a repeating list of attribute children, all in the delta namespace. Its node
 * array has four slots: data at 0, bound by the base class, then displayName at 1, description at
 * 2 and the attribute list at 3. populateNodeArray fills slots 1 to 3 before the base call fills
 * slot 0. createJaxbNode wraps each attribute child as an AttributeChangeTypeImpl.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb.delta;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class UpdateTypeImpl extends BaseChangeTypeImpl
  implements UpdateType
{
  protected static final Object[] _Attribute = new Object[0];
  /**
   * Order must match the indices used below; data stays first so the inherited data accessors at
   * slot 0 still work.
   */
  protected static final Object[] _UpdateType = { "data", "displayName", "description", _Attribute };

  public UpdateTypeImpl()
  {
  }

  public UpdateTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc); }

  public UpdateTypeImpl(XMLDocument ownerDoc) {
    super("UpdateType", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", ownerDoc);
  }

  public UpdateTypeImpl(XMLElement node) {
    super(node);
  }

  public void setDisplayName(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 1 is the position of displayName in _UpdateType.
    super.setJaxbElement("displayName", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", lexval, 1);
  }

  public String getDisplayName() {
    String lexval = super.getJaxbElement("displayName", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", 1);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setDescription(String value)
  {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("description", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", lexval, 2);
  }

  public String getDescription() {
    String lexval = super.getJaxbElement("description", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", 2);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public List getAttribute() {
    // Slot 3 holds the attribute list, whose entries are built by createJaxbNode.
    return super.getList("attribute", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", this, 3);
  }

  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null)
      namespace = "";
    // Only attribute children in the delta namespace become AttributeChangeTypeImpl;
    // BaseChangeTypeImpl does not override this method, so anything else goes to JaxbNode.
    if ((name.equals("attribute")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2")))
    {
      AttributeChangeTypeImpl obj = new AttributeChangeTypeImpl((XMLElement)node);
      return obj;
    }
    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0; n != null; i++) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      if (name == null) {
        n = (XMLNode)n.getNextSibling();
      }
      else
      {
        if (namespace == null)
          namespace = "";
        if ((name != null) && (name.equals("displayName")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2")))
        {
          // A repeated displayName or description child overwrites its slot, so the last one in
          // document order is kept.
          super.setNodeArrayValue(1, n);
        }if ((name != null) && (name.equals("description")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2")))
        {
          super.setNodeArrayValue(2, n);
        }if ((name != null) && (name.equals("attribute")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2")))
        {
          // Each attribute child is added to slot 3; an update with three attribute children gives
          // three entries there.
          super.setNodeVectorValue("attribute", "http://www.oracle.com/paf/provisioningAdvisorXMLDelta/11.2", this, 3, n);
        }n = (XMLNode)n.getNextSibling(); } }
    // The base call then scans the children again and binds the data child to slot 0.
    super.populateNodeArray(node);
  }

  protected Object[] getSchemaObject() {
    return _UpdateType;
  }
}
