package oracle.sysman.emInternalSDK.core.provbmp.common.api;

import java.util.List;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emSDK.swlib.URN;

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
    /** Creates the deployed image of the state; returns its state as stored (with its GUID). */
    DeployedImageState createDeployedImage(DeployedImageState newImage) throws BMPException;
    /** Updates the deployed image of the state's GUID; returns its state as stored. */
    DeployedImageState updateDeployedImage(DeployedImageState image) throws BMPException;
    /** Records the deployment procedure instance that provisions the deployed image. */
    void updateDeployedImageDPGuid(String deployedImageGuid, String dpGuid) throws BMPException;
    /** Saves the state as a deployment plan, to be provisioned later. */
    void saveAsDeploymentPlan(DeployedImageState plan) throws BMPException;
    void deleteSavedPlan(DeploymentPlan plan) throws BMPException;
    DeployedImage[] getAllDeployedImages() throws BMPException;
    DeploymentPlan[] getAllDeploymentPlans() throws BMPException;
    /** The names of the deployed images that use the RPM repository of the URN. */
    List<String> getAllImagesUsingRpmRepository(URN rpmRepository) throws BMPException;
    /** The names of the deployed images that use the boot server of the URN. */
    List<String> getAllImagesUsingBootServer(URN bootServer) throws BMPException;
    /** The names of the deployed images that use the DHCP server of the URN. */
    List<String> getAllImagesUsingDhcpServer(URN dhcpServer) throws BMPException;
    /** The names of the deployed images that use the stage server or storage of the URN. */
    List<String> getAllImagesUsingStageServer(URN stage) throws BMPException;
    /** The subnets that deployed images provision. */
    List<SubnetTarget> getAllDeployedImageSubnetTargets() throws BMPException;
    /** Whether a deployed image of the name exists already. */
    boolean checkDeployedImageNameUniqueness(String name) throws BMPException;
    /** The targets of the names that can't be provisioned, listed in a text; null or "" when all can. */
    String checkIfTargetsValidForProvisioning(List<String> targetNames) throws BMPException;
    /** Whether the virtualization plug-in, which provisions Oracle VM servers, is deployed. */
    boolean findVtPlugin() throws BMPException;
}
