/*
 * Exposes the inherited MDSUtil helpers under this deployment package, adding nothing.
 */
package oracle.sysman.emas.model.oc4j.deploy;

import oracle.sysman.emas.sdk.picFramework.deploy.MDSUtil;

public class DeployMDSUtil extends MDSUtil{

}
