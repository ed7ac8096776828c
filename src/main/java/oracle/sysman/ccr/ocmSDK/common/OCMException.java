package oracle.sysman.ccr.ocmSDK.common;

import java.util.Vector;

/**
 * Base class for Oracle Configuration Manager Exceptions
 */
public abstract class OCMException extends Exception 
{
  /**
   * Cause is kept in its own field and returned by getCause, so it is not passed to the Throwable
   * superclass.
   */
  private Throwable                  m_root = null; // The enclosed (or wrapped) exception

  protected OCMException()
  {
    super();
  }
  
  // Use super class constructor

  protected OCMException(String s)                       
  {    
    super(s);
  }
  
  // 
  //  Enclose a based exception. Typically this attribute will be used if
  //  an exception from another facility is "wrapped" in an Oracle Configuration
  //  Manager-specific exception.
  //
  
  protected OCMException(String s, Throwable cause)
  {
    super(s);
    m_root = cause;
  }  
   
  public Throwable getCause()
  {
    return m_root;
  }
  
  // 
  //  Return the message associated with the exception.
  //
  
  public String getMessage()
  {   
    return super.getMessage();
  }
  
  // 
  //  Return a vector containing the text of each of the exception messages associated with this 
  //  and its chained exceptions.
  //                                                     

  public Vector exceptionMsgChain()
  {
    Vector vecMessages = new Vector();

    Throwable nextException = this; 
    
    while (nextException != null)
    {     
      // Collects this message first, then each wrapped cause in order, stopping after the first
      // cause that is not an OCMException.
      vecMessages.add(nextException.getMessage());

      if (!(nextException instanceof OCMException))  // walking the chain is not applicable
        nextException = null;      
      else
        nextException = ((OCMException)nextException).getCause();
    }
    return vecMessages;
  }
}
