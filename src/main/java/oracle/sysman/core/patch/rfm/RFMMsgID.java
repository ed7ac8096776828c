/*
 * Declares the message IDs used as keys into RFMMsg. Every constant's value is its own name, so an
 * ID can be matched against the bundle keys or log text as it stands.
 */
package oracle.sysman.core.patch.rfm;

public interface RFMMsgID {
    public static final  String UNEXPECTED_EXCEPTION = "UNEXPECTED_EXCEPTION";
    /**
     * Raised by OfflineARUXMLFetcher when a repository query throws SQLException.
     */
    public static final  String REP_ACCESS_ERROR = "REP_ACCESS_ERROR";
    /**
     * Raised when reading, parsing or closing a stream throws IOException in BasicARUXMLFetcher,
     * and when reading cached text fails in OfflineARUXMLFetcher.
     */
    public static final  String UNEXPECTED_IO_EXCEPTION = "UNEXPECTED_IO_EXCEPTION";
    /**
     * Raised by both parse methods of BasicARUXMLFetcher when the parser throws SAXException.
     */
    public static final  String DATA_PARSE_ERROR = "DATA_PARSE_ERROR";
    public static final  String SQL_INTEGRITY_CONSTRAINT_VIOLATION_EXCEPTION = "SQL_INTEGRITY_CONSTRAINT_VIOLATION_EXCEPTION";
    /**
     * Raised by OfflineARUXMLFetcher when the repository gives no stream, or null or empty text,
     * for a path; its message shows the URI in {1}.
     */
    public static final  String NO_CACHED_RESOURCE_FOUND = "NO_CACHED_RESOURCE_FOUND";
    /**
     * The online and offline variants share the cause text and differ only in the action they
     * suggest.
     */
    public static final  String INVALID_XML_FORMAT_ONLINE = "INVALID_XML_FORMAT_ONLINE";
    public static final  String INVALID_XML_FORMAT_OFFLINE = "INVALID_XML_FORMAT_OFFLINE";
    /**
     * These IDs up to XML_NODE_DATA_IS_NOT_FULL have messages without an error prefix; only
     * XML_NODE_DATA_IS_NOT_FULL takes an argument, the node's full content in {0}.
     */
    public static final  String XML_DOC_IS_EMPTY = "XML_DOC_IS_EMPTY";
    public static final  String XML_DOC_HAS_NO_VALID_CONTENTS = "XML_DOC_HAS_NO_VALID_CONTENTS";
    public static final  String RESULTS_NODE_NOT_FOUND = "RESULTS_NODE_NOT_FOUND";
    public static final  String ROWSET_NODE_NOT_FOUND = "ROWSET_NODE_NOT_FOUND";
    public static final  String XML_NODE_DATA_IS_NOT_FULL = "XML_NODE_DATA_IS_NOT_FULL";
    public static final  String ROLLING_BACK = "ROLLING_BACK";
    /**
     * DONE_AND_TIMES and TOTAL_TIMES take an elapsed time in milliseconds as {0}.
     */
    public static final  String DONE_AND_TIMES = "DONE_AND_TIMES";
    public static final  String TOTAL_TIMES = "TOTAL_TIMES";
    public static final  String RFM_JOB_SUCCEEDED = "RFM_JOB_SUCCEEDED";
    public static final  String RFM_JOB_FAILED = "RFM_JOB_FAILED";
    public static final  String FAILED_TO_CREATE_ARU_DUMP_DIR = "FAILED_TO_CREATE_ARU_DUMP_DIR";
    public static final  String NOT_PERMISSION_TO_CREATE_DIR = "NOT_PERMISSION_TO_CREATE_DIR";
    public static final  String NO_WRITE_PERM_TO_ARU_DUMP_DIR = "NO_WRITE_PERM_TO_ARU_DUMP_DIR";
    public static final  String NOT_A_DIRECTORY = "NOT_A_DIRECTORY";
    /**
     * The detail IDs from here to ARU_PATCH_RECOMMENDATIONS_DETAILS each format one value inside a
     * label and parentheses, such as "Product ( {0} )".
     */
    public static final  String ARU_PRODUCT_DETAILS = "ARU_PRODUCT_DETAILS";
    public static final  String ARU_RELEASE_DETAILS = "ARU_RELEASE_DETAILS";
    public static final  String ARU_PLAFORM_DETAILS = "ARU_PLAFORM_DETAILS";
    public static final  String ARU_LANGUAGE_DETAILS = "ARU_LANGUAGE_DETAILS";
    public static final  String ARU_GROUPS_DETAILS = "ARU_GROUPS_DETAILS";
    public static final  String ARU_PREL_DETAILS = "ARU_PREL_DETAILS";
    public static final  String ARU_CREL_DETAILS = "ARU_CREL_DETAILS";
    public static final  String ARU_TARGET_DETAILS = "ARU_TARGET_DETAILS";
    public static final  String ARU_PATCH_RECOMMENDATIONS_DETAILS = "ARU_PATCH_RECOMMENDATIONS_DETAILS";
    public static final  String PATCH_RECOM_IS_DISABLED = "PATCH_RECOM_IS_DISABLED";
    public static final  String EM_CATALOG_FILE_NOT_FOUND_IN_SWLIB = "EM_CATALOG_FILE_NOT_FOUND_IN_SWLIB";
    public static final  String NO_WRITE_PERM_TO_TMP_DIR = "NO_WRITE_PERM_TO_TMP_DIR";
    public static final  String UNVALID_CATALOG_FILE = "UNVALID_CATALOG_FILE";
    /**
     * Its message uses {1} for the list of files.
     */
    public static final  String CATALOG_FILE_LACK_ERROR = "CATALOG_FILE_LACK_ERROR";
    public static final  String TWO_RFM_JOB_FAILED = "TWO_RFM_JOB_FAILED";
    public static final  String UPLOAD_CATALOG_FILE_SWLIB_ERROR = "UPLOAD_CATALOG_FILE_SWLIB_ERROR";
    public static final  String ONLINE_UPLOAD_FAILED = "ONLINE_UPLOAD_FAILED";
    public static final  String CATALOG_FILE_ERROR = "CATALOG_FILE_ERROR";
}
