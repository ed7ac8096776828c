/*
 * Stand-in for the business-components framework's oracle.jbo.RowIterator, the rows of a view
 * link's accessor. The framework is not rebuilt: the project's row interfaces only name it as an
 * accessor's type. Not served by any registry.
 */
package oracle.jbo;

public interface RowIterator {
}
