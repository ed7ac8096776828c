/*
 * Orders metric column descriptions by column name and reports whether two columns differ in a way
 * marked as a critical query change. getRuleOperations checks name, trimmed label, type and key
 * flag in that order. It adds CRITICAL_QUERY at the first mismatch, so the returned set is either
 * empty or holds just that value.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.DisplayString64Def;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MetricColumnInfoT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.NumberOrString;

public class MetricColumnInfoTComparator implements Comparator<MetricColumnInfoT>, RuleOperation<MetricColumnInfoT>
{

    @Override
    public int compare(MetricColumnInfoT mci1, MetricColumnInfoT mci2)
    {
        String columnName1 = mci1.getColumnName();
        String columnName2 = mci2.getColumnName();
        return (columnName1.compareTo(columnName2));
    }

    @Override
    public Set<RuleOperationEnum> getRuleOperations(MetricColumnInfoT mci1, MetricColumnInfoT mci2)
    {
        Set<RuleOperationEnum> result = new HashSet<RuleOperationEnum>();
        String columnName1 = mci1.getColumnName();
        DisplayString64Def columnLabel1 = mci1.getColumnLabel() ;
        NumberOrString columnType1 = mci1.getColumnType();
        String isKey1 = mci1.getIsKey();
        String columnName2 = mci2.getColumnName();
        DisplayString64Def columnLabel2 = mci2.getColumnLabel() ;
        NumberOrString columnType2 = mci2.getColumnType();
        String isKey2 = mci2.getIsKey();
        // Checks stop at the first difference, since later ones could only add the same value
        // again. Labels are trimmed before comparing, so "Size " and "Size" count as the same, and
        // both label objects must be present because getValue is called on them.
        if(columnName1.compareTo(columnName2) !=0)
        {
            result.add(RuleOperationEnum.CRITICAL_QUERY);
        }else if(columnLabel1.getValue().trim().compareTo(columnLabel2.getValue().trim()) !=0)
        {
            result.add(RuleOperationEnum.CRITICAL_QUERY);
        }else if(columnType1.compareTo(columnType2) !=0)
        {
            result.add(RuleOperationEnum.CRITICAL_QUERY);
        }else if(isKey1.compareTo(isKey2) !=0)
        {
            result.add(RuleOperationEnum.CRITICAL_QUERY);
        }
        return result;
    }
}
