/*
 * A holder of public string constants naming the keys, prefixes and metric names used for Selenium
 * tests: uploaded script files and their type, parameters, retry settings, parameter files,
 * software library references and per-step timing metrics. It also has a small enum for the two
 * script file kinds. The class extends TransactionData, so it inherits that type's members, but it
 * declares no fields or methods of its own beyond these constants.
 */
package oracle.sysman.emSDK.aslm.gensvc.test.data;

import oracle.sysman.emSDK.aslm.chronos.data.TransactionData;

public class SeleniumTestConfiguration extends TransactionData
{
  public static final String SELENIUM_FILE_UPLOAD_TIME     = "seleniumFileUploadTime";
  public static final String SELENIUM_UPLOADED_FILE_SIZE   = "seleniumUploadedFileSize";

  public static final String SELENIUM_TEST_DESCRIPTION     = "seleniumScriptDescription";
  /**
   * The key strings differ in case: some start upper case, such as "SeleniumTestFile", and others
   * lower case, such as "seleniumScriptDescription". Any lookup has to use these exact strings,
   * not strings rebuilt from the constant names.
   */
  public static final String SELENIUM_TEST_FILE            = "SeleniumTestFile";
  public static final String SELENIUM_TEST_FILE_NAME       = "SeleniumScriptFileName";
  public static final String SELENIUM_INSTRUMENTED_TEST_FILE  = "SeleniumInstrumentedFile";
  public static final String SELENIUM_SCRIPT_TYPE             = "SeleniumScriptType";
  //Major difference between Type and SubType   -> Type  : Java or Class
  //                                            -> SubType:TestNG or Junit
  public static final String SELENIUM_SCRIPT_SUB_TYPE  = "SeleniumScriptSubType";
  /**
   * Unlike most keys here, these two values carry no Selenium prefix, so they are plain words that
   * could also appear under other test types' keys.
   */
  public static final String SELENIUM_SCRIPT_GRANULARITY = "granularity";
  public static final String SELENIUM_TEST_TIMEOUT_DUR = "testTimeOutDuration";



  public static final String TRANSACTION         = "transaction";
  public static final String PAGE                = "page";


  public static final String SELENIUM_RESPONSE  = "selenium_response";
  public static final String SELENIUM_PAGE      = "selenium_page";
  public static final String SELENIUM_RAW       = "selenium_raw";
  public static final String SELENIUM_TESTKEYS  = "selenium_test_keys";

  //Metrics for selenium script
  public static final String METRIC_STATUS               = "status";
  /**
   * The metric names mix snake case ("total_time", "step_order") and camel case ("connectTime",
   * "requestCount"), so each must be matched exactly as written.
   */
  public static final String METRIC_TOTALTIME            = "total_time";
  public static final String METRIC_STATUSDESP           = "status_description";
  public static final String METRIC_STEPNAME             = "step_name";
  public static final String METRIC_STEPORDER            = "step_order";
  public static final String METRIC_CONNECTTIME          = "connectTime";
  public static final String METRIC_DNSTIME              = "dnsTime";
  public static final String METRIC_WAITTIME             = "waitTime";
  public static final String METRIC_SENDTIME             = "sendTime";
  public static final String METRIC_RECVTIME             = "receiveTime";
  public static final String METRIC_BLOCKEDTIME          = "blockedTime";
  public static final String METRIC_CONTENTLOADTIME      = "contentLoadTime";
  public static final String METRIC_LOADTIME             = "loadTime";
  public static final String METRIC_REQUEST_CNT          = "requestCount";



  //non sensitive params list .
  public static final String NON_SENSITIVE_PARAMS = "nonSensitiveParams";
  public static final String SENSITIVE_PARAMS = "sensitiveParams";
  public static final String BASE_URL_FIELD_NAME = "baseURLFieldName";
  public static final String IS_IDE_COMPLIANT = "isIDECompliant";
  public static final String SELENIUM_RETRY_COUNT = "seleniumRetryCount";
  public static final String SELENIUM_RETRY_INTERVAL = "seleniumRetryInterval";

  public static final String NON_MAIN_FILE_NAMES = "nonMainFileNames";   // comma separated value of supporting of all test files
  public static final String SWLIB_URN = "swlibURN";


  public static final String SELENIUM_COLL_TYPE = "seleniumCollType";
  /**
   * The value "VT_" ends in an underscore, as PARAM_FILE_COLLECTION_PREFIX does, unlike the plain
   * keys around it.
   */
  public static final String SELENIUM_VERIFYTEST_COLL_ID = "VT_"; // selenium verify test collection id
  public static final String SELENIUM_COMMONFILENAMES = "commonFileNames";         // filenames under common upload file label
  public static final String SELENIUM_COMMONFILENAMES_DISP = "commonFileNamesDis"; // filenames under common upload file label (comma-sepatated list of files)




  //SELENIUM PARAMETER FILE COLLECTION CONSTANTS
  public static final String PROPERTY_PARAM_FILE    = "selPropParamFile";
  public static final String PROPERTY_PARAM_FILE_NAME = "selPropParamFileName";   //used for displaying the name of uploaded file
  public static final String PROPERTY_PARAM_FILE_CONTENT = "selPropParamFileContent";
  public static final String PARAM_FILE_COLLECTION_PREFIX = "PARAMFILE_";
  public static final String PARAM_USAGE_OPTIONS= "paramUsageOption";
  public static final String USER_DEFINED = "userDefined";
  public static final String RECORDED_VALUE = "recordedValue";
  public static final String PARAM_FILE = "paramFile";
  /**
   * The value repeats the constant name in upper case, unlike the camel-case values of its
   * neighbours.
   */
  public static final String PARAM_FILE_PATH = "PARAM_FILE_PATH";
  public static final String PARAM_FILEPATH_JVM_PARAM_NAME = "paramFilePathJVMParamName";



  // SELENIUM MULTI_FILE_UPLOAD CONSTANTS
  public static final String SELENIUM_UPLOADED_TEST_FILE = "uploadedSeleniumTestFile";
  public static final String SELENIUM_UPLOADED_TEST_FILE_NAME = "uploadedSeleniumTestFileName";

  public static final String SWLIB_FULLNAME = "swlibFullName";
  public static final String SWLIB_VERSION = "swlibVersion";



  /**
   * value() returns the lower-case text ("java", "class"), while the built-in name() returns
   * "JAVA" or "CLASS". The two cannot be swapped when comparing against stored strings.
   */
  public enum SeleniumScriptType {

    JAVA("java"),
    CLASS("class");

    /**
     * Assigned only in the constructor, so each constant's text stays fixed after enum
     * initialisation.
     */
    private String value;
    private SeleniumScriptType(String value)
    {
      this.value = value;
    }

    public String value()
    {
      return value;
    }
  }

}
