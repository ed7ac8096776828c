/*
 * Stand-in for the web UI framework's oracle.cabo.share.url.URLEncoder, which makes a URL fit for
 * the client. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.share.url;

public interface URLEncoder {
  String encodeURL(String url);

  String getDefaultURL();
}
