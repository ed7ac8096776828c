/*
 * Supplies English display texts for a generic Apache HTTP Server target: alert messages, property
 * labels, metric names and counters reported by a log-mining run. Callers look texts up by key,
 * normally through the matching constants in generic_apacheMsgID, and the bundle base turns
 * contents into a key map on first use. Pattern texts carry numbered slots that are filled from
 * arguments by position.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class generic_apacheMsg extends ListResourceBundle
{
    /**
     * Called by the bundle base to build its lookup map; every row must hold a non-null key and
     * value, or loading throws NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Row order does not affect lookup, but keys must stay unique: a repeated key silently
     * replaces the earlier text when the map is built. Two distinct keys,
     * oracle_webcache_NO_REQUESTS_OUTPUT and oracle_webcache_NO_REQUESTS_RECVD, share one text,
     * which is allowed. Example: EMAGENT_DEFAULT_MESSAGE_WITH_KEY formatted with CPU, host1 and 90
     * gives "The value of CPU for host1 is 90". Package-private, so other classes in this package
     * can read the array directly.
     */
    static final Object[][] contents =
            {
                    {"EMAGENT_DEFAULT_MESSAGE", "The value of {0} is {1}"},
                    {"EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "The value of {0} for {1} is {2}"},
                    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "Alert for {0} is cleared"},
                    {"EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "Alert for {0} for {1} is cleared"},
                    {"apache_server_name", "Apache HTTP Server"},
                    {"Install_Home", "Apache Install Home"},
                    {"Conf_Path", "Absolute path of httpd.conf"},
                    {"Bin_home", "Apache Binaries Home"},
                    {"oracle_apache_logFileDir_iprop", "Log File Directory (for EUM)"},
                    {"oracle_apache_logFileName_iprop", "Log File Name (for EUM)"},
                    {"oracle_apache_pageidparams_iprop", "Page Identifying Parameters (for EUM)"},
                    {"oracle_apache_optionalProps_iprop", "Additional Optional Properties (for EUM)"},
                    {"apache_server_response", "Response"},
                    {"apache_server_status", "Status"},
                    {"chronos_collection", "Chronos Collection"},
                    {"chronos_run", "APM Mining Performance Details"},

                    {"oracle_webcache_NO_LOG_LINES", "Number of Log Lines Processed"},
                    {"oracle_webcache_NO_INVALID_LOG_LINES", "Number of Invalid Log Lines"},
                    {"oracle_webcache_NO_BEACON_LINES", "Number of Beacon Request Lines"},
                    {"oracle_webcache_NO_COMPLETED_PAGES", "Output - Completed Pages"},
                    {"oracle_webcache_NO_INCOMPLETED_PAGES", "Output - Incomplete Pages"},
                    {"oracle_webcache_NO_REQUESTS_OUTPUT", "Output - Total Page Requests"},

                    {"oracle_webcache_TOTAL_GIF_REQUESTS", "EUM Gif Requests - Total"},
                    {"oracle_webcache_TOTAL_GIFS_IGNORE", "EUM Gif Requests - No Expected Output"},
                    {"oracle_webcache_TOTAL_GIFS_NOPAGE", "EUM Gif Requests - Browser Cached Pages"},
                    {"oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "EUM Gif Requests - Other/Unaccounted"},

                    {"oracle_webcache_START_RUN_TIME", "Start Run Time"},
                    {"oracle_webcache_START_LOG_TIME", "Start Log Time"},
                    {"oracle_webcache_END_LOG_TIME", "End Log Time"},
                    {"oracle_webcache_CPU_USAGE_TIME", "CPU Usage Time"},
                    {"oracle_webcache_TOTAL_RUN_TIME", "Total Run Time (sec)"},
                    {"oracle_webcache_AVG_CPU_UTILIZATION", "Average CPU Utilization (%)"},


                    {"oracle_webcache_NO_OUTPUT_LINES", "obsolete"},
                    {"oracle_webcache_NO_OUTPUT_PAGES", "obsolete"},
                    {"oracle_webcache_TOTAL_NO_PAGES", "obsolete"},

                    {"oracle_webcache_END_RUN_TIME", "obsolete"},
                    {"Response_Status_down", "The Apache Server instance is down"},
                    {"Response_Status_down_clear", "CLEARED - The Apache Server instance is down"},
                    {"oracle_webcache_NO_REQUESTS_RECVD", "Output - Total Page Requests"},
                    {"apache_server_desc", "Monitoring the generic Apache HTTP Server from EM"}


            };

}
