/*
 * Checks that the fourth global button built for a console request is the logout button leading to
 * the console's logoff page.
 */
package oracle.sysman.emSDK.nav;

import static org.testng.Assert.assertEquals;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import mockit.Expectations;
import mockit.Mocked;

import org.testng.annotations.Test;

public class LinkUtilTest
{
  /**
   * JMockit supplies these mocked servlet objects for each test, and their methods return defaults
   * unless an expectation says otherwise.
   */
  @Mocked ServletContext context;
  @Mocked HttpServletRequest request;
  @Mocked HttpServletResponse response;

  @Test
  public void logoutButtonOfTheConsoleGoesToTheLogoffPage()
  {
    new Expectations()
    {{
      // minTimes = 0 makes these calls optional, so the test only fixes what they return if
      // LinkUtil asks.
      request.getServletPath(); result = "/console"; minTimes = 0;
      request.getRequestURI(); result = "/em/console/targets"; minTimes = 0;
    }};

    Link[] buttons = LinkUtil.getGlobalButtons(context, request, response);

    assertEquals(buttons[3].getName(), LinkUtil.LOGOUT_GLOBAL_BUTTON_NAME);
    assertEquals(buttons[3].getDestination(), "/em/console/_logoff");
  }
}
