package oracle.sysman.emx.signing;

import static org.testng.Assert.assertEquals;

import java.util.Arrays;

import org.testng.annotations.Test;

/**
 * Base64Util encodes a byte array through Base64.encode; the stream is read a buffer at a time.
 */
public class Base64UtilTest
{
  /** The second read brings two bytes after the one carried over from the first full buffer. */
  @Test
  public void inputEndingTwoBytesAfterAFullBufferIsEncodedWhole() throws Exception
  {
    byte[] data = new byte[Base64.BUFFER_SIZE + 2];
    Arrays.fill(data, (byte) 'a');
    assertEquals(Base64Util.encodeBase64String(data), java.util.Base64.getEncoder().encodeToString(data));
  }
}
