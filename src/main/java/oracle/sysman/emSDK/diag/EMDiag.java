package oracle.sysman.emSDK.diag;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import oracle.dfw.dump.DiagnosticDump;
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
  public EMDiagResult captureDiagData(String messageId, Object[] args, Exception error)
  {
    return captureDiagData(messageId, args, error, null, null, null, null);
  }

  public EMDiagResult captureDiagData(String messageId, Object[] args, Throwable error, List<DiagnosticDump> dumps,
                                      List<HealthCheck> healthChecks)
  {
    return captureDiagData(messageId, args, error, dumps, healthChecks, null, null);
  }

  /**
   * Creates an incident for the message, naming the dumps, health checks and remote files that go
   * with it; returns null if its files could not be written.
   */
  public EMDiagResult captureDiagData(String messageId, Object[] args, Throwable error, List<DiagnosticDump> dumps,
                                      List<HealthCheck> healthChecks, List<RemoteFile> remoteFiles,
                                      EMDiagParams params)
  {
    String id = m_factory.nextIncidentId();
    File dir = new File(m_factory.getIncidentRoot(), m_factory.getProduct() + "_incdir_" + id);
    if (!dir.mkdirs())
      return null;
    try (PrintWriter w = new PrintWriter(new File(dir, "incident.txt"), StandardCharsets.UTF_8.name()))
    {
      w.println("Incident " + id + " at " + new Date());
      w.println("Message: " + messageId + (args == null ? "" : " " + Arrays.toString(args)));
      w.println("Component: " + m_component + (m_module == null ? "" : " (" + m_module + ")"));
      w.println("Message bundle: " + m_messageBundle);
      if (params != null)
        w.println("Filed under: " + params);
      for (DiagnosticDump dump : dumps == null ? Arrays.<DiagnosticDump>asList() : dumps)
        w.println("Dump: " + dump.getClass().getName());
      for (HealthCheck check : healthChecks == null ? Arrays.<HealthCheck>asList() : healthChecks)
        w.println("Health check: " + check.getClass().getName());
      for (RemoteFile file : remoteFiles == null ? Arrays.<RemoteFile>asList() : remoteFiles)
        w.println("Remote file: " + file);
      if (error != null)
        error.printStackTrace(w);
    }
    catch (IOException e)
    {
      return null;
    }
    return new EMDiagResult(id, dir.getAbsolutePath());
  }
}
