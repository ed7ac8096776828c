/*
 * Gathers the monitoring credential for a pluggable database in the manual add flow and exposes it
 * through DbTestable. The constructor reads the "bean_addDb" backing bean from the Trinidad page
 * flow scope, so it must run during a request that has a current RequestContext. User name,
 * password and role come from the credential properties, and the two preferred connect strings
 * from the database properties. The builder, connect string and agent URL come straight from the
 * bean, and everything is captured once into a MonitorCredential. Target name and type are instead
 * read from the selected PDB on each call.
 */
package oracle.sysman.db.discovery.ui.testconn.manualAdd;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.manualadd.DbAddBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DbPdbManualAddTestConn implements DbTestable
{
	private DbAddBean backingBean;
	private MonitorCredential monCred;

	public DbPdbManualAddTestConn()
	{
		init();
	}

	private void init()
	{
		String monitorUsername = null;
		String monitorPassword = null;
		String monitorRole = null;
		String connectString = null;
		String preferredConnectString = null;
		String agentPCS = null;
		DBConnectionStringBuilder dbConnectStrBuilder = null;

	    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (DbAddBean)pageFlowScope.get ("bean_addDb");

	    //Get monitoring Props
	    List<TargetEntityProperty> props = backingBean.getMntrCredsProperties();
	    // Names match case-sensitively and null entries are skipped; if a name appears twice, the
	    // later value wins. Any field with no match stays null in the credential.
	    for(TargetEntityProperty p : props)
	    {
	    	if(p == null)
	    	{
	    		continue;
	    	}
	    	if(("UserName").equals(p.getPropertyName()))
	    	{
	    		monitorUsername = p.getPropertyValue();
	    	}
	    	if(("password").equals(p.getPropertyName()))
	    	{
	    		monitorPassword = p.getPropertyValue();
	    	}
	    	if(("Role").equals(p.getPropertyName()))
	    	{
	    		monitorRole = p.getPropertyValue();
	    	}
	    }

	    //GetDB Props to get AgentPCS and PCS
	    props = backingBean.getDbProperties();
	    for(TargetEntityProperty p : props)
	    {
	    	if(p == null )
	    	{
	    		continue;
	    	}
	    	if(("PreferredConnectString").equals(p.getPropertyName()) )
	    	{
	    		preferredConnectString = p.getPropertyValue();
	    	}
	    	if(("AgentPreferredConnectString").equals(p.getPropertyName()) )
	    	{
	    		agentPCS = p.getPropertyValue();
	    	}
	    }

	    //Get the StringBuilder
	    dbConnectStrBuilder = backingBean.getPdbConnStrBuilder();

	   	//Get the connectString
	    connectString = backingBean.getPdbConnectString();

	    //Agent Url
	    String agentUrl = backingBean.getEmdUrl();

	    //Init the MonitorCredential Bean
	    monCred = new MonitorCredential(monitorUsername, monitorPassword,monitorRole, connectString,
	    		preferredConnectString, agentUrl , dbConnectStrBuilder, agentPCS);
	}

	@Override
	public String getTargetName(){
		String name = null;
		PDBTargetEntity selectedPdb = backingBean.getSelectedPdb();
		// With no PDB selected, this returns null rather than throwing.
		if(selectedPdb != null){
			name = selectedPdb.getTargetName();
		}

		return name;
	}

	@Override
	public String getTargetType(){
		String type = null;
		PDBTargetEntity selectedPdb = backingBean.getSelectedPdb();
		if(selectedPdb != null){
			type = selectedPdb.getTargetType();
		}

		return type;
	}
	
	/**
	 * Reads the bean on each call, so the result can differ from the connect string captured in
	 * the credential if the bean changed after construction.
	 */
	public String getConnectString(){
		return backingBean.getPdbConnectString();
	}

	@Override
	public MonitorCredential getMonitorCredential(){
		return this.monCred;
	}
}
