package oracle.sysman.emSDK.diag;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The diagnostics of one product (such as "EMOMS"): where its incidents are written, and the
 * EMDiag objects through which its components record them.
 */
public class EMDiagFactory
{
  private static final Map<String, EMDiagFactory> s_factories = new HashMap<String, EMDiagFactory>();

  private final String m_product;

  private volatile File m_incidentRoot = new File(System.getProperty("java.io.tmpdir"), "em_incidents");

  private final AtomicLong m_lastIncident = new AtomicLong(System.currentTimeMillis());

  private EMDiagFactory(String product)
  {
    m_product = product;
  }

  public static synchronized EMDiagFactory getInstance(String product)
  {
    EMDiagFactory f = s_factories.get(product);
    if (f == null)
    {
      f = new EMDiagFactory(product);
      s_factories.put(product, f);
    }
    return f;
  }

  /** The directory under which each incident gets a directory of its own. */
  public void setIncidentRoot(File root)
  {
    m_incidentRoot = root;
  }

  public EMDiag getEMDiagObject(String className, String messageBundle, String module)
  {
    return new EMDiag(this, className, messageBundle, module);
  }

  public EMDiag getEMDiagObject(String className, String messageBundle)
  {
    return getEMDiagObject(className, messageBundle, null);
  }

  public EMDiag getEMDiagObject(Class cls, String messageBundle)
  {
    return new EMDiag(this, cls.getName(), messageBundle, null);
  }

  String getProduct()
  {
    return m_product;
  }

  File getIncidentRoot()
  {
    return m_incidentRoot;
  }

  /** Incident ids grow, and no two incidents of the product share one. */
  String nextIncidentId()
  {
    return Long.toString(m_lastIncident.incrementAndGet());
  }
}
