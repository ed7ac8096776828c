package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

/**
 * @brief The pojo (plain-old-java-object) used to hold the defaults for a comparison created like an existing one
 */
public class SPAComparisonCreateLike
{
    TrialDetails referenceTrial;
    List<Metric> metrics;

    public SPAComparisonCreateLike()
    {
    }

    public void setReferenceTrial(TrialDetails referenceTrial)
    {
        this.referenceTrial = referenceTrial;
    }

    public TrialDetails getReferenceTrial()
    {
        return referenceTrial;
    }

    public void setMetrics(List<Metric> metrics)
    {
        this.metrics = metrics;
    }

    public List<Metric> getMetrics()
    {
        return metrics;
    }
}
