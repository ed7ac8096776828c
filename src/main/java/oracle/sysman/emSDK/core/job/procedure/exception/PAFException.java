/*
 * Base exception that resolves its text when it is read. It stores either an NLSedString or a
 * message id with optional String parameters, plus an optional PAFErrorCode. getMessage goes
 * through getLocalizedMessage with the default locale. That method returns the NLSedString's text
 * when one is set, and otherwise looks up the id and parameters in a resource bundle through
 * NLSUtil. So the string given to the superclass constructor is not necessarily what getMessage
 * returns.
 */
package oracle.sysman.emSDK.core.job.procedure.exception;

import java.util.Locale;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emSDK.job.exception.JobException;
import oracle.sysman.emdrep.jobs.procedure.util.NLSUtil;

/**
 * Base exception of the procedure framework, carrying a message id,
 * message parameters, an NLS message and an error code.
 */
public class PAFException extends JobException
{

	private String[] m_params;
	/**
	 * Resource key for the bundle lookup. It comes from the message string, the cause's message,
	 * or the error code's name, and stays null when only an NLSedString is given.
	 */
	private String m_id;
	private NLSedString m_message;
	private PAFErrorCode m_errorcode;
	public PAFException(String msg)
	{
		super(msg);
		m_id = msg;
	}
	public PAFException(String msgId, String[] params)
	{
		this(msgId);
		m_params = params;
	}
	public PAFException(String msg, String[] params, Throwable cause)
	  {
	    this(msg, cause);
	    m_params = params;
	  }
	public PAFException(String msg, Throwable cause)
	{
		super(msg, cause);
                m_id = msg;
	}
	
  public PAFException(NLSedString msg)
  {
    // msg must be non-null because its default string is read here.
    super(msg.getDefaultString());
    m_message = msg;
  }
  public PAFException (PAFErrorCode errorcode) {
  	// The error code's name becomes the message id, so EXECUTION_NOT_FOUND is looked up as the key
  	// "EXECUTION_NOT_FOUND".
  	this (errorcode.toString());
  	m_errorcode = errorcode;
  }
  public PAFException (PAFErrorCode errorcode,NLSedString msg) {
  	this(errorcode.toString());
  	m_errorcode = errorcode;
  	m_message = msg;
  }                           
  /**
   * The cause's message is used as the message id. cause must be non-null, because
   * its message is read.
   */
  public PAFException (PAFErrorCode errorcode, Throwable cause) {
  	super(cause.getMessage(), cause);
  	m_errorcode = errorcode;
  	m_id = cause.getMessage();

  }
  public PAFException (PAFErrorCode errorcode, String[] params)
  {
    this(errorcode.toString());
    m_errorcode = errorcode;
    m_params = params;
  }
  
  public PAFException (PAFErrorCode errorcode, NLSedString msg, 
  		Throwable cause)
  {
    // The superclass receives msg.toString() here rather than getDefaultString, and m_id stays
    // null; getMessage still returns the NLSedString's text.
    super(msg.toString(), cause);
    m_errorcode = errorcode;
    m_message = msg;
  }
  public PAFException (PAFErrorCode errorcode, String msgId,
          Throwable cause) {
  	super(msgId, cause);
  	 m_errorcode = errorcode;
  	 m_id = msgId;
  }
  public PAFException (PAFErrorCode errorcode, String msgId) {
    super(msgId);
    m_errorcode = errorcode;
    m_id = msgId;
  }

public PAFErrorCode getErrorCode () {
	return m_errorcode;
}


public String[] getParams() {
	return m_params;
}

@Override
public String getLocalizedMessage() {
   return getLocalizedMessage(Locale.getDefault());
}

public String getLocalizedMessage(Locale locale) {
  return getLocalizedMessage(locale, "oracle.sysman.emdrep.jobs.procedure.ui.resource.PAResourceBundle" );
} 

public String getLocalizedMessage(Locale locale, String bundleClassName) {
	// A stored NLSedString takes precedence over the id and parameters, and bundleClassName is
	// then ignored.
	if (m_message != null) {
		return m_message.getString (locale);
	}

  return NLSUtil.getResourceString(locale, bundleClassName, m_id, m_params );
  
} 

@Override
public String getMessage() {
    // Since Throwable.toString reads getLocalizedMessage, both toString and getMessage show the
    // resolved text rather than the raw id.
    return getLocalizedMessage();
}

public NLSedString getNLSedString() {
	return m_message;
}
}
