/*
 * Declares the String keys under which TgtSrchMsg stores its messages. Each value is the same text
 * as its field name, so a key seen at lookup time maps straight back to its constant. The class is
 * final and has one private constructor, and every field is static final, so it only holds
 * constants.
 */
package oracle.sysman.eml.mntr.target.targetSearch;

/**
 * Enumerated symbolic IDs to represent
 * the message keys supported by the TgtSrchMsg
 * resource bundle.
 *
 */
public final class TgtSrchMsgID {

    /**
     * Not instantiable; holds constants only
     */
    private TgtSrchMsgID() {

    }

    /**
     * These are compile-time constant Strings, so the compiler copies each value into TgtSrchMsg
     * and into every other class that uses it. If a value changes and only some of those classes
     * are recompiled, the bundle table and its callers can end up using different keys.
     */
    public static final String LBL_TGT_SRCH             = "LBL_TGT_SRCH";
    public static final String LBL_TGT_NAME             = "LBL_TGT_NAME";
    public static final String LBL_TGT_TYPE             = "LBL_TGT_TYPE";
    public static final String LBL_SRCH                 = "LBL_SRCH";
    public static final String LBL_DEPLOYMENT           = "LBL_DEPLOYMENT";
    public static final String LBL_LOCATION             = "LBL_LOCATION";
    public static final String LBL_CONTACT              = "LBL_CONTACT";
    public static final String LBL_LINE_OF_BUS          = "LBL_LINE_OF_BUS";
    public static final String LBL_COMMENT              = "LBL_COMMENT";
    public static final String PAGE_TITLE               = "PAGE_TITLE";
    public static final String SQL_STATEMENT            = "SQL_STATEMENT";
    public static final String BTN_SIMPLE               = "BTN_SIMPLE";
    public static final String BTN_ADVANCED             = "BTN_ADVANCED";
    public static final String AGENT_NAME               = "AGENT_NAME";
    public static final String ANY_NAME                 = "ANY_NAME";
    public static final String DATABASE_NAME            = "DATABASE_NAME";
    /**
     * Values must stay unique. ListResourceBundle builds a map keyed by these strings, so two
     * constants with the same value would put rows with the same key, and the later row would
     * replace the earlier one.
     */
    public static final String LBL_BASEVERSION          = "LBL_BASEVERSION";
    public static final String LBL_COMPNAME             = "LBL_COMPNAME";
    public static final String LBL_COMPNAME_NO_OPR      = "LBL_COMPNAME_NO_OPR";
    public static final String LBL_HOSTNAME             = "LBL_HOSTNAME";
    public static final String LBL_PRODUCTNAME          = "LBL_PRODUCTNAME";
    public static final String LBL_PRODUCTNAME_TOP_IS_NOT = "LBL_PRODUCTNAME_TOP_IS_NOT";
    public static final String LBL_SEARCH_CRITERIA      = "LBL_SEARCH_CRITERIA";
    public static final String LBL_TARGET_TYPE          = "LBL_TARGET_TYPE";
    public static final String LBL_USERNAME             = "LBL_USERNAME";
    public static final String LBL_EMPTY_STRING         = "LBL_EMPTY_STRING";


}
