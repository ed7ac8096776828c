/*
 * Orders metrics by name and works out which rule operations a change between two metrics
 * requires. getRuleOperations first merges the result of comparing the two column lists. It then
 * adds CRITICAL_QUERY if metric name, source, target type or source type differs. Every path here
 * and in the column comparators adds only CRITICAL_QUERY, so the result is either empty or that
 * single value.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MetricColumnListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MetricT;

public class MetricTComparator implements Comparator<MetricT>, RuleOperation<MetricT>
{
    private static Logger log = Logger.getLogger(MetricTComparator.class);
  
    /**
     * Sorting uses the metric name only, so two metrics with the same name but different sources
     * compare as equal here.
     */
    @Override
    public int compare(MetricT m1, MetricT m2)
    {
        //metric name only
        int result = 0;
        String metricName1 = m1.getMetricName();
        String metricName2 = m2.getMetricName();
        result = metricName1.compareTo(metricName2);
        
        return result;
    }
    
    
    @Override
    public Set<RuleOperationEnum> getRuleOperations(MetricT m1, MetricT m2) {
        Set<RuleOperationEnum> result = new HashSet<RuleOperationEnum>();
        //columns + metricName + source + targetType + sourceType
        String metricName1 = m1.getMetricName();
        String source1 = m1.getSource();
        String targetType1 = m1.getTargetType();
        String sourceType1 = m1.getSourceType();
        
        String metricName2 = m2.getMetricName();
        String source2 = m2.getSource();
        String targetType2 = m2.getTargetType();
        String sourceType2 = m2.getSourceType();
        
        MetricColumnListT mcl2 = m2.getMetricColumnList();
        MetricColumnListT mcl1 = m1.getMetricColumnList();
        MetricColumnListTComparator metricColumnListTComparator = new MetricColumnListTComparator();
        // Column lists are compared first and unconditionally, so a column change is reported even
        // when all scalar fields match. Both metrics' column lists are left sorted by name.
        result.addAll(metricColumnListTComparator.getRuleOperations(mcl1, mcl2));
        // Only the first differing field matters, since later ones would add the same value.
        // Source type uses equals and the others use compareTo, which give the same yes/no answer
        // for non-null strings.
        if(metricName1.compareTo(metricName2) != 0)
        {
            result.add(RuleOperationEnum.CRITICAL_QUERY);
        }else if(source1.compareTo(source2) != 0)
        {
            result.add(RuleOperationEnum.CRITICAL_QUERY);
        }else if(targetType1.compareTo(targetType2) != 0)
        {
            result.add(RuleOperationEnum.CRITICAL_QUERY);
        }else if(!sourceType1.equals(sourceType2))
        {
            result.add(RuleOperationEnum.CRITICAL_QUERY);
        }    
        
        return result;
    }
}
