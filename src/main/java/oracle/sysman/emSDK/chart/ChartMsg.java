/*
 * Supplies the base English text for every chart message key defined in ChartMsgID as a
 * ListResourceBundle, so chart code can look up column headers, severity and time-unit names, alt
 * text, property labels and error messages by key. Under ResourceBundle naming rules, the _de,
 * _es, _fr and _it classes form the locale members of this family. When loaded through
 * ResourceBundle.getBundle, any key missing from a locale bundle falls back to the entry here.
 */
package oracle.sysman.emSDK.chart;

import java.util.ListResourceBundle;

/**
 * Implementing ChartMsgID lets the table name each key by its bare constant. An entry answers a
 * lookup only when its key string equals the requested one.
 */
public class ChartMsg extends ListResourceBundle implements ChartMsgID
{
  /**
   * ListResourceBundle reads this table when the bundle is first queried and builds its own key
   * map from it.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key with its text. Entries with {0} take one argument: formatted with
   * java.text.MessageFormat and the title "CPU", CHART_ALT_TEXT reads "Chart Titled: CPU". The
   * _NO_TITLE variants have no placeholder. A null key or value in any row makes
   * ListResourceBundle throw NullPointerException when it builds its map.
   */
  static final Object[][] contents = {
                                       { NO_DATA, "No data is currently available."},
                                       { SLICE_HEADER_LABEL, "Slice"},
                                       { VALUE_HEADER_LABEL, "Value"},
                                       { TIME_HEADER_LABEL, "Time"},
                                       { TEXT_DESCRIPTION, "Text Description of Chart Titled: {0}" },
                                       { WARNING, "Warning"},
                                       { CRITICAL, "Critical"},
                                       { SECOND, "Second"},
                                       { MINUTE, "Minute"},
                                       { HOUR, "Hour"},
                                       { DAY_OF_MONTH, "Day"},
                                       { MONTH, "Month"},
                                       { YEAR, "Year"},
                                       { NO_CREDENTIALS_ERROR, "Unable to obtain Agent location for target {0}.  You may not currently be logged in."},
                                       { CHART_ALT_TEXT, "Chart Titled: {0}" },
                                       { CHART_ALT_TEXT_NO_TITLE, "Chart" },
                                       { TEXT_DESCRIPTION_NO_TITLE, "Text Description of Chart" },
                                       { TITLE, "Title" },
                                       { SUBTITLE, "Subtitle" },
                                       { CHART_TYPE, "Chart Type" },
                                       { ORIENTATION, "Orientation" },
                                       { VERTICAL, "Vertical" },
                                       { HORIZONTAL, "Horizontal" },
                                       { BAR_CHART, "Bar Chart" },
                                       { PIE_CHART, "Pie Chart" },
                                       { TIME_SERIES_CHART, "Time-Series Chart" },
                                       { TIME_SERIES_BAR_CHART, "Time-Series Bar Chart" },
                                       { UNHANDLED_EXCEPTION, "Unhandled exception during generation of chart {0}." },
                                       { UNHANDLED_EXCEPTION_NO_TITLE, "Unhandled exception during chart generation." },
                                       { CHART_DATA, "Chart Data" },
                                       { CHART_PROPERTIES, "Chart Properties" },
                                       { NOT_GENERATED, "The {0} Chart could not be generated." },
                                       { NOT_GENERATED_NO_TITLE, "The Chart could not be generated. Check the log file for details." },
                                       { CHECK_LOG, "Check the log file for details." },
                                     };
}
