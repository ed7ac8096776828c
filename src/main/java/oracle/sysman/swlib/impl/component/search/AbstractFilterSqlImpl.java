package oracle.sysman.swlib.impl.component.search;

import java.util.List;

import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;
import oracle.sysman.emSDK.swlib.component.search.SearchableTypesEnum;
import oracle.sysman.swlib.spi.component.search.SearchFilter;

/**
 * Base of the SQL filters: generate(seq) returns a fragment whose placeholders start at {seq} and
 * run on in order of the segment's parameter list.
 */
public abstract class AbstractFilterSqlImpl implements SearchFilter
{
  /**
   * The search property used to create this filter.
   */
     AbstractSearchProperty m_prop;
    
    /**
     * The operator used to create the filter.
     */
    String m_Operator;
    
    /**
     * Implementations must number their placeholders from seq so composite filters can offset
     * siblings by parameter count.
     */
    protected abstract SqlSegment generate(int seq) throws EntitySearchException;
    
    public AbstractFilterSqlImpl()
    {
    	
    }
    
    public AbstractFilterSqlImpl(  AbstractSearchProperty prop, String Operator )
    {
    	m_Operator = Operator;
        m_prop = prop;
        
    }
    /**  
     * The search property used to create this filter.
     */
    public SearchProperty getProperty()
    {
        return m_prop;
    }
    /**
     * The operator used to create the filter.
     */
    public String getOperator()
    {
      return m_Operator;
    }
    /**
     * The values used to create the filter.
     */
    public abstract List<? extends Object> getValues();
    
    /**
     * Returns null when the filter was built without a property, as AND/OR filters are.
     */
    public SearchableTypesEnum getType()
    {
        if( m_prop != null)
            return m_prop.getType();
        else
     return null;
    }

}
