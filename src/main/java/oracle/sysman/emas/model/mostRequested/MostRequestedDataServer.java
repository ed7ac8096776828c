/*
 * Provides servlet data for a server target. Realtime rows come from the servlet_jsp metric with
 * an added appName key, and history uses the shared query, which takes the server form when the
 * target type is weblogic_j2eeserver.
 */
package oracle.sysman.emas.model.mostRequested;

import java.util.List;

import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 *
 * A class to represent data for Most Requested Servers
 */

public class MostRequestedDataServer extends MostRequestedData
{
  /**
   * App name is the third value passed to setNameStrings; the first key still decides whether a
   * row is kept.
   */
  private static final String[] s_servletJSPKeyNames = {"name", "webModuleName", "appName"};
  
  public MostRequestedDataServer(MetricUtil.Duration duration, EMASObject EMASObject)
  {
    super(duration, EMASObject);
  }

  /**
   * Get the Realtime Servlet data passed.
   */
  @Override
  protected List<MostRequestedInfoServlet> getRealTimeServletData()
  {
    return getRealTimeServletJSPData("servlet_jsp", s_servletJSPKeyNames);
  }
  
  @Override
  protected List<MostRequestedInfoServlet> getHistoricalServletData()
  {
    return getHistoricalServletJSPData();
  }
}
