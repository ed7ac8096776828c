package oracle.sysman.core.common.events.diag.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.dfw.dump.DiagnosticDump;

/**
 * The dumps of the event system's state that an incident of the event system takes: the parts of
 * the event system register for categories of diagnostics (such as DUMP_CAT_BASIC), and each
 * gives its dumps of a category when asked.
 */
public final class EventDiagUtil
{
  private static final Map<IDiagDumpProvider, String[]> s_providers = new LinkedHashMap<IDiagDumpProvider, String[]>();

  private EventDiagUtil()
  {
  }

  public static void registerDump(IDiagDumpProvider provider, String[] dumpCategories)
  {
    synchronized (s_providers)
    {
      s_providers.put(provider, dumpCategories);
    }
  }

  /** The dumps of the categories from the providers registered for them, category by category. */
  public static List<DiagnosticDump> getEventDumps(String... dumpCategories)
  {
    List<DiagnosticDump> dumps = new ArrayList<DiagnosticDump>();
    synchronized (s_providers)
    {
      for (String cat : dumpCategories)
        for (Map.Entry<IDiagDumpProvider, String[]> e : s_providers.entrySet())
          for (String registered : e.getValue())
            if (registered.equals(cat))
              dumps.addAll(e.getKey().getDiagDumps(cat));
    }
    return dumps;
  }
}
