package oracle.sysman.core.common.events.diag.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.dfw.dump.DiagnosticDump;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The dumps of the event system's state that an incident of the event system takes: the parts of
 * the event system register for categories of diagnostics (such as DUMP_CAT_BASIC), and each
 * gives its dumps of a category when asked.
 */
public final class EventDiagUtil
{
  private static final Logger s_log = Logger.getLogger(EventDiagUtil.class);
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

  /**
   * Files an incident of the management server for an internal error of the event system: its
   * code (IE_001, ...) under the component that met it, the error's message and trace, and the
   * dumps of the event system's state.
   */
  public static void captureInternalError(String component, String ieCode, String msg, Throwable error,
                                          List<DiagnosticDump> dumps)
  {
    EMDiag diag = EMDiagFactory.getInstance("EMOMS").getEMDiagObject(component, null);
    if (diag.captureDiagData("EVENT_INTERNAL_ERROR_" + ieCode, new Object[] { msg }, error, dumps, null) == null)
      s_log.warning("Could not write the incident of internal error " + ieCode + " of " + component + ": " + msg);
  }

  /** The stack trace of the exception as text. */
  public static String getStackTrace(Exception e)
  {
    StringWriter out = new StringWriter();
    e.printStackTrace(new PrintWriter(out));
    return out.toString();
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
