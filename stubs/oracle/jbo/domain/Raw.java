/*
 * Stand-in for the business-components framework's oracle.jbo.domain.Raw, a SQL RAW value given as
 * hexadecimal text. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.jbo.domain;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.HexFormat;

public class Raw {
  private final byte[] _bytes;

  /** @throws SQLException when the text is not hexadecimal */
  public Raw(String hex) throws SQLException {
    try {
      _bytes = HexFormat.of().parseHex(hex);
    } catch (IllegalArgumentException e) {
      throw new SQLException("not a RAW value: " + hex, e);
    }
  }

  /** The value of the driver's RAW. */
  public Raw(oracle.sql.RAW raw) throws SQLException {
    this(raw.stringValue());
  }

  /** The value as upper-case hexadecimal text. */
  public String stringValue() {
    return HexFormat.of().withUpperCase().formatHex(_bytes);
  }

  public boolean equals(Object o) {
    return (o instanceof Raw) && Arrays.equals(_bytes, ((Raw)o)._bytes);
  }

  public int hashCode() {
    return Arrays.hashCode(_bytes);
  }

  public String toString() {
    return stringValue();
  }
}
