/*
 * Search property identified only by a caller-given name and always typed STRING. It reports
 * itself as neither a base-query column nor an entity property but as a cache property. That sends
 * FilterSqlImpl to its subquery over file transfers to a named host. It has no basic property.
 */
package oracle.sysman.swlib.impl.component.search;

import oracle.sysman.emSDK.swlib.component.search.BasicPropertiesEnum;
import oracle.sysman.emSDK.swlib.component.search.SearchableTypesEnum;

public class CacheSearchPropertyImpl extends AbstractSearchProperty
{    
    private String m_prop;
    
    public CacheSearchPropertyImpl(String propName)
    {
        m_prop = propName;
    }
    
    /**
     * The name of this property.
     */
    @Override
    public String getName()
    {
     return m_prop;
    }
     
 
    /**
     * The data type of the property.
     */
    @Override
    public SearchableTypesEnum getType()
    {
        return SearchableTypesEnum.STRING;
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
        return true;
    }
    @Override
    public BasicPropertiesEnum getBasicProperty()
    {
        return null;
    }
}
