/*
 * Assigns each series a data source by repository mode: with a repository every series shares one
 * MetricChartDataSourceImpl, while without one a series gets a shared EMDClientChartDataSource
 * only if its target has an agent URL. Series it cannot serve stay null for the caller to handle.
 */
package oracle.sysman.emSDK.model.graph;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * CoreChartDataSourceFactory
 * it uses the repository to provide chart data when it is available,
 * otherwise the agent of each target through the emd client.
*/
public class CoreChartDataSourceFactory extends ChartDataSourceFactory
{
    private static Logger m_log = Logger.getLogger(CoreChartDataSourceFactory.class);

    @Override
    public ChartDataSource[] getChartDataSource(String[] targetNames, String[] targetTypes, String[] metricNames,
                                                String[] metricColumns, Object[] keyValues)
    {
        ChartDataSource[] result = new ChartDataSource[targetNames.length];
        if (!EMServletUtil.isEMRepositoryless())
        {
            m_log.finest("Repository is available");
            ChartDataSource instance = new MetricChartDataSourceImpl();
            // Every slot holds the same instance, so all series of one request share that data
            // source's state.
            Arrays.fill(result, instance);
        }
        else
        {
            // Keyed by target name concatenated with target type; since every cached value is the
            // one shared instance, the map only saves repeated target lookups for series of a
            // target already found.
            Map<String, ChartDataSource> instanceMap = new HashMap<String, ChartDataSource>();
            ChartDataSource instance = new EMDClientChartDataSource();
            for (int i = 0; i < targetNames.length; i++)
            {
                ChartDataSource cached = instanceMap.get(targetNames[i] + targetTypes[i]);
                if (cached != null)
                {
                    result[i] = cached;
                }
                else
                {
                    try
                    {
                        String emdUrl =
                                TargetManager.getInstance().getTargetInfo(targetNames[i], targetTypes[i]).getEmdUrl();
                        // A target with no agent URL is not cached, so it is looked up again for
                        // each of its series, and its slots stay null.
                        if (emdUrl != null)
                        {
                            m_log.finest("Agent is available for : " + targetNames[i] + "(" + targetTypes[i] + ")");
                            result[i] = instance;
                            instanceMap.put(targetNames[i] + targetTypes[i], instance);
                        }
                    }
                    catch (TargetNotFoundException e)
                    {
                        // An unknown target is logged and its slot left null rather than failing
                        // the whole request.
                        m_log.warning("Agent not availble for : " + targetNames[i] + "(" + targetTypes[i] + ")");
                    }
                }
            }
        }
        return result;
    }
}
