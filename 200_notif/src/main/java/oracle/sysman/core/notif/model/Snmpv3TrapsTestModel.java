package oracle.sysman.core.notif.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.notification.device.SNMPV3Device;
import oracle.sysman.core.notif.uimodel.util.TestResultFilterItem;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Model class to hold the state of the Snmpv3 test traps dialog
 *
 */
public class Snmpv3TrapsTestModel
									  
{
	 /**
	  * Key under which this model is registered as a managed bean; it must match the name used to
	  * look it up.
	  */
	 public static final String BEAN_NAME = "core_notif_snmpv3TrapsTestModel";
	private static final String DEVICE_UNDER_TEST_ALL = "ALL";
    /**
     * Both device fields start at the sentinel "ALL", meaning no single device has been chosen
     * yet.
     */
    private String deviceUnderTest = DEVICE_UNDER_TEST_ALL;
    private String deviceNameUnderTest = DEVICE_UNDER_TEST_ALL;
   
    /**
     * Filter list and test parameter list are replaced, never cleared in place, by
     * resetTestResultsFilters; both may be null until first use.
     */
    private List<TestResultFilterItem> testResultsFilteredBy;
    private List<SNMPV3Device.TestParams> testParamsList;
    private boolean testExecuted;
    private String testRunTimestamp;

    public Snmpv3TrapsTestModel()
    {
        super();
    }

    /**
     * This method resets the test model to its initial state including test
     * run result filters.
     */
    public void  resetModel()
    {
        // Clears the executed flag and timestamp before the lists are rebuilt, so a reset model
        // reports no prior run.
        setTestExecuted(false);
        setTestRunTimestamp(null);
        
        resetTestResultsFilters();
        resetTestResultsFilters();
        setDeviceUnderTest(DEVICE_UNDER_TEST_ALL);
        setDeviceNameUnderTest(DEVICE_UNDER_TEST_ALL);
    }

    /**
     * This method resets the test model to default e.g., reset test run
     * result filters.
     */
    public void  resetTestResultsFilters()
    {
    	// Fresh lists are assigned rather than cleared, so any unmodifiable view handed out
    	// earlier keeps showing the old contents.
    	testResultsFilteredBy = new ArrayList<TestResultFilterItem>();
       testParamsList = new ArrayList<SNMPV3Device.TestParams>();
    }

    /**
     * This method submits the test parameters to be included in the current test run
     * for execution. It also sets the timestamp associated with the test
     * run.
     * @return true upon success
     * @throws SQLException
     */
    public boolean runTest() throws SQLException
    {
        // submit test parameters for the current test run
    	SNMPV3Device.submitTests(getTestParamsList());
    	
    	// set the timestamp for the current test run
        Locale locale = NLSUtil.getClientLocale();
        // The timestamp is formatted for the client locale with the default time zone, so it is
        // display text, not a value to parse back.
        String dateTS = NLSUtil.getFormattedDateWithTZ( locale, new Date(),NLSUtil.getDefaultTimeZone());
        setTestRunTimestamp(dateTS);

        // Set only after submitTests returns; if submission throws SQLException the model still
        // reports the previous run state.
        setTestExecuted(true);

        // Always returns true; failure is signalled only by the exception.
        return true;
    }

    /**
     * Adds a test run result filter to the Model from the original request parameters
     * @param methodId
     * @param omsId
     */
    public void addTestResultFilter(final String methodId, final String omsId)
    {
        // Created lazily because the list can be null before any reset has happened.
        if (null == testResultsFilteredBy)
        {
        	testResultsFilteredBy = new ArrayList<TestResultFilterItem>();
        }

        testResultsFilteredBy.add(new TestResultFilterItem(methodId, omsId));
    }

    /**
     * Returns an unmodifiable list of test result filters to be applied during query retrieval
     * @return unmodifiable list of TestResultFilterItem objects
     */
    public final List<TestResultFilterItem> getTestResultsFilteredBy()
    {
        if (null == testResultsFilteredBy)
        {
        	testResultsFilteredBy = new ArrayList<TestResultFilterItem>();
        }

        // Callers get a read-only view over the live list, so later adds appear in it but callers
        // cannot modify it.
        return Collections.unmodifiableList(testResultsFilteredBy);
    }

    /**
     * Adds an object of classType TestParams representing the current request per test.
     *
     * @param methodName
     * @param omsName
     */
    public void addTestParam(final String methodName, final String omsName)
    {
        if (null == testParamsList)
        {
           testParamsList = new ArrayList<SNMPV3Device.TestParams>();
        }

        // Entries are appended in call order with no duplicate check; the same method and OMS pair
        // can be submitted twice.
        testParamsList.add(new SNMPV3Device.TestParams(methodName, omsName));
    }

    /**
     * Returns an unmodifiable list of TestParams objects for the current test run
     * @return unmodifiable list of TestParams objects
     */
    public List<SNMPV3Device.TestParams> getTestParamsList()
    {
        if (null == testParamsList)
        {
           testParamsList = new ArrayList<SNMPV3Device.TestParams>();
        }

        // Also the list passed to submitTests, so runTest sends exactly what was added since the
        // last reset.
        return Collections.unmodifiableList(testParamsList);
    }

    /**
     * @return timestamp for the current test run
     */
    public final String getTestRunTimestamp()
    {
        return testRunTimestamp;
    }

    public final void setDeviceUnderTest( String deviceUnderTest)
    {
        this.deviceUnderTest = deviceUnderTest;
    }

    public final String getDeviceUnderTest()
    {
        return deviceUnderTest;
    }

    private void setTestExecuted(boolean testExecuted)
    {
        this.testExecuted = testExecuted;
    }

    public final boolean isTestExecuted()
    {
        return testExecuted;
    }

    /**
     * Private so the timestamp changes only through runTest and resetModel.
     */
    private final void setTestRunTimestamp(String testRunTimestamp)
    {
        this.testRunTimestamp = testRunTimestamp;
    }

	public void setDeviceNameUnderTest(String deviceNameUnderTest) {
		this.deviceNameUnderTest = deviceNameUnderTest;
		
	}

	public String getDeviceNameUnderTest() {
		
		return deviceNameUnderTest;
	}

}
