/*
 * Builds servlet contexts through a dynamic proxy that answer only the console identifier init
 * parameter, and checks that each ConsoleServletUtil test selects only the console that parameter
 * names.
 */
package oracle.sysman.emSDK.core.console.ui;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.Proxy;

import javax.servlet.ServletContext;

import org.testng.annotations.Test;

public class ConsoleServletUtilTest
{
  /** A servlet context whose web.xml sets the console identifier to the given value. */
  private static ServletContext context(String identifier)
  {
    // getInitParameter for CONSOLE_IDENTIFIER returns the given value, and every other call
    // returns null, so args[0] is read only for that method.
    return (ServletContext)Proxy.newProxyInstance(
      ServletContext.class.getClassLoader(), new Class<?>[] { ServletContext.class },
      (proxy, method, args) ->
        "getInitParameter".equals(method.getName())
        && ConsoleConstants.CONSOLE_IDENTIFIER.equals(args[0]) ? identifier : null);
  }

  @Test
  public void theInitParameterSelectsTheConsole()
  {
    ServletContext fmc = context(ConsoleConstants.CONSOLE_EM_FMC);
    assertTrue(ConsoleServletUtil.isEMFMWControl(fmc));
    // An FMC identifier must not also count as Cloud Logic control.
    assertFalse(ConsoleServletUtil.isCloudLogicControl(fmc));
    assertTrue(ConsoleServletUtil.isCloudLogicControl(context(ConsoleConstants.CONSOLE_CL_CONTROL)));
    assertTrue(ConsoleServletUtil.isJavaServiceControl(context(ConsoleConstants.CONSOLE_JS_CONTROL)));
    // With no identifier set, the context selects no console.
    assertFalse(ConsoleServletUtil.isEMFMWControl(context(null)));
  }
}
