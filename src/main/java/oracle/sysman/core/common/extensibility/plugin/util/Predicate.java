package oracle.sysman.core.common.extensibility.plugin.util;

/**
 * A test on one item, used to pick items out of a list.
 */
public interface Predicate<T>
{
  public boolean isApplicable(T item);
}
