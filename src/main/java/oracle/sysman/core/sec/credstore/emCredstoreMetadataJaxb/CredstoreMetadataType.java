/*
 * Content contract with three repeating child lists: Activity, Stripe and Consumer.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import java.util.List;

public interface CredstoreMetadataType
{

	public abstract List getActivity();

	public abstract List getStripe();

	public abstract List getConsumer();
}
