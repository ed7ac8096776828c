package oracle.sysman.db.restfulapi.perf;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

/**
 * Calls the performance REST resources of the running console below /em/api.
 */
public final class PerfRequests
{
  /** The answer of the console to a request without a repository: 500 with the bundle's text. */
  public static final String NO_REPOSITORY =
    "{\"code\":\"InternalServerError\",\"message\":\"An unexpected error occurred when performing the request.\"}";

  private PerfRequests()
  {
  }

  /** Sends the request (with the JSON body, if any); returns the status code, body and content type. */
  public static String[] call(String method, String path, String json) throws Exception
  {
    HttpURLConnection conn =
      (HttpURLConnection) new URL("http://localhost:" + RunningConsole.port() + "/em/api" + path).openConnection();
    conn.setRequestMethod(method);
    if (json != null)
    {
      conn.setDoOutput(true);
      conn.setRequestProperty("Content-Type", "application/json");
      try (OutputStream out = conn.getOutputStream())
      {
        out.write(json.getBytes(StandardCharsets.UTF_8));
      }
    }
    int status = conn.getResponseCode();
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    String body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
    return new String[] { String.valueOf(status), body, conn.getContentType() };
  }
}
