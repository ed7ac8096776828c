package oracle.sysman.emInternalSDK.core.patch.oms;

import oracle.sysman.emInternalSDK.core.patch.UserVisibleException;

/**
 * Exception representing an error that can occur during the last topology
 * collection.
 * An error in topology collection would mean that the result of
 * the computation done after collection, such as, the check to test whether
 * all OMSs are at the same patch level, could be incorrect or unreliable.
 */
public class OMSHomeCollectException extends UserVisibleException
{
  /**
   * Wraps an UserVisibleException instance in a
   * OMSHomeCollectException instance.
   *
   * @param uve The UserVisibleException instance to wrap
   */
  public OMSHomeCollectException(UserVisibleException uve) {
    super(uve);
  }

  /**
   * Constructs an OMSHomeCollectException with the specified detail message.
   * A detail message is a String that describes this particular exception.
   *
   * @param msg the detail message
   */
  public OMSHomeCollectException(String msg) {
    super(msg);
  }

  /**
   * Constructs an OMSHomeCollectException with the specified detail message
   * and nested exception.
   *
   * @param msg the detail message
   * @param cause the nested exception
   */
  public OMSHomeCollectException(String msg, Throwable cause) {
    super(msg, cause);
  }

  /**
   * Constructs an OMSHomeCollectException with the specified detail message
   * and nested exception.
   *
   * @param msg the detail message
   * @param mesgKey detail message key
   * @param mesgData detail message data
   * @param detail exception detail as returned by UserVisibleException.getDetails()
   * @param cause the nested exception
   *
   */
  public OMSHomeCollectException(String msg, String mesgKey, Object[] mesgData, String detail, Throwable cause) {
    super(msg, mesgKey, mesgData, detail, cause);
  }

  /**
   * Constructs an OMSHomeCollectException with the specified detail message
   * and nested exception.
   *
   * @param msg the detail message
   * @param mesgData detail message data
   * @param detail exception detail as returned by UserVisibleException.getDetails()
   * @param cause the nested exception
   *
   */
  public OMSHomeCollectException(String msg, Object[] mesgData, String detail, Throwable cause) {
    super(msg, mesgData, detail, cause);
  }

  /**
   * Constructs an OMSHomeCollectException with the specified detail message
   * and nested exception.
   *
   * @param msg the detail message
   * @param mesgKey detail message key
   * @param cause the nested exception
   *
   */
  public OMSHomeCollectException(String msg, String mesgKey, Throwable cause) {
    super(msg, mesgKey, cause);
  }

  /**
   * Constructs an OMSHomeCollectException with the specified detail message
   * and nested exception.
   *
   * @param msg the detail message
   * @param mesgKey detail message key
   * @param mesgData detail message data
   * @param detail exception detail as returned by UserVisibleException.getDetails()
   *
   */
  public OMSHomeCollectException(String msg, String mesgKey, Object[] mesgData, String detail) {
    super(msg, mesgKey, mesgData, detail);
  }

  /**
   * Constructs an OMSHomeCollectException with the specified detail message
   * and nested exception.
   *
   * @param msg the detail message
   * @param mesgData detail message data
   * @param detail exception detail as returned by UserVisibleException.getDetails()
   */
  public OMSHomeCollectException(String msg, Object[] mesgData, String detail) {
    super(msg, mesgData, detail);
  }

  /**
   * Constructs a OMSHomeCollectException with the specified detail message.
   * A detail message is a String that describes this particular exception.
   *
   * @param msg detail message.
   * @param mesgKey detail message key
   */
  public OMSHomeCollectException(String msg, String mesgKey) {
    super(msg, mesgKey);
  }
}
