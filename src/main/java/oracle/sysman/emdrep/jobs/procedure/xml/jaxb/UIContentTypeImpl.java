/*
 * Maps a UIContentType element onto three child elements, basicURL, adfTaskFlowURL and
 * adfControlFlowAction, held in slots 0, 1 and 2. Each setter stores the given node in its slot
 * through the inherited setElement. Each getter creates an empty wrapper of the matching Impl
 * class on the same owner document and passes it to getElement with that slot. populateNodeArray
 * scans an existing element's children to fill the slots, and _UIContentType lists the element
 * names in the same order.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class UIContentTypeImpl
  extends JaxbNode
  implements UIContentType
{
  public UIContentTypeImpl() {}
  
  public UIContentTypeImpl(XMLDocument ownerDoc)
  {
    super("UIContentType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }
  
  public UIContentTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public UIContentTypeImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setBasicURL(BasicURLType value)
  {
    // The cast means the argument must be a JaxbNode subclass such as BasicURLTypeImpl; any other
    // BasicURLType implementation fails with ClassCastException.
    setElement("basicURL", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 0);
  }
  
  public BasicURLType getBasicURL()
  {
    BasicURLTypeImpl obj = new BasicURLTypeImpl(getOwnerDocument());
    return (BasicURLType)getElement("basicURL", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 0);
  }
  
  public void setAdfTaskFlowURL(ADFTaskflowURLType value)
  {
    setElement("adfTaskFlowURL", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 1);
  }
  
  public ADFTaskflowURLType getAdfTaskFlowURL()
  {
    ADFTaskflowURLTypeImpl obj = new ADFTaskflowURLTypeImpl(getOwnerDocument());
    return (ADFTaskflowURLType)getElement("adfTaskFlowURL", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 1);
  }
  
  public void setAdfControlFlowAction(ADFControlFlowActionType value)
  {
    setElement("adfControlFlowAction", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 2);
  }
  
  public ADFControlFlowActionType getAdfControlFlowAction()
  {
    ADFControlFlowActionTypeImpl obj = new ADFControlFlowActionTypeImpl(getOwnerDocument());
    return (ADFControlFlowActionType)getElement("adfControlFlowAction", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 2);
  }
  
  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    for (int i = 0; n != null;)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children with no local name, such as text nodes under DOM rules, only advance the walk.
      if (name == null) {
        n = (XMLNode)n.getNextSibling();i++;
      } else {
        // A null namespace becomes the empty string so the equals tests below can run; an
        // unqualified basicURL child then matches nothing.
        if (namespace == null) {
          namespace = "";
        }
        // The three tests are independent and each names a different element, so a child fills at
        // most one slot; for a repeated name, the call for the later sibling comes last.
        if ((name != null) && (name.equals("basicURL")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))) {
          setNodeArrayValue(0, n);
        }
        if ((name != null) && (name.equals("adfTaskFlowURL")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))) {
          setNodeArrayValue(1, n);
        }
        if ((name != null) && (name.equals("adfControlFlowAction")) && (namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))) {
          setNodeArrayValue(2, n);
        }
        n = (XMLNode)n.getNextSibling();i++;
      }
    }
    super.populateNodeArray(node);
  }
  
  /**
   * Element names in slot order: basicURL 0, adfTaskFlowURL 1, adfControlFlowAction 2.
   */
  protected static final Object[] _UIContentType = { "basicURL", "adfTaskFlowURL", "adfControlFlowAction" };
  
  protected Object[] getSchemaObject()
  {
    return _UIContentType;
  }
}
