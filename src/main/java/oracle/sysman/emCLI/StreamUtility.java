/*
 * Copies all bytes from an input stream to an output stream and can close both afterwards. pipe
 * gathers reads in a buffer and writes whenever at least wBufSize bytes have built up, and
 * pipeAndClose wraps it, closing both streams whether or not copying succeeded. A copy failure
 * propagates and any close failures are then dropped; otherwise close failures are merged into one
 * IOException.
 */
package oracle.sysman.emCLI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtility
{
  /**
   * Passing this, or any value at or below zero, as a size selects pipe's default for that size.
   */
  public static final int DEFAULT_BUFSIZE = -1;
  
  public static void pipeAndClose(InputStream in, OutputStream out)
    throws IOException
  {
    pipeAndClose(in, out, -1, -1);
  }
  
  public static void pipeAndClose(InputStream in, OutputStream out, int rBufSize, int wBufSize)
    throws IOException
  {
    Throwable closeIn = null;
    Throwable closeOut = null;
    try
    {
      pipe(in, out, rBufSize, wBufSize);
    }
    finally
    {
      try
      {
        in.close();
      }
      catch (Throwable ein)
      {
        closeIn = ein;
      }
      try
      {
        out.close();
      }
      catch (Throwable eout)
      {
        closeOut = eout;
      }
    }
    // If both closes fail their messages are joined, such as "a, b".
    String msg = null;
    if (closeIn != null)
    {
      msg = closeIn.getMessage();
      if (closeOut != null) {
        msg = msg + ", " + closeOut.getMessage();
      }
    }
    else if (closeOut != null)
    {
      msg = closeOut.getMessage();
    }
    if ((closeIn != null) || (closeOut != null)) {
      throw new IOException(msg);
    }
  }
  
  public static void pipe(InputStream in, OutputStream out)
    throws IOException
  {
    pipe(in, out, -1, -1);
  }
  
  public static void pipe(InputStream in, OutputStream out, int rBufSize, int wBufSize)
    throws IOException
  {
    // Defaults: a 64 KiB read buffer that may grow to 256 KiB, and an 8 KiB minimum write.
    int NORMAL_BUFSIZE = 65536;
    int LARGE_BUFSIZE = 262144;
    int MIN_WRITESIZE = 8192;
    
    boolean fixedBuffer = true;
    if (rBufSize <= 0)
    {
      rBufSize = NORMAL_BUFSIZE;
      fixedBuffer = false;
    }
    if (wBufSize <= 0) {
      wBufSize = MIN_WRITESIZE;
    }
    // Each write needs at least wBufSize bytes, so the buffer must be able to hold that many.
    if (rBufSize < wBufSize) {
      throw new IllegalArgumentException(
        "Read buffer size < write buffer size (" + rBufSize + "<" + wBufSize + ")");
    }
    // rindex counts bytes read into buffer but not yet written.
    byte[] buffer = new byte[rBufSize];int n = 0;int rindex = 0;
    // Each read fills the space after rindex, and the loop ends only when read returns -1 at end
    // of stream.
    while ((n = in.read(buffer, rindex, buffer.length - rindex)) >= 0) {
      // With wBufSize 8192, reads of 5000 and then 4000 bytes bring rindex to 9000, so all 9000
      // are written at once.
      if ((rindex += n) >= wBufSize)
      {
        out.write(buffer, 0, rindex);
        rindex = 0;
        // A default-sized buffer filled by a single read grows, up to LARGE_BUFSIZE
        if ((!fixedBuffer) && (buffer.length == n) && (buffer.length < LARGE_BUFSIZE)) {
          // Starting from 65536 the buffer doubles to 131072 and then 262144, after which it stops
          // growing.
          buffer = new byte[buffer.length * 2];
        }
      }
    }
    // Bytes left over at end of stream, fewer than wBufSize, are written here.
    if (rindex > 0) {
      out.write(buffer, 0, rindex);
    }
  }
}
