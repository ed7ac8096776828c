/*
 * Supplies Japanese text for the generic Apache HTTP server monitoring messages, as key and value
 * pairs served through java.util.ResourceBundle. ResourceBundle.getBundle finds this class by its
 * name, which is the base name plus the _ja suffix. ListResourceBundle calls getContents to build
 * its key lookup, so each key here overrides the same key in the parent bundle, and any key left
 * out falls back to that parent. No formatting happens here: the {n} markers stay in the strings
 * for the caller to fill.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Must stay public with a public no-argument constructor (here the implicit one), because
 * ResourceBundle.getBundle creates the bundle by reflection.
 */
public class generic_apacheMsg_ja extends ListResourceBundle {
    /**
     * Each inner array is one pair: element 0 is the String key and element 1 its value.
     * ListResourceBundle loads the pairs into a map, so a repeated key would keep only the later
     * value, and a null key or value throws NullPointerException when the bundle is first read.
     * The WITH_KEY templates here begin with {1}: given arguments (a, b, c), the text shows b
     * first, then a, then c, so the word order changes without the caller reordering its
     * arguments.
     */
    static final Object[][] contents = {
            {
                "EMAGENT_DEFAULT_MESSAGE", "{0}\u306E\u5024\u306F{1}\u3067\u3059"}
            , {
                "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}\u306E{0}\u306E\u5024\u306F{2}\u3067\u3059"}
            , {
                "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "{0}\u306B\u5BFE\u3059\u308B\u30A2\u30E9\u30FC\u30C8\u306F\u30AF\u30EA\u30A2\u3055\u308C\u307E\u3057\u305F"}
            , {
                "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "{1}\u306E{0}\u306B\u5BFE\u3059\u308B\u30A2\u30E9\u30FC\u30C8\u306F\u30AF\u30EA\u30A2\u3055\u308C\u307E\u3057\u305F"}
            , {
                "apache_server_name", "Apache HTTP\u30B5\u30FC\u30D0\u30FC"}
            , {
                "Install_Home", "Apache\u30A4\u30F3\u30B9\u30C8\u30FC\u30EB\u30FB\u30DB\u30FC\u30E0"}
            , {
                "Conf_Path", "httpd.conf\u306E\u7D76\u5BFE\u30D1\u30B9"}
            , {
                "Bin_home", "Apache\u30D0\u30A4\u30CA\u30EA\u30FB\u30DB\u30FC\u30E0"}
            , {
                "oracle_apache_logFileDir_iprop", "\u30ED\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u30FB\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA(EUM\u7528)"}
            , {
                "oracle_apache_logFileName_iprop", "\u30ED\u30B0\u30FB\u30D5\u30A1\u30A4\u30EB\u540D(EUM\u7528)"}
            , {
                "oracle_apache_pageidparams_iprop", "\u30DA\u30FC\u30B8\u8B58\u5225\u30D1\u30E9\u30E1\u30FC\u30BF(EUM\u7528)"}
            , {
                "oracle_apache_optionalProps_iprop", "\u8FFD\u52A0\u30AA\u30D7\u30B7\u30E7\u30F3\u30FB\u30D7\u30ED\u30D1\u30C6\u30A3(EUM\u7528)"}
            , {
                "apache_server_response", "\u30EC\u30B9\u30DD\u30F3\u30B9"}
            , {
                "apache_server_status", "\u30B9\u30C6\u30FC\u30BF\u30B9"}
            , {
                "chronos_collection", "\u30AF\u30ED\u30CE\u53CE\u96C6"}
            , {
                "chronos_run", "APM\u30DE\u30A4\u30CB\u30F3\u30B0\u306E\u30D1\u30D5\u30A9\u30FC\u30DE\u30F3\u30B9\u8A73\u7D30"}
            , {
                "oracle_webcache_NO_LOG_LINES", "\u51E6\u7406\u3055\u308C\u305F\u30ED\u30B0\u884C\u306E\u6570"}
            , {
                "oracle_webcache_NO_INVALID_LOG_LINES", "\u7121\u52B9\u306A\u30ED\u30B0\u884C\u306E\u6570"}
            , {
                "oracle_webcache_NO_BEACON_LINES", "\u30D3\u30FC\u30B3\u30F3\u30FB\u30EA\u30AF\u30A8\u30B9\u30C8\u884C\u306E\u6570"}
            , {
                "oracle_webcache_NO_COMPLETED_PAGES", "\u51FA\u529B - \u5B8C\u4E86\u3057\u305F\u30DA\u30FC\u30B8"}
            , {
                "oracle_webcache_NO_INCOMPLETED_PAGES", "\u51FA\u529B - \u672A\u5B8C\u4E86\u306E\u30DA\u30FC\u30B8"}
            , {
                "oracle_webcache_NO_REQUESTS_OUTPUT", "\u51FA\u529B - \u30DA\u30FC\u30B8\u30FB\u30EA\u30AF\u30A8\u30B9\u30C8\u306E\u5408\u8A08"}
            , {
                "oracle_webcache_TOTAL_GIF_REQUESTS", "EUM Gif\u30EA\u30AF\u30A8\u30B9\u30C8 - \u5408\u8A08"}
            , {
                "oracle_webcache_TOTAL_GIFS_IGNORE", "EUM Gif\u30EA\u30AF\u30A8\u30B9\u30C8 - \u4E88\u671F\u3055\u308C\u308B\u51FA\u529B\u306A\u3057"}
            , {
                "oracle_webcache_TOTAL_GIFS_NOPAGE", "EUM Gif\u30EA\u30AF\u30A8\u30B9\u30C8 - \u30D6\u30E9\u30A6\u30B6\u306B\u30AD\u30E3\u30C3\u30B7\u30E5\u3055\u308C\u305F\u30DA\u30FC\u30B8"}
            , {
                "oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "EUM Gif\u30EA\u30AF\u30A8\u30B9\u30C8 - \u305D\u306E\u4ED6/\u4E0D\u660E"}
            , {
                "oracle_webcache_START_RUN_TIME", "\u5B9F\u884C\u958B\u59CB\u6642\u9593"}
            , {
                "oracle_webcache_START_LOG_TIME", "\u30ED\u30B0\u958B\u59CB\u6642\u9593"}
            , {
                "oracle_webcache_END_LOG_TIME", "\u30ED\u30B0\u7D42\u4E86\u6642\u9593"}
            , {
                "oracle_webcache_CPU_USAGE_TIME", "CPU\u4F7F\u7528\u6642\u9593"}
            , {
                "oracle_webcache_TOTAL_RUN_TIME", "\u5408\u8A08\u5B9F\u884C\u6642\u9593(\u79D2)"}
            , {
                "oracle_webcache_AVG_CPU_UTILIZATION", "\u5E73\u5747CPU\u4F7F\u7528\u7387(%)"}
            , {
                "oracle_webcache_NO_OUTPUT_LINES", "\u5EC3\u6B62"}
            , {
                "oracle_webcache_NO_OUTPUT_PAGES", "\u5EC3\u6B62"}
            , {
                "oracle_webcache_TOTAL_NO_PAGES", "\u5EC3\u6B62"}
            , {
                "oracle_webcache_END_RUN_TIME", "\u5EC3\u6B62"}
            , {
                "Response_Status_down", "Apache\u30B5\u30FC\u30D0\u30FC\u30FB\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u304C\u505C\u6B62\u3057\u3066\u3044\u307E\u3059"}
            , {
                "Response_Status_down_clear", "CLEARED - Apache\u30B5\u30FC\u30D0\u30FC\u30FB\u30A4\u30F3\u30B9\u30BF\u30F3\u30B9\u304C\u505C\u6B62\u3057\u3066\u3044\u307E\u3059"}
            , {
                "oracle_webcache_NO_REQUESTS_RECVD", "\u51FA\u529B - \u30DA\u30FC\u30B8\u30FB\u30EA\u30AF\u30A8\u30B9\u30C8\u306E\u5408\u8A08"}
            , {
                "apache_server_desc", "EM\u304B\u3089\u6C4E\u7528Apache HTTP\u30B5\u30FC\u30D0\u30FC\u3092\u30E2\u30CB\u30BF\u30EA\u30F3\u30B0\u3057\u3066\u3044\u307E\u3059"}
    };

    /**
     * ListResourceBundle calls this when it first needs a key. It returns the one static array
     * rather than building a new one, so every instance of this bundle reads the same pairs. Four
     * oracle_webcache keys share one identical value. oracle_webcache_NO_REQUESTS_OUTPUT and
     * oracle_webcache_NO_REQUESTS_RECVD also hold the same text.
     */
    @Override
    public Object[][] getContents() {
        // Adding a message needs only a new pair in contents. The other locale bundles need the
        // same key too, or lookups for those locales fall back to the parent bundle's text.
        return contents;
    }
}
