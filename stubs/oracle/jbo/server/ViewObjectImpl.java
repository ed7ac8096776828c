/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewObjectImpl, the server
 * side of a view object: its name, definition and the values of its named bind parameters. The
 * query itself is not run here. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.jbo.server;

import java.util.HashMap;
import java.util.Map;

public class ViewObjectImpl {
  private final String _name;
  private final ViewDefImpl _def;
  private final Map<String, Object> _whereClauseParams = new HashMap<String, Object>();

  public ViewObjectImpl(String name, ViewDefImpl def) {
    _name = name;
    _def = def;
  }

  public ViewObjectImpl() {
    this(null, null);
  }

  /** Sets a named bind parameter of the where clause, used the next time the query runs. */
  public void setNamedWhereClauseParam(String name, Object value) {
    _whereClauseParams.put(name, value);
  }
}
