/*
 * Wraps an element that adds taskflowId and taskflowDoc children, in the
 * provisioningAdvisorXML/11.2 namespace, to the basic URL element. Each setter converts its String
 * through JaxbDatatypeConverter and writes node-array slot 2 or 3, and each getter reads and
 * parses the same slot. populateNodeArray maps matching children of a parsed element to those
 * slots before calling the BasicURLTypeImpl version.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ADFTaskflowURLTypeImpl extends BasicURLTypeImpl implements ADFTaskflowURLType
{
  public ADFTaskflowURLTypeImpl()
  {
    super();
  }

  public ADFTaskflowURLTypeImpl(XMLDocument ownerDoc)
  {
    super("ADFTaskflowURLType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public ADFTaskflowURLTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public ADFTaskflowURLTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setTaskflowId(String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    // The value goes in slot 2, not 0, because slots 0 and 1 hold "path" and _QueryParam; see
    // _ADFTaskflowURLType.
    super.setJaxbElement("taskflowId", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", lexval, 2 );
  }

  public String getTaskflowId()
  {
    final String lexval = (String)super.getJaxbElement("taskflowId", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", 2);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setTaskflowDoc(String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("taskflowDoc", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", lexval, 3 );
  }

  public String getTaskflowDoc()
  {
    final String lexval = (String)super.getJaxbElement("taskflowDoc", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", 3);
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
      if (name != null && name.equals("taskflowId") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
      {
        super.setNodeArrayValue(2, n);
      }

      // This is a separate check, not an else-if, but because the two names differ a child fills
      // at most one of the slots.
      if (name != null && name.equals("taskflowDoc") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
      {
        super.setNodeArrayValue(3, n);
      }
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    // The base class receives the same element only after slots 2 and 3 are set.
    super.populateNodeArray(node);
    return ;
  }

  /**
   * The slot order is 0 "path", 1 _QueryParam, 2 "taskflowId", 3 "taskflowDoc". The indices passed
   * to setJaxbElement, getJaxbElement and setNodeArrayValue must stay in step with this order.
   */
  protected final static Object[] _ADFTaskflowURLType = { "path", _QueryParam, "taskflowId", "taskflowDoc" };

  protected Object[] getSchemaObject()
  {
    return _ADFTaskflowURLType;
  }
}
