/*
 * Holds a cluster's general settings as plain mutable properties. Each getter returns its field,
 * and each setter stores its argument with no validation, conversion or side effect, so the
 * setters can be called in any order. Fields left unset keep Java's initial values: null for the
 * address, and 0 or false for the primitives. The two exceptions are the fields that have explicit
 * defaults.
 */
package oracle.sysman.as.wlsc.model.cvo.env.cluster.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ClusterConfigGeneralBean extends ConsoleValueObject
{
  private String clusterAddress;
  /**
   * Starts as "round-robin", so a newly built bean already reports a load algorithm. The setter
   * accepts any string, including null, without checking it against a known set.
   */
  private String defaultLoadAlgorithm 
    = "round-robin";
  private boolean txnAffinityEnabled;

  private boolean weblogicPluginEnabled;
  private int serviceAgeThresholdSeconds;
  private boolean clientCertProxyEnabled;
  private int memberWarmupTimeoutSeconds;

  /**
   * Defaults to 3 rather than 0. The setter accepts any int, including a negative one.
   */
  private int numberOfServersInClusterAddress = 3;
  
  public int getNumberOfServersInClusterAddress()
  {
    return numberOfServersInClusterAddress;
  }

  public void setNumberOfServersInClusterAddress(
      int numberOfServersInClusterAddress)
  {
    this.numberOfServersInClusterAddress = numberOfServersInClusterAddress;
  }

  public String getClusterAddress()
  {
    return clusterAddress;
  }

  public void setClusterAddress(String value)
  {
    this.clusterAddress = value;
  }

  public String getDefaultLoadAlgorithm()
  {
    return defaultLoadAlgorithm;
  }

  public void setDefaultLoadAlgorithm(String value)
  {
    this.defaultLoadAlgorithm = value;
  }

  public void setTxnAffinityEnabled(boolean txnAffinityEnabled)
  {
    this.txnAffinityEnabled = txnAffinityEnabled;
  }

  public boolean isTxnAffinityEnabled()
  {
    return txnAffinityEnabled;
  }

  public boolean getWeblogicPluginEnabled()
  {
    return weblogicPluginEnabled;
  }

  public void setWeblogicPluginEnabled(boolean value)
  {
    this.weblogicPluginEnabled = value;
  }

  public int getServiceAgeThresholdSeconds()
  {
    return serviceAgeThresholdSeconds;
  }

  public void setServiceAgeThresholdSeconds(int value)
  {
    this.serviceAgeThresholdSeconds = value;
  }

  public boolean getClientCertProxyEnabled()
  {
    return clientCertProxyEnabled;
  }

  public void setClientCertProxyEnabled(boolean value)
  {
    this.clientCertProxyEnabled = value;
  }

	public int getMemberWarmupTimeoutSeconds() {
		return memberWarmupTimeoutSeconds;
	}

	public void setMemberWarmupTimeoutSeconds(int memberWarmupTimeoutSeconds) {
		this.memberWarmupTimeoutSeconds = memberWarmupTimeoutSeconds;
	}
}
