/*
 * Represents one row of a value mapping or filter: an index, a local value or condition, an
 * external value or expression, and four flags for case handling, null values on each side and
 * whether the row is the default. There are no checks on the values; every field is set and read
 * through a plain setter and getter pair, with a copy constructor for duplicating rows.
 */
package oracle.sysman.emas.model.iam.oif;

public class ValueMappingsFiltersEntry
{
  private String m_index;
  private String m_localValueOrCondition;
  /**
   * The field and its accessors are spelled "Vale", so setExtValeOrExpression and
   * getExtValeOrExpression are the names callers must use.
   */
  private String m_extValeOrExpression;
  private boolean m_ignoreCase;
  private boolean m_localNull;
  private boolean m_extNull;
  private boolean m_default;

  public ValueMappingsFiltersEntry()
  {
    // The index is kept as text with a default of "0"; nothing here checks that it holds a number
    // or that indexes are unique.
    m_index = "0";
    m_localValueOrCondition = "";
    m_extValeOrExpression = "";
    m_ignoreCase = false;
    m_localNull = false;
    m_extNull = false;
    m_default = false;
  }

  /**
   * The last parameter is named def because default is a reserved word in Java; it sets the
   * default flag.
   */
  public ValueMappingsFiltersEntry(String index, String localValueOrCondition, String extValueOrExpression, boolean ignoreCase, boolean localNull, boolean extNull, boolean def)
  {
    m_index = index;
    m_localValueOrCondition = localValueOrCondition;
    m_extValeOrExpression = extValueOrExpression;
    m_ignoreCase = ignoreCase;
    m_localNull = localNull;
    m_extNull = extNull;
    m_default = def;
  }

  public ValueMappingsFiltersEntry(ValueMappingsFiltersEntry valueMapsFiltersEntry)
  {
    // Passes all seven fields through the getters; the string fields are immutable, so edits to
    // the copy never reach the source.
    this(valueMapsFiltersEntry.getIndex(), valueMapsFiltersEntry.getLocalValueOrCondition(), valueMapsFiltersEntry.getExtValeOrExpression(), valueMapsFiltersEntry.isIgnoreCase(), valueMapsFiltersEntry.isLocalNull(), valueMapsFiltersEntry.isExtNull(), valueMapsFiltersEntry.isDefault());
  }

  public void setIndex(String index)
  {
    m_index = index;
  }

  public String getIndex()
  {
    return m_index;
  }

  public void setLocalValueOrCondition(String localValueOrCondition)
  {
    m_localValueOrCondition = localValueOrCondition;
  }

  public String getLocalValueOrCondition()
  {
    return m_localValueOrCondition;
  }

  public void setExtValeOrExpression(String extValeOrExpression)
  {
    m_extValeOrExpression = extValeOrExpression;
  }

  public String getExtValeOrExpression()
  {
    return m_extValeOrExpression;
  }

  public void setIgnoreCase(boolean ignoreCase)
  {
    m_ignoreCase = ignoreCase;
  }

  public boolean isIgnoreCase()
  {
    return m_ignoreCase;
  }

  public void setLocalNull(boolean localNull)
  {
    m_localNull = localNull;
  }

  public boolean isLocalNull()
  {
    return m_localNull;
  }

  public void setExtNull(boolean extNull)
  {
    m_extNull = extNull;
  }

  public boolean isExtNull()
  {
    return m_extNull;
  }

  public void setDefault(boolean defaultValue)
  {
    m_default = defaultValue;
  }

  public boolean isDefault()
  {
    return m_default;
  }
}
