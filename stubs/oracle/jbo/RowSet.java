/*
 * Stand-in for the business-components framework's oracle.jbo.RowSet, the rows of a view row's
 * view accessor. Not served by any registry: the project's code only returns it, so it has no
 * members here.
 */
package oracle.jbo;

public interface RowSet extends RowIterator {
}
