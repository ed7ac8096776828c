/*
 * Holds the string keys that JndiMsg pairs with display text; each constant's value is its own
 * name, and the class serves only as a holder for them.
 */
package oracle.sysman.emas.rsc.jndi;

public final class JndiMsgID
{

  /**
   * Private and empty so the class is never instantiated and only its static constants are used.
   */
  private JndiMsgID()
  {
  }

  public static final String TITLE = "TITLE";
  public static final String DESCRIPTION = "DESCRIPTION";
  public static final String SELECT_APPLICATION = "SELECT_APPLICATION";
  public static final String SEARCH = "SEARCH";
  public static final String LOCATION = "LOCATION";
  public static final String CLASS_NAME = "CLASS_NAME";
  public static final String NAME_COL = "NAME_COL";
  
  public static final String BTN_VIEW_HIERARCHY = "BTN_VIEW_HIERARCHY";
  public static final String BTN_VIEW_LIST = "BTN_VIEW_LIST";
  
  public static final String NO_TEXT = "NO_TEXT";
  public static final String TABLE_EMPTY_TEXT = "TABLE_EMPTY_TEXT";
  public static final String TABLE_SUMMAR = "TABLE_SUMMAR";

}
