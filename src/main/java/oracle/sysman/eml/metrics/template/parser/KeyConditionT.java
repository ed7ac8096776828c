package oracle.sysman.eml.metrics.template.parser;

/**
 * Typed view of a key condition. It names a key column and its value, with a wildcard flag.
 */
public interface KeyConditionT
{

  /**
   * sets the value of has_wildcard as String value.
   */
  public void setHasWildcard(String has_wildcard);

  /**
   * gets the value of has_wildcard is string value
   */
  public String getHasWildcard();

  /**
   * sets the value of keyValue as String value.
   */
  public void setKeyValue(String keyValue);

  /**
   * gets the value of keyValue is string value
   */
  public String getKeyValue();

  /**
   * sets the value of keyColumnName as String value.
   */
  public void setKeyColumnName(String keyColumnName);

  /**
   * gets the value of keyColumnName is string value
   */
  public String getKeyColumnName();

}
