/*
 * Works out a status string for the JVMD manager of the target whose GUID is in the current ADF
 * view scope. It reads JVM_MANAGER_ID for that GUID and parses it as an int. It then asks UIUtil
 * whether the agent behind that manager is up and stores "Active" or "Not Active". The constructor
 * runs the lookup, so the status is ready once the bean exists. When the scope, the GUID or any
 * step fails, managerStatus stays null.
 */
package oracle.sysman.e2e.ad4j.model;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.e2e.model.ad4j.util.Ad4jLogger;
import oracle.sysman.e2e.model.ad4j.common.DbDAL;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class JvmsAndPoolsDetails
{
    private String managerStatus;
	
	/**
	 * Single bind variable: the target GUID.
	 */
	private static final String JVM_MANAGER_ID_QUERY = "select JVM_MANAGER_ID from jam_jvm where TARGET_GUID=?";
    
	private static final Ad4jLogger logger = Ad4jLogger.getInstance(JvmsAndPoolsDetails.class);
    
    public JvmsAndPoolsDetails()
    {
        retrieveManagerStatus();
    }
    
    /**
     * Get the status of JVMD Agent Instance by the Manager ID
     */
    public void retrieveManagerStatus() {
    	
        // getViewScope is protected, so a subclass can supply a different scope map. A null scope
        // skips the whole lookup.
        Map vScope = getViewScope();
        if(vScope != null){
    		String targetGuid = (String) vScope.get("guid");
    		if (targetGuid == null) {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "GUID is null");
				return;
			}
    		
    		Connection connection = null;
    		
    		try {
    			connection = EMExecutionContext.getExecutionContext().getConnection();
    			
    			// A null connection is only logged here. Execution still continues to the query.
    			if (connection == null) {
    				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Connection is null");
    			}
    			
				List<Object[]> result = DbDAL.executeQuery(connection, JVM_MANAGER_ID_QUERY, new Object[]{targetGuid});
				
				if(result!=null)
	            {
					// Only the first column of the first row is used, and it is cast to String
					// before parsing. An empty result list or a non-numeric value throws, and the
					// catch below logs it.
					int managerId = Integer.parseInt((String) result.get(0)[0]); 
	            	
	            	boolean isAgentUp = UIUtil.getJvmdStatusFromMgrIdViaManagedServerUrl(managerId,connection);
	            	
	            	this.managerStatus = (isAgentUp ? "Active" : "Not Active");
	            }
	            else
	            	logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "No JVMD Manager details could be retrieved");
	            
	            connection = null;
	            
			} catch (Exception e) {
				logger.log(Ad4jLogger.LOG_LEVEL_AD4J.ERROR, "Exception raised while fetching JVMD Manager Status: " + e);
				
				connection = null;
			}
        }	
    }
    
    /**
     * Reads the view scope of the current ADF Faces context.
     */
    protected Map getViewScope(){
        AdfFacesContext context = AdfFacesContext.getCurrentInstance();
        Map vScope = context.getViewScope();
        return vScope;
    }
 
	public String getManagerStatus() {
		return managerStatus;
	}

	public void setManagerStatus(String status) {
		this.managerStatus = status;
	}
}
