/*
 * Subclass of WebLogic's DeployableObjectInfo that adds nothing and only passes the deployable
 * object, its deployment configuration and source path to the parent constructor, which may throw
 * IOException or ConfigurationException.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.io.IOException;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import weblogic.deploy.api.model.WebLogicDeployableObject;
import weblogic.deploy.api.spi.WebLogicDeploymentConfiguration;
import weblogic.deploy.api.tools.DeployableObjectInfo;

public class DeployableObjectInfoWrapper extends DeployableObjectInfo {

    public DeployableObjectInfoWrapper(
            WebLogicDeployableObject deployableObject,
            WebLogicDeploymentConfiguration deploymentConfiguration,
            String sourcePath) throws IOException, ConfigurationException {
        super(deployableObject, deploymentConfiguration, sourcePath);
    }

}
