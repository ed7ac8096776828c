/*
 * Loads the in-memory advisor tasks of a target into a list of ImdbAdvisorInfo entries.
 * initializeData opens a connection to the target, runs one query, maps each seven-column row to
 * an entry and closes the connection. clearProxyCache drops the list, so getAdvinfoList returns
 * null until the next load.
 */
package oracle.sysman.db.imdbadvisor.model.applicationModule;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.db.imdbadvisor.pojo.utils.ImdbadvUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ImdbAdvisorInfoList {
	ArrayList<ImdbAdvisorInfo> advinfoList = null;
	
	private static final Logger s_log = Logger.getLogger(ImdbAdvisorInfoList.class);
	Locale m_locale = EMExecutionContext.getExecutionContext().getLocale();

    public void initializeData(String target_name, String target_type)
    {
    	Connection conn = null;
    	ArrayList result = null;
    	String query;
    	
    	
    	// The list is replaced before the query runs, so a failure leaves it empty or partly
    	// filled rather than holding earlier results.
    	advinfoList = new ArrayList<ImdbAdvisorInfo>();
    	
    	try
		{
    		conn = ImdbadvUtils.getTargetConn(target_name, target_type);
    	
    		// The (+) outer join keeps tasks with no user-specified size row and gives them a null
    		// size; the most recently modified tasks come first.
    		query ="SELECT ti.task_name,\n" +
    			"\tto_char(ti.statistics_window_start, 'DD-MON-YYYY HH:MI:SS AM'),\n" +
                "        to_char(ti.statistics_window_end, 'DD-MON-YYYY HH:MI:SS AM'),\n" +
    			"\tto_char(ti.date_modified, 'DD-MON-YYYY') date_modified, \n" +
    			"\tDECODE(ti.executed,'Y',0,-1) ,\n" +
    			"\tDECODE(ti.report_generated,'Y',0,-1), \n" +
    			"\tbc.inmemory_size_bytes\n" +
    			"FROM user_ima_task_information ti,\n" +
    			"\tuser_ima_benefit_cost bc\n" +
    			"WHERE ti.task_name = bc.task_name(+) AND\n" +
    			"\tbc.is_user_specified_size(+)='Y'\n" +
    			"ORDER BY ti.date_modified DESC";
	    		

    		
    		result = ImdbadvUtils.executeQuery(conn, query,new Object[]{}, 7);
    		
    		for(int count=0; result!=null && count < result.size(); count++)
    		{
    			String  item[] = (String [])result.get(count);
    			// Column i of the row goes to constructor parameter i, so the select order and the
    			// parameter order must stay aligned.
    			ImdbAdvisorInfo imad = new ImdbAdvisorInfo( item[0]  , item[1] , item[2], item[3], item[4] , item[5],item[6]);
    			advinfoList.add(imad);
    		}
	    		
    	}
    	catch(Exception e)
		{
			// Errors are logged, not rethrown, and the finally block still closes the connection.
			s_log.severe("Error Initializing data in initializeData() method", e);
			return;
		}
		finally
		{
			JDBCUtil.close(conn);
		}
		
    }
    
    public void clearProxyCache()
	{
    	advinfoList = null;
    	
    }
    
    public void setAdvinfoList(ArrayList<ImdbAdvisorInfo> advinfoList)
	{
		this.advinfoList = advinfoList;
	}

	public ArrayList<ImdbAdvisorInfo> getAdvinfoList()
	{
		return advinfoList;
	}
	
}
