package oracle.sysman.eml.creds.pdp;

/**
 * ProcessingAbortException
 *  This class is a specialized Exception signalling for failure condition 
 */
public class ProcessingAbortException extends Exception
{

  /**
   * Additional nls argument for error messages.
   */
  private String m_errorId = null; 
 
  /**
   * errorId is kept apart from the message so the caller can look up a translated error text.
   */
  public  ProcessingAbortException (String cause, String errorId) 
  {
    super(cause);
    this.m_errorId = errorId;
  }
  
  /**
   * This leaves the errorId null until setErrorId is called.
   */
  public ProcessingAbortException () 
  {
    super();
  }
  
    
  public void setErrorId(String errorId) 
  {
    this.m_errorId = errorId;
  }
  
  public String getErrorId() 
  {
    return this.m_errorId;
  }

}
