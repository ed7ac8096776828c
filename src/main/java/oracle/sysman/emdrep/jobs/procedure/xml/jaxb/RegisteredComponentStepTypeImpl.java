package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Element binding for a registered component step: a job step with the component and its type.
 */
public class RegisteredComponentStepTypeImpl extends JobStepTypeImpl
{
  public RegisteredComponentStepTypeImpl ()
  {
  }

  public RegisteredComponentStepTypeImpl (XMLDocument ownerDoc)
  {
    super ("RegisteredComponentStepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public RegisteredComponentStepTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public RegisteredComponentStepTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setComponent (String value)
  {
    super.setJaxbAttr ("component", "", JaxbDatatypeConverter.printString (value));
  }

  public String getComponent ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("component", ""));
  }

  public void setComponentType (String value)
  {
    super.setJaxbAttr ("componentType", "", JaxbDatatypeConverter.printString (value));
  }

  public String getComponentType ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("componentType", ""));
  }
}
