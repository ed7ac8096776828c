/*
 * Wraps a credential binding element so its two attributes, usage and reference, can be read and
 * written as strings. It keeps no fields of its own, and every accessor goes straight to the
 * wrapped element's attributes.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * A "cred" element of a step: the credential usage and the reference that binds it.
 */
public class CredentialBindingTypeImpl extends JaxbNode
{
  public CredentialBindingTypeImpl ()
  {
  }

  public CredentialBindingTypeImpl (XMLDocument ownerDoc)
  {
    // Creates a new element named cred in the provisioning schema namespace, owned by the given
    // document.
    super ("cred", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public CredentialBindingTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public CredentialBindingTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setUsage (String value)
  {
    super.setJaxbAttr ("usage", "", JaxbDatatypeConverter.printString (value));
  }

  public String getUsage ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("usage", ""));
  }

  public void setReference (String value)
  {
    super.setJaxbAttr ("reference", "", JaxbDatatypeConverter.printString (value));
  }

  public String getReference ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("reference", ""));
  }
}
