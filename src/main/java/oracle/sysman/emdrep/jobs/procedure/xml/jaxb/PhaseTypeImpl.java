package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Element binding for a phase: its target list, execution mode and steps.
 */
public class PhaseTypeImpl extends StepTypeImpl
{
  public PhaseTypeImpl ()
  {
  }

  public PhaseTypeImpl (XMLDocument ownerDoc)
  {
    super ("PhaseType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public PhaseTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public PhaseTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setTargets (String value)
  {
    super.setJaxbAttr ("targets", "", JaxbDatatypeConverter.printString (value));
  }

  public String getTargets ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("targets", ""));
  }

  public void setExecutionMode (String value)
  {
    super.setJaxbAttr ("executionMode", "", JaxbDatatypeConverter.printString (value));
  }

  public String getExecutionMode ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("executionMode", ""));
  }

  public void setSteps (PhaseStepTypeImpl value)
  {
    super.setElement ("steps", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 4);
  }

  public PhaseStepTypeImpl getSteps ()
  {
    return (PhaseStepTypeImpl)super.getElement ("steps", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", new PhaseStepTypeImpl (getOwnerDocument ()), 4);
  }

  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild ();
    while (n != null)
    {
      if ("http://www.oracle.com/paf/provisioningAdvisorXML/11.2".equals (n.getNamespaceURI ()))
      {
        if ("steps".equals (n.getLocalName ()))
          super.setNodeArrayValue (4, n);
      }
      n = (XMLNode)n.getNextSibling ();
    }
    super.populateNodeArray (node);
  }

  protected final static Object[] _PhaseType = {
    "displayName",
    "description",
    PhaseTypeImpl._CustomAttribute,
    PhaseTypeImpl._Cred,
    "steps"
  };

  protected Object[] getSchemaObject ()
  {
    return _PhaseType;
  }
}
