/*
 * Stand-in for the diagnostics monitoring library's oracle.dms.context.ExecutionContext, the
 * context of the work that a thread does, named by its execution context id (ECID) in the logs.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers. Each thread gets its own context, with a new unique ECID, when it first asks for one.
 */
package oracle.dms.context;

import java.util.UUID;

public class ExecutionContext
{
  private static final ThreadLocal<ExecutionContext> s_current = new ThreadLocal<ExecutionContext>()
  {
    @Override
    protected ExecutionContext initialValue()
    {
      return new ExecutionContext(UUID.randomUUID().toString());
    }
  };

  private final String m_ecid;

  private ExecutionContext(String ecid)
  {
    m_ecid = ecid;
  }

  /** The context of the current thread. */
  public static ExecutionContext get()
  {
    return s_current.get();
  }

  public String getECID()
  {
    return m_ecid;
  }

  /** Ends the context of the current thread: the next one it asks for has a new ECID. */
  public static void deactivateContext()
  {
    s_current.remove();
  }
}
