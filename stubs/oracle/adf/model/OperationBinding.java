/*
 * Stand-in for the application-development framework's oracle.adf.model.OperationBinding, the
 * framework's own name for a page's binding of an operation of a data control. Not served by any
 * registry: only what this project's code uses, the operation binding it extends.
 */
package oracle.adf.model;

public interface OperationBinding extends oracle.binding.OperationBinding {
}
