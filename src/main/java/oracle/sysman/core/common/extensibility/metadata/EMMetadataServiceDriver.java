package oracle.sysman.core.common.extensibility.metadata;

import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataService;
import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;

/**
 * Runs a metadata registration service on the context's metadata instance file.
 */
public final class EMMetadataServiceDriver
{
  private EMMetadataServiceDriver()
  {
  }

  /**
   * Has the context's service parse the instance file at the instance's SDK level (the service's
   * own when the instance gives none): into SQL files of the context's output folder when it has
   * one, else into the repository through its connection.
   */
  public static void registerEMMetadataInstances(EMMetadataServiceContext ctx) throws Exception
  {
    EMMetadataServiceInfo mds = ctx.getMds();
    EMMetadataService service = mds.getService();
    EMSDKLevel sdkLevel = ctx.getInstanceSdkLevel() != null ? ctx.getInstanceSdkLevel() : mds.getSdkLevel();
    ctx.getLogger().info("Registering " + ctx.getMdiFile() + " with the Metadata Service " + mds.getId());
    if (ctx.getOutputDir() != null)
    {
      service.parse(ctx.getMdiFile(), ctx.getPlugin(), sdkLevel, ctx.getConfigMode(), ctx, ctx.getLogger(),
                    ctx.getProgressListener());
      ctx.cleanupMRSContextFromConnections();
    }
    else
    {
      service.parse(ctx.getMdiFile(), ctx.getPlugin(), sdkLevel, ctx.getConfigMode(), ctx.getConnection(),
                    ctx.getLogger(), ctx.getProgressListener());
    }
  }
}
