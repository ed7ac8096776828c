package oracle.sysman.core.uifwk.mobile.ws.service;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

/**
 * POSTs JSON to the mobile services of the running console.
 */
final class MobileServiceCalls
{
  private MobileServiceCalls()
  {
  }

  /** POSTs the body to the path below /em/websvcs/restful; returns the status code and the body. */
  static String[] post(String path, String json) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/websvcs/restful" + path);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(json.getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    return new String[] { String.valueOf(status), body };
  }
}
