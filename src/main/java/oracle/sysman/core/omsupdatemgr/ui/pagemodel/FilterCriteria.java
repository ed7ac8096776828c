package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

/**
 *Interface for holding filter criteria
 *
 */
public interface FilterCriteria<T> {
  
  /**
   * Method for checking whether the object passes the filter or not
   * @param o object to check
   * @return true if the object passes the filter and false otherwise
   */
  public boolean passes(T o);
  
}
