/*
 * Builds the monitoring credential for a pluggable database being edited in the monitoring
 * configuration flow. On construction it reads the "bean_mntrconfigDb" backing bean and the
 * "pagemodel_editPdb" page model from the Trinidad page flow scope. Credentials come from the
 * backing bean, while the preferred connect strings and the service name come from the page
 * model's edit properties. The service name decides which builder the backing bean returns, and
 * getConnectString derives its descriptor from a fresh builder, so init obtains a builder twice. A
 * failed agent URL lookup or descriptor build is logged and leaves null in the credential.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.DbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.PdbDbMntrConfigEditDialogPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

// Test connection for "Edit Pluggable Database" Flow
public class DbPdbEditMntrConfigTestConn implements DbTestable
{
	private static final Logger m_log = Logger.getLogger (DbPdbEditMntrConfigTestConn.class);

	private DbMntrConfigBean backingBean;
	private PdbDbMntrConfigEditDialogPageModel pageModelBean;
	private MonitorCredential monCred;

	public DbPdbEditMntrConfigTestConn()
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


	    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (DbMntrConfigBean) pageFlowScope.get("bean_mntrconfigDb");
		// Supplies the edit properties used for the preferred connect strings and the service
		// name, and answers the target name and type.
		pageModelBean = (PdbDbMntrConfigEditDialogPageModel) pageFlowScope.get("pagemodel_editPdb");

	    //Get monitoring Props
	    List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredsProperties();
	    // Case-sensitive name matching; null entries are skipped, a repeated name keeps its last
	    // value, and unmatched fields stay null.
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
	    List<TargetEntityProperty> allProperties = pageModelBean.getEditPdbAllProperties();
	    // Both preferred connect strings are read from the page model's edit properties, not from
	    // the backing bean.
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
		// An agent URL lookup failure is logged, and the credential is built with a null
		// URL.
		try {
			agentUrl = backingBean.getAgentUrl();
		} catch (SQLException  se) {
			m_log.severe("DbPdbEditMntrConfigTestConn-init-getAgentUrl-error", se);
			agentUrl = null;
		}

	    //Init the MonitorCredential Bean
	    monCred = new MonitorCredential (monitorUsername, monitorPassword, monitorRole, connectString,
	    	preferredConnectString, agentUrl, dbConnectStrBuilder, agentPreferredConnectString);

	    if (m_log.isFineEnabled()) {
            // The password is left out of this trace.
            m_log.fine("DbPdbEditMntrConfigTestConn Init : monitorUsername = " + monitorUsername + " ; monitorRole = " + monitorRole +
                    " ; connectString = " + connectString + " ; preferredConnectString = " + preferredConnectString +
                    " ; agentPreferredConnectString = " + agentPreferredConnectString);
        }

		if (m_log.isFinerEnabled()) {
            m_log.exiting(getClass().getName(), "init", new Object[] {});
        }
	}

	@Override
	public String getTargetName(){
		// Asks the page model on each call instead of using anything captured in init.
		return pageModelBean.getTargetName();
	}

	@Override
	public String getTargetType(){
		return pageModelBean.getTargetType();
	}

	/**
	 * Gets a new builder from getConnectStringBuilder and returns its descriptor; if the builder
	 * rejects its arguments, the error is logged and null is returned.
	 */
	public String getConnectString(){
		String connStr = null;
		try{
			connStr = getConnectStringBuilder().getConnectDescriptor();
		}catch(InvalidArgumentException e){
			m_log.severe("DbPdbEditMntrConfigTestConn-getConnectString-error", e);
    	}
		return connStr;
	}

	public DBConnectionStringBuilder getConnectStringBuilder(){

		if (m_log.isFinerEnabled()) {
            m_log.entering(getClass().getName(), "getConnectStringBuilder", new Object[] {});
        }
		
		DBConnectionStringBuilder connectStringBuilder = null;
		String serviceName = null;
		List<TargetEntityProperty> properties = pageModelBean.getEditPdbAllProperties();

			// Null entries are skipped, and with several ServiceName entries the last one wins.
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
				// Only a non-empty service name uses this overload; null or "" falls through to
				// the no-argument getPdbConnStrBuilder.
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
