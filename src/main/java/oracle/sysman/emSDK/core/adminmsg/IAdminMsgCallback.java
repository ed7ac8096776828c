package oracle.sysman.emSDK.core.adminmsg;

/**
 * Callback interface for admin message listeners.
 * <BR>
 * Clients should implement a callback to receive admin messages.
 */
public interface IAdminMsgCallback
{
  /**
   * Implement this handler method to process incoming admin messages.
   * <BR>
   * The message type can be checked through the <code>getMessageType</code> method of the <code>IAdminMsg</code> interface.
   * <BR>
   * Callbacks are registered via <code>RegisterAdminMsgHandler</code>.
   * @param message The admin message.
   */
  void handleAdminMsg(IAdminMsg message);
}
