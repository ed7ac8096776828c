/*
 * Serves the search component's texts as a ListResourceBundle keyed by the SearchMsgID constants.
 * Every text is the constant's name rather than a phrase, so getString(SearchMsgID.BTN_SEARCH)
 * returns "BTN_SEARCH". If two constants share a value, the later row's text is the one returned.
 */
package oracle.sysman.resources.eml.ecm.sc;

import java.util.ListResourceBundle;

/**
 * Message bundle of the search component, under the keys that SearchMsgID names. No text of
 * these messages stands in the project, so each key is its own text.
 */
public class SearchMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this once, on the first lookup, and copies the rows into its own map;
   * edits made to the array after that are not seen.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row holds the SearchMsgID key in column 0 and its text in column 1. A null in either
   * column makes the bundle throw NullPointerException when it loads. A key with no row makes
   * getString throw MissingResourceException unless a parent bundle has that key.
   */
  static final Object[][] contents =
  {
    {SearchMsgID.ALL_CHOICE, "ALL_CHOICE"},
    {SearchMsgID.BTN_SEARCH, "BTN_SEARCH"},
    {SearchMsgID.BTN_CLEAR, "BTN_CLEAR"},
    {SearchMsgID.BTN_ADD, "BTN_ADD"},
    {SearchMsgID.BTN_SIMPLE, "BTN_SIMPLE"},
    {SearchMsgID.BTN_ADVANCED, "BTN_ADVANCED"},
    {SearchMsgID.OPR_AFTER, "OPR_AFTER"},
    {SearchMsgID.OPR_BEFORE, "OPR_BEFORE"},
    {SearchMsgID.OPR_CONTAINS, "OPR_CONTAINS"},
    {SearchMsgID.OPR_NOT_CONTAINS, "OPR_NOT_CONTAINS"},
    {SearchMsgID.OPR_ENDS_WITH, "OPR_ENDS_WITH"},
    {SearchMsgID.OPR_NOT_ENDS_WITH, "OPR_NOT_ENDS_WITH"},
    {SearchMsgID.OPR_IS, "OPR_IS"},
    {SearchMsgID.OPR_NOT_IS, "OPR_NOT_IS"},
    {SearchMsgID.OPR_ON, "OPR_ON"},
    {SearchMsgID.OPR_NOT_ON, "OPR_NOT_ON"},
    {SearchMsgID.OPR_STARTS_WITH, "OPR_STARTS_WITH"},
    {SearchMsgID.OPR_NOT_STARTS_WITH, "OPR_NOT_STARTS_WITH"},
    {SearchMsgID.OPR_IS_EXACTLY, "OPR_IS_EXACTLY"},
    {SearchMsgID.OPR_STARTS_WITH_EXACTLY, "OPR_STARTS_WITH_EXACTLY"},
    {SearchMsgID.OPR_STARTS_WITH_UPCASED, "OPR_STARTS_WITH_UPCASED"},
    {SearchMsgID.OPR_IS_NULL, "OPR_IS_NULL"},
    {SearchMsgID.OPR_NOT_IS_NULL, "OPR_NOT_IS_NULL"},
    {SearchMsgID.OPR_NOT_NUMERIC_EQUAL, "OPR_NOT_NUMERIC_EQUAL"},
    {SearchMsgID.OPR_NUMERIC_EQUAL, "OPR_NUMERIC_EQUAL"},
    {SearchMsgID.OPR_NUMERIC_LESS, "OPR_NUMERIC_LESS"},
    {SearchMsgID.OPR_NUMERIC_LESS_EQUAL, "OPR_NUMERIC_LESS_EQUAL"},
    {SearchMsgID.OPR_NUMERIC_GREATER, "OPR_NUMERIC_GREATER"},
    {SearchMsgID.OPR_NUMERIC_GREATER_EQUAL, "OPR_NUMERIC_GREATER_EQUAL"},
    {SearchMsgID.LBL_AM, "LBL_AM"},
    {SearchMsgID.LBL_PM, "LBL_PM"},
    {SearchMsgID.DEFAULT_TIP, "DEFAULT_TIP"},
    {SearchMsgID.ERR_MSGNOTFOUND, "ERR_MSGNOTFOUND"},
    {SearchMsgID.LBL_ALL, "LBL_ALL"},
    {SearchMsgID.LBL_ANY, "LBL_ANY"},
    {SearchMsgID.TIME_UNIT_DAYS, "TIME_UNIT_DAYS"},
    {SearchMsgID.TIME_UNIT_HOURS, "TIME_UNIT_HOURS"},
    {SearchMsgID.TIME_UNIT_MINUTES, "TIME_UNIT_MINUTES"},
    {SearchMsgID.LBL_SHOWADV, "LBL_SHOWADV"},
    {SearchMsgID.LBL_HIDEADV, "LBL_HIDEADV"},
    {SearchMsgID.LBL_SEARCH, "LBL_SEARCH"},
    {SearchMsgID.LBL_OPERATOR, "LBL_OPERATOR"},
    {SearchMsgID.LBL_FILTER, "LBL_FILTER"},
  };
}
