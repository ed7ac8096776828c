package oracle.sysman.emSDK.diag;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;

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
