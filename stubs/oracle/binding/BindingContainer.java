/*
 * Stand-in for the data-binding API's oracle.binding.BindingContainer, the bindings of one page.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.binding;

public interface BindingContainer {
  String getName();

  /** The binding of this name (an iterator or an operation), or null. */
  Object get(Object name);

  /** The control binding of the name, or null. */
  ControlBinding getControlBinding(String name);

  /** The operation binding of the name, or null. */
  OperationBinding getOperationBinding(String name);
}
