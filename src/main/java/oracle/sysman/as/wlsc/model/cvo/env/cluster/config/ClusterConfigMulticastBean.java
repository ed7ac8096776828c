/*
 * Holds a cluster's messaging and multicast settings: messaging mode, broadcast channel, multicast
 * address and port, send delay, TTL, buffer size, idle-period timeout and a data-encryption flag.
 * No field has an initializer, so a new bean reports null strings, zero numbers and false until
 * the setters run. Each setter stores its argument exactly as given.
 */
package oracle.sysman.as.wlsc.model.cvo.env.cluster.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ClusterConfigMulticastBean extends ConsoleValueObject
{
  private String clusterMessagingMode;
  private String clusterBroadcastChannel ;
  /**
   * Kept as a String, so no address parsing or format check happens when it is set. The int port,
   * TTL and buffer size likewise accept any int, including negative values.
   */
  private String multicastAddress;
  private int multicastPort;
  private int multicastSendDelay;
  private int multicastTTL;
  private int multicastBufferSize;
  private int idlePeriodsUntilTimeout;
  private boolean multicastDataEncryption;
  
  public String getClusterBroadcastChannel()
  {
    return clusterBroadcastChannel;
  }

  public void setClusterBroadcastChannel(String clusterBroadcastChannel)
  {
    this.clusterBroadcastChannel = clusterBroadcastChannel;
  }

  public String getClusterMessagingMode()
  {
    return clusterMessagingMode;
  }

  public void setClusterMessagingMode(String clusterMessagingMode)
  {
    this.clusterMessagingMode = clusterMessagingMode;
  }

  public boolean isMulticastDataEncryption()
  {
    return multicastDataEncryption;
  }

  public void setMulticastDataEncryption(boolean multicastDataEncryption)
  {
    this.multicastDataEncryption = multicastDataEncryption;
  }

  public String getMulticastAddress()
  {
    return multicastAddress;
  }

  public void setMulticastAddress(String value)
  {
    this.multicastAddress = value;
  }

  public int getMulticastPort()
  {
    return multicastPort;
  }

  public void setMulticastPort(int value)
  {
    this.multicastPort = value;
  }

  public int getMulticastSendDelay()
  {
    return multicastSendDelay;
  }

  public void setMulticastSendDelay(int value)
  {
    this.multicastSendDelay = value;
  }

  public int getMulticastTTL()
  {
    return multicastTTL;
  }

  public void setMulticastTTL(int value)
  {
    this.multicastTTL = value;
  }

  public int getMulticastBufferSize()
  {
    return multicastBufferSize;
  }

  public void setMulticastBufferSize(int value)
  {
    this.multicastBufferSize = value;
  }

  public int getIdlePeriodsUntilTimeout()
  {
    return idlePeriodsUntilTimeout;
  }

  public void setIdlePeriodsUntilTimeout(int value)
  {
    this.idlePeriodsUntilTimeout = value;
  }
}
