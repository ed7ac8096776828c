/*
 * Carries a numeric error code, and optionally an array of message parameters, alongside the usual
 * exception message and cause. The public int constants name the codes. Each constructor picks
 * one: NO_ERROR_CODE when none is given or the source is a plain Exception, the driver's vendor
 * code when wrapping a SQLException, and a fixed code when wrapping a TestMetadataException or an
 * InvalidArgumentException. getErrorCode() exposes the chosen code so it can be compared with
 * these constants.
 */
package oracle.sysman.emSDK.aslm.gensvc;

import java.sql.SQLException;

import oracle.sysman.emSDK.aslm.chronos.admin.InvalidArgumentException;
import oracle.sysman.emSDK.testMetadata.TestMetadataException;

/**
 * This class extends Exception and defines the error codes.
 */

public class GenSvcException extends Exception
{
  // Error data
  public static final int NO_ERROR_CODE                         =     0;

  /**
   * Codes are told apart only by their value, so a new constant must not reuse a number already
   * taken; in this low range the values 1, 4, 12, 17, 18, 20, 31, 35 and 43 are not used.
   */
  public static final int INVALID_TARGET_NAME_ERR               =     2;
  public static final int INVALID_TARGET_TYPE_ERR               =     3;
  public static final int INVALID_METRIC_NAME_ERR               =     5;
  public static final int INVALID_METRIC_COLUMN_ERR             =     6;
  public static final int INVALID_SELECTION_ERR                 =     7;
  public static final int NO_KEY_COMPONENTS_ERR                 =     8;
  public static final int INVALID_CONNECTION_ERR                =     9;
  public static final int NO_SYSTEM_ASSOCIATED_ERR              =    10;
  public static final int SESSION_EXPIRED_ERR                   =    11;
  public static final int DUPLICATE_ENTRY_FOUND_ERR             =    13;
  public static final int NO_DEPENDENCY_TARGETS_ERR             =    14;
  public static final int TARGET_TYPE_MISMATCH_ERR              =    15;
  public static final int TEST_METADATA_ERR                     =    16;
  public static final int INVALID_BEACON_GUID_ERR               =    19;
  public static final int INVALID_TARGET_ERR                    =    21;
  public static final int INVALID_TEST_NAME_ERR                 =    22;
  public static final int INVALID_TEST_TYPE_ERR                 =    23;
  public static final int INVALID_TRANSACTION_ID_ERR            =    24;
  public static final int INVALID_TEST_METADATA_READER_ERR      =    25;
  public static final int SERVICE_TEST_AVAILABILITY_REQUIRE_KEY_TEST_ERR       =    26;
  public static final int SERVICE_TEST_AVAILABILITY_REQUIRE_KEY_BEACON_ERR     =    27;
  public static final int SYSTEM_AVAILABILITY_REQUIRE_KEY_COMPONENT_ERR        =    28;
  public static final int INTERACTIVE_TEST_EXECUTION_ERR        =    29;
  public static final int TXN_DATA_INVALID_ARGUMENT_ERR         =    30;
  public static final int NO_BEACONS_DEFINED_ERR                =    32;
  public static final int SYSTEM_UNDEFINED_FOR_TIMEZONE_SELECTION_ERR =   33;
  public static final int INVALID_AGENT_ERR                     =    34;
  public static final int VALIDATION_ERROR                      =    36;
  public static final int HTTP_TEST_BASIC_URL_NOT_DEFINED_ERR   =    37;
  public static final int HTTP_TEST_NOT_RECORDED_ERR            =    38;
  public static final int SYSTEM_METRIC_PROMOTION_MULTI_DEP_ERR =    39;
  public static final int SYSTEM_METRIC_PROMOTION_EMPTY_KEY_VALUE_ERR =    40;  
  public static final int SYSTEM_METRIC_PROMOTION_MULTI_KEY_VALUE_ERR =    41;
  public static final int AGENT_UNREACHABLE_ERR                 =    42;
  public static final int TARGET_NAME_TOO_LONG_ERR              =    44;
  public static final int INVALID_HOMEPAGE_URL_ERR              =    45;
  public static final int SYNC_BEACON_ERR                       =    46;
  public static final int MIN_BEACON_VERSION_NOT_SUPPORTED_ERR  =    47;
  public static final int CREATE_BEACON_WHEN_AGENT_IS_NOT_UP_ERR =   48; 
  public static final int FILE_UPLOADED_ZERO_SIZE_ERR           =    49;
  public static final int FILE_UPLOADED_TOO_LARGE_ERR           =    50;
  public static final int INVALID_ZIPFILE_ERR                   =    51;
  public static final int INVALID_FILE_PROPERTY_ERR             =    52;
  public static final int INVALID_CSV_FILE_FORMAT               =    53;
  public static final int CSV_FILE_HAS_NO_RECORDS_ERR           =    54;
  public static final int INEXISTENT_CSV_FILE_IN_ZIP_ERR        =    55;
  public static final int SCRIPT_XML_PARSE_ERR                  =    56;
  public static final int MODULES_PARSE_ERR                     =    57;
  public static final int STEPS_PARSE_ERR                       =    58;
  public static final int DATABANK_PARSE_ERR                    =    59;
  public static final int VERSION_PARSE_ERR                     =    60;
  public static final int NAME_WITH_INVALID_CHAR                =    61;
  public static final int METADATA_UPDATE_PROGRESS_ERR          =    62;
  public static final int TEST_TEMPLATE_APPLY_MSG1              =    63;


  public static final int TEST_TEMPLATE_APPLY_MSG2              =    64;
  public static final int DUP_BEACON_ON_DUP_AGENT_ERR           =    65;
  public static final int SERVICE_AVAIL_BASEDON_SYSTEM_ERR      =    66;
  public static final int NO_SYSTEM_FOR_SERVICE                 =    67; 
  
    
  public static final int SYSTEM_UNDEFINED_FOR_METRIC_PROMOTION_ERR = 68;
  
  public static final int KEY_BEACON_REQUIRED_FOR_ENABLED_TESTS_ERR = 69;

  public static final int DUPLICATE_STEP_NAME_ERR               =  70;
  public static final int EXECUTION_TIMED_OUT                   =  71;
  
  
  public static final int SELENIUM_PARAM_FINDER_ERR             =  72;
  public static final int SYSTEM_SAME_AS_SERVICE_ERR            =  73;
  public static final int SELENIUM_INVALID_TEST_ERR             =  74;
  public static final int SELENIUM_BOTH_TESTNG_JUNIT_PRESENT_ERR=  75;
  public static final int INVALID_PARAM_FILE                    =  76;
  public static final int METRICS_INUSE_ERR                     =  77;
  public static final int INVALID_BEACON_POOL                   =  78;
  public static final int TMCLIENT_ERR                          =  79;
 
  /**
   * This is a second group of codes in the tens of thousands. The SQLException constructors store
   * se.getErrorCode() directly, so a code raised by a database call reaches getErrorCode()
   * unchanged and can be matched against these values.
   */
  public static final int TARGET_DOES_NOT_EXIST_ERR             =  20206;
  public static final int INVALID_PARAMS_ERR                    =  20233;
  public static final int INVALID_CRIT_COMPONENTS_ERR           =  20901;
  public static final int INSUFFICIENT_PRIVILEGES_ERR           =  20221;
  public static final int SQL_EXECUTION_ERR                     =  20405;
  public static final int INVALID_TEST_DEFINITION_ERR           =  20903;
  public static final int ASSOCIATION_DOES_NOT_EXIST_ERR        =  20913;
  public static final int LOOP_IN_MEMBER_ASSOC_ERR              =  20625;
  public static final int KEY_ALREADY_EXISTS_ERR                =  20914;  
  
  public static final int TARGET_ALREADY_EXISTS_ERR             =  20500;
  public static final int METRIC_RULE_FILTER_NULL_ERR           =  20501;
  public static final int METRIC_RULE_FILTER_VALIDATION_ERR     =  20502;
  public static final int METRIC_RULE_FILTER_OBJ_ERR            =  20503;
  public static final int METRIC_RULE_NO_MATCHES_ERR            =  20504;
  public static final int METRIC_RULE_OBJECT_MULTIPLE_VALUES_ERR=  20505;
  public static final int METRIC_RULE_INDIRECT_MEMBERS_NOT_SUPPORTED_ERR = 20506;
  /**
   * The pattern below goes with this code. Its (.*) group captures whatever text sits between
   * "Beacons " and " are part of pool", and the rest of the message must match the pattern's
   * wording literally.
   */
  public static final int BEACON_PART_OF_POOL_ERR               =  20806;
  public static final String BEACON_PART_OF_POOL_ERR_PATTERN =
            "Beacons (.*) are part of pool and hence can be added only "+
            "thorugh their respective beacon pools"; 

  public static final int METRIC_NAME_MAX_LENGTH_ERR            =  20507;
  public static final int BCN_NOT_READY_ERR                     =  20933;
  public static final int INVALID_METRIC_DEP_ERR                =  20906;
  public static final int LOOP_CONTAINMENT_ERR                  =  20911;
  public static final int INVALID_SELENIUM_TRANSACTION_FILE     =  20912;
  public static final int INVALID_SELENIUM_TRANSACTION_FILE_TYPE = 20915;
  public static final int INVALID_OATS_TRANSACTION_FILE_TYPE    =  20916;

  public static final int NO_DATA_FOUND_ERR                     =  1403;
  public static final int NUMERIC_OR_VALUE_ERR                  =  6502;

  public static final int CHAR_BUFFER_TOO_SMALL                 = 20001;

  /**
   * Every constructor sets this field and no setter changes it afterwards; 0 (NO_ERROR_CODE) means
   * no specific code.
   */
  private int mErrorCode;
  /**
   * Stays null unless it is supplied through the (int, Object[]) constructor or setParameters. The
   * array reference is stored and returned as is, so later changes made by its holder show through
   * getParameters().
   */
  private Object[] mParameters = null;

  // Constructors
  public GenSvcException ()
  {
    // There is no message and no cause either, so getMessage() returns null.
    mErrorCode = NO_ERROR_CODE;
  }

  public GenSvcException (int errorCode)
  {
    // The message stays null, so only the code identifies the failure.
    mErrorCode = errorCode;
  }

  public GenSvcException (String message)
  {
    super (message);
    mErrorCode = NO_ERROR_CODE;
  }

  public GenSvcException (String message, int errorCode)
  {
    super (message);
    mErrorCode = errorCode;
  }
  
  /**
   * Pairs a code with values for it. For example, new GenSvcException(INVALID_TARGET_NAME_ERR, new
   * Object[]{name}) gives getErrorCode() 2 and getParameters() that one-element array; no message
   * is set.
   */
  public GenSvcException (int errorCode, Object[] paramValues)
  {
    mErrorCode = errorCode;
    mParameters = paramValues;
  }

  /**
   * Replaces any earlier array, including one given to the constructor; passing null clears it.
   */
  public void setParameters (Object[] parameters)
  {
    mParameters = parameters;
  }

  public Object[] getParameters ()
  {
    return mParameters;
  }

  public int getErrorCode ()
  {
    return mErrorCode;
  }

  public GenSvcException (SQLException se)
  {
    // Takes the driver's message text and vendor code, but getCause() stays null. A null se throws
    // NullPointerException here.
    super (se.getLocalizedMessage ());
    mErrorCode = se.getErrorCode ();
  }

  public GenSvcException (String message,
                          SQLException se)
  {
    // Only the vendor code comes from se; the message is the caller's own.
    super (message);
    mErrorCode = se.getErrorCode ();
  }

  public GenSvcException (TestMetadataException e)
  {
    super (e.getLocalizedMessage ());
    // Every TestMetadataException maps to code 16 whatever its own state, and only its message is
    // kept.
    mErrorCode = TEST_METADATA_ERR;
  }

  public GenSvcException (InvalidArgumentException e)
  {
    super (e.getLocalizedMessage ());
    // Maps to TXN_DATA_INVALID_ARGUMENT_ERR (30), keeping only the message.
    mErrorCode = TXN_DATA_INVALID_ARGUMENT_ERR;
  }

  /**
   * Java chooses an overload by static type. A SQLException held in a variable of type Exception
   * therefore lands here and gets code 0 rather than its vendor code.
   */
  public GenSvcException (Exception e)
  {
    // Throwable(Throwable) records e as the cause and uses e.toString() as the message.
    super (e);
    mErrorCode = NO_ERROR_CODE;
  }
}
