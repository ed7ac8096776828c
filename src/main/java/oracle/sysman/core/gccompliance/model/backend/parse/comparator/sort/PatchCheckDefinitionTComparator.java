/*
 * Works out which rule operations a change in a patch check definition needs. Life cycle state,
 * platform and version are checked for presence with NullComparator and then by value, and the
 * selected patch lists go through PatchListTypeComparator. A changed life cycle state adds only
 * CRITICAL_TGT_PROP_FILTER. A changed platform or version adds that value together with
 * CRITICAL_QUERY, and a changed patch list adds CRITICAL_QUERY.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.sort;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchCheckDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PatchListType;

public class PatchCheckDefinitionTComparator implements RuleOperation<PatchCheckDefinitionT>{

    @Override
    public Set<RuleOperationEnum> getRuleOperations(
            PatchCheckDefinitionT pcd1, PatchCheckDefinitionT pcd2) {
        
        Set<RuleOperationEnum> ruleCriticalOperationEnum=new HashSet<RuleOperationEnum>();
        NullComparator nullComparator=new NullComparator();
        //check if the target properties filter is changed.
        String xml_lcstate=pcd1.getCheckLifeCycleState();
        BigInteger xml_platformId=pcd1.getCheckPlatform();
        String xml_version=pcd1.getCheckVersion();
        String db_lcstate=pcd2.getCheckLifeCycleState();
        BigInteger db_platformId=pcd2.getCheckPlatform();
        String db_version=pcd2.getCheckVersion();
        // 0 means both values are absent and counts as unchanged. 1 or -1 means only one side has
        // a value and counts as changed. 3 means both are present, so the values themselves are
        // compared.
        int compare_value=nullComparator.compare(xml_lcstate, db_lcstate);
        if(compare_value==1 || compare_value==-1 || (compare_value==3 && !db_lcstate.equals(xml_lcstate)))
            ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER);
        compare_value=nullComparator.compare(xml_platformId, db_platformId);
        // Platforms are compared by longValue. Example: 7 against 7 adds nothing, while 7 against
        // an absent platform adds both values.
        if(compare_value==1 || compare_value==-1 || (compare_value==3 && db_platformId.longValue()!=xml_platformId.longValue())){
            ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER);
            ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_QUERY);
        }
        compare_value=nullComparator.compare(xml_version, db_version);
        if(compare_value==1 || compare_value==-1 ||(compare_value==3 && !db_version.equals(xml_version))){
            ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER);
            ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_QUERY);
        }
        PatchListType db_plt=pcd2.getSelectedPatchList();
        PatchListType xml_plt=pcd1.getSelectedPatchList();
        PatchListTypeComparator patchCompare=new PatchListTypeComparator();
        // The second definition's list is passed first. PatchListTypeComparator returns 0 for
        // matching lists and 1 otherwise, so any non-zero value means a change.
        compare_value=patchCompare.compare(db_plt, xml_plt);
        if(compare_value!=0){
            ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_QUERY);
        }
        
        
        return ruleCriticalOperationEnum;
    }

}
