/*
 * Stand-in for the business-components framework's oracle.jbo.uicli.binding.JUCtrlValueBinding,
 * a binding that shows the attribute values of a row (such as a tree's node). Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.jbo.uicli.binding;

public abstract class JUCtrlValueBinding {
  /** The value of the row's attribute of the name. */
  public abstract Object getAttribute(String name);

  /** Sets the row's attribute of the name to the value. */
  public abstract void setAttribute(String name, Object value);
}
