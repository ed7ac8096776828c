/*
 * Writes one incident per capture. It takes the next id from the factory and makes the directory
 * <incident root>/<product>_incdir_<id>. Into incident.txt it writes, in this order: the message
 * and its arguments, the component and module, the filing parameters, the error's stack trace, the
 * remote files, the health check results and the dump results. The shorter overloads pass null for
 * the parts they lack to the full overload, which does all the work. The result carries the id,
 * the directory's absolute path and the problem key.
 */
package oracle.sysman.emSDK.diag;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.dfw.dump.DiagnosticDump;
import oracle.dfw.dump.DumpArguments;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpResult;
import oracle.sysman.emSDK.diag.healthCheck.HealthCheck;

/**
 * Records incidents of one component: each capture writes the message id, its arguments and the
 * error into a new incident directory of the product.
 */
public class EMDiag
{
  private final EMDiagFactory m_factory;
  private final String m_component;
  private final String m_messageBundle;
  private final String m_module;

  EMDiag(EMDiagFactory factory, String component, String messageBundle, String module)
  {
    m_factory = factory;
    m_component = component;
    m_messageBundle = messageBundle;
    m_module = module;
  }

  /**
   * Creates an incident for the message; returns null if its files could not be written.
   */
  public EMDiagResult captureDiagData(String messageId, Object[] args, Throwable error)
  {
    // The dumps, health checks, remote files and parameters are all null here, so incident.txt
    // gets only the header lines and the stack trace.
    return captureDiagData(messageId, args, error, null, null, null, null);
  }

  public EMDiagResult captureDiagData(String messageId, Object[] args, Throwable error,
                                      List<DiagnosticDump> dumps, List<HealthCheck> healthChecks)
  {
    return captureDiagData(messageId, args, error, dumps, healthChecks, null, null);
  }

  public EMDiagResult captureDiagData(String messageId, Object[] args, Throwable error,
                                      List<DiagnosticDump> dumps, List<HealthCheck> healthChecks,
                                      List<RemoteFile> remoteFiles)
  {
    return captureDiagData(messageId, args, error, dumps, healthChecks, remoteFiles, null);
  }

  /**
   * As above, with the problem key and the metadata of the incident. The incident is filed under
   * the problem key of the parameters, else under its message id.
   */
  public EMDiagResult captureDiagData(String messageId, Object[] args, Throwable error,
                                      List<DiagnosticDump> dumps, List<HealthCheck> healthChecks,
                                      List<RemoteFile> remoteFiles, EMDiagParams params)
  {
    String id = m_factory.nextIncidentId();
    // For example, product "EMOMS" with id 1700000000001 gives the directory
    // EMOMS_incdir_1700000000001.
    File dir = new File(m_factory.getIncidentRoot(), m_factory.getProduct() + "_incdir_" + id);
    // mkdirs also returns false when the directory already exists, so in that case no incident is
    // written either.
    if (!dir.mkdirs())
      return null;
    // The writer is closed when the block ends, and any IOException while opening or writing turns
    // the whole capture into a null result.
    try (PrintWriter w = new PrintWriter(new File(dir, "incident.txt"), StandardCharsets.UTF_8.name()))
    {
      w.println("Incident " + id + " at " + new Date());
      w.println("Message: " + messageId + (args == null ? "" : " " + Arrays.toString(args)));
      w.println("Component: " + m_component + (m_module == null ? "" : " (" + m_module + ")"));
      w.println("Message bundle: " + m_messageBundle);
      // The parameters are written through their toString, which gives the problem key and any
      // metadata.
      if (params != null)
        w.println("Filed under: " + params);
      if (error != null)
        error.printStackTrace(w);
      if (remoteFiles != null)
        for (RemoteFile f : remoteFiles)
          w.println("Remote file: " + f);
      if (healthChecks != null)
        for (HealthCheck check : healthChecks)
        {
          String result;
          // A health check that throws is recorded as failed, so the remaining checks still run
          // and the file is completed.
          try
          {
            result = check.execute();
          }
          catch (Exception e)
          {
            result = "failed: " + e;
          }
          w.println("Health check " + check.getName() + ": " + result);
        }
      if (dumps != null)
        for (DiagnosticDump dump : dumps)
        {
          w.println("Dump " + dump.getClass().getName() + ":");
          try
          {
            // Each dump runs through a context whose arguments are empty, and its result goes into
            // incident.txt rather than a file of its own.
            final DumpArguments noArguments = new DumpArguments();
            DumpResult result = dump.executeDump(new DumpContext()
            {
              public DumpArguments getArguments()
              {
                return noArguments;
              }
            });
            if (result != null)
              w.println(result);
          }
          catch (Exception e)
          {
            w.println("failed: " + e);
          }
        }
    }
    catch (IOException e)
    {
      return null;
    }
    // With no parameters, or parameters whose problem key is null, the message id becomes the
    // problem key.
    String problemKey = (params != null && params.getProblemKey() != null) ? params.getProblemKey() : messageId;
    return new EMDiagResult(id, dir.getAbsolutePath(), problemKey);
  }

  /** Runs the dump, without arguments, into dump_N.txt; a failure is noted in the incident. */
  private static void writeDump(File dir, int index, DiagnosticDump dump, PrintWriter incident)
    throws IOException
  {
    // The context hands the dump an empty argument set, the same as a dump that is run inside a
    // capture.
    DumpContext context = new DumpContext()
    {
      private final DumpArguments m_args = new DumpArguments();

      public DumpArguments getArguments()
      {
        return m_args;
      }
    };
    // The result goes to dump_<index>.txt in the incident directory. Any exception from the dump
    // or the writer is caught and noted in the incident writer instead of being thrown.
    try (PrintWriter w = new PrintWriter(new File(dir, "dump_" + index + ".txt"), StandardCharsets.UTF_8.name()))
    {
      DumpResult result = dump.executeDump(context);
      w.println(result == null ? "" : result.toString());
    }
    catch (Exception e)
    {
      incident.println("Dump " + index + " (" + dump.getClass().getName() + ") failed: " + e);
    }
  }
}
