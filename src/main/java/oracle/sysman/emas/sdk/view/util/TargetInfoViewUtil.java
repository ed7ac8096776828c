package oracle.sysman.emas.sdk.view.util;

import javax.management.ObjectName;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.tgt.TargetUtil;
import oracle.sysman.emas.sdk.discovery.common.util.DiscoveryUtil;

/**
 * Static helpers that read application properties from target instances; every method taking an
 * instance returns null or false for a null instance.
 */
public class TargetInfoViewUtil
{

	/**
	 * The instances of this class shouldn't be created.
	 */
	private TargetInfoViewUtil()
	{

	}

	/**
	 * Returns the simple application name of the given targetName/targetType combination.
	 *
	 * @param pTargetName - The Target Name of the given targetName/targetType combination.
	 * @param pTargetType - The Target Type of the given targetName/targetType combination.
	 *
	 * @return The simple application name, or <code>null</code> if it can't be determined.
	 *
	 * @throws TargetException - In case of any exception in looking up the target instance.
	 */
	public static String getSimpleAppName(final String pTargetName, final String pTargetType) throws TargetException
	{
		final TargetManager lTgtMngr = TargetManager.getInstance();
		// The instance overload below handles a null instance, so no check is needed here.
		final TargetInstance lTInst = lTgtMngr.getTargetInstance(pTargetName, pTargetType);

		return getSimpleAppName(lTInst);
	}

	/**
	 * Returns the simple application name of the given target instance. For versioned
	 * applications, the trailing part starting at the last "(" is removed.
	 *
	 * @param pInstance - The Target Instance of the application (may be null).
	 *
	 * @return The simple application name, or <code>null</code> if it can't be determined.
	 *
	 * @throws TargetException - In case of any exception in reading the target properties.
	 */
	public static String getSimpleAppName(final TargetInstance pInstance) throws TargetException
	{
		String retu = null;

		if (pInstance != null)
		{
			final String lAppName = pInstance.getProperty("appName");
			String appVersion = pInstance.getProperty("appVersion");

			// The suffix is stripped only when an appVersion property exists; without one, appName
			// is returned unchanged even if it contains "(".
			if (appVersion != null)
			{
				if (lAppName != null)
				{
					final int lIndex = lAppName.lastIndexOf("(");

					// Only a "(" after the first character marks a version suffix, so "myApp(v2)"
					// gives "myApp" while "(v2)" is kept whole instead of becoming an empty name.
					if (lIndex > 0)
					{
						retu = lAppName.substring(0, lIndex);
					}
					else
					{
						retu = lAppName;
					}
				}

			}
			else
			{
				retu = lAppName;
			}

		}

		return retu;
	}

    /**
     * Returns whether JRF is enabled for the given target.
     * 
     * @param pTargetName  The name of the target
     * @param pTargetType  The type of the target
     * @return  True if JRF is enabled. False otherwise.
     * @throws TargetException
     * @see {@link TargetUtil#isJRFEnabled(String, String)}
     */
    public static boolean isJRFEnabled(String pTargetName, String pTargetType) throws TargetException {
        return TargetUtil.isJRFEnabled(pTargetName, pTargetType);
    }
    
	/**
	 * Checks whether the application is a discovered JAVA EE Application.
	 *
	 * @param pInstance - The Target Instance of the application to be checked for JAVA EE Application (may be null).
	 *
	 * @return <code>true</code> if the given target instance is a discovered JAVA EE Application,
	 * otherwise <code>false</code>.
	 *
	 * @throws Exception - In case of any exception in parsing the application object name.
	 */
	public static boolean isCustomJ2EEApp(final TargetInstance pInstance) throws Exception
	{
		boolean retu = false;

		if (pInstance != null)
		{
			final String lAppObjectName = pInstance.getProperty("appObjectName");

			if (lAppObjectName != null)
			{
				// A malformed appObjectName makes the ObjectName constructor throw, which
				// propagates to the caller instead of returning false.
				final ObjectName lOBn = new ObjectName(lAppObjectName);

				if (DiscoveryUtil.isWebSphere(pInstance))
				{
					final String lProperty = lOBn.getKeyProperty("type");

					if ("Application".equals(lProperty))
					{
						retu = true;
					}
				}
				else
				{
					// ObjectName keys are case-sensitive: WebSphere names are checked under
					// "type", all others under "Type".
					final String lProperty = lOBn.getKeyProperty("Type");

					if ("AppDeployment".equals(lProperty))
					{
						retu = true;
					}
				}
			}
		}

		return retu;
	}

	/**
     * Returns the Config Object Name of the given targetName/targetType combination
     *
     * @param pTargetName
     * @param pTargetType
     *
     * @return The Config Object Name of the given targetName/targetType combination
     *
     * @throws TargetException
     */
    public static String getAppDeploymentConfigObjectName(final String pTargetName, final String pTargetType)
            throws TargetException
    {
        final TargetManager lTgtMngr = TargetManager.getInstance();
        final TargetInstance lTInst = lTgtMngr.getTargetInstance(pTargetName, pTargetType);

        return getAppDeploymentConfigObjectName(lTInst);
    }

    /**
     * Returns the Config Object Name of the given target instance, built as
     * appName[#appVersion[#planVersion]]
     *
     * @param tgtInstance
     *
     * @return The Config Object Name of the given target instance
     *
     * @throws TargetException
     */
    public static String getAppDeploymentConfigObjectName(final TargetInstance tgtInstance) throws TargetException
    {
        String configName = null;

        if (tgtInstance != null)
        {
            configName = TargetInfoViewUtil.getSimpleAppName(tgtInstance);

            String appVersion = tgtInstance.getProperty("appVersion");
            String planVersion = tgtInstance.getProperty("planVersion");

            // With appName "shop(1.0)", appVersion "1.0" and planVersion "2", the result is
            // "shop#1.0#2".
            if (appVersion != null)
            {
                configName += "#" + appVersion;

                // A planVersion is appended only after an appVersion, so a plan version alone
                // never reaches the name.
                if (planVersion != null)
                {
                    configName += "#" + planVersion;
                }
            }
        }

        return configName;
    }

}
