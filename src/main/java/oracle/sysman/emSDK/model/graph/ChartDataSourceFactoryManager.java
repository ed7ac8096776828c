/*
 * Resolves one chart data source per series, where series i is described by position i of the five
 * parallel input arrays. The single shared instance keeps a list of plug-in factories;
 * getChartDataSources asks them in registration order, each only for the series still unresolved,
 * and then asks a CoreChartDataSourceFactory for whatever remains. Each query passes compacted
 * arrays holding just the unresolved series, and the answers are written back to their original
 * positions.
 */
package oracle.sysman.emSDK.model.graph;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

/**
 * Framework class for plug-in chart data source. 
 */
public final class ChartDataSourceFactoryManager
{
    private static Logger                                  m_log            = Logger.getLogger(ChartDataSourceFactoryManager.class);

    private static ChartDataSourceFactoryManager           _instance        = new ChartDataSourceFactoryManager();

    /**
     * Plug-in factories in registration order, so earlier ones get first pick of every series;
     * duplicates are kept and would be asked again for whatever is still unresolved.
     */
    private List<ChartDataSourceFactory>                   m_factoryList    = new ArrayList<ChartDataSourceFactory>();
    /**
     * Fallback asked only after every registered factory, and only for series none of them
     * resolved.
     */
    private static ChartDataSourceFactory                  m_defaultFactory = new CoreChartDataSourceFactory();

    private ChartDataSourceFactoryManager()
    {
    }

    public static ChartDataSourceFactoryManager getInstance()
    {
        return _instance;
    }

    /**
     * register a ChartDataSourceFactory instance to framework
     * @param cdsf
     */
    public synchronized void registerChartDataSourceFactory(ChartDataSourceFactory cdsf)
    {
        m_factoryList.add(cdsf);
        m_log.fine(cdsf.getClass().toString() + " has been registered");
    }

    /**
     * query the ChartDataSourceFactory instance responsible for given series
     * @param targetNames
     * @param targetTypes
     * @param metricNames
     * @param metricColumns
     * @param keyValues
     * @return
     */
    public synchronized ChartDataSource[] getChartDataSources(String[] targetNames, String[] targetTypes,
                                                              String[] metricNames, String[] metricColumns, Object[] keyValues)
    {
        // Every slot starts null, and a slot still null at the end means no factory, including the
        // default, supplied a source; the other four arrays are indexed like targetNames and must
        // be at least as long.
        ChartDataSource[] result = new ChartDataSource[targetNames.length];
        //ask the registered factories in registration order for the series still without a data source
        for (ChartDataSourceFactory cdsf : m_factoryList)
        {
            // Recomputed for each factory because the previous one may have filled slots; with
            // three series and result [S, null, null] the indices are [1, 2], so the factory sees
            // two-element arrays built from positions 1 and 2.
            Integer[] nullIndices = nullElementIndices(result);

            if (nullIndices == null)
            {
                // Null means every series already has a source, so later factories are not asked;
                // empty input arrays end here on the first pass and also skip the default factory.
                break;
            }

            m_log.finest("Asking " + cdsf.getClass().toString());
            ChartDataSource[] queryResult =
                    queryChartDataSource(cdsf, nullIndices, targetNames, targetTypes, metricNames, metricColumns, keyValues);
            // A factory may return null to decline all the series it was shown, leaving the result
            // unchanged.
            if (queryResult != null)
            {
                combineResult(result, queryResult, nullIndices);
            }
        }

        //framework fall back method.
        //will be invoke when all registered ChartDataSourceFactory can not handle series
        Integer[] nullIndices = nullElementIndices(result);
        if (nullIndices != null)
        {
            m_log.fine("All registered chart data source has been queried,but there is still" +
                       " series does have data source. Checking default.");
            ChartDataSource[] queryResult =
                    queryChartDataSource(m_defaultFactory, nullIndices, targetNames, targetTypes, metricNames, metricColumns,
                                         keyValues);
            if (queryResult != null)
            {
                combineResult(result, queryResult, nullIndices);
            }
        }

        if (m_log.isFinestEnabled())
        {
            debugStatement(targetNames, targetTypes, metricNames, metricColumns, keyValues, result);
        }
        return result;
    }

    /**
     * Lists the null positions in ascending order, returning null rather than an empty array when
     * there are none, so callers test for completion with one null check.
     */
    private Integer[] nullElementIndices(Object[] contains)
    {
        ArrayList<Integer> result = new ArrayList<Integer>();

        for (int i = 0; i < contains.length; i++)
        {
            if (contains[i] == null)
            {
                result.add(i);
            }
        }

        if (result.size() > 0)
        {
            Integer[] returnResult = new Integer[result.size()];
            return result.toArray(returnResult);
        }

        return null;
    }

    /**
     * Builds arrays holding only the series at nullIndices, in the same order, so the factory's
     * answer at position k belongs to the series at nullIndices[k].
     */
    private ChartDataSource[] queryChartDataSource(ChartDataSourceFactory source, Integer[] nullIndices, String[] targetNames,
                                                   String[] targetTypes, String[] metricNames, String[] metricColumns,
                                                   Object[] keyValues)
    {
        String[] nullTargetNames = new String[nullIndices.length];
        String[] nullTargetTypes = new String[nullIndices.length];
        String[] nullMetricNames = new String[nullIndices.length];
        String[] nullMetricColumns = new String[nullIndices.length];
        Object[] nullKeyValues = new Object[nullIndices.length];
        for (int nullCount = 0; nullCount < nullIndices.length; nullCount++)
        {
            nullTargetNames[nullCount] = targetNames[nullIndices[nullCount]];
            nullTargetTypes[nullCount] = targetTypes[nullIndices[nullCount]];
            nullMetricNames[nullCount] = metricNames[nullIndices[nullCount]];
            nullMetricColumns[nullCount] = metricColumns[nullIndices[nullCount]];
            nullKeyValues[nullCount] = keyValues[nullIndices[nullCount]];
        }
        return source.getChartDataSource(nullTargetNames, nullTargetTypes, nullMetricNames, nullMetricColumns, nullKeyValues);
    }

    /**
     * Copies addResult[k] to baseResult[nullIndices[k]]; a null entry stays null and that series
     * is offered to the next factory, so in the example above an answer [X, null] sets position 1
     * to X and leaves position 2 unresolved.
     */
    private void combineResult(ChartDataSource[] baseResult, ChartDataSource[] addResult, Integer[] nullIndices)
    {
        for (int resultCount = 0; resultCount < addResult.length; resultCount++)
        {
            baseResult[nullIndices[resultCount]] = addResult[resultCount];
        }
    }

    /**
     * Logs one line per series with its inputs and chosen source, printed as null when the series
     * stayed unresolved.
     */
    private void debugStatement(String[] targetNames, String[] targetTypes, String[] metricNames, String[] metricColumns,
                                Object[] keyValues, ChartDataSource[] result)
    {
        for (int i = 0; i < targetNames.length; i++)
        {
            m_log.finest("Chart data source for " + targetNames[i] + "(" + targetTypes[i] + ")" + metricNames[i] + " : " +
                         metricColumns[i] + " " + keyValues[i] + " is " + result[i]);
        }
    }
}
