package oracle.sysman.sdkImpl.cat.regions.uimodel.plan;

/**
 * The period by which charge plan rates and summaries are aggregated.
 */
public enum TimeUnit
{
    Monthly
}
