/*
 * Posts JSON bodies to the audit switch of the shared running console. It separates input
 * validation, which answers 400, from the repository failure that follows valid input, which
 * answers 500. post writes the body inside try-with-resources, closing the output stream before
 * the status is read.
 */
package oracle.sysman.core.sec.controller;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import oracle.sysman.eml.app.RunningConsole;

import org.testng.annotations.Test;

/**
 * The GenAI assistant's audit switch of the running console,
 * POST /em/websvcs/restful/askem/enableDisableAuditStatus with {"status":"ENABLE"|"DISABLE"}: the
 * status is set in the repository, which is not here.
 */
public class GenAIAssistantControllerTest
{
  private static String[] post(String json) throws Exception
  {
    URL url = new URL("http://localhost:" + RunningConsole.port() + "/em/websvcs/restful/askem/enableDisableAuditStatus");
    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    conn.setRequestMethod("POST");
    conn.setDoOutput(true);
    conn.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = conn.getOutputStream())
    {
      out.write(json.getBytes(StandardCharsets.UTF_8));
    }
    int status = conn.getResponseCode();
    // Bodies of 400 and above come from getErrorStream, because getInputStream throws for them.
    InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
    return new String[] { String.valueOf(status), new String(in.readAllBytes(), StandardCharsets.UTF_8) };
  }

  @Test
  public void switchWithoutStatusIsRefused() throws Exception
  {
    // An empty object carries no status. The refusal is a 400 that also reports "result":false in
    // its JSON.
    String[] answer = post("{}");
    assertEquals(answer[0], "400");
    assertTrue(answer[1].contains("input empty or incomplete"), answer[1]);
    assertTrue(answer[1].contains("\"result\":false"), answer[1]);
  }

  @Test
  public void enableGoesToTheRepository() throws Exception
  {
    // A well-formed ENABLE passes validation and fails only where the repository is needed, giving
    // 500 with the enable-operation message.
    String[] answer = post("{\"status\":\"ENABLE\"}");
    assertEquals(answer[0], "500");
    assertTrue(answer[1].contains("Error during execution of enable audit operation"), answer[1]);
  }
}
