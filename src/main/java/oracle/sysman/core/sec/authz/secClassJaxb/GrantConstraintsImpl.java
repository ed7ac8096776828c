package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * SC=grantConstraints declaration<p>
 *
 */
public class GrantConstraintsImpl
  extends GrantConstraintsTypeImpl
  implements GrantConstraints
{  

  /**
   * Jaxb Constructor
   */
  public GrantConstraintsImpl ()
  {
  }

  /** 
   * Constructor taking owner document
   */
  public GrantConstraintsImpl (XMLDocument ownerDoc)
  {
    // Binds this element to the name grantConstraints in the SecurityClassManager namespace.
    super ("grantConstraints", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
  }

  /**
   * Constructor taking node name, namespace and owner document
   */
  public GrantConstraintsImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    // Allows another name or namespace while keeping the grantConstraints attributes.
    super (name, namespace, ownerDoc);
  }


  /**
   * Construct a GrantConstraintsImpl from an element.
   */
  public GrantConstraintsImpl (XMLElement node)
  {
    // Wraps an existing parsed element.
    super (node);
  }

};
