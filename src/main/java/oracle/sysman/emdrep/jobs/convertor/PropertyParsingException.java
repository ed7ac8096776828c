/*
 * A parse error that carries, besides its NLS message, the property line and line number where
 * parsing failed. The localized text is built on request: the base fault message is wrapped with
 * the line details and the cause's message is appended. The result is cached once a line is known,
 * and setLine lets a caller attach the line after the exception has been created.
 */
package oracle.sysman.emdrep.jobs.convertor;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emWebservices.inbound.jobs.JobServiceFault;
import oracle.sysman.resources.emdrep.jobs.convertor.JobOMSSideMsg;

public class PropertyParsingException extends JobServiceFault
{
  private final static String s_exceptionClass = JobOMSSideMsg.class.getName();
 
  private String m_message = null;
  private String m_line = null;
  private String m_lineNum = null;
  
  /**
   * The line is set immediately, so when it is non-empty any later setLine call has no effect.
   */
  public PropertyParsingException(JobServiceFault base, String line, int lineNum) {
	super (base);
    m_line = line;
    m_lineNum = ""+lineNum;
  }

  public PropertyParsingException (String nlsid, Object... params)
  {
    super(nlsid, s_exceptionClass, params);
  }
  
  @Override
  public String getMessage()
  {
    return getLocalizedMessage();
  }

  @Override
  public String getLocalizedMessage()
  {
    // The locale comes from the current execution context when one exists, otherwise from the JVM
    // default, so this path never passes null.
    Locale locale = null;
    EMExecutionContext ctx = EMExecutionContext.getExecutionContext();
    if(null != ctx)
    {
      locale = ctx.getLocale();
    }
      
    if(null == locale)
    {
      locale = Locale.getDefault(); 
    }

    return getLocalizedMessage(locale);
  }
  
  @Override
  public String getLocalizedMessage(Locale locale)
  {
    if(null != m_message)
      return m_message;

    String message = super.getLocalizedMessage(locale);
    ResourceBundle rscBundle = null;
    
    /*
     * This use of the resource bundle is to add line number and property to this 
     * exception.
     */

    if(locale == null) 
    {
      // The locale is null only when a caller passes null directly, and the bundle then resolves
      // for the default locale.
      rscBundle = ResourceBundle.getBundle(s_exceptionClass);
    }
    else
    {
      rscBundle = ResourceBundle.getBundle(s_exceptionClass, locale);
    }
    
    // The text becomes the PARSING_EXCEPTION pattern filled with the line, the line number and the
    // base message, in that argument order.
    if(null != m_line)
    {
      String genMsg = rscBundle.getString("PARSING_EXCEPTION");
      new MessageFormat(genMsg);
      message = MessageFormat.format(genMsg, m_line, m_lineNum, message);
    }

    // Message from the cause of the exception
    Throwable t = getCause();
    if(null != t)
    {
      String csMsg = t.getLocalizedMessage();
      if(null != csMsg)
      {
        message += "\n" + csMsg;
      }
    }

    // Cache only once the line is known, since setLine may still add it
    if(null != m_line)
      m_message = message;

    return message;
  }
  
  public void setLine(String line, int lineNum)
  {
	// Only the first non-empty line is kept. An empty argument, or a line already stored, leaves
	// both fields unchanged.
	if(LangUtil.isEmpty(line) || !LangUtil.isEmpty(m_line))
		return;
	
	m_line = line;
	m_lineNum = ""+lineNum;
  }
}
