/*
 * Runs a compiled JUnit-style Selenium test class in a child JVM started through an OS-command
 * fetchlet, then turns the process output rows and the HAR file the test leaves behind into a
 * transaction result with per-step timings. moveNeeded and moveFile prepare the run directory
 * first: they wipe it, instrument the pushed class in another child JVM, and copy the parameter
 * file and extra user files into place. runTest builds the java command line from request
 * properties, a once-loaded config string and a cached classpath, borrows a VNC display for the
 * run, and parses the rows that come back. cleanUp runs afterwards and, outside verify mode, reads
 * the executionTimestamp and status that runTest left in the instance, so it expects runTest to
 * have run first. The config string and the classpath map are static, so every instance in the JVM
 * shares them.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.core.beaconagent.pojo.common.utils.StringUtil;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumEntry;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumHar;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumLog;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumPage;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumResponse;
import oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.hardata.SeleniumTiming;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.fetchlet.ExecuteFetchlet;
import oracle.sysman.emSDK.agent.fetchlet.FetchletContext;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.gcagent.common.FileUtils;

/**
 * Subclass of SeleniumTestRunner; testSubType, seleniumTestParams, retryRemaining and
 * getTestAllowedExecutionTimeMs are inherited members, not declared here.
 */
public class SeleniumJavaTestRunner extends SeleniumTestRunner
{
        /**
         * Timestamp pattern that runs from year down to millisecond with no separators, so folder
         * names built from it sort in time order and two runs land in different folders unless
         * they start in the same millisecond.
         */
        private static final String RESULT_FOLDER_TIMEFMT = "yyyyMMddHHmmssSSS";
        /**
         * Main class the child JVM starts. Its name is placed after the classpath and before the
         * test class name, which becomes that class's program argument.
         */
        private static final String JUNITCORE_EXECUTOR_CLASS = SeleniumJUnitExecutor.class.getName();
        /**
         * Starts with a space because it is concatenated straight into an argument string. It is
         * the first option in both the test-run and the instrumentation command lines, so each
         * child JVM runs under this security manager.
         */
        private static final String SELENIUM_SECURITY_MANAGER_ARG = " -Djava.security.manager="
                        + SeleniumSecurityMgr.class.getName();

        /**
         * Cache from plugin directory to the classpath string built for it. buildClassPathJars
         * fills it lazily under the class lock, and every instance shares it.
         */
        private static Map<String, String> m_staticClassPaths = new HashMap<String, String>();

        private static final Logger s_log = LoggerFactory.getLogger(SeleniumJavaTestRunner.class);

        /**
         * Used only to find the beacon application path where uploaded test files live.
         */
        private FetchletContext context = null;
        private String runDir = null;
        private String logDir = null;
        private String pluginDir = null;
        private ExecuteFetchlet executeFetchlet = null;
        private Properties request = null;
        /**
         * When true, uploaded files are looked up with a VT_ prefix, and cleanUp deletes those
         * files instead of trimming old results.
         */
        private boolean verifyTest = false;
        /**
         * Names the per-run temp folder, the renamed HAR file and the entry added to the HAR list
         * during cleanUp.
         */
        private String txnGuid;

        /**
         * File extension of the compiled test class, used to build the expected path in runDir.
         */
        private static final String FILE_TYPE = SeleniumTestTypeEnum.TYPE_CLASS.value();

        /**
         * Built once per JVM from the first pluginDir passed in; later calls reuse it even if they
         * pass a different pluginDir.
         */
        private static String configProperties = null;

        /**
         * Set in runTest; it is always the JUnit executor class.
         */
        private String executorClassName;
        /**
         * Set once per runTest call. It names the harData and screenShotDump subfolders and the
         * temp folder, and cleanUp records it in the HAR list.
         */
        private String executionTimestamp;
        /**
         * Stays -1 unless runTest finds UP in the result row; only the value 1 is treated as
         * success.
         */
        private int status = -1;
        /**
         * The JVM temp directory with any trailing separator removed, so the temp folder path
         * built later has a single separator.
         */
        private String tempDirPath;

        /**
         * Only stores references. No files, processes or display sessions are touched until one of
         * the other methods is called.
         */
        public SeleniumJavaTestRunner(FetchletContext context, String runDir, String logDir, String pluginDir,
                        ExecuteFetchlet executeFetchlet, Properties request, boolean verifyTest, String txnGuid)
                        throws Exception
        {
                super();
                this.context = context;
                this.runDir = runDir;
                this.logDir = logDir;
                this.pluginDir = pluginDir;
                this.executeFetchlet = executeFetchlet;
                this.request = request;
                this.verifyTest = verifyTest;
                this.txnGuid = txnGuid;

        }

        /**
         * Double-checked lazy load: the outer null test skips locking once the string exists, and
         * the inner test stops a second thread from reloading after it waited on the lock. Each
         * property in SeleniumTestExecConfig.properties becomes " -Dkey=value". Properties
         * iterates in hash order, so the options have no fixed order. For example, an entry
         * NETEXPORT_PLUGIN_NAME=x.xpi becomes " -DNETEXPORT_PLUGIN_NAME=" followed by the addons
         * path and then x.xpi.
         */
        private static String buildConfigProperties(String pluginDir) throws Exception
        {
                if (configProperties == null)
                {
                        synchronized (SeleniumJavaTestRunner.class)
                        {
                                if (configProperties == null)
                                {
                                        debug("loading Java test config properties ...");
                                        Properties prop = new Properties();
                                        String propertiesConfigPath = new StringBuilder(250)
                                                        .append(pluginDir)
                                                        .append(File.separator)
                                                        .append(SeleniumFetchletConstants.SELENIUM_PROPERTIES_FOLDER_PATH)
                                                        .append("SeleniumTestExecConfig.properties").toString();
                                        // Declared outside the try so the finally block can close
                                        // it when load fails halfway.
                                        FileInputStream input = null;
                                        try
                                        {
                                                input = new FileInputStream(propertiesConfigPath);
                                                prop.load(input);
                                        }
                                        catch (IOException ioe)
                                        {
                                                debug("problem in loading JAVA test config properties ...");
                                                // Rethrown after logging. Because configProperties
                                                // is still null, the next call tries to load the
                                                // file again.
                                                throw ioe;
                                        }
                                        finally
                                        {
                                                if (input != null)
                                                {
                                                        input.close();
                                                }
                                        }
                                        Set<Map.Entry<Object, Object>> entrySet = prop.entrySet();

                                        StringBuilder builder = new StringBuilder(300);
                                        String addonsPath = new StringBuilder(200)
                                                        .append(pluginDir)
                                                        .append(File.separator)
                                                        .append(SeleniumFetchletConstants.SELENIUM_ADDONS_FOLDER_PATH)
                                                        .toString();
                                        for (Map.Entry<Object, Object> entry : entrySet)
                                        {
                                                String propValue = entry.getValue().toString();
                                                String propKey = entry.getKey().toString();

                                                // Only these two keys name files in the addons
                                                // folder, so only their values get the absolute
                                                // addons path in front. The value is appended
                                                // directly after the folder constant, with no
                                                // separator added here.
                                                if (propKey.equals("FIREBUG_PLUGIN_NAME")
                                                                || propKey.equals("NETEXPORT_PLUGIN_NAME"))
                                                {
                                                        propValue = addonsPath + propValue;
                                                }
                                                // Values are not quoted, so a value containing a
                                                // space would split into separate arguments on the
                                                // command line.
                                                builder.append(" -D").append(propKey).append("=").append(propValue);
                                        }
                                        configProperties = builder.toString();
                                }
                        }

                }

                return configProperties;
        }

        /**
         * Returns the third-party folder wildcard followed by the pojo jar under the Selenium home
         * folder, each followed by the classpath separator. The trailing separator matters because
         * runTest appends runDir directly after this string. A blank cached value counts as
         * missing and is rebuilt.
         */
        private static String buildClassPathJars(String pluginDir) throws Exception
        {
                String classPath = m_staticClassPaths.get(pluginDir);
                if (null == classPath || classPath.trim().length() == 0)
                {
                        // if class path is not generated or empty then only generate the string, otherwise use previous generated.
                        synchronized (SeleniumJavaTestRunner.class)
                        {
                                // Read again inside the lock, so two threads that both saw no
                                // entry build the string only once.
                                classPath = m_staticClassPaths.get(pluginDir);
                                if (null == classPath || classPath.trim().length() == 0)
                                {
                                        debug("Constructing classpath ...");
                                        String thirdPartyPath = new StringBuilder(300).append(pluginDir)
                                                        .append(File.separator)
                                                        .append(SeleniumFetchletConstants.SELENIUM_THIRDPARTY_FOLDER_PATH)
                                                        .toString();

                                        StringBuilder t_classPath = new StringBuilder(300);
                                        // A classpath entry ending in "*" makes the JVM include
                                        // every jar in that folder, so third-party jars do not
                                        // have to be listed one by one.
                                        t_classPath.append(thirdPartyPath).append(File.separator).append("*")
                                                        .append(SeleniumFetchletConstants.CLASSPATH_SEP);

                                        String seleniumHomePath = new StringBuilder(300).append(pluginDir)
                                                        .append(File.separator)
                                                        .append(SeleniumFetchletConstants.SELENIUM_HOME_FOLDER_PATH)
                                                        .toString();

                                        t_classPath.append(seleniumHomePath).append("em-core-beaconagent-pojo.jar")
                                                        .append(SeleniumFetchletConstants.CLASSPATH_SEP);
                                        classPath = t_classPath.toString();
                                        m_staticClassPaths.put(pluginDir, classPath);
                                }
                        }
                }

                debug("readClassPathJars: ", classPath);
                return classPath;

        }

        /**
         * Runs one test: prepares per-run folders, borrows a display, launches the executor JVM
         * with a bounded wait, reads status, time and failure text from the output rows, then adds
         * HAR-based step data for IDE-compliant tests. The display is always returned and the temp
         * folder is always removed, in the finally block.
         */
        @Override
        public SeleniumResultMapper runTest(String className) throws Exception
        {
                SeleniumVNCPool seleniumVncPool = null;
                String vnc = null;
                String beaconSeltempDirPath = null;
                try
                {
                        // Only the JUnit sub-type is supported. Other types are rejected before
                        // any folder is created or a display is borrowed.
                        if (!SeleniumFetchletConstants.SeleniumJavaTestSubType.JUNIT.getValue().equals(testSubType))
                        {
                                throw new Exception("Test file is not a valid Junit file");
                        }
                        executorClassName = JUNITCORE_EXECUTOR_CLASS;
                        //set the temp dir path
                        tempDirPath = System.getProperty("java.io.tmpdir");
                        if (null != tempDirPath)
                        {
                                int tempPathLength = tempDirPath.length();
                                int fileSeperatorLength = File.separator.length();
                                // The length check keeps a bare root such as "/" intact, while
                                // "/tmp/" becomes "/tmp". Without it, the temp folder path would
                                // contain a doubled separator.
                                if (tempPathLength > fileSeperatorLength && tempDirPath.endsWith(File.separator))
                                {
                                        tempDirPath = tempDirPath.substring(0, tempPathLength - fileSeperatorLength);
                                }
                        }

                        Properties cmdParams = new Properties();
                        // The java launcher comes from the javaHome request property. If that
                        // property is absent, the path begins with "null".
                        String javaExe = new StringBuilder(250).append(request.getProperty("javaHome"))
                                        .append(File.separator).append("bin").append(File.separator).append("java")
                                        .toString();

                        SimpleDateFormat df = new SimpleDateFormat(RESULT_FOLDER_TIMEFMT, Locale.US);
                        // One timestamp is shared by the HAR folder, the screenshot folder and the
                        // temp folder, so the artifacts of a single run can be matched to each
                        // other. cleanUp reads it later as well.
                        executionTimestamp = df.format(new Date());
                        String harDataDirPath = new StringBuilder(300).append(logDir).append(File.separator)
                                        .append("harData").append(File.separator).append(executionTimestamp).toString();
                        // createDirectory throws if the folder cannot be made, which aborts the
                        // run before a display is borrowed.
                        createDirectory(harDataDirPath);
                        String screenShotDumpPath = new StringBuilder(300).append(logDir).append(File.separator)
                                        .append("screenShotDump").append(File.separator).append(executionTimestamp)
                                        .toString();
                        createDirectory(screenShotDumpPath);
                        // Depends on tempDirPath and executionTimestamp being set above. The
                        // folder is passed to the child as java.io.tmpdir, so each run has its own
                        // temp area.
                        beaconSeltempDirPath = getSeleniumTempDirPath();
                        createDirectory(beaconSeltempDirPath);
                        debug("beaconSeltempDirPath path:", beaconSeltempDirPath);
                        // Each option begins with spaces because the options are concatenated
                        // straight into one argument string.
                        String harFileOutputPath = new StringBuilder(300).append("  -DHAR_OUTPUT_PATH=")
                                        .append(harDataDirPath).toString();
                        String screenShotDumpParam = new StringBuilder(300).append("  -DSCREEN_SHOT_DUMP_PATH")
                                        .append("=").append(screenShotDumpPath).toString();
                        String tempDirPathParam = new StringBuilder(300).append("  -Djava.io.tmpdir=")
                                        .append(beaconSeltempDirPath).toString();
                        // Timeout in whole seconds for the child. Integer division truncates, so
                        // 90500 ms becomes 90.
                        String timeOutParam = new StringBuilder(300).append(" -DTEST_TIME_OUT_SECONDS=")
                                        .append(getTestAllowedExecutionTimeMs() / 1000).toString();

                        // The display pool is chosen from the request. Any session taken from it
                        // is handed back in the finally block.
                        seleniumVncPool = BeaconsVNCPool.getSeleniumVncPool(request);
                        try
                        {
                                // Waits at most a quarter of the allowed test time for a free
                                // display; 120000 ms allowed gives a 30000 ms wait.
                                long vnctimeout = getTestAllowedExecutionTimeMs() / 4;
                                vnc = seleniumVncPool.getVncSession(vnctimeout);
                        }
                        catch (SeleniumFetchletException ex)
                        {
                                throw ex;
                        }
                        // With no session, ENVDISPLAY is not set and the child gets no display
                        // setting from here.
                        if (null != vnc)
                        {
                                cmdParams.setProperty("ENVDISPLAY", vnc);
                        }
                        debug("Selenium Vnc:", vnc);

                        // The fetchlet receives the launcher path as "command" and the whole
                        // option and argument string as "args".
                        cmdParams.setProperty("command", javaExe);

                        StringBuilder seleniumTestParams = prepareSeleniumSpecProps();

                        StringBuilder paramBuilder = new StringBuilder(500);
                        // JVM options come before -classpath and the class names, because anything
                        // after the main class goes to the program, not the JVM. The classpath is
                        // quoted and lists the runDir jars, the common library folders, the plugin
                        // jars and finally runDir itself, which holds the instrumented classes.
                        paramBuilder.append(SELENIUM_SECURITY_MANAGER_ARG).append(harFileOutputPath)
                                        .append(screenShotDumpParam).append(tempDirPathParam).append(timeOutParam)
                                        .append(buildConfigProperties(pluginDir)).append(seleniumTestParams.toString())
                                        .append(buildProxyProperties(request)).append(buildParamFileProp())
                                        .append(buildLocalHostAliasProp()).append(" -classpath ").append("\"")
                                        .append(runDir).append(File.separator).append("*")
                                        .append(SeleniumFetchletConstants.CLASSPATH_SEP)
                                        .append(prepareCommonFilePath()).append(SeleniumFetchletConstants.CLASSPATH_SEP)
                                        .append(buildClassPathJars(pluginDir)).append(runDir).append("\" ")
                                        .append(executorClassName).append(" ").append(className);
                        String paramArgsValue = paramBuilder.toString();
                        cmdParams.setProperty("args", paramArgsValue);
                        // Gives the command 15 seconds more than executeCmdInSeparateJVM waits;
                        // 120000 ms allowed gives 135.
                        cmdParams.setProperty("EM_METRIC_TIMEOUT",
                                        Long.toString(((getTestAllowedExecutionTimeMs() + 15000) / 1000)));
                        cmdParams.setProperty("separateErrorStream", "TRUE");
                        String fetchletId = "OSLine";

                        debug("javaExe:", javaExe, " ", executorClassName, " ", className, harDataDirPath);
                        debug("Params:", paramArgsValue);
                        // Blocks for up to the allowed test time. It throws on timeout, and
                        // returns null if the worker thread ended without either a result or a
                        // FetchletException.
                        CollectionResult collectionResult = executeCmdInSeparateJVM(executeFetchlet, fetchletId,
                                        cmdParams);
                        String timeStr = null;
                        String failureReason = null;
                        // With no result, status stays as it was and timeStr stays null, so
                        // prepareOverAllResult reports a failure with no total time.
                        if (null != collectionResult)
                        {
                                Iterator<CollectionRow> collRows = collectionResult.getCollectionRow();
                                CollectionRow timeCollRow = null;
                                CollectionRow statusCollRow = null;
                                CollectionRow failureRow = null;
                                // Every row is scanned. If several rows carry the same marker, the
                                // last one wins, and a single row can fill more than one of the
                                // three slots.
                                while (collRows.hasNext())
                                {
                                        CollectionRow collRow = collRows.next();
                                        CollectionValue collVal = collRow.getCollectionValueIdx(0);
                                        String strVal = collVal.collectionStringValue();
                                        if (strVal.indexOf("Result:") >= 0)
                                        {
                                                statusCollRow = collRow;
                                        }
                                        if (strVal.indexOf("Total Time:") >= 0)
                                        {
                                                timeCollRow = collRow;
                                        }
                                        if (strVal.indexOf("Test Failed.") >= 0)
                                        {
                                                failureRow = collRow;
                                        }
                                }
                                // A missing status row becomes an empty string, so none of the
                                // checks below match and status is left unchanged.
                                CollectionValue statusColl = (null != statusCollRow) ? statusCollRow.getCollectionValueIdx(0) : null;
                                String statusCollVal = (null != statusColl) ? statusColl.collectionStringValue() : "";
                                // The > 0 test only matches text found after the first character
                                // of the row. The checks run in order: a time-out or a test error
                                // throws before UP is looked for.
                                if (statusCollVal.indexOf("TIME OUT") > 0)
                                {
                                        throw new Exception("Test execution didn't complete within allowed "
                                                        + getTestAllowedExecutionTimeMs() / 1000 + " seconds");

                                }
                                if (statusCollVal.indexOf("Test Error:") > 0)
                                {
                                        // The exception message runs from "Test Error:" to the end
                                        // of the row, so the row's leading label is dropped.
                                        String errMsg = statusCollVal.substring(statusCollVal.indexOf("Test Error:"));
                                        throw new Exception(errMsg);
                                }

                                // The only place status becomes 1. Nothing in this method resets
                                // it to -1.
                                if (statusCollVal.indexOf("UP") > 0)
                                {
                                        status = 1;
                                }
                                if (null != timeCollRow)
                                {
                                        CollectionValue timeColl = timeCollRow.getCollectionValueIdx(0);
                                        timeStr = timeColl.collectionStringValue();
                                        // Drops the label, leaving the number for Double.valueOf;
                                        // "Total Time:12.5" becomes "12.5". Text that does not
                                        // parse makes prepareOverAllResult throw
                                        // NumberFormatException.
                                        timeStr = timeStr.substring("Total Time:".length());
                                }
                                if (null != failureRow)
                                {
                                        failureReason = failureRow.getCollectionValueIdx(0).collectionStringValue();
                                }
                                debug(timeStr, failureReason);
                        }
                        // Builds a fresh result holding only the overall status, description and
                        // time; the HAR step data is added to this same object below.
                        SeleniumResultMapper resultMapper = prepareOverAllResult(status, timeStr, failureReason);
                        // Step data is read only for IDE-compliant tests. Other tests return just
                        // the overall result.
                        if (this.seleniumTestParams.isIDECompliant())
                        {
                                HashMap<String, String> seleniumTempData = SeleniumFetchletUtils
                                                .readSeleniumTempDataFile(harDataDirPath);
                                // Corrects the total time using the temp data file that the child
                                // wrote into the HAR folder, before step results are built from
                                // the HAR.
                                SeleniumFetchletUtils.correctTotalExecutionTime(resultMapper, seleniumTempData);
                                prepareTxnResultFromHar(resultMapper, harDataDirPath, seleniumTempData);
                                // A passing run drops its screenshots. A failing run with a retry
                                // left drops both folders, so only the last attempt keeps
                                // artifacts. A failing final attempt keeps both.
                                if (status == 1)
                                {
                                        FileUtils.recursiveDelete(new File(screenShotDumpPath));
                                }
                                else if (status != 1 && retryRemaining)
                                {
                                        FileUtils.recursiveDelete(new File(harDataDirPath));
                                        FileUtils.recursiveDelete(new File(screenShotDumpPath));
                                }
                                // Gives the HAR file a name based on txnGuid so it can be tied
                                // back to this transaction.
                                SeleniumFetchletUtils.renameHARFile(harDataDirPath, txnGuid + ".har");
                        }
                        return resultMapper;
                }
                finally
                {
                        // Runs on every exit path, so the display returns to the pool even when
                        // the test throws.
                        if (seleniumVncPool != null)
                                seleniumVncPool.reclaimVnc(vnc);

                        // Errors here are logged inside clearSeleniumTempDir and not thrown, so an
                        // exception from the try block is not replaced.
                        clearSeleniumTempDir(beaconSeltempDirPath);
                }
        }

        /**
         * Builds one step per HAR page that has an id, and adds time, request count and success
         * status from the entries whose pageref matches that page. When the slmPageRef cookie
         * changes inside a page, a new step is opened, because the HAR page then covers pages
         * loaded by AJAX. Load times for such steps are recomputed from entry start times. Returns
         * the same mapper it was given.
         */
        private static SeleniumResultMapper prepareTxnResultFromHar(SeleniumResultMapper resultMapper,
                        String resultDir, HashMap<String, String> seleniumTempData) throws Exception
        {
                File harDir = new File(resultDir);
                String harfileName = SeleniumFetchletUtils.getApplicableHarFile(harDir);
                double totalLoad = 0;
                double totalContentLoad = 0;
                int totalRequestCount = 0;
                // Stays -1 unless some page was split by a cookie change. It then holds the
                // zero-based index of the most recent split step and is passed to
                // pageTitleCorrection.
                int pageTitleShiftIndex = -1;

                SeleniumTxnResult txnResult = resultMapper.getTxnResult();
                // With no .har file, the transaction gets a request count of 0 and load times of
                // 0.
                if (null != harfileName && harfileName.endsWith(".har"))
                {
                        SeleniumHar har = SeleniumHarJsonUnMarshallHelper.prepareSeleniumTiming(resultDir
                                        + File.separator + harfileName);
                        debug("Har File:", harfileName);
                        SeleniumLog log = har.log;
                        int stepOrder = 0;

                        List<SeleniumPage> pages = log.pages;
                        int iPageIndicator = 0, iRequestIndicator = 0;
                        pageTitleShiftIndex = -1;
                        String strPageRef = null, strPageTitle = null, strPrevPageRef = null;
                        long baseStartTime = 0L, currStartTime = 0L, maxTimeWithinPage = 0L;
                        boolean foundAjaxRequest = false;
                        // Parses HAR startedDateTime values: ISO 8601 with milliseconds and a zone
                        // offset or Z. A value in any other form makes parse throw, which aborts
                        // the method.
                        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSX");

                        // Every entry is scanned once for each page, so the work grows with pages
                        // multiplied by entries.
                        for (SeleniumPage page : pages)
                        {
                                if (page.id != null)
                                {
                                        boolean pageTitleSet = false;
                                        // Counts only pages that have an id, so the first such
                                        // page has indicator 1 even if pages without an id came
                                        // before it.
                                        iPageIndicator++;
                                        // Per-page split state is reset here, so a cookie change
                                        // is only detected among entries of the same HAR page.
                                        iRequestIndicator = 0;
                                        strPageRef = null;
                                        strPrevPageRef = null;
                                        baseStartTime = 0L;
                                        maxTimeWithinPage = 0L;
                                        currStartTime = 0L;
                                        foundAjaxRequest = false;
                                        SeleniumStepResult stepLvl = new SeleniumStepResult();
                                        // A step starts as failed (0) and becomes 1 once any of
                                        // its entries has a response status below 300.
                                        stepLvl.setStepStatus(0);
                                        stepLvl.setStepTitle(SeleniumFetchletUtils.getURLWithoutParams(page.title));
                                        stepLvl.setPageRef(page.id);
                                        stepOrder++;
                                        stepLvl.setStepOrder(stepOrder);
                                        txnResult.addStepLvl(stepLvl);
                                        boolean newStepStatus;
                                        if (null != page.pageTimings)
                                        {
                                                // The sums add raw values, including negative ones
                                                // (HAR uses -1 for unknown). This is why the totals
                                                // are checked for >= 0 before being stored.
                                                totalLoad = totalLoad + page.pageTimings.onLoad;
                                                totalContentLoad = totalContentLoad + page.pageTimings.onContentLoad;
                                                // Each step timing prefers its own value and falls
                                                // back to the other when negative. If both are
                                                // negative, neither is set.
                                                if (page.pageTimings.onContentLoad >= 0.0)
                                                {
                                                        stepLvl.setStepOnContentLoadTime(page.pageTimings.onContentLoad);
                                                }
                                                else if (page.pageTimings.onLoad >= 0.0)
                                                {
                                                        stepLvl.setStepOnContentLoadTime(page.pageTimings.onLoad);
                                                }
                                                if (page.pageTimings.onLoad >= 0.0)
                                                {
                                                        stepLvl.setStepOnLoadTime(page.pageTimings.onLoad);
                                                }
                                                else if (page.pageTimings.onContentLoad >= 0.0)
                                                {
                                                        stepLvl.setStepOnLoadTime(page.pageTimings.onContentLoad);
                                                }
                                        }
                                        List<SeleniumEntry> entries = log.entries;
                                        for (SeleniumEntry ent : entries)
                                        {
                                                // Every entry is counted exactly once, during the
                                                // pass for the first page with an id, whatever page
                                                // it belongs to.
                                                if (iPageIndicator == 1)
                                                {
                                                        totalRequestCount++;
                                                }
                                                // Entries with no pageref or belonging to another
                                                // page are skipped.
                                                if (ent.pageref != null && ent.pageref.equals(page.id))
                                                {
                                                        SeleniumTiming timings = ent.timings;

                                                        HashMap<String, String> selCookiMap = SeleniumFetchletUtils
                                                                        .getSeleniumCookies(ent);
                                                        // Entries without these cookies give null. A null
                                                        // ref never triggers a split and never replaces the
                                                        // previous ref.
                                                        strPageRef = selCookiMap.get("slmPageRef");
                                                        strPageTitle = selCookiMap.get("slmPageTitle");
                                                        // The first matching entry only sets the baseline
                                                        // ref, so it can never start a split.
                                                        if (iRequestIndicator == 0)
                                                        {
                                                                iRequestIndicator++;
                                                                strPrevPageRef = strPageRef;
                                                        }
                                                        // A different ref means a new page was loaded within
                                                        // this HAR page. For refs A, A, B, the third entry
                                                        // closes step 1, opens step 2 with the same page id
                                                        // and sets pageTitleShiftIndex to 1. The new step's
                                                        // timing window starts at that entry's start time.
                                                        if ((strPageRef != null) && (strPrevPageRef != null)
                                                                        && (!strPageRef.equals(strPrevPageRef)))
                                                        {
                                                                // A step that was itself opened by a split gets its
                                                                // load times replaced by the longest span seen
                                                                // before it is closed. The first step of the page
                                                                // keeps its HAR page timings.
                                                                if (foundAjaxRequest)
                                                                {
                                                                        stepLvl.setStepOnContentLoadTime(maxTimeWithinPage);
                                                                        stepLvl.setStepOnLoadTime(maxTimeWithinPage);
                                                                }
                                                                debug("found a new page loaded by AJAX request:",
                                                                                strPageRef);
                                                                stepLvl = new SeleniumStepResult();
                                                                stepLvl.setStepStatus(0);
                                                                stepLvl.setPageRef(page.id);
                                                                stepOrder++;
                                                                stepLvl.setStepOrder(stepOrder);
                                                                txnResult.addStepLvl(stepLvl);
                                                                pageTitleSet = false;
                                                                pageTitleShiftIndex = stepOrder - 1;
                                                                strPrevPageRef = strPageRef;
                                                                foundAjaxRequest = true;
                                                                baseStartTime = formatter.parse(ent.startedDateTime)
                                                                                .getTime();
                                                                currStartTime = baseStartTime;
                                                                maxTimeWithinPage = (long) ent.time;
                                                        }
                                                        else
                                                        {
                                                                // Inside a split step, the span is the entry's start
                                                                // offset from the step's first entry plus its
                                                                // duration. An entry starting 400 ms after the base
                                                                // and lasting 250 ms gives 650, which replaces a
                                                                // maximum of 500.
                                                                if (foundAjaxRequest)
                                                                {
                                                                        currStartTime = formatter
                                                                                        .parse(ent.startedDateTime)
                                                                                        .getTime();
                                                                        long currResourceTime = (long) ent.time;
                                                                        long currAbsoulteTime = currStartTime
                                                                                        - baseStartTime + currResourceTime;
                                                                        if (currAbsoulteTime > maxTimeWithinPage)
                                                                        {
                                                                                maxTimeWithinPage = currAbsoulteTime;
                                                                        }
                                                                }
                                                        }
                                                        // Cookie titles replace step titles only once a
                                                        // split has happened, and pageTitleShiftIndex is not
                                                        // reset per page. After the first split, later pages
                                                        // also take their title from the cookie, at most
                                                        // once per step.
                                                        if ((strPageTitle != null) && (pageTitleSet == false)
                                                                        && (pageTitleShiftIndex != -1))
                                                        {
                                                                stepLvl.setStepTitle(SeleniumFetchletUtils
                                                                                .getURLWithoutParams(strPageTitle));
                                                                pageTitleSet = true;
                                                        }
                                                        // Step total time is the plain sum of entry
                                                        // durations, which can exceed wall time when
                                                        // requests overlap.
                                                        stepLvl.setStepTotalTime(ent.time + stepLvl.getStepTotalTime());
                                                        stepLvl.setRequestCount(stepLvl.getRequestCount() + 1);
                                                        SeleniumResponse stepResp = ent.response;
                                                        if (null != stepResp)
                                                        {
                                                                int currStepStatus = stepLvl.getStepStatus();
                                                                // Any response below 300 marks the step successful
                                                                // and overwrites the description with that
                                                                // response's text. A later failing entry never sets
                                                                // the status back to 0.
                                                                newStepStatus = stepResp.status < 300;
                                                                if (newStepStatus)
                                                                {
                                                                        stepLvl.setStepStatus(1);
                                                                        stepLvl.setStepStatusDesc(stepResp.statusText);
                                                                }
                                                        }
                                                }
                                        }
                                        // perform page load correction for AJAX call
                                        if (foundAjaxRequest)
                                        {
                                                // Applies the same correction to the last step of
                                                // the page, which no following split closed.
                                                stepLvl.setStepOnContentLoadTime(maxTimeWithinPage);
                                                stepLvl.setStepOnLoadTime(maxTimeWithinPage);
                                        }
                                }
                        }
                }
                txnResult.setRequestCount(totalRequestCount);
                // A negative sum (for example all pages reporting -1) is not stored, so the
                // transaction keeps whatever load time it already had.
                if (totalLoad >= 0.0)
                {
                        txnResult.setTxnOnLoadTime(totalLoad);
                }
                if (totalContentLoad >= 0.0)
                {
                        txnResult.setTxnOnContentLoadTime(totalContentLoad);
                }

                // The last page title comes from the temp data file. If that file lacks the key,
                // null is passed.
                SeleniumFetchletUtils.pageTitleCorrection(txnResult, pageTitleShiftIndex,
                                seleniumTempData.get("lastPageTitle"));

                debug("HarResult:", resultMapper.toString());
                return resultMapper;
        }

        /**
         * Maps the numeric result to the transaction status: 1 is success and anything else is a
         * failure. A failure reason is cut to 150 characters, so a 400-character line keeps its
         * first 150, and an empty or missing reason gives "Test Failed.".
         */
        private static SeleniumResultMapper prepareOverAllResult(int result, String timeStr, String failureReason)
        {
                SeleniumResultMapper resultMapper = new SeleniumResultMapper();
                SeleniumTxnResult txnResult = new SeleniumTxnResult();
                resultMapper.setTxnResult(txnResult);

                if (result == 1)
                {
                        txnResult.setTxnStatus(1);
                        txnResult.setTxnStatusDescription("Test Successful");
                }
                else
                {
                        txnResult.setTxnStatus(0);
                        if (null != failureReason && failureReason.length() != 0)
                        {
                                int strLen = Math.min(failureReason.length(), 150);
                                txnResult.setTxnStatusDescription(failureReason.substring(0, strLen));
                        }
                        else
                        {
                                txnResult.setTxnStatusDescription("Test Failed.");
                        }
                }

                if (null != timeStr)
                {
                        // Throws NumberFormatException if timeStr is not a number; the exception
                        // propagates out of runTest.
                        txnResult.setTxnTotalTime(Double.valueOf(timeStr));
                }

                debug("Result:=", resultMapper.toString());
                return resultMapper;
        }

        /**
         * If there is no existing class file or the pushed one is newer, move is needed
         */
        @Override
        public boolean moveNeeded(File testFile, String testFileName)
        {
                // first determine if the extracted file exists
                String modClassName = testFileName.replace('.', File.separatorChar);
                // Dots in the class name become path separators, so a.b.Test is looked for as
                // a/b/Test plus the class file extension under runDir.
                File runPathFile = new File(runDir + File.separator + modClassName + "." + FILE_TYPE);
                if (!runPathFile.exists())
                {
                        debug("Class ", modClassName, " not found at ", runDir);
                        return true;
                }
                // we have a file, is it newer than our pushed one
                long filePushed = testFile.lastModified();
                long fileMoved = runPathFile.lastModified();

                // The move happens only when the pushed file is strictly newer. Equal modification
                // times count as up to date.
                boolean moveNeeded = filePushed > fileMoved;
                debug("moveNeeded returned:" + moveNeeded);
                return moveNeeded;
        }

        /**
         * For Java we need to:
         * <pre>
         *  1. Remove the old class files
         *  2. Create the package structure
         *  3. Instrument the class
         *  4. If required setup a paramFile
         *  5. Copy the additional user files
         * </pre>
         */
        @Override
        public void moveFile(File testFile, String testFileName) throws FileNotFoundException, IOException,
                        SeleniumFetchletException, FetchletException
        {
                // clean the old class file. Also set the run path
                File runDirFile = new File(runDir);
                // Everything under runDir is removed but the folder itself is kept, so old
                // classes, params and user files cannot mix with the new test. This call is
                // outside the try, so its failures skip the logging in the catch below.
                SeleniumFetchletUtils.recursiveDeleteAllExceptRoot(runDirFile);

                try
                {
                        // Element 0 holds the package part, which is used as a folder path under
                        // runDir.
                        String[] classNameDetails = SeleniumFetchletUtils.getClassNameDetails(testFileName);
                        String packageName = classNameDetails[0];

                        File packageDir = new File(runDir + File.separator + packageName);
                        // Creates the package folder under runDir before the instrumented class is
                        // written.
                        packageDir.mkdirs();

                        // instrument the class and save it to the new location
                        instrumentClass(testFile, testFileName);

                        //do the same to the support files
                        String paramFileName = request.getProperty("selPropParamFileName");
                        // The source is PARAMFILE_ (or VT_PARAMFILE_ in verify mode) plus txnId,
                        // beaconId and the file name. It is copied to runDir/params under its
                        // plain name, which is the path buildParamFileProp hands to the test JVM.
                        if ((null != paramFileName) && (paramFileName.trim().length() > 0))
                        {
                                String txnId = request.getProperty("txnId");
                                String bcnId = request.getProperty("beaconId");
                                String bcnAppPath = SeleniumFetchlet.getBeaconApplicationPath(context);
                                String paramFilePrefix = null;
                                if (verifyTest) // if it is verifyTest then copy the VT file comming from Beacon else copy TestFile.
                                {
                                        paramFilePrefix = new StringBuilder(100).append("VT_")
                                                        .append("PARAMFILE_").toString();
                                }
                                else
                                {
                                        paramFilePrefix = "PARAMFILE_";
                                }

                                String fSrc = new StringBuilder(250).append(paramFilePrefix).append(txnId).append("_")
                                                .append(bcnId).append("_").append(paramFileName).toString();

                                // copy the param file over
                                File src = new File(bcnAppPath, fSrc);
                                String paramFileDirStr = new StringBuilder(250).append(runDir).append(File.separator)
                                                .append("params").toString();
                                File paramFileDir = new File(paramFileDirStr);
                                paramFileDir.mkdirs();
                                File dest = new File(paramFileDir, paramFileName);
                                FileUtils.copy(src, dest);
                        }

                        //Move the non main(extra user jars or other files) files to runDir
                        String userJarFiles = request.getProperty("nonMainFileNames");
                        if ((null != userJarFiles) && (userJarFiles.trim().length() > 0))
                        {
                                String txnId = request.getProperty("txnId");
                                String bcnId = request.getProperty("beaconId");
                                String[] jarFileNames = userJarFiles.split(",");
                                String bcnAppPath = SeleniumFetchlet.getBeaconApplicationPath(context);
                                String filePrefix = verifyTest ? "VT_" : "";

                                for (String fileName : jarFileNames)
                                {
                                        String fileSrc = new StringBuilder(300).append(filePrefix).append(txnId)
                                                        .append("_").append(bcnId).append("_").append(fileName)
                                                        .toString();

                                        File src = new File(bcnAppPath, fileSrc);
                                        // A missing upload stops moveFile with an error rather
                                        // than leaving the test to fail at run time.
                                        if (!src.exists())
                                        {
                                                String msg = "File not found. Save the test again to correct error."
                                                                + src.toString();
                                                throw new SeleniumFetchletException(msg);
                                        }
                                        File dest = new File(runDir, fileName);
                                        FileUtils.copy(src, dest);
                                        // Checked again after the copy, so a copy that left no
                                        // file also stops the move.
                                        if (!dest.exists())
                                        {
                                                String msg = "File not found. Save the test again to correct error."
                                                                + dest.toString();
                                                throw new SeleniumFetchletException(msg);
                                        }
                                }
                        }
                }
                catch (Exception ex)
                {
                        // Logged here and rethrown unchanged. Because the catch variable is never
                        // reassigned, Java lets the method's declared checked exceptions pass
                        // through.
                        s_log.error(ex.getMessage(), ex);
                        throw ex;
                }

        }

        /**
         * Check if for each test file instrumented file exists or not.
         */
        @Override
        public boolean checkTestFileExists(String testFileName)
        {
                // first determine if the extracted file exists
                String modClassName = testFileName.replace('.', File.separatorChar);
                // Uses the same path rule as moveNeeded, so the two agree on where the
                // instrumented class lives.
                File classFile = new File(runDir + File.separator + modClassName + "." + FILE_TYPE);
                return classFile.exists();
        }

        /**
         * For Java just delete the verify test files when verifying,
         * or clean up from previous test runs.
         */
        @Override
        public void cleanUp() throws IOException
        {

                // if we are verify testing, we need to delete the verify test files we created
                // otherwise clean the har and screenshot directories
                if (verifyTest)
                {
                        // Verify runs leave no results to keep, so only their VT_ files and the
                        // verify folder are removed.
                        deleteVerifyTestFiles();
                }
                else
                {
                        // 3 is the fallback handed to getIntFromString when the property is
                        // absent.
                        int retentionCount = SeleniumFetchletUtils.getIntFromString(
                                        request.getProperty("resultRetentionCount"), 3);
                        cleanHarAndImageDir(retentionCount);
                }
        }

        /**
         * Removes the last .extension. Thus a(.b).c will return a(.b)
         */
        @Override
        public String getTestFileName(String testFileName)
        {

                // Drops only the last extension: "a.b.Test.class" gives "a.b.Test". A name with no
                // dot makes lastIndexOf return -1 and substring throws
                // StringIndexOutOfBoundsException.
                return testFileName.substring(0, testFileName.lastIndexOf('.'));
        }

        /**
         * Builds the message only when debug logging is on, so callers pay no string cost
         * otherwise. The parts are joined with no separator and a null part appears as "null".
         */
        private static void debug(String... messages)
        {
                if (s_log.isDebugEnabled())
                {
                        StringBuilder sb = new StringBuilder(256);
                        sb.append("SeleniumJavaTestRunner: ");
                        for (String msg : messages)

                        {
                                sb.append(msg);
                        }
                        s_log.debug(sb.toString());
                }
        }

        /**
         * Create the proxyHost, proxyPort and dontProxyFor arguments
         */
        private String buildProxyProperties(Properties request)
        {
                // Each option is added only when its request value is non-empty. The names used
                // are selProxyHost, selProxyPort and seldontProxyFor, not the JVM's standard proxy
                // property names.
                StringBuilder proxySB = new StringBuilder(250);
                String proxyHost = request.getProperty("proxyHost");
                String proxyPort = request.getProperty("proxyPort");
                String donotProxyFor = request.getProperty("dontProxyFor");
                if (!StringUtil.isEmptyString(proxyHost))
                {
                        proxySB.append(" -D").append("selProxyHost").append("=").append(proxyHost);
                }
                if (!StringUtil.isEmptyString(proxyPort))
                {
                        proxySB.append(" -D").append("selProxyPort").append("=").append(proxyPort);
                }

                if (!StringUtil.isEmptyString(donotProxyFor))
                {
                        proxySB.append(" -D").append("seldontProxyFor").append("=").append(donotProxyFor);
                }

                return proxySB.toString();

        }

        /**
         * An existing path is left as it is. Only a failed mkdirs throws, which stops the caller.
         */
        private static void createDirectory(String path) throws SeleniumFetchletException
        {
                File resultDir = new File(path);
                boolean dirCreationSucc = false;
                if (!resultDir.exists())
                {
                        dirCreationSucc = resultDir.mkdirs();
                        if (!dirCreationSucc)
                        {
                                debug("Directory creation not successfull. Directory path:", path);
                                throw new SeleniumFetchletException(
                                                "Directory creation not successfull. Directory path:" + path);
                        }
                        debug("Directory creation successfull. Directory path:", path);
                }
        }

        // "cleanUp" when doing verify test, need to delete the files we created
        private void deleteVerifyTestFiles()
        {
                // delete the jar files attached along with the main class file.
                try
                {
                        // The file set and naming follow moveFile, with the VT_ prefix always
                        // applied. Delete results are ignored.
                        String userJarFiles = request.getProperty("nonMainFileNames");
                        if ((null != userJarFiles) && (userJarFiles.trim().length() > 0))
                        {
                                String txnId = request.getProperty("txnId");
                                String bcnId = request.getProperty("beaconId");
                                String[] jarFileNames = userJarFiles.split(",");
                                String bcnAppPath = SeleniumFetchlet.getBeaconApplicationPath(context);
                                for (String fileName : jarFileNames)
                                {
                                        File src = new File(bcnAppPath, "VT_" + txnId + "_" + bcnId + "_" + fileName);
                                        src.delete();
                                }
                        }
                }
                catch (Exception e)
                {
                        s_log.error(e.getMessage(), e);
                }
                // Each cleanup section has its own try, so a failure in one is logged and the rest
                // still run.
                try
                {
                        SeleniumFetchletUtils.deleteVerifyTestFolder(runDir);
                }
                catch (Exception e)
                {
                        s_log.error(e.getMessage(), e);
                }

                // delete the common swlibs
                String commonFileNames = request.getProperty("commonFileNames");
                // Format as parsed here: entries split by ";", each with an entity id, a ":" and a
                // comma list of files. An entry without ":" makes substring throw, which is logged
                // and skips the remaining entries.
                if (null != commonFileNames)
                {
                        try
                        {
                                String bcnAppPath = SeleniumFetchlet.getBeaconApplicationPath(context) + File.separator;
                                commonFileNames = commonFileNames.trim();
                                String[] refEntities = commonFileNames.split(";");

                                for (String eachRefEnt : refEntities)
                                {
                                        int entIdx = eachRefEnt.indexOf(":");
                                        String entUrn = "VT_" + eachRefEnt.substring(0, entIdx);
                                        File swlibEntDir = new File(bcnAppPath, entUrn);
                                        if (swlibEntDir.exists() && swlibEntDir.isDirectory())
                                        {
                                                FileUtils.recursiveDelete(swlibEntDir);
                                        }
                                        //not required but just in case any duplicate files
                                        String entFiles = eachRefEnt.substring(entIdx + 1);
                                        String[] refEntFiles = entFiles.split(",");
                                        for (String refEntFile : refEntFiles)
                                        {
                                                File swlibEntFile = new File(bcnAppPath, entUrn + "_" + refEntFile);
                                                if (swlibEntFile.exists())
                                                {
                                                        swlibEntFile.delete();
                                                }
                                        }
                                }

                        }
                        catch (Exception e)
                        {
                                s_log.error(e.getMessage(), e);
                        }
                }
                // Deletes the VT_PARAMFILE_ copy that moveFile read from in verify mode.
                String paramFileName = request.getProperty("selPropParamFileName");
                if ((null != paramFileName) && (paramFileName.trim().length() > 0))
                {
                        try
                        {
                                String txnId = request.getProperty("txnId");
                                String bcnId = request.getProperty("beaconId");
                                String bcnAppPath = SeleniumFetchlet.getBeaconApplicationPath(context) + File.separator;
                                String paramFile = new StringBuilder(300).append("VT_").append("PARAMFILE_")
                                                .append(txnId).append("_").append(bcnId).append("_")
                                                .append(paramFileName).toString();
                                File src = new File(bcnAppPath, paramFile);
                                src.delete();
                        }
                        catch (Exception e)
                        {
                                // Failures here go only to the debug log, unlike the sections
                                // above, which log errors.
                                debug(e.getMessage());
                        }
                }

        }

        // "cleanUp" when not doing verify test, so just clean the har and screenshot directories
        private void cleanHarAndImageDir(int retentionLimit)
        {
                // Keeps the newest retentionLimit entries in harData, with HarList.log excluded
                // from deletion, then records this run's timestamp, status and guid. It uses the
                // fields set by runTest.
                String harDirectoryPath = logDir + File.separator + "harData";
                List<String> fileListNotToDelete = new ArrayList<String>();
                fileListNotToDelete.add("HarList.log");
                SeleniumFetchletUtils.cleanDirectories(harDirectoryPath, retentionLimit, fileListNotToDelete);
                SeleniumFetchletUtils.updateHarListFile(harDirectoryPath, executionTimestamp,
                                String.valueOf(status), txnGuid);
                String screenShotDumpPath = logDir + File.separator + "screenShotDump";
                // Screenshot folders are trimmed to the same limit, with no files excluded.
                SeleniumFetchletUtils.cleanDirectories(screenShotDumpPath, retentionLimit, null);
        }

        /**
         * Builds the sleep and session-timeout options for the test JVM from request properties,
         * falling back to 3000, 8000 and 600 when a property is missing.
         */
        private StringBuilder prepareSeleniumSpecProps()
        {
                int tempSendKeyDur = SeleniumFetchletUtils.getIntFromString(
                                request.getProperty("seleniumClickSleepDuration"), 3000);
                int tempSleepDur = SeleniumFetchletUtils.getIntFromString(
                                request.getProperty("seleniumSendKeySleepDuration"), 8000);
                int firefoxSessionCreationTimeout = SeleniumFetchletUtils.getIntFromString(
                                request.getProperty("seleniumFirefoxSessionCreationTimeout"), 600);
                StringBuilder seleniumTestParams = new StringBuilder(200);
                seleniumTestParams.append(" -D").append("CLICK_SLEEP_DURATION").append("=").append(tempSleepDur);
                seleniumTestParams.append(" -D").append("SENDKEYS_SLEEP_DURATION").append("=").append(tempSendKeyDur);
                seleniumTestParams.append(" -D").append("FIREFOX_SESSION_CREATION_TIMEOUT").append("=")
                                .append(firefoxSessionCreationTimeout);
                return seleniumTestParams;
        }

        private String prepareCommonFilePath() throws FetchletException
        {
                String commonFileNames = request.getProperty("commonFileNames");
                if ((null != commonFileNames) && (commonFileNames.trim().length() > 0))
                {
                        String filePrefix = verifyTest ? "VT_" : "";

                        StringBuilder commonFilesPath = new StringBuilder(300);
                        String bcnAppPath = SeleniumFetchlet.getBeaconApplicationPath(context) + File.separator;

                        commonFileNames = commonFileNames.trim();

                        String[] refEntities = commonFileNames.split(";");
                        for (String eachRefEnt : refEntities)
                        {
                                int entIdx = eachRefEnt.indexOf(":");
                                String entUrn = eachRefEnt.substring(0, entIdx);
                                commonFilesPath.append(bcnAppPath).append(filePrefix).append(entUrn)
                                                .append(File.separator).append("*")
                                                .append(SeleniumFetchletConstants.CLASSPATH_SEP);
                        }
                        debug("commonFilesPath:", commonFilesPath.toString());
                        return commonFilesPath.toString();
                }
                return "";
        }

        /**
         * Runs the OS fetchlet on a new thread and waits at most the allowed test time. If the
         * thread is still running it is interrupted and a time-out is thrown without waiting
         * further. Otherwise the result is returned or the FetchletException is rethrown. A
         * runtime exception inside the thread leaves neither set, so null is returned.
         */
        private CollectionResult executeCmdInSeparateJVM(final ExecuteFetchlet executeFetchlet,
                        final String fetchletId, final Properties cmdParams) throws Exception
        {
                // runs the fetchlet on its own thread so that the execution time can be bounded
                class SeleniumOsFetchletRunner implements Runnable
                {
                        ExecuteFetchlet executeFetchlet;
                        String fetchletId;
                        Properties cmdParams;
                        /**
                         * Written on the worker thread and read after join returns. A completed
                         * join makes those writes visible to the caller.
                         */
                        boolean osFetchletSucc = false;
                        CollectionResult collectionResult = null;
                        FetchletException execException = null;

                        SeleniumOsFetchletRunner(ExecuteFetchlet executeFetchlet, String fetchletId, Properties cmdParams)
                        {
                                this.executeFetchlet = executeFetchlet;
                                this.fetchletId = fetchletId;
                                this.cmdParams = cmdParams;

                        }
                        public void run()
                        {
                                try
                                {
                                        collectionResult = executeFetchlet.executeFetchlet(fetchletId, cmdParams);
                                        // References are dropped once the result is stored, so the
                                        // runner holds only the result.
                                        executeFetchlet = null;
                                        fetchletId = null;
                                        cmdParams = null;
                                        osFetchletSucc = true;
                                }
                                catch (FetchletException fexp)
                                {
                                        osFetchletSucc = false;
                                        s_log.error(fexp.getMessage(), fexp);
                                        execException = fexp;
                                }
                        }
                        /**
                         * Called from the finally block. The caller has already copied the result
                         * into its own variable, so clearing it here does not lose it.
                         */
                        public void setNull()
                        {
                                executeFetchlet = null;
                                fetchletId = null;
                                cmdParams = null;
                                collectionResult = null;
                        }
                }
                SeleniumOsFetchletRunner m_seleniumOSFetchletRunner = null;
                Thread osFetchletRunnerThread = null;
                CollectionResult collectionResult = null;
                try
                {
                        m_seleniumOSFetchletRunner = new SeleniumOsFetchletRunner(executeFetchlet, fetchletId,
                                        cmdParams);
                        osFetchletRunnerThread = new Thread(m_seleniumOSFetchletRunner);
                        osFetchletRunnerThread.start();
                        osFetchletRunnerThread.join(getTestAllowedExecutionTimeMs());
                        // The thread is interrupted but not waited for, so it may still be running
                        // when the exception leaves.
                        if (osFetchletRunnerThread.isAlive())
                        {
                                osFetchletRunnerThread.interrupt();
                                throw new Exception("Test execution didn't complete within allowed "
                                                + getTestAllowedExecutionTimeMs() / 1000 + " seconds");
                        }
                        // Logs the raw rows whenever a result exists, which helps when parsing in
                        // runTest finds no markers.
                        if (null != m_seleniumOSFetchletRunner.collectionResult)
                        {
                                debug(m_seleniumOSFetchletRunner.collectionResult.printCollectionResult());
                        }
                        if (m_seleniumOSFetchletRunner.osFetchletSucc)
                        {
                                collectionResult = m_seleniumOSFetchletRunner.collectionResult;
                        }
                        else if (null != m_seleniumOSFetchletRunner.execException)
                        {
                                throw m_seleniumOSFetchletRunner.execException;
                        }

                        return collectionResult;
                }
                finally
                {
                        // release the references held by the runner
                        if (null != m_seleniumOSFetchletRunner)
                        {
                                m_seleniumOSFetchletRunner.setNull();
                                m_seleniumOSFetchletRunner = null;
                        }
                        osFetchletRunnerThread = null;
                }
        }

        /**
         * Adds the parameter file option only when the usage option is "paramFile" (case ignored)
         * and a file name is set. The path points to runDir/params, where moveFile copied the
         * file, under the JVM property name that the bean supplies.
         */
        private StringBuilder buildParamFileProp()
        {
                StringBuilder seleniumTestParamFile = new StringBuilder(300);

                // do just the param file if the paramUsageOption switch is set to that
                if ("paramFile".equalsIgnoreCase(seleniumTestParams.getParamUsageOption()))
                {
                        // prepare parameter file
                        String paramFileName = request.getProperty("selPropParamFileName");
                        if ((null != paramFileName) && (paramFileName.trim().length() > 0))
                        {
                                seleniumTestParamFile.append(" -D")
                                                .append(seleniumTestParams.getParamFilePathJVMParamName()).append("=")
                                                .append(runDir).append(File.separator).append("params")
                                                .append(File.separator).append(paramFileName);
                        }
                }

                return seleniumTestParamFile;
        }

        /**
         * Runs InstrumentationCaller in a child JVM under the same security manager. It passes the
         * serialized parameter bean, the pushed class path, the class name, the sub-type and
         * runDir as system properties. The classpath holds only the plugin jars. The returned rows
         * are ignored, so only a time-out or a fetchlet error reports a failure.
         */
        private void instrumentClass(File testFile, String testClassName) throws SeleniumFetchletException
        {

                try
                {
                        Properties cmdParams = new Properties();
                        String javaExe = new StringBuilder(250).append(request.getProperty("javaHome"))
                                        .append(File.separator).append("bin").append(File.separator).append("java")
                                        .toString();

                        cmdParams.setProperty("command", javaExe);

                        String paramTestParamObjFilePath = new StringBuilder(250).append(" -D")
                                        .append("testParamFilePath").append("=")
                                        .append(serializeTestParams(seleniumTestParams, testClassName)).toString();
                        String paramTestClassFilePath = new StringBuilder(250).append(" -D")
                                        .append("testClassFilePath").append("=").append(testFile.getPath()).toString();
                        String paramTestClassName = new StringBuilder(250).append(" -D").append("testClassName")
                                        .append("=").append(testClassName).toString();
                        String paramTestSubType = new StringBuilder(100).append(" -DtestSubType=")
                                        .append(testSubType).toString();
                        String paramRunDir = new StringBuilder(150).append(" -D").append("runDir").append("=")
                                        .append(runDir).toString();

                        StringBuilder paramBuilder = new StringBuilder(300);
                        paramBuilder.append(SELENIUM_SECURITY_MANAGER_ARG).append(paramTestParamObjFilePath)
                                        .append(paramTestClassFilePath).append(paramTestClassName)
                                        .append(paramTestSubType).append(paramRunDir).append(" -classpath ")
                                        .append("\"").append(buildClassPathJars(pluginDir)).append("\" ")
                                        .append("oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.instrumentation.InstrumentationCaller");

                        cmdParams.setProperty("args", paramBuilder.toString());
                        cmdParams.setProperty("separateErrorStream", "TRUE");
                        debug(paramBuilder.toString());
                        executeCmdInSeparateJVM(executeFetchlet, "OSLine", cmdParams);
                }
                catch (SeleniumFetchletException ex)
                {
                        // Rethrown unchanged so it is not wrapped a second time by the general
                        // catch below.
                        throw ex;
                }
                catch (Exception ex)
                {
                        // Every other failure, such as a time-out or a FetchletException, is
                        // wrapped so callers see one exception type.
                        throw new SeleniumFetchletException(ex.getMessage(), ex);
                }

        }

        /**
         * Writes the bean to runDir/<class name>.ser; "a.b.Test" gives a.b.Test.ser.
         * try-with-resources closes both streams even if writeObject fails. A bean that cannot be
         * serialized raises an IOException, which is logged and wrapped.
         */
        private String serializeTestParams(SeleniumTestParamBean testParamBean, String testClassName)
                        throws SeleniumFetchletException
        {
                String filePath = new StringBuilder(300).append(runDir).append(File.separator).append(testClassName)
                                .append(".ser").toString();
                try (FileOutputStream fileOut = new FileOutputStream(filePath);
                                ObjectOutputStream out = new ObjectOutputStream(fileOut);)
                {
                        out.writeObject(testParamBean);
                }
                catch (IOException ioe)
                {
                        s_log.error(ioe.getMessage(), ioe);
                        throw new SeleniumFetchletException(ioe.getMessage(), ioe);
                }
                return filePath;
        }

        /**
         * A missing or blank alias falls back to "localhost", so the option is always present on
         * the command line.
         */
        private StringBuilder buildLocalHostAliasProp()
        {
                StringBuilder seleniumLocalHostAlias = new StringBuilder(200);
                String localHostAlias = request.getProperty("seleniumLocalhostAlias");
                if (null == localHostAlias || localHostAlias.trim().length() == 0)
                {
                        localHostAlias = "localhost";
                }
                seleniumLocalHostAlias.append(" -D").append("seleniumLocalhostAlias").append("=")
                                .append(localHostAlias);
                return seleniumLocalHostAlias;
        }

        /**
         * Combines the stripped temp directory, txnGuid and the run timestamp into one folder
         * name, so concurrent transactions and repeated runs do not share a temp folder.
         */
        private String getSeleniumTempDirPath()
        {
                StringBuilder sbTempDir = new StringBuilder(250);
                sbTempDir.append(tempDirPath).append(File.separator).append(txnGuid).append("_")
                                .append(executionTimestamp);
                return sbTempDir.toString();
        }

        /**
         * Errors are logged and not thrown, because this runs in runTest's finally block and must
         * not replace its exception.
         */
        private void clearSeleniumTempDir(String beaconSeltempDirPath)
        {
                try
                {
                        File beaconSelTempDir = new File(beaconSeltempDirPath);
                        if (beaconSelTempDir.exists())
                        {
                                FileUtils.recursiveDelete(beaconSelTempDir);
                        }
                }
                catch (Exception e)
                {
                        s_log.error(e.getMessage(), e);
                }
        }

}
