package oracle.sysman.emas.model.policymgr.stats;

/**
 * The constants shared by the policy manager's statistics and usage pages, which implement it.
 */
public interface PolicyStatsConstants
{
}
