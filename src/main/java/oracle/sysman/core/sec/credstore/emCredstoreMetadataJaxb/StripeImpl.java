package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/** 
 * Java content class for element Stripe.
 */
public class StripeImpl extends StripeTypeImpl implements Stripe
{
  /** 
   * Construct an instance.
   */
  public StripeImpl()
  {
  }

  /** 
   * Construct an instance.
   */
  public StripeImpl(XMLDocument ownerDoc)
  {
    // The element name here must stay Stripe, matching what ObjectFactory.unmarshal dispatches on.
    super("Stripe", "", ownerDoc);
  }

  /** 
   * Construct an instance with specified name and namespace.
   */
  public StripeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  /**
   * Construct an instance from underlying implementation
   */
  public StripeImpl(XMLElement node)
  {
    super(node);
  }

}
