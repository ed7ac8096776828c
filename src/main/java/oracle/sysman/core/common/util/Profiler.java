package oracle.sysman.core.common.util;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Records where a long-running thread is: the methods it has entered and not yet left, and how
 * many iterations of its loop it has done. The health monitor dumps it when the thread hangs.
 */
public class Profiler
{
  private final String m_name;

  private final Deque<String> m_stack = new ArrayDeque<String>();

  private long m_iteration = 0;

  private long m_lastChange = System.currentTimeMillis();

  Profiler(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  public synchronized void logMethodEntry(String method)
  {
    m_stack.push(method);
    m_lastChange = System.currentTimeMillis();
  }

  /**
   * Leaves the method, and any that were entered after it and not left.
   */
  public synchronized void logMethodExit(String method)
  {
    if (m_stack.contains(method))
      while (!method.equals(m_stack.pop()))
        ;
    m_lastChange = System.currentTimeMillis();
  }

  /** Counts one more iteration of the thread's loop. */
  public synchronized void setIteration()
  {
    m_iteration++;
    m_lastChange = System.currentTimeMillis();
  }

  public synchronized String dump()
  {
    StringBuilder sb = new StringBuilder("Profiler ").append(m_name).append(": iteration ")
      .append(m_iteration).append(", last change ").append(new java.util.Date(m_lastChange))
      .append(System.lineSeparator());
    for (String m : m_stack)
      sb.append("  in ").append(m).append(System.lineSeparator());
    return sb.toString();
  }
}
