package oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view;

import java.util.Map;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class RuleFiltersSelectedVOImpl extends EMViewObjectImpl
{

    /**
     * Keyed by facet id; it stays null until saveSelectedFiltersMap is called.
     */
    private Map<oracle.jbo.domain.Number, Integer> m_selectedFiltersMap;

    public void saveSelectedFiltersMap(Map<oracle.jbo.domain.Number, Integer> selectedFiltersMap)
    {
        // Stores the caller's map itself, so later changes the caller makes to that map show up in
        // the lookups below.
        m_selectedFiltersMap = selectedFiltersMap;
    }

    /**
     * Returns null both when no map has been saved and when the facet id has no entry.
     */
    public Integer getSelectedFiltersCount(oracle.jbo.domain.Number facetId)
    {
        Integer pcount = null;
        if (m_selectedFiltersMap != null) {
            pcount = m_selectedFiltersMap.get(facetId);
        }
        return pcount;
    }

    /**
     * This is the default constructor.
     */
    public RuleFiltersSelectedVOImpl()
    {
    }

    /**
     * Gets the named bind variable used by the view object.
     * @return the bind variable value
     */
    public Raw getcheckGuidBind()
    {
        // Reads the named where-clause parameter; the name must match the bind variable declared
        // for this view object.
        return (Raw) getNamedWhereClauseParam("checkGuidBind");
    }

    /**
     * Sets <code>value</code> for the named bind variable used by the view object.
     * @param value value to bind as checkGuidBind
     */
    public void setcheckGuidBind(Raw value)
    {
        setNamedWhereClauseParam("checkGuidBind", value);
    }
}
