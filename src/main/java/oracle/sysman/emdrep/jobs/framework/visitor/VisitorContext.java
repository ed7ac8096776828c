package oracle.sysman.emdrep.jobs.framework.visitor;

import java.util.HashMap;
import java.util.Map;

/**
 * The named values that the steps of one traversal share, such as the output being built or the
 * node that is the parent of the one visited.
 */
public class VisitorContext
{
  private final Map<String, Object> m_attributes = new HashMap<String, Object>();

  /** Returns the value set under the name, or null. */
  public Object getAttribute(String name)
  {
    return m_attributes.get(name);
  }

  /** Sets the value under the name, replacing any earlier one. */
  public void setAttribute(String name, Object value)
  {
    m_attributes.put(name, value);
  }
}
