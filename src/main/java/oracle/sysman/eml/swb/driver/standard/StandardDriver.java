package oracle.sysman.eml.swb.driver.standard;

import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.AdrAccessMethod;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/*
 * Standard driver
 */

public class StandardDriver extends CoreDriver
{
	private final static Log4jLogger s_logger =
		Log4jLogger.getLogger(StandardDriver.class.getName());

	/*
	 * Members to store the core driver's classes
	 */
	private StandardPackageManager m_packageManager;
	private StandardAdrAccessMethod m_adrAccessMethod;

	/**
	 * Return the driver's package manager
	 */
	@Override
	public synchronized StandardPackageManager getPackageManager()
	{
		// Created once on first request; the method is synchronized so concurrent callers share
		// one manager.
		if (m_packageManager == null)
			m_packageManager = new StandardPackageManager(this);
		return m_packageManager;
	}

	/**
	 * Return the driver's ADR access method
	 */
	protected AdrAccessMethod getAdrAccessMethod() throws DiagException
	{
		// Created on first use and reused afterwards; if the constructor throws DiagException the
		// field stays null and the next call tries again.
		if (m_adrAccessMethod == null)
			m_adrAccessMethod = new StandardAdrAccessMethod(getContext());
		return m_adrAccessMethod;
	}
}
