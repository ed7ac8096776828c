/*
 * Stand-in for the XML parser's oracle.xml.jaxb.JaxbDatatypeConverter: converts the
 * binding classes' values to and from the lexical forms of XML Schema types. An absent
 * value (null) parses to null, or for a primitive type to its Java default. Written from
 * the callers.
 */
package oracle.xml.jaxb;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import javax.xml.bind.DatatypeConverter;

public class JaxbDatatypeConverter
{
  public static String printString(String value) { return value; }

  public static String parseString(String lexical) { return lexical; }

  public static String printAnySimpleType(String value) { return value; }

  public static String parseAnySimpleType(String lexical) { return lexical; }

  public static String printInt(int value) { return Integer.toString(value); }

  public static int parseInt(String lexical) { return lexical == null ? 0 : Integer.parseInt(lexical.trim()); }

  public static String printLong(long value) { return Long.toString(value); }

  public static long parseLong(String lexical) { return lexical == null ? 0 : Long.parseLong(lexical.trim()); }

  public static String printInteger(BigInteger value) { return value == null ? null : value.toString(); }

  public static BigInteger parseInteger(String lexical) { return lexical == null ? null : new BigInteger(lexical.trim()); }

  public static String printDecimal(BigDecimal value) { return value == null ? null : value.toPlainString(); }

  public static BigDecimal parseDecimal(String lexical) { return lexical == null ? null : new BigDecimal(lexical.trim()); }

  public static String printBoolean(boolean value) { return Boolean.toString(value); }

  /** "true" or "1" is true. */
  public static boolean parseBoolean(String lexical)
  {
    return lexical != null && (lexical.trim().equals("true") || lexical.trim().equals("1"));
  }

  public static String printDouble(double value) { return DatatypeConverter.printDouble(value); }

  public static double parseDouble(String lexical) { return lexical == null ? 0 : DatatypeConverter.parseDouble(lexical.trim()); }

  /** An xsd:date: the day of the calendar, with its zone; the time of day is not kept. */
  public static String printDate(Calendar value) { return value == null ? null : DatatypeConverter.printDate(value); }

  public static Calendar parseDate(String lexical) { return lexical == null ? null : DatatypeConverter.parseDate(lexical.trim()); }
}
