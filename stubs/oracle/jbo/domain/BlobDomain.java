/*
 * Stand-in for the business-components framework's oracle.jbo.domain.BlobDomain, the value of a
 * binary large object column (a BLOB value of a row attribute). Not served by any registry: only
 * the members that this project's code calls, written from the callers.
 */
package oracle.jbo.domain;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;

public class BlobDomain {
  private byte[] bytes = new byte[0];
  private ByteArrayOutputStream out;

  /** A writer whose characters (UTF-8) become the contents once the stream is closed. */
  public Writer getCharacterOutputStream() {
    out = new ByteArrayOutputStream();
    return new OutputStreamWriter(out, StandardCharsets.UTF_8);
  }

  /** A stream whose bytes become the contents as they are written, in place of the present ones. */
  public OutputStream getBinaryOutputStream() throws SQLException {
    bytes = new byte[0];
    return new ByteArrayOutputStream() {
      @Override
      public synchronized void write(int b) {
        super.write(b);
        bytes = toByteArray();
      }

      @Override
      public synchronized void write(byte[] b, int off, int len) {
        super.write(b, off, len);
        bytes = toByteArray();
      }
    };
  }

  public void closeOutputStream() {
    if (out != null) {
      bytes = out.toByteArray();
      out = null;
    }
  }

  public InputStream getInputStream() {
    return new ByteArrayInputStream(bytes);
  }

  public void closeInputStream() {
  }
}
