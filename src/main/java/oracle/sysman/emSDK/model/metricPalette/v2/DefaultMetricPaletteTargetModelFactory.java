/*
 * Supplies the repository-based target model for any target when a repository is present, creating
 * a new one on each call. Without a repository it logs at fine level and returns null. The target
 * type and name appear only in the finer log message.
 */
package oracle.sysman.emSDK.model.metricPalette.v2;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DefaultMetricPaletteTargetModelFactory implements MetricPaletteTargetModelFactory
{
    private static final Logger s_log = Logger.getLogger(DefaultMetricPaletteTargetModelFactory.class);

    public MetricPaletteTargetModel getTargetModel(String targetType, String targetName)
    {
        if (EMServletUtil.isEMRepositoryless())
        {
            if (s_log.isFineEnabled())
            {
                s_log.fine("No-repository setup is not supported by this factory"); //$NON-NLS-1$
            }
            return null;
        }
        if (s_log.isFinerEnabled())
        {
            s_log.finer("Use repository-based metric palette for target: " + targetName + ", target type: " + targetType); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
        return new ReposMetricPaletteTargetModel();
    }
}
