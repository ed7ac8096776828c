package oracle.sysman.emSDK.core.mos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class MOSPatchHelper 
{
	
	// Location parameters keys
	public static final String FLAG        				= "flag"; 
	public static final String GUID        				    = "guid";
	public static final String TARGET_TYPE				= "type";
	public static final String SEARCH				    = "search";
	public static final String CLASSIFICATION_FLAG      = "classification";
	public static final String TARGET_TYPE_FLAG         = "target_type"; 

	/**
	 * Errors are logged under the name MOSBasicHelper.getPatchRollupCounts, not this class name.
	 */
	private static final Category s_log = 
	Category.getInstance( MOSPatchHelper.class );
	

                     
  /*
   * Method to return a summary of the recommendations 
   * based on the parms in the hash map
   *  <p>
   * The parms arg can contain the following keys: FLAG, GUID and TARGET_TYPE. 
   * All are optional.
   * <ul>
   * <li> entry in the hash map with the key FLAG and the value CLASSIFICATION_FLAG indicates
   *  to group by classification, otherwise the results are grouped by target type.
   * <li> entry in the hash map with the key GUID is used to restrict the query to that
   *  target and its children. Default is global scope across all targets.
   * <li> entry in the hash map with the key TARGET_TYPE (a comma separated string or a
   *  string array) filters the recommendations by those target types.
   * </ul>
   * @param conn a database connection
   * @param patchMap a hash map of key/value pairs to be used to refine the repository query 
   * @return ArrayList<RecommendationSummaryObj> representing the patch summaries grouped by either
   * classification or target type depending on the parms specified 
   * @throws SQLException 
   */  
  @SuppressWarnings("unchecked")
  public ArrayList<RecommendationSummaryObj> getPatchRollupCounts(Connection conn, HashMap patchMap) throws SQLException {
 	 
 	 // For method to return
 	 ArrayList<RecommendationSummaryObj> results = new ArrayList<RecommendationSummaryObj>();
 	 
 	 PreparedStatement ps = null; 
     ResultSet rs = null; 
     int i = 1;
     
     final String fn = "MOSBasicHelper.getPatchRollupCounts";
     String flag = (String) patchMap.get(FLAG);
     // Any FLAG value other than "classification" (case-insensitive) falls back to grouping by
     // target type.
     boolean classificationMode = (flag != null) && CLASSIFICATION_FLAG.equalsIgnoreCase(flag); 
     
     String targetGuid = (String) patchMap.get(GUID);
     boolean targetContext = (targetGuid != null) ;
     
     // Target types to filter results 
    Object targetTypeListFilter = patchMap.get(TARGET_TYPE);
     
     try
     {
   	  // Building the SQL statement
   	  String sql = null;
   	 
   	  // Choose the query by grouping mode and target type filter
   	  if ( classificationMode ) {  
   		  // default classification 
	      sql = MOSPatchSQL.CLASSIFICATION_ROLLUP_COUNTS;  
   	  } else if (targetTypeListFilter == null) {
   		  // default target type
   		  sql = MOSPatchSQL.DEF_TARGET_TYPE_ROLLUP_COUNTS;
   	  } else {
	   // Usage when target types are filtered
		sql = MOSPatchSQL.TARGET_TYPE_ROLLUP_COUNTS;
	  }
	    	
		  String exp = null;
		  String replacement = null;
		  
		  // The target_info temp table holds descendants of target guid for a
		  // reference object. Choose the target info SQL based on whether we are
		  // getting summary details for a target or from a global perspective
		  // (global does not set the target)
		  exp = MOSPatchSQL.TARGET_CONTEXT_SQL_REPLACE_STR;
		  // The prefix opens the WITH clause. The target version ends in a comma because another
		  // named subquery always follows it.
		  replacement = (!targetContext) ? MOSPatchSQL.NO_TARGET_TAB_SQL : MOSPatchSQL.TARGET_GUID_TAB_SQL;
	      // replaceFirst and replaceAll treat the placeholder as a regex and the replacement as a
	      // pattern where $ and \ are special; the current strings contain neither.
	      sql = sql.replaceFirst( exp, replacement );
	     
	      // The from clause
	      exp = MOSPatchSQL.TABLE_CLAUSE_FOR_TARGET_REPLACE_STR;
	      replacement = (!targetContext) ? "" : MOSPatchSQL.TABLE_CLAUSE_FOR_TARGET_SQL;
	      // With no target, the placeholder becomes empty so the FROM list and WHERE clause stay
	      // valid SQL.
	      sql = sql.replaceAll( exp, replacement );
	   
	      // The where clause
	      exp = MOSPatchSQL.WHERE_CLAUSE_FOR_TARGET_REPLACE_STR;
	      replacement = (!targetContext) ? "" : MOSPatchSQL.WHERE_CLAUSE_FOR_TARGET_SQL;
	      sql = sql.replaceAll( exp, replacement );
	       
	      // Handle the target type filter
	      exp = MOSPatchSQL.TARGET_TYPE_CONTEXT_SQL_REPLACE_STR;
	      // Filled only when a filter is present, so the target_types subquery and the ? inside it
	      // appear only when a bind is made below.
	      replacement = (targetTypeListFilter == null) ? "" : MOSPatchSQL.TARGET_TYPE_SQL;
	      sql = sql.replaceAll( exp, replacement );
	      
	      // The from clause
	      exp = MOSPatchSQL.TABLE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR;
	      replacement = (targetTypeListFilter == null) ? "" : MOSPatchSQL.TABLE_CLAUSE_FOR_TARGET_TYPE_SQL;
	      sql = sql.replaceAll( exp, replacement );
	   
	      // The where clause
	      exp = MOSPatchSQL.WHERE_CLAUSE_FOR_TARGET_TYPE_REPLACE_STR;
	      replacement = (targetTypeListFilter == null) ? "" : MOSPatchSQL.WHERE_CLAUSE_FOR_TARGET_TYPE_SQL;
	      sql = sql.replaceAll( exp, replacement );
	       
		  //First the prepared statement object is initiated
	      ps = conn.prepareStatement(sql);
		      
	      // Initialize parameter index. Always reset before a set of binds
	      i = 1;
	      
	      // Bind order must follow placeholder order in the text: the target guid ? in the WITH
	      // prefix comes before the target type array ?.
	      if (targetContext) {
			  // Parameter: The targetGuid (which should not be null) since targetContext is true (target guid non-null)
			  ps.setString(i++, targetGuid);
	      }
	      
	      // Parameter: The target type array
	      if (targetTypeListFilter != null) {
			  // getSQLArray returns null for an empty string or empty array; setArray then binds
			  // SQL NULL, and the join on target_types matches nothing.
			  ARRAY sqlArray = getSQLArray(conn, targetTypeListFilter, "SYSMAN.MGMT_IP_TARGET_TYPES");
			  ps.setArray(i++, sqlArray);
	      }
	      
	      //Execute the query
	      rs = ps.executeQuery();
	      
	      String iname = null;
	      String dname = null;
	      
	      // Columns are read by position: internal name, display name, count.
	      while (rs.next()) {
	    	  iname = rs.getString(1);
	    	  dname = rs.getString(2);
	    	  int value = rs.getInt(3);
	    	  // add a recommendation summary object to the
	    	  // results list 
	    	  RecommendationSummaryObj summary = new RecommendationSummaryObj(iname, dname, value);
	    	  results.add(summary);
	      }
     }
     catch(SQLException e)
     {
       // Logged and rethrown so the caller still sees the failure; resources are closed in finally
       // either way.
       s_log.error(fn, e);
       throw e;
     }
     finally
     {
       JDBCUtil.close(ps, rs);
     }
     
     return results;
  }
  
  /**
   * Private helper method that returns
   * an array object for use on a prepared statement. 
   * The JDBC array is returned from building a string token list 
   * based on either the string of tokens or the array of tokens. 
   *  
   */
  private static ARRAY getSQLArray(Connection conn, Object objectList, String sqlObjectType) throws SQLException {  
		  ARRAY objArray = null;
	
		  // Check first if we need to convert string to string array
		  String[] objects = null;
		  if (objectList != null) {
	    	  	if (objectList instanceof String) {
	    	  		// StringTokenizer skips empty tokens, so "a,,b" gives two entries and ",,"
	    	  		// gives none; spaces are kept, so "a, b" yields " b".
	    	  		StringTokenizer tokenizer = new StringTokenizer((String)objectList, ",");
	    	  		objects = new String[tokenizer.countTokens()];
	    	  		int i = 0;
	    	  		while( tokenizer.hasMoreTokens() ) {
	    	  			objects[i++] = tokenizer.nextToken();
	    	          }
	    	  	} else {
	    	  		// Any non-String input must be a String[]; otherwise this cast throws
	    	  		// ClassCastException.
	    	  		objects = (String[]) objectList;
	    	  	} 
		  }
	  
		  // Check first to see if we actually have a proper string array
		  if ((objects != null) && (objects.length > 0)) {
			  ArrayDescriptor arrayDescriptorGuid = ArrayDescriptor.createDescriptor( sqlObjectType, conn );
			  objArray = new ARRAY(arrayDescriptorGuid, conn, objects);
		  }
		    
		  return objArray;
	  }

  
    /**
     * Nested class used to hold recommendation summary information
     */
    public class RecommendationSummaryObj
    {
        private String m_iname = null;
        private String m_dname = null;
        private int m_value = 0;
        
        /**
         * Constructor
         * @param iname internal name
         * @param dname display name
         * @param value count
         */
        public RecommendationSummaryObj(String iname, String dname, int value) {
            m_iname = iname;
            m_dname = dname;
            m_value = value;
        }
        
        /**
         * Get the internal name
         * @return String representing the internal name
         */
        public String getIName()
        {
            return m_iname;
        }
        
        /**
         * Get the display name
         * @return String representing the display name
         */
        public String getDName()
        {
            return m_dname;
        }
        
        /**
         * Get the value
         * @return int representing count
         */
        public int getValue()
        {
            return m_value;
        }
    }
}
