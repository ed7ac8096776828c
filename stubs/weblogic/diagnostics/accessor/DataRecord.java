/*
 * Stand-in for the application server's weblogic.diagnostics.accessor.DataRecord, a record of a
 * diagnostic data log: its values in the order of the log's columns. The application server is not
 * rebuilt and no registry serves it: only the members that this project's code calls, written from
 * the callers.
 */
package weblogic.diagnostics.accessor;

public class DataRecord
{
  private final Object[] m_values;

  public DataRecord(Object[] values)
  {
    m_values = values;
  }

  /** The value of the column at the index. */
  public Object get(int index)
  {
    return m_values[index];
  }
}
