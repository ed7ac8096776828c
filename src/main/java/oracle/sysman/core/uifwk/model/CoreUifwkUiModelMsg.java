/*
 * Maps message keys to English texts for ResourceBundle lookups under this class name; texts with
 * {0} or {1} take arguments the caller supplies, so OVERVIEW_TARGET_LABEL with "Host" and 3 would
 * read "Host (3)".
 */
package oracle.sysman.core.uifwk.model;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the console's framework models: the target type lists and the status region.
 */
public class CoreUifwkUiModelMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its text; getContents hands back this same array on every call rather
   * than a copy.
   */
  static final Object[][] contents =
  {
      {"ALL_TARGETS_LABEL" , "All Targets ({0})"},
      {"OVERVIEW_TARGET_LABEL" , "{0} ({1})"},
      {"SELECT_TARGET" , "Select a target type"},
      {"SR_ALL_TARGETS" , "All Targets"},
      {"SR_LEGEND_TEXT" , "{0} ({1})"},
      {"SR_NO_DATA_AVAILABLE" , "No data is available."},
      {"SR_NO_DATA_ERROR" , "No data is available: {0}"},
      {"SR_TOTAL_TARGETS_UNDER_MIGRATION" , "Total targets under migration"},
      {"SR_TOTAL_TARGETS_WITH_STATUS" , "Total targets with a status"},
  };
}
