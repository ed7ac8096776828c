/*
 * Orders parameter values by name and reports whether two parameter values differ in name or in
 * any of their three thresholds. Any difference adds CRITICAL_PARAM, so the returned set is either
 * empty or holds that single value.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.ParamValueT;

public class ParamValueTComparator implements Comparator<ParamValueT>, RuleOperation<ParamValueT>
{

    @Override
    public int compare(ParamValueT rp1, ParamValueT rp2)
    {
        String paramName1 = rp1.getParamName();
        String paramName2 = rp2.getParamName();
        // Sort order comes from the parameter name alone; thresholds play no part.
        return (paramName1.compareTo(paramName2));
    }

    @Override
    public Set<RuleOperationEnum> getRuleOperations(ParamValueT pv1, ParamValueT pv2) {
        Set<RuleOperationEnum> result = new HashSet<RuleOperationEnum>();
        String paramName1= pv1.getParamName();
        String critThreshold1 = pv1.getCritThreshold();
        String warnThreshold1 = pv1.getWarnThreshold();
        String minorWarnThreshold1 = pv1.getMinorWarnThreshold();
        
        String paramName2= pv2.getParamName();
        String critThreshold2 = pv2.getCritThreshold();
        String warnThreshold2 = pv2.getWarnThreshold();
        String minorWarnThreshold2 = pv2.getMinorWarnThreshold();
               
        // Every check runs even after an earlier mismatch, but the set keeps CRITICAL_PARAM only
        // once. Parameter names must be present, since compareTo is called on the first one.
        if(paramName1.compareTo(paramName2) !=0)
            result.add(RuleOperationEnum.CRITICAL_PARAM);
        // Each threshold follows the same rule: both absent counts as equal, exactly one absent
        // counts as changed, and two present values are compared as strings. Example: critical
        // "90" against null adds CRITICAL_PARAM, while null against null adds nothing.
        if(critThreshold1 == null && critThreshold2 == null){
            //both null
        }else if(critThreshold1 == null || critThreshold2 == null){
            //only one is null
            result.add(RuleOperationEnum.CRITICAL_PARAM);
        }else{
            // Thresholds are compared as text, so "90" and "90.0" count as different values.
            if(critThreshold1.compareTo(critThreshold2) !=0)
                result.add(RuleOperationEnum.CRITICAL_PARAM);
        }
        if(warnThreshold1 == null && warnThreshold2 == null){
            //both null
        }else if(warnThreshold1 == null || warnThreshold2 == null){
            //only one is null
            result.add(RuleOperationEnum.CRITICAL_PARAM);
        }else{
            if(warnThreshold1.compareTo(warnThreshold2) !=0)
                result.add(RuleOperationEnum.CRITICAL_PARAM);
        }
        if(minorWarnThreshold1 == null && minorWarnThreshold2 == null){
            //both null
        }else if(minorWarnThreshold1 == null || minorWarnThreshold2 == null){
            //only one is null
            result.add(RuleOperationEnum.CRITICAL_PARAM);
        }else{
            if(minorWarnThreshold1.compareTo(minorWarnThreshold2) !=0)
                result.add(RuleOperationEnum.CRITICAL_PARAM);
        }
        return result;
    }

}
