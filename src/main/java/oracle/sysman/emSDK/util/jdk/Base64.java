package oracle.sysman.emSDK.util.jdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Base64 text of bytes, and back, as java.util.Base64 gives it; whole streams as well.
 */
public class Base64
{
  public String encode(byte[] bytes)
  {
    return java.util.Base64.getEncoder().encodeToString(bytes);
  }

  /** The Base64 text of the text's bytes (UTF-8). */
  public String encode(String text)
  {
    return encode(text.getBytes(StandardCharsets.UTF_8));
  }

  /** The bytes of the text; line breaks and other characters outside the alphabet are skipped. */
  public byte[] decode(String text)
  {
    return java.util.Base64.getMimeDecoder().decode(text.getBytes(StandardCharsets.US_ASCII));
  }

  /** The text (UTF-8) whose bytes the Base64 text holds. */
  public String decodeAsString(String text)
  {
    return new String(decode(text), StandardCharsets.UTF_8);
  }

  /** Writes the Base64 text of the stream's bytes, up to its end, to the output. */
  public void encode(InputStream in, OutputStream out) throws IOException
  {
    OutputStream enc = java.util.Base64.getEncoder().wrap(new NonClosing(out));
    copy(in, enc);
    enc.close();
  }

  /** Writes the Base64 text of the stream's bytes, up to its end, to the writer. */
  public void encode(InputStream in, Writer out) throws IOException
  {
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    encode(in, bytes);
    out.write(bytes.toString("US-ASCII"));
  }

  /** Writes the bytes of the stream's Base64 text, up to its end, to the output. */
  public void decode(InputStream in, OutputStream out) throws IOException
  {
    copy(java.util.Base64.getMimeDecoder().wrap(in), out);
  }

  private static void copy(InputStream in, OutputStream out) throws IOException
  {
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; )
      out.write(buf, 0, n);
  }

  /** Keeps the caller's stream open when the encoder is closed to write its last bytes. */
  private static class NonClosing extends java.io.FilterOutputStream
  {
    NonClosing(OutputStream out)
    {
      super(out);
    }

    public void write(byte[] b, int off, int len) throws IOException
    {
      out.write(b, off, len);
    }

    public void close() throws IOException
    {
      flush();
    }
  }
}
