package oracle.sysman.eml.ocm.util;

import java.util.ArrayList;
import java.util.List;

/**
 * This exception may carry a list of causes that describe problems occurred during Repeater handling.
 */
public class RepeaterControlException extends Exception
{
  /**
   * Extra causes kept alongside the standard single cause, so one error can report every failed
   * attempt.
   */
  private List<Exception> m_Causes = new ArrayList<Exception>();
  private static final long serialVersionUID = 1L;

  RepeaterControlException(String msg, Throwable e)
  {
    super(msg, e);
  }

  RepeaterControlException(String msg)
  {
    super(msg);
  }
  
  void addCause(Exception e)
  {
    m_Causes.add(e);
  }

  public List<Exception> getCauses()
  {
    // The live list is returned, so callers see and can change the stored causes.
    return m_Causes;
  }
}
