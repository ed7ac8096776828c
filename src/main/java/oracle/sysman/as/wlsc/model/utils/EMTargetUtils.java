/*
 * Static, stateless helpers that fetch EM target response status from MetricUtil, with one
 * overload keyed by target name and one by TargetInstance. They follow the same steps as the
 * EMTargetManager instance methods of the same name but need no target index, so callers can query
 * status without building one.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricTargetDetail;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Logger;

public class EMTargetUtils {
    
    private static final Logger s_log = Logger.getLogger(EMTargetUtils.class);
    
    /**
     * Get EM target status map
     * @param emTargetNames
     * @param emTargetType
     */
    public static Map<String, Integer> getEMTargetStatus(Collection<String> emTargetNames, String emTargetType) {
        // A null name collection or a null type returns an empty map at once, before MetricUtil is
        // called.
        Map<String, Integer> result = new HashMap<String, Integer>();
        if(emTargetNames==null || emTargetType==null) {
            return result;
        }
        
        try {
            List<MetricTargetDetail> mtdList = new ArrayList<MetricTargetDetail>();
            for (String emTargetName : emTargetNames) {
                MetricTargetDetail mtd = new MetricTargetDetail(emTargetName, emTargetType);
                mtdList.add(mtd);
            }

            // All details go to MetricUtil in one call; a null answer yields an empty result.
            Map<MetricTargetDetail, Integer> statusMap = MetricUtil.getResponseMetrics(mtdList);

            if (statusMap == null) {
                return result;
            }

            Iterator<MetricTargetDetail> iter = statusMap.keySet().iterator();

            while (iter.hasNext()) {
                MetricTargetDetail key = iter.next();
                if(key==null) {
                    continue;
                }

                Integer value = statusMap.get(key);

                // Keys come from each returned detail's target name, so names missing from
                // MetricUtil's answer are missing here too, and a later duplicate name overwrites
                // an earlier one.
                result.put(key.getTargetName(), value);
            }
            
        } catch (Exception e) {
            // Any failure is logged as a warning and the entries gathered so far are returned.
            s_log
                    .warning("Exception occurs when getting target status.", e);
        }
        return result;
    }
    
    /**
     * Get EM target status map
     * @param emTargets
     */
    public static Map<TargetInstance, Integer> getEMTargetStatus(Collection<TargetInstance> emTargets) {
        // Takes the type from each target instead of one shared type; a null collection returns an
        // empty map.
        Map<TargetInstance, Integer> result = new HashMap<TargetInstance, Integer>();
        if(emTargets==null) {
            return result;
        }

        try {
            List<MetricTargetDetail> mtdList = new ArrayList<MetricTargetDetail>();
            for (TargetInstance emTarget : emTargets) {
                MetricTargetDetail mtd = new MetricTargetDetail(emTarget.getName(), emTarget.getType(), emTarget);
                mtdList.add(mtd);
            }

            Map<MetricTargetDetail, Integer> statusMap = MetricUtil.getResponseMetrics(mtdList);

            if (statusMap == null) {
                return result;
            }

            Iterator<MetricTargetDetail> iter = statusMap.keySet().iterator();

            while (iter.hasNext()) {
                MetricTargetDetail key = iter.next();
                if(key==null) {
                    continue;
                }

                Integer value = statusMap.get(key);

                // Keys are the TargetInstance objects carried back in the details, not their
                // names.
                result.put(key.getTargetInstance(), value);
            }

        } catch (Exception e) {
            s_log
                    .warning("Exception occurs when getting target status.", e);
        }
        return result;
    }    
}
