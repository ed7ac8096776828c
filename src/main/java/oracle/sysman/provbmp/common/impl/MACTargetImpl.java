/*
 * Holds one machine's provisioning values in plain mutable fields with no checks; each getter
 * returns whatever its setter last stored, and every field stays null until it is set.
 */
package oracle.sysman.provbmp.common.impl;

import oracle.sysman.emInternalSDK.core.provbmp.common.api.MACTarget;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

/**
 * A machine that a deployed image provisions by its MAC address, with the host names it had and
 * has, and its network properties.
 */
public class MACTargetImpl implements MACTarget
{
    private String macAddress;
    private String previousHostname;
    private String currentHostname;
    /**
     * The setter stores the caller's PropertySetter as is, and the getter hands that same object
     * back.
     */
    private PropertySetter properties;

    public String getMACAddress()
    {
        return macAddress;
    }

    public void setMACAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    /**
     * Reads the field that setPreviousHostname writes, though the two method names differ.
     */
    public String getPrevHostname()
    {
        return previousHostname;
    }

    public void setPreviousHostname(String previousHostname)
    {
        this.previousHostname = previousHostname;
    }

    public String getCurrentHostname()
    {
        return currentHostname;
    }

    public void setCurrentHostname(String currentHostname)
    {
        this.currentHostname = currentHostname;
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
