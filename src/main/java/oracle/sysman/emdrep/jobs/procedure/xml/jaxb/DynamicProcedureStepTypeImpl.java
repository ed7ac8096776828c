package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Element binding for a step that runs a procedure given at run time: a procedure step with the
 * data expression that gives the procedure's submission data, and whether its latest version runs.
 */
public class DynamicProcedureStepTypeImpl extends EmbeddedProcedureStepTypeImpl
{
  public DynamicProcedureStepTypeImpl ()
  {
  }

  public DynamicProcedureStepTypeImpl (XMLDocument ownerDoc)
  {
    super ("DynamicProcedureStepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public DynamicProcedureStepTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public DynamicProcedureStepTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setData (String value)
  {
    super.setJaxbAttr ("data", "", JaxbDatatypeConverter.printString (value));
  }

  public String getData ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("data", ""));
  }

  public void setUseLatest (String value)
  {
    super.setJaxbAttr ("useLatest", "", JaxbDatatypeConverter.printString (value));
  }

  public String getUseLatest ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("useLatest", ""));
  }
}
