/*
 * Holds one string constant per key of generic_apacheMsg, each value identical to its field name,
 * so callers pass a checked field instead of a raw key to the bundle lookup. A key here that is
 * absent from the bundle table makes the lookup throw MissingResourceException at run time. As
 * compile-time constants, these values are copied into calling classes when those compile, so
 * changing a value needs callers rebuilt.
 */
package oracle.sysman.eml.rsc.gen;

public class generic_apacheMsgID
{

    /**
     * Keys for pattern texts: this one has two slots, {0} and {1}, and the WITH_KEY form three;
     * the two clear-message forms below take one and two.
     */
    public static final String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";
    public static final String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
    public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE =
            "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
    public static final String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY =
            "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";
    public static final String apache_server_name = "apache_server_name";
    public static final String Install_Home = "Install_Home";

    public static final String oracle_apache_logFileDir_iprop = "oracle_apache_logFileDir_iprop";
    public static final String oracle_apache_logFileName_iprop = "oracle_apache_logFileName_iprop";
    public static final String oracle_apache_pageidparams_iprop = "oracle_apache_pageidparams_iprop";
    public static final String oracle_apache_optionalProps_iprop = "oracle_apache_optionalProps_iprop";
    public static final String apache_server_response = "apache_server_response";
    public static final String apache_server_status = "apache_server_status";
    public static final String chronos_collection = "chronos_collection";
    public static final String chronos_run = "chronos_run";
    /**
     * Counter keys for a log-processing run; their texts are plain labels with no slots, so no
     * arguments are needed.
     */
    public static final String oracle_webcache_NO_LOG_LINES = "oracle_webcache_NO_LOG_LINES";
    public static final String oracle_webcache_NO_INVALID_LOG_LINES = "oracle_webcache_NO_INVALID_LOG_LINES";
    public static final String oracle_webcache_NO_BEACON_LINES = "oracle_webcache_NO_BEACON_LINES";
    public static final String oracle_webcache_NO_COMPLETED_PAGES = "oracle_webcache_NO_COMPLETED_PAGES";
    public static final String oracle_webcache_NO_INCOMPLETED_PAGES = "oracle_webcache_NO_INCOMPLETED_PAGES";
    public static final String oracle_webcache_NO_REQUESTS_OUTPUT = "oracle_webcache_NO_REQUESTS_OUTPUT";
    public static final String oracle_webcache_TOTAL_GIF_REQUESTS = "oracle_webcache_TOTAL_GIF_REQUESTS";
    public static final String oracle_webcache_TOTAL_GIFS_IGNORE = "oracle_webcache_TOTAL_GIFS_IGNORE";
    public static final String oracle_webcache_TOTAL_GIFS_NOPAGE = "oracle_webcache_TOTAL_GIFS_NOPAGE";
    public static final String oracle_webcache_TOTAL_GIFS_UNACCOUNTED =
            "oracle_webcache_TOTAL_GIFS_UNACCOUNTED";
    /**
     * Timing keys; only TOTAL_RUN_TIME and AVG_CPU_UTILIZATION name units in their texts, seconds
     * and percent.
     */
    public static final String oracle_webcache_START_RUN_TIME = "oracle_webcache_START_RUN_TIME";
    public static final String oracle_webcache_START_LOG_TIME = "oracle_webcache_START_LOG_TIME";
    public static final String oracle_webcache_END_LOG_TIME = "oracle_webcache_END_LOG_TIME";
    public static final String oracle_webcache_CPU_USAGE_TIME = "oracle_webcache_CPU_USAGE_TIME";
    public static final String oracle_webcache_TOTAL_RUN_TIME = "oracle_webcache_TOTAL_RUN_TIME";
    public static final String oracle_webcache_AVG_CPU_UTILIZATION =
            "oracle_webcache_AVG_CPU_UTILIZATION";

    /**
     * These three keys and END_RUN_TIME below resolve to the text "obsolete" in the bundle rather
     * than to a label.
     */
    public static final String oracle_webcache_NO_OUTPUT_LINES = "oracle_webcache_NO_OUTPUT_LINES";
    public static final String oracle_webcache_NO_OUTPUT_PAGES = "oracle_webcache_NO_OUTPUT_PAGES";
    public static final String oracle_webcache_TOTAL_NO_PAGES = "oracle_webcache_TOTAL_NO_PAGES";


    public static final String oracle_webcache_END_RUN_TIME = "oracle_webcache_END_RUN_TIME";

    /**
     * Down-alert keys; the clear text is the down text with "CLEARED - " in front.
     */
    public static final String Response_Status_down = "Response_Status_down";
    public static final String Response_Status_down_clear = "Response_Status_down_clear";
    /**
     * Listed beside Install_Home in the bundle but placed here; order in either file does not
     * affect lookup.
     */
    public static final String Conf_Path = "Conf_Path";
    public static final String Bin_home = "Bin_home";

    /**
     * Resolves to the same text as oracle_webcache_NO_REQUESTS_OUTPUT.
     */
    public static final String oracle_webcache_NO_REQUESTS_RECVD = "oracle_webcache_NO_REQUESTS_RECVD";
    public static final String apache_server_desc = "apache_server_desc";


}
