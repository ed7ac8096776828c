/*
 * Builds the 512-byte ustar header for one archive member into a caller's buffer; subclasses
 * supply the content stream and its size. writeTarHeader clears the buffer and sets the checksum
 * field to spaces. It then writes the magic string or a security token, the name, mode, size, type
 * and current time as the modification time, and finally the checksum over the filled header. The
 * uid, gid, link name, owner names, device numbers and prefix fields stay zero.
 */
package oracle.sysman.emdrep.jobs.procedure.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public abstract class TarEntry
{
  /**
   * Seven bytes, so it fills the 6-byte magic field and the first byte of the version field.
   */
  public final static String USTAR = "ustar  ";
  public final static byte[] BYTE_USTAR = USTAR.getBytes();

  public static final String DEFAULT_MODE = "644";

  /**
   * Byte offsets into the header; the trailing number on each is the field's width in bytes.
   */
  public final static int IDX_NAME = 0; //100
  public final static int IDX_MODE = 100; //8
  public final static int IDX_UID = 108; //8
  public final static int IDX_GID = 116; //8
  public final static int IDX_SIZE = 124; //12
  public final static int IDX_MTIME = 136; //12
  public final static int IDX_CHKSUM = 148; //8
  public final static int IDX_TYPEFLAG = 156; //1
  public final static int IDX_LINKNAME = 157; //100
  public final static int IDX_MAGIC = 257; //6
  public final static int IDX_VERSION = 263; //2
  public final static int IDX_UNAME = 265; //32
  public final static int IDX_GNAME = 297; //32
  public final static int IDX_DEVMAJOR= 329; //8
  public final static int IDX_DEVMINOR= 337; //8
  public final static int IDX_PREFIX = 345; //155

  public final static int TAR_HEADER_LENGTH = 512;

  public final static char REGTYPE = '0';
  public final static char AREGTYPE = '\0';
  public final static char LNKTYPE = '1';
  public final static char SYMTYPE = '2';
  public final static char CHRTYPE = '3';
  public final static char BLKTYPE = '4';
  public final static char DIRTYPE = '5';
  public final static char FIFOTYPE = '6';
  public final static char CONTTYPE = '7';

  public final static char BASE64TYPE = 'B';

  protected String m_sName;
  protected String m_sPath;
  protected String mode = DEFAULT_MODE;
  protected String security_token = null; 
  protected char m_sType = REGTYPE;
  /**
   * A mode must be exactly three octal digits, such as "755".
   */
  protected Pattern m_modePattern = Pattern.compile("[0-7][0-7][0-7]");

  public abstract InputStream getInputStream() throws IOException;
  public abstract long getSize();

  public TarEntry()
  {
  }

  public String getName()
  {
    return (m_sName);
  }

  public void setName(String name)
  {
    m_sName = name;
  }

  public String getPath()
  {
    return (m_sPath);
  }

  public void setPath(String path)
  {
    m_sPath = path;
  }

  /**
   * Path "a/b" with name "c" gives "a/b/c". A null or empty path gives just the name.
   */
  public String getFullName()
  {
    if (m_sPath == null || m_sPath.length() <= 0)
    {
      return (m_sName);
    }
    return (m_sPath + "/" + m_sName);
  }

  public long getModifiedTimeInSecs()
  {
    return System.currentTimeMillis()/1000;
  }

  /**
   * Anything other than three octal digits throws IllegalArgumentException and keeps the previous
   * mode.
   */
  public void setMode(String mode)
  {
    if(m_modePattern.matcher(mode).matches())
    {
      this.mode = mode;
    } 
    else
    {
      throw new IllegalArgumentException("mode = " + mode);
    }
  }

  public String getMode()
  {
    return mode;
  }

  public String getSecurityToken()
  {
    return security_token;
  }

  /**
   * A null token is ignored and leaves any earlier token in place. A token over 32 characters
   * throws before anything is stored.
   */
  public void setSecurityToken(String token)
  {
    if (token != null)
    {
      if (token.length() > 32)
        throw new ArrayIndexOutOfBoundsException("token length > 32");
      security_token = token; 
    }
  }

  public void setType(char type)
  {
    m_sType = type;
  }

  public char getType()
  {
    return m_sType;
  }

  public void writeTarHeader(byte[] b)
  {
    // The buffer may be longer than 512 bytes, but only the first 512 are checksummed.
    if (b.length < TAR_HEADER_LENGTH) {
      throw new ArrayIndexOutOfBoundsException();
    }

    resetBuffer(b);

      //command magic string
    if (security_token == null)
       writeMagic(b); 
    else
       writeString(b, IDX_MAGIC, security_token);
    writeName(b);
    writeMode(b);
    writeSize(b);
    writeType(b);
    writeLastUpdated(b);
    // The checksum must be written last because it sums every other header byte.
    writeChecksum(b);
  }

  private void resetBuffer(byte[] b)
  {
    for (int i = 0; i < b.length; i++) {
      b[i] = 0;
    }

    // Bytes 148 to 155 are set to spaces, because ustar computes the checksum as if its own field
    // were blanks.
    for (int i = IDX_CHKSUM; i < IDX_TYPEFLAG; i++) {
      b[i] = ' ';
    }
  }

  private void writeMagic(byte[] b)
  {
    System.arraycopy(BYTE_USTAR,0,b,IDX_MAGIC,BYTE_USTAR.length);
  }

  private void writeName(byte[] b)
  {
    String name = getFullName();
    // getFullName is null when the name is unset.
    if (name == null) {
      throw new NullPointerException("name is null");
    }

    // The full name must fit the 100-byte name field, since the prefix field is never written.
    if (name.length() > 255) {
      throw new ArrayIndexOutOfBoundsException("name length > 255");
    }
    else if (name.length() > 100) {
      throw new ArrayIndexOutOfBoundsException("name length > 100");
    }
    writeString(b, IDX_NAME, name);
  }

  private void writeMode(byte[] b)
  {
    // "0000" plus "644" gives "0000644": seven digits in the 8-byte field, ending with the NUL
    // left by resetBuffer.
    writeString(b, IDX_MODE, "0000" + getMode());
  }

  private void writeSize(byte[] b)
  {
    // Eleven octal digits leave the twelfth byte as NUL. A size of 1000 becomes "00000001750".
    writeOctal(b, IDX_SIZE, getSize(),11);
  }

  private void writeType(byte[] b)
  {
    writeType(b, m_sType);
  }

  private void writeChecksum(byte[] b)
  {
    long checksum = 0;

    // An otherwise empty header with eight spaces sums to 256, which is written as "000400".
    for (int i = 0; i < TAR_HEADER_LENGTH; i++) {
      // Bytes are summed unsigned, as the ustar format specifies.
      checksum += b[i] & 0xff;
    }
    writeOctal(b, IDX_CHKSUM, checksum, 6);
    // Six digits and a NUL fill bytes 148 to 154, and byte 155 keeps its space.
    b[IDX_CHKSUM + 6] = 0;
  }

  private void writeString(byte[] b, int idx, String s)
  {
    // Encodes with the platform default charset and copies into the buffer with no terminator. The
    // buffer's existing zeros end each field.
    byte[] buf = s.getBytes();
    System.arraycopy(buf,0,b,idx,buf.length);
  }

  private void writeType(byte[] b, char t)
  {
    writeString(b, IDX_TYPEFLAG, t + "");
  }

  private void writeOctal(byte[] b, int idx, long num, int len)
  {
    // Left-pads the octal digits with zeros to len characters; a longer number is written with all
    // its digits.
    String size = Long.toString(num,8);
    int pad = len - size.length();

    for (int i = 0; i < pad; i++) {
      size = "0" + size;
    }
    writeString(b, idx, size);
  }

  private void writeLastUpdated(byte[] b)
  {
    // Uses getModifiedTimeInSecs, which returns the current time in seconds since the epoch.
    writeOctal(b, IDX_MTIME, getModifiedTimeInSecs(), 11);
  }
}
