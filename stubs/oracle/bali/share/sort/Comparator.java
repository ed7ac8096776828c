/*
 * Stand-in for the UI toolkit's oracle.bali.share.sort.Comparator, the order of two objects that
 * its sorting takes. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.bali.share.sort;

public interface Comparator
{
  /** Negative, zero or positive as the first object sorts before, with or after the second. */
  public int compare(Object obj1, Object obj2);
}
