package oracle.sysman.core.extensibility.ui.edk.model;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.core.extensibility.ui.pla.pagemodel.PluginVersionRevision;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emInternalSDK.core.selfupdate.InventoryManager;
import oracle.sysman.emInternalSDK.core.selfupdate.integration.OperationFailedException;
import oracle.sysman.emInternalSDK.core.selfupdate.model.Entity;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityCustomParameter;
import oracle.sysman.emInternalSDK.core.selfupdate.model.EntityStatus;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page model for the EDK page. It holds the applied, latest available and latest downloaded
 * versions of the "core_edk" entity, and the Java version the applied entity requires.
 */
public class EdkModel 
	extends EMObject
{
	
	/** Registration constants */
	static public final String BEAN_NAME = "core_extensibility_edk_model";
	/**
	 * Name of the custom parameter on the applied entity whose value fills m_requiredJavaVersion.
	 */
	static public final String REQUIRED_JAVA_VERSION = "RequiredJavaVersion";
	
	private static final Logger s_log = Logger.getLogger(EdkModel.class);
	/**
	 * The latest available plugin version
	 */
	private PluginVersionRevision m_latestAvailableVersion;

	/**
	 * The latest downloaded plugin version
	 */
	private PluginVersionRevision m_latestDownloadedVersion;

	/**
	 * The currently applied plugin version
	 */
	private PluginVersionRevision m_appliedVersion;

	private String m_requiredJavaVersion;
	
	public EdkModel()
	{
	}

	public void initializeData()
	{
		initData();
	}

	/**
	 * Until initData finds the RequiredJavaVersion parameter on an applied entity, the resource
	 * string is built with a null argument.
	 */
	public String getEdkReqStep1() 
	  {
	    return PLAUtils.getResourceString("EDK_REQ_STEP1", m_requiredJavaVersion);
	  }

	  public String getEdkInsStep2()
	  {
	    return PLAUtils.getResourceString("EDK_INS_STEP2", m_requiredJavaVersion);
	  }

	  public String getEdkInsStep2_1()
	  {
	    return PLAUtils.getResourceString("EDK_INS_STEP2_1", m_requiredJavaVersion);
	  }
	  
	/**
	 * Reads the inventory in a fixed order. The applied version is read first because its value is
	 * the fallback for the available and downloaded columns when those lists are empty. If an
	 * OperationFailedException occurs, it is logged and the remaining steps are skipped, so fields
	 * set before the failure keep their new values and the rest keep their old ones.
	 */
	private void initData()
	{
		ArrayList<String> entityList = null;
		Connection conn = getConnection();
		PluginVersionRevision appliedVerRev = null;
		try
		{
			//display applied version of EDK
			entityList = InventoryManager.getEntityIdListWithStatus(conn,
					"core_edk", EntityStatus.APPLIED);
			// When more than one entity is applied, only the first id returned is used.
			if (entityList.size() > 0)
			{
				Entity entity = InventoryManager.getEntity(conn,
						entityList.get(0));
				// The -1 is passed only to build a comparable version/revision pair. The same
				// value is used in getMaxVersionRevision, so comparisons stay consistent.
				appliedVerRev = new PluginVersionRevision(-1,
						entity.getVersion(), entity.getRevision());
				setAppliedVersion(appliedVerRev);
				
				List<EntityCustomParameter> custParams = entity.getCustomParamList();
				// If the parameter appears more than once, the last match wins.
				for (EntityCustomParameter cusParam : custParams)
				{
					if(REQUIRED_JAVA_VERSION.equals(cusParam.getName()))
					  setRequiredJavaVersion(cusParam.getValue());
				}
			}
			else
			{
				//if no edk is applied
				setAppliedVersion(null);
			}
			
			//display max version among the available edk versions
			entityList = InventoryManager.getEntityIdListWithStatus(conn,
					"core_edk", EntityStatus.AVAILABLE);
			if (entityList.size() > 0)
			{
				PluginVersionRevision maxVerRev = getMaxVersionRevision(conn,
						entityList);
				if (maxVerRev == null)
					return;
				setLatestAvailableVersion(maxVerRev);
			}
			// Display applied version in latest column if no versions are
			// available
			else
			{
				// When nothing is available, the applied version is used here (null if none is
				// applied). The up-arrow icons then compare equal versions and stay hidden.
				setLatestAvailableVersion(appliedVerRev);
			}
			//display max version downloaded among the downloaded edk versions
			entityList = InventoryManager.getEntityIdListWithStatus(conn,
					"core_edk", EntityStatus.DOWNLOADED);
			if (entityList.size() > 0)
			{
				PluginVersionRevision maxVerRev = getMaxVersionRevision(conn,
						entityList);
				if (maxVerRev == null)
					return;
				setLatestDownloadedVersion(maxVerRev);
			}
			// Display applied version in latest column if no versions are
			// downloaded
			else
			{
				setLatestDownloadedVersion(appliedVerRev);
			}

		}
		catch (OperationFailedException e)
		{
			s_log.log(Level.SEVERE, e.getMessage(), e);
		}

	}
	
	/**
	 * Determines whether or not the up arrow should be in the latest available
	 * column for a row in a table.
	 * 
	 * It should be displayed if the available version exists AND: download
	 * version is null OR available version is > download version
	 * 
	 */
	public boolean getDisplayLatestAvailableIcon()
	{
		boolean canDisplay = false;
		if (m_latestAvailableVersion != null)
		{
			if (m_latestDownloadedVersion == null)
			{
				canDisplay = true;
			}
			else
			{
				canDisplay = (m_latestAvailableVersion
						.compareTo(m_latestDownloadedVersion)) > 0;
			}
		}
		return canDisplay;
	}

	/**
	 * Shows the downloaded icon when a downloaded version exists and either nothing is applied or
	 * the download is strictly newer, for example 2.1 downloaded over 2.0 applied. Equal versions
	 * show no icon.
	 */
	public boolean getDisplayLatestDownloadedIcon()
	{
		boolean canDisplay = false;
		if (m_latestDownloadedVersion != null)
		{
			if (m_appliedVersion == null)
			{
				canDisplay = true;
			}
			else
			{
				canDisplay = (m_latestDownloadedVersion
						.compareTo(m_appliedVersion)) > 0;
			}
		}
		return canDisplay;
	}

	public void setLatestAvailableVersion(
			PluginVersionRevision m_latestAvailableVersion)
	{
		this.m_latestAvailableVersion = m_latestAvailableVersion;
	}

	public PluginVersionRevision getLatestAvailableVersion()
	{
		return m_latestAvailableVersion;
	}

	public void setLatestDownloadedVersion(
			PluginVersionRevision m_latestDownloadedVersion)
	{
		this.m_latestDownloadedVersion = m_latestDownloadedVersion;
	}

	public PluginVersionRevision getLatestDownloadedVersion()
	{
		return m_latestDownloadedVersion;
	}

	public void setAppliedVersion(PluginVersionRevision m_appliedVersion)
	{
		this.m_appliedVersion = m_appliedVersion;
	}

	public PluginVersionRevision getAppliedVersion()
	{
		return m_appliedVersion;
	}

	public void setRequiredJavaVersion(String m_requiredJavaVersion)
	{
		this.m_requiredJavaVersion = m_requiredJavaVersion;
	}

	public String getRequiredJavaVersion()
	{
		return this.m_requiredJavaVersion;
	}

	/**
	 * Obtain the max version revision based off the provided entity list.
	 * 
	 * NOTE: This assumes the entity list is valid.
	 */
	private PluginVersionRevision getMaxVersionRevision(Connection conn,
			List<String> entityList)
	{
		PluginVersionRevision maxVerRev = null;
		List<PluginVersionRevision> verRevList = new ArrayList<PluginVersionRevision>(
				entityList.size());
		try
		{
			for (String entityId : entityList)
			{
				Entity entity = InventoryManager.getEntity(conn, entityId);
				PluginVersionRevision verRev = new PluginVersionRevision(-1,
						entity.getVersion(), entity.getRevision());
				verRevList.add(verRev);
			}
			maxVerRev = Collections.max(verRevList);
		}
		catch (OperationFailedException e)
		{
			s_log.log(Level.SEVERE, e.getMessage(), e);
		}
		return maxVerRev;
	}

}
