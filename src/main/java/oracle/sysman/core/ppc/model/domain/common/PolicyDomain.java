package oracle.sysman.core.ppc.model.domain.common;

import java.io.Serializable;

import oracle.jbo.Transaction;
import oracle.jbo.domain.DomainInterface;
import oracle.jbo.domain.DomainOwnerInterface;
import oracle.sysman.core.ppc.model.api.Policy;

/**
 * Wraps a Policy object (oracle.sysman.core.ppc.model.api.Policy) as an
 * ADF domain.
 */
public class PolicyDomain implements DomainInterface, Serializable {

  private Policy mData;
  /**
   * Nothing in this class ever reads or sets this field, so it stays zero.
   */
  private int mPolicyType;

  public PolicyDomain(Policy property) {
    mData = property;
    validate();
  }

  /**
   * Leaves the domain with no policy; toString then gives "<null>" and equals matches only domains
   * whose data is null.
   */
  protected PolicyDomain() {
    mData = null;
  }

  /**
   * @return mData -  The Policy object attached with this domain
   */
  public Object getData() {
    return mData;
  }

  /**
   * @return The Policy associated to this domain.
   * @see PolicyDomain#getData
   */
  public Policy getPolicy() {
    return mData;
  }

  /**
   * Left empty, so this domain ignores its owning entity, transaction and attribute definition.
   */
  public void setContext(DomainOwnerInterface entity, Transaction trx, Object attributeDefObject) {
  }

  /**
   * Empty hook run by the public constructor; a subclass may override it to reject a policy.
   */
  protected void validate() {
  }

  @Override
  public String toString() {
    if (mData != null) {
      return mData.toString();
    } else {
      return "<null>";
    }
  }

  @Override
  public int hashCode() {
    return mData != null ? mData.hashCode() : 0;
  }

  @Override
  public boolean equals(Object obj) {
    // Compares by the wrapped data against any DomainInterface, not only another PolicyDomain;
    // hashCode is taken from the wrapped data to match.
    if (obj instanceof DomainInterface) {
      if (mData != null) {
        return mData.equals(((DomainInterface) obj).getData());
      } else {
        return ((DomainInterface) obj).getData() == null;
      }
    }
    return false;
  }
}
