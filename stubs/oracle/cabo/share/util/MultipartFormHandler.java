/*
 * Stand-in for the web UI framework's oracle.cabo.share.util.MultipartFormHandler: the parts of a
 * posted multipart form, read through the servlet API. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.cabo.share.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

public class MultipartFormHandler {
  private final HttpServletRequest _request;
  private String _encoding = "ISO-8859-1";
  private Iterator<Part> _parts;

  public MultipartFormHandler(HttpServletRequest request) {
    _request = request;
  }

  public static boolean isMultipartRequest(HttpServletRequest request) {
    String type = request.getContentType();
    return type != null && type.toLowerCase().startsWith("multipart/form-data");
  }

  public void setCharacterEncoding(String encoding) throws UnsupportedEncodingException {
    if (!Charset.isSupported(encoding))
      throw new UnsupportedEncodingException(encoding);
    _encoding = encoding;
  }

  /** The next part in the form's order, or null after the last. */
  public MultipartFormItem getNextPart() throws IOException {
    if (_parts == null) {
      try {
        _parts = _request.getParts().iterator();
      } catch (ServletException e) {
        throw new IOException(e);
      }
    }
    return _parts.hasNext() ? new MultipartFormItem(_parts.next(), _encoding) : null;
  }
}
