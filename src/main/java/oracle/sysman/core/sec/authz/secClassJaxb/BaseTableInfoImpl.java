package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * SC=baseTableInfo declaration<p>
 *
 */
public class BaseTableInfoImpl
  extends BaseTableInfoTypeImpl
  implements BaseTableInfo
{  

  /**
   * Jaxb Constructor
   */
  public BaseTableInfoImpl ()
  {
  }

  /** 
   * Constructor taking owner document
   */
  public BaseTableInfoImpl (XMLDocument ownerDoc)
  {
    // Binds this element to the name baseTableInfo in the SecurityClassManager namespace.
    super ("baseTableInfo", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
  }

  /**
   * Constructor taking node name, namespace and owner document
   */
  public BaseTableInfoImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    // Allows another name or namespace while keeping the baseTableInfo content model.
    super (name, namespace, ownerDoc);
  }


  /**
   * Construct a BaseTableInfoImpl from an element.
   */
  public BaseTableInfoImpl (XMLElement node)
  {
    // Wraps an existing parsed element.
    super (node);
  }

};
