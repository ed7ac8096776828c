package oracle.sysman.emSDK.diag.dump;

import java.util.ArrayList;
import java.util.List;

import oracle.dfw.dump.DiagnosticDump;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriterException;

/**
 * A dump made of other dumps: it runs each of its parts, in the order they were added, and
 * joins their output.
 */
public abstract class EMDiagCompositeDump extends EMDiagDump
{
  private final List<DiagnosticDump> m_dumps = new ArrayList<DiagnosticDump>();

  public void add(DiagnosticDump dump)
  {
    m_dumps.add(dump);
  }

  /** The parts of the dump, each to be captured on its own. */
  public List<DiagnosticDump> getList()
  {
    return m_dumps;
  }

  public DumpResult executeDump(DumpContext context) throws DumpExecutionException
  {
    StringBuilder text = new StringBuilder();
    for (DiagnosticDump dump : m_dumps)
    {
      try
      {
        DumpResult result = dump.executeDump(context);
        if (result != null)
          text.append(result.toString());
      }
      catch (DumpWriterException e)
      {
        throw new DumpExecutionException("Failed to write the dump " + getOwner() + "." + getName(), e);
      }
    }
    return new DumpResult(text.toString());
  }
}
