package oracle.sysman.emSDK.repoless;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * Supplies the secure domain target; implementations must leave it reloadable if they fail
 * partway.
 */
public abstract class SecureTargetProvider 
{
  /**
   * When implement this method, if any exception happens
   * make sure the secure domain target could get reloaded later.
   * For example, if exeception happens at the
   * begining of the method.  Make sure somebody
   * else would re-initialize it later.
   * 
   * @return Should not be null
   */
  public abstract TargetInstance getSecureDomainTarget()
    throws Exception;
}
