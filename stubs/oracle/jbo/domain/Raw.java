/*
 * Stand-in for the business-components framework's oracle.jbo.domain.Raw, a SQL RAW value given as
 * hexadecimal text; a driver RAW, as the framework's is, so it binds as one. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.jbo.domain;

import java.sql.SQLException;
import java.util.HexFormat;

import oracle.sql.RAW;

public class Raw extends RAW {
  /** @throws SQLException when the text is not hexadecimal */
  public Raw(String hex) throws SQLException {
    super(parse(hex));
  }

  private static byte[] parse(String hex) throws SQLException {
    try {
      return HexFormat.of().parseHex(hex);
    } catch (IllegalArgumentException e) {
      throw new SQLException("not a RAW value: " + hex, e);
    }
  }

  /** The value of the driver's RAW. */
  public Raw(oracle.sql.RAW raw) throws SQLException {
    this(raw.stringValue());
  }

  /** The value of a RAW column as the driver gives it: its bytes, a driver RAW or hexadecimal text. */
  public Raw(Object value) throws SQLException {
    this(value instanceof byte[] ? HexFormat.of().formatHex((byte[]) value)
        : value instanceof oracle.sql.RAW ? ((oracle.sql.RAW) value).stringValue() : String.valueOf(value));
  }

  public String toString() {
    return stringValue();
  }
}
