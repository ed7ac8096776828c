/*
 * Supplies Korean text for the same generic Apache HTTP server message keys, as a
 * java.util.ListResourceBundle picked for the ko locale. ResourceBundle.getBundle finds it by the
 * _ko suffix on the base name and falls back to the parent bundle for any key not listed here.
 * ListResourceBundle pulls the pairs through getContents the first time a key is looked up. The
 * templates keep their {n} markers unchanged, so whatever code formats them must pass arguments by
 * the index each marker names.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

/**
 * Must stay public and keep its implicit no-argument constructor, since ResourceBundle.getBundle
 * instantiates it by reflection.
 */
public class generic_apacheMsg_ko extends ListResourceBundle {
    /**
     * Pairs are {key, value}, and keys are matched exactly and case-sensitively, so Bin_home and
     * Install_Home must keep their mixed case to match the other bundles. Both WITH_KEY templates
     * put {1} before {0}: with arguments (metric, target, value), the target text comes out first.
     * apache_server_name holds plain ASCII rather than escapes. Response_Status_down_clear is the
     * Response_Status_down text behind a different escaped prefix and a hyphen, not the literal
     * CLEARED used in the Japanese bundle.
     */
    static final Object[][] contents = {
            {
                "EMAGENT_DEFAULT_MESSAGE", "{0}\uC758 \uAC12\uC740 {1}\uC785\uB2C8\uB2E4."}
            , {
                "EMAGENT_DEFAULT_MESSAGE_WITH_KEY", "{1}\uC5D0 \uB300\uD55C {0}\uC758 \uAC12\uC740 {2}\uC785\uB2C8\uB2E4."}
            , {
                "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE", "{0}\uC758 \uACBD\uBCF4\uAC00 \uD574\uC81C\uB418\uC5C8\uC2B5\uB2C8\uB2E4."}
            , {
                "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY", "{1}\uC5D0 \uB300\uD55C {0}\uC758 \uACBD\uBCF4\uAC00 \uD574\uC81C\uB418\uC5C8\uC2B5\uB2C8\uB2E4."}
            , {
                "apache_server_name", "Apache HTTP Server"}
            , {
                "Install_Home", "Apache \uC124\uCE58 \uD648"}
            , {
                "Conf_Path", "httpd.conf\uC758 \uC808\uB300 \uACBD\uB85C"}
            , {
                "Bin_home", "Apache \uBC14\uC774\uB108\uB9AC \uD648"}
            , {
                "oracle_apache_logFileDir_iprop", "\uB85C\uADF8 \uD30C\uC77C \uB514\uB809\uD1A0\uB9AC(EUM\uC6A9)"}
            , {
                "oracle_apache_logFileName_iprop", "\uB85C\uADF8 \uD30C\uC77C \uC774\uB984(EUM\uC6A9)"}
            , {
                "oracle_apache_pageidparams_iprop", "\uD398\uC774\uC9C0 \uC2DD\uBCC4 \uB9E4\uAC1C\uBCC0\uC218(EUM\uC6A9)"}
            , {
                "oracle_apache_optionalProps_iprop", "\uCD94\uAC00 \uC120\uD0DD\uC801 \uC18D\uC131(EUM\uC6A9)"}
            , {
                "apache_server_response", "\uC751\uB2F5"}
            , {
                "apache_server_status", "\uC0C1\uD0DC"}
            , {
                "chronos_collection", "\uD06C\uB85C\uB178\uC2A4 \uBAA8\uC74C"}
            , {
                "chronos_run", "APM \uB9C8\uC774\uB2DD \uC131\uB2A5 \uC138\uBD80\uC815\uBCF4"}
            , {
                "oracle_webcache_NO_LOG_LINES", "\uCC98\uB9AC\uB41C \uB85C\uADF8 \uD589 \uC218"}
            , {
                "oracle_webcache_NO_INVALID_LOG_LINES", "\uBD80\uC801\uD569\uD55C \uB85C\uADF8 \uD589 \uC218"}
            , {
                "oracle_webcache_NO_BEACON_LINES", "\uC2E0\uD638 \uC694\uCCAD \uD589 \uC218"}
            , {
                "oracle_webcache_NO_COMPLETED_PAGES", "\uCD9C\uB825 - \uC644\uB8CC\uB41C \uD398\uC774\uC9C0"}
            , {
                "oracle_webcache_NO_INCOMPLETED_PAGES", "\uCD9C\uB825 - \uC644\uB8CC\uB418\uC9C0 \uC54A\uC740 \uD398\uC774\uC9C0"}
            , {
                "oracle_webcache_NO_REQUESTS_OUTPUT", "\uCD9C\uB825 - \uCD1D \uD398\uC774\uC9C0 \uC694\uCCAD"}
            , {
                "oracle_webcache_TOTAL_GIF_REQUESTS", "EUM Gif \uC694\uCCAD - \uD569\uACC4"}
            , {
                "oracle_webcache_TOTAL_GIFS_IGNORE", "EUM Gif \uC694\uCCAD - \uC608\uC0C1\uB41C \uCD9C\uB825 \uC5C6\uC74C"}
            , {
                "oracle_webcache_TOTAL_GIFS_NOPAGE", "EUM Gif \uC694\uCCAD - \uBE0C\uB77C\uC6B0\uC800 \uCE90\uC2DC \uD398\uC774\uC9C0"}
            , {
                "oracle_webcache_TOTAL_GIFS_UNACCOUNTED", "EUM Gif \uC694\uCCAD - \uAE30\uD0C0/\uC124\uBA85 \uC5C6\uC74C"}
            , {
                "oracle_webcache_START_RUN_TIME", "\uC2E4\uD589 \uC2DC\uC791 \uC2DC\uAC04"}
            , {
                "oracle_webcache_START_LOG_TIME", "\uB85C\uADF8 \uC2DC\uC791 \uC2DC\uAC04"}
            , {
                "oracle_webcache_END_LOG_TIME", "\uB85C\uADF8 \uC885\uB8CC \uC2DC\uAC04"}
            , {
                "oracle_webcache_CPU_USAGE_TIME", "CPU \uC0AC\uC6A9 \uC2DC\uAC04"}
            , {
                "oracle_webcache_TOTAL_RUN_TIME", "\uCD1D \uC2E4\uD589 \uC2DC\uAC04(\uCD08)"}
            , {
                "oracle_webcache_AVG_CPU_UTILIZATION", "\uD3C9\uADE0 CPU \uD65C\uC6A9\uB960(%)"}
            , {
                "oracle_webcache_NO_OUTPUT_LINES", "\uC0AC\uC6A9\uB418\uC9C0 \uC54A\uC74C"}
            , {
                "oracle_webcache_NO_OUTPUT_PAGES", "\uC0AC\uC6A9\uB418\uC9C0 \uC54A\uC74C"}
            , {
                "oracle_webcache_TOTAL_NO_PAGES", "\uC0AC\uC6A9\uB418\uC9C0 \uC54A\uC74C"}
            , {
                "oracle_webcache_END_RUN_TIME", "\uC0AC\uC6A9\uB418\uC9C0 \uC54A\uC74C"}
            , {
                "Response_Status_down", "Apache \uC11C\uBC84 \uC778\uC2A4\uD134\uC2A4\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."}
            , {
                "Response_Status_down_clear", "\uCC98\uB9AC - Apache \uC11C\uBC84 \uC778\uC2A4\uD134\uC2A4\uC758 \uC791\uB3D9\uC774 \uC911\uC9C0\uB418\uC5C8\uC2B5\uB2C8\uB2E4."}
            , {
                "oracle_webcache_NO_REQUESTS_RECVD", "\uCD9C\uB825 - \uCD1D \uD398\uC774\uC9C0 \uC694\uCCAD"}
            , {
                "apache_server_desc", "EM\uC5D0\uC11C \uC77C\uBC18 Apache HTTP \uC11C\uBC84 \uBAA8\uB2C8\uD130\uB9C1"}
    };

    /**
     * Hands ListResourceBundle the shared static array directly, with no copy. The same array
     * backs every lookup made through this bundle class.
     */
    @Override
    public Object[][] getContents() {
        // Four oracle_webcache keys map to one repeated value. The two NO_REQUESTS keys also share
        // their text, so changing one does not change the other.
        return contents;
    }
}
