/*
 * Stand-in for the data-binding API's oracle.binding.ControlBinding, a page's binding of a control
 * (a field, a list, a table) to its data. Not served by any registry: the type that this project's
 * code reaches bindings of controls by; it calls no member of it.
 */
package oracle.binding;

public interface ControlBinding {
}
