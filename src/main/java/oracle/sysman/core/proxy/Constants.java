/*
 * Length limits checked by DataValidator, and the backslash escape character used by the pattern
 * and CSV parsers.
 */
package oracle.sysman.core.proxy;

public class Constants
{
  public static final int PROXY_NAME_MAX_LENGTH = 256;
  public static final int PROXY_HOST_MAX_LENGTH = 256;
  public static final int AGENT_PATTERNS_MAX_LENGTH = 4000;
  public static final char ESCAPE_CHAR = '\\';
}
