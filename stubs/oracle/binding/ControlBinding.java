/*
 * Stand-in for the data-binding API's oracle.binding.ControlBinding, a page's binding of one of its
 * controls. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.binding;

public interface ControlBinding {
}
