// Stand-in for the database driver's RAW value (oracle.sql.RAW): the bytes of a RAW column,
// shown as hexadecimal text. Only the members the callers use.
package oracle.sql;

public class RAW
{
  private final byte[] bytes;

  public RAW(byte[] bytes)
  {
    this.bytes = bytes.clone();
  }

  /** The bytes as upper-case hexadecimal digits, two per byte. */
  public String stringValue()
  {
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte b : bytes)
      sb.append(String.format("%02X", b & 0xff));
    return sb.toString();
  }
}
