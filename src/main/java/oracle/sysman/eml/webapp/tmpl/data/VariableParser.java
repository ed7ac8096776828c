package oracle.sysman.eml.webapp.tmpl.data;

/**
 * Reads the references to template variables in the values of a service template's properties:
 * ${NAME} stands for the value of the variable NAME.
 */
public class VariableParser
{
  private static final String START = "${";
  private static final String END = "}";

  /** The value is one reference to a variable and nothing else, such as "${PASSWORD}". */
  public static boolean definesOneVariable(String value)
  {
    if (value == null)
      return false;
    String s = value.trim();
    return s.startsWith(START) && s.endsWith(END)
      && s.length() > START.length() + END.length()
      && s.indexOf(END) == s.length() - END.length();
  }
}
