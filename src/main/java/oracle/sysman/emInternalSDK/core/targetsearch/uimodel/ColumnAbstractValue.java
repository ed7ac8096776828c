package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

/**
 * A column of data which has a single (non-list) value.
**/
public abstract class
ColumnAbstractValue extends ColumnAbstract
{
  // BEGIN INSTANCE VARIABLES

  /**
   * The current value of the selected sub-search.
   **/
  protected String m_value;

  // BEGIN ACCESSORS

  @Override
  public boolean
  getShowResetImage()
  {
    // Same rule as the base class, now applied to the stored value.
    return !DEFAULT_MATCH_ALL_STRINGS.equals(getValue());
  }

  // BEGIN MUTATORS
  /**
   * See {@link Column} for documentation.
   *
   * This method is used to reconstruct a state from a fragment.
   **/
  @Override
  public void
  setValue(String value)
  {
    // Null and the empty string both reset the column to match everything.
    if ((null == value) || (DEFAULT_MATCH_ALL_STRINGS.equals(value)))
    {
      // if we get the reset value, then treat it like a reset.
      m_value = DEFAULT_MATCH_ALL_STRINGS;
    }
    else
    {
      m_value = value;
    }
  }

  @Override
  public String
  getValue()
  {
    // Never returns null, so the equals check in getShowResetImage stays safe.
    return (null == m_value) ? DEFAULT_MATCH_ALL_STRINGS : m_value;
  }

  // BEGIN QUERY METHODS

  /**
   * See {@link Column} for documentation.
  **/
  @Override
  public QueryWhereFrag
  getWhereFrag()
  {
    return new QueryWhereFragValue(this);
  }
}
