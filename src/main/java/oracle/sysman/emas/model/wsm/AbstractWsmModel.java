package oracle.sysman.emas.model.wsm;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.rsc.wsm.WsmMsg;
import oracle.sysman.emas.sdk.wsm.common.WsmUtil;

/**
 * 
 * <Pre>
 * 
 * This is base class for WSM data model.
 * 
 * </pre>
 * 
 */
public abstract class AbstractWsmModel extends EMASObject
{
	// Buffer to store other model specific parameters
	private Hashtable<String, Object> m_param = new Hashtable<String, Object>();
	/**
	 * Starts false and only initPermission can set it true; reset sets it back to false.
	 */
	private boolean m_configPermission = false;

	private long m_lastFinishTime = 0;

	/**
	 * Gets the time interval at which the initializeData() method can be executed.
	 * 
	 * @return the interval. Default 3000ms. The subclass can overwrite this method to
	 *         customize the minimum processing interval.
	 */
	public long getBlockInterval()
	{
		return 3000;
	}

	/**
	 * Initializes the model through concreteInitializeData() and then the permission.
	 */
	@Override
	public void initializeData()
	{

		// Skip the initialization if the last one finished within the block interval.
		if ((System.currentTimeMillis() - m_lastFinishTime) < getBlockInterval())
		{
			return;
		}

		try
		{
			concreteInitializeData();

			// Initialize permission.
			initPermission();

		}
		catch (Throwable e)
		{

			// The failure message is localized for the client, with the JVM default locale when
			// none is set.
			Locale locale = AdfUtil.getClientLocale();
			if (locale == null)
				locale = Locale.getDefault();
			ResourceBundle rb = ResourceBundle.getBundle(WsmMsg.class.getName(), locale);

			String msg = rb.getString("FAIL_TO_INITIALIZE");
			getLogger().severe(msg, e);
			// Every Throwable, Errors included, leaves here as an EMSystemException.
			EMSystemException ems = WsmUtil.getEMSystemException(msg, e);
			throw ems;

		}
		finally
		{
			// Runs on success and on failure, so a failed load also blocks retries for the
			// interval.
			m_lastFinishTime = System.currentTimeMillis();
		}
	}

	/**
	 * This is a convenience method to get the model initialized from expression language,
	 * which can refer to it as a property getter.
	 */
	public String getInitializeModel()
	{
		initializeData();

		// Returns a single space so that an EL expression can trigger the load while rendering
		// almost nothing.
		return " ";
	}

	/**
	 * Declaration of method which must be defined by the concrete model.
	 */
	public abstract void concreteInitializeData() throws Throwable;

	/**
	 * Declaration of method which must be defined by the concrete model.
	 */
	public abstract void concreteReset();

	/**
	 * Declaration of method to get a logger object for logging.
	 */
	public abstract Logger getLogger();

	/**
	 * Reset this object
	 */
	@Override
	public void reset()
	{

		m_configPermission = false;
		m_lastFinishTime = 0;

		// Reset the private params.
		if (m_param.size() != 0)
		{
			m_param.clear();
		}

		super.reset();
	}

	@Override
	public void setTargetName(String str)
	{
		// Null names are ignored, so the previous target name is kept.
		if (str != null)
		{
			super.setTargetName(str);

		}
	}

	@Override
	public void setTargetType(String str)
	{
		// Null types are ignored, so the previous target type is kept.
		if (str != null)
		{
			super.setTargetType(str);
		}
	}

	public void setParam(String key, Object value)
	{
		m_param.put(key, value);
	}

	public Object getParam(String key)
	{
		return m_param.get(key);
	}

	public boolean hasPermission()
	{
		return m_configPermission;
	}

	public void initPermission()
	{

		// Initialize the permissions
		m_configPermission = false;
		// Any exception from the role check is logged and leaves the permission false.
		try
		{
			m_configPermission = WLSCheckRoleUtil.checkTargetRole(this.getTargetName(), this.getTargetType(), new String[] { "Admin", "ApplicationAdmin" });
		}
		catch (Exception e)
		{
			oracle.sysman.emas.model.wsmmt.util.Util.getLogger().severe("Failed to get permission.", e); //$NON-NLS-1$
		}

	}

}
