package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Element binding for a host command step: its command or script, arguments, input and timeout.
 */
public class HostCommandStepTypeImpl extends StepTypeImpl
{
  public HostCommandStepTypeImpl ()
  {
  }

  public HostCommandStepTypeImpl (XMLDocument ownerDoc)
  {
    super ("HostCommandStepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public HostCommandStepTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public HostCommandStepTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setCommand (String value)
  {
    super.setJaxbAttr ("command", "", JaxbDatatypeConverter.printString (value));
  }

  public String getCommand ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("command", ""));
  }

  public void setScript (String value)
  {
    super.setJaxbAttr ("script", "", JaxbDatatypeConverter.printString (value));
  }

  public String getScript ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("script", ""));
  }

  public void setArgs (String value)
  {
    super.setJaxbAttr ("args", "", JaxbDatatypeConverter.printString (value));
  }

  public String getArgs ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("args", ""));
  }

  public void setInput (String value)
  {
    super.setJaxbAttr ("input", "", JaxbDatatypeConverter.printString (value));
  }

  public String getInput ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("input", ""));
  }

  public void setTimeoutForExec (String value)
  {
    super.setJaxbAttr ("timeoutForExec", "", JaxbDatatypeConverter.printString (value));
  }

  public String getTimeoutForExec ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("timeoutForExec", ""));
  }
}
