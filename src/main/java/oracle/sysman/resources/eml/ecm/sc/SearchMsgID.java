/*
 * String constants whose value matches the constant's own name, grouped by prefix (BTN_, OPR_,
 * LBL_, TIME_UNIT_). Citing a field rather than typing the text lets the compiler catch a misspelt
 * key.
 */
package oracle.sysman.resources.eml.ecm.sc;

public final class SearchMsgID
{
  /**
   * Each field is static final and initialized from a literal, so it is a compile-time constant.
   * Java copies its value into every class that reads it, and a changed value reaches those
   * classes only after they are recompiled.
   */
  public static final String ALL_CHOICE = "ALL_CHOICE";
  public static final String BTN_SEARCH = "BTN_SEARCH";
  public static final String BTN_CLEAR = "BTN_CLEAR";
  public static final String BTN_ADD = "BTN_ADD";
  public static final String BTN_SIMPLE = "BTN_SIMPLE";
  public static final String BTN_ADVANCED = "BTN_ADVANCED";
  /**
   * Several OPR_ keys have a counterpart with NOT_ inserted after the prefix, such as OPR_CONTAINS
   * and OPR_NOT_CONTAINS. OPR_AFTER, OPR_BEFORE, OPR_IS_EXACTLY and the two STARTS_WITH_ variants
   * have no such counterpart.
   */
  public static final String OPR_AFTER = "OPR_AFTER";
  public static final String OPR_BEFORE = "OPR_BEFORE";
  public static final String OPR_CONTAINS = "OPR_CONTAINS";
  public static final String OPR_NOT_CONTAINS = "OPR_NOT_CONTAINS";
  public static final String OPR_ENDS_WITH = "OPR_ENDS_WITH";
  public static final String OPR_NOT_ENDS_WITH = "OPR_NOT_ENDS_WITH";
  public static final String OPR_IS = "OPR_IS";
  public static final String OPR_NOT_IS = "OPR_NOT_IS";
  public static final String OPR_ON = "OPR_ON";
  public static final String OPR_NOT_ON = "OPR_NOT_ON";
  public static final String OPR_STARTS_WITH = "OPR_STARTS_WITH";
  public static final String OPR_NOT_STARTS_WITH = "OPR_NOT_STARTS_WITH";
  public static final String OPR_IS_EXACTLY = "OPR_IS_EXACTLY";
  public static final String OPR_STARTS_WITH_EXACTLY = "OPR_STARTS_WITH_EXACTLY";
  public static final String OPR_STARTS_WITH_UPCASED = "OPR_STARTS_WITH_UPCASED";
  public static final String OPR_IS_NULL = "OPR_IS_NULL";
  public static final String OPR_NOT_IS_NULL = "OPR_NOT_IS_NULL";
  /**
   * OPR_NOT_NUMERIC_EQUAL comes before OPR_NUMERIC_EQUAL here. The order of the fields has no
   * effect, since each one stands alone.
   */
  public static final String OPR_NOT_NUMERIC_EQUAL = "OPR_NOT_NUMERIC_EQUAL";
  public static final String OPR_NUMERIC_EQUAL = "OPR_NUMERIC_EQUAL";
  public static final String OPR_NUMERIC_LESS = "OPR_NUMERIC_LESS";
  public static final String OPR_NUMERIC_LESS_EQUAL = "OPR_NUMERIC_LESS_EQUAL";
  public static final String OPR_NUMERIC_GREATER = "OPR_NUMERIC_GREATER";
  public static final String OPR_NUMERIC_GREATER_EQUAL = "OPR_NUMERIC_GREATER_EQUAL";
  public static final String LBL_AM = "LBL_AM";
  public static final String LBL_PM = "LBL_PM";
  public static final String DEFAULT_TIP = "DEFAULT_TIP";
  public static final String ERR_MSGNOTFOUND = "ERR_MSGNOTFOUND";
  public static final String LBL_ALL = "LBL_ALL";
  public static final String LBL_ANY = "LBL_ANY";
  public static final String TIME_UNIT_DAYS = "TIME_UNIT_DAYS";
  public static final String TIME_UNIT_HOURS = "TIME_UNIT_HOURS";
  public static final String TIME_UNIT_MINUTES = "TIME_UNIT_MINUTES";
  public static final String LBL_SHOWADV = "LBL_SHOWADV";
  public static final String LBL_HIDEADV = "LBL_HIDEADV";
  public static final String LBL_SEARCH = "LBL_SEARCH";
  public static final String LBL_OPERATOR = "LBL_OPERATOR";
  public static final String LBL_FILTER = "LBL_FILTER";
}
