package oracle.sysman.core.common.health;

import java.util.List;

import oracle.sysman.core.common.internalmetrics.InternalMetrics;
import oracle.sysman.emx.service.metricDataService.KeyMetricData;
import oracle.sysman.emx.service.metricDataService.MetricDataResult;
import oracle.sysman.emx.service.metricDataService.TimestampMetricData;

/**
 * Writes out the server's internal health metrics as text, for the receiver's diagnostics
 * request.
 */
public class MetricSystem
{
    /**
     * @return the current rows of the metric named metric of the component resource
     * @throws MetricCollectionException when there is no such metric or it can't be read
     */
    public static String dumpStats(String resource, String metric) throws MetricCollectionException
    {
        String name = resource + "/" + metric;
        StringBuilder out = new StringBuilder();
        if (!dump(name, out))
        {
            throw new MetricCollectionException("No metric " + name);
        }
        return out.toString();
    }

    /** @return the current rows of every metric kept */
    public static String dumpStatsCurrent() throws MetricCollectionException
    {
        StringBuilder out = new StringBuilder();
        for (String name : InternalMetrics.getMetricNames())
        {
            dump(name, out);
        }
        return out.toString();
    }

    private static boolean dump(String name, StringBuilder out) throws MetricCollectionException
    {
        MetricDataResult result;
        try
        {
            result = InternalMetrics.getMetricResult(name);
        }
        catch (Exception e)
        {
            throw new MetricCollectionException("Unable to read metric " + name, e);
        }
        if (result == null)
        {
            return false;
        }
        out.append(name).append('\n');
        List<String> columns = result.getColumnName();
        if (columns != null)
        {
            out.append(String.join("\t", columns)).append('\n');
        }
        if (result.getMetricData() != null)
        {
            for (TimestampMetricData ts : result.getMetricData())
            {
                if (ts.getData() == null)
                {
                    continue;
                }
                for (KeyMetricData row : ts.getData())
                {
                    out.append(ts.getTimestamp()).append('\t')
                       .append(row.getData() == null ? "" : String.join("\t", row.getData())).append('\n');
                }
            }
        }
        return true;
    }
}
