/*
 * Supplies the rendering framework with a URL encoder built from the current servlet response and
 * a default destination, which starts as an empty string and can be replaced through
 * setDefaultDestination.
 */
package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import oracle.cabo.share.url.URLEncoder;
import oracle.cabo.ui.ServletRenderingContext;

/**
 * Servlet rendering context that encodes URLs with {@link EMUrlEncoder}
 * using a configurable default destination.
 */
public class EMServletRenderingContext extends ServletRenderingContext {

  protected PageContext pageContext;
  protected String defaultDestination;

  public EMServletRenderingContext(PageContext page) {
    super(page);
    this.pageContext = page;
    this.defaultDestination = "";
  }

  public void setDefaultDestination(String destination) {
    defaultDestination = destination;
  }

  /**
   * A new encoder is built on each call, so a changed destination affects only encoders obtained
   * afterwards.
   */
  public URLEncoder getURLEncoder() {
    return new EMUrlEncoder((HttpServletResponse) pageContext.getResponse(),
        defaultDestination);
  }
}
