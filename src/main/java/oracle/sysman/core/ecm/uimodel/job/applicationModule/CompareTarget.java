/*
 * Holds one secondary target of a comparison job, filled from one row of the
 * ComparisonSecondaryTargetVO query by JobAMImpl.retrieveCompareSecondaryTargets. The comparison
 * id is the key used to group these objects per comparison.
 */
package oracle.sysman.core.ecm.uimodel.job.applicationModule;

import oracle.jbo.domain.Number;

/**
 * This class is used to transfer comparison target information.
 *
 */
public class CompareTarget {   
    /**
     * Key under which this target is grouped in the secondary target map; rows with equal ids end
     * up in the same list.
     */
    private Number m_comparisonId;
    private Number m_comparisonConfigId;
    /**
     * Filled from the SecondConfigEntityId column of the query row.
     */
    private Number m_configEntityId;
    /**
     * Filled from the SecondTargetName column; CompareJobVORowImpl joins these names with ", " for
     * display.
     */
    private String m_targetName;
    private String m_targetType;
    
    public CompareTarget() {
    }

    public void setComparisonId(Number comparisonId) {
        m_comparisonId = comparisonId;
    }

    public Number getComparisonId() {
        return m_comparisonId;
    }

    public void setComparisonConfigId(Number comparisonConfigId) {
        m_comparisonConfigId = comparisonConfigId;
    }

    public Number getComparisonConfigId() {
        return m_comparisonConfigId;
    }

    public void setConfigEntityId(Number configEntityId) {
        m_configEntityId = configEntityId;
    }

    public Number getConfigEntityId() {
        return m_configEntityId;
    }

    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    public String getTargetName() {
        return m_targetName;
    }

    public void setTargetType(String targetType) {
        m_targetType = targetType;
    }

    public String getTargetType() {
        return m_targetType;
    }
    
}
