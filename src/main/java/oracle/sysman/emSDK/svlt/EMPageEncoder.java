/*
 * Adapts a UIX PageEncoder for the console. The wrapped encoder and the context path go to the
 * EMURLEncoder superclass, and each page-level method declared here passes its arguments unchanged
 * to that same encoder. Page, event and response-page URLs therefore come out exactly as the
 * wrapped encoder builds them.
 */
package oracle.sysman.emSDK.svlt;

import java.util.Dictionary;

import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.url.PageEncoder;

/**
 * Page encoder that delegates page and event encoding to the wrapped encoder.
 */
class EMPageEncoder extends EMURLEncoder implements PageEncoder
{
  private String contextPath;
  private PageEncoder delegate;

  /**
   * The encoder is handed to the superclass and also kept in its own field, so the page-level
   * calls below reach the same instance the superclass uses.
   */
  public EMPageEncoder(String ctxpath, PageEncoder pd)
  {
    super(ctxpath, pd);
    contextPath = ctxpath;
    delegate = pd;
  }

  public String encodePageURL(Page p)
  {
    return delegate.encodePageURL(p);
  }

  public String encodeEventURL(String eventName, Dictionary properties)
  {
    return delegate.encodeEventURL(eventName, properties);
  }

  public String encodePageAndEvent(
    boolean retainOtherParameters,
    Page p,
    String eventName,
    Dictionary properties)
  {
    return delegate.encodePageAndEvent(retainOtherParameters,
                                       p, eventName, properties);
  }

  public String encodePageAndEvent(String url, Page p,
                                   String eventName, Dictionary properties)
  {
    return delegate.encodePageAndEvent(url, p, eventName, properties);
  }

  public String encodePage(Page p)
  {
    return delegate.encodePage(p);
  }

  public String encodeResponsePage()
  {
    return delegate.encodeResponsePage();
  }

  public void setResponsePage(Page p)
  {
    delegate.setResponsePage(p);
  }
}
