package oracle.sysman.gcagent.common.streams;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reading fixed-size binary fields from the agent's streams.
 */
public final class StreamUtils
{
  private StreamUtils()
  {
  }

  /**
   * Fills the whole buffer from the stream.
   *
   * @throws EOFException when the stream ends first
   */
  public static void fillBuffer(InputStream in, byte[] buffer) throws IOException
  {
    int off = 0;
    while (off < buffer.length)
    {
      int n = in.read(buffer, off, buffer.length - off);
      if (n < 0)
        throw new EOFException("stream ended after " + off + " of " + buffer.length + " bytes");
      off += n;
    }
  }

  /** Reverses the order of the bytes in place (little-endian to big-endian and back). */
  public static void littleEndianOrder(byte[] bytes)
  {
    for (int i = 0, j = bytes.length - 1; i < j; i++, j--)
    {
      byte b = bytes[i];
      bytes[i] = bytes[j];
      bytes[j] = b;
    }
  }

  /** The number that the bytes hold, most significant byte first. */
  public static long bytesToLong(byte[] bytes)
  {
    long value = 0;
    for (byte b : bytes)
      value = (value << 8) | (b & 0xff);
    return value;
  }

  /** Copies the stream to the end into out, bufferSize bytes at a time; returns the count. */
  public static long pipeStreams(InputStream in, OutputStream out, int bufferSize) throws IOException
  {
    byte[] buffer = new byte[bufferSize];
    long total = 0;
    int n;
    while ((n = in.read(buffer)) >= 0)
    {
      out.write(buffer, 0, n);
      total += n;
    }
    return total;
  }
}
