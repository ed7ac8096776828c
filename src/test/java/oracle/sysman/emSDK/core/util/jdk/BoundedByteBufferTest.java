package oracle.sysman.emSDK.core.util.jdk;

import static org.testng.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.testng.annotations.Test;

/**
 * The byte buffer that keeps the head and tail of a command's output: a tail chunk that an append
 * filled exactly is where the next append's kept bytes come from.
 */
public class BoundedByteBufferTest
{
  private static String appendAll(String... parts)
  {
    BoundedByteBuffer buf = new BoundedByteBuffer(4, 4);
    for (String part : parts)
      buf.append(part.getBytes(StandardCharsets.US_ASCII));
    return new String(buf.array(), StandardCharsets.US_ASCII);
  }

  @Test
  public void tailChunkFilledExactlyKeepsItsBytes()
  {
    assertEquals(appendAll("HHHH", "aaaa", "bbbbbb"), "HHHH ... aabbbbbb");
    assertEquals(appendAll("HHHH", "aaaa", "bb"), "HHHHaaaabb");
  }
}
