package oracle.sysman.as.fmwhome.uimodel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataRow;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.DataTree;
import oracle.sysman.emInternalSDK.core.targetsearch.uimodel.PrivUtil;

/** Extends MW tree model by providing aggregate CPU data
* of all associated weblogic servers.
*/
public class MWRow extends DataRow
{
    // CPU Utilization does not it fit easily into cloud-independent UIModel, so stored further down at MIV tree level
    private double m_weblogicCPU = -1;
    private int m_weblogicServerCount = -1;
    private int m_removeTargetPriv = -1;
    private int m_configTargetPriv = -1;
    private static final Set<String> COHERENCE_WORKAROUND;
    // Parent types a coherence target may keep
    private static final Set<String> COHERENCE_ALLOWED_PARENTS;
    static
    {
        COHERENCE_WORKAROUND = new HashSet<String>();
        COHERENCE_WORKAROUND.add("oracle_coherence_cache");
        COHERENCE_WORKAROUND.add("oracle_coherence_node");
        COHERENCE_WORKAROUND.add("oracle_coherence_cache_partition");
        COHERENCE_ALLOWED_PARENTS = new HashSet<String>();
        COHERENCE_ALLOWED_PARENTS.add("weblogic_domain");
        COHERENCE_ALLOWED_PARENTS.add("oracle_ias_farm");
        COHERENCE_ALLOWED_PARENTS.add("oracle_coherence");
    }

    public MWRow(DataTree tree, String targetGuidString, String targetName, String targetType, String targetDisplayName, String parentGuidString)
    {
        super(tree, targetGuidString, targetName, targetType, targetDisplayName, parentGuidString);
    }

    /**
     * For coherence targets, drop parents that are not of an allowed type,
     * then only defer to the default handling if more than one parent remains.
     */
    @Override
    public void pickOneParent()
    {
        // A null parent set leaves the row as it is.
        if(null == super.getParentGuid_SET())
            return;
        // Coherence targets keep only parents of an allowed type that is not itself a coherence
        // cache, node or partition type.
        if(COHERENCE_WORKAROUND.contains(this.getTargetType()))
        {
            // Work around Coherence converging on top of JRF domain or IAS domain
            Iterator<String> iter = super.getParentGuid_SET().iterator();
            while(iter.hasNext())
            {
                String parentGuid = iter.next();
                // This expects every parent guid to have a row in the tree; a missing parent row
                // causes a NullPointerException.
                DataRow aParent = getDataTree().getDataRow(parentGuid);
                String parentType = aParent.getTargetType();
                if(!COHERENCE_WORKAROUND.contains(parentType) && COHERENCE_ALLOWED_PARENTS.contains(parentType))
                {
                    continue;
                }
                // Remove the parent that is not allowed
                iter.remove();
                // and detach this row from it
                aParent.removeChild(this);
            }
            // The parent is cleared first, so the row ends up with no parent if none was kept.
            setParentGuidString(null);
            // now, use the first remaining parent and only call through if still ambiguous.
            for (Iterator iterator = getParentGuid_SET().iterator(); iterator.hasNext();)
            {
                String aParentGuid = (String) iterator.next();
                setParentGuidString(aParentGuid);
                break;
            }
            // With zero or one parent left, the choice is already final; the set is cleared and
            // the default resolution is skipped.
            if(super.getParentGuid_SET().size() <= 1)
            {
                super.setParentGuid_SET(null);
                return;
            }
        }
        // Non-coherence rows, and coherence rows that still have several parents, go to the
        // default choice.
        super.pickOneParent();
    }

    private void updateCPUandServerCount()
    {
        int count = 0;
        double sum_cpu = 0;
        if(null != this.getChildren())
        {
            for(DataRow row : this.getChildren())
            {
                if(row instanceof MWRow)
                {
                    // Children's values are already averages, so each is weighted by its server
                    // count. For example, children with (2 servers, avg 40) and (1 server, 70)
                    // give (2*40+1*70)/3 = 50.
                    count += ((MWRow) row).getHeatmapWeblogicCount();
                    sum_cpu += ((MWRow) row).getHeatmapWeblogicCPU() * ((MWRow) row).getHeatmapWeblogicCount();
                }
            }
        }
        if(count > 0)
        {
            // Children that are not MWRow add nothing; with no servers the average is 0, not -1,
            // so it is not computed again.
            m_weblogicCPU = sum_cpu / count;
        }
        else
        {
            m_weblogicCPU = 0;
        }
        m_weblogicServerCount = count;
    }

    /**
     * Fetch data lazy and average the CPU utilization of all contributing weblogic servers
     * @return average of all weblogic server CPU utilization values, or 0 if none contribute.
     */
    public double getHeatmapWeblogicCPU()
    {
        // A real CPU value of exactly -1 would be taken as "not computed" and recomputed.
        if(-1 == m_weblogicCPU)
        {
            updateCPUandServerCount();
        }
        return m_weblogicCPU;
    }

    /**
     * Report how many weblogic servers contribute to CPU Util
     * @return count
     */
    public int getHeatmapWeblogicCount()
    {
        if(-1 == m_weblogicServerCount)
        {
            updateCPUandServerCount();
        }
        return m_weblogicServerCount;
    }

    /**
     * Store the CPU utilization of a single server; it counts as one server
     * when averaging at the parent rows.
     * @param cpuVal
     */
    public void setCPUData(double cpuVal)
    {
        m_weblogicCPU = cpuVal;
        // A count of 1 makes this row a leaf in the weighting, and the value is never replaced
        // later by an average of its children.
        m_weblogicServerCount = 1;
    }

    public boolean getRemoveTargetPriv()
    {
        if(-1 == m_removeTargetPriv)
        {
            m_removeTargetPriv = PrivUtil.hasPrivOnTarget(getTargetName(), getTargetType(), "FULL_TARGET");
        }
        return 1 == m_removeTargetPriv;
    }

    public boolean getConfigTargetPriv()
    {
        if(-1 == m_configTargetPriv)
        {
            m_configTargetPriv = PrivUtil.hasPrivOnTarget(getTargetName(), getTargetType(), "CONFIGURE_TARGET");
        }
        return 1 == m_configTargetPriv;
    }
}
