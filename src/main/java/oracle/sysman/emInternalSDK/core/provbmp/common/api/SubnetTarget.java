/*
 * Extends BMPTarget with read and write access to a subnet's IP and mask and to an IP address and
 * host name.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

public abstract interface SubnetTarget extends BMPTarget
{
  public abstract String getSubnetIP();

  public abstract String getSubnetMask();

  public abstract void setSubnetIP(String paramString);

  public abstract void setSubnetMask(String paramString);

  public abstract String getIPAddress();

  public abstract void setIPAddress(String paramString);

  public abstract String getHostName();

  public abstract void setHostName(String paramString);
}
