/*
 * Stand-in for the directory SDK's oracle.ldap.util.ber.BERDecoder, which reads the BER encoded
 * value of an LDAP control element by element. Not served by any registry: written from this
 * project's callers; it reads definite-length BER as X.690 defines it.
 */
package oracle.ldap.util.ber;

import java.io.UnsupportedEncodingException;

public class BERDecoder
{
  private final byte[] m_buf;
  private final int m_end;
  private int m_pos;

  /** Reads len bytes of buf from offset. */
  public BERDecoder(byte[] buf, int offset, int len)
  {
    m_buf = buf;
    m_pos = offset;
    m_end = offset + len;
  }

  /** The bytes not yet read. */
  public int bytesLeft()
  {
    return m_end - m_pos;
  }

  /** The next byte (the tag of the next element), not consumed. */
  public int peekByte() throws DecodeException
  {
    if (m_pos >= m_end)
      throw new DecodeException("no bytes left");
    return m_buf[m_pos] & 0xff;
  }

  /** Reads one byte. */
  public int parseByte() throws DecodeException
  {
    int b = peekByte();
    m_pos++;
    return b;
  }

  /** Reads a length; an indefinite length is refused. */
  private int parseLength() throws DecodeException
  {
    int first = parseByte();
    int len = first;
    if (first >= 0x80)
    {
      int count = first & 0x7f;
      if (count == 0 || count > 4)
        throw new DecodeException("unsupported length of " + count + " bytes");
      len = 0;
      for (int i = 0; i < count; i++)
        len = (len << 8) | parseByte();
    }
    if (len < 0 || len > bytesLeft())
      throw new DecodeException("length " + len + " beyond the value");
    return len;
  }

  /** Reads an element of the tag and answers its contents. */
  private byte[] parseContents(int tag) throws DecodeException
  {
    int actual = parseByte();
    if (actual != tag)
      throw new DecodeException("tag " + actual + " found where " + tag + " was expected");
    int len = parseLength();
    byte[] contents = new byte[len];
    System.arraycopy(m_buf, m_pos, contents, 0, len);
    m_pos += len;
    return contents;
  }

  private int parseIntWithTag(int tag) throws DecodeException
  {
    byte[] contents = parseContents(tag);
    if (contents.length == 0 || contents.length > 4)
      throw new DecodeException("integer of " + contents.length + " bytes");
    int value = contents[0]; // the sign of the first byte carries
    for (int i = 1; i < contents.length; i++)
      value = (value << 8) | (contents[i] & 0xff);
    return value;
  }

  /** Reads an INTEGER (tag 0x02). */
  public int parseInt() throws DecodeException
  {
    return parseIntWithTag(0x02);
  }

  /** Reads an ENUMERATED (tag 0x0A). */
  public int parseEnumeration() throws DecodeException
  {
    return parseIntWithTag(0x0A);
  }

  /** Reads a BOOLEAN (tag 0x01); any byte but zero is true. */
  public boolean parseBoolean() throws DecodeException
  {
    byte[] contents = parseContents(0x01);
    if (contents.length != 1)
      throw new DecodeException("boolean of " + contents.length + " bytes");
    return contents[0] != 0;
  }

  /** Reads an OCTET STRING (tag 0x04), as UTF-8 text when decodeUTF8, else as Latin-1. */
  public String parseString(boolean decodeUTF8) throws DecodeException
  {
    return parseStringWithTag(0x04, decodeUTF8, null);
  }

  /** Reads a string of the tag; rlen[0], where given, receives the bytes it took. */
  public String parseStringWithTag(int tag, boolean decodeUTF8, int[] rlen) throws DecodeException
  {
    int start = m_pos;
    byte[] contents = parseContents(tag);
    if (rlen != null)
      rlen[0] = m_pos - start;
    try
    {
      return new String(contents, decodeUTF8 ? "UTF-8" : "ISO-8859-1");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new DecodeException(e.getMessage());
    }
  }

  /** Enters a SEQUENCE: reads its tag and length and answers the tag; rlen[0] receives the length. */
  public int parseSeq(int[] rlen) throws DecodeException
  {
    int tag = parseByte();
    int len = parseLength();
    if (rlen != null)
      rlen[0] = len;
    return tag;
  }
}
