/*
 * Stand-in for the business-components framework's oracle.jbo.domain.ClobDomain, the value of a
 * character large object column (a CLOB value of a row attribute): it holds the text. Not served
 * by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.jbo.domain;

public class ClobDomain {
  private String _value;

  /** An empty character large object. */
  public ClobDomain() {
    this("");
  }

  public ClobDomain(String value) {
    _value = value;
  }

  public ClobDomain(char[] value) {
    this(new String(value));
  }

  /** The text of a character large object, read whole; a failure to read it is a JboException. */
  public ClobDomain(java.sql.Clob clob) {
    try {
      _value = clob.getSubString(1, (int)clob.length());
    } catch (java.sql.SQLException e) {
      throw new oracle.jbo.JboException(e);
    }
  }

  /** A reader over the text. */
  public java.io.Reader getCharacterStream() {
    return new java.io.StringReader(_value);
  }

  /** A writer of the text from its start: what is written to it becomes the text. */
  public java.io.Writer getCharacterOutputStream() {
    return new java.io.Writer() {
      private final StringBuilder _written = new StringBuilder();

      public void write(char[] buffer, int offset, int length) {
        _written.append(buffer, offset, length);
        _value = _written.toString();
      }

      public void flush() {
      }

      public void close() {
      }
    };
  }

  public String toString() {
    return _value;
  }
}
