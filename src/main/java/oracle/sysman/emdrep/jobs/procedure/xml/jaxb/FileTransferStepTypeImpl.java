/*
 * Binds a file transfer step: two string attributes, allFiles and stagingArea, plus single source
 * and destination children held in slots 4 and 5, after the step's four inherited slots. Both
 * children are FileTransferTargetType values. The getters build a new FileTransferTargetTypeImpl
 * on the owner document for getElement, and populateNodeArray records parsed source and
 * destination children before the superclass scans the node.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Element binding for a file transfer step: its source and destination children and its staging attributes.
 */
public class FileTransferStepTypeImpl extends StepTypeImpl
{
  public FileTransferStepTypeImpl ()
  {
  }

  public FileTransferStepTypeImpl (XMLDocument ownerDoc)
  {
    super ("FileTransferStepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public FileTransferStepTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public FileTransferStepTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setAllFiles (String value)
  {
    super.setJaxbAttr ("allFiles", "", JaxbDatatypeConverter.printString (value));
  }

  public String getAllFiles ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("allFiles", ""));
  }

  public void setStagingArea (String value)
  {
    super.setJaxbAttr ("stagingArea", "", JaxbDatatypeConverter.printString (value));
  }

  public String getStagingArea ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("stagingArea", ""));
  }

  public void setSource (FileTransferTargetType value)
  {
    // The cast requires the given FileTransferTargetType to be a JaxbNode, as
    // FileTransferTargetTypeImpl is; any other implementation throws ClassCastException.
    super.setElement ("source", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 4);
  }

  public FileTransferTargetType getSource ()
  {
    // Slot 4 here and in populateNodeArray must agree with the position of source in the schema
    // array.
    return (FileTransferTargetType)super.getElement ("source", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", new FileTransferTargetTypeImpl (getOwnerDocument ()), 4);
  }

  public void setDestination (FileTransferTargetType value)
  {
    super.setElement ("destination", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 5);
  }

  public FileTransferTargetType getDestination ()
  {
    return (FileTransferTargetType)super.getElement ("destination", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", new FileTransferTargetTypeImpl (getOwnerDocument ()), 5);
  }

  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild ();
    while (n != null)
    {
      // Each matching child is passed to its single slot in document order, so with two source
      // children both reach slot 4, the later one last.
      if ("http://www.oracle.com/paf/provisioningAdvisorXML/11.2".equals (n.getNamespaceURI ()))
      {
        if ("source".equals (n.getLocalName ()))
          super.setNodeArrayValue (4, n);
        if ("destination".equals (n.getLocalName ()))
          super.setNodeArrayValue (5, n);
      }
      n = (XMLNode)n.getNextSibling ();
    }
    super.populateNodeArray (node);
  }

  /**
   * Unlike in the steps with bindings, positions 4 and 5 are plain names, which marks them as
   * single-element slots rather than lists.
   */
  protected final static Object[] _FileTransferStepType = {
    "displayName",
    "description",
    FileTransferStepTypeImpl._CustomAttribute,
    FileTransferStepTypeImpl._Cred,
    "source",
    "destination"
  };

  protected Object[] getSchemaObject ()
  {
    return _FileTransferStepType;
  }
}
