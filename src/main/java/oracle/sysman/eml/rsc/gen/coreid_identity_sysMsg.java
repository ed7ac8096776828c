/*
 * ListResourceBundle giving English text for Identity System target labels and summary metric
 * columns, keyed by literals matching coreid_identity_sysMsgID.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class coreid_identity_sysMsg extends ListResourceBundle
{

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * SUMMARY_METRIC rows repeat coreid_access_sysMsg's exactly; editing one bundle leaves the
     * other unchanged.
     */
    static final Object[][] contents =
    {
        {"ORACLE_IDENTITY_SYSTEM_LABEL", "Access Manager - Identity System"},
        {"ORACLE_IDENTITY_SYSTEM_DESC", "Access Manager - Identity System"},
        {"ORACLE_IDENTITY_SYSTEM_NAME", "Access Manager - Identity System"},
        {"SUMMARY_METRIC", "Summary Metrics"},
        {"SUMMARY_METRIC_VALUE", "Summary Metric Value"},
        {"SUMMARY_METRIC_NAME", "Summary Metric Name"},
    };
}
