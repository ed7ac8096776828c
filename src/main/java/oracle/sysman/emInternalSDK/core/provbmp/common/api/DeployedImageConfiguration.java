package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

/**
 * Read-only view of the configuration of one component of a deployed image, such as its
 * "Operating System" or its "Disk Layout".
 */
public interface DeployedImageConfiguration {

    public String getComponentType();
    public PropertySetter getProperties();

}
