package oracle.sysman.emInternalSDK.core.patch;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that counts the bytes read through it (skipped bytes included).
 */
public class CountInputStream extends FilterInputStream
{
  private long m_count = 0;

  public CountInputStream(InputStream in)
  {
    super(in);
  }

  /** The number of bytes read so far. */
  public long getCount()
  {
    return m_count;
  }

  public int read() throws IOException
  {
    int b = super.read();
    if (b >= 0)
      m_count++;
    return b;
  }

  public int read(byte[] b, int off, int len) throws IOException
  {
    int n = super.read(b, off, len);
    if (n > 0)
      m_count += n;
    return n;
  }

  public long skip(long n) throws IOException
  {
    long skipped = super.skip(n);
    m_count += skipped;
    return skipped;
  }

  /** Marks are not supported: a reset would count bytes twice. */
  public boolean markSupported()
  {
    return false;
  }
}
