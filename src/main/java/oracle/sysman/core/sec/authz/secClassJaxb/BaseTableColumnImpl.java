package oracle.sysman.core.sec.authz.secClassJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * SC=baseTableColumn declaration<p>
 *
 */
public class BaseTableColumnImpl
  extends BaseTableColumnTypeImpl
  implements BaseTableColumn
{  

  /**
   * Jaxb Constructor
   */
  public BaseTableColumnImpl ()
  {
  }

  /** 
   * Constructor taking owner document
   */
  public BaseTableColumnImpl (XMLDocument ownerDoc)
  {
    // Binds this element to the name baseTableColumn in the SecurityClassManager namespace.
    super ("baseTableColumn", "http://www.oracle.com/EnterpriseGridControl/SecurityClassManager", ownerDoc);
  }

  /**
   * Constructor taking node name, namespace and owner document
   */
  public BaseTableColumnImpl (String name, String namespace, XMLDocument ownerDoc)
  {
    // Allows another name or namespace while keeping the baseTableColumn attributes.
    super (name, namespace, ownerDoc);
  }


  /**
   * Construct a BaseTableColumnImpl from an element.
   */
  public BaseTableColumnImpl (XMLElement node)
  {
    // Wraps an existing parsed element.
    super (node);
  }

};
