/*
 * Builds the monitoring credential for a pluggable database being added in the monitoring
 * configuration flow. The constructor pulls two objects from the Trinidad page flow scope: the
 * "bean_mntrconfigDb" backing bean for credentials, builders and the agent URL, and the
 * "pagemodel_addPdb" page model for the PDB's properties and identity. The connect string builder
 * depends on the page model's ServiceName property. getConnectString builds on
 * getConnectStringBuilder, and init calls both, so the properties are scanned and a builder
 * obtained twice during construction. Failures to build a descriptor or to look up the agent URL
 * are logged and leave null values instead of aborting.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.DbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.PdbMntrConfigAddDialogPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

// Test connection for "Add Pluggable Database" - "Monitor Configuration DatabaseFinish" Flow
public class DbPdbAddMntrConfigTestConn implements DbTestable
{
	/**
	 * Used only at fine or finer levels for tracing, and at severe when the connect descriptor
	 * cannot be built or the agent URL cannot be looked up.
	 */
	private static final Logger m_log = Logger.getLogger (DbPdbAddMntrConfigTestConn.class);

	private DbMntrConfigBean backingBean;
	/**
	 * Supplies the preferred connect strings, the service name and the target name and type.
	 */
	private PdbMntrConfigAddDialogPageModel pageModelBean;
	/**
	 * Built once in init; later changes to either bean do not reach it.
	 */
	private MonitorCredential monCred;


	public DbPdbAddMntrConfigTestConn()
	{
		init();
	}

	private void init()
	{
		if (m_log.isFinerEnabled()) {
            m_log.entering(getClass().getName(), "init", new Object[] {});
        }
		
		String monitorUsername = null;
		String monitorPassword = null;
		String monitorRole = null;
		String connectString = null;
		String preferredConnectString = null;
		String agentPreferredConnectString = null;
		DBConnectionStringBuilder dbConnectStrBuilder = null;

		// get Bean from context
	    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (DbMntrConfigBean) pageFlowScope.get("bean_mntrconfigDb");
		pageModelBean = (PdbMntrConfigAddDialogPageModel) pageFlowScope.get("pagemodel_addPdb");

	    //Get monitoring Props
	    List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredsProperties();
	    // Matching is case-sensitive and skips null entries; a name that repeats keeps its last
	    // value, and an absent one leaves null.
	    for(TargetEntityProperty p : mntrCredentials)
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
	    List<TargetEntityProperty> allProperties = pageModelBean.getPdbAllProperties();
	    // The preferred connect strings come from the dialog's page model, not from the backing
	    // bean that supplied the credentials.
	    for(TargetEntityProperty p : allProperties)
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
	    	agentPreferredConnectString = p.getPropertyValue();
	    	}
	    }

	    //Get the StringBuilder
	    dbConnectStrBuilder = getConnectStringBuilder();


	   	//Get the connectString
	    connectString = getConnectString();

	    //Agent Url
		String agentUrl = null;
		// A SQLException while looking up the agent URL is logged and leaves the URL null in
		// the credential.
		try {
			agentUrl = backingBean.getAgentUrl();
		} catch (SQLException  se) {
			m_log.severe("DbPdbAddMntrConfigTestConn-init-getAgentUrl-error", se);
			agentUrl = null;
		}

	    //Init the MonitorCredential Bean
	    monCred = new MonitorCredential (monitorUsername, monitorPassword, monitorRole, connectString,
	    	preferredConnectString, agentUrl, dbConnectStrBuilder, agentPreferredConnectString);

	    if (m_log.isFineEnabled()) {
            // The password is not included in this trace line.
            m_log.fine("DbPdbAddMntrConfigTestConn Init : monitorUsername = " + monitorUsername + " ; monitorRole = " + monitorRole + " ; connectString = " + connectString +
                    " ; preferredConnectString = " + preferredConnectString + " ;agentPreferredConnectString = " + agentPreferredConnectString);
        }

		if (m_log.isFinerEnabled()) {
            m_log.exiting(getClass().getName(), "init", new Object[] {});
        }
	}

	@Override
	public String getTargetName(){
		// Delegates to the page model on every call, so it reflects the dialog's current state
		// rather than the credential snapshot.
		return pageModelBean.getTargetName();
	}

	@Override
	public String getTargetType(){
		return pageModelBean.getTargetType();
	}
	
	/**
	 * Obtains a fresh builder through getConnectStringBuilder and returns its connect descriptor;
	 * an InvalidArgumentException is logged and yields null.
	 */
	public String getConnectString(){
		String connStr = null;
		try{
			connStr = getConnectStringBuilder().getConnectDescriptor();
		}catch(InvalidArgumentException e){
			m_log.severe("DbPdbAddMntrConfigTestConn-getConnectString-error", e);
    	}
		return connStr;
	}
	
	public DBConnectionStringBuilder getConnectStringBuilder(){
		
		if (m_log.isFinerEnabled()) {
            m_log.entering(getClass().getName(), "getConnectStringBuilder", new Object[]{});
        }
		
		DBConnectionStringBuilder connectStringBuilder = null;
		String serviceName = null;
		List<TargetEntityProperty> properties = pageModelBean.getPdbAllProperties();

			// Scans every property, skipping nulls; if ServiceName appears more than once, the
			// last value is used.
			for(TargetEntityProperty prop:properties){
				if(prop == null){
					continue;
				}

	    		if("ServiceName".equals(prop.getPropertyName())){
	    			serviceName = prop.getPropertyValue();
	    		}
			}
			
			if (m_log.isFineEnabled()) {
                m_log.fine("DbPdbAddMntrConfigTestConn serviceName = " + serviceName);
            }

			// even for a pdb we need to pass the service name. So use Method which takes servicename as well.
			if(serviceName != null && !serviceName.equals("")){
				// A non-empty service name selects the overload that takes it; null or "" falls
				// back to the no-argument builder, so a ServiceName of "" ends up at
				// getPdbConnStrBuilder().
				connectStringBuilder = backingBean.getPdbConnStrBuilder(serviceName);
			}else{
				connectStringBuilder = backingBean.getPdbConnStrBuilder();
			}


		if (m_log.isFinerEnabled()) {
            m_log.exiting(getClass().getName(), "getConnectStringBuilder", new Object[] {connectStringBuilder});
        }
		return connectStringBuilder;
	}

	@Override
	public MonitorCredential getMonitorCredential(){
		return this.monCred;
	}
}
