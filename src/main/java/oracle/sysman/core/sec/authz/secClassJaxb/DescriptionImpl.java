package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * SC=description declaration<p>
 *
 */
public class DescriptionImpl
  extends DescriptionTypeImpl
  implements Description
{  

  /**
   * Jaxb Constructor
   */
  public DescriptionImpl ()
  {
  }

  /** 
   * Constructor taking owner document
   */
  public DescriptionImpl (XMLDocument ownerDoc)
  {
    // Binds this element to the name description in the SecurityClassManager namespace.
    super ("description", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
  }

  /**
   * Constructor taking node name, namespace and owner document
   */
  public DescriptionImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    // Allows another name or namespace while keeping the description content.
    super (name, namespace, ownerDoc);
  }


  /**
   * Construct a DescriptionImpl from an element.
   */
  public DescriptionImpl (XMLElement node)
  {
    // Wraps an existing parsed element.
    super (node);
  }

};
