/*
 * Builds the quota manager by loading a fixed implementation class by name through reflection and
 * creating it with its no-argument constructor.
 */
package oracle.sysman.emInternalSDK.core.sec.quota;

import oracle.sysman.emSDK.util.logging.Logger;

public class QuotaManagerFactory
{
	private static final String EMQUOTAMGRIMPLCLASS = "oracle.sysman.core.sec.quota.services.impl.EMQuotaManagerImpl";
	private final static Logger s_log = Logger.getLogger(QuotaManagerFactory.class);


	public static IQuotaManager getEMQuotaManagerObject()
	{
		Class emQuotaClassObj = null;
		Object emQuotaImpl = null;
		// Any failure to find or create the class is logged as a warning and then swallowed. In
		// that case the method returns null, so callers must check the result.
		try
		{
			emQuotaClassObj = Class.forName (EMQUOTAMGRIMPLCLASS);
			emQuotaImpl  = emQuotaClassObj.newInstance();

		}
		catch (Exception e)
		{
			s_log.warning(
					"Unable to load " + EMQUOTAMGRIMPLCLASS,
					e);
		}

		return (IQuotaManager) emQuotaImpl;
	}
}
