/*
 * Extends the step element wrapper with six string attributes and a list of "binding" children.
 * The attribute accessors convert values through JaxbDatatypeConverter and use an empty attribute
 * namespace. populateNodeArray registers each direct "binding" child in the provisioning advisor
 * namespace at list index 4, and only then passes the node to StepTypeImpl. createJaxbNode wraps
 * those children in BindingTypeImpl, and getBinding reads the same index-4 list.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;
import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Element binding for a component step: the component and directive with their staging attributes, and its "binding" children.
 */
public class ComponentStepTypeImpl extends StepTypeImpl
{
  public ComponentStepTypeImpl ()
  {
  }

  public ComponentStepTypeImpl (XMLDocument ownerDoc)
  {
    // The default element name is the type name "ComponentStepType"; the other constructors take
    // the name from the caller or from an existing element.
    super ("ComponentStepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public ComponentStepTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public ComponentStepTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setComponent (String value)
  {
    // The empty namespace keeps the attribute unqualified, and the matching getter reads it back
    // under the same pair.
    super.setJaxbAttr ("component", "", JaxbDatatypeConverter.printString (value));
  }

  public String getComponent ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("component", ""));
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

  public void setDoCleanUp (String value)
  {
    super.setJaxbAttr ("doCleanUp", "", JaxbDatatypeConverter.printString (value));
  }

  public String getDoCleanUp ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("doCleanUp", ""));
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

  public List getBinding ()
  {
    // Index 4 is the position of _Binding in _ComponentStepType, counting from 0: displayName,
    // description, _CustomAttribute, _Cred, _Binding. It is also the index that populateNodeArray
    // fills.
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
      // The namespace is tested before the local name, so elements from any other namespace are
      // skipped without a name comparison.
      if ("http://www.oracle.com/paf/provisioningAdvisorXML/11.2".equals (n.getNamespaceURI ()))
      {
        if ("binding".equals (n.getLocalName ()))
          super.setNodeVectorValue ("binding", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 4, n);
      }
      n = (XMLNode)n.getNextSibling ();
    }
    // The same node goes on to StepTypeImpl only after the binding children have been registered
    // at index 4.
    super.populateNodeArray (node);
  }

  protected final static Object[] _Binding = {
  };

  /**
   * _CustomAttribute and _Cred are not declared in this class; they are inherited. Their order in
   * this array fixes the index of _Binding.
   */
  protected final static Object[] _ComponentStepType = {
    "displayName",
    "description",
    ComponentStepTypeImpl._CustomAttribute,
    ComponentStepTypeImpl._Cred,
    ComponentStepTypeImpl._Binding
  };

  protected Object[] getSchemaObject ()
  {
    return _ComponentStepType;
  }
}
