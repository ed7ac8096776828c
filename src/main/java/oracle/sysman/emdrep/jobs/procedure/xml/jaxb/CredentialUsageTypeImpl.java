/*
 * Binds a credential usage element. Five attributes in no namespace are read and written as
 * strings, and two child elements, displayName and description, are held in single-element slots 0
 * and 1. When parsed content is wrapped, populateNodeArray records those children into their slots
 * before handing the node to JaxbNode. _CredentialUsageType lists the same two names in slot
 * order, and getSchemaObject returns it.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * A credential usage of a target list: the usage, the target type it authenticates, the credential types and default set, and its NLS display name and description.
 */
public class CredentialUsageTypeImpl extends JaxbNode
{
  public CredentialUsageTypeImpl ()
  {
  }

  public CredentialUsageTypeImpl (XMLDocument ownerDoc)
  {
    // Builds a new element named credential in the provisioning namespace.
    super ("credential", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public CredentialUsageTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public CredentialUsageTypeImpl (XMLElement node)
  {
    super (node);
  }

  /**
   * Attributes are set with an empty namespace, so they are unqualified even though the element
   * itself is namespaced.
   */
  public void setUsage (String value)
  {
    super.setJaxbAttr ("usage", "", JaxbDatatypeConverter.printString (value));
  }

  public String getUsage ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("usage", ""));
  }

  public void setAuthTargetType (String value)
  {
    super.setJaxbAttr ("authTargetType", "", JaxbDatatypeConverter.printString (value));
  }

  public String getAuthTargetType ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("authTargetType", ""));
  }

  public void setCredentialTypes (String value)
  {
    super.setJaxbAttr ("credentialTypes", "", JaxbDatatypeConverter.printString (value));
  }

  public String getCredentialTypes ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("credentialTypes", ""));
  }

  public void setDefaultCredentialSet (String value)
  {
    super.setJaxbAttr ("defaultCredentialSet", "", JaxbDatatypeConverter.printString (value));
  }

  public String getDefaultCredentialSet ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("defaultCredentialSet", ""));
  }

  public void setDefault (String value)
  {
    super.setJaxbAttr ("default", "", JaxbDatatypeConverter.printString (value));
  }

  public String getDefault ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("default", ""));
  }

  /**
   * The cast means the given NLSedElementType must also be a JaxbNode, as NLSedElementTypeImpl is,
   * or a ClassCastException is thrown. Slot 0 must stay in step with populateNodeArray and the
   * schema array.
   */
  public void setDisplayName (NLSedElementType value)
  {
    super.setElement ("displayName", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 0);
  }

  public NLSedElementType getDisplayName ()
  {
    // A new NLSedElementTypeImpl on the same owner document is built on every call and handed to
    // getElement along with slot 0.
    return (NLSedElementType)super.getElement ("displayName", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", new NLSedElementTypeImpl (getOwnerDocument ()), 0);
  }

  public void setDescription (NLSedElementType value)
  {
    super.setElement ("description", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", (JaxbNode)value, 1);
  }

  public NLSedElementType getDescription ()
  {
    return (NLSedElementType)super.getElement ("description", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", new NLSedElementTypeImpl (getOwnerDocument ()), 1);
  }

  public void populateNodeArray (XMLNode node)
  {
    // Only direct children are scanned, in document order, and children with another namespace or
    // name are skipped. Two displayName children would both be passed to slot 0, the later one
    // last.
    XMLNode n = (XMLNode)node.getFirstChild ();
    while (n != null)
    {
      if ("http://www.oracle.com/paf/provisioningAdvisorXML/11.2".equals (n.getNamespaceURI ()))
      {
        if ("displayName".equals (n.getLocalName ()))
          super.setNodeArrayValue (0, n);
        if ("description".equals (n.getLocalName ()))
          super.setNodeArrayValue (1, n);
      }
      n = (XMLNode)n.getNextSibling ();
    }
    super.populateNodeArray (node);
  }

  /**
   * Index 0 is displayName and index 1 is description, the same indexes the accessors and
   * populateNodeArray use. Reordering one without the others would mismatch the slots.
   */
  protected final static Object[] _CredentialUsageType = {
    "displayName",
    "description"
  };

  protected Object[] getSchemaObject ()
  {
    return _CredentialUsageType;
  }
}
