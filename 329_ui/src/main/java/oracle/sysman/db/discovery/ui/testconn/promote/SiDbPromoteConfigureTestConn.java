/*
 * Builds the monitoring credential and target details that a connection test needs for a
 * single-instance database on the promote-configure popup. The constructor finds the popup's page
 * model in the page flow scope and reads it once. It copies user name, password, role and the two
 * preferred connect strings out of the model's property list. It adds the connect string, agent
 * URL and connect-string builder, and fixes the result into one MonitorCredential. The getters for
 * name and connect string read the page model live, so they can differ from the credential if the
 * model changes after construction.
 */
package oracle.sysman.db.discovery.ui.testconn.promote;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.promote.SIDbConfigurePopupPromotePageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class SiDbPromoteConfigureTestConn implements DbTestable
{
	private SIDbConfigurePopupPromotePageModel pageModelBean ;
	private MonitorCredential monCred;
	
	public SiDbPromoteConfigureTestConn ()
	{
		init();
	}
	
	/**
	 * Each property name is compared case-sensitively and overwrites the local on every match, so
	 * a duplicated name keeps the last value. Null entries are skipped, and a property that is
	 * absent leaves its argument null. The page flow scope must hold the model under this key, or
	 * getAllProperties fails with a NullPointerException.
	 */
	private void init()
	{
        String monitorUsername = null;
        String monitorPassword = null;
        String monitorRole     = null;
		String connectString   = null;
		String preferredConnectString = null;
		String agentPCS = null;
		
		DBConnectionStringBuilder dbConnectStrBuilder = null;
		
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		
		pageModelBean = (SIDbConfigurePopupPromotePageModel)pageFlowScope.get("pagemodel_popupConfigureSiDb");	
		List<TargetEntityProperty> props = pageModelBean.getAllProperties();
		for(TargetEntityProperty p : props)
		{
			if(p==null)
				continue;
			
			if("UserName".equals(p.getPropertyName()))
				monitorUsername = p.getPropertyValue();
			
			if("password".equals(p.getPropertyName()))
				monitorPassword = p.getPropertyValue();
			
			if("Role".equals(p.getPropertyName()))
				monitorRole = p.getPropertyValue();
			
			if("PreferredConnectString".equals(p.getPropertyName()))
				preferredConnectString = p.getPropertyValue();
			
			if("AgentPreferredConnectString".equals(p.getPropertyName()))
				agentPCS = p.getPropertyValue();
		}
		
		dbConnectStrBuilder = pageModelBean.getDbConnectStrBuilder();
		connectString = pageModelBean.getDbConnectString();
		String agentUrl = pageModelBean.getAgentUrl();
		monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole, connectString, 
				                       preferredConnectString, agentUrl, dbConnectStrBuilder, agentPCS);
	}
	
	public String getTargetName()
	{
		return pageModelBean.getTargetName();
	}
	
	public String getTargetType()
	{
		return "oracle_database";
	}
	
	/**
	 * Read from the model on each call, unlike the connect string captured inside monCred when the
	 * object was built.
	 */
	public String getConnectString()
	{
		return pageModelBean.getDbConnectString();
	}
	
	public MonitorCredential getMonitorCredential()
	{
		return monCred;
	}
}
