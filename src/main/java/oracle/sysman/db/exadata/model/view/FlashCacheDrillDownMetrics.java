/*
 * Enumerates the flash cache drill-down metrics, each pairing its metric column value with a
 * message key derived from that value.
 */
package oracle.sysman.db.exadata.model.view;

import java.util.Locale;

/**
 * Flash cache drill down metrics, each with its value and NLSID.
 */
public enum FlashCacheDrillDownMetrics
{
    fc_read_iops ("fc_read_iops"),
    fc_io_rq_r_dw_per_sec ("fc_io_rq_r_dw_per_sec"),
    fc_read_throughput ("fc_read_throughput"),
    fc_io_by_r_dw_per_sec ("fc_io_by_r_dw_per_sec"),
    fc_io_by_r_miss_dw_per_sec ("fc_io_by_r_miss_dw_per_sec"),
    fc_read_hit_rate_oltp ("fc_read_hit_rate_oltp"),
    fc_io_rq_w_first_sec ("fc_io_rq_w_first_sec"),
    fc_io_rq_w_overwrite_sec ("fc_io_rq_w_overwrite_sec"),
    fc_io_rq_disk_write_sec ("fc_io_rq_disk_write_sec"),
    fc_bykeep_overwr_sec ("fc_bykeep_overwr_sec"),
    keep_hits_rate ("keep_hits_rate"),
    keep_hits ("keep_hits"),
    keep_misses ("keep_misses"),
    fc_io_rq_w_populate_sec ("fc_io_rq_w_populate_sec");


    /**
     * Same string as ExaCommon.FC_METRIC.
     */
    public static final String FC_METRIC="FlashCache_Metric";
    public static final String FC_METRIC_KEY = "FLASHCACHE";
    private final String value;
    private final String nlsid;

    FlashCacheDrillDownMetrics(String value)
    {
        this.value = value;
        // The key is the value upper-cased under Locale.US plus _TITLE, so keep_hits gives
        // KEEP_HITS_TITLE; the fixed locale stops the letter i from mapping to a dotted capital
        // under a Turkish default locale.
        this.nlsid = value.toUpperCase(Locale.US)+"_TITLE";
    }

    public String getValue()
    {
        return value;
    }

    public String getNlsid()
    {
        return nlsid;
    }
}
