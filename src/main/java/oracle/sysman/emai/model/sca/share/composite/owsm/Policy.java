package oracle.sysman.emai.model.sca.share.composite.owsm;

/**
 * The parent interface that defines a policy.
 */
public interface Policy
{
  /**
   * URI that identifies the policy.
   */
  public String getURI ();

  public PolicyType getType ();
}
