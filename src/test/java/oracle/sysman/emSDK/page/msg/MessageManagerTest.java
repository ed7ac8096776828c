/*
 * Checks that an inter-page message leaves as an id on a URL and comes back from a request of the
 * same session. Two dynamic proxies stand in for the servlet API. The session keeps its attributes
 * in a map the test owns. Each request answers getParameter from its URL's query and getSession
 * with that one session. Any other call on either proxy returns null. The expected URLs show that
 * the ids in a fresh session start at 1 and go up by one for each message appended.
 */
package oracle.sysman.emSDK.page.msg;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertSame;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.testng.annotations.Test;

public class MessageManagerTest
{
  private final Map<String, Object> m_sessionAttributes = new HashMap<String, Object>();

  /**
   * Only getAttribute and setAttribute are served, both backed by m_sessionAttributes; every other
   * method gets null.
   */
  private final HttpSession m_session = (HttpSession) Proxy.newProxyInstance(
    getClass().getClassLoader(), new Class[] {HttpSession.class}, (proxy, method, args) -> {
      if (method.getName().equals("getAttribute"))
        return m_sessionAttributes.get(args[0]);
      if (method.getName().equals("setAttribute"))
        m_sessionAttributes.put((String) args[0], args[1]);
      return null;
    });

  /** A request of the session whose query string is that of the URL. */
  private HttpServletRequest requestFor(String url)
  {
    // Keeps what follows the first '?' and drops any fragment, so "/em/console/page?a=1&id=1#top"
    // gives "a=1&id=1".
    String query = url.substring(url.indexOf('?') + 1).replaceAll("#.*", "");
    Map<String, String> params = new HashMap<String, String>();
    // Each pair must contain '=', because the key is cut at its index.
    for (String pair : query.split("&"))
      params.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
    return (HttpServletRequest) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] {HttpServletRequest.class}, (proxy, method, args) -> {
        if (method.getName().equals("getParameter"))
          return params.get(args[0]);
        if (method.getName().equals("getSession"))
          return m_session;
        return null;
      });
  }

  @Test
  public void messageTravelsByItsIdAndIsReadOnceConsumed()
  {
    MessageManager mm = MessageManager.getInstance(m_session);
    // A second lookup with the same session must return the same manager, which holds the id
    // counter.
    assertSame(MessageManager.getInstance(m_session), mm);
    InterPageMessage message = new InterPageMessage();
    message.setBody("saved");

    String url = mm.appendToURL("/em/console/page?a=1#top", message);
    // The id goes after the existing query, joined with '&', and before the "#top" fragment.
    assertEquals(url, "/em/console/page?a=1&" + MessageManager.MESSAGE_ID_PARAM + "=1#top");
    HttpServletRequest request = requestFor(url);
    assertSame(MessageManager.peekMessage(request), message);
    assertSame(MessageManager.consumeMessage(request), message);
    // After consume, peek finds nothing, so a message can be read only once.
    assertNull(MessageManager.peekMessage(request));

    // A URL without a query gets '?' instead of '&', and this second message in the session gets
    // id 2.
    assertEquals(mm.appendToURL("/em/console/other", new InterPageMessage()),
                 "/em/console/other?" + MessageManager.MESSAGE_ID_PARAM + "=2");
  }
}
