/*
 * Builds v2 target models from an older target service factory. It returns null when the factory
 * has no service for the target, a dedicated repository model for the plain repository service
 * class, and an adapter around the service otherwise.
 */
package oracle.sysman.emSDK.model.metricPalette;

import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteTargetModel;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteTargetModelFactory;
import oracle.sysman.emSDK.model.metricPalette.v2.ReposMetricPaletteTargetModel;

class AdapterMetricPaletteTargetModelFactory implements MetricPaletteTargetModelFactory {
    
    private MetricPaletteTargetServiceFactory m_targetServiceFactory;
    
    AdapterMetricPaletteTargetModelFactory(MetricPaletteTargetServiceFactory targetServiceFactory) {
        m_targetServiceFactory = targetServiceFactory;
    }
    
    public MetricPaletteTargetModel getTargetModel(String targetType, String targetName) {
        MetricPaletteTargetService targetService = m_targetServiceFactory.getMetricPaletteTargetService(targetType, targetName);
        // A missing service produces a null model, not an adapter around null.
        if ( targetService == null ) {
            return null;
        }
        // special case, map old ReposMetricPaletteTargetService to ReposMetricPaletteTargetModel
        if ( targetService.getClass().equals(ReposMetricPaletteTargetService.class) ) {
            return new ReposMetricPaletteTargetModel();
        }
        return new AdapterMetricPaletteTargetModel(targetService);
    }

}
