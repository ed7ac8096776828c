/*
 * Stand-in for the business-components framework's oracle.jbo.ViewObject, a query's rows as the
 * framework serves them. The framework is not rebuilt: the project's view objects only extend it
 * with their own exported methods. Not served by any registry.
 */
package oracle.jbo;

public interface ViewObject {
}
