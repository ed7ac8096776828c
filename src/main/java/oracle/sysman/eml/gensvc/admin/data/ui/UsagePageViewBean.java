/*
 * Binds the usage metrics page to the service's "Usage" metrics, and reads and writes the
 * service's default chart for them, doing nothing when m_service is null.
 */
package oracle.sysman.eml.gensvc.admin.data.ui;

import oracle.sysman.emSDK.aslm.gensvc.admin.data.GenServiceTargetConfigData;

/**
 * Usage metrics page bean; form fields are named usageMetrics:<field>:<row>.
 */
public class UsagePageViewBean extends MetricsPageViewBean
{
  public static final String METRICS_KEY = "usageMetrics";

  public UsagePageViewBean(GenServiceTargetConfigData service)
  {
    sync(service);
  }

  public void sync(GenServiceTargetConfigData service)
  {
    super.sync(service, "Usage");
  }

  protected void doSetDefaultChart(String key)
  {
    // The key is stored as the default chart of the UsageValue column under "Usage".
    if (m_service != null)
      m_service.setDefaultChart("Usage", "UsageValue", key);
  }

  protected String doGetDefaultChart()
  {
    if (m_service != null)
      return m_service.getDefaultChart("Usage");
    return null;
  }

  public String getMetricsTableId()
  {
    // This id is the usageMetrics prefix of the form field names.
    return METRICS_KEY;
  }
}
