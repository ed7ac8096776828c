/*
 * Names every key of GeneralRegionMsg as a String constant whose value equals its own name, so
 * callers look up bundle text through a compile-checked field instead of a literal.
 */
package oracle.sysman.core.model.generalRegion.rsc;

/**
 * Holds only constants. Because they are static final Strings, they are inlined into callers at
 * compile time, so changing a value means recompiling those callers.
 */
public class GeneralRegionMsgID
{
  public GeneralRegionMsgID()
  {
  }

  /**
   * A new key needs both a constant here and a matching row in GeneralRegionMsg's contents, or the
   * bundle lookup throws MissingResourceException.
   */
  public static final String AVAILABILITY_PERCENTAGE = "AVAILABILITY_PERCENTAGE";
  public static final String EXALOGIC_CLOUD =  "EXALOGIC_CLOUD";
  public static final String OPCM_MACHINE =  "OPCM_MACHINE";
  public static final String ORCL_GTP_SITE =  "ORCL_GTP_SITE";
  public static final String ORCL_GTP_SITE_OPC =  "ORCL_GTP_SITE_OPC";
  public static final String TARGET_NOT_CONFIGURED =  "TARGET_NOT_CONFIGURED";
  public static final String TARGET_NOT_PROMOTED =  "TARGET_NOT_PROMOTED";
  public static final String TARGET_NOT_READY =  "TARGET_NOT_READY";
  public static final String VERSION =  "VERSION";
  public static final String ORACLE_HOME =  "ORACLE_HOME";
  public static final String ORACLE_INSTANCE =  "ORACLE_INSTANCE";
  public static final String MIDDLEWARE_HOME =  "MIDDLEWARE_HOME";
  public static final String DOMAIN_HOME =  "DOMAIN_HOME";
  public static final String CELL_HOME =  "CELL_HOME";
  public static final String MEMBER_OF =  "MEMBER_OF";
  public static final String TIMEZONE =  "TIMEZONE";
  public static final String AGENT =  "AGENT";
  public static final String FULL_TARGET_NAME =  "FULL_TARGET_NAME";
  public static final String PENDING_ACTIVATION_LABEL =  "PENDING_ACTIVATION_LABEL";
  /**
   * Its bundle value is the String "true", not a Boolean.
   */
  public static final String PENDING_ACTIVATION_VALUE =  "PENDING_ACTIVATION_VALUE";
  public static final String HOST =  "HOST";
  /**
   * Resolves to a comma followed by a space, for placing between multiple values.
   */
  public static final String MULTI_VAL_SEP =  "MULTI_VAL_SEP";
  public static final String TARGET_NOT_FOUND =  "TARGET_NOT_FOUND";
  public static final String EDIT_BUTTON_TEXT = "EDIT_BUTTON_TEXT";
  public static final String CANCEL_BUTTON_TEXT = "CANCEL_BUTTON_TEXT";
  public static final String REORDER_BUTTON_TEXT = "REORDER_BUTTON_TEXT";
  public static final String REORDER_POPUP_HEADER = "REORDER_POPUP_HEADER";
  public static final String AVAILABLE_VALUES_TEXT = "AVAILABLE_VALUES_TEXT";
  public static final String SELECTED_VALUES_TEXT = "SELECTED_VALUES_TEXT";
}
