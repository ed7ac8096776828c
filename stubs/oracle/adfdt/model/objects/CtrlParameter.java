/*
 * Stand-in for the application-development framework's design-time model
 * oracle.adfdt.model.objects.CtrlParameter, a parameter of a binding in a page definition with its
 * expression. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.adfdt.model.objects;

public class CtrlParameter {
  private final String _name;
  private String _expression;

  public CtrlParameter(String name, String expression) {
    _name = name;
    _expression = expression;
  }

  public String getName() {
    return _name;
  }

  public String getExpression() {
    return _expression;
  }

  public void setExpression(String expression) {
    _expression = expression;
  }
}
