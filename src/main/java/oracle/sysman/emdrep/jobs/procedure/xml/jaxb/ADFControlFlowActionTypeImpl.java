/*
 * Wraps one XML element in the provisioningAdvisorXML/11.2 namespace that holds a single
 * controlFlowId child. The setter and getter convert between String and lexical form through
 * JaxbDatatypeConverter and use node-array slot 0. populateNodeArray fills that slot from a parsed
 * element by scanning its children.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ADFControlFlowActionTypeImpl extends JaxbNode implements ADFControlFlowActionType
{
  public ADFControlFlowActionTypeImpl()
  {
    super();
  }

  public ADFControlFlowActionTypeImpl(XMLDocument ownerDoc)
  {
    super("ADFControlFlowActionType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public ADFControlFlowActionTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public ADFControlFlowActionTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setControlFlowId(String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    // Slot 0 is the position of "controlFlowId" in _ADFControlFlowActionType, and getControlFlowId
    // reads the same slot.
    super.setJaxbElement("controlFlowId", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", lexval, 0 );
  }

  public String getControlFlowId()
  {
    final String lexval = (String)super.getJaxbElement("controlFlowId", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", 0);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // A child with no local name, such as a text or comment node, cannot match an element name,
      // so it is skipped.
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
      if (name != null && name.equals("controlFlowId") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
      {
        super.setNodeArrayValue(0, n);
      }
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    // The superclass pass runs only after this class has done its own matching on the same node.
    super.populateNodeArray(node);
    return ;
  }

  /**
   * Holds one entry per node-array slot, in slot order, and getSchemaObject hands it to JaxbNode.
   */
  protected final static Object[] _ADFControlFlowActionType = { "controlFlowId" };

  protected Object[] getSchemaObject()
  {
    return _ADFControlFlowActionType;
  }
}
