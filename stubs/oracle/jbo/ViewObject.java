/*
 * Stand-in for the business-components framework's oracle.jbo.ViewObject, a query's row set. Not
 * served by any registry: this project's code built so far only names it as a return type, so it
 * has no members here.
 */
package oracle.jbo;

public interface ViewObject {
}
