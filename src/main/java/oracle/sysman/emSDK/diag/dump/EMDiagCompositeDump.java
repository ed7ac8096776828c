/*
 * Runs the added dumps in insertion order with the one context it is given, writing each result's
 * text into a single DumpWriter and returning that writer's combined result.
 */
package oracle.sysman.emSDK.diag.dump;

import java.util.ArrayList;
import java.util.List;

import oracle.dfw.dump.DiagnosticDump;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;

/**
 * A dump made of other dumps: it runs them in the order they were added and writes their results
 * one after the other.
 */
public abstract class EMDiagCompositeDump extends EMDiagDump
{
  private final List<DiagnosticDump> m_dumps = new ArrayList<DiagnosticDump>();

  public void add(DiagnosticDump dump)
  {
    m_dumps.add(dump);
  }

  public List<DiagnosticDump> getList()
  {
    // The live list is returned, so anything added or removed through it changes what executeDump
    // runs.
    return m_dumps;
  }

  public DumpResult executeDump(DumpContext context)
    throws DumpExecutionException
  {
    DumpWriter dw = new DumpWriter(context);
    for (DiagnosticDump dump : m_dumps)
    {
      // Only EMDiagDump instances get an "== owner.name" header line; other dumps' output follows
      // the previous output without one.
      if (dump instanceof EMDiagDump)
        dw.dumpln("== " + ((EMDiagDump)dump).getOwner() + "." + ((EMDiagDump)dump).getName());
      try
      {
        DumpResult result = dump.executeDump(context);
        if (result != null)
          dw.dumpln(result.toString());
      }
      catch (DumpWriterException e)
      {
        // A writer failure is rethrown as a DumpExecutionException, and that exception, or one
        // thrown by an inner dump, stops the remaining dumps.
        throw new DumpExecutionException(e.getMessage(), e);
      }
    }
    return dw.getDumpResult();
  }
}
