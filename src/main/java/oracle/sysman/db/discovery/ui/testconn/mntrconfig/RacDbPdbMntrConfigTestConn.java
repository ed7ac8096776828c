/*
 * Builds the monitoring credential for testing a connection to the PDB currently selected in the
 * cluster backing bean, without any dialog page model. init reads the credentials, the default PDB
 * connect-string builder and the connect string from that bean, and reads the two preferred
 * connect strings from the selected PDB. It combines them with the agent URL into one
 * MonitorCredential. Target name is read from the selected PDB at call time, and the target type
 * is always "oracle_pdb".
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.RacDbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class RacDbPdbMntrConfigTestConn implements DbTestable
{
	private static final Logger m_log = Logger.getLogger(RacDbPdbMntrConfigTestConn.class);

	private RacDbMntrConfigBean backingBean;
	private MonitorCredential monCred;

	public RacDbPdbMntrConfigTestConn()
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
		String agentPreferredConnectString = null;
		DBConnectionStringBuilder dbConnectStrBuilder = null;

		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		// The "bean_mntrconfigRacDb" entry must already be in the page-flow scope, because init
		// calls it right away.
		backingBean = (RacDbMntrConfigBean) pageFlowScope.get("bean_mntrconfigRacDb");

		List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredentials();

		// Null entries are skipped, and a repeated name keeps its last value.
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
		// The builder always comes from the no-argument call, so no service name is consulted
		// here. The connect string below comes straight from the bean, not from this builder.
		dbConnectStrBuilder = backingBean.getPdbConnStrBuilder();
		connectString = getConnectString();
		preferredConnectString = getPreferredConnectString();
		agentPreferredConnectString = getAgentPreferredConnectString();

		String agentUrl = null;
		try
		{
			agentUrl = backingBean.getAgentUrl();
		}
		catch(SQLException e)
		{
			m_log.severe("RacDbPdbMntrConfigTestConn-init-getAgentUrl-error", e);
		}
		monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole, connectString, preferredConnectString,
				agentUrl, dbConnectStrBuilder, agentPreferredConnectString);
	}

	@Override
	public String getTargetName()
	{
		// Null when no PDB is selected.
		String name = null;
		PDBTargetEntity selectedPdb = backingBean.getSelectedPdb();
		if(selectedPdb != null)
		{
			name = selectedPdb.getTargetName();
		}
		return name;
	}

	@Override
	public String getTargetType()
	{
		return "oracle_pdb";
	}

	public String getConnectString()
	{
		return backingBean.getPdbConnectString();
	}

	public String getPreferredConnectString()
	{
		// Null when no PDB is selected or the PDB lacks the property, and init passes that null
		// into the credential.
		String preferredConnectString = null;
		PDBTargetEntity selectedPdb = backingBean.getSelectedPdb();
		if(selectedPdb != null)
		{
			preferredConnectString = selectedPdb.getPropertyValue("PreferredConnectString");
		}

		return preferredConnectString;
	}

	public String getAgentPreferredConnectString()
	{
		String preferredConnectString = null;
		PDBTargetEntity selectedPdb = backingBean.getSelectedPdb();
		if(selectedPdb != null)
		{
			preferredConnectString = selectedPdb.getPropertyValue("AgentPreferredConnectString");
		}
		return preferredConnectString;
	}

	/**
	 * Returns the snapshot taken in init, and a later change of selected PDB does not update it.
	 */
	@Override
	public MonitorCredential getMonitorCredential()
	{
		return monCred;
	}
}
