package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/** 
 * Java content class for element Subaction.
 */
public class SubactionImpl extends SubactionTypeImpl implements Subaction
{
  /** 
   * Construct an instance.
   */
  public SubactionImpl()
  {
  }

  /** 
   * Construct an instance.
   */
  public SubactionImpl(XMLDocument ownerDoc)
  {
    // The element name must stay Subaction to match the branch in ObjectFactory.unmarshal.
    super("Subaction", "", ownerDoc);
  }

  /** 
   * Construct an instance with specified name and namespace.
   */
  public SubactionImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
   * Construct an instance from underlying implementation
   */
  public SubactionImpl(XMLElement node)
  {
    super(node);
  }

}
