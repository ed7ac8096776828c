package oracle.sysman.assistants.rcu.util;

import java.util.regex.Pattern;

/**
 * Checks the form of a database connect string: host:port:sid, host:port/service or
 * host:port:service, or a connect descriptor in parentheses. The message code of the last
 * refusal names what is wrong.
 */
public class ConnectStringValidator
{
  private static final Pattern HOST_PORT_NAME =
      Pattern.compile("[^:/\\s]+:\\d+[:/][^:/\\s]+(/[^:/\\s]+)?");

  private static String s_validationErrorMsgCode;

  public static boolean validateConnectStringFormat(String connectString, String dbType)
  {
    s_validationErrorMsgCode = null;
    String text = connectString == null ? "" : connectString.trim();
    if (text.startsWith("(") && text.endsWith(")"))
      return true;
    if (HOST_PORT_NAME.matcher(text).matches())
      return true;
    s_validationErrorMsgCode = "CONNECT_STRING_FORMAT_INVALID";
    return false;
  }

  public static String getValidationErrorMsgCode()
  {
    return s_validationErrorMsgCode;
  }
}
