/*
 * Stand-in for the business-components framework's oracle.jbo.SortCriteria, one attribute that
 * rows are sorted by and its order. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.jbo;

public interface SortCriteria {
  /** The attribute that the rows are sorted by. */
  String getAttributeName();

  /** Whether the rows are sorted from the highest value down. */
  boolean isDescending();
}
