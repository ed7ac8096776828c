package oracle.sysman.emai.model.sca.share.exception;

/**
 * Contract for the exception-reporting bean. Implementations are found by the JSF managed bean
 * name below, so renaming BEAN_NAME means renaming the registered bean too.
 */
public interface ExceptionHandler
{
	  // JSF managed bean name
	
	  String BEAN_NAME = "exceptionHandler";
	  
	  /**
	   * Handle an exception.
	   * 
	   * @param msgType Used to determine type of message to place in resources.
	   * This is the key prefix used by default to resolve the message 
	   * @param conciseMsg The concise message key from resources
	   * @param detailMsg The detailed/verbose message key from resources
	   * @param t Optionally provide a Throwable that caused this exception
	   */
	  void handleException(String msgType, String conciseMsg, String detailMsg, Throwable t);
	  
	  /**
	   * Handle an exception, with parameters for formatting the concise message.
	   * 
	   * @param msgType Used to determine type of message to place in resources.
	   * This is the key prefix used by default to resolve the message 
	   * @param conciseMsgId The concise message key from resources
	   * @param conciseParams The array of objects to pass into the concise message when formatting it
	   * @param detailMsgId The detailed/verbose message key from resources
	   * @param t Optionally provide a Throwable that caused this exception
	   */
	  void handleException(String msgType, String conciseMsgId, Object[] conciseParams, 
	      String detailMsgId, Throwable t);
	  
	  /**
	   * Handle an exception, with parameters for formatting both messages.
	   * 
	   * @param msgType Used to determine type of message to place in resources.
	   * This is the key prefix used by default to resolve the message 
	   * @param conciseMsgId The concise message key from resources
	   * @param conciseParams The array of objects to pass into the concise message when formatting it
	   * @param detailMsgId The detailed/verbose message key from resources
	   * @param detailParams The array of objects to pass into the detail message when formatting it
	   * @param t Optionally provide a Throwable that caused this exception
	   */
	  void handleException(String msgType, String conciseMsgId, Object[] conciseParams, 
	      String detailMsgId, Object[] detailParams, Throwable t);
	}
