package oracle.sysman.core.uifwk.ui.defaultTargetHome;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Provides the dashId to be used as the target home page.
 *
 */
public class DefaultTargetHomeBean {
    /**
     * Returns the target summary dashboard id for the target type in the current view scope.
     */
    private static final Logger LOG = Logger.getLogger(DefaultTargetHomeBean.class);

    private static final String DEFAULT_DASH_ID = "OOBD-core-uifwk-targetSummary";
    // Maps target type to Target Summary dashboard id for that type.
    private final Map<String, String> targetTypeToDashIdMap = new HashMap<>();

    public DefaultTargetHomeBean() {
        // Cluster target.
        targetTypeToDashIdMap.put("oracle_omys_clusterset",
                                  "OOBD-core-uifwk-targetSummary-withoutMetrics");
    }

    public String getDashId() {
        String type = (String) AdfUtil.evaluateExpression("#{viewScope.keyAttrs.type}", String.class);
        // Types missing from the map, including a null type, fall back to the default summary
        // dashboard.
        String dashId = targetTypeToDashIdMap.getOrDefault(type, DEFAULT_DASH_ID);
        // This logs at fine level on every call.
        LOG.log(Level.FINE, "Returning dashId " + dashId + " for type " + type);
        return dashId;
    }

}
