/*
 * Streams bytes to and from Base64 text: encode turns each three input bytes into four alphabet
 * characters and pads the last group with '=', while decode gathers four valid characters at a
 * time and writes one to three bytes per group until padding.
 */
package oracle.sysman.emCLI;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64
{
  public static final int BUFFER_SIZE = 1024;
  public static final String charset;
  /**
   * Indexed by a 6-bit value from 0 to 63; the en methods never reach the '=' at index 64.
   */
  public static final byte[] encoding;

  static {
    charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=" ;
    encoding = new byte[charset.length()];
    for(int i=0;i<charset.length();i++)
      encoding[i] = (byte) charset.charAt(i);
  }

  /**
   * Read bytes from stream `in`, BASE64 encode them and write the encoded data
   * to stream `out`.
   * @throws IOException if an error occurs.
   */
  public static void encode(InputStream in, OutputStream out) throws IOException
  {
    byte[] buf = new byte[BUFFER_SIZE];
    int nRead = -1;
    int off = 0;
    byte[] b = new byte[4];
    // off counts carried bytes at the front of buf, so each read appends after them.
    while((nRead = in.read(buf,off,BUFFER_SIZE-off)) > 0)
    {
      // Fewer than three bytes in all are only added to the carry. This test looks at nRead plus
      // the carry.
      if(nRead + off < 3)
      {
        off += nRead;
        continue;
      }
      nRead += off;
      // Each full triple gives one group; for example 0x4D 0x61 0x6E gives indices 19, 22, 5, 46,
      // written as TWFu.
      for(off=0;off + 3<=nRead; off+=3)
      {
        b[0] = en1(buf,off);
        b[1] = en2(buf,off);
        b[2] = en3(buf,off);
        b[3] = en4(buf,off);
        out.write(b);
      }
      // Moves the zero to two leftover bytes to the front and zeroes the rest, so a final short
      // group reads zeros.
      for(int i=0;i<3;i++)
        buf[i] = i < nRead - off ? buf[off + i] : 0;
      off = nRead - off;
    }
    // One or two leftover bytes become two or three characters plus padding.
    if(off == 1)
    {
      out.write(en1(buf,0));
      out.write(en2(buf,0));
      out.write('=');
      out.write('=');
    }
    else if(off == 2)
    {
      out.write(en1(buf,0));
      out.write(en2(buf,0));
      out.write(en3(buf,0));
      out.write('=');
    }
  }

  /**
   * Read bytes from stream `in`, BASE64 decode them and write the decoded data
   * to stream `out`.
   * @throws IOException if an error occurs.
   */
  public static void decode(InputStream in, OutputStream out) throws IOException
  {
    byte[] buffer = new byte[1024];
    byte[] chunk = new byte[4];
    int nRead = -1,ready=0;
    // ready survives between reads, so a group may span two buffers.
    while((nRead = in.read(buffer)) > 0)
    {
      for(int skipped = 0; skipped < nRead; )
      {
        while(ready < 4)
        {
          if(skipped >= nRead) break;
          // Bytes outside the alphabet, such as line breaks, give -1 and are skipped.
          int ch = check(buffer[skipped++]);
          if(ch>=0)
            chunk[ready++] = (byte) ch;
        }
        if(ready < 4) break;
        // check maps '=' to 65, outside 0 to 63, so padding in slot 2 means one data byte and in
        // slot 3 two; decoding stops there.
        if(chunk[2]==65)
        {
          out.write(de1(chunk,0));
          return;
        }
        if(chunk[3]==65)
        {
          out.write(de1(chunk,0));
          out.write(de2(chunk,0));
          return;
        }

        out.write(de1(chunk,0));
        out.write(de2(chunk,0));
        out.write(de3(chunk,0));
        ready = 0;
      }
    }
    if(ready != 0) throw new IOException("Illegal Length") ;
    else out.flush();
  }

  public static final int check(int ch)
  {
    if(ch >= 'A' && ch <= 'Z') return ch - 'A';
    if(ch >= 'a' && ch <= 'z') return ch - 'a' + 26;
    if(ch >= '0' && ch<='9') return ch - '0' + 52;
    if(ch == '=') return 65;
    if(ch == '+') return 62;
    if(ch == '/') return 63;
    return -1 ;
  }

  public static final byte en1(byte[] buf,int off)
  {
    return encoding[(buf[off]&0xfc) >> 2];
  }

  public static final byte en2(byte[] buf,int off)
  {
    return encoding[(buf[off]&0x03) << 4 | (buf[off+1]&0xf0) >>> 4];
  }

  public static final byte en3(byte[] buf,int off)
  {
    return encoding[(buf[off+1]&0x0f) << 2 | (buf[off+2]&0xc0) >>> 6];
  }

  public static final byte en4(byte[] buf,int off)
  {
    return encoding[(buf[off+2]&0x3f)];
  }

  public static final int de1(byte[] buf,int off)
  {
    return ((buf[off]&0x3f) << 2) | (buf[off+1]&0x30) >>> 4;
  }

  public static final int de2(byte[] buf,int off)
  {
    return ((buf[off+1]&0x0f) << 4) | (buf[off+2]&0x3c) >>> 2;
  }

  public static final int de3(byte[] buf,int off)
  {
    return ((buf[off+2]&0x03) << 6) | buf[off+3]&0x3f;
  }
}
