/*
 * Compares two metric column lists regardless of column order and gathers the rule operations that
 * their differences call for. Both lists are sorted by column name and paired by position. Each
 * pair's operations from MetricColumnInfoTComparator are merged into one set.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MetricColumnInfoT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MetricColumnListT;

public class MetricColumnListTComparator implements RuleOperation<MetricColumnListT>
{

    @Override
    public Set<RuleOperationEnum> getRuleOperations(MetricColumnListT mc1,
                                                    MetricColumnListT mc2)
    {
        Set<RuleOperationEnum> result = new HashSet<RuleOperationEnum>();
        List<MetricColumnInfoT> mci1 = mc1.getMetricColumnInfo();
        List<MetricColumnInfoT> mci2 = mc2.getMetricColumnInfo();
        // Sorting is done in place on the lists that the column lists hand out, so callers see
        // their columns reordered by name afterwards.
        Collections.sort(mci1, new MetricColumnInfoTComparator());
        Collections.sort(mci2, new MetricColumnInfoTComparator());
        // Example: [b, a] and [a, b] both become [a, b] and yield an empty set. [a, b] against [a]
        // yields CRITICAL_QUERY from the size check alone. Two empty lists give an empty set.
        if(mci1 != null && mci2 != null && mci1.size() == mci2.size()){
            
            for (int i = 0; i < mci1.size(); i++) {
                MetricColumnInfoT metricColumnInfo1 = mci1.get(i);
                MetricColumnInfoT metricColumnInfo2 = mci2.get(i);
                MetricColumnInfoTComparator metricColumnInfoTComparator = new MetricColumnInfoTComparator();
                // The HashSet keeps one copy of each value, so several mismatched pairs still
                // leave a single CRITICAL_QUERY.
                result.addAll(metricColumnInfoTComparator.getRuleOperations(metricColumnInfo1, metricColumnInfo2));
            }
        }
        else {
          result.add(RuleOperationEnum.CRITICAL_QUERY);
        }
        return result;
    }

}
