/*
 * Tests that a confirmation model stored on a request yields a URL carrying a message id, and that
 * this id hands the same model back through MessageManager. Two dynamic proxies implement the
 * servlet interfaces. One is a session backed by a map. The other builds requests from a parameter
 * map, and each request returns that one session. Storing and consuming a message therefore go
 * through the same attribute map, so a later request finds what an earlier one left.
 */
package oracle.sysman.eml.swb.console.common;

import static org.testng.Assert.assertSame;
import static org.testng.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.page.msg.MessageManager;

import org.testng.annotations.Test;

/** The support workbench's confirmation page is reached with the model as its message. */
public class ConfirmationModelTest
{
  /**
   * Shared by every request this test instance builds, so an attribute set while the model is
   * stored is visible when the message is later consumed.
   */
  private final Map<String, Object> m_sessionAttributes = new HashMap<String, Object>();

  /**
   * Only getAttribute and setAttribute are answered from the map; every other session call returns
   * null.
   */
  private final HttpSession m_session = (HttpSession) Proxy.newProxyInstance(
    getClass().getClassLoader(), new Class[] {HttpSession.class}, (proxy, method, args) -> {
      if (method.getName().equals("getAttribute"))
        return m_sessionAttributes.get(args[0]);
      if (method.getName().equals("setAttribute"))
        m_sessionAttributes.put((String) args[0], args[1]);
      return null;
    });

  /** A request of the console at /em/console with those parameters. */
  private HttpServletRequest request(Map<String, String> params)
  {
    // The lambda keeps a reference to the given map rather than a copy, so a parameter put into it
    // after the request is built is still seen.
    return (HttpServletRequest) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class[] {HttpServletRequest.class}, (proxy, method, args) -> {
        switch (method.getName())
        {
          case "getContextPath": return "/em";
          case "getServletPath": return "/console";
          case "getParameter": return params.get(args[0]);
          // Every request hands out the one session proxy, whatever argument getSession is given.
          case "getSession": return m_session;
          default: return null;
        }
      });
  }

  @Test
  public void anOkConfirmationGoesToTheConfirmationPageOfTheSameTarget()
  {
    Map<String, String> params = new HashMap<String, String>();
    // The space in the target name checks that the built URL encodes it, as target=db+1 below.
    params.put("target", "db 1");
    params.put("type", "oracle_database");
    ConfirmationModel model = new ConfirmationModel();
    model.setMessageString("Package created");
    model.storeData(request(params));

    String url = model.getAppendedURL();
    assertTrue(url.startsWith("/em/console/swb/confirmation?"), url);
    assertTrue(url.contains("target=db+1") && url.contains("type=oracle_database"), url);
    String idParam = "&" + MessageManager.MESSAGE_ID_PARAM + "=";
    // The id is everything after the message-id parameter, so this relies on that parameter being
    // the last in the URL.
    String id = url.substring(url.indexOf(idParam) + idParam.length());

    // Putting the id back as a request parameter lets consumeMessage look up the stored model in
    // the shared session map.
    params.put(MessageManager.MESSAGE_ID_PARAM, id);
    assertSame(MessageManager.consumeMessage(request(params)).getBody(), model);
  }

  @Test
  public void aYesNoConfirmationGoesToTheConsolesConfirmationPage()
  {
    ConfirmationModel model = new ConfirmationModel();
    // The YESNO page type moves the URL to /em/console/confirmationPage, with the message id as
    // its first parameter.
    model.setPageType(ConfirmationModel.PageType.YESNO);
    model.storeData(request(new HashMap<String, String>()));
    assertTrue(model.getAppendedURL().startsWith("/em/console/confirmationPage?" + MessageManager.MESSAGE_ID_PARAM + "="),
               model.getAppendedURL());
  }
}
