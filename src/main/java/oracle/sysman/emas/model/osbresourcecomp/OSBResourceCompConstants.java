/*
 * Shared string and integer constants for the OSB resource component: file-type tags, property
 * keys, flag values and the manifest attribute name that OSBResourceCompUtil reads to get an
 * archive's application version.
 */
package oracle.sysman.emas.model.osbresourcecomp;

/**
 * Common constants for the OSB Resource Component
 */
public class OSBResourceCompConstants {
    /**
     * File-type tags; each value is a distinct uppercase string, except MANIFEST_FILE, which is a
     * file name.
     */
    public static final String INDIVIDUAL_FILES = "INDIVIDUAL";
    public static final String ZIP_FILE = "ZIP";
    public static final String ARCHIVE = "ARCHIVE";
    public static final String EXECUTION_PLAN = "PLAN";
    public static final String CUSTOMIZATION_FILE = "CUSTOMIZATION_FILE";
    public static final String PRE_DEPLOY_SCRIPT =  "PRE_DEPLOYMENT_SCRIPT";
    public static final String POST_DEPLOY_SCRIPT = "POST_DEPLOYMENT_SCRIPT";
    public static final String TARGET_EXECUTION_SCRIPT = "TARGET_EXECUTION_SCRIPT";
    public static final String ADDITIONAL_FILES = "ADDITIONAL_FILES";
    public static final String APPLICATION_VERSION = "APPLICATION_VERSION";
    public static final String MANIFEST_FILE = "OSBResourceComp.manifest";
    
    /**
     * Integer codes 0 to 3, each distinct, so they can be compared with == or used as switch
     * labels.
     */
    public static final int SUCCESS = 0;
    public static final int NEED_ARCHIVE = 1;
    public static final int SELECT_FILE_TYPE = 2;
    public static final int WRONG_FILE_STATUS = 3;
    
    /**
     * Property keys in camel case, distinct from each other and from the file-type tags above.
     */
    public static final String UPLOAD_ENTRY_PATHS = "uploadFileEntryPaths";
    public static final String UPLOAD_SRC_PATHS = "uploadSrcFilePaths";
    public static final String SOURCE_HOST_NAME = "srcHostName";
    public static final String MANIFEST = "manifest";
    public static final String FILES_OMS_HOST = "filesOmsHost";
    public static final String FILES_PATH = "filesPath";    
    public static final String UPLOAD_URLS = "uploadUrls";
    public static final String LOCAL_MACHINE = "localMachine";
    public static final String SOURCE_HOST_CREDS = "srcHostCreds";
    public static final String DESTINATION_HOST_CREDS = "destHostCreds";
    public static final String UPLOAD_SOURCE_HOST_CREDS = "uploadSrcHostCreds";
    public static final String FILES_ON_OMS_HOST_CREDS = "filesOMSHostCreds";
    public static final String TARGET_TYPE = "targetType";
    
    public static final String TEXT_PLAIN = "text/plain";
    
    /**
     * Lowercase flag values; comparisons must use this exact case.
     */
    public static final String YES_VALUE = "yes";
    public static final String NO_VALUE = "no";
    
    public static final String OSB_RESOURCE_COMP = "OSB_RESOURCE_COMP";
    public static final String SUCCESS_VALUE= "SUCCESS";
    /**
     * Main manifest attribute looked up by OSBResourceCompUtil.getApplicationArchiveVersion, which
     * trims the value it finds before returning it.
     */
    public static final String MANIFEST_ATTR_APP_VERSION = "Weblogic-Application-Version";

}
