/*
 * ListResourceBundle giving English text for Access System target labels and its summary metric
 * columns, keyed by literals matching coreid_access_sysMsgID.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class coreid_access_sysMsg extends ListResourceBundle {

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The three ORACLE_ACCESS_SYSTEM keys all map to the same text.
     */
    static final Object[][] contents =
    {
        {"ORACLE_ACCESS_SYSTEM_LABEL", "Access Manager - Access System"},
        {"ORACLE_ACCESS_SYSTEM_DESC", "Access Manager - Access System"},
        {"ORACLE_ACCESS_SYSTEM_NAME", "Access Manager - Access System"},
        {"SUMMARY_METRIC", "Summary Metrics"},
        {"SUMMARY_METRIC_VALUE", "Summary Metric Value"},
        {"SUMMARY_METRIC_NAME", "Summary Metric Name"},
    };
}
