/*
 * Read-only view of a deployment plan, with every attribute, the deployment time included,
 * returned as a string.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.api;

public interface DeploymentPlan {
    
    public String getName();
    public String getDescription();
    public String getDeployedImageId();
    public String getOwner();
    public String getOperatingSystemType();
    public String getDeploymentTime();
    
}
