package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Element binding for a group directly in a procedure: its group type, declarations and steps.
 */
public class ProcedureGroupTypeImpl extends StepTypeImpl
{
  public ProcedureGroupTypeImpl ()
  {
  }

  public ProcedureGroupTypeImpl (XMLDocument ownerDoc)
  {
    super ("ProcedureGroupType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public ProcedureGroupTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public ProcedureGroupTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setGroupType (String value)
  {
    super.setJaxbAttr ("groupType", "", JaxbDatatypeConverter.printString (value));
  }

  public String getGroupType ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("groupType", ""));
  }

  public void setGroupTypeDescription (String value)
  {
    super.setJaxbAttr ("groupTypeDescription", "", JaxbDatatypeConverter.printString (value));
  }

  public String getGroupTypeDescription ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("groupTypeDescription", ""));
  }

  public void setGroupTypeDisplayName (String value)
  {
    super.setJaxbAttr ("groupTypeDisplayName", "", JaxbDatatypeConverter.printString (value));
  }

  public String getGroupTypeDisplayName ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("groupTypeDisplayName", ""));
  }

  public void setDeclarations (GroupDeclarationsType value)
  {
    super.setElement ("declarations", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 4);
  }

  public GroupDeclarationsType getDeclarations ()
  {
    return (GroupDeclarationsType)super.getElement ("declarations", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", new GroupDeclarationsTypeImpl (getOwnerDocument ()), 4);
  }

  public void setSteps (ProcedureStepTypeImpl value)
  {
    super.setElement ("steps", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 5);
  }

  public ProcedureStepTypeImpl getSteps ()
  {
    return (ProcedureStepTypeImpl)super.getElement ("steps", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", new ProcedureStepTypeImpl (getOwnerDocument ()), 5);
  }

  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild ();
    while (n != null)
    {
      if ("http://www.oracle.com/paf/provisioningAdvisorXML/11.2".equals (n.getNamespaceURI ()))
      {
        if ("declarations".equals (n.getLocalName ()))
          super.setNodeArrayValue (4, n);
        if ("steps".equals (n.getLocalName ()))
          super.setNodeArrayValue (5, n);
      }
      n = (XMLNode)n.getNextSibling ();
    }
    super.populateNodeArray (node);
  }

  protected final static Object[] _ProcedureGroupType = {
    "displayName",
    "description",
    ProcedureGroupTypeImpl._CustomAttribute,
    ProcedureGroupTypeImpl._Cred,
    "declarations",
    "steps"
  };

  protected Object[] getSchemaObject ()
  {
    return _ProcedureGroupType;
  }
}
