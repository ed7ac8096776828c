/*
 * Supplies static lookups for the most-requested JRF, WebLogic and JAX-RS web service lists. Each
 * method returns a new, empty ArrayList on every call, so results never share state and callers
 * can add to them.
 */
package oracle.sysman.emas.model.mostRequested;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.metricabs.MetricUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class MostRequestedWsmMetrics
{
  public static List<MostRequestedInfoJRFWS> getMostRequestedJRFWebServices(EMASObject emasObject, Logger s_log, MetricUtil.Duration duration )
  {
    // A fresh list per call lets the caller modify the result without affecting later calls.
    List<MostRequestedInfoJRFWS> listMostRequestedJRFWS = new ArrayList<MostRequestedInfoJRFWS>();

    return listMostRequestedJRFWS;
  }

  public static List<MostRequestedInfoWS> getMostRequestedWebServices(EMASObject emasObject, Logger s_log, MetricUtil.Duration duration)
  {
    List<MostRequestedInfoWS> listMostRequestedWS = new ArrayList<MostRequestedInfoWS>();

    return listMostRequestedWS;
  }

  public static List<MostRequestedInfoJaxRs> getMostRequestedJaxRS(EMASObject emasObject, Logger s_log, MetricUtil.Duration duration)
  {
    List<MostRequestedInfoJaxRs> listMostRequestedJaxRs = new ArrayList<MostRequestedInfoJaxRs>();

    return listMostRequestedJaxRs;
  }

}
