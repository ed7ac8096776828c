/*
 * Collects the string keys and page-property names used by the alert display code, plus one
 * numeric length and a few target type names. Because it extends the monitoring Constants
 * interface, any class that implements it also sees those inherited constants, and a field
 * declared here with the same name as an inherited one would hide it.
 */
package oracle.sysman.eml.event;

/** 
    This interface provides a set of constant values used in the alert
    display framework, mostly keys of name-value pairs and page property
    names.
*/
public interface Constants extends oracle.sysman.eml.mntr.Constants
{
    /**
     * This is the only int member; every other member declared here is a String.
     */
    public static final int MESSAGE_TRUNC_LENGTH = 10;
    /**
     * The key constants that follow are plain literals, so a lookup written with the bare text
     * must match the spelling and case exactly.
     */
    public static final String ALERTS_HEADER_TEXT_KEY = "alertsHeader";
    public static final String TARGET_NAME_KEY = "targetName";
    public static final String TARGET_DESTINATION_KEY = "targetDestination";
    public static final String SEVERITY_SOURCE_KEY = "severitySource";
    public static final String METRIC_NAME_KEY = "metricName";
    public static final String METRIC_INFO_KEY = "metricInfo";
    public static final String METRIC_DETAIL_DESTINATION_KEY =
        "metricDetailDestination";
    /**
     * This key is different from SEVERITY_SOURCE_KEY: "sevSrc" and "severitySource" are two
     * separate keys, so code that sets one cannot read it back through the other.
     */
    public static final String SEVERITY_FLAG_KEY = "sevSrc";
    public static final String SEVERITY_CYCLE_DESTINATION_KEY =
        "sevCycleDest";
    public static final String TIMESTAMP_KEY = "timeStamp";
    public static final String MESSAGE_KEY = "msg";
    public static final String MESSAGE_DESTINATION_KEY = "msgDstn";
    public static final String COMMENT_KEY = "comment";
    public static final String COMMENT_DESTINATION_KEY = "commentDestination";
    public static final String TIMESTAMP_DATE_KEY = "timeStampDate";
    /**
     * This is a separate key from TIMESTAMP_DATE_KEY, with the suffix UTC in its text, so each
     * form of the date is stored and read under its own name.
     */
    public static final String TIMESTAMP_DATE_UTC_KEY = "timeStampDateUTC";
    public static final String ACKNOWLEDGED_KEY = "acknowledged";
    public static final String ACKNOWLEDGED_IMG_KEY = "acknowledgedImg";
    public static final String ACKNOWLEDGED_SHOW_IMG = "acknowledgedShowImg";
    public static final String ACKNOWLEDGED_IMG_SHORT_DESC =
        "acknowledgedImgShortDesc";
    /**
     * The key text is spelled "statefull" with a double l, so any code that reads it by a literal
     * has to use that same spelling.
     */
    public static final String STATEFULL_KEY = "statefull";
    public static final String TABLE_NAME_KEY = "tableName";
    public static final String ROW_KEY = "row";
    public static final String COLUMN_KEY = "column";
    public static final String TABLE_BLOCK_SIZE_KEY = "blockSize";
    public static final String TABLE_MIN_VALUE_KEY = "minValue";
    public static final String TABLE_MAX_VALUE_KEY = "maxValue";
    public static final String TABLE_VALUE_KEY = "value";
    public static final String TABLE_DESTINATION_KEY = "tableDestination";
    public static final String CTX_TYPE_PROPERTY = "ctxType";
    public static final String NODE_KEY = "node";
    /**
     * This member and the two that follow are named as values rather than keys, and each one has
     * distinct text.
     */
    public static final String ERR_NODE_VALUE = "errNode";
    public static final String ERR_MSG_KEY = "errMsg";
    public static final String OK_NODE_VALUE = "okNode";
    public static final String EMPTY_NODE_VALUE = "emptyNode";
    public static final String TARGET_PAGE_PROPERTY = "target";
    /**
     * The text "type" is the same request parameter name that GenSvcHelp reads with a literal to
     * choose its help prefix.
     */
    public static final String TARGET_TYPE_PAGE_PROPERTY = "type";
    public static final String START_TIMESTAMP_PAGE_PROPERTY =
        "startTimeStamp";
    public static final String METRIC_PAGE_PROPERTY = "metric";
    public static final String METRIC_COLUMN_PAGE_PROPERTY = "metricColumn" ;
    public static final String KEY_VALUE_PAGE_PROPERTY = "keyValue" ;
    public static final String PAGE_TYPE_PAGE_PROPERTY = "pageType" ;
    public static final String MESSAGE_PAGE_PROPERTY = "message" ;
    public static final String STATUS_COMMENT_PAGE_PROPERTY =
        "statusComment" ;
    public static final String HAS_INFO_PAGE_PROPERTY = "hasInfo" ;
    public static final String RETURN_URL_PAGE_PROPERTY = "returnUrl" ;
    public static final String SEVERITY_GUID_PAGE_PROPERTY = "severityGuid" ;
    public static final String DO_LOAD_EVENT = "doLoad";
    public static final String DATABASE_TYPE = "oracle_database";
    public static final String SOLARIS_TYPE = "solaris" ;
    public static final String HOST_TYPE_PROPERTY = "host";
    public static final String LISTENER_TYPE = "oracle_listener";
    public static final String BY_DAY_PAGE_TYPE = "byDay" ;
    public static final String ANCHOR = "anchor";
    /**
     * Joining this prefix with TABLE_TOP_ANCHOR gives "#" + "table_top" = "#table_top".
     */
    public static final String ANCHOR_PREFIX = "#";
    public static final String TABLE_TOP_ANCHOR = "table_top" ;
}
