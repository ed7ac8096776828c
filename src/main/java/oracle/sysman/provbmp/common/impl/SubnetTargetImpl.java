package oracle.sysman.provbmp.common.impl;

import oracle.sysman.emInternalSDK.core.provbmp.common.api.SubnetTarget;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

/**
 * A subnet that a deployed image provisions: its address and mask, the address and host name of
 * a host provisioned in it, and its network properties.
 */
public class SubnetTargetImpl implements SubnetTarget
{
    private String subnetIP;
    private String subnetMask;
    private String ipAddress;
    private String hostName;
    private PropertySetter properties;

    public String getSubnetIP()
    {
        return subnetIP;
    }

    public void setSubnetIP(String subnetIP)
    {
        this.subnetIP = subnetIP;
    }

    public String getSubnetMask()
    {
        return subnetMask;
    }

    public void setSubnetMask(String subnetMask)
    {
        this.subnetMask = subnetMask;
    }

    public String getIPAddress()
    {
        return ipAddress;
    }

    public void setIPAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public PropertySetter getProperties()
    {
        return properties;
    }

    public void setProperties(PropertySetter properties)
    {
        this.properties = properties;
    }
}
