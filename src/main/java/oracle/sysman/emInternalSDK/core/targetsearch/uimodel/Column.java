package oracle.sysman.emInternalSDK.core.targetsearch.uimodel;

/**
 * A generic view column.
**/
public interface Column
{
  /**
   * The string which can be used to hook into the ResourceBundle.
   * Do not provide the results directly, because the caller might want
   * the results in a different local than the default.
   *
   * @return String the key to the message bundle.
  **/
  String
  getLabelKey();

  /**
   * Return the localized text name.
   *
   * @return String The localized text name.
   **/
  public String
  getDisplayName();

  /**
   * Return true if this column is capable of searching.
   *
   * @return boolean - true if this column can have a where clause.
   *   For example, compliance can not have a where clause.
   **/
  boolean
  isSearchSupported();

  /**
   * Return true if the reset image should be shown next to the column label.
   *
   * @return boolean - true if a sub-search value has been set.
   **/
  boolean
  getShowResetImage();

  // BEGIN ACCESSORS

  /**
   * Return the String values of whatever sub-search has been selected.
   *
   * @return String - The values of the specific search.  Examples of allowable
   *   values are: Production, #TEST, and xyz;
  **/
  String
  getValue();

  // BEGIN MUTATORS

  /**
   * Sets the contents of the sub-search.
   *
   * @param value String - A String which represents the sub-search.  It is
   *   perfectly acceptable to set to values which are not specified.
  **/
  void
  setValue(String value);

  // BEGIN QUERY METHODS

  /**
   * Return the query fragment which represents this column's search.
   *
   * @return QueryWhereFrag - Returns the query fragment, or null.
   **/
  QueryWhereFrag
  getWhereFrag();

  /**
   * Return the sql table name, which represents this column.
   *
   * @return String the name of the table.
   **/
  String
  getSQLTableName();

  /**
   * Return the sql column name, which represents this column.
   *
   * @return String the name of the column.
   **/
  String
  getSQLColumnName();

  /**
   * Extract the String value of the given DataRow, which represents this column.
   *
   * @return String the value of the data cell.
   **/
   String
   extractRowValue(DataRow aRow);

  /**
   * Extract the String value of the given DataRow, which represents this column.
   *
   * This is often the same as extractRowValue, but although the return type is
   * a String, the column might want a different value assigned through its label value.
   *
   * @param aRow DataRow
   * @return String the value of the data cell.
   **/
   String
   extractDisplayRowValue(DataRow aRow);
}
