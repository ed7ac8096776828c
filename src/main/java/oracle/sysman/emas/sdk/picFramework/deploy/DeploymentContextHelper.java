package oracle.sysman.emas.sdk.picFramework.deploy;

import java.util.Map;

/**
 * A factory class that is responsible for providing a deployment context to allow the
 * deployment servlet client and server implementation layer to communicate.
 */
public class DeploymentContextHelper
{
    /**
     * Each call creates a new WLSDeploymentContextSupport. Its close method frees the resources it
     * holds.
     */
    public static DeploymentContext getDeploymentContext(final Map<String, Object> params) {
        return new WLSDeploymentContextSupport(params);
    }
}
