package oracle.sysman.emdrep.jobs;

import java.sql.SQLException;

/**
 * <p>
 * SQLException which has been designed to hide a particular message.
 * This is to allow a lower level 'safe' version of the message to be propagated
 * up higher where 'non-safe' messages should not be seen.
 */
public abstract class HiddenSQLException
extends SQLException
{
  /**
   * Kept so that when the subclass does not hide it, the original cause and messages can be passed
   * through.
   */
  private final SQLException m_orig;

  /**
   * Returns the safe message to show in place of the original one.
   * 
   * @return - the safe message.
   */
  public abstract String getSafeMessage();

  /**
   * Return true if the original message should be hidden in this context.
   * 
   * @param orig - the unsafe SQLException.
   * @return - true if it should be hidden, or false otherwise.
   */
  protected abstract boolean hideOrigMessage(SQLException orig);
  /**
   * Creates a new object, wrapping the specified SQLException.
   * 
   * @param orig - the SQLException which has information worth hiding.
   */
  public HiddenSQLException(SQLException orig)
  {
    // No message or cause is given to super, so the original reaches callers only through the
    // overrides below.
    super();
    m_orig = orig;
  }

  /****************************************************************************************************************
   * These Throwable methods represent the non-safe access that is protected by hiding. Overriding these methods
   * is why we do not call super.method().
   ***************************************************************************************************************/
  public Throwable getCause()
  {
    // hideOrigMessage is checked on every call, so the decision can depend on the subclass's state
    // at that time.
    if (hideOrigMessage(m_orig))
    {
      return null;
    }
    return m_orig;
  }
  public String getMessage()
  {
    if (hideOrigMessage(m_orig))
    {
      return getSafeMessage();
    }
    return m_orig.getMessage();
  }
  public String getLocalizedMessage()
  {
    if (hideOrigMessage(m_orig))
    {
      // When hidden, both localized and plain text fall back to the safe message, never the
      // original.
      return getMessage();
    }
    return m_orig.getLocalizedMessage();
  }
  public String toString()
  {
    if (hideOrigMessage(m_orig))
    {
      return getMessage();
    }
    return m_orig.toString();
  }
}
