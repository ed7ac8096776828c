/*
 * Stand-in for the data-binding API's oracle.binding.AttributeBinding, a page's binding of a
 * control to one attribute. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.binding;

public interface AttributeBinding extends ControlBinding {
  /** The value that the control holds. */
  Object getInputValue();

  /** Sets the value that the control holds. */
  void setInputValue(Object value);
}
