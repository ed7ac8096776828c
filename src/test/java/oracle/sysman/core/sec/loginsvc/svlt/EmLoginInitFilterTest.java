/*
 * Calls EmLoginInitFilter.doFilter with dynamic proxies standing in for the request, session and
 * response. Two fields record whether a redirect was sent and whether the chain was called.
 */
package oracle.sysman.core.sec.loginsvc.svlt;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.Proxy;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.testng.annotations.Test;

/**
 * The login application's filter: a request with a session at the SAML initiator is sent back to
 * the login application (and goes no further); any other request goes down the chain.
 */
public class EmLoginInitFilterTest
{
  /**
   * Set from sendRedirect's argument by the response proxy. Both fields are reset at the start of
   * every filter call, so each case is judged on its own.
   */
  private String redirect;
  private boolean chained;

  private void filter(String uri, boolean withSession) throws Exception
  {
    redirect = null;
    chained = false;
    // Any method a proxy does not handle returns null. The session answers only getId, with "s1".
    HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { HttpSession.class }, (p, m, a) -> m.getName().equals("getId") ? "s1" : null);
    // getSession yields the session only when withSession is true, whichever overload is called,
    // and null otherwise.
    HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { HttpServletRequest.class }, (p, m, a) ->
          m.getName().equals("getRequestURI") ? uri : m.getName().equals("getSession") && withSession ? session : null);
    HttpServletResponse res = (HttpServletResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { HttpServletResponse.class }, (p, m, a) -> {
          if (m.getName().equals("sendRedirect")) redirect = (String) a[0];
          return null;
        });
    FilterChain chain = (rq, rs) -> chained = true;
    new EmLoginInitFilter().doFilter(req, res, chain);
  }

  @Test
  public void aSessionAtTheSamlInitiatorGoesBackToTheLoginApp() throws Exception
  {
    // Three cases are covered. The initiator with a session redirects to /emlogin and stops. The
    // initiator without a session, and another URI with one, both pass down the chain.
    filter("/emlogin/console/saml/sso/initiator", true);
    assertEquals(redirect, "/emlogin");
    assertFalse(chained);
    filter("/emlogin/console/saml/sso/initiator", false);
    assertNull(redirect);
    assertTrue(chained);
    filter("/emlogin/logout", true);
    assertNull(redirect);
    assertTrue(chained);
  }
}
