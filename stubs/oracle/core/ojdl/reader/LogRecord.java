/*
 * Stand-in for the diagnostic logging library's LogRecord (oracle.core.ojdl.reader): one log
 * record read back, its fields by name. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.core.ojdl.reader;

import java.util.HashMap;
import java.util.Map;

public class LogRecord
{
  private final Map<String, Object> m_fields = new HashMap<String, Object>();

  /** The value of the field, or null when the record has none. */
  public Object getField(String name)
  {
    return m_fields.get(name);
  }

  void setField(String name, Object value)
  {
    m_fields.put(name, value);
  }
}
