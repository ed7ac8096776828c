package oracle.sysman.emSDK.core.adminmsg;

import java.util.Date;
import java.util.HashMap;

/**
 * Represents an admin message.
 * <BR>
 * Instances of this interface are created by the admin message framework and represent an admin message as it was received.
 */
public interface IAdminMsg
{
  /**
   * Constant that represents the case where a message does not have an operation in effect.
   */
  public static final int OPR_UNDEFINED = -1;

  /**
   * Constant that represents the case where an operation added a message.
   */
  public static final int OPR_ADD = 1;

  /**
   * Constant that represents the case where an operation deleted a message.
   */
  public static final int OPR_DELETE = 2;

  /**
   * Constant that represents the case where an operation modified a message.
   */
  public static final int OPR_UPDATE = 3;

  /**
   * Returns the message type.
   * @return String Returns the message type.
   */
  public String getMessageType();

  /**
   * Returns the operation type.
   * @return int The value will be one of the operation types defined in this interface.
   */
  public int getOperationType();

  /**
   * Returns the name-value pairs set when the admin message was added (broadcast).
   * <BR>
   * <strong>Clients should not modify this HashMap.</strong>
   * @return HashMap The HashMap may be empty, if no parameters were set for this particular message.
   */
  public HashMap getParams();

  /**
   * Returns the time the admin message was broadcast.
   * @return Date the time the admin message was broadcast.
   */
  public Date getBroadcastTime();

  /**
   * Returns the time the admin message was dequeued by the listening node.
   * @return Date the time the admin message was dequeued by the listening node.
   */
  public Date getDequeueTime();
}
