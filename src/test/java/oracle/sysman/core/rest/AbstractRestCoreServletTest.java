/*
 * Calls handleRestServletException on an anonymous subclass of the servlet, with a JMockit-mocked
 * request, response, session and security context, and reads the "messages" map of its reply. The
 * two tests differ only in whether request.getSession(false) yields a session whose security
 * context has a user, and that decides whether a stack_trace entry appears.
 */
package oracle.sysman.core.rest;

import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.core.rest.HttpCoreConstant.Code;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.testng.annotations.Test;

public class AbstractRestCoreServletTest
{
  @Mocked HttpServletRequest request;
  @Mocked HttpServletResponse response;
  @Mocked HttpSession session;
  @Mocked EMSecurityContext context;

  /**
   * The exception carries the cause IllegalStateException("no login module"), and the signed-in
   * test looks for that message in the returned trace.
   */
  private Map<String, Object> errorMessage()
  {
    AbstractRestCoreServlet servlet = new AbstractRestCoreServlet() {};
    Map<String, Object> reply = servlet.handleRestServletException(request,
        new RestCoreServletException(Code.C500, "sign-in failed", new IllegalStateException("no login module")),
        response);
    return (Map<String, Object>) reply.get("messages");
  }

  /** A caller that has not signed in asks for stack traces: the error reply holds none. */
  @Test
  public void stackTraceHeaderOfACallerNotSignedInAddsNoStackTrace()
  {
    new Expectations()
    {{
      // minTimes = 0 makes each recorded call optional, so this test passes whether or not the
      // servlet reads the header or the session.
      request.getHeader("x-oracle-enable-stacktrace"); result = "true"; minTimes = 0;
      request.getSession(false); result = null; minTimes = 0;
    }};

    Map<String, Object> message = errorMessage();

    assertFalse(message.containsKey("stack_trace"), message.toString());
  }

  /** A signed-in caller asks for stack traces: the error reply holds the cause's trace. */
  @Test
  public void stackTraceHeaderOfASignedInCallerAddsTheStackTrace()
  {
    new Expectations()
    {{
      // Without minTimes the JMockit default of at least one call applies, so the servlet must
      // read this header.
      request.getHeader("x-oracle-enable-stacktrace"); result = "true";
      request.getSession(false); result = session; minTimes = 0;
      // The session attribute em.securitycontext yields the mocked context, whose getEMUser
      // answers SYSMAN.
      session.getAttribute("em.securitycontext"); result = context; minTimes = 0;
      context.getEMUser(); result = "SYSMAN"; minTimes = 0;
    }};

    Map<String, Object> message = errorMessage();

    assertTrue(String.valueOf(message.get("stack_trace")).contains("no login module"), message.toString());
  }
}
