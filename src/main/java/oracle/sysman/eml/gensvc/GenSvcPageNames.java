/*
 * Declares path strings for gensvc pages and related flows. Most are relative paths under gensvc/,
 * a few are absolute paths under /em, and one is a bare name. GenSvcHelp uses many of them as keys
 * in its help table. All are compile-time constants, so the compiler copies their values into the
 * classes that use them, and those classes must be recompiled when a value changes.
 */
package oracle.sysman.eml.gensvc;

/** This interface provides a list of useful page name strings (i.e. those that represent used pages). */
public interface GenSvcPageNames
{
    /**
     * The help table is keyed by these constants and not by literals, so changing a value here
     * keeps the help lookup consistent only after GenSvcHelp is recompiled.
     */
    public static final String GENERIC_SERVICE_CREATE_SERVICE_STEP1_PAGE = "gensvc/admin/gensvcCreateServiceStep1";

    public static final String GENERIC_SERVICE_CREATE_SERVICE_STEP2_PAGE = "gensvc/admin/gensvcCreateServiceStep2";
    /**
     * GenSvcHelp.setTestHelpTopic compares the path against this step-3 constant to give HTTP and
     * DHTML tests their shared help topic.
     */
    public static final String GENERIC_SERVICE_CREATE_SERVICE_STEP3_PAGE = "gensvc/admin/gensvcCreateServiceStep3";
    public static final String GENERIC_SERVICE_CREATE_SERVICE_STEP4_PAGE = "gensvc/admin/gensvcCreateServiceStep4";

    public static final String GENERIC_SERVICE_CREATE_SERVICE_STEP5_PAGE = "gensvc/admin/gensvcCreateServiceStep5";
    public static final String GENERIC_SERVICE_CREATE_SERVICE_STEP6_PAGE = "gensvc/admin/gensvcCreateServiceStep6";
    public static final String GENERIC_SERVICE_CREATE_SERVICE_REVIEW_PAGE = "gensvc/admin/gensvcCreateServiceReview";

    public static final String GENERIC_SERVICE_EDIT_SERVICE_STEP1_PAGE = "gensvc/admin/gensvcEditServiceStep1";
    /**
     * Edit steps 2 to 4 have no row in GenSvcHelp's table, so setHelpTopic falls back to the
     * home-page topic for them.
     */
    public static final String GENERIC_SERVICE_EDIT_SERVICE_STEP2_PAGE = "gensvc/admin/gensvcEditServiceStep2";
    public static final String GENERIC_SERVICE_EDIT_SERVICE_STEP3_PAGE = "gensvc/admin/gensvcEditServiceStep3";
    public static final String GENERIC_SERVICE_EDIT_SERVICE_STEP4_PAGE = "gensvc/admin/gensvcEditServiceStep4";
    public static final String GENERIC_SERVICE_EDIT_SERVICE_STEP5_PAGE = "gensvc/admin/gensvcEditServiceStep5";
    public static final String GENERIC_SERVICE_EDIT_SERVICE_STEP6_PAGE = "gensvc/admin/gensvcEditServiceStep6";
    public static final String GENERIC_SERVICE_EDIT_BUSINESS_METRICS_PAGE = "gensvc/admin/gensvcEditBusMetrics";
    public final static String GENERIC_SERVICE_ADD_TEST_BASED_METRIC_PAGE = "gensvc/admin/gensvcTestBasedMetric";
    /**
     * GenSvcHelp adds "Usage" or "Business" to this value to form further help keys, so they
     * depend on its exact text.
     */
    public final static String GENERIC_SERVICE_ADD_SYSTEM_BASED_METRIC_PAGE = "gensvc/admin/gensvcSystemBasedMetric";
    public final static String GENERIC_SERVICE_EDIT_TEST_BASED_METRIC_PAGE = "gensvc/admin/gensvcEditTestBasedMetric";
    public final static String GENERIC_SERVICE_EDIT_SYSTEM_BASED_METRIC_PAGE = "gensvc/admin/gensvcEditSystemBasedMetric";
	public final static String GENERIC_SERVICE_CREATE_BEACON_PAGE = "gensvc/admin/gensvcCreateBeacon";

	public final static String GENERIC_SERVICE_INTERACTIVE_TEST_PAGE = "gensvc/admin/gensvcInteractiveTest";
	public final static String GENERIC_SERVICE_INTERACTIVE_TEST_TRACE_PAGE = "gensvc/admin/gensvcInteractiveTestTrace";

    public final static String GENERIC_SERVICE_TESTS_BCNS_PAGE = "gensvc/admin/gensvcTestsBcns";
	public final static String GENERIC_SERVICE_AVAIL_PAGE = "gensvc/admin/gensvcAvail";

    public static final String GENERIC_SERVICE_TEST_PAGE = "gensvc/admin/gensvcTest";
	public final static String GENERIC_SERVICE_COMP_AVAIL_VIEW_PAGE = "gensvc/view/svcCompAvail";

    public final static String CONFIG_THRESHOLDS_PAGE = "gensvc/test/configThresholds";
    public final static String CONFIG_COLLECTION_SETTINGS_PAGE = "gensvc/test/configCollectionSettings";
    public final static String SELECT_METRICS_PAGE = "gensvc/test/selectMetrics";
    public final static String SELECT_BEACONS_PAGE = "gensvc/test/selectBeacons";
    public final static String SELECT_PROPERTIES_PAGE = "gensvc/test/selectProperties";

    public final static String GENSVC_HOME_PAGE = "gensvc/view/gensvcHome";
	public final static String GENSVC_CHARTS_PAGE = "gensvc/view/gensvcCharts";

	public static final String GENSVC_TEST_PERF_PAGE = "gensvc/view/gensvcTestPerf";
	/**
	 * Unlike its neighbours, this path sits under webapp/ rather than gensvc/.
	 */
	public static final String GENSVC_COMPS_PAGE = "webapp/webappComponents";
    /**
     * For this page only, GenSvcHelp adds a forms suffix to the topic when the request type is
     * formsapp.
     */
    public final static String GENSVC_MNTR_CONF_PAGE = "gensvc/view/gensvcMntrConfig";

    public final static String GENSVC_DEPENDS_PAGE = "gensvc/view/gensvcDepends";

    /**
     * GenSvcHelp combines this value with "_PAST_CHANGES" to reach a separate help topic.
     */
    public final static String GENSVC_PENDING_CHANGES_PAGE = "gensvc/test/gensvcPendingChanges";
    public final static String GENSVC_VIEW_ALERTS_PAGE = "gensvc/test/gensvcShowAlerts";

	// RCA PageNames
    public final static String GENSVC_RCA_CONFIG_PAGE = "gensvc/admin/gensvcRCAConfig";

    public static final String GENSVC_ERROR_PAGE = "gensvc/gensvcError";

    public static final String GENSVC_BUILD_SOAP_PAGE = "gensvc/admin/buildSoap";
    public static final String GENSVC_SOAP_PAYLOAD_PAGE = "gensvc/admin/soapPayload";
    public static final String GENSVC_CREATE_SOAP_TEST_PAGE = "gensvc/admin/createSoapTest";
    public static final String GENSVC_CREATE_SOAP_TEST_STEP2_PAGE = "gensvc/admin/createSoapTestStep2";

    public static final String GENSVC_FILE_IMPORT_PAGE = "gensvc/admin/gensvcFileImport";
    public static final String GET_FILE_FROM_TESTREPOS_PAGE = "gensvc/admin/getFileFromTestRepos";
    public static final String GENSVC_FILE_EXPORT_PAGE = "gensvc/admin/gensvcFileExport";

	public static final String AGGSVC_HOME_PAGE = "target/svc/aggSvcViewHome";
    /**
     * This is an absolute path that starts with /em/faces, whereas most other members are relative
     * page paths.
     */
    public static final String DEFAULT_RETURN_PAGE = "/em/faces/core-metric-allMetrics";

    public static final String GET_OAM_TARGETS_PAGE = "gensvc/oamtest/admin/getOAMTargetsPage";

    //Templates related pages
    public static final String SVC_TEMPLATE_SELECT_TARGET_PAGE = "gensvc/tmpl/admin/selectTarget";
    public static final String SVC_TEMPLATE_GENERAL_PAGE = "gensvc/tmpl/admin/general";
    public static final String SVC_TEMPLATE_TESTS_PAGE = "gensvc/tmpl/admin/tests";
    /**
     * This is the directory shared by the general and tests template pages, but those constants
     * are written out in full and not built from it, so changing it does not move them.
     */
    public static final String SVC_TEMPLATE_PAGES = "gensvc/tmpl/admin";
    /**
     * This is a bare name with no slash or directory, unlike the path constants around it.
     */
    public static final String SVC_TEMPLATE_MAIN_PAGE = "SvcTmplMainPage";
    public static final String SVC_TEMPLATE_REGION = "/faces/core-services-templates-templateHome";
    /**
     * The concatenation is a constant expression, so it becomes
     * "/em/faces/core-services-templates-templateHome" at compile time.
     */
    public static final String SVC_TEMPLATE_ADF_PAGE = "/em"+SVC_TEMPLATE_REGION;
    /**
     * This is SVC_TEMPLATE_REGION without its leading "/faces/", written as a separate literal, so
     * the two must be kept in step by hand.
     */
    public static final String SVC_TEMPLATE_FLOW = "core-services-templates-templateHome";
}
