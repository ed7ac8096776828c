package oracle.sysman.emai.model.sca.share.exception;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Static entry points that hand exceptions to the ExceptionHandler bean of the current request.
 * The bean is looked up again on every call, so these work only where that JSF/ADF context is
 * available.
 */
public class ExceptionUtil
{
  /**
   * Process an exception by passing it to the exception handler bean.
   * 
   * @param msgType Used to determine type of message to place in resources.
   * This is the key prefix used by default to resolve the message
   * @param conciseMsg The concise message key resources
   * @param detailMsg The detailed/verbose message key from resources
   * @param t Optionally provide a Throwable
   */
  public static void processException(String msgType, 
                                      String conciseMsg,
                                      String detailMsg, 
                                      Throwable t)
  {
    ExceptionHandler handler = getExceptionHandler();
    // When no bean is registered under BEAN_NAME, the handler is null and this call throws a
    // NullPointerException.
    handler.handleException(msgType, conciseMsg, detailMsg, t);
  }
  
  /**
   * Process an exception by passing it to the exception handler bean.
   * 
   * @param msgType Used to determine type of message to place in resources.
   * This is the key prefix used by default to resolve the message 
   * @param conciseMsgId The concise message key from resources
   * @param conciseParams The array of objects to pass into the concise message when formatting it
   * @param detailMsg The detailed/verbose message key from resources
   * @param t Optionally provide a Throwable
   */
  public static void processException(String msgType, 
                                      String conciseMsgId, 
                                      Object[] conciseParams, 
                                      String detailMsg, 
                                      Throwable t)
  {
    ExceptionHandler handler = getExceptionHandler();
    handler.handleException(msgType, conciseMsgId, conciseParams, detailMsg, t);
  }
  
  /**
   * Process an exception by passing it to the exception handler bean.
   * 
   * @param msgType Used to determine type of message to place in resources.
   * This is the key prefix used by default to resolve the message 
   * @param conciseMsgId The concise message key from resources
   * @param conciseParams The array of objects to pass into the concise message when formatting it
   * @param detailMsgId The detailed/verbose message key from resources
   * @param detailParams The array of objects to pass into the detail message when formatting it
   * @param t Optionally provide a Throwable
   */
  public static void processException(String msgType, 
                                      String conciseMsgId, 
                                      Object[] conciseParams, 
                                      String detailMsgId, 
                                      Object[] detailParams, 
                                      Throwable t)
  {
    ExceptionHandler handler = getExceptionHandler();
    handler.handleException(msgType, conciseMsgId, conciseParams, detailMsgId, 
                            detailParams, t);
  }

  
  /**
   * Resolve the JSF managed bean that handles exceptions.
   * @return ExceptionHandler
   * @see ExceptionHandler
   */
  private static ExceptionHandler getExceptionHandler()
  {
      ExceptionHandler handler;
      // The cast throws ClassCastException when the bean registered under this name does not
      // implement ExceptionHandler.
      handler = (ExceptionHandler)
                  AdfUtil.resolveVariable(ExceptionHandler.BEAN_NAME);
      return handler;
  }
}
