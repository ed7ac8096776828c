/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.UIXServlet: the page servlet. The page
 * renderer is not rebuilt: a request makes the page's context, decodes its page and answers an
 * empty document. Not served by
 * any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.cabo.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.servlet.url.DefaultPageEncoder;
import oracle.cabo.servlet.xml.UIXPageBroker;

public abstract class UIXServlet extends HttpServlet {
  /** The request attribute that holds the request's context. */
  public static final String BAJA_CONTEXT = "oracle.cabo.servlet.BajaContext";
  /** The request attribute that holds the requested page. */
  public static final String PAGE = "oracle.cabo.servlet.Page";

  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    initialize(config);
  }

  /** Called once the servlet is initialized; does nothing by default. */
  protected void initialize(ServletConfig config) throws ServletException {
  }

  protected BajaContext createBajaContext(HttpServletRequest request, HttpServletResponse response) {
    return new BaseBajaContext(this, new UIXPageBroker(), request, response);
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
    BajaContext context = createBajaContext(request, response);
    request.setAttribute(BAJA_CONTEXT, context);
    String path = request.getPathInfo();
    if (path != null) {
      Page page = new DefaultPageEncoder(context, "").decodePage(path);
      request.setAttribute(PAGE, (page != null) ? page : new Page(path.substring(1)));
    }
    // the page itself is not rendered: an empty document stands for it
    if (!response.isCommitted()) {
      response.setContentType("text/html");
      response.getWriter().write("<html><body></body></html>");
    }
  }

  public void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException {
    doGet(request, response);
  }
}
