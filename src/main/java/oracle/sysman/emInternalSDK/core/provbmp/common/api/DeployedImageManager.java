package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;

/**
 * The manager of the deployed images; DeployedImageManagerFactory loads its implementation by
 * class name.
 */
public interface DeployedImageManager {
    /** Sets the status of the deployed image with this GUID. */
    void updateDeployedImageStatus(String deployedImageGuid, String status) throws BMPException;
    DeployedImage getDeployedImageByGuid(String deployedImageGuid) throws BMPException;
    void updateMacOrReImagedTargetStatus(String deployedImageGuid, String targetName) throws BMPException;
    void addTargetProvisionedInSubnet(String deployedImageGuid, String hostName) throws BMPException;
}
