package oracle.sysman.emai.model.sca.share.composite.owsm;

import java.util.EventListener;

/**
 * Listener for change events associated with a policy.
 */
public interface PolicyChangeListener extends EventListener
{
  /**
   * Indicates a policy has changed in some way.
   */
  public void policyChanged (PolicyChangeEvent event);
}
