package oracle.sysman.emInternalSDK.core.provbmp.common.api;

/**
 * The manager of the deployed images; DeployedImageManagerFactory loads its implementation by
 * class name.
 */
public interface DeployedImageManager {
}
