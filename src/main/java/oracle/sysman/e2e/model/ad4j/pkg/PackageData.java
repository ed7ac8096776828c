/*
 * Lists time spent per code unit by grouping thread summary samples on a name derived from
 * method_name, within a sample time range. getData chooses a default sort, then fills the shared
 * query template through the inherited getSqlAndBindvars and runs the query with the collected
 * bind values.
 */
package oracle.sysman.e2e.model.ad4j.pkg;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.e2e.ad4j.model.filter.FieldMetadata;
import oracle.sysman.e2e.model.ad4j.base.Base;
import oracle.sysman.e2e.model.ad4j.base.SortParams;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.model.ad4j.ui.MonitorRecent;

public class PackageData extends Base  {
	
       /**
        * Keeps method_name up to its last dot, so 'com.foo.Bar.run' gives 'com.foo.Bar' (the last
        * dot is at 12, so 11 characters are kept). Any name starting with 'EL_Exp->' groups under
        * 'EL_Exp'.
        */
       public static final String   SQL_FUNC_PKG_NAME_FROM_METHOD_NAME = "(case when  method_name like 'EL_Exp->%' then 'EL_Exp' else SUBSTR( method_name , 1, INSTR(method_name, '.' , -1 ) - 1  )  end )";

       // Template with placeholders that getSqlAndBindvars fills in
       private static final String DATA_QRY =
    			   
    	     "_INSERT_ROWS_TO_FETCH_START_" +
    	     "select " + SQL_FUNC_PKG_NAME_FROM_METHOD_NAME + " as pkg_name, \n"+
	             "_INSERT_ROW_COUNT_" +   " from  "+ 	"_INSERT_JAM_THREAD_SUMMARY_TABLE_HERE_"   + "  n where " + "_INSERT_SAMPLE_TIME_COLUMN_HERE_" + " between ? and ?\n"+
	             "_INSERT_POLL_PREDICATE_HERE_ "             + 
             	 "%_ADD_CRITERIA_SQL_% "                      + 
		         "_INSERT_JVMD_IDs_OR_TRACE_ID_HERE_ "            + 
    	         "_INSERT_MONITOR_RECENT_FILTERS_HERE_ " + 		        
    	         
		         " group by " +  SQL_FUNC_PKG_NAME_FROM_METHOD_NAME +   			       
		         "_INSERT_SORT_PARAMS_" + "_INSERT_ROWS_TO_FETCH_END_";
	
    	   

      public PackageData(MonitorRecent repoData) {
    		  super(repoData);
      }
     
       
    @Override
    public List getData(Connection conn, Object... params ) throws Exception {
	    	StringBuilder querySB   = new StringBuilder();
	    	List          bindVals  = new ArrayList();
	    	
	        // The default of jvmTime descending is stored on the instance, so later calls keep it
	        // until a sort is set explicitly.
	        if ( sortParams == null){ 
	             sortParams = new SortParams("jvmTime", SortParams.SORT_DIRECTIONS.DESC);
	 	    }
	 	
	        querySB.append( getSqlAndBindvars(conn, bindVals));
	 	    
        return DbDAL.executeQuery(conn,querySB.toString(),bindVals.toArray());
    }


    @Override
    protected FieldMetadata getFieldMetadataForModel() 
	{
       return FieldMetadata.PACKAGE;
	}

	/**
	 * All three summary levels share one template, so this grouping does not change with the
	 * summary level.
	 */
	@Override
	public String getSummary0Query()
	{
      return DATA_QRY;
	}

	@Override
	public String getSummary1Query() {
		return DATA_QRY;
	}
	
	@Override
	public String getSummary2Query() {
		return DATA_QRY;
	}

}
