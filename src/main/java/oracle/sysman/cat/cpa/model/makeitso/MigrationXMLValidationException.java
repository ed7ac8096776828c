/*
 * Failure of migration XML validation that may carry the line and column where the validator found
 * the problem. Both default to -1, meaning not set, and BaseCommandGenerator fills them only when
 * the consolidation validator reports them; the user message is the exception message itself.
 */
package oracle.sysman.cat.cpa.model.makeitso;

/**
 * Define validation exception which Command Generator will occur.
 */
@SuppressWarnings("serial")
public class MigrationXMLValidationException extends CommandGenerationException
{

  int m_lineNumber = -1;
  int m_colNumber  = -1;
  
  @Override
  public String getNLSUserErrorMessage()
  {
    return getMessage();
  }

  public MigrationXMLValidationException()
  {
    super();
  }

  public MigrationXMLValidationException(String message, Throwable cause, boolean enableSuppression,
      boolean writableStackTrace)
  {
    super(message, cause, enableSuppression, writableStackTrace);
  }

  public MigrationXMLValidationException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public MigrationXMLValidationException(String message)
  {
    super(message);
  }

  public MigrationXMLValidationException(Throwable cause)
  {
    super(cause);
  }
  
  public int getLineNumber()
  {
    return m_lineNumber;
  }
  
  public void setLineNumber(int  value)
  {
    m_lineNumber = value;
  }
  
  public int getColNumber()
  {
    return m_colNumber;
  }
  
  public void setColNumber(int  value)
  {
    m_colNumber = value;
  }

  

}
