/*
 * Checks that the REST servlet's error handler leaves out the stack trace when the request asks
 * for one but has no session. JMockit supplies the request and the response. The expectations
 * return the header value and a null session, and hand out a writer that fills a StringWriter. The
 * test reads that buffer after the handler has run.
 */
package oracle.sysman.emInternalSDK.ssa.cloudapi.rest;

import static org.testng.Assert.assertFalse;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import mockit.Expectations;
import mockit.Mocked;

import oracle.sysman.emInternalSDK.ssa.cloudapi.EMCloudServlet;

import org.testng.annotations.Test;

public class AbstractRestServletTest
{
  @Mocked HttpServletRequest request;
  @Mocked HttpServletResponse response;

  /** A caller that has not signed in asks for stack traces: the error reply holds none. */
  @Test
  public void stackTraceHeaderOfACallerNotSignedInAddsNoStackTrace() throws Exception
  {
    final StringWriter reply = new StringWriter();
    new Expectations()
    {{
      // minTimes = 0 lets the handler skip reading the header or the session without failing the
      // expectations.
      request.getHeader("x-oracle-enable-stacktrace"); result = "true"; minTimes = 0;
      request.getSession(false); result = null; minTimes = 0;
      // The autoflushing PrintWriter puts each written line into reply at once.
      response.getWriter(); result = new PrintWriter(reply, true);
    }};

    AbstractRestServlet servlet = new EMCloudServlet();
    servlet.handleRestServletException(request,
        new RestServletException(HttpConstant.Code.C500, "sign-in failed", new IllegalStateException("no login module")),
        response);

    // Only the absence of "stack_trace" is checked; the rest of the reply is printed when the
    // assertion fails.
    assertFalse(reply.toString().contains("stack_trace"), reply.toString());
  }
}
