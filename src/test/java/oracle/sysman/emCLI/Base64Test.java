package oracle.sysman.emCLI;

import static org.testng.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.testng.annotations.Test;

/**
 * Base64Util encodes a byte array through Base64.encode; the stream is read a buffer at a time.
 */
public class Base64Test
{
  /** The second read brings two bytes after the one carried over from the first full buffer. */
  @Test
  public void inputEndingTwoBytesAfterAFullBufferIsEncodedWhole() throws Exception
  {
    byte[] data = new byte[Base64.BUFFER_SIZE + 2];
    Arrays.fill(data, (byte) 'a');
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Base64.encode(new ByteArrayInputStream(data), out);
    assertEquals(new String(out.toByteArray(), StandardCharsets.US_ASCII),
                 java.util.Base64.getEncoder().encodeToString(data));
  }
}
