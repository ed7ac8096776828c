package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * SC=descriptionType declaration<p>
 *
 */
public class DescriptionTypeImpl 
  extends JaxbNode 
  implements DescriptionType 
{
  /**
   * Jaxb Constructor
   */
  public DescriptionTypeImpl ()
  {
  }

  /** 
   * Constructor taking owner document
   */
  public DescriptionTypeImpl (XMLDocument ownerDoc)
  {
    super ("description", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
  }

  /**
   * Constructor taking node name, namespace and owner document
   */
  public DescriptionTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    super (name, namespace, ownerDoc);
  }


  /**
   * Construct a DescriptionTypeImpl from an element.
   */
  public DescriptionTypeImpl (XMLElement node)
  {
    super (node);
  }

  /**
   * Set the value of the string property
   */
  public void setValue(String value)
  {
    // The description text is the element's own string content, not a child element or an
    // attribute.
    super.setJaxbStringValue (value);
  }

  /**
   * Get the value of the string property
   */
  public String getValue()
  {
    return super.getJaxbStringValue ();
  }

  /**
   * Set the value of the nlsid property.
   */
  public void setNlsid(String value)
  {
    // nlsid is an unqualified attribute stored as a plain string, separate from the text value.
    String lexval = JaxbDatatypeConverter.printString (value);
    super.setJaxbAttr ("nlsid", "", lexval);
  }

  /**
   * Get the value of the nlsid property.
   */
  public String getNlsid()
  {

    String lexval = super.getJaxbAttr ("nlsid", "");
    return  JaxbDatatypeConverter.parseString (lexval);

  }

  /**
   * Fill in the child node array from the children of the passed node.
   */

  public void populateNodeArray(XMLNode node)
  {
    // Description has no child elements, so this walk only steps past the children before
    // deferring to the superclass.
    XMLNode n = (XMLNode)(node.getFirstChild());

    int i = 0;
    while (n != null)
    {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      if (name == null)
      {
        n = (XMLNode) n.getNextSibling();
        ++i;
        continue;
      }

      if (namespace == null) {
        namespace = "";
      }

      n = (XMLNode) n.getNextSibling();
      ++i;
    }

    // Let the superclass handle the rest
    super.populateNodeArray(node);
  }

  /**
   * Fixed schema related objects
   */
  protected static final Object _DescriptionType[] = {
  };
  /**
   * The empty schema array reserves no child slots, since the content is just text.
   */
  protected Object [] getSchemaObject()
  {
    return _DescriptionType;
  }


};
