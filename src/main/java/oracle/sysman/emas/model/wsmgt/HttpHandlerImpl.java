/*
 * Receives callback posts on the embedded HttpServer that AsyncResponseHandler starts and stores
 * each body under its response key through addResponse. Requests that lack a recognised key get an
 * empty 200 reply. isIssuedKey checks the key against the per-user key maps, so, unlike the
 * servlet path, a key stays valid and repeated callbacks append to the stored text.
 */
package oracle.sysman.emas.model.wsmgt;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.util.Map;

import oracle.sysman.emas.view.wsm.PageUtil;

class HttpHandlerImpl implements HttpHandler
{
  /**
   * Holds only the body of the latest exchange, since one instance serves every call; toString
   * returns it.
   */
  private String request = "";

  /**
   * Handle incoming calls.
   */
  @Override
  public void handle(final HttpExchange exchange) throws IOException
  {
    final String charSet = PageUtil.getCurrentRequestCharacterEncoding();
    if (exchange == null)
    {
      return;
    }

    final BufferedReader br = new BufferedReader(new InputStreamReader(exchange.getRequestBody(), charSet));
    String inputLine;
    final StringBuffer sb = new StringBuffer();
    boolean firstLine = true;
    while ((inputLine = br.readLine()) != null)
    {
      // Line breaks are restored between lines so a multi-line body keeps its lines.
      if (!firstLine)
      {
        sb.append('\n');
      }
      firstLine = false;
      sb.append(inputLine);
    }
    request = sb.toString();

    final URI requestURI = exchange.getRequestURI();
    if (requestURI == null)
    {
      return;
    }
    // getQuery returns the decoded query, so the URL-encoded Base64 key arrives as issued;
    // everything after responsekey= is taken, so responsekey=abc&x=1 yields abc&x=1.
    final String query = requestURI.getQuery();
    if (query != null && query.startsWith("responsekey="))
    {
      final String responsekey = query.substring("responsekey=".length());
      // Unknown keys get an empty reply, as in the servlet path, and the exchange is closed.
      if (!isIssuedKey(responsekey))
      {
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
        return;
      }
      AsyncResponseHandler.addResponse(responsekey, request);

      OutputStream os = new BufferedOutputStream(new ByteArrayOutputStream());
      final String response = "Asyncronous response handler got the response.";
      exchange.sendResponseHeaders(200, response.length());
      os = exchange.getResponseBody();
      os.write(response.getBytes(charSet));
      os.close();
      return;
    }
    exchange.sendResponseHeaders(200, -1);
    exchange.close();
  }

  private static boolean isIssuedKey(final String responsekey)
  {
    final Map<String, Object> userKeyMap = AsyncResponseHandler.getUserKeyMap();
    if (responsekey == null || userKeyMap == null)
    {
      return false;
    }
    for (Object keyMap : userKeyMap.values())
    {
      // Scans every user's issued encoded keys, so each lookup grows with the total number of keys
      // issued.
      if (keyMap instanceof Map && ((Map<?, ?>) keyMap).containsValue(responsekey.trim()))
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public String toString()
  {
    return this.request;
  }
}
