/*
 * Loads and keeps the member ASM instances and member ioserver instances of the cluster named by
 * this object's target name, using MemberInstancesService and the EMObject connection. Each list
 * is queried on first read only, and SQL failures are logged, not thrown.
 */
package oracle.sysman.db.ioserver.model.relocate;

import java.sql.SQLException;
import java.util.List;
import java.util.logging.Logger;

import oracle.sysman.emSDK.model.EMObject;

public class MemberInstanceListModel extends EMObject
{
	private Logger m_logger = Logger.getLogger(MemberInstanceListModel.class.getName());

	private List<MemberInstanceModel> m_asmInstanceList;
	private List<MemberInstanceModel> m_iosInstanceList;

	public MemberInstanceListModel()
	{
		super();
	}

	/** Getters and Setters */
	public void setAsmInstanceList(List<MemberInstanceModel> m_asmInstanceList)
	{
		this.m_asmInstanceList = m_asmInstanceList;
	}

	/**
	 * The first call queries the database and later calls return the stored list, even when it is
	 * empty. After an SQLException the method logs it and returns null, and because the field
	 * stays null the next call queries again.
	 */
	public List<MemberInstanceModel> getAsmInstanceList()
	{
		if (this.m_asmInstanceList != null)
			return this.m_asmInstanceList;
		try
		{
			this.m_asmInstanceList = MemberInstancesService.getMembers(getConnection(),
					MemberInstancesService.OSM_INSTANCE, getTargetName());
		}
		catch (SQLException ex)
		{
			this.m_logger.severe("Unable to retrieve member asm instance list" + ex.getMessage());
		}
		return this.m_asmInstanceList;
	}

	public void setIosInstanceList(List<MemberInstanceModel> m_iosInstanceList)
	{
		this.m_iosInstanceList = m_iosInstanceList;
	}

	/**
	 * Same caching and failure handling as getAsmInstanceList, but for ioserver members.
	 */
	public List<MemberInstanceModel> getIosInstanceList()
	{
		if (this.m_iosInstanceList != null)
			return this.m_iosInstanceList;
		try
		{
			this.m_iosInstanceList = MemberInstancesService.getMembers(getConnection(),
					MemberInstancesService.OSM_IOSERVER, getTargetName());
		}
		catch (SQLException ex)
		{
			this.m_logger.severe("Unable to retrieve member ios instance list" + ex.getMessage());
		}
		return this.m_iosInstanceList;
	}
}
