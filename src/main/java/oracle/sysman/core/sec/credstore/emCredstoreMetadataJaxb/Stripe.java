package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import javax.xml.bind.Element;

/** 
 * Java content class for element Stripe.
 */
public interface Stripe extends StripeType, Element
{

}
