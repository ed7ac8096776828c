/*
 * Base for provisioning steps that records a deployed image's status through the
 * DeployedImageManager from its factory. The caller's connection is installed as the thread's
 * BMPContext for the length of the call.
 */
package oracle.sysman.emInternalSDK.core.provbmp.common.dp;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.provbmp.bmp.exception.BMPException;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageManager;
import oracle.sysman.emInternalSDK.core.provbmp.common.api.DeployedImageManagerFactory;
import oracle.sysman.emInternalSDK.core.provbmp.common.context.BMPContext;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AbstractBmpStep
{
  private static Logger s_log = Logger.getLogger(AbstractBmpStep.class);

  public void updateDeployedImageStatus(Connection conn, String deployedImageGuid, String status)
    throws BMPException
  {
    // Replaces any context already on this thread, and that context is removed rather than
    // restored afterwards.
    BMPContext.setContext(conn, null, null);
    try {
      DeployedImageManager imageManager = DeployedImageManagerFactory.getInstance().getDeployedImageManager();
      imageManager.updateDeployedImageStatus(deployedImageGuid, status);
    } catch (BMPException be) {
      // The failure is logged and then rethrown unchanged.
      s_log.severe("Fatal Error: Failed to get the DeployedImageManager instance", be);
      throw be;
    } finally {
      // Runs on both success and failure, so the thread never keeps the connection after the
      // method returns.
      BMPContext.removeContext();
    }
  }
}
