/*
 * Stripe accessors: a NAME string and the list of its Usage children.
 */
package oracle.sysman.core.sec.credstore.emCredstoreMetadataJaxb;

import java.util.List;

public interface StripeType
{
  public void setNAME(String value);
  public String getNAME();
  public List getUsage();
}
