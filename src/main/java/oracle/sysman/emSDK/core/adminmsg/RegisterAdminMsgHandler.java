package oracle.sysman.emSDK.core.adminmsg;

import oracle.sysman.emdrep.adminmsg.AdminMsgListener;

/**
 * Registers handlers for admin messages.
 * <BR>
 * Clients should use this class to register for admin messages.
 * @see IAdminMsgCallback
 */
public class RegisterAdminMsgHandler
{
  /**
   * Registers a callback for the specified message type.
   * <BR>
   * Clients should use this to register for admin messages.
   * @param messageType  The message type.
   * @param cbk          The callback that will handle all AdminMsgs of the specified message type.
   * @see oracle.sysman.emSDK.core.adminmsg.IAdminMsg#getMessageType()  Message type option
   * @throws IllegalArgumentException If the listener rejects the arguments
   */
  public static synchronized void registerCallback(String messageType,
                                                   IAdminMsgCallback cbk)
    throws IllegalArgumentException
  {
    // The synchronized wrapper serializes registrations made through this class; it does not guard
    // calls made on AdminMsgListener directly. Argument checks are left to the listener.
    AdminMsgListener.getInstance().registerCallback(messageType, cbk);
  }
}
