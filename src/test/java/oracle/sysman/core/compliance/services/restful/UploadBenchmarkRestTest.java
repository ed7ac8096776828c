package oracle.sysman.core.compliance.services.restful;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

public class UploadBenchmarkRestTest
{
  private static final String BASE = "/em/websvcs/restful/extws/compliance/benchamrk";

  private static String[] post(String path, String type, String body) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + BASE + path);
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", type);
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(body.getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream())
    {
      return new String[] { String.valueOf(status),
                            in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8) };
    }
  }

  @Test
  public void helloWorldAnswers() throws Exception
  {
    String[] answer = post("/helloworld?fwkName=x", "application/json", "");
    assertEquals(answer[0], "200", answer[1] + RunningConsole.log());
    assertTrue(answer[1].contains("Hello world from UploadBenchmarkRest"), answer[1]);
  }

  /**
   * The benchmark's file part reaches the upload helper, which needs the repository: without one
   * (the console's repository-less start) the resource answers its own 500 error.
   */
  @Test
  public void uploadHandsTheFilePartToTheHelper() throws Exception
  {
    String b = "XbOuNdArY";
    String body = "--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"bench.xml\"\r\n"
        + "Content-Type: text/xml\r\n\r\n<Benchmark/>\r\n--" + b + "--\r\n";
    String[] answer = post("/upload", "multipart/form-data; boundary=" + b, body);
    assertEquals(answer[0], "500", answer[1] + RunningConsole.log());
    assertTrue(answer[1].contains("Exception caught"), answer[1]);
  }
}
