package oracle.sysman.core.common.events.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcomes of root cause analysis that a rule's condition asks for, from their names as the
 * condition stores them; a name of no outcome is left out.
 */
public class RcaResult
{
  private final List<RcaResultCode> m_codes = new ArrayList<RcaResultCode>();

  /** No outcome asked for. */
  public RcaResult()
  {
  }

  public RcaResult(List<String> names)
  {
    for (String name : names)
    {
      for (RcaResultCode code : RcaResultCode.values())
      {
        if (code.name().equals(name == null ? null : name.trim()) && !m_codes.contains(code))
          m_codes.add(code);
      }
    }
  }

  /** Whether the outcome is asked for. */
  public boolean getCondition(RcaResultCode code)
  {
    return m_codes.contains(code);
  }

  /** The outcomes asked for, in the order they were given. */
  public List<RcaResultCode> getCodeList()
  {
    return m_codes;
  }

  public int getNumConditions()
  {
    return m_codes.size();
  }

  /** Asks for the outcome, or stops asking for it. */
  public void setRcaResult(RcaResultCode code, boolean asked)
  {
    if (!asked)
      m_codes.remove(code);
    else if (!m_codes.contains(code))
      m_codes.add(code);
  }

  /** The names of the outcomes asked for, as the condition stores them. */
  public List<String> getConditionList()
  {
    List<String> names = new ArrayList<String>();
    for (RcaResultCode code : m_codes)
      names.add(code.name());
    return names;
  }
}
