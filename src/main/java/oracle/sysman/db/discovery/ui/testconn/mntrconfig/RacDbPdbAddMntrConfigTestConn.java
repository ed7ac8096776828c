/*
 * Builds the monitoring credential used to test a connection to a pluggable database that is being
 * added under a cluster database, using state already held in the JSF page-flow scope. The
 * constructor runs init once. init takes the user name, password and role from the cluster backing
 * bean and the two preferred connect strings from the add-dialog page model. It adds a
 * connect-string builder chosen by the PDB's service name and the agent URL, and stores them all
 * in one MonitorCredential. Target name and type are read live from the page model, but the
 * credential keeps only the values present at construction.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.PdbMntrConfigAddDialogPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbPdbAddMntrConfigTestConn implements DbTestable
{
	private static final Logger m_log = Logger.getLogger(RacDbPdbAddMntrConfigTestConn.class);
	/**
	 * Cluster-level bean that supplies the monitoring credentials, the agent URL and the PDB
	 * connect-string builders.
	 */
	private RacDbMntrConfigBean backingBean;
	private PdbMntrConfigAddDialogPageModel pageModelBean;
	private MonitorCredential monCred;

	public RacDbPdbAddMntrConfigTestConn()
	{
		// Both page-flow entries read by init must already exist, because init calls methods on
		// each of them right away.
		init();
	}

	private void init()
	{
		if(m_log.isFinerEnabled())
		{
			m_log.entering(this.getClass().getName(), "init");
		}
		String monitorUsername = null;
		String monitorPassword = null;
		String monitorRole = null;
		String connectString = null;
		String preferredConnectString = null;
		String agentPreferredConnectString = null;
		DBConnectionStringBuilder dbConnectStrBuilder = null;

		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (RacDbMntrConfigBean) pageFlowScope.get("bean_mntrconfigRacDb");

		pageModelBean = (PdbMntrConfigAddDialogPageModel) pageFlowScope.get("pagemodel_addPdb");

		List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredentials();

		// Null entries are skipped, and if a name repeats, the later entry wins. Names are matched
		// case-sensitively against exact keys.
		for(TargetEntityProperty p : mntrCredentials)
		{
			if(p == null)
			{
				continue;
			}
			if("UserName".equals(p.getPropertyName()))
			{
				monitorUsername = p.getPropertyValue();
			}
			if("password".equals(p.getPropertyName()))
			{
				monitorPassword = p.getPropertyValue();
			}
			if("Role".equals(p.getPropertyName()))
			{
				monitorRole = p.getPropertyValue();
			}
		}
		List<TargetEntityProperty> allProperties = pageModelBean.getPdbAllProperties();
		for(TargetEntityProperty p : allProperties)
		{
			if(p == null)
			{
				continue;
			}
			if("PreferredConnectString".equals(p.getPropertyName()))
			{
				preferredConnectString = p.getPropertyValue();
			}
			if("AgentPreferredConnectString".equals(p.getPropertyName()))
			{
				agentPreferredConnectString = p.getPropertyValue();
			}
		}
		// pageModelBean must already be set, since the builder is chosen from its properties.
		// getConnectString then picks its own builder again instead of reusing this one.
		dbConnectStrBuilder = getConnectStringBuilder();
		connectString = getConnectString();

		String agentUrl = null;
		try
		{
			agentUrl = backingBean.getAgentUrl();
		}
		catch(SQLException e)
		{
			m_log.severe("RacDbPdbAddMntrConfigTestConn-init-getAgentUrl-error", e);
		}
		monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole, connectString, preferredConnectString,
				agentUrl, dbConnectStrBuilder, agentPreferredConnectString);

		// The password is not part of this trace.
		if(m_log.isFineEnabled())
		{
			m_log.fine("RacDbPdbAddMntrConfigTestConn Init : monitorUsername = " + monitorUsername + " ; monitorRole = "
					+ monitorRole + " ; connectString = " + connectString + " ; preferredConnectString = "
					+ preferredConnectString + " ; agentPreferredConnectString = " + agentPreferredConnectString);
		}

		if(m_log.isFinerEnabled())
		{
			m_log.exiting(this.getClass().getName(), "init");
		}

	}

	@Override
	public String getTargetName()
	{
		return pageModelBean.getTargetName();
	}

	@Override
	public String getTargetType()
	{
		return pageModelBean.getTargetType();
	}

	/**
	 * Returns the connect descriptor of a newly chosen builder, or null when the builder raises
	 * InvalidArgumentException, which is only logged.
	 */
	public String getConnectString()
	{
		String connStr = null;
		try
		{
			connStr = getConnectStringBuilder().getConnectDescriptor();
		}
		catch(InvalidArgumentException e)
		{
			m_log.severe("RacDbPdbAddMntrConfigTestConn-getConnectString-error", e);
		}
		return connStr;
	}

	public DBConnectionStringBuilder getConnectStringBuilder()
	{
		if(m_log.isFinerEnabled())
		{
			m_log.entering(this.getClass().getName(), "getConnectStringBuilder");
		}

		DBConnectionStringBuilder connectStringBuilder = null;
		String serviceName = null;
		List<TargetEntityProperty> properties = pageModelBean.getPdbAllProperties();
		for(TargetEntityProperty prop : properties)
		{
			if(prop == null)
			{
				continue;
			}
			if("ServiceName".equals(prop.getPropertyName()))
			{
				serviceName = prop.getPropertyValue();
			}
		}
		if(m_log.isFineEnabled())
		{
			m_log.fine("DbPdbAddMntrConfigTestConn serviceName = " + serviceName);
		}
		// A missing or empty ServiceName falls back to the bean's default PDB builder. For
		// example, ServiceName "" takes the no-argument call, while "sales" goes to the
		// service-specific overload.
		if(serviceName == null || serviceName.equals(""))
		{
			connectStringBuilder = backingBean.getPdbConnStrBuilder();
		}
		else
		{
			connectStringBuilder = backingBean.getPdbConnStrBuilder(serviceName);
		}

		if(m_log.isFinerEnabled())
		{
			m_log.exiting(this.getClass().getName(), "getConnectStringBuilder", connectStringBuilder);
		}
		return connectStringBuilder;
	}

	/**
	 * Returns the credential fixed during construction, so later edits in the dialog appear only
	 * in a new instance.
	 */
	@Override
	public MonitorCredential getMonitorCredential()
	{
		return monCred;
	}

}
