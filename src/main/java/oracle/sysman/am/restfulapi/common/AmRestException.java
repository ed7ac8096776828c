/*
 * Carries REST error details as either a full response payload, a single Message, or a message id
 * with arguments. Each constructor sets one of these, and the others stay null. No detail message
 * is passed to Exception, so getMessage returns null.
 */
package oracle.sysman.am.restfulapi.common;

import oracle.sysman.am.restfulapi.payload.AmResponsePayload;
import oracle.sysman.am.restfulapi.payload.Message;

public class AmRestException extends Exception
{
  private static final long serialVersionUID = 1L;
  
  private AmResponsePayload errorPayload = null;
  
  /**
   * Set only by the id-and-arguments constructor.
   */
  private String messageId = null;
  
  private Object[] messageArgs = null;
  
  private Message         message           = null;

  public AmRestException(AmResponsePayload errorPayload)
  {
    this.errorPayload = errorPayload;
  }  
  
  public AmRestException(Message errorPayload)
  {
    this.message = errorPayload;
  }    

  public AmRestException(String messageId, Object[] messageArgs)
  {
    this.messageId = messageId;
    this.messageArgs = messageArgs;
  }
 
  public AmResponsePayload getErrorPayload()
  {
    return errorPayload;
  }

  public Message getMessageObj()
  {
    return message;
  }  
  
}
