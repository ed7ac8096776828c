/*
 * Collects the constants shared by the Selenium fetchlet code. They cover property keys read from
 * test and agent settings, folder and file names used to build on-disk paths, result and error
 * texts, and default timings. They also hold JVM type descriptors and internal class names used
 * when instrumenting test classes. Path constants are built when the interface is initialized,
 * from the platform's File.separator, and CLASSPATH_SEP and LINE_SEP are read from the running
 * JVM, so their values depend on the host. Every field of an interface is implicitly public,
 * static and final, whether or not it is marked so.
 */
package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

import java.io.File;

/**
 * This interface contains the constants, used by Selenium Fetchlet.
 */
public interface SeleniumFetchletConstants
{

  /**
   * Keys for properties carried with a test or the agent; their text is the literal lookup key, so
   * renaming a value breaks any stored data or caller that still uses the old key.
   */
  public static final String TEST_PROP_TXN_NAME             = "TxnName";
  public static final String TEST_PROP_TXN_ID               = "txnId";
  public static final String TEST_PROP_BCN_NAME             = "BeaconName";
  public static final String TEST_PROP_BCN_ID               = "beaconId";
  public static final String TEST_PROP_SVC_NAME             = "serviceName";
  public static final String TEST_PROP_SVC_ID               = "serviceId";
  public static final String AGENT_PROP_STATE_DIR           = "agentDir";
  public static final String TEST_PROP_SCRIPTFILENAME       = "SeleniumScriptFileName";
  public static final String TEST_PROP_SCRIPTFILETYPE       = "SeleniumScriptType";
  public static final String TEST_PROP_RETRY_INT            = "retryInterval";
  public static final String TEST_PROP_NUM_RETRIES          = "numRetries";
  public static final String JAVA_HOME                      = "javaHome";
  /**
   * Holds the same text as SELENIUM_VERIFYTEST_COLL_ID further down.
   */
  public static final String VERIFY_TEST_FILENAME           = "VT_";

  public static final String ARCHIVES_FOLDER_NAME           = "archives";
  public static final String SELENIUM_FOLDER_NAME           = "selenium";
  public static final String PROPERTIES_FOLDER_NAME         = "properties";
  public static final String ADDONS_FOLDER_NAME             = "addons";
  public static final String THIRDPARTY_FOLDER_NAME         = "thirdparty";
  /**
   * Relative path built with the platform separator, for example archives/selenium/ on Unix; the
   * properties, addons and thirdparty paths below are formed by appending to it, so changing it
   * moves all of them.
   */
  public static final String SELENIUM_HOME_FOLDER_PATH      = ARCHIVES_FOLDER_NAME + File.separator + SELENIUM_FOLDER_NAME + File.separator;
  public static final String SELENIUM_PROPERTIES_FOLDER_PATH =  SELENIUM_HOME_FOLDER_PATH + File.separator + PROPERTIES_FOLDER_NAME + File.separator;
  public static final String SELENIUM_ADDONS_FOLDER_PATH    = SELENIUM_HOME_FOLDER_PATH + File.separator + ADDONS_FOLDER_NAME + File.separator;
  public static final String SELENIUM_THIRDPARTY_FOLDER_PATH = SELENIUM_HOME_FOLDER_PATH + File.separator + THIRDPARTY_FOLDER_NAME + File.separator ;
  public static final String SELENIUM_TEST_EXEC_CONFIG      = "SeleniumTestExecConfig.properties";
  public static final String SELENIUM_FETCHLET_JAR          = "em-core-beaconagent-pojo.jar";
  /**
   * Read from the path.separator system property when the interface is initialized, so it is a
   * colon on Unix-like systems and a semicolon on Windows.
   */
  public static final String CLASSPATH_SEP                  = System.getProperty("path.separator");
  /**
   * Taken from the running JVM rather than hard-coded, so it is a newline on Unix and a carriage
   * return plus newline on Windows.
   */
  public static final String LINE_SEP                       = System.lineSeparator();
      
  /**
   * Default timeout, retry count and retry interval; they are bare ints and no unit is attached to
   * them here.
   */
  final static int DEFAULT_TEST_EXEC_TIMEOUT      = 600;
  final static int DEFAULT_TEST_RETRY_COUNT       = 0;
  final static int DEFAULT_TEST_RETRY_INTERVAL    = 30;
 
  /**
   * Result labels; each ends in a colon, which is part of the text.
   */
  final static String RESULT_TOTAL_TIME_STR       = "Total Time:";
  final static String RESULT_STATUS_STR           = "Result:";
  final static String RESULT_UP                   = "UP";
  final static String RESULT_DOWN                 = "DOWN"; 
  final static String RESULT_TIME_OUT             = "TIME OUT";
  /**
   * Sentence fragment that ends in a space and names no limit, so the allowed duration has to be
   * appended to complete it.
   */
  final static String TIMEOUT_MESSAGE             = "Test execution didn't complete within allowed ";
  /**
   * Length limit of 150, given as a character count.
   */
  final static int ERROR_LENGTH_LIMIT             = 150;
  final static String TEST_PASS_MSG               = "Test Successful";
  final static String TEST_FAIL_MSG               = "Test Failed.";
  /**
   * Numeric status codes paired with the two messages above: 1 for a pass, 0 for a fail.
   */
  final static int TEST_PASS_CODE                 = 1;
  final static int TEST_FAIL_CODE                 = 0;
  final static String INSTRUMENTATION_EXCEPTION_MESSAGE = "Problem in instrumenting the class ";
  /**
   * Internal JVM class name with slashes instead of dots; the next constant wraps it as a field
   * type descriptor by adding a leading L and a trailing semicolon.
   */
  final static String SELENIUM_JAVA_INSTRUMENT_HELPER_OWNER = "oracle/sysman/core/beaconagent/pojo/fetchlets/selenium/instrumentation/SeleniumJavaInstrumentHelper";
  final static String SELENIUM_JAVA_INSTRUMENT_HELPER_DESC = "L" + SELENIUM_JAVA_INSTRUMENT_HELPER_OWNER + ";";
  /**
   * Field and method names used by the instrumentation; each carries the same _aslm prefix.
   */
  final static String SELENIUM_JAVA_INSTRUMENT_HELPER_OBJECT_NAME = "_aslmSeleniumJavaInstrumentHelper";
  final static String WEB_DRIVER_WAIT_OBJECT_NAME = "_aslmSeleniumJavaWebDriverWait";
  final static String CAPABILITIES_OBJECT_NAME = "_aslmSeleniumJavaCapabilities";
  final static String JAVA_SETUP_METHOD = "_aslmSeleniumJavaSetup";
  final static String JAVA_TEARDOWN_METHOD =  "_aslmSeleniumJavaTearDown";
  /**
   * Selenium types given in two forms: the descriptor form wraps the name in L and a semicolon, as
   * a field or parameter type needs, while the owner form is the bare internal name that method
   * call instructions refer to.
   */
  final static String WEB_DRIVER_DESC = "Lorg/openqa/selenium/WebDriver;";
  final static String WEB_DRIVER_OWNER = "org/openqa/selenium/WebDriver";
  final static String FIREFOX_DRIVER_DESC = "Lorg/openqa/selenium/firefox/FirefoxDriver;";
  final static String FIREFOX_DRIVER_OWNER = "org/openqa/selenium/firefox/FirefoxDriver";
  final static String FIREFOX_PROFILE_DESC = "Lorg/openqa/selenium/firefox/FirefoxProfile;";
  final static String FIREFOX_PROFILE_OWNER = "org/openqa/selenium/firefox/FirefoxProfile";
  final static String DESIRED_CAPABILITIES_DESC = "Lorg/openqa/selenium/remote/DesiredCapabilities;";
  final static String CAPABILITIES_DESC = "Lorg/openqa/selenium/Capabilities;";
  final static String WEB_ELEMENT_OWNER = "org/openqa/selenium/WebElement"; 
  final static String SELENIUM_TEMP_DATA_FILE_NAME          = "seleniumTempData.txt";
  /**
   * Pattern in java.text.SimpleDateFormat syntax: date and time with milliseconds, where X writes
   * the zone offset, or Z for UTC.
   */
  public final static String HAR_FILE_DATE_FORMAT             = "yyyy-MM-dd'T'HH:mm:ss.SSSX";

  // Cookie names
  final static String SELENIUM_PAGE_REF_COOKIE_NAME                = "slmPageRef";
  final static String SELENIUM_PAGE_TITLE_COOKIE_NAME              = "slmPageTitle";

  /**
   * Step names are capped at 120 by this value.
   */
  final static int SELENIUM_STEP_NAME_MAX_LENGTH                   = 120;
  final static String SELENIUM_TEST_BASE_URL_FIELD_NAME            = "baseURLFieldName";
  final static String SELENIUM_RETRY_COUNT                         = "seleniumRetryCount";
  final static String SELENIUM_RETRY_INTERVAL                      = "seleniumRetryInterval";
  final static String HAR_FILE_EXTN                                = ".har";

  /**
   * Beacon-level proxy keys; the keys below with the sel prefix hold the Selenium-side settings,
   * and seldontProxyFor keeps its lower-case d as written.
   */
  final static String BEACON_PROXY_HOST         = "proxyHost";
  final static String BEACON_PROXY_PORT         = "proxyPort";
  final static String BEACON_DONT_PROXY_FOR     = "dontProxyFor";

  final static String SELENIUM_PROXY_HOST       = "selProxyHost";
  final static String SELENIUM_PROXY_PORT       = "selProxyPort";
  final static String SELENIUM_DONT_PROXY_FOR   = "seldontProxyFor";
  final static String HAR_DIR_NAME             = "harData";
  /**
   * The key text is overallSleepDuration, even though the constant is named for a timeout.
   */
  final static String OVERALL_TIMEOUT_DURATION     = "overallSleepDuration";

  final static String LAST_PAGE_TITLE             = "lastPageTitle";
  final static String SCREEN_SHOT_DIR             = "screenShotDump";
  final static String PNG_FILE_EXTN             = ".png";
  final static String CLASS_FILE_EXTN           = ".class";

  final static String USER_JAR_FILES              = "nonMainFileNames";

  final static String SENSITIVE_TEST_PARAMS          = "sensitiveParams";
  final static String NON_SENSITIVE_TEST_PARAMS      = "nonSensitiveParams";


  final static String SELENIUM_COLL_TYPE             = "seleniumCollType";
  /**
   * Same text as VERIFY_TEST_FILENAME above.
   */
  public final static String SELENIUM_VERIFYTEST_COLL_ID  = "VT_";

  public final static String SELENIUM_UNSUPPORTED_MSG     = "Test Failed due to unsupported version of Firefox/Selenium/OS. ";
  final static String SELENIUM_SCRIPT_SUB_TYPE = "SeleniumScriptSubType";

  /**
   * Maps each Java test subtype to its display label.
   */
  public static enum SeleniumJavaTestSubType
  {
    JUNIT("JUnit"), TESTNG("TestNG");

    private final String value; 

    private SeleniumJavaTestSubType(final String value)
    {
      this.value = value;
    }

    /**
     * Returns the mixed-case label, which differs from name(): TESTNG.getValue() gives TestNG,
     * while TESTNG.name() gives TESTNG.
     */
    public String getValue()
    {
      return value;
    }
  }

  public static final String SELENIUM_ANNOTATION_BEFORE_CLASS = "selAnnotBeforeClass";
  public static final String SELENIUM_ANNOTATION_BEFORE = "selAnnotBefore";
  public static final String SELENIUM_ANNOTATION_AFTER = "selAnnotAfter";
  public static final String SELENIUM_ANNOTATION_TEST = "selAnnotTest";
  /**
   * Method descriptor for one CharSequence array parameter and a void return; a varargs method
   * such as sendKeys(CharSequence...) compiles to this shape.
   */
  public static final String CHAR_ARRAY_DESC = "([Ljava/lang/CharSequence;)V";
  public static final String SEND_KEYS = "sendKeys";
  /**
   * Descriptor for a method that takes a By and returns a WebElement.
   */
  public static final String SELENIUM_FIND_ELEMENT_DESC = "(Lorg/openqa/selenium/By;)Lorg/openqa/selenium/WebElement;";
  /**
   * Descriptor for a method that takes a String and returns a By.
   */
  public static final String SELENIUM_BY_DESC = "(Ljava/lang/String;)Lorg/openqa/selenium/By;";

  final static String         PARAM_FILE_NAME                  = "selPropParamFileName";
  /**
   * Prefix text PARAMFILE_, followed by an underscore like the other prefixes here.
   */
  final static String         PARAM_FILE_COLLECTION_PREFIX     = "PARAMFILE_";
  final static String                PARAM_FILE_PATH                  = "PARAM_FILE_PATH";
  final static String         PARAM_FILE_FOLDER_NAME           = "params" ;

  //InstrumentParams
  public final static String  INSTPARAM_RESULT_RETENTIONCOUNT       = "resultRetentionCount";
  public final static String  INSTPARAM_SENDKEY_SLEEP_DURATION      = "seleniumClickSleepDuration";
  public final static String  INSTPARAM_CLICK_SLEEP_DURATION        = "seleniumSendKeySleepDuration";

  //DefaultValues
    public final static int       DEFVAL_RESULT_RETENTIONCOUNT                = 3;
  public final static int       DEFVAL_SENDKEY_SLEEP_DURATION               = 3000; 
  public final static int       DEFVAL_CLICK_SLEEP_DURATION                 = 8000;
  public final static int       DEFVAL_FIREFOX_SESSION_CREATION_TIMEOUT     = 600;     ;

    //Java class instrumentation params
  public final static String  JAVAARG_CLICK_SLEEP_DURATION           = "CLICK_SLEEP_DURATION";
    public final static String  JAVAARG_SENDKEYS_SLEEP_DURATION        = "SENDKEYS_SLEEP_DURATION";
    public static final String JAVAARG_FIREFOX_SESSION_CREATION_TIMEOUT = "FIREFOX_SESSION_CREATION_TIMEOUT";

    final static String SELENIUM_COMMONFILENAMES        =           "commonFileNames";
    /**
     * Prefix text S_ for common file names.
     */
    final static String SELENIUM_COMMONFILENAME_PREFIX  =       "S_";
    final static String IS_IDE_COMPLIANT = "isIDECompliant";
    /**
     * Single-character separators kept as Strings, so they can be concatenated or passed where a
     * String is expected.
     */
    final static String SEPARATOR_SEMICOLON = ";";
    final static String SEPARATOR_COLON = ":";
    final static String SEPARATOR_COMMA = ",";
    final static String SEPARATOR_UNDERSCORE = "_";
    final static String BEACON_LOGS = "beaconLogs";
    final static String HAR_LIST_FILE =  "HarList.log";
    final static String SELENIUM_VNC_POOL = "seleniumVncPool";
    final static String ENVDISPLAY = "ENVDISPLAY";
    final static String MACHINENAME = "MachineName";
    final static String LOCALHOST = "localhost";
    final static String SEPARATOR_HYPHEN = "-";

    public final static String PARAM_USAGE_OPTIONS = "paramUsageOption";
    public final static String USER_DEFINED = "userDefined";
    public final static String RECORDED_VALUE = "recordedValue";
    public final static String PARAM_FILE = "paramFile";
    public final static String PARAM_FILEPATH_JVM_PARAM_NAME = "paramFilePathJVMParamName";
    /**
     * Fully qualified class name with dots, unlike the slash-separated helper name above, so it is
     * in the binary-name form that Class.forName accepts.
     */
    final static String INSTRUMENTION_CALLER = "oracle.sysman.core.beaconagent.pojo.fetchlets.selenium.instrumentation.InstrumentationCaller";
    final static String PARAM_TEST_PARAM_FILE_PATH = "testParamFilePath";
    final static String PARAM_TEST_FILE_PATH = "testClassFilePath";
    final static String PARAM_TEST_NAME = "testClassName";
  final static String PARAM_RUN_DIR = "runDir";
  /**
   * Relative path built with the platform separator, for example ApplicationsState/beacon on Unix.
   */
  final static String APPLICATIONSTATE_BEACON = "ApplicationsState" + File.separator + "beacon";
  final static String PARAM_CMD_SEPARATE_ERRORSTREAM  = "separateErrorStream";
  final static String TEST_ERROR = "Test Error:";
  /**
   * JVM name for constructors in bytecode; the later <clinit> constant is the name of a class's
   * static initializer.
   */
  final static String INIT_METHOD_NAME = "<init>";
   final static String SELENIUM_LOCALHOST_ALIAS = "seleniumLocalhostAlias";
  /**
   * User-facing hint built by concatenating several literals into one message.
   */
  final static String SELENIUM_LOCALHOST_ALIAS_MSG = "One of the root causes for this issue is the " +
                                                                                "invalid value of  Alias for localhost for the " +
                                                                                " selected beacon." +
                                                                                "Check the Alias for localhost property settings under Beacon " +
                                                                                "monitoring config page.";
  final static String VNC_TIMEOUT_MSG = "Timed out acquiring VNC session from VNC Pool. If issue persists, " +
                                                                 "consider increasing vnc pool through beacon monitoring configuration page.";
  final static String CLASS_INIT_METHOD_NAME = "<clinit>";
  final static String SELENIUM_FIREFOX_SESSION_CREATION_TIMEOUT  = "seleniumFirefoxSessionCreationTimeout";

  /**
   * Error texts; the first and third tell the user to save the test again, and FAILED_CREATING_DIR
   * ends in a space so a directory name can follow.
   */
  final static String INVALID_METADATA_FORMAT = "Invalid metadata format. Save the test again to correct error.";  
  final static String FAILED_CREATING_DIR = "Failed creating dir: ";
  final static String FILE_NOT_FOUND = "File not found. Save the test again to correct error.";
}
