package oracle.sysman.emai.model.sca.soainfra.brse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emai.model.sca.common.SCAEntityObject;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.soainfra.blocks.BRSEDN;
import oracle.sysman.emai.model.sca.soainfra.blocks.InfraDN;

/**
 * Page model for the business rules engine. Statistics are created lazily and cleared on
 * reinitialisation.
 */
public class BRSEModel extends SCAEntityObject
{
	public static final String BEAN_NAME 		 = "emPageScope.brseModel";
	private BRSEStatistics   m_engineStats = null;
	private BRSEConfig       m_engineConfig = null;
	
	/**
	 *	Empty Constructor
	 */
	public BRSEModel()
	{
	}
	
	/**
	 * Clears the cached statistics
	 */
	@Override
	protected void _initializeEntityData()
	{
		// Drops the cached lists and the statistics object, so it is created again on next
		// access.
		if( m_engineStats != null )
			m_engineStats.clear();
		m_engineStats = null;

	}

	/**
	 * Only logs the initialization
	 */
	@Override
	protected void initializeSCAData()
	{
		System.out.println("Initialized BRSEModel");
	}

	@Override
	public SCAEntityDN _createDN(String commonFormat)
	{
		return new BRSEDN(commonFormat);
	}

	/**
	 * @return The Statistics object for this engine. Models the data behind the Statistics tab
	 */
	public BRSEStatistics getStatistics() 
	{
		if( m_engineStats == null )
		{
			// Construction immediately runs the metric queries.
			m_engineStats = new BRSEStatistics(this, getLocator());
		}
		
		return m_engineStats;
	}

	/**
	 * @return The Configuration object for this engine. Models the data behind the Configuration tab
	 */
	public BRSEConfig getConfiguration() 
	{
		return m_engineConfig;
	}
	
	/** Returns the name of the engine 
	 * 
	 * @return the engine name
	 */
	public String getEngineName()
	{
		// Fixed display name; setEngineName has no effect on it.
		return "Business Rules Service Engine";
	}

	/**
	 * @param engineName the engineName to set
	 */
	public void setEngineName(String engineName) 
	{
		String m_engineName = engineName;
	}

	/**
	 * @return the applicationName
	 */
	public String getApplicationName() 
	{
		// Returns the empty string when no DN is set. Otherwise the parent is assumed to be an
		// InfraDN.
		BRSEDN dn = (BRSEDN)getDN();
		String appName = "";
		if(dn != null)
		{
			InfraDN infraDN = (InfraDN)dn.getParent();
			appName = infraDN.getName();
		}
		
		return appName;
	}

	public String getDeployedAt() 
	{
		String deployedAt = "";

		return deployedAt;
	}
	
	public List<Map> getQuickLinks()
	{
		List<Map>lst = new ArrayList<Map>();
		return lst;
	}
	
	
}
