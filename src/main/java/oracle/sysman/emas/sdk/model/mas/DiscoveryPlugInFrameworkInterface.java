package oracle.sysman.emas.sdk.model.mas;

import java.util.List;

import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * Interface to call the Discovery Plugin Framework to convert configs to targets to allow EMAS to know what is
 * manageable.
 */
public interface DiscoveryPlugInFrameworkInterface
{

  /**
   * Calls the plugin's discovery method to find targets in the supplied list of EMDTargetInstances
   * 
   * @param targetInstances
   *          The list of targets to use plugins on
   * @param conn
   *          Connection to use
   * @throws Exception
   */
  public abstract TargetInstance[] getPluginTransientTargets(List<TargetInstance> targetInstances, MBeanServerConnection conn)
      throws Exception;

}
