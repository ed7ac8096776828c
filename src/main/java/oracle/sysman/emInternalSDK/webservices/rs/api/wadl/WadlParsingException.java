package oracle.sysman.emInternalSDK.webservices.rs.api.wadl;

/**
 * Implementation of Exception specific to WADL parsing, thrown when an
 * error occurs during parsing
 * Nesting based implementation to track and get cause for the start. While parsing
 * runtime exception many be thrown but only wrapped within WadlParsingException 
 */
public class WadlParsingException extends Exception
{
  /**
   * Stays null when built from a message only or with no arguments.
   */
  private Throwable m_throwable = null;
  
  /**
   * Constructor to take Throwable exception
   * @param t Throwable
   */
  public WadlParsingException(Throwable t)
  {
     super(t);
    // Kept separately from getCause so getEmbeddedException returns exactly the throwable passed
    // in.
    m_throwable = t;
  }
  
  /**
   * @param msg Custom message to embed in exception
   * @param t Throwable
   */
  public WadlParsingException(String msg, Throwable t)
  {
    super(msg, t);
    m_throwable = t;
  }
  
  /**
   * @param message Custom message to add to the exception stack
   */
  public WadlParsingException(final String message)
  {
    super(message);
  }  
  
  // Default constructor
  public WadlParsingException()
  {
      super();
  }
  
  
 /**
  * Method to return the first throwable passed while creating <code>WadlParsingException</code> object
  * @return <code>Throwable</code> cause if any, else null   
  */
  public Throwable getEmbeddedException()
  {
    return m_throwable;
  }
  
  /**
   * Walks down through chained WadlParsingExceptions and returns the innermost embedded throwable
   * that is not one, or null if the chain ends in one built without a cause.
   */
  public Throwable getNestedException()
  {
    Throwable ex = getEmbeddedException();
    if (ex != null && ex instanceof WadlParsingException)
      ex = ((WadlParsingException) ex).getNestedException();
    return ex;
  }
}
