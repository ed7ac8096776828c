/*
 * Holds the init-parameter name and the identifier values compared against it to tell which
 * console is running.
 */
package oracle.sysman.emSDK.core.console.ui;

public class ConsoleConstants
{
  /**
   * This is a parameter name, not an identifier value; its value must equal one of the three
   * constants below exactly.
   */
  public static final String CONSOLE_IDENTIFIER =
      "oracle.sysman.emSDK.core.console.ui.CONSOLE_IDENTIFIER";

  public static final String CONSOLE_EM_FMC = "oracle.sysman.fmw.control";

  public static final String CONSOLE_CL_CONTROL = "oracle.sysman.cloudlogic.control";

  public static final String CONSOLE_JS_CONTROL = "oracle.sysman.javaservice.control";

}
