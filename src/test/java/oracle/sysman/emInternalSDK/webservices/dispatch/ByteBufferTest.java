/*
 * Checks the interceptor's relay of written bytes as an InputStream. Everything written, through
 * both write methods, must come back in order, and the stream ends after close.
 */
package oracle.sysman.emInternalSDK.webservices.dispatch;

import static org.testng.Assert.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;

import org.testng.annotations.Test;

public class ByteBufferTest
{
  @Test
  public void interceptedBytesComeBackWholeAndEndWhenClosed() throws Exception
  {
    OutputStreamInterceptor interceptor = new OutputStreamInterceptor(OutputStream.nullOutputStream());
    // 0xFF is included so that a byte of all ones is read back as 255, not as -1 (end of stream).
    interceptor.write(new byte[] {'a', (byte) 0xFF, 'b'});
    interceptor.write(0xFF);
    // Close marks the end; the last read below must then return -1.
    interceptor.close();

    InputStream relay = interceptor.getInputStream();
    assertEquals(relay.read(), 'a');
    assertEquals(relay.read(), 0xFF);
    byte[] rest = new byte[8];
    // Eight bytes are asked for but only two remain ('b' and 0xFF), so the count is 2.
    assertEquals(relay.read(rest, 0, 8), 2);
    assertEquals(rest[0], 'b');
    assertEquals(rest[1], (byte) 0xFF);
    assertEquals(relay.read(), -1);
  }
}
