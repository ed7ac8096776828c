package oracle.sysman.provbmp.common.impl;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.emInternalSDK.core.provbmp.common.api.EMHostTarget;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

/**
 * A managed host that a deployed image provisions again (re-image): its target name, the network
 * interface it boots from, its MAC addresses to choose from, and its network properties.
 */
public class EMHostTargetImpl implements EMHostTarget
{
    private String targetName;
    private String bootableNIC;
    private List<SelectItem> allMACs = new ArrayList<SelectItem>();
    private PropertySetter properties;

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getBootableNIC()
    {
        return bootableNIC;
    }

    public void setBootableNIC(String bootableNIC)
    {
        this.bootableNIC = bootableNIC;
    }

    public List<SelectItem> getAllMACs()
    {
        return allMACs;
    }

    public void setAllMACs(List<SelectItem> allMACs)
    {
        this.allMACs = allMACs;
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
