/*
 * Serves a unit-test view of one SOA composite by reading and driving its tests through a Locator.
 * Suites and cases are read for the composite in _compositeDN, sorted by name and cached as a
 * two-level node tree. execute starts the chosen cases on a background TestRunner thread and
 * returns at once. Run results are fetched through a filter built from user criteria, cached
 * newest first, and expanded on demand into suite, case, assertion and coverage rows. Locator
 * failures are recorded in a shared flag with a translated message, and in one-shot empty-text
 * keys that fall back to their defaults once read.
 */
package oracle.sysman.emai.model.sca.share.composite.unittest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.soa.management.facade.Component;
import oracle.soa.management.facade.ComponentInstance;
import oracle.soa.management.facade.CompositeInstance;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.tst.TestCaseResult;
import oracle.soa.management.facade.tst.TestCodeCoverage;
import oracle.soa.management.facade.tst.TestRunResults;
import oracle.soa.management.facade.tst.TestSuite;
import oracle.soa.management.facade.tst.TestSuiteResult;
import oracle.soa.management.util.ComponentFilter;
import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.soa.management.util.CompositeInstanceFilter;
import oracle.soa.management.util.TestRunFilter;
import oracle.soa.management.util.TestRunOptions;
import oracle.soa.management.util.TestSuiteFilter;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

/**
 * Keeps cached results and one-shot flags for one view; the TestRunner thread can set the access
 * flag on this object after execute has returned.
 */
public class UnitTestModel { // The model MUST be a client of the Locator

    public static final String BEAN_NAME = "unittest_model";

    /**
     * Passed unchanged to the Locator as the composite for suite lookup, test execution and the
     * test run filter; setDnString replaces it and drops both caches.
     */
    public  String _compositeDN = "TestFwkApp/TestFwk!1.0*2006-09-08_12-20-54_123";

    /**
     * Supplies the run name, worker count and timeout for execute, and is reset whenever execute
     * does not launch a run.
     */
    private UnitTestExecuteModel _executemodel = new UnitTestExecuteModel();
    /**
     * Set to true by each getTestRuns call and only read back through getIsTestRunTab.
     */
    private boolean _isTestRunTab = false;
    /**
     * Cached tree from getTestCases; null means not loaded, so it stays null and is fetched again
     * on each call when the composite has no suites.
     */
    private List<UnitTestCaseNode> _testCaseNodes;

    private Locator _locator;
    private Locale _locale;

    private static final Logger _log =
        Logger.getLogger(UnitTestModel.class);

    // Test Run members
    private List<TestRun> _testRuns = null;

    /**
     * Each map holds a "name" key and a "value" key, turned into test run filter settings by
     * getTestRunFilter.
     */
    private List<Map> _testRunFilterCriteria= new ArrayList<Map>();



    private String targetName;
    private String targetType;
    // Set when the composite DN string has just been set; the next test run
    // filter then ignores the filter criteria once.
    private boolean isNewDnString  = true;

    /**
     * Returned by clearQueryModel, which sets it to false, so only the first call sees true.
     */
    private boolean _clearQueryModel = true;
    /**
     * Returned by isNewComposite, which sets it to false, so only the first call sees true.
     */
    private boolean _newComposite = true;

    /**
     * Message keys shown when a table is empty; a failed fetch swaps in its error key, and the
     * matching getter hands it out once before restoring the default.
     */
    private String _testCaseTreeTableEmptyText ="UNITTEST_NO_TESTCASES_INFO";
    private String _testRunsTableEmptyText = "UNITTEST_TESTRUNS_NOT_FOUND";
    private String _testRunsCasesTableEmptyText = "UNITTEST_TESTRUNS_NO_TCS_FOUND";
    private String _testAssertionsTableEmptyText = "UNITTEST_TESTRUNS_NO_TESTASSERTIONS_FOUND";
    private String _testCoveragesTableEmptyText = "UNITTEST_TESTRUNS_NO_TESTCOVERAGES_FOUND";

    // All Access to the SCA System via the Locator is wrapped
    // in a standard Catch structure whose catch performs the error handling,
    // eg Logging with _debug and setting m_locatorAccessFlag with appropriate
    // Exception String.
    // Callers may then call getLocatorAccessFlag() and
    // getLocatorAccessExceptionString() to show the outcome.
    public enum LocatorAccess {
        /**
         * No Locator access result recorded since the last clear.
         */
        NONE,
        SUCCESS,
        EXCEPTION
    }
    /**
     * Cleared by every getLocator call, so an EXCEPTION must be read before the next method that
     * obtains the Locator.
     */
    private LocatorAccess m_locatorAccessFlag = LocatorAccess.NONE;
    // Default value of null for exception string that may be displayed to the user
    private String m_locatorAccessExceptionString = null;

    /**
     * Sets the empty-text keys to their defaults, the same values the field initializers give.
     */
    public UnitTestModel() {
        initEmptyTextValues();
    }

    // Accessor methods
    public LocatorAccess getLocatorAccessFlag()
    {
        return m_locatorAccessFlag;
    }
    public String getLocatorAccessExceptionString()
    {
        return m_locatorAccessExceptionString;
    }
    // Reset all for start of interaction, or at end.
    public void clearLocatorAccessObjects()
    {
        m_locatorAccessFlag = LocatorAccess.NONE;
        m_locatorAccessExceptionString = null;
    }
    // Reset all and Set FLAG of succes
    public void setLocatorAccessSuccess()
    {
        m_locatorAccessFlag = LocatorAccess.SUCCESS;
        m_locatorAccessExceptionString = null;
    }
    // Reset all and Set FLAG, EXCEPTION and get translated string
    public void setLocatorAccessException( String msgId )
    {
        m_locatorAccessFlag = LocatorAccess.EXCEPTION;
        // The key is resolved with whatever locale setLocale stored, which may still be null.
        m_locatorAccessExceptionString = ResourceUtils.getAppMessage(msgId, getLocale());
    }


    /**
     * Restores each default key, discarding any error key not yet read through its getter.
     */
    public void initEmptyTextValues() {
        _testCaseTreeTableEmptyText ="UNITTEST_NO_TESTCASES_INFO";
        _testRunsTableEmptyText = "UNITTEST_TESTRUNS_NOT_FOUND";
        _testRunsCasesTableEmptyText = "UNITTEST_TESTRUNS_NO_TCS_FOUND";
        _testAssertionsTableEmptyText = "UNITTEST_TESTRUNS_NO_TESTASSERTIONS_FOUND";
        _testCoveragesTableEmptyText = "UNITTEST_TESTRUNS_NO_TESTCOVERAGES_FOUND";
    }

    /**
     * Forces the next getTestCases and getTestRuns to reload; filter criteria, the execute model
     * and the new-DN flag are left as they are.
     */
    public void clear() {
        _testCaseNodes = null;
        _testRuns = null;
        clearLocatorAccessObjects();
        initEmptyTextValues();
    }

    public void clearTestRuns() {
        _testRuns = null;
    }

    public UnitTestExecuteModel getExecuteModel() {
        return _executemodel;
    }
    public void setLocator(Locator locator) {
        _locator = locator;
    }
    /**
     * Like getLocator, this resets the access flag as a side effect of returning the Locator.
     */
    public Object getLocatorObject() {
        clearLocatorAccessObjects();
        return _locator;
    }

    /**
     * Every fetch in this class reaches the Locator through here, so each fetch starts with the
     * flag back at NONE.
     */
    public Locator getLocator() {
        // Clear this
        clearLocatorAccessObjects();
        return _locator;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    /**
     * Scans the composite's suites for the named suite, then its cases for the named case, and
     * returns that case's definition; returns null when nothing matches or any Throwable is
     * thrown, which is only logged and leaves the access flag at NONE.
     */
    public String getTestCaseDefinition( String testsuite, String testcase )
    {
        String testCaseDefinition = null;
        try
        {
            // for debugging code
            _debug( "========== getTestCaseDefinition() ============================\n\n\n\n\n\n");
            Locator loc = getLocator();
            TestSuiteFilter filt = new TestSuiteFilter();
            List<TestSuite> suites = loc.getTestSuites(_compositeDN, filt);
            if( suites != null )
            {
                for( TestSuite suite : suites )
                {
                    if( testsuite.equals( suite.getName() ) )
                    {
                        List<oracle.soa.management.facade.tst.TestCase> tcs = suite.getTestCases();
                        if( tcs != null )
                        {
                            for ( oracle.soa.management.facade.tst.TestCase tc : tcs )
                            {
                                if( testcase.equals( tc.getName() ) )
                                {
                                    testCaseDefinition = tc.getDefinition();
                                    break;
                                }
                            }
                        }

                        // Stops the outer scan once found; if a suite with this name lacks the
                        // case, later suites with the same name are still searched.
                        if( testCaseDefinition != null )
                        {
                            break;
                        }
                    }
                }
            }
        }
        catch( Throwable x )
        {
            _debug( x );
        }

        _debug( "====>>>> TEST CASE DEFINITION : " + testCaseDefinition );
        return testCaseDefinition;

    }



    /**
     * The map sends a suite name to the case names to run; matching facade cases are collected and
     * started on a new thread, and true means only that the thread was started, not that the tests
     * passed.
     */
    public boolean execute(HashMap<String,List<String>> tests) {

        clearLocatorAccessObjects();
        TestRunOptions opt = new TestRunOptions();
        opt.setTestRunName(_executemodel.getName());
        // The worker count is taken from the execute model's test count.
        opt.setNumWorkers(_executemodel.getTestCount());
        opt.setTimeout(_executemodel.getTimeout());


        List<oracle.soa.management.facade.tst.TestCase> testList = new ArrayList<oracle.soa.management.facade.tst.TestCase>();

         Locator loc = getLocator();


        try
        {

            TestSuiteFilter filt = new TestSuiteFilter();
            List<TestSuite> suites = loc.getTestSuites(_compositeDN, filt);

            // A null suite or case list throws inside the try and ends as a
            // UNITTEST_TESTCASE_EXECUTION_ERROR outcome.
            for( int i = 0; i < suites.size(); i++ )
            {
               TestSuite ts = suites.get( i );
               String tsuite = ts.getName();
               // Suites absent from the map are skipped, and listed names that match no case are
               // ignored without notice.
               List<String> list = tests.get(tsuite);
               if (list!=null){
                  List<oracle.soa.management.facade.tst.TestCase> tcs = ts.getTestCases();
                  for( int j = 0; j < tcs.size(); j++ )
                  {
                     oracle.soa.management.facade.tst.TestCase tc = tcs.get( j );
                     String tname = tc.getName();
                     if (list.contains(tname)){
                        testList.add(tc);
                        _debug("Testcase to execute " + tc.getName());
                     }
                  }
               }
            }

            // For example, with tests mapping S1 to a and b while S1 holds a and c, only a is run;
            // with no match at all nothing starts.
            if (testList.size() > 0){
                // The runner reads the model's _locator when it runs, so a later setLocator call
                // before the thread starts changes which Locator executes.
                TestRunner runner = new TestRunner(_compositeDN,opt, testList);
                runner.start();
                _debug("test launched");
                return true;
            }
        }
        catch( Throwable e )
        {
            _debug( e );
             setLocatorAccessException("UNITTEST_TESTCASE_EXECUTION_ERROR");
        }

        // Reached when no case matched or the lookup failed; resetting the execute model clears
        // the inputs taken from it.
        _debug("test not run");
        _executemodel.reset();
        return false;
    }


    /**
     * Does not set isNewDnString; callers use setIsNewDnString when the next run filter should
     * ignore the criteria.
     */
    public void setDnString(String dnString) {
       _compositeDN = dnString;
       clear();
    }

    /**
     * Only clears the access state and logs; no data is loaded here.
     */
    protected void initializeSCAData() {
        // Clear this out
        clearLocatorAccessObjects();
        _debug("Init UnitTestModel");
    }


    /**
     * Returns the cached tree when present; otherwise builds suite nodes (flag true) with case
     * children (flag false) linked to their parent, both ordered by name, and returns null if the
     * composite has no suites or the fetch fails.
     */
    public List<UnitTestCaseNode> getTestCases() {

        _debug(" ############# getTestCases in " + this);

        if (_testCaseNodes != null){
           return _testCaseNodes;
        }
        // Cleared before the fetch so an older exception status is not shown for this load.
        clearLocatorAccessObjects();

        ArrayList<UnitTestCaseNode> ret = null;
        try {
           Locator loc = getLocator();
           _debug(">>>>>>>>>>>>>>>>>>>>>>>> LOCATOR : " + loc);
           TestSuiteFilter filt = new TestSuiteFilter();
           List<TestSuite> suites = loc.getTestSuites(_compositeDN, filt);
           _debug("Testsuites " + suites);
            if( suites != null )
            {
                // Sorts the list the Locator returned in place; a suite with a null name throws
                // and is reported as a tree fetch error.
                Collections.sort(suites,
                                 new Comparator<TestSuite>() {
                                     @Override
                                     public int compare(TestSuite t1, TestSuite t2) {
                                           return t1.getName().compareTo(t2.getName());
                                      }
                                    }
                            );

            }
            // A null suite list is treated as no suites. If there are no suites, ret stays null
            // and the method returns null rather than an empty list.
            if (suites != null && suites.size()>0){
                 ret = new ArrayList<UnitTestCaseNode>();
            }
            // The null check is repeated because a null suite list still reaches this loop and
            // must skip it.
            for( int i = 0; suites != null && i < suites.size(); i++ )
            {
               TestSuite ts = suites.get( i );
               UnitTestCaseNode u = new UnitTestCaseNode(ts.getName(),ts.getDescription(), true );
               _debug("Testsuite " + u.getName() );
               List<oracle.soa.management.facade.tst.TestCase> tcs = ts.getTestCases();

               if( tcs != null )
               {
                    // Test cases inside each suite are ordered by name, like the suites.
                    Collections.sort(tcs,
                        new Comparator<oracle.soa.management.facade.tst.TestCase>() {
                            @Override
                            public int compare(oracle.soa.management.facade.tst.TestCase t1, oracle.soa.management.facade.tst.TestCase t2) {
                            return t1.getName().compareTo(t2.getName());
                            }
                        }
                    );

               }

                // A suite with no test case list is shown without child test cases.
                for( int j = 0; tcs != null && j < tcs.size(); j++ )
                {
                   oracle.soa.management.facade.tst.TestCase tc = tcs.get( j );
                   UnitTestCaseNode u1=new UnitTestCaseNode(tc.getName(), tc.getDescription(),false);
                   u1.setParentNode(u);
                   _debug("Testcase " + u1.getName() );
                   u.add(u1);
                }
                // ret is non-null here because the loop only runs when the suite list is
                // non-empty.
                ret.add(u);

           }
           // Cached only after the whole tree is built; a failure part way leaves the cache null
           // so the next call retries.
           _testCaseNodes = ret;

        } catch( Throwable e ) {
            _debug( e );
            // The stack trace also goes to standard output besides the debug log.
            e.printStackTrace(System.out);
             setLocatorAccessException("UNITTEST_TESTCASE_TREE_FETCH_ERROR");
             // One-shot key: getTestCaseTreeTableEmptyText returns it once, then the default
             // again.
             _testCaseTreeTableEmptyText = "UNITTEST_TESTCASE_TREE_FETCH_ERROR";

         }
         return _testCaseNodes;
    }

    // Current Assertion
    private String _cur_assertion;
    /**
     * Only checked against null by the expected and actual XML getters.
     */
    public void setCurrentAssertion(String assertion) {
        _cur_assertion = assertion;
        _debug("Set Current Assertion " + assertion);
    }

    // Current Test run
    private String _cur_testrun;
    /**
     * Any non-empty string makes isTestRun return true; null or "" makes it false.
     */
    public void setCurrentTestrun(String trun) {
        _cur_testrun = trun;
        _debug("Set Current Testrun " + _cur_testrun);
    }
    public String getCurrentTestRun() {
        return _cur_testrun;
    }
    public boolean isTestRun()
    {
        return ((_cur_testrun != null) && (_cur_testrun.length() > 0));
    }






    // XML Data Currently Returns Sample data
    public String getExpectedXMLValue() {
        if (_cur_assertion == null) {
            return "Not Found";
        } else {
            return "Expected XML text";
        }
    }

    public String getActualXMLValue() {
        if (_cur_assertion == null) {
            return "Not Found";
        } else {
            return "Actual XML text";
        }
    }



    /**
     * Used to translate access messages and copied into each TestRun built from fetched results.
     */
    public void setLocale(Locale locale) {
        _locale = locale;
    }

    public Locale getLocale() {
        return _locale;
    }

    /*
     * List of Test runs with their status, newest first.
     */
     public List<TestRun> getTestRuns() {
         // Fetches only when no list is cached; a fetch that fails part way still caches the runs
         // added so far, so nothing is refetched until clear or clearTestRuns.
         setIsTestRunTab(true);

         _debug("\tDEBUG : -------- UnitTestModel.getTestRuns() ");

             // if no new testcases or status return from model
             if (_testRuns != null)
                 return _testRuns;
             // Assigned before the fetch because _fetchTestRuns adds straight into this list.
             _testRuns = new ArrayList<TestRun>();

             // first call, fetch testCases and status
             _fetchTestRuns();
             if (_testRuns != null)
                 Collections.sort(_testRuns, new Comparator<TestRun>() {
                     public int compare(TestRun t1, TestRun t2) {
                         // Arguments are swapped so a run with a later start date sorts before an
                         // earlier one, giving newest first.
                         return t2.getStartDateTimeObject().compareTo(t1.getStartDateTimeObject());
                     }
                 });

             return _testRuns;
     }

    /**
     * Converts each TestRunResults returned for the current filter into a TestRun holding display
     * strings, count strings and the raw results, and appends it to _testRuns in the Locator's
     * order.
     */
    private void _fetchTestRuns() {
        _debug("\tDEBUG : -------- UnitTestModel._fetchTestRuns() ");
        TestRun testRun;
        try {
            clearLocatorAccessObjects();

            //set locator
            Locator locator = getLocator();
            _debug(">>>>>>>>>>>>>>>>>>>>>>>> LOCATOR : " + locator);


            // Building the filter may consume the isNewDnString flag, so this fetch can ignore the
            // stored criteria once.
            List testRunList =
                locator.getTestRuns(getTestRunFilter(), new oracle.soa.management.util.TestRunOptions());

            for (Iterator itr = testRunList.iterator(); itr.hasNext(); ) {
                TestRunResults testRunResult = (TestRunResults)itr.next();

                testRun = new TestRun();

                testRun.setName(testRunResult.getTestRunName());

                testRun.setId(testRunResult.getTestRunId());

                // The string form uses Date.toString, while the Date object itself is kept for the
                // newest-first sort.
                testRun.setStartTime(testRunResult.getStartDate().toString());
                testRun.setStartDateTimeObject(testRunResult.getStartDate());
                testRun.setEndTime(testRunResult.getEndDate().toString());
                testRun.setEndDateTimeObject(testRunResult.getEndDate());
                testRun.setStatus(testRunResult.getStatus().toString());

                testRun.setLocale(getLocale());

                testRun.setTestRunResults(testRunResult);

                // setup success rate info
                double completed = testRunResult.getNumCompleted();
                double inprogress = testRunResult.getNumInProgress();
                double failures = testRunResult.getNumFailures();
                double successes = testRunResult.getNumSuccesses();
                double errors = testRunResult.getNumErrors();
                // Total counts finished plus running tests.
                double total = completed + inprogress;


                // Errors are left out of the denominator: completed 8, in progress 2, successes 6,
                // errors 2 gives total 10 and 6 / (10 - 2) * 100 = 75.
                double successRate = (successes / (total - errors)) * 100;

                // intValue truncates, so a rate of 66.7 becomes "66%".
                testRun.setSuccessRate("" + new Double(successRate).intValue() + "%");
                int iFailures = new Double(failures).intValue();
                int iTotal = new Double(total).intValue();

                String successRateText = "";
                // While tests are running the fourth argument is the in-progress count; otherwise
                // it is the completed count, under a different message key.
                if (inprogress > 0) {
                    successRateText =
                            ResourceUtils.getAppMessage( "UNITTEST_TESTRUN_SUCCESSRATE1",
                                    new String[] { "" + new Double(successRate).intValue() + "%",
                                                   "" + new Double(total).intValue(),
                                                   "" + new Double(failures).intValue(),
                                                   "" + new Double(inprogress).intValue() },
                                    getLocale() );
                } else {
                     successRateText =
                          ResourceUtils.getAppMessage( "UNITTEST_TESTRUN_SUCCESSRATE2",
                                    new String[] { "" + new Double(successRate).intValue() + "%",
                                               "" + new Double(total).intValue(),
                                               "" + new Double(failures).intValue(),
                                               "" + new Double(completed).intValue() },
                                    getLocale() );

                }

                 testRun.setSuccessRateText(successRateText);

                 // Every count is stored as a whole-number string for display.
                 testRun.setTotal("" + new Double(total).intValue());
                 testRun.setPassed("" + new Double(successes).intValue());
                 testRun.setFailed("" + new Double(failures).intValue());
                 testRun.setRunning("" + new Double(inprogress).intValue());
                 testRun.setCompleted("" + new Double(completed).intValue());
                 testRun.setErrored("" + new Double(errors).intValue());

                 // Any running test overrides the status from the results and clears the end Date
                 // object, though the end time string stays set.
                 if (inprogress > 0) {
                     testRun.setStatus("inProgress");
                     testRun.setEndDateTimeObject(null);
                 }

                 _testRuns.add(testRun);
             }

         } catch (Throwable x) {
             _debug(x);

             setLocatorAccessException("UNITTEST_TESTRUNS_FETCH_ERROR");
             _testRunsTableEmptyText = "UNITTEST_TESTRUNS_FETCH_ERROR";
         }
     }

     /**
      * Rebuilds the run's suite and case rows from the stored results on every call, without a
      * Locator query, and returns the run's own list.
      */
     public List<TestCase> getTestCases(TestRun testRun) {

         TestRunResults testRunResults = testRun.getTestRunResults();
         _fetchTestSuites(testRunResults, testRun);

         return testRun.getTestCases();
     }

     /**
      * Rebuilds the run's coverage rows from the stored results on every call and returns the
      * run's own list.
      */
     public List<TestCoverage> getTestCoverages(TestRun testRun) {

         TestRunResults testRunResults = testRun.getTestRunResults();
         _fetchTestCoverages(testRunResults, testRun);

         return testRun.getTestCoverages();
     }

     /**
      * Adds one suite row with a blank status per suite result, each holding its case rows; an
      * exception stops the loop and keeps the rows added so far.
      */
     private void _fetchTestSuites(TestRunResults testRunResult, TestRun testRun) {
         _debug("\tDEBUG : -------- UnitTestModel._fetchTestSuites() ");
         TestCase testSuiteCase;

         try {

             clearLocatorAccessObjects();

             // Emptied first so repeated calls for the same run do not add duplicate rows.
             testRun.getTestCases().clear();

             List testSuiteList = testRunResult.getTestSuiteResults();

             for (Iterator itr = testSuiteList.iterator(); itr.hasNext(); ) {
                 TestSuiteResult testSuiteResult = (TestSuiteResult)itr.next();

                 testSuiteCase = new TestCase();
                 testSuiteCase.setIsTestSuite(true);
                 testSuiteCase.setName(testSuiteResult.getSuiteName());
                 testSuiteCase.setStatus("");

                 testRun.getTestCases().add(testSuiteCase);

                 // Each nested fetch clears the access flag on entry, so an error recorded for one
                 // suite's cases is wiped when the next suite is processed.
                 _fetchTestCases(testSuiteResult, testSuiteCase);
             }

         } catch (Throwable x) {
             _debug(x);

             setLocatorAccessException("UNITTEST_TESTSUITES_FETCH_ERROR");
             _testRunsCasesTableEmptyText = "UNITTEST_TESTSUITES_FETCH_ERROR";
         }
     }

     /**
      * Replaces the suite row's children with one case row per test result, each carrying its
      * status and assertions.
      */
     private void _fetchTestCases(TestSuiteResult testSuiteResult, TestCase testSuite) {
         _debug("\tDEBUG : -------- UnitTestModel._fetchTestCases() ");
         TestCase testCase;

         try {

             clearLocatorAccessObjects();

             // Emptied first so rebuilding the same suite row does not duplicate children.
             testSuite.getKids().clear();

             List testCaseList = testSuiteResult.getTestResults();

             for (Iterator itr = testCaseList.iterator(); itr.hasNext(); ) {
                 TestCaseResult testCaseResult = (TestCaseResult)itr.next();

                 testCase = new TestCase();
                 testCase.setIsTestSuite(false);
                 testCase.setName(testCaseResult.getTestName());
                 testCase.setStatus(testCaseResult.getStatus().toString());

                 testSuite.getKids().add(testCase);

                 printTestCaseResult(testCaseResult);

                 _fetchTestAssertions(testCaseResult, testCase);

             }

         } catch (Throwable x) {
             _debug(x);

             setLocatorAccessException("UNITTEST_TESTCASES_FETCH_ERROR");
             _testRunsCasesTableEmptyText = "UNITTEST_TESTCASES_FETCH_ERROR";
         }
     }

     /**
      * Builds one TestAssertion row per facade assertion, copying its fields plus composite data
      * taken from the case result and a component type looked up through the Locator.
      */
     private void _fetchTestAssertions(TestCaseResult testCaseResult, TestCase testCase) {
         _debug("\tDEBUG : -------- UnitTestModel._getchTestAssertions() ");
         TestAssertion ta;

         try {

             clearLocatorAccessObjects();

             testCase.getTestAssertions().clear();

             List assertionList = testCaseResult.getAssertions();
             _debug(" list of assertions " +assertionList);

             for (Iterator itr = assertionList.iterator(); itr.hasNext(); ) {
                 oracle.soa.management.facade.tst.TestAssertion testAssertion = (oracle.soa.management.facade.tst.TestAssertion)itr.next();


                 String compositeDN = testCaseResult.getCompositeDN();
                 _debug("============>>>>>> COMPOSITE DN : " + compositeDN);


                 String compositeInstanceId = testCaseResult.getCompositeInstanceId();
                 _debug("============>>>>>> COMPOSITE INSTANCE ID : " + compositeInstanceId);

                 // Takes the text between the first '/' and the first '!': "App/Order!1.0" gives
                 // "Order"; a DN with no '!' throws and is reported as an assertions fetch error.
                 String compositeName = compositeDN.substring(compositeDN.indexOf('/')+1, compositeDN.indexOf('!'));
                 _debug("============>>>>>> COMPOSITE NAME : " + compositeName);


                 String componentName = testAssertion.getComponentName();
                 _debug("============>>>>>> COMPONENT NAME : " + componentName);

                 // A null component name is stored as "" and also used as "" for the component
                 // type lookup below.
                 componentName = (componentName != null) ? componentName : "";
                 ta = new TestAssertion();

                 ta.setCompositeDN(compositeDN);
                 ta.setComponentName(componentName);
                 ta.setComponentId(testAssertion.getComponentId());

                 ta.setCompositeName(compositeName);
                 ta.setCompositeId(compositeInstanceId);

                 ta.setLocation(testAssertion.getLocation());
                 ta.setExpectedValue(testAssertion.getExpected());
                 ta.setActualValue(testAssertion.getActual());
                 ta.setDescription(testAssertion.getDescription());
                 ta.setErrorMessage(testAssertion.getMessage());
                 ta.setStatus(testAssertion.getStatus().toString());
                 ta.setComparisonType(testAssertion.getComparisonType());

                 // An assertion counts as a component assertion exactly when the facade assertion
                 // has a component id.
                 ta.setIsComponentAssertion( testAssertion.getComponentId() != null );

                 // Runs a Locator query for every assertion; the type is null when no matching
                 // component is found.
                 String componentType = getComponentType(compositeDN, componentName);
                 ta.setComponentType(componentType);

                 printTestAssertion(testAssertion);

                 testCase.getTestAssertions().add(ta);
             }

         } catch (Throwable x) {
             _debug(x);

             setLocatorAccessException("UNITTEST_ASSERTIONS_FETCH_ERROR");
             _testAssertionsTableEmptyText = "UNITTEST_ASSERTIONS_FETCH_ERROR";
         }
     }

     /**
      * Adds one coverage row per entry of the results' component coverage map, in the map's
      * iteration order, with the percentage cut to a whole number.
      */
     private void _fetchTestCoverages(TestRunResults testRunResult,
                                      TestRun testRun) {
         _debug("\tDEBUG : -------- UnitTestModel._fetchTestSuites() ");

         try {

             clearLocatorAccessObjects();

             // Emptied first so repeated calls do not duplicate coverage rows.
             testRun.getTestCoverages().clear();

             Map testCoverageMap = testRunResult.getComponentCodeCoverages();
             _debug(">>>>>>>>>> CODE COVERAGE MAP : " + testCoverageMap);

             for (Iterator itr = testCoverageMap.keySet().iterator(); itr.hasNext(); ) {
                 String coverageName = (String)itr.next();
                 TestCodeCoverage testCodeCoverage =
                     (TestCodeCoverage)testCoverageMap.get(coverageName);
                 printTestCodeCoverage(testCodeCoverage);

                 String componentName =
                     testCodeCoverage.getComponentName();

                 double dCoverage =
                     testCodeCoverage.getCodeCoveragePercentage();

                 TestCoverage testCoverage = new TestCoverage();
                 testCoverage.setSource(componentName);
                 // Every row gets the type "bpel" without checking the component.
                 testCoverage.setType("bpel");
                 // intValue truncates, so 87.9 percent is stored as "87".
                 testCoverage.setCoverage("" +
                                          new Double(dCoverage).intValue());
                 testRun.getTestCoverages().add(testCoverage);
             }

         } catch (Throwable x) {
             _debug(x);

             setLocatorAccessException("UNITTEST_COVERAGES_FETCH_ERROR");
             _testCoveragesTableEmptyText = "UNITTEST_COVERAGES_FETCH_ERROR";
         }
     }

    /**
     * Looks up the component's type, finds a matching component instance and builds a
     * ComponentInstanceDN from that instance's composite DN and component name; returns null when
     * the type or instance cannot be found or any Exception occurs.
     */
    public AssemblyMemberInstanceDN getComponentInstanceDN(String compositeDN, String componentName, String componentId) {

        AssemblyMemberInstanceDN newDN = null;

        try {
            _debug("\n\n\n\n\n\n\n\n=========================\t\t\tgetComponentInstanceDN\t\t\t========================\n\n\n\n\n\n\n\n");

            String componentType = getComponentType(compositeDN, componentName);

            _debug("-----------> compositeDN : " + compositeDN);
            _debug("-----------> component name : " + componentName);
            _debug("-----------> component type : " + componentType);

            // The id is qualified with the type: with type "bpel", "123" becomes "bpel:123", while
            // "bpel:123" stays unchanged.
            if (!componentId.startsWith(componentType)){
                componentId = componentType + ":" + componentId;
                _debug("-----------> now component id is : " + componentId);
            }

            ComponentInstance cInst = null;
            ComponentInstanceFilter filter = new ComponentInstanceFilter();

            // Only bpel and mediator set an engine type; other types query by id alone.
            if ("bpel".equals(componentType)){
                filter.setEngineType("bpel");
            }else if ("mediator".equals(componentType)){
                filter.setEngineType("mediator");
            }

            filter.setId(componentId);

            List<ComponentInstance> list = getLocator().getComponentInstances(filter);
            _debug("-----------> component instances list: " + list);

            // When several instances match, the first in the Locator's order is used.
            if ( list != null && list.size() != 0){
                cInst = list.get(0);
            }

            // The instance's composite DN string is parsed back into a CompositeDN in the
            // Locator's format.
            CompositeDN newCompositeDN = CompositeDN.parseLocatorFormat(cInst.getCompositeDN().toString());
            ComponentDN componentDN = new ComponentDN(newCompositeDN, cInst.getComponentName());
            newDN = new ComponentInstanceDN(componentDN, componentId);
            _debug("-----------> Assembly Member Instance DN : " + newDN);

            _debug("\n\n\n\n\n\n\n\n==================================================\n\n\n\n\n\n\n\n");


        } catch (Exception x) {
            _debug(x);
        }
        return newDN;
    }

    /**
     * Queries components by composite DN and name; returns the only result, or the first one whose
     * name matches exactly when several come back, else null, including after any Exception.
     */
    public Component getComponent(String compositeDN, String componentName){

        Component component = null;

        try {
            _debug("-----> UnitTestModel.getComponent()....: "+
                                " compositeDN : "+ compositeDN +
                               " , componentName : "+ componentName);
           Locator loc = getLocator();
           ComponentFilter filter = new ComponentFilter();
           filter.setCompositeDN(compositeDN);
           filter.setComponentName(componentName);
           List list = loc.getComponents( filter);
           _debug("----> Components List : "+ list);
           if (list!=null && !list.isEmpty()) {
               // A single result is taken without comparing its name.
               if (list.size() == 1)
                   component = (Component) list.get(0);
               else
               {
                   for (Iterator itr = list.iterator(); itr.hasNext(); ) {
                       Component comp = (Component)itr.next();
                       if (componentName.equals(comp.getName())) {
                           component = comp;
                           break;
                       }
                   }
               }
           }
       } catch (Exception x) {
           _debug(x);
       }
        _debug("----> Return Component : "+ component);
        return component;
    }
     /**
      * Returns the matching component's implementation type, or null when getComponent finds none.
      */
     public String getComponentType(String compositeDN, String componentName){

           _debug("-----> UnitTestModel.getComponentType()....: "+
                               " compositeDN : "+ compositeDN +
                              " , componentName : "+ componentName);


         Component component = getComponent(compositeDN, componentName);


              _debug("-----> Component Type : "+ ((component!=null) ? component.getImplementationType() : null));


         return (component!=null) ? component.getImplementationType() : null;
     }
    /**
     * Returns the ECID of the first composite instance matching the DN and id, or null when none
     * match or an Exception is thrown.
     */
    public String getCompositeInstanceECID(String compositeDN, String compositeId) {

       String ecID = null;

       try
       {
            _debug("-----> UnitTestModel.getCompositeInstanceECID()....: "+
                " compositeDN : "+ compositeDN +
                              " , compositeId : "+ compositeId);

           Locator loc = getLocator();
           CompositeInstanceFilter filter = new CompositeInstanceFilter();
           filter.setCompositeDN(compositeDN);
           filter.setId(compositeId);
           List list = loc.getCompositeInstances( filter );

            _debug("----> Components List : "+ list);

            if( list != null && !list.isEmpty() )
            {
                CompositeInstance instance = (CompositeInstance) list.get(0);
                ecID = instance.getECID();
            }
       }
       catch( Exception x )
       {
            _debug( x );
        }

       _debug("----> Return ECID : "+ ecID);
       return ecID;
    }


    //used when fetching test runs
    public TestRunFilter getTestRunFilter() {
        // Every filter carries the current composite DN, whether or not criteria are applied.
        TestRunFilter filter = new TestRunFilter();
        _debug(">>>>>>>>>>> UnitTestModel.getTestRunFilter()...");

        _debug(">>>>>>>> CompositeDN is " + _compositeDN);
        filter.setCompositeDN(_compositeDN);

        _debug(">>>>>>>> getTestRunFilter() --- isNewDnString is "+ isNewDnString);

        // One-shot: right after a new DN the criteria are skipped for this call only, and later
        // calls apply them.
        if (isNewDnString ){
            isNewDnString = false;
            return filter;
         }

        try {
             _debug(">>>>>>>>>>> UnitTestModel.getTestRunFilter()...criteria items list : "+_testRunFilterCriteria);
             Iterator itr = _testRunFilterCriteria.iterator();
             while (itr.hasNext()){
                 // For example, a map with name "testrun_id" and value "42" leads to
                 // setTestRunId("42").
                 Map map = (Map)itr.next();

                 String name = (String)map.get("name");
                 Object value = map.get("value");

                 _debug(">>>>>>>>>>> Criteria : name = "+name+",  value = "+value);

                 // Criteria with null values are skipped; a null name throws, stops the loop, and
                 // the filter is returned with what was already set.
                 if( value != null ) {
                     // Unknown names are ignored, and a later entry with the same name overrides
                     // an earlier one.
                     if (name.equals("testrun_name"))
                         filter.setTestRunName((String)value);
                     else if (name.equals("testrun_id"))
                         filter.setTestRunId((String)value);
                     else if (name.equals("testrun_starttime"))
                         filter.setMinStartDate((Date)value);
                     else if (name.equals("testrun_endtime"))
                         filter.setMaxEndDate((Date)value);
                     else if (name.equals("composite_instance_id"))
                         filter.setCompositeInstanceId((String)value);
                 }
             }
         } catch (Exception x) {
             _debug(x);
         }

        return filter;
    }

    public void setTestRunFilterCriteria(List<Map> testRunFilterCriteria) {
        // The caller's list itself is stored, so later changes to it show up in the next filter.
        _testRunFilterCriteria = testRunFilterCriteria;
    }

    public List<Map> getTestRunFilterCriteria() {
        return _testRunFilterCriteria;
    }


    public boolean getIsTestRunTab() {
        return _isTestRunTab;
    }

    public void setIsTestRunTab( boolean isTestRunTab)
    {
        _isTestRunTab = isTestRunTab;
    }

    /**
     * Setting true makes the next getTestRunFilter ignore the criteria once.
     */
    public void setIsNewDnString(boolean flag) {
         isNewDnString = flag;
    }


    private void printTestRunResult(TestRunResults testRunResults) {
    }


    private void printTestCaseResult(TestCaseResult tcr) {
    }

    private void printTestCodeCoverage(TestCodeCoverage tcc) {
    }

    /**
     * Logs every field of a facade assertion at debug level; a null assertion logs one line, and a
     * getter failure prints a stack trace instead of throwing.
     */
    private void printTestAssertion(oracle.soa.management.facade.tst.TestAssertion ta) {

        if (ta == null)
        {
            _debug("\n-------------------TEST ASSERTION : null ---------------------------------------\n");
            return;
        }

        try {
            _debug("\n-------------------TEST ASSERTION ---------------------------------------\n");
            _debug("\t\t\t\tExpected Value\t\t: " + ta.getExpected());
            _debug("\t\t\t\tActual Value\t\t: " + ta.getActual());
            _debug("\t\t\t\tMessage\t\t\t\t: " + ta.getMessage());
            _debug("\t\t\t\tType\t\t\t\t: " + ta.getType());
            _debug("\t\t\t\tComparison Type\t\t: " + ta.getComparisonType());
            _debug("\t\t\t\tStatus\t\t\t\t: " + ta.getStatus());
            _debug("\t\t\t\tis compnt. assertion: " +ta.isComponentAssertion());
            _debug("\t\t\t\tComponent Name\t\t: " + ta.getComponentName());
            _debug("\t\t\t\tComponent Id\t\t: " + ta.getComponentId());
            _debug("\t\t\t\tLocation\t\t\t: " + ta.getLocation());
            _debug("\t\t\t\txml differences\t\t: " + ta.getXmlDifferences());
            _debug("\t\t\t\tis component assert : " + ta.isComponentAssertion());
        } catch (Exception x){x.printStackTrace();}
    }


    /**
     * Callers build their message strings before this call, so that work is done even when debug
     * logging is off.
     */
    public void _debug(String msg){
        _log.debug(msg);
    }

    /**
     * Logs the throwable's message together with its stack trace.
     */
    public void _debug(Throwable t){
        _log.debug(t.getMessage(),t);
    }

    /**
     * An inner class, so run uses the enclosing model's Locator and access flag.
     */
    class TestRunner extends Thread{

        String _dn;
        TestRunOptions _opt;
        List<oracle.soa.management.facade.tst.TestCase> _list;

        public TestRunner(String dn, TestRunOptions opt, List<oracle.soa.management.facade.tst.TestCase> list){
            _dn = dn;
            _opt = opt;
            _list = list;
        }

        public void run(){
            try {
                _debug("Starting test(" + this + ") " + _list);
                // Blocks only this thread until the Locator finishes executing the cases.
                _locator.executeTestCases(_dn, _opt, _list);
                _debug("End test("+this+")");

            } catch (Throwable e) {
                _debug(e);
                // Sets the model's flag from this thread; a later getLocator call on the model
                // clears it again.
                setLocatorAccessException("UNITTEST_TESTCASE_EXECUTION_ERROR");
            }
        }
    }

     /**
      * Returns the current key and restores the default, so after a tree fetch failure the first
      * call returns the error key and the next returns the default.
      */
     public String getTestCaseTreeTableEmptyText() {
        String emptyText = _testCaseTreeTableEmptyText;
        _testCaseTreeTableEmptyText = "UNITTEST_NO_TESTCASES_INFO";
        return emptyText;
     }

     /**
      * One-shot like the tree getter: a test run fetch error key is returned once, then the
      * default.
      */
     public String getTestRunsTableEmptyText() {
        String emptyText = _testRunsTableEmptyText;
        _testRunsTableEmptyText = "UNITTEST_TESTRUNS_NOT_FOUND";
        return emptyText;
     }

     /**
      * Serves suite and case fetch errors alike, since both write this key.
      */
     public String getTestRunsCasesEmptyText() {
        String emptyText = _testRunsCasesTableEmptyText;
        _testRunsCasesTableEmptyText = "UNITTEST_TESTRUNS_NO_TCS_FOUND";
        return emptyText;
     }

     /**
      * One-shot key for the assertions table, set by a failed assertion fetch.
      */
     public String getTestAssertionsTableEmptyText() {
        String emptyText = _testAssertionsTableEmptyText;
        _testAssertionsTableEmptyText = "UNITTEST_TESTRUNS_NO_TESTASSERTIONS_FOUND";
        return emptyText;
     }

     /**
      * One-shot key for the coverage table, set by a failed coverage fetch.
      */
     public String getTestCoveragesTableEmptyText() {
        String emptyText = _testCoveragesTableEmptyText;
        _testCoveragesTableEmptyText = "UNITTEST_TESTRUNS_NO_TESTCOVERAGES_FOUND";
        return emptyText;
     }

     /**
      * Nothing in this class sets the flag back to true, so only the first call on a model returns
      * true.
      */
     public boolean clearQueryModel() {
        boolean clear = _clearQueryModel;
        _clearQueryModel = false;
        return clear;
     }

     /**
      * Nothing in this class sets the flag back to true, so only the first call on a model returns
      * true.
      */
     public boolean isNewComposite() {
        boolean newComposite = _newComposite;
         _newComposite = false;
        return newComposite;
     }
}
