package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import java.util.List;

import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

/**
 * Read-only view of a deployed image: the configurations of its components, the targets it is
 * provisioned to, and its other properties.
 */
public interface DeployedImage {

    public String getGuid();
    public List<DeployedImageConfiguration> getConfiguration();
    public TargetType getTargetType();
    public BMPTarget[] getTargets();
    public PropertySetter getMiscProperties();

}
