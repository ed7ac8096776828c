/*
 * Works out where ADR data lives for one target and stores those paths on the inherited access
 * method. It reads the target instance's properties and takes one of two paths. If the target
 * gives an ADR base, its ADR base, ADR home and OIC location are used as they are. Otherwise the
 * agent EMD root stands in for a missing Oracle home, and the uidrv paths are built under that
 * root. ADR base and home then come from SwbUtil by target name and type. setContext is called
 * before any target or property read.
 */
package oracle.sysman.eml.swb.driver.standard;

import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.swb.DiagDriverContext;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.BaseRemoteOpAdrAccessMethod;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;

/**
 * Implementation of the AdrAccessMethod interface for the
 * standard driver, built on the remotely operated
 * BaseRemoteOpAdrAccessMethod.
 */
public class StandardAdrAccessMethod extends BaseRemoteOpAdrAccessMethod
{
	private static Logger s_logger = Logger.getLogger(StandardAdrAccessMethod.class.getName());

	private final static String TARGET_PROP_ORACLE_HOME = "OracleHome";
	private final static String TARGET_PROP_OIC_LOCATION = "OIC_LOCATION";

	/**
	 * These public names are also the keys looked up in the map returned by
	 * SwbUtil.getSwbAdrProperties.
	 */
	public final static String TARGET_PROP_ADR_BASE	= "AdrBase";
	public final static String TARGET_PROP_ADR_HOME = "AdrHome";

	/**
	 * Read through this object's own getProperty, not from the target instance.
	 */
	private final static String ADR_PROP_AGENT_ORACLE_HOME = "AGENT_ORACLE_HOME";
	private final static String ADR_PROP_AGENT_EMD_ROOT = "AGENT_EMD_ROOT";


	//--------------------------------------------------------------------------
	// Constructor
	//--------------------------------------------------------------------------
	public StandardAdrAccessMethod(DiagDriverContext driverContext) throws DiagException
	{
		super();
		setContext(driverContext);

		TargetInstance target = getTargetInstance();
		String m_targetOracleHome = target.getProperty(TARGET_PROP_ORACLE_HOME);
		String adrBase = target.getProperty(TARGET_PROP_ADR_BASE);
		String adrHome = target.getProperty(TARGET_PROP_ADR_HOME);
		String oicLocation = target.getProperty(TARGET_PROP_OIC_LOCATION);

		if (!SwbUtil.isEmpty(m_targetOracleHome))
		{
			setOracleHome(m_targetOracleHome);
		}

		// Only the ADR base decides the branch, so an empty ADR home or OIC location is still
		// passed on here.
		if (!SwbUtil.isEmpty(adrBase))
		{
			setAdrBase(adrBase);
			setAdrHome(adrHome);
			setUidrvHome(oicLocation);
		}
		else
		{
			m_targetOracleHome = SwbUtil.isEmpty(m_targetOracleHome)
					? this.getProperty(ADR_PROP_AGENT_EMD_ROOT)
					: m_targetOracleHome;

			setOracleHome(m_targetOracleHome);

			// The separator follows the Oracle home: "/u01/oh" gives "/", and "C:\oh" gives "\".
			// With agent root "/opt/agent", this yields "/opt/agent/bin" and
			// "/opt/agent/instantclient".
			String filesep = getOracleHome().indexOf("/") >= 0 ? "/" : "\\";
			setUidrvHome(this.getProperty(ADR_PROP_AGENT_EMD_ROOT) + filesep + "bin");
			setUidrvLib(this.getProperty(ADR_PROP_AGENT_EMD_ROOT) + filesep + "instantclient");

			Map<String, String> adrProperties = SwbUtil.getSwbAdrProperties(target.getName(), target.getType());
			// With an empty map, ADR base and home are left unset by this constructor.
			if (!SwbUtil.isEmpty(adrProperties))
			{
				setAdrBase(adrProperties.get(TARGET_PROP_ADR_BASE));
				setAdrHome(adrProperties.get(TARGET_PROP_ADR_HOME));
			}
		}
	}
}
