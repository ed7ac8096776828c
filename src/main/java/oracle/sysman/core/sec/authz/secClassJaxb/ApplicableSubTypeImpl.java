package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * SC=applicableSubType declaration
 *
 */
public class ApplicableSubTypeImpl
  extends ApplicableSubTypeTypeImpl
  implements ApplicableSubType
{  

  /**
   * Jaxb Constructor
   */
  public ApplicableSubTypeImpl ()
  {
  }

  /** 
   * Constructor taking owner document
   */
  public ApplicableSubTypeImpl (XMLDocument ownerDoc)
  {
    // Binds this element to the name applicableSubType in the SecurityClassManager namespace; the
    // one-argument base constructor passes the same pair.
    super ("applicableSubType", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
  }

  /**
   * Constructor taking node name, namespace and owner document
   */
  public ApplicableSubTypeImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    // Lets callers give the element another name or namespace while keeping the applicableSubType
    // content model.
    super (name, namespace, ownerDoc);
  }


  /**
   * Construct a ApplicableSubTypeImpl from an element.
   */
  public ApplicableSubTypeImpl (XMLElement node)
  {
    // Wraps an existing parsed element instead of creating a new node in a document.
    super (node);
  }

};
