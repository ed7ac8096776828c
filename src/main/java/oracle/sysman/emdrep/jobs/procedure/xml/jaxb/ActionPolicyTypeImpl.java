/*
 * Wraps an action policy element whose four values (stepType, stepName, allowed and action) are
 * all unqualified attributes. Each setter converts its String through JaxbDatatypeConverter and
 * writes the attribute, and each getter reads it and parses it back, with no default substituted
 * when it is absent. Because none of the values is a child element, the schema array is empty and
 * populateNodeArray maps no child.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ActionPolicyTypeImpl extends JaxbNode implements ActionPolicyType
{
  public ActionPolicyTypeImpl()
  {
    super();
  }

  public ActionPolicyTypeImpl(XMLDocument ownerDoc)
  {
    super("ActionPolicyType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public ActionPolicyTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public ActionPolicyTypeImpl(XMLElement node)
  {
    super(node);
  }

  public void setStepType(String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    // The empty namespace keeps the attribute unqualified, unlike the child elements of other
    // types here, which use the provisioningAdvisorXML/11.2 namespace.
    super.setJaxbAttr("stepType", "", lexval);
    return ;
  }

  public String getStepType()
  {
    final String lexval = (String)super.getJaxbAttr("stepType", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setStepName(String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("stepName", "", lexval);
    return ;
  }

  public String getStepName()
  {
    final String lexval = (String)super.getJaxbAttr("stepName", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setAllowed(String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("allowed", "", lexval);
    return ;
  }

  public String getAllowed()
  {
    final String lexval = (String)super.getJaxbAttr("allowed", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setAction(String value)
  {
    final String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("action", "", lexval);
    return ;
  }

  public String getAction()
  {
    final String lexval = (String)super.getJaxbAttr("action", "");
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
      // No child name is checked, so the walk records nothing and only super.populateNodeArray
      // acts on the element.
      n = (XMLNode)n.getNextSibling();
      i++;
    }
    super.populateNodeArray(node);
    return ;
  }

  /**
   * The array is empty because this type declares no child elements, and attributes take no slot.
   */
  protected final static Object[] _ActionPolicyType = new Object[0];

  protected Object[] getSchemaObject()
  {
    return _ActionPolicyType;
  }
}
