/*
 * Extends the step binding with four string attributes and a repeatable binding child held in list
 * slot 4. Slots 0 to 3 belong to the step's displayName, description, custom attributes and
 * credentials, as the first four entries of _DirectiveStepType show, so binding takes the next
 * index. createJaxbNode, populateNodeArray and getBinding must all agree on that index.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Element binding for a directive step: the directive and its staging attributes, and its
 * "binding" children in list slot 4, after the step's credentials.
 */
public class DirectiveStepTypeImpl extends StepTypeImpl
{
  public DirectiveStepTypeImpl ()
  {
  }

  public DirectiveStepTypeImpl (XMLDocument ownerDoc)
  {
    // Without a name argument the element is named DirectiveStepType, the schema type name.
    super ("DirectiveStepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public DirectiveStepTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public DirectiveStepTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setDirective (String value)
  {
    super.setJaxbAttr ("directive", "", JaxbDatatypeConverter.printString (value));
  }

  public String getDirective ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("directive", ""));
  }

  public void setExecuteDirective (String value)
  {
    super.setJaxbAttr ("executeDirective", "", JaxbDatatypeConverter.printString (value));
  }

  public String getExecuteDirective ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("executeDirective", ""));
  }

  public void setStagingArea (String value)
  {
    super.setJaxbAttr ("stagingArea", "", JaxbDatatypeConverter.printString (value));
  }

  public String getStagingArea ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("stagingArea", ""));
  }

  public void setExportEnv (String value)
  {
    super.setJaxbAttr ("exportEnv", "", JaxbDatatypeConverter.printString (value));
  }

  public String getExportEnv ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("exportEnv", ""));
  }

  /**
   * Returns the list kept in slot 4. The same index is used in populateNodeArray and is the fifth
   * entry of the schema array.
   */
  public List getBinding ()
  {
    return super.getList ("binding", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 4);
  }

  public Object createJaxbNode (XMLNode node)
  {
    // A binding child in the provisioning namespace is wrapped as BindingTypeImpl, and every other
    // child is left to the superclass.
    if ("binding".equals (node.getLocalName ()) && "http://www.oracle.com/paf/provisioningAdvisorXML/11.2".equals (node.getNamespaceURI ()))
      return new BindingTypeImpl ((XMLElement)node);
    return super.createJaxbNode (node);
  }

  public void populateNodeArray (XMLNode node)
  {
    // Scans direct children only and adds each binding to list 4 in document order. It then lets
    // the superclass scan the same node for the step's own slots.
    XMLNode n = (XMLNode)node.getFirstChild ();
    while (n != null)
    {
      if ("binding".equals (n.getLocalName ()) && "http://www.oracle.com/paf/provisioningAdvisorXML/11.2".equals (n.getNamespaceURI ()))
        super.setNodeVectorValue ("binding", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 4, n);
      n = (XMLNode)n.getNextSibling ();
    }
    super.populateNodeArray (node);
  }

  protected final static Object[] _Binding = {
  };

  /**
   * Reuses the inherited _CustomAttribute and _Cred entries, so positions 0 to 3 line up with the
   * step's slots.
   */
  protected final static Object[] _DirectiveStepType = {
    "displayName",
    "description",
    DirectiveStepTypeImpl._CustomAttribute,
    DirectiveStepTypeImpl._Cred,
    DirectiveStepTypeImpl._Binding
  };

  protected Object[] getSchemaObject ()
  {
    return _DirectiveStepType;
  }
}
