package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

/**
 * The configuration of one component of a deployed image, such as its "Operating System" or its
 * "Disk Layout": the software library component it was taken from (null when the pages' values
 * were taken) and its properties.
 */
public class DeployedImageConfiguration {

    private final String componentType;
    private final URN urn;
    private final PropertySetter properties;

    public DeployedImageConfiguration(String componentType, URN urn, PropertySetter properties) {
        this.componentType = componentType;
        this.urn = urn;
        this.properties = properties;
    }

    public String getComponentType() {
        return componentType;
    }

    /** The software library component of the configuration, or null. */
    public URN getUrn() {
        return urn;
    }

    public PropertySetter getProperties() {
        return properties;
    }

}
