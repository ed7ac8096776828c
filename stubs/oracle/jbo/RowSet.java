/*
 * Stand-in for the business-components framework's oracle.jbo.RowSet, the rows of a view
 * accessor or view link. The framework is not rebuilt: the project's rows only name it as an
 * accessor's type. Not served by any registry.
 */
package oracle.jbo;

public interface RowSet extends RowIterator {
}
