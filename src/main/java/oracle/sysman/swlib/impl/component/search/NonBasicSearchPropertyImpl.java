/*
 * Describes a search property that is never a base-query column, an entity property or a cache
 * property, so InFilterSqlImpl renders it through its switch on the basic-property kind. The name
 * comes from the enum, except for REVISION_PARAMETER, which uses the name given to the
 * two-argument constructor.
 */
package oracle.sysman.swlib.impl.component.search;

import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.SearchableTypesEnum;

public class NonBasicSearchPropertyImpl extends AbstractSearchProperty
{

    private BasicPropertiesEnum m_prop;
    private String m_propName;

    public NonBasicSearchPropertyImpl(BasicPropertiesEnum prop)
    {
        m_prop = prop;
    }
    
    public NonBasicSearchPropertyImpl(BasicPropertiesEnum prop, String propName)
    {
        m_prop = prop;
        m_propName = propName;
    }

    @Override
    public String getName()
    {
        String name = null;
    
        switch (m_prop)
        {
            case REVISION_PARAMETER:
                // With the one-argument constructor m_propName is null, so this branch then
                // returns null.
                name = m_propName;
                break;
            default:
                name = m_prop.getName();
        }

        return name;
    }

    @Override
    public SearchableTypesEnum getType()
    {
        return m_prop.getType();
    }

    @Override
    public boolean isBaseQueryPart()
    {
        return false;
    }

    @Override
    public String getBaseQueryCol()
    {
        return null;
    }

    @Override
    public boolean isEntityProperty()
    {
        return false;
    }

    @Override
    public boolean isCacheProperty()
    {
        return false;
    }

    @Override
    public BasicPropertiesEnum getBasicProperty()
    {
        return m_prop;
    }

}
