/*
 * Holds shared attribute names for the tag package, each as a String key paired with the
 * AttributeKey built from it. Tag classes such as FlexTag store values under these keys with
 * setAttributeValue or setBoundAttributeValue, and FlexBean reads them back by the same keys when
 * rendering. Each AttributeKey is derived from its string at class initialisation, so renaming a
 * string changes the attribute name on both the writing and the reading side.
 */
package oracle.sysman.db.dbmachine.tag;

import oracle.cabo.ui.AttributeKey;

/**
 * Holds only static constants; no instance state exists.
 */
public class Constants
{
    public static final String VERSION_AT_LEAST_KEY = "versionAtLeast";
    /**
     * Every *_ATTR field in this class is produced from its *_KEY string in the same way.
     */
    public static final AttributeKey VERSION_AT_LEAST_ATTR = AttributeKey.getAttributeKey(VERSION_AT_LEAST_KEY);

    public static final String CONNECTION_KEY = "emConnection";
    public static final AttributeKey CONNECTION_ATTR = AttributeKey.getAttributeKey(CONNECTION_KEY);

    public static final String SQL_LIST_KEY = "sqlList";
    public static final AttributeKey SQL_LIST_ATTR = AttributeKey.getAttributeKey(SQL_LIST_KEY);

    public static final String IMAGE_KEY_KEY = "imageKey";
    public static final AttributeKey IMAGE_KEY_ATTR = AttributeKey.getAttributeKey(IMAGE_KEY_KEY);

    public static final String HOTAREAS_KEY = "hotAreas";
    public static final AttributeKey HOTAREAS_ATTR = AttributeKey.getAttributeKey(HOTAREAS_KEY);

    public static final String COPY_PARAMS_KEY = "copyParams";
    public static final AttributeKey COPY_PARAMS_ATTR = AttributeKey.getAttributeKey(COPY_PARAMS_KEY);

    public static final String CHART_NAME_KEY = "chartName";
    public static final AttributeKey CHART_NAME_ATTR = AttributeKey.getAttributeKey(CHART_NAME_KEY);

    public static final String RESOURCE_BUNDLE_KEY = "resourceBundle";
    /**
     * FlexBean compares this attribute's value with "true" to decide whether to add locale
     * resource options to the flashVars.
     */
    public static final AttributeKey RESOURCE_BUNDLE_ATTR = AttributeKey.getAttributeKey(RESOURCE_BUNDLE_KEY);

    public static final String ERROR_TABLE_KEY = "errorTable";
    public static final AttributeKey ERROR_TABLE_ATTR = AttributeKey.getAttributeKey(ERROR_TABLE_KEY);

    public static final String ERROR_TABLE_DESTINATIONS_KEY = "errorTableDestinations";
    public static final AttributeKey ERROR_TABLE_DESTINATIONS_ATTR =
            AttributeKey.getAttributeKey(ERROR_TABLE_DESTINATIONS_KEY);

    public static final String OPTIONS_KEY = "options";
    /**
     * FlexBean appends this attribute's value verbatim after the data-source key in flashVars; it
     * is optional and treated as empty when absent.
     */
    public static final AttributeKey OPTIONS_ATTR = AttributeKey.getAttributeKey(OPTIONS_KEY);

    public static final String SELECTED_VALUES_KEY = "selectedValues";
    public static final AttributeKey SELECTED_VALUES_ATTR = AttributeKey.getAttributeKey(SELECTED_VALUES_KEY);

    public static final String DATASRC_KEY_KEY = "dataSrcKey";
    /**
     * String "dataSrcKey", which is FlexBean's only required attribute; rendering throws if it is
     * not set. It is distinct from DATASRC_KEY below, whose string is "emTableDataSrc".
     */
    public static final AttributeKey DATASRC_KEY_ATTR = AttributeKey.getAttributeKey(DATASRC_KEY_KEY);

    public static final String WINDOW_WIDTH_KEY = "windowWidth";
    /**
     * FlexBean writes the width and height values verbatim into the object and embed size
     * attributes.
     */
    public static final AttributeKey WINDOW_WIDTH_ATTR = AttributeKey.getAttributeKey(WINDOW_WIDTH_KEY);

    public static final String WINDOW_HEIGHT_KEY = "windowHeight";
    public static final AttributeKey WINDOW_HEIGHT_ATTR = AttributeKey.getAttributeKey(WINDOW_HEIGHT_KEY);

    public static final String ID_BASE_KEY = "idBase";
    /**
     * FlexBean uses this value as the prefix of the generated element ids "ObjectId" and "EmbedId"
     * and of the window property set by its script.
     */
    public static final AttributeKey ID_BASE_ATTR = AttributeKey.getAttributeKey(ID_BASE_KEY);

    //- Flex
    public static final String SWF_NAME_KEY = "swfName";
    /**
     * FlexBean appends the value to the request context path to form the movie's src.
     */
    public static final AttributeKey SWF_NAME_ATTR = AttributeKey.getAttributeKey(SWF_NAME_KEY);

    public static final String VIEWPORT_WIDTH_KEY = "viewportWidth";
    public static final AttributeKey VIEWPORT_WIDTH_ATTR = AttributeKey.getAttributeKey(VIEWPORT_WIDTH_KEY);
    public static final String VIEWPORT_HEIGHT_KEY = "viewportHeight";
    public static final AttributeKey VIEWPORT_HEIGHT_ATTR = AttributeKey.getAttributeKey(VIEWPORT_HEIGHT_KEY);
    public static final String STACKED_KEY = "stacked";
    public static final AttributeKey STACKED_ATTR = AttributeKey.getAttributeKey(STACKED_KEY);
    public static final String HIDE_X_LABELS_KEY = "hideXLabels";
    public static final AttributeKey HIDE_X_LABELS_ATTR = AttributeKey.getAttributeKey(HIDE_X_LABELS_KEY);
    public static final String LEGEND_COLUMNS_KEY = "legendColumns";
    public static final AttributeKey LEGEND_COLUMNS_ATTR = AttributeKey.getAttributeKey(LEGEND_COLUMNS_KEY);
    public static final String UPDATE_INTERVAL_KEY = "updateInterval";
    public static final AttributeKey UPDATE_INTERVAL_ATTR = AttributeKey.getAttributeKey(UPDATE_INTERVAL_KEY);
    public static final String PRESERVE_ASPECT_RATIO_KEY = "preserveAspectRatio";
    public static final AttributeKey PRESERVE_ASPECT_RATIO_ATTR = AttributeKey.getAttributeKey(PRESERVE_ASPECT_RATIO_KEY);
    public static final String LEGEND_POS_KEY = "legendPos";
    public static final AttributeKey LEGEND_POS_ATTR = AttributeKey.getAttributeKey(LEGEND_POS_KEY);
    public static final String TIME_CLICK_KEY = "timeClick";
    public static final AttributeKey TIME_CLICK_ATTR = AttributeKey.getAttributeKey(TIME_CLICK_KEY);
    
    public static final String TAB_POSITION_KEY = "tabPosition";
    public static final AttributeKey TAB_POSITION_ATTR = AttributeKey.getAttributeKey(TAB_POSITION_KEY);
    public static final String RADIO_BUTTON_POSITION_KEY = "radioButtonPosition";
    public static final AttributeKey RADIO_BUTTON_POSITION_ATTR = AttributeKey.getAttributeKey(RADIO_BUTTON_POSITION_KEY);
    public static final String TAB_ONCLICKS_KEY_KEY = "tabOnClicksKey";
    public static final AttributeKey TAB_ONCLICKS_KEY_ATTR = AttributeKey.getAttributeKey(TAB_ONCLICKS_KEY_KEY);
    /**
     * Unlike its neighbours, the string here is "tabNames", with no "Key" suffix, so lookups must
     * use that exact text.
     */
    public static final String TAB_NAMES_KEY_KEY = "tabNames";
    public static final AttributeKey TAB_NAMES_KEY_ATTR = AttributeKey.getAttributeKey(TAB_NAMES_KEY_KEY);
    public static final String SELECTED_TAB_KEY = "selectedTab";
    public static final AttributeKey SELECTED_TAB_ATTR = AttributeKey.getAttributeKey(SELECTED_TAB_KEY);
    public static final String RADIO_BUTTON_ONCLICKS_KEY_KEY = "radioButtonOnClicksKey";
    public static final AttributeKey RADIO_BUTTON_ONCLICKS_KEY_ATTR = AttributeKey.getAttributeKey(RADIO_BUTTON_ONCLICKS_KEY_KEY);
    public static final String RADIO_BUTTON_NAMES_KEY_KEY = "radioButtonNames";
    public static final AttributeKey RADIO_BUTTON_NAMES_KEY_ATTR = AttributeKey.getAttributeKey(RADIO_BUTTON_NAMES_KEY_KEY);
    public static final String RADIO_BUTTON_LABEL_KEY_KEY = "radioButtonLabels";
    public static final AttributeKey RADIO_BUTTON_LABEL_KEY_ATTR = AttributeKey.getAttributeKey(RADIO_BUTTON_LABEL_KEY_KEY);
    /**
     * The string spells "selectedradioButton" with a lowercase r, and key matching uses this exact
     * spelling.
     */
    public static final String SELECTED_RADIO_BUTTON_KEY = "selectedradioButton";
    public static final AttributeKey SELECTED_RADIO_BUTTON_ATTR = AttributeKey.getAttributeKey(SELECTED_RADIO_BUTTON_KEY);

    public static final String DATASRC_KEY = "emTableDataSrc";
    /**
     * Keyed by "emTableDataSrc"; this is a different attribute from DATASRC_KEY_ATTR, despite the
     * similar field names.
     */
    public static final AttributeKey DATASRC_ATTR = AttributeKey.getAttributeKey(DATASRC_KEY);

    public static final String IS_MOBILE_KEY = "isMobile";
    public static final AttributeKey IS_MOBILE_ATTR = AttributeKey.getAttributeKey(IS_MOBILE_KEY);

    public static final String VALUE_KEY = "value";
    public static final AttributeKey VALUE_ATTR = AttributeKey.getAttributeKey(VALUE_KEY);

    public static final String TYPE_KEY = "type";
    public static final AttributeKey TYPE_ATTR = AttributeKey.getAttributeKey(TYPE_KEY);

    public static final String SEVERITY_KEY = "severity";
    public static final AttributeKey SEVERITY_ATTR = AttributeKey.getAttributeKey(SEVERITY_KEY);

    public static final String TEXT_KEY = "text";
    public static final AttributeKey TEXT_ATTR = AttributeKey.getAttributeKey(TEXT_KEY);

    public static final String NO_DEFAULT_FORMATTING_KEY = "noDefaultFormatting";
    public static final AttributeKey NO_DEFAULT_FORMATTING_ATTR = AttributeKey.getAttributeKey(NO_DEFAULT_FORMATTING_KEY);

}
