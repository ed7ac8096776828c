package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/** 
 * Java content class for element Usage.
 */
public class UsageImpl extends UsageTypeImpl implements Usage
{
  /** 
   * Construct an instance.
   */
  public UsageImpl()
  {
  }

  /** 
   * Construct an instance.
   */
  public UsageImpl(XMLDocument ownerDoc)
  {
    // Creates an element named Usage with no namespace.
    super("Usage", "", ownerDoc);
  }

  /** 
   * Construct an instance with specified name and namespace.
   */
  public UsageImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
   * Construct an instance from underlying implementation
   */
  public UsageImpl(XMLElement node)
  {
    super(node);
  }

}
