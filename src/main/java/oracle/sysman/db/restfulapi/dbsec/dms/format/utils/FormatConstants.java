/*
 * Gives each masking format kind a fixed two-letter string code, for example SHUFFLE is "SH", and
 * numbers the output types a format can produce. The class has no behavior; callers compare values
 * against these constants.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.format.utils;

/**
 * Class containing static elements for constants used in Formats
 *
 */
public class FormatConstants
{
    /**
     * Format codes are matched as exact strings, so each code must stay distinct; all twenty shown
     * differ.
     */
    public static final String RANDOM_DIGIT = "RD";
    public static final String RANDOM_STRING = "RS";
    public static final String DIGIT_NUMBER = "DN";
    public static final String POST_PROCESSING = "UT";
    public static final String USER_DEFINED_FUNCTION = "UF";
    public static final String SHUFFLE = "SH";
    public static final String RANDOM_DATE = "DT";
    public static final String FIXED_NUMBER = "FN";
    public static final String FIXED_STRING = "FS";
    public static final String PRESERVE_ORDER_DATA = "PD";
    public static final String NULL_VALUE = "NV";
    public static final String DELETE = "DR";
    public static final String SUBSTITUTE = "SU";
    public static final String TABLE_COLUMN = "CC";
    public static final String SUBSTRING = "SS";
    public static final String ARRAY_LIST = "AL";
    public static final String RANDOM_NUMBER = "RN";
    public static final String ENCRYPT = "DM";
    public static final String TRUNCATE = "TR";
    public static final String SQLEXPRESSION = "SQ";

    /**
     * Output types run from 0 to 3, and OUTPUT_TYPE_SRC takes the value 0.
     */
    public static final int OUTPUT_TYPE_SRC = 0;
    public static final int OUTPUT_TYPE_STR = 1;
    public static final int OUTPUT_TYPE_NUM = 2;
    public static final int OUTPUT_TYPE_DATE = 3;

}
