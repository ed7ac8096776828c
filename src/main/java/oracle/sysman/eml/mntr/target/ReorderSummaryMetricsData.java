package oracle.sysman.eml.mntr.target;

/**
 * The summary metrics of a target's home page in the order the user arranges them. Its callers
 * read nothing of it yet.
 */
public class ReorderSummaryMetricsData
{
}
