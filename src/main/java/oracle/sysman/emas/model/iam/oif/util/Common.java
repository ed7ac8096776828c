/*
 * Looks up the response metric of one monitored target by wrapping it in a one-element request to
 * the metric utility, and maps a missing entry or lookup failure to -1.
 */
package oracle.sysman.emas.model.iam.oif.util;

import java.util.Collections;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class Common extends EMASObject {
    
    private static final LoggerWrapper m_log = LoggerWrapper.getLogger(Common.class);
    
    public Common() {
        super();
    }
    
    /**
     * Returns the response metric for one target, or -1 when the metric lookup throws or has no
     * entry for the target.
     */
    public static int getResponseStatus(String targetName, String targetType) {
        // The same instance is both the single request entry and the key read back from the result
        // map.
        MetricTargetDetail mtd = new MetricTargetDetail(targetName, targetType);
        try {
            Map<MetricTargetDetail, Integer> responseMap = MetricUtil.getResponseMetrics(Collections.singletonList(mtd));
            // The null check comes before returning because unboxing a missing Integer would throw
            // NullPointerException.
            if (responseMap.get(mtd) != null) {
                return responseMap.get(mtd);
            }
        } catch (EMSystemException e) {
        }
        return -1;
    }

}
