/*
 * Holds the state of a multi-step flow that applies a web application service template to chosen
 * service targets. preTask reads the template name and type from the page flow scope, queries the
 * repository for the target types that allow templates, loads the template and copies its beacons
 * into templateBcns. Later calls such as getTransactions, validateTxnMonitoringVal and
 * handleSubmit all work on that loaded m_template, so preTask or setTemplate must run first.
 * handleSubmit replaces the template's beacons with the chosen ones and applies the template to
 * the chosen targets. Each repository call takes its own connection from the execution context and
 * closes it before returning.
 */
package oracle.sysman.core.services.svctmpl.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.TemplateBeacon;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.Transaction;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.WebappTemplateData;
import oracle.sysman.emSDK.core.aslm.Service;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class SvcApplyTmplTrainModel 
{
	private static final Logger s_log = Logger.getLogger(SvcApplyTmplTrainModel.class);

	/**
	 * Beacons copied out of the loaded template by preTask; the UI can swap in another list
	 * through setTemplateBcns.
	 */
	private List<TemplateBeacon> templateBcns = new ArrayList<TemplateBeacon>();
	private String m_templateName = null;
	private String m_templateType = null;
	private WebappTemplateData m_template=null;
	
	public void setTemplateName(String m_templateName) {
		this.m_templateName = m_templateName;
	}

	public String getTemplateName() {
		return m_templateName;
	}

	
	public void setTemplateType(String m_templateType) {
        this.m_templateType = m_templateType;
    }

    public String getTemplateType() {
        return m_templateType;
    }
    
    public void setTemplate(WebappTemplateData m_template) {
        this.m_template = m_template;
    }
      
    public WebappTemplateData getTemplate() {
        return m_template;
    }
    
    /**
     * Filled by preTask from the repository cursor; it starts as an empty list, so the getter
     * returns an empty list rather than null before preTask runs.
     */
    private ArrayList<String> supportedTargetTypes = new ArrayList<String>();
	public void setSupportedTargetTypes(ArrayList<String> supportedTargetTypes) {
		this.supportedTargetTypes = supportedTargetTypes;
	}
	public ArrayList<String> getSupportedTargetTypes() {
		return supportedTargetTypes;
	}

	
	
	public void setTemplateBcns(List<TemplateBeacon> applyBcnTargets) {
		this.templateBcns = applyBcnTargets;
	}

	public List<TemplateBeacon> getTemplateBcns() {
		return templateBcns;
	}
	public void preTask() {
	    
	    // Both values come from the page flow scope and are cast straight to String; they select
	    // which template the load below reads.
	    m_templateType = (String) AdfUtil.resolveVariable("pageFlowScope.templateType");
	    m_templateName = (String) AdfUtil.resolveVariable("pageFlowScope.templateName");

		// Get the list of target types that support service templates
		supportedTargetTypes = new ArrayList<String>();
		Connection conn = null;
		OracleCallableStatement stmt = null;
		ResultSet result = null;
		try
		{       
            conn = EMExecutionContext.getExecutionContext().getConnection();
            
			// The PL/SQL function returns a ref cursor, so out parameter 1 is registered as a
			// cursor and read back with getCursor after execute.
			stmt = (OracleCallableStatement)conn.prepareCall(
                    "BEGIN ?:= MGMT_GENSVC_MONTMPL.SVCTEMPLATE_ALLOWED_TGTTYPES; END; ");

			stmt.clearParameters();
			stmt.registerOutParameter(1, OracleTypes.CURSOR);
			stmt.execute();
			result = stmt.getCursor(1);
			// A null cursor leaves supportedTargetTypes empty instead of failing.
			if (result != null) {
				while (result.next()) {
					String targetType = result.getString("target_type");
					supportedTargetTypes.add(targetType);
				}
			}
			s_log.fine("Supported target types:" + supportedTargetTypes);
	        // The template is loaded on the same connection before finally closes it, and its
	        // beacons are then copied so that templateBcns matches the template just loaded.
	        m_template = new WebappTemplateData();
	        m_template.load(m_templateName,m_templateType,(OracleConnection)conn);
	        setTemplateBcns(getTemplateContainedBeacons());
			
		} catch (Exception e)
		{
			s_log.severe("Fatal Error getting target types  " +
						 "that don't support templates: " + e.getMessage() , e);
			// On any failure the error is logged and the method returns quietly; fields assigned
			// before the failure keep their values.
			return;
		}
		finally 
		{
		    // Close database resources
	       JDBCUtil.close(conn,stmt,result);
	
		}
	}



    /**
     * Returns true when the template was applied. After any exception it rolls back the
     * transaction on the connection and returns false; in both cases the connection is closed.
     */
    public boolean handleSubmit(List<Service> targets,
                                List<TemplateBeacon> beacons) 
    {
        Connection conn = null;
        try 
        {
        	conn = EMExecutionContext.getExecutionContext().getConnection();           
        	// One row per target, with column 0 holding the name and column 1 the type; for
        	// example, two services give a 2×2 array in list order.
        	String[][] applyTargets = new String[targets.size()][2];
        	int i = 0;
			for (Service svc : targets) 
			{
					applyTargets[i][0] = svc.getName();
					applyTargets[i][1] = svc.getType();
					i++;
			}				
			//Now we are ready to apply the template data to the targets.
			m_template.removeAllBcns();
			// Because removeAllBcns runs first, only the beacons passed in are applied; they
			// replace the beacons loaded in preTask rather than being merged with them.
			m_template.addBeacons(beacons);
			m_template.apply(applyTargets,(OracleConnection) conn);
			 		
			s_log.fine("Service template apply succedded.");

		} catch (Exception e)
		{
			s_log.severe("Service template apply failed.",e);
			JDBCUtil.forceTransactionRollback(conn);
			return false;
		}finally 
		{
		    // Close database resources
			JDBCUtil.close(conn);
		}
    

        return true;
    }
	/**
	 * Copies the template's transaction iterator into a new list on every call, so removing items
	 * from the returned list leaves the template unchanged.
	 */
	public List<Transaction> getTransactions() 
	{
		List<Transaction> transactions = new ArrayList<Transaction>();
		Iterator<Transaction> itr = m_template.getTransactions();
		while(itr.hasNext())
		{
			transactions.add(itr.next());
		}
		return transactions;
	}
	/**
	 * Makes the same kind of copy for beacons; preTask stores this result in templateBcns.
	 */
	public List<TemplateBeacon> getTemplateContainedBeacons()
	{
		List<TemplateBeacon> beacons = new ArrayList<TemplateBeacon>();
		Iterator<TemplateBeacon> itr = m_template.getBeacons();
		while (itr.hasNext())
		{
			TemplateBeacon bcn = itr.next();
			beacons.add(bcn);
		}
		return beacons;
	}
	
    /**
     * Collects each service's GUID in list order and passes the list to GenSvcUtil on a fresh
     * connection. The connection is closed even when the call throws, and any SQLException reaches
     * the caller.
     */
    public HashMap<String, Set<String>> getBeaconsForTargets(List<Service> svcs)
            throws SQLException
    {
        OracleConnection conn = null;

        List<String> guids = new ArrayList<String>();

        for (Service svc : svcs)
            guids.add(svc.getGuid());

        try
        {
            conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
            return GenSvcUtil.getBeaconsForTargets(guids, conn);
        }
        finally
        {
            JDBCUtil.close(conn);
        }
        
    }
	
    /**
     * Hands the map to GenSvcUtil on its own connection, which is closed in finally; SQLException
     * is not caught here.
     */
    public HashMap<String, ArrayList<String>> getInvalidBcnsForTargets(
            HashMap<String, Set<String>> tgtLists) throws SQLException
            {
        OracleConnection conn = null;

        try
        {
            conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
            return GenSvcUtil.getInvalidBcnsForTargets(conn, tgtLists);
        }
        finally
        {
            JDBCUtil.close(conn);
        }
    }
    
    /*
     * All the monitoring attributes in the transactions needs to be enabled for an 
     * availability transaction 
     */
    public boolean validateTxnMonitoringVal()
    {
    	List<Transaction> txns = getTransactions();
    	
    	boolean success = true;
    	
    	for(Transaction txn: txns)
    	{
    		// A transaction fails the check only when it is both not monitoring and an
    		// availability transaction. The first such transaction ends the loop, and an empty
    		// transaction list yields true.
    		if(!txn.isMonitoring())
            {
    			if(txn.isAvailabilityTxn())
    			{
    				success = false;
    				break;
    			}
            }
    		
    	}
    	
    	return success;
    }
}
