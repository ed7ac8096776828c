/*
 * Stand-in for the business-components framework's oracle.jbo.domain.Number, a SQL NUMBER value
 * (an oracle.sql.NUMBER, which statements bind as such).
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.jbo.domain;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.SQLException;

public class Number extends oracle.sql.NUMBER implements Comparable<Number> {
  private final BigDecimal _value;

  /** Zero. */
  public Number() {
    this(BigDecimal.ZERO);
  }

  public Number(int value) {
    this(BigDecimal.valueOf(value));
  }

  public Number(long value) {
    this(BigDecimal.valueOf(value));
  }

  /** 1 for true, 0 for false. */
  public Number(boolean value) {
    this(value ? 1 : 0);
  }

  /** @throws SQLException when the text is not a number */
  public Number(String value) throws SQLException {
    this(parse(value));
  }

  public Number(float value) {
    this(new BigDecimal(Float.toString(value)));
  }

  /** @throws SQLException as the SQL NUMBER it makes may */
  public Number(double value) throws SQLException {
    this(BigDecimal.valueOf(value));
  }

  /** The number of a boxed long. */
  public Number(Long value) {
    this(value.longValue());
  }

  /** The number of a value of any kind: a BigDecimal as it is, any other value by its text. */
  public Number(Object value) throws SQLException {
    this(value instanceof BigDecimal ? (BigDecimal)value : parse(value == null ? null : value.toString()));
  }

  /** A copy of a SQL NUMBER (such as another Number). */
  public Number(oracle.sql.NUMBER value) {
    this(value.bigDecimalValue());
  }

  /** @throws SQLException as the SQL NUMBER it makes may */
  public Number(BigInteger value) throws SQLException {
    this(new BigDecimal(value));
  }

  public Number(BigDecimal value) {
    super(value);
    _value = value;
  }

  private static BigDecimal parse(String value) throws SQLException {
    if (value == null)
      throw new SQLException("not a NUMBER value: null");
    try {
      return new BigDecimal(value.trim());
    } catch (NumberFormatException e) {
      throw new SQLException("not a NUMBER value: " + value, e);
    }
  }

  public BigDecimal getBigDecimalValue() {
    return _value;
  }

  public double doubleValue() {
    return _value.doubleValue();
  }

  public float floatValue() {
    return _value.floatValue();
  }

  /** The value as a double. */
  public double getValue() {
    return _value.doubleValue();
  }

  /** The value rounded half up to the number of decimal places. */
  public Number round(int decimalPlaces) {
    return new Number(_value.setScale(decimalPlaces, java.math.RoundingMode.HALF_UP));
  }

  /** The sum of this value and the other. */
  public Number add(Number other) {
    return new Number(_value.add(other._value));
  }

  /** The sum of this value and the other. */
  public Number add(int other) {
    return new Number(_value.add(BigDecimal.valueOf(other)));
  }

  /** This value less the other. */
  public Number subtract(Number other) {
    return new Number(_value.subtract(other._value));
  }

  /** This value less the other. */
  public Number subtract(int other) {
    return new Number(_value.subtract(BigDecimal.valueOf(other)));
  }

  /** The product of this value and the factor. */
  public Number multiply(int factor) {
    return new Number(_value.multiply(BigDecimal.valueOf(factor)));
  }

  /** The quotient of this value and the divisor, to 34 significant digits. */
  public Number divide(int divisor) {
    return new Number(_value.divide(BigDecimal.valueOf(divisor), java.math.MathContext.DECIMAL128));
  }

  /** A number is true when it is not zero. */
  public boolean booleanValue() {
    return _value.signum() != 0;
  }

  public byte byteValue() {
    return _value.byteValue();
  }

  public short shortValue() {
    return _value.shortValue();
  }

  public int intValue() {
    return _value.intValue();
  }

  public String stringValue() {
    return _value.toPlainString();
  }

  public int compareTo(Number other) {
    return _value.compareTo(other._value);
  }

  /** Compares the value with an int. */
  public int compareTo(int other) {
    return _value.compareTo(BigDecimal.valueOf(other));
  }

  public boolean equals(Object o) {
    return (o instanceof Number) && compareTo((Number)o) == 0;
  }

  public int hashCode() {
    return _value.stripTrailingZeros().hashCode();
  }

  public String toString() {
    return stringValue();
  }
}
