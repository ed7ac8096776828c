package oracle.sysman.csp.common.exception;

import java.util.UUID;

import oracle.sysman.csp.common.MessageBundle;
import oracle.sysman.csp.common.XMLUtil;
import oracle.sysman.csp.ejb.common.BusinessException;
import oracle.sysman.csp.view.session.UserInfo;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Class for exceptions in the Service Request subsystem.
 * Sub system specific message handling performed here.
 */
public class SRException extends CSPException
{
	/**
	 * Message key used for the bundle lookup; setMessageType may append a suffix to it.
	 */
	String errorCode="";
	String names[] = null;
	/**
	 * Written unescaped into the returnCode attribute of the error response.
	 */
	String returnCode="";
	/**
	 * Stays empty until logErrorMessage runs, and only then appears in the error response.
	 */
	String errorTransactionId="";
	UserInfo caller = null;
	private static Logger s_logger = Logger.getLogger(SRException.class,
		"resources/CommonMsg");

  /**
   * Creates an instance of <code>SRException</code>
   *
   * @param message  Exception message
   * @see  SRException
   */
  public SRException(String message)
  {
    super(message);
  }
  
  /**
   * Creates an instance of <code>SRException</code>
   *
   * @param message  Exception message
   * @param cause  The wrapped cause
   * @see  SRException
   */
  public SRException(String message, Throwable cause,UserInfo ui,String _returnCode, String _msgKey, String []val)
  {
	  super(message,cause);
	  caller = ui;
	  returnCode = _returnCode;
	  errorCode = _msgKey;
	  names = val;
  }
  
  public String getErrorCode(){return errorCode;}
  public String getReturnCode(){return returnCode;}
  public void setErrorCode(String val){ errorCode=val;}
  public void setReturnCode(String val){returnCode=val;}
  
  /**
   * Adds a suffix to errorCode at most once. A message containing "Timed out" gives "_TIMEOUT",
   * anything else gives "_HANDLER_ERROR", so "SR_X" becomes "SR_X_TIMEOUT". With no code, a fixed
   * default is chosen instead.
   */
  public void setMessageType(){
	  if(getMessage() != null && errorCode != null){
		  if ( getMessage().indexOf("Timed out") > -1 ){
			  if (errorCode.indexOf("_TIMEOUT") == -1){
			      errorCode +="_TIMEOUT";
			  }
		  }
		  else
		  {
			  // don't duplicate the _HANDLER_ERROR suffix
			  if(errorCode.indexOf("_HANDLER_ERROR") == -1){
			      errorCode+="_HANDLER_ERROR";
			  }
		  }
	  }
	  else if ( getMessage() != null && getMessage().indexOf("Timed out") > -1)
		  errorCode = "SR_TIMEOUT_ERROR";
	  else {
		  // don't know what kind of exception it is, but we'll put a default in just to be sure
		  errorCode = "SR_UNHANDLED_ERROR"; 
	  }
  }
  
  /**
   * Returns translated error message 
   * @return The translated message
   */
  public String getTranslatedErrorMesg(){
	  // caller must be set, which only the six-argument constructor does.
	  MessageBundle msgBundle = MessageBundle.getInstance("SR",caller.getLocale());
	  String msg="";
	  if(getCause() instanceof BusinessException){
		  BusinessException be = (BusinessException)getCause();
		  
		  if(errorCode!=null){
			  msg = msgBundle.getMessage(errorCode, false, names);
		  }
		  // "<null>" is the value the bundle returns here when a key is not found.
		  if(msg.equals("<null>")){
			  String clientCode = be.getClientErrorCode();
			  if(clientCode != null){
			     msg = msgBundle.getMessage(clientCode,false,names);
			  }
			  // Falls back to the client description, which may be null and is not translated.
			  if(msg.equals("<null>")){
				  // return the client error desc, it will not be html safe, if they want it translated, they should use existing message key
			      return (be.getClientErrorDesc());
			  }
			  else{
			      return msg;
			  }
		  }
		  else{
		      return msg;
		  }
	  }
	  else{
		  // Without a business cause the raw message is the fallback.
		  if(errorCode!=null){
		      msg = msgBundle.getMessage(errorCode, false, names);
			  if(msg.equals("<null>")){return getMessage();}
			  else{return msg;}
		  }
		  else{
			  return getMessage();
		  }
	  }
  }
  
  /**
   * Generate and log a transaction ID
   * @return The transaction ID
   */
  public String logErrorMessage(){
	  // A fresh random id on each call, so calling twice replaces the stored id.
	  UUID uuid = UUID.randomUUID();
	  String transId = uuid.toString();
	  	  
	  String errmsg = "";
	  if(getMessage()!=null){
	      errmsg = "Transaction Id:" + transId + "\n" + getMessage();
	  }
	  else if(errorCode != null){
		  errmsg = "Transaction Id:" + transId + "\n" + errorCode;
	  }
	  else{
		  errmsg = "Transaction Id:" + transId + "\n" + "Get Message and " +
		  "Error Code are null when processing SRException.logErrorMessage()";
	  }
	  errorTransactionId = transId;
	  s_logger.severe(errmsg);
	  return transId;
  }  
  
  /**
   * build the return error xml response string
   * 
   * @return String  The return error XML response string 
   */
  public String buildReturnErrorResponse(){
	  String strXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n";
	  strXML = strXML + "<status returnCode=\"" + returnCode + "\">\n";
	  strXML = strXML + "\t<message>" + XMLUtil.makeStringHtmlSafe(getTranslatedErrorMesg()) + "</message>\n";
	  // Call logErrorMessage first if the response should carry the transaction id.
	  if (!errorTransactionId.equals("") && errorTransactionId != null)
		  strXML = strXML + "\t<errorTransactionId>" + errorTransactionId + "</errorTransactionId>\n";
	// Details are included unless the system property is exactly "false".
	if ( getMessage() != null && includeErrorDetails().booleanValue())
	  strXML = strXML + "\t<errorDetails>" + XMLUtil.makeStringHtmlSafe(getMessage()) + "</errorDetails>\n";
    strXML = strXML + "</status>\n";
	return strXML;
  } 
  
  /**
   * build the return XML response
   * 
   * @return Document  The return XML response document
   * @throws CSPException
   */  
  public Document buildReturnXMLResponse() throws CSPException{
	// Parses the text built by buildReturnErrorResponse, so anything unescaped in it must still be
	// well-formed XML.
	String strXML = buildReturnErrorResponse();
	StringBuffer strBuf = new StringBuffer(strXML);
	Document docErr = XMLUtil.toXMLDocument(strBuf);
	return docErr;
  }
  
  private Boolean includeErrorDetails()
  {
  	// Any failure to read the property, or an unset property, leaves details included.
  	String includeErrProperty = "true";
  	try
  	{
  		//retrieve system property
  		includeErrProperty = System.getProperty("sr.include_error_details");
  	} catch (Exception exp)
  	{
  		//an error while retrieving the property, just return true
  		return true;
  	}
  	
  	if (includeErrProperty == null)
  	{
  		//property is not set, return true
  		return true;
  	}
  	else if (includeErrProperty.equals("false"))
  	{
  		//explicitly set to false, return false
  		return false;
  	} else
  	{
  		//any other value return true
  		return true;
  	}
  }
}
