/*
 * Stand-in for the business-components framework's oracle.jbo.RowSet, the rows of a view row's
 * view accessor or of a view link. The framework is not rebuilt: the project's rows only name it
 * as an accessor's type or return it. Not served by any registry.
 */
package oracle.jbo;

public interface RowSet extends RowIterator {
}
