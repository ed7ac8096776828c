/*
 * Binds a step status UI element. Here stepName is an unqualified string attribute, and statusUI
 * is a single child element in the schema namespace held in slot 0. Parsing fills that slot
 * through populateNodeArray, and getStatusUI reads it back through getElement with a
 * UIContentTypeImpl created in the same owner document. The index 0 is the position of "statusUI"
 * in the schema array.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class StepStatusUITypeImpl extends JaxbNode
    implements StepStatusUIType {

  public StepStatusUITypeImpl()
  {
  }

  public StepStatusUITypeImpl(XMLDocument ownerDoc)
  {
    super("StepStatusUIType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public StepStatusUITypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public StepStatusUITypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setStepName(String value)
  {
    String lexval= JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("stepName", "", lexval);
  }

  public String getStepName()
  {
    String lexval=  super.getJaxbAttr("stepName", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * The value is cast to JaxbNode, so it must be an implementation such as UIContentTypeImpl
   * rather than any other UIContentType.
   */
  public void setStatusUI(UIContentType value)
  {
    super.setElement("statusUI", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 0);
  }

  public UIContentType getStatusUI()
  {
    // A new wrapper is built on every call and handed to getElement together with slot 0.
    UIContentTypeImpl obj = new UIContentTypeImpl(getOwnerDocument());
    return (UIContentType) super.getElement("statusUI", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", obj, 0);
  }

  public void populateNodeArray(XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild();
    int   i = 0;
    while(n != null)
    {
      String name =  n.getLocalName();
      String namespace = n.getNamespaceURI();
      if(name == null)
      {
        n =  (XMLNode)n.getNextSibling();
        i++;
      }
      else
      {
        if(namespace == null)
        {
          namespace = "";
        }
        // Only statusUI in the schema namespace is recorded here, and other children are left for
        // the superclass call that follows the loop.
        if(name != null && name.equals("statusUI") && namespace.equals("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
        {
          super.setNodeArrayValue( 0,  n);
        }
        n =  (XMLNode)n.getNextSibling();
        i++;
      }
    }
    super.populateNodeArray(node);
  }


  protected static final Object _StepStatusUIType[] ={

                                                    "statusUI"             };

  protected Object[] getSchemaObject()
  {
    return _StepStatusUIType;
  }


}
