package oracle.sysman.emSDK.core.discovery.target;

import java.util.HashMap;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;

/**
 * Allows a class to implement the auto promote targets funcionality.
 * After calling <CODE>DiscoveryUtils.discoverTargetsNow</CODE>
 * discovered targets names could be passed to the <CODE>promoteTarget</CODE>
 * method to request promotion.
 */
public interface AutoPromotable
{
  /**
   * 
   * @param targetNames names of targets to promote.
   * @param trgtCredMap credentials for the targets.
   * @throws TargetDiscoveryException
   */
  public void promoteTarget(List<String> targetNames,HashMap<String,HashMap<String,EMCredential>> trgtCredMap) throws TargetDiscoveryException;
}
