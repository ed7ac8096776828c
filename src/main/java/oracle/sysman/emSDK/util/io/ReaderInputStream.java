/*
 * Encodes a reader's characters into bytes of a charset on demand, replacing malformed or
 * unmappable input. Each read drains a byte buffer. When it is empty, fill reads up to 1024 more
 * characters and encodes them. The stream ends once the reader is exhausted and no characters are
 * left.
 */
package oracle.sysman.emSDK.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

/**
 * The bytes of the characters that a reader gives, in a charset.
 */
public class ReaderInputStream extends InputStream
{
  private final Reader m_reader;
  private final CharsetEncoder m_encoder;
  private final CharBuffer m_chars = CharBuffer.allocate(1024);
  private final ByteBuffer m_bytes;
  private boolean m_eof = false;

  public ReaderInputStream(Reader reader)
  {
    this(reader, Charset.defaultCharset().name());
  }

  public ReaderInputStream(Reader reader, String charsetName)
  {
    m_reader = reader;
    m_encoder = Charset.forName(charsetName).newEncoder()
      .onMalformedInput(CodingErrorAction.REPLACE)
      .onUnmappableCharacter(CodingErrorAction.REPLACE);
    // Room for a full character buffer at the charset's worst case, plus slack, so one encode call
    // fits it.
    m_bytes = ByteBuffer.allocate((int) Math.ceil(1024 * m_encoder.maxBytesPerChar()) + 16);
    // Both buffers start empty in read mode, which read and fill rely on.
    m_chars.flip();
    m_bytes.flip();
  }

  @Override
  public int read() throws IOException
  {
    byte[] b = new byte[1];
    int n = read(b, 0, 1);
    return (n < 0) ? -1 : (b[0] & 0xff);
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException
  {
    if (len == 0)
      return 0;
    // Loops because one fill can yield no bytes.
    while (!m_bytes.hasRemaining())
    {
      if (m_eof && !m_chars.hasRemaining())
        return -1;
      fill();
    }
    int n = Math.min(len, m_bytes.remaining());
    m_bytes.get(b, off, n);
    return n;
  }

  /** Reads more characters and encodes them into the byte buffer. */
  private void fill() throws IOException
  {
    // Keeps characters the last encode left at the front and appends new ones after them.
    m_chars.compact();
    if (!m_eof)
    {
      int n = m_reader.read(m_chars);
      if (n < 0)
        m_eof = true;
    }
    m_chars.flip();
    m_bytes.clear();
    m_encoder.encode(m_chars, m_bytes, m_eof);
    // Flushes the encoder's final bytes only after the reader has ended and all characters are
    // encoded.
    if (m_eof && !m_chars.hasRemaining())
      m_encoder.flush(m_bytes);
    m_bytes.flip();
  }

  @Override
  public void close() throws IOException
  {
    m_reader.close();
  }
}
