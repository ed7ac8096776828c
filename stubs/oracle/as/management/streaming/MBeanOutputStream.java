/*
 * Stand-in for the application server's oracle.as.management.streaming.MBeanOutputStream: an output
 * stream that sends what is written to it, in blocks, through the Streamer MBean under a handle.
 * Not served by any registry: written from its callers (construct, write, close).
 */
package oracle.as.management.streaming;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public class MBeanOutputStream extends OutputStream {
  private static final int BLOCK = 8192;

  private final String _handle;
  private final StreamingMBean _streamer;
  private final byte[] _buffer = new byte[BLOCK];
  private int _count;
  private boolean _closed;

  public MBeanOutputStream(String handle, StreamingMBean streamer) {
    _handle = handle;
    _streamer = streamer;
  }

  @Override
  public void write(int b) throws IOException {
    if (_closed)
      throw new IOException("Stream closed");
    if (_count == BLOCK)
      flush();
    _buffer[_count++] = (byte) b;
  }

  @Override
  public void flush() throws IOException {
    if (_count > 0) {
      _streamer.write(_handle, Arrays.copyOf(_buffer, _count));
      _count = 0;
    }
  }

  @Override
  public void close() throws IOException {
    if (!_closed) {
      flush();
      _closed = true;
      _streamer.close(_handle);
    }
  }
}
