/*
 * Stand-in for the XML toolkit's JAXB datatype converter (the maker's JAXB runtime, not
 * served): turns property values into their XML Schema lexical form and back. An absent
 * value (null) reads as the type's default.
 */
package oracle.xml.jaxb;

public class JaxbDatatypeConverter
{
  public static String printString(String value)
  {
    return value;
  }

  public static String parseString(String lexval)
  {
    return lexval;
  }

  public static String printBoolean(boolean value)
  {
    return value ? "true" : "false";
  }

  public static boolean parseBoolean(String lexval)
  {
    if (lexval == null)
      return false;
    String v = lexval.trim();
    return v.equals("true") || v.equals("1");
  }

  public static String printInt(int value)
  {
    return Integer.toString(value);
  }

  public static int parseInt(String lexval)
  {
    return lexval == null ? 0 : Integer.parseInt(lexval.trim());
  }
}
