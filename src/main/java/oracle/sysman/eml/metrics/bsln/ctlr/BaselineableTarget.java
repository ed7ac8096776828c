/*
 * Decides whether the request's target can be baselined. It reads the target's name and type from
 * the request properties and asks the BaselineEngine that the registry finds for this request,
 * page type and properties. Null properties, or any exception along the way, give false.
 */
package oracle.sysman.eml.metrics.bsln.ctlr;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngineRegistry;
import oracle.sysman.emSDK.page.mtrx.bsln.DisconnectedException;

/** Condition that holds when the target can be baselined */
class BaselineableTarget implements Condition {
  @Override
  public boolean isSatisified(final ServletContext context,
      final ServletRequest request, final String pageType,
      final Map properties) {
    boolean satisfied = false;

    if (properties != null) {
      try {
        String tn = (String) properties.get("target");
        String tt = (String) properties.get("type");

        // An absent or empty target or type falls back to the tgnm or tgtp property.
        if (tn == null || tn.length() == 0) {
          tn = (String) properties.get("tgnm");
        }

        if (tt == null || tt.length() == 0) {
          tt = (String) properties.get("tgtp");
        }

        final BaselineEngine engine = BaselineEngineRegistry.getRegistry().lookup(
            (HttpServletRequest) request, pageType, properties);
        satisfied = engine.isBaselineable(tn, tt);
      } catch (Exception x) {
        // The log level depends on the failure: runtime exceptions, including bad casts of the
        // request or property values, are logged as errors. DisconnectedException is logged as
        // debug, and anything else as info.
        if (x instanceof RuntimeException) {
          EmBaselineController.s_log.error(x.getMessage());
        } else if (x instanceof DisconnectedException) {
          EmBaselineController.s_log.debug(x.getMessage());
        } else {
          EmBaselineController.s_log.info(x.getMessage());
        }

        satisfied = false;
      }
    }

    return satisfied;
  }
}
