package oracle.sysman.emai.rsc.portal;

/**
 * Holds the error ids for the mod_plsql pages as string constants. Each value is used as a lookup
 * key, so it must match the key text exactly; renaming a constant is safe, but changing its value
 * breaks the lookup.
 */
public class ModplsqlErrID
{
  /**
   * The private constructor keeps this a holder of constants only.
   */
  private ModplsqlErrID()
  {
    // prevent instantiation of this class
  }

  // MBean related error ids
  public static final String MBEAN_SERVER_CONNECTION_ERROR = "MBEAN_SERVER_CONNECTION_ERROR";
  public static final String MBEAN_ACCESS_ERROR = " MBEAN_ACCESS_ERROR";
  public static final String MBEAN_INFO_ERROR = "MBEAN_INFO_ERROR";

  // Select a DAD
  public static final String DAD_CONFIG_SELECT_ROW_SUMMARY = "DAD_CONFIG_SELECT_ROW_SUMMARY";
  public static final String DAD_CONFIG_SELECT_ROW_DETAILS = "DAD_CONFIG_SELECT_ROW_DETAILS";

  // Edit selected DAD
  public static final String DAD_CONFIG_EDIT_ROW_SUMMARY = "DAD_CONFIG_EDIT_ROW_SUMMARY";
  public static final String DAD_CONFIG_EDIT_ROW_DETAILS = "DAD_CONFIG_EDIT_ROW_DETAILS";
}
