/*
 * Maps each filter operator to the SQL text it emits and to how many values it takes, and groups
 * the operators that apply to each kind of field in fixed-size lists. Callers read the flags to
 * decide whether a value, or a list of values, must follow the operator, and valueOfIgnoreCase
 * turns SQL text back into a constant.
 */
package oracle.sysman.e2e.ad4j.model.filter;

import java.util.Arrays;
import java.util.List;

public enum Operator
{

  /**
   * The second argument is the cardinality code: "0" takes no value, "1" one value, "1+" one or
   * more.
   */
  EQUALS("=", "1"),
  NOT_EQUALS("<>", "1"),
  IN("IN", "1+"),
  NOT_IN("NOT IN", "1+"),

  LIKE("LIKE", "1"),
  NOT_LIKE("NOT LIKE", "1"),
  /**
   * Shares its SQL text with LIKE, so valueOfIgnoreCase("LIKE") returns LIKE, the earlier
   * constant, never BEGINS_WITH; the same holds for NOT_BEGINS_WITH and NOT_LIKE.
   */
  BEGINS_WITH("LIKE", "1"),
  NOT_BEGINS_WITH("NOT LIKE", "1"),

  LESS_THAN("<", "1"),
  LESS_OR_EQUAL_TO("<=", "1"),
  GREATER_THAN(">", "1"),
  GREATER_OR_EQUAL_TO(">=", "1"),

  IS_NULL("IS NULL", "0"),
  IS_NOT_NULL("IS NOT NULL", "0");


  /*---------------------------------------------------------------------------
   * Class (static) variables
   *-------------------------------------------------------------------------*/

  public static final List<Operator> OPERATORS_APPLICABLE_ON_STRING = Arrays.asList(
    Operator.LIKE,
    NOT_LIKE,
    EQUALS,
    NOT_EQUALS,
    IS_NULL,
    IS_NOT_NULL);

  public static final List<Operator> OPERATORS_APPLICABLE_ON_NUMBER = Arrays.asList(
    Operator.GREATER_OR_EQUAL_TO,
    Operator.GREATER_THAN,
    EQUALS,
    NOT_EQUALS,
    Operator.LESS_THAN,
    Operator.LESS_OR_EQUAL_TO,
    IS_NULL,
    IS_NOT_NULL);

  public static final List<Operator> OPERATORS_APPLICABLE_ON_HASH = Arrays.asList(
    EQUALS,
    NOT_EQUALS,
    IS_NULL,
    IS_NOT_NULL);

  public static final List<Operator> OPERATORS_APPLICABLE_ON_COMPLEX_HASH = Arrays.asList(
    EQUALS);

  public static final List<Operator> OPERATORS_APPLICABLE_ON_SEQUENCE_GENERATED_KEY = Arrays.asList(
    EQUALS,
    NOT_EQUALS,
    IS_NULL,
    IS_NOT_NULL);

  /**
   * The number operators without IS_NULL and IS_NOT_NULL.
   */
  public static final List<Operator> OPERATORS_APPLICABLE_ON_CALCULATED_NUMBER = Arrays.asList(
    Operator.GREATER_OR_EQUAL_TO,
    Operator.GREATER_THAN,
    EQUALS,
    NOT_EQUALS,
    Operator.LESS_THAN,
    Operator.LESS_OR_EQUAL_TO);

  public static final List<Operator> OPERATORS_APPLICABLE_ON_BOOLEAN = Arrays.asList(
    EQUALS,
    Operator.NOT_EQUALS);

  public static final List<Operator> OPERATORS_APPLICABLE_ON_ENUM = Arrays.asList(
    Operator.EQUALS,
    Operator.NOT_EQUALS);

  public static final List<Operator> OPERATORS_APPLICABLE_ON_SET = Arrays.asList(
    Operator.EQUALS);


  /*---------------------------------------------------------------------------
   * Instance variables
   *-------------------------------------------------------------------------*/

  private final String sqlOpString;
  /**
   * Holds one of the codes "0", "1" or "1+" set by the constants above.
   */
  private final String operatorCardinality;


  /*===========================================================================
   * Constructor(s)
   *=========================================================================*/

  private Operator(
    final String sqlOpStringIn,
    final String operatorCardinalityIn)
  {
    this.sqlOpString = sqlOpStringIn;
    this.operatorCardinality = operatorCardinalityIn;
  }

  /*===========================================================================
   * Instance method(s)
   *=========================================================================*/

  public boolean getValueSupportedFlag()
  {
    // False only for IS_NULL and IS_NOT_NULL, whose code is "0".
    return !this.operatorCardinality.equals("0");
  }


  public boolean getMultipleValuesSupportedFlag()
  {
    // True only for IN and NOT_IN, whose code "1+" ends in a plus.
    return this.operatorCardinality.endsWith("+");
  }


  public boolean isDisjoint() {
    return this == IS_NULL;
  }


  public String getName()
  {
    // Returns the constant name, e.g. "NOT_IN", not the SQL text "NOT IN".
    return this.name();
  }


  public String getAsSQLString()
  {
    return sqlOpString;
  }


  /*===========================================================================
   * Class methods
   *=========================================================================*/

  public static Operator valueOfIgnoreCase(
    final String sqlString)
  {
    for (final Operator op: values()) {
      // Only the stored text is trimmed, so " in " matches nothing while "not in" matches NOT_IN;
      // a null argument never matches.
      if (op.getAsSQLString().trim().equalsIgnoreCase(sqlString)) {
        return op;
      }
    }
    // Reached for unknown text, so callers must handle null.
    return null;
  }
}
