/*
 * Supplies the metric data behind EMBPELComponent's trend, activity-time, processing-time and
 * reference views. The class has no fields. The two trend methods return new empty lists. Activity
 * time and processing time are read through BPELSEMetricsHelper, falling back to an empty
 * collection if the read throws. getReferenceMetrics runs a realtime batch query for the
 * component's reference rollup and writes fault, message and response-time values into the
 * caller's own reference maps, returning that same list.
 */
package oracle.sysman.emai.model.sca.bpel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricBatchProvider;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricQueryInput;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emai.model.sca.soainfra.bpel.ActivityMetrics;
import oracle.sysman.emai.model.sca.soainfra.bpel.BPELSEMetricsHelper;

public class EMBPELMetricsHelper
{
    /**
     * Returns the processing trend; always an empty list.
     *
     * @param component
     */
    public ArrayList<Object[]> getProcessingTrend(EMBPELComponent component)
    {
        ArrayList<Object[]> relRows = new ArrayList<Object[]>();
        return relRows;
    }

    /**
     * Returns the states trend; always an empty list.
     *
     * @param component
     */
    public ArrayList<Object[]> getStatesTrend(EMBPELComponent component)
    {
        ArrayList<Object[]> relRows = new ArrayList<Object[]>();
        return relRows;
    }

    public List<ActivityMetrics> getActivityTimeDistribution(EMBPELComponent component)
    {
        try
        {
            List<ActivityMetrics> list = BPELSEMetricsHelper.readActivityTimeDistributionMetric(component);
            return list;
        }
        catch (Exception e)
        {
            // TODO log error or inform user
            e.printStackTrace();
        }
        // This line is reached only when the read threw, and the caller gets a new empty list
        // instead of the exception.
        return new ArrayList<ActivityMetrics>();
    }
    
    public Map<String, Object> getBPELComponentProcessingTime(EMBPELComponent component)
    {
        try
        {
            return BPELSEMetricsHelper.getBPELComponentProcessingTime(component);
        }
        catch (Exception e)
        {
            // TODO log error or inform user
            e.printStackTrace();
        }
        // This line is reached only when the read threw, and the caller gets an empty map instead
        // of the exception.
        return new HashMap<String, Object>();
    }    

    /**
     * Returns metric information for a list of references
     *
     * @param component
     * @param refs
     */
    public List<Map<String, Object>> getReferenceMetrics(EMBPELComponent component, List<Map<String, Object>> refs)
    {
        List<Map<String, Object>> opsMetrics = new ArrayList<Map<String, Object>>();

        try
        {
            // Without a MAS connection no query runs, and refs comes back untouched.
            if (component.getMasConn() == null)
                return refs;

            // The provider is built for realtime data, not a historical range.
            MetricBatchProvider mbp = MetricUtil.getMetricBatchProvider(MetricUtil.Duration.REALTIME);

            //  1.  Operation metrics
            LinkedHashMap<String, String> mqiKeyInfo = new LinkedHashMap<String, String>();
            // These keys select the rows for this component: its name as the assembly member, plus
            // the composite revision, composite and domain.
            mqiKeyInfo.put("soainfra_composite_assembly_member", component.getComponentName());
            mqiKeyInfo.put("soainfra_composite_revision", component.getCompositeVersion());
            mqiKeyInfo.put("soainfra_composite", component.getCompositeName());
            mqiKeyInfo.put("soainfra_domain", component.getDomainName());
            List<String> mqiColNames1 = new ArrayList<String>();
            mqiColNames1.add("Name");
            mqiColNames1.add("instances.errorCount");
            mqiColNames1.add("instances.eventCount");
            mqiColNames1.add("instances.averageTime");
            // The metric name is the target type, a colon, then the rollup metric, and the same
            // string must be used when the rows are read back after the query.
            MetricQueryInput mqi1 = new MetricQueryInput(component.getTargetType() + ":soainfra_component_references_rollup_by_revision", mqiColNames1, mqiKeyInfo);
            // The parameters must be added before queryMetrics runs, because the rows are only
            // available afterward.
            mbp.addMetricParams(mqi1);

            //  2.  Perform batch query
            mbp.queryMetrics();

            //  3.  Put operations metric into the matching references
            opsMetrics = mbp.getMetricRows(component.getTargetType() + ":soainfra_component_references_rollup_by_revision");
            // When the query yields no rows, refs comes back unchanged.
            if (opsMetrics == null)
                return refs;
            for (Map<String, Object> opsMetric : opsMetrics)
            {
                String referenceName = (String) opsMetric.get("Name");

                // Everything from the first slash on is dropped, so "OrderRef/submit" matches the
                // reference named "OrderRef".
                if (referenceName != null && referenceName.indexOf("/") >= 0)
                    referenceName = referenceName.substring(0, referenceName.indexOf("/"));

                Map<String, Object> ref = null;
                // This is a linear search for the first ref whose "name" equals the stripped name.
                // A ref without a "name" entry throws here, and the catch below absorbs it,
                // leaving only the earlier rows applied.
                for (int k=0; k < refs.size(); k++)
                {
                    Map<String, Object> cu = refs.get(k);
                    if (cu.get("name").equals(referenceName))
                    {
                        ref = cu;
                        break;
                    }
                }

                if (ref != null)
                {
                    // The ref is updated in place, so changes show through the list the caller
                    // passed in. Rows with no matching ref are skipped.
                    ref.put("name", referenceName);
                    ref.put("faults", opsMetric.get("instances.errorCount"));
                    ref.put("messages", opsMetric.get("instances.eventCount"));
                    ref.put("avRespTime", opsMetric.get("instances.averageTime"));
                }
            }
        }
        catch (Throwable th)
        {
            // Any Throwable, including one thrown midway, is printed, and refs is returned with
            // whatever updates had already been made.
            th.printStackTrace();
        }

        return refs;
    }
}
