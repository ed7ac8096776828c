package oracle.sysman.emSDK.core.console.ui;

import javax.servlet.ServletContext;

/**
 * Static helpers that classify the running console by comparing the CONSOLE_IDENTIFIER init
 * parameter against known identifiers.
 */
public class ConsoleServletUtil
{

  /**
   * Return the value of the init parameter ConsoleConstants.CONSOLE_IDENTIFIER.
   * @param servletContext the servlet context to read the parameter from
   * @return console identifier from web.xml.
   */
  public static String getConsoleIdentifier(ServletContext servletContext)
  {
    // Read on every call, not cached.
    String ci =
      servletContext.getInitParameter(ConsoleConstants.CONSOLE_IDENTIFIER);
    return ci;
  }

  public static boolean isEMFMWControl(ServletContext servletContext)
  {
    // Constant-first equals returns false when the parameter is absent, since getInitParameter
    // then yields null.
    return ConsoleConstants.CONSOLE_EM_FMC.
            equals(getConsoleIdentifier(servletContext));
  }

  public static boolean isCloudLogicControl(ServletContext servletContext)
  {
    return ConsoleConstants.CONSOLE_CL_CONTROL.
            equals(getConsoleIdentifier(servletContext));
  }

  public static boolean isJavaServiceControl(ServletContext servletContext)
  {
    return ConsoleConstants.CONSOLE_JS_CONTROL.
            equals(getConsoleIdentifier(servletContext));
  }

}
