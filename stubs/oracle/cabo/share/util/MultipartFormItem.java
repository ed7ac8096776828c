/*
 * Stand-in for the web UI framework's oracle.cabo.share.util.MultipartFormItem: one part of a
 * posted multipart form, a field or a file, handing on to the servlet API's Part. Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.cabo.share.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import javax.servlet.http.Part;

public class MultipartFormItem {
  private final Part _part;
  private final String _encoding;

  MultipartFormItem(Part part, String encoding) {
    _part = part;
    _encoding = encoding;
  }

  public String getName() {
    return _part.getName();
  }

  /** The submitted file name, or null for a plain field. */
  public String getFilename() {
    return _part.getSubmittedFileName();
  }

  /** The value of a plain field, or null for a file. */
  public String getValue() throws IOException {
    if (getFilename() != null)
      return null;
    try (InputStream in = _part.getInputStream()) {
      return new String(in.readAllBytes(), Charset.forName(_encoding));
    }
  }

  /** The content type that the part was posted with. */
  public String getContentType() {
    return _part.getContentType();
  }

  /** The part's contents. */
  public InputStream getInputStream() throws IOException {
    return _part.getInputStream();
  }

  /** Writes the file's contents; returns their length. */
  public long writeFile(OutputStream out) throws IOException {
    try (InputStream in = _part.getInputStream()) {
      return in.transferTo(out);
    }
  }
}
