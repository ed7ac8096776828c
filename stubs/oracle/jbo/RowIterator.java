/*
 * Stand-in for the business-components framework's oracle.jbo.RowIterator, the rows of an
 * entity's or view row's association. Not served by any registry: the project's code only returns
 * it, so it has no members here.
 */
package oracle.jbo;

public interface RowIterator {
}
