package oracle.sysman.emSDK.model.metricPalette;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The default factory for metric palette target services.  It returns
 * an agent-based service when running without a repository, and a
 * repository-based service otherwise.
 */
@Deprecated
public class DefaultMetricPaletteTargetServiceFactory
  implements MetricPaletteTargetServiceFactory
{
  private static final Logger s_log =
    Logger.getLogger(DefaultMetricPaletteTargetServiceFactory.class);

  /**
   * Gets the service object for accessing a particular target's data,
   * given the target type and target name.
   *
   * @param targetType The type of the target being accessed.
   *
   * @param targetName The name of the target being accessed.
   *
   * @return The metric palette service object.
   */
  @Override
  public MetricPaletteTargetService getMetricPaletteTargetService
    (String targetType,
     String targetName)
  {
    MetricPaletteTargetService targetService;

    // The choice is made on every call, so no instance is shared between calls. Each request
    // returns a new service object.
    if (EMServletUtil.isEMRepositoryless())
    {
      if (s_log.isFinerEnabled())
        s_log.finer("Use agent-based metric palette for target: " + targetName +
                    ", target type: " + targetType);

      targetService = new EMDMetricPaletteTargetService();
    }
    else
    {
      if (s_log.isFinerEnabled())
        s_log.finer("Use repository-based metric palette for target: " + targetName +
                    ", target type: " + targetType);

      targetService = new ReposMetricPaletteTargetService();
    }

    return targetService;
  }
}
