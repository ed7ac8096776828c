/*
 * String constants for the RCA UI, grouped as button and request event names, page and request
 * parameter keys, column formatting keys, message texts and message-type tags. Classes that
 * implement this interface, such as RcaServicesImpactedSegmentHandler, use the names unqualified.
 */
package oracle.sysman.eml.rca;

/**
 * Keeps all fields required by RCA UI
 */
public interface RcaConstants
{
    /**
     * Button event names are all lowercase, so any comparison against an incoming event value must
     * match that case exactly.
     */
    public static final String EDIT_BUTTON_EVENT     = "edit";
    public static final String ADD_BUTTON_EVENT      = "add";
    public static final String REMOVE_BUTTON_EVENT   = "remove";
    public static final String CONTINUE_BUTTON_EVENT = "continue";
    public static final String CANCEL_BUTTON_EVENT   = "cancel";
    public static final String BACK_BUTTON_EVENT     = "back";
    public static final String FINISH_BUTTON_EVENT   = "finish";

    public static final String OK_EVENT = "ok";
    public static final String EVENT    = "event";
    public static final String SORT     = "sort";
    public static final String GOTO     = "goto";

    /**
     * REFRESH and METRIC_CHANGED are capitalised, unlike the lowercase event names above.
     */
    public static final String REFRESH        = "Refresh";
    public static final String METRIC_CHANGED = "MetricChanged";
    public static final String DEP_TARGET     = "depTarget";
    public static final String DEP_TYPE       = "depType";

    public static final String COLUMN_DATA_FORMAT = "columnDataFormat";
    public static final String TEXT_FORMAT        = "textFormat";
    public static final String ICON_BUTTON_FORMAT = "iconButtonFormat";
    public static final String NUMBER_FORMAT      = "numberFormat";
    public static final String WIDTH              = "width";

    public static final String COLUMN_NAME      = "columnName";
    public static final String NEW_RECORD       = "newRecord";
    public static final String KEY_NAME         = "keyName";
    public static final String KEY_VALUE        = "keyValue";
    public static final String HAS_ERROR        = "hasError";
    /**
     * These values are readable message texts, not lookup keys, so changing one changes the text
     * itself.
     */
    public static final String VALIDATION_ERROR = "Validation Error";
    public static final String TIMEOUT_ERROR    = "Timeout error";

    /**
     * The value of KEY_SREACH_WINDOW equals the last segment of
     * RcaPageNames.RCA_SEARCH_METRIC_KEY_PAGE.
     */
    public static final String KEY_SREACH_WINDOW        = "keySearchWindow";
    public static final String LOV_SELECT               = "lovSelect";
    public static final String LOV_UPDATE               = "lovUpdate";
    public static final String LOV_FILTER               = "lovFilter";
    public static final String TARGET_NOT_FOUND_ERROR   = "Target not found";

    /**
     * The three lowercase values are type tags, while PERMISSION_ERROR and DATA_ERROR are display
     * texts.
     */
    public static final String ERROR_TYPE        = "error";
    public static final String WARNING_TYPE      = "warning";
    public static final String INFO_TYPE         = "info";
    public static final String PERMISSION_ERROR  = "Permission Error";
    public static final String DATA_ERROR        = "Data Error";

    public static final String UPDATE_ID = "updateId";

    public static final String SEVERITY_GUID      = "severityGuid";
    /**
     * CONFIRMATION and CONFIRMATION_TYPE hold the same word and differ only in case.
     */
    public static final String CONFIRMATION       = "Confirmation";
    public static final String CONFIRMATION_TYPE  = "confirmation";

    /**
     * getServicesImpacted reads ROOT_CAUSE_ONLY as a request parameter. A missing value or "1"
     * means root cause only, and any other value turns that off.
     */
    public static final String ROOT_CAUSE_ONLY    = "rootOnly";
    public static final String PREV_UPDATE        = "prev";
}
