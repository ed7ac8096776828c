package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * @brief The pojo (plain-old-java-object) used to hold the counts of a grouping's comparisons by their result
 */
public class ComparisonSummary
{
    int improvedMetricCount;
    int regressedMetricCount;
    int unchangedMetricCount;

    public ComparisonSummary()
    {
    }

    public void setImprovedMetricCount(int improvedMetricCount)
    {
        this.improvedMetricCount = improvedMetricCount;
    }

    public int getImprovedMetricCount()
    {
        return improvedMetricCount;
    }

    public void setRegressedMetricCount(int regressedMetricCount)
    {
        this.regressedMetricCount = regressedMetricCount;
    }

    public int getRegressedMetricCount()
    {
        return regressedMetricCount;
    }

    public void setUnchangedMetricCount(int unchangedMetricCount)
    {
        this.unchangedMetricCount = unchangedMetricCount;
    }

    public int getUnchangedMetricCount()
    {
        return unchangedMetricCount;
    }

    public void incrementImprovedMetricCount()
    {
        improvedMetricCount++;
    }

    public void incrementRegressedMetricCount()
    {
        regressedMetricCount++;
    }

    public void incrementUnchangedMetricCount()
    {
        unchangedMetricCount++;
    }
}
