package oracle.sysman.eml.ocm.util;

import java.io.InterruptedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLClassLoader;
import java.util.Locale;

import oracle.sysman.util.jdk.OcmJarLoader;

/**
 * Checks that the Configuration Manager collector is installed and can connect, reporting failures
 * in the locale passed by the caller.
 */
public class CollectorControl 
{
	/**
	 * This is shared static state, so it is only written and read while holding the class lock;
	 * the other messages use the caller's own locale.
	 */
	private static Locale mLocale;

	public static void isOCMConnectivityConfigurationValid(Locale locale) throws Exception
	{
		// The locale is stored before init, because init reads it for its error message.
		synchronized (CollectorControl.class) {
			mLocale = locale;
			CollectorControl.init();
		}
		
		// If the collector is not configured, the connection test is never attempted.
		if ( OcmUtil.initOCM() == false )
		{
			throw new CollectorControlException(OcmUtil.getRscString(OcmUtilMsgID.OCM_IS_NOT_CONFIGURED, locale));
		}
		else
		{
			Exception e = testCollectorConnection(locale);
			if ( e != null )
				throw e;
		}
	}
		
		
	
	/** Test connection from the OCM Collector
	 * @param locale locale for the error messages
	 * @return the failure, or null if the connection is valid
	 */
	static Exception testCollectorConnection(Locale locale)
	{
		synchronized (CollectorControl.class) { mLocale = locale; }
		URLClassLoader classLoader = OcmJarLoader.getOcmClassLoader();
		try {
			// The classes are loaded reflectively through the collector's own class loader. A
			// missing class surfaces as an unexpected exception.
			Class NetworkConfigurationClass = classLoader.loadClass("oracle.sysman.ccr.collector.install.NetworkConfiguration");
			classLoader.loadClass("oracle.sysman.ccr.collector.install.ConfigResponse");

			Method testConnectionMethod = NetworkConfigurationClass.getDeclaredMethod("testExtendedConnectionRefresh",(Class[])null);
			// The method is static and takes no arguments. A null return would throw
			// NullPointerException on unboxing, and that is not caught here.
			Boolean status = (Boolean) testConnectionMethod.invoke(null, (Object[]) null);

			// A false status is reported as a failed connection.
			if (status == false)
				throw new InvocationTargetException(new InterruptedIOException("QA testing has faked invalid connection!"));

		} catch (InvocationTargetException e) {
			// The cause's message is appended directly after the localized text, with no
			// separator.
			return new CollectorControlException(OcmUtil.getRscString(OcmUtilMsgID.OCM_COLLECTOR_IS_NOT_CONNECTED, locale) +
						e.getTargetException().getMessage(), e.getTargetException());
		}
		catch (ClassNotFoundException e)
		{
			return new CollectorControlUnexpectedException(e.getMessage(), e);
		} 
		catch (IllegalAccessException e)
		{
			return new CollectorControlUnexpectedException(e.getMessage(), e);
		} 
		catch (SecurityException e)
		{
			return new CollectorControlUnexpectedException(e.getMessage(), e);
		} 
		catch (NoSuchMethodException e)
		{
			return new CollectorControlUnexpectedException(e.getMessage(), e);
		} 
		catch (IllegalArgumentException e)
		{
			return new CollectorControlUnexpectedException(e.getMessage(), e);
		}

		// Null means the connection test passed.
		return null;
	}

	private static void init() throws CollectorControlUnexpectedException
	{
        String oracleHome = System.getProperty("ORACLE_HOME");
        // An ORACLE_HOME system property that is missing or empty is treated the same way.
        if ( oracleHome == null || oracleHome.equals("") )
        	throw new CollectorControlUnexpectedException(OcmUtil.getRscString(OcmUtilMsgID.OH_NOT_DEFINED, mLocale), null);
	}
}
