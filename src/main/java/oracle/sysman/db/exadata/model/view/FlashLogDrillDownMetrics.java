/*
 * Enumerates the flash log drill-down metrics, each constant named after its metric and carrying
 * an NLS id, read through getNlsId.
 */
package oracle.sysman.db.exadata.model.view;

/**
 * Flash log drill down metrics, each with its NLSID.
 */
public enum FlashLogDrillDownMetrics
{
    flashlog_io_w("FL_WRITES_SERVICED"),
    flashlog_io_fl_by_w_sec("FL_WRITE_THRUPUT"),
    flashlog_io_w_skip_busy("FL_SKIPPED_BUSY"),
    flashlog_io_w_skip_no_buffer("FL_SKIPPED_NOBUFFER"),
    flashlog_io_w_skip_large("FL_SKIPPED_LARGE"),
    flashlog_actual_outliers("FL_ACTUAL_OTL"),
    flashlog_prevented_outliers("FL_PREVT_OTL"),
    flashlog_efficiency_percentage_hour("FL_EFFICIENCY");


    /**
     * Set once in the constructor and never changed after that.
     */
    private String nlsId;

    FlashLogDrillDownMetrics(String nlsId)
    {
        this.nlsId = nlsId;
    }
    public String getNlsId()
    {
        return nlsId;
    }

}
