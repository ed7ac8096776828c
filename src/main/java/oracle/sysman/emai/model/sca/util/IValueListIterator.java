package oracle.sysman.emai.model.sca.util;

import java.util.List;

/**
 * This interface represents an Iterator over a ValueList object.
 *
 */
public interface IValueListIterator {
  /**
   * Returns the total size of the ValueList object
   * @return size the size of the list
   */
  public int getSize();

  /**
   * The element at the current location of the iterator
   * @return elem the current element
   */
  public Object getCurrentElement();

  /**
   * Returns a list of elements going back from the index one e. An attach to the
   * beginning of the list is made.
   * @param n the number of back elements
   * @return list the list of previous elements (including n)
   */
  public List getPreviousElements(int n);

  /**
   * Returns a list of elements going forward from the index one e. An attach to the
   * end of the list is made.
   * @param n the number of forward elements
   * @return list the list of next elements (including n)
   */
  public List getNextElements(int n);

  /**
   * Resets the internal pointer back at zero
   */
  public void resetIndex();
}
