package oracle.sysman.emSDK.eml.jsp.tlb;

import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.url.ServletURLEncoder;

/**
 * Encodes the URLs of the console's JSP pages through the servlet response (its session id), with
 * the page's default destination as the default URL.
 */
class EMUrlEncoder extends ServletURLEncoder {

  EMUrlEncoder(HttpServletResponse response, String defaultDestination) {
    super(response, defaultDestination);
  }
}
