/*
 * Declares the read-only accessors of a deployed image as DeployedImageManager hands it out: its
 * identity, owner and status, the servers and storage it relies on, the subnets and targets it
 * provisions, and the component configurations and miscellaneous properties it was built from.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import java.sql.Timestamp;
import java.util.List;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;

/**
 * Read-only view of a deployed image: the configurations of its components, the targets it is
 * provisioned to, and its other properties.
 */
public interface DeployedImage {

    /**
     * This is the only accessor that declares BMPException, so reading the URN can fail where the
     * other getters cannot.
     */
    public URN getUrn() throws BMPException;
    public String getName();
    public String getDescription();
    public String getOwner();
    public Timestamp getTimestamp();
    public String getOSType();
    public URN getStagingStorage();
    public URN getBootServer();
    public URN getDhcpServer();
    public String getDpGuid();
    public String getStatus();
    public SubnetTarget[] getTargetsProvisioned();
    public boolean isVMServerAutoRegistered();

    public String getGuid();
    public List<DeployedImageConfiguration> getConfiguration();
    public TargetType getTargetType();
    public BMPTarget[] getTargets();
    public PropertySetter getMiscProperties();
    public DeployedImageState getDeployedImageState();

}
