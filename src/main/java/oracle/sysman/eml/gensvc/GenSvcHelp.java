/*
 * Maps page paths to help topic names and hands the chosen topic to Help.setHelpTopic for the
 * request. The only shared state is a static lookup table, which is filled from helpTopics when
 * the class loads and is then read by both public methods. setHelpTopic looks up the path plus an
 * optional differentiator, falls back to the home-page topic when nothing matches, and then adds a
 * prefix chosen by the target type, except for topics that start with rca_. setTestHelpTopic looks
 * up the path alone and builds a name for each test type from the generic test topic.
 */
package oracle.sysman.eml.gensvc;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.eml.formsapp.FormsappPageNames;

/**  This is a utility class that has all the reusable functions to support help in <tt>gensvc</tt>.
 */
public final class GenSvcHelp
{
    /**
     * This topic is used whenever setHelpTopic finds no match. It still gets a prefix afterwards,
     * so a miss on a website request gives "wbsite" + "_gc_cs_home_page" =
     * "wbsite_gc_cs_home_page".
     */
    private static final String DEFAULT_TOPIC = "_gc_cs_home_page";
    /**
     * Several table rows hold this same text, and setTestHelpTopic compares topics with equals, so
     * those pages also get names built per test type.
     */
    private static final String DEFAULT_TEST_TOPIC = "_gc_cs_test_";
    private static final String DEFAULT_STEP_TOPIC = "_gc_cs_step_";
    /**
     * The prefixes are joined to the topics with no separator, and every table topic that is not
     * rca_ starts with an underscore, so "generic_service" + "_gc_cs_charts" gives
     * "generic_service_gc_cs_charts".
     */
    private static final String SERVICE_PREFIX = "generic_service";
    private static final String WEBSITE_PREFIX = "wbsite";
    private static final String FORMS_POSTFIX = "_forms";

    /**
     * Keys are page paths, sometimes with a suffix, and values are topic fragments without a
     * prefix. Only the static block writes to it; the two public methods only read it.
     */
    private static HashMap s_helpTable = new HashMap();
    
    /**
     * Each row is {lookup key, topic}. Keys that end in "Usage", "Business" or "_PAST_CHANGES" can
     * only be reached through setHelpTopic's differentiator. Topics that start with rca_ are used
     * without a prefix. If a key were repeated, the later row would win, because put replaces the
     * earlier value.
     */
    private static final Object[][] helpTopics =
    {
        {GenSvcPageNames.GENERIC_SERVICE_CREATE_SERVICE_STEP1_PAGE,      "_gc_cs_createsvc_general"},
        {GenSvcPageNames.GENERIC_SERVICE_CREATE_SERVICE_STEP2_PAGE,      "_gc_cs_createsvc_availability"},
        {GenSvcPageNames.GENERIC_SERVICE_CREATE_SERVICE_STEP3_PAGE,      "_gc_cs_test_"},
        {GenSvcPageNames.GENERIC_SERVICE_CREATE_SERVICE_STEP4_PAGE,      "_gc_cs_createsvc_beacons"},
        {GenSvcPageNames.GENERIC_SERVICE_CREATE_SERVICE_STEP5_PAGE,      "_gc_cs_performance_metrics"},
        {GenSvcPageNames.GENERIC_SERVICE_CREATE_SERVICE_STEP6_PAGE,      "_gc_cs_usage_metrics"},
        {GenSvcPageNames.GENERIC_SERVICE_CREATE_SERVICE_REVIEW_PAGE,     "_gc_cs_createsvc_review"},
        {GenSvcPageNames.GENSVC_MNTR_CONF_PAGE,                          "_gc_cs_monitoring_configuration"},

        {GenSvcPageNames.GENERIC_SERVICE_EDIT_SERVICE_STEP1_PAGE,        "_gc_cs_system_configuration"},
        {GenSvcPageNames.GENERIC_SERVICE_AVAIL_PAGE,                     "_gc_cs_availability_definition"},
        {GenSvcPageNames.GENERIC_SERVICE_EDIT_SERVICE_STEP5_PAGE,        "_gc_cs_performance_metrics"},
        {GenSvcPageNames.GENERIC_SERVICE_EDIT_SERVICE_STEP6_PAGE,        "_gc_cs_usage_metrics"},
        {GenSvcPageNames.GENERIC_SERVICE_EDIT_BUSINESS_METRICS_PAGE,     "_gc_cs_business_metrics"},

        {GenSvcPageNames.GENERIC_SERVICE_ADD_SYSTEM_BASED_METRIC_PAGE,   "_gc_cs_system_based_performance_metric"},
        {GenSvcPageNames.GENERIC_SERVICE_EDIT_SYSTEM_BASED_METRIC_PAGE,  "_gc_cs_system_based_performance_metric"},
        {GenSvcPageNames.GENERIC_SERVICE_ADD_TEST_BASED_METRIC_PAGE,     "_gc_cs_test_based_performance_metric"},
        {GenSvcPageNames.GENERIC_SERVICE_EDIT_TEST_BASED_METRIC_PAGE,    "_gc_cs_test_based_performance_metric"},

        {GenSvcPageNames.GENERIC_SERVICE_ADD_SYSTEM_BASED_METRIC_PAGE + "Usage",   "_gc_cs_system_based_usage_metric"},
        {GenSvcPageNames.GENERIC_SERVICE_EDIT_SYSTEM_BASED_METRIC_PAGE + "Usage",  "_gc_cs_system_based_usage_metric"},
        {GenSvcPageNames.GENERIC_SERVICE_ADD_SYSTEM_BASED_METRIC_PAGE + "Business",   "_gc_cs_business_metrics_add"},

        {GenSvcPageNames.GENERIC_SERVICE_CREATE_BEACON_PAGE,             "_gc_cs_beacon_create"},
        {GenSvcPageNames.GENERIC_SERVICE_TESTS_BCNS_PAGE,                "_gc_cs_testsbeacons_page"},

        {GenSvcPageNames.GENSVC_HOME_PAGE,                               "_gc_cs_home_page"},
        {GenSvcPageNames.GENSVC_CHARTS_PAGE,                             "_gc_cs_charts"},

        {GenSvcPageNames.GENSVC_TEST_PERF_PAGE,                          "_gc_cs_test_performance"},
        {GenSvcPageNames.GENSVC_COMPS_PAGE,                              "_gc_cs_system"},
        {GenSvcPageNames.GENERIC_SERVICE_COMP_AVAIL_VIEW_PAGE,           "_gc_cs_system_status"},
        {GenSvcPageNames.GENSVC_VIEW_ALERTS_PAGE,                        "_gc_cs_system_keycomponents_alerts"},
        {GenSvcPageNames.GENSVC_PENDING_CHANGES_PAGE,                    "_gc_cs_pending_changes"},
        {GenSvcPageNames.GENSVC_PENDING_CHANGES_PAGE + "_PAST_CHANGES",  "_gc_cs_past_changes"},
        {GenSvcPageNames.GENSVC_DEPENDS_PAGE,                            "_gc_cs_topology_page"},

        {"monitoring/website/txn/txnRecord",                             "_gc_cs_test_http_record"},
        {"monitoring/website/txn/txnUserActionDetails",                  "_gc_cs_test_"},
        {"monitoring/website/txn/txnUserActionGroupDetails",             "_gc_cs_test_http_stepgroup"},
        {"monitoring/website/txn/txnGenProps",                           "_gc_cs_test_"},
        {GenSvcPageNames.GENERIC_SERVICE_TEST_PAGE,                      "_gc_cs_test_"},
        {GenSvcPageNames.GENERIC_SERVICE_INTERACTIVE_TEST_PAGE,          "_gc_cs_test_verify"},
        {"monitoring/website/txn/txnHomepage",                           "_gc_cs_test_home"},

        {"monitoring/website/txn/txnPerfPage",                           "_gc_cs_test_performance_test"},
        {"monitoring/website/txn/txnStepPerf",                           "_gc_cs_test_step_performance"},
        {"monitoring/website/txn/txnGroupPerf",                          "_gc_cs_test_stepgroup_performance"},
        {"monitoring/website/txn/txnAvailData",                          "_gc_cs_test_statushistory"},

       {GenSvcPageNames.CONFIG_THRESHOLDS_PAGE,                           "_gc_cs_monitor_settings_edit_thresholds"},
       {GenSvcPageNames.CONFIG_COLLECTION_SETTINGS_PAGE,                  "_gc_cs_monitor_settings_collection_settings"},
       {GenSvcPageNames.SELECT_METRICS_PAGE,                              "_gc_cs_monitor_settings_add_metric"},
       {GenSvcPageNames.SELECT_BEACONS_PAGE,                              "_gc_cs_monitor_settings_beacon_overrides"},
       {GenSvcPageNames.SELECT_PROPERTIES_PAGE,                           "_gc_cs_monitor_settings_add_colln_property"},

       {"rca/defineFaultTests",                                           "rca_gc_cs_metric_tests_page"},
       {"rca/defineFaultTests_HOST",                                      "rca_gc_cs_component_host_metric_tests_page"},
       {"rca/selectMetric",                                               "rca_gc_cs_select_metric_page"},
       {"rca/rcaMetric",                                                  "rca_gc_cs_set_object_and_threshold_page"},
       {"rca/rcaMetric_EDIT",                                             "rca_gc_cs_edit_component_test_page"},
       {"rca/rcaDetails",                                                 "rca_gc_cs_details_page"},
       {"rca/rcaHistory",                                                 "rca_gc_cs_history_page"},
       {"rca/rcaServicesImpacted",                                        "rca_gc_cs_services_impacted_page"},
       {GenSvcPageNames.GENSVC_RCA_CONFIG_PAGE,                           "rca_gc_cs_configuration_page"},

        {FormsappPageNames.FORMS_RECORDER_INSTRUCT_PAGE, "_gc_cs_test_forms_record"}
    };

    /**
     * This block runs once when the class initialises, so the table is complete before either
     * public method can read it.
     */
    static
    {
        for (int i = 0; i < helpTopics.length; i++)
        {
            s_helpTable.put(helpTopics[i][0], helpTopics[i][1]);
        }
    }

    /** Set the help topic to be displayed for the specified path.
     * @param req HttpServletRequest.
     * @param path Name of the page.
     */
    public static final void setHelpTopic(HttpServletRequest req, String path)
    {
        // With an empty differentiator, the lookup key is the path on its own.
        setHelpTopic(req, path, "");
    }

    /** Set the help topic to be displayed for the specified path and differentiator.
     * @param req HttpServletRequest.
     * @param path Name of the page.
     * @param differentiator A String differentiator.
     */
    public static final void setHelpTopic(HttpServletRequest req, String path, String differentiator)
    {
        // A null path returns without setting any topic, so the request keeps whatever help topic
        // it already had.
        if (path == null)
        {
            return;
        }
        // Without this step, string concatenation would turn a null into the text "null", and the
        // lookup key would become the path followed by "null", which always misses.
        if (differentiator == null)
        {
            differentiator = "";
        }

        // For example, GENSVC_PENDING_CHANGES_PAGE with the differentiator "_PAST_CHANGES" finds
        // "_gc_cs_past_changes".
        String topic = (String) s_helpTable.get(path + differentiator);
        if (topic == null)
        {
            topic = DEFAULT_TOPIC;
        }

        // Topics that start with rca_ are passed through as they are, so "rca/rcaDetails" yields
        // "rca_gc_cs_details_page" with no prefix.
        if (!topic.startsWith("rca_"))
        {
            // If the "type" parameter is missing, this is null, and the equals checks below are
            // false, so the generic_service prefix is used.
            String targetType = req.getParameter("type");
            if ("website".equals(targetType))
            {
                topic = WEBSITE_PREFIX + topic;
            }
            else
            {
                topic = SERVICE_PREFIX + topic;
                // The check uses the path alone, not the path plus the differentiator. A formsapp
                // request on the monitoring configuration page therefore gets
                // "generic_service_gc_cs_monitoring_configuration_forms".
                if (GenSvcPageNames.GENSVC_MNTR_CONF_PAGE.equals(path) && "formsapp".equals(targetType))
                {
                    topic += FORMS_POSTFIX;
                }
            }
        }

        Help.setHelpTopic(req, topic);
    } /* setHelpTopic()*/


    /** Set the help topic to be displayed for the specified test type.
     * @param req HttpServletRequest.
     * @param path Name of the page.
     * @param testType Name of the test type.
     */
    public static final void setTestHelpTopic(HttpServletRequest req, String path, String testType)
    {
        setTestHelpTopic(req, path, testType, false);
    } /* setTestHelpTopic() */

    /** Set the help topic to be displayed for the specified test type and step.
     * @param req HttpServletRequest.
     * @param path Name of the page.
     * @param testType Name of the test type.
     * @param isStep Whether the topic is for a test step.
     */
    public static final void setTestHelpTopic(HttpServletRequest req, String path, String testType, boolean isStep)
    {
        // This early return must stay, because testType.toLowerCase() below would throw on null.
        if (testType == null)
        {
            return;
        }

        // The lookup uses the path alone, with no differentiator. A null path is allowed by
        // HashMap and simply misses, which leads to the default test topic.
        String topic = (String) s_helpTable.get(path);
        if (topic == null)
        {
            topic = DEFAULT_TEST_TOPIC;
        }

        // The match is case-sensitive, so "http" in lower case does not take this shared topic.
        // The shared topic is not the default, so it only gets the service prefix below.
        if (GenSvcPageNames.GENERIC_SERVICE_CREATE_SERVICE_STEP3_PAGE.equals(path) &&
            ("HTTP".equals(testType) || "DHTML".equals(testType)))
        {
            topic = "_gc_cs_test_http_basic"; // http and dhtml test have a common page
        }

        // For example, a testType of "SOAP" with isStep set to true builds "generic_service" +
        // "_gc_cs_test_" + "soap" + "_step" = "generic_service_gc_cs_test_soap_step".
        if (DEFAULT_TEST_TOPIC.equals(topic))
        {
            StringBuffer sb = new StringBuffer();
            sb.append(SERVICE_PREFIX);
            sb.append(topic);
            sb.append(testType.toLowerCase());
            if (isStep)
            {
                sb.append("_step");
            }
            topic = sb.toString();
        }
        else
        {
            // Unlike setHelpTopic, this branch never uses the website prefix and does not check
            // for rca_ topics.
            topic = SERVICE_PREFIX + topic;
        }

        Help.setHelpTopic(req, topic);
    } /* setTestHelpTopic() */

} /* end class GenSvcHelp */
