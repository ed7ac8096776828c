/*
 * Holds string constants for the patch metadata XML: element and attribute names, default values
 * used when metadata lacks a field, text markers, two date patterns and a size sentinel. The class
 * has only public static final fields and no methods.
 */
package oracle.sysman.core.patch.job.swlib;

/**
 * Constants for OMS side.
 */
public class SwlibConstants
{
    // Patch top node tag
    public static final String UPDATE_DATE_TAG       = "updated_date";
    public static final String REQUEST_ID_TAG        = "request_id";

    // Patch META TAG
    public static final String TYPE_TAG              = "type";
    public static final String PRODUCT_TAG           = "product";
    public static final String STATUS_TAG            = "status";
    public static final String ACCESS_TAG            = "access";
    /**
     * Shares the text "name" with NAME_ATTRIBUTE; one is used as an element name and the other as
     * an attribute name.
     */
    public static final String PATCHNAME_TAG         = "name";
    public static final String BUG_TAG               = "bug";
    public static final String NUMBER_TAG            = "number";
    public static final String ABSTRACT_TAG          = "abstract";
    public static final String PLATFORM_TAG          = "platform";
    public static final String LANGUAGE_TAG          = "language";
    public static final String RELEASE_TAG           = "release";
    public static final String URL_TAG               = "url";
    public static final String PATCH_README_TAG      = "patch_readme";
    public static final String FILES_TAG             = "files";
    public static final String FILE_TAG              = "file";
    public static final String SIZE_TAG              = "size";
    public static final String FIXES_BUGS_TAG        = "fixes_bugs";
    public static final String DOWNLOAD_URL_TAG      = "download_url";
    public static final String DIGEST_TAG            = "digest";
    /**
     * Same text as TYPE_TAG, kept as a separate constant for use as an attribute name.
     */
    public static final String TYPE_ATTRIBUTE        = "type";
    public static final String RESULTS_TAG           = "results";
    public static final String ERROR_TAG             = "error";

    public static final String PATCH_TAG             = "patch";

    public static final String UNKNOWN_TAG           = "Unknown";
    public static final String BUGDB_ID_TAG          = "bugdb_id";
    public static final String ENTITLEMENTS_TAG      = "entitlements";
    public static final String ENTITLEMENT_TAG       = "entitlement";
    public static final String CODE_TAG              = "code";
    public static final String CLASSIFICATION_TAG    = "classification";
    public static final String EMPTY_TAG             = "";
    // Patch META VALUE
    public static final String DEFAULT_ID_VALUE      = "0";
    public static final String DEFAULT_ISO_CODE      = "EN";
    /**
     * DEFALUT_ACCESS_ID and DEFALUT_ACCESS_TEXT form an id and text pair for the default access
     * value; the spelling of the names must be kept for code that refers to them.
     */
    public static final String DEFALUT_ACCESS_ID     = "m";
    public static final String DEFALUT_ACCESS_TEXT   = "Open access";
    public static final String DEFAULT_ENTITLEMENT_CODE = "SW";

    // Patch Attribute
    public static final String ID_ATTRIBUTE          = "id";
    public static final String NAME_ATTRIBUTE        = "name";
    public static final String ISO_CODE_ATTRIBUTE    = "iso_code";
    public static final String EPOCH_ATTRIBUTE       = "in_epoch_ms";

    public static final String S_SEARCH_ERROR        = "Search ERROR:";
    public static final String S_HTML_BEGIN          = "<HTML";
    public static final String S_TITLE_BEGIN         = "<TITLE>";
    public static final String S_TITLE_END           = "</TITLE>";
    /**
     * Both date patterns use four-digit year, two-digit month and day, and a 24-hour clock. This
     * one separates every field with colons, while PATCH_DATE_FORMAT uses dashes, a space and
     * colons, so text in one pattern will not parse with the other.
     */
    public static final String FULL_DATE_FORMAT      = "yyyy:MM:dd:HH:mm:ss";
    public static final String PATCH_DATE_FORMAT     = "yyyy-MM-dd HH:mm:ss";
    /**
     * A boxed Long holding -1, marking a patch whose size is not known; real sizes are never
     * negative.
     */
    public static final Long    UNKOWN_PATCH_SIZE    = -1L;
}
