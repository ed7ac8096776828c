package oracle.sysman.eml.gensvc;

/**
 * Holds the path keys that identify page segments and view pages. They are plain string constants,
 * so any class that implements this interface can use them without qualification. Each value has
 * to stay unique, because a duplicated path would make two segment types indistinguishable.
 */
public interface GenSvcPageSegmentTypes
{
	
	// GenSvc admin page segment types.
	
	public static final String GENERIC_SERVICE_GENERAL               = "gensvc/admin/segments/general";          // editable Generic Service, General 
																						 // information.
	public static final String GENERIC_SERVICE_SYSTEM_ASSOCIATION    = "gensvc/admin/segments/systemAssoc";      // editable Generic Service, System
																						 // Association Information.
	public static final String GENERIC_SERVICE_AVAILABILITY          = "gensvc/admin/segments/availability";     // editable Availability definition
																			     // information.
	public static final String GENERIC_SERVICE_TESTS                 = "gensvc/admin/segments/tests";            // editable Test list.
	public static final String GENERIC_SERVICE_TEST                  = "gensvc/admin/segments/test";             // Key test information.
	public static final String GENERIC_SERVICE_BEACON                = "gensvc/admin/segments/beacon";           // Select default generic service beacon information.
	public static final String GENERIC_SERVICE_BEACONS               = "gensvc/admin/segments/beacons";          // Select generic service beacons information.
	public static final String GENERIC_SERVICE_USAGE                 = "gensvc/admin/segments/usage";            // editable Generic Service Usage.
	public static final String GENERIC_SERVICE_PERF                  = "gensvc/admin/segments/performance";      // editable Generic Service Performance.
	public static final String GENERIC_SERVICE_BUSINESS_METRICS      = "gensvc/admin/segments/busMetrics";       // editable Generic Service Business Metrics.
	public static final String GENERIC_SERVICE_TEST_BASED_METRIC     = "gensvc/admin/segments/testBasedMetric";  // editable test based metric.
	public static final String GENERIC_SERVICE_SYSTEM_BASED_METRIC   = "gensvc/admin/segments/systemBasedMetric";  // editable system based metric.

	
	// GenSvc test page segment types.
	
	public static final String GENERIC_SERVICE_EMPTY           = "gensvc/admin/segments/empty";          // empty segment for no data
	/**
	 * This test-page segment lives under the gensvc/test path, yet the empty segment just above it
	 * uses the admin path even though it is listed in this group.
	 */
	public static final String GENERIC_SERVICE_PENDING_CHANGES = "gensvc/test/segments/pendingChanges";  // editable Test Pending Changes.
	public static final String GENERIC_SERVICE_SYNC_BEACON     = "gensvc/test/segments/syncBeacon";      // editable sync beacon for key test
	
	
	// GenSvc view page types.
	
	public static final String GENERIC_SERVICE_VIEW_TEST_SUMMARY    = "gensvc/view/GenSvcTestSummary";  // Test summary information.
	/**
	 * View page keys name a page directly under gensvc/view, while segment keys add a segments
	 * level to the path.
	 */
	public static final String GENERIC_SERVICE_VIEW_COMP_SUMMARY    = "gensvc/view/GenSvcKeyCompSummary"; // non-editable key component summary
	public static final String GENERIC_SERVICE_VIEW_HOME_ALERTS     = "gensvc/view/GenSvcHomeAlerts";   // Home page alerts.
	public static final String GENERIC_SERVICE_VIEW_KEY_TEST        = "gensvc/view/GenSvcKeyTest";      // Key test page.
	public static final String GENERIC_SERVICE_VIEW_TEST_HGRID      = "gensvc/view/GenSvcTestHGrid";    // test HGrid

	/**
	 * Unlike the other view constants, this one uses the GENSVC prefix and a value that starts
	 * with a lowercase letter. Any lookup that matches on the value must use the exact case.
	 */
	public static final String GENSVC_VIEW_HISTORICAL_ALERTS        = "gensvc/view/gensvcAvailAlerts"; // historical alerts
	
	// GenSvc availability page types	
	public static final String SELF_AVAIL_SEGMENT    ="gensvc/view/segments/selfAvail";  
	/**
	 * Availability segments are the only view keys placed under gensvc/view/segments.
	 */
	public static final String TXN_BCN_AVAIL_SEGMENT ="gensvc/view/segments/txnBcnAvail";
	public static final String COMP_AVAIL_TABLE_SEGMENT = "gensvc/view/segments/svcCompTable";
	
	// GenSvc HTTP page types
	public static final String GENSVC_TEST_GENERAL         = "gensvc/admin/segments/testGeneral";
	public static final String GENSVC_TEST_PROPS           = "gensvc/admin/segments/testProps";
	public static final String GENSVC_TEST_LINKS           = "gensvc/admin/segments/testLinks";
	public static final String GENSVC_STEP_PROPS           = "gensvc/admin/segments/stepProps";
	public static final String GENSVC_TEST_METRICS         = "gensvc/admin/segments/testMetrics";
	public static final String GENSVC_HTTP_TEST_PROPS      = "gensvc/admin/segments/httpTestProps";  // Non-editable HTTP test properties.
        public static final String GENSVC_SOAP_TEST_PROPS      = "gensvc/admin/segments/soapTestProps";  // Non-editable SOAP test properties.
	/**
	 * Sits among the admin test property segments, but its value uses the gensvc/test path.
	 */
	public static final String GENSVC_TEST_BEACONS         = "gensvc/test/segments/beaconsSummary";  // Non-editable Beacons summary.
	
	public static final String GENSVC_FORMS_TEST_PROPS = "gensvc/admin/segments/formsTestProps"; // non-editable Forms test properties
	
	public static final String GENSVC_SIEBEL_TEST_PROPS = "gensvc/admin/segments/siebelTestProps"; // non-editable Siebel test properties
	
	/**
	 * This is the only segment in the HTTP group marked as editable. The property segments around
	 * it are read-only.
	 */
	public static final String GENSVC_TEST_TXN_SEGMENT = "gensvc/admin/segments/testTxn"; // editable Transaction info for editable test setup pages.
	
	public static final String GENSVC_OATS_TEST_PROPS = "gensvc/admin/segments/oatsTestProps"; 
	
	public static final String SELENIUM_TEST_PROPS = "gensvc/admin/segments/seleniumTestProps"; 
	
	// GenSvc OAM Test
	public static final String OAM_TEST_PROPS = "gensvc/oamtest/admin/segments/oamTestProps"; 

}
