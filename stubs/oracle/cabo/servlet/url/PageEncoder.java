/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.url.PageEncoder, which writes pages and
 * events as URLs. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.servlet.url;

import java.util.Dictionary;

import oracle.cabo.servlet.Page;
import oracle.cabo.share.url.URLEncoder;

public interface PageEncoder extends URLEncoder {
  String encodePageURL(Page page);

  String encodeEventURL(String eventName, Dictionary properties);

  String encodePageAndEvent(boolean retainOtherParameters, Page page, String eventName, Dictionary properties);

  String encodePageAndEvent(String url, Page page, String eventName, Dictionary properties);

  String encodePage(Page page);

  String encodeResponsePage();

  void setResponsePage(Page page);
}
