/*
 * Builds the monitoring credential used to test a connection to a pluggable database whose
 * settings are being edited under a cluster database, reading its inputs from the JSF page-flow
 * scope. The constructor runs init once. init takes the user name, password and role from the
 * cluster backing bean and the preferred connect strings from the edit-dialog page model. It picks
 * a connect-string builder by the PDB's service name, fetches the agent URL, and packs everything
 * into one MonitorCredential. Target name and type come from the page model at call time, while
 * the credential is a snapshot taken at construction.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.db.discovery.ui.pagemodel.mntrconfig.PdbRacDbMntrConfigEditDialogPageModel;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbPdbEditMntrConfigTestConn implements DbTestable
{
	private static final Logger m_log = Logger.getLogger(RacDbPdbEditMntrConfigTestConn.class);
	/**
	 * Cluster-level bean shared with the add and list flows; it holds credentials, the agent URL
	 * and PDB builders.
	 */
	private RacDbMntrConfigBean backingBean;
	private PdbRacDbMntrConfigEditDialogPageModel pageModelBean;
	private MonitorCredential monCred;

	public RacDbPdbEditMntrConfigTestConn()
	{
		// The "bean_mntrconfigRacDb" and "pagemodel_editPdb" entries must be in the page-flow
		// scope before construction.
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

		pageModelBean = (PdbRacDbMntrConfigEditDialogPageModel) pageFlowScope.get("pagemodel_editPdb");

		List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredentials();

		// Null entries are skipped, and when a property name appears twice, the last value is
		// kept.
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
		// Reads the edit list, getEditPdbAllProperties, which is the same source that
		// getConnectStringBuilder uses for ServiceName.
		List<TargetEntityProperty> allProperties = pageModelBean.getEditPdbAllProperties();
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
		// Needs pageModelBean, which was assigned above. getConnectString resolves a second
		// builder on its own.
		dbConnectStrBuilder = getConnectStringBuilder();
		connectString = getConnectString();

		String agentUrl = null;
		try
		{
			agentUrl = backingBean.getAgentUrl();
		}
		catch(SQLException e)
		{
			m_log.severe("RacDbPdbEditMntrConfigTestConn-init-agentUrl-error", e);
		}
		monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole, connectString, preferredConnectString,
				agentUrl, dbConnectStrBuilder, agentPreferredConnectString);

		if(m_log.isFineEnabled())
		{
			m_log.fine("RacDbPdbEditMntrConfigTestConn Init : monitorUsername = " + monitorUsername + " ; monitorRole = "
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
	 * Gives null when the chosen builder rejects its arguments with InvalidArgumentException.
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
			m_log.severe("RacDbPdbEditMntrConfigTestConn-getConnectString-error", e);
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
		List<TargetEntityProperty> properties = pageModelBean.getEditPdbAllProperties();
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
		// An empty or absent ServiceName selects the default PDB builder. Any other value, for
		// example "hr", is passed to the service-specific builder.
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

	@Override
	public MonitorCredential getMonitorCredential()
	{
		return monCred;
	}
}
