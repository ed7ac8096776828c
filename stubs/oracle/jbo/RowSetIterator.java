/*
 * Stand-in for the business-components framework's oracle.jbo.RowSetIterator, an iterator over the
 * rows of a row set. Not served by any registry: this project's code built so far only names it as
 * a return type, so it has no members here.
 */
package oracle.jbo;

public interface RowSetIterator {
}
