/*
 * Describes one search condition as a property, an operator string and a list of values, and fixes
 * the operator spellings as constants. The comparison, LIKE, BETWEEN and IN operators use SQL
 * keywords, while the starts-with and ends-with variants are single uppercase words.
 */
package oracle.sysman.swlib.spi.component.search;

import java.util.List;

import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;

public abstract interface SearchFilter extends Filter
{
  public static final String EQUALS = "=";
  public static final String GREATER_THAN = ">";
  public static final String GREATER_THAN_EQUALS = ">=";
  public static final String LESS_THAN = "<";
  public static final String LESS_THAN_EQUALS = "<=";
  public static final String NOT_EQUALS = "<>";
  public static final String CONTAINS = "LIKE";
  public static final String DOES_NOT_CONTAIN = "NOT LIKE";
  public static final String STARTS_WITH = "STARTSWITH";
  public static final String NOT_STARTS_WITH = "NOTSTARTSWITH";
  public static final String ENDS_WITH = "ENDSWITH";
  public static final String NOT_ENDS_WITH = "NOTENDSWITH";
  public static final String BETWEEN = "BETWEEN";
  public static final String NOT_BETWEEN = "NOT BETWEEN";
  public static final String IN = "IN";
  public static final String NOT_IN = " NOT IN";
  public static final String NO_OPERATOR = "NO_OPERATOR";
  public static final String LATEST_REVISION = "LATEST_REVISION";
  
  /**
   * A list, so one filter can hold several operands for its operator.
   */
  public abstract List<? extends Object> getValues();
  
  public abstract SearchProperty getProperty();
  
  public abstract String getOperator();
}
