package oracle.sysman.core.ecm.uimodel.topo.view;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.core.ecm.uimodel.topo.applicationModule.TopoAMImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Rows are built in memory from the target types held by the Tier view object for a given tier,
 * not fetched from SQL results.
 */
public class TierTargetTypeVOImpl extends EMViewObjectImpl
{

    /**
     * This is the default constructor (do not remove)
     */
    public TierTargetTypeVOImpl()
    {
    }

    private TierVOImpl getTierVO()
    {
        TopoAMImpl am = (TopoAMImpl) getApplicationModule();
        // Assumes the application module is a TopoAMImpl that defines a view object instance named
        // "Tier"; otherwise the casts fail.
        TierVOImpl tierVO = (TierVOImpl) am.findViewObject("Tier");
        return tierVO;
    }

    /**
     * Override this method to setup the user data structure.
     * @param qc This is the query collection instance on which user data will be initialized
     * @param params The parameters map used to get the full list of all the paramters set on the query
     * and also the number of remaining parameter that were set programatically.
     * @param numUserParams Number of user specific remaining parameters in the parameter map.
     */
    protected void executeQueryForCollection(Object qc,
                                             Object[] params,
                                             int numUserParams)
    {
        // The superclass runs first; the row source is then replaced with user data for this
        // collection.
        super.executeQueryForCollection(qc, params, numUserParams);

        TierVOImpl tierVO = getTierVO();
        Integer tier = null;
        if (params.length > 0)
        {
            // The first parameter entry is read as a name/value pair, with the tier value in slot
            // 1; it must be an Integer or the cast throws.
            Object[] tierParam = (Object[]) params[0];
            tier = (Integer) tierParam[1];
        }

        boolean hasChildren = false;
        if (tier != null)
        {
            // The returned set must not be null, or the loop throws NullPointerException.
            HashSet<String> types = tierVO.getTargetTypesForTier(tier);
            ArrayList<SortedTargetType> sortedTargetTypes = new ArrayList<SortedTargetType>();
            for (String targetType : types)
            {
                SortedTargetType tt = new SortedTargetType(targetType,
                                                           EcmModelNLSUtil.getTranslatedTargetType(targetType),
                                                           tier);
                sortedTargetTypes.add(tt);
            }
            if (sortedTargetTypes.size() > 0)
            {
                // Rows are ordered by translated display name, not by the raw type name.
                Collections.sort(sortedTargetTypes);
                // The iterator is stored per query collection, and hasNextForCollection and
                // createRowFromResultSet both consume it.
                setUserDataForCollection(qc, sortedTargetTypes.iterator());
                hasChildren = true;
            }
        }
        // When no tier is given or the set is empty, the fetch is marked complete at once, so no
        // rows are produced.
        if (!hasChildren)
        {
            //no tier given or the tier has no target types
            setFetchCompleteForCollection(qc, true);
        }
    }
    

    /**
     * hasNext implementation for collection
     * @param qc is query collection
     * @return boolean to indicate whether there are more rows to be fetched
     */
    protected boolean hasNextForCollection(Object qc)
    {
        boolean bRet = false;
        // A null iterator, as in the no-tier case, is treated as having no more rows.
        Iterator iter = (Iterator) getUserDataForCollection(qc);
        if (iter != null)
        {
            bRet = iter.hasNext();
        }
        if (bRet == false)
        {
            // fetch is complete
            setFetchCompleteForCollection(qc, true);
        }
        return bRet;
    }
    
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
    {
        TierTargetTypeVORowImpl row = null;
        
        Iterator iter = (Iterator) getUserDataForCollection(qc);
        // The iterator is assumed to be non-null; the framework calls this only after
        // hasNextForCollection returns true.
        if (iter.hasNext())
        {
            SortedTargetType tt = (SortedTargetType) iter.next();
            // The display name set here is for the stored attribute; the row getter recomputes it
            // from TargetType.
            row = (TierTargetTypeVORowImpl) createRow();
            row.setTargetType(tt.m_targetType);
            row.setTargetTypeDisplayName(tt.m_displayName);
            row.setTier(tt.m_tier);
        }
        
        return row;
    }

    public long getQueryHitCount(ViewRowSetImpl viewRowSet)
    {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }

    private class SortedTargetType implements Comparable
    {
        String m_targetType;
        String m_displayName;
        Integer m_tier;

        public SortedTargetType(String targetType, String displayName, Integer tier)
        {
            this.m_targetType = targetType;
            this.m_displayName = displayName;
            this.m_tier = tier;
        }
        public int compareTo(Object o)
        {
            // A null display name sorts before any non-null value; two null names compare equal.
            String other = ((SortedTargetType) o).m_displayName;
            if (this.m_displayName == null)
                return (other == null) ? 0 : -1;
            if (other == null)
                return 1;
            return this.m_displayName.compareTo(other);
        }

    }
}
