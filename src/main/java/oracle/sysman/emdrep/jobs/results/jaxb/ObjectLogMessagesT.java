package oracle.sysman.emdrep.jobs.results.jaxb;

/**
 * Public interface for ObjectLogMessagesT.
 */

public interface ObjectLogMessagesT {

  /**
   * Gets the list of log elements.
   *
   * @return - list of ObjectLogT objects
   */

  public java.util.List getLog();
}
