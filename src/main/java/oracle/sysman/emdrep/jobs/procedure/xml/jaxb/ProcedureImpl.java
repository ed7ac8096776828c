package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Binds the procedure element, the root of a procedure document, which the JaxbAdapter
 * unmarshals and maps to the procedure's implementation: its name, version and type, display
 * name, description and custom attributes (as a step has them), its declarations in slot 3 and
 * its blocks of steps, one "steps" element each, in list slot 4.
 */
public class ProcedureImpl extends AbstractStepTypeImpl
{
  public static final String NS = "http://www.oracle.com/paf/provisioningAdvisorXML/11.2";

  public ProcedureImpl ()
  {
  }

  public ProcedureImpl (XMLDocument ownerDoc)
  {
    super ("procedure", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public ProcedureImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public ProcedureImpl (XMLElement node)
  {
    super (node);
  }

  public void setVersion (String value)
  {
    super.setJaxbAttr ("version", "", JaxbDatatypeConverter.printString (value));
  }

  public String getVersion ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("version", ""));
  }

  public void setType (String value)
  {
    super.setJaxbAttr ("type", "", JaxbDatatypeConverter.printString (value));
  }

  public String getType ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("type", ""));
  }

  public void setDeclarations (DeclarationsTypeImpl value)
  {
    super.setElement ("declarations", NS, value, 3);
  }

  public DeclarationsTypeImpl getDeclarations ()
  {
    return (DeclarationsTypeImpl)super.getElement ("declarations", NS, new DeclarationsTypeImpl (getOwnerDocument ()), 3);
  }

  /**
   * The blocks of steps (ProcedureStepTypeImpl), each named by its blockType.
   */
  public List getSteps ()
  {
    return super.getList ("steps", NS, this, 4);
  }

  public Object createJaxbNode (XMLNode node)
  {
    if (NS.equals (node.getNamespaceURI ()) && "steps".equals (node.getLocalName ()))
      return new ProcedureStepTypeImpl ((XMLElement)node);
    return super.createJaxbNode (node);
  }

  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild ();
    while (n != null)
    {
      if (NS.equals (n.getNamespaceURI ()))
      {
        if ("declarations".equals (n.getLocalName ()))
          super.setNodeArrayValue (3, n);
        if ("steps".equals (n.getLocalName ()))
          super.setNodeVectorValue ("steps", NS, this, 4, n);
      }
      n = (XMLNode)n.getNextSibling ();
    }
    super.populateNodeArray (node);
  }

  protected final static Object[] _Steps = new Object[0];

  protected final static Object[] _Procedure = {
    "displayName",
    "description",
    ProcedureImpl._CustomAttribute,
    "declarations",
    ProcedureImpl._Steps
  };

  protected Object[] getSchemaObject ()
  {
    return _Procedure;
  }
}
