/*
 * Supplies attribute hints for view criteria items from a per-attribute-name cache of
 * CustomCriteriaItemAttributeHintImpl objects. Query execution, row creation and hit counting pass
 * straight through to the superclass with their results unchanged.
 */
package oracle.sysman.core.gccompliance.model.library.standard.test.view;

import java.sql.ResultSet;
import java.util.HashMap;

import oracle.jbo.AttributeHints;
import oracle.jbo.ViewCriteriaItem;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class RuleTestViolationVOImpl extends EMViewObjectImpl
{
    /**
     * Keyed by the criteria item's attribute name and held per view object instance, so hints
     * built once are reused on later calls.
     */
    HashMap<String, AttributeHints> hintsMap = new HashMap<String, AttributeHints>();

    @Override
    public AttributeHints getCriteriaItemAttributeHints(ViewCriteriaItem vci)
    {
        // Any non-null item gets the cached custom hints; only a null item reaches the superclass.
        if (vci != null)
        {
            return getCustomCriteriaItemAttributeHints(vci);
        }
        return super.getCriteriaItemAttributeHints(vci);
    }

    private AttributeHints getCustomCriteriaItemAttributeHints(ViewCriteriaItem vci)
    {
        AttributeHints cutomAttributeHints = null;
        String vciName = vci.getAttributeDef().getName();

        // Two items bound to the same attribute name share the hints object created for whichever
        // of them was seen first.
        if ((cutomAttributeHints = hintsMap.get(vciName)) == null)
        {
            cutomAttributeHints = new CustomCriteriaItemAttributeHintImpl(vci);
            hintsMap.put(vciName, cutomAttributeHints);
        }
        return cutomAttributeHints;
    }

    public RuleTestViolationVOImpl()
    {
    }

    @Override
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
    {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    @Override
    protected boolean hasNextForCollection(Object qc)
    {
        boolean bRet = super.hasNextForCollection(qc);
        return bRet;
    }

    @Override
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
    {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet)
    {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }


}
