package oracle.sysman.emSDK.core.swlib.pojo;

/**
 * Enumeration for the columns of the search result page
 * and whether each of them is invisible.
 */
public enum ColumnDescriptor
{
  /**
   * TENANT is the only column hidden by default.
   */
  TYPE(false),SUBTYPE(false), FOLDER(false), REVISION(false), STATUS(false), MATURITY(false), DESCRIPTION(false), OWNER(false), CREATED_ON(false), SIZE(false),TENANT(true);
  boolean m_inVisible;

  ColumnDescriptor(boolean isInvisible)
  {
    m_inVisible = isInvisible;
  }

  /**
   * This changes the shared enum constant, so the column stays hidden for every user of this enum
   * in the JVM, and there is no way to show it again.
   */
  public void setInVisible()
  {
    m_inVisible = true;
  }

  public boolean isInVisible()
  {
    return m_inVisible;
  }
}
