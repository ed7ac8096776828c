package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * SC=functionalPrivs declaration<p>
 *
 */
public class FunctionalPrivsImpl
  extends FunctionalPrivsTypeImpl
  implements FunctionalPrivs
{  

  /**
   * Jaxb Constructor
   */
  public FunctionalPrivsImpl ()
  {
  }

  /** 
   * Constructor taking owner document
   */
  public FunctionalPrivsImpl (XMLDocument ownerDoc)
  {
    // Binds this element to the name functionalPrivs in the SecurityClassManager namespace.
    super ("functionalPrivs", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
  }

  /**
   * Constructor taking node name, namespace and owner document
   */
  public FunctionalPrivsImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    // Allows another name or namespace while keeping the functionalPrivs content model.
    super (name, namespace, ownerDoc);
  }


  /**
   * Construct a FunctionalPrivsImpl from an element.
   */
  public FunctionalPrivsImpl (XMLElement node)
  {
    // Wraps an existing parsed element.
    super (node);
  }

};
