/*
 * Carries a list of validation exceptions so that a single throw can report several failures;
 * getAllMessages joins their messages one per line, and the localized message comes from the
 * inherited NLS message or a fallback resource string.
 */
package oracle.sysman.emdrep.jobs.framework.validation;

import java.util.List;
import java.util.Locale;

import oracle.sysman.emSDK.core.job.NLSedString;
import oracle.sysman.emdrep.jobs.procedure.ui.resource.ValidationMsg;
import oracle.sysman.emdrep.jobs.procedure.util.NLSUtil;

public class AggregateValidationException extends ValidationException
  {

  private List<ValidationException> m_exceptions;

  public AggregateValidationException(String message)
  {
    super(message);
  }

  public AggregateValidationException(String message, Throwable throwable)
  {
    super(message, throwable);
  }

  public AggregateValidationException(NLSedString message)
  {
    super(message.getDefaultString());
  }

  public void setExceptions(List<ValidationException> exceptions)
  {
    m_exceptions = exceptions;
  }

  public List<ValidationException> getExceptions()
  {
    return m_exceptions;
  }

 
  public String getAllMessages()
    {
    StringBuilder returnMsgs  = new StringBuilder();
    // Requires setExceptions to have been called with a list first; with two failures the result
    // is their two messages, each followed by a newline.
    for(ValidationException exception : m_exceptions)
    {
    	returnMsgs.append(exception.getMessage()+ "\n");
    }
    return returnMsgs.toString() ;
  }
  
public String getLocalizedMessage()
  {
    // Uses the JVM default locale.
    return getLocalizedMessage(Locale.getDefault());
  }

public String getLocalizedMessage(Locale locale)
{
	  // m_message is inherited; when it is null, the text is the resource string NLSUtil returns
	  // for the ValidationMsg class name in the given locale.
	  if(m_message != null )
	  return m_message.getString(locale);
	  else
	  return  NLSUtil.getResourceString(locale, ValidationMsg.class.getName());
  }

}
