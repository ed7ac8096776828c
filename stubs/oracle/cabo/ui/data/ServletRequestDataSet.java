/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.ServletRequestDataSet: the rows of a
 * posted table read from the request's parameters. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.data;

import javax.servlet.http.HttpServletRequest;

public class ServletRequestDataSet extends FlattenedDataSet {
  public ServletRequestDataSet(HttpServletRequest request, String name) {
    super(name, request.getParameterNames(), request::getParameterValues);
  }
}
