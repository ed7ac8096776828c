/*
 * Gathers the fixed string keys and integer codes shared by the Java EE application component
 * code: metadata file kinds, handler status codes, software library property and credential
 * attribute names, and a manifest attribute name. It holds no state or behaviour;
 * JEECompUtil.getApplicationArchiveVersion looks up MANIFEST_ATTR_APP_VERSION in an archive's main
 * manifest attributes.
 */
package oracle.sysman.emas.model.jeeappcomp;

public class JEECompConstants
{
  //METADATA files attribute values
  public static final String INDIVIDUAL_FILES = "INDIVIDUAL";
  public static final String ZIP_FILE = "ZIP";
  public static final String ARCHIVE = "ARCHIVE";
  public static final String EXECUTION_PLAN = "PLAN";
  public static final String PRE_DEPLOY_SCRIPT = "PRE_DEPLOYMENT_SCRIPT";
  public static final String POST_DEPLOY_SCRIPT = "POST_DEPLOYMENT_SCRIPT";
  public static final String TARGET_EXECUTION_SCRIPT = "TARGET_EXECUTION_SCRIPT";
  public static final String ADDITIONAL_FILES = "ADDITIONAL_FILES";
  public static final String APPLICATION_VERSION = "APPLICATION_VERSION";
  public static final String MANIFEST_FILE = "JavaEEAppComp.manifest";

  //Handler status
  public static final int SUCCESS = 0;
  public static final int NEED_ARCHIVE = 1; // add .ear or .war or .jar to the input data file location.
  /**
   * The handler status codes are small distinct ints counting up from SUCCESS = 0, so callers can
   * compare them with ==; a new code needs a value none of these already uses.
   */
  public static final int SELECT_FILE_TYPE = 2;
  public static final int WRONG_FILE_STATUS = 3;

  //SWLIB DI property values
  public static final String UPLOAD_ENTRY_PATHS = "uploadFileEntryPaths";
  public static final String UPLOAD_SRC_PATHS = "uploadSrcFilePaths";
  public static final String SOURCE_HOST_NAME = "srcHostName";
  public static final String MANIFEST = "manifest";
  public static final String FILES_OMS_HOST = "filesOmsHost";
  public static final String FILES_PATH = "filesPath";
  public static final String UPLOAD_URLS = "uploadUrls";
  public static final String LOCAL_MACHINE = "localMachine";

  //SWLIB DI property credential attribute values
  public static final String SOURCE_HOST_CREDS = "srcHostCreds";
  public static final String DESTINATION_HOST_CREDS = "destHostCreds";
  public static final String UPLOAD_SOURCE_HOST_CREDS = "uploadSrcHostCreds";
  public static final String FILES_ON_OMS_HOST_CREDS = "filesOMSHostCreds";

  public static final String TARGET_TYPE = "targetType";

  //commonly used string values
  public static final String TEXT_PLAIN = "text/plain";
  public static final String YES_VALUE = "yes";
  public static final String NO_VALUE = "no";

  //CompType value
  public static final String JEE_APP_COMP = "JEE_APP_COMP";
  
  /**
   * String counterpart of the int SUCCESS status; the two have different types and cannot stand in
   * for each other.
   */
  public static final String SUCCESS_VALUE = "SUCCESS";
  /**
   * Used as a main-attribute key, which java.util.jar.Attributes matches without regard to case;
   * the value read under it is trimmed, and null means the archive carries no version.
   */
  public static final String MANIFEST_ATTR_APP_VERSION = "Weblogic-Application-Version";
}
