/*
 * Tallies the results of the comparisons in one grouping. Callers can raise the three int counts
 * one result at a time through the increment methods, or set them outright. The two SQL counts are
 * set only through their setters.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * @brief The pojo (plain-old-java-object) used to hold the counts of a grouping's comparisons by their result, and of the SQL missing from or new in the changed trial
 */
public class ComparisonSummary
{
    /**
     * The three counts are primitive ints, so each starts at zero and can be incremented without
     * first being set.
     */
    int improvedMetricCount;
    int regressedMetricCount;
    int unchangedMetricCount;
    /**
     * These two are boxed Integers, unlike the counts above, so they can stay null, which the int
     * counts cannot.
     */
    Integer missingSQLCount;
    Integer newSQLCount;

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

    public void setMissingSQLCount(Integer missingSQLCount)
    {
        this.missingSQLCount = missingSQLCount;
    }

    public Integer getMissingSQLCount()
    {
        return missingSQLCount;
    }

    public void setNewSQLCount(Integer newSQLCount)
    {
        this.newSQLCount = newSQLCount;
    }

    public Integer getNewSQLCount()
    {
        return newSQLCount;
    }

    /**
     * Adds one to the improved count; on a fresh object the first call takes it from 0 to 1.
     */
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
