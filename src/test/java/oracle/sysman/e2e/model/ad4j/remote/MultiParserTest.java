/*
 * Feeds MultiParser a multipart body held in a byte array and wrapped as a ServletInputStream. The
 * parser is built with the boundary and the body length, then parse reads the stream and returns
 * the part count. Lookups by part name come only after parse.
 */
package oracle.sysman.e2e.model.ad4j.remote;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;

public class MultiParserTest
{
  /**
   * A minimal blocking stream: each read comes straight from the array, isFinished turns true once
   * no bytes remain, and the read listener is ignored.
   */
  private static ServletInputStream stream(byte[] body)
  {
    final ByteArrayInputStream in = new ByteArrayInputStream(body);
    return new ServletInputStream()
    {
      public int read()
      {
        return in.read();
      }

      public boolean isFinished()
      {
        return in.available() == 0;
      }

      public boolean isReady()
      {
        return true;
      }

      public void setReadListener(ReadListener listener)
      {
      }
    };
  }

  /**
   * The preamble is dropped; a part without a content type is also a parameter, a typed part only
   * a part, its body without the line break before the boundary; a part cut off before its
   * boundary is dropped.
   */
  @Test
  public void splitsTheBodyIntoParts() throws Exception
  {
    String body = "preamble\r\n--B\r\n"
      + "Content-Disposition: form-data; name=\"agent\"\r\n\r\na1\r\n--B\r\n"
      + "Content-Disposition: form-data; name=\"dump\"; filename=\"d.bin\"\r\n"
      + "Content-Type: application/octet-stream\r\n\r\nline1\r\nline2\r\n--B--\r\n";
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    MultiParser parser = new MultiParser("B", bytes.length);
    // Two parts are counted, since the preamble before the first boundary is not a part.
    assertEquals(parser.parse(stream(bytes)), 2);
    assertEquals(parser.getParameter("agent"), "a1");
    assertEquals(new String(parser.getPart("dump"), StandardCharsets.UTF_8), "line1\r\nline2");
    assertEquals(parser.getContentType("dump"), "application/octet-stream");
    assertNull(parser.getParameter("dump"));

    // The body ends without another boundary, so the one part it starts is never completed.
    String cut = "--B\r\nContent-Disposition: form-data; name=\"agent\"\r\n\r\na1\r\n";
    bytes = cut.getBytes(StandardCharsets.UTF_8);
    parser = new MultiParser("B", bytes.length);
    assertEquals(parser.parse(stream(bytes)), 0);
    assertNull(parser.getPart("agent"));
  }
}
