/*
 * Limits entities to one directory by comparing E.DIRECTORY_ID with a bound directory id. When
 * recursive, it also admits every directory beneath that one. The operator is fixed and never
 * appears in the SQL. A null id yields an empty fragment with no parameters.
 */
package oracle.sysman.swlib.impl.component.search;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.SearchProperty;

public class InDirectorySqlImpl extends AbstractFilterSqlImpl 
{
	
	boolean m_recursive;
    String m_dirGuid;
    
    public InDirectorySqlImpl( SearchProperty sp, String dirGuid, boolean recursive) {
        // The property is only cast and stored; the SQL does not depend on it.
        m_prop = ( AbstractSearchProperty)sp;
        m_Operator = "NO_OPERATOR";
        m_dirGuid = dirGuid;
        m_recursive = recursive;

    }
    
    /*
     * Depending upon the type of property we will create SQlSnippet(Sql fragment),
     * a SqlParamter list which will hold all the parameters used in this snippet
     * and then create a MessageFormat object. 
     */
  
    protected SqlSegment generate( int seq ) throws EntitySearchException 
    {
      	return generateInternal( seq );
    }
    
    
    private SqlSegment generateInternal( int seq ) throws EntitySearchException 
    {
        List<SqlParameter> params = new ArrayList<SqlParameter>();
	String seg = "";
     
        if(m_dirGuid != null)
        {
             //1 String param
             SqlParameter param = new SqlParameter( m_dirGuid) ;
             params.add(param);
             
             // Recursion needs the same id twice: once for the direct test at {seq} and once for
             // the START WITH at {seq+1}.
             if(m_recursive)
            {
                 //1 String param
                 param = new SqlParameter( m_dirGuid) ;
                 params.add(param);
             }	
             //Builds Sub-query
             seg = getSqlSnip(seq) ;
            
        }
	MessageFormat format = new MessageFormat(seg);	
	 
	SqlSegment sqlSegment = new SqlSegment(params, format, seg);
	return sqlSegment;
    }
   
     /**
      * This method will generate the proper SQL fragment for the filter
      *
      */
    private String getSqlSnip(int seq) 
    {
        String sqlSnip = null;

        sqlSnip = "E.DIRECTORY_ID = {" + seq + "}";
	if (m_recursive)
	{
            // With seq 2 this gives E.DIRECTORY_ID = {2} OR membership in the tree walked down
            // through CONNECT BY from directories whose PARENT_ID is {3}. The directory itself is
            // covered by the first test.
            sqlSnip = "E.DIRECTORY_ID = {" + seq + "}" + 
                      " OR " + 
                      "E.DIRECTORY_ID IN (SELECT " + 
                                                " DIRECTORY_ID" +
                                           " FROM " +
                                              " MGMT_SWLIB_DIRECTORIES" + 
                                           " START WITH PARENT_ID = {" + ++seq + "}" +
                                           " CONNECT BY " +
                                               " PRIOR DIRECTORY_ID = PARENT_ID" +
                                          ") ";


	}
	
	// The parentheses keep the OR grouped when ANDed with other filters.
	sqlSnip = " (" + sqlSnip + ") ";

        return sqlSnip;
	     
    }
    
    @Override
    public List<? extends Object> getValues() 
    {
        List<Object> values=new ArrayList<Object>();
        values.add(m_dirGuid);
        // The flag is reported after the id, as the string "true" or "false".
        values.add(Boolean.toString(m_recursive));            
        return values;
	}

	
}
