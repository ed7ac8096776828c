/*
 * Checks that an HTTP response read from a stream is written back unchanged in status line and
 * body. The reason phrase "Not Found" has two words and must not be cut at the space.
 */
package oracle.sysman.emInternalSDK.webservices.dispatch;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.testng.annotations.Test;

public class HttpResponseTest
{
  @Test
  public void responseWithAReasonPhraseOfSeveralWordsIsRelayedWhole() throws Exception
  {
    HttpResponse response = new HttpResponse();
    response.read(new ByteArrayInputStream(
        "HTTP/1.1 404 Not Found\r\nContent-Length: 7\r\n\r\nmissing".getBytes(StandardCharsets.US_ASCII)));
    ByteArrayOutputStream relayed = new ByteArrayOutputStream();
    response.write(relayed);

    assertEquals(response.getStatus(), "404");
    // Header names come back in lower case ("content-length"), while the status line and the body
    // come back as read.
    assertEquals(relayed.toString("US-ASCII"), "HTTP/1.1 404 Not Found\r\ncontent-length: 7\r\n\r\nmissing");
  }
}
