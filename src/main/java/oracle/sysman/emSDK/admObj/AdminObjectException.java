package oracle.sysman.emSDK.admObj;

/**
 * Raised when an administered object cannot be read from or written to the repository. It may
 * carry a text for the customer beside its detail message.
 */
public class AdminObjectException extends Exception
{
  private static final long serialVersionUID = 1L;

  private String m_customerString;

  public AdminObjectException()
  {
    super();
  }

  public AdminObjectException(String message)
  {
    super(message);
  }

  public AdminObjectException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public AdminObjectException(String message, String customerString, Throwable cause)
  {
    super(message, cause);
    m_customerString = customerString;
  }

  /** The text to show the customer; the detail message when none was given. */
  public String getCustomerString()
  {
    return (m_customerString != null) ? m_customerString : getMessage();
  }
}
