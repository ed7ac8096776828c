/*
 * Stand-in for the web UI framework's oracle.cabo.servlet.BajaContext, the context of one request
 * to a page. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.share.nls.LocaleContext;

public interface BajaContext {
  HttpServletRequest getServletRequest();

  HttpServletResponse getServletResponse();

  /** The service of the given type (the servlet's ServletContext or ServletConfig), or null. */
  Object getService(Class type, Object key);

  LocaleContext getLocaleContext();
}
