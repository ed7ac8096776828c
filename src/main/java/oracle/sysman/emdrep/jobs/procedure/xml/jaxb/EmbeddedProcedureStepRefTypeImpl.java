/*
 * Binds a step that refers to a step of an embedded procedure: a stepRef attribute plus repeatable
 * binding children in list slot 4, the first free index after the step's four inherited slots.
 * createJaxbNode wraps binding children as BindingTypeImpl, and populateNodeArray collects them
 * before the superclass scans the node. _EmbeddedProcedureStepRefType lists the slots in order.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;
import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Element binding for a reference to a procedure step, with its "binding" children.
 */
public class EmbeddedProcedureStepRefTypeImpl extends StepTypeImpl
{
  public EmbeddedProcedureStepRefTypeImpl ()
  {
  }

  public EmbeddedProcedureStepRefTypeImpl (XMLDocument ownerDoc)
  {
    // The default element name is the schema type name, EmbeddedProcedureStepRefType.
    super ("EmbeddedProcedureStepRefType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public EmbeddedProcedureStepRefTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public EmbeddedProcedureStepRefTypeImpl (XMLElement node)
  {
    super (node);
  }

  public List getBinding ()
  {
    // Slot 4 must match populateNodeArray and the fifth entry of the schema array.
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
      // The namespace is tested before the name, so children of other namespaces are skipped at
      // once. Each binding is appended to list 4 in document order.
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

  /** The step of the embedded procedure referred to, in the stepRef attribute. */
  public void setStepRef (String value)
  {
    super.setJaxbAttr ("stepRef", "", JaxbDatatypeConverter.printString (value));
  }

  public String getStepRef ()
  {
    return JaxbDatatypeConverter.parseString (super.getJaxbAttr ("stepRef", ""));
  }

  /**
   * Positions 0 to 3 come from the step binding, and _Binding at index 4 matches getBinding.
   */
  protected final static Object[] _EmbeddedProcedureStepRefType = {
    "displayName",
    "description",
    EmbeddedProcedureStepRefTypeImpl._CustomAttribute,
    EmbeddedProcedureStepRefTypeImpl._Cred,
    EmbeddedProcedureStepRefTypeImpl._Binding
  };

  protected Object[] getSchemaObject ()
  {
    return _EmbeddedProcedureStepRefType;
  }
}
