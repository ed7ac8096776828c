/*
 * Holds the state for relocating one ASM or ioserver instance within its cluster: the node it runs
 * on now, the other cluster nodes it can move to, the chosen target node, the mode flags, the
 * Oracle home and SID, and the selected member instance. initRelocation fills the node fields,
 * home and SID through IoServerNodeService.getAllInstances. The same service later reads them back
 * to build and run the relocate command.
 */
package oracle.sysman.db.ioserver.model.relocate;

import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;

/**
 * This class stores information on: The list of cluster ioservers including
 * the current node and the target node and other required configs.
 */
public class IoServerNodeListModel extends EMObject
{
	private List<IoServerNodeModel> m_InstanceList;
	private IoServerNodeModel m_currentNode;
	private IoServerNodeModel m_targetNode;
	/**
	 * The two mode flags are independent, and setting one does not clear the other; only m_manual
	 * is read when the relocate command is built.
	 */
	private boolean m_automatic = true;
	private boolean m_manual = false;
	private String m_hostCredGuid;
	private String m_oracleHome;
	private String m_sid;
	private MemberInstanceModel selectedHost;

	/**
	 * Needs the target name and type already set on this object, because getAllInstances binds
	 * them into its queries; any failure is only printed, which can leave the node fields, home
	 * and SID null or partly filled.
	 */
	public void initRelocation()
	{
		try
		{
			EMConnection conn = (EMConnection) getConnection();
			IoServerNodeService.getAllInstances(conn, this);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public IoServerNodeListModel()
	{
		super();
	}

	public void setInstanceList(List<IoServerNodeModel> list)
	{
		m_InstanceList = list;
	}

	public List<IoServerNodeModel> getInstanceList()
	{
		return m_InstanceList;
	}

	public void setTargetNode(IoServerNodeModel model)
	{
		m_targetNode = model;
	}

	public IoServerNodeModel getTargetNode()
	{
		return m_targetNode;
	}

	public void setHostCredGuid(String hostCred)
	{
		m_hostCredGuid = hostCred;
	}

	public String getHostCredGuid()
	{
		return m_hostCredGuid;
	}

	public void setCurrentNode(IoServerNodeModel model)
	{
		m_currentNode = model;
	}

	/**
	 * When no current node was found, returns a new empty model on every call, so callers get a
	 * null host name and emd URL rather than an exception; values set on that copy are not kept.
	 */
	public IoServerNodeModel getCurrentNode()
	{
		if (m_currentNode == null)
			return new IoServerNodeModel();
		else
			return m_currentNode;
	}

	public void setAutomatic(boolean auto)
	{
		m_automatic = auto;
	}

	public boolean getAutomatic()
	{
		return m_automatic;
	}

	public void setManual(boolean manual)
	{
		m_manual = manual;
	}

	public boolean getManual()
	{
		return m_manual;
	}

	public String getCurrentHostName()
	{
		return getCurrentNode().getHostName();
	}

	public void setOracleHome(String oHome)
	{
		m_oracleHome = oHome;
	}

	public String getSetOracleHome()
	{
		return m_oracleHome;
	}

	public void setSid(String sid)
	{
		m_sid = sid;
	}

	public String getSid()
	{
		return m_sid;
	}

	public String getCurrentEmdUrl()
	{
		return getCurrentNode().getEmdUrl();
	}

	public void setSelectedHost(MemberInstanceModel selectedHost)
	{
		this.selectedHost = selectedHost;
	}

	public MemberInstanceModel getSelectedHost()
	{
		return selectedHost;
	}

}
