package oracle.sysman.emSDK.model.graph;

import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * ChartDataSourceFactory
 * allow user to register their own ChartDataSource. in order to get service chart framework, 
 * the factory instance need to registered through ChartDataSourceFactoryManager
 * To create a chart data source, call getChartDataSource 
 * 
*/
public abstract class ChartDataSourceFactory
{
    /**
     * Each argument array describes one series per index, and all arrays are expected to have the
     * same length. The returned array should follow that order, with null for series this factory
     * cannot serve.
     */
    public abstract ChartDataSource[] getChartDataSource(String[] targetNames, String[] targetTypes,
                                                         String[] metricNames, String[] metricColumns, Object[] keyValues);
}
