/*
 * Gathers the monitoring credential for a pluggable database in the RAC manual add flow and
 * exposes it through DbTestable. The constructor takes the "bean_addRACDb" backing bean from the
 * Trinidad page flow scope, so it needs a current RequestContext. User name, password and role
 * come from the bean's monitoring credentials, and the preferred connect strings from its RAC
 * database properties. The builder, connect string and agent URL are read directly, and all of
 * them are fixed in a MonitorCredential at construction. Target name and type follow the currently
 * selected PDB.
 */
package oracle.sysman.db.discovery.ui.testconn.manualAdd;

import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.manualadd.RacDbAddBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbPdbManualAddTestConn implements DbTestable
{
	private RacDbAddBean backingBean;
	private MonitorCredential monCred;

	public RacDbPdbManualAddTestConn()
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
		backingBean = (RacDbAddBean)pageFlowScope.get ("bean_addRACDb");

	    //Get monitoring Props
	    List<TargetEntityProperty> props = backingBean.getMntrCredentials();
	    // Names match case-sensitively, null entries are skipped, and a repeated name keeps its
	    // last value; unmatched fields stay null.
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
	    props = backingBean.getRacDbProperties();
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
	    monCred = new MonitorCredential (monitorUsername, monitorPassword, monitorRole, connectString, preferredConnectString, agentUrl, dbConnectStrBuilder, agentPCS);
	    // Sets on the credential the same agent URL value already handed to the constructor.
	    monCred.setAgentUrl(agentUrl);
	}

	@Override
	public String getTargetName(){
		String name = null;
		PDBTargetEntity selectedPdb = backingBean.getSelectedPdb();
		// Without a selected PDB, both name and type come back null.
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

	@Override
	public MonitorCredential getMonitorCredential(){
		return this.monCred;
	}
}
