/*
 * Provides servlet data for a deployment target. Realtime rows come from the
 * deployment_servlet_jsp metric keyed by servlet and web module name, and history uses the shared
 * query, which picks its form from the target type.
 */
package oracle.sysman.emas.model.mostRequested;

import java.util.List;

import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 *
 * A class to represent data for Most Requested Deployments
 */

public class MostRequestedDataDeployment extends MostRequestedData
{
  /**
   * Order matters: the first key must be present for a row to be kept, and this order is the order
   * passed to setNameStrings.
   */
  private static final String[] s_servletJSPKeyNames = {"name", "webModuleName"};
  
  public MostRequestedDataDeployment(MetricUtil.Duration duration, EMASObject EMASObject)
  {
    super(duration, EMASObject);
  }

  /**
   * Get the Realtime Servlet data passed.
   */
  @Override
  protected List<MostRequestedInfoServlet> getRealTimeServletData()
  {
    return getRealTimeServletJSPData("deployment_servlet_jsp", s_servletJSPKeyNames);
  }
  
  @Override
  protected List<MostRequestedInfoServlet> getHistoricalServletData()
  {
    return getHistoricalServletJSPData();
  }
}
