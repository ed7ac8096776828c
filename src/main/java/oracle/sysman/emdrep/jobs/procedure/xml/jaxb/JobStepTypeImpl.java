/*
 * Binds a job step element to a typed object that adds one repeatable binding child to its base
 * step. populateNodeArray records each binding child into slot 4, and getBinding reads that slot
 * back as a list. createJaxbNode wraps each such child in a BindingTypeImpl. Slot 4 is the fifth
 * entry of the schema array that getSchemaObject returns.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import java.util.List;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class JobStepTypeImpl extends AbstractJobStepTypeImpl implements JobStepType
{

  public JobStepTypeImpl ()
  {
  }

  public JobStepTypeImpl (XMLDocument ownerDoc)
  {
    super ("JobStepType", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public JobStepTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public JobStepTypeImpl (XMLElement node)
  {
    super (node);
  }

  public List getBinding ()
  {
    return super.getList ("binding", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 4);
  }

  public Object createJaxbNode (XMLNode node)
  {
    String name = node.getLocalName ();
    String namespace = node.getNamespaceURI ();
    if (namespace == null)
    {
      namespace = "";
    }
    // The namespace was turned into an empty string above when null, so an unqualified binding
    // element is passed to the superclass instead of being wrapped.
    if (name.equals ("binding") && namespace.equals ("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
    {
      BindingTypeImpl obj = new BindingTypeImpl ((XMLElement)node);
      return obj;
    }
    return super.createJaxbNode (node);
  }

  public void populateNodeArray (XMLNode node)
  {
    XMLNode n = (XMLNode)node.getFirstChild ();
    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName ();
      String namespace = n.getNamespaceURI ();
      if (name == null)
      {
        n = (XMLNode)n.getNextSibling ();
        i++;
        continue;
      }
      if (namespace == null)
      {
        namespace = "";
      }
      if (name != null && name.equals ("binding") && namespace.equals ("http://www.oracle.com/paf/provisioningAdvisorXML/11.2"))
      {
        super.setNodeVectorValue ("binding", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", this, 4, n);
      }
      n = (XMLNode)n.getNextSibling ();
      i++;
    }
    // Passing the same node to the superclass lets the base step type match its own children,
    // because this class claims only binding.
    super.populateNodeArray (node);
  }

  protected final static Object[] _Binding = {
  };

  /**
   * The order here sets the slot indexes: displayName 0, description 1, custom attributes 2,
   * credentials 3, binding 4. Reordering the entries would break the 4 used by getBinding and
   * populateNodeArray.
   */
  protected final static Object[] _JobStepType = {
    "displayName",
    "description",
    JobStepTypeImpl._CustomAttribute,
    JobStepTypeImpl._Cred,
    JobStepTypeImpl._Binding
  };

  protected Object[] getSchemaObject ()
  {
    return _JobStepType;
  }

}
