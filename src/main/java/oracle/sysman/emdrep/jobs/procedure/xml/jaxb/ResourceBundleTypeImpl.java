/*
 * Binds a procedure's resource bundle element to the XML node it wraps. The type is kept as an
 * attribute with no namespace and is converted through JaxbDatatypeConverter on every read and
 * write. The bundle name is kept as the element's own text.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * The resource bundle of a procedure: its type attribute, and the bundle name as the text.
 */
public class ResourceBundleTypeImpl extends JaxbNode implements ResourceBundleType
{
  public ResourceBundleTypeImpl ()
  {
  }

  public ResourceBundleTypeImpl (XMLDocument ownerDoc)
  {
    // Without explicit names, the element is created as "resource" in the namespace written here.
    super ("resource", "http://www.oracle.com/paf/provisioningAdvisorXML/11.2", ownerDoc);
  }

  public ResourceBundleTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }

  public ResourceBundleTypeImpl (XMLElement node)
  {
    super (node);
  }

  public void setType (String value)
  {
    super.setJaxbAttr ("type", "", JaxbDatatypeConverter.printString (value));
  }

  public String getType ()
  {
    return (String)JaxbDatatypeConverter.parseString (super.getJaxbAttr ("type", ""));
  }

  /**
   * The value is the element's text.
   */
  public void setValue (String value)
  {
    super.setJaxbStringValue (value);
  }

  public String getValue ()
  {
    return super.getJaxbStringValue ();
  }
}
