package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.rsc.ProxyUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * A generic view column.
 *
**/
public abstract class
ColumnAbstract implements Column
{
  /**
   * The default behavior for the fragment is to match anything.
   * The default value is the empty string.
  **/
  public static final String DEFAULT_MATCH_ALL_STRINGS = "";

  // BEGIN ACCESSORS

  public String
  getDisplayName()
  {
    ResourceBundle rb;
    rb= ProxyUtil.getBundle("oracle.sysman.emInternalSDK.core.targetsearch.ui.SdkcoreTargetsearchPublicUiMsg",
                                 AdfUtil.getClientLocale());
    return rb.getString(getLabelKey());
  }

  public boolean
  isSearchSupported()
  {
    return true;
  }

  public boolean
  getShowResetImage()
  {
    // Any value other than the empty match-all string counts as a sub-search, so a column whose
    // getValue never changes never shows the reset image.
    return !DEFAULT_MATCH_ALL_STRINGS.equals(getValue());
  }

  // BEGIN ACCESSORS

  @Override
  public String
  getValue()
  {
    return DEFAULT_MATCH_ALL_STRINGS;
  }

  // BEGIN MUTATORS

  @Override
  public void
  setValue(String value)
  {
  }

  // BEGIN QUERY METHODS

  /**
   * See {@link QueryWhereFrag} for documentation.
   **/
  @Override
  public QueryWhereFrag
  getWhereFrag()
  {
    return null;
  }

  /**
   * Extract the String value of the given DataRow, which represents this column.
   *
   * By default the displayed value is the same as the value in memory.
   * @return String the value of the data cell.
   **/
   public String
   extractDisplayRowValue(DataRow aRow)
   {
    return extractRowValue(aRow);
  }

  /**
   * Two columns are equal when their label keys match, whatever their concrete class, so the label
   * key must be unique per column kind.
   */
  @Override
  public boolean
  equals(Object o)
  {
    if (o instanceof Column)
    {
      Column other_col = (Column)o;
      return (other_col.getLabelKey()).equals(getLabelKey());
    }
    return false;
  }

  @Override
  public int
  hashCode()
  {
    // Hashes the label key to stay consistent with equals; a null label key would throw here.
    return getLabelKey().hashCode();
  }

}
