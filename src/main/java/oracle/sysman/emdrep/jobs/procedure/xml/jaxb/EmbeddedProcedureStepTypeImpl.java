/*
 * Binds a step that runs another procedure. Three string attributes name the procedure, its base
 * procedure and the block type, and repeatable binding children sit in list slot 4 after the
 * step's four inherited slots. createJaxbNode wraps binding children as BindingTypeImpl,
 * populateNodeArray files them into list 4 before the superclass scans the node, and
 * getSchemaObject reports the slot layout. The dynamic procedure step extends this class, so it
 * shares this layout.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;
import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Element binding for a step that runs another procedure: the procedure, its base and block type, and its "binding" children.
 */
public class EmbeddedProcedureStepTypeImpl extends StepTypeImpl
{
  public EmbeddedProcedureStepTypeImpl ()
  {
  }

  public EmbeddedProcedureStepTypeImpl (XMLDocument ownerDoc)
  {
    // The default element name is the schema type name, and subclasses pass their own name through
    // the three-argument constructor.
    super ("EmbeddedProcedureStepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public EmbeddedProcedureStepTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public EmbeddedProcedureStepTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setProcedure (String value)
  {
    super.setJaxbAttr ("procedure", "", JaxbDatatypeConverter.printString (value));
  }

  public String getProcedure ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("procedure", ""));
  }

  public void setBaseProcedure (String value)
  {
    super.setJaxbAttr ("baseProcedure", "", JaxbDatatypeConverter.printString (value));
  }

  public String getBaseProcedure ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("baseProcedure", ""));
  }

  public void setBlockType (String value)
  {
    super.setJaxbAttr ("blockType", "", JaxbDatatypeConverter.printString (value));
  }

  public String getBlockType ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("blockType", ""));
  }

  public List getBinding ()
  {
    // Index 4 is shared with populateNodeArray and the schema array, and a subclass inherits the
    // same slot.
    return super.getList ("binding", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 4);
  }

  public Object createJaxbNode (XMLNode node)
  {
    if ("binding".equals (node.getLocalName ()) && "http://www.oracle.com/paf/provisioningAdvisorXML/11.2".equals (node.getNamespaceURI ()))
      return new BindingTypeImpl ((XMLElement)node);
    return super.createJaxbNode (node);
  }

  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild ();
    while (n != null)
    {
      // Only direct children are visited. Each binding in the namespace is appended to list 4 in
      // the order met, and all other children are left for the superclass's scan below.
      if ("http://www.oracle.com/paf/provisioningAdvisorXML/11.2".equals (n.getNamespaceURI ()))
      {
        if ("binding".equals (n.getLocalName ()))
          super.setNodeVectorValue ("binding", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 4, n);
      }
      n = (XMLNode)n.getNextSibling ();
    }
    super.populateNodeArray (node);
  }

  protected final static Object[] _Binding = {
  };

  /**
   * _CustomAttribute and _Cred are inherited, which keeps indexes 0 to 3 aligned with the step's
   * slots.
   */
  protected final static Object[] _EmbeddedProcedureStepType = {
    "displayName",
    "description",
    EmbeddedProcedureStepTypeImpl._CustomAttribute,
    EmbeddedProcedureStepTypeImpl._Cred,
    EmbeddedProcedureStepTypeImpl._Binding
  };

  protected Object[] getSchemaObject ()
  {
    return _EmbeddedProcedureStepType;
  }
}
