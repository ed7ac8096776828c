/*
 * Registers handlers for two target types, oracle_end_user_service and apm_ba_service, when init
 * runs. Each type gets a metric palette model factory and a chart data source class. Both types
 * map to the same RueiMetricPaletteTargetModel and RueiChartDataSource, so a change to either
 * class affects both target types. The ServletContext argument is never read.
 */
package oracle.sysman.emas.sdkImpl.apm.ruei.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.intg.Integration;

public class SdkRueiIntegration extends Integration
{
    /**
     * Every registration is keyed by a literal target type string. A misspelled string files the
     * handler under a different key, and nothing here checks for that.
     */
    @Override
    public void init(ServletContext context)
    {
        //Register Metric Palette Target Model Factory
        oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.setTargetTypeModelFactory("oracle_end_user_service",
                new oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteTargetModelFactory()
                {
                    @Override
                    public oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteTargetModel getTargetModel(
                            String tType, String target)
                    {
                        // Both tType and target are ignored, so whatever getInstance yields serves
                        // every target of this type.
                        return oracle.sysman.emas.emInternalSDK.apm.ruei.model.metricpalette.RueiMetricPaletteTargetModel.getInstance();
                    }
                });
        
        oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteModel.setTargetTypeModelFactory("apm_ba_service",
                new oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteTargetModelFactory()
                {
                    @Override
                    public oracle.sysman.emSDK.model.metricPalette.v2.MetricPaletteTargetModel getTargetModel(
                            String tType, String target)
                    {
                        return oracle.sysman.emas.emInternalSDK.apm.ruei.model.metricpalette.RueiMetricPaletteTargetModel.getInstance();
                    }
                });
        
        //The following API registers the class which can prepare the data source
        //for the metric which require some pre processing on data read
        oracle.sysman.emSDK.model.graph.RegisterChartDataSource.setTargetTypeDataSource("oracle_end_user_service",
                oracle.sysman.emas.emInternalSDK.apm.ruei.model.metricpalette.RueiChartDataSource.class);
        // A Class object is passed rather than an instance, so creating any data source object is
        // left to the registry.
        oracle.sysman.emSDK.model.graph.RegisterChartDataSource.setTargetTypeDataSource("apm_ba_service",
                oracle.sysman.emas.emInternalSDK.apm.ruei.model.metricpalette.RueiChartDataSource.class);
    }
}
