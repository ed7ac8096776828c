/*
 * Defines the key strings shared by ChartMsg and its locale bundles, so every bundle and every
 * lookup refer to a message through the same constant.
 */
package oracle.sysman.emSDK.chart;

/**
 * Interface fields are implicitly public static final, so these are compile-time constants copied
 * into the classes that use them. Keys must stay distinct, because two constants with the same
 * string would collide in each bundle's lookup.
 */
public interface ChartMsgID
{
  // Chart labels and messages.
  String NO_DATA                 = "5001";
  /**
   * The numbered keys run consecutively from "5001" to "5014", so a new numeric key needs a value
   * outside that range.
   */
  String SLICE_HEADER_LABEL      = "5002";
  String VALUE_HEADER_LABEL      = "5003";
  String TIME_HEADER_LABEL       = "5004";
  String TEXT_DESCRIPTION        = "5005";

  // Severity labels.
  String WARNING                 = "5006";
  String CRITICAL                = "5007";

  // Time units.
  String SECOND                  = "5008";
  String MINUTE                  = "5009";
  String HOUR                    = "5010";
  String DAY_OF_MONTH            = "5011";
  String MONTH                   = "5012";
  String YEAR                    = "5013";

  // Error condition: agent location could not be obtained.
  String NO_CREDENTIALS_ERROR    = "5014";

  /**
   * From here the keys are symbolic strings rather than numbers. Bundles and callers use only the
   * constants, so a lookup depends on the string value, not the constant's name.
   */
  String CHART_ALT_TEXT          = "CHART_ALT_TEXT";
  String CHART_ALT_TEXT_NO_TITLE = "CHART_ALT_TEXT_NOT_TITLE";
  String TITLE                   = "TITLE";
  String SUBTITLE                = "SUBTITLE";
  String CHART_TYPE              = "CHART_TYPE";
  String ORIENTATION             = "ORIENTATION";
  String TEXT_DESCRIPTION_NO_TITLE = "TEXT_DESCRIPTION_NO_TITLE";

  String VERTICAL                = "VERTICAL";
  String HORIZONTAL              = "HORIZONTAL";
  String BAR_CHART               = "BAR_CHART";
  String PIE_CHART               = "PIE_CHART";
  String TIME_SERIES_CHART       = "TIME_SERIES_CHART";
  String TIME_SERIES_BAR_CHART=    "TIME_SERIES_BAR_CHART";

  String UNHANDLED_EXCEPTION     = "UNHANDLED_EXCEPTION";
  String UNHANDLED_EXCEPTION_NO_TITLE = "UNHANDLED_EXCEPTION_NO_TITLE";
  String CHART_DATA              = "CHART_DATA";
  String CHART_PROPERTIES        = "CHART_PROPERTIES";
  String NOT_GENERATED           = "NOT_GENERATED";
  String NOT_GENERATED_NO_TITLE  = "NOT_GENERATED_NO_TITLE";
  String CHECK_LOG               = "CHECK_LOG";
}
