/*
 * Holds one reference trial, one changed trial, the summary of their comparison and the list of
 * SPATaskExecution comparisons, each set and read through its own setter and getter with no
 * checks.
 */
package oracle.sysman.db.restfulapi.perf.spa.pojo;

import java.util.List;

/**
 * @brief The pojo (plain-old-java-object) used to hold the comparisons of one reference trial and one changed trial
 */
public class SPATaskExecutionGrouping
{
    ComparisonTrial referenceTrial;
    ComparisonTrial changedTrial;
    ComparisonSummary comparisonSummary;
    /**
     * Null until setComparisons is called; the setter keeps the caller's list itself, so later
     * changes to that list show through getComparisons.
     */
    List<SPATaskExecution> comparisons;

    public SPATaskExecutionGrouping()
    {
    }

    public void setReferenceTrial(ComparisonTrial referenceTrial)
    {
        this.referenceTrial = referenceTrial;
    }

    public ComparisonTrial getReferenceTrial()
    {
        return referenceTrial;
    }

    public void setChangedTrial(ComparisonTrial changedTrial)
    {
        this.changedTrial = changedTrial;
    }

    public ComparisonTrial getChangedTrial()
    {
        return changedTrial;
    }

    public void setComparisonSummary(ComparisonSummary comparisonSummary)
    {
        this.comparisonSummary = comparisonSummary;
    }

    public ComparisonSummary getComparisonSummary()
    {
        return comparisonSummary;
    }

    public void setComparisons(List<SPATaskExecution> comparisons)
    {
        this.comparisons = comparisons;
    }

    public List<SPATaskExecution> getComparisons()
    {
        return comparisons;
    }
}
