/*
 * Builds the secure-communication service by loading a fixed implementation class by name through
 * reflection and creating it with its no-argument constructor.
 */
package oracle.sysman.emInternalSDK.core.sec.comm;

import oracle.sysman.emSDK.util.logging.Logger;

public class EMSecureCommServiceFactory
{
	private static final String EMSECCOMCLASS = "oracle.sysman.core.sec.comm.EMSecureCommServiceImpl";
	private final static Logger s_log = Logger.getLogger(EMSecureCommServiceFactory.class);


	public static EMSecureCommService getEMSecureCommServiceObject()
	{
		Class emSecClassObj = null;
		Object emSecCommImpl = null;
		// Any failure to find or create the class is logged as a warning and then swallowed. In
		// that case the method returns null, so callers must check the result.
		try
		{
			emSecClassObj = Class.forName (EMSECCOMCLASS);
			emSecCommImpl  = emSecClassObj.newInstance();

		}
		catch (Exception e)
		{
			s_log.warning(
					"Unable to load " + EMSECCOMCLASS,
					e);
		}

		return (EMSecureCommService) emSecCommImpl;
	}
}
