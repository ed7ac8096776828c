/*
 * Comparison job view that also holds a comparison-id to secondary-target map, which JobAMImpl
 * sets after each query. Its rows read the map through getSecondaryTargets to build their display
 * text.
 */
package oracle.sysman.core.ecm.uimodel.job.view;

import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Number;
import oracle.sysman.core.ecm.uimodel.job.applicationModule.CompareTarget;

/**Class that extends JobVO in order to retrieve comparison jobs.
 * 
 */
public class CompareJobVOImpl extends JobVOImpl {
    
    /**
     * Attribute name JobAMImpl uses to read the comparison id from secondary target rows.
     */
    public static final String COMPARISON_ID = "ComparisonId";
    public static final String JOB_DESCRIPTION = "JobDescription";
       
    /**
     * Replaced after every search on this view, so rows see the targets from the latest query.
     */
    private Map<Number, List<CompareTarget>> m_secondaryTargetsMap;

    public void setSecondaryTargetMap(Map<Number, List<CompareTarget>> secondaryTargets) {
        m_secondaryTargetsMap = secondaryTargets;
    }
    
    /**
     * Returns null when no map has been set or when the comparison has no secondary targets.
     * Callers must treat null as an empty list.
     */
    public List<CompareTarget> getSecondaryTargets(Number comparisonId) {
        List<CompareTarget> secondaryTargets = null;
        if (m_secondaryTargetsMap != null) {
            secondaryTargets = m_secondaryTargetsMap.get(comparisonId);
        }
        return secondaryTargets;
    }

    public String getecmMappingIdName() {
        return (String)getNamedWhereClauseParam("ecmMappingIdName");
    }
    
    public String getjobType() {
        return (String)getNamedWhereClauseParam("jobType");
    }

}
