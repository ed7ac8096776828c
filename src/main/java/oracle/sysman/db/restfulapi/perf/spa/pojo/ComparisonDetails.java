package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;

/**
 * @brief The pojo (plain-old-java-object) used to hold the comparison of two trials: its metrics and execution parameters
 */
public class ComparisonDetails
{
    Set<String> metricNames;
    Map<String, String> execParams;

    public ComparisonDetails()
    {
    }

    public void setMetricNames(Set<String> metricNames)
    {
        this.metricNames = metricNames;
    }

    public Set<String> getMetricNames()
    {
        return metricNames;
    }

    public void setExecParams(Map<String, String> execParams)
    {
        this.execParams = execParams;
    }

    public Map<String, String> getExecParams()
    {
        return execParams;
    }

    /**
     * At least one metric, each a comparison metric.
     */
    public void validate() throws IllegalArgumentException
    {
        PerfUtils.validateRequiredParameter("metricNames", metricNames);
        for (String metricName : metricNames)
        {
            ComparisonMetric.fromInternalValue(metricName);
        }
    }
}
