/*
 * Combines child filters into one SQL condition joined by a single operator string, so AND and OR
 * groups share this class. generate asks each child for its segment and numbers that child's
 * placeholders after the parameters already gathered. It joins the pieces with the operator, wraps
 * the result in parentheses and returns the merged parameter list in the same order.
 */
package oracle.sysman.swlib.impl.component.search;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.component.search.ORFilter;

public class ANDORFilterSqlImpl extends AbstractFilterSqlImpl implements ANDFilter, ORFilter
{
    List<Filter> m_filters;
    
    
    /**
     * The operator is stored as given. The is-checks trim it and ignore case, but generate splices
     * it into the SQL verbatim.
     */
    ANDORFilterSqlImpl( String op ) 
    {
	super();
         m_filters = new ArrayList<Filter>();

         m_Operator = op;
    }
    
    public void addFilter(Filter f)
    {
     m_filters.add(f);
    }


    List<Filter> getFilters()
    {
	return m_filters;
    }


    boolean isAndFilter()
    {
	return m_Operator != null && "AND".equalsIgnoreCase(m_Operator.trim());
    }
    
    boolean isOrFilter()
    {
	return m_Operator != null && "OR".equalsIgnoreCase(m_Operator.trim());
    }


    /* 
     * Joins the SQL of the child filters with this filter's operator.
     */
   protected SqlSegment generate(int seq ) throws EntitySearchException
    {
   	List<SqlParameter> params = new ArrayList<SqlParameter>();
   	String seg = "";
   	int i = 0;
   	if ( m_filters.size() > 0 )
   	{
	   for ( Filter f : m_filters ) 
	   {
	       // Null children are skipped and use up no placeholder numbers.
	       if (f == null) 
	       {
	       	   continue;
	       } 
	
	       AbstractFilterSqlImpl afs1 = ( AbstractFilterSqlImpl )f;
	       // Offsetting by params.size() keeps placeholder numbers unique: with seq 0 and two
	       // one-parameter children, the first child uses {0} and the second uses {1}.
	       SqlSegment ss = afs1.generate( seq + params.size() );
               
	        
	       // The operator goes only between pieces. A later child whose SQL is empty is left out
	       // of the join.
	       if ( i != 0 )
	       {
		   String sql;
		   sql = ss.getSQLString();
		   if ( sql != null && !sql.equals("") ) 
		      seg += m_Operator + sql;
	       }
	       else 
	       {
		   seg += ss.getSQLString();
	       }
	
	       if ( seg != null && !seg.equals("") ) 
	       {
		   params.addAll( ss.getParams() );
		   i++;
	       }
	    }
    }
	if ( !seg.equals("") ) 
	{
	    seg="("+seg+")";
	}
	
	MessageFormat format = new MessageFormat(seg);	
	SqlSegment sqlSegment = new SqlSegment( params, format, seg);
	return sqlSegment;
    }




@Override
/**
* This method would not make much sense in case of OR,AND filter implementation, returns null
*/
public List<? extends Object> getValues()
{
  return null;
}

}
