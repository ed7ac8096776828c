/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewRowSetImpl, a row set of
 * a view object with its own bind variables. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.jbo.server;

import oracle.jbo.VariableManager;

public class ViewRowSetImpl {
  private final VariableManager _variables = new VariableManager();

  public ViewRowSetImpl(ViewObjectImpl viewObject) {
  }

  public void setNamedWhereClauseParam(String name, Object value) {
    _variables.setVariableValue(name, value);
  }
}
