package oracle.sysman.emInternalSDK.core.patch.oms;

import oracle.sysman.emInternalSDK.core.patch.UserVisibleException;

public class OMSPatchException extends UserVisibleException
{

   /**
   * Wraps an UserVisibleException instance in a
   * OMSPatchException instance.
   *
   * @param uve The UserVisibleException instance to wrap
   */
  public OMSPatchException(UserVisibleException uve) {
    super(uve);
  }

  /**
   * Constructs an OMSPatchException with the specified detail message.
   * A detail message is a String that describes this particular exception.
   *
   * @param msg the detail message
   */
  public OMSPatchException(String msg) {
    super(msg);
  }

  /**
   * Constructs an OMSPatchException with the specified detail message
   * and nested exception.
   *
   * @param msg the detail message
   * @param cause the nested exception
   */
  public OMSPatchException(String msg, Throwable cause) {
    super(msg, cause);
  }

  /**
   * Constructs an OMSPatchException with the specified detail message
   * and nested exception.
   *
   * @param msg the detail message
   * @param mesgKey detail message key
   * @param mesgData detail message data
   * @param detail exception detail as returned by UserVisibleException.getDetails()
   * @param cause the nested exception
   *
   */
  public OMSPatchException(String msg, String mesgKey, Object[] mesgData, String detail, Throwable cause) {
    super(msg, mesgKey, mesgData, detail, cause);
  }

  /**
   * Constructs an OMSPatchException with the specified detail message
   * and nested exception.
   *
   * @param msg the detail message
   * @param mesgData detail message data
   * @param detail exception detail as returned by UserVisibleException.getDetails()
   * @param cause the nested exception
   *
   */
  public OMSPatchException(String msg, Object[] mesgData, String detail, Throwable cause) {
    super(msg, mesgData, detail, cause);
  }

  /**
   * Constructs an OMSPatchException with the specified detail message
   * and nested exception.
   *
   * @param msg the detail message
   * @param mesgKey detail message key
   * @param cause the nested exception
   *
   */
  public OMSPatchException(String msg, String mesgKey, Throwable cause) {
    super(msg, mesgKey, cause);
  }

  /**
   * Constructs an OMSPatchException with the specified detail message
   * and nested exception.
   *
   * @param msg the detail message
   * @param mesgKey detail message key
   * @param mesgData detail message data
   * @param detail exception detail as returned by UserVisibleException.getDetails()
   *
   */
  public OMSPatchException(String msg, String mesgKey, Object[] mesgData, String detail) {
    super(msg, mesgKey, mesgData, detail);
  }

  /**
   * Constructs an OMSPatchException with the specified detail message
   * and nested exception.
   *
   * @param msg the detail message
   * @param mesgData detail message data
   * @param detail exception detail as returned by UserVisibleException.getDetails()
   */
  public OMSPatchException(String msg, Object[] mesgData, String detail) {
    super(msg, mesgData, detail);
  }

  /**
   * Constructs a OMSPatchException with the specified detail message.
   * A detail message is a String that describes this particular exception.
   *
   * @param msg detail message.
   * @param mesgKey detail message key
   */
  public OMSPatchException(String msg, String mesgKey) {
    super(msg, mesgKey);
  }
}
